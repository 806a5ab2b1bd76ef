/*
 * Shows and stores one month's body measurements. onCreateView inflates a shared form layout,
 * looks up thirteen EditText inputs and fills each one from its own SharedPreferences file. It
 * then attaches a click listener to the save image. When tapped, the listener reads each input's
 * current text and writes it back to the same file and key, so the saved values reappear the next
 * time the view is created. Every file name is a field name followed by the suffix "Febrero", and
 * each key is "dato" plus that file name, which keeps these entries apart from other fragments
 * that reuse the same layout and ids.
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
 * The fragment holds only view references; measurement values live in the EditText contents while
 * the view exists and in SharedPreferences across view recreations.
 */
public class FebruaryMeasuresFragment extends Fragment {

    /**
     * Assigned in onCreateView and read later by the save listener. Each field maps to exactly one
     * preferences file, for example weightField to "pesoFebrero" and notesField to
     * "anotacionesFebrero".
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
     * Tapping this image triggers the save; it is found by the id guardar in the inflated layout.
     */
    ImageView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.fragment_medidas, container, false);

        // The cast assumes the layout declares guardar as an ImageView or subclass; any other
        // widget type there would throw ClassCastException.
        saveButton = (ImageView) view.findViewById(R.id.guardar);

        // The lookups must finish before the restore blocks below, which call setText on these
        // references. A missing id yields null and fails at the first setText for that field.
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

        // Restore pattern repeated for all thirteen fields: open the per-field file in private
        // mode, read its "dato"-prefixed key and default to an empty string. A field that was
        // never saved therefore shows blank. For weight this reads file "pesoFebrero", key
        // "datopesoFebrero".
        SharedPreferences settings0 = getActivity().getSharedPreferences("pesoFebrero", MODE_PRIVATE);
        String AreaInsertada0 = settings0.getString("datopesoFebrero", "");
        weightField.setText(AreaInsertada0);

        SharedPreferences settings1 = getActivity().getSharedPreferences("estaturaFebrero", MODE_PRIVATE);
        String AreaInsertada1 = settings1.getString("datoestaturaFebrero", "");
        heightField.setText(AreaInsertada1);

        SharedPreferences settings2 = getActivity().getSharedPreferences("masacorporalFebrero", MODE_PRIVATE);
        String AreaInsertada2 = settings2.getString("datomasacorporalFebrero", "");
        bodyMassField.setText(AreaInsertada2);

        // Body fat uses the same string storage as every other field; nothing here parses the text
        // as a number, so units or decimal commas typed by the user come back exactly as entered.
        SharedPreferences settings3 = getActivity().getSharedPreferences("grasacorporalFebrero", MODE_PRIVATE);
        String AreaInsertada3 = settings3.getString("datograsacorporalFebrero", "");
        bodyFatField.setText(AreaInsertada3);

        SharedPreferences settings4 = getActivity().getSharedPreferences("cuelloFebrero", MODE_PRIVATE);
        String AreaInsertada4 = settings4.getString("datocuelloFebrero", "");
        neckField.setText(AreaInsertada4);

        SharedPreferences settings5 = getActivity().getSharedPreferences("circunferenciadepechoFebrero", MODE_PRIVATE);
        String AreaInsertada5 = settings5.getString("datocircunferenciadepechoFebrero", "");
        chestField.setText(AreaInsertada5);

        SharedPreferences settings6 = getActivity().getSharedPreferences("circunferenciadecinturaFebrero", MODE_PRIVATE);
        String AreaInsertada6 = settings6.getString("datocircunferenciadecinturaFebrero", "");
        waistField.setText(AreaInsertada6);

        SharedPreferences settings7 = getActivity().getSharedPreferences("circunferenciadecaderaFebrero", MODE_PRIVATE);
        String AreaInsertada7 = settings7.getString("datocircunferenciadecaderaFebrero", "");
        hipField.setText(AreaInsertada7);

        SharedPreferences settings8 = getActivity().getSharedPreferences("anchuradeespaldaFebrero", MODE_PRIVATE);
        String AreaInsertada8 = settings8.getString("datoanchuradeespaldaFebrero", "");
        backWidthField.setText(AreaInsertada8);

        SharedPreferences settings9 = getActivity().getSharedPreferences("circunferenciabicepsFebrero", MODE_PRIVATE);
        String AreaInsertada9 = settings9.getString("datocircunferenciabicepsFebrero", "");
        bicepsField.setText(AreaInsertada9);

        SharedPreferences settings10 = getActivity().getSharedPreferences("circunferenciapiernaFebrero", MODE_PRIVATE);
        String AreaInsertada10 = settings10.getString("datocircunferenciapiernaFebrero", "");
        legField.setText(AreaInsertada10);

        SharedPreferences settings11 = getActivity().getSharedPreferences("circunferenciagemeloFebrero", MODE_PRIVATE);
        String AreaInsertada11 = settings11.getString("datocircunferenciagemeloFebrero", "");
        calfField.setText(AreaInsertada11);

        // Notes are stored the same way as the measurements, as free text under
        // "datoanotacionesFebrero" in the file "anotacionesFebrero".
        SharedPreferences settings12 = getActivity().getSharedPreferences("anotacionesFebrero", MODE_PRIVATE);
        String AreaInsertada12 = settings12.getString("datoanotacionesFebrero", "");
        notesField.setText(AreaInsertada12);


        // The listener captures the field references, so it is attached only after all of them
        // have been assigned above; it runs on the UI thread each time the image is tapped.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast is created and queued before any value below is written, so it appears
                // once the whole handler has finished.
                Toast.makeText(getContext(), R.string.Datosguardados, Toast.LENGTH_SHORT).show();

                // Save pattern mirrors the restore block: the field's current text goes to the
                // same file and key it was loaded from. The two name strings must stay identical
                // in both places, or the saved value would not reappear. commit() writes
                // synchronously, so each value reaches disk before the next field is read. An
                // empty field stores an empty string rather than removing the key.
                String weightSave = weightField.getText().toString();
                SharedPreferences.Editor prefs = getContext().getSharedPreferences("pesoFebrero",
                        MODE_PRIVATE).edit();
                prefs.putString("datopesoFebrero", weightSave);
                prefs.commit();

                String heightSave = heightField.getText().toString();
                SharedPreferences.Editor prefs1 = getContext().getSharedPreferences("estaturaFebrero",
                        MODE_PRIVATE).edit();
                prefs1.putString("datoestaturaFebrero", heightSave);
                prefs1.commit();

                String bodyMassSave = bodyMassField.getText().toString();
                SharedPreferences.Editor prefs2 = getContext().getSharedPreferences("masacorporalFebrero",
                        MODE_PRIVATE).edit();
                prefs2.putString("datomasacorporalFebrero", bodyMassSave);
                prefs2.commit();

                String bodyFatSave = bodyFatField.getText().toString();
                SharedPreferences.Editor prefs3 = getContext().getSharedPreferences("grasacorporalFebrero",
                        MODE_PRIVATE).edit();
                prefs3.putString("datograsacorporalFebrero", bodyFatSave);
                prefs3.commit();

                String neckSave = neckField.getText().toString();
                SharedPreferences.Editor prefs4 = getContext().getSharedPreferences("cuelloFebrero",
                        MODE_PRIVATE).edit();
                prefs4.putString("datocuelloFebrero", neckSave);
                prefs4.commit();

                String chestSave = chestField.getText().toString();
                SharedPreferences.Editor prefs5 = getContext().getSharedPreferences("circunferenciadepechoFebrero",
                        MODE_PRIVATE).edit();
                prefs5.putString("datocircunferenciadepechoFebrero", chestSave);
                prefs5.commit();

                String waistSave = waistField.getText().toString();
                SharedPreferences.Editor prefs6 = getContext().getSharedPreferences("circunferenciadecinturaFebrero",
                        MODE_PRIVATE).edit();
                prefs6.putString("datocircunferenciadecinturaFebrero", waistSave);
                prefs6.commit();

                String hipSave = hipField.getText().toString();
                SharedPreferences.Editor prefs7 = getContext().getSharedPreferences("circunferenciadecaderaFebrero",
                        MODE_PRIVATE).edit();
                prefs7.putString("datocircunferenciadecaderaFebrero", hipSave);
                prefs7.commit();

                String backWidthSave = backWidthField.getText().toString();
                SharedPreferences.Editor prefs8 = getContext().getSharedPreferences("anchuradeespaldaFebrero",
                        MODE_PRIVATE).edit();
                prefs8.putString("datoanchuradeespaldaFebrero", backWidthSave);
                prefs8.commit();

                String bicepsSave = bicepsField.getText().toString();
                SharedPreferences.Editor prefs9 = getContext().getSharedPreferences("circunferenciabicepsFebrero",
                        MODE_PRIVATE).edit();
                prefs9.putString("datocircunferenciabicepsFebrero", bicepsSave);
                prefs9.commit();

                String legSave = legField.getText().toString();
                SharedPreferences.Editor prefs10 = getContext().getSharedPreferences("circunferenciapiernaFebrero",
                        MODE_PRIVATE).edit();
                prefs10.putString("datocircunferenciapiernaFebrero", legSave);
                prefs10.commit();

                String calfSave = calfField.getText().toString();
                SharedPreferences.Editor prefs11 = getContext().getSharedPreferences("circunferenciagemeloFebrero",
                        MODE_PRIVATE).edit();
                prefs11.putString("datocircunferenciagemeloFebrero", calfSave);
                prefs11.commit();

                // Notes are written last, with the same file and key pair the restore code reads,
                // "anotacionesFebrero" and "datoanotacionesFebrero".
                String notesSave = notesField.getText().toString();
                SharedPreferences.Editor prefs12 = getContext().getSharedPreferences("anotacionesFebrero",
                        MODE_PRIVATE).edit();
                prefs12.putString("datoanotacionesFebrero", notesSave);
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

        // The inflated root is handed back to the fragment framework, which attaches it to the
        // container passed in.
        return view;
    }

}
