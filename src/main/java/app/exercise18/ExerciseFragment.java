/*
 * Shows a hardcoded single-column list of exercise entries and passes the tapped entry to
 * WordActivity through shared preferences, with banner and interstitial ads skipped for
 * subscribers. onCreateView inflates the layout, starts the Mobile Ads SDK, begins an interstitial
 * load and sets the banner container's visibility from four boolean flags in the "MyPrf2023_1"
 * file. It then posts the banner load until after layout, wires the RecyclerView and fills the
 * words list through loadWordList. A tap copies the entry's nine fields into the "spWords" file,
 * commits them, launches WordActivity and may then show the loaded interstitial. The lifecycle
 * overrides forward pause, resume and destroy to the AdView that the posted runnable creates,
 * checking for null because it may not exist yet.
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

import adapter.FavouriteWordsAdapter3;

import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is also the adapter's click listener. onCreateView registers this instance with the
 * adapter, so onItemClick receives row taps along with the row's adapter position.
 */
public class ExerciseFragment extends Fragment implements FavouriteWordsAdapter3.OnItemClickListener {

    /**
     * Backing list for the rows. loadWordList appends entries in display order, and onItemClick
     * reads them back by the clicked position, so an entry's index here must match the row the
     * adapter shows for it.
     */
    private List<WordGymItem> words;
    private RecyclerView recycler;
    /**
     * Package-private, unlike the other fields. It is built in onCreateView from this fragment's
     * context and words list, with the fragment registered as its click listener.
     */
    FavouriteWordsAdapter3 adapter;

    /**
     * Handle on the "spWords" preference file, opened in onCreateView. Only onItemClick writes to
     * it. This is a separate file from "MyPrf2023_1", which getPrefs reads for the subscription
     * flags.
     */
    private SharedPreferences prefs;
    /**
     * Every click replaces it with a fresh editor. Nothing carries over between clicks, because
     * each click writes all nine keys and then commits.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Parent for the banner. Its visibility follows the subscription check, and its measured width
     * sets the adaptive banner size.
     */
    private FrameLayout adContainer;
    /**
     * Stays null until the runnable posted in onCreateView runs loadBannerAd. That is why each
     * lifecycle override checks it before forwarding a call.
     */
    private AdView adView;
    /**
     * Set asynchronously by the load callback in onCreateView. It stays null until a load succeeds
     * and is reset to null on failure, so showInterstitialIfNeeded treats null as nothing to show.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing container still lets the root's layout params resolve against
        // it.
        View view = inflater.inflate(R.layout.fragment_ejercicio_mirutina, container, false);

        // Starts the Mobile Ads SDK. The listener is empty, so nothing here waits for
        // initialization to finish before the interstitial load below is issued.
        MobileAds.initialize(
                getContext(),
                new OnInitializationCompleteListener() {
                    @Override public void onInitializationComplete(InitializationStatus initializationStatus) {}
                }
        );

        // This request object is used only for the interstitial load; loadBannerAd builds its own
        // request for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous. The call returns at once, and one of the two callbacks later
        // sets interstitialAd, so a tap that arrives before the load completes shows no
        // interstitial. The ad unit ID comes from the string resources.
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field on failure means showInterstitialIfNeeded finds null
                        // and skips showing.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                }
        );

        // Writes the SDK version string to the debug log under the tag "MyActivity".
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Uses requireContext, which throws IllegalStateException when the fragment is not
        // attached, whereas getContext would return null.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Registers the listed ID as a test device. The configuration applies to requests issued
        // after this call, such as the banner request made later by the posted runnable, and not
        // to the interstitial load already started above.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // The view with this ID must be a FrameLayout, or the cast throws ClassCastException here.
        adContainer = (FrameLayout) view.findViewById(R.id.ad_view_container);
        // Ads are hidden when any of the three subscription flags or the premium flag reads true
        // from "MyPrf2023_1". A missing key reads as false, so ads show when none has ever been
        // stored. showInterstitialIfNeeded repeats the same four-way condition, and the two must
        // change together.
        if (isSubscriptionActive(SubsActivity.firstSubscriptionKey) || isSubscriptionActive(SubsActivity.secondSubscriptionKey) || isSubscriptionActive(SubsActivity.thirdSubscriptionKey) || isPremiumActive(SubsActivity.premiumKey)) {
            // GONE, unlike INVISIBLE, makes the container take no space in the layout.
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until the container is attached, normally after the first
        // layout pass, so computeAdSize can read a real width; a direct call here would still see
        // 0. The runnable is posted on both branches above, so a banner is also requested into a
        // GONE container. There the width of 0 sends computeAdSize to its screen-width fallback.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Opens the "spWords" file that onItemClick writes the selected entry into. getActivity is
        // used here, not requireActivity.
        prefs = getActivity().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // The list starts empty. loadWordList fills it at the end of this method, after the
        // adapter and layout manager are set up.
        words = new ArrayList<>();
        recycler = (RecyclerView) view.findViewById(R.id.reciclador);
        adapter = new FavouriteWordsAdapter3(getContext(), words);

        // Tells RecyclerView that changes to the adapter's contents never change its own size, so
        // it can skip re-measuring itself on item updates.
        recycler.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the rows out as one vertical column.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recycler.setAdapter(adapter);

        // Fills words synchronously on the main thread before the view is returned, so every entry
        // is in the list before the view can be laid out.
        loadWordList();

        return view;
    }

    // -----------------------------------------------------------------------------------------
    // Banner logic
    // -----------------------------------------------------------------------------------------

    private void loadBannerAd() {
        // The banner's AdView is built in code, not inflated. It is the instance the lifecycle
        // overrides later pause, resume and destroy.
        adView = new AdView(requireContext());
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing the container first leaves it with the new AdView as its only child.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size must be set before loadAd is called. It is computed from the container's width,
        // not from the AdView just added.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts an asynchronous load. No listener is attached, so this code never learns whether
        // the load failed.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to density-independent pixels, the unit the
     * adaptive banner API takes, then asks for the anchored adaptive size for the current
     * orientation. For example, a 1080 px wide container at density 2.75 gives 1080 / 2.75 =
     * 392.7, which the int cast truncates to 392.
     */
    private AdSize computeAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // The width is 0 when the container has not been laid out yet or is GONE. The full screen
        // width is used instead; for example, 1440 px at density 3.5 gives 411.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates toward zero instead of rounding, so the requested width is never
        // larger than the measured space.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }

