/*
 * Shows a single-column list of 22 exercises and, when one is tapped, saves that exercise's
 * details to the "spWords" preferences and opens WordActivity. onCreateView sets everything up in
 * order: it starts the Mobile Ads SDK, requests an interstitial, shows or hides the banner
 * container from four boolean flags in "MyPrf2023_1", defers the banner load until after layout,
 * then builds the RecyclerView and fills its list. The same four-flag check decides whether the
 * interstitial is shown after a tap. The lifecycle overrides pass pause, resume and destroy on to
 * the banner view once it exists.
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

import app.adapters.WordListAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Receives row taps as a WordListAdapter.OnItemClickListener; onCreateView registers this fragment
 * through adapter.setOnItemClickListener(this).
 */
public class RoutineExercisesFragment extends Fragment implements WordListAdapter.OnItemClickListener{

    /**
     * Created empty in onCreateView, passed to the adapter's constructor, then filled by
     * loadExercises; onItemClick indexes it by adapter position, so its order is the on-screen
     * order.
     */
    private List<WordGymItem> exercises;
    WordListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Reassigned from wordPrefs on every tap and used only inside onItemClick.
     */
    private SharedPreferences.Editor myEditor;

    /**
     * Opened in onCreateView; onItemClick calls edit() on it, so taps depend on onCreateView
     * having run first.
     */
    private SharedPreferences wordPrefs ;

    /**
     * Stays null until the posted loadBannerAd runs, which is why every lifecycle override checks
     * it before use.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set only by the load callback in onCreateView: the loaded ad on success, null on failure,
     * and null before either callback arrives.
     */
    private InterstitialAd interstitialAd;


    /**
     * Converts the container's width from pixels to dp for an anchored adaptive banner. For
     * example, a 1080 px container at density 2.75 gives 392.7, which the int cast truncates to
     * 392 dp.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // The container reports width 0 before it has been laid out, so the full screen width is
        // used in that case instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Both flag readers read from this one preferences file.
     */
    private SharedPreferences getPrefs() {
        // Obtener el objeto SharedPreferences con el nombre "MyPrf2023_1"
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView on each call and places it in the container.
     */
    private void loadBannerAd() {
        // Definir una instancia de AdView en función del tamaño del banner
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears the container first so that a repeated call leaves exactly one banner in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();

        // The size has to be set before loadAd is called, and createAdSize needs the container
        // that was just filled.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void showInterstitialAd() {

        // Any one of the four flags set to true skips the ad; a key that was never written reads
        // as false.
        if (isFlagEnabled(SubsActivity.a0) || isFlagEnabled(SubsActivity.b0) || isFlagEnabled(SubsActivity.c0) || isFlagSet(SubsActivity.g0)) {
            // No mostrar el anuncio intersticial
            return;
        }

        // Null when the ad has not loaded yet or failed to load; in that case the tap goes through
        // with no ad.
        if (interstitialAd != null) {
            interstitialAd.show( getActivity());
        }
    }

    /**
     * Appends 22 items, all with R.string.musculo_7, each with its own token, title, GIF URL,
     * description and four preference-key strings. It runs after setAdapter with no notify call;
     * the items go into the same list object that was passed to the adapter.
     */
    private void loadExercises(){

        // The four strings follow a "D6_M5_Est_6_*_NN" pattern in which NN matches the est number
        // of the item.
        WordGymItem exercise = new WordGymItem(OpaqueTokens.tokenEst06, R.string.est_06, R.string.musculo_7, ExerciseGifUrls.gifEst06Url, R.string.Desc_est_06,
                "D6_M5_Est_6_Notas_06",
                "D6_M5_Est_6_Reps_06",
                "D6_M5_Est_6_Series_06",
                "D6_M5_Est_6_Peso_06");
        exercises.add(exercise);

        WordGymItem exercise2 = new WordGymItem(OpaqueTokens.tokenEst26, R.string.est_26, R.string.musculo_7, ExerciseGifUrls.gifEst26Url, R.string.Desc_est_26,
                "D6_M5_Est_6_Notas_26",
                "D6_M5_Est_6_Reps_26",
                "D6_M5_Est_6_Series_26",
                "D6_M5_Est_6_Peso_26");
        exercises.add(exercise2);

        WordGymItem exercise3 = new WordGymItem(OpaqueTokens.tokenEst27, R.string.est_27, R.string.musculo_7, ExerciseGifUrls.gifEst27Url, R.string.Desc_est_27,
                "D6_M5_Est_6_Notas_27",
                "D6_M5_Est_6_Reps_27",
                "D6_M5_Est_6_Series_27",
                "D6_M5_Est_6_Peso_27");
        exercises.add(exercise3);


        WordGymItem exercise4 = new WordGymItem(OpaqueTokens.tokenEst31, R.string.est_31, R.string.musculo_7, ExerciseGifUrls.gifEst31Url, R.string.Desc_est_31,
                "D6_M5_Est_6_Notas_31",
                "D6_M5_Est_6_Reps_31",
                "D6_M5_Est_6_Series_31",
                "D6_M5_Est_6_Peso_31");
        exercises.add(exercise4);

        WordGymItem exercise5 = new WordGymItem(OpaqueTokens.tokenEst32, R.string.est_32, R.string.musculo_7, ExerciseGifUrls.gifEst32Url, R.string.Desc_est_32,
                "D6_M5_Est_6_Notas_32",
                "D6_M5_Est_6_Reps_32",
                "D6_M5_Est_6_Series_32",
                "D6_M5_Est_6_Peso_32");
        exercises.add(exercise5);


        WordGymItem exercise6 = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_7, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39,
                "D6_M5_Est_6_Notas_39",
                "D6_M5_Est_6_Reps_39",
                "D6_M5_Est_6_Series_39",
                "D6_M5_Est_6_Peso_39");
        exercises.add(exercise6);

        WordGymItem exercise7 = new WordGymItem(OpaqueTokens.tokenEst45, R.string.est_45, R.string.musculo_7, ExerciseGifUrls.gifEst45Url, R.string.Desc_est_45,
                "D6_M5_Est_6_Notas_45",
                "D6_M5_Est_6_Reps_45",
                "D6_M5_Est_6_Series_45",
                "D6_M5_Est_6_Peso_45");
        exercises.add(exercise7);


        WordGymItem exercise8 = new WordGymItem(OpaqueTokens.tokenEst46, R.string.est_46, R.string.musculo_7, ExerciseGifUrls.gifEst46Url, R.string.Desc_est_46,
                "D6_M5_Est_6_Notas_46",
                "D6_M5_Est_6_Reps_46",
                "D6_M5_Est_6_Series_46",
                "D6_M5_Est_6_Peso_46");
        exercises.add(exercise8);

        WordGymItem exercise9 = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58, R.string.musculo_7, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58,
                "D6_M5_Est_6_Notas_58",
                "D6_M5_Est_6_Reps_58",
                "D6_M5_Est_6_Series_58",
                "D6_M5_Est_6_Peso_58");
        exercises.add(exercise9);

