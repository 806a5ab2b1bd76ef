package stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import com.google.android.gms.ads.RequestConfiguration;

import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal.Pliegue.PliegueActivity;

/**
 * Displays the four result strings passed by ComCorporalActivity, with the same banner and
 * subscription handling.
 */
public class ResultadosActivity extends AppCompatActivity {
    private AdView adView;
    private FrameLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comcorporal_res);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(
                this,
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                    }
                });

        // Register the test device before loading ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Same flags and file as in ComCorporalActivity. When any flag is true, the container is
        // hidden.
        if (isFlagChecked(SubsActivity.FIRST_PLAN_KEY) || isFlagChecked(SubsActivity.SECOND_PLAN_KEY) || isFlagChecked(SubsActivity.THIRD_PLAN_KEY)|| isFlagStored(SubsActivity.STORED_PURCHASE_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);

        }
        // Load the banner once the container is laid out
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits until layout, so the container width used for the ad size is
                // normally known.
                loadBanner();
            }
        });
        TextView textView_a = (TextView) findViewById(R.id.textView_a);
        TextView textView_b = (TextView) findViewById(R.id.textView_b);
        TextView textView_c = (TextView) findViewById(R.id.textView_c);
        TextView textView_d = (TextView) findViewById(R.id.textView_d);

        // get data and set to the variable
        Bundle b = this.getIntent().getExtras();
        // When the activity is started without extras, the four TextViews keep whatever text the
        // layout gives them.
        if (b != null) {
            // Values arrive as String.valueOf(double) output, so they may look like "13.34",
            // "Infinity" or "NaN".
            String bmr = (String) b.get("textView_a");
            String bmi = (String) b.get("textView_b");
            String bmi01 = (String) b.get("textView_c");
            String bmi02 = (String) b.get("textView_d");
            // display
            textView_a.setText(bmr);
            textView_b.setText(bmi);
            textView_c.setText(bmi01);
            textView_d.setText(bmi02);

        }
        // Exit
        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // get Menu
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(ResultadosActivity.this);
            }
        });
        // Info
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), PliegueActivity.class));
            }
        });
    }
    /**
     * The file name must match the one used by ComCorporalActivity, or the flags read false here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    public boolean isFlagChecked(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }
    public boolean isFlagStored(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, 1080 px at density 2.75 gives 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Create and load the banner ad.
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // The container keeps a single child because it is cleared before each add.
        adContainer.addView(adView);

        // Calculate the width of the ad from the ad container.
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Create an ad request to load the ad.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    @Override
    public void onDestroy() {
        // adView is only set inside the posted loadBanner, so it can still be null if the activity
        // ends first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        // This mirrors onPause: there the ad view is handled before the superclass call, here
        // after it.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
