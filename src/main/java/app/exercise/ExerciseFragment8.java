/*
 * Runs one timed exercise step of a 28-day stretching plan. onCreateView checks the "EstPlan1" day
 * flags and takes the first day that is set. That day's class supplies the title, description,
 * GIF, video, spoken text and duration. The view then shows the GIF and starts a countdown that
 * drives the number and progress bar. The pausado and salto flags are shared by the buttons, the
 * lifecycle callbacks and both timer instances. When the countdown ends or a skip button is
 * pressed, the fragment is swapped for a pause fragment through replaceFragment, with an optional
 * beep and speech.
 */
package app.exercise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise34.ExercisePauseFragment5;
import app.exercise34.PauseExerciseFragment;
import com.bumptech.glide.Glide;

import com.felipecsl.gifimageview.library.GifImageView;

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

public class ExerciseFragment8 extends Fragment
{

    /**
     * Default shared preferences, read for the "pito" (beep) and "voz" (speech) switches, both on
     * when unset. It is assigned in onCreateView before the first timer starts, and finishExercise
     * and every click handler rely on that.
     */
    private SharedPreferences prefs;
    /**
     * GIF view that the info, pause and continue buttons and the lifecycle callbacks start and
     * stop, independently of the timer.
     */
    private GifImageView gifView;

    /**
     * Step length parsed from duracion. It sets the first timer's total and is the divisor in
     * every progress calculation, so it must be positive: with 0 the int divisor
     * duracionEnSegundos * 10 is zero and the tick throws ArithmeticException.
     */
    private int duracionEnSegundos;

    /**
     * Shows whole seconds left, updated on each tick that is not paused or skipped.
     */
    private TextView temporizador;
    /**
     * Rotated 180 degrees in onCreateView, so as the progress value falls the bar drains from the
     * opposite end.
     */
    private ProgressBar progressBar;


    /**
     * Static, so the value is shared by every instance and kept between them; it holds the step
     * length in seconds as text and is parsed with Integer.parseInt.
     */
    public static String duracion;

    /**
     * Display data for the current step, filled by the day branch in onCreateView and captured
     * into final copies for the info click. They stay null when no day flag is set.
     */
    String titulo;
    String desc;
    String gif;
    String video;


