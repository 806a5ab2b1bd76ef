/*
 * Runs a rest period between two exercises, fills the screen from static fields of EstMusc02, and
 * starts a countdown as soon as the view is created. Every listener and onPause share two flags,
 * paused and navigating. Each timer reads them on its ticks and cancels itself, so stopping waits
 * for the next tick. remainingMillis carries the time left across a stop, and the continue button
 * builds a new timer from it. When a timer finishes with neither flag set, or when a side button
 * is pressed, replaceContent swaps another fragment into content_main.
 */
package app.pause11;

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
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.ui.TimedStretchFragmentC;
import exercise.ui.ExerciseSecondFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

/**
 * Rest screen after exercise 9 of EstMusc02: it shows exercise 10 and counts down the rest seconds, then
 * opens ExerciseSecondFragment. Back opens TimedStretchFragmentC.
 */
public class ExerciseOnePauseFragment extends Fragment {
	/**
	 * Filled from EstMusc02 in onCreateView; leftName, the previous exercise's title, is only
	 * spoken by the back button.
	 */
	String leftName, title, description, gifUrl, videoUrl;
	private GifImageView gifView;
	private TtsSpeaker speaker = null;
	private SharedPreferences preferences;
	private TextView timerView;
	private ProgressBar progressBar;
	/**
	 * Parsed once from secsRest; it sets the first timer's length and is the divisor in every
	 * progress value.
	 */
	private int pauseSeconds;
	/**
	 * Pause, info and onPause set only paused; the two side buttons set both; only continue clears
	 * both.
	 */
	private boolean paused = false, navigating = false;
	/**
	 * Always the latest timer started, kept so continue can cancel it before it starts another.
	 */
	private CountdownTimer countdownTimer;
	/**
	 * Milliseconds left, written on every tick so the continue button can restart the countdown
	 * where it stopped.
	 */
	private long remainingMillis = 0;

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
		// These static fields are read only here, so EstMusc02 must already hold entries 9 and 10
		// when the view is created.
		leftName = EstMusc02.title9;
		title = EstMusc02.title10;
		description = EstMusc02.desc10;
		gifUrl = EstMusc02.gif10Url;
		videoUrl = EstMusc02.video10;

		((TextView) rootView.findViewById(R.id.titulo)).setText(title);

		gifView = rootView.findViewById(R.id.gifImageView);
		ImageLoader.with(this)
				.load(gifUrl)
				.into(gifView);

		// Highlights the ejer10 marker: the exercise icon tinted color_rojo_dark, with its layout
		// height set to 100 pixels.
		ImageView imageView12 = rootView.findViewById(R.id.ejer10);
		imageView12.setImageResource(R.drawable.ic_ejercicios);
		imageView12.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
		imageView12.getLayoutParams().height = 100;

