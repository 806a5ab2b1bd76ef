package app.supplement2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * This shows the second protein supplement text. It inflates the same layout as
 * ProteinFirstFragment, so only the string set here differs.
 */
public class ProteinSecondFragment extends Fragment {

    public ProteinSecondFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_proteina, container, false);
        TextView texto = view.findViewById(R.id.Texto);
        texto.setText(R.string.suplemento16_2);

        return view;
    }
}
