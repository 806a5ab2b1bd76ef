/*
 * Runs a timed rest screen for the exercise stored in the WEnt04 slot 14 fields, with controls
 * that go back to ExerciseTimerFragmentE or forward to ExerciseTimerFragmentF. onCreateView fills
 * the views, wires the buttons and starts a countdown of WEnt04.restSeconds seconds. The buttons,
 * the lifecycle callbacks and every countdown share the paused and skipped flags. A tick cancels
 * its own timer once either flag is set, and onFinish navigates only while both are clear.
 * remainingMillis keeps the time from the last accepted tick, so the continue button can restart a
 * countdown from that point.
 */
package app.pause6;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise17.ExerciseTimerFragmentE;
import app.exercise17.ExerciseTimerFragmentF;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

//************************************pausa entre ejercicios***************************************

public class ExercisePauseSecondFragment extends Fragment {

    /**
     * Content of the exercise shown during this rest. previousTitle is only spoken by the previous
     * button; the other four also go to the detail screen.
     */
    String title, description, previousTitle, gifUrl, videoUrl;

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifImageView;

    /**
     * paused stops the countdown and only continue clears it. skipped is raised with paused on
     * navigation, so a late timer callback cannot navigate again.
     */
    private boolean paused = false, skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last accepted tick. It is 0 before any tick, and continue starts
     * its countdown from it.
     */
    private long remainingMillis = 0L;

    private TtsSpeaker speechHelper = null;
    /**
     * Rest length parsed from WEnt04.restSeconds. It sets the first countdown and is the 100
     * percent base of the progress bar.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    public ExercisePauseSecondFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read from the static WEnt04 values each time the view is created.
        previousTitle = WEnt04.title13;
        title = WEnt04.title14;
        description = WEnt04.desc14;
        gifUrl = WEnt04.gif14;
        videoUrl = WEnt04.video14;

        final TextView tituloActividad = rootView.findViewById(R.id.titulo);
        tituloActividad.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        final ImageView ejercicio14 = rootView.findViewById(R.id.ejer14);
        ejercicio14.setImageResource(R.drawable.ic_ejercicios);
        // Tints this screen's marker icon, ejer14, with the dark red color.
        ejercicio14.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams layoutParams = ejercicio14.getLayoutParams();
        // The height is in pixels and is set on the params of the freshly inflated view.
        layoutParams.height = 100;

        // Snapshots sent to the detail screen, holding the values read above.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout drop43 = rootView.findViewById(R.id.info);
        drop43.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gifImageView.stopAnimation();
                // Opening the details also stops the countdown, and it does not resume after
                // returning until continue is pressed.
                paused=true;
                Intent Uno = new Intent(getContext(), DetailActCls.class);
                Uno.putExtra("titulo",finalTitle);
                Uno.putExtra("desc",finalDescription);
                Uno.putExtra("gif",finalGifUrl);
                Uno.putExtra("video",finalVideoUrl);
                startActivity(Uno);
            }
        });

        TextView getReadyTextView = rootView.findViewById(R.id.textPausa);
        getReadyTextView.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds is not a plain integer string.
        durationSeconds = Integer.parseInt(WEnt04.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar empties from the opposite side as progress falls.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        // Initialized before any button or timer can call speak.
        speechHelper.init(getContext());

        // For example, a 20 second rest gives 20000 ms.
        long millisInFuture = durationSeconds * 1000;

        ImageView stop = rootView.findViewById(R.id.pausa);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gifImageView.stopAnimation();
                // The running countdown cancels itself on its next tick, and remainingMillis keeps
                // the value continue will resume from.
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
            }
        });

        ImageView previous = rootView.findViewById(R.id.left);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both flags are set before the replace, so the old countdown cannot also navigate
                // when it finishes.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }
                // Returns to the previous exercise's timer after speaking its title.
                openFragment(new ExerciseTimerFragmentE());
            }
        });

        ImageView next = rootView.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    // Announces the upcoming exercise and skips the remaining rest.
                    speechHelper.speak(title);
                }
                openFragment(new ExerciseTimerFragmentF());}
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String sn_play = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(sn_play);
                }
                gifImageView.startAnimation();
                paused = false;
                skipped = false;

                // Cancelling first keeps a single countdown driving the views even after repeated
                // presses of continue.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time. With a 20 s rest paused at 6500 ms, the bar resumes
                // at 6500 / 200 = 32 and the text shows 6.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 6999 ms shows 6.
                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));

                            // Remaining time as a percentage of the whole rest: with 20 s, 8000 /
                            // (20 * 10) = 40.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // After a resume, finishing moves on without the alert, the spoken title
                        // or the progress reset done by the first countdown.
                        openFragment(new ExerciseTimerFragmentF());
                    }
                }.start();

            }
        });

        // The first countdown covers the full rest with a 100 ms interval and starts when the view
        // is built.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // No navigation happens if the user already left through previous or next, or if
                // the countdown was paused.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }
                progressBar.setProgress(0);
                openFragment(new ExerciseTimerFragmentF());
            }
        }.start();


        return rootView;
    }



    /**
     * Replaces the content of content_main in the parent fragment manager. commit schedules the
     * change rather than running it at once.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the GIF whenever the fragment leaves the foreground, for example when the detail
        // screen opens.
        gifImageView.stopAnimation();
        // A running countdown cancels on its next tick. onStart does not clear this flag, so the
        // countdown stays stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreateView, so the GIF animates on first display and again whenever
        // the fragment becomes visible.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation stays stopped until the next onStart.
        gifImageView.stopAnimation();
    }
}
