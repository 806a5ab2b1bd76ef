/*
 * Inflates the fragment_proteina layout and puts the suplemento5_1 string into its Texto view.
 * ProteinTipFragment uses the same layout and view id with a different string, so editing that
 * layout changes both screens.
 */
package app.supplement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_proteina, container, false);

        TextView t1=root.findViewById(R.id.Texto);
        t1.setText(R.string.suplemento5_1);

        return root;
    }
}
