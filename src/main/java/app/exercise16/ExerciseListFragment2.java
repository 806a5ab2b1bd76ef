/*
 * Builds an exercise picker fragment: onCreateView inflates the layout, starts the Mobile Ads SDK,
 * requests an interstitial, sets banner visibility, posts the banner load, wires a RecyclerView to
 * an adapter and then fills the exercises list through loadExercises. The exercises list is handed
 * to the adapter and is also what onItemClick indexes by the tapped position, so the order of the
 * add calls decides what each row opens. Ad state lives in two fields. adView is set only when the
 * posted runnable runs and then follows the fragment's pause, resume and destroy callbacks.
 * interstitialAd is filled by an asynchronous load callback and read on each tap. The ad-free
 * decision is read again from the "MyPrf2023_1" preferences each time it is needed and is never
 * cached in a field.
 */
package app.exercise16;

import static android.content.Context.MODE_PRIVATE;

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

import adapter.WordListAdapter2;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Lists a fixed set of exercises in a single column. A tap stores the chosen item in the "spWords"
 * preferences and hands an intent for WordActivity to startActivity. Banner and interstitial ads are skipped
 * or hidden when any of four flags in the "MyPrf2023_1" store is true.
 */
public class ExerciseListFragment2 extends Fragment implements WordListAdapter2.ItemClickListener {

    /**
     * Package-private adapter built in onCreateView over the exercises list; this fragment
     * registers itself as its click listener, so row taps arrive in onItemClick.
     */
    WordListAdapter2 adapter;

    /**
     * RecyclerView found by the id reciclador in the inflated layout; it is configured once per
     * onCreateView.
     */
    private RecyclerView recyclerView;
    /**
     * Handle to the "spWords" store, set in onCreateView; onItemClick writes the chosen exercise
     * into it, so a tap before onCreateView would find it null.
     */
    private SharedPreferences wordPrefs;
    /**
     * Assigned a fresh editor on every tap in onItemClick; nothing else uses it between taps.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Ordered exercise list; a new list is created on each onCreateView and then filled by
     * loadExercises with 82 items at positions 0 to 81.
     */
    private List<WordGymItem> exercises;

    /**
     * Null until the runnable posted in onCreateView runs loadBannerAd; the lifecycle overrides
     * check for null before using it.
     */
    private AdView adView;
    /**
     * Container view id ad_view_container; its visibility holds the ad-free decision and its width
     * drives the banner size.
     */
    private FrameLayout adContainer;
    /**
     * Null until onAdLoaded fires, and reset to null when the load fails; showInterstitialAd does
     * nothing while it is null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Opens the "MyPrf2023_1" store through the host activity; requireActivity throws
     * IllegalStateException if the fragment is not attached, so the flag checks below must run
     * while attached.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns the stored boolean for the key, with false when the key is absent, so a missing flag
     * counts as not set and ads stay enabled.
     */
    public boolean isPrefSet(String prefName) {
        return getPrefs().getBoolean(prefName, false);
    }

    /**
     * Same lookup as isPrefSet, on the same store and with the same false default; the two differ
     * only in name.
     */
    public boolean isPrefEnabled(String prefName) {
        return getPrefs().getBoolean(prefName, false);
    }

