/*
 * Holds the three text views of one list_item_rm row, looked up once when the row view is created
 * so that RecordAdapter can fill them on each bind.
 */
package app.records2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import stretch.exercise.flexibility.stretchingexercises.R;

public class RecordViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    TextView seriesText;
    TextView repsText;

    public RecordViewHolder(View view) {
        super(view);
        this.nameText = view.findViewById(R.id.textName);
        this.seriesText = view.findViewById(R.id.series);
        this.repsText = view.findViewById(R.id.reps);


    }
}
