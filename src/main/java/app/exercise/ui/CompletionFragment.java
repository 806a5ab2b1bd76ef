package app.exercise.ui;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

/**
 * Final screen of the CoolEnt04 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class CompletionFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return CoolEnt04.titleRes;
    }

    @Override
    protected int descRes() {
        return CoolEnt04.descRes;
    }

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentEjer1();
    }
}
