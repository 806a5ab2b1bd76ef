/*
 * Shows one supplement text page by inflating the shared fragment_proteina layout and putting the
 * suplemento3_1 string into its Texto view. The sibling pages reuse the same layout and differ
 * only in the string.
 */
package app.protein;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinFragment1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proteina, container, false);
        TextView texto = view.findViewById(R.id.Texto);
        texto.setText(R.string.suplemento3_1);
        return view;
    }
}
