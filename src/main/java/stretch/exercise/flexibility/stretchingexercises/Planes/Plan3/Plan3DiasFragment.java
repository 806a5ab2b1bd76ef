/*
 * Lists days 8 to 14 of the third stretching plan as seven rows, each with a round check box and a
 * tappable row. Each box's state is stored as a boolean, EstPlan3dia08 to EstPlan3dia14, in the
 * EstPlan3 preferences file. Toggling a box writes its key, then a sync method rereads all 28
 * EstPlan3diaNN keys, counts the true ones, and pushes a percentage and a days-left figure to the
 * static views on Plan3Est and to the EstPlan3TOTAL and EstPlan3TOTALDIAS keys. Tapping a row
 * starts that day's activity, marks that day as the only true one among the dia01 to dia28 keys,
 * and may then show an interstitial ad that was loaded when the view was built. onCreateView must
 * run before any toggle or click, because it sets the preferences handle and the shared editors
 * that both paths use.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as its own click listener, so the seven rows share one onClick that tells them apart by
 * view id; the check boxes instead get separate anonymous listeners created in onCreateView.
 */
public class Plan3DiasFragment extends Fragment implements View.OnClickListener {

    /**
     * Check boxes bound in onCreateView to circle_check_box_01 to circle_check_box_07, which on
     * this screen show days 8 to 14: the box on circle_check_box_01 reflects EstPlan3dia08, and so
     * on up to circle_check_box_07 for EstPlan3dia14.
     */
    CircleCheckBox dia08CheckBox;
    CircleCheckBox dia09CheckBox;
    CircleCheckBox dia10CheckBox;
    CircleCheckBox dia11CheckBox;
    CircleCheckBox dia12CheckBox;
    CircleCheckBox dia13CheckBox;
    CircleCheckBox dia14CheckBox;

    /**
     * Tappable rows bound to Button01 to Button07; Button01 opens Dia08 and each later id opens
     * the next day, ending with Button07 opening Dia14.
     */
    LinearLayout dia08Button;
    LinearLayout dia09Button;
    LinearLayout dia10Button;
    LinearLayout dia11Button;
    LinearLayout dia12Button;
    LinearLayout dia13Button;
    LinearLayout dia14Button;

    /**
     * Handle to the EstPlan3 preferences file, assigned in onCreateView; the check box listeners,
     * both sync methods and onClick all read or write through it, so none of them works before the
     * view has been created.
     */
    SharedPreferences prefs;

    /**
     * One 0-or-1 field per day of the 28-day plan, mirroring whether that day's EstPlan3diaNN key
     * is stored as true. Only days 8 to 14 can be changed from this screen, but all 28 are read so
     * the sum covers the whole plan; each sync method rebuilds every field from storage before
     * adding them up.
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
     * Editors for the two totals, null until onCreateView assigns them; both sync methods reuse
     * this same pair on every toggle, putting the new value and applying it each time.
     */
    SharedPreferences.Editor totalEditor = null;
    SharedPreferences.Editor totalDaysEditor = null;

