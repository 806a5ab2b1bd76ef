/*
 * Supplies the WaEnt07 routine to RoutineActivityFrags: the ExerciseTimerFragment from
 * exercise.timer5 that opens the workout, the routine class, its image, the work time and fifteen
 * titles with matching GIF strings. Each hook reads WaEnt07's static fields at the time it is
 * called and caches nothing.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.w;

import androidx.fragment.app.Fragment;

import exercise.timer5.ExerciseTimerFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt07, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragment();
    }

    @Override
    protected Class<?> program() {
        return WaEnt07.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt07.imageRes;
    }

    @Override
    protected String[] titles() {
        // Same order as gifs(): exerciseTitleN and exerciseGifN both sit at index N - 1, e.g.
        // exerciseTitle12 and exerciseGif12 at index 11.
        return new String[]{WaEnt07.exerciseTitle1, WaEnt07.exerciseTitle2, WaEnt07.exerciseTitle3,
                WaEnt07.exerciseTitle4, WaEnt07.exerciseTitle5, WaEnt07.exerciseTitle6,
                WaEnt07.exerciseTitle7, WaEnt07.exerciseTitle8, WaEnt07.exerciseTitle9,
                WaEnt07.exerciseTitle10, WaEnt07.exerciseTitle11, WaEnt07.exerciseTitle12,
                WaEnt07.exerciseTitle13, WaEnt07.exerciseTitle14, WaEnt07.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt07.exerciseGif1, WaEnt07.exerciseGif2, WaEnt07.exerciseGif3,
                WaEnt07.exerciseGif4, WaEnt07.exerciseGif5, WaEnt07.exerciseGif6,
                WaEnt07.exerciseGif7, WaEnt07.exerciseGif8, WaEnt07.exerciseGif9,
                WaEnt07.exerciseGif10, WaEnt07.exerciseGif11, WaEnt07.exerciseGif12,
                WaEnt07.exerciseGif13, WaEnt07.exerciseGif14, WaEnt07.exerciseGif15};
    }

    @Override
    protected String seconds() {
        // The time given to the base class is WaEnt07.workSeconds, a String, passed on unparsed.
        return WaEnt07.workSeconds;
    }
}
