/*
 * Feeds the WEnt09 routine into the shared RoutineActivityFrags base by overriding its hooks. It
 * keeps no fields, and each value is a static member of WEnt09, so content changes belong there.
 * Titles and gifs are paired by number and index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.w;

import androidx.fragment.app.Fragment;

import app.exercise29.ExerciseFragmentOne;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt09, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentOne on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Builds a new ExerciseFragmentOne from app.exercise29 on each call.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentOne();
    }

    @Override
    protected Class<?> program() {
        return WEnt09.class;
    }

    @Override
    protected int imageRes() {
        return WEnt09.imageResId;
    }

    /**
     * A new 15-entry array per call, exerciseTitle01 to exerciseTitle15 at indexes 0 to 14,
     * matched with exerciseGifUrl01 to exerciseGifUrl15 in gifs().
     */
    @Override
    protected String[] titles() {
        return new String[]{WEnt09.exerciseTitle01, WEnt09.exerciseTitle02, WEnt09.exerciseTitle03,
                WEnt09.exerciseTitle04, WEnt09.exerciseTitle05, WEnt09.exerciseTitle06,
                WEnt09.exerciseTitle07, WEnt09.exerciseTitle08, WEnt09.exerciseTitle09,
                WEnt09.exerciseTitle10, WEnt09.exerciseTitle11, WEnt09.exerciseTitle12,
                WEnt09.exerciseTitle13, WEnt09.exerciseTitle14, WEnt09.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WEnt09.exerciseGifUrl01, WEnt09.exerciseGifUrl02, WEnt09.exerciseGifUrl03,
                WEnt09.exerciseGifUrl04, WEnt09.exerciseGifUrl05, WEnt09.exerciseGifUrl06,
                WEnt09.exerciseGifUrl07, WEnt09.exerciseGifUrl08, WEnt09.exerciseGifUrl09,
                WEnt09.exerciseGifUrl10, WEnt09.exerciseGifUrl11, WEnt09.exerciseGifUrl12,
                WEnt09.exerciseGifUrl13, WEnt09.exerciseGifUrl14, WEnt09.exerciseGifUrl15};
    }

    /**
     * One String for the whole routine, handed back without conversion.
     */
    @Override
    protected String seconds() {
        return WEnt09.exerciseSeconds;
    }
}
