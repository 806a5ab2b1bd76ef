/*
 * Runs the rest countdown shown before exercise eight of the CoolEnt08 routine. It shows that
 * exercise's title and animation, counts down CoolEnt08.restSeconds, and then replaces itself with
 * Exercise8Fragment. The paused and skipped flags are shared by the click handlers, the lifecycle
 * callbacks and the countdown callbacks. Handlers only set the flags, and a running countdown
 * cancels itself on its next tick once either flag is true. remainingMillis, written on every live
 * tick, is the only link between a stopped countdown and the new one that the continue button
 * builds. Fragment changes all go through replaceFragment, and speech and beeps follow the "voz"
 * and "pito" preferences.
 */
package app.exercise.pause2;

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

import app.exercise6.Exercise7Fragment;
import app.exercise6.Exercise8Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExercisePauseFragment extends Fragment
{
    /**Voz*/
    private TtsSpeaker voice = null;

    /**Shared Preferences*/
    private SharedPreferences prefs;

    /**Variables globales*/
    private int seconds;
    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by continue. While
     * it is true, a running countdown cancels itself on its next tick and its onFinish does
     * nothing.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    /**
     * Set when an arrow button leaves this screen, so that a countdown still running neither
     * updates views nor navigates a second time. Continue clears it.
     */
    private boolean skipped = false;
    /**
     * Milliseconds left as of the last live tick, and the value continue restarts from. It stays 0
     * until the first tick, so continue pressed before any tick builds a countdown of 0 ms.
     */
    private long remainingMillis = 0;

    /**Elementos layout*/
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**Objetos para pasar elementos a DetailActCls*/
    String description;
    String title;
    String gifUrl;
    String videoUrl;
    /**Objeto para indicar el titulo del ejercicio anterior*/
    String leftTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Manda a llamar el layout del fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The screen describes the upcoming exercise eight, while leftTitle holds exercise seven's
        // title for the left arrow's announcement.
        leftTitle = CoolEnt08.exercise07Title;
        title = CoolEnt08.exercise08Title;
        description = CoolEnt08.exercise08Desc;
        gifUrl = CoolEnt08.exercise08Gif;
        videoUrl = CoolEnt08.exercise08Video;


        // Locate TextView in the layout
        TextView txttitle = (TextView) rootView.findViewById(R.id.titulo);
        txttitle.setText(title);

        //Carga el gif en pantalla
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Icono del ejercicio siguiente
        ImageView ejer = (ImageView) rootView.findViewById(R.id.ejer8);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but paints it in the dark red colour; the height is then
        // forced to 100 pixels.
        ejer.setColorFilter(ContextCompat.getColor(getActivity(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer.getLayoutParams().height = 100;

        // These final copies are captured by the info listener and keep the values read above.
        final String titleText = title;

        final String descriptionText = description;
        final String gif = gifUrl;
        final String video = videoUrl;


        LinearLayout btndetalle = (LinearLayout) rootView.findViewById(R.id.info);
        btndetalle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();

                // Pausing before opening the detail screen makes the countdown stop on its next
                // tick, so the rest period does not run out behind it; continue resumes from
                // remainingMillis.
                paused = true;

                Intent intent1 = new Intent(getActivity(), DetailActCls.class);

                // The extras are keyed titulo, desc, gif and video, and a receiver must read these
                // exact keys.
                intent1.putExtra("titulo",titleText);
                intent1.putExtra("desc",descriptionText);
                intent1.putExtra("gif",gif);
                intent1.putExtra("video",video);

                startActivity(intent1);

            }
        });


        /**Informacion en el transcurso del timer*/
        TextView textPause = (TextView) rootView.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        /**Timer*/
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Rest length in whole seconds. A non-numeric string throws NumberFormatException here,
        // and the value must not be 0 because every tick divides by seconds * 10.
        seconds = Integer.parseInt(CoolEnt08.restSeconds);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // A half turn mirrors the bar, so the share of time left shrinks toward the opposite end.
        progressBar.setRotation(180);

        timerText = (TextView) rootView.findViewById(R.id.timer);

        /**Voz*/
        voice = new TtsSpeaker();
        voice.init(getActivity());

        // Total length of the first countdown; the product is computed in int and then widened to
        // long.
        final long millis = seconds * 1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                gifView.stopAnimation();

                // Pause only sets the flag. The countdown notices it on its next tick and cancels
                // itself, leaving remainingMillis at the value from the tick before.
                paused = true;

                if (prefs.getBoolean("voz", true))
                {
                    String stringPause = getResources().getString(R.string.sn_pause);
                    voice.speak(stringPause);
                }
            }
        });


        /**Boton izquierdo*/
        // Icono izquierdo
        ImageView btnleft = (ImageView) rootView.findViewById(R.id.left);

        btnleft.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                paused = true;

                // Marks this screen as left, so the countdown stops and its onFinish cannot
                // replace the fragment chosen here.
                skipped = true;

                if (prefs.getBoolean("voz", true))
                    voice.speak(leftTitle);

                // The left arrow goes back to exercise seven.
                replaceFragment(new Exercise7Fragment());
            }
        });

        /**Boton derecho*/
        // Icono derecho
        ImageView btnright = (ImageView) rootView.findViewById(R.id.right);

        btnright.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                paused = true;

                skipped = true;

                if (prefs.getBoolean("voz", true))
                    voice.speak(title);

                // The right arrow skips the rest of the pause and opens exercise eight at once.
                replaceFragment(new Exercise8Fragment());
            }
        });

        /**Boton continuar*/
        ImageView btncontinuar = (ImageView) rootView.findViewById(R.id.continuar);

        btncontinuar.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (prefs.getBoolean("voz", true))
                {
                    String stringPause = getResources().getString(R.string.sn_weiter);
                    voice.speak(stringPause);
                }

                gifView.startAnimation();

                paused = false;

                skipped = false;

                // Continue builds a fresh countdown from the time saved at the last tick instead
                // of restarting the stopped one. The referenced countdown is cancelled first so
                // that the old one and the new one do not both run.
                final long mm = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(mm, 100)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        // Both flags are checked on every tick, and either one stops this
                        // countdown from inside its own callback.
                        if (!paused)
                        {
                            if (!skipped)
                            {
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                                // The progress value is the percentage of time left. The total is
                                // seconds * 1000 ms, so dividing the remaining ms by seconds * 10
                                // gives 0 to 100. With 30 seconds and 15000 ms left, 15000 / 300 =
                                // 50.
                                int x = (int) (millisUntilFinished / (seconds * 10));

                                progressBar.setProgress(x);

                                remainingMillis = millisUntilFinished;
                            }
                            else
                            {
                                this.cancel();
                            }
                        }
                        else
                        {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        // A countdown that ends after a pause or after leaving must not navigate.
                        // This resumed countdown plays no beep or voice and leaves the bar as it
                        // is.
                        if (paused || skipped) return;
                        // Cuando acaba el timer pasa al siguiente fragmento
                        replaceFragment(new Exercise8Fragment());
                    }

                }.start();
            }
        });

        // The first countdown starts as soon as the view is created and runs for the full rest
        // period.
        countdownTimer = new CountdownTimer (millis,100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (!paused)
                {
                    if (!skipped)
                    {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        int x = (int) (millisUntilFinished / (seconds * 10));

                        progressBar.setProgress(x);

                        remainingMillis = millisUntilFinished;
                    }
                    else
                    {
                        this.cancel();
                    }
                }
                else
                {
                    this.cancel();
                }
            }

            @Override
            public void onFinish()
            {
                if (paused || skipped) return;
                // The beep and the spoken title each follow their own preference, and both are on
                // by default.
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getActivity());

                if (prefs.getBoolean("voz", true))
                    voice.speak(title);

                // Empties the bar before leaving, whatever the last tick drew.
                progressBar.setProgress(0);

                // Cuando acaba el timer pasa al siguiente fragmento
                replaceFragment(new Exercise8Fragment());
            }

        }.start();

        return rootView;
    }

    // Reemplaza el contenido principal por el fragmento
    public void replaceFragment(Fragment someFragment)
    {
        // Puts the given fragment in place of whatever fills content_main. The transaction is not
        // added to the back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        gifView.stopAnimation();

        // Leaving the screen stops the countdown on its next tick. onResume restarts only the
        // animation, so the countdown waits for continue.
        paused = true;
    }

    @Override
    public void onStop()
    {
        super.onStop();

        gifView.stopAnimation();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        gifView.startAnimation();
    }
}
