package app.cooldown;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineEndFragment;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Final screen of the CoolEnt07 routine: the shared end screen with this routine's title and description, and its
 * first exercise for "do it again".
 */
public class EndFragment extends RoutineEndFragment {
    @Override
    protected int titleRes() {
        return CoolEnt07.routineTitleRes;
    }

    @Override
    protected int descRes() {
        return CoolEnt07.routineDescRes;
    }

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentA();
    }
}
