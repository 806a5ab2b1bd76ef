/*
 * Shows a fixed one-column list of WordGymItem entries. When an entry is tapped, it saves that
 * entry's fields to the spWords preferences and starts WordActivity. onCreateView inflates the
 * layout, starts the Mobile Ads SDK and requests an interstitial. It then shows or hides the
 * banner container from subscription flags, binds the RecyclerView to the items list and fills
 * that list through loadExercises. Subscription and premium flags are booleans in the MyPrf2023_1
 * preferences, and any true flag hides the banner and suppresses the interstitial. The banner
 * AdView is built after layout and follows the fragment's pause, resume and destroy callbacks.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.WordListAdapter1;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseNumberId;

import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself as the adapter's click listener, so onItemClick receives taps by adapter
 * position.
 */
public class ExerciseFragment extends Fragment implements WordListAdapter1.ItemClickListener {
    private RecyclerView recyclerView;
    WordListAdapter1 adapter;

    /**
     * Handoff store named spWords, opened in onCreateView and written in onItemClick; it is a
     * separate file from the MyPrf2023_1 preferences read by getPrefs.
     */
    private SharedPreferences prefs;
    /**
     * A fresh editor is taken from prefs on every click.
     */
    private SharedPreferences.Editor editor;
    /**
     * Backing list for the adapter; its index order is the position order onItemClick reads from.
     */
    private List<WordGymItem> items;

