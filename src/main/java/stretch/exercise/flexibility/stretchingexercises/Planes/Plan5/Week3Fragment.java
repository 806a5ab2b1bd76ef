/*
 * Shows seven day rows, labelled with the string resources dia15 to dia21. Each row pairs a
 * clickable layout with a CircleCheckBox whose state is kept in the private SharedPreferences file
 * "EstPlan5" under the keys EstPlan5dia15 to EstPlan5dia21. Toggling a box stores its key; then
 * syncCheckedDays or syncUncheckedDays re-reads all 28 keys EstPlan5dia01 to EstPlan5dia28 into
 * the dayDone fields and turns their sum into a percentage and a count of days left. Those two
 * values are shown through Plan5Est's progressBar, percentText and daysLeftText and stored as
 * EstPlan5TOTAL and EstPlan5TOTALDIAS. Tapping a row starts the matching screen Dia15 to Dia21 and
 * writes 28 keys dia01 to dia28 in the same file, with only the chosen day true. The preferences
 * field and the editors are assigned only in onCreateView, so the sync methods and onClick must
 * not run before it.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;

/**
 * One onClick serves all seven rows and tells them apart by view id.
 */
public class Week3Fragment extends Fragment implements View.OnClickListener {

    /**
     * Row n (01 to 07) opens day 14+n, so button01 opens Dia15 and button07 opens Dia21. All seven
     * are looked up and wired in onCreateView.
     */
    LinearLayout button01;
    LinearLayout button02;
    LinearLayout button03;
    LinearLayout button04;
    LinearLayout button05;
    LinearLayout button06;
    LinearLayout button07;


    /**
     * Handle on the "EstPlan5" file. It stays null until onCreateView assigns it, and every read
     * and write in the sync methods and onClick goes through it.
     */
    SharedPreferences preferences;

    /**
     * checkBoxNN shows and edits the stored key for day 14+NN; for example, checkBox03 maps to
     * EstPlan5dia17.
     */
    CircleCheckBox checkBox01;
    CircleCheckBox checkBox02;
    CircleCheckBox checkBox03;
    CircleCheckBox checkBox04;
    CircleCheckBox checkBox05;
    CircleCheckBox checkBox06;
    CircleCheckBox checkBox07;


    /**
     * One 0-or-1 flag per key from EstPlan5dia01 to EstPlan5dia28, so their sum is the number of
     * completed days, from 0 to 28. Only dayDone15 to dayDone21 follow boxes on this screen; the
     * rest only mirror what is already stored.
     */
    int dayDone01 = 0;
    int dayDone02 = 0;
    int dayDone03 = 0;
    int dayDone04 = 0;
    int dayDone05 = 0;
    int dayDone06 = 0;
    int dayDone07 = 0;
    int dayDone08 = 0;
    int dayDone09 = 0;
    int dayDone10 = 0;
    int dayDone11 = 0;
    int dayDone12 = 0;
    int dayDone13 = 0;
    int dayDone14 = 0;
    int dayDone15 = 0;
    int dayDone16 = 0;
    int dayDone17 = 0;
    int dayDone18 = 0;
    int dayDone19 = 0;
    int dayDone20 = 0;
    int dayDone21 = 0;
    int dayDone22 = 0;
    int dayDone23 = 0;
    int dayDone24 = 0;
    int dayDone25 = 0;
    int dayDone26 = 0;
    int dayDone27 = 0;
    int dayDone28 = 0;

    /**
     * Both stay null until onCreateView creates them, and they are then reused by every call to
     * either sync method, so those methods need onCreateView to have run first.
     */
    SharedPreferences.Editor totalEditor = null;
    SharedPreferences.Editor totalDaysEditor = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's labels dia1 to dia7 get this screen's day titles dia15 to dia21 in the
        // lines right after this one.
        View view = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        ((TextView) view.findViewById(R.id.dia1)).setText(R.string.dia15);
        ((TextView) view.findViewById(R.id.dia2)).setText(R.string.dia16);
        ((TextView) view.findViewById(R.id.dia3)).setText(R.string.dia17);
        ((TextView) view.findViewById(R.id.dia4)).setText(R.string.dia18);
        ((TextView) view.findViewById(R.id.dia5)).setText(R.string.dia19);
        ((TextView) view.findViewById(R.id.dia6)).setText(R.string.dia20);
        ((TextView) view.findViewById(R.id.dia7)).setText(R.string.dia21);



