/*
 * Hands the WaEnt02 routine to RoutineActivityFrags by overriding its hooks for the opening
 * fragment, the routine class, the image resource, the fifteen exercise titles and GIF strings,
 * and the exercise seconds, all read from WaEnt02's static fields at call time.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.w;

import androidx.fragment.app.Fragment;

import app.exercise35.ExerciseOneFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt02, which starts it when its countdown ends: the routine's exercises from
 * ExerciseOneFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Each call returns a new ExerciseOneFragment.
        return new ExerciseOneFragment();
    }

    @Override
    protected Class<?> program() {
        return WaEnt02.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt02.imageRes;
    }

    @Override
    protected String[] titles() {
        // Same order as gifs(): title01 pairs with gifUrl01 at index 0, and title15 with gifUrl15
        // at index 14.
        return new String[]{WaEnt02.title01, WaEnt02.title02, WaEnt02.title03,
                WaEnt02.title04, WaEnt02.title05, WaEnt02.title06,
                WaEnt02.title07, WaEnt02.title08, WaEnt02.title09,
                WaEnt02.title10, WaEnt02.title11, WaEnt02.title12,
                WaEnt02.title13, WaEnt02.title14, WaEnt02.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt02.gifUrl01, WaEnt02.gifUrl02, WaEnt02.gifUrl03,
                WaEnt02.gifUrl04, WaEnt02.gifUrl05, WaEnt02.gifUrl06,
                WaEnt02.gifUrl07, WaEnt02.gifUrl08, WaEnt02.gifUrl09,
                WaEnt02.gifUrl10, WaEnt02.gifUrl11, WaEnt02.gifUrl12,
                WaEnt02.gifUrl13, WaEnt02.gifUrl14, WaEnt02.gifUrl15};
    }

    @Override
    protected String seconds() {
        // The time is passed on as the String WaEnt02 stores; nothing here parses it.
        return WaEnt02.exerciseSecs;
    }
}
