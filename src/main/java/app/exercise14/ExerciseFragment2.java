/*
 * Shows a fixed list of exercise items in a one-column RecyclerView, with a banner ad in a
 * container and an interstitial ad after a tap, unless any of four stored boolean flags is set.
 * onCreateView wires everything in order: it starts the ads SDK, requests an interstitial whose
 * callback fills the interstitialAd field, and shows or hides the ad container from the flags in
 * the MyPrf2023_1 preferences file. It then posts the banner load so it runs once the container
 * has a width, and fills the exercises list, whose order defines the positions passed to
 * onItemClick. A tap copies the chosen item's fields into the spWords preferences file, starts
 * WordActivity, and then may show the interstitial.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import adapter.WordListAdapter1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ExerciseFragment2 extends Fragment implements
        WordListAdapter1.ItemClickListener {
    /**
     * Null until the asynchronous load started in onCreateView succeeds, and set back to null if
     * it fails; showInterstitialAd skips showing while it is null, so a tap before the load
     * finishes shows no interstitial.
     */
    private InterstitialAd interstitialAd;
    /**
     * Gets this fragment as its click listener, so taps arrive in onItemClick with the adapter
     * position of the tapped row.
     */
    WordListAdapter1 adapter;
    /**
     * The spWords file, assigned in onCreateView; onItemClick writes the selected item into it.
     */
    private SharedPreferences prefs;
    /**
     * Recreated from prefs.edit() on every click and used only inside onItemClick.
     */
    private SharedPreferences.Editor prefsEditor;
    private RecyclerView recyclerView;
    /**
     * Adapter positions index straight into this list, so its insertion order in loadExercises is
     * the order users see and tap.
     */
    private List<WordGymItem> exercises;
    /**
     * Holds the banner; its laid-out width decides the banner width in getAdSize.
     */
    private FrameLayout adContainer;
    /**
     * Null until the posted runnable runs loadBannerAd, which is why onResume, onPause and
     * onDestroy all check it first.
     */
    private AdView adView;


    // Método para obtener el tamaño adaptable de los anuncios.
    private AdSize getAdSize() {
// Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        // Screen metrics supply both the density for the pixel-to-dp conversion and the fallback
        // width below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads zero when the container has not been laid out yet, which is the case the fallback
        // below covers.
        float adWidthPixels = adContainer.getWidth();
// If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // Using the full screen width in pixels keeps the ad from being sized for a zero
            // width.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size call takes a width in dp, so pixels are divided by density; for
        // example a 1080 px container at density 2.75 gives 392.7, which the int cast truncates to
        // 392 dp.
        int adWidth = (int) (adWidthPixels / density);
// Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Both flag readers go through this one file; the keys themselves come from SubsActivity
     * constants.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * getBoolean returns the default false when the key is absent, so a fresh install counts as
     * having no flag set; a key stored with a non-boolean type makes getBoolean throw
     * ClassCastException.
     */
    public boolean isSubsKeySet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Same lookup as isSubsKeySet, against the same file with default false; in this class it is
     * called only with SubsActivity.proKey.
     */
    public boolean isProKeySet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);

    }

    /**
     * Builds a new AdView on each call and replaces whatever the container held, so the adView
     * field refers to the banner now in the container.
     */
    private void loadBannerAd() {
        // Crea un nuevo AdView
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); //// Asocia el ID del bloque de anuncios de la aplicación de AdMob
        // Clearing first keeps a repeated call from stacking a second banner next to the first.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Establece el tamaño del anuncio
        AdSize adSize = getAdSize();
        // The size is set after the view is attached and before loadAd, because the SDK needs a
        // size before it can load a banner.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Carga el anuncio
        adView.loadAd(adRequest);
    }


    /**
     * Each flag is read fresh from preferences on every call, so a flag stored after this fragment
     * was created still suppresses the interstitial on the next tap.
     */
    private void showInterstitialAd() {
        // Step 2: Obtener el estado de las diferentes claves de suscripción.
        boolean isSubsKeySet = isSubsKeySet(SubsActivity.subsKey1);
        boolean isSubsKey2Set = isSubsKeySet(SubsActivity.subsKey2);
        boolean isSubsKey3Set = isSubsKeySet(SubsActivity.subsKey3);
        boolean isProKeySet = isProKeySet(SubsActivity.proKey);

        // Step 3: Verificar la condición y mostrar el interstitialAd si las condiciones se cumplen.
        if (!isSubsKeySet && !isSubsKey2Set && !isSubsKey3Set && !isProKeySet) {
            if (interstitialAd != null) {
                // getActivity() can return null when the fragment is detached; unlike
                // requireActivity() it does not throw at this point.
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Order matters here: the container must be looked up before the visibility check and the
     * posted banner load, and the list is filled before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}


        });
