/*
 * Fills in the three RoutineEndFragment hooks for CoolEnt06, reading its static titleResId and
 * descResId and building the fragment to restart from.
 */
package exercise3;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

/**
 * Final screen of the CoolEnt06 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class CompletionFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return CoolEnt06.titleResId;
    }

    @Override
    protected int descRes() {
        return CoolEnt06.descResId;
    }

    @Override
    protected Fragment firstExercise() {
        // Returns a new ExerciseFragmentA on every call rather than a cached one, so each restart
        // gets its own instance.
        return new ExerciseFragmentA();
    }
}
