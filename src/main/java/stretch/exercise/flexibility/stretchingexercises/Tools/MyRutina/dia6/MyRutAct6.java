/*
 * Lists every record from PersonStore for day 6 and keeps an editable title in the "datoTitulo6"
 * SharedPreferences file under the key of the same name. onCreate restores the title, sets the day
 * label and image, and wires the close, share and menu icons, then calls setupViews, which creates
 * the store and the row-tap and add handlers. onResume loads the rows with an AsyncTask: the
 * worker thread fills routines, and onPostExecute sets a new RecordAdapter on the RecyclerView.
 * Back and close both save the title and start another screen before this one goes away.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia6;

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

import app.data.images.MenuDialog;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;
import app.records.RecordAdapter;
import data.PersonStore;

public class MyRutAct6 extends AppCompatActivity {


    /**
     * Created in setupViews; it must exist before onResume starts a task that calls getAll.
     */
    PersonStore repository;
    RecordAdapter adapter;
    RecyclerView recyclerView;
    Button addButton;
    /**
     * Written on the worker thread by either task and read on the main thread by onPostExecute and
     * by the row-tap handler. It stays null until the first load.
     */
    List<DosModel> routines;
    EditText titleField;

    private void setupViews() {
        repository = new PersonStore(this);


        addButton = findViewById(R.id.btn_add);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(manager);

        // The tapped position indexes routines. This matches the rows because the adapter is built
        // from that same list.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(
                        this,
                        new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(MyRutAct6.this, Activity_detailSeis.class);
                                // The detail screen uses the name to look up candidate rows and
                                // the id to choose among them.
                                intent.putExtra("id", routines.get(position).getId());
                                intent.putExtra("name", routines.get(position).getName());
                                startActivity(intent);
                            }
                        }
                )
        );
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRutAct6.this, Activity_addSeis.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {

        String datoTitulo6= titleField.getText().toString();

        SharedPreferences timePreferences = getSharedPreferences("datoTitulo6",MODE_PRIVATE);
        SharedPreferences.Editor editor = timePreferences.edit();
        editor.putString("datoTitulo6",datoTitulo6);
        // commit writes synchronously, so the title is on disk before the screen finishes.
        editor.commit();
        finish();
        Intent intent = new Intent(getApplicationContext(),MyRutinaActivity.class);
        startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        titleField= findViewById(R.id.titulo);

        SharedPreferences Preferences= getSharedPreferences("datoTitulo6", Context.MODE_PRIVATE);
        // Falls back to an empty title when nothing has been saved yet.
        titleField.setText(Preferences.getString("datoTitulo6",""));


        final TextView TextDia= findViewById(R.id.textDia);
        TextDia.setText(R.string.dia6);
        final ImageView ImgDia= findViewById(R.id.ImgDia);
        ImgDia.setImageResource(R.drawable.dia6);


        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String datoTitulo6= titleField.getText().toString();

                SharedPreferences timePreferences = getSharedPreferences("datoTitulo6",MODE_PRIVATE);
                SharedPreferences.Editor editor = timePreferences.edit();
                editor.putString("datoTitulo6",datoTitulo6);
                editor.commit();
                finish();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class  );
                startActivity(intent);
            }
        });
        ImageView buttonShare= findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.url_App);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(myIntent, "Share with"));

            }
        });
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(MyRutAct6.this);
            }
        });
        Log.d("debug", "onCreate: ...");
        // Runs after the layout is set, because it looks up the add button and the recycler.
        setupViews();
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

        // Right after onCreate the list is null, so the Reload task runs. Later resumes reread
        // the list, so records added or deleted on other screens are shown.
        if(routines!=null) {
            new ReadRecordsTask().execute();
            // execute returns at once, so this logs the list from the previous load, not the one
            // being read.
            Log.d("debug", "onResume: "+(routines.isEmpty() ? "modellist empty" : "modellist NOT empty"));
        }else{
            Log.d("debug", "onResume: modellist NULL");
            new ReloadRecordsTask().execute();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("debug", "onStop: ");
    }

    /**
     * Raw AsyncTask. onPreExecute shows a progress dialog that cannot be cancelled, and
     * doInBackground calls getAll off the main thread. onPostExecute runs after doInBackground on
     * the main thread, where it replaces the adapter and dismisses the dialog. It has the same
     * steps as ReloadRecordsTask; only the log text differs.
     */
    class ReadRecordsTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing #2..");
            progressDialog = new ProgressDialog(MyRutAct6.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: Reading #2...");
            routines = repository.getAll();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog #2...");
            // A new adapter is built on each load, so the list always reflects the rows just read.
            adapter = new RecordAdapter(MyRutAct6.this, routines);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }
    /**
     * Used for the first load after onCreate, when routines is still null.
     */
    class ReloadRecordsTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing..");
            progressDialog = new ProgressDialog(MyRutAct6.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: inserting...");
            Log.d("debug", "doInBackground: Reading...");
            // Although the log above says "inserting", this task only reads.
            routines = repository.getAll();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog");
            adapter = new RecordAdapter(MyRutAct6.this, routines);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }

    }
}
