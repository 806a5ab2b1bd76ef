/*
 * Shows one muscle group's stretching exercises in a two-column grid and, unless a subscription or
 * ad-free flag is stored, an adaptive banner ad. onCreate wires the views and decides ad
 * visibility from the "MyPrf2023_1" preferences. It then posts loadBannerAd so that computeAdSize
 * can read the container's laid-out width. Tapping a grid cell reaches onItemClick through the
 * adapter, which copies that item's fields into the "spWords" preferences and opens WordActivity.
 * adView exists only after the posted load runs, so the lifecycle overrides guard it against null.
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

public class M6ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {

    /**
     * Created in onCreate over the exercises list; this activity registers itself as the adapter's
     * click listener.
     */
    ExerciseAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Filled by populateExercises in a fixed order; onItemClick uses the adapter position directly
     * as an index into this list, so the two must stay in step.
     */
    private List<WordGymItem> exercises;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Handle on the "spWords" file, set in onCreate; onItemClick writes the tapped exercise into
     * it.
     */
    private SharedPreferences wordsPrefs;
    /**
     * Reassigned on every click and only used between edit() and commit() in onItemClick.
     */
    private SharedPreferences.Editor editor;

    /**
     * Converts the available width from pixels to dp, which the adaptive banner call takes, and
     * asks for a banner sized for the current orientation.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // The container reports 0 before its first layout pass, so the full screen width is used
        // instead; e.g. 1080 px at density 2.75 gives 392.7, which the cast below truncates to 392
        // dp.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Step 4 - Return the adaptive banner ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs from the Runnable posted in onCreate. Clearing the container first keeps a single
     * AdView in it, and the new AdView replaces the field, so the lifecycle overrides act on the
     * one currently shown.
     */
    private void loadBannerAd() {
        // Step 5 - Create a new AdView and set the ad unit ID.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Step 6 - Attach the newly-created AdView to the ad container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Step 7 - Calculate and update the ad size.
        AdSize adSize = computeAdSize();
        // The size is set before loadAd; computeAdSize needs the container attached and measured
        // to give a width other than the screen fallback.
        adView.setAdSize(adSize);

        // Step 8 - Load the banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request carries no extras; loading runs asynchronously and no ad listener is set
        // here.
        adView.loadAd(adRequest);

    }

    /**
     * Appends ten items, all tagged with R.string.musculo_7; each passes four string keys of the
     * form Est_6_<field>_<number>, distinct per exercise. The list is never cleared, so a second
     * call would append duplicates.
     */
    private void populateExercises() {

        //Est_pain_05
        WordGymItem exercise = new WordGymItem(OpaqueTokens.tokenEst06,R.string.est_06, R.string.musculo_7, ExerciseGifUrls.gifEst06Url, R.string.Desc_est_06, "Est_6_Notas_06","Est_6_Reps_06","Est_6_Series_06","Est_6_Peso_06");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst26,R.string.est_26, R.string.musculo_7, ExerciseGifUrls.gifEst26Url, R.string.Desc_est_26, "Est_6_Notas_26","Est_6_Reps_26","Est_6_Series_26","Est_6_Peso_26");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst27,R.string.est_27, R.string.musculo_7, ExerciseGifUrls.gifEst27Url, R.string.Desc_est_27, "Est_6_Notas_27","Est_6_Reps_27","Est_6_Series_27","Est_6_Peso_27");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst31,R.string.est_31, R.string.musculo_7, ExerciseGifUrls.gifEst31Url, R.string.Desc_est_31, "Est_6_Notas_31","Est_6_Reps_31","Est_6_Series_31","Est_6_Peso_31");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst32,R.string.est_32, R.string.musculo_7, ExerciseGifUrls.gifEst32Url, R.string.Desc_est_32, "Est_6_Notas_32","Est_6_Reps_32","Est_6_Series_32","Est_6_Peso_32");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst39,R.string.est_39, R.string.musculo_7, ExerciseGifUrls.gifEst39Url, R.string.Desc_est_39, "Est_6_Notas_39","Est_6_Reps_39","Est_6_Series_39","Est_6_Peso_39");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst45,R.string.est_45, R.string.musculo_7, ExerciseGifUrls.gifEst45Url, R.string.Desc_est_45, "Est_6_Notas_45","Est_6_Reps_45","Est_6_Series_45","Est_6_Peso_45");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst46,R.string.est_46, R.string.musculo_7, ExerciseGifUrls.gifEst46Url, R.string.Desc_est_46, "Est_6_Notas_46","Est_6_Reps_46","Est_6_Series_46","Est_6_Peso_46");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst58,R.string.est_58, R.string.musculo_7, ExerciseGifUrls.gifEst58Url, R.string.Desc_est_58, "Est_6_Notas_58","Est_6_Reps_58","Est_6_Series_58","Est_6_Peso_58");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst64,R.string.est_64, R.string.musculo_7, ExerciseGifUrls.gifEst64Url, R.string.Desc_est_64, "Est_6_Notas_64","Est_6_Reps_64","Est_6_Series_64","Est_6_Peso_64");
        exercises.add(exercise);


    }

    /**
     * Both flag checks read this file; a key that was never written counts as false.
     */
    private SharedPreferences getPrefs() {
        return  getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Returns false for an absent key, so with nothing stored the banner container stays visible.
     */
    public boolean isFlagSet(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }

    /**
     * Same lookup as isFlagSet; onCreate uses it for the three subscription flags.
     */
    public boolean isFlagEnabled(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }

    /**
     * Assumes position is a valid index into exercises; a position outside the list would make
     * exercises.get throw IndexOutOfBoundsException.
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

        // Each click overwrites the same nine keys, so the file holds only the most recently
        // tapped exercise.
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
        // commit() writes synchronously, so the values are stored before WordActivity is started.
        editor.commit();

        // No extras are attached; the selected exercise is passed only through "spWords".
        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
        startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicios);

        // Locks this activity to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts the ads SDK; the empty callback means nothing here waits for initialization
        // before the banner is requested.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        // Check your logcat output for the hashed device ID to
        // get test ads on a physical device.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build());

        // Must be found before the flag check and the post below, both of which use it.
        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the four flags being true hides the container; only when all are absent or
        // false is it made visible.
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
                        // Posting to the container's queue defers the load until after the pending
                        // layout pass, so getWidth() in computeAdSize has a measured value to
                        // return.
                        loadBannerAd();
                    }
                });

        ImageView muscleImageView = findViewById(R.id.muscle_image);
        muscleImageView.setImageResource(R.drawable.musculo7);

        TextView titleTextView = findViewById(R.id.titulo);
        titleTextView.setText(R.string.musculo_7);

        ImageView imageView = findViewById(R.id.image);
        imageView.setImageResource(R.drawable.est_pain_05);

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
                // The chooser lets the user pick the receiving app; the shared text is the
                // R.string.url_App resource.
                startActivity(Intent.createChooser(shareIntent, "Share with"));

            }
        });

        ImageView btnMenu = findViewById(R.id.buttonMenu);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The instance is not stored; this constructor call is its only use.
               new MenuDialog(M6ActivityEst.this);

            }
        });

        // Opened from the application context, so this is the same named file any other component
        // gets for "spWords".
        wordsPrefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);
        // Creamos una lista
        exercises = new ArrayList<>();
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

        // Runs after the adapter and layout manager are attached and fills the same list object
        // the adapter was constructed with.
        populateExercises();

    }

    /**
     * Releases the ad before the activity's own teardown.
     */
    @Override
    public void onDestroy() {

        // adView is still null if the activity is destroyed before the posted load ran.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * The ad is paused before super.onPause, while onResume resumes it only after super.onResume,
     * mirroring the order.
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


}
