/*
 * Shows one day of a 28-day stretching plan along with its banner and interstitial ads. onCreate
 * reads the per-day flags from the "EstPlan1" preferences and takes the first true flag, from day
 * 1 to day 28. It copies that day's image, fifteen titles, fifteen GIF addresses and seconds text
 * into static fields, then puts an ExerciseFragment into the content area. NoEquipDialog renders
 * those static fields, so they must be filled before it opens. The back key and the close button
 * both open CloseDialog, whose exit path finishes this screen, may show the interstitial, and
 * starts the flagged day's activity. Ads are suppressed when any of four purchase flags in
 * "MyPrf2023_1" is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.w;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

import app.exercise.ExerciseFragment;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Holds the routine selection in static fields that outlive any one instance. A later onCreate
 * overwrites them, and the static NoEquipDialog reads them without needing a reference to this
 * activity.
 */
public class ActFrags extends AppCompatActivity {
    /**
     * Set only by the InterstitialAdLoadCallback in onCreate. It stays null until a load succeeds
     * and goes back to null on failure, which is why showInterstitialIfAllowed checks it before
     * calling show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created inside loadBannerAd, which runs from a posted runnable, so it can still be null when
     * lifecycle callbacks arrive early. onPause, onResume and onDestroy all check for null first.
     */
    private AdView adView;
    /**
     * Drawable resource id copied from the selected day class and shown in the main image view. It
     * keeps its last value, or 0 before any assignment, when no day flag is true.
     */
    public static int imageRes;
    /**
     * Slots 01 to 15 hold titles and GIF addresses in the order NoEquipDialog lays them out, and
     * numSeconds is a single text shared by all fifteen rows. The fields are static so that the
     * static dialog class can read them. They are reassigned only when one of the 28 branches in
     * onCreate matches.
     */
    public static String textLine01, textLine02, textLine03, textLine04, textLine05, textLine06, textLine07, textLine08, textLine09, textLine10,
            textLine11, textLine12, textLine13, textLine14, textLine15, gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06, gifUrl07,
            gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15, numSeconds;
    /**
     * Looked up in onCreate and read by getAdSize for its width. It must be assigned before
     * loadBannerAd runs, otherwise removeAllViews and getWidth would dereference null.
     */
    private FrameLayout adContainer;

