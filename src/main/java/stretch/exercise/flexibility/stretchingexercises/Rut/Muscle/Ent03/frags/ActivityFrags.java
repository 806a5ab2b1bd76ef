/*
 * Gives RoutineActivityFrags the fixed data of the M03Act routine. Every hook reads static fields
 * of M03Act and keeps no state, and each call rebuilds its value from those fields.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.frags;

import androidx.fragment.app.Fragment;

import app.exercise15.Exercise1Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M03Act, which starts it when its countdown ends: the routine's exercises from
 * Exercise1Fragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // A new Exercise1Fragment from app.exercise15 is made on every call.
        return new Exercise1Fragment();
    }

    @Override
    protected Class<?> program() {
        return M03Act.class;
    }

    @Override
    protected int imageRes() {
        return M03Act.imageRes;
    }

    @Override
    protected String[] titles() {
        // title01 to title15 in order, matched position by position with gif01 to gif15 in gifs(),
        // so index 0 pairs title01 with gif01.
        return new String[]{M03Act.title01, M03Act.title02, M03Act.title03,
                M03Act.title04, M03Act.title05, M03Act.title06,
                M03Act.title07, M03Act.title08, M03Act.title09,
                M03Act.title10, M03Act.title11, M03Act.title12,
                M03Act.title13, M03Act.title14, M03Act.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{M03Act.gif01, M03Act.gif02, M03Act.gif03,
                M03Act.gif04, M03Act.gif05, M03Act.gif06,
                M03Act.gif07, M03Act.gif08, M03Act.gif09,
                M03Act.gif10, M03Act.gif11, M03Act.gif12,
                M03Act.gif13, M03Act.gif14, M03Act.gif15};
    }

    @Override
    protected String seconds() {
        // The field here is secondsExercise, passed through as a String without parsing.
        return M03Act.secondsExercise;
    }
}
