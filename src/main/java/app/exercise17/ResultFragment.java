package app.exercise17;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Closing screen of the routine. It shows the final title and text, plays one confetti burst on
 * open, replays a second burst on each tap, and may show an interstitial ad on exit.
 */
public class ResultFragment extends Fragment {
    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiRenderer = null;
    private InterstitialAd interstitialAd;

/**
 * Purchase and subscription flags are read from this private file. The fragment must be attached,
 * because getActivity() returns null otherwise.
 */
private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
}


    // Solo muestra el anuncio si no hay ninguna suscripción o compra activa
    private void showInterstitialAd() {
        // A missing key reads as false, so a user with no stored flags counts as unsubscribed and
        // gets the ad.
        boolean firstSubscribed = isSubscriptionSet(SubsActivity.firstSubscriptionKey);
        boolean secondSubscribed = isSubscriptionSet(SubsActivity.secondSubscriptionKey);
        boolean thirdSubscribed = isSubscriptionSet(SubsActivity.thirdSubscriptionKey);
        boolean purchased = isFlagSet(SubsActivity.purchaseFlagKey);
        if (firstSubscribed || secondSubscribed || thirdSubscribed || purchased) {
            return;
        }
        // The ad loads asynchronously. Until onAdLoaded runs, or after a failed load, this is null
        // and the exit button shows nothing.
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        // Texto de la clase
        TextView tTittle = view.findViewById(R.id.tTittle);
        tTittle.setText(WEnt04.titleRes);
        TextView tDesc = view.findViewById(R.id.tDesc);
        tDesc.setText(WEnt04.descRes);

        // Aplica una animación a la imagen con id trofeo
        ImageView imageView = view.findViewById(R.id.trofeo);
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        imageView.startAnimation(rotation);
        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });

        Button doItAgainButton = view.findViewById(R.id.DoItAgain);
        doItAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts at TimedExerciseFragment. See replaceFragment for back-stack behaviour.
                replaceFragment(new TimedExerciseFragment());
            }
        });
        ImageButton shareButton = view.findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String amazonLink = getContext().getResources().getString(R.string.url_App);

                sendIntent.putExtra(Intent.EXTRA_TEXT, amazonLink);
                // createChooser makes the system show the app picker every time instead of reusing
                // a default app.
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        Drawable imgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // This must be built before startConfetti runs, because that method puts it in its shape
        // list.
        confettiRenderer = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(imgDrawable, true);
        konfettiView = view.findViewById(R.id.konfettiView);
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        // dp is fixed at 1, so the speed pair below is 1f and 5f.
        int dp = 1;
        int angle = 270;
        int spread = 90;
        float speed1 = (float) (1 * dp);
        float speed2 = (float) (5 * dp);
        long maxSpeed = 2000;
        nl.dionsegijn.konfetti.core.models.Shape.Rectangle circle = new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f);
        double x = 0.0;
        double y = 0.0;
        double width = 1.0;
        double height = 0.0;
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(angle)
                .spread(spread)
                .setSpeedBetween(speed1, speed2)
                .timeToLive(maxSpeed)
                .shapes(circle, confettiRenderer)
                .position(x, y, width, height)
                .build();

        // This burst is built once here and replayed on every tap of the confetti view.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });
        // This call must stay after konfettiView and confettiRenderer are assigned, because
        // startConfetti uses both directly.
        startConfetti();
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is loaded once per view creation. A failed load leaves interstitialAd null, so
        // exit then skips the ad.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                    }


                });
        return view;
    }

    /**
     * An absent key reads as false.
     */
    public boolean isFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        boolean b = prefs.getBoolean(key, false);
        return b;
    }

    public boolean isSubscriptionSet(String key) {
        SharedPreferences prefs = getPrefs();
        boolean b = prefs.getBoolean(key, false);
        return b;
    }

    /**
     * Swaps the content of R.id.content_main without adding to the back stack, so Back does not
     * return here. commit() throws IllegalStateException if the host has already saved its state.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    public void startConfetti() {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        nl.dionsegijn.konfetti.core.PartyFactory partyFactory = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig);

        int angle = 90;
        int spread = 360;
        // This list holds confettiRenderer, so that field must be non-null before this method is
        // called.
        List<nl.dionsegijn.konfetti.core.models.Shape> shapes = Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiRenderer);
        List<Integer> colors = Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def);
        float minSpeed = 0.0f;
        float maxSpeed = 15.0f;
        nl.dionsegijn.konfetti.core.Position position = new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0)
                .between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0));
        nl.dionsegijn.konfetti.core.Party party = partyFactory.angle(angle)
                .spread(spread)
                .shapes(shapes)
                .colors(colors)
                .setSpeedBetween(minSpeed, maxSpeed)
                .position(position)
                .build();

        konfettiView.start(party);
    }

}
