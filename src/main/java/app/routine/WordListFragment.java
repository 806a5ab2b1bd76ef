/*
 * Shows a fixed, single-column list of exercise items, and when one is tapped it writes that
 * item's fields into the "spWords" preferences and opens WordActivity. onCreateView does all the
 * setup. It starts the ad SDK and requests an interstitial, then hides or shows the banner
 * container from flags in the "MyPrf2023_1" preferences. It posts the banner load so it runs once
 * the container is attached, and fills the RecyclerView from populateExercises. The same flags
 * decide whether the interstitial appears after a tap. The banner AdView is paused, resumed and
 * destroyed along with the fragment's lifecycle.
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

import adapter.FavouriteWordsAdapter4;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own item click listener: the adapter reports a position, and onItemClick looks it up
 * in exercises, the same list instance the adapter was built with. Every piece of setup happens in
 * onCreateView, and no other method here rebuilds the list or the adapter.
 */
public class WordListFragment extends Fragment implements FavouriteWordsAdapter4.OnItemClickListener{

    /**
     * Null until the load started in onCreateView succeeds, and left null if it fails;
     * showInterstitialAd checks for null, so a tap before loading finishes simply shows no
     * interstitial.
     */
    private InterstitialAd interstitialAd;

    /**
     * Created only inside the posted loadBannerAd call, so it is still null for a while after
     * onCreateView returns; each lifecycle override checks for that.
     */
    private AdView adView;
    /**
     * Layout slot that holds the banner; assigned in onCreateView before the banner load is
     * posted, and its width is the first choice in getAdSize.
     */
    private FrameLayout adContainer;

    /**
     * Built over exercises with this fragment registered as its click listener, so taps come back
     * to onItemClick.
     */
    FavouriteWordsAdapter4 adapter;
    /**
     * Items in display order; the list index is the position passed to onItemClick, so reordering
     * populateExercises changes which item a given row opens.
     */
    private List<WordGymItem> exercises;
    private RecyclerView recyclerView;

    /**
     * The "spWords" preferences file that carries the tapped item to WordActivity; the intent
     * itself carries no extras.
     */
    private SharedPreferences wordPrefs;
    /**
     * Kept as a field, but a new editor is taken from wordPrefs on every tap.
     */
    private SharedPreferences.Editor prefsEditor;


