/*
 * Feeds the CoolEnt01 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * It keeps no state of its own, and every value is a static member of CoolEnt01, so changes to the
 * routine belong in that class. Titles and gifs are matched by their numbered position.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.w;

import androidx.fragment.app.Fragment;

import app.exercise21.ExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt01, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Builds a new ExerciseFragmentA on each call, taken from app.exercise21. Other routines
     * import same-named classes from other packages, so the import decides which screen opens
     * first.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt01.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt01.imageRes;
    }

    /**
     * Returns a fresh 15-entry array on each call, from title01 at index 0 to title15 at index 14,
     * in the same order that gifs() uses.
     */
    @Override
    protected String[] titles() {
        return new String[]{CoolEnt01.title01, CoolEnt01.title02, CoolEnt01.title03,
                CoolEnt01.title04, CoolEnt01.title05, CoolEnt01.title06,
                CoolEnt01.title07, CoolEnt01.title08, CoolEnt01.title09,
                CoolEnt01.title10, CoolEnt01.title11, CoolEnt01.title12,
                CoolEnt01.title13, CoolEnt01.title14, CoolEnt01.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt01.gifUrl01, CoolEnt01.gifUrl02, CoolEnt01.gifUrl03,
                CoolEnt01.gifUrl04, CoolEnt01.gifUrl05, CoolEnt01.gifUrl06,
                CoolEnt01.gifUrl07, CoolEnt01.gifUrl08, CoolEnt01.gifUrl09,
                CoolEnt01.gifUrl10, CoolEnt01.gifUrl11, CoolEnt01.gifUrl12,
                CoolEnt01.gifUrl13, CoolEnt01.gifUrl14, CoolEnt01.gifUrl15};
    }

    /**
     * One String serves the whole routine, and nothing here converts it to a number.
     */
    @Override
    protected String seconds() {
        return CoolEnt01.exerciseSeconds;
    }
}
