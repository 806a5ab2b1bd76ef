/*
 * Hosts a MacroFragment inside the activity_calcular_cal layout, sets the toolbar to a woman image
 * with the "bajar" title, and wires a close button that finishes the activity and a menu button
 * that opens MenuDialog. Below the content it shows an anchored adaptive banner, which is hidden
 * when any of four boolean preferences read through getPreferences is true. onCreate must assign
 * adContainer before posting loadAd, because both loadAd and createAdSize read that field. adView
 * stays null until the posted runnable runs, so every lifecycle override checks it first.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Mujer;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.data.images.MenuDialog;
import app.nutrition.MacroFragment;

import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class BajarActivity extends AppCompatActivity {

    // Banner
    private com.google.android.gms.ads.AdView adView;
    /**
     * Frame that receives the banner; it is assigned in onCreate and emptied before each new
     * AdView is added.
     */
    private FrameLayout adContainer;


    /**
     * Returns a banner size for the current orientation, based on the container width in
     * density-independent pixels; the division is truncated, so 1080 px at density 2.75 gives
     * 392.7 and then 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // The width is 0 before the container has been laid out, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    private SharedPreferences getPreferences() {
        // Flags missing from this file read as false in isPrefSet and isPrefEnabled, so a fresh
        // install shows the banner.
        SharedPreferences preferences = getSharedPreferences("MyPrf2023_1",MODE_PRIVATE);
        return preferences;
    }
    /**
     * Creates a new AdView on every call and clears the container so it holds only this one
     * banner, then sizes and loads it; the ad size has to be set before loadAd is called.
     */
    private void loadAd() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public boolean isPrefEnabled(String key) {
        return getPreferences().getBoolean(key, false);
    }
    public boolean isPrefSet(String key) {
        return getPreferences().getBoolean(key, false);
    }

    /**
     * Replaces whatever fragment sits in content_main_calorias with the given one; commit
     * schedules the change instead of running it immediately.
     */
    public void showFragment(Fragment nextFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main_calorias, nextFragment);

        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calcular_cal);
        // Runs after setContentView so that the container id belongs to the layout just inflated.
        showFragment(new MacroFragment());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView iv = findViewById(R.id.image_toolbar);

        iv.setImageResource(R.drawable.cal_woman);


        TextView tv_titulo= findViewById(R.id.t_titulo);
        tv_titulo.setText(R.string.bajar);

        ImageView button_close = (ImageView) findViewById(R.id.buttonClose);
        button_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();


            }
        });

        ImageView button_menu = (ImageView) findViewById(R.id.buttonMenu);
        button_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The dialog gets this activity as its context, and no reference to it is kept
                // here.
                new MenuDialog(BajarActivity.this);

            }
        });

        //get google ads sdk version
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(BajarActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The Mobile Ads SDK serves test ads to devices whose ids appear in this list.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The banner is hidden for users who hold any of the ad-free flags.
        adContainer = findViewById(R.id.ad_view_container);
        // Each key defaults to false, so the banner is hidden only when at least one flag has been
        // stored as true.
        boolean hideAd = isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) ||
                isPrefSet(SubsActivity.thirdSubscriptionKey);
        boolean hideAd2 = isPrefEnabled(SubsActivity.adFreeKey);
        adContainer.setVisibility(hideAd || hideAd2 ? View.GONE : View.VISIBLE);

        // Posting delays loadAd until the pending layout pass has run, so createAdSize usually
        // sees the container's real width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }



    @Override
    public void onDestroy() {
        // adView is still null if the activity is destroyed before the posted loadAd has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the banner's activity before the superclass pause runs.
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Resumes the banner after the superclass resume; this is skipped while no banner has
            // been created.
            adView.resume();
        }

    }
}
