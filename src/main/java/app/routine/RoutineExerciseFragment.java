/*
 * Shows a fixed, single-column list of exercises and handles taps on it, with banner and
 * interstitial ads shown only to users who are not premium. onCreateView builds the list, wires
 * this fragment in as the adapter's click listener and defers the banner load until the ad
 * container is laid out. A tap copies the chosen item's fields into the "spWords" preferences,
 * opens WordActivity and may then show an interstitial. Premium status is read as four boolean
 * flags from the "MyPrf2023_1" preferences, both when the view is created and again on every tap.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.FavouriteWordsAdapter4;
import adapter.FavouriteWordsAdapter4.OnItemClickListener;

import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Receives row taps from FavouriteWordsAdapter4 through onItemClick, which the adapter calls with
 * the tapped row's index into the shared exercises list.
 */
public class RoutineExerciseFragment extends Fragment implements OnItemClickListener {
    /**
     * The banner unit id is fixed here, while the interstitial unit id is read from a string
     * resource.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private FrameLayout adContainer;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails;
     * showInterstitialIfAllowed checks it before use.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Null until the posted loadBanner runs, so every lifecycle callback below checks it before
     * forwarding.
     */
    private AdView adView;

    FavouriteWordsAdapter4 adapter;
    private RecyclerView recyclerView;

    /**
     * The same list instance is handed to the adapter and indexed by onItemClick, so row positions
     * are insertion order in loadExercises.
     */
    private List<WordGymItem> exercises;

    /**
     * Opened on the "spWords" file in onCreateView; onItemClick depends on it and would fail if a
     * tap arrived before the view was created.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Runs the setup in a fixed order: ads first, then the premium check that decides whether the
     * ad container is visible, then the list. The list is filled only after the adapter is
     * attached, and the adapter and onItemClick share the same list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // The empty completion callback means nothing waits for initialization; the interstitial
        // load below starts straight away.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously; the callback only stores or clears the field, so a tap that comes
        // before the load finishes just shows no ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialAd = ad;
            }
        });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Applies the test-device list to later ad requests through the global MobileAds
        // configuration.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = root.findViewById(R.id.ad_view_container);

        // True if any one of the three subscription flags or the premium flag is true; keys that
        // are missing count as false, so a fresh install is not premium.
        boolean isPremium =
                readFlagPref(SubsActivity.FIRST_SUBSCRIPTION_KEY) ||
                        readFlagPref(SubsActivity.SECOND_SUBSCRIPTION_KEY) ||
                        readFlagPref(SubsActivity.THIRD_SUBSCRIPTION_KEY) ||
                        readBooleanPref(SubsActivity.PREMIUM_FLAG_KEY);

        if (isPremium) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting to the container defers loadBanner until after the view is attached and
        // measured, so createAdSize can usually read a real container width.
        adContainer.post(this::loadBanner);

        // Uses a different preferences file from getPrefs; this one only carries the selected
        // exercise to the next screen.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Instantiates exercise list from which is consumed through recyclerview
        exercises = new ArrayList<>();

        recyclerView = root.findViewById(R.id.reciclador);

        // Initializes adapter with exercises context and instantiated exercise list
        adapter = new FavouriteWordsAdapter4(getContext(), exercises);

        // Fixed size tells RecyclerView that content changes will not resize the list view itself,
        // which avoids extra layout passes.
        recyclerView.setHasFixedSize(true);

        // Registers the onClick function (onItemClick) defined on the fragment
        adapter.setOnItemClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Establish recyclerview shape, in this case grid with a single column
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Sets exercises adapter to recyclerview
        recyclerView.setAdapter(adapter);
        // Loads exercises
        loadExercises();

        return root;
    }

    /**
     * Converts the container width from pixels to density-independent pixels, because the adaptive
     * banner size is requested in dp. For example, 1080 px at a density of 2.75 gives 392.7, which
     * the int cast truncates to 392.
     */
    private AdSize createAdSize() {

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // getWidth returns 0 before the container has been laid out, which is why the fallback
        // below exists.
        float adWidthPixels = adContainer.getWidth();

        // Falls back to the screen width while the container has no width yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Builds a new AdView on each call and replaces whatever the container held, so the container
     * never holds more than one banner.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId(AD_UNIT_ID);

        // Clearing first keeps a repeated call from stacking several banners in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is added to the container and before loadAd, since the
        // size is needed for the request.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Releases the banner's resources when the fragment is destroyed; the null check covers the
     * case where the posted load never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the superclass call, matching the usual order of pausing child work
     * first.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner after the superclass call, the reverse of the order used in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Writes all of the selected exercise's fields to "spWords" and then starts WordActivity
     * without any extras, so these preferences are the only data handed over by this code.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, and it indexes the same list the adapter displays,
        // so the two stay in step as long as the list is not changed after setup.
        WordGymItem exercise = exercises.get(position);

        int id = exercise.getId();
        int pos = exercise.getPartOfSpeech();
        String gif = exercise.getGif();
        int resources = exercise.getText();
        String notas = exercise.getNote();
        String video = exercise.getVideo();
        String reps = exercise.getDescription();
        String series = exercise.getPronunciation();
        String peso = exercise.getExample();
        // Each tap overwrites the same fixed keys, so only the most recent selection is kept.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", resources);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously, so the values are on disk before startActivity runs, unlike
        // apply.
        prefsEditor.commit();
        Intent k = new Intent(getContext(), WordActivity.class);
        startActivity(k);
        // Called after startActivity, so any interstitial is shown over the screen that is already
        // opening.
        showInterstitialIfAllowed();
    }

