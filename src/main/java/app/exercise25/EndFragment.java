/*
 * Connects the WEnt08 routine to RoutineEndFragment. The title and description hooks return static
 * WEnt08 ints, the restart hook builds the first exercise, and no state is kept.
 */
package app.exercise25;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

/**
 * Final screen of the WEnt08 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class EndFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return WEnt08.titleRes;
    }

    @Override
    protected int descRes() {
        return WEnt08.descRes;
    }

    @Override
    protected Fragment firstExercise() {
        // A new fragment is built on every call.
        return new StretchExercise1Fragment();
    }
}
