/*
 * Shows a two-column grid of 79 exercises. When one is tapped, its fields are stored in the
 * "spWords" preferences file and WordActivity is opened. onCreate runs in this order: it sets up
 * the screen, starts loading an interstitial, posts the banner load until the container has been
 * laid out, attaches the adapter, and then fills the exercise list. Ads depend on four boolean
 * flags read from the "MyPrf2023_1" preferences file: if any of them is true, the banner container
 * is hidden and the interstitial is skipped. The banner AdView, created once layout has run, is
 * paused, resumed and destroyed along with the activity.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ExerciseAdapter;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import app.model.WordGymItem;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The activity is its own ExerciseAdapter click listener, so taps on grid items arrive in
 * onItemClick. The tapped item's adapter position is used directly as an index into exercises.
 */
public class AllActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {

    /**
     * Handle on the "spWords" file, which passes the chosen exercise on. It is assigned near the
     * end of onCreate, so onItemClick depends on onCreate having finished. It is a different file
     * from the one getSettingsPrefs opens.
     */
    private SharedPreferences prefs;
    /**
     * Backing list for the grid, in display order. It is created in onCreate, handed to the
     * adapter and then filled by populateExercises. onItemClick assumes that adapter positions
     * equal indexes in this list.
     */
    private List<WordGymItem> exercises;

    /**
     * Null until the load callback in onCreate delivers an ad, and set back to null if loading
     * fails. showInterstitialAd checks for null, so taps before a successful load show no
     * interstitial.
     */
    private InterstitialAd interstitialAd;

    /**
     * Created only in loadBannerAd, which runs from a posted runnable, so it can still be null
     * during the first lifecycle callbacks. The pause, resume and destroy overrides check for
     * that.
     */
    private AdView adView;
    /**
     * Layout slot that holds the banner. Its visibility follows the purchase flags, and its
     * measured width sizes the ad.
     */
    private FrameLayout adContainer;

