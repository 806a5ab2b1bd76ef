package exercise.timer;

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
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-routine screen: it shows the WaEnt04 title and text, an animated trophy and confetti,
 * plus share and do-it-again buttons. An interstitial ad may show on leaving.
 */
public class CompletionFragment extends Fragment {

    private SharedPreferences getPrefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The ad shows only when all four stored flags are false and an ad has finished loading. A key
     * that was never written counts as false.
     */
    private void showAdIfAllowed() {
        if (!hasSubscribedFlag(SubsActivity.firstSubscriptionKey) && !hasSubscribedFlag(SubsActivity.secondSubscriptionKey) && !hasSubscribedFlag(SubsActivity.thirdSubscriptionKey) && !hasPurchasedFlag(SubsActivity.purchaseKey)) {

            // Stays null until the load callback below succeeds, and is set back to null if
            // loading fails, so an early tap shows nothing.
            if (interstitialAd != null) {
                interstitialAd.e(x());
            }
        }
    }

    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 logoShape = null;
    private w3.a_2 interstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // passing true would attach it twice.
        View lFragmentLayout = inflater.inflate(R.layout.fragment_clase_final_est, group, false);

        TextView sub1 = (TextView)lFragmentLayout.findViewById(R.id.tTittle);
        sub1.setText(WaEnt04.titleRes);

        TextView sub2 = (TextView)lFragmentLayout.findViewById(R.id.tDesc);
        sub2.setText(WaEnt04.descRes);

        ImageView Trofeo = (ImageView)lFragmentLayout.findViewById(R.id.trofeo);
        Trofeo.startAnimation(AnimationUtils.loadAnimation(E(), R.anim.breath));

        Button buttonGoBack = (Button) lFragmentLayout.findViewById(R.id.buttonSalir);
        buttonGoBack.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
            CompletionFragment.this.D1().onBackPressed();
            // Runs after the back request, so the ad check happens on the way out.
            showAdIfAllowed();
        }
        });

        Button ButtonDIA = (Button) lFragmentLayout.findViewById(R.id.DoItAgain);
        ButtonDIA.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
                // A new instance each time, so the timer starts over instead of resuming.
                replaceFragment(new ExerciseTimerFragment());}
        });

        ImageButton ButtonShare = (ImageButton) lFragmentLayout.findViewById(R.id.buttonShare);
        ButtonShare.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    E().getResources().getString(R.string.url_App));
            E().startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
        });

        Drawable drawableLogo = ContextCompat.f(E(), R.drawable.logo);
        // Must be assigned before startConfetti runs, since both confetti setups include this
        // shape.
        logoShape = new v9.a_2.b_2(drawableLogo, true);

        konfettiView = lFragmentLayout.findViewById(R.id.konfettiView);
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS)
                .c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2f),  logoShape)
                .d(0.0, 0.0, 1.0, 0.0)
                .b();
        // Each tap replays the tap burst configured just above.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });

        startConfetti();

        // The init status is ignored, and the ad load below starts without waiting for it.
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        String adUnitId = Y().getString(R.string.interstitial_ad_unit_id);

        w3.a_2.b(E(), adUnitId, adRequest, new w3.b_2() {
            @Override
            public void a(l3.l_2 loadAdError) {
                interstitialAd = null;
            }
            @Override
            public void b(w3.a_2 ad) {
                interstitialAd = ad;
            }
        });

        return lFragmentLayout;
    }

    public boolean hasPurchasedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }
    public boolean hasSubscribedFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, fragment);
        fragmentTransaction.g();
    }

    /**
     * Needs konfettiView and logoShape to be assigned already, and is called once from
     * onCreateView.
     */
    public void startConfetti() {
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS)
                .c(100);

        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(90)
                .i(360)
                .g(Arrays.asList(
                        v9.a_2.d_2.a,
                        v9.a_2.a_3.a,
                        logoShape))
                .c(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .f(0f, 15f)
                .e(new t9.f_2.b_2(0.0, 0.0).a(new t9.f_2.b_2(1.0, 0.0)))
                .b();

        konfettiView.b(party);
    }
}
