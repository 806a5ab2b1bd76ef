/*
 * Collects a new record's name, address, date and gender and stores it, and shows an adaptive
 * banner to users with no subscription flag set. onCreate wires the close and share icons, runs
 * initViews, initializes the Mobile Ads SDK and applies a test-device configuration. It then shows
 * or hides the ad container from four boolean flags in the "MyPrf2023_1" preferences, and posts
 * the banner load to the container so it runs after layout. On save, the four field texts go to a
 * background InsertTask that writes a DosModel through RoutineRepository, and the screen is
 * replaced by a new MyRutAct3 list. The AdView follows the activity's pause, resume and destroy
 * callbacks.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia3;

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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import data.RoutineRepository;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import models.DosModel;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Activity_addTres extends AppCompatActivity {
    /**
     * Created in initViews and read by InsertTask on its worker thread, so it must exist before
     * any save click.
     */
    RoutineRepository repository;
    EditText nameInput, addressInput, birthDateInput, genderInput;
    Button saveButton, backButton;
    /**
     * Holds the chosen date; it starts at the current moment and is changed only by
     * dateSetListener, whose result updateDateField formats.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Null until the posted loadAd runs, which is why each lifecycle callback below checks it
     * first.
     */
    private AdView adView;

    private FrameLayout adContainer;

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and in onResume it is resumed only
        // after the activity has resumed.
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
            // Releases the AdView before the activity is torn down; it stays a child of
            // adContainer until then.
            adView.destroy();
        }
        super.onDestroy();
    }

    // Adaptive banner size for the container width in dp
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Width in pixels; it reads 0 before the container has been laid out or while it is GONE.
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            // Falls back to the full display width in pixels when the container has no measured
            // width.
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp with truncation: a 1080 px width at density 2.75 gives 392.7,
        // stored as 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAd() {

        // A new AdView is made on each call, and clearing the container first leaves only this one
        // as its child.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size is measured after the view is attached, and it must be set before loadAd is
        // called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void updateDateField() {
        String dataFormat = "dd/MM/yyyy";
        // Locale.US fixes the digits whatever the device language. A calendar at year 1990, month
        // 4, day 7 prints as 07/05/1990, because MONTH is zero-based.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat, Locale.US);
        birthDateInput.setText(simpleDateFormat.format(calendar.getTime()));
    }
    private void initViews() {
        repository = new RoutineRepository(this);
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.btn_back);
        nameInput = findViewById(R.id.edit_name);
        addressInput = findViewById(R.id.edit_address);
        birthDateInput = findViewById(R.id.edit_date_birth);
        genderInput = findViewById(R.id.edit_gender);


        // DatePicker reports the month zero-based, as Calendar.MONTH expects, so the three values
        // are stored unchanged and the text field is rewritten from the calendar.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };

        backButton.setOnClickListener(view -> {
            finish();
        });
        saveButton.setOnClickListener(view -> {
            String text = "";
            // Any empty field, address included, blocks the save. Text made only of spaces counts
            // as filled.
            if (isFormIncomplete() || genderInput.getText().length() <= 0
                    || nameInput.getText().length() <= 0
                    || birthDateInput.getText().length() <= 0) {
                text = getResources().getString(R.string.complete);
            } else {
                // The field texts are copied into the task as strings before execute. The activity
                // then finishes and opens a new MyRutAct3 without waiting for the insert.
                new InsertTask(nameInput.getText().toString(),
                        addressInput.getText().toString(),
                        birthDateInput.getText().toString(),
                        genderInput.getText().toString()).execute();
                finish();
                startActivity(new Intent(getApplicationContext(), MyRutAct3.class));
            }
            // Shown in both branches; text carries the R.string.complete message only when the
            // form was rejected and is empty after a save.
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        });
    }

    /**
     * Returns true when at least one of the four fields holds no characters.
     */
    private boolean isFormIncomplete() {
        return (nameInput.getText().toString().equals("") ||
                addressInput.getText().toString().equals("") ||
                birthDateInput.getText().toString().equals("") ||
                genderInput.getText().toString().equals(""));
    }
    private SharedPreferences getPrefs() {
        // Private to this app; both readers below use this one file.
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * An absent key reads as false, so a device with no saved flag counts as unsubscribed.
     */
    public boolean readBooleanPref(String val) {
        return getPrefs().getBoolean(val, false);
    }
    /**
     * Same lookup as readBooleanPref; onCreate uses this one for three of the four subscription
     * keys.
     */
    public boolean readBooleanPrefAlt(String val) {
        return getPrefs().getBoolean(val, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        ((ImageView) findViewById(R.id.buttonClose))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((ImageView) findViewById(R.id.buttonShare))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String appLink = getResources().getString(R.string.url_App);
                        share.putExtra(Intent.EXTRA_TEXT, appLink);
                        startActivity(Intent.createChooser(share, "Share with"));
                    }
                });

        // Needs setContentView to have run, since it looks up the form views.
        initViews();

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // The completion callback is empty, so nothing waits for initialization before loadAd is
        // posted.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // The test-device ids are in place before any request is built in loadAd.
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Must be assigned before the visibility check and the post below, both of which use it.
        adContainer = findViewById(R.id.ad_view_container);


        // Subscribers get no banner
        if (!readBooleanPrefAlt(SubsActivity.firstSubscriptionKey) &&
                !readBooleanPrefAlt(SubsActivity.secondSubscriptionKey) &&
                !readBooleanPrefAlt(SubsActivity.thirdSubscriptionKey) &&
                !readBooleanPref(SubsActivity.fourthSubscriptionKey))
            adContainer.setVisibility(View.VISIBLE);
        else
            adContainer.setVisibility(View.GONE);


        // Posting runs loadAd after the container's first layout pass, so getAdSize can read its
        // real width. The load is posted whether the container is VISIBLE or GONE.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });

    }

    /**
     * A raw AsyncTask whose only work is the insert. It holds its own copies of the four strings
     * and reaches repository through the enclosing activity.
     */
    class InsertTask extends AsyncTask {
        String name, address, birthDate, gender;

        public InsertTask(String name, String address, String birthDate, String gender) {
            this.name = name;
            this.address = address;
            this.birthDate = birthDate;
            this.gender = gender;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // No id is passed here, unlike the update and delete calls on the detail screen, which
            // send the intent's id.
            repository.insert(new DosModel(name, address, birthDate, gender));
            return null;
        }
    }
}
