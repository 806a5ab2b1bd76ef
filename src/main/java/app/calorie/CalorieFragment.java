/*
 * Passes "Mantener", 5 and a zero offset to CalorieFragment2; everything else is inherited.
 */
package app.calorie;

/**
 * Calories to keep the weight for a man: male BMR times the activity factor.
 * Same screen as CalorieFragment2; its values are kept in the files named with the "Mantener" suffix.
 */
public class CalorieFragment extends CalorieFragment2 {

    public CalorieFragment() {
        super("Mantener", 5, 0);
    }
}
