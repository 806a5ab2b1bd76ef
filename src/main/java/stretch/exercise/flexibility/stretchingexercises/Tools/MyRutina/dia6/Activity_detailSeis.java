/*
 * Shows one stored record, found through the "name" and "id" extras, in four text fields and lets
 * the user edit, save or delete it. onCreate sets the layout and the close and share icons, then
 * initViews creates the store, fills the fields and wires the buttons. Update and cancel switch
 * between read mode (update and delete shown, fields disabled) and edit mode (save and cancel
 * shown, fields enabled). Save and delete each build a DosModel from the current field text and
 * the "id" extra, write it through PersonStore, then finish this screen and start a new MyRutAct6.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia6;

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
import models.DosModel;
import data.PersonStore;
import stretch.exercise.flexibility.stretchingexercises.R;

public class Activity_detailSeis extends AppCompatActivity {

    PersonStore repository;
    List<DosModel> persons;
    Button saveButton,updateButton, cancelButton, deleteButton;
    EditText nameField,birthDateField,genderField,addressField;
    Calendar calendar = Calendar.getInstance();

    /**
     * Builds the bottom sheet from bottom_sheet_modal and shows it. Its buttons are looked up only
     * after setContentView, so findViewById can find them. Cancel only dismisses the sheet, and
     * only OK deletes.
     */
    private void showConfirmationSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_modal,null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        Button modalCancelButton = (Button) bottomSheetDialog.findViewById(R.id.btn_modal_cancel);
        final Button modalOkButton = (Button) bottomSheetDialog.findViewById(R.id.btn_modal_ok);

        modalCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        modalOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id falls back to -1 when the extra is missing. The arguments go in the order
                // id, name, address, birth date, gender, which is the same order the save handler
                // uses.
                repository.delete(new DosModel(getIntent().getIntExtra("id",-1),nameField.getText().toString(),
                        addressField.getText().toString(),birthDateField.getText().toString(),
                        genderField.getText().toString()));
                bottomSheetDialog.dismiss();
                // This screen is closed and a fresh list screen is started. Its onCreate leaves
                // the list null, so its onResume reloads all rows and the deleted record no longer
                // shows.
                finish();

                Intent intent = new Intent(getApplicationContext(), MyRutAct6.class  );
                startActivity(intent);
            }
        });
    }

    private void initViews(){
        repository = new PersonStore(this);

        cancelButton = findViewById(R.id.btn_detail_cancel);
        saveButton = findViewById(R.id.btn_detail_save);
        updateButton = findViewById(R.id.btn_detail_update);
        deleteButton = findViewById(R.id.btn_detail_delete);

        nameField = findViewById(R.id.edit_detail_name);
        birthDateField = findViewById(R.id.edit_detail_date_birth);
        genderField = findViewById(R.id.edit_detail_gender);
        addressField = findViewById(R.id.edit_detail_address);

        // Of the rows that share the name, only the one with the "id" extra fills the fields. If
        // none match, the fields keep their layout contents.
        persons = repository.getByName(getIntent().getStringExtra("name"));
        for(DosModel  model :  persons){
            // The default passed to getIntExtra is the row's own id. Without an "id" extra every
            // row matches, so each one overwrites the fields and the last row in the list wins.
            // For example, rows with ids 3 and 7 and no extra show row 7; with extra 3 they show
            // row 3.
            if (model.getId() != getIntent().getIntExtra("id", model.getId())) continue;
            nameField.setText(model.getName());
            birthDateField.setText(model.getDateBirth());
            genderField.setText(model.getGender());
            addressField.setText(model.getAddress());
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the update button, which is hidden while editing.
                v.setVisibility(View.GONE);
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
            public void onClick(View v) {

                // The same message is shown whether or not the record was saved.
                String message=getResources().getString(R.string.complete);

                // Name, gender and birth date must be non-empty, while address may be empty. If
                // the check fails, nothing is written and the screen stays in edit mode.
                if (genderField.getText().length()>0 && nameField.getText().length()>0 &&  birthDateField.getText().length()>0 ) {
                    repository.update(new DosModel(getIntent().getIntExtra("id",-1),nameField.getText().toString(),
                            addressField.getText().toString(),birthDateField.getText().toString(),
                            genderField.getText().toString()));
                    v.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    updateButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    nameField.setEnabled(false);
                    birthDateField.setEnabled(false);
                    genderField.setEnabled(false);
                    addressField.setEnabled(false);

                    finish();
                    Intent intent = new Intent(getApplicationContext(), MyRutAct6.class  );
                    startActivity(intent);
                }


                Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show();
            }
        });


        // Only the mode is reset. Edited text stays in the fields and is not reloaded from the
        // store.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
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
            public void onClick(View v) {
                showConfirmationSheet();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this screen, unlike save and delete, which also start a new list
                // screen.
                finish();
            }
        });
        ImageView buttonShare= findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the url_App string as plain text through the system app chooser.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.url_App);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share with"));

            }
        });

        // Runs after setContentView, because initViews looks up views from this layout.
        initViews();
        // The id is logged with a default of 0 when the extra is absent.
        Log.d("debug", "onCreate: "+getIntent().getStringExtra("name")+"-"+getIntent().getIntExtra("id",0));
    }

}
