/*
 * Feeds the CoolEnt08 routine into the shared RoutineActivityFrags base by overriding its hooks.
 * The subclass stores nothing, and every value is a static member of CoolEnt08, so changes to the
 * routine go in that class. Entry i of the title array pairs with entry i of the gif array.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.w;

import androidx.fragment.app.Fragment;

import app.exercise6.ExerciseFragmentA;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of CoolEnt08, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFragmentA on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Returns a new ExerciseFragmentA from app.exercise6 on each call. Other routines import
     * same-named classes from other packages, so check the import when changing the first screen.
     */
    @Override
    protected Fragment firstExercise() {
        return new ExerciseFragmentA();
    }

    @Override
    protected Class<?> program() {
        return CoolEnt08.class;
    }

    @Override
    protected int imageRes() {
        return CoolEnt08.imageRes;
    }

    @Override
    protected String[] titles() {
        return new String[]{CoolEnt08.exercise01Title, CoolEnt08.exercise02Title, CoolEnt08.exercise03Title,
                CoolEnt08.exercise04Title, CoolEnt08.exercise05Title, CoolEnt08.exercise06Title,
                CoolEnt08.exercise07Title, CoolEnt08.exercise08Title, CoolEnt08.exercise09Title,
                CoolEnt08.exercise10Title, CoolEnt08.exercise11Title, CoolEnt08.exercise12Title,
                CoolEnt08.exercise13Title, CoolEnt08.exercise14Title, CoolEnt08.exercise15Title};
    }

    /**
     * A new 15-entry array on each call, exercise01Gif through exercise15Gif at indexes 0 to 14.
     * Its length and order must match titles().
     */
    @Override
    protected String[] gifs() {
        return new String[]{CoolEnt08.exercise01Gif, CoolEnt08.exercise02Gif, CoolEnt08.exercise03Gif,
                CoolEnt08.exercise04Gif, CoolEnt08.exercise05Gif, CoolEnt08.exercise06Gif,
                CoolEnt08.exercise07Gif, CoolEnt08.exercise08Gif, CoolEnt08.exercise09Gif,
                CoolEnt08.exercise10Gif, CoolEnt08.exercise11Gif, CoolEnt08.exercise12Gif,
                CoolEnt08.exercise13Gif, CoolEnt08.exercise14Gif, CoolEnt08.exercise15Gif};
    }

    /**
     * The duration is CoolEnt08.workSeconds, returned as an unparsed String.
     */
    @Override
    protected String seconds() {
        return CoolEnt08.workSeconds;
    }
}
