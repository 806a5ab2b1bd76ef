package app.exercise7;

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
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The CompletionFragment class extends the Fragment class
 */
public class CompletionFragment extends Fragment {

    /**
     * Every purchase and ad flag is read from the private "MyPrf2023_1" file. A key that was never
     * written reads as false, so a missing flag counts as not bought.
     */
    private SharedPreferences getPrefs() {
        return x().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean hasRemoveAdsFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * This is the same lookup as hasRemoveAdsFlag. The two differ only in the key the caller
     * passes.
     */
    public boolean hasPurchasedPack(String key) {
        return getPrefs().getBoolean(key, false);
    }

    private w3.a_2 interstitialAd;
    private KonfettiView konfettiView = null; // konfetti
    private v9.a_2.b_2 confettiShape = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_est, container, false);

        //titulo y descripcion actividades
        ((TextView) view.findViewById(R.id.tTittle)).setText(FlexEnt03.titleRes);
        ((TextView) view.findViewById(R.id.tDesc)).setText(FlexEnt03.descRes);

        //trofeo
        final ImageView trofeo = view.findViewById(R.id.trofeo);
        Animation zoomInAnimation = AnimationUtils.loadAnimation(E(), R.anim.breath);
        trofeo.startAnimation(zoomInAnimation);
        //volver al inicio
        Button boton = view.findViewById(R.id.buttonSalir);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first, and the ad check runs afterwards in the same
                // click.
                D1().onBackPressed();

                // An ad is considered only when none of the three subscription keys is set. The
                // remove-ads flag below must also be unset.
                if (!hasPurchasedPack(SubsActivity.firstSubscriptionKey) &&
                        !hasPurchasedPack(SubsActivity.secondSubscriptionKey) &&
                        !hasPurchasedPack(SubsActivity.thirdSubscriptionKey)) {

                    if (!hasRemoveAdsFlag(SubsActivity.removeAdsKey)) {
                        // interstitialAd stays null until the load below delivers an ad, and it is
                        // set back to null on the other callback. A click before loading finishes,
                        // or after a failed load, shows nothing.
                        if (interstitialAd != null) {
                            interstitialAd.e(x());
                        }
                    }
                }
            }
        });
        //repetir
        Button boton2 = view.findViewById(R.id.DoItAgain);
        boton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceContent(new ExerciseFragmentFlexA());
            }
        });
        //share
        ImageButton button = view.findViewById(R.id.buttonShare);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //compartir app
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String phrase = E().getResources().getString(R.string.url_App);
                sendIntent.putExtra(Intent.EXTRA_TEXT, phrase);
                // The chooser lets the user pick the receiving app on every share instead of using
                // a remembered default.
                E().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        Drawable icon = ContextCompat.f(E(), R.drawable.logo);
        // confettiShape must be assigned before startConfetti runs, because startConfetti puts it
        // in its own shape list.
        confettiShape = new v9.a_2.b_2(icon, true);//konfetti
        konfettiView = view.findViewById(R.id.konfettiView);  //konfetti
        u9.d_2 emitterConfig = new u9.c_2(5L, TimeUnit.SECONDS).c(50);//konfetti
        // party is built once here and reused by every tap on konfettiView, so each tap replays
        // the same burst.
        final t9.b_2 party = new t9.c_2(emitterConfig)//konfetti
                .a(270 )
                .i(90)
                .f(1f, 5f)
                .j(2000L)
                .h(new v9.a_2.c_2(0.2F), confettiShape)
                .d(0, 0.0, 1, 0.0)
                .b();
        konfettiView.setOnClickListener(new View.OnClickListener() {//konfetti
            @Override
            public void onClick(View v) {
                konfettiView.b(party);
            }
        });
        // startConfetti reads konfettiView and confettiShape, so this call has to stay after both
        // are assigned.
        startConfetti();

        // interstitial Ad
        MobileAds.b(E(), new r3.c_2() {
            @Override
            public void a(r3.b_2 initializationStatus) {
            }
        });

        l3.f_2 adRequest = new l3.f_2.a_2().c();

        w3.a_2.b(
                E(),Y().getString(R.string.interstitial_ad_unit_id),adRequest,
                new w3.b_2() {
                    @Override
                    public void a(l3.l_2 loadAdError) {
                        // Handle the error
                        interstitialAd = null;
                    }

                    @Override
                    public void b(w3.a_2 ad) {
                        // The ad is only kept here. Only the exit button's click handler shows it.
                        interstitialAd = ad;
                    }
                });

        return view;
    }

    //método para reemplazar el contenido del fragment
    public void replaceContent(Fragment f) {
        FragmentTransaction mFragmentTransaction = S().
                o();
        mFragmentTransaction.p(R.id.content_main, f);
        mFragmentTransaction.g();
    }

    public void startConfetti() {
            //konfetti
            u9.d_2 ec = new u9.c_2(5, TimeUnit.SECONDS).c(100);

        // Arrays.asList gives a fixed-size list. The three shapes are set here and never added to.
        final List<v9.a_2> shapes = Arrays.asList(new v9.a_2[]{
            v9.a_2.d_2.a,
            v9.a_2.a_3.a,
            confettiShape
        });
            
            t9.c_2 factory = new t9.c_2(ec)
                    .a(90)
                    .i(360)
                    .g(shapes)
                    .c(Arrays.asList(new Integer[]{
                            0xFCE18A, 0xFF726D, 0xF4306D,  0xB48DEF
                            }))
                    .f(0f, 15f)
                    .e(new t9.f_2.b_2(0f, 0f).a(new t9.f_2.b_2(1f, 0f)));
            
            final t9.b_2 party = factory.b();
    
        
        // Called from onCreateView, this burst starts when the screen opens without waiting for a
        // tap.
        konfettiView.b(party);
            //end konfetti
    
    }

} //fin CompletionFragment
