/*
 * Shows a completion screen whose title and description are taken from M02Act, with a pulsing
 * trophy, confetti and three actions. Exit goes back through the activity and then offers an
 * interstitial ad. Do it again swaps in a new TimedExerciseOneFragment, and Share opens a system
 * chooser with the app link. onCreateView builds the confetti shape and view first, because
 * startConfetti and the tap-to-replay party both use konfettiView and drawableShape. It then loads
 * the ad asynchronously into mInterstitialAd. showInterstitialIfAllowed shows that ad only when
 * four preference flags are all false.
 */
package app.exercise13;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {

    /**
     * Assigned in onCreateView before startConfetti runs; startConfetti reads it directly, so
     * calling it earlier would fail on null.
     */
    private KonfettiView konfettiView = null;
    /**
     * Shared by both confetti parties so the logo appears among the particles; set once per view
     * creation.
     */
    private Shape.DrawableShape drawableShape = null;

    /**
     * Null until onAdLoaded stores an ad and reset to null on a failed load.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Needs an attached activity, since it goes through getActivity().
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so no stored purchase means no subscription.
     */
    public boolean hasSubscriptionFlag(String constant) {
        // Retorna un valor booleano desde SharedPreferences
        return getPrefs().getBoolean(constant, false);
    }

    /**
     * Same read as hasSubscriptionFlag, used for the ad-free key.
     */
    public boolean hasAdFreeFlag(String constant) {
        // Retorna un valor booleano desde SharedPreferences
        return getPrefs().getBoolean(constant, false);
    }
    private void showInterstitialIfAllowed() {
        // One true flag among the four skips the ad; only all-false with a loaded ad reaches show.
        if (!hasSubscriptionFlag(SubsActivity.firstSubscriptionKey) && !hasSubscriptionFlag(SubsActivity.secondSubscriptionKey) && !hasSubscriptionFlag(SubsActivity.thirdSubscriptionKey)&& !hasAdFreeFlag(SubsActivity.adFreeKey)) {
            // El usuario no tiene ninguna de las tres suscripciones, mostramos el anuncio
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate el layout para este fragmento
        View rootView = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        ((TextView)rootView.findViewById(R.id.tTittle)).setText(M02Act.titleRes);
        ((TextView)rootView.findViewById(R.id.tDesc)).setText(M02Act.descRes);
        ImageView trofeo = rootView.findViewById(R.id.trofeo);

        // Loads the breath animation and starts it on the trophy at once, so it runs as soon as
        // the screen appears.
        Animation animation= AnimationUtils.loadAnimation(getContext(),R.anim.breath);

        trofeo.startAnimation(animation);

        rootView.findViewById(R.id.buttonSalir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back handling runs first, then the ad check, so leaving does not wait on the ad.
                requireActivity().onBackPressed();
                showInterstitialIfAllowed();
            }
        });

        rootView.findViewById(R.id.DoItAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen in the content_main container with a new instance,
                // restarting the exercise flow.
                replaceContent(new TimedExerciseOneFragment());
            }
        });

        rootView.findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares only plain text, the url_App string, through ACTION_SEND.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");
                // Wrapping in createChooser makes the system ask the user which app receives the
                // text, titled "Share with".
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });


        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.logo);
        // The true flag lets the library tint the logo with each particle's color.
        drawableShape = new  Shape.DrawableShape(drawable, true);

        // Must be found before startConfetti runs, which reads this field.
        konfettiView = rootView.findViewById(R.id.konfettiView);

        // Up to 50 particles spread over 5 seconds for the tap-triggered burst.
        EmitterConfig emitter = new Emitter(5, TimeUnit.SECONDS).max(50);

        // Emits around angle 270 with a 90-degree spread, so 45 degrees either side; particles
        // live 2000 ms, move at speed 1 to 5, and start anywhere along the top edge from x 0.0 to
        // 1.0.
        Party party = new PartyFactory(emitter)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(
                        new Shape.Rectangle(0.2f),
                        drawableShape)
                .position(0.0, 0.0,1.0, 0.0)
                .build();

        // Each tap on the confetti area starts a new run of this same party.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });

        // Runs after konfettiView and drawableShape are set, so the opening burst can use both.
        startConfetti();

// Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Cargar un anuncio Interstitial
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous; an exit tap before it finishes finds mInterstitialAd null and shows no ad.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Aquí puedes configurar el anuncio, por ejemplo, setFullScreenContentCallback
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field means later exit taps skip the ad instead of using an
                        // earlier one.
                        mInterstitialAd = null;
                    }
                });


        return rootView;
    }


    /**
     * Uses the parent manager, so the swap happens in the container that holds this fragment.
     */
    public void replaceContent(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // No addToBackStack call is made, so back navigation does not return to this screen.
        transaction.replace(R.id.content_main, fragment);

        transaction.commit();
    }

    public void startConfetti() {
        // Up to 100 particles over 5 seconds for the opening burst.
        EmitterConfig emitterConfig =  new Emitter(5, TimeUnit.SECONDS).max(100);

        // A spread of 360 sends particles in every direction, at speeds from 0 to 15. They start
        // along the top edge from relative x 0.0 to 1.0 and use squares, circles and the tinted
        // logo.
        konfettiView.start(
                new PartyFactory(emitterConfig)
                        .angle(90)
                        .spread(360)
                        .shapes(
                                Arrays.<Shape>asList(
                                        Shape.Square.INSTANCE,
                                        Shape.Circle.INSTANCE,
                                        drawableShape
                                )
                        )
                        .colors(
                                Arrays.<Integer>asList(
                                        0xfce18a,
                                        0xff726d,
                                        0xf4306d,
                                        0xb48def
                                )
                        )
                        .setSpeedBetween(0.0f, 15.0f)
                        .position(new Position.Relative(0.0,0.0).between(new Position.Relative(1.0,0.0)))
                        .build()
        );
    }
}
