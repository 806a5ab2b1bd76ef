/*
 * Shows one stretching routine of fifteen exercises and runs a countdown before the routine
 * begins. onCreate fills class-level static fields with each exercise's title, description, GIF
 * URL and video. It then binds them to the list rows, which open a detail screen, and sets up the
 * ad banner and the toolbar buttons. The start and pause buttons drive a CountdownTimer through
 * the shared paused and finishing flags and the remaining time kept in timerMillis. When the
 * countdown ends, the activity optionally beeps and speaks, then hands off to ActivityFrags and
 * closes its task affinity. onPause and onResume stop a running countdown and restart it.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideos;
import app.data.images.MenuDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import app.sound.AlertSound;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * The exercise data is held in static fields, so it is shared at class level and overwritten by
 * each onCreate. InfoDialog is an inner class that reads these fields.
 */
public class EstMusc02 extends AppCompatActivity {
	/**
	 * Holds the banner. It is hidden in onCreate when any purchase flag is set, and its measured
	 * width sizes the banner in adSize.
	 */
	private FrameLayout adContainer;
	private AdView adView;

	/**
	 * Stays null until onCreate creates and initialises it. startCountdown and the pause button
	 * call speak on it, so they must not run before that point.
	 */
	private TtsSpeaker speaker = null;

	/**
	 * Converts the container width from pixels to density-independent units. For example, 1080 px
	 * at density 2.625 gives 411 dp, which is the unit the adaptive banner API expects.
	 */
	private AdSize adSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = adContainer.getWidth();
		// A container that is not yet laid out, or is GONE, reports width 0. In that case the full
		// screen width is used.
		if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Builds a fresh AdView on each call. It removes any previous child views first, so repeated
	 * calls never stack banners.
	 */
	private void loadAd() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.removeAllViews();
		adContainer.addView(adView);
		// The size must be set before loadAd. adSize reads the container width at this point,
		// after the view has been attached.
		adView.setAdSize(adSize());
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Slot n, from 1 to 15, holds exercise n's video, title, description and GIF URL. Every
	 * onCreate reassigns all four fields of every slot.
	 */
	public static String video1;
	public static String title1;
	public static String desc1;
	public static String gif1Url;

	public static String video2;
	public static String title2;
	public static String desc2;
	public static String gif2Url;

	public static String video3;
	public static String title3;
	public static String desc3;
	public static String gif3Url;

	public static String video4;
	public static String title4;
	public static String desc4;
	public static String gif4Url;

	public static String video5;
	public static String title5;
	public static String desc5;
	public static String gif5Url;

	public static String video6;
	public static String title6;
	public static String desc6;
	public static String gif6Url;

	public static String video7;
	public static String title7;
	public static String desc7;
	public static String gif7Url;

	public static String video8;
	public static String title8;
	public static String desc8;
	public static String gif8Url;

	public static String video9;
	public static String title9;
	public static String desc9;
	public static String gif9Url;

	public static String video10;
	public static String title10;
	public static String desc10;
	public static String gif10Url;

	public static String video11;
	public static String title11;
	public static String desc11;
	public static String gif11Url;

	public static String video12;
	public static String title12;
	public static String desc12;
	public static String gif12Url;

	public static String video13;
	public static String title13;
	public static String desc13;
	public static String gif13Url;

	public static String video14;
	public static String title14;
	public static String desc14;
	public static String gif14Url;

	public static String video15;
	public static String title15;
	public static String desc15;
	public static String gif15Url;

	/**
	 * Display-only strings shown on each row and in InfoDialog. The countdown does not read them;
	 * it runs from timerMillis.
	 */
	public static String secsExercise;
	public static String secsRest;

	/**
	 * Resource ids for the routine header. InfoDialog reads them as well.
	 */
	public static int imageRes;
	public static int titleRes;
	public static int descRes;
	public static int coachRes;

