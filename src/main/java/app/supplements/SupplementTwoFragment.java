/*
 * Shows the second supplement text by inflating the shared fragment_proteina layout and putting
 * suplemento23_2 into its Texto view.
 */
package app.supplements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

public class SupplementTwoFragment extends Fragment{

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View protFragment = inflater.inflate(R.layout.fragment_proteina, container, false);


        TextView texto = protFragment.findViewById(R.id.Texto);
        texto.setText(R.string.suplemento23_2);

        return protFragment;
    }


}
