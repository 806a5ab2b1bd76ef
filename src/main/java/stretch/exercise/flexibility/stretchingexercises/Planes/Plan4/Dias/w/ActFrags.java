/*
 * Shows the workout for one of 28 days. On creation it reads which day flag is true in the
 * "EstPlan4" preferences. It copies that day's picture id, fifteen exercise titles, fifteen gif
 * sources and one duration text from the matching Dia class into public static fields, then
 * attaches an ExerciseFragment and wires the info and close buttons. The info dialog reads only
 * those static fields, so they must be filled before it can open. The exit dialog, reached from
 * the close button or the back key, reads the same flags again to pick which day screen to return
 * to. Meanwhile an interstitial ad is requested; on exit it is shown only if it loaded and none of
 * four subscription flags in a second preference file is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.w;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.exercise12.ExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Hosts the exercise screen. Its day data lives in public static fields that onCreate writes and
 * ClassesInfoDialog reads, and that dialog holds no reference to the activity instance. The
 * interstitial ad is the only per-instance field, so each new instance starts with no ad until its
 * own load callback fires.
 */
public class ActFrags extends AppCompatActivity {

    /**
     * Drawable resource id of the selected day's picture, passed to the R.id.image view in
     * onCreate. It is 0 until some day branch assigns it. Because it is static, it keeps the last
     * assigned day's value across activity instances in the same process.
     */
    public static int imageResId;
    /**
     * Fifteen exercise titles of the selected day. Slot n goes to the text view with the matching
     * two-digit id in the info dialog. A new instance overwrites them only when one of the day
     * branches in onCreate runs; if none runs, earlier values remain.
     */
    public static String instructionLine1, instructionLine2, instructionLine3, instructionLine4, instructionLine5, instructionLine6, instructionLine7, instructionLine8, instructionLine9, instructionLine10, instructionLine11, instructionLine12, instructionLine13, instructionLine14, instructionLine15;
    /**
     * Gif sources of the selected day, paired slot by slot with instructionLine1 to
     * instructionLine15. ClassesInfoDialog passes each one to Glide for the gif view with the same
     * number, so slot n's title and gif always appear in the same row.
     */
    public static String gifUrl1, gifUrl2, gifUrl3, gifUrl4, gifUrl5, gifUrl6, gifUrl7, gifUrl8, gifUrl9, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    /**
     * One duration text per day, copied from the Dia class. The info dialog writes it into all
     * fifteen secs views, so every exercise of a day shows the same duration.
     */
    public static String durationText;
    /**
     * Written only by the load callback in onCreate: the loaded ad on success, null on failure. It
     * is also null while loading is still in progress, and showInterstitialAd treats null as
     * nothing to show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Shows the interstitial only if the ad has loaded and none of the four subscription flags is
     * true. Each flag is read fresh from the "MyPrf2023_1" file at the moment of the call. A flag
     * written there after onCreate therefore still counts on the next exit.
     */
    private void showInterstitialAd() {
        // Each flag is negated and the terms are joined with &&, so one true flag is enough to
        // block the ad. Example: with subscriptionKey2 stored true, the second term is false and
        // no ad appears even if one loaded. With all four keys absent, every read returns false
        // and the result rests on interstitialAd alone. The preference reads have no side effects,
        // so the null check being last does not change the outcome.
        if (!isFlagEnabled(SubsActivity.subscriptionKey1) && !isFlagEnabled(SubsActivity.subscriptionKey2) && !isFlagEnabled(SubsActivity.subscriptionKey3) && !isFlagSet(SubsActivity.subscriptionKey4) && interstitialAd != null) {
            // This activity is passed as the host of the full-screen ad.
            interstitialAd.show(this);
        }
    }

    /**
     * Returns the boolean stored under key z in the "MyPrf2023_1" file, or false when the key is
     * absent. It performs the same read as isFlagEnabled. showInterstitialAd uses it only for the
     * fourth subscription key.
     */
    public boolean isFlagSet(String z) {
        return getPrefs().getBoolean(z, false);
    }

    /**
     * Opens the private "MyPrf2023_1" preference file. This file is separate from "EstPlan4",
     * which holds the day flags. It is called again for each flag read; the framework caches
     * preference objects by name within a process, so repeated calls return the same instance.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Same lookup as isFlagSet, with false for an absent key. showInterstitialAd uses it for the
     * first three subscription keys.
     */
    public boolean isFlagEnabled(String z) {
        return getPrefs().getBoolean(z, false);
    }

    /**
     * Puts the given fragment in the R.id.content_main container and removes whatever fragment was
     * there, so the container holds one fragment from this method after each call. The transaction
     * is not added to the back stack, so the back key cannot undo it; onBackPressed handles back
     * instead.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the change for a later pass of the main thread; the fragment is not
        // attached when this method returns. A commit after the activity has saved its instance
        // state throws, so calls belong in onCreate or other points before that.
        transaction.commit();
    }

    /**
     * Replaces the default back behaviour. There is no super call, so back never finishes the
     * activity directly. It opens the exit dialog, where the user chooses to leave or to keep
     * going.
     */
    @Override
    public void onBackPressed() {
        // The constructor builds and shows the dialog itself, so the new object does not need to
        // be kept.
        new ExitDialog(this);
    }

