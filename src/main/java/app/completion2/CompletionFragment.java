package app.completion2;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

/**
 * Final screen of the WaEnt09 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class CompletionFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return WaEnt09.titleRes;
    }

    @Override
    protected int descRes() {
        return WaEnt09.descRes;
    }

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFirstFragment();
    }
}
