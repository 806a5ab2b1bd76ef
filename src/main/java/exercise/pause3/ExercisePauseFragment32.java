/*
 * Shows the rest screen before the ninth exercise, taking its title, description, GIF and video
 * from WaEnt06's ex09 fields. It counts down restSeconds seconds, showing whole seconds and a 0 to
 * 100 progress value. At the end, it optionally sounds an alert and speaks the title, then
 * replaces itself with ExerciseTimerFragmentNine. Pausing, opening the detail screen, either arrow
 * or the fragment pausing all set flags that a running countdown obeys on its next tick. Continue
 * starts a fresh countdown from leftMillis, which each tick updates with the time that remained.
 */
package exercise.pause3;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.timer.ExerciseTimerFragmentEight;
import app.exercise.timer.ExerciseTimerFragmentNine;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExercisePauseFragment32 extends Fragment{

	private TtsSpeaker speaker = null;

	private ProgressBar progressBar;

	private TextView timerText;

	private GifImageView gifImageView;

	private SharedPreferences prefs;


	/**
	 * Rest duration in seconds from WaEnt06.restSeconds. It must be a positive integer, because
	 * parseInt rejects other text and the progress value is divided by pausaTime * 10.
	 */
	private int pausaTime;

	/**
	 * Running countdowns only stop on these flags in a tick, so a pause or arrow press takes effect
	 * within one 100 ms interval.
	 */
	private boolean isPaused = false;
	/**
	 * Marks that an arrow was pressed and the fragment is being replaced, so neither countdown's
	 * onFinish navigates again.
	 */
	private boolean leftRightClicked = false;
	/**
	 * Kept so that continue can cancel the current countdown before assigning a new one.
	 */
	private CountdownTimer countdownTimer;

	String title, previousTitle,gif, video, desc;

	/**
	 * The time remaining at the latest tick. A countdown resumed before any tick would run for 0
	 * ms.
	 */
	private long leftMillis = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


		// previousTitle comes from ex08 for the left arrow's announcement. The rest of the screen
		// describes ex09.
		previousTitle = WaEnt06.ex08Title;
		title = WaEnt06.ex09Title;
		desc = WaEnt06.ex09Desc;
		gif = WaEnt06.ex09Gif;
		video = WaEnt06.ex09Video;


		TextView titulo = (TextView) view.findViewById(R.id.titulo);
		titulo.setText(title);

		gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
		ImageLoader.with(this)
				.load(gif)
				.into(gifImageView);

		ImageView iView = (ImageView) view.findViewById(R.id.ejer9);
		iView.setImageResource(R.drawable.ic_ejercicios);
		iView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
		// A pixel value, so the icon's physical size varies across screen densities.
		iView.getLayoutParams().height = 100;


		// Snapshots passed as intent extras by the info listener.
		final String title = this.title;
		final String desc = this.desc;
		final String gif = this.gif;
		final String video = this.video;

		LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
		info.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				gifImageView.stopAnimation();

				// The detail activity is shown with the countdown stopped. Nothing restarts it on
				// return except continue.
				isPaused = true;
				Intent intent = new Intent(getContext(), DetailActCls.class);
				intent.putExtra("titulo", title);
				intent.putExtra("desc", desc);
				intent.putExtra("gif", gif);
				intent.putExtra("video", video);
				startActivity(intent);
			}
		});

		TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
		textPausa.setText(R.string.preparate);

		//LLamada del control de voz
		prefs =
				PreferenceManager.getDefaultSharedPreferences(getContext());

		//Tiempo de pausa
		pausaTime = Integer.parseInt(WaEnt06.restSeconds);

		//Control de progress para el timer
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		// The half-turn makes the bar shrink from the other end as progress drops toward 0.
		progressBar.setRotation(180);
		timerText = (TextView) view.findViewById(R.id.timer);


		//Activa la voz TTS
		speaker = new TtsSpeaker();
		speaker.init(getContext());

		//Establecemos su cuenta individual para el timer
		final int COUNTER_TIME = (pausaTime*1000);


		//------------OnClick------------------
		//Pausamos el timer si pulsamos sobre la imagen de pausa
		ImageView timerPausa = (ImageView) view.findViewById(R.id.pausa);
		timerPausa.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				gifImageView.stopAnimation();

				isPaused = true;

				// The "voz" preference defaults to true, so the pause is announced unless speech
				// was turned off.
				if (prefs.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_pause);
					speaker.speak(text);
				}
			}
		});


		//Cambio al Fragment anterior o siguiente con las flechas
		ImageView left = (ImageView) view.findViewById(R.id.left);
		left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {


				isPaused = true;
				leftRightClicked = true;

				if (prefs.getBoolean("voz", true)) {
					String text = previousTitle;
					speaker.speak(text);
				}
				// Left goes back to the eighth exercise's timer, and right jumps to the ninth
				// exercise's timer, skipping the rest.
				ExerciseTimerFragmentEight page8 = new ExerciseTimerFragmentEight();
				showFragment(page8);
			}
		});
		ImageView right = (ImageView) view.findViewById(R.id.right);
		right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				isPaused = true;
				leftRightClicked = true;


				if (prefs.getBoolean("voz", true)) {
					String text = ExercisePauseFragment32.this.title;
					speaker.speak(text);
				}
				ExerciseTimerFragmentNine page9 = new ExerciseTimerFragmentNine();
				showFragment(page9);
			}
		});

		//Establecemos su cuenta individual para el continuar
		ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
		continuar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if (prefs.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_weiter);
					speaker.speak(text);
				}

				gifImageView.startAnimation();

				isPaused = false;
				leftRightClicked = false;

				// Starts a fresh countdown, after cancelling the earlier one in case no tick
				// has cancelled it yet.
				if (countdownTimer != null) countdownTimer.cancel();
				countdownTimer = new CountdownTimer(leftMillis, 100) {

					@Override
					public void onTick(long millisUntilFinished) {
						// Once either flag is set, the next tick cancels this countdown. The
						// remaining time saved by the previous tick is then used by the next
						// continue.
						if (isPaused || leftRightClicked) {
							cancel();
						} else {
							// With restSeconds 30 and 21,750 ms left, the label reads 21 and the
							// bar gets 21750 / 300 = 72, both truncated.
							timerText.setText("" + millisUntilFinished / 1000);
							//Aqui EL progressBar
							int temp = (int) (millisUntilFinished / (pausaTime*10));
							progressBar.setProgress(temp);
							leftMillis = millisUntilFinished;
						}
					}

					@Override
					public void onFinish() {
						// If not stopped, it opens ExerciseTimerFragmentNine directly, without the
						// alert or spoken title of the first countdown.
						if (isPaused || leftRightClicked) return;

						ExerciseTimerFragmentNine page9 = new ExerciseTimerFragmentNine();
						showFragment(page9);
					}
				}.start();
			}
		});

		//Establecemos su cuenta individual
		countdownTimer = new CountdownTimer(COUNTER_TIME, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				// For 30 seconds, COUNTER_TIME is 30,000 ms. The first tick therefore sets the bar
				// near 30000 / 300 = 100.
				if(isPaused || leftRightClicked){
					cancel();
				}else {

					timerText.setText("" + millisUntilFinished / 1000);

					//Aqui EL progressBar
					int temp = (int) (millisUntilFinished / (pausaTime * 10));
					progressBar.setProgress(temp);

					leftMillis = millisUntilFinished;
				}
			}

			@Override
			public void onFinish() {
				// Skipping here stops an interrupted countdown from replacing the fragment an
				// arrow has already shown.
				if (isPaused || leftRightClicked) return;

				//Sonido cuando acaba el timer
				if (prefs.getBoolean("pito", true)) {
					AlertSound.playAlert(getContext());
				}

                // The spoken title follows the optional "pito" alert. The bar is then zeroed and
                // the ninth timer is shown.
                if (prefs.getBoolean("voz", true)) {
                    String text = ExercisePauseFragment32.this.title;
                    speaker.speak(text);
                }

				progressBar.setProgress(0);

				ExerciseTimerFragmentNine page9 = new ExerciseTimerFragmentNine();
				showFragment(page9);

			}

		}.start();

		return view;
	}


	@Override
	public void onPause() {
		super.onPause();

		gifImageView.stopAnimation();
		// onStart only restarts the GIF, so after returning the countdown stays stopped until
		// continue is pressed.
		isPaused = true;

	}

	@Override
	public void onStart() {
		super.onStart();

		gifImageView.startAnimation();

	}

	@Override
	public void onStop() {
		super.onStop();

		gifImageView.stopAnimation();

	}

	//Permitimos el cambio al siguiente Fragment desde el actual
	public void showFragment(Fragment fragment) {
		// Swaps the fragment inside content_main with no back-stack entry, so Back does not return
		// here. commit runs the change later, not immediately.
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

		transaction.replace(R.id.content_main, fragment);
		transaction.commit();
	}


}
