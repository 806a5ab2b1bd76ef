/*
 * Gives RoutineActivityFrags its PainEnt05 values through six overrides. Each is a direct read of
 * a PainEnt05 static member, except firstExercise(), which builds an ExercisePlayerFragment1.
 * Nothing is stored on the instance, so the results depend only on PainEnt05.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.w;

import androidx.fragment.app.Fragment;

import app.exercise4.ExercisePlayerFragment1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of PainEnt05, which starts it when its countdown ends: the routine's exercises from
 * ExercisePlayerFragment1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Each call makes a new fragment instead of returning a shared one.
        return new ExercisePlayerFragment1();
    }

    @Override
    protected Class<?> program() {
        return PainEnt05.class;
    }

    @Override
    protected int imageRes() {
        return PainEnt05.exerciseImageRes;
    }

    @Override
    protected String[] titles() {
        // Allocates a new array of fifteen per call, exerciseTitle1 at index 0 through
        // exerciseTitle15 at index 14.
        return new String[]{PainEnt05.exerciseTitle1, PainEnt05.exerciseTitle2, PainEnt05.exerciseTitle3,
                PainEnt05.exerciseTitle4, PainEnt05.exerciseTitle5, PainEnt05.exerciseTitle6,
                PainEnt05.exerciseTitle7, PainEnt05.exerciseTitle8, PainEnt05.exerciseTitle9,
                PainEnt05.exerciseTitle10, PainEnt05.exerciseTitle11, PainEnt05.exerciseTitle12,
                PainEnt05.exerciseTitle13, PainEnt05.exerciseTitle14, PainEnt05.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // Kept in the same order as titles(), so index 3 is exerciseGif4 here and exerciseTitle4
        // there. Add or remove entries in both arrays.
        return new String[]{PainEnt05.exerciseGif1, PainEnt05.exerciseGif2, PainEnt05.exerciseGif3,
                PainEnt05.exerciseGif4, PainEnt05.exerciseGif5, PainEnt05.exerciseGif6,
                PainEnt05.exerciseGif7, PainEnt05.exerciseGif8, PainEnt05.exerciseGif9,
                PainEnt05.exerciseGif10, PainEnt05.exerciseGif11, PainEnt05.exerciseGif12,
                PainEnt05.exerciseGif13, PainEnt05.exerciseGif14, PainEnt05.exerciseGif15};
    }

    @Override
    protected String seconds() {
        return PainEnt05.exerciseSeconds;
    }
}
