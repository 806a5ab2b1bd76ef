/*
 * Shows the first seven days of a 28-day plan as tappable rows, each with a round checkbox, and
 * restores each checkbox from the "EstPlan4" preferences file. Each checkbox change stores its
 * flag under a per-day key and then calls one of two sync methods. Those methods rebuild 28
 * in-memory 0/1 counters from the stored flags and turn their sum into a percentage and a
 * days-left count. They push both values to widgets held as static fields of Plan4Est and store
 * them as totals. Tapping a row opens that day's screen and records it as the single current day
 * in a separate set of 28 flags. onCreateView must run first, because it sets up prefs and the two
 * total editors that the sync methods write through.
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

import androidx.fragment.app.Fragment;

import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;

/**
 * Acts as the click listener for all seven day rows, so onClick tells them apart by view id.
 */
public class Plan4DiasFragment extends Fragment implements View.OnClickListener {

    /**
     * Each tappable day row opens one day's screen through onClick; only seven rows exist,
     * although progress is counted over 28 days.
     */
    LinearLayout button01, button02, button03, button04, button05, button06, button07;
    /**
     * One checkbox per shown day; its state mirrors the stored flag "EstPlan4diaNN" for days 01 to
     * 07.
     */
    CircleCheckBox checkBox01, checkBox02, checkBox03, checkBox04, checkBox05, checkBox06, checkBox07;

    /**
     * Handle to the "EstPlan4" preferences file, set in onCreateView; every read and write in this
     * class goes through it, so a method that ran before onCreateView would hit a null reference.
     */
    SharedPreferences prefs;

    /**
     * One counter per plan day, each held at 0 or 1 to mirror its stored done flag; their sum is
     * the number of finished days, from 0 to 28, which the progress math divides by 28.
     */
    int day01Checked = 0, day02Checked = 0, day03Checked = 0, day04Checked = 0, day05Checked = 0,
            day06Checked = 0, day07Checked = 0, day08Checked = 0, day09Checked = 0, day10Checked = 0,
            day11Checked = 0, day12Checked = 0, day13Checked = 0, day14Checked = 0, day15Checked = 0,
            day16Checked = 0, day17Checked = 0, day18Checked = 0, day19Checked = 0, day20Checked = 0,
            day21Checked = 0, day22Checked = 0, day23Checked = 0, day24Checked = 0, day25Checked = 0,
            day26Checked = 0, day27Checked = 0, day28Checked = 0;

    /**
     * Editor for the stored percentage under "EstPlan4TOTAL"; it stays null until onCreateView, so
     * the sync methods must not be called before then.
     */
    SharedPreferences.Editor totalEditor = null;
    /**
     * Editor for the stored days-left count under "EstPlan4TOTALDIAS"; it is created in
     * onCreateView, like the percentage editor.
     */
    SharedPreferences.Editor totalDaysEditor = null;

