/*
 * Shows a one-column scrolling list of exercise entries and opens a detail screen when one is
 * tapped, with banner and interstitial ads shown only to users who have no purchase or
 * subscription flag set. onCreateView inflates the layout and starts the Mobile Ads SDK. It then
 * requests an interstitial, defers sizing and loading an adaptive banner until the container is
 * attached, and wires the RecyclerView and adapter to the shared exerciseItems list before filling
 * that list. Purchase and subscription state is read as boolean flags from the "MyPrf2023_1"
 * preferences file, and any true flag hides the banner and suppresses the interstitial. A tap
 * copies the chosen entry's fields into the separate "spWords" preferences file and then starts
 * WordActivity. The banner view follows the fragment's pause, resume and destroy callbacks.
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

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Implements the adapter's click callback so that taps arrive in onItemClick with the adapter
 * position. The registration happens in onCreateView, through
 * adapter.setOnItemClickListener(this).
 */
public class ExerciseListFragment extends Fragment implements FavouriteWordsAdapter4.OnItemClickListener {

    /**
     * Built in onCreateView over the same list instance as exerciseItems, so the entries that
     * loadExercises later appends to that list are the ones the adapter shows.
     */
    FavouriteWordsAdapter4 adapter;
    /**
     * Backing list shared by reference with the adapter. onItemClick indexes it with the adapter
     * position, so its order must stay identical to what the adapter displays. It is recreated
     * empty on each onCreateView call and filled before the view is returned.
     */
    private List<WordGymItem> exerciseItems;
    private RecyclerView recyclerView;
    /**
     * Created anew by each loadBannerAd call and null until the posted runnable has run, which is
     * why onPause, onResume and onDestroy check it for null first.
     */
    private AdView adView;
    /**
     * Assigned in onCreateView before the runnable is posted. createAdSize reads its width, and
     * its visibility reflects the purchase and subscription flags.
     */
    private FrameLayout adContainer;
    /**
     * Set by the load callback when the ad arrives and cleared to null on failure.
     * showInterstitial checks for null, so a tap before the load completes shows nothing.
     */
    private InterstitialAd interstitialAd;
    /**
     * The "spWords" preferences that onItemClick writes the selected entry into. It is a different
     * file from the purchase-flag file opened by getPrefs, whose callers use a local variable that
     * shadows this field.
     */
    private SharedPreferences prefs;
    /**
     * Replaced by a fresh editor on every tap in onItemClick. Edits become visible only once that
     * editor is committed.
     */
    private SharedPreferences.Editor prefsEditorDatos;

    /**
     * Converts the container width from pixels to density-independent units, which the anchored
     * adaptive size call takes as its width argument. For example, a 1080 px container at density
     * 2.75 gives (int)(1080 / 2.75) = 392 units. A container that has not been laid out yet falls
     * back to the full display width.
     */
    private AdSize createAdSize() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run while the fragment still has its activity.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density, the divisor below.
        float density = outMetrics.density;
        // getWidth returns 0 until the view has been through a layout pass; that is why
        // onCreateView defers the banner load with post.
        float adWidthPixels = adContainer.getWidth();

