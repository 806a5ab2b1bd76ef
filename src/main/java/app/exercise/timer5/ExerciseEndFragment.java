package app.exercise.timer5;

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

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-exercise screen with title, description, confetti, share and repeat buttons, and an
 * interstitial ad on exit unless a purchase or unlock flag is set.
 */
public class ExerciseEndFragment extends Fragment {


    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiRenderer = null;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public ExerciseEndFragment() {
        // Required empty public constructor
    }
    /**
     * Every purchase and unlock check reads this one preferences file, so all product flags share
     * one store.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The ad is shown only when all four flags are false, and only if loading has already
     * succeeded. There is no retry.
     */
    private void showInterstitialAd() {
        // Solo muestra el anuncio intersticial si el usuario no ha comprado ningún producto.
        if (!isProductPurchased(SubsActivity.firstProductId) &&
                !isProductPurchased(SubsActivity.secondProductId) &&
                !isProductPurchased(SubsActivity.thirdProductId) &&
                !isProductUnlocked(SubsActivity.unlockProductId)) {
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView texto = view.findViewById(R.id.tTittle);
        texto.setText(M07Act.routineTitleRes);

        TextView tDesc = view.findViewById(R.id.tDesc);
        tDesc.setText(M07Act.routineDescRes);


        ImageView corazon =  view.findViewById(R.id.trofeo);
        Animation corazonAnime = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        corazon.startAnimation(corazonAnime);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving runs before the ad call, so showing the ad does not hold up the exit.
                requireActivity().onBackPressed();
                showInterstitialAd();

            }
        });
        Button DoItAgain = view.findViewById(R.id.DoItAgain);
        DoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new ExerciseTimerFragment1());
            }
        });


        ImageButton botonShare = view.findViewById(R.id.buttonShare);

        botonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        Drawable logo = ContextCompat.getDrawable(getContext(), R.drawable.logo);

        confettiRenderer = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(logo, true);
        konfettiView = (KonfettiView) view.findViewById(R.id.konfettiView);

        // This five-second emitter is used only for the tap-triggered burst built below.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);

        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig).angle(270).spread(90).setSpeedBetween(1f, 5f).timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiRenderer).position(0d, 0d, 1d, 0d).build();
        // Each tap replays the same party, starting another burst on top of any still running.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                konfettiView.start(party);
            }
        });

        // This must stay after confettiRenderer and konfettiView are assigned above, because
        // startConfetti uses both.
        startConfetti();
        /*
         * Initialize the Mobile Ads SDK.
         */
        MobileAds.initialize(this.getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {

            }
        });
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loading is asynchronous. Until the success callback runs, interstitialAd stays null and
        // exiting shows no ad. A failure resets it to null.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id), // ID de anuncio intersticial
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                }
        );
        return view;
    }

    /**
     * A missing key counts as false, so a product never stored is treated as not unlocked.
     */
    public boolean isProductUnlocked(String productID) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productID, false);
    }

    /**
     * This reads the same kind of boolean key as isProductUnlocked. An absent key means not
     * purchased.
     */
    public boolean isProductPurchased(String productID) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productID, false);
    }

    /**
     * Whatever currently sits in R.id.content_main is replaced.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    public void startConfetti() {
        int animationDuration = 5;
        int krillRate = 20;
        // The count is 20 × 5 = 100, matching the 5-second duration.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(krillRate * animationDuration);
        konfettiView.start(
                new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                        .angle(90)
                        .spread(360)
                        .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiRenderer}))
                        .colors(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                        .setSpeedBetween(0f, 15f)
                        .position(
                                new nl.dionsegijn.konfetti.core.Position.Relative(0d, 0d).between(new nl.dionsegijn.konfetti.core.Position.Relative(1d, 0d))
                        )
                        .build()
        );
    }
}
