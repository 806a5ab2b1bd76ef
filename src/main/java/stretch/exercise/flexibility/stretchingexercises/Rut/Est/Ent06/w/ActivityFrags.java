/*
 * Feeds the WEnt06 routine into the shared RoutineActivityFrags base by overriding its hooks. The
 * class keeps nothing itself, and every value is a static member of WEnt06, so routine edits
 * belong there. The title and gif arrays are paired by position.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.w;

import androidx.fragment.app.Fragment;

import exercise2.ExerciseOneFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt06, which starts it when its countdown ends: the routine's exercises from
 * ExerciseOneFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Creates a new ExerciseOneFragment from exercise2 on each call. A same-named class from
     * app.exercise.timer2 serves another routine, so the import matters.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseOneFragment();
    }

    @Override
    protected Class<?> program() {
        return WEnt06.class;
    }

    /**
     * For this routine the image hook reads WEnt06.warmUpImage, an int returned as is.
     */
    @Override
    protected int imageRes() {
        return WEnt06.warmUpImage;
    }

    @Override
    protected String[] titles() {
        return new String[]{WEnt06.exerciseTitle1, WEnt06.exerciseTitle2, WEnt06.exerciseTitle3,
                WEnt06.exerciseTitle4, WEnt06.exerciseTitle5, WEnt06.exerciseTitle6,
                WEnt06.exerciseTitle7, WEnt06.exerciseTitle8, WEnt06.exerciseTitle9,
                WEnt06.exerciseTitle10, WEnt06.exerciseTitle11, WEnt06.exerciseTitle12,
                WEnt06.exerciseTitle13, WEnt06.exerciseTitle14, WEnt06.exerciseTitle15};
    }

    /**
     * A fresh array per call, exerciseGif1 to exerciseGif15 at indexes 0 to 14, matching titles()
     * by index.
     */
    @Override
    protected String[] gifs() {
        return new String[]{WEnt06.exerciseGif1, WEnt06.exerciseGif2, WEnt06.exerciseGif3,
                WEnt06.exerciseGif4, WEnt06.exerciseGif5, WEnt06.exerciseGif6,
                WEnt06.exerciseGif7, WEnt06.exerciseGif8, WEnt06.exerciseGif9,
                WEnt06.exerciseGif10, WEnt06.exerciseGif11, WEnt06.exerciseGif12,
                WEnt06.exerciseGif13, WEnt06.exerciseGif14, WEnt06.exerciseGif15};
    }

    /**
     * Returns WEnt06.exerciseSeconds as a String.
     */
    @Override
    protected String seconds() {
        return WEnt06.exerciseSeconds;
    }
}
