/*
 * Shows a fixed single-column list of stretching exercises. Tapping one saves that exercise's
 * fields to the "spWords" preferences and opens WordActivity. onCreateView initializes the ads SDK
 * and starts an interstitial load whose callback fills a field. It then sets the banner
 * container's visibility from four boolean flags in "MyPrf2023_1", posts the banner load, builds
 * the RecyclerView over the exercises list and fills that list. onItemClick reads the same list by
 * adapter position, so list order is the order in which populateExercises adds items. The
 * lifecycle overrides forward resume, pause and destroy to the banner once it exists.
 */
package app.exercise14;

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

import adapter.WordListAdapter1;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself as the adapter's click listener in onCreateView, so each tap reaches
 * onItemClick with the tapped row's adapter position.
 */
public class ExerciseListFragment3 extends Fragment implements WordListAdapter1.ItemClickListener {

    private RecyclerView recyclerView;
    /**
     * A new list is created on each onCreateView, handed to the adapter, filled by
     * populateExercises and indexed directly by onItemClick.
     */
    private List<WordGymItem> exercises;
    WordListAdapter1 adapter;
    /**
     * Opened on the "spWords" file in onCreateView; onItemClick writes the tapped exercise's
     * fields here.
     */
    private SharedPreferences wordPrefs;
    /**
     * Assigned only in onItemClick, which takes a fresh editor on every tap.
     */
    private SharedPreferences.Editor prefsEditor;