		// The info listener captures these final copies, so the extras it sends are the values
		// read here.
		final String finalTitle = title, finalDescription = description, finalGifUrl = gifUrl, finalVideoUrl = videoUrl;
		((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				// Stops the countdown before the detail screen opens. Only the continue button
				// starts it again.
				paused = true;
				Intent intent = new Intent(getContext(), DetailActCls.class);
				intent.putExtra("titulo", finalTitle);
				intent.putExtra("desc", finalDescription);
				intent.putExtra("gif", finalGifUrl);
				intent.putExtra("video", finalVideoUrl);
				startActivity(intent);
			}
		});

		((TextView) rootView.findViewById(R.id.textPausa)).setText(R.string.preparate);

		// Keys voz and pito default to true, so voice and alert sound stay on unless they are
		// stored as false.
		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		// secsRest must be numeric text, or parseInt throws NumberFormatException.
		pauseSeconds = Integer.parseInt(EstMusc02.secsRest);

		progressBar = rootView.findViewById(R.id.progressBar);
		// Rotated 180 degrees so the bar drains toward the opposite end.
		progressBar.setRotation(180);
		timerView = rootView.findViewById(R.id.timer);

		// Initialised here, before any listener or timer can call speak.
		speaker = new TtsSpeaker();
		speaker.init(getContext());
		// For example, 30 seconds gives 30000 ms.
		final long millisInFuture = pauseSeconds * 1000;

		((ImageView) rootView.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
			// Only sets the flag; the timer sees it at its next tick, and remainingMillis keeps
			// the last ticked value for continue.
			public void onClick(View v) {
				gifView.stopAnimation();
				paused = true;
				if (preferences.getBoolean("voz", true)) speaker.speak(getResources().getString(R.string.sn_pause));
			}
		});

		((ImageView) rootView.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are set before the replacement, so a finish that still arrives
				// returns without replacing the screen again.
				paused = true;
				navigating = true;
				if (preferences.getBoolean("voz", true)) {
					speaker.speak(leftName);
				}
				replaceContent(new TimedStretchFragmentC());
			}
		});

		((ImageView) rootView.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
			// Skips the rest of the pause and opens ExerciseSecondFragment, speaking the title of
			// exercise 10, which this screen shows.
			@Override
			public void onClick(View v) {
				paused = true;
				navigating = true;
				if (preferences.getBoolean("voz", true)) {
					speaker.speak(title);
				}
				replaceContent(new ExerciseSecondFragment());
			}
		});

		((ImageView) rootView.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (preferences.getBoolean("voz", true)) {
					speaker.speak(getResources().getString(R.string.sn_weiter));
				}
				gifView.startAnimation();
				paused = false;
				navigating = false;
				// Starts a fresh timer from remainingMillis, cancelling the kept one. Otherwise
				// the paused and navigating flags are the only way to stop one.
				if (countdownTimer != null) countdownTimer.cancel();
				// remainingMillis is 0 until the first tick has run, so a continue pressed before
				// then starts the new timer from 0.
				countdownTimer = new CountdownTimer(remainingMillis, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
						if (paused || navigating) {
							cancel();
						} else {
							// Whole seconds, truncated. With a 30 s pause, 15900 ms shows 15 and
							// the bar gets 15900 / 300 = 53.
							timerView.setText(String.valueOf(millisUntilFinished / 1000));
							// remaining time as a percentage of the whole pause
							int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
							progressBar.setProgress(progress);
							// Written only on ticks that run, so after a cancel it still holds the
							// last value shown.
							remainingMillis = millisUntilFinished;
						}
					}
					@Override
					public void onFinish() {
						// A pause pressed after the last tick still blocks the replacement here.
						if (paused || navigating) return;
						// Unlike the first countdown, finishing after a resume plays no alert and
						// speaks nothing.
						replaceContent(new ExerciseSecondFragment());
					}
				}.start();
			}
		});

		// First countdown, started as soon as the view is built, with an interval argument of 100
		// ms; a pauseSeconds of 20 gives 20000 ms.
		countdownTimer = new CountdownTimer(millisInFuture, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The flags are read on each tick, so a pause or navigation stops this timer at
				// its next tick, not at once.
				if (paused || navigating) {
					cancel();
				} else {
					timerView.setText(String.valueOf(millisUntilFinished / 1000));
					// remaining time as a percentage of the whole pause
					int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
					// With a 20 s pause, 20000 ms left gives 20000 / 200 = 100, a full bar, and
					// 5000 ms left gives 25.
					progressBar.setProgress(progress);
					remainingMillis = millisUntilFinished;
				}
			}

			@Override
			public void onFinish() {
	            if (paused || navigating) return;
	            // The alert comes first if pito is on, then the title of exercise 10 if voz is on,
	            // both before the screen changes.
	            if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
	            if (preferences.getBoolean("voz", true)) speaker.speak(finalTitle);
	            // The last tick can leave a value above 0, such as 1 for 350 ms left of a 30 s
	            // pause, so the bar is emptied here.
	            progressBar.setProgress(0);
				replaceContent(new ExerciseSecondFragment());
			}
		}.start();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// The running countdown cancels itself on its next tick. Only the continue button starts
		// it again.
		paused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restarts only the animation; if onPause ran earlier, paused is still true and the
		// countdown waits for continue.
		gifView.startAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops only the animation and leaves the flags as they are.
		gifView.stopAnimation();
	}

	/**
	 * Commits a replace in content_main of the parent manager without addToBackStack, so no
	 * back-stack entry leads back to this screen.
	 */
	public void replaceContent(Fragment fr) {
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.replace(R.id.content_main, fr);
		transaction.commit();
	}
}
