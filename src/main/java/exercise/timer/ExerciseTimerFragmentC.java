/*
 * Counts down one exercise built from WaEnt04's fields numbered 11, with title12 as the name
 * announced for what comes next, showing whole seconds and a bar of the time left. onCreateView
 * sets up the buttons and starts firstEjerc2. Every timer's ticks check isPaused and isSkipped and
 * record millisRemaining, which a resume timer starts from. Pausing, info and onPause only raise
 * isPaused. Left raises both flags and opens ExerciseBreakFragment, while right and an unpaused
 * finish go to ExercisePauseFragmentOne.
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

import app.exercise.pause4.ExerciseBreakFragment;
import app.exercise.pause4.ExercisePauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

/**
 * Countdown screen for one exercise. A pause never cancels the timer; it stops itself on the first
 * tick after isPaused or isSkipped becomes true, within 100 ms.
 */
public class ExerciseTimerFragmentC extends Fragment {
	private GifImageView gifView;
	private TextView timerText;
	private ProgressBar progressBar;
	/**
	 * Exercise length in seconds from WaEnt04.secsExercise; it must parse as an integer, and 0
	 * would make the progress division throw ArithmeticException.
	 */
	private int seconds;
	private SharedPreferences sharedPreferences;
	private TtsSpeaker tts2 = null;
	/**
	 * Raised by info, pausa, left, right and onPause; lowered only by the resume button.
	 */
	private boolean isPaused = false;
	/**
	 * Raised with isPaused by left and right just before the fragment is replaced; reset only on
	 * resume.
	 */
	private boolean isSkipped = false;
	/**
	 * The timer started last; resume cancels it before replacing it, even if it already cancelled
	 * itself.
	 */
	private CountdownTimer countdownTimer;
	/**
	 * Time left at the latest unpaused tick, where every resume timer starts; 0 before the first
	 * tick.
	 */
	private long millisRemaining = 0;

