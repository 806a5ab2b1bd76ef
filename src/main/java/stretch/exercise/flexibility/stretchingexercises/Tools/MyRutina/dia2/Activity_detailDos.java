/*
 * Shows one stored record, chosen by the "name" and "id" extras that MyRutAct2 puts in the intent,
 * and lets the user edit or delete it. initViews loads the matching row into the fields. The
 * update, save and cancel buttons switch between a read-only mode (update and delete shown) and an
 * edit mode (save and cancel shown, fields enabled). Saving and deleting both rebuild a DosModel
 * from the intent id and the current field texts, call the repository, then close this screen and
 * open a new MyRutAct2. Deleting goes through a bottom-sheet confirmation first.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.List;

import models.DosModel;
import data.DosRepository;

import stretch.exercise.flexibility.stretchingexercises.R;

public class Activity_detailDos extends AppCompatActivity {
    EditText nameField, addressField, birthDateField, genderField;
    Button cancelButton, saveButton, updateButton, deleteButton;
    DosRepository dosRepository;
    Calendar calendar = Calendar.getInstance();
    /**
     * Rows returned for the "name" extra; only initViews reads them.
     */
    List<DosModel> dosList;

    /**
     * The dialog is shown before its buttons are looked up. The lookups go through the dialog
     * because the buttons live in its inflated content, not in the activity layout.
     */
    private void showDeleteDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View parentView = getLayoutInflater().inflate(R.layout.bottom_sheet_modal, null);
        bottomSheetDialog.setContentView(parentView);
        bottomSheetDialog.show();
        Button modal_cancel = bottomSheetDialog.findViewById(R.id.btn_modal_cancel);
        Button modal_ok = bottomSheetDialog.findViewById(R.id.btn_modal_ok);
        modal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        modal_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is identified by the "id" extra, or by -1 when the extra is absent.
                // The other values are whatever the fields currently hold.
                dosRepository.delete(
                        new DosModel(
                                getIntent().getIntExtra("id", -1),
                                nameField.getText().toString(),
                                addressField.getText().toString(),
                                birthDateField.getText().toString(),
                                genderField.getText().toString()
                        ));
                bottomSheetDialog.dismiss();
                finish();
                startActivity(new Intent(getApplicationContext(), MyRutAct2.class));
            }
        });
    }
    private void initViews() {
        dosRepository = new DosRepository(this);
        cancelButton = findViewById(R.id.btn_detail_cancel);
        saveButton = findViewById(R.id.btn_detail_save);
        updateButton = findViewById(R.id.btn_detail_update);
        deleteButton = findViewById(R.id.btn_detail_delete);

        nameField = findViewById(R.id.edit_detail_name);
        birthDateField = findViewById(R.id.edit_detail_date_birth);
        genderField = findViewById(R.id.edit_detail_gender);
        addressField = findViewById(R.id.edit_detail_address);

        // The lookup is by name, and only the row with the "id" extra fills the fields. With no
        // match the fields keep their layout contents.
        dosList = dosRepository.findByName(getIntent().getStringExtra("name"));
        for (DosModel mod: dosList) {
            // When the "id" extra is missing, the default is the row's own id, so every row with
            // that name matches and the last row's values end up in the fields. With id 7 present,
            // only the row whose id is 7 is shown.
            if (mod.getId() != getIntent().getIntExtra("id", mod.getId())) continue;
            nameField.setText(mod.getName());
            birthDateField.setText(mod.getDateBirth());
            genderField.setText(mod.getGender());
            addressField.setText(mod.getAddress());
        }
        // Enters edit mode: hides update and delete, shows save and cancel, and unlocks all four
        // fields.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                nameField.setEnabled(true);
                birthDateField.setEnabled(true);
                genderField.setEnabled(true);
                addressField.setEnabled(true);
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = "";
                // Name, gender and birth date must be non-empty. Address may be left blank here,
                // unlike on the add screen.
                if (genderField.getText().length() > 0 && nameField.getText().length() > 0 &&
                        birthDateField.getText().length() > 0) {
                    // This update runs on the main thread, whereas the add screen sends its insert
                    // through an AsyncTask.
                    dosRepository.update(
                            new DosModel(
                                    getIntent().getIntExtra("id", -1),
                                    nameField.getText().toString(),
                                    addressField.getText().toString(),
                                    birthDateField.getText().toString(),
                                    genderField.getText().toString()
                            ));
                    view.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    nameField.setEnabled(false);
                    birthDateField.setEnabled(false);
                    genderField.setEnabled(false);
                    addressField.setEnabled(false);
                    msg = getResources().getString(R.string.complete);

                    finish();
                    startActivity(new Intent(getApplicationContext(), MyRutAct2.class));
                } else {
                    msg = getResources().getString(R.string.complete);
                }
                Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
            }
        });

        // Leaves edit mode without restoring the field texts, so edits stay on screen even though
        // nothing was written.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                nameField.setEnabled(false);
                birthDateField.setEnabled(false);
                genderField.setEnabled(false);
                addressField.setEnabled(false);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_rm);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });
        initViews();
        // Logs the extras received. The id default here is 0, while the update and delete paths
        // use -1.
        Log.d("debug", "onCreate: "+getIntent().getStringExtra("name")+"-"+getIntent().getIntExtra("id", 0));
    }
}
