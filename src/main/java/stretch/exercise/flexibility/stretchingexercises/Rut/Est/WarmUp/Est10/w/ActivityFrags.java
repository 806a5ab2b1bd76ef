/*
 * Feeds the WaEnt10 routine to RoutineActivityFrags: Exercise1Fragment from app.exercise.timer4 as
 * the first screen, the WaEnt10 class, the image in exerciseImageRes, the exercise seconds, and
 * fifteen titles with GIF strings. Every hook reads WaEnt10's static fields at call time, so later
 * changes to them are seen.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.w;

import androidx.fragment.app.Fragment;

import app.exercise.timer4.Exercise1Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt10, which starts it when its countdown ends: the routine's exercises from
 * Exercise1Fragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // A new Exercise1Fragment on each call.
        return new Exercise1Fragment();
    }

    @Override
    protected Class<?> program() {
        return WaEnt10.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt10.exerciseImageRes;
    }

    @Override
    protected String[] titles() {
        // exerciseNTitle here and exerciseNGif in gifs() sit at index N - 1, so the arrays pair up
        // one to one; e.g. index 14 is exercise 15. Both arrays are rebuilt per call.
        return new String[]{WaEnt10.exercise1Title, WaEnt10.exercise2Title, WaEnt10.exercise3Title,
                WaEnt10.exercise4Title, WaEnt10.exercise5Title, WaEnt10.exercise6Title,
                WaEnt10.exercise7Title, WaEnt10.exercise8Title, WaEnt10.exercise9Title,
                WaEnt10.exercise10Title, WaEnt10.exercise11Title, WaEnt10.exercise12Title,
                WaEnt10.exercise13Title, WaEnt10.exercise14Title, WaEnt10.exercise15Title};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt10.exercise1Gif, WaEnt10.exercise2Gif, WaEnt10.exercise3Gif,
                WaEnt10.exercise4Gif, WaEnt10.exercise5Gif, WaEnt10.exercise6Gif,
                WaEnt10.exercise7Gif, WaEnt10.exercise8Gif, WaEnt10.exercise9Gif,
                WaEnt10.exercise10Gif, WaEnt10.exercise11Gif, WaEnt10.exercise12Gif,
                WaEnt10.exercise13Gif, WaEnt10.exercise14Gif, WaEnt10.exercise15Gif};
    }

    @Override
    protected String seconds() {
        // Passed on as a String, unparsed.
        return WaEnt10.exerciseSeconds;
    }
}
