/*
 * Shows the end-of-routine screen with a title and description from CoolEnt09, a trophy animation
 * and confetti, plus exit, repeat and share buttons. onCreateView also loads an interstitial ad in
 * the background. The exit button shows that ad only if it has loaded and none of the three
 * subscription flags or the unlock flag is true in the "MyPrf2023_1" preferences. Confetti bursts
 * run once on creation and again on every tap of the confetti view.
 */
package app.exercise10;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {

    /**
     * Null until the asynchronous load succeeds, and set back to null if loading fails; while it
     * is null, exit shows no ad.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape logoShape = null;

    /**
     * Reads the app's private "MyPrf2023_1" file, where isUnlocked and isSubscribed look up
     * booleans that default to false.
     */
    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showExitAd() {
        // Any one of the three subscription flags, or the unlock flag below, being true suppresses
        // the ad.
        if (!isSubscribed(SubsActivity.firstSubscriptionKey) && !isSubscribed(SubsActivity.secondSubscriptionKey) && !isSubscribed(SubsActivity.thirdSubscriptionKey)) {
            if (!isUnlocked(SubsActivity.unlockKey)) {
                if (this.interstitialAd != null) {
                    this.interstitialAd.show(getActivity());
                }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        // Encontrar las vistas por su ID definido en el XML
        TextView tituloTextView = rootView.findViewById(R.id.tTittle);
        TextView descripcionTextView = rootView.findViewById(R.id.tDesc);
        ImageView trofeo = rootView.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(animation);

        // Establecer el texto en las vistas
        tituloTextView.setText(CoolEnt09.routineTitleRes);
        descripcionTextView. setText(CoolEnt09.routineDescRes);

        Button buttonSalir = rootView.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
                showExitAd();

            }
        });
        Button buttonDoItAgain = rootView.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ExerciseFragment1());
            }
        });

        ImageButton buttonShare= rootView.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Only the text of the url_App string is shared, through the system chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });


        // Konfetti

        logoShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(ContextCompat.getDrawable(getContext(), R.drawable.logo), true);

        // Tap burst: up to 50 pieces over 5 seconds, half the opening burst.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        // Angle 270 aims upward with a 90-degree spread, from random points along the top edge (x
        // from 0 to 1, y 0); each piece lives 2 seconds.
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), logoShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        konfettiView = rootView.findViewById(R.id.konfettiView);
        // Each tap starts another burst with the same prebuilt Party.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });


        // Must stay after konfettiView and logoShape are assigned, since startConfetti uses both.
        startConfetti();

        // Ad
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The ad load starts right away, without waiting for initialize's empty completion
        // callback.
        final String adUnitId = getResources().getString(R.string.interstitial_ad_unit_id);
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // If the load fails, or the user exits before it ends, no ad is shown.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), adUnitId, adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                CompletionFragment.this.interstitialAd = interstitialAd;
            }
        });

        return rootView;
    }

    /**
     * Same lookup as isSubscribed; only the key passed in differs.
     */
    public boolean isUnlocked(String str) {
        return prefs().getBoolean(str, false);
    }

    public boolean isSubscribed(String str) {
        return prefs().getBoolean(str, false);
    }



    /**
     * Swaps the screen in content_main without adding the transaction to the back stack.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


    public void startConfetti(){
        // Opening burst: up to 100 pieces over 5 seconds, at speeds from 0 to 15, from along the
        // top edge; the 360-degree spread means the 90-degree angle does not limit direction.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        konfettiView.start(new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, logoShape))
                .colors(Arrays.asList(16572810, 16740973, 16003181, 11832815))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0,0.0)
                        .between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0,0.0)))
                .build()
        );
    }
}
