/*
 * Builds a fixed list of exercise items, shows them in a one-column RecyclerView, and opens
 * WordActivity when one is tapped. Before opening it, the tapped item's fields are written into
 * the "spWords" preferences. Ads depend on four boolean flags read from the "MyPrf2023_1"
 * preferences: if any flag is true the banner container is hidden and no interstitial is shown
 * after a tap. Otherwise the banner is visible and the interstitial loaded in onCreateView is
 * shown. The banner is created only after the container has been laid out, and it then follows the
 * fragment's pause, resume and destroy callbacks.
 */
package app.routine;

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

import adapter.FavouriteWordsAdapter4;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The adapter calls back into onItemClick with the tapped row's position, which is also an index
 * into the exercises list.
 */
public class RoutineExercisesFragment extends Fragment implements FavouriteWordsAdapter4.OnItemClickListener {

    /**
     * Stays null until the runnable posted in onCreateView runs loadBannerAd, which is why every
     * lifecycle method checks it before use.
     */
    private AdView adView;
    /**
     * Holds the banner; its visibility is decided once in onCreateView from the subscription and
     * purchase flags.
     */
    private FrameLayout adContainer;

    /**
     * Set asynchronously by the load callback and reset to null if loading fails, so a tap that
     * comes before a successful load shows no interstitial.
     */
    private InterstitialAd interstitialAd;

    /**
     * Preference file that passes the selected item to the next screen; onItemClick overwrites the
     * same nine keys on every tap, so only the most recent selection is kept.
     */
    private SharedPreferences wordsPrefs;
    private SharedPreferences.Editor wordsEditor;
    private RecyclerView exercisesRecycler;
    FavouriteWordsAdapter4 exercisesAdapter;
    /**
     * The same list instance is given to the adapter, so items appended by loadExercises show up
     * without a separate hand-off.
     */
    private List<WordGymItem> exercises;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs asynchronously; the callback stores the ad in the field, and onItemClick
        // reads it later.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // This configuration is set before the banner request, which is built later inside the
        // posted runnable.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        adContainer = view.findViewById(R.id.ad_view_container);

        // The four flags are OR-ed, so any single true flag hides the banner; a missing key counts
        // as false. Only visibility changes here, because the posted runnable below loads the
        // banner in both branches.
        if (isSubscribed(SubsActivity.SUBS_KEY_FIRST)||isSubscribed(SubsActivity.SUBS_KEY_SECOND)||isSubscribed(SubsActivity.SUBS_KEY_THIRD)||isPurchased(SubsActivity.PURCHASE_KEY)) {
            // Set ad visibility to GONE
            adContainer.setVisibility(View.GONE);
        }else{
            // Set ad visibility to VISIBLE
            adContainer.setVisibility(View.VISIBLE);
        }

