/*
 * Base for list screens of routines. A subclass supplies the adapter, usually a TitlesAdapter
 * built from parallel arrays of title resources and activity classes. onCreate shows it in a
 * vertical RecyclerView, and tapping a row starts that routine on top of this list. Back finishes
 * the list and starts MainActivity explicitly, instead of returning to whatever lies beneath.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.AConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * A list of routines opened from the workouts tab (flexibility, pain relief, warm-up, cool-down):
 * each row opens its routine, whose Back returns here; Back from the list returns to MainActivity,
 * as it does from the routines the workouts tab opens directly.
 */
public abstract class RoutineHubActivity extends AppCompatActivity {

    /** The list's adapter, which opens a routine when a row is tapped. */
    protected abstract RecyclerView.Adapter<?> adapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_hub);
        RecyclerView list = findViewById(R.id.hub_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter());
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    /** Rows of routine titles; a tap opens the routine of the same position. */
    protected static class TitlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * titles and routines are parallel arrays: row i shows titles[i] and opens routines[i].
         * getItemCount uses titles.length, so routines must be at least that long.
         */
        private final int[] titles;
        private final Class<?>[] routines;

        public TitlesAdapter(int[] titles, Class<?>... routines) {
            this.titles = titles;
            this.routines = routines;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the platform's one-line
            // list item.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(titles[position]);
            // A listener is set on every bind. The position is read at click time, not captured at
            // bind time, so a recycled row opens its current routine. For example, tapping the
            // third row starts routines[2].
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.getContext().startActivity(new Intent(view.getContext(), routines[holder.getAdapterPosition()]));
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }
}
