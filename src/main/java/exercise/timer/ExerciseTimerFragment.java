/*
 * Runs a countdown for one exercise whose title, description, gif, video and length come from
 * static fields of WaEnt04, showing whole seconds left and a progress bar, then replaces itself
 * with PauseFragmentSecond when time runs out. onCreateView wires every button and starts the
 * first CountdownTimer. Its tick and finish callbacks read the shared paused and skipping flags,
 * and each live tick stores the time left in remainingMillis. The pause, left and info buttons and
 * onPause only set paused. The resume button clears both flags and starts a new timer from
 * remainingMillis.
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

import app.exercise.pause4.PauseFragmentSecond;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

/**
 * Countdown screen for one exercise. Apart from continue's cancel, the paused and skipping flags
 * are the only way to stop one: each tick checks them and cancels, up to 100 ms after they are
 * set.
 */
public class ExerciseTimerFragment extends Fragment {
	/**
	 * Exercise length in whole seconds, parsed once from WaEnt04.secsExercise; the progress
	 * formula divides by ten times this value, so a 0 here makes that long division throw
	 * ArithmeticException on the first live tick.
	 */
	private int durationSeconds;
	private GifImageView gifView;
	private TextView timerText;
	private ProgressBar progressBar;
	private SharedPreferences preferences;
	private TtsSpeaker speechHelper = null;
	/**
	 * Set by the info, pause, left and right buttons and by onPause; cleared only by the resume
	 * button.
	 */
	private boolean paused = false;
	/**
	 * Set only by the right button, always together with paused, just before this fragment is
	 * replaced.
	 */
	private boolean skipping = false;
	/**
	 * Most recently started timer, kept so resume can cancel it before starting another; a timer
	 * that cancelled itself stays referenced here.
	 */
	private CountdownTimer countdownTimer;
	/**
	 * Milliseconds left as of the last tick that ran unpaused, and the start point of every resume
	 * timer; it stays 0 until the first live tick.
	 */
	private long remainingMillis = 0;

	String title;
	String description;
	String gifUrl;
	String videoUrl;
	String spokenName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

		// The exercise data is read from WaEnt04's static fields each time the view is built;
		// spokenName is appended to the pausa cue when moving on.
		title = WaEnt04.title1;
		description = WaEnt04.desc1;
		gifUrl = WaEnt04.gif1;
		videoUrl = WaEnt04.video1;
		spokenName = WaEnt04.title2;

		((TextView) rootView.findViewById(R.id.titulo)).setText(title);

		gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
		com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

		// Final copies captured by the info listener, holding the values present when the view was
		// built.
		final String titleText = title;
		final String descText = description;
		final String gifLink = gifUrl;
		final String videoLink = videoUrl;

		// Exercise Image
		final ImageView exerciseImage = (ImageView) rootView.findViewById(R.id.ejer1);
		exerciseImage.setImageResource(R.drawable.ic_tool_8);
		ViewGroup.LayoutParams layoutParams = exerciseImage.getLayoutParams();
		layoutParams.height = 100;
		layoutParams.height = 100;

