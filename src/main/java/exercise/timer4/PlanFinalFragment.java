/*
 * Builds the screen shown at the end of a plan day. It reads 28 per-day flags from one preferences
 * file, takes the first day whose flag is true and copies that day class's text resources into
 * static fields, then shows them in four text views. A trophy animation and a confetti burst start
 * at once. An interstitial ad is loaded in the background into a field, and the exit button shows
 * it only if no purchase flag is true in a second preferences file. Other buttons repeat the
 * workout by swapping in ExerciseFragment or share the app link.
 */
package exercise.timer4;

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

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Fragment whose view is built entirely in onCreateView; the ad and confetti fields are filled
 * there and later read by click handlers and startConfetti.
 */
public class PlanFinalFragment extends Fragment {

    /**
     * Static, so the values picked for the current day outlive this instance and are shared by
     * every instance; each onCreateView overwrites them only when some day flag is true.
     */
    public static int titleRes, descRes;
    public static int diaTextRes;
    public static String diaNumber;
    /**
     * Null until the asynchronous load in onCreateView succeeds, and set back to null if it fails,
     * so the exit handler must cope with null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;


    /**
     * Purchase flags live in this preferences file, separate from the per-day progress file read
     * in onCreateView; getActivity() must be non-null, so call this only while attached.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Shows the loaded interstitial only when none of the listed purchase flags is true; any one
     * of them set to true suppresses the ad.
     */
    private void showInterstitialIfFree() {
        // Lista de todas las banderas de ad-free que desbloquean la experiencia sin anuncios
        String[] adFreeFlags = new String[] {
                SubsActivity.plan5Key,
                SubsActivity.secondSubscriptionKey,
                SubsActivity.oneTimeKey,
                SubsActivity.offerKey
        };

        // 1) Revisa si ALGUNO de esos flags está en true
        boolean unlocked = false;
        // Stops at the first true flag. A key that was never written reads as false, so a fresh
        // install counts as not unlocked.
        for (String flag : adFreeFlags) {
            if (isPlanUnlocked(flag)) {
                unlocked = true;
                break;
            }
        }

        // 2) Si no se desbloqueó ninguna compra, muestra el interstitial
        if (!unlocked && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }


    /**
     * Assigned in onCreateView; startConfetti and the view's click listener both depend on it
     * being set first.
     */
    private KonfettiView confettiView = null;
    /**
     * Shape built from the logo drawable; it is shared by the tap-triggered burst and by
     * startConfetti's burst.
     */
    private nl.dionsegijn.konfetti.core.models.Shape.DrawableShape confettiDrawableShape = null;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_clase_final_planes_est, container, false);

        // Progress file for the plan; the dia01 to dia28 keys in it decide which day is shown.
        SharedPreferences settingsDias = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // dia01 defaults to true and every other day to false, so with no stored values day 1 is
        // chosen. Each flag is wrapped in a one-element array and read here only as [0].
        final boolean[] dia01 = {settingsDias.getBoolean("dia01", true)};
        final boolean[] dia02 = {settingsDias.getBoolean("dia02", false)};
        final boolean[] dia03 = {settingsDias.getBoolean("dia03", false)};
        final boolean[] dia04 = {settingsDias.getBoolean("dia04", false)};
        final boolean[] dia05 = {settingsDias.getBoolean("dia05", false)};
        final boolean[] dia06 = {settingsDias.getBoolean("dia06", false)};
        final boolean[] dia07 = {settingsDias.getBoolean("dia07", false)};
        final boolean[] dia08 = {settingsDias.getBoolean("dia08", false)};
        final boolean[] dia09 = {settingsDias.getBoolean("dia09", false)};
        final boolean[] dia10 = {settingsDias.getBoolean("dia10", false)};
        final boolean[] dia11 = {settingsDias.getBoolean("dia11", false)};
        final boolean[] dia12 = {settingsDias.getBoolean("dia12", false)};
        final boolean[] dia13 = {settingsDias.getBoolean("dia13", false)};
        final boolean[] dia14 = {settingsDias.getBoolean("dia14", false)};
        final boolean[] dia15 = {settingsDias.getBoolean("dia15", false)};
        final boolean[] dia16 = {settingsDias.getBoolean("dia16", false)};
        final boolean[] dia17 = {settingsDias.getBoolean("dia17", false)};
        final boolean[] dia18 = {settingsDias.getBoolean("dia18", false)};
        final boolean[] dia19 = {settingsDias.getBoolean("dia19", false)};
        final boolean[] dia20 = {settingsDias.getBoolean("dia20", false)};
        final boolean[] dia21 = {settingsDias.getBoolean("dia21", false)};
        final boolean[] dia22 = {settingsDias.getBoolean("dia22", false)};
        final boolean[] dia23 = {settingsDias.getBoolean("dia23", false)};
        final boolean[] dia24 = {settingsDias.getBoolean("dia24", false)};
        final boolean[] dia25 = {settingsDias.getBoolean("dia25", false)};
        final boolean[] dia26 = {settingsDias.getBoolean("dia26", false)};
        final boolean[] dia27 = {settingsDias.getBoolean("dia27", false)};
        final boolean[] dia28 = {settingsDias.getBoolean("dia28", false)};



