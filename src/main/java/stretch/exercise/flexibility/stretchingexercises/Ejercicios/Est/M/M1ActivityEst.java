/*
 * Shows a two-column grid of seven stretching exercises for one muscle group, with a header image,
 * close, share and menu buttons, and an adaptive banner ad that is hidden when any subscription or
 * purchase flag is set. onCreate builds the views, then fills the list the adapter displays. A tap
 * on a grid cell copies that exercise's fields into the "spWords" preferences and opens
 * WordActivity. The banner is built in a posted runnable, and the lifecycle callbacks pass pause,
 * resume and destroy on to it once it exists.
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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import adapter.ExerciseAdapter;
import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Receives grid taps through onItemClick, because onCreate registers this activity with the
 * adapter's setClickListener.
 */
public class M1ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener   {
    private RecyclerView recyclerView;
    ExerciseAdapter exerciseAdapter;
    /**
     * Grid position n is element n of this list, so onItemClick can index it directly by the
     * tapped position.
     */
    private List<WordGymItem> exercises;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Holds the "spWords" file opened in onCreate, which is a different file from the one getPrefs
     * reads the purchase flags from.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Turns the container width from pixels into density-independent pixels, which is the unit the
     * adaptive banner size call takes.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        // Fall back to the screen width while the container is not laid out yet
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // For example, 1080 px at density 2.75 gives 392.7, and the int cast truncates it to 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Opens the preferences file again on every call; only the flag checks use it.
     */
    private SharedPreferences getPrefs() {
        SharedPreferences prefs = getSharedPreferences("MyPrf2023_1",
                Context.MODE_PRIVATE);
        return prefs;
    }
    /**
     * Removing existing children first keeps a single AdView in the container if this runs more
     * than once. It must run after layout so that getAdSize sees a measured width.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Appends the exercises in a fixed order that sets their grid order. The last four constructor
     * arguments are per-exercise key strings ending in that exercise's number.
     */
    private void loadExercises() {

        WordGymItem exercise04= new WordGymItem(OpaqueTokens.tokenEst04,R.string.est_04,R.string.musculo_1, ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04,"Est_1_Notas_04", "Est_1_Reps_04",
                "Est_1_Series_04","Est_1_Peso_04");
        exercises.add(exercise04);

        WordGymItem exercise05= new WordGymItem(OpaqueTokens.tokenEst05,R.string.est_05,R.string.musculo_1, ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05, "Est_1_Notas_05", "Est_1_Reps_05",
                "Est_1_Series_05","Est_1_Peso_05");
        exercises.add(exercise05);

        WordGymItem exercise30= new WordGymItem(OpaqueTokens.tokenEst30,R.string.est_30,R.string.musculo_1, ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30, "Est_1_Notas_30", "Est_1_Reps_30",
                "Est_1_Series_30","Est_1_Peso_30");
        exercises.add(exercise30);

        WordGymItem exercise39= new WordGymItem(OpaqueTokens.tokenEst39,R.string.est_39,R.string.musculo_1, ExerciseGifUrls.gifEst39Url,
                R.string.Desc_est_39, "Est_1_Notas_39", "Est_1_Reps_39",
                "Est_1_Series_39","Est_1_Peso_39");
        exercises.add(exercise39);

        WordGymItem exercise40= new WordGymItem(OpaqueTokens.tokenEst40,R.string.est_40,R.string.musculo_1, ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40, "Est_1_Notas_40", "Est_1_Reps_40",
                "Est_1_Series_40","Est_1_Peso_40");
        exercises.add(exercise40);

        WordGymItem exercise50= new WordGymItem(OpaqueTokens.tokenEst50,R.string.est_50,R.string.musculo_1, ExerciseGifUrls.gifEst50Url,
                R.string.Desc_est_50, "Est_1_Notas_50", "Est_1_Reps_50",
                "Est_1_Series_50","Est_1_Peso_50");
        exercises.add(exercise50);

        WordGymItem exercise51= new WordGymItem(OpaqueTokens.tokenEst51,R.string.est_51,R.string.musculo_1, ExerciseGifUrls.gifEst51Url,
                R.string.Desc_est_51, "Est_1_Notas_51", "Est_1_Reps_51",
                "Est_1_Series_51","Est_1_Peso_51");
        exercises.add(exercise51);
    }

