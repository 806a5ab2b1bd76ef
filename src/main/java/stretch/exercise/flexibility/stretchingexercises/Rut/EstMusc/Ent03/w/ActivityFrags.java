/*
 * Hands RoutineActivityFrags the fixed data of the EstMusc03 routine through its overridable
 * hooks. Each hook reads static fields of EstMusc03 and keeps no state of its own. The two arrays
 * are built in step: position i of titles() and of gifs() takes field number i+1, so exercise 1
 * sits at index 0 and exercise 15 at index 14.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.w;

import androidx.fragment.app.Fragment;

import app.exercise30.ExerciseTimerFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of EstMusc03, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Returns a new ExerciseTimerFragmentA on every call, so no fragment instance is shared
     * between calls.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragmentA();
    }

    @Override
    protected Class<?> program() {
        return EstMusc03.class;
    }

    @Override
    protected int imageRes() {
        return EstMusc03.imageRes;
    }

    @Override
    protected String[] titles() {
        // Fifteen entries in routine order. Adding or removing one here without the matching entry
        // in gifs() leaves the two arrays at different lengths.
        return new String[]{EstMusc03.exerciseTitle1, EstMusc03.exerciseTitle2, EstMusc03.exerciseTitle3,
                EstMusc03.exerciseTitle4, EstMusc03.exerciseTitle5, EstMusc03.exerciseTitle6,
                EstMusc03.exerciseTitle7, EstMusc03.exerciseTitle8, EstMusc03.exerciseTitle9,
                EstMusc03.exerciseTitle10, EstMusc03.exerciseTitle11, EstMusc03.exerciseTitle12,
                EstMusc03.exerciseTitle13, EstMusc03.exerciseTitle14, EstMusc03.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{EstMusc03.exerciseGif1, EstMusc03.exerciseGif2, EstMusc03.exerciseGif3,
                EstMusc03.exerciseGif4, EstMusc03.exerciseGif5, EstMusc03.exerciseGif6,
                EstMusc03.exerciseGif7, EstMusc03.exerciseGif8, EstMusc03.exerciseGif9,
                EstMusc03.exerciseGif10, EstMusc03.exerciseGif11, EstMusc03.exerciseGif12,
                EstMusc03.exerciseGif13, EstMusc03.exerciseGif14, EstMusc03.exerciseGif15};
    }

    @Override
    protected String seconds() {
        return EstMusc03.exerciseSecs;
    }
}
