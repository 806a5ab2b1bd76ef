/*
 * Provides RoutineActivityFrags with the WaEnt09 routine: the ExerciseFirstFragment from
 * app.completion2 that comes first, the routine class, its image, its exercise seconds, and
 * fifteen titles and GIF strings read from WaEnt09's static fields on each call.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.w;

import androidx.fragment.app.Fragment;

import app.completion2.ExerciseFirstFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WaEnt09, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFirstFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFirstFragment();
    }

    @Override
    protected Class<?> program() {
        return WaEnt09.class;
    }

    @Override
    protected int imageRes() {
        return WaEnt09.imageRes;
    }

    @Override
    protected String[] titles() {
        // Kept in the order of gifs(): titleNN and gifUrlNN share index NN - 1, from title01 and
        // gifUrl01 at index 0 to title15 and gifUrl15 at index 14.
        return new String[]{WaEnt09.title01, WaEnt09.title02, WaEnt09.title03,
                WaEnt09.title04, WaEnt09.title05, WaEnt09.title06,
                WaEnt09.title07, WaEnt09.title08, WaEnt09.title09,
                WaEnt09.title10, WaEnt09.title11, WaEnt09.title12,
                WaEnt09.title13, WaEnt09.title14, WaEnt09.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WaEnt09.gifUrl01, WaEnt09.gifUrl02, WaEnt09.gifUrl03,
                WaEnt09.gifUrl04, WaEnt09.gifUrl05, WaEnt09.gifUrl06,
                WaEnt09.gifUrl07, WaEnt09.gifUrl08, WaEnt09.gifUrl09,
                WaEnt09.gifUrl10, WaEnt09.gifUrl11, WaEnt09.gifUrl12,
                WaEnt09.gifUrl13, WaEnt09.gifUrl14, WaEnt09.gifUrl15};
    }

    @Override
    protected String seconds() {
        // The exercise time stays the String held in WaEnt09.exerciseSecs; nothing here parses it.
        return WaEnt09.exerciseSecs;
    }
}
