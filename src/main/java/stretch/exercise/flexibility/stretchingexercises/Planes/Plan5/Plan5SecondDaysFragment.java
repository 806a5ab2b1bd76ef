/*
 * Shows seven day rows labelled with the dia8 to dia14 strings. Each row has a button that opens
 * that day's activity and a circular check box whose state is stored as a boolean under
 * EstPlan5dia08 to EstPlan5dia14 in the EstPlan5 preferences file. onCreateView wires the views,
 * restores the boxes and seeds 28 flag fields from keys EstPlan5dia01 to EstPlan5dia28. A box
 * change writes its key and then runs a refresh that rebuilds the flags, updates the static views
 * held by Plan5Est and stores the totals. A row click starts the matching activity and then writes
 * dia01 to dia28 so that only the chosen day's key is true.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;

/**
 * The fragment itself is the click listener for all seven row buttons, so onClick tells the rows
 * apart only by the id of the clicked view.
 */
public class Plan5SecondDaysFragment extends Fragment implements View.OnClickListener {


    /**
     * Row buttons by position: button01 leads to Dia08 and button07 to Dia14, so each position is
     * seven less than the day it opens.
     */
    LinearLayout button01, button02, button03, button04, button05, button06, button07;
    /**
     * Named by day number, not by view position. checkBox08 is bound to circle_check_box_01,
     * checkBox14 to circle_check_box_07, and each persists under the key with its own day number.
     */
    CircleCheckBox checkBox08, checkBox09, checkBox10, checkBox11, checkBox12, checkBox13, checkBox14;
    /**
     * Set in onCreateView and read by both refresh methods and by onClick. Calling any of them
     * before onCreateView has run would throw a NullPointerException.
     */
    SharedPreferences prefs;

    /**
     * One 0-or-1 flag per stored key EstPlan5dia01 to EstPlan5dia28, so their sum is the count of
     * true keys, from 0 to 28. This fragment's boxes can change only flags 08 to 14; the others
     * are only read from prefs.
     */
    int dayFlag01 = 0, dayFlag02 = 0,dayFlag03 = 0,dayFlag04 = 0,dayFlag05 = 0,dayFlag06 = 0,dayFlag07 = 0,dayFlag08 = 0,
            dayFlag09 = 0,dayFlag10 = 0,dayFlag11 = 0,dayFlag12 = 0,dayFlag13 = 0,dayFlag14 = 0,dayFlag15 = 0,dayFlag16 = 0,
            dayFlag17 = 0,dayFlag18 = 0,dayFlag19 = 0,dayFlag20 = 0,dayFlag21 = 0,dayFlag22 = 0,dayFlag23 = 0,dayFlag24 = 0,
            dayFlag25 = 0,dayFlag26 = 0,dayFlag27 = 0,dayFlag28 = 0;
    /**
     * Created once in onCreateView and reused on every refresh. Both come from the same prefs, so
     * their puts land in the same file.
     */
    SharedPreferences.Editor totalEditor = null, daysEditor = null;


