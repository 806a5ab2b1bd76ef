/*
 * Shows a single-column list of exercise items built in code, and when one is tapped, saves that
 * item's values in the "spWords" preferences and opens WordActivity. Around the list it runs
 * Mobile Ads: an adaptive banner and an interstitial. Both depend on four entitlement flags read
 * from the "MyPrf2023_1" preferences: if any one flag is true, the banner is hidden and the
 * interstitial is skipped. onCreateView does all setup in a fixed order: SDK setup, interstitial
 * load, banner decision, list wiring, then item creation. The tap handler relies on the spWords
 * store and the ejercicios list that this setup leaves behind, and the lifecycle overrides forward
 * pause, resume and destroy to the banner's AdView field.
 */
package app.routine2;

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

import app.adapters.WordListAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own click listener for WordListAdapter. The position the adapter reports
 * goes straight into ejercicios.get, so the adapter and this list must hold the items in the same
 * order.
 */
public class ExerciseListFragment extends Fragment implements WordListAdapter.OnItemClickListener {

    /**
     * Found and configured in onCreateView and used only there.
     */
    private RecyclerView recyclerView;
    /**
     * Package-visible adapter created in onCreateView over ejercicios, with this fragment
     * registered as its item-click listener.
     */
    WordListAdapter adapter;
    /**
     * Exercise items in display order, filled in onCreateView and indexed by position in
     * onItemClick. It is null until onCreateView has run, and is replaced by a new list each time
     * the view is created.
     */
    private List<WordGymItem> ejercicios;
    /**
     * The "spWords" store that each tap writes into. It is assigned in onCreateView, so
     * onItemClick depends on the view having been created first.
     */
    private SharedPreferences spWords;
    /**
     * A new editor is taken from spWords on every tap, so the field only holds the editor of the
     * latest tap.
     */
    private SharedPreferences.Editor spE;
    /**
     * The banner currently shown. It stays null for an entitled user, since loadBanner never runs,
     * and until the posted loadBanner has run; that is why every lifecycle override checks it for
     * null.
     */
    private AdView adView;

