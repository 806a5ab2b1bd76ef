/*
 * Shows a one-column list of exercises and, when one is tapped, saves that exercise's fields to
 * the "spWords" preferences and opens WordActivity. onCreateView builds the list, starts the
 * Mobile Ads SDK and loads an interstitial. It also posts a banner load to run after layout,
 * because the banner's width is measured from its container. Purchase flags kept in "MyPrf2023_1"
 * decide whether the banner container is visible and whether the interstitial is shown after a
 * tap. The pause, resume and destroy callbacks pass those lifecycle events on to the current
 * banner view.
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

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class RoutineExerciseFragment extends Fragment implements WordGridAdapter.WordClickListener {

    /**
     * Built in onCreateView over the same list object held in items, and given this fragment as
     * its click listener.
     */
    WordGridAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Assigned in onCreateView to the "spWords" store, so onItemClick depends on onCreateView
     * having run first.
     */
    private SharedPreferences prefs;
    /**
     * Replaced with a new editor on every tap in onItemClick.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Created empty in onCreateView, handed to the adapter, then filled by loadItems; onItemClick
     * indexes into it by adapter position.
     */
    private List<WordGymItem> items;

    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails;
     * showInterstitial does nothing while it is null.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Reads purchase state from "MyPrf2023_1"; requireActivity throws IllegalStateException when
     * the fragment is not attached to an activity.
     */
    private SharedPreferences getPrefs() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so a product counts as not purchased until a true value is
     * stored under its id.
     */
    public boolean isLifetimePurchased(String productId) {
        return getPrefs().getBoolean(productId, false);
    }

    /**
     * Uses the same lookup as isLifetimePurchased: the boolean stored under the product id,
     * defaulting to false.
     */
    public boolean isSubscriptionActive(String productId) {
        return getPrefs().getBoolean(productId, false);
    }


    /**
     * Converts the available width from pixels to dp for an anchored adaptive banner. For example,
     * a 1080 px container at density 2.75 gives 392.7, which truncates to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container reports 0 before it has been laid out, so the full screen width in pixels
        // is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Builds a new AdView on each call; removeAllViews keeps the container to a single banner. The
     * size must be set before loadAd, and it is measured from adContainer, which is why
     * onCreateView runs this through post.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows the loaded interstitial only when none of the three subscriptions is active, the
     * lifetime product is not purchased and an ad has finished loading.
     */
    private void showInterstitial() {
        if (!isSubscriptionActive(SubsActivity.firstSubscriptionId) &&
                !isSubscriptionActive(SubsActivity.secondSubscriptionId) &&
                !isSubscriptionActive(SubsActivity.thirdSubscriptionId) &&
                !isLifetimePurchased(SubsActivity.lifetimeProductId)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Appends the fixed exercise entries in display order. Each entry carries a token, name and
     * description string resources, the shared musculo_13 resource, a GIF URL and four preference
     * key strings for notes, reps, series and weight. No change notification is sent to the
     * adapter; all entries are added inside onCreateView before the view is returned.
     */
    private void loadItems() {


        // The first nine keys reuse the exercise number as their suffix (10, 11, 19 and so on).
        items.add(new WordGymItem(OpaqueTokens.tokenEst10, R.string.est_10, R.string.musculo_13, ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10,"D7_M6_Est_7_Notas_10","D7_M6_Est_7_Reps_10", "D7_M6_Est_7_Series_10","D7_M6_Est_7_Peso_10"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst11, R.string.est_11, R.string.musculo_13, ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11,"D7_M6_Est_7_Notas_11","D7_M6_Est_7_Reps_11", "D7_M6_Est_7_Series_11","D7_M6_Est_7_Peso_11"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_13, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19,"D7_M6_Est_7_Notas_19","D7_M6_Est_7_Reps_19", "D7_M6_Est_7_Series_19","D7_M6_Est_7_Peso_19"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_13, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20,"D7_M6_Est_7_Notas_20","D7_M6_Est_7_Reps_20", "D7_M6_Est_7_Series_20","D7_M6_Est_7_Peso_20"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_13, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30,"D7_M6_Est_7_Notas_30","D7_M6_Est_7_Reps_30", "D7_M6_Est_7_Series_30","D7_M6_Est_7_Peso_30"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_13, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39,"D7_M6_Est_7_Notas_39","D7_M6_Est_7_Reps_39", "D7_M6_Est_7_Series_39","D7_M6_Est_7_Peso_39"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_13, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40,"D7_M6_Est_7_Notas_40","D7_M6_Est_7_Reps_40", "D7_M6_Est_7_Series_40","D7_M6_Est_7_Peso_40"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst67, R.string.est_67, R.string.musculo_13, ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67,"D7_M6_Est_7_Notas_67","D7_M6_Est_7_Reps_67", "D7_M6_Est_7_Series_67","D7_M6_Est_7_Peso_67"));
        items.add(new WordGymItem(OpaqueTokens.tokenEst68, R.string.est_68, R.string.musculo_13, ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68,"D7_M6_Est_7_Notas_68","D7_M6_Est_7_Reps_68", "D7_M6_Est_7_Series_68","D7_M6_Est_7_Peso_68"));
        // From here on, keys use the "D7_M9" prefix with suffixes running from 14 to 38 in list
        // order, independent of the exercise number.
        items.add(new WordGymItem(OpaqueTokens.tokenZ02, R.string.z02, R.string.musculo_13, ExerciseGifUrls.gifZ02Url, R.string.Desc_z02,"D7_M9_Notas_14","D7_M9_Reps_14", "D7_M9_Series_14","D7_M9_Peso_14"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ03, R.string.z03, R.string.musculo_13, ExerciseGifUrls.gifZ03Url, R.string.Desc_z03,"D7_M9_Notas_15","D7_M9_Reps_15", "D7_M9_Series_15","D7_M9_Peso_15"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_13, ExerciseGifUrls.gifZ08Url, R.string.Desc_z08,"D7_M9_Notas_16","D7_M9_Reps_16", "D7_M9_Series_16","D7_M9_Peso_16"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_13, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11,"D7_M9_Notas_17","D7_M9_Reps_17", "D7_M9_Series_17","D7_M9_Peso_17"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_13, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,"D7_M9_Notas_18","D7_M9_Reps_18", "D7_M9_Series_18","D7_M9_Peso_18"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_13, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18,"D7_M9_Notas_19","D7_M9_Reps_19", "D7_M9_Series_19","D7_M9_Peso_19"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ22, R.string.z22, R.string.musculo_13, ExerciseGifUrls.gifZ22Url, R.string.Desc_z22,"D7_M9_Notas_20","D7_M9_Reps_20", "D7_M9_Series_20","D7_M9_Peso_20"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_13, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23,"D7_M9_Notas_21","D7_M9_Reps_21", "D7_M9_Series_21","D7_M9_Peso_21"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ28, R.string.z28, R.string.musculo_13, ExerciseGifUrls.gifZ28Url, R.string.Desc_z28,"D7_M9_Notas_22","D7_M9_Reps_22", "D7_M9_Series_22","D7_M9_Peso_22"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_13, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34,"D7_M9_Notas_23","D7_M9_Reps_23", "D7_M9_Series_23","D7_M9_Peso_23"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_13, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37,"D7_M9_Notas_24","D7_M9_Reps_24", "D7_M9_Series_24","D7_M9_Peso_24"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_13, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40,"D7_M9_Notas_25","D7_M9_Reps_25", "D7_M9_Series_25","D7_M9_Peso_25"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ49, R.string.z49, R.string.musculo_13, ExerciseGifUrls.gifZ49Url, R.string.Desc_z49,"D7_M9_Notas_26","D7_M9_Reps_26", "D7_M9_Series_26","D7_M9_Peso_26"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_13, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50,"D7_M9_Notas_27","D7_M9_Reps_27", "D7_M9_Series_27","D7_M9_Peso_27"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ54, R.string.z54, R.string.musculo_13, ExerciseGifUrls.gifZ54Url, R.string.Desc_z54,"D7_M9_Notas_28","D7_M9_Reps_28", "D7_M9_Series_28","D7_M9_Peso_28"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_13, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55,"D7_M9_Notas_29","D7_M9_Reps_29", "D7_M9_Series_29","D7_M9_Peso_29"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_13, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56,"D7_M9_Notas_30","D7_M9_Reps_30", "D7_M9_Series_30","D7_M9_Peso_30"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_13, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59,"D7_M9_Notas_31","D7_M9_Reps_31", "D7_M9_Series_31","D7_M9_Peso_31"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_13, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75,"D7_M9_Notas_32","D7_M9_Reps_32", "D7_M9_Series_32","D7_M9_Peso_32"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_13, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80,"D7_M9_Notas_33","D7_M9_Reps_33", "D7_M9_Series_33","D7_M9_Peso_33"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_13, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88,"D7_M9_Notas_34","D7_M9_Reps_34", "D7_M9_Series_34","D7_M9_Peso_34"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_13, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89,"D7_M9_Notas_35","D7_M9_Reps_35", "D7_M9_Series_35","D7_M9_Peso_35"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_13, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91,"D7_M9_Notas_36","D7_M9_Reps_36", "D7_M9_Series_36","D7_M9_Peso_36"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ101, R.string.z101, R.string.musculo_13, ExerciseGifUrls.gifZ101Url, R.string.Desc_z101,"D7_M9_Notas_37","D7_M9_Reps_37", "D7_M9_Series_37","D7_M9_Peso_37"));
        items.add(new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_13, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105,"D7_M9_Notas_38","D7_M9_Reps_38", "D7_M9_Series_38","D7_M9_Peso_38"));



    }

    /**
     * Order matters here: adContainer must be found before the post that calls loadBanner, and
     * prefs and items must exist before taps can reach onItemClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Initialize the SDK before loading ads.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Loading is asynchronous. A tap before onAdLoaded fires finds interstitialAd still null,
        // so no interstitial is shown for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

        // Logs the SDK version string under the "MyActivity" tag at debug level.
        String versionName = MobileAds.getVersionString();
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + versionName);

        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // Registers a list of test device ids in the process-wide request configuration used by
        // the Mobile Ads SDK.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().setTestDeviceIds(
                        Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = v.findViewById(R.id.ad_view_container);
        // Hides the banner area when any of the four purchase flags is true, and shows it
        // otherwise.
        if (isSubscriptionActive(SubsActivity.firstSubscriptionId) ||
                isSubscriptionActive(SubsActivity.secondSubscriptionId) ||
                isSubscriptionActive(SubsActivity.thirdSubscriptionId) ||
                isLifetimePurchased(SubsActivity.lifetimeProductId)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers the banner load until after this view has been attached and measured, so
        // createAdSize can read a non-zero container width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Separate from the purchase store: holds the selected exercise's fields for the next
        // screen.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        items = new ArrayList<>();

        recyclerView = (RecyclerView) v.findViewById(R.id.reciclador);

        adapter=new WordGridAdapter(getContext(), items) ;

        // Declares that item changes do not alter the RecyclerView's own size, letting it skip
        // re-measuring on adapter updates.
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single full-width column.
        recyclerView.setLayoutManager( new GridLayoutManager(getContext(),1));

        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, filling the list object the adapter already holds.
        loadItems();

        return v;
    }

    /**
     * Releases the banner's resources; adView is null if the posted loadBanner never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses banner activity before the fragment itself pauses.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The banner is resumed only after the fragment has finished resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Copies the tapped entry's nine fields into "spWords" under fixed keys, overwriting the
     * previous selection. It then starts WordActivity and attempts the interstitial. The position
     * comes from the adapter, so it must stay in step with items.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        WordGymItem wordGymItem = items.get(position);
        // Both the resource id and the position are stored as ints, while the URL, video and the
        // four key strings are stored as strings.
        int Word = wordGymItem.getWord();
        int IdPos = wordGymItem.getPos();
        String gif = wordGymItem.getGif();
        int info = wordGymItem.getTexto();
        String notas = wordGymItem.getNotas();
        String video = wordGymItem.getVideo();
        String reps = wordGymItem.getReps();
        String series = wordGymItem.getSeries();
        String peso = wordGymItem.getPeso();

        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", Word);
        prefsEditor.putInt("pos", IdPos);
        prefsEditor.putString("gif", gif);
        prefsEditor.putInt("texto", info);
        prefsEditor.putString("notas",notas);
        prefsEditor.putString("video",video);
        prefsEditor.putString("reps",reps);
        prefsEditor.putString("series",series);
        prefsEditor.putString("peso",peso);

        // commit writes synchronously, so the values are persisted before WordActivity is started
        // below; its boolean result is ignored.
        prefsEditor.commit();


        Intent intent=new Intent(getContext(), WordActivity.class);
        startActivity(intent);
        // Runs after startActivity has been called, and only shows an ad when showInterstitial's
        // purchase and load checks pass.
        showInterstitial();
    }


}
