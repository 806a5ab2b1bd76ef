/*
 * Shows a fixed list of exercise items in a one-column RecyclerView and gates banner and
 * interstitial ads on purchase flags kept in shared preferences. onCreateView starts the ads SDK,
 * requests an interstitial, hides or shows the banner container, wires the adapter to the `words`
 * list and then fills that list through loadWords. A click copies the chosen item's fields into
 * the "spWords" preferences, commits them, launches WordActivity and then may show the
 * interstitial. The banner's pause, resume and destroy calls follow the fragment's own lifecycle
 * callbacks.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import adapter.FavouriteWordsAdapter3;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ExerciseListFragment extends Fragment implements FavouriteWordsAdapter3.OnItemClickListener {
    /**
     * Built over the same `words` list object, and reports item clicks back to this fragment
     * through onItemClick.
     */
    FavouriteWordsAdapter3 adapter;

    /**
     * Assigned in onCreateView, so onItemClick depends on the view having been created first.
     */
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Shared by reference with the adapter, so a click position indexes straight into it and the
     * order set by loadWords fixes which item each row opens.
     */
    private List<WordGymItem> words;

    private RecyclerView recyclerView;

    // AdMob variables
    private AdView bannerAd;
    /**
     * Stays null until the load callback delivers an ad and goes back to null if loading fails;
     * showInterstitialAd skips the show while it is null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private FrameLayout adContainer;

    /**
     * Returns an anchored adaptive banner size for the current orientation, whose width the SDK
     * takes in dp. The container's pixel width is used, falling back to the screen width while the
     * container still reports 0 (not yet laid out). Pixels are divided by density and truncated,
     * e.g. 1080 px at density 2.75 gives 392.7, cast to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = adContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Creates a fresh AdView on each call, puts it in the container, sizes it and requests an ad;
     * the size has to be set before loadAd.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(requireContext());
        bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears any earlier banner so the container never holds more than one AdView.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        // Measured after the AdView is added, using the container width when layout has already
        // given it one.
        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when all four purchase flags read false and an ad has finished
     * loading.
     */
    private void showInterstitialAd() {
        // Check if any feature is active
        if (!isFeatureEnabled(SubsActivity.firstSubscriptionKey) &&
                !isFeatureEnabled(SubsActivity.secondSubscriptionKey) &&
                !isFeatureEnabled(SubsActivity.thirdSubscriptionKey) &&
                !isFeatureUnlocked(SubsActivity.unlockPurchaseKey)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // bannerAd is still null if the fragment is destroyed before the posted loadBannerAd runs,
        // hence the check.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the fragment's own pause handling; onResume resumes it after
        // super.onResume, the reverse order.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Assumes adapter positions match list indices one to one; a position outside 0..size-1
        // throws IndexOutOfBoundsException.
        WordGymItem objWord = words.get(position);

        int id = objWord.getId();
        int pos = objWord.getPartOfSpeech();
        String gif = objWord.getGif();
        int texto = objWord.getText();
        String notas = objWord.getNote();
        String video = objWord.getVideo();
        String reps = objWord.getDescription();
        String series = objWord.getPronunciation();
        String peso = objWord.getExample();

        // The same keys are overwritten on every click, so "spWords" only ever holds the most
        // recently clicked item.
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

        // commit writes synchronously and returns only after the write, so the values are stored
        // before WordActivity is started; apply would finish the write later.
        prefsEditor.commit();

        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);



        // Runs after startActivity, so any interstitial is shown once the new activity has been
        // launched.
        showInterstitialAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Initialize MobileAds
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        // Set up interstitial ad
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Requests an interstitial with the unit id from string resources; the result arrives
        // later through the callback, so interstitialAd may still be null when the first click
        // happens.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                interstitialRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                    }
                });

        // Log debug information
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize MobileAds
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) { }
        });

        // Marks the listed device id as a test device for ad requests made after this
        // configuration is set.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Set up banner ad
        adContainer = view.findViewById(R.id.ad_view_container);

        // Check if any feature is active
        if (isFeatureEnabled(SubsActivity.firstSubscriptionKey) ||
                isFeatureEnabled(SubsActivity.secondSubscriptionKey) ||
                isFeatureEnabled(SubsActivity.thirdSubscriptionKey) ||
                isFeatureUnlocked(SubsActivity.unlockPurchaseKey)) {
            // GONE rather than INVISIBLE, so the container takes no layout space when any
            // subscription or unlock flag is true.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers the banner load until after the container's layout pass, so getAdSize can
        // normally read a non-zero width instead of the screen-width fallback.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Preferences file that onItemClick writes the clicked item's fields into.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        words = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        adapter = new FavouriteWordsAdapter3(getContext(), words);
        // Row content changes do not resize the RecyclerView, which lets it skip relayout of
        // itself on adapter updates.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid behave as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Fills the list the adapter already holds, before the view is returned and first laid
        // out.
        loadWords();
        return view;
    }

    /**
     * Appends 28 hard-coded items, all using R.string.musculo_1, in the order rows will appear.
     * Nothing is cleared first, so each further call would add another 28 duplicates to the shared
     * list. Each item takes a token, name and description string resources, a gif URL and four
     * preference-style key strings.
     */
    private void loadWords() {


        WordGymItem o08 = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04, R.string.musculo_1, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04, "D3_M1_Est_1_Notas_04", "D3_M1_Est_1_Reps_04", "D3_M1_Est_1_Series_04","D3_M1_Est_1_Peso_04");
        words.add(o08);
        WordGymItem o081 = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05, R.string.musculo_1, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05, "D3_M1_Est_1_Notas_05", "D3_M1_Est_1_Reps_05", "D3_M1_Est_1_Series_05","D3_M1_Est_1_Peso_05");
        words.add(o081);
        WordGymItem o1 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_1, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D3_M1_Est_1_Notas_30", "D3_M1_Est_1_Reps_30", "D3_M1_Est_1_Series_30","D3_M1_Est_1_Peso_30");
        words.add(o1);
        WordGymItem o11 = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_1, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D3_M1_Est_1_Notas_39", "D3_M1_Est_1_Reps_39", "D3_M1_Est_1_Series_39","D3_M1_Est_1_Peso_39");
        words.add(o11);
        WordGymItem o12 = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_1, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D3_M1_Est_1_Notas_40", "D3_M1_Est_1_Reps_40", "D3_M1_Est_1_Series_40","D3_M1_Est_1_Peso_40");
        words.add(o12);
        WordGymItem o13 = new WordGymItem(OpaqueTokens.tokenEst50, R.string.est_50, R.string.musculo_1, ExerciseGifUrls.gifEst50Url, R.string.Desc_est_50, "D3_M1_Est_1_Notas_50", "D3_M1_Est_1_Reps_50", "D3_M1_Est_1_Series_50","D3_M1_Est_1_Peso_50");
        words.add(o13);
        WordGymItem o14 = new WordGymItem(OpaqueTokens.tokenEst51, R.string.est_51, R.string.musculo_1, ExerciseGifUrls.gifEst51Url, R.string.Desc_est_51, "D3_M1_Est_1_Notas_51", "D3_M1_Est_1_Reps_51", "D3_M1_Est_1_Series_51","D3_M1_Est_1_Peso_51");
        words.add(o14);
        // From here on the four key strings switch to the "D3_M1_*_NN" pattern, numbered 25
        // upward.
        WordGymItem o2 = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_1, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11, "D3_M1_Notas_25", "D3_M1_Reps_25", "D3_M1_Series_25","D3_M1_Peso_25");
        words.add(o2);
        WordGymItem o3 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_1, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D3_M1_Notas_26", "D3_M1_Reps_26", "D3_M1_Series_26","D3_M1_Peso_26");
        words.add(o3);
        WordGymItem o4 = new WordGymItem(OpaqueTokens.tokenZ17, R.string.z17, R.string.musculo_1, ExerciseGifUrls.gifZ17Url, R.string.Desc_z17, "D3_M1_Notas_27", "D3_M1_Reps_27", "D3_M1_Series_27","D3_M1_Peso_27");
        words.add(o4);
        WordGymItem o5 = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_1, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D3_M1_Notas_28", "D3_M1_Reps_28", "D3_M1_Series_28","D3_M1_Peso_28");
        words.add(o5);
        WordGymItem o6 = new WordGymItem(OpaqueTokens.tokenZ21, R.string.z21, R.string.musculo_1, ExerciseGifUrls.gifZ21Url, R.string.Desc_z21, "D3_M1_Notas_29", "D3_M1_Reps_29", "D3_M1_Series_29","D3_M1_Peso_29");
        words.add(o6);
        WordGymItem o7 = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_1, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23, "D3_M1_Notas_30", "D3_M1_Reps_30", "D3_M1_Series_30","D3_M1_Peso_30");
        words.add(o7);
        WordGymItem o9 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_1, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D3_M1_Notas_31", "D3_M1_Reps_31", "D3_M1_Series_31","D3_M1_Peso_31");
        words.add(o9);
        WordGymItem oz91 = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_1, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37, "D3_M1_Notas_32", "D3_M1_Reps_32", "D3_M1_Series_32","D3_M1_Peso_32");
        words.add(oz91);
        WordGymItem o91 = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_1, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40, "D3_M1_Notas_33", "D3_M1_Reps_33", "D3_M1_Series_33","D3_M1_Peso_33");
        words.add(o91);
        WordGymItem o911 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_1, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50, "D3_M1_Notas_34", "D3_M1_Reps_34", "D3_M1_Series_34","D3_M1_Peso_34");
        words.add(o911);
        WordGymItem o921 = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_1, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55, "D3_M1_Notas_35", "D3_M1_Reps_35", "D3_M1_Series_35","D3_M1_Peso_35");
        words.add(o921);
        WordGymItem o931 = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_1, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D3_M1_Notas_36", "D3_M1_Reps_36", "D3_M1_Series_36","D3_M1_Peso_36");
        words.add(o931);

        WordGymItem o941 = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_1, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D3_M1_Notas_37", "D3_M1_Reps_37", "D3_M1_Series_37","D3_M1_Peso_37");
        words.add(o941);
        WordGymItem o951 = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_1, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D3_M1_Notas_38", "D3_M1_Reps_38", "D3_M1_Series_38","D3_M1_Peso_38");
        words.add(o951);
        WordGymItem o961 = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_1, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80, "D3_M1_Notas_39", "D3_M1_Reps_39", "D3_M1_Series_39","D3_M1_Peso_39");
        words.add(o961);
        WordGymItem o971 = new WordGymItem(OpaqueTokens.tokenZ81, R.string.z81, R.string.musculo_1, ExerciseGifUrls.gifZ81Url, R.string.Desc_z81, "D3_M1_Notas_40", "D3_M1_Reps_40", "D3_M1_Series_40","D3_M1_Peso_40");
        words.add(o971);
        WordGymItem o981 = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87, R.string.musculo_1, ExerciseGifUrls.gifZ87Url, R.string.Desc_z87, "D3_M1_Notas_41", "D3_M1_Reps_41", "D3_M1_Series_41","D3_M1_Peso_41");
        words.add(o981);
        WordGymItem o991 = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_1, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D3_M1_Notas_42", "D3_M1_Reps_42", "D3_M1_Series_42","D3_M1_Peso_42");
        words.add(o991);
        WordGymItem o1001 = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_1, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D3_M1_Notas_43", "D3_M1_Reps_43", "D3_M1_Series_43","D3_M1_Peso_43");
        words.add(o1001);
        WordGymItem o1011 = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_1, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D3_M1_Notas_44", "D3_M1_Reps_44", "D3_M1_Series_44","D3_M1_Peso_44");
        words.add(o1011);
        WordGymItem o1021 = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_1, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D3_M1_Notas_45", "D3_M1_Reps_45", "D3_M1_Series_45","D3_M1_Peso_46");
        words.add(o1021);

    }
    /**
     * Purchase flags live in their own preferences file, separate from "spWords"; requireActivity
     * throws IllegalStateException if the fragment is detached.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so a device with no stored purchase is treated as locked and
     * gets ads.
     */
    public boolean isFeatureUnlocked(String featureKey) {
        SharedPreferences sharedPref = getPrefs();
        return sharedPref.getBoolean(featureKey, false);
    }

    /**
     * Same lookup as isFeatureUnlocked against the same file; a missing key reads as false.
     */
    public boolean isFeatureEnabled(String feature) {
        SharedPreferences sharedPref = getPrefs();
        return sharedPref.getBoolean(feature, false);
    }
}
