/*
 * Shows the completion screen for the EstMusc02 routine. It displays a title and description, a
 * trophy with a looping animation, and a confetti burst when it opens. The buttons exit with an
 * optional interstitial ad, restart with ExerciseFirstFragment, or share the app link. The ad
 * loads in the background into the interstitialAd field. showAdIfAllowed shows it only if loading
 * has finished and none of the four SubsActivity preference flags is set in the "MyPrf2023_1"
 * preferences.
 */
package exercise.ui;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {

    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiDrawable = null;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;


    /**
     * This needs the fragment to be attached, because getActivity() returns null otherwise.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences(
                "MyPrf2023_1",
                Context.MODE_PRIVATE
        );
    }

    /**
     * Keys that are missing read as false, so a user with no stored purchase flags sees the ad. If
     * the ad has not loaded yet, or failed to load, nothing is shown.
     */
    private void showAdIfAllowed() {
        // If none of the purchase flags is set, show the ad:
        if (!hasPurchased(SubsActivity.firstPurchaseKey)
                && !hasPurchased(SubsActivity.secondPurchaseKey)
                && !hasPurchased(SubsActivity.thirdPurchaseKey)
                && !hasFlag(SubsActivity.adFreeFlagKey)) {

            // Display the interstitial (user sees the ad)
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tituloTextView = view.findViewById(R.id.tTittle);
        tituloTextView.setText(EstMusc02.titleRes);

        TextView descTextView = view.findViewById(R.id.tDesc);
        descTextView.setText(EstMusc02.descRes);

        // Find the ImageView that shows the trophy
        ImageView trofeo = view.findViewById(R.id.trofeo);

        // Load the animation from XML using Fragment's context
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(anim);

        // Find the Buttons to finalize the class
        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back navigation is requested first, and the ad is then shown over the
                // activity from the same click.
                requireActivity().onBackPressed();
                showAdIfAllowed();
            }
        });

        Button doAgain = view.findViewById(R.id.DoItAgain);
        doAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh ExerciseFirstFragment takes over content_main, so the routine starts
                // again from its first step.
                replaceFragment(new ExerciseFirstFragment());
            }
        });

        // Find the ImageButton that will Share the App
        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = getContext().getResources().getString(R.string.url_App);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the target app for a plain-text message holding
                // the url_App string.
                getContext().startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        // Confetti Shape
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        confettiDrawable = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

        // Load Konfetti View
        konfettiView = view.findViewById(R.id.konfettiView);
        // The tap-triggered party emits at most 50 pieces over five seconds.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);

        // The pieces are aimed at angle 270 with a 90-degree spread, released along the top edge
        // from relative x 0 to 1, and each lives for 2000 ms. They mix thin rectangles with the
        // logo drawable.
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiDrawable)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Each tap starts the smaller party again on the same view.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                konfettiView.start(party);
            }
        });

        // Celebration Confetti!
        showConfetti();


        // Load Interstitial Ad
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // The callback is empty, and the ad load below does not wait for initialization to
            // complete.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // The load is asynchronous, and interstitialAd stays null until onAdLoaded runs. An exit
        // click before that shows no ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().
                        getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // A failed load leaves the field null, so showAdIfAllowed skips the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });


        // Return the view
        return view;
    }

    /**
     * This reads the same "MyPrf2023_1" file as hasPurchased, with false as the default.
     */
    public boolean hasFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public boolean hasPurchased(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Builds the opening burst: up to 100 squares, circles and logo pieces over five seconds, with
     * a full 360-degree spread, speeds from 0 to 15, and four fixed colours. They are released
     * along the top edge.
     */
    public void showConfetti() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(100);

        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiDrawable))
                .colors(
                        Arrays.asList(
                                0xfce18a,
                                0xff726d,
                                0xf4306d,
                                0xb48def
                        )
                )
                .setSpeedBetween(0.0f, 15.0f)
                .position(
                        new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0)
                                .between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0))
                )
                .build();

        // konfettiView must already be assigned, which is why onCreateView calls this only after
        // the view lookup.
        konfettiView.start(party);

    }

}
