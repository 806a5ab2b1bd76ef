/*
 * Passes plan 3, first day 15 and the screens Dia15 to Dia21 to PlanWeekFragment, which labels the
 * rows, keeps the ticks under EstPlan3dia15 to EstPlan3dia21 and recomputes the plan totals; this
 * class only routes those totals onto Plan3Est's static progress bar and texts.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 3 of plan 3: days 15 to 21.
 */
public class Plan3Week3Fragment extends PlanWeekFragment {

    public Plan3Week3Fragment() {
        // Row r opens the class at position r, so Dia15 sits on the first row and Dia21 on the
        // seventh.
        super(3, 15, Dia15.class, Dia16.class, Dia17.class, Dia18.class, Dia19.class, Dia20.class, Dia21.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // Writes to the same static Plan3Est views as the other week lists.
        Plan3Est.progressBar.setProgress(progress);
        Plan3Est.percentText.setText(percent);
        Plan3Est.daysLeftText.setText(daysLeft);
    }
}
