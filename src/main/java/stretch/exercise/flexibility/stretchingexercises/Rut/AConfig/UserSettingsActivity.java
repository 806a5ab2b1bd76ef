/*
 * Two switches mirror the booleans "voz" and "pito" in the default shared preferences. bind reads
 * each value with a default of true and writes it back on every toggle. The close button only
 * finishes the activity.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.AConfig;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Voice and beep settings, opened from the settings button of the day and routine screens. Shows
 * and stores the default-preference booleans "voz" (speak the exercise) and "pito" (beep at the
 * end), which the workout screens read with a default of true.
 */
public class UserSettingsActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before either bind call, which reads it.
     */
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView cerrar = (ImageView) findViewById(R.id.buttonClose);
        cerrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        bind((SwitchCompat) findViewById(R.id.switchVoz), "voz");
        bind((SwitchCompat) findViewById(R.id.switchPito), "pito");
    }

    private void bind(SwitchCompat toggle, final String key) {
        // The switch is set before the listener is attached, so showing the stored value does not
        // trigger a write.
        toggle.setChecked(preferences.getBoolean(key, true));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously and returns once the change is stored, so any later
                // read sees the new value.
                preferences.edit().putBoolean(key, isChecked).commit();
            }
        });
    }
}
