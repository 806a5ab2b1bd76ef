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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Day 1 tab of the diet pager, and the day tab the other missing ones extend with their day.
 * Each of the seven meal buttons opens the meal's text ("diaD_M" in "DIETAS"); each meal's done
 * box is stored under the key held in "CdiaD_M".
 */
public class DietFragment extends Fragment implements View.OnClickListener {

    private static final int[] BUTTONS = {R.id.Button1, R.id.Button2, R.id.Button3, R.id.Button4,
            R.id.Button5, R.id.Button6, R.id.Button7};
    private static final int[] CHECK_BOXES = {R.id.circle_check_box_01, R.id.circle_check_box_02,
            R.id.circle_check_box_03, R.id.circle_check_box_04, R.id.circle_check_box_05,
            R.id.circle_check_box_06, R.id.circle_check_box_07};

    private final int day;
    private InterstitialAd interstitialAd;
    SharedPreferences dietPrefs;

    public DietFragment() {
        this(1);
    }

    protected DietFragment(int day) {
        this.day = day;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detalle_comidas, container, false);
        dietPrefs = requireActivity().getSharedPreferences("DIETAS", Context.MODE_PRIVATE);

        for (int i = 0; i < 7; i++) {
            view.findViewById(BUTTONS[i]).setOnClickListener(this);

            final String doneKey = dietPrefs.getString("Cdia" + day + "_" + (i + 1), "Data N/A");
            CircleCheckBox checkBox = view.findViewById(CHECK_BOXES[i]);
            checkBox.setChecked(dietPrefs.getBoolean(doneKey, false));
            checkBox.setListener(new CircleCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    dietPrefs.edit().putBoolean(doneKey, checked).apply();
                }
            });
        }

        MobileAds.initialize(getContext(), initializationStatus -> {
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 7; i++) {
            if (v.getId() == BUTTONS[i]) {
                showMeal(getContext(), i + 1);
                showInterstitialAd();
                return;
            }
        }
    }

    private void showMeal(Context context, int meal) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_detalle_dieta);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Button buttonOk = dialog.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(view -> dialog.dismiss());

        TextView mealText = dialog.findViewById(R.id.dia1);
        mealText.setText(dietPrefs.getInt("dia" + day + "_" + meal, 0));
        dialog.show();
    }

    private void showInterstitialAd() {
        if (!isFlagSet(SubsActivity.monthlySku) && !isFlagSet(SubsActivity.biyearlySku)
                && !isFlagSet(SubsActivity.yearlySku) && !isFlagSet(SubsActivity.proSku)
                && interstitialAd != null) {
            interstitialAd.show(requireActivity());
        }
    }

    private boolean isFlagSet(String key) {
        return requireActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
