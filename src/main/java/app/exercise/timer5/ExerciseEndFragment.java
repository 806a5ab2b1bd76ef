package app.exercise.timer5;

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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-exercise screen with title, description, confetti, share and repeat buttons, and an
 * interstitial ad on exit unless a purchase or unlock flag is set.
 */
public class ExerciseEndFragment extends Fragment {


    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 confettiRenderer = null;
    private w3.a_2 interstitialAd;
    public ExerciseEndFragment() {
        // Required empty public constructor
    }
    /**
     * Every purchase and unlock check reads this one preferences file, so all product flags share
     * one store.
     */
    private SharedPreferences getPrefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The ad is shown only when all four flags are false, and only if loading has already
     * succeeded. There is no retry.
     */
    private void showInterstitialAd() {
        // Solo muestra el anuncio intersticial si el usuario no ha comprado ningún producto.
        if (!isProductPurchased(SubsActivity.firstProductId) &&
                !isProductPurchased(SubsActivity.secondProductId) &&
                !isProductPurchased(SubsActivity.thirdProductId) &&
                !isProductUnlocked(SubsActivity.unlockProductId)) {
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView texto = view.findViewById(R.id.tTittle);
        texto.setText(M07Act.titleRes);

        TextView tDesc = view.findViewById(R.id.tDesc);
        tDesc.setText(M07Act.descRes);


        ImageView corazon =  view.findViewById(R.id.trofeo);
        Animation corazonAnime = AnimationUtils.loadAnimation(E(), R.anim.breath);
        corazon.startAnimation(corazonAnime);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving runs before the ad call, so showing the ad does not hold up the exit.
                D1().onBackPressed();
                showInterstitialAd();

            }
        });
        Button DoItAgain = view.findViewById(R.id.DoItAgain);
        DoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new ExerciseFragment());
            }
        });


        ImageButton botonShare = view.findViewById(R.id.buttonShare);

        botonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, E().getResources().getString(R.string.url_App));
                E().startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        Drawable logo = ContextCompat.getDrawable(E(), R.drawable.logo);

        confettiRenderer = new v9.a_2.b_2(logo, true);
        konfettiView = (KonfettiView) view.findViewById(R.id.konfettiView);

        // This five-second emitter is used only for the tap-triggered burst built below.
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(50);

        final t9.b_2 party = new t9.c_2(emitterConfig).a(270).i(90).f(1f, 5f).j(2000L)
                .h(new v9.a_2.c_2(0.2f), confettiRenderer).d(0d, 0d, 1d, 0d).b();
        // Each tap replays the same party, starting another burst on top of any still running.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                konfettiView.b(party);
            }
        });

        // This must stay after confettiRenderer and konfettiView are assigned above, because
        // startConfetti uses both.
        startConfetti();
        /*
         * Initialize the Mobile Ads SDK.
         */
        MobileAds.initialize(this.E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {

            }
        });
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        // Loading is asynchronous. Until the success callback runs, interstitialAd stays null and
        // exiting shows no ad. A failure resets it to null.
        w3.a_2.b(
                E(),
                Y().getString(R.string.interstitial_ad_unit_id), // ID de anuncio intersticial
                adRequest,
                new w3.b_2() {
                    @Override
                    public void a(@NonNull l3.l_2 loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void b(@NonNull w3.a_2 ad) {
                        interstitialAd = ad;
                    }
                }
        );
        return view;
    }

    /**
     * A missing key counts as false, so a product never stored is treated as not unlocked.
     */
    public boolean isProductUnlocked(String productID) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productID, false);
    }

    /**
     * This reads the same kind of boolean key as isProductUnlocked. An absent key means not
     * purchased.
     */
    public boolean isProductPurchased(String productID) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(productID, false);
    }

    /**
     * Whatever currently sits in R.id.content_main is replaced.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, fragment);
        fragmentTransaction.g();
    }

    public void startConfetti() {
        int animationDuration = 5;
        int krillRate = 20;
        // The count is 20 × 5 = 100, matching the 5-second duration.
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(krillRate * animationDuration);
        konfettiView.b(
                new t9.c_2(emitterConfig)
                        .a(90)
                        .i(360)
                        .g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, confettiRenderer}))
                        .c(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                        .f(0f, 15f)
                        .e(
                                new t9.f_2.b_2(0d, 0d).a(new t9.f_2.b_2(1d, 0d))
                        )
                        .b()
        );
    }
}
