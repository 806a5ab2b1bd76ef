/*
 * Shows the end-of-routine screen: the title and description from WaEnt02, a breathing trophy
 * animation, and confetti, with buttons to leave, repeat from ExerciseOneFragment, or share the
 * app link. While building the view it initialises the Mobile Ads SDK and starts loading an
 * interstitial ad. The loaded ad is kept in interstitialAd and offered only when leaving, and only
 * if no subscription or premium flag is stored true in the activity's preferences. drawableShape
 * and konfettiView are assigned in onCreateView before startConfetti runs, because that method
 * uses both.
 */
package app.exercise35;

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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ResultFragment extends Fragment {
    private KonfettiView konfettiView = null;
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape drawableShape = null;
    /**
     * Reads the activity's private preferences file, so it needs the fragment to be attached;
     * getActivity is not checked for null.
     */
    private SharedPreferences getPreferences(){
        return this.getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * A key counts as active only when stored as true; a missing key reads false.
     */
    public boolean isSubscriptionActive(String zId){
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean (zId, false);
    }
    public boolean isPremiumActive(String zId){

        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean (zId, false);
    }


    private void showInterstitialAd() {
        // Any one of the three subscription keys or the premium key suppresses the ad; the checks
        // stop at the first true.
        if (isSubscriptionActive(SubsActivity.firstSubscriptionKey) || isSubscriptionActive(SubsActivity.secondSubscriptionKey) || isSubscriptionActive(SubsActivity.thirdSubscriptionKey) || isPremiumActive(SubsActivity.premiumKey)) {
            // Abonelik veya premium aktifse ad göstermeyin
            return;
        }
        // Null until the load callback delivers an ad, and set back to null on failure, so a tap
        // before loading completes shows nothing.
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView s = (TextView) view.findViewById(R.id.tTittle);
        s.setText(WaEnt02.titleRes);

        TextView p = (TextView) view.findViewById(R.id.tDesc);
        p.setText(WaEnt02.descRes);

        ImageView trof = (ImageView) view.findViewById(R.id.trofeo);
        Animation c = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trof.startAnimation(c);

        Button back = (Button) view.findViewById(R.id.buttonSalir);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                requireActivity().onBackPressed();
                // Leaving the screen is the only place the interstitial is offered.
                showInterstitialAd();
            }
        });

        Button doItAgain = (Button) view.findViewById(R.id.DoItAgain);
        doItAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Restarts the routine from its first exercise inside content_main.
                replaceFragment(new ExerciseOneFragment());
            }
        });

        ImageButton share = (ImageButton) view.findViewById(R.id.buttonShare);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Plain-text share of the url_App string; the chooser lets the user pick the
                // receiving app.
                Intent sen = new Intent(Intent.ACTION_SEND);
                sen.setType("text/plain");
                String link = getContext().getResources().getString(R.string.url_App);
                sen.putExtra(Intent.EXTRA_TEXT, link);
                getContext().startActivity(Intent.createChooser(sen, "Share with"));

            }
        });

        //----------------- KONFETTI ANIMATON ---------------------------------------
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // The true argument makes Konfetti tint the logo with each particle's colour.
        drawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);
        konfettiView = view.findViewById(R.id.konfettiView);

        // Tap burst: up to 50 particles spread over five seconds, fired at 270 degrees with a
        // 90-degree spread and speeds between 1 and 5. Each particle lives 2000 ms and comes from
        // along the top edge (relative x 0 to 1 at y 0), shaped as thin rectangles or the logo.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(.2f), drawableShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Every tap starts another run of the same party, so repeated taps add bursts.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });

        // Initial burst on entry; it depends on drawableShape and konfettiView having been
        // assigned just above.
        startConfetti();
        // Inicializa el SDK de Anuncios de Google
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // Crea una solicitud de anuncio
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Carga el anuncio intersticial
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                // Asigna el anuncio cargado a la variable interstitialAd
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError adError) {
                // Maneja el error de carga del anuncio aquí
                interstitialAd = null;
            }
        });
        return view;
    }

    /**
     * Replaces the content of content_main without adding a back stack entry; the commit is
     * applied asynchronously.
     */
    public void replaceFragment ( Fragment someFragment)
    {
        FragmentTransaction transaction =getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main,someFragment);
        transaction.commit();
    }

    /**
     * Shows a confetti burst from the top edge with the square, circle and logo shapes
     * in the app colors.
     */

    public void startConfetti() {
        // Up to 100 particles over five seconds, emitted in all directions (spread 360) at speeds
        // from 0 to 15. They use four fixed colours and come from anywhere along the top edge.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        konfettiView.start(new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, drawableShape}))
                .colors(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build());
    }
}
