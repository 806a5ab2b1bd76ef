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

import adapter.WordListAdapter2;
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
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Lists one set of exercises with banner and interstitial ads that are skipped for subscribed or
 * premium users. Tapping a row stores that exercise's fields and opens WordActivity.
 */
public class ExerciseFragment3 extends Fragment implements WordListAdapter2.ItemClickListener {

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private List<WordGymItem> exercises;
    WordListAdapter2 adapter;
    private RecyclerView recyclerView;
    private FrameLayout adContainer;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    /**
     * Inflates the layout, starts the interstitial load, and decides whether the banner container
     * is visible. It then schedules the banner load and fills the exercise list behind the
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Keeping the field null on failure makes showInterstitialAd() skip the
                        // show instead of using a missing ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The ad arrives asynchronously. Until this runs, the field stays null and
                        // clicks show no interstitial.
                        interstitialAd = ad;
                    }
                });


        Log.d("MyActivity",
                "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer = view.findViewById(R.id.ad_view_container);
        // Salta los anuncios si el usuario está suscrito
        if (isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey)
                || isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey) || isPremiumFlagSet(SubsActivity.premiumKey)) {
            // GONE removes the container from layout entirely, so subscribed users get no empty
            // gap where the banner would be.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers the banner load until after the view has been laid out, so
        // adContainer.getWidth() returns a real value inside buildAdSize().
        adContainer.post(new Runnable() {

            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // This file receives the fields of the tapped exercise in onItemClick().
        preferences = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        exercises = new ArrayList<>();

        recyclerView = view.findViewById(R.id.reciclador);
        adapter = new WordListAdapter2(getContext(), exercises);

        // Codigo del RECYCLER
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);



        loadExercises();

        return view;
    }

    /**
     * Works out an adaptive banner size from the container's laid-out width, falling back to the
     * screen width. The result depends on when it is called relative to layout.
     */
    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The density scale factor, the divisor that converts pixels to dp below.
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing the container's pixel width by the display density gives the width in dp, which
        // is what the adaptive banner size expects. For example, 1080 px at density 2.625 is
        // 411.43, and the int cast truncates it to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Creates a fresh AdView on every call and replaces whatever the container held. It needs
     * adContainer to be assigned, so it must run only after onCreateView has set that field.
     */
    private void loadBannerAd() {
        // Create an ad view.
        bannerAd = new AdView(requireContext());
        bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first keeps a repeated load from stacking a second AdView beside
        // the old one.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        // Calculate the height of the ad for the layout attributes.
        AdSize adSize = buildAdSize();

        // Set the adSize and adUnitId for the AdView.
        bannerAd.setAdSize(adSize);

        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);
    }

    /** Lifecycle callback forwarded to the banner ad. */
    @Override
    public void onPause() {
        // bannerAd is created only inside the posted runnable, so this callback can run before it
        // exists. The null check covers that window.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    /** Lifecycle callback forwarded to the banner ad. */
    @Override
    public void onResume() {
        super.onResume();
        // bannerAd may still be null here if the posted load has not run yet.
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /** Lifecycle callback forwarded to the banner ad. */
    @Override
    public void onDestroy() {
        // Same null guard as the other forwarded callbacks. Here the banner call runs before
        // super.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes straight into exercises. The order in which loadExercises() adds
        // items therefore decides which item each row opens.
        WordGymItem gymItem = exercises.get(position);
        final int num = gymItem.getId();
        final int word_type = gymItem.getPartOfSpeech();
        final String gif = gymItem.getGif();
        final int txt = gymItem.getText();
        final String nt = gymItem.getNote();
        final String vd = gymItem.getVideo();
        final String rp = gymItem.getDescription();
        final String sr = gymItem.getPronunciation();
        final String pes = gymItem.getExample();

        // The Intent below carries no extras. These preference entries are the only record of the
        // selection that this fragment hands over, so the key names must stay as they are.
        preferencesEditor = preferences.edit();

        preferencesEditor.putInt("word", num);
        preferencesEditor.putInt("pos", word_type);
        preferencesEditor.putString("gif", gif);
        preferencesEditor.putInt("texto", txt);
        preferencesEditor.putString("notas", nt);
        preferencesEditor.putString("video", vd);
        preferencesEditor.putString("reps", rp);
        preferencesEditor.putString("series", sr);
        preferencesEditor.putString("peso", pes);

        // commit() writes synchronously and returns before the next activity is started, so the
        // selection is stored before that screen runs.
        preferencesEditor.commit();
        Intent abrirDetalle = new Intent(getContext(), WordActivity.class);
        startActivity(abrirDetalle);
        // Show a interstitial ad.
        showInterstitialAd();
    }

    /**
     * Shows the loaded interstitial only for users with none of the subscription or premium flags
     * set, and only once an ad has loaded.
     */
    private void showInterstitialAd() {
        // Skip ads if the user is subscribed.
        if (isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey) ||
                isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey) || isPremiumFlagSet(SubsActivity.premiumKey)) {
            // Any one of the three subscription flags or the premium flag is enough to suppress
            // the interstitial. This is the same test that hides the banner container in
            // onCreateView.
            return;
        }

        if (interstitialAd != null) {

            interstitialAd.show(getActivity());
        }
    }


    /**
     * Subscription state lives in a separate preferences file from "spWords", which holds only the
     * selected exercise.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as false, so a user with no stored flag is treated as not
     * subscribed and sees ads.
     */
    public boolean isSubscriptionFlagSet(String subscription) {
        boolean subFlag = getPreferences().getBoolean(subscription, false);

        return subFlag;
    }

    /**
     * Same lookup as isSubscriptionFlagSet. A missing key also means false here.
     */
    public boolean isPremiumFlagSet(String premium) {
        boolean premiumFlag = getPreferences().getBoolean(premium, false);

        return premiumFlag;
    }

    /**
     * Builds the fixed exercise list. Every item uses the same muscle string. The four trailing
     * strings of each item share a suffix, and that suffix has to stay unique per item so that
     * entries stay distinct.
     */
    private void loadExercises() {

        WordGymItem word6 = new WordGymItem(
                OpaqueTokens.tokenEst10, R.string.est_10, R.string.musculo_13,
                ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10, "D2_M6_Est_7_Notas_10",
                "D2_M6_Est_7_Reps_10", "D2_M6_Est_7_Series_10", "D2_M6_Est_7_Peso_10");
        exercises.add(word6);

        WordGymItem word10 = new WordGymItem(
                OpaqueTokens.tokenEst11, R.string.est_11, R.string.musculo_13,
                ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11, "D2_M6_Est_7_Notas_11",
                "D2_M6_Est_7_Reps_11", "D2_M6_Est_7_Series_11", "D2_M6_Est_7_Peso_11");
        exercises.add(word10);

        WordGymItem word18 = new WordGymItem(
                OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_13,
                ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19, "D2_M6_Est_7_Notas_19",
                "D2_M6_Est_7_Reps_19", "D2_M6_Est_7_Series_19", "D2_M6_Est_7_Peso_19");
        exercises.add(word18);

        WordGymItem word20 = new WordGymItem(
                OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_13,
                ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20, "D2_M6_Est_7_Notas_20",
                "D2_M6_Est_7_Reps_20", "D2_M6_Est_7_Series_20", "D2_M6_Est_7_Peso_20");
        exercises.add(word20);

        WordGymItem word23 = new WordGymItem(
                OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_13,
                ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D2_M6_Est_7_Notas_30",
                "D2_M6_Est_7_Reps_30", "D2_M6_Est_7_Series_30", "D2_M6_Est_7_Peso_30");
        exercises.add(word23);

        WordGymItem word24 = new WordGymItem(
                OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_13,
                ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D2_M6_Est_7_Notas_39",
                "D2_M6_Est_7_Reps_39", "D2_M6_Est_7_Series_39", "D2_M6_Est_7_Peso_39");
        exercises.add(word24);

        WordGymItem word21 = new WordGymItem(
                OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_13,
                ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D2_M6_Est_7_Notas_40",
                "D2_M6_Est_7_Reps_40", "D2_M6_Est_7_Series_40", "D2_M6_Est_7_Peso_40");
        exercises.add(word21);

        WordGymItem word25 = new WordGymItem(
                OpaqueTokens.tokenEst67, R.string.est_67, R.string.musculo_13,
                ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67, "D2_M6_Est_7_Notas_67",
                "D2_M6_Est_7_Reps_67", "D2_M6_Est_7_Series_67", "D2_M6_Est_7_Peso_67");
        exercises.add(word25);

        WordGymItem word26 = new WordGymItem(
                OpaqueTokens.tokenEst68, R.string.est_68, R.string.musculo_13,
                ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68, "D2_M6_Est_7_Notas_68",
                "D2_M6_Est_7_Reps_68", "D2_M6_Est_7_Series_68", "D2_M6_Est_7_Peso_68");
        exercises.add(word26);

        // From here on, the trailing strings follow the "D2_M9_..._NN" pattern with a running
        // number from 14 to 38, rather than the exercise's own number.
        WordGymItem word15 = new WordGymItem(
                OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_13,
                ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D2_M9_Notas_14",
                "D2_M9_Reps_14", "D2_M9_Series_14", "D2_M9_Peso_14");
        exercises.add(word15);

        WordGymItem word16 = new WordGymItem(
                OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_13,
                ExerciseGifUrls.gifZ03Url, R.string.Desc_z03, "D2_M9_Notas_15",
                "D2_M9_Reps_15", "D2_M9_Series_15", "D2_M9_Peso_15");
        exercises.add(word16);

        WordGymItem word17 = new WordGymItem(
                OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_13,
                ExerciseGifUrls.gifZ08Url, R.string.Desc_z08, "D2_M9_Notas_16",
                "D2_M9_Reps_16", "D2_M9_Series_16", "D2_M9_Peso_16");
        exercises.add(word17);

        WordGymItem word18z = new WordGymItem(
                OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_13,
                ExerciseGifUrls.gifZ11Url, R.string.Desc_z11, "D2_M9_Notas_17",
                "D2_M9_Reps_17", "D2_M9_Series_17", "D2_M9_Peso_17");
        exercises.add(word18z);

        WordGymItem word24a24 = new WordGymItem(
                OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_13,
                ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D2_M9_Notas_18",
                "D2_M9_Reps_18", "D2_M9_Series_18", "D2_M9_Peso_18");
        exercises.add(word24a24);

        WordGymItem word19 = new WordGymItem(
                OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_13,
                ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D2_M9_Notas_19",
                "D2_M9_Reps_19", "D2_M9_Series_19", "D2_M9_Peso_19");
        exercises.add(word19);

        WordGymItem word20z = new WordGymItem(
                OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_13,
                ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D2_M9_Notas_20",
                "D2_M9_Reps_20", "D2_M9_Series_20", "D2_M9_Peso_20");
        exercises.add(word20z);

        WordGymItem word21z = new WordGymItem(
                OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_13,
                ExerciseGifUrls.gifZ23Url, R.string.Desc_z23, "D2_M9_Notas_21",
                "D2_M9_Reps_21", "D2_M9_Series_21", "D2_M9_Peso_21");
        exercises.add(word21z);

        WordGymItem word22 = new WordGymItem(
                OpaqueTokens.tokenZ28, R.string.z28, R.string.musculo_13,
                ExerciseGifUrls.gifZ28Url, R.string.Desc_z28, "D2_M9_Notas_22",
                "D2_M9_Reps_22", "D2_M9_Series_22", "D2_M9_Peso_22");
        exercises.add(word22);

        WordGymItem word23z = new WordGymItem(
                OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_13,
                ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D2_M9_Notas_23",
                "D2_M9_Reps_23", "D2_M9_Series_23", "D2_M9_Peso_23");
        exercises.add(word23z);

        WordGymItem word24z = new WordGymItem(
                OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_13,
                ExerciseGifUrls.gifZ37Url, R.string.Desc_z37, "D2_M9_Notas_24",
                "D2_M9_Reps_24", "D2_M9_Series_24", "D2_M9_Peso_24");
        exercises.add(word24z);

        WordGymItem word25z = new WordGymItem(
                OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_13,
                ExerciseGifUrls.gifZ40Url, R.string.Desc_z40, "D2_M9_Notas_25",
                "D2_M9_Reps_25", "D2_M9_Series_25", "D2_M9_Peso_25");
        exercises.add(word25z);

        WordGymItem word27 = new WordGymItem(
                OpaqueTokens.tokenZ49, R.string.z49, R.string.musculo_13,
                ExerciseGifUrls.gifZ49Url, R.string.Desc_z49, "D2_M9_Notas_26",
                "D2_M9_Reps_26", "D2_M9_Series_26", "D2_M9_Peso_26");
        exercises.add(word27);

        WordGymItem word28 = new WordGymItem(
                OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_13,
                ExerciseGifUrls.gifZ50Url, R.string.Desc_z50, "D2_M9_Notas_27",
                "D2_M9_Reps_27", "D2_M9_Series_27", "D2_M9_Peso_27");
        exercises.add(word28);

        WordGymItem word29 = new WordGymItem(
                OpaqueTokens.tokenZ54, R.string.z54, R.string.musculo_13,
                ExerciseGifUrls.gifZ54Url, R.string.Desc_z54, "D2_M9_Notas_28",
                "D2_M9_Reps_28", "D2_M9_Series_28", "D2_M9_Peso_28");
        exercises.add(word29);

        WordGymItem word28p = new WordGymItem(
                OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_13,
                ExerciseGifUrls.gifZ55Url, R.string.Desc_z55, "D2_M9_Notas_29",
                "D2_M9_Reps_29", "D2_M9_Series_29", "D2_M9_Peso_29");
        exercises.add(word28p);

        WordGymItem word26z = new WordGymItem(
                OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_13,
                ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D2_M9_Notas_30",
                "D2_M9_Reps_30", "D2_M9_Series_30", "D2_M9_Peso_30");
        exercises.add(word26z);

        WordGymItem word27k = new WordGymItem(
                OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_13,
                ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D2_M9_Notas_31",
                "D2_M9_Reps_31", "D2_M9_Series_31", "D2_M9_Peso_31");
        exercises.add(word27k);

        WordGymItem wordv = new WordGymItem(
                OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_13,
                ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D2_M9_Notas_32",
                "D2_M9_Reps_32", "D2_M9_Series_32", "D2_M9_Peso_32");
        exercises.add(wordv);

        WordGymItem word33 = new WordGymItem(
                OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_13,
                ExerciseGifUrls.gifZ80Url, R.string.Desc_z80, "D2_M9_Notas_33",
                "D2_M9_Reps_33", "D2_M9_Series_33", "D2_M9_Peso_33");
        exercises.add(word33);

        WordGymItem word34 = new WordGymItem(
                OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_13,
                ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D2_M9_Notas_34",
                "D2_M9_Reps_34", "D2_M9_Series_34", "D2_M9_Peso_34");
        exercises.add(word34);

        WordGymItem wordm = new WordGymItem(
                OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_13,
                ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D2_M9_Notas_35",
                "D2_M9_Reps_35", "D2_M9_Series_35", "D2_M9_Peso_35");
        exercises.add(wordm);

        WordGymItem word36 = new WordGymItem(
                OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_13,
                ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D2_M9_Notas_36",
                "D2_M9_Reps_36", "D2_M9_Series_36", "D2_M9_Peso_36");
        exercises.add(word36);

        WordGymItem word37 = new WordGymItem(
                OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_13,
                ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D2_M9_Notas_37",
                "D2_M9_Reps_37", "D2_M9_Series_37", "D2_M9_Peso_37");
        exercises.add(word37);

        WordGymItem word38 = new WordGymItem(
                OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_13,
                ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D2_M9_Notas_38",
                "D2_M9_Reps_38", "D2_M9_Series_38", "D2_M9_Peso_38");
        exercises.add(word38);


    }

}
