package exercise2;

import android.content.Context;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The completion screen. It shows WEnt06's warm-up title and description with confetti and offers
 * exit, repeat and share. It loads an interstitial that is shown on exit to users with no
 * purchase.
 */
public class FinalFragment extends Fragment {

    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 drawableShape = null;

    /**
     * Subscription flags are stored here, keyed by product id. A missing key reads as false,
     * meaning not subscribed.
     */
    private SharedPreferences

    getSharedPref() {
        return x().
                getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean

    isSubsSuscribed(String sub) {
        SharedPreferences prf = getSharedPref();

        return prf.getBoolean(sub, false);
    }

    /**
     * This is the same lookup as isSubsSuscribed, used for the in-app product key.
     */
    public boolean

    isSubsInappSuscribed(String sub) {
        SharedPreferences prf = getSharedPref();

        return prf.getBoolean(sub, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = S().o();
        transaction.p(R.id.content_main, fragment);
        transaction.g();
    }

    private w3.a_2 mInterstitialAd;

        /**
         * Any of the three subscriptions or the in-app product suppresses the ad. Otherwise the ad
         * is shown only if a load has succeeded.
         */
        private void showAd() {
            if(isSubsSuscribed(SubsActivity.firstSubscription) ||
                    isSubsSuscribed(SubsActivity.secondSubscription)||
                    isSubsSuscribed(SubsActivity.thirdSubscription)||
                    isSubsInappSuscribed(SubsActivity.inAppProduct)) {
            } else {
                if (mInterstitialAd != null) {
                    mInterstitialAd.e(x());

                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState){
            View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

            TextView tTitle = view.findViewById(R.id.tTittle);
            tTitle.setText(WEnt06.warmUpTitle);

            TextView tDesc = view.findViewById(R.id.tDesc);
            tDesc.setText(WEnt06.warmUpDesc);

            ImageView trofeo = view.findViewById(R.id.trofeo);
            trofeo.startAnimation(AnimationUtils.loadAnimation(E(), R.anim.breath));

            Button salir = (Button) view.findViewById(R.id.buttonSalir);
            salir.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Navigation happens first. showAd then uses whatever interstitial has loaded
                    // by this moment.
                    D1().onBackPressed();
                    showAd();
                }
            });

            Button again = (Button) view.findViewById(R.id.DoItAgain);
            again.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Repeating restarts the sequence at ExerciseOneFragment.
                    replaceFragment(new ExerciseOneFragment());
                }
            });

            ImageButton share = (ImageButton) view.findViewById(R.id.buttonShare);
            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, E().getResources().getString(R.string.url_App));
                    E().startActivity(Intent.createChooser(shareIntent, "Share with"));
                }
            });

            Context ctx = E();
            Drawable drawable = ContextCompat.f(ctx, R.drawable.logo);
            // The logo shape is built once and shared by the tap burst and showConfetti. It must
            // be set before showConfetti runs.
            drawableShape = new v9.a_2.b_2(drawable, true);

            konfettiView = view.findViewById(R.id.konfettiView);
            u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(50);
            final t9.b_2 party = new t9.c_2(emitterConfig)
                    .a(270)
                    .i(90)
                    .f(1f, 5f)
                    .j(2000l)
                    .h(new v9.a_2.c_2(0.2f), drawableShape)
                    .d(0.0, 0.0, 1.0, 0.0)
                    .b();


            // Each tap on the confetti view emits the burst configured above again.
            konfettiView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    konfettiView.b(party);
                }
            });
            // This must run after konfettiView and drawableShape are assigned, since showConfetti
            // reads both.
            showConfetti();

            MobileAds.b(E(), new r3.c_2() {
                @Override
                public void a(r3.b_2 initializationStatus) {
                }
            });
            l3.f_2 adRequest = new l3.f_2.a_2().c();
            // mInterstitialAd is set only by the success callback and cleared on failure. It stays
            // null until a load succeeds, and showAd then skips the ad.
            w3.a_2.b(E(), Y().getString(R.string.interstitial_ad_unit_id), adRequest, new w3.b_2() {
                @Override
                public void b(w3.a_2 interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void a(l3.l_2 loadAdError) {
                    mInterstitialAd = null;
                }
            });


            return view;
        }


        public void showConfetti(){

            u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(100);
            List<Integer> confettiColors = Arrays.asList(
                    16572810,
                    16740973,
                    16003181,
                    11832815
            );
            t9.b_2 party = new t9.c_2(emitterConfig)
                    .a(90)
                    .i(360)
                    .g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, drawableShape}))
                    .c(confettiColors)
                    .f(0f, 15f)
                    .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0)))
                    .b();
            konfettiView.b(party);

        }


    }
