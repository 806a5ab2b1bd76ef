/*
 * Shows the third week of a 28-day plan, days 15 to 21, as seven rows that each pair a tappable
 * layout with a circular checkbox. onCreateView binds the rows, restores each checkbox from the
 * EstPlan4 preferences file and attaches the listeners. A checkbox change writes its EstPlan4diaNN
 * flag and then recounts all 28 flags into a percent and a days-left figure, which go to the views
 * reached through Plan4Est and back into the same file. A row tap instead starts that day's
 * activity and rewrites the plain dia01 to dia28 keys. Both paths use prefs and the editors set in
 * onCreateView, so that method must run first.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;

/**
 * Implements View.OnClickListener itself, so all seven row layouts share one onClick that tells
 * them apart by view id. Each checkbox instead gets its own anonymous listener in onCreateView.
 */
public class Plan4DiasFragment3 extends Fragment implements View.OnClickListener {

    /**
     * Row n of these seven layouts opens day 14 + n. Their ids, Button01 to Button07, are matched
     * again as cases in onClick, so a changed layout id must also be changed there.
     */
    LinearLayout
            button01Layout,
            button02Layout,
            button03Layout,
            button04Layout,
            button05Layout,
            button06Layout,
            button07Layout;

    /**
     * Checkbox n mirrors the key EstPlan4dia(14 + n); for example circleCheckBox03 is restored
     * from and written to EstPlan4dia17.
     */
    CircleCheckBox
            circleCheckBox01,
            circleCheckBox02,
            circleCheckBox03,
            circleCheckBox04,
            circleCheckBox05,
            circleCheckBox06,
            circleCheckBox07;

    /**
     * Handle on the EstPlan4 file, assigned in onCreateView. The checkbox listeners, both recount
     * methods and onClick all read or write through it, so none of them may run before that
     * assignment.
     */
    SharedPreferences prefs;

    /**
     * One 0-or-1 flag per plan day, 1 when the matching EstPlan4diaNN key is true. All 28 are
     * summed for the plan total, so the count includes days from the other weeks, even though this
     * fragment only writes the keys for days 15 to 21.
     */
    int day01Done = 0;
    int day02Done = 0;
    int day03Done = 0;
    int day04Done = 0;
    int day05Done = 0;
    int day06Done = 0;
    int day07Done = 0;
    int day08Done = 0;
    int day09Done = 0;
    int day10Done = 0;
    int day11Done = 0;
    int day12Done = 0;
    int day13Done = 0;
    int day14Done = 0;
    int day15Done = 0;
    int day16Done = 0;
    int day17Done = 0;
    int day18Done = 0;
    int day19Done = 0;
    int day20Done = 0;
    int day21Done = 0;
    int day22Done = 0;
    int day23Done = 0;
    int day24Done = 0;
    int day25Done = 0;
    int day26Done = 0;
    int day27Done = 0;
    int day28Done = 0;


    /**
     * Two editors on the same file, one for the stored percent and one for the stored days left.
     * Both are created in onCreateView and reused on every recount, and each put is applied at
     * once, so no later commit is needed.
     */
    SharedPreferences.Editor
            progressEditor = null,
            daysEditor = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the container adds it
        // itself.
        View itemView = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        // The layout's seven labels are generic; this fragment gives them the strings for days 15
        // to 21 in row order, and the same offset of 14 is used for the checkbox keys and the
        // activities below.
        TextView dia1 = (TextView) itemView.findViewById(R.id.dia1);
        dia1.setText(R.string.dia15);

        TextView dia2 = (TextView) itemView.findViewById(R.id.dia2);
        dia2.setText(R.string.dia16);

        TextView dia3 = (TextView) itemView.findViewById(R.id.dia3);
        dia3.setText(R.string.dia17);

        TextView dia4 = (TextView) itemView.findViewById(R.id.dia4);
        dia4.setText(R.string.dia18);