	private TextView timerText;
	private TextView statusText;
	private ProgressBar progressBar;
	/**
	 * The default shared preferences, read for the "pito" beep and "voz" voice switches. It is
	 * assigned late in onCreate, but only click handlers and lifecycle callbacks that run after
	 * onCreate read it.
	 */
	private SharedPreferences prefs;

	/**
	 * Set by the pause, info, edit and row-click handlers. The next onTick sees it and cancels the
	 * timer, and onFinish ignores it.
	 */
	private boolean paused = false;

	/**
	 * Marks that the activity is leaving, through back or a row click. It suppresses onTick,
	 * onFinish and the restart in onPause.
	 */
	private boolean finishing = false;
	/**
	 * The countdown currently running, if any. It is replaced on every start so that only one
	 * timer is ever live.
	 */
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;

	/**
	 * Starts at 10 s. onTick overwrites it with the remaining time, so a paused countdown restarts
	 * from where it stopped rather than from 10 s.
	 */
	private long timerMillis = 10000;

	@Override
	public void onBackPressed() {
		// Raising the flag first makes any running timer cancel itself on its next tick. It also
		// stops onPause from scheduling a restart.
		finishing = true;
		Intent intent = new Intent(EstMusc02.this, MainActivity.class);
		// This activity is finished before MainActivity is launched, so it does not remain in the
		// back stack.
		finish();
		startActivity(intent);
	}

	/**
	 * A named private store, separate from the default preferences in prefs. The purchase flags
	 * are read from here.
	 */
	private SharedPreferences defaultPrefs() {
		return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
	}

	/**
	 * Returns false when the key has never been written.
	 */
	public boolean isFlagSet(String flag) {
		SharedPreferences prefs = defaultPrefs();
		boolean result;
		result = prefs.getBoolean(flag, false);
		return result;
	}

	/**
	 * Behaves the same as isFlagSet: it looks up the same store with the same false default.
	 */
	public boolean readFlag(String flag) {
		boolean f = false;
		SharedPreferences prefs = defaultPrefs();
		f = prefs.getBoolean(flag, false);
		return f;
	}

