/*
 * Shows a seven-page diet pager with matching day tabs, plus a title and a text line read from the
 * DIETAS preferences. It also has close, share and menu buttons, and an adaptive banner ad that is
 * hidden when any subscription flag is set. The tab mediator labels each tab from the same
 * position DietPagerAdapter uses to pick that page's fragment. onResume re-reads the preference
 * values each time the screen returns. Pause, resume and destroy are passed on to the banner once
 * it exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Dietas;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;

import app.diet2.DietDetailFragment;
import app.diet2.DietFragment;
import app.diet2.DietFragment2;
import app.diet2.DietFragment3;
import app.diet2.DietFragment4;
import app.diet2.DietFragment5;
import app.diet2.DietFragment6;
import app.data.images.MenuDialog;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class DetailDietasActivities extends AppCompatActivity {
    /**
     * The DIETAS preferences. This is assigned in onCreate, which runs before onResume first reads
     * it.
     */
    SharedPreferences prefs;
    TextView titleView, caloriesView;
    ViewPager2 viewPager;

    DietPagerAdapter pagerAdapter;

    private FrameLayout adContainer;
    /**
     * Null until the posted loadAd task runs.
     */
    private AdView adView;

    private AdSize getAdSize() {
        // Use the container width, or the screen width if it is not laid out yet, as the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;
        // Divides the pixel width by density and truncates: 1440 px at density 3.5 gives 411 dp.
        // When the container is GONE or not yet laid out, its width is 0 and the screen width is
        // used instead.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getAppPreferences() {
        // Preference file holding only the subscription flags; keys that were never stored read as
        // false.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    private void loadAd() {
        // Replaces whatever the container holds with a new AdView. This relies on adContainer
        // having been found in onCreate.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    // FLAGS - SHOW IT'S SUBSCRIBED
    public boolean isFlagEnabled(String name) {
        SharedPreferences prefs = getAppPreferences();
        return prefs.getBoolean(name, false);
    }

    public boolean isFlagSet(String name) {
        SharedPreferences prefs = getAppPreferences();
        return prefs.getBoolean(name, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_dietass);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String TAG = "MyActivity";

        // Log the Mobile Ads SDK version.
        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialization is asynchronous and its completion callback does nothing, so the ad
        // request does not wait for it.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);


        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the four keys being true hides the banner. With none stored, all read false
        // and the banner stays visible.
        if (isFlagSet(SubsActivity.FIRST_SUBSCRIPTION_KEY) || isFlagSet(SubsActivity.SECOND_SUBSCRIPTION_KEY) ||
                isFlagSet(SubsActivity.THIRD_SUBSCRIPTION_KEY) || isFlagEnabled(SubsActivity.FOURTH_SUBSCRIPTION_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Deferring loadAd to a posted task lets the container finish layout, so getAdSize usually
        // sees its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        prefs = getSharedPreferences("DIETAS", MODE_PRIVATE);

        // These views are filled in onResume, not here. caloriesView is bound to t_tiempo.
        titleView = findViewById(R.id.t_titulo);
        caloriesView = findViewById(R.id.t_tiempo);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the url_App string as plain text through a chooser titled Share with.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        ImageView buttonMore = findViewById(R.id.buttonMenu);
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(DetailDietasActivities.this);
            }
        });

        viewPager = (ViewPager2) findViewById(R.id.pager);

        // The adapter uses the activity's fragment manager and lifecycle, so ViewPager2 creates
        // and restores pages through them.
        pagerAdapter = new DietPagerAdapter(getSupportFragmentManager(),getLifecycle());
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab positions must match the seven pages of DietPagerAdapter. A position outside 0 to 6
        // would get a tab with no icon or text.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        switch (position){
                            case 0:
                                tab.setIcon(R.drawable.dia1);
                                // Each label is uppercased with the device's default locale.
                                tab.setText(getResources().getString(R.string.dia1).toUpperCase());
                                break;
                            case 1:
                                tab.setIcon(R.drawable.dia2);
                                tab.setText(getResources().getString(R.string.dia2).toUpperCase());
                                break;
                            case 2:
                                tab.setIcon(R.drawable.dia3);
                                tab.setText(getResources().getString(R.string.dia3).toUpperCase());
                                break;
                            case 3:
                                tab.setIcon(R.drawable.dia4);
                                tab.setText(getResources().getString(R.string.dia4).toUpperCase());
                                break;
                            case 4:
                                tab.setIcon(R.drawable.dia5);
                                tab.setText(getResources().getString(R.string.dia5).toUpperCase());
                                break;
                            case 5:
                                tab.setIcon(R.drawable.dia6);
                                tab.setText(getResources().getString(R.string.dia6).toUpperCase());
                                break;
                            case 6:
                                tab.setIcon(R.drawable.dia7);
                                tab.setText(getResources().getString(R.string.dia7).toUpperCase());
                                break;
                        }
                    }
                });
        // Without attach, the mediator creates no tabs and does not keep the tab selection in sync
        // with the pager.
        tabLayoutMediator.attach();
    }

    /**
     * Static, so it holds no reference to the activity. It creates a new fragment for a page
     * position on demand.
     */
    static class DietPagerAdapter extends FragmentStateAdapter {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public DietPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // This placeholder is returned only for positions outside 0 to 6, which getItemCount
            // never requests.
            Fragment fragment = new Fragment();
            switch (position){
                case 0:
                    fragment = new DietFragment();
                    break;
                case 1:
                    fragment = new DietFragment2();
                    break;
                case 2:
                    // Because position 2 uses DietDetailFragment, the numbered fragments do not
                    // line up with their positions: DietFragment2 is at 1, but DietFragment3 is at
                    // 3 and DietFragment6 at 6.
                    fragment = new DietDetailFragment();
                    break;
                case 3:
                    fragment = new DietFragment3();
                    break;
                case 4:
                    fragment = new DietFragment4();
                    break;
                case 5:
                    fragment = new DietFragment5();
                    break;
                case 6:
                    fragment = new DietFragment6();
                    break;
            }

            return fragment;
        }

        @Override
        public int getItemCount() {
            // Fixed page count. Changing it requires matching cases both here and in the tab
            // strategy in onCreate.
            return 7;
        }
    }

    @Override
    public void onDestroy() {
        // adView is null if the posted loadAd task never ran.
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
    protected void onResume() {
        super.onResume();

        // tiempo and calorias fall back to Data N/A when absent, and titulo to 0. Only titulo and
        // calorias reach the views below.
        int titulo = prefs.getInt("titulo", 0);
        String tiempo = prefs.getString("tiempo", "Data N/A");
        String calorias = prefs.getString("calorias", "Data N/A");

        // titulo is stored as a string resource id, so setText(int) looks it up as a resource.
        titleView.setText(prefs.getInt("titulo", 0));
        // The t_tiempo view receives the calorias value.
        caloriesView.setText(prefs.getString("calorias", "Data N/A"));

        if (adView != null) {
            // The banner is resumed after super.onResume, the reverse of the order used in
            // onPause.
            adView.resume();
        }
    }
}
