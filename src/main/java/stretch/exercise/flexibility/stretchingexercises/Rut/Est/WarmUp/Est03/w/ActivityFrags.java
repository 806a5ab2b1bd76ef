/*
 * Supplies RoutineActivityFrags with the WaEnt03 routine: its first exercise fragment, its class,
 * image and time, and two parallel fifteen-entry arrays of titles and GIF strings. Nothing is
 * cached; each override reads WaEnt03's static fields when it runs.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.w;

import androidx.fragment.app.Fragment;

import app.exercise3.ExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt03, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        return WaEnt03.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt03.imageResId;
    }

    @Override
    protected String[] titles() {
        // Index i here and in gifs() both come from field number i + 1, e.g. index 9 is
        // exerciseTitle10 and gif10, so the two arrays must keep the same order and length.
        return new String[]{WaEnt03.exerciseTitle1, WaEnt03.exerciseTitle2, WaEnt03.exerciseTitle3,
                WaEnt03.exerciseTitle4, WaEnt03.exerciseTitle5, WaEnt03.exerciseTitle6,
                WaEnt03.exerciseTitle7, WaEnt03.exerciseTitle8, WaEnt03.exerciseTitle9,
                WaEnt03.exerciseTitle10, WaEnt03.exerciseTitle11, WaEnt03.exerciseTitle12,
                WaEnt03.exerciseTitle13, WaEnt03.exerciseTitle14, WaEnt03.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt03.gif01, WaEnt03.gif02, WaEnt03.gif03,
                WaEnt03.gif04, WaEnt03.gif05, WaEnt03.gif06,
                WaEnt03.gif07, WaEnt03.gif08, WaEnt03.gif09,
                WaEnt03.gif10, WaEnt03.gif11, WaEnt03.gif12,
                WaEnt03.gif13, WaEnt03.gif14, WaEnt03.gif15};
    }

    @Override
    protected String seconds() {
        // Read at call time, so a later change to WaEnt03.exerciseSecs shows up here.
        return WaEnt03.exerciseSecs;
    }
}
