/*
 * Hosts BajarFragment in a portrait-locked calculator screen with the cal_men toolbar image and
 * the bajar title, and adds an adaptive banner below it. onCreate sets the layout, the fragment
 * and the two toolbar buttons, then reads four boolean keys from one private preference file; if
 * any is true the ad container is hidden. The banner is built in a runnable posted to that
 * container after onCreate returns. The lifecycle overrides pass pause, resume and destroy on to
 * the banner once it exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Calculadora.Hombre;

import android.content.Context;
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

import app.calorie.BajarFragment;
import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class BajarActivity extends AppCompatActivity {

    /**
     * Reads a boolean from the getPrefs file, giving false when the key is absent; it returns the
     * same result as isFlagEnabled for any key.
     */
    public boolean isFlagStored(String flagName){
        SharedPreferences settings = getPrefs();
        boolean flag = settings.getBoolean(flagName,false) ;
        return flag;
    }

    /**
     * Assigned in onCreate and read by createAdSize and loadBanner, so neither may run before that
     * assignment.
     */
    private FrameLayout adContainer;

    public boolean isFlagEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Stays null until the posted loadBanner runs, which is why each lifecycle override checks it
     * first.
     */
    private AdView adView;

    // Método para obtener un tamaño de anuncio dinámico
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // getWidth returns 0 until the container has been measured, which is the case the fallback
        // below covers.
        float adWidthPixels = adContainer.getWidth();

        // Si el ancho no es definido, usa el ancho de la pantalla
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp and truncates; for example 1080 px at density 2.75 gives 392.72,
        // cast to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Each flag read opens this same file name in private mode, so the two read methods see
     * identical data.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    /**
     * Builds a new AdView on each call; removeAllViews drops any earlier child so the container
     * holds only this one. The size is set after the view is added and before loadAd.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment occupies content_main_calorias, and commit schedules
        // the change rather than running it at once.
        fragmentTransaction.replace(R.id.content_main_calorias, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would otherwise find no views.
        setContentView(R.layout.activity_calcular_cal);

        BajarFragment myToolFragment = new BajarFragment();
        showFragment(myToolFragment);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



        ImageView imageView = findViewById(R.id.image_toolbar);
        imageView.setImageResource(R.drawable.cal_men);


        TextView textView = findViewById(R.id.t_titulo);
        textView.setText(R.string.bajar);


        ImageView boton = findViewById(R.id.buttonClose);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView boton1 = findViewById(R.id.buttonMenu);
        boton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructs a MenuDialog with this activity; the instance is not kept in a field.
                MenuDialog myToolFragment2 = new MenuDialog(BajarActivity.this);

            }
        });


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so the banner load does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The test device list applies to every ad request made after this call.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(configuration);


        this.adContainer = findViewById(R.id.ad_view_container);

        // Short-circuits at the first key that is true; a missing key counts as false.
        boolean planFlag =
                (isFlagEnabled(SubsActivity.firstPlanKey) || isFlagEnabled(SubsActivity.secondPlanKey) || isFlagEnabled(SubsActivity.thirdPlanKey) || isFlagStored(SubsActivity.fourthPlanKey));

        if (planFlag) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }


        // Posting defers loadBanner until the container has been laid out, so createAdSize can
        // read a measured width; it runs whatever planFlag is.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                    loadBanner();

            }
        });


    }

    // Ciclo de vida de los anuncios
    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses; onResume restores it only after
        // super.onResume.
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