    /**
     * Creates a new AdView on every call, places it as the only child of adContainer, sizes it to
     * the container width and requests a banner; it runs from the runnable posted in onCreateView.
     */
    private void loadBannerAd() {
        // Overwrites any earlier adView reference; from here on the lifecycle overrides act on
        // this instance.
        adView = new AdView(requireContext());
        // The ad unit id must be set before loadAd is called.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clears whatever the container already holds so the new AdView is its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Calcular el tamaño del banner adaptativo
        AdSize adSize = computeAdSize();
        // Size is applied before loadAd, as the library requires for an AdView.
        adView.setAdSize(adSize);

        // Cargar el anuncio
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load request is asynchronous; no listener is attached, so load failures are not
        // reported here.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the available width from pixels to density-independent units and asks the SDK for
     * an anchored adaptive banner of that width in the current orientation.
     */
    private AdSize computeAdSize() {
        // The display metrics supply both the fallback width and the density used for the
        // conversion.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The container's laid-out width is preferred, because the banner is meant to fill that
        // container rather than the whole screen.
        float widthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been laid out or is GONE, which happens when
        // the ad-free flags hide it; the full display width is used instead.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        // Density is the pixels-per-dp factor, for example 2.625 on a screen of that density
        // class.
        float density = outMetrics.density;
        // Worked example: a 1080 px width at density 2.625 gives 1080 / 2.625 = 411.43, which the
        // int cast truncates to 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Usar el tamaño de banner adaptativo
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Shows the loaded interstitial unless any of the four preference flags is true; it uses the
     * same four-flag test as the banner visibility in onCreateView, and the || chain stops reading
     * flags at the first true one.
     */
    private void showInterstitialAd() {
        // Verificar si el usuario tiene una suscripcion activa
        if (isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0)
                || isPrefSet(SubsActivity.c0) || isPrefEnabled(SubsActivity.g0)) {
            return; // Salir si tiene suscripcion activa
        }

        // The interstitial may still be loading or may have failed; in both cases the field is
        // null and the tap shows nothing.
        if (interstitialAd != null) {
            // getActivity supplies the activity the interstitial is shown over.
            interstitialAd.show(getActivity());
        }
    }

    /**
     * Sets up the view in a fixed order: ads SDK and interstitial request, request configuration,
     * banner container and posted banner load, then the list and its data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as a Fragment's view must be returned
        // unattached.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Starts SDK initialization with an empty completion callback, so nothing below waits for
        // it to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The interstitial request is built and sent during view creation, so an ad can be ready
        // by the time of the first tap.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // The unit id comes from the string resource interstitial_ad_unit_id; the callback runs
        // later and only writes the interstitialAd field.
        InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id), interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    // A failed load leaves the fragment with no interstitial; no retry is made, so
                    // the taps on this view show none.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    // Stores the loaded ad for showInterstitialAd to use on a later tap.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
                        interstitialAd = loadedInterstitialAd;
                    }
                });

        // Debug log of the SDK version, under the tag MyActivity.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Second initialize call, this time with requireContext, which throws if the fragment has
        // no context; the callback is again empty.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The device id list goes into the RequestConfiguration built just below.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345"); // Reemplazar con IDs reales
        // Built from testDeviceIds and applied globally through MobileAds.setRequestConfiguration.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        // Applied through the static MobileAds API, so it holds for the whole process and not only
        // for this fragment.
        MobileAds.setRequestConfiguration(configuration);

        // The container lookup must come before the visibility test and the posted runnable, which
        // both use adContainer.
        adContainer = view.findViewById(R.id.ad_view_container);

        // The visibility is decided once per view creation; a flag that changes later takes effect
        // only when onCreateView runs again.
        if (isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0)
                || isPrefSet(SubsActivity.c0) || isPrefEnabled(SubsActivity.g0)) {
            // GONE removes the container from layout, so it takes no space in the list screen.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting queues loadBannerAd on the view's message queue, so it runs after onCreateView
        // returns, once the container may have a measured width; it is posted whatever the flags
        // say.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // getActivity is used without a null check here; the fragment is attached during
        // onCreateView.
        wordPrefs = getActivity().getSharedPreferences("spWords", MODE_PRIVATE);
        // A new empty list on every onCreateView, so recreating the view does not add the items
        // twice.
        exercises = new ArrayList<>();
        recyclerView = view.findViewById(R.id.reciclador);
        // The adapter receives the list before loadExercises fills it; rows and click positions
        // both index this same list.
        adapter = new WordListAdapter2(getContext(), exercises);
        // Fixed size means adapter content changes do not alter the RecyclerView's own dimensions.
        recyclerView.setHasFixedSize(true);
        // Clicks are routed back to this fragment's onItemClick with the adapter position.
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid lay out one item per row.
        GridLayoutManager recyclLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(recyclLayoutManager);
        recyclerView.setAdapter(adapter);
        // Fills exercises with the 82 items in their display order; this is the last step before
        // the view is returned.
        loadExercises();
        return view;
    }

    /**
     * adView is only created once the posted loadBannerAd runs, so it can still be null here;
     * hence the check. This call happens before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Null check for the same reason as onDestroy. This call runs before super.onPause().
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Unlike onDestroy and onPause, super.onResume() runs first and the adView call comes after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Copies the tapped exercise's fields into "spWords", commits, opens WordActivity with a plain
     * intent carrying no extras, then tries the interstitial.
     */
    @Override
    public void onItemClick(View view, int position) {
        // position is the adapter position and must be within 0 to 81; exercises.get throws
        // IndexOutOfBoundsException otherwise.
        WordGymItem word = exercises.get(position);
        int wordidint = word.getWord();
        int posint = word.getPos();

        String gif = word.getGif();
        int texto = word.getTexto();
        String notas = word.getNotas();
        String video = word.getVideo();
        String reps = word.getReps();
        String series = word.getSeries();
        String peso = word.getPeso();

        // A fresh editor per tap; every key below is overwritten, so the store holds only the
        // latest selection.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", wordidint);
        prefsEditor.putInt("pos", posint);

        // For the String values, passing null to putString removes that key instead of storing an
        // empty value.
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously and returns before the intent is created, so the values are
        // in the store when startActivity is called.
        prefsEditor.commit();
        // The intent carries no extras, so WordActivity gets the selection only through the
        // "spWords" store.
        Intent SlideshowIntent = new Intent(getContext(), WordActivity.class);
        startActivity(SlideshowIntent);

        // Runs after the intent is passed to startActivity, so the interstitial check never delays it.
        showInterstitialAd();
    }

    /**
     * Appends the exercises in display order, 41 built from est_NN resources followed by 41 from
     * zNN resources, for 82 items at positions 0 to 81. Every item passes R.string.musculo_12 as
     * its third argument, and the last four strings follow a Notas, Reps, Series, Peso pattern
     * with a shared suffix.
     */
    private void loadExercises() {

        // Position 0. For est items the key suffix equals the est number, so est_01 uses suffix 01
        // under the D2_M3_Est_3_ prefix.
        WordGymItem eSt01 = new WordGymItem(OpaqueTokens.tokenEst01, R.string.est_01,
                R.string.musculo_12, ExerciseGifUrls.gifEst01Url,
                R.string.Desc_est_01, "D2_M3_Est_3_Notas_01",
                "D2_M3_Est_3_Reps_01", "D2_M3_Est_3_Series_01",
                "D2_M3_Est_3_Peso_01");
        // The add order is the row order; inserting or moving an item shifts the position of every
        // later row.
        exercises.add(eSt01);

        WordGymItem eSt02 = new WordGymItem(OpaqueTokens.tokenEst02, R.string.est_02,
                R.string.musculo_12, ExerciseGifUrls.gifEst02Url, R.string.Desc_est_02,
                "D2_M3_Est_3_Notas_02", "D2_M3_Est_3_Reps_02",
                "D2_M3_Est_3_Series_02", "D2_M3_Est_3_Peso_02");
        exercises.add(eSt02);

        // Position 2. The numbering skips est_03 to est_07, so positions and est numbers differ
        // from here on, with est_08 at position 2.
        WordGymItem eSt08 = new WordGymItem(OpaqueTokens.tokenEst08, R.string.est_08,
                R.string.musculo_12, ExerciseGifUrls.gifEst08Url, R.string.Desc_est_08,
                "D2_M3_Est_3_Notas_08", "D2_M3_Est_3_Reps_08",
                "D2_M3_Est_3_Series_08", "D2_M3_Est_3_Peso_08");
        exercises.add(eSt08);

        WordGymItem eSt09 = new WordGymItem(OpaqueTokens.tokenEst09, R.string.est_09,
                R.string.musculo_12, ExerciseGifUrls.gifEst09Url, R.string.Desc_est_09,
                "D2_M3_Est_3_Notas_09", "D2_M3_Est_3_Reps_09",
                "D2_M3_Est_3_Series_09", "D2_M3_Est_3_Peso_09");
        exercises.add(eSt09);

        // Position 4, holding est_12 with key suffix 12.
        WordGymItem eSt12 = new WordGymItem(OpaqueTokens.tokenEst12, R.string.est_12,
                R.string.musculo_12, ExerciseGifUrls.gifEst12Url, R.string.Desc_est_12,
                "D2_M3_Est_3_Notas_12", "D2_M3_Est_3_Reps_12",
                "D2_M3_Est_3_Series_12", "D2_M3_Est_3_Peso_12");
        exercises.add(eSt12);

        WordGymItem eSt13 = new WordGymItem(OpaqueTokens.tokenEst13, R.string.est_13,
                R.string.musculo_12, ExerciseGifUrls.gifEst13Url, R.string.Desc_est_13,
                "D2_M3_Est_3_Notas_13", "D2_M3_Est_3_Reps_13",
                "D2_M3_Est_3_Series_13", "D2_M3_Est_3_Peso_13");
        exercises.add(eSt13);

        WordGymItem eSt15 = new WordGymItem(OpaqueTokens.tokenEst15, R.string.est_15,
                R.string.musculo_12, ExerciseGifUrls.gifEst15Url, R.string.Desc_est_15,
                "D2_M3_Est_3_Notas_15", "D2_M3_Est_3_Reps_15",
                "D2_M3_Est_3_Series_15", "D2_M3_Est_3_Peso_15");
        exercises.add(eSt15);

        // Positions 7 through 16 cover est_16 to est_25 in order.
        WordGymItem eSt16 = new WordGymItem(OpaqueTokens.tokenEst16, R.string.est_16,
                R.string.musculo_12, ExerciseGifUrls.gifEst16Url, R.string.Desc_est_16,
                "D2_M3_Est_3_Notas_16", "D2_M3_Est_3_Reps_16",
                "D2_M3_Est_3_Series_16", "D2_M3_Est_3_Peso_16");
        exercises.add(eSt16);

        WordGymItem eSt17 = new WordGymItem(OpaqueTokens.tokenEst17, R.string.est_17,
                R.string.musculo_12, ExerciseGifUrls.gifEst17Url, R.string.Desc_est_17,
                "D2_M3_Est_3_Notas_17", "D2_M3_Est_3_Reps_17",
                "D2_M3_Est_3_Series_17", "D2_M3_Est_3_Peso_17");
        exercises.add(eSt17);

        WordGymItem eSt18 = new WordGymItem(OpaqueTokens.tokenEst18, R.string.est_18,
                R.string.musculo_12, ExerciseGifUrls.gifEst18Url, R.string.Desc_est_18,
                "D2_M3_Est_3_Notas_18", "D2_M3_Est_3_Reps_18",
                "D2_M3_Est_3_Series_18", "D2_M3_Est_3_Peso_18");
        exercises.add(eSt18);

        WordGymItem eSt19 = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19,
                R.string.musculo_12, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19,
                "D2_M3_Est_3_Notas_19", "D2_M3_Est_3_Reps_19",
                "D2_M3_Est_3_Series_19", "D2_M3_Est_3_Peso_19");
        exercises.add(eSt19);

        WordGymItem eSt20 = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20,
                R.string.musculo_12, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20,
                "D2_M3_Est_3_Notas_20", "D2_M3_Est_3_Reps_20",
                "D2_M3_Est_3_Series_20", "D2_M3_Est_3_Peso_20");
        exercises.add(eSt20);

