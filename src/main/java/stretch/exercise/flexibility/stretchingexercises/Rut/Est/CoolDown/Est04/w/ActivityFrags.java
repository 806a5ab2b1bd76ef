/*
 * Feeds the CoolEnt04 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * Nothing is stored in this subclass, and every value comes from static members of CoolEnt04, so
 * that class is where the routine's content changes. The title and gif arrays correspond index by
 * index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.w;

import androidx.fragment.app.Fragment;

import app.exercise.ui.ExerciseFragmentEjer1;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt04, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentEjer1 on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Creates a new ExerciseFragmentEjer1 from app.exercise.ui on each call, rather than reusing
     * one.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentEjer1();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt04.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt04.imageRes;
    }

    /**
     * Builds a new 15-entry array per call, exerciseTitle1 first and exerciseTitle15 last. Keep
     * its length and order equal to gifs(), since the two are paired by position.
     */
    @Override
    protected String[] titles() {
        return new String[]{CoolEnt04.exerciseTitle1, CoolEnt04.exerciseTitle2, CoolEnt04.exerciseTitle3,
                CoolEnt04.exerciseTitle4, CoolEnt04.exerciseTitle5, CoolEnt04.exerciseTitle6,
                CoolEnt04.exerciseTitle7, CoolEnt04.exerciseTitle8, CoolEnt04.exerciseTitle9,
                CoolEnt04.exerciseTitle10, CoolEnt04.exerciseTitle11, CoolEnt04.exerciseTitle12,
                CoolEnt04.exerciseTitle13, CoolEnt04.exerciseTitle14, CoolEnt04.exerciseTitle15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt04.exerciseGif1, CoolEnt04.exerciseGif2, CoolEnt04.exerciseGif3,
                CoolEnt04.exerciseGif4, CoolEnt04.exerciseGif5, CoolEnt04.exerciseGif6,
                CoolEnt04.exerciseGif7, CoolEnt04.exerciseGif8, CoolEnt04.exerciseGif9,
                CoolEnt04.exerciseGif10, CoolEnt04.exerciseGif11, CoolEnt04.exerciseGif12,
                CoolEnt04.exerciseGif13, CoolEnt04.exerciseGif14, CoolEnt04.exerciseGif15};
    }

    /**
     * The duration is CoolEnt04.workSeconds, handed back as a String and not converted here.
     */
    @Override
    protected String seconds() {
        return CoolEnt04.workSeconds;
    }
}
