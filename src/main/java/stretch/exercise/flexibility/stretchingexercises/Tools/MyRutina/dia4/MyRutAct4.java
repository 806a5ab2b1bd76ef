/*
 * Lists every stored record for this routine day in a RecyclerView and keeps an editable title in
 * its own preference file. onCreate binds the title, day label and image, along with the close,
 * share and menu icons, and then setupViews sets up the list, the item tap handler and the add
 * button. Each onResume starts a background task that reads all models through DatabaseHelper
 * while a non-cancelable progress dialog is shown, then builds a new RecordAdapter from the
 * result. The models field is shared by the tasks and the tap handler, which looks items up by
 * adapter position.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia4;

import android.app.ProgressDialog;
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

import data.DatabaseHelper;
import app.records.RecordAdapter;
import app.data.images.MenuDialog;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia6.RecyclerItemClickListener;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;

public class MyRutAct4 extends AppCompatActivity {

    DatabaseHelper database;
    RecordAdapter adapter;
    /**
     * Null until the first load and replaced as a whole by each load. The item tap handler reads
     * it by position, so it must be the same list the adapter shows.
     */
    List<DosModel> models;
    RecyclerView recyclerView;
    Button addButton;
    EditText titleField;

    /**
     * Raw AsyncTask whose pre and post steps run on the UI thread, while only the database read
     * runs in the background.
     */
    class LoadTask extends AsyncTask {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing..");
            progressDialog = new ProgressDialog(MyRutAct4.this);
            progressDialog.setMessage("Preparing..");
            // setCancelable(false) keeps the dialog up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            Log.d("debug", "doInBackground: inserting...");

            Log.d("debug", "doInBackground: Reading...");
            // Assigns the field from the worker thread; the UI thread reads it in onPostExecute
            // and in later taps.
            models = database.getAllModels();

            return null;

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog");
            // A new adapter is made on every load instead of updating the old one, so the list
            // always matches models.
            adapter = new RecordAdapter(MyRutAct4.this, models);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }

    /**
     * Same steps as LoadTask. onResume uses it once a load has run, so the list is queried again
     * on every resume.
     */
    class ReloadTask extends AsyncTask {

         ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing #2..");
            progressDialog = new ProgressDialog(MyRutAct4.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }


        @Override
        protected Object doInBackground(Object[] objects) {

            Log.d("debug", "doInBackground: Reading #2...");
            models = database.getAllModels();

            return null;

        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog #2...");
            adapter = new RecordAdapter(MyRutAct4.this, models);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        titleField = findViewById(R.id.titulo);
        // The title is stored in the file "datoTitulo4" under the key of the same name; an empty
        // string shows when nothing has been saved yet.
        SharedPreferences prefs = getSharedPreferences("datoTitulo4", MODE_PRIVATE);
        String washingtonCityLiveString = prefs.getString("datoTitulo4","");
        titleField.setText(washingtonCityLiveString);

        TextView textDia = findViewById(R.id.textDia);
        // The day label and image are the only day-specific views set here.
        textDia.setText(R.string.dia4);
        ImageView ImgDia = findViewById(R.id.ImgDia);
        ImgDia.setImageResource(R.drawable.dia4);

        ImageView close = findViewById(R.id.buttonClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //guardar dato de EditText al cerrar

                String dato = titleField.getText().toString();
                // Saves the title with commit, which writes synchronously, before the activity
                // finishes.
                SharedPreferences prefs = getSharedPreferences("datoTitulo4", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("datoTitulo4", dato);
                editor.commit();

                finish();
                // The close icon goes to MainActivity, while the back key goes to
                // MyRutinaActivity.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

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

        ImageView menuBut = findViewById(R.id.buttonMenu);
        menuBut.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MenuDialog(MyRutAct4.this);


                    }
                });


        Log.d("debug", "onCreate: ...");
        setupViews();
        Log.d("debug", "onCreate: ...#2");
    }

    private void setupViews() {
        database = new DatabaseHelper(this);

        addButton = findViewById(R.id.btn_add);
        recyclerView = findViewById(R.id.recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);

        // Taps are caught by an item touch listener, and the tapped position is used as an index
        // into models.
        recyclerView
                .addOnItemTouchListener(
                        new RecyclerItemClickListener(
                                this,
                                new RecyclerItemClickListener.ItemClickCallback() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent i = new Intent(MyRutAct4.this, Activity_detailCuatro.class);
                                        // The detail screen needs both extras: it queries by name
                                        // and then picks the row with this id.
                                        i.putExtra("id", models.get(position).getId());
                                        i.putExtra("name", models.get(position).getName());
                                        startActivity(i);
                                    }
                                }
                        ));



        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add screen needs no extras; the new record shows up on the next
                // onResume reload.
                Intent i = new Intent(MyRutAct4.this, Activity_addCuatro.class);
                startActivity(i);
            }
        });
    }

    /**
     * A null list triggers the first load; otherwise the list is reloaded, so changes made on
     * other screens appear here too.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Both the empty and non-empty branches run ReloadTask; only the null case, before any
        // load has finished, runs LoadTask.
        if (models != null) {
            if(models.isEmpty()) {
                new MyRutAct4.ReloadTask().execute();
                Log.d("debug", "onResume: modellist empty");
            } else{
                new MyRutAct4.ReloadTask().execute();
                Log.d("debug", "onResume: modellist NOT empty");
            }
        } else{
            Log.d("debug", "onResume: modellist NULL");
            new MyRutAct4.LoadTask().execute();
        }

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
    protected void onStop() {
        super.onStop();
        Log.d("debug", "onStop: ");
    }

    /**
     * Saves the title exactly as the close icon does, then opens MyRutinaActivity instead of only
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed(){
        //guardar dato de EditText al cerrar

        String dato = titleField.getText().toString();
        SharedPreferences prefs = getSharedPreferences("datoTitulo4", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("datoTitulo4", dato);
        editor.commit();

        finish();
        Intent intent = new Intent(getApplicationContext(), MyRutinaActivity.class);
        startActivity(intent);
    }
}
