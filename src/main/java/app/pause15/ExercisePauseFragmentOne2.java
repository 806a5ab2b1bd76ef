/*
 * Runs the rest countdown for the title05 entry of the CoolEnt07 cool-down data, then replaces
 * itself with CoolDownExerciseFragmentB. onCreateView does all the setup: it fills the pause
 * layout with the entry's title and GIF, wires the buttons and starts the first CountdownTimer
 * over CoolEnt07.restSecs seconds. The listeners, both timers and onPause share state through the
 * paused, skipped and remainingMillis fields. Pause, the info panel and onPause set paused, and
 * left and right also set skipped. Continue clears both flags and starts a new timer from
 * remainingMillis.
 */
package app.pause15;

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

import app.cooldown.CoolDownExerciseFragmentA;
import app.cooldown.CoolDownExerciseFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class ExercisePauseFragmentOne2 extends Fragment {
	private GifImageView gifImage;
	/**
	 * Filled from CoolEnt07 in onCreateView. spokenTitle is the title04 entry and only the left
	 * button speaks it, while title is spoken by the right button and when the rest ends.
	 */
	String spokenTitle, title, description, gifUrl, videoUrl;

    /**
     * Rest length parsed from CoolEnt07.restSecs. It sets the first timer's length, and times 10
     * it is the divisor that turns the remaining milliseconds into a percentage.
     */
    private int durationSeconds;
	private TextView timerText;
	private ProgressBar progressBar;
	private SharedPreferences prefs;
	private TtsSpeaker speaker = null;
	/**
	 * Setting this does not stop a timer by itself. The next tick that sees it cancels the timer,
	 * and a finish that sees it returns without navigating.
	 */
	private boolean paused = false;
	private boolean skipped = false; // set when the user jumps to another exercise
	private CountdownTimer countdownTimer;
	/**
	 * Milliseconds left at the last tick that ran unpaused, which continue uses as its new start.
	 * It is still 0 if continue is pressed before any tick has run.
	 */
	private long remainingMillis = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause,
				container, false);
		// Exercise data of the cool-down routine
		spokenTitle = CoolEnt07.title04;
		title = CoolEnt07.title05;
		description = CoolEnt07.desc05;
		gifUrl = CoolEnt07.gifUrl05;
		videoUrl = CoolEnt07.video05;

		TextView tv1 = rootView.findViewById(R.id.titulo);
		tv1.setText(title);
		gifImage = (GifImageView) rootView
				.findViewById(R.id.gifImageView);
		ImageLoader.with(this).load(gifUrl).into(gifImage);

		ImageView ejer5 = rootView.findViewById(R.id.ejer5);
		ejer5.setImageResource(R.drawable.ic_ejercicios);
		int color5 = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
		ejer5.setColorFilter(color5, PorterDuff.Mode.SRC_IN);
		ViewGroup.LayoutParams params5=ejer5.getLayoutParams();
		params5.height = 100;

		LinearLayout ly = rootView.findViewById(R.id.info);

		String titleToSend = title;
		String descToSend = description;
		String gifToSend = gifUrl;
		String videoUrlSend = videoUrl;

		ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifImage.stopAnimation();
				paused = true; // pause after click
				// Starting DetailActCls also runs this fragment's onPause, so when the user comes
				// back the countdown stays stopped until continue is pressed.
				Intent intent = new Intent(getContext(), DetailActCls.class);
				intent.putExtra("titulo", titleToSend);
				intent.putExtra("desc", descToSend);
				intent.putExtra("gif", gifToSend);
				intent.putExtra("video", videoUrlSend);
				startActivity(intent);
			}
		});

		TextView pausail = (TextView) rootView
				.findViewById(R.id.textPausa);
		pausail.setText(R.string.preparate);

		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		durationSeconds = Integer.parseInt(CoolEnt07.restSecs);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		progressBar.setRotation(180f);
		timerText = (TextView) rootView.findViewById(R.id.timer);

		// Initialize text-to-speech (one instance)
		speaker = new TtsSpeaker();
		speaker.init(getContext());

		// Timer
		long totalDuration = durationSeconds * 1000;

		ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
		pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String sayPause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sayPause);
                }
            }
        });

		ImageView left = (ImageView) rootView.findViewById(R.id.left);
		// Setting skipped as well as paused makes both the tick and the finish of the running
		// timer return early, so no timer can navigate after this jump to
		// CoolDownExerciseFragmentA.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				skipped = true;
				if (prefs.getBoolean("voz", true)) {
					speaker.speak(spokenTitle);
				}
				navigateTo(new CoolDownExerciseFragmentA());
			}
		});

		ImageView right = (ImageView) rootView.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				skipped = true;
				if (prefs.getBoolean("voz", true)) {
					speaker.speak(title);
				}
				navigateTo(new CoolDownExerciseFragmentB());
			}
		});

		ImageView ok = (ImageView) rootView.findViewById(R.id.continuar);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prefs.getBoolean("voz", true)) {
					String sayWeiter = getResources().getString(R.string.sn_weiter);
					speaker.speak(sayWeiter);
				}

				gifImage.startAnimation();
				paused = false;
				skipped = false;

				// Cancelling first keeps two timers from writing the shared fields. That would
				// happen if continue followed pause before the old timer's next tick could cancel
				// it.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = new CountdownTimer(remainingMillis, 100) {
					@Override
					public void onFinish() {
						if (paused || skipped) return;
						navigateTo(new CoolDownExerciseFragmentB());
					}

					@Override
					public void onTick(long millisUntilFinished) {
						if (paused || skipped) {
							this.cancel();
							return;
						}

						long secondsLeft = millisUntilFinished / 1000;
						timerText.setText(String.valueOf(secondsLeft));
						// Percent of the rest left. For a 15-second rest the divisor is 150, so
						// 15000 ms gives 100, 7500 gives 50 and anything under 150 gives 0.
						int progressTimer = (int) (millisUntilFinished / (durationSeconds * 10));
						progressBar.setProgress(progressTimer);
						remainingMillis = millisUntilFinished;
					}
				}.start();
			}
		});

		// Apart from continue's cancel, setting paused or skipped is the only way to stop
		// it.
		countdownTimer = new CountdownTimer(totalDuration, 100) {
			@Override
			public void onFinish() {
				// Returns when paused or skipped, so a finish that arrives after a jump or a pause
				// does not replace the screen.
				if (paused || skipped) return;
				if (prefs.getBoolean("pito", true)) {
					AlertSound.playAlert(getContext());
				}
				if (prefs.getBoolean("voz", true)) {
					speaker.speak(title);
				}
				progressBar.setProgress(0);
				navigateTo(new CoolDownExerciseFragmentB());
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (paused || skipped) {
					this.cancel();
					return;
				}
				long secondsLeft = millisUntilFinished / 1000;
				timerText.setText(String.valueOf(secondsLeft));

				int progress = (int) (millisUntilFinished / (durationSeconds * 10));
				progressBar.setProgress(progress);
				remainingMillis = millisUntilFinished;
			}
		}.start();

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		gifImage.stopAnimation();
		paused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		gifImage.startAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
		gifImage.stopAnimation();
	}

	/**
	 * Swaps content_main for the given fragment through the parent fragment manager, without
	 * adding a back-stack entry. commit applies the change asynchronously.
	 */
	public void navigateTo(Fragment fragment) {
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		transaction.replace(R.id.content_main, fragment);
		transaction.commit();
	}
}
