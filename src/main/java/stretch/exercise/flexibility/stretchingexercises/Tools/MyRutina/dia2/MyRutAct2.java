/*
 * Lists the stored records for this day and links to the add and detail screens. initViews builds
 * the RecyclerView with a touch listener that passes the tapped record's id and name to
 * Activity_detailDos, and the add button opens Activity_addDos. The records are read on a
 * background task started from onResume. The first time, while dosList is still null,
 * InitialLoadTask runs; later, ReloadListTask does the same read. Each task installs a new
 * RecordAdapter and shows a non-cancelable progress dialog until it finishes. A free-text title is
 * loaded from preferences on create and written back when leaving by the back key or the close
 * icon.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2;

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

import app.data.images.MenuDialog;
import models.DosModel;
import app.records.RecordAdapter;
import data.DosRepository;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;

public class MyRutAct2 extends AppCompatActivity{
    Button addButton;
    RecordAdapter dosAdapter;
    /**
     * Null until the first background read finishes. Every later read replaces the list rather
     * than updating it, and tap positions index into it.
     */
    List<DosModel> dosList;
    EditText titleField;

    RecyclerView recyclerView;
    DosRepository dosRepository;
    private void initViews() {
        dosRepository = new DosRepository(this);
        addButton = findViewById(R.id.btn_add);
        recyclerView = findViewById(R.id.recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The tap position is used as an index into dosList, which lines up with the rows as long
        // as the adapter was built from that same list.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent detailIntent = new Intent(MyRutAct2.this, Activity_detailDos.class);
                // These two extras are the keys Activity_detailDos reads to find and identify the
                // record.
                detailIntent.putExtra("id", dosList.get(position).getId());
                detailIntent.putExtra("name", dosList.get(position).getName());
                startActivity(detailIntent);
            }
        }));


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRutAct2.this, Activity_addDos.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Saves the title and opens MyRutinaActivity instead of calling super, so the back key
        // always leads there and this screen is finished.
        String data = titleField.getText().toString();
        SharedPreferences prefs = getSharedPreferences("datoTitulo2", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("datoTitulo2", data);
        // commit writes synchronously and reports success, unlike apply, so the title is stored
        // before the screen is left.
        editor.commit();
        finish();
        startActivity(new Intent(getApplicationContext(), MyRutinaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //************************ Titulo
        titleField = findViewById(R.id.titulo);
        // The preferences file and the key share the name "datoTitulo2". The close handler and
        // onBackPressed write to the same pair, and an empty title shows when nothing was saved.
        SharedPreferences sharedPref = getSharedPreferences("datoTitulo2", MODE_PRIVATE);
        titleField.setText(sharedPref.getString("datoTitulo2", ""));
        //************************ Dia
        TextView TextDia = (TextView) findViewById(R.id.textDia);
        TextDia.setText(R.string.dia2);
        //************************ Img Dia
        ImageView ImgDia = (ImageView) findViewById(R.id.ImgDia);
        ImgDia.setImageResource(R.drawable.dia2);
        //************************ Close
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = titleField.getText().toString();
                SharedPreferences prefs = getSharedPreferences("datoTitulo2", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("datoTitulo2", data);
                editor.commit();
                finish();
                // Closing goes to MainActivity, while the back key goes to MyRutinaActivity.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        //************************ Share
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
        //************************ Menu
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(MyRutAct2.this);
            }
        });
        Log.d("debug", "onCreate: ...");
        // Must come after setContentView and after titleField is bound. dosList is still null
        // here, so the onResume that follows starts InitialLoadTask.
        initViews();
        Log.d("debug", "onCreate: ...#2");
    }
    @Override
    protected void onResume() {
        super.onResume();
        String msg="";
        // Both non-null branches run the same reload and differ only in the logged message, so
        // returning to this screen always refreshes the list.
        if (dosList != null) {
            if (dosList.isEmpty()) {
                msg = "onResume: modellist empty";
                new ReloadListTask().execute();
            } else {
                msg = "onResume: modellist NOT empty";
                new ReloadListTask().execute();
            }
            Log.d("debug", msg);
        } else {
            Log.d("debug", "onResume: modellist NULL");
            new InitialLoadTask().execute();
        }
    }
    @Override protected void onPause(){super.onPause();Log.d("debug", "onPause: ");}
    @Override protected void onStop(){super.onStop();Log.d("debug", "onStop: ");}
    @Override protected void onDestroy(){super.onDestroy();Log.d("debug", "onDestroy: ");}


    class InitialLoadTask extends AsyncTask {
        ProgressDialog progressDialog;
        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: inserting...");
            Log.d("debug", "doInBackground: Reading...");
            // Runs on a worker thread and only assigns the field; the adapter is built later in
            // onPostExecute on the main thread.
            dosList = dosRepository.getAll();
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing..");
            progressDialog = new ProgressDialog(MyRutAct2.this);
            progressDialog.setMessage("Preparing..");
            // The user cannot dismiss the dialog; it is closed only in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog");
            // A new adapter is created on each load rather than notifying the old one of changes.
            dosAdapter = new RecordAdapter(MyRutAct2.this, dosList);
            recyclerView.setAdapter(dosAdapter);
            progressDialog.dismiss();
        }
    }

    /**
     * Same work as InitialLoadTask, started from onResume once a load has run.
     */
    class ReloadListTask extends AsyncTask {
        ProgressDialog progressDialog;
        @Override
        protected Object doInBackground(Object[] objects) {
            Log.d("debug", "doInBackground: Reading #2...");
            dosList = dosRepository.getAll();
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing #2..");
            progressDialog = new ProgressDialog(MyRutAct2.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog #2...");
            dosAdapter = new RecordAdapter(MyRutAct2.this, dosList);
            recyclerView.setAdapter(dosAdapter);
            progressDialog.dismiss();
        }
    }
}
