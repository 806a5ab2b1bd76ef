/*
 * Supplies the cool-down hub's rows: ten title strings paired with ten routine activities, handed
 * to the shared TitlesAdapter. RoutineHubActivity does the list setup and the Back handling.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown;

import androidx.recyclerview.widget.RecyclerView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineHubActivity;

/**
 * The cool-down routines, CoolEnt01 to CoolEnt10, one row each.
 */
public class CoolDownAct extends RoutineHubActivity {

    /**
     * The order must match the classes passed in adapter(): est_posWorkout_01 opens CoolEnt01, and
     * so on up to 10. The row count comes from this array's length.
     */
    private static final int[] TITLES = {R.string.est_posWorkout_01, R.string.est_posWorkout_02, R.string.est_posWorkout_03, R.string.est_posWorkout_04, R.string.est_posWorkout_05, R.string.est_posWorkout_06, R.string.est_posWorkout_07, R.string.est_posWorkout_08, R.string.est_posWorkout_09, R.string.est_posWorkout_10};

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        // A new adapter is built on each call. RoutineHubActivity calls adapter() once per
        // onCreate, and a row's tap starts the class at that row's position.
        return new TitlesAdapter(TITLES, CoolEnt01.class, CoolEnt02.class, CoolEnt03.class, CoolEnt04.class, CoolEnt05.class, CoolEnt06.class, CoolEnt07.class, CoolEnt08.class, CoolEnt09.class, CoolEnt10.class);
    }
}
