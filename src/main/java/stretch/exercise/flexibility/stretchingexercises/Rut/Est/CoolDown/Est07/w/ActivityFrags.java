/*
 * Feeds the CoolEnt07 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * It keeps no state, and each value is read from a static member of CoolEnt07, so routine content
 * is changed there. Titles and gifs share their numbering and array index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.w;

import androidx.fragment.app.Fragment;

import app.cooldown.ExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt07, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Each call builds a new ExerciseFragmentA from app.cooldown. Same-named classes live in other
     * packages, so this import selects the screen.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt07.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt07.imageRes;
    }

    /**
     * A fresh array per call, title01 at index 0 through title15 at index 14, kept in step with
     * gifUrl01 to gifUrl15 in gifs().
     */
    @Override
    protected String[] titles() {
        return new String[]{CoolEnt07.title01, CoolEnt07.title02, CoolEnt07.title03,
                CoolEnt07.title04, CoolEnt07.title05, CoolEnt07.title06,
                CoolEnt07.title07, CoolEnt07.title08, CoolEnt07.title09,
                CoolEnt07.title10, CoolEnt07.title11, CoolEnt07.title12,
                CoolEnt07.title13, CoolEnt07.title14, CoolEnt07.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt07.gifUrl01, CoolEnt07.gifUrl02, CoolEnt07.gifUrl03,
                CoolEnt07.gifUrl04, CoolEnt07.gifUrl05, CoolEnt07.gifUrl06,
                CoolEnt07.gifUrl07, CoolEnt07.gifUrl08, CoolEnt07.gifUrl09,
                CoolEnt07.gifUrl10, CoolEnt07.gifUrl11, CoolEnt07.gifUrl12,
                CoolEnt07.gifUrl13, CoolEnt07.gifUrl14, CoolEnt07.gifUrl15};
    }

    /**
     * This routine's field is exerciseSecs, returned as a String.
     */
    @Override
    protected String seconds() {
        return CoolEnt07.exerciseSecs;
    }
}
