/*
 * Every hook that RoutineActivityFrags calls is answered here from a static field of PainEnt04.
 * The one exception is firstExercise(), which creates an ExerciseFragmentA. The class keeps no
 * fields.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.w;

import androidx.fragment.app.Fragment;

import app.exercise36.ExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of PainEnt04, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Returns a new instance on every call.
        return new ExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        return PainEnt04.class;
    }

    @Override
    protected int imageRes() {
        return PainEnt04.imageRes;
    }

    @Override
    protected String[] titles() {
        // Builds a fresh array each time, title01 to title15 in order, so changing a returned
        // array has no effect on the next call.
        return new String[]{PainEnt04.title01, PainEnt04.title02, PainEnt04.title03,
                PainEnt04.title04, PainEnt04.title05, PainEnt04.title06,
                PainEnt04.title07, PainEnt04.title08, PainEnt04.title09,
                PainEnt04.title10, PainEnt04.title11, PainEnt04.title12,
                PainEnt04.title13, PainEnt04.title14, PainEnt04.title15};
    }

    @Override
    protected String[] gifs() {
        // Mirrors titles() index for index: gif01 sits at 0 alongside title01, and gif15 at 14
        // alongside title15.
        return new String[]{PainEnt04.gif01, PainEnt04.gif02, PainEnt04.gif03,
                PainEnt04.gif04, PainEnt04.gif05, PainEnt04.gif06,
                PainEnt04.gif07, PainEnt04.gif08, PainEnt04.gif09,
                PainEnt04.gif10, PainEnt04.gif11, PainEnt04.gif12,
                PainEnt04.gif13, PainEnt04.gif14, PainEnt04.gif15};
    }

    @Override
    protected String seconds() {
        // Passed through as a String, unparsed.
        return PainEnt04.exerciseSecs;
    }
}
