/*
 * Gives RoutineHubActivity its list adapter, a RenroVioAdapter that receives this activity in its
 * constructor.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Pain;

import androidx.recyclerview.widget.RecyclerView;

import renrovio.RenroVioAdapter;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineHubActivity;

/**
 * The pain-relief routines (PainEnt01 to PainEnt06), listed by RenroVioAdapter, which gates the
 * paid ones.
 */
public class PainAct extends RoutineHubActivity {

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        // Builds a new adapter on every call.
        return new RenroVioAdapter(this);
    }
}
