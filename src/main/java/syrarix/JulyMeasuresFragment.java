/*
 * Keeps a form of body measurements for one month, with the suffix "Julio" on every storage name.
 * onCreateView inflates the shared measures layout, finds thirteen EditText fields and preloads
 * each from a dedicated SharedPreferences file, showing an empty string when nothing was saved. A
 * click listener on the save image then copies every field's current text back into that same file
 * and key. Persistence goes through per-field preference files rather than fragment state, so
 * values survive the fragment and its view being recreated. Using the same layout ids as other
 * month fragments is safe because only the file and key names differ between them.
 */
package syrarix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import stretch.exercise.flexibility.stretchingexercises.R;

import static android.content.Context.MODE_PRIVATE;

/**
 * Apart from view references the class keeps no state; the SharedPreferences files are where the
 * measurements persist.
 */
public class JulyMeasuresFragment extends Fragment {

    /**
     * These references are filled in onCreateView and read again inside the save listener. Each
     * one corresponds to a single preferences file, such as weightField to "pesoJulio".
     */
    EditText weightField;
    EditText heightField;
    EditText bodyMassField;
    EditText bodyFatField;
    EditText neckField;
    EditText chestField;
    EditText waistField;
    EditText hipField;
    EditText backWidthField;
    EditText bicepsField;
    EditText legField;
    EditText calfField;
    EditText notesField;

    private TextInputLayout weightLayout;
    private TextInputLayout heightLayout;
    private TextInputLayout bodyMassLayout;
    private TextInputLayout bodyFatLayout;
    private TextInputLayout neckLayout;
    private TextInputLayout chestLayout;
    private TextInputLayout waistLayout;
    private TextInputLayout hipLayout;
    private TextInputLayout backWidthLayout;
    private TextInputLayout bicepsLayout;
    private TextInputLayout legLayout;
    private TextInputLayout calfLayout;
    private TextInputLayout notesLayout;

    /**
     * The image with id guardar; tapping it runs the save listener that persists all thirteen
     * fields.
     */
    ImageView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false since the fragment framework inserts the returned view into the
        // container; attaching here as well would try to give the view a second parent.
        View view = inflater.inflate(R.layout.fragment_medidas, container, false);

        saveButton = (ImageView) view.findViewById(R.id.guardar);

        // Each cast expects the layout to declare the id as an EditText; a different widget type
        // throws ClassCastException, and a missing id leaves null and fails at the matching
        // setText below.
        weightField = (EditText)view.findViewById(R.id.peso);
        heightField = (EditText)view.findViewById(R.id.estatura);
        bodyMassField = (EditText)view.findViewById(R.id.masacorporal);
        bodyFatField = (EditText)view.findViewById(R.id.grasacorporal);
        neckField = (EditText)view.findViewById(R.id.cuello);
        chestField = (EditText)view.findViewById(R.id.circunferenciadepecho);
        waistField = (EditText)view.findViewById(R.id.circunferenciadecintura);
        hipField = (EditText)view.findViewById(R.id.circunferenciadecadera);
        backWidthField = (EditText)view.findViewById(R.id.anchuradeespalda);
        bicepsField = (EditText)view.findViewById(R.id.circunferenciabiceps);
        legField = (EditText)view.findViewById(R.id.circunferenciapierna);
        calfField = (EditText)view.findViewById(R.id.circunferenciagemelo);
        notesField = (EditText)view.findViewById(R.id.anotaciones);

        // The same three steps repeat for all thirteen fields: open the field's private file, read
        // the key formed from "dato" plus the file name, and put the text into the field. An
        // absent key falls back to an empty string. For height the names are "estaturaJulio" and
        // "datoestaturaJulio".
        SharedPreferences settings0 = getActivity().getSharedPreferences("pesoJulio", MODE_PRIVATE);
        String AreaInsertada0 = settings0.getString("datopesoJulio", "");
        weightField.setText(AreaInsertada0);

        SharedPreferences settings1 = getActivity().getSharedPreferences("estaturaJulio", MODE_PRIVATE);
        String AreaInsertada1 = settings1.getString("datoestaturaJulio", "");
        heightField.setText(AreaInsertada1);

        SharedPreferences settings2 = getActivity().getSharedPreferences("masacorporalJulio", MODE_PRIVATE);
        String AreaInsertada2 = settings2.getString("datomasacorporalJulio", "");
        bodyMassField.setText(AreaInsertada2);

