/*
 * Supplies RoutineActivityFrags with the fixed data of the M06Act routine. Every override reads
 * static fields of M06Act and keeps no state. The opening fragment, TimedExerciseFragmentA, comes
 * from exercise.timer6 rather than a package under app.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.w;

import androidx.fragment.app.Fragment;

import exercise.timer6.TimedExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M06Act, which starts it when its countdown ends: the routine's exercises from
 * TimedExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new TimedExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        // A Class reference only; M06Act is not instantiated here.
        return M06Act.class;
    }

    @Override
    protected int imageRes() {
        // The image id comes from drawableRes, an int field read on each call.
        return M06Act.drawableRes;
    }

    @Override
    protected String[] titles() {
        return new String[]{M06Act.exerciseTitle1, M06Act.exerciseTitle2, M06Act.exerciseTitle3,
                M06Act.exerciseTitle4, M06Act.exerciseTitle5, M06Act.exerciseTitle6,
                M06Act.exerciseTitle7, M06Act.exerciseTitle8, M06Act.exerciseTitle9,
                M06Act.exerciseTitle10, M06Act.exerciseTitle11, M06Act.exerciseTitle12,
                M06Act.exerciseTitle13, M06Act.exerciseTitle14, M06Act.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        // exerciseGifUrl1 to 15 line up with exerciseTitle1 to 15 in titles(). Any change of order
        // must be made in both arrays to keep index i on exercise i+1.
        return new String[]{M06Act.exerciseGifUrl1, M06Act.exerciseGifUrl2, M06Act.exerciseGifUrl3,
                M06Act.exerciseGifUrl4, M06Act.exerciseGifUrl5, M06Act.exerciseGifUrl6,
                M06Act.exerciseGifUrl7, M06Act.exerciseGifUrl8, M06Act.exerciseGifUrl9,
                M06Act.exerciseGifUrl10, M06Act.exerciseGifUrl11, M06Act.exerciseGifUrl12,
                M06Act.exerciseGifUrl13, M06Act.exerciseGifUrl14, M06Act.exerciseGifUrl15};
    }

    @Override
    protected String seconds() {
        return M06Act.exerciseSeconds;
    }
}
