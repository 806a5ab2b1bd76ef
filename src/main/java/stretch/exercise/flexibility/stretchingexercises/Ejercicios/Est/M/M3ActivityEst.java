/*
 * Shows a two-column grid of 41 fixed exercise items under a muscle image and a title, plus an
 * adaptive banner ad that is hidden when any of four subscription flags is set. onCreate builds
 * the header, wires the buttons and the grid, and fills the exercise list last. A tap on a grid
 * cell copies that item's fields into the "spWords" preferences and opens WordActivity with an
 * intent that carries no extras. Ad loading waits for a post on the container, and the AdView it
 * creates is paused, resumed and destroyed along with the activity.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import adapter.ExerciseAdapter;
import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import app.model.WordGymItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registers itself as the adapter's click listener in onCreate, so onItemClick receives the tapped
 * cell's position in the exercises list.
 */
public class M3ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {
    /**
     * Grid view bound in onCreate; it is kept as a field but read only during setup.
     */
    private RecyclerView recyclerView;
    /**
     * Package-private adapter created in onCreate over the exercises list, with this activity as
     * its click listener.
     */
    ExerciseAdapter adapter;
    /**
     * Holds the items in display order, so a grid position from onItemClick indexes straight into
     * this list; it is filled once by loadExercises.
     */
    private List<WordGymItem> exercises;
    /**
     * The "spWords" preferences file, opened through the application context, that receives the
     * tapped exercise's fields.
     */
    private SharedPreferences wordPrefs;
    /**
     * Replaced with a fresh editor on every click rather than reused across taps.
     */
    private SharedPreferences.Editor editor;

    /**
     * Stays null until the posted loadAd runs, which is why every lifecycle override checks it
     * before use.
     */
    private AdView adView;
    /**
     * Layout slot for the banner; its visibility follows the subscription flags and its width
     * sizes the ad.
     */
    private FrameLayout adContainer;


    /**
     * Converts the available pixel width to density-independent pixels, which is the unit the
     * adaptive banner API expects.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Before layout the container reports width 0, so the full screen width is used instead.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Truncating division, e.g. 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The height is chosen for the current orientation, which onCreate locks to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Both flag readers go through this one private preferences file.
     */
    private SharedPreferences getSettingsPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key has never been written; it reads the same file with the same
     * default as isFlagEnabled.
     */
    public boolean isFlagStored(String flagName) {
        SharedPreferences settingsPrefs = getSettingsPrefs();
        return settingsPrefs.getBoolean(flagName, false);
    }

    /**
     * Absent keys count as disabled because of the false default.
     */
    public boolean isFlagEnabled(String flagName) {
        SharedPreferences settingsPrefs = getSettingsPrefs();
        return settingsPrefs.getBoolean(flagName, false);
    }

