/*
 * Shows a rest countdown before the exercise whose title, description, GIF and video come from
 * PainEnt03's Ex13 fields. onCreateView fills the layout, wires the buttons and starts a timer of
 * restSecs seconds; its ticks update the seconds text and bar and store remainingMillis. Buttons
 * and onPause set the paused and skipped flags, which every timer callback checks: a flagged timer
 * cancels on its next tick and its finish does nothing. Continue clears the flags and starts a new
 * timer from remainingMillis. An unflagged finish or the right button swaps in
 * ExerciseTimerPage13; the left button swaps in ExerciseTimerPage12.
 */
package app.pause13;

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

import app.exercise33.ExerciseTimerPage12;
import app.exercise33.ExerciseTimerPage13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class ExercisePauseFragment13 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

	/**
	 * Rest length in whole seconds; it sets the first timer's length and divides every progress
	 * value, so it must be positive.
	 */
	private int durationSeconds;

	/**
	 * Set by pause, info, both navigation buttons and onPause; only the continue button clears it.
	 */
	private boolean paused;

	private GifImageView gifView;

	String leftSpeech;
	String title;
	String description;
	String gifUrl;
	String videoUrl;


	/**
	 * Set when leaving by the left or right button, so no running timer can navigate a second time
	 * afterwards.
	 */
	private boolean skipped;
	/**
	 * Most recently started timer, kept so continue can cancel it before starting another.
	 */
	private CountdownTimer countdownTimer;


	private SharedPreferences prefs;

	private TtsSpeaker speaker = null;
    /**
     * Milliseconds left at the last unpaused tick. If pause comes before the first tick it is
     * still 0, and continue then starts a zero-length countdown.
     */
    private long remainingMillis;

	public ExercisePauseFragment13(){
		paused=false;
		skipped=false;
		remainingMillis = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

		// Title of the preceding exercise, spoken when the left button goes back.
		leftSpeech = PainEnt03.titleEx12;


		title=PainEnt03.titleEx13;
		description=PainEnt03.descEx13;
		gifUrl=PainEnt03.gifEx13;
		videoUrl=PainEnt03.videoEx13;

		TextView exname=(TextView) rootView.findViewById(R.id.titulo);
		exname.setText(title);

		gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);

		//Gif loader
		ImageLoader.forFragment(this).load(gifUrl).into(gifView);

		ImageView i1 = (ImageView) rootView.findViewById(R.id.ejer13);
		i1.setImageResource(R.drawable.ic_ejercicios);
		int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);

		i1.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		ViewGroup.LayoutParams param = i1.getLayoutParams();
		// Writes 100 raw pixels, not dp, into the icon's existing layout params.
		param.height=100;

		// Final copies taken now for the anonymous listener; later changes to the fields do not
		// reach the detail screen.
		final String title2 = title;
		final String des= description;
		final String gif=gifUrl;
		final String video=videoUrl;

		((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener( new View.OnClickListener() {

			public void onClick(View v) {
				gifView.stopAnimation();
				// Stops the countdown on its next tick while the detail screen is open; continue
				// resumes it from remainingMillis.
				paused=true;
				Intent i = new Intent(getContext(), DetailActCls.class);
				i.putExtra("titulo",title2);
				i.putExtra("desc",des);
				i.putExtra("gif",gif);
				i.putExtra("video",video);
				startActivity(i);

			}
		});

		TextView txtPausa = (TextView) rootView.findViewById(R.id.textPausa);
		txtPausa.setText(R.string.preparate);

		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		// Throws NumberFormatException unless restSecs is an integer string; "45" gives 45
		// seconds.
		durationSeconds = Integer.parseInt(PainEnt03.restSecs);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		// Rotated half a turn so the bar drains from the opposite side.
		progressBar.setRotation(180);

		timerText = (TextView) rootView.findViewById(R.id.timer);

		speaker = new TtsSpeaker();
		speaker.init(getContext());

		// Multiplied as int, then widened: 45 seconds gives 45000.
		long totalMillis = durationSeconds * 1000;

		ImageView btnPausa = (ImageView) rootView.findViewById(R.id.pausa);

		btnPausa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gifView.stopAnimation();
				paused = true;


				// Speech is on unless the "voz" preference is false; it defaults to true.
				if (prefs.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_pause);
					speaker.speak(text);
				}
			}
		});

		// Previous exercise
		ImageView btnLeft = (ImageView) rootView.findViewById(R.id.left);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both flags are set before replacing, so the running timer cancels and its finish
				// cannot navigate again.
				paused = true;
				skipped = true;

				if (prefs.getBoolean("voz", true)) {
					speaker.speak(leftSpeech);
				}
				replaceFragment(new ExerciseTimerPage12());
			}
		});

		// Next exercise
		ImageView btnRight = (ImageView) rootView.findViewById(R.id.right);
		btnRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				paused = true;
				skipped = true;

				if (prefs.getBoolean("voz", true)) {
					speaker.speak(title);
				}
				replaceFragment(new ExerciseTimerPage13());
			}
		});

		// Resumes the rest countdown from the remaining time
		ImageView btnContinuar = (ImageView) rootView.findViewById(R.id.continuar);
		btnContinuar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (prefs.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_weiter);
					speaker.speak(text);
				}
				gifView.startAnimation();
				paused=false;
				skipped=false;

				// Starts from the saved remaining time. Unlike the first timer, its finish plays
				// no alert and speaks nothing; it only moves on.
				final CountdownTimer timer =new CountdownTimer(remainingMillis, 100) {
					@Override
					public void onFinish() {
						if (paused||skipped) return;
						replaceFragment(new ExerciseTimerPage13());
					}

					@Override
					public void onTick(final long millisUntilFinished) {
						if(paused||skipped){
							cancel();
						}
						else {
							timerText.setText(String.valueOf(millisUntilFinished / 1000));
							// Percent of the rest left: with 45 seconds and 9000 ms remaining,
							// 9000 / 450 = 20.
							int progress = (int) (millisUntilFinished / (durationSeconds * 10));
							progressBar.setProgress(progress);
							remainingMillis = millisUntilFinished;
						}
					}
				};

				// Cancels the predecessor, which could still be running if continue comes within
				// one tick of pause, so two timers never drive the same views.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = timer;
				timer.start();
			}
		});

		final CountdownTimer timer = new CountdownTimer(totalMillis, 100) {
			@Override public void onFinish() {
				// A finish after pausing or leaving must not replace the fragment.
				if (paused||skipped) return;

				// Alert sound is controlled by the "pito" preference, default true.
				if (prefs.getBoolean("pito", true)) {
					AlertSound.playAlert	(getContext());
				}
				if (prefs.getBoolean("voz", true)) {
					speaker.speak(title);
				}
				// Clears the bar, since the last tick may have left a nonzero value.
				progressBar.setProgress(0);
				replaceFragment(new ExerciseTimerPage13());
			}
			@Override public void onTick(final long millisUntilFinished) {
				if(paused||skipped){
					cancel();
				}
				else {
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					int progress = (int) (millisUntilFinished / (durationSeconds * 10));
					progressBar.setProgress(progress);
					remainingMillis = millisUntilFinished;
				}
			}

		};
		countdownTimer = timer;
		timer.start();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		gifView.stopAnimation();
		// Makes the countdown stop itself in the background; onStart restarts only the GIF, so the
		// countdown waits for continue.
		paused=true;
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
	 * Replaces whatever fills R.id.content_main in the parent manager; commit schedules the change
	 * rather than running it at once.
	 */
	public void replaceFragment(Fragment someFragment) {
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

		transaction.replace(R.id.content_main, someFragment);
		transaction.commit();
	}

}
