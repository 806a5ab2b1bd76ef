/*
 * Collects five whole numbers for the interval timer and starts IntervalTimerRun with them as int
 * extras. Three parallel arrays drive the work: entry i names the extra, the EditText and its
 * default text, so they must stay the same length and in the same order. onCreate fills every
 * field with its default, and the play button checks the fields in order, stopping at the first
 * one that is empty or below 1.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Timer.TimerInterval;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Interval timer set-up: work, break and rest seconds, intervals per block and blocks, handed to
 * IntervalTimerRun as its extras. Each value must be a whole number of at least 1.
 */
public class IntervalTimerMain extends AppCompatActivity {

    /**
     * Extra suffixes; the full key is the package prefix plus this, e.g.
     * "stretch.exercise.flexibility.stretchingexercises.M_WORK".
     */
    private static final String[] EXTRAS = {"M_WORK", "M_BREAK", "M_REST", "M_INTV", "M_BLOCK"};
    /**
     * Field ids in the same order as EXTRAS.
     */
    private static final int[] FIELDS = {R.id.editWork, R.id.editBreak, R.id.editRest,
            R.id.editIntervals, R.id.editBlocks};
    /**
     * String resources that pre-fill each field, in the same order as FIELDS.
     */
    private static final int[] DEFAULTS = {R.string.work_dflt, R.string.break_dflt, R.string.rest_dflt,
            R.string.intv_dflt, R.string.block_dflt};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_timer_main);

        // The views are looked up once here and captured by the play listener, which reads their
        // text only when it is tapped.
        final EditText[] fields = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            fields[i] = findViewById(FIELDS[i]);
            // setText with a resource id shows that string resource's text, not the number itself.
            fields[i].setText(DEFAULTS[i]);
        }

        findViewById(R.id.buttonClose).setOnClickListener(view -> finish());

        findViewById(R.id.play).setOnClickListener(view -> {
            Intent intent = new Intent(this, IntervalTimerRun.class);
            for (int i = 0; i < FIELDS.length; i++) {
                String text = fields[i].getText().toString();
                // isEmpty is tested first, so parseInt never sees an empty string; "0" fails the
                // check and "45" passes.
                if (text.isEmpty() || Integer.parseInt(text) < 1) {
                    fields[i].setError(getString(R.string.complete));
                    fields[i].requestFocus();
                    // Returning leaves the Intent unsent, and any later fields go unchecked until
                    // this one is corrected.
                    return;
                }
                // parseInt runs again here; the value stored is the int, e.g. the text "45"
                // becomes the extra 45.
                intent.putExtra("stretch.exercise.flexibility.stretchingexercises." + EXTRAS[i], Integer.parseInt(text));
            }
            // Reached only when all five fields passed, so IntervalTimerRun always receives every
            // extra.
            startActivity(intent);
        });
    }
}