    /**
     * Builds a new AdView each time it is called, so the container is emptied first to keep a
     * single banner in it.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Without this, a repeated call would stack several AdViews in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is computed after the AdView is added but before loadAd, because an AdView
        // needs its size set before a request is made.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Plain request with no extras; the test-device configuration set in onCreate applies to
        // it globally.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();

        adView.loadAd(adRequest);
    }




    @Override
    public void onItemClick(View view, int position) {
        // Throws if position is outside the list, so the adapter's positions must match this
        // list's order and size.
        WordGymItem exercise = exercises.get(position);
        int word = exercise.getWord();
        int pos = exercise.getPos();
        String gif = exercise.getGif();
        int texto = exercise.getTexto();
        String video = exercise.getVideo();
        String notas = exercise.getNotas();
        String reps = exercise.getReps();
        String series = exercise.getSeries();
        String peso = exercise.getPeso();

        // Every field of the item is written, so the previous tap's values are overwritten rather
        // than merged.
        editor = wordPrefs.edit();
        editor.putInt("word", word);
        editor.putInt("pos", pos);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("video", video);
        editor.putString("notas", notas);
        editor.putString("reps", reps);
        editor.putString("series", series);
        editor.putString("peso", peso);

        // commit writes synchronously, so the values are stored before WordActivity starts; with
        // apply the write could still be pending when the next screen reads it.
        editor.commit();

        // No extras are attached; in this code the preferences written above are the only handoff
        // to WordActivity.
        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicios);
        // Fixing portrait keeps the banner's orientation-based size valid for the life of the
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion listener is empty, so nothing here waits on initialization before loading
        // ads.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(
                            final InitializationStatus initializationStatus) {
                    }
                });



        // These IDs mark devices that should receive test ads; the list must be set before any
        // request to take effect.
        List<String> testDeviceIds =
                Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();

        // Sets the global configuration that later ad requests from this process use.
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
// Check the settings flag
        boolean isSubsDisabled = isFlagEnabled(SubsActivity.firstSubscriptionKey) || isFlagEnabled(SubsActivity.secondSubscriptionKey)
                || isFlagEnabled(SubsActivity.thirdSubscriptionKey) || isFlagStored(SubsActivity.fourthSubscriptionKey);

        // Any single true flag hides the ad slot; all four must be false for it to show.
        if (isSubsDisabled) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadAd until after the current layout pass, so getAdSize can read the
        // container's measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // The header image, title and plan image are fixed resources, the same on every launch.
        ImageView muscleImage = findViewById(R.id.muscle_image);
        muscleImage.setImageResource(R.drawable.musculo3);

        TextView title = findViewById(R.id.titulo);
        title.setText(R.string.musculo_12);

        ImageView image = findViewById(R.id.image);
        image.setImageResource(R.drawable.est_plans_02);

        ImageView buttonClose = findViewById(R.id.buttonClose);
        // Closing finishes only this activity and returns to whatever started it.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text share of the app URL string resource, offered through a system
                // chooser titled "Share with".
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        // The tap only constructs a MenuDialog with this activity; the object is not kept or
        // referenced afterward.
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the menu button click
                new MenuDialog(M3ActivityEst.this);
            }
        });

        // Opened through the application context; the same file name gives the same store no
        // matter which context opens it.
        wordPrefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // An empty list is created before the adapter so the adapter receives a non-null list.
        exercises = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recicladort);
        adapter = new ExerciseAdapter(getApplicationContext(), exercises);
        // Fixed size lets the grid skip relayout of its own bounds when the contents change.
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns, so the items fill rows left to right in list order, e.g. position 2 is the
        // first cell of the second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached but within the same onCreate call, before the first
        // layout pass draws the grid.
        loadExercises();

    }


    /**
     * Adds 41 items whose number suffixes skip values (01, 02, 08, 09, 12 and so on up to 79); the
     * order of the add calls is the order shown in the grid and the indices onItemClick uses. Each
     * item passes R.string.musculo_12 as its third argument, matching the screen title, plus four
     * string literals built from the same number suffix.
     */
    private void loadExercises() {
        WordGymItem exercise = new WordGymItem(OpaqueTokens.tokenEst01, R.string.est_01, R.string.musculo_12, ExerciseGifUrls.gifEst01Url, R.string.Desc_est_01,
                "Est_3_Notas_01", "Est_3_Reps_01", "Est_3_Series_01", "Est_3_Peso_01");
        // One local variable is reused for every item; each add stores the current object before
        // the next assignment replaces it.
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst02, R.string.est_02, R.string.musculo_12, ExerciseGifUrls.gifEst02Url, R.string.Desc_est_02,
                "Est_3_Notas_02", "Est_3_Reps_02", "Est_3_Series_02", "Est_3_Peso_02");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst08, R.string.est_08, R.string.musculo_12, ExerciseGifUrls.gifEst08Url, R.string.Desc_est_08,
                "Est_3_Notas_08", "Est_3_Reps_08", "Est_3_Series_08", "Est_3_Peso_08");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst09, R.string.est_09, R.string.musculo_12, ExerciseGifUrls.gifEst09Url, R.string.Desc_est_09,
                "Est_3_Notas_09", "Est_3_Reps_09", "Est_3_Series_09", "Est_3_Peso_09");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst12, R.string.est_12, R.string.musculo_12, ExerciseGifUrls.gifEst12Url, R.string.Desc_est_12,
                "Est_3_Notas_12", "Est_3_Reps_12", "Est_3_Series_12", "Est_3_Peso_12");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst13, R.string.est_13, R.string.musculo_12, ExerciseGifUrls.gifEst13Url, R.string.Desc_est_13,
                "Est_3_Notas_13", "Est_3_Reps_13", "Est_3_Series_13", "Est_3_Peso_13");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst15, R.string.est_15, R.string.musculo_12, ExerciseGifUrls.gifEst15Url, R.string.Desc_est_15,
                "Est_3_Notas_15", "Est_3_Reps_15", "Est_3_Series_15", "Est_3_Peso_15");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst16, R.string.est_16, R.string.musculo_12, ExerciseGifUrls.gifEst16Url, R.string.Desc_est_16,
                "Est_3_Notas_16", "Est_3_Reps_16", "Est_3_Series_16", "Est_3_Peso_16");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst17, R.string.est_17, R.string.musculo_12, ExerciseGifUrls.gifEst17Url, R.string.Desc_est_17,
                "Est_3_Notas_17", "Est_3_Reps_17", "Est_3_Series_17", "Est_3_Peso_17");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst18, R.string.est_18, R.string.musculo_12, ExerciseGifUrls.gifEst18Url, R.string.Desc_est_18,
                "Est_3_Notas_18", "Est_3_Reps_18", "Est_3_Series_18", "Est_3_Peso_18");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst19, R.string.est_19, R.string.musculo_12, ExerciseGifUrls.gifEst19Url, R.string.Desc_est_19,
                "Est_3_Notas_19", "Est_3_Reps_19", "Est_3_Series_19", "Est_3_Peso_19");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst20, R.string.est_20, R.string.musculo_12, ExerciseGifUrls.gifEst20Url, R.string.Desc_est_20,
                "Est_3_Notas_20", "Est_3_Reps_20", "Est_3_Series_20", "Est_3_Peso_20");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst21, R.string.est_21, R.string.musculo_12, ExerciseGifUrls.gifEst21Url, R.string.Desc_est_21,
                "Est_3_Notas_21", "Est_3_Reps_21", "Est_3_Series_21", "Est_3_Peso_21");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst22, R.string.est_22, R.string.musculo_12, ExerciseGifUrls.gifEst22Url, R.string.Desc_est_22,
                "Est_3_Notas_22", "Est_3_Reps_22", "Est_3_Series_22", "Est_3_Peso_22");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst23, R.string.est_23, R.string.musculo_12, ExerciseGifUrls.gifEst23Url, R.string.Desc_est_23,
                "Est_3_Notas_23", "Est_3_Reps_23", "Est_3_Series_23", "Est_3_Peso_23");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst24, R.string.est_24, R.string.musculo_12, ExerciseGifUrls.gifEst24Url, R.string.Desc_est_24,
                "Est_3_Notas_24", "Est_3_Reps_24", "Est_3_Series_24", "Est_3_Peso_24");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst25, R.string.est_25, R.string.musculo_12, ExerciseGifUrls.gifEst25Url, R.string.Desc_est_25,
                "Est_3_Notas_25", "Est_3_Reps_25", "Est_3_Series_25", "Est_3_Peso_25");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst41, R.string.est_41, R.string.musculo_12, ExerciseGifUrls.gifEst41Url, R.string.Desc_est_41,
                "Est_3_Notas_41", "Est_3_Reps_41", "Est_3_Series_41", "Est_3_Peso_41");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst42, R.string.est_42, R.string.musculo_12, ExerciseGifUrls.gifEst42Url, R.string.Desc_est_42,
                "Est_3_Notas_42", "Est_3_Reps_42", "Est_3_Series_42", "Est_3_Peso_42");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst43, R.string.est_43, R.string.musculo_12, ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43,
                "Est_3_Notas_43", "Est_3_Reps_43", "Est_3_Series_43", "Est_3_Peso_43");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst44, R.string.est_44, R.string.musculo_12, ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44,
                "Est_3_Notas_44", "Est_3_Reps_44", "Est_3_Series_44", "Est_3_Peso_44");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst47, R.string.est_47, R.string.musculo_12, ExerciseGifUrls.gifEst47Url, R.string.Desc_est_47,
                "Est_3_Notas_47", "Est_3_Reps_47", "Est_3_Series_47", "Est_3_Peso_47");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48, R.string.musculo_12, ExerciseGifUrls.gifEst48Url, R.string.Desc_est_48,
                "Est_3_Notas_48", "Est_3_Reps_48", "Est_3_Series_48", "Est_3_Peso_48");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst49, R.string.est_49, R.string.musculo_12, ExerciseGifUrls.gifEst49Url, R.string.Desc_est_49,
                "Est_3_Notas_49", "Est_3_Reps_49", "Est_3_Series_49", "Est_3_Peso_49");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52, R.string.musculo_12, ExerciseGifUrls.gifEst52Url, R.string.Desc_est_52,
                "Est_3_Notas_52", "Est_3_Reps_52", "Est_3_Series_52", "Est_3_Peso_52");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst53, R.string.est_53, R.string.musculo_12, ExerciseGifUrls.gifEst53Url, R.string.Desc_est_53,
                "Est_3_Notas_53", "Est_3_Reps_53", "Est_3_Series_53", "Est_3_Peso_53");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst54, R.string.est_54, R.string.musculo_12, ExerciseGifUrls.gifEst54Url, R.string.Desc_est_54,
                "Est_3_Notas_54", "Est_3_Reps_54", "Est_3_Series_54", "Est_3_Peso_54");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58, R.string.musculo_12, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58,
                "Est_3_Notas_58", "Est_3_Reps_58", "Est_3_Series_58", "Est_3_Peso_58");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst59, R.string.est_59, R.string.musculo_12, ExerciseGifUrls.gifEst59Url, R.string.Desc_est_59,
                "Est_3_Notas_59", "Est_3_Reps_59", "Est_3_Series_59", "Est_3_Peso_59");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst60, R.string.est_60, R.string.musculo_12, ExerciseGifUrls.gifEst60Url, R.string.Desc_est_60,
                "Est_3_Notas_60", "Est_3_Reps_60", "Est_3_Series_60", "Est_3_Peso_60");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst61, R.string.est_61, R.string.musculo_12, ExerciseGifUrls.gifEst61Url, R.string.Desc_est_61,
                "Est_3_Notas_61", "Est_3_Reps_61", "Est_3_Series_61", "Est_3_Peso_61");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst62, R.string.est_62, R.string.musculo_12, ExerciseGifUrls.gifEst62Url, R.string.Desc_est_62,
                "Est_3_Notas_62", "Est_3_Reps_62", "Est_3_Series_62", "Est_3_Peso_62");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64, R.string.musculo_12, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64,
                "Est_3_Notas_64", "Est_3_Reps_64", "Est_3_Series_64", "Est_3_Peso_64");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst65, R.string.est_65, R.string.musculo_12, ExerciseGifUrls.gifEst65Url, R.string.Desc_est_65,
                "Est_3_Notas_65", "Est_3_Reps_65", "Est_3_Series_65", "Est_3_Peso_65");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst66, R.string.est_66, R.string.musculo_12, ExerciseGifUrls.gifEst66Url, R.string.Desc_est_66,
                "Est_3_Notas_66", "Est_3_Reps_66", "Est_3_Series_66", "Est_3_Peso_66");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst69, R.string.est_69, R.string.musculo_12, ExerciseGifUrls.gifEst69Url, R.string.Desc_est_69,
                "Est_3_Notas_69", "Est_3_Reps_69", "Est_3_Series_69", "Est_3_Peso_69");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75, R.string.musculo_12, ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75,
                "Est_3_Notas_75", "Est_3_Reps_75", "Est_3_Series_75", "Est_3_Peso_75");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76, R.string.musculo_12, ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76,
                "Est_3_Notas_76", "Est_3_Reps_76", "Est_3_Series_76", "Est_3_Peso_76");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77, R.string.musculo_12, ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77,
                "Est_3_Notas_77", "Est_3_Reps_77", "Est_3_Series_77", "Est_3_Peso_77");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78, R.string.musculo_12, ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78,
                "Est_3_Notas_78", "Est_3_Reps_78", "Est_3_Series_78", "Est_3_Peso_78");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst79, R.string.est_79, R.string.musculo_12, ExerciseGifUrls.gifEst79Url, R.string.Desc_est_79,
                "Est_3_Notas_79", "Est_3_Reps_79", "Est_3_Series_79", "Est_3_Peso_79");
        // Last add; the list holds 41 entries, so valid click positions run from 0 to 40.
        exercises.add(exercise);



    }

    /**
     * Releases the banner before the activity is torn down; the null check covers an activity
     * destroyed before the posted loadAd ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * The ad is paused before the superclass call so it stops while the activity is still in a
     * valid state.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * The superclass resume runs first, and the ad resumes once the activity is active again; the
     * check skips the first resume if loadAd has not run yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
