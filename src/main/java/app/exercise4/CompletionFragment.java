/*
 * Supplies RoutineEndFragment with the PainEnt05 routine's title and description ints and its
 * first exercise. The three overrides keep no state and are read on each call.
 */
package app.exercise4;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

/**
 * Final screen of the PainEnt05 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class CompletionFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return PainEnt05.exerciseTitleRes;
    }

    @Override
    protected int descRes() {
        return PainEnt05.exerciseDescRes;
    }

    @Override
    protected Fragment firstExercise() {
        // Returns a fresh ExercisePlayerFragment1 every time.
        return new ExercisePlayerFragment1();
    }
}