// Asocia el interstitialAd
        AdRequest adRequest = new AdRequest.Builder().build();


        // The load is asynchronous and its callback may run after onCreateView returns, so
        // interstitialAd is still null right after this call.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Kept for the next tap that passes the flag check in showInterstitialAd.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

// Inicializa el SDK móvil de Google Ads.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Both initialization listeners are empty, so nothing in this method waits for
        // initialization to finish before ad requests are made.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

// En el inicio de la aplicación la dispositivo-ID identificador se indica como un dispositivo de prueba
// con el fin de obtener anuncios de prueba
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Obtener el FrameLayout desde la vista
         adContainer = view.findViewById(R.id.ad_view_container);

        // Verifica las claves de suscripción y establece la visibilidad de (limita) la publicidad según el resultado
        if (isSubsKeySet(SubsActivity.subsKey1) || isSubsKeySet(SubsActivity.subsKey2) || isSubsKeySet(SubsActivity.subsKey3) || isProKeySet(SubsActivity.proKey)) {
            // The flags are read once here; a flag stored later leaves the container as it is
            // until the view is created again.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Publique en la cola de mensajes del subproceso de la interfaz de usuario un Runnable que se ejecutará cuando el FrameLayout se haya dibujado por completo.
        adContainer.post(new Runnable() {
            // post() queues this on the UI thread after the current pass, so by the time it runs
            // the container normally has a measured width for getAdSize.
            @Override
            public void run() {
                // En este punto, la anchura del FrameLayout se ha establecido correctamente y puede acceder a ella con adContainer.getWidth().
                loadBannerAd();
            }
        });

        // A separate file from the MyPrf2023_1 flags; it holds the selected item that onItemClick
        // writes before WordActivity starts.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // 1. get a reference to recyclerView
        recyclerView = view.findViewById(R.id.reciclador);
        // this is data for recycler view
        exercises = new ArrayList<>();

        // 3. create an adapter
        adapter = new WordListAdapter1(getContext(), exercises);

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout of itself on item updates.
        recyclerView.setHasFixedSize(true);

        adapter.setItemClickListener(this);
        // 5. set item animator to DefaultAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 6. set layout manager
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        // Filled before the view is returned, so the first layout pass already sees the items.
        loadExercises();
        return view;
    }

    /**
     * Appends 39 items in a fixed order; each gets a token, name and description string resources,
     * the shared R.string.musculo_2 resource, a GIF URL and four preference-key strings. The list
     * is only appended to, and onCreateView creates a new list before each call, so entries are
     * not duplicated when the view is rebuilt.
     */
    private void loadExercises() {

        // Positions follow insertion order: this first item is position 0 in onItemClick, the next
        // position 1, and so on.
        WordGymItem word = new WordGymItem(OpaqueTokens.tokenEst03, R.string.est_03, R.string.musculo_2, ExerciseGifUrls.gifEst03Url, R.string.Desc_est_03, "D1_M2_Est_2_Notas_03", "D1_M2_Est_2_Reps_03", "D1_M2_Est_2_Series_03", "D1_M2_Est_2_Peso_03");
        exercises.add(word);

        WordGymItem word1 = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04, R.string.musculo_2, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04, "D1_M2_Est_2_Notas_04", "D1_M2_Est_2_Reps_04", "D1_M2_Est_2_Series_04", "D1_M2_Est_2_Peso_04");
        exercises.add(word1);

        WordGymItem word2 = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05, R.string.musculo_2, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05, "D1_M2_Est_2_Notas_05", "D1_M2_Est_2_Reps_05", "D1_M2_Est_2_Series_05", "D1_M2_Est_2_Peso_05");
        exercises.add(word2);

        WordGymItem word3 = new WordGymItem(OpaqueTokens.tokenEst07, R.string.est_07, R.string.musculo_2, ExerciseGifUrls.gifEst07Url, R.string.Desc_est_07, "D1_M2_Est_2_Notas_07", "D1_M2_Est_2_Reps_07", "D1_M2_Est_2_Series_07", "D1_M2_Est_2_Peso_07");
        exercises.add(word3);

        WordGymItem word4 = new WordGymItem(OpaqueTokens.tokenEst14, R.string.est_14, R.string.musculo_2, ExerciseGifUrls.gifEst14Url, R.string.Desc_est_14, "D1_M2_Est_2_Notas_14", "D1_M2_Est_2_Reps_14", "D1_M2_Est_2_Series_14", "D1_M2_Est_2_Peso_14");
        exercises.add(word4);

        WordGymItem word5 = new WordGymItem(OpaqueTokens.tokenEst28, R.string.est_28, R.string.musculo_2, ExerciseGifUrls.gifEst28Url, R.string.Desc_est_28, "D1_M2_Est_2_Notas_28", "D1_M2_Est_2_Reps_28", "D1_M2_Est_2_Series_28", "D1_M2_Est_2_Peso_28");
        exercises.add(word5);

        WordGymItem word6 = new WordGymItem(OpaqueTokens.tokenEst29, R.string.est_29, R.string.musculo_2, ExerciseGifUrls.gifEst29Url, R.string.Desc_est_29, "D1_M2_Est_2_Notas_29", "D1_M2_Est_2_Reps_29", "D1_M2_Est_2_Series_29", "D1_M2_Est_2_Peso_29");
        exercises.add(word6);

        WordGymItem word7 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_2, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D1_M2_Est_2_Notas_30", "D1_M2_Est_2_Reps_30", "D1_M2_Est_2_Series_30", "D1_M2_Est_2_Peso_30");
        exercises.add(word7);

        WordGymItem word8 = new WordGymItem(OpaqueTokens.tokenEst33, R.string.est_33, R.string.musculo_2, ExerciseGifUrls.gifEst33Url, R.string.Desc_est_33, "D1_M2_Est_2_Notas_33", "D1_M2_Est_2_Reps_33", "D1_M2_Est_2_Series_33", "D1_M2_Est_2_Peso_33");
        exercises.add(word8);

        WordGymItem word9 = new WordGymItem(OpaqueTokens.tokenEst34, R.string.est_34, R.string.musculo_2, ExerciseGifUrls.gifEst34Url, R.string.Desc_est_34, "D1_M2_Est_2_Notas_34", "D1_M2_Est_2_Reps_34", "D1_M2_Est_2_Series_34", "D1_M2_Est_2_Peso_34");
        exercises.add(word9);

        WordGymItem word10 = new WordGymItem(OpaqueTokens.tokenEst35, R.string.est_35, R.string.musculo_2, ExerciseGifUrls.gifEst35Url, R.string.Desc_est_35, "D1_M2_Est_2_Notas_35", "D1_M2_Est_2_Reps_35", "D1_M2_Est_2_Series_35", "D1_M2_Est_2_Peso_35");
        exercises.add(word10);

        WordGymItem word11 = new WordGymItem(OpaqueTokens.tokenEst36, R.string.est_36, R.string.musculo_2, ExerciseGifUrls.gifEst36Url, R.string.Desc_est_36, "D1_M2_Est_2_Notas_36", "D1_M2_Est_2_Reps_36", "D1_M2_Est_2_Series_36", "D1_M2_Est_2_Peso_36");
        exercises.add(word11);

        WordGymItem word12 = new WordGymItem(OpaqueTokens.tokenEst37, R.string.est_37, R.string.musculo_2, ExerciseGifUrls.gifEst37Url, R.string.Desc_est_37, "D1_M2_Est_2_Notas_37", "D1_M2_Est_2_Reps_37", "D1_M2_Est_2_Series_37", "D1_M2_Est_2_Peso_37");
        exercises.add(word12);

        WordGymItem word13 = new WordGymItem(OpaqueTokens.tokenEst38, R.string.est_38, R.string.musculo_2, ExerciseGifUrls.gifEst38Url, R.string.Desc_est_38, "D1_M2_Est_2_Notas_38", "D1_M2_Est_2_Reps_38", "D1_M2_Est_2_Series_38", "D1_M2_Est_2_Peso_38");
        exercises.add(word13);

        WordGymItem word14 = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_2, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D1_M2_Est_2_Notas_40", "D1_M2_Est_2_Reps_40", "D1_M2_Est_2_Series_40", "D1_M2_Est_2_Peso_40");
        exercises.add(word14);

        WordGymItem word15 = new WordGymItem(OpaqueTokens.tokenEst45, R.string.est_45, R.string.musculo_2, ExerciseGifUrls.gifEst45Url, R.string.Desc_est_45, "D1_M2_Est_2_Notas_45", "D1_M2_Est_2_Reps_45", "D1_M2_Est_2_Series_45", "D1_M2_Est_2_Peso_45");
        exercises.add(word15);

        WordGymItem word16 = new WordGymItem(OpaqueTokens.tokenEst46, R.string.est_46, R.string.musculo_2, ExerciseGifUrls.gifEst46Url, R.string.Desc_est_46, "D1_M2_Est_2_Notas_46", "D1_M2_Est_2_Reps_46", "D1_M2_Est_2_Series_46", "D1_M2_Est_2_Peso_46");
        exercises.add(word16);

        WordGymItem word17 = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48, R.string.musculo_2, ExerciseGifUrls.gifEst48Url, R.string.Desc_est_48, "D1_M2_Est_2_Notas_48", "D1_M2_Est_2_Reps_48", "D1_M2_Est_2_Series_48", "D1_M2_Est_2_Peso_48");
        exercises.add(word17);

        WordGymItem word18 = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52, R.string.musculo_2, ExerciseGifUrls.gifEst52Url, R.string.Desc_est_52, "D1_M2_Est_2_Notas_52", "D1_M2_Est_2_Reps_52", "D1_M2_Est_2_Series_52", "D1_M2_Est_2_Peso_52");
        exercises.add(word18);

        WordGymItem word19 = new WordGymItem(OpaqueTokens.tokenEst55, R.string.est_55, R.string.musculo_2, ExerciseGifUrls.gifEst55Url, R.string.Desc_est_55, "D1_M2_Est_2_Notas_55", "D1_M2_Est_2_Reps_55", "D1_M2_Est_2_Series_55", "D1_M2_Est_2_Peso_55");
        exercises.add(word19);

        WordGymItem word20 = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58, R.string.musculo_2, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58, "D1_M2_Est_2_Notas_58", "D1_M2_Est_2_Reps_58", "D1_M2_Est_2_Series_58", "D1_M2_Est_2_Peso_58");
        exercises.add(word20);

        WordGymItem word21 = new WordGymItem(OpaqueTokens.tokenEst63, R.string.est_63, R.string.musculo_2, ExerciseGifUrls.gifEst63Url, R.string.Desc_est_63, "D1_M2_Est_2_Notas_63", "D1_M2_Est_2_Reps_63", "D1_M2_Est_2_Series_63", "D1_M2_Est_2_Peso_63");
        exercises.add(word21);

        WordGymItem word22 = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64, R.string.musculo_2, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64, "D1_M2_Est_2_Notas_64", "D1_M2_Est_2_Reps_64", "D1_M2_Est_2_Series_64", "D1_M2_Est_2_Peso_64");
        exercises.add(word22);

        WordGymItem word23 = new WordGymItem(OpaqueTokens.tokenEst70, R.string.est_70, R.string.musculo_2, ExerciseGifUrls.gifEst70Url, R.string.Desc_est_70, "D1_M2_Est_2_Notas_70", "D1_M2_Est_2_Reps_70", "D1_M2_Est_2_Series_70", "D1_M2_Est_2_Peso_70");
        exercises.add(word23);

        WordGymItem word24 = new WordGymItem(OpaqueTokens.tokenEst71, R.string.est_71, R.string.musculo_2, ExerciseGifUrls.gifEst71Url, R.string.Desc_est_71, "D1_M2_Est_2_Notas_71", "D1_M2_Est_2_Reps_71", "D1_M2_Est_2_Series_71", "D1_M2_Est_2_Peso_71");
        exercises.add(word24);

        WordGymItem word25 = new WordGymItem(OpaqueTokens.tokenEst72, R.string.est_72, R.string.musculo_2, ExerciseGifUrls.gifEst72Url, R.string.Desc_est_72, "D1_M2_Est_2_Notas_72", "D1_M2_Est_2_Reps_72", "D1_M2_Est_2_Series_72", "D1_M2_Est_2_Peso_72");
        exercises.add(word25);

        WordGymItem word26 = new WordGymItem(OpaqueTokens.tokenEst73, R.string.est_73, R.string.musculo_2, ExerciseGifUrls.gifEst73Url, R.string.Desc_est_73, "D1_M2_Est_2_Notas_73", "D1_M2_Est_2_Reps_73", "D1_M2_Est_2_Series_73", "D1_M2_Est_2_Peso_73");
        exercises.add(word26);

        WordGymItem word27 = new WordGymItem(OpaqueTokens.tokenEst74, R.string.est_74, R.string.musculo_2, ExerciseGifUrls.gifEst74Url, R.string.Desc_est_74, "D1_M2_Est_2_Notas_74", "D1_M2_Est_2_Reps_74", "D1_M2_Est_2_Series_74", "D1_M2_Est_2_Peso_74");
        exercises.add(word27);

        WordGymItem word28 = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75, R.string.musculo_2, ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75, "D1_M2_Est_2_Notas_75", "D1_M2_Est_2_Reps_75", "D1_M2_Est_2_Series_75", "D1_M2_Est_2_Peso_75");
        exercises.add(word28);

        WordGymItem word29 = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76, R.string.musculo_2, ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76, "D1_M2_Est_2_Notas_76", "D1_M2_Est_2_Reps_76", "D1_M2_Est_2_Series_76", "D1_M2_Est_2_Peso_76");
        exercises.add(word29);

        WordGymItem word30 = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77, R.string.musculo_2, ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77, "D1_M2_Est_2_Notas_77", "D1_M2_Est_2_Reps_77", "D1_M2_Est_2_Series_77", "D1_M2_Est_2_Peso_77");
        exercises.add(word30);

        WordGymItem word31 = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78, R.string.musculo_2, ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78, "D1_M2_Est_2_Notas_78", "D1_M2_Est_2_Reps_78", "D1_M2_Est_2_Series_78", "D1_M2_Est_2_Peso_78");
        exercises.add(word31);

        // From here the four key strings follow a different pattern numbered 32 to 38, while the
        // 32 items above use keys ending in the same number as their string resource.
        WordGymItem word32 = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_2, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D1_M2_Notas_32", "D1_M2_Reps_32", "D1_M2_Series_32", "D1_M2_Peso_32");
        exercises.add(word32);

        WordGymItem word33 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_2, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D1_M2_Notas_33", "D1_M2_Reps_33", "D1_M2_Series_33", "D1_M2_Peso_33");
        exercises.add(word33);

        WordGymItem word34 = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_2, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D1_M2_Notas_34", "D1_M2_Reps_34", "D1_M2_Series_34", "D1_M2_Peso_34");
        exercises.add(word34);

        WordGymItem word35 = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_2, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D1_M2_Notas_35", "D1_M2_Reps_35", "D1_M2_Series_35", "D1_M2_Peso_35");
        exercises.add(word35);

        WordGymItem word36 = new WordGymItem(OpaqueTokens.tokenZ86, R.string.z86, R.string.musculo_2, ExerciseGifUrls.gifZ86Url, R.string.Desc_z86, "D1_M2_Notas_36", "D1_M2_Reps_36", "D1_M2_Series_36", "D1_M2_Peso_36");
        exercises.add(word36);

        // Variable names jump from word36 to word40, but positions still run on without a gap:
        // this item is position 37 and the next one is 38.
        WordGymItem word40 = new WordGymItem(OpaqueTokens.tokenZ100, R.string.z100, R.string.musculo_2, ExerciseGifUrls.gifZ100Url, R.string.Desc_z100, "D1_M2_Notas_37", "D1_M2_Reps_37", "D1_M2_Series_37", "D1_M2_Peso_37");
        exercises.add(word40);

        WordGymItem word41 = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_2, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D1_M2_Notas_38", "D1_M2_Reps_38", "D1_M2_Series_38", "D1_M2_Peso_38");
        exercises.add(word41);


    }

    @Override
    public void onResume() {
        // The banner resumes after super.onResume() and only once the posted load has created it.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before super.onPause(), so it stops while the fragment is still in
        // its resumed state.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Releases the banner; the null check covers a fragment destroyed before the posted load
        // ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position comes from the adapter and indexes exercises directly; a position outside 0
        // to size minus one would throw IndexOutOfBoundsException.
        WordGymItem word= exercises.get(position);
        int word_id = word.getId();
        int pos_id = word.getPartOfSpeech();
        String imageName = word.getGif();
        int textOption = word.getText();
        String notas = word.getNote();
        // Getters map to keys as follows: getVideo to video, getDescription to reps,
        // getPronunciation to series and getExample to peso; any reader of spWords has to use
        // these same keys.
        String precau = word.getVideo();
        String repesdsc = word.getDescription();
        String seriesdsc = word.getPronunciation();
        String pesodsc = word.getExample();
        // A new editor per tap; all nine values are written as one batch by the commit below.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", word_id);
        prefsEditor.putInt("pos", pos_id);
        prefsEditor.putString("gif", imageName);
        prefsEditor.putInt("texto", textOption);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", precau);
        prefsEditor.putString("reps", repesdsc);
        prefsEditor.putString("series", seriesdsc);
        prefsEditor.putString("peso", pesodsc);
        // commit() writes synchronously, so the values are stored before the activity start below;
        // its boolean result is ignored.
        prefsEditor.commit();

        // This only requests the start; showInterstitialAd runs right after it on the same tap.
        startActivity(new Intent(getContext(), WordActivity.class));

        // The flag check and the null check inside decide whether anything is shown; with no
        // loaded ad the tap just opens the next screen.
        showInterstitialAd();


    }
}
