/*
 * Feeds the WEnt08 routine into the shared RoutineActivityFrags base by overriding its hooks. No
 * state is held, and every value is a static member of WEnt08, so the routine is edited in that
 * class. The title and gif arrays correspond by index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.w;

import androidx.fragment.app.Fragment;

import app.exercise25.StretchExercise1Fragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt08, which starts it when its countdown ends: the routine's exercises from
 * StretchExercise1Fragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Returns a new StretchExercise1Fragment from app.exercise25 on every call, never a shared
     * instance.
     */
    @Override
    protected Fragment firstExercise() {
        return new StretchExercise1Fragment();
    }

    @Override
    protected Class<?> program() {
        return WEnt08.class;
    }

    @Override
    protected int imageRes() {
        return WEnt08.imageRes;
    }

    @Override
    protected String[] titles() {
        return new String[]{WEnt08.exerciseTitle1, WEnt08.exerciseTitle2, WEnt08.exerciseTitle3,
                WEnt08.exerciseTitle4, WEnt08.exerciseTitle5, WEnt08.exerciseTitle6,
                WEnt08.exerciseTitle7, WEnt08.exerciseTitle8, WEnt08.exerciseTitle9,
                WEnt08.exerciseTitle10, WEnt08.exerciseTitle11, WEnt08.exerciseTitle12,
                WEnt08.exerciseTitle13, WEnt08.exerciseTitle14, WEnt08.exerciseTitle15};
    }

    /**
     * A fresh array per call, exerciseGif1 at index 0 through exerciseGif15 at index 14, in the
     * order titles() uses.
     */
    @Override
    protected String[] gifs() {
        return new String[]{WEnt08.exerciseGif1, WEnt08.exerciseGif2, WEnt08.exerciseGif3,
                WEnt08.exerciseGif4, WEnt08.exerciseGif5, WEnt08.exerciseGif6,
                WEnt08.exerciseGif7, WEnt08.exerciseGif8, WEnt08.exerciseGif9,
                WEnt08.exerciseGif10, WEnt08.exerciseGif11, WEnt08.exerciseGif12,
                WEnt08.exerciseGif13, WEnt08.exerciseGif14, WEnt08.exerciseGif15};
    }

    /**
     * Returns WEnt08.exerciseSeconds as an unparsed String.
     */
    @Override
    protected String seconds() {
        return WEnt08.exerciseSeconds;
    }
}
