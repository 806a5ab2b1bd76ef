/*
 * Shows a single-column list of 28 fixed exercise entries and, when one is tapped, copies that
 * entry's fields into the "spWords" preferences file before starting WordActivity. Ads run
 * alongside the list. An adaptive banner is sized once the layout has been measured. An
 * interstitial is loaded when the view is created and shown after a tap. Whether the banner
 * container is visible, and whether the interstitial may show, both depend on four boolean flags
 * in the "MyPrf2023_1" preferences file. Each of onPause, onResume and onDestroy passes its event
 * on to the banner once the banner exists.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adapter.FavouriteWordsAdapter4;
import app.data.images.ExerciseGifUrls;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Implements the adapter's click listener, so each tap comes back to onItemClick with a position
 * that is used directly as an index into exercises.
 */
public class ExerciseFragment extends Fragment implements FavouriteWordsAdapter4.OnItemClickListener {

    /**
     * onItemClick reads from this list by adapter position, so the order in which loadExercises
     * adds entries is the order that positions map to.
     */
    private List<WordGymItem> exercises;

    /**
     * Preferences file "spWords", which receives the fields of the tapped exercise on every click.
     */
    private SharedPreferences wordPreferences;
    /**
     * Replaced with a fresh editor on each click, and committed inside that same click.
     */
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Stays null until the asynchronous load succeeds, and is set back to null if the load fails;
     * showInterstitialAd skips showing while it is null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created only inside the posted loadBannerAd, so the lifecycle callbacks must null-check it
     * in case the post has not run yet.
     */
    private AdView bannerAdView;
    private FrameLayout adContainer;
    private RecyclerView recyclerView;
    FavouriteWordsAdapter4 exerciseAdapter;

    /**
     * Works out the banner width in dp from the container's measured width and returns an anchored
     * adaptive size for the current orientation. For example, 1080 px at density 2.75 gives 392
     * dp, because 392.7 is truncated.
     */
    private AdSize createAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The density factor, so the division below converts pixels to dp.
        float density = outMetrics.density;
        // getWidth() is 0 if the container has not been laid out yet, so the full screen width in
        // pixels is used instead.
        float adWidth = adContainer.getWidth();
        if (adWidth == 0) {
            adWidth = outMetrics.widthPixels;
        }

