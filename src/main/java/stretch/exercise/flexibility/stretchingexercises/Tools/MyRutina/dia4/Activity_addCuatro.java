/*
 * Collects a new record through four text fields and stores it, and shows an adaptive banner ad
 * unless a stored purchase flag hides the ad slot. onCreate wires the close and share icons, then
 * initViews binds the form, and after that the ads SDK is set up and the ad load is posted to the
 * container. Pressing save checks that every field has text and hands the values to SaveTask,
 * which writes a DosModel through DatabaseHelper on a background thread. The screen is then
 * replaced by MyRutAct4. The AdView created in loadAd is paused, resumed and destroyed along with
 * the activity.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia4;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import data.DatabaseHelper;
import models.DosModel;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Activity_addCuatro extends AppCompatActivity {

    /**
     * Created in initViews and used by SaveTask from its background thread.
     */
    DatabaseHelper database;
    Button saveButton, backButton;
    EditText nameField, addressField, dateField, genderField;

    /**
     * Built in initViews; it copies a picked date into calendar and then refreshes the date field.
     */
    DatePickerDialog.OnDateSetListener dateListener;
    /**
     * Holds the last picked date and starts at the current time when the activity is created.
     */
    Calendar calendar = Calendar.getInstance();

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to density-independent units, which is the unit the
     * anchored adaptive banner size expects.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, a 1080 px wide container at density 2.75 gives 1080 / 2.75 = 392.7, which
        // the cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Create an ad size using that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /** Called when activity resumes */
    @Override
    public void onResume() {
        super.onResume();
        // adView stays null until the posted loadAd runs, so each lifecycle hook checks it first.
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Returns the boolean stored under the given key in the private preference file, or false when
     * the key is absent.
     */
    public boolean isPrefEnabled(String PreferenceName) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(PreferenceName, false);
    }

    /**
     * Every purchase flag lookup in this class goes through this one private file.
     */
    private SharedPreferences getPreferences() {
        String PREFERENCE_FILE_KEY = "MyPrf2023_1";
        return getSharedPreferences(PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Reads the same file with the same false default as isPrefEnabled.
     */
    public boolean isPrefSet(String PreferenceName) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(PreferenceName, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rm);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView close = findViewById(R.id.buttonClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Offers the app link from R.string.url_App to any app that accepts plain text, through
        // the system chooser.
        ImageView share = findViewById(R.id.buttonShare);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compartir la dirección de la app
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                startActivity(shareIntent);
            }
        });

        // Binds the form before the ad setup, and nothing in the form depends on the ad views.
        initViews();


        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });


        // Test device configuration
        RequestConfiguration configuration = new RequestConfiguration.
                Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer=findViewById(R.id.ad_view_container);
        // If any one of the four flags is true, the ad slot is hidden; if all are false or absent,
        // it is shown.
        if (isPrefSet(SubsActivity.a0) || isPrefSet(SubsActivity.b0) || isPrefSet(SubsActivity.c0) || isPrefEnabled(SubsActivity.g0)) {
            adContainer.setVisibility(View.GONE);
        } else {

            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadAd until after the container has been laid out, so getAdSize can read
        // a real width instead of falling back to the screen width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });


    }

    /**
     * Each call makes a fresh AdView and clears the container first, so the container holds at
     * most one ad view.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adaptiveAdSize =
                getAdSize();

        adView.setAdSize(adaptiveAdSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Looks up the form views and attaches the save and back handlers. It must run after
     * setContentView, or the lookups return null.
     */
    private void initViews() {
        database = new DatabaseHelper(this);

        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.btn_back);

        nameField = findViewById(R.id.edit_name);
        addressField = findViewById(R.id.edit_address);
        dateField = findViewById(R.id.edit_date_birth);
        genderField = findViewById(R.id.edit_gender);

        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, like Calendar.MONTH, so month is passed
                // through unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }

        };

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = "";
                // Saving needs text in all four fields. Otherwise only the R.string.complete
                // snackbar is shown and nothing is written.
                if (isFormIncomplete() || genderField.getText().length() <= 0 || nameField.getText().length() <= 0 || dateField.getText().length() <= 0) {
                    message = getResources().getString(R.string.complete);
                } else {
                    // The write runs on a background thread and is not awaited before this screen
                    // closes.
                    new SaveTask(
                            nameField.getText().toString(),
                            addressField.getText().toString(),
                            dateField.getText().toString(),
                            genderField.getText().toString()
                    ).execute();
                    // finish and the start of MyRutAct4 happen right after the task is queued; the
                    // list screen queries the database again each time it resumes.
                    finish();
                    Intent i = new Intent(getApplicationContext(), MyRutAct4.class);
                    startActivity(i);
                }
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True when any of the four fields holds the empty string.
     */
    private boolean isFormIncomplete() {
        return nameField.getText().toString().equals("")
                || addressField.getText().toString().equals("")
                || dateField.getText().toString().equals("")
                || genderField.getText().toString().equals("");
    }

    /**
     * Writes calendar as day/month/year with two-digit day and month. For example, day 5 of month
     * index 2 becomes 05/03 followed by the four-digit year.
     */
    private void updateDateField() {
        String dateFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        dateField.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Raw AsyncTask holding the four field strings read on the UI thread, so the background write
     * does not touch the views.
     */
    class SaveTask extends AsyncTask {

        String name, address, date, gender;

        public SaveTask(String name, String address, String date, String gender) {
            this.name = name;
            this.address = address;
            this.date = date;
            this.gender = gender;
        }

        @Override
        protected Object doInBackground(Object[] objs) {
            // Builds the record with the four-argument constructor, without an id; the detail
            // screen uses the five-argument form with an id.
            database.addModel(new DosModel(
                    name,
                    address,
                    date,
                    gender
            ));
            return null;
        }
    }

}
