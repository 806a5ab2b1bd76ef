/*
 * Shows a one-column list of exercise entries and hands the chosen entry to WordActivity through a
 * shared preferences file. onCreateView builds the view and creates the list, the adapter and the
 * "spWords" preferences, so it must run before any click reaches onItemClick. Four plan and
 * purchase flags stored in the MY_PRF_2023_1 file control two things: whether the banner container
 * is visible, and whether an interstitial is shown after a click. The banner is built after the
 * container's first layout pass. The interstitial arrives asynchronously through a load callback.
 * The lifecycle overrides pause, resume and destroy the banner once it exists.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.RoutineAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own item click listener, and onCreateView registers it with the adapter.
 * Click positions therefore index straight into the exercises list, which backs that adapter.
 */
public class ExerciseListFragment2 extends Fragment implements RoutineAdapter.OnItemClickListener {
    /**
     * Package-private rather than private. It is created in each onCreateView call and wraps the
     * exercises list of that call.
     */
    RoutineAdapter exerciseAdapter;
    /**
     * This is null until onCreateView runs. The order of insertion in loadExercises fixes which
     * entry each adapter position maps to.
     */
    private List<WordGymItem> exercises;
    /**
     * Points to the "spWords" file, which is separate from the flag file. onItemClick overwrites
     * the same fixed set of keys here on every click, so only the last selection is kept.
     */
    private SharedPreferences wordPrefs;

    /**
     * Name of the preferences file that getPrefs opens. The SubsActivity plan and purchase flags
     * are read from it.
     */
    private static final String MY_PRF_2023_1 = "MyPrf2023_1";

    private RecyclerView recyclerView;

    /**
     * Kept as a field but only used inside onItemClick, where a fresh editor is taken on every
     * click.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set only from the InterstitialAd.load callback started in onCreateView. It becomes the
     * loaded ad on success and goes back to null on failure.
     */
    private InterstitialAd interstitialAd;

    /**
     * Stays null until the runnable posted in onCreateView calls loadBannerAd. That is why
     * onPause, onResume and onDestroy all check it first.
     */
    private AdView adView;
    /**
     * The view that holds the banner. onCreateView looks it up and sets its visibility, and
     * loadBannerAd replaces its children and measures its width.
     */
    private FrameLayout adContainer;


