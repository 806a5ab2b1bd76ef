/*
 * Feeds the WEnt05 routine into the shared RoutineActivityFrags base by overriding its hooks. It
 * holds no state, and every value is a static member of WEnt05, so edits to the routine go in that
 * class. Titles and gifs correspond index by index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.w;

import androidx.fragment.app.Fragment;

import app.exercise20.ExerciseFragment1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt05, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragment1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * A new ExerciseFragment1 from app.exercise20 on each call. Another routine uses a same-named
     * class from app.exercise10, so the import decides the first screen.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragment1();
    }

    @Override
    protected Class<?> program() {
        return WEnt05.class;
    }

    @Override
    protected int imageRes() {
        return WEnt05.imageResId;
    }

    @Override
    protected String[] titles() {
        return new String[]{WEnt05.exerciseTitle01, WEnt05.exerciseTitle02, WEnt05.exerciseTitle03,
                WEnt05.exerciseTitle04, WEnt05.exerciseTitle05, WEnt05.exerciseTitle06,
                WEnt05.exerciseTitle07, WEnt05.exerciseTitle08, WEnt05.exerciseTitle09,
                WEnt05.exerciseTitle10, WEnt05.exerciseTitle11, WEnt05.exerciseTitle12,
                WEnt05.exerciseTitle13, WEnt05.exerciseTitle14, WEnt05.exerciseTitle15};
    }

    /**
     * Returns a new 15-entry array each call, exerciseGifUrl01 to exerciseGifUrl15 at indexes 0 to
     * 14. Keep it the same length and order as titles().
     */
    @Override
    protected String[] gifs() {
        return new String[]{WEnt05.exerciseGifUrl01, WEnt05.exerciseGifUrl02, WEnt05.exerciseGifUrl03,
                WEnt05.exerciseGifUrl04, WEnt05.exerciseGifUrl05, WEnt05.exerciseGifUrl06,
                WEnt05.exerciseGifUrl07, WEnt05.exerciseGifUrl08, WEnt05.exerciseGifUrl09,
                WEnt05.exerciseGifUrl10, WEnt05.exerciseGifUrl11, WEnt05.exerciseGifUrl12,
                WEnt05.exerciseGifUrl13, WEnt05.exerciseGifUrl14, WEnt05.exerciseGifUrl15};
    }

    /**
     * A single String duration for the routine, returned unconverted.
     */
    @Override
    protected String seconds() {
        return WEnt05.exerciseSeconds;
    }
}
