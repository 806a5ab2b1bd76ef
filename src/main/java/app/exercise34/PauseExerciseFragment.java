/*
 * Runs the rest countdown between two exercises of whichever day is selected. onCreateView reads
 * 28 boolean flags from the "EstPlan1" preferences, takes the first one that is set, and copies
 * from that day's static fields a name spoken when going back, plus the title, description, GIF,
 * video and rest seconds of the exercise shown. It then starts a timer whose ticks update the
 * timer text and progress bar and record the milliseconds left; when it finishes it can beep and
 * speak, then replaces itself with ExerciseFragment9. The fields paused and skipping are shared by
 * every click handler, lifecycle callback and timer: setting either makes the running timer cancel
 * itself on its next tick and makes its onFinish return early. Continue clears both flags and
 * starts a fresh timer from remainingMillis, while Back and Next set both and swap in
 * ExerciseFragment8 or ExerciseFragment9 through replaceFragment.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.ExerciseFragment8;
import app.exercise.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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

    /**
     * Shown inside R.id.content_main of the parent fragment manager; every field below is per
     * instance except duration.
     */
    public class PauseExerciseFragment extends Fragment {
        /**
         * Spoken by the Back button before ExerciseFragment8 replaces this fragment; set only by
         * the day branch in onCreateView.
         */
        String previousName;
        /**
         * Shown on screen and passed to the detail screen; title is also spoken by Next and when
         * the first countdown finishes.
         */
        String title, description, gifUrl, videoUrl;
        /**
         * Rest length as a decimal string taken from the selected day class. It is static, so
         * every instance shares it and it keeps the last value written if no day branch runs.
         */
        public static String duration;
        private ProgressBar progressBar;
        /**
         * Rest length in whole seconds parsed from duration; both timers also use it to scale the
         * progress value.
         */
        private int seconds;
        private TextView timerText;
        /**
         * Speech helper, initialised in onCreateView before any handler can speak through it.
         */
        private TtsSpeaker voice = null;
        /**
         * Set by Pause, the info panel, Back, Next and onPause; cleared only by Continue. While
         * true, a running timer cancels itself on its next tick and its onFinish returns early.
         */
        private boolean paused = false;
        /**
         * Set together with paused by Back and Next, so a timer that is still ticking cannot also
         * replace the fragment; cleared by Continue.
         */
        private boolean skipping = false;
        /**
         * The timer currently counting, kept so Continue can cancel it before starting its
         * replacement.
         */
        private CountdownTimer countdownTimer;
        /**
         * Milliseconds left as of the last tick that ran while not paused; Continue restarts from
         * this value. It stays 0 until the first such tick, so Continue pressed before then starts
         * a zero-length timer.
         */
        private long remainingMillis = 0;
        /**
         * Default shared preferences, read at each event, so changes to "voz" and "pito" apply
         * without recreating the fragment.
         */
        private SharedPreferences preferences;
        private GifImageView gifView;

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState
        ) {
            // Inflated without attaching; the fragment manager attaches the returned view.
            View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
            // Day flags live in their own private preferences file, separate from the default one
            // that holds the voice and beep settings.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

            // Only dia01 defaults to true, so with no stored flags the first day is used. Each
            // flag is read once into a one-element array, and only index 0 is ever used.
            boolean[] diaSelectionDia01 = {sharedPreferences.getBoolean("dia01", true)};
            boolean[] diaSelectionDia02 = {sharedPreferences.getBoolean("dia02", false)};
            boolean[] diaSelectionDia03 = {sharedPreferences.getBoolean("dia03", false)};
            boolean[] diaSelectionDia04 = {sharedPreferences.getBoolean("dia04", false)};
            boolean[] diaSelectionDia05 = {sharedPreferences.getBoolean("dia05", false)};
            boolean[] diaSelectionDia06 = {sharedPreferences.getBoolean("dia06", false)};
            boolean[] diaSelectionDia07 = {sharedPreferences.getBoolean("dia07", false)};
            boolean[] diaSelectionDia08 = {sharedPreferences.getBoolean("dia08", false)};
            boolean[] diaSelectionDia09 = {sharedPreferences.getBoolean("dia09", false)};
            boolean[] diaSelectionDia10 = {sharedPreferences.getBoolean("dia10", false)};
            boolean[] diaSelectionDia11 = {sharedPreferences.getBoolean("dia11", false)};
            boolean[] diaSelectionDia12 = {sharedPreferences.getBoolean("dia12", false)};
            boolean[] diaSelectionDia13 = {sharedPreferences.getBoolean("dia13", false)};
            boolean[] diaSelectionDia14 = {sharedPreferences.getBoolean("dia14", false)};
            boolean[] diaSelectionDia15 = {sharedPreferences.getBoolean("dia15", false)};
            boolean[] diaSelectionDia16 = {sharedPreferences.getBoolean("dia16", false)};
            boolean[] diaSelectionDia17 = {sharedPreferences.getBoolean("dia17", false)};
            boolean[] diaSelectionDia18 = {sharedPreferences.getBoolean("dia18", false)};
            boolean[] diaSelectionDia19 = {sharedPreferences.getBoolean("dia19", false)};
            boolean[] diaSelectionDia20 = {sharedPreferences.getBoolean("dia20", false)};
            boolean[] diaSelectionDia21 = {sharedPreferences.getBoolean("dia21", false)};
            boolean[] diaSelectionDia22 = {sharedPreferences.getBoolean("dia22", false)};
            boolean[] diaSelectionDia23 = {sharedPreferences.getBoolean("dia23", false)};
            boolean[] diaSelectionDia24 = {sharedPreferences.getBoolean("dia24", false)};
            boolean[] diaSelectionDia25 = {sharedPreferences.getBoolean("dia25", false)};
            boolean[] diaSelectionDia26 = {sharedPreferences.getBoolean("dia26", false)};
            boolean[] diaSelectionDia27 = {sharedPreferences.getBoolean("dia27", false)};
            boolean[] diaSelectionDia28 = {sharedPreferences.getBoolean("dia28", false)};

            // The chain is ordered, so the lowest day whose flag is true wins: with dia01 false
            // and both dia03 and dia07 true, Dia03 supplies the values. If no flag is true, none
            // of these instance fields is assigned and they stay null.
            if (diaSelectionDia01[0]) {
           previousName = Dia01.exerciseTitle2;
                title = Dia01.exerciseTitle3;
                description = Dia01.exerciseDesc3;
                gifUrl = Dia01.exerciseGif3;
                videoUrl = Dia01.exerciseVideo3;
                duration = Dia01.restSeconds;
            }
            else if (diaSelectionDia02[0]) {
                previousName = Dia02.title13;
                title = Dia02.title15;
                description = Dia02.desc15;
                gifUrl = Dia02.gif15;
                videoUrl = Dia02.video15;
                duration = Dia02.restSeconds;
            }
            else if (diaSelectionDia03[0]) {
                previousName = Dia03.ex02Title;
                title = Dia03.ex03Title;
                description = Dia03.ex03Desc;
                gifUrl = Dia03.ex03Gif;
                videoUrl = Dia03.ex03Video;
                duration = Dia03.restSeconds;
            }
            else if (diaSelectionDia04[0]) {
                previousName = Dia04.exercise2Title;
                title = Dia04.exercise3Title;
                description = Dia04.exercise3Description;
                gifUrl = Dia04.exercise3Gif;
                videoUrl = Dia04.exercise3Video;
                duration = Dia04.restSeconds;
            }
            else if (diaSelectionDia05[0]) {
                previousName = Dia05.title02;
                title = Dia05.title03;
                description = Dia05.desc03;
                gifUrl = Dia05.gifUrl03;
                videoUrl = Dia05.videoUrl03;
                duration = Dia05.restSeconds;
            }
            else if (diaSelectionDia06[0]) {
                previousName = Dia06.exerciseTitle2;
                title = Dia06.exerciseTitle3;
                description = Dia06.exerciseDesc3;
                gifUrl = Dia06.exerciseGif3;
                videoUrl = Dia06.exerciseVideo3;
                duration = Dia06.restSeconds;
            }
            else if (diaSelectionDia07[0]) {
                previousName = Dia07.exerciseTitle2;
                title = Dia07.exerciseTitle3;
                description = Dia07.exerciseDesc3;
                gifUrl = Dia07.exerciseGif3;
                videoUrl = Dia07.exerciseVideo3;
                duration = Dia07.restSeconds;
            }
            else if (diaSelectionDia08[0]) {
                previousName = Dia08.exerciseTitle2;
                title = Dia08.exerciseTitle3;
                description = Dia08.exerciseDesc3;
                gifUrl = Dia08.exerciseGif3;
                videoUrl = Dia08.exerciseVideo3;
                duration = Dia08.restSeconds;
            }
            else if (diaSelectionDia09[0]) {
                previousName = Dia09.title11;
                title = Dia09.title19;
                description = Dia09.description19;
                gifUrl = Dia09.gifUrl19;
                videoUrl = Dia09.videoUrl19;
                duration = Dia09.restTime;
            }
            else if (diaSelectionDia10[0]) {
                previousName = Dia10.exerciseTitle2;
                title = Dia10.exerciseTitle3;
                description = Dia10.exerciseDesc3;
                gifUrl = Dia10.exerciseGif3;
                videoUrl = Dia10.exerciseVideo3;
                duration = Dia10.restSeconds;
            }
            else if (diaSelectionDia11[0]) {
                previousName = Dia11.exercise2Title;
                title = Dia11.exercise3Title;
                description = Dia11.exercise3Desc;
                gifUrl = Dia11.exercise3Gif;
                videoUrl = Dia11.exercise3Video;
                duration = Dia11.restSeconds;
            }
            else if (diaSelectionDia12[0]) {
                previousName = Dia12.title02;
                title = Dia12.title03;
                description = Dia12.desc03;
                gifUrl = Dia12.gifUrl03;
                videoUrl = Dia12.videoUrl03;
                duration = Dia12.restTime;
            }
            else if (diaSelectionDia13[0]) {
                previousName = Dia13.ex2Title;
                title = Dia13.ex3Title;
                description = Dia13.ex3Desc;
                gifUrl = Dia13.ex3Gif;
                videoUrl = Dia13.ex3Video;
                duration = Dia13.restSeconds;
            }
            else if (diaSelectionDia14[0]) {
                previousName = Dia14.title02;
                title = Dia14.title03;
                description = Dia14.desc03;
                gifUrl = Dia14.gif03;
                videoUrl = Dia14.video03;
                duration = Dia14.restSeconds;
            }
            else if (diaSelectionDia15[0]) {
                previousName = Dia15.exerciseTitle2;
                title = Dia15.exerciseTitle3;
                description = Dia15.exerciseDesc3;
                gifUrl = Dia15.exerciseGif3;
                videoUrl = Dia15.exerciseVideo3;
                duration = Dia15.restDurationSeconds;
            }
            else if (diaSelectionDia16[0]) {
                previousName = Dia16.title02;
                title = Dia16.title03;
                description = Dia16.desc03;
                gifUrl = Dia16.gif03;
                videoUrl = Dia16.video03;
                duration = Dia16.secondsRest;
            }
            else if (diaSelectionDia17[0]) {
                previousName = Dia17.exerciseTitle02;
                title = Dia17.exerciseTitle03;
                description = Dia17.exerciseDesc03;
                gifUrl = Dia17.exerciseGif03;
                videoUrl = Dia17.exerciseVideo03;
                duration = Dia17.restSeconds;
            }
            else if (diaSelectionDia18[0]) {
                previousName = Dia18.exerciseTitle2;
                title = Dia18.exerciseTitle3;
                description = Dia18.exerciseDesc3;
                gifUrl = Dia18.exerciseGif3;
                videoUrl = Dia18.exerciseVideo3;
                duration = Dia18.restSeconds;
            }

            else if (diaSelectionDia19[0]) {
                previousName = Dia19.exerciseTitle02;
                title = Dia19.exerciseTitle03;
                description = Dia19.exerciseDesc03;
                gifUrl = Dia19.exerciseGif03;
                videoUrl = Dia19.exerciseVideo03;
                duration = Dia19.restSeconds;
            }
            else if (diaSelectionDia20[0]) {
                previousName = Dia20.exerciseTitle2;
                title = Dia20.exerciseTitle3;
                description = Dia20.ex3Description;
                gifUrl = Dia20.ex3Gif;
                videoUrl = Dia20.ex3Video;
                duration = Dia20.restSeconds;
            }
            else if (diaSelectionDia21[0]) {
                previousName = Dia21.title02;
                title = Dia21.title03;
                description = Dia21.desc03;
                gifUrl = Dia21.gif03;
                videoUrl = Dia21.video03;
                duration = Dia21.restSeconds;
            }
            else if (diaSelectionDia22[0]) {
                previousName = Dia22.exerciseTitle2;
                title = Dia22.exerciseTitle3;
                description = Dia22.exerciseDesc3;
                gifUrl = Dia22.exerciseGif3;
                videoUrl = Dia22.exerciseVideo3;
                duration = Dia22.restSeconds;
            }
            else if (diaSelectionDia23[0]) {
                previousName = Dia23.title2;
                title = Dia23.title3;
                description = Dia23.desc3;
                gifUrl = Dia23.gif3;
                videoUrl = Dia23.video3;
                duration = Dia23.restSecs;
            }
            else if (diaSelectionDia24[0]) {
                previousName = Dia24.exercise2Title;
                title = Dia24.exercise3Title;
                description = Dia24.exercise3Description;
                gifUrl = Dia24.exercise3Gif;
                videoUrl = Dia24.exercise3Video;
                duration = Dia24.restSeconds;
            }
            else if (diaSelectionDia25[0]) {
                previousName = Dia25.exerciseTitle2;
                title = Dia25.exerciseTitle3;
                description = Dia25.exerciseDesc3;
                gifUrl = Dia25.exerciseGif3;
                videoUrl = Dia25.exerciseVideo3;
                duration = Dia25.restSeconds;
            }
            else if (diaSelectionDia26[0]) {
                previousName = Dia26.exTitle2;
                title = Dia26.exTitle3;
                description = Dia26.exDesc3;
                gifUrl = Dia26.exGif3;
                videoUrl = Dia26.exVideo3;
                duration = Dia26.restSeconds;
            }
            else if (diaSelectionDia27[0]) {
                previousName = Dia27.exerciseTitle2;
                title = Dia27.exerciseTitle3;
                description = Dia27.exerciseDesc03;
                gifUrl = Dia27.exerciseGif03;
                videoUrl = Dia27.exerciseVideo03;
                duration = Dia27.restSeconds;
            }
            else if (diaSelectionDia28[0]) {
                previousName = Dia28.exerciseTitle02;
                title = Dia28.exerciseTitle03;
                description = Dia28.exerciseDesc03;
                gifUrl = Dia28.exerciseGif03;
                videoUrl = Dia28.exerciseVideo03;
                duration = Dia28.restSeconds;
            }

            TextView tituloTextView = rootView.findViewById(R.id.titulo);
            tituloTextView.setText(title);

            gifView = rootView.findViewById(R.id.gifImageView);
            // Loads the GIF into the view that the lifecycle callbacks, Pause, Continue and the
            // info panel start and stop.
            ImageLoader.with(this).load(gifUrl).into(gifView);

            ImageView ejerciciosMenuImageView = rootView.findViewById(R.id.ejer3);
            ejerciciosMenuImageView.setImageResource(R.drawable.ic_ejercicios);

            int colorRojoDark = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
            // SRC_IN keeps the icon's shape and replaces its colours with the dark red.
            ejerciciosMenuImageView.setColorFilter(colorRojoDark, PorterDuff.Mode.SRC_IN);

            ViewGroup.LayoutParams layoutParams = ejerciciosMenuImageView.getLayoutParams();
            // Height is in pixels; the view has not been laid out yet, so the first layout pass
            // picks up this value without a requestLayout call.
            layoutParams.height = 100;

            //Change screen to detail.
            String finalTitle = title;
            // These locals snapshot the values chosen above for the info panel's click handler.
            String finalDescription = description;
            String finalGifUrl= gifUrl;
            String finalVideoUrl = videoUrl;

            LinearLayout iniLinearLayout = rootView.findViewById(R.id.info);
            // Opening the detail screen stops the GIF and sets paused, so the countdown cancels
            // itself on its next tick and stays stopped on return until Continue is pressed.
            iniLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.stopAnimation();
                    paused = true;
                    Intent intent = new Intent(getContext(), DetailActCls.class);
                    // Extras use the keys titulo, desc, gif and video, so DetailActCls has to read
                    // them under the same names.
                    intent.putExtra("titulo", finalTitle);
                    intent.putExtra("desc", finalDescription);
                    intent.putExtra("gif", finalGifUrl);
                    intent.putExtra("video", finalVideoUrl);
                    startActivity(intent);
                }
            });
            TextView textPausaTextView = rootView.findViewById(R.id.textPausa);
            textPausaTextView.setText(R.string.preparate);

            //Get preferences.
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // duration must be a decimal integer string here; parseInt throws
            // NumberFormatException for null or any other text, which ends view creation.
            seconds = Integer.parseInt(duration);
            progressBar = rootView.findViewById(R.id.progressBar);
            // Rotated 180 degrees, so as progress falls the filled part shrinks toward the
            // opposite end from an unrotated bar.
            progressBar.setRotation(180);
            timerText = rootView.findViewById(R.id.timer);
            voice = new TtsSpeaker();
            // init runs before any click handler or onFinish can call speak.
            voice.init(getContext());

            // The product is computed in int before widening to long, so it wraps for rest times
            // above 2,147,483 seconds; 30 seconds gives 30000.
            long totalMilliseconds = seconds * 1000;

            //Pause.
            ImageView pauseImageView = rootView.findViewById(R.id.pausa);
            // Pause does not cancel the timer directly: setting paused makes the timer's own
            // onTick cancel it, and remainingMillis keeps the value from the last tick. The spoken
            // cue follows the "voz" setting, which defaults to on.
            pauseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.stopAnimation();
                    paused = true;
                    if (preferences.getBoolean("voz", true)) {
                        String exerciseTitle = getResources().getString(R.string.sn_pause);
                        voice.speak(exerciseTitle);
                    }
                }
            });

            //Back
            ImageView backImageView = rootView.findViewById(R.id.left);
            // Both flags are set before the replace, so the old timer stops on its next tick and
            // its onFinish, if reached, returns without a second replace. The voice says
            // previousName, and ExerciseFragment8 takes the container.
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paused = true;
                    skipping = true;
                    if (preferences.getBoolean("voz", true)) {
                        voice.speak(previousName);
                    }
                    replaceFragment(new ExerciseFragment8());
                }
            });

            //Next
            ImageView nextImageView = rootView.findViewById(R.id.right);
            // Works like Back but speaks title and shows ExerciseFragment9, the same destination
            // the finished countdown leads to.
            nextImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paused = true;
                    skipping = true;
                    if (preferences.getBoolean("voz", true)) {
                        voice.speak(title);
                    }
                    replaceFragment(new ExerciseFragment9());
                }
            });

            //Continue
            ImageView continueImageView = rootView.findViewById(R.id.continuar);
            // Resumes from remainingMillis: it clears both flags, restarts the GIF, cancels any
            // running timer and starts a new one for the time left. Pressing it while not paused
            // simply restarts counting from the last recorded tick.
            continueImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (preferences.getBoolean("voz", true)) {
                        String exerciseTitle = getResources().getString(R.string.sn_weiter);
                        voice.speak(exerciseTitle);
                    }
                    gifView.startAnimation();

                    paused = false;
                    skipping = false;
                    // Copied before the new timer starts, since that timer's ticks overwrite
                    // remainingMillis.
                    long remainingTime = remainingMillis;

                    // The running timer is cancelled here; otherwise only its own onTick cancels it,
                    // through the shared flags.
                    if (countdownTimer != null) countdownTimer.cancel();
                    // Example: paused with 12400 ms left and seconds at 30, the new timer starts
                    // at 12400 and its first progress value is 12400 / 300 = 41.
                    countdownTimer = new CountdownTimer(remainingTime, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (!paused && !skipping) {
                                // This local shadows the field of the same name, which is why the
                                // progress line reaches the field through
                                // PauseExerciseFragment.this.
                                long seconds = millisUntilFinished / 1000;
                                timerText.setText(String.valueOf(seconds));
                                // Dividing by seconds * 10, which is total milliseconds / 100,
                                // gives the percentage of rest left: with seconds at 30 the
                                // divisor is 300, so 15000 ms left gives 50. seconds must be above
                                // zero here, since it forms the divisor.
                                int progress = (int) (millisUntilFinished / (PauseExerciseFragment.this.seconds * 10));
                                progressBar.setProgress(progress);

                                // Recorded only on ticks that run while not paused or skipping, so
                                // it matches the last number shown.
                                remainingMillis = millisUntilFinished;
                            } else {
                                // A tick that sees either flag stops this timer for good; only
                                // Continue starts another.
                                cancel();
                            }
                        }
                        @Override
                        public void onFinish() {
                            // Returns early when paused or skipping, so a Back or Next that was
                            // already handled does not cause a second replace.
                            if (paused || skipping) return;
                            // Unlike the first timer's onFinish, this one plays no alert, speaks
                            // nothing and leaves the progress bar as it is before moving to
                            // ExerciseFragment9.
                            replaceFragment(new ExerciseFragment9());
                        }
                    }.start();
                }
            });

            //Count down the rest time.
            CountdownTimer countDownTimer = new CountdownTimer(totalMilliseconds, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first timer runs the full rest time; its ticks follow the same flag
                    // rules as the timer Continue builds.
                    if (!paused && !skipping) {
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));
                        int progress = (int) (millisUntilFinished / (PauseExerciseFragment.this.seconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    } else {
                        cancel();
                    }
                }
                @Override
                public void onFinish() {
                    // The flags guard against a finish that arrives after Pause, Back, Next, the
                    // info panel or onPause.
                    if (paused || skipping) return;
                    // The beep follows the "pito" setting and the voice the "voz" setting; both
                    // default to on and are read at finish time.
                    if (preferences.getBoolean("pito", true)) {
                        AlertSound.playAlert(getContext());
                    }
                    if (preferences.getBoolean("voz", true)) {
                        voice.speak(title);
                    }
                    // Empties the bar before the switch, whatever value the last tick left.
                    progressBar.setProgress(0);
                    replaceFragment(new ExerciseFragment9());
                }
            };
            // Stored in the field so a Continue press can cancel it; the local and the field names
            // differ only in case.
            countdownTimer = countDownTimer;
            countDownTimer.start();
            return rootView;
        }
        /**
         * Leaving the foreground sets paused, so the countdown cancels itself on its next tick.
         * onStart restarts only the GIF, so the countdown stays stopped until Continue is pressed.
         */
        @Override
        public void onPause() {
            super.onPause();
            gifView.stopAnimation();
            paused = true;
        }
        /**
         * Starts the GIF each time the fragment becomes visible, including on return from the
         * detail screen, whatever paused holds.
         */
        @Override
        public void onStart() {
            super.onStart();
            gifView.startAnimation();
        }
        /**
         * Stops the GIF while the fragment is not visible; paused was already set in onPause,
         * which the lifecycle runs first.
         */
        @Override
        public void onStop() {
            super.onStop();
            gifView.stopAnimation();
        }
        /**
         * Swaps the given fragment into R.id.content_main through the parent fragment manager. The
         * transaction is not added to the back stack, so system Back does not return here, and
         * commit schedules it rather than running it at once. It must be called while this
         * fragment is attached, since getParentFragmentManager throws IllegalStateException
         * otherwise.
         */
        public void replaceFragment(Fragment fragmento){
            FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
            transaction.replace(R.id.content_main, fragmento);
            transaction.commit();
        }
    }
