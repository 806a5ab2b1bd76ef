/*
 * Shows one workout from a set of 28 DiaNN classes, chosen by the first true flag among dia01 to
 * dia28 in the EstPlan5 preferences file, where dia01 defaults to true and the rest to false.
 * onCreate copies the chosen class's static image id, 15 titles, 15 GIF URLs and one seconds
 * string into this activity's public static fields. It then puts an ExerciseFragment in
 * content_main and starts loading an interstitial ad. NoEquipDialog later shows those static
 * fields as 15 rows, so it gives blank or stale rows if opened before onCreate has filled them.
 * ExitDialog opens from the back key or the close button; its buttonSalir closes this screen,
 * offers the ad unless a stored purchase flag is set, and starts the DiaNN activity picked by the
 * same first-true-flag rule.
 */
package stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.w;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import exercise.timer4.ExerciseFragment;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

/**
 * Holds the exercise data for one DiaNN entry in static fields, so the static NoEquipDialog can
 * reach them without an activity instance; the interstitial ad is the only per-instance state.
 */
public class ActFrags extends AppCompatActivity
{
    /**
     * Stays null until the asynchronous load started at the end of onCreate succeeds, and is set
     * back to null if loading fails; showInterstitial tests it for null before calling show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Drawable resource id copied from the chosen DiaNN class and passed to setImageResource on
     * R.id.image. It is 0 in a fresh process until an onCreate branch assigns it.
     */
    public static int imageRes;
    /**
     * The 15 exercise titles shown by NoEquipDialog; textLineNN fills text view textNN. Being
     * static, they are shared by the whole process, and a later ActFrags instance overwrites them.
     * If no onCreate branch matches, they keep their earlier values, which are null in a fresh
     * process.
     */
    public static String textLine01,textLine02,textLine03,textLine04,textLine05,textLine06,textLine07,textLine08,textLine09,textLine10,textLine11,textLine12,textLine13,textLine14,textLine15;
    /**
     * The 15 GIF sources that NoEquipDialog hands to Glide; gifUrlNN goes into GifImageView gifNN,
     * matching textLineNN by position.
     */
    public static String gifUrl01,gifUrl02,gifUrl03,gifUrl04,gifUrl05,gifUrl06,gifUrl07,gifUrl08,gifUrl09,gifUrl10,gifUrl11,gifUrl12,gifUrl13,gifUrl14,gifUrl15;
    /**
     * A single String shown in all 15 secsNN views, so every row shows the same duration; it is a
     * String so it can go straight to setText.
     */
    public static String exerciseSeconds;

