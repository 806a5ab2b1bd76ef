/*
 * Shows a single-column list of 34 fixed exercise entries and opens a detail screen when one is
 * tapped, with banner and interstitial ads around it. onCreateView sets up the ads, hides the
 * banner when any of four stored purchase or subscription booleans is true, builds the
 * RecyclerView and fills the list. A tap copies the chosen item's fields into the "spWords"
 * preferences, starts WordActivity, and then offers the interstitial. The same four booleans, read
 * from the "MyPrf2023_1" file, gate both the banner's visibility and the interstitial.
 */
package app.routine2;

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

import app.adapters.WordListAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself as the adapter's click listener, so each row tap arrives in onItemClick with
 * the row's position.
 */
public class MiRutinaFragment extends Fragment implements WordListAdapter.OnItemClickListener {



    //Banner Ads
    private AdView adView;
    /**
     * Holds the banner; it is looked up in onCreateView and must be assigned before loadBannerAd
     * or createAdSize run, because both read it.
     */
    private FrameLayout adContainer;

    /**
     * Builds an anchored adaptive banner size for the current orientation from the container's
     * width in density-independent pixels.
     */
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Width is 0 before the container has been laid out; the full screen width in pixels is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates: a 1080 px container at density 2.75 gives 392.7,
        // cast to 392.
        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every purchase and subscription check reads this file; requireActivity throws if the
     * fragment is not attached to an activity.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Creates a fresh AdView each time, places it in the container, sizes it from the container
     * and requests an ad.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first leaves exactly one AdView in the container after each call.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is added, so createAdSize reads the container as it
        // is at the moment of the call.
        com.google.android.gms.ads.AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    //interstitial ads
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Shows the interstitial only when none of the three subscription flags and the purchase flag
     * is set, and only if an ad has finished loading.
     */
    private void showInterstitialAd() {
        if (!isUnlocked(SubsActivity.subscriptionKey1) && !isUnlocked(SubsActivity.subscriptionKey2)
                && !isUnlocked(SubsActivity.subscriptionKey3) && !isFlagSet(SubsActivity.purchaseKey)) {
            // interstitialAd stays null until onAdLoaded fires, and is null again after a failed
            // load, so a tap before loading completes shows nothing.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    private RecyclerView recyclerView;
    WordListAdapter exerciseAdapter;
    /**
     * Holds the rows in display order; onItemClick indexes it by the adapter position, so the
     * adapter must show items in this same order.
     */
    private List<WordGymItem> exercises;

    /**
     * wordPrefs is the target file for the selected exercise; the editor is created again on each
     * click.
     */
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor wordPrefsEditor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View wordRoot = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        //Banner Ads
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loading is asynchronous; the callback below stores the result in the field that
        // showInterstitialAd reads later.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null; // Reset interstitialAd on failed load
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // The callback parameter has the same name as the field, so the qualified this is
                // needed to assign the field.
                MiRutinaFragment.this.interstitialAd = interstitialAd;
            }
        });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });

        // Registers the listed device id as a test device for ad requests made after this
        // configuration is set.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        // Must run before the visibility check and the post below, which both use adContainer.
        adContainer = (FrameLayout) wordRoot.findViewById(R.id.ad_view_container);

        // Any single true flag is enough to hide the banner; all four keys default to false when
        // absent.
        if (isUnlocked(SubsActivity.subscriptionKey1) || isUnlocked(SubsActivity.subscriptionKey2)
                || isUnlocked(SubsActivity.subscriptionKey3) || isFlagSet(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until the container has been attached and gets a chance to
        // be measured, so createAdSize usually sees a real width rather than the screen-width
        // fallback.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // This is the file that onItemClick writes for WordActivity.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // The adapter is built over the list while the list is still empty; the rows are added by
        // populateExercises before the view is returned.
        exercises = new ArrayList<>();
        recyclerView = (RecyclerView) wordRoot.findViewById(R.id.reciclador);
        exerciseAdapter = new WordListAdapter(getContext(), exercises);
        // Tells the RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
        exerciseAdapter.setOnItemClickListener(MiRutinaFragment.this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(exerciseAdapter);

        // Fills exercises before the view is returned, so the list is complete by the time the
        // user can tap a row.
        populateExercises();

        return wordRoot;
    }

    /**
     * Appends 34 items in a fixed order; that order becomes the display order and the index that
     * onItemClick reads back.
     */
    private void populateExercises() {
        WordGymItem exercise;

        // Arguments follow one pattern: a token, a name string, a shared muscle string, a GIF URL,
        // a description string, then four key strings ending in Notas, Reps, Series and Peso.
        exercise = new WordGymItem(OpaqueTokens.tokenEst10, R.string.est_10, R.string.musculo_13,
                ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10, "D6_M6_Est_7_Notas_10",
                "D6_M6_Est_7_Reps_10", "D6_M6_Est_7_Series_10", "D6_M6_Est_7_Peso_10");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst11, R.string.est_11, R.string.musculo_13,
                ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11, "D6_M6_Est_7_Notas_11",
                "D6_M6_Est_7_Reps_11", "D6_M6_Est_7_Series_11", "D6_M6_Est_7_Peso_11");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_13,
                ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19, "D6_M6_Est_7_Notas_19",
                "D6_M6_Est_7_Reps_19", "D6_M6_Est_7_Series_19", "D6_M6_Est_7_Peso_19");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_13,
                ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20, "D6_M6_Est_7_Notas_20",
                "D6_M6_Est_7_Reps_20", "D6_M6_Est_7_Series_20", "D6_M6_Est_7_Peso_20");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_13,
                ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D6_M6_Est_7_Notas_30",
                "D6_M6_Est_7_Reps_30", "D6_M6_Est_7_Series_30", "D6_M6_Est_7_Peso_30");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_13,
                ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D6_M6_Est_7_Notas_39",
                "D6_M6_Est_7_Reps_39", "D6_M6_Est_7_Series_39", "D6_M6_Est_7_Peso_39");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_13,
                ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D6_M6_Est_7_Notas_40",
                "D6_M6_Est_7_Reps_40", "D6_M6_Est_7_Series_40", "D6_M6_Est_7_Peso_40");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst67, R.string.est_67, R.string.musculo_13,
                ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67, "D6_M6_Est_7_Notas_67",
                "D6_M6_Est_7_Reps_67", "D6_M6_Est_7_Series_67", "D6_M6_Est_7_Peso_67");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst68, R.string.est_68, R.string.musculo_13,
                ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68, "D6_M6_Est_7_Notas_68",
                "D6_M6_Est_7_Reps_68", "D6_M6_Est_7_Series_68", "D6_M6_Est_7_Peso_68");

        exercises.add(exercise);

        // From here the four key strings switch to the D6_M9 pattern, numbered 14 to 38 in
        // sequence rather than by the exercise number.
        exercise = new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_13,
                ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D6_M9_Notas_14",
                "D6_M9_Reps_14", "D6_M9_Series_14", "D6_M9_Peso_14");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_13,
                ExerciseGifUrls.gifZ03Url, R.string.Desc_z03, "D6_M9_Notas_15",
                "D6_M9_Reps_15", "D6_M9_Series_15", "D6_M9_Peso_15");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_13,
                ExerciseGifUrls.gifZ08Url, R.string.Desc_z08, "D6_M9_Notas_16",
                "D6_M9_Reps_16", "D6_M9_Series_16", "D6_M9_Peso_16");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_13,
                ExerciseGifUrls.gifZ11Url, R.string.Desc_z11, "D6_M9_Notas_17",
                "D6_M9_Reps_17", "D6_M9_Series_17", "D6_M9_Peso_17");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_13,
                ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D6_M9_Notas_18",
                "D6_M9_Reps_18", "D6_M9_Series_18", "D6_M9_Peso_18");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_13,
                ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D6_M9_Notas_19",
                "D6_M9_Reps_19", "D6_M9_Series_19", "D6_M9_Peso_19");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_13,
                ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D6_M9_Notas_20",
                "D6_M9_Reps_20", "D6_M9_Series_20", "D6_M9_Peso_20");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_13,
                ExerciseGifUrls.gifZ23Url, R.string.Desc_z23, "D6_M9_Notas_21",
                "D6_M9_Reps_21", "D6_M9_Series_21", "D6_M9_Peso_21");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ28, R.string.z28, R.string.musculo_13,
                ExerciseGifUrls.gifZ28Url, R.string.Desc_z28, "D6_M9_Notas_22",
                "D6_M9_Reps_22", "D6_M9_Series_22", "D6_M9_Peso_22");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_13,
                ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D6_M9_Notas_23",
                "D6_M9_Reps_23", "D6_M9_Series_23", "D6_M9_Peso_23");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_13,
                ExerciseGifUrls.gifZ37Url, R.string.Desc_z37, "D6_M9_Notas_24",
                "D6_M9_Reps_24", "D6_M9_Series_24", "D6_M9_Peso_24");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_13,
                ExerciseGifUrls.gifZ40Url, R.string.Desc_z40, "D6_M9_Notas_25",
                "D6_M9_Reps_25", "D6_M9_Series_25", "D6_M9_Peso_25");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49, R.string.musculo_13,
                ExerciseGifUrls.gifZ49Url, R.string.Desc_z49, "D6_M9_Notas_26",
                "D6_M9_Reps_26", "D6_M9_Series_26", "D6_M9_Peso_26");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_13,
                ExerciseGifUrls.gifZ50Url, R.string.Desc_z50, "D6_M9_Notas_27",
                "D6_M9_Reps_27", "D6_M9_Series_27", "D6_M9_Peso_27");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ54, R.string.z54, R.string.musculo_13,
                ExerciseGifUrls.gifZ54Url, R.string.Desc_z54, "D6_M9_Notas_28",
                "D6_M9_Reps_28", "D6_M9_Series_28", "D6_M9_Peso_28");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_13,
                ExerciseGifUrls.gifZ55Url, R.string.Desc_z55, "D6_M9_Notas_29",
                "D6_M9_Reps_29", "D6_M9_Series_29", "D6_M9_Peso_29");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_13,
                ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D6_M9_Notas_30",
                "D6_M9_Reps_30", "D6_M9_Series_30", "D6_M9_Peso_30");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_13,
                ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D6_M9_Notas_31",
                "D6_M9_Reps_31", "D6_M9_Series_31", "D6_M9_Peso_31");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_13,
                ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D6_M9_Notas_32",
                "D6_M9_Reps_32", "D6_M9_Series_32", "D6_M9_Peso_32");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_13,
                ExerciseGifUrls.gifZ80Url, R.string.Desc_z80, "D6_M9_Notas_33",
                "D6_M9_Reps_33", "D6_M9_Series_33", "D6_M9_Peso_33");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_13,
                ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D6_M9_Notas_34",
                "D6_M9_Reps_34", "D6_M9_Series_34", "D6_M9_Peso_34");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_13,
                ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D6_M9_Notas_35",
                "D6_M9_Reps_35", "D6_M9_Series_35", "D6_M9_Peso_35");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_13,
                ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D6_M9_Notas_36",
                "D6_M9_Reps_36", "D6_M9_Series_36", "D6_M9_Peso_36");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_13,
                ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D6_M9_Notas_37",
                "D6_M9_Reps_37", "D6_M9_Series_37", "D6_M9_Peso_37");

        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_13,
                ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D6_M9_Notas_38",
                "D6_M9_Reps_38", "D6_M9_Series_38", "D6_M9_Peso_38");

        // Last of the 34 entries; appending here puts the new entry at the end of the list and
        // keeps the positions of the earlier rows.
        exercises.add(exercise);


    }

    /**
     * adView is null if loadBannerAd never ran, for example if the view was torn down before the
     * posted call executed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the fragment pauses.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after the fragment has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Copies every field of the tapped item into "spWords", starts WordActivity and then offers
     * the interstitial.
     */
    @Override
    public void onItemClick(View view, int pos) {

        // pos is the adapter position and indexes exercises directly; it relies on the list
        // holding the same items in the same order as the adapter.
        WordGymItem exerciseItem = exercises.get(pos);

        int id = exerciseItem.getId();
        int pos_speech = exerciseItem.getPartOfSpeech();
        String gif = exerciseItem.getGif();
        int desc = exerciseItem.getText();
        String note_prefs = exerciseItem.getNote();
        String video = exerciseItem.getVideo();
        String rep_prefs = exerciseItem.getDescription();
        String series_prefs = exerciseItem.getPronunciation();
        String peso_prefs = exerciseItem.getExample();


        // Keys written here are word, pos, gif, texto, notas, video, reps, series and peso; a
        // reader of this file must use the same names and types (ints for word, pos and texto,
        // strings for the rest).
        wordPrefsEditor = wordPrefs.edit();
        wordPrefsEditor.putInt("word", id);
        wordPrefsEditor.putInt("pos", pos_speech);
        wordPrefsEditor.putString("gif", gif);
        wordPrefsEditor.putInt("texto", desc);
        wordPrefsEditor.putString("notas", note_prefs);
        wordPrefsEditor.putString("video", video);
        wordPrefsEditor.putString("reps", rep_prefs);
        wordPrefsEditor.putString("series", series_prefs);
        wordPrefsEditor.putString("peso", peso_prefs);
        // commit writes synchronously and returns only after the write, so the values are stored
        // before WordActivity is started on the next line.
        wordPrefsEditor.commit();

        Intent wordIntent = new Intent(getContext(), WordActivity.class);
        startActivity(wordIntent);

        // Called after startActivity, so when shown the interstitial appears over the transition
        // to the detail screen.
        showInterstitialAd();

    }

    /**
     * Reads a boolean from "MyPrf2023_1", returning false when the key is missing.
     */
    public boolean isFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Same lookup as isFlagSet, used here for the three subscription keys.
     */
    public boolean isUnlocked(String key) {
        return getPrefs().getBoolean(key, false);
    }




}
