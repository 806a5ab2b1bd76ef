/*
 * Binds seven day rows to the completion keys EstPlan2dia08 to EstPlan2dia14 of the "EstPlan2"
 * preferences file and keeps a progress summary over 28 such keys up to date. onCreateView starts
 * an interstitial ad load, restores each box from its key and attaches listeners. A box change
 * writes its key, then a refresh method recounts all 28 keys, updates the static progress views
 * held by Plan2Est and stores the percentage and days left. A row tap opens that day's activity,
 * marks it in separate "diaNN" keys and then offers the ad; prefs and both total editors are set
 * only in onCreateView, which must run first.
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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own click listener: all seven rows register this instance, so onClick can
 * tell them apart only by the view id it receives.
 */
public class Plan2DiasFragment extends Fragment implements View.OnClickListener {

    /**
     * Row containers in day order: button01 opens Dia08 and so on up to button07, which opens
     * Dia14. The same offset of seven links each row to its label, its box and its keys.
     */
    LinearLayout button01, button02, button03, button04, button05, button06, button07;

    /**
     * Completion boxes in the same row order: circleCheckBox01 mirrors key EstPlan2dia08 and
     * circleCheckBox07 mirrors EstPlan2dia14. Their listeners are the only code here that writes
     * those keys, so each change made by touch is persisted before progress is recounted.
     */
    CircleCheckBox circleCheckBox01;
    CircleCheckBox circleCheckBox02;
    CircleCheckBox circleCheckBox03;
    CircleCheckBox circleCheckBox04;
    CircleCheckBox circleCheckBox05;
    CircleCheckBox circleCheckBox06;
    CircleCheckBox circleCheckBox07;

    /**
     * Handle to the "EstPlan2" file. It holds the 28 EstPlan2diaNN completion flags, the two
     * stored totals and the 28 plain diaNN flags written by onClick. It is assigned in
     * onCreateView and read by the listeners, both refresh methods and onClick.
     */
    SharedPreferences prefs;

    /**
     * Last ad delivered by the load callback. It is null until a load succeeds and is reset to
     * null if a load fails; showInterstitialAd skips showing while it is null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * One counter per key, EstPlan2dia01 to EstPlan2dia28, each holding 0 or 1. Both refresh
     * methods reset and refill every counter from prefs before summing, so a value left from
     * onCreateView or an earlier refresh never reaches a total. The sum of all 28 is the number of
     * days done, from 0 to 28.
     */
    int dia01Done = 0;
    int dia02Done = 0;
    int dia03Done = 0;
    int dia04Done = 0;
    int dia05Done = 0;
    int dia06Done = 0;
    int dia07Done = 0;
    int dia08Done = 0;
    int dia09Done = 0;
    int dia10Done = 0;
    int dia11Done = 0;
    int dia12Done = 0;
    int dia13Done = 0;
    int dia14Done = 0;
    int dia15Done = 0;
    int dia16Done = 0;
    int dia17Done = 0;
    int dia18Done = 0;
    int dia19Done = 0;
    int dia20Done = 0;
    int dia21Done = 0;
    int dia22Done = 0;
    int dia23Done = 0;
    int dia24Done = 0;
    int dia25Done = 0;
    int dia26Done = 0;
    int dia27Done = 0;
    int dia28Done = 0;

    /**
     * Editors for the two totals, created in onCreateView from the same file and reused on each
     * refresh, so every apply overwrites the previous EstPlan2TOTAL and EstPlan2TOTALDIAS values.
     * Before onCreateView has run they are null, and a refresh would throw a NullPointerException
     * at its first put.
     */
    SharedPreferences.Editor totalEditor = null;
    SharedPreferences.Editor totalDaysEditor = null;


