/*
 * Shows the end-of-routine screen. It fills the title and description from CoolEnt03 resource ids,
 * starts the breath animation on the trophy image and fires a confetti burst. Its buttons exit,
 * repeat the cool-down routine or share a text link. While the view is built it also starts the
 * Mobile Ads SDK and loads an interstitial ad in the background. The exit button shows that ad
 * later unless a subscription or purchase flag is set in private preferences.
 */
package app.exercise24;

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

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import nl.dionsegijn.konfetti.xml.KonfettiView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.models.Shape;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {

    /**
     * Assigned in onCreateView before startConfetti runs. startConfetti and the tap listener both
     * use it, so neither can work before the view is inflated.
     */
    private KonfettiView konfettiView = null;
    /**
     * Shared by the tap-triggered party and the opening burst, so both emit the logo drawable
     * alongside the plain shapes.
     */
    private Shape.DrawableShape drawableShape = null;
    /**
     * Stays null until the asynchronous load callback succeeds, and is reset to null on failure.
     * If Exit is tapped before loading finishes, the null check in showAdIfNotSubscribed means no
     * ad is shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * All flag lookups read this one private preference file. getActivity() is used directly, so
     * these helpers only work while the fragment is attached.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Reads a boolean with default false, so a key that was never written counts as not set.
     * isPurchasedFlag below works the same way.
     */
    public boolean isSubscribedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public boolean isPurchasedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Muestra el anuncio intersticial si no hay suscripción ni compra.
     */
    private void showAdIfNotSubscribed() {
        // Any one of the three subscription keys or the purchase key being true skips the ad. All
        // four must be false to reach the show call.
        if (isSubscribedFlag(SubsActivity.firstSubscriptionKey) || isSubscribedFlag(SubsActivity.secondSubscriptionKey) ||
            isSubscribedFlag(SubsActivity.thirdSubscriptionKey) || isPurchasedFlag(SubsActivity.purchaseKey)) {
            return;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.show(getActivity());
        }
    }

    @Nullable @android.annotation.SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mainView = inflater.inflate(R.layout.fragment_clase_final_est,container,false);

        //Titulo
        TextView tTitle = mainView.findViewById(R.id.tTittle);
        tTitle.setText(CoolEnt03.titleResId);

        //Descripcion
        TextView tDetail = mainView.findViewById(R.id.tDesc);
        tDetail.setText(CoolEnt03.descResId);

        //Logo Animacion
        ImageView iTrophy = mainView.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.breath);
        iTrophy.startAnimation(animation);

        //Boton Salir
        Button btnExit = mainView.findViewById(R.id.buttonSalir);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Volver atrás al hacer clic en Salir
                requireActivity().onBackPressed();
                // Al hacer clic en "Salir" se muestra el anuncio Interstitial (si no hay suscripción);
                // la acción de navegación se mantiene (onBackPressed arriba).
                showAdIfNotSubscribed();
            }
        });

        //Boton Repetir
        Button btnAgain = mainView.findViewById(R.id.DoItAgain);
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts a fresh CoolDownExerciseFragment into content_main, which starts the
                // routine again. replaceFragment adds no back-stack entry, so Back does not return
                // here.
                replaceFragment(new CoolDownExerciseFragment());
            }
        });

        //Boton Compartir
        ImageButton btnShare = mainView.findViewById(R.id.buttonShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compartir
                Intent sendIntent = new Intent();
                // ACTION_SEND with type text/plain limits the chooser to apps that accept shared
                // text. createChooser makes the picker appear even when a default app exists.
                sendIntent.setAction(Intent.ACTION_SEND);
                //Aqui podemos editar lo que se va a compartir
                sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                getContext().startActivity(shareIntent);
            }
        });

        //----------Confetti---------
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        drawableShape = new Shape.DrawableShape(drawable, true);


        konfettiView = mainView.findViewById(R.id.konfettiView);

        // At most 50 particles are emitted over a 5-second window.
        final EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);

        // Emits upward (angle 270, spread 90) from random points along the top edge, from relative
        // (0.0, 0.0) to (1.0, 0.0). Each particle lives 2000 ms.
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), drawableShape)
                .position(0.0,0.0,1.0,0.0)
                .build();
        // Each tap on the confetti view starts this party again.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });

        // Runs on every view creation, so the burst plays whenever the screen is shown or
        // recreated.
        startConfetti();

        //------------Anuncio-------------

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // Load an ad.

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, and onCreateView returns before either callback runs.
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Kept so a later exit tap can show it.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing it makes showAdIfNotSubscribed skip showing.
                        mInterstitialAd = null;
                    }
                });


        return mainView;
    }

    /**
     * Replaces whatever fragment is in content_main. commit() is asynchronous and nothing is added
     * to the back stack.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


    public void startConfetti(){
        // Opening burst: up to 100 particles over 5 seconds. They start at angle 90 with a full
        // 360-degree spread and speeds from 0 to 15, from random points across the top edge.
        final EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(100);

        konfettiView.start(
                new PartyFactory(emitterConfig)
                        .angle(90)
                        .spread(360)
                        .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, drawableShape))
                        .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                        .setSpeedBetween(0f, 15f)
                        .position(
                                new Position.Relative(0.0, 0.0)
                                        .between(new Position.Relative(1.0, 0.0))
                        )
                        .build()
        );
    }
}
