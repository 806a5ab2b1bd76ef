/*
 * Declares the first week of plan 1 for the shared week screen in PlanWeekFragment and routes the
 * totals that the week screen hands back into the statistics views of plan 1.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 1 of plan 1: days 1 to 7.
 */
public class Plan1Week1Fragment extends PlanWeekFragment {

    public Plan1Week1Fragment() {
        // Passes plan number 1, first day number 1 and the classes Dia01 to Dia07 in day order;
        // the second argument is the number of the first day class in the list, as in the other
        // week fragments.
        super(1, 1, Dia01.class, Dia02.class, Dia03.class, Dia04.class, Dia05.class, Dia06.class, Dia07.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // The three views are static fields of Plan1Est, so they must already be set when this
        // runs or the call fails.
        Plan1Est.progressBar.setProgress(progress);
        Plan1Est.percentText.setText(percent);
        Plan1Est.daysLeftText.setText(daysLeft);
    }
}