        // The integer cast drops the fraction, so the requested width is never larger than the
        // available space.
        int adWidthDp = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidthDp);
    }

    /**
     * Opens the file that holds the subscription and purchase flags; hasFlag and isFlagSet both
     * reopen it on every call.
     */
    private SharedPreferences getPreferences() {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new banner, places it in adContainer and requests an ad. The container must already
     * have been measured, which is why onCreateView calls this through adContainer.post.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(requireContext());
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Clears the container first, so after this call it holds only the new banner.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        // The size is computed from adContainer's width, so this call depends on the layout pass
        // that the post in onCreateView waits for.
        AdSize adSize = createAdSize();
        bannerAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when all four flags are false and an ad has finished loading;
     * otherwise it does nothing.
     */
    private void showInterstitialAd() {
        if (!isFlagSet(SubsActivity.firstSubscriptionKey) && !isFlagSet(SubsActivity.secondSubscriptionKey) && !isFlagSet(SubsActivity.thirdSubscriptionKey) && !hasFlag(SubsActivity.purchaseKey)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Starts the Mobile Ads SDK; the completion callback ignores the status it receives.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });


        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous, and its result only reaches the interstitialAd field through
        // these callbacks. A tap before it finishes finds the field null, so no interstitial is
        // shown.
        InterstitialAd.load(this.getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        ExerciseFragment.this.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        ExerciseFragment.this.interstitialAd = null;
                    }
                });

        // Logs the SDK version under the tag "MyActivity".
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Registers the listed device id as a test device for ad requests made under this
        // configuration.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = view.findViewById(R.id.ad_view_container);

        // The container is hidden if any one of the four flags is true, and shown only when all
        // four are false.
        if (isFlagSet(SubsActivity.firstSubscriptionKey) || isFlagSet(SubsActivity.secondSubscriptionKey) || isFlagSet(SubsActivity.thirdSubscriptionKey) || hasFlag(SubsActivity.purchaseKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until after the container has been laid out, so createAdSize
        // reads a measured width instead of falling back to the screen width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Obtain the SharedPreferences instance
        wordPreferences = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Starts out empty; loadExercises fills it once the adapter has been created with it.
        exercises = new ArrayList<>();

        recyclerView = view.findViewById(R.id.reciclador);
        exerciseAdapter = new FavouriteWordsAdapter4(getContext(), exercises);
        // Marks the RecyclerView as fixed size, so changes to its content do not trigger a fresh
        // measure of the view itself.
        recyclerView.setHasFixedSize(true);
        exerciseAdapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(exerciseAdapter);

        // Adds the exercise entries after the adapter and listener have been attached.
        loadExercises();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources; the null check covers a fragment that is destroyed
        // before the posted banner load has run.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and in onResume it is resumed only after
        // super.onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * Appends 28 entries in display order. Each entry has a token, a name string resource, the
     * shared musculo_1 resource, a GIF URL, a description resource and four key strings ending in
     * Notas, Reps, Series and Peso. The first seven entries build their keys from the prefix
     * D4_M1_Est_1_ plus the exercise number.
     */
    private void loadExercises() {
        // Load exercises
        WordGymItem exercise1 = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04, R.string.musculo_1, ExerciseGifUrls.gifEst04Url, R.string.Desc_est_04, "D4_M1_Est_1_Notas_04", "D4_M1_Est_1_Reps_04", "D4_M1_Est_1_Series_04", "D4_M1_Est_1_Peso_04");
        exercises.add(exercise1);
        WordGymItem exercise2 = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05, R.string.musculo_1, ExerciseGifUrls.gifEst05Url, R.string.Desc_est_05, "D4_M1_Est_1_Notas_05", "D4_M1_Est_1_Reps_05", "D4_M1_Est_1_Series_05", "D4_M1_Est_1_Peso_05");
        exercises.add(exercise2);
        WordGymItem exercise3 = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30, R.string.musculo_1, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "D4_M1_Est_1_Notas_30", "D4_M1_Est_1_Reps_30", "D4_M1_Est_1_Series_30", "D4_M1_Est_1_Peso_30");
        exercises.add(exercise3);
        WordGymItem exercise4 = new WordGymItem(OpaqueTokens.tokenEst39, R.string.est_39, R.string.musculo_1, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "D4_M1_Est_1_Notas_39", "D4_M1_Est_1_Reps_39", "D4_M1_Est_1_Series_39", "D4_M1_Est_1_Peso_39");
        exercises.add(exercise4);
        WordGymItem exercise5 = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40, R.string.musculo_1, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "D4_M1_Est_1_Notas_40", "D4_M1_Est_1_Reps_40", "D4_M1_Est_1_Series_40", "D4_M1_Est_1_Peso_40");
        exercises.add(exercise5);
        WordGymItem exercise6 = new WordGymItem(OpaqueTokens.tokenEst50, R.string.est_50, R.string.musculo_1, ExerciseGifUrls.gifEst50Url, R.string.Desc_est_50, "D4_M1_Est_1_Notas_50", "D4_M1_Est_1_Reps_50", "D4_M1_Est_1_Series_50", "D4_M1_Est_1_Peso_50");
        exercises.add(exercise6);
        WordGymItem exercise7 = new WordGymItem(OpaqueTokens.tokenEst51, R.string.est_51, R.string.musculo_1, ExerciseGifUrls.gifEst51Url, R.string.Desc_est_51, "D4_M1_Est_1_Notas_51", "D4_M1_Est_1_Reps_51", "D4_M1_Est_1_Series_51", "D4_M1_Est_1_Peso_51");
        exercises.add(exercise7);
        // From this entry on, the key strings use the prefix D4_M1_ with a sequence number that
        // starts at 25, instead of the exercise number.
        WordGymItem exercise8 = new WordGymItem(OpaqueTokens.tokenZ11, R.string.z11, R.string.musculo_1, ExerciseGifUrls.gifZ11Url, R.string.Desc_z11, "D4_M1_Notas_25", "D4_M1_Reps_25", "D4_M1_Series_25", "D4_M1_Peso_25");
        exercises.add(exercise8);
        WordGymItem exercise9 = new WordGymItem(OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_1, ExerciseGifUrls.gifZ15Url, R.string.Desc_z15, "D4_M1_Notas_26", "D4_M1_Reps_26", "D4_M1_Series_26", "D4_M1_Peso_26");
        exercises.add(exercise9);
        WordGymItem exercise10 = new WordGymItem(OpaqueTokens.tokenZ17, R.string.z17, R.string.musculo_1, ExerciseGifUrls.gifZ17Url, R.string.Desc_z17, "D4_M1_Notas_27", "D4_M1_Reps_27", "D4_M1_Series_27", "D4_M1_Peso_27");
        exercises.add(exercise10);
        WordGymItem exercise11 = new WordGymItem(OpaqueTokens.tokenZ18, R.string.z18, R.string.musculo_1, ExerciseGifUrls.gifZ18Url, R.string.Desc_z18, "D4_M1_Notas_28", "D4_M1_Reps_28", "D4_M1_Series_28", "D4_M1_Peso_28");
        exercises.add(exercise11);
        WordGymItem exercise12 = new WordGymItem(OpaqueTokens.tokenZ21, R.string.z21, R.string.musculo_1, ExerciseGifUrls.gifZ21Url, R.string.Desc_z21, "D4_M1_Notas_29", "D4_M1_Reps_29", "D4_M1_Series_29", "D4_M1_Peso_29");
        exercises.add(exercise12);
        WordGymItem exercise13 = new WordGymItem(OpaqueTokens.tokenZ23, R.string.z23, R.string.musculo_1, ExerciseGifUrls.gifZ23Url, R.string.Desc_z23, "D4_M1_Notas_30", "D4_M1_Reps_30", "D4_M1_Series_30", "D4_M1_Peso_30");
        exercises.add(exercise13);
        WordGymItem exercise14 = new WordGymItem(OpaqueTokens.tokenZ34, R.string.z34, R.string.musculo_1, ExerciseGifUrls.gifZ34Url, R.string.Desc_z34, "D4_M1_Notas_31", "D4_M1_Reps_31", "D4_M1_Series_31", "D4_M1_Peso_31");
        exercises.add(exercise14);
        WordGymItem exercise15 = new WordGymItem(OpaqueTokens.tokenZ37, R.string.z37, R.string.musculo_1, ExerciseGifUrls.gifZ37Url, R.string.Desc_z37, "D4_M1_Notas_32", "D4_M1_Reps_32", "D4_M1_Series_32", "D4_M1_Peso_32");
        exercises.add(exercise15);
        WordGymItem exercise16 = new WordGymItem(OpaqueTokens.tokenZ40, R.string.z40, R.string.musculo_1, ExerciseGifUrls.gifZ40Url, R.string.Desc_z40, "D4_M1_Notas_33", "D4_M1_Reps_33", "D4_M1_Series_33", "D4_M1_Peso_33");
        exercises.add(exercise16);
        WordGymItem exercise17 = new WordGymItem(OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_1, ExerciseGifUrls.gifZ50Url, R.string.Desc_z50, "D4_M1_Notas_34", "D4_M1_Reps_34", "D4_M1_Series_34", "D4_M1_Peso_34");
        exercises.add(exercise17);
        WordGymItem exercise18 = new WordGymItem(OpaqueTokens.tokenZ55, R.string.z55, R.string.musculo_1, ExerciseGifUrls.gifZ55Url, R.string.Desc_z55, "D4_M1_Notas_35", "D4_M1_Reps_35", "D4_M1_Series_35", "D4_M1_Peso_35");
        exercises.add(exercise18);
        WordGymItem exercise19 = new WordGymItem(OpaqueTokens.tokenZ56, R.string.z56, R.string.musculo_1, ExerciseGifUrls.gifZ56Url, R.string.Desc_z56, "D4_M1_Notas_36", "D4_M1_Reps_36", "D4_M1_Series_36", "D4_M1_Peso_36");
        exercises.add(exercise19);
        WordGymItem exercise20 = new WordGymItem(OpaqueTokens.tokenZ59, R.string.z59, R.string.musculo_1, ExerciseGifUrls.gifZ59Url, R.string.Desc_z59, "D4_M1_Notas_37", "D4_M1_Reps_37", "D4_M1_Series_37", "D4_M1_Peso_37");
        exercises.add(exercise20);
        WordGymItem exercise21 = new WordGymItem(OpaqueTokens.tokenZ75, R.string.z75, R.string.musculo_1, ExerciseGifUrls.gifZ75Url, R.string.Desc_z75, "D4_M1_Notas_38", "D4_M1_Reps_38", "D4_M1_Series_38", "D4_M1_Peso_38");
        exercises.add(exercise21);
        WordGymItem exercise22 = new WordGymItem(OpaqueTokens.tokenZ80, R.string.z80, R.string.musculo_1, ExerciseGifUrls.gifZ80Url, R.string.Desc_z80, "D4_M1_Notas_39", "D4_M1_Reps_39", "D4_M1_Series_39", "D4_M1_Peso_39");
        exercises.add(exercise22);
        WordGymItem exercise23 = new WordGymItem(OpaqueTokens.tokenZ81, R.string.z81, R.string.musculo_1, ExerciseGifUrls.gifZ81Url, R.string.Desc_z81, "D4_M1_Notas_40", "D4_M1_Reps_40", "D4_M1_Series_40", "D4_M1_Peso_40");
        exercises.add(exercise23);
        WordGymItem exercise24 = new WordGymItem(OpaqueTokens.tokenZ87, R.string.z87, R.string.musculo_1, ExerciseGifUrls.gifZ87Url, R.string.Desc_z87, "D4_M1_Notas_41", "D4_M1_Reps_41", "D4_M1_Series_41", "D4_M1_Peso_41");
        exercises.add(exercise24);
        WordGymItem exercise25 = new WordGymItem(OpaqueTokens.tokenZ88, R.string.z88, R.string.musculo_1, ExerciseGifUrls.gifZ88Url, R.string.Desc_z88, "D4_M1_Notas_42", "D4_M1_Reps_42", "D4_M1_Series_42", "D4_M1_Peso_42");
        exercises.add(exercise25);
        WordGymItem exercise26 = new WordGymItem(OpaqueTokens.tokenZ89, R.string.z89, R.string.musculo_1, ExerciseGifUrls.gifZ89Url, R.string.Desc_z89, "D4_M1_Notas_43", "D4_M1_Reps_43", "D4_M1_Series_43", "D4_M1_Peso_43");
        exercises.add(exercise26);
        WordGymItem exercise27 = new WordGymItem(OpaqueTokens.tokenZ91, R.string.z91, R.string.musculo_1, ExerciseGifUrls.gifZ91Url, R.string.Desc_z91, "D4_M1_Notas_44", "D4_M1_Reps_44", "D4_M1_Series_44", "D4_M1_Peso_44");
        exercises.add(exercise27);
        WordGymItem exercise28 = new WordGymItem(OpaqueTokens.tokenZ105, R.string.z105, R.string.musculo_1, ExerciseGifUrls.gifZ105Url, R.string.Desc_z105, "D4_M1_Notas_45", "D4_M1_Reps_45", "D4_M1_Series_45", "D4_M1_Peso_46");
        exercises.add(exercise28);
    }

    /**
     * Looks up the tapped entry by its adapter position, writes nine of its values to "spWords",
     * then starts WordActivity and finally tries to show the interstitial.
     */
    @Override
    public void onItemClick(View view, int position) {
        WordGymItem selectedExercise = exercises.get(position);

        int rv = selectedExercise.getId();
        // The getter names do not match the stored keys: getPartOfSpeech goes to "pos",
        // getDescription to "reps", getPronunciation to "series" and getExample to "peso". Anyone
        // reading these keys has to follow this mapping.
        int pos = selectedExercise.getPartOfSpeech();
        String gif = selectedExercise.getGif();
        int texto = selectedExercise.getText();
        String notas = selectedExercise.getNote();
        String video = selectedExercise.getVideo();
        String reps = selectedExercise.getDescription();
        String series = selectedExercise.getPronunciation();
        String peso = selectedExercise.getExample();

        preferencesEditor = wordPreferences.edit();
        // The value from getId() is stored under the key "word", not "id".
        preferencesEditor.putInt("word", rv);
        preferencesEditor.putInt("pos", pos);
        preferencesEditor.putString("gif", gif);
        preferencesEditor.putInt("texto", texto);
        preferencesEditor.putString("notas", notas);
        preferencesEditor.putString("video", video);
        preferencesEditor.putString("reps", reps);
        preferencesEditor.putString("series", series);
        preferencesEditor.putString("peso", peso);
        // commit writes synchronously, so the values are already on disk before startActivity runs
        // on the next lines.
        preferencesEditor.commit();

        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);

        // Runs after startActivity, so any interstitial opens on top of the transition to
        // WordActivity.
        showInterstitialAd();
    }

    /**
     * Returns the stored boolean for flagKey from the flag file, or false if the key is missing.
     */
    public boolean hasFlag(String flagKey) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(flagKey, false);
    }

    /**
     * Does the same read with the same default as hasFlag, so the two methods return the same
     * value for a given key.
     */
    public boolean isFlagSet(String flagKey) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(flagKey, false);
    }
}
