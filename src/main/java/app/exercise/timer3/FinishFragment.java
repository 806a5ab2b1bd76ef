package app.exercise.timer3;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

/**
 * Final screen of the M04Act routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class FinishFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return M04Act.titleRes;
    }

    @Override
    protected int descRes() {
        return M04Act.descRes;
    }

    @Override
    protected Fragment firstExercise() {
        return new ExerciseTimerFragment();
    }
}