        // A zero width means no layout has happened yet, so the display width in pixels is used
        // instead. That value is divided by the same density below.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so any fractional unit is dropped rather than rounded
        // up.
        int adWidth = (int) (adWidthPixels / density);
        // Returns a banner size that fits the computed width for the device's current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Opens the private preferences file holding the purchase and subscription flags, keyed by the
     * SubsActivity constants. Both lookup methods reopen it on every call rather than caching it.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new banner and places it in the container before asking for its size. The size is
     * set before loadAd, which the SDK requires for a banner.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first means a repeated call leaves only the newest banner in it,
        // not a stack of old ones.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The interstitial is shown only when none of the three product flags and the subscription
     * flag is set, and only once a loaded ad exists.
     */
    private void showInterstitial() {
        // Verificar si el usuario ha pagado por la app o comprado alguna suscripción
        if (!isProductPurchased(SubsActivity.productKey1) &&
                !isProductPurchased(SubsActivity.productKey2) &&
                !isProductPurchased(SubsActivity.productKey3) &&
                !isSubscriptionActive(SubsActivity.subscriptionKey)) {
            // interstitialAd stays null until onAdLoaded runs, and becomes null again after a
            // failed load.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Order matters in this method. The ad container is looked up before its visibility is set and
     * before the post, and the adapter is attached to the list before loadExercises fills it,
     * relying on both holding the same list object.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false for attachToRoot returns the inflated tree unattached, which the Fragment
        // framework then adds to the container itself.
        View vista = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // INICIAMOS ANUNCIOS
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // The initialization result is ignored, and the interstitial load below is issued
            // without waiting for initialization to complete.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // This one request object is used only for the interstitial load; loadBannerAd builds its
        // own request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load runs asynchronously and reports back through the callback, which stores the
        // result in the interstitialAd field. The ad unit id is read from a string resource rather
        // than written inline.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the field on failure makes showInterstitial skip the show instead of
                // using a stale reference.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                // From here on, a tap in onItemClick can show this ad if no purchase flag is set.
                interstitialAd = interstitial;
            }
        });
        // Writes the SDK version to logcat under the tag "MyActivity".
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
// Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            // The completion callback of this initialize call is empty as well, so nothing waits
            // on it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Set the test devices.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Registers the test device list with the SDK as a global request configuration.
        MobileAds.setRequestConfiguration(configuration);



        // TERMINAMOS ANUNCIOS
        // Find the container view in which the adaptive banner will be displayed.
        adContainer = vista.findViewById(R.id.ad_view_container);

        // Check if the user has purchased any subscriptions for the app
        if (isProductPurchased(SubsActivity.productKey1) ||
                isProductPurchased(SubsActivity.productKey2) ||
                isProductPurchased(SubsActivity.productKey3) ||
                isSubscriptionActive(SubsActivity.subscriptionKey)) {
            // If the user has purchased any subscription, hide the banner ad view
            adContainer.setVisibility(View.GONE);
        } else {
            // If the user has not purchased any subscription, show the banner ad view
            adContainer.setVisibility(View.VISIBLE);
        }

