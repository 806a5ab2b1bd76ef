/*
 * Shows the end-of-routine screen: a result title and description from CoolEnt05, a breathing
 * trophy animation, confetti, and buttons to leave, repeat or share. While the view is being
 * built, it starts loading an interstitial ad whose callback stores it in interstitialAd. The
 * leave button shows that ad only if it has loaded and none of the three subscription keys, nor
 * the flag key, is true in the "MyPrf2023_1" preferences. Repeating swaps ExerciseTimerFragment
 * into content_main through replaceFragment.
 */
package exercise.ui2;

import android.app.Activity;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinalFragment extends Fragment {
    /**
     * Stays null until a load succeeds and is reset to null on failure, so showInterstitial shows
     * nothing before then.
     */
    private InterstitialAd interstitialAd;
    private  KonfettiView konfettiView = null;
    private  Shape.DrawableShape drawableShape1 = null;
    /**
     * isFlagSet and isSubscribed do the same boolean read with a default of false, so an absent
     * key counts as not set.
     */
    public boolean isFlagSet(String key) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(key, false);
    }
    public boolean isSubscribed(String key) {
        SharedPreferences prefs = prefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * getActivity() returns null when the fragment is detached, so this must only run while it is
     * attached.
     */
    private SharedPreferences prefs() {
        Activity activity = getActivity();
        return activity.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * All four checks must be false for the ad to show; any one true key suppresses it.
     */
    private void showInterstitial() {
        if (!isSubscribed(SubsActivity.subscriptionKey1) && !isSubscribed(SubsActivity.subscriptionKey2) && !isSubscribed(SubsActivity.subscriptionKey3) && !isFlagSet(SubsActivity.flagKey)) {
            // Si el usuario no tiene ninguna de las suscripciones, muestra el anuncio intersticial
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTittle = (TextView) view.findViewById(R.id.tTittle);
        tTittle.setText(CoolEnt05.exerciseTitleRes);
        TextView tDesc = (TextView) view.findViewById(R.id.tDesc);
        tDesc.setText(CoolEnt05.exerciseDescRes);

        // Image animation
        ImageView trofeo=view.findViewById(R.id.trofeo);
        Animation animation= AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(animation);

        Button Ok =(Button)view.findViewById(R.id.buttonSalir);

        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is requested first and the ad is shown afterwards over the same
                // activity; if loading has not finished, nothing appears.
                requireActivity().onBackPressed();
                // Send the Interstitial AD
                showInterstitial();
            }
        });

        Button DoAgain =(Button)view.findViewById(R.id.DoItAgain);

        DoAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the routine again by replacing this screen with the timer fragment.
                replaceFragment(new ExerciseTimerFragment());
            }
        });

        // Share
        ImageButton shareimg =view.findViewById(R.id.buttonShare);
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the app URL string resource, offered through a system chooser
                // titled "Share with".
                String shareBody = getContext().getResources().getString(R.string.url_App);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                getContext().startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });

        // Konfetti logo
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        drawableShape1 = new Shape.DrawableShape(drawable, true);

        konfettiView  = (KonfettiView) view.findViewById(R.id.konfettiView);

        // Emits up to 50 particles spread over 5 seconds.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(50);

        // The party replayed on tap spawns along the top edge (relative x from 0 to 1 at y 0). It
        // aims at angle 270 with a 90-degree spread and speeds between 1 and 5, and it mixes small
        // rectangles with the logo shape, each living 2000 ms.
        Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90).setSpeedBetween(1.0f, 5.0f).timeToLive(2000L).shapes(new Shape.Rectangle(.2f),drawableShape1).position(0.0, 0.0, 1.0, 0.0).build();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });
        // Fires the automatic burst once when the view is created, after konfettiView and
        // drawableShape1 are set, as launchConfetti requires.
        launchConfetti();

        // The completion callback is empty, and the ad load below starts without waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        // Interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; the result arrives later through one of the two callbacks,
        // which set the field.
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

    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Fires up to 100 squares, circles and logo shapes over 5 seconds from the top edge, at angle
     * 90 with a full 360-degree spread and speeds from 0 to 15, in four colours.
     */
    public void launchConfetti(){
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(100);
        konfettiView.start(
                new PartyFactory(emitterConfig)
                        .angle(90)
                        .spread(360)
                        .shapes(Arrays.<Shape>asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE,drawableShape1))
                        .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                        .setSpeedBetween(0.0f, 15.0f)
                        .position(new Position.Relative(0.0,0.0).between(new Position.Relative(1.0,0.0)))
                        .build()
        );
    }
}
