/*
 * Shows a fixed, single-column list of 56 exercises and, when one is tapped, saves that exercise's
 * data to a preferences file and opens WordActivity. It also runs two kinds of ads. An adaptive
 * banner is sized from its container's width and loaded after the container is laid out. An
 * interstitial is loaded when the view is created and shown after a tap, unless any of four
 * boolean purchase or subscription flags is true in the private preferences that getPrefs opens.
 * Three pieces of state tie the flow together: the exercises list, whose index is the adapter
 * position passed to onItemClick; the interstitialAd field, which the load callback sets later;
 * and adContainer, which must be assigned before the posted banner load runs.
 */
package app.routine;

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

import adapter.FavouriteWordsAdapter4;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own adapter click listener, so every tap comes back to onItemClick with the row
 * position, and that position is used directly as an index into exercises.
 */
public class ExerciseListFragment2 extends Fragment implements FavouriteWordsAdapter4.OnItemClickListener {
    /**
     * Holds the 56 items in display order, filled once by loadExercises; onItemClick reads it by
     * position, so any change to the order changes which item a given row opens.
     */
    private List<WordGymItem> exercises;

    private RecyclerView recyclerView;
    /**
     * Created in onCreateView over the exercises list and registered with this fragment as its
     * click listener.
     */
    FavouriteWordsAdapter4 adapter;

    /**
     * Holds the preferences file named spWords, where onItemClick writes the tapped exercise; it
     * is null until onCreateView runs.
     */
    private SharedPreferences wordPrefs;
    /**
     * Reassigned with a new editor on every tap; it is not kept for later use.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Holds the banner's parent view; it is assigned in onCreateView and read by getAdSize and
     * loadBannerAd, so both must run after that assignment.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the posted loadBannerAd runs, which is why the lifecycle callbacks check it
     * before forwarding.
     */
    private AdView adView;


