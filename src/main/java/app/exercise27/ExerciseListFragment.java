/*
 * Shows a single-column list of 39 exercise items, saves the tapped item's nine values to the
 * "spWords" preference file and opens WordActivity, while running banner and interstitial ads
 * unless a stored flag is true. onCreateView does all setup in a fixed order: it starts the ads
 * SDK and an asynchronous interstitial load, then shows or hides the banner container from four
 * boolean flags. It posts the banner load to run after layout, then wires the RecyclerView and
 * fills the list. onItemClick turns the tapped row position into an item, writes its values,
 * starts the activity and then tries the interstitial. The AdView only exists once the posted load
 * has run, so the lifecycle overrides forward pause, resume and destroy to it only when it is
 * non-null.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import adapters.WordGridAdapter;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own click listener. Positions reported to onItemClick index straight into
 * exercises, so the order of adds in populateExercises decides which item each row opens.
 */
public class ExerciseListFragment extends Fragment implements WordGridAdapter.WordClickListener {
    /**
     * Package-private, unlike the other fields, and created anew on each onCreateView call.
     */
    WordGridAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Rows of the list. Each onCreateView replaces it with a new empty list, and populateExercises
     * fills it once, giving 39 entries at positions 0 to 38.
     */
    private List<WordGymItem> exercises;
    /**
     * Taken anew from wordPrefs on each click, so it only lives for one batch of writes.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Opened in onCreateView, which must happen before any click reaches onItemClick, since that
     * method writes through it without a null check.
     */
    private SharedPreferences wordPrefs;

    /**
     * Null until the posted loadBannerAd runs, which is why each lifecycle override checks it
     * before use.
     */
    private AdView adView;
    /**
     * Set only by the load callback: null until a load succeeds and null again after a failure, so
     * showInterstitialAd tests for null to tell whether an ad is ready.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Banner host. Its visibility comes from the stored flags, but the banner load is posted in
     * either case.
     */
    private FrameLayout adContainer;

