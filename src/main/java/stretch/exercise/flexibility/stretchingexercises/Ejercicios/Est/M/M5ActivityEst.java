/*
 * Builds a portrait screen that lists a fixed set of fourteen stretching exercises in a two-column
 * grid. It also sets up header views, close, share and menu buttons, and an adaptive banner ad.
 * onCreate wires the views, creates the adapter over exerciseItems and then fills that list with
 * loadExerciseItems. A tap on a grid cell goes through onItemClick, which saves the chosen item's
 * fields to the "spWords" preferences and opens WordActivity. Subscription and ad-free flags from
 * a separate preferences file decide whether the ad container is shown, while the banner itself is
 * built after layout and follows the activity's pause, resume and destroy calls.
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

import adapter.ExerciseAdapter;

import app.model.WordGymItem;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

public class M5ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener {

    private RecyclerView recyclerView;
    ExerciseAdapter adapter;
    /**
     * Backing list for the grid, filled once by loadExerciseItems; onItemClick indexes it by the
     * clicked position, so its insertion order is the order those positions map to.
     */
    private List<WordGymItem> exerciseItems;
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor editor;
    /**
     * Stays null until the posted loadBanner runs, which is why each lifecycle hook checks it
     * before use.
     */
    private com.google.android.gms.ads.AdView adView;
    private FrameLayout adContainer;

    // ===== Helpers =====
    private AdSize createAdSize() {
        // Screen metrics are read first because they supply the density and a fallback width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Container width in pixels; it is 0 before layout and stays 0 when the container was set
        // GONE before its first layout, and in both cases the full screen width is used instead.
        float widthPixels = adContainer.getWidth();
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        float density = outMetrics.density;
        // Pixels are converted to density-independent units because the adaptive size API takes a
        // width in dp; for example 1080 px at density 2.75 gives 392.7, which the cast truncates
        // to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Flag store read by both isFlagEnabled and isFlagSet; it is a different file from the
     * "spWords" preferences written on item clicks.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    private void loadBanner() {
        // Create an ad view.
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first keeps it at a single AdView if loadBanner runs more than
        // once.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Request the ad.
        AdSize adSize = createAdSize();
        // The size is set before loadAd because an AdView needs its size before it can load an ad.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns false when the key is absent; isFlagSet reads the same file with the same default,
     * so the two give the same answer for any key.
     */
    public boolean isFlagEnabled(String flagKey) {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getBoolean(flagKey, false);
    }

    public boolean isFlagSet(String flagKey) {
        SharedPreferences sharedPreferences = getPrefs();
        return sharedPreferences.getBoolean(flagKey, false);
    }

    private void loadExerciseItems() {

        // Each item pairs an exercise's token, name string, GIF URL and description with four
        // preference key strings shaped as Est_5_<field>_<number>. Every item here uses the same
        // muscle string musculo_6.
        WordGymItem doSEst07 = new WordGymItem(OpaqueTokens.tokenEst07, R.string.est_07, R.string.musculo_6, ExerciseGifUrls.gifEst07Url, R.string.Desc_est_07,
                "Est_5_Notas_07", "Est_5_Reps_07","Est_5_Series_07", "Est_5_Peso_07");
        exerciseItems.add(doSEst07);

        WordGymItem doSEst28 = new WordGymItem(OpaqueTokens.tokenEst28, R.string.est_28, R.string.musculo_6, ExerciseGifUrls.gifEst28Url, R.string.Desc_est_28,
                "Est_5_Notas_28", "Est_5_Reps_28", "Est_5_Series_28", "Est_5_Peso_28");
        exerciseItems.add(doSEst28);

        WordGymItem doSEst29 = new WordGymItem(OpaqueTokens.tokenEst29, R.string.est_29, R.string.musculo_6, ExerciseGifUrls.gifEst29Url, R.string.Desc_est_29,
                "Est_5_Notas_29", "Est_5_Reps_29", "Est_5_Series_29", "Est_5_Peso_29");
        exerciseItems.add(doSEst29);

        WordGymItem doSEst33 = new WordGymItem(OpaqueTokens.tokenEst33, R.string.est_33, R.string.musculo_6, ExerciseGifUrls.gifEst33Url, R.string.Desc_est_33,
                "Est_5_Notas_33", "Est_5_Reps_33", "Est_5_Series_33", "Est_5_Peso_33");
        exerciseItems.add(doSEst33);

        WordGymItem doSEst34 = new WordGymItem(OpaqueTokens.tokenEst34, R.string.est_34, R.string.musculo_6, ExerciseGifUrls.gifEst34Url, R.string.Desc_est_34,
                "Est_5_Notas_34", "Est_5_Reps_34", "Est_5_Series_34", "Est_5_Peso_34");
        exerciseItems.add(doSEst34);

        WordGymItem doSEst35 = new WordGymItem(OpaqueTokens.tokenEst35, R.string.est_35, R.string.musculo_6, ExerciseGifUrls.gifEst35Url, R.string.Desc_est_35,
                "Est_5_Notas_35", "Est_5_Reps_35", "Est_5_Series_35", "Est_5_Peso_35");
        exerciseItems.add(doSEst35);

        WordGymItem doSEst36 = new WordGymItem(OpaqueTokens.tokenEst36, R.string.est_36, R.string.musculo_6, ExerciseGifUrls.gifEst36Url, R.string.Desc_est_36,
                "Est_5_Notas_36", "Est_5_Reps_36", "Est_5_Series_36", "Est_5_Peso_36");
        exerciseItems.add(doSEst36);

        WordGymItem doSEst37 = new WordGymItem(OpaqueTokens.tokenEst37, R.string.est_37, R.string.musculo_6, ExerciseGifUrls.gifEst37Url, R.string.Desc_est_37,
                "Est_5_Notas_37", "Est_5_Reps_37", "Est_5_Series_37", "Est_5_Peso_37");
        exerciseItems.add(doSEst37);

        WordGymItem doSEst38 = new WordGymItem(OpaqueTokens.tokenEst38, R.string.est_38, R.string.musculo_6, ExerciseGifUrls.gifEst38Url, R.string.Desc_est_38,
                "Est_5_Notas_38", "Est_5_Reps_38", "Est_5_Series_38", "Est_5_Peso_38");
        exerciseItems.add(doSEst38);

        WordGymItem doSEst43 = new WordGymItem(OpaqueTokens.tokenEst43, R.string.est_43, R.string.musculo_6, ExerciseGifUrls.gifEst43Url, R.string.Desc_est_43,
                "Est_5_Notas_43", "Est_5_Reps_43", "Est_5_Series_43", "Est_5_Peso_43");
        exerciseItems.add(doSEst43);

        WordGymItem doSEst44 = new WordGymItem(OpaqueTokens.tokenEst44, R.string.est_44, R.string.musculo_6, ExerciseGifUrls.gifEst44Url, R.string.Desc_est_44,
                "Est_5_Notas_44", "Est_5_Reps_44", "Est_5_Series_44", "Est_5_Peso_44");
        exerciseItems.add(doSEst44);

        WordGymItem doSEst56 = new WordGymItem(OpaqueTokens.tokenEst56, R.string.est_56, R.string.musculo_6, ExerciseGifUrls.gifEst56Url, R.string.Desc_est_56,
                "Est_5_Notas_56", "Est_5_Reps_56", "Est_5_Series_56", "Est_5_Peso_56");
        exerciseItems.add(doSEst56);

        WordGymItem doSEst57 = new WordGymItem(OpaqueTokens.tokenEst57, R.string.est_57, R.string.musculo_6, ExerciseGifUrls.gifEst57Url, R.string.Desc_est_57,
                "Est_5_Notas_57", "Est_5_Reps_57", "Est_5_Series_57", "Est_5_Peso_57");
        exerciseItems.add(doSEst57);

        WordGymItem doSEst63 = new WordGymItem(OpaqueTokens.tokenEst63, R.string.est_63, R.string.musculo_6, ExerciseGifUrls.gifEst63Url, R.string.Desc_est_63,
                "Est_5_Notas_63", "Est_5_Reps_63", "Est_5_Series_63", "Est_5_Peso_63");
        exerciseItems.add(doSEst63);
    }

    /**
     * Called through the click listener registered on the adapter in onCreate. It copies the
     * tapped item's fields into fixed keys of spWords, so each tap overwrites the previous
     * selection and only the last chosen exercise is kept.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Handle item clicks here.
        final int word = exerciseItems.get(position).getWord();
        final int pos = exerciseItems.get(position).getPos();
        final String gif = exerciseItems.get(position).getGif();
        final int texto = exerciseItems.get(position).getTexto();
        final String videoLink = exerciseItems.get(position).getVideo();
        final String sNotas = exerciseItems.get(position).getNotas();
        final String sReps = exerciseItems.get(position).getReps();
        final String sSeries = exerciseItems.get(position).getSeries();
        final String sPeso = exerciseItems.get(position).getPeso();

        // Persist values by key.
        editor = wordPrefs.edit();
        // "word", "pos" and "texto" are stored as ints and the rest as strings; a reader must use
        // the matching getter, since SharedPreferences throws ClassCastException on a type
        // mismatch.
        editor.putInt("word", word);
        editor.putInt("pos", pos);
        editor.putString("gif", gif);
        editor.putInt("texto", texto);
        editor.putString("video", videoLink);
        editor.putString("notas", sNotas);
        editor.putString("reps", sReps);
        editor.putString("series", sSeries);
        editor.putString("peso", sPeso);
        // commit() writes synchronously, so the values are stored before WordActivity is started
        // on the following lines.
        editor.commit();

        // The intent uses the application context, but startActivity is called on the activity, so
        // no new-task flag is needed.
        Intent goToi = new Intent(getApplicationContext(), WordActivity.class);
        startActivity(goToi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicios);
        // Locks the screen to portrait, so the grid and the banner size are only worked out for
        // one orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Register the test device ids.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(new String[]{"ABCDEF012345"}))
                .build();

        // Test device settings are applied globally before any ad request, which happens later in
        // loadBanner.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Locate the view that will hold the banner ad.
        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three subscription keys or the ad-free key set to true hides the
        // container; with none of them set it is made visible.
        if (isFlagSet(SubsActivity.KEY_SUBSCRIPTION_FIRST) || isFlagSet(SubsActivity.KEY_SUBSCRIPTION_SECOND) || isFlagSet(SubsActivity.KEY_SUBSCRIPTION_THIRD) || isFlagEnabled(SubsActivity.KEY_AD_FREE)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBanner until the container is attached, normally after its first
        // layout pass, so createAdSize can read a real width. This runs whether or not the
        // container was hidden above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Call the function to load and display the banner ad
                loadBanner();
            }
        });

// === muscle (5) ===
        ImageView muscleImageM5 = findViewById(R.id.muscle_image);
        // The header image and title use the same muscle resources that every exercise item
        // carries.
        muscleImageM5.setImageResource(R.drawable.musculo6);

        TextView tituloTextViewM5 = findViewById(R.id.titulo);
        tituloTextViewM5.setText(R.string.musculo_6);

// === Image ===
        ImageView imageImageViewM5 = findViewById(R.id.image);
        imageImageViewM5.setImageResource(R.drawable.clases_17);

// === Cerrar actividad ===
        ImageView buttonCloseImageViewM5 = findViewById(R.id.buttonClose);
        // finish closes only this activity, returning to whatever is below it in the back stack.
        buttonCloseImageViewM5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call finish() to close the current activity.
                finish();
            }
        });

// === Compartir app ===
        ImageView buttonShareImageViewM5 = findViewById(R.id.buttonShare);
        // The chooser lets the user pick any app that accepts plain text; the shared text is the
        // url_App string resource.
        buttonShareImageViewM5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create an Intent with the ACTION_SEND action.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // Set the type of the content you want to share (e.g., text/plain for a simple text message).
                shareIntent.setType("text/plain");

                // Put the content you want to share as an extra.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));

                // Start the share intent.
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

// === Menú ===
        ImageView buttonMenuImageViewM5 = findViewById(R.id.buttonMenu);
        buttonMenuImageViewM5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created with this activity as its argument and no reference to it
                // is kept.
                new MenuDialog(M5ActivityEst.this);
            }
        });

        // Assigned before the adapter gets its click listener, so onItemClick never sees wordPrefs
        // as null.
        wordPrefs = getApplicationContext().getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // Recicler
        exerciseItems = new ArrayList<>();
        recyclerView = findViewById(R.id.recicladort);
        // The adapter receives the still-empty list; loadExerciseItems at the end of onCreate adds
        // to this same list object, and no notify call follows.
        adapter = new ExerciseAdapter(getApplicationContext(), exerciseItems);
        recyclerView.setHasFixedSize(true);
        adapter.setClickListener(this); // implement onItemClick
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns per row; setHasFixedSize above lets the RecyclerView skip re-measuring
        // itself when adapter content changes.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(adapter);

        loadExerciseItems();
    }

    // ===== Activity lifecycle → banner hooks =====
    @Override
    public void onDestroy() {
        // adView is null if the activity is destroyed before the posted loadBanner ran; the ad is
        // destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the ad while the screen is not in the foreground; the null check covers a
            // pause before the banner exists.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs first here, the reverse of onPause and onDestroy, so the ad resumes
        // only after the activity has.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