    // Determine the screen width (less decorations) to use for the ad width.
    // If the ad hasn't been laid out, default to the full screen width.
    private AdSize getAdSize() {
        // The display metrics supply the density and, as a fallback, the full screen width in
        // pixels; the container's own width is preferred whenever it is non-zero.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density (pixels per dp). It is the divisor
        // that turns a pixel width into dp.
        float density = outMetrics.density;
        // The width is 0 before the first layout pass, and also when onCreateView has set the
        // container to GONE, so both cases take the screen-width branch below.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size API takes dp, and the cast truncates toward zero. Example: a 1080 px
        // container at density 2.75 gives 392.7, so 392 dp; with the fallback on a 1440 px screen
        // at density 3.5, 1440 / 3.5 = 411.4, so 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Returns an anchored adaptive banner for the current orientation at that width; the SDK
        // picks the height, so portrait and landscape can yield different sizes on the same
        // device.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every purchase and unlock check reads this one private file, so the flags named in
     * SubsActivity are only seen here if they were stored under this same file name.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView each time it runs and puts it into the container in place of whatever
     * was there. The field then points at the new view, which is the one the lifecycle overrides
     * pause, resume and destroy.
     */
    private void loadBannerAd() {
        // Create the banner and add it to the container.
        adView = new AdView(requireContext());

        // The unit ID and the size are both set before loadAd below, as the SDK expects for a
        // banner request.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first means repeated calls never leave two AdViews stacked in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Computed inside the posted runnable, after the AdView is attached, when the container
        // usually has a measured width; getAdSize handles the zero-width case.
        AdSize size = getAdSize();
        adView.setAdSize(size);
        // A default request with no extra targeting; the request configuration set earlier in
        // onCreateView applies to it because it is built later.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Shows the interstitial only when none of the three purchase flags and not the unlock flag is
     * set. This condition is the exact negation of the one in onCreateView that hides the banner
     * container, so both have to change together to keep banner and interstitial in step.
     */
    private void showInterstitialAd() {
        if (
                (!isPurchaseFlagSet(SubsActivity.firstPurchaseFlag)) &&
                        (!isPurchaseFlagSet(SubsActivity.secondPurchaseFlag)) &&
                        (!isPurchaseFlagSet(SubsActivity.thirdPurchaseFlag)) &&
                        (!isFeatureUnlocked(SubsActivity.featureUnlockFlag))
        ) {
            // Null when the load has not finished or has failed; the tap then just opens
            // WordActivity.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }



    /**
     * A key that was never written reads as false, so a fresh install counts as not unlocked.
     */
    public boolean isFeatureUnlocked(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Same lookup against the same file as isFeatureUnlocked; a missing key also yields false.
     */
    public boolean isPurchaseFlagSet(String flag) {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getBoolean(flag, false);

    }





    /**
     * Order matters: adContainer must be assigned before the post that calls loadBannerAd, and
     * wordPrefs and exercises must be set before any tap can reach onItemClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Starts the Mobile Ads SDK with an empty completion callback; nothing below waits for
        // initialization to finish before requesting ads.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // One default request object, used only for the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously with the unit ID from string resources; the callbacks run later and
        // only update the interstitialAd field, which showInterstitialAd reads on a later tap.
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaves the field null, so later taps skip the interstitial.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Only stored here; nothing shows it until showInterstitialAd runs after a
                        // tap.
                        interstitialAd = ad;
                    }
                });

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });

        // The SDK treats devices listed here as test devices for requests made after
        // setRequestConfiguration.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        // The configuration is global to the SDK, not scoped to this fragment.
        MobileAds.setRequestConfiguration(configuration);

        // Find the ad container
        adContainer = view.findViewById(R.id.ad_view_container);

        // Any one of the three purchase flags or the unlock flag hides the banner container; with
        // none set it is made visible. Each check opens the same preferences file.
        if (
                (isPurchaseFlagSet(SubsActivity.firstPurchaseFlag)) ||
                        (isPurchaseFlagSet(SubsActivity.secondPurchaseFlag)) ||
                        (isPurchaseFlagSet(SubsActivity.thirdPurchaseFlag)) ||
                        (isFeatureUnlocked(SubsActivity.featureUnlockFlag))
        ) {
            adContainer.setVisibility(View.GONE);
        }else{
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until the container is attached and the queued message runs,
        // which gives getAdSize a chance to read a laid-out width instead of 0.
        adContainer.post(() -> {
            loadBannerAd();
        });


        // Read only by onItemClick; the activity is available here because the fragment is
        // attached while it creates its view.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Created empty and handed to the adapter before populateExercises fills it, so the
        // adapter and this field share one list.
        exercises = new ArrayList<>();

        recyclerView = view.findViewById(R.id.reciclador);
        adapter = new FavouriteWordsAdapter4(getContext(),exercises);
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A grid with a span count of 1 lays the items out in a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView.setAdapter(adapter);
        // Runs before onCreateView returns, so the list is complete before the RecyclerView's
        // first layout pass.
        populateExercises();

        return view;
    }




    /**
     * Appends 82 items in a fixed order, which is both the on-screen order and each item's
     * position. Each constructor call gets an OpaqueTokens value, a title string resource,
     * R.string.musculo_12 (shared by every item), a GIF URL from ExerciseGifUrls, a description
     * resource and four key strings unique to that item.
     */
    private void populateExercises() {

        // For the first 41 items the four strings share the prefix D4_M3_Est_3_ and end in the
        // same number as the item's est resource, for example 01 here and 79 for the 41st item.
        WordGymItem word_01 = new WordGymItem(OpaqueTokens.tokenEst01, R.string.est_01,R.string.musculo_12, ExerciseGifUrls.gifEst01Url, R.string.Desc_est_01,"D4_M3_Est_3_Notas_01","D4_M3_Est_3_Reps_01","D4_M3_Est_3_Series_01","D4_M3_Est_3_Peso_01");
        exercises.add(word_01);

        WordGymItem word_02 = new WordGymItem(OpaqueTokens.tokenEst02, R.string.est_02,R.string.musculo_12, ExerciseGifUrls.gifEst02Url, R.string.Desc_est_02,"D4_M3_Est_3_Notas_02","D4_M3_Est_3_Reps_02","D4_M3_Est_3_Series_02","D4_M3_Est_3_Peso_02");
        exercises.add(word_02);

        WordGymItem word_03 = new WordGymItem(OpaqueTokens.tokenEst08, R.string.est_08,R.string.musculo_12, ExerciseGifUrls.gifEst08Url, R.string.Desc_est_08,"D4_M3_Est_3_Notas_08","D4_M3_Est_3_Reps_08","D4_M3_Est_3_Series_08","D4_M3_Est_3_Peso_08");
        exercises.add(word_03);

        WordGymItem word_04 = new WordGymItem(OpaqueTokens.tokenEst09, R.string.est_09,R.string.musculo_12, ExerciseGifUrls.gifEst09Url, R.string.Desc_est_09,"D4_M3_Est_3_Notas_09","D4_M3_Est_3_Reps_09","D4_M3_Est_3_Series_09","D4_M3_Est_3_Peso_09");
        exercises.add(word_04);

        WordGymItem word_05 = new WordGymItem(OpaqueTokens.tokenEst12, R.string.est_12,R.string.musculo_12, ExerciseGifUrls.gifEst12Url, R.string.Desc_est_12,"D4_M3_Est_3_Notas_12","D4_M3_Est_3_Reps_12","D4_M3_Est_3_Series_12","D4_M3_Est_3_Peso_12");
        exercises.add(word_05);

        WordGymItem word_06 = new WordGymItem(OpaqueTokens.tokenEst13, R.string.est_13,R.string.musculo_12, ExerciseGifUrls.gifEst13Url, R.string.Desc_est_13,"D4_M3_Est_3_Notas_13","D4_M3_Est_3_Reps_13","D4_M3_Est_3_Series_13","D4_M3_Est_3_Peso_13");
        exercises.add(word_06);

        WordGymItem word_07 = new WordGymItem(OpaqueTokens.tokenEst15, R.string.est_15,R.string.musculo_12, ExerciseGifUrls.gifEst15Url, R.string.Desc_est_15,"D4_M3_Est_3_Notas_15","D4_M3_Est_3_Reps_15","D4_M3_Est_3_Series_15","D4_M3_Est_3_Peso_15");
        exercises.add(word_07);

        WordGymItem word_08 = new WordGymItem(OpaqueTokens.tokenEst16, R.string.est_16,R.string.musculo_12, ExerciseGifUrls.gifEst16Url, R.string.Desc_est_16,"D4_M3_Est_3_Notas_16","D4_M3_Est_3_Reps_16","D4_M3_Est_3_Series_16","D4_M3_Est_3_Peso_16");
        exercises.add(word_08);

        WordGymItem word_09 = new WordGymItem(OpaqueTokens.tokenEst17, R.string.est_17,R.string.musculo_12, ExerciseGifUrls.gifEst17Url, R.string.Desc_est_17,"D4_M3_Est_3_Notas_17","D4_M3_Est_3_Reps_17","D4_M3_Est_3_Series_17","D4_M3_Est_3_Peso_17");
        exercises.add(word_09);

        WordGymItem word_10 = new WordGymItem(OpaqueTokens.tokenEst18, R.string.est_18,R.string.musculo_12, ExerciseGifUrls.gifEst18Url, R.string.Desc_est_18,"D4_M3_Est_3_Notas_18","D4_M3_Est_3_Reps_18","D4_M3_Est_3_Series_18","D4_M3_Est_3_Peso_18");
        exercises.add(word_10);

        WordGymItem word_11 = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19,R.string.musculo_12, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19,"D4_M3_Est_3_Notas_19","D4_M3_Est_3_Reps_19","D4_M3_Est_3_Series_19","D4_M3_Est_3_Peso_19");
        exercises.add(word_11);

        WordGymItem word_12 = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20,R.string.musculo_12, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20,"D4_M3_Est_3_Notas_20","D4_M3_Est_3_Reps_20","D4_M3_Est_3_Series_20","D4_M3_Est_3_Peso_20");
        exercises.add(word_12);

        WordGymItem word_13 = new WordGymItem(OpaqueTokens.tokenEst21, R.string.est_21,R.string.musculo_12, ExerciseGifUrls.gifEst21Url, R.string.Desc_est_21,"D4_M3_Est_3_Notas_21","D4_M3_Est_3_Reps_21","D4_M3_Est_3_Series_21","D4_M3_Est_3_Peso_21");
        exercises.add(word_13);

        WordGymItem word_14 = new WordGymItem(OpaqueTokens.tokenEst22, R.string.est_22,R.string.musculo_12, ExerciseGifUrls.gifEst22Url, R.string.Desc_est_22,"D4_M3_Est_3_Notas_22","D4_M3_Est_3_Reps_22","D4_M3_Est_3_Series_22","D4_M3_Est_3_Peso_22");
        exercises.add(word_14);

        WordGymItem word_15 = new WordGymItem(OpaqueTokens.tokenEst23, R.string.est_23,R.string.musculo_12, ExerciseGifUrls.gifEst23Url, R.string.Desc_est_23,"D4_M3_Est_3_Notas_23","D4_M3_Est_3_Reps_23","D4_M3_Est_3_Series_23","D4_M3_Est_3_Peso_23");
        exercises.add(word_15);

        WordGymItem word_16 = new WordGymItem(OpaqueTokens.tokenEst24, R.string.est_24,R.string.musculo_12, ExerciseGifUrls.gifEst24Url, R.string.Desc_est_24,"D4_M3_Est_3_Notas_24","D4_M3_Est_3_Reps_24","D4_M3_Est_3_Series_24","D4_M3_Est_3_Peso_24");
        exercises.add(word_16);

        WordGymItem word_17 = new WordGymItem(OpaqueTokens.tokenEst25, R.string.est_25,R.string.musculo_12, ExerciseGifUrls.gifEst25Url, R.string.Desc_est_25,"D4_M3_Est_3_Notas_25","D4_M3_Est_3_Reps_25","D4_M3_Est_3_Series_25","D4_M3_Est_3_Peso_25");
        exercises.add(word_17);

        WordGymItem word_18 = new WordGymItem(OpaqueTokens.tokenEst41, R.string.est_41,R.string.musculo_12, ExerciseGifUrls.gifEst41Url, R.string.Desc_est_41,"D4_M3_Est_3_Notas_41","D4_M3_Est_3_Reps_41","D4_M3_Est_3_Series_41","D4_M3_Est_3_Peso_41");
        exercises.add(word_18);

        WordGymItem word_19 = new WordGymItem(OpaqueTokens.tokenEst42, R.string.est_42,R.string.musculo_12, ExerciseGifUrls.gifEst42Url, R.string.Desc_est_42,"D4_M3_Est_3_Notas_42","D4_M3_Est_3_Reps_42","D4_M3_Est_3_Series_42","D4_M3_Est_3_Peso_42");
        exercises.add(word_19);

        WordGymItem word_20 = new WordGymItem(OpaqueTokens.tokenEst43, R.string.est_43,R.string.musculo_12, ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43,"D4_M3_Est_3_Notas_43","D4_M3_Est_3_Reps_43","D4_M3_Est_3_Series_43","D4_M3_Est_3_Peso_43");
        exercises.add(word_20);

        WordGymItem word_21 = new WordGymItem(OpaqueTokens.tokenEst44, R.string.est_44,R.string.musculo_12, ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44,"D4_M3_Est_3_Notas_44","D4_M3_Est_3_Reps_44","D4_M3_Est_3_Series_44","D4_M3_Est_3_Peso_44");
        exercises.add(word_21);

        WordGymItem word_22 = new WordGymItem(OpaqueTokens.tokenEst47, R.string.est_47,R.string.musculo_12, ExerciseGifUrls.gifEst47Url, R.string.Desc_est_47,"D4_M3_Est_3_Notas_47","D4_M3_Est_3_Reps_47","D4_M3_Est_3_Series_47","D4_M3_Est_3_Peso_47");
        exercises.add(word_22);

        WordGymItem word_23 = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48,R.string.musculo_12, ExerciseGifUrls.gifEst48Url, R.string.Desc_est_48,"D4_M3_Est_3_Notas_48","D4_M3_Est_3_Reps_48","D4_M3_Est_3_Series_48","D4_M3_Est_3_Peso_48");
        exercises.add(word_23);

        WordGymItem word_24 = new WordGymItem(OpaqueTokens.tokenEst49, R.string.est_49,R.string.musculo_12, ExerciseGifUrls.gifEst49Url, R.string.Desc_est_49,"D4_M3_Est_3_Notas_49","D4_M3_Est_3_Reps_49","D4_M3_Est_3_Series_49","D4_M3_Est_3_Peso_49");
        exercises.add(word_24);

        WordGymItem word_25 = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52,R.string.musculo_12, ExerciseGifUrls.gifEst52Url, R.string.Desc_est_52,"D4_M3_Est_3_Notas_52","D4_M3_Est_3_Reps_52","D4_M3_Est_3_Series_52","D4_M3_Est_3_Peso_52");
        exercises.add(word_25);

        WordGymItem word_26 = new WordGymItem(OpaqueTokens.tokenEst53, R.string.est_53,R.string.musculo_12, ExerciseGifUrls.gifEst53Url, R.string.Desc_est_53,"D4_M3_Est_3_Notas_53","D4_M3_Est_3_Reps_53","D4_M3_Est_3_Series_53","D4_M3_Est_3_Peso_53");
        exercises.add(word_26);

        WordGymItem word_27 = new WordGymItem(OpaqueTokens.tokenEst54, R.string.est_54,R.string.musculo_12, ExerciseGifUrls.gifEst54Url, R.string.Desc_est_54,"D4_M3_Est_3_Notas_54","D4_M3_Est_3_Reps_54","D4_M3_Est_3_Series_54","D4_M3_Est_3_Peso_54");
        exercises.add(word_27);

        WordGymItem word_28 = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58,R.string.musculo_12, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58,"D4_M3_Est_3_Notas_58","D4_M3_Est_3_Reps_58","D4_M3_Est_3_Series_58","D4_M3_Est_3_Peso_58");
        exercises.add(word_28);

        WordGymItem word_29 = new WordGymItem(OpaqueTokens.tokenEst59, R.string.est_59,R.string.musculo_12, ExerciseGifUrls.gifEst59Url, R.string.Desc_est_59,"D4_M3_Est_3_Notas_59","D4_M3_Est_3_Reps_59","D4_M3_Est_3_Series_59","D4_M3_Est_3_Peso_59");
        exercises.add(word_29);

        WordGymItem word_30 = new WordGymItem(OpaqueTokens.tokenEst60, R.string.est_60,R.string.musculo_12, ExerciseGifUrls.gifEst60Url, R.string.Desc_est_60,"D4_M3_Est_3_Notas_60","D4_M3_Est_3_Reps_60","D4_M3_Est_3_Series_60","D4_M3_Est_3_Peso_60");
        exercises.add(word_30);

        WordGymItem word_31 = new WordGymItem(OpaqueTokens.tokenEst61, R.string.est_61,R.string.musculo_12, ExerciseGifUrls.gifEst61Url, R.string.Desc_est_61,"D4_M3_Est_3_Notas_61","D4_M3_Est_3_Reps_61","D4_M3_Est_3_Series_61","D4_M3_Est_3_Peso_61");
        exercises.add(word_31);

        WordGymItem word_32 = new WordGymItem(OpaqueTokens.tokenEst62, R.string.est_62,R.string.musculo_12, ExerciseGifUrls.gifEst62Url, R.string.Desc_est_62,"D4_M3_Est_3_Notas_62","D4_M3_Est_3_Reps_62","D4_M3_Est_3_Series_62","D4_M3_Est_3_Peso_62");
        exercises.add(word_32);

        WordGymItem word_33 = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64,R.string.musculo_12, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64,"D4_M3_Est_3_Notas_64","D4_M3_Est_3_Reps_64","D4_M3_Est_3_Series_64","D4_M3_Est_3_Peso_64");
        exercises.add(word_33);

