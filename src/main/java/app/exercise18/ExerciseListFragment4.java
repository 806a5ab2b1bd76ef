/*
 * Shows a one-column list of exercise items and opens a detail screen for the tapped one. Ads
 * appear only for users with no saved subscription or premium flag. onCreateView inflates the
 * layout and starts the Mobile Ads SDK. It then begins loading an interstitial, sets banner
 * visibility from the flags, posts loadBanner so the banner is sized after layout, and fills the
 * list through loadExercises. A tap writes the chosen item's fields to the "spWords" preferences,
 * starts WordActivity and may show the interstitial; the banner follows the fragment's pause,
 * resume and destroy.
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

import adapter.FavouriteWordsAdapter3;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself as the adapter's item-click listener, so onItemClick receives the adapter
 * position of every tap and maps it back into the exercises list.
 */
public class ExerciseListFragment4 extends Fragment implements FavouriteWordsAdapter3.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Built over the exercises list in onCreateView before loadExercises appends any items to it.
     */
    FavouriteWordsAdapter3 adapter;
    /**
     * The "spWords" preferences file that onItemClick writes the selected exercise into; it is
     * null until onCreateView runs, so a click can only be handled after the view has been
     * created.
     */
    private SharedPreferences wordPrefs;
    /**
     * Reassigned from wordPrefs.edit() on every click, so no pending edits carry over from one
     * selection to the next.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * A new list is created on each onCreateView, so a recreated view does not collect duplicate
     * entries from repeated loadExercises calls; its index order is what onItemClick uses to
     * resolve a tapped position.
     */
    private List<WordGymItem> exercises;

    // 1) Ads
    private AdView adView;
    /**
     * Slot for the banner: its measured width sets the adaptive banner width, and it is set to
     * GONE for subscribed or premium users.
     */
    private FrameLayout adContainer;
    // Intersticial opcional:
    private InterstitialAd interstitialAd;

    /**
     * The order matters: adContainer must be found before the visibility check and the posted
     * loadBanner use it, and the adapter must exist before loadExercises fills its list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        /*---------- Inicializar AdMob  --------------------------------------------------------*/
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // No se requiere acción.
            }
        });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad with the given context, ad unit ID, and ad request.
        InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Kept so showInterstitialIfAllowed can display it later; until this
                        // callback fires the field stays null, so an early tap shows no
                        // interstitial.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Cleared on failure so the null check in showInterstitialIfAllowed skips
                        // showing instead of using a missing ad.
                        interstitialAd = null;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Inicializar de nuevo y configurar la petición:
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Builds an SDK-wide request configuration that holds a single test device ID and applies
        // it through setRequestConfiguration.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);


        // Referencia al contenedor (FrameLayout)
        adContainer = view.findViewById(R.id.ad_view_container);

        // A key that was never written reads as false, so a fresh install shows the banner
        // container. Any one of the three subscription flags or the premium flag being true hides
        // it. Only visibility changes here; the banner is still created and loaded by the posted
        // task in both cases.
        if (isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey) ||(isPremiumFlagSet(SubsActivity.premiumKey) ==true)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting to the container defers loadBanner until after the pending layout pass, so
        // buildAdSize can read a real container width. If the container is GONE its width stays 0
        // and buildAdSize falls back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Ahora que ya tenemos el ancho, cargamos el banner adaptativo.
                loadBanner();
            }
        });

        // Carga de ejercicios
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        exercises = new ArrayList<>();
        recyclerView = view.findViewById(R.id.reciclador);

        adapter = new FavouriteWordsAdapter3(getContext(), exercises);
        // Tells RecyclerView that adapter content changes do not alter its own size, so item
        // changes need no relayout of the whole view.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);

        // A GridLayoutManager with a span count of 1 places one item per row, which gives the same
        // arrangement as a vertical list.
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter and layout manager are attached and before the view is returned
        // for its first layout.
        loadExercises();
        return view;
    }

    /**
     * Converts the container width from pixels to density-independent pixels, because the adaptive
     * banner API takes its width in dp. Example: a 1080 px container at density 2.75 gives
     * (int)(1080 / 2.75) = 392 dp, since the cast truncates 392.7.
     */
    private AdSize buildAdSize() {
        // Ancho de la pantalla en píxeles
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // getWidth returns 0 both before the first layout pass and while the container is GONE,
        // which is the case for subscribed users.
        if (adWidthPixels == 0) {
            // Si aún no tiene medida, usamos el ancho completo de la pantalla
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Obtener un AdSize adaptativo con ese ancho
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every subscription and premium flag is read from "MyPrf2023_1". requireActivity throws
     * IllegalStateException when the fragment is not attached, so the flag checks must run while
     * it is attached.
     */
    private SharedPreferences getPrefs() {
        Context ctx = requireActivity();
        return ctx.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Método para crear y cargar el banner adaptativo en el FrameLayout adContainer
     */
    private void loadBanner() {
        // Crear el AdView
        adView = new AdView(requireContext());
        // The unit ID and the size must both be set on the AdView before loadAd is called.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Agregamos el AdView al contenedor
        adContainer.removeAllViews(); // Evitamos duplicidad
        adContainer.addView(adView);

        // Construimos el AdSize adaptativo
        AdSize adSize = buildAdSize();
        // An AdView accepts its size only once, which is why loadBanner builds a new AdView on
        // each call instead of reusing the field.
        adView.setAdSize(adSize);

        // Cargamos la petición con AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, and no listener is attached, so this fragment takes no action
        // on a banner's success or failure.
        adView.loadAd(adRequest);
    }


    /*---------- Ciclo de vida del AdView  -----------------------------------*/
    /*---------- Manejar carga/destrucción del AdView -------------------*/
    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before the posted loadBanner ran, in which
        // case adView was never created.
        if (adView != null) {
            adView.destroy(); // libera recursos
        }
        // The adView call comes before super here, while in onResume it comes after super.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // adView is null until loadBanner has run, so a pause before the posted task executes is
        // skipped.
        if (adView != null) {
            adView.pause(); // pausa la carga
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause, so a banner paused there resumes once the fragment returns to the
        // foreground.
        if (adView != null) {
            adView.resume(); // reanuda la carga (si estaba pausada)
        }
    }

    /**
     * Muestra un intersticial si se desea. Puedes llamar a este
     * método al seleccionar un ítem de la lista.
     */
    private void showInterstitialIfAllowed() {
        // Checks the same four preference flags as the banner visibility test in onCreateView, so
        // a user with any of them set sees neither the banner nor the interstitial.
        if ((isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey) || isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey) || isPremiumFlagSet(SubsActivity.premiumKey)) ) {
            return; // No mostramos anuncio si el usuario es premium
        }
        // The field is null while loading is still pending and after a failed load; in both cases
        // the tap proceeds without an ad.
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    /*---------- Listener Ítems -------------------------------------------------*/
    @Override
    public void onItemClick(View view, int pos) {
        // pos is the adapter position and is used directly as the index into exercises, so the
        // adapter must list items in the same order as this list. A position outside 0 to 33 would
        // throw IndexOutOfBoundsException.
        WordGymItem item = exercises.get(pos);
        int wordId           = item.getId();
        int wordPos          = item.getPartOfSpeech();
        String wordGif       = item.getGif();
        int wordText         = item.getText();
        String wordNotas     = item.getNote();
        String wordVideo     = item.getVideo();
        String wordReps      = item.getDescription();
        String wordSeries    = item.getPronunciation();
        String wordPeso      = item.getExample();

        // Getter names and preference keys differ: getPartOfSpeech is stored as "pos", getText (an
        // int) as "texto", getDescription as "reps", getPronunciation as "series" and getExample
        // as "peso". Any reader of "spWords" must use these keys.
        prefsEditor=wordPrefs.edit();
        prefsEditor.putInt("word",wordId);
        prefsEditor.putInt("pos",wordPos);
        prefsEditor.putString("gif",wordGif);
        prefsEditor.putInt("texto",wordText);
        prefsEditor.putString("notas",wordNotas);
        prefsEditor.putString("video",wordVideo);
        prefsEditor.putString("reps",wordReps);
        prefsEditor.putString("series",wordSeries);
        prefsEditor.putString("peso",wordPeso);
        // commit writes synchronously on the calling thread, so the selection is persisted before
        // startActivity runs; its boolean result is not checked.
        prefsEditor.commit();

        // The Intent carries no extras; the selected exercise reaches WordActivity only through
        // the "spWords" entries written above.
        Intent widIntent = new Intent(getContext(), WordActivity.class);
         startActivity(widIntent);

        // Mostramos intersticial si lo deseamos aquí
        showInterstitialIfAllowed();
    }

    // 2) Lectura de las banderas de suscripción guardadas
    public boolean isSubscriptionFlagSet(String productId) {
        // Returns false for a key that was never written, so the absence of a saved flag counts as
        // not subscribed.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productId, false);
    }

    /**
     * Performs the same boolean lookup in the same preferences file as isSubscriptionFlagSet; in
     * this fragment it is called only with SubsActivity.premiumKey.
     */
    public boolean isPremiumFlagSet(String productId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productId, false);
    }

    // 5) Cargar ejercicios en la lista
    private void loadExercises() {

        // Appends 34 entries in a fixed order, and each one's insertion index becomes its adapter
        // position, 0 through 33. Every entry passes R.string.musculo_13 as its third argument.
        // The first nine use four string keys with the D3_M6_Est_7 prefix, each ending in the same
        // number as its est resource, for example est_10 pairs with "D3_M6_Est_7_Notas_10".
        WordGymItem noun1 = new WordGymItem(OpaqueTokens.tokenEst10, R.string.est_10,
                R.string.musculo_13, ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10, "D3_M6_Est_7_Notas_10",
                "D3_M6_Est_7_Reps_10", "D3_M6_Est_7_Series_10", "D3_M6_Est_7_Peso_10");
        exercises.add(noun1);

        WordGymItem noun2 = new WordGymItem(OpaqueTokens.tokenEst11, R.string.est_11,
                R.string.musculo_13, ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11, "D3_M6_Est_7_Notas_11",
                "D3_M6_Est_7_Reps_11", "D3_M6_Est_7_Series_11", "D3_M6_Est_7_Peso_11");
        exercises.add(noun2);

        WordGymItem noun3 = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19,
                R.string.musculo_13, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19, "D3_M6_Est_7_Notas_19",
                "D3_M6_Est_7_Reps_19", "D3_M6_Est_7_Series_19", "D3_M6_Est_7_Peso_19");
        exercises.add(noun3);

        WordGymItem noun4 = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20,
                R.string.musculo_13, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20, "D3_M6_Est_7_Notas_20",
                "D3_M6_Est_7_Reps_20", "D3_M6_Est_7_Series_20", "D3_M6_Est_7_Peso_20");
        exercises.add(noun4);

        WordGymItem noun5 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30,
                R.string.musculo_13, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D3_M6_Est_7_Notas_30",
                "D3_M6_Est_7_Reps_30", "D3_M6_Est_7_Series_30", "D3_M6_Est_7_Peso_30");
        exercises.add(noun5);

        WordGymItem noun6 = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39,
                R.string.musculo_13, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D3_M6_Est_7_Notas_39",
                "D3_M6_Est_7_Reps_39", "D3_M6_Est_7_Series_39", "D3_M6_Est_7_Peso_39");
        exercises.add(noun6);

        WordGymItem noun7 = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40,
                R.string.musculo_13, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D3_M6_Est_7_Notas_40",
                "D3_M6_Est_7_Reps_40", "D3_M6_Est_7_Series_40", "D3_M6_Est_7_Peso_40");
        exercises.add(noun7);

        WordGymItem noun8 = new WordGymItem(OpaqueTokens.tokenEst67, R.string.est_67,
                R.string.musculo_13, ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67, "D3_M6_Est_7_Notas_67",
                "D3_M6_Est_7_Reps_67", "D3_M6_Est_7_Series_67", "D3_M6_Est_7_Peso_67");
        exercises.add(noun8);

        WordGymItem noun9 = new WordGymItem(OpaqueTokens.tokenEst68, R.string.est_68,
                R.string.musculo_13, ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68, "D3_M6_Est_7_Notas_68",
                "D3_M6_Est_7_Reps_68", "D3_M6_Est_7_Series_68", "D3_M6_Est_7_Peso_68");
        exercises.add(noun9);

        // From here on the keys switch to the D3_M9 prefix with a running number that starts at
        // 14. This number is independent of the z number: z02 gets 14 and z03 gets 15.
        WordGymItem noun10 = new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02,
                R.string.musculo_13, ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D3_M9_Notas_14",
                "D3_M9_Reps_14", "D3_M9_Series_14", "D3_M9_Peso_14");
        exercises.add(noun10);

        WordGymItem noun11 = new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03,
                R.string.musculo_13, ExerciseGifUrls.gifZ03Url, R.string.Desc_z03, "D3_M9_Notas_15",
                "D3_M9_Reps_15", "D3_M9_Series_15", "D3_M9_Peso_15");
        exercises.add(noun11);

        WordGymItem noun12 = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08,
                R.string.musculo_13, ExerciseGifUrls.gifZ08Url, R.string.Desc_z08, "D3_M9_Notas_16",
                "D3_M9_Reps_16", "D3_M9_Series_16", "D3_M9_Peso_16");
        exercises.add(noun12);

        WordGymItem noun13 = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11,
                R.string.musculo_13, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11, "D3_M9_Notas_17",
                "D3_M9_Reps_17", "D3_M9_Series_17", "D3_M9_Peso_17");
        exercises.add(noun13);

        WordGymItem noun14 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15,
                R.string.musculo_13, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D3_M9_Notas_18",
                "D3_M9_Reps_18", "D3_M9_Series_18", "D3_M9_Peso_18");
        exercises.add(noun14);

        WordGymItem noun15 = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18,
                R.string.musculo_13, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D3_M9_Notas_19",
                "D3_M9_Reps_19", "D3_M9_Series_19", "D3_M9_Peso_19");
        exercises.add(noun15);

        WordGymItem noun16 = new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22,
                R.string.musculo_13, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D3_M9_Notas_20",
                "D3_M9_Reps_20", "D3_M9_Series_20", "D3_M9_Peso_20");
        exercises.add(noun16);

        WordGymItem noun17 = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23,
                R.string.musculo_13, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23, "D3_M9_Notas_21",
                "D3_M9_Reps_21", "D3_M9_Series_21", "D3_M9_Peso_21");
        exercises.add(noun17);

        WordGymItem noun18 = new WordGymItem(OpaqueTokens.tokenZ28, R.string.z28,
                R.string.musculo_13, ExerciseGifUrls.gifZ28Url, R.string.Desc_z28, "D3_M9_Notas_22",
                "D3_M9_Reps_22", "D3_M9_Series_22", "D3_M9_Peso_22");
        exercises.add(noun18);

        WordGymItem noun19 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34,
                R.string.musculo_13, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D3_M9_Notas_23",
                "D3_M9_Reps_23", "D3_M9_Series_23", "D3_M9_Peso_23");
        exercises.add(noun19);

        WordGymItem noun20 = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37,
                R.string.musculo_13, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37, "D3_M9_Notas_24",
                "D3_M9_Reps_24", "D3_M9_Series_24", "D3_M9_Peso_24");
        exercises.add(noun20);

        WordGymItem noun21 = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40,
                R.string.musculo_13, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40, "D3_M9_Notas_25",
                "D3_M9_Reps_25", "D3_M9_Series_25", "D3_M9_Peso_25");
        exercises.add(noun21);

        WordGymItem noun22 = new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49,
                R.string.musculo_13, ExerciseGifUrls.gifZ49Url, R.string.Desc_z49, "D3_M9_Notas_26",
                "D3_M9_Reps_26", "D3_M9_Series_26", "D3_M9_Peso_26");
        exercises.add(noun22);

        WordGymItem noun23 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50,
                R.string.musculo_13, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50, "D3_M9_Notas_27",
                "D3_M9_Reps_27", "D3_M9_Series_27", "D3_M9_Peso_27");
        exercises.add(noun23);

        WordGymItem noun24 = new WordGymItem(OpaqueTokens.tokenZ54, R.string.z54,
                R.string.musculo_13, ExerciseGifUrls.gifZ54Url, R.string.Desc_z54, "D3_M9_Notas_28",
                "D3_M9_Reps_28", "D3_M9_Series_28", "D3_M9_Peso_28");
        exercises.add(noun24);

        WordGymItem noun25 = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55,
                R.string.musculo_13, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55, "D3_M9_Notas_29",
                "D3_M9_Reps_29", "D3_M9_Series_29", "D3_M9_Peso_29");
        exercises.add(noun25);

        WordGymItem noun26 = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56,
                R.string.musculo_13, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D3_M9_Notas_30",
                "D3_M9_Reps_30", "D3_M9_Series_30", "D3_M9_Peso_30");
        exercises.add(noun26);

        WordGymItem noun27 = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59,
                R.string.musculo_13, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D3_M9_Notas_31",
                "D3_M9_Reps_31", "D3_M9_Series_31", "D3_M9_Peso_31");
        exercises.add(noun27);

        WordGymItem noun28 = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75,
                R.string.musculo_13, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D3_M9_Notas_32",
                "D3_M9_Reps_32", "D3_M9_Series_32", "D3_M9_Peso_32");
        exercises.add(noun28);

        WordGymItem noun29 = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80,
                R.string.musculo_13, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80, "D3_M9_Notas_33",
                "D3_M9_Reps_33", "D3_M9_Series_33", "D3_M9_Peso_33");
        exercises.add(noun29);

        WordGymItem noun30 = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88,
                R.string.musculo_13, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D3_M9_Notas_34",
                "D3_M9_Reps_34", "D3_M9_Series_34", "D3_M9_Peso_34");
        exercises.add(noun30);

        WordGymItem noun31 = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89,
                R.string.musculo_13, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D3_M9_Notas_35",
                "D3_M9_Reps_35", "D3_M9_Series_35", "D3_M9_Peso_35");
        exercises.add(noun31);

        WordGymItem noun32 = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91,
                R.string.musculo_13, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D3_M9_Notas_36",
                "D3_M9_Reps_36", "D3_M9_Series_36", "D3_M9_Peso_36");
        exercises.add(noun32);

        WordGymItem noun33 = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101,
                R.string.musculo_13, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D3_M9_Notas_37",
                "D3_M9_Reps_37", "D3_M9_Series_37", "D3_M9_Peso_37");
        exercises.add(noun33);

        WordGymItem noun34 = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105,
                R.string.musculo_13, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D3_M9_Notas_38",
                "D3_M9_Reps_38", "D3_M9_Series_38", "D3_M9_Peso_38");
        // Last of the 34 entries, with D3_M9 number 38. A new entry added after it lands at
        // adapter position 34 and needs matching OpaqueTokens, R.string and ExerciseGifUrls
        // members.
        exercises.add(noun34);

    }

}
