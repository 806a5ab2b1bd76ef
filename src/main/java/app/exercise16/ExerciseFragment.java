/*
 * Lists a fixed set of exercise entries in a single-column RecyclerView and runs Google Mobile Ads
 * around it, with a banner in a container and an interstitial. onCreateView sets up ads, reads the
 * "MyPrf2023_1" flags to hide or show the banner container, then builds the list through
 * loadExercises. A tap copies the chosen entry's fields into the "spWords" preferences, opens
 * WordActivity, and may then show the interstitial. The interstitial is skipped when any of three
 * subscription flags or the unlock flag is true. The preferences, exercise list and ad container
 * are all set in onCreateView, so clicks and banner loading depend on it having run first.
 */
package app.exercise16;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import adapter.WordListAdapter2;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Serves as its own adapter's click listener; the adapter reports a tapped row as a position into
 * the exercises list, so list order and row order must match.
 */
public class ExerciseFragment extends Fragment implements WordListAdapter2.ItemClickListener {

    /**
     * Grid-managed list view found in the inflated layout; it is bound to the adapter once, in
     * onCreateView.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the banner; its visibility follows the subscription flags and its width sets the
     * banner size. It stays null until onCreateView runs, so getAdSize and loadBannerAd must not
     * be called before then.
     */
    private FrameLayout adContainer;
    /**
     * Created only when the posted loadBannerAd runs, so the lifecycle callbacks below check it
     * for null before pausing, resuming or destroying it.
     */
    private AdView bannerAdView;
    /**
     * The "spWords" file that onItemClick writes the tapped entry into; it is separate from the
     * "MyPrf2023_1" file that holds the subscription flags.
     */
    private SharedPreferences preferences;
    /**
     * Reassigned on every click from preferences.edit(); it keeps no state between taps.
     */
    private SharedPreferences.Editor preferencesEditor;
    WordListAdapter2 adapter;
    /**
     * Backing list for the adapter, filled in loadExercises; an index here is what onItemClick
     * receives as a position.
     */
    private List<WordGymItem> exercises;
    /**
     * Set only by the load callback and cleared on load failure. It stays null until loading
     * succeeds, and showInterstitialIfAllowed does nothing while it is null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Public no-argument constructor, which the Android framework needs in order to re-create the
     * fragment from saved state.
     */
    public ExerciseFragment() {
    }

    /**
     * Computes an anchored adaptive banner size from the container width in density-independent
     * pixels. For example, with a container 1080 px wide and a density of 2.75, 1080 / 2.75 =
     * 392.7, which the cast truncates to 392 dp. If the container has not been laid out yet, or is
     * GONE, its width reads 0, so the full screen width in pixels is used instead.
     */
    private AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // An exact comparison with 0f works here because getWidth returns an int; a width of 0
        // means no measured layout.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The int cast drops the fraction rather than rounding, so the size never exceeds the
        // measured width.
        int adWidth = (int) (adWidthPixels / density);
        // Uses requireContext, which throws IllegalStateException if the fragment is no longer
        // attached when the posted load runs.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every flag lookup goes through this one private file; keys that are absent read as false in
     * the two lookup methods below.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh AdView on each call and puts it in the container as its only child. The ad
     * unit and size are set before loadAd, as the SDK requires both before a request is made.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(requireContext());
        bannerAdView.setAdUnitId("ca-app-pub-9329398873963659/1977711630");
        // Clearing the container first means a repeated call replaces the earlier banner view
        // instead of stacking a second one beside it.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        // Size is computed after the view is attached and when the container has normally been
        // measured, which is why this method is run through adContainer.post.
        AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when all four flags are false and an ad has finished loading;
     * the flags are re-read on every call, so a purchase recorded in the preferences takes effect
     * on the next tap.
     */
    private void showInterstitialIfAllowed() {
        boolean subs1Active = isSubscriptionActive(SubsActivity.firstSubscriptionKey);
        boolean subs2Active = isSubscriptionActive(SubsActivity.secondSubscriptionKey);
        boolean subs3Active = isSubscriptionActive(SubsActivity.thirdSubscriptionKey);
        boolean itemUnlocked = isItemUnlocked(SubsActivity.unlockItemKey);

        // If any one flag is true, or the ad is still loading or failed to load, the call returns
        // without showing anything.
        if (!subs1Active && !subs2Active && !subs3Active && !itemUnlocked && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    /**
     * Reads a boolean flag from the "MyPrf2023_1" file, returning false when the key has never
     * been written.
     */
    public boolean isSubscriptionActive(String subscriptionId) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(subscriptionId, false);
    }

    /**
     * Same lookup in the same file as isSubscriptionActive; the two differ only in which key the
     * caller passes.
     */
    public boolean isItemUnlocked(String itemId) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(itemId, false);
    }

