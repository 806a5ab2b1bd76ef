package app.congrats;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Closing screen after a routine. It shows the title and description resource ids from M05Act,
 * runs an opening confetti burst, and offers exit, repeat and share buttons. Exit may also show an
 * interstitial to users without a subscription flag.
 */
public class CongratsFragment extends Fragment {

    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 logoShape = null;
    private w3.a_2 interstitialAd;

    /**
     * DietListFragment uses the same file name, so both screens read the same subscription flags
     * under these keys.
     */
    private SharedPreferences getPrefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so a user with no stored flag is treated as having no
     * subscription.
     */
    public boolean readBooleanPref(String key) {
        return getPrefs().getBoolean(key, false);
    }

    private void showInterstitialAndExit() {

        // Any one of the four flags being true suppresses the interstitial.
        if (readBooleanFlag(SubsActivity.exerciseTitle4)
                || readBooleanFlag(SubsActivity.exerciseTitle5)
                || readBooleanFlag(SubsActivity.exerciseTitle6)
                || readBooleanPref(SubsActivity.premiumFlag)) {
            // Subscribers get no interstitial
        } else {
            // interstitialAd stays null until the load callback below stores an ad, and is reset
            // to null when loading fails. An exit tapped before loading finishes, or after a
            // failed load, shows nothing.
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

        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView tTitle = (TextView) view.findViewById(R.id.tTittle);
        tTitle.setText(M05Act.titleResId);
        TextView tDesc = (TextView) view.findViewById(R.id.tDesc);
        tDesc.setText(M05Act.descResId);

        ImageView trofeo = (ImageView) view.findViewById(R.id.trofeo);
        Animation animacion= AnimationUtils.loadAnimation(E(), R.anim.breath);
        trofeo.startAnimation(animacion);

        Button b1 = (Button) view.findViewById(R.id.buttonSalir);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D1().onBackPressed();
                showInterstitialAndExit();
            }
        });

        Button b2 = (Button) view.findViewById(R.id.DoItAgain);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(new ExerciseFragmentOne());
            }
        });

        ImageButton b3 = (ImageButton) view.findViewById(R.id.buttonShare);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        E().getResources().getString(R.string.url_App));
                E().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        // The app logo is also used as a confetti shape.
        Drawable drawable = ContextCompat.getDrawable(E(),
                R.drawable.logo);
        // This must be assigned before launchConfetti() runs below, because that burst also puts
        // logoShape in its shape list.
        logoShape = new v9.a_2.b_2(drawable, true);

        // This must be set before launchConfetti(). The field starts null and launchConfetti()
        // dereferences it.
        konfettiView = view.findViewById(R.id.konfettiView);
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2f), logoShape)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();
        // The listener captures this party, so every tap replays this configuration, not the
        // opening burst.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });

        launchConfetti();

        // The init result is ignored. The interstitial load below starts right away without
        // waiting for it.
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });

        l3.f_2 adRequest = new l3.f_2.a_2()
                .c();

        // This runs on every onCreateView, so a recreated view requests a fresh ad and replaces
        // the stored one when it arrives.
        w3.a_2.b(E(), Y().getString(R.string.interstitial_ad_unit_id), adRequest,
                new w3.b_2() {
                    @Override
                    public void b(w3.a_2 ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void a(l3.l_2 loadAdError) {
                        interstitialAd = null;
                    }
                });

        return view;
    }

    public boolean readBooleanFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    // Puts the given fragment into the main content container
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction ft = S().o();
        ft.p(R.id.content_main, newFragment);
        ft.g();
    }

    /**
     * Precondition: onCreateView has already set konfettiView and logoShape. If this is called
     * earlier, konfettiView is null and the last line throws NullPointerException.
     */
    public void launchConfetti() {
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(100);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(Arrays.asList(
                        v9.a_2.d_2.a, v9.a_2.a_3.a, logoShape)
                )
                .c(Arrays.asList(
                        0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF)
                )
                .f(0f, 15f)
                .e(
                        new t9.f_2.b_2(0.0, 0.0).a(
                                new t9.f_2.b_2(1.0, 0.0))
                )
                .b();
        konfettiView.b(party);
    }

}
