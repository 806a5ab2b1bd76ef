/*
 * A form screen for adding a day-six record. It has four text fields, a date listener that writes
 * a chosen date as dd/MM/yyyy, and a save button that writes the values through PersonStore. A
 * valid save starts a background task that stores a DosModel, then finishes this screen and opens
 * MyRutAct6. onCreate also sets up the Mobile Ads SDK and shows the banner container unless one of
 * four purchase flags in the "MyPrf2023_1" preferences is true. The pause, resume and destroy
 * callbacks forward to the banner once it exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia6;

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

import data.PersonStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import models.DosModel;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Activity_addSeis extends AppCompatActivity {
    Button saveButton;
    Button backButton;
    EditText nameInput;
    EditText addressInput;
    EditText birthDateInput;
    EditText genderInput;
    PersonStore routineWriter;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds the date set through dateSetListener. It starts at the current time, and only year,
     * month and day are ever changed.
     */
    Calendar calendar = Calendar.getInstance();
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. For example, 1080 pixels at density 2.625 gives (int)(1080 / 2.625) = 411. If the
     * container has not been laid out, its width is 0 and the full screen width is used instead.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * All purchase flags come from this one private file, and a missing key reads as false.
     */
    private SharedPreferences getPrefs() {
        return this.getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    public boolean getBoolPreference(String bstr) {
        return getPrefs().getBoolean(bstr, false);
    }

    public boolean getFlag(String bstr) {
        return getPrefs().getBoolean(bstr, false);
    }

    /**
     * A field counts as empty only when its text is exactly "", so a field holding only spaces
     * passes this check.
     */
    private boolean hasEmptyFields() {
        return nameInput.getText().toString().equals("") ||
                addressInput.getText().toString().equals("") ||
                birthDateInput.getText().toString().equals("") ||
                genderInput.getText().toString().equals("");
    }

    /**
     * Removes whatever the container holds before adding a new AdView, so calling this again
     * replaces the earlier banner in the layout.
     */
    private void loadBannerAd() {
        adView = new AdView(Activity_addSeis.this);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void updateDateField() {
        String format = "dd/MM/yyyy";
        // Locale.US keeps digits and separators fixed whatever the device locale. Day 7 of month 3
        // prints as 07/03 followed by the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        birthDateInput.setText(sdf.format(calendar.getTime()));
    }

    private void setupViews() {
        // Created before the save handler can run, since SaveRoutineTask writes through it.
        routineWriter = new PersonStore(Activity_addSeis.this);
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.btn_back);
        nameInput = findViewById(R.id.edit_name);
        addressInput = findViewById(R.id.edit_address);
        birthDateInput = findViewById(R.id.edit_date_birth);
        genderInput = findViewById(R.id.edit_gender);

        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }
        };

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = "";

                // If any check fails, message becomes the R.string.complete text and nothing is
                // saved. The Snackbar below is shown on both paths.
                if (hasEmptyFields() == true ||
                        genderInput.getText().length()<=0 ||
                        nameInput.getText().length()<=0 ||
                        birthDateInput.getText().length()<=0) {
                    message = getResources().getString(R.string.complete);
                } else {
                    // The field texts are copied into strings here on the main thread, and the
                    // task saves those copies even after this screen has finished.
                    new SaveRoutineTask(
                            nameInput.getText().toString(),
                            addressInput.getText().toString(),
                            birthDateInput.getText().toString(),
                            genderInput.getText().toString())
                            .execute();
                    // Finishes right away without waiting for the save task, then opens MyRutAct6
                    // as a new screen.
                    finish();
                    Intent mainActivity = new Intent(Activity_addSeis.this.getApplicationContext(), MyRutAct6.class);
                    startActivity(mainActivity);
                }
                Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ImageView) findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.buttonShare)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
        setupViews();

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The callback is empty, so the banner request does not wait on or check the
        // initialization result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Devices whose ids are in this list get test ads from the SDK instead of live ones.
        MobileAds.setRequestConfiguration(configuration);

        // Must be found before the visibility check and the posted load below, because both use
        // it.
        adContainer = findViewById(R.id.ad_view_container);

        // ads stay hidden once any of the purchase flags is set
        if (getFlag(SubsActivity.firstSubscriptionKey) == false && getFlag(SubsActivity.secondSubscriptionKey) == false &&
                getFlag(SubsActivity.thirdSubscriptionKey) == false && getBoolPreference(SubsActivity.removeAdsKey) == false ) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // Posting delays the load until after layout, so adContainer.getWidth() in buildAdSize can
        // be non-zero. The load runs whether the container is visible or gone.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // adView stays null until the posted load has run, so each lifecycle callback checks it
        // first.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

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

    /**
     * Holds the four field values captured when the task is built. It has no pre- or post-execute
     * step, so nothing on screen reacts when the save finishes.
     */
    class SaveRoutineTask extends AsyncTask {
        String name, address, birthDate, gender;

        public SaveRoutineTask(String name, String address, String birthDate, String gender) {
            this.name = name;
            this.address = address;
            this.birthDate = birthDate;
            this.gender = gender;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on a background thread. DosModel takes name, address, birth date and gender in
            // that order.
            routineWriter.save(
                    new DosModel(
                        name,
                        address,
                        birthDate,
                        gender));
            return null;
        }
    }
}
