/*
 * Shows a one-column list of six StretchItem entries built from fixed string and drawable
 * resources, and opens DetailActivityTip for the tapped entry. When no subscription flag is set,
 * an adaptive banner ad is shown below the list. onCreate sets up the subscription check, the
 * toolbar and the list. The adapter reports taps back through onItemClick, which writes the chosen
 * entry's resource ids to the spWords preferences before starting the next screen. The banner is
 * created later, in a task posted to its container, and is then paused, resumed and destroyed
 * along with the activity.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal.Pliegue;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.images.MenuDialog;
import model.StretchItem;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.Tips.DetailActivityTip;

public class PliegueActivity extends AppCompatActivity implements PliegueAdapter.OnItemClickListener {

    /**
     * The spWords preferences, assigned in onCreate. onItemClick writes the selection here, while
     * the subscription flags come from a different file through getAppPreferences.
     */
    private SharedPreferences prefs;
    PliegueAdapter adapter;
    /**
     * The adapter reads this same list object, so entries added by populateItems never need
     * copying into it.
     */
    private List<StretchItem> items;

    private FrameLayout adContainer;
    /**
     * Null until the task posted in onCreate runs loadAd, which is why every lifecycle method
     * checks it first.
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
        // Converts pixels to dp and truncates: a 1080 px container at density 2.75 gives 392 dp. A
        // GONE container also reports width 0, so a hidden banner is sized from the screen.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getAppPreferences() {
        // Holds only the subscription flags read by isFlagSet and isFlagEnabled; a missing key
        // reads as false.
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    private void loadAd() {
        // Each call builds a new AdView and clears the container first, so only one banner is ever
        // attached. It depends on adContainer having been found in onCreate.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private void populateItems() {
        // The six entries are appended in a fixed order, and the list index is the position
        // onItemClick receives, so reordering them changes which entry a tap opens.
        StretchItem item1 = new StretchItem(R.string.medida1, R.string.medida1text, R.drawable.medida1);

        items.add(item1);

        StretchItem item2 = new StretchItem(R.string.medida2, R.string.medida2text, R.drawable.medida2);
        items.add(item2);

        StretchItem item3 = new StretchItem(R.string.medida3, R.string.medida3text, R.drawable.medida3);
        items.add(item3);

        StretchItem item4 = new StretchItem(R.string.medida4, R.string.medida4text, R.drawable.medida4);
        items.add(item4);

        StretchItem item5 = new StretchItem(R.string.medida5, R.string.medida5text, R.drawable.medida5);
        items.add(item5);

        StretchItem item6 = new StretchItem(R.string.medida6, R.string.medida6text, R.drawable.medida6);
        items.add(item6);
    }

    // FLAGS - SHOW IT'S SUBSCRIBED
    public boolean isFlagEnabled(String name) {
        // Both flag readers return false when the key was never stored, so a fresh install shows
        // the banner.
        SharedPreferences prefs = getAppPreferences();
        return prefs.getBoolean(name, false);
    }

    public boolean isFlagSet(String name) {
        SharedPreferences prefs = getAppPreferences();
        return prefs.getBoolean(name, false);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position is the holder's adapter position, which indexes this same list.
        StretchItem item = items.get(position);

        int name = item.getName();
        int desc = item.getDesc();
        int image = item.getImage();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("name", name);
        editor.putInt("desc", desc);
        editor.putInt("image", image);
        // commit writes synchronously, so the three ids are stored before the next activity is
        // launched. The Intent itself carries no extras.
        editor.commit();

        startActivity(new Intent(getApplication(), DetailActivityTip.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String TAG = "MyActivity";

        // Log the Mobile Ads SDK version.
        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // Initialization runs asynchronously and its callback is empty, so nothing here waits for
        // it before loadAd.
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

        // If any one of the four subscription keys is true, the banner container is hidden.
        if (isFlagSet(SubsActivity.FIRST_SUBSCRIPTION_KEY) || isFlagSet(SubsActivity.SECOND_SUBSCRIPTION_KEY) ||
                isFlagSet(SubsActivity.THIRD_SUBSCRIPTION_KEY) || isFlagEnabled(SubsActivity.FOURTH_SUBSCRIPTION_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }


        // Posting defers loadAd until after the container's first layout pass, so getAdSize
        // normally reads a real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // This must be set before any tap, because onItemClick writes through this field.
        prefs = getSharedPreferences("spWords", MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(R.string.Pliegues);

        items = new ArrayList<>();

        RecyclerView recyclerView = findViewById(R.id.reciclador);
        adapter = new PliegueAdapter(getApplicationContext(),items);

        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(PliegueActivity.this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this,1)); // This number is the number of columns
        recyclerView.setAdapter(adapter);

        // This runs after setAdapter but still inside onCreate, before the first layout, so the
        // six entries appear without a change notification.
        populateItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // adView is still null if the posted loadAd task never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_menu opens MenuDialog, and the toolbar home arrow acts like the back button.
        if (item.getItemId() == R.id.action_menu) {
            new MenuDialog(this);
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            Log.i("ActionBar", "Atr\u00e1s!");

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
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
        if (adView != null) {
            adView.resume();
        }
    }
}