    /**
     * A key that was never stored reads as false, so a user with no saved flags is treated as not
     * having purchased.
     */
    public boolean isFlagSet(String optionKey) {
        return getPrefs().getBoolean(optionKey, false);
    }
    /**
     * Reads in exactly the same way as isFlagSet; onCreate uses it for the three option keys.
     */
    public boolean isOptionSet(String optionKey) {
        return getPrefs().getBoolean(optionKey, false);
    }
    @Override
    public void onItemClick(View view, int position) {
        // Relies on the list order from loadExercises; a position outside the seven items would
        // throw IndexOutOfBoundsException.
        WordGymItem currentExercise = exercises.get(position);
        int word = currentExercise.getId();
        int pos = currentExercise.getPartOfSpeech();
        String gif = currentExercise.getGif();
        int texto = currentExercise.getText();
        String video = currentExercise.getVideo();
        String notas = currentExercise.getNote();
        String reps = currentExercise.getReps();
        String series = currentExercise.getSeries();
        String peso = currentExercise.getExample();
        // Each tap overwrites the same nine keys, so only the most recently tapped exercise stays
        // stored.
        editor = prefs.edit();
        editor.putInt("word", word);
        editor.putInt("pos", pos);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("video", video);
        editor.putString("notas", notas);
        editor.putString("reps", reps);
        editor.putString("series", series);
        editor.putString("peso", peso);
        // commit writes synchronously, so the values are already stored when the next activity is
        // started.
        editor.commit();
        Intent i = new Intent(getApplicationContext(), WordActivity.class);
        startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicios);
        // Locks the screen to portrait, so the banner size is always computed for the portrait
        // width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener does nothing, and the banner load does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        // Requests from the listed test device IDs are marked as test ad requests.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());
        adContainerView = findViewById(R.id.ad_view_container);
        // Hide the ad banner when any subscription or purchase flag is set
        if (isOptionSet(SubsActivity.optionOne) || isOptionSet(SubsActivity.optionTwo) ||
                isOptionSet(SubsActivity.optionThree)|| isFlagSet(SubsActivity.flagPurchased)) {
            // A GONE container still gets a banner, but it measures zero width, so getAdSize falls
            // back to the screen width.
            adContainerView.setVisibility(View.GONE);
        } else {
            adContainerView.setVisibility(View.VISIBLE);
        }
        // Posting defers loadBanner until after the first layout pass, when the container has a
        // real width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        ImageView muscleImg=(ImageView)findViewById(R.id.muscle_image);
        muscleImg.setImageResource(R.drawable.musculo_1);
        TextView muscleText=(TextView)findViewById(R.id.titulo);
        muscleText.setText(R.string.musculo_1);
        ImageView photo = (ImageView)findViewById(R.id.image);
        photo.setImageResource(R.drawable.hiit_06);
        ImageView bcerrar=(ImageView)findViewById(R.id.buttonClose);
        bcerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View target) {
                finish();
            }
        });
        ImageView bcompartir=(ImageView)findViewById(R.id.buttonShare);
        bcompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.url_App));
                // Wrapping the intent in a chooser shows the app picker on every share instead of
                // reusing a default app.
                startActivity(Intent.createChooser(intent, "Share with"));
            }
        });

        ImageView bmenu=(ImageView)findViewById(R.id.buttonMenu);
        bmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View target) {
                new MenuDialog(M1ActivityEst.this);
            }
        });

        // Must be set before any tap reaches onItemClick, which writes through this field.
        prefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        exercises = new ArrayList<>();
        recyclerView = (RecyclerView)findViewById(R.id.recicladort);
        // The list is handed to the adapter while still empty and filled by loadExercises
        // afterwards, within this same onCreate.
        exerciseAdapter = new ExerciseAdapter(getApplicationContext(), exercises);
        recyclerView.setHasFixedSize(true);
        exerciseAdapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns, so the seven exercises fill three full rows and half of a fourth.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(exerciseAdapter);
        loadExercises();

    }
    @Override
    public void onDestroy() {
        // adView stays null until the posted runnable has run, so a very early destroy would
        // otherwise throw a NullPointerException.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override public void onPause() {
        // Pauses the banner before super.onPause, the reverse of onResume, which resumes it only
        // after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
