/*
 * Configures the shared calorie screen of CalorieFragment2 only through its three constructor
 * arguments, and overrides nothing.
 */
package app.nutrition;

import app.calorie.CalorieFragment2;

/**
 * Calories to gain weight for a woman: female BMR, 300 kcal above the activity total.
 * Same screen as CalorieFragment2; its values are kept in the files named with the "SubirMujer" suffix.
 */
public class CalorieFragment extends CalorieFragment2 {

    public CalorieFragment() {
        super("SubirMujer", -161, 300);
    }
}
