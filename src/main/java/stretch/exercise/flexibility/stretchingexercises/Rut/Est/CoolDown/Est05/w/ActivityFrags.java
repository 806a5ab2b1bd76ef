/*
 * Feeds the CoolEnt05 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * It has no fields, and each value is a static member of CoolEnt05, so routine edits belong in
 * that class. Titles and gifs are paired by their two-digit numbering and array index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.w;

import androidx.fragment.app.Fragment;

import exercise.ui2.ExerciseTimerFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt05, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * A new ExerciseTimerFragment from exercise.ui2 on each call. Other routines import classes
     * with this same name from other packages, so the import picks the first screen.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragment();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt05.class;
    }

    /**
     * This routine's image field is exerciseImageRes, an int returned as is.
     */
    @Override
    protected int imageRes() {
        return CoolEnt05.exerciseImageRes;
    }

    @Override
    protected String[] titles() {
        return new String[]{CoolEnt05.exerciseTitle01, CoolEnt05.exerciseTitle02, CoolEnt05.exerciseTitle03,
                CoolEnt05.exerciseTitle04, CoolEnt05.exerciseTitle05, CoolEnt05.exerciseTitle06,
                CoolEnt05.exerciseTitle07, CoolEnt05.exerciseTitle08, CoolEnt05.exerciseTitle09,
                CoolEnt05.exerciseTitle10, CoolEnt05.exerciseTitle11, CoolEnt05.exerciseTitle12,
                CoolEnt05.exerciseTitle13, CoolEnt05.exerciseTitle14, CoolEnt05.exerciseTitle15};
    }

    /**
     * A fresh array on each call, exerciseGif01 at index 0 through exerciseGif15 at index 14, in
     * the same order as titles().
     */
    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt05.exerciseGif01, CoolEnt05.exerciseGif02, CoolEnt05.exerciseGif03,
                CoolEnt05.exerciseGif04, CoolEnt05.exerciseGif05, CoolEnt05.exerciseGif06,
                CoolEnt05.exerciseGif07, CoolEnt05.exerciseGif08, CoolEnt05.exerciseGif09,
                CoolEnt05.exerciseGif10, CoolEnt05.exerciseGif11, CoolEnt05.exerciseGif12,
                CoolEnt05.exerciseGif13, CoolEnt05.exerciseGif14, CoolEnt05.exerciseGif15};
    }

    /**
     * Returns the String CoolEnt05.exerciseSeconds as is.
     */
    @Override
    protected String seconds() {
        return CoolEnt05.exerciseSeconds;
    }
}
