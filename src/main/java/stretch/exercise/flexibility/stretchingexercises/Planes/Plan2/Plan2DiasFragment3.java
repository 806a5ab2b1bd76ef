/*
 * Shows days 22 to 28 of a plan tracked as 28 day flags, as seven rows labelled with the day 22 to
 * day 28 strings. Each row has a tap area that opens the activity for that day and a round check
 * box that records completion. A change to a box is written to the "EstPlan2" preferences under
 * "EstPlan2dia22" to "EstPlan2dia28". All 28 "EstPlan2diaNN" flags are then reread, and the
 * percent done and days left are pushed into Plan2Est's static views and saved as "EstPlan2TOTAL"
 * and "EstPlan2TOTALDIAS". A row tap also writes a one-hot set of "dia01" to "dia28" flags to the
 * same file, then may show an interstitial that was loaded when the view was created.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.uniquestudio.library.CircleCheckBox;

import com.google.android.gms.ads.LoadAdError;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own click listener for all seven row layouts, so a single onClick serves
 * every row and tells them apart by view id.
 */
public class Plan2DiasFragment3 extends Fragment implements View.OnClickListener{


    /**
     * Bound in onCreateView to circle_check_box_01 to _07. Box n (1 to 7) stands for day 21+n; for
     * example, box 03 reads and writes "EstPlan2dia24".
     */
    CircleCheckBox circleCheckBox01, circleCheckBox02, circleCheckBox03, circleCheckBox04,
            circleCheckBox05, circleCheckBox06, circleCheckBox07;
    /**
     * Row tap areas Button01 to Button07. Row n starts the activity for day 21+n and marks "dia"
     * plus that day as the one true selection flag.
     */
    LinearLayout button01, button02, button03, button04, button05, button06, button07;




    /**
     * One 0/1 counter for each of the plan's 28 days, not only the seven shown here. Their sum is
     * the number of completed days. They are fields because onCreateView and both sync methods
     * read and write the same set.
     */
    int dia01Done = 0, dia02Done = 0, dia03Done = 0, dia04Done = 0, dia05Done = 0,
            dia06Done = 0, dia07Done = 0, dia08Done = 0,
            dia09Done = 0, dia10Done = 0, dia11Done = 0, dia12Done = 0, dia13Done = 0,
            dia14Done = 0, dia15Done = 0, dia16Done = 0,
            dia17Done = 0, dia18Done = 0, dia19Done = 0, dia20Done = 0, dia21Done = 0,
            dia22Done = 0, dia23Done = 0, dia24Done = 0,
            dia25Done = 0, dia26Done = 0, dia27Done = 0, dia28Done = 0;




    /**
     * Both editors stay null until onCreateView runs. In this file the sync methods that use them
     * are reached only from check-box listeners attached after the editors are created, so the
     * editors are set by the time those methods run.
     */
    SharedPreferences.Editor  totalEditor = null, 	totalDaysEditor = null;

    /**
     * The "EstPlan2" file holds the per-day completion flags, the two totals and the "diaNN"
     * selection flags written by onClick.
     */
    SharedPreferences prefs;


