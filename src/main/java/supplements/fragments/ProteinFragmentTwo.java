/*
 * Fragment that inflates fragment_proteina and shows the suplemento6_2 string in its Texto view.
 * It is otherwise identical to ProteinFragmentOne.
 */
package supplements.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinFragmentTwo extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is passed only for layout parameters. Attaching is left to the fragment
        // system.
        View view = inflater.inflate(R.layout.fragment_proteina, container, false);

        TextView texto  = (TextView) view.findViewById(R.id.Texto);
        // The resource id is set directly, so the text follows the current locale's string.
        texto.setText(R.string.suplemento6_2);

        return view;
    }
}
