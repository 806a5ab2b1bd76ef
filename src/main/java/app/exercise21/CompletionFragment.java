package app.exercise21;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Final screen of the routine. It shows the finish text, plays confetti and loads one interstitial
 * ad that may be shown when leaving.
 */
public class CompletionFragment extends Fragment {
    private InterstitialAd interstitialAd = null;
    private KonfettiView konfettiView = null;
    private Shape.DrawableShape confettiShape = null;

    /**
     * All purchase flags are read from this one preferences file. It needs the fragment to be
     * attached to an activity.
     */
    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Shows the loaded interstitial unless a purchase flag is true. If no ad has loaded yet, or
     * loading failed, nothing is shown.
     */
    private void showAdAndExit() {
        // The interstitial is only shown when none of the purchase flags is set
        if (!isFlagEnabled(SubsActivity.firstSubscriptionKey) &&
                !isFlagEnabled(SubsActivity.secondSubscriptionKey) &&
                !isFlagEnabled(SubsActivity.thirdSubscriptionKey) &&
                !isFlagSet(SubsActivity.purchaseKey)) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        ((TextView) vista.findViewById(R.id.tTittle)).setText(CoolEnt01.titleRes);
        ((TextView) vista.findViewById(R.id.tDesc)).setText(CoolEnt01.descRes);

        ImageView imageView = vista.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imageView.startAnimation(animation);

        vista.findViewById(R.id.buttonSalir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, and the ad is then shown over whatever comes
                // next. A click before the ad loads just goes back.
                requireActivity().onBackPressed();
                showAdAndExit();
            }
        });

        vista.findViewById(R.id.DoItAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the routine from its first exercise, in place of this screen.
                replaceFragment(new ExerciseFragmentA());
            }
        });

        vista.findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String text = getContext().getResources().getString(R.string.url_App);
                myIntent.putExtra(Intent.EXTRA_TEXT, text);
                getContext().startActivity(Intent.createChooser(myIntent, "Share with"));
            }


        });

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // create the Shape
       confettiShape = new Shape.DrawableShape(drawable, true);

         konfettiView = vista.findViewById(R.id.konfettiView);
        // Built once and reused for every tap on the confetti view, so each tap replays the same
        // burst.
        final EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), confettiShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });


        // The opening burst runs as soon as the view is created, before any tap.
        showConfetti();


// Initiallen Sie die Mobilegeräte-SDK
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
// Fordern Sie eine neue Interstitial-Anzeige an
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, so interstitialAd stays null until onAdLoaded runs. A failure
        // sets it back to null, and showAdAndExit then skips the ad.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;

                    }
                });


        return vista;
    }


    /**
     * Both helpers read the same boolean. A key that was never written counts as false.
     */
    public boolean isFlagSet(String flagKey) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(flagKey, false);
    }

    public boolean isFlagEnabled(String flagKey) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(flagKey, false);
    }


    /**
     * No back-stack entry is added, so Back does not return to this screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();


        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * One five-second burst from the whole top edge, using squares, circles and the logo shape.
     */
    public void showConfetti() {
        final EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);
        konfettiView.start(new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, confettiShape))
                .colors(Arrays.asList(
                        0xfce18a,
                        0xff726d,
                        0xf4306d,
                        0xb48def
                ))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                .build());
    }


}
