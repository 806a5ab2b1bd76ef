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
    private v9.a_2.b_2 drawableShape = null;
    private SharedPreferences getPreferences(){
        return this.x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}
    private w3.a_2 interstitialAd;

    public boolean isSubscriptionActive(String zId){
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean (zId, false);
    }
    public boolean isPremiumActive(String zId){

        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean (zId, false);
    }


    private void showInterstitialAd() {
        if (isSubscriptionActive(SubsActivity.firstSubscriptionKey) || isSubscriptionActive(SubsActivity.secondSubscriptionKey) || isSubscriptionActive(SubsActivity.thirdSubscriptionKey) || isPremiumActive(SubsActivity.premiumKey)) {
            // Abonelik veya premium aktifse ad göstermeyin
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.e(x());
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
        Animation c = AnimationUtils.loadAnimation(E(), R.anim.breath);
        trof.startAnimation(c);

        Button back = (Button) view.findViewById(R.id.buttonSalir);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                D1().onBackPressed();
                showInterstitialAd();
            }
        });

        Button doItAgain = (Button) view.findViewById(R.id.DoItAgain);
        doItAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                replaceFragment(new ExerciseOneFragment());
            }
        });

        ImageButton share = (ImageButton) view.findViewById(R.id.buttonShare);
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sen = new Intent(Intent.ACTION_SEND);
                sen.setType("text/plain");
                String link = E().getResources().getString(R.string.url_App);
                sen.putExtra(Intent.EXTRA_TEXT, link);
                E().startActivity(Intent.createChooser(sen, "Share with"));

            }
        });

        //----------------- KONFETTI ANIMATON ---------------------------------------
        Drawable drawable = ContextCompat.getDrawable(E(), R.drawable.logo);
        drawableShape = new v9.a_2.b_2(drawable, true);
        konfettiView = view.findViewById(R.id.konfettiView);

        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(new v9.a_2.c_2(.2f), drawableShape)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.b(party);
            }
        });

        startConfetti();
        // Inicializa el SDK de Anuncios de Google
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(@NonNull r3.b_2 initializationStatus) {
            }
        });
        // Crea una solicitud de anuncio
        l3.f_2 adRequest = new l3.f_2.a_2().c();

        // Carga el anuncio intersticial
        w3.a_2.b(E(), Y().getString(R.string.interstitial_ad_unit_id), adRequest, new w3.b_2() {
            @Override
            public void b(@NonNull w3.a_2 ad) {
                // Asigna el anuncio cargado a la variable interstitialAd
                interstitialAd = ad;
            }

            @Override
            public void a(@NonNull l3.l_2 adError) {
                // Maneja el error de carga del anuncio aquí
                interstitialAd = null;
            }
        });
        return view;
    }

    public void replaceFragment ( Fragment someFragment)
    {
        FragmentTransaction transaction =S().o();
        transaction.p(R.id.content_main,someFragment);
        transaction.g();
    }

    /**
     * Shows a confetti burst from the top edge with the square, circle and logo shapes
     * in the app colors.
     */

    public void startConfetti() {
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(100);
        konfettiView.b(new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, drawableShape}))
                .c(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .f(0f, 15f)
                .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0)))
                .b());
    }
}
