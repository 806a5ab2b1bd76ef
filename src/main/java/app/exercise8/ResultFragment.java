package app.exercise8;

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
import androidx.fragment.app.p0_2;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class ResultFragment extends Fragment {
    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 drawableShape = null;
    private w3.a_2 mInterstitialAd;
    /**
     * Every subscription and unlock flag is read from this one private preferences file.
     */
    private SharedPreferences getPrefs() {return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}
    /**
     * An ad shows only when all three subscription keys and the unlock key are false. A missing
     * key reads as false, so a fresh install shows ads.
     */
    private void showInterstitialAd() {
        if (!isSubscriptionActive(SubsActivity.primarySubscriptionKey) && !isSubscriptionActive(SubsActivity.secondarySubscriptionKey) &&
                !isSubscriptionActive(SubsActivity.tertiarySubscriptionKey) && !isFeatureUnlocked(SubsActivity.featureUnlockKey)) {
            // Stays null until the load callback succeeds, so leaving before that shows nothing.
            if (mInterstitialAd != null) {
                mInterstitialAd.e(x());
            }
        }
    }
    @Override
    public View G0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView textViewTittle = view.findViewById(R.id.tTittle);
        textViewTittle.setText(PainEnt06.routineTitle);
        TextView textViewDesc = view.findViewById(R.id.tDesc);
        textViewDesc.setText(PainEnt06.routineDesc);

        ImageView imageViewResult = view.findViewById(R.id.trofeo);
        Animation myanim = AnimationUtils.loadAnimation(E(), R.anim.breath);
        imageViewResult.startAnimation(myanim);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation runs before the ad is requested.
                D1().onBackPressed();
                showInterstitialAd();
            }
        });

        Button buttonInicio = view.findViewById(R.id.DoItAgain);
        buttonInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new ExerciseFragmentOne());
            }
        });

        ImageButton shareButton = view.findViewById(R.id.buttonShare);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is built on every tap, so the user picks a target each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String urlappp = E().getResources().getString(R.string.url_App);
                shareIntent.putExtra(Intent.EXTRA_TEXT, urlappp);
                E().startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        Drawable drawable = ContextCompat.getDrawable(E(), R.drawable.logo);
        // This must be created before startConfetti, which puts it in its shape list.
        drawableShape = new v9.a_2.b_2(drawable, true);

        // This must be assigned before startConfetti, which dereferences it.
        konfettiView = view.findViewById(R.id.konfettiView);
        // Built once per view. Every tap replays this same party, separate from the opening burst.
        u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1.0F, 5.0F)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2F), drawableShape)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });
        startConfetti();
        //Publicidad
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 status) {}
        });

        // A new interstitial is requested each time this view is created.
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        w3.a_2.b(E(), Y().getString(R.string.interstitial_ad_unit_id), adRequest,
                new w3.b_2() {
                    @Override
                    public void b(w3.a_2 interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void a(l3.l_2 loadAdError) {
                        // Resetting to null makes showInterstitialAd skip showing.
                        mInterstitialAd = null;
                    }
                });

        return view;
    }


    public boolean isFeatureUnlocked(String feature) {return getPrefs().getBoolean(feature, false);}
    public boolean isSubscriptionActive(String key) {return getPrefs().getBoolean(key, false);}
    /**
     * Swaps whatever is in content_main, so each call puts in a fresh fragment instance.
     */
    public void showFragment(Fragment fragment) {
        p0_2 t = S().o();
        t.p(R.id.content_main, fragment);
        t.g();
    }
  
    public void startConfetti() {
        u9.d_2 emitterConfig = new u9.c_2(5, TimeUnit.SECONDS).c(100);
        konfettiView.b(new t9.c_2(emitterConfig).a(90).i(360).g(Arrays.asList(new v9.a_2[]{v9.a_2.d_2.a, v9.a_2.a_3.a, drawableShape})).c(Arrays.asList(Integer.valueOf(16572810), Integer.valueOf(16740973), Integer.valueOf(16003181), Integer.valueOf(11832815))).f(0.0F, 15.0F).e(new t9.f_2.b_2(0.0D, 0.0D).a(new t9.f_2.b_2(1.0D, 0.0D))).b());
    }
}
