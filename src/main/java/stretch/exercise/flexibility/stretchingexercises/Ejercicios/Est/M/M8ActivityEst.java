/*
 * Shows a fixed set of nine stretching exercises in a two-column grid, with a banner ad below
 * unless a stored purchase flag hides it. onCreate builds the header and buttons, checks the
 * purchase flags through getPrefs, posts loadAd so the banner is sized after layout, and fills the
 * grid through loadExercises. Tapping a cell runs onItemClick, which copies that exercise's fields
 * into the spWords preferences and then opens WordActivity. The lifecycle overrides forward pause,
 * resume and destroy to the banner once it exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.images.ExerciseGifUrls;
import app.data.images.ExerciseVideoUrls;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as the adapter's click listener, so the positions it reports are indexes into exercises.
 */
public class M8ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {

    private RecyclerView recyclerView;
    ExerciseAdapter adapter;
    /**
     * Created in onCreate before the adapter is built on it, then filled by loadExercises, so
     * position n is the n-th item added there.
     */
    private List<WordGymItem> exercises;

    /**
     * Points at the spWords file used to pass a tapped exercise on; it stays null until onCreate
     * assigns it, so onItemClick relies on onCreate having run.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private FrameLayout adContainer;
    /**
     * Null until the posted loadAd runs, which is why each lifecycle method checks it first.
     */
    private AdView adView;