        WordGymItem eSt21 = new WordGymItem(OpaqueTokens.tokenEst21, R.string.est_21,
                R.string.musculo_12, ExerciseGifUrls.gifEst21Url, R.string.Desc_est_21,
                "D2_M3_Est_3_Notas_21", "D2_M3_Est_3_Reps_21",
                "D2_M3_Est_3_Series_21", "D2_M3_Est_3_Peso_21");
        exercises.add(eSt21);

        WordGymItem eSt22 = new WordGymItem(OpaqueTokens.tokenEst22, R.string.est_22,
                R.string.musculo_12, ExerciseGifUrls.gifEst22Url, R.string.Desc_est_22,
                "D2_M3_Est_3_Notas_22", "D2_M3_Est_3_Reps_22",
                "D2_M3_Est_3_Series_22", "D2_M3_Est_3_Peso_22");
        exercises.add(eSt22);

        WordGymItem eSt23 = new WordGymItem(OpaqueTokens.tokenEst23, R.string.est_23,
                R.string.musculo_12, ExerciseGifUrls.gifEst23Url, R.string.Desc_est_23,
                "D2_M3_Est_3_Notas_23", "D2_M3_Est_3_Reps_23",
                "D2_M3_Est_3_Series_23", "D2_M3_Est_3_Peso_23");
        exercises.add(eSt23);