    /**
     * Parent of the banner. It is hidden for entitled users; otherwise it receives the AdView, and
     * its width decides the banner width.
     */
    private FrameLayout adContainerView;
    /**
     * Computes an anchored adaptive banner size for the current orientation from the container
     * width in dp. The pixel width is divided by the display density: a 1080 px container at
     * density 2.625 gives 1080 / 2.625 = 411.4, which the cast truncates to 411 dp. It needs an
     * attached activity and a non-null adContainerView, so it is only reached through loadBanner.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the default display's pixel width and density; both are needed
        // below, the density always and the width only as a fallback.
        display.getMetrics(outMetrics);

        // Pixels per dp; dividing by it turns the pixel width into the dp width the SDK expects.
        float density = outMetrics.density;

        // The container's width is 0 until the container has been measured and laid out, which is
        // what the fallback below guards against.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The SDK takes an int width in dp, so any fraction of a dp is dropped rather than
        // rounded.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks a height that suits this width in the current orientation, so a size
        // computed before a rotation does not carry over to the new orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }
    /**
     * Entitlement flags live in the app-private "MyPrf2023_1" store; isProductUnlocked and
     * isSubscriptionActive both read through here.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Creates a new AdView, gives it the banner unit id, puts it into the container, sizes it from
     * the container width and starts an asynchronous load. It is reached only from the Runnable
     * posted in onCreateView, and only when no entitlement flag is set.
     */
    private void loadBanner() {
        // The new view is assigned to the field, so it becomes the view that onPause, onResume and
        // onDestroy act on.
        adView = new AdView(requireContext());
        // The unit id is set once on each new AdView, before loadAd, as the SDK requires.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Keeps the container to a single banner if this method runs again for the same container.
        adContainerView.removeAllViews(); // Limpiar cualquier vista previa
        adContainerView.addView(adView);
        // The size comes from the container's width, not the AdView's, and is set before loadAd
        // because the SDK needs both unit id and size before a load.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // A plain request with no extras; the test-device setting made in onCreateView reaches it
        // through the SDK's global request configuration.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Set by the load callback in onCreateView when an interstitial arrives. It is null before
     * that and after a failed load, and showInterstitial does nothing while it is null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Shows the preloaded interstitial only when all four entitlement flags are false. This is the
     * exact inverse of the banner test in onCreateView, so a user gets both kinds of ad or
     * neither, as long as the interstitial has loaded. An entitled user or a missing ad makes this
     * a no-op.
     */
    private void showInterstitial() {
        // Comprobar si el usuario tiene una suscripción activa
        if (!isSubscriptionActive(SubsActivity.a0) &&
                !isSubscriptionActive(SubsActivity.b0) &&
                !isSubscriptionActive(SubsActivity.c0)&&!isProductUnlocked(SubsActivity.g0))
        {
            // Sin suscripción ni producto desbloqueado, se muestra el intersticial
            if (mInterstitialAd != null) {
                // Shown over the host activity returned by getActivity().
                mInterstitialAd.show(getActivity());
            }
        }
    }


    /**
     * Sets the fragment up in this order: ads SDK and interstitial load, the banner decision, list
     * and adapter wiring, then the list items. It returns the inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        // SDK initialization with an empty completion listener; no later step waits for it to
        // complete.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // A plain request object used only for the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load runs asynchronously and its callback only sets mInterstitialAd, so a tap before
        // it completes shows no interstitial. This unit id comes from a string resource, unlike
        // the banner's, which is set inline in loadBanner.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaves the field null so showInterstitial skips the ad.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Kept for the next tap; showInterstitial reads it.
                        mInterstitialAd = interstitialAd;
                    }
                });
        // Writes the SDK version string to the debug log under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Uses requireContext, which throws IllegalStateException when the fragment is not
        // attached, whereas getContext in the earlier call returns null in that case.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
           @Override
          public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
          }
        });
        // Puts the listed device id into the SDK's global request configuration as a test device,
        // for requests made after this call.
        RequestConfiguration configuration =
        new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
            .build();
           // The configuration is global to the SDK, not to this fragment, so it also reaches
           // requests made elsewhere after this point.
           MobileAds.setRequestConfiguration(configuration);
            // Must be assigned before the entitlement check below and before the posted loadBanner
            // runs, because both use it.
            adContainerView = v.findViewById(R.id.ad_view_container);
        // If any one of the four flags is true, the banner is hidden. The check runs once per view
        // creation, so a flag that changes while this view exists only takes effect the next time
        // onCreateView runs.
        if (isSubscriptionActive(SubsActivity.a0) ||
                isSubscriptionActive(SubsActivity.b0) ||
                isSubscriptionActive(SubsActivity.c0) ||isProductUnlocked(SubsActivity.g0))
        {
            // La funcionalidad premium está habilitada, por lo que podemos ocultar el banner
            adContainerView.setVisibility(View.GONE);
        }else {
            // Set explicitly on this branch as well, so the container's visibility always matches
            // the current flags.
            adContainerView.setVisibility(View.VISIBLE);
                // Posting makes loadBanner run from the container's message queue after
                // onCreateView has returned and the view is attached. That gives layout a chance
                // to set the container width; if the width is still 0, getAdSize falls back to the
                // screen width.
                adContainerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where the AdView is created and added to the
                        // container.
                        loadBanner();
                    }
                });
        }

                // Reads the host activity's "spWords" preferences in private mode; onItemClick
                // writes the tapped item's values here.
                spWords = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // A new empty list on every view creation, so the items are not duplicated when the view
        // is recreated.
        ejercicios = new ArrayList<WordGymItem>();
        recyclerView = v.findViewById(R.id.reciclador);
        // The adapter gets this list before any items exist; the items are added below, still
        // before the view is returned and first drawn.
        adapter = new WordListAdapter(getContext(),ejercicios);
        // Tells RecyclerView that changes to the adapter's contents never change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView.setAdapter(adapter);

        // Each item gets an OpaqueTokens token, an est_ or z string resource, the shared
        // R.string.musculo_12, a GIF URL from ExerciseGifUrls, a Desc_ resource and four distinct
        // key strings. In this first group, each key's numeric suffix repeats the item's number,
        // so est_01 gets keys ending in _01.
        String est01Desc= "D6_M3_Est_3_Notas_01";
        // Every item in both groups passes the same R.string.musculo_12 as its third argument.
        WordGymItem e1 = new WordGymItem(OpaqueTokens.tokenEst01,R.string.est_01, R.string.musculo_12,ExerciseGifUrls.gifEst01Url,
                R.string.Desc_est_01, est01Desc,
                "D6_M3_Est_3_Reps_01",
                "D6_M3_Est_3_Series_01",
                "D6_M3_Est_3_Peso_01");
        // The order of add calls is both the display order and the position that onItemClick later
        // uses to look an item up.
        ejercicios.add(e1);
        String est02Desc= "D6_M3_Est_3_Notas_02";
        WordGymItem e2 = new WordGymItem(OpaqueTokens.tokenEst02,R.string.est_02, R.string.musculo_12,ExerciseGifUrls.gifEst02Url,
                R.string.Desc_est_02, est02Desc,
                "D6_M3_Est_3_Reps_02",
                "D6_M3_Est_3_Series_02",
                "D6_M3_Est_3_Peso_02");
        ejercicios.add(e2);
        String est08Desc= "D6_M3_Est_3_Notas_08";
        WordGymItem e3 = new WordGymItem(OpaqueTokens.tokenEst08,R.string.est_08, R.string.musculo_12,ExerciseGifUrls.gifEst08Url,
                R.string.Desc_est_08, est08Desc,
                "D6_M3_Est_3_Reps_08",
                "D6_M3_Est_3_Series_08",
                "D6_M3_Est_3_Peso_08");
        ejercicios.add(e3);
        String est09Desc= "D6_M3_Est_3_Notas_09";
        WordGymItem e4 = new WordGymItem(OpaqueTokens.tokenEst09,R.string.est_09, R.string.musculo_12,ExerciseGifUrls.gifEst09Url,
                R.string.Desc_est_09, est09Desc,
                "D6_M3_Est_3_Reps_09",
                "D6_M3_Est_3_Series_09",
                "D6_M3_Est_3_Peso_09");
        ejercicios.add(e4);
        String est12Desc= "D6_M3_Est_3_Notas_12";
        WordGymItem e5 = new WordGymItem(OpaqueTokens.tokenEst12,R.string.est_12, R.string.musculo_12,ExerciseGifUrls.gifEst12Url,
                R.string.Desc_est_12, est12Desc,
                "D6_M3_Est_3_Reps_12",
                "D6_M3_Est_3_Series_12",
                "D6_M3_Est_3_Peso_12");
        ejercicios.add(e5);
        String est13Desc= "D6_M3_Est_3_Notas_13";
        WordGymItem e6 = new WordGymItem(OpaqueTokens.tokenEst13,R.string.est_13, R.string.musculo_12,ExerciseGifUrls.gifEst13Url,
                R.string.Desc_est_13, est13Desc,
                "D6_M3_Est_3_Reps_13",
                "D6_M3_Est_3_Series_13",
                "D6_M3_Est_3_Peso_13");
        ejercicios.add(e6);
        String est15Desc= "D6_M3_Est_3_Notas_15";
        WordGymItem e7 = new WordGymItem(OpaqueTokens.tokenEst15,R.string.est_15, R.string.musculo_12,ExerciseGifUrls.gifEst15Url,
                R.string.Desc_est_15, est15Desc,
                "D6_M3_Est_3_Reps_15",
                "D6_M3_Est_3_Series_15",
                "D6_M3_Est_3_Peso_15");
        ejercicios.add(e7);
        String est16Desc= "D6_M3_Est_3_Notas_16";
        WordGymItem e8 = new WordGymItem(OpaqueTokens.tokenEst16,R.string.est_16, R.string.musculo_12,ExerciseGifUrls.gifEst16Url,
                R.string.Desc_est_16, est16Desc,
                "D6_M3_Est_3_Reps_16",
                "D6_M3_Est_3_Series_16",
                "D6_M3_Est_3_Peso_16");
        ejercicios.add(e8);
        String est17Desc= "D6_M3_Est_3_Notas_17";
        WordGymItem e9 = new WordGymItem(OpaqueTokens.tokenEst17,R.string.est_17, R.string.musculo_12,ExerciseGifUrls.gifEst17Url,
                R.string.Desc_est_17, est17Desc,
                "D6_M3_Est_3_Reps_17",
                "D6_M3_Est_3_Series_17",
                "D6_M3_Est_3_Peso_17");
        ejercicios.add(e9);
        String est18Desc= "D6_M3_Est_3_Notas_18";
        WordGymItem e10 = new WordGymItem(OpaqueTokens.tokenEst18,R.string.est_18, R.string.musculo_12,ExerciseGifUrls.gifEst18Url,
                R.string.Desc_est_18, est18Desc,
                "D6_M3_Est_3_Reps_18",
                "D6_M3_Est_3_Series_18",
                "D6_M3_Est_3_Peso_18");
        ejercicios.add(e10);
        String est19Desc= "D6_M3_Est_3_Notas_19";
        WordGymItem e11 = new WordGymItem(OpaqueTokens.tokenEst19,R.string.est_19, R.string.musculo_12,ExerciseGifUrls.gifEst19Url,
                R.string.Desc_est_19, est19Desc,
                "D6_M3_Est_3_Reps_19",
                "D6_M3_Est_3_Series_19",
                "D6_M3_Est_3_Peso_19");
        ejercicios.add(e11);
        String est20Desc= "D6_M3_Est_3_Notas_20";
        WordGymItem e12 = new WordGymItem(OpaqueTokens.tokenEst20,R.string.est_20, R.string.musculo_12,ExerciseGifUrls.gifEst20Url,
                R.string.Desc_est_20, est20Desc,
                "D6_M3_Est_3_Reps_20",
                "D6_M3_Est_3_Series_20",
                "D6_M3_Est_3_Peso_20");
        ejercicios.add(e12);
        String est21Desc= "D6_M3_Est_3_Notas_21";
        WordGymItem e13 = new WordGymItem(OpaqueTokens.tokenEst21,R.string.est_21, R.string.musculo_12,ExerciseGifUrls.gifEst21Url,
                R.string.Desc_est_21, est21Desc,
                "D6_M3_Est_3_Reps_21",
                "D6_M3_Est_3_Series_21",
                "D6_M3_Est_3_Peso_21");
        ejercicios.add(e13);
        String est22Desc= "D6_M3_Est_3_Notas_22";
        WordGymItem e14 = new WordGymItem(OpaqueTokens.tokenEst22,R.string.est_22, R.string.musculo_12,ExerciseGifUrls.gifEst22Url,
                R.string.Desc_est_22, est22Desc,
                "D6_M3_Est_3_Reps_22",
                "D6_M3_Est_3_Series_22",
                "D6_M3_Est_3_Peso_22");
        ejercicios.add(e14);
        String est23Desc= "D6_M3_Est_3_Notas_23";
        WordGymItem e15 = new WordGymItem(OpaqueTokens.tokenEst23,R.string.est_23, R.string.musculo_12,ExerciseGifUrls.gifEst23Url,
                R.string.Desc_est_23, est23Desc,
                "D6_M3_Est_3_Reps_23",
                "D6_M3_Est_3_Series_23",
                "D6_M3_Est_3_Peso_23");
        ejercicios.add(e15);
        String est24Desc= "D6_M3_Est_3_Notas_24";
        WordGymItem e16 = new WordGymItem(OpaqueTokens.tokenEst24,R.string.est_24, R.string.musculo_12,ExerciseGifUrls.gifEst24Url,
                R.string.Desc_est_24, est24Desc,
                "D6_M3_Est_3_Reps_24",
                "D6_M3_Est_3_Series_24",
                "D6_M3_Est_3_Peso_24");
        ejercicios.add(e16);
        String est25Desc= "D6_M3_Est_3_Notas_25";
        WordGymItem e17 = new WordGymItem(OpaqueTokens.tokenEst25,R.string.est_25, R.string.musculo_12,ExerciseGifUrls.gifEst25Url,
                R.string.Desc_est_25, est25Desc,
                "D6_M3_Est_3_Reps_25",
                "D6_M3_Est_3_Series_25",
                "D6_M3_Est_3_Peso_25");
        ejercicios.add(e17);
        String est41Desc= "D6_M3_Est_3_Notas_41";
        WordGymItem e18 = new WordGymItem(OpaqueTokens.tokenEst41,R.string.est_41, R.string.musculo_12,ExerciseGifUrls.gifEst41Url,
                R.string.Desc_est_41, est41Desc,
                "D6_M3_Est_3_Reps_41",
                "D6_M3_Est_3_Series_41",
                "D6_M3_Est_3_Peso_41");
        ejercicios.add(e18);
        String est42Desc= "D6_M3_Est_3_Notas_42";
        WordGymItem e19 = new WordGymItem(OpaqueTokens.tokenEst42,R.string.est_42, R.string.musculo_12,ExerciseGifUrls.gifEst42Url,
                R.string.Desc_est_42, est42Desc,
                "D6_M3_Est_3_Reps_42",
                "D6_M3_Est_3_Series_42",
                "D6_M3_Est_3_Peso_42");
        ejercicios.add(e19);
        String est43Desc= "D6_M3_Est_3_Notas_43";
        WordGymItem e20 = new WordGymItem(OpaqueTokens.tokenEst43,R.string.est_43, R.string.musculo_12,ExerciseGifUrls.gifEst43Url,
                R.string.Desc_est_43, est43Desc,
                "D6_M3_Est_3_Reps_43",
                "D6_M3_Est_3_Series_43",
                "D6_M3_Est_3_Peso_43");
        ejercicios.add(e20);
        String est44Desc= "D6_M3_Est_3_Notas_44";
        WordGymItem e21 = new WordGymItem(OpaqueTokens.tokenEst44,R.string.est_44, R.string.musculo_12,ExerciseGifUrls.gifEst44Url,
                R.string.Desc_est_44, est44Desc,
                "D6_M3_Est_3_Reps_44",
                "D6_M3_Est_3_Series_44",
                "D6_M3_Est_3_Peso_44");
        ejercicios.add(e21);
        String est47Desc= "D6_M3_Est_3_Notas_47";
        WordGymItem e22 = new WordGymItem(OpaqueTokens.tokenEst47,R.string.est_47, R.string.musculo_12,ExerciseGifUrls.gifEst47Url,
                R.string.Desc_est_47, est47Desc,
                "D6_M3_Est_3_Reps_47",
                "D6_M3_Est_3_Series_47",
                "D6_M3_Est_3_Peso_47");
        ejercicios.add(e22);
        String est48Desc= "D6_M3_Est_3_Notas_48";
        WordGymItem e23 = new WordGymItem(OpaqueTokens.tokenEst48,R.string.est_48, R.string.musculo_12,ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48, est48Desc,
                "D6_M3_Est_3_Reps_48",
                "D6_M3_Est_3_Series_48",
                "D6_M3_Est_3_Peso_48");
        ejercicios.add(e23);
        String est49Desc= "D6_M3_Est_3_Notas_49";
        WordGymItem e24 = new WordGymItem(OpaqueTokens.tokenEst49,R.string.est_49, R.string.musculo_12,ExerciseGifUrls.gifEst49Url,
                R.string.Desc_est_49, est49Desc,
                "D6_M3_Est_3_Reps_49",
                "D6_M3_Est_3_Series_49",
                "D6_M3_Est_3_Peso_49");
        ejercicios.add(e24);
        String est52Desc= "D6_M3_Est_3_Notas_52";
        WordGymItem e25 = new WordGymItem(OpaqueTokens.tokenEst52,R.string.est_52, R.string.musculo_12,ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52, est52Desc,
                "D6_M3_Est_3_Reps_52",
                "D6_M3_Est_3_Series_52",
                "D6_M3_Est_3_Peso_52");
        ejercicios.add(e25);
        String est53Desc= "D6_M3_Est_3_Notas_53";
        WordGymItem e26 = new WordGymItem(OpaqueTokens.tokenEst53,R.string.est_53, R.string.musculo_12,ExerciseGifUrls.gifEst53Url,
                R.string.Desc_est_53, est53Desc,
                "D6_M3_Est_3_Reps_53",
                "D6_M3_Est_3_Series_53",
                "D6_M3_Est_3_Peso_53");
        ejercicios.add(e26);
        String est54Desc= "D6_M3_Est_3_Notas_54";
        WordGymItem e27 = new WordGymItem(OpaqueTokens.tokenEst54,R.string.est_54, R.string.musculo_12,ExerciseGifUrls.gifEst54Url,
                R.string.Desc_est_54, est54Desc,
                "D6_M3_Est_3_Reps_54",
                "D6_M3_Est_3_Series_54",
                "D6_M3_Est_3_Peso_54");
        ejercicios.add(e27);
        String est58Desc= "D6_M3_Est_3_Notas_58";
        WordGymItem e28 = new WordGymItem(OpaqueTokens.tokenEst58,R.string.est_58, R.string.musculo_12,ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58, est58Desc,
                "D6_M3_Est_3_Reps_58",
                "D6_M3_Est_3_Series_58",
                "D6_M3_Est_3_Peso_58");
        ejercicios.add(e28);
        String est59Desc= "D6_M3_Est_3_Notas_59";
        WordGymItem e29 = new WordGymItem(OpaqueTokens.tokenEst59,R.string.est_59, R.string.musculo_12,ExerciseGifUrls.gifEst59Url,
                R.string.Desc_est_59, est59Desc,
                "D6_M3_Est_3_Reps_59",
                "D6_M3_Est_3_Series_59",
                "D6_M3_Est_3_Peso_59");
        ejercicios.add(e29);
        String est60Desc= "D6_M3_Est_3_Notas_60";
        WordGymItem e30 = new WordGymItem(OpaqueTokens.tokenEst60,R.string.est_60, R.string.musculo_12,ExerciseGifUrls.gifEst60Url,
                R.string.Desc_est_60, est60Desc,
                "D6_M3_Est_3_Reps_60",
                "D6_M3_Est_3_Series_60",
                "D6_M3_Est_3_Peso_60");
        ejercicios.add(e30);
        String est61Desc= "D6_M3_Est_3_Notas_61";
        WordGymItem e31 = new WordGymItem(OpaqueTokens.tokenEst61,R.string.est_61, R.string.musculo_12,ExerciseGifUrls.gifEst61Url,
                R.string.Desc_est_61, est61Desc,
                "D6_M3_Est_3_Reps_61",
                "D6_M3_Est_3_Series_61",
                "D6_M3_Est_3_Peso_61");
        ejercicios.add(e31);
        String est62Desc= "D6_M3_Est_3_Notas_62";
        WordGymItem e32 = new WordGymItem(OpaqueTokens.tokenEst62,R.string.est_62, R.string.musculo_12,ExerciseGifUrls.gifEst62Url,
                R.string.Desc_est_62, est62Desc,
                "D6_M3_Est_3_Reps_62",
                "D6_M3_Est_3_Series_62",
                "D6_M3_Est_3_Peso_62");
        ejercicios.add(e32);
        String est64Desc= "D6_M3_Est_3_Notas_64";
        WordGymItem e33 = new WordGymItem(OpaqueTokens.tokenEst64,R.string.est_64, R.string.musculo_12,ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64, est64Desc,
                "D6_M3_Est_3_Reps_64",
                "D6_M3_Est_3_Series_64",
                "D6_M3_Est_3_Peso_64");
        ejercicios.add(e33);
        String est65Desc= "D6_M3_Est_3_Notas_65";
        WordGymItem e34 = new WordGymItem(OpaqueTokens.tokenEst65,R.string.est_65, R.string.musculo_12,ExerciseGifUrls.gifEst65Url,
                R.string.Desc_est_65,est65Desc,
                "D6_M3_Est_3_Reps_65",
                "D6_M3_Est_3_Series_65",
                "D6_M3_Est_3_Peso_65");
        ejercicios.add(e34);
        String est66Desc= "D6_M3_Est_3_Notas_66";
        WordGymItem e35 = new WordGymItem(OpaqueTokens.tokenEst66,R.string.est_66, R.string.musculo_12,ExerciseGifUrls.gifEst66Url,
                R.string.Desc_est_66,est66Desc,
                "D6_M3_Est_3_Reps_66",
                "D6_M3_Est_3_Series_66",
                "D6_M3_Est_3_Peso_66");
        ejercicios.add(e35);
        String est69Desc= "D6_M3_Est_3_Notas_69";
        WordGymItem e36 = new WordGymItem(OpaqueTokens.tokenEst69,R.string.est_69, R.string.musculo_12,ExerciseGifUrls.gifEst69Url,
                R.string.Desc_est_69, est69Desc,
                "D6_M3_Est_3_Reps_69",
                "D6_M3_Est_3_Series_69",
                "D6_M3_Est_3_Peso_69");
        ejercicios.add(e36);
        // Variable names jump from e36 to e41 here; only the order of the add calls decides an
        // item's position.
        String est75Desc= "D6_M3_Est_3_Notas_75";
        WordGymItem e41 = new WordGymItem(OpaqueTokens.tokenEst75,R.string.est_75, R.string.musculo_12,ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75, est75Desc,
                "D6_M3_Est_3_Reps_75",
                "D6_M3_Est_3_Series_75",
                "D6_M3_Est_3_Peso_75");
        ejercicios.add(e41);
        String est76Desc= "D6_M3_Est_3_Notas_76";
        WordGymItem e42 = new WordGymItem(OpaqueTokens.tokenEst76,R.string.est_76, R.string.musculo_12,ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76, est76Desc,
                "D6_M3_Est_3_Reps_76",
                "D6_M3_Est_3_Series_76",
                "D6_M3_Est_3_Peso_76");
        ejercicios.add(e42);
        String est77Desc= "D6_M3_Est_3_Notas_77";
        WordGymItem e43 = new WordGymItem(OpaqueTokens.tokenEst77,R.string.est_77, R.string.musculo_12,ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77, est77Desc,
                "D6_M3_Est_3_Reps_77",
                "D6_M3_Est_3_Series_77",
                "D6_M3_Est_3_Peso_77");
        ejercicios.add(e43);
        String est78Desc= "D6_M3_Est_3_Notas_78";
        WordGymItem e44 = new WordGymItem(OpaqueTokens.tokenEst78,R.string.est_78, R.string.musculo_12,ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78, est78Desc,
                "D6_M3_Est_3_Reps_78",
                "D6_M3_Est_3_Series_78",
                "D6_M3_Est_3_Peso_78");
        ejercicios.add(e44);
        String est79Desc= "D6_M3_Est_3_Notas_79";
        WordGymItem e45 = new WordGymItem(OpaqueTokens.tokenEst79,R.string.est_79, R.string.musculo_12,ExerciseGifUrls.gifEst79Url,
                R.string.Desc_est_79, est79Desc,
                "D6_M3_Est_3_Reps_79",
                "D6_M3_Est_3_Series_79",
                "D6_M3_Est_3_Peso_79");
        ejercicios.add(e45);
        // The second group uses keys without the "Est_3_" part, and their suffix counts up from 30
        // in add order instead of repeating the z number: z04 gets _30, z05 gets _31, and so on to
        // z90 with _70. An item added here would take the next unused suffix, _71, to keep each
        // item's keys distinct.
        String descZ4="D6_M3_Notas_30";
        WordGymItem ez4 = new WordGymItem(OpaqueTokens.tokenZ04,R.string.z04, R.string.musculo_12,ExerciseGifUrls.gifZ04Url,
                R.string.Desc_z04, descZ4,
                "D6_M3_Reps_30",
                "D6_M3_Series_30",
                "D6_M3_Peso_30");
        ejercicios.add(ez4);
        String descZ5="D6_M3_Notas_31";
        WordGymItem ez5 = new WordGymItem(OpaqueTokens.tokenZ05,R.string.z05, R.string.musculo_12,ExerciseGifUrls.gifZ05Url,
                R.string.Desc_z05, descZ5,
                "D6_M3_Reps_31",
                "D6_M3_Series_31",
                "D6_M3_Peso_31");
        ejercicios.add(ez5);
        String descZ6="D6_M3_Notas_32";
        WordGymItem ez6 = new WordGymItem(OpaqueTokens.tokenZ06,R.string.z06, R.string.musculo_12,ExerciseGifUrls.gifZ06Url,
                R.string.Desc_z06, descZ6,
                "D6_M3_Reps_32",
                "D6_M3_Series_32",
                "D6_M3_Peso_32");
        ejercicios.add(ez6);
        String descZ8="D6_M3_Notas_33";
        WordGymItem ez8 = new WordGymItem(OpaqueTokens.tokenZ08,R.string.z08, R.string.musculo_12,ExerciseGifUrls.gifZ08Url,
                R.string.Desc_z08, descZ8,
                "D6_M3_Reps_33",
                "D6_M3_Series_33",
                "D6_M3_Peso_33");
        ejercicios.add(ez8);
        String descZ9="D6_M3_Notas_34";
        WordGymItem ez9 = new WordGymItem(OpaqueTokens.tokenZ09,R.string.z09, R.string.musculo_12,ExerciseGifUrls.gifZ09Url,
                R.string.Desc_z09, descZ9,
                "D6_M3_Reps_34",
                "D6_M3_Series_34",
                "D6_M3_Peso_34");
        ejercicios.add(ez9);
        String descZ10="D6_M3_Notas_35";
        WordGymItem ez10 = new WordGymItem(OpaqueTokens.tokenZ10,R.string.z10, R.string.musculo_12,ExerciseGifUrls.gifZ10Url,
                R.string.Desc_z10, descZ10,
                "D6_M3_Reps_35",
                "D6_M3_Series_35",
                "D6_M3_Peso_35");
        ejercicios.add(ez10);
        String descZ12="D6_M3_Notas_36";
        WordGymItem ez12 = new WordGymItem(OpaqueTokens.tokenZ12,R.string.z12, R.string.musculo_12,ExerciseGifUrls.gifZ12Url,
                R.string.Desc_z12, descZ12,
                "D6_M3_Reps_36",
                "D6_M3_Series_36",
                "D6_M3_Peso_36");
        ejercicios.add(ez12);
        String descZ13="D6_M3_Notas_37";
        WordGymItem ez13 = new WordGymItem(OpaqueTokens.tokenZ13,R.string.z13, R.string.musculo_12,ExerciseGifUrls.gifZ13Url,
                R.string.Desc_z13, descZ13,
                "D6_M3_Reps_37",
                "D6_M3_Series_37",
                "D6_M3_Peso_37");
        ejercicios.add(ez13);
        String descZ14="D6_M3_Notas_38";
        WordGymItem ez14 = new WordGymItem(OpaqueTokens.tokenZ14,R.string.z14, R.string.musculo_12,ExerciseGifUrls.gifZ14Url,
                R.string.Desc_z14, descZ14,
                "D6_M3_Reps_38",
                "D6_M3_Series_38",
                "D6_M3_Peso_38");
        ejercicios.add(ez14);
        String descZ15="D6_M3_Notas_39";
        WordGymItem ez15 = new WordGymItem(OpaqueTokens.tokenZ15,R.string.z15, R.string.musculo_12,ExerciseGifUrls.gifZ15Url,
                R.string.Desc_z15, descZ15,
                "D6_M3_Reps_39",
                "D6_M3_Series_39",
                "D6_M3_Peso_39");
        ejercicios.add(ez15);
        String descZ16="D6_M3_Notas_40";
        WordGymItem ez16 = new WordGymItem(OpaqueTokens.tokenZ16,R.string.z16, R.string.musculo_12,ExerciseGifUrls.gifZ16Url,
                R.string.Desc_z16, descZ16,
                "D6_M3_Reps_40",
                "D6_M3_Series_40",
                "D6_M3_Peso_40");
        ejercicios.add(ez16);

        String descZ20="D6_M3_Notas_41";
        WordGymItem ez20 = new WordGymItem(OpaqueTokens.tokenZ20,R.string.z20, R.string.musculo_12,ExerciseGifUrls.gifZ20Url,
                R.string.Desc_z20, descZ20,
                "D6_M3_Reps_41",
                "D6_M3_Series_41",
                "D6_M3_Peso_41");
        ejercicios.add(ez20);
        String descZ33="D6_M3_Notas_42";
        WordGymItem ez33 = new WordGymItem(OpaqueTokens.tokenZ33,R.string.z33, R.string.musculo_12,ExerciseGifUrls.gifZ33Url,
                R.string.Desc_z33, descZ33,
                "D6_M3_Reps_42",
                "D6_M3_Series_42",
                "D6_M3_Peso_42");
        ejercicios.add(ez33);
        String descZ39="D6_M3_Notas_43";
        WordGymItem ez39 = new WordGymItem(OpaqueTokens.tokenZ39,R.string.z39, R.string.musculo_12,ExerciseGifUrls.gifZ39Url,
                R.string.Desc_z39, descZ39,
                "D6_M3_Reps_43",
                "D6_M3_Series_43",
                "D6_M3_Peso_43");
        ejercicios.add(ez39);
        String descZ45="D6_M3_Notas_44";
        WordGymItem ez45 = new WordGymItem(OpaqueTokens.tokenZ45,R.string.z45, R.string.musculo_12,ExerciseGifUrls.gifZ45Url,
                R.string.Desc_z45, descZ45,
                "D6_M3_Reps_44",
                "D6_M3_Series_44",
                "D6_M3_Peso_44");
        ejercicios.add(ez45);
        String descZ46="D6_M3_Notas_45";
        WordGymItem ez46 = new WordGymItem(OpaqueTokens.tokenZ46,R.string.z46, R.string.musculo_12,ExerciseGifUrls.gifZ46Url,
                R.string.Desc_z46, descZ46,
                "D6_M3_Reps_45",
                "D6_M3_Series_45",
                "D6_M3_Peso_45");
        ejercicios.add(ez46);
        String descZ47="D6_M3_Notas_46";
        WordGymItem ez47 = new WordGymItem(OpaqueTokens.tokenZ47,R.string.z47, R.string.musculo_12,ExerciseGifUrls.gifZ47Url,
                R.string.Desc_z47, descZ47,
                "D6_M3_Reps_46",
                "D6_M3_Series_46",
                "D6_M3_Peso_46");
        ejercicios.add(ez47);
        String descZ48="D6_M3_Notas_47";
        WordGymItem ez48 = new WordGymItem(OpaqueTokens.tokenZ48,R.string.z48, R.string.musculo_12,ExerciseGifUrls.gifZ48Url,
                R.string.Desc_z48, descZ48,
                "D6_M3_Reps_47",
                "D6_M3_Series_47",
                "D6_M3_Peso_47");
        ejercicios.add(ez48);
        String descZ49="D6_M3_Notas_48";
        WordGymItem ez49 = new WordGymItem(OpaqueTokens.tokenZ49,R.string.z49, R.string.musculo_12,ExerciseGifUrls.gifZ49Url,
                R.string.Desc_z49, descZ49,
                "D6_M3_Reps_48",
                "D6_M3_Series_48",
                "D6_M3_Peso_48");
        ejercicios.add(ez49);
        String descZ50="D6_M3_Notas_49";
        WordGymItem ez50 = new WordGymItem(OpaqueTokens.tokenZ50,R.string.z50, R.string.musculo_12,ExerciseGifUrls.gifZ50Url,
                R.string.Desc_z50, descZ50,
                "D6_M3_Reps_49",
                "D6_M3_Series_49",
                "D6_M3_Peso_49");
        ejercicios.add(ez50);
        String descZ51="D6_M3_Notas_50";
        WordGymItem ez51 = new WordGymItem(OpaqueTokens.tokenZ51,R.string.z51, R.string.musculo_12,ExerciseGifUrls.gifZ51Url,
                R.string.Desc_z51, descZ51,
                "D6_M3_Reps_50",
                "D6_M3_Series_50",
                "D6_M3_Peso_50");
        ejercicios.add(ez51);
        String descZ53="D6_M3_Notas_51";
        WordGymItem ez53 = new WordGymItem(OpaqueTokens.tokenZ53,R.string.z53, R.string.musculo_12,ExerciseGifUrls.gifZ53Url,
                R.string.Desc_z53, descZ53,
                "D6_M3_Reps_51",
                "D6_M3_Series_51",
                "D6_M3_Peso_51");
        ejercicios.add(ez53);
        String descZ62="D6_M3_Notas_52";
        WordGymItem ez62 = new WordGymItem(OpaqueTokens.tokenZ62,R.string.z62, R.string.musculo_12,ExerciseGifUrls.gifZ62Url,
                R.string.Desc_z62, descZ62,
                "D6_M3_Reps_52",
                "D6_M3_Series_52",
                "D6_M3_Peso_52");
        ejercicios.add(ez62);
        String descZ65="D6_M3_Notas_53";
        WordGymItem ez65 = new WordGymItem(OpaqueTokens.tokenZ65,R.string.z65, R.string.musculo_12,ExerciseGifUrls.gifZ65Url,
                R.string.Desc_z65, descZ65,
                "D6_M3_Reps_53",
                "D6_M3_Series_53",
                "D6_M3_Peso_53");
        ejercicios.add(ez65);
        String descZ66="D6_M3_Notas_54";
        WordGymItem ez66 = new WordGymItem(OpaqueTokens.tokenZ66,R.string.z66, R.string.musculo_12,ExerciseGifUrls.gifZ66Url,
                R.string.Desc_z66, descZ66,
                "D6_M3_Reps_54",
                "D6_M3_Series_54",
                "D6_M3_Peso_54");
        ejercicios.add(ez66);
        String descZ67="D6_M3_Notas_55";
        WordGymItem ez67 = new WordGymItem(OpaqueTokens.tokenZ67,R.string.z67, R.string.musculo_12,ExerciseGifUrls.gifZ67Url,
                R.string.Desc_z67, descZ67,
                "D6_M3_Reps_55",
                "D6_M3_Series_55",
                "D6_M3_Peso_55");
        ejercicios.add(ez67);
        String descZ68="D6_M3_Notas_56";
        WordGymItem ez68 = new WordGymItem(OpaqueTokens.tokenZ68,R.string.z68, R.string.musculo_12,ExerciseGifUrls.gifZ68Url,
                R.string.Desc_z68, descZ68,
                "D6_M3_Reps_56",
                "D6_M3_Series_56",
                "D6_M3_Peso_56");
        ejercicios.add(ez68);
        String descZ69="D6_M3_Notas_57";
        WordGymItem ez69 = new WordGymItem(OpaqueTokens.tokenZ69,R.string.z69, R.string.musculo_12,ExerciseGifUrls.gifZ69Url,
                R.string.Desc_z69, descZ69,
                "D6_M3_Reps_57",
                "D6_M3_Series_57",
                "D6_M3_Peso_57");
        ejercicios.add(ez69);
        String descZ70="D6_M3_Notas_58";
        WordGymItem ez70 = new WordGymItem(OpaqueTokens.tokenZ70,R.string.z70, R.string.musculo_12,ExerciseGifUrls.gifZ70Url,
                R.string.Desc_z70, descZ70,
                "D6_M3_Reps_58",
                "D6_M3_Series_58",
                "D6_M3_Peso_58");
        ejercicios.add(ez70);
        String descZ71="D6_M3_Notas_59";
        WordGymItem ez71 = new WordGymItem(OpaqueTokens.tokenZ71,R.string.z71, R.string.musculo_12,ExerciseGifUrls.gifZ71Url,
                R.string.Desc_z71, descZ71,
                "D6_M3_Reps_59",
                "D6_M3_Series_59",
                "D6_M3_Peso_59");
        ejercicios.add(ez71);
        String descZ72="D6_M3_Notas_60";
        WordGymItem ez72 = new WordGymItem(OpaqueTokens.tokenZ72,R.string.z72, R.string.musculo_12,ExerciseGifUrls.gifZ72Url,
                R.string.Desc_z72, descZ72,
                "D6_M3_Reps_60",
                "D6_M3_Series_60",
                "D6_M3_Peso_60");
        ejercicios.add(ez72);
        String descZ74="D6_M3_Notas_61";
        WordGymItem ez74 = new WordGymItem(OpaqueTokens.tokenZ74,R.string.z74, R.string.musculo_12,ExerciseGifUrls.gifZ74Url,
                R.string.Desc_z74, descZ74,
                "D6_M3_Reps_61",
                "D6_M3_Series_61",
                "D6_M3_Peso_61");
        ejercicios.add(ez74);
        String descZ76="D6_M3_Notas_62";
        WordGymItem ez76 = new WordGymItem(OpaqueTokens.tokenZ76,R.string.z76, R.string.musculo_12,ExerciseGifUrls.gifZ76Url,
                R.string.Desc_z76, descZ76,
                "D6_M3_Reps_62",
                "D6_M3_Series_62",
                "D6_M3_Peso_62");
        ejercicios.add(ez76);
        String descZ77="D6_M3_Notas_63";
        WordGymItem ez77 = new WordGymItem(OpaqueTokens.tokenZ77,R.string.z77, R.string.musculo_12,ExerciseGifUrls.gifZ77Url,
                R.string.Desc_z77, descZ77,
                "D6_M3_Reps_63",
                "D6_M3_Series_63",
                "D6_M3_Peso_63");
        ejercicios.add(ez77);
        String descZ78="D6_M3_Notas_64";
        WordGymItem ez78 = new WordGymItem(OpaqueTokens.tokenZ78,R.string.z78, R.string.musculo_12,ExerciseGifUrls.gifZ78Url,
                R.string.Desc_z78, descZ78,
                "D6_M3_Reps_64",
                "D6_M3_Series_64",
                "D6_M3_Peso_64");
        ejercicios.add(ez78);
        String descZ79="D6_M3_Notas_65";
        WordGymItem ez79 = new WordGymItem(OpaqueTokens.tokenZ79,R.string.z79, R.string.musculo_12,ExerciseGifUrls.gifZ79Url,
                R.string.Desc_z79, descZ79,
                "D6_M3_Reps_65",
                "D6_M3_Series_65",
                "D6_M3_Peso_65");
        ejercicios.add(ez79);
        String descZ82="D6_M3_Notas_66";
        WordGymItem ez82 = new WordGymItem(OpaqueTokens.tokenZ82,R.string.z82, R.string.musculo_12,ExerciseGifUrls.gifZ82Url,
                R.string.Desc_z82, descZ82,
                "D6_M3_Reps_66",
                "D6_M3_Series_66",
                "D6_M3_Peso_66");
        ejercicios.add(ez82);
        String descZ84="D6_M3_Notas_67";
        WordGymItem ez84 = new WordGymItem(OpaqueTokens.tokenZ84,R.string.z84, R.string.musculo_12,ExerciseGifUrls.gifZ84Url,
                R.string.Desc_z84, descZ84,
                "D6_M3_Reps_67",
                "D6_M3_Series_67",
                "D6_M3_Peso_67");
        ejercicios.add(ez84);
        String descZ85="D6_M3_Notas_68";
        WordGymItem ez85 = new WordGymItem(OpaqueTokens.tokenZ85,R.string.z85, R.string.musculo_12,ExerciseGifUrls.gifZ85Url,
                R.string.Desc_z85, descZ85,
                "D6_M3_Reps_68",
                "D6_M3_Series_68",
                "D6_M3_Peso_68");
        ejercicios.add(ez85);
        String descZ87="D6_M3_Notas_69";
        WordGymItem ez87 = new WordGymItem(OpaqueTokens.tokenZ87,R.string.z87, R.string.musculo_12,ExerciseGifUrls.gifZ87Url,
                R.string.Desc_z87, descZ87,
                "D6_M3_Reps_69",
                "D6_M3_Series_69",
                "D6_M3_Peso_69");
        ejercicios.add(ez87);
        String descZ90="D6_M3_Notas_70";
        WordGymItem ez90 = new WordGymItem(OpaqueTokens.tokenZ90,R.string.z90, R.string.musculo_12,ExerciseGifUrls.gifZ90Url,
                R.string.Desc_z90, descZ90,
                "D6_M3_Reps_70",
                "D6_M3_Series_70",
                "D6_M3_Peso_70");
        // The last item added: z90, whose four keys end in _70.
        ejercicios.add(ez90);
        // Returns the view with the adapter attached and ejercicios filled, ready for the first
        // draw.
        return v;
    }

    /**
     * Destroys the banner before the fragment's own teardown; it is skipped when no banner was
     * created.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner before the fragment pauses, and only when a banner exists.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after the fragment itself has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
 /**
  * Tap handler. It copies the tapped item's nine values into spWords, commits them, starts
  * WordActivity with an Intent that carries no extras, then tries the interstitial. The keys are:
  * getId to "word", getPartOfSpeech to "pos", getGif to "gif", getText to "texto", getNote to
  * "notas", getVideo to "video", getDescription to "reps", getPronunciation to "series",
  * getExample to "peso".
  */
 @Override
    public void onItemClick(View v, int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list, so the
        // adapter must never report more items than ejercicios holds.
        WordGymItem item = ejercicios.get(position);
        int ee = item.getId();
        int me = item.getPartOfSpeech();
        String img_url = item.getGif();
        int title = item.getText();
        String stzTitle = item.getNote();
        String stzDefinition = item.getVideo();
        String stzSerie = item.getDescription();
        String stzRep = item.getPronunciation();
        String stzPeso = item.getExample();

        // A new editor from the store set up in onCreateView; a tap that arrives before that would
        // hit a null spWords.
        spE = spWords.edit();
    // "word", "pos" and "texto" are written with putInt, so readers must use getInt for them;
    // reading a key with a different type throws ClassCastException.
    spE.putInt("word", ee);
    spE.putInt("pos", me);
    // The remaining six values are Strings and go in with putString.
    spE.putString("gif", img_url);
    spE.putInt("texto", title);
    spE.putString("notas", stzTitle);
    spE.putString("video", stzDefinition);
    spE.putString("reps", stzSerie);
    spE.putString("series", stzRep);
    spE.putString("peso", stzPeso);

    // commit writes synchronously and returns a success boolean that is ignored here; all nine
    // values are stored before startActivity is called below.
    spE.commit();

    // No extras are added; the tapped item's data travels only through the spWords store written
    // above.
    Intent in = new Intent(getContext(), WordActivity.class);
    startActivity(in);
    // Called on every tap, after the activity launch has been requested; whether an ad appears
    // depends on the flags and on mInterstitialAd.
    showInterstitial();
}
    /**
     * Returns the boolean stored under productId in "MyPrf2023_1". A missing key gives false,
     * which counts as not entitled, so ads show until the flag is stored as true. It is called
     * here with SubsActivity.g0.
     */
    public boolean isProductUnlocked(String productId) {
        return getPrefs().getBoolean(productId, false);
    }
    /**
     * Performs the same lookup in the same store as isProductUnlocked; the two differ only in
     * which keys callers pass (a0, b0 and c0 here).
     */
    public boolean isSubscriptionActive(String productId) {
        // Verifica si el usuario ha comprado la suscripción para desbloquear funciones premium
       return getPrefs().getBoolean(productId, false);
    }
}
