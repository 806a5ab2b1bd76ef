/*
 * Gives RoutineActivityFrags the fixed data of the M07Act routine. Each override reads static
 * fields of M07Act and holds no state of its own. Every call rebuilds its value, so if those
 * static fields change, the next call of a hook returns the new values.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.w;

import androidx.fragment.app.Fragment;

import app.exercise.timer5.ExerciseTimerFragment1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M07Act, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Returns a new ExerciseTimerFragment1 from app.exercise.timer5 each time.
        return new ExerciseTimerFragment1();
    }

    @Override
    protected Class<?> program() {
        return M07Act.class;
    }

    @Override
    protected int imageRes() {
        return M07Act.imageRes;
    }

    @Override
    protected String[] titles() {
        // Fields 01 to 15 in order, mirrored by exerciseGif01 to 15 in gifs(), so index i in both
        // names exercise i+1.
        return new String[]{M07Act.exerciseTitle01, M07Act.exerciseTitle02, M07Act.exerciseTitle03,
                M07Act.exerciseTitle04, M07Act.exerciseTitle05, M07Act.exerciseTitle06,
                M07Act.exerciseTitle07, M07Act.exerciseTitle08, M07Act.exerciseTitle09,
                M07Act.exerciseTitle10, M07Act.exerciseTitle11, M07Act.exerciseTitle12,
                M07Act.exerciseTitle13, M07Act.exerciseTitle14, M07Act.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{M07Act.exerciseGif01, M07Act.exerciseGif02, M07Act.exerciseGif03,
                M07Act.exerciseGif04, M07Act.exerciseGif05, M07Act.exerciseGif06,
                M07Act.exerciseGif07, M07Act.exerciseGif08, M07Act.exerciseGif09,
                M07Act.exerciseGif10, M07Act.exerciseGif11, M07Act.exerciseGif12,
                M07Act.exerciseGif13, M07Act.exerciseGif14, M07Act.exerciseGif15};
    }

    @Override
    protected String seconds() {
        // Passes exerciseSecs through as a String.
        return M07Act.exerciseSecs;
    }
}
