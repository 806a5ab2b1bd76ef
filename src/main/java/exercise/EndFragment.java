/*
 * Shows the end-of-workout screen for a 28-day stretching plan, with celebration effects and an
 * optional interstitial ad on exit. onCreateView reads per-day flags from the "EstPlan1"
 * preferences and copies the matching day's text into static fields. It then binds those fields to
 * the layout and wires the exit, repeat and share buttons. It also fires one confetti burst, arms
 * a second burst for taps, and starts loading an ad. Subscription flags in "MyPrf2023_1" decide
 * whether the exit button shows that ad.
 */
package exercise;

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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Fragment with no state of its own beyond the view-bound confetti objects and the loaded ad;
 * everything it shows is recomputed on each onCreateView.
 */
public class EndFragment extends Fragment {
    private KonfettiView konfettiView = null;
    /**
     * Logo drawable wrapped as a confetti shape; both bursts use it, so it must be built before
     * launchConfetti runs.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape drawableShape = null;




    /**
     * Static, so the chosen day's resources are shared by every instance and stay set after the
     * fragment is gone. If no day flag is true, a later onCreateView reuses what an earlier one
     * left here, or 0 and null if nothing was ever assigned.
     */
    public static int titleResId;
    public static int descResId;

     /**
      * The day number is a plain string shown as is, while the three ints are string resource ids
      * passed to setText.
      */
     public static String diaNumber;
     public static int diaLabelResId;




