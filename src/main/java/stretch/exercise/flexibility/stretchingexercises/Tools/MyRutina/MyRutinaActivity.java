/*
 * Presents seven day buttons and seven circular check boxes for a personal routine. Each button
 * opens its own MyRutAct activity, and each box remembers whether it is checked. Check states are
 * stored in the "spWords" preferences under the keys "MiRutPersdia1" to "MiRutPersdia7". Each box
 * is restored from its key in onCreate and writes the key back on every toggle. An interstitial ad
 * is requested once in onCreate and kept by its load callback, and onClick shows it after starting
 * a day activity unless a subscription or ad-free flag in "MyPrf2023_1" is true. Close, share and
 * menu icons finish the screen, share the app link or open a menu dialog.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.uniquestudio.library.CircleCheckBox;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia1.activity.MyRutAct1;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia2.MyRutAct2;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia3.MyRutAct3;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia4.MyRutAct4;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia5.MyRutAct5;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia6.MyRutAct6;
import stretch.exercise.flexibility.stretchingexercises.Tools.MyRutina.dia7.MyRutAct7;
import app.data.images.MenuDialog;

public class MyRutinaActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Check boxes for days 1 to 7. Box n mirrors the preference key ending in n.
     */
    CircleCheckBox dayCheckBox1;
    CircleCheckBox dayCheckBox2;
    CircleCheckBox dayCheckBox3;
    CircleCheckBox dayCheckBox4;
    CircleCheckBox dayCheckBox5;
    CircleCheckBox dayCheckBox6;
    CircleCheckBox dayCheckBox7;

    /**
     * Day buttons. All of them send clicks to this activity's onClick, which tells them apart by
     * view id.
     */
    Button dayButton1;
    Button dayButton2;
    Button dayButton3;
    Button dayButton4;
    Button dayButton5;
    Button dayButton6;
    Button dayButton7;

    /**
     * Set by the load callback in onCreate and cleared if loading fails. While it is null,
     * showInterstitialAd does nothing.
     */
    private InterstitialAd interstitialAd;

    /**
     * This is the same preferences file name that MedidasActivity reads its subscription flags
     * from.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as false, so a user with no stored purchase is treated as not subscribed.
     */
    public boolean isPrefEnabled(String purchasedSubscriptionKey) {
        // Obtén las preferencias compartidas
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(purchasedSubscriptionKey, false);
    }

    /**
     * Shows the ad only when all four flags are false and a load has succeeded. If any flag is
     * true, or no ad has loaded yet, the click leads straight to the day activity with no ad.
     */
    private void showInterstitialAd() {
        if (!isPrefTrue(SubsActivity.firstSubscriptionKey) && !isPrefTrue(SubsActivity.secondSubscriptionKey) && !isPrefTrue(SubsActivity.thirdSubscriptionKey) && !isPrefEnabled(SubsActivity.adFreeKey)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    /**
     * Returns the same value as isPrefEnabled for any key, since both read the same file with a
     * false default.
     */
    public boolean isPrefTrue(String key) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(key, false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the seven day buttons register this listener. Any other id returns without starting
        // anything or showing an ad.
        switch (v.getId()) {
            case R.id.button1:
                intent = new Intent(this, MyRutAct1.class);
                break;
            case R.id.button2:
                intent = new Intent(this, MyRutAct2.class);
                break;
            case R.id.button3:
                intent = new Intent(this, MyRutAct3.class);
                break;
            case R.id.button4:
                intent = new Intent(this, MyRutAct4.class);
                break;
            case R.id.button5:
                intent = new Intent(this, MyRutAct5.class);
                break;
            case R.id.button6:
                intent = new Intent(this, MyRutAct6.class);
                break;
            case R.id.button7:
                intent = new Intent(this, MyRutAct7.class);
                break;
            default:
                return;
        }
        // The day activity is launched first, and the interstitial is tried afterwards on every
        // click that matched a day button.
        startActivity(intent);
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_rutina_tools);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // This request is used for the single interstitial load below. No other load is made in
        // this activity.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource. Loading is asynchronous, so clicks made
        // before onAdLoaded runs find interstitialAd still null.
        InterstitialAd.load(this,
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                }
        );

        // Close only finishes this activity.
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Sends the app link from R.string.url_App as plain text, and the user picks the
                // target app in a chooser titled "Share with".
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(shareIntent, "Share with"));


            }
        });

        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Constructing the dialog is the whole action, and no reference to it is kept.
                new MenuDialog(MyRutinaActivity.this);

            }
        });

        // Registering this activity as the listener sends each day button to the shared switch in
        // onClick.
        dayButton1 = findViewById(R.id.button1);
        dayButton1.setOnClickListener(this);

        dayButton2 = findViewById(R.id.button2);
        dayButton2.setOnClickListener(this);

        dayButton3 = findViewById(R.id.button3);
        dayButton3.setOnClickListener(this);

        dayButton4 = findViewById(R.id.button4);
        dayButton4.setOnClickListener(this);

        dayButton5 = findViewById(R.id.button5);
        dayButton5.setOnClickListener(this);

        dayButton6 = findViewById(R.id.button6);
        dayButton6.setOnClickListener(this);

        dayButton7 = findViewById(R.id.button7);
        dayButton7.setOnClickListener(this);

        // Day1
        dayCheckBox1 = findViewById( R.id.circle_check_box );
        // All seven blocks open the same "spWords" file and each writes only its own day key. The
        // contains check plus the false default means an unset key shows the box unchecked.
        SharedPreferences sp1Words = getSharedPreferences("spWords", MODE_PRIVATE);
        // This editor is created once and reused by every toggle of the day 1 box for as long as
        // the listener lives.
        SharedPreferences.Editor dayEditor1 = sp1Words.edit();
        // Establecer el valor inicial de acuerdo con el valor almacenado en SharedPreferences
        dayCheckBox1.setChecked(sp1Words.contains("MiRutPersdia1") && sp1Words.getBoolean("MiRutPersdia1", false));
        // The listener ignores the callback argument and stores the box's own isChecked value.
        // apply writes asynchronously, so saving does not block the click.
        dayCheckBox1.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox1.isChecked()) {
                    dayEditor1.putBoolean("MiRutPersdia1", true);
                } else {
                    dayEditor1.putBoolean("MiRutPersdia1", false);
                }
                dayEditor1.apply();
            }
        });

        // Day2
        dayCheckBox2 = findViewById( R.id.circle_check_box2 );
        // Day 2 spells out the same rule as an if/else: the box is checked only when the key
        // exists and holds true.
        SharedPreferences sp2Words = getSharedPreferences("spWords", MODE_PRIVATE);
        SharedPreferences.Editor dayEditor2 = sp2Words.edit();
        // Verifica si la clave "MiRutPersdia2" está seteada y tiene valor true
        if (sp2Words.contains("MiRutPersdia2") && sp2Words.getBoolean("MiRutPersdia2", false)) {
            // Si la clave existe y tiene valor true, setea el checkbox a checked.
            dayCheckBox2.setChecked(true);
        } else {
            // Si la clave no existe o tiene valor false, setea el checkbox a unchecked.
            dayCheckBox2.setChecked(false);
        }
        dayCheckBox2.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox2.isChecked()) {
                    dayEditor2.putBoolean("MiRutPersdia2", true);
                } else {
                    dayEditor2.putBoolean("MiRutPersdia2", false);
                }
                dayEditor2.apply();
            }
        });

        // Day3
        dayCheckBox3 = findViewById( R.id.circle_check_box3 );
        SharedPreferences sp3Words = getSharedPreferences("spWords", MODE_PRIVATE);
        SharedPreferences.Editor dayEditor3 = sp3Words.edit();
        // Establecer el valor inicial de acuerdo con el valor almacenado en SharedPreferences
        dayCheckBox3.setChecked(sp3Words.contains("MiRutPersdia3") && sp3Words.getBoolean("MiRutPersdia3", false));
        dayCheckBox3.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox3.isChecked()) {
                    dayEditor3.putBoolean("MiRutPersdia3", true);
                } else {
                    dayEditor3.putBoolean("MiRutPersdia3", false);
                }
                dayEditor3.apply();
            }
        });

        // Day4
        dayCheckBox4 = findViewById( R.id.circle_check_box4 );
        SharedPreferences sp4Words = getSharedPreferences("spWords", MODE_PRIVATE);
        SharedPreferences.Editor dayEditor4 = sp4Words.edit();
        // Establecer el valor inicial de acuerdo con el valor almacenado en SharedPreferences
        dayCheckBox4.setChecked(sp4Words.contains("MiRutPersdia4") && sp4Words.getBoolean("MiRutPersdia4", false));
        // Days 3 to 7 repeat the day 1 pattern, each with its own box id and key number, so
        // changing the key scheme means editing every block.
        dayCheckBox4.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox4.isChecked()) {
                    dayEditor4.putBoolean("MiRutPersdia4", true);
                } else {
                    dayEditor4.putBoolean("MiRutPersdia4", false);
                }
                dayEditor4.apply();
            }
        });

        // Day5
        dayCheckBox5 = findViewById( R.id.circle_check_box5 );
        SharedPreferences sp5Words = getSharedPreferences("spWords", MODE_PRIVATE);
        SharedPreferences.Editor dayEditor5 = sp5Words.edit();
        // Establecer el valor inicial de acuerdo con el valor almacenado en SharedPreferences
        dayCheckBox5.setChecked(sp5Words.contains("MiRutPersdia5") && sp5Words.getBoolean("MiRutPersdia5", false));
        dayCheckBox5.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox5.isChecked()) {
                    dayEditor5.putBoolean("MiRutPersdia5", true);
                } else {
                    dayEditor5.putBoolean("MiRutPersdia5", false);
                }
                dayEditor5.apply();
            }
        });

        // Day6
        dayCheckBox6 = findViewById( R.id.circle_check_box6 );
        SharedPreferences sp6Words = getSharedPreferences("spWords", MODE_PRIVATE);
        SharedPreferences.Editor dayEditor6 = sp6Words.edit();
        // Establecer el valor inicial de acuerdo con el valor almacenado en SharedPreferences
        dayCheckBox6.setChecked(sp6Words.contains("MiRutPersdia6") && sp6Words.getBoolean("MiRutPersdia6", false));
        dayCheckBox6.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox6.isChecked()) {
                    dayEditor6.putBoolean("MiRutPersdia6", true);
                } else {
                    dayEditor6.putBoolean("MiRutPersdia6", false);
                }
                dayEditor6.apply();
            }
        });

        // Day7
        dayCheckBox7 = findViewById( R.id.circle_check_box7 );
        SharedPreferences sp7Words = getSharedPreferences("spWords", MODE_PRIVATE);
        SharedPreferences.Editor dayEditor7 = sp7Words.edit();
        // Establecer el valor inicial de acuerdo con el valor almacenado en SharedPreferences
        dayCheckBox7.setChecked(sp7Words.contains("MiRutPersdia7") && sp7Words.getBoolean("MiRutPersdia7", false));
        dayCheckBox7.setListener(new CircleCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (dayCheckBox7.isChecked()) {
                    dayEditor7.putBoolean("MiRutPersdia7", true);
                } else {
                    dayEditor7.putBoolean("MiRutPersdia7", false);
                }
                // Each toggle is saved right away, so the state survives leaving the screen and is
                // restored from its key the next time onCreate runs.
                dayEditor7.apply();
            }
        });
    }
}
