/*
 * Shows the end-of-routine screen with a title and description from WaEnt07, a pulsing trophy, and
 * a confetti burst on open. Its buttons leave the screen, restart the routine with
 * ExerciseTimerFragment, or share the app's link. An interstitial ad is loaded while the view is
 * created and shown only when the user leaves, and only if no subscription or purchase flag is set
 * in the private preferences. Tapping the confetti area fires a second, smaller confetti effect.
 */
package exercise.timer5;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CongratsFragment extends Fragment {

    /**
     * Null until the asynchronous load succeeds, and reset to null on failure. If leaving happens
     * before loading ends, no ad is shown.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null;
    /**
     * Logo particle shared by the opening burst and the tap effect. It is created in onCreateView
     * before startConfetti reads it.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape logoParticle = null;

    private SharedPreferences getPrefs() {
        // Purchase and subscription flags are stored as booleans keyed by SKU in this private
        // preferences file.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        // Verifica si el usuario está suscrito a algún SKU o ha comprado el producto específico.
        if (!isSubscribed(SubsActivity.firstSubscriptionSku) &&
            !isSubscribed(SubsActivity.secondSubscriptionSku) &&
            !isSubscribed(SubsActivity.thirdSubscriptionSku) &&
            !hasPurchased(SubsActivity.productSku)) {
            // All four flags must be false for the ad to be considered. A missing key counts as
            // false, so the ad is shown unless a flag was stored as true.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView tTittle = view.findViewById(R.id.tTittle);
        TextView tDesc = view.findViewById(R.id.tDesc);
        tTittle.setText(WaEnt07.titleRes);
        tDesc.setText(WaEnt07.descRes);

        // Inicializa la animación
        ImageView imageView = view.findViewById(R.id.trofeo);
        // The breath animation from resources runs once on the trophy image when the view is
        // created.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imageView.startAnimation(animation);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is requested first, then the ad is shown over whatever screen
                // results.
                requireActivity().onBackPressed();
                // Muestra el anuncio intersticial
                showInterstitialAd();
            }
        });

        final Button buttonDoItAgain = view.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the routine by replacing this screen in content_main.
                replaceFragment(new ExerciseTimerFragment());
            }
        });

        final ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // Only the app URL string is shared, as plain text, through the system chooser.
                String url = getContext().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);

                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                getContext().startActivity(shareIntent);
            }
        });

        //Desplazamiento del confetti
        // Creating a drawable
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);

        // Creating a logo drawable shape
        logoParticle = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

        // Getting reference to the confetti  view
        konfettiView = view.findViewById(R.id.konfettiView);

        // Creating an emitter that runs for 5 seconds
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);

        // Creating the party shown on click
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), logoParticle)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Animating the party on click
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts another run of the prebuilt party: up to 50 particles over 5
                // seconds, rectangles and the logo, spread along the top edge.
                konfettiView.start(party);
            }
        });

        // Inicia el confeti
        startConfetti();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // The initialization result is ignored; the ad load below does not wait for it.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) { }
        });

        // Cargar el anuncio intersticial
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The ad unit id comes from string resources. The callback stores the loaded ad, or clears
        // the field on failure.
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

    // Verifica si el usuario ha comprado un producto específico
    public boolean hasPurchased(String sku) {
        // Looks up the same kind of boolean as isSubscribed. Both return true only when a true
        // value was stored under the SKU.
        return getPrefs().getBoolean(sku, false);
    }

    // Verifica si el usuario está suscrito a un SKU específico
    public boolean isSubscribed(String sku) {
        return getPrefs().getBoolean(sku, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // Commits asynchronously through the parent fragment manager.
        fragmentTransaction.commit();
    }

    public void startConfetti() {
        // Creating an emitter configuration
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(100);

        // Opening burst: up to 100 squares, circles and logo particles over 5 seconds. They are
        // emitted in every direction from along the top edge, at speeds between 0 and 15, in four
        // fixed colors.
        konfettiView.start(new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, logoParticle))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0.0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build());
    }
}
