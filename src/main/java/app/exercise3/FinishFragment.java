package app.exercise3;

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
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Closing screen after the routine. It offers replay, exit and sharing of the app link, plays
 * confetti, and may show an interstitial ad on exit.
 */
public class FinishFragment extends Fragment {
    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 logoShape = null;
    private w3.a_2 interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView textViewTitle = root.findViewById(R.id.tTittle);
        textViewTitle.setText(WaEnt03.titleResId);

        TextView textViewDescription = root.findViewById(R.id.tDesc);
        textViewDescription.setText(WaEnt03.descResId);

        ImageView cup = root.findViewById(R.id.trofeo);
        Animation breathAnimation = AnimationUtils.loadAnimation(E(), R.anim.breath);
        cup.startAnimation(breathAnimation);

        // Agregar listener al botón buttonSalir
        Button guardarButton = root.findViewById(R.id.buttonSalir);
        guardarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is requested after this call, so the ad opens over whatever
                // screen the back navigation leaves.
                D1().onBackPressed();

                // Mostrar el anuncio intersticial
                showInterstitial();

            }
        });

        Button buttonDoItAgain = root.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ExerciseFragmentA());
            }
        });

        ImageButton buttonShare = (ImageButton) root.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compartir el enlace de la aplicación
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, E().getResources().getString(R.string.url_App));
                E().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        // Crea el DrawableShape con la imagen de logo
        Drawable logoDrawable = ContextCompat.getDrawable(E(), R.drawable.logo);
        // Must be assigned before startConfetti runs, because its shape list includes logoShape.
        logoShape = new v9.a_2.b_2(logoDrawable, true);

        // Configurar la vista konfettiView
        konfettiView = root.findViewById(R.id.konfettiView);

        // Configurar el emisor y la factoría
        u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(50);
        // Built once and reused, so every tap on the confetti view fires the same burst.
        final t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2f), logoShape)
                .d(0.0, 0.0, 1.0, 0.0).b();

        // Configurar el evento al hacer clic en la vista konfettiView
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Iniciar la animación de confeti desde las coordenadas (0, 0) a (1, 0)
                konfettiView.b(party);
            }
        });

        // Runs only after logoShape and konfettiView are set. Earlier, the view reference would
        // still be null.
        startConfetti();

        // The completion callback is empty, and the ad load below does not wait for it.
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });

        // Inicializar anuncio intersticial
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        w3.a_2.b(
                E(),
                Y().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new w3.b_2() {
                    @Override
                    public void a(l3.l_2 interstitialAd) {
                        // This callback clears the field, so showInterstitial shows nothing until
                        // a later load stores an ad.
                        FinishFragment.this.interstitialAd = null;
                    }

                    @Override
                    public void b(w3.a_2 ad) {
                        // Only this callback fills the field. Until it runs, the exit button shows
                        // no ad.
                        interstitialAd = ad;
                    }
                });

        return root;
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, fragment);
        fragmentTransaction.g();
    }

    public void startConfetti() {
        u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(100);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, logoShape}))
                .c(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .f(0f, 15f)
                .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0)))
                .b();

        konfettiView.b(party);
    }

    /**
     * Shared by both flag readers. A key that was never written reads as false.
     */
    private SharedPreferences prefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean isFlagSet(String flag) {
        return prefs().getBoolean(flag, false);
    }

    /**
     * Same lookup as isFlagSet. showInterstitial uses this name for the subscription keys.
     */
    public boolean isPreferenceSet(String preference) {
        return prefs().getBoolean(preference, false);
    }

    private void showInterstitial() {
        // An ad appears only when all three subscription keys and the purchase key are false. With
        // an empty preference file every check is false, so the ad is shown.
        if (!isPreferenceSet(SubsActivity.firstSubscriptionKey) && !isPreferenceSet(SubsActivity.secondSubscriptionKey) && !isPreferenceSet(SubsActivity.thirdSubscriptionKey) && !isFlagSet(SubsActivity.purchaseKey)) {
            // Mostrar el anuncio intersticial
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }
        }
    }
}
