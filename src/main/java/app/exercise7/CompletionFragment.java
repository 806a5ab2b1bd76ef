package app.exercise7;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The CompletionFragment class extends the Fragment class
 */
public class CompletionFragment extends Fragment {

    /**
     * Every purchase and ad flag is read from the private "MyPrf2023_1" file. A key that was never
     * written reads as false, so a missing flag counts as not bought.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean hasRemoveAdsFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * This is the same lookup as hasRemoveAdsFlag. The two differ only in the key the caller
     * passes.
     */
    public boolean hasPurchasedPack(String key) {
        return getPrefs().getBoolean(key, false);
    }

    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private KonfettiView konfettiView = null; // konfetti
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiShape = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        //titulo y descripcion actividades
        ((TextView) view.findViewById(R.id.tTittle)).setText(FlexEnt03.titleRes);
        ((TextView) view.findViewById(R.id.tDesc)).setText(FlexEnt03.descRes);

        //trofeo
        final ImageView trofeo = view.findViewById(R.id.trofeo);
        Animation zoomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(zoomInAnimation);
        //volver al inicio
        Button boton = view.findViewById(R.id.buttonSalir);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, and the ad check runs afterwards in the same
                // click.
                requireActivity().onBackPressed();

                // An ad is considered only when none of the three subscription keys is set. The
                // remove-ads flag below must also be unset.
                if (!hasPurchasedPack(SubsActivity.firstSubscriptionKey) &&
                        !hasPurchasedPack(SubsActivity.secondSubscriptionKey) &&
                        !hasPurchasedPack(SubsActivity.thirdSubscriptionKey)) {

                    if (!hasRemoveAdsFlag(SubsActivity.removeAdsKey)) {
                        // interstitialAd stays null until the load below delivers an ad, and it is
                        // set back to null on the other callback. A click before loading finishes,
                        // or after a failed load, shows nothing.
                        if (interstitialAd != null) {
                            interstitialAd.show(getActivity());
                        }
                    }
                }
            }
        });
        //repetir
        Button boton2 = view.findViewById(R.id.DoItAgain);
        boton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceContent(new ExerciseFragmentFlexA());
            }
        });
        //share
        ImageButton button = view.findViewById(R.id.buttonShare);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //compartir app
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String phrase = getContext().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, phrase);
                // The chooser lets the user pick the receiving app on every share instead of using
                // a remembered default.
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // confettiShape must be assigned before startConfetti runs, because startConfetti puts it
        // in its own shape list.
        confettiShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(icon, true);//konfetti
        konfettiView = view.findViewById(R.id.konfettiView);  //konfetti
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);//konfetti
        // party is built once here and reused by every tap on konfettiView, so each tap replays
        // the same burst.
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)//konfetti
                .angle(270 )
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2F), confettiShape)
                .position(0, 0.0, 1, 0.0)
                .build();
        konfettiView.setOnClickListener(new View.OnClickListener() {//konfetti
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });
        // startConfetti reads konfettiView and confettiShape, so this call has to stay after both
        // are assigned.
        startConfetti();

        // interstitial Ad
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),getResources().getString(R.string.interstitial_ad_unit_id),adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // The ad is only kept here. Only the exit button's click handler shows it.
                        interstitialAd = ad;
                    }
                });

        return view;
    }

    //método para reemplazar el contenido del fragment
    public void replaceContent(Fragment f) {
        FragmentTransaction mFragmentTransaction = getParentFragmentManager().
                beginTransaction();
        mFragmentTransaction.replace(R.id.content_main, f);
        mFragmentTransaction.commit();
    }

    public void startConfetti() {
            //konfetti
            nl.dionsegijn.konfetti.core.emitter.EmitterConfig ec = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(100);

        // Arrays.asList gives a fixed-size list. The three shapes are set here and never added to.
        final List<nl.dionsegijn.konfetti.core.models.Shape> shapes = Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{
            nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE,
            nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE,
            confettiShape
        });
            
            nl.dionsegijn.konfetti.core.PartyFactory factory = new nl.dionsegijn.konfetti.core.PartyFactory(ec)
                    .angle(90)
                    .spread(360)
                    .shapes(shapes)
                    .colors(Arrays.asList(new Integer[]{
                            0xFCE18A, 0xFF726D, 0xF4306D,  0xB48DEF
                            }))
                    .setSpeedBetween(0f, 15f)
                    .position(new nl.dionsegijn.konfetti.core.Position.Relative(0f, 0f).between(new nl.dionsegijn.konfetti.core.Position.Relative(1f, 0f)));
            
            final nl.dionsegijn.konfetti.core.Party party = factory.build();
    
        
        // Called from onCreateView, this burst starts when the screen opens without waiting for a
        // tap.
        konfettiView.start(party);
            //end konfetti
    
    }

} //fin CompletionFragment
