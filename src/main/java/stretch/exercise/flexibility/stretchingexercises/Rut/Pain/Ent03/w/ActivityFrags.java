/*
 * Fills the hooks of RoutineActivityFrags from PainEnt03's static fields and holds nothing itself.
 * The first fragment is the only value that comes from another class.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.w;

import androidx.fragment.app.Fragment;

import app.exercise33.ExerciseTimerFragment1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of PainEnt03, which starts it when its countdown ends: the routine's exercises from
 * ExerciseTimerFragment1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Creates a fresh ExerciseTimerFragment1 on each call; none is cached.
        return new ExerciseTimerFragment1();
    }

    @Override
    protected Class<?> program() {
        return PainEnt03.class;
    }

    @Override
    protected int imageRes() {
        return PainEnt03.imageRes;
    }

    @Override
    protected String[] titles() {
        // Each call allocates a new array of fifteen titles, titleEx01 through titleEx15 in that
        // order.
        return new String[]{PainEnt03.titleEx01, PainEnt03.titleEx02, PainEnt03.titleEx03,
                PainEnt03.titleEx04, PainEnt03.titleEx05, PainEnt03.titleEx06,
                PainEnt03.titleEx07, PainEnt03.titleEx08, PainEnt03.titleEx09,
                PainEnt03.titleEx10, PainEnt03.titleEx11, PainEnt03.titleEx12,
                PainEnt03.titleEx13, PainEnt03.titleEx14, PainEnt03.titleEx15};
    }

    @Override
    protected String[] gifs() {
        // Same order as titles(): position k in either array reads the PainEnt03 constant numbered
        // k+1, so any addition must go into both.
        return new String[]{PainEnt03.gifEx01, PainEnt03.gifEx02, PainEnt03.gifEx03,
                PainEnt03.gifEx04, PainEnt03.gifEx05, PainEnt03.gifEx06,
                PainEnt03.gifEx07, PainEnt03.gifEx08, PainEnt03.gifEx09,
                PainEnt03.gifEx10, PainEnt03.gifEx11, PainEnt03.gifEx12,
                PainEnt03.gifEx13, PainEnt03.gifEx14, PainEnt03.gifEx15};
    }

    @Override
    protected String seconds() {
        // Returned as the String stored in PainEnt03, with no parsing or check here.
        return PainEnt03.exerciseSecs;
    }
}