    /**
     * Stays null until the asynchronous load in onCreateView succeeds, and is reset to null if
     * loading fails.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Needs an attached activity; called outside that window, getActivity() is null and this call
     * throws.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Returns false when the key was never written, so a fresh install counts as not subscribed.
     */
    public boolean isFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Reads exactly like isFlagSet from the same store; the two differ only in which call sites
     * use them.
     */
    public boolean isFlagEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    /**
     * Shows the interstitial only for users with none of the three subscription flags and no
     * premium flag, and only once an ad has finished loading.
     */
    private void showInterstitialAndExit() {
        // Any single true flag skips the ad. For example, only secondSubscriptionKey set to true
        // makes the whole condition false.
        if (!isFlagSet(SubsActivity.firstSubscriptionKey) && !isFlagSet(SubsActivity.secondSubscriptionKey)
                && !isFlagSet(SubsActivity.thirdSubscriptionKey) && !isFlagEnabled(SubsActivity.premiumKey)) {
            // The load is asynchronous, so a tap before onAdLoaded finds null here and silently
            // shows nothing.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());

            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_final_planes_est, container, false);

        // Day-completion flags for the plan. The one-element arrays let each value be read like a
        // mutable holder, but only index 0 is ever used.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Day 1 defaults to true and every other day to false. With nothing stored yet, Day 1 is
        // therefore always the day chosen.
        boolean[] completedDia01 = {prefs.getBoolean("dia01", true)};
        boolean[] completedDia02 = {prefs.getBoolean("dia02", false)};
        boolean[] completedDia03 = {prefs.getBoolean("dia03", false)};
        boolean[] completedDia04 = {prefs.getBoolean("dia04", false)};
        boolean[] completedDia05 = {prefs.getBoolean("dia05", false)};
        boolean[] completedDia06 = {prefs.getBoolean("dia06", false)};
        boolean[] completedDia07 = {prefs.getBoolean("dia07", false)};
        boolean[] completedDia08 = {prefs.getBoolean("dia08", false)};
        boolean[] completedDia09 = {prefs.getBoolean("dia09", false)};
        boolean[] completedDia10 = {prefs.getBoolean("dia10", false)};
        boolean[] completedDia11 = {prefs.getBoolean("dia11", false)};
        boolean[] completedDia12 = {prefs.getBoolean("dia12", false)};
        boolean[] completedDia13 = {prefs.getBoolean("dia13", false)};
        boolean[] completedDia14 = {prefs.getBoolean("dia14", false)};
        boolean[] completedDia15 = {prefs.getBoolean("dia15", false)};
        boolean[] completedDia16 = {prefs.getBoolean("dia16", false)};
        boolean[] completedDia17 = {prefs.getBoolean("dia17", false)};
        boolean[] completedDia18 = {prefs.getBoolean("dia18", false)};
        boolean[] completedDia19 = {prefs.getBoolean("dia19", false)};
        boolean[] completedDia20 = {prefs.getBoolean("dia20", false)};
        boolean[] completedDia21 = {prefs.getBoolean("dia21", false)};
        boolean[] completedDia22 = {prefs.getBoolean("dia22", false)};
        boolean[] completedDia23 = {prefs.getBoolean("dia23", false)};
        boolean[] completedDia24 = {prefs.getBoolean("dia24", false)};
        boolean[] completedDia25 = {prefs.getBoolean("dia25", false)};
        boolean[] completedDia26 = {prefs.getBoolean("dia26", false)};
        boolean[] completedDia27 = {prefs.getBoolean("dia27", false)};
        boolean[] completedDia28 = {prefs.getBoolean("dia28", false)};


        // The first true flag in day order wins, so lower days take precedence. For example, dia01
        // stored false, dia02 false and dia03 true selects Dia03, even if dia10 is also true.
        if (completedDia01[0]) {

            diaNumber = Dia01.dayNumber;
            diaLabelResId = Dia01.dayTitleRes;
            titleResId = Dia01.routineTitleRes;
            descResId = Dia01.routineDescRes;


        } else if (completedDia02[0]) {
            // Each day class names its fields differently, so each branch maps that class's own
            // names onto the four shared fields.
            diaNumber =Dia02.dayNumber;
            diaLabelResId = Dia02.dayRes;
            titleResId = Dia02.routineTitleRes;
            descResId = Dia02.routineDescRes;


        } else if (completedDia03[0]) {
            diaNumber = Dia03.dayNumber;
            diaLabelResId = Dia03.dayTitleRes;
            titleResId = Dia03.routineTitleRes;
            descResId = Dia03.routineDescRes;


        } else if (completedDia04[0]) {
            diaNumber = Dia04.dayNumber;
            diaLabelResId = Dia04.dayTitleRes;
            titleResId = Dia04.routineNameRes;
            descResId = Dia04.descriptionRes;


        } else if (completedDia05[0]) {
            diaNumber = Dia05.dayNumber;
            diaLabelResId = Dia05.dayNameRes;
            titleResId = Dia05.routineTitleRes;
            descResId = Dia05.routineDescRes;


        } else if (completedDia06[0]) {
            diaNumber = Dia06.dayLabel;
            diaLabelResId = Dia06.dayTitleResId;
            titleResId = Dia06.routineTitleResId;
            descResId = Dia06.routineDescResId;


        } else if (completedDia07[0]) {
            diaNumber = Dia07.dayNumber;
            diaLabelResId = Dia07.dayRes;
            titleResId = Dia07.routineTitleRes;
            descResId = Dia07.routineDescRes;


        } else if (completedDia08[0]) {
            diaNumber = Dia08.dayNumber;
            diaLabelResId = Dia08.dayNameRes;
            titleResId = Dia08.routineNameRes;
            descResId = Dia08.routineDescRes;


        } else if (completedDia09[0]) {
            diaNumber = Dia09.dayNumber;
            diaLabelResId = Dia09.planesResId;
            titleResId = Dia09.titleResId;
            descResId = Dia09.descriptionResId;


        } else if (completedDia10[0]) {
            diaNumber = Dia10.diaNumber;
            diaLabelResId = Dia10.diaNameRes;
            titleResId = Dia10.titleRes;
            descResId = Dia10.descRes;


        }

        else if (completedDia11[0]) {
            diaNumber = Dia11.dayNumber;
            diaLabelResId = Dia11.dayTitleResId;
            titleResId = Dia11.routineTitleResId;
            descResId = Dia11.routineDescResId;


        }

        else if (completedDia12[0]) {
            diaNumber = Dia12.dayNumber;
            diaLabelResId = Dia12.dayRes;
            titleResId = Dia12.titleRes;
            descResId = Dia12.descRes;


        }
        else if (completedDia13[0]) {
            diaNumber = Dia13.dayNumber;
            diaLabelResId = Dia13.dayNameRes;
            titleResId = Dia13.routineTitleRes;
            descResId = Dia13.routineDescRes;


        }
        else if (completedDia14[0]) {
            diaNumber = Dia14.dayNumber;
            diaLabelResId =Dia14.dayTitleRes;
            titleResId = Dia14.routineNameRes;
            descResId = Dia14.routineDescRes;


        }
        else if (completedDia15[0]) {
            diaNumber = Dia15.dayNumber;
            diaLabelResId = Dia15.dayRes;
            titleResId = Dia15.titleRes;
            descResId = Dia15.descRes;


        }

        else if (completedDia16[0]) {
            diaNumber = Dia16.dayNumber;
            diaLabelResId = Dia16.dayTitleRes;
            titleResId = Dia16.routineNameRes;
            descResId = Dia16.descRes;


        }
        else if (completedDia17[0]) {
            diaNumber = Dia17.dayNumber;
            diaLabelResId = Dia17.dayTitleRes;
            titleResId = Dia17.routineNameRes;
            descResId = Dia17.descRes;


        }
        else if (completedDia18[0]) {
            diaNumber = Dia18.dayNumber;
            diaLabelResId = Dia18.dayNameRes;
            titleResId = Dia18.routineNameRes;
            descResId = Dia18.routineDescRes;


        } else if (completedDia19[0]) {
            diaNumber = Dia19.dayNumber;
            diaLabelResId = Dia19.dayNameResId;
            titleResId = Dia19.routineTitleResId;
            descResId = Dia19.routineDescResId;


        }
        else if (completedDia20[0]) {
            diaNumber = Dia20.dayNumber;
            diaLabelResId = Dia20.titleRes;
            titleResId = Dia20.routineTitleRes;
            descResId = Dia20.descriptionRes;


        }
        else if (completedDia21[0]) {
            diaNumber = Dia21.dayNumber;
            diaLabelResId = Dia21.dayRes;
            titleResId = Dia21.routineRes;
            descResId = Dia21.descRes;


        } else if (completedDia22[0]) {
            diaNumber = Dia22.dayNumber;
            diaLabelResId = Dia22.dayNameRes;
            titleResId = Dia22.titleRes;
            descResId = Dia22.descRes;


        }
        else if (completedDia23[0]) {
            diaNumber = Dia23.dayNumber;
            diaLabelResId = Dia23.dayTitleRes;
            titleResId = Dia23.routineTitleRes;
            descResId = Dia23.routineDescRes;


        }
        else if (completedDia24[0]) {
            diaNumber = Dia24.dayNumber;
            diaLabelResId = Dia24.dayNameResId;
            titleResId = Dia24.titleResId;
            descResId = Dia24.descriptionResId;


        }
        else if (completedDia25[0]) {
            // Day 25 supplies the same resource, titleRes, for both the label and the title.
            diaNumber = Dia25.dayText;
            diaLabelResId = Dia25.titleRes;
            titleResId = Dia25.titleRes;
            descResId = Dia25.descRes;


        } else if (completedDia26[0]) {
            diaNumber = Dia26.dayNumber;
            diaLabelResId = Dia26.dayTitleRes;
            titleResId = Dia26.titleRes;
            descResId = Dia26.descRes;


        }
        else if (completedDia27[0]) {
            diaNumber = Dia27.dayNumber;
            diaLabelResId = Dia27.dayTitleRes;
            titleResId = Dia27.titleRes;
            descResId = Dia27.descRes;


        }
        else if (completedDia28[0]) {
            diaNumber = Dia28.dayNumber;
            diaLabelResId = Dia28.dayNameRes;
            titleResId = Dia28.routineTitleRes;
            descResId = Dia28.descriptionRes;


        }




        // Binds whichever day was selected above; all four setText calls run even if no branch
        // matched.
        TextView tDia = v.findViewById(R.id.tDia);
        tDia.setText(diaLabelResId);
        TextView tNumberDia = v.findViewById(R.id.tNumberDia);
        // setText here receives a String rather than a resource id, unlike the other three text
        // views.
        tNumberDia.setText(diaNumber);
        TextView tTittle = v.findViewById(R.id.tTittle);
        tTittle.setText(titleResId);
        TextView tDesc = v.findViewById(R.id.tDesc);
        tDesc.setText(descResId);
        ImageView trofeo = v.findViewById(R.id.trofeo);
        // Loads the breath animation from resources and runs it on the trophy image once, when the
        // view is created.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeo.startAnimation(animation);
        Button buttonSalir = v.findViewById(R.id.buttonSalir);
        // Requests back navigation first and then checks for the ad, so the ad is shown against
        // the activity that was just asked to go back.
        buttonSalir.setOnClickListener(view -> {
            requireActivity().onBackPressed();
            showInterstitialAndExit();

        });
        Button DoItAgain = v.findViewById(R.id.DoItAgain);
        // Swaps this screen for a new exercise fragment in the content_main container, restarting
        // the routine without passing any day data.
        DoItAgain.setOnClickListener(v1 -> {
                    replaceFragment(new app.exercise.ExerciseFragment());


                }
        );
        ImageButton buttonShare = v.findViewById(R.id.buttonShare);
        // Shares the url_App string as plain text through the system chooser, so the user picks
        // the target app.
        buttonShare.setOnClickListener(v1 -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String compartirAca = getContext().getResources().getString(R.string.url_App);
            sendIntent.putExtra(Intent.EXTRA_TEXT, compartirAca
            );
            sendIntent.setType("text/plain");
            getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
        });