// Post to the FrameLayout container to obtain its width.
        adContainer.post(
                new Runnable() {
                    // Posting defers loadBannerAd until the container is attached and usually laid
                    // out, so that createAdSize can read a real width instead of 0.
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });


        // onItemClick writes the chosen entry's fields into this file before WordActivity starts.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // A fresh list on each view creation means a recreated view does not show duplicates when
        // loadExercises appends all entries again.
        exerciseItems = new ArrayList<>();

        recyclerView = vista.findViewById(R.id.reciclador);
        // The adapter keeps a reference to this list, so it shows whatever the list holds when it
        // binds.
        adapter = new FavouriteWordsAdapter4(getContext(), exerciseItems);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        // Registers this fragment as the listener, so taps on list items arrive in onItemClick
        // with the tapped position.
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        RecyclerView.LayoutManager GLManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(GLManager);
        recyclerView.setAdapter(adapter);

        // Load exercise items into the list
        loadExercises();

        return vista;
    }

    /**
     * Releases the banner's resources. The banner is null if the posted load never ran.
     */
    @Override
    public void onDestroy() {
        // adView is null when the view was destroyed before the posted runnable executed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, while onResume resumes it after
        // super.onResume, mirroring the order of the two callbacks.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // adView may be null here on the first resume if the posted banner load has not run yet.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Appends a fixed sequence of entries, and onItemClick resolves taps purely by index in this
     * order. Each entry takes a token from OpaqueTokens, three string resource ids around an image
     * URL from ExerciseGifUrls, and four key-name strings. Every entry shares the same musculo_2
     * resource.
     */
    private void loadExercises() {

        // Entries built from the est_ resources use key names of the form
        // "D4_M2_Est_2_<field>_NN", where NN is the same number as their resource suffix, here 03.
        WordGymItem exercise03 = new WordGymItem(
                OpaqueTokens.tokenEst03,
                R.string.est_03,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst03Url,
                R.string.Desc_est_03,
                "D4_M2_Est_2_Notas_03",
                "D4_M2_Est_2_Reps_03",
                "D4_M2_Est_2_Series_03",
                "D4_M2_Est_2_Peso_03");
        // Each add appends at the end, so list position equals the number of earlier adds.
        // exercise03 is position 0 and exercise04 is position 1.
        exerciseItems.add(exercise03);
        WordGymItem exercise04 = new WordGymItem(
                OpaqueTokens.tokenEst04,
                R.string.est_04,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04,
                "D4_M2_Est_2_Notas_04",
                "D4_M2_Est_2_Reps_04",
                "D4_M2_Est_2_Series_04",
                "D4_M2_Est_2_Peso_04");
        exerciseItems.add(exercise04);
        WordGymItem exercise05 = new WordGymItem(
                OpaqueTokens.tokenEst05,
                R.string.est_05,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05,
                "D4_M2_Est_2_Notas_05",
                "D4_M2_Est_2_Reps_05",
                "D4_M2_Est_2_Series_05",
                "D4_M2_Est_2_Peso_05");
        exerciseItems.add(exercise05);
        WordGymItem exercise07 = new WordGymItem(
                OpaqueTokens.tokenEst07,
                R.string.est_07,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst07Url,
                R.string.Desc_est_07,
                "D4_M2_Est_2_Notas_07",
                "D4_M2_Est_2_Reps_07",
                "D4_M2_Est_2_Series_07",
                "D4_M2_Est_2_Peso_07");
        exerciseItems.add(exercise07);
        WordGymItem exercise14 = new WordGymItem(
                OpaqueTokens.tokenEst14,
                R.string.est_14,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst14Url,
                R.string.Desc_est_14,
                "D4_M2_Est_2_Notas_14",
                "D4_M2_Est_2_Reps_14",
                "D4_M2_Est_2_Series_14",
                "D4_M2_Est_2_Peso_14");
        exerciseItems.add(exercise14);
        WordGymItem exercise28 = new WordGymItem(
                OpaqueTokens.tokenEst28,
                R.string.est_28,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst28Url,
                R.string.Desc_est_28,
                "D4_M2_Est_2_Notas_28",
                "D4_M2_Est_2_Reps_28",
                "D4_M2_Est_2_Series_28",
                "D4_M2_Est_2_Peso_28");
        // exercise28 lands at position 5, since it follows 03, 04, 05, 07 and 14.
        exerciseItems.add(exercise28);
        WordGymItem exercise29 = new WordGymItem(
                OpaqueTokens.tokenEst29,
                R.string.est_29,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst29Url,
                R.string.Desc_est_29,
                "D4_M2_Est_2_Notas_29",
                "D4_M2_Est_2_Reps_29",
                "D4_M2_Est_2_Series_29",
                "D4_M2_Est_2_Peso_29");
        exerciseItems.add(exercise29);
        WordGymItem exercise30 = new WordGymItem(
                OpaqueTokens.tokenEst30,
                R.string.est_30,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30,
                "D4_M2_Est_2_Notas_30",
                "D4_M2_Est_2_Reps_30",
                "D4_M2_Est_2_Series_30",
                "D4_M2_Est_2_Peso_30");
        exerciseItems.add(exercise30);
        WordGymItem exercise33 = new WordGymItem(
                OpaqueTokens.tokenEst33,
                R.string.est_33,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst33Url,
                R.string.Desc_est_33,
                "D4_M2_Est_2_Notas_33",
                "D4_M2_Est_2_Reps_33",
                "D4_M2_Est_2_Series_33",
                "D4_M2_Est_2_Peso_33");
        exerciseItems.add(exercise33);
        WordGymItem exercise34 = new WordGymItem(
                OpaqueTokens.tokenEst34,
                R.string.est_34,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst34Url,
                R.string.Desc_est_34,
                "D4_M2_Est_2_Notas_34",
                "D4_M2_Est_2_Reps_34",
                "D4_M2_Est_2_Series_34",
                "D4_M2_Est_2_Peso_34");
        exerciseItems.add(exercise34);
        WordGymItem exercise35 = new WordGymItem(
                OpaqueTokens.tokenEst35,
                R.string.est_35,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst35Url,
                R.string.Desc_est_35,
                "D4_M2_Est_2_Notas_35",
                "D4_M2_Est_2_Reps_35",
                "D4_M2_Est_2_Series_35",
                "D4_M2_Est_2_Peso_35");
        exerciseItems.add(exercise35);
        WordGymItem exercise36 = new WordGymItem(
                OpaqueTokens.tokenEst36,
                R.string.est_36,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst36Url,
                R.string.Desc_est_36,
                "D4_M2_Est_2_Notas_36",
                "D4_M2_Est_2_Reps_36",
                "D4_M2_Est_2_Series_36",
                "D4_M2_Est_2_Peso_36");
        exerciseItems.add(exercise36);
        WordGymItem exercise37 = new WordGymItem(
                OpaqueTokens.tokenEst37,
                R.string.est_37,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst37Url,
                R.string.Desc_est_37,
                "D4_M2_Est_2_Notas_37",
                "D4_M2_Est_2_Reps_37",
                "D4_M2_Est_2_Series_37",
                "D4_M2_Est_2_Peso_37");
        exerciseItems.add(exercise37);
        WordGymItem exercise38 = new WordGymItem(
                OpaqueTokens.tokenEst38,
                R.string.est_38,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst38Url,
                R.string.Desc_est_38,
                "D4_M2_Est_2_Notas_38",
                "D4_M2_Est_2_Reps_38",
                "D4_M2_Est_2_Series_38",
                "D4_M2_Est_2_Peso_38");
        // exercise38 is the fourteenth entry, at position 13.
        exerciseItems.add(exercise38);
        WordGymItem exercise40 = new WordGymItem(
                OpaqueTokens.tokenEst40,
                R.string.est_40,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40,
                "D4_M2_Est_2_Notas_40",
                "D4_M2_Est_2_Reps_40",
                "D4_M2_Est_2_Series_40",
                "D4_M2_Est_2_Peso_40");
        exerciseItems.add(exercise40);
        WordGymItem exercise45 = new WordGymItem(
                OpaqueTokens.tokenEst45,
                R.string.est_45,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45,
                "D4_M2_Est_2_Notas_45",
                "D4_M2_Est_2_Reps_45",
                "D4_M2_Est_2_Series_45",
                "D4_M2_Est_2_Peso_45");
        exerciseItems.add(exercise45);
        WordGymItem exercise46 = new WordGymItem(
                OpaqueTokens.tokenEst46,
                R.string.est_46,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46,
                "D4_M2_Est_2_Notas_46",
                "D4_M2_Est_2_Reps_46",
                "D4_M2_Est_2_Series_46",
                "D4_M2_Est_2_Peso_46");
        exerciseItems.add(exercise46);
        WordGymItem exercise48 = new WordGymItem(
                OpaqueTokens.tokenEst48,
                R.string.est_48,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48,
                "D4_M2_Est_2_Notas_48",
                "D4_M2_Est_2_Reps_48",
                "D4_M2_Est_2_Series_48",
                "D4_M2_Est_2_Peso_48");
        exerciseItems.add(exercise48);
        WordGymItem exercise52 = new WordGymItem(
                OpaqueTokens.tokenEst52,
                R.string.est_52,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52,
                "D4_M2_Est_2_Notas_52",
                "D4_M2_Est_2_Reps_52",
                "D4_M2_Est_2_Series_52",
                "D4_M2_Est_2_Peso_52");
        exerciseItems.add(exercise52);
        WordGymItem exercise55 = new WordGymItem(
                OpaqueTokens.tokenEst55,
                R.string.est_55,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst55Url,
                R.string.Desc_est_55,
                "D4_M2_Est_2_Notas_55",
                "D4_M2_Est_2_Reps_55",
                "D4_M2_Est_2_Series_55",
                "D4_M2_Est_2_Peso_55");
        exerciseItems.add(exercise55);
        WordGymItem exercise58 = new WordGymItem(
                OpaqueTokens.tokenEst58,
                R.string.est_58,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,
                "D4_M2_Est_2_Notas_58",
                "D4_M2_Est_2_Reps_58",
                "D4_M2_Est_2_Series_58",
                "D4_M2_Est_2_Peso_58");
        exerciseItems.add(exercise58);
        WordGymItem exercise63 = new WordGymItem(
                OpaqueTokens.tokenEst63,
                R.string.est_63,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst63Url,
                R.string.Desc_est_63,
                "D4_M2_Est_2_Notas_63",
                "D4_M2_Est_2_Reps_63",
                "D4_M2_Est_2_Series_63",
                "D4_M2_Est_2_Peso_63");
        exerciseItems.add(exercise63);
        WordGymItem exercise64 = new WordGymItem(
                OpaqueTokens.tokenEst64,
                R.string.est_64,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,
                "D4_M2_Est_2_Notas_64",
                "D4_M2_Est_2_Reps_64",
                "D4_M2_Est_2_Series_64",
                "D4_M2_Est_2_Peso_64");
        exerciseItems.add(exercise64);
        WordGymItem exercise70 = new WordGymItem(
                OpaqueTokens.tokenEst70,
                R.string.est_70,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst70Url,
                R.string.Desc_est_70,
                "D4_M2_Est_2_Notas_70",
                "D4_M2_Est_2_Reps_70",
                "D4_M2_Est_2_Series_70",
                "D4_M2_Est_2_Peso_70");
        exerciseItems.add(exercise70);
        WordGymItem exercise71 = new WordGymItem(
                OpaqueTokens.tokenEst71,
                R.string.est_71,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst71Url,
                R.string.Desc_est_71,
                "D4_M2_Est_2_Notas_71",
                "D4_M2_Est_2_Reps_71",
                "D4_M2_Est_2_Series_71",
                "D4_M2_Est_2_Peso_71");
        exerciseItems.add(exercise71);
        WordGymItem exercise72 = new WordGymItem(
                OpaqueTokens.tokenEst72,
                R.string.est_72,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst72Url,
                R.string.Desc_est_72,
                "D4_M2_Est_2_Notas_72",
                "D4_M2_Est_2_Reps_72",
                "D4_M2_Est_2_Series_72",
                "D4_M2_Est_2_Peso_72");
        exerciseItems.add(exercise72);
        WordGymItem exercise73 = new WordGymItem(
                OpaqueTokens.tokenEst73,
                R.string.est_73,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst73Url,
                R.string.Desc_est_73,
                "D4_M2_Est_2_Notas_73",
                "D4_M2_Est_2_Reps_73",
                "D4_M2_Est_2_Series_73",
                "D4_M2_Est_2_Peso_73");
        exerciseItems.add(exercise73);
        WordGymItem exercise74 = new WordGymItem(
                OpaqueTokens.tokenEst74,
                R.string.est_74,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst74Url,
                R.string.Desc_est_74,
                "D4_M2_Est_2_Notas_74",
                "D4_M2_Est_2_Reps_74",
                "D4_M2_Est_2_Series_74",
                "D4_M2_Est_2_Peso_74");
        // exercise74 sits at position 27. The variable number and the position differ because the
        // numbering skips values.
        exerciseItems.add(exercise74);
        WordGymItem exercise75 = new WordGymItem(
                OpaqueTokens.tokenEst75,
                R.string.est_75,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75,
                "D4_M2_Est_2_Notas_75",
                "D4_M2_Est_2_Reps_75",
                "D4_M2_Est_2_Series_75",
                "D4_M2_Est_2_Peso_75");
        exerciseItems.add(exercise75);
        WordGymItem exercise76 = new WordGymItem(
                OpaqueTokens.tokenEst76,
                R.string.est_76,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76,
                "D4_M2_Est_2_Notas_76",
                "D4_M2_Est_2_Reps_76",
                "D4_M2_Est_2_Series_76",
                "D4_M2_Est_2_Peso_76");
        exerciseItems.add(exercise76);
        WordGymItem exercise77 = new WordGymItem(
                OpaqueTokens.tokenEst77,
                R.string.est_77,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77,
                "D4_M2_Est_2_Notas_77",
                "D4_M2_Est_2_Reps_77",
                "D4_M2_Est_2_Series_77",
                "D4_M2_Est_2_Peso_77");
        exerciseItems.add(exercise77);
        WordGymItem exercise78 = new WordGymItem(
                OpaqueTokens.tokenEst78,
                R.string.est_78,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78,
                "D4_M2_Est_2_Notas_78",
                "D4_M2_Est_2_Reps_78",
                "D4_M2_Est_2_Series_78",
                "D4_M2_Est_2_Peso_78");
        // exercise78 is the last of the 32 est_ entries, at position 31.
        exerciseItems.add(exercise78);
        // The next seven entries come from the z resources and use keys without "Est_2", of the
        // form "D4_M2_<field>_NN", numbered 32 through 38.
        WordGymItem exercise79 = new WordGymItem(
                OpaqueTokens.tokenZ18,
                R.string.z18,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ18Url,
                R.string.Desc_z18,
                "D4_M2_Notas_32",
                "D4_M2_Reps_32",
                "D4_M2_Series_32",
                "D4_M2_Peso_32");
        // exercise79 is appended after the 32 est_ entries, so it sits at position 32, which
        // matches its "_32" key suffix. The same match holds up to exercise85 at position 38.
        exerciseItems.add(exercise79);
        WordGymItem exercise80 = new WordGymItem(
                OpaqueTokens.tokenZ34,
                R.string.z34,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,
                "D4_M2_Notas_33",
                "D4_M2_Reps_33",
                "D4_M2_Series_33",
                "D4_M2_Peso_33");
        exerciseItems.add(exercise80);
        WordGymItem exercise81 = new WordGymItem(
                OpaqueTokens.tokenZ56,
                R.string.z56,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ56Url,
                R.string.Desc_z56,
                "D4_M2_Notas_34",
                "D4_M2_Reps_34",
                "D4_M2_Series_34",
                "D4_M2_Peso_34");
        exerciseItems.add(exercise81);
        WordGymItem exercise82 = new WordGymItem(
                OpaqueTokens.tokenZ59,
                R.string.z59,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ59Url,
                R.string.Desc_z59,
                "D4_M2_Notas_35",
                "D4_M2_Reps_35",
                "D4_M2_Series_35",
                "D4_M2_Peso_35");
        exerciseItems.add(exercise82);
        WordGymItem exercise83 = new WordGymItem(
                OpaqueTokens.tokenZ86,
                R.string.z86,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ86Url,
                R.string.Desc_z86,
                "D4_M2_Notas_36",
                "D4_M2_Reps_36",
                "D4_M2_Series_36",
                "D4_M2_Peso_36");
        exerciseItems.add(exercise83);
        WordGymItem exercise84 = new WordGymItem(
                OpaqueTokens.tokenZ100,
                R.string.z100,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ100Url,
                R.string.Desc_z100,
                "D4_M2_Notas_37",
                "D4_M2_Reps_37",
                "D4_M2_Series_37",
                "D4_M2_Peso_37");
        exerciseItems.add(exercise84);
        WordGymItem exercise85 = new WordGymItem(
                OpaqueTokens.tokenZ101,
                R.string.z101,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,
                "D4_M2_Notas_38",
                "D4_M2_Reps_38",
                "D4_M2_Series_38",
                "D4_M2_Peso_38");
        // After this add the list holds 39 entries, so valid tap positions run from 0 to 38.
        exerciseItems.add(exercise85);

    }

    /**
     * Reads the entry at the tapped position and copies its fields into "spWords" under fixed
     * keys. It then starts WordActivity and finally calls showInterstitial. A position outside 0
     * to 38 would make get throw IndexOutOfBoundsException.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Obtener el objeto WordGymItem en la posición clickeada
        WordGymItem item = exerciseItems.get(position);
        // Obtener los datos del objeto WordGymItem
        int word = item.getWord();
        int pos = item.getPos();
        String gif = item.getGif();
        int texto = item.getTexto();
        String notas = item.getNotas();
        String video = item.getVideo();
        // The local variables desc, pronun and ejem carry the values stored under the keys "reps",
        // "series" and "peso" respectively.
        String desc = item.getReps();
        String pronun = item.getSeries();
        String ejem = item.getPeso();
        // Guardar los datos en las Preferencias Compartidas
        prefsEditorDatos = prefs.edit();
        prefsEditorDatos.putInt("word", word);
        prefsEditorDatos.putInt("pos", pos);
        prefsEditorDatos.putString("gif", gif);
        prefsEditorDatos.putInt("texto", texto);
        prefsEditorDatos.putString("notas", notas);
        prefsEditorDatos.putString("video", video);
        prefsEditorDatos.putString("reps", desc);
        prefsEditorDatos.putString("series", pronun);
        prefsEditorDatos.putString("peso", ejem);

        // commit writes to storage synchronously on the calling thread and returns whether the
        // write succeeded, unlike apply, which writes in the background.
        prefsEditorDatos.commit();
        // The Intent carries no extras, so the selected entry reaches WordActivity only through
        // the "spWords" preferences.
        startActivity(new Intent(getContext(), WordActivity.class));

        showInterstitial();
    }

    /**
     * Returns the stored boolean for the given key. A key that was never written yields the
     * default of false, so that case counts as not subscribed.
     */
    public boolean isSubscriptionActive(String sub) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(sub, false);
    }

    /**
     * Performs the same lookup in the same file as isSubscriptionActive; the two differ only in
     * the keys their callers pass.
     */
    public boolean isProductPurchased(String product) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(product, false);
    }


}
