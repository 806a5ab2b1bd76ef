package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.WarmUpAct;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * This is the screen action of the exercises with information, animation and
 * voice
 */
public class WaEnt05 extends AppCompatActivity {

	/* Voice */
	private TtsSpeaker voice = null;

	/* ProgressBar. */
	private ProgressBar progressBar;

	/* TextViews for countDown. */
	private TextView timerView;
	private TextView timerSubtitle;

	/* View flags for continue countDow, and pause on back or touch */
	private boolean paused = false;
	private boolean cancelled = false;
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;

	/* Ad View and container for it. */
	private FrameLayout adContainer;
	private AdView adView;

	/* Image screen */
	public static int imageResId;

	/* Textview screen descriptions */
	public static int routineTitleResId;
	public static int routineDescResId;
	public static int coachResId;
	public static String exerciseSeconds;
	public static String restSeconds;

	/* Exercise 1 attributies */
	public static String exercise1Title;
	public static String exercise1Description;
	public static String exercise1Gif;
	public static String exercise1Video;

	/* Exercise 2 attributies */
	public static String exercise2Title;
	public static String exercise2Description;
	public static String exercise2Gif;
	public static String exercise2Video;

	/* Exercise 3 attributies */
	public static String exercise3Title;
	public static String exercise3Description;
	public static String exercise3Gif;
	public static String exercise3Video;

	/* Exercise 4 attributies */
	public static String exercise4Title;
	public static String exercise4Description;
	public static String exercise4Gif;
	public static String exercise4Video;

	/* Exercise 5 attributies */
	public static String exercise5Title;
	public static String exercise5Description;
	public static String exercise5Gif;
	public static String exercise5Video;

	/* Exercise 6 attributies */
	public static String exercise6Title;
	public static String exercise6Description;
	public static String exercise6Gif;
	public static String exercise6Video;

	/* Exercise 7 attributies */
	public static String exercise7Title;
	public static String exercise7Description;
	public static String exercise7Gif;
	public static String exercise7Video;

	/* Exercise 8 attributies */
	public static String exercise8Title;
	public static String exercise8Description;
	public static String exercise8Gif;
	public static String exercise8Video;

	/* Exercise 9 attributies */
	public static String exercise9Title;
	public static String exercise9Description;
	public static String exercise9Gif;
	public static String exercise9Video;

	/* Exercise 10 attributies */
	public static String exercise10Title;
	public static String exercise10Description;
	public static String exercise10Gif;
	public static String exercise10Video;

	/* Exercise 11 attributies */
	public static String exercise11Title;
	public static String exercise11Description;
	public static String exercise11Gif;
	public static String exercise11Video;

	/* Exercise 12 attributies */
	public static String exercise12Title;
	public static String exercise12Description;
	public static String exercise12Gif;
	public static String exercise12Video;

	/* Exercise 13 attributies */
	public static String exercise13Title;
	public static String exercise13Description;
	public static String exercise13Gif;
	public static String exercise13Video;

	/* Exercise 14 attributies */
	public static String exercise14Title;
	public static String exercise14Description;
	public static String exercise14Gif;
	public static String exercise14Video;

	/* Exercise 15 attributies */
	public static String exercise15Title;
	public static String exercise15Description;
	public static String exercise15Gif;
	public static String exercise15Video;

	/* Settings between activities by SharedPreferences */
	private SharedPreferences preferences;
	/**
	 * Every subscription flag is read from this store by name; changing the name makes all saved
	 * flags read as false.
	 */
	private static final String PREFS_NAME = "MyPrf2023_1";