    /**
     * Builds the view and its listeners in a fixed order. It restores the box states before any
     * listener is attached, creates the editors the listeners and refreshes rely on, and only then
     * seeds the flags.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false for attachToRoot returns the inflated view unattached, which is what a
        // fragment must hand back for the fragment manager to attach.
        View view = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        // The layout's label slots dia1 to dia7 are relabelled with the strings dia8 to dia14, so
        // slot n shows day n plus seven.
        TextView text01 = view.findViewById(R.id.dia1);
        text01.setText(R.string.dia8);

        TextView text02 = view.findViewById(R.id.dia2);
        text02.setText(R.string.dia9);

        TextView text03 = view.findViewById(R.id.dia3);
        text03.setText(R.string.dia10);

        TextView text04 = view.findViewById(R.id.dia4);
        text04.setText(R.string.dia11);

        TextView text05 = view.findViewById(R.id.dia5);
        text05.setText(R.string.dia12);

        TextView text06 = view.findViewById(R.id.dia6);
        text06.setText(R.string.dia13);

        TextView text07 = view.findViewById(R.id.dia7);
        text07.setText(R.string.dia14);

        // Registering this fragment as the listener sends every row tap to onClick, where the
        // switch on the view id picks the day.
        button01 = view.findViewById(R.id.Button01);
        button01.setOnClickListener(this);

        button02 = view.findViewById(R.id.Button02);
        button02.setOnClickListener(this);

        button03 = view.findViewById(R.id.Button03);
        button03.setOnClickListener(this);

        button04 = view.findViewById(R.id.Button04);
        button04.setOnClickListener(this);

        button05 = view.findViewById(R.id.Button05);
        button05.setOnClickListener(this);

        button06 = view.findViewById(R.id.Button06);
        button06.setOnClickListener(this);

        button07 = view.findViewById(R.id.Button07);
        button07.setOnClickListener(this);

        // Positions 01 to 07 in the layout map to days 08 to 14, the same offset of seven used for
        // the labels and buttons.
        checkBox08 = view.findViewById(R.id.circle_check_box_01);
        checkBox09 = view.findViewById(R.id.circle_check_box_02);
        checkBox10 = view.findViewById(R.id.circle_check_box_03);
        checkBox11 = view.findViewById(R.id.circle_check_box_04);
        checkBox12 = view.findViewById(R.id.circle_check_box_05);
        checkBox13 = view.findViewById(R.id.circle_check_box_06);
        checkBox14 = view.findViewById(R.id.circle_check_box_07);

        // getActivity() is non-null while the fragment is attached and creating its view.
        // MODE_PRIVATE keeps the EstPlan5 file private to this app.
        prefs = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Restoring before setListener is called means no listener is registered yet, so these
        // setChecked calls cannot trigger the write-and-refresh path below. Missing keys default
        // to unchecked.
        checkBox08.setChecked(prefs.getBoolean("EstPlan5dia08", false));
        checkBox09.setChecked(prefs.getBoolean("EstPlan5dia09", false));
        checkBox10.setChecked(prefs.getBoolean("EstPlan5dia10", false));
        checkBox11.setChecked(prefs.getBoolean("EstPlan5dia11", false));
        checkBox12.setChecked(prefs.getBoolean("EstPlan5dia12", false));
        checkBox13.setChecked(prefs.getBoolean("EstPlan5dia13", false));
        checkBox14.setChecked(prefs.getBoolean("EstPlan5dia14", false));

        // One editor per box, declared final so that the anonymous listener below can capture it.
        // Each listener reuses its own editor for every change.
        final SharedPreferences.Editor editor08 = prefs.edit();
        final SharedPreferences.Editor editor09 = prefs.edit();
        final SharedPreferences.Editor editor10 = prefs.edit();
        final SharedPreferences.Editor editor11 = prefs.edit();
        final SharedPreferences.Editor editor12 = prefs.edit();
        final SharedPreferences.Editor editor13 = prefs.edit();
        final SharedPreferences.Editor editor14 = prefs.edit();

        // The refresh methods call putInt on these. A refresh that ran before this line would
        // throw a NullPointerException on the null initial values.
        totalEditor = prefs.edit();
        daysEditor = prefs.edit();

        // The key is written and applied before the refresh. apply updates the in-memory prefs at
        // once, so the refresh's getBoolean calls already see the new value. Reversing the order
        // would count the old state.
        checkBox08.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor08.putBoolean("EstPlan5dia08", isChecked);
                editor08.apply();
                // Either refresh resets all 28 flags and reads them again before it counts.
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Same pattern for circle_check_box_02 and key EstPlan5dia09: persist first, then refresh.
        checkBox09.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor09.putBoolean("EstPlan5dia09", isChecked);
                editor09.apply();
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Same pattern for circle_check_box_03 and key EstPlan5dia10.
        checkBox10.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor10.putBoolean("EstPlan5dia10", isChecked);
                editor10.apply();
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Same pattern for circle_check_box_04 and key EstPlan5dia11.
        checkBox11.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor11.putBoolean("EstPlan5dia11", isChecked);
                editor11.apply();
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Same pattern for circle_check_box_05 and key EstPlan5dia12.
        checkBox12.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor12.putBoolean("EstPlan5dia12", isChecked);
                editor12.apply();
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Same pattern for circle_check_box_06 and key EstPlan5dia13.
        checkBox13.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor13.putBoolean("EstPlan5dia13", isChecked);
                editor13.apply();
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Same pattern for circle_check_box_07 and key EstPlan5dia14, the last box in this
        // fragment.
        checkBox14.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor14.putBoolean("EstPlan5dia14", isChecked);
                editor14.apply();
                if (isChecked)
                {
                    refreshProgressMarking();
                } else {
                    refreshProgressClearing();
                }
            }
        });

        // Seeds every flag from prefs so that the flags match the stored state from the start.
        // Each refresh method also resets every flag before reading prefs again.
        if (prefs.getBoolean("EstPlan5dia01", false))
        {
            dayFlag01 = 1;
        } else {
            dayFlag01 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia02", false))
        {
            dayFlag02 = 1;
        } else {
            dayFlag02 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia03", false))
        {
            dayFlag03 = 1;
        } else {
            dayFlag03 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia04", false))
        {
            dayFlag04 = 1;
        } else {
            dayFlag04 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia05", false))
        {
            dayFlag05 = 1;
        } else {
            dayFlag05 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia06", false))
        {
            dayFlag06 = 1;
        } else {
            dayFlag06 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia07", false))
        {
            dayFlag07 = 1;
        } else {
            dayFlag07 = 0;
        }
        // Keys 08 to 14 are the ones the boxes were just restored from, so these seven flags agree
        // with the boxes on screen.
        if (prefs.getBoolean("EstPlan5dia08", false))
        {
            dayFlag08 = 1;
        } else {
            dayFlag08 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia09", false))
        {
            dayFlag09 = 1;
        } else {
            dayFlag09 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia10", false))
        {
            dayFlag10 = 1;
        } else {
            dayFlag10 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia11", false))
        {
            dayFlag11 = 1;
        } else {
            dayFlag11 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia12", false))
        {
            dayFlag12 = 1;
        } else {
            dayFlag12 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia13", false))
        {
            dayFlag13 = 1;
        } else {
            dayFlag13 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia14", false))
        {
            dayFlag14 = 1;
        } else {
            dayFlag14 = 0;
        }
        // Keys 15 to 28 have no control in this fragment; their flags only mirror whatever is
        // already stored, false when a key is absent.
        if (prefs.getBoolean("EstPlan5dia15", false))
        {
            dayFlag15 = 1;
        } else {
            dayFlag15 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia16", false))
        {
            dayFlag16 = 1;
        } else {
            dayFlag16 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia17", false))
        {
            dayFlag17 = 1;
        } else {
            dayFlag17 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia18", false))
        {
            dayFlag18 = 1;
        } else {
            dayFlag18 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia19", false))
        {
            dayFlag19 = 1;
        } else {
            dayFlag19 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia20", false))
        {
            dayFlag20 = 1;
        } else {
            dayFlag20 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia21", false))
        {
            dayFlag21 = 1;
        } else {
            dayFlag21 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia22", false))
        {
            dayFlag22 = 1;
        } else {
            dayFlag22 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia23", false))
        {
            dayFlag23 = 1;
        } else {
            dayFlag23 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia24", false))
        {
            dayFlag24 = 1;
        } else {
            dayFlag24 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia25", false))
        {
            dayFlag25 = 1;
        } else {
            dayFlag25 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia26", false))
        {
            dayFlag26 = 1;
        } else {
            dayFlag26 = 0;
        }
        if (prefs.getBoolean("EstPlan5dia27", false))
        {
            dayFlag27 = 1;
        } else {
            dayFlag27 = 0;
        }
        // The 28th key is the last one read. The divisor and the remaining-days base of 28 in both
        // refresh methods assume exactly these 28 flags.
        if (prefs.getBoolean("EstPlan5dia28", false))
        {
            dayFlag28 = 1;
        } else {
            dayFlag28 = 0;
        }

        // Only the flags change here; the progress views and the stored totals are left untouched
        // until the first box change.
        return view;
    }

    /**
     * Runs after a box is unchecked. It sets every flag to 1, lowers flags for days now false in
     * prefs, then recomputes and stores the totals.
     */
    public void refreshProgressClearing() {

        // The chained assignment sets all 28 flags to 1. Each check below then lowers a flag whose
        // key is false or absent, so every flag ends equal to its stored value.
        dayFlag01 = dayFlag02 = dayFlag03 = dayFlag04 = dayFlag05 = dayFlag06 = dayFlag07 = dayFlag08 =
                dayFlag09 = dayFlag10 = dayFlag11 = dayFlag12 = dayFlag13 = dayFlag14 = dayFlag15 = dayFlag16 =
                dayFlag17 = dayFlag18 = dayFlag19 = dayFlag20 = dayFlag21 = dayFlag22 = dayFlag23 = dayFlag24 =
                dayFlag25 = dayFlag26 = dayFlag27 = dayFlag28 = 1;

        ////////////////////////////See if the day is checked or not, and update the flag count.///////////

        if (!prefs.getBoolean("EstPlan5dia01", false))
        {
            // For example, if only EstPlan5dia01 to EstPlan5dia05 are true, flags 01 to 05 stay 1
            // and the other 23 drop to 0.
            dayFlag01 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia02", false))
        {
            dayFlag02 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia03", false))
        {
            dayFlag03 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia04", false))
        {
            dayFlag04 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia05", false))
        {
            dayFlag05 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia06", false))
        {
            dayFlag06 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia07", false))
        {
            dayFlag07 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia08", false))
        {
            dayFlag08 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia09", false))
        {
            dayFlag09 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia10", false))
        {
            dayFlag10 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia11", false))
        {
            dayFlag11 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia12", false))
        {
            dayFlag12 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia13", false))
        {
            dayFlag13 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia14", false))
        {
            dayFlag14 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia15", false))
        {
            dayFlag15 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia16", false))
        {
            dayFlag16 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia17", false))
        {
            dayFlag17 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia18", false))
        {
            dayFlag18 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia19", false))
        {
            dayFlag19 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia20", false))
        {
            dayFlag20 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia21", false))
        {
            dayFlag21 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia22", false))
        {
            dayFlag22 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia23", false))
        {
            dayFlag23 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia24", false))
        {
            dayFlag24 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia25", false))
        {
            dayFlag25 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia26", false))
        {
            dayFlag26 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia27", false))
        {
            dayFlag27 = 0;
        }
        if (!prefs.getBoolean("EstPlan5dia28", false))
        {
            dayFlag28 = 0;
        }

        // The int additions are widened to double only for the result, so sumDays is a whole
        // number from 0 to 28.
        double sumDays = dayFlag01 + dayFlag02 + dayFlag03 + dayFlag04 + dayFlag05 + dayFlag06 + dayFlag07 + dayFlag08 + dayFlag09 +
                dayFlag10 + dayFlag11 + dayFlag12 + dayFlag13 + dayFlag14 + dayFlag15 + dayFlag16 + dayFlag17 + dayFlag18 + dayFlag19 +
                dayFlag20 + dayFlag21 + dayFlag22 + dayFlag23 + dayFlag24 + dayFlag25 + dayFlag26 + dayFlag27 + dayFlag28;

        // Example: sumDays 7 gives 700 / 28 = 25.0, while sumDays 5 gives 500 / 28 = 17.857.
        // Because sumDays is a double, the division is not truncated.
        double percentD = (100 * sumDays) / 28;
        // Remaining count: with sumDays 5, days is 23.0. It is 0 only when all 28 keys are true.
        double days = 28 - sumDays;
        // The cast truncates, so 17.857 becomes 17 for the progress bar and the stored total.
        int percentI = (int)percentD;

        // Writes into a static view held by Plan5Est, so that field must be non-null whenever a
        // box changes.
        Plan5Est.progressBar.setProgress(percentI);

        // "%.0f" rounds half up rather than truncating. For sumDays 5 the text reads "18" while
        // the bar and the stored total get 17.
        String percentS = String.format("%.0f",percentD);
        Plan5Est.percentText.setText(percentS);

        // days is always whole, so "%.0f" prints it exactly; for example 23.0 prints as "23".
        String daysS = String.format("%.0f",days);
        Plan5Est.daysLeftText.setText(daysS);

        // Store the overall progress and the remaining days
        totalEditor.putInt("EstPlan5TOTAL", percentI);
        // apply writes to memory at once and to disk in the background. Nothing here waits for the
        // disk write.
        totalEditor.apply();

        // The cast is exact because days is always a whole number from 0 to 28.
        daysEditor.putInt("EstPlan5TOTALDIAS", (int)days);
        daysEditor.apply();
    }

    /**
     * Runs after a box is checked. It sets every flag to 0, raises flags for days now true in
     * prefs, then recomputes, shows and stores the same totals as refreshProgressClearing.
     */
    public void refreshProgressMarking(){

        // Zeroing first and raising only true keys gives the same flags as
        // refreshProgressClearing, because each flag ends equal to its stored value in both
        // methods.
        dayFlag01 = dayFlag02 = dayFlag03 = dayFlag04 = dayFlag05 = dayFlag06 = dayFlag07 = dayFlag08 =
                dayFlag09 = dayFlag10 = dayFlag11 = dayFlag12 = dayFlag13 = dayFlag14 = dayFlag15 = dayFlag16 =
                dayFlag17 = dayFlag18 = dayFlag19 = dayFlag20 = dayFlag21 = dayFlag22 = dayFlag23 = dayFlag24 =
                dayFlag25 = dayFlag26 = dayFlag27 = dayFlag28 = 0;

        //////////////////////////////////See if the day is checked or not, and update the flag count./////////

        if (prefs.getBoolean("EstPlan5dia01", false))
        {
            // For example, if keys 01 to 07 are true, flags 01 to 07 become 1 and sumDays below is
            // 7.
            dayFlag01 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia02", false))
        {
            dayFlag02 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia03", false))
        {
            dayFlag03 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia04", false))
        {
            dayFlag04 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia05", false))
        {
            dayFlag05 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia06", false))
        {
            dayFlag06 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia07", false))
        {
            dayFlag07 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia08", false))
        {
            dayFlag08 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia09", false))
        {
            dayFlag09 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia10", false))
        {
            dayFlag10 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia11", false))
        {
            dayFlag11 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia12", false))
        {
            dayFlag12 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia13", false))
        {
            dayFlag13 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia14", false))
        {
            dayFlag14 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia15", false))
        {
            dayFlag15 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia16", false))
        {
            dayFlag16 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia17", false))
        {
            dayFlag17 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia18", false))
        {
            dayFlag18 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia19", false))
        {
            dayFlag19 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia20", false))
        {
            dayFlag20 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia21", false))
        {
            dayFlag21 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia22", false))
        {
            dayFlag22 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia23", false))
        {
            dayFlag23 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia24", false))
        {
            dayFlag24 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia25", false))
        {
            dayFlag25 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia26", false))
        {
            dayFlag26 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia27", false))
        {
            dayFlag27 = 1;
        }
        if (prefs.getBoolean("EstPlan5dia28", false))
        {
            dayFlag28 = 1;
        }

        // With the example of seven true keys, sumDays is 7.0.
        double sumDays = dayFlag01 + dayFlag02 + dayFlag03 + dayFlag04 + dayFlag05 + dayFlag06 + dayFlag07 + dayFlag08 + dayFlag09 +
                dayFlag10 + dayFlag11 + dayFlag12 + dayFlag13 + dayFlag14 + dayFlag15 + dayFlag16 + dayFlag17 + dayFlag18 + dayFlag19 +
                dayFlag20 + dayFlag21 + dayFlag22 + dayFlag23 + dayFlag24 + dayFlag25 + dayFlag26 + dayFlag27 + dayFlag28;

        // 7 checked days give 700 / 28 = 25.0 percent.
        double percentD = (100 * sumDays) / 28;

        // 7 checked days leave 21 remaining.
        double days = 28 - sumDays;
        int percentI = (int)percentD;
        // The bar gets the truncated value, as in refreshProgressClearing.
        Plan5Est.progressBar.setProgress(percentI);

        String percentS = String.format("%.0f",percentD);
        Plan5Est.percentText.setText(percentS);

        String daysS = String.format("%.0f",days);
        // The text gets "%.0f" rounding, so it can read one more than the bar when the fraction is
        // .5 or above.
        Plan5Est.daysLeftText.setText(daysS);

        // Store the overall progress and the remaining days
        totalEditor.putInt("EstPlan5TOTAL", percentI);
        // Same keys and editors as refreshProgressClearing, so either method's last run decides
        // the stored totals.
        totalEditor.apply();

        daysEditor.putInt("EstPlan5TOTALDIAS", (int)days);
        daysEditor.apply();
    }

    /**
     * Opens the day activity for the tapped row, then writes keys dia01 to dia28 into the same
     * EstPlan5 file. These keys have no EstPlan5 prefix, so the refresh methods never read them
     * and the progress totals are unaffected.
     */
    @Override
    public void onClick(View v) {

        // prefEditor is assigned in every day case, and default returns early. That is what lets
        // the tail after the switch use it without a definite-assignment error.
        Intent i;
        SharedPreferences.Editor prefEditor;

        // A switch on R.id values compiles only while those ids are constant fields.
        switch (v.getId()) {

            case R.id.Button01:
                // Button01 opens Dia08; the button number plus seven gives the day.
                i = new Intent(getContext(), Dia08.class);
                // onClick runs on the main thread, so the new activity cannot start until this
                // method returns. All the writes below are in memory before Dia08 runs.
                startActivity(i);

                        // Each prefs.edit() makes a new editor and each apply queues its own
                        // write. The 18 keys here plus the 10 after the switch cover dia01 to
                        // dia28.
                        prefs.edit().putBoolean("dia01", false).apply();
                        prefs.edit().putBoolean("dia02", false).apply();
                        prefs.edit().putBoolean("dia03", false).apply();
                        prefs.edit().putBoolean("dia04", false).apply();
                        prefs.edit().putBoolean("dia05", false).apply();
                        prefs.edit().putBoolean("dia06", false).apply();
                        prefs.edit().putBoolean("dia07", false).apply();
                // The one true key is the day whose activity was just started.
                prefs.edit().putBoolean("dia08", true).apply();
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

                // A fresh editor, used only for dia19 after the switch.
                prefEditor = prefs.edit();

                break;

            // Button02 opens Dia09 and marks only dia09 true.
            case R.id.Button02:
                i = new Intent(getContext(), Dia09.class);
                startActivity(i);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", true).apply();
                prefs.edit().putBoolean("dia10", false).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();

                prefEditor = prefs.edit();

                break;

            // Button03 opens Dia10 and marks only dia10 true.
            case R.id.Button03:
                i = new Intent(getContext(), Dia10.class);
                startActivity(i);

                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                prefs.edit().putBoolean("dia08", false).apply();
                prefs.edit().putBoolean("dia09", false).apply();
                prefs.edit().putBoolean("dia10", true).apply();
                prefs.edit().putBoolean("dia11", false).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();

                prefEditor = prefs.edit();

                break;

            // Button04 opens Dia11 and marks only dia11 true.
            case R.id.Button04:
                i = new Intent(getContext(), Dia11.class);
                startActivity(i);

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
                prefs.edit().putBoolean("dia11", true).apply();
                prefs.edit().putBoolean("dia12", false).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();

                prefEditor = prefs.edit();

                break;

            // Button05 opens Dia12 and marks only dia12 true.
            case R.id.Button05:
                i = new Intent(getContext(), Dia12.class);
                startActivity(i);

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
                prefs.edit().putBoolean("dia12", true).apply();
                prefs.edit().putBoolean("dia13", false).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();

                prefEditor = prefs.edit();

                break;


            // Button06 opens Dia13 and marks only dia13 true.
            case R.id.Button06:
                i = new Intent(getContext(), Dia13.class);
                startActivity(i);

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
                prefs.edit().putBoolean("dia13", true).apply();
                prefs.edit().putBoolean("dia14", false).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();

                prefEditor = prefs.edit();

                break;

            // Button07 opens Dia14 and marks only dia14 true.
            case R.id.Button07:
                i = new Intent(getContext(), Dia14.class);
                startActivity(i);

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
                prefs.edit().putBoolean("dia14", true).apply();
                prefs.edit().putBoolean("dia15", false).apply();
                prefs.edit().putBoolean("dia16", false).apply();
                prefs.edit().putBoolean("dia17", false).apply();
                prefs.edit().putBoolean("dia18", false).apply();

                prefEditor = prefs.edit();

                break;

            default:

                // An unknown id returns before the shared tail, so no activity starts and no key
                // is written.
                return;
        }
        // Shared tail for all seven cases. No row here opens a day above 14, so dia19 to dia28 are
        // always cleared.
        prefEditor.putBoolean("dia19", false).apply();
        prefs.edit().putBoolean("dia20", false).apply();
        prefs.edit().putBoolean("dia21", false).apply();
        prefs.edit().putBoolean("dia22", false).apply();
        prefs.edit().putBoolean("dia23", false).apply();
        prefs.edit().putBoolean("dia24", false).apply();
        prefs.edit().putBoolean("dia25", false).apply();
        prefs.edit().putBoolean("dia26", false).apply();
        prefs.edit().putBoolean("dia27", false).apply();
        prefs.edit().putBoolean("dia28", false).apply();
    }
}
