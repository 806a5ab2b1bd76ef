/*
 * Shows the end-of-routine screen, with its title and description taken from WaEnt04 and an
 * animated trophy, and fires a confetti burst as soon as the view is built. Tapping the confetti
 * view replays a second burst. While the screen is built, the Mobile Ads SDK is initialized and an
 * interstitial ad is loaded into a field. Exit first performs a back press, then shows that ad if
 * it has loaded and none of the subscription or purchase flags in the "MyPrf2023_1" preferences is
 * set. Do It Again replaces the screen with ExerciseTimerFragment, and Share sends the app URL
 * string as plain text.
 */
package exercise.timer;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {

    private SharedPreferences getPrefs() {
        // The preferences are re-read on each call through getActivity, so the fragment must still
        // be attached when the flags are checked.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showAdIfAllowed() {
        // The ad is shown only when all four flags are false; if the load has not finished or has
        // failed, interstitialAd is null and nothing is shown.
        if (!hasSubscribedFlag(SubsActivity.firstSubscriptionKey) && !hasSubscribedFlag(SubsActivity.secondSubscriptionKey) && !hasSubscribedFlag(SubsActivity.thirdSubscriptionKey) && !hasPurchasedFlag(SubsActivity.purchaseKey)) {

            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape logoShape = null;
    /**
     * Null until onAdLoaded runs, and set back to null by onAdFailedToLoad.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View lFragmentLayout = inflater.inflate(R.layout.fragment_clase_final_est, group, false);

        TextView sub1 = (TextView)lFragmentLayout.findViewById(R.id.tTittle);
        sub1.setText(WaEnt04.titleRes);

        TextView sub2 = (TextView)lFragmentLayout.findViewById(R.id.tDesc);
        sub2.setText(WaEnt04.descRes);

        ImageView Trofeo = (ImageView)lFragmentLayout.findViewById(R.id.trofeo);
        Trofeo.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.breath));

        Button buttonGoBack = (Button) lFragmentLayout.findViewById(R.id.buttonSalir);
        buttonGoBack.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
            CompletionFragment.this.requireActivity().onBackPressed();
            // The back press runs before the ad check, so any ad appears over whatever screen the
            // back press leaves showing.
            showAdIfAllowed();
        }
        });

        Button ButtonDIA = (Button) lFragmentLayout.findViewById(R.id.DoItAgain);
        ButtonDIA.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
                // Do It Again starts the routine over by replacing this screen in content_main.
                replaceFragment(new ExerciseTimerFragment());}
        });

        ImageButton ButtonShare = (ImageButton) lFragmentLayout.findViewById(R.id.buttonShare);
        ButtonShare.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getContext().getResources().getString(R.string.url_App));
            // The share text is the url_App string resource, offered through a system chooser.
            getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
        });

        Drawable drawableLogo = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        logoShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawableLogo, true);

        konfettiView = lFragmentLayout.findViewById(R.id.konfettiView);
        // This emitter releases at most 50 pieces over 5 seconds for the tap-triggered burst.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(50);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f),  logoShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });

        // logoShape must be built before this call, because startConfetti includes it among its
        // shapes.
        startConfetti();

        // The listener does nothing, and the ad load below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        String adUnitId = getResources().getString(R.string.interstitial_ad_unit_id);

        // The load is asynchronous, so interstitialAd is filled some time after the view is
        // returned.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), adUnitId, adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                interstitialAd = null;
            }
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialAd = ad;
            }
        });

        return lFragmentLayout;
    }

    /**
     * A missing key counts as false, so a user with no stored flags sees the ad.
     */
    public boolean hasPurchasedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Reads the same preferences file as hasPurchasedFlag; the two differ only in which keys
     * callers pass.
     */
    public boolean hasSubscribedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fires the opening burst of up to 100 pieces over 5 seconds, spreading 360 degrees from the
     * top edge with speeds from 0 to 15, as squares, circles and the logo.
     */
    public void startConfetti() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(100);

        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(
                        nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE,
                        nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE,
                        logoShape))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build();

        konfettiView.start(party);
    }
}
