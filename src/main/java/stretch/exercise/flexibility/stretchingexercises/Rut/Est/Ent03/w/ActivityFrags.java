/*
 * Feeds the WEnt03 routine into the shared RoutineActivityFrags base by overriding its hooks. It
 * holds no state, and every value is a static member of WEnt03, so routine changes belong in that
 * class. Titles and gifs are matched by position.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.w;

import androidx.fragment.app.Fragment;

import app.exercise.timer2.ExerciseOneFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt03, which starts it when its countdown ends: the routine's exercises from
 * ExerciseOneFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * A new ExerciseOneFragment from app.exercise.timer2 on each call. Another routine imports a
     * same-named class from exercise2, so the import decides which one is used.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseOneFragment();
    }

    @Override
    protected Class<?> program() {
        return WEnt03.class;
    }

    @Override
    protected int imageRes() {
        return WEnt03.imageRes;
    }

    /**
     * Returns a new 15-entry array per call, exerciseTitle1 at index 0 through exerciseTitle15 at
     * index 14, in the same order as gifs().
     */
    @Override
    protected String[] titles() {
        return new String[]{WEnt03.exerciseTitle1, WEnt03.exerciseTitle2, WEnt03.exerciseTitle3,
                WEnt03.exerciseTitle4, WEnt03.exerciseTitle5, WEnt03.exerciseTitle6,
                WEnt03.exerciseTitle7, WEnt03.exerciseTitle8, WEnt03.exerciseTitle9,
                WEnt03.exerciseTitle10, WEnt03.exerciseTitle11, WEnt03.exerciseTitle12,
                WEnt03.exerciseTitle13, WEnt03.exerciseTitle14, WEnt03.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WEnt03.exerciseGif1, WEnt03.exerciseGif2, WEnt03.exerciseGif3,
                WEnt03.exerciseGif4, WEnt03.exerciseGif5, WEnt03.exerciseGif6,
                WEnt03.exerciseGif7, WEnt03.exerciseGif8, WEnt03.exerciseGif9,
                WEnt03.exerciseGif10, WEnt03.exerciseGif11, WEnt03.exerciseGif12,
                WEnt03.exerciseGif13, WEnt03.exerciseGif14, WEnt03.exerciseGif15};
    }

    /**
     * The duration is WEnt03.workSeconds, returned as a String.
     */
    @Override
    protected String seconds() {
        return WEnt03.workSeconds;
    }
}
