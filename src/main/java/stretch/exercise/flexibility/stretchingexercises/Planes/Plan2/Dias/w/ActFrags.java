/*
 * Shows one day out of 28: onCreate reads the flags dia01 to dia28 from the EstPlan2 preferences,
 * picks the first true one and copies that day class's picture resource, 15 titles, 15 GIF URLs
 * and a seconds text into the public static fields, then shows the picture and an
 * ExerciseFragment. InfoDialog lists those static values. ExitDialog can finish the activity and
 * start the activity class of the same first flagged day. Banner and interstitial ads come from
 * the Google Mobile Ads SDK; the banner container is hidden and the interstitial skipped when any
 * of four stored flags in MyPrf2023_1 is true.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.w;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

import app.exercise5.ExerciseFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Activity whose static fields carry the selected day's content to its nested InfoDialog. Its
 * lifecycle callbacks only manage the banner, and the back key is redirected to ExitDialog.
 */
public class ActFrags extends AppCompatActivity {

    /**
     * Thirty-one public static slots filled by onCreate from whichever DiaNN class is selected.
     * textLine01 to textLine15 hold titles, gifUrl01 to gifUrl15 hold GIF URLs loaded by Glide,
     * and secondsText is one value shown beside all 15 rows. Because they are static, they outlive
     * the activity and are shared by every instance in the process. A later onCreate overwrites
     * them. When no day flag is true, the values from the previous selection remain, and they are
     * null before any assignment.
     */
    public static String textLine01, textLine02, textLine03, textLine04, textLine05, textLine06, textLine07, textLine08, textLine09,
            textLine10, textLine11, textLine12, textLine13, textLine14, textLine15, secondsText, gifUrl01, gifUrl02, gifUrl03, gifUrl04, gifUrl05, gifUrl06,
            gifUrl07, gifUrl08, gifUrl09, gifUrl10, gifUrl11, gifUrl12, gifUrl13, gifUrl14, gifUrl15;
    /**
     * Drawable resource id of the selected day's picture, set by onCreate and passed to
     * setImageResource. As a static int it starts at 0 and is not reset between activity
     * instances.
     */
    public static int imageRes;

    
    /**
     * Set by the load callback in onCreate. It stays null until the load succeeds and is reset to
     * null when the load fails, so showInterstitialAd does nothing in either case.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Created in loadBannerAd, which runs from a posted runnable, so it can still be null when
     * onPause, onResume or onDestroy run; each of those checks for null first.
     */
    private AdView adView;
    /**
     * Looked up in onCreate before anything reads it. buildAdSize measures its width and
     * loadBannerAd replaces its children with the banner.
     */
    private FrameLayout adContainer;



