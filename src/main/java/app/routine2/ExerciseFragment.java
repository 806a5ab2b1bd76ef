/*
 * Shows a fixed list of exercises in a single-column RecyclerView and, when one is tapped, copies
 * that item's fields into the "spWords" preferences file, then starts WordActivity. Ads run
 * alongside the list: an anchored adaptive banner is sized from its container's width once layout
 * is done, and an interstitial is loaded when the view is created and shown after a tap. Four
 * boolean entries in the "MyPrf2023_1" preferences file control ads: if any is true, the banner
 * container is hidden and the interstitial is skipped. onCreateView must assign adContainer and
 * wordPrefs before the posted banner load or the first tap uses them.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.WordListAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself with the adapter as the click listener, so every row tap comes back to
 * onItemClick with the adapter position.
 */
public class ExerciseFragment extends Fragment implements WordListAdapter.OnItemClickListener {
    /**
     * Stays null until the load callback delivers an ad and is reset to null on failure, which is
     * why showInterstitialAd checks for null before showing.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned in onCreateView before the banner load is posted, because getAdSize reads this
     * container's width when that posted task runs.
     */
    private FrameLayout adContainer;
    /**
     * Remains null until loadBannerAd runs, so the lifecycle callbacks null-check it before
     * pausing, resuming or destroying.
     */
    private AdView adView;
    private RecyclerView exerciseList;
    WordListAdapter exerciseAdapter;
    /**
     * The adapter holds this same list object, so onItemClick's adapter positions index directly
     * into it.
     */
    private List<WordGymItem> exercises;
    private SharedPreferences wordPrefs;
    /**
     * A new editor is taken from wordPrefs on each tap and committed in that tap.
     */
    private SharedPreferences.Editor wordEditor;
    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. For example, a 1080 px container at density 2.75 gives 392.7, and the cast truncates
     * it to 392 dp. The container is GONE when any ad flag is set, and then its width is 0, so the
     * screen width is used instead.
     */
    private AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }



    /**
     * isFlagSet and isSubscribed both read this one private file, so every ad decision in this
     * fragment comes from the same store.
     */
    private SharedPreferences getPrefs() {

        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView each time it runs; removeAllViews first keeps the container from holding
     * more than one banner if this is called again. The view is added before getAdSize so it sits
     * in the container that the width is measured from.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * The ad is shown only when all four preference entries are false, which is the exact negation
     * of the test that hides the banner container. A tap before the interstitial has finished
     * loading shows nothing, because the field is still null.
     */
    private void showInterstitialAd() {
        if (!isSubscribed(SubsActivity.a0)&&!isSubscribed(SubsActivity.b0)
                &&!isSubscribed(SubsActivity.c0)&&!isFlagSet(SubsActivity.g0) ) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        // The completion listener is empty, so nothing waits for initialization; the interstitial
        // request below is issued straight away.
        MobileAds.initialize(
                getContext(),
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field on failure makes later taps skip the interstitial
                        // rather than show a stale one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Keeps the loaded ad so the next call to showInterstitialAd can display
                        // it.
                        interstitialAd = ad;
                    }
                });




        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(
                requireContext(),
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        // The request configuration is set globally on the SDK and takes effect for ad requests
        // made after this call, such as the banner request posted below.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = view.findViewById(R.id.ad_view_container);
        // Hides the banner area when any of the four preference entries is true; missing keys read
        // as false, so a fresh install shows the container.
        if (isSubscribed(SubsActivity.a0)||isSubscribed(SubsActivity.b0)||
                isSubscribed(SubsActivity.c0)||isFlagSet(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE); // Ocultar el adContainer si alguna de las subscripciones ha sido activada
        } else {
            adContainer.setVisibility(View.VISIBLE); // Mostrar el adContainer si ninguna de las subscripciones ha sido activada
        }
        // Post a Runnable to load the banner ad after the layout is complete
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread after the current layout pass, so adContainer has its
                // measured width when getAdSize reads it.
                loadBannerAd();
            }
        });
        // Must be set before the list can be tapped, since onItemClick builds its editor from it.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // A fresh list is created on each onCreateView, so re-creating the view does not duplicate
        // the entries that loadExercises appends.
        exercises = new ArrayList<>();
        exerciseList = view.findViewById(R.id.reciclador);
        exerciseAdapter = new WordListAdapter(getContext()
                , exercises);

        // Tells the RecyclerView that changes to adapter content do not change its own size, so it
        // can skip re-measuring itself.
        exerciseList.setHasFixedSize(true);
        exerciseAdapter.setOnItemClickListener(this);
        exerciseList.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 lays the items out as a single vertical column.
        exerciseList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        exerciseList.setAdapter(exerciseAdapter);
        // Fills the shared list after setAdapter; because it is the same list object and this
        // happens inside onCreateView, no notify call is made.
        loadExercises();
        return view;
    }
    @Override
    public void onDestroy() {
        // adView is null if the posted banner load never ran, for example when the fragment is
        // destroyed first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call, and on resume below it is resumed after
        // it.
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
     * Returns false when the key is absent, so only an explicit true entry counts.
     */
    public boolean isFlagSet(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }
    /**
     * Reads the same file with the same false default as isFlagSet; the two differ only in name.
     */
    public boolean isSubscribed(String subscriptionType) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(subscriptionType, false);
    }
    /**
     * Appends 28 items in display order, and that order fixes the adapter positions used by
     * onItemClick. Each item gets an id token, two string resources, a GIF URL from
     * ExerciseGifUrls, a description resource and four preference key strings. All items share
     * R.string.musculo_1.
     */
    private void loadExercises() {
        exercises.add(new WordGymItem(OpaqueTokens.est04Id, R.string.est_04, R.string.musculo_1, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04
                , "D6_M1_Est_1_Notas_04", "D6_M1_Est_1_Reps_04"
                ,"D6_M1_Est_1_Series_04","D6_M1_Est_1_Peso_04"));
        exercises.add(new WordGymItem(OpaqueTokens.est05Id, R.string.est_05, R.string.musculo_1, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05
                , "D6_M1_Est_1_Notas_05", "D6_M1_Est_1_Reps_05"
                ,"D6_M1_Est_1_Series_05","D6_M1_Est_1_Peso_05"));
        exercises.add(new WordGymItem(OpaqueTokens.est30Id, R.string.est_30, R.string.musculo_1, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30
                , "D6_M1_Est_1_Notas_30", "D6_M1_Est_1_Reps_30"
                ,"D6_M1_Est_1_Series_30","D6_M1_Est_1_Peso_30"));
        exercises.add(new WordGymItem(OpaqueTokens.est39Id, R.string.est_39, R.string.musculo_1, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39
                , "D6_M1_Est_1_Notas_39", "D6_M1_Est_1_Reps_39"
                ,"D6_M1_Est_1_Series_39","D6_M1_Est_1_Peso_39"));
        exercises.add(new WordGymItem(OpaqueTokens.est40Id, R.string.est_40, R.string.musculo_1, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40
                , "D6_M1_Est_1_Notas_40", "D6_M1_Est_1_Reps_40"
                ,"D6_M1_Est_1_Series_40","D6_M1_Est_1_Peso_40"));
        exercises.add(new WordGymItem(OpaqueTokens.est50Id, R.string.est_50, R.string.musculo_1, ExerciseGifUrls.gifEst50Url, R.string.Desc_est_50
                , "D6_M1_Est_1_Notas_50", "D6_M1_Est_1_Reps_50"
                ,"D6_M1_Est_1_Series_50","D6_M1_Est_1_Peso_50"));
        exercises.add(new WordGymItem(OpaqueTokens.est51Id, R.string.est_51, R.string.musculo_1, ExerciseGifUrls.gifEst51Url, R.string.Desc_est_51
                , "D6_M1_Est_1_Notas_51", "D6_M1_Est_1_Reps_51"
                ,"D6_M1_Est_1_Series_51","D6_M1_Est_1_Peso_51"));

        // From here the key strings follow a different pattern, "D6_M1_..._NN", with a running
        // number from 25 upward instead of the exercise number.
        exercises.add(new WordGymItem(OpaqueTokens.z11Id, R.string.z11, R.string.musculo_1, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11
                , "D6_M1_Notas_25", "D6_M1_Reps_25"
                ,"D6_M1_Series_25","D6_M1_Peso_25"));
        exercises.add(new WordGymItem(OpaqueTokens.z15Id, R.string.z15, R.string.musculo_1, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15
                , "D6_M1_Notas_26", "D6_M1_Reps_26"
                ,"D6_M1_Series_26","D6_M1_Peso_26"));
        exercises.add(new WordGymItem(OpaqueTokens.z17Id, R.string.z17, R.string.musculo_1, ExerciseGifUrls.gifZ17Url, R.string.Desc_z17
                , "D6_M1_Notas_27", "D6_M1_Reps_27"
                ,"D6_M1_Series_27","D6_M1_Peso_27"));
        exercises.add(new WordGymItem(OpaqueTokens.z18Id, R.string.z18, R.string.musculo_1, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18
                , "D6_M1_Notas_28", "D6_M1_Reps_28"
                ,"D6_M1_Series_28","D6_M1_Peso_28"));
        exercises.add(new WordGymItem(OpaqueTokens.z21Id, R.string.z21, R.string.musculo_1, ExerciseGifUrls.gifZ21Url, R.string.Desc_z21
                , "D6_M1_Notas_29", "D6_M1_Reps_29"
                ,"D6_M1_Series_29","D6_M1_Peso_29"));
        exercises.add(new WordGymItem(OpaqueTokens.z23Id, R.string.z23, R.string.musculo_1, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23
                , "D6_M1_Notas_30", "D6_M1_Reps_30"
                ,"D6_M1_Series_30","D6_M1_Peso_30"));
        exercises.add(new WordGymItem(OpaqueTokens.z34Id, R.string.z34, R.string.musculo_1, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34
                , "D6_M1_Notas_31", "D6_M1_Reps_31"
                ,"D6_M1_Series_31","D6_M1_Peso_31"));
        exercises.add(new WordGymItem(OpaqueTokens.z37Id, R.string.z37, R.string.musculo_1, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37
                , "D6_M1_Notas_32", "D6_M1_Reps_32"
                ,"D6_M1_Series_32","D6_M1_Peso_32"));
        exercises.add(new WordGymItem(OpaqueTokens.z40Id, R.string.z40, R.string.musculo_1, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40
                , "D6_M1_Notas_33", "D6_M1_Reps_33"
                ,"D6_M1_Series_33","D6_M1_Peso_33"));
        exercises.add(new WordGymItem(OpaqueTokens.z50Id, R.string.z50, R.string.musculo_1, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50
                , "D6_M1_Notas_34", "D6_M1_Reps_34"
                ,"D6_M1_Series_34","D6_M1_Peso_34"));
        exercises.add(new WordGymItem(OpaqueTokens.z55Id, R.string.z55, R.string.musculo_1, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55
                , "D6_M1_Notas_35", "D6_M1_Reps_35"
                ,"D6_M1_Series_35","D6_M1_Peso_35"));
        exercises.add(new WordGymItem(OpaqueTokens.z56Id, R.string.z56, R.string.musculo_1, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56
                , "D6_M1_Notas_36", "D6_M1_Reps_36"
                ,"D6_M1_Series_36","D6_M1_Peso_36"));
        exercises.add(new WordGymItem(OpaqueTokens.z59Id, R.string.z59, R.string.musculo_1, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59
                , "D6_M1_Notas_37", "D6_M1_Reps_37"
                ,"D6_M1_Series_37","D6_M1_Peso_37"));
        exercises.add(new WordGymItem(OpaqueTokens.z75Id, R.string.z75, R.string.musculo_1, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75
                , "D6_M1_Notas_38", "D6_M1_Reps_38"
                ,"D6_M1_Series_38","D6_M1_Peso_38"));
        exercises.add(new WordGymItem(OpaqueTokens.z80Id, R.string.z80, R.string.musculo_1, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80
                , "D6_M1_Notas_39", "D6_M1_Reps_39"
                ,"D6_M1_Series_39","D6_M1_Peso_39"));
        exercises.add(new WordGymItem(OpaqueTokens.z81Id, R.string.z81, R.string.musculo_1, ExerciseGifUrls.gifZ81Url, R.string.Desc_z81
                , "D6_M1_Notas_40", "D6_M1_Reps_40"
                ,"D6_M1_Series_40","D6_M1_Peso_40"));
        exercises.add(new WordGymItem(OpaqueTokens.z87Id, R.string.z87, R.string.musculo_1, ExerciseGifUrls.gifZ87Url, R.string.Desc_z87
                , "D6_M1_Notas_41", "D6_M1_Reps_41"
                ,"D6_M1_Series_41","D6_M1_Peso_41"));
        exercises.add(new WordGymItem(OpaqueTokens.z88Id, R.string.z88, R.string.musculo_1, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88
                , "D6_M1_Notas_42", "D6_M1_Reps_42"
                ,"D6_M1_Series_42","D6_M1_Peso_42"));
        exercises.add(new WordGymItem(OpaqueTokens.z89Id, R.string.z89, R.string.musculo_1, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89
                , "D6_M1_Notas_43", "D6_M1_Reps_43"
                ,"D6_M1_Series_43","D6_M1_Peso_43"));
        exercises.add(new WordGymItem(OpaqueTokens.z91Id, R.string.z91, R.string.musculo_1, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91
                , "D6_M1_Notas_44", "D6_M1_Reps_44"
                ,"D6_M1_Series_44","D6_M1_Peso_44"));
        exercises.add(new WordGymItem(OpaqueTokens.z105Id, R.string.z105, R.string.musculo_1, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105
                , "D6_M1_Notas_45", "D6_M1_Reps_45"
                ,"D6_M1_Series_45","D6_M1_Peso_46"));

    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter, which shows this same list, so it is a valid index as
        // long as the list is not changed after loading.
        WordGymItem posiciones = exercises.get(position);
        int id = posiciones.getId();
        int pos = posiciones.getPartOfSpeech();
        String gif = posiciones.getGif();
        int text = posiciones.getText();
        String notas = posiciones.getNote();
        String video = posiciones.getVideo();
        String reps = posiciones.getDescription();
        String ser = posiciones.getPronunciation();
        String pes = posiciones.getExample();
        // Copies the item's values under fixed keys, overwriting the previous selection's values.
        // Because commit writes synchronously, the values are stored before startActivity below.
        wordEditor = wordPrefs.edit();
        wordEditor.putInt("word", id);
        wordEditor.putInt("pos", pos);
        wordEditor.putString("gif", gif);
        wordEditor.putInt("texto", text);
        wordEditor.putString("notas", notas);
        wordEditor.putString("video", video);
        wordEditor.putString("reps", reps);
        wordEditor.putString("series", ser);
        wordEditor.putString("peso", pes);
        wordEditor.commit();
        startActivity(new Intent(getContext(), WordActivity.class));
        // The interstitial is requested after the activity start, so it is displayed over the
        // newly launched screen when it is available.
        showInterstitialAd();
    }
}