        WordGymItem eSt24 = new WordGymItem(OpaqueTokens.tokenEst24, R.string.est_24,
                R.string.musculo_12, ExerciseGifUrls.gifEst24Url, R.string.Desc_est_24,
                "D2_M3_Est_3_Notas_24", "D2_M3_Est_3_Reps_24",
                "D2_M3_Est_3_Series_24", "D2_M3_Est_3_Peso_24");
        exercises.add(eSt24);

        WordGymItem eSt25 = new WordGymItem(OpaqueTokens.tokenEst25, R.string.est_25,
                R.string.musculo_12, ExerciseGifUrls.gifEst25Url, R.string.Desc_est_25,
                "D2_M3_Est_3_Notas_25", "D2_M3_Est_3_Reps_25",
                "D2_M3_Est_3_Series_25", "D2_M3_Est_3_Peso_25");
        exercises.add(eSt25);

        // Position 17; the numbering jumps from est_25 to est_41, and the key suffix stays 41.
        WordGymItem eSt41 = new WordGymItem(OpaqueTokens.tokenEst41, R.string.est_41,
                R.string.musculo_12, ExerciseGifUrls.gifEst41Url, R.string.Desc_est_41,
                "D2_M3_Est_3_Notas_41", "D2_M3_Est_3_Reps_41",
                "D2_M3_Est_3_Series_41", "D2_M3_Est_3_Peso_41");
        exercises.add(eSt41);

        WordGymItem eSt42 = new WordGymItem(OpaqueTokens.tokenEst42, R.string.est_42,
                R.string.musculo_12, ExerciseGifUrls.gifEst42Url, R.string.Desc_est_42,
                "D2_M3_Est_3_Notas_42", "D2_M3_Est_3_Reps_42",
                "D2_M3_Est_3_Series_42", "D2_M3_Est_3_Peso_42");
        exercises.add(eSt42);

        WordGymItem eSt43 = new WordGymItem(OpaqueTokens.tokenEst43, R.string.est_43,
                R.string.musculo_12, ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43,
                "D2_M3_Est_3_Notas_43", "D2_M3_Est_3_Reps_43",
                "D2_M3_Est_3_Series_43", "D2_M3_Est_3_Peso_43");
        exercises.add(eSt43);

        WordGymItem eSt44 = new WordGymItem(OpaqueTokens.tokenEst44, R.string.est_44,
                R.string.musculo_12, ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44,
                "D2_M3_Est_3_Notas_44", "D2_M3_Est_3_Reps_44",
                "D2_M3_Est_3_Series_44", "D2_M3_Est_3_Peso_44");
        exercises.add(eSt44);

        // Position 21; est_45 and est_46 are absent, so est_47 follows est_44 directly.
        WordGymItem eSt47 = new WordGymItem(OpaqueTokens.tokenEst47, R.string.est_47,
                R.string.musculo_12, ExerciseGifUrls.gifEst47Url, R.string.Desc_est_47,
                "D2_M3_Est_3_Notas_47", "D2_M3_Est_3_Reps_47",
                "D2_M3_Est_3_Series_47", "D2_M3_Est_3_Peso_47");
        exercises.add(eSt47);

