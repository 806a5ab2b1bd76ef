/*
 * Gives RoutineActivityFrags the WaEnt06 routine: the ExerciseFragment1 that starts it, the
 * WaEnt06 class, the image resource, the exercise seconds, and two fifteen-entry arrays of titles
 * and GIF strings taken from WaEnt06's static fields on each call.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.w;

import androidx.fragment.app.Fragment;

import app.exercise.timer.ExerciseFragment1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt06, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragment1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // A fresh ExerciseFragment1 per call; none is reused.
        return new ExerciseFragment1();
    }

    @Override
    protected Class<?> program() {
        return WaEnt06.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt06.imageRes;
    }

    @Override
    protected String[] titles() {
        // Parallel to gifs(): exNNTitle and exNNGif share index NN - 1, so ex01 is index 0 and
        // ex15 is index 14; a new array is built every time.
        return new String[]{WaEnt06.ex01Title, WaEnt06.ex02Title, WaEnt06.ex03Title,
                WaEnt06.ex04Title, WaEnt06.ex05Title, WaEnt06.ex06Title,
                WaEnt06.ex07Title, WaEnt06.ex08Title, WaEnt06.ex09Title,
                WaEnt06.ex10Title, WaEnt06.ex11Title, WaEnt06.ex12Title,
                WaEnt06.ex13Title, WaEnt06.ex14Title, WaEnt06.ex15Title};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt06.ex01Gif, WaEnt06.ex02Gif, WaEnt06.ex03Gif,
                WaEnt06.ex04Gif, WaEnt06.ex05Gif, WaEnt06.ex06Gif,
                WaEnt06.ex07Gif, WaEnt06.ex08Gif, WaEnt06.ex09Gif,
                WaEnt06.ex10Gif, WaEnt06.ex11Gif, WaEnt06.ex12Gif,
                WaEnt06.ex13Gif, WaEnt06.ex14Gif, WaEnt06.ex15Gif};
    }

    @Override
    protected String seconds() {
        // Passed through as WaEnt06 holds it, a String.
        return WaEnt06.exerciseSeconds;
    }
}
