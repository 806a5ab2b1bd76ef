/*
 * Collects a new record's name, address, birth date and gender, stores it through DosRepository on
 * a background task, then replaces itself with the MyRutAct2 list screen. onCreate wires the close
 * and share icons and calls initViews for the form. It then sets up the Mobile Ads SDK and shows
 * or hides the banner container based on subscription flags kept in private preferences. The
 * banner itself is built in loadBannerAd after the container's first layout, because buildAdSize
 * reads the container width. The pause, resume and destroy callbacks pass on to the AdView once it
 * exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2;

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
import java.util.List;
import java.util.Locale;

import models.DosModel;
import data.DosRepository;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Activity_addDos extends AppCompatActivity {
    Button saveButton;
    Button backButton;
    EditText nameField;
    EditText addressField;
    EditText birthDateField;
    EditText genderField;
    DosRepository dosRepository;
    private AdView adView;
    private FrameLayout adContainer;
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Converts the banner's available width from pixels to density-independent units for the
     * adaptive anchored size. For example, an unmeasured container on a 1080-pixel-wide screen at
     * density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392.
     */
    private AdSize buildAdSize() {
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = this.adContainer.getWidth();

        // Fall back to the screen width if the container has not been laid out yet.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * All subscription flags are read from this one private preferences file, so any screen that
     * writes them must use the same file name.
     */
    private SharedPreferences getPrefs() {return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);}
    /**
     * Returns the stored boolean for the key, or false when the key was never written, so a fresh
     * install counts as unsubscribed. isFlagEnabled below reads exactly the same value.
     */
    public boolean isFlagSet(String flag) {return getPrefs().getBoolean(flag, false);}
    public boolean isFlagEnabled(String flag) {return getPrefs().getBoolean(flag, false);}

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout. It
     * also creates the repository that SaveTask later uses.
     */
    private void initViews() {
        dosRepository = new DosRepository(this);
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.btn_back);

        nameField = findViewById(R.id.edit_name);
        addressField = findViewById(R.id.edit_address);
        birthDateField = findViewById(R.id.edit_date_birth);
        genderField = findViewById(R.id.edit_gender);

        // Writes the picked day into the shared calendar field and refreshes the text. monthOfYear
        // is zero-based, as Calendar.MONTH expects, so no adjustment is made.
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
                String msg = "";
                // Any empty field, address included, stops the save and shows the completion
                // prompt.
                if (isFormIncomplete()) {
                    msg = getResources().getString(R.string.complete);
                }else if (  genderField.getText().length() > 0 &&
                        nameField.getText().length() > 0 &&
                        birthDateField.getText().length() > 0) {

                    // The insert runs off the main thread. The activity then finishes and opens a
                    // new list screen, which reads the records again when it resumes.
                    new SaveTask(
                            nameField.getText().toString(),
                            addressField.getText().toString(),
                            birthDateField.getText().toString(),
                            genderField.getText().toString()
                    ).execute();
                    finish();
                    startActivity(new Intent(getApplicationContext(), MyRutAct2.class));
                }else {
                    msg = getResources().getString(R.string.complete);
                }
                Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * A field counts as empty only when its text is exactly empty, so a field holding just spaces
     * passes.
     */
    private boolean isFormIncomplete() {
        return nameField.getText().toString().equals("") ||
                addressField.getText().toString().equals("") ||
                birthDateField.getText().toString().equals("") ||
                genderField.getText().toString().equals("");
    }


    /**
     * Formats as day/month/four-digit year with the US locale so the digits stay Western. For
     * example, year 2001, month index 2 and day 5 become "05/03/2001".
     */
    private void updateDateField() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        birthDateField.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * A raw AsyncTask. The form values are copied into fields at construction, so the background
     * thread never touches the EditText views.
     */
    class SaveTask extends AsyncTask {
        String name, address, birthDate, gender;
        public SaveTask(String name, String address, String birthDate, String gender) {
            this.name = name;
            this.address = address;
            this.birthDate = birthDate;
            this.gender = gender;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on the background thread with the repository created in initViews. Nothing is
            // returned and no result is reported back to the UI.
            dosRepository.insert(new DosModel(name, address, birthDate, gender)
            );
            return null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the close, share and form views are looked up below.
        setContentView(R.layout.activity_add_rm);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                // Opens the system chooser so the user picks which app receives the plain-text
                // link from the url_App string.
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        initViews();

        // Initialize the Google Mobile Ads SDK.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion listener is empty, so the code below does not wait for initialization
        // before requesting an ad.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // Mark the listed device IDs as test devices.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Find the ad container.
        adContainer = findViewById(R.id.ad_view_container);

        // Hide the ad banner when any subscription flag is set.
        boolean ads = (isFlagSet(SubsActivity.a0) ||
                isFlagSet(SubsActivity.b0) ||
                isFlagSet(SubsActivity.c0) ||
                isFlagEnabled(SubsActivity.g0)
        );
        // Subscribed users get a GONE container, which takes no space in the layout.
        if (ads){
            adContainer.setVisibility(View.GONE);
        }else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadBannerAd until the container has been laid out, so buildAdSize can
        // use its measured width instead of the screen-width fallback.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });

    }
    @Override
    public void onDestroy() {
        // Releases the AdView before the activity is torn down. adView stays null if the posted
        // load never ran.
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if(adView != null) {
            // Pausing before super.onPause and resuming after super.onResume keeps ad refresh
            // stopped for the whole time the activity is not in front.
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if(adView != null) {
            adView.resume();
        }
    }
    /**
     * Builds a fresh AdView on each call and clears the container first, so the container only
     * ever holds one banner.
     */
    private void loadBannerAd() {
        // Create an new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Request an ad.
        AdSize adSize = buildAdSize();
        // The size has to be set before loadAd, as the ads library needs it when it builds the
        // request.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
