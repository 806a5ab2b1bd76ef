package app.exercise36;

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
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Shows a completion screen with confetti, share and repeat buttons, and an interstitial ad that
 * is skipped for users with any subscription or purchase flag set.
 */
public class CompletionFragment extends Fragment {
    private w3.a_2 interstitialAd;
    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 logoShape = null;

    /**
     * Every flag check reads this one preferences file, so the subscription and purchase keys must
     * be written to "MyPrf2023_1" for the ad check to see them.
     */
    private SharedPreferences getPrefs() { return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE); }

    public boolean isPrefEnabled(String var){
        // A key that was never written reads as false.
        Boolean prefC = getPrefs().getBoolean(var, false);

        return prefC;
    }

    public boolean isPrefSet(String var){
        Boolean prefC = getPrefs().getBoolean(var, false);

        return prefC;
    }



    private void showInterstitialAd() {



        // Any one of the three subscription flags or the purchase flag is enough to skip the ad.
        if(isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) || isPrefSet(SubsActivity.thirdSubscriptionKey) || isPrefEnabled(SubsActivity.purchaseKey))
        {}else{

            // Stays null until the load callback stores an ad, and is cleared again if loading
            // fails, so early taps show nothing.
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }}
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,

            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_clase_final_est, container, false);




        TextView firstTVExc = view.findViewById(R.id.tTittle);
        firstTVExc.setText(PainEnt04.title);

        TextView secondTVExc = view.findViewById(R.id.tDesc);
        secondTVExc.setText(PainEnt04.description);


        ImageView imagRef1 = view.findViewById(R.id.trofeo);
        Animation animScale = AnimationUtils.loadAnimation(E(), R.anim.breath);
        imagRef1.startAnimation(animScale);

        Button knowMoreBtn = view.findViewById(R.id.buttonSalir);
        knowMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The back navigation call runs first and the ad check after it.
                D1().onBackPressed();
                showInterstitialAd();
            }
        });

        Button goNextbt = view.findViewById(R.id.DoItAgain);

        goNextbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new ExerciseFragmentA is built on every tap, so no state is carried over from
                // the previous round.
                Fragment mainfragment1 = new ExerciseFragmentA();
                showFragment(mainfragment1);




            }
        });




        ImageButton share = view.findViewById(R.id.buttonShare);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //Share simple data
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The "text/plain" type matches the plain string passed as EXTRA_TEXT.
                shareIntent.setType("text/plain");
                //Adding the content.
                shareIntent.putExtra(Intent.EXTRA_TEXT,E().getResources().getString(R.string.url_App));

                // A chooser is used so the app picker appears on every share.
                E().startActivity(Intent.createChooser(shareIntent, "Share with"));


            }
        });

        Drawable drawable = ContextCompat.f(E(), R.drawable.logo);
        // Must be assigned before startConfettiAnimation runs, because that method puts logoShape
        // into its shape list.
        logoShape = new v9.a_2.b_2(drawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270 )
                .i(90 )
                .f(1f, 5f)
                .j(2000L )
                .h(
                        new v9.a_2.c_2(0.2f),
                        logoShape)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();

        // The party object is built once, and every tap reuses the same configuration.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                konfettiView.b(party);
            }
        });

        //start confetti animation
        startConfettiAnimation();

        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
                // Initialization complete
            }
        });


        // AdMob
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        w3.a_2.b(E(),
                Y().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new w3.b_2() {
                    @Override
                    public void a(l3.l_2 loadAdError) {
                        // Clearing the field makes showInterstitialAd skip until a later load
                        // succeeds.
                        interstitialAd = null;
                    }

                    @Override
                    public void b(w3.a_2 ad) {
                        interstitialAd = ad;
                    }
                });


        return view;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = S().o();
        // The new fragment goes into the R.id.content_main container.
        fragmentTransaction.p(R.id.content_main, fragment);
        fragmentTransaction.g();
    }

    /**
     * Depends on konfettiView and logoShape already being set in onCreateView.
     */
    public void startConfettiAnimation() {
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(100);
        List<Integer> colors = Arrays.asList(0xFCE18A,0xFF726D,0xF4306D,0xB48DEF);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(
                        Arrays.asList(
                                v9.a_2.d_2.a,
                                v9.a_2.a_3.a,
                                logoShape))
                .c(colors)
                .f(0f, 15f)
                .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0)))
                .b();

        konfettiView.b(party);
    }
}
