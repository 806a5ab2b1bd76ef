/*
 * Runs the screen shown before one stretching routine starts. onCreate fills fifteen exercise rows
 * from string resources and URL constants, with a title, a GIF and a duration for each, stores
 * them in class-wide static fields, and links each row to a detail screen. A countdown starts at
 * ten seconds when the continue button is tapped and ticks every 100 ms, updating the text and the
 * progress bar. When it ends, it plays an alert, speaks the first title, opens ActivityFrags and
 * closes the activities in this task. The paused and finished flags are shared by every handler:
 * setting either one makes the next tick cancel the timer and makes onFinish do nothing. The
 * lifecycle methods stop, restart and release the countdown and the banner ad in step with the
 * screen.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.PainAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Each instance holds at most one live countdown, in countdownTimer. The view fields below are
 * looked up once in onCreate and stay valid for the life of the activity.
 */
public class PainEnt02 extends AppCompatActivity {

	/**
	 * Whole seconds left, rewritten on every tick.
	 */
	private TextView timerText;
	/**
	 * Shows the start label until the first tick blanks it.
	 */
	private TextView timerSubText;
	private ProgressBar progressBar;
	/**
	 * Default shared preferences, assigned late in onCreate. This store holds the "pito" and "voz"
	 * switches read by the countdown and the pause button, and both default to true. It is a
	 * separate store from the one getPrefs opens.
	 */
	private SharedPreferences prefs;
	/**
	 * Created and initialised in onCreate. It speaks the start, pause and finish prompts, so it
	 * must be ready before any of those can run.
	 */
	private TtsSpeaker voiceSpeaker = null;
	/**
	 * Set by the pause, info, settings and exercise-row handlers, and cleared only by
	 * startCountdown. While it is true, the next tick cancels the timer and onFinish returns
	 * early.
	 */
	private boolean paused = false;
	/**
	 * Set by onBackPressed and by the exercise rows. Like paused, it stops the timer on its next
	 * tick and blocks onFinish; startCountdown clears it.
	 */
	private boolean finished = false;
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;
	/**
	 * Length of the next countdown in milliseconds. Each tick overwrites it with the time left, so
	 * a later startCountdown resumes instead of restarting: stopped with 6400 ms left, the new
	 * timer runs for 6400 ms.
	 */
	private long timerMillis = 10000;
	/**
	 * Created in loadAd and still null until the posted load has run, which is why every lifecycle
	 * method checks it first.
	 */
	private AdView adView;
	private FrameLayout adContainer;

	/**
	 * Per-exercise data filled in by onCreate. These fields are static, so they belong to the
	 * class rather than an instance and keep whatever values the latest onCreate wrote. Slot n
	 * feeds row n, its GIF view and its detail screen.
	 */
	public static String exerciseTitle1, exerciseTitle2, exerciseTitle3, exerciseTitle4, exerciseTitle5, exerciseTitle6, exerciseTitle7, exerciseTitle8, exerciseTitle9, exerciseTitle10,
			exerciseTitle11, exerciseTitle12, exerciseTitle13, exerciseTitle14, exerciseTitle15;
	public static String exerciseDesc1, exerciseDesc2, exerciseDesc3, exerciseDesc4, exerciseDesc5, exerciseDesc6, exerciseDesc7, exerciseDesc8, exerciseDesc9, exerciseDesc10,
			exerciseDesc11, exerciseDesc12, exerciseDesc13, exerciseDesc14, exerciseDesc15;
	public static String exerciseGifUrl1, exerciseGifUrl2, exerciseGifUrl3, exerciseGifUrl4, exerciseGifUrl5, exerciseGifUrl6, exerciseGifUrl7, exerciseGifUrl8, exerciseGifUrl9, exerciseGifUrl10,
			exerciseGifUrl11, exerciseGifUrl12, exerciseGifUrl13, exerciseGifUrl14, exerciseGifUrl15;
	public static String exerciseVideoUrl1, exerciseVideoUrl2, exerciseVideoUrl3, exerciseVideoUrl4, exerciseVideoUrl5, exerciseVideoUrl6, exerciseVideoUrl7, exerciseVideoUrl8, exerciseVideoUrl9,
			exerciseVideoUrl10, exerciseVideoUrl11, exerciseVideoUrl12, exerciseVideoUrl13, exerciseVideoUrl14, exerciseVideoUrl15;
	/**
	 * Exercise and rest lengths in seconds, kept as display text. They are shown in every row and
	 * in InfoDialog.
	 */
	public static String timeExerciseSecs, timeRestSecs;
	/**
	 * Resource ids for the routine's image, title, description and coach text. onCreate sets them
	 * and InfoDialog reads them again later.
	 */
	public static int imageResId, titleResId, descResId, coachResId;

