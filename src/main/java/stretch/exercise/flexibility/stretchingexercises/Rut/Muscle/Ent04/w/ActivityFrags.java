/*
 * Provides RoutineActivityFrags with the fixed data of the M04Act routine, reading every value
 * from static fields of M04Act and keeping no state of its own. Each array hook builds a new
 * 15-element array per call, so a caller that edits one copy changes nothing for later calls.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.w;

import androidx.fragment.app.Fragment;

import app.exercise.timer3.ExerciseTimerFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M04Act, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragment();
    }

    @Override
    protected Class<?> program() {
        return M04Act.class;
    }

    @Override
    protected int imageRes() {
        return M04Act.exerciseImageRes;
    }

    @Override
    protected String[] titles() {
        // exerciseTitle1 to 15 in order. gifs() uses the same numbers, so index i in both holds
        // exercise i+1.
        return new String[]{M04Act.exerciseTitle1, M04Act.exerciseTitle2, M04Act.exerciseTitle3,
                M04Act.exerciseTitle4, M04Act.exerciseTitle5, M04Act.exerciseTitle6,
                M04Act.exerciseTitle7, M04Act.exerciseTitle8, M04Act.exerciseTitle9,
                M04Act.exerciseTitle10, M04Act.exerciseTitle11, M04Act.exerciseTitle12,
                M04Act.exerciseTitle13, M04Act.exerciseTitle14, M04Act.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{M04Act.exerciseGif1, M04Act.exerciseGif2, M04Act.exerciseGif3,
                M04Act.exerciseGif4, M04Act.exerciseGif5, M04Act.exerciseGif6,
                M04Act.exerciseGif7, M04Act.exerciseGif8, M04Act.exerciseGif9,
                M04Act.exerciseGif10, M04Act.exerciseGif11, M04Act.exerciseGif12,
                M04Act.exerciseGif13, M04Act.exerciseGif14, M04Act.exerciseGif15};
    }

    @Override
    protected String seconds() {
        // Reads defaultExerciseSecs, the only seconds value this routine supplies, and returns it
        // as a String unchanged.
        return M04Act.defaultExerciseSecs;
    }
}
