/*
 * Shows the last seven days of a 28-day count, days 22 to 28, as rows. Each row has a check box,
 * and clicking the row opens that day's screen. Box states live in the private preferences file
 * "EstPlan5" under "EstPlan5dia22" to "EstPlan5dia28". A box change writes its key and then
 * recounts all 28 "EstPlan5dia" keys through resetDayFlags or syncDayFlags, which fill the 28 int
 * flag fields. The recount turns the sum into a percentage and a days-left count, puts both on the
 * static views of Plan5Est and stores them as "EstPlan5TOTAL" and "EstPlan5TOTALDIAS". A row click
 * starts the matching Dia22 to Dia28 activity and marks that day in a separate group of "dia"
 * keys.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5;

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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;

/**
 * Serves as the click listener for the seven row layouts only. The check boxes get their own
 * anonymous listeners, so onClick never sees a box change and the box listeners never start an
 * activity.
 */
public class Plan5DaysFragment extends Fragment implements View.OnClickListener {
    /**
     * Row containers in screen order. Row n stands for day 21 + n, so button01Layout opens day 22
     * and button07Layout opens day 28.
     */
    LinearLayout button01Layout, button02Layout, button03Layout, button04Layout, button05Layout, button06Layout, button07Layout;
    /**
     * Assigned once in onCreateView and read by every handler and both recount methods. Both the
     * "EstPlan5dia" box keys and the plain "dia" keys written by onClick go to this one file.
     */
    SharedPreferences preferences;
    /**
     * Boxes from the CircleCheckBox library, in row order. checkBox01 maps to "EstPlan5dia22" and
     * checkBox07 maps to "EstPlan5dia28".
     */
    CircleCheckBox checkBox01, checkBox02, checkBox03, checkBox04, checkBox05, checkBox06, checkBox07;
    /**
     * One 0-or-1 flag per day of the 28-day count, mirroring the stored "EstPlan5dia" keys. The
     * recount methods add them up to get completed days. Example: if only days 22, 23 and 24 are
     * stored true, the flags sum to 3.
     */
    int
            Day01Flag=0,Day02Flag=0,Day03Flag=0,Day04Flag=0,Day05Flag=0,Day06Flag=0,Day07Flag=0,Day08Flag=0,Day09Flag=0,Day10Flag=0,Day11Flag=0,Day12Flag=0,Day13Flag=0,Day14Flag=0,
            Day15Flag=0,Day16Flag=0,Day17Flag=0,Day18Flag=0,Day19Flag=0,Day20Flag=0,Day21Flag=0,Day22Flag=0,Day23Flag=0,Day24Flag=0,Day25Flag=0,Day26Flag=0,Day27Flag=0,Day28Flag=0;
    /**
     * Editors kept for the fragment's life. check1 to check7 each write one box key, and progress
     * and daysleft write the two totals. All start null and are only assigned in onCreateView, so
     * no box listener or recount can run before the view has been built.
     */
    SharedPreferences.Editor progress = null, daysleft = null, check1 = null, check2 = null, check3 = null, check4 = null, check5 = null,
            check6 = null, check7 = null;