    /**
     * Returns an adaptive banner size whose width is given in density-independent pixels. For
     * example, a 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392.7, which truncates
     * to 392 dp. The SDK then picks a matching height for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // A fresh DisplayMetrics is filled by the display so that both the density and the full
        // screen width come from one measurement.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels per dp, for example 2.0 on a screen where 1 dp spans 2 physical pixels. It is
        // used below to convert from pixels to dp.
        float density = outMetrics.density;

        // Before the container has been laid out its width is 0, so this is only meaningful once
        // layout has happened. That is why the banner load is posted rather than called directly
        // in onCreate.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels. For example, a 720 px wide screen at
            // density 2.0 leads to a 360 dp ad width.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The integer cast drops the fraction instead of rounding, so the requested width never
        // exceeds the measured width: 392.7 becomes 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Reads a boolean purchase flag from the app preferences. An absent key counts as false, so on
     * a fresh install every ad path stays enabled.
     */
    public boolean isFlagEnabled(String flagName){
        return appPreferences().getBoolean(flagName, false);
    }
    /**
     * Opened on each call rather than cached, so every flag check sees values written since the
     * last call. Both flag readers go through this one file name in private mode.
     */
    private SharedPreferences appPreferences(){
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Performs the same lookup as isFlagEnabled against the same file. The code uses it for the
     * AdsRemoved key and uses isFlagEnabled for the three subscription keys.
     */
    public boolean isFlagSet(String flagName){
        return appPreferences().getBoolean(flagName, false);
    }
    /**
     * Swaps whatever fragment is in R.id.content_main for the given one. replace removes any
     * fragment already attached to that container. commit only schedules the transaction, so the
     * fragment attaches after this method returns rather than inside it.
     */
    public void showFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The container id must exist in activity_clase_ejercicio, which is why this is only
        // called after setContentView in onCreate.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
    /**
     * Does not call super, so the back key never closes the screen by itself. It always opens the
     * confirmation sheet, and leaving happens only through that sheet's exit button.
     */
    @Override
    public void onBackPressed(){
        new CloseDialog(ActFrags.this);
    }
    /**
     * Building an instance wires up and shows the sheet. The object itself is never stored. As an
     * inner class it reaches the enclosing activity for preferences, finish and startActivity.
     */
    private class CloseDialog {
        private CloseDialog(Context context) {
            // The window settings below are applied after setContentView, which is when the
            // dialog's window and layout exist.
            Dialog dialog = new Dialog(context);
            // Removes the title bar, and the transparent background lets the layout's own shape
            // show. The sheet spans the full width, hugs its content height and sits at the bottom
            // of the screen with the DialogAnimation style.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable means the back key dismisses the sheet, which leaves the user on this
            // screen exactly as the continue button does.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_cerrar_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Reads the same "EstPlan1" day flags as onCreate, taking their values at the moment
            // the sheet is built. A flag that changes while the sheet is open is not seen.
            SharedPreferences getFlagActDia = ActFrags.this.getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
            // Day 1 defaults to true and every other day defaults to false, so with empty
            // preferences the exit button targets Dia01. Each flag is wrapped in a one-element
            // final array so the anonymous click listener can capture it.
            final boolean[] flagDia01 = {getFlagActDia.getBoolean("dia01", true)};
            final boolean[] flagDia02 = {getFlagActDia.getBoolean("dia02", false)};
            final boolean[] flagDia03 = {getFlagActDia.getBoolean("dia03", false)};
            final boolean[] flagDia04 = {getFlagActDia.getBoolean("dia04", false)};
            final boolean[] flagDia05 = {getFlagActDia.getBoolean("dia05", false)};
            final boolean[] flagDia06 = {getFlagActDia.getBoolean("dia06", false)};
            final boolean[] flagDia07 = {getFlagActDia.getBoolean("dia07", false)};
            final boolean[] flagDia08 = {getFlagActDia.getBoolean("dia08", false)};
            final boolean[] flagDia09 = {getFlagActDia.getBoolean("dia09", false)};
            final boolean[] flagDia10 = {getFlagActDia.getBoolean("dia10", false)};
            final boolean[] flagDia11 = {getFlagActDia.getBoolean("dia11", false)};
            final boolean[] flagDia12 = {getFlagActDia.getBoolean("dia12", false)};
            final boolean[] flagDia13 = {getFlagActDia.getBoolean("dia13", false)};
            final boolean[] flagDia14 = {getFlagActDia.getBoolean("dia14", false)};
            final boolean[] flagDia15 = {getFlagActDia.getBoolean("dia15", false)};
            final boolean[] flagDia16 = {getFlagActDia.getBoolean("dia16", false)};
            final boolean[] flagDia17 = {getFlagActDia.getBoolean("dia17", false)};
            final boolean[] flagDia18 = {getFlagActDia.getBoolean("dia18", false)};
            final boolean[] flagDia19 = {getFlagActDia.getBoolean("dia19", false)};
            final boolean[] flagDia20 = {getFlagActDia.getBoolean("dia20", false)};
            final boolean[] flagDia21 = {getFlagActDia.getBoolean("dia21", false)};
            final boolean[] flagDia22 = {getFlagActDia.getBoolean("dia22", false)};
            final boolean[] flagDia23 = {getFlagActDia.getBoolean("dia23", false)};
            final boolean[] flagDia24 = {getFlagActDia.getBoolean("dia24", false)};
            final boolean[] flagDia25 = {getFlagActDia.getBoolean("dia25", false)};
            final boolean[] flagDia26 = {getFlagActDia.getBoolean("dia26", false)};
            final boolean[] flagDia27 = {getFlagActDia.getBoolean("dia27", false)};
            final boolean[] flagDia28 = {getFlagActDia.getBoolean("dia28", false)};
            // These ids come from dialog_cerrar_rutina. The lookups must follow setContentView, or
            // they return null and the setOnClickListener calls below throw.
            ImageView closeDialog = dialog.findViewById(R.id.buttonCerrar);
            Button btnExit = dialog.findViewById(R.id.buttonSalir);
            Button btnContinue = dialog.findViewById(R.id.buttonContinuar);
            // The close icon only dismisses the sheet and leaves the activity running unchanged.
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Exit path: finish this screen, give the interstitial a chance to show, then open the
            // day screen chosen by the flag chain below.
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // finish only marks the activity to close once this handler returns. The
                    // interstitial and startActivity calls that follow still run with this
                    // activity as their context.
                    finish();
                    // Runs while this activity is finishing, before the day screen is requested.
                    // Whether anything appears depends only on the purchase flags and on a loaded
                    // ad.
                    showInterstitialIfAllowed();
                    // The first true flag wins, checked from day 1 to day 28, so if several are
                    // true the lowest day is used. For example, with dia01 and dia02 false and
                    // dia03 and dia05 true, only Dia03 is started. If no flag is true, no activity
                    // is started and the screen just finishes. With unchanged preferences this
                    // picks the same day that onCreate used.
                    if(flagDia01[0]) {
                        // The explicit Intent only needs a package context to name its target
                        // class, so the application context works here. The start itself goes
                        // through this activity.
                        startActivity(new Intent(getApplicationContext(), Dia01.class));
                    } else if(flagDia02[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia02.class));
                    } else if(flagDia03[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia03.class));
                    } else if(flagDia04[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia04.class));
                    } else if(flagDia05[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia05.class));
                    } else if(flagDia06[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia06.class));
                    } else if(flagDia07[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia07.class));
                    } else if(flagDia08[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia08.class));
                    } else if(flagDia09[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia09.class));
                    } else if(flagDia10[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia10.class));
                    } else if(flagDia11[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia11.class));
                    } else if(flagDia12[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia12.class));
                    } else if(flagDia13[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia13.class));
                    } else if(flagDia14[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia14.class));
                    } else if(flagDia15[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia15.class));
                    } else if(flagDia16[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia16.class));
                    } else if(flagDia17[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia17.class));
                    } else if(flagDia18[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia18.class));
                    } else if(flagDia19[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia19.class));
                    } else if(flagDia20[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia20.class));
                    } else if(flagDia21[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia21.class));
                    } else if(flagDia22[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia22.class));
                    } else if(flagDia23[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia23.class));
                    } else if(flagDia24[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia24.class));
                    } else if(flagDia25[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia25.class));
                    } else if(flagDia26[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia26.class));
                    } else if(flagDia27[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia27.class));
                    } else if(flagDia28[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia28.class));
                    }
                }
            });
            // Continue behaves like the close icon: it dismisses the sheet and leaves the routine
            // screen in place.
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Shown only after every listener is attached, so no button can be tapped before its
            // handler exists.
            dialog.show();
        }
    }
    /**
     * Builds a new banner view, makes it the container's only child, sizes it and starts an
     * asynchronous load. The unit id and the size are set before loadAd because the SDK needs both
     * before a request.
     */
    private void loadBannerAd() {
        adView = new AdView(ActFrags.this);
        // The ad unit id is fixed here, separately from the interstitial unit id, which comes from
        // a string resource.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Set the AdView ID and add it the FrameLayout
        adContainer.removeAllViews(); // Clear any previous ads
        // removeAllViews before addView keeps a repeated call from stacking several banners in the
        // container.
        adContainer.addView(adView);
        // Needs the container's laid-out width, which is why this method is reached through
        // adContainer.post in onCreate.
        AdSize adSize = getAdSize(); // Use adaptive banner
        adView.setAdSize(adSize);
        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad
        adView.loadAd(adRequest);
    }
    /**
     * Shows the loaded interstitial only when none of the three subscription flags and not the
     * AdsRemoved flag is true, and an ad has finished loading. In every other case it does
     * nothing, so an exit tap before the load completes shows no ad.
     */
    private void showInterstitialIfAllowed() {
        if (!isFlagEnabled(SubsActivity.MonthlySubscription) && !isFlagEnabled(SubsActivity.YearlySubscription)
                && !isFlagEnabled(SubsActivity.LifetimeSubscription) && !isFlagSet(SubsActivity.AdsRemoved)
                && interstitialAd != null) {
            interstitialAd.show(ActFrags.this);
        }
    }
    /**
     * Sets the layout and ads first, then selects the day and fills the static fields, then shows
     * the fragment and wires the buttons, and finally starts the interstitial load. Views must be
     * looked up after setContentView, and the static fields must be set before the fragment and
     * dialog use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so the adaptive banner size is always computed for the
        // portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every findViewById below depends on this layout: ad_view_container, image,
        // buttonInfoClases and buttonClose.
        setContentView(R.layout.activity_clase_ejercicio);
        // Writes the SDK version to logcat under the tag MyActivity. This only affects logging.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Mobile Ads SDK initialization
        MobileAds.initialize(ActFrags.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // SDK initialized
            }
        });
        // Applies a test-device list to every later ad request in the process, including the
        // banner and interstitial requests made below.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Looked up before the visibility choice and before the posted banner load, both of which
        // use it.
        adContainer = findViewById(R.id.ad_view_container);

        // Check if the user is subscribed
        if (isFlagEnabled(SubsActivity.MonthlySubscription) || isFlagEnabled(SubsActivity.YearlySubscription) || isFlagEnabled(SubsActivity.LifetimeSubscription) || isFlagSet(SubsActivity.AdsRemoved)) {
            // If the user is subscribed, hide the ad container
            adContainer.setVisibility(View.GONE);
        } else {
            // If the user is not subscribed, show ads
            adContainer.setVisibility(View.VISIBLE);
        }
        // Load the banner ad
        adContainer.post(new Runnable() {
            // This runnable is queued on the container's message queue and runs after onCreate
            // returns, once the view is attached. By then the container normally has a width for
            // getAdSize to read.
            @Override
            public void run() {
                // Loads the banner from the posted task so that the container's measured width is
                // available for sizing.
                loadBannerAd();
            }
        });
        // The same day-progress file that CloseDialog reads. Each "diaNN" key marks whether that
        // day is the active one.
        SharedPreferences prefDays = getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // As in CloseDialog, day 1 defaults to true and the rest default to false. On a first run
        // with no saved progress, day 1's content is loaded.
        final boolean[] stat01 = {prefDays.getBoolean("dia01", true)};
        final boolean[] stat02 = {prefDays.getBoolean("dia02", false)};
        final boolean[] stat03 = {prefDays.getBoolean("dia03", false)};
        final boolean[] stat04 = {prefDays.getBoolean("dia04", false)};
        final boolean[] stat05 = {prefDays.getBoolean("dia05", false)};
        final boolean[] stat06 = {prefDays.getBoolean("dia06", false)};
        final boolean[] stat07 = {prefDays.getBoolean("dia07", false)};
        final boolean[] stat08 = {prefDays.getBoolean("dia08", false)};
        final boolean[] stat09 = {prefDays.getBoolean("dia09", false)};
        final boolean[] stat10 = {prefDays.getBoolean("dia10", false)};
        final boolean[] stat11 = {prefDays.getBoolean("dia11", false)};
        final boolean[] stat12 = {prefDays.getBoolean("dia12", false)};
        final boolean[] stat13 = {prefDays.getBoolean("dia13", false)};
        final boolean[] stat14 = {prefDays.getBoolean("dia14", false)};
        final boolean[] stat15 = {prefDays.getBoolean("dia15", false)};
        final boolean[] stat16 = {prefDays.getBoolean("dia16", false)};
        final boolean[] stat17 = {prefDays.getBoolean("dia17", false)};
        final boolean[] stat18 = {prefDays.getBoolean("dia18", false)};
        final boolean[] stat19 = {prefDays.getBoolean("dia19", false)};
        final boolean[] stat20 = {prefDays.getBoolean("dia20", false)};
        final boolean[] stat21 = {prefDays.getBoolean("dia21", false)};
        final boolean[] stat22 = {prefDays.getBoolean("dia22", false)};
        final boolean[] stat23 = {prefDays.getBoolean("dia23", false)};
        final boolean[] stat24 = {prefDays.getBoolean("dia24", false)};
        final boolean[] stat25 = {prefDays.getBoolean("dia25", false)};
        final boolean[] stat26 = {prefDays.getBoolean("dia26", false)};
        final boolean[] stat27 = {prefDays.getBoolean("dia27", false)};
        final boolean[] stat28 = {prefDays.getBoolean("dia28", false)};

        // Chooses the content source with the same day-1-to-day-28 precedence as the exit button.
        // Each branch copies the image, fifteen titles, fifteen GIF addresses and the seconds text
        // into the same static slots. Only the member names read from each day class differ. If no
        // flag is true, no branch runs and the fields keep their earlier values.
        if (stat01[0]) {
            imageRes = Dia01.imageRes;
            // Slot N receives the day's Nth exercise title, and gifUrlNN below receives the GIF
            // with the same index, so title and animation line up row by row in NoEquipDialog.
            textLine01 = Dia01.exerciseTitle1;
            textLine02 = Dia01.exerciseTitle2;
            textLine03 = Dia01.exerciseTitle3;
            textLine04 = Dia01.exerciseTitle4;
            textLine05 = Dia01.exerciseTitle5;
            textLine06 = Dia01.exerciseTitle6;
            textLine07 = Dia01.exerciseTitle7;
            textLine08 = Dia01.exerciseTitle8;
            textLine09 = Dia01.exerciseTitle9;
            textLine10 = Dia01.exerciseTitle10;
            textLine11 = Dia01.exerciseTitle11;
            textLine12 = Dia01.exerciseTitle12;
            textLine13 = Dia01.exerciseTitle13;
            textLine14 = Dia01.exerciseTitle14;
            textLine15 = Dia01.exerciseTitle15;
            gifUrl01 = Dia01.exerciseGif1;
            gifUrl02 = Dia01.exerciseGif2;
            gifUrl03 = Dia01.exerciseGif3;
            gifUrl04 = Dia01.exerciseGif4;
            gifUrl05 = Dia01.exerciseGif5;
            gifUrl06 = Dia01.exerciseGif6;
            gifUrl07 = Dia01.exerciseGif7;
            gifUrl08 = Dia01.exerciseGif8;
            gifUrl09 = Dia01.exerciseGif9;
            gifUrl10 = Dia01.exerciseGif10;
            gifUrl11 = Dia01.exerciseGif11;
            gifUrl12 = Dia01.exerciseGif12;
            gifUrl13 = Dia01.exerciseGif13;
            gifUrl14 = Dia01.exerciseGif14;
            gifUrl15 = Dia01.exerciseGif15;
            // A single seconds value per day is copied, and every row of the info dialog displays
            // it.
            numSeconds = Dia01.exerciseSeconds;
        } else if(stat02[0]) {
            // Dia02 fills the slots in a non-sequential order of its numbered members: slot 1
            // takes title12 and slot 7 takes title65. The GIF slots use the same suffixes in the
            // same order, so each title stays paired with its own animation.
            imageRes = Dia02.imageRes;
            textLine01 = Dia02.title12;
            textLine02 = Dia02.title13;
            textLine03 = Dia02.title15;
            textLine04 = Dia02.title16;
            textLine05 = Dia02.title17;
            textLine06 = Dia02.title18;
            textLine07 = Dia02.title65;
            textLine08 = Dia02.title66;
            textLine09 = Dia02.title22;
            textLine10 = Dia02.title30;
            textLine11 = Dia02.title52;
            textLine12 = Dia02.title02;
            textLine13 = Dia02.title47;
            textLine14 = Dia02.title41;
            textLine15 = Dia02.title42;
            // Each GIF slot mirrors the title slot above it with the same numeric suffix: gifUrl01
            // from gif12, gifUrl07 from gif65.
            gifUrl01 = Dia02. gif12;
            gifUrl02 = Dia02. gif13;
            gifUrl03 = Dia02. gif15;
            gifUrl04 = Dia02. gif16;
            gifUrl05 = Dia02. gif17;
            gifUrl06 = Dia02. gif18;
            gifUrl07 = Dia02. gif65;
            gifUrl08 = Dia02. gif66;
            gifUrl09 = Dia02. gif22;
            gifUrl10 = Dia02. gif30;
            gifUrl11 = Dia02. gif52;
            gifUrl12 = Dia02. gif02;
            gifUrl13 = Dia02. gif47;
            gifUrl14 = Dia02. gif41;
            gifUrl15 = Dia02. gif42;
            numSeconds = Dia02.exerciseSeconds;
        } else if(stat03[0]) {
            // Dia03 exposes its image as routineImageRes. The copied value is still a drawable id
            // used by setImageResource.
            imageRes = Dia03.routineImageRes;
            textLine01 = Dia03.ex01Title;
            textLine02 = Dia03.ex02Title;
            textLine03 = Dia03.ex03Title;
            textLine04 = Dia03.ex04Title;
            textLine05 = Dia03.ex05Title;
            textLine06 = Dia03.ex06Title;
            textLine07 = Dia03.ex07Title;
            textLine08 = Dia03.ex08Title;
            textLine09 = Dia03.ex09Title;
            textLine10 = Dia03.ex10Title;
            textLine11 = Dia03.ex11Title;
            textLine12 = Dia03.ex12Title;
            textLine13 = Dia03.ex13Title;
            textLine14 = Dia03.ex14Title;
            textLine15 = Dia03.ex15Title;
            gifUrl01 = Dia03.ex01Gif;
            gifUrl02 = Dia03.ex02Gif;
            gifUrl03 = Dia03.ex03Gif;
            gifUrl04 = Dia03.ex04Gif;
            gifUrl05 = Dia03.ex05Gif;
            gifUrl06 = Dia03.ex06Gif;
            gifUrl07 = Dia03.ex07Gif;
            gifUrl08 = Dia03.ex08Gif;
            gifUrl09 = Dia03.ex09Gif;
            gifUrl10 = Dia03.ex10Gif;
            gifUrl11 = Dia03.ex11Gif;
            gifUrl12 = Dia03.ex12Gif;
            gifUrl13 = Dia03.ex13Gif;
            gifUrl14 = Dia03.ex14Gif;
            gifUrl15 = Dia03.ex15Gif;
            numSeconds = Dia03.exerciseSeconds;
        } else if(stat04[0]) {
            imageRes = Dia04.imageRes;
            textLine01 = Dia04.exercise1Title;
            textLine02 = Dia04.exercise2Title;
            textLine03 = Dia04.exercise3Title;
            textLine04 = Dia04.exercise4Title;
            textLine05 = Dia04.exercise5Title;
            textLine06 = Dia04.exercise6Title;
            textLine07 = Dia04.exercise7Title;
            textLine08 = Dia04.exercise8Title;
            textLine09 = Dia04.exercise9Title;
            textLine10 = Dia04.exercise10Title;
            textLine11 = Dia04.exercise11Title;
            textLine12 = Dia04.exercise12Title;
            textLine13 = Dia04.exercise13Title;
            textLine14 = Dia04.exercise14Title;
            textLine15 = Dia04.exercise15Title;
            gifUrl01 = Dia04.exercise1Gif;
            gifUrl02 = Dia04.exercise2Gif;
            gifUrl03 = Dia04.exercise3Gif;
            gifUrl04 = Dia04.exercise4Gif;
            gifUrl05 = Dia04.exercise5Gif;
            gifUrl06 = Dia04.exercise6Gif;
            gifUrl07 = Dia04.exercise7Gif;
            gifUrl08 = Dia04.exercise8Gif;
            gifUrl09 = Dia04.exercise9Gif;
            gifUrl10 = Dia04.exercise10Gif;
            gifUrl11 = Dia04.exercise11Gif;
            gifUrl12 = Dia04.exercise12Gif;
            gifUrl13 = Dia04.exercise13Gif;
            gifUrl14 = Dia04.exercise14Gif;
            gifUrl15 = Dia04.exercise15Gif;
            numSeconds = Dia04.exerciseSeconds;
        } else if(stat05[0]) {
            // Dia05 names its GIF members exactly like these static fields, so each gifUrlNN here
            // is assigned from the Dia05 member of the same name.
            imageRes = Dia05.imageResId;
            textLine01 = Dia05.title01;
            textLine02 = Dia05.title02;
            textLine03 = Dia05.title03;
            textLine04 = Dia05.title04;
            textLine05 = Dia05.title05;
            textLine06 = Dia05.title06;
            textLine07 = Dia05.title07;
            textLine08 = Dia05.title08;
            textLine09 = Dia05.title09;
            textLine10 = Dia05.title10;
            textLine11 = Dia05.title11;
            textLine12 = Dia05.title12;
            textLine13 = Dia05.title13;
            textLine14 = Dia05.title14;
            textLine15 = Dia05.title15;
            gifUrl01 = Dia05.gifUrl01;
            gifUrl02 = Dia05.gifUrl02;
            gifUrl03 = Dia05.gifUrl03;
            gifUrl04 = Dia05.gifUrl04;
            gifUrl05 = Dia05.gifUrl05;
            gifUrl06 = Dia05.gifUrl06;
            gifUrl07 = Dia05.gifUrl07;
            gifUrl08 = Dia05.gifUrl08;
            gifUrl09 = Dia05.gifUrl09;
            gifUrl10 = Dia05.gifUrl10;
            gifUrl11 = Dia05.gifUrl11;
            gifUrl12 = Dia05.gifUrl12;
            gifUrl13 = Dia05.gifUrl13;
            gifUrl14 = Dia05.gifUrl14;
            gifUrl15 = Dia05.gifUrl15;
            numSeconds = Dia05.exerciseSeconds;
        } else if(stat06[0]) {
            imageRes = Dia06.imageResId;
            textLine01 = Dia06.exerciseTitle1;
            textLine02 = Dia06.exerciseTitle2;
            textLine03 = Dia06.exerciseTitle3;
            textLine04 = Dia06.exerciseTitle4;
            textLine05 = Dia06.exerciseTitle5;
            textLine06 = Dia06.exerciseTitle6;
            textLine07 = Dia06.exerciseTitle7;
            textLine08 = Dia06.exerciseTitle8;
            textLine09 = Dia06.exerciseTitle9;
            textLine10 = Dia06.exerciseTitle10;
            textLine11 = Dia06.exerciseTitle11;
            textLine12 = Dia06.exerciseTitle12;
            textLine13 = Dia06.exerciseTitle13;
            textLine14 = Dia06.exerciseTitle14;
            textLine15 = Dia06.exerciseTitle15;
            gifUrl01 = Dia06.exerciseGif1;
            gifUrl02 = Dia06.exerciseGif2;
            gifUrl03 = Dia06.exerciseGif3;
            gifUrl04 = Dia06.exerciseGif4;
            gifUrl05 = Dia06.exerciseGif5;
            gifUrl06 = Dia06.exerciseGif6;
            gifUrl07 = Dia06.exerciseGif7;
            gifUrl08 = Dia06.exerciseGif8;
            gifUrl09 = Dia06.exerciseGif9;
            gifUrl10 = Dia06.exerciseGif10;
            gifUrl11 = Dia06.exerciseGif11;
            gifUrl12 = Dia06.exerciseGif12;
            gifUrl13 = Dia06.exerciseGif13;
            gifUrl14 = Dia06.exerciseGif14;
            gifUrl15 = Dia06.exerciseGif15;
            numSeconds = Dia06.exerciseSeconds;
        } else if(stat07[0]) {
            imageRes = Dia07.exerciseImageRes;
            textLine01 = Dia07.exerciseTitle1;
            textLine02 = Dia07.exerciseTitle2;
            textLine03 = Dia07.exerciseTitle3;
            textLine04 = Dia07.exerciseTitle4;
            textLine05 = Dia07.exerciseTitle5;
            textLine06 = Dia07.exerciseTitle6;
            textLine07 = Dia07.exerciseTitle7;
            textLine08 = Dia07.exerciseTitle8;
            textLine09 = Dia07.exerciseTitle9;
            textLine10 = Dia07.exerciseTitle10;
            textLine11 = Dia07.exerciseTitle11;
            textLine12 = Dia07.exerciseTitle12;
            textLine13 = Dia07.exerciseTitle13;
            textLine14 = Dia07.exerciseTitle14;
            textLine15 = Dia07.exerciseTitle15;
            gifUrl01 = Dia07.exerciseGif1;
            gifUrl02 = Dia07.exerciseGif2;
            gifUrl03 = Dia07.exerciseGif3;
            gifUrl04 = Dia07.exerciseGif4;
            gifUrl05 = Dia07.exerciseGif5;
            gifUrl06 = Dia07.exerciseGif6;
            gifUrl07 = Dia07.exerciseGif7;
            gifUrl08 = Dia07.exerciseGif8;
            gifUrl09 = Dia07.exerciseGif9;
            gifUrl10 = Dia07.exerciseGif10;
            gifUrl11 = Dia07.exerciseGif11;
            gifUrl12 = Dia07.exerciseGif12;
            gifUrl13 = Dia07.exerciseGif13;
            gifUrl14 = Dia07.exerciseGif14;
            gifUrl15 = Dia07.exerciseGif15;
            numSeconds = Dia07.exerciseSeconds;
        } else if(stat08[0]) {
            imageRes = Dia08.imageRes;
            textLine01 = Dia08.exerciseTitle1;
            textLine02 = Dia08.exerciseTitle2;
            textLine03 = Dia08.exerciseTitle3;
            textLine04 = Dia08.exerciseTitle4;
            textLine05 = Dia08.exerciseTitle5;
            textLine06 = Dia08.exerciseTitle6;
            textLine07 = Dia08.exerciseTitle7;
            textLine08 = Dia08.exerciseTitle8;
            textLine09 = Dia08.exerciseTitle9;
            textLine10 = Dia08.exerciseTitle10;
            textLine11 = Dia08.exerciseTitle11;
            textLine12 = Dia08.exerciseTitle12;
            textLine13 = Dia08.exerciseTitle13;
            textLine14 = Dia08.exerciseTitle14;
            textLine15 = Dia08.exerciseTitle15;
            gifUrl01 = Dia08.exerciseGif1;
            gifUrl02 = Dia08.exerciseGif2;
            gifUrl03 = Dia08.exerciseGif3;
            gifUrl04 = Dia08.exerciseGif4;
            gifUrl05 = Dia08.exerciseGif5;
            gifUrl06 = Dia08.exerciseGif6;
            gifUrl07 = Dia08.exerciseGif7;
            gifUrl08 = Dia08.exerciseGif8;
            gifUrl09 = Dia08.exerciseGif9;
            gifUrl10 = Dia08.exerciseGif10;
            gifUrl11 = Dia08.exerciseGif11;
            gifUrl12 = Dia08.exerciseGif12;
            gifUrl13 = Dia08.exerciseGif13;
            gifUrl14 = Dia08.exerciseGif14;
            gifUrl15 = Dia08.exerciseGif15;
            numSeconds = Dia08.exerciseSeconds;
        } else if(stat09[0]) {
            // Dia09 fills slots 1 to 9 from numbered members and slots 10 to 15 from the Alt
            // variants of the members used in slots 1 to 6. For example, slot 10 takes title10Alt
            // and slot 1 takes title10.
            imageRes = Dia09.imageResId;
            textLine01 = Dia09.title10;
            textLine02 = Dia09.title11;
            textLine03 = Dia09.title19;
            textLine04 = Dia09.title20;
            textLine05 = Dia09.title30;
            textLine06 = Dia09.title39;
            textLine07 = Dia09.title40;
            textLine08 = Dia09.title67;
            textLine09 = Dia09.title68;
            textLine10 = Dia09.title10Alt;
            textLine11 = Dia09.title11Alt;
            textLine12 = Dia09.title19Alt;
            textLine13 = Dia09.title20Alt;
            textLine14 = Dia09.title30Alt;
            textLine15 = Dia09.title39Alt;
            // The GIF slots follow the same pattern as the titles, so slot 10's gifUrl10Alt pairs
            // with slot 10's title10Alt.
            gifUrl01 = Dia09.gifUrl10;
            gifUrl02 = Dia09.gifUrl11;
            gifUrl03 = Dia09.gifUrl19;
            gifUrl04 = Dia09.gifUrl20;
            gifUrl05 = Dia09.gifUrl30;
            gifUrl06 = Dia09.gifUrl39;
            gifUrl07 = Dia09.gifUrl40;
            gifUrl08 = Dia09.gifUrl67;
            gifUrl09 = Dia09.gifUrl68;
            gifUrl10 = Dia09.gifUrl10Alt;
            gifUrl11 = Dia09.gifUrl11Alt;
            gifUrl12 = Dia09.gifUrl19Alt;
            gifUrl13 = Dia09.gifUrl20Alt;
            gifUrl14 = Dia09.gifUrl30Alt;
            gifUrl15 = Dia09.gifUrl39Alt;
            // Dia09 keeps its seconds text under exerciseTime rather than exerciseSeconds. It
            // fills the same shared field.
            numSeconds = Dia09.exerciseTime;
        } else if(stat10[0]) {
            imageRes = Dia10.planImageRes;
            textLine01 = Dia10.exerciseTitle1;
            textLine02 = Dia10.exerciseTitle2;
            textLine03 = Dia10.exerciseTitle3;
            textLine04 = Dia10.exerciseTitle4;
            textLine05 = Dia10.exerciseTitle5;
            textLine06 = Dia10.exerciseTitle6;
            textLine07 = Dia10.exerciseTitle7;
            textLine08 = Dia10.exerciseTitle8;
            textLine09 = Dia10.exerciseTitle9;
            textLine10 = Dia10.exerciseTitle10;
            textLine11 = Dia10.exerciseTitle11;
            textLine12 = Dia10.exerciseTitle12;
            textLine13 = Dia10.exerciseTitle13;
            textLine14 = Dia10.exerciseTitle14;
            textLine15 = Dia10.exerciseTitle15;
            gifUrl01 = Dia10.exerciseGif1;
            gifUrl02 = Dia10.exerciseGif2;
            gifUrl03 = Dia10.exerciseGif3;
            gifUrl04 = Dia10.exerciseGif4;
            gifUrl05 = Dia10.exerciseGif5;
            gifUrl06 = Dia10.exerciseGif6;
            gifUrl07 = Dia10.exerciseGif7;
            gifUrl08 = Dia10.exerciseGif8;
            gifUrl09 = Dia10.exerciseGif9;
            gifUrl10 = Dia10.exerciseGif10;
            gifUrl11 = Dia10.exerciseGif11;
            gifUrl12 = Dia10.exerciseGif12;
            gifUrl13 = Dia10.exerciseGif13;
            gifUrl14 = Dia10.exerciseGif14;
            gifUrl15 = Dia10.exerciseGif15;
            numSeconds = Dia10.exerciseSeconds;
        } else if(stat11[0]) {
            imageRes = Dia11.imageResId;
            textLine01 = Dia11.exercise1Title;
            textLine02 = Dia11.exercise2Title;
            textLine03 = Dia11.exercise3Title;
            textLine04 = Dia11.exercise4Title;
            textLine05 = Dia11.exercise5Title;
            textLine06 = Dia11.exercise6Title;
            textLine07 = Dia11.exercise7Title;
            textLine08 = Dia11.exercise8Title;
            textLine09 = Dia11.exercise9Title;
            textLine10 = Dia11.exercise10Title;
            textLine11 = Dia11.exercise11Title;
            textLine12 = Dia11.exercise12Title;
            textLine13 = Dia11.exercise13Title;
            textLine14 = Dia11.exercise14Title;
            textLine15 = Dia11.exercise15Title;
            gifUrl01 = Dia11.exercise1Gif;
            gifUrl02 = Dia11.exercise2Gif;
            gifUrl03 = Dia11.exercise3Gif;
            gifUrl04 = Dia11.exercise4Gif;
            gifUrl05 = Dia11.exercise5Gif;
            gifUrl06 = Dia11.exercise6Gif;
            gifUrl07 = Dia11.exercise7Gif;
            gifUrl08 = Dia11.exercise8Gif;
            gifUrl09 = Dia11.exercise9Gif;
            gifUrl10 = Dia11.exercise10Gif;
            gifUrl11 = Dia11.exercise11Gif;
            gifUrl12 = Dia11.exercise12Gif;
            gifUrl13 = Dia11.exercise13Gif;
            gifUrl14 = Dia11.exercise14Gif;
            gifUrl15 = Dia11.exercise15Gif;
            numSeconds = Dia11.exerciseSeconds;
        } else if(stat12[0]) {
            imageRes = Dia12.imageRes;
            textLine01 = Dia12.title01;
            textLine02 = Dia12.title02;
            textLine03 = Dia12.title03;
            textLine04 = Dia12.title04;
            textLine05 = Dia12.title05;
            textLine06 = Dia12.title06;
            textLine07 = Dia12.title07;
            textLine08 = Dia12.title08;
            textLine09 = Dia12.title09;
            textLine10 = Dia12.title10;
            textLine11 = Dia12.title11;
            textLine12 = Dia12.title12;
            textLine13 = Dia12.title13;
            textLine14 = Dia12.title14;
            textLine15 = Dia12.title15;
            gifUrl01 = Dia12.gifUrl01;
            gifUrl02 = Dia12.gifUrl02;
            gifUrl03 = Dia12.gifUrl03;
            gifUrl04 = Dia12.gifUrl04;
            gifUrl05 = Dia12.gifUrl05;
            gifUrl06 = Dia12.gifUrl06;
            gifUrl07 = Dia12.gifUrl07;
            gifUrl08 = Dia12.gifUrl08;
            gifUrl09 = Dia12.gifUrl09;
            gifUrl10 = Dia12.gifUrl10;
            gifUrl11 = Dia12.gifUrl11;
            gifUrl12 = Dia12.gifUrl12;
            gifUrl13 = Dia12.gifUrl13;
            gifUrl14 = Dia12.gifUrl14;
            gifUrl15 = Dia12.gifUrl15;
            // Dia12 also names its seconds member exerciseTime.
            numSeconds = Dia12.exerciseTime;
        } else if(stat13[0]) {
            imageRes = Dia13.dayImageRes;
            textLine01 = Dia13.ex1Title;
            textLine02 = Dia13.ex2Title;
            textLine03 = Dia13.ex3Title;
            textLine04 = Dia13.ex4Title;
            textLine05 = Dia13.ex5Title;
            textLine06 = Dia13.ex6Title;
            textLine07 = Dia13.ex7Title;
            textLine08 = Dia13.ex8Title;
            textLine09 = Dia13.ex9Title;
            textLine10 = Dia13.ex10Title;
            textLine11 = Dia13.ex11Title;
            textLine12 = Dia13.ex12Title;
            textLine13 = Dia13.ex13Title;
            textLine14 = Dia13.ex14Title;
            textLine15 = Dia13.ex15Title;
            gifUrl01 = Dia13.ex1Gif;
            gifUrl02 = Dia13.ex2Gif;
            gifUrl03 = Dia13.ex3Gif;
            gifUrl04 = Dia13.ex4Gif;
            gifUrl05 = Dia13.ex5Gif;
            gifUrl06 = Dia13.ex6Gif;
            gifUrl07 = Dia13.ex7Gif;
            gifUrl08 = Dia13.ex8Gif;
            gifUrl09 = Dia13.ex9Gif;
            gifUrl10 = Dia13.ex10Gif;
            gifUrl11 = Dia13.ex11Gif;
            gifUrl12 = Dia13.ex12Gif;
            gifUrl13 = Dia13.ex13Gif;
            gifUrl14 = Dia13.ex14Gif;
            gifUrl15 = Dia13.ex15Gif;
            numSeconds = Dia13.exerciseSeconds;
        } else if(stat14[0]) {
            imageRes = Dia14.imageRes;
            textLine01 = Dia14.title01;
            textLine02 = Dia14.title02;
            textLine03 = Dia14.title03;
            textLine04 = Dia14.title04;
            textLine05 = Dia14.title05;
            textLine06 = Dia14.title06;
            textLine07 = Dia14.title07;
            textLine08 = Dia14.title08;
            textLine09 = Dia14.title09;
            textLine10 = Dia14.title10;
            textLine11 = Dia14.title11;
            textLine12 = Dia14.title12;
            textLine13 = Dia14.title13;
            textLine14 = Dia14.title14;
            textLine15 = Dia14.title15;
            gifUrl01 = Dia14.gif01;
            gifUrl02 = Dia14.gif02;
            gifUrl03 = Dia14.gif03;
            gifUrl04 = Dia14.gif04;
            gifUrl05 = Dia14.gif05;
            gifUrl06 = Dia14.gif06;
            gifUrl07 = Dia14.gif07;
            gifUrl08 = Dia14.gif08;
            gifUrl09 = Dia14.gif09;
            gifUrl10 = Dia14.gif10;
            gifUrl11 = Dia14.gif11;
            gifUrl12 = Dia14.gif12;
            gifUrl13 = Dia14.gif13;
            gifUrl14 = Dia14.gif14;
            gifUrl15 = Dia14.gif15;
            numSeconds = Dia14.exerciseSeconds;
        } else if(stat15[0]) {
            imageRes = Dia15.imageRes;
            textLine01 = Dia15.exerciseTitle1;
            textLine02 = Dia15.exerciseTitle2;
            textLine03 = Dia15.exerciseTitle3;
            textLine04 = Dia15.exerciseTitle4;
            textLine05 = Dia15.exerciseTitle5;
            textLine06 = Dia15.exerciseTitle6;
            textLine07 = Dia15.exerciseTitle7;
            textLine08 = Dia15.exerciseTitle8;
            textLine09 = Dia15.exerciseTitle9;
            textLine10 = Dia15.exerciseTitle10;
            textLine11 = Dia15.exerciseTitle11;
            textLine12 = Dia15.exerciseTitle12;
            textLine13 = Dia15.exerciseTitle13;
            textLine14 = Dia15.exerciseTitle14;
            textLine15 = Dia15.exerciseTitle15;
            gifUrl01 = Dia15.exerciseGif1;
            gifUrl02 = Dia15.exerciseGif2;
            gifUrl03 = Dia15.exerciseGif3;
            gifUrl04 = Dia15.exerciseGif4;
            gifUrl05 = Dia15.exerciseGif5;
            gifUrl06 = Dia15.exerciseGif6;
            gifUrl07 = Dia15.exerciseGif7;
            gifUrl08 = Dia15.exerciseGif8;
            gifUrl09 = Dia15.exerciseGif9;
            gifUrl10 = Dia15.exerciseGif10;
            gifUrl11 = Dia15.exerciseGif11;
            gifUrl12 = Dia15.exerciseGif12;
            gifUrl13 = Dia15.exerciseGif13;
            gifUrl14 = Dia15.exerciseGif14;
            gifUrl15 = Dia15.exerciseGif15;
            // Dia15's seconds come from exerciseDurationSeconds. Dia16 uses secondsPerExercise,
            // Dia23 exerciseSecs, Dia25 workSeconds and Dia26 exSeconds, all of which land in
            // numSeconds.
            numSeconds = Dia15.exerciseDurationSeconds;
        } else if(stat16[0]) {
            imageRes = Dia16.imageRes;
            textLine01 = Dia16.title01;
            textLine02 = Dia16.title02;
            textLine03 = Dia16.title03;
            textLine04 = Dia16.title04;
            textLine05 = Dia16.title05;
            textLine06 = Dia16.title06;
            textLine07 = Dia16.title07;
            textLine08 = Dia16.title08;
            textLine09 = Dia16.title09;
            textLine10 = Dia16.title10;
            textLine11 = Dia16.title11;
            textLine12 = Dia16.title12;
            textLine13 = Dia16.title13;
            textLine14 = Dia16.title14;
            textLine15 = Dia16.title15;
            gifUrl01 = Dia16.gif01;
            gifUrl02 = Dia16.gif02;
            gifUrl03 = Dia16.gif03;
            gifUrl04 = Dia16.gif04;
            gifUrl05 = Dia16.gif05;
            gifUrl06 = Dia16.gif06;
            gifUrl07 = Dia16.gif07;
            gifUrl08 = Dia16.gif08;
            gifUrl09 = Dia16.gif09;
            gifUrl10 = Dia16.gif10;
            gifUrl11 = Dia16.gif11;
            gifUrl12 = Dia16.gif12;
            gifUrl13 = Dia16.gif13;
            gifUrl14 = Dia16.gif14;
            gifUrl15 = Dia16.gif15;
            numSeconds = Dia16.secondsPerExercise;
        } else if(stat17[0]) {
            imageRes = Dia17.imageRes;
            textLine01 = Dia17.exerciseTitle01;
            textLine02 = Dia17.exerciseTitle02;
            textLine03 = Dia17.exerciseTitle03;
            textLine04 = Dia17.exerciseTitle04;
            textLine05 = Dia17.exerciseTitle05;
            textLine06 = Dia17.exerciseTitle06;
            textLine07 = Dia17.exerciseTitle07;
            textLine08 = Dia17.exerciseTitle08;
            textLine09 = Dia17.exerciseTitle09;
            textLine10 = Dia17.exerciseTitle10;
            textLine11 = Dia17.exerciseTitle11;
            textLine12 = Dia17.exerciseTitle12;
            textLine13 = Dia17.exerciseTitle13;
            textLine14 = Dia17.exerciseTitle14;
            textLine15 = Dia17.exerciseTitle15;
            gifUrl01 = Dia17.exerciseGif01;
            gifUrl02 = Dia17.exerciseGif02;
            gifUrl03 = Dia17.exerciseGif03;
            gifUrl04 = Dia17.exerciseGif04;
            gifUrl05 = Dia17.exerciseGif05;
            gifUrl06 = Dia17.exerciseGif06;
            gifUrl07 = Dia17.exerciseGif07;
            gifUrl08 = Dia17.exerciseGif08;
            gifUrl09 = Dia17.exerciseGif09;
            gifUrl10 = Dia17.exerciseGif10;
            gifUrl11 = Dia17.exerciseGif11;
            gifUrl12 = Dia17.exerciseGif12;
            gifUrl13 = Dia17.exerciseGif13;
            gifUrl14 = Dia17.exerciseGif14;
            gifUrl15 = Dia17.exerciseGif15;
            numSeconds = Dia17.exerciseSeconds;
        } else if(stat18[0]) {
            imageRes = Dia18.exerciseImageRes;
            textLine01 = Dia18.exerciseTitle1;
            textLine02 = Dia18.exerciseTitle2;
            textLine03 = Dia18.exerciseTitle3;
            textLine04 = Dia18.exerciseTitle4;
            textLine05 = Dia18.exerciseTitle5;
            textLine06 = Dia18.exerciseTitle6;
            textLine07 = Dia18.exerciseTitle7;
            textLine08 = Dia18.exerciseTitle8;
            textLine09 = Dia18.exerciseTitle9;
            textLine10 = Dia18.exerciseTitle10;
            textLine11 = Dia18.exerciseTitle11;
            textLine12 = Dia18.exerciseTitle12;
            textLine13 = Dia18.exerciseTitle13;
            textLine14 = Dia18.exerciseTitle14;
            textLine15 = Dia18.exerciseTitle15;
            gifUrl01 = Dia18.exerciseGif1;
            gifUrl02 = Dia18.exerciseGif2;
            gifUrl03 = Dia18.exerciseGif3;
            gifUrl04 = Dia18.exerciseGif4;
            gifUrl05 = Dia18.exerciseGif5;
            gifUrl06 = Dia18.exerciseGif6;
            gifUrl07 = Dia18.exerciseGif7;
            gifUrl08 = Dia18.exerciseGif8;
            gifUrl09 = Dia18.exerciseGif9;
            gifUrl10 = Dia18.exerciseGif10;
            gifUrl11 = Dia18.exerciseGif11;
            gifUrl12 = Dia18.exerciseGif12;
            gifUrl13 = Dia18.exerciseGif13;
            gifUrl14 = Dia18.exerciseGif14;
            gifUrl15 = Dia18.exerciseGif15;
            numSeconds = Dia18.exerciseSeconds;
        } else if(stat19[0]) {
            imageRes = Dia19.imageResId;
            textLine01 = Dia19.exerciseTitle01;
            textLine02 = Dia19.exerciseTitle02;
            textLine03 = Dia19.exerciseTitle03;
            textLine04 = Dia19.exerciseTitle04;
            textLine05 = Dia19.exerciseTitle05;
            textLine06 = Dia19.exerciseTitle06;
            textLine07 = Dia19.exerciseTitle07;
            textLine08 = Dia19.exerciseTitle08;
            textLine09 = Dia19.exerciseTitle09;
            textLine10 = Dia19.exerciseTitle10;
            textLine11 = Dia19.exerciseTitle11;
            textLine12 = Dia19.exerciseTitle12;
            textLine13 = Dia19.exerciseTitle13;
            textLine14 = Dia19.exerciseTitle14;
            textLine15 = Dia19.exerciseTitle15;
            gifUrl01 = Dia19.exerciseGif01;
            gifUrl02 = Dia19.exerciseGif02;
            gifUrl03 = Dia19.exerciseGif03;
            gifUrl04 = Dia19.exerciseGif04;
            gifUrl05 = Dia19.exerciseGif05;
            gifUrl06 = Dia19.exerciseGif06;
            gifUrl07 = Dia19.exerciseGif07;
            gifUrl08 = Dia19.exerciseGif08;
            gifUrl09 = Dia19.exerciseGif09;
            gifUrl10 = Dia19.exerciseGif10;
            gifUrl11 = Dia19.exerciseGif11;
            gifUrl12 = Dia19.exerciseGif12;
            gifUrl13 = Dia19.exerciseGif13;
            gifUrl14 = Dia19.exerciseGif14;
            gifUrl15 = Dia19.exerciseGif15;
            numSeconds = Dia19.exerciseSeconds;
        } else if(stat20[0]) {
            imageRes = Dia20.imageRes;
            textLine01 = Dia20.exerciseTitle1;
            textLine02 = Dia20.exerciseTitle2;
            textLine03 = Dia20.exerciseTitle3;
            // Dia20 switches naming partway: slots 1 to 3 read exerciseTitleN and slots 4 to 15
            // read exNTitle. All fifteen of its GIF members use the exNGif form.
            textLine04 = Dia20.ex4Title;
            textLine05 = Dia20.ex5Title;
            textLine06 = Dia20.ex6Title;
            textLine07 = Dia20.ex7Title;
            textLine08 = Dia20.ex8Title;
            textLine09 = Dia20.ex9Title;
            textLine10 = Dia20.ex10Title;
            textLine11 = Dia20.ex11Title;
            textLine12 = Dia20.ex12Title;
            textLine13 = Dia20.ex13Title;
            textLine14 = Dia20.ex14Title;
            textLine15 = Dia20.ex15Title;
            // Slot 1's GIF comes from ex1Gif while its title comes from exerciseTitle1. The
            // pairing is by index, not by name style.
            gifUrl01 = Dia20.ex1Gif;
            gifUrl02 = Dia20.ex2Gif;
            gifUrl03 = Dia20.ex3Gif;
            gifUrl04 = Dia20.ex4Gif;
            gifUrl05 = Dia20.ex5Gif;
            gifUrl06 = Dia20.ex6Gif;
            gifUrl07 = Dia20.ex7Gif;
            gifUrl08 = Dia20.ex8Gif;
            gifUrl09 = Dia20.ex9Gif;
            gifUrl10 = Dia20.ex10Gif;
            gifUrl11 = Dia20.ex11Gif;
            gifUrl12 = Dia20.ex12Gif;
            gifUrl13 = Dia20.ex13Gif;
            gifUrl14 = Dia20.ex14Gif;
            gifUrl15 = Dia20.ex15Gif;
            numSeconds = Dia20.exerciseSeconds;
        } else if(stat21[0]) {
            imageRes = Dia21.imageRes;
            textLine01 = Dia21.title01;
            textLine02 = Dia21.title02;
            textLine03 = Dia21.title03;
            textLine04 = Dia21.title04;
            textLine05 = Dia21.title05;
            textLine06 = Dia21.title06;
            textLine07 = Dia21.title07;
            textLine08 = Dia21.title08;
            textLine09 = Dia21.title09;
            textLine10 = Dia21.title10;
            textLine11 = Dia21.title11;
            textLine12 = Dia21.title12;
            textLine13 = Dia21.title13;
            textLine14 = Dia21.title14;
            textLine15 = Dia21.title15;
            gifUrl01 = Dia21.gif01;
            gifUrl02 = Dia21.gif02;
            gifUrl03 = Dia21.gif03;
            gifUrl04 = Dia21.gif04;
            gifUrl05 = Dia21.gif05;
            gifUrl06 = Dia21.gif06;
            gifUrl07 = Dia21.gif07;
            gifUrl08 = Dia21.gif08;
            gifUrl09 = Dia21.gif09;
            gifUrl10 = Dia21.gif10;
            gifUrl11 = Dia21.gif11;
            gifUrl12 = Dia21.gif12;
            gifUrl13 = Dia21.gif13;
            gifUrl14 = Dia21.gif14;
            gifUrl15 = Dia21.gif15;
            numSeconds = Dia21.exerciseSeconds;
        } else if(stat22[0]) {
            imageRes = Dia22.imageRes;
            textLine01 = Dia22.exerciseTitle1;
            textLine02 = Dia22.exerciseTitle2;
            textLine03 = Dia22.exerciseTitle3;
            textLine04 = Dia22.exerciseTitle4;
            textLine05 = Dia22.exerciseTitle5;
            textLine06 = Dia22.exerciseTitle6;
            textLine07 = Dia22.exerciseTitle7;
            textLine08 = Dia22.exerciseTitle8;
            textLine09 = Dia22.exerciseTitle9;
            textLine10 = Dia22.exerciseTitle10;
            textLine11 = Dia22.exerciseTitle11;
            textLine12 = Dia22.exerciseTitle12;
            textLine13 = Dia22.exerciseTitle13;
            textLine14 = Dia22.exerciseTitle14;
            textLine15 = Dia22.exerciseTitle15;
            gifUrl01 = Dia22.exerciseGif1;
            gifUrl02 = Dia22.exerciseGif2;
            gifUrl03 = Dia22.exerciseGif3;
            gifUrl04 = Dia22.exerciseGif4;
            gifUrl05 = Dia22.exerciseGif5;
            gifUrl06 = Dia22.exerciseGif6;
            gifUrl07 = Dia22.exerciseGif7;
            gifUrl08 = Dia22.exerciseGif8;
            gifUrl09 = Dia22.exerciseGif9;
            gifUrl10 = Dia22.exerciseGif10;
            gifUrl11 = Dia22.exerciseGif11;
            gifUrl12 = Dia22.exerciseGif12;
            gifUrl13 = Dia22.exerciseGif13;
            gifUrl14 = Dia22.exerciseGif14;
            gifUrl15 = Dia22.exerciseGif15;
            numSeconds = Dia22.exerciseSeconds;
        } else if(stat23[0]) {
            imageRes = Dia23.imageRes;
            textLine01 = Dia23.title1;
            textLine02 = Dia23.title2;
            textLine03 = Dia23.title3;
            textLine04 = Dia23.title4;
            textLine05 = Dia23.title5;
            textLine06 = Dia23.title6;
            textLine07 = Dia23.title7;
            textLine08 = Dia23.title8;
            textLine09 = Dia23.title9;
            textLine10 = Dia23.title10;
            textLine11 = Dia23.title11;
            textLine12 = Dia23.title12;
            textLine13 = Dia23.title13;
            textLine14 = Dia23.title14;
            textLine15 = Dia23.title15;
            gifUrl01 = Dia23.gif1;
            gifUrl02 = Dia23.gif2;
            gifUrl03 = Dia23.gif3;
            gifUrl04 = Dia23.gif4;
            gifUrl05 = Dia23.gif5;
            gifUrl06 = Dia23.gif6;
            gifUrl07 = Dia23.gif7;
            gifUrl08 = Dia23.gif8;
            gifUrl09 = Dia23.gif9;
            gifUrl10 = Dia23.gif10;
            gifUrl11 = Dia23.gif11;
            gifUrl12 = Dia23.gif12;
            gifUrl13 = Dia23.gif13;
            gifUrl14 = Dia23.gif14;
            gifUrl15 = Dia23.gif15;
            numSeconds = Dia23.exerciseSecs;
        } else if(stat24[0]) {
            imageRes = Dia24.imageResId;
            textLine01 = Dia24.exercise1Title;
            textLine02 = Dia24.exercise2Title;
            textLine03 = Dia24.exercise3Title;
            textLine04 = Dia24.exercise4Title;
            textLine05 = Dia24.exercise5Title;
            textLine06 = Dia24.exercise6Title;
            textLine07 = Dia24.exercise7Title;
            textLine08 = Dia24.exercise8Title;
            textLine09 = Dia24.exercise9Title;
            textLine10 = Dia24.exercise10Title;
            textLine11 = Dia24.exercise11Title;
            textLine12 = Dia24.exercise12Title;
            textLine13 = Dia24.exercise13Title;
            textLine14 = Dia24.exercise14Title;
            textLine15 = Dia24.exercise15Title;
            gifUrl01 = Dia24.exercise1Gif;
            gifUrl02 = Dia24.exercise2Gif;
            gifUrl03 = Dia24.exercise3Gif;
            gifUrl04 = Dia24.exercise4Gif;
            gifUrl05 = Dia24.exercise5Gif;
            gifUrl06 = Dia24.exercise6Gif;
            gifUrl07 = Dia24.exercise7Gif;
            gifUrl08 = Dia24.exercise8Gif;
            gifUrl09 = Dia24.exercise9Gif;
            gifUrl10 = Dia24.exercise10Gif;
            gifUrl11 = Dia24.exercise11Gif;
            gifUrl12 = Dia24.exercise12Gif;
            gifUrl13 = Dia24.exercise13Gif;
            gifUrl14 = Dia24.exercise14Gif;
            gifUrl15 = Dia24.exercise15Gif;
            numSeconds = Dia24.exerciseSeconds;
        } else if(stat25[0]) {
            imageRes = Dia25.imageRes;
            textLine01 = Dia25.exerciseTitle1;
            textLine02 = Dia25.exerciseTitle2;
            textLine03 = Dia25.exerciseTitle3;
            textLine04 = Dia25.exerciseTitle4;
            textLine05 = Dia25.exerciseTitle5;
            textLine06 = Dia25.exerciseTitle6;
            textLine07 = Dia25.exerciseTitle7;
            textLine08 = Dia25.exerciseTitle8;
            textLine09 = Dia25.exerciseTitle9;
            textLine10 = Dia25.exerciseTitle10;
            textLine11 = Dia25.exerciseTitle11;
            textLine12 = Dia25.exerciseTitle12;
            textLine13 = Dia25.exerciseTitle13;
            textLine14 = Dia25.exerciseTitle14;
            textLine15 = Dia25.exerciseTitle15;
            gifUrl01 = Dia25.exerciseGif1;
            gifUrl02 = Dia25.exerciseGif2;
            gifUrl03 = Dia25.exerciseGif3;
            gifUrl04 = Dia25.exerciseGif4;
            gifUrl05 = Dia25.exerciseGif5;
            gifUrl06 = Dia25.exerciseGif6;
            gifUrl07 = Dia25.exerciseGif7;
            gifUrl08 = Dia25.exerciseGif8;
            gifUrl09 = Dia25.exerciseGif9;
            gifUrl10 = Dia25.exerciseGif10;
            gifUrl11 = Dia25.exerciseGif11;
            gifUrl12 = Dia25.exerciseGif12;
            gifUrl13 = Dia25.exerciseGif13;
            gifUrl14 = Dia25.exerciseGif14;
            gifUrl15 = Dia25.exerciseGif15;
            numSeconds = Dia25.workSeconds;
        } else if(stat26[0]) {
            imageRes = Dia26.imageRes;
            textLine01 = Dia26.exTitle1;
            textLine02 = Dia26.exTitle2;
            textLine03 = Dia26.exTitle3;
            textLine04 = Dia26.exTitle4;
            textLine05 = Dia26.exTitle5;
            textLine06 = Dia26.exTitle6;
            textLine07 = Dia26.exTitle7;
            textLine08 = Dia26.exTitle8;
            textLine09 = Dia26.exTitle9;
            textLine10 = Dia26.exTitle10;
            textLine11 = Dia26.exTitle11;
            textLine12 = Dia26.exTitle12;
            textLine13 = Dia26.exTitle13;
            textLine14 = Dia26.exTitle14;
            textLine15 = Dia26.exTitle15;
            gifUrl01 = Dia26.exGif1;
            gifUrl02 = Dia26.exGif2;
            gifUrl03 = Dia26.exGif3;
            gifUrl04 = Dia26.exGif4;
            gifUrl05 = Dia26.exGif5;
            gifUrl06 = Dia26.exGif6;
            gifUrl07 = Dia26.exGif7;
            gifUrl08 = Dia26.exGif8;
            gifUrl09 = Dia26.exGif9;
            gifUrl10 = Dia26.exGif10;
            gifUrl11 = Dia26.exGif11;
            gifUrl12 = Dia26.exGif12;
            gifUrl13 = Dia26.exGif13;
            gifUrl14 = Dia26.exGif14;
            gifUrl15 = Dia26.exGif15;
            numSeconds = Dia26.exSeconds;
        } else if(stat27[0]) {
            imageRes = Dia27.planImageRes;
            textLine01 = Dia27.exerciseTitle1;
            textLine02 = Dia27.exerciseTitle2;
            textLine03 = Dia27.exerciseTitle3;
            // Dia27 moves from single-digit member names for slots 1 to 3 to zero-padded names
            // from slot 4 onward for titles. Its GIF members are zero-padded throughout.
            textLine04 = Dia27.exerciseTitle04;
            textLine05 = Dia27.exerciseTitle05;
            textLine06 = Dia27.exerciseTitle06;
            textLine07 = Dia27.exerciseTitle07;
            textLine08 = Dia27.exerciseTitle08;
            textLine09 = Dia27.exerciseTitle09;
            textLine10 = Dia27.exerciseTitle10;
            textLine11 = Dia27.exerciseTitle11;
            textLine12 = Dia27.exerciseTitle12;
            textLine13 = Dia27.exerciseTitle13;
            textLine14 = Dia27.exerciseTitle14;
            textLine15 = Dia27.exerciseTitle15;
            gifUrl01 = Dia27.exerciseGif01;
            gifUrl02 = Dia27.exerciseGif02;
            gifUrl03 = Dia27.exerciseGif03;
            gifUrl04 = Dia27.exerciseGif04;
            gifUrl05 = Dia27.exerciseGif05;
            gifUrl06 = Dia27.exerciseGif06;
            gifUrl07 = Dia27.exerciseGif07;
            gifUrl08 = Dia27.exerciseGif08;
            gifUrl09 = Dia27.exerciseGif09;
            gifUrl10 = Dia27.exerciseGif10;
            gifUrl11 = Dia27.exerciseGif11;
            gifUrl12 = Dia27.exerciseGif12;
            gifUrl13 = Dia27.exerciseGif13;
            gifUrl14 = Dia27.exerciseGif14;
            gifUrl15 = Dia27.exerciseGif15;
            numSeconds = Dia27.exerciseSeconds;
        } else if(stat28[0]) {
            imageRes = Dia28.imageRes;
            textLine01 = Dia28.exerciseTitle01;
            textLine02 = Dia28.exerciseTitle02;
            textLine03 = Dia28.exerciseTitle03;
            textLine04 = Dia28.exerciseTitle04;
            textLine05 = Dia28.exerciseTitle05;
            textLine06 = Dia28.exerciseTitle06;
            textLine07 = Dia28.exerciseTitle07;
            textLine08 = Dia28.exerciseTitle08;
            textLine09 = Dia28.exerciseTitle09;
            textLine10 = Dia28.exerciseTitle10;
            textLine11 = Dia28.exerciseTitle11;
            textLine12 = Dia28.exerciseTitle12;
            textLine13 = Dia28.exerciseTitle13;
            textLine14 = Dia28.exerciseTitle14;
            textLine15 = Dia28.exerciseTitle15;
            gifUrl01 = Dia28.exerciseGif01;
            gifUrl02 = Dia28.exerciseGif02;
            gifUrl03 = Dia28.exerciseGif03;
            gifUrl04 = Dia28.exerciseGif04;
            gifUrl05 = Dia28.exerciseGif05;
            gifUrl06 = Dia28.exerciseGif06;
            gifUrl07 = Dia28.exerciseGif07;
            gifUrl08 = Dia28.exerciseGif08;
            gifUrl09 = Dia28.exerciseGif09;
            gifUrl10 = Dia28.exerciseGif10;
            gifUrl11 = Dia28.exerciseGif11;
            gifUrl12 = Dia28.exerciseGif12;
            gifUrl13 = Dia28.exerciseGif13;
            gifUrl14 = Dia28.exerciseGif14;
            gifUrl15 = Dia28.exerciseGif15;
            numSeconds = Dia28.exerciseSeconds;
        }
        // Runs only after the static fields have been assigned, so the fragment is created and
        // attached after this day's values are in place.
        showFragment(new ExerciseFragment());
        // setImageResource takes the drawable id chosen above. The header image changes only when
        // a day branch has run in this or an earlier onCreate.
        ImageView main = findViewById(R.id.image);
        main.setImageResource(imageRes);
        // The info button builds NoEquipDialog from the static fields as they stand at tap time,
        // which is the day picked in this onCreate when a flag matched.
        ImageView btnInfo = findViewById(R.id.buttonInfoClases);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new NoEquipDialog(ActFrags.this);
            }
        });
        // The on-screen close button opens the same confirmation sheet as the back key, so both
        // exits share one path.
        ImageView btnClose = findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CloseDialog(ActFrags.this); // Cerramos
            }
        });
        // Mobile Ads SDK initialization
        MobileAds.initialize(ActFrags.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // SDK initialized
            }
        });
        // Requests an interstitial asynchronously. Until onAdLoaded fires, interstitialAd stays
        // null and an exit tap shows no ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Unlike the banner, the interstitial unit id is read from the string resource
        // interstitial_ad_unit_id.
        InterstitialAd.load(ActFrags.this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    // Keeps the loaded ad in the field that showInterstitialIfAllowed reads at
                    // exit time.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The ad was successfully loaded.
                        interstitialAd = ad;
                    }

                    // Sets the field to null on failure, so the null check in
                    // showInterstitialIfAllowed skips the show call.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The ad failed to load.
                        interstitialAd = null;
                    }
                });
    }
    /**
     * Releases the banner before the activity is torn down. The null check covers a destroy that
     * arrives before the posted banner load has run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Pauses the banner before the superclass pause. onResume resumes it after the superclass
     * resume, so the two calls mirror each other around the lifecycle.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * Resumes banner activity once the activity is in the foreground. On the first resume adView
     * is usually still null because the banner load is posted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /**
     * Static, so it holds no reference to an activity instance and reads only the shared static
     * fields. Building an instance shows the sheet right away, and the object is not kept.
     */
    public static class NoEquipDialog {
        public NoEquipDialog(Context context) {
            // The window setup matches CloseDialog's: no title, cancelable, transparent
            // background, full width, content height, anchored to the bottom with DialogAnimation.
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is expected to contain text01 to text15, gif01 to gif15 and secs01 to
            // secs15. A missing id makes the matching findViewById return null, and the following
            // call then throws.
            dialog.setContentView(R.layout.dialog_clases_no_equip);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The close icon only dismisses this sheet. It leaves the static fields and the
            // activity unchanged.
            ImageView btnClose = dialog.findViewById(R.id.buttonCerrar);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Each title slot goes into the row with the same index, so row 7 shows textLine07,
            // which for Dia02 comes from title65.
            TextView txt01 = dialog.findViewById(R.id.text01);
            txt01.setText(textLine01);
            TextView txt02 = dialog.findViewById(R.id.text02);
            txt02.setText(textLine02);
            TextView txt03 = dialog.findViewById(R.id.text03);
            txt03.setText(textLine03);
            TextView txt04 = dialog.findViewById(R.id.text04);
            txt04.setText(textLine04);
            TextView txt05 = dialog.findViewById(R.id.text05);
            txt05.setText(textLine05);
            TextView txt06 = dialog.findViewById(R.id.text06);
            txt06.setText(textLine06);
            TextView txt07 = dialog.findViewById(R.id.text07);
            txt07.setText(textLine07);
            TextView txt08 = dialog.findViewById(R.id.text08);
            txt08.setText(textLine08);
            TextView txt09 = dialog.findViewById(R.id.text09);
            txt09.setText(textLine09);
            TextView txt10 = dialog.findViewById(R.id.text10);
            txt10.setText(textLine10);
            TextView txt11 = dialog.findViewById(R.id.text11);
            txt11.setText(textLine11);
            TextView txt12 = dialog.findViewById(R.id.text12);
            txt12.setText(textLine12);
            TextView txt13 = dialog.findViewById(R.id.text13);
            txt13.setText(textLine13);
            TextView txt14 = dialog.findViewById(R.id.text14);
            txt14.setText(textLine14);
            TextView txt15 = dialog.findViewById(R.id.text15);
            txt15.setText(textLine15);
            // Glide loads each address asynchronously into its GifImageView, tied to the lifecycle
            // of the passed context. Rows fill in as downloads complete, after the dialog is
            // already visible.
            GifImageView gifImageView01 = dialog.findViewById(R.id.gif01);
            Glide.with(context).load(gifUrl01).into(gifImageView01);
            GifImageView gifImageView02 = dialog.findViewById(R.id.gif02);
            Glide.with(context).load(gifUrl02).into(gifImageView02);
            GifImageView gifImageView03 = dialog.findViewById(R.id.gif03);
            Glide.with(context).load(gifUrl03).into(gifImageView03);
            GifImageView gifImageView04 = dialog.findViewById(R.id.gif04);
            Glide.with(context).load(gifUrl04).into(gifImageView04);
            GifImageView gifImageView05 = dialog.findViewById(R.id.gif05);
            Glide.with(context).load(gifUrl05).into(gifImageView05);
            GifImageView gifImageView06 = dialog.findViewById(R.id.gif06);
            Glide.with(context).load(gifUrl06).into(gifImageView06);
            GifImageView gifImageView07 = dialog.findViewById(R.id.gif07);
            Glide.with(context).load(gifUrl07).into(gifImageView07);
            GifImageView gifImageView08 = dialog.findViewById(R.id.gif08);
            Glide.with(context).load(gifUrl08).into(gifImageView08);
            GifImageView gifImageView09 = dialog.findViewById(R.id.gif09);
            Glide.with(context).load(gifUrl09).into(gifImageView09);
            GifImageView gifImageView10 = dialog.findViewById(R.id.gif10);
            Glide.with(context).load(gifUrl10).into(gifImageView10);
            GifImageView gifImageView11 = dialog.findViewById(R.id.gif11);
            Glide.with(context).load(gifUrl11).into(gifImageView11);
            GifImageView gifImageView12 = dialog.findViewById(R.id.gif12);
            Glide.with(context).load(gifUrl12).into(gifImageView12);
            GifImageView gifImageView13 = dialog.findViewById(R.id.gif13);
            Glide.with(context).load(gifUrl13).into(gifImageView13);
            GifImageView gifImageView14 = dialog.findViewById(R.id.gif14);
            Glide.with(context).load(gifUrl14).into(gifImageView14);
            GifImageView gifImageView15 = dialog.findViewById(R.id.gif15);
            Glide.with(context).load(gifUrl15).into(gifImageView15);
            // The same seconds text is shown in all fifteen rows. For example, a day whose seconds
            // field holds "30" shows "30" on every row, with no per-exercise variation.
            TextView r01 = dialog.findViewById(R.id.secs01);
            r01.setText(numSeconds);
            TextView r02 = dialog.findViewById(R.id.secs02);
            r02.setText(numSeconds);
            TextView r03 = dialog.findViewById(R.id.secs03);
            r03.setText(numSeconds);
            TextView r04 = dialog.findViewById(R.id.secs04);
            r04.setText(numSeconds);
            TextView r05 = dialog.findViewById(R.id.secs05);
            r05.setText(numSeconds);
            TextView r06 = dialog.findViewById(R.id.secs06);
            r06.setText(numSeconds);
            TextView r07 = dialog.findViewById(R.id.secs07);
            r07.setText(numSeconds);
            TextView r08 = dialog.findViewById(R.id.secs08);
            r08.setText(numSeconds);
            TextView r09 = dialog.findViewById(R.id.secs09);
            r09.setText(numSeconds);
            TextView r10 = dialog.findViewById(R.id.secs10);
            r10.setText(numSeconds);
            TextView r11 = dialog.findViewById(R.id.secs11);
            r11.setText(numSeconds);
            TextView r12 = dialog.findViewById(R.id.secs12);
            r12.setText(numSeconds);
            TextView r13 = dialog.findViewById(R.id.secs13);
            r13.setText(numSeconds);
            TextView r14 = dialog.findViewById(R.id.secs14);
            r14.setText(numSeconds);
            TextView r15 = dialog.findViewById(R.id.secs15);
            r15.setText(numSeconds);
            // Shown after all text is set and every image load has been requested, so the titles
            // and seconds appear at once while the GIFs arrive later.
            dialog.show();
        }
    }
}