        TextView dia5 = (TextView) itemView.findViewById(R.id.dia5);
        dia5.setText(R.string.dia19);

        TextView dia6 = (TextView) itemView.findViewById(R.id.dia6);
        dia6.setText(R.string.dia20);

        TextView dia7 = (TextView) itemView.findViewById(R.id.dia7);
        dia7.setText(R.string.dia21);

        // Every row sends its clicks to this fragment's onClick, which tells them apart by id; a
        // row left without setOnClickListener would not react to taps.
        button01Layout = (LinearLayout) itemView.findViewById(R.id.Button01);
        button01Layout.setOnClickListener(this);

        button02Layout = (LinearLayout) itemView.findViewById(R.id.Button02);
        button02Layout.setOnClickListener(this);

        button03Layout = (LinearLayout) itemView.findViewById(R.id.Button03);
        button03Layout.setOnClickListener(this);

        button04Layout = (LinearLayout) itemView.findViewById(R.id.Button04);
        button04Layout.setOnClickListener(this);

        button05Layout = (LinearLayout) itemView.findViewById(R.id.Button05);
        button05Layout.setOnClickListener(this);

        button06Layout = (LinearLayout) itemView.findViewById(R.id.Button06);
        button06Layout.setOnClickListener(this);

        button07Layout = (LinearLayout) itemView.findViewById(R.id.Button07);
        button07Layout.setOnClickListener(this);


