/*
 * Shows a one-column scrolling list of WordGymItem entries, each built from string resources, a
 * GIF URL and four string keys. When an entry is tapped, its fields are saved to the "spWords"
 * preferences file, WordActivity is started, and an interstitial ad may be shown. onCreateView
 * sets things up in this order: it starts the ads SDK and an asynchronous interstitial load, then
 * shows or hides the banner container based on four boolean purchase flags. It then posts the
 * banner load until the container can be measured, and finally wires the RecyclerView and fills
 * the list. The list object is handed to the adapter and then filled. The banner and interstitial
 * fields stay null until their asynchronous steps run, which is why every use checks them first.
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

import adapter.WordListAdapter1;

import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;

import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own click listener: onCreateView registers this fragment with the adapter, so taps
 * arrive in onItemClick with the adapter position of the tapped row.
 */
public class RoutineExerciseFragment extends Fragment implements WordListAdapter1.ItemClickListener {
    private RecyclerView recyclerView;
    /**
     * Points at the "spWords" file where onItemClick writes the tapped entry's fields; it is
     * assigned in onCreateView, so clicks must come after the view is created.
     */
    private SharedPreferences wordPrefs;
    /**
     * Replaced with a fresh editor on every click, so no pending edits carry over from one tap to
     * the next.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Created in onCreateView and passed to the adapter constructor before populateExercises
     * appends to it, so the adapter and onItemClick index into the same list object.
     */
    private List<WordGymItem> exercises;
    WordListAdapter1 adapter;
    /**
     * Stays null until the Runnable posted in onCreateView runs loadBannerAd, which builds a new
     * AdView each time it is called.
     */
    private AdView mAdView;
    /**
     * Written by the load callbacks in onCreateView: the loaded ad on success, null on failure.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private final String TAG = "MyActivity";
    /**
     * Found in onCreateView. Both the banner host and the width reference for getAdSize.
     */
    private FrameLayout adContainer;

    public RoutineExerciseFragment() {
        // Required empty public constructor
    }


