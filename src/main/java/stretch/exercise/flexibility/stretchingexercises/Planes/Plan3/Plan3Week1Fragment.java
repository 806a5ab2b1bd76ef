/*
 * Passes plan 3, first day 1 and the screens Dia01 to Dia07 to PlanWeekFragment, which builds the
 * rows and stores ticks as EstPlan3dia01 to EstPlan3dia07 in the file EstPlan3; the totals it
 * recomputes come back through showTotals onto the Plan3Est header.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 1 of plan 3: days 1 to 7.
 */
public class Plan3Week1Fragment extends PlanWeekFragment {

    public Plan3Week1Fragment() {
        // The order of the classes is the order of the rows: row 1 opens Dia01 and row 7 opens
        // Dia07.
        super(3, 1, Dia01.class, Dia02.class, Dia03.class, Dia04.class, Dia05.class, Dia06.class, Dia07.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // These views are static fields of Plan3Est, shared by every week list of plan 3 shown
        // here.
        Plan3Est.progressBar.setProgress(progress);
        Plan3Est.percentText.setText(percent);
        Plan3Est.daysLeftText.setText(daysLeft);
    }
}
