/*
 * Builds the screen for one day of a stretching plan. onCreate fills public static fields with the
 * day's labels and fifteen exercise entries, shows them as rows with titles, animated images and
 * seconds, and wires the row and toolbar buttons. The start button runs a countdown from
 * remainingMillis that updates the timer text and progress bar on each tick. When it reaches zero
 * it may play an alert and speak, depending on two preferences, then opens ActFrags and finishes
 * this activity along with the activities below it that share its affinity. The suspended and
 * exiting flags, set by the pause, edit, info, back and row-click paths, stop that countdown at
 * its next tick, while onPause and onResume stop and restart it when the screen goes away and
 * comes back.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w.ActFrags;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Plan5Est;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.UserSettingsActivity;

/**
 * Only one countdown is kept at a time: startCountdown cancels the previous timer before creating
 * the next, so pressing start twice never leaves two timers writing to the same views.
 */
public class Dia07 extends AppCompatActivity {

	/**
	 * These three views are looked up near the end of onCreate and stay null until then; the
	 * countdown is only started from the start button or from onResume, and both run after
	 * onCreate has set them.
	 */
	private android.widget.TextView timerText;
	private android.widget.TextView statusText;
	private android.widget.ProgressBar progressBar;
	/**
	 * Created and initialised in onCreate; startCountdown, onFinish and the pause button call
	 * speak on it only when the "voz" preference is true or missing, since the default passed to
	 * getBoolean is true.
	 */
	private TtsSpeaker speaker = null;
	/**
	 * Assigned in onCreate after the listeners are registered but before any of them can fire,
	 * because clicks are delivered only after onCreate returns; both the "pito" and "voz" keys
	 * read as true when they are absent.
	 */
	private android.content.SharedPreferences prefs;
	/**
	 * suspended and exiting are read by the timer, and either one stops the timer at its next
	 * tick. Every path that stops the countdown, except onPause, sets one of them, and
	 * startCountdown clears both.
	 */
	private boolean suspended = false;
	private boolean exiting = false;
	/**
	 * Null until the first start, then kept pointing at the last timer created even after it is
	 * cancelled or finished, so a non-null value alone does not mean a countdown is running;
	 * onPause also checks the flags.
	 */
	private CountdownTimer countdownTimer;
	/** Set when onPause stops the running countdown, so that onResume starts it again. */
	private boolean restartOnResume = false;
	/**
	 * Starts at 10000, or ten seconds. Each tick overwrites it with the time left, so after
	 * pausing with 6.6 seconds left, the next start builds a timer of about 6600 milliseconds
	 * instead of ten seconds.
	 */
	private long remainingMillis = 10000;