	/**
	 * Computes an anchored adaptive banner size for the current orientation, from the container
	 * width in dp. Before layout the container width is 0, so the screen width is used instead.
	 * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = adContainer.getWidth();
		if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
	}

	/**
	 * Opens the private store holding the subscription flags that onCreate checks. It is separate
	 * from the default preferences held in prefs.
	 */
	private SharedPreferences getPrefs() {
		return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
	}

	/**
	 * Builds a fresh AdView on each call and replaces whatever the container held, so repeated
	 * calls leave a single banner. The size is worked out after the view is added, from the
	 * container's width at that moment.
	 */
	private void loadAd() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.removeAllViews();
		adContainer.addView(adView);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Clears both stop flags, then runs a countdown of timerMillis with 100 ms ticks and announces
	 * the start by voice when "voz" is on. It is called by the continue button, and by onResume
	 * after onPause stopped a running timer.
	 */
	private void startCountdown() {
		paused = false;
		finished = false;
		// Each call builds a new timer and cancels the old one. Otherwise the paused and finished
		// flags are the only way to stop it, apart from onPause.
		if (countdownTimer != null) countdownTimer.cancel();
		// The second argument is the 100 ms tick interval, so the progress value below drops by
		// about one per tick.
		countdownTimer = new CountdownTimer(timerMillis, 100) {
			@Override
			public void onFinish() {
				// A countdown that was stopped must not move the routine forward.
				if (paused || finished) return;
				// Both switches count as on when they have never been set.
				if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getApplicationContext());
				if (prefs.getBoolean("voz", true)) voiceSpeaker.speak(exerciseTitle1);
				progressBar.setProgress(0);
				// Opens ActivityFrags with no transition animation. finishAffinity then closes
				// this activity along with those below it in the task that share its affinity, so
				// going back from ActivityFrags does not land here.
				Intent intent = new Intent(PainEnt02.this, ActivityFrags.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finishAffinity();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Stop ticking once the user paused or left the screen
				if (paused || finished) {
					cancel();
				} else {
					// Integer division truncates, so 9950 ms left shows as 9.
					timerText.setText(String.valueOf(millisUntilFinished / 1000));
					timerSubText.setText("");
					// Remaining time in tenths of a second. With the initial 10000 ms it runs from
					// 100 down toward 0.
					int progress = (int) (millisUntilFinished / 100);
					progressBar.setProgress(progress);
					// Saved here so a later startCountdown continues from this point.
					timerMillis = millisUntilFinished;
				}
			}
		}.start();
		// The start prompt is spoken just after the timer starts, so the voice and the countdown
		// run together.
		if (prefs.getBoolean("voz", true)) {
			String text = getResources().getString(R.string.start2);
			voiceSpeaker.speak(text);
		}
	}

	/**
	 * Reads a flag from the store getPrefs opens; a key that is missing counts as false.
	 */
	public boolean isPrefTrue(String prefKey) {
		return getPrefs().getBoolean(prefKey, false);
	}

	/**
	 * Same lookup as isPrefTrue: a missing key reads as false.
	 */
	public boolean isPrefSet(String prefKey) {
		return getPrefs().getBoolean(prefKey, false);
	}

