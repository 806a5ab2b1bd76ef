/*
 * Fills in RoutineEndFragment's three hooks for the M03Act routine. The two ints are static M03Act
 * fields read on each call, and the class keeps no state of its own.
 */
package app.exercise15;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

/**
 * Final screen of the M03Act routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class EndFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return M03Act.titleRes;
    }

    @Override
    protected int descRes() {
        return M03Act.descRes;
    }

    @Override
    protected Fragment firstExercise() {
        // A new instance is built on every call, so no fragment is ever reused.
        return new Exercise1Fragment();
    }
}
