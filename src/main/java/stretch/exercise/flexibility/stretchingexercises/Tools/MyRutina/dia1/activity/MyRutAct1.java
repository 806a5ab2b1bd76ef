/*
 * Loads the saved title into the editable field on create and writes it back whenever the screen
 * is left by back or close. Back leads to MyRutinaActivity, close to MainActivity. Entries are
 * read from the "Uno" DatabaseHelper in onResume, so coming back from the add or detail screen
 * shows current data. The same entries list backs both the adapter and the tap handler.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia1.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.data.images.MenuDialog;
import app.records.RecordAdapter;
import data.DatabaseHelper;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5.RecyclerItemClickListener;

/**
 * Day-1 list screen of the notebook, as MyRutAct2..7 are for their days: the editable day title
 * ("datoTitulo1"), the day's entries (tap opens the entry, add opens the form), and back or close
 * saving the title.
 */
public class MyRutAct1 extends AppCompatActivity {

    EditText titleField;
    RecyclerView recyclerView;
    DatabaseHelper store;
    /**
     * Replaced on every onResume. The tap handler indexes into it, so it must stay the same list
     * the adapter was given.
     */
    List<DosModel> entries;

    /**
     * commit() writes synchronously, so the title is stored before finish() and the next screen
     * starts. The preferences file and the key are both named "datoTitulo1".
     */
    private void saveTitle() {
        getSharedPreferences("datoTitulo1", MODE_PRIVATE).edit()
                .putString("datoTitulo1", titleField.getText().toString()).commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called: back saves the title, drops this screen and
        // explicitly starts MyRutinaActivity.
        saveTitle();
        finish();
        startActivity(new Intent(getApplicationContext(), MyRutinaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        titleField = findViewById(R.id.titulo);
        // The default is empty, so a first launch shows a blank title.
        titleField.setText(getSharedPreferences("datoTitulo1", MODE_PRIVATE).getString("datoTitulo1", ""));
        ((TextView) findViewById(R.id.textDia)).setText(R.string.dia1);
        ((ImageView) findViewById(R.id.ImgDia)).setImageResource(R.drawable.dia1);

        findViewById(R.id.buttonClose).setOnClickListener(view -> {
            saveTitle();
            finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        findViewById(R.id.buttonShare).setOnClickListener(view -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        });
        findViewById(R.id.buttonMenu).setOnClickListener(view -> new MenuDialog(MyRutAct1.this));

        // "Uno" is the same store name that Activity_addUno and Activity_detailUno open.
        store = new DatabaseHelper(this, "Uno");
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent detail = new Intent(MyRutAct1.this, Activity_detailUno.class);
                        // Both id and name are sent because the detail screen looks up by name and
                        // then keeps the row whose id matches.
                        detail.putExtra("id", entries.get(position).getId());
                        detail.putExtra("name", entries.get(position).getName());
                        startActivity(detail);
                    }
                }));
        findViewById(R.id.btn_add).setOnClickListener(view ->
                startActivity(new Intent(MyRutAct1.this, Activity_addUno.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up rows added or edited on screens started
        // from this one. A new RecordAdapter is set each time.
        entries = store.getAllModels();
        recyclerView.setAdapter(new RecordAdapter(this, entries));
    }
}
