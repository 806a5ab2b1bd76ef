/*
 * Shows a one-column list of exercise items built in code and hands the tapped item to a detail
 * activity through SharedPreferences. onCreateView inflates the layout, sets up the Mobile Ads
 * SDK, starts an interstitial load, and shows or hides the banner container based on subscription
 * and purchase flags read from the "MyPrf2023_1" store. It then posts the banner load to run after
 * layout, wires the RecyclerView and fills the list. A tap writes the item's fields to the
 * "spWords" store, starts WordActivity, then shows the interstitial only when no flag is set and
 * an ad has loaded; the lifecycle callbacks forward pause, resume and destroy to the banner.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.WordListAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself with the adapter as the click listener, so each row tap arrives in onItemClick
 * with the tapped row's adapter position.
 */
public class RoutineExerciseFragment extends Fragment implements WordListAdapter.OnItemClickListener {
    /**
     * Hosts the banner; its measured width decides the banner size, and its visibility follows the
     * subscription and purchase flags.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the posted loadBanner runs, which is why every lifecycle callback checks it
     * before use.
     */
    private AdView adView;
    private RecyclerView recyclerView;
    WordListAdapter adapter;
    /**
     * Filled once by populateExercises; its index order is both the display order and the position
     * that onItemClick looks up.
     */
    private List<WordGymItem> exercises;
    /**
     * The "spWords" store that carries the tapped item to the detail screen, set in onCreateView.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Written only by the load callbacks, so it is null until a load succeeds and set back to null
     * when a load fails.
     */
    private InterstitialAd interstitialAd;

