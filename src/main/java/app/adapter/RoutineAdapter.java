/*
 * Binds a list of WordGymItem rows into a RecyclerView. Each row has two text fields, an animated
 * image loaded through ImageLoader, and a button that adds the item to the WordsDbHelper5 store or
 * removes it. Binding asks the store through isFavourite whether the item is already saved, and
 * records the answer both as the button's drawable and as its tag, "filled" or "empty". The
 * holder's click handler reads that tag back to choose between insert and delete. Taps on a whole
 * row go to the optional OnItemClickListener with the adapter position.
 */
package app.adapter;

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

import app.db.WordsDbHelper5;
import app.model.WordGymItem;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;

public class RoutineAdapter extends RecyclerView.Adapter<RoutineAdapter.RowViewHolder> {

    /**
     * The list the rows are drawn from. Its size is the item count, and clicks index into it by
     * adapter position, so it must not be null.
     */
    private List<WordGymItem> data;
    /**
     * Each adapter keeps its own listener, so a page's rows answer to that page's listener.
     */
    OnItemClickListener clickListener;
    Context mContext;
    WordsDbHelper5 mWordsDbHelper5;
    public List<WordGymItem> exercises = new ArrayList<>();
    int selectedPostion = -1;
    public ArrayList<WordGymItem> items = new ArrayList<>();

    public RoutineAdapter(Context context, List<WordGymItem> data){
        this.data = data;
        this.mContext = context;
        mWordsDbHelper5 = new WordsDbHelper5(mContext);
        // After this line, items is the very same list object as data, not a copy. The raw cast
        // throws ClassCastException if the caller passes a List that is not an ArrayList.
        items = (ArrayList) data;
    }

    /**
     * Reads the whole stored list from the database on each call and scans it for an entry with
     * the same id, so every bind costs one query and a linear pass. A null or empty result counts
     * as not saved.
     */
    public boolean isFavourite(WordGymItem item) {
        ArrayList<WordGymItem> words = mWordsDbHelper5.getWords();
        if (words!= null) {
            Iterator<WordGymItem> it = words.iterator();
            while (it.hasNext()) {
                WordGymItem exercise = it.next();
                if (exercise.getId() == item.getId()) {
                    return true; //If that name is favourite.
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int i) {
        WordGymItem item = data.get(i);
        holder.wordView.setText(item.getId());
        holder.partOfSpeechView.setText(item.getPartOfSpeech());
        // Clears the toggle state, because a recycled holder may carry it over from the row it
        // showed before.
        holder.toggled = false;
        ImageLoader.with(mContext).load(data.get(i).getGif()).into(holder.gifImage);

        // The tag set here is what the button's click handler reads later, so the drawable and the
        // tag are always set together.
        if (isFavourite(item)) {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_delete, null);
            drawable.setBounds(0, 0, 24, 24);
            holder.shoppingButton.setBackground(drawable);
            holder.shoppingButton.setTag("filled");
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_add, null);
            drawable.setBounds(0, 0, 24, 24);
            holder.shoppingButton.setBackground(drawable);
            holder.shoppingButton.setTag("empty");
        }
    }



    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_mirutina, parent, false);
        return new RowViewHolder(view);
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int i);
    }

    /**
     * May be called at any time. Holders read this field on each click, so a new listener takes
     * effect at once, even for rows already on screen.
     */
    public void setClickListener(OnItemClickListener onItemClickListener){
        this.clickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView wordView, partOfSpeechView;
        ImageButton shoppingButton;
        GifImageView gifImage;
        /**
         * Belongs to the holder, not to the item, and every bind resets it.
         */
        boolean toggled = false;

        /**
         * Looks up the row's views once and wires both click handlers, so binding only has to fill
         * in values.
         */
        public RowViewHolder(View itemView) {
            super(itemView);
            wordView= itemView.findViewById(R.id.txtView_Word);
            partOfSpeechView = itemView.findViewById(R.id.txtView_PartOfSpeech);
            shoppingButton = itemView.findViewById(R.id.imgButton_Favourite);
            gifImage = itemView.findViewById(R.id.gifImageView);
            itemView.setOnClickListener(this);
            shoppingButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Drawable drawable;

                    // Adds only when the tag is "empty" and this holder has not toggled since it
                    // was last bound. Every other case removes.
                    if ((shoppingButton.getTag().toString().equalsIgnoreCase("empty")) && (!toggled)) {
                        // The item is taken from data at the holder's adapter position at click
                        // time, not at bind time. Starting from an "empty" row, the first click
                        // inserts and sets toggled. The second click, now with tag "filled",
                        // deletes and clears toggled. The third click inserts again.
                        mWordsDbHelper5.insertWord(data.get(getAdapterPosition()));
                        shoppingButton.setTag("filled");
                        drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_delete, null);
                        drawable.setBounds(0, 0, 24, 24);
                        shoppingButton.setBackground(drawable);
                        Toast.makeText(itemView.getContext(), R.string.addToRoutine,Toast.LENGTH_SHORT).show();
                    } else {
                        mWordsDbHelper5.deleteWord(data.get(getAdapterPosition()));
                        shoppingButton.setTag("empty");
                        drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_add, null);
                        drawable.setBounds(0, 0, 24, 24);
                        shoppingButton.setBackground(drawable);
                    }
                    toggled = !toggled;
                }
            });
        }

        /**
         * Handles taps on the whole row; nothing happens while no listener is set.
         */
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    }