    @Override
    public void onDestroy() {
        // adView is still null if the fragment is destroyed before the posted runnable ran.
        // Otherwise destroy releases the banner before the fragment's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause is forwarded before super.onPause, and resume after super.onResume. This brackets
        // the fragment's own transitions, so the banner is active only while the fragment is
        // resumed.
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

    // -----------------------------------------------------------------------------------------
    // Interstitial simple logic
    // -----------------------------------------------------------------------------------------

    private void showInterstitialIfNeeded() {
        // The same flag check as in onCreateView, negated: an interstitial is shown only when no
        // subscription or premium flag is set. The preferences are read on every call, so a flag
        // stored while the fragment is alive affects the next tap.
        if (!(isSubscriptionActive(SubsActivity.firstSubscriptionKey) || isSubscriptionActive(SubsActivity.secondSubscriptionKey) || isSubscriptionActive(SubsActivity.thirdSubscriptionKey) || isPremiumActive(SubsActivity.premiumKey))) {
            // Null means the load has not finished or has failed; the tap then goes ahead with no
            // interstitial.
            if (interstitialAd != null) {
                // Called only from onItemClick, right after startActivity, so the show request is
                // made while WordActivity is being launched. It passes getActivity, not
                // requireActivity.
                interstitialAd.show(getActivity());
            }
        }
    }

    // -----------------------------------------------------------------------------------------
    // RecyclerView item clicks
    // -----------------------------------------------------------------------------------------

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter and indexes words directly. An out-of-range position
        // throws IndexOutOfBoundsException from get.
        WordGymItem wordItem = words.get(position);
        // Three of these getters return ints and six return strings. They are stored with putInt
        // and putString to match, so any reader of these keys must use the same getter type;
        // SharedPreferences throws ClassCastException on a type mismatch.
        int word = wordItem.getWord();
        int pronounId = wordItem.getPos();
        String pronounGif = wordItem.getGif();
        int pronounText = wordItem.getTexto();
        String note = wordItem.getNotas();
        String pronounVideo = wordItem.getVideo();
        String repsString = wordItem.getReps();
        String seriesString = wordItem.getSeries();
        String pesoString = wordItem.getPeso();

        // Each field goes under a fixed key in "spWords". Every click overwrites all nine keys, so
        // only the latest selection is kept.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("word", word);
        prefsEditor.putInt("pos", pronounId);
        prefsEditor.putString("gif", pronounGif);
        prefsEditor.putInt("texto", pronounText);
        prefsEditor.putString("notas", note);
        prefsEditor.putString("video", pronounVideo);
        prefsEditor.putString("reps", repsString);
        prefsEditor.putString("series", seriesString);
        prefsEditor.putString("peso", pesoString);
        // commit writes synchronously and returns only after the write finishes, so the values are
        // stored before the next line starts the activity; apply would return before the disk
        // write. The boolean result is ignored.
        prefsEditor.commit();

        // The intent carries no extras, so the selection reaches WordActivity only through the
        // "spWords" keys written above.
        Intent intent = new Intent(getContext(), WordActivity.class);
        startActivity(intent);

        // Runs after the launch is requested, so the interstitial decision never holds up
        // navigation.
        showInterstitialIfNeeded();
    }