    /**
     * Converts the available width from pixels to dp and asks the SDK for an anchored adaptive
     * banner of that width; for example, 1080 px at density 2.75 gives 392.7, which becomes 392
     * dp.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density (pixels per dp), the divisor that turns pixels into dp below.
        float density = outMetrics.density;

        // Container width before layout is 0, so fall back to the screen width
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates rather than rounds, so the requested width never exceeds the
        // measured width.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height to match the current orientation for the given dp width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    /**
     * Holds the subscription and purchase flags, kept apart from the "spWords" store used for
     * taps; requireActivity throws if the fragment is not attached.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView each time and replaces whatever the container held, so repeated calls
     * never stack two banners. It relies on running after layout so createAdSize can read a real
     * container width.
     */
    private void loadBanner() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The SDK requires the size and unit id to be set before loadAd, so this step has to come
        // before the request below.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * The ad is shown only when all three subscription flags and the purchase flag are false and a
     * loaded interstitial exists; in every other case the call does nothing.
     */
    private void showInterstitial() {
        if (!isSubscriptionFlag(SubsActivity.firstSubscriptionKey) && !isSubscriptionFlag(SubsActivity.secondSubscriptionKey)
                && !isSubscriptionFlag(SubsActivity.thirdSubscriptionKey) && !isPurchaseFlag(SubsActivity.purchaseKey)
        ) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
    /**
     * Order matters here: the ad container must be found before the flags set its visibility and
     * before the banner load is posted, and the list must be populated after the adapter is
     * attached.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        // Starts SDK initialisation with a listener that does nothing; loads are requested right
        // after, without waiting for it to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous; until a callback fires, interstitialAd keeps its current
        // value, so a tap made before loading finishes shows nothing.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAds) {
                        interstitialAd = interstitialAds;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the reference on failure makes showInterstitial skip the show.
                        interstitialAd = null;
                    }
                });

        // Logs the SDK version under the "MyActivity" tag.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        // The configuration applies to the SDK as a whole and only affects ad requests made after
        // setRequestConfiguration.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        adContainer = view.findViewById(R.id.ad_view_container);

        // Any one true flag hides the banner area; a flag missing from the store reads as false,
        // so a fresh install shows the banner.
        if (isSubscriptionFlag(SubsActivity.firstSubscriptionKey) || isSubscriptionFlag(SubsActivity.secondSubscriptionKey) || isSubscriptionFlag(SubsActivity.thirdSubscriptionKey) || isPurchaseFlag(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBanner until the container has been laid out, so getWidth returns the
        // real width; the banner is loaded whether or not the container is visible.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        // Uses getActivity, not requireActivity, so a detached fragment would fail here with a
        // NullPointerException instead of an IllegalStateException.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exercises = new ArrayList<>();

        recyclerView = view.findViewById(R.id.reciclador);
        // The adapter is created with the same list object that populateExercises fills later in
        // this method.
        adapter = new WordListAdapter(getContext(),exercises);
        // Tells the RecyclerView that content changes will not alter its own size, so it can skip
        // re-measuring itself when the adapter changes.
        recyclerView.setHasFixedSize(true);

        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid act as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, with no change notification afterwards.
        populateExercises();
        return view;
    }

    /**
     * The banner is destroyed before the fragment's own teardown; it is skipped if the posted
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
     * The banner resumes after the fragment does, and pauses before it in onPause, so the banner
     * is active only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * Copies nine fields of the tapped item into "spWords" under fixed keys; any reader must use
     * these exact keys. Several keys differ from the getter names: getPartOfSpeech goes to "pos",
     * getDescription to "reps", getPronunciation to "series", and getExample to "peso".
     */
    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        WordGymItem wordItem = exercises.get(position);
        int word = wordItem.getId();
        int pos = wordItem.getPartOfSpeech();
        String gif = wordItem.getGif();
        int texto = wordItem.getText();
        String notas = wordItem.getNote();
        String video = wordItem.getVideo();
        String reps = wordItem.getDescription();
        String series = wordItem.getPronunciation();
        String peso = wordItem.getExample();
        // A new editor is taken on every tap; the field only holds the latest one.
        editor = prefs.edit();
        editor.putInt("word", word);
        editor.putInt("pos", pos);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("notas", notas);
        editor.putString("video", video);
        editor.putString("reps", reps);
        editor.putString("series", series);
        editor.putString("peso", peso);
        // commit writes synchronously on the main thread, so the values are stored before the
        // activity is launched.
        editor.commit();
        // The activity starts first, and the interstitial, if shown, appears after it is launched.
        startActivity(new Intent(getContext(), WordActivity.class));
        showInterstitial();
    }

