/*
 * Shows a rest countdown for one day of a 28-day plan. It reads which day is active from the
 * "EstPlan1" preferences and copies that day's exercise text, media links and rest length into
 * fields. It then counts the rest down on a text label and a progress bar. The paused and leaving
 * flags are shared by every timer this fragment creates: each tick checks them and cancels itself
 * when either is set, while remainingMillis carries the time left into the new timer the continue
 * button builds. Navigation buttons and the end of an unpaused countdown swap this fragment out of
 * R.id.content_main for ExerciseFragment13 or ExerciseFragment14.
 */
package app.exercise34;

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

import app.exercise.ExerciseFragment13;
import app.exercise.ExerciseFragment14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class PauseFragment2 extends Fragment {

    /**
     * Progress is set to millisUntilFinished / (seconds * 10), so over a full rest it falls from
     * 100 to 0; for example, with seconds = 30 and 15000 ms left it shows 15000 / 300 = 50.
     */
    private ProgressBar mProgressBar;
    /**
     * Total rest length in whole seconds, parsed once from duration. It must be positive, because
     * every tick divides by seconds * 10.
     */
    private int seconds;
    /**
     * Default app preferences. Only the "voz" (speech) and "pito" (beep) switches are read here,
     * and both count as on when unset.
     */
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreateView before any button can call speak, so the listeners
     * never see it null.
     */
    private TtsSpeaker speaker = null;
    /**
     * Static, so one value is shared by every instance of this class. Each onCreateView overwrites
     * it with the chosen day's rest field, and it must hold a decimal integer string when it is
     * parsed into seconds.
     */
    public static String duration;
    /**
     * Checked by every tick and by onFinish of every timer. Once it is true, the running timer
     * cancels itself on its next tick. Only the continue button sets it back to false.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons just before the fragment is replaced. Any still-running
     * timer then cancels on its next tick and its onFinish does nothing, so it cannot trigger a
     * second replacement.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each live tick, so after a pause it holds the last value shown. It stays 0 until
     * the first tick arrives.
     */
    private long remainingMillis = 0; // guarda tiempo restante
    private TextView textTimer;
    /**
     * Filled by the day branch in onCreateView. They stay null if no day flag is true. The info
     * and navigation listeners read these fields at click time.
     */
    String gifUrl, leftSpeech, titulo, desc;
    String videoUrl;
    /**
     * Its animation is stopped by the pause, info and left buttons (not right) and by onPause and
     * onStop. It is restarted by continue and by onResume.
     */
    private GifImageView gifImageView;


    /**
     * Builds the rest screen, selects the day's data, wires all buttons and starts the first
     * countdown immediately. Values read later by listeners and timers are stored in fields, not
     * locals.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is returned at the end and also used to look up every child view below.
        final View Ejer34 = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Definir las variables para cada día
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan1", android.content.Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day defaults to false, so with no saved state the
        // day-1 branch is taken. Each flag is wrapped in a one-element array and only its element
        // 0 is read.
        boolean[] dia1 = {planPrefs.getBoolean("dia01", true)};
        boolean[] dia2 = {planPrefs.getBoolean("dia02", false)};
        boolean[] dia3 = {planPrefs.getBoolean("dia03", false)};
        boolean[] dia4 = {planPrefs.getBoolean("dia04", false)};
        boolean[] dia5 = {planPrefs.getBoolean("dia05", false)};
        boolean[] dia6 = {planPrefs.getBoolean("dia06", false)};
        boolean[] dia7 = {planPrefs.getBoolean("dia07", false)};
        boolean[] dia8 = {planPrefs.getBoolean("dia08", false)};
        boolean[] dia9 = {planPrefs.getBoolean("dia09", false)};
        boolean[] dia10 = {planPrefs.getBoolean("dia10", false)};
        boolean[] dia11 = {planPrefs.getBoolean("dia11", false)};
        boolean[] dia12 = {planPrefs.getBoolean("dia12", false)};
        boolean[] dia13 = {planPrefs.getBoolean("dia13", false)};
        boolean[] dia14 = {planPrefs.getBoolean("dia14", false)};
        boolean[] dia15 = {planPrefs.getBoolean("dia15", false)};
        boolean[] dia16 = {planPrefs.getBoolean("dia16", false)};
        boolean[] dia17 = {planPrefs.getBoolean("dia17", false)};
        boolean[] dia18 = {planPrefs.getBoolean("dia18", false)};
        boolean[] dia19 = {planPrefs.getBoolean("dia19", false)};
        boolean[] dia20 = {planPrefs.getBoolean("dia20", false)};
        boolean[] dia21 = {planPrefs.getBoolean("dia21", false)};
        boolean[] dia22 = {planPrefs.getBoolean("dia22", false)};
        boolean[] dia23 = {planPrefs.getBoolean("dia23", false)};
        boolean[] dia24 = {planPrefs.getBoolean("dia24", false)};
        boolean[] dia25 = {planPrefs.getBoolean("dia25", false)};
        boolean[] dia26 = {planPrefs.getBoolean("dia26", false)};
        boolean[] dia27 = {planPrefs.getBoolean("dia27", false)};
        boolean[] dia28 = {planPrefs.getBoolean("dia28", false)};


        // Only the first day whose flag is true is used. If several are set, the lowest day wins;
        // for example, dia03 and dia07 both true selects Dia03.
        if (dia1[0]) {
            // Entrenamiento del día 1
            leftSpeech = Dia01.exerciseTitle7;
            // Every branch fills the same six roles: the spoken title for going back, the
            // displayed title, the description, the GIF link, the video link and the rest length.
            // Only the field names differ between the day classes.
            titulo = Dia01.exerciseTitle8;
            desc = Dia01.exerciseDesc8;
            gifUrl = Dia01.exerciseGif8;
            videoUrl = Dia01.exerciseVideo8;
            // The rest length comes from the day class as a string and is parsed into seconds
            // further down.
            duration = Dia01.restSeconds;
        } else if (dia2[0]) {
            // Entrenamiento del día 2
            leftSpeech = Dia02.title65;
            // Day 2 reads fields named by number rather than by exercise position, but they fill
            // the same roles as the other branches.
            titulo = Dia02.title66;
            desc = Dia02.desc66;
            gifUrl = Dia02.gif66;
            videoUrl = Dia02.video66;
            duration = Dia02.restSeconds;
        } else if (dia3[0]) {
            // Entrenamiento del día 3
            leftSpeech = Dia03.ex07Title;
            titulo = Dia03.ex08Title;
            desc = Dia03.ex08Desc;
            gifUrl = Dia03.ex08Gif;
            videoUrl = Dia03.ex08Video;
            duration = Dia03.restSeconds;
        } else if (dia4[0]) {
            // Entrenamiento del día 4
            leftSpeech = Dia04.exercise7Title;
            titulo = Dia04.exercise8Title;
            desc = Dia04.exercise8Description;
            gifUrl = Dia04.exercise8Gif;
            videoUrl = Dia04.exercise8Video;
            duration = Dia04.restSeconds;
        } else if (dia5[0]) {
            // Entrenamiento del día 5

            leftSpeech = Dia05.title07;
            titulo = Dia05.title08;
            desc = Dia05.desc08;
            gifUrl = Dia05.gifUrl08;
            videoUrl = Dia05.videoUrl08;
            duration = Dia05.restSeconds;
        } else if (dia6[0]) {
            // Entrenamiento del día 6
            leftSpeech = Dia06.exerciseTitle7;
            titulo = Dia06.exerciseTitle8;
            desc = Dia06.exerciseDesc8;
            gifUrl = Dia06.exerciseGif8;
            videoUrl = Dia06.exerciseVideo8;
            duration = Dia06.restSeconds;
        } else if (dia7[0]) {
            // Entrenamiento del día 7
            leftSpeech = Dia07.exerciseTitle7;
            titulo = Dia07.exerciseTitle8;
            desc = Dia07.exerciseDesc8;
            gifUrl = Dia07.exerciseGif8;
            videoUrl = Dia07.exerciseVideo8;
            duration = Dia07.restSeconds;
        } else if (dia8[0]) {
            // Entrenamiento del día 8
            leftSpeech = Dia08.exerciseTitle7;
            titulo = Dia08.exerciseTitle8;
            desc = Dia08.exerciseDesc8;
            gifUrl = Dia08.exerciseGif8;
            videoUrl = Dia08.exerciseVideo8;
            duration = Dia08.restSeconds;
        } else if (dia9[0]) {
            // Entrenamiento del día 9
            leftSpeech = Dia09.title40;
            titulo = Dia09.title67;
            desc = Dia09.description67;
            gifUrl = Dia09.gifUrl67;
            videoUrl = Dia09.videoUrl67;
            // Day 9 reads its rest length from a field named restTime instead of restSeconds. It
            // fills the same role.
            duration = Dia09.restTime;
        } else if (dia10[0]) {
            // Entrenamiento del día 10
            leftSpeech = Dia10.exerciseTitle7;
            titulo = Dia10.exerciseTitle8;
            desc = Dia10.exerciseDesc8;
            gifUrl = Dia10.exerciseGif8;
            videoUrl = Dia10.exerciseVideo8;
            duration = Dia10.restSeconds;
        }  else if (dia11[0]) {
            // Entrenamiento del día 11
            leftSpeech = Dia11.exercise7Title;
            titulo = Dia11.exercise8Title;
            desc = Dia11.exercise8Desc;
            gifUrl = Dia11.exercise8Gif;
            videoUrl = Dia11.exercise8Video;
            duration = Dia11.restSeconds;
        } else if (dia12[0]) {
            // Entrenamiento del día 12
            leftSpeech = Dia12.title07;
            titulo = Dia12.title08;
            desc = Dia12.desc08;
            gifUrl = Dia12.gifUrl08;
            videoUrl = Dia12.videoUrl08;
            duration = Dia12.restTime;
        } else if (dia13[0]) {
            // Entrenamiento del día 13
            leftSpeech = Dia13.ex7Title;
            titulo = Dia13.ex8Title;
            desc = Dia13.ex8Desc;
            gifUrl = Dia13.ex8Gif;
            videoUrl = Dia13.ex8Video;
            duration = Dia13.restSeconds;
        } else if (dia14[0]) {
            // Entrenamiento del día 14
            leftSpeech = Dia14.title07;
            titulo = Dia14.title08;
            desc = Dia14.desc08;
            gifUrl = Dia14.gif08;
            videoUrl = Dia14.video08;
            duration = Dia14.restSeconds;
        } else if (dia15[0]) {
            // Entrenamiento del día 15
            leftSpeech = Dia15.exerciseTitle7;
            titulo = Dia15.exerciseTitle8;
            desc = Dia15.exerciseDesc8;
            gifUrl = Dia15.exerciseGif8;
            videoUrl = Dia15.exerciseVideo8;
            duration = Dia15.restDurationSeconds;
        } else if (dia16[0]) {
            // Entrenamiento del día 16
            leftSpeech = Dia16.title07;
            titulo = Dia16.title08;
            desc = Dia16.desc08;
            gifUrl = Dia16.gif08;
            videoUrl = Dia16.video08;
            duration = Dia16.secondsRest;
        } else if (dia17[0]) {
            // Entrenamiento del día 17
            leftSpeech = Dia17.exerciseTitle07;
            titulo = Dia17.exerciseTitle08;
            desc = Dia17.exerciseDesc08;
            gifUrl = Dia17.exerciseGif08;
            videoUrl = Dia17.exerciseVideo08;
            duration = Dia17.restSeconds;
        } else if (dia18[0]) {
            // Entrenamiento del día 18
            leftSpeech = Dia18.exerciseTitle7;
            titulo = Dia18.exerciseTitle8;
            desc = Dia18.exerciseDesc8;
            gifUrl = Dia18.exerciseGif8;
            videoUrl = Dia18.exerciseVideo8;
            duration = Dia18.restSeconds;
        } else if (dia19[0]) {
            // Entrenamiento del día 19
            leftSpeech = Dia19.exerciseTitle07;
            titulo = Dia19.exerciseTitle08;
            desc = Dia19.exerciseDesc08;
            gifUrl = Dia19.exerciseGif08;
            videoUrl = Dia19.exerciseVideo08;
            duration = Dia19.restSeconds;
        } else if (dia20[0]) {
            // Entrenamiento del día 20
            leftSpeech = Dia20.ex7Title;
            titulo = Dia20.ex8Title;
            desc = Dia20.ex8Description;
            gifUrl = Dia20.ex8Gif;
            videoUrl = Dia20.ex8Video;
            duration = Dia20.restSeconds;
        } else if (dia21[0]) {
            // Entrenamiento del día 21
            leftSpeech = Dia21.title07;
            titulo = Dia21.title08;
            desc = Dia21.desc08;
            gifUrl = Dia21.gif08;
            videoUrl = Dia21.video08;
            duration = Dia21.restSeconds;
        } else if (dia22[0]) {
            // Entrenamiento del día 22
            leftSpeech = Dia22.exerciseTitle7;
            titulo = Dia22.exerciseTitle8;
            desc = Dia22.exerciseDesc8;
            gifUrl = Dia22.exerciseGif8;
            videoUrl = Dia22.exerciseVideo8;
            duration = Dia22.restSeconds;
        } else if (dia23[0]) {
            // Entrenamiento del día 23
            leftSpeech = Dia23.title7;
            titulo = Dia23.title8;
            desc = Dia23.desc8;
            gifUrl = Dia23.gif8;
            videoUrl = Dia23.video8;
            duration = Dia23.restSecs;
        } else if (dia24[0]) {
            // Entrenamiento del día 24
            leftSpeech = Dia24.exercise7Title;
            titulo = Dia24.exercise8Title;
            desc = Dia24.exercise8Description;
            gifUrl = Dia24.exercise8Gif;
            videoUrl = Dia24.exercise8Video;
            duration = Dia24.restSeconds;
        } else if (dia25[0]) {
            // Entrenamiento del día 25
            leftSpeech = Dia25.exerciseTitle7;
            titulo = Dia25.exerciseTitle8;
            desc = Dia25.exerciseDesc8;
            gifUrl = Dia25.exerciseGif8;
            videoUrl = Dia25.exerciseVideo8;
            duration = Dia25.restSeconds;
        } else if (dia26[0]) {
            // Entrenamiento del día 26
            leftSpeech = Dia26.exTitle7;
            titulo = Dia26.exTitle8;
            desc = Dia26.exDesc8;
            gifUrl = Dia26.exGif8;
            videoUrl = Dia26.exVideo8;
            duration = Dia26.restSeconds;
        } else if (dia27[0]) {
            // Entrenamiento del día 27
            leftSpeech = Dia27.exerciseTitle07;
            titulo = Dia27.exerciseTitle08;
            desc = Dia27.exerciseDesc08;
            gifUrl = Dia27.exerciseGif08;
            videoUrl = Dia27.exerciseVideo08;
            duration = Dia27.restSeconds;
        } else if (dia28[0]) {
            // Entrenamiento del día 28
            leftSpeech = Dia28.exerciseTitle07;
            titulo = Dia28.exerciseTitle08;
            desc = Dia28.exerciseDesc08;
            gifUrl = Dia28.exerciseGif08;
            videoUrl = Dia28.exerciseVideo08;
            duration = Dia28.restSeconds;
        }

        // Configuración de la UI para mostrar los detalles del ejercicio
        TextView tituloTextView = (TextView) Ejer34.findViewById(R.id.titulo);
        // The displayed title is the one spoken when moving forward, both from the right button
        // and from a finished countdown.
        tituloTextView.setText(titulo);

        // Configurar el GifImageView
        gifImageView = (GifImageView) Ejer34.findViewById(R.id.gifImageView);
        // The GIF is loaded into the view asynchronously through the image loader bound to this
        // fragment.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Configurar otras vistas
        ImageView ejer8ImageView = (ImageView) Ejer34.findViewById(R.id.ejer8);
        ejer8ImageView.setImageResource(R.drawable.ic_ejercicios);
        // Tints the icon with the dark red colour, replacing its own colours (SRC_IN). The context
        // must be attached here, which holds during onCreateView.
        ejer8ImageView.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets the icon height to 100 pixels on the existing layout params. It takes effect at the
        // next layout pass.
        ejer8ImageView.getLayoutParams().height = 100;


        LinearLayout infoLayout = (LinearLayout) Ejer34.findViewById(R.id.info);
        // Opens the detail screen for the same exercise and pauses first. The countdown does not
        // restart on return, because onResume only restarts the animation; the user must press
        // continue.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four extras are read from the fields at click time, so they carry whatever
                // the day branch selected.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                gifImageView.stopAnimation();
                // Only the flag is set here; the running timer sees it and cancels on its next
                // tick, at most about 100 ms later.
                paused = true; // Pausa el temporizador
                startActivity(intent);
            }
        });

        TextView mTextView = (TextView) Ejer34.findViewById(R.id.textPausa);

        mTextView.setText(R.string.preparate);
        // Read once here and then used by all listeners and timers for the voice and beep
        // switches.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext()); // Valores de los ajustes

        // Parses the static duration; for example, "30" gives 30 seconds.
        seconds = Integer.valueOf(duration); // Tiempo
        mProgressBar = (ProgressBar) Ejer34.findViewById(R.id.progressBar); // Barra de progreso
        // Flipping the bar by 180 degrees makes its shrinking progress drain from the opposite
        // side.
        mProgressBar.setRotation(180); // Invierte la barra
        textTimer = (TextView) Ejer34.findViewById(R.id.timer); // Texto del tiempo
        // The speaker must be initialised before the first speak call, which can come from any
        // button or from the first timer's finish.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The product is computed as an int and then widened, so 30 seconds gives 30000 ms.
        long mMillisInFuture = seconds * 1000; // Tiempo del temporizador


        ImageView pausaImageView = (ImageView) Ejer34.findViewById(R.id.pausa);
        // Pausing only freezes the animation and raises the flag. remainingMillis keeps the last
        // shown time for the continue button. The spoken cue is optional and controlled by "voz".
        pausaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lógica para pausar el temporizador
                gifImageView.stopAnimation();
                paused = true; // Pausa el temporizador
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        ImageView leftImageView = (ImageView) Ejer34.findViewById(R.id.left);
        // Goes back to ExerciseFragment13 and announces the previous exercise title from
        // leftSpeech. Setting both flags first stops the current timer from acting once this
        // fragment is gone.
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true; // Pausa el temporizador
                if (prefs.getBoolean("voz", true)) {
                    String text = leftSpeech;
                    speaker.speak(text);
                }
                // Replacing the fragment ends this screen. The flags only matter for a timer that
                // may still tick before the view is torn down.
                replaceFragment(new ExerciseFragment13());
            }
        });

        ImageView rightImageView = (ImageView) Ejer34.findViewById(R.id.right);
        // Skips the rest and moves forward to ExerciseFragment14, speaking the displayed title.
        // The countdown's own finish path does the same move but also beeps and resets the bar.
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true; // Pausa el temporizador
                if (prefs.getBoolean("voz", true)) {
                    String text1 = titulo;
                    speaker.speak(text1);
                }
                replaceFragment(new ExerciseFragment14());
            }
        });

        ImageView continuarImageView = (ImageView) Ejer34.findViewById(R.id.continuar);
        // Resumes the countdown by building a new timer from the time left, because a cancelled
        // timer is not reused. Both flags are cleared first, otherwise the new timer would cancel
        // on its first tick.
        continuarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifImageView.startAnimation();
                paused = false; // Reanuda el temporizador
                leaving = false; // Reanuda el temporizador
                // The value is captured before the new timer starts, since that timer's ticks
                // overwrite remainingMillis.
                final long resumeMillis = remainingMillis; // Tiempo restante del temporizador

                // Ticks every 100 ms and uses the same display rules as the first timer, so the
                // label and bar continue from where they stopped.
                CountdownTimer cTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || leaving) {
                            cancel(); // Pausa el temporizador
                        } else {
                            textTimer.setText(String.valueOf(millisUntilFinished / 1000));
                            // The bar is still scaled by the original total seconds, so after a
                            // resume it continues from its earlier level rather than restarting at
                            // 100.
                            int myProgress = (int) (millisUntilFinished / (seconds * 10));
                            mProgressBar.setProgress(myProgress);
                            remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When this resumed timer finishes, it moves straight to
                        // ExerciseFragment14 with no beep, no speech and no bar reset, unlike the
                        // first timer's finish.
                        if (paused || leaving) return;
                        replaceFragment(new ExerciseFragment14());
                    }
                };

                // Cancels any earlier timer so at most one timer in this fragment updates the
                // label, the bar and remainingMillis. Pressing continue twice would otherwise
                // start two overlapping countdowns.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = cTimer;
                cTimer.start(); // Reanuda el temporizador
            }
        });


        // The first countdown covers the full rest length and starts without any button press. It
        // cancels itself on the first tick that sees paused or leaving.
        CountdownTimer cTimer = new CountdownTimer(mMillisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused|| leaving) {
                    cancel(); // Pausa el temporizador
                } else {
                    // The label shows whole seconds by integer division, so 29900 ms left shows
                    // 29.
                    textTimer.setText(String.valueOf(millisUntilFinished / 1000));
                    int myProgress = (int) (millisUntilFinished / (seconds * 10));
                    mProgressBar.setProgress(myProgress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A paused or leaving fragment must not advance, because a navigation button or a
                // later continue is responsible for moving on.
                if (paused|| leaving) return;
                // The beep and the spoken title are both optional and controlled separately by
                // "pito" and "voz".
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text1 = titulo;
                    speaker.speak(text1);
                }
                // The bar is reset to empty here because the last tick usually leaves it slightly
                // above 0.
                mProgressBar.setProgress(0);
                replaceFragment(new ExerciseFragment14());

            }
        };
        // Stored so the continue button can cancel this timer before starting its replacement.
        countdownTimer = cTimer;
        cTimer.start();


        // The layout inflated at the top, with all listeners attached and the first countdown
        // already running.
        return Ejer34;
    }
    /**
     * Leaving the foreground stops the animation and pauses the countdown. The pause lasts until
     * continue is pressed, because onResume does not clear the flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }
    /**
     * Restarts only the GIF animation. The timer stays stopped, so the screen can animate while
     * the countdown shows a frozen value.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }
    /**
     * Stops the animation again when the fragment is no longer visible, even if onPause already
     * did.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();


    }


    /**
     * Swaps the given fragment into R.id.content_main using the parent fragment manager. The
     * commit is asynchronous, so the swap happens after the current callback returns.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
