/*
 * Shows the saved exercise list for day 5 of a custom routine, read from WordsDbHelper5 into a
 * one-column RecyclerView, with an editable title kept in its own preferences file. Tapping a row
 * copies that item's fields into the shared "spWords" preferences, opens WordActivity and then may
 * show an interstitial ad. Ads appear only when none of the three plan flags or the purchase flag
 * in "MyPrf2023_1" is true: onCreate hides the banner container otherwise, and showInterstitial
 * checks the same four flags. The banner is built in a Runnable posted to its container, and
 * adView is then paused, resumed and destroyed along with the activity.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapter.RoutineAdapter;
import app.db.WordsDbHelper5;
import app.model.WordGymItem;
import app.data.images.MenuDialog;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.Dia5.MiRutinaActivity5;
import stretch.exercise.flexibility.stretchingexercises.MiRutina.wordActivity.WordActivity;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class FavouriteListActivity5 extends AppCompatActivity implements RoutineAdapter.OnItemClickListener, View.OnClickListener {
    private Button fabButton;

    /**
     * Built in onCreate and built again in onRestart around the same favouriteWords list.
     */
    RoutineAdapter wordAdapter;
    WordsDbHelper5 wordStore;
    /**
     * Rows from wordStore.getWords(); onItemClick indexes it by adapter position, so it must stay
     * the list the adapter was given.
     */
    public List<WordGymItem> favouriteWords;
    RecyclerView recyclerView;
    EditText titleField;

    /**
     * The "spWords" preferences file that onItemClick fills with the tapped item's fields.
     */
    SharedPreferences wordPrefs;
    SharedPreferences.Editor wordPrefsEditor;
    private AdView adView;
    /**
     * Assigned in onCreate; getAdSize reads its width, so it must be set before loadBannerAd runs.
     */
    private FrameLayout adContainer;
    // Banner
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the display's pixel size and density.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, which the adaptive size call takes; for example a 0 px container
        // on a 1080 px wide screen with density 2.75 gives 1080 / 2.75 = 392.7, cut to 392 dp by
        // the int cast.
        int adWidth = (int) (adWidthPixels / density);

        // The Mobile Ads SDK picks the banner height for this dp width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Preferences file holding the subscription and purchase flags that decide whether ads are
     * shown.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }
    /**
     * Returns the boolean stored under flag, or false when the key is absent, so a user with no
     * stored flags is treated as having none.
     */
    public boolean hasFlag(String flag) {
        return getPrefs().getBoolean(flag, false);
    }

    /**
     * Reads the same file and key in the same way as hasFlag.
     */
    public boolean hasFlagSet(String flag) {
        return getPrefs().getBoolean(flag, false);
    }
    private void loadBannerAd() {
        // Create the banner ad view.
        adView = new AdView(this);
        // The SDK needs the unit id set before loadAd is called.
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing first keeps a single AdView in the container if this method runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // Computed after addView, from adContainer's width as laid out at this point.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Null until the load callback in onCreate succeeds, and set back to null if loading fails;
     * showInterstitial does nothing while it is null.
     */
    private InterstitialAd interstitialAd;
    private void showInterstitial() {
        // Check whether any subscription flag is set
        if (!hasFlagSet(SubsActivity.firstPlanKey) && !hasFlagSet(SubsActivity.secondPlanKey) && !hasFlagSet(SubsActivity.thirdPlanKey)  && !hasFlag(SubsActivity.purchaseKey)) {
            // Jika tidak, tampilkan iklan jika interstitialAd tidak null
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    public void saveTitle() {
        // The title is stored in a file and under a key both named "datoTitulo5", the same pair
        // onCreate reads back; other days use their own names.
        String titulo = titleField.getText().toString();
        SharedPreferences prefs1 = getSharedPreferences("datoTitulo5", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  prefs1.edit();
        editor.putString("datoTitulo5", titulo);
        // commit() writes synchronously, so the title is on disk when this returns.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as FavouriteListActivity6; the day-specific text and image are set further
        // down.
        setContentView(R.layout.activity_favword_list_mirutina);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());


        // Inisialisasi AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Anda dapat menangani inisialisasi selesai di sini
            }
        });

        // Setel ID perangkat pengujian Anda
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        // Applies to requests made after this call, so it is set before the banner and
        // interstitial requests below.
        MobileAds.setRequestConfiguration(configuration);

        adContainer = findViewById(R.id.ad_view_container);
        // Check whether any subscription flag is set
        if (hasFlagSet(SubsActivity.firstPlanKey) || hasFlagSet(SubsActivity.secondPlanKey) || hasFlagSet(SubsActivity.thirdPlanKey) || hasFlag(SubsActivity.purchaseKey)) {
            // Sembunyikan container iklan
            adContainer.setVisibility(View.GONE);
        } else {
            // Tampilkan container iklan
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until after the view has been laid out, so getAdSize can
        // read the container's real width; if that width is still 0 it falls back to the screen
        // width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Inisialisasi selesai
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial is requested here, once per onCreate, with the unit id from a string
        // resource; the callback below stores the result in interstitialAd.
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;

                    }
                });

        titleField = (EditText)findViewById(R.id.titulo);
        SharedPreferences prefs = this.getSharedPreferences("datoTitulo5", Context.MODE_PRIVATE);
        // Shows the saved title, or an empty field when none has been saved yet.
        titleField.setText(prefs.getString("datoTitulo5",""));

        TextView tvMyList = findViewById(R.id.textDia);
        // Day-5 label and picture for the shared layout.
        tvMyList.setText(R.string.dia5);
        ImageView ivMyList = findViewById(R.id.ImgDia);
        ivMyList.setImageResource(R.drawable.dia5);

        ImageView buttonClose = (ImageView)findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayout saveBtn = (LinearLayout)findViewById(R.id.buttonSave);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast is shown before saveTitle commits the text.
                Toast.makeText(getApplicationContext(),
                        R.string.Datosguardados, Toast.LENGTH_SHORT).show();
                saveTitle();
            }

        });
        ImageView shareBtn = (ImageView)findViewById(R.id.buttonShare);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shares the app URL string as plain text through the system chooser.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });
        ImageView bthMenu = (ImageView)findViewById(R.id.buttonMenu);
        bthMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MenuDialog dialogOpts = new MenuDialog(FavouriteListActivity5.this);
            }
        });

        wordPrefs = getSharedPreferences("spWords", Context.MODE_PRIVATE);
        wordStore = new WordsDbHelper5(getApplicationContext());
        // When this returns null the block below is skipped and no list is attached.
        favouriteWords = wordStore.getWords();

        fabButton = (Button) findViewById(R.id.fab);
        // The fab is handled by this activity's onClick.
        fabButton.setOnClickListener(this);

        if (favouriteWords != null) {
            int listCount = favouriteWords.size();

            recyclerView = (RecyclerView) findViewById(R.id.reciclador);
            if (favouriteWords != null) {
                wordAdapter = new RoutineAdapter(this.getApplicationContext(), favouriteWords);
                // Tells the RecyclerView that adapter changes do not alter its own size, so it
                // skips relayout of itself.
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // A span count of 1 gives a single-column list.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(wordAdapter);
                wordAdapter.notifyDataSetChanged();
                // Routes row taps to onItemClick.
                wordAdapter.setClickListener(this);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resume any paused ads
        if (adView != null) {
            // adView stays null until the posted loadBannerAd has run, hence the check.
            adView.resume();
        }
    }
    @Override
    public void onPause() {
        // Pause background ads
        if (adView != null) {
            adView.pause();
        }
        // The ad is paused before the activity itself pauses.
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Destroy any ads
        if (adView != null) {
            // Releases the banner before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped, for example on return from
        // WordActivity; it rebuilds the adapter from the list read in onCreate rather than reading
        // wordStore again.
        wordAdapter = new RoutineAdapter(this.getApplicationContext(), favouriteWords);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(wordAdapter);
        wordAdapter.notifyDataSetChanged();
        wordAdapter.setClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter, which was built on this same list, so it indexes
        // favouriteWords directly.
        WordGymItem selectedWord = favouriteWords.get(position);
        int word = selectedWord.getId();
        int pos = selectedWord.getPartOfSpeech();
        String gif = selectedWord.getGif();
        int texto = selectedWord.getText();
        String notas = selectedWord.getNote();
        String video = selectedWord.getVideo();
        // The getters map onto the preference keys below: description goes to "reps",
        // pronunciation to "series" and example to "peso".
        String reps = selectedWord.getDescription();
        String series = selectedWord.getPronunciation();
        String peso = selectedWord.getExample();

        // Each tap overwrites the same keys in "spWords", so the file holds only the most recently
        // tapped item.
        wordPrefsEditor = wordPrefs.edit();
        wordPrefsEditor.putInt("word",word);
        wordPrefsEditor.putInt("pos",pos);
        wordPrefsEditor.putString("gif",gif);
        wordPrefsEditor.putInt("texto",texto);
        wordPrefsEditor.putString("notas",notas);
        wordPrefsEditor.putString("video",video);
        wordPrefsEditor.putString("reps",reps);
        wordPrefsEditor.putString("series",series);
        wordPrefsEditor.putString("peso",peso);
        // commit() writes synchronously, so the values are stored before the next activity is
        // started.
        wordPrefsEditor.commit();

        // No extras are put on the intent; the item travels only through "spWords".
        Intent launchDetail = new Intent(getApplication(), WordActivity.class);
        startActivity(launchDetail);
        // Called after startActivity, and shows an ad only for users with no plan or purchase flag
        // and only once an interstitial has loaded.
        showInterstitial();
    }
    @Override
    public void onBackPressed() {
        // Closes this screen instead of the default back handling.
        finish(); // Menutup activity dan kembali ke layar sebelumnya
    }

    @Override
    public void onClick(View view) {
        // This activity is registered as the click listener only for the fab; the id check keeps
        // other views from triggering it.
        if (view.getId() == R.id.fab) {
            // Finishing first takes this screen off the back stack, so going back from
            // MiRutinaActivity5 does not return here.
            finish();
            Intent launchEditor = new Intent(this, MiRutinaActivity5.class);
            startActivity(launchEditor);
        }
    }
}
