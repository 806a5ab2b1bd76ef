/*
 * Shows a week of diet days as seven rows, each with a tappable button and a circular check box.
 * Tapping a row's button builds and shows a bottom dialog whose text comes from an int stored
 * under "dia6_N" in the "DIETAS" preferences. It then shows a preloaded interstitial ad unless a
 * purchase or subscription flag is set in a separate preference file. Each check box's state is a
 * boolean in "DIETAS" under a key that is itself read from "Cdia6_N", so the box is restored from,
 * and written back to, that named entry. The ad loads asynchronously once per view creation, so
 * clicks before loading completes show no ad.
 */
package app.diet2;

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

public class DietFragment5 extends Fragment implements View.OnClickListener {

    /**
     * Filled by the load callback in onCreateView and cleared on load failure; stays null until a
     * load succeeds, and showInterstitialAd checks for that before showing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Assigned in onCreateView before any check box listener exists, so every listener can rely on
     * it being set when it fires.
     */
    SharedPreferences dietPrefs;

    /**
     * Reads the purchase flag file, separate from "DIETAS"; it needs the fragment to be attached,
     * since getActivity() returns null otherwise and this call would throw.
     */
    private SharedPreferences getPrefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void showInterstitialAd() {
        // All four flags must read false (a missing key counts as false) and an ad must be loaded;
        // for example, a true secondPurchaseId alone is enough to suppress the ad.
        if (!hasPurchaseFlag(SubsActivity.firstSubscriptionKey) && !hasPurchaseFlag(SubsActivity.secondPurchaseId) && !hasPurchaseFlag(SubsActivity.thirdPurchaseId) && !hasSubscriptionFlag(SubsActivity.subscriptionId) && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }

    /**
     * The seven day rows; each is registered with this fragment as its click listener and told
     * apart by view id in onClick.
     */
    LinearLayout dietButton1, dietButton2, dietButton3, dietButton4, dietButton5, dietButton6, dietButton7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_detalle_comidas, container, false);

        // Each lookup is followed at once by setOnClickListener, so the layout must contain
        // Button1 to Button7 or this throws a NullPointerException.
        dietButton1=view.findViewById(R.id.Button1);
        dietButton1.setOnClickListener(this);
        dietButton2=view.findViewById(R.id.Button2);
        dietButton2.setOnClickListener(this);
        dietButton3=view.findViewById(R.id.Button3);
        dietButton3.setOnClickListener(this);
        dietButton4=view.findViewById(R.id.Button4);
        dietButton4.setOnClickListener(this);
        dietButton5=view.findViewById(R.id.Button5);
        dietButton5.setOnClickListener(this);
        dietButton6=view.findViewById(R.id.Button6);
        dietButton6.setOnClickListener(this);
        dietButton7=view.findViewById(R.id.Button7);
        dietButton7.setOnClickListener(this);

        // Same file the day dialogs read their "dia6_N" values from.
        dietPrefs = getActivity().getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