    /**
     * Converts the container width from pixels to density-independent units and asks the SDK for
     * an anchored adaptive banner of that width. For example, a 1080 px wide container at density
     * 2.625 gives 411.43, which the int cast truncates to 411.
     */
    private AdSize getAdSize() {
        // Reads the default display's metrics only to get the density and a fallback width; it
        // needs an attached activity, because requireActivity throws otherwise.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // A view that has not been laid out yet reports width 0, so the full screen width in
        // pixels is used instead, giving a full-width banner.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates toward zero, so the requested width is never larger than the space
        // that was measured.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this width and the current orientation; a rotation
        // later does not resize a banner that has already loaded.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Opens the app-private preferences file that holds the purchase and subscription flags; both
     * flag readers go through this, so they read the same file.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView, puts it as the only child of the container, sizes it and starts
     * loading it. It runs from the runnable posted in onCreateView, so the container has usually
     * been measured by then.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first means a repeated call replaces the old banner view instead
        // of stacking a second one beside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view has been added, using the container's current width;
        // the ad size has to be set before loadAd is called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Set from the load callback, which runs some time after onCreateView, and set to null when
     * loading fails; a tap that comes before loading finishes finds it null and shows nothing.
     */
    private InterstitialAd interstitialAd;
    // Shows the interstitial ad only when no purchase flag is set
    private void showInterstitialAd() {
        // All four flags must be false for the ad to be shown; a missing key counts as false, so a
        // user with no stored flags sees the ad.
        if (!hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) &&
                !hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) &&
                !hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey) &&
                !hasBoughtFlag(SubsActivity.purchaseKey)) {
            // The guard covers a load that is still pending or has failed; when it is null, the
            // tap just goes on with no ad.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    // Reads a purchase flag from the shared preferences
    public boolean hasBoughtFlag(String flagName) {
        // A key that is absent yields false through the default argument, so only an explicitly
        // stored true counts as a purchase.
        return getPrefs().getBoolean(flagName, false);
    }
    // Reads a subscription flag from the shared preferences
    public boolean hasSubscriptionFlag(String flagName) {
        // Does exactly the same read as hasBoughtFlag on the same file; the two names only
        // separate the calls by intent.
        return getPrefs().getBoolean(flagName, false);
    }

    /**
     * Inflates the layout, starts both ad flows, hides or shows the banner area according to the
     * stored flags, then wires the RecyclerView and fills its list. The order matters: adContainer
     * must be assigned before the posted banner runnable executes, and wordPrefs must be set
     * before any row can be tapped.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        //Inflate the layout for this fragment
        View vistaRutinaEjercicio = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Admob 1 - Initialize the Mobile Ads SDK
        MobileAds.initialize(getContext(), (InitializationStatus initializationStatus) -> {});
        // The interstitial request is issued here, before the request configuration below is
        // applied, and its result arrives later through the callback.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Keeps the loaded ad so that showInterstitialAd can display it on a later
                        // tap.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clears any earlier ad so that showInterstitialAd sees null and skips
                        // showing.
                        interstitialAd = null;
                    }
                });




        // Writes the SDK version to the debug log under the tag MyActivity.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initializes the SDK again with the non-null context, then sets a global request
        // configuration that applies to ad requests made from this point on, such as the banner
        // request in the posted runnable.
        MobileAds.initialize(requireContext(), (InitializationStatus initializationStatus) -> {});
        // Set the test devices
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // Devices whose ids are in this list get test ads from requests made after the
        // configuration is set.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration is global to the SDK, so it also affects ad requests made from other
        // screens afterwards.
        MobileAds.setRequestConfiguration(configuration);
        // END Admob 1 - Initialize the Mobile Ads SDK

        adContainer = vistaRutinaEjercicio.findViewById(R.id.ad_view_container);

        // Any single true flag among the three subscriptions and the one purchase hides the banner
        // area with GONE, so it takes no layout space; otherwise it is made visible. This is the
        // same four-flag test that showInterstitialAd uses, written in inverted form.
        if (hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) ||
                hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) ||
                hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey) ||
                hasBoughtFlag(SubsActivity.purchaseKey)) {
            // GONE collapses the container to zero size, which means getAdSize would read a width
            // of 0 and fall back to the screen width.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers the banner load until the container has been attached and measured, so
        // getAdSize can read its real width. The post is queued in both branches above, whatever
        // visibility was set.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Opens the preferences file that onItemClick writes the tapped exercise into; getActivity
        // is non-null while the view is being created.
        wordPrefs = getActivity().getSharedPreferences ("spWords", Context.MODE_PRIVATE);

        // A new empty list on each view creation, so recreating the view does not add duplicate
        // items to an old list.
        exercises = new ArrayList<>();

        recyclerView = vistaRutinaEjercicio.findViewById(R.id.reciclador);


        // The adapter is given this same list object, which loadExercises fills below before the
        // view is returned.
        adapter = new FavouriteWordsAdapter4(getContext(), exercises);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        // Routes row taps to onItemClick on this fragment.
        adapter.setOnItemClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);


        // Filled after the adapter is attached but before the view is returned, so the first
        // layout pass already has all 56 items.
        loadExercises();

        return vistaRutinaEjercicio;
    }

    // Lifecycle callbacks forward to the banner ad
    @Override
    public void onDestroy() {
        // adView is still null if the posted loadBannerAd never ran, for example when the fragment
        // is destroyed before that runnable executes.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, while the view is still fully active.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resumes first, and the banner is resumed after it, the reverse of the
        // order used in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // Fills the exercise list shown in the routine
    private void loadExercises() {
        // Each item is built from an entry in OpaqueTokens, three string resources, a GIF URL from
        // ExerciseGifUrls, and four fixed strings that differ per exercise only by their numeric
        // suffix. Every item in this method uses the same musculo_6 resource as its third
        // argument.
        WordGymItem item = new WordGymItem(
                OpaqueTokens.tokenEst07,
                R.string.est_07,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst07Url,
                R.string.Desc_est_07,
                "D4_M4_Est_5_Notas_07",
                "D4_M4_Est_5_Reps_07",
                "D4_M4_Est_5_Series_07",
                "D4_M4_Est_5_Peso_07"
        );
        // The first add takes index 0, so the first row (est_07) maps to position 0 in
        // onItemClick.
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst28,
                R.string.est_28,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst28Url,
                R.string.Desc_est_28,
                "D4_M4_Est_5_Notas_28",
                "D4_M4_Est_5_Reps_28",
                "D4_M4_Est_5_Series_28",
                "D4_M4_Est_5_Peso_28"
        );
        // The add order here is the display order; inserting an item shifts the position of every
        // item after it.
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst29,
                R.string.est_29,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst29Url,
                R.string.Desc_est_29,
                "D4_M4_Est_5_Notas_29",
                "D4_M4_Est_5_Reps_29",
                "D4_M4_Est_5_Series_29",
                "D4_M4_Est_5_Peso_29"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst33,
                R.string.est_33,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst33Url,
                R.string.Desc_est_33,
                "D4_M4_Est_5_Notas_33",
                "D4_M4_Est_5_Reps_33",
                "D4_M4_Est_5_Series_33",
                "D4_M4_Est_5_Peso_33"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst34,
                R.string.est_34,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst34Url,
                R.string.Desc_est_34,
                "D4_M4_Est_5_Notas_34",
                "D4_M4_Est_5_Reps_34",
                "D4_M4_Est_5_Series_34",
                "D4_M4_Est_5_Peso_34"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst35,
                R.string.est_35,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst35Url,
                R.string.Desc_est_35,
                "D4_M4_Est_5_Notas_35",
                "D4_M4_Est_5_Reps_35",
                "D4_M4_Est_5_Series_35",
                "D4_M4_Est_5_Peso_35"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst36,
                R.string.est_36,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst36Url,
                R.string.Desc_est_36,
                "D4_M4_Est_5_Notas_36",
                "D4_M4_Est_5_Reps_36",
                "D4_M4_Est_5_Series_36",
                "D4_M4_Est_5_Peso_36"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst37,
                R.string.est_37,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst37Url,
                R.string.Desc_est_37,
                "D4_M4_Est_5_Notas_37",
                "D4_M4_Est_5_Reps_37",
                "D4_M4_Est_5_Series_37",
                "D4_M4_Est_5_Peso_37"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst38,
                R.string.est_38,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst38Url,
                R.string.Desc_est_38,
                "D4_M4_Est_5_Notas_38",
                "D4_M4_Est_5_Reps_38",
                "D4_M4_Est_5_Series_38",
                "D4_M4_Est_5_Peso_38"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst43,
                R.string.est_43,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst43Url,
                R.string.Desc_est_43,
                "D4_M4_Est_5_Notas_43",
                "D4_M4_Est_5_Reps_43",
                "D4_M4_Est_5_Series_43",
                "D4_M4_Est_5_Peso_43"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst44,
                R.string.est_44,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst44Url,
                R.string.Desc_est_44,
                "D4_M4_Est_5_Notas_44",
                "D4_M4_Est_5_Reps_44",
                "D4_M4_Est_5_Series_44",
                "D4_M4_Est_5_Peso_44"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst56,
                R.string.est_56,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst56Url,
                R.string.Desc_est_56,
                "D4_M4_Est_5_Notas_56",
                "D4_M4_Est_5_Reps_56",
                "D4_M4_Est_5_Series_56",
                "D4_M4_Est_5_Peso_56"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst57,
                R.string.est_57,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst57Url,
                R.string.Desc_est_57,
                "D4_M4_Est_5_Notas_57",
                "D4_M4_Est_5_Reps_57",
                "D4_M4_Est_5_Series_57",
                "D4_M4_Est_5_Peso_57"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenEst63,
                R.string.est_63,
                R.string.musculo_6,
                ExerciseGifUrls.gifEst63Url,
                R.string.Desc_est_63,
                "D4_M4_Est_5_Notas_63",
                "D4_M4_Est_5_Reps_63",
                "D4_M4_Est_5_Series_63",
                "D4_M4_Est_5_Peso_63"
        );
        exercises.add(item);

        // From this item on, the four trailing strings switch to the D4_M6 pattern, with suffixes
        // counting up from 15. This item is the fifteenth added, so it sits at position 14:
        // tapping that row writes the strings ending in _15.
        item = new WordGymItem(
                OpaqueTokens.tokenZ01,
                R.string.z01,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ01Url,
                R.string.Desc_z01,
                "D4_M6_Notas_15",
                "D4_M6_Reps_15",
                "D4_M6_Series_15",
                "D4_M6_Peso_15"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ07,
                R.string.z07,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ07Url,
                R.string.Desc_z07,
                "D4_M6_Notas_16",
                "D4_M6_Reps_16",
                "D4_M6_Series_16",
                "D4_M6_Peso_16"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ15,
                R.string.z15,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15,
                "D4_M6_Notas_17",
                "D4_M6_Reps_17",
                "D4_M6_Series_17",
                "D4_M6_Peso_17"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ19,
                R.string.z19,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ19Url,
                R.string.Desc_z19,
                "D4_M6_Notas_18",
                "D4_M6_Reps_18",
                "D4_M6_Series_18",
                "D4_M6_Peso_18"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ22,
                R.string.z22,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ22Url,
                R.string.Desc_z22,
                "D4_M6_Notas_19",
                "D4_M6_Reps_19",
                "D4_M6_Series_19",
                "D4_M6_Peso_19"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ32,
                R.string.z32,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ32Url,
                R.string.Desc_z32,
                "D4_M6_Notas_20",
                "D4_M6_Reps_20",
                "D4_M6_Series_20",
                "D4_M6_Peso_20"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ34,
                R.string.z34,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,
                "D4_M6_Notas_21",
                "D4_M6_Reps_21",
                "D4_M6_Series_21",
                "D4_M6_Peso_21"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ41,
                R.string.z41,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ41Url,
                R.string.Desc_z41,
                "D4_M6_Notas_22",
                "D4_M6_Reps_22",
                "D4_M6_Series_22",
                "D4_M6_Peso_22"
        );
        // The D4_M6 suffix is always the item's position plus one; here, position 21 carries
        // suffix 22.
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ42,
                R.string.z42,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ42Url,
                R.string.Desc_z42,
                "D4_M6_Notas_23",
                "D4_M6_Reps_23",
                "D4_M6_Series_23",
                "D4_M6_Peso_23"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ43,
                R.string.z43,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ43Url,
                R.string.Desc_z43,
                "D4_M6_Notas_24",
                "D4_M6_Reps_24",
                "D4_M6_Series_24",
                "D4_M6_Peso_24"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ44,
                R.string.z44,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ44Url,
                R.string.Desc_z44,
                "D4_M6_Notas_25",
                "D4_M6_Reps_25",
                "D4_M6_Series_25",
                "D4_M6_Peso_25"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ48,
                R.string.z48,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ48Url,
                R.string.Desc_z48,
                "D4_M6_Notas_26",
                "D4_M6_Reps_26",
                "D4_M6_Series_26",
                "D4_M6_Peso_26"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ49,
                R.string.z49,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ49Url,
                R.string.Desc_z49,
                "D4_M6_Notas_27",
                "D4_M6_Reps_27",
                "D4_M6_Series_27",
                "D4_M6_Peso_27"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ52,
                R.string.z52,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ52Url,
                R.string.Desc_z52,
                "D4_M6_Notas_28",
                "D4_M6_Reps_28",
                "D4_M6_Series_28",
                "D4_M6_Peso_28"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ53,
                R.string.z53,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ53Url,
                R.string.Desc_z53,
                "D4_M6_Notas_29",
                "D4_M6_Reps_29",
                "D4_M6_Series_29",
                "D4_M6_Peso_29"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ54,
                R.string.z54,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ54Url,
                R.string.Desc_z54,
                "D4_M6_Notas_30",
                "D4_M6_Reps_30",
                "D4_M6_Series_30",
                "D4_M6_Peso_30"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ56,
                R.string.z56,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ56Url,
                R.string.Desc_z56,
                "D4_M6_Notas_31",
                "D4_M6_Reps_31",
                "D4_M6_Series_31",
                "D4_M6_Peso_31"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ57,
                R.string.z57,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ57Url,
                R.string.Desc_z57,
                "D4_M6_Notas_32",
                "D4_M6_Reps_32",
                "D4_M6_Series_32",
                "D4_M6_Peso_32"
        );
        // Position 31 carries suffix 32, which fits the rule that each D4_M6 suffix is one more
        // than the item's position.
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ59,
                R.string.z59,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ59Url,
                R.string.Desc_z59,
                "D4_M6_Notas_33",
                "D4_M6_Reps_33",
                "D4_M6_Series_33",
                "D4_M6_Peso_33"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ60,
                R.string.z60,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ60Url,
                R.string.Desc_z60,
                "D4_M6_Notas_34",
                "D4_M6_Reps_34",
                "D4_M6_Series_34",
                "D4_M6_Peso_34"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ61,
                R.string.z61,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ61Url,
                R.string.Desc_z61,
                "D4_M6_Notas_35",
                "D4_M6_Reps_35",
                "D4_M6_Series_35",
                "D4_M6_Peso_35"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ63,
                R.string.z63,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ63Url,
                R.string.Desc_z63,
                "D4_M6_Notas_36",
                "D4_M6_Reps_36",
                "D4_M6_Series_36",
                "D4_M6_Peso_36"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ64,
                R.string.z64,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ64Url,
                R.string.Desc_z64,
                "D4_M6_Notas_37",
                "D4_M6_Reps_37",
                "D4_M6_Series_37",
                "D4_M6_Peso_37"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ73,
                R.string.z73,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ73Url,
                R.string.Desc_z73,
                "D4_M6_Notas_38",
                "D4_M6_Reps_38",
                "D4_M6_Series_38",
                "D4_M6_Peso_38"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ75,
                R.string.z75,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ75Url,
                R.string.Desc_z75,
                "D4_M6_Notas_39",
                "D4_M6_Reps_39",
                "D4_M6_Series_39",
                "D4_M6_Peso_39"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ79,
                R.string.z79,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ79Url,
                R.string.Desc_z79,
                "D4_M6_Notas_40",
                "D4_M6_Reps_40",
                "D4_M6_Series_40",
                "D4_M6_Peso_40"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ83,
                R.string.z83,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ83Url,
                R.string.Desc_z83,
                "D4_M6_Notas_41",
                "D4_M6_Reps_41",
                "D4_M6_Series_41",
                "D4_M6_Peso_41"
        );
        // This item is at position 40 and carries suffix 41.
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ92,
                R.string.z92,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ92Url,
                R.string.Desc_z92,
                "D4_M6_Notas_42",
                "D4_M6_Reps_42",
                "D4_M6_Series_42",
                "D4_M6_Peso_42"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ93,
                R.string.z93,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ93Url,
                R.string.Desc_z93,
                "D4_M6_Notas_43",
                "D4_M6_Reps_43",
                "D4_M6_Series_43",
                "D4_M6_Peso_43"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ94,
                R.string.z94,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ94Url,
                R.string.Desc_z94,
                "D4_M6_Notas_44",
                "D4_M6_Reps_44",
                "D4_M6_Series_44",
                "D4_M6_Peso_44"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ95,
                R.string.z95,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ95Url,
                R.string.Desc_z95,
                "D4_M6_Notas_45",
                "D4_M6_Reps_45",
                "D4_M6_Series_45",
                "D4_M6_Peso_45"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ96,
                R.string.z96,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ96Url,
                R.string.Desc_z96,
                "D4_M6_Notas_46",
                "D4_M6_Reps_46",
                "D4_M6_Series_46",
                "D4_M6_Peso_46"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ97,
                R.string.z97,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ97Url,
                R.string.Desc_z97,
                "D4_M6_Notas_47",
                "D4_M6_Reps_47",
                "D4_M6_Series_47",
                "D4_M6_Peso_47"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ98,
                R.string.z98,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ98Url,
                R.string.Desc_z98,
                "D4_M6_Notas_48",
                "D4_M6_Reps_48",
                "D4_M6_Series_48",
                "D4_M6_Peso_48"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ99,
                R.string.z99,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ99Url,
                R.string.Desc_z99,
                "D4_M6_Notas_49",
                "D4_M6_Reps_49",
                "D4_M6_Series_49",
                "D4_M6_Peso_49"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ100,
                R.string.z100,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ100Url,
                R.string.Desc_z100,
                "D4_M6_Notas_50",
                "D4_M6_Reps_50",
                "D4_M6_Series_50",
                "D4_M6_Peso_50"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ101,
                R.string.z101,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,
                "D4_M6_Notas_51",
                "D4_M6_Reps_51",
                "D4_M6_Series_51",
                "D4_M6_Peso_51"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ102,
                R.string.z102,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ102Url,
                R.string.Desc_z102,
                "D4_M6_Notas_52",
                "D4_M6_Reps_52",
                "D4_M6_Series_52",
                "D4_M6_Peso_52"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ103,
                R.string.z103,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ103Url,
                R.string.Desc_z103,
                "D4_M6_Notas_53",
                "D4_M6_Reps_53",
                "D4_M6_Series_53",
                "D4_M6_Peso_53"
        );
        exercises.add(item);
        item = new WordGymItem(
                OpaqueTokens.tokenZ104,
                R.string.z104,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ104Url,
                R.string.Desc_z104,
                "D4_M6_Notas_54",
                "D4_M6_Reps_54",
                "D4_M6_Series_54",
                "D4_M6_Peso_54"
        );
        // This item is at position 53 and carries suffix 54.
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ105,
                R.string.z105,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ105Url,
                R.string.Desc_z105,
                "D4_M6_Notas_55",
                "D4_M6_Reps_55",
                "D4_M6_Series_55",
                "D4_M6_Peso_55"
        );
        exercises.add(item);

        item = new WordGymItem(
                OpaqueTokens.tokenZ106,
                R.string.z106,
                R.string.musculo_6,
                ExerciseGifUrls.gifZ106Url,
                R.string.Desc_z106,
                "D4_M6_Notas_56",
                "D4_M6_Reps_56",
                "D4_M6_Series_56",
                "D4_M6_Peso_56"
        );
        // The last add takes index 55, making 14 est items plus 42 z items, 56 in all; valid click
        // positions are 0 to 55.
        exercises.add(item);

    }

    /**
     * Copies every field of the tapped item into the spWords preferences under fixed keys, opens
     * WordActivity, then tries to show the interstitial. Any reader of this data has to use
     * exactly the same key names and value types.
     */
    @Override
    public void onItemClick(View view, int position) {
        // A position outside 0 to 55, such as a negative one, makes get throw
        // IndexOutOfBoundsException before anything is written.
        WordGymItem currentItem = exercises.get(position);

        // Get the clicked exercise data
        int id = currentItem.getWord();
        // The getters return a mix of int resource values and strings, and each is stored below
        // with the matching typed put call.
        int pos = currentItem.getPos();
        String gif = currentItem.getGif();
        int texto = currentItem.getTexto();
        String notas = currentItem.getNotas();
        String ref = currentItem.getVideo();
        String reps = currentItem.getReps();
        String series = currentItem.getSeries();
        String peso = currentItem.getPeso();

        // Put value in shared preferences
        prefsEditor = wordPrefs.edit();
        // Each put replaces any value saved for the previous tap, so the file only ever holds the
        // most recent exercise.
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", notas);
        // The value from getVideo is stored under the key video.
        prefsEditor.putString("video", ref);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously and returns a boolean success flag, which is ignored here.
        // It finishes before startActivity is called, so the values are saved before WordActivity
        // is launched.
        prefsEditor.commit();

        // Open WordActivity
        Intent iOpenList = new Intent(getContext(), WordActivity.class);
        // The intent carries no extras; it passes nothing to the new activity except what was just
        // written to spWords.
        startActivity(iOpenList);

        // Runs after the new activity has been requested. The interstitial is shown against this
        // fragment's host activity, and only if it has loaded and all four flags are false.
        showInterstitialAd();

    }
}
