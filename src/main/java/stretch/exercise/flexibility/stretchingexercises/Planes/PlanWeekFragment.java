/*
 * Subclasses fix a plan number, a first day and the day screens in the constructor; onCreateView
 * uses these to label the rows, restore the tick boxes and attach their listeners, and it also
 * starts loading an interstitial ad. A tick writes its own key, then updateTotals rereads all 28
 * keys, passes the results to the subclass's showTotals and stores them. A row tap opens its day
 * and rewrites the 28 selection flags. Every click then shows the loaded ad, unless one of the
 * four subscription flags in MyPrf2023_1 is set.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * One week of a 28-day plan, the screen of the week lists Plan1DiasFragment, Plan2DiasFragment and
 * their twins: seven day rows. Tapping a row leaves only that day's flag diaNN true in "EstPlanN"
 * and opens the day; ticking its box stores EstPlanNdiaNN and recomputes the plan's percentage
 * (EstPlanNTOTAL) and days left (EstPlanNTOTALDIAS) from all 28 boxes, shown on the PlanNEst
 * header. Each missing week list names its plan, its first day and its seven day screens.
 */
public abstract class PlanWeekFragment extends Fragment implements View.OnClickListener {

    /**
     * Indexed by plan day minus one, so day 22 reads R.string.dia22 at index 21.
     */
    private static final int[] DAY_TEXTS = {R.string.dia1, R.string.dia2, R.string.dia3, R.string.dia4,
            R.string.dia5, R.string.dia6, R.string.dia7, R.string.dia8, R.string.dia9, R.string.dia10,
            R.string.dia11, R.string.dia12, R.string.dia13, R.string.dia14, R.string.dia15, R.string.dia16,
            R.string.dia17, R.string.dia18, R.string.dia19, R.string.dia20, R.string.dia21, R.string.dia22,
            R.string.dia23, R.string.dia24, R.string.dia25, R.string.dia26, R.string.dia27, R.string.dia28};
    /**
     * Seven row slots: the screens passed to the constructor must number at most seven, or the row
     * loops run past these arrays.
     */
    private static final int[] ROW_TEXTS = {R.id.dia1, R.id.dia2, R.id.dia3, R.id.dia4, R.id.dia5, R.id.dia6,
            R.id.dia7};
    private static final int[] ROW_BUTTONS = {R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04,
            R.id.Button05, R.id.Button06, R.id.Button07};
    private static final int[] ROW_CHECKS = {R.id.circle_check_box_01, R.id.circle_check_box_02,
            R.id.circle_check_box_03, R.id.circle_check_box_04, R.id.circle_check_box_05,
            R.id.circle_check_box_06, R.id.circle_check_box_07};

    /**
     * Holds "EstPlan" plus the number, used both as the preferences file name and as the prefix of
     * its tick keys.
     */
    private final String plan;
    private final int firstDay;
    private final Class<?>[] days;
    /**
     * Null until the load callback delivers an ad, and null again after a failed load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Opened in onCreateView and used afterwards by the tick listeners, updateTotals and onClick.
     */
    private SharedPreferences estPrefs;

    /**
     * @param plan the plan number, which names the file "EstPlanN" and its keys
     * @param firstDay the plan day of the first row
     * @param days the seven day screens, from firstDay on
     */
    protected PlanWeekFragment(int plan, int firstDay, Class<?>... days) {
        // Plan 3 gives "EstPlan3".
        this.plan = "EstPlan" + plan;
        this.firstDay = firstDay;
        this.days = days;
    }

    /** Shows the recomputed totals on the PlanNEst header (its static progress views). */
    protected abstract void showTotals(int progress, String percent, String daysLeft);

    private static String dayKey(int day) {
        // Pads to two digits: 5 gives "dia05" and 15 gives "dia15"; tick keys put the plan in
        // front, as in "EstPlan3dia05".
        return day < 10 ? "dia0" + day : "dia" + day;
    }

    private boolean isFlagSet(String flagName) {
        // Subscription flags live in a separate file, MyPrf2023_1, and a missing key counts as not
        // subscribed.
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).getBoolean(flagName, false);
    }

    private void showInterstitialAd() {
        // The ad shows only when none of the four subscription flags is set and an ad has loaded.
        if (!isFlagSet(SubsActivity.monthlySku) && !isFlagSet(SubsActivity.biyearlySku)
                && !isFlagSet(SubsActivity.yearlySku) && !isFlagSet(SubsActivity.proSku) && interstitialAd != null) {
            interstitialAd.show(requireActivity());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_planes_dias, container, false);
        // Loading is asynchronous, so a click that comes before it completes shows no ad.
        InterstitialAd.load(requireContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
        estPrefs = requireActivity().getSharedPreferences(plan, Context.MODE_PRIVATE);
        for (int row = 0; row < days.length; row++) {
            // For week 4 (firstDay 22), row 0 is day 22 and row 6 is day 28.
            final int day = firstDay + row;
            ((TextView) rootView.findViewById(ROW_TEXTS[row])).setText(DAY_TEXTS[day - 1]);
            rootView.findViewById(ROW_BUTTONS[row]).setOnClickListener(this);
            CircleCheckBox check = rootView.findViewById(ROW_CHECKS[row]);
            // Restored before the listener is attached, so restoring writes nothing.
            check.setChecked(estPrefs.getBoolean(plan + dayKey(day), false));
            check.setListener(new CircleCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    // Saved before recomputing, so updateTotals already counts this box's new
                    // state.
                    estPrefs.edit().putBoolean(plan + dayKey(day), checked).apply();
                    updateTotals();
                }
            });
        }
        return rootView;
    }

    /** Counts the ticked days of all 28 and shows and stores the percentage and the days left. */
    private void updateTotals() {
        double sumOfDias = 0;
        // Counts all 28 days of the plan, not only this week's rows, so ticks made in other weeks
        // are included.
        for (int day = 1; day <= 28; day++) {
            if (estPrefs.getBoolean(plan + dayKey(day), false)) {
                sumOfDias++;
            }
        }
        // Seven ticks give 25 with 21 days left. Ten give 35.71: the cast puts 35 on the bar and
        // in TOTAL, while %.0f rounds the text to 36.
        double percentCalc = (sumOfDias * 100 / 28);
        double daysLeft = (28 - sumOfDias);
        showTotals((int) percentCalc, String.format("%.0f", percentCalc), String.format("%.0f", daysLeft));
        // Stored as ints after being displayed.
        estPrefs.edit().putInt(plan + "TOTAL", (int) percentCalc).putInt(plan + "TOTALDIAS", (int) daysLeft).apply();
    }

    @Override
    public void onClick(View view) {
        // Finds the row by comparing the clicked view's id with the seven button ids.
        for (int row = 0; row < days.length; row++) {
            if (view.getId() == ROW_BUTTONS[row]) {
                startActivity(new Intent(getContext(), days[row]));
                SharedPreferences.Editor editor = estPrefs.edit();
                for (int day = 1; day <= 28; day++) {
                    // These keys carry no plan prefix; exactly one of dia01 to dia28 ends true,
                    // the tapped day, so the third row of week 3 leaves only dia17 set.
                    editor.putBoolean(dayKey(day), day == firstDay + row);
                }
                editor.apply();
            }
        }
        // Runs after every click, whether or not a row matched.
        showInterstitialAd();
    }
}
