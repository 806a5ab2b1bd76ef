/*
 * Shows a two-column grid of stretching exercises for one muscle group, with an adaptive banner ad
 * below it unless a stored purchase or subscription flag is set. When the user taps an exercise,
 * its data is written into the "spWords" preferences and WordActivity is started, so the exercise
 * is passed through preferences rather than intent extras. A second preferences file,
 * "MyPrf2023_1", holds the purchase flags. The banner is created only after the container has been
 * laid out. The pause, resume and destroy lifecycle calls are then forwarded to it.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import adapter.ExerciseAdapter;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class M4ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {

    private RecyclerView recyclerView;
    /**
     * Filled once by loadExercises in onCreate; onItemClick uses the adapter position as an index
     * into this list, so its order must match the order the grid shows.
     */
    private List<WordGymItem> exercises;
    ExerciseAdapter adapter;

    /**
     * Set in onCreate to the "spWords" store; onItemClick relies on it, and editor is replaced
     * with a fresh editor on each click.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Found in onCreate before anything reads it; getAdSize measures its width and loadAd places
     * the AdView inside it.
     */
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Turns the container width into the anchored adaptive banner size for the current
     * orientation; the SDK expects the width in density-independent units, so the pixel width is
     * divided by the screen density.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Before layout the container reports width 0, so the full screen width is used instead;
        // for example 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Purchase and subscription flags are read from this file, which is separate from the
     * "spWords" store used for the exercise handoff.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Runs from the Runnable posted in onCreate, so the container already has a measured width;
     * any earlier child is removed so the container holds only this AdView, and the size is set
     * before the request is loaded.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Appends 17 items in grid order, all tagged with the same muscle string R.string.musculo_5.
     * Each item's last four arguments are preference keys built from the prefix Est_4_ and the
     * exercise number, so notes, reps, series and weight are stored separately for each exercise
     * on this screen.
     */
    private void loadExercises() {

        WordGymItem exercise;
        exercise = new WordGymItem(OpaqueTokens.tokenEst01, R.string.est_01, R.string.musculo_5, ExerciseGifUrls.gifEst01Url, R.string.Desc_est_01, "Est_4_Notas_01", "Est_4_Reps_01", "Est_4_Series_01", "Est_4_Peso_01");
        exercises.add(exercise);
        exercise = new WordGymItem(OpaqueTokens.tokenEst02, R.string.est_02, R.string.musculo_5, ExerciseGifUrls.gifEst02Url, R.string.Desc_est_02, "Est_4_Notas_02", "Est_4_Reps_02", "Est_4_Series_02", "Est_4_Peso_02");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst12, R.string.est_12, R.string.musculo_5, ExerciseGifUrls.gifEst12Url, R.string.Desc_est_12, "Est_4_Notas_12", "Est_4_Reps_12", "Est_4_Series_12", "Est_4_Peso_12");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst13, R.string.est_13, R.string.musculo_5, ExerciseGifUrls.gifEst13Url, R.string.Desc_est_13, "Est_4_Notas_13", "Est_4_Reps_13", "Est_4_Series_13", "Est_4_Peso_13");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst15, R.string.est_15, R.string.musculo_5, ExerciseGifUrls.gifEst15Url, R.string.Desc_est_15, "Est_4_Notas_15", "Est_4_Reps_15", "Est_4_Series_15", "Est_4_Peso_15");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst16, R.string.est_16, R.string.musculo_5, ExerciseGifUrls.gifEst16Url, R.string.Desc_est_16, "Est_4_Notas_16", "Est_4_Reps_16", "Est_4_Series_16", "Est_4_Peso_16");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst22, R.string.est_22, R.string.musculo_5, ExerciseGifUrls.gifEst22Url, R.string.Desc_est_22, "Est_4_Notas_22", "Est_4_Reps_22", "Est_4_Series_22", "Est_4_Peso_22");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst24, R.string.est_24, R.string.musculo_5, ExerciseGifUrls.gifEst24Url, R.string.Desc_est_24, "Est_4_Notas_24", "Est_4_Reps_24", "Est_4_Series_24", "Est_4_Peso_24");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst25, R.string.est_25, R.string.musculo_5, ExerciseGifUrls.gifEst25Url, R.string.Desc_est_25, "Est_4_Notas_25", "Est_4_Reps_25", "Est_4_Series_25", "Est_4_Peso_25");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst60, R.string.est_60, R.string.musculo_5, ExerciseGifUrls.gifEst60Url, R.string.Desc_est_60, "Est_4_Notas_60", "Est_4_Reps_60", "Est_4_Series_60", "Est_4_Peso_60");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst62, R.string.est_62, R.string.musculo_5, ExerciseGifUrls.gifEst62Url, R.string.Desc_est_62, "Est_4_Notas_62", "Est_4_Reps_62", "Est_4_Series_62", "Est_4_Peso_62");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst65, R.string.est_65, R.string.musculo_5, ExerciseGifUrls.gifEst65Url, R.string.Desc_est_65, "Est_4_Notas_65", "Est_4_Reps_65", "Est_4_Series_65", "Est_4_Peso_65");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst66, R.string.est_66, R.string.musculo_5, ExerciseGifUrls.gifEst66Url, R.string.Desc_est_66, "Est_4_Notas_66", "Est_4_Reps_66", "Est_4_Series_66", "Est_4_Peso_66");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75, R.string.musculo_5, ExerciseGifUrls.gifEst75Url, R.string.Desc_est_75, "Est_4_Notas_75", "Est_4_Reps_75", "Est_4_Series_75", "Est_4_Peso_75");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76, R.string.musculo_5, ExerciseGifUrls.gifEst76Url, R.string.Desc_est_76, "Est_4_Notas_76", "Est_4_Reps_76", "Est_4_Series_76", "Est_4_Peso_76");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77, R.string.musculo_5, ExerciseGifUrls.gifEst77Url, R.string.Desc_est_77, "Est_4_Notas_77", "Est_4_Reps_77", "Est_4_Series_77", "Est_4_Peso_77");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78, R.string.musculo_5, ExerciseGifUrls.gifEst78Url, R.string.Desc_est_78, "Est_4_Notas_78", "Est_4_Reps_78", "Est_4_Series_78", "Est_4_Peso_78");
        exercises.add(exercise);

    }

    /**
     * Returns false when the key was never stored, so a missing flag counts as not subscribed.
     */
    public boolean hasSubscription(String subsciptionId) {
        return getPrefs().getBoolean(subsciptionId, false);
    }

    /**
     * Uses the same lookup as hasSubscription; an absent key reads as false.
     */
    public boolean hasPurchase(String purchaseId) {
        return getPrefs().getBoolean(purchaseId, false);
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter and is valid only while exercises keeps the order it
        // was given to the adapter.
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

        // Writes every field of the tapped item under fixed keys, so each tap overwrites the
        // previous selection rather than adding to it.
        editor = prefs.edit();
        editor.putInt("word", word);
        editor.putInt("pos", pos);

        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("video", video);

        editor.putString("notas",notas);
        editor.putString("reps",reps);
        editor.putString("series",series);
        editor.putString("peso",peso);
        // commit writes synchronously, so the values are stored before WordActivity is started on
        // the next line.
        editor.commit();

        Intent intent = new Intent(getApplicationContext(), WordActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ejercicios);

        // Locks the screen in portrait, so the grid and banner are not rebuilt because of
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty; nothing on this screen waits for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        List<String> myDeviceIds =
                Arrays.asList("ABCDEF012345");
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().setTestDeviceIds(myDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three purchase flags or the subscription flag is enough to hide the
        // banner container; with none of them set, it stays visible.
        if (hasPurchase(SubsActivity.purchaseId1) || hasPurchase(SubsActivity.purchaseId2) || hasPurchase(SubsActivity.purchaseId3) || hasSubscription(SubsActivity.subscriptionId)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting the call delays loadAd until the container has been laid out, which lets
        // getAdSize read a real width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        ImageView image_actividad = findViewById(R.id.muscle_image);
        image_actividad.setImageResource(R.drawable.musculo5);

        TextView titulo_actividad = findViewById(R.id.titulo);
        titulo_actividad.setText(R.string.musculo_5);

        ImageView image_titulo = findViewById(R.id.image);
        image_titulo.setImageResource(R.drawable.est_warm_05);

        ImageView closeButton = (ImageView) findViewById(R.id.buttonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                M4ActivityEst.this.finish();
            }
        });

        ImageView shareButton = (ImageView) findViewById(R.id.buttonShare);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = getResources().getString(R.string.url_App);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                M4ActivityEst.this.startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }

        });

        ImageView menuButton = (ImageView) findViewById(R.id.buttonMenu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(M4ActivityEst.this);
            }
        });

        // The store must be assigned before any click arrives, because onItemClick writes to it
        // without checking for null.
        prefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        exercises = new ArrayList<>();
        recyclerView = findViewById(R.id.recicladort);
        adapter = new ExerciseAdapter(getApplicationContext(), exercises);
        recyclerView.setHasFixedSize(true);

        adapter.setClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns, so the 17 items fill nine rows, and the last row holds one item.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(adapter);

        // Called after the adapter is attached, so the list is filled in place once the recycler
        // view is set up.
        loadExercises();

    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted loadAd runs, so each lifecycle method checks it
        // before forwarding the call.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity's own pause handling.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner after the activity's own resume handling, which is the reverse of the
        // order used in onPause.
        if (adView != null) {
            adView.resume();
        }
    }

}
