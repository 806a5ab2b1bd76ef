/*
 * Caches the three TextViews of one record row, so binding each position does not look them up
 * again.
 */
package app.records;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import stretch.exercise.flexibility.stretchingexercises.R;

public class RecordViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so RecordAdapter can set the text directly.
     */
    TextView nameText, seriesText, repsText;



    public RecordViewHolder(View recordView) {
        super(recordView);

        nameText = recordView.findViewById(R.id.textName);
        seriesText =  recordView.findViewById(R.id.series);
        repsText =  recordView.findViewById(R.id.reps);
    }

}