        // Values are handled only as strings; nothing parses them, so whatever the user typed,
        // including units or decimal commas, comes back exactly as entered.
        SharedPreferences settings3 = getActivity().getSharedPreferences("grasacorporalJulio", MODE_PRIVATE);
        String AreaInsertada3 = settings3.getString("datograsacorporalJulio", "");
        bodyFatField.setText(AreaInsertada3);

        SharedPreferences settings4 = getActivity().getSharedPreferences("cuelloJulio", MODE_PRIVATE);
        String AreaInsertada4 = settings4.getString("datocuelloJulio", "");
        neckField.setText(AreaInsertada4);

        SharedPreferences settings5 = getActivity().getSharedPreferences("circunferenciadepechoJulio", MODE_PRIVATE);
        String AreaInsertada5 = settings5.getString("datocircunferenciadepechoJulio", "");
        chestField.setText(AreaInsertada5);

        SharedPreferences settings6 = getActivity().getSharedPreferences("circunferenciadecinturaJulio", MODE_PRIVATE);
        String AreaInsertada6 = settings6.getString("datocircunferenciadecinturaJulio", "");
        waistField.setText(AreaInsertada6);

        SharedPreferences settings7 = getActivity().getSharedPreferences("circunferenciadecaderaJulio", MODE_PRIVATE);
        String AreaInsertada7 = settings7.getString("datocircunferenciadecaderaJulio", "");
        hipField.setText(AreaInsertada7);

        SharedPreferences settings8 = getActivity().getSharedPreferences("anchuradeespaldaJulio", MODE_PRIVATE);
        String AreaInsertada8 = settings8.getString("datoanchuradeespaldaJulio", "");
        backWidthField.setText(AreaInsertada8);

        SharedPreferences settings9 = getActivity().getSharedPreferences("circunferenciabicepsJulio", MODE_PRIVATE);
        String AreaInsertada9 = settings9.getString("datocircunferenciabicepsJulio", "");
        bicepsField.setText(AreaInsertada9);

        SharedPreferences settings10 = getActivity().getSharedPreferences("circunferenciapiernaJulio", MODE_PRIVATE);
        String AreaInsertada10 = settings10.getString("datocircunferenciapiernaJulio", "");
        legField.setText(AreaInsertada10);

        SharedPreferences settings11 = getActivity().getSharedPreferences("circunferenciagemeloJulio", MODE_PRIVATE);
        String AreaInsertada11 = settings11.getString("datocircunferenciagemeloJulio", "");
        calfField.setText(AreaInsertada11);

        // Notes are restored from "anotacionesJulio" under "datoanotacionesJulio", in the same way
        // as the numeric fields.
        SharedPreferences settings12 = getActivity().getSharedPreferences("anotacionesJulio", MODE_PRIVATE);
        String AreaInsertada12 = settings12.getString("datoanotacionesJulio", "");
        notesField.setText(AreaInsertada12);


        // The listener is registered after every field is assigned because it reads them when
        // tapped; each tap runs on the UI thread.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Queued first, the toast becomes visible after the handler returns, by which time
                // all commits below have run.
                Toast.makeText(getContext(), R.string.Datosguardados, Toast.LENGTH_SHORT).show();

                // Each save block reads the field's current text and writes it to the file and key
                // the restore code used. The strings must match the load side character for
                // character, or the value saved here would never be shown. commit() is
                // synchronous, so the thirteen writes happen one after another on the UI thread.
                // An empty field saves an empty string instead of deleting the key.
                String weightSave = weightField.getText().toString();
                SharedPreferences.Editor prefs = getContext().getSharedPreferences("pesoJulio",
                        MODE_PRIVATE).edit();
                prefs.putString("datopesoJulio", weightSave);
                prefs.commit();

                String heightSave = heightField.getText().toString();
                SharedPreferences.Editor prefs1 = getContext().getSharedPreferences("estaturaJulio",
                        MODE_PRIVATE).edit();
                prefs1.putString("datoestaturaJulio", heightSave);
                prefs1.commit();

                String bodyMassSave = bodyMassField.getText().toString();
                SharedPreferences.Editor prefs2 = getContext().getSharedPreferences("masacorporalJulio",
                        MODE_PRIVATE).edit();
                prefs2.putString("datomasacorporalJulio", bodyMassSave);
                prefs2.commit();

