/*
 * Shows one muscle group's stretching exercises in a two-column grid and, unless a subscription or
 * ad-free flag is stored, an adaptive banner ad. onCreate sets up the views and reads the flags
 * from "MyPrf2023_1". Then it posts loadBannerAd so that the ad size comes from the container's
 * measured width. A tap on a grid cell reaches onItemClick, which stores that exercise's fields in
 * "spWords" and starts WordActivity. adView is created only by the posted load, so the lifecycle
 * overrides check it for null.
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

import adapter.ExerciseAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;
import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class M7ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {

    /**
     * Built in onCreate over the exercises list, with this activity as its click listener.
     */
    ExerciseAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The order set by populateExercises defines the adapter positions that onItemClick resolves.
     */
    private List<WordGymItem> exercises;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Set in onCreate; receives the tapped exercise's fields in onItemClick.
     */
    private SharedPreferences wordsPrefs;
    /**
     * Replaced on each click; only meaningful between edit() and commit().
     */
    private SharedPreferences.Editor editor;

    /**
     * Produces an anchored adaptive banner size from the container width expressed in dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // A width of 0 means the container has not been laid out yet, so the screen width stands
        // in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates; e.g. 1440 px at density 3.5 gives 411.43, so 411 dp is requested.
        int adWidth = (int) (adWidthPixels / density);

        // Step 4 - Return the adaptive banner ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Called from the Runnable posted in onCreate. Removing earlier children keeps exactly one
     * AdView in the container, and the field always points at that newest view.
     */
    private void loadBannerAd() {
        // Step 5 - Create a new AdView and set the ad unit ID.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Step 6 - Attach the newly-created AdView to the ad container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Step 7 - Calculate and update the ad size.
        // Step 8 - Load the banner ad.
        AdSize adSize = computeAdSize();
        // The size must be in place before loadAd below.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous load with a plain request; no listener is attached in this class.
        adView.loadAd(adRequest);

    }

    /**
     * Appends nine items, each tagged with R.string.musculo_13 and given four keys of the form
     * Est_7_<field>_<number>. Nothing clears the list first, so calling this again would duplicate
     * every entry.
     */
    private void populateExercises() {

        WordGymItem exercise = new WordGymItem(OpaqueTokens.tokenEst10,R.string.est_10, R.string.musculo_13, ExerciseGifUrls.gifEst10Url, R.string.Desc_est_10, "Est_7_Notas_10","Est_7_Reps_10","Est_7_Series_10","Est_7_Peso_10");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst11,R.string.est_11, R.string.musculo_13, ExerciseGifUrls.gifEst11Url, R.string.Desc_est_11, "Est_7_Notas_11","Est_7_Reps_11","Est_7_Series_11","Est_7_Peso_11");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst19,R.string.est_19, R.string.musculo_13, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19, "Est_7_Notas_19","Est_7_Reps_19","Est_7_Series_19","Est_7_Peso_19");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst20,R.string.est_20, R.string.musculo_13, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20, "Est_7_Notas_20","Est_7_Reps_20","Est_7_Series_20","Est_7_Peso_20");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst30,R.string.est_30, R.string.musculo_13, ExerciseGifUrls.gifEst30Url, R.string.Desc_est_30, "Est_7_Notas_30","Est_7_Reps_30","Est_7_Series_30","Est_7_Peso_30");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst39,R.string.est_39, R.string.musculo_13, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "Est_7_Notas_39","Est_7_Reps_39","Est_7_Series_39","Est_7_Peso_39");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst40,R.string.est_40, R.string.musculo_13, ExerciseGifUrls.gifEst40Url, R.string.Desc_est_40, "Est_7_Notas_40","Est_7_Reps_40","Est_7_Series_40","Est_7_Peso_40");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst67,R.string.est_67, R.string.musculo_13, ExerciseGifUrls.gifEst67Url, R.string.Desc_est_67, "Est_7_Notas_67","Est_7_Reps_67","Est_7_Series_67","Est_7_Peso_67");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst68,R.string.est_68, R.string.musculo_13, ExerciseGifUrls.gifEst68Url, R.string.Desc_est_68, "Est_7_Notas_68","Est_7_Reps_68","Est_7_Series_68","Est_7_Peso_68");
        exercises.add(exercise);


    }

    /**
     * Source of the four purchase flags checked in onCreate; an absent key reads as false.
     */
    private SharedPreferences getPrefs() {
        return  getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * False for a key never written, which keeps the banner container visible.
     */
    public boolean isFlagSet(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }

    /**
     * Identical lookup to isFlagSet; used here for the subscription flags.
     */
    public boolean isFlagEnabled(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }

    /**
     * The adapter position is used directly as the list index, so it must be within
     * 0..exercises.size()-1.
     */
    @Override
    public void onItemClick(View view, int position) {

        WordGymItem exercise = exercises.get(position);

        int word = exercise.getId();
        int pos = exercise.getPartOfSpeech();
        String gif = exercise.getGif();
        int textos = exercise.getText();
        String video = exercise.getVideo();
        String notas = exercise.getNote();
        String reps = exercise.getReps();
        String series = exercise.getSeries();
        String peso = exercise.getExample();

        // All nine keys are rewritten on every tap, leaving only the latest choice in the file.
        editor = wordsPrefs.edit();

        editor.putInt("word", word);
        editor.putInt("pos",pos);
        editor.putString("gif",gif);
        editor.putInt("texto", textos);
        editor.putString("video",video);
        editor.putString("notas",notas);
        editor.putString("reps", reps);
        editor.putString("series", series);
        editor.putString("peso", peso);
        // Synchronous write, so the stored values are on disk before the next activity is
        // launched.
        editor.commit();

        // The intent carries no extras; the exercise data is handed over only through the
        // "spWords" preferences.
        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
        startActivity(intent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicios);

        // Fixes this screen in portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so the banner request below is not held back until
        // initialization completes.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        // Looked up before the visibility check and the posted load, which both depend on it.
        adContainer = findViewById(R.id.ad_view_container);

        // One true flag is enough to set the container to GONE; the else branch covers all four
        // being false or missing.
        if (isFlagEnabled(SubsActivity.monthlyFlag)    || isFlagEnabled(SubsActivity.yearlyFlag)  ||
                isFlagEnabled(SubsActivity.lifetimeFlag) || isFlagSet(SubsActivity.adFreeFlag)) {

            adContainer.setVisibility(View.GONE);

        } else {

            adContainer.setVisibility(View.VISIBLE);

        }// Step 3 - Post a Runnable to load the banner ad so that the ad
        // container is laid out.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Deferred through the container's message queue so it runs after layout
                        // and computeAdSize reads a measured width.
                        loadBannerAd();
                    }
                });

        ImageView muscleImageView = findViewById(R.id.muscle_image);
        muscleImageView.setImageResource(R.drawable.musculo8);

        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(R.string.musculo_8);

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(R.drawable.clases_03);

        ImageView btnClose = findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView btnShare = findViewById(R.id.buttonShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.url_App));
                // Opens a chooser whose shared text is the R.string.url_App string.
                startActivity(Intent.createChooser(shareIntent, "Share with"));

            }
        });

        ImageView btnMenu = findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Created and not kept; the constructor call is the only interaction with the
                // dialog here.
                new MenuDialog(M7ActivityEst.this);

            }
        });

        // A named file obtained through the application context; any component that opens
        // "spWords" sees the same data.
        wordsPrefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // Creamos una lista
        exercises = new ArrayList<>();
        // The grid below uses two columns via GridLayoutManager.
        recyclerView = findViewById(R.id.recicladort);
        // construir el constructor de datos
        adapter = new ExerciseAdapter(getApplicationContext(), exercises);
        // configurar un tamaño fijo para el RecyclerView
        recyclerView.setHasFixedSize(true);
        // establecer el oyente onClick en el adaptador RecyclerView
        adapter.setClickListener(this);
        // establecer animación en el RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // configurar el mostrar en GridView
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // establecer el adaptador
        recyclerView.setAdapter(adapter);

        // Fills the list after setAdapter, using the same list instance passed to the adapter's
        // constructor.
        populateExercises();

    }

    /**
     * Destroys the ad first, then lets the activity tear down.
     */
    @Override
    public void onDestroy() {

        // Null when the posted load never ran before destruction.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Pauses the ad ahead of super.onPause.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the ad only after super.onResume, the reverse of the pause order.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
