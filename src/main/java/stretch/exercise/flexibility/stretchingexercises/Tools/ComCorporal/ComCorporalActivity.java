/*
 * Collects nine numeric inputs, restores them from per-field preference files on launch, and on a
 * validated submit computes four values passed as string extras to ResultadosActivity, which reads
 * the same keys and shows them in four text views. Control runs from validar, which stops at the
 * first empty field, into calculate, which parses, computes, starts the result screen, saves every
 * field and then tries to show an interstitial ad. Both activities read the same purchase flags
 * from one preference file; when any flag is true the banner container is hidden and calculate
 * shows no interstitial. The banner is built only once a runnable posted to its container runs, so
 * the lifecycle methods check whether it is still null.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.ComCorporal.Pliegue.PliegueActivity;

public class ComCorporalActivity extends AppCompatActivity {
    /**
     * Nine input fields, a through i; onCreate fills each from its own preference file and
     * calculate writes each back after a submit, so the last submitted values reappear on the next
     * launch.
     */
    private EditText inputA, inputB, inputC, inputD, inputE, inputF, inputG, inputH, inputI;
    private TextInputLayout inputLayoutA, inputLayoutB, inputLayoutC, inputLayoutD, inputLayoutE, inputLayoutF, inputLayoutG, inputLayoutH, inputLayoutI;
    /**
     * Created only inside loadBanner, so it stays null until the posted runnable has run; onPause,
     * onResume and onDestroy check for that.
     */
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set by the load callback in onCreate and left null until the ad arrives or after a failed
     * load; showInterstitial skips showing while it is null. Nothing here reloads it after a show,
     * so each onCreate loads at most one.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comcorporal);
        // Locks this screen to portrait at runtime, which keeps the current-orientation banner
        // size from getAdSize tied to the portrait width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(
                this,
                new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                    }
                });

        // Register the test device before loading ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);

        // Each check reads a boolean from the purchase-flag file with false as default, so on a
        // fresh install all are false and the banner container stays visible. Any single true flag
        // hides the container; loadBanner is still posted below, only the visibility differs.
        if (isFlagChecked(SubsActivity.FIRST_PLAN_KEY) || isFlagChecked(SubsActivity.SECOND_PLAN_KEY) || isFlagChecked(SubsActivity.THIRD_PLAN_KEY)|| isFlagStored(SubsActivity.STORED_PURCHASE_KEY)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);

        }

        // Ad request for the interstitial
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Load the banner once the container is laid out
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the container has had a layout pass, so getAdSize can read its real
                // width instead of falling back to the screen width.
                loadBanner();
            }
        });

        // Initialize Google Mobile Ads SDK
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // The interstitial is requested on every launch whatever the flags say; whether it is
        // displayed is decided later by showInterstitial, which checks the same flags again. Its
        // unit id comes from string resources, unlike the literal id the banner uses.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field on failure keeps showInterstitial from showing an ad.
                        interstitialAd=null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        // Exit
        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // get Menu
        ImageView buttonMenu = (ImageView) findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new MenuDialog is built on each tap with this activity as its context; no
                // reference to it is kept.
                new MenuDialog(ComCorporalActivity.this);
            }
        });
        // Info
        ImageView buttonInfo = (ImageView) findViewById(R.id.buttonInfo);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PliegueActivity on top of this screen, built from the application context.
                startActivity(new Intent(getApplicationContext(), PliegueActivity.class));
            }
        });
        inputA = (EditText) findViewById(R.id.a);
        inputB = (EditText) findViewById(R.id.b);
        inputC = (EditText) findViewById(R.id.c);

        inputD = (EditText) findViewById(R.id.d);
        inputE = (EditText) findViewById(R.id.e);
        inputF = (EditText) findViewById(R.id.f);
        inputG = (EditText) findViewById(R.id.g);
        inputH = (EditText) findViewById(R.id.h);
        inputI = (EditText) findViewById(R.id.i);

        inputLayoutA = (TextInputLayout) findViewById(R.id.input_layout_a);
        inputLayoutB = (TextInputLayout) findViewById(R.id.input_layout_b);
        inputLayoutC = (TextInputLayout) findViewById(R.id.input_layout_c);

        inputLayoutD = (TextInputLayout) findViewById(R.id.input_layout_d);
        inputLayoutE = (TextInputLayout) findViewById(R.id.input_layout_e);
        inputLayoutF = (TextInputLayout) findViewById(R.id.input_layout_f);
        inputLayoutG = (TextInputLayout) findViewById(R.id.input_layout_g);
        inputLayoutH = (TextInputLayout) findViewById(R.id.input_layout_h);
        inputLayoutI = (TextInputLayout) findViewById(R.id.input_layout_i);
        //A
        SharedPreferences pa = getSharedPreferences("a", Context.MODE_PRIVATE);
        // Each field has its own preference file and key, both named after the field letter; the
        // empty default leaves the field blank before the first submit. These files are separate
        // from the purchase-flag file returned by getPrefs.
        inputA.setText(pa.getString("a", ""));
        // B
        SharedPreferences pb = getSharedPreferences("b", Context.MODE_PRIVATE);
        inputB.setText(pb.getString("b", ""));
        // C
        SharedPreferences pc = getSharedPreferences("c", Context.MODE_PRIVATE);
        inputC.setText(pc.getString("c", ""));
        // D
        SharedPreferences pd = getSharedPreferences("d", Context.MODE_PRIVATE);
        inputD.setText(pd.getString("d", ""));
        // E
        SharedPreferences pe = getSharedPreferences("e", Context.MODE_PRIVATE);
        inputE.setText(pe.getString("e", ""));
        //F
        SharedPreferences pf = getSharedPreferences("f", Context.MODE_PRIVATE);
        inputF.setText(pf.getString("f", ""));
        //G
        SharedPreferences pg = getSharedPreferences("g", Context.MODE_PRIVATE);
        inputG.setText(pg.getString("g", ""));
        //H
        SharedPreferences ph = getSharedPreferences("h", Context.MODE_PRIVATE);
        inputH.setText(ph.getString("h", ""));
        //I
        SharedPreferences pi = getSharedPreferences("i", Context.MODE_PRIVATE);
        inputI.setText(pi.getString("i", ""));

    }
    /**
     * Single preference file holding the purchase flags, read by both flag methods.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }
    /**
     * Returns the stored boolean for the key, or false when the key was never written.
     */
    public boolean isFlagChecked(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }
    /**
     * Same lookup as isFlagChecked on the same file; the callers use it for the stored-purchase
     * key.
     */
    public boolean isFlagStored(String flag) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flag, false);
    }
    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. Example: a container 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7,
     * truncated by the int cast to 392.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Zero until the container has been measured and laid out, which is why loadBanner is
        // posted rather than called directly.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Create and load the banner ad.
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        // Clearing first means a repeated call leaves a single AdView in the container.
        adContainer.addView(adView);

        // Calculate the width of the ad from the ad container.
        com.google.android.gms.ads.AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Create an ad request to load the ad.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Shows the ad only if none of the four purchase flags is set and an ad has finished loading;
     * otherwise it returns without doing anything. Called last in calculate, after startActivity
     * and the preference writes.
     */
    private void showInterstitial() {
        if (!isFlagChecked(SubsActivity.FIRST_PLAN_KEY) && !isFlagChecked(SubsActivity.SECOND_PLAN_KEY) && !isFlagChecked(SubsActivity.THIRD_PLAN_KEY) && !isFlagStored(SubsActivity.STORED_PURCHASE_KEY)) {
            // Show the interstitial only when no subscription is active
            if (interstitialAd != null) {
                interstitialAd.show(this);

            }

        }
    }
    /**
     * Computes four results from the nine fields and hands them to ResultadosActivity as text from
     * String.valueOf, so they carry full double precision with no rounding. Reached through
     * validar, which rules out empty strings; a field holding only spaces still passes validar and
     * is read as 0 here.
     */
    public void calculate() {
        String a = inputA.getText().toString();

        String b = inputB.getText().toString();

        String c = inputC.getText().toString();

        String d = inputD.getText().toString();
        String e = inputE.getText().toString();
        String f = inputF.getText().toString();
        String g = inputG.getText().toString();
        String h = inputH.getText().toString();
        String i = inputI.getText().toString();

        // Each value is trimmed and parsed; text that Double.parseDouble cannot read, such as a
        // lone dot, throws NumberFormatException and ends calculate before any result is sent or
        // saved.
        double _A = inputA != null && !a.trim().equals("") ? Double.parseDouble(a.trim()) : 0;
        double _B = inputA != null && !b.trim().equals("") ? Double.parseDouble(b.trim()) : 0;
        double _C = inputA != null && !c.trim().equals("") ? Double.parseDouble(c.trim()) : 0;
        double _D = inputA != null && !d.trim().equals("") ? Double.parseDouble(d.trim()) : 0;
        double _E = inputA != null && !e.trim().equals("") ? Double.parseDouble(e.trim()) : 0;
        double _F = inputA != null && !f.trim().equals("") ? Double.parseDouble(f.trim()) : 0;
        double _G = inputA != null && !g.trim().equals("") ? Double.parseDouble(g.trim()) : 0;
        double _H = inputA != null && !h.trim().equals("") ? Double.parseDouble(h.trim()) : 0;
        double _I = inputA != null && !i.trim().equals("") ? Double.parseDouble(i.trim()) : 0;

        // Plain double division: if B is 0 the result is Infinity, or NaN when A is also 0, and
        // that text is what gets displayed. Example: A 80 and B 100 give 0.8.
        double bmr1 = _A / _B;

        String textView_a = String.valueOf(bmr1);
        double suma = _D + _E + _F + _G + _H + _I;
        double FC = suma * 0.097 + 3.64;

        String textView_b = String.valueOf(FC);
        // Treats FC as a percentage of C. Continuing the example with C = 70: 70 * 9.945 * 0.01 is
        // about 6.9615, and textView_d becomes 70 - 6.9615, about 63.0385.
        double GC = _C * FC * 0.01;
        String textView_c = String.valueOf(GC);
        String textView_d = String.valueOf(_C - GC);
        // The extra keys textView_a to textView_d must stay in step with the keys
        // ResultadosActivity reads, or its text views are set to null and show nothing.
        Intent i4 = new Intent(ComCorporalActivity.this, ResultadosActivity.class);
        // put data and pass it to the next Activity
        i4.putExtra("textView_a", textView_a);
        i4.putExtra("textView_b", textView_b);
        i4.putExtra("textView_c", textView_c);
        i4.putExtra("textView_d", textView_d);

        // start the activity connect to the specified class
        startActivity(i4);

        //A Preferences
        String savedStringa = inputA.getText().toString();
        // Inputs are saved only after the result screen has been started, so a parse failure above
        // leaves the previously saved values untouched.
        SharedPreferences mPreferencesa = this.getSharedPreferences("a", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditora = mPreferencesa.edit();
        mEditora.putString("a", savedStringa);
        // commit writes synchronously on the main thread and returns whether the write succeeded,
        // which is not checked; the same pattern repeats for every field.
        mEditora.commit();
        //B Preferences
        String savedStringb = inputB.getText().toString();
        SharedPreferences mPreferencesb = this.getSharedPreferences("b", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditorb = mPreferencesb.edit();
        mEditorb.putString("b", savedStringb);
        mEditorb.commit();
        //C Preferences
        String savedStringc = inputC.getText().toString();
        SharedPreferences mPreferencesc = this.getSharedPreferences("c", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditorc = mPreferencesc.edit();
        mEditorc.putString("c", savedStringc);
        mEditorc.commit();
        //D Preferences
        String savedStringd = inputD.getText().toString();
        SharedPreferences mPreferencesd = this.getSharedPreferences("d", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditord = mPreferencesd.edit();
        mEditord.putString("d", savedStringd);
        mEditord.commit();
        //E Preferences
        String savedStringe = inputE.getText().toString();
        SharedPreferences mPreferencese = this.getSharedPreferences("e", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditore = mPreferencese.edit();
        mEditore.putString("e", savedStringe);
        mEditore.commit();
        //F Preferences
        String savedStringf = inputF.getText().toString();
        SharedPreferences mPreferencesf = this.getSharedPreferences("f", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditorf = mPreferencesf.edit();
        mEditorf.putString("f", savedStringf);
        mEditorf.commit();
        //G Preferences
        String savedStringg = inputG.getText().toString();
        SharedPreferences mPreferencesg = this.getSharedPreferences("g", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditorg = mPreferencesg.edit();
        mEditorg.putString("g", savedStringg);
        mEditorg.commit();
        //H Preferences
        String savedStringh = inputH.getText().toString();
        SharedPreferences mPreferencesh = this.getSharedPreferences("h", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditorh = mPreferencesh.edit();
        mEditorh.putString("h", savedStringh);
        mEditorh.commit();
        //I Preferences
        String savedStringi = inputI.getText().toString();
        SharedPreferences mPreferencesi = this.getSharedPreferences("i", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditori = mPreferencesi.edit();
        mEditori.putString("i", savedStringi);
        mEditori.commit();
        // Runs last, after results are sent and inputs saved, so an ad that is skipped or missing
        // affects neither.
        showInterstitial();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            // The null check covers the case where the activity is destroyed before the posted
            // loadBanner runs.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume,
            // bracketing the time this screen is in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /**
     * Clears old errors, then checks the fields in order a to i and stops at the first empty one,
     * marking it and moving focus there; only when all nine hold text does calculate run.
     * TextUtils.isEmpty treats a string of spaces as non-empty.
     */
    public void validar(View view) {
        // clearing errors
        inputA.setError(null);
        inputB.setError(null);
        inputC.setError(null);
        inputD.setError(null);
        inputE.setError(null);
        inputF.setError(null);
        inputG.setError(null);
        inputH.setError(null);
        inputI.setError(null);


        // validating event controls
        String a = inputA.getText().toString();
        String b = inputB.getText().toString();
        String c = inputC.getText().toString();
        String d = inputD.getText().toString();
        String e = inputE.getText().toString();
        String f = inputF.getText().toString();
        String g = inputG.getText().toString();
        String h = inputH.getText().toString();
        String i = inputI.getText().toString();

        if (TextUtils.isEmpty(a)) {
            // The error text is the app_name string resource, the same for every field.
            inputA.setError(getString(R.string.app_name));
            inputA.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(b)) {
            inputB.setError(getString(R.string.app_name));
            inputB.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(c)) {
            inputC.setError(getString(R.string.app_name));
            inputC.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(d)) {
            inputD.setError(getString(R.string.app_name));
            inputD.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(e)) {
            inputE.setError(getString(R.string.app_name));
            inputE.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(f)) {
            inputF.setError(getString(R.string.app_name));
            inputF.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(g)) {
            inputG.setError(getString(R.string.app_name));
            inputG.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(h)) {
            inputH.setError(getString(R.string.app_name));
            inputH.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(i)) {
            inputI.setError(getString(R.string.app_name));
            inputI.requestFocus();
            return;
        }

        // All fields filled
        calculate();
    }
}