		LinearLayout infoButton = (LinearLayout) rootView.findViewById(R.id.info);
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				// Stops the countdown at its next tick while the detail screen is open; returning
				// leaves it stopped until resume is pressed.
				paused = true;
				// The detail screen gets the text and media under the keys titulo, desc, gif and
				// video.
				Intent detailIntent = new Intent(getContext(), DetailActCls.class);
				detailIntent.putExtra("titulo", titleText);
				detailIntent.putExtra("desc", descText);
				detailIntent.putExtra("gif", gifLink);
				detailIntent.putExtra("video", videoLink);
				startActivity(detailIntent);
			}
		});

		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Throws NumberFormatException if secsExercise is not an integer string.
		durationSeconds = Integer.parseInt(WaEnt04.secsExercise);

		// SN weiterMachen
		ImageView resumeButton = (ImageView) rootView.findViewById(R.id.continuar);
		resumeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.startAnimation();
				// Both flags are cleared before the new timer starts, so its first tick passes the
				// check instead of cancelling.
				paused = false;
				skipping = false;
				// A fresh timer on each resume; the previous one cancelled itself once paused was
				// set, or is cancelled below.
				CountdownTimer resumeTimer = new CountdownTimer(remainingMillis, 100L) {
					@Override
					public void onFinish() {
						// Covers a pause that lands after the last tick but before the end, so the
						// screen does not advance while paused.
						if (paused || skipping) return;
						advanceToNext();
					}

					@Override
					public void onTick(long millisUntilFinished) {
						if (paused || skipping) {
							cancel();
						} else {
							// Integer division floors, so 2999 ms left shows 2.
							timerText.setText(String.valueOf(millisUntilFinished / 1000));
							// Percent of the exercise still left: with durationSeconds 30 and
							// 15000 ms left, 15000 / (30 * 10) = 50.
							int progress = (int) (millisUntilFinished / (durationSeconds * 10));
							progressBar.setProgress(progress);
							// Only live ticks write this, so once paused it keeps the value from
							// the last tick before the pause.
							remainingMillis = millisUntilFinished;
						}
					}
				};
				// Pressing resume while a timer still runs cancels it, so two timers never tick at
				// once; the restart begins from the last recorded tick.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = resumeTimer;
				resumeTimer.start();
				// The "voz" preference, true by default, gates every spoken cue; "pito" gates only
				// the beep in advanceToNext.
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_weiter);
					speechHelper.speak(text);
				}
			}
		});

		// SN Pause
		ImageView pauseButton = (ImageView) rootView.findViewById(R.id.pausa);
		pauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_pause);
					speechHelper.speak(text);
				}
				paused = true;
			}
		});

		// SN Left
		ImageView leftButton = (ImageView) rootView.findViewById(R.id.left);
		// Does exactly what the pause button does: stops the gif, speaks the same cue and sets
		// paused.
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_pause);
					speechHelper.speak(text);
				}
				paused = true;
			}
		});

		// SN right
		ImageView rightButton = (ImageView) rootView.findViewById(R.id.right);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are set before the replacement so the running timer cancels on its
				// next tick and its onFinish cannot replace the screen a second time.
				paused = true;
				skipping = true;
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.pausa);
					// The pausa string is followed directly by spokenName, with no separator added
					// here.
					speechHelper.speak(text + spokenName);
				}
				replaceContent(new PauseFragmentSecond());
			}
		});
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		// Turned half a turn so the bar's fill runs from the opposite end.
		progressBar.setRotation(180f);

		timerText = (TextView) rootView.findViewById(R.id.timer);

		speechHelper = new TtsSpeaker();
		speechHelper.init(getContext());

		// Starts from the full length in milliseconds, e.g. 30 s gives 30000.
		CountdownTimer initialTimer = new CountdownTimer(durationSeconds * 1000, 100L) {
			@Override
			public void onFinish() {
				if (paused || skipping) return;
				advanceToNext();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (paused || skipping) {
					cancel();
				} else {
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					int progress = (int) (millisUntilFinished / (durationSeconds * 10));
					progressBar.setProgress(progress);
					remainingMillis = millisUntilFinished;
				}
			}
		};
		countdownTimer = initialTimer;
		initialTimer.start();

		return rootView;
	}

	/**
	 * Runs only from an unpaused onFinish: empties the bar, beeps and speaks when their
	 * preferences allow, then replaces this fragment.
	 */
	private void advanceToNext() {
		progressBar.setProgress(0);
		if (preferences.getBoolean("pito", true)) {
			AlertSound.playAlert(getContext());
		}
		if (preferences.getBoolean("voz", true)) {
			String announcement = getResources().getString(R.string.pausa);
			speechHelper.speak(announcement + spokenName);
		}
		replaceContent(new PauseFragmentSecond());
	}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// Stops the countdown at its next tick; only the resume button clears this, so onStart does not
		// restart the timer.
		paused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restarts the gif on every start, but changes neither paused nor the timer.
		gifView.startAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
		gifView.stopAnimation();
	}

	/**
	 * Swaps the fragment in content_main through the parent FragmentManager; the commit is
	 * scheduled rather than applied before this method returns.
	 */
	public void replaceContent(Fragment fragment) {
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.replace(R.id.content_main, fragment);
		transaction.commit();
	}
}