                String bodyFatSave = bodyFatField.getText().toString();
                SharedPreferences.Editor prefs3 = getContext().getSharedPreferences("grasacorporalJulio",
                        MODE_PRIVATE).edit();
                prefs3.putString("datograsacorporalJulio", bodyFatSave);
                prefs3.commit();

                String neckSave = neckField.getText().toString();
                SharedPreferences.Editor prefs4 = getContext().getSharedPreferences("cuelloJulio",
                        MODE_PRIVATE).edit();
                prefs4.putString("datocuelloJulio", neckSave);
                prefs4.commit();

                String chestSave = chestField.getText().toString();
                SharedPreferences.Editor prefs5 = getContext().getSharedPreferences("circunferenciadepechoJulio",
                        MODE_PRIVATE).edit();
                prefs5.putString("datocircunferenciadepechoJulio", chestSave);
                prefs5.commit();

                String waistSave = waistField.getText().toString();
                SharedPreferences.Editor prefs6 = getContext().getSharedPreferences("circunferenciadecinturaJulio",
                        MODE_PRIVATE).edit();
                prefs6.putString("datocircunferenciadecinturaJulio", waistSave);
                prefs6.commit();

                String hipSave = hipField.getText().toString();
                SharedPreferences.Editor prefs7 = getContext().getSharedPreferences("circunferenciadecaderaJulio",
                        MODE_PRIVATE).edit();
                prefs7.putString("datocircunferenciadecaderaJulio", hipSave);
                prefs7.commit();

                String backWidthSave = backWidthField.getText().toString();
                SharedPreferences.Editor prefs8 = getContext().getSharedPreferences("anchuradeespaldaJulio",
                        MODE_PRIVATE).edit();
                prefs8.putString("datoanchuradeespaldaJulio", backWidthSave);
                prefs8.commit();

                String bicepsSave = bicepsField.getText().toString();
                SharedPreferences.Editor prefs9 = getContext().getSharedPreferences("circunferenciabicepsJulio",
                        MODE_PRIVATE).edit();
                prefs9.putString("datocircunferenciabicepsJulio", bicepsSave);
                prefs9.commit();

                String legSave = legField.getText().toString();
                SharedPreferences.Editor prefs10 = getContext().getSharedPreferences("circunferenciapiernaJulio",
                        MODE_PRIVATE).edit();
                prefs10.putString("datocircunferenciapiernaJulio", legSave);
                prefs10.commit();

                String calfSave = calfField.getText().toString();
                SharedPreferences.Editor prefs11 = getContext().getSharedPreferences("circunferenciagemeloJulio",
                        MODE_PRIVATE).edit();
                prefs11.putString("datocircunferenciagemeloJulio", calfSave);
                prefs11.commit();

                // Notes are committed last, under the same file and key names that the restore
                // step at the top reads back.
                String notesSave = notesField.getText().toString();
                SharedPreferences.Editor prefs12 = getContext().getSharedPreferences("anotacionesJulio",
                        MODE_PRIVATE).edit();
                prefs12.putString("datoanotacionesJulio", notesSave);
                prefs12.commit();
                weightLayout = view.findViewById(R.id.input_layout_peso);
                heightLayout = view.findViewById(R.id.input_layout_estatura);
                bodyMassLayout = view.findViewById(R.id.input_layout_masacorporal);
                bodyFatLayout = view.findViewById(R.id.input_layout_grasacorporal);
                neckLayout = view.findViewById(R.id.input_layout_cuello);
                chestLayout = view.findViewById(R.id.input_layout_circunferenciadepecho);
                waistLayout = view.findViewById(R.id.input_layout_circunferenciadecintura);
                hipLayout = view.findViewById(R.id.input_layout_circunferenciadecadera);
                backWidthLayout = view.findViewById(R.id.input_layout_anchuradeespalda);
                bicepsLayout = view.findViewById(R.id.input_layout_circunferenciabiceps);
                legLayout = view.findViewById(R.id.input_layout_circunferenciapierna);
                calfLayout = view.findViewById(R.id.input_layout_circunferenciagemelo);
                notesLayout = view.findViewById(R.id.input_layout_anotaciones);

            }
        });

        // The inflated root goes back to the fragment framework, which places it into the
        // container.
        return view;
    }
}
