/*
 * Shows one muscle group's stretching exercises in a two-column grid and hands the tapped exercise
 * on to WordActivity. onCreate builds the screen and wires the adapter. It then fills the
 * exercises list, which onItemClick indexes by the adapter's position. A tap copies that item's
 * fields into the "spWords" preferences and starts WordActivity with an Intent that carries no
 * extras. An adaptive banner is sized and loaded from a task posted to the ad container, and the
 * pause, resume and destroy callbacks forward to it once it exists. Purchase and ad-free flags,
 * read from a separate preferences file, decide only whether the ad container is visible.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios.Est.M;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.images.ExerciseGifUrls;
import app.data.images.MenuDialog;
import app.data.images.OpaqueTokens;

import adapter.ExerciseAdapter;

import app.model.WordGymItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class M2ActivityEst extends AppCompatActivity implements ExerciseAdapter.ExerciseClickListener  {

    /**
     * Package-visible. It is built in onCreate with the exercises list and reports taps back
     * through onItemClick on this activity.
     */
    ExerciseAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Insertion order in loadExercises is both the grid order and the position index that
     * onItemClick receives. The field stays null until onCreate creates the list.
     */
    private List<WordGymItem> exercises;
    /**
     * wordPrefs is the private "spWords" file opened in onCreate. wordEditor is replaced by a
     * fresh editor on every tap rather than kept open between taps.
     */
    private SharedPreferences wordPrefs;
    private SharedPreferences.Editor wordEditor;

    private FrameLayout adContainer;
    /**
     * Null until the posted loadAd runs, which is why each lifecycle method checks it before use.
     */
    private com.google.android.gms.ads.AdView adView;

    // Banner width in dp: the container's width, or the screen width before the container is laid out
    private com.google.android.gms.ads.AdSize createAdSize() {
        android.view.Display display = getWindowManager().getDefaultDisplay();
        android.util.DisplayMetrics adDisplayMetrics = new android.util.DisplayMetrics();
        display.getMetrics(adDisplayMetrics);
        float adDensity = adDisplayMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // getWidth returns 0 until the container has been laid out, so the screen width is used
        // instead and the width passed on is never zero.
        if (adWidthPixels == 0) {
            adWidthPixels = adDisplayMetrics.widthPixels;
        }
        // Pixels are divided by density to get dp. For example, a 1080 px wide screen at density
        // 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) ((adWidthPixels / adDensity));
    return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the private "MyPrf2023_1" file that readFlag and readPurchaseFlag query for the
     * subscription and ad-free keys. This file is separate from "spWords", which is used for the
     * exercise hand-off.
     */
    private android.content.SharedPreferences getPrefs() {
        int MODE = android.content.Context.MODE_PRIVATE;
        android.content.SharedPreferences prefs = getSharedPreferences("MyPrf2023_1", MODE);
        return prefs;
    }

    /**
     * Builds a new AdView on each call and clears the container first, so the container holds at
     * most one banner. The unit id and size are both set before loadAd is called on the view,
     * which the ads library requires.
     */
    private void loadAd() {
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // replace ad container with new ad view
        adContainer.removeAllViews();
        adContainer.addView(adView);

        com.google.android.gms.ads.AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Appends fixed items, all tagged with R.string.musculo_2. Each item pairs numbered token,
     * title, description and GIF constants with four preference-key strings built from the same
     * number; for example, item 03 uses "Est_2_Notas_03" through "Est_2_Peso_03". Calling this
     * twice would add every item again.
     */
    private void loadExercises() {

        WordGymItem exercise;

        exercise = new WordGymItem(OpaqueTokens.tokenEst03, R.string.est_03,  R.string.musculo_2, ExerciseGifUrls.gifEst03Url,
                R.string.Desc_est_03, "Est_2_Notas_03", "Est_2_Reps_03","Est_2_Series_03","Est_2_Peso_03");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst04, R.string.est_04,  R.string.musculo_2, ExerciseGifUrls.gifEst04Url,
                R.string.Desc_est_04, "Est_2_Notas_04", "Est_2_Reps_04","Est_2_Series_04","Est_2_Peso_04");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst05, R.string.est_05,  R.string.musculo_2, ExerciseGifUrls.gifEst05Url,
                R.string.Desc_est_05, "Est_2_Notas_05", "Est_2_Reps_05","Est_2_Series_05","Est_2_Peso_05");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst07, R.string.est_07,  R.string.musculo_2, ExerciseGifUrls.gifEst07Url,
                R.string.Desc_est_07, "Est_2_Notas_07", "Est_2_Reps_07","Est_2_Series_07","Est_2_Peso_07");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst14, R.string.est_14,  R.string.musculo_2, ExerciseGifUrls.gifEst14Url,
                R.string.Desc_est_14, "Est_2_Notas_14", "Est_2_Reps_14","Est_2_Series_14","Est_2_Peso_14");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst28, R.string.est_28,  R.string.musculo_2, ExerciseGifUrls.gifEst28Url,
                R.string.Desc_est_28, "Est_2_Notas_28", "Est_2_Reps_28","Est_2_Series_28","Est_2_Peso_28");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst29, R.string.est_29,  R.string.musculo_2, ExerciseGifUrls.gifEst29Url,
                R.string.Desc_est_29, "Est_2_Notas_29", "Est_2_Reps_29","Est_2_Series_29","Est_2_Peso_29");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst30, R.string.est_30,  R.string.musculo_2, ExerciseGifUrls.gifEst30Url,
                R.string.Desc_est_30, "Est_2_Notas_30", "Est_2_Reps_30","Est_2_Series_30","Est_2_Peso_30");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst33, R.string.est_33,  R.string.musculo_2, ExerciseGifUrls.gifEst33Url,
                R.string.Desc_est_33, "Est_2_Notas_33", "Est_2_Reps_33","Est_2_Series_33","Est_2_Peso_33");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst34, R.string.est_34,  R.string.musculo_2, ExerciseGifUrls.gifEst34Url,
                R.string.Desc_est_34, "Est_2_Notas_34", "Est_2_Reps_34","Est_2_Series_34","Est_2_Peso_34");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst35, R.string.est_35,  R.string.musculo_2, ExerciseGifUrls.gifEst35Url,
                R.string.Desc_est_35, "Est_2_Notas_35", "Est_2_Reps_35","Est_2_Series_35","Est_2_Peso_35");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst36, R.string.est_36,  R.string.musculo_2, ExerciseGifUrls.gifEst36Url,
                R.string.Desc_est_36, "Est_2_Notas_36", "Est_2_Reps_36","Est_2_Series_36","Est_2_Peso_36");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst37, R.string.est_37,  R.string.musculo_2, ExerciseGifUrls.gifEst37Url,
                R.string.Desc_est_37, "Est_2_Notas_37", "Est_2_Reps_37","Est_2_Series_37","Est_2_Peso_37");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst38, R.string.est_38,  R.string.musculo_2, ExerciseGifUrls.gifEst38Url,
                R.string.Desc_est_38, "Est_2_Notas_38", "Est_2_Reps_38","Est_2_Series_38","Est_2_Peso_38");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst40, R.string.est_40,  R.string.musculo_2, ExerciseGifUrls.gifEst40Url,
                R.string.Desc_est_40, "Est_2_Notas_40", "Est_2_Reps_40","Est_2_Series_40","Est_2_Peso_40");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst45, R.string.est_45,  R.string.musculo_2, ExerciseGifUrls.gifEst45Url,
                R.string.Desc_est_45, "Est_2_Notas_45", "Est_2_Reps_45","Est_2_Series_45","Est_2_Peso_45");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst46, R.string.est_46,  R.string.musculo_2, ExerciseGifUrls.gifEst46Url,
                R.string.Desc_est_46, "Est_2_Notas_46", "Est_2_Reps_46","Est_2_Series_46","Est_2_Peso_46");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst48, R.string.est_48,  R.string.musculo_2, ExerciseGifUrls.gifEst48Url,
                R.string.Desc_est_48, "Est_2_Notas_48", "Est_2_Reps_48","Est_2_Series_48","Est_2_Peso_48");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst52, R.string.est_52,  R.string.musculo_2, ExerciseGifUrls.gifEst52Url,
                R.string.Desc_est_52, "Est_2_Notas_52", "Est_2_Reps_52","Est_2_Series_52","Est_2_Peso_52");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst55, R.string.est_55,  R.string.musculo_2, ExerciseGifUrls.gifEst55Url,
                R.string.Desc_est_55, "Est_2_Notas_55", "Est_2_Reps_55","Est_2_Series_55","Est_2_Peso_55");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst58, R.string.est_58,  R.string.musculo_2, ExerciseGifUrls.gifEst58Url,
                R.string.Desc_est_58, "Est_2_Notas_58", "Est_2_Reps_58","Est_2_Series_58","Est_2_Peso_58");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst63, R.string.est_63,  R.string.musculo_2, ExerciseGifUrls.gifEst63Url,
                R.string.Desc_est_63, "Est_2_Notas_63", "Est_2_Reps_63","Est_2_Series_63","Est_2_Peso_63");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst64, R.string.est_64,  R.string.musculo_2, ExerciseGifUrls.gifEst64Url,
                R.string.Desc_est_64, "Est_2_Notas_64", "Est_2_Reps_64","Est_2_Series_64","Est_2_Peso_64");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst70, R.string.est_70,  R.string.musculo_2, ExerciseGifUrls.gifEst70Url,
                R.string.Desc_est_70, "Est_2_Notas_70", "Est_2_Reps_70","Est_2_Series_70","Est_2_Peso_70");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst71, R.string.est_71,  R.string.musculo_2, ExerciseGifUrls.gifEst71Url,
                R.string.Desc_est_71, "Est_2_Notas_71", "Est_2_Reps_71","Est_2_Series_71","Est_2_Peso_71");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst72, R.string.est_72,  R.string.musculo_2, ExerciseGifUrls.gifEst72Url,
                R.string.Desc_est_72, "Est_2_Notas_72", "Est_2_Reps_72","Est_2_Series_72","Est_2_Peso_72");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst73, R.string.est_73,  R.string.musculo_2, ExerciseGifUrls.gifEst73Url,
                R.string.Desc_est_73, "Est_2_Notas_73", "Est_2_Reps_73","Est_2_Series_73","Est_2_Peso_73");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst74, R.string.est_74,  R.string.musculo_2, ExerciseGifUrls.gifEst74Url,
                R.string.Desc_est_74, "Est_2_Notas_74", "Est_2_Reps_74","Est_2_Series_74","Est_2_Peso_74");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst75, R.string.est_75,  R.string.musculo_2, ExerciseGifUrls.gifEst75Url,
                R.string.Desc_est_75, "Est_2_Notas_75", "Est_2_Reps_75","Est_2_Series_75","Est_2_Peso_75");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst76, R.string.est_76,  R.string.musculo_2, ExerciseGifUrls.gifEst76Url,
                R.string.Desc_est_76, "Est_2_Notas_76", "Est_2_Reps_76","Est_2_Series_76","Est_2_Peso_76");
        exercises.add(exercise);

        exercise = new WordGymItem(OpaqueTokens.tokenEst77, R.string.est_77,  R.string.musculo_2, ExerciseGifUrls.gifEst77Url,
                R.string.Desc_est_77, "Est_2_Notas_77", "Est_2_Reps_77","Est_2_Series_77","Est_2_Peso_77");
        exercises.add(exercise);

        // Last entry. An item added after it appears at the end of the grid and takes the next
        // position index.
        exercise = new WordGymItem(OpaqueTokens.tokenEst78, R.string.est_78,  R.string.musculo_2, ExerciseGifUrls.gifEst78Url,
                R.string.Desc_est_78, "Est_2_Notas_78", "Est_2_Reps_78","Est_2_Series_78","Est_2_Peso_78");
        exercises.add(exercise);
    }

    /**
     * Returns the stored boolean for the given key. A key that is missing counts as false, so on a
     * fresh install every flag reads false and the ad container is shown.
     */
    public boolean readFlag(String preference) {
        android.content.SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(preference, false);
    }

    /**
     * Same lookup, file and false default as readFlag. onCreate uses it for the three purchase
     * keys and readFlag for the ad-free key.
     */
    public boolean readPurchaseFlag(String preference) {
        android.content.SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(preference, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter and indexes the list that loadExercises filled. It
        // points at the right exercise only while the adapter and this list hold the same items in
        // the same order.
        WordGymItem exercise = exercises.get(position);

        // All nine values are copied out first and then stored under fixed keys in "spWords".
        // Since the Intent below carries no extras, these keys are the only data handed to the
        // next screen.
        int ids = exercise.getWord();
        int pos = exercise.getPos();
        String gif = exercise.getGif();
        int texto = exercise.getTexto();
        String video = exercise.getVideo();
        String notas = exercise.getNotas();
        String reps = exercise.getReps();
        String series = exercise.getSeries();
        String peso = exercise.getPeso();

        //Abrimos el fichero wordPrefs con privilegios de edición
        wordEditor = wordPrefs.edit();

        //Guardamos el int seleccionado por el usuario
        wordEditor.putInt("word", ids);
        wordEditor.putInt("pos", pos);
        wordEditor.putString("gif", gif);
        wordEditor.putInt("texto", texto);
        wordEditor.putString("video", video);
        wordEditor.putString("notas", notas);
        wordEditor.putString("reps", reps);
        wordEditor.putString("series", series);
        wordEditor.putString("peso", peso);

        //Cerramos para que se quede grabado
        wordEditor.commit();
        // Started only after commit has returned, so the values above are already written before
        // WordActivity is launched. The application context is used to build the Intent.
        startActivity(new Intent(getApplicationContext(), WordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the shared exercise layout. The calls below fill it with this muscle group's
        // image, title, buttons and list.
        setContentView(R.layout.activity_ejercicios);
        // Locks the screen to portrait, so rotation does not recreate the activity and reload the
        // list and banner.
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " +
                MobileAds.getVersion());
        // The completion callback is empty, so nothing waits on initialization. The banner request
        // happens later, in the posted loadAd.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(
                            InitializationStatus initializationStatus) {
                    }
                });
        // Applies to ad requests made after this call, which includes the banner request posted
        // below.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345")).build());

        adContainer = findViewById(R.id.ad_view_container);
        // Any one of the three purchase flags or the ad-free flag hides the container. All four
        // default to false, so the banner is visible unless one has been stored as true.
        if (readPurchaseFlag(SubsActivity.firstPurchaseKey) || readPurchaseFlag(SubsActivity.secondPurchaseKey) || readPurchaseFlag(SubsActivity.thirdPurchaseKey) || readFlag(SubsActivity.adFreeFlagKey)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadAd until pending layout work on the UI thread has run, so the
        // container usually has a real width for createAdSize. The post happens in both branches
        // above, and GONE only affects visibility.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });

        // Fixed image and title for this muscle group. R.string.musculo_2 is the same string
        // passed to every item in loadExercises.
        ImageView MusculoPhoto = (ImageView) findViewById(R.id.muscle_image);
        MusculoPhoto.setImageResource(R.drawable.musculo2);

        TextView Musculo = (TextView) findViewById(R.id.titulo);
        Musculo.setText(R.string.musculo_2);

        // A second, fixed illustration for this screen, independent of the exercise list.
        ImageView FotoDolorAbdSub = (ImageView) findViewById(R.id.image);
        FotoDolorAbdSub.setImageResource(R.drawable.est_pain_06);

        ImageView close = findViewById(R.id.buttonClose);
        // Finishing removes this activity, so the user returns to whatever screen opened it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView share = findViewById(R.id.buttonShare);
        // Sends the app's url_App string as plain text. createChooser makes the system ask which
        // app receives it each time, titled "Share with".
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });

        ImageView menu = findViewById(R.id.buttonMenu);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the MenuDialog constructor is called, with this activity as its argument,
                // and the instance is not kept.
                new MenuDialog(M2ActivityEst.this);
            }
        });

        int MODE = Context.MODE_PRIVATE;
        // Opened before the list and adapter exist, so onItemClick always has a file to write to
        // once items can be tapped.
        wordPrefs = getApplicationContext().getSharedPreferences("spWords", MODE);

        // A new empty list per onCreate. It is passed to the adapter and then filled by
        // loadExercises.
        exercises = new ArrayList<>();

        recyclerView = findViewById(R.id.recicladort);
        // The adapter gets the application context rather than the activity.
        adapter = new ExerciseAdapter(getApplicationContext(), exercises);

        // Tells the RecyclerView that adapter content changes do not change its own size, so they
        // need no full relayout.
        recyclerView.setHasFixedSize(true);

        // Registers this activity as the receiver of taps, which arrive in onItemClick with the
        // tapped position.
        adapter.setClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Two columns, so 32 exercises fill 16 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        recyclerView.setAdapter(adapter);

        // Fills the same list object that was handed to the adapter two steps earlier, while still
        // inside onCreate.
        loadExercises();

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy. The null check covers the activity
        // ending before the posted loadAd has created a banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause here and resumed after super.onResume below,
        // so it runs only while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when the posted loadAd has not run yet; the first onResume usually comes before it.
        if (adView != null) {
            adView.resume();
        }
    }
}
