/*
 * Runs the rest period before the exercise stored under the 14 entries of PainEnt02, between
 * ExerciseTimerFragmentE and TimedExerciseFragment. Its data comes from PainEnt02's static fields:
 * the title, description, GIF and video URL for display and for the info screen, plus the rest
 * length. Click handlers and onPause only set the shared paused and leaving flags, and the running
 * timer reads them on each tick. Each accepted tick stores remainingMillis, from which continue
 * starts a new timer. A finished countdown or the right arrow leads to TimedExerciseFragment, and
 * the left arrow leads back to ExerciseTimerFragmentE.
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
import app.exercise31.ExerciseTimerFragmentE;
import app.exercise31.TimedExerciseFragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

// Pausenfragment mit Bild, Timer und Navigation.
public class ExercisePauseFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voice = null;
    /**
     * Raised by pause, info, the arrows and onPause, and lowered only by continue; while it is
     * raised, ticks cancel the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Raised by the arrow buttons alongside paused, so that the timer they leave behind cannot
     * trigger a second navigation.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the milliseconds left at the last tick; if continue is pressed before any tick, it is
     * still 0 and the resumed timer is empty.
     */
    private long remainingMillis = 0;

    String previousTitle, title, description, gifUrl, videoUrl;

	// Laedt Pausenlayout und startet den ersten Timer.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

		// The 13 entry only provides the title spoken by the left button; the remaining fields
		// describe the 14 exercise this pause precedes.
		previousTitle = PainEnt02.exerciseTitle13;
		title = PainEnt02.exerciseTitle14;
		description = PainEnt02.exerciseDesc14;
		gifUrl = PainEnt02.exerciseGifUrl14;
		videoUrl = PainEnt02.exerciseVideoUrl14;

		TextView titulo = (TextView) view.findViewById(R.id.titulo);
		titulo.setText(title);

		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		ImageLoader.with(this).load(gifUrl).into(gifView);

		ImageView ejercicio = (ImageView) view.findViewById(R.id.ejer14);
		ejercicio.setImageResource(R.drawable.ic_ejercicios);
		ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
		// The height is in pixels and is applied at the first layout of the inflated view.
		ejercicio.getLayoutParams().height = 100;

		// Values copied now are what the info screen receives under the keys titulo, desc, gif and
		// video.
		final String finalTitulo = title; final String finalDesc = description; final String finalGifUrl = gifUrl; final String finalVideoUrl = videoUrl;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                gifView.stopAnimation();
                // Opening the info screen pauses the countdown, and on return only the GIF
                // restarts; continue is needed to resume counting.
                paused = true;
                Intent ejerInfo = new Intent(getContext(), DetailActCls.class);
                ejerInfo.putExtra("titulo", finalTitulo); ejerInfo.putExtra("desc", finalDesc); ejerInfo.putExtra("gif", finalGifUrl); ejerInfo.putExtra("video", finalVideoUrl);
                startActivity(ejerInfo);
            }
        });

        TextView titParaEj = (TextView) view.findViewById(R.id.textPausa);
        titParaEj.setText(R.string.preparate);

		// parseInt throws NumberFormatException for a non-numeric timeRestSecs, and a zero value
		// leaves the tick handlers dividing by zero.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext()); pauseSeconds = Integer.parseInt(PainEnt02.timeRestSecs);

        // The bar is turned 180 degrees so that it empties toward the opposite side.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar); progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // The multiplication is done in int and then widened to long; for example, 20 rest seconds
        // give 20000 ms.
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
                // Raising both flags before navigating stops the old timer at its next tick and
                // blocks its onFinish from navigating again.
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }
                navigateTo(new ExerciseTimerFragmentE());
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
                navigateTo(new TimedExerciseFragment());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                if (preferences.getBoolean("voz", true)) {
                    String weiterTxt = getResources().getString(R.string.sn_weiter);
                    voice.speak(weiterTxt);
                }
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Continues from the last recorded tick; the existing timer is cancelled first, so
                // two timers never update the views together.
                long resumeTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeTime, 100) {

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        // Finishing after a resume moves on without the alert sound or spoken
                        // title that the first timer gives.
                        navigateTo(new TimedExerciseFragment());
                    }

                    @Override
                    public void onTick(long arg0) {
                        // Flags set by the buttons and onPause take effect only here. The timer cancels
                        // itself on the next tick after they change.
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(arg0 / 1000));
                        // The share of rest left, in percent: with 20 seconds and 5000 ms left,
                        // this is 5000 / 200 = 25.
                        int normalisirt = (int) (arg0 / (pauseSeconds * 10));
                        progressBar.setProgress(normalisirt);
                        remainingMillis = arg0;
                    }
                }.start();
            }
        });

		// The first countdown starts immediately when the view is built and ticks every 100 ms.
		countdownTimer = new CountdownTimer(timeInMils, 100) {

			@Override
			public void onFinish() {
				if (paused || leaving) return;
				// The sound and the voice each depend on their own preference, both treated as on
				// when the key is absent.
				if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
				}

				if (preferences.getBoolean("voz", true)) {
					voice.speak(title);
				}

				progressBar.setProgress(0);
				navigateTo(new TimedExerciseFragment());
			}

			@Override
			public void onTick(long arg0) {
				if (paused || leaving) {
					cancel();
					return;
				}
				// Seconds are truncated, so 999 ms shows as 0.
				timerText.setText(String.valueOf(arg0 / 1000));
				int normalisirt = (int) (arg0 / (pauseSeconds * 10));
				progressBar.setProgress(normalisirt);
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
        // Only the flag is raised here, and the timer ends at its next tick; returning to the
        // fragment does not resume it without continue.
        paused = true;
	}

	// Startet GIF neu.
	@Override
	public void onStart() {
		super.onStart();
		// Only the GIF animation restarts; the countdown needs continue.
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
		// Puts the given fragment into content_main through the parent fragment manager; commit
		// schedules the change instead of performing it immediately.
		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.content_main, fragment);
		ft.commit();
	}

}
