/*
 * Shows the end-of-routine screen with the routine title and description from FlexEnt01, a pulsing
 * trophy, confetti, and buttons to exit, repeat the routine or share a link. While the view is
 * being built it starts loading an interstitial ad into a field. The exit button later shows that
 * ad only when no subscription or unlock flag is set in the app's private preferences. Confetti
 * plays once on its own and again on each tap of the confetti view, and both bursts use a shape
 * made from the logo drawable.
 */
package app.exercise.timer6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * konfettiView and confettiShape are set in onCreateView and read by launchConfetti, so
 * launchConfetti must not run before onCreateView has assigned them.
 */
public class FinishFragment extends Fragment {
    private KonfettiView konfettiView = null;
    private Shape.DrawableShape confettiShape = null;

    /**
     * The ad is shown only when all four SKU keys read false. Each read defaults to false, so a
     * user with no stored purchase sees the ad. If the ad has not loaded yet, or failed to load,
     * the field is null and nothing is shown.
     */
    private void exitAndShowAd() {
        if (!isPremiumFlag(SubsActivity.monthlySku)
                && !isPremiumFlag(SubsActivity.biyearlySku)
                && !isPremiumFlag(SubsActivity.yearlySku)
                && !isFeatureUnlocked(SubsActivity.proSku)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        ((TextView) root.findViewById(R.id.tTittle)).setText(FlexEnt01.routineTitleRes);
        ((TextView) root.findViewById(R.id.tDesc)).setText(FlexEnt01.routineDescRes);
        Animation pulse = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        root.findViewById(R.id.trofeo).startAnimation(pulse);

        // Leaves through the activity's back handling first, then may show the ad.
        root.findViewById(R.id.buttonSalir).setOnClickListener(v -> {
            requireActivity().onBackPressed();
            exitAndShowAd();
        });
        // Repeats the routine by replacing this fragment in content_main with a new
        // ExerciseOneScreen.
        root.findViewById(R.id.DoItAgain).setOnClickListener(v ->
                showFragment(new ExerciseOneScreen())
        );
        // Sends the app link string as plain text through a chooser, so the user picks the
        // receiving app each time.
        root.findViewById(R.id.buttonShare).setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String sAux = getContext().getResources().getString(R.string.url_App);
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);


            getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
        });

        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.logo);

        confettiShape = new Shape.DrawableShape(d, true);

        konfettiView = root.findViewById(R.id.konfettiView);

        // The tap burst emits up to 50 particles over 5 seconds at angle 270 with a 90 degree
        // spread. They start anywhere along the top edge (relative x from 0 to 1, y 0), and each
        // lives 2 seconds.
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);
        Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1.0f, 5.0f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), confettiShape)
                .position(0d, 0d, 1d, 0d)
                .build();

        // Every tap starts the same Party again.
        konfettiView.setOnClickListener(v->{
            konfettiView.start(party);
        });

        // Runs once per view creation, so each return to this screen plays the automatic burst
        // again.
        launchConfetti();

        //Ads

        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A default request with no extra targeting is used for the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Prepare the Interstitial Ad
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id),adRequest,
                new InterstitialAdLoadCallback() {
                    // Clearing the field on failure makes exitAndShowAd skip showing an ad.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        // and Set the InterstitialAd to null
                        // if it fails to load
                        interstitialAd = null;
                    }

                    // The callback parameter shadows the field, so the qualified this is needed to
                    // store the loaded ad on the fragment.
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        FinishFragment.this.interstitialAd = interstitialAd;
                    }
                });

        return root;
    }
    /**
     * Purchase flags are booleans in the private preferences file MyPrf2023_1, keyed by SKU
     * string. getActivity() must be non-null, so these reads are only valid while the fragment is
     * attached.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored boolean for the key, or false when the key is absent. isPremiumFlag reads
     * the same store the same way.
     */
    public boolean isFeatureUnlocked(String skuId) {
        return getPrefs().getBoolean(skuId, false);
    }

    // Verificar estado PRO
    public boolean isPremiumFlag(String skuId) {
        return getPrefs().getBoolean(skuId, false);
    }

    /**
     * Uses replace without addToBackStack, so pressing back does not return to this fragment.
     */
    public void showFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Add fragment to container with an id
        transaction.replace(R.id.content_main, fragment);
        // Show fragment
        transaction.commit();
    }
    /**
     * Null until onAdLoaded runs, and set back to null if loading fails.
     */
    private InterstitialAd interstitialAd;

    /**
     * Emits up to 100 particles over 5 seconds with a 360 degree spread from the top edge. It
     * mixes squares, circles and the logo shape in four colours, at speeds from 0 to 15.
     */
    public void launchConfetti() {
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);
        konfettiView.start(
                new PartyFactory(emitterConfig)
                        .angle(90)
                        .spread(360)
                        .shapes(Arrays.asList(new Shape[]{Shape.Square.INSTANCE, Shape.Circle.INSTANCE,confettiShape}))
                        .colors(Arrays.asList(new Integer[]{0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF}))
                        .setSpeedBetween(0f, 15f)
                        .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                        .build());
    }

}
