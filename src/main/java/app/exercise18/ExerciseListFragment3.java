/*
 * Shows a fixed single-column list of 56 exercise entries, stores the tapped entry's fields in the
 * "spWords" preferences, opens WordActivity, and runs banner and interstitial ads around that
 * flow. onCreateView does all setup in one pass. It starts the ads SDK, requests an interstitial,
 * and shows or hides the banner container from the purchase flags. It then posts the banner load
 * until the container has been laid out, and wires the RecyclerView to the items list before
 * filling it. The banner and interstitial paths read the same four booleans from the "MyPrf2023_1"
 * preferences: any one being true hides the banner container and skips the interstitial. The
 * lifecycle overrides pass pause, resume and destroy on to the banner once it exists.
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

import adapter.FavouriteWordsAdapter3;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registered as its own item-click listener, so the adapter's clicks arrive in onItemClick with a
 * position that indexes straight into items; the order populateItems adds entries therefore
 * decides which entry a row opens.
 */
public class ExerciseListFragment3 extends Fragment implements FavouriteWordsAdapter3.OnItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Built in onCreateView around the items list and kept as a field, package-visible rather than
     * private.
     */
    FavouriteWordsAdapter3 adapter;
    /**
     * The "spWords" file through which the selected entry is handed to WordActivity; it is
     * assigned in onCreateView, so onItemClick relies on that having run first.
     */
    private SharedPreferences wordPrefs;
    /**
     * The same list object passed to the adapter's constructor; populateItems appends to it and
     * onItemClick reads from it by position.
     */
    private List<WordGymItem> items;


    /**
     * Replaced with a fresh editor on every click; only onItemClick uses it.
     */
    private SharedPreferences.Editor editor;

    // ================== ADS ==================
    private AdView adView;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails;
     * showInterstitialIfNeeded checks it, so a click before loading finishes shows nothing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Parent of the banner, looked up in onCreateView; loadBannerAd clears and refills it and
     * buildAdSize reads its measured width, so both need it assigned before the posted runnable
     * runs.
     */
    private FrameLayout adContainer;


    /**
     * Inflates the layout, starts ad loading and sets up the list, then returns the root view;
     * adContainer is assigned before the post call so the posted runnable can find it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);


        // Initialize the Mobile Ads SDK
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // Empty completion callback: nothing below waits for initialization before requesting
            // ads.
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                // Aquí podrías leer el estado de cada adaptador si lo necesitas.
            }
        });


        // ==== INTERSTICIAL ====
        // Cargamos también el interstitial al entrar al fragment
        com.google.android.gms.ads.AdRequest interstitialRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Asynchronous load; the outcome arrives in one of the two callbacks below and only sets
        // the interstitialAd field, so view creation is never blocked by it.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                interstitialRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Cleared on failure so showInterstitialIfNeeded does not try to show
                        // anything.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Kept until a list click calls showInterstitialIfNeeded.
                        interstitialAd = ad;
                    }
                }
        );


        // Logs the Mobile Ads SDK version under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + com.google.android.gms.ads.MobileAds.getVersion());


        // Uses requireContext, which throws IllegalStateException if the fragment is not attached
        // instead of passing null.
        MobileAds.initialize(requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // Device identifiers handed to the request configuration below as test devices.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        // Set on the MobileAds singleton, so it affects ad requests made from anywhere in the app,
        // not only from this fragment.
        MobileAds.setRequestConfiguration(configuration);




        // ==== BANNER ====
        // 1) Vista donde va el banner
        adContainer = rootView.findViewById(R.id.ad_view_container);

        // 2) Verificamos si el usuario tiene alguna suscripción activa.
        //    Si tiene → ocultamos el contenedor.
        if (hasProductFlag(SubsActivity.firstProductKey)
                || hasProductFlag(SubsActivity.secondProductKey)
                || hasProductFlag(SubsActivity.thirdProductKey)
                || hasSubscriptionFlag(SubsActivity.subscriptionKey)
        ) {
            // GONE also removes the container from layout, so its width stays 0 when the posted
            // runnable measures it and buildAdSize falls back to the screen width.
            adContainer.setVisibility(View.GONE);
        } else {
            // Reached when all four flags are false; each lookup defaults to false, so a fresh
            // install with no stored flags lands here.
            adContainer.setVisibility(View.VISIBLE);
        }

        // 3) Esperamos a que el layout tenga medida real
        adContainer.post(new Runnable() {
            // post queues the runnable on the UI thread, so it normally runs after the pending
            // layout pass has given adContainer a real width.
            @Override
            public void run() {
                // Runs whether or not the container was hidden above, so the banner request is
                // made in both cases.
                loadBannerAd();   // con ancho correcto ya calculado
            }
        });


        // Data for the RecyclerView.
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // Opened through getActivity(), which is non-null while onCreateView runs for an attached
        // fragment; MODE_PRIVATE keeps the file to this app.
        items = new ArrayList<>();
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.reciclador));
        // The adapter gets the list while it is still empty; populateItems fills it at the end of
        // this method.
        adapter = new FavouriteWordsAdapter3(getContext(), items);

        // Declares that content changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        // Click form the adapter.
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single vertical column, one exercise per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        // Appends the 56 entries to the list given to the adapter, before the root view is
        // returned.
        populateItems();
        return rootView;
    }

    // ================== CICLO DE VIDA DEL BANNER ==================

    @Override
    public void onDestroy() {
        // adView is created only when the posted runnable runs, so it can still be null here.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed before the superclass teardown.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the fragment itself pauses; null until the banner has been
        // created.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Superclass first, then the banner, the reverse of onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    // Word selected from the RecyclerView.
    @Override
    public void onItemClick(View view, int position) {
        // position indexes items directly; a value outside 0 to 55 throws
        // IndexOutOfBoundsException.
        WordGymItem v = items.get(position);
        // The getters' values go under keys whose names differ from the getters: description is
        // stored as "reps", pronunciation as "series" and example as "peso", and any reader of
        // spWords must use these same keys.
        int id = v.getId(), part_of_speech = v.getPartOfSpeech();
        String gif = v.getGif();
        int text = v.getText();
        String am = v.getNote();
        String getVideo = v.getVideo();
        String getDescription = v.getDescription();
        String getPronunciation = v.getPronunciation();
        String getExample = v.getExample();

        // Each click overwrites the same nine keys, so spWords only ever holds the most recent
        // selection.
        editor = wordPrefs.edit();
        editor.putInt("word", id);
        editor.putInt("pos", part_of_speech);

        editor.putString("gif", gif);
        editor.putInt("texto", text);
        editor.putString("notas", am);
        editor.putString("video", getVideo);
        editor.putString("reps", getDescription);
        editor.putString("series", getPronunciation);
        editor.putString("peso", getExample);

        // commit writes to storage synchronously before returning, so the values are stored before
        // WordActivity is started below.
        editor.commit();
        // No extras are put on the intent; the selected entry travels only through spWords. The
        // interstitial is requested only after this start call.
        startActivity(new Intent(getContext(), WordActivity.class));

        //aqui muestra interstisial
        showInterstitialIfNeeded();
    }


    // ---------------------------------------------------------------------------------------------
    // Populate the list of exercise.
    private void populateItems() {
        // Builds the fixed catalogue in display order. Each entry takes a token from OpaqueTokens,
        // a name string resource, the shared R.string.musculo_6 resource, a GIF URL from
        // ExerciseGifUrls, a description resource and four preference key strings. Entries 1 to 14
        // use keys prefixed D3_M4_Est_5_ that end in the exercise number; for example est_28 gets
        // "D3_M4_Est_5_Notas_28". As a result, each entry's four keys differ from every other
        // entry's.
        WordGymItem item1 = new WordGymItem(OpaqueTokens.tokenEst07,
                R.string.est_07, R.string.musculo_6, ExerciseGifUrls.gifEst07Url, R.string.Desc_est_07,
                "D3_M4_Est_5_Notas_07", "D3_M4_Est_5_Reps_07", "D3_M4_Est_5_Series_07", "D3_M4_Est_5_Peso_07");
        // Index 0 of items, the position onItemClick receives for the first row.
        items.add(item1);

        WordGymItem item2 = new WordGymItem(OpaqueTokens.tokenEst28,
                R.string.est_28, R.string.musculo_6, ExerciseGifUrls.gifEst28Url, R.string.Desc_est_28,
                "D3_M4_Est_5_Notas_28", "D3_M4_Est_5_Reps_28", "D3_M4_Est_5_Series_28", "D3_M4_Est_5_Peso_28");
        items.add(item2);

        WordGymItem item3 = new WordGymItem(OpaqueTokens.tokenEst29,
                R.string.est_29, R.string.musculo_6, ExerciseGifUrls.gifEst29Url, R.string.Desc_est_29,
                "D3_M4_Est_5_Notas_29", "D3_M4_Est_5_Reps_29", "D3_M4_Est_5_Series_29", "D3_M4_Est_5_Peso_29");
        items.add(item3);

        WordGymItem item4 = new WordGymItem(OpaqueTokens.tokenEst33,
                R.string.est_33, R.string.musculo_6, ExerciseGifUrls.gifEst33Url, R.string.Desc_est_33,
                "D3_M4_Est_5_Notas_33", "D3_M4_Est_5_Reps_33", "D3_M4_Est_5_Series_33", "D3_M4_Est_5_Peso_33");
        items.add(item4);

        WordGymItem item5 = new WordGymItem(OpaqueTokens.tokenEst34,
                R.string.est_34, R.string.musculo_6, ExerciseGifUrls.gifEst34Url, R.string.Desc_est_34,
                "D3_M4_Est_5_Notas_34", "D3_M4_Est_5_Reps_34", "D3_M4_Est_5_Series_34", "D3_M4_Est_5_Peso_34");
        items.add(item5);

        WordGymItem item6 = new WordGymItem(OpaqueTokens.tokenEst35,
                R.string.est_35, R.string.musculo_6, ExerciseGifUrls.gifEst35Url, R.string.Desc_est_35,
                "D3_M4_Est_5_Notas_35", "D3_M4_Est_5_Reps_35", "D3_M4_Est_5_Series_35", "D3_M4_Est_5_Peso_35");
        items.add(item6);

        WordGymItem item7 = new WordGymItem(OpaqueTokens.tokenEst36,
                R.string.est_36, R.string.musculo_6, ExerciseGifUrls.gifEst36Url, R.string.Desc_est_36,
                "D3_M4_Est_5_Notas_36", "D3_M4_Est_5_Reps_36", "D3_M4_Est_5_Series_36", "D3_M4_Est_5_Peso_36");
        items.add(item7);

        WordGymItem item8 = new WordGymItem(OpaqueTokens.tokenEst37,
                R.string.est_37, R.string.musculo_6, ExerciseGifUrls.gifEst37Url, R.string.Desc_est_37,
                "D3_M4_Est_5_Notas_37", "D3_M4_Est_5_Reps_37", "D3_M4_Est_5_Series_37", "D3_M4_Est_5_Peso_37");
        items.add(item8);

        WordGymItem item9 = new WordGymItem(OpaqueTokens.tokenEst38,
                R.string.est_38, R.string.musculo_6, ExerciseGifUrls.gifEst38Url, R.string.Desc_est_38,
                "D3_M4_Est_5_Notas_38", "D3_M4_Est_5_Reps_38", "D3_M4_Est_5_Series_38", "D3_M4_Est_5_Peso_38");
        items.add(item9);

        WordGymItem item10 = new WordGymItem(OpaqueTokens.tokenEst43,
                R.string.est_43, R.string.musculo_6, ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43,
                "D3_M4_Est_5_Notas_43", "D3_M4_Est_5_Reps_43", "D3_M4_Est_5_Series_43", "D3_M4_Est_5_Peso_43");
        items.add(item10);

        WordGymItem item11 = new WordGymItem(OpaqueTokens.tokenEst44,
                R.string.est_44, R.string.musculo_6, ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44,
                "D3_M4_Est_5_Notas_44", "D3_M4_Est_5_Reps_44", "D3_M4_Est_5_Series_44", "D3_M4_Est_5_Peso_44");
        items.add(item11);

        WordGymItem item12 = new WordGymItem(OpaqueTokens.tokenEst56,
                R.string.est_56, R.string.musculo_6, ExerciseGifUrls.gifEst56Url, R.string.Desc_est_56,
                "D3_M4_Est_5_Notas_56", "D3_M4_Est_5_Reps_56", "D3_M4_Est_5_Series_56", "D3_M4_Est_5_Peso_56");
        items.add(item12);

        WordGymItem item13 = new WordGymItem(OpaqueTokens.tokenEst57,
                R.string.est_57, R.string.musculo_6, ExerciseGifUrls.gifEst57Url, R.string.Desc_est_57,
                "D3_M4_Est_5_Notas_57", "D3_M4_Est_5_Reps_57", "D3_M4_Est_5_Series_57", "D3_M4_Est_5_Peso_57");
        items.add(item13);

        WordGymItem item14 = new WordGymItem(OpaqueTokens.tokenEst63,
                R.string.est_63, R.string.musculo_6, ExerciseGifUrls.gifEst63Url, R.string.Desc_est_63,
                "D3_M4_Est_5_Notas_63", "D3_M4_Est_5_Reps_63", "D3_M4_Est_5_Series_63", "D3_M4_Est_5_Peso_63");
        items.add(item14);

        //D3_M6___________________________________________________________________________________________________________
        WordGymItem item15 = new WordGymItem(OpaqueTokens.tokenZ01,
                R.string.z01, R.string.musculo_6, ExerciseGifUrls.gifZ01Url, R.string.Desc_z01,
                "D3_M6_Notas_15", "D3_M6_Reps_15", "D3_M6_Series_15", "D3_M6_Peso_15");
        // From here the keys switch to the D3_M6_ prefix and end in the running item number, 15 to
        // 56, rather than the exercise number: item15 with tokenZ01 gets "D3_M6_Notas_15".
        items.add(item15);

        WordGymItem item16 = new WordGymItem(OpaqueTokens.tokenZ07,
                R.string.z07, R.string.musculo_6, ExerciseGifUrls.gifZ07Url, R.string.Desc_z07,
                "D3_M6_Notas_16", "D3_M6_Reps_16", "D3_M6_Series_16", "D3_M6_Peso_16");
        items.add(item16);

        WordGymItem item17 = new WordGymItem(OpaqueTokens.tokenZ15,
                R.string.z15, R.string.musculo_6, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,
                "D3_M6_Notas_17", "D3_M6_Reps_17", "D3_M6_Series_17", "D3_M6_Peso_17");
        items.add(item17);

        WordGymItem item18 = new WordGymItem(OpaqueTokens.tokenZ19,
                R.string.z19, R.string.musculo_6, ExerciseGifUrls.gifZ19Url, R.string.Desc_z19,
                "D3_M6_Notas_18", "D3_M6_Reps_18", "D3_M6_Series_18", "D3_M6_Peso_18");
        items.add(item18);

        WordGymItem item19 = new WordGymItem(OpaqueTokens.tokenZ22,
                R.string.z22, R.string.musculo_6, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22,
                "D3_M6_Notas_19", "D3_M6_Reps_19", "D3_M6_Series_19", "D3_M6_Peso_19");
        items.add(item19);

        WordGymItem item20 = new WordGymItem(OpaqueTokens.tokenZ32,
                R.string.z32, R.string.musculo_6, ExerciseGifUrls.gifZ32Url, R.string.Desc_z32,
                "D3_M6_Notas_20", "D3_M6_Reps_20", "D3_M6_Series_20", "D3_M6_Peso_20");
        items.add(item20);

        WordGymItem item21 = new WordGymItem(OpaqueTokens.tokenZ34,
                R.string.z34, R.string.musculo_6, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34,
                "D3_M6_Notas_21", "D3_M6_Reps_21", "D3_M6_Series_21", "D3_M6_Peso_21");
        items.add(item21);

        WordGymItem item22 = new WordGymItem(OpaqueTokens.tokenZ41,
                R.string.z41, R.string.musculo_6, ExerciseGifUrls.gifZ41Url, R.string.Desc_z41,
                "D3_M6_Notas_22", "D3_M6_Reps_22", "D3_M6_Series_22", "D3_M6_Peso_22");
        items.add(item22);

        WordGymItem item23 = new WordGymItem(OpaqueTokens.tokenZ42,
                R.string.z42, R.string.musculo_6, ExerciseGifUrls.gifZ42Url, R.string.Desc_z42,
                "D3_M6_Notas_23", "D3_M6_Reps_23", "D3_M6_Series_23", "D3_M6_Peso_23");
        items.add(item23);

        WordGymItem item24 = new WordGymItem(OpaqueTokens.tokenZ43,
                R.string.z43, R.string.musculo_6, ExerciseGifUrls.gifZ43Url, R.string.Desc_z43,
                "D3_M6_Notas_24", "D3_M6_Reps_24", "D3_M6_Series_24", "D3_M6_Peso_24");
        items.add(item24);

        WordGymItem item25 = new WordGymItem(OpaqueTokens.tokenZ44,
                R.string.z44, R.string.musculo_6, ExerciseGifUrls.gifZ44Url, R.string.Desc_z44,
                "D3_M6_Notas_25", "D3_M6_Reps_25", "D3_M6_Series_25", "D3_M6_Peso_25");
        items.add(item25);

        WordGymItem item26 = new WordGymItem(OpaqueTokens.tokenZ48,
                R.string.z48, R.string.musculo_6, ExerciseGifUrls.gifZ48Url, R.string.Desc_z48,
                "D3_M6_Notas_26", "D3_M6_Reps_26", "D3_M6_Series_26", "D3_M6_Peso_26");
        items.add(item26);

        WordGymItem item27 = new WordGymItem(OpaqueTokens.tokenZ49,
                R.string.z49, R.string.musculo_6, ExerciseGifUrls.gifZ49Url, R.string.Desc_z49,
                "D3_M6_Notas_27", "D3_M6_Reps_27", "D3_M6_Series_27", "D3_M6_Peso_27");
        items.add(item27);

        WordGymItem item28 = new WordGymItem(OpaqueTokens.tokenZ52,
                R.string.z52, R.string.musculo_6, ExerciseGifUrls.gifZ52Url, R.string.Desc_z52,
                "D3_M6_Notas_28", "D3_M6_Reps_28", "D3_M6_Series_28", "D3_M6_Peso_28");
        items.add(item28);

        WordGymItem item29 = new WordGymItem(OpaqueTokens.tokenZ53,
                R.string.z53, R.string.musculo_6, ExerciseGifUrls.gifZ53Url, R.string.Desc_z53,
                "D3_M6_Notas_29", "D3_M6_Reps_29", "D3_M6_Series_29", "D3_M6_Peso_29");
        items.add(item29);

        WordGymItem item30 = new WordGymItem(OpaqueTokens.tokenZ54,
                R.string.z54, R.string.musculo_6, ExerciseGifUrls.gifZ54Url, R.string.Desc_z54,
                "D3_M6_Notas_30", "D3_M6_Reps_30", "D3_M6_Series_30", "D3_M6_Peso_30");
        items.add(item30);

        WordGymItem item31 = new WordGymItem(OpaqueTokens.tokenZ56,
                R.string.z56, R.string.musculo_6, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56,
                "D3_M6_Notas_31", "D3_M6_Reps_31", "D3_M6_Series_31", "D3_M6_Peso_31");
        items.add(item31);

        WordGymItem item32 = new WordGymItem(OpaqueTokens.tokenZ57,
                R.string.z57, R.string.musculo_6, ExerciseGifUrls.gifZ57Url, R.string.Desc_z57,
                "D3_M6_Notas_32", "D3_M6_Reps_32", "D3_M6_Series_32", "D3_M6_Peso_32");
        items.add(item32);

        WordGymItem item33 = new WordGymItem(OpaqueTokens.tokenZ59,
                R.string.z59, R.string.musculo_6, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59,
                "D3_M6_Notas_33", "D3_M6_Reps_33", "D3_M6_Series_33", "D3_M6_Peso_33");
        items.add(item33);

        WordGymItem item34 = new WordGymItem(OpaqueTokens.tokenZ60,
                R.string.z60, R.string.musculo_6, ExerciseGifUrls.gifZ60Url, R.string.Desc_z60,
                "D3_M6_Notas_34", "D3_M6_Reps_34", "D3_M6_Series_34", "D3_M6_Peso_34");
        items.add(item34);

        WordGymItem item35 = new WordGymItem(OpaqueTokens.tokenZ61,
                R.string.z61, R.string.musculo_6, ExerciseGifUrls.gifZ61Url, R.string.Desc_z61,
                "D3_M6_Notas_35", "D3_M6_Reps_35", "D3_M6_Series_35", "D3_M6_Peso_35");
        items.add(item35);

        WordGymItem item36 = new WordGymItem(OpaqueTokens.tokenZ63,
                R.string.z63, R.string.musculo_6, ExerciseGifUrls.gifZ63Url, R.string.Desc_z63,
                "D3_M6_Notas_36", "D3_M6_Reps_36", "D3_M6_Series_36", "D3_M6_Peso_36");
        items.add(item36);

        WordGymItem item37 = new WordGymItem(OpaqueTokens.tokenZ64,
                R.string.z64, R.string.musculo_6, ExerciseGifUrls.gifZ64Url, R.string.Desc_z64,
                "D3_M6_Notas_37", "D3_M6_Reps_37", "D3_M6_Series_37", "D3_M6_Peso_37");
        items.add(item37);

        WordGymItem item38 = new WordGymItem(OpaqueTokens.tokenZ73,
                R.string.z73, R.string.musculo_6, ExerciseGifUrls.gifZ73Url, R.string.Desc_z73,
                "D3_M6_Notas_38", "D3_M6_Reps_38", "D3_M6_Series_38", "D3_M6_Peso_38");
        items.add(item38);

        WordGymItem item39 = new WordGymItem(OpaqueTokens.tokenZ75,
                R.string.z75, R.string.musculo_6, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75,
                "D3_M6_Notas_39", "D3_M6_Reps_39", "D3_M6_Series_39", "D3_M6_Peso_39");
        items.add(item39);

        WordGymItem item40 = new WordGymItem(OpaqueTokens.tokenZ79,
                R.string.z79, R.string.musculo_6, ExerciseGifUrls.gifZ79Url, R.string.Desc_z79,
                "D3_M6_Notas_40", "D3_M6_Reps_40", "D3_M6_Series_40", "D3_M6_Peso_40");
        items.add(item40);

        WordGymItem item41 = new WordGymItem(OpaqueTokens.tokenZ83,
                R.string.z83, R.string.musculo_6, ExerciseGifUrls.gifZ83Url, R.string.Desc_z83,
                "D3_M6_Notas_41", "D3_M6_Reps_41", "D3_M6_Series_41", "D3_M6_Peso_41");
        items.add(item41);

        WordGymItem item42 = new WordGymItem(OpaqueTokens.tokenZ92,
                R.string.z92, R.string.musculo_6, ExerciseGifUrls.gifZ92Url, R.string.Desc_z92,
                "D3_M6_Notas_42", "D3_M6_Reps_42", "D3_M6_Series_42", "D3_M6_Peso_42");
        items.add(item42);

        WordGymItem item43 = new WordGymItem(OpaqueTokens.tokenZ93,
                R.string.z93, R.string.musculo_6, ExerciseGifUrls.gifZ93Url, R.string.Desc_z93,
                "D3_M6_Notas_43", "D3_M6_Reps_43", "D3_M6_Series_43", "D3_M6_Peso_43");
        items.add(item43);

        WordGymItem item44 = new WordGymItem(OpaqueTokens.tokenZ94,
                R.string.z94, R.string.musculo_6, ExerciseGifUrls.gifZ94Url, R.string.Desc_z94,
                "D3_M6_Notas_44", "D3_M6_Reps_44", "D3_M6_Series_44", "D3_M6_Peso_44");
        items.add(item44);

        WordGymItem item45 = new WordGymItem(OpaqueTokens.tokenZ95,
                R.string.z95, R.string.musculo_6, ExerciseGifUrls.gifZ95Url, R.string.Desc_z95,
                "D3_M6_Notas_45", "D3_M6_Reps_45", "D3_M6_Series_45", "D3_M6_Peso_45");
        items.add(item45);

        WordGymItem item46 = new WordGymItem(OpaqueTokens.tokenZ96,
                R.string.z96, R.string.musculo_6, ExerciseGifUrls.gifZ96Url, R.string.Desc_z96,
                "D3_M6_Notas_46", "D3_M6_Reps_46", "D3_M6_Series_46", "D3_M6_Peso_46");
        items.add(item46);

        WordGymItem item47 = new WordGymItem(OpaqueTokens.tokenZ97,
                R.string.z97, R.string.musculo_6, ExerciseGifUrls.gifZ97Url, R.string.Desc_z97,
                "D3_M6_Notas_47", "D3_M6_Reps_47", "D3_M6_Series_47", "D3_M6_Peso_47");
        items.add(item47);

        WordGymItem item48 = new WordGymItem(OpaqueTokens.tokenZ98,
                R.string.z98, R.string.musculo_6, ExerciseGifUrls.gifZ98Url, R.string.Desc_z98,
                "D3_M6_Notas_48", "D3_M6_Reps_48", "D3_M6_Series_48", "D3_M6_Peso_48");
        items.add(item48);

        WordGymItem item49 = new WordGymItem(OpaqueTokens.tokenZ99,
                R.string.z99, R.string.musculo_6, ExerciseGifUrls.gifZ99Url, R.string.Desc_z99,
                "D3_M6_Notas_49", "D3_M6_Reps_49", "D3_M6_Series_49", "D3_M6_Peso_49");
        items.add(item49);

        WordGymItem item50 = new WordGymItem(OpaqueTokens.tokenZ100,
                R.string.z100, R.string.musculo_6, ExerciseGifUrls.gifZ100Url, R.string.Desc_z100,
                "D3_M6_Notas_50", "D3_M6_Reps_50", "D3_M6_Series_50", "D3_M6_Peso_50");
        items.add(item50);

        WordGymItem item51 = new WordGymItem(OpaqueTokens.tokenZ101,
                R.string.z101, R.string.musculo_6, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101,
                "D3_M6_Notas_51", "D3_M6_Reps_51", "D3_M6_Series_51", "D3_M6_Peso_51");
        items.add(item51);

        WordGymItem item52 = new WordGymItem(OpaqueTokens.tokenZ102,
                R.string.z102, R.string.musculo_6, ExerciseGifUrls.gifZ102Url, R.string.Desc_z102,
                "D3_M6_Notas_52", "D3_M6_Reps_52", "D3_M6_Series_52", "D3_M6_Peso_52");
        items.add(item52);

        WordGymItem item53 = new WordGymItem(OpaqueTokens.tokenZ103,
                R.string.z103, R.string.musculo_6, ExerciseGifUrls.gifZ103Url, R.string.Desc_z103,
                "D3_M6_Notas_53", "D3_M6_Reps_53", "D3_M6_Series_53", "D3_M6_Peso_53");
        items.add(item53);

        WordGymItem item54 = new WordGymItem(OpaqueTokens.tokenZ104,
                R.string.z104, R.string.musculo_6, ExerciseGifUrls.gifZ104Url, R.string.Desc_z104,
                "D3_M6_Notas_54", "D3_M6_Reps_54", "D3_M6_Series_54", "D3_M6_Peso_54");
        items.add(item54);

        WordGymItem item55 = new WordGymItem(OpaqueTokens.tokenZ105,
                R.string.z105, R.string.musculo_6, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105,
                "D3_M6_Notas_55", "D3_M6_Reps_55", "D3_M6_Series_55", "D3_M6_Peso_55");
        items.add(item55);

        WordGymItem item56 = new WordGymItem(OpaqueTokens.tokenZ106,
                R.string.z106, R.string.musculo_6, ExerciseGifUrls.gifZ106Url, R.string.Desc_z106,
                "D3_M6_Notas_56", "D3_M6_Reps_56", "D3_M6_Series_56", "D3_M6_Peso_56");
        // Last entry; items now holds 56 elements at indices 0 to 55.
        items.add(item56);

    }

    // ---------------------------------------------------------------------------------------------


    //==========
    //ADS
    private void loadBannerAd() {
        // 1) Creamos el AdView
        adView = new AdView(requireContext());
        // Called once per onCreateView from the posted runnable; each call builds a new AdView and
        // replaces the adView field. The ad unit id is set in code here, while the interstitial
        // reads its id from resources.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Limpiamos el contenedor por si acaso y agregamos el AdView
        adContainer.removeAllViews();
        // removeAllViews first, so a repeated call leaves a single banner in the container instead
        // of stacking them.
        adContainer.addView(adView);

        // 2) Calculamos ancho real y armamos AdSize
        com.google.android.gms.ads.AdSize adSize = buildAdSize();
        // The size is set after the view is in the container and before loadAd, because an AdView
        // needs a size before it can load.
        adView.setAdSize(adSize);

        // 3) Y recién ahora pedimos el anuncio
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Asynchronous load with no listener attached, so the outcome is not observed in this
        // code.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp and asks the SDK for an anchored adaptive
     * banner size that fits that width in the current orientation.
     */
    private com.google.android.gms.ads.AdSize buildAdSize() {

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display's pixel size and density.
        display.getMetrics(outMetrics);

        // Pixels per dp; for example 2.75 on a 440 dpi screen (440 / 160).
        float density = outMetrics.density;

        // Holds a real value only after layout; it is 0 before the first layout pass or when the
        // container is GONE.
        float adWidthPixels = adContainer.getWidth();

        // Fallback por si width == 0 (no debería hacerlo porque usamos .post(), 
        // pero lo dejamos por robustez)
        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: 1080 px / 2.75 = 392.7, and the int cast truncates it to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK chooses the banner height for that dp width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }


    /**
     * Checks the flags again on each call, so a product or subscription flag stored after the
     * fragment was created still suppresses the interstitial.
     */
    private void showInterstitialIfNeeded() {
        // Si tiene cualquier suscripción → NO mostrar intersticial
        if (hasProductFlag(SubsActivity.firstProductKey)
                || hasProductFlag(SubsActivity.secondProductKey)
                || hasProductFlag(SubsActivity.thirdProductKey)
                || hasSubscriptionFlag(SubsActivity.subscriptionKey)) {
            // Any true flag skips the interstitial, even when one is already loaded.
            return;
        }

        if (interstitialAd != null) {
            // Shown over the host activity; the interstitialAd field keeps its value after
            // showing.
            interstitialAd.show(getActivity()); // usa la Activity actual
        }
    }


    //==========
    //mas consultas
    private SharedPreferences prefs() {
        // Opens a file separate from spWords, so the flags and the selection data never share
        // keys; requireActivity throws if the fragment is detached, so the flag checks must run
        // while it is attached.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean hasSubscriptionFlag(String key) {
        // A missing key reads as false, so no stored flag counts as not subscribed.
        return prefs().getBoolean(key, false);
    }

    public boolean hasProductFlag(String key) {
        // Same lookup as hasSubscriptionFlag in the same file; the two differ only in which key
        // callers pass.
        return prefs().getBoolean(key, false);
    }

}
