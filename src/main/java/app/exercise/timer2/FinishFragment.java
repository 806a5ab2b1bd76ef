/*
 * Shows the end-of-routine screen: it fills a title and description from WEnt03, pulses a trophy
 * image, fires one confetti burst on creation and another on each tap of the confetti view, and
 * offers exit, repeat and share buttons. onCreateView wires all of this and starts loading an
 * interstitial ad into a field in the background. The exit button shows that ad only when none of
 * the three subscription flags and not the purchase flag is true in the "MyPrf2023_1" preferences.
 * Repeat replaces content_main with ExerciseOneFragment through showFragment.
 */
package app.exercise.timer2;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {
    /**
     * Stays null until the load callback stores an ad, and is reset to null when loading fails, so
     * an exit tap before loading ends shows nothing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;               // Anuncio intersticial
    // Variables para el KonfettiView
    private KonfettiView konfettiView = null;
    /**
     * Must be built in onCreateView before setupConfetti runs, because both confetti parties use
     * it as one of their shapes.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiDrawable = null;
    // Método para obtener SharedPreferences
    private SharedPreferences getPrefs() {
        // Needs the fragment to be attached, since getActivity() returns null once it is detached.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Método para mostrar el anuncio intersticial
    private void showInterstitialAd() {
        // Every flag defaults to false when its key is absent, so a user with no stored keys sees
        // the ad. isFlagSet and isFlagEnabled read the flags the same way, so mixing them changes
        // nothing.
        if (!isFlagSet(SubsActivity.firstSubscriptionKey) && !isFlagSet(SubsActivity.secondSubscriptionKey) && !isFlagSet(SubsActivity.thirdSubscriptionKey) && !isFlagEnabled(SubsActivity.purchaseKey)) {
        if (interstitialAd != null) {
            interstitialAd.show(getActivity());
        }}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTittle = rootView.findViewById(R.id.tTittle);
        TextView tDesc = rootView.findViewById(R.id.tDesc);
        tTittle.setText(WEnt03.titleRes);
        tDesc.setText(WEnt03.descRes);
        ImageView trofeo = rootView.findViewById(R.id.trofeo);
        // Iniciar la animación utilizando el archivo de animación cargado
        trofeo.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.breath));

        Button buttonSalir = rootView.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is dispatched first, and the ad is shown afterwards from the
                // same activity.
                requireActivity().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonRepeat = rootView.findViewById(R.id.DoItAgain);
        buttonRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces this screen in content_main with a fresh first exercise to restart the
                // sequence.
                showFragment(new ExerciseOneFragment());
            }
        });

        ImageButton buttonShare = rootView.findViewById(R.id.buttonShare);

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Crear un Intent para compartir
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is only the app link string resource.
                intent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));

                // Mostrar el diálogo de selección de aplicaciones para compartir
                getContext().startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        // The logo drawable is wrapped once and reused by both the tap party and the opening
        // burst.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        confettiDrawable = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawable, true);
        // Configurar la vista KonfettiView
        konfettiView = rootView.findViewById(R.id.konfettiView);
        // Emits 50 particles in total, spread over 5 seconds.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(50);

        // Angle 270 aims the particles upward with 45 degrees to either side. They spawn anywhere
        // along the top edge, from relative x 0.0 to 1.0 at y 0.0, and each lives 2000 ms.
        final nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiDrawable)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Each tap starts this party again on top of any particles already on screen.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.start(party);
            }
        });

        // Configurar el KonfettiView
        setupConfetti();
        // Inicializar y cargar el anuncio intersticial
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The request is built with default settings, with no extra targeting.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // The load runs asynchronously, so interstitialAd is written later by whichever callback
        // fires.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });

        return rootView;  // Devolver la vista del fragmento
    }

    // Método para verificar si una bandera de SharedPreferences está activada
    public boolean isFlagEnabled(String flagName) {
        // Reads the same key and default as isFlagSet.
        return getPrefs().getBoolean(flagName, false);
    }

    // Método para verificar si una bandera está establecida en SharedPreferences
    public boolean isFlagSet(String flagName) {
        return getPrefs().getBoolean(flagName, false);
    }

    // Método para cambiar el fragmento
    public void showFragment(Fragment exFragment) {
// Obtener el FragmentManager y realizar la transacción del fragmento
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Reemplazar el contenido del fragmento existente con el fragmento de ejercicio
        transaction.replace(R.id.content_main, exFragment);
        // Confirmar la transacción
        transaction.commit();
    }

    /**
     * Starts the opening burst once from onCreateView, and relies on konfettiView and
     * confettiDrawable having been set there first.
     */
    public void setupConfetti() {
        // Emits 100 particles in total over 5 seconds, twice the count of the tap party.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5, TimeUnit.SECONDS).max(100);

        // A spread of 360 sends particles in every direction, so angle 90 has no effect here.
        // Speeds range from 0 to 15, and particles spawn along the top edge from relative x 0.0 to
        // 1.0.
        nl.dionsegijn.konfetti.core.Party leftParty = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiDrawable))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build();
        // Aplicar el efecto de confeti al KonfettiView
        konfettiView.start(leftParty);

    }
}
