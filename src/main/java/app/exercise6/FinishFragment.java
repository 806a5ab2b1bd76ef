/*
 * Shows the end-of-routine screen with the CoolEnt08 result texts, a pulsing trophy and an opening
 * confetti burst, and requests an interstitial ad in the background while the view is built. Exit
 * runs the activity's back handling and then showAdOrExit. That method reads the MyPrf2023_1
 * preferences and shows the ad only when no subscription or purchase flag is true and an ad has
 * loaded. Do-it-again swaps in ExerciseFragmentA, share opens a chooser with the app link text,
 * and tapping the confetti view fires another burst.
 */
package app.exercise6;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {


    /**
     * Null until the load callback succeeds, and reset to null on failure; showAdOrExit shows
     * nothing while it is null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd ;
    private KonfettiView konfettiView = null;
    /**
     * Logo particle shape built in onCreateView and used by both the tap burst and setupConfetti,
     * so it must be set before setupConfetti runs.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape drawableShape = null;

    /**
     * Subscription and purchase flags come from this private file. getActivity() must be non-null,
     * so it only works while the fragment is attached.
     */
    private SharedPreferences getPreferences() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView m = view.findViewById(R.id.tTittle);
        m.setText(CoolEnt08.titleRes);
        TextView dsc = view.findViewById(R.id.tDesc);
        dsc.setText(CoolEnt08.descRes);

        ImageView trofeo = view.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(animation);

        Button v = view.findViewById(R.id.buttonSalir);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ad check runs after the back handling, against whatever ad has loaded by
                // then.
                requireActivity().onBackPressed();
                showAdOrExit();
            }
        });

        Button v2 = view.findViewById(R.id.DoItAgain);
        v2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Restarts the routine from its first fragment. No back stack entry is added, so
                // Back does not lead back to this screen.
                ExerciseFragmentA cronogramaFragment = new ExerciseFragmentA();

                replaceFragment(cronogramaFragment);
            }
        });

        //Create the Share Intent
        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The app link string is shared as plain text through the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBody = getContext().getResources().getString(R.string.url_App) ;
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                getContext().startActivity(Intent.createChooser(intent, "Share with"));

            }
        });

        // setup the dots shape
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // The second argument asks Konfetti to tint the logo with the particle colours.
        drawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);
        // view
        konfettiView = view.findViewById(R.id.konfettiView);
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(50);
        // Built once and reused on every tap. Particles start from points along the top edge, x
        // from 0.0 to 1.0 at y 0.0, and each lives 2000 ms.
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                          .angle(270)
                          .spread(90)
                          .setSpeedBetween(1f, 5f)
                          .timeToLive(2000L)
                          .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), drawableShape)
                          .position(0.0, 0.0, 1.0, 0.0)
                          .build();


        // click listener to add particles to the view
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });
        // Fires the opening burst immediately; it depends on konfettiView and drawableShape being
        // assigned above.
        setupConfetti();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // Nothing waits for initialization to complete; the ad request below is issued right
            // away.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });
        // Request an ad.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();


        // Load an ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {


                        // Loading finishes asynchronously, so an exit pressed before this point
                        // shows no ad.
                        interstitialAd = ad;

                    }
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

        return view;

    }


    /**
     * Reads a flag with false as the default, exactly as isOptionSet does; here it checks the
     * purchase key.
     */
    public boolean isOptionEnabled(String prefKey) {
        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.getBoolean(prefKey , false);
    }

    // Shows the interstitial only when no subscription or purchase is stored
    private void showAdOrExit() {
        // A true value for any of the three subscription keys skips the ad; absent keys count as
        // false.
        if(!isOptionSet(SubsActivity.firstSubscriptionKey)
                && !isOptionSet(SubsActivity.secondSubscriptionKey)
                && !isOptionSet(SubsActivity.thirdSubscriptionKey)){


                // A stored purchase also skips the ad. Otherwise the ad shows only if one has
                // loaded.
                if(!isOptionEnabled(SubsActivity.purchaseKey)) {
                    if(interstitialAd!=null){
                        interstitialAd.show(getActivity());
                    }
                }

        }
    }

    /**
     * Used for the three subscription keys; a missing key reads as false.
     */
    public boolean isOptionSet(String prefKey) {
        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.getBoolean(prefKey, false);
    }

    /**
     * Swaps the content of R.id.content_main without a back stack entry; commit applies the change
     * later, not at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace( R.id.content_main, fragment);
        fragmentTransaction.commit();

    }


    /**
     * Opening burst with a spread of 360, which sends particles in every direction. They come from
     * the top edge between relative positions (0, 0) and (1, 0), at speeds from 0 to 15.
     * konfettiView must already be found, and drawableShape set, before this runs.
     */
    public void setupConfetti() {

        // define a confetti params
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(100);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, drawableShape}))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build();
        // render emitter into the view
        konfettiView.start(party);
    }
}
