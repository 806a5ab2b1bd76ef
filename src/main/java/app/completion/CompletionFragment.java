/*
 * Shows the end-of-routine screen: the routine title and description, a pulsing trophy, confetti,
 * and buttons to exit, repeat the routine or share the app. onCreateView wires everything, fires
 * confetti once, and starts loading an interstitial ad whose callback fills the interstitialAd
 * field. The exit button reads that field through showInterstitialAd, which shows the ad only when
 * it has loaded and none of the four entitlement flags in the "MyPrf2023_1" preferences is true.
 * The repeat button swaps in ExerciseTimerFragmentA through replaceFragment.
 */
package app.completion;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CompletionFragment extends Fragment {
    /**
     * Assigned in onCreateView before startConfetti runs; startConfetti and the click listener
     * both use it, so it must be set first.
     */
    private KonfettiView konfettiView = null;
    /**
     * One drawable-based shape shared by the automatic burst and the tap burst.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiRenderer = null;
    /**
     * Stays null until onAdLoaded runs and is set back to null on a failed load, so tapping exit
     * before loading finishes shows no ad.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * All entitlement flags live in this one private preferences file; getActivity() must be
     * non-null when this runs.
     */
    private SharedPreferences getAppPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Any single true flag makes the user premium, and every lookup defaults to false, so a
     * missing key counts as not premium.
     */
    private void showInterstitialAd() {
        // 1. Revisamos si el usuario es premium
        boolean isPremium = isSubscriptionActive(SubsActivity.firstSubscriptionKey)
                || isSubscriptionActive(SubsActivity.secondSubscriptionKey)
                || isSubscriptionActive(SubsActivity.thirdSubscriptionKey)
                || isFeatureUnlocked(SubsActivity.featureUnlockKey);

        // 2. Si NO es premium, mostramos el anuncio
        if (!isPremium && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutFragment = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView tvTittle1q = layoutFragment.findViewById(R.id.tTittle);
        // The text comes from resource IDs held in static fields on WaEnt05, so it reflects
        // whatever those fields hold when the view is built.
        tvTittle1q.setText(WaEnt05.routineTitleResId);
        TextView tvTittle2q = layoutFragment.findViewById(R.id.tDesc);
        tvTittle2q.setText(WaEnt05.routineDescResId);
        ImageView gif1q = layoutFragment.findViewById(R.id.trofeo);
        Animation anim =  AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        gif1q.startAnimation(anim);
        Button buttonSalir = layoutFragment.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is requested first and the ad, if any, is shown afterwards over
                // the activity.
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonDoItAgain = layoutFragment.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the routine by swapping in a new ExerciseTimerFragmentA; see
                // replaceFragment for back-stack behaviour.
                replaceFragment(new ExerciseTimerFragmentA());
            }
        });

        // Configuración del botón compartir texto
        ImageButton buttonShare = layoutFragment.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the app's url_App string, offered through a system chooser
                // titled "Share with".
                sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                getContext().startActivity(shareIntent);
            }
        });

        // Configurar la forma del confeti
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        // Built before startConfetti is called, because both confetti setups include this shape.
        confettiRenderer = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);

        konfettiView = layoutFragment.findViewById(R.id.konfettiView);

        // Crear y almacenar el objeto Party
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(50);
        // Tap burst: at most 50 particles over 5 seconds, aimed at 270 degrees with a 90-degree
        // spread, speed 1 to 5, each living 2000 ms, spread along the top edge from (0,0) to
        // (1,0). It is built once and reused on every tap.
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiRenderer)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Añadir OnClickListener para relanzar el confeti al hacer clic en el KonfettiView
        konfettiView.setOnClickListener(new View.OnClickListener() {
            // Each tap passes the same prebuilt Party to konfettiView.start.
            @Override
            public void onClick(View v) {
                // Relanzar el confeti cuando se haga clic en la vista
                konfettiView.start(party);
            }
        });

        // Automatic burst on load: up to 100 particles over 5 seconds, aimed at 90 degrees with a
        // full 360-degree spread, speed 0 to 15, in four fixed colours, emitted along the whole
        // top edge. It reads konfettiView and confettiRenderer, so it must stay after both are
        // assigned.
        startConfetti();

        // Inicializar el SDK de Mobile Ads
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                // Podrías analizar initializationStatus si deseas
            }
        });

        // Cargar anuncio intersticial
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loading is asynchronous and the result only arrives through the callback below. The ad
        // unit ID comes from a string resource.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                // ID de unidad de bloque de anuncios
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Maneja error de carga
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // El anuncio se cargó correctamente
                        interstitialAd = ad;
                    }
                }
        );

        return layoutFragment;
    }

    // Método para verificar si una función específica está desbloqueada
    public boolean isFeatureUnlocked(String feature) {
        // Reads the same preferences file as isSubscriptionActive, with false when the key is
        // absent.
        return getAppPrefs().getBoolean(feature, false);
    }

    // Método para verificar si una suscripción específica está activa
    public boolean isSubscriptionActive(String subscriptionId) {
        return getAppPrefs().getBoolean(subscriptionId, false);
    }

    /**
     * Replaces whatever is in content_main without adding to the back stack, so Back does not
     * return to this completion screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    // Método para lanzar el confeti al cargar el fragmento
    public void startConfetti() {
        // Configuración del EmitterConfig (cuánto y cuándo emitir las partículas)
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(100);

        // Configurar y emitir confeti a lo largo de la parte superior de la pantalla
        konfettiView.start(new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)  // Ángulo de emisión hacia abajo
                .spread(360) // Dispersión en 360 grados
                .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiRenderer)) // Formas
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)) // Colores
                .setSpeedBetween(0f, 15f) // Velocidad de las partículas
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0))) // Emitir desde el borde superior
                .build());
    }
}
