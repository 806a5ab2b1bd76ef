/*
 * Shows a one-column list of exercises built from fixed resource ids and key strings, and opens a
 * detail screen when a row is tapped. Banner and interstitial ads are shown only when no purchase
 * or subscription flag is stored. onCreateView inflates the layout, sets up the ad SDK and starts
 * an interstitial load, then shows or hides the banner container from four stored boolean flags.
 * It posts the banner load until after layout, wires the RecyclerView to this fragment as click
 * listener, and fills the list. A tap copies the chosen item's fields into the private "spWords"
 * preferences, starts WordActivity, then tries to show the interstitial; the banner AdView follows
 * the fragment's pause, resume and destroy callbacks.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

import app.adapters.WordListAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own WordListAdapter click listener. The exercises list is handed to the adapter and
 * is also what onItemClick indexes by row position, so a row's position and its index in that list
 * must stay in step.
 */
public class ExerciseListFragment2 extends Fragment implements WordListAdapter.OnItemClickListener {

    /**
     * Opened in onCreateView and used only by onItemClick, which writes the selected exercise into
     * it for the next screen to read.
     */
    private SharedPreferences prefs;
    /**
     * Replaced by a fresh editor on every click; after commit it carries nothing from one click to
     * the next.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Filled once by loadExercises in a fixed order. The same reference goes to the adapter, so
     * insertion order is both the on-screen order and the index that onItemClick uses.
     */
    private List<WordGymItem> exercises;
    /**
     * Taken from the inflated layout and given its layout manager, animator and adapter before the
     * list is filled.
     */
    private RecyclerView exerciseList;

    /**
     * Stays null until the posted loadBanner runs. The lifecycle overrides check for null because
     * a pause or destroy can arrive before that runnable has executed.
     */
    private AdView adView;
    /**
     * Holds the banner. Its visibility follows the purchase and subscription flags, and its
     * laid-out width decides the banner size in createAdSize.
     */
    private FrameLayout adContainer;

    /**
     * Set only from the load callback. It is null while the load is pending and after a failed
     * load, and showInterstitial skips showing in both cases.
     */
    private InterstitialAd interstitialAd;

