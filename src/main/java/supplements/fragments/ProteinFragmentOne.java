/*
 * Fragment that inflates the fragment_proteina layout and fills its Texto view with the
 * suplemento6_1 string resource. The layout is shared with ProteinFragmentTwo, and only the
 * displayed string differs.
 */
package supplements.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinFragmentOne extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the view unattached, because the fragment system adds the returned
        // view to the container.
        View view = inflater.inflate(R.layout.fragment_proteina, container, false);

        // Must find Texto in the inflated view, otherwise setText below fails.
        TextView texto  = (TextView) view.findViewById(R.id.Texto);
        texto.setText(R.string.suplemento6_1);

        return view;
    }
}
