package app.exercise30;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-routine screen. It shows the finish title and text, plays confetti, and offers exit,
 * repeat and share. It also loads an interstitial ad that is shown on exit unless a purchase flag
 * is set.
 */
public class CompletionFragment extends Fragment {

    private KonfettiView konfettiView  = null;
    private v9.a_2.b_2 confettiShape = null;
    private w3.a_2 interstitialAd;

    /**
     * Purchase and subscription flags are read from this private preferences file. The name must
     * match the file that writes them, or every flag reads as false and ads are shown.
     */
    private SharedPreferences getPreferences() {
        Context context = x();
        String PREF_PRO_KEY = "MyPrf2023_1";
        return context.getSharedPreferences(PREF_PRO_KEY, Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        // Any one of the three subscriptions or the one-time product is enough to suppress the ad.
        if (isSubscribed(SubsActivity.firstSubscriptionId) || isSubscribed(SubsActivity.secondSubscriptionId) || isSubscribed(SubsActivity.thirdSubscriptionId)|| hasPurchased(SubsActivity.purchaseProductId)) {
            // Subscribers and buyers get no interstitial ad
        } else {
            // The ad loads asynchronously and is null until a load succeeds, and again after a
            // failure, so an early tap just exits without an ad.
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
        View rootView = inflater.inflate(R.layout.fragment_clase_final_est, container, false);
        TextView titleTextView = rootView.findViewById(R.id.tTittle);
        titleTextView.setText(EstMusc03.exerciseTitleRes);
        TextView descriptionTextView = rootView.findViewById(R.id.tDesc);
        descriptionTextView.setText(EstMusc03.exerciseDescRes);
        ImageView trofeoImageView = rootView.findViewById(R.id.trofeo);
        Animation breathAnimation = AnimationUtils.loadAnimation(E(), R.anim.breath);
        trofeoImageView.startAnimation(breathAnimation);
        Button habilidadesButton = rootView.findViewById(R.id.buttonSalir);
        habilidadesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation back happens first; the ad, if any, then opens over the screen being
                // returned to.
                D1().onBackPressed();

                showInterstitialAd(); // Call the method to show the interstitial ad
            }
        });

        Button DoItAgainButton = rootView.findViewById(R.id.DoItAgain);
        DoItAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates and sets a new instance of ExerciseTimerFragmentA to container
                replaceFragment(new ExerciseTimerFragmentA());
            }
        });

        ImageButton shareButton = rootView.findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Only the url_App string is shared, as plain text, and the chooser asks for the
                // target app every time.
                String shareText = E().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                E().startActivity(Intent.createChooser(sendIntent, "Share with"));

            }
        });

        // Konfetti
        Drawable drawable =
                ContextCompat.f(E(), R.drawable.logo);
        // Kept in a field because startConfetti also puts this shape in its list, so it must be
        // assigned before startConfetti runs.
        confettiShape =
                new v9.a_2.b_2(drawable, true);
        konfettiView = rootView.findViewById(R.id.konfettiView);
        u9.d_2 emitterConfig =
                new u9.c_2(5, TimeUnit.SECONDS).c(50);
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(
                        new v9.a_2.c_2(0.2f),
                        confettiShape
                )
                .d(0, 0, 1, 0.0)
                .b();
        // A tap replays the burst built above; the automatic burst on creation uses the separate
        // settings in startConfetti.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });
        // Must come after konfettiView and confettiShape are assigned, since it uses both.
        startConfetti();

        // Inicializar Admob
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });
        l3.f_2 adRequest = new l3.f_2.a_2().c();
        // A new ad is requested each time the view is created, and the two callbacks below are the
        // only writers of interstitialAd.
        w3.a_2.b(E(),
                Y().getString(R.string.interstitial_ad_unit_id),
                adRequest, new w3.b_2() {
                    @Override
                    public void a(l3.l_2 loadAdError) {
                        // Handle the error

                        interstitialAd = null;
                    }

                    @Override
                    public void b(w3.a_2 ad) {
                        interstitialAd = ad;

                    }
                });
        return rootView;


    }



    public boolean hasPurchased(String productId) {
        SharedPreferences prefs = getPreferences();
        // A missing key reads as false, so a device with no stored flag counts as not purchased.
        return prefs.getBoolean(productId, false);
    }

    /**
     * Same lookup as hasPurchased: a boolean keyed by product id, false when absent.
     */
    public boolean isSubscribed(String productId) {
        SharedPreferences prefs = getPreferences();

        // Obtener el valor de la clave 'productId' de las preferencias
        // Si no está presente, el valor predeterminado es 'false'
        return prefs.getBoolean(productId, false);
    }
    /**
     * Replaces whatever fragment occupies content_main with the given one.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = S().o();
        fragmentTransaction.p(R.id.content_main, newFragment);
        fragmentTransaction.g();
    }

    public void startConfetti() {
        u9.d_2 emitterConfig =
                new u9.c_2(5, TimeUnit.SECONDS)
                        .c(100);

        konfettiView
                .b(
                        new t9.c_2(emitterConfig)
                                .a(90)
                                .i(360)
                                .g(Arrays.asList(
                                        v9.a_2.d_2.a,
                                        v9.a_2.a_3.a,
                                        confettiShape
                                ))
                                .c(Arrays.asList(
                                        0xfce18a,
                                        0xff726d,
                                        0xf4306d,
                                        0xb48def))
                                .f(0f,
                                        15f)
                                .e(
                                        new t9.f_2.b_2(0.0, 0.0)
                                                .a(
                                                        new t9.f_2.b_2(1.0, 0.0)
                                                )
                                )
                                .b()
                );
    }

}
