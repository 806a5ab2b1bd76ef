/*
 * Supplies RoutineActivityFrags with the fixed data of the M02Act routine from static fields of
 * M02Act, with no state of its own. The routine uses 15 numbered fields with gaps between them:
 * 03, 04, 05, 07, 14, 28, 29, 30, 33 to 38, and 40.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.fragment;

import androidx.fragment.app.Fragment;

import app.exercise13.TimedExerciseOneFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M02Act, which starts it when its countdown ends: the routine's exercises from
 * TimedExerciseOneFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new TimedExerciseOneFragment();
    }

    @Override
    protected Class<?> program() {
        return M02Act.class;
    }

    @Override
    protected int imageRes() {
        return M02Act.imageRes;
    }

    @Override
    protected String[] titles() {
        // Position, not field number, sets the exercise order. Index 5 is exerciseTitle28 here and
        // exerciseGif28 in gifs(), so the two arrays must keep the same picks in the same order.
        return new String[]{M02Act.exerciseTitle03, M02Act.exerciseTitle04, M02Act.exerciseTitle05,
                M02Act.exerciseTitle07, M02Act.exerciseTitle14, M02Act.exerciseTitle28,
                M02Act.exerciseTitle29, M02Act.exerciseTitle30, M02Act.exerciseTitle33,
                M02Act.exerciseTitle34, M02Act.exerciseTitle35, M02Act.exerciseTitle36,
                M02Act.exerciseTitle37, M02Act.exerciseTitle38, M02Act.exerciseTitle40};
    }

    @Override
    protected String[] gifs() {
        return new String[]{M02Act.exerciseGif03, M02Act.exerciseGif04, M02Act.exerciseGif05,
                M02Act.exerciseGif07, M02Act.exerciseGif14, M02Act.exerciseGif28,
                M02Act.exerciseGif29, M02Act.exerciseGif30, M02Act.exerciseGif33,
                M02Act.exerciseGif34, M02Act.exerciseGif35, M02Act.exerciseGif36,
                M02Act.exerciseGif37, M02Act.exerciseGif38, M02Act.exerciseGif40};
    }

    @Override
    protected String seconds() {
        return M02Act.exerciseSeconds;
    }
}