    /**
     * Set by the load callback on success and reset to null on failure. showInterstitial treats
     * null as nothing to show. The reference is kept after the ad has been shown.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Opens "MyPrf2023_1", where the subscription and purchase flags are read. getActivity() is
     * dereferenced directly, so the fragment must be attached when this runs.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // Shows the interstitial only when none of the subscription/purchase flags is stored.
    private void showInterstitial(){
        // All four lookups read "MyPrf2023_1" with a default of false, so an absent key counts as
        // not subscribed. A single true flag among the four is enough to suppress the ad.
        if((!isFlagStored(SubsActivity.firstSubscriptionKey))&&(!isFlagStored(SubsActivity.secondSubscriptionKey))&&(!isFlagStored(SubsActivity.thirdSubscriptionKey))&&(!isFlagSet(SubsActivity.purchaseKey))){
            // The field is null until the asynchronous load succeeds, so a tap before the ad
            // arrives, or after a failed load, shows nothing.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }


    /**
     * Builds the view and starts ad loading. It then labels the rows, wires the taps, restores the
     * box states, attaches the box listeners and seeds the 28 counters, in that order.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {



        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        final View view = inflater.inflate(R.layout.fragment_planes_dias,
                container,
                false);

        // The initialization result is ignored. The interstitial load below is issued right away
        // and does not wait for this callback.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });


        // A default request built with no extra settings.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Requests one interstitial each time the view is created, using the unit id from string
        // resources. The result arrives later, on the callback below, which only updates the
        // field.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new
                        com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                                // Makes the ad available to the next showInterstitial call.
                                interstitialAd = ad;
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Drops any earlier reference so that showInterstitial skips
                                // showing instead of reusing an old ad.
                                interstitialAd = null;
                            }
                        });


        // The layout's labels are generic dia1 to dia7. Here they receive the day 22 to day 28
        // strings, so label n shows day 21+n, matching box n and row n.
        final TextView dia1 = (TextView) view.findViewById(R.id.dia1);
        dia1.setText(R.string.dia22);
        final TextView dia2 = (TextView) view.findViewById(R.id.dia2);
        dia2.setText(R.string.dia23);
        final TextView dia3 = (TextView) view.findViewById(R.id.dia3);
        dia3.setText(R.string.dia24);
        final TextView dia4 = (TextView) view.findViewById(R.id.dia4);
        dia4.setText(R.string.dia25);
        final TextView dia5 = (TextView) view.findViewById(R.id.dia5);
        dia5.setText(R.string.dia26);
        final TextView dia6 = (TextView) view.findViewById(R.id.dia6);
        dia6.setText(R.string.dia27);
        final TextView dia7 = (TextView) view.findViewById(R.id.dia7);
        dia7.setText(R.string.dia28);

        // Routes taps on this row to onClick; the same wiring repeats for all seven rows.
        button01 = (LinearLayout) view.findViewById(R.id.Button01);
        button01.setOnClickListener(this);

        button02 = (LinearLayout) view.findViewById(R.id.Button02);
        button02.setOnClickListener(this);

        button03 = (LinearLayout) view.findViewById(R.id.Button03);
        button03.setOnClickListener(this);

        button04= (LinearLayout) view.findViewById(R.id.Button04);
        button04.setOnClickListener(this);

        button05 = (LinearLayout) view.findViewById(R.id.Button05);
        button05.setOnClickListener(this);

        button06 = (LinearLayout) view.findViewById(R.id.Button06);
        button06.setOnClickListener(this);

        button07 = (LinearLayout) view.findViewById(R.id.Button07);
        button07.setOnClickListener(this);


        // The casts require these ids to be CircleCheckBox views in fragment_planes_dias;
        // otherwise a ClassCastException is thrown here.
        circleCheckBox01 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_01);
        circleCheckBox02 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_02);
        circleCheckBox03 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_03);
        circleCheckBox04 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_04);
        circleCheckBox05 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_05);
        circleCheckBox06 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_06);
        circleCheckBox07 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_07);



        // The listeners write to this file and the sync methods read from it through this one
        // field, so the recount sees what a box has just stored.
        prefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Restores each box from its stored flag, unchecked when the key is absent. No listener is
        // attached yet, so restoring the state neither writes back nor triggers a recount.
        circleCheckBox01.setChecked(prefs.getBoolean("EstPlan2dia22", false));
        circleCheckBox02.setChecked(prefs.getBoolean("EstPlan2dia23", false));
        circleCheckBox03.setChecked(prefs.getBoolean("EstPlan2dia24", false));
        circleCheckBox04.setChecked(prefs.getBoolean("EstPlan2dia25", false));
        circleCheckBox05.setChecked(prefs.getBoolean("EstPlan2dia26", false));
        circleCheckBox06.setChecked(prefs.getBoolean("EstPlan2dia27", false));
        circleCheckBox07.setChecked(prefs.getBoolean("EstPlan2dia28", false));




        // One editor per box, captured as a final local by that box's listener. Each listener
        // writes only through its own editor.
        final SharedPreferences.Editor editor01 = prefs.edit();
        final SharedPreferences.Editor editor02 = prefs.edit();
        final SharedPreferences.Editor editor03 = prefs.edit();
        final SharedPreferences.Editor editor04 = prefs.edit();
        final SharedPreferences.Editor editor05 = prefs.edit();
        final SharedPreferences.Editor editor06 = prefs.edit();
        final SharedPreferences.Editor editor07 = prefs.edit();

        // These two editors are shared by both sync methods, one for the percent total and one for
        // the days-left total.
        totalEditor = prefs.edit();
        totalDaysEditor = prefs.edit();



        // Box 1 is day 22. It stores its state and then recounts the whole plan.
        circleCheckBox01.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                // apply() updates the in-memory preferences immediately and writes to disk in the
                // background. The sync method called next therefore already reads the new value
                // through prefs.getBoolean.
                editor01.putBoolean("EstPlan2dia22", checked);
                editor01.apply();
                // Either method resyncs all 28 counters from prefs before it counts.
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();
            }
        });


        // Box 2 is day 23, with the same store-then-recount steps under "EstPlan2dia23".
        circleCheckBox02.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                editor02.putBoolean("EstPlan2dia23", checked);
                editor02.apply();
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();
            }
        });


        // Box 3 is day 24, stored under "EstPlan2dia24" before the recount.
        circleCheckBox03.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                editor03.putBoolean("EstPlan2dia24", checked);
                editor03.apply();
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();
            }
        });


        // Box 4 is day 25, stored under "EstPlan2dia25" before the recount.
        circleCheckBox04.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                editor04.putBoolean("EstPlan2dia25", checked);
                editor04.apply();
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();
            }
        });


        // Box 5 is day 26, stored under "EstPlan2dia26" before the recount.
        circleCheckBox05.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                editor05.putBoolean("EstPlan2dia26", checked);
                editor05.apply();
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();
            }
        });


        // Box 6 is day 27, stored under "EstPlan2dia27" before the recount.
        circleCheckBox06.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                editor06.putBoolean("EstPlan2dia27", checked);
                editor06.apply();
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();
            }
        });


        // Box 7 is day 28, the last key of the plan, stored under "EstPlan2dia28" before the
        // recount.
        circleCheckBox07.setListener(new CircleCheckBox.OnCheckedChangeListener () {

            @Override
            public void onCheckedChanged(boolean checked) {
                editor07.putBoolean("EstPlan2dia28", checked);
                editor07.apply();
                if(checked) syncCheckedProgress(); else syncUncheckedProgress();

            }
        });



        // Seeds every counter from the stored flags. Each sync method also resyncs every counter
        // from prefs before it counts.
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
        // From here on are the seven keys that this screen's boxes can change. Keys 01 to 21 are
        // only read here, as already stored.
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

        // Returned detached, matching the inflate call with attachToRoot false.
        return view;
    }

    /**
     * Reads a boolean from "MyPrf2023_1", false when the key is missing. In this file it is used
     * for the purchase key.
     */
    public boolean isFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Performs the same lookup as isFlagSet. In this file it is used for the three subscription
     * keys.
     */
    public boolean isFlagStored(String flag) {
        return getPrefs().getBoolean(flag, false);
    }


