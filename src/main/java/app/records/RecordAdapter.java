/*
 * Feeds a list of DosModel records into a RecyclerView, inflating one list_item_rm row per record
 * and filling its three text fields.
 */
package app.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.R;

public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder> {

    /**
     * Kept by reference, so the row count and row contents follow the caller's list as it is at
     * bind time.
     */
    private final List<DosModel> records;

    public RecordAdapter(Context context, List<DosModel> recordsList) {
        this.records = recordsList;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View recordView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_rm, parent, false);
        return new RecordViewHolder(recordView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        holder.nameText.setText(records.get(position).getName());
        // The birth date is shown in the series field and the gender in the reps field.
        holder.seriesText.setText(records.get(position).getDateBirth());
        holder.repsText.setText(records.get(position).getGender());

    }
}
