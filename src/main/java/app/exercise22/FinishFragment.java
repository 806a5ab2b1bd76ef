package app.exercise22;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-routine screen that shows the final texts, confetti and sharing. It also shows an
 * interstitial ad to users who have no subscription or premium flag set.
 */
public class FinishFragment  extends Fragment {

    private w3.a_2 interstitialAd;
    private v9.a_2.b_2 drawableShape = null;
    private KonfettiView konfettiView = null;

    /**
     * The subscription and premium flags are read from the "MyPrf2023_1" file, not from the
     * default preferences used by the exercise screen.
     */
    private SharedPreferences getPreferences() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    public boolean isPremiumFlagSet(String key) {
        return getPreferences().getBoolean(key, false);
    }
    private void showInterstitialAd() {
        // The ad is shown only when all four flags are false. A missing key counts as false, so
        // when nothing has been stored the ad may show.
        if (!isSubscriptionFlagSet(SubsActivity.firstSubscriptionKey) &&
                !isSubscriptionFlagSet(SubsActivity.secondSubscriptionKey) &&
                !isSubscriptionFlagSet(SubsActivity.thirdSubscriptionKey) &&
                !isPremiumFlagSet(SubsActivity.premiumKey) ) {
            // Mostrar el anuncio intersticial aquí
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }
        }
    }
    public boolean isSubscriptionFlagSet(String key) {
        return getPreferences().getBoolean(key, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        ((TextView) view.findViewById(R.id.tTittle)).setText(CoolEnt02.finalTitle);
        ((TextView) view.findViewById(R.id.tDesc)).setText(CoolEnt02.finalDescription);

        ImageView iv = view.findViewById(R.id.trofeo);
        Animation animation1 = AnimationUtils.loadAnimation(E(), R.anim.breath);
        iv.startAnimation(animation1);

        Button button = view.findViewById(R.id.buttonSalir);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D1().onBackPressed();
                // interstitialAd stays null until the load callback succeeds, so a tap before then
                // leaves without an ad.
                showInterstitialAd();

            }
        });

        Button buttonAgain = view.findViewById(R.id.DoItAgain);
        buttonAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showFragment(new CoolDownFragment());


            }
        });

        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the app link from resources as plain text through the system chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String urlAPP = E().getResources().getString(R.string.url_App);
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlAPP);
                E().startActivity(Intent.createChooser(shareIntent, "Share with"));

            }
        });



        // drawableShape must exist before startConfettiRain runs below, because it is part of the
        // rain's shape list.
        Drawable icon = ContextCompat.f(E(), R.drawable.logo);
        drawableShape = new v9.a_2.b_2(icon, true);


        konfettiView = view.findViewById(R.id.konfettiView);
        u9.d_2 emitterConfig =
                new u9.c_2(5L, TimeUnit.SECONDS).c(50);
        // This party is built once here and reused for every tap on the confetti view.
        t9.b_2 party =
                new t9.c_2(emitterConfig)
                        .a(270)
                        .i(90)
                        .f(1f,5f)
                        .j(2000 * 1L)
                        .h(new v9.a_2.c_2(0.2F), drawableShape)
                        .d(0.0, 0.0, 1.0, 0.0)
                        .b();


        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start a new party when the view is clicked

                konfettiView.b(party);


            }
        });
        // Runs only after konfettiView and drawableShape are set, since it uses both.
        startConfettiRain();

        // Admod
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });

        l3.f_2 adRequest = new l3.f_2.a_2().c();


        // The load result only sets interstitialAd. A failure clears it, so showInterstitialAd
        // then skips the ad.
        w3.a_2.b(E(), Y().getString(R.string.interstitial_ad_unit_id), adRequest,
               new w3.b_2() {
                   @Override
                   public void a(l3.l_2 loadAdError) {
                       // Handle the error
                       interstitialAd = null;
                   }

                   @Override
                   public void b(w3.a_2 ad) {
                       interstitialAd = ad;
                   }
               }
        );

        return view;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = S().o();
        transaction.p(R.id.content_main, fragment); // Pone el fragmento en el contenedor content_main
        transaction.g();
    }

    public void startConfettiRain() {
        int NUM_PARTICLES = 100;
        // NUM_PARTICLES is local, so changing it affects only this rain. The tap party built in
        // onCreateView passes its own value of 50.
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(NUM_PARTICLES);
        t9.c_2 partyFactory = new t9.c_2(emitterConfig);

        t9.b_2 party = partyFactory
                .a(90)
                .i(360)
                .g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, drawableShape}))
                .c(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .f(0F, 15f)
                .e(new t9.f_2.b_2(0D, 0D).a(new t9.f_2.b_2(1D, 0D)))
                .b();

        konfettiView.b(party);
    }
}