    /**
     * Order matters here. wordPrefs is assigned, and the adapter and click listener are wired,
     * before populateExercises fills the list, and all of this happens before the view is handed
     * back to the fragment manager.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        //ADMOB --------------------------------------------
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // Nothing waits on this callback, and both ad loads below are issued at once, without
            // waiting for initialization to finish.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });

        // Used only by the interstitial load; loadBannerAd builds its own request.
        AdRequest adRequest = new AdRequest.Builder().build();

        //CARGA ANUNCIO INTERSTICIAL ----------------------------
        // Se manejará la carga del anuncio intersticial antes de que el usuario desee mostrarlo
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    // Resetting the field on failure keeps an ad loaded for an earlier view of
                    // this fragment instance from being shown. The error details are not used.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd it_ad) {
                        // Runs some time after the request, so a tap made before it finds the
                        // field null and shows no interstitial.
                        interstitialAd = it_ad;
                    }
                });
        //FIN CARGA ANUNCIO INTERSTICIAL

        //BANNER --------------------------
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Uses requireContext, which throws IllegalStateException when the fragment is not
        // attached, where getContext above returns null instead.
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Builds a request configuration with a fixed test device id list. setRequestConfiguration
        // on the next step applies it to the whole SDK.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(new String[]{"ABCDEF012345"}))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Must be found before the flag check and the posted load, since both use it.
        adContainer = rootView.findViewById(R.id.ad_view_container);

        // The banner is shown only when all four lookups return false. A key that was never
        // written reads as false, so a fresh install shows ads. For example, if only the flag read
        // through isPurchaseOwned is true, the last test fails and the container becomes GONE.
        if (!isSubscriptionActive(SubsActivity.a0)&&!isSubscriptionActive(SubsActivity.b0)&&!isSubscriptionActive(SubsActivity.c0)&&!isPurchaseOwned(SubsActivity.g0)) {
            adContainer.setVisibility(View.VISIBLE);
        } else adContainer.setVisibility(View.GONE);

        // Ensure the container has been laid out before attempting to
// access its bounds or pass it into another method.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting puts this call after the current layout pass, so createAdSize reads a
                // measured width instead of the 0 an unmeasured view reports.
                loadBannerAd();
            }
        });
        //FIN ADMOB -------------------------------

        // Acceder a SharedPrefs ---------------------
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Asignar variables
        exercises = new ArrayList<>();
        // The id must exist in fragment_ejercicio_mirutina, or findViewById returns null and the
        // calls below throw a NullPointerException.
        recyclerView = rootView.findViewById(R.id.reciclador);
        adapter = new WordGridAdapter(getContext(), exercises);

        // Declares that the RecyclerView's own size does not depend on the adapter's contents, so
        // item changes need not trigger a relayout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        // Routes row taps to onItemClick on this fragment.
        adapter.setClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives one full-width column, so the grid behaves as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // Conectar con el Adaptador
        recyclerView.setAdapter(adapter);

        // Poblar el listado

        populateExercises();

        // The list is already full when the view is returned, so the first layout pass sees all 39
        // items.
        return rootView;
    }

    /**
     * Releases the banner's resources. If the posted load never ran, adView is still null and this
     * step is skipped.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner while the fragment is paused, and is skipped if the banner has not
        // been created yet.
        if (adView != null) {
            adView.pause();
        }
        // Here the adView call comes before the super call, while onResume calls super first and the ad
        // view afterwards.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused, after the base class has resumed.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Every purchase and subscription lookup reads this one private file. requireActivity throws
     * IllegalStateException when the fragment is detached, so the lookups must run while it is
     * attached.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns the boolean stored under the given key, with false as the default, so a key that was
     * never written counts as not owned.
     */
    public boolean isPurchaseOwned(String sku) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sku, false);
    }

    /**
     * Determina a partir de sharedPreferences si la suscripción indicada ha sido adquirida
     *
     * @return true si la suscripción ha sido adquirida
     */
    public boolean isSubscriptionActive(String si) {
        // Does the same lookup on the same file as isPurchaseOwned. The two differ only in name,
        // so a key gives the same answer through either one.
        SharedPreferences prefs = getPrefs();
        final String subscriptionId = si;
        return prefs.getBoolean(subscriptionId, false);
    }

    private AdSize createAdSize() {
        // The full display metrics supply both the density for the dp conversion and the fallback
        // width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // getWidth returns 0 until the container is laid out. It also stays 0 while the container
        // is GONE, which is the case for users who have a flag set, and then the screen width is
        // used.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The banner width is given in density-independent units, so the pixel width is divided by
        // outMetrics.density. For example, a 1080
        // px container at density 2.625 gives 411.43, which the int cast truncates to 411.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK chooses the banner height for this dp width in the current orientation. For
        // example, the 411 dp from the example above is passed on as it is.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Each run creates a new AdView and stores it in the field, so pause, resume and destroy act
     * only on the latest instance.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(requireContext());
        // This ad unit id is written inline, while the interstitial's id is read from a string
        // resource.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first keeps at most one AdView in the container if this method runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Request an anchored adaptive banner sized to the container width.
        AdSize adSize = createAdSize();

        // Set the adaptive ad's size to the ad view's AdSize.
        adView.setAdSize(adSize);

        // Start loading the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. No listener is attached, so success or failure is not observed
        // here.
        adView.loadAd(adRequest);
    }

    /**
     * Repeats the four-flag test from onCreateView at click time, so a flag that became true after
     * the view was built also suppresses the interstitial.
     */
    private void showInterstitialAd() {
        if (!isSubscriptionActive(SubsActivity.a0)&&!isSubscriptionActive(SubsActivity.b0)&&!isSubscriptionActive(SubsActivity.c0)&&!isPurchaseOwned(SubsActivity.g0)) {
            // Nothing is shown while the load is still pending or after it failed, and no new load
            // is started here.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity()
                );
            }
        }
    }

    /**
     * Appends items in a fixed order that defines the row positions. Each item takes a token from
     * OpaqueTokens, a name resource, the shared R.string.musculo_2, a gif URL, a description
     * resource, and four strings ending in Notas, Reps, Series and Peso.
     */
    private void populateExercises() {

        final WordGymItem stretch_03 = new WordGymItem(
                OpaqueTokens.tokenEst03,
                R.string.est_03,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst03Url,
                R.string.Desc_est_03,
                "D7_M2_Est_2_Notas_03",
                "D7_M2_Est_2_Reps_03",
                "D7_M2_Est_2_Series_03",
                "D7_M2_Est_2_Peso_03"
        );
        // First group of 32 items. Their strings follow D7_M2_Est_2_<field>_NN, where NN matches
        // the number in the token and resource names; for example est_03 uses the _03 strings.
        exercises.add(stretch_03);

        final WordGymItem stretch_04 = new WordGymItem(
                OpaqueTokens.tokenEst04,
                R.string.est_04,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04,
                "D7_M2_Est_2_Notas_04",
                "D7_M2_Est_2_Reps_04",
                "D7_M2_Est_2_Series_04",
                "D7_M2_Est_2_Peso_04"
        );
        exercises.add(stretch_04);

        final WordGymItem stretch_05 = new WordGymItem(
                OpaqueTokens.tokenEst05,
                R.string.est_05,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05,
                "D7_M2_Est_2_Notas_05",
                "D7_M2_Est_2_Reps_05",
                "D7_M2_Est_2_Series_05",
                "D7_M2_Est_2_Peso_05"
        );
        exercises.add(stretch_05);

        final WordGymItem stretch_07 = new WordGymItem(
                OpaqueTokens.tokenEst07,
                R.string.est_07,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst07Url,
                R.string.Desc_est_07,
                "D7_M2_Est_2_Notas_07",
                "D7_M2_Est_2_Reps_07",
                "D7_M2_Est_2_Series_07",
                "D7_M2_Est_2_Peso_07"
        );
        exercises.add(stretch_07);

        final WordGymItem stretch_14 = new WordGymItem(
                OpaqueTokens.tokenEst14,
                R.string.est_14,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst14Url,
                R.string.Desc_est_14,
                "D7_M2_Est_2_Notas_14",
                "D7_M2_Est_2_Reps_14",
                "D7_M2_Est_2_Series_14",
                "D7_M2_Est_2_Peso_14"
        );
        // The numbers skip values, and positions are list indices rather than these numbers.
        // est_03, 04, 05 and 07 take positions 0 to 3, so est_14 sits at position 4.
        exercises.add(stretch_14);

        final WordGymItem stretch_28 = new WordGymItem(
                OpaqueTokens.tokenEst28,
                R.string.est_28,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst28Url,
                R.string.Desc_est_28,
                "D7_M2_Est_2_Notas_28",
                "D7_M2_Est_2_Reps_28",
                "D7_M2_Est_2_Series_28",
                "D7_M2_Est_2_Peso_28"
        );
        exercises.add(stretch_28);

        final WordGymItem stretch_29 = new WordGymItem(
                OpaqueTokens.tokenEst29,
                R.string.est_29,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst29Url,
                R.string.Desc_est_29,
                "D7_M2_Est_2_Notas_29",
                "D7_M2_Est_2_Reps_29",
                "D7_M2_Est_2_Series_29",
                "D7_M2_Est_2_Peso_29"
        );
        exercises.add(stretch_29);

        final WordGymItem stretch_30 = new WordGymItem(
                OpaqueTokens.tokenEst30,
                R.string.est_30,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30,
                "D7_M2_Est_2_Notas_30",
                "D7_M2_Est_2_Reps_30",
                "D7_M2_Est_2_Series_30",
                "D7_M2_Est_2_Peso_30"
        );
        exercises.add(stretch_30);

        final WordGymItem stretch_33 = new WordGymItem(
                OpaqueTokens.tokenEst33,
                R.string.est_33,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst33Url,
                R.string.Desc_est_33,
                "D7_M2_Est_2_Notas_33",
                "D7_M2_Est_2_Reps_33",
                "D7_M2_Est_2_Series_33",
                "D7_M2_Est_2_Peso_33"
        );
        exercises.add(stretch_33);

        final WordGymItem stretch_34 = new WordGymItem(
                OpaqueTokens.tokenEst34,
                R.string.est_34,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst34Url,
                R.string.Desc_est_34,
                "D7_M2_Est_2_Notas_34",
                "D7_M2_Est_2_Reps_34",
                "D7_M2_Est_2_Series_34",
                "D7_M2_Est_2_Peso_34"
        );
        exercises.add(stretch_34);

        final WordGymItem stretch_35 = new WordGymItem(
                OpaqueTokens.tokenEst35,
                R.string.est_35,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst35Url,
                R.string.Desc_est_35,
                "D7_M2_Est_2_Notas_35",
                "D7_M2_Est_2_Reps_35",
                "D7_M2_Est_2_Series_35",
                "D7_M2_Est_2_Peso_35"
        );
        exercises.add(stretch_35);

        final WordGymItem stretch_36 = new WordGymItem(
                OpaqueTokens.tokenEst36,
                R.string.est_36,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst36Url,
                R.string.Desc_est_36,
                "D7_M2_Est_2_Notas_36",
                "D7_M2_Est_2_Reps_36",
                "D7_M2_Est_2_Series_36",
                "D7_M2_Est_2_Peso_36"
        );
        exercises.add(stretch_36);

        final WordGymItem stretch_37 = new WordGymItem(
                OpaqueTokens.tokenEst37,
                R.string.est_37,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst37Url,
                R.string.Desc_est_37,
                "D7_M2_Est_2_Notas_37",
                "D7_M2_Est_2_Reps_37",
                "D7_M2_Est_2_Series_37",
                "D7_M2_Est_2_Peso_37"
        );
        exercises.add(stretch_37);

        final WordGymItem stretch_38 = new WordGymItem(
                OpaqueTokens.tokenEst38,
                R.string.est_38,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst38Url,
                R.string.Desc_est_38,
                "D7_M2_Est_2_Notas_38",
                "D7_M2_Est_2_Reps_38",
                "D7_M2_Est_2_Series_38",
                "D7_M2_Est_2_Peso_38"
        );
        exercises.add(stretch_38);

        final WordGymItem stretch_40 = new WordGymItem(
                OpaqueTokens.tokenEst40,
                R.string.est_40,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40,
                "D7_M2_Est_2_Notas_40",
                "D7_M2_Est_2_Reps_40",
                "D7_M2_Est_2_Series_40",
                "D7_M2_Est_2_Peso_40"
        );
        // est_40 is the fifteenth add, so a tap on row 14 opens it.
        exercises.add(stretch_40);

        final WordGymItem stretch_45 = new WordGymItem(
                OpaqueTokens.tokenEst45,
                R.string.est_45,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45,
                "D7_M2_Est_2_Notas_45",
                "D7_M2_Est_2_Reps_45",
                "D7_M2_Est_2_Series_45",
                "D7_M2_Est_2_Peso_45"
        );
        exercises.add(stretch_45);

        final WordGymItem stretch_46 = new WordGymItem(
                OpaqueTokens.tokenEst46,
                R.string.est_46,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46,
                "D7_M2_Est_2_Notas_46",
                "D7_M2_Est_2_Reps_46",
                "D7_M2_Est_2_Series_46",
                "D7_M2_Est_2_Peso_46"
        );
        exercises.add(stretch_46);

        final WordGymItem stretch_48 = new WordGymItem(
                OpaqueTokens.tokenEst48,
                R.string.est_48,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48,
                "D7_M2_Est_2_Notas_48",
                "D7_M2_Est_2_Reps_48",
                "D7_M2_Est_2_Series_48",
                "D7_M2_Est_2_Peso_48"
        );
        exercises.add(stretch_48);

        final WordGymItem stretch_52 = new WordGymItem(
                OpaqueTokens.tokenEst52,
                R.string.est_52,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52,
                "D7_M2_Est_2_Notas_52",
                "D7_M2_Est_2_Reps_52",
                "D7_M2_Est_2_Series_52",
                "D7_M2_Est_2_Peso_52"
        );
        exercises.add(stretch_52);

        final WordGymItem stretch_55 = new WordGymItem(
                OpaqueTokens.tokenEst55,
                R.string.est_55,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst55Url,
                R.string.Desc_est_55,
                "D7_M2_Est_2_Notas_55",
                "D7_M2_Est_2_Reps_55",
                "D7_M2_Est_2_Series_55",
                "D7_M2_Est_2_Peso_55"
        );
        exercises.add(stretch_55);

        final WordGymItem stretch_58 = new WordGymItem(
                OpaqueTokens.tokenEst58,
                R.string.est_58,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,
                "D7_M2_Est_2_Notas_58",
                "D7_M2_Est_2_Reps_58",
                "D7_M2_Est_2_Series_58",
                "D7_M2_Est_2_Peso_58"
        );
        exercises.add(stretch_58);

        final WordGymItem stretch_63 = new WordGymItem(
                OpaqueTokens.tokenEst63,
                R.string.est_63,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst63Url,
                R.string.Desc_est_63,
                "D7_M2_Est_2_Notas_63",
                "D7_M2_Est_2_Reps_63",
                "D7_M2_Est_2_Series_63",
                "D7_M2_Est_2_Peso_63"
        );
        exercises.add(stretch_63);

        final WordGymItem stretch_64 = new WordGymItem(
                OpaqueTokens.tokenEst64,
                R.string.est_64,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,
                "D7_M2_Est_2_Notas_64",
                "D7_M2_Est_2_Reps_64",
                "D7_M2_Est_2_Series_64",
                "D7_M2_Est_2_Peso_64"
        );
        exercises.add(stretch_64);

        final WordGymItem stretch_70 = new WordGymItem(
                OpaqueTokens.tokenEst70,
                R.string.est_70,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst70Url,
                R.string.Desc_est_70,
                "D7_M2_Est_2_Notas_70",
                "D7_M2_Est_2_Reps_70",
                "D7_M2_Est_2_Series_70",
                "D7_M2_Est_2_Peso_70"
        );
        // est_70 lands at position 23, after the 23 items added before it.
        exercises.add(stretch_70);

        final WordGymItem stretch_71 = new WordGymItem(
                OpaqueTokens.tokenEst71,
                R.string.est_71,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst71Url,
                R.string.Desc_est_71,
                "D7_M2_Est_2_Notas_71",
                "D7_M2_Est_2_Reps_71",
                "D7_M2_Est_2_Series_71",
                "D7_M2_Est_2_Peso_71"
        );
        exercises.add(stretch_71);

        final WordGymItem stretch_72 = new WordGymItem(
                OpaqueTokens.tokenEst72,
                R.string.est_72,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst72Url,
                R.string.Desc_est_72,
                "D7_M2_Est_2_Notas_72",
                "D7_M2_Est_2_Reps_72",
                "D7_M2_Est_2_Series_72",
                "D7_M2_Est_2_Peso_72"
        );
        exercises.add(stretch_72);

        final WordGymItem stretch_73 = new WordGymItem(
                OpaqueTokens.tokenEst73,
                R.string.est_73,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst73Url,
                R.string.Desc_est_73,
                "D7_M2_Est_2_Notas_73",
                "D7_M2_Est_2_Reps_73",
                "D7_M2_Est_2_Series_73",
                "D7_M2_Est_2_Peso_73"
        );
        exercises.add(stretch_73);

        final WordGymItem stretch_74 = new WordGymItem(
                OpaqueTokens.tokenEst74,
                R.string.est_74,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst74Url,
                R.string.Desc_est_74,
                "D7_M2_Est_2_Notas_74",
                "D7_M2_Est_2_Reps_74",
                "D7_M2_Est_2_Series_74",
                "D7_M2_Est_2_Peso_74"
        );
        exercises.add(stretch_74);

        final WordGymItem stretch_75 = new WordGymItem(
                OpaqueTokens.tokenEst75,
                R.string.est_75,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75,
                "D7_M2_Est_2_Notas_75",
                "D7_M2_Est_2_Reps_75",
                "D7_M2_Est_2_Series_75",
                "D7_M2_Est_2_Peso_75"
        );
        exercises.add(stretch_75);

        final WordGymItem stretch_76 = new WordGymItem(
                OpaqueTokens.tokenEst76,
                R.string.est_76,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76,
                "D7_M2_Est_2_Notas_76",
                "D7_M2_Est_2_Reps_76",
                "D7_M2_Est_2_Series_76",
                "D7_M2_Est_2_Peso_76"
        );
        exercises.add(stretch_76);

        final WordGymItem stretch_77 = new WordGymItem(
                OpaqueTokens.tokenEst77,
                R.string.est_77,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77,
                "D7_M2_Est_2_Notas_77",
                "D7_M2_Est_2_Reps_77",
                "D7_M2_Est_2_Series_77",
                "D7_M2_Est_2_Peso_77"
        );
        exercises.add(stretch_77);

        final WordGymItem stretch_78 = new WordGymItem(
                OpaqueTokens.tokenEst78,
                R.string.est_78,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78,
                "D7_M2_Est_2_Notas_78",
                "D7_M2_Est_2_Reps_78",
                "D7_M2_Est_2_Series_78",
                "D7_M2_Est_2_Peso_78"
        );
        // Last item of the first group, at position 31.
        exercises.add(stretch_78);

        // Second group of seven. Tokens and resources use z numbers, while the string suffix is a
        // running count from 32 to 38. So z18 gets the _32 strings, and it also sits at position
        // 32.
        final WordGymItem stretches_32 = new WordGymItem(
                OpaqueTokens.tokenZ18,
                R.string.z18,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ18Url,
                R.string.Desc_z18,
                "D7_M2_Notas_32",
                "D7_M2_Reps_32",
                "D7_M2_Series_32",
                "D7_M2_Peso_32"
        );
        exercises.add(stretches_32);

        final WordGymItem stretches_33 = new WordGymItem(
                OpaqueTokens.tokenZ34,
                R.string.z34,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,
                "D7_M2_Notas_33",
                "D7_M2_Reps_33",
                "D7_M2_Series_33",
                "D7_M2_Peso_33"
        );
        exercises.add(stretches_33);

        final WordGymItem stretches_34 = new WordGymItem(
                OpaqueTokens.tokenZ56,
                R.string.z56,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ56Url,
                R.string.Desc_z56,
                "D7_M2_Notas_34",
                "D7_M2_Reps_34",
                "D7_M2_Series_34",
                "D7_M2_Peso_34"
        );
        exercises.add(stretches_34);

        final WordGymItem stretches_35 = new WordGymItem(
                OpaqueTokens.tokenZ59,
                R.string.z59,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ59Url,
                R.string.Desc_z59,
                "D7_M2_Notas_35",
                "D7_M2_Reps_35",
                "D7_M2_Series_35",
                "D7_M2_Peso_35"
        );
        exercises.add(stretches_35);

        final WordGymItem stretches_36 = new WordGymItem(
                OpaqueTokens.tokenZ86,
                R.string.z86,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ86Url,
                R.string.Desc_z86,
                "D7_M2_Notas_36",
                "D7_M2_Reps_36",
                "D7_M2_Series_36",
                "D7_M2_Peso_36"
        );
        exercises.add(stretches_36);

        // The variable names 37_1 and 37_2 do not follow the strings: this item uses the _37
        // suffix and the next one uses _38.
        final WordGymItem stretches_37_1 = new WordGymItem(
                OpaqueTokens.tokenZ100,
                R.string.z100,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ100Url,
                R.string.Desc_z100,
                "D7_M2_Notas_37",
                "D7_M2_Reps_37",
                "D7_M2_Series_37",
                "D7_M2_Peso_37"
        );
        exercises.add(stretches_37_1);

        final WordGymItem stretches_37_2 = new WordGymItem(
                OpaqueTokens.tokenZ101,
                R.string.z101,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,
                "D7_M2_Notas_38",
                "D7_M2_Reps_38",
                "D7_M2_Series_38",
                "D7_M2_Peso_38"
        );
        // Final add, at position 38. Any item appended after it takes position 39 and needs its
        // own new set of four strings.
        exercises.add(stretches_37_2);

    }

    /**
     * position comes from the adapter and indexes exercises directly. A value outside 0 to 38
     * makes get throw IndexOutOfBoundsException before anything is written.
     */
    @Override
    public void onItemClick(View view, int position) {

        final WordGymItem gymItem = exercises.get(position);
        // All nine values are read before the editor opens, so one write batch holds a single
        // item's data.
        int id = gymItem.getId();
        int partOfSpeech = gymItem.getPartOfSpeech();
        String gif = gymItem.getGif();
        int texto = gymItem.getText();
        String bNotas = gymItem.getNote();
        String bVideo = gymItem.getVideo();
        // getDescription, getPronunciation and getExample feed the keys "reps", "series" and
        // "peso", in that order. Keep this pairing intact when changing either side.
        String bReps = gymItem.getDescription();
        String bSeries = gymItem.getPronunciation();
        String bPeso = gymItem.getExample();

        // Each click overwrites the same nine keys, so the file only ever holds the most recent
        // selection.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", partOfSpeech);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", bNotas);
        prefsEditor.putString("video", bVideo);
        prefsEditor.putString("reps", bReps);
        prefsEditor.putString("series", bSeries);
        prefsEditor.putString("peso", bPeso);
        // commit, unlike apply, writes synchronously on the calling thread, so the values are
        // stored before startActivity runs.
        prefsEditor.commit();

        // The intent carries no extras. The chosen item reaches the activity only through the
        // values written to the spWords file above.
        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);

        //Llamar al método para mostrar el anuncio intersticial--
        showInterstitialAd();

    }



}
