/*
 * Reads the exercise list from WordsDbHelper4 once in onCreate and shows it one item per row,
 * under a title field that is loaded from and committed to the "datoTitulo4" preferences. A tap on
 * a row stores that row's fields in "spWords" and then starts WordActivity with a bare Intent, so
 * the preferences carry the selection. Ads come from the Google Mobile Ads SDK: the banner is
 * loaded after layout and the interstitial asynchronously. Both are kept from view when a purchase
 * or subscription flag in "MyPrf2023_1" is set. The handlers and onRestart depend on fields
 * assigned in onCreate.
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

import adapter.FavouriteWordsAdapter4;
import app.db.WordsDbHelper4;
import app.data.images.MenuDialog;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia4.MiRutinaActivity4;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Registered with both the adapter and the fab, so row taps and fab taps share this instance.
 */
public class FavouriteListActivity4 extends AppCompatActivity implements
        FavouriteWordsAdapter4.OnItemClickListener, View.OnClickListener {
    FavouriteWordsAdapter4 adapter;
    private Button fabButton;
    /**
     * Assigned only inside onCreate's null check on the loaded list; onRestart uses it without a
     * check.
     */
    RecyclerView recycler;
    EditText titleEdit;
    WordsDbHelper4 dbHelper;
    public List<WordGymItem> favouriteWords;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    //Publi
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Turns a pixel width into dp for the adaptive banner size, using the container width once it
     * is measured and the screen width before that. Example: 720 px wide at density 2.0 gives 720
     * / 2.0 = 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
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
     * The flags queried by the two has...Flag methods are read from this store.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }

    /**
     * Replaces the container's contents with a newly created AdView, sizes it after adding it, and
     * requests an ad. onCreate posts this call so the container is laid out first.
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
     * Requires all four flags to be false and an ad to be loaded. If either condition fails, the
     * call does nothing.
     */
    private void showInterstitialAd() {
        if (!hasPurchaseFlag(SubsActivity.firstProductId) && !hasPurchaseFlag(SubsActivity.secondProductId) && !hasPurchaseFlag(SubsActivity.thirdProductId) && !hasSubscriptionFlag(SubsActivity.subscriptionId)) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    public boolean hasSubscriptionFlag(String productId) {
        SharedPreferences msprefs = getPrefs();
        return msprefs.getBoolean(productId, false);
    }

    /**
     * Reads a boolean from "MyPrf2023_1" under the given id, giving false for missing keys.
     * hasSubscriptionFlag performs the same read.
     */
    public boolean hasPurchaseFlag(String productId) {
        SharedPreferences msprefs = getPrefs();
        return msprefs.getBoolean(productId, false);
    }

    /**
     * Persists the edited title under "datoTitulo4". commit blocks until the value is written, and
     * onCreate fills the field from this key.
     */
    public void saveTitle(){
        String titulo = titleEdit.getText().toString();
        SharedPreferences preferences = getSharedPreferences("datoTitulo4",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("datoTitulo4", titulo);
        editor.commit();
    }

    /**
     * Copies nine fields of the tapped item into "spWords" (description under "reps",
     * pronunciation under "series", example under "peso"). It commits before starting
     * WordActivity, so the values are stored when that screen starts. The interstitial comes after
     * the launch.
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
     * Finishes without opening MiRutinaActivity4, unlike the fab.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handles only the fab: it finishes this screen and then opens MiRutinaActivity4, so going
     * back from there cannot return to this finished instance.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fab){
            finish();
            Intent intent = new Intent(this, MiRutinaActivity4.class);
            startActivity(intent);
        }
    }

    /**
     * Requests portrait orientation, sets up ads, fills the saved title and header, and wires the
     * buttons. The list is bound only when the database returns one.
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
        // Must come before the banner and interstitial requests below so the test-device list
        // applies to them.
        MobileAds.setRequestConfiguration( requestConfiguration);
// PublicidadBanner
        adContainer = findViewById(R.id.ad_view_container);
// Verificar si algún producto ha sido comprado
        if (hasPurchaseFlag(SubsActivity.firstProductId) || hasPurchaseFlag(SubsActivity.secondProductId) || hasPurchaseFlag(SubsActivity.thirdProductId) || hasSubscriptionFlag(SubsActivity.subscriptionId)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Deferred to after layout so getAdSize can read a measured container width.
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
        // The ad unit id comes from resources. Until the callback runs, interstitialAd stays null
        // and taps show nothing.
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
                ("datoTitulo4", Context.MODE_PRIVATE);
        String titulo = pre.getString("datoTitulo4", "");
        titleEdit.setText(titulo);
//Dia
        TextView titulo1 = findViewById(R.id.textDia);
        // The header is fixed to the dia4 text and image.
        titulo1.setText(R.string.dia4);
        ImageView imagen = findViewById(R.id.ImgDia);
        imagen.setImageResource(R.drawable.dia4);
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
                // The confirmation shows before saving, and leaving the screen does not save the
                // title.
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
                // The shared text is the app link string from resources, sent as plain text
                // through a chooser.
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
                new MenuDialog(FavouriteListActivity4.this);
            }
        });
//BBDD List
        prefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);
        dbHelper = new WordsDbHelper4(getApplicationContext());
        // A null result skips the whole list setup below.
        favouriteWords = dbHelper.getWords();
        fabButton = (Button) findViewById(R.id.fab);
        fabButton.setOnClickListener(this);

        if (favouriteWords != null) {
            int s = favouriteWords.size();
            recycler = (RecyclerView) findViewById(R.id.reciclador);
            if(favouriteWords != null) {
                adapter = new FavouriteWordsAdapter4(getApplicationContext(), favouriteWords);
                recycler.setHasFixedSize(true);
                recycler.setItemAnimator(new DefaultItemAnimator());
                recycler.setLayoutManager(new GridLayoutManager(this, 1));
                recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Attached after the adapter so row taps reach onItemClick.
                adapter.setOnItemClickListener(FavouriteListActivity4.this);

            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner while this screen is not in the foreground; adView is null until the
     * posted load has run.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Builds a new adapter over the same favouriteWords list without querying again. recycler must
     * already exist, which requires onCreate to have received a non-null list.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        adapter = new FavouriteWordsAdapter4(getApplicationContext(), favouriteWords);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(FavouriteListActivity4.this);
    }

    /**
     * Resumes the banner paused in onPause, again only once loadBannerAd has created it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }


}
