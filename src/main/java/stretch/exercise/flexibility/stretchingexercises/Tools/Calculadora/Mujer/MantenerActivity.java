/*
 * Hosts a MaintainFragment inside the activity_calcular_cal layout, sets the toolbar to a woman
 * image with the "mantener" title, and wires a close button that finishes the activity and a menu
 * button that opens MenuDialog. Under the content sits an anchored adaptive banner, which is
 * hidden when any of four boolean preferences from getPreferences is true. adContainer has to be
 * set in onCreate before loadAd is posted, because loadAd and createAdSize both use it. adView is
 * only created once the posted runnable runs, so the lifecycle overrides check it for null.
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
import calories.MaintainFragment;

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

public class MantenerActivity extends AppCompatActivity {
    private com.google.android.gms.ads.AdView adView;
    /**
     * Frame holding the banner; it is found in onCreate and cleared before each new AdView is
     * added.
     */
    private FrameLayout adContainer;
    /**
     * Gives a banner size for the current orientation from the container width in dp; the width is
     * truncated to an int, so 720 px at density 2.0 gives 360 dp and 1080 px at 2.75 gives 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        // Before layout the container reports a width of 0, so the screen width in pixels is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    private SharedPreferences getPreferences() {
        // Keys absent from this file read as false, so without stored flags the banner shows.
        SharedPreferences preferences = getSharedPreferences("MyPrf2023_1",MODE_PRIVATE);
        return preferences;
    }
    /**
     * Builds a fresh AdView on each call and empties the container first, so only one banner is
     * ever inside it; the size must be set before the request is loaded.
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
     * Swaps the fragment in content_main_calorias for the given one; commit queues the transaction
     * rather than running it at once.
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

        // Follows setContentView so that the container id exists in the current layout.
        showFragment(new MaintainFragment());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageView iv = findViewById(R.id.image_toolbar);

        iv.setImageResource(R.drawable.cal_woman);

        TextView tv_titulo= findViewById(R.id.t_titulo);
        tv_titulo.setText(R.string.mantener);


        ImageView button_close = (ImageView) findViewById(R.id.buttonClose);
        button_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();


            }
        });

        ImageView button_menu = (ImageView) findViewById(R.id.buttonMenu);
        button_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // MenuDialog is given this activity as its context, and the result is not stored.
                new MenuDialog(MantenerActivity.this);

            }
        });
        //get google ads sdk version
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(MantenerActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Ad requests from devices listed here get test ads from the Mobile Ads SDK.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // The banner is hidden for users who hold any of the ad-free flags.
        adContainer = findViewById(R.id.ad_view_container);
        // All keys default to false, so the banner is hidden only when at least one flag was
        // stored as true.
        boolean hideAd = isPrefSet(SubsActivity.firstSubscriptionKey) || isPrefSet(SubsActivity.secondSubscriptionKey) ||
                isPrefSet(SubsActivity.thirdSubscriptionKey);
        boolean hideAd2 = isPrefEnabled(SubsActivity.adFreeKey);
        adContainer.setVisibility(hideAd || hideAd2 ? View.GONE : View.VISIBLE);
        // Deferring loadAd until after layout lets createAdSize read the container's measured
        // width instead of 0 in most cases.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

    }
    @Override
    public void onDestroy() {
        // adView is null if the activity ends before the posted loadAd has run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before the superclass pause runs.
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // The banner resumes after the superclass resume, and only once it exists.
            adView.resume();
        }
    }
}
