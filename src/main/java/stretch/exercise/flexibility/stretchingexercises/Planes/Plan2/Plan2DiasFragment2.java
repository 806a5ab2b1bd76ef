/*
 * Shows days 15 to 21 of a 28-day stretching plan as seven rows, each opening that day's activity,
 * with a circular check box that marks the day done. Done flags live in the "EstPlan2" preferences
 * under "EstPlan2dia01" to "EstPlan2dia28". onCreateView restores the seven visible boxes from
 * those flags and then attaches listeners that save a box's state and recount all 28 days. Each
 * recount pushes percent done and days left to the views held by Plan2Est and saves both as ints.
 * Tapping a row also records which day was opened, and shows an interstitial ad unless a
 * subscription or premium flag is set in a second preferences file.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Implements View.OnClickListener itself, so all seven rows share the one onClick switch and are
 * told apart by view id.
 */
public class Plan2DiasFragment2 extends Fragment implements View.OnClickListener{
    /**
     * Set in onCreateView to the "EstPlan2" file. The listeners, both recount methods and onClick
     * all read or write through it, so none of them may run before onCreateView.
     */
    SharedPreferences prefs;
    /**
     * Row n of the layout (Button0n with circle_check_box_0n) stands for day 14 + n. For example,
     * Button03 opens Dia17, and circle_check_box_03 stores "EstPlan2dia17".
     */
    LinearLayout dia15Button, dia16Button, dia17Button, dia18Button, dia19Button, dia20Button, dia21Button;
    CircleCheckBox dia15CheckBox, dia16CheckBox, dia17CheckBox, dia18CheckBox, dia19CheckBox, dia20CheckBox, dia21CheckBox;
    /**
     * One 0/1 counter per plan day, where 1 means the matching "EstPlan2diaNN" flag is true. Their
     * sum is the number of days done, so it runs from 0 to 28.
     */
    int dia01Done = 0; int dia02Done = 0; int dia03Done = 0; int dia04Done = 0; int dia05Done = 0; int dia06Done = 0;
    int dia07Done = 0; int dia08Done = 0; int dia09Done = 0; int dia10Done = 0; int dia11Done = 0; int dia12Done = 0;
    int dia13Done = 0; int dia14Done = 0; int dia15Done = 0; int dia16Done = 0; int dia17Done = 0; int dia18Done = 0;
    int dia19Done = 0; int dia20Done = 0; int dia21Done = 0;
    int dia22Done = 0; int dia23Done = 0; int dia24Done = 0; int dia25Done = 0; int dia26Done = 0; int dia27Done = 0; int dia28Done = 0;


