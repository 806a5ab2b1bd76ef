package stretch.exercise.flexibility.stretchingexercises.Tools.Timer.CountDown;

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
        setContentView(R.layout.activity_count_down);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, new FragCounDown())
                .commit();
    }
}
