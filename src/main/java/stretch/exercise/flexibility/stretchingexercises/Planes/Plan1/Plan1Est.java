/*
 * Shows one stretching plan's screen, with four week tabs that swap fragments into
 * R.id.content_main, a header, a progress readout and a banner ad. Each tab click highlights its
 * button, replaces the fragment and writes four booleans to the "EstPlan1" preferences file.
 * onCreate reads those booleans back to restore the last chosen tab, with week 1 as the default.
 * The static resource ids set in onCreate feed both the header and InfoDialog. Whether the ad
 * container is shown depends on flags in the separate "MyPrf2023_1" file, and the lifecycle
 * callbacks forward pause, resume and destroy to the AdView once it exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan1;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Plan1Est extends AppCompatActivity {

    /**
     * Resource ids assigned in onCreate before the header is filled; InfoDialog reads them later,
     * so they must be set before the info button can be tapped.
     */
    public static int imageRes, titleRes, descRes, coachRes;
    LinearLayout week1Button, week2Button, week3Button, week4Button;
    TextView week1Label, week2Label, week3Label, week4Label;
    SharedPreferences prefs;

    /**
     * Class-level references that onCreate reassigns each time, so they point at the views of the
     * most recently created instance.
     */
    static ProgressBar progressBar;
    static TextView percentText;
    static TextView daysLeftText;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Returns an anchored adaptive size from the width in density-independent pixels, for example
     * a 1080 px wide container at density 2.625 gives (int) 411.43 = 411 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A container that has not been laid out yet reports width 0, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * A different file from the "EstPlan1" one in onCreate; only the ad-visibility checks read
     * from it.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Needs adContainer already set and, for a real width, already measured, which is why onCreate
     * calls this through post.
     */
    private void loadAdBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first keeps a repeated call from stacking a second AdView in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    /**
     * Reads from the getPrefs file; a key that was never written counts as false.
     */
    public boolean isPrefEnabled(String prefName){
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefName, false);
    }
    public boolean isPrefSet(String prefName){
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(prefName, false);
    }

    /**
     * Swaps out any fragment already in R.id.content_main; commit is asynchronous, so the new
     * fragment is attached after this returns.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Each activateWeekNTab method gives exactly its own tab the accent background and active text
     * style and resets the other three, so the highlight stays on a single tab whatever was
     * selected before.
     */
    public void activateWeek1Tab() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week1Label.setTextAppearance(this, R.style.HomeRutinasActive);

        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Label.setTextAppearance(this, R.style.HomeRutinas);

        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Label.setTextAppearance(this, R.style.HomeRutinas);

        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Label.setTextAppearance(this, R.style.HomeRutinas);
    }

    public void activateWeek2Tab() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Label.setTextAppearance(this, R.style.HomeRutinas);

        week2Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week2Label.setTextAppearance(this, R.style.HomeRutinasActive);

        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Label.setTextAppearance(this, R.style.HomeRutinas);

        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Label.setTextAppearance(this, R.style.HomeRutinas);
    }

    public void activateWeek3Tab() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Label.setTextAppearance(this, R.style.HomeRutinas);

        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Label.setTextAppearance(this, R.style.HomeRutinas);

        week3Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week3Label.setTextAppearance(this, R.style.HomeRutinasActive);

        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Label.setTextAppearance(this, R.style.HomeRutinas);
    }

    public void activateWeek4Tab() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Label.setTextAppearance(this, R.style.HomeRutinas);

        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Label.setTextAppearance(this, R.style.HomeRutinas);

        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Label.setTextAppearance(this, R.style.HomeRutinas);

        week4Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week4Label.setTextAppearance(this, R.style.HomeRutinasActive);
    }

    /**
     * Finishes this screen and opens MainActivity explicitly, rather than returning to whatever
     * was beneath it in the back stack.
     */
    @Override
    public void onBackPressed() {

        finish();
        startActivity(new Intent(this, MainActivity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below, since those look up views in this layout.
        setContentView(R.layout.activity_planes_est);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // ADS
        // Register the test device IDs with the SDK.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        . setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Applied before any AdRequest is built, so every request from this screen uses this
        // configuration.
        MobileAds.setRequestConfiguration(requestConfiguration);
        adContainer = findViewById(R.id.ad_view_container);
        // The container is hidden if any one of the four keys is true in the getPrefs file and is
        // visible only when all four are false or absent.
        if (isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0) || isPrefSet(SubsActivity.c0) || isPrefEnabled(SubsActivity.g0)){
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadAdBanner until the container has been attached and measured, so
        // computeAdSize usually sees a real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAdBanner();
            }
        });

        // end ads

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Holds the selected-tab flags and the plan's progress values for this plan.
        prefs = getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        week1Label = findViewById(R.id.textSemana1);
        week2Label = findViewById(R.id.textSemana2);
        week3Label = findViewById(R.id.textSemana3);
        week4Label = findViewById(R.id.textSemana4);

        week1Button = findViewById(R.id.buttonSemana1);
        week1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateWeek1Tab();
                showFragment(new Plan1Week1Fragment());
                // Four separate edits, each applied on its own; together the handlers keep exactly
                // one of the four flags true.
                prefs.edit().putBoolean("frag1Est1", true).apply();
                prefs.edit().putBoolean("frag2Est1", false).apply();
                prefs.edit().putBoolean("frag3Est1", false).apply();
                prefs.edit().putBoolean("frag4Est1", false).apply();
            }
        });




        week2Button = findViewById(R.id.buttonSemana2);
        week2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateWeek2Tab();
                showFragment(new Plan1DiasFragment());
                prefs.edit().putBoolean("frag1Est1", false).apply();
                prefs.edit().putBoolean("frag2Est1", true).apply();
                prefs.edit().putBoolean("frag3Est1", false).apply();
                prefs.edit().putBoolean("frag4Est1", false).apply();
            }
        });

        week3Button = findViewById(R.id.buttonSemana3);
        week3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateWeek3Tab();
                showFragment(new Plan1Week3Fragment());
                prefs.edit().putBoolean("frag1Est1", false).apply();
                prefs.edit().putBoolean("frag2Est1", false).apply();
                prefs.edit().putBoolean("frag3Est1", true).apply();
                prefs.edit().putBoolean("frag4Est1", false).apply();
            }
        });

        week4Button = findViewById(R.id.buttonSemana4);
        week4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateWeek4Tab();
                showFragment(new Plan1Week4Fragment());
                prefs.edit().putBoolean("frag1Est1", false).apply();
                prefs.edit().putBoolean("frag2Est1", false).apply();
                prefs.edit().putBoolean("frag3Est1", false).apply();
                prefs.edit().putBoolean("frag4Est1", true).apply();
            }
        });

        // The defaults make a first launch, with nothing stored, show week 1. If all four stored
        // flags are somehow false, no fragment is added and no tab is highlighted.
        boolean savedStateFrag1[] = new boolean[]{prefs.getBoolean("frag1Est1", true)};
        boolean savedStateFrag2[] = new boolean[]{prefs.getBoolean("frag2Est1", false)};
        boolean savedStateFrag3[] = new boolean[]{prefs.getBoolean("frag3Est1", false)};
        boolean savedStateFrag4[] = new boolean[]{prefs.getBoolean("frag4Est1", false)};

        // Checks run in order and the first true flag wins, so even if several were true the
        // lowest week would be shown.
        if(savedStateFrag1[0]){
            showFragment(new Plan1Week1Fragment());
            activateWeek1Tab();
        } else if(savedStateFrag2[0]){
            showFragment(new Plan1DiasFragment());
            activateWeek2Tab();
        }else if(savedStateFrag3[0]){
            showFragment(new Plan1Week3Fragment());
            activateWeek3Tab();
        }else if(savedStateFrag4[0]){
            activateWeek4Tab();
            showFragment(new Plan1Week4Fragment());
        }


        // Must be assigned before the header views below and before InfoDialog reads them.
        imageRes = R.drawable.est_plans_01;
        titleRes = R.string.est_plans_01;
        descRes = R.string.est_plans_01_desc;
        coachRes = R.string.est_plans_01_coach;


        ImageView back = findViewById(R.id.buttonClose);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        ImageView pic = findViewById(R.id.image);
        pic.setImageResource(imageRes);

        TextView title = findViewById(R.id.titulo);
        title.setText(titleRes);

        ImageView boton_info = (ImageView) findViewById(R.id.buttonInfo);
        boton_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor builds and shows the dialog itself; the instance is not kept.
                new InfoDialog(Plan1Est.this);
            }
        });

        // With a maximum of 100, the stored total reads as a percentage: a stored 25 fills a
        // quarter of the bar and shows "25". The days count defaults to 28 when nothing is stored.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        percentText = findViewById(R.id.txt_percent);
        daysLeftText = findViewById(R.id.txt_dias_restantes);
        progressBar.setProgress(prefs.getInt("EstPlan1TOTAL", 0));
        percentText.setText(String.valueOf(prefs.getInt("EstPlan1TOTAL", 0)));
        daysLeftText.setText(String.valueOf(prefs.getInt("EstPlan1TOTALDIAS", 28)));


    }

    /**
     * An inner class, so it needs a Plan1Est instance; it fills its text from the static title,
     * description and coach ids.
     */
    public class InfoDialog {

        InfoDialog(Context context) {
            final Dialog d = new Dialog(context);
            // The title feature has to be requested before setContentView, or the window rejects
            // it.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setCancelable(true);
            // A transparent window background leaves only the layout's own drawing visible.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.setContentView(R.layout.dialog_info_planes);
            // Layout, animation and bottom gravity are set on the window after setContentView,
            // making the dialog a full-width panel that sizes to its content and sits at the
            // bottom.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            d.getWindow().setGravity(Gravity.BOTTOM);

            TextView title = d.findViewById(R.id.textRutina);
            title.setText(titleRes);

            TextView desc = d.findViewById(R.id.textDesc);
            desc.setText(descRes);

            TextView coach = d.findViewById(R.id.textCoach);
            coach.setText(coachRes);

            ((Button) d.findViewById(R.id.buttonOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping OK closes the dialog, and because it is cancelable, back or an
                    // outside tap also closes it.
                    d.dismiss();
                }
            });


            d.show();
        }


    }


    @Override
    public void onDestroy() {
        // adView stays null until the posted loadAdBanner has run, so each lifecycle hook checks
        // before using it.
        if (adView != null) {
            adView.destroy();
        }
        // The ad is destroyed before the activity finishes its own teardown.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before the activity itself pauses.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is resumed only after super.onResume, once the activity is active again.
        if (adView != null) {
            adView.resume();
        }
    }


}
