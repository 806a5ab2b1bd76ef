/*
 * Opens the countdown timer: in onCreate the screen is held in portrait, its activity_count_down
 * layout is set, and a new FragCounDown is placed in that layout's content_main container, which
 * then runs the countdown.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Timer.CountDown;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import stretch.exercise.flexibility.stretchingexercises.Ejercicios.FragCounDown;
import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Countdown timer screen: hosts FragCounDown.
 */
public class CountDownActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, as the exercise countdowns are, so rotating the device does not
        // recreate the screen and lose the running countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before the transaction, because the content_main container it
        // targets exists only once this view is inflated.
        setContentView(R.layout.activity_count_down);
        // replace rather than add keeps exactly one fragment in content_main; if onCreate runs
        // again, a restored fragment is swapped out instead of a second one being stacked over it.
        // commit() is scheduled, so the fragment attaches after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, new FragCounDown())
                .commit();
    }
}