        // The chain checks days in order and the first true flag wins, even if later days are also
        // true. Example: dia01 stored false, dia02 false, dia03 true and dia05 true gives day 3.
        // If every flag is false, no branch runs and the four static fields keep their earlier
        // values, which are 0 and null before any assignment.
        if (dia01[0]){
            diaTextRes = Dia01.dayResId;
            diaNumber = Dia01.dayNumber;
            titleRes = Dia01.routineTitleResId;
            descRes = Dia01.descResId;

        } else if (dia02[0]){
            // Each day class names its fields differently, so every branch maps them onto the same
            // four statics.
            diaTextRes = Dia02.dayTitleRes;
            diaNumber = Dia02.dayNumber;
            titleRes = Dia02.routineTitleRes;
            descRes = Dia02.routineDescRes;

        } else if (dia03[0]){
            diaTextRes = Dia03.dayRes;
            diaNumber = Dia03.dayNumber;
            titleRes = Dia03.titleRes;
            descRes = Dia03.descRes;

        } else if (dia04[0]){
            diaTextRes = Dia04.dayNameRes;
            diaNumber = Dia04.dayNumber;
            titleRes = Dia04.routineRes;
            descRes = Dia04.descRes;

        } else if (dia05[0]){
            diaTextRes = Dia05.dayResId;
            diaNumber = Dia05.dayNumber;
            titleRes = Dia05.routineTitleResId;
            descRes = Dia05.descResId;

        }else if (dia06[0]){
            diaTextRes = Dia06.dayTitleRes;
            diaNumber = Dia06.dayNumber;
            titleRes = Dia06.routineTitleRes;
            descRes = Dia06.routineDescRes;

        } else if (dia07[0]){
            diaTextRes = Dia07.dayNameRes;
            diaNumber = Dia07.dayNumber;
            titleRes = Dia07.routineNameRes;
            descRes = Dia07.descRes;

        } else if (dia08[0]){
            diaTextRes = Dia08.dayNameRes;
            diaNumber = Dia08.dayNumber;
            titleRes = Dia08.routineTitleRes;
            descRes = Dia08.descRes;

        } else if (dia09[0]){
            diaTextRes = Dia09.dayNameRes;
            diaNumber = Dia09.dayNumber;
            titleRes = Dia09.routineNameRes;
            descRes = Dia09.descriptionRes;

        }else if (dia10[0]){
            diaTextRes = Dia10.dayTitleRes;
            diaNumber = Dia10.dayNumber;
            titleRes = Dia10.routineTitleRes;
            descRes = Dia10.descriptionRes;

        } else if (dia11[0]){
            diaTextRes = Dia11.dayRes;
            diaNumber = Dia11.dayNumber;
            titleRes = Dia11.routineNameRes;
            descRes = Dia11.descRes;

        } else if (dia12[0]){
            diaTextRes = Dia12.dayTitleRes;
            diaNumber = Dia12.dayNumber;
            titleRes = Dia12.titleRes;
            descRes = Dia12.descRes;

        } else if (dia13[0]){
            diaTextRes = Dia13.dayRes;
            // This day class supplies the number through a field named dayText rather than
            // dayNumber; it is still assigned to diaNumber.
            diaNumber = Dia13.dayText;
            titleRes = Dia13.exerciseTitleRes;
            descRes = Dia13.exerciseDescRes;

        }else if (dia14[0]){
            diaTextRes = Dia14.dayTitleRes;
            diaNumber = Dia14.dayNumber;
            titleRes = Dia14.routineTitleRes;
            descRes = Dia14.routineDescRes;

        } else if (dia15[0]){
            diaTextRes = Dia15.dayTitleRes;
            diaNumber = Dia15.dayNumber;
            titleRes = Dia15.routineTitleRes;
            descRes = Dia15.routineDescRes;

        } else if (dia16[0]){
            diaTextRes = Dia16.dayTitleRes;
            diaNumber = Dia16.dayNumber;
            titleRes = Dia16.routineTitleRes;
            descRes = Dia16.descRes;

        } else if (dia17[0]){
            diaTextRes = Dia17.dayTitleRes;
            diaNumber = Dia17.dayText;
            titleRes = Dia17.routineRes;
            descRes = Dia17.descRes;

        }else if (dia18[0]){
            diaTextRes = Dia18.dayNameResId;
            diaNumber = Dia18.dayNumber;
            titleRes = Dia18.routineTitleResId;
            descRes = Dia18.routineDescResId;

        } else if (dia19[0]){
            diaTextRes = Dia19.dayNameRes;
            diaNumber = Dia19.dayNumber;
            titleRes = Dia19.routineTitleRes;
            descRes = Dia19.routineDescRes;

        } else if (dia20[0]){
            diaTextRes = Dia20.dayNameResId;
            diaNumber = Dia20.dayNumber;
            titleRes = Dia20.routineTitleResId;
            descRes = Dia20.routineDescResId;

        } else if (dia21[0]){
            diaTextRes = Dia21.dayRes;
            diaNumber = Dia21.dayText;
            titleRes = Dia21.titleRes;
            descRes = Dia21.descRes;

        }else if (dia22[0]){
            diaTextRes = Dia22.dayTitleRes;
            diaNumber = Dia22.dayNumber;
            titleRes = Dia22.routineTitleRes;
            descRes = Dia22.descriptionRes;

        } else if (dia23[0]){
            diaTextRes = Dia23.dayTitleRes;
            diaNumber = Dia23.dayNumber;
            titleRes = Dia23.routineTitleRes;
            descRes = Dia23.routineDescRes;

        } else if (dia24[0]){
            diaTextRes = Dia24.dayTitleRes;
            diaNumber = Dia24.dayNumber;
            titleRes = Dia24.routineTitleRes;
            descRes = Dia24.routineDescRes;

        } else if (dia25[0]){
            diaTextRes = Dia25.dayTitleRes;
            diaNumber = Dia25.dayNumber;
            titleRes = Dia25.routineTitleRes;
            descRes = Dia25.routineDescRes;

        }else if (dia26[0]){
            diaTextRes = Dia26.dayRes;
            diaNumber = Dia26.dayText;
            titleRes = Dia26.routineTitleRes;
            descRes = Dia26.routineDescRes;

        } else if (dia27[0]){
            diaTextRes = Dia27.dayTitleResId;
            diaNumber = Dia27.dayNumber;
            titleRes = Dia27.routineTitleResId;
            descRes = Dia27.routineDescResId;

        } else if (dia28[0]){
            diaTextRes = Dia28.dayTitleRes;
            diaNumber = Dia28.dayNumber;
            titleRes = Dia28.routineTitleRes;
            descRes = Dia28.routineDescRes;

        }


