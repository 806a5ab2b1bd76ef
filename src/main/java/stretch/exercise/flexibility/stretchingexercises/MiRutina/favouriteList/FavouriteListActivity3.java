/*
 * Lists the exercises returned by WordsDbHelper3 in a single-column RecyclerView, below an
 * editable title that is restored from and saved to the "datoTitulo3" preferences. Tapping an item
 * copies its fields into the "spWords" preferences and then opens WordActivity; the Intent has no
 * extras, so those preferences are the only way the selection reaches that screen. A Google Mobile
 * Ads banner and interstitial are loaded. The banner container is hidden and the interstitial
 * withheld when any purchase or subscription flag in "MyPrf2023_1" is true. onCreate must run
 * first, because it assigns the views, preferences and list that the handlers and onRestart use.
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

import adapter.FavouriteWordsAdapter3;
import app.db.WordsDbHelper3;
import app.data.images.MenuDialog;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia3.MiRutinaActivity3;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts both as the adapter's item-click listener and as the fab's click listener, so taps arrive
 * at onItemClick or onClick respectively.
 */
public class FavouriteListActivity3 extends AppCompatActivity implements
        FavouriteWordsAdapter3.OnItemClickListener, View.OnClickListener {
    FavouriteWordsAdapter3 adapter;
    private Button fabButton;
    RecyclerView recycler;
    EditText titleEdit;
    WordsDbHelper3 dbHelper;
    /**
     * Loaded once in onCreate. onItemClick indexes it by adapter position, and onRestart binds a
     * new adapter to this same list without querying again.
     */
    public List<WordGymItem> favouriteWords;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    //Publi
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Computes an anchored adaptive banner size in dp from the container width. Example: before
     * layout the container reports 0, so a 1080 px screen at density 2.625 gives 1080 / 2.625 =
     * 411.4, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The display density (pixels per dp), the divisor below.
        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Creates a new AdView on each call and clears the container first, so repeated calls leave a
     * single banner. It runs posted after layout so getAdSize can read the container width.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // Reemplazar con tu ID de bloque de anuncios real
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when all four flags are false and an ad has finished loading;
     * otherwise nothing happens.
     */
    private void showInterstitialAd() {
        if (!hasPurchaseFlag(SubsActivity.firstProductId) && !hasPurchaseFlag(SubsActivity.secondProductId) && !hasPurchaseFlag(SubsActivity.thirdProductId) && !hasSubscriptionFlag(SubsActivity.subscriptionId)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    /**
     * Reads the id as a boolean key in "MyPrf2023_1". An id that was never written reads as false,
     * so it counts as not owned. hasPurchaseFlag does the same lookup.
     */
    public boolean hasSubscriptionFlag(String productId) {
        SharedPreferences msprefs = getPrefs();
        return msprefs.getBoolean(productId, false);
    }

    public boolean hasPurchaseFlag(String productId) {
        SharedPreferences msprefs = getPrefs();
        return msprefs.getBoolean(productId, false);
    }

    /**
     * Stores the title under the key "datoTitulo3" in the file of the same name. commit writes
     * synchronously, so onCreate finds the title on the next launch.
     */
    public void saveTitle(){
        String titulo = titleEdit.getText().toString();
        SharedPreferences preferences = getSharedPreferences("datoTitulo3",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("datoTitulo3", titulo);
        editor.commit();
    }

    /**
     * Writes the tapped item to "spWords" under fixed keys, with description stored as "reps",
     * pronunciation as "series" and example as "peso". The commit completes before startActivity,
     * so WordActivity can read all nine values. The interstitial is requested last.
     */
    @Override
    public void onItemClick(View v, final int position) {
        WordGymItem item = favouriteWords.get(position);
        int mid = item.getId();
        int mpartOfSpeech = item.getPartOfSpeech();
        String mgif = item.getGif();
        int mtext= item.getText();
        String mnote = item.getNote();
        String mvideo=item.getVideo();
        String mreps=item.getDescription();
        String mseries=item.getPronunciation();
        String mpeso=item.getExample();

        prefsEditor = prefs.edit();
        prefsEditor.putInt("word",mid);
        prefsEditor.putInt("pos",mpartOfSpeech);
        prefsEditor.putString("gif",mgif);
        prefsEditor.putInt("texto",mtext);
        prefsEditor.putString("notas",mnote);
        prefsEditor.putString("video",mvideo);
        prefsEditor.putString("reps",mreps);
        prefsEditor.putString("series",mseries);
        prefsEditor.putString("peso",mpeso);
        prefsEditor.commit();

        Intent intent = new Intent(getApplication(),WordActivity.class);
        startActivity(intent);
        showInterstitialAd();
    }

    /**
     * Only finishes, whereas the fab also opens MiRutinaActivity3.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only the fab id is handled. Finishing first removes this list from the back stack before
     * MiRutinaActivity3 opens.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fab){
            finish();
            Intent intent = new Intent(this, MiRutinaActivity3.class);
            startActivity(intent);
        }
    }

    /**
     * Runs in this order: ads, saved title, header, buttons, then the list, whose adapter and
     * listener exist only if the database returned a list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favword_list_mirutina);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//PublicidadElementos
        // Log the Mobile Ads SDK version.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
// Define la lista de ID de dispositivo de prueba
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // Applies the test-device list to ad requests made afterwards, so it comes before both
        // loads below.
        MobileAds.setRequestConfiguration( requestConfiguration);
// PublicidadBanner
        adContainer = findViewById(R.id.ad_view_container);
        // Verificar si algún producto ha sido comprado
        if (hasPurchaseFlag(SubsActivity.firstProductId) || hasPurchaseFlag(SubsActivity.secondProductId) || hasPurchaseFlag(SubsActivity.thirdProductId) || hasSubscriptionFlag(SubsActivity.subscriptionId)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Posting defers loadBannerAd until after the container's layout pass, so getAdSize
        // normally reads the real width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
//Publi
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });


        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously, so a tap before the callback sets interstitialAd shows no
        // interstitial.
        InterstitialAd.load(
                this,getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd adInterstitial) {
                        interstitialAd = adInterstitial;
                    }
                });
// PublicidadFin

        titleEdit = (EditText) findViewById(R.id.titulo);
        SharedPreferences pre = getSharedPreferences
                ("datoTitulo3", Context.MODE_PRIVATE);
        // Defaults to an empty title when none has been saved.
        String titulo = pre.getString("datoTitulo3", "");
        titleEdit.setText(titulo);
//Dia
        TextView titulo1 = findViewById(R.id.textDia);
        // The header text and image come from the fixed dia3 resources.
        titulo1.setText(R.string.dia3);
        ImageView imagen = findViewById(R.id.ImgDia);
        imagen.setImageResource(R.drawable.dia3);
        //Salir
        ImageView buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
// Listener para el LinearLayout buttonSave
        LinearLayout buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast shows before saveTitle runs. The title is saved only on this tap.
                Toast.makeText(getApplicationContext(), R.string.Datosguardados, Toast.LENGTH_SHORT).show();
                saveTitle();
            }
        });
//Share
        ImageView buttonShare = findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        });
//Menu
        ImageView buttonMenu = findViewById(R.id.buttonMenu);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MenuDialog(FavouriteListActivity3.this);
            }
        });
//BBDD
        prefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);
        dbHelper = new WordsDbHelper3(getApplicationContext());
        // May return null, in which case recycler, adapter and the item listener are never set up.
        favouriteWords = dbHelper.getWords();
        fabButton = (Button) findViewById(R.id.fab);
        fabButton.setOnClickListener(this);

        if (favouriteWords != null) {
            int s = favouriteWords.size();
            recycler = (RecyclerView) findViewById(R.id.reciclador);
            if(favouriteWords != null) {
                adapter = new FavouriteWordsAdapter3(getApplicationContext(), favouriteWords);
                recycler.setHasFixedSize(true);
                recycler.setItemAnimator(new DefaultItemAnimator());
                // A span count of 1 makes the grid a single column.
                recycler.setLayoutManager(new GridLayoutManager(this, 1));
                recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Item taps go to onItemClick, which reads favouriteWords at the same positions
                // the adapter displays.
                adapter.setOnItemClickListener(FavouriteListActivity3.this);

            }
        }
    }

    /**
     * Destroys the banner before the activity itself is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while the screen is in the background, and onResume resumes it. Both skip
     * the call until the posted loadBannerAd has created adView.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Rebinds a fresh adapter to the existing favouriteWords without calling getWords again. It
     * relies on recycler having been set in onCreate, which happens only when getWords returned a
     * list.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        adapter = new FavouriteWordsAdapter3(getApplicationContext(), favouriteWords);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(FavouriteListActivity3.this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }


}
