/*
 * Fills in the three RoutineEndFragment hooks, reading both ids from M06Act's titleRes and descRes
 * fields and building the restart fragment on demand.
 */
package exercise.timer6;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Final screen of the M06Act routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class EndFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return M06Act.titleRes;
    }

    @Override
    protected int descRes() {
        return M06Act.descRes;
    }

    @Override
    protected Fragment firstExercise() {
        // Each call builds a new TimedExerciseFragmentA; nothing is cached or reused.
        return new TimedExerciseFragmentA();
    }
}
