/*
 * Runs one timed exercise. onCreateView picks the exercise data from the first day flag that is
 * true in the "EstPlan5" preferences, shows the title and an animated image, and starts a
 * countdown that ticks every 100 ms and updates a number and a circular progress bar. The pause,
 * info, skip and onPause paths never stop the countdown directly; they set isPaused or
 * skipPressed, which every tick reads. Continue builds a new countdown from the last recorded
 * remainingTime. A natural finish or the right button optionally beeps and speaks, then replaces
 * content_main with ExercisePauseFragment6, and the left button goes to ExercisePauseFragment5.
 */
package exercise.timer4;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause9.ExercisePauseFragment5;
import app.exercise.pause9.ExercisePauseFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment9 extends Fragment {

    /**
     * Both views are looked up near the end of onCreateView, before either countdown starts, so
     * the tick callbacks that write to them find them assigned.
     */
    private ProgressBar circularProgressBar;
    private TextView timerText;

    /**
     * Started and stopped by onStart, onStop, onPause and the pause, continue and info handlers;
     * the countdown never touches it, so each handler toggles animation and timer state
     * separately.
     */
    private GifImageView gifImageView;
    /**
     * Default shared preferences, assigned in onCreateView before any listener can fire; "pito"
     * gates the alert sound and "voz" every spoken message, both on when unset.
     */
    private SharedPreferences prefs;

    /**
     * Created and initialised near the end of onCreateView; every speak call comes from a click or
     * timer callback, which can only run after that.
     */
    private TtsSpeaker tts = null;
    /**
     * Parsed once from the static duration string; it sets the first countdown's length and is the
     * progress divisor for both countdowns, while a resumed countdown takes its length from
     * remainingTime.
     */
    private int durationInSeconds;
    /**
     * Set by pause, info, skip and onPause, and cleared only by continue; the running countdown
     * reads it on each tick and cancels itself.
     */
    private boolean isPaused = false;
    /**
     * Set only by the left and right buttons before they navigate away; it also makes onFinish
     * return early, so a skip never causes a second fragment replacement.
     */
    private boolean skipPressed = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused, and the length continue restarts
     * with; it stays 0 until the first tick, so continue pressed before then builds a 0 ms
     * countdown.
     */
    private long remainingTime = 0;

    /**
     * Filled from the selected day's static fields; TiempoEjercicio takes the day's
     * fourth-numbered title field and is what the finish and right-button messages speak.
     */
    String Titulo, Desc, Gif, Video;
    String TiempoEjercicio;

    /**
     * Reached only from the two onFinish callbacks, after they check that neither flag is set.
     * Progress is set to 0 explicitly because the last tick can leave it above zero, e.g. a tick
     * at 350 ms left with 30 s gives 350 / 300 = 1.
     */
    private void handleTimerFinish() {
        circularProgressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String mensaje = getResources().getString(R.string.pausa);
            String Name = TiempoEjercicio;
            // The spoken text is the resource string followed directly by the title, with no
            // separator added here.
            tts.speak(mensaje + Name);
        }
        // Same destination as the right button, so finishing and skipping forward both land on
        // ExercisePauseFragment6.
        Fragment exerciseFragment = new ExercisePauseFragment6();
        replaceFragment(exerciseFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // One flag per day, dia01 to dia28; dia01 defaults to true and the rest to false, so with
        // nothing saved day 1 is chosen.
        SharedPreferences datosplan1 = this.getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // Each one-element array is only read at index 0 in the chain below, which takes the first
        // true flag in order 1 to 28 and ignores later ones: dia03 and dia05 both true selects
        // Dia03. If no flag is true, none of the fields is assigned and the static duration keeps
        // whatever value it last held.
        final boolean[] BoolDia01 = {datosplan1.getBoolean("dia01", true)};
        final boolean[] BoolDia02 = {datosplan1.getBoolean("dia02", false)};
        final boolean[] BoolDia03 = {datosplan1.getBoolean("dia03", false)};
        final boolean[] BoolDia04 = {datosplan1.getBoolean("dia04", false)};
        final boolean[] BoolDia05 = {datosplan1.getBoolean("dia05", false)};
        final boolean[] BoolDia06 = {datosplan1.getBoolean("dia06", false)};
        final boolean[] BoolDia07 = {datosplan1.getBoolean("dia07", false)};
        final boolean[] BoolDia08 = {datosplan1.getBoolean("dia08", false)};
        final boolean[] BoolDia09 = {datosplan1.getBoolean("dia09", false)};
        final boolean[] BoolDia10 = {datosplan1.getBoolean("dia10", false)};
        final boolean[] BoolDia11 = {datosplan1.getBoolean("dia11", false)};
        final boolean[] BoolDia12 = {datosplan1.getBoolean("dia12", false)};
        final boolean[] BoolDia13 = {datosplan1.getBoolean("dia13", false)};
        final boolean[] BoolDia14 = {datosplan1.getBoolean("dia14", false)};
        final boolean[] BoolDia15 = {datosplan1.getBoolean("dia15", false)};
        final boolean[] BoolDia16 = {datosplan1.getBoolean("dia16", false)};
        final boolean[] BoolDia17 = {datosplan1.getBoolean("dia17", false)};
        final boolean[] BoolDia18 = {datosplan1.getBoolean("dia18", false)};
        final boolean[] BoolDia19 = {datosplan1.getBoolean("dia19", false)};
        final boolean[] BoolDia20 = {datosplan1.getBoolean("dia20", false)};
        final boolean[] BoolDia21 = {datosplan1.getBoolean("dia21", false)};
        final boolean[] BoolDia22 = {datosplan1.getBoolean("dia22", false)};
        final boolean[] BoolDia23 = {datosplan1.getBoolean("dia23", false)};
        final boolean[] BoolDia24 = {datosplan1.getBoolean("dia24", false)};
        final boolean[] BoolDia25 = {datosplan1.getBoolean("dia25", false)};
        final boolean[] BoolDia26 = {datosplan1.getBoolean("dia26", false)};
        final boolean[] BoolDia27 = {datosplan1.getBoolean("dia27", false)};
        final boolean[] BoolDia28 = {datosplan1.getBoolean("dia28", false)};

        // Datos del ejercicio según el primer día activo del plan
        if (BoolDia01[0]) {
            // Each branch copies four text fields, the next title and the seconds string from that
            // day's class; field names differ between classes, so every branch names them
            // explicitly.
            Titulo = Dia01.title03;
            Desc =Dia01.desc03;
            Gif =Dia01.gif03;
            Video = Dia01.video03;
            TiempoEjercicio = Dia01.title04;
            String secondsString = Dia01.timeExercise;
            // Written to the static field, not a local, so the value outlives this instance and is
            // what parseInt reads below.
            duration = secondsString;
        } else if (BoolDia02[0]) {
            Titulo = Dia02.exerciseTitle03;
            Desc = Dia02.exerciseDesc03;
            Gif = Dia02.exerciseGif03;
            Video = Dia02.exerciseVideo03;
            TiempoEjercicio = Dia02.exerciseTitle04;
            String secondsString = Dia02.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia03[0]) {
            Titulo = Dia03.exerciseTitle3;
            Desc = Dia03.exerciseDesc3;
            Gif = Dia03.exerciseGif3;
            Video = Dia03.exerciseVideo3;
            TiempoEjercicio = Dia03.exerciseTitle4;
            String secondsString = Dia03.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia04[0]) {
            Titulo = Dia04.exerciseTitle03;
            Desc = Dia04.exerciseDesc03;
            Gif = Dia04.exerciseGif03;
            Video = Dia04.exerciseVideo03;
            TiempoEjercicio = Dia04.exerciseTitle04;
            String secondsString = Dia04.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia05[0]) {
            Titulo = Dia05.title03;
            Desc = Dia05.desc03;
            Gif = Dia05.gifUrl03;
            Video = Dia05.videoUrl03;
            TiempoEjercicio = Dia05.title04;
            String secondsString = Dia05.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia06[0]) {
            Titulo = Dia06.exerciseTitle03;
            Desc = Dia06.exerciseDesc03;
            Gif = Dia06.exerciseGif03;
            Video = Dia06.exerciseVideo03;
            TiempoEjercicio = Dia06.exerciseTitle04;
            String secondsString = Dia06.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia07[0]) {
            Titulo = Dia07.exerciseTitle03;
            Desc = Dia07.exerciseDesc03;
            Gif = Dia07.exerciseGif03;
            Video = Dia07.exerciseVideo03;
            TiempoEjercicio = Dia07.exerciseTitle04;
            String secondsString = Dia07.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia08[0]) {
            Titulo = Dia08.title03;
            Desc = Dia08.desc03;
            Gif = Dia08.gifUrl03;
            Video = Dia08.video03;
            TiempoEjercicio = Dia08.title04;
            String secondsString = Dia08.secondsExercise;
            duration = secondsString;
        } else if (BoolDia09[0]) {
            Titulo = Dia09.exerciseTitle03;
            Desc = Dia09.exerciseDesc032;
            Gif = Dia09.exerciseGif03;
            Video = Dia09.exerciseVideo03;
            TiempoEjercicio = Dia09.exerciseTitle04;
            String secondsString = Dia09.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia10[0]) {
            Titulo = Dia10.exerciseTitle3;
            Desc = Dia10.exerciseDesc3;
            Gif = Dia10.exerciseGif3;
            Video = Dia10.exerciseVideo3;
            TiempoEjercicio = Dia10.exerciseTitle4;
            String secondsString = Dia10.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia11[0]) {
            Titulo = Dia11.exerciseTitle3;
            Desc = Dia11.exerciseDesc3;
            Gif = Dia11.gifUrl3;
            Video = Dia11.videoUrl3;
            TiempoEjercicio = Dia11.exerciseTitle4;
            String secondsString = Dia11.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia12[0]) {
            Titulo = Dia12.title03;
            Desc = Dia12.desc03;
            Gif = Dia12.gifUrl03;
            Video = Dia12.videoUrl03;
            TiempoEjercicio = Dia12.title04;
            String secondsString = Dia12.timeExercise;
            duration = secondsString;
        }else if (BoolDia13[0]) {
            Titulo = Dia13.exerciseTitle03;
            Desc = Dia13.exerciseDesc03;
            Gif = Dia13.exerciseGif03;
            Video = Dia13.exerciseVideo03;
            TiempoEjercicio = Dia13.exerciseTitle04;
            String secondsString = Dia13.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia14[0]) {
            Titulo = Dia14.title03;
            Desc = Dia14.desc03;
            Gif = Dia14.gif03;
            Video = Dia14.video03;
            TiempoEjercicio = Dia14.title04;
            String secondsString = Dia14.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia15[0]) {
            Titulo = Dia15.exerciseTitle3;
            Desc = Dia15.exerciseDesc3;
            Gif = Dia15.gifUrl3;
            Video = Dia15.videoUrl3;
            TiempoEjercicio = Dia15.exerciseTitle4;
            String secondsString = Dia15.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia16[0]) {
            Titulo = Dia16.title03;
            Desc = Dia16.desc03;
            Gif = Dia16.gifUrl03;
            Video = Dia16.videoUrl03;
            TiempoEjercicio = Dia16.title04;
            String secondsString = Dia16.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia17[0]) {
            Titulo = Dia17.exerciseTitle3;
            Desc = Dia17.exerciseDesc3;
            Gif = Dia17.exerciseGif3;
            Video = Dia17.exerciseVideo3;
            TiempoEjercicio = Dia17.exerciseTitle4;
            String secondsString = Dia17.workSeconds;
            duration = secondsString;
        } else if (BoolDia18[0]) {
            Titulo = Dia18.exerciseTitle3;
            Desc = Dia18.exerciseDesc3;
            Gif = Dia18.exerciseGif3;
            Video = Dia18.exerciseVideo3;
            TiempoEjercicio = Dia18.exerciseTitle4;
            String secondsString = Dia18.exerciseTime;
            duration = secondsString;
        } else if (BoolDia19[0]) {
            Titulo = Dia19.title03;
            Desc = Dia19.desc03;
            Gif = Dia19.gifUrl3;
            Video = Dia19.video03;
            TiempoEjercicio = Dia19.title04;
            String secondsString = Dia19.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia20[0]) {
            Titulo = Dia20.exercise03Title;
            Desc = Dia20.exercise03Desc;
            Gif = Dia20.exercise03Gif;
            Video = Dia20.exercise03Video;
            TiempoEjercicio = Dia20.exercise04Title;
            String secondsString = Dia20.exerciseSeconds;
            duration = secondsString;
        }  else if (BoolDia21[0]) {
            Titulo = Dia21.title3;
            Desc = Dia21.desc3;
            Gif = Dia21.gif3;
            Video = Dia21.video3;
            TiempoEjercicio = Dia21.title4;
            String secondsString = Dia21.workSeconds;
            duration = secondsString;
        }else if (BoolDia22[0]) {
            Titulo = Dia22.title03;
            Desc = Dia22.desc03;
            Gif = Dia22.gifUrl03;
            Video = Dia22.videoUrl03;
            TiempoEjercicio = Dia22.title04;
            String secondsString = Dia22.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia23[0]) {
            Titulo = Dia23.title03;
            Desc = Dia23.desc03;
            Gif = Dia23.gif03;
            Video = Dia23.video03;
            TiempoEjercicio = Dia23.title04;
            String secondsString = Dia23.exerciseSecs;
            duration = secondsString;
        }else if (BoolDia24[0]) {
            Titulo = Dia24.exerciseTitle03;
            Desc = Dia24.exerciseDesc03;
            Gif = Dia24.exerciseGif03;
            Video = Dia24.exerciseVideo03;
            TiempoEjercicio = Dia24.exerciseTitle04;
            String secondsString = Dia24.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia25[0]) {
            Titulo = Dia25.title03;
            Desc = Dia25.desc03;
            Gif = Dia25.gifUrl03;
            Video = Dia25.video03;
            TiempoEjercicio = Dia25.title04;
            String secondsString = Dia25.secondsPerExercise;
            duration = secondsString;
        }else if (BoolDia26[0]) {
            Titulo = Dia26.title03;
            Desc = Dia26.desc03;
            Gif = Dia26.gifUrl03;
            Video = Dia26.videoUrl03;
            TiempoEjercicio = Dia26.title04;
            String secondsString = Dia26.exerciseSeconds;
            duration = secondsString;
        } else if (BoolDia27[0]) {
            Titulo = Dia27.exerciseTitle3;
            Desc = Dia27.exerciseDesc3;
            Gif = Dia27.exerciseGif3;
            Video = Dia27.exerciseVideo3;
            TiempoEjercicio = Dia27.exerciseTitle4;
            String secondsString = Dia27.exerciseSeconds;
            duration = secondsString;
        }else if (BoolDia28[0]) {
            Titulo = Dia28.title03;
            Desc = Dia28.desc03;
            Gif = Dia28.gifUrl03;
            Video = Dia28.video03;
            TiempoEjercicio = Dia28.title04;
            String secondsString = Dia28.exerciseSecs;
            duration = secondsString;
        }

        final TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(Titulo);

        // The animated image comes from the Gif value chosen above, loaded through ImageLoader
        // into the view.
        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(Gif)
                .into(gifImageView);

        // These locals are what the info listener captures, so the detail screen receives the
        // values as they are at this point.
        String titulos = Titulo, desc = Desc, gif = Gif, video = Video;

        ImageView ejer3 = rootView.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);
        // Layout-param heights are in pixels, so this fixes the icon at 100 px regardless of
        // screen density.
        ejer3.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        // Opening details stops the animation and pauses the countdown; on return onStart restarts
        // only the animation, so the countdown stays stopped until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulos);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Assigned before any listener or timer callback can run, since all of them and
        // handleTimerFinish read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The duration string must hold a plain integer number of seconds; anything else, or null,
        // makes parseInt throw NumberFormatException and view creation fail.
        durationInSeconds = Integer.parseInt(duration);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        // Continue always discards the current countdown and starts a fresh one from
        // remainingTime, even if it was still running; both flags are cleared first so the new
        // countdown's ticks do not cancel it at once.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.startAnimation();
                isPaused = false;
                skipPressed = false;

                long millis = remainingTime;

                // With both flags now cleared, the old countdown would no longer stop itself, so
                // cancelling it here keeps two countdowns from writing the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                // Progress still divides by the full durationInSeconds, so a resumed bar continues
                // from where it stopped instead of refilling.
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Apart from continue's cancel, these two flags are the only way to
                        // stop it. It checks them on every 100 ms tick and cancels itself, so a
                        // pause takes effect up to one tick late.
                        if (isPaused || skipPressed) {
                            cancel();
                        } else {

                            // Integer division truncates: 29,950 ms shows 29, and the final second
                            // shows 0.
                            int secondsRemaining = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(secondsRemaining));

                            // Dividing milliseconds by durationInSeconds times 10 gives 100 at the
                            // start and 0 at the end: with 30 s the divisor is 300, so 30,000 ms
                            // gives 100 and 15,000 ms gives 50.
                            int maxProgress = durationInSeconds * 10;
                            int progress = (int) (millisUntilFinished / maxProgress);

                            circularProgressBar.setProgress(progress);

                            // Recorded only on unpaused ticks, so after a pause it holds the value
                            // from the tick before the flag was seen.
                            remainingTime = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A flag seen here means the user already paused or left this screen, so
                        // the finish actions are skipped.
                        if (isPaused || skipPressed) return;
                        handleTimerFinish();
                    }

                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    tts.speak(mensaje);
                }
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pause stops the animation and only sets the flag; the countdown stops itself on
                // its next tick, leaving remainingTime for continue to use.
                gifImageView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    tts.speak(mensaje);
                }
                isPaused = true;
            }
        });

        ImageView izquierda = rootView.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating, so the running countdown cancels on its
                // next tick and its onFinish returns without replacing the fragment again.
                isPaused = true;
                skipPressed = true;

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.pausa);
                    // This message uses Titulo, the current exercise's title, whereas the right
                    // button and the finish path speak TiempoEjercicio.
                    tts.speak(mensaje + Titulo);
                }

                // The only path in this class to ExercisePauseFragment5.
                Fragment exerciseFragment = new ExercisePauseFragment5();
                replaceFragment(exerciseFragment);
            }
        });

        ImageView derecha = rootView.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                skipPressed = true;

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.pausa);
                    String Name = TiempoEjercicio;
                    tts.speak(mensaje + Name);
                }

                // Same target as handleTimerFinish, but reached without the alert sound or
                // resetting the progress bar.
                Fragment exerciseFragment = new ExercisePauseFragment6();
                replaceFragment(exerciseFragment);
            }
        });

        // The listeners above read these fields when they run, not when they are created, so
        // assigning them after the listeners is enough.
        circularProgressBar = rootView.findViewById(R.id.progressBar);
        // Turns the whole bar half a turn, which reverses the direction its fill runs as the value
        // falls from 100 toward 0.
        circularProgressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Initialised before the first countdown starts, so the finish path and the button
        // handlers have a speaker.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // The product is computed in int and widened to long: 30 s gives 30,000 ms.
        long millisInFuture = durationInSeconds * 1000; // Duración en milisegundos

        // The first countdown runs the full duration; whichever instance countdownTimer holds is
        // the one continue cancels.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (isPaused || skipPressed) {
                    cancel();
                } else {

                    int secondsRemaining = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(secondsRemaining));

                    // Same scale as the resumed countdown, so at the start the value is 100
                    // whatever the duration.
                    int maxProgress = durationInSeconds * 10;
                    int progress = (int) (millisUntilFinished / maxProgress);

                    circularProgressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // Same guard as the resumed countdown, so a pause or skip near the end suppresses
                // the sound, speech and navigation.
                if (isPaused || skipPressed) return;
                handleTimerFinish();
            }
        }.start();

        return rootView;
    }

    /**
     * Leaving the foreground pauses the countdown through isPaused, but onStart only restarts the
     * animation, so the number and bar stay frozen until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    /**
     * Pairs with onStart, so the animation runs only while the fragment is started.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main of the parent fragment manager with the given fragment.
     * No back-stack entry is added, so back does not return here, and commit schedules the change
     * rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Static, so every instance shares it and it keeps its value between screens; the day
     * selection in onCreateView sets it and parseInt reads it once.
     */
    public static String duration;
}
