/*
 * Shows the routine list for day 7: exercises loaded from WordsDbHelper7 fill a single-column
 * RecyclerView, and tapping one copies its fields into the "spWords" preferences and opens
 * WordActivity, which reads them back. A title typed by the user is saved to its own preferences
 * file and reloaded in onCreate. Ads are kept out of the way of paying users: four boolean flags
 * in "MyPrf2023_1" decide whether the adaptive banner container is visible and whether the
 * interstitial loaded in onCreate may be shown after an item tap. The banner AdView is created
 * late, by a posted call, so the lifecycle methods check it for null before forwarding pause,
 * resume and destroy.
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

import adapters.WordGridAdapter;
import adapters.WordGridAdapter.WordClickListener;
import app.db.WordsDbHelper7;
import app.data.images.MenuDialog;
import app.model.WordGymItem;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia7.MiRutinaActivity7;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Acts as the grid's item-click listener through onItemClick and as the click listener for the fab
 * button through onClick.
 */
public class FavouriteListActivity7 extends AppCompatActivity implements WordClickListener, View.OnClickListener {

    /** The view to show the ad. */
    private AdView adView;
    EditText titleField;

    private FrameLayout adContainer;

    /**
     * Set only by the load callback in onCreate, which runs asynchronously; it stays null until an
     * ad arrives and is reset to null when loading fails, so showInterstitial must check it.
     */
    private InterstitialAd interstitialAd;

    WordGridAdapter adapter;
    RecyclerView recycler;
    //habilita el editor de las sharepreference
    SharedPreferences prefs;
    /**
     * A new editor is taken from prefs on each item click, so prefs must already be assigned in
     * onCreate before any tap.
     */
    SharedPreferences.Editor prefsEditor;
    private Button fabButton;
    /**
     * Filled once in onCreate from the database; when null, the recycler and adapter are never set
     * up.
     */
    public List<WordGymItem> words;
    WordsDbHelper7 wordDb;




    @Override
    public void onResume() {
        super.onResume();

        // adView is created only when the posted loadBanner has run, so it can still be null here.
        if (adView != null) {
            adView.resume();
        }

    }

    //Carga el banner adaptativo
    private void loadBanner() {
        adView = new AdView(this); //se pone this como contexto y se mete el adView en el contenedor
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Remove the previous contents from the ad container
        adContainer.removeAllViews();
        // Clearing the container first keeps repeated loadBanner calls from stacking several
        // AdViews in it.
        adContainer.addView(adView);

        // The size depends on the container's measured width, which is why loadBanner is posted to
        // run after layout.
        AdSize adSize = buildAdSize();

        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private SharedPreferences getAppPrefs(){
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }

    /**
     * Both checks read a boolean from the same "MyPrf2023_1" file and default to false, so a key
     * that was never written counts as not subscribed or not purchased.
     */
    public boolean isSubsKeySet(String key){return getAppPrefs().getBoolean(key, false);}
    public boolean isPurchaseKeySet(String key){return getAppPrefs().getBoolean(key, false);}

    //Crea el adSize
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns 0 until the container has been laid out.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size API takes the width in dp, so pixels are divided by density; for
        // example 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    //Guarda los datos de título en sharedPreference
    public void saveTitle(){
        String edtText7 = this.titleField.getText().toString();
        // The file name and the key are both "datoTitulo7", matching the read in onCreate; commit
        // writes synchronously before returning.
        SharedPreferences.Editor prefEdit7 = getSharedPreferences("datoTitulo7", MODE_PRIVATE).edit();
        prefEdit7.putString("datoTitulo7", edtText7);
        prefEdit7.commit();
    }

    private void showInterstitial(){
        // Comprueba que no haya suscripción ni compra y que el interstitialAd tenga datos cargados
        if (!isSubsKeySet(SubsActivity.firstSubscriptionKey) && !isSubsKeySet(SubsActivity.secondSubscriptionKey) && !isSubsKeySet(SubsActivity.thirdSubscriptionKey) && !isPurchaseKeySet(SubsActivity.purchaseKey)) {

            // Null when the load has not finished yet or has failed, in which case nothing is
            // shown.
            if (interstitialAd != null) {
                interstitialAd.show(FavouriteListActivity7.this);
            }
        }
    }

    @Override
    public void onItemClick (View view, int position) {
        //obtiene en la variable words la posición clicada y el valor de esa posición
        WordGymItem word = words.get(position);
        //obtiene los datos que hay en el objeto word y los guarda en una variable de cada tipo
        int word1 = word.getId();
        int word2 = word.getPartOfSpeech();
        String word3 = word.getGif();
        int word4 = word.getText();
        String word5 = word.getNote();
        String word6 = word.getVideo();
        String word7 = word.getDescription();
        String word8 = word.getPronunciation();
        String word9 = word.getExample();

        //guarda los datos anteriores en el sharedPreference número 2 llamado "spWords"
        prefsEditor = prefs.edit();
        // The detail screen expects these keys: description is stored as "reps", pronunciation as
        // "series", example as "peso", note as "notas" and part of speech as "pos"; WordActivity
        // then uses the "reps", "series", "peso" and "notas" strings as keys for the user's own
        // values.
        prefsEditor.putInt("word",word1);
        prefsEditor.putInt("pos",word2);
        prefsEditor.putString("gif",word3);
        prefsEditor.putInt("texto",word4);
        prefsEditor.putString("notas",word5);
        prefsEditor.putString("video",word6);
        prefsEditor.putString("reps",word7);
        prefsEditor.putString("series",word8);
        prefsEditor.putString("peso",word9);
        // commit rather than apply, so the values are on disk before WordActivity starts and reads
        // them in its onResume.
        prefsEditor.commit();

        Intent i = new Intent(getApplication(), WordActivity.class);
        startActivity(i);

        // Called after startActivity, and it shows nothing when any subscription or purchase flag
        // is set.
        showInterstitial();

    }



    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //si pulsas el botón fab (+) llama a la actividad Rutina
            case R.id.fab:
                // Finishing the list first keeps it from staying on the back stack under the
                // routine screen.
                finish();
                Intent i = new Intent(FavouriteListActivity7.this, MiRutinaActivity7.class);
                startActivity(i);
                break;


        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favword_list_mirutina);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //INICIA EL SDK DE ADS (ADMOB). CARGA TODO LO NECESARIO PARA MOSTRAR LOS ANUNCIOS
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
        // The completion callback is empty, so ad requests below are issued without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //CONFIGURACIÓN PARA AÑADIMOS NUESTRO DEVICE ID PARA PODER ECHAR PRUEBAS
        RequestConfiguration configuration = new RequestConfiguration.
                Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        // The test device configuration is applied before this method's banner and interstitial
        // requests are made.
        MobileAds.setRequestConfiguration(configuration);

        adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);

        // Any one of the three subscription flags or the purchase flag is enough to hide the
        // banner container.
        if (isSubsKeySet(SubsActivity.firstSubscriptionKey) || isSubsKeySet(SubsActivity.secondSubscriptionKey) || isSubsKeySet(SubsActivity.thirdSubscriptionKey) || isPurchaseKeySet(SubsActivity.purchaseKey)) { //Comprueba si tiene suscripcion o compra
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBanner until the container has been laid out, so buildAdSize can read
        // its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });





        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        AdRequest adIntersRequest = new AdRequest.Builder().build();
        // The interstitial is requested for every user; the subscription check happens only at
        // show time in showInterstitial.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adIntersRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });



        //carga el primer título
        titleField = (EditText)findViewById(R.id.titulo);
        // An empty string is shown when no title has been saved yet.
        SharedPreferences prefTitle7 = getSharedPreferences("datoTitulo7", MODE_PRIVATE);
        titleField.setText(prefTitle7.getString("datoTitulo7",""));


        TextView textDia = (TextView)findViewById(R.id.textDia);
        textDia.setText(R.string.dia7);

        ImageView imgDia = (ImageView)findViewById(R.id.ImgDia);
        imgDia.setImageResource(R.drawable.dia7);

        //boton de cerrar
        ImageView cerrar7 = (ImageView)findViewById(R.id.buttonClose);
        cerrar7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //boton save
        LinearLayout btSaveTitle = (LinearLayout)findViewById(R.id.buttonSave);
        btSaveTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //TOAST
                Context context7 = getApplicationContext();
                CharSequence text7 = getResources().getText(R.string.Datosguardados);
                Toast toast7 = Toast.makeText(context7,text7,Toast.LENGTH_SHORT);
                toast7.show();

                //guarda en las preferencias
                saveTitle();

            }
        });

        //boton share
        ImageView btShare = (ImageView)findViewById(R.id.buttonShare);
        btShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(i, "Share with"));

            }
        });

        //BOTON MENU
        ImageView btMenu = (ImageView)findViewById(R.id.buttonMenu);
        btMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MenuDialog(FavouriteListActivity7.this);


            }
        });



        //Recupera las sharedPreference número 2 y lo guarda en la variable words
        prefs = getSharedPreferences("spWords",MODE_PRIVATE);
        // The adapter and onItemClick both work on this same list, so positions from the grid
        // index directly into words.
        wordDb = new WordsDbHelper7(getApplicationContext());
        words = wordDb.getWords(); //lo guarda en la variable words


        fabButton = (Button)findViewById(R.id.fab);
        fabButton.setOnClickListener(this); //botón


        //Activa el reciclador
        if (words != null) { //pasa los datos de la lista y pone los ajustes del reciclador
            words.size(); //coge el tamaño de la lista completa

            recycler = (RecyclerView) findViewById(R.id.reciclador);//coge el id del reciclador

            adapter = new WordGridAdapter(getApplicationContext(), words);
            recycler.setHasFixedSize(true);
            recycler.setItemAnimator(new DefaultItemAnimator());
            // A span count of 1 makes the grid a single vertical column.
            recycler.setLayoutManager(new GridLayoutManager(this, 1));
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The listener is attached after the adapter is set, and taps arrive in onItemClick
            // with the adapter position.
            adapter.setClickListener(this);
        }



    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity is torn down.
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
    public void onRestart() {
        super.onRestart();
        // Rebuilds the adapter from the list loaded in onCreate; the database is not queried again
        // on restart, and recycler must already exist from onCreate.
        adapter = new WordGridAdapter(getApplicationContext(), words);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setClickListener(this);
    }
}