    /**
     * Order matters here: adContainer must be found before its visibility is set and the banner is
     * posted, and prefs must be opened before any tap can reach onItemClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Infla el layout del fragmento
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Inicializar SDK de AdMob
        MobileAds.initialize(getContext(), status -> {
        });
        // Cargar anuncio intersticial
        AdRequest adRequestInters = new AdRequest.Builder().build();
        // Loads asynchronously; the callback fills interstitialAd on success and clears it on
        // failure, so showInterstitialAd does nothing until an ad has actually arrived.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequestInters, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // requireContext throws IllegalStateException when the fragment is detached, whereas
        // getContext above returns null in that case; the empty callback means nothing waits for
        // initialization to finish.
        MobileAds.initialize(requireContext(), initializationStatus -> {
        });

        // Device IDs in this list receive test ads; the configuration applies to requests made
        // after setRequestConfiguration, such as the banner request from the posted runnable.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);

        // Sobrescribir la visibilidad según suscripción u otros criterios:
        if (isSet(SubsActivity.firstSubscriptionKey) || isSet(SubsActivity.secondSubscriptionKey) || isSet(SubsActivity.thirdSubscriptionKey) || isEnabled(SubsActivity.premiumKey)) {
            // All four flags default to false when missing, so with nothing stored the container
            // stays visible; any single true flag hides it.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until after layout so createAdSize can read the container's
        // measured width; the banner is still built and requested when the container is GONE.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Must be set before any tap, since onItemClick calls prefs.edit.
        prefs = getActivity().getSharedPreferences("spWords", android.content.Context.MODE_PRIVATE);

        // A new list on each onCreateView call, so recreating the view does not double the
        // entries.
        items = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        adapter = new WordListAdapter1(getContext(), items);
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A GridLayoutManager with span count 1 lays the items out in a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Runs after setAdapter; adapter positions follow insertion order, so position 0 is the
        // est_04 entry.
        loadExercises();
        return view;
    }
    /**
     * Appends 28 entries in display order. Each takes an id from ExerciseNumberId, title, muscle
     * and description string resources, a GIF URL from ExerciseGifUrls, and four preference key
     * names. All of them use the same musculo_1 resource.
     */
    private void loadExercises() {
        // The first seven entries use keys prefixed D1_M1_Est_1_ whose numeric suffix matches the
        // est number, e.g. est_04 uses D1_M1_Est_1_Reps_04.
        items.add(new WordGymItem(
                ExerciseNumberId.idEst04,
                R.string.est_04, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst04Url, // gif
                R.string.Desc_est_04, // texto
                "D1_M1_Est_1_Notas_04",
                "D1_M1_Est_1_Reps_04",
                "D1_M1_Est_1_Series_04",
                "D1_M1_Est_1_Peso_04"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idEst05,
                R.string.est_05, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst05Url, // gif
                R.string.Desc_est_05, // texto
                "D1_M1_Est_1_Notas_05",
                "D1_M1_Est_1_Reps_05",
                "D1_M1_Est_1_Series_05",
                "D1_M1_Est_1_Peso_05"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idEst30,
                R.string.est_30, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst30Url, // gif
                R.string.Desc_est_30, // texto
                "D1_M1_Est_1_Notas_30",
                "D1_M1_Est_1_Reps_30",
                "D1_M1_Est_1_Series_30",
                "D1_M1_Est_1_Peso_30"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idEst39,
                R.string.est_39, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst39Url, // gif
                R.string.Desc_est_39, // texto
                "D1_M1_Est_1_Notas_39",
                "D1_M1_Est_1_Reps_39",
                "D1_M1_Est_1_Series_39",
                "D1_M1_Est_1_Peso_39"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idEst40,
                R.string.est_40, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst40Url, // gif
                R.string.Desc_est_40, // texto
                "D1_M1_Est_1_Notas_40",
                "D1_M1_Est_1_Reps_40",
                "D1_M1_Est_1_Series_40",
                "D1_M1_Est_1_Peso_40"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idEst50,
                R.string.est_50, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst50Url, // gif
                R.string.Desc_est_50, // texto
                "D1_M1_Est_1_Notas_50",
                "D1_M1_Est_1_Reps_50",
                "D1_M1_Est_1_Series_50",
                "D1_M1_Est_1_Peso_50"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idEst51,
                R.string.est_51, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifEst51Url, // gif
                R.string.Desc_est_51, // texto
                "D1_M1_Est_1_Notas_51",
                "D1_M1_Est_1_Reps_51",
                "D1_M1_Est_1_Series_51",
                "D1_M1_Est_1_Peso_51"
        ));


        // From here the keys drop the Est_1 part and are numbered in sequence from 25, regardless
        // of the z number: z11 gets suffix 25 and z15 gets 26.
        items.add(new WordGymItem(
                ExerciseNumberId.idZ11,
                R.string.z11, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ11Url, // gif
                R.string.Desc_z11, // texto
                "D1_M1_Notas_25",
                "D1_M1_Reps_25",
                "D1_M1_Series_25",
                "D1_M1_Peso_25"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ15,
                R.string.z15, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ15Url, // gif
                R.string.Desc_z15, // texto
                "D1_M1_Notas_26",
                "D1_M1_Reps_26",
                "D1_M1_Series_26",
                "D1_M1_Peso_26"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ17,
                R.string.z17, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ17Url, // gif
                R.string.Desc_z17, // texto
                "D1_M1_Notas_27",
                "D1_M1_Reps_27",
                "D1_M1_Series_27",
                "D1_M1_Peso_27"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ18,
                R.string.z18, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ18Url, // gif
                R.string.Desc_z18, // texto
                "D1_M1_Notas_28",
                "D1_M1_Reps_28",
                "D1_M1_Series_28",
                "D1_M1_Peso_28"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ21,
                R.string.z21, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ21Url, // gif
                R.string.Desc_z21, // texto
                "D1_M1_Notas_29",
                "D1_M1_Reps_29",
                "D1_M1_Series_29",
                "D1_M1_Peso_29"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ23,
                R.string.z23, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ23Url, // gif
                R.string.Desc_z23, // texto
                "D1_M1_Notas_30",
                "D1_M1_Reps_30",
                "D1_M1_Series_30",
                "D1_M1_Peso_30"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ34,
                R.string.z34, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ34Url, // gif
                R.string.Desc_z34, // texto
                "D1_M1_Notas_31",
                "D1_M1_Reps_31",
                "D1_M1_Series_31",
                "D1_M1_Peso_31"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ37,
                R.string.z37, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ37Url, // gif
                R.string.Desc_z37, // texto
                "D1_M1_Notas_32",
                "D1_M1_Reps_32",
                "D1_M1_Series_32",
                "D1_M1_Peso_32"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ40,
                R.string.z40, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ40Url, // gif
                R.string.Desc_z40, // texto
                "D1_M1_Notas_33",
                "D1_M1_Reps_33",
                "D1_M1_Series_33",
                "D1_M1_Peso_33"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ50,
                R.string.z50, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ50Url, // gif
                R.string.Desc_z50, // texto
                "D1_M1_Notas_34",
                "D1_M1_Reps_34",
                "D1_M1_Series_34",
                "D1_M1_Peso_34"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ55,
                R.string.z55, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ55Url, // gif
                R.string.Desc_z55, // texto
                "D1_M1_Notas_35",
                "D1_M1_Reps_35",
                "D1_M1_Series_35",
                "D1_M1_Peso_35"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ56,
                R.string.z56, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ56Url, // gif
                R.string.Desc_z56, // texto
                "D1_M1_Notas_36",
                "D1_M1_Reps_36",
                "D1_M1_Series_36",
                "D1_M1_Peso_36"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ59,
                R.string.z59, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ59Url, // gif
                R.string.Desc_z59, // texto
                "D1_M1_Notas_37",
                "D1_M1_Reps_37",
                "D1_M1_Series_37",
                "D1_M1_Peso_37"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ75,
                R.string.z75, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ75Url, // gif
                R.string.Desc_z75, // texto
                "D1_M1_Notas_38",
                "D1_M1_Reps_38",
                "D1_M1_Series_38",
                "D1_M1_Peso_38"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ80,
                R.string.z80, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ80Url, // gif
                R.string.Desc_z80, // texto
                "D1_M1_Notas_39",
                "D1_M1_Reps_39",
                "D1_M1_Series_39",
                "D1_M1_Peso_39"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ81,
                R.string.z81, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ81Url, // gif
                R.string.Desc_z81, // texto
                "D1_M1_Notas_40",
                "D1_M1_Reps_40",
                "D1_M1_Series_40",
                "D1_M1_Peso_40"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ87,
                R.string.z87, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ87Url, // gif
                R.string.Desc_z87, // texto
                "D1_M1_Notas_41",
                "D1_M1_Reps_41",
                "D1_M1_Series_41",
                "D1_M1_Peso_41"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ88,
                R.string.z88, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ88Url, // gif
                R.string.Desc_z88, // texto
                "D1_M1_Notas_42",
                "D1_M1_Reps_42",
                "D1_M1_Series_42",
                "D1_M1_Peso_42"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ89,
                R.string.z89, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ89Url, // gif
                R.string.Desc_z89, // texto
                "D1_M1_Notas_43",
                "D1_M1_Reps_43",
                "D1_M1_Series_43",
                "D1_M1_Peso_43"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ91,
                R.string.z91, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ91Url, // gif
                R.string.Desc_z91, // texto
                "D1_M1_Notas_44",
                "D1_M1_Reps_44",
                "D1_M1_Series_44",
                "D1_M1_Peso_44"
        ));

        items.add(new WordGymItem(
                ExerciseNumberId.idZ105,
                R.string.z105, // word
                R.string.musculo_1, // articulos
                ExerciseGifUrls.gifZ105Url, // gif
                R.string.Desc_z105, // texto
                "D1_M1_Notas_45",
                "D1_M1_Reps_45",
                "D1_M1_Series_45",
                "D1_M1_Peso_46"
        ));
    }