	private void startCountdown() {
		// Clearing both flags lets a timer that was stopped by pause, a row click or back run and
		// finish normally again.
		paused = false;
		finishing = false; // reset flag on countdown start
		// Ticks every 100 ms from the remaining timerMillis. A fresh start therefore counts down
		// 10 000 ms.
		CountdownTimer remainingTimer = new CountdownTimer(timerMillis, 100) {
			@Override
			public void onFinish() {
				// A stale or stopped countdown must not beep, speak or navigate away.
				if (paused || finishing) return;
				// "pito" and "voz" both default to true, so beep and voice are on until a
				// preference turns them off.
				if (prefs.getBoolean("pito", true)) {
					AlertSound.playAlert(getApplicationContext());
				}
				if (prefs.getBoolean("voz", true)) {
					// Announces the first exercise's title as the routine begins.
					String start = title1;
					speaker.speak(start);
				}
				// The last tick can leave the bar at a small value such as 1, so it is cleared
				// explicitly.
				progressBar.setProgress(0);
				Intent intent = new Intent(EstMusc02.this, ActivityFrags.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				// Closes this activity together with the activities below it that share its
				// affinity. ActivityFrags then remains as the visible screen.
				finishAffinity();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// If paused or finishing, stop the countdown instead of updating the views
				if (paused || finishing) {
					cancel();
					return;
				}
				// Integer division truncates the seconds. For example, 9950 ms shows 9 and 999 ms
				// shows 0.
				timerText.setText(String.valueOf(millisUntilFinished / 1000));
				statusText.setText("");
				// One step per 100 ms. 10 000 ms gives 100, and 9950 ms gives 99, so the bar
				// drains toward 0.
				int progress = (int) (millisUntilFinished / 100);
				progressBar.setProgress(progress);
				// Saves the remaining time so that startCountdown can resume from it after a
				// pause.
				timerMillis = millisUntilFinished;
			}
		};
		// Cancels any earlier timer. Without this, a second tap on start would leave two timers
		// running, both writing timerMillis and both able to fire onFinish.
		if (countdownTimer != null) countdownTimer.cancel();
		countdownTimer = remainingTimer;
		remainingTimer.start();
		// Speaks the start phrase right after the timer starts. This also happens when onResume
		// restarts the countdown.
		if (prefs.getBoolean("voz", true)) {
			String timerStart = getResources().getString(R.string.start2);
			speaker.speak(timerStart);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase);

		Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
		// The completion listener is empty. Nothing here waits for initialisation before loadAd is
		// posted.
		MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
			}
		});
		// Ad requests from the listed device ids are served as test ads.
		RequestConfiguration requestConfiguration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(Arrays.asList("ABCDEF012345"))
						.build();
		MobileAds.setRequestConfiguration(requestConfiguration);

		adContainer = findViewById(R.id.ad_view_container);
		// Hide the banner when any purchase flag is set
		if (readFlag(SubsActivity.firstSubsKey) || readFlag(SubsActivity.secondSubsKey) || readFlag(SubsActivity.thirdSubsKey) || isFlagSet(SubsActivity.purchaseKey)) {
			// The banner is hidden, but loadAd is still posted below. adSize then falls back to
			// the screen width, because a GONE container has width 0.
			adContainer.setVisibility(View.GONE);
		} else {
			adContainer.setVisibility(View.VISIBLE);
		}
		// Posting defers loadAd until the container is attached and usually measured, so adSize
		// can read its real width.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		});

		// These ids are stored statically so that InfoDialog can show the same header.
		imageRes = R.drawable.est_musc_02;
		titleRes = R.string.est_musc_02;
		descRes = R.string.Desc_estiramientoa;
		coachRes = R.string.est_plans_01_coach;
		((ImageView) findViewById(R.id.image)).setImageResource(imageRes);
		((TextView) findViewById(R.id.titulo)).setText(titleRes);
		((TextView) findViewById(R.id.desc)).setText(descRes);

		// Exercise and rest durations in seconds, kept as strings because they are only set into
		// TextViews.
		secsExercise = "30";
		secsRest = "15";
        
		// Fills slots 1 to 15 in row order. Each slot pairs a localized title and description with
		// a GIF URL and a video from ExerciseGifUrls and ExerciseVideos.
		title1 = getResources().getString(R.string.est_06);
		desc1 = getResources().getString(R.string.Desc_est_06);
		gif1Url = ExerciseGifUrls.gifEst06Url;
		video1 = ExerciseVideos.videoEst06;
		title2 = getResources().getString(R.string.est_07);
		desc2 = getResources().getString(R.string.Desc_est_07);
		gif2Url = ExerciseGifUrls.gifEst07Url;
		video2 = ExerciseVideos.videoEst07;
		title3 = getResources().getString(R.string.est_10);
		desc3 = getResources().getString(R.string.Desc_est_10);
		gif3Url = ExerciseGifUrls.gifEst10Url;
		video3 = ExerciseVideos.videoEst10;
		title4 = getResources().getString(R.string.est_11);
		desc4 = getResources().getString(R.string.Desc_est_11);
		gif4Url = ExerciseGifUrls.gifEst11Url;
		video4 = ExerciseVideos.videoEst11;
		title5 = getResources().getString(R.string.est_14);
		desc5 = getResources().getString(R.string.Desc_est_14);
		gif5Url = ExerciseGifUrls.gifEst14Url;
		video5 = ExerciseVideos.videoEst14;
		title6 = getResources().getString(R.string.est_26);
		desc6 = getResources().getString(R.string.Desc_est_26);
		gif6Url = ExerciseGifUrls.gifEst26Url;
		video6 = ExerciseVideos.videoEst26;
		title7 = getResources().getString(R.string.est_27);
		desc7 = getResources().getString(R.string.Desc_est_27);
		gif7Url = ExerciseGifUrls.gifEst27Url;
		video7 = ExerciseVideos.videoEst27;
		title8 = getResources().getString(R.string.est_30);
		desc8 = getResources().getString(R.string.Desc_est_30);
		gif8Url = ExerciseGifUrls.gifEst30Url;
		video8 = ExerciseVideos.videoEst30;
		title9 = getResources().getString(R.string.est_32);
		desc9 = getResources().getString(R.string.Desc_est_32);
		gif9Url = ExerciseGifUrls.gifEst32Url;
		video9 = ExerciseVideos.videoEst32;
		title10 = getResources().getString(R.string.est_35);
		desc10 = getResources().getString(R.string.Desc_est_35);
		gif10Url = ExerciseGifUrls.gifEst35Url;
		video10 = ExerciseVideos.videoEst35;
		title11 = getResources().getString(R.string.est_36);
		desc11 = getResources().getString(R.string.Desc_est_36);
		gif11Url = ExerciseGifUrls.gifEst36Url;
		video11 = ExerciseVideos.videoEst36;
		title12 = getResources().getString(R.string.est_37);
		desc12 = getResources().getString(R.string.Desc_est_37);
		gif12Url = ExerciseGifUrls.gifEst37Url;
		video12 = ExerciseVideos.videoEst37;
		title13 = getResources().getString(R.string.est_38);
		desc13 = getResources().getString(R.string.Desc_est_38);
		gif13Url = ExerciseGifUrls.gifEst38Url;
		video13 = ExerciseVideos.videoEst38;
		title14 = getResources().getString(R.string.est_39);
		desc14 = getResources().getString(R.string.Desc_est_39);
		gif14Url = ExerciseGifUrls.gifEst39Url;
		video14 = ExerciseVideos.videoEst39;
		title15 = getResources().getString(R.string.est_40);
		desc15 = getResources().getString(R.string.Desc_est_40);
		gif15Url = ExerciseGifUrls.gifEst40Url;
		video15 = ExerciseVideos.videoEst40;

		((TextView) findViewById(R.id.text01)).setText(title1);
		((TextView) findViewById(R.id.text02)).setText(title2);
		((TextView) findViewById(R.id.text03)).setText(title3);
		((TextView) findViewById(R.id.text04)).setText(title4);
		((TextView) findViewById(R.id.text05)).setText(title5);
		((TextView) findViewById(R.id.text06)).setText(title6);
		((TextView) findViewById(R.id.text07)).setText(title7);
		((TextView) findViewById(R.id.text08)).setText(title8);
		((TextView) findViewById(R.id.text09)).setText(title9);
		((TextView) findViewById(R.id.text10)).setText(title10);
		((TextView) findViewById(R.id.text11)).setText(title11);
		((TextView) findViewById(R.id.text12)).setText(title12);
		((TextView) findViewById(R.id.text13)).setText(title13);
		((TextView) findViewById(R.id.text14)).setText(title14);
		((TextView) findViewById(R.id.text15)).setText(title15);

		// Glide loads each exercise's GIF URL asynchronously into its GifImageView. The loads are
		// bound to this activity's lifecycle.
		GifImageView gif01View = (GifImageView) findViewById(R.id.gif01);
		com.bumptech.glide.Glide.with(this).load(gif1Url).into(gif01View);
		GifImageView gif02View = (GifImageView) findViewById(R.id.gif02);
		com.bumptech.glide.Glide.with(this).load(gif2Url).into(gif02View);
		GifImageView gif03View = (GifImageView) findViewById(R.id.gif03);
		com.bumptech.glide.Glide.with(this).load(gif3Url).into(gif03View);
		GifImageView gif04View = (GifImageView) findViewById(R.id.gif04);
		com.bumptech.glide.Glide.with(this).load(gif4Url).into(gif04View);
		GifImageView gif05View = (GifImageView) findViewById(R.id.gif05);
		com.bumptech.glide.Glide.with(this).load(gif5Url).into(gif05View);
		GifImageView gif06View = (GifImageView) findViewById(R.id.gif06);
		com.bumptech.glide.Glide.with(this).load(gif6Url).into(gif06View);
		GifImageView gif07View = (GifImageView) findViewById(R.id.gif07);
		com.bumptech.glide.Glide.with(this).load(gif7Url).into(gif07View);
		GifImageView gif08View = (GifImageView) findViewById(R.id.gif08);
		com.bumptech.glide.Glide.with(this).load(gif8Url).into(gif08View);
		GifImageView gif09View = (GifImageView) findViewById(R.id.gif09);
		com.bumptech.glide.Glide.with(this).load(gif9Url).into(gif09View);
		GifImageView gif10View = (GifImageView) findViewById(R.id.gif10);
		com.bumptech.glide.Glide.with(this).load(gif10Url).into(gif10View);
		GifImageView gif11View = (GifImageView) findViewById(R.id.gif11);
		com.bumptech.glide.Glide.with(this).load(gif11Url).into(gif11View);
		GifImageView gif12View = (GifImageView) findViewById(R.id.gif12);
		com.bumptech.glide.Glide.with(this).load(gif12Url).into(gif12View);
		GifImageView gif13View = (GifImageView) findViewById(R.id.gif13);
		com.bumptech.glide.Glide.with(this).load(gif13Url).into(gif13View);
		GifImageView gif14View = (GifImageView) findViewById(R.id.gif14);
		com.bumptech.glide.Glide.with(this).load(gif14Url).into(gif14View);
		GifImageView gif15View = (GifImageView) findViewById(R.id.gif15);
		com.bumptech.glide.Glide.with(this).load(gif15Url).into(gif15View);

		((TextView) findViewById(R.id.secs01)).setText(secsExercise);
		((TextView) findViewById(R.id.secs02)).setText(secsExercise);
		((TextView) findViewById(R.id.secs03)).setText(secsExercise);
		((TextView) findViewById(R.id.secs04)).setText(secsExercise);
		((TextView) findViewById(R.id.secs05)).setText(secsExercise);
		((TextView) findViewById(R.id.secs06)).setText(secsExercise);
		((TextView) findViewById(R.id.secs07)).setText(secsExercise);
		((TextView) findViewById(R.id.secs08)).setText(secsExercise);
		((TextView) findViewById(R.id.secs09)).setText(secsExercise);
		((TextView) findViewById(R.id.secs10)).setText(secsExercise);
		((TextView) findViewById(R.id.secs11)).setText(secsExercise);
		((TextView) findViewById(R.id.secs12)).setText(secsExercise);
		((TextView) findViewById(R.id.secs13)).setText(secsExercise);
		((TextView) findViewById(R.id.secs14)).setText(secsExercise);
		((TextView) findViewById(R.id.secs15)).setText(secsExercise);

		// Row n is the clickable container for exercise n. Its listener passes slot n's four
		// fields to the detail screen.
		LinearLayout ejer01 = (LinearLayout) findViewById(R.id.layoutEjer01);
		LinearLayout ejer02 = (LinearLayout) findViewById(R.id.layoutEjer02);
		LinearLayout ejer03 = (LinearLayout) findViewById(R.id.layoutEjer03);
		LinearLayout ejer04 = (LinearLayout) findViewById(R.id.layoutEjer04);
		LinearLayout ejer05 = (LinearLayout) findViewById(R.id.layoutEjer05);
		LinearLayout ejer06 = (LinearLayout) findViewById(R.id.layoutEjer06);
		LinearLayout ejer07 = (LinearLayout) findViewById(R.id.layoutEjer07);
		LinearLayout ejer08 = (LinearLayout) findViewById(R.id.layoutEjer08);
		LinearLayout ejer09 = (LinearLayout) findViewById(R.id.layoutEjer09);
		LinearLayout ejer10 = (LinearLayout) findViewById(R.id.layoutEjer10);
		LinearLayout ejer11 = (LinearLayout) findViewById(R.id.layoutEjer11);
		LinearLayout ejer12 = (LinearLayout) findViewById(R.id.layoutEjer12);
		LinearLayout ejer13 = (LinearLayout) findViewById(R.id.layoutEjer13);
		LinearLayout ejer14 = (LinearLayout) findViewById(R.id.layoutEjer14);
		LinearLayout ejer15 = (LinearLayout) findViewById(R.id.layoutEjer15);

		// Sets both flags so that a running countdown cancels on its next tick and cannot navigate
		// when the detail screen opens. Because paused is set, onPause does not schedule a
		// restart, and the user must press start again on return.
		ejer01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				// DetailActCls reads its extras under the keys "titulo", "desc", "gif" and
				// "video". These keys must match that screen's code.
				intent.putExtra("titulo", title1);
				intent.putExtra("desc", desc1);
				intent.putExtra("gif", gif1Url);
				intent.putExtra("video", video1);
				startActivity(intent);
			}
		});

		// Follows the same pattern as row 1, using slot 2.
		ejer02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title2);
				intent.putExtra("desc", desc2);
				intent.putExtra("gif", gif2Url);
				intent.putExtra("video", video2);
				startActivity(intent);
			}
		});

		ejer03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title3);
				intent.putExtra("desc", desc3);
				intent.putExtra("gif", gif3Url);
				intent.putExtra("video", video3);
				startActivity(intent);
			}
		});

		ejer04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title4);
				intent.putExtra("desc", desc4);
				intent.putExtra("gif", gif4Url);
				intent.putExtra("video", video4);
				startActivity(intent);
			}
		});

		ejer05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title5);
				intent.putExtra("desc", desc5);
				intent.putExtra("gif", gif5Url);
				intent.putExtra("video", video5);
				startActivity(intent);
			}
		});

		ejer06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title6);
				intent.putExtra("desc", desc6);
				intent.putExtra("gif", gif6Url);
				intent.putExtra("video", video6);
				startActivity(intent);
			}
		});

		ejer07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title7);
				intent.putExtra("desc", desc7);
				intent.putExtra("gif", gif7Url);
				intent.putExtra("video", video7);
				startActivity(intent);
			}
		});

		ejer08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title8);
				intent.putExtra("desc", desc8);
				intent.putExtra("gif", gif8Url);
				intent.putExtra("video", video8);
				startActivity(intent);
			}
		});

		ejer09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title9);
				intent.putExtra("desc", desc9);
				intent.putExtra("gif", gif9Url);
				intent.putExtra("video", video9);
				startActivity(intent);
			}
		});

		// Follows the same pattern as row 1, using slot 10.
		ejer10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title10);
				intent.putExtra("desc", desc10);
				intent.putExtra("gif", gif10Url);
				intent.putExtra("video", video10);
				startActivity(intent);
			}
		});

		ejer11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title11);
				intent.putExtra("desc", desc11);
				intent.putExtra("gif", gif11Url);
				intent.putExtra("video", video11);
				startActivity(intent);
			}
		});

		ejer12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title12);
				intent.putExtra("desc", desc12);
				intent.putExtra("gif", gif12Url);
				intent.putExtra("video", video12);
				startActivity(intent);
			}
		});

		ejer13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title13);
				intent.putExtra("desc", desc13);
				intent.putExtra("gif", gif13Url);
				intent.putExtra("video", video13);
				startActivity(intent);
			}
		});

		ejer14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title14);
				intent.putExtra("desc", desc14);
				intent.putExtra("gif", gif14Url);
				intent.putExtra("video", video14);
				startActivity(intent);
			}
		});

		// Follows the same pattern as row 1, using slot 15.
		ejer15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paused = true;
				finishing = true;
				Intent intent = new Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", title15);
				intent.putExtra("desc", desc15);
				intent.putExtra("gif", gif15Url);
				intent.putExtra("video", video15);
				startActivity(intent);
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Rotating the bar by 180 degrees makes it fill and drain from the opposite end.
		progressBar.setRotation(180);
		timerText = (TextView) findViewById(R.id.timer);
		statusText = (TextView) findViewById(R.id.timer2);
		// Shows the start prompt until the first tick clears it.
		statusText.setText(R.string.start);

		// Created before the start, pause and voice paths can run, since each of them calls speak.
		speaker = new TtsSpeaker();
        speaker.init(this);
		ImageView close = (ImageView) findViewById(R.id.buttonClose);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same exit path as the system back button: it sets finishing and returns
				// to MainActivity.
				onBackPressed();
			}
		});

		ImageView menu = (ImageView) findViewById(R.id.buttonMenu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the menu without pausing, so a running countdown keeps ticking.
				new MenuDialog(EstMusc02.this);
			}
		});

		ImageView edit = (ImageView) findViewById(R.id.buttonEditar);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only paused is set here, not finishing. The countdown stops on its next tick and
				// keeps its remaining time for a later start.
				paused = true;
				Intent i = new Intent(getApplication(), UserSettingsActivity.class);
				startActivity(i);
			}
		});

		// Assigned after the listeners are registered. This is fine because none of them can fire
		// before onCreate returns.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		ImageView info = (ImageView) findViewById(R.id.buttonInfo);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pauses the countdown first, so the timer does not keep running while the dialog
				// covers the screen.
				paused = true;
				new InfoDialog(EstMusc02.this);
			}
		});

		ImageView start = (ImageView) findViewById(R.id.continuar);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new countdown, or resumes one from the remaining timerMillis. It also
				// clears paused and finishing.
				startCountdown();
			}
		});

		ImageView pause = (ImageView) findViewById(R.id.pausa);
		pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pause phrase is spoken even when no countdown is running.
				if (prefs.getBoolean("voz", true)) {
					String timerStart = getResources().getString(R.string.sn_pause);
					speaker.speak(timerStart);
				}
				// Does not cancel the timer directly. The next onTick, within about 100 ms, sees
				// the flag and cancels it.
				paused = true;
			}
		});
		// Passes the launch intent to onNewIntent after all views and listeners are set up.
		onNewIntent(getIntent());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts only a countdown that onPause stopped. The flag is cleared first, so a later
		// resume does not restart it again.
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}
		if (adView != null) {
			// Resumes the banner, matching the pause in onPause.
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// A running countdown stops while the screen is away; onResume starts it again.
		if (countdownTimer != null && !paused && !finishing) {
			// Cancels right away instead of waiting for the next tick. timerMillis already holds
			// the remaining time, so the countdown resumes from there.
			countdownTimer.cancel();
			restartOnResume = true;
		}
		if (adView != null) {
			// Pauses the banner while the screen is away. This runs before super.onPause.
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			// Releases the banner before the activity is torn down.
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Building an instance shows the dialog straight away. The constructor needs no further call,
	 * and the dialog shows the routine header and the timing strings from the static fields.
	 */
	public class InfoDialog {
		InfoDialog(final Context context) {
			final Dialog dialog = new Dialog(context);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Tapping outside the dialog or pressing back dismisses it. This does not resume the
			// countdown, because paused stays set.
			dialog.setCancelable(true);

			// A transparent window background lets the layout's own background and shape show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setContentView(R.layout.dialog_info);

			// Stretches the dialog to the full width; its height wraps the content.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			// Anchors the dialog to the bottom of the screen and uses the DialogAnimation style
			// for entering and leaving.
			dialog.getWindow().setGravity(Gravity.BOTTOM);

			((TextView) dialog.findViewById(R.id.textRutina)).setText(titleRes);
			((TextView) dialog.findViewById(R.id.textDesc)).setText(descRes);
			((TextView) dialog.findViewById(R.id.textTimeEx)).setText(secsExercise);
			((TextView) dialog.findViewById(R.id.textTimeRest)).setText(secsRest);
			((TextView) dialog.findViewById(R.id.textCoach)).setText(coachRes);

			Button okButton = (Button) dialog.findViewById(R.id.buttonOk);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing the dialog only closes it. The user must press start to continue
					// the countdown.
					dialog.dismiss();
				}
			});
			// Shown from inside the constructor, so callers only need to create the object.
			dialog.show();
		}
	}
}