    /**
     * Works out the banner size from the container width in pixels divided by the screen density.
     * Example: a container 1080 px wide at density 2.75 gives 392.7, which is truncated to 392 dp.
     * If the container reports width 0 (not yet laid out, or GONE), the full screen width is used
     * instead. requireActivity and requireContext throw IllegalStateException if the fragment is
     * not attached.
     */
    private AdSize createAdSize() {
        // Obtiene el WindowManager para obtener métricas del dispositivo.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        // Obtiene el ancho del contenedor del anuncio.
        float adWidthPixels = adContainer.getWidth();

        // Si el ancho del contenedor es 0px, establece el ancho al ancho de la pantalla.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        } // Si el ancho del contenedor es 0px, establece el ancho al ancho de la pantalla.

        // Calcula el ancho del anuncio en dp.
        int adWidth = (int) (adWidthPixels / density);

        // Devuelve un tamaño de anuncio con el ancho calculado.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }


    /**
     * Opens the flag file again on every call rather than caching it. It needs an attached
     * activity, or requireActivity throws.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences(MY_PRF_2023_1, Context.MODE_PRIVATE);
    }

// Crea un nuevo anuncio y lo carga en la vista de anuncio.
    private void loadBannerAd() {
        // Crea un nuevo AdView.
        adView = new AdView(requireContext());
        // The unit id must be set before loadAd is called, because the banner request takes its
        // unit from the AdView.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Borra la vista de anuncios.
        adContainer.removeAllViews();
        // Clearing the container before adding the new view leaves exactly one child after each
        // call.
        adContainer.addView(adView);

        // Obtiene el ancho de la vista del anuncio en píxeles.
        AdSize adSize = createAdSize();
        // The size has to be set before loadAd. createAdSize measures adContainer, not the new
        // AdView, so the order relative to addView does not change the result.
        adView.setAdSize(adSize);

        // Crea una solicitud de anuncio.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Comienza a cargar la vista del anuncio.
        adView.loadAd(adRequest);
    }

    /**
     * Reads one boolean flag from the MY_PRF_2023_1 file. A key that was never written reads as
     * false.
     */
    public boolean isFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Does the same lookup as isFlagSet: same file, same default of false. Callers use it for the
     * purchase key.
     */
    public boolean isFlagEnabled(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Shows the interstitial only when all four flags are false, which is the exact opposite of
     * the condition that hides the banner in onCreateView. Any one flag set to true suppresses
     * both ads.
     */
    private void showInterstitialIfNeeded() {
        if (!isFlagSet(SubsActivity.FIRST_PLAN_KEY) &&
                !isFlagSet(SubsActivity.SECOND_PLAN_KEY) &&
                !isFlagSet(SubsActivity.THIRD_PLAN_KEY) &&
                !isFlagEnabled(SubsActivity.PURCHASE_KEY)) {
            // Stays null until the load callback in onCreateView succeeds, and returns to null if loading
            // fails. Clicks made before that point show no interstitial.
            if (interstitialAd != null) {
                // Uses getActivity instead of requireActivity, so the call depends on the fragment
                // still being attached when a click arrives.
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Appends entries to the existing list without clearing it first, so the list must already
     * exist and each call adds a full second copy. All entries share R.string.musculo_12 as their
     * third argument. The last four strings of each entry are distinct preference-style key names,
     * one set per entry.
     */
    private void loadExercises() {
        // First group, with 41 entries. The numeric suffix of each key string matches the token's
        // number: EST_01 uses "..._01" and EST_79 uses "..._79". The numbers skip values, so
        // positions and token numbers differ. Position 2, for example, is EST_08.
        WordGymItem ejercicio = new WordGymItem(OpaqueTokens.EST_01, R.string.est_01, R.string.musculo_12, ExerciseGifUrls.EST_01, R.string.Desc_est_01, "D5_M3_Est_3_Notas_01", "D5_M3_Est_3_Reps_01", "D5_M3_Est_3_Series_01", "D5_M3_Est_3_Peso_01");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_02, R.string.est_02, R.string.musculo_12, ExerciseGifUrls.EST_02, R.string.Desc_est_02, "D5_M3_Est_3_Notas_02", "D5_M3_Est_3_Reps_02", "D5_M3_Est_3_Series_02", "D5_M3_Est_3_Peso_02");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_08, R.string.est_08, R.string.musculo_12, ExerciseGifUrls.EST_08, R.string.Desc_est_08, "D5_M3_Est_3_Notas_08", "D5_M3_Est_3_Reps_08", "D5_M3_Est_3_Series_08", "D5_M3_Est_3_Peso_08");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_09, R.string.est_09, R.string.musculo_12, ExerciseGifUrls.EST_09, R.string.Desc_est_09, "D5_M3_Est_3_Notas_09", "D5_M3_Est_3_Reps_09", "D5_M3_Est_3_Series_09", "D5_M3_Est_3_Peso_09");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_12, R.string.est_12, R.string.musculo_12, ExerciseGifUrls.EST_12, R.string.Desc_est_12, "D5_M3_Est_3_Notas_12", "D5_M3_Est_3_Reps_12", "D5_M3_Est_3_Series_12", "D5_M3_Est_3_Peso_12");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_13, R.string.est_13, R.string.musculo_12, ExerciseGifUrls.EST_13, R.string.Desc_est_13, "D5_M3_Est_3_Notas_13", "D5_M3_Est_3_Reps_13", "D5_M3_Est_3_Series_13", "D5_M3_Est_3_Peso_13");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_15, R.string.est_15, R.string.musculo_12, ExerciseGifUrls.EST_15, R.string.Desc_est_15, "D5_M3_Est_3_Notas_15", "D5_M3_Est_3_Reps_15", "D5_M3_Est_3_Series_15", "D5_M3_Est_3_Peso_15");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_16, R.string.est_16, R.string.musculo_12, ExerciseGifUrls.EST_16, R.string.Desc_est_16, "D5_M3_Est_3_Notas_16", "D5_M3_Est_3_Reps_16", "D5_M3_Est_3_Series_16", "D5_M3_Est_3_Peso_16");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_17, R.string.est_17, R.string.musculo_12, ExerciseGifUrls.EST_17, R.string.Desc_est_17, "D5_M3_Est_3_Notas_17", "D5_M3_Est_3_Reps_17", "D5_M3_Est_3_Series_17", "D5_M3_Est_3_Peso_17");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_18, R.string.est_18, R.string.musculo_12, ExerciseGifUrls.EST_18, R.string.Desc_est_18, "D5_M3_Est_3_Notas_18", "D5_M3_Est_3_Reps_18", "D5_M3_Est_3_Series_18", "D5_M3_Est_3_Peso_18");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_19, R.string.est_19, R.string.musculo_12, ExerciseGifUrls.EST_19, R.string.Desc_est_19, "D5_M3_Est_3_Notas_19", "D5_M3_Est_3_Reps_19", "D5_M3_Est_3_Series_19", "D5_M3_Est_3_Peso_19");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_20, R.string.est_20, R.string.musculo_12, ExerciseGifUrls.EST_20, R.string.Desc_est_20, "D5_M3_Est_3_Notas_20", "D5_M3_Est_3_Reps_20", "D5_M3_Est_3_Series_20", "D5_M3_Est_3_Peso_20");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_21, R.string.est_21, R.string.musculo_12, ExerciseGifUrls.EST_21, R.string.Desc_est_21, "D5_M3_Est_3_Notas_21", "D5_M3_Est_3_Reps_21", "D5_M3_Est_3_Series_21", "D5_M3_Est_3_Peso_21");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_22, R.string.est_22, R.string.musculo_12, ExerciseGifUrls.EST_22, R.string.Desc_est_22, "D5_M3_Est_3_Notas_22", "D5_M3_Est_3_Reps_22", "D5_M3_Est_3_Series_22", "D5_M3_Est_3_Peso_22");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_23, R.string.est_23, R.string.musculo_12, ExerciseGifUrls.EST_23, R.string.Desc_est_23, "D5_M3_Est_3_Notas_23", "D5_M3_Est_3_Reps_23", "D5_M3_Est_3_Series_23", "D5_M3_Est_3_Peso_23");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_24, R.string.est_24, R.string.musculo_12, ExerciseGifUrls.EST_24, R.string.Desc_est_24, "D5_M3_Est_3_Notas_24", "D5_M3_Est_3_Reps_24", "D5_M3_Est_3_Series_24", "D5_M3_Est_3_Peso_24");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_25, R.string.est_25, R.string.musculo_12, ExerciseGifUrls.EST_25, R.string.Desc_est_25, "D5_M3_Est_3_Notas_25", "D5_M3_Est_3_Reps_25", "D5_M3_Est_3_Series_25", "D5_M3_Est_3_Peso_25");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_41, R.string.est_41, R.string.musculo_12, ExerciseGifUrls.EST_41, R.string.Desc_est_41, "D5_M3_Est_3_Notas_41", "D5_M3_Est_3_Reps_41", "D5_M3_Est_3_Series_41", "D5_M3_Est_3_Peso_41");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_42, R.string.est_42, R.string.musculo_12, ExerciseGifUrls.EST_42, R.string.Desc_est_42, "D5_M3_Est_3_Notas_42", "D5_M3_Est_3_Reps_42", "D5_M3_Est_3_Series_42", "D5_M3_Est_3_Peso_42");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_43, R.string.est_43, R.string.musculo_12, ExerciseGifUrls.EST_43, R.string.Desc_est_43, "D5_M3_Est_3_Notas_43", "D5_M3_Est_3_Reps_43", "D5_M3_Est_3_Series_43", "D5_M3_Est_3_Peso_43");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_44, R.string.est_44, R.string.musculo_12, ExerciseGifUrls.EST_44, R.string.Desc_est_44, "D5_M3_Est_3_Notas_44", "D5_M3_Est_3_Reps_44", "D5_M3_Est_3_Series_44", "D5_M3_Est_3_Peso_44");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_47, R.string.est_47, R.string.musculo_12, ExerciseGifUrls.EST_47, R.string.Desc_est_47, "D5_M3_Est_3_Notas_47", "D5_M3_Est_3_Reps_47", "D5_M3_Est_3_Series_47", "D5_M3_Est_3_Peso_47");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_48, R.string.est_48, R.string.musculo_12, ExerciseGifUrls.EST_48, R.string.Desc_est_48, "D5_M3_Est_3_Notas_48", "D5_M3_Est_3_Reps_48", "D5_M3_Est_3_Series_48", "D5_M3_Est_3_Peso_48");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_49, R.string.est_49, R.string.musculo_12, ExerciseGifUrls.EST_49, R.string.Desc_est_49, "D5_M3_Est_3_Notas_49", "D5_M3_Est_3_Reps_49", "D5_M3_Est_3_Series_49", "D5_M3_Est_3_Peso_49");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_52, R.string.est_52, R.string.musculo_12, ExerciseGifUrls.EST_52, R.string.Desc_est_52, "D5_M3_Est_3_Notas_52", "D5_M3_Est_3_Reps_52", "D5_M3_Est_3_Series_52", "D5_M3_Est_3_Peso_52");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_53, R.string.est_53, R.string.musculo_12, ExerciseGifUrls.EST_53, R.string.Desc_est_53, "D5_M3_Est_3_Notas_53", "D5_M3_Est_3_Reps_53", "D5_M3_Est_3_Series_53", "D5_M3_Est_3_Peso_53");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_54, R.string.est_54, R.string.musculo_12, ExerciseGifUrls.EST_54, R.string.Desc_est_54, "D5_M3_Est_3_Notas_54", "D5_M3_Est_3_Reps_54", "D5_M3_Est_3_Series_54", "D5_M3_Est_3_Peso_54");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_58, R.string.est_58, R.string.musculo_12, ExerciseGifUrls.EST_58, R.string.Desc_est_58, "D5_M3_Est_3_Notas_58", "D5_M3_Est_3_Reps_58", "D5_M3_Est_3_Series_58", "D5_M3_Est_3_Peso_58");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_59, R.string.est_59, R.string.musculo_12, ExerciseGifUrls.EST_59, R.string.Desc_est_59, "D5_M3_Est_3_Notas_59", "D5_M3_Est_3_Reps_59", "D5_M3_Est_3_Series_59", "D5_M3_Est_3_Peso_59");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_60, R.string.est_60, R.string.musculo_12, ExerciseGifUrls.EST_60, R.string.Desc_est_60, "D5_M3_Est_3_Notas_60", "D5_M3_Est_3_Reps_60", "D5_M3_Est_3_Series_60", "D5_M3_Est_3_Peso_60");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_61, R.string.est_61, R.string.musculo_12, ExerciseGifUrls.EST_61, R.string.Desc_est_61, "D5_M3_Est_3_Notas_61", "D5_M3_Est_3_Reps_61", "D5_M3_Est_3_Series_61", "D5_M3_Est_3_Peso_61");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_62, R.string.est_62, R.string.musculo_12, ExerciseGifUrls.EST_62, R.string.Desc_est_62, "D5_M3_Est_3_Notas_62", "D5_M3_Est_3_Reps_62", "D5_M3_Est_3_Series_62", "D5_M3_Est_3_Peso_62");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_64, R.string.est_64, R.string.musculo_12, ExerciseGifUrls.EST_64, R.string.Desc_est_64, "D5_M3_Est_3_Notas_64", "D5_M3_Est_3_Reps_64", "D5_M3_Est_3_Series_64", "D5_M3_Est_3_Peso_64");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_65, R.string.est_65, R.string.musculo_12, ExerciseGifUrls.EST_65, R.string.Desc_est_65, "D5_M3_Est_3_Notas_65", "D5_M3_Est_3_Reps_65", "D5_M3_Est_3_Series_65", "D5_M3_Est_3_Peso_65");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_66, R.string.est_66, R.string.musculo_12, ExerciseGifUrls.EST_66, R.string.Desc_est_66, "D5_M3_Est_3_Notas_66", "D5_M3_Est_3_Reps_66", "D5_M3_Est_3_Series_66", "D5_M3_Est_3_Peso_66");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_69, R.string.est_69, R.string.musculo_12, ExerciseGifUrls.EST_69, R.string.Desc_est_69, "D5_M3_Est_3_Notas_69", "D5_M3_Est_3_Reps_69", "D5_M3_Est_3_Series_69", "D5_M3_Est_3_Peso_69");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_75, R.string.est_75, R.string.musculo_12, ExerciseGifUrls.EST_75, R.string.Desc_est_75, "D5_M3_Est_3_Notas_75", "D5_M3_Est_3_Reps_75", "D5_M3_Est_3_Series_75", "D5_M3_Est_3_Peso_75");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_76, R.string.est_76, R.string.musculo_12, ExerciseGifUrls.EST_76, R.string.Desc_est_76, "D5_M3_Est_3_Notas_76", "D5_M3_Est_3_Reps_76", "D5_M3_Est_3_Series_76", "D5_M3_Est_3_Peso_76");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_77, R.string.est_77, R.string.musculo_12, ExerciseGifUrls.EST_77, R.string.Desc_est_77, "D5_M3_Est_3_Notas_77", "D5_M3_Est_3_Reps_77", "D5_M3_Est_3_Series_77", "D5_M3_Est_3_Peso_77");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_78, R.string.est_78, R.string.musculo_12, ExerciseGifUrls.EST_78, R.string.Desc_est_78, "D5_M3_Est_3_Notas_78", "D5_M3_Est_3_Reps_78", "D5_M3_Est_3_Series_78", "D5_M3_Est_3_Peso_78");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.EST_79, R.string.est_79, R.string.musculo_12, ExerciseGifUrls.EST_79, R.string.Desc_est_79, "D5_M3_Est_3_Notas_79", "D5_M3_Est_3_Reps_79", "D5_M3_Est_3_Series_79", "D5_M3_Est_3_Peso_79");
        exercises.add(ejercicio);
        // Second group, starting at position 41. These key suffixes do not follow the token
        // number. They count up by one from 30 for Z04 to 70 for Z90, so the 41 entries take
        // suffixes 30 to 70 with no gaps and the list holds 82 entries in all.
        ejercicio = new WordGymItem(OpaqueTokens.Z04, R.string.z04, R.string.musculo_12, ExerciseGifUrls.Z04, R.string.Desc_z04, "D5_M3_Notas_30", "D5_M3_Reps_30", "D5_M3_Series_30", "D5_M3_Peso_30");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z05, R.string.z05, R.string.musculo_12, ExerciseGifUrls.Z05, R.string.Desc_z05, "D5_M3_Notas_31", "D5_M3_Reps_31", "D5_M3_Series_31", "D5_M3_Peso_31");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z06, R.string.z06, R.string.musculo_12, ExerciseGifUrls.Z06, R.string.Desc_z06, "D5_M3_Notas_32", "D5_M3_Reps_32", "D5_M3_Series_32", "D5_M3_Peso_32");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z08, R.string.z08, R.string.musculo_12, ExerciseGifUrls.Z08, R.string.Desc_z08, "D5_M3_Notas_33", "D5_M3_Reps_33", "D5_M3_Series_33", "D5_M3_Peso_33");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z09, R.string.z09, R.string.musculo_12, ExerciseGifUrls.Z09, R.string.Desc_z09, "D5_M3_Notas_34", "D5_M3_Reps_34", "D5_M3_Series_34", "D5_M3_Peso_34");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z10, R.string.z10, R.string.musculo_12, ExerciseGifUrls.Z10, R.string.Desc_z10, "D5_M3_Notas_35", "D5_M3_Reps_35", "D5_M3_Series_35", "D5_M3_Peso_35");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z12, R.string.z12, R.string.musculo_12, ExerciseGifUrls.Z12, R.string.Desc_z12, "D5_M3_Notas_36", "D5_M3_Reps_36", "D5_M3_Series_36", "D5_M3_Peso_36");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z13, R.string.z13, R.string.musculo_12, ExerciseGifUrls.Z13, R.string.Desc_z13, "D5_M3_Notas_37", "D5_M3_Reps_37", "D5_M3_Series_37", "D5_M3_Peso_37");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z14, R.string.z14, R.string.musculo_12, ExerciseGifUrls.Z14, R.string.Desc_z14, "D5_M3_Notas_38", "D5_M3_Reps_38", "D5_M3_Series_38", "D5_M3_Peso_38");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z15, R.string.z15, R.string.musculo_12, ExerciseGifUrls.Z15, R.string.Desc_z15, "D5_M3_Notas_39", "D5_M3_Reps_39", "D5_M3_Series_39", "D5_M3_Peso_39");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z16, R.string.z16, R.string.musculo_12, ExerciseGifUrls.Z16, R.string.Desc_z16, "D5_M3_Notas_40", "D5_M3_Reps_40", "D5_M3_Series_40", "D5_M3_Peso_40");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z20, R.string.z20, R.string.musculo_12, ExerciseGifUrls.Z20, R.string.Desc_z20, "D5_M3_Notas_41", "D5_M3_Reps_41", "D5_M3_Series_41", "D5_M3_Peso_41");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z33, R.string.z33, R.string.musculo_12, ExerciseGifUrls.Z33, R.string.Desc_z33, "D5_M3_Notas_42", "D5_M3_Reps_42", "D5_M3_Series_42", "D5_M3_Peso_42");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z39, R.string.z39, R.string.musculo_12, ExerciseGifUrls.Z39, R.string.Desc_z39, "D5_M3_Notas_43", "D5_M3_Reps_43", "D5_M3_Series_43", "D5_M3_Peso_43");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z45, R.string.z45, R.string.musculo_12, ExerciseGifUrls.Z45, R.string.Desc_z45, "D5_M3_Notas_44", "D5_M3_Reps_44", "D5_M3_Series_44", "D5_M3_Peso_44");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z46, R.string.z46, R.string.musculo_12, ExerciseGifUrls.Z46, R.string.Desc_z46, "D5_M3_Notas_45", "D5_M3_Reps_45", "D5_M3_Series_45", "D5_M3_Peso_45");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z47, R.string.z47, R.string.musculo_12, ExerciseGifUrls.Z47, R.string.Desc_z47, "D5_M3_Notas_46", "D5_M3_Reps_46", "D5_M3_Series_46", "D5_M3_Peso_46");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z48, R.string.z48, R.string.musculo_12, ExerciseGifUrls.Z48, R.string.Desc_z48, "D5_M3_Notas_47", "D5_M3_Reps_47", "D5_M3_Series_47", "D5_M3_Peso_47");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z49, R.string.z49, R.string.musculo_12, ExerciseGifUrls.Z49, R.string.Desc_z49, "D5_M3_Notas_48", "D5_M3_Reps_48", "D5_M3_Series_48", "D5_M3_Peso_48");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z50, R.string.z50, R.string.musculo_12, ExerciseGifUrls.Z50, R.string.Desc_z50, "D5_M3_Notas_49", "D5_M3_Reps_49", "D5_M3_Series_49", "D5_M3_Peso_49");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z51, R.string.z51, R.string.musculo_12, ExerciseGifUrls.Z51, R.string.Desc_z51, "D5_M3_Notas_50", "D5_M3_Reps_50", "D5_M3_Series_50", "D5_M3_Peso_50");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z53, R.string.z53, R.string.musculo_12, ExerciseGifUrls.Z53, R.string.Desc_z53, "D5_M3_Notas_51", "D5_M3_Reps_51", "D5_M3_Series_51", "D5_M3_Peso_51");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z62, R.string.z62, R.string.musculo_12, ExerciseGifUrls.Z62, R.string.Desc_z62, "D5_M3_Notas_52", "D5_M3_Reps_52", "D5_M3_Series_52", "D5_M3_Peso_52");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z65, R.string.z65, R.string.musculo_12, ExerciseGifUrls.Z65, R.string.Desc_z65, "D5_M3_Notas_53", "D5_M3_Reps_53", "D5_M3_Series_53", "D5_M3_Peso_53");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z66, R.string.z66, R.string.musculo_12, ExerciseGifUrls.Z66, R.string.Desc_z66, "D5_M3_Notas_54", "D5_M3_Reps_54", "D5_M3_Series_54", "D5_M3_Peso_54");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z67, R.string.z67, R.string.musculo_12, ExerciseGifUrls.Z67, R.string.Desc_z67, "D5_M3_Notas_55", "D5_M3_Reps_55", "D5_M3_Series_55", "D5_M3_Peso_55");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z68, R.string.z68, R.string.musculo_12, ExerciseGifUrls.Z68, R.string.Desc_z68, "D5_M3_Notas_56", "D5_M3_Reps_56", "D5_M3_Series_56", "D5_M3_Peso_56");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z69, R.string.z69, R.string.musculo_12, ExerciseGifUrls.Z69, R.string.Desc_z69, "D5_M3_Notas_57", "D5_M3_Reps_57", "D5_M3_Series_57", "D5_M3_Peso_57");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z70, R.string.z70, R.string.musculo_12, ExerciseGifUrls.Z70, R.string.Desc_z70, "D5_M3_Notas_58", "D5_M3_Reps_58", "D5_M3_Series_58", "D5_M3_Peso_58");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z71, R.string.z71, R.string.musculo_12, ExerciseGifUrls.Z71, R.string.Desc_z71, "D5_M3_Notas_59", "D5_M3_Reps_59", "D5_M3_Series_59", "D5_M3_Peso_59");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z72, R.string.z72, R.string.musculo_12, ExerciseGifUrls.Z72, R.string.Desc_z72, "D5_M3_Notas_60", "D5_M3_Reps_60", "D5_M3_Series_60", "D5_M3_Peso_60");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z74, R.string.z74, R.string.musculo_12, ExerciseGifUrls.Z74, R.string.Desc_z74, "D5_M3_Notas_61", "D5_M3_Reps_61", "D5_M3_Series_61", "D5_M3_Peso_61");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z76, R.string.z76, R.string.musculo_12, ExerciseGifUrls.Z76, R.string.Desc_z76, "D5_M3_Notas_62", "D5_M3_Reps_62", "D5_M3_Series_62", "D5_M3_Peso_62");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z77, R.string.z77, R.string.musculo_12, ExerciseGifUrls.Z77, R.string.Desc_z77, "D5_M3_Notas_63", "D5_M3_Reps_63", "D5_M3_Series_63", "D5_M3_Peso_63");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z78, R.string.z78, R.string.musculo_12, ExerciseGifUrls.Z78, R.string.Desc_z78, "D5_M3_Notas_64", "D5_M3_Reps_64", "D5_M3_Series_64", "D5_M3_Peso_64");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z79, R.string.z79, R.string.musculo_12, ExerciseGifUrls.Z79, R.string.Desc_z79, "D5_M3_Notas_65", "D5_M3_Reps_65", "D5_M3_Series_65", "D5_M3_Peso_65");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z82, R.string.z82, R.string.musculo_12, ExerciseGifUrls.Z82, R.string.Desc_z82, "D5_M3_Notas_66", "D5_M3_Reps_66", "D5_M3_Series_66", "D5_M3_Peso_66");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z84, R.string.z84, R.string.musculo_12, ExerciseGifUrls.Z84, R.string.Desc_z84, "D5_M3_Notas_67", "D5_M3_Reps_67", "D5_M3_Series_67", "D5_M3_Peso_67");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z85, R.string.z85, R.string.musculo_12, ExerciseGifUrls.Z85, R.string.Desc_z85, "D5_M3_Notas_68", "D5_M3_Reps_68", "D5_M3_Series_68", "D5_M3_Peso_68");
        exercises.add(ejercicio);
        ejercicio = new WordGymItem(OpaqueTokens.Z87, R.string.z87, R.string.musculo_12, ExerciseGifUrls.Z87, R.string.Desc_z87, "D5_M3_Notas_69", "D5_M3_Reps_69", "D5_M3_Series_69", "D5_M3_Peso_69");
        exercises.add(ejercicio);
        // Last entry, at position 81. Any entry added after it must take the next unused key
        // suffix, or it will share stored values with an existing entry.
        ejercicio = new WordGymItem(OpaqueTokens.Z90, R.string.z90, R.string.musculo_12, ExerciseGifUrls.Z90, R.string.Desc_z90, "D5_M3_Notas_70", "D5_M3_Reps_70", "D5_M3_Series_70", "D5_M3_Peso_70");
        exercises.add(ejercicio);


    }

    /**
     * Builds the view and starts both ads. It then creates the list, the adapter and the
     * preferences that onItemClick relies on, and fills the list last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Inicializar el SDK de AdMob
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Carga el anuncio intersticial
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load runs asynchronously, and the result reaches the field only through the callback
        // below. Until then interstitialAd keeps its previous value, which is null on first
        // creation. The unit id comes from a string resource, not a literal.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Keeping this reference is what lets showInterstitialIfNeeded display the
                        // ad on a later click.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Resetting to null on failure makes later clicks skip the interstitial
                        // instead of showing an earlier ad.
                        interstitialAd = null;
                    }
                });

        // Logs the SDK version at debug level under the tag "MyActivity".
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Define a configuration to handle ad requests.
        RequestConfiguration config =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        // The configuration applies to ad requests made after this call, which includes the banner
        // request posted below.
        MobileAds.setRequestConfiguration(config);

        // Cargar banner
        adContainer = root.findViewById(R.id.ad_view_container);


        // Agregar la lógica de habilitar o deshabilitar el banner según el botón seleccionado
        if (isFlagSet(SubsActivity.FIRST_PLAN_KEY) || isFlagSet(SubsActivity.SECOND_PLAN_KEY) || isFlagSet(SubsActivity.THIRD_PLAN_KEY) || isFlagEnabled(SubsActivity.PURCHASE_KEY)) {
            // GONE removes the container from layout, so it also measures 0 px wide. In that case
            // createAdSize falls back to the screen width.
            adContainer.setVisibility(View.GONE);
        } else {
            // Mostrar el banner si ninguna compra está activa
            adContainer.setVisibility(View.VISIBLE);
        }

        // Carga el AdView cuando el contenedor ya tiene tamaño.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // This is the first point at which adView becomes non-null.
                loadBannerAd();
            }
        });


        // This must be assigned before any click. onItemClick calls wordPrefs.edit() with no null
        // check.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // A new list is made on every onCreateView, so a recreated view never keeps entries from
        // an earlier loadExercises call.
        exercises = new ArrayList<>();

        recyclerView = (RecyclerView) root.findViewById(R.id.reciclador);
        // The adapter is built around this list object, and loadExercises fills the list further
        // down.
        exerciseAdapter = new RoutineAdapter(getContext(), exercises);
        // This tells the RecyclerView that adapter content changes do not change its own size, so
        // it can skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        exerciseAdapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(exerciseAdapter);
        // Runs after setAdapter, and before the view is returned and laid out for the first time.
        loadExercises();
        return root;
    }

    /**
     * Releases the banner before the superclass teardown. If the posted runnable never ran, adView
     * is null and nothing is destroyed.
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
        // The banner is paused before super.onPause, the mirror of onResume, which resumes it
        // after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner only after super.onResume has run. Before the posted load runs,
        // adView is null and this does nothing.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * position must be a valid index into exercises, or get throws IndexOutOfBoundsException. The
     * positions the adapter sends come from that same list.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Each value below is copied out of the selected entry and written under a fixed key.
        WordGymItem ejercicioSeleccionado = exercises.get(position);

        // Obtener los datos necesarios del ejercicio seleccionado
        int idPart = ejercicioSeleccionado.getId();
        int idWord = ejercicioSeleccionado.getPartOfSpeech();
        String gifUrl = ejercicioSeleccionado.getGif();
        int descripcion = ejercicioSeleccionado.getText();
        String notas = ejercicioSeleccionado.getNote();
        String video = ejercicioSeleccionado.getVideo();
        String Repeticiones = ejercicioSeleccionado.getDescription();
        String Series = ejercicioSeleccionado.getPronunciation();
        String Peso = ejercicioSeleccionado.getExample();

        // Guardar los datos en las SharedPreferences
        prefsEditor = wordPrefs.edit();
        // Readers of "spWords" must use these exact key strings: word, pos, gif, texto, notas,
        // video, reps, series and peso. Each put replaces the value left by the previous click.
        prefsEditor.putInt("word", idPart);
        prefsEditor.putInt("pos", idWord);
        prefsEditor.putString("gif", gifUrl); //Gif
        prefsEditor.putInt("texto", descripcion); //Descripcion
        prefsEditor.putString("notas", notas); //Notas
        prefsEditor.putString("video", video); //Video
        prefsEditor.putString("reps", Repeticiones); //repeticiones
        prefsEditor.putString("series", Series); //series
        prefsEditor.putString("peso", Peso); //peso
        // commit writes synchronously, so the values are stored before startActivity below
        // launches the next screen.
        prefsEditor.commit();

        // Iniciar la actividad WordActivity
        startActivity(new Intent(getContext(), WordActivity.class));
        // Called after startActivity, so a loaded interstitial is requested on top of the launch.
        // When any flag is true, or no ad has loaded, the click only opens WordActivity.
        showInterstitialIfNeeded();

    }
}