    /**
     * Inflates the day list, wires the rows and checkboxes, restores saved states, attaches save
     * listeners and seeds the counters, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        // Each row gets this fragment as its click listener; the cast relies on the layout
        // declaring these ids as LinearLayouts, otherwise a ClassCastException is thrown here.
        button01 = (LinearLayout) view.findViewById(R.id.Button01);
        button01.setOnClickListener(this);
        button02 = (LinearLayout) view.findViewById(R.id.Button02);
        button02.setOnClickListener(this);
        button03 = (LinearLayout) view.findViewById(R.id.Button03);
        button03.setOnClickListener(this);
        button04 = (LinearLayout) view.findViewById(R.id.Button04);
        button04.setOnClickListener(this);
        button05 = (LinearLayout) view.findViewById(R.id.Button05);
        button05.setOnClickListener(this);
        button06 = (LinearLayout) view.findViewById(R.id.Button06);
        button06.setOnClickListener(this);
        button07 = (LinearLayout) view.findViewById(R.id.Button07);
        button07.setOnClickListener(this);

        // Checkboxes are looked up by id; an id missing from the layout would give null, and the
        // setChecked calls below would then fail.
        checkBox01 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_01);
        checkBox02 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_02);
        checkBox03 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_03);
        checkBox04 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_04);
        checkBox05 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_05);
        checkBox06 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_06);
        checkBox07 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_07);

        // MODE_PRIVATE limits the file to this app. getActivity() is expected to be non-null here,
        // because the fragment is attached while its view is created.
        prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Each box is restored before any listener is attached, so these calls cannot reach the
        // save handlers below. A missing key reads as false, so on first use every box starts
        // empty.
        checkBox01.setChecked(prefs.getBoolean("EstPlan4dia01",  false));
        checkBox02.setChecked(prefs.getBoolean("EstPlan4dia02",  false));
        checkBox03.setChecked(prefs.getBoolean("EstPlan4dia03",  false));
        checkBox04.setChecked(prefs.getBoolean("EstPlan4dia04",  false));
        checkBox05.setChecked(prefs.getBoolean("EstPlan4dia05",  false));
        checkBox06.setChecked(prefs.getBoolean("EstPlan4dia06",  false));
        checkBox07.setChecked(prefs.getBoolean("EstPlan4dia07",  false));

        // Each day gets its own editor so that each anonymous listener can capture its own local;
        // inner classes may only capture effectively final locals, and these are never reassigned.
        SharedPreferences.Editor dia01Editor = prefs.edit();
        SharedPreferences.Editor dia02Editor = prefs.edit();
        SharedPreferences.Editor dia03Editor = prefs.edit();
        SharedPreferences.Editor dia04Editor = prefs.edit();
        SharedPreferences.Editor dia05Editor = prefs.edit();
        SharedPreferences.Editor dia06Editor = prefs.edit();
        SharedPreferences.Editor dia07Editor = prefs.edit();
        // The two total editors are fields rather than locals because the sync methods, not the
        // listeners, write through them.
        totalEditor = prefs.edit();

        totalDaysEditor = prefs.edit();

        // On each toggle the new state is stored first and counted second, because both sync
        // methods read the flags back from prefs rather than from the checkbox.
        checkBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                // Uses the same key as the restore above, so the box comes back in this state the
                // next time the view is created.
                dia01Editor.putBoolean("EstPlan4dia01", checked);
                // apply() updates the in-memory values at once and writes to disk later, so the
                // sync call just below already sees the new flag.
                dia01Editor.apply();

                // Either sync method resyncs all 28 counters from storage before it counts.
                if(checked == true) {
                    // Example: ticking day 3 while days 1 and 2 are already stored as done gives a
                    // sum of 3, so 300 / 28.0 = 10.71 percent and 25 days left.
                    syncCheckedDays();
                } else {
                    // Example: unticking day 3 of three done days leaves a sum of 2, so 200 / 28.0
                    // = 7.14 percent and 26 days left.
                    syncUncheckedDays();
                }

            }
        });

        // Day 2 follows the same store-then-count sequence as day 1, with its own editor and key.
        checkBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                dia02Editor.putBoolean("EstPlan4dia02", checked);
                dia02Editor.apply();

                if(checked == true) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 3 stores its flag under its own key before counting, as day 1 does.
        checkBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                dia03Editor.putBoolean("EstPlan4dia03", checked);
                dia03Editor.apply();

                if(checked == true) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 4 stores its flag under its own key before counting, as day 1 does.
        checkBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                dia04Editor.putBoolean("EstPlan4dia04", checked);
                dia04Editor.apply();

                if(checked == true) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 5 stores its flag under its own key before counting, as day 1 does.
        checkBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                dia05Editor.putBoolean("EstPlan4dia05", checked);
                dia05Editor.apply();

                if(checked == true) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 6 stores its flag under its own key before counting, as day 1 does.
        checkBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                dia06Editor.putBoolean("EstPlan4dia06", checked);
                dia06Editor.apply();

                if(checked == true) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 7 is the last day with a checkbox here; the keys for days 08 to 28 are read below
        // and in the sync methods, but this class never writes them.
        checkBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(boolean checked) {
                dia07Editor.putBoolean("EstPlan4dia07", checked);
                dia07Editor.apply();

                if(checked == true) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Seeds the counters from what is already stored. Both sync methods also resync every
        // counter from storage before they count.
        if(prefs.getBoolean("EstPlan4dia01", false)) {
            // A counter is 1 only when the stored flag is true; a missing key counts as not done.
            day01Checked = 1;
        } else {
            day01Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia02", false)) {
            day02Checked = 1;
        } else {
            day02Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia03", false)) {
            day03Checked = 1;
        } else {
            day03Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia04", false)) {
            day04Checked = 1;
        } else {
            day04Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia05", false)) {
            day05Checked = 1;
        } else {
            day05Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia06", false)) {
            day06Checked = 1;
        } else {
            day06Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia07", false)) {
            day07Checked = 1;
        } else {
            day07Checked = 0;
        }

        // Days 08 to 28 have no checkbox in this layout, so their counters come only from what is
        // already stored under their keys.
        if(prefs.getBoolean("EstPlan4dia08", false)) {
            day08Checked = 1;
        } else {
            day08Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia09", false)) {
            day09Checked = 1;
        } else {
            day09Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia10", false)) {
            day10Checked = 1;
        } else {
            day10Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia11", false)) {
            day11Checked = 1;
        } else {
            day11Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia12", false)) {
            day12Checked = 1;
        } else {
            day12Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia13", false)) {
            day13Checked = 1;
        } else {
            day13Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia14", false)) {
            day14Checked = 1;
        } else {
            day14Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia15", false)) {
            day15Checked = 1;
        } else {
            day15Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia16", false)) {
            day16Checked = 1;
        } else {
            day16Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia17", false)) {
            day17Checked = 1;
        } else {
            day17Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia18", false)) {
            day18Checked = 1;
        } else {
            day18Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia19", false)) {
            day19Checked = 1;
        } else {
            day19Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia20", false)) {
            day20Checked = 1;
        } else {
            day20Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia21", false)) {
            day21Checked = 1;
        } else {
            day21Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia22", false)) {
            day22Checked = 1;
        } else {
            day22Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia23", false)) {
            day23Checked = 1;
        } else {
            day23Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia24", false)) {
            day24Checked = 1;
        } else {
            day24Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia25", false)) {
            day25Checked = 1;
        } else {
            day25Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia26", false)) {
            day26Checked = 1;
        } else {
            day26Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia27", false)) {
            day27Checked = 1;
        } else {
            day27Checked = 0;
        }

        if(prefs.getBoolean("EstPlan4dia28", false)) {
            day28Checked = 1;
        } else {
            day28Checked = 0;
        }

        // The counters seeded above are not shown anywhere until the first toggle, because the
        // progress widgets are only updated in the sync methods.
        return view;
    }

    // Clears the counters of days no longer marked done, then refreshes and stores the plan progress.
    public void syncUncheckedDays() {
        // The chained assignment sets all 28 fields to 1 in one statement, evaluated from right to
        // left.
        day01Checked = day02Checked = day03Checked = day04Checked = day05Checked = day06Checked = day07Checked =
                day08Checked = day09Checked = day10Checked = day11Checked = day12Checked = day13Checked = day14Checked =
                day15Checked = day16Checked = day17Checked = day18Checked = day19Checked = day20Checked = day21Checked =
                day22Checked = day23Checked = day24Checked = day25Checked = day26Checked = day27Checked = day28Checked = 1;
        // Every counter was set to 1 above, and counters whose stored flag is now false are
        // lowered, so all 28 match storage.
        if(prefs.getBoolean("EstPlan4dia01", false) == false) {
            // A key that was never written reads as false here and drops its counter to 0, so a
            // day with no stored flag counts as not done.
            day01Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia02", false) == false) {
            day02Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia03", false) == false) {
            day03Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia04", false) == false) {
            day04Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia05", false) == false) {
            day05Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia06", false) == false) {
            day06Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia07", false) == false) {
            day07Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia08", false) == false) {
            day08Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia09", false) == false) {
            day09Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia10", false) == false) {
            day10Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia11", false) == false) {
            day11Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia12", false) == false) {
            day12Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia13", false) == false) {
            day13Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia14", false) == false) {
            day14Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia15", false) == false) {
            day15Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia16", false) == false) {
            day16Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia17", false) == false) {
            day17Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia18", false) == false) {
            day18Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia19", false) == false) {
            day19Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia20", false) == false) {
            day20Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia21", false) == false) {
            day21Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia22", false) == false) {
            day22Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia23", false) == false) {
            day23Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia24", false) == false) {
            day24Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia25", false) == false) {
            day25Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia26", false) == false) {
            day26Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia27", false) == false) {
            day27Checked = 0;
        }
        if(prefs.getBoolean("EstPlan4dia28", false) == false) {
            day28Checked = 0;
        }

        // Multiplying by 100 first and dividing by 28.0 keeps the division in floating point; an
        // int divisor would truncate, e.g. 100 * 1 / 28 = 3 instead of 3.57. The result lies
        // between 0.0 and 100.0.
        double percentage = 100 * (day01Checked + day02Checked + day03Checked + day04Checked + day05Checked + day06Checked + day07Checked + day08Checked +
                day09Checked + day10Checked + day11Checked + day12Checked + day13Checked + day14Checked + day15Checked + day16Checked +
                day17Checked + day18Checked + day19Checked + day20Checked + day21Checked + day22Checked + day23Checked + day24Checked +
                day25Checked + day26Checked + day27Checked + day28Checked)
                / 28.0;

        // Days left is 28 minus the same sum, from 28 with nothing done down to 0; it is held as a
        // double only for the "%.0f" format below.
        double daysLeft = (28 - (day01Checked + day02Checked + day03Checked + day04Checked + day05Checked + day06Checked + day07Checked + day08Checked +
                day09Checked + day10Checked + day11Checked + day12Checked + day13Checked + day14Checked + day15Checked + day16Checked +
                day17Checked + day18Checked + day19Checked + day20Checked + day21Checked + day22Checked + day23Checked + day24Checked +
                day25Checked + day26Checked + day27Checked + day28Checked));

        // The cast truncates, so with one day done the bar gets 3 from 3.57. These widgets are
        // static fields of Plan4Est, so they must already be assigned when a checkbox is toggled,
        // or this line throws.
        Plan4Est.progressBar.setProgress((int) percentage);
        // "%.0f" rounds instead of truncating, so the same 3.57 shows as 4 while the bar and the
        // stored total hold 3; the number is formatted in the default locale.
        Plan4Est.percentText.setText(String.format("%.0f", percentage));
        // daysLeft is always a whole number, so this prints it without decimals, for example 26.
        Plan4Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // Stored as an int percentage, truncated the same way as the bar, e.g. 25 for seven done
        // days (700 / 28.0 = 25.0).
        totalEditor.putInt("EstPlan4TOTAL", (int) percentage);
        totalEditor.apply();

        // Stored as an int under its own key beside the percentage; for seven done days it is 21.
        totalDaysEditor.putInt("EstPlan4TOTALDIAS",  (int) daysLeft);
        totalDaysEditor.apply();
    }

    // Sets the counters of days marked done, then refreshes and stores the plan progress.
    public void syncCheckedDays() {
        // Starts every counter at 0, so any counter not raised below ends at 0, including days
        // whose key was never written.
        day01Checked = day02Checked = day03Checked = day04Checked = day05Checked = day06Checked = day07Checked =
                day08Checked = day09Checked = day10Checked = day11Checked = day12Checked = day13Checked = day14Checked =
                day15Checked = day16Checked = day17Checked = day18Checked = day19Checked = day20Checked = day21Checked =
                day22Checked = day23Checked = day24Checked = day25Checked = day26Checked = day27Checked = day28Checked = 0;
        // Raises a counter only when its stored flag is true; after this chain the counters hold
        // the same values that syncUncheckedDays reaches by lowering from 1.
        if(prefs.getBoolean("EstPlan4dia01", false)) {
            day01Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia02", false)) {
            day02Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia03", false)) {
            day03Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia04", false)) {
            day04Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia05", false)) {
            day05Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia06", false)) {
            day06Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia07", false)) {
            day07Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia08", false)) {
            day08Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia09", false)) {
            day09Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia10", false)) {
            day10Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia11", false)) {
            day11Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia12", false)) {
            day12Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia13", false)) {
            day13Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia14", false)) {
            day14Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia15", false)) {
            day15Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia16", false)) {
            day16Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia17", false)) {
            day17Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia18", false)) {
            day18Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia19", false)) {
            day19Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia20", false)) {
            day20Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia21", false)) {
            day21Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia22", false)) {
            day22Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia23", false)) {
            day23Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia24", false)) {
            day24Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia25", false)) {
            day25Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia26", false)) {
            day26Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia27", false)) {
            day27Checked = 1;
        }
        if(prefs.getBoolean("EstPlan4dia28", false)) {
            day28Checked = 1;
        }

        // Uses the same formula as syncUncheckedDays; with all 28 days done it gives 2800 / 28.0 =
        // 100.0.
        double percentage = 100 * (day01Checked + day02Checked + day03Checked + day04Checked + day05Checked + day06Checked + day07Checked + day08Checked +
                day09Checked + day10Checked + day11Checked + day12Checked + day13Checked + day14Checked + day15Checked + day16Checked +
                day17Checked + day18Checked + day19Checked + day20Checked + day21Checked + day22Checked + day23Checked + day24Checked +
                day25Checked + day26Checked + day27Checked + day28Checked)
                / 28.0;

        // With all 28 days done this is 0; with none done it is 28.
        double daysLeft = (28 - (day01Checked + day02Checked + day03Checked + day04Checked + day05Checked + day06Checked + day07Checked + day08Checked +
                day09Checked + day10Checked + day11Checked + day12Checked + day13Checked + day14Checked + day15Checked + day16Checked +
                day17Checked + day18Checked + day19Checked + day20Checked + day21Checked + day22Checked + day23Checked + day24Checked +
                day25Checked + day26Checked + day27Checked + day28Checked));

        // Makes the same widget updates as syncUncheckedDays, with the same truncation in the bar
        // and rounding in the text.
        Plan4Est.progressBar.setProgress((int) percentage);
        Plan4Est.percentText.setText(String.format("%.0f", percentage));
        Plan4Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // Writes the same two keys as syncUncheckedDays, so whichever method ran last decides the
        // stored totals.
        totalEditor.putInt("EstPlan4TOTAL", (int) percentage);
        totalEditor.apply();

        // Both totals are applied separately; the value stored last under each key is the one
        // kept.
        totalDaysEditor.putInt("EstPlan4TOTALDIAS",  (int) daysLeft);
        totalDaysEditor.apply();
    }

    // Opens the chosen day and marks only that day as the current one.
    @Override
    public void onClick(View v) {

        // An id that matches no case skips the whole switch, and nothing is launched or written.
        switch (v.getId()) {
            // Requests the day 1 screen, then sets "dia01" true and the other 27 "diaNN" flags
            // false, so exactly one of these 28 keys is true after this block.
            case R.id.Button01:
                // The Intent names the Dia01 activity class directly; getContext() supplies the
                // context that launches it.
                Intent Dia01Intent = new Intent(getContext(), Dia01.class);
                startActivity(Dia01Intent);

                // These "diaNN" keys are separate from the "EstPlan4diaNN" done flags: they record
                // which day was opened last, not which days are finished. Each line opens and
                // applies its own editor.
                prefs.edit().putBoolean("dia01", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                break;

            // Day 2 case; only "dia02" is set true, and the other 27 flags are cleared.
            case R.id.Button02:
                Intent Dia02Intent = new Intent(getContext(), Dia02.class);
                startActivity(Dia02Intent);

                // The same 28 keys are written in every case, so opening a new day also clears the
                // flag of the day opened before.
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                break;

            // Day 3 case; only "dia03" is set true.
            case R.id.Button03:
                Intent Dia03Intent = new Intent(getContext(), Dia03.class);
                startActivity(Dia03Intent);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                break;

            // Day 4 case; only "dia04" is set true.
            case R.id.Button04:
                Intent Dia04Intent = new Intent(getContext(), Dia04.class);
                startActivity(Dia04Intent);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                break;

            // Day 5 case; only "dia05" is set true.
            case R.id.Button05:
                Intent Dia05Intent = new Intent(getContext(), Dia05.class);
                startActivity(Dia05Intent);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                break;

            // Day 6 case; only "dia06" is set true.
            case R.id.Button06:
                Intent Dia06Intent = new Intent(getContext(), Dia06.class);
                startActivity(Dia06Intent);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                break;

            // Day 7 case; days 08 to 28 have no row here, so this method only ever clears their
            // "diaNN" flags.
            case R.id.Button07:
                Intent Dia07Intent = new Intent(getContext(), Dia07.class);
                startActivity(Dia07Intent);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", true).apply();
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
                prefs.edit().putBoolean("dia28", false).apply();

                // The break stops a click from also running the next case's launch and writes.
                break;
        }
    }
}