	private SharedPreferences getPrefs() {
		// Get SharedPreferences object
		return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the same store with the same default as isFlagOnInPrefs; an absent key gives false.
	 */
	public boolean isFlagSetInPrefs(String flag) {
		return getPrefs().getBoolean(flag, false);
	}

	public boolean isFlagOnInPrefs(String classFlag) {
		return getPrefs().getBoolean(classFlag, false);
	}

	// Remaining time to finish in remaining millis
	private long remainingMillis = 10 * 1000;

	/**
	 * Method to go back when you press the back
	 */
	@Override
	public void onBackPressed() {
		// Setting cancelled stops a running countdown at its next tick, so it cannot reach
		// onFinish after leaving and open ActivityFrags on top of WarmUpAct.
		cancelled = true;
		finish();
		startActivity(new Intent(WaEnt05.this, WarmUpAct.class));
	}

	/**
	 * Set up the routine screen, its exercises, ads and countdown controls
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase);

		// Initialize the Mobile Ads SDK
		Log.d("MyActivity", "Google Mobile Ads SDK Version: " + com.google.android.gms.ads.MobileAds.getVersion());
		MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
			}
		});

		/*
		 * Register the test device ids for the ads
		 */
		com.google.android.gms.ads.RequestConfiguration requestConfiguration = new com.google.android.gms.ads.RequestConfiguration.Builder()
				.setTestDeviceIds(Arrays.asList("ABCDEF012345"))
				.build();
		MobileAds.setRequestConfiguration(requestConfiguration);

		// Get ID /ad_view_container as AdMobView and hide it for subscribers
		adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		// Subscription flags live in the PREFS_NAME store, not in the default preferences used for
		// sound and voice. A key that was never written counts as not subscribed, so the ads show.
		if (isFlagOnInPrefs(SubsActivity.firstSubscriptionKey) ||
				isFlagOnInPrefs(SubsActivity.secondSubscriptionKey) ||
				isFlagOnInPrefs(SubsActivity.thirdSubscriptionKey) ||
				isFlagSetInPrefs(SubsActivity.fourthSubscriptionKey)) {
			adContainer.setVisibility(View.GONE);
		} else {
			adContainer.setVisibility(View.VISIBLE);
		}

		// Since we're loading the banner based on the adContainerView size, we need to
		// wait until this view is laid out before we can get the width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		});

		// These statics are overwritten on every onCreate. InfoDialog and the row listeners read
		// them, so they show whatever was last assigned here.
		imageResId = R.drawable.clases_03;
		routineTitleResId = R.string.est_preWorkout_05;
		routineDescResId = R.string.Desc_estiramientoa;
		coachResId = R.string.est_plans_03_coach;

		// Asign Image view
		ImageView image = (ImageView) findViewById(R.id.image);
		image.setImageResource(imageResId);

		// Asign Title routine
		TextView titulo = (TextView) findViewById(R.id.titulo);
		titulo.setText(routineTitleResId);

		// Asign description routine
		TextView desc = (TextView) findViewById(R.id.desc);
		desc.setText(routineDescResId);

		// Get Exercises Attributes
		// Exercise time
		exerciseSeconds = "30";
		restSeconds = "15";
		// Get Exercise 1 attributes
		exercise1Title = getResources().getString(R.string.est_19);
		exercise1Description = getResources().getString(R.string.Desc_est_19);
		exercise1Gif = ExerciseGifUrls.gifEst19Url;
		exercise1Video = OpaqueTokens.tokenEst19;
		// Get Exercise 2 attributes
		exercise2Title = getResources().getString(R.string.est_20);
		exercise2Description = getResources().getString(R.string.Desc_est_20);
		exercise2Gif = ExerciseGifUrls.gifEst20Url;
		exercise2Video = OpaqueTokens.tokenEst20;
		// Get Exercise 3 attributes
		exercise3Title = getResources().getString(R.string.est_26);
		exercise3Description = getResources().getString(R.string.Desc_est_26);
		exercise3Gif = ExerciseGifUrls.gifEst26Url;
		exercise3Video = OpaqueTokens.tokenEst26;
		// Get Exercise 4 attributes
		exercise4Title = getResources().getString(R.string.est_27);
		exercise4Description = getResources().getString(R.string.Desc_est_27);
		exercise4Gif = ExerciseGifUrls.gifEst27Url;
		exercise4Video = OpaqueTokens.tokenEst27;

		// Get Exercise 5 attributes
		exercise5Title = getResources().getString(R.string.est_32);
		exercise5Description = getResources().getString(R.string.Desc_est_32);
		exercise5Gif = ExerciseGifUrls.gifEst32Url;
		exercise5Video = OpaqueTokens.tokenEst32;
		// Get Exercise 6 attributes
		exercise6Title = getResources().getString(R.string.est_49);
		exercise6Description = getResources().getString(R.string.Desc_est_49);
		exercise6Gif = ExerciseGifUrls.gifEst49Url;
		exercise6Video = OpaqueTokens.tokenEst49;
		// Get Exercise 7 Title
		exercise7Title = getResources().getString(R.string.est_61);
		exercise7Description = getResources().getString(R.string.Desc_est_61);
		exercise7Gif = ExerciseGifUrls.gifEst61Url;
		exercise7Video = OpaqueTokens.tokenEst61;
		// Get Exercise 8 Title
		exercise8Title = getResources().getString(R.string.est_47);
		exercise8Description = getResources().getString(R.string.Desc_est_47);
		exercise8Gif = ExerciseGifUrls.gifEst47Url;
		exercise8Video = OpaqueTokens.tokenEst47;
		// Get Exercise 9 Title
		exercise9Title = getResources().getString(R.string.est_63);
		exercise9Description = getResources().getString(R.string.Desc_est_63);
		exercise9Gif = ExerciseGifUrls.gifEst63Url;
		exercise9Video = OpaqueTokens.tokenEst63;
		// Get Exercise 10 Title
		exercise10Title = getResources().getString(R.string.z02);
		exercise10Description = getResources().getString(R.string.Desc_z02);
		exercise10Gif = ExerciseGifUrls.gifZ02Url;
		exercise10Video = OpaqueTokens.tokenZ02;
		// Get Exercise 11 Title
		exercise11Title = getResources().getString(R.string.z03);
		exercise11Description = getResources().getString(R.string.Desc_z03);
		exercise11Gif = ExerciseGifUrls.gifZ03Url;
		exercise11Video = OpaqueTokens.tokenZ03;
		// Get Exercise 12 Title
		exercise12Title = getResources().getString(R.string.z04);
		exercise12Description = getResources().getString(R.string.Desc_z04);
		exercise12Gif = ExerciseGifUrls.gifZ04Url;
		exercise12Video = OpaqueTokens.tokenZ04;
		// Get Exercise 13 Title
		exercise13Title = getResources().getString(R.string.z02);
		exercise13Description = getResources().getString(R.string.Desc_z02);
		exercise13Gif = ExerciseGifUrls.gifZ02Url;
		exercise13Video = OpaqueTokens.tokenZ02;
		// Get Exercise 14 Title
		exercise14Title = getResources().getString(R.string.z03);
		exercise14Description = getResources().getString(R.string.Desc_z03);
		exercise14Gif = ExerciseGifUrls.gifZ03Url;
		exercise14Video = OpaqueTokens.tokenZ03;
		// Get Exercise 15 Title
		exercise15Title = getResources().getString(R.string.z04);
		exercise15Description = getResources().getString(R.string.Desc_z04);
		exercise15Gif = ExerciseGifUrls.gifZ04Url;
		exercise15Video = OpaqueTokens.tokenZ04;

		/*
		 * Show texts of exercises
		 */
		/* Exercise 1 Title */
		TextView text01 = (TextView) findViewById(R.id.text01);
		text01.setText(exercise1Title);
		/* Exercise 2 Title */
		TextView text02 = (TextView) findViewById(R.id.text02);
		text02.setText(exercise2Title);
		/* Exercise 3 Title */
		TextView text03 = (TextView) findViewById(R.id.text03);
		text03.setText(exercise3Title);
		/* Exercise 4 Title */
		TextView text04 = (TextView) findViewById(R.id.text04);
		text04.setText(exercise4Title);
		/* Exercise 5 Title */
		TextView text05 = (TextView) findViewById(R.id.text05);
		text05.setText(exercise5Title);
		/* Exercise 6 Title */
		TextView text06 = (TextView) findViewById(R.id.text06);
		text06.setText(exercise6Title);
		/* Exercise 7 Title */
		TextView text07 = (TextView) findViewById(R.id.text07);
		text07.setText(exercise7Title);
		/* Exercise 8 Title */
		TextView text08 = (TextView) findViewById(R.id.text08);
		text08.setText(exercise8Title);
		/* Exercise 9 Title */
		TextView text09 = (TextView) findViewById(R.id.text09);
		text09.setText(exercise9Title);
		/* Exercise 10 Title */
		TextView text10 = (TextView) findViewById(R.id.text10);
		text10.setText(exercise10Title);
		/* Exercise 11 Title */
		TextView text11 = (TextView) findViewById(R.id.text11);
		text11.setText(exercise11Title);
		/* Exercise 12 Title */
		TextView text12 = (TextView) findViewById(R.id.text12);
		text12.setText(exercise12Title);
		/* Exercise 13 Title */
		TextView text13 = (TextView) findViewById(R.id.text13);
		text13.setText(exercise13Title);
		/* Exercise 14 Title */
		TextView text14 = (TextView) findViewById(R.id.text14);
		text14.setText(exercise14Title);
		/* Exercise 15 Title */
		TextView text15 = (TextView) findViewById(R.id.text15);
		text15.setText(exercise15Title);

		/*
		 * Show Gif icons of exercises
		 */
		/* Gif icon 1 */
		GifImageView gif01 = (GifImageView) findViewById(R.id.gif01);
		com.bumptech.glide.Glide.with(this).load(exercise1Gif)
				.into(gif01);
		/* Gif icon 2 */
		GifImageView gif02 = (GifImageView) findViewById(R.id.gif02);
		com.bumptech.glide.Glide.with(this).load(exercise2Gif)
				.into(gif02);
		/* Gif icon 3 */
		GifImageView gif03 = (GifImageView) findViewById(R.id.gif03);
		com.bumptech.glide.Glide.with(this).load(exercise3Gif)
				.into(gif03);
		/* Gif icon 4 */
		GifImageView gif04 = (GifImageView) findViewById(R.id.gif04);
		com.bumptech.glide.Glide.with(this).load(exercise4Gif)
				.into(gif04);
		/* Gif icon 5 */
		GifImageView gif05 = (GifImageView) findViewById(R.id.gif05);
		com.bumptech.glide.Glide.with(this).load(exercise5Gif)
				.into(gif05);
		/* Gif icon 6 */
		GifImageView gif06 = (GifImageView) findViewById(R.id.gif06);
		com.bumptech.glide.Glide.with(this).load(exercise6Gif)
				.into(gif06);
		/* Gif icon 7 */
		GifImageView gif07 = (GifImageView) findViewById(R.id.gif07);
		com.bumptech.glide.Glide.with(this).load(exercise7Gif)
				.into(gif07);
		/* Gif icon 8 */
		GifImageView gif08 = (GifImageView) findViewById(R.id.gif08);
		com.bumptech.glide.Glide.with(this).load(exercise8Gif)
				.into(gif08);
		/* Gif icon 9 */
		GifImageView gif09 = (GifImageView) findViewById(R.id.gif09);
		com.bumptech.glide.Glide.with(this).load(exercise9Gif)
				.into(gif09);
		/* Gif icon 10 */
		GifImageView gif10 = (GifImageView) findViewById(R.id.gif10);
		com.bumptech.glide.Glide.with(this).load(exercise10Gif)
				.into(gif10);
		/* Gif icon 11 */
		GifImageView gif11 = (GifImageView) findViewById(R.id.gif11);
		com.bumptech.glide.Glide.with(this).load(exercise11Gif)
				.into(gif11);
		/* Gif icon 12 */
		GifImageView gif12 = (GifImageView) findViewById(R.id.gif12);
		com.bumptech.glide.Glide.with(this).load(exercise12Gif)
				.into(gif12);
		/* Gif icon 13 */
		GifImageView gif13 = (GifImageView) findViewById(R.id.gif13);
		com.bumptech.glide.Glide.with(this).load(exercise13Gif)
				.into(gif13);
		/* Gif icon 14 */
		GifImageView gif14 = (GifImageView) findViewById(R.id.gif14);
		com.bumptech.glide.Glide.with(this).load(exercise14Gif)
				.into(gif14);
		/* Gif icon 15 */
		GifImageView gif15 = (GifImageView) findViewById(R.id.gif15);
		com.bumptech.glide.Glide.with(this).load(exercise15Gif)
				.into(gif15);

		/*
		 * Assign time seconds to textViews
		 */
		/* Time of exercise 1 */
		TextView secs01 = (TextView) findViewById(R.id.secs01);
		secs01.setText(exerciseSeconds);
		/* Time of exercise 2 */
		TextView secs02 = (TextView) findViewById(R.id.secs02);
		secs02.setText(exerciseSeconds);
		/* Time of exercise 3 */
		TextView secs03 = (TextView) findViewById(R.id.secs03);
		secs03.setText(exerciseSeconds);
		/* Time of exercise 4 */
		TextView secs04 = (TextView) findViewById(R.id.secs04);
		secs04.setText(exerciseSeconds);
		/* Time of exercise 5 */
		TextView secs05 = (TextView) findViewById(R.id.secs05);
		secs05.setText(exerciseSeconds);
		/* Time of exercise 6 */
		TextView secs06 = (TextView) findViewById(R.id.secs06);
		secs06.setText(exerciseSeconds);
		/* Time of exercise 7 */
		TextView secs07 = (TextView) findViewById(R.id.secs07);
		secs07.setText(exerciseSeconds);
		/* Time of exercise 8 */
		TextView secs08 = (TextView) findViewById(R.id.secs08);
		secs08.setText(exerciseSeconds);
		/* Time of exercise 9 */
		TextView secs09 = (TextView) findViewById(R.id.secs09);
		secs09.setText(exerciseSeconds);
		/* Time of exercise 10 */
		TextView secs10 = (TextView) findViewById(R.id.secs10);
		secs10.setText(exerciseSeconds);
		/* Time of exercise 11 */
		TextView secs11 = (TextView) findViewById(R.id.secs11);
		secs11.setText(exerciseSeconds);
		/* Time of exercise 12 */
		TextView secs12 = (TextView) findViewById(R.id.secs12);
		secs12.setText(exerciseSeconds);
		/* Time of exercise 13 */
		TextView secs13 = (TextView) findViewById(R.id.secs13);
		secs13.setText(exerciseSeconds);
		/* Time of exercise 14 */
		TextView secs14 = (TextView) findViewById(R.id.secs14);
		secs14.setText(exerciseSeconds);
		/* Time of exercise 15 */
		TextView secs15 = (TextView) findViewById(R.id.secs15);
		secs15.setText(exerciseSeconds);

		/* Go to Exercise Detail Screen 1 */
		LinearLayout layoutEjer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
		LinearLayout layoutEjer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
		LinearLayout layoutEjer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
		LinearLayout layoutEjer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
		LinearLayout layoutEjer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
		LinearLayout layoutEjer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
		LinearLayout layoutEjer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
		LinearLayout layoutEjer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
		LinearLayout layoutEjer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
		LinearLayout layoutEjer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
		LinearLayout layoutEjer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
		LinearLayout layoutEjer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
		LinearLayout layoutEjer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
		LinearLayout layoutEjer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
		LinearLayout layoutEjer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

		layoutEjer01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				// DetailActCls receives the exercise under the keys titulo, desc, gif and video;
				// every row uses the same four keys.
				intent.putExtra("titulo", exercise1Title);
				intent.putExtra("desc", exercise1Description);
				intent.putExtra("gif", exercise1Gif);
				intent.putExtra("video", exercise1Video);
				startActivity(intent);
			}
		});

		layoutEjer02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise2Title);
				intent.putExtra("desc", exercise2Description);
				intent.putExtra("gif", exercise2Gif);
				intent.putExtra("video", exercise2Video);
				startActivity(intent);
			}
		});

		layoutEjer03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise3Title);
				intent.putExtra("desc", exercise3Description);
				intent.putExtra("gif", exercise3Gif);
				intent.putExtra("video", exercise3Video);
				startActivity(intent);
			}
		});

		layoutEjer04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise4Title);
				intent.putExtra("desc", exercise4Description);
				intent.putExtra("gif", exercise4Gif);
				intent.putExtra("video", exercise4Video);
				startActivity(intent);
			}
		});

		layoutEjer05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise5Title);
				intent.putExtra("desc", exercise5Description);
				intent.putExtra("gif", exercise5Gif);
				intent.putExtra("video", exercise5Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 6
		layoutEjer06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise6Title);
				intent.putExtra("desc", exercise6Description);
				intent.putExtra("gif", exercise6Gif);
				intent.putExtra("video", exercise6Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 7
		layoutEjer07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise7Title);
				intent.putExtra("desc", exercise7Description);
				intent.putExtra("gif", exercise7Gif);
				intent.putExtra("video", exercise7Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 8
		layoutEjer08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise8Title);
				intent.putExtra("desc", exercise8Description);
				intent.putExtra("gif", exercise8Gif);
				intent.putExtra("video", exercise8Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 9
		layoutEjer09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise9Title);
				intent.putExtra("desc", exercise9Description);
				intent.putExtra("gif", exercise9Gif);
				intent.putExtra("video", exercise9Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 10
		layoutEjer10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise10Title);
				intent.putExtra("desc", exercise10Description);
				intent.putExtra("gif", exercise10Gif);
				intent.putExtra("video", exercise10Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 11
		layoutEjer11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise11Title);
				intent.putExtra("desc", exercise11Description);
				intent.putExtra("gif", exercise11Gif);
				intent.putExtra("video", exercise11Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 12
		layoutEjer12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise12Title);
				intent.putExtra("desc", exercise12Description);
				intent.putExtra("gif", exercise12Gif);
				intent.putExtra("video", exercise12Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 13
		layoutEjer13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise13Title);
				intent.putExtra("desc", exercise13Description);
				intent.putExtra("gif", exercise13Gif);
				intent.putExtra("video", exercise13Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 14
		layoutEjer14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise14Title);
				intent.putExtra("desc", exercise14Description);
				intent.putExtra("gif", exercise14Gif);
				intent.putExtra("video", exercise14Video);
				startActivity(intent);
			}
		}); // Go to Exercise Detail Screen 15
		layoutEjer15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause and cancel the timer */
				paused = true;
				cancelled = true;

				Intent intent;
				intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exercise15Title);
				intent.putExtra("desc", exercise15Description);
				intent.putExtra("gif", exercise15Gif);
				intent.putExtra("video", exercise15Video);
				startActivity(intent);
			}
		});

		/*
		 * Initialize timer and voice engine
		 */

		// Get the progress bar and rotate it 180 degrees
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setRotation(180);

		// Get the Views to show the countdown timer
		timerView = (TextView) findViewById(R.id.timer);
		timerSubtitle = (TextView) findViewById(R.id.timer2);
		timerSubtitle.setText(R.string.start);

		// Set the TextToSpeechEngine
		voice = new TtsSpeaker();
		// The speech engine is set up here, before any button that speaks is wired.
		voice.init(this);

		// On close screen fab - Back to WarmUpAct
		ImageView bclose = (ImageView) findViewById(R.id.buttonClose);
		bclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// On menu fab - show the menu dialog
		ImageView bmenu = (ImageView) findViewById(R.id.buttonMenu);
		bmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new MenuDialog(WaEnt05.this);
			}
		});

		// On edit fab - open the user settings
		ImageView beditar = (ImageView) findViewById(R.id.buttonEditar);
		beditar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause the timer */
				paused = true;

				// Start new Activity "UserSettingsActivity.class"
				Intent editIntent = new Intent(getApplication(), UserSettingsActivity.class);
				startActivity(editIntent);
			}
		});

		// Initialize Shared preferences
		preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		// On info menu fab - show alert with information
		ImageView binfo = (ImageView) findViewById(R.id.buttonInfo);
		binfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/* Pause the timer */
				paused = true;

				// InfoDialogue Modal
				new InfoDialog(WaEnt05.this);
			}
		});

		/*
		 * CONTROLS FOR COUNDOWN BUTTONS - START and PAUSE -
		 */
		// Start action button - begins CountDownTimer by remaining time
		ImageView start = (ImageView) findViewById(R.id.continuar);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Start the countdown
				startCountdown();
			}
		});

		// Pause Button action - announces the pause and flags the timer as paused
		ImageView pause = (ImageView) findViewById(R.id.pausa);
		pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Do or not do some action when Voz is ON
				if (preferences.getBoolean("voz", true)) {
					// Get string for spoke pause and speak it
					String vozPause = getResources()
							.getString(R.string.sn_pause);
					voice.speak(vozPause);
				}

				/* Pause the timer */
				paused = true;
			}
		});

		/*
		 * END CONTROLS FOR COUNDOWN BUTTONS
		 */

		/*
		 * Handle the intent that launched this activity
		 */
		onNewIntent(getIntent());

	}

	/**
	 * Create an AdView and request the show
	 */
	private void loadAd() {
		// Create the adView and put it in the container
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Clearing first keeps a single banner in the container if loadAd runs again.
		adContainer.removeAllViews();
		adContainer.addView(adView);

		// Let's put the actual size that we ads in the screen.
		com.google.android.gms.ads.AdSize adSize = computeAdSize();
		adView.setAdSize(adSize);

		// Finally Get AdRequest
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Determine the size of the banner
	 *
	 * @return - the adaptive banner size for the available width in dp
	 */
	private com.google.android.gms.ads.AdSize computeAdSize() {
		// Let's give the actual size the ads according to the display
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;
		// Container width in pixels. It is 0 before layout and also while the container is GONE.
		float adWidthPixels = adContainer.getWidth();

		// Use the width of the container, or the whole screen if it is not laid out
		// yet.
		if (adWidthPixels == 0) {
			// Falls back to the full screen width so the size is never computed from 0.
			adWidthPixels = outMetrics.widthPixels;
		}

		// Convert the width from pixels to dp
		int adWidth = (int) (adWidthPixels / density);
		// Finally generate the correct size

		return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Resume the ad view
	 */
	@Override
	public void onResume() {
		// adView is null until the posted loadAd has run, so the ad calls here and in onPause and
		// onDestroy are skipped before that.
		super.onResume();
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}

		/*
		 * Call com.google.android.gms.ads - resume
		 */
		if (adView != null) {
			adView.resume();
		}

	}

	/**
	 * Start the countdown from the remaining millis
	 */
	private void startCountdown() {
		// Set values for pause and cancel
		paused = false;
		// Both flags are cleared before the new timer starts; otherwise its first tick would
		// cancel it at once.
		cancelled = false;

		// Count down the remaining millis with a 100 millis interval
		CountdownTimer t = new CountdownTimer(remainingMillis, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Pause and cancel are checked on every tick instead of stopping the timer
				// directly. Pressing pause, going back, or opening a detail, settings or info
				// screen therefore ends this timer within one 100 ms interval, and either flag
				// alone is enough.
				if (!paused && !cancelled) {
					// Show only seconds screen
					timerView.setText(String.valueOf(millisUntilFinished / 1000));
					// Clears the start prompt set in onCreate once counting begins.
					timerSubtitle.setText("");
					// Set remaining millis time to substract to progressBar
					int progress = (int) (millisUntilFinished / 100);
					progressBar.setProgress(progress);
					// Saved on each tick so a later start resumes here. For example, a pause at
					// 6420 ms left restarts with a 6420 ms countdown and shows 6.
					remainingMillis = millisUntilFinished;
				} else {
					// The timer is cancelled from inside its own tick. remainingMillis keeps the
					// value from the last tick that ran, and the next start continues from there.
					this.cancel();
				}
			}

			/*
			 * When finished it goes on to ActivityFrags.class
			 */
			@Override
			public void onFinish() {
				if (paused || cancelled) return;
				/* Do or not do some action when Pito is ON */
				if (preferences.getBoolean("pito", true)) {
					AlertSound.playAlert(getApplicationContext());
				}

				/* Do or not do some action when Voz is ON */
				if (preferences.getBoolean("voz", true)) {
					// Set string to spoken
					String vozTitle = exercise1Title;
					voice.speak(vozTitle);
				}

				// When reach Zero set progressBar to zero value
				progressBar.setProgress(0);

				// The next screen is started before finishAffinity closes this activity and those
				// below it in the task. overridePendingTransition(0, 0) removes the switch
				// animation.
				Intent intent = new Intent(WaEnt05.this, ActivityFrags.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finishAffinity();
			}
		};
		if (countdownTimer != null) countdownTimer.cancel();
		countdownTimer = t;
		t.start();

		/*
		 * Voice says the phrase to start the countdown
		 */
		// Do or not do some action when Voz is ON
		if (preferences.getBoolean("voz", true)) {
			String vozStart = getResources()
					.getString(R.string.start2);
			voice.speak(vozStart);
		}
	}

	/**
	 * Info Dialog with description of activity
	 */
	public class InfoDialog {
		/**
		 * Builds and shows the dialog in the constructor, so callers need not keep the instance.
		 */
		InfoDialog(Context ctx) {
			final Dialog dialog = new Dialog(ctx);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back also closes the dialog, besides the OK button.
			dialog.setCancelable(true);

			// Remove background color
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The layout must be set before the findViewById calls below, which would otherwise
			// return null.
			dialog.setContentView(R.layout.dialog_info);

			// Dialog takes the full width
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
			wmlp.windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity(Gravity.BOTTOM);

			// Set Title on Dialog
			TextView titulo = (TextView) dialog.findViewById(R.id.textRutina);
			// Reads the statics set in onCreate, so the dialog shows whichever routine last
			// assigned them.
			titulo.setText(routineTitleResId);

			// Set Description on Dialog
			TextView desc = (TextView) dialog.findViewById(R.id.textDesc);
			desc.setText(routineDescResId);

			// Set time in TextView Description
			TextView timeEx = (TextView) dialog.findViewById(R.id.textTimeEx);
			timeEx.setText(exerciseSeconds);

			// Set time in TextView Description
			TextView timeRest = (TextView) dialog.findViewById(R.id.textTimeRest);
			timeRest.setText(restSeconds);

			// Set coach in TextView Description
			TextView coach = (TextView) dialog.findViewById(R.id.textCoach);
			coach.setText(coachResId);

			// Set onClickListener to Button positive
			Button ok = (Button) dialog.findViewById(R.id.buttonOk);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

			// Show the dialog
			dialog.show();
		}
	}

	/**
	 * Pause the ad view
	 */
	@Override
	public void onPause() {
		// A running countdown stops while the screen is away; onResume starts it again.
		if (countdownTimer != null && !paused && !cancelled) {
			countdownTimer.cancel();
			restartOnResume = true;
		}
		/*
		 * Call com.google.android.gms.ads - pause
		 */
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Destroy the ad view
	 */
	@Override
	public void onDestroy() {
		// Destroy the adView.
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

}
