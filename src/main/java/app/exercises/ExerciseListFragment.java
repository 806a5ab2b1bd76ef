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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.RoutineAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseIds;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Shows a fixed list of exercises in one column. Tapping one stores its fields in the "spWords"
 * preferences and opens WordActivity. Ads are shown only while none of the three product flags and
 * the subscription flag is true in "MyPrf2023_1".
 */
public class ExerciseListFragment extends Fragment implements RoutineAdapter.OnItemClickListener {

    RoutineAdapter adapter;
    private RecyclerView recyclerView;
    private List<WordGymItem> exercises;
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor prefsEditor;
    private AdView adView;
    private FrameLayout adContainer;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Each call looks the file up again. Both the product and subscription checks read from this
     * same file.
     */
    private SharedPreferences getPrefs() {
        return this.requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent, so ads stay on until a true value has been stored
     * under the key.
     */
    public boolean isSubscriptionKeySet(String key) {
        return this.getPrefs().getBoolean(key, false);
    }

    // Releases the banner before handing over to the superclass.
    @Override
    public void onDestroy() {
        // adView is assigned only in loadBannerAd, which runs later from a posted Runnable. If
        // this runs before that Runnable has, adView is still null.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // Same null case as above. Here the banner call comes before the superclass call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Here the superclass call comes first and the banner call follows, the reverse of the
        // order used above.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    // Builds the exercise list view and sets up the ads.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment.
        View rootView = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Nothing waits for the callback, so the loads below start whether or not initialization
        // has finished.
        MobileAds.initialize(this.getContext(), initializationStatus -> {});

        // The interstitial is requested each time the view is built, whatever the purchase state.
        // Whether it is shown is decided only in showInterstitialAd.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this.getContext(), this.getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Kept only after a successful load. Until then the field stays null and
                        // nothing is shown on tap.
                        interstitialAd = ad;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Cleared on failure so that showInterstitialAd skips the show call.
                        interstitialAd = null;
                    }
                });

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // A second initialization call with a different context, again with an empty callback.
        MobileAds.initialize(this.requireContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        // Builds the global configuration from a single fixed id string and applies it with the
        // call below.
        com.google.android.gms.ads.RequestConfiguration configuration =
                new com.google.android.gms.ads.RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = rootView.findViewById(R.id.ad_view_container);

        // Any one of the four flags being true hides the whole container. Only visibility changes
        // here; loadBannerAd is still posted below in both branches.
        if(this.isProductKeySet(SubsActivity.PRODUCT_KEY_1) || this.isProductKeySet(SubsActivity.PRODUCT_KEY_2) ||
                this.isProductKeySet(SubsActivity.PRODUCT_KEY_3) || this.isSubscriptionKeySet(SubsActivity.SUBSCRIPTION_KEY))
        {
            adContainer.setVisibility(View.GONE);
        }else
        {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Load the banner once adContainer has been laid out, so that its
        // actual width is known.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });

        // This file receives the selected exercise in onItemClick.
        wordPrefs = this.getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exercises = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.reciclador);
        // The adapter holds this same list instance. populateExercises fills it after setAdapter
        // with no change notification, and the rows still appear because this happens before the
        // first layout pass.
        adapter = new RoutineAdapter(this.getContext(), exercises);
        // The size of the RecyclerView does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 1));
        recyclerView.setAdapter(adapter);
        populateExercises();

        return rootView;
    }

    /** Load a banner ad. */
    private void loadBannerAd() {
        // Create an ad view.
        adView = new AdView(this.requireContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears any earlier banner, so a repeated call leaves only one AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The AdView needs its unit id and size set before the load call below.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        // Set an AdSize for the AdView.
        adView.setAdSize(adSize);

        // Create an ad request to load the ad into the AdView.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /** Computes the banner size from the width of the ad container. */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This is 0 if the container has not been laid out yet.
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            // Falls back to the full screen width in pixels.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels divided by density give dp, and the cast truncates. For example, 1080 px at
        // density 2.75 is 392.7, which becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Return the Advertisement using the defined width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    @Override
    public void onItemClick(View view, int position) {

        // The adapter position indexes this list directly, so the order of adds in
        // populateExercises decides which item a tap opens. getPos is a separate stored value, not
        // this position.
        WordGymItem currentExercise = exercises.get(position);

        int word_01 = currentExercise.getWord();
        int pos_01 = currentExercise.getPos();
        String gif_01 = currentExercise.getGif();
        int texto_01 = currentExercise.getTexto();
        String notas_01 = currentExercise.getNotas();
        String video_01 = currentExercise.getVideo();
        String reps_01 = currentExercise.getReps();
        String series_01 = currentExercise.getSeries();
        String peso_01 = currentExercise.getPeso();

        // A new editor is taken for each tap. All nine values go into one commit.
        prefsEditor = wordPrefs.edit();

        prefsEditor.putInt("word", word_01);
        prefsEditor.putInt("pos", pos_01);
        prefsEditor.putString("gif", gif_01);
        prefsEditor.putInt("texto", texto_01);
        prefsEditor.putString("notas", notas_01);
        prefsEditor.putString("video", video_01);
        prefsEditor.putString("reps", reps_01);
        prefsEditor.putString("series", series_01);
        prefsEditor.putString("peso", peso_01);
        // commit() writes synchronously, so the values are stored before WordActivity is started
        // below.
        prefsEditor.commit();

        Intent wordIntent = new Intent(this.getContext(), WordActivity.class);
        // Send the intent to launch a new activity
        this.startActivity(wordIntent);

        // Runs after the activity has been started, so the interstitial is requested on top of the
        // activity launch.
        showInterstitialAd();
    }

    private void showInterstitialAd() {
        // Uses the same four flags as the banner check in onCreateView. Any one of them being true
        // suppresses the interstitial.
        if(!this.isProductKeySet(SubsActivity.PRODUCT_KEY_1) && !this.isProductKeySet(SubsActivity.PRODUCT_KEY_2) &&
                !this.isProductKeySet(SubsActivity.PRODUCT_KEY_3) && !this.isSubscriptionKeySet(SubsActivity.SUBSCRIPTION_KEY)) {
            // Null when the load failed or has not completed yet.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Adds 39 items, all with the muscle string R.string.musculo_2. The order of the adds is both
     * the display order and the position order used by onItemClick.
     */
    private void populateExercises() {

        // The first 32 items use the "D5_M2_Est_2_..._NN" strings, where NN matches the number in
        // the item's id and string resources.
        WordGymItem exercises_001 = new WordGymItem(ExerciseIds.idEst03,R.string.est_03,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst03Url,
                R.string.Desc_est_03,"D5_M2_Est_2_Notas_03","D5_M2_Est_2_Reps_03",
                "D5_M2_Est_2_Series_03","D5_M2_Est_2_Peso_03");
        exercises.add(exercises_001);
        WordGymItem exercises_002 = new WordGymItem(ExerciseIds.idEst04,R.string.est_04,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04,"D5_M2_Est_2_Notas_04","D5_M2_Est_2_Reps_04",
                "D5_M2_Est_2_Series_04","D5_M2_Est_2_Peso_04");
        exercises.add(exercises_002);
        WordGymItem exercises_003 = new WordGymItem(ExerciseIds.idEst05,R.string.est_05,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05,"D5_M2_Est_2_Notas_05","D5_M2_Est_2_Reps_05",
                "D5_M2_Est_2_Series_05","D5_M2_Est_2_Peso_05");
        exercises.add(exercises_003);
        WordGymItem exercises_004 = new WordGymItem(ExerciseIds.idEst07,R.string.est_07,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst07Url,
                R.string.Desc_est_07,"D5_M2_Est_2_Notas_07","D5_M2_Est_2_Reps_07",
                "D5_M2_Est_2_Series_07","D5_M2_Est_2_Peso_07");
        exercises.add(exercises_004);
        WordGymItem exercises_005 = new WordGymItem(ExerciseIds.idEst14,R.string.est_14,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst14Url,
                R.string.Desc_est_14,"D5_M2_Est_2_Notas_14","D5_M2_Est_2_Reps_14",
                "D5_M2_Est_2_Series_14","D5_M2_Est_2_Peso_14");
        exercises.add(exercises_005);
        WordGymItem exercises_006 = new WordGymItem(ExerciseIds.idEst28,R.string.est_28,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst28Url,
                R.string.Desc_est_28,"D5_M2_Est_2_Notas_28","D5_M2_Est_2_Reps_28",
                "D5_M2_Est_2_Series_28","D5_M2_Est_2_Peso_28");
        exercises.add(exercises_006);
        WordGymItem exercises_007 = new WordGymItem(ExerciseIds.idEst29,R.string.est_29,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst29Url,
                R.string.Desc_est_29,"D5_M2_Est_2_Notas_29","D5_M2_Est_2_Reps_29",
                "D5_M2_Est_2_Series_29","D5_M2_Est_2_Peso_29");
        exercises.add(exercises_007);
        WordGymItem exercises_008 = new WordGymItem(ExerciseIds.idEst30,R.string.est_30,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30,"D5_M2_Est_2_Notas_30","D5_M2_Est_2_Reps_30",
                "D5_M2_Est_2_Series_30","D5_M2_Est_2_Peso_30");
        exercises.add(exercises_008);
        WordGymItem exercises_009 = new WordGymItem(ExerciseIds.idEst33,R.string.est_33,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst33Url,
                R.string.Desc_est_33,"D5_M2_Est_2_Notas_33","D5_M2_Est_2_Reps_33",
                "D5_M2_Est_2_Series_33","D5_M2_Est_2_Peso_33");
        exercises.add(exercises_009);
        WordGymItem exercises_010 = new WordGymItem(ExerciseIds.idEst34,R.string.est_34,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst34Url,
                R.string.Desc_est_34,"D5_M2_Est_2_Notas_34","D5_M2_Est_2_Reps_34",
                "D5_M2_Est_2_Series_34","D5_M2_Est_2_Peso_34");
        exercises.add(exercises_010);
        WordGymItem exercises_011 = new WordGymItem(ExerciseIds.idEst35,R.string.est_35,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst35Url,
                R.string.Desc_est_35,"D5_M2_Est_2_Notas_35","D5_M2_Est_2_Reps_35",
                "D5_M2_Est_2_Series_35","D5_M2_Est_2_Peso_35");
        exercises.add(exercises_011);

                WordGymItem exercises_012 = new WordGymItem(ExerciseIds.idEst36,R.string.est_36,
                        R.string.musculo_2,
                        ExerciseGifUrls.gifEst36Url,
                        R.string.Desc_est_36,"D5_M2_Est_2_Notas_36","D5_M2_Est_2_Reps_36",
                        "D5_M2_Est_2_Series_36","D5_M2_Est_2_Peso_36");
        exercises.add(exercises_012);
        WordGymItem exercises_013 = new WordGymItem(ExerciseIds.idEst37,R.string.est_37,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst37Url,
                R.string.Desc_est_37,"D5_M2_Est_2_Notas_37","D5_M2_Est_2_Reps_37",
                "D5_M2_Est_2_Series_37","D5_M2_Est_2_Peso_37");
        exercises.add(exercises_013);
        WordGymItem exercises_014 = new WordGymItem(ExerciseIds.idEst38,R.string.est_38,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst38Url,
                R.string.Desc_est_38,"D5_M2_Est_2_Notas_38","D5_M2_Est_2_Reps_38",
                "D5_M2_Est_2_Series_38","D5_M2_Est_2_Peso_38");
        exercises.add(exercises_014);
        WordGymItem exercises_015 = new WordGymItem(ExerciseIds.idEst40,R.string.est_40,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40,"D5_M2_Est_2_Notas_40","D5_M2_Est_2_Reps_40",
                "D5_M2_Est_2_Series_40","D5_M2_Est_2_Peso_40");
        exercises.add(exercises_015);
        WordGymItem exercises_016 = new WordGymItem(ExerciseIds.idEst45,R.string.est_45,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45,"D5_M2_Est_2_Notas_45","D5_M2_Est_2_Reps_45",
                "D5_M2_Est_2_Series_45","D5_M2_Est_2_Peso_45");
        exercises.add(exercises_016);
        WordGymItem exercises_017 = new WordGymItem(ExerciseIds.idEst46,R.string.est_46,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46,"D5_M2_Est_2_Notas_46","D5_M2_Est_2_Reps_46",
                "D5_M2_Est_2_Series_46","D5_M2_Est_2_Peso_46");
        exercises.add(exercises_017);
        WordGymItem exercises_018 = new WordGymItem(ExerciseIds.idEst48,R.string.est_48,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48,"D5_M2_Est_2_Notas_48","D5_M2_Est_2_Reps_48",
                "D5_M2_Est_2_Series_48","D5_M2_Est_2_Peso_48");
        exercises.add(exercises_018);
        WordGymItem exercises_019 = new WordGymItem(ExerciseIds.idEst52,R.string.est_52,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52,"D5_M2_Est_2_Notas_52","D5_M2_Est_2_Reps_52",
                "D5_M2_Est_2_Series_52","D5_M2_Est_2_Peso_52");
        exercises.add(exercises_019);
        WordGymItem exercises_020 = new WordGymItem(ExerciseIds.idEst55,R.string.est_55,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst55Url,
                R.string.Desc_est_55,"D5_M2_Est_2_Notas_55","D5_M2_Est_2_Reps_55",
                "D5_M2_Est_2_Series_55","D5_M2_Est_2_Peso_55");
        exercises.add(exercises_020);

        WordGymItem exercises_021 = new WordGymItem(ExerciseIds.idEst58,R.string.est_58,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,"D5_M2_Est_2_Notas_58","D5_M2_Est_2_Reps_58",
                "D5_M2_Est_2_Series_58","D5_M2_Est_2_Peso_58");
        exercises.add(exercises_021);
        WordGymItem exercises_022 = new WordGymItem(ExerciseIds.idEst63,R.string.est_63,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst63Url,
                R.string.Desc_est_63,"D5_M2_Est_2_Notas_63","D5_M2_Est_2_Reps_63",
                "D5_M2_Est_2_Series_63","D5_M2_Est_2_Peso_63");
        exercises.add(exercises_022);
        WordGymItem exercises_023 = new WordGymItem(ExerciseIds.idEst64,R.string.est_64,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,"D5_M2_Est_2_Notas_64","D5_M2_Est_2_Reps_64",
                "D5_M2_Est_2_Series_64","D5_M2_Est_2_Peso_64");
        exercises.add(exercises_023);
        WordGymItem exercises_024 = new WordGymItem(ExerciseIds.idEst70,R.string.est_70,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst70Url,
                R.string.Desc_est_70,"D5_M2_Est_2_Notas_70","D5_M2_Est_2_Reps_70",
                "D5_M2_Est_2_Series_70","D5_M2_Est_2_Peso_70");
        exercises.add(exercises_024);
        WordGymItem exercises_025 = new WordGymItem(ExerciseIds.idEst71,R.string.est_71,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst71Url,
                R.string.Desc_est_71,"D5_M2_Est_2_Notas_71","D5_M2_Est_2_Reps_71",
                "D5_M2_Est_2_Series_71","D5_M2_Est_2_Peso_71");
        exercises.add(exercises_025);
        WordGymItem exercises_026 = new WordGymItem(ExerciseIds.idEst72,R.string.est_72,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst72Url,
                R.string.Desc_est_72,"D5_M2_Est_2_Notas_72","D5_M2_Est_2_Reps_72",
                "D5_M2_Est_2_Series_72","D5_M2_Est_2_Peso_72");
        exercises.add(exercises_026);
        WordGymItem exercises_027 = new WordGymItem(ExerciseIds.idEst73,R.string.est_73,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst73Url,
                R.string.Desc_est_73,"D5_M2_Est_2_Notas_73","D5_M2_Est_2_Reps_73",
                "D5_M2_Est_2_Series_73","D5_M2_Est_2_Peso_73");
        exercises.add(exercises_027);
        WordGymItem exercises_028 = new WordGymItem(ExerciseIds.idEst74,R.string.est_74,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst74Url,
                R.string.Desc_est_74,"D5_M2_Est_2_Notas_74","D5_M2_Est_2_Reps_74",
                "D5_M2_Est_2_Series_74","D5_M2_Est_2_Peso_74");
        exercises.add(exercises_028);
        WordGymItem exercises_029 = new WordGymItem(ExerciseIds.idEst75,R.string.est_75,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75,"D5_M2_Est_2_Notas_75","D5_M2_Est_2_Reps_75",
                "D5_M2_Est_2_Series_75","D5_M2_Est_2_Peso_75");
        exercises.add(exercises_029);
        WordGymItem exercises_030 = new WordGymItem(ExerciseIds.idEst76,R.string.est_76,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76,"D5_M2_Est_2_Notas_76","D5_M2_Est_2_Reps_76",
                "D5_M2_Est_2_Series_76","D5_M2_Est_2_Peso_76");
        exercises.add(exercises_030);
        WordGymItem exercises_031 = new WordGymItem(ExerciseIds.idEst77,R.string.est_77,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77,"D5_M2_Est_2_Notas_77","D5_M2_Est_2_Reps_77",
                "D5_M2_Est_2_Series_77","D5_M2_Est_2_Peso_77");
        exercises.add(exercises_031);
        WordGymItem exercises_032 = new WordGymItem(ExerciseIds.idEst78,R.string.est_78,
                R.string.musculo_2,
                ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78,"D5_M2_Est_2_Notas_78","D5_M2_Est_2_Reps_78",
                "D5_M2_Est_2_Series_78","D5_M2_Est_2_Peso_78");
        exercises.add(exercises_032);

        // The last seven items switch to the "D5_M2_..._32" to "_38" strings. These are numbered
        // in sequence and not by the z resource number.
        WordGymItem exercises_033 = new WordGymItem(ExerciseIds.idZ18,R.string.z18,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ18Url,
                R.string.Desc_z18,"D5_M2_Notas_32","D5_M2_Reps_32",
                "D5_M2_Series_32","D5_M2_Peso_32");
        exercises.add(exercises_033);
        WordGymItem exercises_034 = new WordGymItem(ExerciseIds.idZ34,R.string.z34,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,"D5_M2_Notas_33","D5_M2_Reps_33",
                "D5_M2_Series_33","D5_M2_Peso_33");
        exercises.add(exercises_034);
        WordGymItem exercises_035 = new WordGymItem(ExerciseIds.idZ56,R.string.z56,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ56Url,
                R.string.Desc_z56,"D5_M2_Notas_34","D5_M2_Reps_34",
                "D5_M2_Series_34","D5_M2_Peso_34");
        exercises.add(exercises_035);
        WordGymItem exercises_036 = new WordGymItem(ExerciseIds.idZ59,R.string.z59,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ59Url,
                R.string.Desc_z59,"D5_M2_Notas_35","D5_M2_Reps_35",
                "D5_M2_Series_35","D5_M2_Peso_35");
        exercises.add(exercises_036);

        WordGymItem exercises_037 = new WordGymItem(ExerciseIds.idZ86,R.string.z86,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ86Url,
                R.string.Desc_z86,"D5_M2_Notas_36","D5_M2_Reps_36",
                "D5_M2_Series_36","D5_M2_Peso_36");
        exercises.add(exercises_037);
        WordGymItem exercises_038 = new WordGymItem(ExerciseIds.idZ100,R.string.z100,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ100Url,
                R.string.Desc_z100,"D5_M2_Notas_37","D5_M2_Reps_37",
                "D5_M2_Series_37","D5_M2_Peso_37");
        exercises.add(exercises_038);
        WordGymItem exercises_039 = new WordGymItem(ExerciseIds.idZ101,R.string.z101,
                R.string.musculo_2,
                ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,"D5_M2_Notas_38","D5_M2_Reps_38",
                "D5_M2_Series_38","D5_M2_Peso_38");
        exercises.add(exercises_039);

    }

    /**
     * Has the same body as isSubscriptionKeySet. Only the key passed in differs, and a missing key
     * also counts as false.
     */
    public boolean isProductKeySet(String key) {
        return this.getPrefs().getBoolean(key, false);
    }

}
