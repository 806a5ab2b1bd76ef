/*
 * Shows a one-column list of exercise entries and, for users who have none of the checked
 * preference flags set, shows ads. onCreateView inflates the layout, sets up the Mobile Ads SDK,
 * starts an interstitial request and picks banner visibility from flags in the "MyPrf2023_1"
 * preferences. It then defers the banner load until the container is posted, wires the
 * RecyclerView to a RoutineAdapter over the items list, and fills that list. A tap copies the
 * chosen entry's fields into the "spWords" preferences, opens WordActivity and, when none of the
 * flags is set, shows the interstitial if one has loaded. The banner AdView is created later, so
 * each lifecycle hook first checks it for null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself with the adapter as the click listener, so taps arrive in onItemClick with the
 * tapped position.
 */
public class ExerciseListFragment3 extends Fragment implements RoutineAdapter.OnItemClickListener {

    /**
     * Stays null until loadBannerAd runs from the posted runnable, which is why onPause, onResume
     * and onDestroy test it before use.
     */
    private AdView adView;
    RoutineAdapter adapter;
    /**
     * Filled only by populateItems; onItemClick uses the clicked position as an index into it.
     */
    private List<WordGymItem> items;
    /**
     * Opens the "spWords" file in onCreateView; onItemClick writes the selected entry into it.
     */
    private SharedPreferences prefs;
    /**
     * Replaced with a new editor on every click rather than reused between clicks.
     */
    private SharedPreferences.Editor prefsEditor;
    private RecyclerView recyclerView;

