/*
 * Shows the closing screen after the routine: the title and description from WEnt09, a breathing
 * trophy animation, and confetti that bursts once when the view is created and again on every tap
 * of the confetti view. While the view is built, the Mobile Ads SDK is initialized and an
 * interstitial ad is requested, with the callback storing it in interstitialAd. The exit button
 * shows that ad only when it has loaded and none of the four purchase flags in the "MyPrf2023_1"
 * preferences is set. The other buttons restart with ExerciseFragmentOne or open a share chooser.
 */
package app.exercise29;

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

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {

    /**
     * Set only by the load callback; null until an ad loads and reset on failure, so
     * maybeShowInterstitial does nothing before then.
     */
    private InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null;
    /**
     * Logo-based confetti shape used by both parties, so it must be created before launchConfetti
     * runs.
     */
    private Shape.DrawableShape confettiRenderer = null;


    // Método para obtener el objeto SharedPreferences asociado con la actividad actual
    private SharedPreferences getPrefs() {
        // Obtener las preferencias compartidas de la actividad actual
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The ad is shown only when all four reads return false; a missing key counts as false, so a
     * user with no stored flags sees a loaded ad.
     */
    private void maybeShowInterstitial() {
        // Check if any of the purchase options are active
        boolean isMonthlySubscriptionActive = isPurchased(SubsActivity.flagMonthly);
        boolean isYearlySubscriptionActive = isPurchased(SubsActivity.flagYearly);
        boolean isLifetimePurchaseActive = isPurchased(SubsActivity.flagLifetime);
        // Read from the same preferences file as the three purchase flags, through the identical
        // helper.
        boolean isRemoveAds = isFlagSet(SubsActivity.flagRemoveAds);

        // Si ninguna opción de compra activa entonces mostrar el anuncio intersticial
        if (!isMonthlySubscriptionActive &&
                !isYearlySubscriptionActive &&
                !isLifetimePurchaseActive &&
                !isRemoveAds) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTittle = view.findViewById(R.id.tTittle);
        tTittle.setText(WEnt09.titleResId);

        TextView tDesc = view.findViewById(R.id.tDesc);
        tDesc.setText(WEnt09.descResId);

        ImageView trofeo = view.findViewById(R.id.trofeo);

        // Apply the breath animation
        Animation breathAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(breathAnimation);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back press is dispatched first, then the ad is shown over the activity.
                requireActivity().onBackPressed();
                maybeShowInterstitial();
            }
        });

        Button DoItAgain = view.findViewById(R.id.DoItAgain);
        DoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ExerciseFragmentOne());
            }
        });

        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crea un Intent para compartir
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Shares the app link from R.string.url_App as plain text through a chooser titled
                // "Share with".
                shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));

                // Inicia el chooser
                getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        confettiRenderer = new Shape.DrawableShape(drawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);

        // Tap party: a five-second emitter capped at 50, angle 270 with a 90 degree spread, speeds
        // 1 to 5, each particle living 2000 ms, emitted from relative points between the top-left
        // and top-right corners.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(50);

        Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), confettiRenderer)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Set an onClickListener to trigger the Party when the KonfettiView is clicked
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the animation
                konfettiView.start(party);
            }
        });

        // Launch the KonfettiView
        launchConfetti();


        // The completion listener is empty; the ad load below does not wait for initialization.
        MobileAds.initialize(
                getContext(),
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously with the unit id from resources; the result arrives only through
        // the callback.
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        FinishFragment.this.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }
                });

        return view;
    }

    // Método para verificar si una opción de compra ha sido adquirida
    public boolean isFlagSet(String flagName) {
        // A missing flag reads as false.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flagName, false);
    }
    // Método para verificar si una opción de compra ha sido adquirida
    public boolean isPurchased(String flagName) {
        // Same lookup as isFlagSet, against the same preferences file and with the same false
        // default.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flagName, false);
    }

    // Método para cambiar el fragmento
    public void replaceFragment(Fragment fragment) {
        // The replaced fragment is not recorded on the back stack.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


    /**
     * Opening burst: a five-second emitter capped at 100, a 360 degree spread so particles leave
     * in every direction whatever the angle, speeds 0 to 15, squares, circles and the logo shape,
     * emitted from across the top edge.
     */
    public void launchConfetti() {

        EmitterConfig emitterConfig =
                new Emitter(5L, TimeUnit.SECONDS).max(100);

        Party party = new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE,
                        Shape.Circle.INSTANCE, confettiRenderer))
                .colors(
                        Arrays.asList(
                                0xFCE18A,
                                0xFF726D,
                                0xF4306D,
                                0xB48DEF))
                .setSpeedBetween(0.0f, 15f)
                .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                .build();

        konfettiView.start(party);
    }
}
