/*
 * Provides RoutineActivityFrags with the fixed data of the PainEnt01 routine. Every hook reads
 * static fields of PainEnt01 and keeps no state of its own. The values come from separate fields,
 * so titles and GIFs only stay matched while both arrays list their fields in the same numbered
 * order.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.w;

import androidx.fragment.app.Fragment;

import app.exercise28.TimerExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of PainEnt01, which starts it when its countdown ends: the routine's exercises from
 * TimerExerciseFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // A new TimerExerciseFragment from app.exercise28 is created on every call.
        return new TimerExerciseFragment();
    }

    @Override
    protected Class<?> program() {
        return PainEnt01.class;
    }

    @Override
    protected int imageRes() {
        return PainEnt01.imageResId;
    }

    @Override
    protected String[] titles() {
        return new String[]{PainEnt01.exerciseTitle1, PainEnt01.exerciseTitle2, PainEnt01.exerciseTitle3,
                PainEnt01.exerciseTitle4, PainEnt01.exerciseTitle5, PainEnt01.exerciseTitle6,
                PainEnt01.exerciseTitle7, PainEnt01.exerciseTitle8, PainEnt01.exerciseTitle9,
                PainEnt01.exerciseTitle10, PainEnt01.exerciseTitle11, PainEnt01.exerciseTitle12,
                PainEnt01.exerciseTitle13, PainEnt01.exerciseTitle14, PainEnt01.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // exerciseGifUrl1 to 15 match exerciseTitle1 to 15 in titles() position by position, with
        // index 0 holding exercise 1 and index 14 holding exercise 15.
        return new String[]{PainEnt01.exerciseGifUrl1, PainEnt01.exerciseGifUrl2, PainEnt01.exerciseGifUrl3,
                PainEnt01.exerciseGifUrl4, PainEnt01.exerciseGifUrl5, PainEnt01.exerciseGifUrl6,
                PainEnt01.exerciseGifUrl7, PainEnt01.exerciseGifUrl8, PainEnt01.exerciseGifUrl9,
                PainEnt01.exerciseGifUrl10, PainEnt01.exerciseGifUrl11, PainEnt01.exerciseGifUrl12,
                PainEnt01.exerciseGifUrl13, PainEnt01.exerciseGifUrl14, PainEnt01.exerciseGifUrl15};
    }

    @Override
    protected String seconds() {
        // The seconds value here is workSeconds, returned as a String unchanged.
        return PainEnt01.workSeconds;
    }
}
