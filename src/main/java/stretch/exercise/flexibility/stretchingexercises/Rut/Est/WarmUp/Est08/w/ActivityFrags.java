/*
 * Hooks the WaEnt08 routine into RoutineActivityFrags: the ExerciseTimerFragmentOne shown first,
 * the WaEnt08 class, its image resource, its work time, and fifteen exercise titles with GIF
 * strings in matching order, all read from WaEnt08's static fields whenever a hook runs.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.w;

import androidx.fragment.app.Fragment;

import app.exercise19.ExerciseTimerFragmentOne;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt08, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragmentOne on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Returns a new fragment on every call rather than a shared one.
        return new ExerciseTimerFragmentOne();
    }

    @Override
    protected Class<?> program() {
        return WaEnt08.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt08.imageRes;
    }

    @Override
    protected String[] titles() {
        // exerciseTitleN lands at index N - 1, as exerciseGifN does in gifs(), so the two arrays
        // line up entry by entry; e.g. index 4 is exercise 5.
        return new String[]{WaEnt08.exerciseTitle1, WaEnt08.exerciseTitle2, WaEnt08.exerciseTitle3,
                WaEnt08.exerciseTitle4, WaEnt08.exerciseTitle5, WaEnt08.exerciseTitle6,
                WaEnt08.exerciseTitle7, WaEnt08.exerciseTitle8, WaEnt08.exerciseTitle9,
                WaEnt08.exerciseTitle10, WaEnt08.exerciseTitle11, WaEnt08.exerciseTitle12,
                WaEnt08.exerciseTitle13, WaEnt08.exerciseTitle14, WaEnt08.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt08.exerciseGif1, WaEnt08.exerciseGif2, WaEnt08.exerciseGif3,
                WaEnt08.exerciseGif4, WaEnt08.exerciseGif5, WaEnt08.exerciseGif6,
                WaEnt08.exerciseGif7, WaEnt08.exerciseGif8, WaEnt08.exerciseGif9,
                WaEnt08.exerciseGif10, WaEnt08.exerciseGif11, WaEnt08.exerciseGif12,
                WaEnt08.exerciseGif13, WaEnt08.exerciseGif14, WaEnt08.exerciseGif15};
    }

    @Override
    protected String seconds() {
        // Uses WaEnt08.workSeconds as the exercise time, kept as a String.
        return WaEnt08.workSeconds;
    }
}
