/*
 * Drives a page of seven day rows, labelled days 8 to 14, in a 28-day plan whose state lives in
 * the "EstPlan4" shared preferences file. onCreateView labels the rows, restores each tick box
 * from its stored day key, and only then attaches the listeners. A tick change writes that day's
 * key and calls one of the two refresh methods. Each refresh reads all 28 day keys, counts the
 * true ones, pushes the percentage and days left into static views on Plan4Est, and stores both
 * numbers. A row click starts that day's activity and rewrites 28 plain "diaNN" keys so that only
 * the chosen day is true.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;

/**
 * Each instance serves one page. The preferences handle and the two total editors are assigned in
 * onCreateView, so the refresh methods and onClick work only once the view has been created.
 */
public class Plan4DiasFragment2 extends Fragment implements View.OnClickListener {
    /**
     * The seven clickable rows, top to bottom. Row n opens day n + 7: Button01 opens day 8 and
     * Button07 opens day 14. All seven share this fragment as their click listener, so onClick
     * tells them apart by view id.
     */
    LinearLayout button01, button02, button03, button04, button05, button06, button07;

    /**
     * Handle on the "EstPlan4" file. It is null until onCreateView runs. The same file holds the
     * per-day tick keys, the two stored totals and the plain "diaNN" keys that onClick writes.
     */
    SharedPreferences preferences;
    /**
     * One 0/1 flag per day of the 28-day plan, not only the seven days shown here. A refresh sums
     * all 28, so the progress covers days ticked on any page that writes the same "EstPlan4diaNN"
     * keys.
     */
    int dia01Checked = 0, dia02Checked = 0, dia03Checked = 0, dia04Checked = 0, dia05Checked = 0, dia06Checked = 0, dia07Checked = 0, dia08Checked = 0, dia09Checked = 0, dia10Checked = 0, dia11Checked = 0, dia12Checked = 0, dia13Checked = 0, dia14Checked = 0, dia15Checked = 0, dia16Checked = 0, dia17Checked = 0, dia18Checked = 0, dia19Checked = 0, dia20Checked = 0, dia21Checked = 0, dia22Checked = 0, dia23Checked = 0, dia24Checked = 0, dia25Checked = 0, dia26Checked = 0, dia27Checked = 0, dia28Checked = 0;

    /**
     * Both editors are created once per view and reused on every refresh. Each apply passes on
     * only the value put just before it, one int for the percentage and one for the days left.
     */
    SharedPreferences.Editor totalEditor = null, totalDaysEditor = null;

    /**
     * Tick boxes in the same order as the rows: checkBox01 shows and writes day 8, up to
     * checkBox07 for day 14.
     */
    CircleCheckBox checkBox01, checkBox02, checkBox03, checkBox04, checkBox05, checkBox06, checkBox07;

