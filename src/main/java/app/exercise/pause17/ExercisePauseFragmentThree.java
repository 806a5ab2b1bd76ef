/*
 * Runs the rest period before the exercise stored under the 15 entries of PainEnt02, ahead of
 * FinalExerciseFragment. It pulls the title, description, GIF and video URL from PainEnt02's
 * static fields, shows the GIF, and counts the rest seconds down on a label and a progress bar.
 * The buttons, onPause and both timers coordinate only through the paused and leaving flags. A
 * tick also records remainingMillis, which continue uses to build a fresh timer. Either a finished
 * countdown or the right arrow moves on to FinalExerciseFragment, and the left arrow goes back to
 * TimedExerciseFragment.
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
import app.exercise31.FinalExerciseFragment;
import app.exercise31.TimedExerciseFragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

// Pausenfragment mit Bild, Timer und Navigation.
public class ExercisePauseFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voice = null;
    /**
     * Raised by pause, info, the arrows and onPause, and lowered only by continue; while it is
     * raised, ticks cancel the timer and onFinish skips navigation.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons, so that a timer still running cannot navigate after the
     * user has already moved away.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every accepted tick; if continue is pressed before the first tick, it is still 0
     * and the resumed timer has zero length.
     */
    private long remainingMillis = 0;

    String previousTitle, title, description, gifUrl, videoUrl;

	// Laedt Pausenlayout und startet den ersten Timer.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

		// The 14 entry only supplies the title spoken by the left button; every other field comes
		// from the 15 entries.
		previousTitle = PainEnt02.exerciseTitle14;
		title = PainEnt02.exerciseTitle15;
		description = PainEnt02.exerciseDesc15;
		gifUrl = PainEnt02.exerciseGifUrl15;
		videoUrl = PainEnt02.exerciseVideoUrl15;

		TextView titulo = (TextView) view.findViewById(R.id.titulo);
		titulo.setText(title);

		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		ImageLoader.with(this).load(gifUrl).into(gifView);

		ImageView ejercicio = (ImageView) view.findViewById(R.id.ejer15);
		ejercicio.setImageResource(R.drawable.ic_ejercicios);
		ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
		// The height is in pixels and applies at the first layout of the newly inflated view.
		ejercicio.getLayoutParams().height = 100;

		// Snapshots that the info listener sends as extras under the keys titulo, desc, gif and
		// video.
		final String finalTitulo = title; final String finalDesc = description; final String finalGifUrl = gifUrl; final String finalVideoUrl = videoUrl;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                gifView.stopAnimation();
                // Leaving for the detail screen pauses the countdown, and returning does not
                // resume it, because onStart restarts only the GIF.
                paused = true;
                Intent ejerInfo = new Intent(getContext(), DetailActCls.class);
                ejerInfo.putExtra("titulo", finalTitulo); ejerInfo.putExtra("desc", finalDesc); ejerInfo.putExtra("gif", finalGifUrl); ejerInfo.putExtra("video", finalVideoUrl);
                startActivity(ejerInfo);
            }
        });

        TextView titParaEj = (TextView) view.findViewById(R.id.textPausa);
        titParaEj.setText(R.string.preparate);

		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric timeRestSecs makes parseInt throw NumberFormatException; a zero value
        // would make the progress divisor zero.
        pauseSeconds = Integer.parseInt(PainEnt02.timeRestSecs);

        // A 180-degree rotation makes the bar drain toward the other end as the progress falls.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar); progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // Computed in int and then widened to long; for example, 45 rest seconds give 45000 ms.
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
                // Setting both flags first stops the running timer on its next tick and keeps its
                // onFinish from navigating again.
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }
                navigateTo(new TimedExerciseFragment());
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
                navigateTo(new FinalExerciseFragment());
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

                // Resumes from the last tick's value; cancelling the old timer first means only
                // one timer updates the views.
                long resumeTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeTime, 100) {

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        // A resumed countdown moves on silently, with no alert sound or spoken
                        // title, unlike the first timer.
                        navigateTo(new FinalExerciseFragment());
                    }

                    @Override
                    public void onTick(long arg0) {
                        // Buttons and onPause only raise flags. The timer stops itself here on its next
                        // tick after one is set.
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(arg0 / 1000));
                        // Percent of the rest remaining: with 45 seconds and 9000 ms left, this is
                        // 9000 / 450 = 20.
                        int normalisirt = (int) (arg0 / (pauseSeconds * 10));
                        progressBar.setProgress(normalisirt);
                        remainingMillis = arg0;
                    }
                }.start();
            }
        });

		// The first countdown starts when the view is created and ticks every 100 ms.
		countdownTimer = new CountdownTimer(timeInMils, 100) {

			@Override
			public void onFinish() {
				if (paused || leaving) return;
				// The alert and the voice each follow their own preference, and both default to on
				// when the key is absent.
				if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
				}

				if (preferences.getBoolean("voz", true)) {
					voice.speak(title);
				}

				progressBar.setProgress(0);
				navigateTo(new FinalExerciseFragment());
			}

			@Override
			public void onTick(long arg0) {
				if (paused || leaving) {
					cancel();
					return;
				}
				// The seconds shown are truncated, so 4999 ms displays as 4.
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
        // Only the flag changes here, and the timer stops at its next tick; coming back to the
        // fragment needs continue to restart the countdown.
        paused = true;
	}

	// Startet GIF neu.
	@Override
	public void onStart() {
		super.onStart();
		// This restarts only the animation; the timer stays stopped until continue.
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
		// Swaps the fragment shown in content_main through the parent fragment manager; commit
		// runs the transaction later, not immediately.
		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.content_main, fragment);
		ft.commit();
	}

}
