/*
 * Shows the suplemento25_1 text in the shared fragment_proteina layout; it differs from
 * ProteinSecondFragment only in which string resource it sets.
 */
package app.supplements2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinFirstFragment extends Fragment {


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_proteina, container, false);

// The Texto view must exist in fragment_proteina, or findViewById returns null and the setText
// call throws.
TextView textView = view.findViewById(R.id.Texto);
textView.setText(R.string.suplemento25_1);

        return view;
    }






}