        // The casts expect Button01 to Button07 in fragment_planes_dias to be LinearLayouts; any
        // other view type there would throw ClassCastException at this point.
        button01 = (LinearLayout) view.findViewById(R.id.Button01);
        button02 = (LinearLayout) view.findViewById(R.id.Button02);
        button03 = (LinearLayout) view.findViewById(R.id.Button03);
        button04 = (LinearLayout) view.findViewById(R.id.Button04);
        button05 = (LinearLayout) view.findViewById(R.id.Button05);
        button06 = (LinearLayout) view.findViewById(R.id.Button06);
        button07 = (LinearLayout) view.findViewById(R.id.Button07);

        // All seven rows report to this fragment's onClick, which chooses the screen to start from
        // the clicked view's id.
        button01.setOnClickListener(this);
        button02.setOnClickListener(this);
        button03.setOnClickListener(this);
        button04.setOnClickListener(this);
        button05.setOnClickListener(this);
        button06.setOnClickListener(this);
        button07.setOnClickListener(this);

        // circle_check_box_01 to circle_check_box_07 pair up, in order, with the seven rows found
        // above.
        checkBox01 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_01);
        checkBox02 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_02);
        checkBox03 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_03);
        checkBox04 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_04);
        checkBox05 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_05);
        checkBox06 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_06);
        checkBox07 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_07);


        // getActivity() returns the host activity here, because a fragment is attached before
        // onCreateView runs. Every key this screen uses lives in this one file: both the
        // completion flags and the diaNN keys written by onClick.
        preferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);


        // The boxes are restored before any listener is attached, so these setChecked calls cannot
        // write to storage or start a sync. A key that was never stored reads as false and leaves
        // its box unchecked.
        checkBox01.setChecked(preferences.getBoolean("EstPlan5dia15", false));
        checkBox02.setChecked(preferences.getBoolean("EstPlan5dia16", false));
        checkBox03.setChecked(preferences.getBoolean("EstPlan5dia17", false));
        checkBox04.setChecked(preferences.getBoolean("EstPlan5dia18", false));
        checkBox05.setChecked(preferences.getBoolean("EstPlan5dia19", false));
        checkBox06.setChecked(preferences.getBoolean("EstPlan5dia20", false));
        checkBox07.setChecked(preferences.getBoolean("EstPlan5dia21", false));


        // One editor per box, captured by the matching listener below. That listener reuses the
        // same editor for every toggle instead of calling edit() again.
        SharedPreferences.Editor editor0 = preferences.edit();
        SharedPreferences.Editor editor1 = preferences.edit();
        SharedPreferences.Editor editor2 = preferences.edit();
        SharedPreferences.Editor editor3 = preferences.edit();
        SharedPreferences.Editor editor4 = preferences.edit();
        SharedPreferences.Editor editor5 = preferences.edit();
        SharedPreferences.Editor editor6 = preferences.edit();

        // Kept as fields so that both sync methods share them when writing the two totals.
        totalEditor = preferences.edit();
        totalDaysEditor = preferences.edit();


        // Day 15. The flag is applied before the sync runs. apply updates the in-memory
        // preferences at once and writes to disk in the background, so the sync's getBoolean calls
        // already see the new value.
        checkBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor0.putBoolean("EstPlan5dia15", checked);
                editor0.apply();

                // Either sync method first resets all 28 flags, then reads every one from storage.
                if(checked) {
                    // Example: with 6 other days stored as done and this box ticked, the sync
                    // counts 7 and publishes 25 percent and 21 days left.
                    syncCheckedDays();
                } else {
                    // Example: unticking from 7 stored days leaves 6, which gives 600 / 28 =
                    // 21.43. The bar gets 21, the text shows "21" and 22 days remain.
                    syncUncheckedDays();
                }
            }
        });

        // Day 16: the same write-then-sync order as the first box, with its own editor and the key
        // EstPlan5dia16.
        checkBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor1.putBoolean("EstPlan5dia16", checked);
                editor1.apply();

                if(checked) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 17, key EstPlan5dia17. The branch only picks which sync method rebuilds the totals,
        // and both read the full set of 28 keys.
        checkBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor2.putBoolean("EstPlan5dia17", checked);
                editor2.apply();

                if(checked) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 18, key EstPlan5dia18, with the same write-then-sync order.
        checkBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor3.putBoolean("EstPlan5dia18", checked);
                editor3.apply();

                if(checked) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }
            }
        });

        // Day 19, key EstPlan5dia19. Its editor is the fifth one, editor4, created in onCreateView
        // above.
        checkBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor4.putBoolean("EstPlan5dia19", checked);
                editor4.apply();

                if(checked) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }

            }
        });

        // Day 20, key EstPlan5dia20, using editor5.
        checkBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor5.putBoolean("EstPlan5dia20", checked);
                editor5.apply();

                if(checked) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }

            }
        });

        // Day 21, the last box on this screen. With all seven boxes checked and no other day
        // stored, the totals come to 25 percent and 21 days left.
        checkBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor6.putBoolean("EstPlan5dia21", checked);
                editor6.apply();

                if(checked) {
                    syncCheckedDays();
                } else {
                    syncUncheckedDays();
                }

            }
        });






        // Seeds all 28 flags from storage, including days outside this week, so the totals reflect
        // the whole plan. The sync methods read all 28 again before they count.
        if (preferences.getBoolean("EstPlan5dia01", false)) {
            // A day counts as done only when its key holds true. The false default passed to
            // getBoolean makes an absent key count as not done.
            dayDone01 = 1;
        } else {
            dayDone01 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia02", false)) {
            dayDone02 = 1;
        } else {
            dayDone02 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia03", false)) {
            dayDone03 = 1;
        } else {
            dayDone03 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia04", false)) {
            dayDone04 = 1;
        } else {
            dayDone04 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia05", false)) {
            dayDone05 = 1;
        } else {
            dayDone05 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia06", false)) {
            dayDone06 = 1;
        } else {
            dayDone06 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia07", false)) {
            dayDone07 = 1;
        } else {
            dayDone07 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia08", false)) {
            dayDone08 = 1;
        } else {
            dayDone08 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia09", false)) {
            dayDone09 = 1;
        } else {
            dayDone09 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia10", false)) {
            dayDone10 = 1;
        } else {
            dayDone10 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia11", false)) {
            dayDone11 = 1;
        } else {
            dayDone11 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia12", false)) {
            dayDone12 = 1;
        } else {
            dayDone12 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia13", false)) {
            dayDone13 = 1;
        } else {
            dayDone13 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia14", false)) {
            dayDone14 = 1;
        } else {
            dayDone14 = 0;
        }

        // Days 15 to 21 read the same keys the checkboxes were restored from above, so these seven
        // flags start out equal to the boxes' checked states.
        if (preferences.getBoolean("EstPlan5dia15", false)) {
            dayDone15 = 1;
        } else {
            dayDone15 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia16", false)) {
            dayDone16 = 1;
        } else {
            dayDone16 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia17", false)) {
            dayDone17 = 1;
        } else {
            dayDone17 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia18", false)) {
            dayDone18 = 1;
        } else {
            dayDone18 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia19", false)) {
            dayDone19 = 1;
        } else {
            dayDone19 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia20", false)) {
            dayDone20 = 1;
        } else {
            dayDone20 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia21", false)) {
            dayDone21 = 1;
        } else {
            dayDone21 = 0;
        }

        // Days 22 to 28 have no box on this screen; their flags only reflect what is already
        // stored in the file.
        if (preferences.getBoolean("EstPlan5dia22", false)) {
            dayDone22 = 1;
        } else {
            dayDone22 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia23", false)) {
            dayDone23 = 1;
        } else {
            dayDone23 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia24", false)) {
            dayDone24 = 1;
        } else {
            dayDone24 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia25", false)) {
            dayDone25 = 1;
        } else {
            dayDone25 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia26", false)) {
            dayDone26 = 1;
        } else {
            dayDone26 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia27", false)) {
            dayDone27 = 1;
        } else {
            dayDone27 = 0;
        }

        if (preferences.getBoolean("EstPlan5dia28", false)) {
            dayDone28 = 1;
        } else {
            dayDone28 = 0;
        }





        // No total is computed or shown in this method. Plan5Est's views and the stored totals
        // change only when a checkbox is toggled and a sync method runs.
        return view;
    }

    /**
     * Sets every flag to 1 and then to 0 for every day whose stored value is now false, then
     * recomputes and publishes progress, so days marked on another screen since onCreateView are
     * counted as well.
     */
    public void syncUncheckedDays() {
        // The checks below can only lower a flag, so a day left out of them would stay counted as
        // done. The single chained statement resets all 28 flags at once.
        dayDone01 = dayDone02 = dayDone03 = dayDone04 = dayDone05 = dayDone06 = dayDone07 =
                dayDone08 = dayDone09 = dayDone10 = dayDone11 = dayDone12 = dayDone13 = dayDone14 =
                dayDone15 = dayDone16 = dayDone17 = dayDone18 = dayDone19 = dayDone20 = dayDone21 =
                dayDone22 = dayDone23 = dayDone24 = dayDone25 = dayDone26 = dayDone27 = dayDone28 = 1;

        // Because the default is false, a missing key lowers its flag to 0, the same as a stored
        // false.
        if (!preferences.getBoolean("EstPlan5dia01", false)) {
            dayDone01 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia02", false)) {
            dayDone02 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia03", false)) {
            dayDone03 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia04", false)) {
            dayDone04 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia05", false)) {
            dayDone05 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia06", false)) {
            dayDone06 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia07", false)) {
            dayDone07 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia08", false)) {
            dayDone08 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia09", false)) {
            dayDone09 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia10", false)) {
            dayDone10 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia11", false)) {
            dayDone11 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia12", false)) {
            dayDone12 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia13", false)) {
            dayDone13 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia14", false)) {
            dayDone14 = 0;
        }

        // Days 15 to 21 include the key the calling listener has just applied, so the unticked day
        // is already 0 by the time this check runs.
        if (!preferences.getBoolean("EstPlan5dia15", false)) {
            dayDone15 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia16", false)) {
            dayDone16 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia17", false)) {
            dayDone17 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia18", false)) {
            dayDone18 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia19", false)) {
            dayDone19 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia20", false)) {
            dayDone20 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia21", false)) {
            dayDone21 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia22", false)) {
            dayDone22 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia23", false)) {
            dayDone23 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia24", false)) {
            dayDone24 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia25", false)) {
            dayDone25 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia26", false)) {
            dayDone26 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia27", false)) {
            dayDone27 = 0;
        }

        if (!preferences.getBoolean("EstPlan5dia28", false)) {
            dayDone28 = 0;
        }




        double progress;
        double daysLeft;
        // d is written as the float literal 28f and widened to double. Dividing the int sum times
        // 100 by a double keeps the fraction, where int division would truncate it.
        double d = 28f;


        // The sum times 100 is at most 2800, which fits in an int before the division. Example: 5
        // days done give 500 / 28.0 = 17.857.
        progress = ((dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 +
                dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 +
                dayDone20 + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28) * 100) / d;



        // Days left are 28 minus the same sum, a whole number from 0 to 28; for example, 5 done
        // leaves 23.0.
        daysLeft=  d - (dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 +
                dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 +
                dayDone20 + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28);


        // The cast truncates while "%.0f" rounds, so for 5 days the bar gets 17 but the text reads
        // "18". At 7, 14, 21 and 28 days both agree, at 25, 50, 75 and 100.
        Plan5Est.progressBar.setProgress((int)progress);
        Plan5Est.percentText.setText(String.format("%.0f", progress));
        // daysLeft has no fraction, so "%.0f" prints it as a plain integer such as "23".
        Plan5Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // The stored total is the truncated value, 17 for 5 days, not the rounded figure shown on
        // screen. apply makes it visible in the in-memory file at once.
        totalEditor.putInt("EstPlan5TOTAL", (int)progress);
        totalEditor.apply();
        // Stored as an int count of remaining days: 23 when 5 are done.
        totalDaysEditor.putInt("EstPlan5TOTALDIAS", (int)daysLeft);
        totalDaysEditor.apply();
    }

    /**
     * Sets to 1 the flag of every day whose stored value is now true, then recomputes and
     * publishes progress. Every flag is set to 0 first, so days unmarked on another screen since
     * onCreateView are not counted.
     */
    public void syncCheckedDays() {
        // With every flag at 0, the checks below can only raise flags. The result therefore equals
        // the number of keys stored as true, whatever values the previous sync or onCreateView
        // left behind.
        dayDone01 = dayDone02 = dayDone03 = dayDone04 = dayDone05 = dayDone06 = dayDone07 =
                dayDone08 = dayDone09 = dayDone10 = dayDone11 = dayDone12 = dayDone13 = dayDone14 =
                dayDone15 = dayDone16 = dayDone17 = dayDone18 = dayDone19 = dayDone20 = dayDone21 =
                dayDone22 = dayDone23 = dayDone24 = dayDone25 = dayDone26 = dayDone27 = dayDone28 = 0;

        // A key that was never stored reads as false and leaves the flag at 0.
        if (preferences.getBoolean("EstPlan5dia01", false)) {
            dayDone01 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia02", false)) {
            dayDone02 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia03", false)) {
            dayDone03 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia04", false)) {
            dayDone04 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia05", false)) {
            dayDone05 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia06", false)) {
            dayDone06 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia07", false)) {
            dayDone07 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia08", false)) {
            dayDone08 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia09", false)) {
            dayDone09 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia10", false)) {
            dayDone10 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia11", false)) {
            dayDone11 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia12", false)) {
            dayDone12 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia13", false)) {
            dayDone13 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia14", false)) {
            dayDone14 = 1;
        }

        // Days 15 to 21 include the key the calling listener just applied, which is already true
        // in memory, so the ticked day counts.
        if (preferences.getBoolean("EstPlan5dia15", false)) {
            dayDone15 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia16", false)) {
            dayDone16 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia17", false)) {
            dayDone17 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia18", false)) {
            dayDone18 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia19", false)) {
            dayDone19 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia20", false)) {
            dayDone20 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia21", false)) {
            dayDone21 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia22", false)) {
            dayDone22 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia23", false)) {
            dayDone23 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia24", false)) {
            dayDone24 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia25", false)) {
            dayDone25 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia26", false)) {
            dayDone26 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia27", false)) {
            dayDone27 = 1;
        }

        if (preferences.getBoolean("EstPlan5dia28", false)) {
            dayDone28 = 1;
        }

        double progress;
        double daysLeft;
        // The arithmetic matches syncUncheckedDays: d is the literal 28f widened to double, so the
        // percentage keeps its fraction.
        double d = 28f;


        // Example: 12 days done give 1200 / 28.0 = 42.857.
        progress = ((dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 +
                dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 +
                dayDone20 + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28) * 100) / d;



        // With 12 done, 28 - 12 = 16.0 days remain.
        daysLeft=  d - (dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 +
                dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 +
                dayDone20 + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28);

        // For 12 days the bar gets 42 from the truncating cast, and the text shows "43" from
        // rounding.
        Plan5Est.progressBar.setProgress((int)progress);
        Plan5Est.percentText.setText(String.format("%.0f", progress));
        Plan5Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // Both totals go through the shared field editors. The 12-day example stores EstPlan5TOTAL
        // as 42 and EstPlan5TOTALDIAS as 16.
        totalEditor.putInt("EstPlan5TOTAL", (int)progress);
        totalEditor.apply();
        totalDaysEditor.putInt("EstPlan5TOTALDIAS", (int)daysLeft);
        totalDaysEditor.apply();

        }



    @Override
    public void onClick(View v) {
        // Only the seven row ids have a case; the switch has no default branch, so any other id
        // starts no screen and writes no key.
        switch (v.getId()) {

            case R.id.Button01:



                // getContext() supplies the context for the explicit Intent that opens the screen
                // for day 15.
                startActivity(new Intent(getContext(), Dia15.class));

                // Each of the 28 writes gets its own editor from edit() and its own apply(). These
                // keys have no "EstPlan5" prefix, so they are separate from the completion flags,
                // and the sync methods never count them.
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
                // The only key set true in this case. After it runs, dia15 is the only key from
                // dia01 to dia28 holding true.
                preferences.edit().putBoolean("dia15", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();



                // break keeps control from falling into the next case, which would start a second
                // screen and overwrite the selection with day 16.
                break;
            case R.id.Button02:




                // Opens the screen for day 16, then repeats the 28 writes with dia16 as the chosen
                // day.
                startActivity(new Intent(getContext(), Dia16.class));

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
                // dia16 is the only key set true by this case.
                preferences.edit().putBoolean("dia16", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();

                break;
            case R.id.Button03:



                // Opens the screen for day 17; the writes that follow mark dia17 and clear the
                // other 27 keys.
                startActivity(new Intent(getContext(), Dia17.class));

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
                // dia17 is the only key set true by this case.
                preferences.edit().putBoolean("dia17", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();

                break;
            case R.id.Button04:



                // Opens the screen for day 18, followed by the same 28 separate writes.
                startActivity(new Intent(getContext(), Dia18.class));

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
                // dia18 is the only key set true by this case.
                preferences.edit().putBoolean("dia18", true).apply();
                preferences.edit().putBoolean("dia19", false).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();

                break;
            case R.id.Button05:

                // Opens the screen for day 19, followed by the same 28 separate writes.
                startActivity(new Intent(getContext(), Dia19.class));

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
                // dia19 is the only key set true by this case.
                preferences.edit().putBoolean("dia19", true).apply();
                preferences.edit().putBoolean("dia20", false).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();


                break;
            case R.id.Button06:


                // Opens the screen for day 20, followed by the same 28 separate writes.
                startActivity(new Intent(getContext(), Dia20.class));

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
                // dia20 is the only key set true by this case.
                preferences.edit().putBoolean("dia20", true).apply();
                preferences.edit().putBoolean("dia21", false).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();

                break;
            case R.id.Button07:


                // Opens the screen for day 21, the last row, followed by the same 28 separate
                // writes.
                startActivity(new Intent(getContext(), Dia21.class));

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
                // dia21 is the only key set true by this case.
                preferences.edit().putBoolean("dia21", true).apply();
                preferences.edit().putBoolean("dia22", false).apply();
                preferences.edit().putBoolean("dia23", false).apply();
                preferences.edit().putBoolean("dia24", false).apply();
                preferences.edit().putBoolean("dia25", false).apply();
                preferences.edit().putBoolean("dia26", false).apply();
                preferences.edit().putBoolean("dia27", false).apply();
                preferences.edit().putBoolean("dia28", false).apply();

                // Last case; with no default branch, nothing else runs in the switch after it.
                break;
        }
    }
}
