/*
 * Answers each hook of RoutineActivityFrags with a value read from static members of PainEnt02 and
 * keeps no state of its own. To change what this routine shows, edit PainEnt02; only
 * firstExercise() names a class outside it.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.w;

import androidx.fragment.app.Fragment;

import app.exercise31.FirstExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of PainEnt02, which starts it when its countdown ends: the routine's exercises from
 * FirstExerciseFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Builds a new FirstExerciseFragment on every call rather than reusing one.
        return new FirstExerciseFragment();
    }

    @Override
    protected Class<?> program() {
        // Returns the Class object itself, not an instance of it.
        return PainEnt02.class;
    }

    @Override
    protected int imageRes() {
        return PainEnt02.imageResId;
    }

    @Override
    protected String[] titles() {
        // Allocates a new fifteen-element array on each call, so changing a returned array leaves
        // later results untouched.
        return new String[]{PainEnt02.exerciseTitle1, PainEnt02.exerciseTitle2, PainEnt02.exerciseTitle3,
                PainEnt02.exerciseTitle4, PainEnt02.exerciseTitle5, PainEnt02.exerciseTitle6,
                PainEnt02.exerciseTitle7, PainEnt02.exerciseTitle8, PainEnt02.exerciseTitle9,
                PainEnt02.exerciseTitle10, PainEnt02.exerciseTitle11, PainEnt02.exerciseTitle12,
                PainEnt02.exerciseTitle13, PainEnt02.exerciseTitle14, PainEnt02.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // Listed in the same 1 to 15 order as titles(), so index k of both arrays comes from the
        // k-th PainEnt02 constant. Extend both arrays together.
        return new String[]{PainEnt02.exerciseGifUrl1, PainEnt02.exerciseGifUrl2, PainEnt02.exerciseGifUrl3,
                PainEnt02.exerciseGifUrl4, PainEnt02.exerciseGifUrl5, PainEnt02.exerciseGifUrl6,
                PainEnt02.exerciseGifUrl7, PainEnt02.exerciseGifUrl8, PainEnt02.exerciseGifUrl9,
                PainEnt02.exerciseGifUrl10, PainEnt02.exerciseGifUrl11, PainEnt02.exerciseGifUrl12,
                PainEnt02.exerciseGifUrl13, PainEnt02.exerciseGifUrl14, PainEnt02.exerciseGifUrl15};
    }

    @Override
    protected String seconds() {
        // Returns the String held in PainEnt02.timeExerciseSecs as it is, with no parsing here.
        return PainEnt02.timeExerciseSecs;
    }
}
