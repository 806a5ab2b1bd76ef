/*
 * Shows the end-of-routine screen with the WaEnt01 routine title and description, a pulsing
 * trophy, a confetti burst on open, and buttons to leave, restart or share. While the view is
 * being built it also starts the Mobile Ads SDK and requests an interstitial; the result arrives
 * later in mInterstitialAd. The exit button shows that ad only if it has loaded and no purchase
 * flag is set in the private preferences. Both confetti setups use drawableShape and konfettiView,
 * so those are assigned before either party is built or started.
 */
package app.exercise32;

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

import androidx.annotation.NonNull;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {



    /**
     * Both must be assigned in onCreateView before launchConfetti runs, because it starts a party
     * on konfettiView and puts drawableShape in its shape list.
     */
    private KonfettiView konfettiView = null;
    private Shape.DrawableShape drawableShape = null;

    /**
     * Null until the asynchronous load callback succeeds, and set back to null when loading fails;
     * showAdIfAllowed shows nothing while it is null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Every entitlement check reads this one private preferences file, and a product counts as
     * bought only if the file holds true under its id.
     */
    private SharedPreferences getPrefs() {
        return getActivity()
                .getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The ad is shown only when all four flags read false. A missing key also reads false, so with
     * no stored purchases the ad is shown. If loading has not finished yet, nothing extra happens
     * on the click.
     */
    private void showAdIfAllowed() {
        if (
                !isSubscriptionActive(SubsActivity.firstSubscriptionId) &&
                        !isSubscriptionActive(SubsActivity.secondSubscriptionId) &&
                        !isSubscriptionActive(SubsActivity.thirdSubscriptionId) &&
                        !isFeatureUnlocked(SubsActivity.featureProductId)
        ) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_final_est, container, false);


        TextView titleTextView = rootView.findViewById(R.id.tTittle);
        TextView descTextView = rootView.findViewById(R.id.tDesc);
        ImageView trophyImageView = rootView.findViewById(R.id.trofeo);
        Button exitButton = rootView.findViewById(R.id.buttonSalir);
        Animation breathAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.breath);

        Button restartButton = rootView.findViewById(R.id.DoItAgain);

        ImageButton shareButton = rootView.findViewById(R.id.buttonShare);


        titleTextView.setText(WaEnt01.routineTitle);
        descTextView.setText(WaEnt01.routineDesc);
        trophyImageView.startAnimation(breathAnimation);


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, and the ad, if allowed and loaded, is shown
                // afterwards from the same activity.
                requireActivity().onBackPressed();
                showAdIfAllowed();
            }
        });



        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ExerciseTimerFragmentA replaces this screen in content_main, so the timer
                // starts fresh rather than resuming an earlier instance.
                replaceFragment(new ExerciseTimerFragmentA());
            }
        });



        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the app link string as plain text through the system chooser. The chooser
                // title is a fixed literal, not a string resource.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT,getResources()
                        .getString(R.string.url_App));
                requireContext().startActivity(Intent.createChooser(i,"Share with"));
            }
        });





    // The logo drawable becomes an extra confetti shape, mixed into both parties below.
    Drawable drawable=ContextCompat.getDrawable(requireContext(), R.drawable.logo);
                drawableShape = new Shape.DrawableShape(drawable,true);




                konfettiView=rootView.findViewById(R.id.konfettiView);



    // Tap burst: 50 pieces per second for 5 seconds, about 250 per tap, with a 90-degree spread,
    // speeds between 1 and 5, and each piece living 2000 ms. Pieces are emitted along the top
    // edge, relative x from 0.0 to 1.0 at y 0.0.
    final Emitter e = new Emitter(5L, TimeUnit.SECONDS);
    final EmitterConfig emitterConfig = e.perSecond(50);
    final Party party = new PartyFactory(emitterConfig)
            .angle(360 - 90) // points upwards
            .spread(90)
            .setSpeedBetween(1f, 5f)
            .timeToLive(2000L)
            .shapes(new Shape.Rectangle(0.2f), drawableShape)
            .position(0.0, 0.0, 1.0, 0.0)
            .build();

           // Each tap starts another run of the same party object.
           konfettiView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
            konfettiView.start(party);
        }
    });
            // Runs on every view creation, so coming back to this fragment fires the opening burst
            // again.
            launchConfetti();


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            // Completion is not awaited; the interstitial request below is sent straight after
            // initialize is called.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        AdRequest adRequest = new AdRequest.Builder().build();

        // The unit id comes from a string resource. If exit is pressed before the callback
        // arrives, that click shows no ad.
        InterstitialAd.load(requireContext(),getResources()
                .getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        mInterstitialAd = null;
                    }
                });

return rootView;
    }

    // ⚙️ تحقق من الاشتراك
    public boolean isFeatureUnlocked(String productId) {
        // Same lookup as isSubscriptionActive: the stored boolean under the product id, or false
        // when the key is absent.
        return getPrefs().getBoolean(productId, false);
    }

    // ⚙️ تحقق من الاشتراك
    public boolean isSubscriptionActive(String productId) {
        return getPrefs().getBoolean(productId, false);
    }

    /**
     * Replaces the content of content_main without a back-stack entry, so back does not return to
     * this screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }




    /**
     * Opening burst: 100 pieces per second for 5 seconds, about 500 in total, aimed at 90 degrees
     * with a full 360-degree spread and speeds from 0 to 15. Squares, circles and the logo are
     * emitted across the whole top edge, coloured from the four listed values.
     */
    public void launchConfetti() {
        Emitter e = new Emitter(5L, TimeUnit.SECONDS);
        EmitterConfig emitterConfig = e.perSecond(100);
        konfettiView.start(new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, drawableShape))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0)
                        .between(new Position.Relative(1.0, 0.0)))
                .build());
    }


}
