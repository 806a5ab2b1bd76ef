package app.completion;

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
    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 confettiRenderer = null;
    private w3.a_2 interstitialAd;

    private SharedPreferences getAppPrefs() {
        return x().getSharedPreferences("MyPrf2023_1", 0);
    }

    private void showInterstitialAd() {
        // 1. Revisamos si el usuario es premium
        boolean isPremium = isSubscriptionActive(SubsActivity.firstSubscriptionKey)
                || isSubscriptionActive(SubsActivity.secondSubscriptionKey)
                || isSubscriptionActive(SubsActivity.thirdSubscriptionKey)
                || isFeatureUnlocked(SubsActivity.featureUnlockKey);

        // 2. Si NO es premium, mostramos el anuncio
        if (!isPremium && interstitialAd != null) {
            interstitialAd.e(x());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutFragment = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView tvTittle1q = layoutFragment.findViewById(R.id.tTittle);
        tvTittle1q.setText(WaEnt05.routineTitleResId);
        TextView tvTittle2q = layoutFragment.findViewById(R.id.tDesc);
        tvTittle2q.setText(WaEnt05.routineDescResId);
        ImageView gif1q = layoutFragment.findViewById(R.id.trofeo);
        Animation anim =  AnimationUtils.loadAnimation(E(), R.anim.breath);
        gif1q.startAnimation(anim);
        Button buttonSalir = layoutFragment.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                D1().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonDoItAgain = layoutFragment.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                sendIntent.putExtra(Intent.EXTRA_TEXT, E().getResources().getString(R.string.url_App));
                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                E().startActivity(shareIntent);
            }
        });

        // Configurar la forma del confeti
        Drawable drawable = ContextCompat.getDrawable(E(), R.drawable.logo);
        confettiRenderer = new v9.a_2.b_2(drawable, true);

        konfettiView = layoutFragment.findViewById(R.id.konfettiView);

        // Crear y almacenar el objeto Party
        u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000)
                .h(new v9.a_2.c_2(0.2f), confettiRenderer)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();

        // Añadir OnClickListener para relanzar el confeti al hacer clic en el KonfettiView
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relanzar el confeti cuando se haga clic en la vista
                konfettiView.b(party);
            }
        });

        startConfetti();

        // Inicializar el SDK de Mobile Ads
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
                // Podrías analizar initializationStatus si deseas
            }
        });

        // Cargar anuncio intersticial
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        w3.a_2.b(
                E(),
                // ID de unidad de bloque de anuncios
                Y().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new w3.b_2() {
                    @Override
                    public void a(@NonNull l3.l_2 loadAdError) {
                        // Maneja error de carga
                        interstitialAd = null;
                    }

                    @Override
                    public void b(@NonNull w3.a_2 ad) {
                        // El anuncio se cargó correctamente
                        interstitialAd = ad;
                    }
                }
        );

        return layoutFragment;
    }

    // Método para verificar si una función específica está desbloqueada
    public boolean isFeatureUnlocked(String feature) {
        return getAppPrefs().getBoolean(feature, false);
    }

    // Método para verificar si una suscripción específica está activa
    public boolean isSubscriptionActive(String subscriptionId) {
        return getAppPrefs().getBoolean(subscriptionId, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = S().o();
        transaction.p(R.id.content_main, fragment);
        transaction.g();
    }

    // Método para lanzar el confeti al cargar el fragmento
    public void startConfetti() {
        // Configuración del EmitterConfig (cuánto y cuándo emitir las partículas)
        u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(100);

        // Configurar y emitir confeti a lo largo de la parte superior de la pantalla
        konfettiView.b(new t9.c_2(emitterConfig)
                .a(90)  // Ángulo de emisión hacia abajo
                .i(360) // Dispersión en 360 grados
                .g(Arrays.asList(v9.a_2.d_2.a, v9.a_2.a_3.a, confettiRenderer)) // Formas
                .c(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def)) // Colores
                .f(0f, 15f) // Velocidad de las partículas
                .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0))) // Emitir desde el borde superior
                .b());
    }
}
