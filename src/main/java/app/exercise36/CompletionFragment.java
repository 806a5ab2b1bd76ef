/*
 * Builds the screen shown when a routine is finished. It fills a title and description from
 * PainEnt04, pulses a trophy image, and fires a confetti burst once when the view is created and
 * another on each tap. It offers buttons to leave, repeat or share. While the view is built it
 * starts loading an interstitial ad in the background; the exit button shows that ad only if
 * loading has finished and none of the subscription or purchase flags in the preferences file is
 * true.
 */
package app.exercise36;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {
    /**
     * Null until the asynchronous load in onCreateView succeeds, and set back to null if it fails;
     * showInterstitialAd checks it, so an exit tap before loading ends shows no ad.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null;
    /**
     * Built in onCreateView from the logo drawable and shared by both confetti parties, so it must
     * be assigned before startConfettiAnimation runs.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape logoShape = null;

    /**
     * Needs an attached activity, since getActivity() is null before attach and after detach;
     * every preference check below goes through here.
     */
    private SharedPreferences getPrefs() { return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE); }

    /**
     * A missing key reads as false; isPrefSet performs exactly the same read.
     */
    public boolean isPrefEnabled(String var){
        Boolean prefC = getPrefs().getBoolean(var, false);

        return prefC;
    }

    public boolean isPrefSet(String var){
        Boolean prefC = getPrefs().getBoolean(var, false);

        return prefC;
    }



    private void showInterstitialAd() {



        // The ad is shown only when all four flags are false; any active subscription or the
        // purchase flag takes the empty branch and skips the ad.
        if(isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) || isPrefSet(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.purchaseKey))
        {}else{

            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }}
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,

            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_clase_final_est, container, false);




        TextView firstTVExc = view.findViewById(R.id.tTittle);
        firstTVExc.setText(PainEnt04.titleRes);

        TextView secondTVExc = view.findViewById(R.id.tDesc);
        secondTVExc.setText(PainEnt04.descRes);


        ImageView imagRef1 = view.findViewById(R.id.trofeo);
        Animation animScale = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imagRef1.startAnimation(animScale);

        Button knowMoreBtn = view.findViewById(R.id.buttonSalir);
        knowMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Back navigation runs first; the ad, if allowed and already loaded, is then shown
                // over the hosting activity.
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });

        Button goNextbt = view.findViewById(R.id.DoItAgain);

        goNextbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat swaps this screen for a new ExerciseFragmentA through showFragment.
                Fragment mainfragment1 = new ExerciseFragmentA();
                showFragment(mainfragment1);




            }
        });




        ImageButton share = view.findViewById(R.id.buttonShare);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //Share simple data
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                //Adding the content.
                shareIntent.putExtra(Intent.EXTRA_TEXT,getContext().getResources().getString(R.string.url_App));

                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));


            }
        });

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        logoShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);
        // Tap burst: up to 50 particles over five seconds at angle 270 with a 90-degree spread,
        // each living two seconds, mixing thin rectangles and the logo, spawned along the top edge
        // from relative x 0 to 1.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270 )
                .spread(90 )
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L )
                .shapes(
                        new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f),
                        logoShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // The Party is built once above and reused, so every tap replays the same burst settings.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });

        //start confetti animation
        startConfettiAnimation();

        // The SDK is initialized on every view creation, and the interstitial is requested
        // straight after without waiting for this empty completion callback.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                // Initialization complete
            }
        });


        // AdMob
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The ad unit comes from the interstitial_ad_unit_id string; the field is filled only
        // through these callbacks, after onCreateView has already returned.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });


        return view;
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager and commits without a
     * back-stack entry, so pressing back does not return to this completion screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Automatic burst, called once from onCreateView after konfettiView and logoShape are
     * assigned: up to 100 squares, circles and logos over five seconds, fired in every direction
     * from anywhere along the top edge, using the four listed colors at speeds from 0 to 15.
     */
    public void startConfettiAnimation() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        List<Integer> colors = Arrays.asList(0xFCE18A,0xFF726D,0xF4306D,0xB48DEF);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(
                        Arrays.asList(
                                nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE,
                                nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE,
                                logoShape))
                .colors(colors)
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build();

        konfettiView.start(party);
    }
}
