/*
 * Shows the completion screen for a day of the "EstPlan2" plan. It picks the day's texts from the
 * Dia01 to Dia28 classes using stored flags, fills four labels, animates a trophy, starts confetti
 * and loads an interstitial ad. The exit button leaves the screen and shows the ad only when no
 * purchase flag in a second preferences file is set. The repeat button swaps in an
 * ExerciseFragment, and the share button sends the app's link as plain text.
 */
package exercise5;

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

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The Dia01 to Dia28 branches write the public static fields, and the view fields set in
 * onCreateView are later read by startConfetti and showInterstitialAd, so those methods depend on
 * onCreateView having run first.
 */
public class EndFragment extends Fragment{
    /**
     * Stays null until the asynchronous load succeeds, and is set back to null if loading fails;
     * showInterstitialAd checks for null before showing.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned in onCreateView before startConfetti runs, because startConfetti calls start on it
     * directly.
     */
    private KonfettiView konfettiView = null;
    /**
     * Holds the app logo as a confetti shape; both the click party and the startConfetti party use
     * it, so it must be built before either runs.
     */
    private Shape.DrawableShape drawableShape = null;
    /**
     * These three resource ids and diaNumberText are static, so they are shared by every instance
     * and keep their values between views; each onCreateView overwrites them only when some day
     * flag is true.
     */
    public static int diaLabelRes;
    public static int titleRes;
    public static int descRes;
    public static String diaNumberText;



