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

public class ActFrags extends AppCompatActivity
{
    private InterstitialAd interstitialAd;

    /**
     * Static, so this value is shared by every instance and outlives the activity. It is 0 until
     * one of the day branches in onCreate assigns it.
     */
    public static int imageRes;
    /**
     * The fifteen text lines map one to one onto text01 to text15 in NoEquipDialog. A day class
     * must supply all fifteen fields, or the matching line shows no day-specific text.
     */
    public static String textLine01,textLine02,textLine03,textLine04,textLine05,textLine06,textLine07,textLine08,textLine09,textLine10,textLine11,textLine12,textLine13,textLine14,textLine15;
    /**
     * The fifteen gif slots pair gifUrlNN with the view gifNN. The numbering must stay aligned
     * with the layout ids.
     */
    public static String gifUrl01,gifUrl02,gifUrl03,gifUrl04,gifUrl05,gifUrl06,gifUrl07,gifUrl08,gifUrl09,gifUrl10,gifUrl11,gifUrl12,gifUrl13,gifUrl14,gifUrl15;
    /**
     * A single seconds string is written into all fifteen secs views, so every exercise in the
     * dialog shows the same duration.
     */
    public static String exerciseSeconds;

    /**
     * Purchase flags live in this preference file, which is separate from "EstPlan5", where the
     * day flags are kept. Renaming either file makes every stored flag read as its default.
     */
    private SharedPreferences getPrefs(){ return getSharedPreferences("MyPrf2023_1", MODE_PRIVATE); }

