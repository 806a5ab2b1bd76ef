/*
 * Shows the end-of-workout screen: it sets the title and description from resource ids held in
 * PainEnt02, plays a breathing animation on the trophy, bursts confetti, and wires buttons to
 * leave, restart the first exercise, or share the app link. An interstitial ad starts loading
 * asynchronously in onCreateView and lands in interstitialAd through its callbacks; the exit
 * button shows it only if it has loaded and no purchase flag is set in the preferences. The logo
 * confetti shape is built once in onCreateView and shared by both confetti parties, so it must
 * exist before any party is started.
 */
package app.exercise31;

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

import androidx.annotation.NonNull;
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

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {
    private KonfettiView konfettiView = null;
    /**
     * Stays null until onCreateView builds it, which is why launchConfetti is only called after
     * that point.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiRenderer = null;

    /**
     * Set only by the load callback below; stays null while loading and after a load failure, so
     * every use must check for null.
     */
    private InterstitialAd interstitialAd;

    // Este metodo mostrara el ad
    private void showInterstitialAd() {
        /*
         * If statement to display or not the ad.
         *
         * This is reading the purchase flags from SharedPreferences
         * and the ad is only shown when none of them is set
         * */
        if (isFlagSet(SubsActivity.firstSubscriptionKey) || isFlagSet(SubsActivity.secondSubscriptionKey)) {
        } else if (isFlagSet(SubsActivity.thirdSubscriptionKey)) {
        } else if (isFlagEnabled(SubsActivity.premiumKey)) {
        } else {
            // The ad may not have loaded yet, so check its null
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Both flag readers go through this fixed preference file, so the fragment must be attached to
     * an activity when they are called.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * isFlagEnabled and isFlagSet read the same way: a missing key gives false, so a device with
     * no stored purchase data counts as not purchased and gets the ad.
     */
    public boolean isFlagEnabled(String flag) {
        return getPrefs().getBoolean(flag, false);
    }
    public boolean isFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        // Title and description
        ((TextView) root.findViewById(R.id.tTittle)).setText(PainEnt02.titleResId);
        ((TextView) root.findViewById(R.id.tDesc)).setText(PainEnt02.descResId);


        // Animation
        ImageView img = root.findViewById(R.id.trofeo);
        Animation myAnim = AnimationUtils.loadAnimation(getContext(),
                R.anim.breath);
        img.startAnimation(myAnim);


        // Button to go back to the Main Menu
        Button buttonSalir = root.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Back navigation is requested before the ad call; the ad appears only if a load
                // has already completed and every purchase check above came out false.
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });


        // Button to do the exercises again
        Button Again = root.findViewById(R.id.DoItAgain);
        Again.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Replaces this screen in content_main with the first exercise, so the workout
                // restarts from the beginning.
                openFragment(new FirstExerciseFragment());
            }
        });

        ImageButton sendButton = root.findViewById(R.id.buttonShare);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //colocar enlace de la app en google play
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Sends the app link string resource as plain text; the chooser lets the user pick
                // which app receives it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });



        // Define a shape using our custom logo drawable
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // Built once and passed to both the tap party and launchConfetti, so both show the same
        // logo pieces.
        confettiRenderer = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);


        // Konfetti logic
        konfettiView = root.findViewById(R.id.konfettiView);
        // Tap party: emits at most 50 pieces over 5 seconds from anywhere along the top edge,
        // aimed at 270 degrees with a 90-degree spread, speeds 1 to 5, each piece living 2000 ms.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(
                5, TimeUnit.SECONDS).max(50
        );
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(
                        new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f),
                        confettiRenderer
                )
                .position(0.0, 0.0, 1.0, 0.0).build();

        // Every tap starts the same prebuilt party again, so repeated taps add more bursts rather
        // than rebuilding the config.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });

        // Runs here, after konfettiView and confettiRenderer are assigned; calling it earlier
        // would pass a null view or shape.
        launchConfetti();




        // Ads

        // Initialize the ads SDK
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous and finishes after onCreateView returns, so an exit tap made
        // before onAdLoaded runs finds interstitialAd still null and shows nothing.
        InterstitialAd.load(
                getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest
                ,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                }
        );


        return root;
    }

    /**
     * No back stack entry is added, so pressing back in the new fragment does not return to this
     * screen.
     */
    public void openFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }


    /**
     * Opening burst: at most 100 pieces over 5 seconds, launched in every direction (spread 360)
     * at speeds 0 to 15, from random points between the top-left and top-right corners, in the
     * four listed colours with square, circle and logo shapes.
     */
    public void launchConfetti() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(
                5, TimeUnit.SECONDS).max(100
        );

        nl.dionsegijn.konfetti.core.Party party =
                new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)

                        .angle(90)
                        .spread(360)

                        .shapes(
                                Arrays.asList(
                                        nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE,
                                        nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE,
                                        confettiRenderer
                                )
                        )
                        .colors(Arrays.asList(
                                0xFCE18A,
                                0xFF726D,
                                0xF4306D,
                                0xB48DEF
                        ))
                        .setSpeedBetween(0.0f, 15f)
                        .position(
                                new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0)
                                        .between(
                                                new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)
                                        )

                        )

                        .build();


        konfettiView.start(party);
    }





}