        WordGymItem eSt48 = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48,
                R.string.musculo_12, ExerciseGifUrls.gifEst48Url, R.string.Desc_est_48,
                "D2_M3_Est_3_Notas_48", "D2_M3_Est_3_Reps_48",
                "D2_M3_Est_3_Series_48", "D2_M3_Est_3_Peso_48");
        exercises.add(eSt48);

        WordGymItem eSt49 = new WordGymItem(OpaqueTokens.tokenEst49, R.string.est_49,
                R.string.musculo_12, ExerciseGifUrls.gifEst49Url, R.string.Desc_est_49,
                "D2_M3_Est_3_Notas_49", "D2_M3_Est_3_Reps_49",
                "D2_M3_Est_3_Series_49", "D2_M3_Est_3_Peso_49");
        exercises.add(eSt49);

        // Position 24, for est_52 with suffix 52.
        WordGymItem eSt52 = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52,
                R.string.musculo_12, ExerciseGifUrls.gifEst52Url, R.string.Desc_est_52,
                "D2_M3_Est_3_Notas_52", "D2_M3_Est_3_Reps_52",
                "D2_M3_Est_3_Series_52", "D2_M3_Est_3_Peso_52");
        exercises.add(eSt52);

        WordGymItem eSt53 = new WordGymItem(OpaqueTokens.tokenEst53, R.string.est_53,
                R.string.musculo_12, ExerciseGifUrls.gifEst53Url, R.string.Desc_est_53,
                "D2_M3_Est_3_Notas_53", "D2_M3_Est_3_Reps_53",
                "D2_M3_Est_3_Series_53", "D2_M3_Est_3_Peso_53");
        exercises.add(eSt53);

        WordGymItem eSt54 = new WordGymItem(OpaqueTokens.tokenEst54, R.string.est_54,
                R.string.musculo_12, ExerciseGifUrls.gifEst54Url, R.string.Desc_est_54,
                "D2_M3_Est_3_Notas_54", "D2_M3_Est_3_Reps_54",
                "D2_M3_Est_3_Series_54", "D2_M3_Est_3_Peso_54");
        exercises.add(eSt54);

        // Position 27, for est_58 with suffix 58.
        WordGymItem eSt58 = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58,
                R.string.musculo_12, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58,
                "D2_M3_Est_3_Notas_58", "D2_M3_Est_3_Reps_58",
                "D2_M3_Est_3_Series_58", "D2_M3_Est_3_Peso_58");
        exercises.add(eSt58);

        WordGymItem eSt59 = new WordGymItem(OpaqueTokens.tokenEst59, R.string.est_59,
                R.string.musculo_12, ExerciseGifUrls.gifEst59Url, R.string.Desc_est_59,
                "D2_M3_Est_3_Notas_59", "D2_M3_Est_3_Reps_59",
                "D2_M3_Est_3_Series_59", "D2_M3_Est_3_Peso_59");
        exercises.add(eSt59);

        WordGymItem eSt60 = new WordGymItem(OpaqueTokens.tokenEst60, R.string.est_60,
                R.string.musculo_12, ExerciseGifUrls.gifEst60Url, R.string.Desc_est_60,
                "D2_M3_Est_3_Notas_60", "D2_M3_Est_3_Reps_60",
                "D2_M3_Est_3_Series_60", "D2_M3_Est_3_Peso_60");
        exercises.add(eSt60);

        WordGymItem eSt61 = new WordGymItem(OpaqueTokens.tokenEst61, R.string.est_61,
                R.string.musculo_12, ExerciseGifUrls.gifEst61Url, R.string.Desc_est_61,
                "D2_M3_Est_3_Notas_61", "D2_M3_Est_3_Reps_61",
                "D2_M3_Est_3_Series_61", "D2_M3_Est_3_Peso_61");
        exercises.add(eSt61);

        WordGymItem eSt62 = new WordGymItem(OpaqueTokens.tokenEst62, R.string.est_62,
                R.string.musculo_12, ExerciseGifUrls.gifEst62Url, R.string.Desc_est_62,
                "D2_M3_Est_3_Notas_62", "D2_M3_Est_3_Reps_62",
                "D2_M3_Est_3_Series_62", "D2_M3_Est_3_Peso_62");
        exercises.add(eSt62);

        // Position 32; est_63 is absent between est_62 and est_64.
        WordGymItem eSt64 = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64,
                R.string.musculo_12, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64,
                "D2_M3_Est_3_Notas_64", "D2_M3_Est_3_Reps_64",
                "D2_M3_Est_3_Series_64", "D2_M3_Est_3_Peso_64");
        exercises.add(eSt64);

        WordGymItem eSt65 = new WordGymItem(OpaqueTokens.tokenEst65, R.string.est_65,
                R.string.musculo_12, ExerciseGifUrls.gifEst65Url, R.string.Desc_est_65,
                "D2_M3_Est_3_Notas_65", "D2_M3_Est_3_Reps_65",
                "D2_M3_Est_3_Series_65", "D2_M3_Est_3_Peso_65");
        exercises.add(eSt65);

        WordGymItem eSt66 = new WordGymItem(OpaqueTokens.tokenEst66, R.string.est_66,
                R.string.musculo_12, ExerciseGifUrls.gifEst66Url, R.string.Desc_est_66,
                "D2_M3_Est_3_Notas_66", "D2_M3_Est_3_Reps_66",
                "D2_M3_Est_3_Series_66", "D2_M3_Est_3_Peso_66");
        exercises.add(eSt66);

        // Position 35, for est_69.
        WordGymItem eSt69 = new WordGymItem(OpaqueTokens.tokenEst69, R.string.est_69,
                R.string.musculo_12, ExerciseGifUrls.gifEst69Url, R.string.Desc_est_69,
                "D2_M3_Est_3_Notas_69", "D2_M3_Est_3_Reps_69",
                "D2_M3_Est_3_Series_69", "D2_M3_Est_3_Peso_69");
        exercises.add(eSt69);

        // Position 36; est_75 to est_79 follow at positions 36 through 40.
        WordGymItem eSt75 = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75,
                R.string.musculo_12, ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75,
                "D2_M3_Est_3_Notas_75", "D2_M3_Est_3_Reps_75",
                "D2_M3_Est_3_Series_75", "D2_M3_Est_3_Peso_75");
        exercises.add(eSt75);

        WordGymItem eSt76 = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76,
                R.string.musculo_12, ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76,
                "D2_M3_Est_3_Notas_76", "D2_M3_Est_3_Reps_76",
                "D2_M3_Est_3_Series_76", "D2_M3_Est_3_Peso_76");
        exercises.add(eSt76);

        WordGymItem eSt77 = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77,
                R.string.musculo_12, ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77,
                "D2_M3_Est_3_Notas_77", "D2_M3_Est_3_Reps_77",
                "D2_M3_Est_3_Series_77", "D2_M3_Est_3_Peso_77");
        exercises.add(eSt77);

        WordGymItem eSt78 = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78,
                R.string.musculo_12, ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78,
                "D2_M3_Est_3_Notas_78", "D2_M3_Est_3_Reps_78",
                "D2_M3_Est_3_Series_78", "D2_M3_Est_3_Peso_78");
        exercises.add(eSt78);

        // Position 40, the last of the 41 est items.
        WordGymItem eSt79 = new WordGymItem(OpaqueTokens.tokenEst79, R.string.est_79,
                R.string.musculo_12, ExerciseGifUrls.gifEst79Url, R.string.Desc_est_79,
                "D2_M3_Est_3_Notas_79", "D2_M3_Est_3_Reps_79",
                "D2_M3_Est_3_Series_79", "D2_M3_Est_3_Peso_79");
        exercises.add(eSt79);

        // Position 41, the first z item. The key suffix here is a running counter, not the z
        // number: zNN items use suffixes 30 to 70 in add order under the D2_M3_ prefix, so
        // position equals suffix plus 11.
        WordGymItem eZ04 = new WordGymItem(OpaqueTokens.tokenZ04, R.string.z04, R.string.musculo_12,
                ExerciseGifUrls.gifZ04Url, R.string.Desc_z04,
                "D2_M3_Notas_30", "D2_M3_Reps_30",
                "D2_M3_Series_30", "D2_M3_Peso_30");
        exercises.add(eZ04);

        // Position 42, suffix 31: for z05 the suffix is 31, not 05.
        WordGymItem eZ05 = new WordGymItem(OpaqueTokens.tokenZ05, R.string.z05, R.string.musculo_12,
                ExerciseGifUrls.gifZ05Url, R.string.Desc_z05,
                "D2_M3_Notas_31", "D2_M3_Reps_31",
                "D2_M3_Series_31", "D2_M3_Peso_31");
        exercises.add(eZ05);

        WordGymItem eZ06 = new WordGymItem(OpaqueTokens.tokenZ06, R.string.z06, R.string.musculo_12,
                ExerciseGifUrls.gifZ06Url, R.string.Desc_z06,
                "D2_M3_Notas_32", "D2_M3_Reps_32",
                "D2_M3_Series_32", "D2_M3_Peso_32");
        exercises.add(eZ06);

        // Position 44, suffix 33; z07 is absent, yet the counter still advances by one.
        WordGymItem eZ08 = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_12,
                ExerciseGifUrls.gifZ08Url, R.string.Desc_z08,
                "D2_M3_Notas_33", "D2_M3_Reps_33",
                "D2_M3_Series_33", "D2_M3_Peso_33");
        exercises.add(eZ08);

        WordGymItem eZ09 = new WordGymItem(OpaqueTokens.tokenZ09, R.string.z09, R.string.musculo_12,
                ExerciseGifUrls.gifZ09Url, R.string.Desc_z09,
                "D2_M3_Notas_34", "D2_M3_Reps_34",
                "D2_M3_Series_34", "D2_M3_Peso_34");
        exercises.add(eZ09);

        WordGymItem eZ10 = new WordGymItem(OpaqueTokens.tokenZ10, R.string.z10, R.string.musculo_12,
                ExerciseGifUrls.gifZ10Url, R.string.Desc_z10,
                "D2_M3_Notas_35", "D2_M3_Reps_35",
                "D2_M3_Series_35", "D2_M3_Peso_35");
        exercises.add(eZ10);

        // Position 47, suffix 36, for z12.
        WordGymItem eZ12 = new WordGymItem(OpaqueTokens.tokenZ12, R.string.z12, R.string.musculo_12,
                ExerciseGifUrls.gifZ12Url, R.string.Desc_z12,
                "D2_M3_Notas_36", "D2_M3_Reps_36",
                "D2_M3_Series_36", "D2_M3_Peso_36");
        exercises.add(eZ12);

        WordGymItem eZ13 = new WordGymItem(OpaqueTokens.tokenZ13, R.string.z13, R.string.musculo_12,
                ExerciseGifUrls.gifZ13Url, R.string.Desc_z13,
                "D2_M3_Notas_37", "D2_M3_Reps_37",
                "D2_M3_Series_37", "D2_M3_Peso_37");
        exercises.add(eZ13);

        WordGymItem eZ14 = new WordGymItem(OpaqueTokens.tokenZ14, R.string.z14, R.string.musculo_12,
                ExerciseGifUrls.gifZ14Url, R.string.Desc_z14,
                "D2_M3_Notas_38", "D2_M3_Reps_38",
                "D2_M3_Series_38", "D2_M3_Peso_38");
        exercises.add(eZ14);

        WordGymItem eZ15 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_12,
                ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,
                "D2_M3_Notas_39", "D2_M3_Reps_39",
                "D2_M3_Series_39", "D2_M3_Peso_39");
        exercises.add(eZ15);

        WordGymItem eZ16 = new WordGymItem(OpaqueTokens.tokenZ16, R.string.z16, R.string.musculo_12,
                ExerciseGifUrls.gifZ16Url, R.string.Desc_z16,
                "D2_M3_Notas_40", "D2_M3_Reps_40",
                "D2_M3_Series_40", "D2_M3_Peso_40");
        exercises.add(eZ16);

        // Position 52, suffix 41. Its keys end in _41 like those of est_41, but the strings differ
        // because only the est keys carry the Est_3_ segment.
        WordGymItem eZ20 = new WordGymItem(OpaqueTokens.tokenZ20, R.string.z20, R.string.musculo_12,
                ExerciseGifUrls.gifZ20Url, R.string.Desc_z20,
                "D2_M3_Notas_41", "D2_M3_Reps_41",
                "D2_M3_Series_41", "D2_M3_Peso_41");
        exercises.add(eZ20);

        // Position 53, suffix 42, for z33.
        WordGymItem eZ33 = new WordGymItem(OpaqueTokens.tokenZ33, R.string.z33, R.string.musculo_12,
                ExerciseGifUrls.gifZ33Url, R.string.Desc_z33,
                "D2_M3_Notas_42", "D2_M3_Reps_42",
                "D2_M3_Series_42", "D2_M3_Peso_42");
        exercises.add(eZ33);

        WordGymItem eZ39 = new WordGymItem(OpaqueTokens.tokenZ39, R.string.z39, R.string.musculo_12,
                ExerciseGifUrls.gifZ39Url, R.string.Desc_z39,
                "D2_M3_Notas_43", "D2_M3_Reps_43",
                "D2_M3_Series_43", "D2_M3_Peso_43");
        exercises.add(eZ39);

        // Position 55, suffix 44; z45 to z51 take suffixes 44 to 50 in order.
        WordGymItem eZ45 = new WordGymItem(OpaqueTokens.tokenZ45, R.string.z45, R.string.musculo_12,
                ExerciseGifUrls.gifZ45Url, R.string.Desc_z45,
                "D2_M3_Notas_44", "D2_M3_Reps_44",
                "D2_M3_Series_44", "D2_M3_Peso_44");
        exercises.add(eZ45);

        WordGymItem eZ46 = new WordGymItem(OpaqueTokens.tokenZ46, R.string.z46, R.string.musculo_12,
                ExerciseGifUrls.gifZ46Url, R.string.Desc_z46,
                "D2_M3_Notas_45", "D2_M3_Reps_45",
                "D2_M3_Series_45", "D2_M3_Peso_45");
        exercises.add(eZ46);

        WordGymItem eZ47 = new WordGymItem(OpaqueTokens.tokenZ47, R.string.z47, R.string.musculo_12,
                ExerciseGifUrls.gifZ47Url, R.string.Desc_z47,
                "D2_M3_Notas_46", "D2_M3_Reps_46",
                "D2_M3_Series_46", "D2_M3_Peso_46");
        exercises.add(eZ47);

        WordGymItem eZ48 = new WordGymItem(OpaqueTokens.tokenZ48, R.string.z48, R.string.musculo_12,
                ExerciseGifUrls.gifZ48Url, R.string.Desc_z48,
                "D2_M3_Notas_47", "D2_M3_Reps_47",
                "D2_M3_Series_47", "D2_M3_Peso_47");
        exercises.add(eZ48);

        WordGymItem eZ49 = new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49, R.string.musculo_12,
                ExerciseGifUrls.gifZ49Url, R.string.Desc_z49,
                "D2_M3_Notas_48", "D2_M3_Reps_48",
                "D2_M3_Series_48", "D2_M3_Peso_48");
        exercises.add(eZ49);

        WordGymItem eZ50 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_12,
                ExerciseGifUrls.gifZ50Url, R.string.Desc_z50,
                "D2_M3_Notas_49", "D2_M3_Reps_49",
                "D2_M3_Series_49", "D2_M3_Peso_49");
        exercises.add(eZ50);

        WordGymItem eZ51 = new WordGymItem(OpaqueTokens.tokenZ51, R.string.z51, R.string.musculo_12,
                ExerciseGifUrls.gifZ51Url, R.string.Desc_z51,
                "D2_M3_Notas_50", "D2_M3_Reps_50",
                "D2_M3_Series_50", "D2_M3_Peso_50");
        exercises.add(eZ51);

        // Position 62, suffix 51, for z53.
        WordGymItem eZ53 = new WordGymItem(OpaqueTokens.tokenZ53, R.string.z53, R.string.musculo_12,
                ExerciseGifUrls.gifZ53Url, R.string.Desc_z53,
                "D2_M3_Notas_51", "D2_M3_Reps_51",
                "D2_M3_Series_51", "D2_M3_Peso_51");
        exercises.add(eZ53);

        // Position 63, suffix 52, for z62.
        WordGymItem eZ62 = new WordGymItem(OpaqueTokens.tokenZ62, R.string.z62, R.string.musculo_12,
                ExerciseGifUrls.gifZ62Url, R.string.Desc_z62,
                "D2_M3_Notas_52", "D2_M3_Reps_52",
                "D2_M3_Series_52", "D2_M3_Peso_52");
        exercises.add(eZ62);

        // Position 64, suffix 53; z65 to z72 follow with suffixes 53 to 60.
        WordGymItem eZ65 = new WordGymItem(OpaqueTokens.tokenZ65, R.string.z65, R.string.musculo_12,
                ExerciseGifUrls.gifZ65Url, R.string.Desc_z65,
                "D2_M3_Notas_53", "D2_M3_Reps_53",
                "D2_M3_Series_53", "D2_M3_Peso_53");
        exercises.add(eZ65);

        WordGymItem eZ66 = new WordGymItem(OpaqueTokens.tokenZ66, R.string.z66, R.string.musculo_12,
                ExerciseGifUrls.gifZ66Url, R.string.Desc_z66,
                "D2_M3_Notas_54", "D2_M3_Reps_54",
                "D2_M3_Series_54", "D2_M3_Peso_54");
        exercises.add(eZ66);

        WordGymItem eZ67 = new WordGymItem(OpaqueTokens.tokenZ67, R.string.z67, R.string.musculo_12,
                ExerciseGifUrls.gifZ67Url, R.string.Desc_z67,
                "D2_M3_Notas_55", "D2_M3_Reps_55",
                "D2_M3_Series_55", "D2_M3_Peso_55");
        exercises.add(eZ67);

        WordGymItem eZ68 = new WordGymItem(OpaqueTokens.tokenZ68, R.string.z68, R.string.musculo_12,
                ExerciseGifUrls.gifZ68Url, R.string.Desc_z68,
                "D2_M3_Notas_56", "D2_M3_Reps_56",
                "D2_M3_Series_56", "D2_M3_Peso_56");
        exercises.add(eZ68);

        WordGymItem eZ69 = new WordGymItem(OpaqueTokens.tokenZ69, R.string.z69, R.string.musculo_12,
                ExerciseGifUrls.gifZ69Url, R.string.Desc_z69,
                "D2_M3_Notas_57", "D2_M3_Reps_57",
                "D2_M3_Series_57", "D2_M3_Peso_57");
        exercises.add(eZ69);

        WordGymItem eZ70 = new WordGymItem(OpaqueTokens.tokenZ70, R.string.z70, R.string.musculo_12,
                ExerciseGifUrls.gifZ70Url, R.string.Desc_z70,
                "D2_M3_Notas_58", "D2_M3_Reps_58",
                "D2_M3_Series_58", "D2_M3_Peso_58");
        exercises.add(eZ70);

        WordGymItem eZ71 = new WordGymItem(OpaqueTokens.tokenZ71, R.string.z71, R.string.musculo_12,
                ExerciseGifUrls.gifZ71Url, R.string.Desc_z71,
                "D2_M3_Notas_59", "D2_M3_Reps_59",
                "D2_M3_Series_59", "D2_M3_Peso_59");
        exercises.add(eZ71);

        WordGymItem eZ72 = new WordGymItem(OpaqueTokens.tokenZ72, R.string.z72, R.string.musculo_12,
                ExerciseGifUrls.gifZ72Url, R.string.Desc_z72,
                "D2_M3_Notas_60", "D2_M3_Reps_60",
                "D2_M3_Series_60", "D2_M3_Peso_60");
        exercises.add(eZ72);

        // Position 72, suffix 61, for z74.
        WordGymItem eZ74 = new WordGymItem(OpaqueTokens.tokenZ74, R.string.z74, R.string.musculo_12,
                ExerciseGifUrls.gifZ74Url, R.string.Desc_z74,
                "D2_M3_Notas_61", "D2_M3_Reps_61",
                "D2_M3_Series_61", "D2_M3_Peso_61");
        exercises.add(eZ74);

        // Position 73, suffix 62; z76 to z79 take suffixes 62 to 65.
        WordGymItem eZ76 = new WordGymItem(OpaqueTokens.tokenZ76, R.string.z76, R.string.musculo_12,
                ExerciseGifUrls.gifZ76Url, R.string.Desc_z76,
                "D2_M3_Notas_62", "D2_M3_Reps_62",
                "D2_M3_Series_62", "D2_M3_Peso_62");
        exercises.add(eZ76);

        WordGymItem eZ77 = new WordGymItem(OpaqueTokens.tokenZ77, R.string.z77, R.string.musculo_12,
                ExerciseGifUrls.gifZ77Url, R.string.Desc_z77,
                "D2_M3_Notas_63", "D2_M3_Reps_63",
                "D2_M3_Series_63", "D2_M3_Peso_63");
        exercises.add(eZ77);

        WordGymItem eZ78 = new WordGymItem(OpaqueTokens.tokenZ78, R.string.z78, R.string.musculo_12,
                ExerciseGifUrls.gifZ78Url, R.string.Desc_z78,
                "D2_M3_Notas_64", "D2_M3_Reps_64",
                "D2_M3_Series_64", "D2_M3_Peso_64");
        exercises.add(eZ78);

        WordGymItem eZ79 = new WordGymItem(OpaqueTokens.tokenZ79, R.string.z79, R.string.musculo_12,
                ExerciseGifUrls.gifZ79Url, R.string.Desc_z79,
                "D2_M3_Notas_65", "D2_M3_Reps_65",
                "D2_M3_Series_65", "D2_M3_Peso_65");
        exercises.add(eZ79);

        // Position 77, suffix 66, for z82.
        WordGymItem eZ82 = new WordGymItem(OpaqueTokens.tokenZ82, R.string.z82, R.string.musculo_12,
                ExerciseGifUrls.gifZ82Url, R.string.Desc_z82,
                "D2_M3_Notas_66", "D2_M3_Reps_66",
                "D2_M3_Series_66", "D2_M3_Peso_66");
        exercises.add(eZ82);

        // Position 78, suffix 67; z84 and z85 use suffixes 67 and 68.
        WordGymItem eZ84 = new WordGymItem(OpaqueTokens.tokenZ84, R.string.z84, R.string.musculo_12,
                ExerciseGifUrls.gifZ84Url, R.string.Desc_z84,
                "D2_M3_Notas_67", "D2_M3_Reps_67",
                "D2_M3_Series_67", "D2_M3_Peso_67");
        exercises.add(eZ84);

        WordGymItem eZ85 = new WordGymItem(OpaqueTokens.tokenZ85, R.string.z85, R.string.musculo_12,
                ExerciseGifUrls.gifZ85Url, R.string.Desc_z85,
                "D2_M3_Notas_68", "D2_M3_Reps_68",
                "D2_M3_Series_68", "D2_M3_Peso_68");
        exercises.add(eZ85);

        // Position 80, suffix 69, for z87.
        WordGymItem eZ87 = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87, R.string.musculo_12,
                ExerciseGifUrls.gifZ87Url, R.string.Desc_z87,
                "D2_M3_Notas_69", "D2_M3_Reps_69",
                "D2_M3_Series_69", "D2_M3_Peso_69");
        exercises.add(eZ87);

        // Position 81, suffix 70: the last item, so a new item appended after it gets position 82.
        WordGymItem eZ90 = new WordGymItem(OpaqueTokens.tokenZ90, R.string.z90, R.string.musculo_12,
                ExerciseGifUrls.gifZ90Url, R.string.Desc_z90,
                "D2_M3_Notas_70", "D2_M3_Reps_70",
                "D2_M3_Series_70", "D2_M3_Peso_70");
        exercises.add(eZ90);

    }
}
