/*
 * Builds a one-column list of exercise entries that are fixed in code, opens a detail screen when
 * one is tapped, and shows banner and interstitial ads unless a purchase flag is set. onCreateView
 * inflates the layout, starts the ads SDK, requests an interstitial, sets the banner container's
 * visibility from the purchase flags, defers banner loading with post, then wires up the
 * RecyclerView and fills the list. A tap copies the chosen item's fields into the "spWords"
 * preferences, starts WordActivity and then tries to show the interstitial. Purchase state is read
 * as boolean flags from the "MyPrf2023_1" preferences, where a missing key counts as not
 * purchased.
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

import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;
import adapter.FavouriteWordsAdapter3;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own item-click listener, so the adapter reports each tap back to onItemClick
 * along with the tapped row's position.
 */
public class ExerciseListFragment2 extends Fragment implements FavouriteWordsAdapter3.OnItemClickListener{
    //variables para vincular elementos del layout
    private AdView adView;
    /**
     * Holds the banner. Its visibility is set once in onCreateView from the purchase flags.
     * loadBannerAd replaces its children with a new AdView, which it keeps in adView; adView stays
     * null until then, so the lifecycle methods check it for null.
     */
    private FrameLayout adContainer;
    /**
     * Set only by the load callback: null until a load succeeds, and set back to null when a load
     * fails. showInterstitialAd skips the ad while it is null.
     */
    private InterstitialAd interstitialAd;
    private RecyclerView recyclerView;
    FavouriteWordsAdapter3 adapter;
    /**
     * Exercise entries in display order. onItemClick indexes this list with the position the
     * adapter reports, so the list must stay in step with the adapter's rows.
     */
    private List<WordGymItem> items;
    /**
     * Opened in onCreateView on the "spWords" file. onItemClick writes the tapped entry into it
     * and takes a fresh editor for each tap.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Initialization runs asynchronously and the empty listener ignores its result. The
        // interstitial request below is sent without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives later through the callback, which only stores or clears the field. A
        // tap before the load finishes finds null and shows no interstitial. Each call of
        // onCreateView starts a new load, and its result overwrites whatever was stored.
        InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstad) {
                        interstitialAd = interstad;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: "
                + MobileAds.getVersion());

        // requireContext throws IllegalStateException when the fragment is not attached, where
        // getContext in the first call would return null.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Builds a request configuration that lists one device id and hands it to MobileAds. The
        // setting belongs to the whole SDK, not to this fragment.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = v.findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags is enough. For example, if only the second flag
        // is true, isSubs is true and the banner container is hidden.
        boolean isSubs = isSubscriptionActive(SubsActivity.firstSubscriptionId)
                || isSubscriptionActive(SubsActivity.secondSubscriptionId)
                || isSubscriptionActive(SubsActivity.thirdSubscriptionId);

        // This is the same test that showInterstitialAd uses to decide whether ads show, so the
        // two conditions must be changed together.
        if(isSubs || isItemUnlocked(SubsActivity.unlockProductId))
        {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // post runs loadBannerAd after the current message, normally after the container's first
        // layout, so buildAdSize can read a real width. The banner is built and loaded even when
        // the container is GONE, in which case it is not visible.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Created empty and passed to the adapter before loadExercises fills it. The filling
        // happens before the view is returned, so before the first layout.
        items = new ArrayList<>();

        //vinculando RecyclerView
        recyclerView = v.findViewById(R.id.reciclador);

        //Plantilla para el Adaptador
        adapter = new FavouriteWordsAdapter3(getContext(), items);

        // Tells RecyclerView that adapter changes do not change its own size, which lets it skip
        // re-measuring itself on item updates.
        recyclerView.setHasFixedSize(true);

        adapter.setOnItemClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A span count of 1 makes the grid a single column with one entry per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // Fills items in the fixed order that onItemClick relies on for its positions.
        loadExercises();

        return v;
    }

    /**
     * Converts the container width from pixels to density-independent units and asks the SDK for
     * an anchored adaptive banner of that width.
     */
    private AdSize buildAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // A container that has not been laid out, or is GONE, reports a width of 0.
        float widthPixels = adContainer.getWidth();
        // Falls back to the full screen width. For example, with a width of 0 on a 1440 px screen
        // at density 3.5, adWidth becomes 1440 / 3.5 = 411.
        if (widthPixels == 0f) {
            widthPixels = outMetrics.widthPixels;
        }
        // The cast truncates toward zero. For example, a 1080 px container at density 2.75 gives
        // 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for this width and the current orientation, so the size
        // is worked out once, when the banner loads.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * The AdView is released before the fragment's own teardown. The null check covers a destroy
     * that happens before the posted loadBannerAd has run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the ad before the fragment pauses, and onResume resumes it only after super.onResume,
     * so the two calls mirror each other around the fragment state.
     */
    @Override
    public void onPause() {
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

    // inicia implementación de celda clicada
    @Override
    public void onItemClick (View view, int posicion){
        // The position comes from the adapter. Any index outside 0 to 38 makes List.get throw
        // IndexOutOfBoundsException.
        WordGymItem item = items.get(posicion);
        int i = item.getId();
        int z = item.getPartOfSpeech();
        String r = item.getGif();
        int s = item.getText();
        String h = item.getNote();
        String k = item.getVideo();
        String l = item.getDescription();
        String m = item.getPronunciation();
        String n = item.getExample();

        // The keys do not match the getter names. The note goes under "notas", the description
        // under "reps", the pronunciation under "series" and the example under "peso". Code that
        // reads these keys must use the same mapping.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", i);
        prefsEditor.putInt("pos", z);
        prefsEditor.putString("gif", r);
        prefsEditor.putInt("texto", s);
        prefsEditor.putString("notas", h);
        prefsEditor.putString("video", k);
        prefsEditor.putString("reps", l);
        prefsEditor.putString("series", m);
        prefsEditor.putString("peso", n);
        // commit writes synchronously and returns only after the write, so the values are stored
        // before WordActivity is started on the next line.
        prefsEditor.commit();

        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);

        // Runs after the detail activity has been requested. Whether an ad appears depends on the
        // purchase flags and on whether the interstitial has finished loading.
        showInterstitialAd();
    }

