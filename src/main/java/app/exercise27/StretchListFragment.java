/*
 * Shows a fixed, single-column list of stretching exercises and shows ads only when no purchase or
 * subscription flag is set. onCreateView starts the interstitial load, configures the ads SDK, and
 * sets banner visibility from flags read from the "MyPrf2023_1" preferences. It then posts the
 * banner load until after layout and wires the RecyclerView to the exercises list, which
 * loadExercises fills. A tap copies the chosen item's fields into the "spWords" preferences,
 * starts WordActivity, and then may show the interstitial that the load callback stored in a
 * field.
 */
package app.exercise27;

import android.app.Activity;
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

public class StretchListFragment extends Fragment implements WordGridAdapter.WordClickListener {

    /**
     * Receives the same list object as exercises and reports taps back to this fragment through
     * onItemClick.
     */
    WordGridAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created empty in onCreateView and filled by loadExercises; list indices are the positions
     * onItemClick receives.
     */
    private List<WordGymItem> exercises;
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Assigned only inside loadBannerAd, so it stays null until the posted runnable has run; the
     * lifecycle methods check for that.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set and cleared only by the load callback in onCreateView; null means nothing is loaded yet
     * or the load failed.
     */
    private InterstitialAd interstitialAd;


    // Helper method to get AdSize
    private AdSize getAdSize() {
        // Uses the screen width only as a fallback for when the container has not been measured
        // yet.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is 0 before the first layout pass, which is why the banner load is posted in
        // onCreateView rather than called directly.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // Converts pixels to density-independent units, which the adaptive banner API expects; for
        // example 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    private SharedPreferences getPrefs() {
        // All purchase and subscription flags live in this store, separate from the "spWords"
        // store that onItemClick writes.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Activity.MODE_PRIVATE);
    }

    private void loadBannerAd() {
        // Create a new AdView
        adView = new AdView(requireContext());
        // The unit id and size are both set before loadAd is called, which the AdView requires.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Remove any existing views
        adContainer.removeAllViews();
        // Clearing the container first keeps a repeated call from stacking a second banner beside
        // the first.
        adContainer.addView(adView);

        // Set ad size based on container
        AdSize adSize = getAdSize();
        // Needs adContainer assigned and attached to the activity, because getAdSize reads its
        // width and calls requireActivity.
        adView.setAdSize(adSize);

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the ad
        adView.loadAd(adRequest);
    }

    private void showInterstitialIfNeeded() {
        // Each flag defaults to false when its key is missing, so on a store with no flags the
        // interstitial is allowed.
        if (!isSubscriptionActive(SubsActivity.firstSubscriptionId) &&     // without ads
                !isSubscriptionActive(SubsActivity.secondSubscriptionId) && // without ads
                !isSubscriptionActive(SubsActivity.thirdSubscriptionId) && // without ads
                !isProductPurchased(SubsActivity.productId)) {
            // A tap that arrives before the asynchronous load has finished, or after a failed
            // load, shows nothing and is not retried.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
        // If no interstitial is loaded or conditions not met, just proceed normally
    }

    /**
     * The order of the add calls fixes each item's grid position, and onItemClick looks items up
     * by that position, so reordering changes which exercise each row opens.
     */
    private void loadExercises() {
        // Each item gets its own four key strings sharing a numeric suffix; a new item needs
        // strings not already used by another item.
        WordGymItem curl_inclinado = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04,
                R.string.musculo_1, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04,
                "D7_M1_Est_1_Notas_04", "D7_M1_Est_1_Reps_04",
                "D7_M1_Est_1_Series_04", "D7_M1_Est_1_Peso_04");

        exercises.add(curl_inclinado);

        WordGymItem curl_alternativo = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05,
                R.string.musculo_1, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05,
                "D7_M1_Est_1_Notas_05", "D7_M1_Est_1_Reps_05",
                "D7_M1_Est_1_Series_05", "D7_M1_Est_1_Peso_05");