    /** Determine the screen width (less decorations) to use for the ad width. */
    private AdSize computeAdSize() {
        // The display metrics supply both the density used to turn pixels into dp and the full
        // screen width used as the fallback.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is also zero while the container is GONE, so the purchased case takes the
        // screen width fallback too.
        float adWidthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The ad API takes dp, so pixels are divided by density and truncated; for example 1080 px
        // at density 2.75 gives 392.72, cast to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // Returns an anchored adaptive banner size for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh banner on each call and clears the container first, so a second call replaces
     * the banner rather than stacking another.
     */
    private void loadAd() {
        // Create the adView.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed once the view is in the container and must be set before loadAd is
        // called on the view.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Adds nine exercises in grid order. Each pairs video and gif URLs with title, muscle and
     * description string resources, plus four key names built as Est_8_<kind>_<number>. Every
     * entry uses musculo_13 as its muscle resource.
     */
    private void loadExercises(){

        WordGymItem ejercicio10 = new WordGymItem(ExerciseVideoUrls.videoEst10Url ,     R.string.est_10,     R.string.musculo_13, ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10
                , "Est_8_Notas_10", "Est_8_Reps_10", "Est_8_Series_10"  ,"Est_8_Peso_10") ;
        exercises.add(ejercicio10) ;
        WordGymItem ejercicio11 = new WordGymItem(ExerciseVideoUrls.videoEst11Url ,     R.string.est_11,     R.string.musculo_13, ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11
             , "Est_8_Notas_11", "Est_8_Reps_11", "Est_8_Series_11"  ,"Est_8_Peso_11") ;
        exercises.add(ejercicio11) ;
        WordGymItem ejercicio19 = new WordGymItem(ExerciseVideoUrls.videoEst19Url ,     R.string.est_19,     R.string.musculo_13, ExerciseGifUrls.gifEst19Url ,R.string.Desc_est_19
                , "Est_8_Notas_19", "Est_8_Reps_19", "Est_8_Series_19"  ,"Est_8_Peso_19") ;
        exercises.add(ejercicio19) ;

        WordGymItem ejercicio20 = new WordGymItem(ExerciseVideoUrls.videoEst20Url ,     R.string.est_20,     R.string.musculo_13,ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20
                , "Est_8_Notas_20", "Est_8_Reps_20", "Est_8_Series_20"  ,"Est_8_Peso_20") ;
        exercises.add(ejercicio20) ;

        WordGymItem ejercicio30 = new WordGymItem(ExerciseVideoUrls.videoEst30Url ,     R.string.est_30,       R.string.musculo_13, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30
               ,"Est_8_Notas_30", "Est_8_Reps_30", "Est_8_Series_30"  ,"Est_8_Peso_30") ;
        exercises.add(ejercicio30) ;

        WordGymItem ejercicio39 = new WordGymItem(ExerciseVideoUrls.videoEst39Url ,     R.string.est_39,        R.string.musculo_13,ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39
               ,"Est_8_Notas_39", "Est_8_Reps_39", "Est_8_Series_39"  ,"Est_8_Peso_39") ;
        exercises.add(ejercicio39) ;

        WordGymItem ejercicio40 = new WordGymItem(ExerciseVideoUrls.videoEst40Url ,     R.string.est_40,          R.string.musculo_13,ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40
               ,"Est_8_Notas_40", "Est_8_Reps_40","Est_8_Series_40"  ,"Est_8_Peso_40") ;
       exercises.add(ejercicio40) ;

        WordGymItem ejercicio67 = new WordGymItem(ExerciseVideoUrls.videoEst67Url ,     R.string.est_67,     R.string.musculo_13,ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67
                ,"Est_8_Notas_67", "Est_8_Reps_67", "Est_8_Series_67"  ,"Est_8_Peso_67") ;
        exercises.add(ejercicio67) ;
        WordGymItem ejercicio68 = new WordGymItem(ExerciseVideoUrls.videoEst68Url,     R.string.est_68,   R.string.musculo_13
                , ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68
                , "Est_8_Notas_68", "Est_8_Reps_68", "Est_8_Series_68"  ,"Est_8_Peso_68") ;
              exercises.add(ejercicio68) ;
    }

    /**
     * Reads a boolean from the MyPrf2023_1 file, returning false when the key was never stored;
     * isFlagSet below performs the same read.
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
     * Looks up the tapped exercise by position and writes its nine fields to spWords under fixed
     * keys (word, pos, gif, texto, video, notas, reps, series, peso); the getExample value is
     * stored under peso. commit writes synchronously, so the values are saved before WordActivity
     * is started.
     */
    @Override
    public void onItemClick(View view, int position) {
        WordGymItem exerciseClicked = exercises.get(position);

        int ejercicio = exerciseClicked.getId();
        int pos = exerciseClicked.getPartOfSpeech();
        String gif = exerciseClicked.getGif();

        int texto = exerciseClicked.getText();
        String video = exerciseClicked.getVideo();
        String obs = exerciseClicked.getNote();
        String reps = exerciseClicked.getReps();
        String series = exerciseClicked.getSeries();
        String peso = exerciseClicked.getExample();

        editor = prefs.edit();
        editor.putInt("word", ejercicio);
        editor.putInt("pos", pos);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("video", video);
        editor.putString("notas", obs);
        editor.putString("reps", reps);
        editor.putString("series", series);
        editor.putString("peso", peso);
        editor.commit();


        startActivity(new Intent(getApplicationContext(), WordActivity.class));
    }

    /**
     * Sets up the ads, then the header and buttons, then the grid. prefs must be assigned before
     * any tap reaches onItemClick, and exercises must exist before the adapter is constructed with
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ejercicios);

        // Lock the orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so the banner request does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registers one test device ID for the ad requests this SDK makes.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        // All four flags read false when absent, so the banner shows until one of the three
        // subscription keys or the no-ads key is stored as true in MyPrf2023_1.
        adContainer = findViewById(R.id.ad_view_container);

        // Hide the banner when any purchase flag is stored
        if (isFlagSet(SubsActivity.firstSubscriptionKey) || isFlagSet(SubsActivity.secondSubscriptionKey) ||  isFlagSet(SubsActivity.thirdSubscriptionKey) || isFlagEnabled(SubsActivity.noAdsKey)   ) { adContainer.setVisibility(View.GONE); } else {adContainer.setVisibility(View.VISIBLE); }

        // Runs once the container has been laid out, so its width is known.
        adContainer.post(
                new Runnable() {
                    // The banner is requested whether the container is visible or GONE;
                    // computeAdSize handles the zero width.
                    @Override
                    public void run() {
                        // Load a banner ad.
                        loadAd();
                    }
                });

        ImageView muscul=(ImageView)findViewById(R.id.muscle_image);
        muscul.setImageResource(R.drawable.musculo9);

        TextView titulo =findViewById(R.id.titulo);
        titulo.setText(R.string.musculo_9);

        ImageView image =(ImageView)findViewById(R.id.image);
        image.setImageResource(R.drawable.clases_06);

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
                // Shares the app link from url_App as plain text through the system chooser.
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
                // MenuDialog receives this activity as its context; the instance is not kept.
                new MenuDialog(M8ActivityEst.this);
            }
        });

        // The file name matches the one FavouriteListActivity writes on a tap, so both screens
        // hand data to WordActivity the same way.
        prefs = this.getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        exercises = new ArrayList<>();
        recyclerView = findViewById(R.id.recicladort);
        adapter = new ExerciseAdapter(getApplicationContext(), exercises);
        // Tells the RecyclerView that changes to its items do not change its own size, which
        // avoids extra layout passes.
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Fills the list last; the grid shows the items in the order loadExercises adds them.
        loadExercises();

    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // adView is still null if the activity pauses before the posted loadAd has run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        // super runs first on resume, while pause and destroy act on the banner before calling
        // super.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner's resources as the activity ends.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