        WordGymItem exercise10 = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64, R.string.musculo_7, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64,
                "D6_M5_Est_6_Notas_64",
                "D6_M5_Est_6_Reps_64",
                "D6_M5_Est_6_Series_64",
                "D6_M5_Est_6_Peso_64");
        exercises.add(exercise10);


        // From here the key strings switch to a "D6_M7_*_NN" pattern numbered 39 to 50 in list
        // order, independent of the z number in the token.
        WordGymItem exercise11 = new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_7, ExerciseGifUrls.gifZ02Url, R.string.Desc_z02,
                "D6_M7_Notas_39",
                "D6_M7_Reps_39",
                "D6_M7_Series_39",
                "D6_M7_Peso_39");
        exercises.add(exercise11);

        WordGymItem exercise12 = new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_7, ExerciseGifUrls.gifZ03Url, R.string.Desc_z03,
                "D6_M7_Notas_40",
                "D6_M7_Reps_40",
                "D6_M7_Series_40",
                "D6_M7_Peso_40");
        exercises.add(exercise12);

        WordGymItem exercise13 = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_7, ExerciseGifUrls.gifZ08Url, R.string.Desc_z08,
                "D6_M7_Notas_41",
                "D6_M7_Reps_41",
                "D6_M7_Series_41",
                "D6_M7_Peso_41");
        exercises.add(exercise13);


        WordGymItem exercise14 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_7, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,
                "D6_M7_Notas_42",
                "D6_M7_Reps_42",
                "D6_M7_Series_42",
                "D6_M7_Peso_42");
        exercises.add(exercise14);

        WordGymItem exercise15 = new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_7, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22,
                "D6_M7_Notas_43",
                "D6_M7_Reps_43",
                "D6_M7_Series_43",
                "D6_M7_Peso_43");
        exercises.add(exercise15);


        WordGymItem exercise16 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_7, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34,
                "D6_M7_Notas_44",
                "D6_M7_Reps_44",
                "D6_M7_Series_44",
                "D6_M7_Peso_44");
        exercises.add(exercise16);

        WordGymItem exercise17 = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_7, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88,
                "D6_M7_Notas_45",
                "D6_M7_Reps_45",
                "D6_M7_Series_45",
                "D6_M7_Peso_45");
        exercises.add(exercise17);

        WordGymItem exercise18 = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_7, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89,
                "D6_M7_Notas_46",
                "D6_M7_Reps_46",
                "D6_M7_Series_46",
                "D6_M7_Peso_46");
        exercises.add(exercise18);



        WordGymItem exercise19 = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_7, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91,
                "D6_M7_Notas_47",
                "D6_M7_Reps_47",
                "D6_M7_Series_47",
                "D6_M7_Peso_47");
        exercises.add(exercise19);

        WordGymItem exercise20 = new WordGymItem(OpaqueTokens.tokenZ93, R.string.z93, R.string.musculo_7, ExerciseGifUrls.gifZ93Url, R.string.Desc_z93,
                "D6_M7_Notas_48",
                "D6_M7_Reps_48",
                "D6_M7_Series_48",
                "D6_M7_Peso_48");
        exercises.add(exercise20);

        WordGymItem exercise21 = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_7, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101,
                "D6_M7_Notas_49",
                "D6_M7_Reps_49",
                "D6_M7_Series_49",
                "D6_M7_Peso_49");
        exercises.add(exercise21);


        WordGymItem exercise22 = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_7, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105,
                "D6_M7_Notas_50",
                "D6_M7_Reps_50",
                "D6_M7_Series_50",
                "D6_M7_Peso_50");
        exercises.add(exercise22);

    }

    /**
     * The order matters: adContainer must be found before the flag check and the posted banner
     * load, and exercises must exist before the adapter is built and loadExercises fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina,container,false);


        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // MobileAds.initialize() complete.
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, so a tap that comes before onAdLoaded finds interstitialAd
        // still null.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {

                interstitialAd = ad;
            }
        });


        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        MobileAds.initialize( requireContext(),new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                // MobileAds.initialize() has completed.
            }
        });

        // Configurar los ID de dispositivos de prueba
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        // The configuration applies to requests sent after this call, such as the banner request
        // posted below.
        MobileAds.setRequestConfiguration(configuration);

        // Obtener la instancia de FrameLayout para el contenedor del banner
        adContainer = (FrameLayout)view.findViewById(R.id.ad_view_container);

        // Mirrors the check in showInterstitialAd, so the banner and the interstitial follow the
        // same four flags.
        if (isFlagEnabled(SubsActivity.a0) || isFlagEnabled(SubsActivity.b0) || isFlagEnabled(SubsActivity.c0) || isFlagSet(SubsActivity.g0)) {
            // Ocultar el contenedor del banner si las banderas existen y están activadas
            adContainer.setVisibility(View.GONE);
        } else {
            // Mostrar el contenedor del banner si no se cumplen las condiciones
            adContainer.setVisibility(View.VISIBLE);
        }


        // Cargar el banner cuando el contenedor ya tiene su tamaño
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the container has been laid out, so createAdSize can usually read a
                // real width rather than 0.
                loadBannerAd();
            }
        });


        // Obtener el objeto SharedPreferences con el nombre "spWords"
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // inicializar la lista de ejercicios
        exercises = new ArrayList<>();


        // inicializar view  recycler
        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);

        //make a adapter
        adapter = new WordListAdapter(getContext(), exercises);

        // Declares that the RecyclerView's own size does not change when items are added.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives a single-column grid, which behaves like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        //load exercise
        loadExercises();

        return view;
    }

    /**
     * Releases the banner's resources when the fragment is destroyed; this is skipped if the
     * banner was never created.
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
        // The banner is paused before super.onPause, and resumed only after super.onResume, so it
        // is active only while the fragment is.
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
     * Reads the tapped item at position, writes nine of its values to "spWords" and opens
     * WordActivity. Each tap overwrites the previous selection under the same keys.
     */
    @Override
    public void onItemClick(View view, int position) {

        // to obtain the current word I'm going to use the position variable
        // and obtain the current word
        WordGymItem currentWord = exercises.get(position);

        // obtain data current word
        int word = currentWord.getWord();
        int pos  = currentWord.getPos();
        String gif = currentWord.getGif();
        int texto = currentWord.getTexto();
        String notas = currentWord.getNotas();
        String video =currentWord.getVideo();

        String reps = currentWord.getReps();
        String series = currentWord.getSeries();
        String peso = currentWord.getPeso();

        // use SharedPreferences to save the selected exercise
        myEditor = wordPrefs.edit();

        // The key names are fixed strings; int values and String values are stored with the type
        // that matches each getter.
        myEditor.putInt("word", word);
        myEditor.putInt("pos", pos);
        myEditor.putString("gif", gif);
        myEditor.putInt("texto", texto);
        myEditor.putString("notas", notas);
        myEditor.putString("video", video);
        myEditor.putString("reps", reps);
        myEditor.putString("series", series);
        myEditor.putString("peso", peso);


        // this is use to save
        myEditor.commit();

        // start activity
        Intent wordActivity = new Intent(getContext(), WordActivity.class);
        // The values are committed synchronously just before this line, so they are already
        // written when WordActivity starts.
        startActivity(wordActivity);

        // Runs after WordActivity has been launched and is still subject to the flag and null
        // checks in showInterstitialAd.
        showInterstitialAd();
    }

    /**
     * Returns the stored boolean for flagName from "MyPrf2023_1", or false when the key is absent.
     */
    public boolean isFlagSet(String flagName) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flagName, false);
    }
    /**
     * Reads the same file in the same way as isFlagSet, returning false for a key that was never
     * stored.
     */
    public boolean isFlagEnabled(String key) {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getBoolean(key, false);
    }

}//ends main class
