/*
 * Inflates the same fragment_proteina layout that ProteinInfoFragment uses, but fills Texto with
 * suplemento5_2. Because the view ids are shared, renaming Texto in the layout breaks both
 * fragments at once.
 */
package app.supplement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class ProteinTipFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root2 = inflater.inflate(R.layout.fragment_proteina, container, false);

        TextView t2=root2.findViewById(R.id.Texto);
        t2.setText(R.string.suplemento5_2);

        return root2;
    }
}
