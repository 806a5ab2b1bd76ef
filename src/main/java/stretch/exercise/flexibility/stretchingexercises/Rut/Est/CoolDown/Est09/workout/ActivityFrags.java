/*
 * Feeds the CoolEnt09 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * It has no fields, and every value is a static member of CoolEnt09, so edits to the routine go
 * there. The title and gif arrays correspond by index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.workout;

import androidx.fragment.app.Fragment;

import app.exercise10.ExerciseFragment1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt09, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragment1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Builds a new ExerciseFragment1 from app.exercise10 per call. Another routine imports a class
     * with this same name from app.exercise20, so the import matters.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragment1();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt09.class;
    }

    /**
     * The image field here is routineImageRes, returned unchanged.
     */
    @Override
    protected int imageRes() {
        return CoolEnt09.routineImageRes;
    }

    /**
     * A fresh array each call, title01 to title15 at indexes 0 to 14, paired with gif01 to gif15
     * from gifs().
     */
    @Override
    protected String[] titles() {
        return new String[]{CoolEnt09.title01, CoolEnt09.title02, CoolEnt09.title03,
                CoolEnt09.title04, CoolEnt09.title05, CoolEnt09.title06,
                CoolEnt09.title07, CoolEnt09.title08, CoolEnt09.title09,
                CoolEnt09.title10, CoolEnt09.title11, CoolEnt09.title12,
                CoolEnt09.title13, CoolEnt09.title14, CoolEnt09.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt09.gif01, CoolEnt09.gif02, CoolEnt09.gif03,
                CoolEnt09.gif04, CoolEnt09.gif05, CoolEnt09.gif06,
                CoolEnt09.gif07, CoolEnt09.gif08, CoolEnt09.gif09,
                CoolEnt09.gif10, CoolEnt09.gif11, CoolEnt09.gif12,
                CoolEnt09.gif13, CoolEnt09.gif14, CoolEnt09.gif15};
    }

    /**
     * One String for the routine, with no conversion done here.
     */
    @Override
    protected String seconds() {
        return CoolEnt09.exerciseSeconds;
    }
}
