/*
 * Answers the hooks RoutineActivityFrags declares for the CoolEnt10 routine: a new
 * ExerciseTimerFragment to open with, CoolEnt10's class and image resource, and fifteen titles,
 * fifteen gif strings and a seconds value, each taken from CoolEnt10's static fields.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.w;

import androidx.fragment.app.Fragment;

import exercise.timer3.ExerciseTimerFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt10, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Builds a new fragment on each call rather than reusing one.
        return new ExerciseTimerFragment();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt10.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt10.imageRes;
    }

    @Override
    protected String[] titles() {
        // Builds a new array on each call; index i holds exerciseTitle(i+1), so exerciseTitle1 is
        // at 0 and exerciseTitle15 at 14.
        return new String[]{CoolEnt10.exerciseTitle1, CoolEnt10.exerciseTitle2, CoolEnt10.exerciseTitle3,
                CoolEnt10.exerciseTitle4, CoolEnt10.exerciseTitle5, CoolEnt10.exerciseTitle6,
                CoolEnt10.exerciseTitle7, CoolEnt10.exerciseTitle8, CoolEnt10.exerciseTitle9,
                CoolEnt10.exerciseTitle10, CoolEnt10.exerciseTitle11, CoolEnt10.exerciseTitle12,
                CoolEnt10.exerciseTitle13, CoolEnt10.exerciseTitle14, CoolEnt10.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // Kept in the same order as titles(): index 5 here is exerciseGif6, beside exerciseTitle6
        // at index 5 there.
        return new String[]{CoolEnt10.exerciseGif1, CoolEnt10.exerciseGif2, CoolEnt10.exerciseGif3,
                CoolEnt10.exerciseGif4, CoolEnt10.exerciseGif5, CoolEnt10.exerciseGif6,
                CoolEnt10.exerciseGif7, CoolEnt10.exerciseGif8, CoolEnt10.exerciseGif9,
                CoolEnt10.exerciseGif10, CoolEnt10.exerciseGif11, CoolEnt10.exerciseGif12,
                CoolEnt10.exerciseGif13, CoolEnt10.exerciseGif14, CoolEnt10.exerciseGif15};
    }

    @Override
    protected String seconds() {
        return CoolEnt10.workSeconds;
    }
}
