/*
 * Shows a fixed set of 56 exercise entries in a single-column RecyclerView, with an adaptive
 * banner ad and an interstitial ad. onCreateView sets up the Mobile Ads SDK and starts an
 * interstitial load. It then hides or shows the banner container according to unlock flags read
 * from the "MyPrf2023_1" preferences, queues the banner load and fills the list through
 * loadExercises. A row tap arrives in onItemClick, which copies that entry's fields into the
 * "spWords" preferences, starts WordActivity and then tries to show the interstitial. The same
 * four unlock flags gate both the banner container's visibility and the interstitial, and the
 * banner AdView follows the fragment's pause, resume and destroy callbacks.
 */
package app.exercise27;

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

import adapters.WordGridAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment registers itself as the adapter's click listener in onCreateView, so
 * WordGridAdapter reports row taps through onItemClick along with the row's adapter position.
 */
public class ExerciseListFragment3 extends Fragment implements WordGridAdapter.WordClickListener {

    /**
     * Holds the loaded interstitial. It is null until the load started in onCreateView succeeds,
     * and it is set back to null if that load fails. It is assigned only in that load callback,
     * and only showInterstitialAd reads it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Computes the anchored adaptive banner size from the width available to the ad, in
     * density-independent pixels. It reads adContainer, so it must run after onCreateView has
     * assigned that field. It also needs the fragment attached, because requireActivity and
     * requireContext throw IllegalStateException otherwise.
     */
    private AdSize createAdSize() {
        // The default display's metrics supply both the density used for conversion and the
        // fallback width below.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // getWidth returns the laid-out width in pixels, which is 0 until the container has been
        // through layout.
        float widthPixels = adContainer.getWidth();
        // When the container has no width yet, the full display width is used instead, so the
        // banner is sized for the whole screen rather than for zero width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // Pixels divided by density gives dp, and the cast truncates toward zero. For example, a
        // 1080-pixel width at density 2.625 gives 411.43, which is stored as 411.
        int adWidth = (int) (widthPixels / density);
        // Obtén el tamaño de anuncio adaptable para el ancho del contenedor
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Container for the banner. onCreateView sets its visibility from the unlock flags, and
     * loadBannerAd replaces its children with a new AdView.
     */
    private FrameLayout adContainer;
/**
 * Null until loadBannerAd runs from the posted runnable, which is why each lifecycle override
 * checks it before calling pause, resume or destroy.
 */
private AdView adView;

    /**
     * Each call fetches the "MyPrf2023_1" file in private mode, where both unlock checks read
     * their boolean flags. It requires an attached activity.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Preferences file "spWords", opened in onCreateView and written by onItemClick with the
     * tapped entry's fields.
     */
    private SharedPreferences wordPrefs;
    /**
     * Replaced by a fresh editor on each tap in onItemClick, just before the writes.
     */
    private SharedPreferences.Editor wordPrefsEditor;

    private RecyclerView recyclerView;

    /**
     * Receives the exercises list in onCreateView, and gets this fragment as its click listener.
     */
    WordGridAdapter adapter;
    /**
     * Entries in display order. onItemClick looks up the tapped row by index here, so the order in
     * which loadExercises appends items decides which entry each position opens.
     */
    private List<WordGymItem> exercises;

    /**
     * Order matters here: adContainer must be found before the unlock check and the posted banner
     * load that use it, and the list and adapter are created before loadExercises appends to the
     * list. The interstitial and banner loads finish asynchronously, after this method has
     * returned the view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        // The completion listener ignores the initialization status, so nothing here waits for
        // initialization before the ad loads that follow.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // A request with default settings, used only for this interstitial load; the banner builds
        // its own request in loadBannerAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously, and its outcome reaches the fragment only through the
        // callback's assignment to interstitialAd. The unit id comes from the
        // interstitial_ad_unit_id string.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field on failure makes showInterstitialAd skip the show, since it
                // only acts on a non-null ad.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // From here on a row tap can show this ad, provided none of the unlock flags is
                // set.
                interstitialAd = ad;
            }
        });
        // Writes the SDK version to logcat at debug level under the tag "MyActivity".
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Update the list of test devices to get test ads on a physical device.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // The test device ids listed above are applied to the SDK as a whole through
        // setRequestConfiguration, not attached to a single request.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        // The check that follows hides the container when any of the three subscription flags or
        // the group flag is true in "MyPrf2023_1". A missing key counts as false, so with no
        // stored flags the container stays visible.
        adContainer = view.findViewById(R.id.ad_view_container);
        // Revisar las compras activas y mostrar u ocultar los anuncios según el estado de compra
        if (isProductUnlocked(SubsActivity.firstSubscriptionId)
                || isProductUnlocked(SubsActivity.secondSubscriptionId)
                || isProductUnlocked(SubsActivity.thirdSubscriptionId)
                || isGroupUnlocked(SubsActivity.unlockProductId)) {
            // Ocultar los anuncios
            adContainer.setVisibility(View.GONE);

        } else {
            // Mostrar los anuncios
            adContainer.setVisibility(View.VISIBLE);

        }
        // The runnable is queued on the container's message queue and runs after the current
        // layout pass, when the container usually has a width for createAdSize to read. It is
        // posted in both branches above, so the banner is requested even while the container is
        // hidden.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Configurar e inicializar la vista del banner
                loadBannerAd();
            }
        });
        //Shared Preferences
        wordPrefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // RecyclerView initialization and setup
        // Initialize the data list
        exercises = new ArrayList<>();
        // The list view, set up below with a single-span grid and this fragment's adapter.
        recyclerView = view.findViewById(R.id.reciclador);
        // The adapter receives the exercises field while it is still empty. loadExercises fills
        // that field later in this method, before the view is returned.
        adapter = new WordGridAdapter(getContext(), exercises);
        // Tells RecyclerView that changes in adapter content do not change its own size, so it can
        // skip re-measuring itself when the content changes.
        recyclerView.setHasFixedSize(true);
        // Routes row taps to onItemClick on this fragment.
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 lays the grid out as a single column, one entry per row.
        RecyclerView.LayoutManager recylerViewLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(recylerViewLayoutManager);
        recyclerView.setAdapter(adapter);

        // Load the data into the list
        loadExercises();

        // The inflated root is returned with the list already filled, while the ad loads may still
        // be in flight.
        return view;
    }
    /**
     * Appends 56 WordGymItem entries to exercises in a fixed order. Each is built from an opaque
     * token, a name id, a shared muscle id, a gif URL, a description id and four strings. The list
     * is not cleared first, so a second call would append every entry again, and positions past 55
     * would repeat earlier entries.
     */
    private void loadExercises(){
        // Each block follows the same pattern: the token, name, gif and description all share one
        // code, here est_07, and only that code changes from block to block. The muscle id is
        // musculo_6 in all 56 blocks.
        String exId1 = OpaqueTokens.tokenEst07;
        int nombreEjId1 = R.string.est_07;
        int musculo_ej_id1 = R.string.musculo_6;
        String gif1 = ExerciseGifUrls.gifEst07Url;
        int desc1 = R.string.Desc_est_07;

        // The four strings are literals, not derived from the token. In this first group their
        // suffix repeats the est code, so this entry's strings end in 07.
        String notas1 = "D7_M4_Est_5_Notas_07";
        String reps1 = "D7_M4_Est_5_Reps_07";
        String series1 = "D7_M4_Est_5_Series_07";
        String peso1 = "D7_M4_Est_5_Peso_07";

        // First entry, at position 0; a tap on the top row opens it.
        exercises.add(new WordGymItem(exId1, nombreEjId1, musculo_ej_id1, gif1, desc1, notas1, reps1, series1, peso1));
        // Agregar el segundo elemento a la lista
        String exId2 = OpaqueTokens.tokenEst28;
        int nombreEjId2 = R.string.est_28;
        int musculo_ej_id2 = R.string.musculo_6;
        String gif2 = ExerciseGifUrls.gifEst28Url;
        int desc2 = R.string.Desc_est_28;

        // Suffix 28 follows the est code, not the position, which is 1 for this entry.
        String notas2 = "D7_M4_Est_5_Notas_28";
        String reps2 = "D7_M4_Est_5_Reps_28";
        String series2 = "D7_M4_Est_5_Series_28";
        String peso2 = "D7_M4_Est_5_Peso_28";

        exercises.add(new WordGymItem(exId2, nombreEjId2, musculo_ej_id2, gif2, desc2, notas2, reps2, series2, peso2));

        // Agregar el tercer elemento a la lista
        String exId3 = OpaqueTokens.tokenEst29;
        int nombreEjId3 = R.string.est_29;
        int musculo_ej_id3 = R.string.musculo_6;
        String gif3 = ExerciseGifUrls.gifEst29Url;
        int desc3 = R.string.Desc_est_29;

        String notas3 = "D7_M4_Est_5_Notas_29";
        String reps3 = "D7_M4_Est_5_Reps_29";
        String series3 = "D7_M4_Est_5_Series_29";
        String peso3 = "D7_M4_Est_5_Peso_29";

        exercises.add(new WordGymItem(exId3, nombreEjId3, musculo_ej_id3, gif3, desc3, notas3, reps3, series3, peso3));

        // Agregar el cuarto elemento a la lista
        String exId4 = OpaqueTokens.tokenEst33;
        int nombreEjId4 = R.string.est_33;
        int musculo_ej_id4 = R.string.musculo_6;
        String gif4 = ExerciseGifUrls.gifEst33Url;
        int desc4 = R.string.Desc_est_33;

        String notas4 = "D7_M4_Est_5_Notas_33";
        String reps4 = "D7_M4_Est_5_Reps_33";
        String series4 = "D7_M4_Est_5_Series_33";
        String peso4 = "D7_M4_Est_5_Peso_33";

        // Fourth entry, at position 3. The est codes run 07, 28, 29, 33 so far, so gaps in the
        // codes say nothing about list positions.
        exercises.add(new WordGymItem(exId4, nombreEjId4, musculo_ej_id4, gif4, desc4, notas4, reps4, series4, peso4));

        // Agregar el quinto elemento a la lista
        String exId5 = OpaqueTokens.tokenEst34;
        int nombreEjId5 = R.string.est_34;
        int musculo_ej_id5 = R.string.musculo_6;
        String gif5 = ExerciseGifUrls.gifEst34Url;
        int desc5 = R.string.Desc_est_34;

        String notas5 = "D7_M4_Est_5_Notas_34";
        String reps5 = "D7_M4_Est_5_Reps_34";
        String series5 = "D7_M4_Est_5_Series_34";
        String peso5 = "D7_M4_Est_5_Peso_34";

        exercises.add(new WordGymItem(exId5, nombreEjId5, musculo_ej_id5, gif5, desc5, notas5, reps5, series5, peso5));

        // Agregar el sexto elemento a la lista
        String exId6 = OpaqueTokens.tokenEst35;
        int nombreEjId6 = R.string.est_35;
        int musculo_ej_id6 = R.string.musculo_6;
        String gif6 = ExerciseGifUrls.gifEst35Url;
        int desc6 = R.string.Desc_est_35;

        String notas6 = "D7_M4_Est_5_Notas_35";
        String reps6 = "D7_M4_Est_5_Reps_35";
        String series6 = "D7_M4_Est_5_Series_35";
        String peso6 = "D7_M4_Est_5_Peso_35";

        exercises.add(new WordGymItem(exId6, nombreEjId6, musculo_ej_id6, gif6, desc6, notas6, reps6, series6, peso6));

        // Agregar el séptimo elemento a la lista
        String exId7 = OpaqueTokens.tokenEst36;
        int nombreEjId7 = R.string.est_36;
        int musculo_ej_id7 = R.string.musculo_6;
        String gif7 = ExerciseGifUrls.gifEst36Url;
        int desc7 = R.string.Desc_est_36;

        String notas7 = "D7_M4_Est_5_Notas_36";
        String reps7 = "D7_M4_Est_5_Reps_36";
        String series7 = "D7_M4_Est_5_Series_36";
        String peso7 = "D7_M4_Est_5_Peso_36";

        // Seventh entry, at position 6, with est code 36.
        exercises.add(new WordGymItem(exId7, nombreEjId7, musculo_ej_id7, gif7, desc7, notas7, reps7, series7, peso7));

        // Agregar el octavo elemento a la lista
        String exId8 = OpaqueTokens.tokenEst37;
        int nombreEjId8 = R.string.est_37;
        int musculo_ej_id8 = R.string.musculo_6;
        String gif8 = ExerciseGifUrls.gifEst37Url;
        int desc8 = R.string.Desc_est_37;

        String notas8 = "D7_M4_Est_5_Notas_37";
        String reps8 = "D7_M4_Est_5_Reps_37";
        String series8 = "D7_M4_Est_5_Series_37";
        String peso8 = "D7_M4_Est_5_Peso_37";

        exercises.add(new WordGymItem(exId8, nombreEjId8, musculo_ej_id8, gif8, desc8, notas8, reps8, series8, peso8));

        // Agregar el noveno elemento a la lista
        String exId9 = OpaqueTokens.tokenEst38;
        int nombreEjId9 = R.string.est_38;
        int musculo_ej_id9 = R.string.musculo_6;
        String gif9 = ExerciseGifUrls.gifEst38Url;
        int desc9 = R.string.Desc_est_38;

        String notas9 = "D7_M4_Est_5_Notas_38";
        String reps9 = "D7_M4_Est_5_Reps_38";
        String series9 = "D7_M4_Est_5_Series_38";
        String peso9 = "D7_M4_Est_5_Peso_38";

        exercises.add(new WordGymItem(exId9,nombreEjId9,musculo_ej_id9, gif9, desc9, notas9, reps9, series9, peso9));

        // Agregar el décimo elemento a la lista
        String exId10 = OpaqueTokens.tokenEst43;
        int nombreEjId10 = R.string.est_43;
        int musculo_ej_id10 = R.string.musculo_6;
        String gif10 = ExerciseGifUrls.gifEst43Url;
        int desc10 = R.string.Desc_est_43;

        String notas10 = "D7_M4_Est_5_Notas_43";
        String reps10 = "D7_M4_Est_5_Reps_43";
        String series10 = "D7_M4_Est_5_Series_43";
        String peso10 = "D7_M4_Est_5_Peso_43";

        // Tenth entry, at position 9, with est code 43.
        exercises.add(new WordGymItem(exId10, nombreEjId10, musculo_ej_id10, gif10, desc10, notas10, reps10, series10, peso10));

        // Agregar el undécimo elemento a la lista
        String exId11 = OpaqueTokens.tokenEst44;
        int nombreEjId11 = R.string.est_44;
        int musculo_ej_id11 = R.string.musculo_6;
        String gif11 = ExerciseGifUrls.gifEst44Url;
        int desc11 = R.string.Desc_est_44;

        String notas11 = "D7_M4_Est_5_Notas_44";
        String reps11 = "D7_M4_Est_5_Reps_44";
        String series11 = "D7_M4_Est_5_Series_44";
        String peso11 = "D7_M4_Est_5_Peso_44";

        exercises.add(new WordGymItem(exId11, nombreEjId11, musculo_ej_id11, gif11, desc11, notas11, reps11, series11, peso11));

        // Agregar el duodécimo elemento a la lista
        String exId12 = OpaqueTokens.tokenEst56;
        int nombreEjId12 = R.string.est_56;
        int musculo_ej_id12 = R.string.musculo_6;
        String gif12 = ExerciseGifUrls.gifEst56Url;
        int desc12 = R.string.Desc_est_56;

        String notas12 = "D7_M4_Est_5_Notas_56";
        String reps12 = "D7_M4_Est_5_Reps_56";
        String series12 = "D7_M4_Est_5_Series_56";
        String peso12 = "D7_M4_Est_5_Peso_56";

        exercises.add(new WordGymItem(exId12, nombreEjId12, musculo_ej_id12, gif12, desc12, notas12, reps12, series12, peso12));

        // Agregar el decimotercer elemento a la lista
        String exId13 = OpaqueTokens.tokenEst57;
        int nombreEjId13 = R.string.est_57;
        int musculo_ej_id13 = R.string.musculo_6;
        String gif13 = ExerciseGifUrls.gifEst57Url;
        int desc13 = R.string.Desc_est_57;

        String notas13 = "D7_M4_Est_5_Notas_57";
        String reps13 = "D7_M4_Est_5_Reps_57";
        String series13 = "D7_M4_Est_5_Series_57";
        String peso13 = "D7_M4_Est_5_Peso_57";

        // Thirteenth entry, at position 12, with est code 57.
        exercises.add(new WordGymItem(exId13, nombreEjId13, musculo_ej_id13, gif13, desc13, notas13, reps13, series13, peso13));

        // Agregar el catorceavo elemento a la lista
        String exId14 = OpaqueTokens.tokenEst63;
        int nombreEjId14 = R.string.est_63;
        int musculo_ej_id14 = R.string.musculo_6;
        String gif14 = ExerciseGifUrls.gifEst63Url;
        int desc14 = R.string.Desc_est_63;

        String notas14 = "D7_M4_Est_5_Notas_63";
        String reps14 = "D7_M4_Est_5_Reps_63";
        String series14 = "D7_M4_Est_5_Series_63";
        String peso14 = "D7_M4_Est_5_Peso_63";

        // Last of the fourteen est entries, at position 13; the group fills positions 0 through
        // 13.
        exercises.add(new WordGymItem(exId14, nombreEjId14, musculo_ej_id14, gif14, desc14, notas14, reps14, series14, peso14));

        // Agregar el z01 elemento a la lista
        String exId15 = OpaqueTokens.tokenZ01;
        // From here the codes switch to the z series, and the four strings below use a different
        // prefix.
        int nombreEjId15 = R.string.z01;
        int musculo_ej_id15 = R.string.musculo_6;
        String gif15 = ExerciseGifUrls.gifZ01Url;
        int desc15 = R.string.Desc_z01;

        // In the z group the string suffix is a running count rather than the code. This fifteenth
        // entry sits at position 14 and its strings end in 15, so the suffix equals position plus
        // one.
        String notas15 = "D7_M6_Notas_15";
        String reps15 = "D7_M6_Reps_15";
        String series15 = "D7_M6_Series_15";
        String peso15 = "D7_M6_Peso_15";

        // Position 14, the first z entry; a tap on the fifteenth row opens it.
        exercises.add(new WordGymItem(exId15, nombreEjId15, musculo_ej_id15, gif15, desc15, notas15, reps15, series15, peso15));

        // Agregar el z07 elemento a la lista
        String exId16 = OpaqueTokens.tokenZ07;
        int nombreEjId16 = R.string.z07;
        int musculo_ej_id16 = R.string.musculo_6;
        String gif16 = ExerciseGifUrls.gifZ07Url;
        int desc16 = R.string.Desc_z07;

        String notas16 = "D7_M6_Notas_16";
        String reps16 = "D7_M6_Reps_16";
        String series16 = "D7_M6_Series_16";
        String peso16 = "D7_M6_Peso_16";

        exercises.add(new WordGymItem(exId16, nombreEjId16, musculo_ej_id16, gif16, desc16, notas16, reps16, series16, peso16));

        // Agregar el z15 elemento a la lista
        String exId17 = OpaqueTokens.tokenZ15;
        int nombreEjId17 = R.string.z15;
        int musculo_ej_id17 = R.string.musculo_6;
        String gif17 = ExerciseGifUrls.gifZ15Url;
        int desc17 = R.string.Desc_z15;

        String notas17 = "D7_M6_Notas_17";
        String reps17 = "D7_M6_Reps_17";
        String series17 = "D7_M6_Series_17";
        String peso17 = "D7_M6_Peso_17";

        exercises.add(new WordGymItem(exId17, nombreEjId17, musculo_ej_id17, gif17, desc17, notas17, reps17, series17, peso17));

        // Agregar el z19 elemento a la lista
        String exId18 = OpaqueTokens.tokenZ19;
        int nombreEjId18 = R.string.z19;
        int musculo_ej_id18 = R.string.musculo_6;
        String gif18 = ExerciseGifUrls.gifZ19Url;
        int desc18 = R.string.Desc_z19;

        String notas18 = "D7_M6_Notas_18";
        String reps18 = "D7_M6_Reps_18";
        String series18 = "D7_M6_Series_18";
        String peso18 = "D7_M6_Peso_18";

        // Position 17, z19, with strings ending in 18, keeping suffix equal to position plus one.
        exercises.add(new WordGymItem(exId18, nombreEjId18, musculo_ej_id18, gif18, desc18, notas18, reps18, series18, peso18));

        // Agregar el z22 elemento a la lista
        String exId19 = OpaqueTokens.tokenZ22;
        int nombreEjId19 = R.string.z22;
        int musculo_ej_id19 = R.string.musculo_6;
        String gif19 = ExerciseGifUrls.gifZ22Url;
        int desc19 = R.string.Desc_z22;

        String notas19 = "D7_M6_Notas_19";
        String reps19 = "D7_M6_Reps_19";
        String series19 = "D7_M6_Series_19";
        String peso19 = "D7_M6_Peso_19";

        exercises.add(new WordGymItem(exId19, nombreEjId19, musculo_ej_id19, gif19, desc19, notas19, reps19, series19, peso19));

        // Agregar el z32 elemento a la lista
        String exId20 = OpaqueTokens.tokenZ32;
        int nombreEjId20 = R.string.z32;
        int musculo_ej_id20 = R.string.musculo_6;
        String gif20 = ExerciseGifUrls.gifZ32Url;
        int desc20 = R.string.Desc_z32;

        String notas20 = "D7_M6_Notas_20";
        String reps20 = "D7_M6_Reps_20";
        String series20 = "D7_M6_Series_20";
        String peso20 = "D7_M6_Peso_20";

        exercises.add(new WordGymItem(exId20, nombreEjId20, musculo_ej_id20, gif20, desc20, notas20, reps20, series20, peso20));

        // Agregar el z34 elemento a la lista
        String exId21 = OpaqueTokens.tokenZ34;
        int nombreEjId21 = R.string.z34;
        int musculo_ej_id21 = R.string.musculo_6;
        String gif21 = ExerciseGifUrls.gifZ34Url;
        int desc21 = R.string.Desc_z34;

        String notas21 = "D7_M6_Notas_21";
        String reps21 = "D7_M6_Reps_21";
        String series21 = "D7_M6_Series_21";
        String peso21 = "D7_M6_Peso_21";

        // Position 20, z34, with suffix 21.
        exercises.add(new WordGymItem(exId21, nombreEjId21, musculo_ej_id21, gif21, desc21, notas21, reps21, series21, peso21));

        // Agregar el z41 elemento a la lista
        String exId22 = OpaqueTokens.tokenZ41;
        int nombreEjId22 = R.string.z41;
        int musculo_ej_id22 = R.string.musculo_6;
        String gif22 = ExerciseGifUrls.gifZ41Url;
        int desc22 = R.string.Desc_z41;

        String notas22 = "D7_M6_Notas_22";
        String reps22 = "D7_M6_Reps_22";
        String series22 = "D7_M6_Series_22";
        String peso22 = "D7_M6_Peso_22";

        exercises.add(new WordGymItem(exId22, nombreEjId22, musculo_ej_id22, gif22, desc22, notas22, reps22, series22, peso22));

        // Agregar el z42 elemento a la lista
        String exId23 = OpaqueTokens.tokenZ42;
        int nombreEjId23 = R.string.z42;
        int musculo_ej_id23 = R.string.musculo_6;
        String gif23 = ExerciseGifUrls.gifZ42Url;
        int desc23 = R.string.Desc_z42;

        String notas23 = "D7_M6_Notas_23";
        String reps23 = "D7_M6_Reps_23";
        String series23 = "D7_M6_Series_23";
        String peso23 = "D7_M6_Peso_23";

        exercises.add(new WordGymItem(exId23, nombreEjId23, musculo_ej_id23, gif23, desc23, notas23, reps23, series23, peso23));

        // Agregar el z43 elemento a la lista
        String exId24 = OpaqueTokens.tokenZ43;
        int nombreEjId24 = R.string.z43;
        int musculo_ej_id24 = R.string.musculo_6;
        String gif24 = ExerciseGifUrls.gifZ43Url;
        int desc24 = R.string.Desc_z43;

        String notas24 = "D7_M6_Notas_24";
        String reps24 = "D7_M6_Reps_24";
        String series24 = "D7_M6_Series_24";
        String peso24 = "D7_M6_Peso_24";

        // Position 23, z43, with suffix 24.
        exercises.add(new WordGymItem(exId24, nombreEjId24, musculo_ej_id24, gif24, desc24, notas24, reps24, series24, peso24));

        // Agregar el z44 elemento a la lista
        String exId25 = OpaqueTokens.tokenZ44;
        int nombreEjId25 = R.string.z44;
        int musculo_ej_id25 = R.string.musculo_6;
        String gif25 = ExerciseGifUrls.gifZ44Url;
        int desc25 = R.string.Desc_z44;

        String notas25 = "D7_M6_Notas_25";
        String reps25 = "D7_M6_Reps_25";
        String series25 = "D7_M6_Series_25";
        String peso25 = "D7_M6_Peso_25";

        exercises.add(new WordGymItem(exId25, nombreEjId25, musculo_ej_id25, gif25, desc25, notas25, reps25, series25, peso25));

        // Agregar el z48 elemento a la lista
        String exId26 = OpaqueTokens.tokenZ48;
        int nombreEjId26 = R.string.z48;
        int musculo_ej_id26 = R.string.musculo_6;
        String gif26 = ExerciseGifUrls.gifZ48Url;
        int desc26 = R.string.Desc_z48;

        String notas26 = "D7_M6_Notas_26";
        String reps26 = "D7_M6_Reps_26";
        String series26 = "D7_M6_Series_26";
        String peso26 = "D7_M6_Peso_26";

        exercises.add(new WordGymItem(exId26, nombreEjId26, musculo_ej_id26, gif26, desc26, notas26, reps26, series26, peso26));

        // Agregar el z49 elemento a la lista
        String exId27 = OpaqueTokens.tokenZ49;
        int nombreEjId27 = R.string.z49;
        int musculo_ej_id27 = R.string.musculo_6;
        String gif27 = ExerciseGifUrls.gifZ49Url;
        int desc27 = R.string.Desc_z49;

        String notas27 = "D7_M6_Notas_27";
        String reps27 = "D7_M6_Reps_27";
        String series27 = "D7_M6_Series_27";
        String peso27 = "D7_M6_Peso_27";

        // Position 26, z49, with suffix 27.
        exercises.add(new WordGymItem(exId27, nombreEjId27, musculo_ej_id27, gif27, desc27, notas27, reps27, series27, peso27));

        // Agregar el z52 elemento a la lista
        String exId28 = OpaqueTokens.tokenZ52;
        int nombreEjId28 = R.string.z52;
        int musculo_ej_id28 = R.string.musculo_6;
        String gif28 = ExerciseGifUrls.gifZ52Url;
        int desc28 = R.string.Desc_z52;

        String notas28 = "D7_M6_Notas_28";
        String reps28 = "D7_M6_Reps_28";
        String series28 = "D7_M6_Series_28";
        String peso28 = "D7_M6_Peso_28";

        exercises.add(new WordGymItem(exId28, nombreEjId28, musculo_ej_id28, gif28, desc28, notas28, reps28, series28, peso28));

        // Agregar el z53 elemento a la lista
        String exId29 = OpaqueTokens.tokenZ53;
        int nombreEjId29 = R.string.z53;
        int musculo_ej_id29 = R.string.musculo_6;
        String gif29 = ExerciseGifUrls.gifZ53Url;
        int desc29 = R.string.Desc_z53;

        String notas29 = "D7_M6_Notas_29";
        String reps29 = "D7_M6_Reps_29";
        String series29 = "D7_M6_Series_29";
        String peso29 = "D7_M6_Peso_29";

        exercises.add(new WordGymItem(exId29, nombreEjId29, musculo_ej_id29, gif29, desc29, notas29, reps29, series29, peso29));

        // Agregar el z54 elemento a la lista
        String exId30 = OpaqueTokens.tokenZ54;
        int nombreEjId30 = R.string.z54;
        int musculo_ej_id30 = R.string.musculo_6;
        String gif30 = ExerciseGifUrls.gifZ54Url;
        int desc30 = R.string.Desc_z54;

        String notas30 = "D7_M6_Notas_30";
        String reps30 = "D7_M6_Reps_30";
        String series30 = "D7_M6_Series_30";
        String peso30 = "D7_M6_Peso_30";

        // Position 29, z54, with suffix 30.
        exercises.add(new WordGymItem(exId30, nombreEjId30, musculo_ej_id30, gif30, desc30, notas30, reps30, series30, peso30));

        // Agregar el z56 elemento a la lista
        String exId31 = OpaqueTokens.tokenZ56;
        int nombreEjId31 = R.string.z56;
        int musculo_ej_id31 = R.string.musculo_6;
        String gif31 = ExerciseGifUrls.gifZ56Url;
        int desc31 = R.string.Desc_z56;

        String notas31 = "D7_M6_Notas_31";
        String reps31 = "D7_M6_Reps_31";
        String series31 = "D7_M6_Series_31";
        String peso31 = "D7_M6_Peso_31";

        exercises.add(new WordGymItem(exId31, nombreEjId31, musculo_ej_id31, gif31, desc31, notas31, reps31, series31, peso31));

        // Agregar el z57 elemento a la lista
        String exId32 = OpaqueTokens.tokenZ57;
        int nombreEjId32 = R.string.z57;
        int musculo_ej_id32 = R.string.musculo_6;
        String gif32 = ExerciseGifUrls.gifZ57Url;
        int desc32 = R.string.Desc_z57;

        String notas32 = "D7_M6_Notas_32";
        String reps32 = "D7_M6_Reps_32";
        String series32 = "D7_M6_Series_32";
        String peso32 = "D7_M6_Peso_32";

        exercises.add(new WordGymItem(exId32, nombreEjId32, musculo_ej_id32, gif32, desc32, notas32, reps32, series32, peso32));

        // Agregar el z59 elemento a la lista
        String exId33 = OpaqueTokens.tokenZ59;
        int nombreEjId33 = R.string.z59;
        int musculo_ej_id33 = R.string.musculo_6;
        String gif33 = ExerciseGifUrls.gifZ59Url;
        int desc33 = R.string.Desc_z59;

        String notas33 = "D7_M6_Notas_33";
        String reps33 = "D7_M6_Reps_33";
        String series33 = "D7_M6_Series_33";
        String peso33 = "D7_M6_Peso_33";

        // Position 32, z59, with suffix 33.
        exercises.add(new WordGymItem(exId33, nombreEjId33, musculo_ej_id33, gif33, desc33, notas33, reps33, series33, peso33));

        // Agregar el z60 elemento a la lista
        String exId34 = OpaqueTokens.tokenZ60;
        int nombreEjId34 = R.string.z60;
        int musculo_ej_id34 = R.string.musculo_6;
        String gif34 = ExerciseGifUrls.gifZ60Url;
        int desc34 = R.string.Desc_z60;

        String notas34 = "D7_M6_Notas_34";
        String reps34 = "D7_M6_Reps_34";
        String series34 = "D7_M6_Series_34";
        String peso34 = "D7_M6_Peso_34";

        exercises.add(new WordGymItem(exId34, nombreEjId34, musculo_ej_id34, gif34, desc34, notas34, reps34, series34, peso34));

        // Agregar el z61 elemento a la lista
        String exId35 = OpaqueTokens.tokenZ61;
        int nombreEjId35 = R.string.z61;
        int musculo_ej_id35 = R.string.musculo_6;
        String gif35 = ExerciseGifUrls.gifZ61Url;
        int desc35 = R.string.Desc_z61;

        String notas35 = "D7_M6_Notas_35";
        String reps35 = "D7_M6_Reps_35";
        String series35 = "D7_M6_Series_35";
        String peso35 = "D7_M6_Peso_35";

        exercises.add(new WordGymItem(exId35, nombreEjId35, musculo_ej_id35, gif35, desc35, notas35, reps35, series35, peso35));

        // Agregar el z63 elemento a la lista
        String exId36 = OpaqueTokens.tokenZ63;
        int nombreEjId36 = R.string.z63;
        int musculo_ej_id36 = R.string.musculo_6;
        String gif36 = ExerciseGifUrls.gifZ63Url;
        int desc36 = R.string.Desc_z63;

        String notas36 = "D7_M6_Notas_36";
        String reps36 = "D7_M6_Reps_36";
        String series36 = "D7_M6_Series_36";
        String peso36 = "D7_M6_Peso_36";

        // Position 35, z63, with suffix 36.
        exercises.add(new WordGymItem(exId36, nombreEjId36, musculo_ej_id36, gif36, desc36, notas36, reps36, series36, peso36));

        // Agregar el z64 elemento a la lista
        String exId37 = OpaqueTokens.tokenZ64;
        int nombreEjId37 = R.string.z64;
        int musculo_ej_id37 = R.string.musculo_6;
        String gif37 = ExerciseGifUrls.gifZ64Url;
        int desc37 = R.string.Desc_z64;

        String notas37 = "D7_M6_Notas_37";
        String reps37 = "D7_M6_Reps_37";
        String series37 = "D7_M6_Series_37";
        String peso37 = "D7_M6_Peso_37";

        exercises.add(new WordGymItem(exId37, nombreEjId37, musculo_ej_id37, gif37, desc37, notas37, reps37, series37, peso37));

        // Agregar el z73 elemento a la lista
        String exId38 = OpaqueTokens.tokenZ73;
        int nombreEjId38 = R.string.z73;
        int musculo_ej_id38 = R.string.musculo_6;
        String gif38 = ExerciseGifUrls.gifZ73Url;
        int desc38 = R.string.Desc_z73;

        String notas38 = "D7_M6_Notas_38";
        String reps38 = "D7_M6_Reps_38";
        String series38 = "D7_M6_Series_38";
        String peso38 = "D7_M6_Peso_38";

        exercises.add(new WordGymItem(exId38, nombreEjId38, musculo_ej_id38, gif38, desc38, notas38, reps38, series38, peso38));

        // Agregar el z75 elemento a la lista
        String exId39 = OpaqueTokens.tokenZ75;
        int nombreEjId39 = R.string.z75;
        int musculo_ej_id39 = R.string.musculo_6;
        String gif39 = ExerciseGifUrls.gifZ75Url;
        int desc39 = R.string.Desc_z75;

        String notas39 = "D7_M6_Notas_39";
        String reps39 = "D7_M6_Reps_39";
        String series39 = "D7_M6_Series_39";
        String peso39 = "D7_M6_Peso_39";

        // Position 38, z75, with suffix 39.
        exercises.add(new WordGymItem(exId39, nombreEjId39, musculo_ej_id39, gif39, desc39, notas39, reps39, series39, peso39));

        // Agregar el z79 elemento a la lista
        String exId40 = OpaqueTokens.tokenZ79;
        int nombreEjId40 = R.string.z79;
        int musculo_ej_id40 = R.string.musculo_6;
        String gif40 = ExerciseGifUrls.gifZ79Url;
        int desc40 = R.string.Desc_z79;

        String notas40 = "D7_M6_Notas_40";
        String reps40 = "D7_M6_Reps_40";
        String series40 = "D7_M6_Series_40";
        String peso40 = "D7_M6_Peso_40";

        exercises.add(new WordGymItem(exId40, nombreEjId40, musculo_ej_id40, gif40, desc40, notas40, reps40, series40, peso40));

        // Agregar el z83 elemento a la lista
        String exId41 = OpaqueTokens.tokenZ83;
        int nombreEjId41 = R.string.z83;
        int musculo_ej_id41 = R.string.musculo_6;
        String gif41 = ExerciseGifUrls.gifZ83Url;
        int desc41 = R.string.Desc_z83;

        String notas41 = "D7_M6_Notas_41";
        String reps41 = "D7_M6_Reps_41";
        String series41 = "D7_M6_Series_41";
        String peso41 = "D7_M6_Peso_41";

        exercises.add(new WordGymItem(exId41, nombreEjId41, musculo_ej_id41, gif41, desc41, notas41, reps41, series41, peso41));

        // Agregar el z92 elemento a la lista
        String exId42 = OpaqueTokens.tokenZ92;
        int nombreEjId42 = R.string.z92;
        int musculo_ej_id42 = R.string.musculo_6;
        String gif42 = ExerciseGifUrls.gifZ92Url;
        int desc42 = R.string.Desc_z92;

        String notas42 = "D7_M6_Notas_42";
        String reps42 = "D7_M6_Reps_42";
        String series42 = "D7_M6_Series_42";
        String peso42 = "D7_M6_Peso_42";

        // Position 41, z92, with suffix 42.
        exercises.add(new WordGymItem(exId42, nombreEjId42, musculo_ej_id42, gif42, desc42, notas42, reps42, series42, peso42));

        // Agregar el z93 elemento a la lista
        String exId43 = OpaqueTokens.tokenZ93;
        int nombreEjId43 = R.string.z93;
        int musculo_ej_id43 = R.string.musculo_6;
        String gif43 = ExerciseGifUrls.gifZ93Url;
        int desc43 = R.string.Desc_z93;

        String notas43 = "D7_M6_Notas_43";
        String reps43 = "D7_M6_Reps_43";
        String series43 = "D7_M6_Series_43";
        String peso43 = "D7_M6_Peso_43";

        exercises.add(new WordGymItem(exId43, nombreEjId43, musculo_ej_id43, gif43, desc43, notas43, reps43, series43, peso43));

        // Agregar el z94 elemento a la lista
        String exId44 = OpaqueTokens.tokenZ94;
        int nombreEjId44 = R.string.z94;
        int musculo_ej_id44 = R.string.musculo_6;
        String gif44 = ExerciseGifUrls.gifZ94Url;
        int desc44 = R.string.Desc_z94;

        String notas44 = "D7_M6_Notas_44";
        String reps44 = "D7_M6_Reps_44";
        String series44 = "D7_M6_Series_44";
        String peso44 = "D7_M6_Peso_44";

        exercises.add(new WordGymItem(exId44, nombreEjId44, musculo_ej_id44, gif44, desc44, notas44, reps44, series44, peso44));

        // Agregar el z95 elemento a la lista
        String exId45 = OpaqueTokens.tokenZ95;
        int nombreEjId45 = R.string.z95;
        int musculo_ej_id45 = R.string.musculo_6;
        String gif45 = ExerciseGifUrls.gifZ95Url;
        int desc45 = R.string.Desc_z95;

        String notas45 = "D7_M6_Notas_45";
        String reps45 = "D7_M6_Reps_45";
        String series45 = "D7_M6_Series_45";
        String peso45 = "D7_M6_Peso_45";

        // Position 44, z95, with suffix 45.
        exercises.add(new WordGymItem(exId45, nombreEjId45, musculo_ej_id45, gif45, desc45, notas45, reps45, series45, peso45));

        // Agregar el z96 elemento a la lista
        String exId46 = OpaqueTokens.tokenZ96;
        int nombreEjId46 = R.string.z96;
        int musculo_ej_id46 = R.string.musculo_6;
        String gif46 = ExerciseGifUrls.gifZ96Url;
        int desc46 = R.string.Desc_z96;

        String notas46 = "D7_M6_Notas_46";
        String reps46 = "D7_M6_Reps_46";
        String series46 = "D7_M6_Series_46";
        String peso46 = "D7_M6_Peso_46";

        exercises.add(new WordGymItem(exId46, nombreEjId46, musculo_ej_id46, gif46, desc46, notas46, reps46, series46, peso46));

        // Agregar el z97 elemento a la lista
        String exId47 = OpaqueTokens.tokenZ97;
        int nombreEjId47 = R.string.z97;
        int musculo_ej_id47 = R.string.musculo_6;
        String gif47 = ExerciseGifUrls.gifZ97Url;
        int desc47 = R.string.Desc_z97;

        String notas47 = "D7_M6_Notas_47";
        String reps47 = "D7_M6_Reps_47";
        String series47 = "D7_M6_Series_47";
        String peso47 = "D7_M6_Peso_47";

        exercises.add(new WordGymItem(exId47, nombreEjId47, musculo_ej_id47, gif47, desc47, notas47, reps47, series47, peso47));

        // Agregar el z98 elemento a la lista
        String exId48 = OpaqueTokens.tokenZ98;
        int nombreEjId48 = R.string.z98;
        int musculo_ej_id48 = R.string.musculo_6;
        String gif48 = ExerciseGifUrls.gifZ98Url;
        int desc48 = R.string.Desc_z98;

        String notas48 = "D7_M6_Notas_48";
        String reps48 = "D7_M6_Reps_48";
        String series48 = "D7_M6_Series_48";
        String peso48 = "D7_M6_Peso_48";

        // Position 47, z98, with suffix 48.
        exercises.add(new WordGymItem(exId48, nombreEjId48, musculo_ej_id48, gif48, desc48, notas48, reps48, series48, peso48));

        // Agregar el z99 elemento a la lista
        String exId49 = OpaqueTokens.tokenZ99;
        int nombreEjId49 = R.string.z99;
        int musculo_ej_id49 = R.string.musculo_6;
        String gif49 = ExerciseGifUrls.gifZ99Url;
        int desc49 = R.string.Desc_z99;

        String notas49 = "D7_M6_Notas_49";
        String reps49 = "D7_M6_Reps_49";
        String series49 = "D7_M6_Series_49";
        String peso49 = "D7_M6_Peso_49";

        exercises.add(new WordGymItem(exId49, nombreEjId49, musculo_ej_id49, gif49, desc49, notas49, reps49, series49, peso49));

        // Agregar el z100 elemento a la lista
        String exId50 = OpaqueTokens.tokenZ100;
        int nombreEjId50 = R.string.z100;
        int musculo_ej_id50 = R.string.musculo_6;
        String gif50 = ExerciseGifUrls.gifZ100Url;
        int desc50 = R.string.Desc_z100;

        String notas50 = "D7_M6_Notas_50";
        String reps50 = "D7_M6_Reps_50";
        String series50 = "D7_M6_Series_50";
        String peso50 = "D7_M6_Peso_50";

        exercises.add(new WordGymItem(exId50, nombreEjId50, musculo_ej_id50, gif50, desc50, notas50, reps50, series50, peso50));

        // Agregar el z101 elemento a la lista
        String exId51 = OpaqueTokens.tokenZ101;
        int nombreEjId51 = R.string.z101;
        int musculo_ej_id51 = R.string.musculo_6;
        String gif51 = ExerciseGifUrls.gifZ101Url;
        int desc51 = R.string.Desc_z101;

        String notas51 = "D7_M6_Notas_51";
        String reps51 = "D7_M6_Reps_51";
        String series51 = "D7_M6_Series_51";
        String peso51 = "D7_M6_Peso_51";

        // Position 50, z101, with suffix 51.
        exercises.add(new WordGymItem(exId51, nombreEjId51, musculo_ej_id51, gif51, desc51, notas51, reps51, series51, peso51));

        // Agregar el z102 elemento a la lista
        String exId52 = OpaqueTokens.tokenZ102;
        int nombreEjId52 = R.string.z102;
        int musculo_ej_id52 = R.string.musculo_6;
        String gif52 = ExerciseGifUrls.gifZ102Url;
        int desc52 = R.string.Desc_z102;

        String notas52 = "D7_M6_Notas_52";
        String reps52 = "D7_M6_Reps_52";
        String series52 = "D7_M6_Series_52";
        String peso52 = "D7_M6_Peso_52";

        exercises.add(new WordGymItem(exId52, nombreEjId52, musculo_ej_id52, gif52, desc52, notas52, reps52, series52, peso52));

        // Agregar el z103 elemento a la lista
        String exId53 = OpaqueTokens.tokenZ103;
        int nombreEjId53 = R.string.z103;
        int musculo_ej_id53 = R.string.musculo_6;
        String gif53 = ExerciseGifUrls.gifZ103Url;
        int desc53 = R.string.Desc_z103;

        String notas53 = "D7_M6_Notas_53";
        String reps53 = "D7_M6_Reps_53";
        String series53 = "D7_M6_Series_53";
        String peso53 = "D7_M6_Peso_53";

        exercises.add(new WordGymItem(exId53, nombreEjId53, musculo_ej_id53, gif53, desc53, notas53, reps53, series53, peso53));

        // Agregar el z104 elemento a la lista
        String exId54 = OpaqueTokens.tokenZ104;
        int nombreEjId54 = R.string.z104;
        int musculo_ej_id54 = R.string.musculo_6;
        String gif54 = ExerciseGifUrls.gifZ104Url;
        int desc54 = R.string.Desc_z104;

        String notas54 = "D7_M6_Notas_54";
        String reps54 = "D7_M6_Reps_54";
        String series54 = "D7_M6_Series_54";
        String peso54 = "D7_M6_Peso_54";

        // Position 53, z104, with suffix 54.
        exercises.add(new WordGymItem(exId54, nombreEjId54, musculo_ej_id54, gif54, desc54, notas54, reps54, series54, peso54));

        // Agregar el z105 elemento a la lista
        String exId55 = OpaqueTokens.tokenZ105;
        int nombreEjId55 = R.string.z105;
        int musculo_ej_id55 = R.string.musculo_6;
        String gif55 = ExerciseGifUrls.gifZ105Url;
        int desc55 = R.string.Desc_z105;

        String notas55 = "D7_M6_Notas_55";
        String reps55 = "D7_M6_Reps_55";
        String series55 = "D7_M6_Series_55";
        String peso55 = "D7_M6_Peso_55";

        exercises.add(new WordGymItem(exId55, nombreEjId55, musculo_ej_id55, gif55, desc55, notas55, reps55, series55, peso55));

        // Agregar el z106 elemento a la lista
        String exId56 = OpaqueTokens.tokenZ106;
        int nombreEjId56 = R.string.z106;
        int musculo_ej_id56 = R.string.musculo_6;
        String gif56 = ExerciseGifUrls.gifZ106Url;
        int desc56 = R.string.Desc_z106;

        String notas56 = "D7_M6_Notas_56";
        String reps56 = "D7_M6_Reps_56";
        String series56 = "D7_M6_Series_56";
        String peso56 = "D7_M6_Peso_56";

        // Final entry at position 55, leaving 56 entries. Inserting a block anywhere earlier
        // shifts every later position by one, while the literal suffixes stay as written.
        exercises.add(new WordGymItem(exId56, nombreEjId56, musculo_ej_id56, gif56, desc56, notas56, reps56, series56, peso56));

    }



    /**
     * Creates a new AdView on each call, makes it the container's only child, sizes it with
     * createAdSize and then starts an asynchronous load. It runs from the runnable posted in
     * onCreateView.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        // The banner's unit id is a literal here, whereas the interstitial reads its id from
        // string resources.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Removing the old children first keeps the container to a single banner; without this,
        // each call would stack another AdView.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The AdView is already in the container at this point, and createAdSize measures the
        // container, not the AdView.
        AdSize adSize = createAdSize(); // Calcula el tamaño del banner
        // The SDK requires both the ad size and the unit id to be set before loadAd is called.
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The request completes asynchronously, and no ad listener is attached to this AdView
        // here.
        adView.loadAd(adRequest);
    }

    /**
     * Shows the loaded interstitial over the activity unless any of the four unlock flags in
     * "MyPrf2023_1" is true. The empty first branch is the unlocked case, where nothing happens.
     */
    private void showInterstitialAd() {
        // Revisar las compras activas y mostrar u ocultar los anuncios según el estado de compra
        if (isProductUnlocked(SubsActivity.firstSubscriptionId)
                || isProductUnlocked(SubsActivity.secondSubscriptionId)
                || isProductUnlocked(SubsActivity.thirdSubscriptionId)
                || isGroupUnlocked(SubsActivity.unlockProductId)) {
        } else {
            // interstitialAd is null before the load finishes and after it fails; in both cases
            // the tap continues without an ad.
            if (interstitialAd != null) {
                // show is given the host activity. In onItemClick it is called after
                // startActivity.
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Destroys the banner before the fragment's own teardown. adView is still null if the posted
     * banner load never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the superclass pause.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The superclass resume runs first, then the banner resumes. The null check covers a resume
     * that comes before the posted banner load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Handles a tap at an adapter position. The position must lie between 0 and 55, since
     * ArrayList.get throws IndexOutOfBoundsException outside that range.
     */
    @Override
    public void onItemClick(View view, int position) {

        // Uses the same index order that loadExercises built, so position 14 yields the z01 entry.
        WordGymItem item = exercises.get(position);

        int exId = item.getId();
        int nombreEjId = item.getPartOfSpeech();
        String gif = item.getGif();
        int desc = item.getText();
        String notas = item.getNote();
        String video = item.getVideo();
        // The getters map to keys by position in this sequence rather than by matching names:
        // getDescription goes to "reps", getPronunciation to "series" and getExample to "peso".
        String reps = item.getDescription();
        String series = item.getPronunciation();
        String peso = item.getExample();

        // Save
        wordPrefsEditor = wordPrefs.edit();
        // Each tap overwrites the same nine keys, so "spWords" holds only the most recently tapped
        // entry.
        wordPrefsEditor.putInt("word", exId);
        wordPrefsEditor.putInt("pos", nombreEjId);
        wordPrefsEditor.putString("gif", gif);
        wordPrefsEditor.putInt("texto", desc);
        wordPrefsEditor.putString("notas", notas);
        wordPrefsEditor.putString("video", video);
        wordPrefsEditor.putString("reps", reps);
        wordPrefsEditor.putString("series", series);
        wordPrefsEditor.putString("peso", peso);
        // commit writes synchronously and returns once the values are saved, so they are in place
        // before WordActivity is started next. Its boolean result is not checked.
        wordPrefsEditor.commit();

        // Launch word activity
        startActivity (new Intent(getContext(), WordActivity.class));

        // Show interstitial ad
        showInterstitialAd();
    }

    /**
     * Reads a boolean flag named by the given id from "MyPrf2023_1". A missing key yields false,
     * so an id that was never written counts as locked.
     */
    public boolean isProductUnlocked(String subscriptionId) {
        // Retrieve purchase status from SharedPreferences
        SharedPreferences preferences = getPreferences();
        // The subscription id itself is the preference key, with no prefix or transformation.
        boolean isUnlocked = preferences.getBoolean(subscriptionId, false);

        return isUnlocked;
    }

    /**
     * Performs the same lookup as isProductUnlocked, for the single group product id. Both read
     * the same file, so a key stored for one is also visible to the other.
     */
    public boolean isGroupUnlocked(String productId) {
        // Retrieve purchase status from SharedPreferences
        SharedPreferences preferences = getPreferences();
        boolean isUnlocked = preferences.getBoolean(productId, false);

        return isUnlocked;
    }
}
