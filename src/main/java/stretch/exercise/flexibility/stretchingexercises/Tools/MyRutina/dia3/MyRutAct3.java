/*
 * Lists the stored records for this day and keeps an editable title. The list is read with
 * repository.getAll() on a background AsyncTask and shown through a new RecordAdapter on the main
 * thread. onResume starts InitLoadTask while items is still null and LoadListTask afterwards, so
 * the list is read again on every return to the screen. Tapping a row opens Activity_detailTres
 * with the row's id and name, and the add button opens Activity_addTres. The title lives in the
 * "datoTitulo3" preferences under a key of the same name; it is read in onCreate and written when
 * leaving by back or by the close icon.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia3;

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

import app.records.RecordAdapter;
import data.RoutineRepository;
import app.data.images.MenuDialog;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;

public class MyRutAct3 extends AppCompatActivity {
    RecyclerView recyclerView;
    RecordAdapter adapter;
    /**
     * Null until a load task's doInBackground assigns it on a worker thread; the row click handler
     * and onResume read it on the main thread.
     */
    List<DosModel> items;
    RoutineRepository repository;
    Button addButton;




    /**
     * Holds the title that is restored from and saved to the "datoTitulo3" preferences.
     */
    EditText titleInput;

    private void setupList() {
        // Created here, so setupList must run before the first load task that onResume starts.
        repository = new RoutineRepository(this);
        addButton = findViewById(R.id.btn_add);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        // The position indexes items, which is why each load builds its adapter from the same list
        // it assigned.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyRutAct3.this, Activity_detailTres.class);
                // Both extras are needed: the detail screen looks records up by name and then
                // keeps the one with this id.
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("name", items.get(position).getName());
                startActivity(intent);
            }
        }));
        addButton.setOnClickListener(view -> {
            Intent intent = new Intent(MyRutAct3.this, Activity_addTres.class);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        // Saves the title before leaving. commit writes synchronously, so the value is stored
        // before the next screen starts.
        String text = titleInput.getText().toString();
        SharedPreferences prf = getSharedPreferences("datoTitulo3",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prf.edit();
        ed.putString("datoTitulo3", text);
        ed.commit();
        // super.onBackPressed is not called; the activity finishes itself and opens
        // MyRutinaActivity instead.
        finish();
        startActivity(new Intent(getApplicationContext(), MyRutinaActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        titleInput = (EditText) this.findViewById(R.id.titulo);
        SharedPreferences prf = getSharedPreferences("datoTitulo3",Context.MODE_PRIVATE);
        // Empty string when nothing has been saved yet.
        titleInput.setText(prf.getString("datoTitulo3", ""));

        ((TextView) this.findViewById(R.id.textDia)).setText(R.string.dia3);

        ((ImageView) this.findViewById(R.id.ImgDia)).setImageResource(R.drawable.dia3);

        ((ImageView) findViewById(R.id.buttonClose))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String text = titleInput.getText().toString();
                        SharedPreferences prf = getSharedPreferences("datoTitulo3",Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = prf.edit();
                        ed.putString("datoTitulo3", text);
                        // Same save as onBackPressed, but the close icon then opens MainActivity.
                        ed.commit();

                        finish();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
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
        ((ImageView) findViewById(R.id.buttonMenu))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MenuDialog menuDialog = new MenuDialog(MyRutAct3.this);
                    }
                });

        Log.d("debug", "onCreate: ...");
        // Runs last in onCreate; onResume, which follows onCreate, relies on the repository and
        // recyclerView set here.
        setupList();
        Log.d("debug", "onCreate: ...#2");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // items is null when no load has run yet in this instance. Otherwise the list is read
        // again on every resume, so records added or deleted on other screens are shown.
        if (items != null) {
            // Both branches start the same LoadListTask; only the log line differs.
            if (items.isEmpty()) {
                new LoadListTask().execute();
                Log.d("debug", "onResume: modellist empty");
            } else {
                new LoadListTask().execute();
                Log.d("debug", "onResume: modellist NOT empty");
            }
        } else {
            Log.d("debug", "onResume: modellist NULL");
            // A resume that comes before the first load has assigned items starts another
            // InitLoadTask.
            new InitLoadTask().execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("debug", "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("debug", "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("debug", "onDestroy: ");
    }

    /**
     * First load of the list, behind a progress dialog that cannot be cancelled and is shown from
     * onPreExecute on the main thread.
     */
    class InitLoadTask extends AsyncTask {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing..");
            progressDialog = new ProgressDialog(MyRutAct3.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: inserting...");
            Log.d("debug", "doInBackground: Reading...");
            // Runs on the worker thread; the result is kept in the activity's field, not returned.
            items = repository.getAll();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog");
            // A new adapter replaces any earlier one instead of updating it, and then the dialog
            // is dismissed.
            adapter = new RecordAdapter(MyRutAct3.this, items);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }
    /**
     * Same read as InitLoadTask, used on resume once a load has run.
     */
    class LoadListTask extends AsyncTask {
        /**
         * Each run creates, shows and dismisses its own dialog.
         */
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing #2..");
            progressDialog = new ProgressDialog(MyRutAct3.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: Reading #2...");
            items = repository.getAll();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog #2...");
            adapter = new RecordAdapter(MyRutAct3.this, items);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }
}