    /**
     * Builds the whole screen in one pass: reads the day flags, fills the labels, wires three
     * buttons, starts confetti and begins loading the ad, then returns the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_final_planes_est, container, false);


        // Day flags come from the "EstPlan2" preferences file, which is separate from the
        // "MyPrf2023_1" file read by getPrefs for purchase flags.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Access the dia01, dia02, ... diaNN flags
        boolean[] dia01 = {sharedPreferences.getBoolean("dia01", true)};
        // Only dia01 defaults to true, so a fresh install with no stored keys resolves to day 1;
        // every later day needs its key stored as true to be chosen.
        boolean[] dia02 = {sharedPreferences.getBoolean("dia02", false)};
        boolean[] dia03 = {sharedPreferences.getBoolean("dia03", false)};
        boolean[] dia04 = {sharedPreferences.getBoolean("dia04", false)};
        boolean[] dia05 = {sharedPreferences.getBoolean("dia05", false)};
        boolean[] dia06 = {sharedPreferences.getBoolean("dia06", false)};
        boolean[] dia07 = {sharedPreferences.getBoolean("dia07", false)};
        boolean[] dia08 = {sharedPreferences.getBoolean("dia08", false)};
        boolean[] dia09 = {sharedPreferences.getBoolean("dia09", false)};
        boolean[] dia10 = {sharedPreferences.getBoolean("dia10", false)};
        boolean[] dia11 = {sharedPreferences.getBoolean("dia11", false)};
        boolean[] dia12 = {sharedPreferences.getBoolean("dia12", false)};
        boolean[] dia13 = {sharedPreferences.getBoolean("dia13", false)};
        boolean[] dia14 = {sharedPreferences.getBoolean("dia14", false)};
        boolean[] dia15 = {sharedPreferences.getBoolean("dia15", false)};
        boolean[] dia16 = {sharedPreferences.getBoolean("dia16", false)};
        boolean[] dia17 = {sharedPreferences.getBoolean("dia17", false)};
        boolean[] dia18 = {sharedPreferences.getBoolean("dia18", false)};
        boolean[] dia19 = {sharedPreferences.getBoolean("dia19", false)};
        boolean[] dia20 = {sharedPreferences.getBoolean("dia20", false)};
        boolean[] dia21 = {sharedPreferences.getBoolean("dia21", false)};
        boolean[] dia22 = {sharedPreferences.getBoolean("dia22", false)};
        boolean[] dia23 = {sharedPreferences.getBoolean("dia23", false)};
        boolean[] dia24 = {sharedPreferences.getBoolean("dia24", false)};
        boolean[] dia25 = {sharedPreferences.getBoolean("dia25", false)};
        boolean[] dia26 = {sharedPreferences.getBoolean("dia26", false)};
        boolean[] dia27 = {sharedPreferences.getBoolean("dia27", false)};
        boolean[] dia28 = {sharedPreferences.getBoolean("dia28", false)};

        // Take the texts of the first day whose flag is set
        if (dia01[0]) {
            // The chain stops at the lowest-numbered true flag. For example, dia01 stored false
            // with dia03 and dia09 true selects Dia03, and day 9 is never reached.
            diaNumberText = Dia01.dayNumber;
            diaLabelRes = Dia01.dayTitleResId;
            titleRes = Dia01.routineTitleResId;
            descRes = Dia01.routineDescResId;
        } else if (dia02[0]) {
            diaNumberText = Dia02.dayText;
            diaLabelRes = Dia02.dayRes;
            titleRes = Dia02.titleRes;
            descRes = Dia02.descRes;
        } else if (dia03[0]) {
            diaNumberText = Dia03.dayNumber;
            diaLabelRes = Dia03.dayLabelRes;
            titleRes = Dia03.titleRes;
            descRes = Dia03.descRes;
        } else if (dia04[0]) {
            diaNumberText = Dia04.dayNumber;
            diaLabelRes = Dia04.dayTitleResId;
            titleRes = Dia04.titleResId;
            descRes = Dia04.descResId;
        } else if (dia05[0]) {
            diaNumberText = Dia05.dayNumber;
            diaLabelRes = Dia05.dayRes;
            titleRes = Dia05.titleRes;
            descRes = Dia05.descRes;
        } else if (dia06[0]) {
            diaNumberText = Dia06.dayNumber;
            diaLabelRes = Dia06.dayTitleRes;
            titleRes = Dia06.routineTitleRes;
            descRes = Dia06.descRes;
        } else if (dia07[0]) {
            // Each Dia class names its fields differently, so every branch maps its own field
            // names onto the same four static fields.
            diaNumberText = Dia07.imageRes;
            diaLabelRes = Dia07.dayTitleRes;
            titleRes = Dia07.titleRes;
            descRes = Dia07.descRes;
        } else if (dia08[0]) {
            diaNumberText = Dia08.dayLabel;
            diaLabelRes = Dia08.dayTitleRes;
            titleRes = Dia08.routineTitleRes;
            descRes = Dia08.descRes;
        } else if (dia09[0]) {
            diaNumberText = Dia09.dayNumber;
            diaLabelRes = Dia09.dayTitleResId;
            titleRes = Dia09.titleResId;
            descRes = Dia09.descResId;
        } else if (dia10[0]) {
            diaNumberText = Dia10.dayNumber;
            diaLabelRes = Dia10.dayTitleRes;
            titleRes = Dia10.titleRes;
            descRes = Dia10.descRes;
        } else if (dia11[0]) {
            diaNumberText = Dia11.dayNumber;
            diaLabelRes = Dia11.dayRes;
            titleRes = Dia11.titleRes;
            descRes = Dia11.descRes;
        } else if (dia12[0]) {
            diaNumberText = Dia12.dayText;
            diaLabelRes = Dia12.dayTitleRes;
            titleRes = Dia12.titleRes;
            descRes = Dia12.descRes;
        } else if (dia13[0]) {
            diaNumberText = Dia13.dayNumber;
            diaLabelRes = Dia13.dayTitleRes;
            titleRes = Dia13.routineTitleRes;
            descRes = Dia13.descRes;
        } else if (dia14[0]) {
            diaNumberText = Dia14.dayNumber;
            diaLabelRes = Dia14.dayLabelRes;
            titleRes = Dia14.titleRes;
            descRes = Dia14.descRes;
        } else if (dia15[0]) {
            diaNumberText = Dia15.dayText;
            diaLabelRes = Dia15.dayRes;
            titleRes = Dia15.titleRes;
            descRes = Dia15.descRes;
        } else if (dia16[0]) {
            diaNumberText = Dia16.dayNumber;
            diaLabelRes = Dia16.dayTitleRes;
            titleRes = Dia16.routineTitleRes;
            descRes = Dia16.routineDescRes;
        } else if (dia17[0]) {
            diaNumberText = Dia17.dayNumber;
            diaLabelRes = Dia17.dayTitleRes;
            titleRes = Dia17.routineTitleRes;
            descRes = Dia17.descriptionRes;
        } else if (dia18[0]) {
            diaNumberText = Dia18.dayNumber;
            diaLabelRes = Dia18.dayNameRes;
            titleRes = Dia18.titleRes;
            descRes = Dia18.descRes;
        } else if (dia19[0]) {
            diaNumberText = Dia19.dayLabel;
            diaLabelRes = Dia19.dayRes;
            titleRes = Dia19.titleRes;
            descRes = Dia19.descRes;
        } else if (dia20[0]) {
            diaNumberText = Dia20.dayNumber;
            diaLabelRes = Dia20.dayTitleRes;
            titleRes = Dia20.titleRes;
            descRes = Dia20.descRes;
        } else if (dia21[0]) {
            diaNumberText = Dia21.dayNumber;
            diaLabelRes = Dia21.dayRes;
            titleRes = Dia21.titleRes;
            descRes = Dia21.descRes;
        } else if (dia22[0]) {
            diaNumberText = Dia22.dayNumber;
            diaLabelRes = Dia22.dayTitleRes;
            titleRes = Dia22.titleRes;
            descRes = Dia22.descriptionRes;
        } else if (dia23[0]) {
            diaNumberText = Dia23.dayLabel;
            diaLabelRes = Dia23.dayNameRes;
            titleRes = Dia23.titleRes;
            descRes = Dia23.descRes;
        } else if (dia24[0]) {
            diaNumberText = Dia24.dayNumber;
            diaLabelRes = Dia24.dayTitleRes;
            titleRes = Dia24.routineTitleRes;
            descRes = Dia24.routineDescRes;
        } else if (dia25[0]) {
            diaNumberText = Dia25.dayNumber;
            diaLabelRes = Dia25.dayTitleRes;
            titleRes = Dia25.titleRes;
            descRes = Dia25.descRes;
        } else if (dia26[0]) {
            diaNumberText = Dia26.dayNumber;
            diaLabelRes = Dia26.dayTitleResId;
            titleRes = Dia26.titleResId;
            descRes = Dia26.descriptionResId;
        } else if (dia27[0]) {
            diaNumberText = Dia27.dayNumber;
            diaLabelRes = Dia27.dayTitleRes;
            titleRes = Dia27.titleRes;
            descRes = Dia27.descRes;
        } else if (dia28[0]) {
            diaNumberText = Dia28.dayNumber;
            diaLabelRes = Dia28.dayTitleRes;
            titleRes = Dia28.routineTitleRes;
            descRes = Dia28.descriptionRes;
        }

        // If every flag is false, no branch runs and the four static fields keep whatever values
        // they held before this call.
        TextView dia = view.findViewById(R.id.tDia);
        // diaLabelRes, titleRes and descRes are int resource ids passed to the resource-id form of
        // setText, while diaNumberText below is a String set directly.
        dia.setText(diaLabelRes);

        TextView numberDia = view.findViewById(R.id.tNumberDia);
        numberDia.setText(diaNumberText);

        TextView tittle = view.findViewById(R.id.tTittle);
        tittle.setText(titleRes);

        TextView desc = view.findViewById(R.id.tDesc);
        desc.setText(descRes);

        ImageView trofeo = view.findViewById(R.id.trofeo);
        // Loads the breath animation from resources and starts it on the trophy image as soon as
        // the view is built.
        Animation easementVisible = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(easementVisible);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The activity's back handling runs first, and the ad is requested afterwards
                    // in the same click.
                    requireActivity().onBackPressed();
                // Show the interstitial ad when the button is clicked
                showInterstitialAd();

            }
        });

        Button doItAgainButton = view.findViewById(R.id.DoItAgain);
        // Set up click listener for the DoItAgain button
        doItAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen in the activity's content container with a new
                // ExerciseFragment, using replaceFragment below.
                replaceFragment(new app.exercise5.ExerciseFragment());
            }
        });

        ImageButton buttonShare = view.findViewById(R.id.buttonShare);
        // Set up click listener for the share button
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain and the app URL string as EXTRA_TEXT lets any
                // text-sharing app receive it; the chooser shows the title "Share with".
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        // The logo drawable is loaded once and wrapped in drawableShape, which both confetti
        // parties reuse.
        Drawable loadedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);

        // The true argument lets konfetti tint the logo with the particle colors instead of
        // drawing its original colors.
        drawableShape = new Shape.DrawableShape(loadedDrawable, true);

        konfettiView = view.findViewById(R.id.konfettiView);
        // Emitting 50 particles over 5 seconds gives about one particle every 100 ms for this
        // click-triggered party.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(50);
        // In konfetti's angle convention 270 points up, and a spread of 90 fans particles 45
        // degrees to each side. Each lives 2000 ms. The position arguments span relative x from 0
        // to 1 at y 0, which is the whole top edge.
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000)
                .shapes(new Shape.Rectangle(0.2f), drawableShape)
                .position(0.0,0.0, 1,0)
                .build();


        // Each tap on the confetti view starts the prebuilt party again, so repeated taps stack
        // more particles.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konfettiView.start(party);
            }
        });

        // Runs only after konfettiView and drawableShape are assigned above; calling it earlier
        // would dereference a null konfettiView.
        startConfetti();

        // The initialization callback is empty, and the ad load below is issued right away without
        // waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });



        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so interstitialAd stays null until onAdLoaded runs; an exit
        // click before then shows no ad.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedInterstitialAd) {
                        // Keeps the loaded ad so the exit button can show it later.
                        interstitialAd = loadedInterstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure makes showInterstitialAd skip the ad
                        // instead of showing a stale one.
                        interstitialAd = null;
                    }
                });

        return view;
    }

        /**
         * Returns the "MyPrf2023_1" preferences file that holds the purchase and subscription
         * flags; it needs the fragment to be attached to an activity.
         */
        private SharedPreferences getPrefs() {
            return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        }

