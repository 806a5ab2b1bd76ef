/*
 * Lists the items returned by WordsDbHelper2.getWords in a one-column RecyclerView, with an
 * editable title kept in the datoTitulo2 preferences and ads shown unless the MyPrf2023_1
 * subscription keys or flag are set. onCreate sets up the banner and interstitial, restores the
 * title and builds the list only when getWords returns a list. An item tap writes the item's
 * fields to spWords and opens WordActivity. Only the save button calls saveTitle here; close,
 * back, the fab and item taps leave without storing the title.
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

import adapter.WordListAdapter2;
import app.db.WordsDbHelper2;
import app.data.images.MenuDialog;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia2.MiRutinaActivity2;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FavouriteListActivity2 extends AppCompatActivity implements
        WordListAdapter2.ItemClickListener, View.OnClickListener {
    /**
     * Loaded in onCreate from WordsDbHelper2. It may be null, and onRestart reuses it without
     * querying the database again.
     */
    public List<WordGymItem> favouriteItems;
    WordListAdapter2 wordAdapter;
    RecyclerView recyclerView;
    /**
     * The spWords file, which carries the tapped item's fields over to WordActivity.
     */
    SharedPreferences wordPrefs;
    SharedPreferences.Editor prefsEditor;
    WordsDbHelper2 wordLoader;
    private Button fab;
    // Here on the banner and interstitial sections
    EditText mTitulo;
    private AdView mAdView;
    /**
     * Set by onAdLoaded and cleared by onAdFailedToLoad, so a non-null value means an ad is ready
     * to show.
     */
    private InterstitialAd mInterstitialAd;

    private FrameLayout adContainerView;

    /**
     * Picks the adaptive banner width in density-independent units from the container width. For
     * example, 720 px at density 2.0 gives 360. A container not yet laid out reports 0, and the
     * screen width is then used.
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

        // The cast drops any fraction, so 1000 px at density 2.625 gives 380.95, which becomes
        // 380.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * The same preferences file and keys that the other list activity uses for its ad decisions.
     */
    private SharedPreferences getPrefs() {

        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * The container is emptied before the new AdView is added, so repeated calls leave one banner.
     * It is called through post so that the container has a measured width.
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
     * Requires every subscription key and the g0 flag to be false, and a loaded ad; if either
     * condition fails, the tap just navigates.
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
     * Missing keys default to false, which counts as no subscription and lets ads show.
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
     * commit stores the title synchronously under the key datoTitulo2 in the file of the same
     * name. Its only caller is the save button.
     */
    public void saveTitle() {
        String inputTitle = mTitulo.getText().toString();//getting the string from the editText
        SharedPreferences sh = getSharedPreferences("datoTitulo2", MODE_PRIVATE);//getting access to the shared preferences file
        SharedPreferences.Editor em = sh.edit();//requesting editor object to edit the shared preferences file
        em.putString("datoTitulo2", inputTitle);//write to editor object
        em.commit();//commits the changes made in the editor object
    }

    /**
     * Unlike the save button, this does not save the title first, so unsaved edits are lost when
     * WordActivity opens.
     */
    @Override
    public void onItemClick(View view, int position) {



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

        // The item's fields go into spWords under fixed keys before WordActivity starts.
        prefsEditor = wordPrefs.edit();
        prefsEditor.putInt("word", isFavourite);
        prefsEditor.putInt("pos", word);
        prefsEditor.putString("gif", favouriteAux);
        prefsEditor.putInt("texto", key);
        prefsEditor.putString("notas", key1);
        prefsEditor.putString("video", key2);
        // The key names are not the getter names: reps gets the description, series the
        // pronunciation and peso the example.
        prefsEditor.putString("reps", key3);
        prefsEditor.putString("series", key4);
        prefsEditor.putString("peso", key5);
        // A synchronous write, so the values are stored before startActivity runs.
        prefsEditor.commit();
        Intent intent = new Intent(this.getApplication(), WordActivity.class);
        startActivity(intent);


        // Checked after WordActivity has been requested; subscribers or a missing ad skip the
        // interstitial.
        showInterstitialAd();

    }

    /**
     * Finishes without saving the title and without calling super.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onClick(View view) {
        // Opens MiRutinaActivity2 in place of this list; the title is not saved on this path.
        if (view.getId() == R.id.fab) {

            finish();
            Intent intent = new Intent(this, MiRutinaActivity2.class);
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


        // SDK startup with an empty completion callback; the requests below are not delayed until
        // it completes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applies the test device id to every ad request made from here on.
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);

        // Hidden when any subscription key or the g0 flag is true; the posted banner load runs
        // regardless.
        if (hasSubscription(SubsActivity.a0) ||
                hasSubscription(SubsActivity.b0) ||
                hasSubscription(SubsActivity.c0) ||
                hasFlag(SubsActivity.g0)) {

            adContainerView.setVisibility(View.GONE);
        } else {

            adContainerView.setVisibility(View.VISIBLE);
        }

        // Deferred until after layout so that getAdSize sees the container's actual width.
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
        // Asynchronous load; mInterstitialAd is filled only when onAdLoaded fires.
        InterstitialAd.load(this, interstitialAdUnitId, adRequestInt,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        FavouriteListActivity2.this.mInterstitialAd = interstitialAd;

                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
// Title section
        mTitulo = (EditText) findViewById(R.id.titulo);//getting the EditText

        // Shows the last saved title, or an empty field on first use.
        SharedPreferences sharedPreferences = getSharedPreferences("datoTitulo2", MODE_PRIVATE);// getting access to the shared preferences file
        mTitulo.setText(sharedPreferences.getString("datoTitulo2", ""));// loading the string in the store object
        TextView mTextDia = (TextView) findViewById(R.id.textDia);
        // Fills the shared layout with this activity's day label and image.
        mTextDia.setText(R.string.dia2);
        ImageView miImgDia = findViewById(R.id.ImgDia);
        miImgDia.setImageResource(R.drawable.dia2);


        ImageView buttonClose = findViewById(R.id.buttonClose);

        // Close finishes without saving, so edits in the title field are discarded unless Save was
        // pressed first.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                finish();

            }
        });
        LinearLayout buttonSave = findViewById(R.id.buttonSave);

        // The only path on this screen that stores the title; the toast is shown and then the
        // title is committed.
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
                // Shares the url_App string as plain text through a chooser.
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
                new MenuDialog(FavouriteListActivity2.this);
            }
        });


        wordPrefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);

        // The database is read once here; the same list object goes to the adapter.
        wordLoader = new WordsDbHelper2(getApplicationContext());
        favouriteItems = wordLoader.getWords();
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);


        // When getWords returns null, the recycler, its adapter and the click listener are never
        // set up, so no items are shown.
        if (favouriteItems != null) {
            int total = favouriteItems.size();

            recyclerView = findViewById(R.id.reciclador);
            if (favouriteItems != null) {
                wordAdapter = new WordListAdapter2(getApplicationContext(), favouriteItems);

                // A single-column GridLayoutManager, which shows the items as a vertical list.
                int numberOfColumns = 1;
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, numberOfColumns);

                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(wordAdapter);
                wordAdapter.notifyDataSetChanged();
                // Attached after the adapter is set; click positions index favouriteItems.
                wordAdapter.setItemClickListener(this);


            }


        }
    }
    @Override
    public void onDestroy() {
        // The AdView is created only in the posted runnable, so the null check covers an activity
        // that ends before the banner is built.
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
     * Builds a new adapter and layout manager over the list loaded in onCreate, without calling
     * getWords again.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        wordAdapter = new WordListAdapter2(getApplicationContext(), favouriteItems);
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


        // Resumes the banner paused in onPause, once the posted load has created it.
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
