package app.exercise30;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-routine screen. It shows the finish title and text, plays confetti, and offers exit,
 * repeat and share. It also loads an interstitial ad that is shown on exit unless a purchase flag
 * is set.
 */
public class CompletionFragment extends Fragment {

    private KonfettiView konfettiView  = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiShape = null;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Purchase and subscription flags are read from this private preferences file. The name must
     * match the file that writes them, or every flag reads as false and ads are shown.
     */
    private SharedPreferences getPreferences() {
        Context context = getActivity();
        String PREF_PRO_KEY = "MyPrf2023_1";
        return context.getSharedPreferences(PREF_PRO_KEY, Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        // Any one of the three subscriptions or the one-time product is enough to suppress the ad.
        if (isSubscribed(SubsActivity.firstSubscriptionId) || isSubscribed(SubsActivity.secondSubscriptionId) || isSubscribed(SubsActivity.thirdSubscriptionId)|| hasPurchased(SubsActivity.purchaseProductId)) {
            // Subscribers and buyers get no interstitial ad
        } else {
            // The ad loads asynchronously and is null until a load succeeds, and again after a
            // failure, so an early tap just exits without an ad.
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
        View rootView = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView titleTextView = rootView.findViewById(R.id.tTittle);
        titleTextView.setText(EstMusc03.titleRes);
        TextView descriptionTextView = rootView.findViewById(R.id.tDesc);
        descriptionTextView.setText(EstMusc03.descRes);
        ImageView trofeoImageView = rootView.findViewById(R.id.trofeo);
        Animation breathAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeoImageView.startAnimation(breathAnimation);
        Button habilidadesButton = rootView.findViewById(R.id.buttonSalir);
        habilidadesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation back happens first; the ad, if any, then opens over the screen being
                // returned to.
                requireActivity().onBackPressed();

                showInterstitialAd(); // Call the method to show the interstitial ad
            }
        });

        Button DoItAgainButton = rootView.findViewById(R.id.DoItAgain);
        DoItAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates and sets a new instance of ExerciseTimerFragmentA to container
                replaceFragment(new ExerciseTimerFragmentA());
            }
        });

        ImageButton shareButton = rootView.findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Only the url_App string is shared, as plain text, and the chooser asks for the
                // target app every time.
                String shareText = getContext().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));

            }
        });

        // Konfetti
        Drawable drawable =
                ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // Kept in a field because startConfetti also puts this shape in its list, so it must be
        // assigned before startConfetti runs.
        confettiShape =
                new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);
        konfettiView = rootView.findViewById(R.id.konfettiView);
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig =
                new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(50);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(
                        new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f),
                        confettiShape
                )
                .position(0, 0, 1, 0.0)
                .build();
        // A tap replays the burst built above; the automatic burst on creation uses the separate
        // settings in startConfetti.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });
        // Must come after konfettiView and confettiShape are assigned, since it uses both.
        startConfetti();

        // Inicializar Admob
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // A new ad is requested each time the view is created, and the two callbacks below are the
        // only writers of interstitialAd.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Handle the error

                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;

                    }
                });
        return rootView;


    }



    public boolean hasPurchased(String productId) {
        SharedPreferences prefs = getPreferences();
        // A missing key reads as false, so a device with no stored flag counts as not purchased.
        return prefs.getBoolean(productId, false);
    }

    /**
     * Same lookup as hasPurchased: a boolean keyed by product id, false when absent.
     */
    public boolean isSubscribed(String productId) {
        SharedPreferences prefs = getPreferences();

        // Obtener el valor de la clave 'productId' de las preferencias
        // Si no está presente, el valor predeterminado es 'false'
        return prefs.getBoolean(productId, false);
    }
    /**
     * Replaces whatever fragment occupies content_main with the given one.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }

    public void startConfetti() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig =
                new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS)
                        .max(100);

        konfettiView
                .start(
                        new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                                .angle(90)
                                .spread(360)
                                .shapes(Arrays.asList(
                                        nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE,
                                        nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE,
                                        confettiShape
                                ))
                                .colors(Arrays.asList(
                                        0xfce18a,
                                        0xff726d,
                                        0xf4306d,
                                        0xb48def))
                                .setSpeedBetween(0f,
                                        15f)
                                .position(
                                        new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0)
                                                .between(
                                                        new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)
                                                )
                                )
                                .build()
                );
    }

}
