/*
 * Wires a close button and three row buttons. Each row starts its screen with a plain explicit
 * intent and no extras, and this screen stays on the stack underneath.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Sups;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.Sups.O.SubO;
import stretch.exercise.flexibility.stretchingexercises.Tools.Sups.P.SubP;
import stretch.exercise.flexibility.stretchingexercises.Tools.Sups.Q.SubQ;

/**
 * Supplements list: each row opens that supplement's tab screen.
 */
public class SuplementosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suplementos);

        // Close only finishes, so the screen that started this one shows again.
        findViewById(R.id.buttonClose).setOnClickListener(view -> finish());
        // button1 to button3 map in order to SubO, SubP and SubQ.
        findViewById(R.id.button1).setOnClickListener(view -> startActivity(new Intent(this, SubO.class)));
        findViewById(R.id.button2).setOnClickListener(view -> startActivity(new Intent(this, SubP.class)));
        findViewById(R.id.button3).setOnClickListener(view -> startActivity(new Intent(this, SubQ.class)));
    }
}