    /**
     * The order of steps matters: the interstitial load starts first, the request configuration is
     * applied, and then the container is found and its visibility set. Only after that is the
     * banner load posted, and the list built. It must finish before any click, since onItemClick
     * uses preferences and exercises, which are set here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // CARGA DE ANUNCIOS (GOOGLE MOBILE ADS)
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // Completion is ignored; loading below does not wait for initialization to finish.
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdRequest adR = new AdRequest.Builder().build();
        // Loading is asynchronous and the result arrives through the callback, so the field stays
        // null for taps made before it completes.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adR, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The outer class is named because the callback parameter has the same name as the
                // field and would otherwise shadow it.
                ExerciseFragment.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No parameter shadows the name here, so this clears the fragment's field and
                // keeps showInterstitialIfAllowed from showing anything.
                interstitialAd = null;
            }
        });

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Uses requireContext, which throws IllegalStateException if the fragment is not attached,
        // whereas the call above passes getContext().
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed device IDs as test devices; the configuration applies to ad requests
        // made after setRequestConfiguration, such as the banner request posted below.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        MobileAds.setRequestConfiguration(configuration);
// Configuración de anuncios con mecanismo de suscripción
        adContainer = v.findViewById(R.id.ad_view_container);

        // Any single true flag hides the container with GONE, which also removes it from layout so
        // the list can use the space.
        if (isSubscriptionActive(SubsActivity.firstSubscriptionKey) ||
                isSubscriptionActive(SubsActivity.secondSubscriptionKey) ||
                isSubscriptionActive(SubsActivity.thirdSubscriptionKey) ||
                isItemUnlocked(SubsActivity.unlockItemKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            // With all four flags false the container is shown; the banner load that follows runs
            // in either case.
            adContainer.setVisibility(View.VISIBLE);
        }

        // Carga el anuncio después de determinar la visibilidad del contenedor
        adContainer.post(new Runnable() {
            // Posting defers the load until after the view hierarchy is laid out, so the container
            // usually has a real width for getAdSize. A GONE container still reads 0 and falls
            // back to screen width.
            @Override
            public void run() {
                loadBannerAd();
            }
        });


        // RecyclerView y adaptador
        preferences = getActivity().getSharedPreferences("spWords", android.content.Context.MODE_PRIVATE);

        // The list is created empty and handed to the adapter, then filled by loadExercises before
        // the view is returned and first laid out.
        exercises = new ArrayList<>();

        recyclerView = v.findViewById(R.id.reciclador);
        adapter = new WordListAdapter2(getContext(), exercises);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // Registers this fragment so taps reach onItemClick with the row position.
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single column, one entry per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        // Fills the list in a fixed order; position 0 is the first entry added there.
        loadExercises();
        return v;
    }
    /**
     * Destroys the banner to release its resources; the null check covers the case where the
     * posted load never ran.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass call.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banner after the superclass call, the reverse of the order used in onPause.
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }



    // Agrega ejercicios con palabras, gif, texto, descripcion, pronunciación y ejemplo!

    private void loadExercises() {

        // One local is reused for every entry; each new object is added before the next is
        // assigned, so the list holds 56 distinct entries in two groups. The first group has 14
        // entries at positions 0 to 13, and the second has 42 entries at positions 14 to 55. Every
        // entry passes R.string.musculo_6 as its third argument and four per-entry string keys as
        // its last four.
        WordGymItem exercise;

        // D2_M4_Est_5
        exercise = new WordGymItem(OpaqueTokens.tokenEst07, stretch.exercise.flexibility.stretchingexercises.R.string.est_07, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst07Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_07, "D2_M4_Est_5_Notas_07", "D2_M4_Est_5_Reps_07", "D2_M4_Est_5_Series_07", "D2_M4_Est_5_Peso_07");
        // Insertion order here fixes the row position that onItemClick later resolves, so
        // reordering these lines changes which entry a tap opens.
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst28, stretch.exercise.flexibility.stretchingexercises.R.string.est_28, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst28Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_28, "D2_M4_Est_5_Notas_28", "D2_M4_Est_5_Reps_28", "D2_M4_Est_5_Series_28", "D2_M4_Est_5_Peso_28");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst29, stretch.exercise.flexibility.stretchingexercises.R.string.est_29, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst29Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_29, "D2_M4_Est_5_Notas_29", "D2_M4_Est_5_Reps_29", "D2_M4_Est_5_Series_29", "D2_M4_Est_5_Peso_29");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst33, stretch.exercise.flexibility.stretchingexercises.R.string.est_33, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst33Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_33, "D2_M4_Est_5_Notas_33", "D2_M4_Est_5_Reps_33", "D2_M4_Est_5_Series_33", "D2_M4_Est_5_Peso_33");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst34, stretch.exercise.flexibility.stretchingexercises.R.string.est_34, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst34Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_34, "D2_M4_Est_5_Notas_34", "D2_M4_Est_5_Reps_34", "D2_M4_Est_5_Series_34", "D2_M4_Est_5_Peso_34");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst35, stretch.exercise.flexibility.stretchingexercises.R.string.est_35, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst35Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_35, "D2_M4_Est_5_Notas_35", "D2_M4_Est_5_Reps_35", "D2_M4_Est_5_Series_35", "D2_M4_Est_5_Peso_35");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst36, stretch.exercise.flexibility.stretchingexercises.R.string.est_36, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst36Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_36, "D2_M4_Est_5_Notas_36", "D2_M4_Est_5_Reps_36", "D2_M4_Est_5_Series_36", "D2_M4_Est_5_Peso_36");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst37, stretch.exercise.flexibility.stretchingexercises.R.string.est_37, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst37Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_37, "D2_M4_Est_5_Notas_37", "D2_M4_Est_5_Reps_37", "D2_M4_Est_5_Series_37", "D2_M4_Est_5_Peso_37");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst38, stretch.exercise.flexibility.stretchingexercises.R.string.est_38, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst38Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_38, "D2_M4_Est_5_Notas_38", "D2_M4_Est_5_Reps_38", "D2_M4_Est_5_Series_38", "D2_M4_Est_5_Peso_38");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst43, stretch.exercise.flexibility.stretchingexercises.R.string.est_43, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst43Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_43, "D2_M4_Est_5_Notas_43", "D2_M4_Est_5_Reps_43", "D2_M4_Est_5_Series_43", "D2_M4_Est_5_Peso_43");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst44, stretch.exercise.flexibility.stretchingexercises.R.string.est_44, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst44Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_44, "D2_M4_Est_5_Notas_44", "D2_M4_Est_5_Reps_44", "D2_M4_Est_5_Series_44", "D2_M4_Est_5_Peso_44");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst56, stretch.exercise.flexibility.stretchingexercises.R.string.est_56, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst56Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_56, "D2_M4_Est_5_Notas_56", "D2_M4_Est_5_Reps_56", "D2_M4_Est_5_Series_56", "D2_M4_Est_5_Peso_56");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst57, stretch.exercise.flexibility.stretchingexercises.R.string.est_57, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst57Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_57, "D2_M4_Est_5_Notas_57", "D2_M4_Est_5_Reps_57", "D2_M4_Est_5_Series_57", "D2_M4_Est_5_Peso_57");
        exercises.add(exercise);
        // The last entry of the first group, at position 13.
        exercise = new WordGymItem(OpaqueTokens.tokenEst63, stretch.exercise.flexibility.stretchingexercises.R.string.est_63, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifEst63Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_est_63, "D2_M4_Est_5_Notas_63", "D2_M4_Est_5_Reps_63", "D2_M4_Est_5_Series_63", "D2_M4_Est_5_Peso_63");
        exercises.add(exercise);

        // D2_M6_EST
        exercise = new WordGymItem(OpaqueTokens.tokenZ01, stretch.exercise.flexibility.stretchingexercises.R.string.z01, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ01Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z01, "D2_M6_Notas_15", "D2_M6_Reps_15", "D2_M6_Series_15", "D2_M6_Peso_15");
        // The first entry of this group lands at position 14, right after the 14 entries above.
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ07, stretch.exercise.flexibility.stretchingexercises.R.string.z07, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ07Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z07, "D2_M6_Notas_16", "D2_M6_Reps_16", "D2_M6_Series_16", "D2_M6_Peso_16");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ15, stretch.exercise.flexibility.stretchingexercises.R.string.z15, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ15Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z15, "D2_M6_Notas_17", "D2_M6_Reps_17", "D2_M6_Series_17", "D2_M6_Peso_17");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ19, stretch.exercise.flexibility.stretchingexercises.R.string.z19, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ19Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z19, "D2_M6_Notas_18", "D2_M6_Reps_18", "D2_M6_Series_18", "D2_M6_Peso_18");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ22, stretch.exercise.flexibility.stretchingexercises.R.string.z22, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ22Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z22, "D2_M6_Notas_19", "D2_M6_Reps_19", "D2_M6_Series_19", "D2_M6_Peso_19");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ32, stretch.exercise.flexibility.stretchingexercises.R.string.z32, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ32Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z32, "D2_M6_Notas_20", "D2_M6_Reps_20", "D2_M6_Series_20", "D2_M6_Peso_20");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ34, stretch.exercise.flexibility.stretchingexercises.R.string.z34, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ34Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z34, "D2_M6_Notas_21", "D2_M6_Reps_21", "D2_M6_Series_21", "D2_M6_Peso_21");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ41, stretch.exercise.flexibility.stretchingexercises.R.string.z41, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ41Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z41, "D2_M6_Notas_22", "D2_M6_Reps_22", "D2_M6_Series_22", "D2_M6_Peso_22");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ42, stretch.exercise.flexibility.stretchingexercises.R.string.z42, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ42Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z42, "D2_M6_Notas_23", "D2_M6_Reps_23", "D2_M6_Series_23", "D2_M6_Peso_23");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ43, stretch.exercise.flexibility.stretchingexercises.R.string.z43, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ43Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z43, "D2_M6_Notas_24", "D2_M6_Reps_24", "D2_M6_Series_24", "D2_M6_Peso_24");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ44, stretch.exercise.flexibility.stretchingexercises.R.string.z44, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ44Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z44, "D2_M6_Notas_25", "D2_M6_Reps_25", "D2_M6_Series_25", "D2_M6_Peso_25");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ48, stretch.exercise.flexibility.stretchingexercises.R.string.z48, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ48Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z48, "D2_M6_Notas_26", "D2_M6_Reps_26", "D2_M6_Series_26", "D2_M6_Peso_26");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ49, stretch.exercise.flexibility.stretchingexercises.R.string.z49, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ49Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z49, "D2_M6_Notas_27", "D2_M6_Reps_27", "D2_M6_Series_27", "D2_M6_Peso_27");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ52, stretch.exercise.flexibility.stretchingexercises.R.string.z52, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ52Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z52, "D2_M6_Notas_28", "D2_M6_Reps_28", "D2_M6_Series_28", "D2_M6_Peso_28");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ53, stretch.exercise.flexibility.stretchingexercises.R.string.z53, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ53Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z53, "D2_M6_Notas_29", "D2_M6_Reps_29", "D2_M6_Series_29", "D2_M6_Peso_29");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ54, stretch.exercise.flexibility.stretchingexercises.R.string.z54, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ54Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z54, "D2_M6_Notas_30", "D2_M6_Reps_30", "D2_M6_Series_30", "D2_M6_Peso_30");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ56, stretch.exercise.flexibility.stretchingexercises.R.string.z56, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ56Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z56, "D2_M6_Notas_31", "D2_M6_Reps_31", "D2_M6_Series_31", "D2_M6_Peso_31");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ57, stretch.exercise.flexibility.stretchingexercises.R.string.z57, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ57Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z57, "D2_M6_Notas_32", "D2_M6_Reps_32", "D2_M6_Series_32", "D2_M6_Peso_32");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ59, stretch.exercise.flexibility.stretchingexercises.R.string.z59, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ59Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z59, "D2_M6_Notas_33", "D2_M6_Reps_33", "D2_M6_Series_33", "D2_M6_Peso_33");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ60, stretch.exercise.flexibility.stretchingexercises.R.string.z60, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ60Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z60, "D2_M6_Notas_34", "D2_M6_Reps_34", "D2_M6_Series_34", "D2_M6_Peso_34");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ61, stretch.exercise.flexibility.stretchingexercises.R.string.z61, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ61Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z61, "D2_M6_Notas_35", "D2_M6_Reps_35", "D2_M6_Series_35", "D2_M6_Peso_35");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ63, stretch.exercise.flexibility.stretchingexercises.R.string.z63, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ63Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z63, "D2_M6_Notas_36", "D2_M6_Reps_36", "D2_M6_Series_36", "D2_M6_Peso_36");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ64, stretch.exercise.flexibility.stretchingexercises.R.string.z64, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ64Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z64, "D2_M6_Notas_37", "D2_M6_Reps_37", "D2_M6_Series_37", "D2_M6_Peso_37");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ73, stretch.exercise.flexibility.stretchingexercises.R.string.z73, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ73Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z73, "D2_M6_Notas_38", "D2_M6_Reps_38", "D2_M6_Series_38", "D2_M6_Peso_38");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ75, stretch.exercise.flexibility.stretchingexercises.R.string.z75, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ75Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z75, "D2_M6_Notas_39", "D2_M6_Reps_39", "D2_M6_Series_39", "D2_M6_Peso_39");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ79, stretch.exercise.flexibility.stretchingexercises.R.string.z79, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ79Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z79, "D2_M6_Notas_40", "D2_M6_Reps_40", "D2_M6_Series_40", "D2_M6_Peso_40");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ83, stretch.exercise.flexibility.stretchingexercises.R.string.z83, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ83Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z83, "D2_M6_Notas_41", "D2_M6_Reps_41", "D2_M6_Series_41", "D2_M6_Peso_41");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ92, stretch.exercise.flexibility.stretchingexercises.R.string.z92, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ92Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z92, "D2_M6_Notas_42", "D2_M6_Reps_42", "D2_M6_Series_42", "D2_M6_Peso_42");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ93, stretch.exercise.flexibility.stretchingexercises.R.string.z93, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ93Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z93, "D2_M6_Notas_43", "D2_M6_Reps_43", "D2_M6_Series_43", "D2_M6_Peso_43");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ94, stretch.exercise.flexibility.stretchingexercises.R.string.z94, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ94Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z94, "D2_M6_Notas_44", "D2_M6_Reps_44", "D2_M6_Series_44", "D2_M6_Peso_44");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ95, stretch.exercise.flexibility.stretchingexercises.R.string.z95, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ95Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z95, "D2_M6_Notas_45", "D2_M6_Reps_45", "D2_M6_Series_45", "D2_M6_Peso_45");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ96, stretch.exercise.flexibility.stretchingexercises.R.string.z96, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ96Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z96, "D2_M6_Notas_46", "D2_M6_Reps_46", "D2_M6_Series_46", "D2_M6_Peso_46");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ97, stretch.exercise.flexibility.stretchingexercises.R.string.z97, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ97Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z97, "D2_M6_Notas_47", "D2_M6_Reps_47", "D2_M6_Series_47", "D2_M6_Peso_47");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ98, stretch.exercise.flexibility.stretchingexercises.R.string.z98, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ98Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z98, "D2_M6_Notas_48", "D2_M6_Reps_48", "D2_M6_Series_48", "D2_M6_Peso_48");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ99, stretch.exercise.flexibility.stretchingexercises.R.string.z99, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ99Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z99, "D2_M6_Notas_49", "D2_M6_Reps_49", "D2_M6_Series_49", "D2_M6_Peso_49");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ100, stretch.exercise.flexibility.stretchingexercises.R.string.z100, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ100Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z100, "D2_M6_Notas_50", "D2_M6_Reps_50", "D2_M6_Series_50", "D2_M6_Peso_50");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ101, stretch.exercise.flexibility.stretchingexercises.R.string.z101, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ101Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z101, "D2_M6_Notas_51", "D2_M6_Reps_51", "D2_M6_Series_51", "D2_M6_Peso_51");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ102, stretch.exercise.flexibility.stretchingexercises.R.string.z102, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ102Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z102, "D2_M6_Notas_52", "D2_M6_Reps_52", "D2_M6_Series_52", "D2_M6_Peso_52");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ103, stretch.exercise.flexibility.stretchingexercises.R.string.z103, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ103Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z103, "D2_M6_Notas_53", "D2_M6_Reps_53", "D2_M6_Series_53", "D2_M6_Peso_53");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ104, stretch.exercise.flexibility.stretchingexercises.R.string.z104, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ104Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z104, "D2_M6_Notas_54", "D2_M6_Reps_54", "D2_M6_Series_54", "D2_M6_Peso_54");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenZ105, stretch.exercise.flexibility.stretchingexercises.R.string.z105, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ105Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z105, "D2_M6_Notas_55", "D2_M6_Reps_55", "D2_M6_Series_55", "D2_M6_Peso_55");
        exercises.add(exercise);
        // The last entry overall, at position 55, with key suffix 56.
        exercise = new WordGymItem(OpaqueTokens.tokenZ106, stretch.exercise.flexibility.stretchingexercises.R.string.z106, stretch.exercise.flexibility.stretchingexercises.R.string.musculo_6, ExerciseGifUrls.gifZ106Url, stretch.exercise.flexibility.stretchingexercises.R.string.Desc_z106, "D2_M6_Notas_56", "D2_M6_Reps_56", "D2_M6_Series_56", "D2_M6_Peso_56");
        exercises.add(exercise);

    }

    /**
     * Looks up the tapped entry by position, copies its fields into the "spWords" file under fixed
     * keys, and starts WordActivity. It then tries to show the interstitial.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position indexes exercises directly, so it must be within 0 to 55; a value outside
        // that range makes get throw IndexOutOfBoundsException.
        WordGymItem wordGymItem = exercises.get(position);
        // Obtener información de la palabra
        int id = wordGymItem.getId();
        // The getters are read under one set of names and stored under others; the keys that
        // follow are what a reader of "spWords" looks up.
        int pos = wordGymItem.getPartOfSpeech();
        String gif = wordGymItem.getGif();
        int text = wordGymItem.getText();
        String notas = wordGymItem.getNote();
        String video = wordGymItem.getVideo();
        // The value from getDescription is stored under "reps", getPronunciation under "series",
        // and getExample under "peso".
        String reps = wordGymItem.getDescription();
        String series = wordGymItem.getPronunciation();
        String peso = wordGymItem.getExample();

        // A new editor is taken for each tap; all nine puts go into one batch that is written by
        // the commit below.
        preferencesEditor = preferences.edit();
        // Each key is overwritten on every tap, so the file only ever holds the most recently
        // tapped entry.
        preferencesEditor.putInt("word", id);
        preferencesEditor.putInt("pos", pos);
        preferencesEditor.putString("gif", gif);
        preferencesEditor.putInt("texto", text);
        preferencesEditor.putString("notas", notas);
        preferencesEditor.putString("video", video);
        preferencesEditor.putString("reps", reps);
        preferencesEditor.putString("series", series);
        preferencesEditor.putString("peso", peso);
        // commit writes synchronously, so the values are stored before startActivity runs; apply
        // would return before the write finished.
        preferencesEditor.commit();

        // Iniciar la actividad WordActivity
        Intent intent = new Intent(getContext(), WordActivity.class);
        // The Intent carries no extras; the entry's data is passed only through the "spWords" file
        // written above.
        startActivity(intent);

        // The interstitial check runs after the new activity has been requested, and it does
        // nothing when a flag is set or no ad has loaded.
        showInterstitialIfAllowed();
    }
}
