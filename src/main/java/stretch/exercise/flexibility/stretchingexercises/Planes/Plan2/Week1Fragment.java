/*
 * Declares the first week of plan 2 for the shared week screen and directs its totals to
 * Plan2Est's views instead of plan 1's, the one point where it differs from the plan 1 weeks.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 1 of plan 2: days 1 to 7.
 */
public class Week1Fragment extends PlanWeekFragment {

    public Week1Fragment() {
        // First argument 2 selects plan 2; 1 is the first day, and Dia01 to Dia07 here are plan
        // 2's own day classes, imported from its Dias package.
        super(2, 1, Dia01.class, Dia02.class, Dia03.class, Dia04.class, Dia05.class, Dia06.class, Dia07.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // Writes to Plan2Est, not Plan1Est, so plan 2's progress never shows on plan 1's
        // statistics views.
        Plan2Est.progressBar.setProgress(progress);
        Plan2Est.percentText.setText(percent);
        Plan2Est.daysLeftText.setText(daysLeft);
    }
}