    /**
     * Opens the private preferences file on each call rather than keeping a field. The platform
     * hands back the same cached SharedPreferences object for the same name, so the repeated
     * lookups in showInterstitial do not reread the file.
     */
    private SharedPreferences getPrefs(){ return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE); }

    // The ad is only shown when none of the stored purchase flags is set
    private void showInterstitial()
    {
        // The ad needs all four lookups to be false, so any single stored true value suppresses
        // it. For example, with purchaseKey true and the three subscription keys missing,
        // isFlagEnabled returns true, the negation is false, and nothing is shown even if an ad
        // has loaded.
        if (!isPrefEnabled(SubsActivity.firstSubscriptionKey) && !isPrefEnabled(SubsActivity.secondSubscriptionKey) && !isPrefEnabled(SubsActivity.thirdSubscriptionKey) && !isFlagEnabled(SubsActivity.purchaseKey)){
        // The ad loads asynchronously from the end of onCreate. If the user leaves before loading
        // finishes, or loading failed, this check skips the ad and nothing retries the load.
        if (interstitialAd != null) {
            // This activity is passed as the host for the full-screen ad.
            interstitialAd.show(this);
        }
        }
    }

    /**
     * Reads a boolean from the getPrefs file and returns false when the key was never written, so
     * a fresh install counts as not purchased.
     */
    public boolean isFlagEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * Reads the same file with the same false default as isFlagEnabled, so both give the same
     * answer for the same key; showInterstitial uses this one for the three subscription keys.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key,false);
    }

    /**
     * Swaps the given fragment into R.id.content_main. replace removes whatever fragment is
     * already in that container, and because nothing is added to the back stack, the back key
     * reaches onBackPressed rather than popping a fragment.
     */
    public void showFragment(Fragment fragment)
    {
        // ft collects the replace so that it runs together with the commit.
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        // commit is asynchronous and runs later on the main thread. Calling it after the activity
        // has saved its instance state throws IllegalStateException; the one call site in onCreate
        // comes before that point.
        ft.commit();
    }

    /**
     * The back key never finishes this activity directly because super.onBackPressed is not
     * called. While an ExitDialog is showing, the back key goes to that cancelable dialog and
     * dismisses it instead of reaching this method.
     */
    @Override
    public void onBackPressed(){
        // A new ExitDialog is built and shown on every call; the constructor does all the work, so
        // the object itself is not kept.
        new ExitDialog(ActFrags.this);
    }

    /**
     * Non-static inner class, so its listeners can call the enclosing activity's
     * getSharedPreferences, showInterstitial, startActivity and finish. Its constructor builds,
     * wires and shows the dialog in one step.
     */
    private class ExitDialog {

        /**
         * Both callers pass ActFrags.this, so context is this activity and the Dialog is attached
         * to its window.
         */
        private ExitDialog(final Context context) {

            // Kept final so the anonymous click listeners below can capture it and dismiss it.
            final Dialog dialog_exit = new Dialog(context);
            // Window features must be requested before content is added, so this has to stay above
            // setContentView or the platform throws an AndroidRuntimeException.
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Lets the back key cancel the dialog; cancelling skips every button listener below,
            // so no flag is read and no activity starts.
            dialog_exit.setCancelable(true);
            // A transparent window background lets only the layout's own drawn shapes show, with
            // no default dialog frame around them.
            dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout must contain buttonCerrar, buttonSalir and buttonContinuar; a missing id
            // makes findViewById return null and the setOnClickListener call below throws a
            // NullPointerException.
            dialog_exit.setContentView(R.layout.dialog_cerrar_rutina);
            // Set after setContentView: full screen width, with height shrunk to the content.
            dialog_exit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Applies the DialogAnimation style to this window's enter and exit transitions.
            dialog_exit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Combined with the wrap-content height, this pins the dialog to the bottom edge of
            // the screen.
            dialog_exit.getWindow().setGravity(Gravity.BOTTOM);

            // The flags are read once, while the dialog is built. If they change while it is open,
            // buttonSalir still acts on these snapshot values.
            SharedPreferences prefE5 = getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
            // dia01 is the only flag that defaults to true, so an empty EstPlan5 file selects
            // Dia01. Each flag is a one-element array read through index 0, a form that an
            // anonymous class can capture.
            final boolean[] dia01 = {prefE5.getBoolean("dia01", true)};
            final boolean[] dia02 = {prefE5.getBoolean("dia02", false)};
            final boolean[] dia03 = {prefE5.getBoolean("dia03", false)};
            final boolean[] dia04 = {prefE5.getBoolean("dia04", false)};
            final boolean[] dia05 = {prefE5.getBoolean("dia05", false)};
            final boolean[] dia06 = {prefE5.getBoolean("dia06", false)};
            final boolean[] dia07 = {prefE5.getBoolean("dia07", false)};
            final boolean[] dia08 = {prefE5.getBoolean("dia08", false)};
            final boolean[] dia09 = {prefE5.getBoolean("dia09", false)};
            final boolean[] dia10 = {prefE5.getBoolean("dia10", false)};
            final boolean[] dia11 = {prefE5.getBoolean("dia11", false)};
            final boolean[] dia12 = {prefE5.getBoolean("dia12", false)};
            final boolean[] dia13 = {prefE5.getBoolean("dia13", false)};
            final boolean[] dia14 = {prefE5.getBoolean("dia14", false)};
            final boolean[] dia15 = {prefE5.getBoolean("dia15", false)};
            final boolean[] dia16 = {prefE5.getBoolean("dia16", false)};
            final boolean[] dia17 = {prefE5.getBoolean("dia17", false)};
            final boolean[] dia18 = {prefE5.getBoolean("dia18", false)};
            final boolean[] dia19 = {prefE5.getBoolean("dia19", false)};
            final boolean[] dia20 = {prefE5.getBoolean("dia20", false)};
            final boolean[] dia21 = {prefE5.getBoolean("dia21", false)};
            final boolean[] dia22 = {prefE5.getBoolean("dia22", false)};
            final boolean[] dia23 = {prefE5.getBoolean("dia23", false)};
            final boolean[] dia24 = {prefE5.getBoolean("dia24", false)};
            final boolean[] dia25 = {prefE5.getBoolean("dia25", false)};
            final boolean[] dia26 = {prefE5.getBoolean("dia26", false)};
            final boolean[] dia27 = {prefE5.getBoolean("dia27", false)};
            // dia28 is the last flag; the buttonSalir chain checks it only when dia01 to dia27 are
            // all false.
            final boolean[] dia28 = {prefE5.getBoolean("dia28", false)};


            // Each cast assumes the view type in dialog_cerrar_rutina; a different widget type
            // there would throw ClassCastException when the dialog opens.
            ImageView buttonCerrar = (ImageView) dialog_exit.findViewById(R.id.buttonCerrar);
            Button buttonSalir = (Button) dialog_exit.findViewById(R.id.buttonSalir);
            Button buttonContinuar = (Button) dialog_exit.findViewById(R.id.buttonContinuar);

            // buttonCerrar only dismisses the dialog; the activity keeps running and no flag is
            // used.
            buttonCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            // buttonSalir is the one control in this dialog that leaves the screen and starts
            // another activity.
            buttonSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish only marks the activity to close once control returns to the main
                    // loop, so the ad call and the startActivity chain below still run inside this
                    // same click.
                    ActFrags.this.finish();
                    // Dia01 is started below as the fallback when no stored flag is set.

                    showInterstitial();

                    // The first true flag in order dia01 to dia28 picks the day, the same rule
                    // onCreate uses. For example, dia01=false, dia02=false, dia03=true, dia05=true
                    // starts Dia03, and dia05 is never looked at. If every flag is false, the
                    // final else starts Dia01.
                    if (dia01[0]) {
                        // startActivity is the activity's own method, so no FLAG_ACTIVITY_NEW_TASK
                        // is needed even though the Intent is built from the application context,
                        // which here only supplies the package for the component name.
                        startActivity(new Intent(getApplicationContext(), Dia01.class));
                    }
                    else if (dia02[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia02.class));
                    }
                    else if (dia03[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia03.class));
                    }
                    else if (dia04[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia04.class));
                    }
                    else if (dia05[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia05.class));
                    }
                    else if (dia06[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia06.class));
                    }
                    else if (dia07[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia07.class));
                    }
                    else if (dia08[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia08.class));
                    }
                    else if (dia09[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia09.class));
                    }
                    else if (dia10[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia10.class));
                    }
                    else if (dia11[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia11.class));
                    }
                    else if (dia12[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia12.class));
                    }
                    else if (dia13[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia13.class));
                    }
                    else if (dia14[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia14.class));
                    }
                    else if (dia15[0]) {
                        // Reached only when dia01 to dia14 are all false and dia15 is true.
                        startActivity(new Intent(getApplicationContext(), Dia15.class));
                    }
                    else if (dia16[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia16.class));
                    }
                    else if (dia17[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia17.class));
                    }
                    else if (dia18[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia18.class));
                    }
                    else if (dia19[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia19.class));
                    }
                    else if (dia20[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia20.class));
                    }
                    else if (dia21[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia21.class));
                    }
                    else if (dia22[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia22.class));
                    }
                    else if (dia23[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia23.class));
                    }
                    else if (dia24[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia24.class));
                    }
                    else if (dia25[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia25.class));
                    }
                    else if (dia26[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia26.class));
                    }
                    else if (dia27[0]) {
                        startActivity(new Intent(getApplicationContext(), Dia27.class));
                    }
                    else if (dia28[0]) {
                        // dia28 is checked last; a true value here starts Dia28 only when no
                        // earlier flag was true.
                        startActivity(new Intent(getApplicationContext(), Dia28.class));
                    }
                    else {
                        startActivity(new Intent(getApplicationContext(), Dia01.class));
                    }
                }
            });

            // buttonContinuar behaves like buttonCerrar: it dismisses the dialog and leaves the
            // activity, the exercise fragment and the flags untouched.
            buttonContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            // Shown after all three listeners are attached, so no tap can arrive on an unwired
            // button.
            dialog_exit.show();
        }
    }

    /**
     * Static nested class: it holds no reference to an ActFrags instance and reads only the static
     * fields, so any Context can build it. Its rows are right only after an ActFrags onCreate has
     * filled those fields.
     */
    public static class NoEquipDialog {

        /**
         * The constructor builds and shows the dialog at once. Each tap on buttonInfoClases
         * creates a fresh dialog that reads the current static values.
         */
        public NoEquipDialog(final Context context) {

            // The window setup below follows the same order as ExitDialog's: the feature request
            // before setContentView, then the transparent background, full-width bottom placement
            // and DialogAnimation.
            final Dialog dialog_exit = new Dialog(context);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(true);
            dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // dialog_clases_no_equip must contain buttonCerrar plus text01 to text15, gif01 to
            // gif15 and secs01 to secs15, 46 ids in total; any missing one gives a null view and a
            // NullPointerException on the following call.
            dialog_exit.setContentView(R.layout.dialog_clases_no_equip);
            dialog_exit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_exit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog_exit.getWindow().setGravity(Gravity.BOTTOM);

            // The dialog has only this close control; the back key also cancels it because
            // setCancelable is true.
            ImageView buttonCerrar = (ImageView) dialog_exit.findViewById(R.id.buttonCerrar);

            buttonCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            TextView text01 = dialog_exit.findViewById(R.id.text01);
            // TextView.setText turns a null CharSequence into empty text, so a textLine field that
            // was never assigned shows as a blank row rather than throwing.
            text01.setText(ActFrags.textLine01);
            TextView text02 = dialog_exit.findViewById(R.id.text02);
            text02.setText(ActFrags.textLine02);
            TextView text03 = dialog_exit.findViewById(R.id.text03);
            text03.setText(ActFrags.textLine03);
            TextView text04 = dialog_exit.findViewById(R.id.text04);
            text04.setText(ActFrags.textLine04);
            TextView text05 = dialog_exit.findViewById(R.id.text05);
            text05.setText(ActFrags.textLine05);
            TextView text06 = dialog_exit.findViewById(R.id.text06);
            text06.setText(ActFrags.textLine06);
            TextView text07 = dialog_exit.findViewById(R.id.text07);
            text07.setText(ActFrags.textLine07);
            TextView text08 = dialog_exit.findViewById(R.id.text08);
            text08.setText(ActFrags.textLine08);
            TextView text09 = dialog_exit.findViewById(R.id.text09);
            text09.setText(ActFrags.textLine09);
            TextView text10 = dialog_exit.findViewById(R.id.text10);
            text10.setText(ActFrags.textLine10);
            TextView text11 = dialog_exit.findViewById(R.id.text11);
            text11.setText(ActFrags.textLine11);
            TextView text12 = dialog_exit.findViewById(R.id.text12);
            text12.setText(ActFrags.textLine12);
            TextView text13 = dialog_exit.findViewById(R.id.text13);
            text13.setText(ActFrags.textLine13);
            TextView text14 = dialog_exit.findViewById(R.id.text14);
            text14.setText(ActFrags.textLine14);
            TextView text15 = dialog_exit.findViewById(R.id.text15);
            // The 15 rows are filled in fixed order; adding a 16th exercise needs a new static
            // field, a new id in the layout and a new line here.
            text15.setText(ActFrags.textLine15);

            GifImageView gifImageView01 = (GifImageView) dialog_exit.findViewById(R.id.gif01);
            // Glide.with(context) ties the request to the context's lifecycle and loads
            // asynchronously, so the GIF appears after the dialog is already visible and the
            // request stops if that lifecycle ends first.
            Glide.with(context).load(ActFrags.gifUrl01).into(gifImageView01);
            GifImageView gifImageView02 = (GifImageView) dialog_exit.findViewById(R.id.gif02);
            Glide.with(context).load(ActFrags.gifUrl02).into(gifImageView02);
            GifImageView gifImageView03 = (GifImageView) dialog_exit.findViewById(R.id.gif03);
            Glide.with(context).load(ActFrags.gifUrl03).into(gifImageView03);
            GifImageView gifImageView04 = (GifImageView) dialog_exit.findViewById(R.id.gif04);
            Glide.with(context).load(ActFrags.gifUrl04).into(gifImageView04);
            GifImageView gifImageView05 = (GifImageView) dialog_exit.findViewById(R.id.gif05);
            Glide.with(context).load(ActFrags.gifUrl05).into(gifImageView05);
            GifImageView gifImageView06 = (GifImageView) dialog_exit.findViewById(R.id.gif06);
            Glide.with(context).load(ActFrags.gifUrl06).into(gifImageView06);
            GifImageView gifImageView07 = (GifImageView) dialog_exit.findViewById(R.id.gif07);
            Glide.with(context).load(ActFrags.gifUrl07).into(gifImageView07);
            GifImageView gifImageView08 = (GifImageView) dialog_exit.findViewById(R.id.gif08);
            Glide.with(context).load(ActFrags.gifUrl08).into(gifImageView08);
            GifImageView gifImageView09 = (GifImageView) dialog_exit.findViewById(R.id.gif09);
            Glide.with(context).load(ActFrags.gifUrl09).into(gifImageView09);
            GifImageView gifImageView10 = (GifImageView) dialog_exit.findViewById(R.id.gif10);
            Glide.with(context).load(ActFrags.gifUrl10).into(gifImageView10);
            GifImageView gifImageView11 = (GifImageView) dialog_exit.findViewById(R.id.gif11);
            Glide.with(context).load(ActFrags.gifUrl11).into(gifImageView11);
            GifImageView gifImageView12 = (GifImageView) dialog_exit.findViewById(R.id.gif12);
            Glide.with(context).load(ActFrags.gifUrl12).into(gifImageView12);
            GifImageView gifImageView13 = (GifImageView) dialog_exit.findViewById(R.id.gif13);
            Glide.with(context).load(ActFrags.gifUrl13).into(gifImageView13);
            GifImageView gifImageView14 = (GifImageView) dialog_exit.findViewById(R.id.gif14);
            Glide.with(context).load(ActFrags.gifUrl14).into(gifImageView14);
            GifImageView gifImageView15 = (GifImageView) dialog_exit.findViewById(R.id.gif15);
            // gif15 is the last GIF slot; gifUrl15 pairs with textLine15 by position.
            Glide.with(context).load(ActFrags.gifUrl15).into(gifImageView15);

            TextView secs01 = dialog_exit.findViewById(R.id.secs01);
            // All 15 secs views get the same exerciseSeconds value; no per-exercise duration is
            // stored.
            secs01.setText(ActFrags.exerciseSeconds);
            TextView secs02 = dialog_exit.findViewById(R.id.secs02);
            secs02.setText(ActFrags.exerciseSeconds);
            TextView secs03 = dialog_exit.findViewById(R.id.secs03);
            secs03.setText(ActFrags.exerciseSeconds);
            TextView secs04 = dialog_exit.findViewById(R.id.secs04);
            secs04.setText(ActFrags.exerciseSeconds);
            TextView secs05 = dialog_exit.findViewById(R.id.secs05);
            secs05.setText(ActFrags.exerciseSeconds);
            TextView secs06 = dialog_exit.findViewById(R.id.secs06);
            secs06.setText(ActFrags.exerciseSeconds);
            TextView secs07 = dialog_exit.findViewById(R.id.secs07);
            secs07.setText(ActFrags.exerciseSeconds);
            TextView secs08 = dialog_exit.findViewById(R.id.secs08);
            secs08.setText(ActFrags.exerciseSeconds);
            TextView secs09 = dialog_exit.findViewById(R.id.secs09);
            secs09.setText(ActFrags.exerciseSeconds);
            TextView secs10 = dialog_exit.findViewById(R.id.secs10);
            secs10.setText(ActFrags.exerciseSeconds);
            TextView secs11 = dialog_exit.findViewById(R.id.secs11);
            secs11.setText(ActFrags.exerciseSeconds);
            TextView secs12 = dialog_exit.findViewById(R.id.secs12);
            secs12.setText(ActFrags.exerciseSeconds);
            TextView secs13 = dialog_exit.findViewById(R.id.secs13);
            secs13.setText(ActFrags.exerciseSeconds);
            TextView secs14 = dialog_exit.findViewById(R.id.secs14);
            secs14.setText(ActFrags.exerciseSeconds);
            TextView secs15 = dialog_exit.findViewById(R.id.secs15);
            secs15.setText(ActFrags.exerciseSeconds);

            // Shown last, after every text is set and every Glide request has started.
            dialog_exit.show();
        }
        }

    /**
     * Does its work in a fixed order: read the flags, copy the chosen class's data into the static
     * fields, show the fragment and header image, wire the buttons, then start loading the ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Locks the screen to portrait before any content is inflated.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // activity_clase_ejercicio must provide content_main, image, buttonInfoClases and
        // buttonClose for the lookups below.
        setContentView(R.layout.activity_clase_ejercicio);

        // These are the same keys and defaults ExitDialog reads, so both places pick the same
        // DiaNN class as long as the file is unchanged between them.
        SharedPreferences prefE5 = getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        final boolean[] dia01 = {prefE5.getBoolean("dia01", true)};
        final boolean[] dia02 = {prefE5.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefE5.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefE5.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefE5.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefE5.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefE5.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefE5.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefE5.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefE5.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefE5.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefE5.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefE5.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefE5.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefE5.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefE5.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefE5.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefE5.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefE5.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefE5.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefE5.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefE5.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefE5.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefE5.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefE5.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefE5.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefE5.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefE5.getBoolean("dia28", false)};

        // The first true flag wins; for example dia01=false, dia04=true, dia09=true copies from
        // Dia04 and never reads dia09. There is no final else, so if every flag is false the
        // static fields keep earlier values, and imageRes stays 0 in a fresh process, whereas
        // ExitDialog falls back to Dia01 in that case.
        if (dia01[0]) {
            // Dia01 names its data imageResId, title01 to title15, gif01 to gif15 and
            // timeExercise; they map by position onto imageRes, textLine01 to textLine15, gifUrl01
            // to gifUrl15 and exerciseSeconds.
            imageRes = Dia01.imageResId;
            textLine01 = Dia01.title01;
            textLine02 = Dia01.title02;
            textLine03 = Dia01.title03;
            textLine04 = Dia01.title04;
            textLine05 = Dia01.title05;
            textLine06 = Dia01.title06;
            textLine07 = Dia01.title07;
            textLine08 = Dia01.title08;
            textLine09 = Dia01.title09;
            textLine10 = Dia01.title10;
            textLine11 = Dia01.title11;
            textLine12 = Dia01.title12;
            textLine13 = Dia01.title13;
            textLine14 = Dia01.title14;
            textLine15 = Dia01.title15;
            gifUrl01 = Dia01.gif01;
            gifUrl02 = Dia01.gif02;
            gifUrl03 = Dia01.gif03;
            gifUrl04 = Dia01.gif04;
            gifUrl05 = Dia01.gif05;
            gifUrl06 = Dia01.gif06;
            gifUrl07 = Dia01.gif07;
            gifUrl08 = Dia01.gif08;
            gifUrl09 = Dia01.gif09;
            gifUrl10 = Dia01.gif10;
            gifUrl11 = Dia01.gif11;
            gifUrl12 = Dia01.gif12;
            gifUrl13 = Dia01.gif13;
            gifUrl14 = Dia01.gif14;
            gifUrl15 = Dia01.gif15;
            exerciseSeconds = Dia01.timeExercise;
        }
        else if (dia02[0]) {
            // Reached when dia01 is false and dia02 is true. Dia02 uses imageRes, exerciseTitle01
            // to exerciseTitle15, exerciseGif01 to exerciseGif15 and exerciseSeconds, all with
            // two-digit suffixes.
            imageRes = Dia02.imageRes;
            textLine01 = Dia02.exerciseTitle01;
            textLine02 = Dia02.exerciseTitle02;
            textLine03 = Dia02.exerciseTitle03;
            textLine04 = Dia02.exerciseTitle04;
            textLine05 = Dia02.exerciseTitle05;
            textLine06 = Dia02.exerciseTitle06;
            textLine07 = Dia02.exerciseTitle07;
            textLine08 = Dia02.exerciseTitle08;
            textLine09 = Dia02.exerciseTitle09;
            textLine10 = Dia02.exerciseTitle10;
            textLine11 = Dia02.exerciseTitle11;
            textLine12 = Dia02.exerciseTitle12;
            textLine13 = Dia02.exerciseTitle13;
            textLine14 = Dia02.exerciseTitle14;
            textLine15 = Dia02.exerciseTitle15;
            gifUrl01 = Dia02.exerciseGif01;
            gifUrl02 = Dia02.exerciseGif02;
            gifUrl03 = Dia02.exerciseGif03;
            gifUrl04 = Dia02.exerciseGif04;
            gifUrl05 = Dia02.exerciseGif05;
            gifUrl06 = Dia02.exerciseGif06;
            gifUrl07 = Dia02.exerciseGif07;
            gifUrl08 = Dia02.exerciseGif08;
            gifUrl09 = Dia02.exerciseGif09;
            gifUrl10 = Dia02.exerciseGif10;
            gifUrl11 = Dia02.exerciseGif11;
            gifUrl12 = Dia02.exerciseGif12;
            gifUrl13 = Dia02.exerciseGif13;
            gifUrl14 = Dia02.exerciseGif14;
            gifUrl15 = Dia02.exerciseGif15;
            exerciseSeconds = Dia02.exerciseSeconds;
        }
        else if (dia03[0]) {
            // Dia03 numbers its fields without zero padding, so exerciseTitle1 feeds textLine01
            // and exerciseTitle10 feeds textLine10; the GIFs follow the same pattern, exerciseGif1
            // to exerciseGif15.
            imageRes = Dia03.imageRes;
            textLine01 = Dia03.exerciseTitle1;
            textLine02 = Dia03.exerciseTitle2;
            textLine03 = Dia03.exerciseTitle3;
            textLine04 = Dia03.exerciseTitle4;
            textLine05 = Dia03.exerciseTitle5;
            textLine06 = Dia03.exerciseTitle6;
            textLine07 = Dia03.exerciseTitle7;
            textLine08 = Dia03.exerciseTitle8;
            textLine09 = Dia03.exerciseTitle9;
            textLine10 = Dia03.exerciseTitle10;
            textLine11 = Dia03.exerciseTitle11;
            textLine12 = Dia03.exerciseTitle12;
            textLine13 = Dia03.exerciseTitle13;
            textLine14 = Dia03.exerciseTitle14;
            textLine15 = Dia03.exerciseTitle15;
            gifUrl01 = Dia03.exerciseGif1;
            gifUrl02 = Dia03.exerciseGif2;
            gifUrl03 = Dia03.exerciseGif3;
            gifUrl04 = Dia03.exerciseGif4;
            gifUrl05 = Dia03.exerciseGif5;
            gifUrl06 = Dia03.exerciseGif6;
            gifUrl07 = Dia03.exerciseGif7;
            gifUrl08 = Dia03.exerciseGif8;
            gifUrl09 = Dia03.exerciseGif9;
            gifUrl10 = Dia03.exerciseGif10;
            gifUrl11 = Dia03.exerciseGif11;
            gifUrl12 = Dia03.exerciseGif12;
            gifUrl13 = Dia03.exerciseGif13;
            gifUrl14 = Dia03.exerciseGif14;
            gifUrl15 = Dia03.exerciseGif15;
            exerciseSeconds = Dia03.exerciseSeconds;
        }
        else if (dia04[0]) {
            // Dia04 uses the two-digit exerciseTitleNN and exerciseGifNN names, with imageRes and
            // exerciseSeconds, the same set as Dia02.
            imageRes = Dia04.imageRes;
            textLine01 = Dia04.exerciseTitle01;
            textLine02 = Dia04.exerciseTitle02;
            textLine03 = Dia04.exerciseTitle03;
            textLine04 = Dia04.exerciseTitle04;
            textLine05 = Dia04.exerciseTitle05;
            textLine06 = Dia04.exerciseTitle06;
            textLine07 = Dia04.exerciseTitle07;
            textLine08 = Dia04.exerciseTitle08;
            textLine09 = Dia04.exerciseTitle09;
            textLine10 = Dia04.exerciseTitle10;
            textLine11 = Dia04.exerciseTitle11;
            textLine12 = Dia04.exerciseTitle12;
            textLine13 = Dia04.exerciseTitle13;
            textLine14 = Dia04.exerciseTitle14;
            textLine15 = Dia04.exerciseTitle15;
            gifUrl01 = Dia04.exerciseGif01;
            gifUrl02 = Dia04.exerciseGif02;
            gifUrl03 = Dia04.exerciseGif03;
            gifUrl04 = Dia04.exerciseGif04;
            gifUrl05 = Dia04.exerciseGif05;
            gifUrl06 = Dia04.exerciseGif06;
            gifUrl07 = Dia04.exerciseGif07;
            gifUrl08 = Dia04.exerciseGif08;
            gifUrl09 = Dia04.exerciseGif09;
            gifUrl10 = Dia04.exerciseGif10;
            gifUrl11 = Dia04.exerciseGif11;
            gifUrl12 = Dia04.exerciseGif12;
            gifUrl13 = Dia04.exerciseGif13;
            gifUrl14 = Dia04.exerciseGif14;
            gifUrl15 = Dia04.exerciseGif15;
            exerciseSeconds = Dia04.exerciseSeconds;
        }
        else if (dia05[0]) {
            // Dia05 mixes schemes: imageResId as in Dia01, titleNN, and gifUrlNN rather than
            // gifNN, with exerciseSeconds for the duration.
            imageRes = Dia05.imageResId;
            textLine01 = Dia05.title01;
            textLine02 = Dia05.title02;
            textLine03 = Dia05.title03;
            textLine04 = Dia05.title04;
            textLine05 = Dia05.title05;
            textLine06 = Dia05.title06;
            textLine07 = Dia05.title07;
            textLine08 = Dia05.title08;
            textLine09 = Dia05.title09;
            textLine10 = Dia05.title10;
            textLine11 = Dia05.title11;
            textLine12 = Dia05.title12;
            textLine13 = Dia05.title13;
            textLine14 = Dia05.title14;
            textLine15 = Dia05.title15;
            gifUrl01 = Dia05.gifUrl01;
            gifUrl02 = Dia05.gifUrl02;
            gifUrl03 = Dia05.gifUrl03;
            gifUrl04 = Dia05.gifUrl04;
            gifUrl05 = Dia05.gifUrl05;
            gifUrl06 = Dia05.gifUrl06;
            gifUrl07 = Dia05.gifUrl07;
            gifUrl08 = Dia05.gifUrl08;
            gifUrl09 = Dia05.gifUrl09;
            gifUrl10 = Dia05.gifUrl10;
            gifUrl11 = Dia05.gifUrl11;
            gifUrl12 = Dia05.gifUrl12;
            gifUrl13 = Dia05.gifUrl13;
            gifUrl14 = Dia05.gifUrl14;
            gifUrl15 = Dia05.gifUrl15;
            exerciseSeconds = Dia05.exerciseSeconds;
        }
        else if (dia06[0]) {
            // Dia06 follows the Dia02 names: imageRes, exerciseTitleNN, exerciseGifNN and
            // exerciseSeconds, all with two-digit suffixes.
            imageRes = Dia06.imageRes;
            textLine01 = Dia06.exerciseTitle01;
            textLine02 = Dia06.exerciseTitle02;
            textLine03 = Dia06.exerciseTitle03;
            textLine04 = Dia06.exerciseTitle04;
            textLine05 = Dia06.exerciseTitle05;
            textLine06 = Dia06.exerciseTitle06;
            textLine07 = Dia06.exerciseTitle07;
            textLine08 = Dia06.exerciseTitle08;
            textLine09 = Dia06.exerciseTitle09;
            textLine10 = Dia06.exerciseTitle10;
            textLine11 = Dia06.exerciseTitle11;
            textLine12 = Dia06.exerciseTitle12;
            textLine13 = Dia06.exerciseTitle13;
            textLine14 = Dia06.exerciseTitle14;
            textLine15 = Dia06.exerciseTitle15;
            gifUrl01 = Dia06.exerciseGif01;
            gifUrl02 = Dia06.exerciseGif02;
            gifUrl03 = Dia06.exerciseGif03;
            gifUrl04 = Dia06.exerciseGif04;
            gifUrl05 = Dia06.exerciseGif05;
            gifUrl06 = Dia06.exerciseGif06;
            gifUrl07 = Dia06.exerciseGif07;
            gifUrl08 = Dia06.exerciseGif08;
            gifUrl09 = Dia06.exerciseGif09;
            gifUrl10 = Dia06.exerciseGif10;
            gifUrl11 = Dia06.exerciseGif11;
            gifUrl12 = Dia06.exerciseGif12;
            gifUrl13 = Dia06.exerciseGif13;
            gifUrl14 = Dia06.exerciseGif14;
            gifUrl15 = Dia06.exerciseGif15;
            exerciseSeconds = Dia06.exerciseSeconds;
        }
        else if (dia07[0]) {
            // Dia07 uses the same two-digit exerciseTitleNN and exerciseGifNN names as Dia06, so
            // this block copies field for field in the same order.
            imageRes = Dia07.imageRes;
            textLine01 = Dia07.exerciseTitle01;
            textLine02 = Dia07.exerciseTitle02;
            textLine03 = Dia07.exerciseTitle03;
            textLine04 = Dia07.exerciseTitle04;
            textLine05 = Dia07.exerciseTitle05;
            textLine06 = Dia07.exerciseTitle06;
            textLine07 = Dia07.exerciseTitle07;
            textLine08 = Dia07.exerciseTitle08;
            textLine09 = Dia07.exerciseTitle09;
            textLine10 = Dia07.exerciseTitle10;
            textLine11 = Dia07.exerciseTitle11;
            textLine12 = Dia07.exerciseTitle12;
            textLine13 = Dia07.exerciseTitle13;
            textLine14 = Dia07.exerciseTitle14;
            textLine15 = Dia07.exerciseTitle15;
            gifUrl01 = Dia07.exerciseGif01;
            gifUrl02 = Dia07.exerciseGif02;
            gifUrl03 = Dia07.exerciseGif03;
            gifUrl04 = Dia07.exerciseGif04;
            gifUrl05 = Dia07.exerciseGif05;
            gifUrl06 = Dia07.exerciseGif06;
            gifUrl07 = Dia07.exerciseGif07;
            gifUrl08 = Dia07.exerciseGif08;
            gifUrl09 = Dia07.exerciseGif09;
            gifUrl10 = Dia07.exerciseGif10;
            gifUrl11 = Dia07.exerciseGif11;
            gifUrl12 = Dia07.exerciseGif12;
            gifUrl13 = Dia07.exerciseGif13;
            gifUrl14 = Dia07.exerciseGif14;
            gifUrl15 = Dia07.exerciseGif15;
            exerciseSeconds = Dia07.exerciseSeconds;
        }
        else if (dia08[0]) {
            // Dia08 uses imageRes, titleNN and gifUrlNN, and its duration field is secondsExercise
            // rather than exerciseSeconds.
            imageRes = Dia08.imageRes;
            textLine01 = Dia08.title01;
            textLine02 = Dia08.title02;
            textLine03 = Dia08.title03;
            textLine04 = Dia08.title04;
            textLine05 = Dia08.title05;
            textLine06 = Dia08.title06;
            textLine07 = Dia08.title07;
            textLine08 = Dia08.title08;
            textLine09 = Dia08.title09;
            textLine10 = Dia08.title10;
            textLine11 = Dia08.title11;
            textLine12 = Dia08.title12;
            textLine13 = Dia08.title13;
            textLine14 = Dia08.title14;
            textLine15 = Dia08.title15;
            gifUrl01 = Dia08.gifUrl01;
            gifUrl02 = Dia08.gifUrl02;
            gifUrl03 = Dia08.gifUrl03;
            gifUrl04 = Dia08.gifUrl04;
            gifUrl05 = Dia08.gifUrl05;
            gifUrl06 = Dia08.gifUrl06;
            gifUrl07 = Dia08.gifUrl07;
            gifUrl08 = Dia08.gifUrl08;
            gifUrl09 = Dia08.gifUrl09;
            gifUrl10 = Dia08.gifUrl10;
            gifUrl11 = Dia08.gifUrl11;
            gifUrl12 = Dia08.gifUrl12;
            gifUrl13 = Dia08.gifUrl13;
            gifUrl14 = Dia08.gifUrl14;
            gifUrl15 = Dia08.gifUrl15;
            // secondsExercise is the only Dia08 field whose name differs in word order from the
            // exerciseSeconds slot it fills.
            exerciseSeconds = Dia08.secondsExercise;
        }
        else if (dia09[0]) {
            // Dia09 returns to the two-digit exerciseTitleNN and exerciseGifNN names with imageRes
            // and exerciseSeconds.
            imageRes = Dia09.imageRes;
            textLine01 = Dia09.exerciseTitle01;
            textLine02 = Dia09.exerciseTitle02;
            textLine03 = Dia09.exerciseTitle03;
            textLine04 = Dia09.exerciseTitle04;
            textLine05 = Dia09.exerciseTitle05;
            textLine06 = Dia09.exerciseTitle06;
            textLine07 = Dia09.exerciseTitle07;
            textLine08 = Dia09.exerciseTitle08;
            textLine09 = Dia09.exerciseTitle09;
            textLine10 = Dia09.exerciseTitle10;
            textLine11 = Dia09.exerciseTitle11;
            textLine12 = Dia09.exerciseTitle12;
            textLine13 = Dia09.exerciseTitle13;
            textLine14 = Dia09.exerciseTitle14;
            textLine15 = Dia09.exerciseTitle15;
            gifUrl01 = Dia09.exerciseGif01;
            gifUrl02 = Dia09.exerciseGif02;
            gifUrl03 = Dia09.exerciseGif03;
            gifUrl04 = Dia09.exerciseGif04;
            gifUrl05 = Dia09.exerciseGif05;
            gifUrl06 = Dia09.exerciseGif06;
            gifUrl07 = Dia09.exerciseGif07;
            gifUrl08 = Dia09.exerciseGif08;
            gifUrl09 = Dia09.exerciseGif09;
            gifUrl10 = Dia09.exerciseGif10;
            gifUrl11 = Dia09.exerciseGif11;
            gifUrl12 = Dia09.exerciseGif12;
            gifUrl13 = Dia09.exerciseGif13;
            gifUrl14 = Dia09.exerciseGif14;
            gifUrl15 = Dia09.exerciseGif15;
            exerciseSeconds = Dia09.exerciseSeconds;
        }
        else if (dia10[0]) {
            // Dia10 is unpadded like Dia03: exerciseTitle1 to exerciseTitle15 and exerciseGif1 to
            // exerciseGif15, mapped by number onto the padded textLineNN and gifUrlNN slots.
            imageRes = Dia10.imageRes;
            textLine01 = Dia10.exerciseTitle1;
            textLine02 = Dia10.exerciseTitle2;
            textLine03 = Dia10.exerciseTitle3;
            textLine04 = Dia10.exerciseTitle4;
            textLine05 = Dia10.exerciseTitle5;
            textLine06 = Dia10.exerciseTitle6;
            textLine07 = Dia10.exerciseTitle7;
            textLine08 = Dia10.exerciseTitle8;
            textLine09 = Dia10.exerciseTitle9;
            textLine10 = Dia10.exerciseTitle10;
            textLine11 = Dia10.exerciseTitle11;
            textLine12 = Dia10.exerciseTitle12;
            textLine13 = Dia10.exerciseTitle13;
            textLine14 = Dia10.exerciseTitle14;
            textLine15 = Dia10.exerciseTitle15;
            gifUrl01 = Dia10.exerciseGif1;
            gifUrl02 = Dia10.exerciseGif2;
            gifUrl03 = Dia10.exerciseGif3;
            gifUrl04 = Dia10.exerciseGif4;
            gifUrl05 = Dia10.exerciseGif5;
            gifUrl06 = Dia10.exerciseGif6;
            gifUrl07 = Dia10.exerciseGif7;
            gifUrl08 = Dia10.exerciseGif8;
            gifUrl09 = Dia10.exerciseGif9;
            gifUrl10 = Dia10.exerciseGif10;
            gifUrl11 = Dia10.exerciseGif11;
            gifUrl12 = Dia10.exerciseGif12;
            gifUrl13 = Dia10.exerciseGif13;
            gifUrl14 = Dia10.exerciseGif14;
            gifUrl15 = Dia10.exerciseGif15;
            exerciseSeconds = Dia10.exerciseSeconds;
        }
        else if (dia11[0]) {
            // Dia11 uses unpadded exerciseTitleN for the titles but unpadded gifUrlN, not
            // exerciseGifN, for the GIFs; gifUrl1 fills gifUrl01 here.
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
            gifUrl01 = Dia11.gifUrl1;
            gifUrl02 = Dia11.gifUrl2;
            gifUrl03 = Dia11.gifUrl3;
            gifUrl04 = Dia11.gifUrl4;
            gifUrl05 = Dia11.gifUrl5;
            gifUrl06 = Dia11.gifUrl6;
            gifUrl07 = Dia11.gifUrl7;
            gifUrl08 = Dia11.gifUrl8;
            gifUrl09 = Dia11.gifUrl9;
            gifUrl10 = Dia11.gifUrl10;
            gifUrl11 = Dia11.gifUrl11;
            gifUrl12 = Dia11.gifUrl12;
            gifUrl13 = Dia11.gifUrl13;
            gifUrl14 = Dia11.gifUrl14;
            gifUrl15 = Dia11.gifUrl15;
            exerciseSeconds = Dia11.exerciseSeconds;
        }
        else if (dia12[0]) {
            // Dia12 uses imageRes, titleNN and gifUrlNN, and takes its duration from timeExercise,
            // the same name Dia01 uses.
            imageRes = Dia12.imageRes;
            textLine01 = Dia12.title01;
            textLine02 = Dia12.title02;
            textLine03 = Dia12.title03;
            textLine04 = Dia12.title04;
            textLine05 = Dia12.title05;
            textLine06 = Dia12.title06;
            textLine07 = Dia12.title07;
            textLine08 = Dia12.title08;
            textLine09 = Dia12.title09;
            textLine10 = Dia12.title10;
            textLine11 = Dia12.title11;
            textLine12 = Dia12.title12;
            textLine13 = Dia12.title13;
            textLine14 = Dia12.title14;
            textLine15 = Dia12.title15;
            gifUrl01 = Dia12.gifUrl01;
            gifUrl02 = Dia12.gifUrl02;
            gifUrl03 = Dia12.gifUrl03;
            gifUrl04 = Dia12.gifUrl04;
            gifUrl05 = Dia12.gifUrl05;
            gifUrl06 = Dia12.gifUrl06;
            gifUrl07 = Dia12.gifUrl07;
            gifUrl08 = Dia12.gifUrl08;
            gifUrl09 = Dia12.gifUrl09;
            gifUrl10 = Dia12.gifUrl10;
            gifUrl11 = Dia12.gifUrl11;
            gifUrl12 = Dia12.gifUrl12;
            gifUrl13 = Dia12.gifUrl13;
            gifUrl14 = Dia12.gifUrl14;
            gifUrl15 = Dia12.gifUrl15;
            exerciseSeconds = Dia12.timeExercise;
        }
        else if (dia13[0]) {
            // Dia13 is the only class here whose image field is exerciseImageRes; the titles and
            // GIFs use two-digit exerciseTitleNN and exerciseGifNN.
            imageRes = Dia13.exerciseImageRes;
            textLine01 = Dia13.exerciseTitle01;
            textLine02 = Dia13.exerciseTitle02;
            textLine03 = Dia13.exerciseTitle03;
            textLine04 = Dia13.exerciseTitle04;
            textLine05 = Dia13.exerciseTitle05;
            textLine06 = Dia13.exerciseTitle06;
            textLine07 = Dia13.exerciseTitle07;
            textLine08 = Dia13.exerciseTitle08;
            textLine09 = Dia13.exerciseTitle09;
            textLine10 = Dia13.exerciseTitle10;
            textLine11 = Dia13.exerciseTitle11;
            textLine12 = Dia13.exerciseTitle12;
            textLine13 = Dia13.exerciseTitle13;
            textLine14 = Dia13.exerciseTitle14;
            textLine15 = Dia13.exerciseTitle15;
            gifUrl01 = Dia13.exerciseGif01;
            gifUrl02 = Dia13.exerciseGif02;
            gifUrl03 = Dia13.exerciseGif03;
            gifUrl04 = Dia13.exerciseGif04;
            gifUrl05 = Dia13.exerciseGif05;
            gifUrl06 = Dia13.exerciseGif06;
            gifUrl07 = Dia13.exerciseGif07;
            gifUrl08 = Dia13.exerciseGif08;
            gifUrl09 = Dia13.exerciseGif09;
            gifUrl10 = Dia13.exerciseGif10;
            gifUrl11 = Dia13.exerciseGif11;
            gifUrl12 = Dia13.exerciseGif12;
            gifUrl13 = Dia13.exerciseGif13;
            gifUrl14 = Dia13.exerciseGif14;
            gifUrl15 = Dia13.exerciseGif15;
            exerciseSeconds = Dia13.exerciseSeconds;
        }
        else if (dia14[0]) {
            // Dia14 uses planImageRes for the image, with titleNN, gifNN and exerciseSeconds; the
            // gifNN form matches Dia01.
            imageRes = Dia14.planImageRes;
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
            gifUrl01 = Dia14.gif01;
            gifUrl02 = Dia14.gif02;
            gifUrl03 = Dia14.gif03;
            gifUrl04 = Dia14.gif04;
            gifUrl05 = Dia14.gif05;
            gifUrl06 = Dia14.gif06;
            gifUrl07 = Dia14.gif07;
            gifUrl08 = Dia14.gif08;
            gifUrl09 = Dia14.gif09;
            gifUrl10 = Dia14.gif10;
            gifUrl11 = Dia14.gif11;
            gifUrl12 = Dia14.gif12;
            gifUrl13 = Dia14.gif13;
            gifUrl14 = Dia14.gif14;
            gifUrl15 = Dia14.gif15;
            exerciseSeconds = Dia14.exerciseSeconds;
        }
        else if (dia15[0]) {
            // Dia15 follows Dia11: unpadded exerciseTitleN and gifUrlN, with imageRes and
            // exerciseSeconds.
            imageRes = Dia15.imageRes;
            textLine01 = Dia15.exerciseTitle1;
            textLine02 = Dia15.exerciseTitle2;
            textLine03 = Dia15.exerciseTitle3;
            textLine04 = Dia15.exerciseTitle4;
            textLine05 = Dia15.exerciseTitle5;
            textLine06 = Dia15.exerciseTitle6;
            textLine07 = Dia15.exerciseTitle7;
            textLine08 = Dia15.exerciseTitle8;
            textLine09 = Dia15.exerciseTitle9;
            textLine10 = Dia15.exerciseTitle10;
            textLine11 = Dia15.exerciseTitle11;
            textLine12 = Dia15.exerciseTitle12;
            textLine13 = Dia15.exerciseTitle13;
            textLine14 = Dia15.exerciseTitle14;
            textLine15 = Dia15.exerciseTitle15;
            gifUrl01 = Dia15.gifUrl1;
            gifUrl02 = Dia15.gifUrl2;
            gifUrl03 = Dia15.gifUrl3;
            gifUrl04 = Dia15.gifUrl4;
            gifUrl05 = Dia15.gifUrl5;
            gifUrl06 = Dia15.gifUrl6;
            gifUrl07 = Dia15.gifUrl7;
            gifUrl08 = Dia15.gifUrl8;
            gifUrl09 = Dia15.gifUrl9;
            gifUrl10 = Dia15.gifUrl10;
            gifUrl11 = Dia15.gifUrl11;
            gifUrl12 = Dia15.gifUrl12;
            gifUrl13 = Dia15.gifUrl13;
            gifUrl14 = Dia15.gifUrl14;
            gifUrl15 = Dia15.gifUrl15;
            exerciseSeconds = Dia15.exerciseSeconds;
        }
        else if (dia16[0]) {
            // Dia16 uses imageRes, two-digit titleNN and gifUrlNN, and exerciseSeconds.
            imageRes = Dia16.imageRes;
            textLine01 = Dia16.title01;
            textLine02 = Dia16.title02;
            textLine03 = Dia16.title03;
            textLine04 = Dia16.title04;
            textLine05 = Dia16.title05;
            textLine06 = Dia16.title06;
            textLine07 = Dia16.title07;
            textLine08 = Dia16.title08;
            textLine09 = Dia16.title09;
            textLine10 = Dia16.title10;
            textLine11 = Dia16.title11;
            textLine12 = Dia16.title12;
            textLine13 = Dia16.title13;
            textLine14 = Dia16.title14;
            textLine15 = Dia16.title15;
            gifUrl01 = Dia16.gifUrl01;
            gifUrl02 = Dia16.gifUrl02;
            gifUrl03 = Dia16.gifUrl03;
            gifUrl04 = Dia16.gifUrl04;
            gifUrl05 = Dia16.gifUrl05;
            gifUrl06 = Dia16.gifUrl06;
            gifUrl07 = Dia16.gifUrl07;
            gifUrl08 = Dia16.gifUrl08;
            gifUrl09 = Dia16.gifUrl09;
            gifUrl10 = Dia16.gifUrl10;
            gifUrl11 = Dia16.gifUrl11;
            gifUrl12 = Dia16.gifUrl12;
            gifUrl13 = Dia16.gifUrl13;
            gifUrl14 = Dia16.gifUrl14;
            gifUrl15 = Dia16.gifUrl15;
            exerciseSeconds = Dia16.exerciseSeconds;
        }
        else if (dia17[0]) {
            // Dia17 uses unpadded exerciseTitleN and exerciseGifN like Dia03, but its duration
            // field is workSeconds.
            imageRes = Dia17.imageRes;
            textLine01 = Dia17.exerciseTitle1;
            textLine02 = Dia17.exerciseTitle2;
            textLine03 = Dia17.exerciseTitle3;
            textLine04 = Dia17.exerciseTitle4;
            textLine05 = Dia17.exerciseTitle5;
            textLine06 = Dia17.exerciseTitle6;
            textLine07 = Dia17.exerciseTitle7;
            textLine08 = Dia17.exerciseTitle8;
            textLine09 = Dia17.exerciseTitle9;
            textLine10 = Dia17.exerciseTitle10;
            textLine11 = Dia17.exerciseTitle11;
            textLine12 = Dia17.exerciseTitle12;
            textLine13 = Dia17.exerciseTitle13;
            textLine14 = Dia17.exerciseTitle14;
            textLine15 = Dia17.exerciseTitle15;
            gifUrl01 = Dia17.exerciseGif1;
            gifUrl02 = Dia17.exerciseGif2;
            gifUrl03 = Dia17.exerciseGif3;
            gifUrl04 = Dia17.exerciseGif4;
            gifUrl05 = Dia17.exerciseGif5;
            gifUrl06 = Dia17.exerciseGif6;
            gifUrl07 = Dia17.exerciseGif7;
            gifUrl08 = Dia17.exerciseGif8;
            gifUrl09 = Dia17.exerciseGif9;
            gifUrl10 = Dia17.exerciseGif10;
            gifUrl11 = Dia17.exerciseGif11;
            gifUrl12 = Dia17.exerciseGif12;
            gifUrl13 = Dia17.exerciseGif13;
            gifUrl14 = Dia17.exerciseGif14;
            gifUrl15 = Dia17.exerciseGif15;
            exerciseSeconds = Dia17.workSeconds;
        }
        else if (dia18[0]) {
            // Dia18 pairs imageResId with unpadded exerciseTitleN and exerciseGifN, and names its
            // duration exerciseTime.
            imageRes = Dia18.imageResId;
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
            exerciseSeconds = Dia18.exerciseTime;
        }
        else if (dia19[0]) {
            // Dia19 mixes padding: two-digit title01 to title15 but unpadded gifUrl1 to gifUrl15,
            // both mapped by number onto the padded slots here.
            imageRes = Dia19.imageRes;
            textLine01 = Dia19.title01;
            textLine02 = Dia19.title02;
            textLine03 = Dia19.title03;
            textLine04 = Dia19.title04;
            textLine05 = Dia19.title05;
            textLine06 = Dia19.title06;
            textLine07 = Dia19.title07;
            textLine08 = Dia19.title08;
            textLine09 = Dia19.title09;
            textLine10 = Dia19.title10;
            textLine11 = Dia19.title11;
            textLine12 = Dia19.title12;
            textLine13 = Dia19.title13;
            textLine14 = Dia19.title14;
            textLine15 = Dia19.title15;
            gifUrl01 = Dia19.gifUrl1;
            gifUrl02 = Dia19.gifUrl2;
            gifUrl03 = Dia19.gifUrl3;
            gifUrl04 = Dia19.gifUrl4;
            gifUrl05 = Dia19.gifUrl5;
            gifUrl06 = Dia19.gifUrl6;
            gifUrl07 = Dia19.gifUrl7;
            gifUrl08 = Dia19.gifUrl8;
            gifUrl09 = Dia19.gifUrl9;
            gifUrl10 = Dia19.gifUrl10;
            gifUrl11 = Dia19.gifUrl11;
            gifUrl12 = Dia19.gifUrl12;
            gifUrl13 = Dia19.gifUrl13;
            gifUrl14 = Dia19.gifUrl14;
            gifUrl15 = Dia19.gifUrl15;
            exerciseSeconds = Dia19.exerciseSeconds;
        }
        else if (dia20[0]) {
            // Dia20 puts the number in the middle of the name: exercise01Title to exercise15Title
            // and exercise01Gif to exercise15Gif, with imageResId and exerciseSeconds.
            imageRes = Dia20.imageResId;
            textLine01 = Dia20.exercise01Title;
            textLine02 = Dia20.exercise02Title;
            textLine03 = Dia20.exercise03Title;
            textLine04 = Dia20.exercise04Title;
            textLine05 = Dia20.exercise05Title;
            textLine06 = Dia20.exercise06Title;
            textLine07 = Dia20.exercise07Title;
            textLine08 = Dia20.exercise08Title;
            textLine09 = Dia20.exercise09Title;
            textLine10 = Dia20.exercise10Title;
            textLine11 = Dia20.exercise11Title;
            textLine12 = Dia20.exercise12Title;
            textLine13 = Dia20.exercise13Title;
            textLine14 = Dia20.exercise14Title;
            textLine15 = Dia20.exercise15Title;
            gifUrl01 = Dia20.exercise01Gif;
            gifUrl02 = Dia20.exercise02Gif;
            gifUrl03 = Dia20.exercise03Gif;
            gifUrl04 = Dia20.exercise04Gif;
            gifUrl05 = Dia20.exercise05Gif;
            gifUrl06 = Dia20.exercise06Gif;
            gifUrl07 = Dia20.exercise07Gif;
            gifUrl08 = Dia20.exercise08Gif;
            gifUrl09 = Dia20.exercise09Gif;
            gifUrl10 = Dia20.exercise10Gif;
            gifUrl11 = Dia20.exercise11Gif;
            gifUrl12 = Dia20.exercise12Gif;
            gifUrl13 = Dia20.exercise13Gif;
            gifUrl14 = Dia20.exercise14Gif;
            gifUrl15 = Dia20.exercise15Gif;
            exerciseSeconds = Dia20.exerciseSeconds;
        }
        else if (dia21[0]) {
            // Dia21 uses unpadded title1 to title15 and gif1 to gif15, and workSeconds for the
            // duration, like Dia17.
            imageRes = Dia21.imageRes;
            textLine01 = Dia21.title1;
            textLine02 = Dia21.title2;
            textLine03 = Dia21.title3;
            textLine04 = Dia21.title4;
            textLine05 = Dia21.title5;
            textLine06 = Dia21.title6;
            textLine07 = Dia21.title7;
            textLine08 = Dia21.title8;
            textLine09 = Dia21.title9;
            textLine10 = Dia21.title10;
            textLine11 = Dia21.title11;
            textLine12 = Dia21.title12;
            textLine13 = Dia21.title13;
            textLine14 = Dia21.title14;
            textLine15 = Dia21.title15;
            gifUrl01 = Dia21.gif1;
            gifUrl02 = Dia21.gif2;
            gifUrl03 = Dia21.gif3;
            gifUrl04 = Dia21.gif4;
            gifUrl05 = Dia21.gif5;
            gifUrl06 = Dia21.gif6;
            gifUrl07 = Dia21.gif7;
            gifUrl08 = Dia21.gif8;
            gifUrl09 = Dia21.gif9;
            gifUrl10 = Dia21.gif10;
            gifUrl11 = Dia21.gif11;
            gifUrl12 = Dia21.gif12;
            gifUrl13 = Dia21.gif13;
            gifUrl14 = Dia21.gif14;
            gifUrl15 = Dia21.gif15;
            exerciseSeconds = Dia21.workSeconds;
        }
        else if (dia22[0]) {
            // Dia22 uses imageRes, two-digit titleNN and gifUrlNN, and exerciseSeconds, the same
            // set as Dia16.
            imageRes = Dia22.imageRes;
            textLine01 = Dia22.title01;
            textLine02 = Dia22.title02;
            textLine03 = Dia22.title03;
            textLine04 = Dia22.title04;
            textLine05 = Dia22.title05;
            textLine06 = Dia22.title06;
            textLine07 = Dia22.title07;
            textLine08 = Dia22.title08;
            textLine09 = Dia22.title09;
            textLine10 = Dia22.title10;
            textLine11 = Dia22.title11;
            textLine12 = Dia22.title12;
            textLine13 = Dia22.title13;
            textLine14 = Dia22.title14;
            textLine15 = Dia22.title15;
            gifUrl01 = Dia22.gifUrl01;
            gifUrl02 = Dia22.gifUrl02;
            gifUrl03 = Dia22.gifUrl03;
            gifUrl04 = Dia22.gifUrl04;
            gifUrl05 = Dia22.gifUrl05;
            gifUrl06 = Dia22.gifUrl06;
            gifUrl07 = Dia22.gifUrl07;
            gifUrl08 = Dia22.gifUrl08;
            gifUrl09 = Dia22.gifUrl09;
            gifUrl10 = Dia22.gifUrl10;
            gifUrl11 = Dia22.gifUrl11;
            gifUrl12 = Dia22.gifUrl12;
            gifUrl13 = Dia22.gifUrl13;
            gifUrl14 = Dia22.gifUrl14;
            gifUrl15 = Dia22.gifUrl15;
            exerciseSeconds = Dia22.exerciseSeconds;
        }
        else if (dia23[0]) {
            // Dia23 uses imageRes, titleNN and gifNN, and names its duration exerciseSecs.
            imageRes = Dia23.imageRes;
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
            gifUrl01 = Dia23.gif01;
            gifUrl02 = Dia23.gif02;
            gifUrl03 = Dia23.gif03;
            gifUrl04 = Dia23.gif04;
            gifUrl05 = Dia23.gif05;
            gifUrl06 = Dia23.gif06;
            gifUrl07 = Dia23.gif07;
            gifUrl08 = Dia23.gif08;
            gifUrl09 = Dia23.gif09;
            gifUrl10 = Dia23.gif10;
            gifUrl11 = Dia23.gif11;
            gifUrl12 = Dia23.gif12;
            gifUrl13 = Dia23.gif13;
            gifUrl14 = Dia23.gif14;
            gifUrl15 = Dia23.gif15;
            exerciseSeconds = Dia23.exerciseSecs;
        }
        else if (dia24[0]) {
            // Dia24 uses imageRes with the two-digit exerciseTitleNN and exerciseGifNN names and
            // exerciseSeconds.
            imageRes = Dia24.imageRes;
            textLine01 = Dia24.exerciseTitle01;
            textLine02 = Dia24.exerciseTitle02;
            textLine03 = Dia24.exerciseTitle03;
            textLine04 = Dia24.exerciseTitle04;
            textLine05 = Dia24.exerciseTitle05;
            textLine06 = Dia24.exerciseTitle06;
            textLine07 = Dia24.exerciseTitle07;
            textLine08 = Dia24.exerciseTitle08;
            textLine09 = Dia24.exerciseTitle09;
            textLine10 = Dia24.exerciseTitle10;
            textLine11 = Dia24.exerciseTitle11;
            textLine12 = Dia24.exerciseTitle12;
            textLine13 = Dia24.exerciseTitle13;
            textLine14 = Dia24.exerciseTitle14;
            textLine15 = Dia24.exerciseTitle15;
            gifUrl01 = Dia24.exerciseGif01;
            gifUrl02 = Dia24.exerciseGif02;
            gifUrl03 = Dia24.exerciseGif03;
            gifUrl04 = Dia24.exerciseGif04;
            gifUrl05 = Dia24.exerciseGif05;
            gifUrl06 = Dia24.exerciseGif06;
            gifUrl07 = Dia24.exerciseGif07;
            gifUrl08 = Dia24.exerciseGif08;
            gifUrl09 = Dia24.exerciseGif09;
            gifUrl10 = Dia24.exerciseGif10;
            gifUrl11 = Dia24.exerciseGif11;
            gifUrl12 = Dia24.exerciseGif12;
            gifUrl13 = Dia24.exerciseGif13;
            gifUrl14 = Dia24.exerciseGif14;
            gifUrl15 = Dia24.exerciseGif15;
            exerciseSeconds = Dia24.exerciseSeconds;
        }
        else if (dia25[0]) {
            // Dia25 uses planImageRes, titleNN and gifUrlNN, and its duration field is
            // secondsPerExercise.
            imageRes = Dia25.planImageRes;
            textLine01 = Dia25.title01;
            textLine02 = Dia25.title02;
            textLine03 = Dia25.title03;
            textLine04 = Dia25.title04;
            textLine05 = Dia25.title05;
            textLine06 = Dia25.title06;
            textLine07 = Dia25.title07;
            textLine08 = Dia25.title08;
            textLine09 = Dia25.title09;
            textLine10 = Dia25.title10;
            textLine11 = Dia25.title11;
            textLine12 = Dia25.title12;
            textLine13 = Dia25.title13;
            textLine14 = Dia25.title14;
            textLine15 = Dia25.title15;
            gifUrl01 = Dia25.gifUrl01;
            gifUrl02 = Dia25.gifUrl02;
            gifUrl03 = Dia25.gifUrl03;
            gifUrl04 = Dia25.gifUrl04;
            gifUrl05 = Dia25.gifUrl05;
            gifUrl06 = Dia25.gifUrl06;
            gifUrl07 = Dia25.gifUrl07;
            gifUrl08 = Dia25.gifUrl08;
            gifUrl09 = Dia25.gifUrl09;
            gifUrl10 = Dia25.gifUrl10;
            gifUrl11 = Dia25.gifUrl11;
            gifUrl12 = Dia25.gifUrl12;
            gifUrl13 = Dia25.gifUrl13;
            gifUrl14 = Dia25.gifUrl14;
            gifUrl15 = Dia25.gifUrl15;
            exerciseSeconds = Dia25.secondsPerExercise;
        }
        else if (dia26[0]) {
            // Dia26 uses imageRes, two-digit titleNN and gifUrlNN, and exerciseSeconds.
            imageRes = Dia26.imageRes;
            textLine01 = Dia26.title01;
            textLine02 = Dia26.title02;
            textLine03 = Dia26.title03;
            textLine04 = Dia26.title04;
            textLine05 = Dia26.title05;
            textLine06 = Dia26.title06;
            textLine07 = Dia26.title07;
            textLine08 = Dia26.title08;
            textLine09 = Dia26.title09;
            textLine10 = Dia26.title10;
            textLine11 = Dia26.title11;
            textLine12 = Dia26.title12;
            textLine13 = Dia26.title13;
            textLine14 = Dia26.title14;
            textLine15 = Dia26.title15;
            gifUrl01 = Dia26.gifUrl01;
            gifUrl02 = Dia26.gifUrl02;
            gifUrl03 = Dia26.gifUrl03;
            gifUrl04 = Dia26.gifUrl04;
            gifUrl05 = Dia26.gifUrl05;
            gifUrl06 = Dia26.gifUrl06;
            gifUrl07 = Dia26.gifUrl07;
            gifUrl08 = Dia26.gifUrl08;
            gifUrl09 = Dia26.gifUrl09;
            gifUrl10 = Dia26.gifUrl10;
            gifUrl11 = Dia26.gifUrl11;
            gifUrl12 = Dia26.gifUrl12;
            gifUrl13 = Dia26.gifUrl13;
            gifUrl14 = Dia26.gifUrl14;
            gifUrl15 = Dia26.gifUrl15;
            exerciseSeconds = Dia26.exerciseSeconds;
        }
        else if (dia27[0]) {
            // Dia27 pairs imageResId with unpadded exerciseTitleN and exerciseGifN and takes
            // exerciseSeconds.
            imageRes = Dia27.imageResId;
            textLine01 = Dia27.exerciseTitle1;
            textLine02 = Dia27.exerciseTitle2;
            textLine03 = Dia27.exerciseTitle3;
            textLine04 = Dia27.exerciseTitle4;
            textLine05 = Dia27.exerciseTitle5;
            textLine06 = Dia27.exerciseTitle6;
            textLine07 = Dia27.exerciseTitle7;
            textLine08 = Dia27.exerciseTitle8;
            textLine09 = Dia27.exerciseTitle9;
            textLine10 = Dia27.exerciseTitle10;
            textLine11 = Dia27.exerciseTitle11;
            textLine12 = Dia27.exerciseTitle12;
            textLine13 = Dia27.exerciseTitle13;
            textLine14 = Dia27.exerciseTitle14;
            textLine15 = Dia27.exerciseTitle15;
            gifUrl01 = Dia27.exerciseGif1;
            gifUrl02 = Dia27.exerciseGif2;
            gifUrl03 = Dia27.exerciseGif3;
            gifUrl04 = Dia27.exerciseGif4;
            gifUrl05 = Dia27.exerciseGif5;
            gifUrl06 = Dia27.exerciseGif6;
            gifUrl07 = Dia27.exerciseGif7;
            gifUrl08 = Dia27.exerciseGif8;
            gifUrl09 = Dia27.exerciseGif9;
            gifUrl10 = Dia27.exerciseGif10;
            gifUrl11 = Dia27.exerciseGif11;
            gifUrl12 = Dia27.exerciseGif12;
            gifUrl13 = Dia27.exerciseGif13;
            gifUrl14 = Dia27.exerciseGif14;
            gifUrl15 = Dia27.exerciseGif15;
            exerciseSeconds = Dia27.exerciseSeconds;
        }
        else if (dia28[0]) {
            // The last branch, reached when dia01 to dia27 are all false and dia28 is true; Dia28
            // uses planImageRes, titleNN, gifUrlNN and exerciseSecs.
            imageRes = Dia28.planImageRes;
            textLine01 = Dia28.title01;
            textLine02 = Dia28.title02;
            textLine03 = Dia28.title03;
            textLine04 = Dia28.title04;
            textLine05 = Dia28.title05;
            textLine06 = Dia28.title06;
            textLine07 = Dia28.title07;
            textLine08 = Dia28.title08;
            textLine09 = Dia28.title09;
            textLine10 = Dia28.title10;
            textLine11 = Dia28.title11;
            textLine12 = Dia28.title12;
            textLine13 = Dia28.title13;
            textLine14 = Dia28.title14;
            textLine15 = Dia28.title15;
            gifUrl01 = Dia28.gifUrl01;
            gifUrl02 = Dia28.gifUrl02;
            gifUrl03 = Dia28.gifUrl03;
            gifUrl04 = Dia28.gifUrl04;
            gifUrl05 = Dia28.gifUrl05;
            gifUrl06 = Dia28.gifUrl06;
            gifUrl07 = Dia28.gifUrl07;
            gifUrl08 = Dia28.gifUrl08;
            gifUrl09 = Dia28.gifUrl09;
            gifUrl10 = Dia28.gifUrl10;
            gifUrl11 = Dia28.gifUrl11;
            gifUrl12 = Dia28.gifUrl12;
            gifUrl13 = Dia28.gifUrl13;
            gifUrl14 = Dia28.gifUrl14;
            gifUrl15 = Dia28.gifUrl15;
            exerciseSeconds = Dia28.exerciseSecs;
        }

        // Runs after the branch above, so the static fields already hold the chosen data when the
        // fragment is created; the transaction itself commits later on the main thread.
        showFragment(new ExerciseFragment());

        ImageView imageViewBG = findViewById(R.id.image);
        // Uses the imageRes set by the matching branch; if no branch matched, this is whatever
        // value the field held before.
        imageViewBG.setImageResource(imageRes);

        // The cast assumes buttonInfoClases is an ImageView in activity_clase_ejercicio.
        ImageView buttonInfoClases = (ImageView) findViewById(R.id.buttonInfoClases);
        buttonInfoClases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a new NoEquipDialog, which reads the static fields filled above.
                new NoEquipDialog(ActFrags.this);
            }
        });

        // buttonClose gives the same path as the back key: both open an ExitDialog.
        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExitDialog(ActFrags.this);
            }
        });

        // The completion callback is empty, and the load below does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // A plain request with no extra targeting, built once and passed straight to the load.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the interstitial_ad_unit_id string resource. The load runs in
        // the background and reports back through one of the two callbacks, which update the
        // interstitialAd field read by showInterstitial.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the field is cleared, so showInterstitial skips the ad; no second
                // load is attempted for this activity instance.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The loaded ad is only stored here; it is shown later, if at all, when
                // buttonSalir calls showInterstitial.
                interstitialAd = ad;
            }});
    }
}
