/*
 * Shows the end-of-session screen: the result title and text from CoolEnt10, a breathing trophy
 * animation, confetti, and buttons to exit, repeat the session or share the app link. onCreateView
 * builds the views and prepares a logo confetti shape used by both bursts. It then fires the first
 * burst, starts the Mobile Ads SDK and loads an interstitial in the background. The loaded ad is
 * kept in a field and shown only from the exit button, and only if no subscription or premium flag
 * is true in the "MyPrf2023_1" preferences.
 */
package exercise.timer3;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ResultFragment  extends Fragment {

    /**
     * Looked up again on every call through getActivity, so the fragment must be attached to an
     * activity.
     */
    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    //Ads
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Returns false for a key that was never written.
     */
    public boolean isKeyEnabled(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * Same lookup as isKeyEnabled: false unless the key has been stored as true.
     */
    public boolean isFlagSet(String flag) {
        return prefs().getBoolean(flag, false);
    }
    /**
     * Shows the ad only when all four flags are false and an ad has finished loading; if loading
     * failed or is still running, the field is null and nothing happens.
     */
    private void showInterstitial() {
        if (!isFlagSet(SubsActivity.subscriptionKey1) && !isFlagSet(SubsActivity.subscriptionKey2) && !isFlagSet(SubsActivity.subscriptionKey3) && !isKeyEnabled(SubsActivity.premiumKey)  ) {

            if (interstitialAd != null) {
                interstitialAd.show(getActivity()); // Mostrar el interstitial ad
            }
        }
    }

    /**
     * The logo drawable as a confetti shape, assigned in onCreateView before either party is built
     * and shared by the tap burst and startConfetti.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape konfettiRenderer = null;
    /**
     * Assigned in onCreateView before startConfetti runs, because that method starts a party on
     * it.
     */
    private KonfettiView konfettiView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView txt= view.findViewById(R.id.tTittle);
        txt.setText(CoolEnt10.titleRes);

        TextView txt10= view.findViewById(R.id.tDesc);
        txt10.setText(CoolEnt10.descRes);

        ImageView img = view.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        img.startAnimation(animation);

            Button btn =  view.findViewById(R.id.buttonSalir);

            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The back press is issued first and the interstitial is requested afterwards.
                    requireActivity().onBackPressed();

                    showInterstitial();

                }
            });

            Button btnTwo =  view.findViewById(R.id.DoItAgain);

        btnTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Repeats the session by replacing this screen with a new ExerciseTimerFragment.
                replaceFragment(new ExerciseTimerFragment());

            }
        });

        ImageButton btnShare =  view.findViewById(R.id.buttonShare);

        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String sAux = getContext().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                sendIntent.setType("text/plain");
                // Sends the app link from R.string.url_App as plain text through the system
                // chooser.
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));

            }
        });

        Drawable mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // The true flag lets each particle's color tint the logo.
        konfettiRenderer = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(mDrawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);
        // Tap burst: up to 50 particles over 5 seconds from along the top edge, at angle 270 with
        // a 90-degree spread, each living 2000 ms, shaped as thin rectangles or the logo.
        nl.dionsegijn.konfetti.core.emitter.Emitter timedEmitter1 = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS);
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig1 = timedEmitter1.max(50);
        nl.dionsegijn.konfetti.core.PartyFactory partyFactory = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig1);

        nl.dionsegijn.konfetti.core.Party party = partyFactory.angle(270).spread(90).setSpeedBetween(1f, 5f).timeToLive(2000L).
                shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), konfettiRenderer).position(0.0, 0.0, 1.0, 0.0).build();

        // Each tap restarts the same prebuilt party.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });

        // Runs only after konfettiRenderer and konfettiView are assigned; called earlier, it would
        // use a null shape and a null view.
        startConfetti();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The ad load starts right after initialization is requested; the empty completion
        // listener means nothing here waits for the SDK to finish.
        String adUnitId = getResources().getString(R.string.interstitial_ad_unit_id);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Cargar interstitial ad
        // Cargar interstitial ad
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), adUnitId, adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // The field stays null, so showInterstitial skips the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(final com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd1) {
                        // From here on the exit button can show this ad.
                        interstitialAd = interstitialAd1;
                    }
                });

        return view;
    }


    /**
     * Replaces the content of R.id.content_main without a back-stack entry.
     */
    public void replaceFragment(Fragment fragment){

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }



    /**
     * Opening burst: up to 100 squares, circles and logo shapes over 5 seconds, launched in every
     * direction (spread 360 around angle 90) at speeds from 0 to 15. They start from points along
     * the top edge and come in four fixed colors.
     */
    public void startConfetti(){

        nl.dionsegijn.konfetti.core.emitter.Emitter timedEmitter = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS);
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = timedEmitter.max(100);

        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, konfettiRenderer}))
                .colors(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0,0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0,0.0)))
                .build();

        konfettiView.start(party);

    }
}
