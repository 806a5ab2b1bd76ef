/*
 * Lists the ten warm-up routines as rows by handing RoutineHubActivity an adapter built from ten
 * title string resources and the ten routine classes WaEnt01 to WaEnt10.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp;

import androidx.recyclerview.widget.RecyclerView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineHubActivity;

/**
 * The warm-up routines, WaEnt01 to WaEnt10, one row each.
 */
public class WarmUpAct extends RoutineHubActivity {

    /**
     * String resource ids, not strings; entry i is passed alongside the i-th class given to
     * TitlesAdapter in adapter(), so est_preWorkout_01 goes with WaEnt01 and est_preWorkout_10
     * with WaEnt10. Adding or reordering a routine means changing both lists together.
     */
    private static final int[] TITLES = {R.string.est_preWorkout_01, R.string.est_preWorkout_02, R.string.est_preWorkout_03, R.string.est_preWorkout_04, R.string.est_preWorkout_05, R.string.est_preWorkout_06, R.string.est_preWorkout_07, R.string.est_preWorkout_08, R.string.est_preWorkout_09, R.string.est_preWorkout_10};

    /**
     * Builds a new TitlesAdapter on each call, while TITLES stays one static array shared by every
     * adapter.
     */
    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new TitlesAdapter(TITLES, WaEnt01.class, WaEnt02.class, WaEnt03.class, WaEnt04.class, WaEnt05.class, WaEnt06.class, WaEnt07.class, WaEnt08.class, WaEnt09.class, WaEnt10.class);
    }
}