    /**
     * Order matters here: the ad setup and interstitial request start first, the banner is
     * deferred with post, and the list is built last so it is complete before the view is returned
     * and any row can be tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // The completion callback is empty, so nothing waits for initialization: the interstitial
        // request below is issued straight away.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // This request is used only for the interstitial; loadBanner builds a separate request for
        // the banner.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous and its result reaches this fragment only through the callback
        // below. The ad unit id comes from a string resource, unlike the banner, whose id is set
        // directly in loadBanner.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the field null, so a later tap starts WordActivity without
                // showing an interstitial.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                interstitialAd = ad;
            }
        });

        // Debug log of the SDK version under the tag "MyActivity".
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}

        });
        // The test device list is set globally on MobileAds. The banner request is built later in
        // the posted runnable, so it is made after this configuration is in place.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        // Container for the banner; the flag check below decides whether it takes any space in the
        // layout.
        adContainer = root.findViewById(R.id.ad_view_container);
        // Any one of the four flags hides the container; it is visible only when all four are
        // absent or false. Example: only the subscription flag stored as true gives GONE.
        if (hasPurchaseFlag(SubsActivity.firstPurchaseKey) || hasPurchaseFlag(SubsActivity.secondPurchaseKey)
                || hasPurchaseFlag(SubsActivity.thirdPurchaseKey) || hasSubscriptionFlag(SubsActivity.subscriptionKey)){
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Since we're loading the banner based on the adContainer size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the layout pass in both visibility branches. If the container
                        // is GONE its width stays 0, and createAdSize then falls back to the
                        // screen width.
                        loadBanner();
                    }
                });

        // Private preference file that receives the selected exercise's fields in onItemClick
        // before WordActivity is started.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        exercises = new ArrayList<>();

        // The cast matches the RecyclerView declared for this id in the inflated layout.
        exerciseList = (RecyclerView) root.findViewById(R.id.reciclador);
        // The adapter receives the same list object that loadExercises fills further down.
        adapter = new WordListAdapter(getContext(), exercises);

        // Declares that the RecyclerView's own size does not depend on its contents, so changes to
        // the items do not force a relayout of the RecyclerView itself.
        exerciseList.setHasFixedSize(true);
        // Row taps are delivered to onItemClick on this fragment, with the tapped row's adapter
        // position.
        adapter.setOnItemClickListener(this);
        exerciseList.setItemAnimator(new DefaultItemAnimator());

        // A GridLayoutManager with a span count of 1 lays rows out as a single vertical column,
        // like a plain LinearLayoutManager. GridLayoutManager is a subclass, which is why the
        // variable can have that type.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 1); //1 = columas

        exerciseList.setLayoutManager(linearLayoutManager);
        exerciseList.setAdapter(adapter);

        // Runs before onCreateView returns, so the list is complete before any tap can reach
        // onItemClick.
        loadExercises();

        return root;

    }

    /**
     * Converts the banner container's width from pixels to dp for the adaptive banner API.
     * Example: a 1080 px container at density 2.625 gives 1080 / 2.625 = 411.43, truncated to 411
     * dp.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 until the container has been measured and laid out, and it also stays 0
        // when the container is GONE.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels, so a hidden or unmeasured container
            // still yields a non-zero size.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates toward zero rather than rounding, so the banner never asks for
        // more width than is available.
        int adWidth = (int) (adWidthPixels / density);

        // Returns an anchored adaptive size for the current orientation. Its height is derived
        // from the given width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Opens the preference file that holds the purchase and subscription flags. requireActivity
     * throws if the fragment is not attached, so callers must run while it is.
     */
    private SharedPreferences getPreferences(){
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so the ads stay enabled until a flag has been stored as true.
     */
    public boolean hasSubscriptionFlag(String flag) {
        return getPreferences().getBoolean(flag, false);
    }
    /**
     * Uses the same file and the same false default as hasSubscriptionFlag; only the key passed in
     * differs.
     */
    public boolean hasPurchaseFlag(String flag) {
        return getPreferences().getBoolean(flag, false);
    }

    /**
     * Builds a new AdView on each call. removeAllViews clears any earlier child first, so the
     * container never holds more than one banner.
     */
    private void loadBanner() {

        adView = new AdView(requireContext());
        // The unit id and the ad size must both be set before loadAd is called; AdView does not
        // accept a load request without them.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed only now, after the posted layout pass, so createAdSize sees the
        // container's real width when it has one.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Shows the interstitial only when none of the four flags is set and a loaded ad is present.
     * Otherwise it does nothing and gives no other feedback.
     */
    private void showInterstitial() {
        if (!hasPurchaseFlag(SubsActivity.firstPurchaseKey) && !hasPurchaseFlag(SubsActivity.secondPurchaseKey)
                && !hasPurchaseFlag(SubsActivity.thirdPurchaseKey) && !hasSubscriptionFlag(SubsActivity.subscriptionKey)) {
            if (interstitialAd != null){
                // Shows the ad over the host activity returned by getActivity.
                interstitialAd.show(getActivity());
            }
        }

    }

    /**
     * Package-private and declared here instead of with the other fields; it is assigned in
     * onCreateView before the list is filled.
     */
    WordListAdapter adapter;

    /**
     * Builds the fixed exercise list: fourteen entries in the est group, then forty-two in the z
     * group, for 56 rows at positions 0 to 55. Each block overwrites every local before
     * constructing its item, so no value carries over from one item to the next.
     */
    private void loadExercises() {
        // These locals are reused by every block. partOfSpeech is set to the same musculo_6
        // resource in each block.
        String id; int partOfSpeech, text;
        String gif;
        String pronunciation;
        String note;
        String description;
        String example;

        // In the est group the key strings end in the est number itself. For example, est_07 gets
        // "..._Notas_07", "..._Reps_07", "..._Series_07" and "..._Peso_07".
        id = OpaqueTokens.idEst07; text = R.string.est_07;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst07Url; note = "D6_M4_Est_5_Notas_07";
        description = "D6_M4_Est_5_Reps_07"; pronunciation = "D6_M4_Est_5_Series_07"; example = "D6_M4_Est_5_Peso_07";
        WordGymItem itemEst07 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_07, note, description, pronunciation, example);
        exercises.add(itemEst07);

        id = OpaqueTokens.idEst28; text = R.string.est_28;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst28Url; note = "D6_M4_Est_5_Notas_28";
        description = "D6_M4_Est_5_Reps_28"; pronunciation = "D6_M4_Est_5_Series_28"; example = "D6_M4_Est_5_Peso_28";
        WordGymItem itemEst28 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_28, note, description, pronunciation, example);
        exercises.add(itemEst28);

        id = OpaqueTokens.idEst29; text = R.string.est_29;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst29Url; note = "D6_M4_Est_5_Notas_29";
        description = "D6_M4_Est_5_Reps_29"; pronunciation = "D6_M4_Est_5_Series_29"; example = "D6_M4_Est_5_Peso_29";
        WordGymItem itemEst29 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_29, note, description, pronunciation, example);
        exercises.add(itemEst29);