    /**
     * The order matters: first the static day data is filled, then the fragment and views are set
     * up, then the ad request starts. The info button can only fire after onCreate returns, so
     * ClassesInfoDialog always sees the fields as the day chain left them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Locks this activity to portrait regardless of how the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before the findViewById calls below and before showFragment,
        // which needs the R.id.content_main container to exist.
        setContentView(R.layout.activity_clase_ejercicio);

        // This activity only reads "EstPlan4", with MODE_PRIVATE. The keys "dia01" to
        // "dia28" must match the ones the day screens store.
        SharedPreferences prefs = getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Day 1 defaults to true, so on a fresh install, with no keys written yet, the chain below
        // picks day 1. A later day can be reached only after false is stored explicitly under
        // "dia01". The one-element final arrays just hold a plain boolean here; nothing in
        // onCreate captures them.
        final boolean[] dia01 = {prefs.getBoolean("dia01", true)};
        // Every other day defaults to false, so a day is chosen only after its key has been stored
        // as true. Example: "dia01" false, "dia02" absent and "dia03" true gives day 3.
        final boolean[] dia02 = {prefs.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefs.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefs.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefs.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefs.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefs.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefs.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefs.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefs.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefs.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefs.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefs.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefs.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefs.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefs.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefs.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefs.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefs.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefs.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefs.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefs.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefs.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefs.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefs.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefs.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefs.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefs.getBoolean("dia28", false)};

        // The first true flag wins. The chain tests days 1 to 28 in order, so when several keys
        // are true the lowest day is used. Example: "dia01" false with "dia04" and "dia09" both
        // true selects day 4. If every flag is false, no branch runs and all the static fields
        // keep the values they already held.
        if (dia01[0]) {
            // Day 1 branch: copies Dia01's picture id, its title01 to title15 and gif01 to gif15
            // slot by slot, and its exerciseSeconds text. Every branch assigns all 32 static
            // fields (one picture, fifteen titles, fifteen gifs and one duration), so switching
            // days leaves no slot from the previous day.
            imageResId = Dia01.imageRes;
            instructionLine1 = Dia01.title01;
            instructionLine2 = Dia01.title02;
            instructionLine3 = Dia01.title03;
            instructionLine4 = Dia01.title04;
            instructionLine5 = Dia01.title05;
            instructionLine6 = Dia01.title06;
            instructionLine7 = Dia01.title07;
            instructionLine8 = Dia01.title08;
            instructionLine9 = Dia01.title09;
            instructionLine10 = Dia01.title10;
            instructionLine11 = Dia01.title11;
            instructionLine12 = Dia01.title12;
            instructionLine13 = Dia01.title13;
            instructionLine14 = Dia01.title14;
            instructionLine15 = Dia01.title15;
            gifUrl1 = Dia01.gif01;
            gifUrl2 = Dia01.gif02;
            gifUrl3 = Dia01.gif03;
            gifUrl4 = Dia01.gif04;
            gifUrl5 = Dia01.gif05;
            gifUrl6 = Dia01.gif06;
            gifUrl7 = Dia01.gif07;
            gifUrl8 = Dia01.gif08;
            gifUrl9 = Dia01.gif09;
            gifUrl10 = Dia01.gif10;
            gifUrl11 = Dia01.gif11;
            gifUrl12 = Dia01.gif12;
            gifUrl13 = Dia01.gif13;
            gifUrl14 = Dia01.gif14;
            gifUrl15 = Dia01.gif15;
            // The duration comes from a single field of the day class, not one per exercise.
            durationText = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            // Day 2 is reached only when "dia01" is stored false and "dia02" is true. It uses the
            // same slot mapping as day 1, but the duration comes from Dia02.exerciseSecs instead
            // of exerciseSeconds.
            imageResId = Dia02.imageRes;
            instructionLine1 = Dia02.title01;
            instructionLine2 = Dia02.title02;
            instructionLine3 = Dia02.title03;
            instructionLine4 = Dia02.title04;
            instructionLine5 = Dia02.title05;
            instructionLine6 = Dia02.title06;
            instructionLine7 = Dia02.title07;
            instructionLine8 = Dia02.title08;
            instructionLine9 = Dia02.title09;
            instructionLine10 = Dia02.title10;
            instructionLine11 = Dia02.title11;
            instructionLine12 = Dia02.title12;
            instructionLine13 = Dia02.title13;
            instructionLine14 = Dia02.title14;
            instructionLine15 = Dia02.title15;
            gifUrl1 = Dia02.gif01;
            gifUrl2 = Dia02.gif02;
            gifUrl3 = Dia02.gif03;
            gifUrl4 = Dia02.gif04;
            gifUrl5 = Dia02.gif05;
            gifUrl6 = Dia02.gif06;
            gifUrl7 = Dia02.gif07;
            gifUrl8 = Dia02.gif08;
            gifUrl9 = Dia02.gif09;
            gifUrl10 = Dia02.gif10;
            gifUrl11 = Dia02.gif11;
            gifUrl12 = Dia02.gif12;
            gifUrl13 = Dia02.gif13;
            gifUrl14 = Dia02.gif14;
            gifUrl15 = Dia02.gif15;
            durationText = Dia02.exerciseSecs;
        } else if (dia03[0]) {
            // Day 3: Dia03 names its fields exerciseNTitle and exerciseNGif. Field N goes to slot
            // N, so the dialog lists the exercises in ascending order.
            imageResId = Dia03.imageRes;
            instructionLine1 = Dia03.exercise1Title;
            instructionLine2 = Dia03.exercise2Title;
            instructionLine3 = Dia03.exercise3Title;
            instructionLine4 = Dia03.exercise4Title;
            instructionLine5 = Dia03.exercise5Title;
            instructionLine6 = Dia03.exercise6Title;
            instructionLine7 = Dia03.exercise7Title;
            instructionLine8 = Dia03.exercise8Title;
            instructionLine9 = Dia03.exercise9Title;
            instructionLine10 = Dia03.exercise10Title;
            instructionLine11 = Dia03.exercise11Title;
            instructionLine12 = Dia03.exercise12Title;
            instructionLine13 = Dia03.exercise13Title;
            instructionLine14 = Dia03.exercise14Title;
            instructionLine15 = Dia03.exercise15Title;
            gifUrl1 = Dia03.exercise1Gif;
            gifUrl2 = Dia03.exercise2Gif;
            gifUrl3 = Dia03.exercise3Gif;
            gifUrl4 = Dia03.exercise4Gif;
            gifUrl5 = Dia03.exercise5Gif;
            gifUrl6 = Dia03.exercise6Gif;
            gifUrl7 = Dia03.exercise7Gif;
            gifUrl8 = Dia03.exercise8Gif;
            gifUrl9 = Dia03.exercise9Gif;
            gifUrl10 = Dia03.exercise10Gif;
            gifUrl11 = Dia03.exercise11Gif;
            gifUrl12 = Dia03.exercise12Gif;
            gifUrl13 = Dia03.exercise13Gif;
            gifUrl14 = Dia03.exercise14Gif;
            gifUrl15 = Dia03.exercise15Gif;
            durationText = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            // Day 4 uses the same exerciseNTitle and exerciseNGif naming as day 3, again field N
            // to slot N. It runs only when days 1 to 3 are all false.
            imageResId = Dia04.imageRes;
            instructionLine1 = Dia04.exercise1Title;
            instructionLine2 = Dia04.exercise2Title;
            instructionLine3 = Dia04.exercise3Title;
            instructionLine4 = Dia04.exercise4Title;
            instructionLine5 = Dia04.exercise5Title;
            instructionLine6 = Dia04.exercise6Title;
            instructionLine7 = Dia04.exercise7Title;
            instructionLine8 = Dia04.exercise8Title;
            instructionLine9 = Dia04.exercise9Title;
            instructionLine10 = Dia04.exercise10Title;
            instructionLine11 = Dia04.exercise11Title;
            instructionLine12 = Dia04.exercise12Title;
            instructionLine13 = Dia04.exercise13Title;
            instructionLine14 = Dia04.exercise14Title;
            instructionLine15 = Dia04.exercise15Title;
            gifUrl1 = Dia04.exercise1Gif;
            gifUrl2 = Dia04.exercise2Gif;
            gifUrl3 = Dia04.exercise3Gif;
            gifUrl4 = Dia04.exercise4Gif;
            gifUrl5 = Dia04.exercise5Gif;
            gifUrl6 = Dia04.exercise6Gif;
            gifUrl7 = Dia04.exercise7Gif;
            gifUrl8 = Dia04.exercise8Gif;
            gifUrl9 = Dia04.exercise9Gif;
            gifUrl10 = Dia04.exercise10Gif;
            gifUrl11 = Dia04.exercise11Gif;
            gifUrl12 = Dia04.exercise12Gif;
            gifUrl13 = Dia04.exercise13Gif;
            gifUrl14 = Dia04.exercise14Gif;
            gifUrl15 = Dia04.exercise15Gif;
            durationText = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            // Day 5: titles come from exerciseName01 to exerciseName15 and gifs from gifUrl01 to
            // gifUrl15, so each name stays paired with the gif of the same number.
            imageResId = Dia05.imageRes;
            instructionLine1 = Dia05.exerciseName01;
            instructionLine2 = Dia05.exerciseName02;
            instructionLine3 = Dia05.exerciseName03;
            instructionLine4 = Dia05.exerciseName04;
            instructionLine5 = Dia05.exerciseName05;
            instructionLine6 = Dia05.exerciseName06;
            instructionLine7 = Dia05.exerciseName07;
            instructionLine8 = Dia05.exerciseName08;
            instructionLine9 = Dia05.exerciseName09;
            instructionLine10 = Dia05.exerciseName10;
            instructionLine11 = Dia05.exerciseName11;
            instructionLine12 = Dia05.exerciseName12;
            instructionLine13 = Dia05.exerciseName13;
            instructionLine14 = Dia05.exerciseName14;
            instructionLine15 = Dia05.exerciseName15;
            gifUrl1 = Dia05.gifUrl01;
            gifUrl2 = Dia05.gifUrl02;
            gifUrl3 = Dia05.gifUrl03;
            gifUrl4 = Dia05.gifUrl04;
            gifUrl5 = Dia05.gifUrl05;
            gifUrl6 = Dia05.gifUrl06;
            gifUrl7 = Dia05.gifUrl07;
            gifUrl8 = Dia05.gifUrl08;
            gifUrl9 = Dia05.gifUrl09;
            gifUrl10 = Dia05.gifUrl10;
            gifUrl11 = Dia05.gifUrl11;
            gifUrl12 = Dia05.gifUrl12;
            gifUrl13 = Dia05.gifUrl13;
            gifUrl14 = Dia05.gifUrl14;
            gifUrl15 = Dia05.gifUrl15;
            durationText = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            // Day 6 copies exerciseTitle01 to exerciseTitle15 and exerciseGif01 to exerciseGif15.
            // Like day 2, its duration field is named exerciseSecs.
            imageResId = Dia06.imageRes;
            instructionLine1 = Dia06.exerciseTitle01;
            instructionLine2 = Dia06.exerciseTitle02;
            instructionLine3 = Dia06.exerciseTitle03;
            instructionLine4 = Dia06.exerciseTitle04;
            instructionLine5 = Dia06.exerciseTitle05;
            instructionLine6 = Dia06.exerciseTitle06;
            instructionLine7 = Dia06.exerciseTitle07;
            instructionLine8 = Dia06.exerciseTitle08;
            instructionLine9 = Dia06.exerciseTitle09;
            instructionLine10 = Dia06.exerciseTitle10;
            instructionLine11 = Dia06.exerciseTitle11;
            instructionLine12 = Dia06.exerciseTitle12;
            instructionLine13 = Dia06.exerciseTitle13;
            instructionLine14 = Dia06.exerciseTitle14;
            instructionLine15 = Dia06.exerciseTitle15;
            gifUrl1 = Dia06.exerciseGif01;
            gifUrl2 = Dia06.exerciseGif02;
            gifUrl3 = Dia06.exerciseGif03;
            gifUrl4 = Dia06.exerciseGif04;
            gifUrl5 = Dia06.exerciseGif05;
            gifUrl6 = Dia06.exerciseGif06;
            gifUrl7 = Dia06.exerciseGif07;
            gifUrl8 = Dia06.exerciseGif08;
            gifUrl9 = Dia06.exerciseGif09;
            gifUrl10 = Dia06.exerciseGif10;
            gifUrl11 = Dia06.exerciseGif11;
            gifUrl12 = Dia06.exerciseGif12;
            gifUrl13 = Dia06.exerciseGif13;
            gifUrl14 = Dia06.exerciseGif14;
            gifUrl15 = Dia06.exerciseGif15;
            durationText = Dia06.exerciseSecs;
        } else if (dia07[0]) {
            // Day 7: the picture comes from Dia07.planImageRes instead of imageRes. Titles and
            // gifUrl fields map by number, and the duration comes from exerciseSeconds.
            imageResId = Dia07.planImageRes;
            instructionLine1 = Dia07.title01;
            instructionLine2 = Dia07.title02;
            instructionLine3 = Dia07.title03;
            instructionLine4 = Dia07.title04;
            instructionLine5 = Dia07.title05;
            instructionLine6 = Dia07.title06;
            instructionLine7 = Dia07.title07;
            instructionLine8 = Dia07.title08;
            instructionLine9 = Dia07.title09;
            instructionLine10 = Dia07.title10;
            instructionLine11 = Dia07.title11;
            instructionLine12 = Dia07.title12;
            instructionLine13 = Dia07.title13;
            instructionLine14 = Dia07.title14;
            instructionLine15 = Dia07.title15;
            gifUrl1 = Dia07.gifUrl01;
            gifUrl2 = Dia07.gifUrl02;
            gifUrl3 = Dia07.gifUrl03;
            gifUrl4 = Dia07.gifUrl04;
            gifUrl5 = Dia07.gifUrl05;
            gifUrl6 = Dia07.gifUrl06;
            gifUrl7 = Dia07.gifUrl07;
            gifUrl8 = Dia07.gifUrl08;
            gifUrl9 = Dia07.gifUrl09;
            gifUrl10 = Dia07.gifUrl10;
            gifUrl11 = Dia07.gifUrl11;
            gifUrl12 = Dia07.gifUrl12;
            gifUrl13 = Dia07.gifUrl13;
            gifUrl14 = Dia07.gifUrl14;
            gifUrl15 = Dia07.gifUrl15;
            durationText = Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            // Day 8: titles are titleNN and gif sources are the gifNNUrl fields, with NN matching
            // the slot number.
            imageResId = Dia08.imageRes;
            instructionLine1 = Dia08.title01;
            instructionLine2 = Dia08.title02;
            instructionLine3 = Dia08.title03;
            instructionLine4 = Dia08.title04;
            instructionLine5 = Dia08.title05;
            instructionLine6 = Dia08.title06;
            instructionLine7 = Dia08.title07;
            instructionLine8 = Dia08.title08;
            instructionLine9 = Dia08.title09;
            instructionLine10 = Dia08.title10;
            instructionLine11 = Dia08.title11;
            instructionLine12 = Dia08.title12;
            instructionLine13 = Dia08.title13;
            instructionLine14 = Dia08.title14;
            instructionLine15 = Dia08.title15;
            gifUrl1 = Dia08.gif01Url;
            gifUrl2 = Dia08.gif02Url;
            gifUrl3 = Dia08.gif03Url;
            gifUrl4 = Dia08.gif04Url;
            gifUrl5 = Dia08.gif05Url;
            gifUrl6 = Dia08.gif06Url;
            gifUrl7 = Dia08.gif07Url;
            gifUrl8 = Dia08.gif08Url;
            gifUrl9 = Dia08.gif09Url;
            gifUrl10 = Dia08.gif10Url;
            gifUrl11 = Dia08.gif11Url;
            gifUrl12 = Dia08.gif12Url;
            gifUrl13 = Dia08.gif13Url;
            gifUrl14 = Dia08.gif14Url;
            gifUrl15 = Dia08.gif15Url;
            durationText = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            // Day 9: the picture comes from Dia09.exerciseImageRes. Titles exerciseTitleNN and
            // gifs gifUrlNN map by number.
            imageResId = Dia09.exerciseImageRes;
            instructionLine1 = Dia09.exerciseTitle01;
            instructionLine2 = Dia09.exerciseTitle02;
            instructionLine3 = Dia09.exerciseTitle03;
            instructionLine4 = Dia09.exerciseTitle04;
            instructionLine5 = Dia09.exerciseTitle05;
            instructionLine6 = Dia09.exerciseTitle06;
            instructionLine7 = Dia09.exerciseTitle07;
            instructionLine8 = Dia09.exerciseTitle08;
            instructionLine9 = Dia09.exerciseTitle09;
            instructionLine10 = Dia09.exerciseTitle10;
            instructionLine11 = Dia09.exerciseTitle11;
            instructionLine12 = Dia09.exerciseTitle12;
            instructionLine13 = Dia09.exerciseTitle13;
            instructionLine14 = Dia09.exerciseTitle14;
            instructionLine15 = Dia09.exerciseTitle15;
            gifUrl1 = Dia09.gifUrl01;
            gifUrl2 = Dia09.gifUrl02;
            gifUrl3 = Dia09.gifUrl03;
            gifUrl4 = Dia09.gifUrl04;
            gifUrl5 = Dia09.gifUrl05;
            gifUrl6 = Dia09.gifUrl06;
            gifUrl7 = Dia09.gifUrl07;
            gifUrl8 = Dia09.gifUrl08;
            gifUrl9 = Dia09.gifUrl09;
            gifUrl10 = Dia09.gifUrl10;
            gifUrl11 = Dia09.gifUrl11;
            gifUrl12 = Dia09.gifUrl12;
            gifUrl13 = Dia09.gifUrl13;
            gifUrl14 = Dia09.gifUrl14;
            gifUrl15 = Dia09.gifUrl15;
            durationText = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            // Day 10 names its fields without a leading zero, such as exerciseTitle1 and
            // exerciseGif1. They are still mapped N to slot N.
            imageResId = Dia10.imageRes;
            instructionLine1 = Dia10.exerciseTitle1;
            instructionLine2 = Dia10.exerciseTitle2;
            instructionLine3 = Dia10.exerciseTitle3;
            instructionLine4 = Dia10.exerciseTitle4;
            instructionLine5 = Dia10.exerciseTitle5;
            instructionLine6 = Dia10.exerciseTitle6;
            instructionLine7 = Dia10.exerciseTitle7;
            instructionLine8 = Dia10.exerciseTitle8;
            instructionLine9 = Dia10.exerciseTitle9;
            instructionLine10 = Dia10.exerciseTitle10;
            instructionLine11 = Dia10.exerciseTitle11;
            instructionLine12 = Dia10.exerciseTitle12;
            instructionLine13 = Dia10.exerciseTitle13;
            instructionLine14 = Dia10.exerciseTitle14;
            instructionLine15 = Dia10.exerciseTitle15;
            gifUrl1 = Dia10.exerciseGif1;
            gifUrl2 = Dia10.exerciseGif2;
            gifUrl3 = Dia10.exerciseGif3;
            gifUrl4 = Dia10.exerciseGif4;
            gifUrl5 = Dia10.exerciseGif5;
            gifUrl6 = Dia10.exerciseGif6;
            gifUrl7 = Dia10.exerciseGif7;
            gifUrl8 = Dia10.exerciseGif8;
            gifUrl9 = Dia10.exerciseGif9;
            gifUrl10 = Dia10.exerciseGif10;
            gifUrl11 = Dia10.exerciseGif11;
            gifUrl12 = Dia10.exerciseGif12;
            gifUrl13 = Dia10.exerciseGif13;
            gifUrl14 = Dia10.exerciseGif14;
            gifUrl15 = Dia10.exerciseGif15;
            durationText = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            // Day 11 uses the titleNN and gifUrlNN naming and is selected only when "dia11" is the
            // first true flag.
            imageResId = Dia11.imageRes;
            instructionLine1 = Dia11.title01;
            instructionLine2 = Dia11.title02;
            instructionLine3 = Dia11.title03;
            instructionLine4 = Dia11.title04;
            instructionLine5 = Dia11.title05;
            instructionLine6 = Dia11.title06;
            instructionLine7 = Dia11.title07;
            instructionLine8 = Dia11.title08;
            instructionLine9 = Dia11.title09;
            instructionLine10 = Dia11.title10;
            instructionLine11 = Dia11.title11;
            instructionLine12 = Dia11.title12;
            instructionLine13 = Dia11.title13;
            instructionLine14 = Dia11.title14;
            instructionLine15 = Dia11.title15;
            gifUrl1 = Dia11.gifUrl01;
            gifUrl2 = Dia11.gifUrl02;
            gifUrl3 = Dia11.gifUrl03;
            gifUrl4 = Dia11.gifUrl04;
            gifUrl5 = Dia11.gifUrl05;
            gifUrl6 = Dia11.gifUrl06;
            gifUrl7 = Dia11.gifUrl07;
            gifUrl8 = Dia11.gifUrl08;
            gifUrl9 = Dia11.gifUrl09;
            gifUrl10 = Dia11.gifUrl10;
            gifUrl11 = Dia11.gifUrl11;
            gifUrl12 = Dia11.gifUrl12;
            gifUrl13 = Dia11.gifUrl13;
            gifUrl14 = Dia11.gifUrl14;
            gifUrl15 = Dia11.gifUrl15;
            durationText = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            // Day 12 follows the same titleNN and gifUrlNN mapping as day 11, with Dia12's own
            // values.
            imageResId = Dia12.imageRes;
            instructionLine1 = Dia12.title01;
            instructionLine2 = Dia12.title02;
            instructionLine3 = Dia12.title03;
            instructionLine4 = Dia12.title04;
            instructionLine5 = Dia12.title05;
            instructionLine6 = Dia12.title06;
            instructionLine7 = Dia12.title07;
            instructionLine8 = Dia12.title08;
            instructionLine9 = Dia12.title09;
            instructionLine10 = Dia12.title10;
            instructionLine11 = Dia12.title11;
            instructionLine12 = Dia12.title12;
            instructionLine13 = Dia12.title13;
            instructionLine14 = Dia12.title14;
            instructionLine15 = Dia12.title15;
            gifUrl1 = Dia12.gifUrl01;
            gifUrl2 = Dia12.gifUrl02;
            gifUrl3 = Dia12.gifUrl03;
            gifUrl4 = Dia12.gifUrl04;
            gifUrl5 = Dia12.gifUrl05;
            gifUrl6 = Dia12.gifUrl06;
            gifUrl7 = Dia12.gifUrl07;
            gifUrl8 = Dia12.gifUrl08;
            gifUrl9 = Dia12.gifUrl09;
            gifUrl10 = Dia12.gifUrl10;
            gifUrl11 = Dia12.gifUrl11;
            gifUrl12 = Dia12.gifUrl12;
            gifUrl13 = Dia12.gifUrl13;
            gifUrl14 = Dia12.gifUrl14;
            gifUrl15 = Dia12.gifUrl15;
            durationText = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            // Day 13 branch, used when "dia13" is the first true flag. Its field names do not
            // follow the pattern of the other days, so any rename inside Dia13 must be copied here
            // field by field.
            imageResId = Dia13.imageRes;
            instructionLine1 = Dia13.exerciseTitle1;
            instructionLine2 = Dia13.exerciseTitle2;
            instructionLine3 = Dia13.exerciseTitle32;
            instructionLine4 = Dia13.exerciseTitle42;
            instructionLine5 = Dia13.exerciseTitle52;
            instructionLine6 = Dia13.exerciseTitle62;
            instructionLine7 = Dia13.exerciseTitle72;
            instructionLine8 = Dia13.exerciseTitle82;
            instructionLine9 = Dia13.exerciseTitle92;
            instructionLine10 = Dia13.exerciseTitle102;
            instructionLine11 = Dia13.exerciseTitle112;
            instructionLine12 = Dia13.exerciseTitle122;
            instructionLine13 = Dia13.exerciseTitle132;
            instructionLine14 = Dia13.exerciseTitle142;
            instructionLine15 = Dia13.exerciseTitle152;
            gifUrl1 = Dia13.exerciseGif1;
            gifUrl2 = Dia13.exerciseTitle3;
            gifUrl3 = Dia13.exerciseTitle4;
            gifUrl4 = Dia13.exerciseTitle5;
            gifUrl5 = Dia13.exerciseTitle6;
            gifUrl6 = Dia13.exerciseTitle7;
            gifUrl7 = Dia13.exerciseTitle8;
            gifUrl8 = Dia13.exerciseTitle9;
            gifUrl9 = Dia13.exerciseTitle10;
            gifUrl10 = Dia13.exerciseTitle11;
            gifUrl11 = Dia13.exerciseTitle12;
            gifUrl12 = Dia13.exerciseTitle13;
            gifUrl13 = Dia13.exerciseTitle14;
            gifUrl14 = Dia13.exerciseTitle15;
            gifUrl15 = Dia13.exerciseTitle16;
            durationText = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            // Day 14 uses the exerciseNTitle and exerciseNGif naming seen for days 3, 4 and 17,
            // with exerciseSeconds for the duration.
            imageResId = Dia14.imageRes;
            instructionLine1 = Dia14.exercise1Title;
            instructionLine2 = Dia14.exercise2Title;
            instructionLine3 = Dia14.exercise3Title;
            instructionLine4 = Dia14.exercise4Title;
            instructionLine5 = Dia14.exercise5Title;
            instructionLine6 = Dia14.exercise6Title;
            instructionLine7 = Dia14.exercise7Title;
            instructionLine8 = Dia14.exercise8Title;
            instructionLine9 = Dia14.exercise9Title;
            instructionLine10 = Dia14.exercise10Title;
            instructionLine11 = Dia14.exercise11Title;
            instructionLine12 = Dia14.exercise12Title;
            instructionLine13 = Dia14.exercise13Title;
            instructionLine14 = Dia14.exercise14Title;
            instructionLine15 = Dia14.exercise15Title;
            gifUrl1 = Dia14.exercise1Gif;
            gifUrl2 = Dia14.exercise2Gif;
            gifUrl3 = Dia14.exercise3Gif;
            gifUrl4 = Dia14.exercise4Gif;
            gifUrl5 = Dia14.exercise5Gif;
            gifUrl6 = Dia14.exercise6Gif;
            gifUrl7 = Dia14.exercise7Gif;
            gifUrl8 = Dia14.exercise8Gif;
            gifUrl9 = Dia14.exercise9Gif;
            gifUrl10 = Dia14.exercise10Gif;
            gifUrl11 = Dia14.exercise11Gif;
            gifUrl12 = Dia14.exercise12Gif;
            gifUrl13 = Dia14.exercise13Gif;
            gifUrl14 = Dia14.exercise14Gif;
            gifUrl15 = Dia14.exercise15Gif;
            durationText = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            // Day 15: the picture field is named imageResId, like the static it fills. Titles and
            // gifs come from titleExerciseNN and gifExerciseNN.
            imageResId = Dia15.imageResId;
            instructionLine1 = Dia15.titleExercise01;
            instructionLine2 = Dia15.titleExercise02;
            instructionLine3 = Dia15.titleExercise03;
            instructionLine4 = Dia15.titleExercise04;
            instructionLine5 = Dia15.titleExercise05;
            instructionLine6 = Dia15.titleExercise06;
            instructionLine7 = Dia15.titleExercise07;
            instructionLine8 = Dia15.titleExercise08;
            instructionLine9 = Dia15.titleExercise09;
            instructionLine10 = Dia15.titleExercise10;
            instructionLine11 = Dia15.titleExercise11;
            instructionLine12 = Dia15.titleExercise12;
            instructionLine13 = Dia15.titleExercise13;
            instructionLine14 = Dia15.titleExercise14;
            instructionLine15 = Dia15.titleExercise15;
            gifUrl1 = Dia15.gifExercise01;
            gifUrl2 = Dia15.gifExercise02;
            gifUrl3 = Dia15.gifExercise03;
            gifUrl4 = Dia15.gifExercise04;
            gifUrl5 = Dia15.gifExercise05;
            gifUrl6 = Dia15.gifExercise06;
            gifUrl7 = Dia15.gifExercise07;
            gifUrl8 = Dia15.gifExercise08;
            gifUrl9 = Dia15.gifExercise09;
            gifUrl10 = Dia15.gifExercise10;
            gifUrl11 = Dia15.gifExercise11;
            gifUrl12 = Dia15.gifExercise12;
            gifUrl13 = Dia15.gifExercise13;
            gifUrl14 = Dia15.gifExercise14;
            gifUrl15 = Dia15.gifExercise15;
            durationText = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            // Day 16 uses the same titleNN and gifNN naming as day 1.
            imageResId = Dia16.imageRes;
            instructionLine1 = Dia16.title01;
            instructionLine2 = Dia16.title02;
            instructionLine3 = Dia16.title03;
            instructionLine4 = Dia16.title04;
            instructionLine5 = Dia16.title05;
            instructionLine6 = Dia16.title06;
            instructionLine7 = Dia16.title07;
            instructionLine8 = Dia16.title08;
            instructionLine9 = Dia16.title09;
            instructionLine10 = Dia16.title10;
            instructionLine11 = Dia16.title11;
            instructionLine12 = Dia16.title12;
            instructionLine13 = Dia16.title13;
            instructionLine14 = Dia16.title14;
            instructionLine15 = Dia16.title15;
            gifUrl1 = Dia16.gif01;
            gifUrl2 = Dia16.gif02;
            gifUrl3 = Dia16.gif03;
            gifUrl4 = Dia16.gif04;
            gifUrl5 = Dia16.gif05;
            gifUrl6 = Dia16.gif06;
            gifUrl7 = Dia16.gif07;
            gifUrl8 = Dia16.gif08;
            gifUrl9 = Dia16.gif09;
            gifUrl10 = Dia16.gif10;
            gifUrl11 = Dia16.gif11;
            gifUrl12 = Dia16.gif12;
            gifUrl13 = Dia16.gif13;
            gifUrl14 = Dia16.gif14;
            gifUrl15 = Dia16.gif15;
            durationText = Dia16.exerciseSeconds;
        } else if (dia17[0]) {
            // Day 17 uses exerciseNTitle and exerciseNGif, mapped N to slot N.
            imageResId = Dia17.imageRes;
            instructionLine1 = Dia17.exercise1Title;
            instructionLine2 = Dia17.exercise2Title;
            instructionLine3 = Dia17.exercise3Title;
            instructionLine4 = Dia17.exercise4Title;
            instructionLine5 = Dia17.exercise5Title;
            instructionLine6 = Dia17.exercise6Title;
            instructionLine7 = Dia17.exercise7Title;
            instructionLine8 = Dia17.exercise8Title;
            instructionLine9 = Dia17.exercise9Title;
            instructionLine10 = Dia17.exercise10Title;
            instructionLine11 = Dia17.exercise11Title;
            instructionLine12 = Dia17.exercise12Title;
            instructionLine13 = Dia17.exercise13Title;
            instructionLine14 = Dia17.exercise14Title;
            instructionLine15 = Dia17.exercise15Title;
            gifUrl1 = Dia17.exercise1Gif;
            gifUrl2 = Dia17.exercise2Gif;
            gifUrl3 = Dia17.exercise3Gif;
            gifUrl4 = Dia17.exercise4Gif;
            gifUrl5 = Dia17.exercise5Gif;
            gifUrl6 = Dia17.exercise6Gif;
            gifUrl7 = Dia17.exercise7Gif;
            gifUrl8 = Dia17.exercise8Gif;
            gifUrl9 = Dia17.exercise9Gif;
            gifUrl10 = Dia17.exercise10Gif;
            gifUrl11 = Dia17.exercise11Gif;
            gifUrl12 = Dia17.exercise12Gif;
            gifUrl13 = Dia17.exercise13Gif;
            gifUrl14 = Dia17.exercise14Gif;
            gifUrl15 = Dia17.exercise15Gif;
            durationText = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            // Day 18: the picture comes from imageResId, titles from titleNN and gifs from
            // gifUrlNN.
            imageResId = Dia18.imageResId;
            instructionLine1 = Dia18.title01;
            instructionLine2 = Dia18.title02;
            instructionLine3 = Dia18.title03;
            instructionLine4 = Dia18.title04;
            instructionLine5 = Dia18.title05;
            instructionLine6 = Dia18.title06;
            instructionLine7 = Dia18.title07;
            instructionLine8 = Dia18.title08;
            instructionLine9 = Dia18.title09;
            instructionLine10 = Dia18.title10;
            instructionLine11 = Dia18.title11;
            instructionLine12 = Dia18.title12;
            instructionLine13 = Dia18.title13;
            instructionLine14 = Dia18.title14;
            instructionLine15 = Dia18.title15;
            gifUrl1 = Dia18.gifUrl01;
            gifUrl2 = Dia18.gifUrl02;
            gifUrl3 = Dia18.gifUrl03;
            gifUrl4 = Dia18.gifUrl04;
            gifUrl5 = Dia18.gifUrl05;
            gifUrl6 = Dia18.gifUrl06;
            gifUrl7 = Dia18.gifUrl07;
            gifUrl8 = Dia18.gifUrl08;
            gifUrl9 = Dia18.gifUrl09;
            gifUrl10 = Dia18.gifUrl10;
            gifUrl11 = Dia18.gifUrl11;
            gifUrl12 = Dia18.gifUrl12;
            gifUrl13 = Dia18.gifUrl13;
            gifUrl14 = Dia18.gifUrl14;
            gifUrl15 = Dia18.gifUrl15;
            durationText = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            // Day 19: Dia19's fields are named imagen_rutina, nombreEjerNN, gifNN and duracion. A
            // rename in that class must be mirrored here.
            imageResId = Dia19.imagen_rutina;
            instructionLine1 = Dia19.nombreEjer01;
            instructionLine2 = Dia19.nombreEjer02;
            instructionLine3 = Dia19.nombreEjer03;
            instructionLine4 = Dia19.nombreEjer04;
            instructionLine5 = Dia19.nombreEjer05;
            instructionLine6 = Dia19.nombreEjer06;
            instructionLine7 = Dia19.nombreEjer07;
            instructionLine8 = Dia19.nombreEjer08;
            instructionLine9 = Dia19.nombreEjer09;
            instructionLine10 = Dia19.nombreEjer10;
            instructionLine11 = Dia19.nombreEjer11;
            instructionLine12 = Dia19.nombreEjer12;
            instructionLine13 = Dia19.nombreEjer13;
            instructionLine14 = Dia19.nombreEjer14;
            instructionLine15 = Dia19.nombreEjer15;
            gifUrl1 = Dia19.gif01;
            gifUrl2 = Dia19.gif02;
            gifUrl3 = Dia19.gif03;
            gifUrl4 = Dia19.gif04;
            gifUrl5 = Dia19.gif05;
            gifUrl6 = Dia19.gif06;
            gifUrl7 = Dia19.gif07;
            gifUrl8 = Dia19.gif08;
            gifUrl9 = Dia19.gif09;
            gifUrl10 = Dia19.gif10;
            gifUrl11 = Dia19.gif11;
            gifUrl12 = Dia19.gif12;
            gifUrl13 = Dia19.gif13;
            gifUrl14 = Dia19.gif14;
            gifUrl15 = Dia19.gif15;
            durationText = Dia19.duracion;
        } else if (dia20[0]) {
            // Day 20: the fifteen slots take Dia20's title and gif fields with suffixes 19, 20,
            // 21, 26, 27, 30, 32, 40, 45, 46, 70, 71, 72, 73 and 74, in that order. Each title is
            // paired with the gif of the same suffix. The picture comes from gifDrawableRes and
            // the duration from timeExercise.
            imageResId = Dia20.gifDrawableRes;
            instructionLine1 = Dia20.title19;
            instructionLine2 = Dia20.title20;
            instructionLine3 = Dia20.title21;
            instructionLine4 = Dia20.title26;
            instructionLine5 = Dia20.title27;
            instructionLine6 = Dia20.title30;
            instructionLine7 = Dia20.title32;
            instructionLine8 = Dia20.title40;
            instructionLine9 = Dia20.title45;
            instructionLine10 = Dia20.title46;
            instructionLine11 = Dia20.title70;
            instructionLine12 = Dia20.title71;
            instructionLine13 = Dia20.title72;
            instructionLine14 = Dia20.title73;
            instructionLine15 = Dia20.title74;
            gifUrl1 = Dia20.gif19;
            gifUrl2 = Dia20.gif20;
            gifUrl3 = Dia20.gif21;
            gifUrl4 = Dia20.gif26;
            gifUrl5 = Dia20.gif27;
            gifUrl6 = Dia20.gif30;
            gifUrl7 = Dia20.gif32;
            gifUrl8 = Dia20.gif40;
            gifUrl9 = Dia20.gif45;
            gifUrl10 = Dia20.gif46;
            gifUrl11 = Dia20.gif70;
            gifUrl12 = Dia20.gif71;
            gifUrl13 = Dia20.gif72;
            gifUrl14 = Dia20.gif73;
            gifUrl15 = Dia20.gif74;
            durationText = Dia20.timeExercise;
        } else if (dia21[0]) {
            // Day 21 uses titleNN and gifNN, the same naming as days 1 and 16.
            imageResId = Dia21.imageRes;
            instructionLine1 = Dia21.title01;
            instructionLine2 = Dia21.title02;
            instructionLine3 = Dia21.title03;
            instructionLine4 = Dia21.title04;
            instructionLine5 = Dia21.title05;
            instructionLine6 = Dia21.title06;
            instructionLine7 = Dia21.title07;
            instructionLine8 = Dia21.title08;
            instructionLine9 = Dia21.title09;
            instructionLine10 = Dia21.title10;
            instructionLine11 = Dia21.title11;
            instructionLine12 = Dia21.title12;
            instructionLine13 = Dia21.title13;
            instructionLine14 = Dia21.title14;
            instructionLine15 = Dia21.title15;
            gifUrl1 = Dia21.gif01;
            gifUrl2 = Dia21.gif02;
            gifUrl3 = Dia21.gif03;
            gifUrl4 = Dia21.gif04;
            gifUrl5 = Dia21.gif05;
            gifUrl6 = Dia21.gif06;
            gifUrl7 = Dia21.gif07;
            gifUrl8 = Dia21.gif08;
            gifUrl9 = Dia21.gif09;
            gifUrl10 = Dia21.gif10;
            gifUrl11 = Dia21.gif11;
            gifUrl12 = Dia21.gif12;
            gifUrl13 = Dia21.gif13;
            gifUrl14 = Dia21.gif14;
            gifUrl15 = Dia21.gif15;
            durationText = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            // Day 22: fields t1 to t15 and gif1 to gif15 map by number. The picture comes from
            // imageId and the duration from TS.
            imageResId = Dia22.imageId;
            instructionLine1 = Dia22.t1;
            instructionLine2 = Dia22.t2;
            instructionLine3 = Dia22.t3;
            instructionLine4 = Dia22.t4;
            instructionLine5 = Dia22.t5;
            instructionLine6 = Dia22.t6;
            instructionLine7 = Dia22.t7;
            instructionLine8 = Dia22.t8;
            instructionLine9 = Dia22.t9;
            instructionLine10 = Dia22.t10;
            instructionLine11 = Dia22.t11;
            instructionLine12 = Dia22.t12;
            instructionLine13 = Dia22.t13;
            instructionLine14 = Dia22.t14;
            instructionLine15 = Dia22.t15;
            gifUrl1 = Dia22.gif1;
            gifUrl2 = Dia22.gif2;
            gifUrl3 = Dia22.gif3;
            gifUrl4 = Dia22.gif4;
            gifUrl5 = Dia22.gif5;
            gifUrl6 = Dia22.gif6;
            gifUrl7 = Dia22.gif7;
            gifUrl8 = Dia22.gif8;
            gifUrl9 = Dia22.gif9;
            gifUrl10 = Dia22.gif10;
            gifUrl11 = Dia22.gif11;
            gifUrl12 = Dia22.gif12;
            gifUrl13 = Dia22.gif13;
            gifUrl14 = Dia22.gif14;
            gifUrl15 = Dia22.gif15;
            durationText = Dia22.TS;
        } else if (dia23[0]) {
            // Day 23 uses exerciseTitleNN and exerciseGifNN, the naming of day 6, with
            // exerciseSeconds for the duration.
            imageResId = Dia23.imageRes;
            instructionLine1 = Dia23.exerciseTitle01;
            instructionLine2 = Dia23.exerciseTitle02;
            instructionLine3 = Dia23.exerciseTitle03;
            instructionLine4 = Dia23.exerciseTitle04;
            instructionLine5 = Dia23.exerciseTitle05;
            instructionLine6 = Dia23.exerciseTitle06;
            instructionLine7 = Dia23.exerciseTitle07;
            instructionLine8 = Dia23.exerciseTitle08;
            instructionLine9 = Dia23.exerciseTitle09;
            instructionLine10 = Dia23.exerciseTitle10;
            instructionLine11 = Dia23.exerciseTitle11;
            instructionLine12 = Dia23.exerciseTitle12;
            instructionLine13 = Dia23.exerciseTitle13;
            instructionLine14 = Dia23.exerciseTitle14;
            instructionLine15 = Dia23.exerciseTitle15;
            gifUrl1 = Dia23.exerciseGif01;
            gifUrl2 = Dia23.exerciseGif02;
            gifUrl3 = Dia23.exerciseGif03;
            gifUrl4 = Dia23.exerciseGif04;
            gifUrl5 = Dia23.exerciseGif05;
            gifUrl6 = Dia23.exerciseGif06;
            gifUrl7 = Dia23.exerciseGif07;
            gifUrl8 = Dia23.exerciseGif08;
            gifUrl9 = Dia23.exerciseGif09;
            gifUrl10 = Dia23.exerciseGif10;
            gifUrl11 = Dia23.exerciseGif11;
            gifUrl12 = Dia23.exerciseGif12;
            gifUrl13 = Dia23.exerciseGif13;
            gifUrl14 = Dia23.exerciseGif14;
            gifUrl15 = Dia23.exerciseGif15;
            durationText = Dia23.exerciseSeconds;
        } else if (dia24[0]) {
            // Day 24: the picture comes from drawableRes and the duration from secondsPerExercise.
            // Titles and gifs follow the exerciseNTitle and exerciseNGif pattern.
            imageResId = Dia24.drawableRes;
            instructionLine1 = Dia24.exercise1Title;
            instructionLine2 = Dia24.exercise2Title;
            instructionLine3 = Dia24.exercise3Title;
            instructionLine4 = Dia24.exercise4Title;
            instructionLine5 = Dia24.exercise5Title;
            instructionLine6 = Dia24.exercise6Title;
            instructionLine7 = Dia24.exercise7Title;
            instructionLine8 = Dia24.exercise8Title;
            instructionLine9 = Dia24.exercise9Title;
            instructionLine10 = Dia24.exercise10Title;
            instructionLine11 = Dia24.exercise11Title;
            instructionLine12 = Dia24.exercise12Title;
            instructionLine13 = Dia24.exercise13Title;
            instructionLine14 = Dia24.exercise14Title;
            instructionLine15 = Dia24.exercise15Title;
            gifUrl1 = Dia24.exercise1Gif;
            gifUrl2 = Dia24.exercise2Gif;
            gifUrl3 = Dia24.exercise3Gif;
            gifUrl4 = Dia24.exercise4Gif;
            gifUrl5 = Dia24.exercise5Gif;
            gifUrl6 = Dia24.exercise6Gif;
            gifUrl7 = Dia24.exercise7Gif;
            gifUrl8 = Dia24.exercise8Gif;
            gifUrl9 = Dia24.exercise9Gif;
            gifUrl10 = Dia24.exercise10Gif;
            gifUrl11 = Dia24.exercise11Gif;
            gifUrl12 = Dia24.exercise12Gif;
            gifUrl13 = Dia24.exercise13Gif;
            gifUrl14 = Dia24.exercise14Gif;
            gifUrl15 = Dia24.exercise15Gif;
            durationText = Dia24.secondsPerExercise;
        } else if (dia25[0]) {
            // Day 25 uses titleN and gifUrlN without leading zeros.
            imageResId = Dia25.imageRes;
            instructionLine1 = Dia25.title1;
            instructionLine2 = Dia25.title2;
            instructionLine3 = Dia25.title3;
            instructionLine4 = Dia25.title4;
            instructionLine5 = Dia25.title5;
            instructionLine6 = Dia25.title6;
            instructionLine7 = Dia25.title7;
            instructionLine8 = Dia25.title8;
            instructionLine9 = Dia25.title9;
            instructionLine10 = Dia25.title10;
            instructionLine11 = Dia25.title11;
            instructionLine12 = Dia25.title12;
            instructionLine13 = Dia25.title13;
            instructionLine14 = Dia25.title14;
            instructionLine15 = Dia25.title15;
            gifUrl1 = Dia25.gifUrl1;
            gifUrl2 = Dia25.gifUrl2;
            gifUrl3 = Dia25.gifUrl3;
            gifUrl4 = Dia25.gifUrl4;
            gifUrl5 = Dia25.gifUrl5;
            gifUrl6 = Dia25.gifUrl6;
            gifUrl7 = Dia25.gifUrl7;
            gifUrl8 = Dia25.gifUrl8;
            gifUrl9 = Dia25.gifUrl9;
            gifUrl10 = Dia25.gifUrl10;
            gifUrl11 = Dia25.gifUrl11;
            gifUrl12 = Dia25.gifUrl12;
            gifUrl13 = Dia25.gifUrl13;
            gifUrl14 = Dia25.gifUrl14;
            gifUrl15 = Dia25.gifUrl15;
            durationText = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            // Day 26: the picture comes from imageResId, titles from exerciseTitleNN and gifs from
            // gifUrlNN.
            imageResId = Dia26.imageResId;
            instructionLine1 = Dia26.exerciseTitle01;
            instructionLine2 = Dia26.exerciseTitle02;
            instructionLine3 = Dia26.exerciseTitle03;
            instructionLine4 = Dia26.exerciseTitle04;
            instructionLine5 = Dia26.exerciseTitle05;
            instructionLine6 = Dia26.exerciseTitle06;
            instructionLine7 = Dia26.exerciseTitle07;
            instructionLine8 = Dia26.exerciseTitle08;
            instructionLine9 = Dia26.exerciseTitle09;
            instructionLine10 = Dia26.exerciseTitle10;
            instructionLine11 = Dia26.exerciseTitle11;
            instructionLine12 = Dia26.exerciseTitle12;
            instructionLine13 = Dia26.exerciseTitle13;
            instructionLine14 = Dia26.exerciseTitle14;
            instructionLine15 = Dia26.exerciseTitle15;
            gifUrl1 = Dia26.gifUrl01;
            gifUrl2 = Dia26.gifUrl02;
            gifUrl3 = Dia26.gifUrl03;
            gifUrl4 = Dia26.gifUrl04;
            gifUrl5 = Dia26.gifUrl05;
            gifUrl6 = Dia26.gifUrl06;
            gifUrl7 = Dia26.gifUrl07;
            gifUrl8 = Dia26.gifUrl08;
            gifUrl9 = Dia26.gifUrl09;
            gifUrl10 = Dia26.gifUrl10;
            gifUrl11 = Dia26.gifUrl11;
            gifUrl12 = Dia26.gifUrl12;
            gifUrl13 = Dia26.gifUrl13;
            gifUrl14 = Dia26.gifUrl14;
            gifUrl15 = Dia26.gifUrl15;
            durationText = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            // Day 27 uses the same titleN and gifUrlN naming as day 25.
            imageResId = Dia27.imageRes;
            instructionLine1 = Dia27.title1;
            instructionLine2 = Dia27.title2;
            instructionLine3 = Dia27.title3;
            instructionLine4 = Dia27.title4;
            instructionLine5 = Dia27.title5;
            instructionLine6 = Dia27.title6;
            instructionLine7 = Dia27.title7;
            instructionLine8 = Dia27.title8;
            instructionLine9 = Dia27.title9;
            instructionLine10 = Dia27.title10;
            instructionLine11 = Dia27.title11;
            instructionLine12 = Dia27.title12;
            instructionLine13 = Dia27.title13;
            instructionLine14 = Dia27.title14;
            instructionLine15 = Dia27.title15;
            gifUrl1 = Dia27.gifUrl1;
            gifUrl2 = Dia27.gifUrl2;
            gifUrl3 = Dia27.gifUrl3;
            gifUrl4 = Dia27.gifUrl4;
            gifUrl5 = Dia27.gifUrl5;
            gifUrl6 = Dia27.gifUrl6;
            gifUrl7 = Dia27.gifUrl7;
            gifUrl8 = Dia27.gifUrl8;
            gifUrl9 = Dia27.gifUrl9;
            gifUrl10 = Dia27.gifUrl10;
            gifUrl11 = Dia27.gifUrl11;
            gifUrl12 = Dia27.gifUrl12;
            gifUrl13 = Dia27.gifUrl13;
            gifUrl14 = Dia27.gifUrl14;
            gifUrl15 = Dia27.gifUrl15;
            durationText = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            // The last branch, day 28, is reached only when all 27 earlier flags are false. The
            // first title slot takes exercise15Title, and slots 2 to 15 take exercise01Title to
            // exercise14Title. The first gif slot takes exercise01Gif15, and slots 2 to 15 take
            // exercise01Gif to exercise14Gif.
            imageResId = Dia28.imageRes;
            instructionLine1 = Dia28.exercise15Title;
            instructionLine2 = Dia28.exercise01Title;
            instructionLine3 = Dia28.exercise02Title;
            instructionLine4 = Dia28.exercise03Title;
            instructionLine5 = Dia28.exercise04Title;
            instructionLine6 = Dia28.exercise05Title;
            instructionLine7 = Dia28.exercise06Title;
            instructionLine8 = Dia28.exercise07Title;
            instructionLine9 = Dia28.exercise08Title;
            instructionLine10 = Dia28.exercise09Title;
            instructionLine11 = Dia28.exercise10Title;
            instructionLine12 = Dia28.exercise11Title;
            instructionLine13 = Dia28.exercise12Title;
            instructionLine14 = Dia28.exercise13Title;
            instructionLine15 = Dia28.exercise14Title;
            gifUrl1 = Dia28.exercise01Gif15;
            gifUrl2 = Dia28.exercise01Gif;
            gifUrl3 = Dia28.exercise02Gif;
            gifUrl4 = Dia28.exercise03Gif;
            gifUrl5 = Dia28.exercise04Gif;
            gifUrl6 = Dia28.exercise05Gif;
            gifUrl7 = Dia28.exercise06Gif;
            gifUrl8 = Dia28.exercise07Gif;
            gifUrl9 = Dia28.exercise08Gif;
            gifUrl10 = Dia28.exercise09Gif;
            gifUrl11 = Dia28.exercise10Gif;
            gifUrl12 = Dia28.exercise11Gif;
            gifUrl13 = Dia28.exercise12Gif;
            gifUrl14 = Dia28.exercise13Gif;
            gifUrl15 = Dia28.exercise14Gif;
            durationText = Dia28.exerciseSeconds;
        }

        // The fragment is requested only after the statics are filled, and the header picture is
        // then set from imageResId. If no day branch ran, imageResId holds 0 on a first launch, or
        // the value from an earlier instance.
        showFragment(new ExerciseFragment());
        ((ImageView) findViewById(R.id.image)).setImageResource(imageResId);
        ((ImageView) findViewById(R.id.buttonInfoClases)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh info dialog, which reads the static fields at that
                // moment.
                new ClassesInfoDialog(ActFrags.this);
            }
        });
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button and the back key open the same exit dialog, so both ask before
                // leaving.
                new ExitDialog(ActFrags.this);
            }
        });

        // Starts the ads SDK. The completion callback is empty, and the load request below is
        // issued right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // A default request with no extra settings; each onCreate builds a new one.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously, using the unit id from string resources. The callback writes
        // interstitialAd later, so an exit before loading finishes finds null and shows no ad.
        // Example: if the user leaves two seconds after opening and the load is still pending,
        // showInterstitialAd skips the ad and the day screen opens directly.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field on failure keeps showInterstitialAd from using an ad that did
                // not load. The error details are ignored.
                ActFrags.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stores the loaded ad for the exit path. Nothing is shown at load time.
                ActFrags.this.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Confirmation shown before leaving the workout. As an inner class it uses ActFrags.this to
     * finish the activity, show the ad and start a day screen. All the work happens in the
     * constructor, which also shows the dialog.
     */
    private class ExitDialog {
        /**
         * Builds the dialog from dialog_cerrar_rutina, reads the day flags at this moment, and
         * wires three buttons: two only dismiss, and the third leaves the workout.
         */
        private ExitDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature must be removed before setContentView is called, or
            // requestWindowFeature throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key closes the dialog and leaves the workout running, the same as the close
            // and continue buttons.
            dialog.setCancelable(true);
            // The window background is fully transparent, so only the layout's own shapes are visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_cerrar_rutina);
            // Stretches the dialog to the full screen width, with its height wrapped to the
            // layout.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The enter and exit animation comes from R.style.DialogAnimation. It is set on the
            // window attributes before show, so the opening animation applies.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Anchors the dialog to the bottom edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Same file and defaults as onCreate, but read again each time the dialog is built. A
            // flag changed since onCreate therefore changes which day screen is opened on leaving.
            SharedPreferences prefs = ActFrags.this.getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
            // Day 1 again defaults to true, so with no stored keys the leave button returns to
            // Dia01. The final one-element arrays are captured by the leave button's anonymous
            // listener below.
            final boolean[] dia01 = {prefs.getBoolean("dia01", true)};
            final boolean[] dia02 = {prefs.getBoolean("dia02", false)};
            final boolean[] dia03 = {prefs.getBoolean("dia03", false)};
            final boolean[] dia04 = {prefs.getBoolean("dia04", false)};
            final boolean[] dia05 = {prefs.getBoolean("dia05", false)};
            final boolean[] dia06 = {prefs.getBoolean("dia06", false)};
            final boolean[] dia07 = {prefs.getBoolean("dia07", false)};
            final boolean[] dia08 = {prefs.getBoolean("dia08", false)};
            final boolean[] dia09 = {prefs.getBoolean("dia09", false)};
            final boolean[] dia10 = {prefs.getBoolean("dia10", false)};
            final boolean[] dia11 = {prefs.getBoolean("dia11", false)};
            final boolean[] dia12 = {prefs.getBoolean("dia12", false)};
            final boolean[] dia13 = {prefs.getBoolean("dia13", false)};
            final boolean[] dia14 = {prefs.getBoolean("dia14", false)};
            final boolean[] dia15 = {prefs.getBoolean("dia15", false)};
            final boolean[] dia16 = {prefs.getBoolean("dia16", false)};
            final boolean[] dia17 = {prefs.getBoolean("dia17", false)};
            final boolean[] dia18 = {prefs.getBoolean("dia18", false)};
            final boolean[] dia19 = {prefs.getBoolean("dia19", false)};
            final boolean[] dia20 = {prefs.getBoolean("dia20", false)};
            final boolean[] dia21 = {prefs.getBoolean("dia21", false)};
            final boolean[] dia22 = {prefs.getBoolean("dia22", false)};
            final boolean[] dia23 = {prefs.getBoolean("dia23", false)};
            final boolean[] dia24 = {prefs.getBoolean("dia24", false)};
            final boolean[] dia25 = {prefs.getBoolean("dia25", false)};
            final boolean[] dia26 = {prefs.getBoolean("dia26", false)};
            final boolean[] dia27 = {prefs.getBoolean("dia27", false)};
            final boolean[] dia28 = {prefs.getBoolean("dia28", false)};