    /**
     * Editors for the saved percent and days-left totals. They are created in onCreateView and
     * reused on every recount, and they stay null until then.
     */
    SharedPreferences.Editor totalEditor = null;
    SharedPreferences.Editor totalDaysEditor = null;
    /**
     * Holds the loaded ad, or null while the load is pending or after it failed. Only the load
     * callback in onCreateView writes it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Subscription and premium flags come from "MyPrf2023_1", a different file from the progress
     * flags in prefs. getActivity() is dereferenced here, so the fragment must be attached when
     * this runs.
     */
    private SharedPreferences getPlanPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // The ad is shown only when none of the subscription or purchase flags is set
    private void showInterstitialAd() {
        // Missing keys read as false, so with no purchase keys stored at all the ad is shown. A
        // single true flag among the four is enough to skip it.
        if (!     (isSubFlagSet(SubsActivity.firstSubKey) ||
                isSubFlagSet(SubsActivity.secondSubKey) ||
                isSubFlagSet(SubsActivity.thirdSubKey) ||
                isFlagSet(SubsActivity.premiumKey))) {
            // The load is asynchronous, so a tap before onAdLoaded has run, or after a failed
            // load, shows nothing instead of failing.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Builds the screen in a fixed order: start the ad load, label and wire the seven rows,
     * restore the boxes, attach the change listeners, then seed the counters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planes_dias, container, false);
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            // Empty callback: nothing waits for initialization, and the ad load below is requested
            // right after.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Configure the AdRequest
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the interstitial ad
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Runs later, on the callback, so the field may still be null when the
                        // user first taps a row.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Clearing the field on failure means a failed reload never leaves an
                        // earlier ad in place for showInterstitialAd.
                        interstitialAd = null;
                    }
                });
        // The shared layout has generic slots dia1 to dia7. This screen fills them with the labels
        // for days 15 to 21, so slot n gets day 14 + n.
        TextView name2 = view.findViewById(R.id.dia1);
        name2.setText(R.string.dia15);
        TextView name3 = view.findViewById(R.id.dia2);
        name3.setText(R.string.dia16);
        TextView name4 = view.findViewById(R.id.dia3);
        name4.setText(R.string.dia17);
        TextView name5 = view.findViewById(R.id.dia4);
        name5.setText(R.string.dia18);
        TextView name6 = view.findViewById(R.id.dia5);
        name6.setText(R.string.dia19);
        TextView name7 = view.findViewById(R.id.dia6);
        name7.setText(R.string.dia20);
        TextView name8 = view.findViewById(R.id.dia7);
        name8.setText(R.string.dia21);
        // Every row reports to this fragment's onClick, which picks the day from the clicked
        // view's id.
        dia15Button = view.findViewById(R.id.Button01);
        dia15Button.setOnClickListener(this);
        dia16Button = view.findViewById(R.id.Button02);
        dia16Button.setOnClickListener(this);
        dia17Button = view.findViewById(R.id.Button03);
        dia17Button.setOnClickListener(this);
        dia18Button = view.findViewById(R.id.Button04);
        dia18Button.setOnClickListener(this);
        dia19Button = view.findViewById(R.id.Button05);
        dia19Button.setOnClickListener(this);
        dia20Button = view.findViewById(R.id.Button06);
        dia20Button.setOnClickListener(this);
        dia21Button = view.findViewById(R.id.Button07);
        dia21Button.setOnClickListener(this);

        dia15CheckBox = view.findViewById(R.id.circle_check_box_01);
        dia16CheckBox = view.findViewById(R.id.circle_check_box_02);
        dia17CheckBox = view.findViewById(R.id.circle_check_box_03);
        dia18CheckBox = view.findViewById(R.id.circle_check_box_04);
        dia19CheckBox = view.findViewById(R.id.circle_check_box_05);
        dia20CheckBox = view.findViewById(R.id.circle_check_box_06);
        dia21CheckBox = view.findViewById(R.id.circle_check_box_07);


        // prefs is only opened here, so it is null until the view has been created at least once.
        prefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Load √ if the flag is true
        boolean dia15final = prefs.getBoolean("EstPlan2dia15", false);
        // The boxes are restored before any listener is set, so this load cannot trigger a save or
        // a recount. A missing key reads as false and leaves the box empty.
        dia15CheckBox.setChecked(dia15final);
        boolean dia16final = prefs.getBoolean("EstPlan2dia16", false);
        dia16CheckBox.setChecked(dia16final);
        boolean dia17final = prefs.getBoolean("EstPlan2dia17", false);
        dia17CheckBox.setChecked(dia17final);
        boolean dia18final = prefs.getBoolean("EstPlan2dia18", false);
        dia18CheckBox.setChecked(dia18final);
        boolean dia19final = prefs.getBoolean("EstPlan2dia19", false);
        dia19CheckBox.setChecked(dia19final);
        boolean dia20final = prefs.getBoolean("EstPlan2dia20", false);
        dia20CheckBox.setChecked(dia20final);
        boolean dia21final = prefs.getBoolean("EstPlan2dia21", false);
        dia21CheckBox.setChecked(dia21final);


        // update the flag based on the checkbox state
        SharedPreferences.Editor dia15Editor = prefs.edit();
        SharedPreferences.Editor dia16Editor = prefs.edit();
        SharedPreferences.Editor dia17Editor = prefs.edit();
        SharedPreferences.Editor dia18Editor = prefs.edit();
        SharedPreferences.Editor dia19Editor = prefs.edit();
        SharedPreferences.Editor dia20Editor = prefs.edit();
        SharedPreferences.Editor dia21Editor = prefs.edit();
        // Both total editors are kept in fields because markCheckedDays and resetUncheckedDays run
        // outside this method and write through them.
        totalEditor = prefs.edit();
        totalDaysEditor = prefs.edit();

        // Either recount first resyncs all 28 counters from prefs. In both cases the new
        // percent and days left are pushed to Plan2Est and saved.
        dia15CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // apply() updates the in-memory preferences at once and writes to disk later. That
                // is why the recount below already sees this box's new flag; running the recount
                // first would count the old state.
                dia15Editor.putBoolean("EstPlan2dia15", isChecked); dia15Editor.apply();
                // Example: with days 15 and 16 saved as done, checking 17 gives total 3 through
                // markCheckedDays. Unchecking 16 afterwards gives total 2 through
                // resetUncheckedDays.
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });

        dia16CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Same save-then-recount steps as day 15, under key "EstPlan2dia16". The recount
                // still sees every other saved day, including those from 1 to 14.
                dia16Editor.putBoolean("EstPlan2dia16", isChecked); dia16Editor.apply();
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });

        dia17CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Day 17 follows the same order: write "EstPlan2dia17" first so the recount reads
                // the new value.
                dia17Editor.putBoolean("EstPlan2dia17", isChecked); dia17Editor.apply();
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });

        dia18CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Day 18 saves "EstPlan2dia18", then recounts the whole plan, not only this
                // screen's seven days.
                dia18Editor.putBoolean("EstPlan2dia18", isChecked); dia18Editor.apply();
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });

        dia19CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Day 19 saves "EstPlan2dia19". Toggling the box twice writes false and then true,
                // and the totals return to their earlier values.
                dia19Editor.putBoolean("EstPlan2dia19", isChecked); dia19Editor.apply();
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });

        dia20CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Day 20 saves "EstPlan2dia20" before recounting, like the other rows.
                dia20Editor.putBoolean("EstPlan2dia20", isChecked); dia20Editor.apply();
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });

        dia21CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Day 21, the last row here, saves "EstPlan2dia21" and recounts the same way.
                dia21Editor.putBoolean("EstPlan2dia21", isChecked); dia21Editor.apply();
                if(isChecked) {
                    markCheckedDays();
                }
                else {
                    resetUncheckedDays();
                }
            }
        });


        // Seeds the counters from all 28 flags, not only 15 to 21, because the totals cover the
        // whole plan. Days outside 15 to 21 have no box on this screen and are only read here.
        if (prefs.getBoolean("EstPlan2dia01", false)) {
            dia01Done = 1;
        } else {
            dia01Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia02", false)) {
            dia02Done = 1;
        } else {
            dia02Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia03", false)) {
            dia03Done = 1;
        } else {
            dia03Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia04", false)) {
            dia04Done = 1;
        } else {
            dia04Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia05", false)) {
            dia05Done = 1;
        } else {
            dia05Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia06", false)) {
            dia06Done = 1;
        } else {
            dia06Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia07", false)) {
            dia07Done = 1;
        } else {
            dia07Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia08", false)) {
            dia08Done = 1;
        } else {
            dia08Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia09", false)) {
            dia09Done = 1;
        } else {
            dia09Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia10", false)) {
            dia10Done = 1;
        } else {
            dia10Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia11", false)) {
            dia11Done = 1;
        } else {
            dia11Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia12", false)) {
            dia12Done = 1;
        } else {
            dia12Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia13", false)) {
            dia13Done = 1;
        } else {
            dia13Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia14", false)) {
            dia14Done = 1;
        } else {
            dia14Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia15", false)) {
            dia15Done = 1;
        } else {
            dia15Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia16", false)) {
            dia16Done = 1;
        } else {
            dia16Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia17", false)) {
            dia17Done = 1;
        } else {
            dia17Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia18", false)) {
            dia18Done = 1;
        } else {
            dia18Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia19", false)) {
            dia19Done = 1;
        } else {
            dia19Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia20", false)) {
            dia20Done = 1;
        } else {
            dia20Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia21", false)) {
            dia21Done = 1;
        } else {
            dia21Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia22", false)) {
            dia22Done = 1;
        } else {
            dia22Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia23", false)) {
            dia23Done = 1;
        } else {
            dia23Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia24", false)) {
            dia24Done = 1;
        } else {
            dia24Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia25", false)) {
            dia25Done = 1;
        } else {
            dia25Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia26", false)) {
            dia26Done = 1;
        } else {
            dia26Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia27", false)) {
            dia27Done = 1;
        } else {
            dia27Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia28", false)) {
            dia28Done = 1;
        } else {
            dia28Done = 0;
        }

        return view;
    }


    /**
     * isFlagSet and isSubFlagSet read the same file with the same false default and differ only in
     * name. showInterstitialAd uses isSubFlagSet for the three subscription keys and isFlagSet for
     * the premium key.
     */
    public boolean isFlagSet(String key) {
        return getPlanPrefs().getBoolean(key, false);
    }
    public boolean isSubFlagSet(String key) {
        return getPlanPrefs().getBoolean(key, false);
    }


    /**
     * Sets every day counter to 1, then lowers it to 0 for each day whose flag is false, so all
     * 28 are resynced from prefs. Runs after a box is unchecked.
     */
    public void resetUncheckedDays() {
        // Starting every counter at 1 means only the else branches change anything: each day whose
        // flag is false or missing drops to 0.
        dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
                dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
                dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
                dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 1;
        // The then-branch is empty, so a true flag leaves the 1 set above in place.
        if (prefs.getBoolean("EstPlan2dia01", false)) {
        } else {
            dia01Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia02", false)) {
        } else {
            dia02Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia03", false)) {
        } else {
            dia03Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia04", false)) {
        } else {
            dia04Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia05", false)) {
        } else {
            dia05Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia06", false)) {
        } else {
            dia06Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia07", false)) {
        } else {
            dia07Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia08", false)) {
        } else {
            dia08Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia09", false)) {
        } else {
            dia09Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia10", false)) {
        } else {
            dia10Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia11", false)) {
        } else {
            dia11Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia12", false)) {
        } else {
            dia12Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia13", false)) {
        } else {
            dia13Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia14", false)) {
        } else {
            dia14Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia15", false)) {
        } else {
            dia15Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia16", false)) {
        } else {
            dia16Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia17", false)) {
        } else {
            dia17Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia18", false)) {
        } else {
            dia18Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia19", false)) {
        } else {
            dia19Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia20", false)) {
        } else {
            dia20Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia21", false)) {
        } else {
            dia21Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia22", false)) {
        } else {
            dia22Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia23", false)) {
        } else {
            dia23Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia24", false)) {
        } else {
            dia24Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia25", false)) {
        } else {
            dia25Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia26", false)) {
        } else {
            dia26Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia27", false)) {
        } else {
            dia27Done = 0;
        }
        if (prefs.getBoolean("EstPlan2dia28", false)) {
        } else {
            dia28Done = 0;
        }
        // The sum is stored as a double so the division below keeps its fraction. For example, 10
        // days done gives 10.0.
        double total = dia01Done + dia02Done + dia03Done + dia04Done + dia05Done + dia06Done + dia07Done + dia08Done + dia09Done + dia10Done + dia11Done + dia12Done + dia13Done + dia14Done + dia15Done + dia16Done + dia17Done + dia18Done + dia19Done + dia20Done + dia21Done + dia22Done + dia23Done + dia24Done + dia25Done + dia26Done + dia27Done + dia28Done;
        // With total 10 this is 1000 / 28 = 35.714... With 7 days done it is exactly 25, and with
        // all 28 it is 100, the top of the 0 to 100 range.
        double percent = 100 * total / 28;
        // Starts at 28 when nothing is done and falls to 0 when every day is done.
        double daysLeft = 28 - total;
        // The int cast truncates, so 35.714 fills the bar to 35, while the label below rounds with
        // %.0f and shows 36.
        Plan2Est.progressBar.setProgress((int) percent);
        Plan2Est.percentText.setText(String.format("%.0f", percent));
        // daysLeft is 28 minus a sum of ints, so it is always whole and %.0f prints it with no
        // decimal point.
        Plan2Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // The saved percent is the truncated int (35 in the 10-day example), not the rounded
        // label. Days left is saved as an exact int.
        totalEditor.putInt("EstPlan2TOTAL", (int) percent); totalEditor.apply();
        totalDaysEditor.putInt("EstPlan2TOTALDIAS", (int) daysLeft); totalDaysEditor.apply();
    }

    /**
     * Sets every day counter to 0, then raises it to 1 for each day whose flag is true, so all
     * 28 are resynced from prefs. Runs after a box is checked.
     */
    public void markCheckedDays() {
        // Starting every counter at 0 means only true flags change anything. This mirrors
        // resetUncheckedDays, so both methods give the same totals for the same saved flags.
        dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
                dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
                dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
                dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 0;
        // No else branch here, so a day that is not done keeps the 0 set above.
        if (prefs.getBoolean("EstPlan2dia01", false)) {
            dia01Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia02", false)) {
            dia02Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia03", false)) {
            dia03Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia04", false)) {
            dia04Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia05", false)) {
            dia05Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia06", false)) {
            dia06Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia07", false)) {
            dia07Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia08", false)) {
            dia08Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia09", false)) {
            dia09Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia10", false)) {
            dia10Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia11", false)) {
            dia11Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia12", false)) {
            dia12Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia13", false)) {
            dia13Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia14", false)) {
            dia14Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia15", false)) {
            dia15Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia16", false)) {
            dia16Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia17", false)) {
            dia17Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia18", false)) {
            dia18Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia19", false)) {
            dia19Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia20", false)) {
            dia20Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia21", false)) {
            dia21Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia22", false)) {
            dia22Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia23", false)) {
            dia23Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia24", false)) {
            dia24Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia25", false)) {
            dia25Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia26", false)) {
            dia26Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia27", false)) {
            dia27Done = 1;
        }
        if (prefs.getBoolean("EstPlan2dia28", false)) {
            dia28Done = 1;
        }
        // Same sum of 28 counters as in resetUncheckedDays. For example, days 1 to 14 plus day 15
        // marked done give 15.
        double total = dia01Done + dia02Done + dia03Done + dia04Done + dia05Done + dia06Done + dia07Done + dia08Done + dia09Done +
                dia10Done + dia11Done + dia12Done + dia13Done + dia14Done + dia15Done + dia16Done + dia17Done + dia18Done +
                dia19Done + dia20Done + dia21Done + dia22Done + dia23Done + dia24Done + dia25Done + dia26Done + dia27Done + dia28Done;

        // With 15 done this is 1500 / 28 = 53.57..., shown as 54 and stored as 53, with 13 days
        // left.
        double percent = 100 * total / 28;
        double daysLeft = 28 - total;

        // Plan2Est's views are reached through the class name, so they must already be set there
        // before any box is toggled, or these calls fail.
        Plan2Est.progressBar.setProgress((int) percent);
        Plan2Est.percentText.setText(String.format("%.0f", percent));
        Plan2Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // Each apply overwrites the previous totals, so only the latest recount is kept in the
        // file.
        totalEditor.putInt("EstPlan2TOTAL", (int) percent); totalEditor.apply();
        totalDaysEditor.putInt("EstPlan2TOTALDIAS", (int) daysLeft); totalDaysEditor.apply();
    }


    /**
     * Each row opens its day's activity, then rewrites the "diaNN" selection keys so that only the
     * tapped day is true, then may show an ad. These keys are separate from the "EstPlan2diaNN"
     * done flags, so they do not change the count.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()){

            case R.id.Button01:
                // Row 1 opens day 15.
                Intent dia15Intent = new Intent(getContext(), Dia15.class);
                startActivity(dia15Intent);


                // Each key gets its own editor and apply, 28 separate writes in all. They go to
                // the same "EstPlan2" file as the done flags.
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
                // Only the tapped day's key is set true. The other 27, including days outside 15
                // to 21, are cleared so an earlier selection does not linger.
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
                // Runs after startActivity and the writes, so the selection keys are queued
                // whether or not an ad appears.
                showInterstitialAd();
                break;

            // Row 2, day 16: same steps, with "dia16" the only true key.
            case R.id.Button02:
                Intent dia16Intent = new Intent(getContext(), Dia16.class);
                startActivity(dia16Intent);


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
                showInterstitialAd();
                break;

            // Row 3, day 17: same steps, with "dia17" the only true key.
            case R.id.Button03:
                Intent dia17Intent = new Intent(getContext(), Dia17.class);
                startActivity(dia17Intent);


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
                showInterstitialAd();
                break;

            // Row 4, day 18: same steps, with "dia18" the only true key.
            case R.id.Button04:
                Intent dia18Intent = new Intent(getContext(), Dia18.class);
                startActivity(dia18Intent);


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
                showInterstitialAd();
                break;

            // Row 5, day 19: same steps, with "dia19" the only true key.
            case R.id.Button05:
                Intent dia19Intent = new Intent(getContext(), Dia19.class);
                startActivity(dia19Intent);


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
                showInterstitialAd();
                break;

            // Row 6, day 20: same steps, with "dia20" the only true key.
            case R.id.Button06:
                Intent dia20Intent = new Intent(getContext(), Dia20.class);
                startActivity(dia20Intent);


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
                showInterstitialAd();
                break;

            // Row 7, day 21: same steps, with "dia21" the only true key.
            case R.id.Button07:
                Intent dia21Intent = new Intent(getContext(), Dia21.class);
                startActivity(dia21Intent);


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
                showInterstitialAd();
                break;

            // Any other view id still gets the ad check but starts no activity and writes no keys.
            default:
                showInterstitialAd();
                break;

        }
    }
}
