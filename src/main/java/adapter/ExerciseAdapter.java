/*
 * Binds each WordGymItem in the list to a list_row_mirutina row and keeps the row's add/remove
 * button in step with a WordDbHelper store. Each bind reads the whole store through isFavourite to
 * choose the button's icon and its "filled" or "empty" tag. A later tap on the button trusts that
 * tag alone to pick insertWord or deleteWord, then flips tag and icon in place with no rebind.
 * Taps elsewhere on the row go to the optional ExerciseClickListener with the adapter position.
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

import app.model.WordGymItem;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import storage.WordDbHelper;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Lists the stretches of the exercise library, each with a button that adds the stretch to the
 * favourites store (storage.WordDbHelper) or removes it from there.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder> {

    /**
     * Held by reference, not copied, so whoever changes the list must notify the adapter. Binds
     * and button taps both index it by adapter position.
     */
    private List<WordGymItem> exercises;
    private ExerciseClickListener clickListener;
    Context context;
    /**
     * Created once in the constructor and shared by isFavourite and every holder's button handler.
     */
    WordDbHelper favouriteDb;

    public ExerciseAdapter(Context context, List<WordGymItem> exercises) {
        this.context = context;
        this.exercises = exercises;
        favouriteDb = new WordDbHelper(context);
    }

    /**
     * A stretch counts as a favourite when a stored row has the same name.
     */
    public boolean isFavourite(WordGymItem exercise) {
        // Every call fetches the full favourites list, and onBindViewHolder makes one call per
        // bind, so scrolling rereads the store for each row. An empty store returns false at once,
        // and the scan stops at the first match.
        ArrayList<WordGymItem> favourites = favouriteDb.getAllWords();
        for (WordGymItem favourite : favourites) {
            if (favourite.getId() == exercise.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_mirutina, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {
        WordGymItem exercise = exercises.get(position);
        holder.nameView.setText(exercise.getId());
        holder.muscleView.setText(exercise.getPartOfSpeech());
        ImageLoader.with(context).load(exercise.getGif()).into(holder.gifImage);

        // Holders are reused, so the icon and the tag are set on every bind.
        if (isFavourite(exercise)) {
            // Already stored: the delete icon and the "filled" tag, so the next tap removes the
            // row.
            setIcon(holder.favouriteButton, R.drawable.ic_delete);
            holder.favouriteButton.setTag("filled");
        } else {
            // Not stored: the add icon and the "empty" tag, so the next tap inserts it.
            setIcon(holder.favouriteButton, R.drawable.ic_add);
            holder.favouriteButton.setTag("empty");
        }
    }

    private void setIcon(ImageButton button, int icon) {
        // Fetched with a null theme and set as the button's background rather than its image
        // source.
        Drawable drawable = ResourcesCompat.getDrawable(button.getResources(), icon, null);
        drawable.setBounds(0, 0, 24, 24);
        button.setBackground(drawable);
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public interface ExerciseClickListener {
        void onItemClick(View view, int position);
    }

    public void setClickListener(ExerciseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView, muscleView;
        ImageButton favouriteButton;
        GifImageView gifImage;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtView_Word);
            muscleView = itemView.findViewById(R.id.txtView_PartOfSpeech);
            favouriteButton = itemView.findViewById(R.id.imgButton_Favourite);
            gifImage = itemView.findViewById(R.id.gifImageView);
            itemView.setOnClickListener(this);
            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looked up by the holder's position at tap time, not captured at bind, so a
                    // recycled holder acts on the item it now shows.
                    WordGymItem exercise = exercises.get(getAdapterPosition());
                    // The tag set at bind picks the action without asking the store again.
                    // "empty", compared ignoring case, inserts; any other tag deletes.
                    if (favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
                        favouriteDb.insertWord(exercise);
                        favouriteButton.setTag("filled");
                        setIcon(favouriteButton, R.drawable.ic_delete);
                        Toast.makeText(itemView.getContext(), R.string.addToFavourites, Toast.LENGTH_SHORT).show();
                    } else {
                        // Removal mirrors the add branch but shows no toast.
                        favouriteDb.deleteWord(exercise);
                        favouriteButton.setTag("empty");
                        setIcon(favouriteButton, R.drawable.ic_add);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // With no listener set, row taps do nothing.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