    /**
     * Ends the step when the countdown completes naturally: it resets the bar, then beeps and
     * announces the next step according to the preferences, and hands over to
     * PauseExerciseFragment.
     */
    private void finishExercise()
    {
        // A pause or skip means the step already ended or is suspended, so nothing is announced
        // and the fragment is not replaced a second time (the skip buttons do their own replace).
        if (pausado || salto)
        {
            return;
        }

        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true))
        {
            AlertSound.playAlert(ExerciseFragment8.this.getContext());
        }

        if (prefs.getBoolean("voz", true))
        {
            // The spoken text is the "pausa" string followed by voiceText. The two are joined
            // without a separator, so any spacing must come from the resource or the day data.
            String mensaje = getResources().getString(R.string.pausa);
            speaker.speak(mensaje + voiceText);
        }

        // The same destination as the right-arrow skip, so finishing and skipping forward lead to
        // the same pause screen.
        replaceFragment(new PauseExerciseFragment());
    }

    /**
     * Builds the view and loads the step data. It wires the info, continue, pause, left and right
     * buttons, then starts the first countdown for the full duration. Views, prefs and speaker are
     * all assigned before this method returns, and clicks and ticks only happen after that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Per-plan progress store in which each "diaNN" flag marks a day. With no stored values,
        // only dia01 defaults to true, so a fresh install runs day 1.
        SharedPreferences datosPlanes = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Each flag is read once into a one-element array, and only element 0 is ever tested.
        final boolean d01[] = {datosPlanes.getBoolean("dia01", true)};
        final boolean d02[] = {datosPlanes.getBoolean("dia02", false)};
        final boolean d03[] = {datosPlanes.getBoolean("dia03", false)};
        final boolean d04[] = {datosPlanes.getBoolean("dia04", false)};
        final boolean d05[] = {datosPlanes.getBoolean("dia05", false)};
        final boolean d06[] = {datosPlanes.getBoolean("dia06", false)};
        final boolean d07[] = {datosPlanes.getBoolean("dia07", false)};
        final boolean d08[] = {datosPlanes.getBoolean("dia08", false)};
        final boolean d09[] = {datosPlanes.getBoolean("dia09", false)};
        final boolean d10[] = {datosPlanes.getBoolean("dia10", false)};
        final boolean d11[] = {datosPlanes.getBoolean("dia11", false)};
        final boolean d12[] = {datosPlanes.getBoolean("dia12", false)};
        final boolean d13[] = {datosPlanes.getBoolean("dia13", false)};
        final boolean d14[] = {datosPlanes.getBoolean("dia14", false)};
        final boolean d15[] = {datosPlanes.getBoolean("dia15", false)};
        final boolean d16[] = {datosPlanes.getBoolean("dia16", false)};
        final boolean d17[] = {datosPlanes.getBoolean("dia17", false)};
        final boolean d18[] = {datosPlanes.getBoolean("dia18", false)};
        final boolean d19[] = {datosPlanes.getBoolean("dia19", false)};
        final boolean d20[] = {datosPlanes.getBoolean("dia20", false)};
        final boolean d21[] = {datosPlanes.getBoolean("dia21", false)};
        final boolean d22[] = {datosPlanes.getBoolean("dia22", false)};
        final boolean d23[] = {datosPlanes.getBoolean("dia23", false)};
        final boolean d24[] = {datosPlanes.getBoolean("dia24", false)};
        final boolean d25[] = {datosPlanes.getBoolean("dia25", false)};
        final boolean d26[] = {datosPlanes.getBoolean("dia26", false)};
        final boolean d27[] = {datosPlanes.getBoolean("dia27", false)};
        final boolean d28[] = {datosPlanes.getBoolean("dia28", false)};


        // The first day whose flag is set supplies the exercise data
        if (d01[0]) {
            titulo = Dia01.exerciseTitle2;
            desc = Dia01.exerciseDesc2;
            gif = Dia01.exerciseGif2;
            video = Dia01.exerciseVideo2;
            voiceText = Dia01.exerciseTitle3;
            duracion = Dia01.exerciseSeconds;

        } else if  (d02[0]){
            titulo = Dia02.title13;
            desc = Dia02.desc13;
            gif = Dia02.gif13;
            video = Dia02.video13;
            voiceText = Dia02.title15;
            duracion = Dia02.exerciseSeconds;

        } else if  (d03[0]){
            titulo = Dia03.ex02Title;
            desc = Dia03.ex02Desc;
            gif = Dia03.ex02Gif;
            video = Dia03.ex02Video;
            voiceText = Dia03.ex03Title;
            duracion = Dia03.exerciseSeconds;

        } else if  (d04[0]){
            titulo = Dia04.exercise2Title;
            desc = Dia04.exercise2Description;
            gif = Dia04.exercise2Gif;
            video = Dia04.exercise2Video;
            voiceText = Dia04.exercise3Title;
            duracion = Dia04.exerciseSeconds;

        } else if  (d05[0]){
            titulo = Dia05.title02;
            desc = Dia05.desc02;
            gif = Dia05.gifUrl02;
            video = Dia05.videoUrl02;
            voiceText = Dia05.title03;
            duracion = Dia05.exerciseSeconds;

        } else if  (d06[0]){
            titulo = Dia06.exerciseTitle2;
            desc = Dia06.exerciseDesc2;
            gif = Dia06.exerciseGif2;
            video = Dia06.exerciseVideo2;
            voiceText = Dia06.exerciseTitle3;
            duracion = Dia06.exerciseSeconds;

        } else if  (d07[0]){
            titulo = Dia07.exerciseTitle2;
            desc = Dia07.exerciseDesc2;
            gif = Dia07.exerciseGif2;
            video = Dia07.exerciseVideo2;
            voiceText = Dia07.exerciseTitle3;
            duracion = Dia07.exerciseSeconds;

        } else if  (d08[0]){
            titulo = Dia08.exerciseTitle2;
            desc = Dia08.exerciseDesc2;
            gif = Dia08.exerciseGif2;
            video = Dia08.exerciseVideo2;
            voiceText = Dia08.exerciseTitle3;
            duracion = Dia08.exerciseSeconds;

        } else if  (d09[0]){
            titulo = Dia09.title11;
            desc = Dia09.description11;
            gif = Dia09.gifUrl11;
            video = Dia09.videoUrl11;
            voiceText = Dia09.title19;
            duracion = Dia09.exerciseTime;

        } else if  (d10[0]){
            titulo = Dia10.exerciseTitle2;
            desc = Dia10.exerciseDesc2;
            gif = Dia10.exerciseGif2;
            video = Dia10.exerciseVideo2;
            voiceText = Dia10.exerciseTitle3;
            duracion = Dia10.exerciseSeconds;

        } else if  (d11[0]){
            titulo = Dia11.exercise2Title;
            desc = Dia11.exercise2Desc;
            gif = Dia11.exercise2Gif;
            video = Dia11.exercise2Video;
            voiceText = Dia11.exercise3Title;
            duracion = Dia11.exerciseSeconds;

        } else if  (d12[0]){
            titulo = Dia12.title02;
            desc = Dia12.desc02;
            gif = Dia12.gifUrl02;
            video = Dia12.videoUrl02;
            voiceText = Dia12.title03;
            duracion = Dia12.exerciseTime;

        } else if  (d13[0]){
            titulo = Dia13.ex2Title;
            desc = Dia13.ex2Desc;
            gif = Dia13.ex2Gif;
            video = Dia13.ex2Video;
            voiceText = Dia13.ex3Title;
            duracion = Dia13.exerciseSeconds;

        } else if  (d14[0]){
            titulo = Dia14.title02;
            desc = Dia14.desc02;
            gif = Dia14.gif02;
            video = Dia14.video02;
            voiceText = Dia14.title03;
            duracion = Dia14.exerciseSeconds;

        } else if  (d15[0]){
            titulo = Dia15.exerciseTitle2;
            desc = Dia15.exerciseDesc2;
            gif = Dia15.exerciseGif2;
            video = Dia15.exerciseVideo2;
            voiceText = Dia15.exerciseTitle3;
            duracion = Dia15.exerciseDurationSeconds;

        } else if  (d16[0]){
            titulo = Dia16.title02;
            desc = Dia16.desc02;
            gif = Dia16.gif02;
            video = Dia16.video02;
            voiceText = Dia16.title03;
            duracion = Dia16.secondsPerExercise;

        } else if  (d17[0]){
            titulo = Dia17.exerciseTitle02;
            desc = Dia17.exerciseDesc02;
            gif = Dia17.exerciseGif02;
            video = Dia17.exerciseVideo02;
            voiceText = Dia17.exerciseTitle03;
            duracion = Dia17.exerciseSeconds;

        } else if  (d18[0]){
            titulo = Dia18.exerciseTitle2;
            desc = Dia18.exerciseDesc2;
            gif = Dia18.exerciseGif2;
            video = Dia18.exerciseVideo2;
            voiceText = Dia18.exerciseTitle3;
            duracion = Dia18.exerciseSeconds;

        } else if  (d19[0]){
            titulo = Dia19.exerciseTitle02;
            desc = Dia19.exerciseDesc02;
            gif = Dia19.exerciseGif02;
            video = Dia19.exerciseVideo02;
            voiceText = Dia19.exerciseTitle03;
            duracion = Dia19.exerciseSeconds;

        } else if  (d20[0]){
            titulo = Dia20.exerciseTitle2;
            desc = Dia20.ex2Description;
            gif = Dia20.ex2Gif;
            video = Dia20.ex2Video;
            voiceText = Dia20.exerciseTitle3;
            duracion = Dia20.exerciseSeconds;

        } else if  (d21[0]){
            titulo = Dia21.title02;
            desc = Dia21.desc02;
            gif = Dia21.gif02;
            video = Dia21.video02;
            voiceText = Dia21.title03;
            duracion = Dia21.exerciseSeconds;

        } else if  (d22[0]){
            titulo = Dia22.exerciseTitle2;
            desc = Dia22.exerciseDesc2;
            gif = Dia22.exerciseGif2;
            video = Dia22.exerciseVideo2;
            voiceText = Dia22.exerciseTitle3;
            duracion = Dia22.exerciseSeconds;

        } else if  (d23[0]){
            titulo = Dia23.title2;
            desc = Dia23.desc2;
            gif = Dia23.gif2;
            video = Dia23.video2;
            voiceText = Dia23.title3;
            duracion = Dia23.exerciseSecs;

        } else if  (d24[0]){
            titulo = Dia24.exercise2Title;
            desc = Dia24.exercise2Description;
            gif = Dia24.exercise2Gif;
            video = Dia24.exercise2Video;
            voiceText = Dia24.exercise3Title;
            duracion = Dia24.exerciseSeconds;

        } else if  (d25[0]){
            titulo = Dia25.exerciseTitle2;
            desc = Dia25.exerciseDesc2;
            gif = Dia25.exerciseGif2;
            video = Dia25.exerciseVideo2;
            voiceText = Dia25.exerciseTitle3;
            duracion = Dia25.workSeconds;

        } else if  (d26[0]){
            titulo = Dia26.exTitle2;
            desc = Dia26.exDesc2;
            gif = Dia26.exGif2;
            video = Dia26.exVideo2;
            voiceText = Dia26.exTitle3;
            duracion = Dia26.exSeconds;

        } else if  (d27[0]){
            titulo = Dia27.exerciseTitle2;
            desc = Dia27.exerciseDesc02;
            gif = Dia27.exerciseGif02;
            video = Dia27.exerciseVideo02;
            voiceText = Dia27.exerciseTitle3;
            duracion = Dia27.exerciseSeconds;

        } else if  (d28[0]){
            titulo = Dia28.exerciseTitle02;
            desc = Dia28.exerciseDesc02;
            gif = Dia28.exerciseGif02;
            video = Dia28.exerciseVideo02;
            voiceText = Dia28.exerciseTitle03;
            duracion = Dia28.exerciseSeconds;
        }


        ((TextView) view.findViewById(R.id.titulo)).setText(titulo);

        // The GIF is loaded by Glide from the day's gif value into the GifImageView, and the
        // lifecycle callbacks below start and stop its animation.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        Glide.with(ExerciseFragment8.this).load(gif).into(gifView);

        // Fixed icon for this step's marker image, and its height is forced to 100 pixels through
        // the layout params before the view is first laid out.
        ImageView image = (ImageView) view.findViewById(R.id.ejer2);
        image.setImageResource(R.drawable.ic_tool_8);
        image.getLayoutParams().height=100;

        // Final copies so the anonymous click listener can capture the values chosen above.
        final String title = titulo;
        final String descripcion = desc;
        final String gifFile = gif;
        final String videoUrl = video;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opening the detail screen freezes the GIF and raises pausado, so the running
                // countdown cancels itself on its next tick. Only the continue button resumes it.
                gifView.stopAnimation();
                pausado = true;

                // The four extras carry the step's title, description, GIF and video under the
                // keys "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", descripcion);
                intent.putExtra("gif", gifFile);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if duracion is null or not a decimal integer string, for
        // example when no day flag matched and the static value was never set.
        duracionEnSegundos = Integer.parseInt(duracion);

        ImageView cont = view.findViewById(R.id.continuar);
        // Resumes a paused step: it clears both flags, discards any old timer and starts a new one
        // from millisRestantes, the time recorded at the last live tick. If pressed while the
        // timer is still running, this restarts it from that recorded point.
        cont.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gifView.startAnimation();
                pausado = false;
                salto = false;

                // Cancelling the old timer first keeps two timers from updating the same text and
                // bar at once.
                if (timer != null)
                {
                    timer.cancel();
                }
                timer = new CountdownTimer(millisRestantes, 100)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        // Pausing and skipping stop a timer only here, on its next tick. They
                        // just raise these flags, so a running timer keeps going for up to one 100
                        // ms interval after the click.
                        if (pausado || salto)
                        {
                            cancel();
                        } else
                        {
                            // Integer division truncates, so 12,400 ms left shows "12", and the
                            // final partial second shows "0".
                            temporizador.setText(String.valueOf(millisUntilFinished / 1000));

                            // Progress is a percentage of the original duration, not of the
                            // resumed span. For example, with a 30 s step and 12,000 ms left,
                            // 12000 / 300 = 40.
                            int progress = (int) (millisUntilFinished / (duracionEnSegundos * 10));
                            progressBar.setProgress(progress);
                            // Saving the remaining time on each live tick is what lets the next
                            // continue click resume from where the pause left off.
                            millisRestantes = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        finishExercise();
                    }
                };
                timer.start();

                // The "resume" announcement is spoken only when the "voz" preference is on, which
                // is its default.
                if (prefs.getBoolean("voz", true))
                {
                    String mensaje = getResources().getString(R.string.sn_weiter);

                    speaker.speak(mensaje);
                }
            }
        });

        ImageView stop = view.findViewById(R.id.pausa);
        // Pausing only stops the GIF, speaks and raises pausado. The countdown itself ends on its
        // next tick, and millisRestantes keeps the last recorded remaining time for the continue
        // button.
        stop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true))
                {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    speaker.speak(mensaje);
                }
                pausado = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    // Both flags are set before the fragment is replaced, so a tick still pending
                    // cancels its timer and finishExercise returns early instead of replacing the
                    // fragment again.
                    pausado = true;
                    salto = true;

                    if (prefs.getBoolean("voz", true))
                    {
                        String mensaje = getResources().getString(R.string.pausa);
                        // Backward skip announces titulo, the current step's own title, not
                        // voiceText.
                        speaker.speak(mensaje + titulo);
                    }

                    // Backward skip goes to ExercisePauseFragment5, while forward skip and natural
                    // completion go to PauseExerciseFragment.
                    replaceFragment(new ExercisePauseFragment5());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    // The order matches the left button: flags first, then speech, then
                    // replacement, so no tick or finish callback can act on this fragment after
                    // the skip.
                    pausado = true;
                    salto = true;

                    if (prefs.getBoolean("voz", true))
                    {
                        String mensaje = getResources().getString(R.string.pausa);
                        speaker.speak(mensaje + voiceText);
                    }

                    replaceFragment(new PauseExerciseFragment());
            }
        });

        // The bar and timer text are looked up here, after the listeners that use them are
        // registered. No click or tick can run before this method returns, so the fields are set
        // by the time any of them is used.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        temporizador = view.findViewById(R.id.timer);

        // One speaker per fragment view, initialised with the context before any speak call from a
        // click or from finishExercise.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Seconds become the timer's millisecond total, for example "30" gives 30000. The int
        // product would overflow only for durations over about 24 days.
        int duracionMillis = duracionEnSegundos * 1000;

        // First countdown, started as soon as the view is built. The continue button may later
        // replace it with a timer built from millisRestantes.
        timer = new CountdownTimer(duracionMillis, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (pausado || salto)
                {
                    cancel();
                } else
                {
                    temporizador.setText(String.valueOf((millisUntilFinished / 1000)));

                    // For a 45 s step the divisor is 450, so the bar starts at 45000 / 450 = 100
                    // and reaches 0 only in the last 450 ms.
                    int progress = (int) (millisUntilFinished / (duracionEnSegundos * 10));
                    progressBar.setProgress(progress);

                    millisRestantes = millisUntilFinished;
                }
            }

            @Override
            public void onFinish()
            {
                finishExercise();
            }
        };
        timer.start();

        return view;
    }


    /**
     * Set in onCreateView and used by finishExercise and the click handlers to speak prompts.
     */
    private TtsSpeaker speaker = null;
    /**
     * Text spoken after the "pausa" string when the step finishes or is skipped forward. It is
     * taken from a second title field of the chosen day class.
     */
    String voiceText;

    /**
     * True while the step is paused, skipped or off screen. Any running timer cancels itself on
     * its next tick while this is set.
     */
    private boolean pausado = false;
    /**
     * Set only by the skip buttons and cleared by continue. It tells finishExercise to do nothing.
     */
    private boolean salto = false;
    /**
     * Milliseconds left at the last live tick. It is 0 until the first tick runs, and continue
     * uses it as the new timer's total.
     */
    private long millisRestantes = 0;
    /**
     * The single current countdown. The continue handler cancels it before building a replacement.
     */
    private CountdownTimer timer;

    /**
     * Leaving the foreground pauses the step: the GIF stops and pausado makes the countdown cancel
     * itself on its next tick. Coming back does not resume it.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        gifView.stopAnimation();
        pausado = true;
    }

    /**
     * Only the GIF animation restarts here. The countdown stays stopped until the continue button
     * is pressed.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF as well as onPause, so no animation runs while the fragment is not visible.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in the activity's content_main container for the given one, using
     * the parent fragment manager.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction instead of running it at once, so this fragment stays
        // attached briefly after the call. That is why the skip handlers set both flags before
        // calling it.
        transaction.commit();
    }
}
