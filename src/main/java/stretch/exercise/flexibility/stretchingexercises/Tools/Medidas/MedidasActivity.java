/*
 * Shows a portrait screen of twelve month pages, January through December, in a scrollable tab
 * strip under a toolbar, with an anchored adaptive banner ad below. onCreate builds the pager
 * through setupMonthTabs and links the tabs to it. It then initializes the ads SDK and shows or
 * hides the ad container according to boolean flags in the "MyPrf2023_1" preferences. The banner
 * itself is created later, in a runnable posted to the container, so that getAdSize can read the
 * container's laid-out width. Pause, resume and destroy are passed on to the banner once it
 * exists, and the options menu offers sharing, a menu dialog and up navigation.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Medidas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syrarix.AprilFragment;
import syrarix.AugustFragment;
import syrarix.DecemberFragment;
import syrarix.FebruaryMeasuresFragment;
import syrarix.JanuaryFragment;
import syrarix.JulyMeasuresFragment;
import syrarix.JuneFragment;
import syrarix.MarchFragment;
import syrarix.MayFragment;
import syrarix.NovemberFragment;
import syrarix.OctoberFragment;
import syrarix.SeptemberFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import app.data.images.MenuDialog;

public class MedidasActivity extends AppCompatActivity {

    /**
     * Stays null until the posted loadBanner runs, which is why each lifecycle callback below
     * checks it before use.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Every flag read in this activity comes from this one private preferences file, so the
     * subscription and ad-free keys only take effect here if they are stored in "MyPrf2023_1".
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Creates a new banner on each call, and clearing the container first leaves only this view in
     * it. The size is set before loadAd, and getAdSize needs adContainer to be assigned already.
     */
    private void loadBanner() {
        adView = new AdView(this);

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Pages are added in calendar order, so pager position 0 is January and 11 is December. Each
     * title comes from a string resource and matches its fragment by index inside the adapter.
     */
    private void setupMonthTabs(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new JanuaryFragment(), getResources().getString(R.string.enero));
        adapter.addFragment(new FebruaryMeasuresFragment(), getResources().getString(R.string.febrero));
        adapter.addFragment(new MarchFragment(), getResources().getString(R.string.marzo));
        adapter.addFragment(new AprilFragment(), getResources().getString(R.string.abril));
        adapter.addFragment(new MayFragment(), getResources().getString(R.string.mayo));
        adapter.addFragment(new JuneFragment(), getResources().getString(R.string.junio));
        adapter.addFragment(new JulyMeasuresFragment(), getResources().getString(R.string.julio));
        adapter.addFragment(new AugustFragment(), getResources().getString(R.string.agosto));
        adapter.addFragment(new SeptemberFragment(), getResources().getString(R.string.septiembre));
        adapter.addFragment(new OctoberFragment(), getResources().getString(R.string.octubre));
        adapter.addFragment(new NovemberFragment(), getResources().getString(R.string.noviembre));
        adapter.addFragment(new DecemberFragment(), getResources().getString(R.string.diciembre));

        viewPager.setAdapter(adapter);
    }

    /**
     * A key that was never stored counts as false.
     */
    public boolean isPrefTrue(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    public boolean isPrefEnabled(String purchasedSubscriptionKey) {
        // Obtén las preferencias compartidas
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(purchasedSubscriptionKey, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabs_fondo);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The adapter is set on the pager before the tabs are linked, because setupWithViewPager
        // builds one tab per page from getPageTitle.
        ViewPager viewPager = findViewById(R.id.pager);
        setupMonthTabs(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets the twelve month titles run past the screen width instead of
        // squeezing them to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        actionBar.setTitle(R.string.medidas);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create a new Request Configuration Builder
        RequestConfiguration ConfiguracionPet = new RequestConfiguration.Builder()
                // Here, add your test device IDs
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Establish requirements for requestConfiguration
        MobileAds.setRequestConfiguration(ConfiguracionPet);

        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags, or the ad-free flag, hides the container. It is
        // shown only when all four are false.
        if (isPrefEnabled(SubsActivity.firstSubscriptionKey) || isPrefEnabled(SubsActivity.secondSubscriptionKey) ||
                isPrefEnabled(SubsActivity.thirdSubscriptionKey) || isPrefTrue(SubsActivity.adFreeKey)) {
            adContainer.setVisibility(View.GONE); // Oculta el ad si está habilitada
        } else {
            adContainer.setVisibility(View.VISIBLE); // Muestra el ad si no está habilitada
        }

        // Posting delays loadBanner until after layout, so getAdSize can see the measured
        // container width. The banner is built whichever visibility was chosen above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i of
     * each list refers to the same page, and getCount equals the number of pages added.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass tears down the activity.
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
        // The banner resumes only after the superclass has resumed the activity, the reverse of
        // onPause, which pauses the banner before calling the superclass.
        super.onResume();

        // Resume the AdView.
        if (adView != null) {

            adView.resume();
        }
    }

    /**
     * Calculates the appropriate ad size based on the screen width.
     *
     * @return AdSize for the ad container.
     */
    private AdSize getAdSize() {
        // Determine the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width is zero when the container has not been measured yet, or when it was set to GONE
        // by the ad-free branch in onCreate.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent units and truncates. For example, a 1080 px width
        // at density 2.75 gives 392.7, so 392 dp is requested.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks a banner height that suits this width in the current orientation, which
        // onCreate locks to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Sends the app link from R.string.url_App as plain text through a chooser and consumes
        // the event.
        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
            startActivity(Intent.createChooser(shareIntent, "Share with"));
            return true;
        }
        // There is no return here, so after the dialog is created control falls through to the
        // home check and then to the superclass, whose result is returned.
        if (id == R.id.action_menu) {
            new MenuDialog(MedidasActivity.this);
        }
        // The toolbar's up arrow, enabled in onCreate, behaves like the system back button.
        if (menuItem.getItemId() == android.R.id.home) { // Boton atras en Action Bar
            Log.i("ActionBar", "Atrás!");
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
