/*
 * Shows a single-column list of 39 fixed exercise entries, handles a tap on an entry, and runs
 * banner and interstitial ads for users who have no premium or subscription flag. onCreateView
 * loads an interstitial, hides or shows the banner container depending on four boolean flags read
 * from the "MyPrf2023_1" preferences, and posts the banner load until the container has been laid
 * out. It then builds the list and adapter and registers itself as the click listener. A tap
 * copies the chosen entry's fields into the "spWords" preferences, starts WordActivity and then
 * tries to show the interstitial.
 */
package app.exercise16;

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

import adapter.WordListAdapter2;
import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseImages;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

//Mis_Ejercicios
public class RoutineExerciseFragment extends Fragment implements WordListAdapter2.ItemClickListener {

    /**
     * Created in onCreateView over the exercises list, with this fragment as its click listener.
     */
    WordListAdapter2 adapter;
    /**
     * Backing list whose indices are the positions passed to onItemClick, so the order of adds in
     * populateExercises decides which entry a tap selects.
     */
    private List<WordGymItem> exercises;
    private RecyclerView recyclerView;
    /**
     * Stays null until the posted loadBannerAd runs, which is why every lifecycle callback checks
     * it before use.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set only by the load callback in onCreateView; null until a load succeeds and again after a
     * failed load, so showInterstitialAd does nothing in those cases.
     */
    private InterstitialAd interstitialAd;
    private SharedPreferences wordPrefs;
    /**
     * Replaced with a fresh editor on every tap in onItemClick.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Computes an anchored adaptive banner size from the container width in density-independent
     * pixels. If the container has not been measured yet, or is GONE, its width is 0 and the full
     * screen width is used instead. For example, 1080 px at density 2.75 gives 392.7, which the
     * cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }
    /**
     * Opens the preferences file that holds the premium and subscription flags read by both
     * flag-check methods.
     */
    private SharedPreferences getPrefs() {
        SharedPreferences prefs = requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Each call builds a new AdView and clears the container first, so the container only ever
     * holds the most recent banner. The size is read after the view is added, and getAdSize reads
     * the container width at that point.
     */
    private void loadBannerAd() {
        adView = new AdView(requireContext());
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The interstitial is shown only when none of the three premium flags and not the subscription
     * flag is true. A flag that was never stored reads as false, so a new install sees ads.
     */
    private void showInterstitialAd() {
        if (!isPremiumFlagSet(SubsActivity.PREF_PREMIUM1) && !isPremiumFlagSet(SubsActivity.PREF_PREMIUM2)
                && !isPremiumFlagSet(SubsActivity.PREF_PREMIUM3) && !isSubscriptionFlagSet(SubsActivity.PREF_SUBSCRIPTION_FLAG)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Adds 39 entries, all tagged with the same R.string.musculo_2 value. Each entry gets an
     * image, a title and description resource, a GIF URL and four key strings. The first 32 keys
     * carry the same number as their image. The last seven use the sequential suffixes 32 to 38 in
     * a different key pattern. Positions follow this add order.
     */
    private void populateExercises() {
        exercises.add(new WordGymItem(ExerciseImages.imageEst03, R.string.est_03,
                R.string.musculo_2, ExerciseGifUrls.gifEst03Url,
                R.string.Desc_est_03,"D2_M2_Est_2_Notas_03",
                "D2_M2_Est_2_Reps_03","D2_M2_Est_2_Series_03","D2_M2_Est_2_Peso_03"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst04, R.string.est_04,
                R.string.musculo_2, ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04,"D2_M2_Est_2_Notas_04",
                "D2_M2_Est_2_Reps_04","D2_M2_Est_2_Series_04","D2_M2_Est_2_Peso_04"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst05, R.string.est_05,
                R.string.musculo_2, ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05,"D2_M2_Est_2_Notas_05",
                "D2_M2_Est_2_Reps_05","D2_M2_Est_2_Series_05","D2_M2_Est_2_Peso_05"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst07, R.string.est_07,
                R.string.musculo_2, ExerciseGifUrls.gifEst07Url,
                R.string.Desc_est_07,"D2_M2_Est_2_Notas_07",
                "D2_M2_Est_2_Reps_07","D2_M2_Est_2_Series_07","D2_M2_Est_2_Peso_07"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst14, R.string.est_14,
                R.string.musculo_2, ExerciseGifUrls.gifEst14Url,
                R.string.Desc_est_14,"D2_M2_Est_2_Notas_14",
                "D2_M2_Est_2_Reps_14","D2_M2_Est_2_Series_14","D2_M2_Est_2_Peso_14"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst28, R.string.est_28,
                R.string.musculo_2, ExerciseGifUrls.gifEst28Url,
                R.string.Desc_est_28,"D2_M2_Est_2_Notas_28",
                "D2_M2_Est_2_Reps_28","D2_M2_Est_2_Series_28","D2_M2_Est_2_Peso_28"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst29, R.string.est_29,
                R.string.musculo_2, ExerciseGifUrls.gifEst29Url,
                R.string.Desc_est_29,"D2_M2_Est_2_Notas_29",
                "D2_M2_Est_2_Reps_29","D2_M2_Est_2_Series_29","D2_M2_Est_2_Peso_29"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst30, R.string.est_30,
                R.string.musculo_2, ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30,"D2_M2_Est_2_Notas_30",
                "D2_M2_Est_2_Reps_30","D2_M2_Est_2_Series_30","D2_M2_Est_2_Peso_30"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst33, R.string.est_33,
                R.string.musculo_2, ExerciseGifUrls.gifEst33Url,
                R.string.Desc_est_33,"D2_M2_Est_2_Notas_33",
                "D2_M2_Est_2_Reps_33","D2_M2_Est_2_Series_33","D2_M2_Est_2_Peso_33"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst34, R.string.est_34,
                R.string.musculo_2, ExerciseGifUrls.gifEst34Url,
                R.string.Desc_est_34,"D2_M2_Est_2_Notas_34",
                "D2_M2_Est_2_Reps_34","D2_M2_Est_2_Series_34","D2_M2_Est_2_Peso_34"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst35, R.string.est_35,
                R.string.musculo_2, ExerciseGifUrls.gifEst35Url,
                R.string.Desc_est_35,"D2_M2_Est_2_Notas_35",
                "D2_M2_Est_2_Reps_35","D2_M2_Est_2_Series_35","D2_M2_Est_2_Peso_35"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst36, R.string.est_36,
                R.string.musculo_2, ExerciseGifUrls.gifEst36Url,
                R.string.Desc_est_36,"D2_M2_Est_2_Notas_36",
                "D2_M2_Est_2_Reps_36","D2_M2_Est_2_Series_36","D2_M2_Est_2_Peso_36"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst37, R.string.est_37,
                R.string.musculo_2, ExerciseGifUrls.gifEst37Url,
                R.string.Desc_est_37,"D2_M2_Est_2_Notas_37",
                "D2_M2_Est_2_Reps_37","D2_M2_Est_2_Series_37","D2_M2_Est_2_Peso_37"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst38, R.string.est_38,
                R.string.musculo_2, ExerciseGifUrls.gifEst38Url,
                R.string.Desc_est_38,"D2_M2_Est_2_Notas_38",
                "D2_M2_Est_2_Reps_38","D2_M2_Est_2_Series_38","D2_M2_Est_2_Peso_38"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst40, R.string.est_40,
                R.string.musculo_2, ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40,"D2_M2_Est_2_Notas_40",
                "D2_M2_Est_2_Reps_40","D2_M2_Est_2_Series_40","D2_M2_Est_2_Peso_40"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst45, R.string.est_45,
                R.string.musculo_2, ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45,"D2_M2_Est_2_Notas_45",
                "D2_M2_Est_2_Reps_45","D2_M2_Est_2_Series_45","D2_M2_Est_2_Peso_45"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst46, R.string.est_46,
                R.string.musculo_2, ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46,"D2_M2_Est_2_Notas_46",
                "D2_M2_Est_2_Reps_46","D2_M2_Est_2_Series_46","D2_M2_Est_2_Peso_46"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst48, R.string.est_48,
                R.string.musculo_2, ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48,"D2_M2_Est_2_Notas_48",
                "D2_M2_Est_2_Reps_48","D2_M2_Est_2_Series_48","D2_M2_Est_2_Peso_48"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst52, R.string.est_52,
                R.string.musculo_2, ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52,"D2_M2_Est_2_Notas_52",
                "D2_M2_Est_2_Reps_52","D2_M2_Est_2_Series_52","D2_M2_Est_2_Peso_52"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst55, R.string.est_55,
                R.string.musculo_2, ExerciseGifUrls.gifEst55Url,
                R.string.Desc_est_55,"D2_M2_Est_2_Notas_55",
                "D2_M2_Est_2_Reps_55","D2_M2_Est_2_Series_55","D2_M2_Est_2_Peso_55"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst58, R.string.est_58,
                R.string.musculo_2, ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58,"D2_M2_Est_2_Notas_58",
                "D2_M2_Est_2_Reps_58","D2_M2_Est_2_Series_58","D2_M2_Est_2_Peso_58"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst63, R.string.est_63,
                R.string.musculo_2, ExerciseGifUrls.gifEst63Url,
                R.string.Desc_est_63,"D2_M2_Est_2_Notas_63",
                "D2_M2_Est_2_Reps_63","D2_M2_Est_2_Series_63","D2_M2_Est_2_Peso_63"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst64, R.string.est_64,
                R.string.musculo_2, ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64,"D2_M2_Est_2_Notas_64",
                "D2_M2_Est_2_Reps_64","D2_M2_Est_2_Series_64","D2_M2_Est_2_Peso_64"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst70, R.string.est_70,
                R.string.musculo_2, ExerciseGifUrls.gifEst70Url,
                R.string.Desc_est_70,"D2_M2_Est_2_Notas_70",
                "D2_M2_Est_2_Reps_70","D2_M2_Est_2_Series_70","D2_M2_Est_2_Peso_70"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst71, R.string.est_71,
                R.string.musculo_2, ExerciseGifUrls.gifEst71Url,
                R.string.Desc_est_71,"D2_M2_Est_2_Notas_71",
                "D2_M2_Est_2_Reps_71","D2_M2_Est_2_Series_71","D2_M2_Est_2_Peso_71"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst72, R.string.est_72,
                R.string.musculo_2, ExerciseGifUrls.gifEst72Url,
                R.string.Desc_est_72,"D2_M2_Est_2_Notas_72",
                "D2_M2_Est_2_Reps_72","D2_M2_Est_2_Series_72","D2_M2_Est_2_Peso_72"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst73, R.string.est_73,
                R.string.musculo_2, ExerciseGifUrls.gifEst73Url,
                R.string.Desc_est_73,"D2_M2_Est_2_Notas_73",
                "D2_M2_Est_2_Reps_73","D2_M2_Est_2_Series_73","D2_M2_Est_2_Peso_73"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst74, R.string.est_74,
                R.string.musculo_2, ExerciseGifUrls.gifEst74Url,
                R.string.Desc_est_74,"D2_M2_Est_2_Notas_74",
                "D2_M2_Est_2_Reps_74","D2_M2_Est_2_Series_74","D2_M2_Est_2_Peso_74"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst75, R.string.est_75,
                R.string.musculo_2, ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75,"D2_M2_Est_2_Notas_75",
                "D2_M2_Est_2_Reps_75","D2_M2_Est_2_Series_75","D2_M2_Est_2_Peso_75"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst76, R.string.est_76,
                R.string.musculo_2, ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76,"D2_M2_Est_2_Notas_76",
                "D2_M2_Est_2_Reps_76","D2_M2_Est_2_Series_76","D2_M2_Est_2_Peso_76"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst77, R.string.est_77,
                R.string.musculo_2, ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77,"D2_M2_Est_2_Notas_77",
                "D2_M2_Est_2_Reps_77","D2_M2_Est_2_Series_77","D2_M2_Est_2_Peso_77"));
        exercises.add(new WordGymItem(ExerciseImages.imageEst78, R.string.est_78,
                R.string.musculo_2, ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78,"D2_M2_Est_2_Notas_78",
                "D2_M2_Est_2_Reps_78","D2_M2_Est_2_Series_78","D2_M2_Est_2_Peso_78"));
        // From here the key strings drop the Est_2 segment and their numbers run 32 to 38 in list
        // order, not the number in the image or title name.
        exercises.add(new WordGymItem(ExerciseImages.imageZ18, R.string.z18,
                R.string.musculo_2, ExerciseGifUrls.gifZ18Url,
                R.string.Desc_z18,"D2_M2_Notas_32",
                "D2_M2_Reps_32","D2_M2_Series_32","D2_M2_Peso_32"));
        exercises.add(new WordGymItem(ExerciseImages.imageZ34, R.string.z34,
                R.string.musculo_2, ExerciseGifUrls.gifZ34Url,
                R.string.Desc_z34,"D2_M2_Notas_33",
                "D2_M2_Reps_33","D2_M2_Series_33","D2_M2_Peso_33"));
        exercises.add(new WordGymItem(ExerciseImages.imageZ56, R.string.z56,
                R.string.musculo_2, ExerciseGifUrls.gifZ56Url,
                R.string.Desc_z56,"D2_M2_Notas_34",
                "D2_M2_Reps_34","D2_M2_Series_34","D2_M2_Peso_34"));
        exercises.add(new WordGymItem(ExerciseImages.imageZ59, R.string.z59,
                R.string.musculo_2, ExerciseGifUrls.gifZ59Url,
                R.string.Desc_z59,"D2_M2_Notas_35",
                "D2_M2_Reps_35","D2_M2_Series_35","D2_M2_Peso_35"));
        exercises.add(new WordGymItem(ExerciseImages.imageZ86, R.string.z86,
                R.string.musculo_2, ExerciseGifUrls.gifZ86Url,
                R.string.Desc_z86,"D2_M2_Notas_36",
                "D2_M2_Reps_36","D2_M2_Series_36","D2_M2_Peso_36"));
        exercises.add(new WordGymItem(ExerciseImages.imageZ100, R.string.z100,
                R.string.musculo_2, ExerciseGifUrls.gifZ100Url,
                R.string.Desc_z100,"D2_M2_Notas_37",
                "D2_M2_Reps_37","D2_M2_Series_37","D2_M2_Peso_37"));
        exercises.add(new WordGymItem(ExerciseImages.imageZ101, R.string.z101,
                R.string.musculo_2, ExerciseGifUrls.gifZ101Url,
                R.string.Desc_z101,"D2_M2_Notas_38",
                "D2_M2_Reps_38","D2_M2_Series_38","D2_M2_Peso_38"));
    }


    /**
     * Ad setup comes first, then the list. The list is filled only after the adapter and layout
     * manager are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);
        // The completion listener is empty, so nothing here waits for initialization before the
        // loads below are issued.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest2 = new AdRequest.Builder().build();

        // The interstitial is requested whether or not a premium flag is set; only showing it is
        // gated by the flags.
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest2,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field makes showInterstitialAd skip silently instead of
                        // using an ad that failed to load.
                        interstitialAd = null;

                    }
                });

        final String TAG = "MyActivity";
        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        // Applies to ad requests made after this call, such as the banner load posted below.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = view.findViewById(R.id.ad_view_container);
        // Any one of the four flags being true hides the banner container. The banner is still
        // loaded by the posted runnable either way.
        if (isPremiumFlagSet(SubsActivity.PREF_PREMIUM1) || isPremiumFlagSet(SubsActivity.PREF_PREMIUM2)
                || isPremiumFlagSet(SubsActivity.PREF_PREMIUM3) || isSubscriptionFlagSet(SubsActivity.PREF_SUBSCRIPTION_FLAG)) {
            adContainer.setVisibility(View.GONE);
        }else{
            adContainer.setVisibility(View.VISIBLE);
        }


        // Posting defers loadBannerAd until after the view hierarchy has been laid out, so
        // getAdSize can usually read a real container width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        // This store is separate from the flag preferences. onItemClick writes the selected
        // entry's fields here.
        wordPrefs =getActivity(). getSharedPreferences("spWords",Context.MODE_PRIVATE);
        exercises = new ArrayList<>();
        recyclerView = view.findViewById(R.id.reciclador);
        // The adapter is handed the same list object that populateExercises fills a few lines
        // later.
        adapter = new WordListAdapter2(getContext(), exercises);

        // Tells the RecyclerView that adapter changes do not alter its own size, which allows
        // layout passes to be skipped.
        recyclerView.setHasFixedSize(true);

        adapter.setItemClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1 ));
        recyclerView.setAdapter(adapter);
        populateExercises();
        return view;
    }


    /**
     * Pauses the banner before the superclass call, matching the resume order below in reverse.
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

    /**
     * Releases the banner's resources when the fragment is destroyed. It is skipped if the posted
     * load never created the AdView.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Copies nine fields of the tapped entry into "spWords" under fixed keys, then starts
     * WordActivity and tries the interstitial. The ad is attempted after startActivity, so it
     * appears over the screen being opened.
     */
    @Override
    public void onItemClick(View v, int position) {
        // A position outside the list throws IndexOutOfBoundsException, so positions must come
        // from an adapter built over this same list.
        WordGymItem myWord = exercises.get(position);
        int imagen = myWord.getId();
        int hashtag = myWord.getPartOfSpeech();
        String urlGif = myWord.getGif();
        int def = myWord.getText();
        String nota = myWord.getNote();
        String sonido = myWord.getVideo();
        String reps = myWord.getDescription();
        String series = myWord.getPronunciation();
        String peso = myWord.getExample();
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word",imagen);
        prefsEditor.putInt("pos",hashtag);
        prefsEditor.putString("gif",urlGif);
        prefsEditor.putInt("texto",def);
        prefsEditor.putString("notas",nota);
        prefsEditor.putString("video",sonido);
        prefsEditor.putString("reps",reps);
        prefsEditor.putString("series",series);
        prefsEditor.putString("peso",peso);

        // commit writes synchronously, so all nine values are stored before the activity is
        // started on the next line. Using apply would return before the write finishes.
        prefsEditor.commit();
        startActivity(new Intent(getContext(), WordActivity.class));
        showInterstitialAd();
    }

    /**
     * Reads a boolean from "MyPrf2023_1", returning false when the key is absent. Its code is the
     * same as isPremiumFlagSet; the two differ only in which keys callers pass.
     */
    public boolean isSubscriptionFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Same lookup as isSubscriptionFlagSet. Callers pass the three premium keys from SubsActivity
     * here.
     */
    public boolean isPremiumFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
}
