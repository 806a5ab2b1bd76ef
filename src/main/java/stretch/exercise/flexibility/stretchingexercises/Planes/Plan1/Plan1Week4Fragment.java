/*
 * Declares the last week of plan 1, days 22 to 28, for the shared week screen and passes the
 * totals it receives on to the static progress bar and texts in Plan1Est.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 4 of plan 1: days 22 to 28.
 */
public class Plan1Week4Fragment extends PlanWeekFragment {

    public Plan1Week4Fragment() {
        // Plan 1 again, starting at 22; the seven classes Dia22 to Dia28 are given in day order,
        // ending the 28 days that plan 1's weeks cover.
        super(1, 22, Dia22.class, Dia23.class, Dia24.class, Dia25.class, Dia26.class, Dia27.class, Dia28.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // The views are reached statically through Plan1Est, so they must be assigned before the
        // week screen reports its totals.
        Plan1Est.progressBar.setProgress(progress);
        Plan1Est.percentText.setText(percent);
        Plan1Est.daysLeftText.setText(daysLeft);
    }
}
