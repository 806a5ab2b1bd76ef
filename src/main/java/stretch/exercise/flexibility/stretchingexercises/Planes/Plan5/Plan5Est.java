/*
 * Activity for one four-week stretching plan. Tapping one of four week tabs highlights that tab,
 * swaps the matching fragment into content_main and stores the choice as four booleans in the
 * "EstPlan5" preferences. onCreate reads those flags back to restore the last week shown, then
 * fills the header and progress views from the same preferences. The plan's image and text
 * resource ids sit in static fields, and the info dialog reads them when it opens.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

public class Plan5Est extends AppCompatActivity {

    LinearLayout week1Button, week2Button, week3Button, week4Button;
    TextView week1Text, week2Text, week3Text, week4Text;
    SharedPreferences prefs;
    /**
     * Static resource ids are assigned in onCreate before any click can open InfoDialog, and
     * InfoDialog reads them from there.
     */
    public static int titleRes, descRes, imageRes, coachRes;
    /**
     * These static view references are reassigned on each onCreate, so they point at the views of
     * the most recently created instance.
     */
    static ProgressBar progressBar;
    static TextView percentText;
    static TextView daysLeftText;

    /**
     * Replaces whatever fragment is in content_main, so only one week's fragment is shown at a
     * time. Both the restore step in onCreate and each week click call this.
     */
    public void showFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Each selectWeekN sets all four tabs, not only the new one, so exactly one tab looks active
     * whatever the previous state was.
     */
    public void selectWeek1(){
        week1Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinasActive);
        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinas);
        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinas);
        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinas);
    }

    /**
     * Same pattern as selectWeek1, with week 2 active.
     */
    public void selectWeek2(){
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinas);
        week2Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinasActive);
        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinas);
        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinas);
    }

    /**
     * Same pattern as selectWeek1, with week 3 active.
     */
    public void selectWeek3(){
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinas);
        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinas);
        week3Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinasActive);
        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinas);
    }

    /**
     * Same pattern as selectWeek1, with week 4 active.
     */
    public void selectWeek4(){
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinas);
        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinas);
        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinas);
        week4Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinasActive);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so leaving this screen always finishes it and opens
        // MainActivity. The close button reaches this too.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planes_est);
        // Locks this screen to portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This preferences file holds the four selected-week flags and the progress totals shown
        // below.
        prefs = getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        week1Text = findViewById(R.id.textSemana1);
        week2Text = findViewById(R.id.textSemana2);
        week3Text = findViewById(R.id.textSemana3);
        week4Text = findViewById(R.id.textSemana4);

        week1Button = findViewById(R.id.buttonSemana1);
        // Each week handler restyles the tabs, swaps the fragment, and then writes all four flags.
        // Exactly one flag is left true, so the restore chain below finds the tab clicked last.
        week1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek1();
                showFragment(new Plan5DiasFragment());
                // Each flag is written through its own editor and apply call, so the four writes
                // are separate asynchronous saves rather than one batch.
                prefs.edit().putBoolean("frag1Est5", true).apply();
                prefs.edit().putBoolean("frag2Est5", false).apply();
                prefs.edit().putBoolean("frag3Est5", false).apply();
                prefs.edit().putBoolean("frag4Est5", false).apply();
            }
        });
        week2Button = findViewById(R.id.buttonSemana2);
        week2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek2();
                showFragment(new Plan5SecondDaysFragment());
                prefs.edit().putBoolean("frag1Est5", false).apply();
                prefs.edit().putBoolean("frag2Est5", true).apply();
                prefs.edit().putBoolean("frag3Est5", false).apply();
                prefs.edit().putBoolean("frag4Est5", false).apply();
            }
        });
        week3Button = findViewById(R.id.buttonSemana3);
        week3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek3();
                showFragment(new Week3Fragment());
                prefs.edit().putBoolean("frag1Est5", false).apply();
                prefs.edit().putBoolean("frag2Est5", false).apply();
                prefs.edit().putBoolean("frag3Est5", true).apply();
                prefs.edit().putBoolean("frag4Est5", false).apply();
            }
        });
        week4Button = findViewById(R.id.buttonSemana4);
        week4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek4();
                showFragment(new Plan5DaysFragment());
                prefs.edit().putBoolean("frag1Est5", false).apply();
                prefs.edit().putBoolean("frag2Est5", false).apply();
                prefs.edit().putBoolean("frag3Est5", false).apply();
                prefs.edit().putBoolean("frag4Est5", true).apply();
            }
        });

        // frag1 defaults to true and the others to false, so a first launch with nothing stored
        // opens week 1.
        boolean[] frag1 = {prefs.getBoolean("frag1Est5", true)};
        boolean[] frag2 = {prefs.getBoolean("frag2Est5", false)};
        boolean[] frag3 = {prefs.getBoolean("frag3Est5", false)};
        boolean[] frag4 = {prefs.getBoolean("frag4Est5", false)};

        // The first true flag in order wins. For example, stored values frag1=false and frag3=true
        // skip weeks 1 and 2 and restore week 3. If all four are stored false, no fragment is
        // shown and no tab is highlighted.
        if (frag1[0]){
            showFragment(new Plan5DiasFragment());
            selectWeek1();
        }else if (frag2[0]){
            showFragment(new Plan5SecondDaysFragment());
            selectWeek2();
        }else if (frag3[0]){
            showFragment(new Week3Fragment());
            selectWeek3();
        }else if (frag4[0]){
            // Here the tab is styled before the fragment is swapped in, unlike the branches above.
            // Both calls run within onCreate, so the order does not change what the user sees.
            selectWeek4();
            showFragment(new Plan5DaysFragment());
        }

        // Sets the plan's image, title, description and coach resources for the header and for
        // InfoDialog.
        imageRes = R.drawable.est_plans_05;
        titleRes = R.string.est_plans_05;
        descRes = R.string.est_plans_05_desc;
        coachRes = R.string.est_plans_05_coach;

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses onBackPressed, so the close icon navigates exactly as the back button
                // does.
                onBackPressed();
            }
        });

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);
        TextView titulo = findViewById(R.id.titulo);
        titulo.setText(titleRes);

        ImageView buttonInfo = findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Building an InfoDialog creates and shows the dialog inside its constructor. The
                // object itself is not kept.
                new InfoDialog(Plan5Est.this);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // A maximum of 100 makes the stored EstPlan5TOTAL value read as a percentage on the bar.
        progressBar.setMax(100);
        percentText = findViewById(R.id.txt_percent);
        daysLeftText = findViewById(R.id.txt_dias_restantes);

        // Progress and percent text both come from EstPlan5TOTAL and default to 0. The days-left
        // text comes from EstPlan5TOTALDIAS and defaults to 28 when nothing is stored.
        progressBar.setProgress(prefs.getInt("EstPlan5TOTAL", 0));
        percentText.setText(String.valueOf(prefs.getInt("EstPlan5TOTAL", 0)));
        daysLeftText.setText(String.valueOf(prefs.getInt("EstPlan5TOTALDIAS", 28)));
    }

    /**
     * Inner class whose constructor does all the work: it builds, fills and shows a
     * bottom-anchored info dialog for this plan.
     */
    public class InfoDialog{
        InfoDialog(Context context){
            final Dialog dialog = new Dialog(context);
            // Android requires window features to be requested before setContentView, so this call
            // must come first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background keeps the default dialog background from drawing
            // behind the inflated layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes);
            // setLayout is called after setContentView: the window takes full width and fits its
            // content's height. Together with bottom gravity, this places the dialog along the
            // bottom edge of the screen.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutina = dialog.findViewById(R.id.textRutina);
            // Text comes from the static resource ids assigned in onCreate.
            textRutina.setText(titleRes);
            TextView textDesc = dialog.findViewById(R.id.textDesc);
            textDesc.setText(descRes);
            TextView textCoach = dialog.findViewById(R.id.textCoach);
            textCoach.setText(coachRes);

            Button botonOk = dialog.findViewById(R.id.buttonOk);
            botonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing closes the dialog. Because it is cancelable, back or an outside
                    // tap also closes it.
                    dialog.dismiss();
                }
            });

            // Nothing appears until show is called, after every view has been filled in.
            dialog.show();
        }
    }
}
