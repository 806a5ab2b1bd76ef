/*
 * Shows the end-of-routine screen: a pulsing trophy image, the title and description held in
 * static fields of EstMusc01, a confetti burst, and buttons to leave, repeat or share the app
 * link. onCreateView wires all of it and also starts an asynchronous interstitial load whose
 * result lands in interstitialAd. Leaving calls showInterstitial, which reads entitlement flags
 * from shared preferences and shows the ad only when none of them is set and a load has succeeded.
 * Repeating swaps this fragment for a new TimedExerciseFragment through replaceFragment.
 */
package app.exercise23;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CongratsFragment extends Fragment {

    /**
     * Assigned in onCreateView before showConfetti runs; both showConfetti and the tap listener
     * start parties on it.
     */
    private KonfettiView konfettiView = null;
    /**
     * Logo drawable used as a confetti shape by both parties, so it must be built before
     * showConfetti reads it.
     */
    private Shape.DrawableShape logoShape = null;
    /**
     * Null until the asynchronous load in onCreateView succeeds, and set back to null if it fails,
     * so showInterstitial does nothing in either of those states.
     */
    private InterstitialAd interstitialAd;

    /**
     * The file name must match the one in RenroVioAdapter so both read the same subscription and
     * purchase flags.
     */
    private SharedPreferences getPrefs() {
        // Requires the fragment to be attached, since the preferences are reached through the host
        // activity.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean isSubscriptionFlag(String flagName) {
        // Reads the named boolean key and gives false when the key was never written, so a fresh
        // install counts as not entitled.
        return getPrefs().getBoolean(flagName, false);
    }

    public boolean isPurchaseFlag(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    private void showInterstitial() {
        // The ad is shown only when all four entitlement flags are false; any single one being
        // true, for example only the purchase flag, skips it.
        if (!isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_A) &&
                !isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_B) &&
                !isSubscriptionFlag(SubsActivity.SUBSCRIPTION_FLAG_C) && !isPurchaseFlag(SubsActivity.PURCHASE_FLAG)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        //Draw Image
        ImageView imageend = (ImageView) view.findViewById(R.id.trofeo);

        // The breath animation is started once on the trophy image as soon as the view is built.
        Animation animAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imageend.startAnimation(animAlpha);

        //Titulo
        TextView titleEst = (TextView) view.findViewById(R.id.tTittle);
        titleEst.setText(EstMusc01.titleRes);

        //Descripsion Ejercicio
        TextView Desc = (TextView) view.findViewById(R.id.tDesc);
        Desc.setText(EstMusc01.descRes);

        //BotÓn Salir
        Button buttonClose = (Button) view.findViewById(R.id.buttonSalir);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Previous Activity
                requireActivity().onBackPressed();
                // Runs after the back navigation is requested; it shows an ad only to users with
                // no entitlement flag, and only if the load has already finished.
                showInterstitial();
            }
        });

        //BotÓn Hacer de nuevo
        Button buttonDoAgain = (Button) view.findViewById(R.id.DoItAgain);
        buttonDoAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the routine over by putting a fresh timer fragment into the main
                // container in place of this one.
                replaceFragment(new TimedExerciseFragment());
            }
        });

        //Botón Compartir
        ImageButton button = view.findViewById(R.id.buttonShare);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plain-text ACTION_SEND carrying the app link string; the chooser lets the user
                // pick any app that accepts shared text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        //Confetti Show
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        logoShape = new Shape.DrawableShape(drawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);

        // Tap-triggered party: up to 50 particles emitted over five seconds at angle 270 with a 90
        // degree spread, speeds 1 to 5, each living 2000 ms, starting anywhere between relative x
        // 0.0 and 1.0 at y 0.0.
        final EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), logoShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        // Each tap on the confetti view starts another burst of the smaller party defined just
        // above.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });

        // Runs the larger automatic burst once; it depends on konfettiView and logoShape having
        // been assigned above.
        showConfetti();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; the result arrives later on the callback, and only then can
        // showInterstitial see it.
        InterstitialAd.load(
                getContext(),getResources().getString(R.string.interstitial_ad_unit_id),adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        interstitialAd = ad;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });
        return view;
    }

    public void replaceFragment(Fragment someFragment) {
        // Uses the parent manager so the swap happens in content_main, the container that hosts
        // this fragment.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, someFragment);
        // Not added to the back stack, so pressing back after this swap does not bring the
        // congratulations screen back.
        transaction.commit();
    }

    public void showConfetti(){

        // Automatic party: up to 100 particles over five seconds, twice the tap party, spread
        // through a full 360 degrees at speeds 0 to 15, emitted from relative (0.0, 0.0) to (1.0,
        // 0.0) as squares, circles and the logo in four fixed colours.
        final EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);

        final Party party = new PartyFactory(emitterConfig)
                .angle( 90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE,
                        logoShape))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                .build();
        konfettiView.start(party);
    }
}
