/*
 * Shows day eight of a stretching plan: onCreate fills the public static day fields and fifteen
 * exercise rows with titles, durations and animated images, then wires the buttons. One countdown,
 * started by the continue button, runs down from remainingMillis and drives the timer text and the
 * rotated progress bar. When it ends, it can play an alert and speak the first exercise title,
 * depending on preferences, then opens ActFrags and finishes this activity with those beneath it
 * of the same affinity. The paused and stopped flags are shared by the timer, the buttons, the row
 * taps and the lifecycle hooks, and either one being set makes the next tick cancel the timer.
 * onPause and onResume stop and restart a countdown that was running when the screen went away.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

public class Dia08 extends AppCompatActivity {
	/**
	 * Public and static, so every value onCreate writes here stays readable from other classes
	 * after this activity finishes, and a later Dia08 instance overwrites it.
	 */
	public static String dayNumber;
	/**
	 * Each videoNNUrl holds a value taken from OpaqueTokens and is only passed on as the "video"
	 * extra to DetailActCls; nothing here plays it.
	 */
	public static String video01Url;
	/**
	 * Kept as text because they only go into TextViews; neither value feeds the countdown, which
	 * works from remainingMillis.
	 */
	public static String exerciseSeconds;
	public static String restSeconds;
	public static String title01;
	public static String video02Url;
	public static String title02;
	public static String video03Url;
	public static String title03;
	public static String video04Url;
	public static String title04;
	public static String video05Url;
	public static String title05;
	public static String video06Url;
	public static String title06;
	public static String video07Url;
	public static String title07;
	public static String video08Url;
	public static String title08;
	public static String video09Url;
	public static String title09;
	public static String video10Url;
	public static String title10;
	public static String video11Url;
	public static String title11;
	public static String video12Url;
	public static String title12;
	public static String video13Url;
	public static String title13;
	public static String video14Url;
	public static String title14;
	public static String video15Url;
	public static String title15;
	public static String gif01Url;
	public static String gif02Url;
	public static String gif03Url;
	public static String gif04Url;
	public static String gif05Url;
	public static String gif06Url;
	public static String gif07Url;
	public static String gif08Url;
	public static String gif09Url;
	public static String gif10Url;
	public static String gif11Url;
	public static String gif12Url;
	public static String gif13Url;
	public static String gif14Url;
	public static String gif15Url;
	/**
	 * Read from string resources in onCreate and only sent as the "desc" extra when a row is
	 * tapped; the declaration order differs from the numbering, but each name matches its own row.
	 */
	public static String desc01, desc02, desc03, desc04, desc05, desc07, desc08, desc09, desc10, desc06, desc11, desc12, desc13, desc14, desc15;
	/**
	 * Created and initialised in onCreate; startCountdown, onFinish and the pause button speak
	 * through it only when the "voz" preference is true, which defaults to true.
	 */
	private TtsSpeaker voiceSpeaker = null;
	private TextView timerText;
	private TextView statusText;
	private ProgressBar progressBar;
	/**
	 * paused is set by the pause, info and settings buttons and by row taps; stopped is set by
	 * back navigation and row taps. startCountdown clears both, and while either is set the
	 * running timer cancels itself on its next tick.
	 */
	private boolean paused = false, stopped = false;
	/**
	 * Kept so startCountdown can cancel the previous timer before replacing it and onPause can
	 * cancel a running one; stays null until continuar is first pressed.
	 */
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;
	/**
	 * Starts at 10000 ms, ten seconds; every tick stores the new value, so a restarted countdown
	 * continues from the last tick instead of from ten seconds.
	 */
	private long remainingMillis = 10000;
	/**
	 * Assigned near the end of onCreate; it must be set before startCountdown, onFinish or the
	 * pause button read "pito" and "voz".
	 */
	private SharedPreferences preferences ;
	/**
	 * Resource ids rather than strings, so setText resolves them for the current locale where they
	 * are shown, in the header and in InfoDialog.
	 */
	public static int dayTitleRes;
	public static int routineTitleRes;
	public static int coachTextRes;
	public static int descriptionRes;
	public static int planesTitleRes;
	public static int imageRes;

	/**
	 * Starts or resumes the countdown from remainingMillis. Both flags are cleared first, because
	 * otherwise the new timer's first tick would find an old pause and cancel itself at once.
	 */
	private void startCountdown() {
		paused = false;
		stopped = false;

		// The anonymous subclass reads and writes this activity's fields, so the timer and the
		// screen share remainingMillis and both flags.
		CountdownTimer counter = new CountdownTimer(remainingMillis, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				if (!(paused || stopped)) {

					// Integer division truncates: 9950 ms left shows 9, and the text reads 0
					// during the last second.
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					statusText.setText("");
					// One progress unit per 100 ms left: 10000 ms gives 100, and 4530 ms gives 45.
					int progressValue = (int) (millisUntilFinished / 100);
					progressBar.setProgress(progressValue);
					// Stored on every tick, so a pause loses at most one tick of time when the
					// countdown is started again.
					remainingMillis = millisUntilFinished;
				} else {
					// The pause handlers only set flags, so the timer stops here on the first tick
					// after that; remainingMillis keeps the value from the tick before.
					cancel();
				}
			}

			@Override
			public void onFinish() {
				// A finish arriving after a pause or exit does nothing, so pausing or leaving near
				// zero does not still open ActFrags.
				if (paused || stopped) return;
				// Both "pito" and "voz" default to true when never set.
				if (preferences.getBoolean("pito", true))
					AlertSound.playAlert(getApplicationContext());
				if (preferences.getBoolean("voz", true)) {
					// Speaks the title of the first exercise row.
					String text = title01;
					voiceSpeaker.speak(text);
				}

				progressBar.setProgress(0);
				// No extras are put on this intent; the day's exercise data set in onCreate sits
				// in this class's public static fields.
				Intent k = new Intent(Dia08.this, ActFrags.class);
				startActivity(k);
				// Zero for both animations switches screens with no transition.
				overridePendingTransition(0, 0);
				// Finishes this activity and those below it in the task with the same affinity, so
				// going back from ActFrags does not return here.
				finishAffinity();
			}
		};
		// Cancelling the old timer first keeps two timers from ticking at once, for example when
		// continuar is pressed twice in a row.
		if (countdownTimer != null) countdownTimer.cancel();
		countdownTimer = counter;
		counter.start();

		// The start cue is spoken after the timer begins, on every start and every resume,
		// including the one from onResume.
		if (preferences.getBoolean("voz", true)) {
			String text = getResources().getString(R.string.start2);
			voiceSpeaker.speak(text);
		}
	}

	@Override
	public void onBackPressed() {
		stopped = true;
		finish();
		Intent i = new Intent(this, Plan4Est.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locking portrait avoids orientation changes, which would recreate the activity and reset
		// remainingMillis to 10000.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase_est_planes);

		// Personalización del día 8
		dayNumber = "8";
		// The rest of onCreate and InfoDialog only read these day values.
		dayTitleRes = R.string.dia8;
		routineTitleRes = R.string.est_warm_02;
		coachTextRes = R.string.est_plans_04_desc;
		descriptionRes = R.string.Desc_estiramientoa;
		planesTitleRes = R.string.est_plans_04;
		imageRes = R.drawable.est_plans_04;

		// Configuración de vistas
		((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
		((TextView) findViewById(R.id.titulo)).setText(routineTitleRes);
		((TextView) findViewById(R.id.desc)).setText(descriptionRes);
		((TextView) findViewById(R.id.textDia)).setText(dayNumber);

		// Configuración de tiempos
		exerciseSeconds = "30";
		// Shown only in InfoDialog.
		restSeconds = "15";

		// Configuración de ejercicios
		title01 = getResources().getString(R.string.est_01);
		// Each row takes its title, description, image and video from the same catalogue number,
		// here 01; from the third row on the numbers skip to 08, 09, 12, 13 and 15 to 23, so row
		// number and catalogue number differ.
		desc01 = getResources().getString(R.string.Desc_est_01);
		gif01Url = ExerciseGifUrls.gifEst01Url;
		video01Url = OpaqueTokens.videoEst01;

		title02 = getResources().getString(R.string.est_02);
		desc02= getResources().getString(R.string.Desc_est_02);
		gif02Url = ExerciseGifUrls.gifEst02Url;
		video02Url = OpaqueTokens.videoEst02;

		title03 = getResources().getString(R.string.est_08);
		desc03= getResources().getString(R.string.Desc_est_08);
		gif03Url = ExerciseGifUrls.gifEst08Url;
		video03Url = OpaqueTokens.videoEst08;

		title04 = getResources().getString(R.string.est_09);
		desc04= getResources().getString(R.string.Desc_est_09);
		gif04Url = ExerciseGifUrls.gifEst09Url;
		video04Url = OpaqueTokens.videoEst09;

		title05 = getResources().getString(R.string.est_12);
		desc05= getResources().getString(R.string.Desc_est_12);
		gif05Url = ExerciseGifUrls.gifEst12Url;
		video05Url = OpaqueTokens.videoEst12;

		title06 = getResources().getString(R.string.est_13);
		desc06= getResources().getString(R.string.Desc_est_13);
		gif06Url = ExerciseGifUrls.gifEst13Url;
		video06Url = OpaqueTokens.videoEst13;

		title07 = getResources().getString(R.string.est_15);
		desc07= getResources().getString(R.string.Desc_est_15);
		gif07Url = ExerciseGifUrls.gifEst15Url;
		video07Url = OpaqueTokens.videoEst15;

		title08 = getResources().getString(R.string.est_16);
		desc08= getResources().getString(R.string.Desc_est_16);
		gif08Url = ExerciseGifUrls.gifEst16Url;
		video08Url = OpaqueTokens.videoEst16;

		title09 = getResources().getString(R.string.est_17);
		desc09= getResources().getString(R.string.Desc_est_17);
		gif09Url = ExerciseGifUrls.gifEst17Url;
		video09Url = OpaqueTokens.videoEst17;

		title10 = getResources().getString(R.string.est_18);
		desc10= getResources().getString(R.string.Desc_est_18);
		gif10Url = ExerciseGifUrls.gifEst18Url;
		video10Url = OpaqueTokens.videoEst18;

		title11 = getResources().getString(R.string.est_19);
		desc11= getResources().getString(R.string.Desc_est_19);
		gif11Url = ExerciseGifUrls.gifEst19Url;
		video11Url = OpaqueTokens.videoEst19;

		title12 = getResources().getString(R.string.est_20);
		desc12= getResources().getString(R.string.Desc_est_20);
		gif12Url = ExerciseGifUrls.gifEst20Url;
		video12Url = OpaqueTokens.videoEst20;

		title13 = getResources().getString(R.string.est_21);
		desc13= getResources().getString(R.string.Desc_est_21);
		gif13Url = ExerciseGifUrls.gifEst21Url;
		video13Url = OpaqueTokens.videoEst21;

		title14 = getResources().getString(R.string.est_22);
		desc14= getResources().getString(R.string.Desc_est_22);
		gif14Url = ExerciseGifUrls.gifEst22Url;
		video14Url = OpaqueTokens.videoEst22;

		// The fifteenth and last row; the layout must hold matching ids text15, gif15, secs15 and
		// layoutEjer15.
		title15 = getResources().getString(R.string.est_23);
		desc15= getResources().getString(R.string.Desc_est_23);
		gif15Url = ExerciseGifUrls.gifEst23Url;
		video15Url = OpaqueTokens.videoEst23;

		// Configuración de textos
		((TextView) findViewById(R.id.text01)).setText(title01);
		((TextView) findViewById(R.id.text02)).setText(title02);
		((TextView) findViewById(R.id.text03)).setText(title03);
		((TextView) findViewById(R.id.text04)).setText(title04);
		((TextView) findViewById(R.id.text05)).setText(title05);
		((TextView) findViewById(R.id.text06)).setText(title06);
		((TextView) findViewById(R.id.text07)).setText(title07);
		((TextView) findViewById(R.id.text08)).setText(title08);
		((TextView) findViewById(R.id.text09)).setText(title09);
		((TextView) findViewById(R.id.text10)).setText(title10);
		((TextView) findViewById(R.id.text11)).setText(title11);
		((TextView) findViewById(R.id.text12)).setText(title12);
		((TextView) findViewById(R.id.text13)).setText(title13);
		((TextView) findViewById(R.id.text14)).setText(title14);
		((TextView) findViewById(R.id.text15)).setText(title15);

		// Configuración de ejercicios
		GifImageView gif01 = findViewById(R.id.gif01);
		// Each row's animation is loaded by URL through ImageLoader, with this activity as
		// context.
		ImageLoader.with(this).load(gif01Url).into(gif01);

		GifImageView gif02 = findViewById(R.id.gif02);
		ImageLoader.with(this).load(gif02Url).into(gif02);

		GifImageView gif03 = findViewById(R.id.gif03);
		ImageLoader.with(this).load(gif03Url).into(gif03);

		GifImageView gif04 = findViewById(R.id.gif04);
		ImageLoader.with(this).load(gif04Url).into(gif04);

		GifImageView gif05 = findViewById(R.id.gif05);
		ImageLoader.with(this).load(gif05Url).into(gif05);

		GifImageView gif06 = findViewById(R.id.gif06);
		ImageLoader.with(this).load(gif06Url).into(gif06);

		GifImageView gif07 = findViewById(R.id.gif07);
		ImageLoader.with(this).load(gif07Url).into(gif07);

		GifImageView gif08 = findViewById(R.id.gif08);
		ImageLoader.with(this).load(gif08Url).into(gif08);

		GifImageView gif09 = findViewById(R.id.gif09);
		ImageLoader.with(this).load(gif09Url).into(gif09);

		GifImageView gif10 = findViewById(R.id.gif10);
		ImageLoader.with(this).load(gif10Url).into(gif10);

		GifImageView gif11 = findViewById(R.id.gif11);
		ImageLoader.with(this).load(gif11Url).into(gif11);

		GifImageView gif12 = findViewById(R.id.gif12);
		ImageLoader.with(this).load(gif12Url).into(gif12);

		GifImageView gif13 = findViewById(R.id.gif13);
		ImageLoader.with(this).load(gif13Url).into(gif13);

		GifImageView gif14 = findViewById(R.id.gif14);
		ImageLoader.with(this).load(gif14Url).into(gif14);

		GifImageView gif15 = findViewById(R.id.gif15);
		ImageLoader.with(this).load(gif15Url).into(gif15);

		// Configuración de tiempos
		((TextView) findViewById(R.id.secs01)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs02)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs03)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs04)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs05)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs06)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs07)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs08)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs09)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs10)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs11)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs12)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs13)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs14)).setText(exerciseSeconds);
		((TextView) findViewById(R.id.secs15)).setText(exerciseSeconds);


		// Each row container is the tap target that opens that exercise's details.
		LinearLayout relativeLayout1 = findViewById(R.id.layoutEjer01);
		LinearLayout relativeLayout2 = findViewById(R.id.layoutEjer02);
		LinearLayout relativeLayout3 = findViewById(R.id.layoutEjer03);
		LinearLayout relativeLayout4 = findViewById(R.id.layoutEjer04);
		LinearLayout relativeLayout5 = findViewById(R.id.layoutEjer05);
		LinearLayout relativeLayout6 = findViewById(R.id.layoutEjer06);
		LinearLayout relativeLayout7 = findViewById(R.id.layoutEjer07);
		LinearLayout relativeLayout8 = findViewById(R.id.layoutEjer08);
		LinearLayout relativeLayout9 = findViewById(R.id.layoutEjer09);
		LinearLayout relativeLayout10 = findViewById(R.id.layoutEjer10);
		LinearLayout relativeLayout11 = findViewById(R.id.layoutEjer11);
		LinearLayout relativeLayout12 = findViewById(R.id.layoutEjer12);
		LinearLayout relativeLayout13 = findViewById(R.id.layoutEjer13);
		LinearLayout relativeLayout14 = findViewById(R.id.layoutEjer14);
		LinearLayout relativeLayout15 = findViewById(R.id.layoutEjer15);


		// Rows 2 to 15 repeat this handler with their own title, description, image and video
		// values.
		relativeLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags make a running countdown cancel on its next tick and keep onPause
				// from asking for a restart, so after coming back the user must press continuar.
				paused = true;
				stopped = true;
				// DetailActCls receives the row's values under the keys titulo, desc, gif and
				// video.
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title01);
				k.putExtra("desc", desc01);
				k.putExtra("gif", gif01Url);
				k.putExtra("video", video01Url);
				startActivity(k);
			}
		});
		relativeLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title02);
				k.putExtra("desc", desc02);
				k.putExtra("gif", gif02Url);
				k.putExtra("video", video02Url);
				startActivity(k);
			}
		});
		relativeLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title03);
				k.putExtra("desc", desc03);
				k.putExtra("gif", gif03Url);
				k.putExtra("video", video03Url);
				startActivity(k);
			}
		});
		relativeLayout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title04);
				k.putExtra("desc", desc04);
				k.putExtra("gif", gif04Url);
				k.putExtra("video", video04Url);
				startActivity(k);
			}
		});
		relativeLayout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title05);
				k.putExtra("desc", desc05);
				k.putExtra("gif", gif05Url);
				k.putExtra("video", video05Url);
				startActivity(k);

			}
		});
		relativeLayout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title06);
				k.putExtra("desc", desc06);
				k.putExtra("gif", gif06Url);
				k.putExtra("video", video06Url);
				startActivity(k);
			}

		});
		relativeLayout7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title07);
				k.putExtra("desc", desc07);
				k.putExtra("gif", gif07Url);
				k.putExtra("video", video07Url);
				startActivity(k);
			}

		});
		relativeLayout8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title08);
				k.putExtra("desc", desc08);
				k.putExtra("gif", gif08Url);
				k.putExtra("video", video08Url);
				startActivity(k);
			}

		});
		relativeLayout9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title09);
				k.putExtra("desc", desc09);
				k.putExtra("gif", gif09Url);
				k.putExtra("video", video09Url);
				startActivity(k);
			}

		});
		relativeLayout10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title10);
				k.putExtra("desc", desc10);
				k.putExtra("gif", gif10Url);
				k.putExtra("video", video10Url);
				startActivity(k);
			}

		});
		relativeLayout11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title11);
				k.putExtra("desc", desc11);
				k.putExtra("gif", gif11Url);
				k.putExtra("video", video11Url);
				startActivity(k);
			}

		});
		relativeLayout12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title12);
				k.putExtra("desc", desc12);
				k.putExtra("gif", gif12Url);
				k.putExtra("video", video12Url);
				startActivity(k);
			}

		});
		relativeLayout13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title13);
				k.putExtra("desc", desc13);
				k.putExtra("gif", gif13Url);
				k.putExtra("video", video13Url);
				startActivity(k);
			}

		});
		relativeLayout14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title14);
				k.putExtra("desc", desc14);
				k.putExtra("gif", gif14Url);
				k.putExtra("video", video14Url);
				startActivity(k);
			}

		});
		// Last row; it behaves like the first.
		relativeLayout15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				stopped = true;
				Intent k = new Intent(getApplicationContext(), DetailActCls.class);
				k.putExtra("titulo", title15);
				k.putExtra("desc", desc15);
				k.putExtra("gif", gif15Url);
				k.putExtra("video", video15Url);
				startActivity(k);
			}

		});

		// Nothing ticks until continuar is pressed, so these timer views are in place before any
		// tick uses them.
		progressBar = findViewById(R.id.progressBar);
		// Rotated half a turn so the bar drains from the other end as progress falls.
		progressBar.setRotation(180);
		timerText = findViewById(R.id.timer);
		statusText = findViewById(R.id.timer2);
		// The start prompt stays until the first tick clears statusText.
		statusText.setText(R.string.start);
		/* Text to Speech */
		voiceSpeaker = new TtsSpeaker();
		// Speaking only happens after button taps or ticks, so the speaker is always initialised
		// by the time it is used.
		voiceSpeaker.init(this);

		((ImageView)findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same exit path as the system back button.
				onBackPressed();
			}
		});
		((ImageView)findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the menu without touching the flags, so a running countdown keeps going
				// behind it.
				new MenuDialog(Dia08.this);
			}
		});
		((ImageView)findViewById(R.id.buttonEditar)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only paused is set; the timer stops on its next tick, and onPause will not ask
				// for a restart when settings opens.
				paused = true;
				Intent i = new Intent(getApplication(), UserSettingsActivity.class);
				startActivity(i);
			}
		});

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		((ImageView)findViewById(R.id.buttonInfo)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A dialog is not an activity, so onPause does not run; the flag alone stops the
				// countdown, and continuar resumes it.
				paused=true;
				new InfoDialog(Dia08.this);
			}
		});

		((ImageView)findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first press runs from ten seconds; after a pause it runs from the saved
				// remainingMillis.
				startCountdown();
			}
		});

		((ImageView)findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cue is spoken on every press, even when no countdown is running.
				if (preferences.getBoolean("voz", true)) {
					String text = getResources().getString(R.string.sn_pause);
					voiceSpeaker.speak(text);
				}

				// The timer is not cancelled here; its next tick sees the flag and cancels itself.
				paused = true;
			}
		});
		// Hands the launching intent to the inherited onNewIntent, which this class does not
		// override.
		onNewIntent(getIntent());
	}

	/**
	 * An inner class, so it can read the day fields; all its work happens in the constructor, and
	 * the object keeps no state.
	 */
	public class InfoDialog{
		InfoDialog(Context context) {

			final Dialog dialog = new Dialog( context );
			// requestWindowFeature must come before setContentView, or the platform throws.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			// A transparent window background lets the layout's own drawing show; the window then
			// fills the width, wraps its height and sits at the bottom with the DialogAnimation
			// style.
			dialog.getWindow().setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_info_planes_rutina);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity( Gravity.BOTTOM );

			// Obtener referencias a los TextViews
			((TextView) dialog.findViewById(R.id.textDia)).setText(dayNumber);
			((TextView) dialog.findViewById(R.id.textPlanes)).setText(planesTitleRes);
			((TextView) dialog.findViewById(R.id.textRutina)).setText(routineTitleRes);
			((TextView) dialog.findViewById(R.id.textDesc)).setText(descriptionRes);
			((TextView) dialog.findViewById(R.id.textTimeEx)).setText(exerciseSeconds);
			((TextView) dialog.findViewById(R.id.textTimeRest)).setText(restSeconds);
			((TextView) dialog.findViewById(R.id.textCoach)).setText(coachTextRes);

			// OK only dismisses; the countdown stays paused until continuar is pressed.
			Button button = dialog.findViewById(R.id.buttonOk);
			button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}

	@Override
	protected void onPause() {
		// A running countdown stops while the screen is away; onResume starts it again.
		if (countdownTimer != null && !paused && !stopped) {
			// Only a running countdown is flagged; a paused or stopped one is left alone, so
			// leaving for details or settings never restarts the timer on return.
			countdownTimer.cancel();
			restartOnResume = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared first, so a later resume with no new pause does not start the
		// countdown again.
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}
	}

}
