/*
 * Builds a completion screen that reads 28 day flags from one private preferences store, picks the
 * first flag that is set, and copies that day class's label and resource ids into static fields
 * that fill four text views. Once the view is built, it starts a confetti burst, and each tap on
 * the confetti view starts a second, different burst. Buttons leave the screen, replace it with a
 * new exercise screen, or share a text from resources. Meanwhile the mobile ads library is
 * initialized and an interstitial is loaded into a field; leaving shows that ad only if it has
 * loaded and none of four purchase flags in another preferences store is true.
 */
package app.exercise12;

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

import androidx.annotation.Nullable;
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

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FinalPlanFragment extends Fragment{

    /**
     * Set only by the load callback in onCreateView: the loaded ad on success, null on failure. It
     * stays null until loading finishes, so a tap on the exit button before then shows no ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Static, so these values outlive this fragment and are shared by every instance and by any
     * class that reads them. When no day flag is set, onCreateView leaves them unchanged: they
     * keep the values from an earlier call, or 0 if there was none.
     */
    public static int dayLabelRes, titleRes, descriptionRes;
    /**
     * Assigned in onCreateView before startConfetti runs and before the click listener can fire.
     * Both of those use it, so it must be set first.
     */
    private KonfettiView konfettiView = null;
    /**
     * Built from the logo drawable and used in both confetti parties alongside the library's
     * built-in shapes.
     */
    private Shape.DrawableShape confettiShape = null;
    /**
     * Static text shown in the number view, taken from whichever day class was selected. Like the
     * resource ids above, it persists across fragment instances and is null until a day is first
     * chosen.
     */
    public static String dayNumber;



    /**
     * Opened through getActivity(), so it is only usable while the fragment is attached to an
     * activity. Both flag readers below go through this same store.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent, so a flag that was never written counts as not
     * purchased.
     */
    public boolean readStoredFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same store with the same default as readStoredFlag. The two calls give identical
     * results for the same key.
     */
    public boolean readFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    // Shows the interstitial only when none of the purchase flags is set.
    private void showAdThenExit() {
        // If any one of the four flags is true, the empty branch runs and no ad is shown. All four
        // must be false before the loaded ad is considered.
        if (readStoredFlag(SubsActivity.firstSubscriptionKey) || readStoredFlag(SubsActivity.secondSubscriptionKey) || readStoredFlag(SubsActivity.thirdSubscriptionKey) || readFlag(SubsActivity.purchaseKey)) {

        } else {

            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }

    }

    /**
     * Does all of this screen's setup in one pass. It reads the day flags, fills the texts, starts
     * the animation and the first confetti burst, wires the three buttons, and starts the ad load.
     * The order matters: the confetti view and shape are assigned before startConfetti is called.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View result = inflater.inflate(R.layout.fragment_clase_final_planes_est, container, false);


        // Day progress is kept in a separate preferences store from the one getPrefs opens for
        // purchase flags.
        SharedPreferences prefs4 = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);


        // Only dia01 defaults to true, so when nothing has been saved yet the first day is
        // selected. For example, an empty store gives day01 true and all other flags false, and
        // the chain below picks the Dia01 fields.
        boolean day01 = prefs4.getBoolean("dia01", true);
        boolean day02 = prefs4.getBoolean("dia02", false);
        boolean day03 = prefs4.getBoolean("dia03", false);
        boolean day04 = prefs4.getBoolean("dia04", false);
        boolean day05 = prefs4.getBoolean("dia05", false);
        boolean day06 = prefs4.getBoolean("dia06", false);
        boolean day07 = prefs4.getBoolean("dia07", false);
        boolean day08 = prefs4.getBoolean("dia08", false);
        boolean day09 = prefs4.getBoolean("dia09", false);
        boolean day10 = prefs4.getBoolean("dia10", false);
        boolean day11 = prefs4.getBoolean("dia11", false);
        boolean day12 = prefs4.getBoolean("dia12", false);
        boolean day13 = prefs4.getBoolean("dia13", false);
        boolean day14 = prefs4.getBoolean("dia14", false);
        boolean day15 = prefs4.getBoolean("dia15", false);
        boolean day16 = prefs4.getBoolean("dia16", false);
        boolean day17 = prefs4.getBoolean("dia17", false);
        boolean day18 = prefs4.getBoolean("dia18", false);
        boolean day19 = prefs4.getBoolean("dia19", false);
        boolean day20 = prefs4.getBoolean("dia20", false);
        boolean day21 = prefs4.getBoolean("dia21", false);
        boolean day22 = prefs4.getBoolean("dia22", false);
        boolean day23 = prefs4.getBoolean("dia23", false);
        boolean day24 = prefs4.getBoolean("dia24", false);
        boolean day25 = prefs4.getBoolean("dia25", false);
        boolean day26 = prefs4.getBoolean("dia26", false);
        boolean day27 = prefs4.getBoolean("dia27", false);
        boolean day28 = prefs4.getBoolean("dia28", false);

        // The chain checks the days in order from 1 to 28, and the first true flag wins. If both
        // dia01 and dia05 are true, Dia01's values are used and dia05 is never looked at.
        if (day01) {
            dayNumber = Dia01.dayText;
            dayLabelRes = Dia01.dayTitleRes;
            titleRes = Dia01.routineTitleRes;
            descriptionRes = Dia01.descRes;

        } else if (day02) {

            dayNumber = Dia02.dayLabel;
            dayLabelRes = Dia02.dayRes;
            titleRes = Dia02.titleRes;
            descriptionRes = Dia02.descRes;

        } else if (day03) {

            dayNumber = Dia03.dayNumber;
            dayLabelRes = Dia03.dayTitleRes;
            titleRes = Dia03.routineTitleRes;
            descriptionRes = Dia03.descriptionRes;

        } else if (day04) {

            dayNumber = Dia04.dayNumber;
            dayLabelRes = Dia04.dayTitleRes;
            titleRes = Dia04.routineTitleRes;
            descriptionRes = Dia04.routineDescRes;

        } else if (day05) {

            dayNumber = Dia05.dayLabel;
            dayLabelRes = Dia05.dayTitleRes;
            titleRes = Dia05.routineTitleRes;
            descriptionRes = Dia05.descriptionRes;
        } else if (day06) {

            dayNumber = Dia06.dayNumber;
            dayLabelRes = Dia06.dayTitleRes;
            titleRes = Dia06.titleRes;
            descriptionRes = Dia06.descRes;

        } else if (day07) {

            dayNumber = Dia07.dayNumber;
            dayLabelRes = Dia07.dayRes;
            titleRes = Dia07.routineTitleRes;
            descriptionRes = Dia07.routineDescRes;

        } else if (day08) {

            dayNumber = Dia08.dayNumber;
            dayLabelRes = Dia08.dayTitleRes;
            titleRes = Dia08.routineTitleRes;
            descriptionRes = Dia08.descriptionRes;
        } else if (day09) {

            dayNumber = Dia09.dayNumber;
            dayLabelRes = Dia09.dayNameRes;
            titleRes = Dia09.routineTitleRes;
            descriptionRes = Dia09.routineDescRes;
        } else if (day10) {

            dayNumber = Dia10.dayNumber;
            dayLabelRes = Dia10.dayTitleRes;
            titleRes = Dia10.titleRes;
            descriptionRes = Dia10.descRes;
        } else if (day11) {

            dayNumber = Dia11.dayNumber;
            dayLabelRes = Dia11.dayTitleRes;
            titleRes = Dia11.routineTitleRes;
            descriptionRes = Dia11.routineDescRes;
        } else if (day12) {

            dayNumber = Dia12.dayNumber;
            dayLabelRes = Dia12.dayTitleRes;
            titleRes = Dia12.titleRes;
            descriptionRes = Dia12.descRes;

        } else if (day13) {

            dayNumber = Dia13.dayNumber;
            dayLabelRes = Dia13.dayTitleRes;
            titleRes = Dia13.routineTitleRes;
            descriptionRes = Dia13.descRes;

        } else if (day14) {

            dayNumber = Dia14.dayNumber;
            dayLabelRes = Dia14.dayTitleRes;
            titleRes = Dia14.routineTitleRes;
            descriptionRes = Dia14.descRes;
        } else if (day15) {

            dayNumber = Dia15.dayNumber;
            dayLabelRes = Dia15.dayResId;
            titleRes = Dia15.routineTitleResId;
            descriptionRes = Dia15.routineDescResId;
        } else if (day16) {

            dayNumber = Dia16.dayNumber;
            dayLabelRes = Dia16.dayRes;
            titleRes = Dia16.routineTitleRes;
            descriptionRes = Dia16.descriptionRes;
        } else if (day17) {

            dayNumber = Dia17.dayNumber;
            dayLabelRes = Dia17.dayNameRes;
            titleRes = Dia17.titleRes;
            descriptionRes = Dia17.descRes;

        } else if (day18) {

            dayNumber = Dia18.dayNumber;
            dayLabelRes = Dia18.dayTitleResId;
            titleRes = Dia18.routineTitleResId;
            descriptionRes = Dia18.descResId;
        } else if (day19) {

            dayNumber = Dia19.numday;
            dayLabelRes = Dia19.dia_rutina;
            titleRes = Dia19.principal_rutina;
            descriptionRes = Dia19.desc_planes;
        } else if (day20) {

            dayNumber = Dia20.dayNumber;
            dayLabelRes = Dia20.dayTitleRes;
            titleRes = Dia20.routineTitleRes;
            descriptionRes = Dia20.descRes;
        } else if (day21) {

            dayNumber = Dia21.dayNumber;
            dayLabelRes = Dia21.dayRes;
            titleRes = Dia21.titleRes;
            descriptionRes = Dia21.descRes;
        } else if (day22) {

            dayNumber = Dia22.TxtD;
            dayLabelRes = Dia22.diaId;
            titleRes = Dia22.tituloId;
            descriptionRes = Dia22.descId;
        } else if (day23) {

            dayNumber = Dia23.dayNumber;
            dayLabelRes = Dia23.dayNameRes;
            titleRes = Dia23.routineNameRes;
            descriptionRes = Dia23.descRes;
        } else if (day24) {

            dayNumber = Dia24.dayNumber;
            dayLabelRes = Dia24.dayNameRes;
            titleRes = Dia24.routineTitleRes;
            descriptionRes = Dia24.descriptionRes;
        } else if (day25) {

            dayNumber = Dia25.dayNumber;
            dayLabelRes = Dia25.diaRes;
            titleRes = Dia25.titleRes;
            descriptionRes = Dia25.descRes;
        } else if (day26) {

            dayNumber = Dia26.dayNumber;
            dayLabelRes = Dia26.dayResId;
            titleRes = Dia26.titleResId;
            descriptionRes = Dia26.descResId;
        } else if (day27) {

            dayNumber = Dia27.dayNumber;
            dayLabelRes = Dia27.dayNameRes;
            titleRes = Dia27.routineTitleRes;
            descriptionRes = Dia27.descriptionRes;
        } else if (day28) {

            dayNumber = Dia28.dayNumber;
            dayLabelRes = Dia28.dayNameRes;
            titleRes = Dia28.titleRes;
            descriptionRes = Dia28.descRes;
        }


        // These three TextViews receive resource ids, so setText resolves them as string
        // resources. The number view, by contrast, receives the plain String held in dayNumber.
        TextView tDia = (TextView) result.findViewById(R.id.tDia);
        tDia.setText(dayLabelRes);

        TextView tNumberDia = (TextView) result.findViewById(R.id.tNumberDia);
        tNumberDia.setText(dayNumber);

        TextView tTittle = (TextView) result.findViewById(R.id.tTittle);
        tTittle.setText(titleRes);

        TextView tDesc = (TextView) result.findViewById(R.id.tDesc);
        tDesc.setText(descriptionRes);

        // Starts the animation once here; whether it repeats depends on the animation resource.
        ImageView trofeo = (ImageView) result.findViewById(R.id.trofeo);
        Animation push = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(push);

        Button buttonSalir = (Button) result.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back navigation is triggered before the ad check, so any interstitial is
                // shown on top of whatever screen the back press leads to.
                requireActivity().onBackPressed();
                showAdThenExit();
            }
        });

        // Replaces this screen with a new ExerciseFragment through showFragment. That helper does
        // not add the change to the back stack, so pressing back afterwards does not return here.
        Button DoItAgain = (Button) result.findViewById(R.id.DoItAgain);
        DoItAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new ExerciseFragment());
            }
        });

        ImageButton buttonShare = (ImageButton) result.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text share whose body is the string resource, and wraps it in a
                // chooser so the user picks the app that receives it.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.url_App));
                getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        // The boolean passed with the drawable to the shape is a library option for how the
        // drawable is drawn; it is not used anywhere else in this class.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        confettiShape = new Shape.DrawableShape(drawable, true);

        konfettiView = result.findViewById(R.id.konfettiView);

        // Up to 50 particles are emitted over 5 seconds. They leave from anywhere along the top
        // edge, spanning relative x from 0.0 to 1.0 at y 0.0, move at speeds between 1 and 5, and
        // each particle lives for 2000 ms.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(50);
        final Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000)
                .shapes(new Shape.Rectangle(0.2f), confettiShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        // Each tap starts this same party object again. Because the Party is built once and
        // captured as final, every tap repeats the same settings rather than building a new
        // configuration.
        konfettiView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        konfettiView.start(party);
                    }
                } );

        // Must come after konfettiView and confettiShape are assigned, since startConfetti reads
        // both fields.
        startConfetti();


        // The listener does nothing, and the load below does not wait for initialization to
        // finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous. The callback runs later and only stores or clears the field;
        // showing the ad is left to showAdThenExit.
        InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // Clearing the field on failure makes showAdThenExit skip the show call
                        // rather than use an ad that failed to load.
                        interstitialAd = null;
                    }
                });

        return result;
    }

    /**
     * Uses the parent fragment manager, so the replacement happens in the same container that
     * holds this fragment. The transaction is committed right away, and no back stack entry is
     * added.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction fr = getParentFragmentManager().beginTransaction();

        fr.replace(R.id.content_main, f);
        fr.commit();
    }

    /**
     * Uses the konfettiView and confettiShape fields, so it must only be called after onCreateView
     * has assigned them; before that, konfettiView is still null.
     */
    public  void startConfetti() {
        // Allows up to 100 particles over 5 seconds, which is twice the maximum of the
        // tap-triggered party.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(100);


        // A spread of 360 sends particles in every direction around the base angle, at speeds from
        // 0 to 15. They start from a range across the top edge, from relative (0.0, 0.0) to (1.0,
        // 0.0), and mix squares, circles and the logo shape in four listed colors.
        konfettiView.start(new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new Shape[]{Shape.Square.INSTANCE, Shape.Circle.INSTANCE, confettiShape}))
                .colors(Arrays.asList(new Integer[]{0xfce18a, 0xff726d, 0xf4306d, 0xb48def}))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                .build());
    }


}
