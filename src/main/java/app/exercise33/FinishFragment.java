/*
 * Builds the end-of-routine screen. It fills the title and description from static PainEnt03
 * resources, animates the trophy image, fires a confetti burst, and wires the exit, repeat and
 * share buttons. While the view is built, it initializes the Mobile Ads SDK and starts loading an
 * interstitial into a field. The exit button later shows that ad, but only when none of four
 * preference flags is true. Both confetti parties share one drawable shape, so the shape and the
 * view must be assigned before startConfetti runs.
 */
package app.exercise33;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {

    /**
     * Null until the asynchronous load reports success, and set back to null when loading fails,
     * so an early or failed load means no ad is shown.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * isPremium and isUnlocked both read this one private preferences file, so purchase flags must
     * be stored there to suppress ads.
     */
    private SharedPreferences getPreferences() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Shows the interstitial only when no subscription or premium purchase is active.
    private void showInterstitialAd() {
        // Any single true flag suppresses the ad. A key that was never written reads as false, so
        // a fresh install shows ads.
        if (!isUnlocked(SubsActivity.firstSubscriptionKey) && !isUnlocked(SubsActivity.secondSubscriptionKey) && !isUnlocked(SubsActivity.thirdSubscriptionKey) && !isPremium(SubsActivity.premiumKey)){

            // A tap that comes before onAdLoaded finds null here and simply skips the ad.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }

        }

    }


    /**
     * Both are assigned in onCreateView and then read by startConfetti and the click party, so
     * they are valid only after the view is created.
     */
    private KonfettiView confettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiDrawable = null;
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View finishFragment = inflater.inflate(R.layout.fragment_clase_final_est, container, false);


        TextView wTittle = finishFragment.findViewById(R.id.tTittle);
        wTittle.setText(PainEnt03.titleRes);

        TextView wDesc = finishFragment.findViewById(R.id.tDesc);
        wDesc.setText(PainEnt03.descRes);
        ImageView wPict = finishFragment.findViewById(R.id.trofeo);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        wPict.startAnimation(anim);


        Button buttonExit = finishFragment.findViewById(R.id.buttonSalir);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, then the interstitial is shown over the same
                // activity if it is loaded and not suppressed.
                requireActivity().onBackPressed();

                showInterstitialAd();
            }
        });

        Button buttonStartAgain = finishFragment.findViewById(R.id.DoItAgain);
        buttonStartAgain.setOnClickListener(new View.OnClickListener() {

            // Restarts the routine by putting a fresh timer fragment in place of this one inside
            // content_main.
            @Override
            public void onClick(View v) {
                //DO it again
                replaceFragment(new ExerciseTimerFragment1());

            }
        });

        ImageButton share = finishFragment.findViewById(R.id.buttonShare);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the app link string as plain text through a system chooser, so the user
                // picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Add data to share
                intent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                // Start Share activity
                getContext().startActivity(Intent.createChooser(intent, "Share with"));
            }
        });
        Drawable image = ContextCompat.getDrawable(
                getContext(), R.drawable.logo);
        // The logo shape is created once and reused by the tap party and by startConfetti.
        confettiDrawable = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(image, true);

        confettiView = finishFragment.findViewById(R.id.konfettiView);

        // The tap party emits 50 pieces over 5 seconds (10 per second). It uses angle 270 with a
        // 90-degree spread and speeds 1 to 5, and each piece lives 2000 ms.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        // position(0.0, 0.0, 1.0, 0.0) spreads the emitters along the whole top edge, from
        // relative x 0 to x 1.
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiDrawable)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // The party is built once, so each tap replays the same settings without rebuilding them.
        confettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confettiView.start(party);
            }
        });

        // This call must stay after confettiDrawable and confettiView are set, or startConfetti
        // would use nulls.
        startConfetti();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });



        // Load an ad.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The result comes back later through the callback, which only replaces the interstitialAd
        // field.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError i) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd1) {
                        // the interstitialAd reference that can be used to show the loaded interstitial ad.
                        interstitialAd = interstitialAd1;

                    }

                });

        return finishFragment;
    }

    /**
     * Returns false when the key is absent. Reads the same file as isUnlocked.
     */
    public boolean isPremium(final String key) {
        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.getBoolean(key, false);
    }
    public boolean isUnlocked(final String key) {

        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * No back-stack entry is added, so pressing back does not bring this finish screen back after
     * the swap.
     */
    public void replaceFragment (Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment );
        transaction.commit();
    }

    public void startConfetti() {

        // The automatic burst emits 100 pieces over 5 seconds (20 per second). Angle 90 with a
        // 360-degree spread sends them in every direction, at speeds 0 to 15, from the whole top
        // edge.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        confettiView.start(new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiDrawable))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build());
    }


}
