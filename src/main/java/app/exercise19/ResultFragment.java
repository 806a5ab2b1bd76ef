/*
 * Shows the end-of-workout screen: a title and description from WaEnt08's static fields, a pulsing
 * trophy and confetti, with buttons to exit, repeat from ExerciseTimerFragmentOne, or share the
 * app link. While the view is built, the Mobile Ads SDK is initialized and an interstitial is
 * requested, and the load callback stores the ad in mInterstitialAd. On exit, showInterstitial
 * displays that ad only if it has loaded and none of the subscription or premium flags in the
 * MyPrf2023_1 preferences is true.
 */
package app.exercise19;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ResultFragment extends Fragment {

    /**
     * Null until the asynchronous load succeeds, and set back to null on failure; showInterstitial
     * checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    private KonfettiView konfettiView = null;
    /**
     * Logo shape shared by the tap-triggered party and startConfetti; it must be assigned before
     * startConfetti runs.
     */
    private Shape.DrawableShape drawableShape = null;

    private SharedPreferences getPrefs() {
        // Relies on getActivity(), so call it only while the fragment is attached; in both flag
        // helpers below, a missing key reads as false.
        return this.getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean isFlagEnabled(String flagName) {
        // leer si estas premium o no
        return getPrefs().getBoolean(flagName, false);
    }

    public boolean isSubscriptionFlag(String flagName) {
        // Performs exactly the same lookup as isFlagEnabled.
        return getPrefs().getBoolean(flagName, false);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        // titulo
        ((TextView) view.findViewById(R.id.tTittle)).setText(WaEnt08.titleRes);

        // descripción
        ((TextView) view.findViewById(R.id.tDesc)).setText(WaEnt08.descRes);


        ImageView trofeo = view.findViewById(R.id.trofeo);

        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.breath);

        trofeo.startAnimation(animation);


        /// boton salir

        Button buttonSalir = view.findViewById(R.id.buttonSalir);

        buttonSalir.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Back navigation is dispatched first, then the interstitial is shown over the
                // activity if it is ready; if it hasn't loaded yet, the user exits with no ad.
                requireActivity().onBackPressed();
                showInterstitial();
            }
        });


        // boton repetir
        Button doItAgain = view.findViewById(R.id.DoItAgain);
        doItAgain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Puts ExerciseTimerFragmentOne into content_main in place of this screen to run
                // the routine again.
                replaceFragment(new ExerciseTimerFragmentOne());
            }
        });

        // boton compartir
        ImageButton shareButton = view.findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // The app link comes from the url_App string resource and is sent as plain text
                // through the system chooser.
                String mystring = getContext().getResources().getString(R.string.url_App);

                sendIntent.putExtra(Intent.EXTRA_TEXT, mystring);

                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }

        });

        // efecto confetti
       Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
       drawableShape = new Shape.DrawableShape(drawable, true);
        konfettiView = view.findViewById(R.id.konfettiView);
        // Emits up to 50 particles spread over 5 seconds for the party that is replayed on each
        // tap.
        EmitterConfig emitterConfig3 = new Emitter(5L, TimeUnit.SECONDS).max(50);

        // Particles leave at angle 270 with a 90-degree spread, from a strip along the top edge (x
        // 0 to 1, y 0), at speeds 1 to 5, each living 2000 ms.
        final Party party = new PartyFactory(emitterConfig3)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f),drawableShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();


        // Each tap starts another run of this party; the automatic run at creation uses the
        // different party built in startConfetti.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });
        // Called after drawableShape and konfettiView are assigned, since startConfetti uses both.
        startConfetti();


        // Initialize the Google Mobile Ads SDK.
        
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // The completion callback is empty, so nothing waits for initialization to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        
        // Request the interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously with the interstitial unit id from resources; an exit tapped before
        // the callback fires finds mInterstitialAd still null.
        InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // Code to be executed when an ad request fails.

                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // Code to be executed when an ad finishes loading.

                        mInterstitialAd = interstitialAd;
                    }
                });

        return view;

    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (
        // only for users without a subscription

                !(isSubscriptionFlag(SubsActivity.firstSubscriptionKey)
                        || isSubscriptionFlag(SubsActivity.secondSubscriptionKey)
                        || isSubscriptionFlag(SubsActivity.thirdSubscriptionKey)
                        || isFlagEnabled(SubsActivity.premiumKey)) && mInterstitialAd != null) {
            // Reached only for users with no subscription or premium flag set and only after an ad
            // has loaded; otherwise exit shows nothing.
            mInterstitialAd.show(this.getActivity());
        }

    }

    public void replaceFragment(Fragment someFragment) {

        // Replaces the fragment in content_main of the parent manager; commit() applies the change
        // asynchronously.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, someFragment);

        transaction.commit();

    }

    public void startConfetti() {
        // Up to 100 particles over 5 seconds at angle 90 with a full 360-degree spread, emitted
        // from the top edge (relative x 0 to 1) at speeds 0 to 15, in the four listed colours and
        // three shapes, including the logo.
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);
        Party party = new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, drawableShape))
                .colors(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0)
                        .between(new Position.Relative(1.0, 0.0)))
                .build();
        konfettiView.start(party);
    }
}
