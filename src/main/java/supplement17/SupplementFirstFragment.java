/*
 * Inflates the shared fragment_proteina layout and puts the suplemento17_1 string into its Texto
 * view; it takes no arguments and keeps no state.
 */
package supplement17;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Shows the suplemento17_1 text in the shared fragment_proteina layout.
 */
public class SupplementFirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_proteina, container, false);

        TextView text = root.findViewById(R.id.Texto);
        text.setText(R.string.suplemento17_1);

        return root;
    }
}
