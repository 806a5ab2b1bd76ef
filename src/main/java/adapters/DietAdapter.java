/*
 * Fills item_diet rows from a list of Diet objects, picking each one by position, and forwards row
 * taps to an optional listener. The list and context are fixed at construction; only the listener
 * can be set later.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import models.Diet;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * One row per diet: picture, title, calorie label and time label. A tap reports the row's
 * position to the listener, which indexes the same list.
 */
public class DietAdapter extends RecyclerView.Adapter<DietAdapter.DietViewHolder> {

    public interface DietItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Held by reference and final, so a caller that edits the list must notify the adapter itself.
     */
    private final List<Diet> diets;
    private final Context context;
    private DietItemClickListener clickListener;

    public DietAdapter(Context context, List<Diet> diets) {
        this.context = context;
        this.diets = diets;
    }

    public void setItemClickListener(DietItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public DietViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context, and not attached to the parent because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_diet, parent, false);
        return new DietViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DietViewHolder holder, int position) {
        Diet diet = diets.get(position);
        // getImage() is passed to setImageResource, so it must be a drawable resource id.
        holder.imageView.setImageResource(diet.getImage());
        holder.titleView.setText(diet.getTitulo());
        holder.caloriesView.setText(diet.getCalorias());
        holder.timeView.setText(diet.getTiempo());
    }

    @Override
    public int getItemCount() {
        return diets.size();
    }

    public class DietViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView, caloriesView, timeView;

        public DietViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.titulo);
            caloriesView = view.findViewById(R.id.textDesc);
            timeView = view.findViewById(R.id.t_tiempo);
            // The whole row is the tap target; there are no child listeners.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until setItemClickListener has been called.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