    /**
     * Each purchase check fetches this file again rather than keeping it in a field.
     * requireActivity throws if the fragment is detached.
     */
    private SharedPreferences getPurchasePrefs() {
        return requireActivity().getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        boolean isSubs = isSubscriptionActive(SubsActivity.firstSubscriptionId)
                || isSubscriptionActive(SubsActivity.secondSubscriptionId)
                || isSubscriptionActive(SubsActivity.thirdSubscriptionId);

        // The ad shows only when every flag is false and a loaded interstitial is held. The field
        // is not cleared after show.
        if(!isSubs && !isItemUnlocked(SubsActivity.unlockProductId))  {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Creates a new AdView on each call. Its unit id is written in the code here, while the
     * interstitial's id comes from string resources.
     */
    private void loadBannerAd() {
        adView = new AdView(getContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clearing the container first keeps a repeated call from stacking several banners in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Read only when this method runs, which post arranges to be after layout, so the
        // container width is normally known.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Reads a boolean flag keyed by product id. A missing key yields false, so a user with no
     * recorded purchase is treated as unsubscribed and sees ads.
     */
    public boolean isSubscriptionActive(String productId) {
        return getPurchasePrefs().getBoolean(productId, false);
    }

    /**
     * Has the same body as isSubscriptionActive. Only the product id passed in differs, here the
     * one-time unlock id.
     */
    public boolean isItemUnlocked(String productId) {
        return getPurchasePrefs().getBoolean(productId, false);
    }

    /**
     * Adds 39 entries in a fixed order. Each entry is built from a token, string resource ids, a
     * GIF URL and four string keys, and every entry passes R.string.musculo_2 as its third
     * argument. The first 32 entries use keys of the form "D3_M2_Est_2_*_NN", whose NN matches the
     * exercise number. The last 7 use "D3_M2_*_32" through "D3_M2_*_38".
     */
    private void loadExercises() {
        //pasar los datos a las listas
        WordGymItem ital66 = new WordGymItem(OpaqueTokens.tokenEst03, R.string.est_03,
                R.string.musculo_2, ExerciseGifUrls.gifEst03Url, R.string.Desc_est_03,
                "D3_M2_Est_2_Notas_03",
                "D3_M2_Est_2_Reps_03",
                "D3_M2_Est_2_Series_03",
                "D3_M2_Est_2_Peso_03");
        // First entry, at position 0 in onItemClick. Each add appends one entry, so the list
        // position equals the order of the adds.
        items.add(ital66);

        WordGymItem ital67 = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04,
                R.string.musculo_2, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04,
                "D3_M2_Est_2_Notas_04",
                "D3_M2_Est_2_Reps_04",
                "D3_M2_Est_2_Series_04",
                "D3_M2_Est_2_Peso_04");
        items.add(ital67);

        WordGymItem ital68 = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05,
                R.string.musculo_2, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05,
                "D3_M2_Est_2_Notas_05",
                "D3_M2_Est_2_Reps_05",
                "D3_M2_Est_2_Series_05",
                "D3_M2_Est_2_Peso_05");
        items.add(ital68);

        WordGymItem ital69 = new WordGymItem(OpaqueTokens.tokenEst07, R.string.est_07,
                R.string.musculo_2, ExerciseGifUrls.gifEst07Url, R.string.Desc_est_07,
                "D3_M2_Est_2_Notas_07",
                "D3_M2_Est_2_Reps_07",
                "D3_M2_Est_2_Series_07",
                "D3_M2_Est_2_Peso_07");
        items.add(ital69);

        WordGymItem ital70 = new WordGymItem(OpaqueTokens.tokenEst14, R.string.est_14,
                R.string.musculo_2, ExerciseGifUrls.gifEst14Url, R.string.Desc_est_14,
                "D3_M2_Est_2_Notas_14",
                "D3_M2_Est_2_Reps_14",
                "D3_M2_Est_2_Series_14",
                "D3_M2_Est_2_Peso_14");
        items.add(ital70);

        WordGymItem ital71 = new WordGymItem(OpaqueTokens.tokenEst28, R.string.est_28,
                R.string.musculo_2, ExerciseGifUrls.gifEst28Url, R.string.Desc_est_28,
                "D3_M2_Est_2_Notas_28",
                "D3_M2_Est_2_Reps_28",
                "D3_M2_Est_2_Series_28",
                "D3_M2_Est_2_Peso_28");
        items.add(ital71);

        WordGymItem ital72 = new WordGymItem(OpaqueTokens.tokenEst29, R.string.est_29,
                R.string.musculo_2, ExerciseGifUrls.gifEst29Url, R.string.Desc_est_29,
                "D3_M2_Est_2_Notas_29",
                "D3_M2_Est_2_Reps_29",
                "D3_M2_Est_2_Series_29",
                "D3_M2_Est_2_Peso_29");
        items.add(ital72);

        WordGymItem ital73 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30,
                R.string.musculo_2, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30,
                "D3_M2_Est_2_Notas_30",
                "D3_M2_Est_2_Reps_30",
                "D3_M2_Est_2_Series_30",
                "D3_M2_Est_2_Peso_30");
        items.add(ital73);

        WordGymItem ital74 = new WordGymItem(OpaqueTokens.tokenEst33, R.string.est_33,
                R.string.musculo_2, ExerciseGifUrls.gifEst33Url, R.string.Desc_est_33,
                "D3_M2_Est_2_Notas_33",
                "D3_M2_Est_2_Reps_33",
                "D3_M2_Est_2_Series_33",
                "D3_M2_Est_2_Peso_33");
        items.add(ital74);

        WordGymItem ital75 = new WordGymItem(OpaqueTokens.tokenEst34, R.string.est_34,
                R.string.musculo_2, ExerciseGifUrls.gifEst34Url, R.string.Desc_est_34,
                "D3_M2_Est_2_Notas_34",
                "D3_M2_Est_2_Reps_34",
                "D3_M2_Est_2_Series_34",
                "D3_M2_Est_2_Peso_34");
        items.add(ital75);

        WordGymItem ital76 = new WordGymItem(OpaqueTokens.tokenEst35, R.string.est_35,
                R.string.musculo_2, ExerciseGifUrls.gifEst35Url, R.string.Desc_est_35,
                "D3_M2_Est_2_Notas_35",
                "D3_M2_Est_2_Reps_35",
                "D3_M2_Est_2_Series_35",
                "D3_M2_Est_2_Peso_35");
        items.add(ital76);

        WordGymItem ital77 = new WordGymItem(OpaqueTokens.tokenEst36, R.string.est_36,
                R.string.musculo_2, ExerciseGifUrls.gifEst36Url, R.string.Desc_est_36,
                "D3_M2_Est_2_Notas_36",
                "D3_M2_Est_2_Reps_36",
                "D3_M2_Est_2_Series_36",
                "D3_M2_Est_2_Peso_36");
        items.add(ital77);

        WordGymItem ital78 = new WordGymItem(OpaqueTokens.tokenEst37, R.string.est_37,
                R.string.musculo_2, ExerciseGifUrls.gifEst37Url, R.string.Desc_est_37,
                "D3_M2_Est_2_Notas_37",
                "D3_M2_Est_2_Reps_37",
                "D3_M2_Est_2_Series_37",
                "D3_M2_Est_2_Peso_37");
        items.add(ital78);

        WordGymItem ital79 = new WordGymItem(OpaqueTokens.tokenEst38, R.string.est_38,
                R.string.musculo_2, ExerciseGifUrls.gifEst38Url, R.string.Desc_est_38,
                "D3_M2_Est_2_Notas_38",
                "D3_M2_Est_2_Reps_38",
                "D3_M2_Est_2_Series_38",
                "D3_M2_Est_2_Peso_38");
        // Position 13. Inserting or removing an entry above this point shifts the positions of
        // every entry after it.
        items.add(ital79);

        WordGymItem ital80 = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40,
                R.string.musculo_2, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40,
                "D3_M2_Est_2_Notas_40",
                "D3_M2_Est_2_Reps_40",
                "D3_M2_Est_2_Series_40",
                "D3_M2_Est_2_Peso_40");
        items.add(ital80);

        WordGymItem ital81 = new WordGymItem(OpaqueTokens.tokenEst45, R.string.est_45,
                R.string.musculo_2, ExerciseGifUrls.gifEst45Url, R.string.Desc_est_45,
                "D3_M2_Est_2_Notas_45",
                "D3_M2_Est_2_Reps_45",
                "D3_M2_Est_2_Series_45",
                "D3_M2_Est_2_Peso_45");
        items.add(ital81);

        WordGymItem ital82 = new WordGymItem(OpaqueTokens.tokenEst46, R.string.est_46,
                R.string.musculo_2, ExerciseGifUrls.gifEst46Url, R.string.Desc_est_46,
                "D3_M2_Est_2_Notas_46",
                "D3_M2_Est_2_Reps_46",
                "D3_M2_Est_2_Series_46",
                "D3_M2_Est_2_Peso_46");
        items.add(ital82);

        WordGymItem ital83 = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48,
                R.string.musculo_2, ExerciseGifUrls.gifEst48Url, R.string.Desc_est_48,
                "D3_M2_Est_2_Notas_48",
                "D3_M2_Est_2_Reps_48",
                "D3_M2_Est_2_Series_48",
                "D3_M2_Est_2_Peso_48");
        items.add(ital83);

