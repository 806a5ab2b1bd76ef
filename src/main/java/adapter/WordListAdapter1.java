/*
 * Rows of WordGymItem are bound here, each with a button tied to the WordsDbHelper store. During a
 * bind, isInRoutine scans that store to set the button's icon and its "filled" or "empty" tag. A
 * tap on the button uses only the tag to choose insertWord or deleteWord, then updates tag and
 * icon itself, with no notify or rebind. Other row taps reach the optional ItemClickListener with
 * the adapter position. The list is kept by reference, so the caller must notify after changing
 * it.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.db.WordsDbHelper;
import app.model.WordGymItem;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Lists WordGymItem rows for day 1 of Mi Rutina (the muscle-group pickers and the day's own
 * list), each with a button that adds the item to the WordsDbHelper store or removes it from there.
 */
public class WordListAdapter1 extends RecyclerView.Adapter<WordListAdapter1.RowViewHolder> {

    /**
     * Kept by reference from the caller; binding and button taps both index it by adapter
     * position.
     */
    private List<WordGymItem> data;
    private ItemClickListener clickListener;
    Context mContext;
    /**
     * Created once per adapter and shared by isInRoutine and all holders' button handlers.
     */
    WordsDbHelper mWordsDbHelper;

    public WordListAdapter1(Context context, List<WordGymItem> data) {
        this.data = data;
        this.mContext = context;
        mWordsDbHelper = new WordsDbHelper(mContext);
    }

    /**
     * An item is in the day's routine when a stored row has the same id.
     */
    public boolean isInRoutine(WordGymItem item) {
        // Each call reads every stored row, and each bind calls this once, so the store is reread
        // per row as the list scrolls. An empty store yields false.
        ArrayList<WordGymItem> words = mWordsDbHelper.getWords();
        for (WordGymItem word : words) {
            // Returns at the first stored row with the same getId(), so duplicate rows in the
            // store do not matter here.
            if (word.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_mirutina, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int i) {
        WordGymItem item = data.get(i);
        holder.wordView.setText(item.getId());
        holder.partOfSpeechView.setText(item.getPartOfSpeech());
        ImageLoader.with(mContext).load(item.getGif()).into(holder.gifImage);

        // Holders are reused, so the icon and the tag are set on every bind.
        if (isInRoutine(item)) {
            // Already in the store: the delete icon and the "filled" tag, so a tap will remove it.
            setIcon(holder.routineButton, R.drawable.ic_delete);
            holder.routineButton.setTag("filled");
        } else {
            // Absent from the store: the add icon and the "empty" tag, so a tap will insert it.
            setIcon(holder.routineButton, R.drawable.ic_add);
            holder.routineButton.setTag("empty");
        }
    }

    private void setIcon(ImageButton button, int icon) {
        // The drawable is loaded with a null theme and used as the button's background, not its
        // image source.
        Drawable drawable = ResourcesCompat.getDrawable(button.getResources(), icon, null);
        drawable.setBounds(0, 0, 24, 24);
        button.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView wordView, partOfSpeechView;
        ImageButton routineButton;
        GifImageView gifImage;

        public RowViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.txtView_Word);
            partOfSpeechView = itemView.findViewById(R.id.txtView_PartOfSpeech);
            routineButton = itemView.findViewById(R.id.imgButton_Favourite);
            gifImage = itemView.findViewById(R.id.gifImageView);
            // Row taps are routed to onClick below; the button's separate listener is attached
            // next.
            itemView.setOnClickListener(this);
            routineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resolved by position at tap time rather than bind time, so a recycled holder
                    // acts on its current item.
                    WordGymItem item = data.get(getAdapterPosition());
                    // Only the tag from the last bind or tap chooses the branch. "empty", ignoring
                    // case, inserts; anything else deletes.
                    if (routineButton.getTag().toString().equalsIgnoreCase("empty")) {
                        mWordsDbHelper.insertWord(item);
                        routineButton.setTag("filled");
                        setIcon(routineButton, R.drawable.ic_delete);
                        Toast.makeText(itemView.getContext(), R.string.addToRoutine, Toast.LENGTH_SHORT).show();
                    } else {
                        // The delete branch flips tag and icon back and shows no toast.
                        mWordsDbHelper.deleteWord(item);
                        routineButton.setTag("empty");
                        setIcon(routineButton, R.drawable.ic_add);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Row taps are dropped when no listener was set.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
