/*
 * Shows a form for a new record with name, address, birth date and gender, and stores it through
 * RecordDbHelper on a background AsyncTask. setupViews wires the fields and buttons. Saving
 * requires all four fields to be non-empty, then queues the insert, finishes this screen and
 * reopens MyRutAct7. onCreate also sets up the share and close icons and a banner ad, hidden when
 * any subscription or purchase flag saved in the MyPrf2023_1 preferences is true. The banner is
 * created in loadAd only after its container is laid out, and onPause, onResume and onDestroy
 * forward to it once it exists.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia7;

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
import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.RequestConfiguration;
import models.DosModel;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import app.records2.RecordDbHelper;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class Activity_addSiete extends AppCompatActivity{
EditText nameEdit,addressEdit,dateEdit,genderEdit;
DatePickerDialog.OnDateSetListener dateSetListener;
Button saveButton,backButton;
RecordDbHelper dbHelper;
/**
 * Holds the date picked through dateSetListener, which updateDateField formats into dateEdit; it
 * starts at the time the activity object is created.
 */
Calendar calendar=Calendar.getInstance();

    /**
     * Stays null until the posted loadAd runs, so each lifecycle method checks for null before
     * forwarding to it.
     */
    private AdView adView;
    private FrameLayout adContainer;

    //Calculamos el tamaño del anuncio.
    private AdSize getAdSize() {
        // Determine the screen metrics used for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Dividing a pixel width by it gives the width in
        // dp.
        float density = outMetrics.density;
        // getWidth is 0 before the container has been measured, or when it was set GONE for
        // subscribers.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Worked example: a container width of 0 on a 1080-pixel screen of density 2.75 falls back
        // to 1080, and 1080 / 2.75 = 392.7 is truncated by the cast to 392 dp.
        int adWidth = (int)(adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Preferencias de suscripciones:
    private SharedPreferences getPrefs() {

        // Subscription and purchase flags live in this private preferences file, and both flag
        // readers below read from it.
        return  getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    //Método para leer un indicador guardado.
    public boolean getSavedFlag(String sett){
        SharedPreferences prefs = getPrefs();
        // A key that was never written reads as false, so a missing flag counts as not purchased.
        return prefs.getBoolean(sett, false);
    }
    //Método para comprobar si la suscripción esta activa.
    public boolean isSavedFlagEnabled(String sett) {
        SharedPreferences prefs = getPrefs();
        // Same lookup as getSavedFlag: an absent key gives false.
        boolean isActive = prefs.getBoolean(sett,false);
        return isActive;
    }

    private void setupViews() {
        // One helper per activity instance; AddRecordTask uses it from its background thread.
        dbHelper=new RecordDbHelper(this);

        saveButton=findViewById(R.id.btn_save);
        backButton=findViewById(R.id.btn_back);
        nameEdit=findViewById(R.id.edit_name);
        addressEdit=findViewById(R.id.edit_address);
        dateEdit=findViewById(R.id.edit_date_birth);
        genderEdit=findViewById(R.id.edit_gender);

        // month arrives zero-based, matching Calendar.MONTH, so it is stored unchanged before the
        // field is reformatted.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                updateDateField();
            }
        };


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving; nothing typed is kept.
                finish();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String error="";
                // isFormIncomplete already rejects any empty field, address included, so a record
                // is queued only when all four fields have text.
                if (isFormIncomplete() || genderEdit.getText().length()<=0 || nameEdit.getText().length()<=0
                        || dateEdit.getText().length()<=0){
                    error = getResources().getString(R.string.complete);
                }
                else {
                    // Field texts are read here on the UI thread and handed over as plain strings,
                    // so the background insert never touches the views.
                    new AddRecordTask(
                            nameEdit.getText().toString(),
                            addressEdit.getText().toString(),
                            dateEdit.getText().toString(),
                            genderEdit.getText().toString()
                    ).execute();

                    // The insert runs on a worker thread while this screen closes and a new
                    // MyRutAct7 is started.
                    finish();
                    startActivity(new Intent(getApplicationContext(),MyRutAct7.class));
               }

                Snackbar.make(v, error, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isFormIncomplete(){
        // Compares with the empty string only, so a field holding just spaces counts as filled.
        return nameEdit.getText().toString().equals("") || addressEdit.getText().toString().equals("")
                || dateEdit.getText().toString().equals("")
                || genderEdit.getText().toString().equals("");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /*onCreate: Close Action*/
        ImageView btnClose = (ImageView) findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /*onCreate: Share*/
        ImageView btnShare = (ImageView) findViewById(R.id.buttonShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });

        // Must follow setContentView, since it looks up the form views in this layout.
        setupViews();

        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // The initialization result is ignored; loadAd does not wait for this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applied globally before loadAd builds any AdRequest.
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags or the purchase flag hides the banner container.
        if (isSavedFlagEnabled(SubsActivity.firstSubscriptionKey) || isSavedFlagEnabled(SubsActivity.secondSubscriptionKey) || isSavedFlagEnabled(SubsActivity.thirdSubscriptionKey)
                || getSavedFlag(SubsActivity.purchaseFlagKey)){
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // The banner size depends on the container width, so wait until it is laid out.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers loadAd until after the first layout pass, so getAdSize can read
                // the container's measured width.
                loadAd();
            }
        });

    }


    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adView is still null if the posted loadAd has not run yet.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Resumed after super.onResume, the reverse of onPause, which pauses the ad before calling
        // super.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private void loadAd() {
        // Create the ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clears any earlier banner so that a repeated call leaves only one AdView in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is computed after the view is attached, from the container width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest.Builder adRequestBuilder =
                new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad now.
        adView.loadAd(adRequest);

    }

    private void updateDateField() {
        String dateFormat = "dd/MM/yyyy";
        // Locale.US keeps digits and separators ASCII whatever the device language; day and month
        // come out zero-padded in dd/MM/yyyy order.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat,Locale.US);
        dateEdit.setText(simpleDateFormat.format(calendar.getTime()));
    }

    /**
     * Untyped AsyncTask that inserts one record; onPostExecute is not overridden, so nothing
     * reports completion back to the UI.
     */
    class AddRecordTask extends AsyncTask{
        String name,address,date,gender;

        public AddRecordTask(String name, String address, String date, String gender) {
            this.name = name;
            this.address = address;
            this.date = date;
            this.gender = gender;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on the AsyncTask worker thread; this DosModel is built without an id.
            dbHelper.addRecord(new DosModel(name,address,date,gender));
            return null;
        }
    }
}
