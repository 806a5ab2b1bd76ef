/*
 * Shows one stretching plan's screen, with four week tabs, a progress bar, an info dialog and an
 * optional banner ad. onCreate wires the tab buttons and then restores the last chosen week from
 * the "EstPlan3" preferences. It also fills the progress views from the counters stored there.
 * Each tab click restyles the four tabs through selectWeek1 to selectWeek4 and swaps the matching
 * fragment into R.id.content_main. The click also records which of the four "fragNEst3" flags is
 * now true. The banner is built only after the container's first layout pass, and the activity
 * lifecycle callbacks forward pause, resume and destroy to it.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Plan3Est extends AppCompatActivity {

    /**
     * These static resource ids are assigned in onCreate and read later by InfoDialog, so the
     * dialog shows whatever plan last assigned them.
     */
    public static int titleRes;
    public static int descriptionRes;
    public static int imageRes;
    public static int coachRes;

    /**
     * Preferences file "EstPlan3", which holds the selected-week flags and the progress counters;
     * it is a different file from the one getPrefs opens.
     */
    SharedPreferences prefs;

    TextView weekText1, weekText2, weekText3, weekText4;
    LinearLayout weekButton1, weekButton2, weekButton3, weekButton4;

    /**
     * These static view references are only valid after onCreate assigns them, and they stay null
     * until then.
     */
    static ProgressBar progressBar;
    static TextView percentText;
    static TextView daysLeftText;

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the container's pixel width to dp and asks for an anchored adaptive banner of that
     * width in the current orientation.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is 0 before layout, and also when the container is GONE, so the full screen
        // width is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    /**
     * Opens the "MyPrf2023_1" file that the ad-hiding check reads, not the per-plan "EstPlan3"
     * file.
     */
    private SharedPreferences getPrefs(){
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        // The ad view is released before the activity tears down; it can still be null if the
        // posted loadBanner never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is resumed only after super.onResume, which mirrors onPause, where the ad is
        // paused before super.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Each call creates a fresh AdView, and removeAllViews keeps the container from holding more
     * than one banner.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is attached and before loadAd, because the ad size
        // must be set before a load.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * A missing key reads as false, so a flag that was never written counts as not set; isFlagSet
     * reads the same way.
     */
    public boolean isFlagTrue(String flag) {
        SharedPreferences prefs = getPrefs();
        boolean isFlagTrue = prefs.getBoolean(flag, false);
        return isFlagTrue;
    }
    public boolean isFlagSet(String flag) {
        SharedPreferences prefs = getPrefs();
        boolean isFlagTrue = prefs.getBoolean(flag, false);
        return isFlagTrue;
    }
    /**
     * Replaces whatever fragment occupies R.id.content_main; every call gets a new fragment
     * instance from its caller.
     */
    public void showFragment(Fragment fragment) {
        // Obtén la transacción de fragmentos
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);

        // Confirma los cambios
        fragmentTransaction.commit();

    }

    /**
     * Highlights tab 1 with the accent background and active text style and resets tabs 2 to 4;
     * the other three selectWeek methods follow the same pattern for their own tab.
     */
    public void selectWeek1(){

        weekButton1.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        weekText1.setTextAppearance(this, R.style.HomeRutinasActive);
        weekButton2.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText2.setTextAppearance(this, R.style.HomeRutinas);
        weekButton3.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText3.setTextAppearance(this, R.style.HomeRutinas);
        weekButton4.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText4.setTextAppearance(this, R.style.HomeRutinas);

    }

    public void selectWeek2(){

        weekButton1.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText1.setTextAppearance(this, R.style.HomeRutinas);
        weekButton2.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        weekText2.setTextAppearance(this, R.style.HomeRutinasActive);
        weekButton3.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText3.setTextAppearance(this, R.style.HomeRutinas);
        weekButton4.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText4.setTextAppearance(this, R.style.HomeRutinas);

    }

    public void selectWeek3(){

        weekButton1.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText1.setTextAppearance(this, R.style.HomeRutinas);
        weekButton2.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText2.setTextAppearance(this, R.style.HomeRutinas);
        weekButton3.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        weekText3.setTextAppearance(this, R.style.HomeRutinasActive);
        weekButton4.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText4.setTextAppearance(this, R.style.HomeRutinas);

    }

    public void selectWeek4(){

        weekButton1.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText1.setTextAppearance(this, R.style.HomeRutinas);
        weekButton2.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText2.setTextAppearance(this, R.style.HomeRutinas);
        weekButton3.setBackgroundResource(R.drawable.fondo_round_transp_20);
        weekText3.setTextAppearance(this, R.style.HomeRutinas);
        weekButton4.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        weekText4.setTextAppearance(this, R.style.HomeRutinasActive);

    }


    /**
     * Closes this screen and opens MainActivity explicitly instead of relying on the back stack.
     */
    @Override
    public void onBackPressed() {

        finish();
        startActivity(new Intent(Plan3Est.this, MainActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planes_est);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, so the banner load does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus t) {

            }
        });

        // This configuration is applied here, before the posted loadBanner makes the first ad
        // request.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // If any of the four SubsActivity keys is true in "MyPrf2023_1", the ad container is
        // hidden; the banner is still loaded into it below.
        if(isFlagSet(SubsActivity.a0) || isFlagSet(SubsActivity.b0) || isFlagSet(SubsActivity.c0) || isFlagTrue(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting delays loadBanner until after the first layout pass, so computeAdSize can read a
        // real container width when the container is visible.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Fija la orientación vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prefs = getSharedPreferences("EstPlan3", MODE_PRIVATE);

        weekText1 = findViewById(R.id.textSemana1);
        weekText2 = findViewById(R.id.textSemana2);
        weekText3 = findViewById(R.id.textSemana3);
        weekText4 = findViewById(R.id.textSemana4);

        weekButton1 = findViewById(R.id.buttonSemana1);
        // Each tab click restyles the tabs, shows that week's fragment and stores which tab is
        // selected, so the same tab is restored on the next onCreate.
        weekButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek1();
                showFragment(new Plan3Week1Fragment());
                // All four flags are written so that exactly one of them is true after any click.
                prefs.edit().putBoolean("frag1Est3", true).apply();
                prefs.edit().putBoolean("frag2Est3", false).apply();
                prefs.edit().putBoolean("frag3Est3", false).apply();
                prefs.edit().putBoolean("frag4Est3", false).apply();
            }
        });
        weekButton2 = findViewById(R.id.buttonSemana2);
        weekButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek2();
                // Tab 2 shows Plan3DiasFragment, while the other tabs use a PlanWeek fragment.
                showFragment(new Plan3DiasFragment());
                prefs.edit().putBoolean("frag1Est3", false).apply();
                prefs.edit().putBoolean("frag2Est3", true).apply();
                prefs.edit().putBoolean("frag3Est3", false).apply();
                prefs.edit().putBoolean("frag4Est3", false).apply();
            }
        });
        weekButton3 = findViewById(R.id.buttonSemana3);
        weekButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek3();
                showFragment(new Plan3Week3Fragment());
                prefs.edit().putBoolean("frag1Est3", false).apply();
                prefs.edit().putBoolean("frag2Est3", false).apply();
                prefs.edit().putBoolean("frag3Est3", true).apply();
                prefs.edit().putBoolean("frag4Est3", false).apply();
            }
        });
        weekButton4 = findViewById(R.id.buttonSemana4);
        weekButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek4();
                showFragment(new Plan3Week4Fragment());
                prefs.edit().putBoolean("frag1Est3", false).apply();
                prefs.edit().putBoolean("frag2Est3", false).apply();
                prefs.edit().putBoolean("frag3Est3", false).apply();
                prefs.edit().putBoolean("frag4Est3", true).apply();
            }
        });

        // frag1Est3 defaults to true and the others to false, so on the first launch, with no
        // stored flags, week 1 is shown.
        boolean[] a1 = {prefs.getBoolean("frag1Est3", true)};
        boolean[] a2 = {prefs.getBoolean("frag2Est3", false)};
        boolean[] a3 = {prefs.getBoolean("frag3Est3", false)};
        boolean[] a4 = {prefs.getBoolean("frag4Est3", false)};

        // The chain checks weeks in order 1 to 4 and the first true flag wins; if all four are
        // false, no fragment is shown and no tab is highlighted.
        if(a1[0] == true) {

            showFragment(new Plan3Week1Fragment());
            selectWeek1();

        } else if (a2[0] == true) {

            showFragment(new Plan3DiasFragment());
            selectWeek2();

        } else if (a3[0] == true) {

            showFragment(new Plan3Week3Fragment());
            selectWeek3();

        } else if (a4[0] == true) {

            selectWeek4();
            showFragment(new Plan3Week4Fragment());

        }

        // These values must be set before the info button can be tapped, since InfoDialog reads
        // them.
        imageRes = R.drawable.est_plans_03;
        titleRes = R.string.est_plans_03;
        descriptionRes = R.string.est_plans_03_desc;
        coachRes = R.string.est_plans_03_coach;

        findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        ImageView image = findViewById(R.id.image);
        image.setImageResource(imageRes);

        TextView rutinaText = findViewById(R.id.titulo);
        rutinaText.setText(titleRes);

        // Constructing InfoDialog is enough on its own, because its constructor builds and shows
        // the dialog.
        findViewById(R.id.buttonInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Instantiating dialog
                new InfoDialog(Plan3Est.this);

            }
        });

        progressBar = findViewById(R.id.progressBar);
        // With a maximum of 100, the stored total is treated as a percentage.
        progressBar.setMax(100);

        percentText = findViewById(R.id.txt_percent);
        daysLeftText = findViewById(R.id.txt_dias_restantes);

        // A stored total of 25 fills a quarter of the bar and shows "25"; with no stored value,
        // both the bar and the text read 0.
        progressBar.setProgress(prefs.getInt("EstPlan3TOTAL", 0));
        percentText.setText(String.valueOf(prefs.getInt("EstPlan3TOTAL", 0)));
        // When "EstPlan3TOTALDIAS" has never been written, 28 remaining days are shown.
        daysLeftText.setText(String.valueOf(prefs.getInt("EstPlan3TOTALDIAS", 28)));

    }

    /**
     * An inner class, so it can read the activity's static title, description and coach ids; it
     * keeps no state after showing the dialog.
     */
    public class InfoDialog {

        // Class for creating the info dialog box

        // Instantiating dialog box
        InfoDialog(Context context) {

            // Instantiating dialog
            final Dialog dialog = new Dialog(context);

            // Removes the title bar of the dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Sets the dialog box cancelable to true
            dialog.setCancelable(true);

            // Makes the window background transparent
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Sets the content view
            dialog.setContentView(R.layout.dialog_info_planes);

            // Sets the layout parameters
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // This methods assigns the the animation to the dialog
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

            // Sets the location of the dialog box
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            // Extracts the UI elements of the dialog
            TextView titulo = dialog.findViewById(R.id.textRutina);
            TextView txtdesc = dialog.findViewById(R.id.textDesc);
            TextView txtcoach = dialog.findViewById(R.id.textCoach);
            Button buttonOk = dialog.findViewById(R.id.buttonOk);

            // Sets the texts of the dialog
            titulo.setText(titleRes);
            // These are string resource ids, which were set in onCreate from the static fields.
            txtdesc.setText(descriptionRes);
            txtcoach.setText(coachRes);

            // Function for dismissing the dialog
            buttonOk.setOnClickListener(new View.OnClickListener() {
                // Dismissing closes only the dialog; the activity and its selected week are left
                // as they were.
                @Override
                public void onClick(View v) {

                    // Dismissing the dialog
                    dialog.dismiss();

                }
            });

            // Shows the dialog
            dialog.show();

        }

    }

}
