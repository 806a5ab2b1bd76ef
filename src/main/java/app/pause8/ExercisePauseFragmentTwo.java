/*
 * Counts down a rest period before the next exercise, showing that exercise's title and GIF taken
 * from static CoolEnt01 fields, with controls for pause, resume, back, skip and details.
 * onCreateView sets up all controls and starts a timer from restSeconds that ticks every 100 ms
 * and updates a seconds label and a percentage progress bar. The paused and skipped flags link the
 * handlers and both timers: when either is true, the next tick cancels the timer and onFinish does
 * nothing. Resume clears them and builds a new timer from remainingMillis. Reaching zero without
 * interruption may beep and speak the title, then shows ExerciseFragmentC.
 */
package app.pause8;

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

import app.exercise21.ExerciseFragmentB;
import app.exercise21.ExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExercisePauseFragmentTwo extends Fragment {
	private GifImageView gifView;
	String gifUrl;
	String videoUrl;
	String title, description;
	private SharedPreferences prefs;
	private TextView timer;
	private ProgressBar progressBar;
	private int seconds;

	private TtsSpeaker speechHelper = null;
	/**
	 * Checked by every tick, so a pause from any control or from onPause stops counting on the
	 * following tick.
	 */
	private boolean paused = false;
	private boolean skipped = false;
	private CountdownTimer countdownTimer;
	/**
	 * Holds the latest time left from an unpaused tick; resume starts its timer from here. It is 0
	 * until the first tick.
	 */
	private long remainingMillis = 0;

	String previousTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause,container, false);

		// The back control speaks previousTitle; the other fields belong to the exercise that
		// follows this rest.
		previousTitle = CoolEnt01.title10;
		title = CoolEnt01.title11;
		description = CoolEnt01.desc11;
		gifUrl = CoolEnt01.gifUrl11;
		videoUrl = CoolEnt01.videoUrl11;
		
		TextView title1 = (TextView) v.findViewById(R.id.titulo);
		title1.setText(title);

		this.gifView = (GifImageView) v.findViewById(R.id.gifImageView);

		ImageLoader.with(this).load(gifUrl).into(gifView);

		ImageView ejer = (ImageView) v.findViewById(R.id.ejer11);
		ejer.setImageResource(R.drawable.ic_ejercicios);
		ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),PorterDuff.Mode.SRC_IN);
		ejer.getLayoutParams().height = 100;

		// Values sent to the detail screen as Intent extras.
		final String title2 = title;
		final String description2 = description;
		final String gifUrl2 = gifUrl;
		final String videoUrl2 = videoUrl;
		LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gifView.stopAnimation();
				// Halts the rest timer at its next tick while details are open; the resume button
				// restarts it.
				paused = true;
				Intent i = new Intent(getContext(), DetailActCls.class);
				i.putExtra("titulo", title2);
				i.putExtra("desc", description2);
				i.putExtra("gif", gifUrl2);
				i.putExtra("video", videoUrl2);
				startActivity(i);
			}
		});

		TextView title3 = (TextView) v.findViewById(R.id.textPausa);
		title3.setText(R.string.preparate);
		
		//Estableciendo el tiempo 
		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		// parseInt throws NumberFormatException for a non-integer restSeconds. For example, "15"
		// gives milis = 15000.
		seconds = Integer.parseInt(CoolEnt01.restSeconds);
		//Barra de progreso
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		// Rotated 180 degrees so the bar shrinks from the other side.
		progressBar.setRotation(180);		
		// Timer
		timer = (TextView) v.findViewById(R.id.timer);
		
		// Inicializar TTS
		speechHelper = new TtsSpeaker();
		speechHelper.init(getContext());
		long milis = seconds * 1000;
		
		ImageView pausa = (ImageView) v.findViewById(R.id.pausa);
		pausa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gifView.stopAnimation();
				paused = true;
				if (prefs.getBoolean("voz", true)) {
					String snPause = getResources().getString(R.string.sn_pause);
					speechHelper.speak(snPause);
				}
			}
		});

		ImageView left = (ImageView) v.findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				// Setting both flags keeps the running timer from navigating again once this
				// fragment is replaced.
				skipped = true;
				if (prefs.getBoolean("voz", true)) {
					speechHelper.speak(previousTitle);
				}
				showFragment(new ExerciseFragmentB());
			}
		});
		ImageView right = (ImageView) v.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				skipped = true;
				if (prefs.getBoolean("voz", true)) {
					speechHelper.speak(title);
				}
				showFragment(new ExerciseFragmentC());
			}
		});

		ImageView resume = (ImageView) v.findViewById(R.id.continuar);
		resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (prefs.getBoolean("voz", true)) {
					String snWeiter = getResources().getString(R.string.sn_weiter);
					speechHelper.speak(snWeiter);
				}
				gifView.startAnimation();
				paused = false;
				skipped = false;
				// Cancels the earlier timer so two timers never tick or navigate together.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = new CountdownTimer(remainingMillis, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
						if (!paused && !skipped) {
							timer.setText(String.valueOf(millisUntilFinished/1000));
							// Percentage of rest left: seconds = 15 and 9000 ms left give 9000 /
							// 150 = 60.
							int progress = (int) (millisUntilFinished / (seconds * 10));
							progressBar.setProgress(progress);
							remainingMillis = millisUntilFinished;
						}else {
							cancel(); // cancelar el temporizador si se est√° pausando o saltando
						}
					}
					// On finish, this resumed timer moves on without the alert, the spoken title
					// or setting the bar to 0.
					@Override
					public void onFinish() {
						if (paused || skipped) return;
						showFragment(new ExerciseFragmentC());
					}
				}.start();
			}
		});
		
		countdownTimer = new CountdownTimer(milis, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (!paused && !skipped) {
				// Integer division truncates to whole seconds: 14950 ms shows 14.
				timer.setText(String.valueOf(millisUntilFinished/1000));
				int progress = (int) (millisUntilFinished / (seconds * 10));
				progressBar.setProgress(progress);
				remainingMillis = millisUntilFinished;
				} else {
					cancel(); // cancelar el temporizador si se pausa o se omite
				}
			}
			@Override
			public void onFinish() {
				if (paused || skipped) return;
				// Both keys default to true, so the beep and the speech happen unless switched
				// off.
				if (prefs.getBoolean("pito", true)) {
					AlertSound.playAlert(getContext());
				}
				if (prefs.getBoolean("voz", true)) {
					speechHelper.speak(title);
				}
				progressBar.setProgress(0);
				showFragment(new ExerciseFragmentC());
			}
		}.start();

		return v;
		}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// Leaving the screen stops the countdown at the next tick; onStart restarts only the GIF,
		// so the user must press resume.
		paused = true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		gifView.startAnimation();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		gifView.stopAnimation();
	}
	
	/**
	 * Puts the given fragment into content_main of the parent manager; no back-stack entry is
	 * added here.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.content_main, fragment);
		ft.commit();
	}
}
