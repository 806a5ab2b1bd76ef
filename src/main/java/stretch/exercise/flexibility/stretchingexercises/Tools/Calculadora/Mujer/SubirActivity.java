/*
 * Hosts a CalorieFragment inside the activity_calcular_cal layout, sets the toolbar to a woman
 * image with the "subir" title, and wires a close button that finishes the activity and a menu
 * button that opens MenuDialog. An anchored adaptive banner sits below the content and is hidden
 * when any of four boolean preferences returned by getPreferences is true. adContainer must be
 * assigned in onCreate before loadAd is posted, since createAdSize and loadAd read it. adView
 * remains null until that posted runnable runs, which is why each lifecycle override tests it
 * first.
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
import app.nutrition.CalorieFragment;

import com.google.android.gms.ads.AdView;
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

public class SubirActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Frame that holds the banner; it is looked up in onCreate and emptied before every new AdView
     * is added.
     */
    private FrameLayout adContainer;
    /**
     * Works out a banner size for the current orientation from the container width in dp,
     * truncating the result; for example, 1440 px at density 3.5 gives 411.4 and so 411 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // Falls back to the full screen width because an unmeasured container reports 0.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }
    private SharedPreferences getPreferences() {
        // Missing keys in this file read as false, so a device with no stored flags shows the
        // banner.
        SharedPreferences preferences = getSharedPreferences("MyPrf2023_1",MODE_PRIVATE);
        return preferences;
    }
    /**
     * Makes a new AdView each time and clears the container so only this banner remains, then sets
     * the size, which has to happen before loadAd.
     */
    private void loadAd() {
        adView = new AdView(this);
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
     * Puts the given fragment in place of whatever fragment is in content_main_calorias; commit
     * queues the change rather than running it immediately.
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
        // Called after setContentView so that the container id refers to the layout now shown.
        showFragment(new CalorieFragment());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView iv = findViewById(R.id.image_toolbar);

        iv.setImageResource(R.drawable.cal_woman);


        TextView tv_titulo= findViewById(R.id.t_titulo);
        tv_titulo.setText(R.string.subir);

        ImageView button_close = (ImageView) findViewById(R.id.buttonClose);
        button_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();


            }
        });

        ImageView button_menu = (ImageView) findViewById(R.id.buttonMenu);
        button_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The dialog receives this activity as its context, and nothing here keeps a
                // reference to it.
                new MenuDialog(SubirActivity.this);

            }
        });

        //get google ads sdk version
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(SubirActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The Mobile Ads SDK returns test ads for devices in this list.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // The banner is hidden for users who hold any of the ad-free flags.
        adContainer = findViewById(R.id.ad_view_container);
        // With every key defaulting to false, the banner is hidden only if at least one flag was
        // saved as true.
        boolean hideAd = isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) ||
                isPrefSet(SubsActivity.thirdSubscriptionKey);
        boolean hideAd2 = isPrefEnabled(SubsActivity.adFreeKey);
        adContainer.setVisibility(hideAd || hideAd2 ? View.GONE : View.VISIBLE);
        // Running loadAd after the layout pass gives createAdSize the container's measured width
        // rather than 0 in the usual case.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

    }
    @Override
    public void onDestroy() {
        // adView is null when the activity is destroyed before the posted loadAd has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the banner before the superclass pause runs.
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Resumes the banner after the superclass resume, once it has been created.
            adView.resume();
        }

    }
}