    /**
     * Builds the page in four steps: labels, click wiring, restoring the ticks, then the tick
     * listeners. It then loads the 28 flags once. The order matters, because the listeners must
     * not exist while the stored ticks are restored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        // The layout is shared with other pages and carries generic labels; here each of the seven
        // labels is replaced with the day 8 to day 14 strings, so row 1 reads as day 8.
        TextView tv1 = view.findViewById(R.id.dia1);
        tv1.setText(R.string.dia8);
        TextView tv2 = view.findViewById(R.id.dia2);
        tv2.setText(R.string.dia9);
        TextView tv3 = view.findViewById(R.id.dia3);
        tv3.setText(R.string.dia10);
        TextView tv4 = view.findViewById(R.id.dia4);
        tv4.setText(R.string.dia11);
        TextView tv5 = view.findViewById(R.id.dia5);
        tv5.setText(R.string.dia12);
        TextView tv6 = view.findViewById(R.id.dia6);
        tv6.setText(R.string.dia13);
        TextView tv7 = view.findViewById(R.id.dia7);
        tv7.setText(R.string.dia14);

        // Each cast assumes the layout declares these ids as LinearLayout. A different view type
        // there would throw ClassCastException when the page is created.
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

        // The boxes come from the same shared layout. Their order must match the rows above,
        // because box n writes the key for day n + 7 below.
        checkBox01 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_01);
        checkBox02 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_02);
        checkBox03 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_03);
        checkBox04 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_04);
        checkBox05 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_05);
        checkBox06 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_06);
        checkBox07 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_07);

        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        // MODE_PRIVATE keeps the file to this app.
        preferences = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);//declaramos el objeto
        // An absent key reads as false, so on first use every box starts unticked. The boxes are
        // restored before any listener is attached, so restoring them cannot trigger the
        // write-and-recount path below.
        checkBox01.setChecked(preferences.getBoolean("EstPlan4dia08", false));
        checkBox02.setChecked(preferences.getBoolean("EstPlan4dia09", false));
        checkBox03.setChecked(preferences.getBoolean("EstPlan4dia10", false));
        checkBox04.setChecked(preferences.getBoolean("EstPlan4dia11", false));
        checkBox05.setChecked(preferences.getBoolean("EstPlan4dia12", false));
        checkBox06.setChecked(preferences.getBoolean("EstPlan4dia13", false));
        checkBox07.setChecked(preferences.getBoolean("EstPlan4dia14", false));

        // One editor per box. Each is captured by its own listener and reused on every toggle, and
        // each apply passes on only the single day key put just before it.
        final SharedPreferences.Editor editor01 = preferences.edit();
        final SharedPreferences.Editor editor02 = preferences.edit();
        final SharedPreferences.Editor editor03 = preferences.edit();
        final SharedPreferences.Editor editor04 = preferences.edit();
        final SharedPreferences.Editor editor05 = preferences.edit();
        final SharedPreferences.Editor editor06 = preferences.edit();
        final SharedPreferences.Editor editor07 = preferences.edit();

        // These two editors are kept in fields because both refresh methods use them. They must be
        // created before any listener can fire, and in this order they are.
        totalEditor = preferences.edit();
        totalDaysEditor = preferences.edit();

        // Every listener follows the same pattern: store the new state of its day, then recount.
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the refresh that follows already reads the value just put.
        checkBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Box 1 owns day 8. Its key is the same one restored into this box above, so the
                // tick survives the page being rebuilt.
                editor01.putBoolean("EstPlan4dia08", isChecked);
                // The key must be applied before the refresh runs. The refresh reads every day
                // back from preferences rather than from this isChecked value.
                editor01.apply();
                // Either refresh resets all 28 flags and reads them again before it counts.
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });
        // Box 2 writes the day 9 key and then recounts, in the same way as box 1.
        checkBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Only this day's key goes into editor02, so this apply never touches other days
                // or the totals.
                editor02.putBoolean("EstPlan4dia09", isChecked);
                editor02.apply();
                // The branch only picks which refresh runs. Both give the same count for the same
                // stored keys.
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });
        // Box 3 writes the day 10 key and then recounts.
        checkBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Stored under the day 10 key, which the refresh counts as one of the 28 days.
                editor03.putBoolean("EstPlan4dia10", isChecked);
                editor03.apply();
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });
        // Box 4 writes the day 11 key and then recounts.
        checkBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Unticking stores false rather than removing the key. Either way the refresh
                // reads the day as not done.
                editor04.putBoolean("EstPlan4dia11", isChecked);
                editor04.apply();
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });
        // Box 5 writes the day 12 key and then recounts.
        checkBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Stored under the day 12 key. A later restore of this page reads it back into box
                // 5.
                editor05.putBoolean("EstPlan4dia12", isChecked);
                editor05.apply();
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });
        // Box 6 writes the day 13 key and then recounts.
        checkBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Stored under the day 13 key before the recount reads all days back.
                editor06.putBoolean("EstPlan4dia13", isChecked);
                editor06.apply();
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });
        // Box 7, the last row, writes the day 14 key and then recounts.
        checkBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Stored under the day 14 key, the highest day this page can change.
                editor07.putBoolean("EstPlan4dia14", isChecked);
                editor07.apply();
                if (isChecked)
                    updateProgressAfterCheck();
                else
                    updateProgressAfterUncheck();
            }
        });

        // Loads the 28 flags, 1 for a true key and 0 for a false or absent one. Nothing on this
        // page sums them here; each refresh sets every flag again from preferences before it
        // counts.
        if (preferences.getBoolean("EstPlan4dia01", false))//cargamos la bandera de la actividad1
        {
            dia01Checked = 1;
        } else {
            dia01Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia02", false))//cargamos la bandera de la actividad2
        {
            dia02Checked = 1;
        } else {
            dia02Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia03", false))//cargamos la bandera de la actividad3
        {
            dia03Checked = 1;
        } else {
            dia03Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia04", false))//cargamos la bandera de la actividad4
        {
            dia04Checked = 1;
        } else {
            dia04Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia05", false))//cargamos la bandera de la actividad5
        {
            dia05Checked = 1;
        } else {
            dia05Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia06", false))//cargamos la bandera de la actividad6
        {
            dia06Checked = 1;
        } else {
            dia06Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia07", false))//cargamos la bandera de la actividad7
        {
            dia07Checked = 1;
        } else {
            dia07Checked = 0;
        }
        // Days 8 to 14 read the same keys that the boxes above were restored from, so these seven
        // flags match the boxes as first shown.
        if (preferences.getBoolean("EstPlan4dia08", false))//cargamos la bandera de la actividad8
        {
            dia08Checked = 1;
        } else {
            dia08Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia09", false))//cargamos la bandera de la actividad9
        {
            dia09Checked = 1;
        } else {
            dia09Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia10", false))//cargamos la bandera de la actividad10
        {
            dia10Checked = 1;
        } else {
            dia10Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia11", false))//cargamos la bandera de la actividad11
        {
            dia11Checked = 1;
        } else {
            dia11Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia12", false))//cargamos la bandera de la actividad12
        {
            dia12Checked = 1;
        } else {
            dia12Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia13", false))//cargamos la bandera de la actividad13
        {
            dia13Checked = 1;
        } else {
            dia13Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia14", false))//cargamos la bandera de la actividad14
        {
            dia14Checked = 1;
        } else {
            dia14Checked = 0;
        }
        // Days 15 to 28 have no box on this page. Their keys are read so the flags cover the whole
        // plan, and they stay 0 when no such key has been stored.
        if (preferences.getBoolean("EstPlan4dia15", false))//cargamos la bandera de la actividad15
        {
            dia15Checked = 1;
        } else {
            dia15Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia16", false))//cargamos la bandera de la actividad16
        {
            dia16Checked = 1;
        } else {
            dia16Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia17", false))//cargamos la bandera de la actividad17
        {
            dia17Checked = 1;
        } else {
            dia17Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia18", false))//cargamos la bandera de la actividad18
        {
            dia18Checked = 1;
        } else {
            dia18Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia19", false))//cargamos la bandera de la actividad19
        {
            dia19Checked = 1;
        } else {
            dia19Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia20", false))//cargamos la bandera de la actividad20
        {
            dia20Checked = 1;
        } else {
            dia20Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia21", false))//cargamos la bandera de la actividad21
        {
            dia21Checked = 1;
        } else {
            dia21Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia22", false))//cargamos la bandera de la actividad22
        {
            dia22Checked = 1;
        } else {
            dia22Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia23", false))//cargamos la bandera de la actividad23
        {
            dia23Checked = 1;
        } else {
            dia23Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia24", false))//cargamos la bandera de la actividad24
        {
            dia24Checked = 1;
        } else {
            dia24Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia25", false))//cargamos la bandera de la actividad25
        {
            dia25Checked = 1;
        } else {
            dia25Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia26", false))//cargamos la bandera de la actividad26
        {
            dia26Checked = 1;
        } else {
            dia26Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia27", false))//cargamos la bandera de la actividad27
        {
            dia27Checked = 1;
        } else {
            dia27Checked = 0;
        }
        if (preferences.getBoolean("EstPlan4dia28", false))//cargamos la bandera de la actividad28
        {
            dia28Checked = 1;
        } else {
            dia28Checked = 0;
        }
        // The returned view is what the fragment shows; the flags loaded above stay in the fields
        // until the next refresh.
        return view;
    }

    // Clears the flags of unchecked days, then recomputes and stores the plan progress
    public void updateProgressAfterUncheck() {
        // All 28 flags are first set to 1, so days ticked on other pages are counted; the clearing
        // below then drops every day whose key reads false.
        dia01Checked = dia02Checked = dia03Checked = dia04Checked = dia05Checked = dia06Checked = dia07Checked =
                dia08Checked = dia09Checked = dia10Checked = dia11Checked = dia12Checked = dia13Checked = dia14Checked =
                dia15Checked = dia16Checked = dia17Checked = dia18Checked = dia19Checked = dia20Checked = dia21Checked =
                dia22Checked = dia23Checked = dia24Checked = dia25Checked = dia26Checked = dia27Checked = dia28Checked = 1;
        // Only a false or absent key clears a flag. Example: days 1 to 9 were stored true and box
        // 1 is unticked, so day 8 now reads false. Days 8 and 10 to 28 clear, which leaves 8 of 28
        // counted.
        if (!preferences.getBoolean("EstPlan4dia01", false))//cargamos la bandera de la actividad1
        {
            dia01Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia02", false))//cargamos la bandera de la actividad2
        {
            dia02Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia03", false))//cargamos la bandera de la actividad3
        {
            dia03Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia04", false))//cargamos la bandera de la actividad4
        {
            dia04Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia05", false))//cargamos la bandera de la actividad5
        {
            dia05Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia06", false))//cargamos la bandera de la actividad6
        {
            dia06Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia07", false))//cargamos la bandera de la actividad7
        {
            dia07Checked = 0;
        }
        // When box 1 has just been unticked, this is the check that drops day 8, because its key
        // was applied as false before this method ran.
        if (!preferences.getBoolean("EstPlan4dia08", false))//cargamos la bandera de la actividad8
        {
            dia08Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia09", false))//cargamos la bandera de la actividad9
        {
            dia09Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia10", false))//cargamos la bandera de la actividad10
        {
            dia10Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia11", false))//cargamos la bandera de la actividad11
        {
            dia11Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia12", false))//cargamos la bandera de la actividad12
        {
            dia12Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia13", false))//cargamos la bandera de la actividad13
        {
            dia13Checked = 0;
        }
        // Day 14 is the last day this page can change. The checks after it read days owned by no
        // box here.
        if (!preferences.getBoolean("EstPlan4dia14", false))//cargamos la bandera de la actividad14
        {
            dia14Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia15", false))//cargamos la bandera de la actividad15
        {
            dia15Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia16", false))//cargamos la bandera de la actividad16
        {
            dia16Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia17", false))//cargamos la bandera de la actividad17
        {
            dia17Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia18", false))//cargamos la bandera de la actividad18
        {
            dia18Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia19", false))//cargamos la bandera de la actividad19
        {
            dia19Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia20", false))//cargamos la bandera de la actividad20
        {
            dia20Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia21", false))//cargamos la bandera de la actividad21
        {
            dia21Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia22", false))//cargamos la bandera de la actividad22
        {
            dia22Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia23", false))//cargamos la bandera de la actividad23
        {
            dia23Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia24", false))//cargamos la bandera de la actividad24
        {
            dia24Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia25", false))//cargamos la bandera de la actividad25
        {
            dia25Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia26", false))//cargamos la bandera de la actividad26
        {
            dia26Checked = 0;
        }
        if (!preferences.getBoolean("EstPlan4dia27", false))//cargamos la bandera de la actividad27
        {
            dia27Checked = 0;
        }
        // After the last check every flag equals its stored key, so the sum below is the number of
        // true day keys.
        if (!preferences.getBoolean("EstPlan4dia28", false))//cargamos la bandera de la actividad28
        {
            dia28Checked = 0;
        }

        // Sums the 28 flags into a count from 0 to 28. It is held as a double so the percentage
        // below keeps its fraction.
        double total = (dia01Checked + dia02Checked + dia03Checked + dia04Checked + dia05Checked + dia06Checked + dia07Checked + dia08Checked + dia09Checked + dia10Checked + dia11Checked + dia12Checked + dia13Checked + dia14Checked + dia15Checked + dia16Checked + dia17Checked + dia18Checked + dia19Checked + dia20Checked + dia21Checked + dia22Checked + dia23Checked + dia24Checked + dia25Checked + dia26Checked + dia27Checked + dia28Checked);
        // Percentage of the plan done. Example: 10 days give 1000 / 28 = 35.71; 14 days give
        // exactly 50; 28 give 100; none give 0.
        double result = (total * 100) / 28;
        // Days still to do. Example: 10 done leaves 18; all 28 done leaves 0.
        double totalDiasLeft = 28 - total;
        // The cast truncates toward zero, so 35.71 sets the bar to 35, and a single ticked day
        // (3.57) sets it to 3.
        Plan4Est.progressBar.setProgress((int) result);
        // "%.0f" rounds instead of truncating. 35.71 shows as "36" while the bar above shows 35,
        // and 1 day shows "4" against a bar of 3.
        Plan4Est.percentText.setText(String.format("%.0f", result));
        // totalDiasLeft is always a whole number, so "%.0f" prints it exactly, for example "18".
        Plan4Est.daysLeftText.setText(String.format("%.0f", totalDiasLeft));
        // Stores the truncated percentage, the same value as the bar. With 10 days done that is
        // 35, not the 36 shown in the text.
        totalEditor.putInt("EstPlan4TOTAL", (int) result);
        totalEditor.apply();//aplicamos
        // Stores the days left under a second key, for example 18 when 10 of 28 are done.
        totalDaysEditor.putInt("EstPlan4TOTALDIAS", (int) totalDiasLeft);
        totalDaysEditor.apply();
    }

    // Sets the flags of checked days, then recomputes and stores the plan progress
    public void updateProgressAfterCheck() {
        // All 28 flags are first set to 0, so days unticked on other pages are not counted; the
        // raising below then sets every day whose key reads true.
        dia01Checked = dia02Checked = dia03Checked = dia04Checked = dia05Checked = dia06Checked = dia07Checked =
                dia08Checked = dia09Checked = dia10Checked = dia11Checked = dia12Checked = dia13Checked = dia14Checked =
                dia15Checked = dia16Checked = dia17Checked = dia18Checked = dia19Checked = dia20Checked = dia21Checked =
                dia22Checked = dia23Checked = dia24Checked = dia25Checked = dia26Checked = dia27Checked = dia28Checked = 0;
        // Only a true key sets a flag. Example: box 1 is ticked while days 1 to 7 are already
        // stored true. Days 1 to 8 read true, so 8 of 28 are counted.
        if (preferences.getBoolean("EstPlan4dia01", false))//cargamos la bandera de la actividad1
        {
            dia01Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia02", false))//cargamos la bandera de la actividad2
        {
            dia02Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia03", false))//cargamos la bandera de la actividad3
        {
            dia03Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia04", false))//cargamos la bandera de la actividad4
        {
            dia04Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia05", false))//cargamos la bandera de la actividad5
        {
            dia05Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia06", false))//cargamos la bandera de la actividad6
        {
            dia06Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia07", false))//cargamos la bandera de la actividad7
        {
            dia07Checked = 1;
        }
        // When box 1 has just been ticked, day 8 reads true here, because its key was applied
        // before this method ran.
        if (preferences.getBoolean("EstPlan4dia08", false))//cargamos la bandera de la actividad8
        {
            dia08Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia09", false))//cargamos la bandera de la actividad9
        {
            dia09Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia10", false))//cargamos la bandera de la actividad10
        {
            dia10Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia11", false))//cargamos la bandera de la actividad11
        {
            dia11Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia12", false))//cargamos la bandera de la actividad12
        {
            dia12Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia13", false))//cargamos la bandera de la actividad13
        {
            dia13Checked = 1;
        }
        // Day 14 closes the range this page writes. The checks after it pick up days stored by
        // other pages, if any.
        if (preferences.getBoolean("EstPlan4dia14", false))//cargamos la bandera de la actividad14
        {
            dia14Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia15", false))//cargamos la bandera de la actividad15
        {
            dia15Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia16", false))//cargamos la bandera de la actividad16
        {
            dia16Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia17", false))//cargamos la bandera de la actividad17
        {
            dia17Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia18", false))//cargamos la bandera de la actividad18
        {
            dia18Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia19", false))//cargamos la bandera de la actividad19
        {
            dia19Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia20", false))//cargamos la bandera de la actividad20
        {
            dia20Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia21", false))//cargamos la bandera de la actividad21
        {
            dia21Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia22", false))//cargamos la bandera de la actividad22
        {
            dia22Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia23", false))//cargamos la bandera de la actividad23
        {
            dia23Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia24", false))//cargamos la bandera de la actividad24
        {
            dia24Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia25", false))//cargamos la bandera de la actividad25
        {
            dia25Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia26", false))//cargamos la bandera de la actividad26
        {
            dia26Checked = 1;
        }
        if (preferences.getBoolean("EstPlan4dia27", false))//cargamos la bandera de la actividad27
        {
            dia27Checked = 1;
        }
        // After the last check every flag equals its stored key, so the sum below matches what the
        // uncheck path would give for the same keys.
        if (preferences.getBoolean("EstPlan4dia28", false))//cargamos la bandera de la actividad28
        {
            dia28Checked = 1;
        }

        // Sum of the 28 flags, 0 to 28. Example: days 1 to 8 set gives 8.
        double total = (dia01Checked + dia02Checked + dia03Checked + dia04Checked + dia05Checked + dia06Checked + dia07Checked + dia08Checked + dia09Checked + dia10Checked + dia11Checked + dia12Checked + dia13Checked + dia14Checked + dia15Checked + dia16Checked + dia17Checked + dia18Checked + dia19Checked + dia20Checked + dia21Checked + dia22Checked + dia23Checked + dia24Checked + dia25Checked + dia26Checked + dia27Checked + dia28Checked);
        // With 8 days: 800 / 28 = 28.57. The bar gets 28, the text shows "29" and 28 is stored.
        double result = (total * 100) / 28;
        // With 8 days done, 20 are left.
        double totalDiasLeft = 28 - total;
        // The three views are static fields on Plan4Est. Each refresh writes them directly, so
        // they must already hold views when a box is toggled.
        Plan4Est.progressBar.setProgress((int) result);
        Plan4Est.percentText.setText(String.format("%.0f", result));
        Plan4Est.daysLeftText.setText(String.format("%.0f", totalDiasLeft));
        // Reuses the field editor, so the stored total changes on every toggle, whether the box
        // was ticked or unticked.
        totalEditor.putInt("EstPlan4TOTAL", (int) result);
        totalEditor.apply();//aplicamos
        // Stored alongside the percentage in the same "EstPlan4" file.
        totalDaysEditor.putInt("EstPlan4TOTALDIAS", (int) totalDiasLeft);
        totalDaysEditor.apply();
    }

    /**
     * Handles row clicks. It starts the activity for the row's day, then writes 28 separate
     * "diaNN" keys, without the "EstPlan4" prefix, in which only the clicked day is true. Ids that
     * match no case do nothing.
     */
    @Override
    public void onClick(View v) {
        // Switching on getId() needs the R.id values to be compile-time constants. Only the seven
        // row ids registered above reach this method.
        switch (v.getId()) {
            case R.id.Button01:
                // Row 1 opens day 8. The intent is built from getContext(), which is non-null
                // while the fragment is attached.
                Intent intent1 = new Intent(getContext(), Dia08.class);
                startActivity(intent1);
                // Each line opens a new editor and applies it alone, so this block runs 28
                // separate applies. Only "dia08" is stored as true in this case.
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                // The one true key in this case; it matches the day 8 activity started above.
                preferences.edit().putBoolean("dia08", true).apply();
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

                // Without the break, control would fall into the next case and overwrite the keys
                // so that day 9 ends up as the only true one.
                break;

            // Row 2 opens day 9 and leaves "dia09" as the only true key.
            case R.id.Button02:
                Intent intent2 = new Intent(getContext(), Dia09.class);
                startActivity(intent2);
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                // The single true key for this row.
                preferences.edit().putBoolean("dia09", true).apply();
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

            // Row 3 opens day 10 and leaves "dia10" as the only true key.
            case R.id.Button03:
                Intent intent3 = new Intent(getContext(), Dia10.class);
                startActivity(intent3);
                preferences.edit().putBoolean("dia01", false).apply();
                preferences.edit().putBoolean("dia02", false).apply();
                preferences.edit().putBoolean("dia03", false).apply();
                preferences.edit().putBoolean("dia04", false).apply();
                preferences.edit().putBoolean("dia05", false).apply();
                preferences.edit().putBoolean("dia06", false).apply();
                preferences.edit().putBoolean("dia07", false).apply();
                preferences.edit().putBoolean("dia08", false).apply();
                preferences.edit().putBoolean("dia09", false).apply();
                // The single true key for this row.
                preferences.edit().putBoolean("dia10", true).apply();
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

            // Row 4 opens day 11 and leaves "dia11" as the only true key.
            case R.id.Button04:
                Intent intent4 = new Intent(getContext(), Dia11.class);
                startActivity(intent4);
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
                // The single true key for this row.
                preferences.edit().putBoolean("dia11", true).apply();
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
            // Row 5 opens day 12 and leaves "dia12" as the only true key.
            case R.id.Button05:
                Intent intent5 = new Intent(getContext(), Dia12.class);
                startActivity(intent5);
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
                // The single true key for this row.
                preferences.edit().putBoolean("dia12", true).apply();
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
            // Row 6 opens day 13 and leaves "dia13" as the only true key.
            case R.id.Button06:
                Intent intent6 = new Intent(getContext(), Dia13.class);
                startActivity(intent6);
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
                // The single true key for this row.
                preferences.edit().putBoolean("dia13", true).apply();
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
            // Row 7 opens day 14 and leaves "dia14" as the only true key. No row here ever sets
            // the keys for days 1 to 7 or 15 to 28 to true.
            case R.id.Button07:
                Intent intent7 = new Intent(getContext(), Dia14.class);
                startActivity(intent7);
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
                // The single true key for this row, the last day this page handles.
                preferences.edit().putBoolean("dia14", true).apply();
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
                // The last case; the break only ends the switch.
                break;
        }
    }
}
