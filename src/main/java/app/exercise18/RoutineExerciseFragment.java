/*
 * Hosts a single-column list of 22 fixed stretching exercises and surrounds it with banner and
 * interstitial ads that are suppressed for users with any purchase or subscription flag.
 * onCreateView sets up the ads, reads the purchase flags to show or hide the banner container, and
 * builds the list. A tapped row has its fields written into the "spWords" preferences file before
 * WordActivity is started, and the interstitial is shown afterwards. The banner is created only in
 * a posted runnable, so the ad lifecycle overrides null-check adView. Purchase state comes from
 * boolean keys named by SubsActivity constants in a separate preferences file.
 */
package app.exercise18;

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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.FavouriteWordsAdapter3;
import app.data.images.Day1;
import app.data.images.ExerciseGifUrls;
import app.model.WordGymItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class RoutineExerciseFragment extends Fragment implements FavouriteWordsAdapter3.OnItemClickListener {

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Returns an anchored adaptive banner size whose width is given in density-independent pixels.
     * The container width in pixels is divided by the display density, so a 1080 px container at
     * density 2.75 becomes 392 dp after the int cast truncates 392.7.
     */
    private AdSize computeAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been laid out yet, so the full screen width is
        // used instead of requesting a zero-width banner.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every purchase and subscription check reads this one private file, so these flags must be
     * written there for the ad gating to see them.
     */
    private SharedPreferences getPrefs() {
        return  requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Reassigned on each row click and committed right away, so no edits carry over between
     * clicks.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Builds a new AdView each time it runs and must be called after onCreateView has assigned
     * adContainer.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears the container first so a repeated call leaves only the newest AdView inside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set before loadAd because an AdView needs its size before it can load.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when all four flags are false and a load has already succeeded;
     * otherwise the call does nothing.
     */
    private void showInterstitial() {

        // A flag that was never stored reads as false, so a fresh install counts as not purchased
        // and sees ads.
        if (!isPurchased(SubsActivity.firstPurchaseKey) && !isPurchased(SubsActivity.secondPurchaseKey) && !isPurchased(SubsActivity.thirdPurchaseKey) && !isSubscribed(SubsActivity.subscriptionKey)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Opened in onCreateView and written by onItemClick, so a click cannot be handled before the
     * view has been created.
     */
    private SharedPreferences wordPrefs;
    FavouriteWordsAdapter3 adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter gets this same list, and onItemClick indexes it by adapter position, so the
     * adapter must present items in the order they are added here.
     */
    private List<WordGymItem> exerciseItems;

    /**
     * Appends 22 items in a fixed order, all sharing R.string.musculo_7. The last four string
     * arguments are per-exercise preference keys: the first ten follow a "D3_M5_Est_6_..._NN"
     * pattern whose NN matches the est resource number, and the rest use "D3_M7_..._39" through
     * "_50".
     */
    private void populateItems() {
        WordGymItem w1 = new WordGymItem(
                Day1.Day1M9_Est_TronoalCielo,
                R.string.est_06,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst06Url,
                R.string.Desc_est_06,
                "D3_M5_Est_6_Notas_06",
                "D3_M5_Est_6_Reps_06",
                "D3_M5_Est_6_Series_06",
                "D3_M5_Est_6_Peso_06"
        );
        exerciseItems.add(w1);

        WordGymItem w2 = new WordGymItem(
                Day1.Day1M4_Est_ExtensionLateral,
                R.string.est_26,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst26Url,
                R.string.Desc_est_26,
                "D3_M5_Est_6_Notas_26",
                "D3_M5_Est_6_Reps_26",
                "D3_M5_Est_6_Series_26",
                "D3_M5_Est_6_Peso_26"
        );
        exerciseItems.add(w2);

        WordGymItem w3 = new WordGymItem(
                Day1.Day1M4_Est_Postura,
                R.string.est_27,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst27Url,
                R.string.Desc_est_27,
                "D3_M5_Est_6_Notas_27",
                "D3_M5_Est_6_Reps_27",
                "D3_M5_Est_6_Series_27",
                "D3_M5_Est_6_Peso_27"
        );
        exerciseItems.add(w3);

        WordGymItem w4 = new WordGymItem(
                Day1.Day1M4_Est_PosturaDiagonal,
                R.string.est_31,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst31Url,
                R.string.Desc_est_31,
                "D3_M5_Est_6_Notas_31",
                "D3_M5_Est_6_Reps_31",
                "D3_M5_Est_6_Series_31",
                "D3_M5_Est_6_Peso_31"
        );
        exerciseItems.add(w4);

        WordGymItem w5 = new WordGymItem(
                Day1.Day1M4_Est_RotacionPelvis,
                R.string.est_32,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst32Url,
                R.string.Desc_est_32,
                "D3_M5_Est_6_Notas_32",
                "D3_M5_Est_6_Reps_32",
                "D3_M5_Est_6_Series_32",
                "D3_M5_Est_6_Peso_32"
        );
        exerciseItems.add(w5);

        WordGymItem w6 = new WordGymItem(
                Day1.Day1M4_Est_PecSuperior,
                R.string.est_39,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst39Url,
                R.string.Desc_est_39,
                "D3_M5_Est_6_Notas_39",
                "D3_M5_Est_6_Reps_39",
                "D3_M5_Est_6_Series_39",
                "D3_M5_Est_6_Peso_39"
        );
        exerciseItems.add(w6);

        WordGymItem w7 = new WordGymItem(
                Day1.Day1M4_Est_Soleo,
                R.string.est_45,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45,
                "D3_M5_Est_6_Notas_45",
                "D3_M5_Est_6_Reps_45",
                "D3_M5_Est_6_Series_45",
                "D3_M5_Est_6_Peso_45"
        );
        exerciseItems.add(w7);

        WordGymItem w8 = new WordGymItem(
                Day1.Day1M4_Est_PescadorInvertido,
                R.string.est_46,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46,
                "D3_M5_Est_6_Notas_46",
                "D3_M5_Est_6_Reps_46",
                "D3_M5_Est_6_Series_46",
                "D3_M5_Est_6_Peso_46"
        );
        exerciseItems.add(w8);

        WordGymItem w9 = new WordGymItem(
                Day1.Day1M5_Estir_Francotirador,
                R.string.est_58,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,
                "D3_M5_Est_6_Notas_58",
                "D3_M5_Est_6_Reps_58",
                "D3_M5_Est_6_Series_58",
                "D3_M5_Est_6_Peso_58"
        );
        exerciseItems.add(w9);

        WordGymItem w10 = new WordGymItem(
                Day1.Day1M5_Estir_20,
                R.string.est_64,
                R.string.musculo_7,
                ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,
                "D3_M5_Est_6_Notas_64",
                "D3_M5_Est_6_Reps_64",
                "D3_M5_Est_6_Series_64",
                "D3_M5_Est_6_Peso_64"
        );
        exerciseItems.add(w10);

        // From here on the key suffix is a running number from 39 upward, not the exercise
        // resource number.
        WordGymItem w11 = new WordGymItem(
                Day1.Day1M7_Z02_Flexion,
                R.string.z02,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ02Url,
                R.string.Desc_z02,
                "D3_M7_Notas_39",
                "D3_M7_Reps_39",
                "D3_M7_Series_39",
                "D3_M7_Peso_39"
        );
        exerciseItems.add(w11);

        WordGymItem w12 = new WordGymItem(
                Day1.Day1M7_Z03_FlexionInclinado,
                R.string.z03,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ03Url,
                R.string.Desc_z03,
                "D3_M7_Notas_40",
                "D3_M7_Reps_40",
                "D3_M7_Series_40",
                "D3_M7_Peso_40"
        );
        exerciseItems.add(w12);

        WordGymItem w13 = new WordGymItem(
                Day1.Day1M7_Z08_MovPelvis,
                R.string.z08,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ08Url,
                R.string.Desc_z08,
                "D3_M7_Notas_41",
                "D3_M7_Reps_41",
                "D3_M7_Series_41",
                "D3_M7_Peso_41"
        );
        exerciseItems.add(w13);

        WordGymItem w14 = new WordGymItem(
                Day1.Day1M7_Z15_Dominadas,
                R.string.z15,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15,
                "D3_M7_Notas_42",
                "D3_M7_Reps_42",
                "D3_M7_Series_42",
                "D3_M7_Peso_42"
        );
        exerciseItems.add(w14);

        WordGymItem w15 = new WordGymItem(
                Day1.Day1M7_Z22_Aductor,
                R.string.z22,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ22Url,
                R.string.Desc_z22,
                "D3_M7_Notas_43",
                "D3_M7_Reps_43",
                "D3_M7_Series_43",
                "D3_M7_Peso_43"
        );
        exerciseItems.add(w15);

        WordGymItem w16 = new WordGymItem(
                Day1.Day1M7_Z34_PescadorInverso2,
                R.string.z34,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,
                "D3_M7_Notas_44",
                "D3_M7_Reps_44",
                "D3_M7_Series_44",
                "D3_M7_Peso_44"
        );
        exerciseItems.add(w16);

        WordGymItem w17 = new WordGymItem(
                Day1.Day1M7_Z88_PecSup,
                R.string.z88,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ88Url,
                R.string.Desc_z88,
                "D3_M7_Notas_45",
                "D3_M7_Reps_45",
                "D3_M7_Series_45",
                "D3_M7_Peso_45"
        );
        exerciseItems.add(w17);

        WordGymItem w18 = new WordGymItem(
                Day1.Day1M7_Z89_PecSup,
                R.string.z89,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ89Url,
                R.string.Desc_z89,
                "D3_M7_Notas_46",
                "D3_M7_Reps_46",
                "D3_M7_Series_46",
                "D3_M7_Peso_46"
        );
        exerciseItems.add(w18);

        WordGymItem w19 = new WordGymItem(
                Day1.Day1M7_Z91_Biceps,
                R.string.z91,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ91Url,
                R.string.Desc_z91,
                "D3_M7_Notas_47",
                "D3_M7_Reps_47",
                "D3_M7_Series_47",
                "D3_M7_Peso_47"
        );
        exerciseItems.add(w19);

        WordGymItem w20 = new WordGymItem(
                Day1.Day1M7_Z93_DorsalAncho,
                R.string.z93,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ93Url,
                R.string.Desc_z93,
                "D3_M7_Notas_48",
                "D3_M7_Reps_48",
                "D3_M7_Series_48",
                "D3_M7_Peso_48"
        );
        exerciseItems.add(w20);

        WordGymItem w21 = new WordGymItem(
                Day1.Day1M7_Z101_Biceps,
                R.string.z101,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,
                "D3_M7_Notas_49",
                "D3_M7_Reps_49",
                "D3_M7_Series_49",
                "D3_M7_Peso_49"
        );
        exerciseItems.add(w21);

        WordGymItem w22 = new WordGymItem(
                Day1.Day1M7_Z105_Biceps,
                R.string.z105,
                R.string.musculo_7,
                ExerciseGifUrls.gifZ105Url,
                R.string.Desc_z105,
                "D3_M7_Notas_50",
                "D3_M7_Reps_50",
                "D3_M7_Series_50",
                "D3_M7_Peso_50"
        );
        exerciseItems.add(w22);


    }

    /**
     * Sets up the ads before the list, and fills the list only after the adapter and layout
     * manager are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container,false);

        // The completion listener is empty, so nothing here waits for initialization to finish
        // before the load requests below.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; until one of these callbacks runs, interstitialAd stays null
        // and showInterstitial does nothing.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd adIntersitial) {
                        interstitialAd = adIntersitial;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure makes showInterstitial skip the ad instead
                        // of using a stale one.
                        interstitialAd = null;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Requests made after setRequestConfiguration, such as the banner loaded from the posted
        // runnable below, are treated as coming from the listed test devices.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // The container is shown or hidden by the existing comment's check, but the banner load is
        // posted either way.
        adContainer = root.findViewById(R.id.ad_view_container);

        // Hide the banner container when the user has bought or subscribed

        if (isPurchased(SubsActivity.firstPurchaseKey) || isPurchased(SubsActivity.secondPurchaseKey) || isPurchased(SubsActivity.thirdPurchaseKey) || isSubscribed(SubsActivity.subscriptionKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting delays loadBanner until after the container has been through layout, so
        // computeAdSize can usually read a non-zero width; a hidden container falls back to the
        // screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Load a banner ad into your container,
                // or take other appropriate actions as the container
                // will have a non-zero size.
                loadBanner();
            }
        });

        // Separate from the purchase file; it only carries the selected exercise to the next
        // screen.
        wordPrefs = getActivity().getSharedPreferences("spWords",Context.MODE_PRIVATE);
        exerciseItems = new ArrayList<>();
        recyclerView =  root.findViewById(R.id.reciclador);
        /** create an object from the adapter **/
        adapter = new FavouriteWordsAdapter3(getContext(), exerciseItems);
        // A fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this); // Click Listener
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // Animation
        // Grid layout Manager accepts at least 2 arguments (Context, Number of columns)
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        // Items are added after setAdapter and no notify call follows, so rows appear from the
        // first layout that happens after this method returns.
        populateItems();




        return root;
    }

    /**
     * adView is null if the posted runnable never ran, hence the check before destroying it.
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
        // Pausing before super.onPause stops banner refreshes while the fragment is not in the
        // foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The banner resumes after super.onResume, mirroring the pause order.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Called by the adapter with the row position, which must be a valid index into exerciseItems
     * or get throws.
     */
    @Override
    public void onItemClick(View view, int position) {

        WordGymItem currentItem = exerciseItems.get(position);

        int paraBlack = currentItem.getId();
        int paraBlack2 = currentItem.getPartOfSpeech();
        String paraBlack3 = currentItem.getGif();
        int paraBlack4 = currentItem.getText();
        String paraBlack5 = currentItem.getNote();
        String paraBlack6 = currentItem.getVideo();
        String paraBlack7 = currentItem.getDescription();
        String paraBlack8 = currentItem.getPronunciation();
        String paraBlack9 = currentItem.getExample();


        /* Initialize shared preferences */
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", paraBlack );
        prefsEditor.putInt("pos", paraBlack2 );
        prefsEditor.putString("gif", paraBlack3);
        prefsEditor.putInt("texto", paraBlack4);
        prefsEditor.putString("notas", paraBlack5);
        prefsEditor.putString("video", paraBlack6);
        prefsEditor.putString("reps", paraBlack7);
        prefsEditor.putString("series", paraBlack8);
        prefsEditor.putString("peso", paraBlack9);
        // commit writes synchronously, so the values are stored before the next activity starts.
        prefsEditor.commit();

        // The interstitial is requested only after WordActivity has been started, so it is shown
        // on top of the transition.
        startActivity(new Intent(getContext(), WordActivity.class));
        showInterstitial();
    }

    /**
     * Reads one boolean flag from the purchase file with a default of false, so an absent key
     * means not subscribed.
     */
    public boolean isSubscribed(String storeContent) {
        SharedPreferences caches = getPrefs();

        return caches.getBoolean(storeContent, false);
    }

    /**
     * Uses the same file and default as isSubscribed; the two methods differ only in the key
     * passed in by the callers.
     */
    public boolean isPurchased(String purchaseContent) {
        SharedPreferences caches = getPrefs();

        return caches.getBoolean(purchaseContent, false);
    }

}
