/*
 * Default entry form; subclasses reuse it by overriding saveEntry and listScreen, as the day-1
 * form does. Saving requires four non-empty fields, builds a DosModel from their raw text, stores
 * it, then finishes and starts the list screen fresh. The banner code reads four purchase flags.
 * With none set, it initialises Mobile Ads and builds an adaptive AdView after layout, and the
 * AdView's pause, resume and destroy follow the activity's lifecycle.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import app.records.PersonDatabaseHelper;
import models.DosModel;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Form that adds one day-5 entry (four text fields, all required) and then opens the day's list
 * again. The banner is hidden once any purchase flag is set.
 */
public class Activity_addCinco extends AppCompatActivity {

    EditText nameEdit, addressEdit, dateEdit, genderEdit;
    /**
     * Null until the posted layout callback runs, and always null when a purchase flag is set;
     * hence the null checks in the lifecycle methods.
     */
    private AdView adView;

    /**
     * Hook: day 5 writes through PersonDatabaseHelper, and subclasses override this to write
     * elsewhere.
     */
    protected void saveEntry(DosModel entry) {
        new PersonDatabaseHelper(this).insertRecord(entry);
    }

    /**
     * Hook for the screen started after a save.
     */
    protected Class<?> listScreen() {
        return MyRutAct5.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        nameEdit = findViewById(R.id.edit_name);
        addressEdit = findViewById(R.id.edit_address);
        dateEdit = findViewById(R.id.edit_date_birth);
        genderEdit = findViewById(R.id.edit_gender);

        findViewById(R.id.buttonClose).setOnClickListener(view -> finish());
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        findViewById(R.id.buttonShare).setOnClickListener(view -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        });

        findViewById(R.id.btn_save).setOnClickListener(view -> {
            // Tests only length() == 0, so a field holding just spaces passes, and its text is
            // stored as typed, untrimmed.
            if (nameEdit.getText().length() == 0 || addressEdit.getText().length() == 0
                    || dateEdit.getText().length() == 0 || genderEdit.getText().length() == 0) {
                Snackbar.make(view, R.string.complete, Snackbar.LENGTH_SHORT).show();
                return;
            }
            // Uses the four-argument DosModel constructor with no id, unlike the detail screen.
            saveEntry(new DosModel(nameEdit.getText().toString(), addressEdit.getText().toString(),
                    dateEdit.getText().toString(), genderEdit.getText().toString()));
            // finish() comes before startActivity, so the form leaves the stack and a new list
            // screen is started.
            finish();
            startActivity(new Intent(getApplicationContext(), listScreen()));
        });

        final FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Any one of the four flags hides the container. A missing key reads as false, so a fresh
        // install shows the banner.
        if (isFlagSet(SubsActivity.monthlySku) || isFlagSet(SubsActivity.biyearlySku)
                || isFlagSet(SubsActivity.yearlySku) || isFlagSet(SubsActivity.proSku)) {
            adContainer.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this, initializationStatus -> {
            });
            // Posted so it runs after layout, when getWidth() is known; if the width is still 0,
            // the screen width is used instead.
            adContainer.post(() -> {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float width = adContainer.getWidth() == 0 ? metrics.widthPixels : adContainer.getWidth();
                adView = new AdView(this);
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                // Clears the container before adding, so only one AdView sits in it.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // Converts the width from pixels to dp. For example, 1080 px at density 2.625
                // gives 411.43, which the int cast makes 411.
                adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / metrics.density)));
                adView.loadAd(new AdRequest.Builder().build());
            });
        }
    }

    /**
     * Reads a boolean from one shared preferences file, keyed by a SKU string from SubsActivity.
     */
    private boolean isFlagSet(String key) {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE).getBoolean(key, false);
    }

    @Override
    public void onPause() {
        // The null check covers both the ad-free path and a pause that comes before the posted
        // callback has run.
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

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
