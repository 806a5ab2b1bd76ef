/*
 * Passes the WaEnt05 routine to RoutineActivityFrags through its hooks: which fragment opens the
 * workout, which class the routine is, its image, its exercise time, and fifteen titles with their
 * GIF strings. All values are read from WaEnt05's static fields whenever a hook is called.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.w;

import androidx.fragment.app.Fragment;

import app.completion.ExerciseTimerFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt05, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // This ExerciseTimerFragmentA is the one from app.completion, per the import; a new
        // instance is returned on each call.
        return new ExerciseTimerFragmentA();
    }

    @Override
    protected Class<?> program() {
        return WaEnt05.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt05.imageResId;
    }

    @Override
    protected String[] titles() {
        // Order matters: exerciseNTitle and exerciseNGif share index N - 1, e.g. exercise7Title
        // and exercise7Gif at index 6.
        return new String[]{WaEnt05.exercise1Title, WaEnt05.exercise2Title, WaEnt05.exercise3Title,
                WaEnt05.exercise4Title, WaEnt05.exercise5Title, WaEnt05.exercise6Title,
                WaEnt05.exercise7Title, WaEnt05.exercise8Title, WaEnt05.exercise9Title,
                WaEnt05.exercise10Title, WaEnt05.exercise11Title, WaEnt05.exercise12Title,
                WaEnt05.exercise13Title, WaEnt05.exercise14Title, WaEnt05.exercise15Title};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt05.exercise1Gif, WaEnt05.exercise2Gif, WaEnt05.exercise3Gif,
                WaEnt05.exercise4Gif, WaEnt05.exercise5Gif, WaEnt05.exercise6Gif,
                WaEnt05.exercise7Gif, WaEnt05.exercise8Gif, WaEnt05.exercise9Gif,
                WaEnt05.exercise10Gif, WaEnt05.exercise11Gif, WaEnt05.exercise12Gif,
                WaEnt05.exercise13Gif, WaEnt05.exercise14Gif, WaEnt05.exercise15Gif};
    }

    @Override
    protected String seconds() {
        // Returned unparsed, as a String.
        return WaEnt05.exerciseSeconds;
    }
}
