/*
 * Runs a workout as a chain of fragments in content_main. Subclasses give the first exercise, the
 * image, the titles, the GIFs, the seconds and the screen to return to. onCreate locks portrait,
 * starts the ads SDK, posts the banner load until after layout, shows the first fragment, wires
 * the info and close buttons and starts loading an interstitial. Four purchase flags in one
 * preferences file decide whether the banner container is visible and whether the interstitial is
 * shown. Back and the close button both open the exit sheet, and its Exit button finishes this
 * activity, opens program() and then may show the interstitial.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.AConfig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Workout screen of one program, the same screen as the plan hosts Planes.PlanN.Dias.w.ActFrags:
 * the program's image under an optional banner, its first exercise fragment in content_main (the
 * fragments then hand on to each other), an info button listing the program's fifteen exercises,
 * and Back or the close button opening CloseDialog, whose Exit re-opens the program screen. Each
 * routine's ActivityFrags names its program and its first exercise.
 */
public abstract class RoutineActivityFrags extends AppCompatActivity {

    /**
     * TEXT_IDS, GIF_IDS and SECS_IDS are parallel arrays: index i addresses row i's title, GIF and
     * seconds views in the list dialog. All three must keep fifteen entries in the same order.
     * titles() and gifs() must return at least fifteen items, or the loop in NoEquipDialog throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TEXT_IDS = {R.id.text01, R.id.text02, R.id.text03, R.id.text04, R.id.text05,
            R.id.text06, R.id.text07, R.id.text08, R.id.text09, R.id.text10, R.id.text11, R.id.text12, R.id.text13,
            R.id.text14, R.id.text15};
    private static final int[] GIF_IDS = {R.id.gif01, R.id.gif02, R.id.gif03, R.id.gif04, R.id.gif05, R.id.gif06,
            R.id.gif07, R.id.gif08, R.id.gif09, R.id.gif10, R.id.gif11, R.id.gif12, R.id.gif13, R.id.gif14, R.id.gif15};
    private static final int[] SECS_IDS = {R.id.secs01, R.id.secs02, R.id.secs03, R.id.secs04, R.id.secs05,
            R.id.secs06, R.id.secs07, R.id.secs08, R.id.secs09, R.id.secs10, R.id.secs11, R.id.secs12, R.id.secs13,
            R.id.secs14, R.id.secs15};

    /**
     * Written only by the load callback and reset to null on failure. An Exit tapped before
     * loading finishes shows no interstitial.
     */
    private InterstitialAd interstitialAd;
    /**
     * Stays null until the posted Runnable calls loadBannerAd, which is why the lifecycle methods
     * check for null first.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /** The program's first exercise fragment. */
    protected abstract Fragment firstExercise();

    /** The program screen (routine or day activity) that Exit re-opens. */
    protected abstract Class<?> program();

    /** The program's image. */
    protected abstract int imageRes();

    /** The program's fifteen exercise titles, in workout order. */
    protected abstract String[] titles();

    /** The program's fifteen GIF addresses, in the order of titles(). */
    protected abstract String[] gifs();

    /** The seconds of each exercise, shown on every row of the info list. */
    protected abstract String seconds();

    /** A missing key reads as false, so an unset purchase flag counts as not purchased. */
    private boolean isFlagSet(String flagName) {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE).getBoolean(flagName, false);
    }

    /**
     * A single true flag among the four keys is enough to count as paid.
     */
    private boolean isPaid() {
        return isFlagSet(SubsActivity.monthlySku) || isFlagSet(SubsActivity.biyearlySku)
                || isFlagSet(SubsActivity.yearlySku) || isFlagSet(SubsActivity.proSku);
    }

    /**
     * Uses the container's measured width, or the full screen width while the container still
     * reports 0. The result is converted from pixels to dp for the adaptive size. For example,
     * 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / outMetrics.density));
    }

    /**
     * Runs from a Runnable posted to adContainer, so the container has been laid out by then. It
     * runs whether or not the user has paid. A container set to GONE reports width 0, so getAdSize
     * then uses the screen width.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Clearing the container first means it never holds more than one AdView.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is set before loadAd, because the request is sized from it.
        adView.setAdSize(getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called after Exit has started the program screen. It does nothing when the user has paid or
     * no ad has loaded.
     */
    private void showInterstitialIfAllowed() {
        if (!isPaid() && interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * replace leaves exactly one exercise in content_main, and no back-stack entry is added. It is
     * public so the hosted fragments can hand the workout on to the next fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the sheet's buttons decide. The constructor shows the dialog
        // itself, so no reference is kept.
        new CloseDialog(this);
    }

    /** Bottom sheet for leaving the workout: Exit re-opens the program screen, Continue stays. */
    private class CloseDialog {
        /**
         * Builds and shows the sheet in one step. The local dialog is captured by each button
         * listener so that it can dismiss itself.
         */
        private CloseDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // The transparent window background lets the layout's own shape show. After
            // setContentView, the window is widened to full width with wrapped height, anchored to
            // the bottom and given the slide animation style.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_cerrar_rutina);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ImageView closeDialog = dialog.findViewById(R.id.buttonCerrar);
            Button btnExit = dialog.findViewById(R.id.buttonSalir);
            Button btnContinue = dialog.findViewById(R.id.buttonContinuar);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This activity is finished first and the program screen is started next. The
                    // interstitial attempt comes last, so the ad is never shown over the finished
                    // workout alone.
                    finish();
                    startActivity(new Intent(getApplicationContext(), program()));
                    showInterstitialIfAllowed();
                }
            });
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /** Bottom sheet listing the program's fifteen exercises with their GIFs and seconds. */
    private class NoEquipDialog {
        /**
         * Uses the same bottom-sheet window setup as CloseDialog, with the exercise list layout.
         */
        private NoEquipDialog(Context context) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_clases_no_equip);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ImageView btnClose = dialog.findViewById(R.id.buttonCerrar);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Both arrays are fetched once before the loop. seconds() is called for each row, so
            // every row shows that same text.
            String[] titles = titles();
            String[] gifs = gifs();
            // The bound comes from TEXT_IDS, which has fifteen entries, not from the length of the
            // supplied arrays.
            for (int i = 0; i < TEXT_IDS.length; i++) {
                ((TextView) dialog.findViewById(TEXT_IDS[i])).setText(titles[i]);
                ImageLoader.with(context).load(gifs[i]).into((GifImageView) dialog.findViewById(GIF_IDS[i]));
                ((TextView) dialog.findViewById(SECS_IDS[i])).setText(seconds());
            }
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_clase_ejercicio);
        // The completion callback is empty, and the banner and interstitial loads below do not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Visibility is decided only here. A purchase made while this screen is open does not hide
        // the banner until the activity is created again.
        adContainer.setVisibility(isPaid() ? View.GONE : View.VISIBLE);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        // savedInstanceState is not checked, so every onCreate puts a fresh first exercise into
        // content_main.
        showFragment(firstExercise());
        ImageView main = findViewById(R.id.image);
        main.setImageResource(imageRes());
        ImageView btnInfo = findViewById(R.id.buttonInfoClases);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new NoEquipDialog(RoutineActivityFrags.this);
            }
        });
        ImageView btnClose = findViewById(R.id.buttonClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CloseDialog(RoutineActivityFrags.this);
            }
        });
        // One interstitial load runs per activity instance. The field is filled or cleared when
        // the callback arrives.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy. onPause pauses it before super, and
        // onResume resumes it after super, matching the activity's lifecycle order.
        if (adView != null) {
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
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
