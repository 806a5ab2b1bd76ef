/*
 * Computes a daily calorie target from weight, height, age and an activity level, splits it into
 * three parts by stored percentages, converts each part to grams, and shows the split as a pie
 * chart. onCreateView restores the last saved texts and percentages and wires two buttons: one
 * opens CalorieDialog and may show an interstitial ad, the other opens PercentDialog.
 * CalorieDialog validates the inputs, then calls calculateFromInputs and saveInputs in that order.
 * PercentDialog stores new percentages, redraws the chart and recomputes through
 * calculateFromPreferences. The dialogs and calculations share the fragment's view fields and its
 * preferences field, and the dialog input fields are set only once CalorieDialog has run.
 */
package app.calorie;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.MobileAds;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Both dialog classes are inner, non-static classes, so they read the fragment's suffix and write
 * its view fields directly.
 */
public class CalorieFragment2 extends Fragment {
    /**
     * Assigned by CalorieDialog, not by onCreateView. They point at the views of the most recently
     * opened calorie dialog and stay null until one is opened.
     */
    private EditText weightInput;
    private EditText heightInput;
    private EditText ageInput;
    /**
     * The four activity-level buttons, also filled by CalorieDialog. calculateFromInputs uses the
     * first checked one in this order.
     */
    private RadioButton sedentaryRadio;
    private RadioButton lightRadio;
    private RadioButton moderateRadio;
    private RadioButton veryActiveRadio;
    /**
     * Output views filled in onCreateView from saved text and rewritten by both calculate methods.
     * saveInputs and PercentDialog store whatever text these views hold.
     */
    private TextView resultView;
    private TextView caloriesA;
    private TextView caloriesB;
    private TextView caloriesC;
    private TextView gramsA;
    private TextView gramsB;
    private TextView gramsC;
    /**
     * Show the three stored percentages. PercentDialog writes them first, then reads them back as
     * the values to store.
     */
    private TextView percentAView;
    private TextView percentBView;
    private TextView percentCView;
    /**
     * Assigned near the end of onCreateView, just before the first drawPieChart call, which needs
     * it.
     */
    private PieChart pieChart;
    /**
     * Default shared preferences, which hold the four activity flags. It is reassigned by
     * onCreateView, CalorieDialog and saveActivityLevels, and calculateFromPreferences reads it.
     */
    private SharedPreferences preferences;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails.
     * showInterstitialAd does nothing while it is null.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * This screen's preference files end in the suffix; the sex constant of the Mifflin-St Jeor
     * BMR is +5 for a man and -161 for a woman; goalKcal is added to the activity total (+300
     * gain, 0 keep, -300 lose). This class is the man's gain screen; the other five extend it.
     */
    private final String suffix;
    private final int sexConstant;
    /**
     * goalKcal is added after the activity factor, so it is not scaled: with goalKcal 300 and
     * factor 1.2, a BMR of 1000 gives 1500, not 1560.
     */
    private final int goalKcal;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to fix
     * the values for this screen itself.
     */
    public CalorieFragment2() {
        this("Subir", 5, 300);
    }

    /**
     * The four activity flags live in the default preferences under keys with no suffix, so every
     * screen built from this class reads and writes the same four flags.
     */
    protected CalorieFragment2(String suffix, int sexConstant, int goalKcal) {
        this.suffix = suffix;
        this.sexConstant = sexConstant;
        this.goalKcal = goalKcal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_cal, container, false);


        // The initialization callback is empty, and the ad load below does not wait for it.
        MobileAds.initialize(getContext(), initializationStatus -> {
        });

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // A new interstitial is requested each time the view is created. The result arrives
        // asynchronously in one of the two callbacks below.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                getContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                });