	/**
	 * Clears both stop flags first, because a timer built while either one is still set would
	 * cancel itself on its first tick. It then replaces any earlier timer, starts a new one over
	 * remainingMillis with 100 as the tick argument, and speaks the R.string.start2 text when
	 * "voz" allows it. Called from the start button, and from onResume after onPause has
	 * interrupted a running countdown.
	 */
	private void startCountdown() {
		suspended = false;
		exiting = false;
		// The old timer must be cancelled here because the new one starts with cleared flags;
		// otherwise the old one would keep ticking, and both would update the same views and both
		// could reach onFinish.
		if (countdownTimer != null) countdownTimer.cancel();
		// The anonymous subclass reads and writes the activity's fields directly, so a flag change
		// made anywhere else is seen on its next tick.
		countdownTimer = new CountdownTimer(remainingMillis, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Stop ticking once paused or leaving the screen
				if (suspended || exiting) { this.cancel(); return; }
				// Integer division truncates: 6650 milliseconds left shows as 6, and the last
				// second before zero shows as 0.
				timerText.setText(String.valueOf(millisUntilFinished / 1000));
				// Clears the R.string.start text that onCreate put here, once the countdown is
				// actually ticking.
				statusText.setText("");
				// Progress is counted in tenths of a second: 10000 ms left gives 100 and 6650 ms
				// gives 66, the same 100 ms unit used as the tick argument.
				progressBar.setProgress((int) (millisUntilFinished / 100));
				// Saving the time left on every tick is what lets a later startCountdown carry on
				// from here rather than start again from ten seconds.
				remainingMillis = millisUntilFinished;
			}
			@Override
			public void onFinish() {
				// The flags are checked again because they may have been set after the last tick;
				// without this check, a paused countdown or one whose screen was left could still
				// launch ActFrags.
				if (suspended || exiting) return;
				// "pito" and "voz" are read at finish time, so a change made in the settings
				// screen while the countdown was paused takes effect at the next completion.
				if (prefs.getBoolean("pito", true)) {
					AlertSound.playAlert(Dia07.this.getApplicationContext());
				}
				if (prefs.getBoolean("voz", true)) {
					// Speaks the title of the first exercise row, taken from the static field that
					// onCreate filled.
					String exitText = exerciseTitle01;
					speaker.speak(exitText);
				}
				// Empties the bar explicitly, since the last tick may have left it above zero.
				progressBar.setProgress(0);
				// Opens ActFrags with no transition animation. finishAffinity then finishes this
				// activity together with the activities beneath it in the task that share its
				// affinity, so going back from ActFrags does not return to this countdown.
				android.content.Intent i = new android.content.Intent(Dia07.this, ActFrags.class);
				startActivity(i);
				overridePendingTransition(0, 0);
				finishAffinity();
			}
		}.start();
		if (prefs.getBoolean("voz", true)) {
			String ejerResumeText = getResources().getString(R.string.start2);
			speaker.speak(ejerResumeText);
		}
	}

	@Override
	public void onBackPressed() {
		// Setting exiting before finishing stops the timer at its next tick, makes onFinish return
		// early and keeps onPause from scheduling a restart. It then opens Plan5Est instead of
		// returning to whichever screen started this one; the close button also routes here.
		exiting = true;
		finish();
		startActivity(new android.content.Intent(this, Plan5Est.class));
	}

	/**
	 * The day's data is held in public static fields. They are shared by every instance and keep
	 * whatever the most recent onCreate wrote; InfoDialog and the click listeners read them from
	 * here rather than from instance state.
	 */
	public static String dayNumber;
	public static int dayNameRes;
	public static int routineNameRes;
	public static int coachRes;
	public static int descRes;
	public static int planesNameRes;
	public static int imageRes;
	public static String restSeconds;
	public static String exerciseSeconds;

	/**
	 * Each exercise has four strings: a title and description from string resources, a GIF address
	 * from ExerciseGifUrls and a token from OpaqueTokens. All four are passed to DetailActCls when
	 * that exercise's row is tapped.
	 */
	public static String exerciseTitle01;
	public static String exerciseDesc01;
	public static String exerciseGif01;
	public static String exerciseVideo01;

	public static String exerciseTitle02;
	public static String exerciseDesc02;
	public static String exerciseGif02;
	public static String exerciseVideo02;

	public static String exerciseTitle03;
	public static String exerciseDesc03;
	public static String exerciseGif03;
	public static String exerciseVideo03;

	public static String exerciseTitle04;
	public static String exerciseDesc04;
	public static String exerciseGif04;
	public static String exerciseVideo04;

	public static String exerciseTitle05;
	public static String exerciseDesc05;
	public static String exerciseGif05;
	public static String exerciseVideo05;

	public static String exerciseTitle06;
	public static String exerciseDesc06;
	public static String exerciseGif06;
	public static String exerciseVideo06;

	public static String exerciseTitle07;
	public static String exerciseDesc07;
	public static String exerciseGif07;
	public static String exerciseVideo07;

	public static String exerciseTitle08;
	public static String exerciseDesc08;
	public static String exerciseGif08;
	public static String exerciseVideo08;

	public static String exerciseTitle09;
	public static String exerciseDesc09;
	public static String exerciseGif09;
	public static String exerciseVideo09;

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
		// Locks the activity to portrait before the layout is inflated.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_clase_est_planes);

		// dayNumber is shown as plain text here and in InfoDialog, so it is stored as a String;
		// the other labels are resource ids that setText(int) resolves.
		dayNumber = "7";
		dayNameRes = R.string.dia7;
		routineNameRes = R.string.est_warm_09;
		coachRes = R.string.est_plans_05_desc;
		descRes = R.string.Desc_estiramientob;
		planesNameRes = R.string.est_plans_05;

		imageRes = R.drawable.est_plans_05;
		android.widget.ImageView imageView = findViewById(R.id.image);
		imageView.setImageResource(imageRes);

		android.widget.TextView textView = findViewById(R.id.titulo);
		textView.setText(routineNameRes);

		android.widget.TextView textView2 = findViewById(R.id.desc);
		textView2.setText(descRes);

		android.widget.TextView textDia = findViewById(R.id.textDia);
		textDia.setText(dayNumber);

		// These are strings because they go straight into TextViews: every row shows
		// exerciseSeconds, and InfoDialog shows both values. Neither sets the countdown length,
		// which comes from remainingMillis.
		exerciseSeconds = "20";
		restSeconds = "15";

		// Exercises 01 to 09 each use a different resource group, and exercises 10 to 15 repeat
		// the groups of 01 to 06 in the same order; row 10, for example, shows the same est_27
		// title, description, GIF and video as row 01.
		exerciseTitle01 = getResources().getString(R.string.est_27);
		exerciseDesc01 = getResources().getString(R.string.Desc_est_27);
		exerciseGif01 = ExerciseGifUrls.gifEst27Url;
		exerciseVideo01 = OpaqueTokens.videoEst27;

		exerciseTitle02 = getResources().getString(R.string.est_26);
		exerciseDesc02 = getResources().getString(R.string.Desc_est_26);
		exerciseGif02 = ExerciseGifUrls.gifEst26Url;
		exerciseVideo02 = OpaqueTokens.videoEst26;

		exerciseTitle03 = getResources().getString(R.string.est_20);
		exerciseDesc03 = getResources().getString(R.string.Desc_est_20);
		exerciseGif03 = ExerciseGifUrls.gifEst20Url;
		exerciseVideo03 = OpaqueTokens.videoEst20;

		exerciseTitle04 = getResources().getString(R.string.est_19);
		exerciseDesc04 = getResources().getString(R.string.Desc_est_19);
		exerciseGif04 = ExerciseGifUrls.gifEst19Url;
		exerciseVideo04 = OpaqueTokens.videoEst19;

		exerciseTitle05 = getResources().getString(R.string.est_11);
		exerciseDesc05 = getResources().getString(R.string.Desc_est_11);
		exerciseGif05 = ExerciseGifUrls.gifEst11Url;
		exerciseVideo05 = OpaqueTokens.videoEst11;

		exerciseTitle06 = getResources().getString(R.string.est_10);
		exerciseDesc06 = getResources().getString(R.string.Desc_est_10);
		exerciseGif06 = ExerciseGifUrls.gifEst10Url;
		exerciseVideo06 = OpaqueTokens.videoEst10;

		exerciseTitle07 = getResources().getString(R.string.est_46);
		exerciseDesc07 = getResources().getString(R.string.Desc_est_46);
		exerciseGif07 = ExerciseGifUrls.gifEst46Url;
		exerciseVideo07 = OpaqueTokens.videoEst46;

		exerciseTitle08 = getResources().getString(R.string.est_45);
		exerciseDesc08 = getResources().getString(R.string.Desc_est_45);
		exerciseGif08 = ExerciseGifUrls.gifEst45Url;
		exerciseVideo08 = OpaqueTokens.videoEst45;

		exerciseTitle09 = getResources().getString(R.string.est_30);
		exerciseDesc09 = getResources().getString(R.string.Desc_est_30);
		exerciseGif09 = ExerciseGifUrls.gifEst30Url;
		exerciseVideo09 = OpaqueTokens.videoEst30;

		exerciseTitle10 = getResources().getString(R.string.est_27);
		exerciseDesc10 = getResources().getString(R.string.Desc_est_27);
		exerciseGif10 = ExerciseGifUrls.gifEst27Url;
		exerciseVideo10 = OpaqueTokens.videoEst27;

		exerciseTitle11 = getResources().getString(R.string.est_26);
		exerciseDesc11 = getResources().getString(R.string.Desc_est_26);
		exerciseGif11 = ExerciseGifUrls.gifEst26Url;
		exerciseVideo11 = OpaqueTokens.videoEst26;

		exerciseTitle12 = getResources().getString(R.string.est_20);
		exerciseDesc12 = getResources().getString(R.string.Desc_est_20);
		exerciseGif12 = ExerciseGifUrls.gifEst20Url;
		exerciseVideo12 = OpaqueTokens.videoEst20;

		exerciseTitle13 = getResources().getString(R.string.est_19);
		exerciseDesc13 = getResources().getString(R.string.Desc_est_19);
		exerciseGif13 = ExerciseGifUrls.gifEst19Url;
		exerciseVideo13 = OpaqueTokens.videoEst19;

		exerciseTitle14 = getResources().getString(R.string.est_11);
		exerciseDesc14 = getResources().getString(R.string.Desc_est_11);
		exerciseGif14 = ExerciseGifUrls.gifEst11Url;
		exerciseVideo14 = OpaqueTokens.videoEst11;

		exerciseTitle15 = getResources().getString(R.string.est_10);
		exerciseDesc15 = getResources().getString(R.string.Desc_est_10);
		exerciseGif15 = ExerciseGifUrls.gifEst10Url;
		exerciseVideo15 = OpaqueTokens.videoEst10;

		// Each of the fifteen row ids ends in the same number as the exercise fields it shows,
		// from 01 to 15.
		TextView title01 = findViewById(R.id.text01); title01.setText(exerciseTitle01);
		TextView title02 = findViewById(R.id.text02); title02.setText(exerciseTitle02);
		TextView title03 = findViewById(R.id.text03); title03.setText(exerciseTitle03);
		TextView title04 = findViewById(R.id.text04); title04.setText(exerciseTitle04);
		TextView title05 = findViewById(R.id.text05); title05.setText(exerciseTitle05);
		TextView title06 = findViewById(R.id.text06); title06.setText(exerciseTitle06);
		TextView title07 = findViewById(R.id.text07); title07.setText(exerciseTitle07);
		TextView title08 = findViewById(R.id.text08); title08.setText(exerciseTitle08);
		TextView title09 = findViewById(R.id.text09); title09.setText(exerciseTitle09);
		TextView title10 = findViewById(R.id.text10); title10.setText(exerciseTitle10);
		TextView title11 = findViewById(R.id.text11); title11.setText(exerciseTitle11);
		TextView title12 = findViewById(R.id.text12); title12.setText(exerciseTitle12);
		TextView title13 = findViewById(R.id.text13); title13.setText(exerciseTitle13);
		TextView title14 = findViewById(R.id.text14); title14.setText(exerciseTitle14);
		TextView title15 = findViewById(R.id.text15); title15.setText(exerciseTitle15);

		// Each row's animated image is loaded through ImageLoader from the GIF address of the
		// exercise with the same number.
		com.felipecsl.gifimageview.library.GifImageView gifImageView01 = findViewById(R.id.gif01);
		ImageLoader.with(this).load(exerciseGif01).into(gifImageView01);

		com.felipecsl.gifimageview.library.GifImageView gifImageView02 = findViewById(R.id.gif02);
		ImageLoader.with(this).load(exerciseGif02).into(gifImageView02);

		com.felipecsl.gifimageview.library.GifImageView gifImageView03 = findViewById(R.id.gif03);
		ImageLoader.with(this).load(exerciseGif03).into(gifImageView03);

		com.felipecsl.gifimageview.library.GifImageView gifImageView04 = findViewById(R.id.gif04);
		ImageLoader.with(this).load(exerciseGif04).into(gifImageView04);

		com.felipecsl.gifimageview.library.GifImageView gifImageView05 = findViewById(R.id.gif05);
		ImageLoader.with(this).load(exerciseGif05).into(gifImageView05);

		com.felipecsl.gifimageview.library.GifImageView gifImageView06 = findViewById(R.id.gif06);
		ImageLoader.with(this).load(exerciseGif06).into(gifImageView06);

		com.felipecsl.gifimageview.library.GifImageView gifImageView07 = findViewById(R.id.gif07);
		ImageLoader.with(this).load(exerciseGif07).into(gifImageView07);

		com.felipecsl.gifimageview.library.GifImageView gifImageView08 = findViewById(R.id.gif08);
		ImageLoader.with(this).load(exerciseGif08).into(gifImageView08);

		com.felipecsl.gifimageview.library.GifImageView gifImageView09 = findViewById(R.id.gif09);
		ImageLoader.with(this).load(exerciseGif09).into(gifImageView09);

		com.felipecsl.gifimageview.library.GifImageView gifImageView10 = findViewById(R.id.gif10);
		ImageLoader.with(this).load(exerciseGif10).into(gifImageView10);

		com.felipecsl.gifimageview.library.GifImageView gifImageView11 = findViewById(R.id.gif11);
		ImageLoader.with(this).load(exerciseGif11).into(gifImageView11);

		com.felipecsl.gifimageview.library.GifImageView gifImageView12 = findViewById(R.id.gif12);
		ImageLoader.with(this).load(exerciseGif12).into(gifImageView12);

		com.felipecsl.gifimageview.library.GifImageView gifImageView13 = findViewById(R.id.gif13);
		ImageLoader.with(this).load(exerciseGif13).into(gifImageView13);

		com.felipecsl.gifimageview.library.GifImageView gifImageView14 = findViewById(R.id.gif14);
		ImageLoader.with(this).load(exerciseGif14).into(gifImageView14);

		com.felipecsl.gifimageview.library.GifImageView gifImageView15 = findViewById(R.id.gif15);
		ImageLoader.with(this).load(exerciseGif15).into(gifImageView15);

		// All fifteen rows show the same duration, exerciseSeconds.
		TextView sec01 = findViewById(R.id.secs01); sec01.setText(exerciseSeconds);
		TextView sec02 = findViewById(R.id.secs02); sec02.setText(exerciseSeconds);
		TextView sec03 = findViewById(R.id.secs03); sec03.setText(exerciseSeconds);
		TextView sec04 = findViewById(R.id.secs04); sec04.setText(exerciseSeconds);
		TextView sec05 = findViewById(R.id.secs05); sec05.setText(exerciseSeconds);
		TextView sec06 = findViewById(R.id.secs06); sec06.setText(exerciseSeconds);
		TextView sec07 = findViewById(R.id.secs07); sec07.setText(exerciseSeconds);
		TextView sec08 = findViewById(R.id.secs08); sec08.setText(exerciseSeconds);
		TextView sec09 = findViewById(R.id.secs09); sec09.setText(exerciseSeconds);
		TextView sec10 = findViewById(R.id.secs10); sec10.setText(exerciseSeconds);
		TextView sec11 = findViewById(R.id.secs11); sec11.setText(exerciseSeconds);
		TextView sec12 = findViewById(R.id.secs12); sec12.setText(exerciseSeconds);
		TextView sec13 = findViewById(R.id.secs13); sec13.setText(exerciseSeconds);
		TextView sec14 = findViewById(R.id.secs14); sec14.setText(exerciseSeconds);
		TextView sec15 = findViewById(R.id.secs15); sec15.setText(exerciseSeconds);

		android.widget.LinearLayout ejercicioLayout01 = findViewById(R.id.layoutEjer01);
		android.widget.LinearLayout ejercicioLayout02 = findViewById(R.id.layoutEjer02);
		android.widget.LinearLayout ejercicioLayout03 = findViewById(R.id.layoutEjer03);
		android.widget.LinearLayout ejercicioLayout04 = findViewById(R.id.layoutEjer04);
		android.widget.LinearLayout ejercicioLayout05 = findViewById(R.id.layoutEjer05);
		android.widget.LinearLayout ejercicioLayout06 = findViewById(R.id.layoutEjer06);
		android.widget.LinearLayout ejercicioLayout07 = findViewById(R.id.layoutEjer07);
		android.widget.LinearLayout ejercicioLayout08 = findViewById(R.id.layoutEjer08);
		android.widget.LinearLayout ejercicioLayout09 = findViewById(R.id.layoutEjer09);
		android.widget.LinearLayout ejercicioLayout10 = findViewById(R.id.layoutEjer10);
		android.widget.LinearLayout ejercicioLayout11 = findViewById(R.id.layoutEjer11);
		android.widget.LinearLayout ejercicioLayout12 = findViewById(R.id.layoutEjer12);
		android.widget.LinearLayout ejercicioLayout13 = findViewById(R.id.layoutEjer13);
		android.widget.LinearLayout ejercicioLayout14 = findViewById(R.id.layoutEjer14);
		android.widget.LinearLayout ejercicioLayout15 = findViewById(R.id.layoutEjer15);

		// Tapping a row sets both stop flags before opening DetailActCls, so a running countdown
		// stops at its next tick and onPause does not restart it. On return, the start button
		// resumes from remainingMillis. Extras use the keys "titulo", "desc", "gif" and "video";
		// the other fourteen listeners differ only in the exercise number.
		ejercicioLayout01.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle01);
				intent.putExtra("desc", exerciseDesc01);
				intent.putExtra("gif", exerciseGif01);
				intent.putExtra("video", exerciseVideo01);
				startActivity(intent);
			}
		});

		ejercicioLayout02.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle02);
				intent.putExtra("desc", exerciseDesc02);
				intent.putExtra("gif", exerciseGif02);
				intent.putExtra("video", exerciseVideo02);
				startActivity(intent);
			}
		});

		ejercicioLayout03.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle03);
				intent.putExtra("desc", exerciseDesc03);
				intent.putExtra("gif", exerciseGif03);
				intent.putExtra("video", exerciseVideo03);
				startActivity(intent);
			}
		});

		ejercicioLayout04.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle04);
				intent.putExtra("desc", exerciseDesc04);
				intent.putExtra("gif", exerciseGif04);
				intent.putExtra("video", exerciseVideo04);
				startActivity(intent);
			}
		});

		ejercicioLayout05.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle05);
				intent.putExtra("desc", exerciseDesc05);
				intent.putExtra("gif", exerciseGif05);
				intent.putExtra("video", exerciseVideo05);
				startActivity(intent);
			}
		});

		ejercicioLayout06.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle06);
				intent.putExtra("desc", exerciseDesc06);
				intent.putExtra("gif", exerciseGif06);
				intent.putExtra("video", exerciseVideo06);
				startActivity(intent);
			}
		});

		ejercicioLayout07.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle07);
				intent.putExtra("desc", exerciseDesc07);
				intent.putExtra("gif", exerciseGif07);
				intent.putExtra("video", exerciseVideo07);
				startActivity(intent);
			}
		});

		ejercicioLayout08.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle08);
				intent.putExtra("desc", exerciseDesc08);
				intent.putExtra("gif", exerciseGif08);
				intent.putExtra("video", exerciseVideo08);
				startActivity(intent);
			}
		});

		ejercicioLayout09.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle09);
				intent.putExtra("desc", exerciseDesc09);
				intent.putExtra("gif", exerciseGif09);
				intent.putExtra("video", exerciseVideo09);
				startActivity(intent);
			}
		});

		ejercicioLayout10.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle10);
				intent.putExtra("desc", exerciseDesc10);
				intent.putExtra("gif", exerciseGif10);
				intent.putExtra("video", exerciseVideo10);
				startActivity(intent);
			}
		});

		ejercicioLayout11.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle11);
				intent.putExtra("desc", exerciseDesc11);
				intent.putExtra("gif", exerciseGif11);
				intent.putExtra("video", exerciseVideo11);
				startActivity(intent);
			}
		});

		ejercicioLayout12.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle12);
				intent.putExtra("desc", exerciseDesc12);
				intent.putExtra("gif", exerciseGif12);
				intent.putExtra("video", exerciseVideo12);
				startActivity(intent);
			}
		});

		ejercicioLayout13.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle13);
				intent.putExtra("desc", exerciseDesc13);
				intent.putExtra("gif", exerciseGif13);
				intent.putExtra("video", exerciseVideo13);
				startActivity(intent);
			}
		});

		ejercicioLayout14.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle14);
				intent.putExtra("desc", exerciseDesc14);
				intent.putExtra("gif", exerciseGif14);
				intent.putExtra("video", exerciseVideo14);
				startActivity(intent);
			}
		});

		ejercicioLayout15.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				suspended = true; exiting = true;
				android.content.Intent intent = new android.content.Intent(getApplicationContext(), DetailActCls.class);
				intent.putExtra("titulo", exerciseTitle15);
				intent.putExtra("desc", exerciseDesc15);
				intent.putExtra("gif", exerciseGif15);
				intent.putExtra("video", exerciseVideo15);
				startActivity(intent);
			}
		});

		progressBar = findViewById(R.id.progressBar);
		// Turns the bar half a turn, so it is drawn filling from the opposite end.
		progressBar.setRotation(180);

		timerText = findViewById(R.id.timer);

		statusText = findViewById(R.id.timer2);
		// Shows the R.string.start text until the first tick clears it.
		statusText.setText(R.string.start);

		// Must be initialised here because startCountdown, onFinish and the pause button all speak
		// through it.
		speaker = new TtsSpeaker();
		speaker.init(this);

		android.widget.ImageView buttonClose = findViewById(R.id.buttonClose);
		buttonClose.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed so that it sets exiting and opens Plan5Est exactly as
				// the system back does.
				onBackPressed();
			}
		});

		android.widget.ImageView buttonMenu = findViewById(R.id.buttonMenu);
		buttonMenu.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the menu dialog leaves the flags alone, so a running countdown keeps
				// going while it is shown.
				new MenuDialog(Dia07.this);
			}
		});

		android.widget.ImageView buttonEdit = findViewById(R.id.buttonEditar);
		buttonEdit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets only suspended, which stops the countdown at its next tick; after returning
				// from settings it stays stopped, with remainingMillis kept, until start is
				// pressed.
				suspended = true;
				Intent i = new Intent(getApplication(), UserSettingsActivity.class);
				startActivity(i);
			}
		});

		prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);

		android.widget.ImageView buttonInfo = findViewById(R.id.buttonInfo);
		buttonInfo.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the countdown before the info dialog opens; dismissing the dialog does not
				// restart it.
				suspended = true;
				new InfoDialog(Dia07.this);
			}
		});

		android.widget.ImageView buttonStart = findViewById(R.id.continuar);
		buttonStart.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resumes from remainingMillis, so pressing start again while the countdown runs
				// rebuilds the timer from the latest tick value rather than from ten seconds.
				startCountdown();
			}
		});

		android.widget.ImageView buttonPause = findViewById(R.id.pausa);
		buttonPause.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speaks R.string.sn_pause when "voz" allows it, then sets suspended. The timer is
				// not cancelled here; it cancels itself on its next tick, and remainingMillis
				// keeps that tick's value for the next start.
				if (prefs.getBoolean("voz", true)) {
					String vozText = getResources().getString(R.string.sn_pause);
					speaker.speak(vozText);
				}
				suspended = true;
			}
		});

		// Passes the launching intent to onNewIntent, which this class does not override.
		onNewIntent(getIntent());
	}

	/**
	 * Creating an instance shows the dialog at once: the constructor builds an untitled,
	 * full-width window anchored at the bottom and fills it from the static day fields, so callers
	 * need not keep the object.
	 */
	public class InfoDialog {
		InfoDialog(Context context) {
			final android.app.Dialog dialog = new android.app.Dialog(context);
			dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_info_planes_rutina);

			// The window size and gravity are set after setContentView: the width spans the screen
			// and the height follows the content.
			dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);

			android.widget.TextView textDia = dialog.findViewById(R.id.textDia);
			// dayNumber is shown as plain text, while planesNameRes, routineNameRes, descRes and
			// coachRes are resource ids that setText(int) resolves.
			textDia.setText(dayNumber);

			android.widget.TextView textPlanes = dialog.findViewById(R.id.textPlanes);
			textPlanes.setText(planesNameRes);

			android.widget.TextView textRut = dialog.findViewById(R.id.textRutina);
			textRut.setText(routineNameRes);

			android.widget.TextView textDesc = dialog.findViewById(R.id.textDesc);
			textDesc.setText(descRes);

			android.widget.TextView textTimeEx = dialog.findViewById(R.id.textTimeEx);
			// Shows the plan's exercise and rest seconds as text; these are separate from the
			// countdown's remainingMillis.
			textTimeEx.setText(exerciseSeconds);

			android.widget.TextView textTimeR = dialog.findViewById(R.id.textTimeRest);
			textTimeR.setText(restSeconds);

			android.widget.TextView textCoach = dialog.findViewById(R.id.textCoach);
			textCoach.setText(coachRes);

			android.widget.Button buttonOk = dialog.findViewById(R.id.buttonOk);
			buttonOk.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only dismisses the dialog; the countdown stays stopped because the info
					// button already set suspended.
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Only a countdown that is neither suspended nor exiting is cancelled and marked for restart,
	 * so one stopped on purpose stays stopped when the screen comes back. The cancel here takes
	 * effect at once instead of waiting for a tick, and remainingMillis keeps the value from the
	 * last tick.
	 */
	@Override
	protected void onPause() {
		// A running countdown stops while the screen is away; onResume starts it again.
		if (countdownTimer != null && !suspended && !exiting) {
			countdownTimer.cancel();
			restartOnResume = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before restarting so that one interruption leads to one restart;
		// startCountdown then carries on from remainingMillis, so a countdown cut off with 4200 ms
		// left resumes at about 4200 ms.
		if (restartOnResume) {
			restartOnResume = false;
			startCountdown();
		}
	}
}
