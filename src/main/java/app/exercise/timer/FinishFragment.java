package app.exercise.timer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {

    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiShape = null;


    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Shows the interstitial only when none of the three subscriptions and the one-time purchase
     * is recorded. Missing flags read as false, so a fresh install sees ads.
     */
    private void showInterstitialAd() {
        if (!hasSubscription(SubsActivity.SUBSCRIPTION_1) &&
        !hasSubscription(SubsActivity.SUBSCRIPTION_2) &&
                !hasSubscription(SubsActivity.SUBSCRIPTION_3) &&
                !hasPurchase(SubsActivity.PURCHASE_1)) {

            // interstitialAd stays null until the load callback delivers an ad, and goes back to
            // null when loading fails. An exit tap before that shows no ad.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
    private SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE. Purchase flags are read from this named file, not from
        // the default preferences the pause screens use.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTittle = view.findViewById(R.id.tTittle);
        tTittle.setText(WaEnt06.titleRes);

        TextView tDesc = view.findViewById(R.id.tDesc);
        tDesc.setText(WaEnt06.descRes);

        ImageView trofeo = view.findViewById(R.id.trofeo);
        trofeo.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.breath));

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling runs first, and the ad call follows in the same click.
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonSiguiente = view.findViewById(R.id.DoItAgain);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(new ExerciseFragment1());
            }
        });

        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        Drawable logo = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // Must be assigned before startConfetti runs, because that method puts this same shape in
        // its own shape list.
        this.confettiShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(logo, true);

        konfettiView = view.findViewById(R.id.konfettiView);

        // Both emitters run over 5 seconds; this one passes 50 where startConfetti passes 100.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitter = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);

        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitter)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1F, 5F)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();


        // Each tap on the confetti view hands over the party built above, while startConfetti
        // builds a separate one.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });
        // This call must come after konfettiView is found and confettiShape is set, since
        // startConfetti reads both.
        startConfetti();


        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loading starts when the view is created, and its result arrives later through the
        // callbacks below.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Ad successfully loaded
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Ad failed to load
                        interstitialAd = null;
                    }
                });

        return view;
    }

    /**
     * hasPurchase and hasSubscription read the same file keyed by SKU, so a SKU string must not be
     * reused across the two kinds.
     */
    public boolean hasPurchase(String sku) {
        SharedPreferences preferences = getPrefs();
        return  preferences.getBoolean(sku, false);
    }

    public boolean hasSubscription(String sku) {
        SharedPreferences preferences = getPrefs();
        return  preferences.getBoolean(sku, false);
    }


    public void navigateTo(Fragment targetFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, targetFragment);
        fragmentTransaction.commit();
    }

    public void startConfetti() {

        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitter = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);

        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitter)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{
                        nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE,
                        nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE,
                        this.confettiShape
                }))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0F, 15F)
                .position(
                        new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0)
                                .between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0))
                )
                .build();

        this.konfettiView.start(party);
    }

}
