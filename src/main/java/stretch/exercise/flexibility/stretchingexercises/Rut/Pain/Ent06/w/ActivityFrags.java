/*
 * Backs every RoutineActivityFrags hook with a PainEnt06 static member, except firstExercise(),
 * which creates an ExerciseFragmentOne. No fields are kept here.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.w;

import androidx.fragment.app.Fragment;

import app.exercise8.ExerciseFragmentOne;

import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of PainEnt06, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentOne on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        // Not cached: each call returns its own fragment.
        return new ExerciseFragmentOne();
    }

    @Override
    protected Class<?> program() {
        // Returns the routine's Class object, not an instance of it.
        return PainEnt06.class;
    }

    @Override
    protected int imageRes() {
        return PainEnt06.routineImage;
    }

    @Override
    protected String[] titles() {
        // Builds a fresh array on each call, titleEx01 to titleEx15 in order.
        return new String[]{PainEnt06.titleEx01, PainEnt06.titleEx02, PainEnt06.titleEx03,
                PainEnt06.titleEx04, PainEnt06.titleEx05, PainEnt06.titleEx06,
                PainEnt06.titleEx07, PainEnt06.titleEx08, PainEnt06.titleEx09,
                PainEnt06.titleEx10, PainEnt06.titleEx11, PainEnt06.titleEx12,
                PainEnt06.titleEx13, PainEnt06.titleEx14, PainEnt06.titleEx15};
    }

    @Override
    protected String[] gifs() {
        // Matches titles() slot for slot, gifEx01 at 0 through gifEx15 at 14; both arrays must
        // keep fifteen aligned entries.
        return new String[]{PainEnt06.gifEx01, PainEnt06.gifEx02, PainEnt06.gifEx03,
                PainEnt06.gifEx04, PainEnt06.gifEx05, PainEnt06.gifEx06,
                PainEnt06.gifEx07, PainEnt06.gifEx08, PainEnt06.gifEx09,
                PainEnt06.gifEx10, PainEnt06.gifEx11, PainEnt06.gifEx12,
                PainEnt06.gifEx13, PainEnt06.gifEx14, PainEnt06.gifEx15};
    }

    @Override
    protected String seconds() {
        // The seconds value is a String taken as-is from PainEnt06.
        return PainEnt06.exerciseSeconds;
    }
}
