/*
 * Shows a finished screen for CoolEnt02's routine: a title and description, a trophy with a
 * looping animation, confetti, and Exit, Do-it-again and Share buttons. When the view is created,
 * a confetti rain starts, and an interstitial ad loads in the background into a field. Exit goes
 * back and then shows that ad only if it has loaded and none of the three subscription flags or
 * the premium flag is true in the "MyPrf2023_1" preferences. Do-it-again swaps CoolDownFragment
 * into content_main, and Share opens a text chooser with the app link.
 */
package app.exercise22;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment  extends Fragment {

    /**
     * Stays null until onAdLoaded runs, and is set back to null if loading fails, so the show call
     * below is skipped in both cases.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape drawableShape = null;
    private KonfettiView konfettiView = null;

    private SharedPreferences getPreferences() {
        // Needs an attached activity, because getActivity() is dereferenced on each flag check.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    public boolean isPremiumFlagSet(String key) {
        // Reads the same store and default (false) as isSubscriptionFlagSet; a missing key means
        // the flag is not set.
        return getPreferences().getBoolean(key, false);
    }
    private void showInterstitialAd() {
        // The ad is shown only when all four flags read false, so any single true flag hides it.
        if (!isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) &&
                !isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey) &&
                !isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey) &&
                !isPremiumFlagSet(SubsActivity.premiumKey) ) {
            // Mostrar el anuncio intersticial aquí
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
    public boolean isSubscriptionFlagSet(String key) {
        return getPreferences().getBoolean(key, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        ((TextView) view.findViewById(R.id.tTittle)).setText(CoolEnt02.titleRes);
        ((TextView) view.findViewById(R.id.tDesc)).setText(CoolEnt02.descRes);

        ImageView iv = view.findViewById(R.id.trofeo);
        Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        iv.startAnimation(animation1);

        Button button = view.findViewById(R.id.buttonSalir);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation runs before the ad check, and the interstitial is shown over
                // whatever screen the activity returns to.
                requireActivity().onBackPressed();
                showInterstitialAd();

            }
        });

        Button buttonAgain = view.findViewById(R.id.DoItAgain);
        buttonAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restarting replaces this screen in content_main, as the exercise screens do.
                showFragment(new CoolDownFragment());


            }
        });

        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String urlAPP = getContext().getResources().getString(R.string.url_App);
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlAPP);
                // The chooser is started from the fragment's context, so a context must be
                // attached when Share is tapped.
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));

            }
        });



        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // The logo drawable is built before either confetti party, because both include
        // drawableShape in their shapes.
        drawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(icon, true);


        konfettiView = view.findViewById(R.id.konfettiView);
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig =
                new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        nl.dionsegijn.konfetti.core.Party party =
                new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                        .angle(270)
                        .spread(90)
                        .setSpeedBetween(1f,5f)
                        .timeToLive(2000 * 1L)
                        .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2F), drawableShape)
                        .position(0.0, 0.0, 1.0, 0.0)
                        .build();


        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a new party when the view is clicked

                konfettiView.start(party);


            }
        });
        // Called only after konfettiView and drawableShape are assigned, because startConfettiRain
        // reads both fields.
        startConfettiRain();

        // Admod
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();


        // The ad unit id comes from string resources; the result arrives only in the callback
        // fields, never as a return value.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
               new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                   @Override
                   public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                       // Handle the error
                       interstitialAd = null;
                   }

                   @Override
                   public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                       interstitialAd = ad;
                   }
               }
        );

        return view;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Pone el fragmento en el contenedor content_main
        transaction.commit();
    }

    public void startConfettiRain() {
        int NUM_PARTICLES = 100;
        // Up to 100 particles over 5 seconds, twice the tap burst's 50.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(NUM_PARTICLES);
        nl.dionsegijn.konfetti.core.PartyFactory partyFactory = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig);

        nl.dionsegijn.konfetti.core.Party party = partyFactory
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, drawableShape}))
                .colors(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .setSpeedBetween(0F, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0D, 0D).between(new nl.dionsegijn.konfetti.core.Position.Relative(1D, 0D)))
                .build();

        konfettiView.start(party);
    }
}
