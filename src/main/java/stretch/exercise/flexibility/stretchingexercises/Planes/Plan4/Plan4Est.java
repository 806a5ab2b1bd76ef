/*
 * Hosts a four-week plan screen. Each week tab swaps its own fragment into the content container,
 * highlights itself, and records the choice as four booleans in the "EstPlan4" preferences, so the
 * same week comes back on the next onCreate. The same preferences supply the progress bar, the
 * percent text and the days-left text. An info dialog shown at the bottom takes its texts from
 * static resource ids that onCreate sets. Both the back key and the close button finish this
 * screen and open MainActivity.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan4;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class Plan4Est extends AppCompatActivity {


    /**
     * Resource ids assigned in onCreate and read by InfoDialog; until onCreate runs they hold 0,
     * so the dialog is only opened from the info button wired up there.
     */
    public static int titleRes;
    public static int descriptionRes;
    public static int imageRes;
    public static int coachRes;

    /**
     * Assigned in onCreate from the current layout; being static, they refer to whichever instance
     * ran onCreate most recently.
     */
    static ProgressBar progressBar;
    static TextView percentText, daysLeftText;
    SharedPreferences prefs;
    LinearLayout week1Button, week2Button, week3Button, week4Button;
    TextView  week1Text, week2Text, week3Text, week4Text;



    /**
     * replace removes whatever fragment currently sits in content_main, so only one week's
     * fragment is shown at a time; commit schedules the swap rather than running it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Each selectWeek method gives one tab the accent background and active text style and resets
     * the other three to the transparent, inactive look, so exactly one tab appears selected.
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
     * Same pattern as selectWeek1, with week 2 as the active tab.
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
        // Finishing before starting MainActivity removes this screen instead of leaving it beneath
        // the new one, so back from MainActivity does not return here.
        finish();
        startActivity(new Intent(this, MainActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_planes_est);

        // Private preferences file holding the four selected-week flags and the progress totals
        // this screen displays.
        prefs = getSharedPreferences("EstPlan4", MODE_PRIVATE);




        week1Text = findViewById(R.id.textSemana1);
        week2Text = findViewById(R.id.textSemana2);
        week3Text = findViewById(R.id.textSemana3);
        week4Text = findViewById(R.id.textSemana4);


        week1Button = findViewById(R.id.buttonSemana1);
        week1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectWeek1();
                showFragment(new Plan4DiasFragment());


                // All four flags are written so that only the chosen one is true; the restore
                // chain checks them in order 1 to 4, so a leftover true on an earlier week would
                // win. Each apply is a separate asynchronous write.
                prefs.edit().putBoolean("frag1Est4", true).apply();
                prefs.edit().putBoolean("frag2Est4", false).apply();
                prefs.edit().putBoolean("frag3Est4", false).apply();
                prefs.edit().putBoolean("frag4Est4", false).apply();


            }
        });

        week2Button = findViewById(R.id.buttonSemana2);
        week2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek2();
                // Week 2 shows its own fragment class and sets only frag2Est4 to true.
                showFragment(new Plan4DiasFragment2());


                prefs.edit().putBoolean("frag1Est4", false).apply();
                prefs.edit().putBoolean("frag2Est4", true).apply();
                prefs.edit().putBoolean("frag3Est4", false).apply();
                prefs.edit().putBoolean("frag4Est4", false).apply();


            }
        });


        week3Button = findViewById(R.id.buttonSemana3);
        week3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek3();

                // Week 3 follows the same pattern: its own fragment, with only frag3Est4 true.
                showFragment(new Plan4DiasFragment3());


                prefs.edit().putBoolean("frag1Est4", false).apply();
                prefs.edit().putBoolean("frag2Est4", false).apply();
                prefs.edit().putBoolean("frag3Est4", true).apply();
                prefs.edit().putBoolean("frag4Est4", false).apply();


            }
        });
        week4Button = findViewById(R.id.buttonSemana4);

        week4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek4();
                // Week 4 uses a fragment class with a different naming pattern, but is restored
                // through frag4Est4 like the others.
                showFragment(new Plan4DaysFragment());


                prefs.edit().putBoolean("frag1Est4", false).apply();
                prefs.edit().putBoolean("frag2Est4", false).apply();
                prefs.edit().putBoolean("frag3Est4", false).apply();
                prefs.edit().putBoolean("frag4Est4", true).apply();

            }
        });

        // Restore the week that was selected last time
        boolean[] frag1Bool = new boolean[] {
                prefs.getBoolean("frag1Est4", true)
        };
        // Each flag is read once into a one-element array; only index 0 is ever used.
        boolean[] frag2Bool = new boolean[] {
                prefs.getBoolean("frag2Est4", false)
        };
        boolean[] frag3Bool = new boolean[] {
                prefs.getBoolean("frag3Est4", false)
        };
        boolean[] frag4Bool = new boolean[] {
                prefs.getBoolean("frag4Est4", false)
        };
        // frag1Est4 defaults to true and the others to false, so with nothing stored yet week 1
        // opens. With stored values false, false, true, false the chain reaches week 3. If all
        // four are false, no fragment is shown and no tab is highlighted.
        if (frag1Bool[0]) {
            showFragment(new Plan4DiasFragment());
            selectWeek1();

        } else if (frag2Bool[0]) {
            showFragment(new Plan4DiasFragment2());
            selectWeek2();

        } else if (frag3Bool[0]) {
            showFragment(new Plan4DiasFragment3());
            selectWeek3();

        } else if (frag4Bool[0]) {
            // Here the tab is styled before the swap, but selectWeek only changes views, so the
            // order has no effect on the result.
            selectWeek4();
            showFragment(new Plan4DaysFragment());
        }

        // Set after the restore chain; this is safe because InfoDialog reads these ids only when
        // the info button is tapped.
        imageRes = R.drawable.est_plans_04;
        titleRes = R.string.est_plans_04;
        descriptionRes = R.string.est_plans_04_desc;
        coachRes = R.string.est_plans_04_coach;

        ImageView close = findViewById(R.id.buttonClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The close icon reuses onBackPressed, so it also finishes and reopens
                // MainActivity.
                onBackPressed();
            }
        });
        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView title = findViewById(R.id.titulo);
        title.setText(titleRes);

        ImageView info = findViewById(R.id.buttonInfo);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor builds and shows the dialog itself; the InfoDialog object is not
                // kept.
                new Plan4Est.InfoDialog (Plan4Est.this);
            }
        });

        progressBar =  findViewById(R.id.progressBar);


        // A maximum of 100 makes the stored total act as a percentage. For example, a stored 25
        // fills a quarter of the bar and shows "25".
        progressBar.setMax(100);

        percentText = findViewById(R.id.txt_percent);
        daysLeftText = findViewById(R.id.txt_dias_restantes);


        // This class only reads EstPlan4TOTAL and EstPlan4TOTALDIAS and never writes them; when
        // they are absent, the defaults are 0 percent and 28 days.
        progressBar.setProgress(prefs.getInt("EstPlan4TOTAL", 0));
        percentText.setText(String.valueOf(prefs.getInt("EstPlan4TOTAL", 0)));

        daysLeftText.setText(String.valueOf(prefs.getInt("EstPlan4TOTALDIAS", 28)));



    }


    /**
     * Inner class used only for its constructor, which builds, fills and shows a bottom-anchored
     * dialog each time it is called.
     */
    public class InfoDialog {
        InfoDialog(final Context context) {
            final Dialog dialog = new Dialog(context);
            // The title feature must be removed before setContentView, or requestWindowFeature
            // fails.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so the back key dismisses it as well as the OK button.
            dialog.setCancelable(true);
            // A transparent window background lets the layout's own background shape show through.
            // setLayout then makes the window full width with wrap-content height, after the
            // content is set.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_info_planes);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Attributes are changed in place before show, so the custom enter and exit animation
            // applies when the dialog first appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView textRutinaDialog = dialog.findViewById(R.id.textRutina);
            // setText with an int looks up a string resource, so these rely on the ids onCreate
            // assigned to the static fields.
            textRutinaDialog.setText(Plan4Est.titleRes);

            TextView textDescDialog = dialog.findViewById(R.id.textDesc);
            textDescDialog.setText(Plan4Est.descriptionRes);

            TextView textCoachDialog = dialog.findViewById(R.id.textCoach);
            textCoachDialog.setText(Plan4Est.coachRes);

            Button buttonOkDialog = dialog.findViewById(R.id.buttonOk);
            buttonOkDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Dismiss only closes the dialog; nothing is saved and the activity is
                    // unchanged.
                    dialog.dismiss();

                }
            });
            // The views are filled before show, so the dialog never appears with empty texts.
            dialog.show();
        }
    }
}
