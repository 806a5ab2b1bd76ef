/*
 * Binds StretchItem entries to list_item_news rows: each row shows the entry's name string and
 * loads its image resource with Glide. Row taps are forwarded to a listener as a view and a
 * position. The listener is held in a static field, so every PliegueAdapter instance shares it and
 * the last setOnItemClickListener call wins.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal.Pliegue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import model.StretchItem;
import stretch.exercise.flexibility.stretchingexercises.R;

public class PliegueAdapter extends RecyclerView.Adapter<PliegueAdapter.PliegueViewHolder> {
	Context context;
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	static OnItemClickListener clickListener;
	public List<StretchItem> pendingItems = new ArrayList<>();
	int selectedPosition = -1;
	private final List<StretchItem> items;

	public PliegueAdapter(Context context, List<StretchItem> items){
		this.items = items;
 		this.context = context;
		// The cast requires the caller to pass an ArrayList, and throws ClassCastException
		// otherwise. This assignment replaces the empty list from the field initializer, which
		// runs before the constructor body.
		shownItems = (ArrayList<StretchItem>) items;

	}

	@NonNull
	@Override
	public PliegueAdapter.PliegueViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
															   int ViewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_news, parent, false);

		PliegueViewHolder grupoViewHolder = new PliegueViewHolder(view);

		return grupoViewHolder;
	}

	public void setOnItemClickListener(PliegueAdapter.OnItemClickListener listener){
		PliegueAdapter.clickListener = listener;
	}

	@Override
	public int getItemCount() {
		// Reads the caller's list directly, so entries the owner adds after construction are
		// counted.
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull PliegueAdapter.PliegueViewHolder holder, int position) {
		StretchItem item = items.get(position);
		// getName returns a string resource id, so setText resolves it as a resource rather than
		// showing the number.
		holder.title.setText(items.get(position).getName());
		Glide.with(holder.itemView.getContext()).load(item.getImage()).into(holder.image);

	}

	public class PliegueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView title;
		ImageView image;
		public PliegueViewHolder(@NonNull View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.name);
			image = itemView.findViewById(R.id.b1);

			itemView.setOnClickListener(this);
		}


		@Override
		public void onClick(View view) {
			// Taps made before any listener is set are ignored.
			if (PliegueAdapter.clickListener != null){
				PliegueAdapter.clickListener.onItemClick(view, getAdapterPosition());
			}
		}
	}
	public  ArrayList<StretchItem> shownItems = new ArrayList<>();
}