    /**
     * Computes an anchored adaptive banner size for the current orientation from the container's
     * width in dp. The width is known only after layout, which is why onCreate posts loadBannerAd
     * to the container instead of calling it directly.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // getWidth returns the laid-out width in pixels, which is 0 before the view has been
        // measured or while it is GONE.
        float adWidthPixels = adContainer.getWidth();


        // Fallback for an unmeasured or hidden container: use the full display width in pixels,
        // for example 1080 on a 1080-pixel-wide screen. This sizes the banner to the screen
        // instead of to a width of zero.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by the display density converts pixels to dp.
        // For example, 1080 px / 2.625 = 411.43, which the int cast cuts down to 411.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK chooses a banner height that fits the given dp width in the orientation the
        // device is in when this call runs.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the "MyPrf2023_1" file, private to this app, which holds the purchase and subscription
     * flags. A fresh lookup is made on every call instead of keeping the handle in a field.
     */
    private SharedPreferences getSettingsPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Builds a new banner, places it in the container and starts loading it. It has to run after
     * the container has been laid out so that getAdSize sees a real width; onCreate arranges this
     * with adContainer.post.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        // The ad unit ID must be set on the view before loadAd is called.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // Clearing the container first keeps at most one banner in it if this method runs again.
        // The new view also replaces the previous value of the adView field.
        adContainer.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, and the view displays the ad once it arrives. If a flag has
        // made the container GONE, the ad is still requested but cannot be seen.
        adView.loadAd(adRequest);
    }

    /**
     * Shows the cached interstitial only when all four flags read false. This is the exact
     * negation of the condition onCreate uses to hide the banner, so the banner and the
     * interstitial are enabled or disabled together.
     */
    private void showInterstitialAd() {
        // Each check reads the settings file again, and a missing key counts as false, so a device
        // with no stored flags sees ads. Evaluation stops at the first flag that is true.
        if (!isPurchaseFlagSet(SubsActivity.purchaseKey1) && !isPurchaseFlagSet(SubsActivity.purchaseKey2) &&
                !isPurchaseFlagSet(SubsActivity.purchaseKey3) && !isSubscriptionFlagSet(SubsActivity.subscriptionKey)) {
            // Only users without a purchase or subscription see the interstitial
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    /**
     * Appends 79 items, numbered 01 to 79, in a fixed order that becomes the grid order. Each item
     * combines OpaqueTokens.estNN, R.string.est_NN, R.string.espacio, ExerciseGifUrls.estNN and
     * R.string.Desc_est_NN with four per-exercise strings of the form "Est_All_<name>_est_NN".
     * Adding an exercise means repeating this pattern with the next number. The method must run
     * after exercises has been created.
     */
    private void populateExercises()  {
        // The local names go exercise1, exercise2 and then continue at exercise5, so from there on
        // each local name is two higher than its NN suffix. Only the NN values and the order of
        // the add calls affect the list.
        WordGymItem exercise1 = new WordGymItem(OpaqueTokens.est01, R.string.est_01, R.string.espacio, ExerciseGifUrls.est01, R.string.Desc_est_01,  "Est_All_Notas_est_01", "Est_All_Reps_est_01", "Est_All_Series_est_01", "Est_All_Peso_est_01");
        exercises.add(exercise1);

        WordGymItem exercise2 = new WordGymItem(OpaqueTokens.est02, R.string.est_02, R.string.espacio, ExerciseGifUrls.est02, R.string.Desc_est_02, "Est_All_Notas_est_02", "Est_All_Reps_est_02", "Est_All_Series_est_02", "Est_All_Peso_est_02");
        exercises.add(exercise2);

        WordGymItem exercise5 = new WordGymItem(OpaqueTokens.est03, R.string.est_03, R.string.espacio, ExerciseGifUrls.est03, R.string.Desc_est_03, "Est_All_Notas_est_03", "Est_All_Reps_est_03", "Est_All_Series_est_03", "Est_All_Peso_est_03");
        exercises.add(exercise5);

        WordGymItem exercise6 = new WordGymItem(OpaqueTokens.est04, R.string.est_04, R.string.espacio, ExerciseGifUrls.est04, R.string.Desc_est_04, "Est_All_Notas_est_04", "Est_All_Reps_est_04", "Est_All_Series_est_04", "Est_All_Peso_est_04");
        exercises.add(exercise6);

        WordGymItem exercise7 = new WordGymItem(OpaqueTokens.est05, R.string.est_05, R.string.espacio, ExerciseGifUrls.est05, R.string.Desc_est_05, "Est_All_Notas_est_05", "Est_All_Reps_est_05", "Est_All_Series_est_05", "Est_All_Peso_est_05");
        exercises.add(exercise7);

        WordGymItem exercise8 = new WordGymItem(OpaqueTokens.est06, R.string.est_06, R.string.espacio, ExerciseGifUrls.est06, R.string.Desc_est_06, "Est_All_Notas_est_06", "Est_All_Reps_est_06", "Est_All_Series_est_06", "Est_All_Peso_est_06");
        exercises.add(exercise8);

        WordGymItem exercise9 = new WordGymItem(OpaqueTokens.est07, R.string.est_07, R.string.espacio, ExerciseGifUrls.est07, R.string.Desc_est_07, "Est_All_Notas_est_07", "Est_All_Reps_est_07", "Est_All_Series_est_07", "Est_All_Peso_est_07");
        exercises.add(exercise9);

        WordGymItem exercise10 = new WordGymItem(OpaqueTokens.est08, R.string.est_08, R.string.espacio, ExerciseGifUrls.est08, R.string.Desc_est_08, "Est_All_Notas_est_08", "Est_All_Reps_est_08", "Est_All_Series_est_08", "Est_All_Peso_est_08");
        exercises.add(exercise10);

        WordGymItem exercise11 = new WordGymItem(OpaqueTokens.est09, R.string.est_09, R.string.espacio, ExerciseGifUrls.est09, R.string.Desc_est_09, "Est_All_Notas_est_09", "Est_All_Reps_est_09", "Est_All_Series_est_09", "Est_All_Peso_est_09");
        exercises.add(exercise11);

        WordGymItem exercise12 = new WordGymItem(OpaqueTokens.est10, R.string.est_10, R.string.espacio, ExerciseGifUrls.est10, R.string.Desc_est_10, "Est_All_Notas_est_10", "Est_All_Reps_est_10", "Est_All_Series_est_10", "Est_All_Peso_est_10");
        exercises.add(exercise12);

        WordGymItem exercise13 = new WordGymItem(OpaqueTokens.est11, R.string.est_11, R.string.espacio, ExerciseGifUrls.est11, R.string.Desc_est_11, "Est_All_Notas_est_11", "Est_All_Reps_est_11", "Est_All_Series_est_11", "Est_All_Peso_est_11");
        exercises.add(exercise13);

        WordGymItem exercise14 = new WordGymItem(OpaqueTokens.est12, R.string.est_12, R.string.espacio, ExerciseGifUrls.est12, R.string.Desc_est_12, "Est_All_Notas_est_12", "Est_All_Reps_est_12", "Est_All_Series_est_12", "Est_All_Peso_est_12");
        exercises.add(exercise14);

        WordGymItem exercise15 = new WordGymItem(OpaqueTokens.est13, R.string.est_13, R.string.espacio, ExerciseGifUrls.est13, R.string.Desc_est_13, "Est_All_Notas_est_13", "Est_All_Reps_est_13", "Est_All_Series_est_13", "Est_All_Peso_est_13");
        exercises.add(exercise15);

        WordGymItem exercise16 = new WordGymItem(OpaqueTokens.est14, R.string.est_14, R.string.espacio, ExerciseGifUrls.est14, R.string.Desc_est_14, "Est_All_Notas_est_14", "Est_All_Reps_est_14", "Est_All_Series_est_14", "Est_All_Peso_est_14");
        exercises.add(exercise16);

        WordGymItem exercise17 = new WordGymItem(OpaqueTokens.est15, R.string.est_15, R.string.espacio, ExerciseGifUrls.est15, R.string.Desc_est_15, "Est_All_Notas_est_15", "Est_All_Reps_est_15", "Est_All_Series_est_15", "Est_All_Peso_est_15");
        exercises.add(exercise17);

        WordGymItem exercise18 = new WordGymItem(OpaqueTokens.est16, R.string.est_16, R.string.espacio, ExerciseGifUrls.est16, R.string.Desc_est_16, "Est_All_Notas_est_16", "Est_All_Reps_est_16", "Est_All_Series_est_16", "Est_All_Peso_est_16");
        exercises.add(exercise18);

        WordGymItem exercise19 = new WordGymItem(OpaqueTokens.est17, R.string.est_17, R.string.espacio, ExerciseGifUrls.est17, R.string.Desc_est_17, "Est_All_Notas_est_17", "Est_All_Reps_est_17", "Est_All_Series_est_17", "Est_All_Peso_est_17");
        exercises.add(exercise19);

        WordGymItem exercise20 = new WordGymItem(OpaqueTokens.est18, R.string.est_18, R.string.espacio, ExerciseGifUrls.est18, R.string.Desc_est_18, "Est_All_Notas_est_18", "Est_All_Reps_est_18", "Est_All_Series_est_18", "Est_All_Peso_est_18");
        exercises.add(exercise20);

        WordGymItem exercise21 = new WordGymItem(OpaqueTokens.est19, R.string.est_19, R.string.espacio, ExerciseGifUrls.est19, R.string.Desc_est_19, "Est_All_Notas_est_19", "Est_All_Reps_est_19", "Est_All_Series_est_19", "Est_All_Peso_est_19");
        exercises.add(exercise21);

        WordGymItem exercise22 = new WordGymItem(OpaqueTokens.est20, R.string.est_20, R.string.espacio, ExerciseGifUrls.est20, R.string.Desc_est_20, "Est_All_Notas_est_20", "Est_All_Reps_est_20", "Est_All_Series_est_20", "Est_All_Peso_est_20");
        exercises.add(exercise22);

        WordGymItem exercise23 = new WordGymItem(OpaqueTokens.est21, R.string.est_21, R.string.espacio, ExerciseGifUrls.est21, R.string.Desc_est_21, "Est_All_Notas_est_21", "Est_All_Reps_est_21", "Est_All_Series_est_21", "Est_All_Peso_est_21");
        exercises.add(exercise23);

        WordGymItem exercise24 = new WordGymItem(OpaqueTokens.est22, R.string.est_22, R.string.espacio, ExerciseGifUrls.est22, R.string.Desc_est_22, "Est_All_Notas_est_22", "Est_All_Reps_est_22", "Est_All_Series_est_22", "Est_All_Peso_est_22");
        exercises.add(exercise24);

        WordGymItem exercise25 = new WordGymItem(OpaqueTokens.est23, R.string.est_23, R.string.espacio, ExerciseGifUrls.est23, R.string.Desc_est_23, "Est_All_Notas_est_23", "Est_All_Reps_est_23", "Est_All_Series_est_23", "Est_All_Peso_est_23");
        exercises.add(exercise25);

        WordGymItem exercise26 = new WordGymItem(OpaqueTokens.est24, R.string.est_24, R.string.espacio, ExerciseGifUrls.est24, R.string.Desc_est_24, "Est_All_Notas_est_24", "Est_All_Reps_est_24", "Est_All_Series_est_24", "Est_All_Peso_est_24");
        exercises.add(exercise26);

        WordGymItem exercise27 = new WordGymItem(OpaqueTokens.est25, R.string.est_25, R.string.espacio, ExerciseGifUrls.est25, R.string.Desc_est_25, "Est_All_Notas_est_25", "Est_All_Reps_est_25", "Est_All_Series_est_25", "Est_All_Peso_est_25");
        exercises.add(exercise27);

        WordGymItem exercise28 = new WordGymItem(OpaqueTokens.est26, R.string.est_26, R.string.espacio, ExerciseGifUrls.est26, R.string.Desc_est_26, "Est_All_Notas_est_26", "Est_All_Reps_est_26", "Est_All_Series_est_26", "Est_All_Peso_est_26");
        exercises.add(exercise28);

        WordGymItem exercise29 = new WordGymItem(OpaqueTokens.est27, R.string.est_27, R.string.espacio, ExerciseGifUrls.est27, R.string.Desc_est_27, "Est_All_Notas_est_27", "Est_All_Reps_est_27", "Est_All_Series_est_27", "Est_All_Peso_est_27");
        exercises.add(exercise29);

        WordGymItem exercise30 = new WordGymItem(OpaqueTokens.est28, R.string.est_28, R.string.espacio, ExerciseGifUrls.est28, R.string.Desc_est_28, "Est_All_Notas_est_28", "Est_All_Reps_est_28", "Est_All_Series_est_28", "Est_All_Peso_est_28");
        exercises.add(exercise30);

        WordGymItem exercise31 = new WordGymItem(OpaqueTokens.est29, R.string.est_29, R.string.espacio, ExerciseGifUrls.est29, R.string.Desc_est_29, "Est_All_Notas_est_29", "Est_All_Reps_est_29", "Est_All_Series_est_29", "Est_All_Peso_est_29");
        exercises.add(exercise31);

        WordGymItem exercise32 = new WordGymItem(OpaqueTokens.est30, R.string.est_30, R.string.espacio, ExerciseGifUrls.est30, R.string.Desc_est_30, "Est_All_Notas_est_30", "Est_All_Reps_est_30", "Est_All_Series_est_30", "Est_All_Peso_est_30");
        exercises.add(exercise32);

        WordGymItem exercise33 = new WordGymItem(OpaqueTokens.est31, R.string.est_31, R.string.espacio, ExerciseGifUrls.est31, R.string.Desc_est_31, "Est_All_Notas_est_31", "Est_All_Reps_est_31", "Est_All_Series_est_31", "Est_All_Peso_est_31");
        exercises.add(exercise33);

        WordGymItem exercise34 = new WordGymItem(OpaqueTokens.est32, R.string.est_32, R.string.espacio, ExerciseGifUrls.est32, R.string.Desc_est_32, "Est_All_Notas_est_32", "Est_All_Reps_est_32", "Est_All_Series_est_32", "Est_All_Peso_est_32");
        exercises.add(exercise34);

        WordGymItem exercise35 = new WordGymItem(OpaqueTokens.est33, R.string.est_33, R.string.espacio, ExerciseGifUrls.est33, R.string.Desc_est_33, "Est_All_Notas_est_33", "Est_All_Reps_est_33", "Est_All_Series_est_33", "Est_All_Peso_est_33");
        exercises.add(exercise35);

        WordGymItem exercise36 = new WordGymItem(OpaqueTokens.est34, R.string.est_34, R.string.espacio, ExerciseGifUrls.est34, R.string.Desc_est_34, "Est_All_Notas_est_34", "Est_All_Reps_est_34", "Est_All_Series_est_34", "Est_All_Peso_est_34");
        exercises.add(exercise36);

        WordGymItem exercise37 = new WordGymItem(OpaqueTokens.est35, R.string.est_35, R.string.espacio, ExerciseGifUrls.est35, R.string.Desc_est_35, "Est_All_Notas_est_35", "Est_All_Reps_est_35", "Est_All_Series_est_35", "Est_All_Peso_est_35");
        exercises.add(exercise37);

        WordGymItem exercise38 = new WordGymItem(OpaqueTokens.est36, R.string.est_36, R.string.espacio, ExerciseGifUrls.est36, R.string.Desc_est_36, "Est_All_Notas_est_36", "Est_All_Reps_est_36", "Est_All_Series_est_36", "Est_All_Peso_est_36");
        exercises.add(exercise38);

        WordGymItem exercise39 = new WordGymItem(OpaqueTokens.est37, R.string.est_37, R.string.espacio, ExerciseGifUrls.est37, R.string.Desc_est_37, "Est_All_Notas_est_37", "Est_All_Reps_est_37", "Est_All_Series_est_37", "Est_All_Peso_est_37");
        exercises.add(exercise39);

        WordGymItem exercise40 = new WordGymItem(OpaqueTokens.est38, R.string.est_38, R.string.espacio, ExerciseGifUrls.est38, R.string.Desc_est_38, "Est_All_Notas_est_38", "Est_All_Reps_est_38", "Est_All_Series_est_38", "Est_All_Peso_est_38");
        exercises.add(exercise40);

        WordGymItem exercise41 = new WordGymItem(OpaqueTokens.est39, R.string.est_39, R.string.espacio, ExerciseGifUrls.est39, R.string.Desc_est_39, "Est_All_Notas_est_39", "Est_All_Reps_est_39", "Est_All_Series_est_39", "Est_All_Peso_est_39");
        exercises.add(exercise41);

        WordGymItem exercise42 = new WordGymItem(OpaqueTokens.est40, R.string.est_40, R.string.espacio, ExerciseGifUrls.est40, R.string.Desc_est_40, "Est_All_Notas_est_40", "Est_All_Reps_est_40", "Est_All_Series_est_40", "Est_All_Peso_est_40");
        exercises.add(exercise42);

        WordGymItem exercise43 = new WordGymItem(OpaqueTokens.est41, R.string.est_41, R.string.espacio, ExerciseGifUrls.est41, R.string.Desc_est_41, "Est_All_Notas_est_41", "Est_All_Reps_est_41", "Est_All_Series_est_41", "Est_All_Peso_est_41");
        exercises.add(exercise43);

        WordGymItem exercise44 = new WordGymItem(OpaqueTokens.est42, R.string.est_42, R.string.espacio, ExerciseGifUrls.est42, R.string.Desc_est_42, "Est_All_Notas_est_42", "Est_All_Reps_est_42", "Est_All_Series_est_42", "Est_All_Peso_est_42");
        exercises.add(exercise44);

        WordGymItem exercise45 = new WordGymItem(OpaqueTokens.est43, R.string.est_43, R.string.espacio, ExerciseGifUrls.est43, R.string.Desc_est_43, "Est_All_Notas_est_43", "Est_All_Reps_est_43", "Est_All_Series_est_43", "Est_All_Peso_est_43");
        exercises.add(exercise45);

        WordGymItem exercise46 = new WordGymItem(OpaqueTokens.est44, R.string.est_44, R.string.espacio, ExerciseGifUrls.est44, R.string.Desc_est_44, "Est_All_Notas_est_44", "Est_All_Reps_est_44", "Est_All_Series_est_44", "Est_All_Peso_est_44");
        exercises.add(exercise46);

        WordGymItem exercise47 = new WordGymItem(OpaqueTokens.est45, R.string.est_45, R.string.espacio, ExerciseGifUrls.est45, R.string.Desc_est_45, "Est_All_Notas_est_45", "Est_All_Reps_est_45", "Est_All_Series_est_45", "Est_All_Peso_est_45");
        exercises.add(exercise47);

        WordGymItem exercise48 = new WordGymItem(OpaqueTokens.est46, R.string.est_46, R.string.espacio, ExerciseGifUrls.est46, R.string.Desc_est_46, "Est_All_Notas_est_46", "Est_All_Reps_est_46", "Est_All_Series_est_46", "Est_All_Peso_est_46");
        exercises.add(exercise48);

        WordGymItem exercise49 = new WordGymItem(OpaqueTokens.est47, R.string.est_47, R.string.espacio, ExerciseGifUrls.est47, R.string.Desc_est_47, "Est_All_Notas_est_47", "Est_All_Reps_est_47", "Est_All_Series_est_47", "Est_All_Peso_est_47");
        exercises.add(exercise49);

        WordGymItem exercise50 = new WordGymItem(OpaqueTokens.est48, R.string.est_48, R.string.espacio, ExerciseGifUrls.est48, R.string.Desc_est_48, "Est_All_Notas_est_48", "Est_All_Reps_est_48", "Est_All_Series_est_48", "Est_All_Peso_est_48");
        exercises.add(exercise50);

        WordGymItem exercise51 = new WordGymItem(OpaqueTokens.est49, R.string.est_49, R.string.espacio, ExerciseGifUrls.est49, R.string.Desc_est_49, "Est_All_Notas_est_49", "Est_All_Reps_est_49", "Est_All_Series_est_49", "Est_All_Peso_est_49");
        exercises.add(exercise51);

        WordGymItem exercise52 = new WordGymItem(OpaqueTokens.est50, R.string.est_50, R.string.espacio, ExerciseGifUrls.est50, R.string.Desc_est_50, "Est_All_Notas_est_50", "Est_All_Reps_est_50", "Est_All_Series_est_50", "Est_All_Peso_est_50");
        exercises.add(exercise52);

        WordGymItem exercise53 = new WordGymItem(OpaqueTokens.est51, R.string.est_51, R.string.espacio, ExerciseGifUrls.est51, R.string.Desc_est_51, "Est_All_Notas_est_51", "Est_All_Reps_est_51", "Est_All_Series_est_51", "Est_All_Peso_est_51");
        exercises.add(exercise53);

        WordGymItem exercise54 = new WordGymItem(OpaqueTokens.est52, R.string.est_52, R.string.espacio, ExerciseGifUrls.est52, R.string.Desc_est_52, "Est_All_Notas_est_52", "Est_All_Reps_est_52", "Est_All_Series_est_52", "Est_All_Peso_est_52");
        exercises.add(exercise54);

        WordGymItem exercise55 = new WordGymItem(OpaqueTokens.est53, R.string.est_53, R.string.espacio, ExerciseGifUrls.est53, R.string.Desc_est_53, "Est_All_Notas_est_53", "Est_All_Reps_est_53", "Est_All_Series_est_53", "Est_All_Peso_est_53");
        exercises.add(exercise55);

        WordGymItem exercise56 = new WordGymItem(OpaqueTokens.est54, R.string.est_54, R.string.espacio, ExerciseGifUrls.est54, R.string.Desc_est_54, "Est_All_Notas_est_54", "Est_All_Reps_est_54", "Est_All_Series_est_54", "Est_All_Peso_est_54");
        exercises.add(exercise56);

        WordGymItem exercise57 = new WordGymItem(OpaqueTokens.est55, R.string.est_55, R.string.espacio, ExerciseGifUrls.est55, R.string.Desc_est_55, "Est_All_Notas_est_55", "Est_All_Reps_est_55", "Est_All_Series_est_55", "Est_All_Peso_est_55");
        exercises.add(exercise57);

        WordGymItem exercise58 = new WordGymItem(OpaqueTokens.est56, R.string.est_56, R.string.espacio, ExerciseGifUrls.est56, R.string.Desc_est_56, "Est_All_Notas_est_56", "Est_All_Reps_est_56", "Est_All_Series_est_56", "Est_All_Peso_est_56");
        exercises.add(exercise58);

        WordGymItem exercise59 = new WordGymItem(OpaqueTokens.est57, R.string.est_57, R.string.espacio, ExerciseGifUrls.est57, R.string.Desc_est_57, "Est_All_Notas_est_57", "Est_All_Reps_est_57", "Est_All_Series_est_57", "Est_All_Peso_est_57");
        exercises.add(exercise59);

        WordGymItem exercise60 = new WordGymItem(OpaqueTokens.est58, R.string.est_58, R.string.espacio, ExerciseGifUrls.est58, R.string.Desc_est_58, "Est_All_Notas_est_58", "Est_All_Reps_est_58", "Est_All_Series_est_58", "Est_All_Peso_est_58");
        exercises.add(exercise60);

        WordGymItem exercise61 = new WordGymItem(OpaqueTokens.est59, R.string.est_59, R.string.espacio, ExerciseGifUrls.est59, R.string.Desc_est_59, "Est_All_Notas_est_59", "Est_All_Reps_est_59", "Est_All_Series_est_59", "Est_All_Peso_est_59");
        exercises.add(exercise61);

        WordGymItem exercise62 = new WordGymItem(OpaqueTokens.est60, R.string.est_60, R.string.espacio, ExerciseGifUrls.est60, R.string.Desc_est_60, "Est_All_Notas_est_60", "Est_All_Reps_est_60", "Est_All_Series_est_60", "Est_All_Peso_est_60");
        exercises.add(exercise62);

        WordGymItem exercise63 = new WordGymItem(OpaqueTokens.est61, R.string.est_61, R.string.espacio, ExerciseGifUrls.est61, R.string.Desc_est_61, "Est_All_Notas_est_61", "Est_All_Reps_est_61", "Est_All_Series_est_61", "Est_All_Peso_est_61");
        exercises.add(exercise63);

        WordGymItem exercise64 = new WordGymItem(OpaqueTokens.est62, R.string.est_62, R.string.espacio, ExerciseGifUrls.est62, R.string.Desc_est_62, "Est_All_Notas_est_62", "Est_All_Reps_est_62", "Est_All_Series_est_62", "Est_All_Peso_est_62");
        exercises.add(exercise64);

        WordGymItem exercise65 = new WordGymItem(OpaqueTokens.est63, R.string.est_63, R.string.espacio, ExerciseGifUrls.est63, R.string.Desc_est_63, "Est_All_Notas_est_63", "Est_All_Reps_est_63", "Est_All_Series_est_63", "Est_All_Peso_est_63");
        exercises.add(exercise65);

        WordGymItem exercise66 = new WordGymItem(OpaqueTokens.est64, R.string.est_64, R.string.espacio, ExerciseGifUrls.est64, R.string.Desc_est_64, "Est_All_Notas_est_64", "Est_All_Reps_est_64", "Est_All_Series_est_64", "Est_All_Peso_est_64");
        exercises.add(exercise66);

        WordGymItem exercise67 = new WordGymItem(OpaqueTokens.est65, R.string.est_65, R.string.espacio, ExerciseGifUrls.est65, R.string.Desc_est_65, "Est_All_Notas_est_65", "Est_All_Reps_est_65", "Est_All_Series_est_65", "Est_All_Peso_est_65");
        exercises.add(exercise67);

        WordGymItem exercise68 = new WordGymItem(OpaqueTokens.est66, R.string.est_66, R.string.espacio, ExerciseGifUrls.est66, R.string.Desc_est_66, "Est_All_Notas_est_66", "Est_All_Reps_est_66", "Est_All_Series_est_66", "Est_All_Peso_est_66");
        exercises.add(exercise68);

        WordGymItem exercise69 = new WordGymItem(OpaqueTokens.est67, R.string.est_67, R.string.espacio, ExerciseGifUrls.est67, R.string.Desc_est_67, "Est_All_Notas_est_67", "Est_All_Reps_est_67", "Est_All_Series_est_67", "Est_All_Peso_est_67");
        exercises.add(exercise69);

        WordGymItem exercise70 = new WordGymItem(OpaqueTokens.est68, R.string.est_68, R.string.espacio, ExerciseGifUrls.est68, R.string.Desc_est_68, "Est_All_Notas_est_68", "Est_All_Reps_est_68", "Est_All_Series_est_68", "Est_All_Peso_est_68");
        exercises.add(exercise70);

        WordGymItem exercise71 = new WordGymItem(OpaqueTokens.est69, R.string.est_69, R.string.espacio, ExerciseGifUrls.est69, R.string.Desc_est_69, "Est_All_Notas_est_69", "Est_All_Reps_est_69", "Est_All_Series_est_69", "Est_All_Peso_est_69");
        exercises.add(exercise71);

        WordGymItem exercise72 = new WordGymItem(OpaqueTokens.est70, R.string.est_70, R.string.espacio, ExerciseGifUrls.est70, R.string.Desc_est_70, "Est_All_Notas_est_70", "Est_All_Reps_est_70", "Est_All_Series_est_70", "Est_All_Peso_est_70");
        exercises.add(exercise72);

        WordGymItem exercise73 = new WordGymItem(OpaqueTokens.est71, R.string.est_71, R.string.espacio, ExerciseGifUrls.est71, R.string.Desc_est_71, "Est_All_Notas_est_71", "Est_All_Reps_est_71", "Est_All_Series_est_71", "Est_All_Peso_est_71");
        exercises.add(exercise73);

        WordGymItem exercise74 = new WordGymItem(OpaqueTokens.est72, R.string.est_72, R.string.espacio, ExerciseGifUrls.est72, R.string.Desc_est_72, "Est_All_Notas_est_72", "Est_All_Reps_est_72", "Est_All_Series_est_72", "Est_All_Peso_est_72");
        exercises.add(exercise74);

        WordGymItem exercise75 = new WordGymItem(OpaqueTokens.est73, R.string.est_73, R.string.espacio, ExerciseGifUrls.est73, R.string.Desc_est_73, "Est_All_Notas_est_73", "Est_All_Reps_est_73", "Est_All_Series_est_73", "Est_All_Peso_est_73");
        exercises.add(exercise75);

        WordGymItem exercise76 = new WordGymItem(OpaqueTokens.est74, R.string.est_74, R.string.espacio, ExerciseGifUrls.est74, R.string.Desc_est_74, "Est_All_Notas_est_74", "Est_All_Reps_est_74", "Est_All_Series_est_74", "Est_All_Peso_est_74");
        exercises.add(exercise76);

        WordGymItem exercise77 = new WordGymItem(OpaqueTokens.est75, R.string.est_75, R.string.espacio, ExerciseGifUrls.est75, R.string.Desc_est_75, "Est_All_Notas_est_75", "Est_All_Reps_est_75", "Est_All_Series_est_75", "Est_All_Peso_est_75");
        exercises.add(exercise77);

        WordGymItem exercise78 = new WordGymItem(OpaqueTokens.est76, R.string.est_76, R.string.espacio, ExerciseGifUrls.est76, R.string.Desc_est_76, "Est_All_Notas_est_76", "Est_All_Reps_est_76", "Est_All_Series_est_76", "Est_All_Peso_est_76");
        exercises.add(exercise78);

        WordGymItem exercise79 = new WordGymItem(OpaqueTokens.est77, R.string.est_77, R.string.espacio, ExerciseGifUrls.est77, R.string.Desc_est_77, "Est_All_Notas_est_77", "Est_All_Reps_est_77", "Est_All_Series_est_77", "Est_All_Peso_est_77");
        exercises.add(exercise79);

        WordGymItem exercise80 = new WordGymItem(OpaqueTokens.est78, R.string.est_78, R.string.espacio, ExerciseGifUrls.est78, R.string.Desc_est_78, "Est_All_Notas_est_78", "Est_All_Reps_est_78", "Est_All_Series_est_78", "Est_All_Peso_est_78");
        exercises.add(exercise80);

        WordGymItem exercise81 = new WordGymItem(OpaqueTokens.est79, R.string.est_79, R.string.espacio, ExerciseGifUrls.est79, R.string.Desc_est_79, "Est_All_Notas_est_79", "Est_All_Reps_est_79", "Est_All_Series_est_79", "Est_All_Peso_est_79");
        // Last entry, est79. After it the list holds 79 items at indexes 0 to 78, which is the
        // range of positions onItemClick can receive.
        exercises.add(exercise81);

    }

    /**
     * Returns the stored boolean for Key from "MyPrf2023_1", or false when the key is absent. The
     * lookup is identical to isPurchaseFlagSet. The local prefs shadows the field of the same
     * name, which points at "spWords".
     */
    public boolean isSubscriptionFlagSet(String Key) {
        SharedPreferences prefs = getSettingsPrefs();
        boolean r = prefs.getBoolean(Key, false);
        return r;
    }

    /**
     * Same one-boolean lookup as isSubscriptionFlagSet, defaulting to false. The class calls it
     * for purchaseKey1, purchaseKey2 and purchaseKey3, and uses isSubscriptionFlagSet for
     * subscriptionKey.
     */
    public boolean isPurchaseFlagSet(String Key) {
        SharedPreferences prefs = getSettingsPrefs();
        boolean r = prefs.getBoolean(Key, false);
        return r;
    }

    /**
     * Copies nine fields of the tapped exercise into "spWords" under fixed keys, then starts
     * WordActivity and tries to show the interstitial. Nothing about the selection is put into the
     * Intent itself, so the stored values are the only hand-off.
     */
    @Override
    public void onItemClick(View v, int pos) {
        // pos is the adapter position. With 79 items it ranges from 0 to 78, and position 0 is the
        // est01 entry.
        WordGymItem clickedExercise = exercises.get(pos);
        final int wordId = clickedExercise.getWord();
        final int posId = clickedExercise.getPos();
        final String gifId = clickedExercise.getGif();
        final int textoId = clickedExercise.getTexto();
        final String videoId = clickedExercise.getVideo();
        final String notasId = clickedExercise.getNotas();
        final String repsId = clickedExercise.getReps();
        final String seriesId = clickedExercise.getSeries();
        final String pesoId = clickedExercise.getPeso();
        // Every tap overwrites the same nine keys, so the file keeps only the most recent
        // selection.
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("word", wordId);
        prefsEditor.putInt("pos", posId);
        prefsEditor.putString("gif", gifId);
        prefsEditor.putInt("texto", textoId);
        prefsEditor.putString("video", videoId);
        prefsEditor.putString("notas", notasId);
        prefsEditor.putString("reps", repsId);
        prefsEditor.putString("series", seriesId);
        prefsEditor.putString("peso", pesoId);
        // commit writes synchronously and returns only after the values are saved, so they are
        // persisted before startActivity runs. apply would return first and write to disk later.
        prefsEditor.commit();
        // The application context only names the target class for the explicit Intent. The launch
        // itself goes through this activity's startActivity.
        startActivity(new Intent(getApplicationContext(), WordActivity.class));
        // Runs after the launch has been requested, so a tap opens WordActivity whether or not an
        // interstitial is ready.
        showInterstitialAd();
    }

    /**
     * The grid's adapter, created in onCreate over the exercises list, with this activity
     * registered as its click listener.
     */
    ExerciseAdapter adapter;

    /**
     * The order of set-up steps matters. The content view must exist before any findViewById. The
     * container reference is needed before the visibility check and the posted banner load. The
     * exercises list must exist before the adapter is built and before populateExercises.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // First, set the main content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicios);
        // Asks for a fixed portrait orientation for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Logs the ad SDK version under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Starts the ad SDK. The completion callback is empty, so the ad loads below do not wait
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Requests from a device whose ID is in this list are served test ads instead of live
        // ones. setRequestConfiguration applies globally to later ad requests, not only those from
        // this activity.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Set the rest of the content view.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // If any one of the four flags is true, the banner container is set to GONE and takes no
        // space in the layout; otherwise it is shown.
        if (isPurchaseFlagSet(SubsActivity.purchaseKey1) || isPurchaseFlagSet(SubsActivity.purchaseKey2) ||
                isPurchaseFlagSet(SubsActivity.purchaseKey3) || isSubscriptionFlagSet(SubsActivity.subscriptionKey)) {

            // Hide the banner container
            adContainer.setVisibility(View.GONE);
        } else {
            // Show the banner container
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers the banner load until the container has been through layout, so getAdSize
        // can read its real width. It is posted in both branches above; when the container is GONE
        // its width stays 0 and getAdSize falls back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Fixed header for this list: icon ic_est1, the AllStretching title string and image
        // est_warm_09.
        ImageView muscleImageView = findViewById(R.id.muscle_image);
        muscleImageView.setImageResource(R.drawable.ic_est1);

        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(R.string.AllStretching);

        ImageView imageImageView = findViewById(R.id.image);
        imageImageView.setImageResource(R.drawable.est_warm_09);

        ImageView buttonCloseImageView = findViewById(R.id.buttonClose);
        buttonCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing only closes this activity, returning to whatever screen is below it on
                // the back stack.
                finish();
            }
        });

        ImageView buttonShareImageView = findViewById(R.id.buttonShare);
        buttonShareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the text from R.string.url_App as plain text. createChooser titles the
                // picker "Share with" and lets the user choose the target app each time.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.url_App);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share with"));
            }
        });

        ImageView buttonMenuImageView = findViewById(R.id.buttonMenu);
        buttonMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constructs MenuDialog with this activity as its host. The reference is not kept
                // after the click.
                MenuDialog customDialog = new MenuDialog(AllActivityEst.this);
            }
        });

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Starts one interstitial load per onCreate, using the unit ID from
        // R.string.interstitial_ad_unit_id. The result arrives asynchronously in the callback
        // below.
        AdRequest interAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad_unit_id),
                interAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Caching the ad makes it available to showInterstitialAd on a later tap.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, which showInterstitialAd treats as
                        // no ad. No retry is made here.
                        interstitialAd = null;
                    }
                });

        // Uses the application context, so the handle does not keep a reference to this activity.
        // "spWords" is the file onItemClick writes the selection to.
        prefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // A new list is made on each onCreate, so a recreated activity rebuilds it from scratch
        // rather than appending to an old list.
        exercises = new ArrayList<WordGymItem>();
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recicladort);
        // The same list object is passed to the adapter while it is still empty; populateExercises
        // fills it afterwards.
        adapter = new ExerciseAdapter(getApplicationContext(), exercises);

        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself on item updates.
        recycler.setHasFixedSize(true);
        adapter.setClickListener(AllActivityEst.this);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // Two columns, filled row by row: indexes 0 and 1 share the first row, 2 and 3 the second,
        // and index 78, the 79th item, sits alone in row 40.
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recycler.setAdapter(adapter);

        // Filled last, once the list, the adapter and the click listener all exist.
        populateExercises();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // Releases the banner before the superclass tears the activity down. adView is null if
            // the posted loadBannerAd never ran.
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing the banner while the activity is not in the foreground stops its refresh
            // activity until onResume.
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        // super.onResume runs first here, the reverse of onPause and onDestroy, which handle the
        // ad before calling super.
        super.onResume();
        if (adView != null) {
            // On the first resume the posted loadBannerAd may not have run yet, in which case
            // adView is still null and the null check above skips this call.
            adView.resume();
        }
    }
}
