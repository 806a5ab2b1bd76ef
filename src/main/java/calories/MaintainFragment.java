/*
 * Adds no code of its own. It only hands CalorieFragment2 the string "MantenerMujer" and the
 * numbers -161 and 0.
 */
package calories;

import app.calorie.CalorieFragment2;

/**
 * Calories to keep the weight for a woman: female BMR times the activity factor.
 * Same screen as CalorieFragment2; its values are kept in the files named with the "MantenerMujer" suffix.
 */
public class MaintainFragment extends CalorieFragment2 {

    public MaintainFragment() {
        super("MantenerMujer", -161, 0);
    }
}
