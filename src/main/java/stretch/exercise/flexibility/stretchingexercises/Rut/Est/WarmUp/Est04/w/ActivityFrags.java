/*
 * Connects the WaEnt04 routine to RoutineActivityFrags: each override returns one piece of the
 * routine, namely the ExerciseTimerFragment to open first, the WaEnt04 class, its image resource,
 * the exercise time, and fifteen titles with matching GIF strings, all taken from WaEnt04's static
 * fields at the time of the call.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.w;

import androidx.fragment.app.Fragment;

import exercise.timer.ExerciseTimerFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt04, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragment();
    }

    @Override
    protected Class<?> program() {
        return WaEnt04.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt04.imageRes;
    }

    @Override
    protected String[] titles() {
        // Built in step with gifs(): title1 and gif1 sit at index 0, title15 and gif15 at index
        // 14, in a new array on every call.
        return new String[]{WaEnt04.title1, WaEnt04.title2, WaEnt04.title3,
                WaEnt04.title4, WaEnt04.title5, WaEnt04.title6,
                WaEnt04.title7, WaEnt04.title8, WaEnt04.title9,
                WaEnt04.title10, WaEnt04.title11, WaEnt04.title12,
                WaEnt04.title13, WaEnt04.title14, WaEnt04.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt04.gif1, WaEnt04.gif2, WaEnt04.gif3,
                WaEnt04.gif4, WaEnt04.gif5, WaEnt04.gif6,
                WaEnt04.gif7, WaEnt04.gif8, WaEnt04.gif9,
                WaEnt04.gif10, WaEnt04.gif11, WaEnt04.gif12,
                WaEnt04.gif13, WaEnt04.gif14, WaEnt04.gif15};
    }

    @Override
    protected String seconds() {
        return WaEnt04.secsExercise;
    }
}
