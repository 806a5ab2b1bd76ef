/*
 * Shows a one-column list of exercise items built in code, and shows banner and interstitial ads
 * unless a stored entitlement flag is set. onCreateView sets up the ads SDK, starts an
 * interstitial load, shows or hides the banner container from four boolean flags, posts the banner
 * load until after layout, then wires the adapter and fills the list. Tapping an item writes that
 * item's fields to the "spWords" preferences, opens WordActivity and then tries the interstitial.
 * The exercises list is shared by the adapter and onItemClick, and interstitialAd is set by an
 * asynchronous load callback and read on each tap.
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

import adapters.WordGridAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ExerciseFragment extends Fragment implements WordGridAdapter.WordClickListener {

    /**
     * Created only in loadBannerAd, so it stays null until the posted load runs; each lifecycle
     * hook checks for null before using it.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Set by the load callback only once loading finishes: null until then and after a failed
     * load, so showInterstitialAd must treat null as "nothing to show".
     */
    private InterstitialAd interstitialAd;

    /**
     * Holds the tapped item's fields ("spWords"); entitlement flags are read from a different file
     * through getWordPrefs.
     */
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor wordEditor;

    WordGridAdapter exerciseAdapter;

    private RecyclerView exerciseList;
    /**
     * Position order here is the position order onItemClick uses to index back into the list.
     */
    private List<WordGymItem> exercises;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);


        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Prepare the interstitial ad
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: this returns at once and the callback fills interstitialAd
        // later, possibly after the user has already tapped an item.
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field makes showInterstitialAd skip the show instead of
                        // using an ad that never loaded.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Mobile Ads SDK.
        Context mContext = requireContext();
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Register the test device ids
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = view.findViewById(R.id.ad_view_container);



        // Ads stay visible only when all four flags are false; if any one is true the container is
        // hidden. showInterstitialAd repeats the same check.
        if(!hasSubscription(SubsActivity.a0) && !hasSubscription(SubsActivity.b0) &&
                !hasSubscription(SubsActivity.c0) && !hasPurchase(SubsActivity.g0)){
            adContainer.setVisibility(View.VISIBLE);


        }else{

            adContainer.setVisibility(View.GONE);

        }



        // Posting defers the banner load until the container has been laid out, so computeAdSize
        // can read a real width. When the container is GONE its width stays 0 and the screen width
        // is used instead.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        wordPrefs = getActivity().getSharedPreferences(
                "spWords",
                Context.MODE_PRIVATE);


        // Create an ArrayList of exercise objects
        exercises = new ArrayList<>();

        // Find the RecyclerView which will be populated with the exercise data
        exerciseList = (RecyclerView) view.findViewById(R.id.reciclador);

        // Create a new ExerciseAdapter, whose data source is a list of exercises.
        exerciseAdapter = new WordGridAdapter(getContext(), exercises);

        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes do not force a full relayout.
        exerciseList.setHasFixedSize(true);

        exerciseAdapter.setClickListener(this);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        exerciseList.setItemAnimator(animator);


        // A span count of 1 gives a single column, so the grid behaves like a vertical list.
        exerciseList.setLayoutManager(new GridLayoutManager(getContext(), 1));



        // Set the RecyclerView to use the adapter.
        // This will populate the view.
        exerciseList.setAdapter(exerciseAdapter);

        // Filled last, once the adapter and click listener are set on this same list instance.
        populateExercises();

        return view;

    }

    /**
     * Converts the container width from pixels to dp, because the adaptive banner API takes a
     * width in dp. Example: a width of 1080 px at density 2.75 gives 392.7, and the int cast
     * truncates it to 392.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full outMetrics.widthPixels.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // Get Banner adSize
        AdSize adSize = null;

        // The returned height fits the current orientation, so a rotation that recreates the view
        // gets a freshly sized banner.
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);

        return adSize;
    }

    /**
     * Must run after adContainer is assigned and laid out, because it reads the container's width
     * through computeAdSize.
     */
    private void loadBannerAd() {

        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing first keeps a repeated call from stacking a second AdView inside the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the AdView is attached, but it depends only on the container
        // and display metrics.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Destroys the banner so it stops loading and releases its resources along with the fragment.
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
        // The banner is paused before super.onPause, so it stops refreshing while the fragment is
        // not visible.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // super.onResume runs first, then the banner resumes, in the reverse order of onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so the flag
     * checks only work while the fragment is attached.
     */
    private SharedPreferences getWordPrefs() {

        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);

    }

    public boolean hasSubscription(String subsName) {
        // A missing key reads as false, so a fresh install counts as having no entitlement and
        // shows ads.
        return getWordPrefs().getBoolean(subsName, false);


    }

    /**
     * Reads the same preferences file and the same false default as hasSubscription; only the key
     * passed in differs.
     */
    public boolean hasPurchase(String purchaseName) {
        return getWordPrefs().getBoolean(purchaseName, false);


    }

    /**
     * Shows nothing when any entitlement flag is set, and also when no interstitial has loaded
     * yet.
     */
    private void showInterstitialAd() {
        if(!hasSubscription(SubsActivity.a0) && !hasSubscription(SubsActivity.b0) &&
                !hasSubscription(SubsActivity.c0) && !hasPurchase(SubsActivity.g0)){
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Adds 22 items, 10 from the Est tokens and then 12 from the Z tokens, all under
     * R.string.musculo_7. Each item gets four string keys with its own suffix: the first group
     * takes the token number (Est06 gets "_06"), and the second group counts upward from 39 (Z02
     * gets "_39", Z105 gets "_50").
     */
    private void populateExercises(){
// Create a list of exercise objects
        WordGymItem word = new WordGymItem(OpaqueTokens.opaqueTokenEst06,R.string.est_06,R.string.musculo_7,
                ExerciseGifUrls.gifEst06Url,R.string.Desc_est_06, "D7_M5_Est_6_Notas_06",  "D7_M5_Est_6_Reps_06", "D7_M5_Est_6_Series_06", "D7_M5_Est_6_Peso_06");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst26,R.string.est_26,R.string.musculo_7,
                ExerciseGifUrls.gifEst26Url,R.string.Desc_est_26, "D7_M5_Est_6_Notas_26",  "D7_M5_Est_6_Reps_26", "D7_M5_Est_6_Series_26", "D7_M5_Est_6_Peso_26");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst27,R.string.est_27,R.string.musculo_7,
                ExerciseGifUrls.gifEst27Url,R.string.Desc_est_27, "D7_M5_Est_6_Notas_27",  "D7_M5_Est_6_Reps_27", "D7_M5_Est_6_Series_27", "D7_M5_Est_6_Peso_27");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst31,R.string.est_31,R.string.musculo_7,
                ExerciseGifUrls.gifEst31Url,R.string.Desc_est_31, "D7_M5_Est_6_Notas_31",  "D7_M5_Est_6_Reps_31", "D7_M5_Est_6_Series_31", "D7_M5_Est_6_Peso_31");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst32,R.string.est_32,R.string.musculo_7,
                ExerciseGifUrls.gifEst32Url,R.string.Desc_est_32, "D7_M5_Est_6_Notas_32",  "D7_M5_Est_6_Reps_32", "D7_M5_Est_6_Series_32", "D7_M5_Est_6_Peso_32");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst39,R.string.est_39,R.string.musculo_7,
                ExerciseGifUrls.gifEst39Url,R.string.Desc_est_39, "D7_M5_Est_6_Notas_39",  "D7_M5_Est_6_Reps_39", "D7_M5_Est_6_Series_39", "D7_M5_Est_6_Peso_39");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst45,R.string.est_45,R.string.musculo_7,
                ExerciseGifUrls.gifEst45Url,R.string.Desc_est_45, "D7_M5_Est_6_Notas_45",  "D7_M5_Est_6_Reps_45", "D7_M5_Est_6_Series_45", "D7_M5_Est_6_Peso_45");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst46,R.string.est_46,R.string.musculo_7,
                ExerciseGifUrls.gifEst46Url,R.string.Desc_est_46, "D7_M5_Est_6_Notas_46",  "D7_M5_Est_6_Reps_46", "D7_M5_Est_6_Series_46", "D7_M5_Est_6_Peso_46");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst58,R.string.est_58,R.string.musculo_7,
                ExerciseGifUrls.gifEst58Url,R.string.Desc_est_58, "D7_M5_Est_6_Notas_58",  "D7_M5_Est_6_Reps_58", "D7_M5_Est_6_Series_58", "D7_M5_Est_6_Peso_58");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenEst64,R.string.est_64,R.string.musculo_7,
                ExerciseGifUrls.gifEst64Url,R.string.Desc_est_64, "D7_M5_Est_6_Notas_64",  "D7_M5_Est_6_Reps_64", "D7_M5_Est_6_Series_64", "D7_M5_Est_6_Peso_64");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ02,R.string.z02,R.string.musculo_7,
                ExerciseGifUrls.gifZ02Url,R.string.Desc_z02, "D7_M7_Notas_39",  "D7_M7_Reps_39", "D7_M7_Series_39", "D7_M7_Peso_39");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ03,R.string.z03,R.string.musculo_7,
                ExerciseGifUrls.gifZ03Url,R.string.Desc_z03, "D7_M7_Notas_40",  "D7_M7_Reps_40", "D7_M7_Series_40", "D7_M7_Peso_40");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ08,R.string.z08,R.string.musculo_7,
                ExerciseGifUrls.gifZ08Url,R.string.Desc_z08, "D7_M7_Notas_41",  "D7_M7_Reps_41", "D7_M7_Series_41", "D7_M7_Peso_41");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ15,R.string.z15,R.string.musculo_7,
                ExerciseGifUrls.gifZ15Url,R.string.Desc_z15, "D7_M7_Notas_42",  "D7_M7_Reps_42", "D7_M7_Series_42", "D7_M7_Peso_42");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ22,R.string.z22,R.string.musculo_7,
                ExerciseGifUrls.gifZ22Url,R.string.Desc_z22, "D7_M7_Notas_43",  "D7_M7_Reps_43", "D7_M7_Series_43", "D7_M7_Peso_43");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ34,R.string.z34,R.string.musculo_7,
                ExerciseGifUrls.gifZ34Url,R.string.Desc_z34, "D7_M7_Notas_44",  "D7_M7_Reps_44", "D7_M7_Series_44", "D7_M7_Peso_44");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ88,R.string.z88,R.string.musculo_7,
                ExerciseGifUrls.gifZ88Url,R.string.Desc_z88, "D7_M7_Notas_45",  "D7_M7_Reps_45", "D7_M7_Series_45", "D7_M7_Peso_45");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ89,R.string.z89,R.string.musculo_7,
                ExerciseGifUrls.gifZ89Url,R.string.Desc_z89, "D7_M7_Notas_46",  "D7_M7_Reps_46", "D7_M7_Series_46", "D7_M7_Peso_46");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ91,R.string.z91,R.string.musculo_7,
                ExerciseGifUrls.gifZ91Url,R.string.Desc_z91, "D7_M7_Notas_47",  "D7_M7_Reps_47", "D7_M7_Series_47", "D7_M7_Peso_47");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ93,R.string.z93,R.string.musculo_7,
                ExerciseGifUrls.gifZ93Url,R.string.Desc_z93, "D7_M7_Notas_48",  "D7_M7_Reps_48", "D7_M7_Series_48", "D7_M7_Peso_48");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ101,R.string.z101,R.string.musculo_7,
                ExerciseGifUrls.gifZ101Url,R.string.Desc_z101, "D7_M7_Notas_49",  "D7_M7_Reps_49", "D7_M7_Series_49", "D7_M7_Peso_49");
        exercises.add(word);
        word = new WordGymItem(OpaqueTokens.opaqueTokenZ105,R.string.z105,R.string.musculo_7,
                ExerciseGifUrls.gifZ105Url,R.string.Desc_z105, "D7_M7_Notas_50",  "D7_M7_Reps_50", "D7_M7_Series_50", "D7_M7_Peso_50");
        exercises.add(word);

    }

    @Override
    public void onItemClick(View view, int position) {

        // The position comes from the adapter and must lie between 0 and size-1; ArrayList.get
        // throws IndexOutOfBoundsException for anything outside that range.
        WordGymItem currentWord = exercises.get(position);

        int musicId = currentWord.getId();
        int musicType = currentWord.getPartOfSpeech();
        String musicUrl = currentWord.getGif();
        int musicTitle = currentWord.getText();
        String musicTrackUrl = currentWord.getNote();
        String musicImgUrl = currentWord.getVideo();
        String musicPreviewUrl = currentWord.getDescription();
        String musicGenre = currentWord.getPronunciation();
        String musicArtistsName = currentWord.getExample();

        // A new editor is taken for each tap, and all nine values are written in one batch.
        wordEditor = wordPrefs.edit();
        wordEditor.putInt("word", musicId);
        wordEditor.putInt("pos", musicType);
        wordEditor.putString("gif", musicUrl);
        wordEditor.putInt("texto", musicTitle);
        wordEditor.putString("notas", musicTrackUrl);
        wordEditor.putString("video", musicImgUrl);
        // The getDescription value goes under "reps", getPronunciation under "series" and
        // getExample under "peso"; whatever reads these keys depends on this exact mapping.
        wordEditor.putString("reps", musicPreviewUrl);
        wordEditor.putString("series", musicGenre);
        wordEditor.putString("peso", musicArtistsName);
        // commit writes synchronously, so the values are saved before startActivity launches the
        // screen that may read them.
        wordEditor.commit();

        startActivity(new Intent(getContext(),
                WordActivity.class));

        // Called after startActivity, so the interstitial, if loaded and allowed, appears over the
        // newly started activity.
        showInterstitialAd();



    }


}
