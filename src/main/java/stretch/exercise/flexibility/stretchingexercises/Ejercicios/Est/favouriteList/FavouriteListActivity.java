/*
 * Lists the exercises saved as favourites in a single-column grid, loaded once from
 * WordDbHelper.getAllWords in onCreate, with a banner ad unless a stored purchase flag hides it.
 * The ad setup, purchase check and lifecycle forwarding follow the same steps as M8ActivityEst,
 * including posting loadAd so it runs after layout. A tap runs onItemClick, which copies the
 * chosen favourite's fields into spWords and opens WordActivity.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.favouriteList;

import android.content.Context;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.images.MenuDialog;

import adapter.ExerciseAdapter;

import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import storage.WordDbHelper;

import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FavouriteListActivity extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {
    ExerciseAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Holds whatever getAllWords returns; if that is null, no adapter or grid is set up.
     */
    public List<WordGymItem> exercises;

    /**
     * Created in onCreate from the application context and used there only for the single load of
     * favourites.
     */
    WordDbHelper favouriteDb;

    /**
     * Refers to the spWords file used to hand the tapped favourite to WordActivity; assigned in
     * onCreate before any click listener is installed.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private FrameLayout adContainer;
    private AdView adView;

    /** Determine the screen width (less decorations) to use for the ad width. */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // A GONE container also reports zero width. For example, 720 px at density 2.0 then falls
        // back to the screen width and gives 360 dp.
        float adWidthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Removes any earlier child before adding the new banner, then sizes it and requests an ad.
     */
    private void loadAd() {
        // Create the adView.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Both flag readers return false for keys never written to MyPrf2023_1.
     */
    public boolean isFlagEnabled(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }
    public boolean isFlagSet(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    /**
     * Only reachable when the adapter exists, because that is where the click listener is set. It
     * writes the same nine keys as M8ActivityEst, so WordActivity finds the same layout of data
     * from either screen, and commit saves them before the new activity starts.
     */
    @Override
    public void onItemClick(View view, int position) {
        WordGymItem exerciseClicked = exercises.get(position);

        int ejercicio = exerciseClicked.getId();
        int pos = exerciseClicked.getPartOfSpeech();
        String video = exerciseClicked.getVideo();
        String gif = exerciseClicked.getGif();
        int texto = exerciseClicked.getText();
        String obs = exerciseClicked.getNote();
        String reps = exerciseClicked.getReps();
        String series = exerciseClicked.getSeries();
        String peso = exerciseClicked.getExample();


        editor = prefs.edit();
        editor.putInt("word", ejercicio);
        editor.putInt("pos", pos);
        editor.putString("video", video);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("notas", obs);
        editor.putString("reps", reps);
        editor.putString("series", series);
        editor.putString("peso", peso);
        editor.commit();

        startActivity(new Intent(getApplication(), WordActivity.class));
    }

    /**
     * prefs is assigned before the adapter and its click listener are installed, so no tap can
     * reach onItemClick while prefs is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favword_list);

        // Lock the orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The callback is empty, so the banner request does not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        // Hides the container when any of the four purchase flags reads true; flags never stored
        // read false and leave the banner visible.
        adContainer = findViewById(R.id.ad_view_container);

        // Hide the banner when any purchase flag is stored
        if (isFlagSet(SubsActivity.firstSubscriptionKey) || isFlagSet(SubsActivity.secondSubscriptionKey) ||  isFlagSet(SubsActivity.thirdSubscriptionKey) || isFlagEnabled(SubsActivity.noAdsKey)   ) { adContainer.setVisibility(View.GONE); } else {adContainer.setVisibility(View.VISIBLE); }

        // Runs once the container has been laid out, so its width is known.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Load a banner ad.
                        loadAd();
                    }
                });

        ImageView image =(ImageView)findViewById(R.id.imageToolbar);
        image.setImageResource(R.drawable.est_warm_09);


        ImageView imageClose = findViewById(R.id.buttonClose);
        imageClose .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody =  getResources(). getString(R.string.url_App);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, "Share with"));
            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(FavouriteListActivity.this);
            }
        });

        // This uses the activity context while M8ActivityEst uses the application context; both
        // open the same spWords file by name.
        prefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);

        favouriteDb = new WordDbHelper(this.getApplicationContext());

        // Load the stored favourites
        exercises  = favouriteDb.getAllWords();
        // A null result and an empty list both show the NoFavorites toast, but only null skips
        // building the grid, so an empty list still gets an adapter with no items.
        if (exercises == null){
            Toast.makeText(this, R.string.NoFavorites, Toast.LENGTH_SHORT).show();
        } else if (exercises.size() == 0){
            Toast.makeText(this, R.string.NoFavorites, Toast.LENGTH_SHORT).show();
        }

        if (exercises != null) {
            recyclerView = findViewById(R.id.reciclador);
            // set up the RecyclerView
            adapter = new ExerciseAdapter(this.getApplicationContext(), exercises);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A span count of 1 gives a single column, unlike the two-column exercise grid.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(adapter);

            // Makes this activity the listener, so the positions it reports index into exercises.
            adapter.setClickListener(this);
        }
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // adView is null if the activity pauses before the posted loadAd has run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        // super runs first here, while pause and destroy act on the banner before calling super.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
