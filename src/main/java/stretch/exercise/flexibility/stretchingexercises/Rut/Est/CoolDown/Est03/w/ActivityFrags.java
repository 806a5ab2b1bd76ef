/*
 * Feeds the CoolEnt03 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * The class keeps no fields, and every answer is a static member of CoolEnt03, so routine edits go
 * there rather than here. The two string arrays are positional and must stay the same length.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.w;

import androidx.fragment.app.Fragment;

import app.exercise24.CoolDownExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt03, which starts it when its countdown ends: the routine's exercises from
 * CoolDownExerciseFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Returns a new CoolDownExerciseFragment per call, so repeated calls never share an instance.
     */
    @Override
    protected Fragment firstExercise() {
        return new CoolDownExerciseFragment();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt03.class;
    }

    /**
     * The image comes from CoolEnt03.imageResId, an int, and is passed through unchanged.
     */
    @Override
    protected int imageRes() {
        return CoolEnt03.imageResId;
    }

    @Override
    protected String[] titles() {
        return new String[]{CoolEnt03.exerciseTitle1, CoolEnt03.exerciseTitle2, CoolEnt03.exerciseTitle3,
                CoolEnt03.exerciseTitle4, CoolEnt03.exerciseTitle5, CoolEnt03.exerciseTitle6,
                CoolEnt03.exerciseTitle7, CoolEnt03.exerciseTitle8, CoolEnt03.exerciseTitle9,
                CoolEnt03.exerciseTitle10, CoolEnt03.exerciseTitle11, CoolEnt03.exerciseTitle12,
                CoolEnt03.exerciseTitle13, CoolEnt03.exerciseTitle14, CoolEnt03.exerciseTitle15};
    }

    /**
     * A fresh array on each call: exerciseGif1 to exerciseGif15 at indexes 0 to 14, lined up with
     * titles() by index.
     */
    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt03.exerciseGif1, CoolEnt03.exerciseGif2, CoolEnt03.exerciseGif3,
                CoolEnt03.exerciseGif4, CoolEnt03.exerciseGif5, CoolEnt03.exerciseGif6,
                CoolEnt03.exerciseGif7, CoolEnt03.exerciseGif8, CoolEnt03.exerciseGif9,
                CoolEnt03.exerciseGif10, CoolEnt03.exerciseGif11, CoolEnt03.exerciseGif12,
                CoolEnt03.exerciseGif13, CoolEnt03.exerciseGif14, CoolEnt03.exerciseGif15};
    }

    /**
     * Returns CoolEnt03.exerciseSeconds as a String, with no parsing here.
     */
    @Override
    protected String seconds() {
        return CoolEnt03.exerciseSeconds;
    }
}