        WordGymItem word_34 = new WordGymItem(OpaqueTokens.tokenEst65, R.string.est_65,R.string.musculo_12, ExerciseGifUrls.gifEst65Url, R.string.Desc_est_65,"D4_M3_Est_3_Notas_65","D4_M3_Est_3_Reps_65","D4_M3_Est_3_Series_65","D4_M3_Est_3_Peso_65");
        exercises.add(word_34);

        WordGymItem word_35 = new WordGymItem(OpaqueTokens.tokenEst66, R.string.est_66,R.string.musculo_12, ExerciseGifUrls.gifEst66Url, R.string.Desc_est_66,"D4_M3_Est_3_Notas_66","D4_M3_Est_3_Reps_66","D4_M3_Est_3_Series_66","D4_M3_Est_3_Peso_66");
        exercises.add(word_35);

        WordGymItem word_36 = new WordGymItem(OpaqueTokens.tokenEst69, R.string.est_69,R.string.musculo_12, ExerciseGifUrls.gifEst69Url, R.string.Desc_est_69,"D4_M3_Est_3_Notas_69","D4_M3_Est_3_Reps_69","D4_M3_Est_3_Series_69","D4_M3_Est_3_Peso_69");
        exercises.add(word_36);

        WordGymItem word_37 = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75,R.string.musculo_12, ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75,"D4_M3_Est_3_Notas_75","D4_M3_Est_3_Reps_75","D4_M3_Est_3_Series_75","D4_M3_Est_3_Peso_75");
        exercises.add(word_37);

        WordGymItem word_38 = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76,R.string.musculo_12, ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76,"D4_M3_Est_3_Notas_76","D4_M3_Est_3_Reps_76","D4_M3_Est_3_Series_76","D4_M3_Est_3_Peso_76");
        exercises.add(word_38);

        WordGymItem word_39 = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77,R.string.musculo_12, ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77,"D4_M3_Est_3_Notas_77","D4_M3_Est_3_Reps_77","D4_M3_Est_3_Series_77","D4_M3_Est_3_Peso_77");
        exercises.add(word_39);

        WordGymItem word_40 = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78,R.string.musculo_12, ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78,"D4_M3_Est_3_Notas_78","D4_M3_Est_3_Reps_78","D4_M3_Est_3_Series_78","D4_M3_Est_3_Peso_78");
        exercises.add(word_40);

        WordGymItem word_41 = new WordGymItem(OpaqueTokens.tokenEst79, R.string.est_79,R.string.musculo_12, ExerciseGifUrls.gifEst79Url, R.string.Desc_est_79,"D4_M3_Est_3_Notas_79","D4_M3_Est_3_Reps_79","D4_M3_Est_3_Series_79","D4_M3_Est_3_Peso_79");
        exercises.add(word_41);

        // From here the items use the z resources and shorter keys such as D4_M3_Notas_NN, where
        // NN starts at 30 and rises by one per item, reaching 70 on the 82nd item. Unlike the
        // first block, NN does not follow the resource number: z04 pairs with 30 and z90 with 70.
        WordGymItem word_42 = new WordGymItem(OpaqueTokens.tokenZ04, R.string.z04,R.string.musculo_12, ExerciseGifUrls.gifZ04Url, R.string.Desc_z04,"D4_M3_Notas_30","D4_M3_Reps_30","D4_M3_Series_30","D4_M3_Peso_30");
        exercises.add(word_42);

        WordGymItem word_43 = new WordGymItem(OpaqueTokens.tokenZ05, R.string.z05,R.string.musculo_12, ExerciseGifUrls.gifZ05Url, R.string.Desc_z05,"D4_M3_Notas_31","D4_M3_Reps_31","D4_M3_Series_31","D4_M3_Peso_31");
        exercises.add(word_43);

        WordGymItem word_44 = new WordGymItem(OpaqueTokens.tokenZ06, R.string.z06,R.string.musculo_12, ExerciseGifUrls.gifZ06Url, R.string.Desc_z06,"D4_M3_Notas_32","D4_M3_Reps_32","D4_M3_Series_32","D4_M3_Peso_32");
        exercises.add(word_44);

        WordGymItem word_45 = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08,R.string.musculo_12, ExerciseGifUrls.gifZ08Url, R.string.Desc_z08,"D4_M3_Notas_33","D4_M3_Reps_33","D4_M3_Series_33","D4_M3_Peso_33");
        exercises.add(word_45);

        WordGymItem word_46 = new WordGymItem(OpaqueTokens.tokenZ09, R.string.z09,R.string.musculo_12, ExerciseGifUrls.gifZ09Url, R.string.Desc_z09,"D4_M3_Notas_34","D4_M3_Reps_34","D4_M3_Series_34","D4_M3_Peso_34");
        exercises.add(word_46);

        WordGymItem word_47 = new WordGymItem(OpaqueTokens.tokenZ10, R.string.z10,R.string.musculo_12, ExerciseGifUrls.gifZ10Url, R.string.Desc_z10,"D4_M3_Notas_35","D4_M3_Reps_35","D4_M3_Series_35","D4_M3_Peso_35");
        exercises.add(word_47);

        WordGymItem word_48 = new WordGymItem(OpaqueTokens.tokenZ12, R.string.z12,R.string.musculo_12, ExerciseGifUrls.gifZ12Url, R.string.Desc_z12,"D4_M3_Notas_36","D4_M3_Reps_36","D4_M3_Series_36","D4_M3_Peso_36");
        exercises.add(word_48);

        WordGymItem word_49 = new WordGymItem(OpaqueTokens.tokenZ13, R.string.z13,R.string.musculo_12, ExerciseGifUrls.gifZ13Url, R.string.Desc_z13,"D4_M3_Notas_37","D4_M3_Reps_37","D4_M3_Series_37","D4_M3_Peso_37");
        exercises.add(word_49);

        WordGymItem word_50 = new WordGymItem(OpaqueTokens.tokenZ14, R.string.z14,R.string.musculo_12, ExerciseGifUrls.gifZ14Url, R.string.Desc_z14,"D4_M3_Notas_38","D4_M3_Reps_38","D4_M3_Series_38","D4_M3_Peso_38");
        exercises.add(word_50);

        WordGymItem word_51 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15,R.string.musculo_12, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,"D4_M3_Notas_39","D4_M3_Reps_39","D4_M3_Series_39","D4_M3_Peso_39");
        exercises.add(word_51);

        WordGymItem word_52 = new WordGymItem(OpaqueTokens.tokenZ16, R.string.z16,R.string.musculo_12, ExerciseGifUrls.gifZ16Url, R.string.Desc_z16,"D4_M3_Notas_40","D4_M3_Reps_40","D4_M3_Series_40","D4_M3_Peso_40");
        exercises.add(word_52);

        WordGymItem word_53 = new WordGymItem(OpaqueTokens.tokenZ20, R.string.z20,R.string.musculo_12, ExerciseGifUrls.gifZ20Url, R.string.Desc_z20,"D4_M3_Notas_41","D4_M3_Reps_41","D4_M3_Series_41","D4_M3_Peso_41");
        exercises.add(word_53);

        WordGymItem word_54 = new WordGymItem(OpaqueTokens.tokenZ33, R.string.z33,R.string.musculo_12, ExerciseGifUrls.gifZ33Url, R.string.Desc_z33,"D4_M3_Notas_42","D4_M3_Reps_42","D4_M3_Series_42","D4_M3_Peso_42");
        exercises.add(word_54);

        WordGymItem word_55 = new WordGymItem(OpaqueTokens.tokenZ39, R.string.z39,R.string.musculo_12, ExerciseGifUrls.gifZ39Url, R.string.Desc_z39,"D4_M3_Notas_43","D4_M3_Reps_43","D4_M3_Series_43","D4_M3_Peso_43");
        exercises.add(word_55);

        WordGymItem word_56 = new WordGymItem(OpaqueTokens.tokenZ45, R.string.z45,R.string.musculo_12, ExerciseGifUrls.gifZ45Url, R.string.Desc_z45,"D4_M3_Notas_44","D4_M3_Reps_44","D4_M3_Series_44","D4_M3_Peso_44");
        exercises.add(word_56);

        WordGymItem word_57 = new WordGymItem(OpaqueTokens.tokenZ46, R.string.z46,R.string.musculo_12, ExerciseGifUrls.gifZ46Url, R.string.Desc_z46,"D4_M3_Notas_45","D4_M3_Reps_45","D4_M3_Series_45","D4_M3_Peso_45");
        exercises.add(word_57);

        WordGymItem word_58 = new WordGymItem(OpaqueTokens.tokenZ47, R.string.z47,R.string.musculo_12, ExerciseGifUrls.gifZ47Url, R.string.Desc_z47,"D4_M3_Notas_46","D4_M3_Reps_46","D4_M3_Series_46","D4_M3_Peso_46");
        exercises.add(word_58);

        WordGymItem word_59 = new WordGymItem(OpaqueTokens.tokenZ48, R.string.z48,R.string.musculo_12, ExerciseGifUrls.gifZ48Url, R.string.Desc_z48,"D4_M3_Notas_47","D4_M3_Reps_47","D4_M3_Series_47","D4_M3_Peso_47");
        exercises.add(word_59);

        WordGymItem word_60 = new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49,R.string.musculo_12, ExerciseGifUrls.gifZ49Url, R.string.Desc_z49,"D4_M3_Notas_48","D4_M3_Reps_48","D4_M3_Series_48","D4_M3_Peso_48");
        exercises.add(word_60);

        WordGymItem word_61 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50,R.string.musculo_12, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50,"D4_M3_Notas_49","D4_M3_Reps_49","D4_M3_Series_49","D4_M3_Peso_49");
        exercises.add(word_61);

        WordGymItem word_62 = new WordGymItem(OpaqueTokens.tokenZ51, R.string.z51,R.string.musculo_12, ExerciseGifUrls.gifZ51Url, R.string.Desc_z51,"D4_M3_Notas_50","D4_M3_Reps_50","D4_M3_Series_50","D4_M3_Peso_50");
        exercises.add(word_62);

        WordGymItem word_63 = new WordGymItem(OpaqueTokens.tokenZ53, R.string.z53,R.string.musculo_12, ExerciseGifUrls.gifZ53Url, R.string.Desc_z53,"D4_M3_Notas_51","D4_M3_Reps_51","D4_M3_Series_51","D4_M3_Peso_51");
        exercises.add(word_63);

        WordGymItem word_64 = new WordGymItem(OpaqueTokens.tokenZ62, R.string.z62,R.string.musculo_12, ExerciseGifUrls.gifZ62Url, R.string.Desc_z62,"D4_M3_Notas_52","D4_M3_Reps_52","D4_M3_Series_52","D4_M3_Peso_52");
        exercises.add(word_64);

        WordGymItem word_65 = new WordGymItem(OpaqueTokens.tokenZ65, R.string.z65,R.string.musculo_12, ExerciseGifUrls.gifZ65Url, R.string.Desc_z65,"D4_M3_Notas_53","D4_M3_Reps_53","D4_M3_Series_53","D4_M3_Peso_53");
        exercises.add(word_65);

        WordGymItem word_66 = new WordGymItem(OpaqueTokens.tokenZ66, R.string.z66,R.string.musculo_12, ExerciseGifUrls.gifZ66Url, R.string.Desc_z66,"D4_M3_Notas_54","D4_M3_Reps_54","D4_M3_Series_54","D4_M3_Peso_54");
        exercises.add(word_66);

        WordGymItem word_67 = new WordGymItem(OpaqueTokens.tokenZ67, R.string.z67,R.string.musculo_12, ExerciseGifUrls.gifZ67Url, R.string.Desc_z67,"D4_M3_Notas_55","D4_M3_Reps_55","D4_M3_Series_55","D4_M3_Peso_55");
        exercises.add(word_67);

        WordGymItem word_68 = new WordGymItem(OpaqueTokens.tokenZ68, R.string.z68,R.string.musculo_12, ExerciseGifUrls.gifZ68Url, R.string.Desc_z68,"D4_M3_Notas_56","D4_M3_Reps_56","D4_M3_Series_56","D4_M3_Peso_56");
        exercises.add(word_68);

        WordGymItem word_69 = new WordGymItem(OpaqueTokens.tokenZ69, R.string.z69,R.string.musculo_12, ExerciseGifUrls.gifZ69Url, R.string.Desc_z69,"D4_M3_Notas_57","D4_M3_Reps_57","D4_M3_Series_57","D4_M3_Peso_57");
        exercises.add(word_69);

        WordGymItem word_70 = new WordGymItem(OpaqueTokens.tokenZ70, R.string.z70,R.string.musculo_12, ExerciseGifUrls.gifZ70Url, R.string.Desc_z70,"D4_M3_Notas_58","D4_M3_Reps_58","D4_M3_Series_58","D4_M3_Peso_58");
        exercises.add(word_70);

        WordGymItem word_71 = new WordGymItem(OpaqueTokens.tokenZ71, R.string.z71,R.string.musculo_12, ExerciseGifUrls.gifZ71Url, R.string.Desc_z71,"D4_M3_Notas_59","D4_M3_Reps_59","D4_M3_Series_59","D4_M3_Peso_59");
        exercises.add(word_71);

        WordGymItem word_72 = new WordGymItem(OpaqueTokens.tokenZ72, R.string.z72,R.string.musculo_12, ExerciseGifUrls.gifZ72Url, R.string.Desc_z72,"D4_M3_Notas_60","D4_M3_Reps_60","D4_M3_Series_60","D4_M3_Peso_60");
        exercises.add(word_72);

        WordGymItem word_73 = new WordGymItem(OpaqueTokens.tokenZ74, R.string.z74,R.string.musculo_12, ExerciseGifUrls.gifZ74Url, R.string.Desc_z74,"D4_M3_Notas_61","D4_M3_Reps_61","D4_M3_Series_61","D4_M3_Peso_61");
        exercises.add(word_73);

        WordGymItem word_74 = new WordGymItem(OpaqueTokens.tokenZ76, R.string.z76,R.string.musculo_12, ExerciseGifUrls.gifZ76Url, R.string.Desc_z76,"D4_M3_Notas_62","D4_M3_Reps_62","D4_M3_Series_62","D4_M3_Peso_62");
        exercises.add(word_74);

        WordGymItem word_75 = new WordGymItem(OpaqueTokens.tokenZ77, R.string.z77,R.string.musculo_12, ExerciseGifUrls.gifZ77Url, R.string.Desc_z77,"D4_M3_Notas_63","D4_M3_Reps_63","D4_M3_Series_63","D4_M3_Peso_63");
        exercises.add(word_75);

        WordGymItem word_76 = new WordGymItem(OpaqueTokens.tokenZ78, R.string.z78,R.string.musculo_12, ExerciseGifUrls.gifZ78Url, R.string.Desc_z78,"D4_M3_Notas_64","D4_M3_Reps_64","D4_M3_Series_64","D4_M3_Peso_64");
        exercises.add(word_76);

        WordGymItem word_77 = new WordGymItem(OpaqueTokens.tokenZ79, R.string.z79,R.string.musculo_12, ExerciseGifUrls.gifZ79Url, R.string.Desc_z79,"D4_M3_Notas_65","D4_M3_Reps_65","D4_M3_Series_65","D4_M3_Peso_65");
        exercises.add(word_77);

        WordGymItem word_78 = new WordGymItem(OpaqueTokens.tokenZ82, R.string.z82,R.string.musculo_12, ExerciseGifUrls.gifZ82Url, R.string.Desc_z82,"D4_M3_Notas_66","D4_M3_Reps_66","D4_M3_Series_66","D4_M3_Peso_66");
        exercises.add(word_78);

        WordGymItem word_79 = new WordGymItem(OpaqueTokens.tokenZ84, R.string.z84,R.string.musculo_12, ExerciseGifUrls.gifZ84Url, R.string.Desc_z84,"D4_M3_Notas_67","D4_M3_Reps_67","D4_M3_Series_67","D4_M3_Peso_67");
        exercises.add(word_79);

        WordGymItem word_80 = new WordGymItem(OpaqueTokens.tokenZ85, R.string.z85,R.string.musculo_12, ExerciseGifUrls.gifZ85Url, R.string.Desc_z85,"D4_M3_Notas_68","D4_M3_Reps_68","D4_M3_Series_68","D4_M3_Peso_68");
        exercises.add(word_80);

        WordGymItem word_81 = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87,R.string.musculo_12, ExerciseGifUrls.gifZ87Url, R.string.Desc_z87,"D4_M3_Notas_69","D4_M3_Reps_69","D4_M3_Series_69","D4_M3_Peso_69");
        exercises.add(word_81);

        WordGymItem word_82 = new WordGymItem(OpaqueTokens.tokenZ90, R.string.z90,R.string.musculo_12, ExerciseGifUrls.gifZ90Url, R.string.Desc_z90,"D4_M3_Notas_70","D4_M3_Reps_70","D4_M3_Series_70","D4_M3_Peso_70");
        exercises.add(word_82);
    }

    /**
     * Copies the tapped item into the "spWords" preferences, opens WordActivity, then may show the
     * interstitial. posicion is used directly as an index into exercises, so a value outside 0 to
     * 81 would make get throw IndexOutOfBoundsException.
     */
    @Override
    public void onItemClick(View view, int posicion) {

        // Nine values are read from the item and all of them are stored below, so nothing from the
        // previous tap survives under these keys.
        WordGymItem ejer= exercises.get(posicion);

        int word = ejer.getWord();
        int pos = ejer.getPos();
        String gif = ejer.getGif();
        int texto = ejer.getTexto();
        String notas = ejer.getNotas();
        String video= ejer.getVideo();
        String reps= ejer.getReps();
        String series= ejer.getSeries();
        String peso= ejer.getPeso();

        // Save the selected exercise for WordActivity
        prefsEditor = wordPrefs.edit();
        // The key names are fixed strings; any reader of this file has to use exactly these names.
        // Each tap overwrites the same keys rather than adding new ones.
        prefsEditor.putInt("word", word);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously and returns only after the values are stored, so they are in
        // place before WordActivity is started below; its boolean result is not checked.
        prefsEditor.commit();
        // The intent carries no extras; the tapped item reaches the activity only through the
        // preferences written above.
        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);

        // Runs after startActivity, and shows something only if an interstitial has loaded and no
        // purchase or unlock flag is set.
        showInterstitialAd();
    }

    /**
     * adView is null if the posted banner load never ran, hence the check; the banner is destroyed
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    /**
     * Pauses the banner before super.onPause while the fragment leaves the foreground, and skips
     * this if no banner was created.
     */
    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }
    /**
     * Mirrors onPause in reverse order: super first, then the banner is resumed if it exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }
}