        // The ad is offered right after the dialog is built and shown. The dialog object is not
        // kept, because its constructor does all the work.
        Button btnCal = view.findViewById(R.id.buttonCal);
        btnCal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new CalorieDialog(getContext());
                showInterstitialAd();
            }
        });

        // The percent dialog opens without an ad.
        ImageView btnCuadrado = view.findViewById(R.id.buttonEditPercent);
        btnCuadrado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new PercentDialog(getContext());
            }
        });

        // These lookups must come before the preference reads below, which write into these views.
        caloriesA = view.findViewById(R.id.calorias_a);
        caloriesB = view.findViewById(R.id.calorias_b);
        caloriesC = view.findViewById(R.id.calorias_c);
        gramsA = view.findViewById(R.id.gramos_a);
        gramsB = view.findViewById(R.id.gramos_b);
        gramsC = view.findViewById(R.id.gramos_c);
        resultView = view.findViewById(R.id.resultado);
        percentAView = view.findViewById(R.id.txtPercentA);
        percentBView = view.findViewById(R.id.txtPercentB);
        percentCView = view.findViewById(R.id.txtPercentC);

        // The activity flags that calculateFromPreferences reads live here. Assigning the field
        // now lets PercentDialog recompute even if the calorie dialog was never opened.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each value lives in its own preferences file, named by its key stem plus suffix. Mode 0 is
        // Context.MODE_PRIVATE. saveInputs and PercentDialog write these same file/key pairs, so a
        // name changed on one side only loses the stored value. The default "00" parses to 0.
        SharedPreferences ResultP = getActivity().getSharedPreferences("resultado" + suffix, Context.MODE_PRIVATE);
        // Only the file name carries the suffix. The key keeps the fixed Subir ending, and
        // saveInputs and PercentDialog use the same keys.
        String ResultPString = ResultP.getString("resultadoSubir", "00");
        resultView.setText(ResultPString);

        SharedPreferences CaloriasaP = getActivity().getSharedPreferences("calorias_a" + suffix, Context.MODE_PRIVATE);
        String CaloriasaPString = CaloriasaP.getString("calorias_aSubir", "00");
        caloriesA.setText(CaloriasaPString);

        SharedPreferences CaloriasbP = getActivity().getSharedPreferences("calorias_b" + suffix, Context.MODE_PRIVATE);
        String CaloriasbPString = CaloriasbP.getString("calorias_bSubir", "00");
        caloriesB.setText(CaloriasbPString);

        SharedPreferences CaloriascP = getActivity().getSharedPreferences("calorias_c" + suffix, Context.MODE_PRIVATE);
        String CaloriascPString = CaloriascP.getString("calorias_cSubir", "00");
        caloriesC.setText(CaloriascPString);

        SharedPreferences GramosaP = getActivity().getSharedPreferences("gramos_a" + suffix, Context.MODE_PRIVATE);
        String GramosaPString = GramosaP.getString("gramos_aSubir", "00");
        gramsA.setText(GramosaPString);

        SharedPreferences GramosbP = getActivity().getSharedPreferences("gramos_b" + suffix, Context.MODE_PRIVATE);
        String GramosbPString = GramosbP.getString("gramos_bSubir", "00");
        gramsB.setText(GramosbPString);

        SharedPreferences GramoscP = getActivity().getSharedPreferences("gramos_c" + suffix, Context.MODE_PRIVATE);
        String GramoscPString = GramoscP.getString("gramos_cSubir", "00");
        gramsC.setText(GramoscPString);

        // Percentages are stored as strings. The views show the raw string, and the chart needs
        // ints, so the same keys are read again and parsed. The defaults 35, 45 and 20 add up to
        // 100.
        SharedPreferences NumberAp = getActivity().getSharedPreferences("percentA" + suffix, Context.MODE_PRIVATE);
        percentAView.setText(String.valueOf(NumberAp.getString("percentASubir", "35")));
        SharedPreferences NumberBp = getActivity().getSharedPreferences("percentB" + suffix, Context.MODE_PRIVATE);
        percentBView.setText(String.valueOf(NumberBp.getString("percentBSubir", "45")));
        SharedPreferences NumberCp = getActivity().getSharedPreferences("percentC" + suffix, Context.MODE_PRIVATE);
        percentCView.setText(String.valueOf(NumberCp.getString("percentCSubir", "20")));
        // Integer.parseInt throws on a string that is not a whole number. PercentDialog stores
        // only whole numbers taken from its pickers.
        int percent_a = Integer.parseInt(NumberAp.getString("percentASubir", "35"));
        int percent_b = Integer.parseInt(NumberBp.getString("percentBSubir", "45"));
        int percent_c = Integer.parseInt(NumberCp.getString("percentCSubir", "20"));
        pieChart = view.findViewById(R.id.pieChart);

        // The chart is drawn from the stored percentages, not from the calorie texts, so it shows
        // the split even before any calculation has run.
        drawPieChart(percent_a, percent_b, percent_c);

        return view;
    }

    private void showInterstitialAd() {
        // An ad is offered only when none of the three subscription flags and not the purchase
        // flag is true in the flag file read by getPreferences. A missing flag counts as false.
        if (!isFlagEnabled(SubsActivity.firstSubscriptionKey) && !isFlagEnabled(SubsActivity.secondSubscriptionKey) && !isFlagEnabled(SubsActivity.thirdSubscriptionKey) && !isFlagSet(SubsActivity.productPurchaseKey)) {
            // Null while the ad is still loading or after a failed load. In that case the click
            // just shows the dialog.
            if (interstitialAd != null) {
                interstitialAd.show(getActivity());
            }
        }

    }

    /**
     * Creating an instance shows a bottom-aligned, full-width dialog, fills it from saved values
     * and wires its save button. The caller does not keep the instance.
     */
    public class CalorieDialog {

        CalorieDialog(final Context context) {

            Button btnGuardar;
            final Dialog dialog = new Dialog(context);
            // Must be called before setContentView, because requesting a window feature after the
            // content is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_calc);
            // The animation is set on this attributes object before show, so the dialog opens with
            // it.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The dialog is shown before its views are looked up. Lookups on a Dialog work as soon
            // as setContentView has run.
            dialog.show();

            btnGuardar = dialog.findViewById(R.id.validar);
            // These assignments replace the fragment's fields, so later calls to
            // calculateFromInputs, saveInputs and saveActivityLevels read this dialog's views.
            weightInput = dialog.findViewById(R.id.peso);
            heightInput = dialog.findViewById(R.id.altura);
            ageInput = dialog.findViewById(R.id.edad);
            sedentaryRadio = dialog.findViewById(R.id.a);
            lightRadio = dialog.findViewById(R.id.b);
            moderateRadio = dialog.findViewById(R.id.c);
            veryActiveRadio = dialog.findViewById(R.id.d);

            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Each button is restored from its own flag, with false as the default. With nothing
            // saved yet, no level is checked and the save button asks for one.
            sedentaryRadio.setChecked(preferences.getBoolean("aSubir", false));
            lightRadio.setChecked(preferences.getBoolean("bSubir", false));
            moderateRadio.setChecked(preferences.getBoolean("cSubir", false));
            veryActiveRadio.setChecked(preferences.getBoolean("dSubir", false));

            // Inputs come back as the stored text. With nothing saved, each field shows 00.
            SharedPreferences pesop = context.getSharedPreferences("peso" + suffix, Context.MODE_PRIVATE);
            String pesopString = pesop.getString("pesoSubir", "00");
            weightInput.setText(pesopString);

            SharedPreferences alturap = context.getSharedPreferences("altura" + suffix, Context.MODE_PRIVATE);
            String alturapString = alturap.getString("alturaSubir", "00");
            heightInput.setText(alturapString);

            SharedPreferences edadp = context.getSharedPreferences("edad" + suffix, Context.MODE_PRIVATE);
            String edadpString = edadp.getString("edadSubir", "00");
            ageInput.setText(edadpString);


            btnGuardar.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Errors from a previous attempt are cleared first, so only the first failing
                    // check below shows an error.
                    weightInput.setError(null);
                    heightInput.setError(null);
                    ageInput.setError(null);
                    sedentaryRadio.setError(null);
                    lightRadio.setError(null);
                    moderateRadio.setError(null);
                    veryActiveRadio.setError(null);

                    String weightInputValue = weightInput.getText().toString();
                    String heightInputValue = heightInput.getText().toString();
                    String ageInputValue = ageInput.getText().toString();
                    // These hold the buttons' label texts, not anything the user typed. The last
                    // three checks below test them for emptiness.
                    String sedentaryRadioValue = sedentaryRadio.getText().toString();
                    String lightRadioValue = lightRadio.getText().toString();
                    String moderateRadioValue = moderateRadio.getText().toString();
                    String veryActiveRadioValue = veryActiveRadio.getText().toString();

                    // Checks run in order and stop at the first failure, which gets the error and
                    // the focus. Results are computed and saved only when all of them pass.
                    if (TextUtils.isEmpty(weightInputValue)) {
                        weightInput.setError(getString(R.string.complete));
                        weightInput.requestFocus();
                    } else if (TextUtils.isEmpty(heightInputValue)) {
                        heightInput.setError(getString(R.string.complete));
                        heightInput.requestFocus();
                    } else if (TextUtils.isEmpty(ageInputValue)) {
                        ageInput.setError(getString(R.string.complete));
                        ageInput.requestFocus();
                    } else if (!sedentaryRadio.isChecked() && !lightRadio.isChecked() && !moderateRadio.isChecked() && !veryActiveRadio.isChecked()) {
                        sedentaryRadio.setError(getString(R.string.complete));
                        sedentaryRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(lightRadioValue)) {
                        lightRadio.setError(getString(R.string.complete));
                        lightRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(moderateRadioValue)) {
                        moderateRadio.setError(getString(R.string.complete));
                        moderateRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(veryActiveRadioValue)) {
                        veryActiveRadio.setError(getString(R.string.complete));
                        veryActiveRadio.requestFocus();
                        Toast.makeText(getActivity(), R.string.complete, Toast.LENGTH_SHORT).show();
                    } else {
                        // Calculation must come before saving, because saveInputs stores the texts
                        // that calculateFromInputs has just written. The dialog stays open after
                        // any failed check.
                        calculateFromInputs();
                        saveInputs();
                        dialog.dismiss();
                    }
                }

            });

        }
    }

    /**
     * Reads a boolean from the flag file. An absent key gives false. isFlagSet performs the same
     * lookup.
     */
    public boolean isFlagEnabled(String flagName) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(flagName, false);
    }

    /**
     * A fixed private file, separate from the default preferences and from the per-value files. It
     * is reopened on each call.
     */
    private SharedPreferences getPreferences() {
        SharedPreferences preferences = getActivity().getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
        return preferences;
    }

    /**
     * Writes the activity flags, then the result, input and output texts, each to its own file
     * under a Subir key. The values are taken from the views as they stand, so this must run after
     * calculateFromInputs to store the new results.
     */
    public void saveInputs() {
        saveActivityLevels();

        String resultadoSub = resultView.getText().toString();
        SharedPreferences StrengthFragment = getActivity().getSharedPreferences("resultado" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorFragment = StrengthFragment.edit();
        editorFragment.putString("resultadoSubir", resultadoSub);
        // commit writes synchronously on the calling thread, unlike the apply used for the
        // activity flags.
        editorFragment.commit();

        String pesoSub = weightInput.getText().toString();
        SharedPreferences PesoFragment = getActivity().getSharedPreferences("peso" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorPesoFragment = PesoFragment.edit();
        editorPesoFragment.putString("pesoSubir", pesoSub);
        editorPesoFragment.commit();

        String alturaSub = heightInput.getText().toString();
        SharedPreferences AlturaFragment = getActivity().getSharedPreferences("altura" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAlturaFragment = AlturaFragment.edit();
        editorAlturaFragment.putString("alturaSubir", alturaSub);
        editorAlturaFragment.commit();

        String edadSub = ageInput.getText().toString();
        SharedPreferences EdadFragment = getActivity().getSharedPreferences("edad" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorEdadFragment = EdadFragment.edit();
        editorEdadFragment.putString("edadSubir", edadSub);
        editorEdadFragment.commit();

        String calorias_aSub = caloriesA.getText().toString();
        SharedPreferences Calorias_aFragment = getActivity().getSharedPreferences("calorias_a" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCalorias_aFragment = Calorias_aFragment.edit();
        editorCalorias_aFragment.putString("calorias_aSubir", calorias_aSub);
        editorCalorias_aFragment.commit();

        String calorias_bSub = caloriesB.getText().toString();
        SharedPreferences Calorias_bFragment = getActivity().getSharedPreferences("calorias_b" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCalorias_bFragment = Calorias_bFragment.edit();
        editorCalorias_bFragment.putString("calorias_bSubir", calorias_bSub);
        editorCalorias_bFragment.commit();

        String calorias_cSub = caloriesC.getText().toString();
        SharedPreferences Calorias_cFragment = getActivity().getSharedPreferences("calorias_c" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCalorias_cFragment = Calorias_cFragment.edit();
        editorCalorias_cFragment.putString("calorias_cSubir", calorias_cSub);
        editorCalorias_cFragment.commit();

        String gramos_aSub = gramsA.getText().toString();
        SharedPreferences Gramos_aFragment = getActivity().getSharedPreferences("gramos_a" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorGramos_aFragment = Gramos_aFragment.edit();
        editorGramos_aFragment.putString("gramos_aSubir", gramos_aSub);
        editorGramos_aFragment.commit();

        String gramos_bSub = gramsB.getText().toString();
        SharedPreferences Gramos_bFragment = getActivity().getSharedPreferences("gramos_b" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorGramos_bFragment = Gramos_bFragment.edit();
        editorGramos_bFragment.putString("gramos_bSubir", gramos_bSub);
        editorGramos_bFragment.commit();

        String gramos_cSub = gramsC.getText().toString();
        SharedPreferences Gramos_cFragment = getActivity().getSharedPreferences("gramos_c" + suffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorGramos_cFragment = Gramos_cFragment.edit();
        editorGramos_cFragment.putString("gramos_cSubir", gramos_cSub);
        editorGramos_cFragment.commit();

    }


    /**
     * Reads the dialog's inputs, applies the BMR with the chosen activity factor, adds goalKcal
     * and truncates to whole kcal. Example for the default screen: 70 kg, 175 cm, 30 years and
     * sedentary give (700 + 1093.75 - 150 + 5) × 1.2 + 300 = 2278.5, which is shown as 2278.
     */
    public void calculateFromInputs() {
        String weightInputValue = weightInput.getText().toString();
        String heightInputValue = heightInput.getText().toString();
        String ageInputValue = ageInput.getText().toString();

        // Decimal input such as "70.5" is read as is. Blank text becomes 0 instead.
        double weight = ((weightInput != null) && (!weightInputValue.trim().equals(""))) ? Double.parseDouble(weightInputValue) : 0;
        // Text that is not a number, such as a lone dot, makes Double.parseDouble throw
        // NumberFormatException.
        double height = ((heightInput != null) && (!heightInputValue.trim().equals(""))) ? Double.parseDouble(heightInputValue) : 0;
        double age = ((ageInput != null) && (!ageInputValue.trim().equals(""))) ? Double.parseDouble(ageInputValue) : 0;

        SharedPreferences StrengthFragment = getActivity().getSharedPreferences("percentA" + suffix, Context.MODE_PRIVATE);
        SharedPreferences MomentumFragment = getActivity().getSharedPreferences("percentB" + suffix, Context.MODE_PRIVATE);
        SharedPreferences EnduranceFragment = getActivity().getSharedPreferences("percentC" + suffix, Context.MODE_PRIVATE);

        // Percentages come from preferences, not from the percent views, as whole numbers from 0
        // to 100. The defaults 35, 45 and 20 apply until PercentDialog saves.
        double a = Integer.parseInt(StrengthFragment.getString("percentASubir", "35"));
        double b = Integer.parseInt(MomentumFragment.getString("percentBSubir", "45"));
        double c = Integer.parseInt(EnduranceFragment.getString("percentCSubir", "20"));

        // Mifflin-St Jeor por nivel de actividad, más un excedente de 300 kcal
        double result;
        // The first checked button wins. If none is checked, the method returns and leaves the
        // previous results in the views; the save button asks for a level before calling it.
        if (sedentaryRadio.isChecked()) {
            // The BMR is the same in every branch. Only the multiplier differs: 1.2, 1.375, 1.55
            // or 1.725.
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.2;
        } else if (lightRadio.isChecked()) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.375;
        } else if (moderateRadio.isChecked()) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.55;
        } else if (veryActiveRadio.isChecked()) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.725;
        } else {
            return;
        }

        result += goalKcal;
        // The cast truncates the fraction, so 2278.5 becomes 2278.
        int calories = (int) result;
        resultView.setText(String.valueOf(calories));

        // The cast applies to the product before integer division by 100, so each part is
        // truncated twice. With 2278 kcal and 35/45/20: 79730/100 = 797, 102510/100 = 1025 and
        // 45560/100 = 455. The parts add up to 2277, one less than the total.
        int caloriesAValue = (int) (a * calories) / 100;
        caloriesA.setText(String.valueOf(caloriesAValue));
        int caloriesBValue = (int) (b * calories) / 100;
        caloriesB.setText(String.valueOf(caloriesBValue));
        int caloriesCValue = (int) (calories * c) / 100;
        caloriesC.setText(String.valueOf(caloriesCValue));

        // Gramos a partir de kcal (4, 4 y 9 kcal por gramo)
        this.gramsA.setText(String.valueOf(caloriesAValue / 4));
        this.gramsB.setText(String.valueOf(caloriesBValue / 4));
        this.gramsC.setText(String.valueOf(caloriesCValue / 9));
    }

    /**
     * This is the same computation as calculateFromInputs, but weight, height, age and activity
     * level come from preferences. It therefore works without the calorie dialog having been
     * opened. The stored strings may hold decimals, as the dialog allows.
     */
    public void calculateFromPreferences() {

        // Unlike calculateFromInputs, there is no blank check here. saveInputs runs only after the
        // dialog has confirmed that the three fields are not empty.
        SharedPreferences pesop = getActivity().getSharedPreferences("peso" + suffix, Context.MODE_PRIVATE);
        String pesopString = pesop.getString("pesoSubir", "00");
        double weight = Double.parseDouble(pesopString);

        SharedPreferences alturap = getActivity().getSharedPreferences("altura" + suffix, Context.MODE_PRIVATE);
        String alturapString = alturap.getString("alturaSubir", "00");
        double height = Double.parseDouble(alturapString);

        SharedPreferences edadp = getActivity().getSharedPreferences("edad" + suffix, Context.MODE_PRIVATE);
        String edadpString = edadp.getString("edadSubir", "00");
        double age = Double.parseDouble(edadpString);

        SharedPreferences StrengthFragment = getActivity().getSharedPreferences("percentA" + suffix, Context.MODE_PRIVATE);
        SharedPreferences MomentumFragment = getActivity().getSharedPreferences("percentB" + suffix, Context.MODE_PRIVATE);
        SharedPreferences EnduranceFragment = getActivity().getSharedPreferences("percentC" + suffix, Context.MODE_PRIVATE);

        double a = Integer.parseInt(StrengthFragment.getString("percentASubir", "35"));
        double b = Integer.parseInt(MomentumFragment.getString("percentBSubir", "45"));
        double c = Integer.parseInt(EnduranceFragment.getString("percentCSubir", "20"));

        // Mifflin-St Jeor por nivel de actividad guardado, más un excedente de 300 kcal
        double result;

        // With no activity level ever saved, "aSubir" falls back to true, so the sedentary factor
        // 1.2 is used. When several flags are stored true, the first in a-to-d order wins. This
        // reads the preferences field, which onCreateView and CalorieDialog set to the default preferences.
        if (preferences.getBoolean("aSubir", true)) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.2;
        } else if (preferences.getBoolean("bSubir", true)) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.375;
        } else if (preferences.getBoolean("cSubir", true)) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.55;
        } else if (preferences.getBoolean("dSubir", true)) {
            result = (10 * weight) + (6.25 * height) - (5 * age) + sexConstant;
            result *= 1.725;
        } else {
            // Reached only when all four stored flags are false. The views then keep their
            // previous values.
            return;
        }

        // From here on the steps match calculateFromInputs, including the double truncation of the
        // parts and the grams.
        result += goalKcal;
        int calories = (int) result;
        // resultView is rewritten but not saved here. PercentDialog saves only the six part and
        // gram texts.
        resultView.setText(String.valueOf(calories));

        int caloriesAValue = (int) (a * calories) / 100;
        caloriesA.setText(String.valueOf(caloriesAValue));
        int caloriesBValue = (int) (b * calories) / 100;
        caloriesB.setText(String.valueOf(caloriesBValue));
        int caloriesCValue = (int) (calories * c) / 100;
        caloriesC.setText(String.valueOf(caloriesCValue));


        this.gramsA.setText(String.valueOf(caloriesAValue / 4));
        this.gramsB.setText(String.valueOf(caloriesBValue / 4));
        this.gramsC.setText(String.valueOf(caloriesCValue / 9));

    }

    /**
     * Creating an instance shows a dialog with one picker per percentage. It saves them only when
     * they add up to exactly 100; any other sum leaves the dialog open with a toast.
     */
    public class PercentDialog {

        PercentDialog(final Context context) {

            Button btnGuardar;
            Button btnCancelar;
            NumberPicker PickerA;
            NumberPicker PickerB;
            NumberPicker PickerC;

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_percent);
            dialog.setCancelable(true);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();

            btnGuardar = dialog.findViewById(R.id.btn_ok);
            btnCancelar = dialog.findViewById(R.id.btn_cancel);
            PickerA = dialog.findViewById(R.id.numberPickerA);
            PickerB = dialog.findViewById(R.id.numberPickerB);
            PickerC = dialog.findViewById(R.id.numberPickerC);

            // Pickers start at the stored percentages. The same files and keys are written on save
            // and read by onCreateView and by both calculate methods.
            SharedPreferences NumberAp = context.getSharedPreferences("percentA" + suffix, Context.MODE_PRIVATE);
            String NumberApString = NumberAp.getString("percentASubir", "35");
            // One-element arrays let the listeners below change the value while the captured
            // variable stays final, as Java requires for anonymous classes.
            final int[] valueA = {Integer.parseInt(NumberApString)};

            SharedPreferences NumberBp = context.getSharedPreferences("percentB" + suffix, Context.MODE_PRIVATE);
            String NumberBpString = NumberBp.getString("percentBSubir", "45");
            final int[] valueB = {Integer.parseInt(NumberBpString)};

            SharedPreferences NumberCp = context.getSharedPreferences("percentC" + suffix, Context.MODE_PRIVATE);
            String NumberCpString = NumberCp.getString("percentCSubir", "20");
            final int[] valueC = {Integer.parseInt(NumberCpString)};

            // Each picker spans 0 to 100, so every saved percentage is a whole number in that
            // range.
            PickerA.setMaxValue(100);
            PickerA.setValue(valueA[0]);
            PickerA.setMinValue(0);

            PickerB.setMaxValue(100);
            PickerB.setValue(valueB[0]);
            PickerB.setMinValue(0);

            PickerC.setMaxValue(100);
            PickerC.setValue(valueC[0]);
            PickerC.setMinValue(0);


            // The listeners keep the arrays in step with the pickers. Without them, the save
            // button would read the starting values.
            final NumberPicker.OnValueChangeListener listenerA = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    valueA[0] = newVal;
                }
            };
            final NumberPicker.OnValueChangeListener listenerB = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    valueB[0] = newVal;
                }
            };
            final NumberPicker.OnValueChangeListener listenerC = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    valueC[0] = newVal;
                }
            };


            PickerA.setOnValueChangedListener(listenerA);
            PickerB.setOnValueChangedListener(listenerB);
            PickerC.setOnValueChangedListener(listenerC);

            // Cancel dismisses without writing anything, so the stored percentages and the chart
            // stay as they were.
            btnCancelar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            btnGuardar.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    // Their string forms go into the views and are then read back from the views
                    // for saving.
                    String valorString1 = valueA[0] + "";
                    String valorString2 = valueB[0] + "";
                    String valorString3 = valueC[0] + "";
                    int v1 = valueA[0];
                    int v2 = valueB[0];
                    int v3 = valueC[0];
                    int total = v1 + v2 + v3;

                    // Exactly 100 is required. For example, 40, 40 and 20 pass, while 40, 40 and
                    // 25 make 105 and only show the toast.
                    if (total == 100) {

                        // The chart is redrawn from the picker values themselves, before the
                        // percentages are committed.
                        drawPieChart(v1, v2, v3);
                        percentAView.setText(valorString1);
                        percentBView.setText(valorString2);
                        percentCView.setText(valorString3);
                        String txtPercentAView = percentAView.getText().toString();
                        SharedPreferences PercentAFragment = getActivity().getSharedPreferences("percentA" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorMomentumFragment = PercentAFragment.edit();
                        editorMomentumFragment.putString("percentASubir", txtPercentAView);
                        editorMomentumFragment.commit();

                        String txtPercentBView = percentBView.getText().toString();
                        SharedPreferences PercentBFragment = getActivity().getSharedPreferences("percentB" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorPercentBFragment = PercentBFragment.edit();
                        editorPercentBFragment.putString("percentBSubir", txtPercentBView);
                        editorPercentBFragment.commit();

                        String txtPercentCView = percentCView.getText().toString();
                        SharedPreferences PercentCFragment = getActivity().getSharedPreferences("percentC" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorPercentCFragment = PercentCFragment.edit();
                        editorPercentCFragment.putString("percentCSubir", txtPercentCView);
                        editorPercentCFragment.commit();

                        // This must run after the three percent commits above, because it rereads
                        // the percentages, weight, height and age from preferences. The recomputed
                        // calorie and gram texts are then saved, so onCreateView shows them on the next view
                        // creation.
                        calculateFromPreferences();

                        // These six writes use the same files and keys as saveInputs, so both
                        // paths leave the same stored state for onCreateView.
                        String calorias_aSub2 = caloriesA.getText().toString();
                        SharedPreferences Calorias_aFragment2 = getActivity().getSharedPreferences("calorias_a" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorCalorias_aFragment2 = Calorias_aFragment2.edit();
                        editorCalorias_aFragment2.putString("calorias_aSubir", calorias_aSub2);
                        editorCalorias_aFragment2.commit();

                        String calorias_bSub2 = caloriesB.getText().toString();
                        SharedPreferences Calorias_bFragment2 = getActivity().getSharedPreferences("calorias_b" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorCalorias_bFragment2 = Calorias_bFragment2.edit();
                        editorCalorias_bFragment2.putString("calorias_bSubir", calorias_bSub2);
                        editorCalorias_bFragment2.commit();

                        String calorias_cSub2 = caloriesC.getText().toString();
                        SharedPreferences Calorias_cFragment2 = getActivity().getSharedPreferences("calorias_c" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorCalorias_cFragment2 = Calorias_cFragment2.edit();
                        editorCalorias_cFragment2.putString("calorias_cSubir", calorias_cSub2);
                        editorCalorias_cFragment2.commit();

                        String gramos_aSub2 = gramsA.getText().toString();
                        SharedPreferences Gramos_aFragment2 = getActivity().getSharedPreferences("gramos_a" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorGramos_aFragment2 = Gramos_aFragment2.edit();
                        editorGramos_aFragment2.putString("gramos_aSubir", gramos_aSub2);
                        editorGramos_aFragment2.commit();

                        String gramos_bSub2 = gramsB.getText().toString();
                        SharedPreferences Gramos_bFragment2 = getActivity().getSharedPreferences("gramos_b" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorGramos_bFragment2 = Gramos_bFragment2.edit();
                        editorGramos_bFragment2.putString("gramos_bSubir", gramos_bSub2);
                        editorGramos_bFragment2.commit();

                        String gramos_cSub2 = gramsC.getText().toString();
                        SharedPreferences Gramos_cFragment2 = getActivity().getSharedPreferences("gramos_c" + suffix, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorGramos_cFragment2 = Gramos_cFragment2.edit();
                        editorGramos_cFragment2.putString("gramos_cSubir", gramos_cSub2);
                        editorGramos_cFragment2.commit();


                        // Dismissed only after a successful save.
                        dialog.dismiss();

                    } else {
                        // The dialog stays open so the user can adjust the pickers.
                        Toast.makeText(getActivity(), R.string.CienPercent, Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }

    /**
     * Replaces the chart's data with three slices in a, b, c order and restyles the chart on every
     * call. The entry labels are empty, so only the formatted values appear.
     */
    public void drawPieChart(int a, int b, int c) {
        // Crea una lista de valores para cada porcentaje
        ArrayList<PieEntry> entryValues = new ArrayList<>();
        // Slices are sized by value, so 35, 45 and 20 fill 35%, 45% and 20% of the circle.
        entryValues.add(new PieEntry(a, ""));
        entryValues.add(new PieEntry(b, ""));
        entryValues.add(new PieEntry(c, ""));

        // Crea una lista de colores para cada porción de la gráfica
        ArrayList<Integer> colors = new ArrayList<>();

        // Primer grupo de colores
        for (int color : ColorTemplate.MATERIAL_COLORS) {
            // Colors are assigned to the slices in list order, so the three slices take the first
            // three entries of the combined list.
            colors.add(color);
        }

        // Segundo grupo de colores
        for (int color : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(color);
        }

        // Crea un conjunto de datos con los valores y los colores
        PieDataSet pieDataSet = new PieDataSet(entryValues, "");
        pieDataSet.setColors(colors);

        // Crea la gráfica con el conjunto de datos
        ChartData<IPieDataSet> pieData = new PieData(pieDataSet);

        // Configurar los valores a mostrar
        pieData.setDrawValues(true);
        // With setUsePercentValues below, each value is shown as its share of the slice total,
        // which equals the raw value when the three add up to 100.
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(20f);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        pieChart.invalidate();

        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        // Each call replays a 1.4-second vertical animation, so every redraw after a percent save
        // animates again.
        pieChart.animateY(1400, Easing.EaseInOutQuad);

        pieChart.setUsePercentValues(true);
        // Ajusta el tamaño del texto
        pieChart.setEntryLabelTextSize(16f);
        // Establece el color del texto en blanco
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(24f);
        pieChart.getDescription().setEnabled(false);
        // Cambia el color del segundo círculo a un tono transparente de #242F35
        pieChart.setHoleColor(Color.argb(100, 36, 47, 53));
        // Ocultar REFERENCIA
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Writes all four flags in one edit, so a true left over from an earlier choice is cleared. It
     * reads the dialog's radio fields, so a CalorieDialog must have been opened first.
     */
    public void saveActivityLevels() {
        // Obtener un objeto de preferencias compartidas
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Crear un editor de preferencias para modificar las preferencias
        SharedPreferences.Editor editor = preferences.edit();
        // Guardar el nivel de actividad seleccionado en las preferencias compartidas
        editor.putBoolean("aSubir", sedentaryRadio.isChecked());
        editor.putBoolean("bSubir", lightRadio.isChecked());
        editor.putBoolean("cSubir", moderateRadio.isChecked());
        editor.putBoolean("dSubir", veryActiveRadio.isChecked());
        // Aplicar los cambios en las preferencias compartidas
        editor.apply();
    }

    /**
     * Same lookup in the same file as isFlagEnabled. showInterstitialAd uses it for the purchase
     * key.
     */
    public boolean isFlagSet(String flagId) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(flagId, false);
    }

}
