/*
 * Provides RoutineActivityFrags with the fixed data of the FlexEnt03 routine through its hooks,
 * reading every value from static fields of FlexEnt03 and keeping no state. Several routines use a
 * class with this same simple name, ActivityFrags, each in its own package, so any reference to it
 * must name the package.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.w;

import androidx.fragment.app.Fragment;

import app.exercise7.ExerciseFragmentFlexA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of FlexEnt03, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentFlexA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentFlexA();
    }

    @Override
    protected Class<?> program() {
        return FlexEnt03.class;
    }

    @Override
    protected int imageRes() {
        return FlexEnt03.imageRes;
    }

    /**
     * Index i of this array and of gifs() both read field number i+1: exerciseTitle1 and
     * exerciseGif1 sit at index 0, through 15 at index 14.
     */
    @Override
    protected String[] titles() {
        return new String[]{FlexEnt03.exerciseTitle1, FlexEnt03.exerciseTitle2, FlexEnt03.exerciseTitle3,
                FlexEnt03.exerciseTitle4, FlexEnt03.exerciseTitle5, FlexEnt03.exerciseTitle6,
                FlexEnt03.exerciseTitle7, FlexEnt03.exerciseTitle8, FlexEnt03.exerciseTitle9,
                FlexEnt03.exerciseTitle10, FlexEnt03.exerciseTitle11, FlexEnt03.exerciseTitle12,
                FlexEnt03.exerciseTitle13, FlexEnt03.exerciseTitle14, FlexEnt03.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{FlexEnt03.exerciseGif1, FlexEnt03.exerciseGif2, FlexEnt03.exerciseGif3,
                FlexEnt03.exerciseGif4, FlexEnt03.exerciseGif5, FlexEnt03.exerciseGif6,
                FlexEnt03.exerciseGif7, FlexEnt03.exerciseGif8, FlexEnt03.exerciseGif9,
                FlexEnt03.exerciseGif10, FlexEnt03.exerciseGif11, FlexEnt03.exerciseGif12,
                FlexEnt03.exerciseGif13, FlexEnt03.exerciseGif14, FlexEnt03.exerciseGif15};
    }

    /**
     * Passes the String field through as it stands, with no parsing or range check here.
     */
    @Override
    protected String seconds() {
        return FlexEnt03.exerciseSeconds;
    }
}
