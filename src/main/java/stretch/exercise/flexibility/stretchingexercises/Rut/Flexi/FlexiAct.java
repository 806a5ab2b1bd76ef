/*
 * Supplies RoutineHubActivity with the list adapter for this hub.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi;

import androidx.recyclerview.widget.RecyclerView;

import app.exercise.list.ExerciseAdapter;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineHubActivity;

/**
 * The flexibility programs (FlexEnt01 to FlexEnt03), listed by ExerciseAdapter.
 */
public class FlexiAct extends RoutineHubActivity {

    /**
     * Builds a new ExerciseAdapter on each call, passing this activity as its argument.
     */
    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return new ExerciseAdapter(this);
    }
}
