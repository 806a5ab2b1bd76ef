package app.exercise31;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * End-of-routine screen. It shows confetti, a share button and a restart button, plus an
 * interstitial ad on exit unless a purchase flag is set.
 */
public class FinishFragment extends Fragment {
    private KonfettiView konfettiView = null;
    private v9.a_2.b_2 confettiRenderer = null;

    private InterstitialAd interstitialAd;

    // Este metodo mostrara el ad
    private void showInterstitialAd() {
        /*
         * If statement to display or not the ad.
         *
         * This is reading the purchase flags from SharedPreferences
         * and the ad is only shown when none of them is set
         * */
        if (isFlagSet(SubsActivity.purchaseKey) || isFlagSet(SubsActivity.subscriptionKey)) {
        } else if (isFlagSet(SubsActivity.productKey)) {
        } else if (isFlagEnabled(SubsActivity.premiumKey)) {
        } else {
            // The ad may not have loaded yet, so check its null
            if (interstitialAd != null) {
                // The ad loads asynchronously. If it has not loaded yet, or failed to load,
                // nothing is shown.
                interstitialAd.show(x());
            }
        }
    }

    private SharedPreferences getPrefs() {
        // Purchase flags live in a private preferences file. A missing key reads as false, which
        // counts as not purchased.
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Reads the flag in the same way as isFlagSet. Both return false for absent keys.
     */
    public boolean isFlagEnabled(String flag) {
        return getPrefs().getBoolean(flag, false);
    }
    public boolean isFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        // Title and description
        ((TextView) root.findViewById(R.id.tTittle)).setText(PainEnt02.finishTitle);
        ((TextView) root.findViewById(R.id.tDesc)).setText(PainEnt02.finishDescription);


        // Animation
        ImageView img = root.findViewById(R.id.trofeo);
        Animation myAnim = AnimationUtils.loadAnimation(E(),
                R.anim.breath);
        img.startAnimation(myAnim);


        // Button to go back to the Main Menu
        Button buttonSalir = root.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The back navigation runs before the ad is shown, so the ad appears over the
                // screen that back leads to.
                D1().onBackPressed();
                showInterstitialAd();
            }
        });


        // Button to do the exercises again
        Button Again = root.findViewById(R.id.DoItAgain);
        Again.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Restarts the routine by putting its first exercise in place of this screen.
                openFragment(new FirstExerciseFragment());
            }
        });

        ImageButton sendButton = root.findViewById(R.id.buttonShare);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //colocar enlace de la app en google play
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shares the app link stored in R.string.url_App as plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, E().getResources().getString(R.string.url_App));
                E().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });



        // Define a shape using our custom logo drawable
        Drawable drawable = ContextCompat.getDrawable(E(), R.drawable.logo);
        // Must be created before the bursts below, because both of them use this renderer.
        confettiRenderer = new v9.a_2.b_2(drawable, true);


        // Konfetti logic
        konfettiView = root.findViewById(R.id.konfettiView);
        u9.d_2 emitterConfig = new u9.c_2(
                5, TimeUnit.SECONDS).c(50
        );
        t9.b_2 party = new t9.c_2(emitterConfig)
                .a(270)
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(
                        new v9.a_2.c_2(0.2f),
                        confettiRenderer
                )
                .d(0.0, 0.0, 1.0, 0.0).b();

        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replays the burst built above.
                konfettiView.b(party);
            }
        });

        // Runs only after konfettiView and confettiRenderer are assigned, since launchConfetti
        // uses both.
        launchConfetti();




        // Ads

        // Initialize the ads SDK
        MobileAds.initialize(E(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The callback sets interstitialAd when the load completes. Leaving the screen before then
        // means no ad is shown.
        InterstitialAd.load(
                E(), Y().getString(R.string.interstitial_ad_unit_id), adRequest
                ,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Left null so showInterstitialAd skips the ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                }
        );


        return root;
    }

    public void openFragment(Fragment someFragment) {
        FragmentTransaction transaction = S().o();
        transaction.p(R.id.content_main, someFragment);
        transaction.g();
    }


    /**
     * Fires the opening burst with the logo renderer and the colour list.
     */
    public void launchConfetti() {
        u9.d_2 emitterConfig = new u9.c_2(
                5, TimeUnit.SECONDS).c(100
        );

        t9.b_2 party =
                new t9.c_2(emitterConfig)

                        .a(90)
                        .i(360)

                        .g(
                                Arrays.asList(
                                        v9.a_2.d_2.a,
                                        v9.a_2.a_3.a,
                                        confettiRenderer
                                )
                        )
                        .c(Arrays.asList(
                                0xFCE18A,
                                0xFF726D,
                                0xF4306D,
                                0xB48DEF
                        ))
                        .f(0.0f, 15f)
                        .e(
                                new t9.f_2.b_2(0.0, 0.0)
                                        .a(
                                                new t9.f_2.b_2(1.0, 0.0)
                                        )

                        )

                        .b();


        konfettiView.b(party);
    }





}
