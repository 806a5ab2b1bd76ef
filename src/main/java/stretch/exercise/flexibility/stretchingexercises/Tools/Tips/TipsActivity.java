/*
 * Shows a list of stretching tips and hands the chosen one to DetailActivityTip. onCreate shows or
 * hides a banner ad according to purchase flags and delays the banner load until after layout. It
 * then sets up the toolbar and a single-column RecyclerView over the tips list, and fills that
 * list with loadTips. A tap reaches onItemClick through TipsAdapter, which stores the tip's three
 * resource IDs in the "spWords" preferences and starts the detail screen, whose onResume reads
 * those same keys. The lifecycle methods pause, resume and destroy the banner only once
 * loadBannerAd has created it.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Tips;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.StretchItem;

import app.data.images.MenuDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself with the adapter as the tap listener, so onItemClick receives the position of
 * the tapped row.
 */
public class TipsActivity extends AppCompatActivity
        implements TipsAdapter.OnTipClickListener {

    /**
     * The "spWords" store that carries the selected tip to DetailActivityTip; it is assigned in
     * onCreate, before any row can be tapped.
     */
    private SharedPreferences prefs;
    TipsAdapter adapter;

    /**
     * Stays null until the posted loadBannerAd runs, which is why each lifecycle method checks it
     * before use.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Shared by reference with TipsAdapter, so an index in this list is the same as the row
     * position passed to onItemClick.
     */
    private List<StretchItem> tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Forzar a Portrait!
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so nothing here waits for initialization before the
        // banner is requested.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        // The configuration applies to every ad request this process makes, not only this screen's
        // banner.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Ads are hidden when any of the three subscription flags or the one-time purchase flag is
        // true in the "MyPrf2023_1" store; a key never written reads as false, so a fresh install
        // shows the banner.
        if (isSettingEnabled(SubsActivity.FIRST_SUBSCRIPTION_KEY) || isSettingEnabled(SubsActivity.SECOND_SUBSCRIPTION_KEY) || isSettingEnabled(SubsActivity.THIRD_SUBSCRIPTION_KEY)
                || isSettingOn(SubsActivity.PURCHASE_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Load the banner once the container has been laid out, so its width is known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad size based on the size of the banner ad container.
                loadBannerAd();
            }
        });

        //Shared Preferences
        prefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);

        //Toolbar
        Toolbar toolbar= findViewById(R.id.toolbar);
        // Installs the toolbar as the action bar that the getSupportActionBar calls below return.
        setSupportActionBar(toolbar);

        //On Create Back
        final ActionBar ab = getSupportActionBar();
        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);

        //Title on Toolbar
        final ActionBar abar = getSupportActionBar();
        abar.setTitle(R.string.tips);

        tips = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.reciclador);
        adapter = new TipsAdapter(getApplicationContext(), tips);
        recyclerView.setHasFixedSize(true);
        // The adapter keeps this listener in a static field, so it serves every TipsAdapter
        // instance.
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A span count of 1 gives a single vertical column with one tip per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // Filling the list after setAdapter needs no notify call, because it happens in onCreate
        // before the RecyclerView's first layout asks the adapter for its item count.
        loadTips();
    }

    //To set the ad size for the ad request with the width of the container
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Converts the container width from pixels to dp for the adaptive banner, falling back to
        // the full screen width when the width is still 0. For example, 1080 px at density 2.75
        // gives 392.7, which the int cast truncates to 392 dp.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for the current orientation from this dp width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Acces settings in your subs (Pago dentro de la App)
    private SharedPreferences getPrefs() {
        // get app shared preferences (Asumiendo que hay settings que hay que activar/desactivar)
        return getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }


    //Load the banner
    private void loadBannerAd() {
        // Create the ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing first means repeated calls leave only one banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Get the adaptive ad size.
        AdSize adSize = createAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Build the ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the adaptive banner ad.
        adView.loadAd(adRequest);
    }

    /**
     * Adds 23 tips in a fixed order, each built from two string resource IDs and a drawable ID.
     * The list therefore holds IDs, not loaded text or images. The order here decides which row
     * position maps to which tip in onItemClick.
     */
    private void loadTips() {
        StretchItem i01 = new StretchItem(R.string.articulo01, R.string.articulo01texto, R.drawable.articulo01);
        tips.add(i01);
        StretchItem i02 = new StretchItem(R.string.articulo02, R.string.articulo02texto, R.drawable.articulo02);
        tips.add(i02);
        StretchItem i03 = new StretchItem(R.string.articulo03, R.string.articulo03texto, R.drawable.articulo03);
        tips.add(i03);
        StretchItem i04 = new StretchItem(R.string.articulo04, R.string.articulo04texto, R.drawable.articulo04);
        tips.add(i04);
        StretchItem i05 = new StretchItem(R.string.articulo05, R.string.articulo05texto, R.drawable.articulo05);
        tips.add(i05);
        StretchItem i06 = new StretchItem(R.string.articulo06, R.string.articulo06texto, R.drawable.articulo06);
        tips.add(i06);
        StretchItem i07 = new StretchItem(R.string.articulo07, R.string.articulo07texto, R.drawable.articulo07);
        tips.add(i07);
        StretchItem i08 = new StretchItem(R.string.articulo08, R.string.articulo08texto, R.drawable.articulo08);
        tips.add(i08);
        StretchItem i09 = new StretchItem(R.string.articulo09, R.string.articulo09texto, R.drawable.articulo09);
        tips.add(i09);
        StretchItem i10 = new StretchItem(R.string.articulo10, R.string.articulo10texto, R.drawable.articulo10);
        tips.add(i10);
        StretchItem i11 = new StretchItem(R.string.articulo11, R.string.articulo11texto, R.drawable.articulo11);
        tips.add(i11);
        StretchItem i12 = new StretchItem(R.string.articulo12, R.string.articulo12texto, R.drawable.articulo12);
        tips.add(i12);
        StretchItem i13 = new StretchItem(R.string.articulo13, R.string.articulo13texto, R.drawable.articulo13);
        tips.add(i13);
        StretchItem i14 = new StretchItem(R.string.articulo14, R.string.articulo14texto, R.drawable.articulo14);
        tips.add(i14);
        StretchItem i15 = new StretchItem(R.string.articulo15, R.string.articulo15texto, R.drawable.articulo15);
        tips.add(i15);
        StretchItem i16 = new StretchItem(R.string.articulo16, R.string.articulo16texto, R.drawable.articulo16);
        tips.add(i16);
        StretchItem i17 = new StretchItem(R.string.articulo17, R.string.articulo17texto, R.drawable.articulo17);
        tips.add(i17);
        StretchItem i18 = new StretchItem(R.string.articulo18, R.string.articulo18texto, R.drawable.articulo18);
        tips.add(i18);
        StretchItem i19 = new StretchItem(R.string.articulo19, R.string.articulo19texto, R.drawable.articulo19);
        tips.add(i19);
        StretchItem i20 = new StretchItem(R.string.articulo20, R.string.articulo20texto, R.drawable.articulo20);
        tips.add(i20);
        StretchItem i21 = new StretchItem(R.string.articulo21, R.string.articulo21texto, R.drawable.articulo21);
        tips.add(i21);
        StretchItem i22 = new StretchItem(R.string.articulo22, R.string.articulo22texto, R.drawable.articulo22);
        tips.add(i22);
        StretchItem i23 = new StretchItem(R.string.articulo23, R.string.articulo23texto, R.drawable.articulo23);
        tips.add(i23);
    }

    //Pago dentro de la aplicacion
    public boolean isSettingOn(String settingKey) {
        // Both checks read the same "MyPrf2023_1" store and return false for any key that was
        // never written.
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(settingKey, false);
    }

    public boolean isSettingEnabled(String setting) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(setting, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // adView can still be null here if the posted banner load has not run yet.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    //Menú Conmutável
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflar el menú; esto agrega elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    //Para el menú y el botón hacia atrás en la ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Manejar elementos de la barra de acción
        if (item.getItemId() == R.id.action_menu) {
            // Opens the app's menu dialog; returning true marks the item as handled so the
            // superclass does not process it.
            new MenuDialog(this);
            return true;
        } else if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            // The toolbar's up arrow behaves like the system back button and returns to the
            // previous screen.
            onBackPressed();
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {

        // The adapter reads the same list, so the tapped row's position indexes the matching tip
        // directly.
        StretchItem item = tips.get(position);

        // Intent to detail Activity
        int name = item.getName();
        int desc = item.getDesc();
        int image = item.getImage();
        // Shared Preferences
        SharedPreferences.Editor editor = prefs.edit();
        // DetailActivityTip reads these three keys in onResume; the stored values are resource
        // IDs, not text.
        editor.putInt("name",name);
        editor.putInt("desc",desc);
        editor.putInt("image",image);

        // commit writes the values synchronously, so they are stored before the detail screen
        // starts and reads them.
        editor.commit();
        // No extras are attached, so the detail screen learns the selection only through the
        // preferences written above.
        Intent intent = new Intent(getApplication(), DetailActivityTip.class);
        startActivity(intent);
    }
}
