/*
 * End-of-routine screen. It shows WaEnt03's title and description, pulses the trophy image, fires
 * a confetti burst on open and another on each tap of the confetti view. The user can repeat from
 * ExerciseFragmentA, share the app link or leave. onCreateView also starts Mobile Ads
 * initialisation and requests an interstitial, whose load callback fills interstitialAd. Leaving
 * calls showInterstitial, which shows that ad only if it has loaded and none of the subscription
 * or purchase keys is true in the "MyPrf2023_1" preferences.
 */
package app.exercise3;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {
    /**
     * Assigned in onCreateView before startConfetti runs, because startConfetti calls start on it.
     */
    private KonfettiView konfettiView = null;
    /**
     * Logo piece shared by both confetti parties, built once per view.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape logoShape = null;
    /**
     * Null until the load callback supplies an ad, and reset to null if loading fails.
     * showInterstitial does nothing while it is null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView textViewTitle = root.findViewById(R.id.tTittle);
        textViewTitle.setText(WaEnt03.titleResId);

        TextView textViewDescription = root.findViewById(R.id.tDesc);
        textViewDescription.setText(WaEnt03.descResId);

        ImageView cup = root.findViewById(R.id.trofeo);
        Animation breathAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        // The breath animation is started once on the trophy when the view is created.
        cup.startAnimation(breathAnimation);

        // Agregar listener al botón buttonSalir
        Button guardarButton = root.findViewById(R.id.buttonSalir);
        guardarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, and the ad is shown afterwards over the
                // activity.
                requireActivity().onBackPressed();

                // Mostrar el anuncio intersticial
                showInterstitial();

            }
        });

        Button buttonDoItAgain = root.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the routine by swapping this screen for a new ExerciseFragmentA.
                replaceFragment(new ExerciseFragmentA());
            }
        });

        ImageButton buttonShare = (ImageButton) root.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compartir el enlace de la aplicación
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                // Opens the system chooser so the user picks the app that receives the link text.
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        // Crea el DrawableShape con la imagen de logo
        Drawable logoDrawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // Wraps the logo drawable so Konfetti can emit it as a particle.
        logoShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(logoDrawable, true);

        // Configurar la vista konfettiView
        konfettiView = root.findViewById(R.id.konfettiView);

        // Configurar el emisor y la factoría
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(50);
        // Tap party: up to 50 pieces over 5 seconds from anywhere along the top edge (relative 0,0
        // to 1,0), angle 270, spread 90, speed 1 to 5, each piece living 2000 ms. It is built once
        // and reused for every tap.
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), logoShape)
                .position(0.0, 0.0, 1.0, 0.0).build();

        // Configurar el evento al hacer clic en la vista konfettiView
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Iniciar la animación de confeti desde las coordenadas (0, 0) a (1, 0)
                konfettiView.start(party);
            }
        });

        // Must run after logoShape and konfettiView are assigned, since it reads both.
        startConfetti();

        // The completion listener is empty, and the ad load below is requested without waiting for
        // initialisation to finish.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Inicializar anuncio intersticial
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // A new interstitial is requested every time the view is created.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError interstitialAd) {
                        // FinishFragment.this is needed because the callback's parameter is also
                        // named interstitialAd and hides the field.
                        FinishFragment.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // No parameter hides the field here, so this assigns the fragment's
                        // interstitialAd.
                        interstitialAd = ad;
                    }
                });

        return root;
    }

    /**
     * Replaces the content of content_main without a back stack entry; commit schedules the
     * change.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    public void startConfetti() {
        // Opening burst: up to 100 pieces over 5 seconds along the top edge, angle 90, spread 360,
        // speed 0 to 15, mixing squares, circles and the logo.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(100);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, logoShape}))
                .colors(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build();

        konfettiView.start(party);
    }

    /**
     * Calls getActivity, so it works only while the fragment is attached.
     */
    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, counting as not set.
     */
    public boolean isFlagSet(String flag) {
        return prefs().getBoolean(flag, false);
    }

    /**
     * Reads the same preferences store as isFlagSet, also defaulting to false.
     */
    public boolean isPreferenceSet(String preference) {
        return prefs().getBoolean(preference, false);
    }

    private void showInterstitial() {
        // Any one of the four keys being true suppresses the ad. It is shown only when all four
        // read false.
        if (!isPreferenceSet(SubsActivity.firstSubscriptionKey) && !isPreferenceSet(SubsActivity.secondSubscriptionKey) && !isPreferenceSet(SubsActivity.thirdSubscriptionKey) && !isFlagSet(SubsActivity.purchaseKey)) {
            // Mostrar el anuncio intersticial
            if (interstitialAd != null) {
                // Shown on the hosting activity; if the ad never loaded, nothing is shown.
                interstitialAd.show(getActivity());
            }
        }
    }
}
