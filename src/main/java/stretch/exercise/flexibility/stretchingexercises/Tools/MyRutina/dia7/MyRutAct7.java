/*
 * Lists this day's stored records in a RecyclerView and keeps an editable title saved in the
 * datoTitulo7 preferences. onCreate restores the title, sets the day label and image, and wires
 * the close, share and menu icons; setupRecycler then attaches the row click and add handlers.
 * onResume reads all records with getAllRecords on a background AsyncTask into the shared records
 * field, and onPostExecute builds a new RecordAdapter over that list. Tapping a row opens
 * Activity_detailSiete with that record's id and name, and the add button opens Activity_addSiete.
 * Leaving by back or by the close icon saves the title first.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia7;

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
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5.RecyclerItemClickListener;
import app.records2.RecordAdapter;
import app.records2.RecordDbHelper;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;

public class MyRutAct7 extends AppCompatActivity{

EditText titleEdit;
Button addButton;
RecyclerView recyclerView;
RecordDbHelper dbHelper;
RecordAdapter adapter;
/**
 * Written by the tasks' doInBackground and read in onPostExecute and by row clicks; null until the
 * first load has finished.
 */
List<DosModel> records;

private void setupRecycler(){
    dbHelper=new RecordDbHelper(this);
    addButton=(Button)findViewById(R.id.btn_add);
    recyclerView=(RecyclerView)findViewById(R.id.recycler);

    RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getApplication());
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setLayoutManager(layoutManager);
    // RecyclerItemClickListener from the dia5 package reports taps by adapter position.
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
        new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(MyRutAct7.this, Activity_detailSiete.class);
                // position indexes records, the same list the current adapter was built from.
                intent.putExtra("id",records.get(position).getId());
                intent.putExtra("name",records.get(position).getName());
                startActivity(intent);
            }}
    ));

    addButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(MyRutAct7.this, Activity_addSiete.class);
            startActivity(intent);
        }
    });

}

    @Override
    public void onBackPressed() {

        // Saved with commit, which writes synchronously, so the title is stored before this
        // activity finishes.
        String dato = titleEdit.getText().toString();
        SharedPreferences preferences = getSharedPreferences("datoTitulo7", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("datoTitulo7", dato);
        editor.commit();

        finish();
        // Back leads to MyRutinaActivity, while the close icon leads to MainActivity; both save
        // the title first.
        startActivity(new Intent(getApplicationContext(),MyRutinaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        titleEdit=findViewById(R.id.titulo);
        SharedPreferences preferences7 = getSharedPreferences("datoTitulo7", Context.MODE_PRIVATE);
        // Empty string when no title has been saved yet.
        titleEdit.setText(preferences7.getString("datoTitulo7", ""));

        //Asignar Nombre del día a textDia.
        TextView tituloTextoDia = (TextView) findViewById(R.id.textDia);
        tituloTextoDia.setText(R.string.dia7);

        //Asignar Imagen del día a imgDia.
        ImageView imagenDia = (ImageView) findViewById(R.id.ImgDia);
        imagenDia.setImageResource(R.drawable.dia7);

        /*onCreate: Close Action*/
        ImageView btnClose = (ImageView) findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String dato = titleEdit.getText().toString();
                SharedPreferences preferences = getSharedPreferences("datoTitulo7", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("datoTitulo7", dato);
                editor.commit();

                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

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

        /*onCreate: Menu*/
        ImageView btnMenu = (ImageView) findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The MenuDialog constructor gets this activity, and no reference to the dialog is
                // kept here.
                new MenuDialog(MyRutAct7.this);
                //Dialogo de Menu.
            }
        });

        Log.d("debug", "onCreate: ...");
        // Only wires the list; records are fetched later by the task that onResume starts.
        setupRecycler();
        Log.d("debug", "onCreate: ...#2");
    }

    /**
     * Reload used by onResume when the list is already loaded. The non-cancelable dialog
     * blocks input until the adapter is set.
     */
    class ReloadRecordsTask extends AsyncTask{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing #2..");
            progressDialog=new ProgressDialog(MyRutAct7.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            Log.d("debug", "doInBackground: Reading #2...");
            // Runs on the worker thread; AsyncTask makes this assignment visible to onPostExecute
            // on the UI thread.
            records=dbHelper.getAllRecords();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog #2...");
            // A new adapter replaces the old one each time, so the list shows the latest read.
            adapter=new RecordAdapter(MyRutAct7.this,records);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }

    /**
     * Used for loads from onResume while records is still null; apart from its log text it does
     * the same work as ReloadRecordsTask.
     */
    class LoadRecordsTask extends AsyncTask{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("debug", "onPreExecute: Preparing..");
            progressDialog=new ProgressDialog(MyRutAct7.this);
            progressDialog.setMessage("Preparing..");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            Log.d("debug", "doInBackground: inserting...");

            Log.d("debug", "doInBackground: Reading...");
            records=dbHelper.getAllRecords();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("debug", "onPostExecute: dismissed progressDialog");
            adapter=new RecordAdapter(MyRutAct7.this,records);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }

    /**
     * records is null means no load has run yet; otherwise the list is reloaded, so changes made
     * on other screens appear here too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both the empty and the non-empty case start a ReloadRecordsTask; the branch changes only
        // the log line.
        if (records!=null) {
            if (records.isEmpty()) {
                new ReloadRecordsTask().execute();
                Log.d("debug", "onResume: modellist empty");
            }
            else {
                new ReloadRecordsTask().execute();
                Log.d("debug", "onResume: modellist NOT empty");
            }
        }else{
            Log.d("debug", "onResume: modellist NULL");
            // Taken on the first resume after onCreate, and on any resume before a load has
            // finished, since only a finished task sets records.
            new LoadRecordsTask().execute();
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
}