    /**
     * Builds the screen in a fixed order: inflate, relabel, find rows and boxes, open the
     * preferences, restore the boxes, make the editors, attach the box listeners, then seed the
     * flags. The preferences must be fetched before the restore and before any edit() call,
     * because both use the field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself. Attaching it here as well would add it twice.
        View root = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        ((TextView) root.findViewById(R.id.dia1)).setText(R.string.dia22);
        ((TextView) root.findViewById(R.id.dia2)).setText(R.string.dia23);
        ((TextView) root.findViewById(R.id.dia3)).setText(R.string.dia24);
        ((TextView) root.findViewById(R.id.dia4)).setText(R.string.dia25);
        ((TextView) root.findViewById(R.id.dia5)).setText(R.string.dia26);
        ((TextView) root.findViewById(R.id.dia6)).setText(R.string.dia27);
        ((TextView) root.findViewById(R.id.dia7)).setText(R.string.dia28);

        // Each row sends its clicks to this fragment's onClick, which tells the rows apart by
        // their view id.
        button01Layout = root.findViewById(R.id.Button01);
        button01Layout.setOnClickListener(this);
        button02Layout = root.findViewById(R.id.Button02);
        button02Layout.setOnClickListener(this);
        button03Layout = root.findViewById(R.id.Button03);
        button03Layout.setOnClickListener(this);
        button04Layout = root.findViewById(R.id.Button04);
        button04Layout.setOnClickListener(this);
        button05Layout = root.findViewById(R.id.Button05);
        button05Layout.setOnClickListener(this);
        button06Layout = root.findViewById(R.id.Button06);
        button06Layout.setOnClickListener(this);
        button07Layout = root.findViewById(R.id.Button07);
        button07Layout.setOnClickListener(this);

        // Only looked up here. Their listeners are attached further down, after the stored states
        // have been applied.
        checkBox01 = root.findViewById(R.id.circle_check_box_01);
        checkBox02 = root.findViewById(R.id.circle_check_box_02);
        checkBox03 = root.findViewById(R.id.circle_check_box_03);
        checkBox04 = root.findViewById(R.id.circle_check_box_04);
        checkBox05 = root.findViewById(R.id.circle_check_box_05);
        checkBox06 = root.findViewById(R.id.circle_check_box_06);
        checkBox07 = root.findViewById(R.id.circle_check_box_07);

        // getActivity() supplies the Context for opening the file, and MODE_PRIVATE limits the
        // file to this app.
        preferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // A missing key reads as false, so on a first run all seven boxes appear unchecked. No
        // listener has been set on any box yet, so these restore calls cannot reach the
        // save-and-recount handlers below.
        checkBox01.setChecked(preferences.getBoolean("EstPlan5dia22", false));
        checkBox02.setChecked(preferences.getBoolean("EstPlan5dia23", false));
        checkBox03.setChecked(preferences.getBoolean("EstPlan5dia24", false));
        checkBox04.setChecked(preferences.getBoolean("EstPlan5dia25", false));
        checkBox05.setChecked(preferences.getBoolean("EstPlan5dia26", false));
        checkBox06.setChecked(preferences.getBoolean("EstPlan5dia27", false));
        checkBox07.setChecked(preferences.getBoolean("EstPlan5dia28", false));

        // Nine editors on the same file. Each edit() call returns its own Editor, and the
        // listeners and recount methods reuse these objects rather than calling edit() on every
        // change.
        check1 = preferences.edit();
        check2 = preferences.edit();
        check3 = preferences.edit();
        check4 = preferences.edit();
        check5 = preferences.edit();
        check6 = preferences.edit();
        check7 = preferences.edit();
        progress = preferences.edit();
        daysleft = preferences.edit();

        // Day 22 box. The key is put and applied before the recount. apply() updates the in-memory
        // preferences at once and writes to disk later, so the getBoolean reads in the recount
        // already see the new value. Reversing the two steps would count the previous state.
        checkBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                check1.putBoolean("EstPlan5dia22", isChecked);
                check1.apply();

                // Either method resyncs all 28 flags from preferences. Both methods then
                // recompute and store the totals.
                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });

        // Day 23 box. It follows the same save-then-recount steps as the day 22 box, with key
        // "EstPlan5dia23" and editor check2.
        checkBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Must match the key read at restore time for checkBox02, or the box would not
                // come back in the state it was left.
                check2.putBoolean("EstPlan5dia23", isChecked);
                check2.apply();

                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });

        // Day 24 box, using key "EstPlan5dia24" and editor check3. Example: with days 1 to 23
        // stored true, checking it gives 24 true keys, so the recount shows 86 and stores 85 as
        // the total.
        checkBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                check3.putBoolean("EstPlan5dia24", isChecked);
                check3.apply();

                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });

        // Day 25 box, using key "EstPlan5dia25" and editor check4. Unchecking it sends the recount
        // through resetDayFlags, which now reads this key as false.
        checkBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                check4.putBoolean("EstPlan5dia25", isChecked);
                check4.apply();

                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });

        // Day 26 box, using key "EstPlan5dia26" and editor check5. The editor is a separate object
        // from check1 to check4, but all of them write the same file.
        checkBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                check5.putBoolean("EstPlan5dia26", isChecked);
                check5.apply();

                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });

        // Day 27 box, using key "EstPlan5dia27" and editor check6, with the same order of put,
        // apply and recount.
        checkBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                check6.putBoolean("EstPlan5dia27", isChecked);
                check6.apply();

                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });

        // Day 28 box, the last row. Example: if days 1 to 27 are stored true, checking it makes
        // all 28 keys true, so the recount stores 100 percent and 0 days left.
        checkBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                check7.putBoolean("EstPlan5dia28", isChecked);
                check7.apply();

                if (isChecked) {
                    syncDayFlags();
                } else {
                    resetDayFlags();
                }

            }
        });


        // Seeds all 28 flags from the stored keys when the view is built. Days 1 to 21 have no box
        // on this screen, so their flags come only from these reads. No totals are computed here
        // and no Plan5Est view is touched; totals are only recomputed when a box changes.
        if (preferences.getBoolean("EstPlan5dia01", false)) {
            Day01Flag = 1;
        } else {
            Day01Flag = 0;
        }
        // Each block reads one key and sets its flag to exactly 0 or 1, so every flag holds a
        // valid 0-or-1 value no matter what the field held before.
        if (preferences.getBoolean("EstPlan5dia02", false)) {
            Day02Flag = 1;
        } else {
            Day02Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia03", false)) {
            Day03Flag = 1;
        } else {
            Day03Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia04", false)) {
            Day04Flag = 1;
        } else {
            Day04Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia05", false)) {
            Day05Flag = 1;
        } else {
            Day05Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia06", false)) {
            Day06Flag = 1;
        } else {
            Day06Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia07", false)) {
            Day07Flag = 1;
        } else {
            Day07Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia08", false)) {
            Day08Flag = 1;
        } else {
            Day08Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia09", false)) {
            Day09Flag = 1;
        } else {
            Day09Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia10", false)) {
            Day10Flag = 1;
        } else {
            Day10Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia11", false)) {
            Day11Flag = 1;
        } else {
            Day11Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia12", false)) {
            Day12Flag = 1;
        } else {
            Day12Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia13", false)) {
            Day13Flag = 1;
        } else {
            Day13Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia14", false)) {
            Day14Flag = 1;
        } else {
            Day14Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia15", false)) {
            Day15Flag = 1;
        } else {
            Day15Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia16", false)) {
            Day16Flag = 1;
        } else {
            Day16Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia17", false)) {
            Day17Flag = 1;
        } else {
            Day17Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia18", false)) {
            Day18Flag = 1;
        } else {
            Day18Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia19", false)) {
            Day19Flag = 1;
        } else {
            Day19Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia20", false)) {
            Day20Flag = 1;
        } else {
            Day20Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia21", false)) {
            Day21Flag = 1;
        } else {
            Day21Flag = 0;
        }
        // From day 22 on, these are the same keys the seven boxes were restored from above, so
        // flags 22 to 28 match the boxes as first shown.
        if (preferences.getBoolean("EstPlan5dia22", false)) {
            Day22Flag = 1;
        } else {
            Day22Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia23", false)) {
            Day23Flag = 1;
        } else {
            Day23Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia24", false)) {
            Day24Flag = 1;
        } else {
            Day24Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia25", false)) {
            Day25Flag = 1;
        } else {
            Day25Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia26", false)) {
            Day26Flag = 1;
        } else {
            Day26Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia27", false)) {
            Day27Flag = 1;
        } else {
            Day27Flag = 0;
        }
        if (preferences.getBoolean("EstPlan5dia28", false)) {
            Day28Flag = 1;
        } else {
            Day28Flag = 0;
        }

        // The returned view has its rows wired and its boxes restored and listening.
        return root;
    }

        /**
         * Called after a day is unchecked. It sets every flag to 1, then clears each flag whose key
         * is false. It then recomputes the totals, updates the Plan5Est views and saves both totals.
         */
        public void resetDayFlags() {
            // Every flag starts at 1 here, so the checks below can only lower a flag. A key that
            // is absent reads as false and clears its flag.
            Day01Flag = Day02Flag = Day03Flag = Day04Flag = Day05Flag = Day06Flag = Day07Flag =
                    Day08Flag = Day09Flag = Day10Flag = Day11Flag = Day12Flag = Day13Flag = Day14Flag =
                    Day15Flag = Day16Flag = Day17Flag = Day18Flag = Day19Flag = Day20Flag = Day21Flag =
                    Day22Flag = Day23Flag = Day24Flag = Day25Flag = Day26Flag = Day27Flag = Day28Flag = 1;
            // The empty then-branch keeps the flag at 1 for a true key, and only the else-branch
            // does any work. Each of the 28 keys is read once per call.
            if (preferences.getBoolean("EstPlan5dia01", false)) {} else {
                Day01Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia02", false)) {} else {
                Day02Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia03", false)) {} else {
                Day03Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia04", false)) {} else {
                Day04Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia05", false)) {} else {
                Day05Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia06", false)) {} else {
                Day06Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia07", false)) {} else {
                Day07Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia08", false)) {} else {
                Day08Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia09", false)) {} else {
                Day09Flag = 0;
            }
            // Days 10 to 21 follow the same pattern. None of these keys is written anywhere in
            // this class.
            if (preferences.getBoolean("EstPlan5dia10", false)) {} else {
                Day10Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia11", false)) {} else {
                Day11Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia12", false)) {} else {
                Day12Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia13", false)) {} else {
                Day13Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia14", false)) {} else {
                Day14Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia15", false)) {} else {
                Day15Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia16", false)) {} else {
                Day16Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia17", false)) {} else {
                Day17Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia18", false)) {} else {
                Day18Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia19", false)) {} else {
                Day19Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia20", false)) {} else {
                Day20Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia21", false)) {} else {
                Day21Flag = 0;
            }
            // The day box that was just unchecked has already been applied as false, so its flag
            // is cleared in one of the blocks from here to day 28.
            if (preferences.getBoolean("EstPlan5dia22", false)) {} else {
                Day22Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia23", false)) {} else {
                Day23Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia24", false)) {} else {
                Day24Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia25", false)) {} else {
                Day25Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia26", false)) {} else {
                Day26Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia27", false)) {} else {
                Day27Flag = 0;
            }
            if (preferences.getBoolean("EstPlan5dia28", false)) {} else {
                Day28Flag = 0;
            }

            // Both this and numDias are doubles, so the percentage keeps its fraction until the
            // int casts and the formatting below.
            double value = 28;

            // The count of completed days, between 0 and 28 because each flag is 0 or 1.
            double numDias = (Day01Flag + Day02Flag + Day03Flag + Day04Flag + Day05Flag + Day06Flag + Day07Flag + Day08Flag + Day09Flag + Day10Flag + Day11Flag + Day12Flag + Day13Flag + Day14Flag + Day15Flag + Day16Flag + Day17Flag + Day18Flag + Day19Flag + Day20Flag + Day21Flag + Day22Flag + Day23Flag + Day24Flag + Day25Flag + Day26Flag + Day27Flag + Day28Flag);
            // Example: 10 completed days give 1000 / 28 = 35.71..., and 28 completed days give
            // exactly 100.
            double percent = (100 * numDias) / value;
            // Example: 10 completed days leave 18.
            double daysleftTOT = (value - numDias);

            // The bar gets the cast int, which drops the fraction, so 35.71... becomes 35. The
            // text below uses "%.0f", which rounds, so the same value prints as "36".
            Plan5Est.progressBar.setProgress((int) percent);
            Plan5Est.percentText.setText(String.format("%.0f", percent));
            // Days left always has a whole-number value, so "%.0f" prints it unchanged, for
            // example "18".
            Plan5Est.daysLeftText.setText(String.format("%.0f", daysleftTOT));

            // Stores the same dropped-fraction int the bar shows, so 10 completed days store 35.
            progress.putInt("EstPlan5TOTAL", (int) percent);
            progress.apply();
            // A whole count from 0 to 28, so the cast loses nothing.
            daysleft.putInt("EstPlan5TOTALDIAS", (int) daysleftTOT);
            daysleft.apply();
        }