    // Container del banner dentro de tu layout
    private FrameLayout adContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                   @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v3 = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // The completion callback is empty, so nothing below waits for initialization to finish
        // before requesting ads.
        MobileAds.initialize(this.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous: interstitialAd stays null until onAdLoaded fires, and
        // onItemClick skips showing while it is null.
        InterstitialAd.load(this.getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            // Setting the field to null on failure leaves onItemClick's null check as the only
            // gate for showing the ad.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Arrives in a later callback, so taps made before this point find no ad to show.
                interstitialAd = ad;
            }
        });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // requireContext throws IllegalStateException if the fragment is not attached, where
        // getContext above would return null instead.
        MobileAds.initialize(this.requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });


        // Applied after the interstitial request has already been issued above; the banner request
        // in loadBannerAd is made later.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);


        // --- Banner Ad ---
        adContainer = v3.findViewById(R.id.ad_view_container);

        // Any one of the four flags being true hides the container; a missing key reads as false,
        // so with none stored the container is shown. onItemClick uses the same four flags to
        // decide on the interstitial.
        if (hasPurchase(SubsActivity.a0) || hasPurchase(SubsActivity.b0) || hasPurchase(SubsActivity.c0) || hasSubscription(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting the load lets the container go through layout first, so calculateAdSize can
        // usually read a real width instead of 0. The runnable is posted whichever visibility was
        // chosen above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // getActivity() returns null if the fragment is detached, so this line needs an attached
        // fragment.
        prefs = this.getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        items = new ArrayList<WordGymItem>();
        recyclerView = v3.findViewById(R.id.reciclador);
        // The adapter is built over the still-empty list; populateItems fills that same list
        // object at the end of this method.
        adapter = new RoutineAdapter(this.getContext(),items);

        // Tells RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);

        // Lets attach this class to the click listener, to manage the click we are adding the method onItemClick
        adapter.setClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives a single column, one entry per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(),1));
        recyclerView.setAdapter(adapter);

        // Runs last, after the adapter and layout manager are in place.
        populateItems();
        return v3;
    }

    /**
     * Converts the container width from pixels to dp, since the adaptive banner size is requested
     * in dp. Example: a container 1080 px wide at density 2.625 gives (int)(1080 / 2.625) = 411
     * dp, with the fraction dropped by the cast.
     */
    private AdSize calculateAdSize() {
        // requireActivity throws if the fragment has been detached by the time the posted runnable
        // calls this.
        Display display = this.requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        int containerWidth = adContainer.getWidth();
        // A width of 0 means the container has not been laid out yet, so the full screen width in
        // pixels is used instead.
        if (containerWidth == 0) {
            containerWidth = metrics.widthPixels;
        }

        int adWidth = (int) (containerWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.requireContext(), adWidth);
    }

    /**
     * Creates a new AdView on each call and puts it into the container, so the container holds
     * only this banner afterwards.
     */
    private void loadBannerAd() {
        adView = new AdView(this.requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears anything the container already held before the new banner is added.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed and set before loadAd below, which needs an ad size to be set.
        AdSize adSize = calculateAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The banner is paused before the fragment's own pause handling runs.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resume is passed to the banner only after the fragment itself has resumed, the reverse of
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Releases the banner's resources before the fragment is destroyed; the null check covers a
     * view that was never loaded.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    // Referencia al anuncio intersticial
    private InterstitialAd interstitialAd;

    /**
     * Passes the entry to WordActivity through shared preferences rather than Intent extras, then
     * may show an interstitial.
     */
    @Override
    public void onItemClick(View view, int position) {
        // position must lie in 0 to items.size() - 1, otherwise get throws
        // IndexOutOfBoundsException.
        WordGymItem item = items.get(position);
        int word = item.getWord();
        int pos = item.getPos();
        String gif = item.getGif();
        int texto = item.getTexto();
        String notas = item.getNotas();
        String video = item.getVideo();
        String reps = item.getReps();
        String series = item.getSeries();
        String peso = item.getPeso();

        // Save the data to be passed to the Words Activity
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", word);
        prefsEditor.putInt("pos", pos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", texto);
        prefsEditor.putString("notas", notas);
        prefsEditor.putString("video", video);
        prefsEditor.putString("reps", reps);
        prefsEditor.putString("series", series);
        prefsEditor.putString("peso", peso);
        // commit writes synchronously and returns only after the write, so the values are stored
        // before WordActivity is started on the next lines.
        prefsEditor.commit();

        // The activity is started first and the interstitial, if any, is shown after it.
        Intent i = new Intent(this.getContext(), WordActivity.class);
        startActivity(i);

        // All four flags must be false for the interstitial to be considered, the inverse of the
        // banner-hiding check in onCreateView.
        if (!hasPurchase(SubsActivity.a0)
                && !hasPurchase(SubsActivity.b0)
                && !hasPurchase(SubsActivity.c0)
                && !hasSubscription(SubsActivity.g0)) {
            // Null when the load has not finished yet or has failed.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Reads the same file and the same kind of boolean key as hasPurchase, returning false when
     * the key is absent.
     */
    public boolean hasSubscription(String sku) {
        SharedPreferences p = getPrefs();
        return p.getBoolean(sku, false);
    }

    /**
     * Returns the stored boolean for sku in "MyPrf2023_1", or false when the key is absent.
     */
    public boolean hasPurchase(String sku) {
        SharedPreferences p = getPrefs();
        return p.getBoolean(sku, false);
    }

    /**
     * Opens the file on each call; requireActivity throws if the fragment is detached.
     */
    private SharedPreferences getPrefs() {
        return this.requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Appends thirty-four entries in a fixed order, which becomes their list position; every entry
     * passes R.string.musculo_13 as its third argument. The first nine use D5_M6_Est_7 key strings
     * with suffixes 10, 11, 19, 20, 30, 39, 40, 67 and 68. The other twenty-five use D5_M9 keys
     * numbered 14 to 38 in sequence.
     */
    private void populateItems() {

       //Añadir aqui los recycler

        WordGymItem item4 = new WordGymItem(OpaqueTokens.tokenEst10, R.string.est_10, R.string.musculo_13, ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10, "D5_M6_Est_7_Notas_10", "D5_M6_Est_7_Reps_10", "D5_M6_Est_7_Series_10", "D5_M6_Est_7_Peso_10");
        // First entry, at position 0 in the list.
        items.add(item4);
        WordGymItem item5 = new WordGymItem(OpaqueTokens.tokenEst11, R.string.est_11, R.string.musculo_13, ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11, "D5_M6_Est_7_Notas_11", "D5_M6_Est_7_Reps_11", "D5_M6_Est_7_Series_11", "D5_M6_Est_7_Peso_11");

        items.add(item5);
        WordGymItem item30 = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_13, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19, "D5_M6_Est_7_Notas_19", "D5_M6_Est_7_Reps_19", "D5_M6_Est_7_Series_19", "D5_M6_Est_7_Peso_19");

        items.add(item30);
        WordGymItem item31 = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_13, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20, "D5_M6_Est_7_Notas_20", "D5_M6_Est_7_Reps_20", "D5_M6_Est_7_Series_20", "D5_M6_Est_7_Peso_20");

        items.add(item31);
        WordGymItem item37 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_13, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D5_M6_Est_7_Notas_30", "D5_M6_Est_7_Reps_30", "D5_M6_Est_7_Series_30", "D5_M6_Est_7_Peso_30");

        items.add(item37);
        WordGymItem item38 = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_13, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D5_M6_Est_7_Notas_39", "D5_M6_Est_7_Reps_39", "D5_M6_Est_7_Series_39", "D5_M6_Est_7_Peso_39");

        items.add(item38);
        WordGymItem item39 = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_13, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D5_M6_Est_7_Notas_40", "D5_M6_Est_7_Reps_40", "D5_M6_Est_7_Series_40", "D5_M6_Est_7_Peso_40");

        items.add(item39);
        WordGymItem item50 = new WordGymItem(OpaqueTokens.tokenEst67, R.string.est_67, R.string.musculo_13, ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67, "D5_M6_Est_7_Notas_67", "D5_M6_Est_7_Reps_67", "D5_M6_Est_7_Series_67", "D5_M6_Est_7_Peso_67");

        items.add(item50);
        WordGymItem item51 = new WordGymItem(OpaqueTokens.tokenEst68, R.string.est_68, R.string.musculo_13, ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68, "D5_M6_Est_7_Notas_68", "D5_M6_Est_7_Reps_68", "D5_M6_Est_7_Series_68", "D5_M6_Est_7_Peso_68");

        items.add(item51);
        // First of the D5_M9 entries, at position 9.
        WordGymItem item87 = new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_13, ExerciseGifUrls.gifZ02Url, R.string.Desc_z02, "D5_M9_Notas_14", "D5_M9_Reps_14", "D5_M9_Series_14", "D5_M9_Peso_14");

        items.add(item87);
        WordGymItem item88 = new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_13, ExerciseGifUrls.gifZ03Url, R.string.Desc_z03, "D5_M9_Notas_15", "D5_M9_Reps_15", "D5_M9_Series_15", "D5_M9_Peso_15");

        items.add(item88);
        WordGymItem item89 = new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_13, ExerciseGifUrls.gifZ08Url, R.string.Desc_z08, "D5_M9_Notas_16", "D5_M9_Reps_16", "D5_M9_Series_16", "D5_M9_Peso_16");

        items.add(item89);
        WordGymItem item95 = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_13, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11, "D5_M9_Notas_17", "D5_M9_Reps_17", "D5_M9_Series_17", "D5_M9_Peso_17");

        items.add(item95);
        WordGymItem item98 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_13, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D5_M9_Notas_18", "D5_M9_Reps_18", "D5_M9_Series_18", "D5_M9_Peso_18");

        items.add(item98);
        WordGymItem item101 = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_13, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D5_M9_Notas_19", "D5_M9_Reps_19", "D5_M9_Series_19", "D5_M9_Peso_19");

        items.add(item101);
        WordGymItem item103 = new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_13, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22, "D5_M9_Notas_20", "D5_M9_Reps_20", "D5_M9_Series_20", "D5_M9_Peso_20");

        items.add(item103);
        WordGymItem item104 = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_13, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23, "D5_M9_Notas_21", "D5_M9_Reps_21", "D5_M9_Series_21", "D5_M9_Peso_21");

        items.add(item104);
        WordGymItem item105 = new WordGymItem(OpaqueTokens.tokenZ28, R.string.z28, R.string.musculo_13, ExerciseGifUrls.gifZ28Url, R.string.Desc_z28, "D5_M9_Notas_22", "D5_M9_Reps_22", "D5_M9_Series_22", "D5_M9_Peso_22");

        items.add(item105);
        WordGymItem item106 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_13, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D5_M9_Notas_23", "D5_M9_Reps_23", "D5_M9_Series_23", "D5_M9_Peso_23");

        items.add(item106);
        WordGymItem item107 = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_13, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37, "D5_M9_Notas_24", "D5_M9_Reps_24", "D5_M9_Series_24", "D5_M9_Peso_24");

        items.add(item107);
        WordGymItem item108 = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_13, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40, "D5_M9_Notas_25", "D5_M9_Reps_25", "D5_M9_Series_25", "D5_M9_Peso_25");

        items.add(item108);
        WordGymItem item110 = new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49, R.string.musculo_13, ExerciseGifUrls.gifZ49Url, R.string.Desc_z49, "D5_M9_Notas_26", "D5_M9_Reps_26", "D5_M9_Series_26", "D5_M9_Peso_26");

        items.add(item110);
        WordGymItem item111 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_13, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50, "D5_M9_Notas_27", "D5_M9_Reps_27", "D5_M9_Series_27", "D5_M9_Peso_27");

        items.add(item111);
        WordGymItem item112 = new WordGymItem(OpaqueTokens.tokenZ54, R.string.z54, R.string.musculo_13, ExerciseGifUrls.gifZ54Url, R.string.Desc_z54, "D5_M9_Notas_28", "D5_M9_Reps_28", "D5_M9_Series_28", "D5_M9_Peso_28");

        items.add(item112);
        WordGymItem item113 = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_13, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55, "D5_M9_Notas_29", "D5_M9_Reps_29", "D5_M9_Series_29", "D5_M9_Peso_29");

        items.add(item113);
        WordGymItem item114 = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_13, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D5_M9_Notas_30", "D5_M9_Reps_30", "D5_M9_Series_30", "D5_M9_Peso_30");

        items.add(item114);
        WordGymItem item116 = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_13, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D5_M9_Notas_31", "D5_M9_Reps_31", "D5_M9_Series_31", "D5_M9_Peso_31");

        items.add(item116);
        WordGymItem item117 = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_13, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D5_M9_Notas_32", "D5_M9_Reps_32", "D5_M9_Series_32", "D5_M9_Peso_32");

        items.add(item117);
        WordGymItem item118 = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_13, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80, "D5_M9_Notas_33", "D5_M9_Reps_33", "D5_M9_Series_33", "D5_M9_Peso_33");

        items.add(item118);
        WordGymItem item119 = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_13, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D5_M9_Notas_34", "D5_M9_Reps_34", "D5_M9_Series_34", "D5_M9_Peso_34");

        items.add(item119);
        WordGymItem item120 = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_13, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D5_M9_Notas_35", "D5_M9_Reps_35", "D5_M9_Series_35", "D5_M9_Peso_35");

        items.add(item120);
        WordGymItem item121 = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_13, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D5_M9_Notas_36", "D5_M9_Reps_36", "D5_M9_Series_36", "D5_M9_Peso_36");

        items.add(item121);
        WordGymItem item122 = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_13, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101, "D5_M9_Notas_37", "D5_M9_Reps_37", "D5_M9_Series_37", "D5_M9_Peso_37");

        items.add(item122);
        WordGymItem item123 = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_13, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D5_M9_Notas_38", "D5_M9_Reps_38", "D5_M9_Series_38", "D5_M9_Peso_38");

        // Last entry, at position 33; a click position above this is outside the list.
        items.add(item123);
    }
}