        WordGymItem ital84 = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52,
                R.string.musculo_2, ExerciseGifUrls.gifEst52Url, R.string.Desc_est_52,
                "D3_M2_Est_2_Notas_52",
                "D3_M2_Est_2_Reps_52",
                "D3_M2_Est_2_Series_52",
                "D3_M2_Est_2_Peso_52");
        items.add(ital84);

        WordGymItem ital85 = new WordGymItem(OpaqueTokens.tokenEst55, R.string.est_55,
                R.string.musculo_2, ExerciseGifUrls.gifEst55Url, R.string.Desc_est_55,
                "D3_M2_Est_2_Notas_55",
                "D3_M2_Est_2_Reps_55",
                "D3_M2_Est_2_Series_55",
                "D3_M2_Est_2_Peso_55");
        items.add(ital85);

        WordGymItem ital86 = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58,
                R.string.musculo_2, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58,
                "D3_M2_Est_2_Notas_58",
                "D3_M2_Est_2_Reps_58",
                "D3_M2_Est_2_Series_58",
                "D3_M2_Est_2_Peso_58");
        items.add(ital86);

        WordGymItem ital87 = new WordGymItem(OpaqueTokens.tokenEst63, R.string.est_63,
                R.string.musculo_2, ExerciseGifUrls.gifEst63Url, R.string.Desc_est_63,
                "D3_M2_Est_2_Notas_63",
                "D3_M2_Est_2_Reps_63",
                "D3_M2_Est_2_Series_63",
                "D3_M2_Est_2_Peso_63");
        items.add(ital87);

        WordGymItem ital88 = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64,
                R.string.musculo_2, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64,
                "D3_M2_Est_2_Notas_64",
                "D3_M2_Est_2_Reps_64",
                "D3_M2_Est_2_Series_64",
                "D3_M2_Est_2_Peso_64");
        items.add(ital88);

        WordGymItem ital89 = new WordGymItem(OpaqueTokens.tokenEst70, R.string.est_70,
                R.string.musculo_2, ExerciseGifUrls.gifEst70Url, R.string.Desc_est_70,
                "D3_M2_Est_2_Notas_70",
                "D3_M2_Est_2_Reps_70",
                "D3_M2_Est_2_Series_70",
                "D3_M2_Est_2_Peso_70");
        items.add(ital89);

        WordGymItem ital90 = new WordGymItem(OpaqueTokens.tokenEst71, R.string.est_71,
                R.string.musculo_2, ExerciseGifUrls.gifEst71Url, R.string.Desc_est_71,
                "D3_M2_Est_2_Notas_71",
                "D3_M2_Est_2_Reps_71",
                "D3_M2_Est_2_Series_71",
                "D3_M2_Est_2_Peso_71");
        items.add(ital90);

        WordGymItem ital91 = new WordGymItem(OpaqueTokens.tokenEst72, R.string.est_72,
                R.string.musculo_2, ExerciseGifUrls.gifEst72Url, R.string.Desc_est_72,
                "D3_M2_Est_2_Notas_72",
                "D3_M2_Est_2_Reps_72",
                "D3_M2_Est_2_Series_72",
                "D3_M2_Est_2_Peso_72");
        items.add(ital91);

        WordGymItem ital92 = new WordGymItem(OpaqueTokens.tokenEst73, R.string.est_73,
                R.string.musculo_2, ExerciseGifUrls.gifEst73Url, R.string.Desc_est_73,
                "D3_M2_Est_2_Notas_73",
                "D3_M2_Est_2_Reps_73",
                "D3_M2_Est_2_Series_73",
                "D3_M2_Est_2_Peso_73");
        items.add(ital92);

        WordGymItem ital93 = new WordGymItem(OpaqueTokens.tokenEst74, R.string.est_74,
                R.string.musculo_2, ExerciseGifUrls.gifEst74Url, R.string.Desc_est_74,
                "D3_M2_Est_2_Notas_74",
                "D3_M2_Est_2_Reps_74",
                "D3_M2_Est_2_Series_74",
                "D3_M2_Est_2_Peso_74");
        items.add(ital93);

        WordGymItem ital94 = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75,
                R.string.musculo_2, ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75,
                "D3_M2_Est_2_Notas_75",
                "D3_M2_Est_2_Reps_75",
                "D3_M2_Est_2_Series_75",
                "D3_M2_Est_2_Peso_75");
        items.add(ital94);

        WordGymItem ital95 = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76,
                R.string.musculo_2, ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76,
                "D3_M2_Est_2_Notas_76",
                "D3_M2_Est_2_Reps_76",
                "D3_M2_Est_2_Series_76",
                "D3_M2_Est_2_Peso_76");
        items.add(ital95);

        WordGymItem ital96 = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77,
                R.string.musculo_2, ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77,
                "D3_M2_Est_2_Notas_77",
                "D3_M2_Est_2_Reps_77",
                "D3_M2_Est_2_Series_77",
                "D3_M2_Est_2_Peso_77");
        items.add(ital96);

        WordGymItem ital97 = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78,
                R.string.musculo_2, ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78,
                "D3_M2_Est_2_Notas_78",
                "D3_M2_Est_2_Reps_78",
                "D3_M2_Est_2_Series_78",
                "D3_M2_Est_2_Peso_78");
        items.add(ital97);

        // From here on, the entries take their token, strings and GIF from the z-numbered
        // constants, and their keys drop the "Est_2" segment.
        WordGymItem ital98 = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18,
                R.string.musculo_2, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18,
                "D3_M2_Notas_32",
                "D3_M2_Reps_32",
                "D3_M2_Series_32",
                "D3_M2_Peso_32");
        items.add(ital98);

        WordGymItem ital99 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34,
                R.string.musculo_2, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34,
                "D3_M2_Notas_33",
                "D3_M2_Reps_33",
                "D3_M2_Series_33",
                "D3_M2_Peso_33");
        items.add(ital99);

        WordGymItem ital100 = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56,
                R.string.musculo_2, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56,
                "D3_M2_Notas_34",
                "D3_M2_Reps_34",
                "D3_M2_Series_34",
                "D3_M2_Peso_34");
        items.add(ital100);

        WordGymItem ital101 = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59,
                R.string.musculo_2, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59,
                "D3_M2_Notas_35",
                "D3_M2_Reps_35",
                "D3_M2_Series_35",
                "D3_M2_Peso_35");
        items.add(ital101);

        WordGymItem ital102 = new WordGymItem(OpaqueTokens.tokenZ86, R.string.z86,
                R.string.musculo_2, ExerciseGifUrls.gifZ86Url, R.string.Desc_z86,
                "D3_M2_Notas_36",
                "D3_M2_Reps_36",
                "D3_M2_Series_36",
                "D3_M2_Peso_36");
        items.add(ital102);

        WordGymItem ital103 = new WordGymItem(OpaqueTokens.tokenZ100, R.string.z100,
                R.string.musculo_2, ExerciseGifUrls.gifZ100Url, R.string.Desc_z100,
                "D3_M2_Notas_37",
                "D3_M2_Reps_37",
                "D3_M2_Series_37",
                "D3_M2_Peso_37");
        items.add(ital103);

        WordGymItem ital104 = new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101,
                R.string.musculo_2, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101,
                "D3_M2_Notas_38",
                "D3_M2_Reps_38",
                "D3_M2_Series_38",
                "D3_M2_Peso_38");
        // Last entry, at position 38, which is the highest index that onItemClick can reach.
        items.add(ital104);
    }
}
