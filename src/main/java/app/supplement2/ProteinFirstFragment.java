package app.supplement2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * This shows the first protein supplement text. It uses the same layout as ProteinSecondFragment
 * and differs only in the string.
 */
public class ProteinFirstFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_proteina, container, false);
        // The layout's Texto view receives the suplemento16_1 string.
        TextView texto = view.findViewById(R.id.Texto);
        texto.setText(R.string.suplemento16_1);
        return view;
    }
}
