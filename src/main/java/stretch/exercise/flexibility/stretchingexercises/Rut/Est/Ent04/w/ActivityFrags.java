/*
 * Feeds the WEnt04 routine into the shared RoutineActivityFrags base by overriding its hooks. No
 * fields are kept, and each value is a static member of WEnt04, so content changes go there. The
 * title and gif arrays pair up by index.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.w;

import androidx.fragment.app.Fragment;

import app.exercise17.TimedExerciseFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of WEnt04, which starts it when its countdown ends: the routine's exercises from
 * TimedExerciseFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    /**
     * Builds a new TimedExerciseFragment from app.exercise17 on every call.
     */
    @Override
    protected Fragment firstExercise() {
        return new TimedExerciseFragment();
    }

    @Override
    protected Class<?> program() {
        return WEnt04.class;
    }

    @Override
    protected int imageRes() {
        return WEnt04.imageRes;
    }

    /**
     * A fresh array per call, title1 to title15 at indexes 0 to 14, lined up with gif1 to gif15 in
     * gifs().
     */
    @Override
    protected String[] titles() {
        return new String[]{WEnt04.title1, WEnt04.title2, WEnt04.title3,
                WEnt04.title4, WEnt04.title5, WEnt04.title6,
                WEnt04.title7, WEnt04.title8, WEnt04.title9,
                WEnt04.title10, WEnt04.title11, WEnt04.title12,
                WEnt04.title13, WEnt04.title14, WEnt04.title15};
    }

    @Override
    protected String[] gifs() {
        return new String[]{WEnt04.gif1, WEnt04.gif2, WEnt04.gif3,
                WEnt04.gif4, WEnt04.gif5, WEnt04.gif6,
                WEnt04.gif7, WEnt04.gif8, WEnt04.gif9,
                WEnt04.gif10, WEnt04.gif11, WEnt04.gif12,
                WEnt04.gif13, WEnt04.gif14, WEnt04.gif15};
    }

    /**
     * Returns WEnt04.exerciseSeconds as is, with no parsing here.
     */
    @Override
    protected String seconds() {
        return WEnt04.exerciseSeconds;
    }
}