        /**
         * Reads one boolean from the purchase preferences with a default of false, so a key that
         * was never written counts as not purchased.
         */
        public boolean isPurchaseFlagSet(String key) {
            SharedPreferences sharedPrefs = getPrefs();
            return sharedPrefs.getBoolean(key, false);
        }

        /**
         * Performs the same read as isPurchaseFlagSet on the same file with the same false
         * default; the two are used for different keys in showInterstitialAd.
         */
        public boolean isFlagEnabled(String flag) {
            SharedPreferences sharedPrefs = getPrefs();
            return sharedPrefs.getBoolean(flag, false);
        }

    /**
     * The ad is shown only when all four keys (three subscription keys and one purchase key from
     * SubsActivity) read false; any single true key suppresses it.
     */
    private void showInterstitialAd() {
        if (!isPurchaseFlagSet(SubsActivity.firstSubscriptionKey) && !isPurchaseFlagSet(SubsActivity.secondSubscriptionKey) && !isPurchaseFlagSet(SubsActivity.thirdSubscriptionKey) && !isFlagEnabled(SubsActivity.purchaseKey)) {
            // Solo muestra el anuncio si ninguno de los indicadores está activo.
            if (interstitialAd != null) {
                // The ad is shown over the hosting activity, not over this fragment's view.
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * The transaction is committed without addToBackStack, so pressing back after the swap does
     * not return to this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        // Replace the current fragment with the new one
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Whatever fragment is currently in R.id.content_main is removed and replaced by the given
        // fragment.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Starts the opening burst that plays when the screen appears, separately from the
     * tap-triggered party built in onCreateView.
     */
    public void startConfetti() {
        // Emitting 100 particles over 5 seconds gives about one every 50 ms, twice the rate of the
        // click party.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(100);
        // With a spread of 360 the particles go in every direction regardless of the 90 degree
        // angle. Squares, circles and the logo shape are mixed, and speeds range from 0 to 15. The
        // emitter spans the top edge from relative x 0 to 1.
        konfettiView.start(
                new PartyFactory(emitterConfig)
                        .angle(90)          // Dirección del confeti en grados (0-360)
                        .spread(360)         // Ángulo de dispersión del confeti en grados
                        .shapes(
                                Arrays.asList(
                                        Shape.Square.INSTANCE,     // Forma de cuadrado
                                        Shape.Circle.INSTANCE,  // Forma de círculo
                                        drawableShape                 // Forma personalizada
                                )
                        )
                        .colors(
                                Arrays.asList(
                                        0xfce18a,   // Color amarillo
                                        0xff726d,   // Color rojo
                                        0xf4306d,   // Color rosa
                                        0xb48def    // Color morado
                                )
                        )
                        .setSpeedBetween(0.0f, 15f)   // Velocidad del confeti
                        .position(
                                new Position.Relative(0.0, 0.0)
                                        .between(
                                                new Position.Relative(1.0, 0.0)
                                        )
                        )
                        .build()
        );
    }

}