        // Post a runnable to obtain the width and height after the view is laid out
        adContainer.post(new Runnable() {
            // Posting the work defers it until after the container's layout pass, so createAdSize
            // can normally read a real width instead of zero.
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        wordsPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exercises = new ArrayList<>();

        exercisesRecycler = view.findViewById(R.id.reciclador);
        // The adapter gets the list while it is still empty; loadExercises fills it before
        // onCreateView returns, so the first layout already sees every item without a notify call.
        exercisesAdapter = new FavouriteWordsAdapter4(getContext(), exercises);

        // Lets RecyclerView skip re-measuring itself when adapter content changes; the list is
        // filled once and never changes afterwards.
        exercisesRecycler.setHasFixedSize(true);

        exercisesAdapter.setOnItemClickListener(this);
        exercisesRecycler.setItemAnimator(new DefaultItemAnimator());

        // A grid with a span count of 1 lays the items out as a single vertical column.
        RecyclerView.LayoutManager LayoutManager = new GridLayoutManager(getContext(), 1);
        exercisesRecycler.setLayoutManager(LayoutManager);

        // Item clicks reach this fragment only because the listener was registered on the adapter
        // before it was attached here.
        exercisesRecycler.setAdapter(exercisesAdapter);
        // Must run after the adapter is created, because it appends to the list that adapter
        // already holds.
        loadExercises();
        return view;
    }

    /**
     * Builds a fresh AdView for every call; removeAllViews first keeps a repeated call from
     * stacking several banners inside the container.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Calculate the ad size based on the current screen width.
        AdSize adSize = createAdSize();

        // Set the ad size for the ad view.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the ad.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container's pixel width into density-independent units for an adaptive banner.
     * Example: a 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392.7, truncated by
     * the int cast to 392.
     */
    private AdSize createAdSize() {
        // The display metrics supply both the density used for the conversion and the full screen
        // width used as a fallback.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // The returned height is chosen by the SDK for the given width in the current orientation,
        // so rotating the device calls for a new size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    @Override
    public void onDestroy() {
        // The banner exists only if the posted runnable ran, which may not happen when the view is
        // torn down first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing the banner while the fragment is not in the foreground is forwarded before the
        // superclass call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mirror of onPause: the superclass resumes first, then the banner resumes if it was
        // created.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position must be a valid index into exercises; a position outside the list throws
        // IndexOutOfBoundsException.
        WordGymItem item = exercises.get(position);
        // Obtener los valores del objeto WordGymItem
        int word = item.getWord();
        int pos = item.getPos();
        String gif = item.getGif();
        int texto = item.getTexto();
        String notas = item.getNotas();
        String video = item.getVideo();
        String reps = item.getReps();
        String series = item.getSeries();
        String peso = item.getPeso();

// Guardar los valores en SharedPreferences utilizando putInt() y putString()
        wordsEditor = wordsPrefs.edit();
        // Every field of the item is stored under a fixed key, with int values for resource ids
        // and the position and string values for the rest, so all nine keys are replaced on each
        // tap.
        wordsEditor.putInt("word", word);
        wordsEditor.putInt("pos", pos);
        wordsEditor.putString("gif", gif);
        wordsEditor.putInt("texto", texto);
        wordsEditor.putString("notas", notas);
        wordsEditor.putString("video", video);
        wordsEditor.putString("reps", reps);
        wordsEditor.putString("series", series);
        wordsEditor.putString("peso", peso);


        // commit writes synchronously and returns only after the write finishes, so the values are
        // stored before WordActivity is started on the next line.
        wordsEditor.commit();

        Intent wordActivity = new Intent(getContext(), WordActivity.class);
        startActivity(wordActivity);
        // This test is the exact negation of the banner test in onCreateView, so the interstitial
        // appears only when all four flags are false and an ad has finished loading.
        if (!isSubscribed(SubsActivity.SUBS_KEY_FIRST) && !isSubscribed(SubsActivity.SUBS_KEY_SECOND) && !isSubscribed(SubsActivity.SUBS_KEY_THIRD) && !isPurchased(SubsActivity.PURCHASE_KEY)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }

    }

    /**
     * Appends 34 items in a fixed order, and that order is the display order and the index space
     * for onItemClick. The list is not cleared here, so each call adds to what is already in it;
     * onCreateView creates a new list before calling it.
     */
    private void loadExercises() {
        int wordNumber = R.string.est_10;
        // This second resource id is set once and passed unchanged to every item below.
        int musculoNumber = R.string.musculo_13;
        String image_url = ExerciseGifUrls.gifEst10Url;
        int descNumber = R.string.Desc_est_10;
        // These four strings are stored in the item as plain text values, and onItemClick later
        // copies them into "spWords" exactly as they are.
        String notas = "D4_M6_Est_7_Notas_10";
        String reps = "D4_M6_Est_7_Reps_10";
        String series = "D4_M6_Est_7_Series_10";
        String peso = "D4_M6_Est_7_Peso_10";
        // Each item also takes a value from OpaqueTokens that matches the resource names used in
        // the same block.
        WordGymItem wordGymItem = new WordGymItem(OpaqueTokens.tokenEst10, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        // Every later block reassigns the same locals and builds a new WordGymItem, so each list
        // entry is a separate object even though one variable is reused.
        wordNumber = R.string.est_11;
        descNumber = R.string.Desc_est_11;
        image_url = ExerciseGifUrls.gifEst11Url;
        notas = "D4_M6_Est_7_Notas_11";
        reps = "D4_M6_Est_7_Reps_11";
        series = "D4_M6_Est_7_Series_11";
        peso = "D4_M6_Est_7_Peso_11";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst11, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_19;
        descNumber = R.string.Desc_est_19;
        image_url = ExerciseGifUrls.gifEst19Url;
        notas = "D4_M6_Est_7_Notas_19";
        reps = "D4_M6_Est_7_Reps_19";
        series = "D4_M6_Est_7_Series_19";
        peso = "D4_M6_Est_7_Peso_19";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst19, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_20;
        descNumber = R.string.Desc_est_20;
        image_url = ExerciseGifUrls.gifEst20Url;
        notas = "D4_M6_Est_7_Notas_20";
        reps = "D4_M6_Est_7_Reps_20";
        series = "D4_M6_Est_7_Series_20";
        peso = "D4_M6_Est_7_Peso_20";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst20, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_30;
        descNumber = R.string.Desc_est_30;
        image_url = ExerciseGifUrls.gifEst30Url;
        notas = "D4_M6_Est_7_Notas_30";
        reps = "D4_M6_Est_7_Reps_30";
        series = "D4_M6_Est_7_Series_30";
        peso = "D4_M6_Est_7_Peso_30";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst30, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_39;
        descNumber = R.string.Desc_est_39;
        image_url = ExerciseGifUrls.gifEst39Url;
        notas = "D4_M6_Est_7_Notas_39";
        reps = "D4_M6_Est_7_Reps_39";
        series = "D4_M6_Est_7_Series_39";
        peso = "D4_M6_Est_7_Peso_39";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst39, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_40;
        descNumber = R.string.Desc_est_40;
        image_url = ExerciseGifUrls.gifEst40Url;
        notas = "D4_M6_Est_7_Notas_40";
        reps = "D4_M6_Est_7_Reps_40";
        series = "D4_M6_Est_7_Series_40";
        peso = "D4_M6_Est_7_Peso_40";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst40, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_67;
        descNumber = R.string.Desc_est_67;
        image_url = ExerciseGifUrls.gifEst67Url;
        notas = "D4_M6_Est_7_Notas_67";
        reps = "D4_M6_Est_7_Reps_67";
        series = "D4_M6_Est_7_Series_67";
        peso = "D4_M6_Est_7_Peso_67";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst67, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.est_68;
        descNumber = R.string.Desc_est_68;
        image_url = ExerciseGifUrls.gifEst68Url;
        notas = "D4_M6_Est_7_Notas_68";
        reps = "D4_M6_Est_7_Reps_68";
        series = "D4_M6_Est_7_Series_68";
        peso = "D4_M6_Est_7_Peso_68";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenEst68, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        // From here on the four string values use a different prefix, and their numeric suffix
        // runs from 14 to 38 in list order instead of matching the resource number.
        wordNumber = R.string.z02;
        descNumber = R.string.Desc_z02;
        image_url = ExerciseGifUrls.gifZ02Url;
        notas = "D4_M9_Notas_14";
        reps = "D4_M9_Reps_14";
        series = "D4_M9_Series_14";
        peso = "D4_M9_Peso_14";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ02, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber= R.string.z03;
        descNumber = R.string.Desc_z03;
        image_url = ExerciseGifUrls.gifZ03Url;
        notas = "D4_M9_Notas_15";
        reps = "D4_M9_Reps_15";
        series = "D4_M9_Series_15";
        peso = "D4_M9_Peso_15";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ03, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z08;
        descNumber = R.string.Desc_z08;
        image_url = ExerciseGifUrls.gifZ08Url;
        notas = "D4_M9_Notas_16";
        reps = "D4_M9_Reps_16";
        series = "D4_M9_Series_16";
        peso = "D4_M9_Peso_16";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ08, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z11;
        descNumber = R.string.Desc_z11;
        image_url = ExerciseGifUrls.gifZ11Url;
        notas = "D4_M9_Notas_17";
        reps = "D4_M9_Reps_17";
        series = "D4_M9_Series_17";
        peso = "D4_M9_Peso_17";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ11, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z15;
        descNumber = R.string.Desc_z15;
        image_url = ExerciseGifUrls.gifZ15Url;
        notas = "D4_M9_Notas_18";
        reps = "D4_M9_Reps_18";
        series = "D4_M9_Series_18";
        peso = "D4_M9_Peso_18";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ15, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z18;
        descNumber = R.string.Desc_z18;
        image_url = ExerciseGifUrls.gifZ18Url;
        notas = "D4_M9_Notas_19";
        reps = "D4_M9_Reps_19";
        series = "D4_M9_Series_19";
        peso = "D4_M9_Peso_19";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ18, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z22;
        descNumber = R.string.Desc_z22;
        image_url = ExerciseGifUrls.gifZ22Url;
        notas = "D4_M9_Notas_20";
        reps = "D4_M9_Reps_20";
        series = "D4_M9_Series_20";
        peso = "D4_M9_Peso_20";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ22, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z23;
        descNumber = R.string.Desc_z23;
        image_url = ExerciseGifUrls.gifZ23Url;
        notas = "D4_M9_Notas_21";
        reps = "D4_M9_Reps_21";
        series = "D4_M9_Series_21";
        peso = "D4_M9_Peso_21";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ23, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z28;
        descNumber = R.string.Desc_z28;
        image_url = ExerciseGifUrls.gifZ28Url;
        notas = "D4_M9_Notas_22";
        reps = "D4_M9_Reps_22";
        series = "D4_M9_Series_22";
        peso = "D4_M9_Peso_22";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ28, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z34;
        descNumber = R.string.Desc_z34;
        image_url = ExerciseGifUrls.gifZ34Url;
        notas = "D4_M9_Notas_23";
        reps = "D4_M9_Reps_23";
        series = "D4_M9_Series_23";
        peso = "D4_M9_Peso_23";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ34, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z37;
        descNumber = R.string.Desc_z37;
        image_url = ExerciseGifUrls.gifZ37Url;
        notas = "D4_M9_Notas_24";
        reps = "D4_M9_Reps_24";
        series = "D4_M9_Series_24";
        peso = "D4_M9_Peso_24";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ37, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z40;
        descNumber = R.string.Desc_z40;
        image_url = ExerciseGifUrls.gifZ40Url;
        notas = "D4_M9_Notas_25";
        reps = "D4_M9_Reps_25";
        series = "D4_M9_Series_25";
        peso = "D4_M9_Peso_25";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ40, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z49;
        descNumber = R.string.Desc_z49;
        image_url = ExerciseGifUrls.gifZ49Url;
        notas = "D4_M9_Notas_26";
        reps = "D4_M9_Reps_26";
        series = "D4_M9_Series_26";
        peso = "D4_M9_Peso_26";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ49, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z50;
        descNumber = R.string.Desc_z50;
        image_url = ExerciseGifUrls.gifZ50Url;
        notas = "D4_M9_Notas_27";
        reps = "D4_M9_Reps_27";
        series = "D4_M9_Series_27";
        peso = "D4_M9_Peso_27";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ50, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z54;
        descNumber = R.string.Desc_z54;
        image_url = ExerciseGifUrls.gifZ54Url;
        notas = "D4_M9_Notas_28";
        reps = "D4_M9_Reps_28";
        series = "D4_M9_Series_28";
        peso = "D4_M9_Peso_28";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ54, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z55;
        descNumber = R.string.Desc_z55;
        image_url = ExerciseGifUrls.gifZ55Url;
        notas = "D4_M9_Notas_29";
        reps = "D4_M9_Reps_29";
        series = "D4_M9_Series_29";
        peso = "D4_M9_Peso_29";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ55, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z56;
        descNumber = R.string.Desc_z56;
        image_url = ExerciseGifUrls.gifZ56Url;
        notas = "D4_M9_Notas_30";
        reps = "D4_M9_Reps_30";
        series = "D4_M9_Series_30";
        peso = "D4_M9_Peso_30";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ56, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z59;
        descNumber = R.string.Desc_z59;
        image_url = ExerciseGifUrls.gifZ59Url;
        notas = "D4_M9_Notas_31";
        reps = "D4_M9_Reps_31";
        series = "D4_M9_Series_31";
        peso = "D4_M9_Peso_31";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ59, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z75;
        descNumber = R.string.Desc_z75;
        image_url = ExerciseGifUrls.gifZ75Url;
        notas = "D4_M9_Notas_32";
        reps = "D4_M9_Reps_32";
        series = "D4_M9_Series_32";
        peso = "D4_M9_Peso_32";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ75, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z80;
        descNumber = R.string.Desc_z80;
        image_url = ExerciseGifUrls.gifZ80Url;
        notas = "D4_M9_Notas_33";
        reps = "D4_M9_Reps_33";
        series = "D4_M9_Series_33";
        peso = "D4_M9_Peso_33";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ80, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z88;
        descNumber = R.string.Desc_z88;
        image_url = ExerciseGifUrls.gifZ88Url;
        notas = "D4_M9_Notas_34";
        reps = "D4_M9_Reps_34";
        series = "D4_M9_Series_34";
        peso = "D4_M9_Peso_34";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ88, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z89;
        descNumber = R.string.Desc_z89;
        image_url = ExerciseGifUrls.gifZ89Url;
        notas = "D4_M9_Notas_35";
        reps = "D4_M9_Reps_35";
        series = "D4_M9_Series_35";
        peso = "D4_M9_Peso_35";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ89, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        wordNumber = R.string.z91;
        descNumber = R.string.Desc_z91;
        image_url = ExerciseGifUrls.gifZ91Url;
        notas = "D4_M9_Notas_36";
        reps = "D4_M9_Reps_36";
        series = "D4_M9_Series_36";
        peso = "D4_M9_Peso_36";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ91, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        // The resource numbers keep rising while the string suffix continues its own running
        // count, here 37 for z101.
        wordNumber = R.string.z101;
        descNumber = R.string.Desc_z101;
        image_url = ExerciseGifUrls.gifZ101Url;
        notas = "D4_M9_Notas_37";
        reps = "D4_M9_Reps_37";
        series = "D4_M9_Series_37";
        peso = "D4_M9_Peso_37";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ101, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);

        // Final block; adding an item means appending a block like this one, since positions of
        // existing items depend on their order.
        wordNumber = R.string.z105;
        descNumber = R.string.Desc_z105;
        image_url = ExerciseGifUrls.gifZ105Url;
        notas = "D4_M9_Notas_38";
        reps = "D4_M9_Reps_38";
        series = "D4_M9_Series_38";
        peso = "D4_M9_Peso_38";
        wordGymItem = new WordGymItem(OpaqueTokens.tokenZ105, wordNumber, musculoNumber, image_url, descNumber, notas, reps, series, peso);
        exercises.add(wordGymItem);
    }

    /**
     * Reads a boolean flag from the shared subscription preferences, returning false when the key
     * has never been written.
     */
    public boolean isPurchased(String subs_key) {
        SharedPreferences pr = getPrefs();
        return pr.getBoolean(subs_key, false);
    }

    /**
     * Has the same body as isPurchased; the two differ only in the keys their callers pass.
     */
    public boolean isSubscribed(String subs_key) {
        SharedPreferences pr = getPrefs();
        return pr.getBoolean(subs_key, false);
    }

    private SharedPreferences getPrefs() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so these
        // flag checks work only while attached, as they are in onCreateView and the click handler.
        SharedPreferences prefs = requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return prefs;
    }

}
