/*
 * Hands RoutineActivityFrags the fixed data of the M05Act routine from static fields of M05Act,
 * holding no state. Its first fragment is ExerciseFragmentOne from app.congrats, not the class
 * with the same simple name in app.exercise2, so the import line decides which one is created.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.w;

import androidx.fragment.app.Fragment;

import app.congrats.ExerciseFragmentOne;

import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of M05Act, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentOne on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentOne();
    }

    @Override
    protected Class<?> program() {
        return M05Act.class;
    }

    @Override
    protected int imageRes() {
        return M05Act.imageResId;
    }

    @Override
    protected String[] titles() {
        // Here the number sits inside the field name, from exercise1Title to exercise15Title.
        // gifs() uses exercise1Gif to exercise15Gif in the same order, so index 0 pairs the two
        // number-1 fields.
        return new String[]{M05Act.exercise1Title, M05Act.exercise2Title, M05Act.exercise3Title,
                M05Act.exercise4Title, M05Act.exercise5Title, M05Act.exercise6Title,
                M05Act.exercise7Title, M05Act.exercise8Title, M05Act.exercise9Title,
                M05Act.exercise10Title, M05Act.exercise11Title, M05Act.exercise12Title,
                M05Act.exercise13Title, M05Act.exercise14Title, M05Act.exercise15Title};
    }

    @Override
    protected String[] gifs() {
        return new String[]{M05Act.exercise1Gif, M05Act.exercise2Gif, M05Act.exercise3Gif,
                M05Act.exercise4Gif, M05Act.exercise5Gif, M05Act.exercise6Gif,
                M05Act.exercise7Gif, M05Act.exercise8Gif, M05Act.exercise9Gif,
                M05Act.exercise10Gif, M05Act.exercise11Gif, M05Act.exercise12Gif,
                M05Act.exercise13Gif, M05Act.exercise14Gif, M05Act.exercise15Gif};
    }

    @Override
    protected String seconds() {
        // Returns secondsExercise as a String, with no conversion here.
        return M05Act.secondsExercise;
    }
}