    /**
     * Converts the banner container's width to density-independent pixels and asks the SDK for an
     * anchored adaptive banner size for the current orientation. Example: a container reporting
     * width 0 on a screen 1080 px wide with density 2.75 gives 1080 / 2.75 = 392.7, truncated to
     * 392 dp.
     */
    @SuppressWarnings("deprecation")
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        // Display.getMetrics is deprecated, which is what the annotation on this method
        // suppresses; it fills outMetrics in place.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is 0 before layout and also when the container has been set to GONE, as
        // onCreateView does for subscribers; both cases fall through to the screen width below.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so the requested width never exceeds the available space
        // by a fractional dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Opens the preferences file that holds the purchase flags; it is separate from "spWords",
     * where clicked entries are stored.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Método para cargar anuncios dentro del contenedor
    private void loadBannerAd() {
        // A new AdView is created on every call; clearing the container first keeps at most one
        // banner inside it.
        mAdView = new AdView(requireContext());// Aqui se crea la instancia dela vista del banner
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Agrega el adView al contenedor
        adContainer.removeAllViews();  // Elimina cualquier vista anterior
        adContainer.addView(mAdView);
        // Configura el tamaño del anuncio usando el contenedor como referencia
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // The size has to be set before loadAd, because an AdView without a size cannot be loaded;
        // getAdSize runs after addView but reads the container's width, not the banner's.
        mAdView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Checks the same four purchase flags as onCreateView. It shows the interstitial only when
     * none of them is set and the asynchronous load has already delivered an ad; otherwise it does
     * nothing.
     */
    private void showInterstitialAd() {
            // Verificar si alguna de las suscripciones está activa
            boolean isSubscriptionActive = hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) ||
                    hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) ||
                    hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey) ||
                    hasProductFlag(SubsActivity.productKey);
        if (!isSubscriptionActive) {
            // interstitialAd is written only by the load callbacks in onCreateView, so it stays null until
            // one of them runs.
            if (interstitialAd != null) {
                // Mostrar el anuncio intersticial si no hay suscripción activa
                interstitialAd.show(getActivity());

            }
        }
            // Si alguna suscripción está activa, no mostrar el anuncio

    }

    /**
     * Appends entries to exercises in display order, so the field must already hold a list; run
     * before onCreateView creates it, this would throw a NullPointerException. Every entry uses
     * R.string.musculo_12 as its third argument. In the first block, the four trailing keys carry
     * the entry's own number (est_08 uses the "_08" keys). In the second block, the keys are
     * numbered in sequence from 30 for z04 up to 70 for z90, so each entry gets distinct keys.
     */
    private void populateExercises() {
        WordGymItem entrada1=  new WordGymItem(OpaqueTokens.est01,
                R.string.est_01, R.string.musculo_12, ExerciseGifUrls.gifEst01Url,
                R.string.Desc_est_01,"D1_M3_Est_3_Notas_01","D1_M3_Est_3_Reps_01","D1_M3_Est_3_Series_01","D1_M3_Est_3_Peso_01");
        exercises.add(entrada1);
        WordGymItem entrada2=  new WordGymItem(OpaqueTokens.est02,
                R.string.est_02, R.string.musculo_12, ExerciseGifUrls.gifEst02Url,
                R.string.Desc_est_02,"D1_M3_Est_3_Notas_02","D1_M3_Est_3_Reps_02","D1_M3_Est_3_Series_02","D1_M3_Est_3_Peso_02");
        exercises.add(entrada2);
        WordGymItem entrada4=  new WordGymItem(OpaqueTokens.est08,
                R.string.est_08, R.string.musculo_12, ExerciseGifUrls.gifEst08Url,
                R.string.Desc_est_08,"D1_M3_Est_3_Notas_08","D1_M3_Est_3_Reps_08","D1_M3_Est_3_Series_08","D1_M3_Est_3_Peso_08");
        exercises.add(entrada4);
        WordGymItem entrada5=  new WordGymItem(OpaqueTokens.est09,
                R.string.est_09, R.string.musculo_12, ExerciseGifUrls.gifEst09Url,
                R.string.Desc_est_09,"D1_M3_Est_3_Notas_09","D1_M3_Est_3_Reps_09","D1_M3_Est_3_Series_09","D1_M3_Est_3_Peso_09");
        exercises.add(entrada5);
        WordGymItem entrada8=  new WordGymItem(OpaqueTokens.est12,
                R.string.est_12, R.string.musculo_12, ExerciseGifUrls.gifEst12Url,
                R.string.Desc_est_12,"D1_M3_Est_3_Notas_12","D1_M3_Est_3_Reps_12","D1_M3_Est_3_Series_12","D1_M3_Est_3_Peso_12");
        exercises.add(entrada8);
        WordGymItem entrada9=  new WordGymItem(OpaqueTokens.est13,
                R.string.est_13, R.string.musculo_12, ExerciseGifUrls.gifEst13Url,
                R.string.Desc_est_13,"D1_M3_Est_3_Notas_13","D1_M3_Est_3_Reps_13","D1_M3_Est_3_Series_13","D1_M3_Est_3_Peso_13");
        exercises.add(entrada9);
        WordGymItem entrada11=  new WordGymItem(OpaqueTokens.est15,
                R.string.est_15, R.string.musculo_12, ExerciseGifUrls.gifEst15Url,
                R.string.Desc_est_15,"D1_M3_Est_3_Notas_15","D1_M3_Est_3_Reps_15","D1_M3_Est_3_Series_15","D1_M3_Est_3_Peso_15");
        exercises.add(entrada11);
        WordGymItem entrada12=  new WordGymItem(OpaqueTokens.est16,
                R.string.est_16, R.string.musculo_12, ExerciseGifUrls.gifEst16Url,
                R.string.Desc_est_16,"D1_M3_Est_3_Notas_16","D1_M3_Est_3_Reps_16","D1_M3_Est_3_Series_16","D1_M3_Est_3_Peso_16");
        exercises.add(entrada12);
        WordGymItem entrada13=  new WordGymItem(OpaqueTokens.est17,
                R.string.est_17, R.string.musculo_12, ExerciseGifUrls.gifEst17Url,
                R.string.Desc_est_17,"D1_M3_Est_3_Notas_17","D1_M3_Est_3_Reps_17","D1_M3_Est_3_Series_17","D1_M3_Est_3_Peso_17");
        exercises.add(entrada13);
        WordGymItem entrada14=  new WordGymItem(OpaqueTokens.est18,
                R.string.est_18, R.string.musculo_12, ExerciseGifUrls.gifEst18Url,
                R.string.Desc_est_18,"D1_M3_Est_3_Notas_18","D1_M3_Est_3_Reps_18","D1_M3_Est_3_Series_18","D1_M3_Est_3_Peso_18");
        exercises.add(entrada14);
        WordGymItem entrada15=  new WordGymItem(OpaqueTokens.est19,
                R.string.est_19, R.string.musculo_12, ExerciseGifUrls.gifEst19Url,
                R.string.Desc_est_19,"D1_M3_Est_3_Notas_19","D1_M3_Est_3_Reps_19","D1_M3_Est_3_Series_19","D1_M3_Est_3_Peso_19");
        exercises.add(entrada15);
        WordGymItem entrada16=  new WordGymItem(OpaqueTokens.est20,
                R.string.est_20, R.string.musculo_12, ExerciseGifUrls.gifEst20Url,
                R.string.Desc_est_20,"D1_M3_Est_3_Notas_20","D1_M3_Est_3_Reps_20","D1_M3_Est_3_Series_20","D1_M3_Est_3_Peso_20");
        exercises.add(entrada16);
        WordGymItem entrada17=  new WordGymItem(OpaqueTokens.est21,
                R.string.est_21, R.string.musculo_12, ExerciseGifUrls.gifEst21Url,
                R.string.Desc_est_21,"D1_M3_Est_3_Notas_21","D1_M3_Est_3_Reps_21","D1_M3_Est_3_Series_21","D1_M3_Est_3_Peso_21");
        exercises.add(entrada17);
        WordGymItem entrada18=  new WordGymItem(OpaqueTokens.est22,
                R.string.est_22, R.string.musculo_12, ExerciseGifUrls.gifEst22Url,
                R.string.Desc_est_22,"D1_M3_Est_3_Notas_22","D1_M3_Est_3_Reps_22","D1_M3_Est_3_Series_22","D1_M3_Est_3_Peso_22");
        exercises.add(entrada18);
        WordGymItem entrada19=  new WordGymItem(OpaqueTokens.est23,
                R.string.est_23, R.string.musculo_12, ExerciseGifUrls.gifEst23Url,
                R.string.Desc_est_23,"D1_M3_Est_3_Notas_23","D1_M3_Est_3_Reps_23","D1_M3_Est_3_Series_23","D1_M3_Est_3_Peso_23");
        exercises.add(entrada19);
        WordGymItem entrada20=  new WordGymItem(OpaqueTokens.est24,
                R.string.est_24, R.string.musculo_12, ExerciseGifUrls.gifEst24Url,
                R.string.Desc_est_24,"D1_M3_Est_3_Notas_24","D1_M3_Est_3_Reps_24","D1_M3_Est_3_Series_24","D1_M3_Est_3_Peso_24");
        exercises.add(entrada20);
        WordGymItem entrada21=  new WordGymItem(OpaqueTokens.est25,
                R.string.est_25, R.string.musculo_12, ExerciseGifUrls.gifEst25Url,
                R.string.Desc_est_25,"D1_M3_Est_3_Notas_25","D1_M3_Est_3_Reps_25","D1_M3_Est_3_Series_25","D1_M3_Est_3_Peso_25");
        exercises.add(entrada21);
        WordGymItem entrada31=  new WordGymItem(OpaqueTokens.est41,
                R.string.est_41, R.string.musculo_12, ExerciseGifUrls.gifEst41Url,
                R.string.Desc_est_41,"D1_M3_Est_3_Notas_41","D1_M3_Est_3_Reps_41","D1_M3_Est_3_Series_41","D1_M3_Est_3_Peso_41");
        exercises.add(entrada31);
        WordGymItem entrada32=  new WordGymItem(OpaqueTokens.est42,
                R.string.est_42, R.string.musculo_12, ExerciseGifUrls.gifEst42Url,
                R.string.Desc_est_42,"D1_M3_Est_3_Notas_42","D1_M3_Est_3_Reps_42","D1_M3_Est_3_Series_42","D1_M3_Est_3_Peso_42");
        exercises.add(entrada32);
        WordGymItem entrada33=  new WordGymItem(OpaqueTokens.est43,
                R.string.est_43, R.string.musculo_12, ExerciseGifUrls.gifEst43Url,
                R.string.Desc_est_43,"D1_M3_Est_3_Notas_43","D1_M3_Est_3_Reps_43","D1_M3_Est_3_Series_43","D1_M3_Est_3_Peso_43");
        exercises.add(entrada33);
        WordGymItem entrada34=  new WordGymItem(OpaqueTokens.est44,
                R.string.est_44, R.string.musculo_12, ExerciseGifUrls.gifEst44Url,
                R.string.Desc_est_44,"D1_M3_Est_3_Notas_44","D1_M3_Est_3_Reps_44","D1_M3_Est_3_Series_44","D1_M3_Est_3_Peso_44");
        exercises.add(entrada34);
        WordGymItem entrada37=  new WordGymItem(OpaqueTokens.est47,
                R.string.est_47, R.string.musculo_12, ExerciseGifUrls.gifEst47Url,
                R.string.Desc_est_47,"D1_M3_Est_3_Notas_47","D1_M3_Est_3_Reps_47","D1_M3_Est_3_Series_47","D1_M3_Est_3_Peso_47");
        exercises.add(entrada37);
        WordGymItem entrada38=  new WordGymItem(OpaqueTokens.est48,
                R.string.est_48, R.string.musculo_12, ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48,"D1_M3_Est_3_Notas_48","D1_M3_Est_3_Reps_48","D1_M3_Est_3_Series_48","D1_M3_Est_3_Peso_48");
        exercises.add(entrada38);
        WordGymItem entrada39=  new WordGymItem(OpaqueTokens.est49,
                R.string.est_49, R.string.musculo_12, ExerciseGifUrls.gifEst49Url,
                R.string.Desc_est_49,"D1_M3_Est_3_Notas_49","D1_M3_Est_3_Reps_49","D1_M3_Est_3_Series_49","D1_M3_Est_3_Peso_49");
        exercises.add(entrada39);
        WordGymItem entrada42=  new WordGymItem(OpaqueTokens.est52,
                R.string.est_52, R.string.musculo_12, ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52,"D1_M3_Est_3_Notas_52","D1_M3_Est_3_Reps_52","D1_M3_Est_3_Series_52","D1_M3_Est_3_Peso_52");
        exercises.add(entrada42);
        WordGymItem entrada43=  new WordGymItem(OpaqueTokens.est53,
                R.string.est_53, R.string.musculo_12, ExerciseGifUrls.gifEst53Url,
                R.string.Desc_est_53,"D1_M3_Est_3_Notas_53","D1_M3_Est_3_Reps_53","D1_M3_Est_3_Series_53","D1_M3_Est_3_Peso_53");
        exercises.add(entrada43);
        WordGymItem entrada44=  new WordGymItem(OpaqueTokens.est54,
                R.string.est_54, R.string.musculo_12, ExerciseGifUrls.gifEst54Url,
                R.string.Desc_est_54,"D1_M3_Est_3_Notas_54","D1_M3_Est_3_Reps_54","D1_M3_Est_3_Series_54","D1_M3_Est_3_Peso_54");
        exercises.add(entrada44);
        WordGymItem entrada47=  new WordGymItem(OpaqueTokens.est58,
                R.string.est_58, R.string.musculo_12, ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,"D1_M3_Est_3_Notas_58","D1_M3_Est_3_Reps_58","D1_M3_Est_3_Series_58","D1_M3_Est_3_Peso_58");
        exercises.add(entrada47);
        WordGymItem entrada48=  new WordGymItem(OpaqueTokens.est59,
                R.string.est_59, R.string.musculo_12, ExerciseGifUrls.gifEst59Url,
                R.string.Desc_est_59,"D1_M3_Est_3_Notas_59","D1_M3_Est_3_Reps_59","D1_M3_Est_3_Series_59","D1_M3_Est_3_Peso_59");
        exercises.add(entrada48);
        WordGymItem entrada49=  new WordGymItem(OpaqueTokens.est60,
                R.string.est_60, R.string.musculo_12, ExerciseGifUrls.gifEst60Url,
                R.string.Desc_est_60,"D1_M3_Est_3_Notas_60","D1_M3_Est_3_Reps_60","D1_M3_Est_3_Series_60","D1_M3_Est_3_Peso_60");
        exercises.add(entrada49);
        WordGymItem entrada50=  new WordGymItem(OpaqueTokens.est61,
                R.string.est_61, R.string.musculo_12, ExerciseGifUrls.gifEst61Url,
                R.string.Desc_est_61,"D1_M3_Est_3_Notas_61","D1_M3_Est_3_Reps_61","D1_M3_Est_3_Series_61","D1_M3_Est_3_Peso_61");
        exercises.add(entrada50);
        WordGymItem entrada51=  new WordGymItem(OpaqueTokens.est62,
                R.string.est_62, R.string.musculo_12, ExerciseGifUrls.gifEst62Url,
                R.string.Desc_est_62,"D1_M3_Est_3_Notas_62","D1_M3_Est_3_Reps_62","D1_M3_Est_3_Series_62","D1_M3_Est_3_Peso_62");
        exercises.add(entrada51);
        WordGymItem entrada53=  new WordGymItem(OpaqueTokens.est64,
                R.string.est_64, R.string.musculo_12, ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,"D1_M3_Est_3_Notas_64","D1_M3_Est_3_Reps_64","D1_M3_Est_3_Series_64","D1_M3_Est_3_Peso_64");
        exercises.add(entrada53);
        WordGymItem entrada54=  new WordGymItem(OpaqueTokens.est65,
                R.string.est_65, R.string.musculo_12, ExerciseGifUrls.gifEst65Url,
                R.string.Desc_est_65,"D1_M3_Est_3_Notas_65","D1_M3_Est_3_Reps_65","D1_M3_Est_3_Series_65","D1_M3_Est_3_Peso_65");
        exercises.add(entrada54);
        WordGymItem entrada55=  new WordGymItem(OpaqueTokens.est66,
                R.string.est_66, R.string.musculo_12, ExerciseGifUrls.gifEst66Url,
                R.string.Desc_est_66,"D1_M3_Est_3_Notas_66","D1_M3_Est_3_Reps_66","D1_M3_Est_3_Series_66","D1_M3_Est_3_Peso_66");
        exercises.add(entrada55);
        WordGymItem entrada58=  new WordGymItem(OpaqueTokens.est69,
                R.string.est_69, R.string.musculo_12, ExerciseGifUrls.gifEst69Url,
                R.string.Desc_est_69,"D1_M3_Est_3_Notas_69","D1_M3_Est_3_Reps_69","D1_M3_Est_3_Series_69","D1_M3_Est_3_Peso_69");
        exercises.add(entrada58);
        WordGymItem entrada64=  new WordGymItem(OpaqueTokens.est75,
                R.string.est_75, R.string.musculo_12, ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75,"D1_M3_Est_3_Notas_75","D1_M3_Est_3_Reps_75","D1_M3_Est_3_Series_75","D1_M3_Est_3_Peso_75");
        exercises.add(entrada64);
        WordGymItem entrada65=  new WordGymItem(OpaqueTokens.est76,
                R.string.est_76, R.string.musculo_12, ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76,"D1_M3_Est_3_Notas_76","D1_M3_Est_3_Reps_76","D1_M3_Est_3_Series_76","D1_M3_Est_3_Peso_76");
        exercises.add(entrada65);
        WordGymItem entrada66=  new WordGymItem(OpaqueTokens.est77,
                R.string.est_77, R.string.musculo_12, ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77,"D1_M3_Est_3_Notas_77","D1_M3_Est_3_Reps_77","D1_M3_Est_3_Series_77","D1_M3_Est_3_Peso_77");
        exercises.add(entrada66);
        WordGymItem entrada67=  new WordGymItem(OpaqueTokens.est78,
                R.string.est_78, R.string.musculo_12, ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78,"D1_M3_Est_3_Notas_78","D1_M3_Est_3_Reps_78","D1_M3_Est_3_Series_78","D1_M3_Est_3_Peso_78");
        exercises.add(entrada67);
        WordGymItem entrada68=  new WordGymItem(OpaqueTokens.est79,
                R.string.est_79, R.string.musculo_12, ExerciseGifUrls.gifEst79Url,
                R.string.Desc_est_79,"D1_M3_Est_3_Notas_79","D1_M3_Est_3_Reps_79","D1_M3_Est_3_Series_79","D1_M3_Est_3_Peso_79");
        exercises.add(entrada68);
        // From here on, the tokens, names, GIFs and descriptions come from the z series, and the
        // keys switch to the "D1_M3_<field>_NN" form, starting at 30.
        WordGymItem entrada69d=  new WordGymItem(OpaqueTokens.z04,
                R.string.z04, R.string.musculo_12, ExerciseGifUrls.gifZ04Url,
                R.string.Desc_z04,"D1_M3_Notas_30","D1_M3_Reps_30","D1_M3_Series_30","D1_M3_Peso_30");
        exercises.add(entrada69d);

        WordGymItem entrada70e=  new WordGymItem(OpaqueTokens.z05,
                R.string.z05, R.string.musculo_12, ExerciseGifUrls.gifZ05Url,
                R.string.Desc_z05,"D1_M3_Notas_31","D1_M3_Reps_31","D1_M3_Series_31","D1_M3_Peso_31");
        exercises.add(entrada70e);
        WordGymItem entrada71f=  new WordGymItem(OpaqueTokens.z06,
                R.string.z06, R.string.musculo_12, ExerciseGifUrls.gifZ06Url,
                R.string.Desc_z06,"D1_M3_Notas_32","D1_M3_Reps_32","D1_M3_Series_32","D1_M3_Peso_32");
        exercises.add(entrada71f);
        WordGymItem entrada72h=  new WordGymItem(OpaqueTokens.z08,
                R.string.z08, R.string.musculo_12, ExerciseGifUrls.gifZ08Url,
                R.string.Desc_z08,"D1_M3_Notas_33","D1_M3_Reps_33","D1_M3_Series_33","D1_M3_Peso_33");
        exercises.add(entrada72h);
        WordGymItem entrada73i=  new WordGymItem(OpaqueTokens.z09,
                R.string.z09, R.string.musculo_12, ExerciseGifUrls.gifZ09Url,
                R.string.Desc_z09,"D1_M3_Notas_34","D1_M3_Reps_34","D1_M3_Series_34","D1_M3_Peso_34");
        exercises.add(entrada73i);
        WordGymItem entrada74j=  new WordGymItem(OpaqueTokens.z10,
                R.string.z10, R.string.musculo_12, ExerciseGifUrls.gifZ10Url,
                R.string.Desc_z10,"D1_M3_Notas_35","D1_M3_Reps_35","D1_M3_Series_35","D1_M3_Peso_35");
        exercises.add(entrada74j);
        WordGymItem entrada75l=  new WordGymItem(OpaqueTokens.z12,
                R.string.z12, R.string.musculo_12, ExerciseGifUrls.gifZ12Url,
                R.string.Desc_z12,"D1_M3_Notas_36","D1_M3_Reps_36","D1_M3_Series_36","D1_M3_Peso_36");
        exercises.add(entrada75l);
        WordGymItem entrada76m=  new WordGymItem(OpaqueTokens.z13,
                R.string.z13, R.string.musculo_12, ExerciseGifUrls.gifZ13Url,
                R.string.Desc_z13,"D1_M3_Notas_37","D1_M3_Reps_37","D1_M3_Series_37","D1_M3_Peso_37");
        exercises.add(entrada76m);
        WordGymItem entrada77n=  new WordGymItem(OpaqueTokens.z14,
                R.string.z14, R.string.musculo_12, ExerciseGifUrls.gifZ14Url,
                R.string.Desc_z14,"D1_M3_Notas_38","D1_M3_Reps_38","D1_M3_Series_38","D1_M3_Peso_38");
        exercises.add(entrada77n);
        WordGymItem entrada78o=  new WordGymItem(OpaqueTokens.z15,
                R.string.z15, R.string.musculo_12, ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15,"D1_M3_Notas_39","D1_M3_Reps_39","D1_M3_Series_39","D1_M3_Peso_39");
        exercises.add(entrada78o);
        WordGymItem entrada79p=  new WordGymItem(OpaqueTokens.z16,
                R.string.z16, R.string.musculo_12, ExerciseGifUrls.gifZ16Url,
                R.string.Desc_z16,"D1_M3_Notas_40","D1_M3_Reps_40","D1_M3_Series_40","D1_M3_Peso_40");
        exercises.add(entrada79p);
        WordGymItem entrada80t=  new WordGymItem(OpaqueTokens.z20,
                R.string.z20, R.string.musculo_12, ExerciseGifUrls.gifZ20Url,
                R.string.Desc_z20,"D1_M3_Notas_41","D1_M3_Reps_41","D1_M3_Series_41","D1_M3_Peso_41");
        exercises.add(entrada80t);
        WordGymItem entrada81z=  new WordGymItem(OpaqueTokens.z33,
                R.string.z33, R.string.musculo_12, ExerciseGifUrls.gifZ33Url,
                R.string.Desc_z33,"D1_M3_Notas_42","D1_M3_Reps_42","D1_M3_Series_42","D1_M3_Peso_42");
        exercises.add(entrada81z);
        WordGymItem entrada82d1=  new WordGymItem(OpaqueTokens.z39,
                R.string.z39, R.string.musculo_12, ExerciseGifUrls.gifZ39Url,
                R.string.Desc_z39,"D1_M3_Notas_43","D1_M3_Reps_43","D1_M3_Series_43","D1_M3_Peso_43");
        exercises.add(entrada82d1);
        WordGymItem entrada83j1=  new WordGymItem(OpaqueTokens.z45,
                R.string.z45, R.string.musculo_12, ExerciseGifUrls.gifZ45Url,
                R.string.Desc_z45,"D1_M3_Notas_44","D1_M3_Reps_44","D1_M3_Series_44","D1_M3_Peso_44");
        exercises.add(entrada83j1);
        WordGymItem entrada84k1=  new WordGymItem(OpaqueTokens.z46,
                R.string.z46, R.string.musculo_12, ExerciseGifUrls.gifZ46Url,
                R.string.Desc_z46,"D1_M3_Notas_45","D1_M3_Reps_45","D1_M3_Series_45","D1_M3_Peso_45");
        exercises.add(entrada84k1);
        WordGymItem entrada85l1=  new WordGymItem(OpaqueTokens.z47,
                R.string.z47, R.string.musculo_12, ExerciseGifUrls.gifZ47Url,
                R.string.Desc_z47,"D1_M3_Notas_46","D1_M3_Reps_46","D1_M3_Series_46","D1_M3_Peso_46");
        exercises.add(entrada85l1);
        WordGymItem entrada86m1=  new WordGymItem(OpaqueTokens.z48,
                R.string.z48, R.string.musculo_12, ExerciseGifUrls.gifZ48Url,
                R.string.Desc_z48,"D1_M3_Notas_47","D1_M3_Reps_47","D1_M3_Series_47","D1_M3_Peso_47");
        exercises.add(entrada86m1);
        WordGymItem entrada87n1=  new WordGymItem(OpaqueTokens.z49,
                R.string.z49, R.string.musculo_12, ExerciseGifUrls.gifZ49Url,
                R.string.Desc_z49,"D1_M3_Notas_48","D1_M3_Reps_48","D1_M3_Series_48","D1_M3_Peso_48");
        exercises.add(entrada87n1);
        WordGymItem entrada88o1=  new WordGymItem(OpaqueTokens.z50,
                R.string.z50, R.string.musculo_12, ExerciseGifUrls.gifZ50Url,
                R.string.Desc_z50,"D1_M3_Notas_49","D1_M3_Reps_49","D1_M3_Series_49","D1_M3_Peso_49");
        exercises.add(entrada88o1);
        WordGymItem entrada89p1=  new WordGymItem(OpaqueTokens.z51,
                R.string.z51, R.string.musculo_12, ExerciseGifUrls.gifZ51Url,
                R.string.Desc_z51,"D1_M3_Notas_50","D1_M3_Reps_50","D1_M3_Series_50","D1_M3_Peso_50");
        exercises.add(entrada89p1);
        WordGymItem entrada90r1=  new WordGymItem(OpaqueTokens.z53,
                R.string.z53, R.string.musculo_12, ExerciseGifUrls.gifZ53Url,
                R.string.Desc_z53,"D1_M3_Notas_51","D1_M3_Reps_51","D1_M3_Series_51","D1_M3_Peso_51");
        exercises.add(entrada90r1);
        WordGymItem entrada91z1=  new WordGymItem(OpaqueTokens.z62,
                R.string.z62, R.string.musculo_12, ExerciseGifUrls.gifZ62Url,
                R.string.Desc_z62,"D1_M3_Notas_52","D1_M3_Reps_52","D1_M3_Series_52","D1_M3_Peso_52");
        exercises.add(entrada91z1);
        WordGymItem entradaDia2c0=  new WordGymItem(OpaqueTokens.z65,
                R.string.z65, R.string.musculo_12, ExerciseGifUrls.gifZ65Url,
                R.string.Desc_z65,"D1_M3_Notas_53","D1_M3_Reps_53","D1_M3_Series_53","D1_M3_Peso_53");
        exercises.add(entradaDia2c0);
        WordGymItem entrada92d0=  new WordGymItem(OpaqueTokens.z66,
                R.string.z66, R.string.musculo_12, ExerciseGifUrls.gifZ66Url,
                R.string.Desc_z66,"D1_M3_Notas_54","D1_M3_Reps_54","D1_M3_Series_54","D1_M3_Peso_54");
        exercises.add(entrada92d0);
        WordGymItem entrada93e0=  new WordGymItem(OpaqueTokens.z67,
                R.string.z67, R.string.musculo_12, ExerciseGifUrls.gifZ67Url,
                R.string.Desc_z67,"D1_M3_Notas_55","D1_M3_Reps_55","D1_M3_Series_55","D1_M3_Peso_55");
        exercises.add(entrada93e0);
        WordGymItem entrada94f0=  new WordGymItem(OpaqueTokens.z68,
                R.string.z68, R.string.musculo_12, ExerciseGifUrls.gifZ68Url,
                R.string.Desc_z68,"D1_M3_Notas_56","D1_M3_Reps_56","D1_M3_Series_56","D1_M3_Peso_56");
        exercises.add(entrada94f0);
        WordGymItem entrada95g0=  new WordGymItem(OpaqueTokens.z69,
                R.string.z69, R.string.musculo_12, ExerciseGifUrls.gifZ69Url,
                R.string.Desc_z69,"D1_M3_Notas_57","D1_M3_Reps_57","D1_M3_Series_57","D1_M3_Peso_57");
        exercises.add(entrada95g0);
        WordGymItem entrada96h0=  new WordGymItem(OpaqueTokens.z70,
                R.string.z70, R.string.musculo_12, ExerciseGifUrls.gifZ70Url,
                R.string.Desc_z70,"D1_M3_Notas_58","D1_M3_Reps_58","D1_M3_Series_58","D1_M3_Peso_58");
        exercises.add(entrada96h0);
        WordGymItem entrada97i0=  new WordGymItem(OpaqueTokens.z71,
                R.string.z71, R.string.musculo_12, ExerciseGifUrls.gifZ71Url,
                R.string.Desc_z71,"D1_M3_Notas_59","D1_M3_Reps_59","D1_M3_Series_59","D1_M3_Peso_59");
        exercises.add(entrada97i0);
        WordGymItem entrada98j0=  new WordGymItem(OpaqueTokens.z72,
                R.string.z72, R.string.musculo_12, ExerciseGifUrls.gifZ72Url,
                R.string.Desc_z72,"D1_M3_Notas_60","D1_M3_Reps_60","D1_M3_Series_60","D1_M3_Peso_60");
        exercises.add(entrada98j0);
        WordGymItem entrada99l0=  new WordGymItem(OpaqueTokens.z74,
                R.string.z74, R.string.musculo_12, ExerciseGifUrls.gifZ74Url,
                R.string.Desc_z74,"D1_M3_Notas_61","D1_M3_Reps_61","D1_M3_Series_61","D1_M3_Peso_61");
        exercises.add(entrada99l0);
        WordGymItem entrada100n0=  new WordGymItem(OpaqueTokens.z76,
                R.string.z76, R.string.musculo_12, ExerciseGifUrls.gifZ76Url,
                R.string.Desc_z76,"D1_M3_Notas_62","D1_M3_Reps_62","D1_M3_Series_62","D1_M3_Peso_62");
        exercises.add(entrada100n0);
        WordGymItem entrada101o0=  new WordGymItem(OpaqueTokens.z77,
                R.string.z77, R.string.musculo_12, ExerciseGifUrls.gifZ77Url,
                R.string.Desc_z77,"D1_M3_Notas_63","D1_M3_Reps_63","D1_M3_Series_63","D1_M3_Peso_63");
        exercises.add(entrada101o0);
        WordGymItem entrada102p0=  new WordGymItem(OpaqueTokens.z78,
                R.string.z78, R.string.musculo_12, ExerciseGifUrls.gifZ78Url,
                R.string.Desc_z78,"D1_M3_Notas_64","D1_M3_Reps_64","D1_M3_Series_64","D1_M3_Peso_64");
        exercises.add(entrada102p0);
        WordGymItem entrada103q0=  new WordGymItem(OpaqueTokens.z79,
                R.string.z79, R.string.musculo_12, ExerciseGifUrls.gifZ79Url,
                R.string.Desc_z79,"D1_M3_Notas_65","D1_M3_Reps_65","D1_M3_Series_65","D1_M3_Peso_65");
        exercises.add(entrada103q0);
        WordGymItem entrada104t0=  new WordGymItem(OpaqueTokens.z82,
                R.string.z82, R.string.musculo_12, ExerciseGifUrls.gifZ82Url,
                R.string.Desc_z82,"D1_M3_Notas_66","D1_M3_Reps_66","D1_M3_Series_66","D1_M3_Peso_66");
        exercises.add(entrada104t0);
        WordGymItem entrada105t0=  new WordGymItem(OpaqueTokens.z84,
                R.string.z84, R.string.musculo_12, ExerciseGifUrls.gifZ84Url,
                R.string.Desc_z84,"D1_M3_Notas_67","D1_M3_Reps_67","D1_M3_Series_67","D1_M3_Peso_67");
        exercises.add(entrada105t0);
        WordGymItem entrada106w0=  new WordGymItem(OpaqueTokens.z85,
                R.string.z85, R.string.musculo_12, ExerciseGifUrls.gifZ85Url,
                R.string.Desc_z85,"D1_M3_Notas_68","D1_M3_Reps_68","D1_M3_Series_68","D1_M3_Peso_68");
        exercises.add(entrada106w0);
        WordGymItem entrada107y0=  new WordGymItem(OpaqueTokens.z87,
                R.string.z87, R.string.musculo_12, ExerciseGifUrls.gifZ87Url,
                R.string.Desc_z87,"D1_M3_Notas_69","D1_M3_Reps_69","D1_M3_Series_69","D1_M3_Peso_69");
        exercises.add(entrada107y0);
        WordGymItem entrada108b0=  new WordGymItem(OpaqueTokens.z90,
                R.string.z90, R.string.musculo_12, ExerciseGifUrls.gifZ90Url,
                R.string.Desc_z90,"D1_M3_Notas_70","D1_M3_Reps_70","D1_M3_Series_70","D1_M3_Peso_70");
        exercises.add(entrada108b0);
    }

    /**
     * Runs the setup in order: ad SDK start, interstitial load, purchase check and banner
     * container visibility, deferred banner load, list and adapter wiring, then list filling. The
     * adapter must be given the exercises list before populateExercises runs, and wordPrefs must
     * be set before any click can reach onItemClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        // Starts the Mobile Ads SDK with an empty completion callback, so nothing here waits for
        // initialization to finish.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Starts an asynchronous load; onCreateView continues immediately, and the interstitialAd
        // field changes only when one of these callbacks fires later.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),adRequest,new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Clearing the field on failure keeps showInterstitialAd from showing
                        // anything when no ad is available.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd=ad;
                    }
                });

        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The request configuration is global to the SDK, so it affects ad requests from the whole
        // process, not just this fragment.
        MobileAds.setRequestConfiguration(new com.google.android.gms.ads.RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build());

        // Referencia el FrameLayout del contenedor de anuncios
        adContainer = view.findViewById(R.id.ad_view_container);

        // Verificar si hay suscripción activa para mostrar u ocultar el contenedor
        boolean isSubscriptionActive = hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) ||
                hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) ||
                hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey) ||
                hasProductFlag(SubsActivity.productKey);


        // Only the container's visibility depends on the purchase check; the posted banner load
        // below is queued in both branches.
        if (isSubscriptionActive) {
            // Si hay suscripción activa, el contenedor es invisible
            adContainer.setVisibility(View.GONE);
        } else {
            // Si no hay suscripción activa, se muestra el contenedor
            adContainer.setVisibility(View.VISIBLE);
        }

        // Cargar el banner dentro del FrameLayout
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exercises = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        adapter = new WordListAdapter1(getContext(), exercises);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // it can skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(this);//esta sentencia es para escuchar el evento

        // Set the default ItemAnimator
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // A span count of 1 lays the grid out as a single column, one entry per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Runs last, after the adapter holds the list, and before the view is returned and laid
        // out.
        populateExercises();// Populate exercises
        return view;
    }

    /**
     * Releases the banner's resources. mAdView can still be null if the fragment is destroyed
     * before the posted Runnable has run loadBannerAd, hence the guard.
     */
    @Override
    public void onDestroy() {
        // The banner is touched before super.onDestroy() runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Same null guard as onDestroy, for the same reason; the banner is touched before super.onPause().
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Unlike onDestroy and onPause, super.onResume() runs first and the banner is touched afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    /**
     * Reads the entry at the adapter position and copies all nine of its fields into "spWords"
     * under fixed keys. It then starts WordActivity and finally offers the interstitial. A
     * position outside the list's range makes exercises.get throw an IndexOutOfBoundsException.
     */
    @Override
    public void onItemClick(View view, int position) {
        WordGymItem entrada = exercises.get(position);
        int word = entrada.getWord();
        int pos=entrada.getPos();
        String gif=entrada.getGif();
        int texto=entrada.getTexto();
        String notas=entrada.getNotas();
        String video=entrada.getVideo();
        String reps=entrada.getReps();
        String series=entrada.getSeries();
        String peso=entrada.getPeso();
       // Each key is overwritten on every tap, so "spWords" holds only the most recently tapped
       // entry.
       prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word",word);
        prefsEditor.putInt("pos",pos);
        prefsEditor.putString("gif",gif);
        prefsEditor.putInt("texto",texto);
        prefsEditor.putString("notas",notas);
        prefsEditor.putString("video",video);
        prefsEditor.putString("reps",reps);
        prefsEditor.putString("series",series);
        prefsEditor.putString("peso",peso);
        // commit writes synchronously and returns only after the values are stored, so they are in
        // place before WordActivity is started on the next line; apply would write in the
        // background.
        prefsEditor.commit();
        startActivity(new Intent(getContext(), WordActivity.class));
        // The interstitial is requested after startActivity, so the new activity is launched
        // first, whether or not an ad is shown.
        showInterstitialAd();
    }

    /**
     * Returns false when the key is absent. A device that has never stored a flag therefore counts
     * as having no purchase and sees ads.
     */
    public boolean hasProductFlag(String flagToCheck) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(flagToCheck, false);
    }
    /**
     * Has the same lookup as hasProductFlag, against the same preferences file; only the keys
     * passed in differ.
     */
    public boolean hasSubscriptionFlag(String flagToCheck) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(flagToCheck, false); // Devuelve false si no se encuentra la clave
    }
}
