/*
 * Inflates fragment_proteina and sets suplemento2_5 on its Texto view, so this fragment shows that
 * one fixed text.
 */
package app.supplement.protein;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinFragment5 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attaching to container here avoids adding the view twice when the fragment manager
        // attaches it.
        View v = inflater.inflate(R.layout.fragment_proteina, container, false);

        // The id and cast tie this class to the contents of fragment_proteina.
        TextView TextView1 = (TextView)v.findViewById(R.id.Texto);
            TextView1.setText(R.string.suplemento2_5);
        return v;

    }
}