        // The casts require each circle_check_box id in the layout to be a CircleCheckBox.
        CircleCheckBox btn01 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_01);
        CircleCheckBox btn02 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_02);
        CircleCheckBox btn03 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_03);
        CircleCheckBox btn04 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_04);
        CircleCheckBox btn05 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_05);
        CircleCheckBox btn06 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_06);
        CircleCheckBox btn07 = (CircleCheckBox) view.findViewById(R.id.circle_check_box_07);

        // The string stored under each key names the preference that holds the box's state
        btn01.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_1", "Data N/A")), false));
        // Example: if "Cdia6_2" holds "k", box 2 shows the boolean stored under "k", or false when
        // that is absent; if "Cdia6_2" itself is missing, the lookup uses the key "Data N/A", so
        // every box without a stored key name shares that one boolean.
        btn02.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_2", "Data N/A")), false));
        btn03.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_3", "Data N/A")), false));
        btn04.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_4", "Data N/A")), false));
        btn05.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_5", "Data N/A")), false));
        btn06.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_6", "Data N/A")), false));
        btn07.setChecked(dietPrefs.getBoolean(String.valueOf(dietPrefs.getString("Cdia6_7", "Data N/A")), false));

        // One editor per box, each captured by its own listener; apply() commits only that
        // editor's pending change, updating the in-memory preferences at once and writing to disk
        // in the background.
        SharedPreferences.Editor editor = dietPrefs.edit();
        SharedPreferences.Editor editor1 = dietPrefs.edit();
        SharedPreferences.Editor editor2 = dietPrefs.edit();
        SharedPreferences.Editor editor3 = dietPrefs.edit();
        SharedPreferences.Editor editor4 = dietPrefs.edit();
        SharedPreferences.Editor editor5 = dietPrefs.edit();
        SharedPreferences.Editor editor6 = dietPrefs.edit();

        // The listeners are attached after the restoring setChecked calls, so restoring state
        // cannot reach them and write the values it just read back to storage.
        btn01.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The key name is read again on every change rather than captured once, so if
                // "Cdia6_1" changes while this view is alive, later writes follow the new key.
                editor.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_1", "Data N/A")), isChecked);
                editor.apply();
            }
        });

        btn02.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor1.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_2", "Data N/A")), isChecked);
                editor1.apply();
            }
        });
        btn03.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor2.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_3", "Data N/A")), isChecked);
                editor2.apply();
            }
        });
        btn04.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor3.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_4", "Data N/A")), isChecked);
                editor3.apply();
            }
        });
        btn05.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor4.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_5", "Data N/A")), isChecked);
                editor4.apply();
            }
        });
        btn06.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor5.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_6", "Data N/A")), isChecked);
                editor5.apply();
            }
        });
        btn07.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                editor6.putBoolean(String.valueOf(dietPrefs.getString("Cdia6_7", "Data N/A")), isChecked);
                editor6.apply();
            }
        });

        // The completion callback does nothing, and the load below is issued without waiting for
        // initialization to finish.
        MobileAds.initialize(
                getContext(),
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {}
                });

        // A default request with no targeting extras, used for the single load below.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Load an ad.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(),
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Runs later, after onCreateView has returned; until then the field keeps
                        // its previous value, which is null on the first creation.
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        // Clearing the field makes showInterstitialAd skip the show call after a
                        // failed load.
                        interstitialAd = null;

                    }
                });

        return view;
    }

    /**
     * Both flag readers do the same lookup in the purchase file and return false for a missing
     * key; they differ only in which SubsActivity key the caller passes.
     */
    public boolean hasSubscriptionFlag(String subId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(subId, false);
    }
    public boolean hasPurchaseFlag(String purchaseId) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(purchaseId, false);
    }

    @Override
    public void onClick(View view) {
        // Each case constructs the day dialog, which shows itself from its constructor, and then
        // asks for the ad; a click on any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.Button1:
                // The instance is not kept; only the constructor's side effect of building and
                // showing the dialog matters.
                new DietDay1Dialog(getContext());
                showInterstitialAd();
                break;
            case R.id.Button2:
                new DietDay2Dialog(getContext());
                showInterstitialAd();
                break;
            case R.id.Button3:
                new DietDay3Dialog(getContext());
                showInterstitialAd();
                break;
            case R.id.Button4:
                new DietDay4Dialog(getContext());
                showInterstitialAd();
                break;
            case R.id.Button5:
                new DietDay5Dialog(getContext());
                showInterstitialAd();
                break;
            case R.id.Button6:
                new DietDay6Dialog(getContext());
                showInterstitialAd();
                break;
            case R.id.Button7:
                new DietDay7Dialog(getContext());
                showInterstitialAd();
                break;
        }
    }

    /**
     * Bottom-anchored detail dialog for day 1; days 2 to 7 differ only in the "dia6_N" key they
     * read.
     */
    public class DietDay1Dialog {

        TextView dayText;
        SharedPreferences prefs;

        /**
         * The dialog lives only in this constructor; it is closed by the OK button or, because it
         * is cancelable, by back or an outside touch.
         */
        public DietDay1Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            // requestWindowFeature has to run before setContentView, or Android rejects the
            // feature request once content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            // A transparent window background means only the layout's own drawn background is
            // visible, not the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            // Set after setContentView so the window spans the full width and sizes its height to
            // the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The style resource supplies the enter and exit animations used when the dialog is
            // shown and dismissed.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The layout must contain buttonOk; this is the only explicit way the code closes the
            // dialog.
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Same "DIETAS" file the fragment uses for its check boxes, opened from the dialog's
            // context.
            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_1", 0);
            // Every day dialog writes into the same R.id.dia1 view of the shared layout; only the
            // key read below differs.
            dayText = dialog.findViewById(R.id.dia1);
            // setText(int) treats the value as a string resource id, so "dia6_1" must hold a valid
            // R.string id, not display text.
            dayText.setText(prefs.getInt("dia6_1", 0));

            // Shown last, so content, size, gravity and animation are all in place before the
            // window appears.
            dialog.show();

        }
    }

    /**
     * Day 2 variant; reads "dia6_2".
     */
    public class DietDay2Dialog {

        TextView dayText;
        SharedPreferences prefs;

        /**
         * Built exactly like the day 1 dialog, with its own local Dialog that is not reachable
         * after the constructor returns.
         */
        public DietDay2Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_2", 0);
            dayText = dialog.findViewById(R.id.dia1);
            // When "dia6_2" is absent the default 0 is passed to setText(int), and Android throws
            // Resources.NotFoundException for resource id 0, so this key must be stored before the
            // button is tapped.
            dayText.setText(prefs.getInt("dia6_2", 0));

            dialog.show();

        }
    }

    /**
     * Day 3 variant; reads "dia6_3".
     */
    public class DietDay3Dialog {

        TextView dayText;
        SharedPreferences prefs;

        /**
         * Same cancelable, untitled, bottom-anchored window setup as the other days.
         */
        public DietDay3Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_3", 0);
            dayText = dialog.findViewById(R.id.dia1);
            // A stored value that names a non-string resource id also fails here, for the same
            // reason as day 2.
            dayText.setText(prefs.getInt("dia6_3", 0));

            dialog.show();

        }
    }
    /**
     * Day 4 variant; reads "dia6_4".
     */
    public class DietDay4Dialog {

        TextView dayText;
        SharedPreferences prefs;

        /**
         * Each tap on the fourth row creates a fresh instance and a fresh dialog; earlier ones are
         * not reused.
         */
        public DietDay4Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_4", 0);
            dayText = dialog.findViewById(R.id.dia1);
            // Reads the value from the "DIETAS" preferences at construction, so the text reflects
            // whatever was stored when the button was tapped.
            dayText.setText(prefs.getInt("dia6_4", 0));

            dialog.show();

        }
    }
    /**
     * Day 5 variant; reads "dia6_5".
     */
    public class DietDay5Dialog {

        TextView dayText;
        SharedPreferences prefs;

        public DietDay5Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_5", 0);
            dayText = dialog.findViewById(R.id.dia1);
            // Day 5 text comes only from "dia6_5"; a value written later does not update an open
            // dialog.
            dayText.setText(prefs.getInt("dia6_5", 0));

            dialog.show();

        }
    }
    /**
     * Day 6 variant; reads "dia6_6".
     */
    public class DietDay6Dialog {

        TextView dayText;
        SharedPreferences prefs;

        public DietDay6Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_6", 0);
            dayText = dialog.findViewById(R.id.dia1);
            // As with the other days, a missing "dia6_6" yields 0 and the lookup fails.
            dayText.setText(prefs.getInt("dia6_6", 0));

            dialog.show();

        }
    }
    /**
     * Day 7 variant; reads "dia6_7".
     */
    public class DietDay7Dialog {

        TextView dayText;
        SharedPreferences prefs;

        public DietDay7Dialog(Context context) {
            final Dialog dialog;
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.fragment_detalle_dieta);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Button buttonOk=dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            prefs = context.getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

            int buttonIndex = prefs.getInt("dia6_7", 0);
            dayText = dialog.findViewById(R.id.dia1);
            // The last day reads "dia6_7"; the fragment's seventh check box uses the separate
            // "Cdia6_7" key name.
            dayText.setText(prefs.getInt("dia6_7", 0));

            // Displayed before onClick calls showInterstitialAd, so the ad request always comes
            // after this dialog is on screen.
            dialog.show();

        }
    }
}
