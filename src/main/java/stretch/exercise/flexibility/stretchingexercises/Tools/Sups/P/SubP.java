/*
 * Portrait activity with a header image, a toolbar with share and menu actions, two fragment tabs
 * in a ViewPager, and an adaptive banner ad. onCreate wires these up in order. It hides the ad
 * container when any of four stored boolean flags is true, and posts loadAd so the banner is sized
 * after layout. loadAd creates the AdView that onPause, onResume and onDestroy then forward to.
 * The inner adapter holds each tab's fragment and title in parallel lists.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Sups.P;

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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.data.images.MenuDialog;
import app.supplement2.ProteinFirstFragment;
import app.supplement2.ProteinSecondFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class SubP extends AppCompatActivity {

    private FrameLayout adContainer;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflar el menú, esto agregará elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Null until the posted loadAd call runs, which is why each lifecycle method checks it before
     * use.
     */
    private AdView adView;

    /**
     * Converts the container width from pixels to dp and asks the ads library for an anchored
     * adaptive banner size at that width for the current orientation.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // Si aún no se ha asignado ancho, use el ancho de la pantalla.
        if (adWidthPixels == 0) {
            // Width is 0 before the first layout pass and stays 0 while the container is GONE, so
            // the full screen width in pixels is used instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: 720 px at density 2.0 gives 360.0, which the cast turns into 360 dp; 1080 px at
        // 2.75 truncates 392.7 to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Share returns right after starting the chooser, and home acts as back. The menu branch has
     * no return of its own, so after building the dialog control goes on to the home check and
     * then the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maneja los clics de elementos de la barra de acción aquí.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            Intent shareInt = new Intent(Intent.ACTION_SEND);
            shareInt.setType("text/plain");
            shareInt.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
            SubP.this.startActivity(Intent.createChooser(shareInt, "Share with"));
            return true;
        }
        // Otros elementos del menú si los hay.
        if (id == R.id.action_menu) {
            // The dialog instance isn't kept; constructing it is the whole action.
            new MenuDialog(SubP.this);
        }
        if (item.getItemId() == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner before the superclass pause; skipped while loadAd has not yet run.
     */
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
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * Runs from the Runnable posted in onCreate, after layout. It builds a fresh AdView, puts it
     * in the container as the only child, sizes it and requests an ad.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is set before loadAd, because the request needs a banner size.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Index i of fragments pairs with index i of titles, and insertion order is tab order; a
     * position past the end throws IndexOutOfBoundsException.
     */
    class Supplement16TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<>();

        public Supplement16TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together so they stay the same length; call it before setAdapter
         * so the pager sees the full count.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void setupPager(ViewPager pager) {
        SubP.Supplement16TabsAdapter adapter = new SubP.Supplement16TabsAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProteinFirstFragment(), getResources().getString(R.string.quees));
        adapter.addFragment(new ProteinSecondFragment(), getResources().getString(R.string.comofunciona));
        pager.setAdapter(adapter);
    }

    /**
     * Each lookup opens the same named private preferences file; a missing key reads as false in
     * both lookups below.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean isPreferenceSet(String key) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(key, false);
    }

    public boolean isFlagSet(String flag) {
        SharedPreferences sharedPreferences = getPreferences();
        return sharedPreferences.getBoolean(flag, false);
    }

    /**
     * The layout must be set before any findViewById, and adContainer must be assigned before the
     * posted loadAd runs. setSupportActionBar must come before getSupportActionBar is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabs_scroll_fondo);

        // Configurar la orientación de la pantalla a vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so nothing waits for initialization before the banner
        // is requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
            }
        });

        // Registrar un ID de dispositivo de prueba
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Ocultar el contenedor de anuncios si alguna de estas preferencias está activa
        if (isFlagSet(SubsActivity.firstPlanKey)
                || isFlagSet(SubsActivity.secondPlanKey)
                || isFlagSet(SubsActivity.thirdPlanKey)
                || isPreferenceSet(SubsActivity.premiumKey)) {
            // GONE also drops the container from layout, so its width stays 0 and createAdSize
            // uses the screen width.
            adContainer.setVisibility(View.GONE); // Ocultar el contenedor de anuncios
        } else {
            adContainer.setVisibility(View.VISIBLE); // Mostrar el contenedor de anuncios
        }

        // post defers loadAd until the view's message queue runs after the first layout, so the
        // container's width is known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        ImageView img = (ImageView) findViewById(R.id.profile_image);
        img.setImageResource(R.drawable.sup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.suplemento16);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        setupPager(pager);

        // Conecta el TabLayout con el ViewPager.
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page, titled by getPageTitle, and keeps tab taps and swipes
        // in sync.
        tabLayout.setupWithViewPager(pager);
    }
}