        exercises.add(curl_alternativo);

        WordGymItem biceps_muevepared = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30,
                R.string.musculo_1, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30,
                "D7_M1_Est_1_Notas_30", "D7_M1_Est_1_Reps_30",
                "D7_M1_Est_1_Series_30", "D7_M1_Est_1_Peso_30");

        exercises.add(biceps_muevepared);

        WordGymItem espalda_pegaespejo = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39,
                R.string.musculo_1, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39,
                "D7_M1_Est_1_Notas_39", "D7_M1_Est_1_Reps_39",
                "D7_M1_Est_1_Series_39", "D7_M1_Est_1_Peso_39");

        exercises.add(espalda_pegaespejo);

        WordGymItem espalda_sube_pelota = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40,
                R.string.musculo_1, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40,
                "D7_M1_Est_1_Notas_40", "D7_M1_Est_1_Reps_40",
                "D7_M1_Est_1_Series_40", "D7_M1_Est_1_Peso_40");

        exercises.add(espalda_sube_pelota);

        WordGymItem hombro_cuadrar = new WordGymItem(OpaqueTokens.tokenEst50, R.string.est_50,
                R.string.musculo_1, ExerciseGifUrls.gifEst50Url, R.string.Desc_est_50,
                "D7_M1_Est_1_Notas_50", "D7_M1_Est_1_Reps_50",
                "D7_M1_Est_1_Series_50", "D7_M1_Est_1_Peso_50");

        exercises.add(hombro_cuadrar);

        WordGymItem hombro_muevebrazo = new WordGymItem(OpaqueTokens.tokenEst51, R.string.est_51,
                R.string.musculo_1, ExerciseGifUrls.gifEst51Url, R.string.Desc_est_51,
                "D7_M1_Est_1_Notas_51", "D7_M1_Est_1_Reps_51",
                "D7_M1_Est_1_Series_51", "D7_M1_Est_1_Peso_51");

        exercises.add(hombro_muevebrazo);

        // From here the key strings drop the "Est_1" segment and switch to a running number from
        // 25 upward.
        WordGymItem pecho_sentado = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11,
                R.string.musculo_1, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11,
                "D7_M1_Notas_25", "D7_M1_Reps_25",
                "D7_M1_Series_25", "D7_M1_Peso_25");

        exercises.add(pecho_sentado);

        WordGymItem espalda_sentado = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15,
                R.string.musculo_1, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,
                "D7_M1_Notas_26", "D7_M1_Reps_26",
                "D7_M1_Series_26", "D7_M1_Peso_26");

        exercises.add(espalda_sentado);

        WordGymItem espalda_media = new WordGymItem(OpaqueTokens.tokenZ17, R.string.z17,
                R.string.musculo_1, ExerciseGifUrls.gifZ17Url, R.string.Desc_z17,
                "D7_M1_Notas_27", "D7_M1_Reps_27",
                "D7_M1_Series_27", "D7_M1_Peso_27");

        exercises.add(espalda_media);

        WordGymItem sentadilla_simple = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18,
                R.string.musculo_1, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18,
                "D7_M1_Notas_28", "D7_M1_Reps_28",
                "D7_M1_Series_28", "D7_M1_Peso_28");

        exercises.add(sentadilla_simple);

        WordGymItem salto_caja = new WordGymItem(OpaqueTokens.tokenZ21, R.string.z21,
                R.string.musculo_1, ExerciseGifUrls.gifZ21Url, R.string.Desc_z21,
                "D7_M1_Notas_29", "D7_M1_Reps_29",
                "D7_M1_Series_29", "D7_M1_Peso_29");

        exercises.add(salto_caja);

        WordGymItem abdominal_bici = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23,
                R.string.musculo_1, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23,
                "D7_M1_Notas_30", "D7_M1_Reps_30",
                "D7_M1_Series_30", "D7_M1_Peso_30");

        exercises.add(abdominal_bici);

        WordGymItem camarita = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34,
                R.string.musculo_1, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34,
                "D7_M1_Notas_31", "D7_M1_Reps_31",
                "D7_M1_Series_31", "D7_M1_Peso_31");

        exercises.add(camarita);

        WordGymItem banco_inclinado_mancuernas = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37,
                R.string.musculo_1, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37,
                "D7_M1_Notas_32", "D7_M1_Reps_32",
                "D7_M1_Series_32", "D7_M1_Peso_32");

        exercises.add(banco_inclinado_mancuernas);

        WordGymItem espalda_polea = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40,
                R.string.musculo_1, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40,
                "D7_M1_Notas_33", "D7_M1_Reps_33",
                "D7_M1_Series_33", "D7_M1_Peso_33");

        exercises.add(espalda_polea);

        WordGymItem remo_sentado = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50,
                R.string.musculo_1, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50,
                "D7_M1_Notas_34", "D7_M1_Reps_34",
                "D7_M1_Series_34", "D7_M1_Peso_34");

        exercises.add(remo_sentado);

        WordGymItem hombros_banco = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55,
                R.string.musculo_1, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55,
                "D7_M1_Notas_35", "D7_M1_Reps_35",
                "D7_M1_Series_35", "D7_M1_Peso_35");

        exercises.add(hombros_banco);

        WordGymItem hombros_mancuernas = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56,
                R.string.musculo_1, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56,
                "D7_M1_Notas_36", "D7_M1_Reps_36",
                "D7_M1_Series_36", "D7_M1_Peso_36");

        exercises.add(hombros_mancuernas);

        WordGymItem hombros_polea = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59,
                R.string.musculo_1, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59,
                "D7_M1_Notas_37", "D7_M1_Reps_37",
                "D7_M1_Series_37", "D7_M1_Peso_37");

        exercises.add(hombros_polea);

        WordGymItem mma_03 = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75,
                R.string.musculo_1, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75,
                "D7_M1_Notas_38", "D7_M1_Reps_38",
                "D7_M1_Series_38", "D7_M1_Peso_38");

        exercises.add(mma_03);

        WordGymItem mma_08 = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80,
                R.string.musculo_1, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80,
                "D7_M1_Notas_39", "D7_M1_Reps_39",
                "D7_M1_Series_39", "D7_M1_Peso_39");

        exercises.add(mma_08);

        WordGymItem mma_09 = new WordGymItem(OpaqueTokens.tokenZ81, R.string.z81,
                R.string.musculo_1, ExerciseGifUrls.gifZ81Url, R.string.Desc_z81,
                "D7_M1_Notas_40", "D7_M1_Reps_40",
                "D7_M1_Series_40", "D7_M1_Peso_40");

        exercises.add(mma_09);

        WordGymItem mma_15 = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87,
                R.string.musculo_1, ExerciseGifUrls.gifZ87Url, R.string.Desc_z87,
                "D7_M1_Notas_41", "D7_M1_Reps_41",
                "D7_M1_Series_41", "D7_M1_Peso_41");

        exercises.add(mma_15);

        WordGymItem mma_16 = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88,
                R.string.musculo_1, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88,
                "D7_M1_Notas_42", "D7_M1_Reps_42",
                "D7_M1_Series_42", "D7_M1_Peso_42");

        exercises.add(mma_16);

        WordGymItem mma_17 = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89,
                R.string.musculo_1, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89,
                "D7_M1_Notas_43", "D7_M1_Reps_43",
                "D7_M1_Series_43", "D7_M1_Peso_43");

        exercises.add(mma_17);

        WordGymItem mma_19 = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91,
                R.string.musculo_1, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91,
                "D7_M1_Notas_44", "D7_M1_Reps_44",
                "D7_M1_Series_44", "D7_M1_Peso_44");

        exercises.add(mma_19);

        // Last entry, so it appears at the bottom of the list.
        WordGymItem mma_31 = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105,
                R.string.musculo_1, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105,
                "D7_M1_Notas_45", "D7_M1_Reps_45",
                "D7_M1_Series_45", "D7_M1_Peso_46");

        exercises.add(mma_31);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // The completion callback is empty, so nothing here waits for initialization before
        // requesting ads.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; the callbacks later write the interstitialAd field that
        // showInterstitialIfNeeded reads.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Resetting to null makes a failed load behave the same as one that has
                        // not finished.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        // Logs only the SDK version under the "MyActivity" tag and has no effect on ad behavior.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // setRequestConfiguration applies to the whole SDK for requests built afterwards,
        // including the banner request made in the posted runnable.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();

        MobileAds.setRequestConfiguration(configuration);

        // Must be assigned before the posted runnable runs, because loadBannerAd and getAdSize
        // both dereference it.
        adContainer = root.findViewById(R.id.ad_view_container);

        // Check if user has any active subscription
        boolean hasActiveSubscription = isSubscriptionActive(SubsActivity.firstSubscriptionId) ||
                isSubscriptionActive(SubsActivity.secondSubscriptionId) ||
                isSubscriptionActive(SubsActivity.thirdSubscriptionId) ||
                isProductPurchased(SubsActivity.productId);

        // Any one of the four flags being true counts as ad-free; for example, only the product
        // flag set to true still hides the banner.
        if (hasActiveSubscription) {
            // User has active subscription - hide ads
            adContainer.setVisibility(View.GONE);
        } else {
            // No active subscription - show ads
            adContainer.setVisibility(View.VISIBLE);
        }

        // Post to be sure the layout is ready before loading ad
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the container has been laid out, so getAdSize sees its real width
                // instead of 0; it runs whether or not the container is hidden.
                loadBannerAd();
            }
        });

        // This store receives the selected exercise's fields in onItemClick.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        exercises = new ArrayList<>();

        recyclerView = (RecyclerView) root.findViewById(R.id.reciclador);

        adapter = new WordGridAdapter(getContext(), exercises);
        // Tells the RecyclerView that its own size does not depend on how many items the adapter
        // holds.
        recyclerView.setHasFixedSize(true);
        // Routes item taps to onItemClick below.
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        // Runs after the list is created and handed to the adapter, and before the view is
        // returned.
        loadExercises();

        return root;
    }

    @Override
    public void onDestroy() {
        // Null when the fragment is destroyed before the posted banner load ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call, mirroring onResume, which resumes it
        // after the superclass call.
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

    @Override
    public void onItemClick(View view, int position) {

        // The position indexes the exercises list directly, so it assumes the adapter shows items
        // in list order.
        WordGymItem currentWord = exercises.get(position);
        int id = currentWord.getId();
        int pos = currentWord.getPartOfSpeech();
        String gif = currentWord.getGif();
        int texto = currentWord.getText();
        String notas = currentWord.getNote();
        String video = currentWord.getVideo();
        String reps = currentWord.getDescription();
        String series = currentWord.getPronunciation();
        String peso = currentWord.getExample();

        // Each tap writes a fresh set of values under fixed keys, overwriting the previous tap's
        // values.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously, so the values are stored before startActivity on the next
        // lines is called.
        prefsEditor.commit();
        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);

        // Called after the new activity is started, so a ready interstitial is shown as part of
        // opening the exercise.
        showInterstitialIfNeeded();
    }

    /**
     * Looks up the id as a boolean key in the "MyPrf2023_1" store; a missing key reads as not
     * purchased.
     */
    public boolean isProductPurchased(String productId) {
        return getPrefs().getBoolean(productId, false);
    }

    /**
     * Uses the same lookup and false default as isProductPurchased; only the key passed in
     * differs.
     */
    public boolean isSubscriptionActive(String subscriptionId) {
        return getPrefs().getBoolean(subscriptionId, false);
    }
}
