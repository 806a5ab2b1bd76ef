/*
 * Adapts RoutineEndFragment to the WEnt05 routine by overriding its three hooks with static WEnt05
 * ints and a new first exercise. The class holds no fields.
 */
package app.exercise20;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

/**
 * Final screen of the WEnt05 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class WorkoutFinishedFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return WEnt05.titleResId;
    }

    @Override
    protected int descRes() {
        return WEnt05.descResId;
    }

    @Override
    protected Fragment firstExercise() {
        // A new fragment is built on each call, so a restart never reuses an old one.
        return new ExerciseFragment1();
    }
}
