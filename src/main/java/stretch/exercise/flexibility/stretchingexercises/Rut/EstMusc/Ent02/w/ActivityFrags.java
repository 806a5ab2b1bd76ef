/*
 * Answers the hooks RoutineActivityFrags declares for the EstMusc02 routine: a new
 * ExerciseFirstFragment to open with, EstMusc02's class and image resource, and its fifteen
 * titles, fifteen gifNUrl strings and seconds value, all from EstMusc02's static fields.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.w;

import androidx.fragment.app.Fragment;

import exercise.ui.ExerciseFirstFragment;

import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;

/**
 * Workout screen of EstMusc02, which starts it when its countdown ends: the routine's exercises from
 * ExerciseFirstFragment on.
 */
public class ActivityFrags extends RoutineActivityFrags {

    @Override
    protected Fragment firstExercise() {
        return new ExerciseFirstFragment();
    }

    @Override
    protected Class<?> program() {
        return EstMusc02.class;
    }

    @Override
    protected int imageRes() {
        return EstMusc02.imageRes;
    }

    @Override
    protected String[] titles() {
        // Index i holds title(i+1), from title1 at 0 to title15 at 14; a new array is built on
        // each call.
        return new String[]{EstMusc02.title1, EstMusc02.title2, EstMusc02.title3,
                EstMusc02.title4, EstMusc02.title5, EstMusc02.title6,
                EstMusc02.title7, EstMusc02.title8, EstMusc02.title9,
                EstMusc02.title10, EstMusc02.title11, EstMusc02.title12,
                EstMusc02.title13, EstMusc02.title14, EstMusc02.title15};
    }

    @Override
    protected String[] gifs() {
        // Matches titles() index for index: gif1Url sits at 0 beside title1, and gif15Url at 14
        // beside title15.
        return new String[]{EstMusc02.gif1Url, EstMusc02.gif2Url, EstMusc02.gif3Url,
                EstMusc02.gif4Url, EstMusc02.gif5Url, EstMusc02.gif6Url,
                EstMusc02.gif7Url, EstMusc02.gif8Url, EstMusc02.gif9Url,
                EstMusc02.gif10Url, EstMusc02.gif11Url, EstMusc02.gif12Url,
                EstMusc02.gif13Url, EstMusc02.gif14Url, EstMusc02.gif15Url};
    }

    @Override
    protected String seconds() {
        // secsExercise is passed on as a String, unparsed.
        return EstMusc02.secsExercise;
    }
}