        // Looked up before prefs is read, so the stored state can be pushed into each box right
        // after the file is opened.
        circleCheckBox01 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_01);
        circleCheckBox02 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_02);
        circleCheckBox03 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_03);
        circleCheckBox04 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_04);
        circleCheckBox05 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_05);
        circleCheckBox06 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_06);
        circleCheckBox07 = (CircleCheckBox) itemView.findViewById(R.id.circle_check_box_07);



        // getActivity() returns the host here because onCreateView only runs while the fragment is
        // attached. MODE_PRIVATE keeps the file private to this app.
        prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Restoring happens before any setListener call, so no listener is registered yet and the
        // restore cannot trigger a recount or a write. A missing key reads as false, so a fresh
        // install shows seven empty boxes.
        circleCheckBox01.setChecked(prefs.getBoolean("EstPlan4dia15", false));
        circleCheckBox02.setChecked(prefs.getBoolean("EstPlan4dia16", false));
        circleCheckBox03.setChecked(prefs.getBoolean("EstPlan4dia17", false));
        circleCheckBox04.setChecked(prefs.getBoolean("EstPlan4dia18", false));
        circleCheckBox05.setChecked(prefs.getBoolean("EstPlan4dia19", false));
        circleCheckBox06.setChecked(prefs.getBoolean("EstPlan4dia20", false));
        circleCheckBox07.setChecked(prefs.getBoolean("EstPlan4dia21", false));

        // One editor per checkbox, declared final so the matching anonymous listener can capture
        // it. Each editor is reused for every toggle of its box and only ever writes that box's
        // key.
        final SharedPreferences.Editor checkbox01 = prefs.edit();

        final SharedPreferences.Editor checkbox02 = prefs.edit();

        final SharedPreferences.Editor checkbox03 = prefs.edit();

        final SharedPreferences.Editor checkbox04 = prefs.edit();

        final SharedPreferences.Editor checkbox05 = prefs.edit();

        final SharedPreferences.Editor checkbox06 = prefs.edit();

        final SharedPreferences.Editor checkbox07 = prefs.edit();


        // Stored in fields rather than locals because the recount methods are separate members and
        // need them.
        progressEditor = prefs.edit();
        daysEditor =    prefs.edit();

        // Row 1 is day 15. Every listener follows the same two steps: store the new state first,
        // then recount the whole plan.
        circleCheckBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                checkbox01.putBoolean("EstPlan4dia15", isChecked).apply();
                // The key is written with apply() before the recount. apply() updates the
                // in-memory preferences at once, so the getBoolean calls inside the recount
                // already see the new value. Either method resyncs all 28 flags before counting.
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });

        // This listener and the five after it repeat the first one for days 16 to 21, each with
        // its own key and its own editor from above; adding a row means adding the label, the key,
        // the editor and the listener together.
        circleCheckBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                checkbox02.putBoolean("EstPlan4dia16", isChecked).apply();
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });

        circleCheckBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                checkbox03.putBoolean("EstPlan4dia17", isChecked).apply();
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });

        circleCheckBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                checkbox04.putBoolean("EstPlan4dia18", isChecked).apply();
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });

        circleCheckBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                checkbox05.putBoolean("EstPlan4dia19", isChecked).apply();
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });

        circleCheckBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                checkbox06.putBoolean("EstPlan4dia20", isChecked).apply();
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });

        circleCheckBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Row 7 is day 21, the last key this fragment writes; the recount it triggers
                // still covers all 28 days.
                checkbox07.putBoolean("EstPlan4dia21", isChecked).apply();
                if(isChecked)
                    markDayFlagsAndUpdateProgress();
                else
                    resetDayFlagsAndUpdateProgress();
            }
        });


        //**** Número de dias hechos cada dia-Flag de 1 punto ****//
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

        // Days 15 to 21 are read from the same keys the checkboxes were restored from, so each of
        // these seven flags starts equal to its checkbox. All 28 flags are set in both directions
        // here. The two recount methods also resync every flag from prefs before they count.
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

        // Like days 1 to 14, days 22 to 28 have no row in this fragment, so their keys are only
        // read here and never written.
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



        // onCreateView fills the flags but never totals them or touches Plan4Est. Totals are
        // computed only when a checkbox changes, and that recount refills every flag from prefs on
        // its own.
        return itemView;
    }

    /**
     * Recount after a day was unchecked. All flags are first set to 1 and then dropped to 0 for
     * every false key, so all 28 are resynced from prefs. The result goes to the three
     * Plan4Est views and is saved as EstPlan4TOTAL (percent) and EstPlan4TOTALDIAS (days left).
     */
    public void resetDayFlagsAndUpdateProgress(){
        // A chained assignment is evaluated right to left, so all 28 fields end at 1 before the
        // checks below clear each one whose key is false or missing.
        day01Done = day02Done = day03Done = day04Done = day05Done = day06Done = day07Done =
                day08Done = day09Done = day10Done = day11Done = day12Done = day13Done = day14Done =
                day15Done = day16Done = day17Done = day18Done = day19Done = day20Done = day21Done =
                day22Done = day23Done = day24Done = day25Done = day26Done = day27Done = day28Done = 1;

        //**** Número de dias hechos cada dia-Flag de 1 punto ****//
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

        // Days 15 to 21 read the keys the listeners apply just before calling here, so a box that
        // was just unchecked already counts as 0.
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

        // Days 22 to 28 are counted although no row here can change them, so whatever those keys
        // hold also moves this total.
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


        //****  Número TOTAL de días hechos ****//
        double totalDaysDone = day01Done + day02Done + day03Done + day04Done + day05Done + day06Done + day07Done +
                               day08Done + day09Done + day10Done + day11Done + day12Done + day13Done + day14Done +
                               day15Done + day16Done + day17Done + day18Done + day19Done + day20Done + day21Done +
                               day22Done + day23Done + day24Done + day25Done + day26Done + day27Done + day28Done;
        // Worked example: 7 days done gives 700 / 28 = 25.0; 10 days gives 1000 / 28 = 35.71; no
        // days gives 0.0. The 28 here and in the next line fix the plan length, so both must
        // change together if days are added.
        double newPercent = (100 * totalDaysDone) / 28;
        // Every flag is 0 or 1, so the days left always lie between 0 and 28; for example 10 days
        // done leaves 18.
        double totalDaysRemaining = 28 - totalDaysDone;


        // The cast truncates while %.0f rounds, so for 10 days the bar and the stored value get 35
        // but the label reads 36. Only 0, 7, 14, 21 and 28 days give whole percents, where both
        // agree.
        Plan4Est.progressBar.setProgress((int)newPercent);
        Plan4Est.percentText.setText(String.format("%.0f", newPercent));
        // Days left is always a whole number, so here the formatted text and the stored int are
        // the same.
        Plan4Est.daysLeftText.setText(String.format("%.0f", totalDaysRemaining));

        // The stored percent is the truncated value that the bar gets, not the rounded label text.
        // The two keys are queued by two separate apply calls on two editors.
        progressEditor.putInt("EstPlan4TOTAL", (int) newPercent).apply();
        daysEditor.putInt("EstPlan4TOTALDIAS", (int) totalDaysRemaining).apply();


    }

    /**
     * Recount after a day was checked, mirroring resetDayFlagsAndUpdateProgress. All flags are
     * first set to 0 and then raised to 1 for every true key, so all 28 are resynced from prefs.
     */
    public void markDayFlagsAndUpdateProgress(){
        // Set to 0 first, then only true keys raise a flag. For any stored state this gives the
        // same 28 flags, and so the same totals, as resetDayFlagsAndUpdateProgress, so which of
        // the two a listener calls does not change the result.
        day01Done = day02Done = day03Done = day04Done = day05Done = day06Done = day07Done =
                day08Done = day09Done = day10Done = day11Done = day12Done = day13Done = day14Done =
                day15Done = day16Done = day17Done = day18Done = day19Done = day20Done = day21Done =
                day22Done = day23Done = day24Done = day25Done = day26Done = day27Done = day28Done = 0;

        //**** Número de dias hechos cada dia-Flag de 1 punto ****//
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

        // The toggled day's key was applied in memory just before this call, so a newly checked
        // box is counted here.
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


        //****  Número TOTAL de días hechos ****//
        double totalDaysDone = day01Done + day02Done + day03Done + day04Done + day05Done + day06Done + day07Done +
                day08Done + day09Done + day10Done + day11Done + day12Done + day13Done + day14Done +
                day15Done + day16Done + day17Done + day18Done + day19Done + day20Done + day21Done +
                day22Done + day23Done + day24Done + day25Done + day26Done + day27Done + day28Done;
        // Same arithmetic as the other method: with all 28 keys true this gives 100.0 and 0 days
        // left, with 14 true it gives 50.0 and 14.
        double newPercent = (100 * totalDaysDone) / 28;
        double totalDaysRemaining = 28 - totalDaysDone;


        // Writes to the same Plan4Est members as the other method, so both recount paths update
        // one set of views.
        Plan4Est.progressBar.setProgress((int)newPercent);
        Plan4Est.percentText.setText(String.format("%.0f", newPercent));
        Plan4Est.daysLeftText.setText(String.format("%.0f", totalDaysRemaining));

        // The stored values match what the other method would store for the same prefs, so readers
        // of EstPlan4TOTAL and EstPlan4TOTALDIAS cannot tell which recount ran.
        progressEditor.putInt("EstPlan4TOTAL", (int) newPercent).apply();
        daysEditor.putInt("EstPlan4TOTALDIAS", (int) totalDaysRemaining).apply();


    }


    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view. Only the seven row layouts register this
        // listener, and any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.Button01:
                // Row 1 launches the day 15 activity. The 28 writes that follow use the plain dia
                // keys, which are separate from the EstPlan4dia completion keys, so opening a day
                // never marks it done or changes the progress figures.
                startActivity(new Intent(getContext(), Dia15.class));
                    // Each write takes a fresh editor and applies it on its own. Afterwards
                    // exactly one of dia01 to dia28 is true in this file, here dia15, and all the
                    // others are false, whatever was stored before.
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
                    // The only true value in this case; its number is the row number plus 14.
                    prefs.edit().putBoolean("dia15", true).apply();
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
                    prefs.edit().putBoolean("dia28", false).apply();
                // return instead of break; nothing follows the switch, so both end the handler the
                // same way.
                return;
            // Rows 2 to 7 repeat row 1 with the next day's activity and the next key set to true.
            // A changed day mapping has to be edited in the label string, the checkbox key, the
            // activity class and this true key together.
            case R.id.Button02:
                startActivity(new Intent(getContext(), Dia16.class));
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
                    prefs.edit().putBoolean("dia16", true).apply();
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
                    prefs.edit().putBoolean("dia28", false).apply();
                return;
            case R.id.Button03:
                startActivity(new Intent(getContext(), Dia17.class));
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
                    prefs.edit().putBoolean("dia17", true).apply();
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
                    prefs.edit().putBoolean("dia28", false).apply();
                return;
            case R.id.Button04:
                startActivity(new Intent(getContext(), Dia18.class));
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
                    prefs.edit().putBoolean("dia18", true).apply();
                    prefs.edit().putBoolean("dia19", false).apply();
                    prefs.edit().putBoolean("dia20", false).apply();
                    prefs.edit().putBoolean("dia21", false).apply();
                    prefs.edit().putBoolean("dia22", false).apply();
                    prefs.edit().putBoolean("dia23", false).apply();
                    prefs.edit().putBoolean("dia24", false).apply();
                    prefs.edit().putBoolean("dia25", false).apply();
                    prefs.edit().putBoolean("dia26", false).apply();
                    prefs.edit().putBoolean("dia27", false).apply();
                    prefs.edit().putBoolean("dia28", false).apply();
                return;
            case R.id.Button05:
                startActivity(new Intent(getContext(), Dia19.class));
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
                    prefs.edit().putBoolean("dia19", true).apply();
                    prefs.edit().putBoolean("dia20", false).apply();
                    prefs.edit().putBoolean("dia21", false).apply();
                    prefs.edit().putBoolean("dia22", false).apply();
                    prefs.edit().putBoolean("dia23", false).apply();
                    prefs.edit().putBoolean("dia24", false).apply();
                    prefs.edit().putBoolean("dia25", false).apply();
                    prefs.edit().putBoolean("dia26", false).apply();
                    prefs.edit().putBoolean("dia27", false).apply();
                    prefs.edit().putBoolean("dia28", false).apply();
                return;
            case R.id.Button06:
                startActivity(new Intent(getContext(), Dia20.class));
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
                    prefs.edit().putBoolean("dia20", true).apply();
                    prefs.edit().putBoolean("dia21", false).apply();
                    prefs.edit().putBoolean("dia22", false).apply();
                    prefs.edit().putBoolean("dia23", false).apply();
                    prefs.edit().putBoolean("dia24", false).apply();
                    prefs.edit().putBoolean("dia25", false).apply();
                    prefs.edit().putBoolean("dia26", false).apply();
                    prefs.edit().putBoolean("dia27", false).apply();
                    prefs.edit().putBoolean("dia28", false).apply();
                return;
            case R.id.Button07:
                // Last row, day 21. The switch has no case past Button07, so a row added to the
                // layout also needs a new case here with its own activity and true key.
                startActivity(new Intent(getContext(), Dia21.class));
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
                    prefs.edit().putBoolean("dia21", true).apply();
                    prefs.edit().putBoolean("dia22", false).apply();
                    prefs.edit().putBoolean("dia23", false).apply();
                    prefs.edit().putBoolean("dia24", false).apply();
                    prefs.edit().putBoolean("dia25", false).apply();
                    prefs.edit().putBoolean("dia26", false).apply();
                    prefs.edit().putBoolean("dia27", false).apply();
                    prefs.edit().putBoolean("dia28", false).apply();
                return;
            // Reached for any other id; nothing is launched and no key is written.
            default:
                return;
        }
    }
}
