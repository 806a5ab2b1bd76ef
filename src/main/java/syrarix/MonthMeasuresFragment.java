/*
 * Shows thirteen measurement fields for one month and keeps them in shared preferences. Creating
 * the view loads every field, and the save button writes them all back.
 */
package syrarix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import stretch.exercise.flexibility.stretchingexercises.R;

import static android.content.Context.MODE_PRIVATE;

/**
 * One month's body measurements, stored as FebruaryMeasuresFragment and JulyMeasuresFragment store
 * theirs: each field in its own preferences file named after the measure plus the month, under the
 * key "dato" + that name. The month fragments that extend it give only the month.
 */
public class MonthMeasuresFragment extends Fragment {

    /**
     * Entry i is paired with FIELDS[i]; both arrays must keep the same length and order.
     */
    private static final String[] MEASURES = {"peso", "estatura", "masacorporal", "grasacorporal",
            "cuello", "circunferenciadepecho", "circunferenciadecintura", "circunferenciadecadera",
            "anchuradeespalda", "circunferenciabiceps", "circunferenciapierna", "circunferenciagemelo",
            "anotaciones"};
    private static final int[] FIELDS = {R.id.peso, R.id.estatura, R.id.masacorporal,
            R.id.grasacorporal, R.id.cuello, R.id.circunferenciadepecho, R.id.circunferenciadecintura,
            R.id.circunferenciadecadera, R.id.anchuradeespalda, R.id.circunferenciabiceps,
            R.id.circunferenciapierna, R.id.circunferenciagemelo, R.id.anotaciones};

    /**
     * Suffix appended to every file and key name, e.g. "peso" + "Abril" gives the file "pesoAbril"
     * and the key "datopesoAbril".
     */
    private final String month;

    /**
     * Protected, so only subclasses set the month; each one supplies the public no-argument
     * constructor the fragment framework uses to recreate it.
     */
    protected MonthMeasuresFragment(String month) {
        this.month = month;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medidas, container, false);

        final EditText[] fields = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            String name = MEASURES[i] + month;
            fields[i] = view.findViewById(FIELDS[i]);
            // A file or key never saved yet yields "", so a new month opens with empty fields.
            fields[i].setText(requireActivity().getSharedPreferences(name, MODE_PRIVATE).getString("dato" + name, ""));
        }

        view.findViewById(R.id.guardar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown before the writes run, so it appears even before all thirteen
                // files are written.
                Toast.makeText(getContext(), R.string.Datosguardados, Toast.LENGTH_SHORT).show();
                for (int i = 0; i < FIELDS.length; i++) {
                    String name = MEASURES[i] + month;
                    SharedPreferences.Editor prefs = requireContext().getSharedPreferences(name, MODE_PRIVATE).edit();
                    prefs.putString("dato" + name, fields[i].getText().toString());
                    // commit() writes each file synchronously, one file per measure, before the
                    // next one is edited.
                    prefs.commit();
                }
            }
        });
        return view;
    }
}
