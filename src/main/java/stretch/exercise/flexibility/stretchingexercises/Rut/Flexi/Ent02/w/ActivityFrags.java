/*
 * Gives RoutineActivityFrags the fixed data of the FlexEnt02 routine: the opening fragment, the
 * program class, an image resource, 15 titles, 15 GIF strings and a seconds string, all read from
 * static fields of FlexEnt02. Nothing is cached, and each hook builds its value again on each
 * call.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.w;

import androidx.fragment.app.Fragment;

import app.exercise2.ExerciseFragmentOne;

import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of FlexEnt02, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentOne on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Creates a fresh ExerciseFragmentOne from app.exercise2 each time. A class with the same
     * simple name also exists in app.congrats, so the import decides which one runs.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentOne();
    }

    @Override
    protected Class<?> program() {
        return FlexEnt02.class;
    }

    @Override
    protected int imageRes() {
        return FlexEnt02.exerciseImageRes;
    }

    @Override
    protected String[] titles() {
        return new String[]{FlexEnt02.exerciseTitle01, FlexEnt02.exerciseTitle02, FlexEnt02.exerciseTitle03,
                FlexEnt02.exerciseTitle04, FlexEnt02.exerciseTitle05, FlexEnt02.exerciseTitle06,
                FlexEnt02.exerciseTitle07, FlexEnt02.exerciseTitle08, FlexEnt02.exerciseTitle09,
                FlexEnt02.exerciseTitle10, FlexEnt02.exerciseTitle11, FlexEnt02.exerciseTitle12,
                FlexEnt02.exerciseTitle13, FlexEnt02.exerciseTitle14, FlexEnt02.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // Fields exerciseGifUrl01 to 15 line up one to one with exerciseTitle01 to 15 in titles(),
        // with index 0 holding number 01.
        return new String[]{FlexEnt02.exerciseGifUrl01, FlexEnt02.exerciseGifUrl02, FlexEnt02.exerciseGifUrl03,
                FlexEnt02.exerciseGifUrl04, FlexEnt02.exerciseGifUrl05, FlexEnt02.exerciseGifUrl06,
                FlexEnt02.exerciseGifUrl07, FlexEnt02.exerciseGifUrl08, FlexEnt02.exerciseGifUrl09,
                FlexEnt02.exerciseGifUrl10, FlexEnt02.exerciseGifUrl11, FlexEnt02.exerciseGifUrl12,
                FlexEnt02.exerciseGifUrl13, FlexEnt02.exerciseGifUrl14, FlexEnt02.exerciseGifUrl15};
    }

    @Override
    protected String seconds() {
        return FlexEnt02.exerciseSeconds;
    }
}