    // -----------------------------------------------------------------------------------------
    // Prefs / subscription helpers
    // -----------------------------------------------------------------------------------------

    private SharedPreferences getPrefs() {
        // Looked up on every call, not cached. requireActivity throws IllegalStateException when
        // the fragment is detached. Both flag helpers read this file.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored boolean for the given key, or false when the key is absent. It behaves
     * the same as isPremiumActive; the two differ only in which key callers pass.
     */
    public boolean isSubscriptionActive(String subscriptionId) {
        return getPrefs().getBoolean(subscriptionId, false);
    }

    public boolean isPremiumActive(String premiumId) {
        return getPrefs().getBoolean(premiumId, false);
    }

    // -----------------------------------------------------------------------------------------
    // Word list
    // -----------------------------------------------------------------------------------------

    private void loadWordList() {
        // One variable is reused across all blocks. Each block builds one entry and appends it, so
        // the block order fixes each entry's list index and therefore its row position. Every
        // entry passes R.string.musculo_12 as its third argument.
        WordGymItem wordItem;

        // Item 1
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst01, R.string.est_01, R.string.musculo_12,
                ExerciseGifUrls.gifEst01Url, R.string.Desc_est_01,
                "D3_M3_Est_3_Notas_01", "D3_M3_Est_3_Reps_01",
                "D3_M3_Est_3_Series_01", "D3_M3_Est_3_Peso_01"
        );
        // This first append becomes position 0, the row a tap on the top of the list resolves to.
        // In these numbered entries, the OpaqueTokens constant, the est_ and Desc_est_ resources,
        // the GIF URL constant and the four key strings all carry the same number, and the keys
        // share the prefix "D3_M3_Est_3_".
        words.add(wordItem);

        // Item 2
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst02, R.string.est_02, R.string.musculo_12,
                ExerciseGifUrls.gifEst02Url, R.string.Desc_est_02,
                "D3_M3_Est_3_Notas_02", "D3_M3_Est_3_Reps_02",
                "D3_M3_Est_3_Series_02", "D3_M3_Est_3_Peso_02"
        );
        words.add(wordItem);

