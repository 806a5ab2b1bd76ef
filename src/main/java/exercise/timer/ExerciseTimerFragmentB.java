/*
 * Times one exercise taken from WaEnt04's fields numbered 10, counting down from secsExercise
 * while a label shows whole seconds and a bar shows the share of time left. onCreateView wires the
 * buttons and starts mainTimer. Its ticks, and those of any resume timer, share paused, skipNext
 * and resumeMs with the click handlers. Pause, info and onPause set paused only. Left and right
 * set both flags and leave for ExercisePauseFragment or ExerciseBreakFragment, and an unpaused
 * finish goes to ExerciseBreakFragment through advanceExercise.
 */
package exercise.timer;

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

import app.exercise.pause4.ExercisePauseFragment;
import app.exercise.pause4.ExerciseBreakFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

/**
 * Countdown screen for one exercise, stopped through the paused and skipNext flags that every
 * tick checks before cancelling itself.
 */
public class ExerciseTimerFragmentB extends Fragment {
	private GifImageView gifView;
	private TextView timerText;
	private ProgressBar progressBar;
	private SharedPreferences prefs;
	private TtsSpeaker tts = null;
	/**
	 * True after info, pause, left, right or onPause; only continuar sets it back to false.
	 */
	private boolean paused = false;
	/**
	 * Set by both left and right alongside paused, right before the fragment is swapped out.
	 */
	private boolean skipNext = false;
	/**
	 * Holds the timer started last so continuar can cancel it; stays pointing at a timer even
	 * after it cancels itself.
	 */
	private CountdownTimer countdownTimer;
	/**
	 * Remaining milliseconds copied from each unpaused tick; continuar counts down from this
	 * value, which is still 0 if no tick has run yet.
	 */
	private long resumeMs = 0;
	/**
	 * Parsed from WaEnt04.secsExercise; non-numeric text throws NumberFormatException, and 0 makes
	 * the progress division throw ArithmeticException on the first live tick.
	 */
	private int secsExercise;

	String title;
	String desc;
	String gif;
	String video;
	String title2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

		// Title, text and media come from WaEnt04's static fields at view creation; title2 names
		// what follows and is spoken after the pausa cue.
		title = WaEnt04.title10;
		desc = WaEnt04.desc10;
		gif = WaEnt04.gif10;
		video = WaEnt04.video10;
		title2 = WaEnt04.title11;

		((TextView) view.findViewById(R.id.titulo)).setText(title);

		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		com.bumptech.glide.Glide.with(this).load(gif).into(gifView);

		// Final locals captured by the info listener with the values present at creation time.
		final String titleText = title;
		final String descText = desc;
		final String gifLink = gif;
		final String videoLink = video;

		// Exercise Image
		ImageView imageView = (ImageView) view.findViewById(R.id.ejer10);
		imageView.setImageResource(R.drawable.ic_tool_8);
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = 100;

		LinearLayout info = (LinearLayout) view.findViewById(R.id.info);

		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				// The countdown halts at its next tick while DetailActCls is shown and does not
				// resume on return without continuar.
				paused = true;
				Intent intent = new Intent(getContext(), DetailActCls.class);
				intent.putExtra("titulo", titleText);
				intent.putExtra("desc", descText);
				intent.putExtra("gif", gifLink);
				intent.putExtra("video", videoLink);
				startActivity(intent);
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		secsExercise = Integer.parseInt(WaEnt04.secsExercise);