            // These three ids must exist in dialog_cerrar_rutina. findViewById returns null for a
            // missing id, and the setOnClickListener calls below would then throw.
            final ImageView buttonCerrar = (ImageView) dialog.findViewById(R.id.buttonCerrar);
            final Button buttonSalir = (Button) dialog.findViewById(R.id.buttonSalir);
            final Button buttonContinuar = (Button) dialog.findViewById(R.id.buttonContinuar);
            buttonCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close icon only dismisses: the activity stays open and no ad is shown.
                    dialog.dismiss();
                }
            });
            // This handler leaves the workout. It finishes this activity, offers the interstitial,
            // then starts the day screen picked from the snapshot flags.
            buttonSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish only marks the activity for closing; the rest of this handler still
                    // runs on the same instance.
                    ActFrags.this.finish();
                    ActFrags.this.showInterstitialAd();
                    // Picks the target with the same first-true rule as onCreate. Example: "dia01"
                    // false and "dia02" true opens Dia02. If every flag is false, no screen is
                    // started and the finished activity simply closes.
                    if (dia01[0]) {
                        // Each target is started from the application context rather than from the
                        // activity.
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia01.class));
                    } else if (dia02[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia02.class));
                    } else if (dia03[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia03.class));
                    } else if (dia04[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia04.class));
                    } else if (dia05[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia05.class));
                    } else if (dia06[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia06.class));
                    } else if (dia07[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia07.class));
                    } else if (dia08[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia08.class));
                    } else if (dia09[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia09.class));
                    } else if (dia10[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia10.class));
                    } else if (dia11[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia11.class));
                    } else if (dia12[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia12.class));
                    } else if (dia13[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia13.class));
                    } else if (dia14[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia14.class));
                    } else if (dia15[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia15.class));
                    } else if (dia16[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia16.class));
                    } else if (dia17[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia17.class));
                    } else if (dia18[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia18.class));
                    } else if (dia19[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia19.class));
                    } else if (dia20[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia20.class));
                    } else if (dia21[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia21.class));
                    } else if (dia22[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia22.class));
                    } else if (dia23[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia23.class));
                    } else if (dia24[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia24.class));
                    } else if (dia25[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia25.class));
                    } else if (dia26[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia26.class));
                    } else if (dia27[0]) {
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia27.class));
                    } else if (dia28[0]) {
                        // Day 28 is the last target; no else branch follows, so an all-false
                        // snapshot starts nothing.
                        ActFrags.this.startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia28.class));
                    }
                }
            });
            buttonContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Continue behaves like the close icon: the dialog goes away and the workout
                    // stays as it is.
                    dialog.dismiss();
                }
            });
            // The dialog is shown straight from the constructor; callers in onBackPressed and the
            // close button keep no reference to it.
            dialog.show();
        }
    }

    /**
     * Static nested dialog that lists the fifteen exercises of the current day with their titles,
     * gifs and a shared duration. It holds no reference to an ActFrags instance and reads only the
     * static fields, so it shows the day that onCreate last selected.
     */
    public static class ClassesInfoDialog {
        /**
         * Any Context that can host a Dialog works, and the same context scopes the Glide loads.
         * Text views text01 to text15 receive instructionLine1 to instructionLine15, gif views
         * gif01 to gif15 receive gifUrl1 to gifUrl15, and every secs view gets durationText.
         */
        public ClassesInfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The back key dismisses the dialog; apart from closing it, the dialog has no action.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Uses the same window setup as ExitDialog, with the dialog_clases_no_equip layout.
            // That layout must contain buttonCerrar and the text, gif and secs ids numbered 01 to
            // 15.
            dialog.setContentView(R.layout.dialog_clases_no_equip);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The window setup is finished before any view is looked up or filled.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ((ImageView) dialog.findViewById(R.id.buttonCerrar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close icon is the only button. Dismissing discards this dialog, and the
                    // next tap on the info button builds a new one.
                    dialog.dismiss();
                }
            });

            ((TextView) dialog.findViewById(R.id.text01)).setText(ActFrags.instructionLine1);
            ((TextView) dialog.findViewById(R.id.text02)).setText(ActFrags.instructionLine2);
            ((TextView) dialog.findViewById(R.id.text03)).setText(ActFrags.instructionLine3);
            ((TextView) dialog.findViewById(R.id.text04)).setText(ActFrags.instructionLine4);
            ((TextView) dialog.findViewById(R.id.text05)).setText(ActFrags.instructionLine5);
            ((TextView) dialog.findViewById(R.id.text06)).setText(ActFrags.instructionLine6);
            ((TextView) dialog.findViewById(R.id.text07)).setText(ActFrags.instructionLine7);
            ((TextView) dialog.findViewById(R.id.text08)).setText(ActFrags.instructionLine8);
            ((TextView) dialog.findViewById(R.id.text09)).setText(ActFrags.instructionLine9);
            ((TextView) dialog.findViewById(R.id.text10)).setText(ActFrags.instructionLine10);
            ((TextView) dialog.findViewById(R.id.text11)).setText(ActFrags.instructionLine11);
            ((TextView) dialog.findViewById(R.id.text12)).setText(ActFrags.instructionLine12);
            ((TextView) dialog.findViewById(R.id.text13)).setText(ActFrags.instructionLine13);
            ((TextView) dialog.findViewById(R.id.text14)).setText(ActFrags.instructionLine14);
            ((TextView) dialog.findViewById(R.id.text15)).setText(ActFrags.instructionLine15);

            // Each view is cast to GifImageView, so the layout must declare these ids with that
            // type or the cast throws. Glide accepts any ImageView as a target.
            GifImageView gif01 = (GifImageView) dialog.findViewById(R.id.gif01);
            // Glide.with(context) ties the request to the context's lifecycle, so loads stop when
            // the hosting activity is destroyed. The image is fetched in the background and fills
            // the view after the dialog is already visible.
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl1).into(gif01);

            GifImageView gif02 = (GifImageView) dialog.findViewById(R.id.gif02);
            // Slot 2 follows the same pattern: gif02 receives gifUrl2, matching the title in
            // text02.
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl2).into(gif02);

            GifImageView gif03 = (GifImageView) dialog.findViewById(R.id.gif03);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl3).into(gif03);

            GifImageView gif04 = (GifImageView) dialog.findViewById(R.id.gif04);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl4).into(gif04);

            GifImageView gif05 = (GifImageView) dialog.findViewById(R.id.gif05);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl5).into(gif05);

            GifImageView gif06 = (GifImageView) dialog.findViewById(R.id.gif06);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl6).into(gif06);

            GifImageView gif07 = (GifImageView) dialog.findViewById(R.id.gif07);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl7).into(gif07);

            GifImageView gif08 = (GifImageView) dialog.findViewById(R.id.gif08);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl8).into(gif08);

            GifImageView gif09 = (GifImageView) dialog.findViewById(R.id.gif09);
            // Slot numbers stay aligned through the list: gif09 pairs with gifUrl9 and the title
            // in text09.
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl9).into(gif09);

            GifImageView gif10 = (GifImageView) dialog.findViewById(R.id.gif10);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl10).into(gif10);

            GifImageView gif11 = (GifImageView) dialog.findViewById(R.id.gif11);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl11).into(gif11);

            GifImageView gif12 = (GifImageView) dialog.findViewById(R.id.gif12);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl12).into(gif12);

            GifImageView gif13 = (GifImageView) dialog.findViewById(R.id.gif13);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl13).into(gif13);

            GifImageView gif14 = (GifImageView) dialog.findViewById(R.id.gif14);
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl14).into(gif14);

            GifImageView gif15 = (GifImageView) dialog.findViewById(R.id.gif15);
            // Slot 15 is the last; the layout has fifteen gif views, matching the fifteen static
            // gif fields.
            com.bumptech.glide.Glide.with(context).load(ActFrags.gifUrl15).into(gif15);

            ((TextView) dialog.findViewById(R.id.secs01)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs02)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs03)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs04)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs05)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs06)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs07)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs08)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs09)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs10)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs11)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs12)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs13)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs14)).setText(ActFrags.durationText);
            ((TextView) dialog.findViewById(R.id.secs15)).setText(ActFrags.durationText);
            // Shown only after every view has been filled. The fifteen secs views above all
            // receive the same durationText value.
            dialog.show();
        }
    }
}
