/*
 * Passes plan 3, first day 22 and the screens Dia22 to Dia28 to PlanWeekFragment, whose rows then
 * cover the last seven of the plan's 28 days with tick keys EstPlan3dia22 to EstPlan3dia28;
 * recomputed totals are written onto Plan3Est's static progress views.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 4 of plan 3: days 22 to 28.
 */
public class Plan3Week4Fragment extends PlanWeekFragment {

    public Plan3Week4Fragment() {
        // The first row is day 22 (index 21 in the base class's day labels); Dia28 on the seventh
        // row is the plan's last day.
        super(3, 22, Dia22.class, Dia23.class, Dia24.class, Dia25.class, Dia26.class, Dia27.class, Dia28.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // Same static Plan3Est views as the other weeks of this plan.
        Plan3Est.progressBar.setProgress(progress);
        Plan3Est.percentText.setText(percent);
        Plan3Est.daysLeftText.setText(daysLeft);
    }
}
