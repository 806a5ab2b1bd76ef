/*
 * Shows a list of WordGymItem rows in a RecyclerView and lets each row be added to or removed from
 * a saved list held by WordsDbHelper6. onBindViewHolder fills in the text and the GIF, then asks
 * isInRoutine whether the item is already saved. It uses the answer to choose the button icon and
 * a string tag, either "filled" or "empty". The button's click handler reads that tag to pick
 * insertWord or deleteWord, then updates the tag and the icon itself, so between binds the tag is
 * the row's only record of its saved state. Taps on the row go to the listener set through
 * setOnItemClickListener.
 */
package app.adapters;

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

import com.felipecsl.gifimageview.library.GifImageView;

import java.util.ArrayList;
import java.util.List;

import app.db.WordsDbHelper6;
import app.model.WordGymItem;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;

//----------------------------------------------------------------------------------------------------------------------------------------
public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder>
{
    public List<WordGymItem>                            displayedWords = new ArrayList<>();
    /**
     * The list that every position refers to. getItemCount, onBindViewHolder and both click paths
     * index into it.
     */
    private List<WordGymItem>                           words;
    int                                                 selectedPosition = -1;
    /**
     * Each adapter keeps its own listener, so a page's rows answer to that page's listener.
     */
    OnItemClickListener                                 itemClickListener;
    public ArrayList<WordGymItem>                       wordArrayList = new ArrayList<>();
    Context                                             context;
    /**
     * Built once per adapter. Every bind and every button click goes through it, and nothing is
     * cached here, so the saved list is read again each time.
     */
    WordsDbHelper6 routineManager;
    /**
     * words is kept by reference, so the next bind reads whatever the caller's list holds at that
     * moment.
     */
    public WordListAdapter(Context context, List<WordGymItem> words)
    {
        this.words               = words;
        this.context             = context;
        this.routineManager      = new WordsDbHelper6(this.context);
        // The cast makes wordArrayList the same list object as words, not a copy. Any List that is
        // not an ArrayList throws ClassCastException here.
        this.wordArrayList       = (ArrayList<WordGymItem>) words;
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    // Called when the RecyclerView needs a new ViewHolder (a new row)
    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_mirutina, parent, false);
        return new WordViewHolder(itemView);
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    public boolean isInRoutine(WordGymItem word)
    {
        boolean isExist = false;

        ArrayList<WordGymItem> routine = routineManager.getWords();

        if(routine == null) return isExist;

        for(WordGymItem savedWord : routine)
        {
            if(savedWord.getId() == word.getId())
            {
                isExist = true;
                break;
            }
        }

        return isExist;
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    // Called by RecyclerView to display data at the specified position.
    @Override
    public void onBindViewHolder(final WordViewHolder holder, final int position)
    {
        String tag = "empty";
        WordGymItem word = words.get(position);
        holder.titleView.setText(word.getId());
        holder.partOfSpeechView.setText(word.getPartOfSpeech());

        // Displays the animated GIF
        ImageLoader.fromContext(context).load(words.get(position).getGif()).into(holder.gifView);

        // The tag must be exactly "filled" or "empty". The button's click handler compares it with
        // "empty", ignoring case, to decide between insert and delete.
        if(isInRoutine(word))
        {
            tag = "filled";

            Drawable delete_button = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_delete, null);
            delete_button.setBounds(0, 0, 24, 24);
            holder.favouriteButton.setBackground(delete_button);
        }

        else
        {
            tag = "empty";

            Drawable add_button = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_add, null);
            add_button.setBounds(0, 0, 24, 24);
            holder.favouriteButton.setBackground(add_button);
        }

        holder.favouriteButton.setTag(tag);
        // Clearing toggleLocked together with setting the tag lets a recycled holder start in a
        // known state. Its first click on an "empty" row inserts.
        holder.toggleLocked = false;
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    // Holds the views of one row
    public class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Belongs to the holder, not to an item, and is reset in onBindViewHolder, so its value
         * does not carry over when the holder is rebound to another row.
         */
        boolean                     toggleLocked = false;
        TextView titleView;
        TextView                  partOfSpeechView;
        ImageButton               favouriteButton;
        GifImageView gifView;

        public WordViewHolder(View itemView)
        {
            super(itemView);

            titleView                 = (TextView) itemView.findViewById(R.id.txtView_Word);
            partOfSpeechView          = (TextView) itemView.findViewById(R.id.txtView_PartOfSpeech);
            favouriteButton           = (ImageButton) itemView.findViewById(R.id.imgButton_Favourite);
            gifView =                   (GifImageView) itemView.findViewById(R.id.gifImageView);
            // The whole row reports taps through onClick below. The favourite button has its own
            // listener and consumes its own taps, so those taps do not reach itemClickListener.
            itemView.setOnClickListener(this);

            favouriteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Insert runs only when the tag reads "empty" and toggleLocked is false; every
                    // other state takes the delete branch. toggleLocked flips on every click. For
                    // a row bound as "empty", click 1 inserts and sets toggleLocked to true. Click
                    // 2 sees "filled", deletes, and sets toggleLocked back to false.
                    if(favouriteButton.getTag().toString().equalsIgnoreCase("empty") && !toggleLocked)
                    {
                        // The position is read at click time, not captured at bind time, so the
                        // item matches the row's current place in words.
                        routineManager.insertWord(words.get(getAdapterPosition()));
                        favouriteButton.setTag("filled");

                        Drawable delete_button = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_delete, null);
                        delete_button.setBounds(0, 0, 24, 24);
                        favouriteButton.setBackground(delete_button);

                        // Only the insert branch shows a toast. Removal is silent.
                        Toast.makeText(itemView.getContext(), R.string.addToRoutine, Toast.LENGTH_SHORT).show();
                    }

                    else
                    {
                        routineManager.deleteWord(words.get(getAdapterPosition()));
                        favouriteButton.setTag("empty");

                        Drawable add_button = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_add, null);
                        add_button.setBounds(0, 0, 24, 24);
                        favouriteButton.setBackground(add_button);
                    }

                    toggleLocked = !toggleLocked;
                }
            });
        }

        // Handles the row being clicked
        @Override
        public void onClick(View view)
        {
            // Taps are dropped while no listener is set. The position is read through
            // getAdapterPosition when the tap happens.
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    public void setOnItemClickListener(OnItemClickListener itemClickListener)
    {
        // Replaces any earlier listener. Passing null turns off row-tap reporting, because onClick
        // checks for null.
        this.itemClickListener = itemClickListener;
    }
//----------------------------------------------------------------------------------------------------------------------------------------
    // Total number of rows
    @Override
    public int getItemCount() {
        // Counts words only. wordArrayList is the same list object, and displayedWords is not
        // consulted.
        return words.size();
    }
//----------------------------------------------------------------------------------------------------------------------------------------
}
