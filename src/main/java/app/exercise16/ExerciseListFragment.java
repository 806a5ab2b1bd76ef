/*
 * Shows a one-column list of 28 exercise items with an adaptive banner and an interstitial ad, and
 * passes the tapped item on to WordActivity through shared preferences. onCreateView sets up the
 * ad SDK and starts loading the interstitial. It hides or shows the banner container according to
 * four boolean flags in the "MyPrf2023_1" preferences, posts the banner load, then attaches a
 * RecyclerView to the exercises list and fills that list. On a tap, onItemClick copies the item's
 * fields into the "spWords" preferences, starts WordActivity, and then may show the interstitial,
 * which the same four flags suppress. The banner's AdView is created late, so the lifecycle
 * callbacks check it for null before pausing, resuming or destroying it.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import adapter.WordListAdapter2;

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
 * Registers itself as the adapter's click listener, so the positions passed to onItemClick index
 * directly into exercises.
 */
public class ExerciseListFragment extends Fragment implements WordListAdapter2.ItemClickListener {
    /**
     * Created in loadBanner rather than in onCreateView, so it stays null until the posted
     * Runnable has run; the lifecycle methods guard against that.
     */
    private AdView adView;
    WordListAdapter2 exerciseAdapter;
    private RecyclerView recyclerView;
    /**
     * Set or cleared by the load callback in onCreateView; it stays null until a load succeeds,
     * and showInterstitialIfNeeded does nothing while it is null.
     */
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    /**
     * The same list object handed to the adapter; populateExercises appends to it, and its order
     * is the order of adapter positions.
     */
    private List<WordGymItem> exercises;
    /**
     * Opened on "spWords" in onCreateView; onItemClick writes through it, so it must be set before
     * any item can be tapped.
     */
    private SharedPreferences wordPrefs;
    /**
     * Obtained anew from wordPrefs on every click.
     */
    private SharedPreferences.Editor wordPrefsEditor;