    // Adaptive banner width in dp, falling back to the screen width when the container is not laid out yet.
    private AdSize buildAdSize() {
        
        // The screen metrics supply both the fallback width in pixels and the density used to
        // convert pixels to dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Measured width of the container in pixels. It is 0 before the first layout pass and also
        // whenever the container is GONE.
        float widthPixels = adContainer.getWidth();


        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        // Density is the pixels-per-dp factor, for example 2.75 on a screen reported at 440 dpi.
        float density = outMetrics.density;

        // The cast truncates toward zero. For example, 1080 px at density 2.75 gives 392.7, so the
        // banner is requested 392 dp wide, never wider than the measured space.
        int adWidth = (int) (widthPixels / density);

        
        // The SDK returns a height suited to this width in the current orientation. The size is
        // computed only when loadBannerAd runs, and onCreate locks the activity to portrait.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    /**
     * Both unlock checks read this one preferences file in private mode. Any code that stores
     * these flags has to use the same file name for them to be seen here.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE);
    }



    /**
     * Builds a fresh AdView on every call, attaches it to adContainer, sizes it from the container
     * width and requests an ad. The ad size and the ad unit id must both be set before loadAd, or
     * the SDK refuses the load.
     */
    private void loadBannerAd() {

        // The ad unit id must be set before loadAd and can be set only once on a given AdView.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Clearing first keeps at most one banner in the container if this method runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // buildAdSize falls back to the screen width when the container has not been measured or
        // is GONE.
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        // A default request with no extras. The global request configuration with the test device
        // id set in onCreate applies to it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }



    /**
     * Shows the loaded interstitial over this activity only when none of the four stored flags is
     * true and a load has completed; otherwise it returns without doing anything.
     */
    private void showInterstitialAd() {
        // Same four checks as the banner decision in onCreate, but read afresh from preferences at
        // each call, so a flag saved while the activity runs takes effect here.
        if (!isAdFreeUnlocked(SubsActivity.adFreeKey1) && !isAdFreeUnlocked(SubsActivity.adFreeKey2) && !isAdFreeUnlocked(SubsActivity.adFreeKey3) && !isPremiumUnlocked(SubsActivity.premiumKey)) {
            // Null before the asynchronous load finishes or after it fails, so tapping exit very
            // early shows no ad.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }
    }

    /**
     * Returns the stored boolean for the given key, or false when the key was never written.
     * Callers in this class pass SubsActivity.premiumKey.
     */
    public boolean isPremiumUnlocked(String premiumId) {
        return getPrefs().getBoolean(premiumId, false);
    }

    /**
     * Same read against the same file as isPremiumUnlocked. The two differ only in which
     * SubsActivity keys callers pass, here adFreeKey1 to adFreeKey3.
     */
    public boolean isAdFreeUnlocked(String adFreeId) {

        return getPrefs().getBoolean(adFreeId, false);
    }



    /**
     * Puts the given fragment into content_main in place of whatever is there. onCreate calls it
     * once with a new ExerciseFragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes every fragment already added to that container before adding this one,
        // so repeated calls never stack fragments.
        transaction.replace(R.id.content_main, fragment);
        // commit is asynchronous, so the fragment is attached on a later main-thread pass.
        // Committing after the activity has saved its state throws an IllegalStateException;
        // onCreate calls it well before that point.
        transaction.commit();
    }

    /**
     * Inner, non-static class so it can call the activity's getSharedPreferences, finish,
     * startActivity and showInterstitialAd. All of its work happens in the constructor, which
     * builds, wires and shows the dialog.
     */
    private  class ExitDialog {


        /**
         * The day flags are read when the dialog opens, not when a button is tapped, so flags
         * changed while the dialog is visible are not seen by its exit button.
         */
        private ExitDialog(Context context) {
            final Dialog dialog = new Dialog(context);
            // Window features must be requested before setContentView, otherwise Android throws.
            // Dropping the title leaves only the inflated layout in the window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and a tap outside also dismiss the dialog, with the same effect as the close
            // image or the continue button.
            dialog.setCancelable(true);
            // A transparent window background lets only the layout's own drawing show, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_cerrar_rutina);
            // Size is set after setContentView: full screen width and height wrapping the content.
            // Together with bottom gravity, this anchors the dialog as a sheet on the lower edge.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Assigning into the live attributes object sets the enter and exit animation from the
            // DialogAnimation style before show is called.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Bottom gravity places the wrapped-height window against the lower screen edge
            // instead of the center.
            dialog.getWindow().setGravity(Gravity.BOTTOM);




            // Uses the same EstPlan2 file and dia keys that onCreate reads, so with no writes in
            // between, the exit button opens the same day whose content the activity is showing.
            SharedPreferences prefs = getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
            // dia01 defaults to true when absent, so day 1 is chosen when nothing has been stored.
            // The one-element arrays are final holders that the anonymous listener captures.
            final boolean[] estDia01 = {prefs.getBoolean("dia01", true)};
            // Every later day defaults to false, so it counts only once it is stored as true.
            final boolean[] estDia02 = {prefs.getBoolean("dia02", false)};
            final boolean[] estDia03 = {prefs.getBoolean("dia03", false)};
            final boolean[] estDia04 = {prefs.getBoolean("dia04", false)};
            final boolean[] estDia05 = {prefs.getBoolean("dia05", false)};
            final boolean[] estDia06 = {prefs.getBoolean("dia06", false)};
            final boolean[] estDia07 = {prefs.getBoolean("dia07", false)};
            final boolean[] estDia08 = {prefs.getBoolean("dia08", false)};
            final boolean[] estDia09 = {prefs.getBoolean("dia09", false)};
            final boolean[] estDia10 = {prefs.getBoolean("dia10", false)};
            final boolean[] estDia11 = {prefs.getBoolean("dia11", false)};
            final boolean[] estDia12 = {prefs.getBoolean("dia12", false)};
            final boolean[] estDia13 = {prefs.getBoolean("dia13", false)};
            final boolean[] estDia14 = {prefs.getBoolean("dia14", false)};
            final boolean[] estDia15 = {prefs.getBoolean("dia15", false)};
            final boolean[] estDia16 = {prefs.getBoolean("dia16", false)};
            final boolean[] estDia17 = {prefs.getBoolean("dia17", false)};
            final boolean[] estDia18 = {prefs.getBoolean("dia18", false)};
            final boolean[] estDia19 = {prefs.getBoolean("dia19", false)};
            final boolean[] estDia20 = {prefs.getBoolean("dia20", false)};
            final boolean[] estDia21 = {prefs.getBoolean("dia21", false)};
            final boolean[] estDia22 = {prefs.getBoolean("dia22", false)};
            final boolean[] estDia23 = {prefs.getBoolean("dia23", false)};
            final boolean[] estDia24 = {prefs.getBoolean("dia24", false)};
            final boolean[] estDia25 = {prefs.getBoolean("dia25", false)};
            final boolean[] estDia26 = {prefs.getBoolean("dia26", false)};
            final boolean[] estDia27 = {prefs.getBoolean("dia27", false)};
            final boolean[] estDia28 = {prefs.getBoolean("dia28", false)};





            // Views are looked up in the dialog's own hierarchy. dialog_cerrar_rutina must contain
            // buttonCerrar, buttonSalir and buttonContinuar, or the setOnClickListener calls below
            // get null.
            ImageView imageClose = (ImageView) dialog.findViewById(R.id.buttonCerrar);
            Button   buttonSalir = (Button) dialog.findViewById(R.id.buttonSalir);
            Button  buttonContinuar = (Button) dialog.findViewById(R.id.buttonContinuar);

            // Close only dismisses the dialog; the activity keeps running with its current
            // content.
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });



            // Exit path: finishes this activity, offers the interstitial, then starts the activity
            // for the first flagged day.
            buttonSalir.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    // finish only schedules the teardown, so the calls below still run against a
                    // live activity and can still show an ad and start another activity.
                    ActFrags.this.finish();

                    // When allowed, the interstitial is shown over the finishing activity. The
                    // next activity is started right after, without waiting for the ad to close.
                    showInterstitialAd();

                    // Opens the activity of the first day whose flag is set.
                    if (estDia01[0]) {
                        // The application context only supplies the package for the Intent. The
                        // launch itself goes through this activity's startActivity, so no new-task
                        // flag is needed.
                        startActivity(new Intent(getApplicationContext(), Dia01.class));
                    }
                    else if (estDia02[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia02.class));

                    }
                    else if (estDia03[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia03.class));
                    }
                    else if (estDia04[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia04.class));
                    }
                    else if (estDia05[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia05.class));

                    } else if (estDia06[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia06.class));

                    } else if (estDia07[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia07.class));

                    } else if (estDia08[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia08.class));

                    } else if (estDia09[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia09.class));

                    } else if (estDia10[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia10.class));

                    } else if (estDia11[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia11.class));

                    } else if (estDia12[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia12.class));

                    } else if (estDia13[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia13.class));

                    } else if (estDia14[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia14.class));

                    } else if (estDia15[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia15.class));

                    } else if (estDia16[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia16.class));

                    } else if (estDia17[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia17.class));

                    } else if (estDia18[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia18.class));

                    } else if (estDia19[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia19.class));

                    } else if (estDia20[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia20.class));

                    } else if (estDia21[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia21.class));

                    } else if (estDia22[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia22.class));

                    } else if (estDia23[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia23.class));

                    } else if (estDia24[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia24.class));

                    } else if (estDia25[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia25.class));

                    } else if (estDia26[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia26.class));

                    } else if (estDia27[0]) {
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia27.class));

                    } else if (estDia28[0]){
                        // First match wins down the chain. For example, dia01 stored false, dia03
                        // true and dia05 true starts Dia03. If every flag is false, including
                        // dia01 stored as false, nothing is started and the tap only finishes this
                        // activity.
                        startActivity(new Intent(ActFrags.this.getApplicationContext(), Dia28.class));
                    }

                }
            });

            // Continue just dismisses the dialog and returns to the activity underneath.
            buttonContinuar.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });

            // Shown directly from the constructor. Callers keep no reference, so only its buttons
            // and cancelling dismiss it.
            dialog.show();

        }
    }

    /**
     * Static nested class, so it holds no reference to an ActFrags instance. It works with any
     * Context and reads only the outer class's static fields, showing whatever onCreate last
     * assigned.
     */
    public static class InfoDialog {

        /**
         * Builds a bottom-anchored dialog with the same window setup as ExitDialog, fills 15 title
         * rows, 15 GIF views and 15 seconds labels, and shows it at once.
         */
        public InfoDialog(Context context) {

            // dialog is effectively final, which lets the anonymous close listener capture it
            // without the final keyword.
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back and an outside tap dismiss it just like the close image.
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // dialog_clases_no_equip must contain buttonCerrar, text01 to text15, gif01 to gif15
            // and secs01 to secs15. Any missing id makes findViewById return null and the matching
            // call below fail.
            dialog.setContentView(R.layout.dialog_clases_no_equip);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Same full-width, bottom-anchored placement and animation as ExitDialog.
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            ImageView buttonCerrar = (ImageView) dialog.findViewById(R.id.buttonCerrar);

            // The close image is the dialog's only control. The dialog holds no other state, so
            // dismissing it discards everything built here.
            buttonCerrar.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Rows are filled by fixed position: text01 gets textLine01, and so on. The order in
            // which the selected day branch copied values into the slots is therefore the order
            // shown. A null slot shows an empty row, since TextView treats null text as empty.
            TextView text01 = dialog.findViewById(R.id.text01);
            text01.setText(textLine01);
            TextView text02 = dialog.findViewById(R.id.text02);
            text02.setText(textLine02);
            TextView text03 = dialog.findViewById(R.id.text03);
            text03.setText(textLine03);
            TextView text04 = dialog.findViewById(R.id.text04);
            text04.setText(textLine04);
            TextView text05 = dialog.findViewById(R.id.text05);
            text05.setText(textLine05);
            TextView text06 = dialog.findViewById(R.id.text06);
            text06.setText(textLine06);
            TextView text07 = dialog.findViewById(R.id.text07);
            text07.setText(textLine07);
            TextView text08 = dialog.findViewById(R.id.text08);
            text08.setText(textLine08);
            TextView text09 = dialog.findViewById(R.id.text09);
            text09.setText(textLine09);
            TextView text10 = dialog.findViewById(R.id.text10);
            text10.setText(textLine10);
            TextView text11 = dialog.findViewById(R.id.text11);
            text11.setText(textLine11);
            TextView text12 = dialog.findViewById(R.id.text12);
            text12.setText(textLine12);
            TextView text13 = dialog.findViewById(R.id.text13);
            text13.setText(textLine13);
            TextView text14 = dialog.findViewById(R.id.text14);
            text14.setText(textLine14);
            TextView text15 = dialog.findViewById(R.id.text15);
            text15.setText(textLine15);



            // Glide ties each request to the given context's lifecycle and loads each URL
            // asynchronously into its GifImageView. The images can appear after the dialog is
            // already visible.
            GifImageView gifImageView01 = dialog.findViewById(R.id.gif01);
            com.bumptech.glide.Glide.with(context).load(gifUrl01).into(gifImageView01);
            GifImageView gifImageView02 = dialog.findViewById(R.id.gif02);
            com.bumptech.glide.Glide.with(context).load(gifUrl02).into(gifImageView02);
            GifImageView gifImageView03 = dialog.findViewById(R.id.gif03);
            com.bumptech.glide.Glide.with(context).load(gifUrl03).into(gifImageView03);
            GifImageView gifImageView04 = dialog.findViewById(R.id.gif04);
            com.bumptech.glide.Glide.with(context).load(gifUrl04).into(gifImageView04);
            GifImageView gifImageView05 = dialog.findViewById(R.id.gif05);
            com.bumptech.glide.Glide.with(context).load(gifUrl05).into(gifImageView05);
            GifImageView gifImageView06 = dialog.findViewById(R.id.gif06);
            com.bumptech.glide.Glide.with(context).load(gifUrl06).into(gifImageView06);
            GifImageView gifImageView07 = dialog.findViewById(R.id.gif07);
            com.bumptech.glide.Glide.with(context).load(gifUrl07).into(gifImageView07);
            GifImageView gifImageView08 = dialog.findViewById(R.id.gif08);
            com.bumptech.glide.Glide.with(context).load(gifUrl08).into(gifImageView08);
            GifImageView gifImageView09 = dialog.findViewById(R.id.gif09);
            com.bumptech.glide.Glide.with(context).load(gifUrl09).into(gifImageView09);
            GifImageView gifImageView10 = dialog.findViewById(R.id.gif10);
            com.bumptech.glide.Glide.with(context).load(gifUrl10).into(gifImageView10);
            GifImageView gifImageView11 = dialog.findViewById(R.id.gif11);
            com.bumptech.glide.Glide.with(context).load(gifUrl11).into(gifImageView11);
            GifImageView gifImageView12 = dialog.findViewById(R.id.gif12);
            com.bumptech.glide.Glide.with(context).load(gifUrl12).into(gifImageView12);
            GifImageView gifImageView13 = dialog.findViewById(R.id.gif13);
            com.bumptech.glide.Glide.with(context).load(gifUrl13).into(gifImageView13);
            GifImageView gifImageView14 = dialog.findViewById(R.id.gif14);
            com.bumptech.glide.Glide.with(context).load(gifUrl14).into(gifImageView14);
            GifImageView gifImageView15 = dialog.findViewById(R.id.gif15);
            com.bumptech.glide.Glide.with(context).load(gifUrl15).into(gifImageView15);

            // The same secondsText goes beside every row, so all 15 entries show one duration
            // value for the selected day.
            TextView secs01 = dialog.findViewById(R.id.secs01);
            secs01.setText(secondsText);
            TextView secs02 = dialog.findViewById(R.id.secs02);
            secs02.setText(secondsText);
            TextView secs03 = dialog.findViewById(R.id.secs03);
            secs03.setText(secondsText);
            TextView secs04 = dialog.findViewById(R.id.secs04);
            secs04.setText(secondsText);
            TextView secs05 = dialog.findViewById(R.id.secs05);
            secs05.setText(secondsText);
            TextView secs06 = dialog.findViewById(R.id.secs06);
            secs06.setText(secondsText);
            TextView secs07 = dialog.findViewById(R.id.secs07);
            secs07.setText(secondsText);
            TextView secs08 = dialog.findViewById(R.id.secs08);
            secs08.setText(secondsText);
            TextView secs09 = dialog.findViewById(R.id.secs09);
            secs09.setText(secondsText);
            TextView secs10 = dialog.findViewById(R.id.secs10);
            secs10.setText(secondsText);
            TextView secs11 = dialog.findViewById(R.id.secs11);
            secs11.setText(secondsText);
            TextView secs12 = dialog.findViewById(R.id.secs12);
            secs12.setText(secondsText);
            TextView secs13 = dialog.findViewById(R.id.secs13);
            secs13.setText(secondsText);
            TextView secs14 = dialog.findViewById(R.id.secs14);
            secs14.setText(secondsText);
            TextView secs15 = dialog.findViewById(R.id.secs15);
            secs15.setText(secondsText);

            // show is called after every text is set, so the texts are in place on first draw;
            // only the Glide images arrive later.
            dialog.show();

        }
    }

    
    /**
     * Order matters here. Flags are read, the static fields are filled from the first flagged day,
     * and only then are the fragment, picture and dialog buttons set up. Ad work happens both
     * before and after that block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the activity to portrait. If the device is in landscape, this can recreate the
        // activity, running onCreate again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must provide ad_view_container, content_main, image, buttonInfoClases and
        // buttonClose, all of which are looked up below.
        setContentView(R.layout.activity_clase_ejercicio);

        // Debug log of the linked Mobile Ads SDK version only; nothing depends on it.
        Log.d("MyActivity", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        // Starts SDK initialization. The empty listener means nothing waits for completion before
        // the banner and interstitial requests made later.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        // Registers a device id for test ads. The configuration is global and applies to every
        // later request from this process, including both ad types here.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);


        // Must be assigned before the posted banner load runs, because buildAdSize and
        // loadBannerAd both use it.
        adContainer = findViewById(R.id.ad_view_container);
        
        // The banner is hidden when any subscription or premium flag is stored.
        if (isAdFreeUnlocked(SubsActivity.adFreeKey1) || isAdFreeUnlocked(SubsActivity.adFreeKey2) || isAdFreeUnlocked(SubsActivity.adFreeKey3) || isPremiumUnlocked(SubsActivity.premiumKey)) {
            // Hiding only affects layout: the posted banner load below still runs. With zero
            // width, buildAdSize falls back to the screen width.
            adContainer.setVisibility(View.GONE);
        }else{
            // VISIBLE is set explicitly, so the outcome does not depend on the layout file's
            // default for the container.
            adContainer.setVisibility(View.VISIBLE);
        }

        // Posting defers loadBannerAd until after the current layout pass, so adContainer.getWidth
        // returns the laid-out width instead of 0. The post runs whichever visibility was chosen
        // above.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });



        // Read once here to choose the content. ExitDialog reads the same keys again each time it
        // opens.
        SharedPreferences prefs = getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // dia01 defaults to true and the others to false, matching ExitDialog, so both pick day 1
        // when nothing was stored.
        boolean estDia01[] = {prefs.getBoolean("dia01", true)};
        boolean estDia02[] = {prefs.getBoolean("dia02", false)};
        boolean estDia03[] = {prefs.getBoolean("dia03", false)};
        boolean estDia04[] = {prefs.getBoolean("dia04", false)};
        boolean estDia05[] = {prefs.getBoolean("dia05", false)};
        boolean estDia06[] = {prefs.getBoolean("dia06", false)};
        boolean estDia07[] = {prefs.getBoolean("dia07", false)};
        boolean estDia08[] = {prefs.getBoolean("dia08", false)};
        boolean estDia09[] = {prefs.getBoolean("dia09", false)};
        boolean estDia10[] = {prefs.getBoolean("dia10", false)};
        boolean estDia11[] = {prefs.getBoolean("dia11", false)};
        boolean estDia12[] = {prefs.getBoolean("dia12", false)};
        boolean estDia13[] = {prefs.getBoolean("dia13", false)};
        boolean estDia14[] = {prefs.getBoolean("dia14", false)};
        boolean estDia15[] = {prefs.getBoolean("dia15", false)};
        boolean estDia16[] = {prefs.getBoolean("dia16", false)};
        boolean estDia17[] = {prefs.getBoolean("dia17", false)};
        boolean estDia18[] = {prefs.getBoolean("dia18", false)};
        boolean estDia19[] = {prefs.getBoolean("dia19", false)};
        boolean estDia20[] = {prefs.getBoolean("dia20", false)};
        boolean estDia21[] = {prefs.getBoolean("dia21", false)};
        boolean estDia22[] = {prefs.getBoolean("dia22", false)};
        boolean estDia23[] = {prefs.getBoolean("dia23", false)};
        boolean estDia24[] = {prefs.getBoolean("dia24", false)};
        boolean estDia25[] = {prefs.getBoolean("dia25", false)};
        boolean estDia26[] = {prefs.getBoolean("dia26", false)};
        boolean estDia27[] = {prefs.getBoolean("dia27", false)};
        boolean estDia28[] = {prefs.getBoolean("dia28", false)};

        // First-match chain: a day's branch runs only if every earlier flag is false, so only the
        // lowest-numbered true flag counts. For example, dia01 stored false, dia02 false, dia03
        // true and dia07 true selects day 3. Each branch assigns the same 32 static fields. If no
        // flag is true, none runs and the fields keep their earlier values.
        if(estDia01[0]){
            // Each day class exposes the same kind of data under its own field names. Only the
            // slot on the left decides where a value appears in InfoDialog.
            imageRes = Dia01.imageResId;
            textLine01 = Dia01.exerciseTitle01;
            textLine02 = Dia01.exerciseTitle02;
            textLine03 = Dia01.exerciseTitle03;
            textLine04 = Dia01.exerciseTitle04;
            textLine05 = Dia01.exerciseTitle05;
            textLine06 = Dia01.exerciseTitle06;
            textLine07 = Dia01.exerciseTitle07;
            textLine08 = Dia01.exerciseTitle08;
            textLine09 = Dia01.exerciseTitle09;
            textLine10 = Dia01.exerciseTitle10;
            textLine11 = Dia01.exerciseTitle11;
            textLine12 = Dia01.exerciseTitle12;
            textLine13 = Dia01.exerciseTitle13;
            textLine14 = Dia01.exerciseTitle14;
            textLine15 = Dia01.exerciseTitle15;
            gifUrl01 = Dia01.exerciseGif01;
            gifUrl02 = Dia01.exerciseGif02;
            gifUrl03 = Dia01.exerciseGif03;
            gifUrl04 = Dia01.exerciseGif04;
            gifUrl05 = Dia01.exerciseGif05;
            gifUrl06 = Dia01.exerciseGif06;
            gifUrl07 = Dia01.exerciseGif07;
            gifUrl08 = Dia01.exerciseGif08;
            gifUrl09 = Dia01.exerciseGif09;
            gifUrl10 = Dia01.exerciseGif10;
            gifUrl11 = Dia01.exerciseGif11;
            gifUrl12 = Dia01.exerciseGif12;
            gifUrl13 = Dia01.exerciseGif13;
            gifUrl14 = Dia01.exerciseGif14;
            gifUrl15 = Dia01.exerciseGif15;
            // Last assignment of the branch. Nothing after the chain reads the DiaNN classes
            // again, so later changes to their fields are not picked up until the next onCreate.
            secondsText = Dia01.exerciseSeconds;

        } else if(estDia02[0]){
            // Reached only when dia01 is false and dia02 is true. Day 2 uses unpadded names, so
            // title1 and gif1 fill slot 01.
            imageRes = Dia02.imageRes;
            textLine01 = Dia02.title1;
            textLine02 = Dia02.title2;
            textLine03 = Dia02.title3;
            textLine04 = Dia02.title4;
            textLine05 = Dia02.title5;
            textLine06 = Dia02.title6;
            textLine07 = Dia02.title7;
            textLine08 = Dia02.title8;
            textLine09 = Dia02.title9;
            textLine10 = Dia02.title10;
            textLine11 = Dia02.title11;
            textLine12 = Dia02.title12;
            textLine13 = Dia02.title13;
            textLine14 = Dia02.title14;
            textLine15 = Dia02.title15;
            gifUrl01 = Dia02.gif1;
            gifUrl02 = Dia02.gif2;
            gifUrl03 = Dia02.gif3;
            gifUrl04 = Dia02.gif4;
            gifUrl05 = Dia02.gif5;
            gifUrl06 = Dia02.gif6;
            gifUrl07 = Dia02.gif7;
            gifUrl08 = Dia02.gif8;
            gifUrl09 = Dia02.gif9;
            gifUrl10 = Dia02.gif10;
            gifUrl11 = Dia02.gif11;
            gifUrl12 = Dia02.gif12;
            gifUrl13 = Dia02.gif13;
            gifUrl14 = Dia02.gif14;
            gifUrl15 = Dia02.gif15;
            secondsText = Dia02.exerciseSeconds;

        } else if(estDia03[0]){
            // Reached when dia01 and dia02 are false and dia03 is true. The picture comes from
            // planImageRes.
            imageRes = Dia03.planImageRes;
            textLine01 = Dia03.exerciseTitle01;
            textLine02 = Dia03.exerciseTitle02;
            textLine03 = Dia03.exerciseTitle03;
            textLine04 = Dia03.exerciseTitle04;
            textLine05 = Dia03.exerciseTitle05;
            textLine06 = Dia03.exerciseTitle06;
            textLine07 = Dia03.exerciseTitle07;
            textLine08 = Dia03.exerciseTitle08;
            textLine09 = Dia03.exerciseTitle09;
            textLine10 = Dia03.exerciseTitle10;
            textLine11 = Dia03.exerciseTitle11;
            textLine12 = Dia03.exerciseTitle12;
            textLine13 = Dia03.exerciseTitle13;
            textLine14 = Dia03.exerciseTitle14;
            textLine15 = Dia03.exerciseTitle15;
            gifUrl01 = Dia03.exerciseGif01;
            gifUrl02 = Dia03.exerciseGif02;
            gifUrl03 = Dia03.exerciseGif03;
            gifUrl04 = Dia03.exerciseGif04;
            gifUrl05 = Dia03.exerciseGif05;
            gifUrl06 = Dia03.exerciseGif06;
            gifUrl07 = Dia03.exerciseGif07;
            gifUrl08 = Dia03.exerciseGif08;
            gifUrl09 = Dia03.exerciseGif09;
            gifUrl10 = Dia03.exerciseGif10;
            gifUrl11 = Dia03.exerciseGif11;
            gifUrl12 = Dia03.exerciseGif12;
            gifUrl13 = Dia03.exerciseGif13;
            gifUrl14 = Dia03.exerciseGif14;
            gifUrl15 = Dia03.exerciseGif15;
            secondsText = Dia03.exerciseSeconds;

        } else if(estDia04[0]){
            // Day 4 does not copy consecutive entries. The slots take entries 01, 02, 08, 09, 12,
            // 13 and 15 to 23, fifteen in total, and the GIFs use the same numbers so each title
            // stays paired with its own GIF.
            imageRes = Dia04.imageResId;
            textLine01 = Dia04.exerciseTitle01;
            textLine02 = Dia04.exerciseTitle02;
            // For example, slot 3 gets exerciseTitle08, and gifUrl03 further down gets
            // exerciseGif08, keeping the pair aligned. Changing one list without the other would
            // show a title beside a different GIF.
            textLine03 = Dia04.exerciseTitle08;
            textLine04 = Dia04.exerciseTitle09;
            textLine05 = Dia04.exerciseTitle12;
            textLine06 = Dia04.exerciseTitle13;
            textLine07 = Dia04.exerciseTitle15;
            textLine08 = Dia04.exerciseTitle16;
            textLine09 = Dia04.exerciseTitle17;
            textLine10 = Dia04.exerciseTitle18;
            textLine11 = Dia04.exerciseTitle19;
            textLine12 = Dia04.exerciseTitle20;
            textLine13 = Dia04.exerciseTitle21;
            textLine14 = Dia04.exerciseTitle22;
            textLine15 = Dia04.exerciseTitle23;
            gifUrl01 = Dia04.exerciseGif01;
            gifUrl02 = Dia04.exerciseGif02;
            gifUrl03 = Dia04.exerciseGif08;
            gifUrl04 = Dia04.exerciseGif09;
            gifUrl05 = Dia04.exerciseGif12;
            gifUrl06 = Dia04.exerciseGif13;
            gifUrl07 = Dia04.exerciseGif15;
            gifUrl08 = Dia04.exerciseGif16;
            gifUrl09 = Dia04.exerciseGif17;
            gifUrl10 = Dia04.exerciseGif18;
            gifUrl11 = Dia04.exerciseGif19;
            gifUrl12 = Dia04.exerciseGif20;
            gifUrl13 = Dia04.exerciseGif21;
            gifUrl14 = Dia04.exerciseGif22;
            gifUrl15 = Dia04.exerciseGif23;
            secondsText = Dia04.exerciseSeconds;

        } else if(estDia05[0]){
            // Day 5 takes its seconds text from exerciseSecs rather than exerciseSeconds.
            imageRes = Dia05.imageRes;
            textLine01 = Dia05.title1;
            textLine02 = Dia05.title2;
            textLine03 = Dia05.title3;
            textLine04 = Dia05.title4;
            textLine05 = Dia05.title5;
            textLine06 = Dia05.title6;
            textLine07 = Dia05.title7;
            textLine08 = Dia05.title8;
            textLine09 = Dia05.title9;
            textLine10 = Dia05.title10;
            textLine11 = Dia05.title11;
            textLine12 = Dia05.title12;
            textLine13 = Dia05.title13;
            textLine14 = Dia05.title14;
            textLine15 = Dia05.title15;
            gifUrl01 = Dia05.gif1;
            gifUrl02 = Dia05.gif2;
            gifUrl03 = Dia05.gif3;
            gifUrl04 = Dia05.gif4;
            gifUrl05 = Dia05.gif5;
            gifUrl06 = Dia05.gif6;
            gifUrl07 = Dia05.gif7;
            gifUrl08 = Dia05.gif8;
            gifUrl09 = Dia05.gif9;
            gifUrl10 = Dia05.gif10;
            gifUrl11 = Dia05.gif11;
            gifUrl12 = Dia05.gif12;
            gifUrl13 = Dia05.gif13;
            gifUrl14 = Dia05.gif14;
            gifUrl15 = Dia05.gif15;
            secondsText = Dia05.exerciseSecs;

        } else if(estDia06[0]){
            imageRes = Dia06.imageRes;
            textLine01 = Dia06.title1;
            textLine02 = Dia06.title2;
            textLine03 = Dia06.title3;
            textLine04 = Dia06.title4;
            textLine05 = Dia06.title5;
            textLine06 = Dia06.title6;
            textLine07 = Dia06.title7;
            textLine08 = Dia06.title8;
            textLine09 = Dia06.title9;
            textLine10 = Dia06.title10;
            textLine11 = Dia06.title11;
            textLine12 = Dia06.title12;
            textLine13 = Dia06.title13;
            textLine14 = Dia06.title14;
            textLine15 = Dia06.title15;
            gifUrl01 = Dia06.gif1;
            gifUrl02 = Dia06.gif2;
            gifUrl03 = Dia06.gif3;
            gifUrl04 = Dia06.gif4;
            gifUrl05 = Dia06.gif5;
            gifUrl06 = Dia06.gif6;
            gifUrl07 = Dia06.gif7;
            gifUrl08 = Dia06.gif8;
            gifUrl09 = Dia06.gif9;
            gifUrl10 = Dia06.gif10;
            gifUrl11 = Dia06.gif11;
            gifUrl12 = Dia06.gif12;
            gifUrl13 = Dia06.gif13;
            gifUrl14 = Dia06.gif14;
            gifUrl15 = Dia06.gif15;
            secondsText = Dia06.exerciseSecs;

        } else if(estDia07[0]){
            // Day 7's picture comes from titleRes. Whatever that field holds is passed to
            // setImageResource, so it must be a drawable id.
            imageRes = Dia07.titleRes;
            textLine01 = Dia07.exerciseTitle1;
            textLine02 = Dia07.exerciseTitle2;
            textLine03 = Dia07.exerciseTitle3;
            textLine04 = Dia07.exerciseTitle4;
            textLine05 = Dia07.exerciseTitle5;
            textLine06 = Dia07.exerciseTitle6;
            textLine07 = Dia07.exerciseTitle7;
            textLine08 = Dia07.exerciseTitle8;
            textLine09 = Dia07.exerciseTitle9;
            textLine10 = Dia07.exerciseTitle10;
            textLine11 = Dia07.exerciseTitle11;
            textLine12 = Dia07.exerciseTitle12;
            textLine13 = Dia07.exerciseTitle13;
            textLine14 = Dia07.exerciseTitle14;
            textLine15 = Dia07.exerciseTitle15;
            gifUrl01 = Dia07.exerciseGif1;
            gifUrl02 = Dia07.exerciseGif2;
            gifUrl03 = Dia07.exerciseGif3;
            gifUrl04 = Dia07.exerciseGif4;
            gifUrl05 = Dia07.exerciseGif5;
            gifUrl06 = Dia07.exerciseGif6;
            gifUrl07 = Dia07.exerciseGif7;
            gifUrl08 = Dia07.exerciseGif8;
            gifUrl09 = Dia07.exerciseGif9;
            gifUrl10 = Dia07.exerciseGif10;
            gifUrl11 = Dia07.exerciseGif11;
            gifUrl12 = Dia07.exerciseGif12;
            gifUrl13 = Dia07.exerciseGif13;
            gifUrl14 = Dia07.exerciseGif14;
            gifUrl15 = Dia07.exerciseGif15;
            secondsText = Dia07.workSeconds;

        } else if(estDia08[0]){
            imageRes = Dia08.imageRes;
            textLine01 = Dia08.titleExercise01;
            textLine02 = Dia08.titleExercise02;
            textLine03 = Dia08.titleExercise03;
            textLine04 = Dia08.titleExercise04;
            textLine05 = Dia08.titleExercise05;
            textLine06 = Dia08.titleExercise06;
            textLine07 = Dia08.titleExercise07;
            textLine08 = Dia08.titleExercise08;
            textLine09 = Dia08.titleExercise09;
            textLine10 = Dia08.titleExercise10;
            textLine11 = Dia08.titleExercise11;
            textLine12 = Dia08.titleExercise12;
            textLine13 = Dia08.titleExercise13;
            textLine14 = Dia08.titleExercise14;
            textLine15 = Dia08.titleExercise15;
            gifUrl01 = Dia08.gifExercise01;
            gifUrl02 = Dia08.gifExercise02;
            gifUrl03 = Dia08.gifExercise03;
            gifUrl04 = Dia08.gifExercise04;
            gifUrl05 = Dia08.gifExercise05;
            gifUrl06 = Dia08.gifExercise06;
            gifUrl07 = Dia08.gifExercise07;
            gifUrl08 = Dia08.gifExercise08;
            gifUrl09 = Dia08.gifExercise09;
            gifUrl10 = Dia08.gifExercise10;
            gifUrl11 = Dia08.gifExercise11;
            gifUrl12 = Dia08.gifExercise12;
            gifUrl13 = Dia08.gifExercise13;
            gifUrl14 = Dia08.gifExercise14;
            gifUrl15 = Dia08.gifExercise15;
            secondsText = Dia08.exerciseSeconds;

        } else if(estDia09[0]){
            imageRes = Dia09.imageResId;
            textLine01 = Dia09.title1;
            textLine02 = Dia09.title2;
            textLine03 = Dia09.title3;
            textLine04 = Dia09.title4;
            textLine05 = Dia09.title5;
            textLine06 = Dia09.title6;
            textLine07 = Dia09.title7;
            textLine08 = Dia09.title8;
            textLine09 = Dia09.title9;
            textLine10 = Dia09.title10;
            textLine11 = Dia09.title11;
            textLine12 = Dia09.title12;
            textLine13 = Dia09.title13;
            textLine14 = Dia09.title14;
            textLine15 = Dia09.title15;
            gifUrl01 = Dia09.gif1;
            gifUrl02 = Dia09.gif2;
            gifUrl03 = Dia09.gif3;
            gifUrl04 = Dia09.gif4;
            gifUrl05 = Dia09.gif5;
            gifUrl06 = Dia09.gif6;
            gifUrl07 = Dia09.gif7;
            gifUrl08 = Dia09.gif8;
            gifUrl09 = Dia09.gif9;
            gifUrl10 = Dia09.gif10;
            gifUrl11 = Dia09.gif11;
            gifUrl12 = Dia09.gif12;
            gifUrl13 = Dia09.gif13;
            gifUrl14 = Dia09.gif14;
            gifUrl15 = Dia09.gif15;
            secondsText = Dia09.exerciseSeconds;

        } else if(estDia10[0]){
            // Day 10 stores its GIFs under names ending in Url, gif01Url to gif15Url, which fill
            // gifUrl01 to gifUrl15 in order.
            imageRes = Dia10.imageRes;
            textLine01 = Dia10.title01;
            textLine02 = Dia10.title02;
            textLine03 = Dia10.title03;
            textLine04 = Dia10.title04;
            textLine05 = Dia10.title05;
            textLine06 = Dia10.title06;
            textLine07 = Dia10.title07;
            textLine08 = Dia10.title08;
            textLine09 = Dia10.title09;
            textLine10 = Dia10.title10;
            textLine11 = Dia10.title11;
            textLine12 = Dia10.title12;
            textLine13 = Dia10.title13;
            textLine14 = Dia10.title14;
            textLine15 = Dia10.title15;
            gifUrl01 = Dia10.gif01Url;
            gifUrl02 = Dia10.gif02Url;
            gifUrl03 = Dia10.gif03Url;
            gifUrl04 = Dia10.gif04Url;
            gifUrl05 = Dia10.gif05Url;
            gifUrl06 = Dia10.gif06Url;
            gifUrl07 = Dia10.gif07Url;
            gifUrl08 = Dia10.gif08Url;
            gifUrl09 = Dia10.gif09Url;
            gifUrl10 = Dia10.gif10Url;
            gifUrl11 = Dia10.gif11Url;
            gifUrl12 = Dia10.gif12Url;
            gifUrl13 = Dia10.gif13Url;
            gifUrl14 = Dia10.gif14Url;
            gifUrl15 = Dia10.gif15Url;
            secondsText = Dia10.exerciseSecs;

        } else if(estDia11[0]){
            imageRes = Dia11.imageRes;
            textLine01 = Dia11.exerciseTitle1;
            textLine02 = Dia11.exerciseTitle2;
            textLine03 = Dia11.exerciseTitle3;
            textLine04 = Dia11.exerciseTitle4;
            textLine05 = Dia11.exerciseTitle5;
            textLine06 = Dia11.exerciseTitle6;
            textLine07 = Dia11.exerciseTitle7;
            textLine08 = Dia11.exerciseTitle8;
            textLine09 = Dia11.exerciseTitle9;
            textLine10 = Dia11.exerciseTitle10;
            textLine11 = Dia11.exerciseTitle11;
            textLine12 = Dia11.exerciseTitle12;
            textLine13 = Dia11.exerciseTitle13;
            textLine14 = Dia11.exerciseTitle14;
            textLine15 = Dia11.exerciseTitle15;
            gifUrl01 = Dia11.exerciseGif1;
            gifUrl02 = Dia11.exerciseGif2;
            gifUrl03 = Dia11.exerciseGif3;
            gifUrl04 = Dia11.exerciseGif4;
            gifUrl05 = Dia11.exerciseGif5;
            gifUrl06 = Dia11.exerciseGif6;
            gifUrl07 = Dia11.exerciseGif7;
            gifUrl08 = Dia11.exerciseGif8;
            gifUrl09 = Dia11.exerciseGif9;
            gifUrl10 = Dia11.exerciseGif10;
            gifUrl11 = Dia11.exerciseGif11;
            gifUrl12 = Dia11.exerciseGif12;
            gifUrl13 = Dia11.exerciseGif13;
            gifUrl14 = Dia11.exerciseGif14;
            gifUrl15 = Dia11.exerciseGif15;
            secondsText = Dia11.workSeconds;

        }else if(estDia12[0]){
            imageRes = Dia12.imageRes;
            textLine01 = Dia12.exerciseTitle1;
            textLine02 = Dia12.exerciseTitle2;
            textLine03 = Dia12.exerciseTitle3;
            textLine04 = Dia12.exerciseTitle4;
            textLine05 = Dia12.exerciseTitle5;
            textLine06 = Dia12.exerciseTitle6;
            textLine07 = Dia12.exerciseTitle7;
            textLine08 = Dia12.exerciseTitle8;
            textLine09 = Dia12.exerciseTitle9;
            textLine10 = Dia12.exerciseTitle10;
            textLine11 = Dia12.exerciseTitle11;
            textLine12 = Dia12.exerciseTitle12;
            textLine13 = Dia12.exerciseTitle13;
            textLine14 = Dia12.exerciseTitle14;
            textLine15 = Dia12.exerciseTitle15;
            gifUrl01 = Dia12.exerciseGif1;
            gifUrl02 = Dia12.exerciseGif2;
            gifUrl03 = Dia12.exerciseGif3;
            gifUrl04 = Dia12.exerciseGif4;
            gifUrl05 = Dia12.exerciseGif5;
            gifUrl06 = Dia12.exerciseGif6;
            gifUrl07 = Dia12.exerciseGif7;
            gifUrl08 = Dia12.exerciseGif8;
            gifUrl09 = Dia12.exerciseGif9;
            gifUrl10 = Dia12.exerciseGif10;
            gifUrl11 = Dia12.exerciseGif11;
            gifUrl12 = Dia12.exerciseGif12;
            gifUrl13 = Dia12.exerciseGif13;
            gifUrl14 = Dia12.exerciseGif14;
            gifUrl15 = Dia12.exerciseGif15;
            secondsText = Dia12.workSeconds;

        } else if(estDia13[0]){
            imageRes = Dia13.imageRes;
            textLine01 = Dia13.exerciseTitle1;
            textLine02 = Dia13.exerciseTitle2;
            textLine03 = Dia13.exerciseTitle3;
            textLine04 = Dia13.exerciseTitle4;
            textLine05 = Dia13.exerciseTitle5;
            textLine06 = Dia13.exerciseTitle6;
            textLine07 = Dia13.exerciseTitle7;
            textLine08 = Dia13.exerciseTitle8;
            textLine09 = Dia13.exerciseTitle9;
            textLine10 = Dia13.exerciseTitle10;
            textLine11 = Dia13.exerciseTitle11;
            textLine12 = Dia13.exerciseTitle12;
            textLine13 = Dia13.exerciseTitle13;
            textLine14 = Dia13.exerciseTitle14;
            textLine15 = Dia13.exerciseTitle15;
            gifUrl01 = Dia13.exerciseGif1;
            gifUrl02 = Dia13.exerciseGif2;
            gifUrl03 = Dia13.exerciseGif3;
            gifUrl04 = Dia13.exerciseGif4;
            gifUrl05 = Dia13.exerciseGif5;
            gifUrl06 = Dia13.exerciseGif6;
            gifUrl07 = Dia13.exerciseGif7;
            gifUrl08 = Dia13.exerciseGif8;
            gifUrl09 = Dia13.exerciseGif9;
            gifUrl10 = Dia13.exerciseGif10;
            gifUrl11 = Dia13.exerciseGif11;
            gifUrl12 = Dia13.exerciseGif12;
            gifUrl13 = Dia13.exerciseGif13;
            gifUrl14 = Dia13.exerciseGif14;
            gifUrl15 = Dia13.exerciseGif15;
            secondsText = Dia13.exerciseSeconds;

        }else if(estDia14[0]){
            imageRes = Dia14.imageRes;
            textLine01 = Dia14.title01;
            textLine02 = Dia14.title02;
            textLine03 = Dia14.title03;
            textLine04 = Dia14.title04;
            textLine05 = Dia14.title05;
            textLine06 = Dia14.title06;
            textLine07 = Dia14.title07;
            textLine08 = Dia14.title08;
            textLine09 = Dia14.title09;
            textLine10 = Dia14.title10;
            textLine11 = Dia14.title11;
            textLine12 = Dia14.title12;
            textLine13 = Dia14.title13;
            textLine14 = Dia14.title14;
            textLine15 = Dia14.title15;
            gifUrl01 = Dia14.gifUrl01;
            gifUrl02 = Dia14.gifUrl02;
            gifUrl03 = Dia14.gifUrl03;
            gifUrl04 = Dia14.gifUrl04;
            gifUrl05 = Dia14.gifUrl05;
            gifUrl06 = Dia14.gifUrl06;
            gifUrl07 = Dia14.gifUrl07;
            gifUrl08 = Dia14.gifUrl08;
            gifUrl09 = Dia14.gifUrl09;
            gifUrl10 = Dia14.gifUrl10;
            gifUrl11 = Dia14.gifUrl11;
            gifUrl12 = Dia14.gifUrl12;
            gifUrl13 = Dia14.gifUrl13;
            gifUrl14 = Dia14.gifUrl14;
            gifUrl15 = Dia14.gifUrl15;
            secondsText = Dia14.exerciseSeconds;

        } else if(estDia15[0]){
            // Day 15 takes its seconds text from exerciseTime.
            imageRes = Dia15.imageRes;
            textLine01 = Dia15.title1;
            textLine02 = Dia15.title2;
            textLine03 = Dia15.title3;
            textLine04 = Dia15.title4;
            textLine05 = Dia15.title5;
            textLine06 = Dia15.title6;
            textLine07 = Dia15.title7;
            textLine08 = Dia15.title8;
            textLine09 = Dia15.title9;
            textLine10 = Dia15.title10;
            textLine11 = Dia15.title11;
            textLine12 = Dia15.title12;
            textLine13 = Dia15.title13;
            textLine14 = Dia15.title14;
            textLine15 = Dia15.title15;
            gifUrl01 = Dia15.gif1;
            gifUrl02 = Dia15.gif2;
            gifUrl03 = Dia15.gif3;
            gifUrl04 = Dia15.gif4;
            gifUrl05 = Dia15.gif5;
            gifUrl06 = Dia15.gif6;
            gifUrl07 = Dia15.gif7;
            gifUrl08 = Dia15.gif8;
            gifUrl09 = Dia15.gif9;
            gifUrl10 = Dia15.gif10;
            gifUrl11 = Dia15.gif11;
            gifUrl12 = Dia15.gif12;
            gifUrl13 = Dia15.gif13;
            gifUrl14 = Dia15.gif14;
            gifUrl15 = Dia15.gif15;
            secondsText = Dia15.exerciseTime;

        }else if(estDia16[0]){
            imageRes = Dia16.imageRes;
            // Day 16 copies entries by their Est numbers in a fixed order: 54, 58, 59, 30, 61, 62,
            // 64, 65, 66, 69, 75, 76, 77, 78, 79. The GIF list follows the same order, so titles
            // and GIFs stay matched.
            textLine01 = Dia16.titleEst54;
            textLine02 = Dia16.titleEst58;
            textLine03 = Dia16.titleEst59;
            // The fourth slot takes entry 30, out of numeric order, and gifUrl04 takes gifEst30 to
            // match.
            textLine04 = Dia16.titleEst30;
            textLine05 = Dia16.titleEst61;
            textLine06 = Dia16.titleEst62;
            textLine07 = Dia16.titleEst64;
            textLine08 = Dia16.titleEst65;
            textLine09 = Dia16.titleEst66;
            textLine10 = Dia16.titleEst69;
            textLine11 = Dia16.titleEst75;
            textLine12 = Dia16.titleEst76;
            textLine13 = Dia16.titleEst77;
            textLine14 = Dia16.titleEst78;
            textLine15 = Dia16.titleEst79;
            gifUrl01 = Dia16.gifEst54;
            gifUrl02 = Dia16.gifEst58;
            gifUrl03 = Dia16.gifEst59;
            gifUrl04 = Dia16.gifEst30;
            gifUrl05 = Dia16.gifEst61;
            gifUrl06 = Dia16.gifEst62;
            gifUrl07 = Dia16.gifEst64;
            gifUrl08 = Dia16.gifEst65;
            gifUrl09 = Dia16.gifEst66;
            gifUrl10 = Dia16.gifEst69;
            gifUrl11 = Dia16.gifEst75;
            gifUrl12 = Dia16.gifEst76;
            gifUrl13 = Dia16.gifEst77;
            gifUrl14 = Dia16.gifEst78;
            gifUrl15 = Dia16.gifEst79;
            // Day 16 supplies its seconds text through timeExercise.
            secondsText = Dia16.timeExercise;

        } else if(estDia17[0]){
            imageRes = Dia17.imageRes;
            textLine01 = Dia17.title01;
            textLine02 = Dia17.title02;
            textLine03 = Dia17.title03;
            textLine04 = Dia17.title04;
            textLine05 = Dia17.title05;
            textLine06 = Dia17.title06;
            textLine07 = Dia17.title07;
            textLine08 = Dia17.title08;
            textLine09 = Dia17.title09;
            textLine10 = Dia17.title10;
            textLine11 = Dia17.title11;
            textLine12 = Dia17.title12;
            textLine13 = Dia17.title13;
            textLine14 = Dia17.title14;
            textLine15 = Dia17.title15;
            gifUrl01 = Dia17.gif01;
            gifUrl02 = Dia17.gif02;
            gifUrl03 = Dia17.gif03;
            gifUrl04 = Dia17.gif04;
            gifUrl05 = Dia17.gif05;
            gifUrl06 = Dia17.gif06;
            gifUrl07 = Dia17.gif07;
            gifUrl08 = Dia17.gif08;
            gifUrl09 = Dia17.gif09;
            gifUrl10 = Dia17.gif10;
            gifUrl11 = Dia17.gif11;
            gifUrl12 = Dia17.gif12;
            gifUrl13 = Dia17.gif13;
            gifUrl14 = Dia17.gif14;
            gifUrl15 = Dia17.gif15;
            secondsText = Dia17.exerciseSeconds;

        } else if(estDia18[0]){
            // Day 18 supplies its picture through drawableRes.
            imageRes = Dia18.drawableRes;
            textLine01 = Dia18.exerciseTitle1;
            textLine02 = Dia18.exerciseTitle2;
            textLine03 = Dia18.exerciseTitle3;
            textLine04 = Dia18.exerciseTitle4;
            textLine05 = Dia18.exerciseTitle5;
            textLine06 = Dia18.exerciseTitle6;
            textLine07 = Dia18.exerciseTitle7;
            textLine08 = Dia18.exerciseTitle8;
            textLine09 = Dia18.exerciseTitle9;
            textLine10 = Dia18.exerciseTitle10;
            textLine11 = Dia18.exerciseTitle11;
            textLine12 = Dia18.exerciseTitle12;
            textLine13 = Dia18.exerciseTitle13;
            textLine14 = Dia18.exerciseTitle14;
            textLine15 = Dia18.exerciseTitle15;
            gifUrl01 = Dia18.exerciseGif1;
            gifUrl02 = Dia18.exerciseGif2;
            gifUrl03 = Dia18.exerciseGif3;
            gifUrl04 = Dia18.exerciseGif4;
            gifUrl05 = Dia18.exerciseGif5;
            gifUrl06 = Dia18.exerciseGif6;
            gifUrl07 = Dia18.exerciseGif7;
            gifUrl08 = Dia18.exerciseGif8;
            gifUrl09 = Dia18.exerciseGif9;
            gifUrl10 = Dia18.exerciseGif10;
            gifUrl11 = Dia18.exerciseGif11;
            gifUrl12 = Dia18.exerciseGif12;
            gifUrl13 = Dia18.exerciseGif13;
            gifUrl14 = Dia18.exerciseGif14;
            gifUrl15 = Dia18.exerciseGif15;
            secondsText = Dia18.exerciseSeconds;

        } else if(estDia19[0]){
            imageRes = Dia19.imageRes;
            textLine01 = Dia19.exerciseTitle1;
            textLine02 = Dia19.exerciseTitle2;
            textLine03 = Dia19.exerciseTitle3;
            textLine04 = Dia19.exerciseTitle4;
            textLine05 = Dia19.exerciseTitle5;
            textLine06 = Dia19.exerciseTitle6;
            textLine07 = Dia19.exerciseTitle7;
            textLine08 = Dia19.exerciseTitle8;
            textLine09 = Dia19.exerciseTitle9;
            textLine10 = Dia19.exerciseTitle10;
            textLine11 = Dia19.exerciseTitle11;
            textLine12 = Dia19.exerciseTitle12;
            textLine13 = Dia19.exerciseTitle13;
            textLine14 = Dia19.exerciseTitle14;
            textLine15 = Dia19.exerciseTitle15;
            gifUrl01 = Dia19.exerciseGif1;
            gifUrl02 = Dia19.exerciseGif2;
            gifUrl03 = Dia19.exerciseGif3;
            gifUrl04 = Dia19.exerciseGif4;
            gifUrl05 = Dia19.exerciseGif5;
            gifUrl06 = Dia19.exerciseGif6;
            gifUrl07 = Dia19.exerciseGif7;
            gifUrl08 = Dia19.exerciseGif8;
            gifUrl09 = Dia19.exerciseGif9;
            gifUrl10 = Dia19.exerciseGif10;
            gifUrl11 = Dia19.exerciseGif11;
            gifUrl12 = Dia19.exerciseGif12;
            gifUrl13 = Dia19.exerciseGif13;
            gifUrl14 = Dia19.exerciseGif14;
            gifUrl15 = Dia19.exerciseGif15;
            // Day 19 supplies its seconds text through secsExercise.
            secondsText = Dia19.secsExercise;

        } else if(estDia20[0]){
            imageRes = Dia20.imageRes;
            textLine01 = Dia20.title01;
            textLine02 = Dia20.title02;
            textLine03 = Dia20.title03;
            textLine04 = Dia20.title04;
            textLine05 = Dia20.title05;
            textLine06 = Dia20.title06;
            textLine07 = Dia20.title07;
            textLine08 = Dia20.title08;
            textLine09 = Dia20.title09;
            // Day 20 names its entries from 10 onward with an extra zero, title010 to title015 and
            // gif010 to gif015. These fill slots 10 to 15.
            textLine10 = Dia20.title010;
            textLine11 = Dia20.title011;
            textLine12 = Dia20.title012;
            textLine13 = Dia20.title013;
            textLine14 = Dia20.title014;
            textLine15 = Dia20.title015;
            gifUrl01 = Dia20.gif01;
            gifUrl02 = Dia20.gif02;
            gifUrl03 = Dia20.gif03;
            gifUrl04 = Dia20.gif04;
            gifUrl05 = Dia20.gif05;
            gifUrl06 = Dia20.gif06;
            gifUrl07 = Dia20.gif07;
            gifUrl08 = Dia20.gif08;
            gifUrl09 = Dia20.gif09;
            gifUrl10 = Dia20.gif010;
            gifUrl11 = Dia20.gif011;
            gifUrl12 = Dia20.gif012;
            gifUrl13 = Dia20.gif013;
            gifUrl14 = Dia20.gif014;
            gifUrl15 = Dia20.gif015;
            secondsText = Dia20.exerciseSeconds;

        } else if(estDia21[0]){
            imageRes = Dia21.imageRes;
            textLine01 = Dia21.title01;
            textLine02 = Dia21.title02;
            textLine03 = Dia21.title03;
            textLine04 = Dia21.title04;
            textLine05 = Dia21.title05;
            textLine06 = Dia21.title06;
            textLine07 = Dia21.title07;
            textLine08 = Dia21.title08;
            textLine09 = Dia21.title09;
            textLine10 = Dia21.title10;
            textLine11 = Dia21.title11;
            textLine12 = Dia21.title12;
            textLine13 = Dia21.title13;
            textLine14 = Dia21.title14;
            textLine15 = Dia21.title15;
            gifUrl01 = Dia21.gif01;
            gifUrl02 = Dia21.gif02;
            gifUrl03 = Dia21.gif03;
            gifUrl04 = Dia21.gif04;
            gifUrl05 = Dia21.gif05;
            gifUrl06 = Dia21.gif06;
            gifUrl07 = Dia21.gif07;
            gifUrl08 = Dia21.gif08;
            gifUrl09 = Dia21.gif09;
            gifUrl10 = Dia21.gif10;
            gifUrl11 = Dia21.gif11;
            gifUrl12 = Dia21.gif12;
            gifUrl13 = Dia21.gif13;
            gifUrl14 = Dia21.gif14;
            gifUrl15 = Dia21.gif15;
            secondsText = Dia21.exerciseSeconds;

        } else if(estDia22[0]){
            imageRes = Dia22.imageRes;
            textLine01 = Dia22.exercise1Title;
            textLine02 = Dia22.exercise2Title;
            textLine03 = Dia22.exercise3Title;
            textLine04 = Dia22.exercise4Title;
            textLine05 = Dia22.exercise5Title;
            textLine06 = Dia22.exercise6Title;
            textLine07 = Dia22.exercise7Title;
            textLine08 = Dia22.exercise8Title;
            textLine09 = Dia22.exercise9Title;
            textLine10 = Dia22.exercise10Title;
            textLine11 = Dia22.exercise11Title;
            textLine12 = Dia22.exercise12Title;
            textLine13 = Dia22.exercise13Title;
            textLine14 = Dia22.exercise14Title;
            textLine15 = Dia22.exercise15Title;
            gifUrl01 = Dia22.exercise1Gif;
            gifUrl02 = Dia22.exercise2Gif;
            gifUrl03 = Dia22.exercise3Gif;
            gifUrl04 = Dia22.exercise4Gif;
            gifUrl05 = Dia22.exercise5Gif;
            gifUrl06 = Dia22.exercise6Gif;
            gifUrl07 = Dia22.exercise7Gif;
            gifUrl08 = Dia22.exercise8Gif;
            gifUrl09 = Dia22.exercise9Gif;
            gifUrl10 = Dia22.exercise10Gif;
            gifUrl11 = Dia22.exercise11Gif;
            gifUrl12 = Dia22.exercise12Gif;
            gifUrl13 = Dia22.exercise13Gif;
            gifUrl14 = Dia22.exercise14Gif;
            gifUrl15 = Dia22.exercise15Gif;
            secondsText = Dia22.exerciseSeconds;

        } else if(estDia23[0]){
            // Day 23's picture field is illustrationRes. Its GIF fields share names with this
            // class's gifUrl statics but are qualified by Dia23, so there is no clash.
            imageRes = Dia23.illustrationRes;
            textLine01 = Dia23.title01;
            textLine02 = Dia23.title02;
            textLine03 = Dia23.title03;
            textLine04 = Dia23.title04;
            textLine05 = Dia23.title05;
            textLine06 = Dia23.title06;
            textLine07 = Dia23.title07;
            textLine08 = Dia23.title08;
            textLine09 = Dia23.title09;
            textLine10 = Dia23.title10;
            textLine11 = Dia23.title11;
            textLine12 = Dia23.title12;
            textLine13 = Dia23.title13;
            textLine14 = Dia23.title14;
            textLine15 = Dia23.title15;
            gifUrl01 = Dia23.gifUrl01;
            gifUrl02 = Dia23.gifUrl02;
            gifUrl03 = Dia23.gifUrl03;
            gifUrl04 = Dia23.gifUrl04;
            gifUrl05 = Dia23.gifUrl05;
            gifUrl06 = Dia23.gifUrl06;
            gifUrl07 = Dia23.gifUrl07;
            gifUrl08 = Dia23.gifUrl08;
            gifUrl09 = Dia23.gifUrl09;
            gifUrl10 = Dia23.gifUrl10;
            gifUrl11 = Dia23.gifUrl11;
            gifUrl12 = Dia23.gifUrl12;
            gifUrl13 = Dia23.gifUrl13;
            gifUrl14 = Dia23.gifUrl14;
            gifUrl15 = Dia23.gifUrl15;
            secondsText = Dia23.exerciseSecs;

        } else if(estDia24[0]){
            // Day 24 supplies its picture through planImageRes and uses names such as
            // exercise01Title.
            imageRes = Dia24.planImageRes;
            textLine01 = Dia24.exercise01Title;
            textLine02 = Dia24.exercise02Title;
            textLine03 = Dia24.exercise03Title;
            textLine04 = Dia24.exercise04Title;
            textLine05 = Dia24.exercise05Title;
            textLine06 = Dia24.exercise06Title;
            textLine07 = Dia24.exercise07Title;
            textLine08 = Dia24.exercise08Title;
            textLine09 = Dia24.exercise09Title;
            textLine10 = Dia24.exercise10Title;
            textLine11 = Dia24.exercise11Title;
            textLine12 = Dia24.exercise12Title;
            textLine13 = Dia24.exercise13Title;
            textLine14 = Dia24.exercise14Title;
            textLine15 = Dia24.exercise15Title;
            gifUrl01 = Dia24.exercise01Gif;
            gifUrl02 = Dia24.exercise02Gif;
            gifUrl03 = Dia24.exercise03Gif;
            gifUrl04 = Dia24.exercise04Gif;
            gifUrl05 = Dia24.exercise05Gif;
            gifUrl06 = Dia24.exercise06Gif;
            gifUrl07 = Dia24.exercise07Gif;
            gifUrl08 = Dia24.exercise08Gif;
            gifUrl09 = Dia24.exercise09Gif;
            gifUrl10 = Dia24.exercise10Gif;
            gifUrl11 = Dia24.exercise11Gif;
            gifUrl12 = Dia24.exercise12Gif;
            gifUrl13 = Dia24.exercise13Gif;
            gifUrl14 = Dia24.exercise14Gif;
            gifUrl15 = Dia24.exercise15Gif;
            secondsText = Dia24.exerciseSeconds;

        } else if(estDia25[0]){
            imageRes = Dia25.imageRes;
            textLine01 = Dia25.ex01Title;
            textLine02 = Dia25.ex02Title;
            textLine03 = Dia25.ex03Title;
            textLine04 = Dia25.ex04Title;
            textLine05 = Dia25.ex05Title;
            textLine06 = Dia25.ex06Title;
            textLine07 = Dia25.ex07Title;
            textLine08 = Dia25.ex08Title;
            textLine09 = Dia25.ex09Title;
            textLine10 = Dia25.ex10Title;
            textLine11 = Dia25.ex11Title;
            textLine12 = Dia25.ex12Title;
            textLine13 = Dia25.ex13Title;
            textLine14 = Dia25.ex14Title;
            textLine15 = Dia25.ex15Title;
            gifUrl01 = Dia25.ex01Gif;
            gifUrl02 = Dia25.ex02Gif;
            gifUrl03 = Dia25.ex03Gif;
            gifUrl04 = Dia25.ex04Gif;
            gifUrl05 = Dia25.ex05Gif;
            gifUrl06 = Dia25.ex06Gif;
            gifUrl07 = Dia25.ex07Gif;
            gifUrl08 = Dia25.ex08Gif;
            gifUrl09 = Dia25.ex09Gif;
            gifUrl10 = Dia25.ex10Gif;
            gifUrl11 = Dia25.ex11Gif;
            gifUrl12 = Dia25.ex12Gif;
            gifUrl13 = Dia25.ex13Gif;
            gifUrl14 = Dia25.ex14Gif;
            gifUrl15 = Dia25.ex15Gif;
            secondsText = Dia25.exerciseSeconds;

        } else if(estDia26[0]){
            // Day 26 supplies its picture through exerciseImageResId.
            imageRes = Dia26.exerciseImageResId;
            textLine01 = Dia26.exercise1Title;
            textLine02 = Dia26.exercise2Title;
            textLine03 = Dia26.exercise3Title;
            textLine04 = Dia26.exercise4Title;
            textLine05 = Dia26.exercise5Title;
            textLine06 = Dia26.exercise6Title;
            textLine07 = Dia26.exercise7Title;
            textLine08 = Dia26.exercise8Title;
            textLine09 = Dia26.exercise9Title;
            textLine10 = Dia26.exercise10Title;
            textLine11 = Dia26.exercise11Title;
            textLine12 = Dia26.exercise12Title;
            textLine13 = Dia26.exercise13Title;
            textLine14 = Dia26.exercise14Title;
            textLine15 = Dia26.exercise15Title;
            gifUrl01 = Dia26.exercise1Gif;
            gifUrl02 = Dia26.exercise2Gif;
            gifUrl03 = Dia26.exercise3Gif;
            gifUrl04 = Dia26.exercise4Gif;
            gifUrl05 = Dia26.exercise5Gif;
            gifUrl06 = Dia26.exercise6Gif;
            gifUrl07 = Dia26.exercise7Gif;
            gifUrl08 = Dia26.exercise8Gif;
            gifUrl09 = Dia26.exercise9Gif;
            gifUrl10 = Dia26.exercise10Gif;
            gifUrl11 = Dia26.exercise11Gif;
            gifUrl12 = Dia26.exercise12Gif;
            gifUrl13 = Dia26.exercise13Gif;
            gifUrl14 = Dia26.exercise14Gif;
            gifUrl15 = Dia26.exercise15Gif;
            secondsText = Dia26.exerciseSeconds;

        } else if(estDia27[0]){
            imageRes = Dia27.imageRes;
            textLine01 = Dia27.exerciseTitle01;
            textLine02 = Dia27.exerciseTitle02;
            textLine03 = Dia27.exerciseTitle03;
            textLine04 = Dia27.exerciseTitle04;
            textLine05 = Dia27.exerciseTitle05;
            textLine06 = Dia27.exerciseTitle06;
            textLine07 = Dia27.exerciseTitle07;
            textLine08 = Dia27.exerciseTitle08;
            textLine09 = Dia27.exerciseTitle09;
            textLine10 = Dia27.exerciseTitle10;
            textLine11 = Dia27.exerciseTitle11;
            textLine12 = Dia27.exerciseTitle12;
            textLine13 = Dia27.exerciseTitle13;
            textLine14 = Dia27.exerciseTitle14;
            textLine15 = Dia27.exerciseTitle15;
            gifUrl01 = Dia27.exerciseGif01;
            gifUrl02 = Dia27.exerciseGif02;
            gifUrl03 = Dia27.exerciseGif03;
            gifUrl04 = Dia27.exerciseGif04;
            gifUrl05 = Dia27.exerciseGif05;
            gifUrl06 = Dia27.exerciseGif06;
            gifUrl07 = Dia27.exerciseGif07;
            gifUrl08 = Dia27.exerciseGif08;
            gifUrl09 = Dia27.exerciseGif09;
            gifUrl10 = Dia27.exerciseGif10;
            gifUrl11 = Dia27.exerciseGif11;
            gifUrl12 = Dia27.exerciseGif12;
            gifUrl13 = Dia27.exerciseGif13;
            gifUrl14 = Dia27.exerciseGif14;
            gifUrl15 = Dia27.exerciseGif15;
            secondsText = Dia27.exerciseSeconds;

        } else if(estDia28[0]){
            // Last branch. If dia28 is also false, the chain ends without assigning anything.
            imageRes = Dia28.imageRes;
            textLine01 = Dia28.exerciseTitle1;
            textLine02 = Dia28.exerciseTitle2;
            textLine03 = Dia28.exerciseTitle3;
            textLine04 = Dia28.exerciseTitle4;
            textLine05 = Dia28.exerciseTitle5;
            textLine06 = Dia28.exerciseTitle6;
            textLine07 = Dia28.exerciseTitle7;
            textLine08 = Dia28.exerciseTitle8;
            textLine09 = Dia28.exerciseTitle9;
            textLine10 = Dia28.exerciseTitle10;
            textLine11 = Dia28.exerciseTitle11;
            textLine12 = Dia28.exerciseTitle12;
            textLine13 = Dia28.exerciseTitle13;
            textLine14 = Dia28.exerciseTitle14;
            textLine15 = Dia28.exerciseTitle15;
            gifUrl01 = Dia28.exerciseGif1;
            gifUrl02 = Dia28.exerciseGif2;
            gifUrl03 = Dia28.exerciseGif3;
            gifUrl04 = Dia28.exerciseGif4;
            gifUrl05 = Dia28.exerciseGif5;
            gifUrl06 = Dia28.exerciseGif6;
            gifUrl07 = Dia28.exerciseGif7;
            gifUrl08 = Dia28.exerciseGif8;
            gifUrl09 = Dia28.exerciseGif9;
            gifUrl10 = Dia28.exerciseGif10;
            gifUrl11 = Dia28.exerciseGif11;
            gifUrl12 = Dia28.exerciseGif12;
            gifUrl13 = Dia28.exerciseGif13;
            gifUrl14 = Dia28.exerciseGif14;
            gifUrl15 = Dia28.exerciseGif15;
            secondsText = Dia28.exerciseSeconds;

        }

        // Created after the chain, so the static fields already hold the selected day by the time
        // this fragment is attached; commit takes effect later.
        showFragment(new ExerciseFragment());

        ImageView myImg = (ImageView)findViewById(R.id.image);
        // imageRes is whatever the chain set. If no branch ran, it is the previous value, or 0 on
        // first use in the process.
        myImg.setImageResource(imageRes);

        ImageView buttonInfoClases = (ImageView) findViewById(R.id.buttonInfoClases);
        // Each tap builds and shows a new InfoDialog with the static values as they are at that
        // moment.
        buttonInfoClases.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The instance is not kept; its constructor has already shown the dialog.
                InfoDialog infoDialog = new InfoDialog(ActFrags.this);
            }

        });

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        // The close image and the back key open the same ExitDialog, so both routes behave
        // identically.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExitDialog exitDialog = new ExitDialog(ActFrags.this);
            }
        });


        

        // Initialization is requested again right before the interstitial load, with an empty
        // listener here as well.
        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });

        
        // A separate request for the interstitial, also covered by the global test configuration.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Asynchronous load with the unit id from the interstitial_ad_unit_id string resource. The
        // result only lands in the interstitialAd field; showing waits for the exit button.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                ActFrags.this,
                getResources().getString(R.string.interstitial_ad_unit_id),
                
                adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        // Stored for showInterstitialAd and not shown here.
                        interstitialAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        
                        // Cleared on failure so showInterstitialAd finds no ad.
                        interstitialAd = null;
                    }
                });

        
    }

    /**
     * Replaces the default back handling without calling super, so back never closes the activity
     * directly. It only opens ExitDialog, whose exit button finishes the activity.
     */
    @Override
    public void onBackPressed(){
        ExitDialog exitDialog = new ExitDialog(ActFrags.this);
    }


    /**
     * Pauses the banner before the activity pauses. adView is still null if the posted load has
     * not run yet.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    /**
     * Resumes the banner after super.onResume, the reverse of the order in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }



    /**
     * Destroys the banner before super.onDestroy so it releases its resources while the activity
     * is being torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