	String title;
	String desc;
	String gif;
	String video;
	String title2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_clase_ejercicio,
				container, false);
		// Values are copied from WaEnt04's static fields each time the view is created; title2 is
		// spoken after the pausa cue.
		title = WaEnt04.title11;
		desc = WaEnt04.desc11;
		gif = WaEnt04.gif11;
		video = WaEnt04.video11;
		title2 = WaEnt04.title12;

		((TextView) view.findViewById(R.id.titulo)).setText(title);

		// Exercise Gif
		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		com.bumptech.glide.Glide.with(this).load(gif).into(gifView);

		// Final copies for the info listener, fixed at creation time.
		final String fTitle = title;
		final String fDesc = desc;
		final String fGIF = gif;
		final String fVideo = video;

		// Exercise Image
		ImageView img = (ImageView) view.findViewById(R.id.ejer11);
		img.setImageResource(R.drawable.ic_tool_8);
		ViewGroup.LayoutParams params = img.getLayoutParams();
		params.height = 100;

		LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				// Stops timing at the next tick while the detail screen is up; it stays stopped
				// afterwards until resume.
				isPaused = true;
				Intent intent = new Intent(getContext(),
						DetailActCls.class);
				// DetailActCls reads these extras under the keys titulo, desc, gif and video.
				intent.putExtra("titulo", fTitle);
				intent.putExtra("desc", fDesc);
				intent.putExtra("gif", fGIF);
				intent.putExtra("video", fVideo);
				startActivity(intent);
			}
		});


		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		seconds = Integer.parseInt(WaEnt04.secsExercise);


		// SN weiterMachen
		ImageView estadoPausa = (ImageView) view
				.findViewById(R.id.continuar);
		estadoPausa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.startAnimation();
				// Flags drop before the new timer starts, so its ticks update the screen rather
				// than cancel.
				isPaused = false;
				isSkipped = false;
				// A new timer per resume; the earlier one is cancelled first.
				CountdownTimer ejerc2 = new CountdownTimer(millisRemaining,
						100L) {
					@Override
					public void onFinish() {
						// A pause arriving between the last tick and the end keeps the screen from
						// advancing.
						if (isPaused || isSkipped) return;
						nextEjer2();
					}

					@Override
					public void onTick(long millisUntilFinished) {
						if (isPaused || isSkipped) {
							cancel();
						} else {
							// Floor division: 9999 ms left shows 9.
							timerText.setText(String
									.valueOf(millisUntilFinished / 1000));
							// Percent remaining: with seconds 60 and 30000 ms left, 30000 / 600 =
							// 50.
							progressBar
									.setProgress((int) (millisUntilFinished / (seconds * 10)));
							millisRemaining = millisUntilFinished;
						}
					}
				};
				// Cancelling here means a resume while one timer runs never leaves two ticking;
				// the new one starts from the last stored tick.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = ejerc2;
				ejerc2.start();
				// Every spoken cue depends on "voz", true unless stored otherwise.
				if (sharedPreferences.getBoolean("voz", true)) {
					String sn = getResources().getString(
							R.string.sn_weiter);
					tts2.speak(sn);
				}
			}
		});

		// SN Pause
		ImageView pausa = (ImageView) view
				.findViewById(R.id.pausa);
		pausa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				if (sharedPreferences.getBoolean("voz", true)) {
					String sn = getResources().getString(
							R.string.sn_pause);
					tts2.speak(sn);
				}
				isPaused = true;
			}
		});

		// SN Left
		ImageView left = (ImageView) view
				.findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flags are raised before the swap so the running timer cancels on its next tick
				// and its finish cannot call nextEjer2.
				isPaused = true;
				isSkipped = true;
				if (sharedPreferences.getBoolean("voz", true)) {
					String sn = getResources().getString(
							R.string.pausa);
					// Speaks the current exercise's title; the right button speaks title2 instead.
					tts2.speak(sn + title);

				}
				replaceContent(new ExerciseBreakFragment());

			}
		});

		// SN right
		ImageView right = (ImageView) view
				.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flag order as left, for the same reason, but this path announces title2 and
				// opens ExercisePauseFragmentOne.
				isPaused = true;
				isSkipped = true;
				if (sharedPreferences.getBoolean("voz", true)) {
					String sn = getResources().getString(
							R.string.pausa);
					tts2.speak(sn + title2);
				}
				replaceContent(new ExercisePauseFragmentOne());

			}
		});


		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// Rotated 180 degrees so the fill is drawn from the other end.
		progressBar.setRotation(180f);

		timerText = (TextView) view.findViewById(R.id.timer);

		tts2 = new TtsSpeaker();
		tts2.init(getContext());

		// Full length in milliseconds, e.g. 60 s gives 60000.
		CountdownTimer firstEjerc2 = new CountdownTimer(seconds * 1000, 100L) {
			@Override
			public void onFinish() {
				if (isPaused || isSkipped) return;
				nextEjer2();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (isPaused || isSkipped) {
					cancel();
				} else {
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					progressBar
							.setProgress((int) (millisUntilFinished / (seconds * 10)));
					millisRemaining = millisUntilFinished;
				}
			}
		};
		// Kept so the first resume can cancel this timer.
		countdownTimer = firstEjerc2;
		firstEjerc2.start();

		return view;
	}

	/**
	 * Called only from an unpaused finish: empties the bar, beeps when "pito" allows, speaks the
	 * pausa cue with title2 when "voz" allows, then shows ExercisePauseFragmentOne.
	 */
	private void nextEjer2() {
		progressBar.setProgress(0);

		if (sharedPreferences.getBoolean("pito", true)) {
			AlertSound.playAlert(getContext());
		}
		if (sharedPreferences.getBoolean("voz", true)) {
			String sn = getResources().getString(R.string.pausa);
			tts2.speak(sn + title2);
		}
		replaceContent(new ExercisePauseFragmentOne());
	}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// Stops the countdown at its next tick; onStart leaves it set, so timing resumes only from the
		// resume button.
		isPaused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resumes the gif on every start while isPaused and the timer stay unchanged.
		gifView.startAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
		gifView.stopAnimation();
	}

	/**
	 * Puts the given fragment into content_main of the parent FragmentManager; commit schedules
	 * the swap rather than applying it at once.
	 */
	public void replaceContent(Fragment fragment) {
		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.content_main, fragment);
		ft.commit();
	}

}
