/*
 * Shows the last seven days of a 28-day plan, each with a row that opens that day's screen and a
 * circular check box that records whether the day is done. Completion is kept in the private
 * preferences file "EstPlan4" under the keys "EstPlan4dia01" to "EstPlan4dia28". This screen
 * writes only keys 22 to 28, but it reads all 28 whenever it recounts. A check-box change first
 * stores its own key and then calls markCheckedDays or clearUncheckedDays. Each of these rebuilds
 * 28 int flags from the file, turns their sum into a percentage and a days-left count, pushes both
 * to the views held by Plan4Est, and stores them as "EstPlan4TOTAL" and "EstPlan4TOTALDIAS". A row
 * tap starts the matching day activity and rewrites the separate "dia01" to "dia28" keys so that
 * only the chosen day is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;

public class Plan4DaysFragment extends Fragment implements View.OnClickListener {

    /**
     * Tappable rows, one per shown day: Button01 opens day 22, and so on up to Button07, which
     * opens day 28. onClick tells them apart only by view id, so every row shares the one
     * listener.
     */
    LinearLayout button01Layout, button02Layout, button03Layout, button04Layout, button05Layout,
            button06Layout, button07Layout;

    /**
     * Completion ticks in the same order as the rows: box 01 stores "EstPlan4dia22", and so on up
     * to box 07, which stores "EstPlan4dia28".
     */
    CircleCheckBox circleCheckBox01, circleCheckBox02, circleCheckBox03, circleCheckBox04,
            circleCheckBox05, circleCheckBox06, circleCheckBox07;

    /**
     * One 0/1 flag per plan day; 1 means the stored key for that day is true. The sum of all 28
     * flags is the done count behind every total. This group is days 01 to 07, whose keys this
     * fragment reads but never writes.
     */
    int day01Done = 0;
    int day02Done = 0;
    int day03Done = 0;
    int day04Done = 0;
    int day05Done = 0;
    int day06Done = 0;
    int day07Done = 0;

    /**
     * Days 08 to 14. Like days 01 to 07, they are only read here, whenever a recount or
     * onCreateView loads them from the file.
     */
    int day08Done = 0;
    int day09Done = 0;
    int day10Done = 0;
    int day11Done = 0;
    int day12Done = 0;
    int day13Done = 0;
    int day14Done = 0;

    /**
     * Days 15 to 21, also read-only in this fragment.
     */
    int day15Done = 0;
    int day16Done = 0;
    int day17Done = 0;
    int day18Done = 0;
    int day19Done = 0;
    int day20Done = 0;
    int day21Done = 0;

    /**
     * Days 22 to 28. These are the only days whose keys the check boxes of this fragment write.
     */
    int day22Done = 0;
    int day23Done = 0;
    int day24Done = 0;
    int day25Done = 0;
    int day26Done = 0;
    int day27Done = 0;
    int day28Done = 0;

    /**
     * The "EstPlan4" file. It stays null until onCreateView assigns it, and both recount methods
     * and onClick read it, so none of them may run before the view is built.
     */
    SharedPreferences prefs;

    /**
     * Editor for the stored percentage. It is assigned in onCreateView and reused by every later
     * recount, so all percentage writes go through this one editor object.
     */
    SharedPreferences.Editor totalEditor = null;
    /**
     * Editor for the stored days-left count. It is separate from totalEditor but writes to the
     * same file.
     */
    SharedPreferences.Editor totalDaysEditor = null;

    /**
     * Builds the list for days 22 to 28 in a fixed order: labels, click wiring, restored ticks,
     * save-and-recount listeners, then the seeded flags. getActivity() supplies the preferences,
     * so the fragment must be attached when this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        // The layout is shared and its slots are named dia1 to dia7, so the plan's real day
        // numbers come only from these string resources. Slot 1 shows day 22 and slot 7 shows day
        // 28.
        TextView tvDia1 = v.findViewById(R.id.dia1);
        tvDia1.setText(R.string.dia22);
        TextView tvDia2 = v.findViewById(R.id.dia2);
        tvDia2.setText(R.string.dia23);
        TextView tvDia3 = v.findViewById(R.id.dia3);
        tvDia3.setText(R.string.dia24);
        TextView tvDia4 = v.findViewById(R.id.dia4);
        tvDia4.setText(R.string.dia25);
        TextView tvDia5 = v.findViewById(R.id.dia5);
        tvDia5.setText(R.string.dia26);
        TextView tvDia6 = v.findViewById(R.id.dia6);
        tvDia6.setText(R.string.dia27);
        TextView tvDia7 = v.findViewById(R.id.dia7);
        tvDia7.setText(R.string.dia28);

        // Passing this for every row means all seven taps reach onClick, which picks the day from
        // the view id.
        button01Layout = v.findViewById(R.id.Button01);
        button01Layout.setOnClickListener(this);
        button02Layout = v.findViewById(R.id.Button02);
        button02Layout.setOnClickListener(this);
        button03Layout = v.findViewById(R.id.Button03);
        button03Layout.setOnClickListener(this);
        button04Layout = v.findViewById(R.id.Button04);
        button04Layout.setOnClickListener(this);
        button05Layout = v.findViewById(R.id.Button05);
        button05Layout.setOnClickListener(this);
        button06Layout = v.findViewById(R.id.Button06);
        button06Layout.setOnClickListener(this);
        button07Layout = v.findViewById(R.id.Button07);
        button07Layout.setOnClickListener(this);

        // Box n matches row n and plan day 21 + n. For example, box 03 is day 24, stored under
        // "EstPlan4dia24".
        circleCheckBox01 = v.findViewById(R.id.circle_check_box_01);
        circleCheckBox02 = v.findViewById(R.id.circle_check_box_02);
        circleCheckBox03 = v.findViewById(R.id.circle_check_box_03);
        circleCheckBox04 = v.findViewById(R.id.circle_check_box_04);
        circleCheckBox05 = v.findViewById(R.id.circle_check_box_05);
        circleCheckBox06 = v.findViewById(R.id.circle_check_box_06);
        circleCheckBox07 = v.findViewById(R.id.circle_check_box_07);

        // MODE_PRIVATE limits the file to this app. The same file holds the completion keys, the
        // two totals and the current-day "dia" keys written by onClick.
        prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Restores each tick from its stored key; a key that was never written reads as false, so
        // the box starts unchecked. No listener is attached to any box yet, so these calls cannot
        // reach the save-and-recount code below.
        circleCheckBox01.setChecked(prefs.getBoolean("EstPlan4dia22", false));
        circleCheckBox02.setChecked(prefs.getBoolean("EstPlan4dia23", false));
        circleCheckBox03.setChecked(prefs.getBoolean("EstPlan4dia24", false));
        circleCheckBox04.setChecked(prefs.getBoolean("EstPlan4dia25", false));
        circleCheckBox05.setChecked(prefs.getBoolean("EstPlan4dia26", false));
        circleCheckBox06.setChecked(prefs.getBoolean("EstPlan4dia27", false));
        circleCheckBox07.setChecked(prefs.getBoolean("EstPlan4dia28", false));

        // One editor per day, each captured by the matching anonymous listener. Because they are
        // locals used inside anonymous classes, they must stay effectively final.
        SharedPreferences.Editor editor22 = prefs.edit();
        SharedPreferences.Editor editor23 = prefs.edit();
        SharedPreferences.Editor editor24 = prefs.edit();
        SharedPreferences.Editor editor25 = prefs.edit();
        SharedPreferences.Editor editor26 = prefs.edit();
        SharedPreferences.Editor editor27 = prefs.edit();
        SharedPreferences.Editor editor28 = prefs.edit();
        // Kept in fields rather than locals because the recount methods, which run outside this
        // method, write the totals through them.
        totalEditor = prefs.edit();
        totalDaysEditor = prefs.edit();

        // Day 22's box. The key is saved before the recount because apply() updates the in-memory
        // preferences at once, so the recount that reads them next already sees the new value.
        // Reversing the two steps would count the previous state and leave the totals one tap
        // behind.
        circleCheckBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor22.putBoolean("EstPlan4dia22", isChecked);
                editor22.apply();

                // Either method resyncs all 28 flags from prefs before it counts.
                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Day 23's box. It follows the same save-then-recount order as day 22, with its own editor
        // and key.
        circleCheckBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor23.putBoolean("EstPlan4dia23", isChecked);
                editor23.apply();

                // isChecked is the box's new state, already stored by the lines above. It only
                // decides which recount method runs.
                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Day 24's box, storing "EstPlan4dia24" before recounting.
        circleCheckBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor24.putBoolean("EstPlan4dia24", isChecked);
                editor24.apply();

                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Day 25's box, storing "EstPlan4dia25" before recounting.
        circleCheckBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor25.putBoolean("EstPlan4dia25", isChecked);
                editor25.apply();

                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Day 26's box, storing "EstPlan4dia26" before recounting.
        circleCheckBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor26.putBoolean("EstPlan4dia26", isChecked);
                editor26.apply();

                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Day 27's box, storing "EstPlan4dia27" before recounting.
        circleCheckBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor27.putBoolean("EstPlan4dia27", isChecked);
                editor27.apply();

                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Day 28's box, storing "EstPlan4dia28" before recounting.
        circleCheckBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

                editor28.putBoolean("EstPlan4dia28", isChecked);
                editor28.apply();

                if (isChecked)
                    Plan4DaysFragment.this.markCheckedDays();
                else
                    Plan4DaysFragment.this.clearUncheckedDays();
            }
        });

        // Seeds all 28 flags as the view is built, including days 01 to 21, whose keys this screen
        // never writes. Nothing is summed or displayed here, so the totals change only when a box
        // is toggled. An absent key leaves its flag at 0.
        if (prefs.getBoolean("EstPlan4dia01", false))
            day01Done = 1;
        else
            day01Done = 0;
        if (prefs.getBoolean("EstPlan4dia02", false))
            day02Done = 1;
        else
            day02Done = 0;
        if (prefs.getBoolean("EstPlan4dia03", false))
            day03Done = 1;
        else
            day03Done = 0;
        if (prefs.getBoolean("EstPlan4dia04", false))
            day04Done = 1;
        else
            day04Done = 0;
        if (prefs.getBoolean("EstPlan4dia05", false))
            day05Done = 1;
        else
            day05Done = 0;
        if (prefs.getBoolean("EstPlan4dia06", false))
            day06Done = 1;
        else
            day06Done = 0;
        if (prefs.getBoolean("EstPlan4dia07", false))
            day07Done = 1;
        else
            day07Done = 0;
        if (prefs.getBoolean("EstPlan4dia08", false))
            day08Done = 1;
        else
            day08Done = 0;
        if (prefs.getBoolean("EstPlan4dia09", false))
            day09Done = 1;
        else
            day09Done = 0;
        if (prefs.getBoolean("EstPlan4dia10", false))
            day10Done = 1;
        else
            day10Done = 0;
        if (prefs.getBoolean("EstPlan4dia11", false))
            day11Done = 1;
        else
            day11Done = 0;
        if (prefs.getBoolean("EstPlan4dia12", false))
            day12Done = 1;
        else
            day12Done = 0;
        if (prefs.getBoolean("EstPlan4dia13", false))
            day13Done = 1;
        else
            day13Done = 0;
        if (prefs.getBoolean("EstPlan4dia14", false))
            day14Done = 1;
        else
            day14Done = 0;
        if (prefs.getBoolean("EstPlan4dia15", false))
            day15Done = 1;
        else
            day15Done = 0;
        if (prefs.getBoolean("EstPlan4dia16", false))
            day16Done = 1;
        else
            day16Done = 0;
        if (prefs.getBoolean("EstPlan4dia17", false))
            day17Done = 1;
        else
            day17Done = 0;
        if (prefs.getBoolean("EstPlan4dia18", false))
            day18Done = 1;
        else
            day18Done = 0;
        if (prefs.getBoolean("EstPlan4dia19", false))
            day19Done = 1;
        else
            day19Done = 0;
        if (prefs.getBoolean("EstPlan4dia20", false))
            day20Done = 1;
        else
            day20Done = 0;
        if (prefs.getBoolean("EstPlan4dia21", false))
            day21Done = 1;
        else
            day21Done = 0;
        // From this point the keys are the same ones the boxes above were restored from, so these
        // flags agree with the ticks on screen.
        if (prefs.getBoolean("EstPlan4dia22", false))
            day22Done = 1;
        else
            day22Done = 0;
        if (prefs.getBoolean("EstPlan4dia23", false))
            day23Done = 1;
        else
            day23Done = 0;
        if (prefs.getBoolean("EstPlan4dia24", false))
            day24Done = 1;
        else
            day24Done = 0;
        if (prefs.getBoolean("EstPlan4dia25", false))
            day25Done = 1;
        else
            day25Done = 0;
        if (prefs.getBoolean("EstPlan4dia26", false))
            day26Done = 1;
        else
            day26Done = 0;
        if (prefs.getBoolean("EstPlan4dia27", false))
            day27Done = 1;
        else
            day27Done = 0;
        if (prefs.getBoolean("EstPlan4dia28", false))
            day28Done = 1;
        else
            day28Done = 0;

        // The framework attaches the returned view, and every listener set above belongs to views
        // inside it.
        return v;
    }

    /**
     * Recounts after a box was unchecked. It sets every flag to 1 and then lowers flags whose key
     * is now false, so all 28 are resynced from prefs.
     */
    public void clearUncheckedDays() {
        // Starts every flag at 1 so that each check below only has to lower it. A key that is
        // missing or false gives 0, so an unknown day counts as not done.
        day01Done = day02Done = day03Done = day04Done = day05Done = day06Done = day07Done =
                day08Done = day09Done = day10Done = day11Done = day12Done = day13Done = day14Done =
                day15Done = day16Done = day17Done = day18Done = day19Done = day20Done = day21Done =
                day22Done = day23Done = day24Done = day25Done = day26Done = day27Done = day28Done = 1;

        // Days 01 to 21 are read even though this screen never writes them, so the total covers
        // the whole 28-day plan and not just the seven days shown.
        if (!prefs.getBoolean("EstPlan4dia01", false))
            day01Done = 0;
        if (!prefs.getBoolean("EstPlan4dia02", false))
            day02Done = 0;
        if (!prefs.getBoolean("EstPlan4dia03", false))
            day03Done = 0;
        if (!prefs.getBoolean("EstPlan4dia04", false))
            day04Done = 0;
        if (!prefs.getBoolean("EstPlan4dia05", false))
            day05Done = 0;
        if (!prefs.getBoolean("EstPlan4dia06", false))
            day06Done = 0;
        if (!prefs.getBoolean("EstPlan4dia07", false))
            day07Done = 0;

        if (!prefs.getBoolean("EstPlan4dia08", false))
            day08Done = 0;
        if (!prefs.getBoolean("EstPlan4dia09", false))
            day09Done = 0;
        if (!prefs.getBoolean("EstPlan4dia10", false))
            day10Done = 0;
        if (!prefs.getBoolean("EstPlan4dia11", false))
            day11Done = 0;
        if (!prefs.getBoolean("EstPlan4dia12", false))
            day12Done = 0;
        if (!prefs.getBoolean("EstPlan4dia13", false))
            day13Done = 0;
        if (!prefs.getBoolean("EstPlan4dia14", false))
            day14Done = 0;

        if (!prefs.getBoolean("EstPlan4dia15", false))
            day15Done = 0;
        if (!prefs.getBoolean("EstPlan4dia16", false))
            day16Done = 0;
        if (!prefs.getBoolean("EstPlan4dia17", false))
            day17Done = 0;
        if (!prefs.getBoolean("EstPlan4dia18", false))
            day18Done = 0;
        if (!prefs.getBoolean("EstPlan4dia19", false))
            day19Done = 0;
        if (!prefs.getBoolean("EstPlan4dia20", false))
            day20Done = 0;
        if (!prefs.getBoolean("EstPlan4dia21", false))
            day21Done = 0;

        // Days 22 to 28 include the key the listener has just stored as false. That value is
        // already visible here because apply() updates memory before it writes to disk.
        if (!prefs.getBoolean("EstPlan4dia22", false))
            day22Done = 0;
        if (!prefs.getBoolean("EstPlan4dia23", false))
            day23Done = 0;
        if (!prefs.getBoolean("EstPlan4dia24", false))
            day24Done = 0;
        if (!prefs.getBoolean("EstPlan4dia25", false))
            day25Done = 0;
        if (!prefs.getBoolean("EstPlan4dia26", false))
            day26Done = 0;
        if (!prefs.getBoolean("EstPlan4dia27", false))
            day27Done = 0;
        if (!prefs.getBoolean("EstPlan4dia28", false))
            day28Done = 0;

        // Adds 28 flags of 0 or 1, so doneTotal is a whole number from 0 to 28. It is held as a
        // double so that the percentage below is computed in floating point and keeps its
        // fraction.
        double doneTotal = day01Done+
                day02Done+
                day03Done+
                day04Done+
                day05Done+
                day06Done+
                day07Done+
                day08Done+
                day09Done+
                day10Done+
                day11Done+
                day12Done+
                day13Done+
                day14Done+
                day15Done+
                day16Done+
                day17Done+
                day18Done+
                day19Done+
                day20Done+
                day21Done+
                day22Done+
                day23Done+
                day24Done+
                day25Done+
                day26Done+
                day27Done+
                day28Done;

        // Percent of the 28 days that are done. For example, 7 done gives 700 / 28 = 25.0, 14 done
        // gives 50.0 and 10 done gives 35.714…. Because doneTotal is a double, neither the product
        // nor the division is integer arithmetic.
        double pcTotal = 100 * doneTotal / 28;
        // Days still to do, always whole: 10 done leaves 18, none done leaves 28 and all done
        // leaves 0.
        double daysLeftTotal = 28 - doneTotal;

        // The cast drops the fraction toward zero, so 35.714 becomes 35. This int is what both the
        // progress bar and the stored total receive.
        int pcTotalInt = (int) pcTotal;
        // Updates the views held by Plan4Est directly, so they must already be assigned whenever a
        // box is toggled.
        Plan4Est.progressBar.setProgress(pcTotalInt);
        // %.0f prints pcTotal with no decimals, for example 25.0 as 25. String.format uses the
        // default locale for the digits.
        Plan4Est.percentText.setText(String.format("%.0f", pcTotal));
        // daysLeftTotal is always a whole number, so this text is exact, for example 18 when 10
        // days are done.
        Plan4Est.daysLeftText.setText(String.format("%.0f", daysLeftTotal));

        // Stores the truncated percentage. apply() returns nothing and finishes the disk write in
        // the background, so a failed write is not reported here.
        totalEditor.putInt("EstPlan4TOTAL", pcTotalInt);
        totalEditor.apply();
        // The cast is exact because daysLeftTotal is a whole number between 0 and 28.
        totalDaysEditor.putInt("EstPlan4TOTALDIAS", (int) daysLeftTotal);
        totalDaysEditor.apply();
    }

    /**
     * Recounts after a box was checked. It is the mirror of clearUncheckedDays: it sets every
     * flag to 0 and then raises flags whose key is now true, so all 28 are resynced from prefs.
     * The percentage, days-left and storage steps are identical in both methods, so a change to
     * one must be copied to the other.
     */
    public void markCheckedDays() {
        // Starts every flag at 0 so that only keys stored as true raise it; a missing key leaves
        // its flag at 0.
        day01Done = day02Done = day03Done = day04Done = day05Done = day06Done = day07Done =
                day08Done = day09Done = day10Done = day11Done = day12Done = day13Done = day14Done =
                day15Done = day16Done = day17Done = day18Done = day19Done = day20Done = day21Done =
                day22Done = day23Done = day24Done = day25Done = day26Done = day27Done = day28Done = 0;

        // Reads the same 28 keys in the same order as clearUncheckedDays. Keeping the two lists
        // identical keeps their totals in agreement.
        if (prefs.getBoolean("EstPlan4dia01", false))
            day01Done = 1;
        if (prefs.getBoolean("EstPlan4dia02", false))
            day02Done = 1;
        if (prefs.getBoolean("EstPlan4dia03", false))
            day03Done = 1;
        if (prefs.getBoolean("EstPlan4dia04", false))
            day04Done = 1;
        if (prefs.getBoolean("EstPlan4dia05", false))
            day05Done = 1;
        if (prefs.getBoolean("EstPlan4dia06", false))
            day06Done = 1;
        if (prefs.getBoolean("EstPlan4dia07", false))
            day07Done = 1;

        if (prefs.getBoolean("EstPlan4dia08", false))
            day08Done = 1;
        if (prefs.getBoolean("EstPlan4dia09", false))
            day09Done = 1;
        if (prefs.getBoolean("EstPlan4dia10", false))
            day10Done = 1;
        if (prefs.getBoolean("EstPlan4dia11", false))
            day11Done = 1;
        if (prefs.getBoolean("EstPlan4dia12", false))
            day12Done = 1;
        if (prefs.getBoolean("EstPlan4dia13", false))
            day13Done = 1;
        if (prefs.getBoolean("EstPlan4dia14", false))
            day14Done = 1;

        if (prefs.getBoolean("EstPlan4dia15", false))
            day15Done = 1;
        if (prefs.getBoolean("EstPlan4dia16", false))
            day16Done = 1;
        if (prefs.getBoolean("EstPlan4dia17", false))
            day17Done = 1;
        if (prefs.getBoolean("EstPlan4dia18", false))
            day18Done = 1;
        if (prefs.getBoolean("EstPlan4dia19", false))
            day19Done = 1;
        if (prefs.getBoolean("EstPlan4dia20", false))
            day20Done = 1;
        if (prefs.getBoolean("EstPlan4dia21", false))
            day21Done = 1;

        // The day just ticked is among these and already reads true, since its listener applied
        // the key before calling this method.
        if (prefs.getBoolean("EstPlan4dia22", false))
            day22Done = 1;
        if (prefs.getBoolean("EstPlan4dia23", false))
            day23Done = 1;
        if (prefs.getBoolean("EstPlan4dia24", false))
            day24Done = 1;
        if (prefs.getBoolean("EstPlan4dia25", false))
            day25Done = 1;
        if (prefs.getBoolean("EstPlan4dia26", false))
            day26Done = 1;
        if (prefs.getBoolean("EstPlan4dia27", false))
            day27Done = 1;
        if (prefs.getBoolean("EstPlan4dia28", false))
            day28Done = 1;

        // Same sum as in clearUncheckedDays; it reaches 28 only when every key from 01 to 28 is
        // true.
        double doneTotal = day01Done+
                day02Done+
                day03Done+
                day04Done+
                day05Done+
                day06Done+
                day07Done+
                day08Done+
                day09Done+
                day10Done+
                day11Done+
                day12Done+
                day13Done+
                day14Done+
                day15Done+
                day16Done+
                day17Done+
                day18Done+
                day19Done+
                day20Done+
                day21Done+
                day22Done+
                day23Done+
                day24Done+
                day25Done+
                day26Done+
                day27Done+
                day28Done;

        // All 28 done gives 100 * 28 / 28 = 100.0 with 0 days left. A single day done gives 3.571…
        // with 27 left.
        double pcTotal = 100 * doneTotal / 28;
        double daysLeftTotal = 28 - doneTotal;

        // With one day done, 3.571 is truncated to 3, and that is the value the bar receives.
        int pcTotalInt = (int) pcTotal;
        Plan4Est.progressBar.setProgress(pcTotalInt);
        Plan4Est.percentText.setText(String.format("%.0f", pcTotal));
        Plan4Est.daysLeftText.setText(String.format("%.0f", daysLeftTotal));

        // Uses the same keys as clearUncheckedDays, so whichever recount ran last decides the
        // stored totals that other readers of the file see.
        totalEditor.putInt("EstPlan4TOTAL", pcTotalInt);
        totalEditor.apply();
        totalDaysEditor.putInt("EstPlan4TOTALDIAS", (int) daysLeftTotal);
        totalDaysEditor.apply();
    }

    // Opens the chosen day's screen and flags only that day as the current one.
    @Override
    public void onClick(View v) {

        // Dispatches on the tapped view's id. An id not listed here matches no case, so the tap
        // does nothing.
        switch (v.getId()) {

            // Row 1 leads to day 22.
            case R.id.Button01:
                // Starting the activity first does not hold back the writes below: they all run in
                // this same handler, and apply() puts each value in memory at once.
                startActivity(new Intent(getContext(), Dia22.class));
                // Each key gets a fresh editor and its own apply(), so one tap makes 28 writes.
                // These "dia" keys have no "EstPlan4" prefix and are separate from the completion
                // keys, so choosing a day never changes a tick or the totals.
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                // The only true key for this row is day 22, which matches the Dia22 activity
                // started above.
                prefs.edit().putBoolean("dia22", true).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();
                break;
            // Row 2 leads to Dia23. It is identical to row 1 except that dia23 is the true key.
            case R.id.Button02:
                startActivity(new Intent(getContext(), Dia23.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                // dia22 is set back to false here, so a previous choice of row 1 is cleared.
                prefs.edit().putBoolean("dia22", false).apply();
                prefs.edit().putBoolean("dia23", true).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();
                break;
            // Row 3 leads to Dia24, with dia24 as the only true key.
            case R.id.Button03:
                startActivity(new Intent(getContext(), Dia24.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                prefs.edit().putBoolean("dia22", false).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", true).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();
                break;
            // Row 4 leads to Dia25, with dia25 as the only true key.
            case R.id.Button04:
                startActivity(new Intent(getContext(), Dia25.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                prefs.edit().putBoolean("dia22", false).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", true).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();
                break;
            // Row 5 leads to Dia26, with dia26 as the only true key.
            case R.id.Button05:
                startActivity(new Intent(getContext(), Dia26.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                prefs.edit().putBoolean("dia22", false).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", true).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();
                break;
            // Row 6 leads to Dia27, with dia27 as the only true key.
            case R.id.Button06:
                startActivity(new Intent(getContext(), Dia27.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                prefs.edit().putBoolean("dia22", false).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", true).apply();
                prefs.edit().putBoolean("dia28", false).apply();
                break;
            // Row 7 leads to Dia28. dia28 becomes true and the other 27 keys, days 01 to 21
            // included, are set to false.
            case R.id.Button07:
                startActivity(new Intent(getContext(), Dia28.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();
                prefs.edit().putBoolean("dia19", false).apply();
                prefs.edit().putBoolean("dia20", false).apply();
                prefs.edit().putBoolean("dia21", false).apply();
                prefs.edit().putBoolean("dia22", false).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", true).apply();
                break;
        }

    }
}
