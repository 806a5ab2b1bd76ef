/*
 * Runs a rest countdown that shows an upcoming exercise. onCreateView finds the first true dia
 * flag in the EstPlan1 preferences, takes the title, description, gif, video and rest seconds from
 * the matching Dia class, wires the buttons and starts a countdown that ticks every 100 ms. The
 * pause button, the info screen, the arrows and onPause all set the shared paused or navigating
 * flags. Each tick checks those flags and cancels its own timer once either is set, which leaves
 * timeRemaining at the last value shown. Continue clears both flags and starts a new countdown
 * from timeRemaining, and an unpaused finish replaces this fragment with ExerciseFragment10.
 */
package app.exercise34;

import android.content.Context;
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

import app.exercise.ExerciseFragment10;
import app.exercise.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

/**
 * A countdown stops only through the paused and navigating flags, because every tick cancels its
 * own timer once either flag is set. So every path that should halt the rest sets one of them.
 */
public class PauseExerciseFragment2 extends Fragment {
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    private SharedPreferences sharedpreferences;
    private int duration;
    /**
     * The field is static, so one value is shared by every instance and survives between them. It
     * must hold a decimal integer string by the time onCreateView parses it into duration.
     */
    public static String time;
    private TextView timer;
    private TtsSpeaker tts = null;
    /**
     * Set by the pause button, the info button, the arrows and onPause. It is cleared only by the
     * continue button, so leaving and returning to the screen keeps the countdown halted until
     * continue is pressed.
     */
    private boolean paused = false;
    /**
     * Set by the two arrow buttons just before they replace the fragment. onFinish checks it so
     * that a finishing timer does not open a second fragment after the user has already navigated.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * titulo3 is used only as the spoken text for the left arrow. The other four describe the
     * exercise that is shown, spoken and passed to the detail screen.
     */
    String titulo3, titulo4, desc4, gif4, video4;
    /**
     * Milliseconds left at the last unpaused tick, which is what continue resumes from. It stays 0
     * until the first tick runs, so a continue before any tick starts a countdown of zero length.
     */
    private long timeRemaining = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);



        // Each dia flag is read into a one-element array, and only index 0 is used. dia01 defaults
        // to true and the rest default to false, so a day without stored flags takes the Dia01
        // branch.
        SharedPreferences sp = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        boolean[] m = {sp.getBoolean("dia01", true)};
        boolean[] c = {sp.getBoolean("dia02", false)};
        boolean[] x = {sp.getBoolean("dia03", false)};
        boolean[] z = {sp.getBoolean("dia04", false)};
        boolean[] a = {sp.getBoolean("dia05", false)};
        boolean[] b = {sp.getBoolean("dia06", false)};
        boolean[] e = {sp.getBoolean("dia07", false)};
        boolean[] d = {sp.getBoolean("dia08", false)};
        boolean[] p4 = {sp.getBoolean("dia09", false)};
        boolean[] p5 = {sp.getBoolean("dia10", false)};
        boolean[] y = {sp.getBoolean("dia11", false)};
        boolean[] n = {sp.getBoolean("dia12", false)};
        boolean[] h = {sp.getBoolean("dia13", false)};
        boolean[] f = {sp.getBoolean("dia14", false)};
        boolean[] o = {sp.getBoolean("dia15", false)};
        boolean[] g = {sp.getBoolean("dia16", false)};
        boolean[] I = {sp.getBoolean("dia17", false)};
        boolean[] t = {sp.getBoolean("dia18", false)};
        boolean[] i = {sp.getBoolean("dia19", false)};
        boolean[] j = {sp.getBoolean("dia20", false)};
        boolean[] l = {sp.getBoolean("dia21", false)};
        boolean[] k = {sp.getBoolean("dia22", false)};
        boolean[] q5 = {sp.getBoolean("dia23", false)};
        boolean[] q4 = {sp.getBoolean("dia24", false)};
        boolean[] q3 = {sp.getBoolean("dia25", false)};
        boolean[] q2 = {sp.getBoolean("dia26", false)};
        boolean[] q = {sp.getBoolean("dia27", false)};
        boolean[] r = {sp.getBoolean("dia28", false)};

        // El primer día activo determina los ejercicios y el tiempo de pausa
        if (m[0]) {
            // Each branch copies the same five values, but every Dia class names its fields
            // differently. For example Dia09 and Dia12 call the rest field restTime, and Dia16
            // calls it secondsRest. A new day needs its own branch that maps its names onto these
            // fields.
            titulo3 = Dia01.exerciseTitle3;
            titulo4 = Dia01.exerciseTitle4;
            desc4 = Dia01.exerciseDesc4;
            gif4 = Dia01.exerciseGif4;
            video4 = Dia01.exerciseVideo4;
            time = Dia01.restSeconds;
        } else if (c[0]) {
            titulo3 = Dia02.title15;
            titulo4 = Dia02.title16;
            desc4 = Dia02.desc16;
            gif4 = Dia02.gif16;
            video4 = Dia02.video16;
            time = Dia02.restSeconds;
        } else if (x[0]) {
            titulo3 = Dia03.ex03Title;
            titulo4 = Dia03.ex04Title;
            desc4 = Dia03.ex04Desc;
            gif4 = Dia03.ex04Gif;
            video4 = Dia03.ex04Video;
            time = Dia03.restSeconds;
        } else if (z[0]) {
            titulo3 = Dia04.exercise3Title;
            titulo4 = Dia04.exercise4Title;
            desc4 = Dia04.exercise4Description;
            gif4 = Dia04.exercise4Gif;
            video4 = Dia04.exercise4Video;
            time = Dia04.restSeconds;
        } else if (a[0]) {
            titulo3 = Dia05.title03;
            titulo4 = Dia05.title04;
            desc4 = Dia05.desc04;
            gif4 = Dia05.gifUrl04;
            video4 = Dia05.videoUrl04;
            time = Dia05.restSeconds;
        } else if (b[0]) {
            titulo3 = Dia06.exerciseTitle3;
            titulo4 = Dia06.exerciseTitle4;
            desc4 = Dia06.exerciseDesc4;
            gif4 = Dia06.exerciseGif4;
            video4 = Dia06.exerciseVideo4;
            time = Dia06.restSeconds;
        } else if (e[0]) {
            titulo3 = Dia07.exerciseTitle3;
            titulo4 = Dia07.exerciseTitle4;
            desc4 = Dia07.exerciseDesc4;
            gif4 = Dia07.exerciseGif4;
            video4 = Dia07.exerciseVideo4;
            time = Dia07.restSeconds;
        } else if (d[0]) {
            titulo3 = Dia08.exerciseTitle3;
            titulo4 = Dia08.exerciseTitle4;
            desc4 = Dia08.exerciseDesc4;
            gif4 = Dia08.exerciseGif4;
            video4 = Dia08.exerciseVideo4;
            time = Dia08.restSeconds;
        } else if (p4[0]) {
            titulo3 = Dia09.title19;
            titulo4 = Dia09.title20;
            desc4 = Dia09.description20;
            gif4 = Dia09.gifUrl20;
            video4 = Dia09.videoUrl20;
            time = Dia09.restTime;
        } else if (p5[0]) {
            titulo3 = Dia10.exerciseTitle3;
            titulo4 = Dia10.exerciseTitle4;
            desc4 = Dia10.exerciseDesc4;
            gif4 = Dia10.exerciseGif4;
            video4 = Dia10.exerciseVideo4;
            time = Dia10.restSeconds;

        } else if (y[0]) {
            titulo3 = Dia11.exercise3Title;
            titulo4 = Dia11.exercise4Title;
            desc4 = Dia11.exercise4Desc;
            gif4 = Dia11.exercise4Gif;
            video4 = Dia11.exercise4Video;
            time = Dia11.restSeconds;

        } else if (n[0]) {
            titulo3 = Dia12.title03;
            titulo4  = Dia12.title04;
            desc4 = Dia12.desc04;
            gif4 = Dia12.gifUrl04;
            video4 = Dia12.videoUrl04;
            time = Dia12.restTime;

        } else if (h[0]) {
            titulo3 = Dia13.ex3Title;
            titulo4 = Dia13.ex4Title;
            desc4 = Dia13.ex4Desc;
            gif4 = Dia13.ex4Gif;
            video4 = Dia13.ex4Video;
            time = Dia13.restSeconds;

        } else if (f[0]) {
            titulo3 = Dia14.title03;
            titulo4 = Dia14.title04;
            desc4 = Dia14.desc04;
            gif4 = Dia14.gif04;
            video4 = Dia14.video04;
            time = Dia14.restSeconds;

        }else if (o[0]) {
            titulo3 = Dia15.exerciseTitle3;
            titulo4 = Dia15.exerciseTitle4;
            desc4 = Dia15.exerciseDesc4;
            gif4 = Dia15.exerciseGif4;
            video4 = Dia15.exerciseVideo4;
            time = Dia15.restDurationSeconds;

        }else if (g[0]) {
            titulo3 = Dia16.title03;
            titulo4 = Dia16.title04;
            desc4 = Dia16.desc04;
            gif4 = Dia16.gif04;
            video4 = Dia16.video04;
            time = Dia16.secondsRest;

        } else if (I[0]) {
            titulo3 = Dia17.exerciseTitle03;
            titulo4 = Dia17.exerciseTitle04;
            desc4 = Dia17.exerciseDesc04;
            gif4 = Dia17.exerciseGif04;
            video4 = Dia17.exerciseVideo04;
            time = Dia17.restSeconds;
        } else if (t[0]) {
            titulo3 = Dia18.exerciseTitle3;
            titulo4 = Dia18.exerciseTitle4;
            desc4 = Dia18.exerciseDesc4;
            gif4 = Dia18.exerciseGif4;
            video4 = Dia18.exerciseVideo4;
            time = Dia18.restSeconds;
        } else if (i[0]) {
            titulo3 = Dia19.exerciseTitle03;
            titulo4 = Dia19.exerciseTitle04;
            desc4 = Dia19.exerciseDesc04;
            gif4 = Dia19.exerciseGif04;
            video4 = Dia19.exerciseVideo04;
            time = Dia19.restSeconds;
        } else if (j[0]) {
            titulo3 = Dia20.exerciseTitle3;
            titulo4 = Dia20.ex4Title;
            desc4 = Dia20.ex4Description;
            gif4 = Dia20.ex4Gif;
            video4 = Dia20.ex4Video;
            time = Dia20.restSeconds;
        } else if (l[0]) {
            titulo3 = Dia21.title03;
            titulo4 = Dia21.title04;
            desc4 = Dia21.desc04;
            gif4 = Dia21.gif04;
            video4 = Dia21.video04;
            time = Dia21.restSeconds;
        } else if (k[0]) {
            titulo3 = Dia22.exerciseTitle3;
            titulo4 = Dia22.exerciseTitle4;
            desc4 = Dia22.exerciseDesc4;
            gif4 = Dia22.exerciseGif4;
            video4 = Dia22.exerciseVideo4;
            time = Dia22.restSeconds;
        }else if (q5[0]) {
            titulo3 = Dia23.title3;
            titulo4 = Dia23.title4;
            desc4 = Dia23.desc4;
            gif4 = Dia23.gif4;
            video4 = Dia23.video4;
            time = Dia23.restSecs;
        }else if (q4[0]) {
            titulo3 = Dia24.exercise3Title;
            titulo4 = Dia24.exercise4Title;
            desc4 = Dia24.exercise4Description;
            gif4 = Dia24.exercise4Gif;
            video4 = Dia24.exercise4Video;
            time = Dia24.restSeconds;
        }else if (q3[0]) {
            titulo3 = Dia25.exerciseTitle3;
            titulo4 = Dia25.exerciseTitle4;
            desc4 = Dia25.exerciseDesc4;
            gif4 = Dia25.exerciseGif4;
            video4 = Dia25.exerciseVideo4;
            time = Dia25.restSeconds;
        }else if (q2[0]) {
            titulo3 = Dia26.exTitle3;
            titulo4 = Dia26.exTitle4;
            desc4 = Dia26.exDesc4;
            gif4 = Dia26.exGif4;
            video4 = Dia26.exVideo4;
            time = Dia26.restSeconds;
        }else if (q[0]) {
            titulo3 = Dia27.exerciseTitle3;
            titulo4 = Dia27.exerciseTitle04;
            desc4 = Dia27.exerciseDesc04;
            gif4 = Dia27.exerciseGif04;
            video4 = Dia27.exerciseVideo04;
            time = Dia27.restSeconds;
        }else if (r[0]) {
            titulo3 = Dia28.exerciseTitle03;
            titulo4 = Dia28.exerciseTitle04;
            desc4 = Dia28.exerciseDesc04;
            gif4 = Dia28.exerciseGif04;
            video4 = Dia28.exerciseVideo04;
            time = Dia28.restSeconds;
        }

        // If no flag is true, no branch runs and titulo4, desc4, gif4 and video4 stay null. time
        // then keeps whatever an earlier instance stored in the static field.
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(titulo4);
        gifImageView = view.findViewById(R.id.gifImageView);

        // Loads the gif from its URL string into the view. onStart and onStop later start and stop
        // its animation.
        ImageLoader.with(this)
                .load(gif4)
                .into(gifImageView);

        ImageView icon = view.findViewById(R.id.ejer4);
        icon.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colours with the dark red colour
        // resource.
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params1 = icon.getLayoutParams();
        // The value is in pixels, not dp. It changes the live LayoutParams object of the icon, so
        // it applies on the next layout pass.
        params1.height = 100; // Establecer la altura deseada

        LinearLayout icono_info =  view.findViewById(R.id.info);
        // Opens the detail activity for the shown exercise. It sets paused but not navigating, so
        // the countdown cancels itself on its next tick and waits for continue when the user comes
        // back.
        icono_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();

                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo4);
                intent.putExtra("desc", desc4);
                intent.putExtra("gif", gif4);
                intent.putExtra("video", video4);
                startActivity(intent);
            }
        });

        TextView preparate = view.findViewById(R.id.textPausa);
        preparate.setText(R.string.preparate);

        // The default preferences hold the user switches: voz turns spoken prompts on or off and
        // pito turns the finish sound on or off. Both default to true.
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If time is 30, duration becomes 30 and the countdown below runs for 30000 ms.
        duration = Integer.parseInt(time);

        // With the bar rotated, a value that shrinks from 100 toward 0 empties the bar from the
        // other end.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Rotar la ProgressBar en 180 grados
        timer = view.findViewById(R.id.timer);
        // The speaker is initialised once here. Every click handler and onFinish reuses it for
        // spoken prompts.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // duration * 1000 is computed in int arithmetic and then widened to long.
        long durationInMillis = duration * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        // The pause button only sets the flag and stops the gif. The running countdown sees paused
        // on its next tick and cancels itself, keeping the last timeRemaining.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                if (sharedpreferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    tts.speak(pause);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        // The left arrow announces titulo3 and goes back to ExerciseFragment9. navigating is set
        // first so that a pending onFinish returns without opening ExerciseFragment10 on top.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (sharedpreferences.getBoolean("voz", true)) {
                    String titulo = titulo3;
                    tts.speak(titulo);
                }
                openFragment(new ExerciseFragment9());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        // The right arrow skips the rest: it announces titulo4 and opens ExerciseFragment10 at
        // once.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (sharedpreferences.getBoolean("voz", true)) {
                    String titulo = titulo4;
                    tts.speak(titulo);
                }
                openFragment(new ExerciseFragment10());
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        // The continue button resumes from timeRemaining, not from the full duration. If it is
        // pressed while the countdown is still running, it cancels that timer and restarts from
        // the last tick value, which is at most 100 ms off.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (sharedpreferences.getBoolean("voz", true)) {
                    String continu = getResources().getString(R.string.sn_weiter);
                    tts.speak(continu);
                }
                gifImageView.startAnimation();
                // Both flags must be cleared before the new timer starts. Otherwise its first tick
                // would find them set and cancel it straight away.
                paused = false;
                navigating = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // The resumed timer replaces countdownTimer, so a later continue cancels this one.
                // Its onFinish only navigates, without the alert sound or the spoken title that
                // the first timer's onFinish gives.
                countdownTimer = new CountdownTimer(timeRemaining, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        openFragment(new ExerciseFragment10());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // The divisor duration * 10 turns milliseconds into percent remaining.
                            // For duration 30 and 15000 ms left, 15000 / 300 = 50. The same
                            // duration is used after a resume, so the bar keeps its scale.
                            int progress = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progress);
                            timeRemaining = millisUntilFinished;
                        } else {
                            // Cancelling from inside the tick is how a pause or navigation stops
                            // this countdown. Continue also cancels it through countdownTimer.
                            cancel();
                        }
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built and covers the full duration.
        // For duration 30, the timer text shows 29 after 100 ms because 29900 / 1000 is floored to
        // 29.
        countdownTimer = new CountdownTimer(durationInMillis,100) {
            @Override
            public void onFinish() {
                // The guard is needed because a pause or navigation is noticed only on the next
                // tick. A finish that arrives after the flags were set must not play sounds or
                // replace the fragment.
                if (paused || navigating) return;
                // Plays the alert before the spoken title, and each one depends on its own
                // preference switch.
                if (sharedpreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (sharedpreferences.getBoolean("voz", true)) {
                    String titulo = titulo4;
                    tts.speak(titulo);
                }

                // Empties the bar explicitly, because the last tick leaves it at the value for up
                // to 100 ms remaining.
                progressBar.setProgress(0);
                openFragment(new ExerciseFragment10());
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // While the countdown runs, each tick records timeRemaining. This is the only
                // place, besides the resumed timer's tick, where the resume point is updated.
                if (!paused && !navigating) {
                    timer.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duration * 10));
                    progressBar.setProgress(progress);
                    timeRemaining = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();

        return view;
    }



    /**
     * Replaces whatever is in the content_main container of the parent fragment manager with the
     * given fragment. commit schedules the change instead of running it immediately, which is why
     * the flags and guards above still matter for callbacks that arrive in between.
     */
    public void openFragment(Fragment ExerciseFragment2) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main,ExerciseFragment2);
        ft.commit();
    }
    /**
     * Leaving the screen halts the countdown through the paused flag, so no fragment replacement
     * happens while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;

    }

    /**
     * Only the gif restarts here. The countdown stays halted because paused is still true, and it
     * resumes only when the user presses continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    /**
     * Stops the gif animation whenever the fragment stops being visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Detiene el GIF
        gifImageView.stopAnimation();
    }

}
