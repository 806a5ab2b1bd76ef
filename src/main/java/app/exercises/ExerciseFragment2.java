/*
 * Shows a one-column list of 22 stretching exercises and opens a detail screen when one is tapped,
 * with banner and interstitial ads gated on entitlement flags. onCreateView inflates the layout
 * and initializes the ads SDK. It then starts an interstitial load, shows or hides the banner
 * container from four booleans in a private preferences file, and posts the banner load to run
 * after layout. Last, it wires the RecyclerView with this fragment as the click listener. A tap
 * copies the chosen item's fields into the "spWords" preferences file, starts WordActivity and
 * then may show the interstitial. The banner's pause, resume and destroy follow the fragment's
 * lifecycle callbacks.
 */
package app.exercises;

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
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.RoutineAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own RoutineAdapter click listener, so row taps arrive in onItemClick with the
 * adapter position.
 */
public class ExerciseFragment2 extends Fragment implements RoutineAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    RoutineAdapter adapter;
    /**
     * Backing list handed to the adapter; onItemClick indexes it by the tapped position, so its
     * order must match the rows shown.
     */
    private List<WordGymItem> exerciseList;
    /**
     * Opened in onCreateView, so onItemClick relies on the view having been created first.
     */
    private SharedPreferences wordPrefs;
    /**
     * Replaced with a fresh editor on every tap, and committed before the next screen starts.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Stays null until the posted banner load runs, which is why the lifecycle callbacks test it
     * before use.
     */
    private com.google.android.gms.ads.AdView adView;
    private FrameLayout adContainer;
    /**
     * Written only from the load callback in onCreateView and read only by showInterstitialAd.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Converts the container width from pixels to dp, because the adaptive banner API takes its
     * width in dp.
     */
    private AdSize createAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Before layout the container can report width 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Example: 1080 px at density 2.625 gives 411.43, truncated by the int cast to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The returned height is chosen by the SDK for the current orientation, so a rotation
        // needs a new size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Each call builds a new AdView, so the adView field always points at the banner now in the
     * container.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first keeps a repeated call from stacking a second banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set after the view is added, and the container's width is read at that
        // point.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * A missing key reads as false, so a user with no stored flag is treated as having no
     * subscription.
     */
    public boolean isSubscriptionActive(String sku) {
        return getPrefs().getBoolean(sku, false);
    }

    /**
     * Reads the same preferences file as isSubscriptionActive, by the same lookup; only the key
     * passed in differs.
     */
    public boolean isProductPurchased(String sku) {
        return getPrefs().getBoolean(sku, false);
    }

    /**
     * Every entitlement check reads this one file. It is private to the app.
     */
    private SharedPreferences getPrefs() {
        // requireActivity throws if the fragment is not attached, so every entitlement check needs
        // an attached fragment.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Fragments are re-created through this no-argument constructor, so any setup belongs in
     * onCreateView, not here.
     */
    public ExerciseFragment2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // The completion listener is empty, so nothing here waits for initialization before the
        // loads below.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // One request object serves the interstitial load; the banner builds its own request in
        // loadBannerAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously. Until onAdLoaded fires, interstitialAd stays null and taps show
        // no interstitial. On failure it is set back to null, so showInterstitialAd skips it.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialAd = ad;
            }
        });



        // Logs the SDK version string under the "MyActivity" tag; it has no effect on the flow.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Marks the listed device ID as a test device, so requests from that device get test ads.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);



        // Must be assigned before the entitlement check and the posted banner load, since both use
        // the container.
        adContainer = view.findViewById(R.id.ad_view_container);

        // Any single true flag hides the banner. Example: only c0 stored as true gives GONE; all
        // four false or missing gives VISIBLE.
        if (isSubscriptionActive(SubsActivity.a0) || isSubscriptionActive(SubsActivity.b0)
                || isSubscriptionActive(SubsActivity.c0) || isProductPurchased(SubsActivity.g0)) {
            // Si el usuario tiene la suscripción, desactiva los anuncios
            adContainer.setVisibility(View.GONE);
        } else {
            // Si no tiene la suscripción, muestra anuncios
            adContainer.setVisibility(View.VISIBLE);
        }

        // Defer banner ad loading until the layout is fully drawn.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        // This file is separate from the entitlement file; it holds only the last tapped
        // exercise's fields.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exerciseList = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        // The adapter gets the same list instance that populateExercises fills below.
        adapter = new RoutineAdapter(getContext(), exerciseList);
        // Fixed size lets the RecyclerView skip re-measuring itself when item content changes.
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with span count 1 lays out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        // Fills the list after the adapter is attached; the row order is the order of the add
        // calls.
        populateExercises();

        return view;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before the posted banner load ran.
        if (adView != null) {
            adView.destroy();
        }
        // Here the adView call runs before super; in onResume it runs after super.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the banner stops its refresh while the fragment is not in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds each item from an opaque token, a title string, a shared string resource, a GIF URL,
     * a description string and four key strings. Every item uses R.string.musculo_7.
     */
    private void populateExercises() {

        // The first ten items use the "D5_M5_Est_6_" key pattern, with the suffix matching the
        // exercise's number, for example 06 or 26.
        WordGymItem item = new WordGymItem(OpaqueTokens.tokenEst06, R.string.est_06, R.string.musculo_7,
                ExerciseGifUrls.gifEst06Url, R.string.Desc_est_06, "D5_M5_Est_6_Notas_06",
                "D5_M5_Est_6_Reps_06", "D5_M5_Est_6_Series_06", "D5_M5_Est_6_Peso_06");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst26, R.string.est_26, R.string.musculo_7,
                ExerciseGifUrls.gifEst26Url, R.string.Desc_est_26, "D5_M5_Est_6_Notas_26",
                "D5_M5_Est_6_Reps_26", "D5_M5_Est_6_Series_26", "D5_M5_Est_6_Peso_26");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst27, R.string.est_27, R.string.musculo_7,
                ExerciseGifUrls.gifEst27Url, R.string.Desc_est_27, "D5_M5_Est_6_Notas_27",
                "D5_M5_Est_6_Reps_27", "D5_M5_Est_6_Series_27", "D5_M5_Est_6_Peso_27");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst31, R.string.est_31, R.string.musculo_7,
                ExerciseGifUrls.gifEst31Url, R.string.Desc_est_31, "D5_M5_Est_6_Notas_31",
                "D5_M5_Est_6_Reps_31", "D5_M5_Est_6_Series_31", "D5_M5_Est_6_Peso_31");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst32, R.string.est_32, R.string.musculo_7,
                ExerciseGifUrls.gifEst32Url, R.string.Desc_est_32, "D5_M5_Est_6_Notas_32",
                "D5_M5_Est_6_Reps_32", "D5_M5_Est_6_Series_32", "D5_M5_Est_6_Peso_32");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_7,
                ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D5_M5_Est_6_Notas_39",
                "D5_M5_Est_6_Reps_39", "D5_M5_Est_6_Series_39", "D5_M5_Est_6_Peso_39");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst45, R.string.est_45, R.string.musculo_7,
                ExerciseGifUrls.gifEst45Url, R.string.Desc_est_45, "D5_M5_Est_6_Notas_45",
                "D5_M5_Est_6_Reps_45", "D5_M5_Est_6_Series_45", "D5_M5_Est_6_Peso_45");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst46, R.string.est_46, R.string.musculo_7,
                ExerciseGifUrls.gifEst46Url, R.string.Desc_est_46, "D5_M5_Est_6_Notas_46",
                "D5_M5_Est_6_Reps_46", "D5_M5_Est_6_Series_46", "D5_M5_Est_6_Peso_46");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58, R.string.musculo_7,
                ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58, "D5_M5_Est_6_Notas_58",
                "D5_M5_Est_6_Reps_58", "D5_M5_Est_6_Series_58", "D5_M5_Est_6_Peso_58");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64, R.string.musculo_7,
                ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64, "D5_M5_Est_6_Notas_64",
                "D5_M5_Est_6_Reps_64", "D5_M5_Est_6_Series_64", "D5_M5_Est_6_Peso_64");
        exerciseList.add(item);

        // From here, the twelve remaining items use the "D5_M7_" pattern with suffixes running 39
        // through 50 in order. These do not match their own numbers.
        item = new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_7,
                ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D5_M7_Notas_39",
                "D5_M7_Reps_39", "D5_M7_Series_39", "D5_M7_Peso_39");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_7,
                ExerciseGifUrls.gifZ03Url, R.string.Desc_z03, "D5_M7_Notas_40",
                "D5_M7_Reps_40", "D5_M7_Series_40", "D5_M7_Peso_40");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_7,
                ExerciseGifUrls.gifZ08Url, R.string.Desc_z08, "D5_M7_Notas_41",
                "D5_M7_Reps_41", "D5_M7_Series_41", "D5_M7_Peso_41");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_7,
                ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D5_M7_Notas_42",
                "D5_M7_Reps_42", "D5_M7_Series_42", "D5_M7_Peso_42");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_7,
                ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D5_M7_Notas_43",
                "D5_M7_Reps_43", "D5_M7_Series_43", "D5_M7_Peso_43");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_7,
                ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D5_M7_Notas_44",
                "D5_M7_Reps_44", "D5_M7_Series_44", "D5_M7_Peso_44");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_7,
                ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D5_M7_Notas_45",
                "D5_M7_Reps_45", "D5_M7_Series_45", "D5_M7_Peso_45");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_7,
                ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D5_M7_Notas_46",
                "D5_M7_Reps_46", "D5_M7_Series_46", "D5_M7_Peso_46");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_7,
                ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D5_M7_Notas_47",
                "D5_M7_Reps_47", "D5_M7_Series_47", "D5_M7_Peso_47");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ93, R.string.z93, R.string.musculo_7,
                ExerciseGifUrls.gifZ93Url, R.string.Desc_z93, "D5_M7_Notas_48",
                "D5_M7_Reps_48", "D5_M7_Series_48", "D5_M7_Peso_48");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_7,
                ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D5_M7_Notas_49",
                "D5_M7_Reps_49", "D5_M7_Series_49", "D5_M7_Peso_49");
        exerciseList.add(item);

        item = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_7,
                ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D5_M7_Notas_50",
                "D5_M7_Reps_50", "D5_M7_Series_50", "D5_M7_Peso_50");
        exerciseList.add(item);
    }


    @Override
    public void onItemClick(View v, int pos) {
        // pos is the adapter position, so it stays valid only while the list and the adapter
        // agree.
        WordGymItem word = exerciseList.get(pos);
        int wordNo = word.getWord();
        int wordPos = word.getPos();
        String wordGif = word.getGif();
        int wordTexto = word.getTexto();
        String wordNotas = word.getNotas();
        String wordVideo = word.getVideo();
        String wordReps = word.getReps();
        String wordSeries = word.getSeries();
        String wordPeso = word.getPeso();

        // The values are saved under fixed keys, overwriting whatever the previous tap stored.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", wordNo);
        prefsEditor.putInt("pos", wordPos);
        prefsEditor.putString("gif", wordGif);
        prefsEditor.putInt("texto", wordTexto);
        prefsEditor.putString("notas", wordNotas);
        prefsEditor.putString("video", wordVideo);
        prefsEditor.putString("reps", wordReps);
        prefsEditor.putString("series", wordSeries);
        prefsEditor.putString("peso", wordPeso);
        // commit writes synchronously, so the values are on disk before the next activity is
        // launched.
        prefsEditor.commit();

        // The explicit intent carries no extras; the selection travels only through the
        // preferences written above.
        Intent i = new Intent(getContext(), WordActivity.class);
        startActivity(i);

        // Called after startActivity, so any interstitial is shown right after the detail screen
        // is launched.
        showInterstitialAd();
    }

    /**
     * These are the same four flags checked in onCreateView, combined in negated form. An ad is shown only
     * if no flag is true and an interstitial has loaded.
     */
    private void showInterstitialAd() {
        // Verifica si el usuario no tiene suscripción activa
        if (!isSubscriptionActive(SubsActivity.a0) && !isSubscriptionActive(SubsActivity.b0)
                && !isSubscriptionActive(SubsActivity.c0) && !isProductPurchased(SubsActivity.g0)) {
            // Until the interstitial load succeeds, the field is null and the tap shows nothing.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

}
