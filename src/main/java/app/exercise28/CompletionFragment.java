/*
 * Shows the end-of-routine screen. It fills in the routine title and description, pulses a trophy
 * image, and fires confetti once when the view is built and again each time the confetti view is
 * tapped. It also offers exit, repeat and share buttons. While the view is built, the mobile ads
 * SDK is initialised and an interstitial is requested; the loaded ad is kept in a field and shown
 * on exit only when no subscription or purchase flag is set in a private preferences file.
 * Repeating the routine swaps a new TimerExerciseFragment into the same content container.
 */
package app.exercise28;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.models.Shape;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {
    /**
     * Assigned in onCreateView before startConfetti runs, because that method starts a party on
     * this view.
     */
    private KonfettiView confettiView = null;
    /**
     * Stays null until the asynchronous load succeeds and is set back to null if the load fails,
     * so showAdIfNotPurchased skips the ad in both cases.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built from the app logo in onCreateView and used by both confetti parties, so it must be set
     * before startConfetti runs.
     */
    private Shape.DrawableShape confettiShape = null;

    /**
     * getActivity() supplies the context, so the fragment must be attached when this runs.
     * Purchase and subscription flags are both read from this one file.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // the interstitial is only shown to users without a subscription or purchase
    private void showAdIfNotPurchased() {
        // All three subscription keys must be unset or false before the purchase key is checked.
        if (!hasSubscription(SubsActivity.firstSubscriptionKey) && !hasSubscription(SubsActivity.secondSubscriptionKey) && !hasSubscription(SubsActivity.thirdSubscriptionKey)) {
            if (!hasPurchase(SubsActivity.purchaseKey) && interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tituloText = v.findViewById(R.id.tTittle);
        tituloText.setText(PainEnt01.routineTitleResId);

        TextView descText = v.findViewById(R.id.tDesc);
        descText.setText(PainEnt01.routineDescResId);

        ImageView trofeo = v.findViewById(R.id.trofeo);
        int res = R.anim.breath;
        Animation animation = AnimationUtils.loadAnimation(getContext(), res);
        trofeo.startAnimation(animation);

        Button buttonSalir = v.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen first, then shows the interstitial over the activity if one
                // has loaded.
                requireActivity().onBackPressed();
                showAdIfNotPurchased();
            }
        });

        Button buttonComenzar = v.findViewById(R.id.DoItAgain);
        buttonComenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new timer fragment starts the routine again in the same container.
                TimerExerciseFragment fragment = new TimerExerciseFragment();
                replaceFragment(fragment);
            }
        });

        ImageButton imageButton = v.findViewById(R.id.buttonShare);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the app link string resource, and the chooser lets the user
                // pick the target app.
                String title = getContext().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, title);
                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                getContext().startActivity(shareIntent);
            }
        });

        int rId = R.drawable.logo;
        Drawable drawable1 = ContextCompat.getDrawable(getContext(), rId);
        // Created here, before startConfetti below, because that method puts this shape in its
        // shape list.
        confettiShape = new Shape.DrawableShape(drawable1, true);

        confettiView = v.findViewById(R.id.konfettiView);

        // This party emits up to 50 particles over five seconds and is started only by tapping the
        // confetti view.
        final Emitter timedEmitter = new Emitter(5, TimeUnit.SECONDS);
        EmitterConfig emitterConfig = timedEmitter.max(50);

        // Particles start along the top edge, from relative x 0.0 to 1.0. Speeds of 1 to 5 and a
        // 2000 ms lifetime make this burst slower and shorter than the opening one.
        final Party party = new PartyFactory(emitterConfig).angle(270).spread(90).setSpeedBetween(1f, 5f).timeToLive(2000).shapes
                (new Shape.Rectangle(0.2f), confettiShape).position(0.0, 0.0, 1.0, 0.0).build();

        confettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confettiView.start(party);
            }
        });

        // Runs once per view creation, after both confettiView and confettiShape are set.
        startConfetti();

        // The completion listener is empty, and the interstitial request below does not wait for
        // initialisation to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: the ad becomes available only when onAdLoaded runs, so an exit
        // pressed before then shows no ad.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
        return v;
    }

    /**
     * Returns false when the key was never stored, which counts as not purchased.
     */
    public boolean hasPurchase(String productId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productId, false);
    }

    /**
     * Reads the same preferences file in the same way as hasPurchase, with false when the key is
     * absent.
     */
    public boolean hasSubscription(String currentSubscription) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(currentSubscription, false);
    }

    /**
     * commit() is asynchronous, so the swap happens after the calling handler returns. The
     * transaction is not added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    /**
     * The opening burst emits up to 100 particles over five seconds from across the top edge, as
     * circles, squares and the logo shape. A spread of 360 sends them in every direction, with
     * speeds from 0 to 15, and the four colour ints are passed to the library as given.
     */
    public void startConfetti() {
        final Emitter timedEmitter = new Emitter(5, TimeUnit.SECONDS);
        EmitterConfig emitterConfig = timedEmitter.max(100);

        final Party party = new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(
                        Arrays.asList(
                                Shape.Circle.INSTANCE,
                                Shape.Square.INSTANCE,
                                confettiShape))
                .colors(Arrays.asList(
                        0xfce18a,
                        0xff726d,
                        0xf4306d,
                        0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                .build();

        confettiView.start(party);
    }
}
