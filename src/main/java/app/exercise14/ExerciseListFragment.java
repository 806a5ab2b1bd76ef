/*
 * Shows a one-column RecyclerView of exercise entries. When an entry is tapped, its fields are
 * written to the "spWords" preferences and WordActivity is opened. Banner and interstitial ads are
 * also managed here. Both are shown only while none of four boolean flags in a second preference
 * file is true. onCreateView does the setup in order: it loads the interstitial, sets the ad
 * container, posts the banner load, then wires the adapter to the list that populateExercises
 * fills. The pause, resume and destroy callbacks pass lifecycle events to the banner once it
 * exists.
 */
package app.exercise14;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import adapter.WordListAdapter1;

import app.model.WordGymItem;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseIds;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The adapter reports taps through onItemClick with an adapter position, and this class uses that
 * position directly as an index into exercises.
 */
public class ExerciseListFragment extends Fragment implements WordListAdapter1.ItemClickListener {

    /**
     * Holds the same list object as exercises, so entries added to that list are what the adapter
     * shows.
     */
    WordListAdapter1 adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter, filled once by populateExercises; the order of entries defines
     * the positions passed to onItemClick.
     */
    private List<WordGymItem> exercises;
    /**
     * Written on every tap so that WordActivity can read the chosen entry; opened in onCreateView,
     * so onItemClick depends on that having run.
     */
    private SharedPreferences wordPrefs;
    /**
     * Reassigned with a fresh editor on every click; no state is carried between clicks.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Stays null until the posted loadBannerAd runs, which is why each lifecycle callback checks
     * for null.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set only by the load callback in onCreateView; null while loading, after a failed load, or
     * if the load never completes.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;


    // Adaptive banner width in dp; falls back to the screen width while the container has no width yet.
    private AdSize buildAdSize() {
        // requireActivity and requireContext throw IllegalStateException when the fragment is
        // detached, so this must run while it is attached; adContainer must already be assigned.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0f) adWidthPixels = (float) outMetrics.widthPixels;
        // Converts pixels to dp with truncation; for example, a zero container width on a 1080 px
        // screen at density 2.625 gives 1080 / 2.625 = 411.43, so 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    private void loadBannerAd() {
        // Each call builds a new AdView; removeAllViews on the next line keeps the container
        // holding a single banner.
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The AdView is added to the container before its size is computed, but size and unit id
        // are both set before loadAd, as the SDK requires.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the callback only stores or clears interstitialAd, and showing
        // it is left to showInterstitialAd after a tap.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitial) {
                        interstitialAd = interstitial;
                    }
                });
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // RequestConfiguration is global to the SDK and applies to ad requests made after this
        // call, including the banner request posted below.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Must be assigned before the posted runnable runs, because loadBannerAd and buildAdSize
        // both use adContainer.
        adContainer = view.findViewById(R.id.ad_view_container);
        // Ads stay hidden once any purchase or subscription flag is stored.
        if (isPurchaseFlagSet(SubsActivity.firstPurchaseKey) || isPurchaseFlagSet(SubsActivity.secondPurchaseKey) || isPurchaseFlagSet(SubsActivity.thirdPurchaseKey) || isSubscriptionFlagSet(SubsActivity.subscriptionKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers the banner load until the container has been laid out, so getWidth
        // usually returns a real width; buildAdSize falls back to the screen width when it is
        // still zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        // Uses getActivity rather than requireActivity, so a detached fragment would fail here
        // with a NullPointerException instead of IllegalStateException.
        wordPrefs = getActivity().getSharedPreferences("spWords", Activity.MODE_PRIVATE);
        exercises = new ArrayList<>();
        recyclerView = view.findViewById(R.id.reciclador);
        // The adapter receives the empty list now; populateExercises fills it before the view is
        // returned, before RecyclerView first asks for the item count.
        adapter = new WordListAdapter1(getContext(), exercises);
        // Declares that adapter changes do not alter the RecyclerView's own size, letting it skip
        // relayout of itself on content changes.
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A GridLayoutManager with span count 1 lays items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        populateExercises();
        return view;
    }

    @Override
    public void onDestroy() {
        // adView can still be null if the view was torn down before the posted loadBannerAd ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and in onResume it is resumed after
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Appends 56 entries, all with R.string.musculo_6, in a fixed order that becomes the tap
     * positions. The first 14 use key strings of the form "D1_M4_Est_5_<field>_NN", where NN
     * matches the id suffix. The remaining 42 use "D1_M6_<field>_NN", where NN counts from 15 to
     * 56. Each entry's four key strings follow the same pattern, so new entries must keep both the
     * pattern and unique numbers.
     */
    private void populateExercises() {
        WordGymItem item = new WordGymItem(ExerciseIds.idEst07, R.string.est_07, R.string.musculo_6, ExerciseGifUrls.gifEst07Url, R.string.Desc_est_07, "D1_M4_Est_5_Notas_07", "D1_M4_Est_5_Reps_07","D1_M4_Est_5_Series_07","D1_M4_Est_5_Peso_07");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst28, R.string.est_28, R.string.musculo_6, ExerciseGifUrls.gifEst28Url, R.string.Desc_est_28, "D1_M4_Est_5_Notas_28", "D1_M4_Est_5_Reps_28","D1_M4_Est_5_Series_28","D1_M4_Est_5_Peso_28");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst29, R.string.est_29, R.string.musculo_6, ExerciseGifUrls.gifEst29Url, R.string.Desc_est_29, "D1_M4_Est_5_Notas_29", "D1_M4_Est_5_Reps_29","D1_M4_Est_5_Series_29","D1_M4_Est_5_Peso_29");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst33, R.string.est_33, R.string.musculo_6, ExerciseGifUrls.gifEst33Url, R.string.Desc_est_33, "D1_M4_Est_5_Notas_33", "D1_M4_Est_5_Reps_33","D1_M4_Est_5_Series_33","D1_M4_Est_5_Peso_33");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst34, R.string.est_34, R.string.musculo_6, ExerciseGifUrls.gifEst34Url, R.string.Desc_est_34, "D1_M4_Est_5_Notas_34", "D1_M4_Est_5_Reps_34","D1_M4_Est_5_Series_34","D1_M4_Est_5_Peso_34");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst35, R.string.est_35, R.string.musculo_6, ExerciseGifUrls.gifEst35Url, R.string.Desc_est_35, "D1_M4_Est_5_Notas_35", "D1_M4_Est_5_Reps_35","D1_M4_Est_5_Series_35","D1_M4_Est_5_Peso_35");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst36, R.string.est_36, R.string.musculo_6, ExerciseGifUrls.gifEst36Url, R.string.Desc_est_36, "D1_M4_Est_5_Notas_36", "D1_M4_Est_5_Reps_36","D1_M4_Est_5_Series_36","D1_M4_Est_5_Peso_36");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst37, R.string.est_37, R.string.musculo_6, ExerciseGifUrls.gifEst37Url, R.string.Desc_est_37, "D1_M4_Est_5_Notas_37", "D1_M4_Est_5_Reps_37","D1_M4_Est_5_Series_37","D1_M4_Est_5_Peso_37");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst38, R.string.est_38, R.string.musculo_6, ExerciseGifUrls.gifEst38Url, R.string.Desc_est_38, "D1_M4_Est_5_Notas_38", "D1_M4_Est_5_Reps_38","D1_M4_Est_5_Series_38","D1_M4_Est_5_Peso_38");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst43, R.string.est_43, R.string.musculo_6, ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43, "D1_M4_Est_5_Notas_43", "D1_M4_Est_5_Reps_43","D1_M4_Est_5_Series_43","D1_M4_Est_5_Peso_43");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst44, R.string.est_44, R.string.musculo_6, ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44, "D1_M4_Est_5_Notas_44", "D1_M4_Est_5_Reps_44","D1_M4_Est_5_Series_44","D1_M4_Est_5_Peso_44");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst56, R.string.est_56, R.string.musculo_6, ExerciseGifUrls.gifEst56Url, R.string.Desc_est_56, "D1_M4_Est_5_Notas_56", "D1_M4_Est_5_Reps_56","D1_M4_Est_5_Series_56","D1_M4_Est_5_Peso_56");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst57, R.string.est_57, R.string.musculo_6, ExerciseGifUrls.gifEst57Url, R.string.Desc_est_57, "D1_M4_Est_5_Notas_57", "D1_M4_Est_5_Reps_57","D1_M4_Est_5_Series_57","D1_M4_Est_5_Peso_57");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idEst63, R.string.est_63, R.string.musculo_6, ExerciseGifUrls.gifEst63Url, R.string.Desc_est_63, "D1_M4_Est_5_Notas_63", "D1_M4_Est_5_Reps_63","D1_M4_Est_5_Series_63","D1_M4_Est_5_Peso_63");
        exercises.add(item);
        // The key scheme changes here; the numeric suffix is a running counter starting at 15, not
        // the id suffix (z01 gets 15, z07 gets 16).
        item = new WordGymItem(ExerciseIds.idZ01, R.string.z01, R.string.musculo_6, ExerciseGifUrls.gifZ01Url, R.string.Desc_z01, "D1_M6_Notas_15", "D1_M6_Reps_15","D1_M6_Series_15","D1_M6_Peso_15");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ07, R.string.z07, R.string.musculo_6, ExerciseGifUrls.gifZ07Url, R.string.Desc_z07, "D1_M6_Notas_16", "D1_M6_Reps_16","D1_M6_Series_16","D1_M6_Peso_16");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ15, R.string.z15, R.string.musculo_6, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D1_M6_Notas_17", "D1_M6_Reps_17","D1_M6_Series_17","D1_M6_Peso_17");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ19, R.string.z19, R.string.musculo_6, ExerciseGifUrls.gifZ19Url, R.string.Desc_z19, "D1_M6_Notas_18", "D1_M6_Reps_18","D1_M6_Series_18","D1_M6_Peso_18");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ22, R.string.z22, R.string.musculo_6, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D1_M6_Notas_19", "D1_M6_Reps_19","D1_M6_Series_19","D1_M6_Peso_19");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ32, R.string.z32, R.string.musculo_6, ExerciseGifUrls.gifZ32Url, R.string.Desc_z32, "D1_M6_Notas_20", "D1_M6_Reps_20","D1_M6_Series_20","D1_M6_Peso_20");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ34, R.string.z34, R.string.musculo_6, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D1_M6_Notas_21", "D1_M6_Reps_21","D1_M6_Series_21","D1_M6_Peso_21");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ41, R.string.z41, R.string.musculo_6, ExerciseGifUrls.gifZ41Url, R.string.Desc_z41, "D1_M6_Notas_22", "D1_M6_Reps_22","D1_M6_Series_22","D1_M6_Peso_22");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ42, R.string.z42, R.string.musculo_6, ExerciseGifUrls.gifZ42Url, R.string.Desc_z42, "D1_M6_Notas_23", "D1_M6_Reps_23","D1_M6_Series_23","D1_M6_Peso_23");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ43, R.string.z43, R.string.musculo_6, ExerciseGifUrls.gifZ43Url, R.string.Desc_z43, "D1_M6_Notas_24", "D1_M6_Reps_24","D1_M6_Series_24","D1_M6_Peso_24");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ44, R.string.z44, R.string.musculo_6, ExerciseGifUrls.gifZ44Url, R.string.Desc_z44, "D1_M6_Notas_25", "D1_M6_Reps_25","D1_M6_Series_25","D1_M6_Peso_25");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ48, R.string.z48, R.string.musculo_6, ExerciseGifUrls.gifZ48Url, R.string.Desc_z48, "D1_M6_Notas_26", "D1_M6_Reps_26","D1_M6_Series_26","D1_M6_Peso_26");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ49, R.string.z49, R.string.musculo_6, ExerciseGifUrls.gifZ49Url, R.string.Desc_z49, "D1_M6_Notas_27", "D1_M6_Reps_27","D1_M6_Series_27","D1_M6_Peso_27");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ52, R.string.z52, R.string.musculo_6, ExerciseGifUrls.gifZ52Url, R.string.Desc_z52, "D1_M6_Notas_28", "D1_M6_Reps_28","D1_M6_Series_28", "D1_M6_Peso_28");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ53, R.string.z53, R.string.musculo_6, ExerciseGifUrls.gifZ53Url, R.string.Desc_z53, "D1_M6_Notas_29", "D1_M6_Reps_29","D1_M6_Series_29", "D1_M6_Peso_29");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ54, R.string.z54, R.string.musculo_6, ExerciseGifUrls.gifZ54Url, R.string.Desc_z54, "D1_M6_Notas_30", "D1_M6_Reps_30","D1_M6_Series_30","D1_M6_Peso_30");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ56, R.string.z56, R.string.musculo_6, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D1_M6_Notas_31", "D1_M6_Reps_31","D1_M6_Series_31","D1_M6_Peso_31");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ57, R.string.z57, R.string.musculo_6, ExerciseGifUrls.gifZ57Url, R.string.Desc_z57, "D1_M6_Notas_32", "D1_M6_Reps_32","D1_M6_Series_32","D1_M6_Peso_32");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ59, R.string.z59, R.string.musculo_6, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D1_M6_Notas_33", "D1_M6_Reps_33","D1_M6_Series_33","D1_M6_Peso_33");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ60, R.string.z60, R.string.musculo_6, ExerciseGifUrls.gifZ60Url, R.string.Desc_z60, "D1_M6_Notas_34", "D1_M6_Reps_34","D1_M6_Series_34","D1_M6_Peso_34");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ61, R.string.z61, R.string.musculo_6, ExerciseGifUrls.gifZ61Url, R.string.Desc_z61, "D1_M6_Notas_35", "D1_M6_Reps_35","D1_M6_Series_35","D1_M6_Peso_35");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ63, R.string.z63, R.string.musculo_6, ExerciseGifUrls.gifZ63Url, R.string.Desc_z63, "D1_M6_Notas_36", "D1_M6_Reps_36","D1_M6_Series_36","D1_M6_Peso_36");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ64, R.string.z64, R.string.musculo_6, ExerciseGifUrls.gifZ64Url, R.string.Desc_z64, "D1_M6_Notas_37", "D1_M6_Reps_37","D1_M6_Series_37","D1_M6_Peso_37");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ73, R.string.z73, R.string.musculo_6, ExerciseGifUrls.gifZ73Url, R.string.Desc_z73, "D1_M6_Notas_38", "D1_M6_Reps_38","D1_M6_Series_38","D1_M6_Peso_38");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ75, R.string.z75, R.string.musculo_6, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D1_M6_Notas_39", "D1_M6_Reps_39","D1_M6_Series_39","D1_M6_Peso_39");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ79, R.string.z79, R.string.musculo_6, ExerciseGifUrls.gifZ79Url, R.string.Desc_z79, "D1_M6_Notas_40", "D1_M6_Reps_40","D1_M6_Series_40","D1_M6_Peso_40");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ83, R.string.z83, R.string.musculo_6, ExerciseGifUrls.gifZ83Url, R.string.Desc_z83, "D1_M6_Notas_41", "D1_M6_Reps_41","D1_M6_Series_41","D1_M6_Peso_41");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ92, R.string.z92, R.string.musculo_6, ExerciseGifUrls.gifZ92Url, R.string.Desc_z92, "D1_M6_Notas_42", "D1_M6_Reps_42","D1_M6_Series_42","D1_M6_Peso_42");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ93, R.string.z93, R.string.musculo_6, ExerciseGifUrls.gifZ93Url, R.string.Desc_z93, "D1_M6_Notas_43", "D1_M6_Reps_43","D1_M6_Series_43","D1_M6_Peso_43");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ94, R.string.z94, R.string.musculo_6, ExerciseGifUrls.gifZ94Url, R.string.Desc_z94, "D1_M6_Notas_44", "D1_M6_Reps_44","D1_M6_Series_44","D1_M6_Peso_44");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ95, R.string.z95, R.string.musculo_6, ExerciseGifUrls.gifZ95Url, R.string.Desc_z95, "D1_M6_Notas_45", "D1_M6_Reps_45","D1_M6_Series_45","D1_M6_Peso_45");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ96, R.string.z96, R.string.musculo_6, ExerciseGifUrls.gifZ96Url, R.string.Desc_z96, "D1_M6_Notas_46", "D1_M6_Reps_46","D1_M6_Series_46","D1_M6_Peso_46");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ97, R.string.z97, R.string.musculo_6, ExerciseGifUrls.gifZ97Url, R.string.Desc_z97, "D1_M6_Notas_47", "D1_M6_Reps_47","D1_M6_Series_47","D1_M6_Peso_47");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ98, R.string.z98, R.string.musculo_6, ExerciseGifUrls.gifZ98Url, R.string.Desc_z98, "D1_M6_Notas_48", "D1_M6_Reps_48","D1_M6_Series_48","D1_M6_Peso_48");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ99, R.string.z99, R.string.musculo_6, ExerciseGifUrls.gifZ99Url, R.string.Desc_z99, "D1_M6_Notas_49", "D1_M6_Reps_49","D1_M6_Series_49","D1_M6_Peso_49");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ100, R.string.z100, R.string.musculo_6, ExerciseGifUrls.gifZ100Url, R.string.Desc_z100, "D1_M6_Notas_50", "D1_M6_Reps_50","D1_M6_Series_50","D1_M6_Peso_50");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ101, R.string.z101, R.string.musculo_6, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D1_M6_Notas_51", "D1_M6_Reps_51","D1_M6_Series_51","D1_M6_Peso_51");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ102, R.string.z102, R.string.musculo_6, ExerciseGifUrls.gifZ102Url, R.string.Desc_z102, "D1_M6_Notas_52", "D1_M6_Reps_52","D1_M6_Series_52","D1_M6_Peso_52");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ103, R.string.z103, R.string.musculo_6, ExerciseGifUrls.gifZ103Url, R.string.Desc_z103, "D1_M6_Notas_53", "D1_M6_Reps_53","D1_M6_Series_53","D1_M6_Peso_53");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ104, R.string.z104, R.string.musculo_6, ExerciseGifUrls.gifZ104Url, R.string.Desc_z104, "D1_M6_Notas_54", "D1_M6_Reps_54","D1_M6_Series_54","D1_M6_Peso_54");
        exercises.add(item);
        item = new WordGymItem(ExerciseIds.idZ105, R.string.z105, R.string.musculo_6, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D1_M6_Notas_55", "D1_M6_Reps_55","D1_M6_Series_55","D1_M6_Peso_55");
        exercises.add(item);
        // Last entry, at position 55; an entry appended after it takes the next position and,
        // under this scheme, suffix 57.
        item = new WordGymItem(ExerciseIds.idZ106, R.string.z106, R.string.musculo_6, ExerciseGifUrls.gifZ106Url, R.string.Desc_z106, "D1_M6_Notas_56", "D1_M6_Reps_56","D1_M6_Series_56","D1_M6_Peso_56");
        exercises.add(item);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Assumes position is a valid index supplied by the adapter (0 to 55); any other value
        // throws IndexOutOfBoundsException.
        WordGymItem exercise = exercises.get(position);
        int id = exercise.getId();
        int partOfSpeech = exercise.getPartOfSpeech();
        String gif = exercise.getGif();
        int text = exercise.getText();
        String note = exercise.getNote();
        String video = exercise.getVideo();
        String description = exercise.getDescription();
        String example1 = exercise.getPronunciation();
        String example2 = exercise.getExample();
        // A new editor is taken for each tap, and every key below is overwritten, so no value from
        // an earlier tap survives under these keys.
        prefsEditor = wordPrefs.edit();
        // The keys "word", "pos", "gif", "texto", "notas" and "video" are the contract with the
        // reader of "spWords"; renaming one here breaks that reader.
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", partOfSpeech);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", text);
        prefsEditor.putString("notas", note);
        prefsEditor.putString("video", video);
        // The getter-to-key pairing is fixed here: getDescription goes under "reps", getPronunciation
        // under "series" and getExample under "peso". Any reader of "spWords" must use these same
        // key names.
        prefsEditor.putString("reps", description);
        prefsEditor.putString("series", example1);
        prefsEditor.putString("peso", example2);
        // commit writes synchronously before the activity starts, so WordActivity sees the new
        // values; its boolean result is ignored.
        prefsEditor.commit();
        Intent word = new Intent(getContext(), WordActivity.class);
        // The interstitial is requested right after startActivity, within the same click handling.
        startActivity(word);
        showInterstitialAd();
    }

    /**
     * Purchase and subscription flags live in a preference file separate from "spWords"; both flag
     * checks read from here.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so a user with no stored flag is treated as not subscribed.
     */
    public boolean isSubscriptionFlagSet(String flag) {
        return getPreferences().getBoolean(flag, false);
    }

    /**
     * Same lookup as isSubscriptionFlagSet, so the two methods differ only in which key the caller
     * passes.
     */
    public boolean isPurchaseFlagSet(String flag) {
        return getPreferences().getBoolean(flag, false);
    }

    private void showInterstitialAd() {
        // Uses the same four-flag test as the banner visibility check in onCreateView; if any flag
        // is true, nothing is shown.
        if (!this.isPurchaseFlagSet(SubsActivity.firstPurchaseKey) && !this.isPurchaseFlagSet(SubsActivity.secondPurchaseKey) && !this.isPurchaseFlagSet(SubsActivity.thirdPurchaseKey) && !this.isSubscriptionFlagSet(SubsActivity.subscriptionKey)) {
            // interstitialAd is null while the load is pending or after it failed, and in both
            // cases the tap just opens WordActivity.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
}
