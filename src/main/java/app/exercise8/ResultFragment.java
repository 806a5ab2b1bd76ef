/*
 * Shows a routine completion screen. It fills the title and description from static fields of
 * PainEnt06, animates a trophy image, fires a confetti burst on open and another on each tap of
 * the confetti view, and wires the exit, repeat and share buttons. An interstitial ad is loaded
 * while the view is built and stored in mInterstitialAd. The exit button shows that ad only once
 * it has loaded and none of the four SubsActivity preference keys reads true. drawableShape and
 * konfettiView are both set in onCreateView before startConfetti reads them.
 */
package app.exercise8;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ResultFragment extends Fragment {
    private KonfettiView konfettiView = null;
    /**
     * Logo particle shape shared by the tap party and startConfetti, so it must be built before
     * either of them runs.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape drawableShape = null;
    /**
     * Stays null until the load callback succeeds and is set back to null on failure;
     * showInterstitialAd checks it before showing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Both unlock checks read this one private preferences file, so a key that was never written
     * reads as false.
     */
    private SharedPreferences getPrefs() {return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}
    private void showInterstitialAd() {
        // The ad is skipped if any of the three subscription keys or the feature key is true, so
        // all four must be false or missing.
        if (!isSubscriptionActive(SubsActivity.primarySubscriptionKey) && !isSubscriptionActive(SubsActivity.secondarySubscriptionKey) &&
                !isSubscriptionActive(SubsActivity.tertiarySubscriptionKey) && !isFeatureUnlocked(SubsActivity.featureUnlockKey)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView textViewTittle = view.findViewById(R.id.tTittle);
        textViewTittle.setText(PainEnt06.routineTitle);
        TextView textViewDesc = view.findViewById(R.id.tDesc);
        textViewDesc.setText(PainEnt06.routineDesc);

        ImageView imageViewResult = view.findViewById(R.id.trofeo);
        Animation myanim = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imageViewResult.startAnimation(myanim);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, then the ad call runs, which shows an ad
                // only if the checks in showInterstitialAd pass.
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonInicio = view.findViewById(R.id.DoItAgain);
        buttonInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the exercise by putting a new ExerciseFragmentOne into the content_main
                // container in place of this screen.
                showFragment(new ExerciseFragmentOne());
            }
        });

        ImageButton shareButton = view.findViewById(R.id.buttonShare);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share carrying the app URL string; the chooser makes the user pick
                // the target app each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String urlappp = getContext().getResources().getString(R.string.url_App);
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlappp);
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        // The logo shape is built once here so that both confetti parties can reuse it.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        drawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);
        // Emits at most 50 particles over 5 seconds, about 10 per second, each living 2000 ms.
        // They spread 90 degrees around the 270-degree angle, starting from the top edge between
        // relative x 0.0 and 1.0.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(50);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1.0F, 5.0F)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2F), drawableShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts the same prebuilt party object again.
                konfettiView.start(party);
            }
        });
        // Must come after the konfettiView lookup above, because startConfetti calls start on that
        // field.
        startConfetti();
        //Publicidad
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {}
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loads asynchronously, and until a callback fires mInterstitialAd keeps its earlier value
        // (null on first creation), so an early exit tap shows no ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        return view;
    }


    /**
     * Does the same lookup as isSubscriptionActive; the two differ only in name.
     */
    public boolean isFeatureUnlocked(String feature) {return getPrefs().getBoolean(feature, false);}
    public boolean isSubscriptionActive(String key) {return getPrefs().getBoolean(key, false);}
    /**
     * Replace removes this fragment from content_main, and commit schedules the change rather than
     * running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction t = getParentFragmentManager().beginTransaction();
        t.replace(R.id.content_main, fragment);
        t.commit();
    }
  
    /**
     * Opening burst of up to 100 particles over 5 seconds, about 20 per second. A 360-degree
     * spread sends them in every direction from a band along the top edge between relative x 0.0
     * and 1.0. Speeds range from 0 to 15, with squares, circles and the logo shape in four fixed
     * colours.
     */
    public void startConfetti() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(100);
        konfettiView.start(new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig).angle(90).spread(360).shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, drawableShape})).colors(Arrays.asList(Integer.valueOf(16572810), Integer.valueOf(16740973), Integer.valueOf(16003181), Integer.valueOf(11832815))).setSpeedBetween(0.0F, 15.0F).position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0D, 0.0D).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0D, 0.0D))).build());
    }
}