    //INI AdaMob
    private FrameLayout adContainer;
    /**
     * Created inside the posted loadBannerAd, so it stays null until that Runnable has run; the
     * lifecycle overrides check for this.
     */
    private AdView adView;
    /**
     * Set by the load callback on success and cleared on failure; showInterstitialAd reads it.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    //FIN AdaMob

    private SharedPreferences getPrefs() {
        // Both flag readers use this file. requireActivity throws IllegalStateException when the
        // fragment is not attached, so the readers must only run while it is attached.
        return this.requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as false, so an unset flag counts as off.
     */
    public boolean isFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file with the same default as isFlagSet; the four-flag checks use both
     * methods.
     */
    public boolean isStoredFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Order matters here: adContainer must be looked up before the visibility check and the posted
     * banner load, and exercises must exist before the adapter is built from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        //INI AdMob
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Cargar un anuncio intersticial
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The load is asynchronous and its callback may not have fired by the time of the first
        // tap, so showInterstitialAd can still find the field null.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field on failure makes showInterstitialAd skip the ad
                        // instead of using an earlier result.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        // Logs the SDK version at debug level only; nothing else depends on it.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Inicialización del SDK de Google Mobile Ads
        MobileAds.initialize(this.requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // This global request configuration is in place before the posted banner request is built
        // and sent.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = v.findViewById(R.id.ad_view_container);
        // True if any one of the four flags is set. Each flag defaults to false, so on a fresh
        // install the container is visible.
        if (isStoredFlagSet(SubsActivity.firstSubscriptionKey) || isStoredFlagSet(SubsActivity.secondSubscriptionKey) || isStoredFlagSet(SubsActivity.thirdSubscriptionKey) || isFlagSet(SubsActivity.adFreeKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posted in both branches, so the banner is built even when the container is hidden. The
        // Runnable runs after the view is laid out, which usually gives the container a width; a
        // GONE container measures zero, which createAdSize covers.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Inicializar las preferencias
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Inicializar la lista de ejercicios
        exercises = new ArrayList<>();

        // Inicializar el RecyclerView y el adaptador con el contexto actual
        recyclerView = v.findViewById(R.id.reciclador);
        // The adapter receives the same list object that populateExercises fills afterwards.
        adapter = new WordListAdapter1(getContext(), exercises);
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid lay out rows in a single column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Agregar ejercicios a la lista
        populateExercises();

        return v;
    }

    /**
     * Converts the container's width in pixels to density-independent units for the adaptive
     * banner size. If the container has no width yet, it falls back to the full screen width from
     * the default display's metrics.
     */
    private com.google.android.gms.ads.AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // Verificar si el ancho del contenedor es cero y utilizar un ancho predeterminado si es necesario
        float adWidthPixels = adContainer.getWidth();
        // Zero means the container is hidden or not yet measured, and a zero width would give the
        // size calculation nothing to work with.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Example: fallback width 1080 px at density 2.625 gives 411.43, which the int cast
        // truncates to 411.
        int adWidth = (int) (adWidthPixels / density);

        // Returns an anchored adaptive banner size for the current orientation at that width; the
        // SDK chooses the height.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Builds a new AdView on each call and puts it in adContainer, replacing whatever the
     * container held before.
     */
    private void loadBannerAd() {
        // Crear un nuevo objeto AdView y establecer el ID del bloque de anuncios.
        adView = new AdView(this.requireContext());
        // The banner's unit id is a literal here, while the interstitial's comes from a string
        // resource.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Añadir el objeto AdView al contenedor.
        adContainer.removeAllViews();
        // Clearing first keeps exactly one banner in the container if this method runs again.
        adContainer.addView(adView);
        // Obtener el tamaño del anuncio y cargar el anuncio.
        com.google.android.gms.ads.AdSize adSize = createAdSize();
        // Size and unit id are both set before loadAd, which the SDK needs before it will load.
        adView.setAdSize(adSize);

        // Crear un objeto AdRequest.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Método para mostrar un anuncio intersticial
    private void showInterstitialAd() {
        // Same four flags as the banner check in onCreateView. Nothing shows while the load has not finished
        // or after it failed, because the field is then null.
        if (!isStoredFlagSet(SubsActivity.firstSubscriptionKey) && !isStoredFlagSet(SubsActivity.secondSubscriptionKey) && !isStoredFlagSet(SubsActivity.thirdSubscriptionKey) && !isFlagSet(SubsActivity.adFreeKey)) {
            if (interstitialAd != null) {
                // The shown ad stays in the field afterwards; this class starts no further
                // interstitial load.
                interstitialAd.show(getActivity());
            }
        }
    }

    // Método para poblar la lista de ejercicios
    private void populateExercises() {

        // Each item takes an OpaqueTokens value, a name resource, a muscle resource (musculo_13
        // for every item here), a GIF URL, a description resource and four preference key strings
        // for notes, reps, series and weight. In this first group the keys use the D1_M6_Est_7_
        // prefix and end in the same number as the est_ resource.
        WordGymItem word1 = new WordGymItem(OpaqueTokens.tokenEst10, R.string.est_10, R.string.musculo_13, ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10, "D1_M6_Est_7_Notas_10", "D1_M6_Est_7_Reps_10", "D1_M6_Est_7_Series_10", "D1_M6_Est_7_Peso_10");
        exercises.add(word1);
        WordGymItem word2 = new WordGymItem(OpaqueTokens.tokenEst11, R.string.est_11, R.string.musculo_13, ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11, "D1_M6_Est_7_Notas_11", "D1_M6_Est_7_Reps_11", "D1_M6_Est_7_Series_11", "D1_M6_Est_7_Peso_11");
        exercises.add(word2);
        WordGymItem word3 = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_13, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19, "D1_M6_Est_7_Notas_19", "D1_M6_Est_7_Reps_19", "D1_M6_Est_7_Series_19", "D1_M6_Est_7_Peso_19");
        exercises.add(word3);
        WordGymItem word4 = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_13, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20, "D1_M6_Est_7_Notas_20", "D1_M6_Est_7_Reps_20", "D1_M6_Est_7_Series_20", "D1_M6_Est_7_Peso_20");
        exercises.add(word4);
        WordGymItem word5 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_13, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D1_M6_Est_7_Notas_30", "D1_M6_Est_7_Reps_30", "D1_M6_Est_7_Series_30", "D1_M6_Est_7_Peso_30");
        exercises.add(word5);
        WordGymItem word6 = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_13, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D1_M6_Est_7_Notas_39", "D1_M6_Est_7_Reps_39", "D1_M6_Est_7_Series_39", "D1_M6_Est_7_Peso_39");
        exercises.add(word6);
        // Adding an item to the list fixes its position, and onItemClick indexes the list by that
        // position.
        WordGymItem word7 = new WordGymItem(OpaqueTokens.tokenEst40,R.string.est_40, R.string.musculo_13, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D1_M6_Est_7_Notas_40", "D1_M6_Est_7_Reps_40", "D1_M6_Est_7_Series_40", "D1_M6_Est_7_Peso_40");
        exercises.add(word7);
        WordGymItem word8 = new WordGymItem(OpaqueTokens.tokenEst67,R.string.est_67, R.string.musculo_13, ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67, "D1_M6_Est_7_Notas_67", "D1_M6_Est_7_Reps_67", "D1_M6_Est_7_Series_67", "D1_M6_Est_7_Peso_67");
        exercises.add(word8);
        WordGymItem word9 = new WordGymItem(OpaqueTokens.tokenEst68,R.string.est_68, R.string.musculo_13, ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68, "D1_M6_Est_7_Notas_68", "D1_M6_Est_7_Reps_68", "D1_M6_Est_7_Series_68", "D1_M6_Est_7_Peso_68");
        exercises.add(word9);

        // The second group uses D1_M9_ keys numbered 14 to 38 in order. These numbers do not
        // follow the z resource numbers, for example z02 gets 14 and z105 gets 38.
        WordGymItem word10 = new WordGymItem(OpaqueTokens.tokenZ02,R.string.z02, R.string.musculo_13, ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D1_M9_Notas_14", "D1_M9_Reps_14", "D1_M9_Series_14", "D1_M9_Peso_14");
        exercises.add(word10);
        WordGymItem word11 = new WordGymItem(OpaqueTokens.tokenZ03,R.string.z03, R.string.musculo_13, ExerciseGifUrls.gifZ03Url,R.string.Desc_z03, "D1_M9_Notas_15", "D1_M9_Reps_15", "D1_M9_Series_15", "D1_M9_Peso_15");
        exercises.add(word11);
        WordGymItem word12 = new WordGymItem(OpaqueTokens.tokenZ08,R.string.z08, R.string.musculo_13, ExerciseGifUrls.gifZ08Url,R.string.Desc_z08, "D1_M9_Notas_16", "D1_M9_Reps_16", "D1_M9_Series_16", "D1_M9_Peso_16");
        exercises.add(word12);
        WordGymItem word13 = new WordGymItem(OpaqueTokens.tokenZ11,R.string.z11, R.string.musculo_13, ExerciseGifUrls.gifZ11Url,R.string.Desc_z11, "D1_M9_Notas_17", "D1_M9_Reps_17", "D1_M9_Series_17", "D1_M9_Peso_17");
        exercises.add(word13);
        WordGymItem word14 = new WordGymItem(OpaqueTokens.tokenZ15,R.string.z15, R.string.musculo_13, ExerciseGifUrls.gifZ15Url,R.string.Desc_z15, "D1_M9_Notas_18", "D1_M9_Reps_18", "D1_M9_Series_18", "D1_M9_Peso_18");
        exercises.add(word14);
        WordGymItem word15 = new WordGymItem(OpaqueTokens.tokenZ18,R.string.z18, R.string.musculo_13, ExerciseGifUrls.gifZ18Url,R.string.Desc_z18, "D1_M9_Notas_19", "D1_M9_Reps_19", "D1_M9_Series_19", "D1_M9_Peso_19");
        exercises.add(word15);
        WordGymItem word16 = new WordGymItem(OpaqueTokens.tokenZ22,R.string.z22, R.string.musculo_13, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D1_M9_Notas_20", "D1_M9_Reps_20", "D1_M9_Series_20", "D1_M9_Peso_20");
        exercises.add(word16);
        WordGymItem word17 = new WordGymItem(OpaqueTokens.tokenZ23,R.string.z23, R.string.musculo_13, ExerciseGifUrls.gifZ23Url,R.string.Desc_z23, "D1_M9_Notas_21", "D1_M9_Reps_21", "D1_M9_Series_21", "D1_M9_Peso_21");
        exercises.add(word17);
        WordGymItem word18 = new WordGymItem(OpaqueTokens.tokenZ28,R.string.z28, R.string.musculo_13, ExerciseGifUrls.gifZ28Url,R.string.Desc_z28, "D1_M9_Notas_22", "D1_M9_Reps_22", "D1_M9_Series_22", "D1_M9_Peso_22");
        exercises.add(word18);
        WordGymItem word19 = new WordGymItem(OpaqueTokens.tokenZ34,R.string.z34, R.string.musculo_13, ExerciseGifUrls.gifZ34Url,R.string.Desc_z34, "D1_M9_Notas_23", "D1_M9_Reps_23", "D1_M9_Series_23", "D1_M9_Peso_23");
        exercises.add(word19);
        WordGymItem word20 = new WordGymItem(OpaqueTokens.tokenZ37,R.string.z37, R.string.musculo_13, ExerciseGifUrls.gifZ37Url,R.string.Desc_z37, "D1_M9_Notas_24", "D1_M9_Reps_24", "D1_M9_Series_24", "D1_M9_Peso_24");
        exercises.add(word20);
        WordGymItem word21 = new WordGymItem(OpaqueTokens.tokenZ40,R.string.z40, R.string.musculo_13, ExerciseGifUrls.gifZ40Url,R.string.Desc_z40, "D1_M9_Notas_25", "D1_M9_Reps_25", "D1_M9_Series_25", "D1_M9_Peso_25");
        exercises.add(word21);
        WordGymItem word22 = new WordGymItem(OpaqueTokens.tokenZ49,R.string.z49, R.string.musculo_13, ExerciseGifUrls.gifZ49Url,R.string.Desc_z49, "D1_M9_Notas_26", "D1_M9_Reps_26", "D1_M9_Series_26", "D1_M9_Peso_26");
        exercises.add(word22);
        WordGymItem word23 = new WordGymItem(OpaqueTokens.tokenZ50,R.string.z50, R.string.musculo_13, ExerciseGifUrls.gifZ50Url,R.string.Desc_z50, "D1_M9_Notas_27", "D1_M9_Reps_27", "D1_M9_Series_27", "D1_M9_Peso_27");
        exercises.add(word23);
        WordGymItem word24 = new WordGymItem(OpaqueTokens.tokenZ54,R.string.z54, R.string.musculo_13, ExerciseGifUrls.gifZ54Url,R.string.Desc_z54, "D1_M9_Notas_28", "D1_M9_Reps_28", "D1_M9_Series_28", "D1_M9_Peso_28");
        exercises.add(word24);
        WordGymItem word25 = new WordGymItem(OpaqueTokens.tokenZ55,R.string.z55, R.string.musculo_13, ExerciseGifUrls.gifZ55Url,R.string.Desc_z55, "D1_M9_Notas_29", "D1_M9_Reps_29", "D1_M9_Series_29", "D1_M9_Peso_29");
        exercises.add(word25);
        WordGymItem word26 = new WordGymItem(OpaqueTokens.tokenZ56,R.string.z56, R.string.musculo_13, ExerciseGifUrls.gifZ56Url,R.string.Desc_z56, "D1_M9_Notas_30", "D1_M9_Reps_30", "D1_M9_Series_30", "D1_M9_Peso_30");
        exercises.add(word26);
        WordGymItem word27 = new WordGymItem(OpaqueTokens.tokenZ59,R.string.z59, R.string.musculo_13, ExerciseGifUrls.gifZ59Url,R.string.Desc_z59, "D1_M9_Notas_31", "D1_M9_Reps_31", "D1_M9_Series_31", "D1_M9_Peso_31");
        exercises.add(word27);
        WordGymItem word28 = new WordGymItem(OpaqueTokens.tokenZ75,R.string.z75, R.string.musculo_13, ExerciseGifUrls.gifZ75Url,R.string.Desc_z75, "D1_M9_Notas_32", "D1_M9_Reps_32", "D1_M9_Series_32", "D1_M9_Peso_32");
        exercises.add(word28);
        WordGymItem word29 = new WordGymItem(OpaqueTokens.tokenZ80,R.string.z80, R.string.musculo_13, ExerciseGifUrls.gifZ80Url,R.string.Desc_z80, "D1_M9_Notas_33", "D1_M9_Reps_33", "D1_M9_Series_33", "D1_M9_Peso_33");
        exercises.add(word29);
        WordGymItem word30 = new WordGymItem(OpaqueTokens.tokenZ88,R.string.z88, R.string.musculo_13, ExerciseGifUrls.gifZ88Url,R.string.Desc_z88, "D1_M9_Notas_34", "D1_M9_Reps_34", "D1_M9_Series_34", "D1_M9_Peso_34");
        exercises.add(word30);
        WordGymItem word31 = new WordGymItem(OpaqueTokens.tokenZ89,R.string.z89, R.string.musculo_13, ExerciseGifUrls.gifZ89Url,R.string.Desc_z89, "D1_M9_Notas_35", "D1_M9_Reps_35", "D1_M9_Series_35", "D1_M9_Peso_35");
        exercises.add(word31);
        WordGymItem word32 = new WordGymItem(OpaqueTokens.tokenZ91,R.string.z91, R.string.musculo_13, ExerciseGifUrls.gifZ91Url,R.string.Desc_z91, "D1_M9_Notas_36", "D1_M9_Reps_36", "D1_M9_Series_36", "D1_M9_Peso_36");
        exercises.add(word32);
        WordGymItem word33 = new WordGymItem(OpaqueTokens.tokenZ101,R.string.z101, R.string.musculo_13, ExerciseGifUrls.gifZ101Url,R.string.Desc_z101, "D1_M9_Notas_37", "D1_M9_Reps_37", "D1_M9_Series_37", "D1_M9_Peso_37");
        exercises.add(word33);
        WordGymItem word34 = new WordGymItem(OpaqueTokens.tokenZ105,R.string.z105, R.string.musculo_13, ExerciseGifUrls.gifZ105Url,R.string.Desc_z105, "D1_M9_Notas_38", "D1_M9_Reps_38", "D1_M9_Series_38", "D1_M9_Peso_38");
        // Last of 34 items, so the valid positions are 0 to 33.
        exercises.add(word34);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter and is used directly as a list index; an index
        // outside 0 to 33 would throw IndexOutOfBoundsException.
        WordGymItem ihc = exercises.get(position);
        int id = ihc.getId();
        int pos = ihc.getPartOfSpeech();
        String gif = ihc.getGif();
        int text = ihc.getText();
        String notas =  ihc.getNote();
        String video = ihc.getVideo();
        // Each preference key below follows the local variable, not the getter: getDescription
        // goes to "reps", getPronunciation to "series" and getExample to "peso".
        String reps =  ihc.getDescription();
        String series = ihc.getPronunciation();
        String peso = ihc.getExample();

        // A fresh editor per tap; each tap overwrites the same nine keys, so the file only holds
        // the latest selection.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", id);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", text);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously before returning, so the values are stored before
        // WordActivity is started. Its boolean result is not checked.
        prefsEditor.commit();

        // The activity is started before the interstitial is shown, both from the same tap.
        startActivity(new Intent(getContext(), WordActivity.class));

        // Shows the interstitial only when none of the four flags is set and an ad has loaded.
        showInterstitialAd();
    }

    //INI AdaMob
    // Manejando eventos del ciclo de vida de la vista anuncio.
    @Override
    public void onResume() {
        // The banner is resumed after the fragment's own resume. Before the posted load has run,
        // adView is still null and the call is skipped.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // Manejando eventos del ciclo de vida de la vista anuncio.
    @Override
    public void onDestroy() {
        // Null until the posted banner load has run. The ad call comes before super here, while in
        // onResume it comes after.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Manejando eventos del ciclo de vida de la vista anuncio
    @Override
    public void onPause() {
        // The banner is paused before the fragment's own pause, the reverse of the order used in
        // onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    //FIN AdaMob
}
