/*
 * Feeds the WEnt07 routine into the shared RoutineActivityFrags base by overriding its hooks. It
 * has no state, and every value is a static member of WEnt07, so routine changes are made there.
 * Titles and gifs share their two-digit numbering and index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.w;

import androidx.fragment.app.Fragment;

import exercise.session.ExerciseTimerFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt07, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * A new ExerciseTimerFragment from exercise.session on each call. Classes with this same name
     * come from exercise.ui2 and exercise.timer3 elsewhere, so the import selects the screen.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragment();
    }

    @Override
    protected Class<?> program() {
        return WEnt07.class;
    }

    @Override
    protected int imageRes() {
        return WEnt07.imageRes;
    }

    /**
     * A new 15-entry array each call, exerciseTitle01 to exerciseTitle15 at indexes 0 to 14. It
     * must stay in step with gifs().
     */
    @Override
    protected String[] titles() {
        return new String[]{WEnt07.exerciseTitle01, WEnt07.exerciseTitle02, WEnt07.exerciseTitle03,
                WEnt07.exerciseTitle04, WEnt07.exerciseTitle05, WEnt07.exerciseTitle06,
                WEnt07.exerciseTitle07, WEnt07.exerciseTitle08, WEnt07.exerciseTitle09,
                WEnt07.exerciseTitle10, WEnt07.exerciseTitle11, WEnt07.exerciseTitle12,
                WEnt07.exerciseTitle13, WEnt07.exerciseTitle14, WEnt07.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WEnt07.exerciseGifUrl01, WEnt07.exerciseGifUrl02, WEnt07.exerciseGifUrl03,
                WEnt07.exerciseGifUrl04, WEnt07.exerciseGifUrl05, WEnt07.exerciseGifUrl06,
                WEnt07.exerciseGifUrl07, WEnt07.exerciseGifUrl08, WEnt07.exerciseGifUrl09,
                WEnt07.exerciseGifUrl10, WEnt07.exerciseGifUrl11, WEnt07.exerciseGifUrl12,
                WEnt07.exerciseGifUrl13, WEnt07.exerciseGifUrl14, WEnt07.exerciseGifUrl15};
    }

    /**
     * The duration here is WEnt07.workSeconds, returned as a String.
     */
    @Override
    protected String seconds() {
        return WEnt07.workSeconds;
    }
}
