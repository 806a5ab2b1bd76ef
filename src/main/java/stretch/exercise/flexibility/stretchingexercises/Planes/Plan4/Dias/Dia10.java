/*
 * Runs the day-10 screen of a stretching plan. It shows fifteen exercises, each with a title, an
 * animated image and a duration, and runs a short get-ready countdown that ends by opening
 * ActFrags. onCreate fills a set of public static fields with the day's texts, image addresses and
 * video tokens, binds them to the layout, and wires the buttons. The flags paused and leaving are
 * shared by the button handlers, the countdown callbacks and the lifecycle methods. They decide
 * whether a running countdown stops, finishes, or is restarted by onResume.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Plan4Est;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Activity for one plan day. Its static fields are filled in onCreate and then read by the row
 * handlers, the countdown and InfoDialog.
 */
public class Dia10 extends AppCompatActivity {


	/**
	 * Day-level values, all set in onCreate. They are static, so they live on the class rather
	 * than on this instance and can be read from any class; InfoDialog reads them for its texts.
	 */
	public static String dayNumber;
	public static int planRes;
	public static int titleRes;
	public static int descRes;
	public static int coachRes;
	public static int dayTitleRes;
	/**
	 * The countdown digits; onTick updates it.
	 */
	private TextView timerText;
	/**
	 * The status line, which shows the start text until the first tick clears it.
	 */
	private TextView statusText;
	/**
	 * Countdown bar; onTick sets it to tenths of a second remaining, so a full 10000 ms countdown
	 * starts it at 100.
	 */
	private ProgressBar progressBar;
	/**
	 * Speech helper, created and initialised in onCreate before any button can call speak on it.
	 */
	private TtsSpeaker voiceHelper = null;
	/**
	 * True once the user pauses or opens a dialog or another screen. The next tick then cancels
	 * the timer, and onPause leaves it stopped.
	 */
	private boolean paused = false;
	/**
	 * True when the screen is being left for a detail page or by back. It stops a pending onFinish
	 * from opening ActFrags.
	 */
	private boolean leaving = false;
	/**
	 * The current timer. startCountdown always cancels the previous one first, so at most one of
	 * these is running.
	 */
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;
	/**
	 * Milliseconds still to count. It starts at 10000 and is overwritten on every tick, so a
	 * restart continues from the last remaining time rather than from 10 seconds.
	 */
	private long countdownMillis = 10000;
	/**
	 * Default shared preferences. The countdown reads the "pito" and "voz" switches from it, each
	 * defaulting to true.
	 */
	private SharedPreferences preferences;
	public static int imageRes;
	/**
	 * Creates a fresh timer for the remaining countdownMillis and announces the start by voice if
	 * enabled. The continue button and onResume both call it.
	 */
	private void startCountdown() {

		// Clears both flags first, because a stale true value would make the very first tick
		// cancel the new timer.
		paused = false;
		leaving = false;

		// Without this cancel, pressing continue twice would leave two timers ticking and both
		// would reach onFinish.
		if (countdownTimer != null) countdownTimer.cancel();
		// Ticks every 100 ms, which is the granularity that countdownMillis and the bar follow.
		countdownTimer = new CountdownTimer(countdownMillis, 100){
			@Override
			public void onFinish() {
				// A timer cancelled by onTick does not normally reach here, but this guard also
				// stops the hand-off if the user left between the last tick and the finish.
				if (paused || leaving) return;

				// The alert sound plays only when the "pito" preference is on.
				if (preferences.getBoolean("pito", true)) {
					AlertSound.playAlert(getApplicationContext());
				}

				// Speaks the first exercise's title so the user hears what comes next.
				if (preferences.getBoolean("voz", true)) {
					voiceHelper.speak(exerciseTitle1);
				}

				// Empties the bar before the screen goes away.
				progressBar.setProgress(0);
				Intent intent = new Intent(Dia10.this, ActFrags.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				// finishAffinity closes this activity and the ones below it in the task, so back
				// from ActFrags does not return to this countdown.
				finishAffinity();

			}


			@Override
			public void onTick(long millisUntilFinished) {

				// Pausing only sets a flag, and the timer stops itself here on its next tick.
				// countdownMillis keeps the value from the previous tick, so continue resumes from
				// there.
				if (paused || leaving) {
					cancel();
					return;
				}

				// Integer division shows whole seconds rounded down; with 6400 ms left it shows 6.
				timerText.setText(String.valueOf(millisUntilFinished/1000));
				statusText.setText("");
				// Tenths of a second remaining; for example, 6400 ms gives 64 on the bar.
				int progress = (int)(millisUntilFinished/100);
				progressBar.setProgress(progress);
				// Stored so that a later startCountdown, from continue or onResume, builds its
				// timer from this remaining time.
				countdownMillis = millisUntilFinished;
			}

		}.start();

		// The start announcement is spoken right after the timer begins, and only if the "voz"
		// preference is on.
		if (preferences.getBoolean("voz", true)) {
			String text = getResources().getString(R.string.start2);
			voiceHelper.speak(text);
		}
	}

	@Override
	public void onBackPressed() {
		// Setting leaving makes any tick or finish still in flight return without acting, so
		// ActFrags cannot open after the user chose to go back to Plan4Est.
		leaving = true;
		finish();
		startActivity(new Intent(this, Plan4Est.class));
	}

	/**
	 * Per-exercise and rest durations as display strings. Every exercise row shows the same
	 * exerciseSeconds, and InfoDialog shows both values.
	 */
	public static String exerciseSeconds;
	public static String restSeconds;

	/**
	 * Each group of four fields, title, description, image address and video token, belongs to one
	 * numbered row. Row n's click handler passes group n to DetailActCls.
	 */
	public static String exerciseTitle1;
	public static String exerciseDesc1;
	public static String exerciseGif1;
	public static String exerciseVideo1;
	public static String exerciseTitle2;
	public static String exerciseDesc2;
	public static String exerciseGif2;
	public static String exerciseVideo2;
	public static String exerciseTitle3;
	public static String exerciseDesc3;
	public static String exerciseGif3;
	public static String exerciseVideo3;
	public static String exerciseTitle4;
	public static String exerciseDesc4;
	public static String exerciseGif4;
	public static String exerciseVideo4;
	public static String exerciseTitle5;
	public static String exerciseDesc5;
	public static String exerciseGif5;
	public static String exerciseVideo5;
	public static String exerciseTitle6;
	public static String exerciseDesc6;
	public static String exerciseGif6;
	public static String exerciseVideo6;
	public static String exerciseTitle7;
	public static String exerciseDesc7;
	public static String exerciseGif7;
	public static String exerciseVideo7;
	public static String exerciseTitle8;
	public static String exerciseDesc8;
	public static String exerciseGif8;
	public static String exerciseVideo8;
	public static String exerciseTitle9;
	public static String exerciseDesc9;
	public static String exerciseGif9;
	public static String exerciseVideo9;
	public static String exerciseTitle10;
	public static String exerciseDesc10;
	public static String exerciseGif10;
	public static String exerciseVideo10;
	public static String exerciseTitle11;
	public static String exerciseDesc11;
	public static String exerciseGif11;
	public static String exerciseVideo11;
	public static String exerciseTitle12;
	public static String exerciseDesc12;
	public static String exerciseGif12;
	public static String exerciseVideo12;
	public static String exerciseTitle13;
	public static String exerciseDesc13;
	public static String exerciseGif13;
	public static String exerciseVideo13;
	public static String exerciseTitle14;
	public static String exerciseDesc14;
	public static String exerciseGif14;
	public static String exerciseVideo14;
	public static String exerciseTitle15;
	public static String exerciseDesc15;
	public static String exerciseGif15;
	public static String exerciseVideo15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks portrait orientation, so a rotation does not recreate the activity in the middle
		// of a countdown.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase_est_planes);
		// The day's values are assigned before the views that show them are filled in.
		dayNumber = "10";
		dayTitleRes = R.string.dia10;
		titleRes = R.string.est_warm_02;
		coachRes = R.string.est_plans_04_desc;
		descRes = R.string.Desc_estiramientoa;
		planRes = R.string.est_plans_04;
		imageRes = R.drawable.est_plans_04;
		ImageView image = findViewById(R.id.image);
		image.setImageResource(imageRes);
		TextView titulo = findViewById(R.id.titulo);
		titulo.setText(titleRes);
		TextView desc = findViewById(R.id.desc);
		desc.setText(descRes);
		TextView textDia = findViewById(R.id.textDia);
		textDia.setText(dayNumber);
		// Stored as strings because they go straight into TextViews.
		exerciseSeconds = "30";
		restSeconds = "15";

		// Titles and descriptions come from string resources, so they follow the device language.
		// Images and videos come from the shared ExerciseGifUrls and OpaqueTokens holders.
		exerciseTitle1 = getResources().getString(R.string.est_10);
		exerciseDesc1 = getResources().getString(R.string.Desc_est_10);
		exerciseGif1 = ExerciseGifUrls.gifEst10Url;
		exerciseVideo1 = OpaqueTokens.videoEst10;
		exerciseTitle2 = getResources().getString(R.string.est_11);
		exerciseDesc2 = getResources().getString(R.string.Desc_est_11);
		exerciseGif2 = ExerciseGifUrls.gifEst11Url;
		exerciseVideo2 = OpaqueTokens.videoEst11;
		exerciseTitle3 = getResources().getString(R.string.est_06);
		exerciseDesc3 = getResources().getString(R.string.Desc_est_06);
		exerciseGif3 = ExerciseGifUrls.gifEst06Url;
		exerciseVideo3 = OpaqueTokens.videoEst06;
		exerciseTitle4 = getResources().getString(R.string.est_04);
		exerciseDesc4 = getResources().getString(R.string.Desc_est_04);
		exerciseGif4 = ExerciseGifUrls.gifEst04Url;
		exerciseVideo4 = OpaqueTokens.videoEst04;
		exerciseTitle5 = getResources().getString(R.string.est_23);
		exerciseDesc5 = getResources().getString(R.string.Desc_est_23);
		exerciseGif5 = ExerciseGifUrls.gifEst23Url;
		exerciseVideo5 = OpaqueTokens.videoEst23;
		exerciseTitle6 = getResources().getString(R.string.est_37);
		exerciseDesc6 = getResources().getString(R.string.Desc_est_37);
		exerciseGif6 = ExerciseGifUrls.gifEst37Url;
		exerciseVideo6 = OpaqueTokens.videoEst37;
		exerciseTitle7 = getResources().getString(R.string.est_38);
		exerciseDesc7 = getResources().getString(R.string.Desc_est_38);
		exerciseGif7 = ExerciseGifUrls.gifEst38Url;
		exerciseVideo7 = OpaqueTokens.videoEst38;
		exerciseTitle8 = getResources().getString(R.string.est_67);
		exerciseDesc8 = getResources().getString(R.string.Desc_est_67);
		exerciseGif8 = ExerciseGifUrls.gifEst67Url;
		exerciseVideo8 = OpaqueTokens.videoEst67;
		exerciseTitle9 = getResources().getString(R.string.est_68);
		exerciseDesc9 = getResources().getString(R.string.Desc_est_68);
		exerciseGif9 = ExerciseGifUrls.gifEst68Url;
		exerciseVideo9 = OpaqueTokens.videoEst68;
		exerciseTitle10 = getResources().getString(R.string.est_65);
		exerciseDesc10 = getResources().getString(R.string.Desc_est_65);
		exerciseGif10 = ExerciseGifUrls.gifEst65Url;
		exerciseVideo10 = OpaqueTokens.videoEst65;
		exerciseTitle11 = getResources().getString(R.string.est_66);
		exerciseDesc11 = getResources().getString(R.string.Desc_est_66);
		exerciseGif11 = ExerciseGifUrls.gifEst66Url;
		exerciseVideo11 = OpaqueTokens.videoEst66;
		exerciseTitle12 = getResources().getString(R.string.est_63);
		exerciseDesc12 = getResources().getString(R.string.Desc_est_63);
		exerciseGif12 = ExerciseGifUrls.gifEst63Url;
		exerciseVideo12 = OpaqueTokens.videoEst63;
		exerciseTitle13 = getResources().getString(R.string.est_02);
		exerciseDesc13 = getResources().getString(R.string.Desc_est_02);
		exerciseGif13 = ExerciseGifUrls.gifEst02Url;
		exerciseVideo13 = OpaqueTokens.videoEst02;
		exerciseTitle14 = getResources().getString(R.string.est_27);
		exerciseDesc14 = getResources().getString(R.string.Desc_est_27);
		exerciseGif14 = ExerciseGifUrls.gifEst27Url;
		exerciseVideo14 = OpaqueTokens.videoEst27;
		exerciseTitle15 = getResources().getString(R.string.est_26);
		exerciseDesc15 = getResources().getString(R.string.Desc_est_26);
		exerciseGif15 = ExerciseGifUrls.gifEst26Url;
		exerciseVideo15 = OpaqueTokens.videoEst26;
		// Row n's title view gets exerciseTitle n, so the on-screen order matches the order of the
		// field groups above.
		TextView text01 = findViewById(R.id.text01);
		text01.setText(exerciseTitle1);
		TextView text02 = findViewById(R.id.text02);
		text02.setText(exerciseTitle2);
		TextView text03 = findViewById(R.id.text03);
		text03.setText(exerciseTitle3);
		TextView text04 = findViewById(R.id.text04);
		text04.setText(exerciseTitle4);
		TextView text05 = findViewById(R.id.text05);
		text05.setText(exerciseTitle5);
		TextView text06 = findViewById(R.id.text06);
		text06.setText(exerciseTitle6);
		TextView text07 = findViewById(R.id.text07);
		text07.setText(exerciseTitle7);
		TextView text08 = findViewById(R.id.text08);
		text08.setText(exerciseTitle8);
		TextView text09 = findViewById(R.id.text09);
		text09.setText(exerciseTitle9);
		TextView text10 = findViewById(R.id.text10);
		text10.setText(exerciseTitle10);
		TextView text11 = findViewById(R.id.text11);
		text11.setText(exerciseTitle11);
		TextView text12 = findViewById(R.id.text12);
		text12.setText(exerciseTitle12);
		TextView text13 = findViewById(R.id.text13);
		text13.setText(exerciseTitle13);
		TextView text14 = findViewById(R.id.text14);
		text14.setText(exerciseTitle14);
		TextView text15 = findViewById(R.id.text15);
		text15.setText(exerciseTitle15);
		// Each animated image is loaded through ImageLoader into its row's GifImageView, using the
		// address assigned above.
		GifImageView gif01 = findViewById(R.id.gif01);
		ImageLoader.with(this).load(exerciseGif1).into(gif01);
		GifImageView gif02 = findViewById(R.id.gif02);
		ImageLoader.with(this).load(exerciseGif2).into(gif02);
		GifImageView gif03 = findViewById(R.id.gif03);
		ImageLoader.with(this).load(exerciseGif3).into(gif03);
		GifImageView gif04 = findViewById(R.id.gif04);
		ImageLoader.with(this).load(exerciseGif4).into(gif04);
		GifImageView gif05 = findViewById(R.id.gif05);
		ImageLoader.with(this).load(exerciseGif5).into(gif05);
		GifImageView gif06 = findViewById(R.id.gif06);
		ImageLoader.with(this).load(exerciseGif6).into(gif06);
		GifImageView gif07 = findViewById(R.id.gif07);
		ImageLoader.with(this).load(exerciseGif7).into(gif07);
		GifImageView gif08 = findViewById(R.id.gif08);
		ImageLoader.with(this).load(exerciseGif8).into(gif08);
		GifImageView gif09 = findViewById(R.id.gif09);
		ImageLoader.with(this).load(exerciseGif9).into(gif09);
		GifImageView gif10 = findViewById(R.id.gif10);
		ImageLoader.with(this).load(exerciseGif10).into(gif10);
		GifImageView gif11 = findViewById(R.id.gif11);
		ImageLoader.with(this).load(exerciseGif11).into(gif11);
		GifImageView gif12 = findViewById(R.id.gif12);
		ImageLoader.with(this).load(exerciseGif12).into(gif12);
		GifImageView gif13 = findViewById(R.id.gif13);
		ImageLoader.with(this).load(exerciseGif13).into(gif13);
		GifImageView gif14 = findViewById(R.id.gif14);
		ImageLoader.with(this).load(exerciseGif14).into(gif14);
		GifImageView gif15 = findViewById(R.id.gif15);
		ImageLoader.with(this).load(exerciseGif15).into(gif15);
		// Every row shows the same per-exercise duration.
		TextView secs01 =  findViewById(R.id.secs01);
		secs01.setText(exerciseSeconds);
		TextView secs02 =  findViewById(R.id.secs02);
		secs02.setText(exerciseSeconds);
		TextView secs03 =  findViewById(R.id.secs03);
		secs03.setText(exerciseSeconds);
		TextView secs04 =  findViewById(R.id.secs04);
		secs04.setText(exerciseSeconds);
		TextView secs05 =  findViewById(R.id.secs05);
		secs05.setText(exerciseSeconds);
		TextView secs06 =  findViewById(R.id.secs06);
		secs06.setText(exerciseSeconds);
		TextView secs07 =  findViewById(R.id.secs07);
		secs07.setText(exerciseSeconds);
		TextView secs08 =  findViewById(R.id.secs08);
		secs08.setText(exerciseSeconds);
		TextView secs09 =  findViewById(R.id.secs09);
		secs09.setText(exerciseSeconds);
		TextView secs10 =  findViewById(R.id.secs10);
		secs10.setText(exerciseSeconds);
		TextView secs11 =  findViewById(R.id.secs11);
		secs11.setText(exerciseSeconds);
		TextView secs12 =  findViewById(R.id.secs12);
		secs12.setText(exerciseSeconds);
		TextView secs13 =  findViewById(R.id.secs13);
		secs13.setText(exerciseSeconds);
		TextView secs14 =  findViewById(R.id.secs14);
		secs14.setText(exerciseSeconds);
		TextView secs15 =  findViewById(R.id.secs15);
		secs15.setText(exerciseSeconds);
		// The fifteen row containers. Tapping one opens its exercise's details.
		LinearLayout layoutEjer01 = findViewById(R.id.layoutEjer01);
		LinearLayout layoutEjer02 = findViewById(R.id.layoutEjer02);
		LinearLayout layoutEjer03 = findViewById(R.id.layoutEjer03);
		LinearLayout layoutEjer04 = findViewById(R.id.layoutEjer04);
		LinearLayout layoutEjer05 = findViewById(R.id.layoutEjer05);
		LinearLayout layoutEjer06 = findViewById(R.id.layoutEjer06);
		LinearLayout layoutEjer07 = findViewById(R.id.layoutEjer07);
		LinearLayout layoutEjer08 = findViewById(R.id.layoutEjer08);
		LinearLayout layoutEjer09 = findViewById(R.id.layoutEjer09);
		LinearLayout layoutEjer10 = findViewById(R.id.layoutEjer10);
		LinearLayout layoutEjer11 = findViewById(R.id.layoutEjer11);
		LinearLayout layoutEjer12 = findViewById(R.id.layoutEjer12);
		LinearLayout layoutEjer13 = findViewById(R.id.layoutEjer13);
		LinearLayout layoutEjer14 = findViewById(R.id.layoutEjer14);
		LinearLayout layoutEjer15 = findViewById(R.id.layoutEjer15);
		// Each row handler sets both flags, so any running countdown cancels itself on its next
		// tick. onPause then does not schedule a restart, and the user must press continue after
		// coming back.
		layoutEjer01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle1);
				intent.putExtra("desc", exerciseDesc1);
				intent.putExtra("gif", exerciseGif1);
				intent.putExtra("video", exerciseVideo1);
				startActivity(intent);
				}
			});
		layoutEjer02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle2);
				intent.putExtra("desc", exerciseDesc2);
				intent.putExtra("gif", exerciseGif2);
				intent.putExtra("video", exerciseVideo2);
				startActivity(intent);
				}
			});
		layoutEjer03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle3);
				intent.putExtra("desc", exerciseDesc3);
				intent.putExtra("gif", exerciseGif3);
				intent.putExtra("video", exerciseVideo3);
				startActivity(intent);
				}
			});
		layoutEjer04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle4);
				intent.putExtra("desc", exerciseDesc4);
				intent.putExtra("gif", exerciseGif4);
				intent.putExtra("video", exerciseVideo4);
				startActivity(intent);
				}
			});
		layoutEjer05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle5);
				intent.putExtra("desc", exerciseDesc5);
				intent.putExtra("gif", exerciseGif5);
				intent.putExtra("video", exerciseVideo5);
				startActivity(intent);
				}
			});
		layoutEjer06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle6);
				intent.putExtra("desc", exerciseDesc6);
				intent.putExtra("gif", exerciseGif6);
				intent.putExtra("video", exerciseVideo6);
				startActivity(intent);
				}
			});
		layoutEjer07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle7);
				intent.putExtra("desc", exerciseDesc7);
				intent.putExtra("gif", exerciseGif7);
				intent.putExtra("video", exerciseVideo7);
				startActivity(intent);
				}
			});
		layoutEjer08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle8);
				intent.putExtra("desc", exerciseDesc8);
				intent.putExtra("gif", exerciseGif8);
				intent.putExtra("video", exerciseVideo8);
				startActivity(intent);
				}
			});
		layoutEjer09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle9);
				intent.putExtra("desc", exerciseDesc9);
				intent.putExtra("gif", exerciseGif9);
				intent.putExtra("video", exerciseVideo9);
				startActivity(intent);
				}
			});
		layoutEjer10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle10);
				intent.putExtra("desc", exerciseDesc10);
				intent.putExtra("gif", exerciseGif10);
				intent.putExtra("video", exerciseVideo10);
				startActivity(intent);
				}
			});
		layoutEjer11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle11);
				intent.putExtra("desc", exerciseDesc11);
				intent.putExtra("gif", exerciseGif11);
				intent.putExtra("video", exerciseVideo11);
				startActivity(intent);
				}
			});
		layoutEjer12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle12);
				intent.putExtra("desc", exerciseDesc12);
				intent.putExtra("gif", exerciseGif12);
				intent.putExtra("video", exerciseVideo12);
				startActivity(intent);
				}
			});
		layoutEjer13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle13);
				intent.putExtra("desc", exerciseDesc13);
				intent.putExtra("gif", exerciseGif13);
				intent.putExtra("video", exerciseVideo13);
				startActivity(intent);
				}
			});
		layoutEjer14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle14);
				intent.putExtra("desc", exerciseDesc14);
				intent.putExtra("gif", exerciseGif14);
				intent.putExtra("video", exerciseVideo14);
				startActivity(intent);
				}
			});
		layoutEjer15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				paused = true;
				leaving = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class );
				intent.putExtra("titulo", exerciseTitle15);
				intent.putExtra("desc", exerciseDesc15);
				intent.putExtra("gif", exerciseGif15);
				intent.putExtra("video", exerciseVideo15);
				startActivity(intent);
				}
			});
		// The rotation turns the bar end over end, so it empties in the opposite direction from
		// the default.
		progressBar = findViewById(R.id.progressBar);
		progressBar.setRotation(180);
		timerText = findViewById(R.id.timer);
		statusText = findViewById(R.id.timer2);
		statusText.setText(R.string.start);
		// The helper is initialised here, before any handler that speaks can be clicked.
		voiceHelper = new TtsSpeaker();
		voiceHelper.init(this);
		ImageView buttonClose = findViewById(R.id.buttonClose);
		// The close icon shares the back path, including setting leaving and opening Plan4Est.
		buttonClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		ImageView buttonMenu = findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// The menu dialog leaves the flags alone, so a running countdown keeps
							// going behind it.
							new MenuDialog(Dia10.this);
					}
				});
		ImageView buttonEdit = findViewById(R.id.buttonEditar);
		buttonEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only paused is set. The countdown stops on its next tick, but leaving stays
				// false, and the user resumes it with continue after returning from settings.
				paused = true;
				startActivity(new Intent(getApplication(), UserSettingsActivity.class));
			}
		});
		// Assigned after the listeners are attached. This still precedes every use, because clicks
		// are only delivered after onCreate returns.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		ImageView buttonInfo = findViewById(R.id.buttonInfo);
		buttonInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening the info sheet stops the countdown on its next tick, and
						// dismissing the sheet does not restart it.
						paused = true;
						new InfoDialog(Dia10.this);
					}
				});
		ImageView continuar = findViewById(R.id.continuar);
		continuar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts from countdownMillis: 10000 the first time, or the time left when
						// it was last paused.
						startCountdown();
					}
				});
		ImageView pausa = findViewById(R.id.pausa);
		pausa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The pause announcement is spoken before the flag is set, and only if
						// "voz" is on. The timer itself stops on its next tick.
						if (preferences.getBoolean("voz", true)) {
							String text = getResources().getString(R.string.sn_pause);
							voiceHelper.speak(text);
						}
							paused = true;
					}
				});
		// Hands the launch intent to onNewIntent.
		onNewIntent(getIntent());
	}


	/**
	 * Bottom sheet that shows the day number, plan, routine, description, both durations and the
	 * coach text. The constructor builds and shows it in one step.
	 */
	public class InfoDialog {

		InfoDialog(Context context) {

			// A plain dialog given a transparent background, so the layout's own shape and colour
			// show through.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true );
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_info_planes_rutina);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Slides in with the DialogAnimation style, sits at the bottom of the screen and spans
			// the full width.
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			TextView textDia = dialog.findViewById(R.id.textDia);
			textDia.setText(dayNumber);
			TextView textPlanes = dialog.findViewById(R.id.textPlanes);
			textPlanes.setText(planRes);
			TextView textRutina = dialog.findViewById(R.id.textRutina);
			textRutina.setText(titleRes);
			TextView textDesc = dialog.findViewById(R.id.textDesc);
			textDesc.setText(descRes);
			// Shows the static duration strings set in onCreate, so onCreate must have run before
			// this dialog is created.
			TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
			textTimeEx.setText(exerciseSeconds);
			TextView textTimeRest = dialog.findViewById(R.id.textTimeRest);
			textTimeRest.setText(restSeconds);
			TextView textCoach = dialog.findViewById(R.id.textCoach);
			textCoach.setText(coachRes);
			Button buttonOk = dialog.findViewById(R.id.buttonOk);
			// OK only dismisses the dialog. The countdown stays paused until continue is pressed.
			buttonOk.setOnClickListener(new View.OnClickListener() {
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
		if (countdownTimer != null && !paused && !leaving) {
			// The restart flag is set only when the timer was actually running. Timers stopped by
			// pause, or by a row, edit or info tap, stay stopped after the screen comes back.
			countdownTimer.cancel();
			restartOnResume = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the restart, so a second resume without a pause between them
		// does not start the countdown again.
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}
	}
}
