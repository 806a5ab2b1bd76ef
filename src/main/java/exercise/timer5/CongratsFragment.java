package exercise.timer5;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class CongratsFragment extends Fragment {

    private w3.a_2 interstitialAd;
    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 logoParticle = null;

    private SharedPreferences getPrefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        // Verifica si el usuario está suscrito a algún SKU o ha comprado el producto específico.
        if (!isSubscribed(SubsActivity.firstSubscriptionSku) &&
            !isSubscribed(SubsActivity.secondSubscriptionSku) &&
            !isSubscribed(SubsActivity.thirdSubscriptionSku) &&
            !hasPurchased(SubsActivity.productSku)) {
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }
        }
    }

    @Override
    public View G0(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView tTittle = view.findViewById(R.id.tTittle);
        TextView tDesc = view.findViewById(R.id.tDesc);
        tTittle.setText(WaEnt07.finishTitle);
        tDesc.setText(WaEnt07.finishDescription);

        // Inicializa la animación
        ImageView imageView = view.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(E(), R.anim.breath);
        imageView.startAnimation(animation);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                D1().onBackPressed();
                // Muestra el anuncio intersticial
                showInterstitialAd();
            }
        });

        final Button buttonDoItAgain = view.findViewById(R.id.DoItAgain);
        buttonDoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new ExerciseTimerFragment());
            }
        });

        final ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                String url = E().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);

                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                E().startActivity(shareIntent);
            }
        });

        //Desplazamiento del confetti
        // Creating a drawable
        Drawable drawable = ContextCompat.f(E(), R.drawable.logo);

        // Creating a logo drawable shape
        logoParticle = new v9.a_2.b_2(drawable, true);

        // Getting reference to the confetti  view
        konfettiView = view.findViewById(R.id.konfettiView);

        // Creating an emitter that runs for 5 seconds
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(50);

        // Creating the party shown on click
        final t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2f), logoParticle)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();

        // Animating the party on click
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.b(party);
            }
        });

        // Inicia el confeti
        startConfetti();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) { }
        });

        // Cargar el anuncio intersticial
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        w3.a_2.b(E(),
                Y().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new w3.b_2() {
                    @Override
                    public void a(l3.l_2 loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(w3.a_2 ad) {
                        interstitialAd = ad;
                    }
                });

        return view;
    }

    // Verifica si el usuario ha comprado un producto específico
    public boolean hasPurchased(String sku) {
        return getPrefs().getBoolean(sku, false);
    }

    // Verifica si el usuario está suscrito a un SKU específico
    public boolean isSubscribed(String sku) {
        return getPrefs().getBoolean(sku, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, fragment);
        fragmentTransaction.g();
    }

    public void startConfetti() {
        // Creating an emitter configuration
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS)
                .c(100);

        konfettiView.b(new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(Arrays.asList(v9.a_2.d_2.a, v9.a_2.a_3.a, logoParticle))
                .c(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .f(0.0f, 15f)
                .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0)))
                .b());
    }
}