    /**
     * Returns false when the key is missing; it reads the same "MyPrf2023_1" file as readFlagPref,
     * in the same way.
     */
    public boolean readBooleanPref(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Reads a boolean from "MyPrf2023_1" with a default of false; used for the three subscription
     * keys.
     */
    public boolean readFlagPref(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * requireActivity throws if the fragment is not attached, so these reads are valid only
     * between attach and detach.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences(
                "MyPrf2023_1",
                Context.MODE_PRIVATE
        );
    }

    /**
     * The flags are read again at tap time, so a subscription bought after the view was created
     * still stops the ad.
     */
    private void showInterstitialIfAllowed() {

        // si cualquiera de las suscripciones está activa → no mostrar
        if (
                readFlagPref(SubsActivity.FIRST_SUBSCRIPTION_KEY) ||
                        readFlagPref(SubsActivity.SECOND_SUBSCRIPTION_KEY) ||
                        readFlagPref(SubsActivity.THIRD_SUBSCRIPTION_KEY) ||
                        readBooleanPref(SubsActivity.PREMIUM_FLAG_KEY)
        ) {
            return;
        }

        // Nothing is shown while the asynchronous load is still pending or after it has failed.
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    // ============ CARGA DE EJERCICIOS ============

    private void loadExercises() {

        // The local variable names do not follow the list order; this item is added first, so it
        // sits at position 0.
        WordGymItem Exercise6 = new WordGymItem(
                OpaqueTokens.tokenEst06,
                R.string.est_06,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst06Url,
                R.string.Desc_est_06,
                "D4_M5_Est_6_Notas_06",
                "D4_M5_Est_6_Reps_06",
                "D4_M5_Est_6_Series_06",
                "D4_M5_Est_6_Peso_06"
        );
        exercises.add(Exercise6);

        WordGymItem Exercise40 = new WordGymItem(
                OpaqueTokens.tokenEst26,
                R.string.est_26,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst26Url,
                R.string.Desc_est_26,
                "D4_M5_Est_6_Notas_26",
                "D4_M5_Est_6_Reps_26",
                "D4_M5_Est_6_Series_26",
                "D4_M5_Est_6_Peso_26"
        );
        exercises.add(Exercise40);

        WordGymItem Exercise41 = new WordGymItem(
                OpaqueTokens.tokenEst27,
                R.string.est_27,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst27Url,
                R.string.Desc_est_27,
                "D4_M5_Est_6_Notas_27",
                "D4_M5_Est_6_Reps_27",
                "D4_M5_Est_6_Series_27",
                "D4_M5_Est_6_Peso_27"
        );
        exercises.add(Exercise41);

        WordGymItem Exercise45 = new WordGymItem(
                OpaqueTokens.tokenEst31,
                R.string.est_31,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst31Url,
                R.string.Desc_est_31,
                "D4_M5_Est_6_Notas_31",
                "D4_M5_Est_6_Reps_31",
                "D4_M5_Est_6_Series_31",
                "D4_M5_Est_6_Peso_31"
        );
        exercises.add(Exercise45);

        WordGymItem Exercise46 = new WordGymItem(
                OpaqueTokens.tokenEst32,
                R.string.est_32,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst32Url,
                R.string.Desc_est_32,
                "D4_M5_Est_6_Notas_32",
                "D4_M5_Est_6_Reps_32",
                "D4_M5_Est_6_Series_32",
                "D4_M5_Est_6_Peso_32"
        );
        exercises.add(Exercise46);

        WordGymItem Exercise51 = new WordGymItem(
                OpaqueTokens.tokenEst39,
                R.string.est_39,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst39Url,
                R.string.Desc_est_39,
                "D4_M5_Est_6_Notas_39",
                "D4_M5_Est_6_Reps_39",
                "D4_M5_Est_6_Series_39",
                "D4_M5_Est_6_Peso_39"
        );
        exercises.add(Exercise51);

        WordGymItem Exercise57 = new WordGymItem(
                OpaqueTokens.tokenEst45,
                R.string.est_45,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45,
                "D4_M5_Est_6_Notas_45",
                "D4_M5_Est_6_Reps_45",
                "D4_M5_Est_6_Series_45",
                "D4_M5_Est_6_Peso_45"
        );
        exercises.add(Exercise57);

        WordGymItem Exercise58 = new WordGymItem(
                OpaqueTokens.tokenEst46,
                R.string.est_46,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46,
                "D4_M5_Est_6_Notas_46",
                "D4_M5_Est_6_Reps_46",
                "D4_M5_Est_6_Series_46",
                "D4_M5_Est_6_Peso_46"
        );
        exercises.add(Exercise58);

        WordGymItem Exercise70 = new WordGymItem(
                OpaqueTokens.tokenEst58,
                R.string.est_58,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,
                "D4_M5_Est_6_Notas_58",
                "D4_M5_Est_6_Reps_58",
                "D4_M5_Est_6_Series_58",
                "D4_M5_Est_6_Peso_58"
        );
        exercises.add(Exercise70);

        WordGymItem Exercise76 = new WordGymItem(
                OpaqueTokens.tokenEst64,
                R.string.est_64,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,
                "D4_M5_Est_6_Notas_64",
                "D4_M5_Est_6_Reps_64",
                "D4_M5_Est_6_Series_64",
                "D4_M5_Est_6_Peso_64"
        );
        exercises.add(Exercise76);

        // From here the entries switch to the z-prefixed tokens, resources and URLs, and to
        // literals under the D4_M7 pattern numbered 39 to 50 in order.
        WordGymItem Exercise1 = new WordGymItem(
                OpaqueTokens.tokenZ02,
                R.string.z02,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ02Url,
                R.string.Desc_z02,
                "D4_M7_Notas_39",
                "D4_M7_Reps_39",
                "D4_M7_Series_39",
                "D4_M7_Peso_39"
        );
        exercises.add(Exercise1);

        WordGymItem Exercise2 = new WordGymItem(
                OpaqueTokens.tokenZ03,
                R.string.z03,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ03Url,
                R.string.Desc_z03,
                "D4_M7_Notas_40",
                "D4_M7_Reps_40",
                "D4_M7_Series_40",
                "D4_M7_Peso_40"
        );
        exercises.add(Exercise2);

        WordGymItem Exercise3 = new WordGymItem(
                OpaqueTokens.tokenZ08,
                R.string.z08,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ08Url,
                R.string.Desc_z08,
                "D4_M7_Notas_41",
                "D4_M7_Reps_41",
                "D4_M7_Series_41",
                "D4_M7_Peso_41"
        );
        exercises.add(Exercise3);

        WordGymItem Exercise4 = new WordGymItem(
                OpaqueTokens.tokenZ15,
                R.string.z15,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15,
                "D4_M7_Notas_42",
                "D4_M7_Reps_42",
                "D4_M7_Series_42",
                "D4_M7_Peso_42"
        );
        exercises.add(Exercise4);

        WordGymItem Exercise5 = new WordGymItem(
                OpaqueTokens.tokenZ22,
                R.string.z22,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ22Url,
                R.string.Desc_z22,
                "D4_M7_Notas_43",
                "D4_M7_Reps_43",
                "D4_M7_Series_43",
                "D4_M7_Peso_43"
        );
        exercises.add(Exercise5);

        // Named Exercise6_0 because Exercise6 is already a local variable in this method.
        WordGymItem Exercise6_0 = new WordGymItem(
                OpaqueTokens.tokenZ34,
                R.string.z34,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,
                "D4_M7_Notas_44",
                "D4_M7_Reps_44",
                "D4_M7_Series_44",
                "D4_M7_Peso_44"
        );
        exercises.add(Exercise6_0);

        WordGymItem Exercise7 = new WordGymItem(
                OpaqueTokens.tokenZ88,
                R.string.z88,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ88Url,
                R.string.Desc_z88,
                "D4_M7_Notas_45",
                "D4_M7_Reps_45",
                "D4_M7_Series_45",
                "D4_M7_Peso_45"
        );
        exercises.add(Exercise7);

        WordGymItem Exercise8 = new WordGymItem(
                OpaqueTokens.tokenZ89,
                R.string.z89,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ89Url,
                R.string.Desc_z89,
                "D4_M7_Notas_46",
                "D4_M7_Reps_46",
                "D4_M7_Series_46",
                "D4_M7_Peso_46"
        );
        exercises.add(Exercise8);

        WordGymItem Exercise9 = new WordGymItem(
                OpaqueTokens.tokenZ91,
                R.string.z91,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ91Url,
                R.string.Desc_z91,
                "D4_M7_Notas_47",
                "D4_M7_Reps_47",
                "D4_M7_Series_47",
                "D4_M7_Peso_47"
        );
        exercises.add(Exercise9);

        WordGymItem Exercise10 = new WordGymItem(
                OpaqueTokens.tokenZ93,
                R.string.z93,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ93Url,
                R.string.Desc_z93,
                "D4_M7_Notas_48",
                "D4_M7_Reps_48",
                "D4_M7_Series_48",
                "D4_M7_Peso_48"
        );
        exercises.add(Exercise10);

        WordGymItem Exercise11 = new WordGymItem(
                OpaqueTokens.tokenZ101,
                R.string.z101,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,
                "D4_M7_Notas_49",
                "D4_M7_Reps_49",
                "D4_M7_Series_49",
                "D4_M7_Peso_49"
        );
        exercises.add(Exercise11);

        // This is the last entry added, so it takes position 21, the final row of the list.
        WordGymItem Exercise12 = new WordGymItem(
                OpaqueTokens.tokenZ105,
                R.string.z105,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ105Url,
                R.string.Desc_z105,
                "D4_M7_Notas_50",
                "D4_M7_Reps_50",
                "D4_M7_Series_50",
                "D4_M7_Peso_50"
        );
        exercises.add(Exercise12);
    }

}
