/*
 * Adapts a list of DosModel records to a RecyclerView. Each row inflates list_item_rm into a
 * RecordViewHolder, and binding copies three of the record's fields into that holder's text views.
 */
package app.records2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.R;

public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder> {
    private final List<DosModel> records; // Records to display


    public RecordAdapter(Context context,
                            List<DosModel> records) {

        // Keeps the caller's list itself, so later changes to it appear only once the adapter is
        // notified.
        this.records = records;

    }

    @Override
    public RecordViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_rm, parent, false);


        return new RecordViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }



    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {


        // Labels follow the holder's field names, not the data: date of birth goes to seriesText,
        // gender goes to repsText, and address is not shown.
        holder.nameText.setText(records.get(position).getName());
        holder.seriesText.setText(records.get(position).getDateBirth());
        holder.repsText.setText(records.get(position).getGender());

    }
}
