/*
 * Runs one timed exercise screen for a 28-day stretching plan. It reads per-day flags from the
 * "EstPlan5" preferences and takes the title, description, GIF, video and duration from the first
 * flagged day's static fields, then shows them with a countdown, a progress bar and an animated
 * GIF. Each countdown ticks every 100 ms and writes the time left into remainingTime until the
 * shared paused or skipRequested flag makes it cancel itself; the continue button then builds a
 * new countdown from that stored time. The pause, previous and info buttons and onPause set
 * paused, while the next button and a completed countdown both swap in a PauseExerciseFragment
 * through replaceFragment, speaking a prompt when the "voz" preference allows.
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

import app.exercise.pause9.PauseExerciseFragment;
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

public class ExerciseFragment extends Fragment {

    /**
     * Default app preferences, read for the "voz" (speech) and "pito" (alert sound) switches; both
     * count as on when the key is absent. It is assigned in onCreateView before the first
     * countdown starts, because the timer callbacks and buttons read it.
     */
    private SharedPreferences pref;
    /**
     * Speech helper created and initialised in onCreateView; every spoken prompt in this class
     * goes through this one instance.
     */
    private TtsSpeaker voz = null;
    // Detail animation
    private GifImageView gifView;
    // Elementos UI
    private ProgressBar progressBar;
    /**
     * Shows whole seconds left, using integer division, so a tick at 29950 ms shows 29.
     */
    private TextView timerText;
    // Control flow flags
    private boolean paused = false;
    /**
     * Set only by the next button. Together with paused, it makes a running countdown cancel
     * itself on its next tick and makes onFinish return early, so skipping and finishing do not
     * both replace the fragment.
     */
    private boolean skipRequested = false;
    /**
     * The countdown started most recently; the continue button cancels it before storing and
     * starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while neither flag was set; it starts at 0 and
     * is the starting length of every countdown built by the continue button.
     */
    private long remainingTime = 0;
    /**
     * Exercise data copied from the selected day in onCreateView; tts holds that day's second
     * title field and is appended to the spoken pause prompt.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String tts;
    /**
     * Exercise length in seconds, as text, from the selected day. Being static, it is shared by
     * every instance of this class and keeps its value after this view is gone.
     */
    public static String diaTiempo;

    /**
     * diaTiempo parsed to whole seconds; it sets the length of the first countdown and the divisor
     * of the progress formula.
     */
    private int tiempoEjercicio;


    /**
     * Builds the view, picks the day's exercise, wires the buttons and starts the first countdown.
     * The order matters: pref and voz are set up and diaTiempo is parsed before the initial timer
     * starts, because its callbacks and finishExercise read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Progress of plan 5: the first flagged day selects the exercise
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan5",
                Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so with no stored flags day 1 is chosen; a later day wins
        // only when every earlier flag is false. For example, dia01=false, dia02=false and
        // dia03=true selects Dia03, whatever the later flags hold.
        boolean dia1 = preferences.getBoolean("dia01", true);
        boolean dia2 = preferences.getBoolean("dia02", false);
        boolean dia3 = preferences.getBoolean("dia03", false);
        boolean dia4 = preferences.getBoolean("dia04", false);
        boolean dia5 = preferences.getBoolean("dia05", false);
        boolean dia6 = preferences.getBoolean("dia06", false);
        boolean dia7 = preferences.getBoolean("dia07", false);
        boolean dia8 = preferences.getBoolean("dia08", false);
        boolean dia9 = preferences.getBoolean("dia09", false);
        boolean dia10 = preferences.getBoolean("dia10", false);
        boolean dia11 = preferences.getBoolean("dia11", false);
        boolean dia12 = preferences.getBoolean("dia12", false);
        boolean dia13 = preferences.getBoolean("dia13", false);
        boolean dia14 = preferences.getBoolean("dia14", false);
        boolean dia15 = preferences.getBoolean("dia15", false);
        boolean dia16 = preferences.getBoolean("dia16", false);
        boolean dia17 = preferences.getBoolean("dia17", false);
        boolean dia18 = preferences.getBoolean("dia18", false);
        boolean dia19 = preferences.getBoolean("dia19", false);
        boolean dia20 = preferences.getBoolean("dia20", false);
        boolean dia21 = preferences.getBoolean("dia21", false);
        boolean dia22 = preferences.getBoolean("dia22", false);
        boolean dia23 = preferences.getBoolean("dia23", false);
        boolean dia24 = preferences.getBoolean("dia24", false);
        boolean dia25 = preferences.getBoolean("dia25", false);
        boolean dia26 = preferences.getBoolean("dia26", false);
        boolean dia27 = preferences.getBoolean("dia27", false);
        boolean dia28 = preferences.getBoolean("dia28", false);

        // The day classes name their fields differently, so each branch maps them onto the same
        // six fields by hand. If no flag is true, none of these fields is assigned here.
        if (dia1) {
            title = Dia01.title01;
            description = Dia01.desc01;
            gifUrl = Dia01.gif01;
            videoUrl = Dia01.video01;
            tts = Dia01.title02;
            diaTiempo = Dia01.timeExercise;

        } else if (dia2) {
            title = Dia02.exerciseTitle01;
            description = Dia02.exerciseDesc01;
            gifUrl = Dia02.exerciseGif01;
            videoUrl = Dia02.exerciseVideo01;
            tts = Dia02.exerciseTitle02;
            diaTiempo = Dia02.exerciseSeconds;
        }else if (dia3) {
            title = Dia03.exerciseTitle1;
            description = Dia03.exerciseDesc1;
            gifUrl = Dia03.exerciseGif1;
            videoUrl = Dia03.exerciseVideo1;
            tts = Dia03.exerciseTitle2;
            diaTiempo = Dia03.exerciseSeconds;
        }else if (dia4) {
            title = Dia04.exerciseTitle01;
            description = Dia04.exerciseDesc01;
            gifUrl = Dia04.exerciseGif01;
            videoUrl = Dia04.exerciseVideo01;
            tts = Dia04.exerciseTitle02;
            diaTiempo = Dia04.exerciseSeconds;
        }else if (dia5) {
            title = Dia05.title01;
            description = Dia05.desc01;
            gifUrl = Dia05.gifUrl01;
            videoUrl = Dia05.videoUrl01;
            tts = Dia05.title02;
            diaTiempo = Dia05.exerciseSeconds;
        }else if (dia6) {
            title = Dia06.exerciseTitle01;
            description = Dia06.exerciseDesc01;
            gifUrl = Dia06.exerciseGif01;
            videoUrl = Dia06.exerciseVideo01;
            tts = Dia06.exerciseTitle02;
            diaTiempo = Dia06.exerciseSeconds;
        }else if (dia7) {
                title = Dia07.exerciseTitle01;
                description = Dia07.exerciseDesc01;
                gifUrl = Dia07.exerciseGif01;
                videoUrl = Dia07.exerciseVideo01;
                tts = Dia07.exerciseTitle02;
                diaTiempo = Dia07.exerciseSeconds;
        }else if (dia8) {
                title = Dia08.title01;
                description = Dia08.desc01;
                gifUrl = Dia08.gifUrl01;
                videoUrl = Dia08.video01;
                tts = Dia08.title02;
                diaTiempo = Dia08.secondsExercise;
        } else if (dia9) {
                title = Dia09.exerciseTitle01;
                description = Dia09.exerciseDesc01;
                gifUrl = Dia09.exerciseGif01;
                videoUrl = Dia09.exerciseVideo01;
                tts = Dia09.exerciseTitle02;
                diaTiempo = Dia09.exerciseSeconds;
        }else if (dia10) {
                title = Dia10.exerciseTitle1;
                description = Dia10.exerciseDesc1;
                gifUrl = Dia10.exerciseGif1;
                videoUrl = Dia10.exerciseVideo1;
                tts = Dia10.exerciseTitle2;
                diaTiempo = Dia10.exerciseSeconds;
        } else if (dia11) {
                title = Dia11.exerciseTitle1;
                description = Dia11.exerciseDesc1;
                gifUrl = Dia11.gifUrl1;
                videoUrl = Dia11.videoUrl1;
                tts = Dia11.exerciseTitle2;
                diaTiempo = Dia11.exerciseSeconds;
        }else if (dia12) {
                title = Dia12.title01;
                description = Dia12.desc01;
                gifUrl = Dia12.gifUrl01;
                videoUrl = Dia12.videoUrl01;
                tts = Dia12.title02;
                diaTiempo = Dia12.timeExercise;
            } else if (dia13) {
                title = Dia13.exerciseTitle01;
                description = Dia13.exerciseDesc01;
                gifUrl = Dia13.exerciseGif01;
                videoUrl = Dia13.exerciseVideo01;
                tts = Dia13.exerciseTitle02;
                diaTiempo = Dia13.exerciseSeconds;
            }else if (dia14) {
                title = Dia14.title01;
                description = Dia14.desc01;
                gifUrl = Dia14.gif01;
                videoUrl = Dia14.video01;
                tts = Dia14.title02;
                diaTiempo = Dia14.exerciseSeconds;
            }else if (dia15) {
                title = Dia15.exerciseTitle1;
                description = Dia15.exerciseDesc1;
                gifUrl = Dia15.gifUrl1;
                videoUrl = Dia15.videoUrl1;
                tts = Dia15.exerciseTitle2;
                diaTiempo = Dia15.exerciseSeconds;
            }else if (dia16) {
                title = Dia16.title01;
                description = Dia16.desc01;
                gifUrl = Dia16.gifUrl01;
                videoUrl = Dia16.videoUrl01;
                tts = Dia16.title02;
                diaTiempo = Dia16.exerciseSeconds;
            }else if (dia17) {
                title = Dia17.exerciseTitle1;
                description = Dia17.exerciseDesc1;
                gifUrl = Dia17.exerciseGif1;
                videoUrl = Dia17.exerciseVideo1;
                tts = Dia17.exerciseTitle2;
                diaTiempo = Dia17.workSeconds;
            }else if (dia18) {
                title = Dia18.exerciseTitle1;
                description = Dia18.exerciseDesc1;
                gifUrl = Dia18.exerciseGif1;
                videoUrl = Dia18.exerciseVideo1;
                tts = Dia18.exerciseTitle2;
                diaTiempo = Dia18.exerciseTime;
            } else if (dia19) {
                title = Dia19.title01;
                description = Dia19.desc01;
                gifUrl = Dia19.gifUrl1;
                videoUrl = Dia19.video01;
                tts = Dia19.title02;
                diaTiempo = Dia19.exerciseSeconds;
            }else if (dia20) {
                title = Dia20.exercise01Title;
                description = Dia20.exercise01Desc;
                gifUrl = Dia20.exercise01Gif;
                videoUrl = Dia20.exercise01Video;
                tts = Dia20.exercise02Title;
                diaTiempo = Dia20.exerciseSeconds;
            }else if (dia21) {
                title = Dia21.title1;
                description = Dia21.desc1;
                gifUrl = Dia21.gif1;
                videoUrl = Dia21.video1;
                tts = Dia21.title2;
                diaTiempo = Dia21.workSeconds;
            }else if (dia22) {
                title = Dia22.title01;
                description = Dia22.desc01;
                gifUrl = Dia22.gifUrl01;
                videoUrl = Dia22.videoUrl01;
                tts = Dia22.title02;
                diaTiempo = Dia22.exerciseSeconds;
            }else if (dia23) {
                title = Dia23.title01;
                description = Dia23.desc01;
                gifUrl = Dia23.gif01;
                videoUrl = Dia23.video01;
                tts = Dia23.title02;
                diaTiempo = Dia23.exerciseSecs;
            }else if (dia24) {
                title = Dia24.exerciseTitle01;
                description = Dia24.exerciseDesc01;
                gifUrl = Dia24.exerciseGif01;
                videoUrl = Dia24.exerciseVideo01;
                tts = Dia24.exerciseTitle02;
                diaTiempo = Dia24.exerciseSeconds;
            }else if (dia25) {
                title = Dia25.title01;
                description = Dia25.desc01;
                gifUrl = Dia25.gifUrl01;
                videoUrl = Dia25.video01;
                tts = Dia25.title02;
                diaTiempo = Dia25.secondsPerExercise;
            }else if (dia26) {
                title = Dia26.title01;
                description = Dia26.desc01;
                gifUrl = Dia26.gifUrl01;
                videoUrl = Dia26.videoUrl01;
                tts = Dia26.title02;
                diaTiempo = Dia26.exerciseSeconds;
            }else if (dia27) {
                title = Dia27.exerciseTitle1;
                description = Dia27.exerciseDesc1;
                gifUrl = Dia27.exerciseGif1;
                videoUrl = Dia27.exerciseVideo1;
                tts = Dia27.exerciseTitle2;
                diaTiempo = Dia27.exerciseSeconds;
            }else if (dia28) {
                title = Dia28.title01;
                description = Dia28.desc01;
                gifUrl = Dia28.gifUrl01;
                videoUrl = Dia28.video01;
                tts = Dia28.title02;
                diaTiempo = Dia28.exerciseSecs;
            }
        TextView mitext = (TextView) view.findViewById(R.id.titulo);
        mitext.setText(title);

        // The GIF is loaded by URL through ImageLoader bound to this fragment. Its animation is
        // then started and stopped by onStart, onPause, onStop and the buttons.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader
                .with(this)
                .load(gifUrl)
                .into(gifView);


        // Final local copies let the click listener below capture the values as they stand at this
        // point, instead of reading the fields when clicked.
        final String elTitulo = title;
        final String laDescripcion = description;
        final String elDetalle = gifUrl;
        final String elVideo = videoUrl;

        // Sets the icon and a layout height of 100 pixels, which takes effect at the next layout
        // pass.
        ImageView tool1 = (ImageView) view.findViewById(R.id.ejer1);
        tool1.setImageResource(R.drawable.ic_tool_8);
        tool1.getLayoutParams().height = 100;
        tool1.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        // Opening the detail screen stops the GIF and sets paused, so the running countdown
        // cancels itself on its next tick; the time resumes only from the continue button.
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                // The extras keys titulo, desc, gif and video carry the four values captured above
                // to DetailActCls.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", elTitulo);
                intent.putExtra("desc", laDescripcion);
                intent.putExtra("gif", elDetalle);
                intent.putExtra("video", elVideo);

                startActivity(intent);
            }
        });

        // Definir elementos UI
        timerText = (TextView) view.findViewById(R.id.timer);
        final ImageView prev = (ImageView) view.findViewById(R.id.left);
        final ImageView next = (ImageView) view.findViewById(R.id.right);
        final ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        final ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so it empties toward the opposite side
        // as the progress value falls.
        progressBar.setRotation(180);

        // init has to run before any speak call; the buttons and finishExercise all use this
        // instance.
        voz = new TtsSpeaker();
        voz.init(getContext());

        pref = PreferenceManager
                .getDefaultSharedPreferences(getContext());


        // Integer.parseInt throws NumberFormatException unless diaTiempo holds a plain integer
        // string; for example, "30" gives 30 seconds.
        tiempoEjercicio = Integer.parseInt(diaTiempo);

        // The resume handler clears both flags before building the new countdown, because a timer
        // whose tick sees either flag set cancels itself straight away.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel pause
              gifView.startAnimation();
                paused = false;
                skipRequested = false;

                // Resumes from the last stored remainingTime, not from the full duration. This
                // cancels the earlier timer if it has not yet cancelled itself through the paused
                // flag.
                final CountdownTimer timer = new CountdownTimer(remainingTime, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // A tick that arrives after pause, info or skip cancels this timer
                            // instead of updating the screen, which leaves remainingTime at the
                            // last value shown.
                            if (!paused && !skipRequested) {
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Same mapping as the first countdown, based on the full exercise
                                // length rather than remainingTime, so the bar continues from
                                // where it stopped.
                                final int progress = (int) (millisUntilFinished / (tiempoEjercicio * 10));
                                progressBar.setProgress(progress);
                                remainingTime = millisUntilFinished;
                            } else {
                                this.cancel();
                            }
                        }
                        @Override
                        public void onFinish() {
                              // A countdown that ends while either flag is set leaves the screen
                              // unchanged.
                              if (paused || skipRequested) return;
                              finishExercise();
                        }
                    };
                    if (countdownTimer != null) countdownTimer.cancel();
                    countdownTimer = timer;
                    timer.start();
                    // The resume prompt is spoken after the timer starts, unless "voz" is stored
                    // as false.
                    if (pref.getBoolean("voz", true)) {
                        String elTexto = getResources().getString(R.string.sn_weiter);
                        voz.speak(elTexto);
                    }
            }
        });


            // Pause only stops the GIF, speaks the pause prompt and sets paused. The countdown
            // stops itself on its next tick, and remainingTime keeps the time for the continue
            // button.
            pausa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.stopAnimation();
                    if (pref.getBoolean("voz", true)) {
                        String elTexto = getResources().getString(R.string.sn_pause);
                        voz.speak(elTexto);
                    }
                    paused = true;
                }
            });
            // The previous button runs the same steps as pause and does not change the selected
            // exercise.
            prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.stopAnimation();
                    if (pref.getBoolean("voz", true)) {
                        String elTexto = getResources().getString(R.string.sn_pause);
                        voz.speak(elTexto);
                    }
                    paused = true;
                }
            });
            // Skipping sets both flags before replacing the fragment, so any tick or finish from
            // the old countdown that still arrives does nothing.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paused = true;
                    skipRequested = true;

                    if (pref.getBoolean("voz", true)) {
                        String elTexto = getResources().getString(R.string.pausa);
                        // The spoken text is the pausa string followed directly by tts, with no
                        // separator added here.
                        voz.speak(elTexto + tts);
                    }

                    Fragment fragment = new PauseExerciseFragment();
                    replaceFragment(fragment);
                }
            });


        // The first countdown runs tiempoEjercicio seconds in milliseconds with a 100 ms tick
        // interval; for example, 30 seconds gives 30000 ms.
        final CountdownTimer timer = new CountdownTimer(tiempoEjercicio * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipRequested) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // progress = millis / (seconds × 10) maps the time left onto 100 down to 0.
                    // With tiempoEjercicio = 30 the divisor is 300, so 30000 ms gives 100, 15000
                    // ms gives 50 and 299 ms gives 0.
                    final int progress = (int) (millisUntilFinished / (tiempoEjercicio * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }
            @Override
            public void onFinish() {
                // Same guard as onTick: only a run that is neither paused nor skipped when it ends
                // calls finishExercise.
                if (paused || skipRequested) return;
                finishExercise();
            }
        };

        // Stored so the continue button can cancel it before starting its replacement.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Called from a countdown's onFinish when neither flag is set. It empties the bar, plays the
     * alert if "pito" is on, speaks the pausa string plus tts if "voz" is on, then shows
     * PauseExerciseFragment. getResources and getParentFragmentManager both need the fragment to
     * be attached.
     */
    private void finishExercise() {
        // Timer is done. Play alert and move to next fragment.
        progressBar.setProgress(0);
        if (pref.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (pref.getBoolean("voz", true)) {
            String elTexto = getResources().getString(R.string.pausa);
            voz.speak(elTexto + tts);

        }
        replaceFragment(new PauseExerciseFragment());

    }

    /**
     * Leaving the screen stops the GIF and sets paused, so the countdown cancels itself on its
     * next tick; the time resumes only through the continue button.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the GIF each time the fragment starts, including on return from DetailActCls; it
     * neither clears paused nor restarts the countdown.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps this fragment out of the content_main container of the parent fragment manager and
     * commits. getParentFragmentManager throws IllegalStateException if the fragment is not
     * attached.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction transaction = getParentFragmentManager()
                .beginTransaction();

        // The transaction is not added to the back stack here.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }

}
