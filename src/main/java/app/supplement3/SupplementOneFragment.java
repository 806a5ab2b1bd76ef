/*
 * Inflates the shared fragment_proteina layout and puts the suplemento18_1 string resource into
 * its Texto view, so the page shows one fixed text.
 */
package app.supplement3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class SupplementOneFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            View view = inflater.inflate(R.layout.fragment_proteina, container, false);
            TextView TextoView = (TextView) view.findViewById(R.id.Texto);
            TextoView.setText(R.string.suplemento18_1);
            return view;
        }

}
