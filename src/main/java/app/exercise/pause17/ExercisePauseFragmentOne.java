/*
 * Runs the rest period before the exercise stored under the 13 entries of PainEnt02. It reads that
 * exercise's title, description, GIF and video URL from PainEnt02's static fields, loads the GIF,
 * and counts the rest seconds down on a label and a progress bar. The click handlers, the
 * lifecycle callbacks and the timers share two flags, paused and leaving; handlers only set them,
 * and the running timer cancels itself on its next tick. Continue builds a new timer from
 * remainingMillis, and navigateTo swaps in the previous or next exercise fragment.
 */
package app.exercise.pause17;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise31.ExerciseTimerFragmentD;
import app.exercise31.ExerciseTimerFragmentE;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

// Pausenfragment mit Bild, Timer und Navigation.
public class ExercisePauseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voice = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue; while true, ticks
     * cancel the timer and onFinish returns without navigating.
     */
    private boolean paused = false;
    /**
     * Raised by the arrow buttons together with paused, so the old timer cannot navigate a second
     * time after the user has already left.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick; it stays 0 if continue is pressed before any tick
     * ran, which gives the resumed timer zero length.
     */
    private long remainingMillis = 0;

    String previousTitle, title, description, gifUrl, videoUrl;

	// Laedt Pausenlayout und startet den ersten Timer.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

		// The 12 entry is only used to speak the previous exercise's title from the left button;
		// the 13 entries describe the exercise this pause leads into.
		previousTitle = PainEnt02.exerciseTitle12;
		title = PainEnt02.exerciseTitle13;
		description = PainEnt02.exerciseDesc13;
		gifUrl = PainEnt02.exerciseGifUrl13;
		videoUrl = PainEnt02.exerciseVideoUrl13;

		TextView titulo = (TextView) view.findViewById(R.id.titulo);
		titulo.setText(title);

		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		ImageLoader.with(this).load(gifUrl).into(gifView);

		ImageView ejercicio = (ImageView) view.findViewById(R.id.ejer13);

		ejercicio.setImageResource(R.drawable.ic_ejercicios);
		ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
		// Layout params height is in pixels and takes effect when the freshly inflated view is
		// first laid out.
		ejercicio.getLayoutParams().height = 100;

        // These locals are copied now, so the info screen receives these values even if the fields
        // change later.
        final String finalTitulo = title;
        final String finalDesc = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                // Opening the detail screen pauses the countdown, and it stays paused after
                // returning until continue is pressed, because onStart only restarts the GIF.
                gifView.stopAnimation();
                paused = true;
                Intent ejerInfo = new Intent(getContext(), DetailActCls.class);
                ejerInfo.putExtra("titulo", finalTitulo);
                ejerInfo.putExtra("desc", finalDesc);
                ejerInfo.putExtra("gif", finalGifUrl);
                ejerInfo.putExtra("video", finalVideoUrl);
                startActivity(ejerInfo);
            }
        });

        TextView titParaEj = (TextView) view.findViewById(R.id.textPausa);
        titParaEj.setText(R.string.preparate);

        // timeRestSecs must parse as an int, or parseInt throws NumberFormatException; it must
        // also be nonzero, because the tick handlers divide by it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext()); pauseSeconds = Integer.parseInt(PainEnt02.timeRestSecs);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating 180 degrees flips the bar, so the shrinking progress drains toward the opposite
        // end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // The product is computed in int and then widened; for example, 30 rest seconds give 30000
        // ms.
        voice = new TtsSpeaker(); voice.init(getContext()); final long timeInMils = pauseSeconds * 1000;

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaTxt = getResources().getString(R.string.sn_pause);
                    voice.speak(pausaTxt);
                }
            }
        });

        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                // Both flags are raised before navigating, so the old timer stops on its next tick
                // and its onFinish cannot replace the fragment again.
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }
                navigateTo(new ExerciseTimerFragmentD());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                navigateTo(new ExerciseTimerFragmentE());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                if (preferences.getBoolean("voz", true)) {
                    String weiterText = getResources().getString(R.string.sn_weiter);
                    voice.speak(weiterText);
                }
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Resumes from the last recorded tick; the previous timer is cancelled first so
                // that only one timer writes to the views.
                long resumeTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeTime, 100) {

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, finishing after a resume goes to
                        // ExerciseTimerFragmentE without the alert sound or the spoken title.
                        if (paused || leaving) return;
                        navigateTo(new ExerciseTimerFragmentE());
                    }

                    @Override
                    public void onTick(long arg0) {
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(arg0 / 1000));
                        // Percent remaining: with 30 rest seconds and 15000 ms left, this is 15000
                        // / 300 = 50.
                        int normalisirt = (int) (arg0 / (pauseSeconds * 10));
                        progressBar.setProgress(normalisirt);
                        remainingMillis = arg0;
                    }
                }.start();
            }
        });

		// The first countdown starts as soon as the view is created and ticks every 100 ms.
		countdownTimer = new CountdownTimer(timeInMils, 100) {

			@Override
			public void onFinish() {
				if (paused || leaving) return;
				// The alert and the spoken title each follow their own preference, and both are on
				// unless set to false.
				if (preferences.getBoolean("pito", true)) {
					AlertSound.playAlert(getContext());
				}

				if (preferences.getBoolean("voz", true)) {
					voice.speak(title);
				}

				progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentE());
			}

			@Override
			public void onTick(long arg0) {
				if (paused || leaving) {
					cancel();
					return;
				}
				// Integer division truncates, so 2999 ms shows as 2.
				timerText.setText(String.valueOf(arg0 / 1000));
				int percentRemaining = (int) (arg0 / (pauseSeconds * 10));
				progressBar.setProgress(percentRemaining);
				remainingMillis = arg0;
			}
		}.start();

		return view;
	}

	// Stoppt GIF und Timer.
	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// Only the flag is raised, and the timer acts on it at its next tick; nothing restarts the
		// countdown when the fragment resumes.
		paused = true;
	}

	// Startet GIF neu.
	@Override
	public void onStart() {
		super.onStart();
		// Only the GIF restarts here; the countdown stays stopped until continue.
		gifView.startAnimation();
	}

	// Stoppt GIF.
	@Override
	public void onStop() {
		super.onStop();
		gifView.stopAnimation();
	}

	// Tauscht Fragment-Inhalt aus.
	public void navigateTo(Fragment fragment) {
		// Replaces whatever fills content_main in the parent fragment manager; commit schedules
		// the swap rather than running it at once.
		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.content_main, fragment);
		ft.commit();
	}

}