        // Item 8
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst08, R.string.est_08, R.string.musculo_12,
                ExerciseGifUrls.gifEst08Url, R.string.Desc_est_08,
                "D3_M3_Est_3_Notas_08", "D3_M3_Est_3_Reps_08",
                "D3_M3_Est_3_Series_08", "D3_M3_Est_3_Peso_08"
        );
        words.add(wordItem);

        // Item 9
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst09, R.string.est_09, R.string.musculo_12,
                ExerciseGifUrls.gifEst09Url, R.string.Desc_est_09,
                "D3_M3_Est_3_Notas_09", "D3_M3_Est_3_Reps_09",
                "D3_M3_Est_3_Series_09", "D3_M3_Est_3_Peso_09"
        );
        words.add(wordItem);

        // Item 12
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst12, R.string.est_12, R.string.musculo_12,
                ExerciseGifUrls.gifEst12Url, R.string.Desc_est_12,
                "D3_M3_Est_3_Notas_12", "D3_M3_Est_3_Reps_12",
                "D3_M3_Est_3_Series_12", "D3_M3_Est_3_Peso_12"
        );
        words.add(wordItem);

        // Item 13
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst13, R.string.est_13, R.string.musculo_12,
                ExerciseGifUrls.gifEst13Url, R.string.Desc_est_13,
                "D3_M3_Est_3_Notas_13", "D3_M3_Est_3_Reps_13",
                "D3_M3_Est_3_Series_13", "D3_M3_Est_3_Peso_13"
        );
        words.add(wordItem);

        // Item 15
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst15, R.string.est_15, R.string.musculo_12,
                ExerciseGifUrls.gifEst15Url, R.string.Desc_est_15,
                "D3_M3_Est_3_Notas_15", "D3_M3_Est_3_Reps_15",
                "D3_M3_Est_3_Series_15", "D3_M3_Est_3_Peso_15"
        );
        words.add(wordItem);

        // Item 16
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst16, R.string.est_16, R.string.musculo_12,
                ExerciseGifUrls.gifEst16Url, R.string.Desc_est_16,
                "D3_M3_Est_3_Notas_16", "D3_M3_Est_3_Reps_16",
                "D3_M3_Est_3_Series_16", "D3_M3_Est_3_Peso_16"
        );
        words.add(wordItem);

        // Item 17
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst17, R.string.est_17, R.string.musculo_12,
                ExerciseGifUrls.gifEst17Url, R.string.Desc_est_17,
                "D3_M3_Est_3_Notas_17", "D3_M3_Est_3_Reps_17",
                "D3_M3_Est_3_Series_17", "D3_M3_Est_3_Peso_17"
        );
        words.add(wordItem);

        // Item 18
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst18, R.string.est_18, R.string.musculo_12,
                ExerciseGifUrls.gifEst18Url, R.string.Desc_est_18,
                "D3_M3_Est_3_Notas_18", "D3_M3_Est_3_Reps_18",
                "D3_M3_Est_3_Series_18", "D3_M3_Est_3_Peso_18"
        );
        words.add(wordItem);

        // Item 19
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_12,
                ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19,
                "D3_M3_Est_3_Notas_19", "D3_M3_Est_3_Reps_19",
                "D3_M3_Est_3_Series_19", "D3_M3_Est_3_Peso_19"
        );
        words.add(wordItem);

        // Item 20
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_12,
                ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20,
                "D3_M3_Est_3_Notas_20", "D3_M3_Est_3_Reps_20",
                "D3_M3_Est_3_Series_20", "D3_M3_Est_3_Peso_20"
        );
        words.add(wordItem);

        // Item 21
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst21, R.string.est_21, R.string.musculo_12,
                ExerciseGifUrls.gifEst21Url, R.string.Desc_est_21,
                "D3_M3_Est_3_Notas_21", "D3_M3_Est_3_Reps_21",
                "D3_M3_Est_3_Series_21", "D3_M3_Est_3_Peso_21"
        );
        words.add(wordItem);

        // Item 22
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst22, R.string.est_22, R.string.musculo_12,
                ExerciseGifUrls.gifEst22Url, R.string.Desc_est_22,
                "D3_M3_Est_3_Notas_22", "D3_M3_Est_3_Reps_22",
                "D3_M3_Est_3_Series_22", "D3_M3_Est_3_Peso_22"
        );
        words.add(wordItem);

        // Item 23
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst23, R.string.est_23, R.string.musculo_12,
                ExerciseGifUrls.gifEst23Url, R.string.Desc_est_23,
                "D3_M3_Est_3_Notas_23", "D3_M3_Est_3_Reps_23",
                "D3_M3_Est_3_Series_23", "D3_M3_Est_3_Peso_23"
        );
        words.add(wordItem);

        // Item 24
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst24, R.string.est_24, R.string.musculo_12,
                ExerciseGifUrls.gifEst24Url, R.string.Desc_est_24,
                "D3_M3_Est_3_Notas_24", "D3_M3_Est_3_Reps_24",
                "D3_M3_Est_3_Series_24", "D3_M3_Est_3_Peso_24"
        );
        words.add(wordItem);

        // Item 25
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst25, R.string.est_25, R.string.musculo_12,
                ExerciseGifUrls.gifEst25Url, R.string.Desc_est_25,
                "D3_M3_Est_3_Notas_25", "D3_M3_Est_3_Reps_25",
                "D3_M3_Est_3_Series_25", "D3_M3_Est_3_Peso_25"
        );
        words.add(wordItem);

        // Item 41..53
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst41, R.string.est_41, R.string.musculo_12,
                ExerciseGifUrls.gifEst41Url, R.string.Desc_est_41,
                "D3_M3_Est_3_Notas_41", "D3_M3_Est_3_Reps_41",
                "D3_M3_Est_3_Series_41", "D3_M3_Est_3_Peso_41"
        );
        words.add(wordItem);

        // This block has no item comment but follows the same pattern: number 42 runs through
        // every argument.
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst42, R.string.est_42, R.string.musculo_12,
                ExerciseGifUrls.gifEst42Url, R.string.Desc_est_42,
                "D3_M3_Est_3_Notas_42", "D3_M3_Est_3_Reps_42",
                "D3_M3_Est_3_Series_42", "D3_M3_Est_3_Peso_42"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst43, R.string.est_43, R.string.musculo_12,
                ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43,
                "D3_M3_Est_3_Notas_43", "D3_M3_Est_3_Reps_43",
                "D3_M3_Est_3_Series_43", "D3_M3_Est_3_Peso_43"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst44, R.string.est_44, R.string.musculo_12,
                ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44,
                "D3_M3_Est_3_Notas_44", "D3_M3_Est_3_Reps_44",
                "D3_M3_Est_3_Series_44", "D3_M3_Est_3_Peso_44"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst47, R.string.est_47, R.string.musculo_12,
                ExerciseGifUrls.gifEst47Url, R.string.Desc_est_47,
                "D3_M3_Est_3_Notas_47", "D3_M3_Est_3_Reps_47",
                "D3_M3_Est_3_Series_47", "D3_M3_Est_3_Peso_47"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst48, R.string.est_48, R.string.musculo_12,
                ExerciseGifUrls.gifEst48Url, R.string.Desc_est_48,
                "D3_M3_Est_3_Notas_48", "D3_M3_Est_3_Reps_48",
                "D3_M3_Est_3_Series_48", "D3_M3_Est_3_Peso_48"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst49, R.string.est_49, R.string.musculo_12,
                ExerciseGifUrls.gifEst49Url, R.string.Desc_est_49,
                "D3_M3_Est_3_Notas_49", "D3_M3_Est_3_Reps_49",
                "D3_M3_Est_3_Series_49", "D3_M3_Est_3_Peso_49"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst52, R.string.est_52, R.string.musculo_12,
                ExerciseGifUrls.gifEst52Url, R.string.Desc_est_52,
                "D3_M3_Est_3_Notas_52", "D3_M3_Est_3_Reps_52",
                "D3_M3_Est_3_Series_52", "D3_M3_Est_3_Peso_52"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst53, R.string.est_53, R.string.musculo_12,
                ExerciseGifUrls.gifEst53Url, R.string.Desc_est_53,
                "D3_M3_Est_3_Notas_53", "D3_M3_Est_3_Reps_53",
                "D3_M3_Est_3_Series_53", "D3_M3_Est_3_Peso_53"
        );
        words.add(wordItem);

        // Item 54
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst54, R.string.est_54, R.string.musculo_12,
                ExerciseGifUrls.gifEst54Url, R.string.Desc_est_54,
                "D3_M3_Est_3_Notas_54", "D3_M3_Est_3_Reps_54",
                "D3_M3_Est_3_Series_54", "D3_M3_Est_3_Peso_54"
        );
        words.add(wordItem);

        // Item 58
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst58, R.string.est_58, R.string.musculo_12,
                ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58,
                "D3_M3_Est_3_Notas_58", "D3_M3_Est_3_Reps_58",
                "D3_M3_Est_3_Series_58", "D3_M3_Est_3_Peso_58"
        );
        // The block numbers skip values, so a row's position is not its exercise number. This 58
        // entry sits at whatever index its append order gives it, and a tap on it resolves by that
        // index.
        words.add(wordItem);

        // Item 59
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst59, R.string.est_59, R.string.musculo_12,
                ExerciseGifUrls.gifEst59Url, R.string.Desc_est_59,
                "D3_M3_Est_3_Notas_59", "D3_M3_Est_3_Reps_59",
                "D3_M3_Est_3_Series_59", "D3_M3_Est_3_Peso_59"
        );
        words.add(wordItem);

        // Item 60
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst60, R.string.est_60, R.string.musculo_12,
                ExerciseGifUrls.gifEst60Url, R.string.Desc_est_60,
                "D3_M3_Est_3_Notas_60", "D3_M3_Est_3_Reps_60",
                "D3_M3_Est_3_Series_60", "D3_M3_Est_3_Peso_60"
        );
        words.add(wordItem);

        // Item 61
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst61, R.string.est_61, R.string.musculo_12,
                ExerciseGifUrls.gifEst61Url, R.string.Desc_est_61,
                "D3_M3_Est_3_Notas_61", "D3_M3_Est_3_Reps_61",
                "D3_M3_Est_3_Series_61", "D3_M3_Est_3_Peso_61"
        );
        words.add(wordItem);

        // Item 62
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst62, R.string.est_62, R.string.musculo_12,
                ExerciseGifUrls.gifEst62Url, R.string.Desc_est_62,
                "D3_M3_Est_3_Notas_62", "D3_M3_Est_3_Reps_62",
                "D3_M3_Est_3_Series_62", "D3_M3_Est_3_Peso_62"
        );
        words.add(wordItem);

        // Item 64
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst64, R.string.est_64, R.string.musculo_12,
                ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64,
                "D3_M3_Est_3_Notas_64", "D3_M3_Est_3_Reps_64",
                "D3_M3_Est_3_Series_64", "D3_M3_Est_3_Peso_64"
        );
        words.add(wordItem);

        // Item 65
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst65, R.string.est_65, R.string.musculo_12,
                ExerciseGifUrls.gifEst65Url, R.string.Desc_est_65,
                "D3_M3_Est_3_Notas_65", "D3_M3_Est_3_Reps_65",
                "D3_M3_Est_3_Series_65", "D3_M3_Est_3_Peso_65"
        );
        words.add(wordItem);

        // Item 66
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst66, R.string.est_66, R.string.musculo_12,
                ExerciseGifUrls.gifEst66Url, R.string.Desc_est_66,
                "D3_M3_Est_3_Notas_66", "D3_M3_Est_3_Reps_66",
                "D3_M3_Est_3_Series_66", "D3_M3_Est_3_Peso_66"
        );
        words.add(wordItem);

        // Item 69
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst69, R.string.est_69, R.string.musculo_12,
                ExerciseGifUrls.gifEst69Url, R.string.Desc_est_69,
                "D3_M3_Est_3_Notas_69", "D3_M3_Est_3_Reps_69",
                "D3_M3_Est_3_Series_69", "D3_M3_Est_3_Peso_69"
        );
        // Any block can be moved or removed on its own, since each carries its keys as literal
        // strings. Moving a block changes the positions of the blocks after it, not their stored
        // keys.
        words.add(wordItem);

        // Item 75
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst75, R.string.est_75, R.string.musculo_12,
                ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75,
                "D3_M3_Est_3_Notas_75", "D3_M3_Est_3_Reps_75",
                "D3_M3_Est_3_Series_75", "D3_M3_Est_3_Peso_75"
        );
        words.add(wordItem);

        // Item 76
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst76, R.string.est_76, R.string.musculo_12,
                ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76,
                "D3_M3_Est_3_Notas_76", "D3_M3_Est_3_Reps_76",
                "D3_M3_Est_3_Series_76", "D3_M3_Est_3_Peso_76"
        );
        words.add(wordItem);

        // Item 77
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst77, R.string.est_77, R.string.musculo_12,
                ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77,
                "D3_M3_Est_3_Notas_77", "D3_M3_Est_3_Reps_77",
                "D3_M3_Est_3_Series_77", "D3_M3_Est_3_Peso_77"
        );
        words.add(wordItem);

        // Item 78
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst78, R.string.est_78, R.string.musculo_12,
                ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78,
                "D3_M3_Est_3_Notas_78", "D3_M3_Est_3_Reps_78",
                "D3_M3_Est_3_Series_78", "D3_M3_Est_3_Peso_78"
        );
        words.add(wordItem);

        // Item 79
        wordItem = new WordGymItem(
                OpaqueTokens.tokenEst79, R.string.est_79, R.string.musculo_12,
                ExerciseGifUrls.gifEst79Url, R.string.Desc_est_79,
                "D3_M3_Est_3_Notas_79", "D3_M3_Est_3_Reps_79",
                "D3_M3_Est_3_Series_79", "D3_M3_Est_3_Peso_79"
        );
        words.add(wordItem);

        // Item z04
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ04, R.string.z04, R.string.musculo_12,
                ExerciseGifUrls.gifZ04Url, R.string.Desc_z04,
                "D3_M3_Notas_30", "D3_M3_Reps_30",
                "D3_M3_Series_30", "D3_M3_Peso_30"
        );
        // The z entries use a different key scheme, with the prefix "D3_M3_" and no "Est_3_".
        // Their four keys are numbered 30 to 70 in append order, not by the z number in the other
        // arguments. So z04 uses suffix 30, z05 uses 31 and z20 uses 41.
        words.add(wordItem);

        // Item z05
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ05, R.string.z05, R.string.musculo_12,
                ExerciseGifUrls.gifZ05Url, R.string.Desc_z05,
                "D3_M3_Notas_31", "D3_M3_Reps_31",
                "D3_M3_Series_31", "D3_M3_Peso_31"
        );
        words.add(wordItem);

        // Item z06
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ06, R.string.z06, R.string.musculo_12,
                ExerciseGifUrls.gifZ06Url, R.string.Desc_z06,
                "D3_M3_Notas_32", "D3_M3_Reps_32",
                "D3_M3_Series_32", "D3_M3_Peso_32"
        );
        words.add(wordItem);

        // Item z08
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ08, R.string.z08, R.string.musculo_12,
                ExerciseGifUrls.gifZ08Url, R.string.Desc_z08,
                "D3_M3_Notas_33", "D3_M3_Reps_33",
                "D3_M3_Series_33", "D3_M3_Peso_33"
        );
        words.add(wordItem);

        // Item z09
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ09, R.string.z09, R.string.musculo_12,
                ExerciseGifUrls.gifZ09Url, R.string.Desc_z09,
                "D3_M3_Notas_34", "D3_M3_Reps_34",
                "D3_M3_Series_34", "D3_M3_Peso_34"
        );
        words.add(wordItem);

        // Item z10
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ10, R.string.z10, R.string.musculo_12,
                ExerciseGifUrls.gifZ10Url, R.string.Desc_z10,
                "D3_M3_Notas_35", "D3_M3_Reps_35",
                "D3_M3_Series_35", "D3_M3_Peso_35"
        );
        words.add(wordItem);

        // Item z12
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ12, R.string.z12, R.string.musculo_12,
                ExerciseGifUrls.gifZ12Url, R.string.Desc_z12,
                "D3_M3_Notas_36", "D3_M3_Reps_36",
                "D3_M3_Series_36", "D3_M3_Peso_36"
        );
        words.add(wordItem);

        // Item z13
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ13, R.string.z13, R.string.musculo_12,
                ExerciseGifUrls.gifZ13Url, R.string.Desc_z13,
                "D3_M3_Notas_37", "D3_M3_Reps_37",
                "D3_M3_Series_37", "D3_M3_Peso_37"
        );
        words.add(wordItem);

        // Item z14
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ14, R.string.z14, R.string.musculo_12,
                ExerciseGifUrls.gifZ14Url, R.string.Desc_z14,
                "D3_M3_Notas_38", "D3_M3_Reps_38",
                "D3_M3_Series_38", "D3_M3_Peso_38"
        );
        words.add(wordItem);

        // Item z15
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ15, R.string.z15, R.string.musculo_12,
                ExerciseGifUrls.gifZ15Url, R.string.Desc_z15,
                "D3_M3_Notas_39", "D3_M3_Reps_39",
                "D3_M3_Series_39", "D3_M3_Peso_39"
        );
        words.add(wordItem);

        // Item z16
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ16, R.string.z16, R.string.musculo_12,
                ExerciseGifUrls.gifZ16Url, R.string.Desc_z16,
                "D3_M3_Notas_40", "D3_M3_Reps_40",
                "D3_M3_Series_40", "D3_M3_Peso_40"
        );
        words.add(wordItem);

        // Item z20
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ20, R.string.z20, R.string.musculo_12,
                ExerciseGifUrls.gifZ20Url, R.string.Desc_z20,
                "D3_M3_Notas_41", "D3_M3_Reps_41",
                "D3_M3_Series_41", "D3_M3_Peso_41"
        );
        words.add(wordItem);

        // From here the blocks carry no item comment but continue the z scheme. z33 takes key
        // suffix 42, the next one after z20's 41.
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ33, R.string.z33, R.string.musculo_12,
                ExerciseGifUrls.gifZ33Url, R.string.Desc_z33,
                "D3_M3_Notas_42", "D3_M3_Reps_42",
                "D3_M3_Series_42", "D3_M3_Peso_42"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ39, R.string.z39, R.string.musculo_12,
                ExerciseGifUrls.gifZ39Url, R.string.Desc_z39,
                "D3_M3_Notas_43", "D3_M3_Reps_43",
                "D3_M3_Series_43", "D3_M3_Peso_43"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ45, R.string.z45, R.string.musculo_12,
                ExerciseGifUrls.gifZ45Url, R.string.Desc_z45,
                "D3_M3_Notas_44", "D3_M3_Reps_44",
                "D3_M3_Series_44", "D3_M3_Peso_44"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ46, R.string.z46, R.string.musculo_12,
                ExerciseGifUrls.gifZ46Url, R.string.Desc_z46,
                "D3_M3_Notas_45", "D3_M3_Reps_45",
                "D3_M3_Series_45", "D3_M3_Peso_45"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ47, R.string.z47, R.string.musculo_12,
                ExerciseGifUrls.gifZ47Url, R.string.Desc_z47,
                "D3_M3_Notas_46", "D3_M3_Reps_46",
                "D3_M3_Series_46", "D3_M3_Peso_46"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ48, R.string.z48, R.string.musculo_12,
                ExerciseGifUrls.gifZ48Url, R.string.Desc_z48,
                "D3_M3_Notas_47", "D3_M3_Reps_47",
                "D3_M3_Series_47", "D3_M3_Peso_47"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ49, R.string.z49, R.string.musculo_12,
                ExerciseGifUrls.gifZ49Url, R.string.Desc_z49,
                "D3_M3_Notas_48", "D3_M3_Reps_48",
                "D3_M3_Series_48", "D3_M3_Peso_48"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ50, R.string.z50, R.string.musculo_12,
                ExerciseGifUrls.gifZ50Url, R.string.Desc_z50,
                "D3_M3_Notas_49", "D3_M3_Reps_49",
                "D3_M3_Series_49", "D3_M3_Peso_49"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ51, R.string.z51, R.string.musculo_12,
                ExerciseGifUrls.gifZ51Url, R.string.Desc_z51,
                "D3_M3_Notas_50", "D3_M3_Reps_50",
                "D3_M3_Series_50", "D3_M3_Peso_50"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ53, R.string.z53, R.string.musculo_12,
                ExerciseGifUrls.gifZ53Url, R.string.Desc_z53,
                "D3_M3_Notas_51", "D3_M3_Reps_51",
                "D3_M3_Series_51", "D3_M3_Peso_51"
        );
        words.add(wordItem);

        // z62 takes suffix 52. The gap from z53 to z62 in the resource names does not show up in
        // the key numbers, which keep counting up by one.
        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ62, R.string.z62, R.string.musculo_12,
                ExerciseGifUrls.gifZ62Url, R.string.Desc_z62,
                "D3_M3_Notas_52", "D3_M3_Reps_52",
                "D3_M3_Series_52", "D3_M3_Peso_52"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ65, R.string.z65, R.string.musculo_12,
                ExerciseGifUrls.gifZ65Url, R.string.Desc_z65,
                "D3_M3_Notas_53", "D3_M3_Reps_53",
                "D3_M3_Series_53", "D3_M3_Peso_53"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ66, R.string.z66, R.string.musculo_12,
                ExerciseGifUrls.gifZ66Url, R.string.Desc_z66,
                "D3_M3_Notas_54", "D3_M3_Reps_54",
                "D3_M3_Series_54", "D3_M3_Peso_54"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ67, R.string.z67, R.string.musculo_12,
                ExerciseGifUrls.gifZ67Url, R.string.Desc_z67,
                "D3_M3_Notas_55", "D3_M3_Reps_55",
                "D3_M3_Series_55", "D3_M3_Peso_55"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ68, R.string.z68, R.string.musculo_12,
                ExerciseGifUrls.gifZ68Url, R.string.Desc_z68,
                "D3_M3_Notas_56", "D3_M3_Reps_56",
                "D3_M3_Series_56", "D3_M3_Peso_56"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ69, R.string.z69, R.string.musculo_12,
                ExerciseGifUrls.gifZ69Url, R.string.Desc_z69,
                "D3_M3_Notas_57", "D3_M3_Reps_57",
                "D3_M3_Series_57", "D3_M3_Peso_57"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ70, R.string.z70, R.string.musculo_12,
                ExerciseGifUrls.gifZ70Url, R.string.Desc_z70,
                "D3_M3_Notas_58", "D3_M3_Reps_58",
                "D3_M3_Series_58", "D3_M3_Peso_58"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ71, R.string.z71, R.string.musculo_12,
                ExerciseGifUrls.gifZ71Url, R.string.Desc_z71,
                "D3_M3_Notas_59", "D3_M3_Reps_59",
                "D3_M3_Series_59", "D3_M3_Peso_59"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ72, R.string.z72, R.string.musculo_12,
                ExerciseGifUrls.gifZ72Url, R.string.Desc_z72,
                "D3_M3_Notas_60", "D3_M3_Reps_60",
                "D3_M3_Series_60", "D3_M3_Peso_60"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ74, R.string.z74, R.string.musculo_12,
                ExerciseGifUrls.gifZ74Url, R.string.Desc_z74,
                "D3_M3_Notas_61", "D3_M3_Reps_61",
                "D3_M3_Series_61", "D3_M3_Peso_61"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ76, R.string.z76, R.string.musculo_12,
                ExerciseGifUrls.gifZ76Url, R.string.Desc_z76,
                "D3_M3_Notas_62", "D3_M3_Reps_62",
                "D3_M3_Series_62", "D3_M3_Peso_62"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ77, R.string.z77, R.string.musculo_12,
                ExerciseGifUrls.gifZ77Url, R.string.Desc_z77,
                "D3_M3_Notas_63", "D3_M3_Reps_63",
                "D3_M3_Series_63", "D3_M3_Peso_63"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ78, R.string.z78, R.string.musculo_12,
                ExerciseGifUrls.gifZ78Url, R.string.Desc_z78,
                "D3_M3_Notas_64", "D3_M3_Reps_64",
                "D3_M3_Series_64", "D3_M3_Peso_64"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ79, R.string.z79, R.string.musculo_12,
                ExerciseGifUrls.gifZ79Url, R.string.Desc_z79,
                "D3_M3_Notas_65", "D3_M3_Reps_65",
                "D3_M3_Series_65", "D3_M3_Peso_65"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ82, R.string.z82, R.string.musculo_12,
                ExerciseGifUrls.gifZ82Url, R.string.Desc_z82,
                "D3_M3_Notas_66", "D3_M3_Reps_66",
                "D3_M3_Series_66", "D3_M3_Peso_66"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ84, R.string.z84, R.string.musculo_12,
                ExerciseGifUrls.gifZ84Url, R.string.Desc_z84,
                "D3_M3_Notas_67", "D3_M3_Reps_67",
                "D3_M3_Series_67", "D3_M3_Peso_67"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ85, R.string.z85, R.string.musculo_12,
                ExerciseGifUrls.gifZ85Url, R.string.Desc_z85,
                "D3_M3_Notas_68", "D3_M3_Reps_68",
                "D3_M3_Series_68", "D3_M3_Peso_68"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ87, R.string.z87, R.string.musculo_12,
                ExerciseGifUrls.gifZ87Url, R.string.Desc_z87,
                "D3_M3_Notas_69", "D3_M3_Reps_69",
                "D3_M3_Series_69", "D3_M3_Peso_69"
        );
        words.add(wordItem);

        wordItem = new WordGymItem(
                OpaqueTokens.tokenZ90, R.string.z90, R.string.musculo_12,
                ExerciseGifUrls.gifZ90Url, R.string.Desc_z90,
                "D3_M3_Notas_70", "D3_M3_Reps_70",
                "D3_M3_Series_70", "D3_M3_Peso_70"
        );
        // The last append: the z90 entry, with key suffix 70, is the final element of words and
        // the bottom row of the list.
        words.add(wordItem);
    }
}