        // A missing drawable would make this null, and the confetti shape below is built from it
        // directly.
        Drawable drawableCopa = ContextCompat.getDrawable(getContext(), R.drawable.logo);

        // Assigned before launchConfetti is called at the end of setup, since that burst also
        // draws this shape.
        drawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(drawableCopa, true);
        konfettiView = v.findViewById(R.id.konfettiView);

        // Emits up to 50 particles spread over 5 seconds, half the count of the automatic burst.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(50);
        // Tap burst: starts anywhere along the top edge (relative x from 0.0 to 1.0, y 0.0) and
        // aims at 270 degrees give or take 45, so 225 to 315. Particles move at speeds from 1 to 5
        // and live 2000 ms, as thin rectangles (ratio 0.20) and logos.
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(.20f), drawableShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // Each tap on the confetti view starts the same prebuilt party again, so repeated taps add
        // new bursts.
        konfettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                konfettiView.start(party);
            }
        });
        // Runs only after konfettiView and drawableShape are assigned, because launchConfetti
        // reads both fields.
        launchConfetti();

        // Initialization is started with an empty completion callback; the ad load below is not
        // made to wait for it.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // Carga el anuncio intersticial
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // The ad unit id comes from string resources. The result arrives later through the
        // callback, which is the only code that writes mInterstitialAd.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    // Stores the ad so a later exit tap can show it.
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // El anuncio intersticial se cargó correctamente.
                        mInterstitialAd = interstitialAd;

                    }

                    // Clears any earlier ad, so a failed load means the exit tap shows nothing.
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Manejar el error al cargar el anuncio intersticial.
                        mInterstitialAd = null;
                    }
                });



        return v;
    }
    /**
     * Commits a replace on the parent fragment manager into the content_main container, with no
     * back-stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fts = getParentFragmentManager().beginTransaction();
        fts.replace(R.id.content_main, fragment);
        fts.commit();
    }


    /**
     * Automatic burst fired once per onCreateView; it needs konfettiView to be non-null.
     */
    public void launchConfetti() {

        // Launch the confetti!
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS).max(100);
        // Fires 100 particles over 5 seconds at angle 90 with a 360-degree spread, so they go in
        // every direction. They start from across the full top edge, at speeds from 0 to 15, as
        // squares, circles and the logo, in four fixed colors.
        nl.dionsegijn.konfetti.core.Party party  = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, drawableShape}))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0).between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)
                ))
                .build();
        // Starts immediately on the view found in onCreateView; this party is rebuilt on every
        // call rather than kept in a field.
        konfettiView.start(party);
    }
}
