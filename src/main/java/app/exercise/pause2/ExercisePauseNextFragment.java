/*
 * Runs the rest countdown shown before exercise nine of the CoolEnt08 routine. It shows that
 * exercise's title and animation, counts down CoolEnt08.restSeconds, and then hands over to
 * Exercise9Fragment. Click handlers and lifecycle callbacks communicate with the countdown only
 * through the paused and skipped flags. The countdown checks these flags on each tick and cancels
 * itself when either is set. A stopped countdown is never restarted: continue makes a new one from
 * remainingMillis, the value the last live tick wrote. Every fragment change goes through
 * replaceFragment, and speech and beeps are governed by the "voz" and "pito" preferences.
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

import app.exercise6.Exercise8Fragment;
import app.exercise6.Exercise9Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExercisePauseNextFragment extends Fragment
{
    /**Voz*/
    private TtsSpeaker voice = null;

    /**Shared Preferences*/
    private SharedPreferences prefs;

    /**Variables globales*/
    private int seconds;
    /**
     * True while the rest period is halted by pause, info, an arrow button or onPause. The next
     * tick then cancels the countdown, and onFinish ignores a countdown that ends in this state.
     * Only continue sets it back to false.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    /**
     * True once an arrow button has already replaced this screen, so that a countdown still alive
     * stops and does not navigate again.
     */
    private boolean skipped = false;
    /**
     * Remaining milliseconds as of the last live tick. Continue restarts from this value, which is
     * still 0 if no tick has run yet.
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

        // The screen introduces exercise nine. leftTitle is exercise eight's title, announced when
        // the left arrow returns there.
        leftTitle = CoolEnt08.exercise08Title;
        title = CoolEnt08.exercise09Title;
        description = CoolEnt08.exercise09Desc;
        gifUrl = CoolEnt08.exercise09Gif;
        videoUrl = CoolEnt08.exercise09Video;

        // Locate TextView in the layout
        TextView txttitle = (TextView) rootView.findViewById(R.id.titulo);
        txttitle.setText(title);

        //Carga el gif en pantalla
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Icono del ejercicio siguiente
        ImageView ejer = (ImageView) rootView.findViewById(R.id.ejer9);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        // The next-exercise icon is recoloured dark red with SRC_IN, which keeps only its shape,
        // and its height is set to 100 pixels.
        ejer.setColorFilter(ContextCompat.getColor(getActivity(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer.getLayoutParams().height = 100;

        // The info listener captures these final copies, so it uses the values read at view
        // creation.
        final String titleText = title;
        final String descriptionText = description;
        final String gif = gifUrl;
        final String video = videoUrl;


        LinearLayout btndetalle = (LinearLayout) rootView.findViewById(R.id.info);
        btndetalle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();

                // The countdown halts on its next tick while the detail activity is open, and
                // continue picks it up from remainingMillis.
                paused = true;

                Intent intent1 = new Intent(getActivity(), DetailActCls.class);

                // The extras use the keys titulo, desc, gif and video, which a receiver must match
                // exactly.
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
        // Parses the rest length in seconds. A non-numeric string throws NumberFormatException,
        // and 0 is not allowed because ticks divide by seconds * 10.
        seconds = Integer.parseInt(CoolEnt08.restSeconds);

        /**Timer*/
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar drain toward the opposite side.
        progressBar.setRotation(180);

        timerText = (TextView) rootView.findViewById(R.id.timer);

        /**Voz*/
        voice = new TtsSpeaker();
        voice.init(getActivity());

        // Full rest length in ms, multiplied in int before being widened to long.
        final long millis = seconds * 1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                gifView.stopAnimation();

                // Only the flag changes here. The countdown cancels itself on its next tick, and
                // remainingMillis keeps the last live value.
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

                // Prevents the running countdown from updating the views or from replacing the
                // fragment chosen below.
                skipped = true;

                if (prefs.getBoolean("voz", true))
                    voice.speak(leftTitle);

                // The left arrow returns to exercise eight.
                replaceFragment(new Exercise8Fragment());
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

                // The right arrow ends the rest early and opens exercise nine.
                replaceFragment(new Exercise9Fragment());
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

                // Continue creates a new countdown for the saved remaining time. Any countdown
                // still held is cancelled first, so the two do not run side by side.
                final long mm = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(mm, 100)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        // This check runs on every tick: a pause or skip makes the countdown
                        // cancel itself from within its own callback.
                        if (!paused)
                        {
                            if (!skipped)
                            {
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                                // Converts the ms left into a percentage of the total: seconds *
                                // 1000 / (seconds * 10) = 100 at the start. For example, 20
                                // seconds with 5000 ms left gives 5000 / 200 = 25.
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
                        // A countdown that ends while paused or after leaving does nothing. When
                        // it does complete, it only navigates, with no beep, speech or bar reset.
                        if (paused || skipped) return;
                        // Cuando acaba el timer pasa al siguiente fragmento
                        replaceFragment(new Exercise9Fragment());
                    }

                }.start();
            }
        });

        // The initial countdown starts when the view is created and runs for the whole rest
        // length.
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
                // The beep and the announcement of the next title are controlled separately, and
                // both are enabled by default.
                if (prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getActivity());

                if (prefs.getBoolean("voz", true))
                    voice.speak(title);

                // Clears the bar before switching, regardless of what the last tick displayed.
                progressBar.setProgress(0);

                // Cuando acaba el timer pasa al siguiente fragmento
                replaceFragment(new Exercise9Fragment());
            }

        }.start();

        return rootView;
    }

    // Reemplaza el contenido principal por el fragmento
    public void replaceFragment(Fragment someFragment)
    {
        // Replaces the fragment in content_main with the given one, without adding the transaction
        // to the back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        gifView.stopAnimation();

        // Halting here means that returning to the screen shows a stopped countdown. onResume
        // restarts only the animation, and continue is needed to resume counting.
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        gifView.startAnimation();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        gifView.stopAnimation();
    }
}