    /**
     * Found in onCreateView; createAdSize reads its width, so it must be set before the posted
     * loadBannerAd runs.
     */
    private FrameLayout adContainer;
    /**
     * Null until the posted loadBannerAd runs, which is why every lifecycle callback below checks
     * it first.
     */
    private AdView bannerAd;

    /**
     * Reads a boolean from MyPrf2023_1 with false as the default; the lookup is the same as isSet.
     */
    public boolean isEnabled(String Key1) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean(Key1, false);
    }
    /**
     * Same lookup as isEnabled: a missing key reads as false.
     */
    public boolean isSet(String Key1) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean(Key1, false);
    }
    /**
     * requireActivity throws when the fragment is detached, so callers must run while it is
     * attached; the file is looked up on each call rather than cached.
     */
    private SharedPreferences getPrefs() {
        SharedPreferences prefs;
        prefs = requireActivity().getSharedPreferences(
                "MyPrf2023_1",
                Context.MODE_PRIVATE);

        return prefs;
    }
    /**
     * Converts the available width to dp for an adaptive anchored banner; e.g. a 1080-pixel width
     * at density 2.625 gives 411 dp after truncation.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // Width is 0 before layout or when the container is GONE, and the full display width is
        // used then.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        // The returned height depends on the current orientation and the dp width passed in.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Each call builds a new AdView and replaces any child in the container, so the container
     * holds one banner at a time; the size must be set before loadAd.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(requireContext());
        bannerAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        // Sizing runs after addView, but it reads the container's width, not the banner's.
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }
    /**
     * Written by the load callback in onCreateView: the loaded ad on success, null on failure.
     */
    private InterstitialAd interstitialAd;

    /**
     * Shows the interstitial only when none of the three subscription flags or the premium flag is
     * set and an ad has loaded; otherwise it returns silently.
     */
    private void showInterstitialAd() {
        if (!isSet(SubsActivity.firstSubscriptionKey) &&
                !isSet(SubsActivity.secondSubscriptionKey) &&
                !isSet(SubsActivity.thirdSubscriptionKey) &&
                !isEnabled(SubsActivity.premiumKey) &&
                interstitialAd != null) {

            // getActivity is passed as the host for the full-screen ad.
            interstitialAd.show(getActivity());
        }
    }

    // Ensure to destroy AdView when the fragment is destroyed
    @Override
    public void onDestroy() {
        // Releases the banner's resources; the field is still null if the posted runnable never
        // ran.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner before the superclass pause; onResume mirrors this by resuming after
        // super.onResume.
        if (bannerAd != null) bannerAd.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }
    @Override
    public void onItemClick(View view, int position) {
        WordGymItem item = items.get(position);
        int id = item.getWord();
        int articulo = item.getPos();
        String gif = item.getGif();
        int texto = item.getTexto();
        String notas = item.getNotas();
        String video = item.getVideo();
        //rep,serie,peso
        String repeticiones = item.getReps(); // repeticiones
        String Intensidad = item.getSeries();
        String serie = item.getPeso();


        // A new editor on the spWords file; all the writes below take effect together on commit.
        editor = prefs.edit();

        // Keys word, pos and texto hold resource IDs as ints; gif, notas and video hold strings.
        editor.putInt("word", id);
        editor.putInt("pos", articulo);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("notas", notas);
        editor.putString("video", video);

        // Per the getters, reps holds getReps, series holds getSeries and peso holds getPeso.
        editor.putString("reps", repeticiones);
        editor.putString("series", Intensidad);
        editor.putString("peso", serie);

        // commit writes synchronously and its boolean result is ignored; the values are persisted
        // before WordActivity is started.
        editor.commit();

        Intent intent;
        intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);
        // Called after startActivity on every tap; the same subscription and premium checks used
        // for the banner decide whether it shows.
        showInterstitialAd();
    }
}
