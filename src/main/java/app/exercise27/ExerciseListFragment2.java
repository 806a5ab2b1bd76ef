/*
 * Shows a single-column RecyclerView of 82 WordGymItem entries built in code; a tap writes the
 * tapped entry's fields into a preferences file and opens WordActivity. Banner and interstitial
 * ads are set up in onCreateView and hidden or skipped when any of four boolean flags is true in a
 * second preferences file. The interstitial arrives asynchronously through a load callback into a
 * field that the tap handler later reads. The banner AdView is created in a posted runnable and
 * then paused, resumed and destroyed with the fragment's lifecycle. onCreateView must run before
 * any tap, since it sets the preferences handle and fills the list that taps index into.
 */
package app.exercise27;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.WordGridAdapter;

import app.model.WordGymItem;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself as the adapter's click listener in onCreateView, so onItemClick receives the
 * adapter position of each tapped row and uses it as an index into exercises.
 */
public class ExerciseListFragment2 extends Fragment implements WordGridAdapter.WordClickListener {
    /**
     * Filled only by loadExercises, in a fixed order; that order defines the positions onItemClick
     * receives, so reordering the calls there changes which entry each row opens.
     */
    private List<WordGymItem> exercises;
    private RecyclerView recyclerView;
    WordGridAdapter adapter;
    /**
     * Handle on the spWords file that receives the tapped entry; the subscription and purchase
     * flags live in a different file reached through getPrefs.
     */
    private SharedPreferences prefs;
    /**
     * Only assigned and used inside onItemClick, where a fresh editor is taken on every tap.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Null until the asynchronous load callback delivers an ad, and set back to null if loading
     * fails; showInterstitialAd checks for null, so a tap that comes before the ad has loaded
     * shows nothing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Created in loadBannerAd from the runnable posted in onCreateView, so it is still null if a
     * lifecycle method below runs before that runnable; each of them checks for null.
     */
    private AdView adView; // Banner Ad
    /**
     * Looked up in onCreateView; its visibility follows the stored flags, and its laid-out width
     * feeds createAdSize.
     */
    private FrameLayout adContainer;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay even though it is empty.
     */
    public ExerciseListFragment2() {
    }

