/*
 * Runs one timed stretching exercise of a day-based plan, showing its title, an animated GIF, a
 * countdown number and a progress bar. onCreateView picks the exercise data from the first day
 * flag that is true in the "EstPlan4" preferences, then starts a countdown. The pause, resume,
 * back, forward and info buttons and the fragment lifecycle all steer that countdown through the
 * shared paused, navigating and remainingMillis fields. When the countdown ends, or the user moves
 * on, the fragment optionally beeps or speaks, then swaps itself for a pause fragment in the
 * content_main container.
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

import app.exercise11.ExercisePauseFragment5;
import app.exercise11.ExercisePauseFragment6;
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

/**
 * Must be hosted where the parent fragment manager owns a container with id content_main, since
 * every navigation path replaces that container.
 */
public class ExerciseFragment9 extends Fragment {

    /**
     * Filled as a percentage of the exercise time that is left; assigned in onCreateView before
     * the first countdown starts.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Default shared preferences; the "pito" and "voz" keys switch the alert sound and the spoken
     * messages, and both default to on.
     */
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, info, back and forward buttons and by onPause; the next countdown tick
     * sees it and cancels the running timer.
     */
    private boolean paused = false;
    /**
     * Set only by back and forward, so a tick or finish that is still queued can't start a second
     * fragment replacement.
     */
    private boolean navigating = false;
    /**
     * The timer that is running now; resume cancels it before creating a new one, so two timers
     * never update the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last time left reported by a tick, in milliseconds; resume restarts from this value, so it
     * starts at 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * Static, so the last exercise loaded by any instance overwrites it; it holds seconds as text
     * and is parsed in onCreateView.
     */
    public static String duration;
    private int seconds;
    private GifImageView gifView;
    /**
     * The next five fields are set by the day lookup in onCreateView and stay null if no day flag
     * is true.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instruction;

    /**
     * Shared end-of-exercise path for both countdown timers, called only when neither paused nor
     * navigating is set.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        // The beep plays only on natural completion; the forward button takes the same route but
        // skips it.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // Speaks the pause string followed by the instruction text chosen for this day, announcing
        // what comes after the break.
        if (preferences.getBoolean("voz", true)) {
            String pauseMessage = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(pauseMessage + instruction);
        }
        // Same target as the forward button, so finishing and skipping both lead to the following
        // pause screen.
        replaceFragment(new ExercisePauseFragment6());
    }

    /**
     * Order matters: exercise data, then preferences and parsed seconds, then the views and the
     * speaker that the timer touches, and the timer is started last.
     */
    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container,
                             Bundle savedInstanceState) {

        // Attached to the container later by the fragment manager, so attachToRoot is false.
        View viewInfo = inflate.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Obtenemos las preferencias del plan 4 y logica del plan
        SharedPreferences actdias = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Day 1 defaults to true and every other day to false, so with empty preferences day 1 is
        // shown.
        boolean estdia01[] = {actdias.getBoolean("dia01", true)};
        boolean estdia02[] = {actdias.getBoolean("dia02", false)};
        boolean estdia03[] = {actdias.getBoolean("dia03", false)};
        boolean estdia04[] = {actdias.getBoolean("dia04", false)};
        boolean estdia05[] = {actdias.getBoolean("dia05", false)};
        boolean estdia06[] = {actdias.getBoolean("dia06", false)};
        boolean estdia07[] = {actdias.getBoolean("dia07", false)};
        boolean estdia08[] = {actdias.getBoolean("dia08", false)};
        boolean estdia09[] = {actdias.getBoolean("dia09", false)};
        boolean estdia10[] = {actdias.getBoolean("dia10", false)};
        boolean estdia11[] = {actdias.getBoolean("dia11", false)};
        boolean estdia12[] = {actdias.getBoolean("dia12", false)};
        boolean estdia13[] = {actdias.getBoolean("dia13", false)};
        boolean estdia14[] = {actdias.getBoolean("dia14", false)};
        boolean estdia15[] = {actdias.getBoolean("dia15", false)};
        boolean estdia16[] = {actdias.getBoolean("dia16", false)};
        boolean estdia17[] = {actdias.getBoolean("dia17", false)};
        boolean estdia18[] = {actdias.getBoolean("dia18", false)};
        boolean estdia19[] = {actdias.getBoolean("dia19", false)};
        boolean estdia20[] = {actdias.getBoolean("dia20", false)};
        boolean estdia21[] = {actdias.getBoolean("dia21", false)};
        boolean estdia22[] = {actdias.getBoolean("dia22", false)};
        boolean estdia23[] = {actdias.getBoolean("dia23", false)};
        boolean estdia24[] = {actdias.getBoolean("dia24", false)};
        boolean estdia25[] = {actdias.getBoolean("dia25", false)};
        boolean estdia26[] = {actdias.getBoolean("dia26", false)};
        boolean estdia27[] = {actdias.getBoolean("dia27", false)};
        boolean estdia28[] = {actdias.getBoolean("dia28", false)};

        // Only the first day whose flag is true counts; if several are set, the lowest-numbered
        // one wins. If none is true, every field stays null.
        if (estdia01[0] == true) {
            title = Dia01.title03;;
            description = Dia01.desc03;
            gifUrl = Dia01.gif03;
            videoUrl = Dia01.video03;
            instruction = Dia01.title04;
            // Each day class exposes its fields under its own names, so every branch maps them
            // onto the same six fields by hand.
            duration = Dia01.exerciseSeconds;
        } else if (estdia02[0] == true) {
            title = Dia02.title03;
            description = Dia02.desc03;
            gifUrl = Dia02.gif03;
            videoUrl = Dia02.video03;
            instruction = Dia02.title04;
            duration = Dia02.exerciseSecs;
        } else if (estdia03[0] == true) {
            title = Dia03.exercise3Title;;
            description = Dia03.exercise3Desc;
            gifUrl = Dia03.exercise3Gif;
            videoUrl = Dia03.exercise3Video;
            instruction = Dia03.exercise4Title;
            duration = Dia03.exerciseSeconds;
        } else if (estdia04[0] == true) {
            title = Dia04.exercise3Title;;
            description = Dia04.exercise3Desc;
            gifUrl = Dia04.exercise3Gif;
            videoUrl = Dia04.exercise3Video;
            instruction = Dia04.exercise4Title;
            duration = Dia04.exerciseSeconds;
        } else if (estdia05[0] == true) {
            title = Dia05.exerciseName03;;
            description = Dia05.exerciseDesc03;
            gifUrl = Dia05.gifUrl03;
            videoUrl = Dia05.videoUrl03;
            instruction = Dia05.exerciseName04;
            duration = Dia05.exerciseSeconds;
        } else if (estdia06[0] == true) {
            title = Dia06.exerciseTitle03;
            description = Dia06.exerciseDesc03;
            gifUrl = Dia06.exerciseGif03;
            videoUrl = Dia06.exerciseVideo03;
            instruction = Dia06.exerciseTitle04;
            duration = Dia06.exerciseSecs;
        } else if (estdia07[0] == true) {
            title = Dia07.title03;;
            description = Dia07.desc03;
            gifUrl = Dia07.gifUrl03;
            videoUrl = Dia07.videoUrl03;
            instruction = Dia07.title04;
            duration = Dia07.exerciseSeconds;
        } else if (estdia08[0] == true) {
            title = Dia08.title03;;
            description = Dia08.desc03;
            gifUrl = Dia08.gif03Url;
            videoUrl = Dia08.video03Url;
            instruction = Dia08.title04;
            duration = Dia08.exerciseSeconds;
        } else if (estdia09[0] == true) {
            title = Dia09.exerciseTitle03;;
            description = Dia09.exerciseDesc03;
            gifUrl = Dia09.gifUrl03;
            videoUrl = Dia09.videoUrl03;
            instruction = Dia09.exerciseTitle04;
            duration = Dia09.exerciseSeconds;
        } else if (estdia10[0] == true) {
            title = Dia10.exerciseTitle3;
            description = Dia10.exerciseDesc3;
            gifUrl = Dia10.exerciseGif3;
            videoUrl = Dia10.exerciseVideo3;
            instruction = Dia10.exerciseTitle4;
            duration = Dia10.exerciseSeconds;
        } else if (estdia11[0] == true) {
            title = Dia11.title03;
            description = Dia11.desc03;
            gifUrl = Dia11.gifUrl03;
            videoUrl = Dia11.videoUrl03;
            instruction = Dia11.title04;
            duration = Dia11.exerciseSeconds;
        } else if (estdia12[0] == true) {
            title = Dia12.title03;;
            description = Dia12.desc03;
            gifUrl = Dia12.gifUrl03;
            videoUrl = Dia12.videoUrl03;
            instruction = Dia12.title04;
            duration = Dia12.exerciseSeconds;
        } else if (estdia13[0] == true) {
            title = Dia13.exerciseTitle32;
            description = Dia13.exerciseDesc4;
            gifUrl = Dia13.exerciseTitle4;
            videoUrl = Dia13.exerciseVideo3;
            instruction = Dia13.exerciseTitle42;
            duration = Dia13.exerciseSeconds;
        } else if (estdia14[0] == true) {
            title = Dia14.exercise3Title;;
            description = Dia14.exercise3Desc;
            gifUrl = Dia14.exercise3Gif;
            videoUrl = Dia14.exercise3Video;
            instruction = Dia14.exercise4Title;
            duration = Dia14.exerciseSeconds;
        } else if (estdia15[0] == true) {
            title = Dia15.titleExercise03;;
            description = Dia15.descExercise03;
            gifUrl = Dia15.gifExercise03;
            videoUrl = Dia15.videoExercise03;
            instruction = Dia15.titleExercise04;
            duration = Dia15.exerciseSeconds;
        } else if (estdia16[0] == true) {
            title = Dia16.title03;
            description = Dia16.desc03;
            gifUrl = Dia16.gif03;
            videoUrl = Dia16.video03;
            instruction = Dia16.title04;
            duration = Dia16.exerciseSeconds;
        } else if (estdia17[0] == true) {
            title = Dia17.exercise3Title;;
            description = Dia17.exercise3Desc;
            gifUrl = Dia17.exercise3Gif;
            videoUrl = Dia17.exercise3Video;
            instruction = Dia17.exercise4Title;
            duration = Dia17.exerciseSeconds;
        } else if (estdia18[0] == true) {
            title = Dia18.title03;;
            description = Dia18.desc03;
            gifUrl = Dia18.gifUrl03;
            videoUrl = Dia18.videoUrl03;
            instruction = Dia18.title04;
            duration = Dia18.exerciseSeconds;
        } else if (estdia19[0] == true) {
            description = Dia19.descripcion03;
            title = Dia19.nombreEjer03;
            gifUrl = Dia19.gif03;
            videoUrl = Dia19.video03;
            instruction = Dia19.nombreEjer04;
            duration = Dia19.duracion;
        } else if (estdia20[0] == true) {
            description = Dia20.desc21;
            title = Dia20.title21;
            gifUrl = Dia20.gif21;
            videoUrl = Dia20.video21;
            instruction = Dia20.title26;
            duration = Dia20.timeExercise;
        } else if (estdia21[0] == true) {
            description = Dia21.desc03;
            title = Dia21.title03;;
            gifUrl = Dia21.gif03;
            videoUrl = Dia21.video03;
            instruction = Dia21.title04;
            duration = Dia21.exerciseSeconds;
        } else if (estdia22[0] == true) {
            description = Dia22.desc3;
            title = Dia22.t3;
            gifUrl = Dia22.gif3;
            videoUrl = Dia22.video3;
            instruction = Dia22.t4;
            duration = Dia22.TS;
        } else if (estdia23[0] == true) {
            description = Dia23.exerciseDesc03;
            title = Dia23.exerciseTitle03;;
            gifUrl = Dia23.exerciseGif03;
            videoUrl = Dia23.exerciseVideo03;
            instruction = Dia23.exerciseTitle04;
            duration = Dia23.exerciseSeconds;
        } else if (estdia24[0] == true) {
            description = Dia24.exercise3Desc;
            title = Dia24.exercise3Title;;
            gifUrl = Dia24.exercise3Gif;
            videoUrl = Dia24.exercise3Video;
            instruction = Dia24.exercise4Title;
            duration = Dia24.secondsPerExercise;
        } else if (estdia25[0] == true) {
            description = Dia25.desc3;
            title = Dia25.title3;
            gifUrl = Dia25.gifUrl3;
            videoUrl = Dia25.videoUrl3;
            instruction = Dia25.title4;
            duration = Dia25.exerciseSeconds;
        } else if (estdia26[0] == true) {
            description = Dia26.exerciseDesc03;
            title = Dia26.exerciseTitle03;;
            gifUrl = Dia26.gifUrl03;
            videoUrl = Dia26.videoUrl03;
            instruction = Dia26.exerciseTitle04;
            duration = Dia26.exerciseSeconds;
        } else if (estdia27[0] == true) {
            description = Dia27.description3;
            title = Dia27.title3;
            gifUrl = Dia27.gifUrl3;
            videoUrl = Dia27.videoUrl3;
            instruction = Dia27.title4;
            duration = Dia27.exerciseSeconds;
        } else if (estdia28[0] == true) {
            description = Dia28.exercise02Desc;
            title = Dia28.exercise02Title;;
            gifUrl = Dia28.exercise02Gif;
            videoUrl = Dia28.exercise02Video;
            instruction = Dia28.exercise03Title;
            duration = Dia28.exerciseSeconds;
        }

        // Shows the title of the exercise chosen above; a null title leaves the view empty.
        TextView textview = viewInfo.findViewById(R.id.titulo);
        textview.setText(title);

        // Cargar el GIF animado en el GifImageView
        gifView = viewInfo.findViewById(R.id.gifImageView);
        // ImageLoader fetches the GIF from gifUrl asynchronously into gifView, which the lifecycle
        // methods and buttons start and stop.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Datos del ejercicio que se pasan como extras al detalle
        final String finalTitle = title;
        // Snapshots of the chosen values, read by the info click listener when the detail screen
        // is opened.
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        // Swaps in a fixed icon and sets its height to 100 pixels on the layout params; this takes
        // effect when the view is first laid out.
        ImageView ejercicio = viewInfo.findViewById(R.id.ejer3);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams par = ejercicio.getLayoutParams();
        par.height = 100;

        // obtenemos la informacion del ejercicio
        LinearLayout info = viewInfo.findViewById(R.id.info);
        // Opening the details stops the GIF and sets paused, so the countdown cancels on its next
        // tick and keeps remainingMillis for a later resume.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                // The detail activity receives the exercise through the "titulo", "desc", "gif"
                // and "video" extras.
                Intent intent = new Intent(getContext(),
                        DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif",finalGifUrl);
                intent.putExtra("video",finalVideoUrl);
                startActivity(intent);
            }
        });

        // Loaded here because onCountdownFinished and every button read it, and none of them can
        // run before this point.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException when duration is null or not a whole number, for example
        // when no day flag was true.
        seconds = Integer.parseInt(duration);

        // Boton reanudar
        ImageView continuar = viewInfo.findViewById(R.id.continuar);
        // Resume clears both flags and rebuilds the countdown from remainingMillis, because a
        // cancelled timer is not restarted.
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // The old timer may still be running if resume is pressed while not paused;
                // cancelling it stops both timers from writing to the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // The tick and finish bodies copy those of the first timer, so a change to one
                // needs the same change in the other.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // This check is how pausing stops a timer: no tick writes to the views
                        // once a flag is set, and the timer cancels itself.
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        // Integer division rounds down, so 14,900 ms left shows as 14.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of time left: with seconds = 30 and 15,000 ms left, 15000 /
                        // (30 * 10) = 50.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        // Saved on every tick so that a later resume continues from the last
                        // reported time.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A pause or navigation that comes just before the end suppresses the
                        // sound, the speech and the replacement.
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }
                }.start();
                // Speaks the continue message after the new timer has started.
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(pausa);
                }
            }
        });
        // Boton pausar
        ImageView pausar = viewInfo.findViewById(R.id.pausa);
        // Pause only stops the GIF and sets the flag; the timer cancels itself on its next tick,
        // and remainingMillis holds the time left.
        pausar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pausa);
                }
                // navigating stays false, so resume is all that is needed to continue.
                paused = true;
            }
        });
        // Pasar al anterior ejercicio
        ImageView back = viewInfo.findViewById(R.id.left);
        // Back sets both flags so that any queued tick or finish is ignored, speaks the pause
        // string plus the current title, and goes to the other pause fragment.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausa + title);
                }
                // Goes to ExercisePauseFragment5, while finishing and forward go to
                // ExercisePauseFragment6.
                replaceFragment(new ExercisePauseFragment5());
            }
        });
        // Pasar al siguiente ejercicio
        ImageView forward = viewInfo.findViewById(R.id.right);
        // Forward does the same as a natural finish, but without the alert sound or resetting the
        // progress bar.
        forward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausa + instruction);
                }
                replaceFragment(new ExercisePauseFragment6());
            }
        });
        // These views must exist before the timer below starts, since every tick writes to them.
        progressBar = viewInfo.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the filled part shrinks toward the opposite end as the progress
        // falls from 100.
        progressBar.setRotation(180);
        timerText = viewInfo.findViewById(R.id.timer);
        // Created before the first timer, because onCountdownFinished and the buttons call speak
        // on it.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // The first countdown covers the whole exercise, for example 30 seconds becomes 30,000 ms;
        // resume timers use remainingMillis instead.
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same guard as in the resume timer: once paused or navigating is set, the next
                // tick cancels this timer.
                if (paused || navigating) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // The same percentage formula as the resume timer, so the bar stays continuous
                // across a pause and resume.
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Makes sure that only a countdown nobody interrupted advances to the pause screen
                // on its own.
                if (paused || navigating) return;
                onCountdownFinished();
            }
        }.start();
        return viewInfo;
    }
    /**
     * Leaving the screen counts as a pause, so the countdown cancels on its next tick and the user
     * must press resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pausa el GIF
        paused = true;
    }
    /**
     * Restarts only the GIF; the countdown stays stopped until the resume button rebuilds it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reanudar el GIF
        gifView.startAnimation();
    }
    /**
     * Stops the GIF again, since onPause has already set paused.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Detiene el GIF
    }
    /**
     * Swaps the given fragment into content_main through the parent fragment manager; this
     * fragment's view and timers are dropped from that container.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // replace removes whatever fragment is in content_main, so only one exercise or pause
        // screen is shown there at a time.
        transaction.replace(R.id.content_main, someFragment);
        // commit schedules the transaction instead of running it at once, so ticks that are
        // already queued can still arrive; the navigating flag makes them return without effect.
        transaction.commit();
    }
}
