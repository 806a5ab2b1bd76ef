/*
 * Builds the tools home screen: it inflates the layout, starts the mobile ads SDK, and loads one
 * interstitial ad in the background. It then wires buttons that open tool activities and, after
 * each launch, call showAdIfFree. Whether the ad appears depends on boolean flags read from the
 * "MyPrf2023_1" preferences file. Two tabs swap a male or female calculator child fragment into
 * content_main_cal, and the choice is saved in "fragsCalculator" so the same calculator reappears
 * the next time the view is created.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.calculator.FemaleCalculatorFragment;
import app.calculator.MaleCalculatorFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal.ComCorporalActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Dietas.DietasActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Medidas.MedidasActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.MyRutinaActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Sups.SuplementosActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Timer.Chrono.ChronoActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Timer.CountDown.CountDownActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Timer.TimerInterval.IntervalTimerMain;
import stretch.exercise.flexibility.stretchingexercises.Tools.Tips.TipsActivity;

public class ToolsHomeFragment extends Fragment {

    /**
     * Null until the load callback in onCreateView delivers an ad, and set back to null if loading
     * fails. showAdIfFree checks for null, so clicks made before the load finishes simply show
     * nothing.
     */
    private InterstitialAd interstitialAd;
    LinearLayout noEquipButton, equipButton;
    TextView equipText, noEquipText;
    SharedPreferences prefs;

    /**
     * Opens the purchase-flag file on every call instead of caching it, so it needs the fragment
     * to be attached to an activity at that moment.
     */
    private SharedPreferences prefs() {
        return getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    // The interstitial is shown only when none of the purchase flags is set.
    private void showAdIfFree() {
        boolean remover= isPremiumFlagSet(SubsActivity.KEY_REMOVER);
        boolean anual= isPremiumFlagSet(SubsActivity.KEY_ANUAL);
        boolean permanent= isPremiumFlagSet(SubsActivity.KEY_PERMANENT);
        boolean subEnded= isSubFlagSet(SubsActivity.KEY_SUB_ENDED);

        // The && chain stops at the first true flag. For example, if anual is true and the rest
        // are false, no ad is shown. If all four flags are false but no ad has loaded yet, the
        // null check still skips the show call.
        if (!remover && !anual && !permanent && !subEnded && (interstitialAd != null)) {
            interstitialAd.show(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tool, container, false);

        // The completion listener does nothing, and the load below does not wait for
        // initialization to finish.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource. The callback fires some time later and is
        // the only place that writes interstitialAd.
        InterstitialAd.load(getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        RelativeLayout boton1 = root.findViewById(R.id.buttonDietas);
        // Every tool button follows the same order: request the new activity first, then try to
        // show the interstitial against the host activity.
        boton1.setOnClickListener(view -> {
            Intent k1=new Intent(getContext(), DietasActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        RelativeLayout boton2 = root.findViewById(R.id.buttonSups);
        boton2.setOnClickListener(view -> {
            Intent k1=new Intent(getContext(), SuplementosActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        noEquipButton = root.findViewById(R.id.buttonNoEquip);
        equipButton = root.findViewById(R.id.buttonEquip);
        equipText = root.findViewById(R.id.textEquip);
        noEquipText = root.findViewById(R.id.textNoEquip);

        // Reassigns the prefs field to a different file from the one prefs() reads. The calculator
        // tab state and the purchase flags are kept separately.
        prefs = getActivity().getSharedPreferences("fragsCalculator", Context.MODE_PRIVATE);
        // The defaults are frag1 true and frag2 false, so on first run the male calculator appears
        // with the equip tab highlighted. If both keys were stored as false, neither branch would
        // run and no calculator would be shown. The click handlers below always write opposite
        // values.
        final boolean[] fragmentEND = {prefs.getBoolean("frag1", true)};
        final boolean[] fragmentPER = {prefs.getBoolean("frag2", false)};

        if (fragmentEND[0]) {
            showFragment(new MaleCalculatorFragment());
            highlightEquipTab();
        } else if (fragmentPER[0]) {
            showFragment(new FemaleCalculatorFragment());
            highlightNoEquipTab();
        }

        equipButton.setOnClickListener(vie -> {
            // Both keys are written on every click so frag1 and frag2 are never both true when the
            // view is next created. The two apply() calls are queued in order.
            prefs.edit().putBoolean("frag1", true).apply();
            prefs.edit().putBoolean("frag2", false).apply();
            highlightEquipTab();
            // Highlighting happens before the replace transaction is committed, so the tab changes
            // even though the fragment swap itself runs asynchronously.
            showFragment(new MaleCalculatorFragment());
        });

        noEquipButton.setOnClickListener(vie -> {
            prefs.edit().putBoolean("frag1", false).apply();
            prefs.edit().putBoolean("frag2", true).apply();
            highlightNoEquipTab();
            showFragment(new FemaleCalculatorFragment());
        });

        LinearLayout chrono = root.findViewById(R.id.buttonTimer2);
        chrono.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), ChronoActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        LinearLayout cntdwn = root.findViewById(R.id.buttonTimer3);
        cntdwn.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), CountDownActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        LinearLayout ivtimer = root.findViewById(R.id.buttonTimer4);
        ivtimer.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), IntervalTimerMain.class);
            startActivity(k1);
            showAdIfFree();
        });

        RelativeLayout comcorp = root.findViewById(R.id.buttonPercentGrasa);
        comcorp.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), ComCorporalActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        RelativeLayout medidas = root.findViewById(R.id.buttonMedidas);
        medidas.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), MedidasActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        RelativeLayout tips = root.findViewById(R.id.buttonTips);
        tips.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), TipsActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        RelativeLayout rut = root.findViewById(R.id.buttonMyRutina);
        rut.setOnClickListener(vie -> {
            Intent k1=new Intent(getContext(), MyRutinaActivity.class);
            startActivity(k1);
            showAdIfFree();
        });

        return root;
    }

    /**
     * Returns the stored boolean for the given key, or false if the key has never been written.
     * That is why a fresh install counts as not purchased.
     */
    public boolean isSubFlagSet(String s1) {
        SharedPreferences prefs=prefs();
        boolean generica=prefs.getBoolean(s1, false);
        return generica;
    }

    /**
     * Works the same way as isSubFlagSet; the two methods differ only in name and in which keys
     * their callers pass.
     */
    public boolean isPremiumFlagSet(String s2) {
        SharedPreferences prefs=prefs();
        boolean premium=prefs.getBoolean(s2, false);
        return premium;
    }

    /**
     * Replaces whatever currently sits in content_main_cal within this fragment's child manager,
     * so the calculators share this fragment's lifecycle. commit() schedules the change rather
     * than running it immediately.
     */
    public void showFragment (Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.content_main_cal, fragment);
        ft.commit();
    }

    /**
     * Gives the equip tab the blue background and the HomeRutinasActive style, and switches the
     * other tab to the transparent background and HomeRutinasActiveB. highlightNoEquipTab is the
     * exact mirror image.
     */
    public void highlightEquipTab () {
        equipButton.setBackgroundResource(R.drawable.fondo_round_blue_200);
        equipText.setTextAppearance(getContext(), R.style.HomeRutinasActive);
        noEquipButton.setBackgroundResource(R.drawable.fondo_round_transp_20);
        noEquipText.setTextAppearance(getContext(), R.style.HomeRutinasActiveB);
    }

    public void highlightNoEquipTab () {
        equipButton.setBackgroundResource(R.drawable.fondo_round_transp_20);
        equipText.setTextAppearance(getContext(), R.style.HomeRutinasActiveB);
        noEquipButton.setBackgroundResource(R.drawable.fondo_round_blue_200);
        noEquipText.setTextAppearance(getContext(), R.style.HomeRutinasActive);
    }
}
