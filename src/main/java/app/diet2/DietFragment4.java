/*
 * Shows a seven-item diet checklist whose ticks persist in the "DIETAS" preferences file, opens a
 * bottom-sheet style dialog with that day's text when a row is tapped, and may then show an
 * interstitial ad. onCreateView wires the rows, restores each checkbox and installs listeners that
 * write changes back, and starts loading the ad. onClick picks the matching DietDayNDialog, whose
 * constructor builds and shows the dialog, then calls showInterstitialAd. That method reads
 * purchase flags from a second preferences file, "MyPrf2023_1", and shows the ad only if none is
 * set and an ad has already loaded.
 */
package app.diet2;

import android.app.ActionBar;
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

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as the click listener for all seven rows itself, so onClick must tell them apart by view
 * id.
 */
public class DietFragment4 extends Fragment implements View.OnClickListener {

    /**
     * Tappable rows that open the per-day dialogs. They are assigned in onCreateView and are only
     * valid while that view exists.
     */
    LinearLayout button1, button2, button3, button4, button5, button6, button7;
    /**
     * Null until the asynchronous load in onCreateView succeeds, and set back to null if it fails.
     * showInterstitialAd depends on that null check.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Handle to the "DIETAS" file, which also holds the key names the checkboxes use and the int
     * values the day dialogs read.
     */
    SharedPreferences dietPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detalle_comidas, container, false);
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
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        dietPrefs = getActivity().getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

        CircleCheckBox checkBox1 = view.findViewById(R.id.circle_check_box_01);
        CircleCheckBox checkBox2 = view.findViewById(R.id.circle_check_box_02);
        CircleCheckBox checkBox3 = view.findViewById(R.id.circle_check_box_03);
        CircleCheckBox checkBox4 = view.findViewById(R.id.circle_check_box_04);
        CircleCheckBox checkBox5 = view.findViewById(R.id.circle_check_box_05);
        CircleCheckBox checkBox6 = view.findViewById(R.id.circle_check_box_06);
        CircleCheckBox checkBox7 = view.findViewById(R.id.circle_check_box_07);
        // Restoring a checkbox takes two lookups. The string stored under "Cdia5_1" is itself the
        // key of the boolean. If "Cdia5_1" is absent, the key becomes "Data N/A", so every box
        // without a stored name reads and writes that one shared boolean.
        checkBox1.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_1", "Data N/A")), false));
        checkBox2.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_2", "Data N/A")), false));
        checkBox3.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_3", "Data N/A")), false));
        checkBox4.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_4", "Data N/A")), false));
        checkBox5.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_5", "Data N/A")), false));
        checkBox6.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_6", "Data N/A")), false));
        checkBox7.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia5_7", "Data N/A")), false));
        // Each listener below gets its own editor. Every editor commits only the single put made
        // just before its apply.
        SharedPreferences.Editor editor1 = dietPrefs.edit();
        SharedPreferences.Editor editor2 = dietPrefs.edit();
        SharedPreferences.Editor editor3 = dietPrefs.edit();
        SharedPreferences.Editor editor4 = dietPrefs.edit();
        SharedPreferences.Editor editor5 = dietPrefs.edit();
        SharedPreferences.Editor editor6 = dietPrefs.edit();
        SharedPreferences.Editor editor7 = dietPrefs.edit();

        // The indirect key is read again on every change rather than captured once. A later change
        // to "Cdia5_1" therefore redirects where this box saves.
        checkBox1.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor1.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_1", "Data N/A")), checked);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. A box re-read in a later onCreateView sees the new value even if the
                // write has not finished.
                editor1.apply();

            }
        });
        // Same two-step key scheme as box 1, using "Cdia5_2".
        checkBox2.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor2.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_2", "Data N/A")), checked);
                editor2.apply();

            }
        });
        checkBox3.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor3.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_3", "Data N/A")), checked);
                editor3.apply();

            }
        });
        checkBox4.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor4.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_4", "Data N/A")), checked);
                editor4.apply();
            }
        });
        checkBox5.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor5.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_5", "Data N/A")), checked);
                editor5.apply();
            }
        });
        checkBox6.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor6.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_6", "Data N/A")), checked);
                editor6.apply();
            }
        });
        // Box 7 follows the same pattern, using "Cdia5_7" as its key-name entry.
        checkBox7.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                editor7.putBoolean(String.valueOf(dietPrefs.getString("Cdia5_7", "Data N/A")), checked);
                editor7.apply();
            }
        });

        // The completion callback is empty. The interstitial load below is not made to wait for
        // initialization to finish.
        MobileAds.initialize(getContext(), new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The load is asynchronous and its result arrives only through the callback. An early tap
        // on a row finds interstitialAd still null, and no ad is shown.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Keeps the loaded ad for showInterstitialAd to use.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
        return view;
    }

    /**
     * Shows the ad only when all four flags from "MyPrf2023_1" are false or absent and an ad is
     * loaded. For example, if SubsActivity.b0 is stored as true, the outer condition fails and
     * nothing is shown.
     */
    private void showInterstitialAd() {
        if (!isSubscribed(SubsActivity.a0) &&
                !isSubscribed(SubsActivity.b0) &&
                !isSubscribed(SubsActivity.c0) &&
                !isPurchased(SubsActivity.g0)
        ) {
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }
    }

    /**
     * Returns false when the key is missing, so a fresh install counts as not purchased.
     */
    public boolean isPurchased(String key) {

        return getDietPrefs().getBoolean(key, false);
    }

    /**
     * Reads the same file and key type as isPurchased. The two differ only in the name the caller
     * uses.
     */
    public boolean isSubscribed(String key) {
        return getDietPrefs().getBoolean(key, false);
    }

    /**
     * The preferences are looked up through the activity on each call, so this must only run while
     * the fragment is attached.
     */
    private SharedPreferences getDietPrefs() {

        SharedPreferences sp = getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Each case builds a dialog object only for its constructor's side effect of showing the
     * dialog. The instance itself is not kept.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button1:
                new DietDay1Dialog(getContext());

                break;
            case R.id.Button2:
                new DietDay2Dialog(getContext());
                break;
            case R.id.Button3:
                new DietDay3Dialog(getContext());
                break;
            case R.id.Button4:
                new DietDay4Dialog(getContext());
                break;
            case R.id.Button5:
                new DietDay5Dialog(getContext());
                break;
            case R.id.Button6:
                new DietDay6Dialog(getContext());
                break;
            case R.id.Button7:
                new DietDay7Dialog(getContext());
                break;
            // An unknown view id returns early, so the ad check below runs only after one of the
            // seven dialogs has opened.
            default:
                return;
        }
        // Runs after the dialog's show(), so if an ad is shown it opens on top of the dialog that
        // was just displayed.
        showInterstitialAd();


    }
    /**
     * All seven day dialogs are identical except for the "dia5_N" key they read. All of them fill
     * the same R.id.dia1 view of one shared layout.
     */
    public class DietDay1Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay1Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // The window feature must be requested before setContentView. Calling it after content
            // is set makes Android throw an exception.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background define the visible
            // shape and edges.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            // Window size and gravity are set after the content view. Together they give a
            // full-width panel that wraps its height and is pinned to the bottom of the screen.
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            // Tapping OK only dismisses the dialog. setCancelable(true) also lets back or an
            // outside tap close it.
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A new handle to the same "DIETAS" file as dietPrefs in the fragment.
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_1", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            // An int argument selects the setText(int) overload, which treats the value as a
            // string resource id. The number stored under "dia5_1" must therefore name a string
            // resource, not hold the text itself.
            dayText.setText(prefs.getInt("dia5_1", 0));

            // Only show() makes the dialog visible, so every view must be set up before this call.
            dialog.show();
        }
    }
    /**
     * Day 2 works like DietDay1Dialog but reads "dia5_2".
     */
    public class DietDay2Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay2Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_2", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            // As in day 1, the stored int is resolved as a string resource id.
            dayText.setText(prefs.getInt("dia5_2", 0));

            dialog.show();
        }
    }
    /**
     * Day 3 works like DietDay1Dialog but reads "dia5_3".
     */
    public class DietDay3Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay3Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_3", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia5_3", 0));
            dialog.show();
        }
    }
    /**
     * Day 4 works like DietDay1Dialog but reads "dia5_4".
     */
    public class DietDay4Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay4Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_4", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia5_4", 0));

            dialog.show();
        }

    }
    /**
     * Day 5 works like DietDay1Dialog but reads "dia5_5".
     */
    public class DietDay5Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay5Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_5", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia5_5", 0));

            dialog.show();
        }
    }
    /**
     * Day 6 works like DietDay1Dialog but reads "dia5_6".
     */
    public class DietDay6Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay6Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_6", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            dayText.setText(prefs.getInt("dia5_6", 0));

            dialog.show();
        }

    }
    /**
     * Day 7 works like DietDay1Dialog but reads "dia5_7".
     */
    public class DietDay7Dialog {
        SharedPreferences prefs;
        TextView dayText;

        public DietDay7Dialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);
            prefs.getInt("dia5_7", 0);
            this.dayText = dialog.findViewById(R.id.dia1);
            // As in the other days, the stored int is treated as a string resource id and shown in
            // the shared R.id.dia1 view.
            dayText.setText(prefs.getInt("dia5_7", 0));

            // The dialog stays on screen after the constructor returns, because the window keeps
            // it, not this object.
            dialog.show();


        }

    }
}