    /**
     * Called after a box is unchecked. It sets every counter to 1, clears those whose flag is
     * false or missing, then recomputes and saves the totals.
     */
    public void syncUncheckedProgress() {
        // The chained assignment sets all 28 counters to 1 in one statement. Any counter not
        // cleared by the checks below stays counted.
        dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
                dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
                dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
                dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 1;


        // A missing key defaults to false, so a day that was never recorded clears its counter
        // here.
        if (!prefs.getBoolean("EstPlan2dia01", false))
            dia01Done = 0;

        if (!prefs.getBoolean("EstPlan2dia02", false))
            dia02Done = 0;

        if (!prefs.getBoolean("EstPlan2dia03", false))
            dia03Done = 0;

        if (!prefs.getBoolean("EstPlan2dia04", false))
            dia04Done = 0;

        if (!prefs.getBoolean("EstPlan2dia05", false))
            dia05Done = 0;

        if (!prefs.getBoolean("EstPlan2dia06", false))
            dia06Done = 0;

        if (!prefs.getBoolean("EstPlan2dia07", false))
            dia07Done = 0;

        if (!prefs.getBoolean("EstPlan2dia08", false))
            dia08Done = 0;

        if (!prefs.getBoolean("EstPlan2dia09", false))
            dia09Done = 0;

        if (!prefs.getBoolean("EstPlan2dia10", false))
            dia10Done = 0;

        if (!prefs.getBoolean("EstPlan2dia11", false))
            dia11Done = 0;

        if (!prefs.getBoolean("EstPlan2dia12", false))
            dia12Done = 0;

        if (!prefs.getBoolean("EstPlan2dia13", false))
            dia13Done = 0;

        if (!prefs.getBoolean("EstPlan2dia14", false))
            dia14Done = 0;

        if (!prefs.getBoolean("EstPlan2dia15", false))
            dia15Done = 0;

        if (!prefs.getBoolean("EstPlan2dia16", false))
            dia16Done = 0;

        if (!prefs.getBoolean("EstPlan2dia17", false))
            dia17Done = 0;

        if (!prefs.getBoolean("EstPlan2dia18", false))
            dia18Done = 0;

        if (!prefs.getBoolean("EstPlan2dia19", false))
            dia19Done = 0;

        if (!prefs.getBoolean("EstPlan2dia20", false))
            dia20Done = 0;

        if (!prefs.getBoolean("EstPlan2dia21", false))
            dia21Done = 0;

        // From here on are the days this screen edits. The box just unchecked has already been
        // applied, so its key reads false and its counter drops to 0.
        if (!prefs.getBoolean("EstPlan2dia22", false))
            dia22Done = 0;

        if (!prefs.getBoolean("EstPlan2dia23", false))
            dia23Done = 0;

        if (!prefs.getBoolean("EstPlan2dia24", false))
            dia24Done = 0;

        if (!prefs.getBoolean("EstPlan2dia25", false))
            dia25Done = 0;

        if (!prefs.getBoolean("EstPlan2dia26", false))
            dia26Done = 0;

        if (!prefs.getBoolean("EstPlan2dia27", false))
            dia27Done = 0;

        if (!prefs.getBoolean("EstPlan2dia28", false))
            dia28Done = 0;



        // Completed days, from 0 to 28. For example, days 1 to 10 stored true give 10.
        final int val = dia01Done + dia02Done + dia03Done + dia04Done + dia05Done + dia06Done + dia07Done + dia08Done + dia09Done +
                dia10Done + dia11Done + dia12Done + dia13Done +
                dia14Done + dia15Done + dia16Done + dia17Done +
                dia18Done + dia19Done + dia20Done + dia21Done +
                dia22Done + dia23Done + dia24Done + dia25Done + dia26Done + dia27Done + dia28Done;



        // Writing 100.0 first forces floating-point division so the fraction is kept. A val of 7
        // gives 25.0; a val of 10 gives 35.714…
        final double res = 100.0 * val / 28.0;
        // Days left, kept as a double so that the same %.0f format serves both texts. For example,
        // 28 - 10 = 18.0.
        final double res2 =  28.0 - val;


        // The cast truncates, so 35.714 sets the bar to 35. Plan2Est's static progressBar,
        // percentText and daysLeftText must be non-null when this runs.
        Plan2Est.progressBar.setProgress((int) res);
        // %.0f rounds half-up and uses the default locale, so 35.714 is shown as "36" even though
        // the bar shows 35.
        Plan2Est.percentText.setText(String.format("%.0f", res));
        Plan2Est.daysLeftText.setText(String.format("%.0f", res2));
        // The stored percent is the truncated value, 35 for 10 days, which matches the bar rather
        // than the text.
        totalEditor.putInt("EstPlan2TOTAL", (int) res);
        totalEditor.apply();
        // Days left as an int; this is 0 once all 28 flags are true and 28 when none is.
        totalDaysEditor.putInt("EstPlan2TOTALDIAS", (int) res2 );
        totalDaysEditor.apply();


    }


