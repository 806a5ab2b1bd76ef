/*
 * Shows a single-column list of 28 stretching exercises, with a bottom banner ad and an
 * interstitial ad. onCreateView sets up the ads, binds a RoutineAdapter to exerciseList and fills
 * the list. When an item is tapped, its fields are written to the "spWords" preferences,
 * WordActivity is started, and the interstitial may be shown. Whether ads appear depends on four
 * boolean keys in a second preferences file. The container's visibility and showInterstitialAd use
 * the same test, inverted: if any key is true, the container is hidden and no interstitial is
 * shown.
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

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.RoutineAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ExerciseFragment extends Fragment implements RoutineAdapter.OnItemClickListener {

    /**
     * Package-private; the item-click listener is registered on it in onCreateView.
     */
    RoutineAdapter adapter;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Null until the load callback delivers an ad, and reset to null if loading fails;
     * showInterstitialAd checks for null before showing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Backing list for the adapter; an item's index here is the position passed to onItemClick.
     */
    private List<WordGymItem> exerciseList;
    private SharedPreferences wordPrefs;
    /**
     * Replaced with a fresh editor on every click rather than reused across clicks.
     */
    private SharedPreferences.Editor wordPrefsEditor;
    private RecyclerView recyclerView;

    /**
     * Builds an anchored adaptive banner size whose width, in dp, comes from the container's pixel
     * width and the screen density.
     */
    private AdSize getAdSize() {
        // Determina el ancho máximo disponible de la pantalla
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float density = displayMetrics.density;
        // The width is 0 if the container has not been laid out, or if it is GONE.
        float adWidthPixels = adContainer.getWidth();

        // Si el contenedor de anuncios no se ha renderizado aún, usa el ancho de la pantalla completa
        if (adWidthPixels == 0) {
            // Example: container width 0 on a 1080 px screen with density 2.625 gives 1080 / 2.625
            // = 411.43.
            adWidthPixels = displayMetrics.widthPixels;
        }

        // The cast truncates, so 411.43 becomes 411 dp; a 720 px container at density 2.0 gives
        // 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Every call looks up the same preferences file by name; hasFlag and hasOption both read their
     * keys from it.
     */
    private SharedPreferences getSubsPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Must run after adContainer is assigned, since it both fills the container and sizes the ad
     * from it.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        // Usa tu ID de unidad de banner real
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Removing earlier children keeps a repeated call from stacking a second banner in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set after the view is added and before loadAd, since the banner needs a size
        // before a request.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if none of the four keys is true and an ad has already loaded;
     * otherwise it does nothing.
     */
    private void showInterstitialAd() {
        if (!hasOption(SubsActivity.firstOptionKey) &&
                !hasOption(SubsActivity.secondOptionKey) &&
                !hasOption(SubsActivity.thirdOptionKey) &&
                !hasFlag(SubsActivity.extraFlagKey)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Adds 28 items in a fixed order, so list positions run from 0 to 27 in the order of these
     * calls.
     */
    private void loadExercises() {
        // Each item combines a token, string resource ids for the name, muscle group and
        // description, a GIF URL, and four preference key strings.
        WordGymItem word = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04, R.string.musculo_1, ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04, "D5_M1_Est_1_Notas_04", "D5_M1_Est_1_Reps_04", "D5_M1_Est_1_Series_04", "D5_M1_Est_1_Peso_04");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05, R.string.musculo_1, ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05, "D5_M1_Est_1_Notas_05", "D5_M1_Est_1_Reps_05", "D5_M1_Est_1_Series_05", "D5_M1_Est_1_Peso_05");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_1, ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30, "D5_M1_Est_1_Notas_30", "D5_M1_Est_1_Reps_30", "D5_M1_Est_1_Series_30", "D5_M1_Est_1_Peso_30");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_1, ExerciseGifUrls.gifEst39Url,
                R.string.Desc_est_39, "D5_M1_Est_1_Notas_39", "D5_M1_Est_1_Reps_39", "D5_M1_Est_1_Series_39", "D5_M1_Est_1_Peso_39");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_1, ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40, "D5_M1_Est_1_Notas_40", "D5_M1_Est_1_Reps_40", "D5_M1_Est_1_Series_40", "D5_M1_Est_1_Peso_40");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenEst50, R.string.est_50, R.string.musculo_1, ExerciseGifUrls.gifEst50Url,
                R.string.Desc_est_50, "D5_M1_Est_1_Notas_50", "D5_M1_Est_1_Reps_50", "D5_M1_Est_1_Series_50", "D5_M1_Est_1_Peso_50");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenEst51, R.string.est_51, R.string.musculo_1, ExerciseGifUrls.gifEst51Url,
                R.string.Desc_est_51, "D5_M1_Est_1_Notas_51", "D5_M1_Est_1_Reps_51", "D5_M1_Est_1_Series_51", "D5_M1_Est_1_Peso_51");
        exerciseList.add(word);

        // From here on, the four key strings use a different naming pattern, numbered from 25
        // upward.
        word = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_1, ExerciseGifUrls.gifZ11Url,
                R.string.Desc_z11, "D5_M1_Notas_25", "D5_M1_Reps_25", "D5_M1_Series_25", "D5_M1_Peso_25");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_1, ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15, "D5_M1_Notas_26", "D5_M1_Reps_26", "D5_M1_Series_26", "D5_M1_Peso_26");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ17, R.string.z17, R.string.musculo_1, ExerciseGifUrls.gifZ17Url,
                R.string.Desc_z17, "D5_M1_Notas_27", "D5_M1_Reps_27", "D5_M1_Series_27", "D5_M1_Peso_27");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_1, ExerciseGifUrls.gifZ18Url,
                R.string.Desc_z18, "D5_M1_Notas_28", "D5_M1_Reps_28", "D5_M1_Series_28", "D5_M1_Peso_28");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ21, R.string.z21, R.string.musculo_1, ExerciseGifUrls.gifZ21Url,
                R.string.Desc_z21, "D5_M1_Notas_29", "D5_M1_Reps_29", "D5_M1_Series_29", "D5_M1_Peso_29");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_1, ExerciseGifUrls.gifZ23Url,
                R.string.Desc_z23, "D5_M1_Notas_30", "D5_M1_Reps_30", "D5_M1_Series_30", "D5_M1_Peso_30");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_1, ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34, "D5_M1_Notas_31", "D5_M1_Reps_31", "D5_M1_Series_31", "D5_M1_Peso_31");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_1, ExerciseGifUrls.gifZ37Url,
                R.string.Desc_z37, "D5_M1_Notas_32", "D5_M1_Reps_32", "D5_M1_Series_32", "D5_M1_Peso_32");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_1, ExerciseGifUrls.gifZ40Url,
                R.string.Desc_z40, "D5_M1_Notas_33", "D5_M1_Reps_33", "D5_M1_Series_33", "D5_M1_Peso_33");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_1, ExerciseGifUrls.gifZ50Url,
                R.string.Desc_z50, "D5_M1_Notas_34", "D5_M1_Reps_34", "D5_M1_Series_34", "D5_M1_Peso_34");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_1, ExerciseGifUrls.gifZ55Url,
                R.string.Desc_z55, "D5_M1_Notas_35", "D5_M1_Reps_35", "D5_M1_Series_35", "D5_M1_Peso_35");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_1, ExerciseGifUrls.gifZ56Url,
                R.string.Desc_z56, "D5_M1_Notas_36", "D5_M1_Reps_36", "D5_M1_Series_36", "D5_M1_Peso_36");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_1, ExerciseGifUrls.gifZ59Url,
                R.string.Desc_z59, "D5_M1_Notas_37", "D5_M1_Reps_37", "D5_M1_Series_37", "D5_M1_Peso_37");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_1, ExerciseGifUrls.gifZ75Url,
                R.string.Desc_z75, "D5_M1_Notas_38", "D5_M1_Reps_38", "D5_M1_Series_38", "D5_M1_Peso_38");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_1, ExerciseGifUrls.gifZ80Url,
                R.string.Desc_z80, "D5_M1_Notas_39", "D5_M1_Reps_39", "D5_M1_Series_39", "D5_M1_Peso_39");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ81, R.string.z81, R.string.musculo_1, ExerciseGifUrls.gifZ81Url,
                R.string.Desc_z81, "D5_M1_Notas_40", "D5_M1_Reps_40", "D5_M1_Series_40", "D5_M1_Peso_40");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87, R.string.musculo_1, ExerciseGifUrls.gifZ87Url,
                R.string.Desc_z87, "D5_M1_Notas_41", "D5_M1_Reps_41", "D5_M1_Series_41", "D5_M1_Peso_41");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_1, ExerciseGifUrls.gifZ88Url,
                R.string.Desc_z88, "D5_M1_Notas_42", "D5_M1_Reps_42", "D5_M1_Series_42", "D5_M1_Peso_42");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_1, ExerciseGifUrls.gifZ89Url,
                R.string.Desc_z89, "D5_M1_Notas_43", "D5_M1_Reps_43", "D5_M1_Series_43", "D5_M1_Peso_43");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_1, ExerciseGifUrls.gifZ91Url,
                R.string.Desc_z91, "D5_M1_Notas_44", "D5_M1_Reps_44", "D5_M1_Series_44", "D5_M1_Peso_44");
        exerciseList.add(word);

        word = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_1, ExerciseGifUrls.gifZ105Url,
                R.string.Desc_z105, "D5_M1_Notas_45", "D5_M1_Reps_45", "D5_M1_Series_45", "D5_M1_Peso_46");
        exerciseList.add(word);

    }

    /**
     * Order matters: adContainer must be found before the posted banner load runs, and the adapter
     * must exist before loadExercises fills the list it was given.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState)  {
        View root = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        MobileAds.initialize(getContext(),
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

                    }
                });

        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; a callback fills interstitialAd later, so a tap made before it
        // arrives shows no interstitial.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field, so the outer instance is named
                        // explicitly to store the loaded ad.
                        ExerciseFragment.this.interstitialAd = interstitialAd;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                // Puedes añadir acciones si lo deseas
            }
        });

// Configurar dispositivos de prueba
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")) // Usa los IDs de prueba si lo necesitas
                .build();

        // Sets the configuration for the whole SDK, covering requests made after this call,
        // including the banner request posted below.
        MobileAds.setRequestConfiguration(requestConfiguration);
        adContainer = root.findViewById(R.id.ad_view_container);

        // A missing key reads as false, so a user with no stored keys sees the banner container.
        if (hasOption(SubsActivity.firstOptionKey) ||
                hasOption(SubsActivity.secondOptionKey) ||
                hasOption(SubsActivity.thirdOptionKey) ||
                hasFlag(SubsActivity.extraFlagKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers the banner load until after the view is attached and laid out, so
        // getAdSize can usually read a real container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exerciseList = new ArrayList<>();
        recyclerView = root.findViewById(R.id.reciclador);
        adapter = new RoutineAdapter(getContext(), exerciseList);
        // Tells RecyclerView that the content does not change its own size, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        loadExercises();
        return root;
    }

    @Override
    public void onDestroy() {
        // adView stays null if the posted banner load never ran, so each lifecycle hook checks for
        // null first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call and resumed after it, so it is inactive
        // while the fragment is not in the foreground.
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
     * Copies the tapped item's fields into "spWords" under fixed keys, then opens WordActivity,
     * which is outside this class.
     */
    @Override
    public void onItemClick(View view, int position) {
        // save the selected exercise
        WordGymItem word = exerciseList.get(position);
        int wordId = word.getId();
        int wordPos = word.getPartOfSpeech();
        String gif = word.getGif();
        int wordText = word.getText();
        String wordNotas = word.getNote();
        String wordVideo = word.getVideo();
        String wordReps = word.getDescription();
        String wordSeries = word.getPronunciation();
        String wordPeso = word.getExample();

        // Each tap overwrites the same nine keys, so only the most recent selection is stored.
        wordPrefsEditor = wordPrefs.edit();
        wordPrefsEditor.putInt("word", wordId);
        wordPrefsEditor.putInt("pos", wordPos);
        wordPrefsEditor.putString("gif", gif);
        wordPrefsEditor.putInt("texto", wordText);
        wordPrefsEditor.putString("notas", wordNotas);
        wordPrefsEditor.putString("video", wordVideo);
        wordPrefsEditor.putString("reps", wordReps);
        wordPrefsEditor.putString("series", wordSeries);
        wordPrefsEditor.putString("peso", wordPeso);

        // commit() writes synchronously, so the values are stored before startActivity is called.
        wordPrefsEditor.commit();
        // open the new activity
        startActivity(new Intent(getContext(), WordActivity.class));
        // The interstitial is requested after the activity launch, so it appears over WordActivity
        // if it shows at all.
        showInterstitialAd();
    }

    /**
     * Returns false when the key is absent; it reads the key exactly as hasOption does.
     */
    public boolean hasFlag(String flag) {
        SharedPreferences prefs = getSubsPrefs();
        return prefs.getBoolean(flag, false);
    }

    public boolean hasOption(String optionFlag) {
        SharedPreferences prefs = getSubsPrefs();
        return prefs.getBoolean(optionFlag, false);
    }
}