    /**
     * Opens the "MyPrf2023_1" file, separate from "EstPlan2", where the subscription and purchase
     * flags are read. getActivity() must be non-null, so this works only while the fragment is
     * attached, as it is during a click.
     */
    private SharedPreferences getAppPreferences() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The four checks run in order, and each one opens the flag file again. A flag that was never
     * stored reads as false, so a user with none of these keys saved sees the ad whenever one has
     * loaded.
     */
    private void showInterstitialAd() {
        // The ad is only shown when none of the subscription or purchase flags is set.
        if (!isFlagEnabled(SubsActivity.firstSubscriptionKey) && !isFlagEnabled(SubsActivity.secondSubscriptionKey) && !isFlagEnabled(SubsActivity.thirdSubscriptionKey) && !isFlagSet(SubsActivity.purchaseKey)) {
            // The load in onCreateView is asynchronous. A tap made before it completes, or after
            // it has failed, finds null here, and no ad appears for that tap.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * The order inside is deliberate: boxes are restored before any listener is attached, and the
     * prefs field and all editors are assigned before a listener can fire. Because this runs on
     * every view creation, each recreation also starts a new ad load.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false: container only supplies layout
        // parameters, and the fragment system adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_planes_dias, container, false);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            // The completion callback is empty, so the ad load below starts at once rather than
            // waiting for initialization to finish.
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // A default request with no extra options, built anew each time the view is created.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Loads asynchronously with the unit id taken from resources. The result arrives only
        // through the two callbacks below, which are the only writers of interstitialAd.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(getContext(),getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Keeps the loaded ad so showInterstitialAd can show it on the next row
                        // tap.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clears the field on failure, so showInterstitialAd finds null and shows
                        // nothing.
                        interstitialAd = null;
                    }
                });

        ((TextView)v.findViewById(R.id.dia1)).setText(R.string.dia8);
        ((TextView)v.findViewById(R.id.dia2)).setText(R.string.dia9);
        ((TextView)v.findViewById(R.id.dia3)).setText(R.string.dia10);
        ((TextView)v.findViewById(R.id.dia4)).setText(R.string.dia11);
        ((TextView)v.findViewById(R.id.dia5)).setText(R.string.dia12);
        ((TextView)v.findViewById(R.id.dia6)).setText(R.string.dia13);
        ((TextView)v.findViewById(R.id.dia7)).setText(R.string.dia14);

        // Layout ids Button01 to Button07 map to Dia08 to Dia14 in onClick. The labels set just
        // above received the dia8 to dia14 strings in the same order, so label, row and activity
        // line up.
        button01 = (LinearLayout) v.findViewById(R.id.Button01);
        button01.setOnClickListener(this);

        button02 = (LinearLayout) v.findViewById(R.id.Button02);
        button02.setOnClickListener(this);

        button03 = (LinearLayout) v.findViewById(R.id.Button03);
        button03.setOnClickListener(this);

        button04 = (LinearLayout) v.findViewById(R.id.Button04);
        button04.setOnClickListener(this);

        button05 = (LinearLayout) v.findViewById(R.id.Button05);
        button05.setOnClickListener(this);

        button06 = (LinearLayout) v.findViewById(R.id.Button06);
        button06.setOnClickListener(this);

        button07 = (LinearLayout) v.findViewById(R.id.Button07);
        button07.setOnClickListener(this);

        // Boxes are looked up in row order. If an id were missing from the layout, findViewById
        // would return null and the setChecked call below would throw.
        circleCheckBox01 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_01);
        circleCheckBox02 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_02);
        circleCheckBox03 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_03);
        circleCheckBox04 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_04);
        circleCheckBox05 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_05);
        circleCheckBox06 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_06);
        circleCheckBox07 = (CircleCheckBox) v.findViewById(R.id.circle_check_box_07);

        // Private mode. This single handle is shared by the listeners, the refresh methods and
        // onClick, so a write made through one is seen by the others.
        prefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Restores each box from its stored flag, with false for days never saved. No listener is
        // attached yet, so restoring state cannot reach an editor or a refresh method.
        circleCheckBox01.setChecked(prefs.getBoolean("EstPlan2dia08", false));
        circleCheckBox02.setChecked(prefs.getBoolean("EstPlan2dia09", false));
        circleCheckBox03.setChecked(prefs.getBoolean("EstPlan2dia10", false));
        circleCheckBox04.setChecked(prefs.getBoolean("EstPlan2dia11", false));
        circleCheckBox05.setChecked(prefs.getBoolean("EstPlan2dia12", false));
        circleCheckBox06.setChecked(prefs.getBoolean("EstPlan2dia13", false));
        circleCheckBox07.setChecked(prefs.getBoolean("EstPlan2dia14", false));

        // One editor per box, captured by that box's listener. Each editor only ever puts its own
        // key, so an apply from one never carries another box's pending value.
        final SharedPreferences.Editor editor = prefs.edit();
        final SharedPreferences.Editor editor1 = prefs.edit();
        final SharedPreferences.Editor editor2 = prefs.edit();
        final SharedPreferences.Editor editor3 = prefs.edit();
        final SharedPreferences.Editor editor4 = prefs.edit();
        final SharedPreferences.Editor editor5 = prefs.edit();
        final SharedPreferences.Editor editor6 = prefs.edit();
        // The total editors live in fields rather than locals because the refresh methods, not
        // these listeners, write the totals.
        totalEditor = prefs.edit();
        totalDaysEditor = prefs.edit();

        // If the box is checked, the count-up refresh runs; if it is cleared, the count-down one
        // runs. Both rebuild every counter from prefs, so they reach the same totals for the same
        // stored state.
        circleCheckBox01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor.putBoolean("EstPlan2dia08", z);
                // apply updates the in-memory copy of prefs at once and writes to disk later, so
                // the refresh called next already reads the new EstPlan2dia08 value. Refreshing
                // before this write would count the old state.
                editor.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        // Rows two to seven repeat the first listener, each with its own editor and keys
        // EstPlan2dia09 to EstPlan2dia14. The key written in each listener must match the one
        // restored for that box above, or the box and the count would disagree after a restart.
        circleCheckBox02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor1.putBoolean("EstPlan2dia09", z);
                editor1.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        circleCheckBox03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor2.putBoolean("EstPlan2dia10", z);
                editor2.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        circleCheckBox04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor3.putBoolean("EstPlan2dia11", z);
                editor3.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        circleCheckBox05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor4.putBoolean("EstPlan2dia12", z);
                editor4.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        circleCheckBox06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor5.putBoolean("EstPlan2dia13", z);
                editor5.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        // Last row, key EstPlan2dia14. This is the highest key this fragment writes; keys 01 to 07
        // and 15 to 28 are only read here.
        circleCheckBox07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean z) {
                editor6.putBoolean("EstPlan2dia14", z);
                editor6.apply();
                if (z) {
                    refreshProgressAfterCheck();
                } else {
                    refreshProgressAfterUncheck();
                }
            }
        });

        // Loads all 28 counters, including the 21 keys no box in this fragment shows. Nothing here
        // sums them, and each refresh method re-reads every key before summing.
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

        // Keys 08 to 14 are the same ones the seven boxes were restored from above.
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

        // Keys 15 to 28 are read the same way. No view in this fragment is tied to them, yet they
        // still count toward the 28-day total.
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

        // The view is returned while the ad load may still be pending; its callback can fire later
        // and set interstitialAd.
        return v;
    }

    /**
     * Reads a flag from the MyPrf2023_1 file, defaulting to false when the key is absent, so an
     * unstored purchase flag counts as not set.
     */
    public boolean isFlagSet(String flagName) {
        SharedPreferences appPreferences = getAppPreferences();
        return appPreferences.getBoolean(flagName, false);
    }

    /**
     * Same read as isFlagSet through the same helper. showInterstitialAd uses this one for the
     * three subscription keys and isFlagSet for the purchase key; both give false for a missing
     * key.
     */
    public boolean isFlagEnabled(String flagName) {
        return getAppPreferences().getBoolean(flagName, false);
    }

    /**
     * Called after a box is cleared. All counters are set to 1, then each goes to 0 if its key
     * reads false, so all 28 are resynced from prefs. The count is then rebuilt from all 28
     * counters, shown in Plan2Est's views and stored.
     */
    public void refreshProgressAfterUncheck(){
        // Java assigns a chain right to left, so every counter receives the final literal. A key
        // absent from the file reads as false and drops its counter to 0, so the outcome matches
        // refreshProgressAfterCheck for any stored state.
        dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
                dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
                dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
                dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 1;
        if (!prefs.getBoolean("EstPlan2dia01", false)) {
            dia01Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia02", false)) {
            dia02Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia03", false)) {
            dia03Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia04", false)) {
            dia04Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia05", false)) {
            dia05Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia06", false)) {
            dia06Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia07", false)) {
            dia07Done = 0;
        }

        // The key of a box just cleared already reads false here, because its listener applied the
        // write before calling this method.
        if (!prefs.getBoolean("EstPlan2dia08", false)) {
            dia08Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia09", false)) {
            dia09Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia10", false)) {
            dia10Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia11", false)) {
            dia11Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia12", false)) {
            dia12Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia13", false)) {
            dia13Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia14", false)) {
            dia14Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia15", false)) {
            dia15Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia16", false)) {
            dia16Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia17", false)) {
            dia17Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia18", false)) {
            dia18Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia19", false)) {
            dia19Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia20", false)) {
            dia20Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia21", false)) {
            dia21Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia22", false)) {
            dia22Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia23", false)) {
            dia23Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia24", false)) {
            dia24Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia25", false)) {
            dia25Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia26", false)) {
            dia26Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia27", false)) {
            dia27Done = 0;
        }

        if (!prefs.getBoolean("EstPlan2dia28", false)) {
            dia28Done = 0;
        }

        // Adding 28 ints gives an int from 0 to 28, which is widened to double so the division
        // below keeps its fraction.
        double total = dia01Done +
                dia02Done +
                dia03Done +
                dia04Done +
                dia05Done +
                dia06Done +
                dia07Done +
                dia08Done +
                dia09Done +
                dia10Done +
                dia11Done +
                dia12Done +
                dia13Done +
                dia14Done +
                dia15Done +
                dia16Done +
                dia17Done +
                dia18Done +
                dia19Done +
                dia20Done +
                dia21Done +
                dia22Done +
                dia23Done +
                dia24Done +
                dia25Done +
                dia26Done +
                dia27Done +
                dia28Done;

        double done = total;
        // Days left is what remains of 28 once the done days are removed. With 10 keys set, 28 -
        // 10 = 18.
        double daysLeft = 28 - total;
        // Because 100.0 is a double, the division keeps its fraction: with 10 done, 1000.0 / 28 =
        // 35.714... Seven done gives exactly 25.0, and 28 done gives 100.0.
        double percentage = 100.0 * done / 28;

        // The bar gets the truncated value, so 35.714 shows as 35, while the text formats the same
        // number with "%.0f", which rounds to "36"; the two can differ by one. These views are
        // static fields of Plan2Est and must already be set when a box changes.
        Plan2Est.progressBar.setProgress((int) percentage);
        Plan2Est.percentText.setText(String.format("%.0f", percentage));
        // daysLeft is always a whole number, so "%.0f" prints it exactly, e.g. "18".
        Plan2Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // The stored percentage is the truncated one (35 in the example, not the 36 shown as
        // text). apply is asynchronous, so the value is visible in memory at once and reaches disk
        // later.
        totalEditor.putInt("EstPlan2TOTAL", (int) percentage);
        totalEditor.apply();

        // Stored as an int from 0 to 28 through its own editor, under a key separate from the
        // percentage.
        totalDaysEditor.putInt("EstPlan2TOTALDIAS", (int) daysLeft);
        totalDaysEditor.apply();
    }

    /**
     * Called after a box is checked. All counters are set to 0, then each goes to 1 if its key
     * reads true, the mirror image of refreshProgressAfterUncheck. It then computes and stores the
     * same totals, with the same truncation and rounding.
     */
    public void refreshProgressAfterCheck(){
        // Starts from 0 instead of 1, so an absent key leaves its counter at 0 by never entering
        // its if. The result for each key is identical to the other method.
        dia01Done = dia02Done = dia03Done = dia04Done = dia05Done = dia06Done = dia07Done =
                dia08Done = dia09Done = dia10Done = dia11Done = dia12Done = dia13Done = dia14Done =
                dia15Done = dia16Done = dia17Done = dia18Done = dia19Done = dia20Done = dia21Done =
                dia22Done = dia23Done = dia24Done = dia25Done = dia26Done = dia27Done = dia28Done = 0;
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

        // The key of a box just checked already reads true here, since its listener applied the
        // write before calling.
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

        // The arithmetic from here on matches refreshProgressAfterUncheck line for line. A change
        // to one block must be copied to the other, or checking and clearing a box would report
        // different totals.
        double total = dia01Done +
                dia02Done +
                dia03Done +
                dia04Done +
                dia05Done +
                dia06Done +
                dia07Done +
                dia08Done +
                dia09Done +
                dia10Done +
                dia11Done +
                dia12Done +
                dia13Done +
                dia14Done +
                dia15Done +
                dia16Done +
                dia17Done +
                dia18Done +
                dia19Done +
                dia20Done +
                dia21Done +
                dia22Done +
                dia23Done +
                dia24Done +
                dia25Done +
                dia26Done +
                dia27Done +
                dia28Done;

        double done = total;
        double daysLeft = 28 - total;
        // Same worked values as before: 10 done gives 35.714..., and all 28 done gives 100.0 with
        // daysLeft 0.
        double percentage = 100.0 * done / 28;

        // With all 28 keys set, both the bar and the text show 100, and the days-left text shows
        // "0".
        Plan2Est.progressBar.setProgress((int) percentage);
        Plan2Est.percentText.setText(String.format("%.0f", percentage));
        Plan2Est.daysLeftText.setText(String.format("%.0f", daysLeft));

        // Same two keys and editors as in the other refresh, so whichever method ran last decides
        // the stored totals.
        totalEditor.putInt("EstPlan2TOTAL", (int) percentage);
        totalEditor.apply();

        totalDaysEditor.putInt("EstPlan2TOTALDIAS", (int) daysLeft);
        totalDaysEditor.apply();
    }

    /**
     * Receives taps from all seven rows. An id matching no case skips the switch but still reaches
     * the ad call at the end.
     */
    @Override
    public void onClick(View v) {
        // Opens the chosen day and flags it as the only current day.
        switch (v.getId()) {

            // Row one opens Dia08 and then writes all 28 plain diaNN flags, leaving "dia08" true.
            // Each line takes a fresh editor and applies it alone, giving 28 separate asynchronous
            // writes. These keys are distinct from the EstPlan2diaNN completion keys and do not
            // change the progress count.
            case R.id.Button01:
                // startActivity only requests the launch and returns. apply changes the in-memory
                // prefs immediately, so the flags are in place in this process by the time this
                // handler returns.
                startActivity(new Intent(getContext(), Dia08.class));
                prefs.edit().putBoolean("dia01", false).apply();
                prefs.edit().putBoolean("dia02", false).apply();
                prefs.edit().putBoolean("dia03", false).apply();
                prefs.edit().putBoolean("dia04", false).apply();
                prefs.edit().putBoolean("dia05", false).apply();
                prefs.edit().putBoolean("dia06", false).apply();
                prefs.edit().putBoolean("dia07", false).apply();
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

            // Row two writes the same 28 keys with only "dia09" true. In every case the lone true
            // key matches the activity that case opens.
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

            // Row three opens Dia10 and leaves "dia10" as the only true diaNN flag.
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

            // Row four opens Dia11 and leaves "dia11" as the only true diaNN flag.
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

            // Row five opens Dia12 and leaves "dia12" as the only true diaNN flag.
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

            // Row six opens Dia13 and leaves "dia13" as the only true diaNN flag.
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

            // Row seven opens Dia14 and leaves "dia14" as the only true diaNN flag, the highest
            // day this fragment marks.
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
        }

        // Runs after every tap, once the launch has been requested. The ad is shown with the host
        // activity, not the day activity just started.
        showInterstitialAd();
    }

}
