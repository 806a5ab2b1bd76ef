/*
 * Declares the third week of plan 1 for the shared week screen and sends the totals it receives to
 * the static statistics views of plan 1, the same views the other plan 1 weeks update.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1;

import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.PlanWeekFragment;

/**
 * Week 3 of plan 1: days 15 to 21.
 */
public class Plan1Week3Fragment extends PlanWeekFragment {

    public Plan1Week3Fragment() {
        // Plan 1, starting at day 15, followed by Dia15 to Dia21 in order; the starting number and
        // the first class must stay in step if the week is moved.
        super(1, 15, Dia15.class, Dia16.class, Dia17.class, Dia18.class, Dia19.class, Dia20.class, Dia21.class);
    }

    @Override
    protected void showTotals(int progress, String percent, String daysLeft) {
        // Writes into the same Plan1Est views as weeks 1 and 4, so whichever week reports last
        // sets what they show.
        Plan1Est.progressBar.setProgress(progress);
        Plan1Est.percentText.setText(percent);
        Plan1Est.daysLeftText.setText(daysLeft);
    }
}
