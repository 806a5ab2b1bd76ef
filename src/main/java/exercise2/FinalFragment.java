package exercise2;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The completion screen. It shows WEnt06's warm-up title and description with confetti and offers
 * exit, repeat and share. It loads an interstitial that is shown on exit to users with no
 * purchase.
 */
public class FinalFragment extends Fragment {

    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape drawableShape = null;

    /**
     * Subscription flags are stored here, keyed by product id. A missing key reads as false,
     * meaning not subscribed.
     */
    private SharedPreferences

    getSharedPref() {
        return getActivity().
                getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean

    isSubsSuscribed(String sub) {
        SharedPreferences prf = getSharedPref();

        return prf.getBoolean(sub, false);
    }

    /**
     * This is the same lookup as isSubsSuscribed, used for the in-app product key.
     */
    public boolean

    isSubsInappSuscribed(String sub) {
        SharedPreferences prf = getSharedPref();

        return prf.getBoolean(sub, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

        /**
         * Any of the three subscriptions or the in-app product suppresses the ad. Otherwise the ad
         * is shown only if a load has succeeded.
         */
        private void showAd() {
            if(isSubsSuscribed(SubsActivity.firstSubscription) ||
                    isSubsSuscribed(SubsActivity.secondSubscription)||
                    isSubsSuscribed(SubsActivity.thirdSubscription)||
                    isSubsInappSuscribed(SubsActivity.inAppProduct)) {
            } else {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(getActivity());

                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState){
            View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

            TextView tTitle = view.findViewById(R.id.tTittle);
            tTitle.setText(WEnt06.warmUpTitle);

            TextView tDesc = view.findViewById(R.id.tDesc);
            tDesc.setText(WEnt06.warmUpDesc);

            ImageView trofeo = view.findViewById(R.id.trofeo);
            trofeo.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.breath));

            Button salir = (Button) view.findViewById(R.id.buttonSalir);
            salir.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Navigation happens first. showAd then uses whatever interstitial has loaded
                    // by this moment.
                    requireActivity().onBackPressed();
                    showAd();
                }
            });

            Button again = (Button) view.findViewById(R.id.DoItAgain);
            again.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Repeating restarts the sequence at ExerciseOneFragment.
                    replaceFragment(new ExerciseOneFragment());
                }
            });

            ImageButton share = (ImageButton) view.findViewById(R.id.buttonShare);
            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                    getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
                }
            });

            Context ctx = getContext();
            Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.logo);
            // The logo shape is built once and shared by the tap burst and showConfetti. It must
            // be set before showConfetti runs.
            drawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

            konfettiView = view.findViewById(R.id.konfettiView);
            nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(50);
            final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                    .angle(270)
                    .spread(90)
                    .setSpeedBetween(1f, 5f)
                    .timeToLive(2000l)
                    .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), drawableShape)
                    .position(0.0, 0.0, 1.0, 0.0)
                    .build();


            // Each tap on the confetti view emits the burst configured above again.
            konfettiView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    konfettiView.start(party);
                }
            });
            // This must run after konfettiView and drawableShape are assigned, since showConfetti
            // reads both.
            showConfetti();

            MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            // mInterstitialAd is set only by the success callback and cleared on failure. It stays
            // null until a load succeeds, and showAd then skips the ad.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });


            return view;
        }


        public void showConfetti(){

            nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(100);
            List<Integer> confettiColors = Arrays.asList(
                    16572810,
                    16740973,
                    16003181,
                    11832815
            );
            nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                    .angle(90)
                    .spread(360)
                    .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, drawableShape}))
                    .colors(confettiColors)
                    .setSpeedBetween(0f, 15f)
                    .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                    .build();
            konfettiView.start(party);

        }


    }
