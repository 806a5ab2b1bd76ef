/*
 * Shows a seven-day diet screen where each day has a checkbox that is saved to SharedPreferences
 * and a button that opens a bottom dialog with that day's text. onCreateView wires the buttons,
 * restores each checkbox from the "DIETAS" file, attaches listeners that write back to that file,
 * and starts loading an interstitial ad. onClick opens the matching day dialog and then calls
 * showInterstitialAd, which reads purchase keys from a separate preferences file to decide whether
 * to display the loaded ad. The seven inner dialog classes do all their work in their constructors
 * and are not kept afterwards.
 */
package app.diet2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * The fragment is its own click listener for the seven day buttons, so one onClick switch handles
 * all of them by view ID.
 */
public class DietDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the most recently loaded interstitial, or null. It is null before the load callback
     * runs and again after a failed load, so every use must check it first.
     */
    private InterstitialAd interstitialAd;
    /**
     * Opened on the "DIETAS" file in onCreateView and captured by the checkbox listeners. The
     * dialog classes open the same file through their own Context.
     */
    SharedPreferences dietPrefs;
    /**
     * Kept only to attach this fragment as their click listener. Which one was tapped is decided
     * by view ID in onClick, not by these references.
     */
    LinearLayout button1, button2, button3, button4,button5, button6, button7;

    /**
     * Opens the "MyPrf2023_1" file that holds the subscription and purchase keys. getActivity() is
     * null when the fragment is detached, so this may only be called while the fragment is
     * attached.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key was never written, so a user with no stored purchase data counts
     * as not subscribed.
     */
    public boolean isSubscriptionActive(String subscriptionKey) {
        return getPrefs().getBoolean(subscriptionKey, false);
    }

    /**
     * Reads the same file in the same way as isSubscriptionActive. It is kept separate only for
     * the single purchase-flag key.
     */
    public boolean isFlagEnabled(String flagKey) {
        return getPrefs().getBoolean(flagKey, false);
    }

    /**
     * The ad shows only if all four keys read false and an ad is loaded. For example, if only the
     * second subscription key is true, shouldShowAd is false and nothing is displayed.
     */
    private void showInterstitialAd() {
        boolean shouldShowAd = !isSubscriptionActive(SubsActivity.firstSubscriptionKey) &&
                !isSubscriptionActive(SubsActivity.secondSubscriptionKey) &&
                !isSubscriptionActive(SubsActivity.thirdSubscriptionKey) &&
                !isFlagEnabled(SubsActivity.purchaseFlagKey);

        // Skipping a null ad covers a tap before the load finishes and a load that failed. In both
        // cases the tap simply shows no ad.
        if (shouldShowAd && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    /**
     * Runs in a fixed order: inflate and wire the buttons, restore the checkboxes from prefs,
     * install their save listeners, then start the ad load. A new load starts each time the view
     * is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_detalle_comidas, container, false);

        // Every ID looked up here must exist in fragment_detalle_comidas. A missing one returns
        // null and makes setOnClickListener throw.
        button1 = view.findViewById(R.id.Button1);
        button1.setOnClickListener(this);
        button2 = view.findViewById(R.id.Button2);
        button2.setOnClickListener(this);
        button3 = view.findViewById(R.id.Button3);
        button3.setOnClickListener(this);
        button4 = view.findViewById(R.id.Button4);
        button4.setOnClickListener(this);
        button5 = view.findViewById(R.id.Button5);
        button5.setOnClickListener(this);
        button6 = view.findViewById(R.id.Button6);
        button6.setOnClickListener(this);
        button7 = view.findViewById(R.id.Button7);
        button7.setOnClickListener(this);

        // Must be assigned before the checkbox reads below, which use it straight away.
        dietPrefs = getActivity().getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

        CircleCheckBox circleCheckBox = view.findViewById(R.id.circle_check_box_01);
        CircleCheckBox circleCheckBox2 = view.findViewById(R.id.circle_check_box_02);
        CircleCheckBox circleCheckBox3 = view.findViewById(R.id.circle_check_box_03);
        CircleCheckBox circleCheckBox4 = view.findViewById(R.id.circle_check_box_04);
        CircleCheckBox circleCheckBox5 = view.findViewById(R.id.circle_check_box_05);
        CircleCheckBox circleCheckBox6 = view.findViewById(R.id.circle_check_box_06);
        CircleCheckBox circleCheckBox7 = view.findViewById(R.id.circle_check_box_07);

        // Each checkbox uses a two-step lookup. The string under "Cdia3_N" is the name of the
        // boolean key that holds the checked state. If "Cdia3_1" holds "X", the box shows the
        // boolean stored under "X". If "Cdia3_N" is absent, the key becomes "Data N/A", so any
        // boxes whose name key is missing share one boolean.
        circleCheckBox.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_1", "Data N/A")), false));
        circleCheckBox2.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_2", "Data N/A")), false));
        circleCheckBox3.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_3", "Data N/A")), false));
        circleCheckBox4.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_4", "Data N/A")), false));
        circleCheckBox5.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_5", "Data N/A")), false));
        circleCheckBox6.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_6", "Data N/A")), false));
        circleCheckBox7.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia3_7", "Data N/A")), false));

        // Each listener gets its own editor, created once here and reused for every toggle. Each
        // apply() publishes whatever that editor holds at the time.
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor1 = dietPrefs.edit();
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor2 = dietPrefs.edit();
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor3 = dietPrefs.edit();
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor4 = dietPrefs.edit();
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor5 = dietPrefs.edit();
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor6 = dietPrefs.edit();
        @SuppressLint("CommitPrefEdits") final SharedPreferences.Editor dietEditor7 = dietPrefs.edit();

        // The key name is looked up again on each toggle rather than cached, so the write goes to
        // whatever "Cdia3_1" names at that moment. This matches the key read at creation unless
        // "Cdia3_1" has changed in between.
        circleCheckBox.setListener(checked -> {
            dietEditor1.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_1", "Data N/A")), checked);
            dietEditor1.apply(); // Apply changes asynchronously
        });

        circleCheckBox2.setListener(checked -> {
            dietEditor2.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_2","Data N/A")), checked);
            dietEditor2.apply(); // Apply changes asynchronously
        });

        circleCheckBox3.setListener(checked -> {
            dietEditor3.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_3","Data N/A")), checked);
            dietEditor3.apply(); // Apply changes asynchronously
        });

        circleCheckBox4.setListener(checked -> {
            dietEditor4.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_4","Data N/A")), checked);
            dietEditor4.apply(); // Apply changes asynchronously
        });

        circleCheckBox5.setListener(checked -> {
            dietEditor5.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_5","Data N/A")), checked);
            dietEditor5.apply(); // Apply changes asynchronously
        });

        circleCheckBox6.setListener(checked -> {
            dietEditor6.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_6","Data N/A")), checked);
            dietEditor6.apply(); // Apply changes asynchronously
        });

        circleCheckBox7.setListener(checked -> {
            dietEditor7.putBoolean(String.valueOf(dietPrefs.getString("Cdia3_7","Data N/A")), checked);
            dietEditor7.apply(); // Apply changes asynchronously
        });

            // The completion callback is empty, so nothing waits for initialization. The load
            // below is issued straight after, in the same call.
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                }
            });

            // The ad unit ID comes from string resources. The result arrives later through the
            // callback, so interstitialAd stays null until then.
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    getContext(),
                    getResources().getString(R.string.interstitial_ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(
                                @NonNull InterstitialAd ad) {
                            // Stores the ad for showInterstitialAd. The ad is not shown here, only
                            // on a later day-button tap.
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the field means a failed load leaves no ad for later taps,
                            // and no retry is made in this class.
                            interstitialAd = null;
                        }
                    });

        // The view is returned only after the listeners and the ad request are set up.
        return view;
    }

    /**
     * A tap on a day button builds that day's dialog, which shows itself, and then tries to show
     * the interstitial. Any other ID returns early, so no ad is attempted for it.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {

        // Each day button opens its own dialog. All seven use the same layout with a different
        // "dia3_N" key.
        switch (v.getId()) {

            case R.id.Button1 : {
                new DayOneDialog(getContext()); // The constructor shows the dialog
                break;
            }
            case R.id.Button2 : {
                new DayTwoDialog(getContext());
                break;
            }
            case R.id.Button3 : {
                new DayThreeDialog(getContext());
                break;
            }
            case R.id.Button4 : {
                new DayFourDialog(getContext());
                break;
            }
            case R.id.Button5 : {
                new DayFiveDialog(getContext());
                break;
            }
            case R.id.Button6 : {
                new DaySixDialog(getContext());
                break;
            }
            case R.id.Button7 : {
                new DaySevenDialog(getContext());
                break;
            }
            default:
                return;
        }

        // Reached only through a day-button case, after that dialog's show() call. The ad may
        // therefore appear over the dialog that just opened.
        showInterstitialAd();

        }

        /**
         * Builds and shows the bottom dialog for day one. The prefs and dayText fields are set
         * during construction, and onClick discards the instance, so nothing reads them
         * afterwards.
         */
        public class DayOneDialog {

            SharedPreferences prefs;
            TextView dayText;
            public DayOneDialog(final Context context) {

                // Declared final so the anonymous OK listener below can capture it.
                final  Dialog dialog1 = new Dialog(context);
                // The title feature must be requested before setContentView. Android rejects
                // feature requests once content has been added.
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(true);
                // A transparent window background leaves only the layout's own drawing visible
                // around the content.
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.setContentView(R.layout.fragment_detalle_dieta);
                // Full width, content height, bottom gravity and a custom animation together make
                // the dialog slide in as a bottom sheet. These window settings are applied after
                // setContentView.
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog1.getWindow().setGravity(Gravity.BOTTOM);

                // The layout must contain buttonOk. Because the dialog is cancelable, back or an
                // outside tap also closes it, not only this button.
                Button buttonOk1 = dialog1.findViewById(R.id.buttonOk);
                buttonOk1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });

                // This is the same "DIETAS" file the fragment reads, opened through the dialog's
                // Context.
                prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
                int dia1_1 = prefs.getInt("dia3_1", 0);

                // "dia3_1" must be stored before the dialog opens. Its default of 0 is not a valid
                // resource ID, and setText(int) throws Resources.NotFoundException for it.
                dayText = dialog1.findViewById(R.id.dia1);
                // setText(int) resolves its argument as a string resource ID, so "dia3_1" must
                // hold a resource ID rather than a plain number.
                dayText.setText(prefs.getInt("dia3_1",0));

                // Shown last, so the content, text and OK listener are all in place when it
                // appears.
                dialog1.show();
            }
        }

        /**
         * Same as DayOneDialog, but reads "dia3_2". All seven dialogs share one layout and the
         * dia1 TextView and differ only in the prefs key.
         */
        public class DayTwoDialog {
            /**
             * Used only inside the constructor; no other code reads these fields.
             */
            SharedPreferences prefs;
            TextView dayText;
            public DayTwoDialog(final Context context) {

                // It is captured by the OK listener just like dialog1, so dismissing it closes
                // this day's dialog only.
                final  Dialog dialog2 = new Dialog(context);
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setCancelable(true);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.setContentView(R.layout.fragment_detalle_dieta);
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog2.getWindow().setGravity(Gravity.BOTTOM);

                Button buttonOk2 = dialog2.findViewById(R.id.buttonOk);
                buttonOk2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                });

                // Reads "dia3_2", the key that Button2's day maps to in onClick.
                prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
                int dia1_2 = prefs.getInt("dia3_2", 0);

                dayText = dialog2.findViewById(R.id.dia1);
                dayText.setText(prefs.getInt("dia3_2",0));

                dialog2.show();
            }
        }

        /**
         * Opened by Button3. It uses the same bottom-sheet window setup and the dia1 TextView,
         * reading "dia3_3".
         */
        public class DayThreeDialog {
            SharedPreferences prefs;
            TextView dayText;
            public DayThreeDialog(final Context context) {
                final  Dialog dialog3 = new Dialog(context);
                dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog3.setCancelable(true);
                dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog3.setContentView(R.layout.fragment_detalle_dieta);
                dialog3.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog3.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // Gravity and animation are set on the window before show(), so the first
                // appearance already uses them.
                dialog3.getWindow().setGravity(Gravity.BOTTOM);

                Button buttonOk3 = dialog3.findViewById(R.id.buttonOk);
                buttonOk3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog3.dismiss();
                    }
                });

                prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
                int dia1_3 = prefs.getInt("dia3_3", 0);

                dayText = dialog3.findViewById(R.id.dia1);
                // The same resource-ID precondition applies to "dia3_3" as to the other day keys.
                dayText.setText(prefs.getInt("dia3_3",0));

                dialog3.show();
            }
        }

    /**
     * Opened by Button4 and reads "dia3_4". Apart from that key, it builds the same dialog.
     */
    public class DayFourDialog {
        SharedPreferences prefs;
        TextView dayText;
        public DayFourDialog(final Context context) {

            final  Dialog dialog4 = new Dialog(context);
            dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog4.setCancelable(true);
            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog4.setContentView(R.layout.fragment_detalle_dieta);
            dialog4.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog4.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog4.getWindow().setGravity(Gravity.BOTTOM);

            Button buttonOk4 = dialog4.findViewById(R.id.buttonOk);
            buttonOk4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog4.dismiss();
                }
            });

            // Each day dialog opens the prefs file on its own, so a checkbox toggle applied
            // earlier is visible here once it is in memory.
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            int dia1_4 = prefs.getInt("dia3_4", 0);

            dayText = dialog4.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia3_4",0));

            dialog4.show();
        }
    }

    /**
     * Opened by Button5 and reads "dia3_5". Each tap creates a new dialog, so repeated taps can
     * stack several copies.
     */
    public class DayFiveDialog {
        SharedPreferences prefs;
        TextView dayText;
        public DayFiveDialog(final Context context) {

            final  Dialog dialog5 = new Dialog(context);
            dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog5.setCancelable(true);
            dialog5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog5.setContentView(R.layout.fragment_detalle_dieta);
            dialog5.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog5.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog5.getWindow().setGravity(Gravity.BOTTOM);

            Button buttonOk5 = dialog5.findViewById(R.id.buttonOk);
            buttonOk5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog5.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            int dia1_5 = prefs.getInt("dia3_5", 0);

            dayText = dialog5.findViewById(R.id.dia1);
            // The stored int is used directly as a string resource ID, so "dia3_5" must hold one.
            dayText.setText(prefs.getInt("dia3_5",0));

            dialog5.show();
        }
    }

    /**
     * Opened by Button6 and reads "dia3_6", with the same window settings as the other days.
     */
    public class DaySixDialog {
        SharedPreferences prefs;
        TextView dayText;
        public DaySixDialog(final Context context) {

            final  Dialog dialog6 = new Dialog(context);
            dialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog6.setCancelable(true);
            dialog6.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog6.setContentView(R.layout.fragment_detalle_dieta);
            dialog6.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog6.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog6.getWindow().setGravity(Gravity.BOTTOM);

            Button buttonOk6 = dialog6.findViewById(R.id.buttonOk);
            buttonOk6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog6.dismiss();
                }
            });

            // Uses the context passed in from onClick, which is the fragment's getContext().
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            int dia1_6 = prefs.getInt("dia3_6", 0);

            dayText = dialog6.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia3_6",0));

            dialog6.show();
        }
    }

    /**
     * Opened by Button7, the last case in onClick, and reads "dia3_7".
     */
    public class DaySevenDialog {
        SharedPreferences prefs;
        TextView dayText;
        public DaySevenDialog(final Context context) {

            final  Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // The listener captures the local dialog, so each instance dismisses only its own
            // window.
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            int dia1_7 = prefs.getInt("dia3_7", 0);

            dayText = dialog.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia3_7",0));

            // Shown after the day text is set. onClick calls showInterstitialAd only after this
            // constructor returns.
            dialog.show();
        }
    }
}
