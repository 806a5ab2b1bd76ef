/*
 * Configures CalorieFragment2 only through its constructor arguments, and differs from
 * CalorieFragment only in the sign of its last argument.
 */
package app.nutrition;

import app.calorie.CalorieFragment2;

/**
 * Calories to lose weight for a woman: female BMR, 300 kcal below the activity total.
 * Same screen as CalorieFragment2; its values are kept in the files named with the "BajarMujer" suffix.
 */
public class MacroFragment extends CalorieFragment2 {

    public MacroFragment() {
        super("BajarMujer", -161, -300);
    }
}