    /**
     * Inflates the layout, starts the ad SDK and the interstitial load, applies the request
     * configuration, sets the banner container's visibility from the stored flags, schedules the
     * banner load, then wires the RecyclerView and fills its list. Everything here runs again
     * whenever the view is recreated, including a new list, a new adapter and a new interstitial
     * request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // Empty callback: nothing in this fragment waits for initialization to finish, and the
            // interstitial load below is issued right away.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Load the interstitial ad
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The load is asynchronous; one of the two callbacks fires later and sets the
        // interstitialAd field, which is read only when a row is tapped. The ad unit comes from a
        // string resource, unlike the banner's unit, which is set in loadBannerAd.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Keeps the delivered ad for showInterstitialAd; it is not shown here.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Clearing the field makes showInterstitialAd skip showing anything after
                        // a failed load.
                        interstitialAd = null;
                    }
                });

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // Also an empty callback; this call uses requireContext, which throws if the fragment
            // is not attached, whereas the first call used getContext.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        // Wraps the single listed test device ID in a fixed-size list for the request
        // configuration.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        // Applied after the interstitial request has already been sent; the banner request, made
        // later from the posted runnable, is issued after this configuration is in place.
        MobileAds.setRequestConfiguration(configuration);

        // Ad container
        adContainer = root.findViewById(R.id.ad_view_container);
        // Any one of the four flags being true hides the banner container; each lookup defaults to
        // false when its key is missing, so with no stored flags the container is shown.
        if (hasSubscriptionFlag(SubsActivity.firstSubscriptionKey)
                || hasSubscriptionFlag(SubsActivity.secondSubscriptionKey)
                || hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey)
                || hasPurchaseFlag(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE); // Hide the ad container if subscription is active
        } else {
            adContainer.setVisibility(View.VISIBLE); // Show the ad container if subscription is not active
        }
        // Load the banner ad
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the call so the container can have been laid out and have a width
                // when createAdSize reads it; if the width is still 0, as for a GONE container
                // that was never laid out, the screen width is used. The call is made whichever
                // branch above set the visibility.
                loadBannerAd();
            }
        });

        // getActivity is assumed non-null here, which holds while onCreateView runs for an
        // attached fragment; this file receives the tapped entry, separate from the flags file
        // behind getPrefs.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // A new list on every onCreateView, so rebuilding the view does not append the entries a
        // second time.
        exercises = new ArrayList<>();
        recyclerView = root.findViewById(R.id.reciclador);
        adapter = new WordGridAdapter(getContext(), exercises);
        // Declares that the RecyclerView's own size does not depend on its contents, letting it
        // skip relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        // Registers this fragment so the adapter can forward row taps to onItemClick.
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        // The list is filled after it was handed to the adapter but before the view is returned
        // and first laid out, and no change notification is sent here.
        loadExercises();
        return root;
    }

    // Load the banner ad
    private void loadBannerAd() {
        // Builds a new AdView each time it runs and puts it into the container; it runs on the UI
        // thread from the runnable posted in onCreateView.
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Replace with your banner ad unit ID

        // Clearing first leaves the new AdView as the container's only child, whatever the layout
        // placed there or an earlier call added.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is added to the container but before the request.
        // The size must be set before loadAd(adRequest) is called.
        com.google.android.gms.ads.AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The request is asynchronous; the banner appears in the container once it loads, and
        // onPause, onResume and onDestroy act on this same adView.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the banner's available width from pixels to density-independent pixels for the
     * adaptive size call. Example: a 1080 px wide container on a screen of density 2.625 gives
     * 1080 / 2.625 = 411.43, which the int cast truncates to 411 dp.
     */
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // getWidth is 0 before the container has been laid out, and stays 0 for a GONE container
        // that was never measured.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels, so the banner is then sized as if it
            // spanned the screen.
            adWidthPixels = outMetrics.widthPixels;
        }
        // The int cast truncates toward zero instead of rounding, so the requested width never
        // exceeds the measured one.
        int adWidth = (int) (adWidthPixels / density);

        // Returns a banner size whose height suits the given width in the screen's current
        // orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Releases the banner before the superclass teardown; the null check covers the case where
     * loadBannerAd has not created it yet.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the superclass call, the reverse order of onResume, which resumes
     * it after.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * super.onResume runs first, then the banner resumes; on the first resume adView may still be
     * null because loadBannerAd runs from a posted runnable.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Appends 82 entries in a fixed order: 41 whose four key strings carry the same number as
     * their token and string resource names, then 41 whose keys use a running number from 30 to 70
     * instead. Every entry uses R.string.musculo_12 as its third argument, and each entry's four
     * trailing strings are Notas, Reps, Series and Peso keys sharing one number.
     */
    private void loadExercises() {
        // Position 0 in the RecyclerView and in onItemClick; the number 01 is shared by the token,
        // est_01, Desc_est_01, the GIF URL field and all four key strings.
        WordGymItem exercise = new WordGymItem(OpaqueTokens.tokenEst01, R.string.est_01,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst01Url,
                R.string.Desc_est_01, "D7_M3_Est_3_Notas_01", "D7_M3_Est_3_Reps_01", "D7_M3_Est_3_Series_01", "D7_M3_Est_3_Peso_01");
        exercises.add(exercise);

        WordGymItem exercise2 = new WordGymItem(OpaqueTokens.tokenEst02, R.string.est_02,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst02Url,
                R.string.Desc_est_02, "D7_M3_Est_3_Notas_02", "D7_M3_Est_3_Reps_02", "D7_M3_Est_3_Series_02", "D7_M3_Est_3_Peso_02");
        exercises.add(exercise2);

        // The numbers skip values, so the 08 entry sits at position 2; positions come from call
        // order, not from these numbers.
        WordGymItem exercise3 = new WordGymItem(OpaqueTokens.tokenEst08, R.string.est_08,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst08Url,
                R.string.Desc_est_08, "D7_M3_Est_3_Notas_08", "D7_M3_Est_3_Reps_08", "D7_M3_Est_3_Series_08", "D7_M3_Est_3_Peso_08");
        exercises.add(exercise3);

        WordGymItem exercise4 = new WordGymItem(OpaqueTokens.tokenEst09, R.string.est_09,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst09Url,
                R.string.Desc_est_09, "D7_M3_Est_3_Notas_09", "D7_M3_Est_3_Reps_09", "D7_M3_Est_3_Series_09", "D7_M3_Est_3_Peso_09");
        exercises.add(exercise4);

        WordGymItem exercise5 = new WordGymItem(OpaqueTokens.tokenEst12, R.string.est_12,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst12Url,
                R.string.Desc_est_12, "D7_M3_Est_3_Notas_12", "D7_M3_Est_3_Reps_12", "D7_M3_Est_3_Series_12", "D7_M3_Est_3_Peso_12");
        exercises.add(exercise5);

        WordGymItem exercise6 = new WordGymItem(OpaqueTokens.tokenEst13, R.string.est_13,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst13Url,
                R.string.Desc_est_13, "D7_M3_Est_3_Notas_13", "D7_M3_Est_3_Reps_13", "D7_M3_Est_3_Series_13", "D7_M3_Est_3_Peso_13");
        exercises.add(exercise6);

        WordGymItem exercise7 = new WordGymItem(OpaqueTokens.tokenEst15, R.string.est_15,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst15Url,
                R.string.Desc_est_15, "D7_M3_Est_3_Notas_15", "D7_M3_Est_3_Reps_15", "D7_M3_Est_3_Series_15", "D7_M3_Est_3_Peso_15");
        exercises.add(exercise7);

        WordGymItem exercise8 = new WordGymItem(OpaqueTokens.tokenEst16, R.string.est_16,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst16Url,
                R.string.Desc_est_16, "D7_M3_Est_3_Notas_16", "D7_M3_Est_3_Reps_16", "D7_M3_Est_3_Series_16", "D7_M3_Est_3_Peso_16");
        exercises.add(exercise8);

        WordGymItem exercise9 = new WordGymItem(OpaqueTokens.tokenEst17, R.string.est_17,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst17Url,
                R.string.Desc_est_17 , "D7_M3_Est_3_Notas_17", "D7_M3_Est_3_Reps_17", "D7_M3_Est_3_Series_17", "D7_M3_Est_3_Peso_17");
        exercises.add(exercise9);

        WordGymItem exercise10 = new WordGymItem(OpaqueTokens.tokenEst18, R.string.est_18,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst18Url,
                R.string.Desc_est_18, "D7_M3_Est_3_Notas_18", "D7_M3_Est_3_Reps_18", "D7_M3_Est_3_Series_18", "D7_M3_Est_3_Peso_18");
        exercises.add(exercise10);

        WordGymItem exercise11 = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst19Url,
                R.string.Desc_est_19, "D7_M3_Est_3_Notas_19", "D7_M3_Est_3_Reps_19", "D7_M3_Est_3_Series_19", "D7_M3_Est_3_Peso_19");
        exercises.add(exercise11);

        WordGymItem exercise12 = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst20Url,
                R.string.Desc_est_20, "D7_M3_Est_3_Notas_20", "D7_M3_Est_3_Reps_20", "D7_M3_Est_3_Series_20", "D7_M3_Est_3_Peso_20");
        exercises.add(exercise12);

        WordGymItem exercise13 = new WordGymItem(OpaqueTokens.tokenEst21, R.string.est_21,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst21Url,
                R.string.Desc_est_21, "D7_M3_Est_3_Notas_21" , "D7_M3_Est_3_Reps_21", "D7_M3_Est_3_Series_21", "D7_M3_Est_3_Peso_21");
        exercises.add(exercise13);

        WordGymItem exercise14 = new WordGymItem(OpaqueTokens.tokenEst22, R.string.est_22,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst22Url,
                R.string.Desc_est_22, "D7_M3_Est_3_Notas_22", "D7_M3_Est_3_Reps_22", "D7_M3_Est_3_Series_22", "D7_M3_Est_3_Peso_22");
        exercises.add(exercise14);

        WordGymItem exercise15 = new WordGymItem(OpaqueTokens.tokenEst23, R.string.est_23,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst23Url,
                R.string.Desc_est_23, "D7_M3_Est_3_Notas_23", "D7_M3_Est_3_Reps_23", "D7_M3_Est_3_Series_23", "D7_M3_Est_3_Peso_23");
        exercises.add(exercise15);

        WordGymItem exercise16 = new WordGymItem(OpaqueTokens.tokenEst24, R.string.est_24,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst24Url,
                R.string.Desc_est_24, "D7_M3_Est_3_Notas_24", "D7_M3_Est_3_Reps_24", "D7_M3_Est_3_Series_24", "D7_M3_Est_3_Peso_24");
        exercises.add(exercise16);

        WordGymItem exercise17 = new WordGymItem(OpaqueTokens.tokenEst25, R.string.est_25,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst25Url,
                R.string.Desc_est_25, "D7_M3_Est_3_Notas_25", "D7_M3_Est_3_Reps_25", "D7_M3_Est_3_Series_25", "D7_M3_Est_3_Peso_25");
        exercises.add(exercise17);

        // The numbers jump here from 25 to 41; the key strings still mirror each entry's own
        // number.
        WordGymItem exercise18 = new WordGymItem(OpaqueTokens.tokenEst41, R.string.est_41,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst41Url,
                R.string.Desc_est_41, "D7_M3_Est_3_Notas_41", "D7_M3_Est_3_Reps_41", "D7_M3_Est_3_Series_41", "D7_M3_Est_3_Peso_41");
        exercises.add(exercise18);

        WordGymItem exercise19 = new WordGymItem(OpaqueTokens.tokenEst42, R.string.est_42,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst42Url,
                R.string.Desc_est_42, "D7_M3_Est_3_Notas_42", "D7_M3_Est_3_Reps_42", "D7_M3_Est_3_Series_42", "D7_M3_Est_3_Peso_42");
        exercises.add(exercise19);

        WordGymItem exercise20 = new WordGymItem(OpaqueTokens.tokenEst43, R.string.est_43,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst43Url,
                R.string.Desc_est_43, "D7_M3_Est_3_Notas_43", "D7_M3_Est_3_Reps_43", "D7_M3_Est_3_Series_43", "D7_M3_Est_3_Peso_43");
        exercises.add(exercise20);

        WordGymItem exercise21 = new WordGymItem(OpaqueTokens.tokenEst44, R.string.est_44,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst44Url,
                R.string.Desc_est_44, "D7_M3_Est_3_Notas_44", "D7_M3_Est_3_Reps_44", "D7_M3_Est_3_Series_44", "D7_M3_Est_3_Peso_44");
        exercises.add(exercise21);

        WordGymItem exercise22 = new WordGymItem(OpaqueTokens.tokenEst47, R.string.est_47,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst47Url,
                R.string.Desc_est_47, "D7_M3_Est_3_Notas_47", "D7_M3_Est_3_Reps_47", "D7_M3_Est_3_Series_47", "D7_M3_Est_3_Peso_47");
        exercises.add(exercise22);

        WordGymItem exercise23 = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48, "D7_M3_Est_3_Notas_48", "D7_M3_Est_3_Reps_48", "D7_M3_Est_3_Series_48", "D7_M3_Est_3_Peso_48");
        exercises.add(exercise23);

        WordGymItem exercise24 = new WordGymItem(OpaqueTokens.tokenEst49, R.string.est_49,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst49Url,
                R.string.Desc_est_49, "D7_M3_Est_3_Notas_49", "D7_M3_Est_3_Reps_49", "D7_M3_Est_3_Series_49", "D7_M3_Est_3_Peso_49");
        exercises.add(exercise24);

        WordGymItem exercise25 = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52, "D7_M3_Est_3_Notas_52", "D7_M3_Est_3_Reps_52", "D7_M3_Est_3_Series_52", "D7_M3_Est_3_Peso_52");
        exercises.add(exercise25);

        WordGymItem exercise26 = new WordGymItem(OpaqueTokens.tokenEst53, R.string.est_53,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst53Url,
                R.string.Desc_est_53, "D7_M3_Est_3_Notas_53", "D7_M3_Est_3_Reps_53", "D7_M3_Est_3_Series_53", "D7_M3_Est_3_Peso_53");
        exercises.add(exercise26);

        WordGymItem exercise27 = new WordGymItem(OpaqueTokens.tokenEst54, R.string.est_54,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst54Url,
                R.string.Desc_est_54, "D7_M3_Est_3_Notas_54", "D7_M3_Est_3_Reps_54", "D7_M3_Est_3_Series_54", "D7_M3_Est_3_Peso_54");
        exercises.add(exercise27);

        WordGymItem exercise28 = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58, "D7_M3_Est_3_Notas_58", "D7_M3_Est_3_Reps_58", "D7_M3_Est_3_Series_58", "D7_M3_Est_3_Peso_58");
        exercises.add(exercise28);

        WordGymItem exercise29 = new WordGymItem(OpaqueTokens.tokenEst59, R.string.est_59,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst59Url,
                R.string.Desc_est_59, "D7_M3_Est_3_Notas_59", "D7_M3_Est_3_Reps_59", "D7_M3_Est_3_Series_59", "D7_M3_Est_3_Peso_59");
        exercises.add(exercise29);

        WordGymItem exercise30 = new WordGymItem(OpaqueTokens.tokenEst60, R.string.est_60,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst60Url,
                R.string.Desc_est_60, "D7_M3_Est_3_Notas_60", "D7_M3_Est_3_Reps_60", "D7_M3_Est_3_Series_60", "D7_M3_Est_3_Peso_60");
        exercises.add(exercise30);

        WordGymItem exercise31 = new WordGymItem(OpaqueTokens.tokenEst61, R.string.est_61,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst61Url,
                R.string.Desc_est_61, "D7_M3_Est_3_Notas_61", "D7_M3_Est_3_Reps_61", "D7_M3_Est_3_Series_61", "D7_M3_Est_3_Peso_61");
        exercises.add(exercise31);

        WordGymItem exercise32 = new WordGymItem(OpaqueTokens.tokenEst62, R.string.est_62,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst62Url,
                R.string.Desc_est_62, "D7_M3_Est_3_Notas_62", "D7_M3_Est_3_Reps_62", "D7_M3_Est_3_Series_62", "D7_M3_Est_3_Peso_62");
        exercises.add(exercise32);

        WordGymItem exercise33 = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64, "D7_M3_Est_3_Notas_64", "D7_M3_Est_3_Reps_64", "D7_M3_Est_3_Series_64", "D7_M3_Est_3_Peso_64");
        exercises.add(exercise33);

        WordGymItem exercise34 = new WordGymItem(OpaqueTokens.tokenEst65, R.string.est_65,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst65Url,
                R.string.Desc_est_65, "D7_M3_Est_3_Notas_65", "D7_M3_Est_3_Reps_65", "D7_M3_Est_3_Series_65", "D7_M3_Est_3_Peso_65");
        exercises.add(exercise34);

        WordGymItem exercise35 = new WordGymItem(OpaqueTokens.tokenEst66, R.string.est_66,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst66Url,
                R.string.Desc_est_66, "D7_M3_Est_3_Notas_66", "D7_M3_Est_3_Reps_66", "D7_M3_Est_3_Series_66", "D7_M3_Est_3_Peso_66");
        exercises.add(exercise35);

        WordGymItem exercise36 = new WordGymItem(OpaqueTokens.tokenEst69, R.string.est_69,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst69Url,
                R.string.Desc_est_69, "D7_M3_Est_3_Notas_69", "D7_M3_Est_3_Reps_69", "D7_M3_Est_3_Series_69", "D7_M3_Est_3_Peso_69");
        exercises.add(exercise36);

        WordGymItem exercise37 = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75, "D7_M3_Est_3_Notas_75", "D7_M3_Est_3_Reps_75", "D7_M3_Est_3_Series_75", "D7_M3_Est_3_Peso_75");
        exercises.add(exercise37);

        WordGymItem exercise38 = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76, "D7_M3_Est_3_Notas_76", "D7_M3_Est_3_Reps_76", "D7_M3_Est_3_Series_76", "D7_M3_Est_3_Peso_76");
        exercises.add(exercise38);

        WordGymItem exercise39 = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77, "D7_M3_Est_3_Notas_77", "D7_M3_Est_3_Reps_77", "D7_M3_Est_3_Series_77", "D7_M3_Est_3_Peso_77");
        exercises.add(exercise39);

        WordGymItem exercise40 = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78, "D7_M3_Est_3_Notas_78", "D7_M3_Est_3_Reps_78", "D7_M3_Est_3_Series_78", "D7_M3_Est_3_Peso_78");
        exercises.add(exercise40);

        WordGymItem exercise41 = new WordGymItem(OpaqueTokens.tokenEst79, R.string.est_79,
                R.string.musculo_12,
                ExerciseGifUrls.gifEst79Url,
                R.string.Desc_est_79, "D7_M3_Est_3_Notas_79", "D7_M3_Est_3_Reps_79", "D7_M3_Est_3_Series_79", "D7_M3_Est_3_Peso_79");
        exercises.add(exercise41);

        // First entry of the second group, at position 41: its keys drop the Est_3 part and take
        // the number 30 rather than the 04 of its token and resources, so from here key numbers no
        // longer match resource names.
        WordGymItem exercise42 = new WordGymItem(OpaqueTokens.tokenZ04, R.string.z04,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ04Url,
                R.string.Desc_z04, "D7_M3_Notas_30", "D7_M3_Reps_30", "D7_M3_Series_30", "D7_M3_Peso_30");
        exercises.add(exercise42);

        WordGymItem exercise43 = new WordGymItem(OpaqueTokens.tokenZ05, R.string.z05,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ05Url,
                R.string.Desc_z05, "D7_M3_Notas_31", "D7_M3_Reps_31", "D7_M3_Series_31", "D7_M3_Peso_31");
        exercises.add(exercise43);

        WordGymItem exercise44 = new WordGymItem(OpaqueTokens.tokenZ06, R.string.z06,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ06Url,
                R.string.Desc_z06, "D7_M3_Notas_32", "D7_M3_Reps_32", "D7_M3_Series_32", "D7_M3_Peso_32");
        exercises.add(exercise44);

        WordGymItem exercise45 = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ08Url,
                R.string.Desc_z08, "D7_M3_Notas_33", "D7_M3_Reps_33", "D7_M3_Series_33", "D7_M3_Peso_33");
        exercises.add(exercise45);

        WordGymItem exercise46 = new WordGymItem(OpaqueTokens.tokenZ09, R.string.z09,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ09Url,
                R.string.Desc_z09, "D7_M3_Notas_34", "D7_M3_Reps_34", "D7_M3_Series_34", "D7_M3_Peso_34");
        exercises.add(exercise46);

        WordGymItem exercise47 = new WordGymItem(OpaqueTokens.tokenZ10, R.string.z10,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ10Url,
                R.string.Desc_z10, "D7_M3_Notas_35", "D7_M3_Reps_35", "D7_M3_Series_35", "D7_M3_Peso_35");
        exercises.add(exercise47);

        WordGymItem exercise48 = new WordGymItem(OpaqueTokens.tokenZ12, R.string.z12,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ12Url,
                R.string.Desc_z12, "D7_M3_Notas_36", "D7_M3_Reps_36", "D7_M3_Series_36", "D7_M3_Peso_36");
        exercises.add(exercise48);

        WordGymItem exercise49 = new WordGymItem(OpaqueTokens.tokenZ13, R.string.z13,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ13Url,
                R.string.Desc_z13, "D7_M3_Notas_37", "D7_M3_Reps_37", "D7_M3_Series_37", "D7_M3_Peso_37");
        exercises.add(exercise49);

        WordGymItem exercise50 = new WordGymItem(OpaqueTokens.tokenZ14, R.string.z14,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ14Url,
                R.string.Desc_z14, "D7_M3_Notas_38", "D7_M3_Reps_38", "D7_M3_Series_38", "D7_M3_Peso_38");
        exercises.add(exercise50);

        WordGymItem exercise51 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15, "D7_M3_Notas_39", "D7_M3_Reps_39", "D7_M3_Series_39", "D7_M3_Peso_39");
        exercises.add(exercise51);

        WordGymItem exercise52 = new WordGymItem(OpaqueTokens.tokenZ16, R.string.z16,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ16Url,
                R.string.Desc_z16, "D7_M3_Notas_40", "D7_M3_Reps_40", "D7_M3_Series_40", "D7_M3_Peso_40");
        exercises.add(exercise52);

        // Key number 41 here belongs to z20, while the first-group keys ending in 41 belong to
        // est_41; the two groups' keys differ in the Est_3 part, so the strings do not collide.
        WordGymItem exercise53 = new WordGymItem(OpaqueTokens.tokenZ20, R.string.z20,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ20Url,
                R.string.Desc_z20, "D7_M3_Notas_41", "D7_M3_Reps_41", "D7_M3_Series_41", "D7_M3_Peso_41");
        exercises.add(exercise53);

        WordGymItem exercise54 = new WordGymItem(OpaqueTokens.tokenZ33, R.string.z33,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ33Url,
                R.string.Desc_z33, "D7_M3_Notas_42", "D7_M3_Reps_42", "D7_M3_Series_42", "D7_M3_Peso_42");
        exercises.add(exercise54);

        WordGymItem exercise55 = new WordGymItem(OpaqueTokens.tokenZ39, R.string.z39,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ39Url,
                R.string.Desc_z39, "D7_M3_Notas_43", "D7_M3_Reps_43", "D7_M3_Series_43", "D7_M3_Peso_43");
        exercises.add(exercise55);

        WordGymItem exercise56 = new WordGymItem(OpaqueTokens.tokenZ45, R.string.z45,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ45Url,
                R.string.Desc_z45, "D7_M3_Notas_44", "D7_M3_Reps_44", "D7_M3_Series_44", "D7_M3_Peso_44");
        exercises.add(exercise56);

        WordGymItem exercise57 = new WordGymItem(OpaqueTokens.tokenZ46, R.string.z46,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ46Url,
                R.string.Desc_z46, "D7_M3_Notas_45", "D7_M3_Reps_45", "D7_M3_Series_45", "D7_M3_Peso_45");
        exercises.add(exercise57);

        WordGymItem exercise58 = new WordGymItem(OpaqueTokens.tokenZ47, R.string.z47,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ47Url,
                R.string.Desc_z47, "D7_M3_Notas_46", "D7_M3_Reps_46", "D7_M3_Series_46", "D7_M3_Peso_46");
        exercises.add(exercise58);

        WordGymItem exercise59 = new WordGymItem(OpaqueTokens.tokenZ48, R.string.z48,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ48Url,
                R.string.Desc_z48, "D7_M3_Notas_47", "D7_M3_Reps_47", "D7_M3_Series_47", "D7_M3_Peso_47");
        exercises.add(exercise59);

        WordGymItem exercise60 = new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ49Url,
                R.string.Desc_z49, "D7_M3_Notas_48", "D7_M3_Reps_48", "D7_M3_Series_48", "D7_M3_Peso_48");
        exercises.add(exercise60);

        WordGymItem exercise61 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ50Url,
                R.string.Desc_z50, "D7_M3_Notas_49", "D7_M3_Reps_49", "D7_M3_Series_49", "D7_M3_Peso_49");
        exercises.add(exercise61);

        WordGymItem exercise62 = new WordGymItem(OpaqueTokens.tokenZ51, R.string.z51,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ51Url,
                R.string.Desc_z51, "D7_M3_Notas_50", "D7_M3_Reps_50", "D7_M3_Series_50", "D7_M3_Peso_50");
        exercises.add(exercise62);

        WordGymItem exercise63 = new WordGymItem(OpaqueTokens.tokenZ53, R.string.z53,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ53Url,
                R.string.Desc_z53, "D7_M3_Notas_51", "D7_M3_Reps_51", "D7_M3_Series_51", "D7_M3_Peso_51");
        exercises.add(exercise63);

        WordGymItem exercise64 = new WordGymItem(OpaqueTokens.tokenZ62, R.string.z62,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ62Url,
                R.string.Desc_z62, "D7_M3_Notas_52", "D7_M3_Reps_52", "D7_M3_Series_52", "D7_M3_Peso_52");
        exercises.add(exercise64);

        WordGymItem exercise65 = new WordGymItem(OpaqueTokens.tokenZ65, R.string.z65,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ65Url,
                R.string.Desc_z65, "D7_M3_Notas_53", "D7_M3_Reps_53", "D7_M3_Series_53", "D7_M3_Peso_53");
        exercises.add(exercise65);

        WordGymItem exercise66 = new WordGymItem(OpaqueTokens.tokenZ66, R.string.z66,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ66Url,
                R.string.Desc_z66, "D7_M3_Notas_54", "D7_M3_Reps_54", "D7_M3_Series_54", "D7_M3_Peso_54");
        exercises.add(exercise66);

        WordGymItem exercise67 = new WordGymItem(OpaqueTokens.tokenZ67, R.string.z67,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ67Url,
                R.string.Desc_z67, "D7_M3_Notas_55", "D7_M3_Reps_55", "D7_M3_Series_55", "D7_M3_Peso_55");
        exercises.add(exercise67);

        WordGymItem exercise68 = new WordGymItem(OpaqueTokens.tokenZ68, R.string.z68,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ68Url,
                R.string.Desc_z68, "D7_M3_Notas_56", "D7_M3_Reps_56", "D7_M3_Series_56", "D7_M3_Peso_56");
        exercises.add(exercise68);

        WordGymItem exercise69 = new WordGymItem(OpaqueTokens.tokenZ69, R.string.z69,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ69Url,
                R.string.Desc_z69, "D7_M3_Notas_57", "D7_M3_Reps_57", "D7_M3_Series_57", "D7_M3_Peso_57");
        exercises.add(exercise69);

        WordGymItem exercise70 = new WordGymItem(OpaqueTokens.tokenZ70, R.string.z70,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ70Url,
                R.string.Desc_z70, "D7_M3_Notas_58", "D7_M3_Reps_58", "D7_M3_Series_58", "D7_M3_Peso_58");
        exercises.add(exercise70);

        WordGymItem exercise71 = new WordGymItem(OpaqueTokens.tokenZ71, R.string.z71,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ71Url,
                R.string.Desc_z71, "D7_M3_Notas_59", "D7_M3_Reps_59", "D7_M3_Series_59", "D7_M3_Peso_59");
        exercises.add(exercise71);

        WordGymItem exercise72 = new WordGymItem(OpaqueTokens.tokenZ72, R.string.z72,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ72Url,
                R.string.Desc_z72, "D7_M3_Notas_60", "D7_M3_Reps_60", "D7_M3_Series_60", "D7_M3_Peso_60");
        exercises.add(exercise72);

        WordGymItem exercise73 = new WordGymItem(OpaqueTokens.tokenZ74, R.string.z74,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ74Url,
                R.string.Desc_z74, "D7_M3_Notas_61", "D7_M3_Reps_61", "D7_M3_Series_61", "D7_M3_Peso_61");
        exercises.add(exercise73);

        WordGymItem exercise74 = new WordGymItem(OpaqueTokens.tokenZ76, R.string.z76,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ76Url,
                R.string.Desc_z76, "D7_M3_Notas_62", "D7_M3_Reps_62", "D7_M3_Series_62", "D7_M3_Peso_62");
        exercises.add(exercise74);

        WordGymItem exercise75 = new WordGymItem(OpaqueTokens.tokenZ77, R.string.z77,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ77Url,
                R.string.Desc_z77, "D7_M3_Notas_63", "D7_M3_Reps_63", "D7_M3_Series_63", "D7_M3_Peso_63");
        exercises.add(exercise75);

        WordGymItem exercise76 = new WordGymItem(OpaqueTokens.tokenZ78, R.string.z78,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ78Url,
                R.string.Desc_z78, "D7_M3_Notas_64", "D7_M3_Reps_64", "D7_M3_Series_64", "D7_M3_Peso_64");
        exercises.add(exercise76);

        WordGymItem exercise77 = new WordGymItem(OpaqueTokens.tokenZ79, R.string.z79,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ79Url,
                R.string.Desc_z79, "D7_M3_Notas_65", "D7_M3_Reps_65", "D7_M3_Series_65", "D7_M3_Peso_65");
        exercises.add(exercise77);

        WordGymItem exercise78 = new WordGymItem(OpaqueTokens.tokenZ82, R.string.z82,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ82Url,
                R.string.Desc_z82, "D7_M3_Notas_66", "D7_M3_Reps_66", "D7_M3_Series_66", "D7_M3_Peso_66");
        exercises.add(exercise78);

        WordGymItem exercise79 = new WordGymItem(OpaqueTokens.tokenZ84, R.string.z84,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ84Url,
                R.string.Desc_z84, "D7_M3_Notas_67", "D7_M3_Reps_67", "D7_M3_Series_67", "D7_M3_Peso_67");
        exercises.add(exercise79);

        WordGymItem exercise80 = new WordGymItem(OpaqueTokens.tokenZ85, R.string.z85,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ85Url,
                R.string.Desc_z85, "D7_M3_Notas_68", "D7_M3_Reps_68", "D7_M3_Series_68", "D7_M3_Peso_68");
        exercises.add(exercise80);

        WordGymItem exercise81 = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ87Url,
                R.string.Desc_z87, "D7_M3_Notas_69", "D7_M3_Reps_69", "D7_M3_Series_69", "D7_M3_Peso_69");
        exercises.add(exercise81);

        // Last entry, at position 81 and key number 70; exercises.size() is 82 after this method
        // returns.
        WordGymItem exercise82 = new WordGymItem(OpaqueTokens.tokenZ90, R.string.z90,
                R.string.musculo_12,
                ExerciseGifUrls.gifZ90Url,
                R.string.Desc_z90, "D7_M3_Notas_70", "D7_M3_Reps_70", "D7_M3_Series_70", "D7_M3_Peso_70");
        exercises.add(exercise82);

    }

    /**
     * Copies nine values of the tapped entry into the spWords file under fixed keys, then starts
     * WordActivity and offers the interstitial. position indexes exercises directly, so it must be
     * a valid adapter position; for example position 41 reads the z04 entry.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        WordGymItem item = exercises.get(position);
        int wordId = item.getId();
        int pos = item.getPartOfSpeech();
        String gif = item.getGif();
        int text = item.getText();
        String notas = item.getNote();
        String video = item.getVideo();
        // Getter names do not follow the keys: getDescription feeds reps, getPronunciation feeds
        // series and getExample feeds peso.
        String reps = item.getDescription();
        String series = item.getPronunciation();
        String peso = item.getExample();

        // A new editor per tap; each tap overwrites the previous tap's values for these nine keys.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", wordId);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", text);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously and returns after the file is updated, so the values are
        // stored before the next activity is started; its boolean result is ignored.
        prefsEditor.commit();

        // The intent carries no extras, so the keys written above are the only data from this tap
        // that leaves the fragment.
        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);
        // Called after startActivity has been requested; it shows nothing when any flag is set or
        // no ad has loaded.
        showInterstitialAd();
    }

    /**
     * Reads one boolean from the file returned by getPrefs, defaulting to false when the key is
     * absent; the body is the same as hasSubscriptionFlag.
     */
    public boolean hasPurchaseFlag(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Same lookup as hasPurchaseFlag; onCreateView and showInterstitialAd call it with the three
     * subscription keys from SubsActivity.
     */
    public boolean hasSubscriptionFlag(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Opens the flags file by name in private mode; requireActivity throws IllegalStateException
     * if the fragment is not attached, so both flag checks work only while attached.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Shows the interstitial ad only when no subscription or purchase is active
    private void showInterstitialAd() {
        // The same four checks as in onCreateView, negated and joined with and: the ad is
        // considered only when every flag is false. Example: a stored true under the purchase key
        // alone is enough to skip it.
        if (!hasSubscriptionFlag(SubsActivity.firstSubscriptionKey)
                && !hasSubscriptionFlag(SubsActivity.secondSubscriptionKey)
                && !hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey)
                && !hasPurchaseFlag(SubsActivity.purchaseKey)) {
            // interstitialAd is null until the load callback has delivered an ad and after a
            // failed load; getActivity is passed as the host for the full-screen ad.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
}