    /**
     * Called after a box is checked. It clears every counter, sets those whose flag is true, then
     * recomputes and saves the totals exactly as syncUncheckedProgress does.
     */
    public void syncCheckedProgress() {
        // Zeroing first means a counter left at 1 by an earlier count cannot survive when its flag
        // now reads false.
        dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
                dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
                dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
                dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 0;




        // A missing key counts as not done, the same default the unchecked path uses.
        if (prefs.getBoolean("EstPlan2dia01", false))
            dia01Done = 1;

        if (prefs.getBoolean("EstPlan2dia02", false))
            dia02Done = 1;

        if (prefs.getBoolean("EstPlan2dia03", false))
            dia03Done = 1;

        if (prefs.getBoolean("EstPlan2dia04", false))
            dia04Done = 1;

        if (prefs.getBoolean("EstPlan2dia05", false))
            dia05Done = 1;

        if (prefs.getBoolean("EstPlan2dia06", false))
            dia06Done = 1;

        if (prefs.getBoolean("EstPlan2dia07", false))
            dia07Done = 1;

        if (prefs.getBoolean("EstPlan2dia08", false))
            dia08Done = 1;

        if (prefs.getBoolean("EstPlan2dia09", false))
            dia09Done = 1;

        if (prefs.getBoolean("EstPlan2dia10", false))
            dia10Done = 1;

        if (prefs.getBoolean("EstPlan2dia11", false))
            dia11Done = 1;

        if (prefs.getBoolean("EstPlan2dia12", false))
            dia12Done = 1;

        if (prefs.getBoolean("EstPlan2dia13", false))
            dia13Done = 1;

        if (prefs.getBoolean("EstPlan2dia14", false))
            dia14Done = 1;

        if (prefs.getBoolean("EstPlan2dia15", false))
            dia15Done = 1;

        if (prefs.getBoolean("EstPlan2dia16", false))
            dia16Done = 1;

        if (prefs.getBoolean("EstPlan2dia17", false))
            dia17Done = 1;

        if (prefs.getBoolean("EstPlan2dia18", false))
            dia18Done = 1;

        if (prefs.getBoolean("EstPlan2dia19", false))
            dia19Done = 1;

        if (prefs.getBoolean("EstPlan2dia20", false))
            dia20Done = 1;

        if (prefs.getBoolean("EstPlan2dia21", false))
            dia21Done = 1;

        // From here on are the days edited on this screen. The box just checked has already been
        // applied, so its key reads true here.
        if (prefs.getBoolean("EstPlan2dia22", false))
            dia22Done = 1;

        if (prefs.getBoolean("EstPlan2dia23", false))
            dia23Done = 1;

        if (prefs.getBoolean("EstPlan2dia24", false))
            dia24Done = 1;

        if (prefs.getBoolean("EstPlan2dia25", false))
            dia25Done = 1;

        if (prefs.getBoolean("EstPlan2dia26", false))
            dia26Done = 1;

        if (prefs.getBoolean("EstPlan2dia27", false))
            dia27Done = 1;

        if (prefs.getBoolean("EstPlan2dia28", false))
            dia28Done = 1;



        // The same 28-term sum, from 0 to 28, that syncUncheckedProgress computes.
        final int val = dia01Done + dia02Done + dia03Done + dia04Done + dia05Done + dia06Done + dia07Done + dia08Done + dia09Done +
                dia10Done + dia11Done + dia12Done + dia13Done +
                dia14Done + dia15Done + dia16Done + dia17Done +
                dia18Done + dia19Done + dia20Done + dia21Done +
                dia22Done + dia23Done + dia24Done + dia25Done + dia26Done + dia27Done + dia28Done;



        // The same formulas as the other method. For example, all 28 true gives 100.0 percent and
        // 0.0 days left; 14 true gives 50.0 and 14.0.
        final double res = 100.0 * val / 28.0;
        final double res2 =  28.0 - val;


        // Shows the same truncated bar value and rounded text as syncUncheckedProgress, on the
        // same static Plan2Est views.
        Plan2Est.progressBar.setProgress((int) res);
        Plan2Est.percentText.setText(String.format("%.0f", res));
        Plan2Est.daysLeftText.setText(String.format("%.0f", res2));
        // Both totals are persisted with apply(), so the listener returns without waiting for the
        // disk write.
        totalEditor.putInt("EstPlan2TOTAL", (int) res);
        totalEditor.apply();
        totalDaysEditor.putInt("EstPlan2TOTALDIAS", (int) res2 );
        totalDaysEditor.apply();


    }







