/*
 * Reuses the fragment_proteina layout from the protein pages and sets its Texto view to the
 * suplemento29_1 string, with no other state or interaction attached.
 */
package app.supplement29;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class Supplement29Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proteina, container, false);
        TextView texto = view.findViewById(R.id.Texto);
        texto.setText(R.string.suplemento29_1);
        return view;
    }
}
