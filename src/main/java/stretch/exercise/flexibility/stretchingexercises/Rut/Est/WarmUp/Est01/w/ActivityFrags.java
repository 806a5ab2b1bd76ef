/*
 * Feeds the WaEnt01 routine into RoutineActivityFrags through its hooks: the first exercise
 * fragment, the routine class, its image, fifteen titles, fifteen GIFs and the exercise time. Each
 * hook reads WaEnt01's static fields when called, so it returns whatever they hold at that moment.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.w;

import androidx.fragment.app.Fragment;

import app.exercise32.ExerciseTimerFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt01, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // A new ExerciseTimerFragmentA is made on every call; no instance is kept here.
        return new ExerciseTimerFragmentA();
    }

    @Override
    protected Class<?> program() {
        return WaEnt01.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt01.routineImage;
    }

    @Override
    protected String[] titles() {
        // Titles and GIFs use the same order, so index 0 of each is exercise 01 and index 14 is
        // exercise 15; a fresh 15-element array is built per call.
        return new String[]{WaEnt01.exerciseName01, WaEnt01.exerciseName02, WaEnt01.exerciseName03,
                WaEnt01.exerciseName04, WaEnt01.exerciseName05, WaEnt01.exerciseName06,
                WaEnt01.exerciseName07, WaEnt01.exerciseName08, WaEnt01.exerciseName09,
                WaEnt01.exerciseName10, WaEnt01.exerciseName11, WaEnt01.exerciseName12,
                WaEnt01.exerciseName13, WaEnt01.exerciseName14, WaEnt01.exerciseName15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt01.exerciseGif01, WaEnt01.exerciseGif02, WaEnt01.exerciseGif03,
                WaEnt01.exerciseGif04, WaEnt01.exerciseGif05, WaEnt01.exerciseGif06,
                WaEnt01.exerciseGif07, WaEnt01.exerciseGif08, WaEnt01.exerciseGif09,
                WaEnt01.exerciseGif10, WaEnt01.exerciseGif11, WaEnt01.exerciseGif12,
                WaEnt01.exerciseGif13, WaEnt01.exerciseGif14, WaEnt01.exerciseGif15};
    }

    @Override
    protected String seconds() {
        return WaEnt01.exerciseTime;
    }
}
