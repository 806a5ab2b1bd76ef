/*
 * Shows one stored record read-only and lets the user edit or delete it. setupViews loads the
 * records matching the "name" extra and fills the fields from the one whose id matches the "id"
 * extra. It also wires four buttons that switch between view mode, where update and delete are
 * visible and the fields are disabled, and edit mode, where save and cancel are visible and the
 * fields are enabled. Saving calls updateModel, and deleting, after a bottom-sheet confirmation,
 * calls deleteModel. Both build a DosModel from the "id" extra and the current field text, then
 * close this screen and start MyRutAct4.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia4;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import data.DatabaseHelper;
import models.DosModel;

import stretch.exercise.flexibility.stretchingexercises.R;

public class Activity_detailCuatro extends AppCompatActivity {

    DatabaseHelper database;
    Button cancelButton,
            updateButton,
            deleteButton,
            saveButton;
    EditText nameField,
            addressField,
            dateField,
            genderField;

    Calendar calendar = Calendar.getInstance();
    /**
     * Every record returned for the name passed in the intent; it is only read while the fields
     * are filled.
     */
    List<DosModel> items;

    private void setupViews() {
        database = new DatabaseHelper(this);
        cancelButton = findViewById(R.id.btn_detail_cancel);
        saveButton = findViewById(R.id.btn_detail_save);
        updateButton = findViewById(R.id.btn_detail_update);
        deleteButton = findViewById(R.id.btn_detail_delete);

        nameField = findViewById(R.id.edit_detail_name);
        dateField = findViewById(R.id.edit_detail_date_birth);
        genderField = findViewById(R.id.edit_detail_gender);
        addressField = findViewById(R.id.edit_detail_address);

        // The lookup is by name, and only the record with the "id" extra fills the fields. If
        // none match, the fields keep their layout values.
        items = database.getModelsByName(getIntent().getStringExtra("name"));
        for (DosModel item : items) {
            // When the "id" extra is missing, the default is the item's own id, so every item
            // passes and the fields show the last item in the list.
            if (item.getId() != getIntent().getIntExtra("id", item.getId())) continue;
            nameField.setText(item.getName());
            dateField.setText(item.getDateBirth());
            genderField.setText(item.getGender());
            addressField.setText(item.getAddress());
        }

        // Enters edit mode: hides itself and the delete button, shows save and cancel, and unlocks
        // the four fields.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                nameField.setEnabled(true);
                dateField.setEnabled(true);
                genderField.setEnabled(true);
                addressField.setEnabled(true);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = "";

                // Address may be left empty here, but name, gender and date must each have at
                // least one character.
                if (genderField.getText().length() > 0 && nameField.getText().length() > 0 && dateField.getText().length() > 0) {
                    // The id comes from the "id" extra, with -1 when the extra is missing, so the
                    // record carries the id chosen on the list screen.
                    database.updateModel(
                            new DosModel(
                                    getIntent().getIntExtra("id", -1),
                                    nameField.getText().toString(),
                                    addressField.getText().toString(),
                                    dateField.getText().toString(),
                                    genderField.getText().toString()
                            )
                    );
                    // Returns the buttons and fields to view mode before the activity closes.
                    view.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    nameField.setEnabled(false);
                    dateField.setEnabled(false);
                    genderField.setEnabled(false);
                    addressField.setEnabled(false);

                    message = getResources().getString(R.string.complete);
                    // Closes this screen and starts the list activity, whose onResume reloads the
                    // records.
                    finish();
                    Intent i = new Intent(getApplicationContext(), MyRutAct4.class);
                    startActivity(i);
                } else {
                    message = getResources().getString(R.string.complete);
                }
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
            }
        });

        // Leaves edit mode without writing, and any text typed into the fields stays in them.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                nameField.setEnabled(false);
                dateField.setEnabled(false);
                genderField.setEnabled(false);
                addressField.setEnabled(false);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

    }

    /**
     * Builds a bottom sheet from R.layout.bottom_sheet_modal. Its OK and cancel buttons are looked
     * up inside the dialog, not the activity.
     */
    private void showDeleteDialog() {

        // on below line we are creating a new bottom sheet dialog and passing
        // context as argument.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(
                Activity_detailCuatro.this);

        // on below line we are setting a layout for the dialog.
        bottomSheetDialog.setContentView(getLayoutInflater().inflate(R.layout.bottom_sheet_modal, null));

        // on below line we are displaying our bottom sheet dialog.
        bottomSheetDialog.show();

        Button bottomSheetOkButton = bottomSheetDialog.findViewById(R.id.btn_modal_ok);
        Button bottomSheetCancellButton = bottomSheetDialog.findViewById(R.id.btn_modal_cancel);

        bottomSheetCancellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; the record and the screen are unchanged.
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model carries the "id" extra, or -1 if it is absent, plus the current field
                // text.
                database.deleteModel(
                        new DosModel(
                                getIntent().getIntExtra("id", -1),
                                nameField.getText().toString(),
                                addressField.getText().toString(),
                                dateField.getText().toString(),
                                genderField.getText().toString()
                        )
                );
                // The dialog is dismissed before finish, so it is not left attached to the closing
                // activity.
                bottomSheetDialog.dismiss();
                finish();
                Intent i = new Intent(getApplicationContext(), MyRutAct4.class);
                startActivity(i);
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, which looks up views in it.
        setContentView(R.layout.activity_detail_rm);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView close = findViewById(R.id.buttonClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView share = findViewById(R.id.buttonShare);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compartir la dirección de la app
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                startActivity(shareIntent);
            }
        });

        setupViews();
        // Logs the incoming extras, using 0 as the id default here instead of the -1 used for the
        // database calls.
        Log.d("debug", "onCreate: "+ getIntent().getStringExtra("name") + "-" + getIntent().getIntExtra("id", 0));
    }
}
