/*
 * Shows a single-column list of stretching exercises with a banner ad below it, and opens a detail
 * screen when an exercise is tapped. Tapping an item writes that item's fields to the "spWords"
 * preferences, starts WordActivity, and then may show an interstitial ad. Ads are loaded in
 * onCreateView. Flags in the "MyPrf2023_1" preferences decide whether the banner container is
 * visible and whether the interstitial is shown. The fragment lifecycle callbacks forward pause,
 * resume and destroy to the banner once it exists.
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
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.WordListAdapter2;

import app.model.WordGymItem;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own click listener for the adapter, so taps arrive in onItemClick with an adapter
 * position that indexes into items.
 */
public class ExerciseFragment2 extends Fragment implements WordListAdapter2.ItemClickListener {

    /**
     * The "spWords" preferences file, which receives the tapped item's fields; it is separate from
     * the flag file that getPrefs opens.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private RecyclerView recyclerView;
    WordListAdapter2 adapter;
    /**
     * Created empty in onCreateView and handed to the adapter before loadExercises fills it, so
     * onItemClick's position lookup depends on this same list instance.
     */
    private List<WordGymItem> items;

    private FrameLayout adContainer;
    /**
     * Null until loadBannerAd runs from the posted callback, which is why every lifecycle method
     * checks it first.
     */
    private AdView adView;
    /**
     * Set only by the load callback: null before loading finishes or after a failure, and it is
     * loaded once per onCreateView.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Converts the available width from pixels to dp, because the adaptive banner size takes a
     * width in dp.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out, or is GONE, reports width 0; the full screen
        // width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: a 1080 px fallback width at density 2.75 gives 392.7, which the int cast
        // truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every flag lookup reads from this file, and a key that is absent counts as false.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first means a repeated call leaves only one banner view inside
        // it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the view is added to the container, so createAdSize reads the
        // width of the container that now holds the banner.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Shows the interstitial only when none of the subscription or purchase flags is set.
    private void showInterstitial() {
        if (!(hasFlagStored(SubsActivity.firstSubscriptionKey) || hasFlagStored(SubsActivity.secondSubscriptionKey) || hasFlagStored(SubsActivity.thirdSubscriptionKey) || isFlagStored(SubsActivity.purchaseKey))) {
            // If the load callback has not delivered an ad yet, or the load failed, the tap opens
            // WordActivity with no ad and nothing is retried here.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Appends 22 fixed exercises in display order; each item gets its own four preference key
     * strings, which travel with it to onItemClick.
     */
    private void loadExercises() {
        WordGymItem item;

        item = new WordGymItem(OpaqueTokens.tokenEst06, R.string.est_06, R.string.musculo_7, ExerciseGifUrls.gifEst06Url, R.string.Desc_est_06, "D2_M5_Est_6_Notas_06", "D2_M5_Est_6_Reps_06", "D2_M5_Est_6_Series_06", "D2_M5_Est_6_Peso_06");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst26, R.string.est_26, R.string.musculo_7, ExerciseGifUrls.gifEst26Url, R.string.Desc_est_26, "D2_M5_Est_6_Notas_26", "D2_M5_Est_6_Reps_26", "D2_M5_Est_6_Series_26", "D2_M5_Est_6_Peso_26");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst27, R.string.est_27, R.string.musculo_7, ExerciseGifUrls.gifEst27Url, R.string.Desc_est_27, "D2_M5_Est_6_Notas_27", "D2_M5_Est_6_Reps_27", "D2_M5_Est_6_Series_27", "D2_M5_Est_6_Peso_27");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst31, R.string.est_31, R.string.musculo_7, ExerciseGifUrls.gifEst31Url, R.string.Desc_est_31, "D2_M5_Est_6_Notas_31", "D2_M5_Est_6_Reps_31", "D2_M5_Est_6_Series_31", "D2_M5_Est_6_Peso_31");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst32, R.string.est_32, R.string.musculo_7, ExerciseGifUrls.gifEst32Url, R.string.Desc_est_32, "D2_M5_Est_6_Notas_32", "D2_M5_Est_6_Reps_32", "D2_M5_Est_6_Series_32", "D2_M5_Est_6_Peso_32");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_7, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D2_M5_Est_6_Notas_39", "D2_M5_Est_6_Reps_39", "D2_M5_Est_6_Series_39", "D2_M5_Est_6_Peso_39");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst45, R.string.est_45, R.string.musculo_7, ExerciseGifUrls.gifEst45Url, R.string.Desc_est_45, "D2_M5_Est_6_Notas_45", "D2_M5_Est_6_Reps_45", "D2_M5_Est_6_Series_45", "D2_M5_Est_6_Peso_45");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst46, R.string.est_46, R.string.musculo_7, ExerciseGifUrls.gifEst46Url, R.string.Desc_est_46, "D2_M5_Est_6_Notas_46", "D2_M5_Est_6_Reps_46", "D2_M5_Est_6_Series_46", "D2_M5_Est_6_Peso_46");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58, R.string.musculo_7, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58, "D2_M5_Est_6_Notas_58", "D2_M5_Est_6_Reps_58", "D2_M5_Est_6_Series_58", "D2_M5_Est_6_Peso_58");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64, R.string.musculo_7, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64, "D2_M5_Est_6_Notas_64", "D2_M5_Est_6_Reps_64", "D2_M5_Est_6_Series_64", "D2_M5_Est_6_Peso_64");
        items.add(item);

        // From here the key strings switch to the "D2_M7_*" scheme with suffixes 39 to 50, while
        // the earlier items use "D2_M5_Est_6_*" with their own number suffixes.
        item = new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_7, ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D2_M7_Notas_39", "D2_M7_Reps_39", "D2_M7_Series_39", "D2_M7_Peso_39");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_7, ExerciseGifUrls.gifZ03Url, R.string.Desc_z03, "D2_M7_Notas_40", "D2_M7_Reps_40", "D2_M7_Series_40", "D2_M7_Peso_40");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_7, ExerciseGifUrls.gifZ08Url, R.string.Desc_z08, "D2_M7_Notas_41", "D2_M7_Reps_41", "D2_M7_Series_41", "D2_M7_Peso_41");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_7, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D2_M7_Notas_42", "D2_M7_Reps_42", "D2_M7_Series_42", "D2_M7_Peso_42");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_7, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D2_M7_Notas_43", "D2_M7_Reps_43", "D2_M7_Series_43", "D2_M7_Peso_43");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_7, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D2_M7_Notas_44", "D2_M7_Reps_44", "D2_M7_Series_44", "D2_M7_Peso_44");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_7, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D2_M7_Notas_45", "D2_M7_Reps_45", "D2_M7_Series_45", "D2_M7_Peso_45");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_7, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D2_M7_Notas_46", "D2_M7_Reps_46", "D2_M7_Series_46", "D2_M7_Peso_46");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_7, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D2_M7_Notas_47", "D2_M7_Reps_47", "D2_M7_Series_47", "D2_M7_Peso_47");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ93, R.string.z93, R.string.musculo_7, ExerciseGifUrls.gifZ93Url, R.string.Desc_z93, "D2_M7_Notas_48", "D2_M7_Reps_48", "D2_M7_Series_48", "D2_M7_Peso_48");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_7, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D2_M7_Notas_49", "D2_M7_Reps_49", "D2_M7_Series_49", "D2_M7_Peso_49");
        items.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_7, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D2_M7_Notas_50", "D2_M7_Reps_50", "D2_M7_Series_50", "D2_M7_Peso_50");
        items.add(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        com.google.android.gms.ads.MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });


        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource, and the result arrives asynchronously
        // through the callback, which overwrites interstitialAd.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), interstitialAdRequest, new InterstitialAdLoadCallback() {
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

        com.google.android.gms.ads.MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        String deviceId = "ABCDEF012345";

        // The configuration is applied after the interstitial request above has already been built
        // and sent.
        com.google.android.gms.ads.RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(deviceId))
                .build();
        com.google.android.gms.ads.MobileAds.setRequestConfiguration(configuration);

        adContainer = view.findViewById(R.id.ad_view_container);

        // If any one of the three subscription flags or the purchase flag is true, the banner
        // container is hidden; otherwise it is shown.
        if (hasFlagStored(SubsActivity.firstSubscriptionKey) || hasFlagStored(SubsActivity.secondSubscriptionKey) || hasFlagStored(SubsActivity.thirdSubscriptionKey) || isFlagStored(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting delays the banner setup until after the current pass on the UI thread, giving
        // the container a chance to be measured before createAdSize reads its width.
        adContainer.post(this::loadBannerAd);

        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        items = new ArrayList<>();
        recyclerView = view.findViewById(R.id.reciclador);
        // The adapter receives the list while it is still empty; loadExercises fills it at the end
        // of this method, before the view is returned.
        adapter = new WordListAdapter2(getContext(), items);
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        loadExercises();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the banner only if loadBannerAd ever ran; super is called last, after the ad is
        // torn down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume runs super first and then the banner, the reverse of the order used in onPause.
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position comes from the adapter and indexes items directly, so the adapter and this
        // list must keep the same order.
        WordGymItem item = items.get(position);

        int id = item.getId();
        int audio = item.getPartOfSpeech();
        String gif = item.getGif();
        int text = item.getText();
        String notas = item.getNote();
        String video = item.getVideo();
        String reps = item.getDescription();
        String series = item.getPronunciation();
        String peso = item.getExample();

        // A fresh editor for each tap; each key is overwritten, so only the most recently tapped
        // item's values remain in "spWords".
        prefsEditor = prefs.edit();

        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", audio);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", text);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously, so the values are stored before WordActivity is started on
        // the next line.
        prefsEditor.commit();

        Intent i = new Intent(getContext(), WordActivity.class);
        startActivity(i);
        // Called after startActivity, so the interstitial is requested while the new activity is
        // being launched.
        showInterstitial();
    }

    /**
     * Returns the boolean stored under flagKey in the "MyPrf2023_1" file, or false when the key is
     * absent.
     */
    public boolean isFlagStored(String flagKey) {
        SharedPreferences prefs = getPrefs();
        boolean flagValue = prefs.getBoolean(flagKey, false);

        return flagValue;
    }

    /**
     * Reads the same file with the same false default as isFlagStored; onCreateView and
     * showInterstitial use this method for the three subscription keys.
     */
    public boolean hasFlagStored(String flagName) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(flagName, false);
    }
}
