/*
 * Shows one stored record, found by the "name" and "id" intent extras, and lets the user edit or
 * delete it. setupDetailView loads candidates with getRecordsByName, fills the four fields from
 * the one whose id matches, and wires a view mode (update and delete buttons) and an edit mode
 * (save and cancel buttons, fields enabled). Saving writes through updateRecord on the UI thread,
 * while deleting first asks for confirmation in a bottom sheet. A successful save and a confirmed
 * delete both finish this screen and start MyRutAct7 anew.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia7;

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
import app.records2.RecordDbHelper;
import stretch.exercise.flexibility.stretchingexercises.R;

public class Activity_detailSiete extends AppCompatActivity {

EditText nameEdit,dateEdit,genderEdit,addressEdit;
Button updateButton,deleteButton,cancelButton,saveButton;
RecordDbHelper dbHelper;
/**
 * Records whose name matches the "name" extra; used only to fill the fields.
 */
List<DosModel> records;

Calendar calendar=Calendar.getInstance();

private void showDeleteConfirmation(){

    // Built anew on each delete tap; the bottom_sheet_modal layout must contain btn_modal_cancel
    // and btn_modal_ok, or the lookups below return null.
    BottomSheetDialog dialog = new BottomSheetDialog(this);

    View view = getLayoutInflater().inflate(R.layout.bottom_sheet_modal, null);

    dialog.setContentView(view);
    dialog.show();
    Button btnCancelModal = dialog.findViewById(R.id.btn_modal_cancel);
    Button btnOkModal = dialog.findViewById(R.id.btn_modal_ok);

    btnCancelModal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    });

    btnOkModal.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The record passed to deleteRecord is rebuilt from the "id" extra, or -1 when it is
            // absent, plus whatever text the fields show now.
            dbHelper.deleteRecord(new DosModel(getIntent().getIntExtra("id",-1),
                    nameEdit.getText().toString(),
                    addressEdit.getText().toString(),
                    dateEdit.getText().toString(),
                    genderEdit.getText().toString()));

            dialog.dismiss();
            // Finishing before starting MyRutAct7 replaces this screen with a fresh list activity.
            finish();
            startActivity(new Intent(getApplicationContext(),MyRutAct7.class));
        }
    });
}

private void setupDetailView(){
    dbHelper=new RecordDbHelper(this);
    cancelButton=(Button)findViewById(R.id.btn_detail_cancel);
    saveButton=(Button)findViewById(R.id.btn_detail_save);
    updateButton=(Button)findViewById(R.id.btn_detail_update);
    deleteButton=(Button)findViewById(R.id.btn_detail_delete);
    nameEdit=(EditText)findViewById(R.id.edit_detail_name);
    dateEdit=(EditText)findViewById(R.id.edit_detail_date_birth);
    genderEdit=(EditText)findViewById(R.id.edit_detail_gender);
    addressEdit=(EditText)findViewById(R.id.edit_detail_address);

    // Of the records with a matching name, only the one with the "id" extra is copied into the
    // fields. With no match the fields stay as the layout defines them.
    records=dbHelper.getRecordsByName(getIntent().getStringExtra("name"));

    for (DosModel c : records){
        // Without an "id" extra the default is c.getId() itself, so every record passes and the
        // last one in the list ends up in the fields.
        if (c.getId() != getIntent().getIntExtra("id", c.getId())) continue;
        nameEdit.setText(c.getName());
        dateEdit.setText(c.getDateBirth());
        genderEdit.setText(c.getGender());
        addressEdit.setText(c.getAddress());
    }

    updateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Enters edit mode: update and delete hide, save and cancel show, and all four fields
            // accept input.
            view.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            nameEdit.setEnabled(true);
            dateEdit.setEnabled(true);
            genderEdit.setEnabled(true);
            addressEdit.setEnabled(true);
        }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String error="";
            // Address may be empty here, unlike on the add screen; name, birth date and gender
            // must be non-empty.
            if (genderEdit.getText().length()>0 && nameEdit.getText().length()>0
            && dateEdit.getText().length()>0) {

                // updateRecord runs synchronously on the UI thread with the "id" extra, or -1 when
                // that extra is missing.
                dbHelper.updateRecord(new DosModel(
                        getIntent().getIntExtra("id", -1),
                        nameEdit.getText().toString(),
                        addressEdit.getText().toString(),
                        dateEdit.getText().toString(),
                        genderEdit.getText().toString()
                ));

                v.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                nameEdit.setEnabled(false);
                dateEdit.setEnabled(false);
                genderEdit.setEnabled(false);
                addressEdit.setEnabled(false);
                error = getResources().getString(R.string.complete);

                finish();
                startActivity(new Intent(getApplicationContext(),MyRutAct7.class));
            }
            else {
                error = getResources().getString(R.string.complete);
            }

            Snackbar.make(v, error, Snackbar.LENGTH_SHORT).show();
        }
    });


    cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Returns to view mode; the edited text stays in the fields and is not reloaded from
            // the database.
            view.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            nameEdit.setEnabled(false);
            dateEdit.setEnabled(false);
            genderEdit.setEnabled(false);
            addressEdit.setEnabled(false);
        }
    });

    deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Deletion happens only from the confirmation sheet's OK button.
            showDeleteConfirmation();
        }
    });


}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /*onCreate: Close Action*/
        ImageView btnClose = (ImageView) findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /*onCreate: Share*/
        ImageView btnShare = (ImageView) findViewById(R.id.buttonShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });


        // Runs after setContentView so that the detail views exist.
        setupDetailView();

        Log.d("debug", "onCreate: "+getIntent().getStringExtra("name")+"-"+getIntent().getIntExtra("id",0));
    }
}
