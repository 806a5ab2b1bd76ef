/*
 * Fills in the three hooks a RoutineEndFragment subclass overrides. Both resource ids are read
 * from static fields of M01Act, and the restart fragment is built on demand.
 */
package exercise.timer2;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

/**
 * Final screen of the M01Act routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class EndFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return M01Act.titleResId;
    }

    @Override
    protected int descRes() {
        return M01Act.descResId;
    }

    @Override
    protected Fragment firstExercise() {
        // Returns a new Exercise01Fragment on every call, so no instance is shared between calls.
        return new Exercise01Fragment();
    }
}
