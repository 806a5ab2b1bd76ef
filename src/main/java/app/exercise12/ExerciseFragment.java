/*
 * Runs one timed exercise chosen from 28 day entries. On view creation it reads per-day flags from
 * the "EstPlan4" preferences and copies the first flagged day's title, description, media URLs,
 * spoken text and duration into fields. It then shows them and starts a countdown. The countdown,
 * the pause, arrow and info buttons, and the lifecycle callbacks share the paused and skipped
 * flags and remainingMillis: setting a flag makes the running timer cancel itself on its next
 * tick, and continue starts a fresh timer from remainingMillis. When time runs out or the right
 * arrow is pressed, the fragment may beep and speak, then replaces itself with
 * PauseExerciseFragment2.
 */
package app.exercise12;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise11.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Exercise length in whole seconds, parsed from durationText; the tick code also uses it as
     * the divisor that turns remaining milliseconds into a percentage.
     */
    private int seconds;
    private SharedPreferences prefs;
    /**
     * Filled by the day chain in onCreateView and left null when no day flag is true; voiceText is
     * appended to the spoken pause string when the exercise ends or is skipped.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    /**
     * Created and initialised near the end of onCreateView, before any click or timer callback can
     * run, so the handlers call speak on it without a null check.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Read by every tick and by onFinish; once true, the running timer cancels itself on its next
     * tick and never reaches finishExercise. Only the continue button sets it back to false.
     */
    private boolean paused = false;
    private boolean skipped = false; // set when the exercise is skipped
    /**
     * Replaced on each continue press, with the previous instance cancelled first so an old and a
     * new timer do not both update the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished recorded by a live tick, and the point continue resumes from; it
     * starts at 0, so a continue press before the first tick starts a zero-length timer.
     */
    private long remainingMillis = 0;
    /**
     * Static, so it outlives this instance: when no day flag is true, the value an earlier
     * instance stored is parsed again, and if none was ever stored Integer.parseInt(null) throws
     * NumberFormatException.
     */
    public static String durationText;

    /**
     * Builds the view, selects the day's exercise data, wires every button and starts the first
     * countdown. Order matters here: progressBar, timerText and voiceHelper are all assigned
     * before the timer starts, because the tick and finish code use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags for the plan; dia01 defaults to true and every other day to false, so with
        // nothing stored the chain below selects day 1.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        boolean[] dia01 = {planPrefs.getBoolean("dia01", true)};
        boolean[] dia02 = {planPrefs.getBoolean("dia02", false)};
        boolean[] dia03 = {planPrefs.getBoolean("dia03", false)};
        boolean[] dia04 = {planPrefs.getBoolean("dia04", false)};
        boolean[] dia05 = {planPrefs.getBoolean("dia05", false)};
        boolean[] dia06 = {planPrefs.getBoolean("dia06", false)};
        boolean[] dia07 = {planPrefs.getBoolean("dia07", false)};
        boolean[] dia08 = {planPrefs.getBoolean("dia08", false)};
        boolean[] dia09 = {planPrefs.getBoolean("dia09", false)};
        boolean[] dia10 = {planPrefs.getBoolean("dia10", false)};
        boolean[] dia11 = {planPrefs.getBoolean("dia11", false)};
        boolean[] dia12 = {planPrefs.getBoolean("dia12", false)};
        boolean[] dia13 = {planPrefs.getBoolean("dia13", false)};
        boolean[] dia14 = {planPrefs.getBoolean("dia14", false)};
        boolean[] dia15 = {planPrefs.getBoolean("dia15", false)};
        boolean[] dia16 = {planPrefs.getBoolean("dia16", false)};
        boolean[] dia17 = {planPrefs.getBoolean("dia17", false)};
        boolean[] dia18 = {planPrefs.getBoolean("dia18", false)};
        boolean[] dia19 = {planPrefs.getBoolean("dia19", false)};
        boolean[] dia20 = {planPrefs.getBoolean("dia20", false)};
        boolean[] dia21 = {planPrefs.getBoolean("dia21", false)};
        boolean[] dia22 = {planPrefs.getBoolean("dia22", false)};
        boolean[] dia23 = {planPrefs.getBoolean("dia23", false)};
        boolean[] dia24 = {planPrefs.getBoolean("dia24", false)};
        boolean[] dia25 = {planPrefs.getBoolean("dia25", false)};
        boolean[] dia26 = {planPrefs.getBoolean("dia26", false)};
        boolean[] dia27 = {planPrefs.getBoolean("dia27", false)};
        boolean[] dia28 = {planPrefs.getBoolean("dia28", false)};

        // Only the first true flag in this chain is used, so when several are set the
        // lowest-numbered day wins; e.g. dia03 and dia07 both true selects Dia03. Field names
        // differ per day class, but each branch fills the same six values.
        if (dia01[0]) {
            title = Dia01.title01;
            description = Dia01.desc01;
            gifUrl = Dia01.gif01;
            videoUrl = Dia01.video01;
            voiceText = Dia01.title02;
            durationText = Dia01.exerciseSeconds;

        } else if (dia02[0]) {
            title = Dia02.title01;
            description = Dia02.desc01;
            gifUrl = Dia02.gif01;
            videoUrl = Dia02.video01;
            voiceText = Dia02.title02;
            durationText = Dia02.exerciseSecs;

        } else if (dia03[0]) {
            title = Dia03.exercise1Title;
            description = Dia03.exercise1Desc;
            gifUrl = Dia03.exercise1Gif;
            videoUrl = Dia03.exercise1Video;
            voiceText = Dia03.exercise2Title;
            durationText = Dia03.exerciseSeconds;

        } else if (dia04[0]) {
            title = Dia04.exercise1Title;
            description = Dia04.exercise1Desc;
            gifUrl = Dia04.exercise1Gif;
            videoUrl = Dia04.exercise1Video;
            voiceText = Dia04.exercise2Title;
            durationText = Dia04.exerciseSeconds;

        } else if (dia05[0]) {
            title = Dia05.exerciseName01;
            description = Dia05.exerciseDesc01;
            gifUrl = Dia05.gifUrl01;
            videoUrl = Dia05.videoUrl01;
            voiceText = Dia05.exerciseName02;
            durationText = Dia05.exerciseSeconds;

        } else if (dia06[0]) {
            title = Dia06.exerciseTitle01;
            description = Dia06.exerciseDesc01;
            gifUrl = Dia06.exerciseGif01;
            videoUrl = Dia06.exerciseVideo01;
            voiceText = Dia06.exerciseTitle02;
            durationText = Dia06.exerciseSecs;

        } else if (dia07[0]) {
            title = Dia07.title01;
            description = Dia07.desc01;
            gifUrl = Dia07.gifUrl01;
            videoUrl = Dia07.videoUrl01;
            voiceText = Dia07.title02;
            durationText = Dia07.exerciseSeconds;

        } else if (dia08[0]) {
            title = Dia08.title01;
            description = Dia08.desc01;
            gifUrl = Dia08.gif01Url;
            videoUrl = Dia08.video01Url;
            voiceText = Dia08.title02;
            durationText = Dia08.exerciseSeconds;

        } else if (dia09[0]) {
            title = Dia09.exerciseTitle01;
            description = Dia09.exerciseDesc01;
            gifUrl = Dia09.gifUrl01;
            videoUrl = Dia09.videoUrl01;
            voiceText = Dia09.exerciseTitle02;
            durationText = Dia09.exerciseSeconds;

        } else if (dia10[0]) {
            title = Dia10.exerciseTitle1;
            description = Dia10.exerciseDesc1;
            gifUrl = Dia10.exerciseGif1;
            videoUrl = Dia10.exerciseVideo1;
            voiceText = Dia10.exerciseTitle2;
            durationText = Dia10.exerciseSeconds;

        } else if (dia11[0]) {
            title = Dia11.title01;
            description = Dia11.desc01;
            gifUrl = Dia11.gifUrl01;
            videoUrl = Dia11.videoUrl01;
            voiceText = Dia11.title02;
            durationText = Dia11.exerciseSeconds;

        } else if (dia12[0]) {
            title = Dia12.title01;
            description = Dia12.desc01;
            gifUrl = Dia12.gifUrl01;
            videoUrl = Dia12.videoUrl01;
            voiceText = Dia12.title02;
            durationText = Dia12.exerciseSeconds;

        } else if (dia13[0]) {
            title = Dia13.exerciseTitle1;
            description = Dia13.exerciseDesc1;
            gifUrl = Dia13.exerciseGif1;
            videoUrl = Dia13.exerciseVideo1;
            voiceText = Dia13.exerciseTitle2;
            durationText = Dia13.exerciseSeconds;

        } else if (dia14[0]) {
            title = Dia14.exercise1Title;
            description = Dia14.exercise1Desc;
            gifUrl = Dia14.exercise1Gif;
            videoUrl = Dia14.exercise1Video;
            voiceText = Dia14.exercise2Title;
            durationText = Dia14.exerciseSeconds;
        }

        else if (dia15[0]) {
            title = Dia15.titleExercise01;
            description = Dia15.descExercise01;
            gifUrl = Dia15.gifExercise01;
            videoUrl = Dia15.videoExercise01;
            voiceText = Dia15.titleExercise02;
            durationText = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.title01;
            description = Dia16.desc01;
            gifUrl = Dia16.gif01;
            videoUrl = Dia16.video01;
            voiceText = Dia16.title02;
            durationText = Dia16.exerciseSeconds;

        } else if (dia17[0]) {
            title = Dia17.exercise1Title;
            description = Dia17.exercise1Desc;
            gifUrl = Dia17.exercise1Gif;
            videoUrl = Dia17.exercise1Video;
            voiceText = Dia17.exercise2Title;
            durationText = Dia17.exerciseSeconds;

        } else if (dia18[0]) {
            title = Dia18.title01;
            description = Dia18.desc01;
            gifUrl = Dia18.gifUrl01;
            videoUrl = Dia18.videoUrl01;
            voiceText = Dia18.title02;
            durationText = Dia18.exerciseSeconds;

        } else if (dia19[0]) {
            title = Dia19.nombreEjer01;
            description = Dia19.descripcion01;
            gifUrl = Dia19.gif01;
            videoUrl = Dia19.video01;
            voiceText = Dia19.nombreEjer02;
            durationText = Dia19.duracion;

        }
        else if (dia20[0]) {
            title = Dia20.title19;
            description = Dia20.desc19;
            gifUrl = Dia20.gif19;
            videoUrl = Dia20.video19;
            voiceText = Dia20.title20;
            durationText = Dia20.timeExercise;
        }
        else if (dia21[0]) {
            title = Dia21.title01;
            description = Dia21.desc01;
            gifUrl = Dia21.gif01;
            videoUrl = Dia21.video01;
            voiceText = Dia21.title02;
            durationText = Dia21.exerciseSeconds;
        }

        else if (dia22[0]) {
            title = Dia22.t1;
            description = Dia22.desc1;
            gifUrl = Dia22.gif1;
            videoUrl = Dia22.video1;
            voiceText =Dia22.t2;
            durationText = Dia22.TS;

        }

        else if (dia23[0]) {
            title = Dia23.exerciseTitle01;
            description = Dia23.exerciseDesc01;
            gifUrl = Dia23.exerciseGif01;
            videoUrl = Dia23.exerciseVideo01;
            voiceText = Dia23.exerciseTitle02;
            durationText = Dia23.exerciseSeconds;

        }
        else if (dia24[0]) {
            title = Dia24.exercise1Title;
            description = Dia24.exercise1Desc;
            gifUrl = Dia24.exercise1Gif;
            videoUrl = Dia24.exercise1Video;
            voiceText = Dia24.exercise2Title;
            durationText = Dia24.secondsPerExercise;

        }
        else if (dia25[0]) {
            title = Dia25.title1;
            description = Dia25.desc1;
            gifUrl = Dia25.gifUrl1;
            videoUrl = Dia25.videoUrl1;
            voiceText = Dia25.title2;
            durationText = Dia25.exerciseSeconds;

        }
        else if (dia26[0]) {
            title = Dia26.exerciseTitle01;
            description = Dia26.exerciseDesc01;
            gifUrl = Dia26.gifUrl01;
            videoUrl = Dia26.videoUrl01;
            voiceText = Dia26.exerciseTitle02;
            durationText = Dia26.exerciseSeconds;

        }
        else if (dia27[0]) {
            title = Dia27.title1;
            description = Dia27.description1;
            gifUrl = Dia27.gifUrl1;
            videoUrl = Dia27.videoUrl1;
            voiceText = Dia27.title2;
            durationText = Dia27.exerciseSeconds;

        }
        else if (dia28[0]) {
            title = Dia28.exercise15Title;
            description = Dia28.exercise15Desc;
            gifUrl = Dia28.exercise01Gif15;
            videoUrl = Dia28.exercise15Video;
            voiceText = Dia28.exercise01Title;
            durationText = Dia28.exerciseSeconds;

        }

        final TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Hands gifUrl to ImageLoader bound to this fragment, targeting the GifImageView that the
        // pause, info and lifecycle handlers start and stop.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageView1 = view.findViewById(R.id.ejer1);
        imageView1.setImageResource(R.drawable.ic_tool_8);

        // Snapshot of the chosen values taken while the view is built, so the info click sends
        // these even if the fields are reassigned later.
        final String infoTitle = title;
        final String infoDesc = description;
        final String infoGif = gifUrl;
        final String infoVideo = videoUrl;

        // Fixed icon height
        imageView1.getLayoutParams().height = 100;
        imageView1.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen counts as a pause: the flag makes the timer cancel
                // itself on its next tick while the other activity is in front.
                gifView.stopAnimation();
                paused = true;
                // The detail activity receives the four snapshot values under the keys titulo,
                // desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", infoTitle);
                intent.putExtra("desc", infoDesc);
                intent.putExtra("gif", infoGif);
                intent.putExtra("video", infoVideo);
                startActivity(intent);
            }
        });

        // Initialize preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Exercise duration in seconds
        seconds = Integer.parseInt(durationText);

        // Set up continue button
        ImageView continuarButton = view.findViewById(R.id.continuar);

        // Starts a new timer from remainingMillis and cancels the old one first; a pause alone
        // cancels it only on its own next tick, once it sees paused or skipped.
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false; // Reset for main timer
                // Read before the old timer is cancelled, so the new one counts down from the last
                // live tick; e.g. paused with 12,400 ms recorded, the new timer starts at 12,400
                // ms.
                long resumeTime = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 2,999 ms shows as 2 and the display
                            // reads 0 during the final second.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining percentage: millis / (seconds * 10) equals millis * 100 /
                            // (seconds * 1000). With seconds = 30 and 15,000 ms left, 15000 / 300
                            // = 50, falling toward 0 as time runs out.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            // Written only on live ticks, so a tick that arrives after a pause
                            // never moves the resume point.
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Same guard as in onTick: a timer finishing after a pause or skip does
                        // not advance, since the skip path has already shown the pause fragment
                        // itself.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();

                // The voz preference, default true, gates every spoken cue in this fragment; here
                // it speaks the sn_weiter string resource.
                if (prefs.getBoolean("voz", true)) {
                    String continuarText = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(continuarText);
                }

            }
        });

        // Set up pause button
        ImageView pauseButton = view.findViewById(R.id.pausa);
        // Pause does not cancel the timer directly; the flag makes it cancel on its next tick, and
        // remainingMillis keeps the last live value for continue.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pausaText);
                }
                paused = true;
            }
        });

        // Set up left arrow button
        ImageView leftArrow = view.findViewById(R.id.left);
        // Behaves exactly like the pause button: stops the GIF, speaks the sn_pause string when
        // voice is on, and sets paused.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pausaText);
                }
                paused = true;
            }
        });

        // Set up right arrow button
        ImageView rightArrow = view.findViewById(R.id.right);
        // Skips the rest of this exercise. Both flags are set before the screen switches, so the
        // abandoned timer neither writes to the views nor calls finishExercise.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true; // Mark exercise as skipped
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    // Unlike finishExercise, this path plays no alert sound; it only speaks the
                    // pausa string followed by voiceText.
                    voiceHelper.speak(pauseText + voiceText);
                }
                showFragment(new PauseExerciseFragment2());
            }
        });

        // Initialize progress bar
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it drains from the opposite end as the
        // percentage falls.
        progressBar.setRotation(180);

        // Initialize timer text
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS
        voiceHelper = new TtsSpeaker();
        // Must happen before any handler runs, since the pause, arrow and continue buttons and
        // finishExercise all call speak on this helper.
        voiceHelper.init(getContext());
        // The product is computed in int before widening to long, so seconds must stay at or below
        // 2,147,483 to fit; e.g. 45 seconds gives 45,000 ms.
        long initialMillis = seconds * 1000;
        // Start the countdown timer
        countdownTimer = new CountdownTimer(initialMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same tick logic as the timer built in the continue handler; the two must stay in
                // step, since either may be the one running.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from an onFinish that saw neither flag set. It zeroes the bar so it shows empty
     * whatever the last tick wrote, plays the alert when the pito preference (default true) is on,
     * and speaks the pausa string plus voiceText when voz is on. It then swaps in the pause
     * fragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa);
            voiceHelper.speak(pauseText + voiceText);
        }
        showFragment(new PauseExerciseFragment2());
    }

    /**
     * Replaces whatever occupies R.id.content_main through the parent fragment manager, removing
     * this fragment from that container; commit schedules the change rather than applying it at
     * once.
     */
    public void showFragment(Fragment frag) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, frag);
        transaction.commit();
    }

    /**
     * Leaving the foreground sets paused, so the timer cancels itself on its next tick and
     * onFinish cannot advance to the next screen while the fragment is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * This leaves paused unchanged, so after onPause the countdown stays stopped until continue is
     * pressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF once the fragment is no longer visible; paused needs no change here because
     * onPause, which always runs before onStop, has already set it.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