        /**
         * Called after a day is checked. It clears every flag, then sets each flag whose key is
         * true. It then recomputes and saves the same totals as resetDayFlags.
         */
        public void syncDayFlags() {
            // Every flag starts at 0 so that only keys stored as true raise one, and a missing key
            // leaves its flag at 0. For any stored state, the flags come out the same as those
            // from resetDayFlags, which starts from the opposite value.
            Day01Flag = Day02Flag = Day03Flag = Day04Flag = Day05Flag = Day06Flag = Day07Flag =
                    Day08Flag = Day09Flag = Day10Flag = Day11Flag = Day12Flag = Day13Flag = Day14Flag =
                    Day15Flag = Day16Flag = Day17Flag = Day18Flag = Day19Flag = Day20Flag = Day21Flag =
                    Day22Flag = Day23Flag = Day24Flag = Day25Flag = Day26Flag = Day27Flag = Day28Flag = 0;
            // These checks only ever raise a flag and none lowers one, which is why the reset to 0
            // above has to come first.
            if (preferences.getBoolean("EstPlan5dia01", false)) {
                Day01Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia02", false)) {
                Day02Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia03", false)) {
                Day03Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia04", false)) {
                Day04Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia05", false)) {
                Day05Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia06", false)) {
                Day06Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia07", false)) {
                Day07Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia08", false)) {
                Day08Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia09", false)) {
                Day09Flag = 1;
            }
            // Days 10 to 21 are handled the same way, and their keys are only read here.
            if (preferences.getBoolean("EstPlan5dia10", false)) {
                Day10Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia11", false)) {
                Day11Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia12", false)) {
                Day12Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia13", false)) {
                Day13Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia14", false)) {
                Day14Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia15", false)) {
                Day15Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia16", false)) {
                Day16Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia17", false)) {
                Day17Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia18", false)) {
                Day18Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia19", false)) {
                Day19Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia20", false)) {
                Day20Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia21", false)) {
                Day21Flag = 1;
            }
            // The box just checked was applied as true before this call, so its day is counted in
            // one of the blocks from here on.
            if (preferences.getBoolean("EstPlan5dia22", false)) {
                Day22Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia23", false)) {
                Day23Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia24", false)) {
                Day24Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia25", false)) {
                Day25Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia26", false)) {
                Day26Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia27", false)) {
                Day27Flag = 1;
            }
            if (preferences.getBoolean("EstPlan5dia28", false)) {
                Day28Flag = 1;
            }

            // A double for the same reason as in resetDayFlags: the percentage keeps its fraction
            // until the casts below.
            double value = 28;

            // Example: with days 1 to 24 stored true, the sum is 24.
            double numDias = (Day01Flag + Day02Flag + Day03Flag + Day04Flag + Day05Flag + Day06Flag + Day07Flag + Day08Flag + Day09Flag + Day10Flag + Day11Flag + Day12Flag + Day13Flag + Day14Flag + Day15Flag + Day16Flag + Day17Flag + Day18Flag + Day19Flag + Day20Flag + Day21Flag + Day22Flag + Day23Flag + Day24Flag + Day25Flag + Day26Flag + Day27Flag + Day28Flag);
            // 24 completed days give 2400 / 28 = 85.71..., which the text shows as "86" and the
            // bar and the stored total hold as 85.
            double percentD = (100 * numDias) / value;
            // 24 completed days leave 4.
            double daysleftTOT = (value - numDias);

            // These static views belong to Plan5Est and are reached by class name. They must be
            // assigned before any box here changes, or this line throws NullPointerException.
            Plan5Est.progressBar.setProgress((int) percentD);
            Plan5Est.percentText.setText(String.format("%.0f", percentD));
            Plan5Est.daysLeftText.setText(String.format("%.0f", daysleftTOT));

            // These are the same keys resetDayFlags writes, so whichever recount ran last decides
            // the stored totals.
            progress.putInt("EstPlan5TOTAL", (int) percentD);
            progress.apply();
            daysleft.putInt("EstPlan5TOTALDIAS", (int) daysleftTOT);
            daysleft.apply();
        }