    /**
     * Handles taps on the seven rows. Each case starts that day's activity, rewrites all 28
     * "diaNN" flags so that only the opened day is true, and breaks. An id that matches none of
     * the cases still falls through to showInterstitial.
     */
    public void onClick (final View v){
        // The cases differ only in the target class and in which "diaNN" key is set to true.
        switch (v.getId()){


            case (R.id.Button01):

                // Row 1 opens Dia22. The Intent carries no extras; the choice of day is recorded
                // only in the flags written below.
                Intent Activity22 = new Intent(getContext(), Dia22.class);
                // startActivity returns before the new activity is created, so the apply() calls
                // below have already updated the in-memory preferences by then.
                startActivity(Activity22);


                // Each line opens its own editor and applies a single key. All 28 are written so
                // that earlier selections are reset and exactly one key, dia22, is true after this
                // case.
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
                // These keys have no "EstPlan2" prefix, so they are separate from the completion
                // flags the boxes store and do not affect the progress count.
                prefs.edit().putBoolean("dia22", true).apply();
                prefs.edit().putBoolean("dia23", false).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();

                // Without this break the following cases would also run, starting other activities
                // and leaving dia28 as the only true flag.
                break;



            // Row 2 opens Dia23 and leaves dia23 as the only true selection flag.
            case (R.id.Button02):
                Intent Activity23 = new Intent(getContext(), Dia23.class);
                startActivity(Activity23);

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
                // The only true value in this case; the other 27 keys are cleared.
                prefs.edit().putBoolean("dia23", true).apply();
                prefs.edit().putBoolean("dia24", false).apply();
                prefs.edit().putBoolean("dia25", false).apply();
                prefs.edit().putBoolean("dia26", false).apply();
                prefs.edit().putBoolean("dia27", false).apply();
                prefs.edit().putBoolean("dia28", false).apply();

                break;



            // Row 3 opens Dia24 and leaves dia24 as the only true selection flag.
            case (R.id.Button03):
                Intent Activity24 = new Intent(getContext(), Dia24.class);
                startActivity(Activity24);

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



            // Row 4 opens Dia25 and leaves dia25 as the only true selection flag.
            case (R.id.Button04):
                Intent Activity25 = new Intent(getContext(), Dia25.class);
                startActivity(Activity25);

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



            // Row 5 opens Dia26 and leaves dia26 as the only true selection flag.
            case (R.id.Button05):
                Intent Activity26 = new Intent(getContext(), Dia26.class);
                startActivity(Activity26);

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



            // Row 6 opens Dia27 and leaves dia27 as the only true selection flag.
            case (R.id.Button06):
                Intent Activity27 = new Intent(getContext(), Dia27.class);
                startActivity(Activity27);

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



            // Row 7 opens Dia28 and leaves dia28 as the only true selection flag.
            case (R.id.Button07):
                Intent Activity28 = new Intent(getContext(), Dia28.class);
                startActivity(Activity28);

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
                // Day 28 is the last of the 28 selection keys; as in every case, only this one is
                // true.
                prefs.edit().putBoolean("dia28", true).apply();

                break;
        }

        // Runs after every tap, once the activity start and the flag writes have been issued. It
        // shows the ad only when no subscription or purchase flag is true and a loaded ad is held.
        showInterstitial();
    }

}
