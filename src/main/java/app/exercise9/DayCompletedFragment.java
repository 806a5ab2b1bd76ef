/*
 * Shows the completion screen for a 28-day plan. onCreateView picks the first day whose flag in
 * the "EstPlan3" preferences is true, copies that day's number text and string resource ids from
 * the matching Dia class into static fields, and binds them to four text views. It then wires the
 * exit, repeat and share buttons, animates a trophy, fires a confetti burst and starts loading an
 * interstitial ad in the background. The exit button shows that ad through showInterstitialOrExit
 * only when no plan or purchase flag is stored in "MyPrf2023_1" and the ad has finished loading.
 * Repeating swaps an ExerciseFragment into the same container.
 */
package app.exercise9;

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

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;

import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;

import nl.dionsegijn.konfetti.core.models.Shape;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class DayCompletedFragment extends Fragment{

    /**
     * Static, so the values chosen in onCreateView are shared by every instance and outlive the
     * view. Each onCreateView overwrites them only when one of the day flags is true.
     */
    public static String dayNumber;
    /**
     * These hold string resource ids that are passed straight to TextView.setText(int), so each
     * must name a real string resource when the view is bound.
     */
    public static int dayTitleRes, dayNameRes, dayDescRes;

    /**
     * Assigned in onCreateView before startConfetti runs, since startConfetti calls start on it.
     */
    private KonfettiView konfettiView = null;

    /**
     * Stays null until the asynchronous load callback sets it, and a failed load sets it back to
     * null. showInterstitialOrExit skips showing while it is null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built from the logo drawable in onCreateView and used by both the tap party and
     * startConfetti, so it must be set before either party is built.
     */
    private Shape.DrawableShape logoShape = null;

    /**
     * Opens the private preferences file that holds the plan and purchase flags. It goes through
     * getActivity, so it only works while the fragment is attached.
     */
    private SharedPreferences getPrefs(){
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Shows the interstitial only when none of the three plan flags and not the purchase flag is
     * set. With any flag set, or before the ad has loaded, the method does nothing and the
     * caller's back navigation is the whole exit.
     */
    private void showInterstitialOrExit() {
        if (!isPlanFlagSet(SubsActivity.firstPlanKey) && !isPlanFlagSet(SubsActivity.secondPlanKey) && !isPlanFlagSet(SubsActivity.thirdPlanKey) && !isPurchaseFlagSet(SubsActivity.purchaseKey)){
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_final_planes_est, container, false);

        // Completion flags for the days are stored under keys dia01 through dia28 in this
        // preferences file.
        SharedPreferences directorio = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // A missing dia01 defaults to true while every other day defaults to false, so with an
        // empty file the chain below picks day 1. Each value sits in a one-element array and is
        // read only once, here.
        final boolean[] isDia01Completed = {directorio.getBoolean("dia01", true)};
        final boolean[] isDia02Completed = {directorio.getBoolean("dia02", false)};
        final boolean[] isDia03Completed = {directorio.getBoolean("dia03", false)};
        final boolean[] isDia04Completed = {directorio.getBoolean("dia04", false)};
        final boolean[] isDia05Completed = {directorio.getBoolean("dia05", false)};
        final boolean[] isDia06Completed = {directorio.getBoolean("dia06", false)};
        final boolean[] isDia07Completed = {directorio.getBoolean("dia07", false)};
        final boolean[] isDia08Completed = {directorio.getBoolean("dia08", false)};
        final boolean[] isDia09Completed = {directorio.getBoolean("dia09", false)};
        final boolean[] isDia10Completed = {directorio.getBoolean("dia10", false)};
        final boolean[] isDia11Completed = {directorio.getBoolean("dia11", false)};
        final boolean[] isDia12Completed = {directorio.getBoolean("dia12", false)};
        final boolean[] isDia13Completed = {directorio.getBoolean("dia13", false)};
        final boolean[] isDia14Completed = {directorio.getBoolean("dia14", false)};
        final boolean[] isDia15Completed = {directorio.getBoolean("dia15", false)};
        final boolean[] isDia16Completed = {directorio.getBoolean("dia16", false)};
        final boolean[] isDia17Completed = {directorio.getBoolean("dia17", false)};
        final boolean[] isDia18Completed = {directorio.getBoolean("dia18", false)};
        final boolean[] isDia19Completed = {directorio.getBoolean("dia19", false)};
        final boolean[] isDia20Completed = {directorio.getBoolean("dia20", false)};
        final boolean[] isDia21Completed = {directorio.getBoolean("dia21", false)};
        final boolean[] isDia22Completed = {directorio.getBoolean("dia22", false)};
        final boolean[] isDia23Completed = {directorio.getBoolean("dia23", false)};
        final boolean[] isDia24Completed = {directorio.getBoolean("dia24", false)};
        final boolean[] isDia25Completed = {directorio.getBoolean("dia25", false)};
        final boolean[] isDia26Completed = {directorio.getBoolean("dia26", false)};
        final boolean[] isDia27Completed = {directorio.getBoolean("dia27", false)};
        final boolean[] isDia28Completed = {directorio.getBoolean("dia28", false)};

        // The chain stops at the first true flag in day order, so if both dia01 and dia05 are
        // true, day 1 wins. Each Dia class names its fields differently, so each branch reads its
        // own four fields. If every flag is false, no branch runs and the static fields keep what
        // an earlier call left, or their defaults.
        if (isDia01Completed[0]) {
            dayNumber = Dia01.dayNumber;
            dayTitleRes = Dia01.dayTitleRes;
            dayNameRes = Dia01.routineTitleRes;
            dayDescRes = Dia01.routineDescRes;
        } else if (isDia02Completed[0]) {
            dayNumber = Dia02.dayNumber;
            dayTitleRes = Dia02.dayTitleRes;
            dayNameRes = Dia02.routineTitleRes;
            dayDescRes = Dia02.routineDescRes;
        } else if (isDia03Completed[0]) {
            // Dia03 supplies the day text through imageRes, which is assigned to the String field
            // as it stands.
            dayNumber = Dia03.imageRes;
            dayTitleRes = Dia03.dayTitleRes;
            dayNameRes = Dia03.titleRes;
            dayDescRes = Dia03.descRes;
        } else if (isDia04Completed[0]) {
            dayNumber = Dia04.dayNumber;
            dayTitleRes =  Dia04.dayTitleRes;
            dayNameRes = Dia04.titleRes;
            dayDescRes =  Dia04.descRes;
        } else if (isDia05Completed[0]) {
            dayNumber = Dia05.dayNumber;
            dayTitleRes =  Dia05.dayNameRes;
            dayNameRes = Dia05.routineTitleRes;
            dayDescRes =  Dia05.routineDescRes;
        } else if (isDia06Completed[0]) {
            dayNumber = Dia06.dayNumber;
            dayTitleRes =  Dia06.dayTitleRes;
            dayNameRes = Dia06.titleRes;
            dayDescRes =  Dia06.descRes;
        } else if (isDia07Completed[0]) {
            dayNumber = Dia07.dayText;
            dayTitleRes =  Dia07.dayTitleRes;
            dayNameRes = Dia07.routineTitleRes;
            dayDescRes =  Dia07.routineDescRes;
        } else if (isDia08Completed[0]) {
            dayNumber = Dia08.dayNumber;
            dayTitleRes =  Dia08.dayNameRes;
            dayNameRes = Dia08.titleRes;
            dayDescRes =  Dia08.descRes;
        } else if (isDia09Completed[0]) {
            dayNumber = Dia09.dayText;
            dayTitleRes =  Dia09.dayTitleRes;
            dayNameRes = Dia09.titleRes;
            dayDescRes =  Dia09.descRes;
        } else if (isDia10Completed[0]) {
            dayNumber = Dia10.dayNumber;
            dayTitleRes =  Dia10.dayTitleRes;
            dayNameRes = Dia10.routineTitleRes;
            dayDescRes =  Dia10.routineDescRes;
        } else if (isDia11Completed[0]) {
            dayNumber = Dia11.dayLabel;
            dayTitleRes =  Dia11.dayTitleRes;
            dayNameRes = Dia11.titleRes;
            dayDescRes =  Dia11.descRes;
        } else if (isDia12Completed[0]) {
            dayNumber = Dia12.dayNumber;
            dayTitleRes =  Dia12.dayTitleRes;
            dayNameRes = Dia12.routineTitleRes;
            dayDescRes =  Dia12.routineDescRes;
        } else if (isDia13Completed[0]) {
            dayNumber = Dia13.dayText;
            dayTitleRes =  Dia13.diaRes;
            dayNameRes = Dia13.titleRes;
            dayDescRes =  Dia13.descRes;
        } else if (isDia14Completed[0]) {
            dayNumber = Dia14.dayText;
            dayTitleRes =  Dia14.titleResId;
            dayNameRes = Dia14.routineNameResId;
            dayDescRes =  Dia14.descResId;
        } else if (isDia15Completed[0]) {
            dayNumber = Dia15.dayNumber;
            dayTitleRes =  Dia15.dayTitleRes;
            dayNameRes = Dia15.routineTitleRes;
            dayDescRes =  Dia15.routineDescRes;
        } else if (isDia16Completed[0]) {
            dayNumber = Dia16.dayNumber;
            dayTitleRes =  Dia16.dayNameRes;
            dayNameRes = Dia16.titleRes;
            dayDescRes =  Dia16.descRes;
        } else if (isDia17Completed[0]) {
            dayNumber = Dia17.dayNumber;
            dayTitleRes =  Dia17.dayTitleRes;
            dayNameRes = Dia17.routineTitleRes;
            dayDescRes =  Dia17.routineDescRes;
        } else if (isDia18Completed[0]) {
            dayNumber = Dia18.dayNumber;
            dayTitleRes =  Dia18.dayTitleRes;
            dayNameRes = Dia18.routineTitleRes;
            dayDescRes =  Dia18.routineDescRes;
        } else if (isDia19Completed[0]) {
            dayNumber = Dia19.dayNumber;
            dayTitleRes =  Dia19.dayTitleRes;
            dayNameRes = Dia19.exerciseTitleRes;
            dayDescRes =  Dia19.exerciseDescRes;
        } else if (isDia20Completed[0]) {
            dayNumber = Dia20.dayNumber;
            dayTitleRes =  Dia20.dayRes;
            dayNameRes = Dia20.titleRes;
            dayDescRes =  Dia20.descRes;
        } else if (isDia21Completed[0]) {
            dayNumber = Dia21.dayLabel;
            dayTitleRes =  Dia21.dayTitleRes;
            dayNameRes = Dia21.routineTitleRes;
            dayDescRes =  Dia21.routineDescRes;
        } else if (isDia22Completed[0]) {
            dayNumber = Dia22.dayNumber;
            dayTitleRes =  Dia22.dayNameRes;
            dayNameRes = Dia22.routineTitleRes;
            dayDescRes =  Dia22.descRes;
        } else if (isDia23Completed[0]) {
            dayNumber = Dia23.diaNumber;
            dayTitleRes =  Dia23.diaNameRes;
            dayNameRes = Dia23.titleRes;
            dayDescRes =  Dia23.descRes;
        } else if (isDia24Completed[0]) {
            dayNumber = Dia24.dayNumber;
            dayTitleRes =  Dia24.dayTitleRes;
            dayNameRes = Dia24.routineTitleRes;
            dayDescRes =  Dia24.routineDescRes;
        } else if (isDia25Completed[0]){
            dayNumber = Dia25.dayNumber;
            dayTitleRes =  Dia25.dayTitleRes;
            dayNameRes = Dia25.titleRes;
            dayDescRes =  Dia25.descRes;
        } else if (isDia26Completed[0]) {
            dayNumber = Dia26.dayNumber;
            dayTitleRes =  Dia26.dayTitleResId;
            dayNameRes = Dia26.titleResId;
            dayDescRes =  Dia26.descResId;
        } else if (isDia27Completed[0]) {
            dayNumber = Dia27.dayNumber;
            dayTitleRes =  Dia27.dayNameResId;
            dayNameRes = Dia27.titleResId;
            dayDescRes =  Dia27.descResId;
        } else if (isDia28Completed[0]) {
            dayNumber = Dia28.dayNumber;
            dayTitleRes =  Dia28.dayTitleRes;
            dayNameRes = Dia28.routineTitleRes;
            dayDescRes =  Dia28.routineDescRes;
        }

        TextView final_clase = rootView.findViewById(R.id.tDia);
        // setText with an int looks up a string resource, while dayNumber on the next view is set
        // as plain text.
        final_clase.setText(dayTitleRes);
        TextView final_clase_n = rootView.findViewById(R.id.tNumberDia);
        final_clase_n.setText(dayNumber);
        TextView final_clase_titulo = rootView.findViewById(R.id.tTittle);
        final_clase_titulo.setText(dayNameRes);
        TextView final_clase_desc = rootView.findViewById(R.id.tDesc);
        final_clase_desc.setText(dayDescRes);

        ImageView trophy = rootView.findViewById(R.id.trofeo);
        // The breath animation is loaded and started again each time the view is created.
        trophy.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.breath));

        Button buttonSalir = rootView.findViewById(R.id.buttonSalir);
        // Back navigation is requested first. Afterwards the interstitial, if allowed and already
        // loaded, is shown over the same activity.
        buttonSalir.setOnClickListener(view -> {
            requireActivity().onBackPressed();
            showInterstitialOrExit();
        });

        Button DoItAgain = rootView.findViewById(R.id.DoItAgain);
        // Puts a fresh ExerciseFragment in place of this one. As showFragment does not add to the
        // back stack, back does not return to this screen.
        DoItAgain.setOnClickListener(view -> showFragment(new ExerciseFragment()));

        ImageButton buttonShare = rootView.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(view -> {
            // ACTION_SEND with text/plain carries only the app URL string. The chooser asks the
            // user to pick the receiving app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getContext().getResources().getString(R.string.url_App));

            getContext().startActivity(Intent.createChooser(shareIntent,"Share with"));
        });

        // The true flag lets Konfetti tint the logo with each particle's color.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        logoShape = new Shape.DrawableShape(drawable, true);

        konfettiView = rootView.findViewById(R.id.konfettiView);
        // Spreads at most 50 particles over five seconds, about one every 100 ms.
        EmitterConfig emitterConfig = new Emitter(5L, TimeUnit.SECONDS).max(50);
        // In Konfetti an angle of 270 points up, with 90 degrees of spread around it. Particles
        // start along the whole top edge, from relative x 0.0 to 1.0 at y 0.0, and each lives 2000
        // ms.
        Party party = new PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new Shape.Rectangle(0.2f), logoShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();
        // This party is replayed on each tap of the confetti view. The automatic burst below uses
        // its own denser, all-directions setup.
        konfettiView.setOnClickListener(v -> konfettiView.start(party));
        // Must run after konfettiView and logoShape are assigned, because startConfetti uses both.
        startConfetti();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // The completion listener is empty, and the ad load below does not wait for
            // initialization to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // One default request with no extra options serves the single interstitial load made per
        // view creation.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so interstitialAd is still null when onCreateView returns. An
        // exit tap before onAdLoaded therefore shows no ad.
        InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    // Clearing the field makes showInterstitialOrExit skip the ad when loading
                    // fails.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the load failure.
                        interstitialAd = null;
                    }

                    // Stores the ad for the exit path. In this class only showInterstitialOrExit
                    // reads it.
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Handle the successfully loaded ad.
                        interstitialAd = ad;
                    }
                }
        );

        return rootView;
    }

    /**
     * Reads a boolean from the "MyPrf2023_1" file with a false default, so a key that was never
     * written counts as not set.
     */
    public boolean isPurchaseFlagSet(String flagKey) {
        return getPrefs().getBoolean(flagKey, false);
    }

    /**
     * Performs the same lookup as isPurchaseFlagSet. The two names only differ in which kind of
     * key the caller passes.
     */
    public boolean isPlanFlagSet(String flagKey) {
        return getPrefs().getBoolean(flagKey, false);
    }

    /**
     * Replaces whatever fragment occupies content_main. Without addToBackStack, the back button
     * does not bring the replaced fragment back. commit is asynchronous, so the swap happens on a
     * later pass of the main thread.
     */
    public void showFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

    /**
     * Start confetti for 5 seconds from the top random positions.
     */
    public void startConfetti() {
        // Spreads at most 100 particles over five seconds, about one every 50 ms, which is twice
        // the rate of the tap party.
        EmitterConfig emitterConfig = new Emitter(5, TimeUnit.SECONDS).max(100);
        // Angle 90 points down, but the 360-degree spread lets particles fly in any direction.
        // Start points range across the top edge from relative x 0.0 to 1.0, and speeds run from 0
        // to 15. The logo shape is mixed in with squares and circles.
        konfettiView.start(new PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE, logoShape))
                .colors(Arrays.asList(
                        0xfce18a,
                        0xff726d,
                        0xf4306d,
                        0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new Position.Relative(0.0, 0.0).between(new Position.Relative(1.0, 0.0)))
                .build());
    }
}