    // The ad is only shown when none of the stored purchase flags is set
    private void showInterstitial()
    {
        // A purchase key that is absent from the file counts as false. With no keys stored at all,
        // the ad path is open.
        if (!isPrefEnabled(SubsActivity.firstSubscriptionKey) && !isPrefEnabled(SubsActivity.secondSubscriptionKey) && !isPrefEnabled(SubsActivity.thirdSubscriptionKey) && !isFlagEnabled(SubsActivity.purchaseKey)){
        // This is null until the load callback stores an ad, and null again after a load error. An
        // exit before the ad arrives shows nothing.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        }
    }

    /**
     * This reads the same file with the same default of false as isPrefEnabled. A missing key is
     * treated as not set.
     */
    public boolean isFlagEnabled(String key) {
        return getPrefs().getBoolean(key, false);
    }
    /**
     * This reads the same file with the same default of false as isFlagEnabled.
     */
    public boolean isPrefEnabled(String key) {
        return getPrefs().getBoolean(key,false);
    }

    /**
     * The container id comes from activity_clase_ejercicio, so this is valid only after
     * setContentView in onCreate.
     */
    public void showFragment(Fragment fragment)
    {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    /**
     * Back never closes this screen directly; it always opens the exit dialog. Because that dialog
     * is cancelable, a back press while it is showing dismisses the dialog and does not reach
     * here.
     */
    @Override
    public void onBackPressed(){
        new ExitDialog(ActFrags.this);
    }

    /**
     * This is an inner class, so it can call getSharedPreferences, startActivity, finish and
     * showInterstitial on the enclosing activity. It is built only for the side effect of showing
     * a dialog, and the instance is not kept.
     */
    private class ExitDialog {

        /**
         * The dialog is built and shown within the constructor, so each construction shows a new
         * dialog.
         */
        private ExitDialog(final Context context) {

            final Dialog dialog_exit = new Dialog(context);
            // The no-title feature has to be requested before setContentView. Android rejects the
            // request once content has been set.
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(true);
            // The window background is made transparent so only the layout's own background and
            // shape are visible around the content.
            dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_exit.setContentView(R.layout.dialog_cerrar_rutina);
            // Applied after setContentView: the dialog spans the full width and takes its height
            // from its content.
            dialog_exit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_exit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog sits at the bottom edge and uses the DialogAnimation style for its enter
            // and exit animations.
            dialog_exit.getWindow().setGravity(Gravity.BOTTOM);

            // This reads the same file and keys as onCreate, but at the moment the dialog opens.
            // The exit target therefore follows the flags as they are now, not as they were when
            // the screen was built.
            SharedPreferences prefE5 = getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
            // dia01 is the only key that defaults to true, so a missing file or key sends the user
            // to day 1. Every other day needs its key explicitly stored as true.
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


            // dialog_cerrar_rutina must define these three ids. A missing one gives null and
            // throws at setOnClickListener.
            ImageView buttonCerrar = (ImageView) dialog_exit.findViewById(R.id.buttonCerrar);
            Button buttonSalir = (Button) dialog_exit.findViewById(R.id.buttonSalir);
            Button buttonContinuar = (Button) dialog_exit.findViewById(R.id.buttonContinuar);

            // Close and continue only dismiss the dialog; the exercise screen stays open with its
            // state unchanged.
            buttonCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            buttonSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish() comes before any start, so this screen is not left under the next
                    // one. The lines after it still run, because finish() does not end this
                    // method.
                    ActFrags.this.finish();
                    // Dia01 is started on every exit, before the day-specific start below,
                    // whatever the stored flags say.
                    startActivity(new Intent(getApplicationContext(), Dia01.class));

                    // This runs after finish() and before the day activity starts. Whether an ad
                    // appears depends on the purchase flags and on whether the ad callback has
                    // already stored an ad.
                    showInterstitial();

                    // The first true flag in order dia01 to dia28 picks the day, the same rule
                    // onCreate uses. For example, dia01=false, dia02=false, dia03=true, dia05=true
                    // starts Dia03, and dia05 is never looked at. If every flag is false, no
                    // branch runs, and Dia01 from above is the only activity started.
                    if (dia01[0]) {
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
                        startActivity(new Intent(getApplicationContext(), Dia28.class));
                    }
                }
            });

            // This does the same as buttonCerrar. The user stays on the current exercise.
            buttonContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            dialog_exit.show();
        }
    }

    /**
     * Static, so it holds no reference to an ActFrags instance and can be built from any Context.
     * It reads the ActFrags static fields, so it shows whichever day the most recent onCreate
     * copied, not necessarily the day of the calling screen.
     */
    public static class NoEquipDialog {

        public NoEquipDialog(final Context context) {

            // This uses the same window setup as ExitDialog, and the same ordering rule applies:
            // the title feature before setContentView, the layout size after it.
            final Dialog dialog_exit = new Dialog(context);
            dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_exit.setCancelable(true);
            dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog_exit.setContentView(R.layout.dialog_clases_no_equip);
            dialog_exit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_exit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog_exit.getWindow().setGravity(Gravity.BOTTOM);

            ImageView buttonCerrar = (ImageView) dialog_exit.findViewById(R.id.buttonCerrar);

            buttonCerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_exit.dismiss();
                }
            });

            // The dialog_clases_no_equip layout must contain text01 to text15, gif01 to gif15,
            // secs01 to secs15 and buttonCerrar. A missing id gives null, and the next call on it
            // throws.
            TextView text01 = dialog_exit.findViewById(R.id.text01);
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
            text15.setText(ActFrags.textLine15);

            // Each gif slot is set up on its own from the URL field with the same number.
            // Reordering one line without its partner mixes up images between exercises.
            GifImageView gifImageView01 = (GifImageView) dialog_exit.findViewById(R.id.gif01);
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
            Glide.with(context).load(ActFrags.gifUrl15).into(gifImageView15);

            // All fifteen secs views get the same exerciseSeconds value. Per-exercise durations
            // cannot be expressed through this dialog.
            TextView secs01 = dialog_exit.findViewById(R.id.secs01);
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

            // The dialog is shown only after every text, gif and seconds view has been filled.
            dialog_exit.show();
        }
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs first, before any window or content call below.
        super.onCreate(savedInstanceState);

        // The screen is locked to portrait before the layout is inflated.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This layout must provide content_main, image, buttonInfoClases and buttonClose. The
        // later findViewById calls assume all four exist.
        setContentView(R.layout.activity_clase_ejercicio);

        // The day flags are read once per onCreate. If they change while this screen is open, the
        // static fields are not refreshed until the next onCreate.
        SharedPreferences prefE5 = getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // The one-element final arrays can be captured by anonymous classes. Here they are only
        // read inside onCreate, and they mirror the same defaults ExitDialog uses.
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

        // The first true flag wins, checked in order from day 1 to day 28. With an empty
        // preference file only dia01 is true, through its default, so day 1 loads. If dia01 is
        // stored false and no other flag is true, no branch runs: the static fields keep the
        // values from an earlier onCreate, or 0 and null in a fresh process.
        if (dia01[0]) {
            imageRes = Dia01.imageRes;
            textLine01 = Dia01.textLine01;
            textLine02 = Dia01.textLine02;
            textLine03 = Dia01.textLine03;
            textLine04 = Dia01.textLine04;
            textLine05 = Dia01.textLine05;
            textLine06 = Dia01.textLine06;
            textLine07 = Dia01.textLine07;
            textLine08 = Dia01.textLine08;
            textLine09 = Dia01.textLine09;
            textLine10 = Dia01.textLine10;
            textLine11 = Dia01.textLine11;
            textLine12 = Dia01.textLine12;
            textLine13 = Dia01.textLine13;
            textLine14 = Dia01.textLine14;
            textLine15 = Dia01.textLine15;
            gifUrl01 = Dia01.gifUrl01;
            gifUrl02 = Dia01.gifUrl02;
            gifUrl03 = Dia01.gifUrl03;
            gifUrl04 = Dia01.gifUrl04;
            gifUrl05 = Dia01.gifUrl05;
            gifUrl06 = Dia01.gifUrl06;
            gifUrl07 = Dia01.gifUrl07;
            gifUrl08 = Dia01.gifUrl08;
            gifUrl09 = Dia01.gifUrl09;
            gifUrl10 = Dia01.gifUrl10;
            gifUrl11 = Dia01.gifUrl11;
            gifUrl12 = Dia01.gifUrl12;
            gifUrl13 = Dia01.gifUrl13;
            gifUrl14 = Dia01.gifUrl14;
            gifUrl15 = Dia01.gifUrl15;
            exerciseSeconds = Dia01.exerciseSeconds;
        }
        else if (dia02[0]) {
            imageRes = Dia02.imageRes;
            textLine01 = Dia02.textLine01;
            textLine02 = Dia02.textLine02;
            textLine03 = Dia02.textLine03;
            textLine04 = Dia02.textLine04;
            textLine05 = Dia02.textLine05;
            textLine06 = Dia02.textLine06;
            textLine07 = Dia02.textLine07;
            textLine08 = Dia02.textLine08;
            textLine09 = Dia02.textLine09;
            textLine10 = Dia02.textLine10;
            textLine11 = Dia02.textLine11;
            textLine12 = Dia02.textLine12;
            textLine13 = Dia02.textLine13;
            textLine14 = Dia02.textLine14;
            textLine15 = Dia02.textLine15;
            gifUrl01 = Dia02.gifUrl01;
            gifUrl02 = Dia02.gifUrl02;
            gifUrl03 = Dia02.gifUrl03;
            gifUrl04 = Dia02.gifUrl04;
            gifUrl05 = Dia02.gifUrl05;
            gifUrl06 = Dia02.gifUrl06;
            gifUrl07 = Dia02.gifUrl07;
            gifUrl08 = Dia02.gifUrl08;
            gifUrl09 = Dia02.gifUrl09;
            gifUrl10 = Dia02.gifUrl10;
            gifUrl11 = Dia02.gifUrl11;
            gifUrl12 = Dia02.gifUrl12;
            gifUrl13 = Dia02.gifUrl13;
            gifUrl14 = Dia02.gifUrl14;
            gifUrl15 = Dia02.gifUrl15;
            exerciseSeconds = Dia02.exerciseSeconds;
        }
        else if (dia03[0]) {
            imageRes = Dia03.imageRes;
            textLine01 = Dia03.textLine01;
            textLine02 = Dia03.textLine02;
            textLine03 = Dia03.textLine03;
            textLine04 = Dia03.textLine04;
            textLine05 = Dia03.textLine05;
            textLine06 = Dia03.textLine06;
            textLine07 = Dia03.textLine07;
            textLine08 = Dia03.textLine08;
            textLine09 = Dia03.textLine09;
            textLine10 = Dia03.textLine10;
            textLine11 = Dia03.textLine11;
            textLine12 = Dia03.textLine12;
            textLine13 = Dia03.textLine13;
            textLine14 = Dia03.textLine14;
            textLine15 = Dia03.textLine15;
            gifUrl01 = Dia03.gifUrl01;
            gifUrl02 = Dia03.gifUrl02;
            gifUrl03 = Dia03.gifUrl03;
            gifUrl04 = Dia03.gifUrl04;
            gifUrl05 = Dia03.gifUrl05;
            gifUrl06 = Dia03.gifUrl06;
            gifUrl07 = Dia03.gifUrl07;
            gifUrl08 = Dia03.gifUrl08;
            gifUrl09 = Dia03.gifUrl09;
            gifUrl10 = Dia03.gifUrl10;
            gifUrl11 = Dia03.gifUrl11;
            gifUrl12 = Dia03.gifUrl12;
            gifUrl13 = Dia03.gifUrl13;
            gifUrl14 = Dia03.gifUrl14;
            gifUrl15 = Dia03.gifUrl15;
            exerciseSeconds = Dia03.exerciseSeconds;
        }
        else if (dia04[0]) {
            imageRes = Dia04.imageRes;
            textLine01 = Dia04.textLine01;
            textLine02 = Dia04.textLine02;
            textLine03 = Dia04.textLine03;
            textLine04 = Dia04.textLine04;
            textLine05 = Dia04.textLine05;
            textLine06 = Dia04.textLine06;
            textLine07 = Dia04.textLine07;
            textLine08 = Dia04.textLine08;
            textLine09 = Dia04.textLine09;
            textLine10 = Dia04.textLine10;
            textLine11 = Dia04.textLine11;
            textLine12 = Dia04.textLine12;
            textLine13 = Dia04.textLine13;
            textLine14 = Dia04.textLine14;
            textLine15 = Dia04.textLine15;
            gifUrl01 = Dia04.gifUrl01;
            gifUrl02 = Dia04.gifUrl02;
            gifUrl03 = Dia04.gifUrl03;
            gifUrl04 = Dia04.gifUrl04;
            gifUrl05 = Dia04.gifUrl05;
            gifUrl06 = Dia04.gifUrl06;
            gifUrl07 = Dia04.gifUrl07;
            gifUrl08 = Dia04.gifUrl08;
            gifUrl09 = Dia04.gifUrl09;
            gifUrl10 = Dia04.gifUrl10;
            gifUrl11 = Dia04.gifUrl11;
            gifUrl12 = Dia04.gifUrl12;
            gifUrl13 = Dia04.gifUrl13;
            gifUrl14 = Dia04.gifUrl14;
            gifUrl15 = Dia04.gifUrl15;
            exerciseSeconds = Dia04.exerciseSeconds;
        }
        else if (dia05[0]) {
            imageRes = Dia05.imageRes;
            textLine01 = Dia05.textLine01;
            textLine02 = Dia05.textLine02;
            textLine03 = Dia05.textLine03;
            textLine04 = Dia05.textLine04;
            textLine05 = Dia05.textLine05;
            textLine06 = Dia05.textLine06;
            textLine07 = Dia05.textLine07;
            textLine08 = Dia05.textLine08;
            textLine09 = Dia05.textLine09;
            textLine10 = Dia05.textLine10;
            textLine11 = Dia05.textLine11;
            textLine12 = Dia05.textLine12;
            textLine13 = Dia05.textLine13;
            textLine14 = Dia05.textLine14;
            textLine15 = Dia05.textLine15;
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
            imageRes = Dia06.imageRes;
            textLine01 = Dia06.textLine01;
            textLine02 = Dia06.textLine02;
            textLine03 = Dia06.textLine03;
            textLine04 = Dia06.textLine04;
            textLine05 = Dia06.textLine05;
            textLine06 = Dia06.textLine06;
            textLine07 = Dia06.textLine07;
            textLine08 = Dia06.textLine08;
            textLine09 = Dia06.textLine09;
            textLine10 = Dia06.textLine10;
            textLine11 = Dia06.textLine11;
            textLine12 = Dia06.textLine12;
            textLine13 = Dia06.textLine13;
            textLine14 = Dia06.textLine14;
            textLine15 = Dia06.textLine15;
            gifUrl01 = Dia06.gifUrl01;
            gifUrl02 = Dia06.gifUrl02;
            gifUrl03 = Dia06.gifUrl03;
            gifUrl04 = Dia06.gifUrl04;
            gifUrl05 = Dia06.gifUrl05;
            gifUrl06 = Dia06.gifUrl06;
            gifUrl07 = Dia06.gifUrl07;
            gifUrl08 = Dia06.gifUrl08;
            gifUrl09 = Dia06.gifUrl09;
            gifUrl10 = Dia06.gifUrl10;
            gifUrl11 = Dia06.gifUrl11;
            gifUrl12 = Dia06.gifUrl12;
            gifUrl13 = Dia06.gifUrl13;
            gifUrl14 = Dia06.gifUrl14;
            gifUrl15 = Dia06.gifUrl15;
            exerciseSeconds = Dia06.exerciseSeconds;
        }
        else if (dia07[0]) {
            imageRes = Dia07.imageRes;
            textLine01 = Dia07.textLine01;
            textLine02 = Dia07.textLine02;
            textLine03 = Dia07.textLine03;
            textLine04 = Dia07.textLine04;
            textLine05 = Dia07.textLine05;
            textLine06 = Dia07.textLine06;
            textLine07 = Dia07.textLine07;
            textLine08 = Dia07.textLine08;
            textLine09 = Dia07.textLine09;
            textLine10 = Dia07.textLine10;
            textLine11 = Dia07.textLine11;
            textLine12 = Dia07.textLine12;
            textLine13 = Dia07.textLine13;
            textLine14 = Dia07.textLine14;
            textLine15 = Dia07.textLine15;
            gifUrl01 = Dia07.gifUrl01;
            gifUrl02 = Dia07.gifUrl02;
            gifUrl03 = Dia07.gifUrl03;
            gifUrl04 = Dia07.gifUrl04;
            gifUrl05 = Dia07.gifUrl05;
            gifUrl06 = Dia07.gifUrl06;
            gifUrl07 = Dia07.gifUrl07;
            gifUrl08 = Dia07.gifUrl08;
            gifUrl09 = Dia07.gifUrl09;
            gifUrl10 = Dia07.gifUrl10;
            gifUrl11 = Dia07.gifUrl11;
            gifUrl12 = Dia07.gifUrl12;
            gifUrl13 = Dia07.gifUrl13;
            gifUrl14 = Dia07.gifUrl14;
            gifUrl15 = Dia07.gifUrl15;
            exerciseSeconds = Dia07.exerciseSeconds;
        }
        else if (dia08[0]) {
            imageRes = Dia08.imageRes;
            textLine01 = Dia08.textLine01;
            textLine02 = Dia08.textLine02;
            textLine03 = Dia08.textLine03;
            textLine04 = Dia08.textLine04;
            textLine05 = Dia08.textLine05;
            textLine06 = Dia08.textLine06;
            textLine07 = Dia08.textLine07;
            textLine08 = Dia08.textLine08;
            textLine09 = Dia08.textLine09;
            textLine10 = Dia08.textLine10;
            textLine11 = Dia08.textLine11;
            textLine12 = Dia08.textLine12;
            textLine13 = Dia08.textLine13;
            textLine14 = Dia08.textLine14;
            textLine15 = Dia08.textLine15;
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
            exerciseSeconds = Dia08.exerciseSeconds;
        }
        else if (dia09[0]) {
            imageRes = Dia09.imageRes;
            textLine01 = Dia09.textLine01;
            textLine02 = Dia09.textLine02;
            textLine03 = Dia09.textLine03;
            textLine04 = Dia09.textLine04;
            textLine05 = Dia09.textLine05;
            textLine06 = Dia09.textLine06;
            textLine07 = Dia09.textLine07;
            textLine08 = Dia09.textLine08;
            textLine09 = Dia09.textLine09;
            textLine10 = Dia09.textLine10;
            textLine11 = Dia09.textLine11;
            textLine12 = Dia09.textLine12;
            textLine13 = Dia09.textLine13;
            textLine14 = Dia09.textLine14;
            textLine15 = Dia09.textLine15;
            gifUrl01 = Dia09.gifUrl01;
            gifUrl02 = Dia09.gifUrl02;
            gifUrl03 = Dia09.gifUrl03;
            gifUrl04 = Dia09.gifUrl04;
            gifUrl05 = Dia09.gifUrl05;
            gifUrl06 = Dia09.gifUrl06;
            gifUrl07 = Dia09.gifUrl07;
            gifUrl08 = Dia09.gifUrl08;
            gifUrl09 = Dia09.gifUrl09;
            gifUrl10 = Dia09.gifUrl10;
            gifUrl11 = Dia09.gifUrl11;
            gifUrl12 = Dia09.gifUrl12;
            gifUrl13 = Dia09.gifUrl13;
            gifUrl14 = Dia09.gifUrl14;
            gifUrl15 = Dia09.gifUrl15;
            exerciseSeconds = Dia09.exerciseSeconds;
        }
        else if (dia10[0]) {
            imageRes = Dia10.imageRes;
            textLine01 = Dia10.textLine01;
            textLine02 = Dia10.textLine02;
            textLine03 = Dia10.textLine03;
            textLine04 = Dia10.textLine04;
            textLine05 = Dia10.textLine05;
            textLine06 = Dia10.textLine06;
            textLine07 = Dia10.textLine07;
            textLine08 = Dia10.textLine08;
            textLine09 = Dia10.textLine09;
            textLine10 = Dia10.textLine10;
            textLine11 = Dia10.textLine11;
            textLine12 = Dia10.textLine12;
            textLine13 = Dia10.textLine13;
            textLine14 = Dia10.textLine14;
            textLine15 = Dia10.textLine15;
            gifUrl01 = Dia10.gifUrl01;
            gifUrl02 = Dia10.gifUrl02;
            gifUrl03 = Dia10.gifUrl03;
            gifUrl04 = Dia10.gifUrl04;
            gifUrl05 = Dia10.gifUrl05;
            gifUrl06 = Dia10.gifUrl06;
            gifUrl07 = Dia10.gifUrl07;
            gifUrl08 = Dia10.gifUrl08;
            gifUrl09 = Dia10.gifUrl09;
            gifUrl10 = Dia10.gifUrl10;
            gifUrl11 = Dia10.gifUrl11;
            gifUrl12 = Dia10.gifUrl12;
            gifUrl13 = Dia10.gifUrl13;
            gifUrl14 = Dia10.gifUrl14;
            gifUrl15 = Dia10.gifUrl15;
            exerciseSeconds = Dia10.exerciseSeconds;
        }
        else if (dia11[0]) {
            imageRes = Dia11.imageRes;
            textLine01 = Dia11.textLine01;
            textLine02 = Dia11.textLine02;
            textLine03 = Dia11.textLine03;
            textLine04 = Dia11.textLine04;
            textLine05 = Dia11.textLine05;
            textLine06 = Dia11.textLine06;
            textLine07 = Dia11.textLine07;
            textLine08 = Dia11.textLine08;
            textLine09 = Dia11.textLine09;
            textLine10 = Dia11.textLine10;
            textLine11 = Dia11.textLine11;
            textLine12 = Dia11.textLine12;
            textLine13 = Dia11.textLine13;
            textLine14 = Dia11.textLine14;
            textLine15 = Dia11.textLine15;
            gifUrl01 = Dia11.gifUrl01;
            gifUrl02 = Dia11.gifUrl02;
            gifUrl03 = Dia11.gifUrl03;
            gifUrl04 = Dia11.gifUrl04;
            gifUrl05 = Dia11.gifUrl05;
            gifUrl06 = Dia11.gifUrl06;
            gifUrl07 = Dia11.gifUrl07;
            gifUrl08 = Dia11.gifUrl08;
            gifUrl09 = Dia11.gifUrl09;
            gifUrl10 = Dia11.gifUrl10;
            gifUrl11 = Dia11.gifUrl11;
            gifUrl12 = Dia11.gifUrl12;
            gifUrl13 = Dia11.gifUrl13;
            // Day 11 takes the last two gifs and the seconds text from day 10
            gifUrl14 = Dia10.gifUrl14;
            gifUrl15 = Dia10.gifUrl15;
            exerciseSeconds = Dia10.exerciseSeconds;
        }
        else if (dia12[0]) {
            imageRes = Dia12.imageRes;
            textLine01 = Dia12.textLine01;
            textLine02 = Dia12.textLine02;
            textLine03 = Dia12.textLine03;
            textLine04 = Dia12.textLine04;
            textLine05 = Dia12.textLine05;
            textLine06 = Dia12.textLine06;
            textLine07 = Dia12.textLine07;
            textLine08 = Dia12.textLine08;
            textLine09 = Dia12.textLine09;
            textLine10 = Dia12.textLine10;
            textLine11 = Dia12.textLine11;
            textLine12 = Dia12.textLine12;
            textLine13 = Dia12.textLine13;
            textLine14 = Dia12.textLine14;
            textLine15 = Dia12.textLine15;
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
            exerciseSeconds = Dia12.exerciseSeconds;
        }
        else if (dia13[0]) {
            imageRes = Dia13.imageRes;
            textLine01 = Dia13.textLine01;
            textLine02 = Dia13.textLine02;
            textLine03 = Dia13.textLine03;
            textLine04 = Dia13.textLine04;
            textLine05 = Dia13.textLine05;
            textLine06 = Dia13.textLine06;
            textLine07 = Dia13.textLine07;
            textLine08 = Dia13.textLine08;
            textLine09 = Dia13.textLine09;
            textLine10 = Dia13.textLine10;
            textLine11 = Dia13.textLine11;
            textLine12 = Dia13.textLine12;
            textLine13 = Dia13.textLine13;
            textLine14 = Dia13.textLine14;
            textLine15 = Dia13.textLine15;
            gifUrl01 = Dia13.gifUrl01;
            gifUrl02 = Dia13.gifUrl02;
            gifUrl03 = Dia13.gifUrl03;
            gifUrl04 = Dia13.gifUrl04;
            gifUrl05 = Dia13.gifUrl05;
            gifUrl06 = Dia13.gifUrl06;
            gifUrl07 = Dia13.gifUrl07;
            gifUrl08 = Dia13.gifUrl08;
            gifUrl09 = Dia13.gifUrl09;
            gifUrl10 = Dia13.gifUrl10;
            gifUrl11 = Dia13.gifUrl11;
            gifUrl12 = Dia13.gifUrl12;
            gifUrl13 = Dia13.gifUrl13;
            gifUrl14 = Dia13.gifUrl14;
            gifUrl15 = Dia13.gifUrl15;
            exerciseSeconds = Dia13.exerciseSeconds;
        }
        else if (dia14[0]) {
            imageRes = Dia14.imageRes;
            textLine01 = Dia14.textLine01;
            textLine02 = Dia14.textLine02;
            textLine03 = Dia14.textLine03;
            textLine04 = Dia14.textLine04;
            textLine05 = Dia14.textLine05;
            textLine06 = Dia14.textLine06;
            textLine07 = Dia14.textLine07;
            textLine08 = Dia14.textLine08;
            textLine09 = Dia14.textLine09;
            textLine10 = Dia14.textLine10;
            textLine11 = Dia14.textLine11;
            textLine12 = Dia14.textLine12;
            textLine13 = Dia14.textLine13;
            textLine14 = Dia14.textLine14;
            textLine15 = Dia14.textLine15;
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
            exerciseSeconds = Dia14.exerciseSeconds;
        }
        else if (dia15[0]) {
            imageRes = Dia15.imageRes;
            textLine01 = Dia15.textLine01;
            textLine02 = Dia15.textLine02;
            textLine03 = Dia15.textLine03;
            textLine04 = Dia15.textLine04;
            textLine05 = Dia15.textLine05;
            textLine06 = Dia15.textLine06;
            textLine07 = Dia15.textLine07;
            textLine08 = Dia15.textLine08;
            textLine09 = Dia15.textLine09;
            textLine10 = Dia15.textLine10;
            textLine11 = Dia15.textLine11;
            textLine12 = Dia15.textLine12;
            textLine13 = Dia15.textLine13;
            textLine14 = Dia15.textLine14;
            textLine15 = Dia15.textLine15;
            gifUrl01 = Dia15.gifUrl01;
            gifUrl02 = Dia15.gifUrl02;
            gifUrl03 = Dia15.gifUrl03;
            gifUrl04 = Dia15.gifUrl04;
            gifUrl05 = Dia15.gifUrl05;
            gifUrl06 = Dia15.gifUrl06;
            gifUrl07 = Dia15.gifUrl07;
            gifUrl08 = Dia15.gifUrl08;
            gifUrl09 = Dia15.gifUrl09;
            gifUrl10 = Dia15.gifUrl10;
            gifUrl11 = Dia15.gifUrl11;
            gifUrl12 = Dia15.gifUrl12;
            gifUrl13 = Dia15.gifUrl13;
            gifUrl14 = Dia15.gifUrl14;
            gifUrl15 = Dia15.gifUrl15;
            exerciseSeconds = Dia15.exerciseSeconds;
        }
        else if (dia16[0]) {
            imageRes = Dia16.imageRes;
            textLine01 = Dia16.textLine01;
            textLine02 = Dia16.textLine02;
            textLine03 = Dia16.textLine03;
            textLine04 = Dia16.textLine04;
            textLine05 = Dia16.textLine05;
            textLine06 = Dia16.textLine06;
            textLine07 = Dia16.textLine07;
            textLine08 = Dia16.textLine08;
            textLine09 = Dia16.textLine09;
            textLine10 = Dia16.textLine10;
            textLine11 = Dia16.textLine11;
            textLine12 = Dia16.textLine12;
            textLine13 = Dia16.textLine13;
            textLine14 = Dia16.textLine14;
            textLine15 = Dia16.textLine15;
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
            imageRes = Dia17.imageRes;
            textLine01 = Dia17.textLine01;
            textLine02 = Dia17.textLine02;
            textLine03 = Dia17.textLine03;
            textLine04 = Dia17.textLine04;
            textLine05 = Dia17.textLine05;
            textLine06 = Dia17.textLine06;
            textLine07 = Dia17.textLine07;
            textLine08 = Dia17.textLine08;
            textLine09 = Dia17.textLine09;
            textLine10 = Dia17.textLine10;
            textLine11 = Dia17.textLine11;
            textLine12 = Dia17.textLine12;
            textLine13 = Dia17.textLine13;
            textLine14 = Dia17.textLine14;
            textLine15 = Dia17.textLine15;
            gifUrl01 = Dia17.gifUrl01;
            gifUrl02 = Dia17.gifUrl02;
            gifUrl03 = Dia17.gifUrl03;
            gifUrl04 = Dia17.gifUrl04;
            gifUrl05 = Dia17.gifUrl05;
            gifUrl06 = Dia17.gifUrl06;
            gifUrl07 = Dia17.gifUrl07;
            gifUrl08 = Dia17.gifUrl08;
            gifUrl09 = Dia17.gifUrl09;
            gifUrl10 = Dia17.gifUrl10;
            gifUrl11 = Dia17.gifUrl11;
            gifUrl12 = Dia17.gifUrl12;
            gifUrl13 = Dia17.gifUrl13;
            gifUrl14 = Dia17.gifUrl14;
            gifUrl15 = Dia17.gifUrl15;
            exerciseSeconds = Dia17.exerciseSeconds;
        }
        else if (dia18[0]) {
            imageRes = Dia18.imageRes;
            textLine01 = Dia18.textLine01;
            textLine02 = Dia18.textLine02;
            textLine03 = Dia18.textLine03;
            textLine04 = Dia18.textLine04;
            textLine05 = Dia18.textLine05;
            textLine06 = Dia18.textLine06;
            textLine07 = Dia18.textLine07;
            textLine08 = Dia18.textLine08;
            textLine09 = Dia18.textLine09;
            textLine10 = Dia18.textLine10;
            textLine11 = Dia18.textLine11;
            textLine12 = Dia18.textLine12;
            textLine13 = Dia18.textLine13;
            textLine14 = Dia18.textLine14;
            textLine15 = Dia18.textLine15;
            gifUrl01 = Dia18.gifUrl01;
            gifUrl02 = Dia18.gifUrl02;
            gifUrl03 = Dia18.gifUrl03;
            gifUrl04 = Dia18.gifUrl04;
            gifUrl05 = Dia18.gifUrl05;
            gifUrl06 = Dia18.gifUrl06;
            gifUrl07 = Dia18.gifUrl07;
            gifUrl08 = Dia18.gifUrl08;
            gifUrl09 = Dia18.gifUrl09;
            gifUrl10 = Dia18.gifUrl10;
            gifUrl11 = Dia18.gifUrl11;
            gifUrl12 = Dia18.gifUrl12;
            gifUrl13 = Dia18.gifUrl13;
            gifUrl14 = Dia18.gifUrl14;
            gifUrl15 = Dia18.gifUrl15;
            exerciseSeconds = Dia18.exerciseSeconds;
        }
        else if (dia19[0]) {
            imageRes = Dia19.imageRes;
            textLine01 = Dia19.textLine01;
            textLine02 = Dia19.textLine02;
            textLine03 = Dia19.textLine03;
            textLine04 = Dia19.textLine04;
            textLine05 = Dia19.textLine05;
            textLine06 = Dia19.textLine06;
            textLine07 = Dia19.textLine07;
            textLine08 = Dia19.textLine08;
            textLine09 = Dia19.textLine09;
            textLine10 = Dia19.textLine10;
            textLine11 = Dia19.textLine11;
            textLine12 = Dia19.textLine12;
            textLine13 = Dia19.textLine13;
            textLine14 = Dia19.textLine14;
            textLine15 = Dia19.textLine15;
            gifUrl01 = Dia19.gifUrl01;
            gifUrl02 = Dia19.gifUrl02;
            gifUrl03 = Dia19.gifUrl03;
            gifUrl04 = Dia19.gifUrl04;
            gifUrl05 = Dia19.gifUrl05;
            gifUrl06 = Dia19.gifUrl06;
            gifUrl07 = Dia19.gifUrl07;
            gifUrl08 = Dia19.gifUrl08;
            gifUrl09 = Dia19.gifUrl09;
            gifUrl10 = Dia19.gifUrl10;
            gifUrl11 = Dia19.gifUrl11;
            gifUrl12 = Dia19.gifUrl12;
            gifUrl13 = Dia19.gifUrl13;
            gifUrl14 = Dia19.gifUrl14;
            gifUrl15 = Dia19.gifUrl15;
            exerciseSeconds = Dia19.exerciseSeconds;
        }
        else if (dia20[0]) {
            imageRes = Dia20.imageRes;
            textLine01 = Dia20.textLine01;
            textLine02 = Dia20.textLine02;
            textLine03 = Dia20.textLine03;
            textLine04 = Dia20.textLine04;
            textLine05 = Dia20.textLine05;
            textLine06 = Dia20.textLine06;
            textLine07 = Dia20.textLine07;
            textLine08 = Dia20.textLine08;
            textLine09 = Dia20.textLine09;
            textLine10 = Dia20.textLine10;
            textLine11 = Dia20.textLine11;
            textLine12 = Dia20.textLine12;
            textLine13 = Dia20.textLine13;
            textLine14 = Dia20.textLine14;
            textLine15 = Dia20.textLine15;
            gifUrl01 = Dia20.gifUrl01;
            gifUrl02 = Dia20.gifUrl02;
            gifUrl03 = Dia20.gifUrl03;
            gifUrl04 = Dia20.gifUrl04;
            gifUrl05 = Dia20.gifUrl05;
            gifUrl06 = Dia20.gifUrl06;
            gifUrl07 = Dia20.gifUrl07;
            gifUrl08 = Dia20.gifUrl08;
            gifUrl09 = Dia20.gifUrl09;
            gifUrl10 = Dia20.gifUrl10;
            gifUrl11 = Dia20.gifUrl11;
            gifUrl12 = Dia20.gifUrl12;
            gifUrl13 = Dia20.gifUrl13;
            gifUrl14 = Dia20.gifUrl14;
            gifUrl15 = Dia20.gifUrl15;
            exerciseSeconds = Dia20.exerciseSeconds;
        }
        else if (dia21[0]) {
            imageRes = Dia21.imageRes;
            textLine01 = Dia21.textLine01;
            textLine02 = Dia21.textLine02;
            textLine03 = Dia21.textLine03;
            textLine04 = Dia21.textLine04;
            textLine05 = Dia21.textLine05;
            textLine06 = Dia21.textLine06;
            textLine07 = Dia21.textLine07;
            textLine08 = Dia21.textLine08;
            textLine09 = Dia21.textLine09;
            textLine10 = Dia21.textLine10;
            textLine11 = Dia21.textLine11;
            textLine12 = Dia21.textLine12;
            textLine13 = Dia21.textLine13;
            textLine14 = Dia21.textLine14;
            textLine15 = Dia21.textLine15;
            gifUrl01 = Dia21.gifUrl01;
            gifUrl02 = Dia21.gifUrl02;
            gifUrl03 = Dia21.gifUrl03;
            gifUrl04 = Dia21.gifUrl04;
            gifUrl05 = Dia21.gifUrl05;
            gifUrl06 = Dia21.gifUrl06;
            gifUrl07 = Dia21.gifUrl07;
            gifUrl08 = Dia21.gifUrl08;
            gifUrl09 = Dia21.gifUrl09;
            gifUrl10 = Dia21.gifUrl10;
            gifUrl11 = Dia21.gifUrl11;
            gifUrl12 = Dia21.gifUrl12;
            gifUrl13 = Dia21.gifUrl13;
            gifUrl14 = Dia21.gifUrl14;
            gifUrl15 = Dia21.gifUrl15;
            exerciseSeconds = Dia21.exerciseSeconds;
        }
        else if (dia22[0]) {
            imageRes = Dia22.imageRes;
            textLine01 = Dia22.textLine01;
            textLine02 = Dia22.textLine02;
            textLine03 = Dia22.textLine03;
            textLine04 = Dia22.textLine04;
            textLine05 = Dia22.textLine05;
            textLine06 = Dia22.textLine06;
            textLine07 = Dia22.textLine07;
            textLine08 = Dia22.textLine08;
            textLine09 = Dia22.textLine09;
            textLine10 = Dia22.textLine10;
            textLine11 = Dia22.textLine11;
            textLine12 = Dia22.textLine12;
            textLine13 = Dia22.textLine13;
            textLine14 = Dia22.textLine14;
            textLine15 = Dia22.textLine15;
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
            imageRes = Dia23.imageRes;
            textLine01 = Dia23.textLine01;
            textLine02 = Dia23.textLine02;
            textLine03 = Dia23.textLine03;
            textLine04 = Dia23.textLine04;
            textLine05 = Dia23.textLine05;
            textLine06 = Dia23.textLine06;
            textLine07 = Dia23.textLine07;
            textLine08 = Dia23.textLine08;
            textLine09 = Dia23.textLine09;
            textLine10 = Dia23.textLine10;
            textLine11 = Dia23.textLine11;
            textLine12 = Dia23.textLine12;
            textLine13 = Dia23.textLine13;
            textLine14 = Dia23.textLine14;
            textLine15 = Dia23.textLine15;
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
            exerciseSeconds = Dia23.exerciseSeconds;
        }
        else if (dia24[0]) {
            imageRes = Dia24.imageRes;
            textLine01 = Dia24.textLine01;
            textLine02 = Dia24.textLine02;
            textLine03 = Dia24.textLine03;
            textLine04 = Dia24.textLine04;
            textLine05 = Dia24.textLine05;
            textLine06 = Dia24.textLine06;
            textLine07 = Dia24.textLine07;
            textLine08 = Dia24.textLine08;
            textLine09 = Dia24.textLine09;
            textLine10 = Dia24.textLine10;
            textLine11 = Dia24.textLine11;
            textLine12 = Dia24.textLine12;
            textLine13 = Dia24.textLine13;
            textLine14 = Dia24.textLine14;
            textLine15 = Dia24.textLine15;
            gifUrl01 = Dia24.gifUrl01;
            gifUrl02 = Dia24.gifUrl02;
            gifUrl03 = Dia24.gifUrl03;
            gifUrl04 = Dia24.gifUrl04;
            gifUrl05 = Dia24.gifUrl05;
            gifUrl06 = Dia24.gifUrl06;
            gifUrl07 = Dia24.gifUrl07;
            gifUrl08 = Dia24.gifUrl08;
            gifUrl09 = Dia24.gifUrl09;
            gifUrl10 = Dia24.gifUrl10;
            gifUrl11 = Dia24.gifUrl11;
            gifUrl12 = Dia24.gifUrl12;
            gifUrl13 = Dia24.gifUrl13;
            gifUrl14 = Dia24.gifUrl14;
            gifUrl15 = Dia24.gifUrl15;
            exerciseSeconds = Dia24.exerciseSeconds;
        }
        else if (dia25[0]) {
            imageRes = Dia25.imageRes;
            textLine01 = Dia25.textLine01;
            textLine02 = Dia25.textLine02;
            textLine03 = Dia25.textLine03;
            textLine04 = Dia25.textLine04;
            textLine05 = Dia25.textLine05;
            textLine06 = Dia25.textLine06;
            textLine07 = Dia25.textLine07;
            textLine08 = Dia25.textLine08;
            textLine09 = Dia25.textLine09;
            textLine10 = Dia25.textLine10;
            textLine11 = Dia25.textLine11;
            textLine12 = Dia25.textLine12;
            textLine13 = Dia25.textLine13;
            textLine14 = Dia25.textLine14;
            textLine15 = Dia25.textLine15;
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
            exerciseSeconds = Dia25.exerciseSeconds;
        }
        else if (dia26[0]) {
            imageRes = Dia26.imageRes;
            textLine01 = Dia26.textLine01;
            textLine02 = Dia26.textLine02;
            textLine03 = Dia26.textLine03;
            textLine04 = Dia26.textLine04;
            textLine05 = Dia26.textLine05;
            textLine06 = Dia26.textLine06;
            textLine07 = Dia26.textLine07;
            textLine08 = Dia26.textLine08;
            textLine09 = Dia26.textLine09;
            textLine10 = Dia26.textLine10;
            textLine11 = Dia26.textLine11;
            textLine12 = Dia26.textLine12;
            textLine13 = Dia26.textLine13;
            textLine14 = Dia26.textLine14;
            textLine15 = Dia26.textLine15;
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
            imageRes = Dia27.imageRes;
            textLine01 = Dia27.textLine01;
            textLine02 = Dia27.textLine02;
            textLine03 = Dia27.textLine03;
            textLine04 = Dia27.textLine04;
            textLine05 = Dia27.textLine05;
            textLine06 = Dia27.textLine06;
            textLine07 = Dia27.textLine07;
            textLine08 = Dia27.textLine08;
            textLine09 = Dia27.textLine09;
            textLine10 = Dia27.textLine10;
            textLine11 = Dia27.textLine11;
            textLine12 = Dia27.textLine12;
            textLine13 = Dia27.textLine13;
            textLine14 = Dia27.textLine14;
            textLine15 = Dia27.textLine15;
            gifUrl01 = Dia27.gifUrl01;
            gifUrl02 = Dia27.gifUrl02;
            gifUrl03 = Dia27.gifUrl03;
            gifUrl04 = Dia27.gifUrl04;
            gifUrl05 = Dia27.gifUrl05;
            gifUrl06 = Dia27.gifUrl06;
            gifUrl07 = Dia27.gifUrl07;
            gifUrl08 = Dia27.gifUrl08;
            gifUrl09 = Dia27.gifUrl09;
            gifUrl10 = Dia27.gifUrl10;
            gifUrl11 = Dia27.gifUrl11;
            gifUrl12 = Dia27.gifUrl12;
            gifUrl13 = Dia27.gifUrl13;
            gifUrl14 = Dia27.gifUrl14;
            gifUrl15 = Dia27.gifUrl15;
            exerciseSeconds = Dia27.exerciseSeconds;
        }
        else if (dia28[0]) {
            imageRes = Dia28.imageRes;
            textLine01 = Dia28.textLine01;
            textLine02 = Dia28.textLine02;
            textLine03 = Dia28.textLine03;
            textLine04 = Dia28.textLine04;
            textLine05 = Dia28.textLine05;
            textLine06 = Dia28.textLine06;
            textLine07 = Dia28.textLine07;
            textLine08 = Dia28.textLine08;
            textLine09 = Dia28.textLine09;
            textLine10 = Dia28.textLine10;
            textLine11 = Dia28.textLine11;
            textLine12 = Dia28.textLine12;
            textLine13 = Dia28.textLine13;
            textLine14 = Dia28.textLine14;
            textLine15 = Dia28.textLine15;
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
            exerciseSeconds = Dia28.exerciseSeconds;
        }

        // The fragment is added only after the day fields have been copied and after
        // setContentView, whose layout provides the content_main container.
        showFragment(new ExerciseFragment());

        ImageView imageViewBG = findViewById(R.id.image);
        // If no day branch ran in any onCreate of this process, imageRes is still 0 at this point.
        imageViewBG.setImageResource(imageRes);

        ImageView buttonInfoClases = (ImageView) findViewById(R.id.buttonInfoClases);
        buttonInfoClases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a new NoEquipDialog from the current static day fields.
                new NoEquipDialog(ActFrags.this);
            }
        });

        ImageView buttonClose = (ImageView) findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon leads to the same dialog as back, so both exits share one path.
                new ExitDialog(ActFrags.this);
            }
        });

        // The completion listener ignores its status, and nothing in onCreate waits for it before
        // the request below is built.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The unit id comes from a string resource. The callback below writes its outcome into
        // interstitialAd, which showInterstitial reads on exit.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // After an error the field stays null, so showInterstitial skips the ad instead of
                // using a stale object.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The ad is stored only for the exit path. If it arrives after the user has
                // already left through buttonSalir, this activity never shows it.
                interstitialAd = ad;
            }});
    }
}
