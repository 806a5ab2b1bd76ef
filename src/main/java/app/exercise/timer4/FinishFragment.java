/*
 * Shows the end-of-workout screen. It fills the title and description from WaEnt10, pulses the
 * trophy image, fires confetti at once, and wires buttons to leave, repeat or share. While the
 * view is built, it starts loading an interstitial ad; the result lands in interstitialAd
 * asynchronously. showInterstitial later reads that field along with purchase flags from a private
 * preferences file. The ad therefore appears only when no purchase or premium flag is set and
 * loading has already succeeded.
 */
package app.exercise.timer4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.models.Shape;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {
    /**
     * Null until the asynchronous load succeeds, and set back to null when it fails;
     * showInterstitial treats null as nothing to show.
     */
    private InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null;
    /**
     * Built from the logo drawable in onCreateView and used by both the tap-triggered party and
     * launchConfetti, so it must be assigned before either runs.
     */
    private Shape.DrawableShape drawableShape = null;

    /**
     * Goes through getActivity, so it needs the fragment to be attached; both flag readers call it
     * on every lookup instead of caching it.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showInterstitial() {
        // Every preference check defaults to false, so a user with none of these keys stored sees
        // the ad, and any single true value suppresses it.
        if (!isKeyUnlocked(SubsActivity.firstPurchaseKey) && !isKeyUnlocked(SubsActivity.secondPurchaseKey)
                && !isKeyUnlocked(SubsActivity.thirdPurchaseKey) && !isFlagEnabled(SubsActivity.premiumFlagKey)
                && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView tTittle = view.findViewById(R.id.tTittle);
        tTittle.setText(WaEnt10.exerciseTitleRes);
        ((TextView) view.findViewById(R.id.tDesc)).setText(WaEnt10.exerciseDescRes);
        ((ImageView) view.findViewById(R.id.trofeo)).startAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.breath));
        ((Button) view.findViewById(R.id.buttonSalir)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back navigation runs first and the ad is shown afterwards, over
                        // whatever screen the back press leads to.
                        requireActivity().onBackPressed();
                        showInterstitial();
                    }
                });
        ((Button) view.findViewById(R.id.DoItAgain)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restarts the routine by replacing this screen with the first exercise;
                        // showFragment adds nothing to the back stack.
                        showFragment(new Exercise1Fragment());
                    }
                });
        ((ImageButton) view.findViewById(R.id.buttonShare)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // The shared text is the app's URL string resource, and the chooser offers
                        // any app that accepts plain text.
                        sendIntent.putExtra(Intent.EXTRA_TEXT,
                                getContext().getResources().getString(R.string.url_App));
                        getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
                    }
                });
        Drawable unicornDrawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        drawableShape = new Shape.DrawableShape(unicornDrawable, true);
        konfettiView = view.findViewById(R.id.konfettiView);
        // Emits at most 50 particles over 5 seconds, about 10 per second, each living 2000 ms at
        // speeds between 1 and 5, from anywhere along the top edge.
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), drawableShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        // Each tap starts the same prebuilt party again, so the user can replay bursts for as long
        // as the screen is shown.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });
        // Runs only after konfettiView and drawableShape are assigned, because launchConfetti uses
        // both.
        launchConfetti();
        // The completion listener is empty, so the ad load below does not wait for initialization
        // to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // If exit is tapped before onAdLoaded fires, interstitialAd is still null and no ad
        // appears.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

        });
        return view;
    }

    public boolean isFlagEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Performs the same lookup as isFlagEnabled against the same file, returning false when the
     * key is absent; it is used for the three purchase keys.
     */
    public boolean isKeyUnlocked(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Replaces whatever sits in R.id.content_main of the parent manager without adding to the back
     * stack, so Back does not return to this screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ftx = getParentFragmentManager().beginTransaction();
        ftx.replace(R.id.content_main, fragment);
        ftx.commit();
    }

    /**
     * Opening burst: up to 100 squares, circles and logo shapes over 5 seconds, emitted from
     * relative x 0 to 1 along y 0, spread over 360 degrees at speeds from 0 to 15 in four fixed
     * colours.
     */
    public void launchConfetti() {
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);
        konfettiView.start(
                new PartyFactory(emitterConfig)
                        .angle(90)
                        .spread(360)
                        .shapes(Arrays.asList(new Shape[]{
                                Shape.Square.INSTANCE,
                                Shape.Circle.INSTANCE,
                                drawableShape}))
                        .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                        .setSpeedBetween(0f, 15f)
                        .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                        .build());
    }
}
