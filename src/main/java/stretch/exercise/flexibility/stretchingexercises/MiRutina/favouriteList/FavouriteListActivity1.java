/*
 * Lists the items returned by WordsDbHelper.getWords in a one-column RecyclerView, lets the user
 * edit a title kept in the datoTitulo1 preferences, and shows banner and interstitial ads unless a
 * subscription or flag is set. onCreate sets up the ads first, then restores the title and builds
 * the list. Tapping an item stores its fields in the spWords preferences and opens WordActivity.
 * saveTitle runs on item taps, the save button, close, back and the fab. Both the banner
 * visibility and the interstitial check read the same MyPrf2023_1 booleans.
 */
package stretch.exercise.flexibility.stretchingexercises.MiRutina.favouriteList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import adapter.WordListAdapter1;
import app.db.WordsDbHelper;
import app.data.images.MenuDialog;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia1.MiRutinaActivity1;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FavouriteListActivity1 extends AppCompatActivity implements
        WordListAdapter1.ItemClickListener, View.OnClickListener {
    /**
     * Filled once in onCreate. The positions that onItemClick receives index into it, and
     * onRestart builds a new adapter over this same list.
     */
    public List<WordGymItem> favouriteItems;
    WordListAdapter1 wordAdapter;
    RecyclerView recyclerView;
    /**
     * The spWords file, used to hand the tapped item's fields to WordActivity.
     */
    SharedPreferences wordPrefs;
    SharedPreferences.Editor prefsEditor;
    WordsDbHelper wordLoader;
    private Button fab;

    // Here on the banner and interstitial sections
    EditText mTitulo;
    private AdView mAdView;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null when loading
     * fails; showInterstitialAd checks for null before showing.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Holds the banner; its measured width sets the banner size in getAdSize.
     */
    private FrameLayout adContainerView;

    /**
     * Converts the container width from pixels to density-independent units for the adaptive
     * banner. For example, 1080 px at density 2.75 gives 392.7, which the cast truncates to 392. A
     * width of 0 means the container has not been laid out yet, so the full screen width is used
     * instead.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * hasFlag and hasSubscription both read this one file; their keys are the SubsActivity
     * constants.
     */
    private SharedPreferences getPrefs() {

        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new AdView on each call and empties the container first, so the container never
     * holds more than one banner. getAdSize needs the container's laid-out width, which is why
     * onCreate calls this through post.
     */
    private void loadBannerAd() {
        mAdView = new AdView(this );
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainerView.removeAllViews();
        adContainerView.addView(mAdView);

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }
    /**
     * Shows the ad only when none of the three subscription keys and not the g0 flag is true, and
     * an ad has finished loading; otherwise the call does nothing.
     */
    private void showInterstitialAd() {
        if (!hasSubscription(SubsActivity.a0) &&
                !hasSubscription(SubsActivity.b0) &&
                !hasSubscription(SubsActivity.c0) &&
                !hasFlag(SubsActivity.g0)) {

            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
    }

    /**
     * A missing key reads as false, so a user with nothing stored is treated as unsubscribed and
     * sees ads.
     */
    public boolean hasFlag(String flag) {
        SharedPreferences pref = getPrefs();
        return pref.getBoolean(flag, false);
    }
    public boolean hasSubscription(String productId ){

        SharedPreferences pref = getPrefs();
        return pref.getBoolean( productId, false);

    }
    /**
     * The file and the key share the name datoTitulo1. commit writes synchronously, so the title
     * is stored before callers go on to finish or to start another activity.
     */
    public void saveTitle() {
        String inputTitle = mTitulo.getText().toString();//getting the string from the editText
        SharedPreferences sh = getSharedPreferences("datoTitulo1", MODE_PRIVATE);//getting access to the shared preferences file
        SharedPreferences.Editor em = sh.edit();//requesting editor object to edit the shared preferences file
        em.putString("datoTitulo1", inputTitle);//write to editor object
        em.commit();//commits the changes made in the editor object
    }
    /**
     * Saves the title, then hands the tapped item to WordActivity through the spWords preferences
     * rather than through intent extras.
     */
    @Override
    public void onItemClick(View view, int position) {
        saveTitle();


        WordGymItem item = favouriteItems.get(position);

        int isFavourite = item.getId();
        int word = item.getPartOfSpeech();
        String favouriteAux = item.getGif();
        int key = item.getText();
        String key1 = item.getNote();
        String key2 = item.getVideo();
        String key3 = item.getDescription();
        String key4 = item.getPronunciation();
        String key5 = item.getExample();

        // The keys do not follow the getter names. reps holds the description, series the
        // pronunciation and peso the example, while word holds the id and pos the part of speech.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", isFavourite);
        prefsEditor.putInt("pos", word);
        prefsEditor.putString("gif", favouriteAux);
        prefsEditor.putInt("texto", key);
        prefsEditor.putString("notas", key1);
        prefsEditor.putString("video", key2);
        prefsEditor.putString("reps", key3);
        prefsEditor.putString("series", key4);
        prefsEditor.putString("peso", key5);
        // commit rather than apply, so the values are written before WordActivity is started.
        prefsEditor.commit();
        Intent intent = new Intent(this.getApplication(), WordActivity.class);
        startActivity(intent);


        // Runs after the navigation has been requested. When the user is subscribed or no ad is
        // loaded, the tap just opens WordActivity.
        showInterstitialAd();

    }

    @Override
    public void onBackPressed() {
        // Saves the title, then finishes without calling super.
        saveTitle();
        finish();
    }

    @Override
    public void onClick(View view) {
        // The fab saves the title, closes this list and opens MiRutinaActivity1, so this screen is
        // not left underneath it.
        if (view.getId() == R.id.fab) {
            saveTitle();
            finish();
            Intent intent = new Intent(this, MiRutinaActivity1.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favword_list_mirutina);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /* Banner section  */
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " +
                MobileAds.getVersion());


        // Starts the ads SDK with an empty completion callback; the ad loads below do not wait for
        // it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Treats the listed device id as a test device for every ad request made after this
        // configuration is set.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);

        // The container is hidden if any subscription key or the g0 flag is true. The posted
        // banner load below still runs in either case.
        if (hasSubscription(SubsActivity.a0) ||
                hasSubscription(SubsActivity.b0) ||
                hasSubscription(SubsActivity.c0) ||
                hasFlag(SubsActivity.g0)) {

            adContainerView.setVisibility(View.GONE);
        } else {

            adContainerView.setVisibility(View.VISIBLE);
        }

        // post runs loadBannerAd after the view has been laid out, so getAdSize can read the
        // container's real width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        /* Interstitial section  */

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequestInt = new AdRequest.Builder().build();

        String interstitialAdUnitId = getResources().getString(R.string.interstitial_ad_unit_id);
        // Loads the interstitial asynchronously; until onAdLoaded stores it, showInterstitialAd
        // does nothing.
        InterstitialAd.load(this, interstitialAdUnitId, adRequestInt,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        FavouriteListActivity1.this.mInterstitialAd = interstitialAd;

                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


// Title section
        mTitulo = (EditText) findViewById(R.id.titulo);//getting the EditText

        // Restores what saveTitle last wrote, or leaves the field empty when nothing has been
        // saved yet.
        SharedPreferences sharedPreferences = getSharedPreferences("datoTitulo1", MODE_PRIVATE);// getting access to the shared preferences file
        mTitulo.setText(sharedPreferences.getString("datoTitulo1", ""));// loading the string in the store object
        TextView mTextDia = (TextView) findViewById(R.id.textDia);
        // The shared activity_favword_list_mirutina layout gets this activity's own day text and
        // image.
        mTextDia.setText(R.string.dia1);
        ImageView miImgDia = findViewById(R.id.ImgDia);
        miImgDia.setImageResource(R.drawable.dia1);


        ImageView buttonClose = findViewById(R.id.buttonClose);

        // Close saves the title and finishes, returning to the previous screen without opening
        // another one.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTitle();


                finish();

            }
        });
        LinearLayout buttonSave = findViewById(R.id.buttonSave);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Toast.makeText(getApplicationContext(), R.string.Datosguardados, Toast.LENGTH_SHORT).show();
                saveTitle();



            }
        });

        ImageView mButtonShare = findViewById(R.id.buttonShare);

        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the url_App text as plain text through the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String app_url = getResources().getString(R.string.url_App);

                intent.putExtra(Intent.EXTRA_TEXT, app_url);
                startActivity(Intent.createChooser(intent, "Share with"));


            }
        });
        ImageView mButtonMenu = findViewById(R.id.buttonMenu);

        mButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialog(FavouriteListActivity1.this);
            }
        });

        wordPrefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // The database is read once per onCreate, and the adapter is built over that same list.
        wordLoader = new WordsDbHelper(getApplicationContext());
        favouriteItems = wordLoader.getWords();
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        recyclerView = findViewById(R.id.reciclador);
        wordAdapter = new WordListAdapter1(getApplicationContext(), favouriteItems);

        // With one column, the GridLayoutManager lays the items out as a vertical list.
        int numberOfColumns = 1;
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, numberOfColumns);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(wordAdapter);
        wordAdapter.notifyDataSetChanged();
        // The listener is attached after the adapter; onItemClick receives the adapter position,
        // which indexes favouriteItems.
        wordAdapter.setItemClickListener(this);


    }
    @Override
    public void onDestroy() {
        // mAdView is created only inside the posted loadBannerAd, so it can still be null if the
        // activity ends before that runs.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    /**
     * On returning to this screen, a new adapter, layout manager and click listener are set over
     * the existing favouriteItems. getWords is not called again, so the list is not queried
     * afresh.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        wordAdapter = new WordListAdapter1(getApplicationContext(), favouriteItems);
        int numberOfColumns = 1;
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, numberOfColumns);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(wordAdapter);
        wordAdapter.notifyDataSetChanged();
        wordAdapter.setItemClickListener(this);

    }
    @Override
    public void onResume() {
        super.onResume();


        // Null until the posted banner load has run. After that it resumes the banner that onPause
        // paused.
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
