/*
 * Hands RoutineActivityFrags the fixed data of the M01Act routine. Each override reads static
 * fields of M01Act and keeps no state of its own. The opening fragment, Exercise01Fragment, comes
 * from exercise.timer2 rather than a package under app.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.w;

import androidx.fragment.app.Fragment;

import exercise.timer2.Exercise01Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M01Act, which starts it when its countdown ends: the routine's exercises from
 * Exercise01Fragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new Exercise01Fragment();
    }

    /**
     * Returns the program's Class object; nothing here creates an M01Act instance.
     */
    @Override
    protected Class<?> program() {
        return M01Act.class;
    }

    @Override
    protected int imageRes() {
        // Reads M01Act.imageResId, an int resource id, at call time.
        return M01Act.imageResId;
    }

    @Override
    protected String[] titles() {
        // Fields 01 to 15 in order. gifs() follows the same numbering, so index i of both arrays
        // names exercise i+1.
        return new String[]{M01Act.exerciseTitle01, M01Act.exerciseTitle02, M01Act.exerciseTitle03,
                M01Act.exerciseTitle04, M01Act.exerciseTitle05, M01Act.exerciseTitle06,
                M01Act.exerciseTitle07, M01Act.exerciseTitle08, M01Act.exerciseTitle09,
                M01Act.exerciseTitle10, M01Act.exerciseTitle11, M01Act.exerciseTitle12,
                M01Act.exerciseTitle13, M01Act.exerciseTitle14, M01Act.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{M01Act.exerciseGif01, M01Act.exerciseGif02, M01Act.exerciseGif03,
                M01Act.exerciseGif04, M01Act.exerciseGif05, M01Act.exerciseGif06,
                M01Act.exerciseGif07, M01Act.exerciseGif08, M01Act.exerciseGif09,
                M01Act.exerciseGif10, M01Act.exerciseGif11, M01Act.exerciseGif12,
                M01Act.exerciseGif13, M01Act.exerciseGif14, M01Act.exerciseGif15};
    }

    @Override
    protected String seconds() {
        return M01Act.exerciseSeconds;
    }
}
