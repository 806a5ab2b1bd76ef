package exercise.timer3;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ResultFragment  extends Fragment {

    /**
     * All premium flags below are read from this private preferences file, so they only take
     * effect if they are written under this same file name.
     */
    private SharedPreferences prefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    //Ads
    private w3.a_2 interstitialAd;

    /**
     * Reads a boolean with default false, so a key that was never stored counts as not enabled.
     */
    public boolean isKeyEnabled(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * Same read as isKeyEnabled; a missing flag also counts as false.
     */
    public boolean isFlagSet(String flag) {
        return prefs().getBoolean(flag, false);
    }
    /**
     * The ad shows only when none of the three subscription flags and not the premium key is true.
     * With no stored preferences every check is false, so the ad is shown. Nothing happens while
     * interstitialAd is still null, which is before the load callback delivers one or after a
     * failed load.
     */
    private void showInterstitial() {
        if (!isFlagSet(SubsActivity.subscriptionKey1) && !isFlagSet(SubsActivity.subscriptionKey2) && !isFlagSet(SubsActivity.subscriptionKey3) && !isKeyEnabled(SubsActivity.premiumKey)  ) {

            if (interstitialAd != null) {
                interstitialAd.e(x()); // Mostrar el interstitial ad
            }
        }
    }

    private v9.a_2.b_2 konfettiRenderer = null;
    private KonfettiView konfettiView = null;

    @Override
    public View G0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        TextView txt= view.findViewById(R.id.tTittle);
        txt.setText(CoolEnt10.finalTitle);

        TextView txt10= view.findViewById(R.id.tDesc);
        txt10.setText(CoolEnt10.finalDescription);

        ImageView img = view.findViewById(R.id.trofeo);
        Animation animation = AnimationUtils.loadAnimation(E(), R.anim.breath);
        img.startAnimation(animation);

            Button btn =  view.findViewById(R.id.buttonSalir);

            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The back action is requested first; showInterstitial follows in the same
                    // click.
                    D1().onBackPressed();

                    showInterstitial();

                }
            });

            Button btnTwo =  view.findViewById(R.id.DoItAgain);

        btnTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                replaceFragment(new ExerciseTimerFragment());

            }
        });

        ImageButton btnShare =  view.findViewById(R.id.buttonShare);

        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the app link as plain text, and the chooser lets the user pick the target
                // app each time.
                String sAux = E().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                sendIntent.setType("text/plain");
                E().startActivity(Intent.createChooser(sendIntent, "Share with"));

            }
        });

        // konfettiRenderer must be built before startConfetti(), which puts it in its shape list.
        // Moving this below that call would put null in the list.
        Drawable mDrawable = ContextCompat.getDrawable(E(), R.drawable.logo);
        konfettiRenderer = new v9.a_2.b_2(mDrawable, true);

        // Assigned here because both the tap listener and startConfetti() use this view.
        konfettiView = view.findViewById(R.id.konfettiView);
        u9.c_2 timedEmitter1 = new u9.c_2(5, TimeUnit.SECONDS);
        u9.d_2 emitterConfig1 = timedEmitter1.c(50);
        t9.c_2 partyFactory = new t9.c_2(emitterConfig1);

        // Built once and reused for every tap on the confetti view.
        t9.b_2 party = partyFactory.a(270).i(90).f(1f, 5f).j(2000L).
                h(new v9.a_2.c_2(0.2f), konfettiRenderer).d(0.0, 0.0, 1.0, 0.0).b();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });

        startConfetti();

        // Initialize the Mobile Ads SDK.
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });

        String adUnitId = Y().getString(R.string.interstitial_ad_unit_id);

        l3.f_2 adRequest = new l3.f_2.a_2().c();

        // Cargar interstitial ad
        // Cargar interstitial ad
        w3.a_2.b(E(), adUnitId, adRequest,
                new w3.b_2() {
                    @Override
                    public void a(l3.l_2 loadAdError) {
                        // Leaves the field null on failure, so showInterstitial skips the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void b(final w3.a_2 interstitialAd1) {
                        // Kept for showInterstitial. An exit click before this callback arrives
                        // shows no ad.
                        interstitialAd = interstitialAd1;
                    }
                });

        return view;
    }


    /**
     * All navigation from this screen goes through this method into R.id.content_main.
     */
    public void replaceFragment(Fragment fragment){

        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, fragment);
        fragmentTransaction.g();

    }



    /**
     * Runs once while the view is built. It relies on konfettiView and konfettiRenderer already
     * being set.
     */
    public void startConfetti(){

        u9.c_2 timedEmitter = new u9.c_2(5, TimeUnit.SECONDS);
        u9.d_2 emitterConfig = timedEmitter.c(100);

        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, konfettiRenderer}))
                .c(Arrays.asList(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF))
                .f(0f, 15f)
                .e(new t9.f_2.b_2(0.0,0.0).a(new t9.f_2.b_2(1.0,0.0)))
                .b();

        konfettiView.b(party);

    }
}
