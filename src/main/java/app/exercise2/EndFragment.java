/*
 * Binds the FlexEnt02 routine to RoutineEndFragment through three overrides. Each one reads a
 * static FlexEnt02 field or builds a fragment when called, and nothing is stored here.
 */
package app.exercise2;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

/**
 * Final screen of the FlexEnt02 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class EndFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return FlexEnt02.exerciseTitleRes;
    }

    @Override
    protected int descRes() {
        return FlexEnt02.exerciseDescRes;
    }

    @Override
    protected Fragment firstExercise() {
        // Each call creates a fresh ExerciseFragmentOne.
        return new ExerciseFragmentOne();
    }
}
