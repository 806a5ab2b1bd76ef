/*
 * Feeds the CoolEnt06 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * No state lives here: every value is a static member of CoolEnt06, so the routine is changed in
 * that class. The title and gif arrays correspond position for position.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.w;

import androidx.fragment.app.Fragment;

import exercise3.ExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt06, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Builds a new ExerciseFragmentA from the exercise3 package on each call. Several routines use
     * a class named ExerciseFragmentA from different packages, so this import decides the screen.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt06.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt06.imageResId;
    }

    /**
     * Returns a new 15-entry array on each call, exerciseTitle01 to exerciseTitle15 at indexes 0
     * to 14, matching gifs() by index.
     */
    @Override
    protected String[] titles() {
        return new String[]{CoolEnt06.exerciseTitle01, CoolEnt06.exerciseTitle02, CoolEnt06.exerciseTitle03,
                CoolEnt06.exerciseTitle04, CoolEnt06.exerciseTitle05, CoolEnt06.exerciseTitle06,
                CoolEnt06.exerciseTitle07, CoolEnt06.exerciseTitle08, CoolEnt06.exerciseTitle09,
                CoolEnt06.exerciseTitle10, CoolEnt06.exerciseTitle11, CoolEnt06.exerciseTitle12,
                CoolEnt06.exerciseTitle13, CoolEnt06.exerciseTitle14, CoolEnt06.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt06.exerciseGif01, CoolEnt06.exerciseGif02, CoolEnt06.exerciseGif03,
                CoolEnt06.exerciseGif04, CoolEnt06.exerciseGif05, CoolEnt06.exerciseGif06,
                CoolEnt06.exerciseGif07, CoolEnt06.exerciseGif08, CoolEnt06.exerciseGif09,
                CoolEnt06.exerciseGif10, CoolEnt06.exerciseGif11, CoolEnt06.exerciseGif12,
                CoolEnt06.exerciseGif13, CoolEnt06.exerciseGif14, CoolEnt06.exerciseGif15};
    }

    /**
     * A single String for the whole routine, returned without conversion.
     */
    @Override
    protected String seconds() {
        return CoolEnt06.exerciseSeconds;
    }
}
