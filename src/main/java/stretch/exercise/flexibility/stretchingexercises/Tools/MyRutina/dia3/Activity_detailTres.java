/*
 * Shows one stored record and lets the user edit or delete it. initViews reads the records
 * returned for the "name" intent extra, fills the four fields from the one whose id equals the
 * "id" extra, and wires the buttons. Update and cancel switch between two button sets and enable
 * or disable the fields. Save writes the field texts back under the intent id, and delete asks for
 * confirmation in a bottom sheet. After a successful save or a confirmed delete the screen
 * finishes and opens a new MyRutAct3 list. The repository calls are made directly from main-thread
 * callbacks.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia3;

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

import data.RoutineRepository;
import models.DosModel;

import stretch.exercise.flexibility.stretchingexercises.R;

public class Activity_detailTres extends AppCompatActivity {
    RoutineRepository repository;
    EditText nameInput, addressInput, birthDateInput, genderInput;
    Button saveButton, cancelButton, updateButton, deleteButton;
    /**
     * Records returned for the "name" extra; the "id" extra picks among them when several share a
     * name.
     */
    List<DosModel> items;
    Calendar calendar = Calendar.getInstance();
    private void showDeleteConfirmation() {
        // The sheet is shown before its buttons are looked up; both lookups search the inflated
        // bottom_sheet_modal view set as its content.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_modal,null);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();

        Button btnCancel = bottomSheetDialog.findViewById(R.id.btn_modal_cancel);
        Button btnOk = bottomSheetDialog.findViewById(R.id.btn_modal_ok);

        btnCancel.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        btnOk.setOnClickListener(view -> {
            // The record is identified by the intent id, -1 when the extra is missing. It is sent
            // with whatever the fields hold now, edited or not.
            repository.delete(new DosModel(getIntent().getIntExtra("id", -1),
                    nameInput.getText().toString(),
                    addressInput.getText().toString(),
                    birthDateInput.getText().toString(),
                    genderInput.getText().toString()
            ));
            bottomSheetDialog.dismiss();
            // Finishing and starting a fresh list screen makes that screen run its load again, so
            // the deleted row no longer shows.
            finish();
            startActivity(new Intent(getApplicationContext(), MyRutAct3.class));
        });
    }

    private void initViews() {
        repository = new RoutineRepository(this);
        cancelButton = findViewById(R.id.btn_detail_cancel);
        saveButton = findViewById(R.id.btn_detail_save);
        updateButton = findViewById(R.id.btn_detail_update);
        deleteButton = findViewById(R.id.btn_detail_delete);
        nameInput = findViewById(R.id.edit_detail_name);
        birthDateInput = findViewById(R.id.edit_detail_date_birth);
        genderInput = findViewById(R.id.edit_detail_gender);
        addressInput = findViewById(R.id.edit_detail_address);

        // Entries are looked up by the "name" extra, and only the one with the "id" extra fills
        // the fields. With none, the fields keep their layout text.
        items = repository.getByName(getIntent().getStringExtra("name"));
        for (DosModel model : items) {
            // The default for getIntExtra is the model's own id. With an id extra of 7 and rows 3
            // and 7, only row 7 fills the fields. With no id extra, every row passes and the last
            // row's values remain.
            if (model.getId() != getIntent().getIntExtra("id", model.getId())) continue;
            nameInput.setText(model.getName());
            birthDateInput.setText(model.getDateBirth());
            genderInput.setText(model.getGender());
            addressInput.setText(model.getAddress());
        }
        // Enters edit mode: swaps update and delete for save and cancel, and enables the four
        // fields.
        updateButton.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            nameInput.setEnabled(true);
            birthDateInput.setEnabled(true);
            genderInput.setEnabled(true);
            addressInput.setEnabled(true);
        });

        saveButton.setOnClickListener(view -> {
            String text = "";
            // Unlike the add screen, address may be left empty here; name, date and gender must
            // each have at least one character.
            if (genderInput.getText().length() > 0
                    && nameInput.getText().length() > 0
                    && birthDateInput.getText().length() > 0) {
                // Written under the intent id, or -1 when that extra is absent.
                repository.update(new DosModel(getIntent().getIntExtra("id", -1),
                        nameInput.getText().toString(),
                        addressInput.getText().toString(),
                        birthDateInput.getText().toString(),
                        genderInput.getText().toString()
                ));
                // Returns to view mode before leaving, the same way the cancel handler does.
                view.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                nameInput.setEnabled(false);
                birthDateInput.setEnabled(false);
                genderInput.setEnabled(false);
                addressInput.setEnabled(false);
                // Both branches set the same R.string.complete message.
                text = getResources().getString(R.string.complete);
                finish();
                startActivity(new Intent(getApplicationContext(), MyRutAct3.class));
            } else {
                text = getResources().getString(R.string.complete);
            }
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        });
        // The edited text stays in the fields. Only the buttons and the enabled state return to
        // view mode, and nothing is reloaded from the repository.
        cancelButton.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            nameInput.setEnabled(false);
            birthDateInput.setEnabled(false);
            genderInput.setEnabled(false);
            addressInput.setEnabled(false);
        });
        // Nothing is deleted until OK is pressed in the sheet.
        deleteButton.setOnClickListener(view -> {
            showDeleteConfirmation();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((ImageView) findViewById(R.id.buttonClose))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });

        ((ImageView) findViewById(R.id.buttonShare))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String appLink = getResources().getString(R.string.url_App);
                        share.putExtra(Intent.EXTRA_TEXT, appLink);
                        startActivity(Intent.createChooser(share, "Share with"));
                    }
                });

        initViews();

        // The id is logged with a default of 0 here, while the repository calls above default to
        // -1.
        Log.d("debug", "onCreate: " + getIntent().getStringExtra("name") + "-" + getIntent().getIntExtra("id", 0));

    }
}