    //Interstitial
    private InterstitialAd interstitialAd;
    //Interstitial

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view and the fragment
        // manager places it in the container.
        final View view = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        //Empieza Inicializacion de Interstitial
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });

        // CargarAdInterstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests an interstitial for the unit id held in the interstitial_ad_unit_id string
        // resource. Loading is asynchronous: the field stays null until onAdLoaded runs, so a row
        // tapped before then shows no ad.
        InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Kept so that showInterstitialAd can display it after a later row tap.
                        interstitialAd = ad;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Cleared on failure, which makes showInterstitialAd skip the ad on the
                        // next tap.
                        interstitialAd = null;
                    }
                });
        //Termina ConfiginT Interstitial

        ((TextView) view.findViewById(R.id.dia1)).setText(R.string.dia8);
        ((TextView) view.findViewById(R.id.dia2)).setText(R.string.dia9);
        ((TextView) view.findViewById(R.id.dia3)).setText(R.string.dia10);
        ((TextView) view.findViewById(R.id.dia4)).setText(R.string.dia11);
        ((TextView) view.findViewById(R.id.dia5)).setText(R.string.dia12);
        ((TextView) view.findViewById(R.id.dia6)).setText(R.string.dia13);
        ((TextView) view.findViewById(R.id.dia7)).setText(R.string.dia14);

        // The shared layout numbers its rows 1 to 7; the labels set just above were rewritten to
        // days 8 to 14, and the rows and boxes here are mapped the same way, so the first row is
        // day 8.
        dia08Button = (LinearLayout) view.findViewById(R.id.Button01);
        dia09Button = (LinearLayout) view.findViewById(R.id.Button02);
        dia10Button = (LinearLayout) view.findViewById(R.id.Button03);
        dia11Button = (LinearLayout) view.findViewById(R.id.Button04);
        dia12Button = (LinearLayout) view.findViewById(R.id.Button05);
        dia13Button = (LinearLayout) view.findViewById(R.id.Button06);
        dia14Button = (LinearLayout) view.findViewById(R.id.Button07);

        // All seven rows report to this fragment's onClick, which picks the day from the clicked
        // view's id.
        dia08Button.setOnClickListener(this);
        dia09Button.setOnClickListener(this);
        dia10Button.setOnClickListener(this);
        dia11Button.setOnClickListener(this);
        dia12Button.setOnClickListener(this);
        dia13Button.setOnClickListener(this);
        dia14Button.setOnClickListener(this);

        // Cast to the library's CircleCheckBox, whose setChecked and setListener calls below set
        // and report the round box's state.
        dia08CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_01);
        dia09CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_02);
        dia10CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_03);
        dia11CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_04);
        dia12CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_05);
        dia13CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_06);
        dia14CheckBox = (CircleCheckBox) view.findViewById(R.id.circle_check_box_07);

        // MODE_PRIVATE keeps the file private to this app. The same file holds the EstPlan3diaNN
        // check flags, the diaNN selection keys written in onClick, and the two totals.
        prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // Boxes are restored with false as the default for days never stored. This runs before any
        // setListener call, so restoring the saved state cannot reach the listeners and set off a
        // sync or a write.
        dia08CheckBox.setChecked(prefs.getBoolean("EstPlan3dia08", false));
        dia09CheckBox.setChecked(prefs.getBoolean("EstPlan3dia09", false));
        dia10CheckBox.setChecked(prefs.getBoolean("EstPlan3dia10", false));
        dia11CheckBox.setChecked(prefs.getBoolean("EstPlan3dia11", false));
        dia12CheckBox.setChecked(prefs.getBoolean("EstPlan3dia12", false));
        dia13CheckBox.setChecked(prefs.getBoolean("EstPlan3dia13", false));
        dia14CheckBox.setChecked(prefs.getBoolean("EstPlan3dia14", false));

        // One editor per day, each captured as final by its own listener so it can be reused on
        // every toggle of that box.
        final SharedPreferences.Editor dia08Editor = prefs.edit();
        final SharedPreferences.Editor dia09Editor = prefs.edit();
        final SharedPreferences.Editor dia10Editor = prefs.edit();
        final SharedPreferences.Editor dia11Editor = prefs.edit();
        final SharedPreferences.Editor dia12Editor = prefs.edit();
        final SharedPreferences.Editor dia13Editor = prefs.edit();
        final SharedPreferences.Editor dia14Editor = prefs.edit();
        // Kept in fields rather than locals because the sync methods, which run outside this
        // method, use them.
        totalEditor = prefs.edit();
        totalDaysEditor = prefs.edit();

        // Each listener runs the same three steps for its own key: store the new state, apply it,
        // then recount. The order matters because the sync methods read the flags back from prefs,
        // so the write has to land first.
        dia08CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia08Editor.putBoolean("EstPlan3dia08", isChecked);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the getBoolean calls in the sync method that runs next already
                // see the new value.
                dia08Editor.apply();
                // Either sync method resyncs all 28 flags from storage before it counts.
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });
        dia09CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia09Editor.putBoolean("EstPlan3dia09", isChecked);
                dia09Editor.apply();
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });
        dia10CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia10Editor.putBoolean("EstPlan3dia10", isChecked);
                dia10Editor.apply();
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });
        dia11CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia11Editor.putBoolean("EstPlan3dia11", isChecked);
                dia11Editor.apply();
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });
        dia12CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia12Editor.putBoolean("EstPlan3dia12", isChecked);
                dia12Editor.apply();
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });
        dia13CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia13Editor.putBoolean("EstPlan3dia13", isChecked);
                dia13Editor.apply();
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });
        // Last row, day 14. This fragment never writes EstPlan3dia01 to 07 or EstPlan3dia15 to 28;
        // it only reads them when counting.
        dia14CheckBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                dia14Editor.putBoolean("EstPlan3dia14", isChecked);
                dia14Editor.apply();
                if (isChecked) {
                    syncDaysChecked();
                } else {
                    syncDaysUnchecked();
                }
            }
        });

        // Fills all 28 day fields from storage, where a true flag gives 1. No total is computed
        // here, so the Plan3Est views and the stored totals stay as they were until a check box
        // changes, and the sync methods then rebuild these fields anyway.
        if (prefs.getBoolean("EstPlan3dia01", false)) {
            day01Done = 1;
        } else {
            day01Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia02", false)) {
            day02Done = 1;
        } else {
            day02Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia03", false)) {
            day03Done = 1;
        } else {
            day03Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia04", false)) {
            day04Done = 1;
        } else {
            day04Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia05", false)) {
            day05Done = 1;
        } else {
            day05Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia06", false)) {
            day06Done = 1;
        } else {
            day06Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia07", false)) {
            day07Done = 1;
        } else {
            day07Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia08", false)) {
            day08Done = 1;
        } else {
            day08Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia09", false)) {
            day09Done = 1;
        } else {
            day09Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia10", false)) {
            day10Done = 1;
        } else {
            day10Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia11", false)) {
            day11Done = 1;
        } else {
            day11Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia12", false)) {
            day12Done = 1;
        } else {
            day12Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia13", false)) {
            day13Done = 1;
        } else {
            day13Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia14", false)) {
            day14Done = 1;
        } else {
            day14Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia15", false)) {
            day15Done = 1;
        } else {
            day15Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia16", false)) {
            day16Done = 1;
        } else {
            day16Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia17", false)) {
            day17Done = 1;
        } else {
            day17Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia18", false)) {
            day18Done = 1;
        } else {
            day18Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia19", false)) {
            day19Done = 1;
        } else {
            day19Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia20", false)) {
            day20Done = 1;
        } else {
            day20Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia21", false)) {
            day21Done = 1;
        } else {
            day21Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia22", false)) {
            day22Done = 1;
        } else {
            day22Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia23", false)) {
            day23Done = 1;
        } else {
            day23Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia24", false)) {
            day24Done = 1;
        } else {
            day24Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia25", false)) {
            day25Done = 1;
        } else {
            day25Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia26", false)) {
            day26Done = 1;
        } else {
            day26Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia27", false)) {
            day27Done = 1;
        } else {
            day27Done = 0;
        }
        if (prefs.getBoolean("EstPlan3dia28", false)) {
            day28Done = 1;
        } else {
            day28Done = 0;
        }

        return view;
    }

    //INICIO CODIGO PREFS
    private SharedPreferences getPrefs() {
        // Reads a different preferences file from EstPlan3; it holds the subscription and purchase
        // flags checked before an ad is shown. It calls getActivity, so it needs the fragment to
        // be attached.
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false for a key that was never stored; used here for the purchase flag.
     */
    public boolean isFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file with the same default as isFlagSet; used here for the three subscription
     * keys.
     */
    public boolean isSubsFlagSet(String key) {
        return getPrefs().getBoolean(key, false);
    }
    //FIN CODIGO PREFS

    public void syncDaysUnchecked() {
        // Starts every day at 1, and the checks below lower any day that is not stored as done.
        day01Done = day02Done = day03Done = day04Done = day05Done = day06Done = day07Done =
                day08Done = day09Done = day10Done = day11Done = day12Done = day13Done = day14Done =
                day15Done = day16Done = day17Done = day18Done = day19Done = day20Done = day21Done =
                day22Done = day23Done = day24Done = day25Done = day26Done = day27Done = day28Done = 1;
        // A key that was never written reads as false through the default, so that day counts as
        // not done and its field drops to 0.
        if (!prefs.getBoolean("EstPlan3dia01", false)) {
            day01Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia02", false)) {
            day02Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia03", false)) {
            day03Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia04", false)) {
            day04Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia05", false)) {
            day05Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia06", false)) {
            day06Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia07", false)) {
            day07Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia08", false)) {
            day08Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia09", false)) {
            day09Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia10", false)) {
            day10Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia11", false)) {
            day11Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia12", false)) {
            day12Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia13", false)) {
            day13Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia14", false)) {
            day14Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia15", false)) {
            day15Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia16", false)) {
            day16Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia17", false)) {
            day17Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia18", false)) {
            day18Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia19", false)) {
            day19Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia20", false)) {
            day20Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia21", false)) {
            day21Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia22", false)) {
            day22Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia23", false)) {
            day23Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia24", false)) {
            day24Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia25", false)) {
            day25Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia26", false)) {
            day26Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia27", false)) {
            day27Done = 0;
        }
        if (!prefs.getBoolean("EstPlan3dia28", false)) {
            day28Done = 0;
        }
        // The int flags are summed and then widened to double, so the percentage below avoids
        // integer division. Example: with days 1 to 10 stored true, doneDays is 10.0.
        double doneDays = day01Done + day02Done + day03Done + day04Done + day05Done + day06Done + day07Done + day08Done + day09Done + day10Done + day11Done + day12Done + day13Done + day14Done + day15Done + day16Done + day17Done + day18Done + day19Done + day20Done + day21Done + day22Done + day23Done + day24Done + day25Done + day26Done + day27Done + day28Done;
        // With 10 days done this is 100 * 10 / 28 = 35.71...; no days done gives 0, and all 28
        // give exactly 100.
        double donePercent = 100.0 * doneDays / 28.0;
        // With 10 done this is 18.0; it cannot drop below 0 because the sum is at most 28.
        double daysLeftText = 28.0 - doneDays;

        // The cast truncates toward zero, so 35.71 sets the bar to 35.
        Plan3Est.progressBar.setProgress((int) donePercent);
        // %.0f rounds instead, so the same 35.71 shows as 36 while the bar shows 35.
        Plan3Est.percentText.setText(String.format("%.0f", donePercent));
        // Days left is already a whole number, so 18.0 shows as 18.
        Plan3Est.daysLeftText.setText(String.format("%.0f", daysLeftText));

        // Stores the truncated percentage, 35 in the example, not the rounded text.
        totalEditor.putInt("EstPlan3TOTAL", (int) donePercent);
        totalEditor.apply();

        // Stores days left as an int, 18 in the example; both totals sit in the same EstPlan3 file
        // as the day flags.
        totalDaysEditor.putInt("EstPlan3TOTALDIAS", (int) daysLeftText);
        totalDaysEditor.apply();
    }

    /**
     * Sets every flag to 0, then raises it for each day whose stored value is true. The recount,
     * display and storage steps are the same as in syncDaysUnchecked.
     */
    public void syncDaysChecked() {
        // Reset to 0 so that days unchecked since the last count drop out before the stored true
        // flags are added back.
        day01Done = day02Done = day03Done = day04Done = day05Done = day06Done = day07Done =
                day08Done = day09Done = day10Done = day11Done = day12Done = day13Done = day14Done =
                day15Done = day16Done = day17Done = day18Done = day19Done = day20Done = day21Done =
                day22Done = day23Done = day24Done = day25Done = day26Done = day27Done = day28Done = 0;
        if (prefs.getBoolean("EstPlan3dia01", false)) {
            day01Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia02", false)) {
            day02Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia03", false)) {
            day03Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia04", false)) {
            day04Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia05", false)) {
            day05Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia06", false)) {
            day06Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia07", false)) {
            day07Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia08", false)) {
            day08Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia09", false)) {
            day09Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia10", false)) {
            day10Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia11", false)) {
            day11Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia12", false)) {
            day12Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia13", false)) {
            day13Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia14", false)) {
            day14Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia15", false)) {
            day15Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia16", false)) {
            day16Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia17", false)) {
            day17Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia18", false)) {
            day18Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia19", false)) {
            day19Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia20", false)) {
            day20Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia21", false)) {
            day21Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia22", false)) {
            day22Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia23", false)) {
            day23Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia24", false)) {
            day24Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia25", false)) {
            day25Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia26", false)) {
            day26Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia27", false)) {
            day27Done = 1;
        }
        if (prefs.getBoolean("EstPlan3dia28", false)) {
            day28Done = 1;
        }
        // Same sum as in syncDaysUnchecked. For example, days 8 and 9 stored true and no others
        // give 2.0, hence 7.14 percent, a bar at 7, text 7 and 26 days left.
        double doneDays = day01Done + day02Done + day03Done + day04Done + day05Done + day06Done + day07Done + day08Done + day09Done + day10Done + day11Done + day12Done + day13Done + day14Done + day15Done + day16Done + day17Done + day18Done + day19Done + day20Done + day21Done + day22Done + day23Done + day24Done + day25Done + day26Done + day27Done + day28Done;
        double donePercent = 100.0 * doneDays / 28.0;
        double daysLeftText = 28.0 - doneDays;

        Plan3Est.progressBar.setProgress((int) donePercent);
        Plan3Est.percentText.setText(String.format("%.0f", donePercent));
        Plan3Est.daysLeftText.setText(String.format("%.0f", daysLeftText));

        totalEditor.putInt("EstPlan3TOTAL", (int) donePercent);
        totalEditor.apply();

        totalDaysEditor.putInt("EstPlan3TOTALDIAS", (int) daysLeftText);
        totalDaysEditor.apply();
    }

    @Override
    public void onClick(View v) {
        // Picks the day by the clicked row's id; each case starts that day's activity and then
        // rewrites all 28 diaNN keys.
        switch (v.getId()) {
            case R.id.Button01:
                // Explicit Intent for the day 8 screen; the selection keys below are written in
                // the same click, right after the launch is requested.
                startActivity(new Intent(getContext(), Dia08.class));
                // The diaNN keys have no EstPlan3 prefix, so they are separate from the check box
                // flags. All 28 are written in every case, which leaves only the tapped day true.
                // Each line opens its own editor and applies it.
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
                // Day 8 is the only key set true for the first row.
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
            // Second row: opens Dia09 and leaves dia09 as the single true key.
            case R.id.Button02:
                startActivity(new Intent(getContext(), Dia09.class));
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
            // Third row: opens Dia10 and leaves dia10 as the single true key.
            case R.id.Button03:
                startActivity(new Intent(getContext(), Dia10.class));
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
            // Fourth row: opens Dia11 and leaves dia11 as the single true key.
            case R.id.Button04:
                startActivity(new Intent(getContext(), Dia11.class));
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
            // Fifth row: opens Dia12 and leaves dia12 as the single true key.
            case R.id.Button05:
                startActivity(new Intent(getContext(), Dia12.class));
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
            // Sixth row: opens Dia13 and leaves dia13 as the single true key.
            case R.id.Button06:
                startActivity(new Intent(getContext(), Dia13.class));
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
            // Seventh row: opens Dia14 and leaves dia14 as the single true key.
            case R.id.Button07:
                startActivity(new Intent(getContext(), Dia14.class));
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
            // Any other id starts nothing and writes no keys, but the ad check below still runs.
            default:
                break;
        }
        // Reached on every click, after the day's activity has been requested and the keys
        // written.
        showInterstitialAd();
    }

    // Shows the interstitial only when none of the subscription flags is set
    private void showInterstitialAd(){
        // All four reads must be false, so a true value for any of the three subscription keys or
        // for the purchase key suppresses the ad. The keys come from SubsActivity and are looked
        // up in the MyPrf2023_1 file.
        if (!isSubsFlagSet(SubsActivity.firstSubsKey) && !isSubsFlagSet(SubsActivity.secondSubsKey)
                && !isSubsFlagSet(SubsActivity.thirdSubsKey) && !isFlagSet(SubsActivity.purchaseFlagKey)) {
            // Null until a load succeeds, and again after a failed load; in either case the tap
            // shows nothing.
            if (interstitialAd != null){
                // Displayed over the activity that hosts this fragment.
                interstitialAd.show(getActivity());
            }
        }
    }
}