	/**
	 * Marks the screen finished, so a running timer cancels on its next tick and onFinish does
	 * nothing. It then closes this activity and opens PainAct.
	 */
	@Override
	public void onBackPressed() {
		finished = true;
		finish();
		startActivity(new Intent(this, PainAct.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase);
		Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
		// The initialisation result is ignored, since the listener body is empty.
		MobileAds.initialize(
				this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) { }
				});
		// Registers the listed device ids as test devices for every later ad request.
		List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
		RequestConfiguration configuration =
				new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);
		// The visibility set next depends on four subscription flags in the getPrefs store, and
		// any one of them being true is enough to hide the container.
		adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		// Subscribers see no ads
		if (isPrefSet(SubsActivity.firstSubscriptionKey)
				|| isPrefSet(SubsActivity.secondSubscriptionKey)
				|| isPrefSet(SubsActivity.thirdSubscriptionKey)
				|| isPrefTrue(SubsActivity.fourthSubscriptionKey))
			adContainer.setVisibility(View.GONE);
		else adContainer.setVisibility(View.VISIBLE);
		// Posting defers loadAd until after onCreate returns, when the container may already have
		// been measured. getAdSize covers the case where it has not.
		adContainer.post(
				new Runnable() {
					@Override
					public void run() {
						loadAd();
					}
				});
		// These ids are static and also fill InfoDialog.
		imageResId = R.drawable.est_pain_02;
		titleResId = R.string.est_pain_02;
		descResId = R.string.Desc_estiramientoa;
		coachResId = R.string.est_reliefPain;

		ImageView imageView = findViewById(R.id.image);
		imageView.setImageResource(imageResId);
		TextView tituloText = findViewById(R.id.titulo);
		TextView descText = findViewById(R.id.desc);
		tituloText.setText(titleResId);
		descText.setText(descResId);
		// The same exercise length is shown in all fifteen rows.
		timeExerciseSecs = "30";
		timeRestSecs = "15";
		// Each slot gets a title and description string, a GIF URL and a video value. Slots 1 and
		// 15 use the same resources.
		exerciseTitle1 = getResources().getString(R.string.est_21);
		exerciseDesc1 = getResources().getString(R.string.Desc_est_21);
		exerciseGifUrl1 = ExerciseGifUrls.gifEst21Url;
		exerciseVideoUrl1 = OpaqueTokens.videoEst21;
		exerciseTitle2 = getResources().getString(R.string.est_12);
		exerciseDesc2 = getResources().getString(R.string.Desc_est_12);
		exerciseGifUrl2 = ExerciseGifUrls.gifEst12Url;
		exerciseVideoUrl2 = OpaqueTokens.videoEst12;
		exerciseTitle3 = getResources().getString(R.string.est_13);
		exerciseDesc3 = getResources().getString(R.string.Desc_est_13);
		exerciseGifUrl3 = ExerciseGifUrls.gifEst13Url;
		exerciseVideoUrl3 = OpaqueTokens.videoEst13;
		exerciseTitle4 = getResources().getString(R.string.est_60);
		exerciseDesc4 = getResources().getString(R.string.Desc_est_60);
		exerciseGifUrl4 = ExerciseGifUrls.gifEst60Url;
		exerciseVideoUrl4 = OpaqueTokens.videoEst60;
		exerciseTitle5 = getResources().getString(R.string.est_53);
		exerciseDesc5 = getResources().getString(R.string.Desc_est_53);
		exerciseGifUrl5 = ExerciseGifUrls.gifEst53Url;
		exerciseVideoUrl5 = OpaqueTokens.videoEst53;
		exerciseTitle6 = getResources().getString(R.string.est_54);
		exerciseDesc6 = getResources().getString(R.string.Desc_est_54);
		exerciseGifUrl6 = ExerciseGifUrls.gifEst54Url;
		exerciseVideoUrl6 = OpaqueTokens.videoEst54;
		exerciseTitle7 = getResources().getString(R.string.est_41);
		exerciseDesc7 = getResources().getString(R.string.Desc_est_41);
		exerciseGifUrl7 = ExerciseGifUrls.gifEst41Url;
		exerciseVideoUrl7 = OpaqueTokens.videoEst41;
		exerciseTitle8 = getResources().getString(R.string.est_42);
		exerciseDesc8 = getResources().getString(R.string.Desc_est_42);
		exerciseGifUrl8 = ExerciseGifUrls.gifEst42Url;
		exerciseVideoUrl8 = OpaqueTokens.videoEst42;
		exerciseTitle9 = getResources().getString(R.string.est_23);
		exerciseDesc9 = getResources().getString(R.string.Desc_est_23);
		exerciseGifUrl9 = ExerciseGifUrls.gifEst23Url;
		exerciseVideoUrl9 = OpaqueTokens.videoEst23;
		exerciseTitle10 = getResources().getString(R.string.est_15);
		exerciseDesc10 = getResources().getString(R.string.Desc_est_15);
		exerciseGifUrl10= ExerciseGifUrls.gifEst15Url;
		exerciseVideoUrl10 = OpaqueTokens.videoEst15;
		exerciseTitle11 = getResources().getString(R.string.est_16);
		exerciseDesc11 = getResources().getString(R.string.Desc_est_16);
		exerciseGifUrl11 = ExerciseGifUrls.gifEst16Url;
		exerciseVideoUrl11 = OpaqueTokens.videoEst16;
		exerciseTitle12 = getResources().getString(R.string.est_65);
		exerciseDesc12 = getResources().getString(R.string.Desc_est_65);
		exerciseGifUrl12 = ExerciseGifUrls.gifEst65Url;
		exerciseVideoUrl12 = OpaqueTokens.videoEst65;
		exerciseTitle13 = getResources().getString(R.string.est_66);
		exerciseDesc13 = getResources().getString(R.string.Desc_est_66);
		exerciseGifUrl13 = ExerciseGifUrls.gifEst66Url;
		exerciseVideoUrl13 = OpaqueTokens.videoEst66;
		exerciseTitle14 = getResources().getString(R.string.est_02);
		exerciseDesc14 = getResources().getString(R.string.Desc_est_02);
		exerciseGifUrl14 = ExerciseGifUrls.gifEst02Url;
		exerciseVideoUrl14 = OpaqueTokens.videoEst02;
		exerciseTitle15 = getResources().getString(R.string.est_21);
		exerciseDesc15 = getResources().getString(R.string.Desc_est_21);
		exerciseGifUrl15 = ExerciseGifUrls.gifEst21Url;
		exerciseVideoUrl15 = OpaqueTokens.videoEst21;

		// Row titles follow slot order, and each row's view ids end in its two-digit slot number.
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

		// Glide loads each GIF URL asynchronously into its view and ties the request to this
		// activity's lifecycle.
		GifImageView gifImageView01 = findViewById(R.id.gif01);
		Glide
				.with(this)
				.load(exerciseGifUrl1)
				.into(gifImageView01);
		GifImageView gifImageView02 = findViewById(R.id.gif02);
		Glide
				.with(this)
				.load(exerciseGifUrl2)
				.into(gifImageView02);
		GifImageView gifImageView03 = findViewById(R.id.gif03);
		Glide
				.with(this)
				.load(exerciseGifUrl3)
				.into(gifImageView03);
		GifImageView gifImageView04 = findViewById(R.id.gif04);
		Glide
				.with(this)
				.load(exerciseGifUrl4)
				.into(gifImageView04);
		GifImageView gifImageView05 = findViewById(R.id.gif05);
		Glide
				.with(this)
				.load(exerciseGifUrl5)
				.into(gifImageView05);
		GifImageView gifImageView06 = findViewById(R.id.gif06);
		Glide
				.with(this)
				.load(exerciseGifUrl6)
				.into(gifImageView06);
		GifImageView gifImageView07 = findViewById(R.id.gif07);
		Glide
				.with(this)
				.load(exerciseGifUrl7)
				.into(gifImageView07);
		GifImageView gifImageView08 = findViewById(R.id.gif08);
		Glide
				.with(this)
				.load(exerciseGifUrl8)
				.into(gifImageView08);
		GifImageView gifImageView09 = findViewById(R.id.gif09);
		Glide
				.with(this)
				.load(exerciseGifUrl9)
				.into(gifImageView09);
		GifImageView gifImageView10 = findViewById(R.id.gif10);
		Glide
				.with(this)
				.load(exerciseGifUrl10)
				.into(gifImageView10);
		GifImageView gifImageView11 = findViewById(R.id.gif11);
		Glide
				.with(this)
				.load(exerciseGifUrl11)
				.into(gifImageView11);
		GifImageView gifImageView12 = findViewById(R.id.gif12);
		Glide
				.with(this)
				.load(exerciseGifUrl12)
				.into(gifImageView12);
		GifImageView gifImageView13 = findViewById(R.id.gif13);
		Glide
				.with(this)
				.load(exerciseGifUrl13)
				.into(gifImageView13);
		GifImageView gifImageView14 = findViewById(R.id.gif14);
		Glide
				.with(this)
				.load(exerciseGifUrl14)
				.into(gifImageView14);
		GifImageView gifImageView15 = findViewById(R.id.gif15);
		Glide
				.with(this)
				.load(exerciseGifUrl15)
				.into(gifImageView15);

		TextView timeTxt01 = findViewById(R.id.secs01);
		timeTxt01.setText(timeExerciseSecs);
		TextView timeTxt02 = findViewById(R.id.secs02);
		timeTxt02.setText(timeExerciseSecs);
		TextView timeTxt03 = findViewById(R.id.secs03);
		timeTxt03.setText(timeExerciseSecs);
		TextView timeTxt04 = findViewById(R.id.secs04);
		timeTxt04.setText(timeExerciseSecs);
		TextView timeTxt05 = findViewById(R.id.secs05);
		timeTxt05.setText(timeExerciseSecs);
		TextView timeTxt06 = findViewById(R.id.secs06);
		timeTxt06.setText(timeExerciseSecs);
		TextView timeTxt07 = findViewById(R.id.secs07);
		timeTxt07.setText(timeExerciseSecs);
		TextView timeTxt08 = findViewById(R.id.secs08);
		timeTxt08.setText(timeExerciseSecs);
		TextView timeTxt09 = findViewById(R.id.secs09);
		timeTxt09.setText(timeExerciseSecs);
		TextView timeTxt10 = findViewById(R.id.secs10);
		timeTxt10.setText(timeExerciseSecs);
		TextView timeTxt11 = findViewById(R.id.secs11);
		timeTxt11.setText(timeExerciseSecs);
		TextView timeTxt12 = findViewById(R.id.secs12);
		timeTxt12.setText(timeExerciseSecs);
		TextView timeTxt13 = findViewById(R.id.secs13);
		timeTxt13.setText(timeExerciseSecs);
		TextView timeTxt14 = findViewById(R.id.secs14);
		timeTxt14.setText(timeExerciseSecs);
		TextView timeTxt15 = findViewById(R.id.secs15);
		timeTxt15.setText(timeExerciseSecs);

		// Each row layout is the click target for its slot.
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.layoutEjer01);
		LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.layoutEjer02);
		LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.layoutEjer03);
		LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.layoutEjer04);
		LinearLayout linearLayout5 = (LinearLayout) findViewById(R.id.layoutEjer05);
		LinearLayout linearLayout6 = (LinearLayout) findViewById(R.id.layoutEjer06);
		LinearLayout linearLayout7 = (LinearLayout) findViewById(R.id.layoutEjer07);
		LinearLayout linearLayout8 = (LinearLayout) findViewById(R.id.layoutEjer08);
		LinearLayout linearLayout9 = (LinearLayout) findViewById(R.id.layoutEjer09);
		LinearLayout linearLayout10 = (LinearLayout) findViewById(R.id.layoutEjer10);
		LinearLayout linearLayout11 = (LinearLayout) findViewById(R.id.layoutEjer11);
		LinearLayout linearLayout12 = (LinearLayout) findViewById(R.id.layoutEjer12);
		LinearLayout linearLayout13 = (LinearLayout) findViewById(R.id.layoutEjer13);
		LinearLayout linearLayout14 = (LinearLayout) findViewById(R.id.layoutEjer14);
		LinearLayout linearLayout15 = (LinearLayout) findViewById(R.id.layoutEjer15);

		// Tapping a row stops any running countdown through both flags, then opens DetailActCls
		// with the slot's title, description, GIF URL and video under the keys titulo, desc, gif
		// and video. Because finished is set, onPause does not schedule a restart; the continue
		// button later resumes from timerMillis.
		linearLayout1.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle1);
						intent.putExtra("desc", exerciseDesc1);
						intent.putExtra("gif", exerciseGifUrl1);
						intent.putExtra("video", exerciseVideoUrl1);
						startActivity(intent);
					}
				});
		// Rows 2 to 15 repeat the row 1 handler, each with its own slot's fields.
		linearLayout2.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle2);
						intent.putExtra("desc", exerciseDesc2);
						intent.putExtra("gif", exerciseGifUrl2);
						intent.putExtra("video", exerciseVideoUrl2);
						startActivity(intent);
					}
				});
		linearLayout3.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle3);
						intent.putExtra("desc", exerciseDesc3);
						intent.putExtra("gif", exerciseGifUrl3);
						intent.putExtra("video", exerciseVideoUrl3);
						startActivity(intent);
					}
				});
		linearLayout4.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle4);
						intent.putExtra("desc", exerciseDesc4);
						intent.putExtra("gif", exerciseGifUrl4);
						intent.putExtra("video", exerciseVideoUrl4);
						startActivity(intent);
					}
				});

		linearLayout5.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle5);
						intent.putExtra("desc", exerciseDesc5);
						intent.putExtra("gif", exerciseGifUrl5);
						intent.putExtra("video", exerciseVideoUrl5);
						startActivity(intent);
					}
				});
		linearLayout6.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle6);
						intent.putExtra("desc", exerciseDesc6);
						intent.putExtra("gif", exerciseGifUrl6);
						intent.putExtra("video", exerciseVideoUrl6);
						startActivity(intent);
					}
				});
		linearLayout7.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle7);
						intent.putExtra("desc", exerciseDesc7);
						intent.putExtra("gif", exerciseGifUrl7);
						intent.putExtra("video", exerciseVideoUrl7);
						startActivity(intent);
					}
				});
		linearLayout8.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle8);
						intent.putExtra("desc", exerciseDesc8);
						intent.putExtra("gif", exerciseGifUrl8);
						intent.putExtra("video", exerciseVideoUrl8);
						startActivity(intent);
					}
				});

		linearLayout9.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle9);
						intent.putExtra("desc", exerciseDesc9);
						intent.putExtra("gif", exerciseGifUrl9);
						intent.putExtra("video", exerciseVideoUrl9);
						startActivity(intent);
					}
				});

		linearLayout10.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle10);
						intent.putExtra("desc", exerciseDesc10);
						intent.putExtra("gif", exerciseGifUrl10);
						intent.putExtra("video", exerciseVideoUrl10);
						startActivity(intent);
					}
				});
		linearLayout11.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle11);
						intent.putExtra("desc", exerciseDesc11);
						intent.putExtra("gif", exerciseGifUrl11);
						intent.putExtra("video", exerciseVideoUrl11);
						startActivity(intent);
					}
				});
		linearLayout12.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle12);
						intent.putExtra("desc", exerciseDesc12);
						intent.putExtra("gif", exerciseGifUrl12);
						intent.putExtra("video", exerciseVideoUrl12);
						startActivity(intent);
					}
				});
		linearLayout13.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle13);
						intent.putExtra("desc", exerciseDesc13);
						intent.putExtra("gif", exerciseGifUrl13);
						intent.putExtra("video", exerciseVideoUrl13);
						startActivity(intent);
					}
				});

		linearLayout14.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle14);
						intent.putExtra("desc", exerciseDesc14);
						intent.putExtra("gif", exerciseGifUrl14);
						intent.putExtra("video", exerciseVideoUrl14);
						startActivity(intent);
					}
				});

		linearLayout15.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						paused = true;
						finished = true;
						Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
						intent.putExtra("titulo", exerciseTitle15);
						intent.putExtra("desc", exerciseDesc15);
						intent.putExtra("gif", exerciseGifUrl15);
						intent.putExtra("video", exerciseVideoUrl15);
						startActivity(intent);
					}
				});

		// Rotating the bar 180 degrees makes it draw from the opposite end as its value falls.
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setRotation(180f);
		timerText = (TextView) findViewById(R.id.timer);
		timerSubText = (TextView) findViewById(R.id.timer2);
		// This label stays until the first tick blanks timerSubText.
		timerSubText.setText(R.string.start);
		// The speaker must be initialised before startCountdown, onFinish or the pause button try
		// to speak.
		voiceSpeaker = new TtsSpeaker();
		voiceSpeaker.init(this);
		// The close icon behaves exactly like the system back action.
		ImageView backButton = (ImageView) findViewById(R.id.buttonClose);
		backButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		ImageView menuButton = (ImageView) findViewById(R.id.buttonMenu);
		menuButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MenuDialog dialog = new MenuDialog(PainEnt02.this);
					}
				});
		ImageView settingsButton = (ImageView) findViewById(R.id.buttonEditar);
		settingsButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Only paused is set, so the timer stops on its next tick and onPause
						// leaves restartOnResume false. After returning from settings, the
						// continue button resumes the countdown.
						paused = true;
						Intent intent = new Intent(getApplication(), UserSettingsActivity.class);
						startActivity(intent);
					}
				});
		// Default preferences for the timer's sound and voice switches.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ImageView infoButton = (ImageView) findViewById(R.id.buttonInfo);
		infoButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opening the info sheet pauses the countdown, and dismissing it does not
						// resume it.
						paused = true;
						InfoDialog dialog = new InfoDialog(PainEnt02.this);
					}
				});
		ImageView continueButton = (ImageView) findViewById(R.id.continuar);
		continueButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resumes from timerMillis. startCountdown cancels any earlier timer
						// first, so repeated taps still leave one timer running.
						startCountdown();
					}
				});
		ImageView pauseButton = (ImageView) findViewById(R.id.pausa);
		pauseButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The prompt is spoken before the flag is set. The timer itself stops on
						// its next tick, up to 100 ms later, and timerMillis keeps the last value
						// that tick wrote.
						if (prefs.getBoolean("voz", true)) {
							String pauseText = getResources().getString(R.string.sn_pause);
							voiceSpeaker.speak(pauseText);
						}
						paused = true;
					}
				});
		onNewIntent(getIntent());
	}

	@Override
	public void onDestroy() {
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	/**
	 * Only a countdown that is still running counts as interrupted. One already stopped by paused
	 * or finished stays stopped after the screen returns.
	 */
	@Override
	public void onPause() {
		// A running countdown stops while the screen is away; onResume starts it again.
		if (countdownTimer != null && !paused && !finished) {
			countdownTimer.cancel();
			restartOnResume = true;
		}
		if (adView != null) adView.pause();
		super.onPause();
	}

	/**
	 * super.onResume runs first. A countdown interrupted by onPause starts again from the time
	 * left when it was cancelled, and the flag is cleared beforehand so a second resume does not
	 * start it again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}
		if (adView != null) adView.resume();
	}

	/**
	 * Shows a bottom sheet describing the routine as soon as it is constructed, so callers need
	 * not keep the reference. It reads the static resource ids and time strings, so it relies on
	 * onCreate having set them first.
	 */
	public class InfoDialog {
		InfoDialog(Context context) {
			final Dialog dialog = new Dialog(context);
			// The title feature has to be removed before setContentView, as Dialog requires.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			// A transparent window background lets only the layout's own background show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_info);
			// Full width with the height fitted to the content, anchored to the bottom and
			// animated with the DialogAnimation style.
			dialog
					.getWindow()
					.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			// These labels get resource ids, except the two times, which are plain strings.
			TextView labelT= dialog.findViewById(R.id.textRutina);
			labelT.setText(titleResId);
			TextView labelD= dialog.findViewById(R.id.textDesc);
			labelD.setText(descResId);
			TextView labelE= dialog.findViewById(R.id.textTimeEx);
			labelE.setText(timeExerciseSecs);
			TextView labelR= dialog.findViewById(R.id.textTimeRest);
			labelR.setText(timeRestSecs);
			TextView labelC= dialog.findViewById(R.id.textCoach);
			labelC.setText(coachResId);
			// The OK button dismisses the sheet, and setCancelable(true) also lets the back key
			// close it.
			Button buttonLeft = (Button) dialog.findViewById(R.id.buttonOk);
			buttonLeft.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}
}
