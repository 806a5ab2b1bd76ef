/*
 * Shows the end-of-session screen, with a title and description from WEnt07, a breathing animation
 * on the trophy image and confetti bursts. While the view is built, the Mobile Ads SDK is
 * initialized and an interstitial ad loads in the background into interstitialAd. The exit button
 * goes back and then shows that ad, unless a subscription key or the purchased flag is set in the
 * "MyPrf2023_1" preferences. Repeat swaps in ExerciseTimerFragment, and share sends the app's URL
 * text through a chooser.
 */
package exercise.session;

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

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.emitter.Emitter;

import nl.dionsegijn.konfetti.core.models.Shape;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FinishFragment extends Fragment {

    /**
     * Drawable shape made from the app logo and shared by the opening burst and the tap burst.
     */
    private Shape.DrawableShape logoRenderer = null;
    /**
     * Stays null until the load callback delivers an ad and is reset to null on failure, so an
     * exit before loading finishes shows no ad.
     */
    private InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null;


    /**
     * Reading these preferences needs getActivity() to be non-null, so it only works while the
     * fragment is attached.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showAdIfNotPurchased() {
           // All three subscription keys and the purchased flag must read false, and a missing key
           // counts as false. An ad must also have loaded.
           if (!isSubscribed(SubsActivity.firstSubscriptionKey) && !isSubscribed(SubsActivity.secondSubscriptionKey) && !isSubscribed(SubsActivity.thirdSubscriptionKey) &&
                !isFlagSet(SubsActivity.purchasedFlagKey) &&
                interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        ((TextView) view.findViewById(R.id.tTittle)).setText(WEnt07.titleRes);

        ((TextView) view.findViewById(R.id.tDesc)).setText(WEnt07.descRes);


        ImageView pausaImage = view.findViewById(R.id.trofeo);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        pausaImage.startAnimation(rotateAnimation);

        // buttonsalir onclick
        ((Button) view.findViewById(R.id.buttonSalir)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back navigation is requested first, and the ad check runs after it.
                        requireActivity().onBackPressed();
                        showAdIfNotPurchased();
                    }
                });

        // doitagain onclick
        ((Button) view.findViewById(R.id.DoItAgain)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFragment(new ExerciseTimerFragment());
                    }
                });


        // buttonshare
        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open a chooser for sharing
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // The shared text is the R.string.url_App resource.
                String shareMessage = getContext().getResources().getString(R.string.url_App);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                // Start the activity
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));

            }
        });


        // confetti
        Drawable drw = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        logoRenderer = new Shape.DrawableShape(drw, true);

        // KONFETTI
        konfettiView = view.findViewById(R.id.konfettiView);
        // Up to 50 pieces over 5 seconds, emitted along the top edge (x from 0 to 1 at y 0) each
        // time the confetti view is tapped.
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1.0f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), logoRenderer)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });

        // The opening burst plays once, when the view is created.
        startConfetti();


        // ads
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        return view;
    }

    /**
     * Any key never written reads as false, which counts as not purchased.
     */
    public boolean isFlagSet(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    /**
     * Reads the same preferences file and default as isFlagSet, so an unset subscription reads as
     * false.
     */
    public boolean isSubscribed(String subs) {
        return getPrefs().getBoolean(subs, false);
    }

    public void showFragment(Fragment fragment){
        // Replaces the content of R.id.content_main through the parent fragment manager; commit()
        // schedules the swap.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    public void startConfetti() {
        // Up to 100 circles, squares and logo pieces over 5 seconds, spread 360 degrees from
        // points across the top edge at speeds from 0 to 15, in four colors.
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);
        konfettiView.start(new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Circle.INSTANCE, Shape.Square.INSTANCE, logoRenderer))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0.0f, 15f)
                .position(
                        new Position.Relative(0.0, 0.0)
                                .between(new Position.Relative(1.0, 0.0))
                )
                .build()
        );
    }

}
