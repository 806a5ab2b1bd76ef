/*
 * Binds the tips list to rows inflated from list_item_news and reports row taps to a listener.
 * onBindViewHolder sets each title from the item's string resource ID and has Glide load its
 * drawable ID into the row image. Each TipViewHolder listens for clicks on its whole row and
 * forwards the view and the row's adapter position to the static clickListener, when one is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.StretchItem;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipViewHolder> {

    /**
     * Static, so one listener is shared by every TipsAdapter and its holders; calling
     * setOnItemClickListener on any instance replaces it.
     */
    static OnTipClickListener clickListener;
    public List<StretchItem> tipList = new ArrayList<>();
    int selectedPosition = -1;
    public ArrayList<StretchItem> tipsArray = new ArrayList<>();
    private final List<StretchItem> tips;
    Context context;

    public interface OnTipClickListener {
        void onItemClick(View view, int position);
    }

    public TipsAdapter(Context context, List<StretchItem>tips) {
        this.tips = tips;
        this.context = context;
        // The cast requires the caller to pass an ArrayList, otherwise it throws
        // ClassCastException; both fields then refer to the caller's list itself, not a copy.
        this.tipsArray = (ArrayList<StretchItem>) tips;

    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_news, parent, false);
        return new TipViewHolder(view);
    }
    //Para el OnClick
    public void setOnItemClickListener(OnTipClickListener clickListener) {
        TipsAdapter.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so items the caller adds appear at the next layout.
        return tips.size();
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        StretchItem item = tips.get(position);
        // getName yields a string resource ID, so setText(int) looks up the text.
        holder.nameView.setText(tips.get(position).getName());

        Glide.with(holder.itemView.getContext())
                .load(item.getImage())
                .into(holder.imageView);


    }


    public class TipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView imageView;

        public TipViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            imageView = (ImageView) view.findViewById(R.id.b1);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current place in the list, which is the index
                // onItemClick looks up.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
