/*
 * Runs the eighth exercise's timed screen. onCreateView loads its title and GIF from M04Act and
 * counts down M04Act.defaultExerciseSecs seconds. Each 100 ms tick refreshes the seconds label and
 * progress bar and records remainingMillis. The paused and navigating flags, shared by every
 * listener, stop ticks and suppress the finish handler, while continue starts a fresh timer from
 * the recorded time. Finishing or the right arrow leads to ExercisePause9Fragment and the left
 * arrow to ExercisePause8Fragment, with optional speech and alert sound.
 */
package exercise;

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

import app.exercise.pause10.ExercisePause8Fragment;
import app.exercise.pause10.ExercisePause9Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimer8Fragment extends Fragment {

	private TtsSpeaker speechHelper = null;
	private ProgressBar progressBar;
	private TextView timerText;
	private GifImageView gifView;
	private int durationSeconds;
	private SharedPreferences preferences;
	/**
	 * Raised by pause, info, both arrows and onPause, and lowered only by continue. While it is
	 * raised, a tick cancels the timer and onFinish does nothing.
	 */
	private boolean paused = false;
	/**
	 * Raised only by the arrow buttons, before they replace the fragment. It keeps a finish that
	 * comes later from navigating again.
	 */
	private boolean navigating = false;
	private CountdownTimer countdownTimer;
	/**
	 * Time left at the last tick that updated the views, in milliseconds. It is 0 before any tick
	 * and is the starting point for continue.
	 */
	private long remainingMillis = 0;
	String exerciseTitle,exerciseDescription, gifUrl, videoUrl, pauseAudioText;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

		exerciseTitle = M04Act.exerciseTitle8;
		exerciseDescription = M04Act.exerciseDesc8;
		gifUrl = M04Act.exerciseGif8;
		videoUrl = M04Act.exerciseVideo8;
		pauseAudioText = M04Act.exerciseTitle9;

		((TextView) view.findViewById(R.id.titulo)).setText(exerciseTitle);

		gifView = view.findViewById(R.id.gifImageView);
		ImageLoader.with(this).load(gifUrl).into(gifView);

		// Final locals captured by the info listener.
		final String title = exerciseTitle, description = exerciseDescription, gif = gifUrl, video = videoUrl;
		final ImageView ejer = view.findViewById(R.id.ejer8);
		ejer.setImageResource(R.drawable.ic_tool_8);
		// The value is in pixels and is set on the existing layout params.
		ejer.getLayoutParams().height = 100;

		((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gifView.stopAnimation();
				paused = true;
				Intent intent = new Intent(getContext(), DetailActCls.class);
				intent.putExtra("titulo", title);
				intent.putExtra("desc", description);
				intent.putExtra("gif", gif);
				intent.putExtra("video", video);
				startActivity(intent);
			}
		});

		preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		// 获取默认设置的秒数
		String secondsStr = M04Act.defaultExerciseSecs;
		// A non-integer string makes parseInt throw. Zero is also unusable, since each tick
		// divides by durationSeconds * 10.
		durationSeconds = Integer.parseInt(secondsStr);

		// 连续按钮
		ImageView continuar = view.findViewById(R.id.continuar);
		continuar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.startAnimation();
				paused = false;
				navigating = false;

				// Continues where the last tick left off. For example, pausing at 8200 ms
				// continues from 8200, not from the full duration.
				long startMillis = remainingMillis;
				// Drops any previous timer so only one timer writes to the views.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = new CountdownTimer(startMillis, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
						if (!paused && !navigating) {
							// Truncating division: 8999 ms displays 8.
							timerText.setText(String.valueOf(millisUntilFinished / 1000));
							// Percentage left. With 20 seconds and 5000 ms left: 5000 / (20 * 10)
							// = 25.
							int progress = (int) (millisUntilFinished / (durationSeconds * 10));
							progressBar.setProgress(progress);
							remainingMillis = millisUntilFinished;
						} else {
							// Pausing or navigating is only noticed here, on the tick after the
							// flag is set.
							cancel();
						}
					}

					@Override
					public void onFinish() {
						// Stops a timer that ends after an arrow press from replacing the fragment
						// a second time.
						if (paused || navigating) return;
						onTimerFinished();
					}
				}.start();

				// Speech defaults to on, because getBoolean returns true when "voz" is absent.
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_weiter);
					speechHelper.speak(text);
				}
			}
		});

		// 暂停按钮
		ImageView pausa = view.findViewById(R.id.pausa);
		pausa.setOnClickListener(new View.OnClickListener() {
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
		// 返回箭头按钮
		ImageView left = view.findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				navigating = true;
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.pausa);
					speechHelper.speak(text + exerciseTitle);
				}
				// Announces the current exercise, whereas the right arrow and the finish path
				// announce the next one.
				replaceFragment(new ExercisePause8Fragment());
			}
		});
		// 前进箭头按钮
		ImageView right = view.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				navigating = true;
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.pausa);
					speechHelper.speak(text + pauseAudioText);
				}
				replaceFragment(new ExercisePause9Fragment());
			}
		});

		progressBar = view.findViewById(R.id.progressBar);
		// Rotating 180 degrees reverses the direction in which the bar fills.
		progressBar.setRotation(180);
		timerText = view.findViewById(R.id.timer);

		// 初始化TTS
		speechHelper = new TtsSpeaker();
		// Listeners assigned earlier call speechHelper. They can only fire after onCreateView
		// returns, once this line has run.
		speechHelper.init(getContext());

		// The initial run covers the whole duration, for example 20 s gives 20000 ms.
		long startMillis = durationSeconds * 1000;
		countdownTimer = new CountdownTimer(startMillis, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (!paused && !navigating) {
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					int progress = (int) (millisUntilFinished / (durationSeconds * 10));
					progressBar.setProgress(progress);
					remainingMillis = millisUntilFinished;
				} else {
					cancel();
				}
			}

			@Override
			public void onFinish() {
				if (paused || navigating) return;
				onTimerFinished();
			}
		}.start();

		return view;
	}

	/**
	 * Runs only when onFinish sees both flags clear. It empties the bar, plays the alert unless
	 * "pito" is false, speaks the next title and navigates.
	 */
	private void onTimerFinished() {
		progressBar.setProgress(0);
		// 播放提示音
		if (preferences.getBoolean("pito", true)) {
			AlertSound.playAlert(getContext());
		}
		// 进入休息界面
		if (preferences.getBoolean("voz", true)) {
			String text = getResources().getString(R.string.pausa);
			speechHelper.speak(text + pauseAudioText);
		}
		replaceFragment(new ExercisePause9Fragment());
	}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// The onStart override does not clear this flag, so counting resumes only through the continue
		// button.
		paused = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resumes only the animation. The countdown stays paused from onPause.
		gifView.startAnimation();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		gifView.stopAnimation();
	}

	/**
	 * Replaces whatever is in content_main through the parent fragment manager. The commit is
	 * queued, not applied immediately.
	 */
	public void replaceFragment(Fragment newFragment) {
		androidx.fragment.app.FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.content_main, newFragment);
		ft.commit();
	}
}
