package stretch.exercise.flexibility.stretchingexercises.Tools.Tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Locale;

import com.bumptech.glide.Glide;

import app.data.images.MenuDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Shows one tip. Its name, text and image resource ids are read from "spWords", where TipsActivity
 * stores them just before starting this screen. The text can also be read aloud.
 */
public class DetailActivityTip extends AppCompatActivity implements View.OnClickListener {
    TextView nameView;
    TextView descView;
    ImageView imageView;
    Toolbar toolbar;
    SharedPreferences prefs;

    //TTS
    TextToSpeech textToSpeech;
    /**
     * Holds the setLanguage result. onClick refuses to speak only for LANG_MISSING_DATA or
     * LANG_NOT_SUPPORTED.
     */
    int languageStatus;
    String spokenText;
    ImageButton speakButton;
    ImageButton stopButton;

    private AdView adView;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);
        // Force to Portrait!
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.ad_view_container);

        // Ads are hidden if any of the three subscription flags or the purchase flag is true in
        // "MyPrf2023_1". Missing keys read as false, so a fresh install shows ads.
        if (isSettingEnabled(SubsActivity.FIRST_SUBSCRIPTION_KEY) || isSettingEnabled(SubsActivity.SECOND_SUBSCRIPTION_KEY) || isSettingEnabled(SubsActivity.THIRD_SUBSCRIPTION_KEY)
                || isSettingOn(SubsActivity.PURCHASE_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Load the banner once the container has been laid out, so its width is known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Set the ad size based on the size of the banner ad container.
                loadBannerAd();
            }
        });

        //Speaks
        speakButton = findViewById(R.id.bspeak);
        stopButton = findViewById(R.id.bstop);

        speakButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        // The engine starts asynchronously, so onInit can run after the user is already able to
        // tap speak.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    languageStatus = textToSpeech.setLanguage(Locale.getDefault());

                } else {
                    Toast.makeText(DetailActivityTip.this, R.string.errorSpeech, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Toolbar
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //On Create Back
        final ActionBar ab = getSupportActionBar();
        // This cannot be null here, because setSupportActionBar was just given a toolbar.
        ab.setDisplayHomeAsUpEnabled(true);
        //Title on Toolbar
        final ActionBar abar = getSupportActionBar();
        abar.setTitle(R.string.tips);

        //Shared Preferences
        prefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);
        //IDs Words
        nameView = (TextView)findViewById(R.id.name);
        // These views and prefs must be set here, because onResume runs right after onCreate and
        // fills them.
        descView = (TextView)findViewById(R.id.desc);
        imageView = (ImageView)findViewById(R.id.b1);
    }
    //To set the ad size for the ad request with the width of the container
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Adaptive banners take their width in dp. For example, 1080 px at density 2.625 gives 411
        // dp; the cast truncates 411.4.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Acces settings in your subs (Pago dentro de la App)
    private SharedPreferences getPrefs() {
        // get app shared preferences (Asumiendo que hay settings que hay que activar/desactivar)
        return getSharedPreferences(
                "MyPrf2023_1", Context.MODE_PRIVATE);
    }

    //Load the banner
    private void loadBannerAd() {
        // Create the ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first keeps a repeated load from stacking a second banner.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Get the adaptive ad size.
        AdSize adSize = createAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Build the ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the adaptive banner ad.
        adView.loadAd(adRequest);
    }

    //Pago dentro de la aplicacion
    public boolean isSettingOn(String settingKey) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(settingKey, false);
    }

    /**
     * Same lookup as isSettingOn: both read "MyPrf2023_1" and default to false.
     */
    public boolean isSettingEnabled(String setting) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(setting, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        int name = prefs.getInt("name",0);
        int desc = prefs.getInt("desc",0);
        int image = prefs.getInt("image",0);

        // Expects the ids to be stored before this screen opens. The default 0 is not a valid
        // string resource id.
        nameView.setText(prefs.getInt("name",0));
        descView.setText(prefs.getInt("desc",0));

        Glide.with(this).load(prefs.getInt("image",0))
                .into(imageView);

        // adView is created only in the posted runnable, so it can still be null on the first
        // onResume.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity itself pauses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop any speech, then release the engine; it must not be used after shutdown.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    //Speak
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bspeak:
                if (languageStatus == TextToSpeech.LANG_MISSING_DATA ||languageStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(getApplicationContext(), R.string.errorSpeech, Toast.LENGTH_SHORT).show();
                } else {
                    spokenText = descView.getText().toString();
                    // QUEUE_FLUSH drops anything still queued, so a repeated tap restarts the text
                    // instead of appending it.
                    textToSpeech.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
            case R.id.bstop:
                if (textToSpeech !=null) {
                    textToSpeech.stop();
                }
                break;

        }
    }

    //Menú Conmutável
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflar el menú; esto agrega elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    //Para el menú y el botón hacia atrás en la ActionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Manejar elementos de la barra de acción
        if (item.getItemId() == R.id.action_menu) {
            new MenuDialog(this);
            return true;
        } else if (id == android.R.id.home) {
            Log.i("ActionBar", "Atrás!");
            // Up acts like Back, returning to whichever screen opened this one.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