    /**
     * Reads the "MyPrf2023_1" file, which is separate from "spWords"; both subscription checks go
     * through it, and it needs an attached fragment because requireActivity throws otherwise.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1",
                Context.MODE_PRIVATE);}


    /**
     * Converts the container width from pixels to dp for the anchored adaptive banner; e.g. a 1080
     * px container at density 2.75 gives 1080 / 2.75 ≈ 392.7, truncated to 392 dp.
     */
    private AdSize computeAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been laid out yet or is GONE; the full screen
        // width in pixels is used instead, e.g. 1440 px at density 3.5 gives 411 dp.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;}

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);}


    /**
     * Each call builds a new AdView and empties the container first, so exactly one banner is
     * attached; the unit id and size are set on the view before loadAd.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);}


    /**
     * Returns without showing anything when any of the four preference flags is true; otherwise it
     * shows the interstitial only if a load has already completed successfully.
     */
    private void showInterstitialIfNeeded() {
        if (isSubsKeySet(SubsActivity.a0) || isSubsKeySet(SubsActivity.b0) ||
                isSubsKeySet(SubsActivity.c0) || isSubsKeyPurchased(
                        SubsActivity.g0)) {return;}

        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    /**
     * Appends items in display order, so a change of order here changes which item each tapped
     * position opens; every item uses R.string.musculo_1 as its second resource, and nothing
     * clears the list first.
     */
    private void populateExercises() {
        // The first seven items use preference key strings of the "D2_M1_Est_1_*_NN" form, with NN
        // matching the exercise's own number.
        WordGymItem currentWNw = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04, R.string.musculo_1, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04,"D2_M1_Est_1_Notas_04","D2_M1_Est_1_Reps_04","D2_M1_Est_1_Series_04","D2_M1_Est_1_Peso_04");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05, R.string.musculo_1, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05,"D2_M1_Est_1_Notas_05","D2_M1_Est_1_Reps_05","D2_M1_Est_1_Series_05","D2_M1_Est_1_Peso_05");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_1, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30,"D2_M1_Est_1_Notas_30","D2_M1_Est_1_Reps_30","D2_M1_Est_1_Series_30","D2_M1_Est_1_Peso_30");
        exercises.add(currentWNw);

        currentWNw = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_1, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39,"D2_M1_Est_1_Notas_39","D2_M1_Est_1_Reps_39","D2_M1_Est_1_Series_39","D2_M1_Est_1_Peso_39");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_1, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40,"D2_M1_Est_1_Notas_40","D2_M1_Est_1_Reps_40","D2_M1_Est_1_Series_40","D2_M1_Est_1_Peso_40");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenEst50, R.string.est_50, R.string.musculo_1, ExerciseGifUrls.gifEst50Url, R.string.Desc_est_50,"D2_M1_Est_1_Notas_50","D2_M1_Est_1_Reps_50","D2_M1_Est_1_Series_50","D2_M1_Est_1_Peso_50");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenEst51, R.string.est_51, R.string.musculo_1, ExerciseGifUrls.gifEst51Url, R.string.Desc_est_51,"D2_M1_Est_1_Notas_51","D2_M1_Est_1_Reps_51","D2_M1_Est_1_Series_51","D2_M1_Est_1_Peso_51");
        exercises.add(currentWNw);


        // The remaining 21 items switch to "D2_M1_*_NN" key strings with a running number starting
        // at 25.
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_1, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11,"D2_M1_Notas_25","D2_M1_Reps_25", "D2_M1_Series_25", "D2_M1_Peso_25");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_1, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,"D2_M1_Notas_26","D2_M1_Reps_26","D2_M1_Series_26","D2_M1_Peso_26");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ17, R.string.z17, R.string.musculo_1, ExerciseGifUrls.gifZ17Url, R.string.Desc_z17,"D2_M1_Notas_27","D2_M1_Reps_27","D2_M1_Series_27","D2_M1_Peso_27");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_1, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18,"D2_M1_Notas_28","D2_M1_Reps_28", "D2_M1_Series_28", "D2_M1_Peso_28");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ21, R.string.z21, R.string.musculo_1, ExerciseGifUrls.gifZ21Url, R.string.Desc_z21,"D2_M1_Notas_29","D2_M1_Reps_29", "D2_M1_Series_29", "D2_M1_Peso_29");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_1, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23,"D2_M1_Notas_30","D2_M1_Reps_30", "D2_M1_Series_30", "D2_M1_Peso_30");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_1, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34,"D2_M1_Notas_31","D2_M1_Reps_31", "D2_M1_Series_31", "D2_M1_Peso_31");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_1, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37,"D2_M1_Notas_32","D2_M1_Reps_32", "D2_M1_Series_32", "D2_M1_Peso_32");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_1, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40,"D2_M1_Notas_33","D2_M1_Reps_33","D2_M1_Series_33","D2_M1_Peso_33");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_1, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50,"D2_M1_Notas_34","D2_M1_Reps_34", "D2_M1_Series_34", "D2_M1_Peso_34");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_1, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55,"D2_M1_Notas_35","D2_M1_Reps_35", "D2_M1_Series_35", "D2_M1_Peso_35");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_1, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56,"D2_M1_Notas_36","D2_M1_Reps_36","D2_M1_Series_36","D2_M1_Peso_36");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_1, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59,"D2_M1_Notas_37","D2_M1_Reps_37","D2_M1_Series_37","D2_M1_Peso_37");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_1, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75,"D2_M1_Notas_38","D2_M1_Reps_38", "D2_M1_Series_38", "D2_M1_Peso_38");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_1, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80,"D2_M1_Notas_39","D2_M1_Reps_39", "D2_M1_Series_39", "D2_M1_Peso_39");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ81, R.string.z81, R.string.musculo_1, ExerciseGifUrls.gifZ81Url, R.string.Desc_z81,"D2_M1_Notas_40","D2_M1_Reps_40", "D2_M1_Series_40", "D2_M1_Peso_40");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87, R.string.musculo_1, ExerciseGifUrls.gifZ87Url, R.string.Desc_z87,"D2_M1_Notas_41","D2_M1_Reps_41","D2_M1_Series_41","D2_M1_Peso_41");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_1, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88,"D2_M1_Notas_42","D2_M1_Reps_42","D2_M1_Series_42","D2_M1_Peso_42");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_1, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89,"D2_M1_Notas_43","D2_M1_Reps_43","D2_M1_Series_43","D2_M1_Peso_43");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_1, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91,"D2_M1_Notas_44","D2_M1_Reps_44","D2_M1_Series_44","D2_M1_Peso_44");
        exercises.add(currentWNw);
        currentWNw = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_1, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105,"D2_M1_Notas_45","D2_M1_Reps_45","D2_M1_Series_45","D2_M1_Peso_46");
        exercises.add(currentWNw);
    }


    /**
     * Order matters here: adContainer must be found before the visibility check and the posted
     * banner load, and wordPrefs and exercises must exist before any item can be tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup w, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ejercicio_mirutina, w, false);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Used only for the interstitial load below; loadBanner builds its own request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Carga el anuncio intersticial
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no ad stored, later taps skip the interstitial.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Storing the ad here is what lets showInterstitialIfNeeded show it on a
                        // later tap.
                        interstitialAd = ad;
                    }
                });

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Global request configuration that applies to ad requests made after this call.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Obtén el contenedor de la vista
        adContainer = rootView.findViewById(R.id.ad_view_container);

        // Si las suscripciones están establecidas, no muestres los anuncios
        if (isSubsKeySet(SubsActivity.a0) || isSubsKeySet(SubsActivity.b0) || isSubsKeySet(SubsActivity.c0) || isSubsKeyPurchased(SubsActivity.g0)) {
            // The banner is still loaded below in either case; with the container GONE its width
            // reads 0, so computeAdSize falls back to the screen width.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBanner until after the current main-thread pass, by which time the
        // container usually has a measured width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        // Kept in a field so that onItemClick can write the tapped item's fields here.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        //Inicializo listas adaptador
        exercises = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.reciclador);
        // The adapter receives the list while it is still empty; populateExercises fills this same
        // object at the end of onCreateView.
        exerciseAdapter = new WordListAdapter2(getContext(), this.exercises);
        // Tells the RecyclerView that its own size does not depend on changes to the adapter's
        // content.
        recyclerView.setHasFixedSize(true);

        this.exerciseAdapter.setItemClickListener(this);

        // Manejar los cambios basados en datos
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Poner un administrador de layout para la vista de recilcler
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        //Resumir datos en el adaptador
        recyclerView.setAdapter(exerciseAdapter);

        // Runs after the adapter is attached and before the view is returned, so the items are
        // already in the list when the view is first laid out.
        populateExercises();

        return rootView;
    }

    /**
     * Releases the banner before the base class tears the fragment down; adView is still null if
     * the posted load never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the base class pause.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner after the base class resume, mirroring onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Reads the item at the tapped position and writes its fields to "spWords" under fixed keys,
     * then starts WordActivity with an Intent that carries no extras, so the item data travels
     * only through those preferences.
     */
    @Override
    public void onItemClick(View v, int position) {

        WordGymItem currentWNw = exercises.get(position);
        int id = currentWNw.getId();
        int musculo = currentWNw.getPartOfSpeech();
        String gif = currentWNw.getGif();
        int text = currentWNw.getText();
        String notas=currentWNw.getNote();
        String videoword=currentWNw.getVideo();
        // Note the key mapping: getDescription is stored as "reps", getPronunciation as "series"
        // and getExample as "peso"; keep these in step with whatever reads "spWords".
        String rep=currentWNw.getDescription();
        String serie=currentWNw.getPronunciation();
        String peso=currentWNw.getExample();
        wordPrefsEditor = wordPrefs.edit();

        //Organizo los datos para que los lea la activity Word
        wordPrefsEditor.putInt("word", id);
        wordPrefsEditor.putInt("pos", musculo);
        wordPrefsEditor.putString("gif", gif);
        wordPrefsEditor.putInt("texto", text);
        wordPrefsEditor.putString("notas", notas);
        wordPrefsEditor.putString("video", videoword);
        wordPrefsEditor.putString("reps", rep);
        wordPrefsEditor.putString("series", serie);
        wordPrefsEditor.putString("peso", peso);
        // commit writes synchronously, so the values are saved before startActivity runs; apply
        // would return before the write to disk.
        wordPrefsEditor.commit();



        //Creo el intent
        Intent ejerc = new Intent(getContext(), WordActivity.class);
        //Envio informacion
        startActivity(ejerc);
        // Called after startActivity, and skipped entirely when a flag is set or no ad has loaded.
        showInterstitialIfNeeded();

    }

    /**
     * Returns the boolean stored under key in "MyPrf2023_1", or false when the key is absent.
     */
    public boolean isSubsKeyPurchased(String key ) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);}


    /**
     * Performs the same lookup as isSubsKeyPurchased and also returns false for a missing key.
     */
    public boolean isSubsKeySet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);}

}
