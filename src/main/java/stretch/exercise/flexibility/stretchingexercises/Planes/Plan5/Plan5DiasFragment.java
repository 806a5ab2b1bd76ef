/*
 * Shows seven day buttons and seven round check boxes for one plan, keeps each day's done flag in
 * the private preferences file "EstPlan5", and turns those flags into progress totals.
 * onCreateView binds the views, restores the seven boxes, attaches one listener per box and seeds
 * the 28 dayDone fields. A box toggle stores its key, then calls markDaysAndUpdateProgress or
 * clearDaysAndUpdateProgress; both rebuild all 28 fields from storage, update the static views of
 * Plan5Est and store a percent and a days-left total. A button click starts the matching DiaNN
 * activity and records the opened day as the one true "dia" key.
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

import androidx.fragment.app.Fragment;

import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;

/**
 * The fragment registers itself as the click listener of all seven button rows, so onClick
 * receives every tap on them and routes it by view id.
 */
public class Plan5DiasFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView to circle_check_box_01 to _07; box NN shows and writes the key
     * "EstPlan5dia" followed by NN.
     */
    CircleCheckBox checkBox01,checkBox02,checkBox03,checkBox04,checkBox05,checkBox06,checkBox07;
    /**
     * Set in onCreateView to the "EstPlan5" file; every read and write in this class, including
     * the "dia" keys written by onClick, goes to this one file.
     */
    SharedPreferences preferences;
    /**
     * Rows used as buttons; each opens one day's activity through onClick.
     */
    LinearLayout button01,button02,button03,button04,button05,button06,button07;

    /**
     * Each of the 28 fields holds 0 or 1 for one day's stored flag, and their sum is the done
     * count. Only onCreateView and the two update methods assign them, and both update methods
     * rebuild all 28 before summing, so the totals never use a value left from an earlier call.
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
     * Created in onCreateView and reused by both update methods to store "EstPlan5TOTAL", the
     * percent. It is null until onCreateView runs, so an update call before the view exists would
     * throw NullPointerException.
     */
    SharedPreferences.Editor totalEditor = null;
    /**
     * Same lifetime and reuse as totalEditor, but it stores "EstPlan5TOTALDIAS", the days left.
     */
    SharedPreferences.Editor totalDaysEditor = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View root = inflater.inflate(R.layout.fragment_planes_dias,container,false);
        // Each cast requires the view with this id in fragment_planes_dias to be a LinearLayout;
        // any other type throws ClassCastException here.
        button01 = (LinearLayout)root.findViewById(R.id.Button01);
        button01.setOnClickListener(this);
        button02 = (LinearLayout)root.findViewById(R.id.Button02);
        button02.setOnClickListener(this);
        button03 = (LinearLayout)root.findViewById(R.id.Button03);
        button03.setOnClickListener(this);
        button04 = (LinearLayout)root.findViewById(R.id.Button04);
        button04.setOnClickListener(this);
        button05 = (LinearLayout)root.findViewById(R.id.Button05);
        button05.setOnClickListener(this);
        button06 = (LinearLayout)root.findViewById(R.id.Button06);
        button06.setOnClickListener(this);
        button07 = (LinearLayout)root.findViewById(R.id.Button07);
        button07.setOnClickListener(this);

        // The check boxes get no click listener; they report changes through setListener further
        // down.
        checkBox01 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_01);
        checkBox02 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_02);
        checkBox03 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_03);
        checkBox04 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_04);
        checkBox05 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_05);
        checkBox06 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_06);
        checkBox07 = (CircleCheckBox)root.findViewById(R.id.circle_check_box_07);

        // MODE_PRIVATE limits the file to this app. A key that was never written reads as the
        // default false in every getBoolean call below.
        preferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // The boxes are restored before any listener is attached, so these calls cannot reach the
        // handlers below and do not rewrite the keys or recompute the totals.
        checkBox01.setChecked(preferences.getBoolean("EstPlan5dia01", false));
        checkBox02.setChecked(preferences.getBoolean("EstPlan5dia02", false));
        checkBox03.setChecked(preferences.getBoolean("EstPlan5dia03", false));
        checkBox04.setChecked(preferences.getBoolean("EstPlan5dia04", false));
        checkBox05.setChecked(preferences.getBoolean("EstPlan5dia05", false));
        checkBox06.setChecked(preferences.getBoolean("EstPlan5dia06", false));
        checkBox07.setChecked(preferences.getBoolean("EstPlan5dia07", false));

        // One editor per box, each captured by its own listener and reused for every toggle of
        // that box; each toggle puts one key and applies it at once.
        final SharedPreferences.Editor editor01 = preferences.edit();
        final SharedPreferences.Editor editor02 = preferences.edit();
        final SharedPreferences.Editor editor03 = preferences.edit();
        final SharedPreferences.Editor editor04 = preferences.edit();
        final SharedPreferences.Editor editor05 = preferences.edit();
        final SharedPreferences.Editor editor06 = preferences.edit();
        final SharedPreferences.Editor editor07 = preferences.edit();
        // Both totals editors are replaced on every onCreateView, so the update methods always
        // write through the ones made for the latest view.
        totalEditor = preferences.edit();
        totalDaysEditor = preferences.edit();

        // The key is stored before the update call because both update methods read every flag
        // back from preferences; apply updates the in-memory values at once, so that read already
        // sees the new state.
        checkBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor01.putBoolean("EstPlan5dia01", isChecked);
                editor01.apply();

                // Either method resyncs all 28 day flags from preferences before it counts.
                if(isChecked){
                    // Example: with days 1 and 2 stored true, checking day 3 gives a sum of 3, 300
                    // / 28 = 10.71 percent and 25 days left.
                    markDaysAndUpdateProgress();
                } else {
                    // Example: unchecking day 2 when days 1 to 3 were true leaves a sum of 2, 200
                    // / 28 = 7.14 percent and 26 days left.
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Box 2 repeats box 1 with its own editor and the key "EstPlan5dia02"; only the key name
        // differs.
        checkBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor02.putBoolean("EstPlan5dia02", isChecked);
                editor02.apply();

                if(isChecked){
                    markDaysAndUpdateProgress();
                } else {
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Box 3 writes "EstPlan5dia03"; the recount then sums all 28 keys, not just this one.
        checkBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor03.putBoolean("EstPlan5dia03", isChecked);
                editor03.apply();

                if(isChecked){
                    markDaysAndUpdateProgress();
                } else {
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Box 4 writes "EstPlan5dia04"; checking it a second time without unchecking only stores
        // true again and gives the same totals.
        checkBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor04.putBoolean("EstPlan5dia04", isChecked);
                editor04.apply();

                if(isChecked){
                    markDaysAndUpdateProgress();
                } else {
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Box 5 writes "EstPlan5dia05" through editor05, which no other listener uses.
        checkBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor05.putBoolean("EstPlan5dia05", isChecked);
                editor05.apply();

                if(isChecked){
                    markDaysAndUpdateProgress();
                } else {
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Box 6 writes "EstPlan5dia06"; the totals views change only through this kind of toggle,
        // not when the view is first built.
        checkBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor06.putBoolean("EstPlan5dia06", isChecked);
                editor06.apply();

                if(isChecked){
                    markDaysAndUpdateProgress();
                } else {
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Box 7, the last one, writes "EstPlan5dia07"; keys 08 to 28 have no box in this fragment.
        checkBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor07.putBoolean("EstPlan5dia07", isChecked);
                editor07.apply();

                if(isChecked){
                    markDaysAndUpdateProgress();
                } else {
                    clearDaysAndUpdateProgress();
                }
            }
        });

        // Seeds the in-memory flags for all 28 days from storage. Both update methods also resync
        // every flag from the preferences before they count.
        if(preferences.getBoolean("EstPlan5dia01", false) == true){
            // A day whose key is true adds 1 to the later sums; a key never written reads as false
            // and gives 0.
            dayDone01 = 1;
        } else {dayDone01 = 0;}

        if(preferences.getBoolean("EstPlan5dia02", false) == true){
            dayDone02 = 1;
        } else {dayDone02 = 0;}

        if(preferences.getBoolean("EstPlan5dia03", false) == true){
            dayDone03 = 1;
        } else {dayDone03 = 0;}

        if(preferences.getBoolean("EstPlan5dia04", false) == true){
            dayDone04 = 1;
        } else {dayDone04 = 0;}

        if(preferences.getBoolean("EstPlan5dia05", false) == true){
            dayDone05 = 1;
        } else {dayDone05 = 0;}

        if(preferences.getBoolean("EstPlan5dia06", false) == true){
            dayDone06 = 1;
        } else {dayDone06 = 0;}

        if(preferences.getBoolean("EstPlan5dia07", false) == true){
            dayDone07 = 1;
        } else {dayDone07 = 0;}

        // Keys 08 to 28 have no check box here and are never written by this class, yet they are
        // read so that the count always covers all 28 days.
        if(preferences.getBoolean("EstPlan5dia08", false) == true){
            dayDone08 = 1;
        } else {dayDone08 = 0;}

        if(preferences.getBoolean("EstPlan5dia09", false) == true){
            dayDone09 = 1;
        } else {dayDone09 = 0;}

        if(preferences.getBoolean("EstPlan5dia10", false) == true){
            dayDone10 = 1;
        } else {dayDone10 = 0;}

        if(preferences.getBoolean("EstPlan5dia11", false) == true){
            dayDone11 = 1;
        } else {dayDone11 = 0;}

        if(preferences.getBoolean("EstPlan5dia12", false) == true){
            dayDone12 = 1;
        } else {dayDone12 = 0;}

        if(preferences.getBoolean("EstPlan5dia13", false) == true){
            dayDone13 = 1;
        } else {dayDone13 = 0;}

        if(preferences.getBoolean("EstPlan5dia14", false) == true){
            dayDone14 = 1;
        } else {dayDone14 = 0;}

        if(preferences.getBoolean("EstPlan5dia15", false) == true){
            dayDone15 = 1;
        } else {dayDone15 = 0;}

        if(preferences.getBoolean("EstPlan5dia16", false) == true){
            dayDone16 = 1;
        } else {dayDone16 = 0;}

        if(preferences.getBoolean("EstPlan5dia17", false) == true){
            dayDone17 = 1;
        } else {dayDone17 = 0;}

        if(preferences.getBoolean("EstPlan5dia18", false) == true){
            dayDone18 = 1;
        } else {dayDone18 = 0;}

        if(preferences.getBoolean("EstPlan5dia19", false) == true){
            dayDone19 = 1;
        } else {dayDone19 = 0;}

        if(preferences.getBoolean("EstPlan5dia20", false) == true){
            dayDone20 = 1;
        } else {dayDone20 = 0;}

        if(preferences.getBoolean("EstPlan5dia21", false) == true){
            dayDone21 = 1;
        } else {dayDone21 = 0;}

        if(preferences.getBoolean("EstPlan5dia22", false) == true){
            dayDone22 = 1;
        } else {dayDone22 = 0;}

        if(preferences.getBoolean("EstPlan5dia23", false) == true){
            dayDone23 = 1;
        } else {dayDone23 = 0;}

        if(preferences.getBoolean("EstPlan5dia24", false) == true){
            dayDone24 = 1;
        } else {dayDone24 = 0;}

        if(preferences.getBoolean("EstPlan5dia25", false) == true){
            dayDone25 = 1;
        } else {dayDone25 = 0;}

        if(preferences.getBoolean("EstPlan5dia26", false) == true){
            dayDone26 = 1;
        } else {dayDone26 = 0;}

        if(preferences.getBoolean("EstPlan5dia27", false) == true){
            dayDone27 = 1;
        } else {dayDone27 = 0;}

        if(preferences.getBoolean("EstPlan5dia28", false) == true){
            dayDone28 = 1;
        } else {dayDone28 = 0;}

        // The view is returned without calling either update method, so the Plan5Est views and
        // stored totals change only after a box is toggled.
        return root;
    }

    /**
     * Called after a day is unchecked. It lowers to 0 every dayDone field whose stored flag is
     * false, then recomputes and shows the totals and persists them. Every field is first set to
     * 1, so fields whose flag is still true end up 1.
     */
    public void clearDaysAndUpdateProgress(){
    // Starting every day at 1 means the checks below only ever lower a field; no field goes from 0
    // to 1 in this method.
    dayDone01 = dayDone02 = dayDone03 = dayDone04 = dayDone05 = dayDone06 = dayDone07 =
            dayDone08 = dayDone09 = dayDone10 = dayDone11 = dayDone12 = dayDone13 = dayDone14 =
            dayDone15 = dayDone16 = dayDone17 = dayDone18 = dayDone19 = dayDone20 = dayDone21 =
            dayDone22 = dayDone23 = dayDone24 = dayDone25 = dayDone26 = dayDone27 = dayDone28 = 1;

    // Every field is 1 here, and this sets 0 for each key that is false.
    if(preferences.getBoolean("EstPlan5dia01", false) == false){
        // A key that is absent also reads false here, so its day drops to 0.
        dayDone01 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia02", false) == false){
        dayDone02 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia03", false) == false){
        dayDone03 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia04", false) == false){
        dayDone04 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia05", false) == false){
        dayDone05 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia06", false) == false){
        dayDone06 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia07", false) == false){
        dayDone07 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia08", false) == false){
        dayDone08 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia09", false) == false){
        dayDone09 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia10", false) == false){
        dayDone10 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia11", false) == false){
        dayDone11 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia12", false) == false){
        dayDone12 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia13", false) == false){
        dayDone13 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia14", false) == false){
        dayDone14 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia15", false) == false){
        dayDone15 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia16", false) == false){
        dayDone16 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia17", false) == false){
        dayDone17 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia18", false) == false){
        dayDone18 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia19", false) == false){
        dayDone19 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia20", false) == false){
        dayDone20 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia21", false) == false){
        dayDone21 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia22", false) == false){
        dayDone22 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia23", false) == false){
        dayDone23 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia24", false) == false){
        dayDone24 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia25", false) == false){
        dayDone25 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia26", false) == false){
        dayDone26 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia27", false) == false){
        dayDone27 = 0;
    }
    if(preferences.getBoolean("EstPlan5dia28", false) == false){
        dayDone28 = 0;
    }

    // The int sum times 100.0 becomes a double, so 3 done days give 10.714... instead of an int
    // quotient; all 28 give exactly 100.0.
    double donePercent = (dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 + dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 + dayDone20
            + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28) * 100.0 / 28.0;

    // The count of done days, 0 to 28.
    double daysDone = (dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 + dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 + dayDone20
            + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28);

    // 28 minus the count; each field is at most 1, so this stays between 0 and 28, and 3 done days
    // give 25.0.
    double daysLeft = 28 - daysDone;

    // The cast truncates: 3 done days give progress 10 although the percent is 10.71.
    Plan5Est.progressBar.setProgress((int) donePercent);
    // %.0f rounds, so 10.71 shows as 11 while the bar and the stored total hold 10; 7 done days
    // give exactly 25 in both.
    Plan5Est.percentText.setText(String.format("%.0f", donePercent));
    // daysLeft is always a whole number kept in a double, so %.0f prints it with no fraction, for
    // example 25.
    Plan5Est.daysLeftText.setText(String.format("%.0f", daysLeft));

    // putInt and apply are chained on the reused editor; the stored percent is truncated like the
    // bar, so 3 done days store 10.
    totalEditor.putInt("EstPlan5TOTAL", (int) donePercent).apply();
    // Stores the days left as an int between 0 and 28, matching the number shown in daysLeftText.
    totalDaysEditor.putInt("EstPlan5TOTALDIAS", (int) daysLeft).apply();
}

    /**
     * Called after a day is checked. It raises to 1 every dayDone field whose stored flag is true,
     * then recomputes, displays and persists the same totals as clearDaysAndUpdateProgress. Every
     * field is first set to 0, so fields whose flag is false end up 0.
     */
    public void markDaysAndUpdateProgress(){
    // Starting every day at 0 means the checks below only ever raise a field; no field goes from 1
    // to 0 in this method.
    dayDone01 = dayDone02 = dayDone03 = dayDone04 = dayDone05 = dayDone06 = dayDone07 =
            dayDone08 = dayDone09 = dayDone10 = dayDone11 = dayDone12 = dayDone13 = dayDone14 =
            dayDone15 = dayDone16 = dayDone17 = dayDone18 = dayDone19 = dayDone20 = dayDone21 =
            dayDone22 = dayDone23 = dayDone24 = dayDone25 = dayDone26 = dayDone27 = dayDone28 = 0;

    // Every field is 0 here, and this sets 1 for each key that is true.
    if(preferences.getBoolean("EstPlan5dia01", false) == true){
        dayDone01 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia02", false) == true){
        dayDone02 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia03", false) == true){
        dayDone03 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia04", false) == true){
        dayDone04 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia05", false) == true){
        dayDone05 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia06", false) == true){
        dayDone06 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia07", false) == true){
        dayDone07 = 1;
    }
    // Days 8 to 28 add 1 only when their keys are true in this file; no code in this class sets
    // them.
    if(preferences.getBoolean("EstPlan5dia08", false) == true){
        dayDone08 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia09", false) == true){
        dayDone09 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia10", false) == true){
        dayDone10 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia11", false) == true){
        dayDone11 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia12", false) == true){
        dayDone12 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia13", false) == true){
        dayDone13 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia14", false) == true){
        dayDone14 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia15", false) == true){
        dayDone15 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia16", false) == true){
        dayDone16 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia17", false) == true){
        dayDone17 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia18", false) == true){
        dayDone18 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia19", false) == true){
        dayDone19 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia20", false) == true){
        dayDone20 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia21", false) == true){
        dayDone21 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia22", false) == true){
        dayDone22 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia23", false) == true){
        dayDone23 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia24", false) == true){
        dayDone24 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia25", false) == true){
        dayDone25 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia26", false) == true){
        dayDone26 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia27", false) == true){
        dayDone27 = 1;
    }
    if(preferences.getBoolean("EstPlan5dia28", false) == true){
        dayDone28 = 1;
    }

    // Same formula as in clearDaysAndUpdateProgress: with all 28 keys true it reaches 2800 / 28 =
    // 100.0, and with none it is 0.0.
    double donePercent = (dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 + dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 + dayDone20
            + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28) * 100.0 / 28.0;

    double daysDone = (dayDone01 + dayDone02 + dayDone03 + dayDone04 + dayDone05 + dayDone06 + dayDone07 + dayDone08 + dayDone09 + dayDone10 + dayDone11 + dayDone12 + dayDone13 + dayDone14 + dayDone15 + dayDone16 + dayDone17 + dayDone18 + dayDone19 + dayDone20
            + dayDone21 + dayDone22 + dayDone23 + dayDone24 + dayDone25 + dayDone26 + dayDone27 + dayDone28);

    // With all 28 days true this is 0; with none it is 28.
    double daysLeft = 28 - daysDone;

    // The same static Plan5Est views as in the clear path are used with no null check, so they
    // must refer to views before any box changes or this line throws.
    Plan5Est.progressBar.setProgress((int) donePercent);
    Plan5Est.percentText.setText(String.format("%.0f", donePercent));
    Plan5Est.daysLeftText.setText(String.format("%.0f", daysLeft));

    // Both totals are written on every toggle, so the stored values always follow the latest
    // recount.
    totalEditor.putInt("EstPlan5TOTAL", (int) donePercent).apply();
    totalDaysEditor.putInt("EstPlan5TOTALDIAS", (int) daysLeft).apply();
}

    /**
     * For button NN this calls startActivity with an Intent for DiaNN, then writes "diaNN" true and the other
     * 27 "dia" keys false. After any handled click, exactly one of "dia01" to "dia28" is true.
     */
    @Override
    public void onClick(View v) {
        // There is no default branch, so a click from any other view id neither calls startActivity nor
        // writes any flag.
        switch (v.getId()){
            // startActivity only queues the launch, and apply updates the in-memory values at
            // once, so all 28 keys are set before this handler returns even though the start call
            // comes first.
            case R.id.Button01 : startActivity(new Intent(getContext(),Dia01.class));
                // Every line opens a fresh editor and applies it alone, so one click makes 28
                // separate apply calls instead of one batch.
                preferences.edit().putBoolean("dia01", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                // The break keeps this case from falling into the Button02 writes, which would
                // leave dia02 as the true key instead of dia01.
                break;

            // Button02 writes the same 28 keys in the same order, with only dia02 true, so the key
            // from an earlier click is cleared.
            case R.id.Button02 : startActivity(new Intent(getContext(),Dia02.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                break;

            // Button03 starts Dia03 and leaves dia03 as the only true key of the 28.
            case R.id.Button03 : startActivity(new Intent(getContext(),Dia03.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                break;

            // Button04 starts Dia04; dia04 is true and every other "dia" key false.
            case R.id.Button04 : startActivity(new Intent(getContext(),Dia04.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                break;

            // Button05 starts Dia05; tapping it twice only repeats the same writes.
            case R.id.Button05 : startActivity(new Intent(getContext(),Dia05.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                break;

            // Button06 starts Dia06 and makes dia06 the true key.
            case R.id.Button06 : startActivity(new Intent(getContext(),Dia06.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                break;

            // Button07 is the last handled id, so keys dia08 to dia28 are written false on every
            // click and are never the true one.
            case R.id.Button07 : startActivity(new Intent(getContext(),Dia07.class));
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", true).apply();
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
                preferences.edit().putBoolean("dia28", false).apply();
                break;
        }
    }

}
