/*
 * Holds a Chronometer plus two fields: isRunning, and pausedMillis, the time run so far while
 * stopped. Pausing measures the elapsed time from the base. Starting moves the base back by that
 * amount, so the count resumes where it stopped.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Timer.Chrono;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatActivity;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Stopwatch: start, pause (keeping the time run so far) and reset.
 */
public class ChronoActivity extends AppCompatActivity {

    private Chronometer chronometer;
    private Button startPauseButton;
    private boolean isRunning;
    private long pausedMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chrono);

        chronometer = findViewById(R.id.chronometer);
        startPauseButton = findViewById(R.id.button_start_pause);

        findViewById(R.id.buttonClose).setOnClickListener(view -> finish());

        startPauseButton.setOnClickListener(view -> {
            if (isRunning) {
                chronometer.stop();
                // For example, base 10,000 ms and now 25,000 ms give pausedMillis 15,000. A later
                // start at 40,000 sets the base to 25,000, so 0:15 shows again.
                pausedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                isRunning = false;
                startPauseButton.setText("Start");
            } else {
                chronometer.setBase(SystemClock.elapsedRealtime() - pausedMillis);
                chronometer.start();
                isRunning = true;
                startPauseButton.setText("Pause");
            }
        });

        findViewById(R.id.button_reset).setOnClickListener(view -> {
            // Reset leaves isRunning and the button label alone. While running, the display
            // restarts from zero; while paused, the next start begins from zero.
            pausedMillis = 0;
            chronometer.setBase(SystemClock.elapsedRealtime());
        });
    }
}