        TextView finalView = view.findViewById(R.id.tDia);
        // diaTextRes, titleRes and descRes are passed as string resource ids, while diaNumber is a
        // String passed as text.
        finalView.setText(diaTextRes);

        TextView numberDiaView = view.findViewById(R.id.tNumberDia);
        numberDiaView.setText(diaNumber);

        TextView diaView = view.findViewById(R.id.tTittle);
        diaView.setText(titleRes);

        TextView diaDescr = view.findViewById(R.id.tDesc);
        diaDescr.setText(descRes);

        ImageView trofeoView = view.findViewById(R.id.trofeo);

        // The breath animation is started on the trophy image as soon as the view is built.
        android.view.animation.Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.breath);
        trofeoView.startAnimation(anim);

        Button buttonSalir = view.findViewById(R.id.buttonSalir);
        buttonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is requested first and the interstitial is shown afterwards, on
                // the same activity.
                requireActivity().onBackPressed();
                showInterstitialIfFree();
            }
        });

        Button doAgainButton = view.findViewById(R.id.DoItAgain);
        doAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new ExerciseFragment in the same container; replaceFragment adds
                // nothing to the back stack.
                ExerciseFragment exerciseFragment = new ExerciseFragment();
                replaceFragment(exerciseFragment);
            }
        });





        ImageButton shareButton = view.findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share intent whose body is the url_App string; the chooser lets the
                // user pick the target app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String application = getContext().getResources().getString(R.string.url_App);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, application);
                getContext().startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });


        // The shape must exist before startConfetti runs, because that method puts
        // confettiDrawableShape into its shape list.
        Drawable vectorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.logo);
        confettiDrawableShape = new nl.dionsegijn.konfetti.core.models.Shape.DrawableShape(vectorDrawable, true);
        confettiView = view.findViewById(R.id.konfettiView);

        // Burst used when the confetti view is tapped: a 5-second emitter capped with max(50),
        // half the cap used in startConfetti.
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(50);
        // Angle 270 with a 90-degree spread, rectangles plus the logo shape, starting anywhere
        // along the top edge (relative x 0 to 1, y 0). No colors are set here, unlike
        // startConfetti.
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(270)
                .spread(90)
                .setSpeedBetween(1f, 5f)
                .timeToLive(2000L)
                .shapes(new nl.dionsegijn.konfetti.core.models.Shape.Rectangle(0.2f), confettiDrawableShape)
                .position(0.0, 0.0, 1.0, 0.0)
                .build();

        // The party is built once and captured, so every tap replays the same configuration.
        confettiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confettiView.start(party);
            }
        });

        // Runs after confettiView and confettiDrawableShape are assigned above; calling it earlier
        // would pass null to the party builder or call start on a null view.
        startConfetti();



        // Inicia el SDK de anuncios
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
        });

        // Construye la solicitud
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Carga el interstitial
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Clearing the field makes the exit handler skip the ad instead of showing
                        // an earlier one.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Keeps the loaded ad; it is shown at most from the exit button, and
                        // nothing here loads a second one.
                        interstitialAd = ad;
                    }
                }
        );

        return view;
    }

    /**
     * Reads the same purchase preferences as isPlanUnlocked with the same default of false; an
     * unknown key returns false.
     */
    public boolean isFlagSet(String flag) {
        SharedPreferences prefs = getPrefs();                 // tu método que devuelve getActivity().getSharedPreferences(...)
        return prefs.getBoolean(flag, false);
    }

    /**
     * True only when the key is stored as true in the purchase preferences; showInterstitialIfFree
     * relies on this.
     */
    public boolean isPlanUnlocked(String planFlag) {
        return getPrefs().getBoolean(planFlag, false);
    }
    /**
     * Replaces whatever is in content_main through the parent fragment manager. commit() is
     * asynchronous, and with no back-stack entry, back navigation does not return to this screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Burst that runs when the screen opens: a 5-second emitter with max(100), sprayed in all
     * directions from the top edge using squares, circles and the logo shape.
     */
    public void startConfetti()
    {
        nl.dionsegijn.konfetti.core.emitter.EmitterConfig emitterConfig = new nl.dionsegijn.konfetti.core.emitter.Emitter(5L, TimeUnit.SECONDS)
                .max(100);
        nl.dionsegijn.konfetti.core.Party party = new nl.dionsegijn.konfetti.core.PartyFactory(emitterConfig)
                .angle(90)
                .spread(360)
                .shapes(Arrays.asList(new nl.dionsegijn.konfetti.core.models.Shape[]{nl.dionsegijn.konfetti.core.models.Shape.Square.INSTANCE, nl.dionsegijn.konfetti.core.models.Shape.Circle.INSTANCE, confettiDrawableShape}))
                .colors(Arrays.asList(0xfce18a,
                        0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(0f, 15f)
                .position(new nl.dionsegijn.konfetti.core.Position.Relative(0.0, 0.0)
                        .between(new nl.dionsegijn.konfetti.core.Position.Relative(1.0, 0.0)))
                .build();

        // Uses the confettiView field, which onCreateView assigns; a call before that, or before
        // the logo shape is built, would fail.
        confettiView.start(party);
    }

}
