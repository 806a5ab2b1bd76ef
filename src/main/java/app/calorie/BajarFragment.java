/*
 * Only passes "Bajar", 5 and -300 to CalorieFragment2; all behaviour is inherited.
 */
package app.calorie;

/**
 * Calories to lose weight for a man: male BMR, 300 kcal below the activity total.
 * Same screen as CalorieFragment2; its values are kept in the files named with the "Bajar" suffix.
 */
public class BajarFragment extends CalorieFragment2 {

    public BajarFragment() {
        super("Bajar", 5, -300);
    }
}
