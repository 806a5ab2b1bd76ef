/*
 * Fills the four fields from the matching entry in onCreate. setEditing then switches between
 * viewing (update and delete shown, fields disabled) and editing (save and cancel shown, fields
 * enabled). Save and confirmed delete both rebuild a DosModel from the current fields plus the
 * "id" extra and pass it to the store hooks. Subclasses override those hooks, together with
 * listScreen, to point at another day's store. setEditing is never called in onCreate, so the
 * first state comes from the layout.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import app.records.PersonDatabaseHelper;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Shows the day-5 entry named by the "name" extra; update edits the row with the "id" extra,
 * delete asks first. Both go back to a fresh list screen.
 */
public class Activity_detailCinco extends AppCompatActivity {

    EditText nameEdit, addressEdit, dateEdit, genderEdit;
    Button updateButton, deleteButton, cancelButton, saveButton;

    /**
     * These three hooks name the day's store; Activity_detailUno overrides all of them with a
     * DatabaseHelper on "Uno".
     */
    protected List<DosModel> findEntries(String name) {
        return new PersonDatabaseHelper(this).findByName(name);
    }

    protected void updateEntry(DosModel entry) {
        new PersonDatabaseHelper(this).updateRecord(entry);
    }

    protected void deleteEntry(DosModel entry) {
        new PersonDatabaseHelper(this).deleteRecord(entry);
    }

    /**
     * The screen that backToList() starts after a save or a delete.
     */
    protected Class<?> listScreen() {
        return MyRutAct5.class;
    }

    /**
     * The id comes from the intent and is -1 when absent; the other values are the fields' current
     * text.
     */
    private DosModel fromFields() {
        return new DosModel(getIntent().getIntExtra("id", -1), nameEdit.getText().toString(),
                addressEdit.getText().toString(), dateEdit.getText().toString(), genderEdit.getText().toString());
    }

    /**
     * true means editing, false means viewing; the four fields follow the same flag.
     */
    private void setEditing(boolean editing) {
        updateButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        nameEdit.setEnabled(editing);
        addressEdit.setEnabled(editing);
        dateEdit.setEnabled(editing);
        genderEdit.setEnabled(editing);
    }

    private void backToList() {
        finish();
        startActivity(new Intent(getApplicationContext(), listScreen()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        nameEdit = findViewById(R.id.edit_detail_name);
        addressEdit = findViewById(R.id.edit_detail_address);
        dateEdit = findViewById(R.id.edit_detail_date_birth);
        genderEdit = findViewById(R.id.edit_detail_gender);
        updateButton = findViewById(R.id.btn_detail_update);
        deleteButton = findViewById(R.id.btn_detail_delete);
        cancelButton = findViewById(R.id.btn_detail_cancel);
        saveButton = findViewById(R.id.btn_detail_save);

        // Looks up rows by the "name" extra, then keeps those whose id equals the "id" extra. With
        // no id sent, the default is each row's own id, so every row with that name matches and
        // the last one fills the fields. For example, two rows named "Legs" and no id: both pass,
        // and the second wins.
        for (DosModel entry : findEntries(getIntent().getStringExtra("name"))) {
            if (entry.getId() != getIntent().getIntExtra("id", entry.getId())) continue;
            nameEdit.setText(entry.getName());
            addressEdit.setText(entry.getAddress());
            dateEdit.setText(entry.getDateBirth());
            genderEdit.setText(entry.getGender());
        }

        updateButton.setOnClickListener(view -> setEditing(true));
        cancelButton.setOnClickListener(view -> setEditing(false));
        saveButton.setOnClickListener(view -> {
            // Address is not checked here, unlike the add form, so it can be saved empty.
            if (nameEdit.getText().length() == 0 || dateEdit.getText().length() == 0
                    || genderEdit.getText().length() == 0) {
                Snackbar.make(view, R.string.complete, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Updates first, then backToList() finishes this screen and starts a new list screen.
            updateEntry(fromFields());
            backToList();
        });
        deleteButton.setOnClickListener(view -> {
            // The bottom sheet confirms the delete; its cancel button only dismisses it.
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_modal, null));
            dialog.show();
            dialog.findViewById(R.id.btn_modal_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.btn_modal_ok).setOnClickListener(v -> {
                // The delete runs before the sheet is dismissed and before navigating away.
                deleteEntry(fromFields());
                dialog.dismiss();
                backToList();
            });
        });

        findViewById(R.id.buttonClose).setOnClickListener(view -> finish());
        findViewById(R.id.buttonShare).setOnClickListener(view -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        });
    }
}
