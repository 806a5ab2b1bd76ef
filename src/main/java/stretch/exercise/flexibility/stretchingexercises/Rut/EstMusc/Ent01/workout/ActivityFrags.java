/*
 * Answers the hooks RoutineActivityFrags declares for the EstMusc01 routine: a new
 * TimedExerciseFragment to open with, EstMusc01's class and image resource, and its fifteen
 * exercise titles, fifteen gif strings and seconds value, all taken from EstMusc01's static
 * fields.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.workout;

import androidx.fragment.app.Fragment;

import app.exercise23.TimedExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of EstMusc01, which starts it when its countdown ends: the routine's exercises from
 * TimedExerciseFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new TimedExerciseFragment();
    }

    @Override
    protected Class<?> program() {
        return EstMusc01.class;
    }

    @Override
    protected int imageRes() {
        return EstMusc01.imageRes;
    }

    @Override
    protected String[] titles() {
        // Index i holds exerciseTitle(i+1), from exerciseTitle1 at 0 up to exerciseTitle15 at 14;
        // each call returns a new array.
        return new String[]{EstMusc01.exerciseTitle1, EstMusc01.exerciseTitle2, EstMusc01.exerciseTitle3,
                EstMusc01.exerciseTitle4, EstMusc01.exerciseTitle5, EstMusc01.exerciseTitle6,
                EstMusc01.exerciseTitle7, EstMusc01.exerciseTitle8, EstMusc01.exerciseTitle9,
                EstMusc01.exerciseTitle10, EstMusc01.exerciseTitle11, EstMusc01.exerciseTitle12,
                EstMusc01.exerciseTitle13, EstMusc01.exerciseTitle14, EstMusc01.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // Same order as titles(), so a title and a gif with the same number share an index; for
        // example, exerciseGif3 and exerciseTitle3 are both at 2.
        return new String[]{EstMusc01.exerciseGif1, EstMusc01.exerciseGif2, EstMusc01.exerciseGif3,
                EstMusc01.exerciseGif4, EstMusc01.exerciseGif5, EstMusc01.exerciseGif6,
                EstMusc01.exerciseGif7, EstMusc01.exerciseGif8, EstMusc01.exerciseGif9,
                EstMusc01.exerciseGif10, EstMusc01.exerciseGif11, EstMusc01.exerciseGif12,
                EstMusc01.exerciseGif13, EstMusc01.exerciseGif14, EstMusc01.exerciseGif15};
    }

    @Override
    protected String seconds() {
        // Returned as the String EstMusc01 stores, not parsed here.
        return EstMusc01.exerciseSeconds;
    }
}