		// SN weiterMachen
		ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
		continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.startAnimation();
				// Clearing both flags first lets the new timer's ticks update the screen instead
				// of cancelling.
				paused = false;
				skipNext = false;
				// Each resume starts a new timer from resumeMs; the kept old one is cancelled
				// before it starts.
				CountdownTimer continueTimer = new CountdownTimer(resumeMs, 100) {
					@Override
					public void onFinish() {
						// If paused is set after the final tick, the finish is ignored and the
						// screen stays put.
						if (paused || skipNext) return;
						advanceExercise();
					}

					@Override
					public void onTick(long millisUntilFinished) {
						if (paused || skipNext) {
							cancel();
						} else {
							// Seconds are floored by integer division: 4500 ms left displays 4.
							timerText.setText(String.valueOf(millisUntilFinished / 1000));
							// Share of time left on a 0–100 scale: 20 s and 8000 ms left give 8000
							// / 200 = 40.
							progressBar.setProgress((int) (millisUntilFinished / (secsExercise * 10)));
							resumeMs = millisUntilFinished;
						}
					}
				};
				// Cancels any timer still running, so repeated presses leave exactly one ticking,
				// restarted from the last stored resumeMs.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = continueTimer;
				continueTimer.start();
				// Spoken cues are on unless "voz" is stored as false.
				if (prefs.getBoolean("voz", true)) {
					String msg = getResources().getString(R.string.sn_weiter);
					tts.speak(msg);
				}
			}
		});

		// SN Pause
		ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
		pausa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				if (prefs.getBoolean("voz", true)) {
					String msg = getResources().getString(R.string.sn_pause);
					tts.speak(msg);
				}
				paused = true;
			}
		});

		// SN Left
		ImageView left = (ImageView) view.findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flags go up before the swap so the current timer stops at its next tick and
				// never reaches advanceExercise.
				paused = true;
				skipNext = true;
				if (prefs.getBoolean("voz", true)) {
					String announcement = getResources().getString(R.string.pausa);
					// Announces the current exercise's title, unlike the right button, which
					// announces title2.
					tts.speak(announcement + title);
				}
				// Left leads to ExercisePauseFragment, while right and a natural finish lead to
				// ExerciseBreakFragment.
				replaceContent(new ExercisePauseFragment());
			}
		});

		// SN right
		ImageView right = (ImageView) view.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				skipNext = true;
				if (prefs.getBoolean("voz", true)) {
					String announcement = getResources().getString(R.string.pausa);
					tts.speak(announcement + title2);
				}
				replaceContent(new ExerciseBreakFragment());
			}
		});

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// Half-turn rotation makes the bar fill from the opposite end.
		progressBar.setRotation(180f);

		timerText = (TextView) view.findViewById(R.id.timer);

		tts = new TtsSpeaker();
		tts.init(getContext());

		// Full length in milliseconds, e.g. 45 s gives 45000, with 100 passed as the interval.
		CountdownTimer mainTimer = new CountdownTimer(secsExercise * 1000, 100) {
			@Override
			public void onFinish() {
				if (paused || skipNext) return;
				advanceExercise();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (paused || skipNext) {
					cancel();
				} else {
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					progressBar.setProgress((int) (millisUntilFinished / (secsExercise * 10)));
					resumeMs = millisUntilFinished;
				}
			}
		};
		// Stored so continuar can cancel this first timer before starting its own.
		countdownTimer = mainTimer;
		mainTimer.start();

		return view;
	}

	/**
	 * Reached only through an unpaused finish: clears the bar, beeps when "pito" allows, speaks
	 * the pausa cue plus title2 when "voz" allows, then moves to ExerciseBreakFragment.
	 */
	private void advanceExercise() {
		progressBar.setProgress(0);
		if (prefs.getBoolean("pito", true)) {
			AlertSound.playAlert(getContext());
		}
		if (prefs.getBoolean("voz", true)) {
			String next = getResources().getString(R.string.pausa);
			tts.speak(next + title2);
		}
		replaceContent(new ExerciseBreakFragment());
	}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// Halts the countdown at its next tick; onStart does not clear it, so only the resume button
		// restarts timing.
		paused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restarts the gif on each start while paused and the timer stay as they were.
		gifView.startAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
		gifView.stopAnimation();
	}

	/**
	 * Replaces whatever the parent FragmentManager shows in content_main; commit schedules the
	 * change instead of applying it immediately.
	 */
	public void replaceContent(Fragment fragment) {
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.replace(R.id.content_main, fragment);
		transaction.commit();
	}
}