    /**
     * Row click handler. The Intent for the chosen day's screen is passed to startActivity. Then the keys
     * "dia01" to "dia28" are rewritten so that exactly one of them is true: the day just chosen.
     * These keys have no "EstPlan5" prefix and are separate from the check box keys, though they
     * share the same file.
     */
    @Override
    public void onClick(View view) {
        // Only the seven row ids are handled. Any other view matches no case and writes nothing.
        switch (view.getId()) {
            // Row 1 starts Dia22 and leaves "dia22" as the only true key.
            case R.id.Button01:
                // The launch call comes first, but the key writes still run inside this same
                // handler. Each line below makes its own editor and applies one key, so one click
                // makes 28 separate apply calls.
                startActivity(new Intent(getContext(), Dia22.class));
                // Keys dia01 to dia21 are cleared on every row click as well, so a true value left
                // in any of them from earlier is reset.
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                // The single true key for this row. Its number matches the Dia22 activity started
                // above.
                preferences.edit().putBoolean("dia22", true).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();
                // Without this break, row 1 would fall into the row 2 case, also start Dia23, and
                // end with "dia23" as the true key.
                break;
            // Row 2 starts Dia23 and leaves "dia23" as the only true key.
            case R.id.Button02:
                startActivity(new Intent(getContext(), Dia23.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                // The true key moves here from dia22 to dia23. Adding or moving a row means
                // changing the activity class and this single true key together.
                preferences.edit().putBoolean("dia23", true).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();
                break;
            // Row 3 starts Dia24 and leaves "dia24" as the only true key.
            case R.id.Button03:
                startActivity(new Intent(getContext(), Dia24.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                // The single true key for row 3, matching the Dia24 launch above.
                preferences.edit().putBoolean("dia24", true).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();
                break;
            // Row 4 starts Dia25 and leaves "dia25" as the only true key.
            case R.id.Button04:
                startActivity(new Intent(getContext(), Dia25.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                // The single true key for row 4, matching the Dia25 launch above.
                preferences.edit().putBoolean("dia25", true).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();
                break;
            // Row 5 starts Dia26 and leaves "dia26" as the only true key.
            case R.id.Button05:
                startActivity(new Intent(getContext(), Dia26.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                // The single true key for row 5, matching the Dia26 launch above.
                preferences.edit().putBoolean("dia26", true).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();
                break;
            // Row 6 starts Dia27 and leaves "dia27" as the only true key.
            case R.id.Button06:
                startActivity(new Intent(getContext(), Dia27.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                // The single true key for row 6, matching the Dia27 launch above.
                preferences.edit().putBoolean("dia27", true).apply();
                preferences.edit().putBoolean("dia28", false).apply();
                break;
            // Row 7, the last row, starts Dia28 and leaves "dia28" as the only true key.
            case R.id.Button07:
                startActivity(new Intent(getContext(), Dia28.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                preferences.edit().putBoolean("dia10", false).apply();
                preferences.edit().putBoolean("dia11", false).apply();
                preferences.edit().putBoolean("dia12", false).apply();
                preferences.edit().putBoolean("dia13", false).apply();
                preferences.edit().putBoolean("dia14", false).apply();
                preferences.edit().putBoolean("dia15", false).apply();
                preferences.edit().putBoolean("dia16", false).apply();
                preferences.edit().putBoolean("dia17", false).apply();
                preferences.edit().putBoolean("dia18", false).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                // The single true key for row 7. After any row click, all 28 "dia" keys exist in
                // the file, and none is left absent.
                preferences.edit().putBoolean("dia28", true).apply();
                // The last case, so this break only ends the switch. Keeping it means a case added
                // below will not be reached by row 7.
                break;
        }
    }
}
