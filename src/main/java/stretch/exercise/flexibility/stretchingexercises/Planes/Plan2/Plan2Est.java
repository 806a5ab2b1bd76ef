/*
 * Runs a four-week plan screen: it shows one week's fragment at a time in R.id.content_main,
 * highlights the matching week tab, and stores the chosen week in the EstPlan2 preferences so
 * reopening the screen restores it. onCreate wires everything in order: ad SDK setup, banner
 * visibility from flags in the MyPrf2023_1 preferences, a banner load deferred until after layout,
 * the week tabs, the restored week, then the header, the info button and the saved progress
 * readings. The static resource ids set in onCreate are read later by InfoDialog. The AdView
 * created by loadBannerAd is paused, resumed and destroyed along with the activity lifecycle.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Plan2Est extends AppCompatActivity {
    /**
     * The four static ids stay 0 until onCreate assigns them, and InfoDialog reads them, so the
     * dialog must only be built after onCreate has run.
     */
    public static int titleResId; // Variable estática para el resource ID del título
    public static int descriptionResId; // Variable estática para el resource ID de la descripción
    public static int imageResId; // Variable estática para el resource ID de la imagen
    public static int coachResId; // Variable estática para el resource ID del entrenador

    // Declaración de LinearLayouts y TextViews
    LinearLayout week1Button, week2Button, week3Button, week4Button;
    TextView week1Text, week2Text, week3Text, week4Text;
    /**
     * Holds the EstPlan2 file, which stores the four frag*Est2 week flags and the saved progress
     * and days-left counters.
     */
    SharedPreferences prefs;
    /**
     * Static, and assigned from the layout in onCreate; its maximum is set to 100 there, so its
     * progress reads as a percentage.
     */
    static ProgressBar progressBar;
    static TextView percentText;
    static TextView daysLeftText;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize computeAdSize() {
        // 1. Obtén el ancho de la pantalla del dispositivo
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // 2. Convierte el ancho a dp
        float density = outMetrics.density;
        // getWidth returns 0 when the container has not been laid out yet, so the full screen
        // width in pixels is used instead.
        float width = adContainer.getWidth();
        if (width == 0) {
            width = outMetrics.widthPixels;
        }
        int adWidth = (int) (width / density);

        // 3. Devuelve el AdSize adecuado
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call builds a new AdView and stores it in the adView field, which the lifecycle methods
     * below then pause, resume and destroy.
     */
    private void loadBannerAd() {
        // 1. Inicializa el AdView
        adView = new AdView(this);

        // 2. Establece el ID del bloque de anuncios
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // 3. Añade el AdView al contenedor en tu layout
        adContainer.removeAllViews();
        // Clearing the container first means it holds only the newest banner, even if this runs
        // more than once.
        adContainer.addView(adView);

        // 4. Obtiene el tamaño adaptable del dispositivo
        AdSize adSize = computeAdSize();
        // The size must be set before loadAd is called.
        adView.setAdSize(adSize);

        // 5. Cargar el anuncio
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Opens the MyPrf2023_1 file, which the ad-visibility flags are read from.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean hasFlag(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Performs the same read as hasFlag, also defaulting to false for an absent key.
     */
    public boolean isFlagSet(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }

    /**
     * Replace removes whatever fragment is in content_main and adds the new one. The commit is
     * scheduled, not applied immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Each of the four highlight methods gives one tab the accent background and active text style
     * and resets the other three, so exactly one tab looks selected. The week views must already
     * have been looked up, which onCreate does before any call.
     */
    public void highlightWeek1() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinasActive);

        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinas);

        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinas);

        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinas);
    }

    public void highlightWeek2() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinas);

        week2Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinasActive);

        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinas);

        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinas);
    }

    public void highlightWeek3() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinas);

        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinas);

        week3Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinasActive);

        week4Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinas);
    }

    public void highlightWeek4() {
        week1Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week1Text.setTextAppearance(this, R.style.HomeRutinas);

        week2Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week2Text.setTextAppearance(this, R.style.HomeRutinas);

        week3Button.setBackgroundResource(R.drawable.fondo_round_transp_20);
        week3Text.setTextAppearance(this, R.style.HomeRutinas);

        week4Button.setBackgroundResource(R.drawable.fondo_round_accent_borde_20);
        week4Text.setTextAppearance(this, R.style.HomeRutinasActive);
    }

    /**
     * Finishes this screen and then starts MainActivity as a new launch, instead of returning to a
     * previous screen. The close button also routes here.
     */
    @Override
    public void onBackPressed() {
        // Finalizar la actividad y abrir MainActivity
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planes_est);

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The completion callback is empty, so nothing waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Set your test devices.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();

        // Applied before any ad request, since the banner load only runs later through the posted
        // Runnable.
        MobileAds.setRequestConfiguration(requestConfiguration);
        adContainer = findViewById(R.id.ad_view_container);

        // The container is hidden if any of the four flags SubsActivity.a0, b0, c0 or g0 is true
        // in MyPrf2023_1. The banner load below is posted in both branches.
        if (isFlagSet(SubsActivity.a0) || isFlagSet(SubsActivity.b0) || isFlagSet(SubsActivity.c0) || hasFlag(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers the load until after the container's layout pass, so computeAdSize
        // usually sees a real width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Opens the per-plan file that holds the week selection and progress, separate from the
        // MyPrf2023_1 flag file.
        prefs = getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Inicializa los TextViews
        week1Text = findViewById(R.id.textSemana1);
        week2Text = findViewById(R.id.textSemana2);
        week3Text = findViewById(R.id.textSemana3);
        week4Text = findViewById(R.id.textSemana4);

        // Inicializa los LinearLayouts
        week1Button = findViewById(R.id.buttonSemana1);
        // The four separate apply writes leave exactly one frag*Est2 key true, which is what the
        // restore chain below reads on the next launch.
        week1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightWeek1();
                showFragment(new Week1Fragment());
                prefs.edit().putBoolean("frag1Est2", true).apply();
                prefs.edit().putBoolean("frag2Est2", false).apply();
                prefs.edit().putBoolean("frag3Est2", false).apply();
                prefs.edit().putBoolean("frag4Est2", false).apply();
            }
        });
        week2Button = findViewById(R.id.buttonSemana2);
        week2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightWeek2();
                showFragment(new Plan2DiasFragment());
                prefs.edit().putBoolean("frag1Est2", false).apply();
                prefs.edit().putBoolean("frag2Est2", true).apply();
                prefs.edit().putBoolean("frag3Est2", false).apply();
                prefs.edit().putBoolean("frag4Est2", false).apply();
            }
        });
        week3Button = findViewById(R.id.buttonSemana3);
        week3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightWeek3();
                showFragment(new Plan2DiasFragment2());
                prefs.edit().putBoolean("frag1Est2", false).apply();
                prefs.edit().putBoolean("frag2Est2", false).apply();
                prefs.edit().putBoolean("frag3Est2", true).apply();
                prefs.edit().putBoolean("frag4Est2", false).apply();
            }
        });
        week4Button = findViewById(R.id.buttonSemana4);
        week4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightWeek4();
                showFragment(new Plan2DiasFragment3());
                prefs.edit().putBoolean("frag1Est2", false).apply();
                prefs.edit().putBoolean("frag2Est2", false).apply();
                prefs.edit().putBoolean("frag3Est2", false).apply();
                prefs.edit().putBoolean("frag4Est2", true).apply();
            }
        });

        // frag1Est2 defaults to true, so on a first launch with no stored keys, week 1 is shown.
        // If the stored state is frag1Est2 false and frag3Est2 true, the chain skips to week 3.
        final boolean[] wasFrag1Est2On = {prefs.getBoolean("frag1Est2", true)};
        final boolean[] wasFrag2Est2On = {prefs.getBoolean("frag2Est2", false)};
        final boolean[] wasFrag3Est2On = {prefs.getBoolean("frag3Est2", false)};
        final boolean[] wasFrag4Est2On = {prefs.getBoolean("frag4Est2", false)};

        // The checks run in week order, so the first true flag wins. If all four are false, no
        // fragment is added and the tabs keep their layout styles.
        if (wasFrag1Est2On[0]) {
            showFragment(new Week1Fragment());
            highlightWeek1();
        } else if (wasFrag2Est2On[0]) {
            showFragment(new Plan2DiasFragment());
            highlightWeek2();
        } else if (wasFrag3Est2On[0]) {
            showFragment(new Plan2DiasFragment2());
            highlightWeek3();
        } else if (wasFrag4Est2On[0]) {
            // The highlight call comes before showFragment here, unlike the other branches. The
            // two calls do not depend on each other.
            highlightWeek4();
            showFragment(new Plan2DiasFragment3());
        }

        // These statics feed the header below and InfoDialog, so they must be set before the info
        // button can be tapped.
        imageResId = R.drawable.est_plans_02;
        titleResId = R.string.est_plans_02;
        descriptionResId = R.string.est_plans_02_desc;
        coachResId = R.string.est_plans_02_coach;

        // Al hacer clic en el botón de cerrar, se vuelve atrás
        ImageView button = findViewById(R.id.buttonClose);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ImageView imgView = (ImageView) findViewById(R.id.image);
        imgView.setImageResource(imageResId);

        // Establece el título del plan
        TextView tituloView = (TextView) findViewById(R.id.titulo);
        tituloView.setText(titleResId);

        // Al hacer clic en el botón de información, mostrará el diálogo personalizado
        ImageView buttoninfo = findViewById(R.id.buttonInfo);
        buttoninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor builds and shows the dialog itself, so no reference needs to be
                // kept.
                new InfoDialog(Plan2Est.this);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        // With a maximum of 100, the stored EstPlan2TOTAL value is treated as a percent.
        progressBar.setMax(100); // Establece el progreso máximo a 100%

        percentText = findViewById(R.id.txt_percent);
        daysLeftText = findViewById(R.id.txt_dias_restantes);

        // Obtener el progreso y días restantes guardados desde SharedPreferences
        int progress = prefs.getInt("EstPlan2TOTAL", 0);
        // Defaults to 0 when no progress has been saved. percentText shows the bare number with no
        // percent sign.
        progressBar.setProgress(progress);
        percentText.setText(String.valueOf(progress));

        // Establecer los días restantes
        int daysLeft = prefs.getInt("EstPlan2TOTALDIAS", 28);
        // Defaults to 28 when EstPlan2TOTALDIAS has never been saved.
        daysLeftText.setText(String.valueOf(daysLeft));
    }

    // Clase para mostrar el cuadro de diálogo personalizado
    public class InfoDialog {
        /**
         * Builds a bottom-anchored, full-width, cancelable dialog filled with the plan's title,
         * description and coach text, then shows it. A tap on OK or a cancel closes it.
         */
        InfoDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background leaves only the layout's own content visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Esta sección establece el ancho del diálogo en el ancho completo de la pantalla
            dialog.setContentView(R.layout.dialog_info_planes);
            // setLayout is called after setContentView so the full-width sizing applies to the
            // window that now holds the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Después de esto, se establece la animación y la posición (gravedad)
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Bottom gravity pins the dialog to the lower edge of the screen, where the
            // DialogAnimation style animates it.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            TextView tituloView = (TextView) dialog.findViewById(R.id.textRutina);
            // Reads the static ids that onCreate assigned. They would be 0 if onCreate had not
            // run.
            tituloView.setText(titleResId);

            TextView descView = (TextView) dialog.findViewById(R.id.textDesc);
            descView.setText(descriptionResId);

            TextView coachView = (TextView) dialog.findViewById(R.id.textCoach);
            coachView.setText(coachResId);

            Button okButton = (Button) dialog.findViewById(R.id.buttonOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted banner load runs, so the check avoids calling destroy
        // on an ad that was never created. The ad is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause runs, and only if it exists.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resumes first, then the banner resumes if it has been created.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
