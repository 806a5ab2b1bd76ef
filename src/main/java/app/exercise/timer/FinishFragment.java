package app.exercise.timer;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinishFragment extends Fragment {

    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 confettiShape = null;


    private w3.a_2 interstitialAd;

    /**
     * Shows the interstitial only when none of the three subscriptions and the one-time purchase
     * is recorded. Missing flags read as false, so a fresh install sees ads.
     */
    private void showInterstitialAd() {
        if (!hasSubscription(SubsActivity.SUBSCRIPTION_1) &&
        !hasSubscription(SubsActivity.SUBSCRIPTION_2) &&
                !hasSubscription(SubsActivity.SUBSCRIPTION_3) &&
                !hasPurchase(SubsActivity.PURCHASE_1)) {

            // interstitialAd stays null until the load callback delivers an ad, and goes back to
            // null when loading fails. An exit tap before that shows no ad.
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }
        }
    }
    private SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE. Purchase flags are read from this named file, not from
        // the default preferences the pause screens use.
        return x().getSharedPreferences("MyPrf2023_1", 0);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTittle = view.findViewById(R.id.tTittle);
        tTittle.setText(WaEnt06.titleRes);

        TextView tDesc = view.findViewById(R.id.tDesc);
        tDesc.setText(WaEnt06.descRes);

        ImageView trofeo = view.findViewById(R.id.trofeo);
        trofeo.startAnimation(AnimationUtils.loadAnimation(E(),R.anim.breath));

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling runs first, and the ad call follows in the same click.
                D1().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonSiguiente = view.findViewById(R.id.DoItAgain);
        buttonSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(new ExerciseFragment1());
            }
        });

        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, E().getResources().getString(R.string.url_App));
                E().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        Drawable logo = ContextCompat.f(E(), R.drawable.logo);
        // Must be assigned before startConfetti runs, because that method puts this same shape in
        // its own shape list.
        this.confettiShape = new v9.a_2.b_2(logo, true);

        konfettiView = view.findViewById(R.id.konfettiView);

        // Both emitters run over 5 seconds; this one passes 50 where startConfetti passes 100.
        u9.d_2 emitter = new u9.c_2(5L, TimeUnit.SECONDS).c(50);

        t9.b_2 party = new t9.c_2(emitter)
                .a(270)
                .i(90)
                .f(1F, 5F)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2f), confettiShape)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();


        // Each tap on the confetti view hands over the party built above, while startConfetti
        // builds a separate one.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });
        // This call must come after konfettiView is found and confettiShape is set, since
        // startConfetti reads both.
        startConfetti();


        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 status) {
            }
        });

        l3.f_2 adRequest = new l3.f_2.a_2().c();
        // Loading starts when the view is created, and its result arrives later through the
        // callbacks below.
        w3.a_2.b(E(),
                Y().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new w3.b_2() {
                    @Override
                    public void b(w3.a_2 ad) {
                        // Ad successfully loaded
                        interstitialAd = ad;
                    }

                    @Override
                    public void a(l3.l_2 loadAdError) {
                        // Ad failed to load
                        interstitialAd = null;
                    }
                });

        return view;
    }

    /**
     * hasPurchase and hasSubscription read the same file keyed by SKU, so a SKU string must not be
     * reused across the two kinds.
     */
    public boolean hasPurchase(String sku) {
        SharedPreferences preferences = getPrefs();
        return  preferences.getBoolean(sku, false);
    }

    public boolean hasSubscription(String sku) {
        SharedPreferences preferences = getPrefs();
        return  preferences.getBoolean(sku, false);
    }


    public void navigateTo(Fragment targetFragment) {
        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, targetFragment);
        fragmentTransaction.g();
    }

    public void startConfetti() {

        u9.d_2 emitter = new u9.c_2(5L, TimeUnit.SECONDS).c(100);

        t9.b_2 party = new t9.c_2(emitter)
                .a(90)
                .i(360)
                .g(Arrays.asList(new v9.a_2[]{
                        v9.a_2.d_2.a,
                        v9.a_2.a_3.a,
                        this.confettiShape
                }))
                .c(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .f(0F, 15F)
                .e(
                        new t9.f_2.b_2(0.0, 0.0)
                                .a(new t9.f_2.b_2(1.0, 0.0))
                )
                .b();

        this.konfettiView.b(party);
    }

}
