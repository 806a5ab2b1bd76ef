/*
 * Shows the saved records for day five in a list and keeps an editable title for that day.
 * onCreate restores the title from the "datoTitulo5" preferences file and wires the close, share
 * and menu icons, then initViews builds the database helper, the list layout and the tap and add
 * handlers. Each onResume starts a background task that reads every record through the helper into
 * routineList, then puts a new RecordAdapter on the list while a blocking progress dialog is
 * shown. Tapping a row opens the detail screen with that row's id and name, and leaving by back or
 * close saves the title first.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.records.PersonDatabaseHelper;
import app.records.RecordAdapter;
import app.data.images.MenuDialog;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;

public class MyRutAct5 extends AppCompatActivity {
    Button addButton;
    RecyclerView recyclerView;
    EditText titleField;

    /**
     * Shared between threads: written in doInBackground of either load task, then read in
     * onPostExecute and by the row tap handler on the main thread.
     */
    List<DosModel> routineList;
    PersonDatabaseHelper routineDao;
    RecordAdapter routineAdapter;


    private void initViews() {
        // Must exist before any load task runs, because onResume, which follows onCreate, starts a
        // task that calls getAllRecords on it.
        routineDao = new PersonDatabaseHelper(MyRutAct5.this);

        addButton = findViewById(R.id.btn_add);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(manager);
        // The position from this listener indexes routineList, so it has to match the list the
        // current adapter holds; onPostExecute replaces both together.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        MyRutAct5.this,
                        new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent detail5 = new Intent(MyRutAct5.this, Activity_detailCinco.class);
                                // The detail screen gets the record's id and name as extras under
                                // the keys "id" and "name".
                                detail5.putExtra("id", routineList.get(position).getId());
                                detail5.putExtra("name", routineList.get(position).getName());
                                startActivity(detail5);
                            }
                        }));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add screen without finishing this one; when this screen resumes,
                // onResume reads the records again, so a new record shows up.
                Intent addPerson5 = new Intent(MyRutAct5.this, Activity_addCinco.class);
                startActivity(addPerson5);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Saves the title under the same file and key that onCreate reads. commit writes
        // synchronously, so the value is stored before finish runs.
        String datoTitulo = titleField.getText().toString();
        SharedPreferences valoresGuardados5 = getSharedPreferences("datoTitulo5", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = valoresGuardados5.edit();
        editor.putString("datoTitulo5", datoTitulo);
        editor.commit();
        finish();
        // Back leads to MyRutinaActivity, while the close icon leads to MainActivity.
        Intent intent = new Intent(getApplicationContext(), MyRutinaActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Has to be looked up here, since onBackPressed and the close handler both read its text.
        // On first run the "" default leaves the field blank.
        titleField = (EditText) findViewById(R.id.titulo);
        SharedPreferences valoresGuardados5 = getSharedPreferences("datoTitulo5", Context.MODE_PRIVATE);
        titleField.setText(valoresGuardados5.getString("datoTitulo5", ""));
        ((TextView) findViewById(R.id.textDia)).setText(R.string.dia5);
        ((ImageView) findViewById(R.id.ImgDia)).setImageResource(R.drawable.dia5);
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            // Same title save as onBackPressed, but it then opens MainActivity instead of
            // MyRutinaActivity.
            public void onClick(View v) {
                String datoTitulo = titleField.getText().toString();
                SharedPreferences valoresGuardados5 = getSharedPreferences("datoTitulo5", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = valoresGuardados5.edit();
                editor.putString("datoTitulo5", datoTitulo);
                editor.commit();
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        ((ImageView) findViewById(R.id.buttonShare)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the R.string.url_App resource, offered through the system
                // chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
        ((ImageView) findViewById(R.id.buttonMenu)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MenuDialog menuDialog = new MenuDialog(MyRutAct5.this);
            }
        });

        Log.d("debug", "onCreate: ...");

        // Runs after the title field is set and before onResume, which needs the routineDao and
        // recyclerView set up here.
        initViews();
        Log.d("debug", "onCreate: ...#2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("debug", "onDestroy: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("debug", "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // null means no load has run yet. Otherwise the list is read again on every resume, so
        // records added or deleted on other screens are shown.
        if (routineList != null) {
            if (routineList.isEmpty()) {
                new RoutineReloadTask().execute();
                Log.d("debug", "onResume: modellist empty");
            } else {
                new RoutineReloadTask().execute();
                Log.d("debug", "onResume: modellist NOT empty");
            }
        } else {
            Log.d("debug", "onResume: modellist NULL");
            new RoutineLoadTask().execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("debug", "onStop: ");
    }


    /**
     * Reads all records off the main thread and then builds the adapter on it. onPreExecute
     * creates and shows the dialog before doInBackground starts, so progressDialog is set when
     * onPostExecute dismisses it.
     */
    class RoutineLoadTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: inserting...");

            Log.d("debug", "doInBackground: Reading...");
            // Only this assignment happens on the background thread; every view update waits for
            // onPostExecute.
            routineList = routineDao.getAllRecords();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog");
            // A new adapter on each load, so the rows always reflect routineList as it was last
            // read.
            routineAdapter = new RecordAdapter(MyRutAct5.this, routineList);
            recyclerView.setAdapter(routineAdapter);

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing..");
            progressDialog = new ProgressDialog(MyRutAct5.this);
            progressDialog.setMessage("Preparing..");
            // With the dialog not cancelable, the screen stays blocked until onPostExecute
            // dismisses it after the read.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }

    /**
     * Same as RoutineLoadTask apart from the log text. Used when an earlier read has already
     * run.
     */
    class RoutineReloadTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: Reading #2...");


            // Swaps the list reference. The old adapter keeps showing its own list until
            // onPostExecute sets a new adapter.
            routineList = routineDao.getAllRecords();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog #2...");
            routineAdapter = new RecordAdapter(MyRutAct5.this, routineList);
            recyclerView.setAdapter(routineAdapter);

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing #2..");
            progressDialog = new ProgressDialog(MyRutAct5.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }
}
