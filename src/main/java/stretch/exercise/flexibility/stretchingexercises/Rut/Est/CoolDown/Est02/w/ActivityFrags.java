/*
 * Feeds the CoolEnt02 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * It holds no state, and every value returned is a static member of CoolEnt02, so changes to the
 * routine's content belong there. Entry i of the title array pairs with entry i of the gif array.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.w;

import androidx.fragment.app.Fragment;

import app.exercise22.CoolDownFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt02, which starts it when its countdown ends: the routine's exercises from
 * CoolDownFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Returns a new CoolDownFragment on every call, never a cached one, so each caller gets its
     * own instance.
     */
    @Override
    protected Fragment firstExercise() {
        return new CoolDownFragment();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt02.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt02.imageRes;
    }

    /**
     * A new 15-element array on each call, exerciseTitle1 at index 0 through exerciseTitle15 at
     * index 14. Adding or removing a title without the matching gif would break the pairing by
     * index.
     */
    @Override
    protected String[] titles() {
        return new String[]{CoolEnt02.exerciseTitle1, CoolEnt02.exerciseTitle2, CoolEnt02.exerciseTitle3,
                CoolEnt02.exerciseTitle4, CoolEnt02.exerciseTitle5, CoolEnt02.exerciseTitle6,
                CoolEnt02.exerciseTitle7, CoolEnt02.exerciseTitle8, CoolEnt02.exerciseTitle9,
                CoolEnt02.exerciseTitle10, CoolEnt02.exerciseTitle11, CoolEnt02.exerciseTitle12,
                CoolEnt02.exerciseTitle13, CoolEnt02.exerciseTitle14, CoolEnt02.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt02.exerciseGif1, CoolEnt02.exerciseGif2, CoolEnt02.exerciseGif3,
                CoolEnt02.exerciseGif4, CoolEnt02.exerciseGif5, CoolEnt02.exerciseGif6,
                CoolEnt02.exerciseGif7, CoolEnt02.exerciseGif8, CoolEnt02.exerciseGif9,
                CoolEnt02.exerciseGif10, CoolEnt02.exerciseGif11, CoolEnt02.exerciseGif12,
                CoolEnt02.exerciseGif13, CoolEnt02.exerciseGif14, CoolEnt02.exerciseGif15};
    }

    /**
     * This routine's duration field is named workSeconds, and it is returned as an unparsed
     * String.
     */
    @Override
    protected String seconds() {
        return CoolEnt02.workSeconds;
    }
}