        id = OpaqueTokens.idEst33; text = R.string.est_33;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst33Url; note = "D6_M4_Est_5_Notas_33";
        description = "D6_M4_Est_5_Reps_33"; pronunciation = "D6_M4_Est_5_Series_33"; example = "D6_M4_Est_5_Peso_33";
        WordGymItem itemEst33 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_33, note, description, pronunciation, example);
        exercises.add(itemEst33);

        id = OpaqueTokens.idEst34; text = R.string.est_34;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst34Url; note = "D6_M4_Est_5_Notas_34";
        description = "D6_M4_Est_5_Reps_34"; pronunciation = "D6_M4_Est_5_Series_34"; example = "D6_M4_Est_5_Peso_34";
        WordGymItem itemEst34 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_34, note, description, pronunciation, example);
        exercises.add(itemEst34);

        id = OpaqueTokens.idEst35; text = R.string.est_35;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst35Url; note = "D6_M4_Est_5_Notas_35";
        description = "D6_M4_Est_5_Reps_35"; pronunciation = "D6_M4_Est_5_Series_35"; example = "D6_M4_Est_5_Peso_35";
        WordGymItem itemEst35 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_35, note, description, pronunciation, example);
        exercises.add(itemEst35);

        id = OpaqueTokens.idEst36; text = R.string.est_36;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst36Url; note = "D6_M4_Est_5_Notas_36";
        description = "D6_M4_Est_5_Reps_36"; pronunciation = "D6_M4_Est_5_Series_36"; example = "D6_M4_Est_5_Peso_36";
        WordGymItem itemEst36 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_36, note, description, pronunciation, example);
        exercises.add(itemEst36);

        id = OpaqueTokens.idEst37; text = R.string.est_37;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst37Url; note = "D6_M4_Est_5_Notas_37";
        description = "D6_M4_Est_5_Reps_37"; pronunciation = "D6_M4_Est_5_Series_37"; example = "D6_M4_Est_5_Peso_37";
        WordGymItem itemEst37 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_37, note, description, pronunciation, example);
        exercises.add(itemEst37);

        id = OpaqueTokens.idEst38; text = R.string.est_38;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst38Url; note = "D6_M4_Est_5_Notas_38";
        description = "D6_M4_Est_5_Reps_38"; pronunciation = "D6_M4_Est_5_Series_38"; example = "D6_M4_Est_5_Peso_38";
        WordGymItem itemEst38 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_38, note, description, pronunciation, example);
        exercises.add(itemEst38);

        id = OpaqueTokens.idEst43; text = R.string.est_43;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst43Url; note = "D6_M4_Est_5_Notas_43";
        description = "D6_M4_Est_5_Reps_43"; pronunciation = "D6_M4_Est_5_Series_43"; example = "D6_M4_Est_5_Peso_43";
        WordGymItem itemEst43 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_43, note, description, pronunciation, example);
        exercises.add(itemEst43);

        id = OpaqueTokens.idEst44; text = R.string.est_44;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst44Url; note = "D6_M4_Est_5_Notas_44";
        description = "D6_M4_Est_5_Reps_44"; pronunciation = "D6_M4_Est_5_Series_44"; example = "D6_M4_Est_5_Peso_44";
        WordGymItem itemEst44 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_44, note, description, pronunciation, example);
        exercises.add(itemEst44);

        id = OpaqueTokens.idEst56; text = R.string.est_56;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst56Url; note = "D6_M4_Est_5_Notas_56";
        description = "D6_M4_Est_5_Reps_56"; pronunciation = "D6_M4_Est_5_Series_56"; example = "D6_M4_Est_5_Peso_56";
        WordGymItem itemEst56 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_56, note, description, pronunciation, example);
        exercises.add(itemEst56);

        id = OpaqueTokens.idEst57; text = R.string.est_57;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst57Url; note = "D6_M4_Est_5_Notas_57";
        description = "D6_M4_Est_5_Reps_57"; pronunciation = "D6_M4_Est_5_Series_57"; example = "D6_M4_Est_5_Peso_57";
        WordGymItem itemEst57 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_57, note, description, pronunciation, example);
        exercises.add(itemEst57);

        id = OpaqueTokens.idEst63; text = R.string.est_63;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifEst63Url; note = "D6_M4_Est_5_Notas_63";
        description = "D6_M4_Est_5_Reps_63"; pronunciation = "D6_M4_Est_5_Series_63"; example = "D6_M4_Est_5_Peso_63";
        WordGymItem itemEst63 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_est_63, note, description, pronunciation, example);
        exercises.add(itemEst63);

        // In the z group the key-string suffix is a running count, not the z number. z01 gets 15,
        // z07 gets 16, and so on up to z106, which gets 56.
        id = OpaqueTokens.idZ01; text = R.string.z01;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ01Url; note = "D6_M6_Notas_15";
        description = "D6_M6_Reps_15"; pronunciation = "D6_M6_Series_15"; example = "D6_M6_Peso_15";
        WordGymItem itemZ01 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z01, note, description, pronunciation, example);
        exercises.add(itemZ01);

        id = OpaqueTokens.idZ07; text = R.string.z07;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ07Url; note = "D6_M6_Notas_16";
        description = "D6_M6_Reps_16"; pronunciation = "D6_M6_Series_16"; example = "D6_M6_Peso_16";
        WordGymItem itemZ07 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z07, note, description, pronunciation, example);
        exercises.add(itemZ07);

        id = OpaqueTokens.idZ15; text = R.string.z15;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ15Url; note = "D6_M6_Notas_17";
        description = "D6_M6_Reps_17"; pronunciation = "D6_M6_Series_17"; example = "D6_M6_Peso_17";
        WordGymItem itemZ15 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z15, note, description, pronunciation, example);
        exercises.add(itemZ15);

        id = OpaqueTokens.idZ19; text = R.string.z19;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ19Url; note = "D6_M6_Notas_18";
        description = "D6_M6_Reps_18"; pronunciation = "D6_M6_Series_18"; example = "D6_M6_Peso_18";
        WordGymItem itemZ19 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z19, note, description, pronunciation, example);
        exercises.add(itemZ19);

        id = OpaqueTokens.idZ22; text = R.string.z22;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ22Url; note = "D6_M6_Notas_19";
        description = "D6_M6_Reps_19"; pronunciation = "D6_M6_Series_19"; example = "D6_M6_Peso_19";
        WordGymItem itemZ22 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z22, note, description, pronunciation, example);
        exercises.add(itemZ22);

        id = OpaqueTokens.idZ32; text = R.string.z32;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ32Url; note = "D6_M6_Notas_20";
        description = "D6_M6_Reps_20"; pronunciation = "D6_M6_Series_20"; example = "D6_M6_Peso_20";
        WordGymItem itemZ32 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z32, note, description, pronunciation, example);
        exercises.add(itemZ32);

        id = OpaqueTokens.idZ34; text = R.string.z34;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ34Url; note = "D6_M6_Notas_21";
        description = "D6_M6_Reps_21"; pronunciation = "D6_M6_Series_21"; example = "D6_M6_Peso_21";
        WordGymItem itemZ34 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z34, note, description, pronunciation, example);
        exercises.add(itemZ34);

        id = OpaqueTokens.idZ41; text = R.string.z41;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ41Url; note = "D6_M6_Notas_22";
        description = "D6_M6_Reps_22"; pronunciation = "D6_M6_Series_22"; example = "D6_M6_Peso_22";
        WordGymItem itemZ41 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z41, note, description, pronunciation, example);
        exercises.add(itemZ41);

        id = OpaqueTokens.idZ42; text = R.string.z42;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ42Url; note = "D6_M6_Notas_23";
        description = "D6_M6_Reps_23"; pronunciation = "D6_M6_Series_23"; example = "D6_M6_Peso_23";
        WordGymItem itemZ42 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z42, note, description, pronunciation, example);
        exercises.add(itemZ42);

        id = OpaqueTokens.idZ43; text = R.string.z43;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ43Url; note = "D6_M6_Notas_24";
        description = "D6_M6_Reps_24"; pronunciation = "D6_M6_Series_24"; example = "D6_M6_Peso_24";
        WordGymItem itemZ43 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z43, note, description, pronunciation, example);
        exercises.add(itemZ43);

        id = OpaqueTokens.idZ44; text = R.string.z44;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ44Url; note = "D6_M6_Notas_25";
        description = "D6_M6_Reps_25"; pronunciation = "D6_M6_Series_25"; example = "D6_M6_Peso_25";
        WordGymItem itemZ44 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z44, note, description, pronunciation, example);
        exercises.add(itemZ44);

        id = OpaqueTokens.idZ48; text = R.string.z48;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ48Url; note = "D6_M6_Notas_26";
        description = "D6_M6_Reps_26"; pronunciation = "D6_M6_Series_26"; example = "D6_M6_Peso_26";
        WordGymItem itemZ48 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z48, note, description, pronunciation, example);
        exercises.add(itemZ48);

        id = OpaqueTokens.idZ49; text = R.string.z49;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ49Url; note = "D6_M6_Notas_27";
        description = "D6_M6_Reps_27"; pronunciation = "D6_M6_Series_27"; example = "D6_M6_Peso_27";
        WordGymItem itemZ49 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z49, note, description, pronunciation, example);
        exercises.add(itemZ49);

        id = OpaqueTokens.idZ52; text = R.string.z52;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ52Url; note = "D6_M6_Notas_28";
        description = "D6_M6_Reps_28"; pronunciation = "D6_M6_Series_28"; example = "D6_M6_Peso_28";
        WordGymItem itemZ52 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z52, note, description, pronunciation, example);
        exercises.add(itemZ52);

        id = OpaqueTokens.idZ53; text = R.string.z53;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ53Url; note = "D6_M6_Notas_29";
        description = "D6_M6_Reps_29"; pronunciation = "D6_M6_Series_29"; example = "D6_M6_Peso_29";
        WordGymItem itemZ53 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z53, note, description, pronunciation, example);
        exercises.add(itemZ53);

        id = OpaqueTokens.idZ54; text = R.string.z54;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ54Url; note = "D6_M6_Notas_30";
        description = "D6_M6_Reps_30"; pronunciation = "D6_M6_Series_30"; example = "D6_M6_Peso_30";
        WordGymItem itemZ54 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z54, note, description, pronunciation, example);
        exercises.add(itemZ54);

        id = OpaqueTokens.idZ56; text = R.string.z56;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ56Url; note = "D6_M6_Notas_31";
        description = "D6_M6_Reps_31"; pronunciation = "D6_M6_Series_31"; example = "D6_M6_Peso_31";
        WordGymItem itemZ56 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z56, note, description, pronunciation, example);
        exercises.add(itemZ56);

        id = OpaqueTokens.idZ57; text = R.string.z57;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ57Url; note = "D6_M6_Notas_32";
        description = "D6_M6_Reps_32"; pronunciation = "D6_M6_Series_32"; example = "D6_M6_Peso_32";
        WordGymItem itemZ57 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z57, note, description, pronunciation, example);
        exercises.add(itemZ57);

        id = OpaqueTokens.idZ59; text = R.string.z59;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ59Url; note = "D6_M6_Notas_33";
        description = "D6_M6_Reps_33"; pronunciation = "D6_M6_Series_33"; example = "D6_M6_Peso_33";
        WordGymItem itemZ59 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z59, note, description, pronunciation, example);
        exercises.add(itemZ59);

        id = OpaqueTokens.idZ60; text = R.string.z60;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ60Url; note = "D6_M6_Notas_34";
        description = "D6_M6_Reps_34"; pronunciation = "D6_M6_Series_34"; example = "D6_M6_Peso_34";
        WordGymItem itemZ60 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z60, note, description, pronunciation, example);
        exercises.add(itemZ60);

        id = OpaqueTokens.idZ61; text = R.string.z61;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ61Url; note = "D6_M6_Notas_35";
        description = "D6_M6_Reps_35"; pronunciation = "D6_M6_Series_35"; example = "D6_M6_Peso_35";
        WordGymItem itemZ61 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z61, note, description, pronunciation, example);
        exercises.add(itemZ61);

        id = OpaqueTokens.idZ63; text = R.string.z63;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ63Url; note = "D6_M6_Notas_36";
        description = "D6_M6_Reps_36"; pronunciation = "D6_M6_Series_36"; example = "D6_M6_Peso_36";
        WordGymItem itemZ63 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z63, note, description, pronunciation, example);
        exercises.add(itemZ63);

        id = OpaqueTokens.idZ64; text = R.string.z64;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ64Url; note = "D6_M6_Notas_37";
        description = "D6_M6_Reps_37"; pronunciation = "D6_M6_Series_37"; example = "D6_M6_Peso_37";
        WordGymItem itemZ64 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z64, note, description, pronunciation, example);
        exercises.add(itemZ64);

        id = OpaqueTokens.idZ73; text = R.string.z73;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ73Url; note = "D6_M6_Notas_38";
        description = "D6_M6_Reps_38"; pronunciation = "D6_M6_Series_38"; example = "D6_M6_Peso_38";
        WordGymItem itemZ73 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z73, note, description, pronunciation, example);
        exercises.add(itemZ73);

        id = OpaqueTokens.idZ75; text = R.string.z75;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ75Url; note = "D6_M6_Notas_39";
        description = "D6_M6_Reps_39"; pronunciation = "D6_M6_Series_39"; example = "D6_M6_Peso_39";
        WordGymItem itemZ75 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z75, note, description, pronunciation, example);
        exercises.add(itemZ75);

        id = OpaqueTokens.idZ79; text = R.string.z79;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ79Url; note = "D6_M6_Notas_40";
        description = "D6_M6_Reps_40"; pronunciation = "D6_M6_Series_40"; example = "D6_M6_Peso_40";
        WordGymItem itemZ79 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z79, note, description, pronunciation, example);
        exercises.add(itemZ79);

        id = OpaqueTokens.idZ83; text = R.string.z83;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ83Url; note = "D6_M6_Notas_41";
        description = "D6_M6_Reps_41"; pronunciation = "D6_M6_Series_41"; example = "D6_M6_Peso_41";
        WordGymItem itemZ83 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z83, note, description, pronunciation, example);
        exercises.add(itemZ83);

        id = OpaqueTokens.idZ92; text = R.string.z92;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ92Url; note = "D6_M6_Notas_42";
        description = "D6_M6_Reps_42"; pronunciation = "D6_M6_Series_42"; example = "D6_M6_Peso_42";
        WordGymItem itemZ92 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z92, note, description, pronunciation, example);
        exercises.add(itemZ92);

        id = OpaqueTokens.idZ93; text = R.string.z93;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ93Url; note = "D6_M6_Notas_43";
        description = "D6_M6_Reps_43"; pronunciation = "D6_M6_Series_43"; example = "D6_M6_Peso_43";
        WordGymItem itemZ93 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z93, note, description, pronunciation, example);
        exercises.add(itemZ93);

        id = OpaqueTokens.idZ94; text = R.string.z94;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ94Url; note = "D6_M6_Notas_44";
        description = "D6_M6_Reps_44"; pronunciation = "D6_M6_Series_44"; example = "D6_M6_Peso_44";
        WordGymItem itemZ94 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z94, note, description, pronunciation, example);
        exercises.add(itemZ94);

        id = OpaqueTokens.idZ95; text = R.string.z95;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ95Url; note = "D6_M6_Notas_45";
        description = "D6_M6_Reps_45"; pronunciation = "D6_M6_Series_45"; example = "D6_M6_Peso_45";
        WordGymItem itemZ95 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z95, note, description, pronunciation, example);
        exercises.add(itemZ95);

        id = OpaqueTokens.idZ96; text = R.string.z96;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ96Url; note = "D6_M6_Notas_46";
        description = "D6_M6_Reps_46"; pronunciation = "D6_M6_Series_46"; example = "D6_M6_Peso_46";
        WordGymItem itemZ96 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z96, note, description, pronunciation, example);
        exercises.add(itemZ96);

        id = OpaqueTokens.idZ97; text = R.string.z97;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ97Url; note = "D6_M6_Notas_47";
        description = "D6_M6_Reps_47"; pronunciation = "D6_M6_Series_47"; example = "D6_M6_Peso_47";
        WordGymItem itemZ97 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z97, note, description, pronunciation, example);
        exercises.add(itemZ97);

        id = OpaqueTokens.idZ98; text = R.string.z98;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ98Url; note = "D6_M6_Notas_48";
        description = "D6_M6_Reps_48"; pronunciation = "D6_M6_Series_48"; example = "D6_M6_Peso_48";
        WordGymItem itemZ98 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z98, note, description, pronunciation, example);
        exercises.add(itemZ98);

        id = OpaqueTokens.idZ99; text = R.string.z99;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ99Url; note = "D6_M6_Notas_49";
        description = "D6_M6_Reps_49"; pronunciation = "D6_M6_Series_49"; example = "D6_M6_Peso_49";
        WordGymItem itemZ99 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z99, note, description, pronunciation, example);
        exercises.add(itemZ99);

        id = OpaqueTokens.idZ100; text = R.string.z100;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ100Url; note = "D6_M6_Notas_50";
        description = "D6_M6_Reps_50"; pronunciation = "D6_M6_Series_50"; example = "D6_M6_Peso_50";
        WordGymItem itemZ100 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z100, note, description, pronunciation, example);
        exercises.add(itemZ100);

        id = OpaqueTokens.idZ101; text = R.string.z101;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ101Url; note = "D6_M6_Notas_51";
        description = "D6_M6_Reps_51"; pronunciation = "D6_M6_Series_51"; example = "D6_M6_Peso_51";
        WordGymItem itemZ101 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z101, note, description, pronunciation, example);
        exercises.add(itemZ101);

        id = OpaqueTokens.idZ102; text = R.string.z102;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ102Url; note = "D6_M6_Notas_52";
        description = "D6_M6_Reps_52"; pronunciation = "D6_M6_Series_52"; example = "D6_M6_Peso_52";
        WordGymItem itemZ102 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z102, note, description, pronunciation, example);
        exercises.add(itemZ102);

        id = OpaqueTokens.idZ103; text = R.string.z103;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ103Url; note = "D6_M6_Notas_53";
        description = "D6_M6_Reps_53"; pronunciation = "D6_M6_Series_53"; example = "D6_M6_Peso_53";
        WordGymItem itemZ103 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z103, note, description, pronunciation, example);
        exercises.add(itemZ103);

        id = OpaqueTokens.idZ104; text = R.string.z104;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ104Url; note = "D6_M6_Notas_54";
        description = "D6_M6_Reps_54"; pronunciation = "D6_M6_Series_54"; example = "D6_M6_Peso_54";
        WordGymItem itemZ104 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z104, note, description, pronunciation, example);
        exercises.add(itemZ104);

        id = OpaqueTokens.idZ105; text = R.string.z105;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ105Url; note = "D6_M6_Notas_55";
        description = "D6_M6_Reps_55"; pronunciation = "D6_M6_Series_55"; example = "D6_M6_Peso_55";
        WordGymItem itemZ105 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z105, note, description, pronunciation, example);
        exercises.add(itemZ105);

        // Last entry; z106 ends the list at position 55.
        id = OpaqueTokens.idZ106; text = R.string.z106;
        partOfSpeech = R.string.musculo_6; gif = ExerciseGifUrls.gifZ106Url; note = "D6_M6_Notas_56";
        description = "D6_M6_Reps_56"; pronunciation = "D6_M6_Series_56"; example = "D6_M6_Peso_56";
        WordGymItem itemZ106 = new WordGymItem(id, text, partOfSpeech, gif, R.string.Desc_z106, note, description, pronunciation, example);
        exercises.add(itemZ106);

    }

    /**
     * Destroys the banner before the fragment itself is torn down. The null check covers a destroy
     * that comes before the posted banner load has run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the superclass pause, mirroring onResume, which resumes only after
     * super.onResume.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after the fragment has resumed. adView is null on the first resume
     * if the posted load has not run yet, so nothing happens then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Hands the tapped exercise to WordActivity through the "spWords" preferences and not through
     * Intent extras, then offers the interstitial. position must be a valid index into exercises;
     * an out-of-range value throws IndexOutOfBoundsException from get.
     */
    @Override
    public void onItemClick(View v, int position) {

        // Lógica para obtener datos del ejercicio seleccionado y pasarlo a WordActivity
        WordGymItem selectedExercise = exercises.get(position);

        // Read as an int here and stored under "word" below.
        int id = selectedExercise.getId();
        int partOfSpeech = selectedExercise.getPartOfSpeech();
        String gif = selectedExercise.getGif();
        int sinonimo = selectedExercise.getText();
        String note = selectedExercise.getNote();
        String video = selectedExercise.getVideo();
        String description = selectedExercise.getDescription();
        String pronunciation = selectedExercise.getPronunciation();
        String example = selectedExercise.getExample();

        // All nine values go into one editor and are written together by a single commit.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", partOfSpeech); //Parte de la palabra
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", sinonimo);
        prefsEditor.putString("notas", note);
        prefsEditor.putString("video", video);
        // The keys "reps", "series" and "peso" mirror the suffixes of the strings passed as
        // description, pronunciation and example in loadExercises.
        prefsEditor.putString("reps", description);
        prefsEditor.putString("series", pronunciation);
        prefsEditor.putString("peso", example);
        // commit writes synchronously, so the values are stored before startActivity runs. apply
        // would return before its write had finished.
        prefsEditor.commit();

        // The Intent carries no extras; the selection travels only through the preferences written
        // above.
        Intent wordActivity = new Intent(getContext(), WordActivity.class);

        //Iniciando la actividad
        startActivity(wordActivity);

        // Runs after startActivity, so the new activity has already been launched when the
        // interstitial is shown on the fragment's host activity.
        showInterstitial();
    }

}