    /**
     * Appends 39 items in a fixed order, from Est_03 at position 0 to z101 at position 38. Every
     * item shares the R.string.musculo_2 resource. Each Est item's four trailing keys reuse the
     * item's own number under the "D6_M2_Est_2_" prefix.
     */
    private void populateExercises() {
        WordGymItem Est_03 = new WordGymItem(OpaqueTokens.tokenEst03,R.string.est_03,R.string.musculo_2,ExerciseGifUrls.gifEst03Url,R.string.Desc_est_03,
                "D6_M2_Est_2_Notas_03","D6_M2_Est_2_Reps_03","D6_M2_Est_2_Series_03","D6_M2_Est_2_Peso_03");
        exercises.add(Est_03);
        WordGymItem Est_04 = new WordGymItem(OpaqueTokens.tokenEst04,R.string.est_04,R.string.musculo_2, ExerciseGifUrls.gifEst04Url,R.string.Desc_est_04,
                "D6_M2_Est_2_Notas_04","D6_M2_Est_2_Reps_04","D6_M2_Est_2_Series_04","D6_M2_Est_2_Peso_04");
        exercises.add(Est_04);

        WordGymItem Est_05 = new WordGymItem(OpaqueTokens.tokenEst05,R.string.est_05,R.string.musculo_2,ExerciseGifUrls.gifEst05Url,R.string.Desc_est_05,
                "D6_M2_Est_2_Notas_05","D6_M2_Est_2_Reps_05","D6_M2_Est_2_Series_05","D6_M2_Est_2_Peso_05");
        exercises.add(Est_05);

        WordGymItem Est_07 = new WordGymItem(OpaqueTokens.tokenEst07,R.string.est_07, R.string.musculo_2, ExerciseGifUrls.gifEst07Url,R.string.Desc_est_07,
                "D6_M2_Est_2_Notas_07","D6_M2_Est_2_Reps_07","D6_M2_Est_2_Series_07","D6_M2_Est_2_Peso_07");
        exercises.add(Est_07);

        WordGymItem Est_14 = new WordGymItem(OpaqueTokens.tokenEst14,R.string.est_14, R.string.musculo_2, ExerciseGifUrls.gifEst14Url,R.string.Desc_est_14,
                "D6_M2_Est_2_Notas_14","D6_M2_Est_2_Reps_14","D6_M2_Est_2_Series_14","D6_M2_Est_2_Peso_14");
        exercises.add(Est_14);

        WordGymItem Est_28 = new WordGymItem(OpaqueTokens.tokenEst28,R.string.est_28, R.string.musculo_2, ExerciseGifUrls.gifEst28Url,R.string.Desc_est_28,
                "D6_M2_Est_2_Notas_28","D6_M2_Est_2_Reps_28","D6_M2_Est_2_Series_28","D6_M2_Est_2_Peso_28");
        exercises.add(Est_28);

        WordGymItem Est_29 = new WordGymItem(OpaqueTokens.tokenEst29,R.string.est_29, R.string.musculo_2, ExerciseGifUrls.gifEst29Url,R.string.Desc_est_29,
                "D6_M2_Est_2_Notas_29","D6_M2_Est_2_Reps_29","D6_M2_Est_2_Series_29","D6_M2_Est_2_Peso_29");
        exercises.add(Est_29);

        WordGymItem Est_30 = new WordGymItem(OpaqueTokens.tokenEst30,R.string.est_30, R.string.musculo_2, ExerciseGifUrls.gifEst30Url,R.string.Desc_est_30,
                "D6_M2_Est_2_Notas_30","D6_M2_Est_2_Reps_30","D6_M2_Est_2_Series_30","D6_M2_Est_2_Peso_30");
        exercises.add(Est_30);

        WordGymItem Est_33 = new WordGymItem(OpaqueTokens.tokenEst33,R.string.est_33, R.string.musculo_2, ExerciseGifUrls.gifEst33Url,R.string.Desc_est_33,
                "D6_M2_Est_2_Notas_33","D6_M2_Est_2_Reps_33","D6_M2_Est_2_Series_33","D6_M2_Est_2_Peso_33");
        exercises.add(Est_33);

        WordGymItem Est_34 = new WordGymItem(OpaqueTokens.tokenEst34,R.string.est_34, R.string.musculo_2, ExerciseGifUrls.gifEst34Url,R.string.Desc_est_34,
                "D6_M2_Est_2_Notas_34","D6_M2_Est_2_Reps_34","D6_M2_Est_2_Series_34","D6_M2_Est_2_Peso_34");
        exercises.add(Est_34);

        WordGymItem Est_35 = new WordGymItem(OpaqueTokens.tokenEst35,R.string.est_35, R.string.musculo_2, ExerciseGifUrls.gifEst35Url,R.string.Desc_est_35,
                "D6_M2_Est_2_Notas_35","D6_M2_Est_2_Reps_35","D6_M2_Est_2_Series_35","D6_M2_Est_2_Peso_35");
        exercises.add(Est_35);

        WordGymItem Est_36 = new WordGymItem(OpaqueTokens.tokenEst36,R.string.est_36, R.string.musculo_2, ExerciseGifUrls.gifEst36Url,R.string.Desc_est_36,
                "D6_M2_Est_2_Notas_36","D6_M2_Est_2_Reps_36","D6_M2_Est_2_Series_36","D6_M2_Est_2_Peso_36");
        exercises.add(Est_36);

        WordGymItem Est_37 = new WordGymItem(OpaqueTokens.tokenEst37,R.string.est_37, R.string.musculo_2, ExerciseGifUrls.gifEst37Url,R.string.Desc_est_37,
                "D6_M2_Est_2_Notas_37","D6_M2_Est_2_Reps_37","D6_M2_Est_2_Series_37","D6_M2_Est_2_Peso_37");
        exercises.add(Est_37);

        WordGymItem Est_38 = new WordGymItem(OpaqueTokens.tokenEst38,R.string.est_38, R.string.musculo_2, ExerciseGifUrls.gifEst38Url,R.string.Desc_est_38,
                "D6_M2_Est_2_Notas_38","D6_M2_Est_2_Reps_38","D6_M2_Est_2_Series_38","D6_M2_Est_2_Peso_38");
        exercises.add(Est_38);

        WordGymItem Est_40 = new WordGymItem(OpaqueTokens.tokenEst40,R.string.est_40, R.string.musculo_2, ExerciseGifUrls.gifEst40Url,R.string.Desc_est_40,
                "D6_M2_Est_2_Notas_40","D6_M2_Est_2_Reps_40","D6_M2_Est_2_Series_40","D6_M2_Est_2_Peso_40");
        exercises.add(Est_40);

        WordGymItem Est_45 = new WordGymItem(OpaqueTokens.tokenEst45,R.string.est_45, R.string.musculo_2, ExerciseGifUrls.gifEst45Url,R.string.Desc_est_45,
                "D6_M2_Est_2_Notas_45","D6_M2_Est_2_Reps_45","D6_M2_Est_2_Series_45","D6_M2_Est_2_Peso_45");
        exercises.add(Est_45);

        WordGymItem Est_46 = new WordGymItem(OpaqueTokens.tokenEst46,R.string.est_46, R.string.musculo_2, ExerciseGifUrls.gifEst46Url,R.string.Desc_est_46,
                "D6_M2_Est_2_Notas_46","D6_M2_Est_2_Reps_46","D6_M2_Est_2_Series_46","D6_M2_Est_2_Peso_46");
        exercises.add(Est_46);

        WordGymItem Est_48 = new WordGymItem(OpaqueTokens.tokenEst48,R.string.est_48, R.string.musculo_2, ExerciseGifUrls.gifEst48Url,R.string.Desc_est_48,
                "D6_M2_Est_2_Notas_48","D6_M2_Est_2_Reps_48","D6_M2_Est_2_Series_48","D6_M2_Est_2_Peso_48");
        exercises.add(Est_48);

        WordGymItem Est_52 = new WordGymItem(OpaqueTokens.tokenEst52,R.string.est_52, R.string.musculo_2, ExerciseGifUrls.gifEst52Url,R.string.Desc_est_52,
                "D6_M2_Est_2_Notas_52","D6_M2_Est_2_Reps_52","D6_M2_Est_2_Series_52","D6_M2_Est_2_Peso_52");
        exercises.add(Est_52);

        WordGymItem Est_55 = new WordGymItem(OpaqueTokens.tokenEst55,R.string.est_55, R.string.musculo_2, ExerciseGifUrls.gifEst55Url,R.string.Desc_est_55,
                "D6_M2_Est_2_Notas_55","D6_M2_Est_2_Reps_55","D6_M2_Est_2_Series_55","D6_M2_Est_2_Peso_55");
        exercises.add(Est_55);

        WordGymItem Est_58 = new WordGymItem(OpaqueTokens.tokenEst58,R.string.est_58, R.string.musculo_2, ExerciseGifUrls.gifEst58Url,R.string.Desc_est_58,
                "D6_M2_Est_2_Notas_58","D6_M2_Est_2_Reps_58","D6_M2_Est_2_Series_58","D6_M2_Est_2_Peso_58");
        exercises.add(Est_58);

        WordGymItem Est_63 = new WordGymItem(OpaqueTokens.tokenEst63,R.string.est_63, R.string.musculo_2, ExerciseGifUrls.gifEst63Url,R.string.Desc_est_63,
                "D6_M2_Est_2_Notas_63","D6_M2_Est_2_Reps_63","D6_M2_Est_2_Series_63","D6_M2_Est_2_Peso_63");
        exercises.add(Est_63);

        WordGymItem Est_64 = new WordGymItem(OpaqueTokens.tokenEst64,R.string.est_64, R.string.musculo_2, ExerciseGifUrls.gifEst64Url,R.string.Desc_est_64,
                "D6_M2_Est_2_Notas_64","D6_M2_Est_2_Reps_64","D6_M2_Est_2_Series_64","D6_M2_Est_2_Peso_64");
        exercises.add(Est_64);

        WordGymItem Est_70 = new WordGymItem(OpaqueTokens.tokenEst70,R.string.est_70, R.string.musculo_2, ExerciseGifUrls.gifEst70Url,R.string.Desc_est_70,
                "D6_M2_Est_2_Notas_70","D6_M2_Est_2_Reps_70","D6_M2_Est_2_Series_70","D6_M2_Est_2_Peso_70");
        exercises.add(Est_70);

        WordGymItem Est_71 = new WordGymItem(OpaqueTokens.tokenEst71,R.string.est_71, R.string.musculo_2, ExerciseGifUrls.gifEst71Url,R.string.Desc_est_71,
                "D6_M2_Est_2_Notas_71","D6_M2_Est_2_Reps_71","D6_M2_Est_2_Series_71","D6_M2_Est_2_Peso_71");
        exercises.add(Est_71);

        WordGymItem Est_72 = new WordGymItem(OpaqueTokens.tokenEst72,R.string.est_72, R.string.musculo_2, ExerciseGifUrls.gifEst72Url,R.string.Desc_est_72,
                "D6_M2_Est_2_Notas_72","D6_M2_Est_2_Reps_72","D6_M2_Est_2_Series_72","D6_M2_Est_2_Peso_72");
        exercises.add(Est_72);

        WordGymItem Est_73 = new WordGymItem(OpaqueTokens.tokenEst73,R.string.est_73, R.string.musculo_2, ExerciseGifUrls.gifEst73Url,R.string.Desc_est_73,
                "D6_M2_Est_2_Notas_73","D6_M2_Est_2_Reps_73","D6_M2_Est_2_Series_73","D6_M2_Est_2_Peso_73");
        exercises.add(Est_73);

        WordGymItem Est_74 = new WordGymItem(OpaqueTokens.tokenEst74,R.string.est_74, R.string.musculo_2, ExerciseGifUrls.gifEst74Url,R.string.Desc_est_74,
                "D6_M2_Est_2_Notas_74","D6_M2_Est_2_Reps_74","D6_M2_Est_2_Series_74","D6_M2_Est_2_Peso_74");
        exercises.add(Est_74);

        WordGymItem Est_75 = new WordGymItem(OpaqueTokens.tokenEst75,R.string.est_75, R.string.musculo_2, ExerciseGifUrls.gifEst75Url,R.string.Desc_est_75,
                "D6_M2_Est_2_Notas_75","D6_M2_Est_2_Reps_75","D6_M2_Est_2_Series_75","D6_M2_Est_2_Peso_75");
        exercises.add(Est_75);

        WordGymItem Est_76 = new WordGymItem(OpaqueTokens.tokenEst76,R.string.est_76, R.string.musculo_2, ExerciseGifUrls.gifEst76Url,R.string.Desc_est_76,
                "D6_M2_Est_2_Notas_76","D6_M2_Est_2_Reps_76","D6_M2_Est_2_Series_76","D6_M2_Est_2_Peso_76");
        exercises.add(Est_76);

        WordGymItem Est_77 = new WordGymItem(OpaqueTokens.tokenEst77,R.string.est_77, R.string.musculo_2, ExerciseGifUrls.gifEst77Url,R.string.Desc_est_77,
                "D6_M2_Est_2_Notas_77","D6_M2_Est_2_Reps_77","D6_M2_Est_2_Series_77","D6_M2_Est_2_Peso_77");
        exercises.add(Est_77);

        WordGymItem Est_78 = new WordGymItem(OpaqueTokens.tokenEst78,R.string.est_78, R.string.musculo_2, ExerciseGifUrls.gifEst78Url,R.string.Desc_est_78,
                "D6_M2_Est_2_Notas_78","D6_M2_Est_2_Reps_78","D6_M2_Est_2_Series_78","D6_M2_Est_2_Peso_78");
        exercises.add(Est_78);

        // The z items use a different key pattern, "D6_M2_" plus a running number from 32 to 38 in
        // list order, unrelated to the number in the variable name.
        WordGymItem z18 = new WordGymItem(OpaqueTokens.tokenZ18,R.string.z18, R.string.musculo_2, ExerciseGifUrls.gifZ18Url,R.string.Desc_z18,
                "D6_M2_Notas_32","D6_M2_Reps_32","D6_M2_Series_32","D6_M2_Peso_32");
        exercises.add(z18);

        WordGymItem z34 = new WordGymItem(OpaqueTokens.tokenZ34,R.string.z34, R.string.musculo_2, ExerciseGifUrls.gifZ34Url,R.string.Desc_z34,
                "D6_M2_Notas_33","D6_M2_Reps_33","D6_M2_Series_33","D6_M2_Peso_33");
        exercises.add(z34);

        WordGymItem z56 = new WordGymItem(OpaqueTokens.tokenZ56,R.string.z56, R.string.musculo_2, ExerciseGifUrls.gifZ56Url,R.string.Desc_z56,
                "D6_M2_Notas_34","D6_M2_Reps_34","D6_M2_Series_34","D6_M2_Peso_34");
        exercises.add(z56);

        WordGymItem z59 = new WordGymItem(OpaqueTokens.tokenZ59,R.string.z59, R.string.musculo_2, ExerciseGifUrls.gifZ59Url,R.string.Desc_z59,
                "D6_M2_Notas_35","D6_M2_Reps_35","D6_M2_Series_35","D6_M2_Peso_35");
        exercises.add(z59);

        WordGymItem z86 = new WordGymItem(OpaqueTokens.tokenZ86,R.string.z86, R.string.musculo_2, ExerciseGifUrls.gifZ86Url,R.string.Desc_z86,
                "D6_M2_Notas_36","D6_M2_Reps_36","D6_M2_Series_36","D6_M2_Peso_36");
        exercises.add(z86);

        WordGymItem z100 = new WordGymItem(OpaqueTokens.tokenZ100,R.string.z100, R.string.musculo_2, ExerciseGifUrls.gifZ100Url,R.string.Desc_z100,
                "D6_M2_Notas_37","D6_M2_Reps_37","D6_M2_Series_37","D6_M2_Peso_37");
        exercises.add(z100);

        WordGymItem z101 = new WordGymItem(OpaqueTokens.tokenZ101,R.string.z101, R.string.musculo_2, ExerciseGifUrls.gifZ101Url,R.string.Desc_z101,
                "D6_M2_Notas_38","D6_M2_Reps_38","D6_M2_Series_38","D6_M2_Peso_38");
        exercises.add(z101);

    }
    /**
     * Reads a boolean from the "MyPrf2023_1" store, returning false when the key is absent.
     */
    public boolean isPurchaseFlag(String flag) {
        return getPreferences().getBoolean(flag, false);
    }
    /**
     * Has the same body as isPurchaseFlag and reads the same store; the two differ only in name at
     * the call sites.
     */
    public boolean isSubscriptionFlag(String flag) {
        return getPreferences().getBoolean(flag, false);
    }
}
