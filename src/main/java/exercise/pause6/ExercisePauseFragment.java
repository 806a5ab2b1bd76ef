package exercise.pause6;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise20.ExerciseFragmentThree;
import app.exercise20.ExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

//Klasse für ein Pause Fragment

public class ExercisePauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private int seconds;
    private GifImageView gifView;

    private TtsSpeaker tts = null;

    private boolean paused = false;
    private boolean navigated = false;
    private CountdownTimer countdownTimer;

    private long remainingMillis = 0;


    String title; //Titel des akutellen Ex.
    String previousTitle; //Titel des vorherigen Ex.
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //Titel übernehmen (Als Strings)  für außerhalb der Klasse
        previousTitle = WEnt05.exerciseTitle09;
        this.title = WEnt05.exerciseTitle10;

        this.description = WEnt05.exerciseDesc10;
        this.gifUrl = WEnt05.exerciseGifUrl10;
        this.videoUrl = WEnt05.exerciseVideoUrl10;

        //Setzen des Titels
        TextView textView = (TextView)v.findViewById(R.id.titulo);
        textView.setText(this.title);

        //GifView Setzen
        gifView = (GifImageView)v.findViewById(R.id.gifImageView);
        //GifImageView einfügen
        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView imageView; //ImageView des Ex.

        //ImageView ermitteln
        imageView = (ImageView)v.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colours with the tint.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, not dp.
        imageView.getLayoutParams().height = 100;

        //Setzen das Klick-Events
        final String titleValue = this.title;
        // These final copies fix the values sent to the detail screen at view creation.
        final String descriptionValue = this.description;
        final String gifValue = this.gifUrl;
        final String videoValue = this.videoUrl;

        LinearLayout l_info = (LinearLayout)v.findViewById(R.id.info);
        l_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused makes the timer cancel itself while the detail screen is open.
                // Only the continue button restarts it.
                gifView.stopAnimation(); //GifView stoppen

                //Pause Variable für den Timer
                paused = true;

                //DetailActCls - Starten
                startActivity(
                        new Intent()
                                .setClass(getContext(), DetailActCls.class)
                                .putExtra("titulo", titleValue)
                                .putExtra("desc", descriptionValue)
                                .putExtra("gif", gifValue)
                                .putExtra("video", videoValue)
                );
            }
        });

        //Setzen der Text
        TextView t = (TextView)v.findViewById(R.id.textPausa);
        t.setText(R.string.preparate);

        //setze Sharedpreferences damit man auf diese zugreifen kann
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        //Auslesen und parsen der Secunden (String -> Int)
        seconds = Integer.parseInt(WEnt05.restSeconds);

        //ProgressBar auslesen und um 180 Grad drehen, so dass er rückwärts läuft
        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        //Timer-TextView auslesen
        timerText = (TextView)v.findViewById(R.id.timer);


        //TtsSpeaker instanzieiren und initialisieren (Für Sprachausgabe)
        tts = new TtsSpeaker();
        tts.init(getContext());

        //Berechne die Pause aus Sekunden * 1000 => Millisekunden
        long pause = seconds*1000;

        //Pausen-Button auslesen und ClickListener setzen
        ImageView pausen_b = (ImageView)v.findViewById(R.id.pausa);
        pausen_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                //Wenn Sprache eingeschaltet, Pausen-Hinweis vorlesen
                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_pause);
                    tts.speak(a);
                }
            }
        });

        //left
        ImageView imgLeft = (ImageView)v.findViewById(R.id.left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Timer (Variablen) aufheben
                paused = true;
                // Set before openFragment, so the running timer cancels on its next tick instead
                // of updating the replaced view.
                navigated = true;

                //Sprache ausgeben, wenn aktiviert
                if (prefs.getBoolean("voz", true)) {
                    // Going back announces the previous exercise. Going forward announces the
                    // current one.
                    tts.speak(previousTitle);
                }

                //Neues Fragment öffnen
                openFragment(new ExerciseFragmentThree());
            }
        });

        //right
        ImageView imgRight = (ImageView)v.findViewById(R.id.right);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Timer (Variablen) aufheben
                paused = true;
                navigated = true;

                //Sprache ausgeben, wenn aktiviert
                if (prefs.getBoolean("voz", true)) {
                    tts.speak(title);
                }

                //Neues Fragment öffnen
                openFragment(new ExerciseFragment2());
            }
        });

        //Weiterbutton
        ImageView cont_b = (ImageView)v.findViewById(R.id.continuar);
        cont_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Sprache ausgeben, wenn aktiviert
                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_weiter);
                    tts.speak(a);
                }
                //GifView fortsetzen
                gifView.startAnimation();
                //Timer (Variablen) setzen
                paused = false;
                // Both flags must be false before the new timer starts, or its first tick cancels
                // it.
                navigated = false;

                //neuen Timer erstellen
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis,100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || navigated) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            int progress = (int)(millisUntilFinished/(seconds*10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }

                    }

                    // Unlike the first timer, finishing here plays no sound and speaks nothing.
                    @Override
                    public void onFinish() {
                        if (paused || navigated) return;
                        //Nach fertig, wechsel Fragment
                        openFragment(new ExerciseFragment2());
                    }
                }.start();
            }
        });

        //Timer starten
        countdownTimer = new CountdownTimer(pause, 100) {

            public void onTick(long millisUntilFinished) {
                // Pause and navigation only set flags, so it stops itself on the first tick after a
                // pause or navigation. remainingMillis keeps the last shown value for the continue
                // button.
                if (paused || navigated) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    // Percent of the full rest still left: 30 seconds with 15000 ms remaining
                    // gives 15000 / 300 = 50. Ticks only run for a positive duration, so seconds
                    // is above zero here and the divisor is never zero.
                    int progress = (int)(millisUntilFinished/(seconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            public void onFinish() {
                if (paused || navigated) return;
                //Wenn Ton eingeschaltet, spiele Ton ab
                if (prefs.getBoolean("pito", true)) {
                    // "pito" and "voz" default to true, so sound and voice stay on until the
                    // setting is stored as false.
                    AlertSound.playAlert(getContext());
                }

                //Wenn Sprache eingeschaltet, lese vor
                if (prefs.getBoolean("voz", true)) {
                    tts.speak(title);
                }

                //ProgressBar zurück auf null
                progressBar.setProgress(0);

                //Nach fertig, neues Fragment
                openFragment(new ExerciseFragment2());

            }
        }.start();

        //Return View
        return v;
    }

    //Gif-View stoppen und Timer anhalten
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only sets paused. The timer then cancels itself on its next tick and restarts only
        // through the continue button.
        paused = true;

    }

    //Gif-View fortsetzen
    @Override
    public void onStart() {
        super.onStart();
        // Does not clear paused, so the countdown stays stopped here.
        gifView.startAnimation();

    }

    //Gif-View stoppen
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();

    }

    //Open Fragment
    public void openFragment(Fragment fragment) {
        //FragmentTransaction starten
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        //Fragment überschreiben
        transaction.replace(R.id.content_main, fragment);
        //Transaction anfügen
        transaction.commit();
    }
}
