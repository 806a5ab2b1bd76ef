/*
 * Shows the end-of-routine celebration screen with title and description text, a pulsing trophy,
 * confetti, and exit, repeat and share buttons. onCreateView wires every view and fires an opening
 * confetti burst. It then starts the Mobile Ads SDK and begins loading an interstitial, whose
 * result arrives later in interstitialAd through callbacks. The exit button reads that field
 * through showInterstitialAndExit, which shows the ad only when none of four boolean preference
 * flags is set and a load has already succeeded. All preference reads go through getPrefs and need
 * the fragment to be attached to its activity.
 */
package app.congrats;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CongratsFragment extends Fragment {

    /**
     * Assigned in onCreateView and used both by the tap listener and by launchConfetti, so it must
     * be set before either runs.
     */
    private KonfettiView konfettiView = null;
    /**
     * Built once from the logo drawable in onCreateView and shared by both confetti parties.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape logoShape = null;
    /**
     * Stays null until onAdLoaded runs and is reset to null on a failed load.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    private SharedPreferences getPrefs() {
        // getActivity() returns null when the fragment is detached, so a call at that point throws
        // a NullPointerException.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean readBooleanPref(String key) {
        // A missing key reads as false, so a user who never had the flag written is treated as not
        // subscribed.
        return getPrefs().getBoolean(key, false);
    }

    private void showInterstitialAndExit() {

        // If any one of the four flags is true, no ad is shown; every key falls back to false when
        // it is absent.
        if (readBooleanFlag(SubsActivity.exerciseTitle4)
                || readBooleanFlag(SubsActivity.exerciseTitle5)
                || readBooleanFlag(SubsActivity.exerciseTitle6)
                || readBooleanPref(SubsActivity.premiumFlag)) {
            // Subscribers get no interstitial
        } else {
            // Loading is asynchronous, so a tap that comes before onAdLoaded, or after a failed
            // load, exits with no ad.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Passes false so the view is not attached here; the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTitle = (TextView) view.findViewById(R.id.tTittle);
        // Both ids are static values read from M05Act, and setText(int) throws if either is not a
        // valid string resource when this view is created.
        tTitle.setText(M05Act.titleResId);
        TextView tDesc = (TextView) view.findViewById(R.id.tDesc);
        tDesc.setText(M05Act.descResId);

        ImageView trofeo = (ImageView) view.findViewById(R.id.trofeo);
        Animation animacion= AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(animacion);

        Button b1 = (Button) view.findViewById(R.id.buttonSalir);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the host's back handling first and only then asks showInterstitialAndExit
                // whether to show the ad.
                requireActivity().onBackPressed();
                showInterstitialAndExit();
            }
        });

        Button b2 = (Button) view.findViewById(R.id.DoItAgain);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a fresh ExerciseFragmentOne on every tap, so the routine starts over
                // instead of resuming.
                replaceFragment(new ExerciseFragmentOne());
            }
        });

        ImageButton b3 = (ImageButton) view.findViewById(R.id.buttonShare);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text ACTION_SEND holding the app link string; wrapping it in a
                // chooser makes the user pick a target each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        // The app logo is also used as a confetti shape.
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                R.drawable.logo);
        logoShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);
        // Emits at most 50 particles over a 5-second window each time the party starts.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        // In konfetti, angle 270 is the top direction, so with a spread of 90 particles fly within
        // 45 degrees either side of it. Speeds fall between 1 and 5, each particle lives 2000 ms,
        // and they start anywhere along the top edge, from relative x 0 to 1 at y 0.
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), logoShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        // The party is built only once, so every tap replays this same smaller burst.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });

        // This call must come after logoShape and konfettiView are assigned above, because
        // launchConfetti uses both.
        launchConfetti();

        // The completion listener is empty, so the ad load below does not wait for initialization
        // to finish.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();

        // The unit id comes from string resources, and the outcome only updates interstitialAd
        // through the two callbacks.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

        return view;
    }

    public boolean readBooleanFlag(String key) {
        // Reads a key the same way readBooleanPref does, from the same preferences file with a
        // default of false.
        return getPrefs().getBoolean(key, false);
    }

    // Puts the given fragment into the main content container
    public void replaceFragment(Fragment newFragment) {
        // commit() schedules the replace asynchronously and throws IllegalStateException if the
        // host has already saved its state.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // No addToBackStack call is made, so back navigation does not undo this replace.
        ft.replace(R.id.content_main, newFragment);
        ft.commit();
    }

    public void launchConfetti() {
        // Emits at most 100 particles over 5 seconds, which is twice the cap of the tap party.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        // A spread of 360 sends particles in every direction at speeds from 0 to 15. They use
        // squares, circles and the logo in the four listed colour values, and start between
        // relative points (0,0) and (1,0), along the top edge.
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(
                        nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, logoShape)
                )
                .colors(Arrays.asList(
                        0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
                )
                .setSpeedBetween(0f, 15f)
                .position(
                        new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(
                                new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0))
                )
                .build();
        // Runs once for each view creation, from onCreateView.
        konfettiView.start(party);
    }

}
