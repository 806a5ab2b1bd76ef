/*
 * Supplies RoutineActivityFrags with the fixed data of the FlexEnt01 routine. Each override reads
 * static fields of FlexEnt01 and holds no state of its own. The routine order is the array order,
 * not the field numbers: the arrays start at field 04, then 06, 12, 13 and 65, and end at 14.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.w;

import androidx.fragment.app.Fragment;

import app.exercise.timer6.ExerciseOneScreen;

import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of FlexEnt01, which starts it when its countdown ends: the routine's exercises from
 * ExerciseOneScreen on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseOneScreen();
    }

    @Override
    protected Class<?> program() {
        return FlexEnt01.class;
    }

    @Override
    protected int imageRes() {
        return FlexEnt01.exerciseImageRes;
    }

    @Override
    protected String[] titles() {
        // Titles and GIFs take the same field number at each position. For example, index 4 is
        // exTitle65 here and exGif65 in gifs(), so both lists must be reordered together.
        return new String[]{FlexEnt01.exTitle04, FlexEnt01.exTitle06, FlexEnt01.exTitle12,
                FlexEnt01.exTitle13, FlexEnt01.exTitle65, FlexEnt01.exTitle66,
                FlexEnt01.exTitle52, FlexEnt01.exTitle35, FlexEnt01.exTitle36,
                FlexEnt01.exTitle30, FlexEnt01.exTitle41, FlexEnt01.exTitle42,
                FlexEnt01.exTitle24, FlexEnt01.exTitle25, FlexEnt01.exTitle14};
    }

    @Override
    protected String[] gifs() {
        return new String[]{FlexEnt01.exGif04, FlexEnt01.exGif06, FlexEnt01.exGif12,
                FlexEnt01.exGif13, FlexEnt01.exGif65, FlexEnt01.exGif66,
                FlexEnt01.exGif52, FlexEnt01.exGif35, FlexEnt01.exGif36,
                FlexEnt01.exGif30, FlexEnt01.exGif41, FlexEnt01.exGif42,
                FlexEnt01.exGif24, FlexEnt01.exGif25, FlexEnt01.exGif14};
    }

    @Override
    protected String seconds() {
        return FlexEnt01.exerciseSeconds;
    }
}
