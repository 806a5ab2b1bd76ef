/*
 * Shows a timed rest between two exercises of a routine. onCreateView reads the next exercise's
 * title, description, GIF and video links, and the rest length, from static fields of FlexEnt02.
 * It then wires the buttons and starts a CountdownTimer that ticks every 100 ms. Each tick updates
 * the seconds text, the progress bar and remainingMillis, unless the shared paused or skipped flag
 * is set, in which case the timer cancels itself. Pause, info and onPause only set paused, while
 * continue clears both flags and starts a new timer from remainingMillis. Leaving always goes
 * through replaceFragment, either back to Exercise9TimerFragment or on to ExerciseFragmentTen.
 */
package app.exercise.pause21;

import app.exercise2.Exercise9TimerFragment;
import app.exercise2.ExerciseFragmentTen;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

/**
 * The string fields are copies of FlexEnt02 values taken once in onCreateView, so a later change
 * to those statics does not reach a screen already built.
 */
public class ExercisePauseFragment extends Fragment {

                /**
                 * Title of exercise nine, spoken when the left button goes back to
                 * Exercise9TimerFragment.
                 */
                String previousPrompt;
                String title;
                String description;
                String gifUrl;
                String videoUrl;

                private TextView timerText;
                /**
                 * Parsed from restSeconds. It sets the first timer's length and is also the
                 * divisor that turns remaining milliseconds into progress.
                 */
                private int totalSeconds;
                private GifImageView gifView;


                private TtsSpeaker voice = null;
                /**
                 * Every tick and finish callback of whichever timer is running reads paused and
                 * skipped. Setting either one stops that timer at its next tick, within 100 ms,
                 * and keeps its onFinish from navigating.
                 */
                private boolean paused = false;
                private boolean skipped = false;
                private CountdownTimer countdown;
                /**
                 * Last remaining time recorded by a tick; continue restarts from this value. It
                 * starts at 0 and only changes on ticks that run while neither flag is set.
                 */
                private long remainingMillis = 0;
                private SharedPreferences preferences;

                private ProgressBar progressBar;

                @Nullable
                @Override
                public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

                    View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

                    // Exercise nine supplies only the spoken back prompt; everything shown and
                    // passed on belongs to exercise ten.
                    previousPrompt = FlexEnt02.exerciseTitle09;
                    title = FlexEnt02.exerciseTitle10;
                    description = FlexEnt02.exerciseDesc10;
                    gifUrl = FlexEnt02.exerciseGifUrl10;
                    videoUrl = FlexEnt02.exerciseVideoUrl10;

                    TextView tittle = (TextView) view.findViewById(R.id.titulo);
                    tittle.setText(title);


                    gifView = view.findViewById(R.id.gifImageView);
                    // Glide fills the GIF view from gifUrl; after that, the lifecycle methods
                    // below start and stop its animation.
                    com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

                    ImageView imageView = view.findViewById(R.id.ejer10);
                    imageView.setImageResource(R.drawable.ic_ejercicios);
                    int colorId = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
                    imageView

                            .setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
                    // LayoutParams height is in pixels. It is set before the view is attached, so
                    // the first layout pass already uses it.
                    imageView.getLayoutParams().height = 100;

                    // Values handed to DetailActCls as the extras titulo, desc, gif and video.
                    String finalTitle = title;
                    String finalDescription = description;
                    String finalGifUrl = gifUrl;
                    String finalVideoUrl = videoUrl;
                    LinearLayout infoButton = view.findViewById(R.id.info);
                    infoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gifView.stopAnimation();
                            // Opening the detail screen pauses the countdown; only the continue
                            // button starts it again.
                            paused = true;
                            Intent info = new Intent(getContext(), DetailActCls.class);
                            info.putExtra("titulo", finalTitle);
                            info.putExtra("desc", finalDescription);
                            info.putExtra("gif", finalGifUrl);
                            info.putExtra("video", finalVideoUrl);
                            startActivity(info);
                        }
                    });
                    TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
                    textPausa.setText(R.string.preparate);

                    // Obtain the value of the settings
                    preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

                    // Duration of the pause in seconds
                    totalSeconds = Integer.parseInt(FlexEnt02.restSeconds);

                    // Rotated so the progress bar empties the other way round
                    progressBar = view.findViewById(R.id.progressBar);
                    progressBar.setRotation(180);
                    // Display the remaining time in the timerText
                    timerText = (TextView) view.findViewById(R.id.timer);


                    // One speaker is created per view creation and shared by every button and the
                    // timer's finish.
                    voice = new TtsSpeaker();
                    voice.init(getContext());

                    // Example: restSeconds "30" gives 30 * 1000 = 30000 ms for the first timer.
                    long totalTimeMillis = totalSeconds * 1000;

                    ImageView stop = view.findViewById(R.id.pausa);
                    stop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gifView.stopAnimation();
                            paused = true; // Pausa
                            // Spoken prompts depend on the "voz" preference, which counts as on
                            // when it was never stored.
                            if (preferences.getBoolean("voz", true)) {
                                String sentence = getResources().getString(R.string.sn_pause);
                                voice.speak(sentence);
                            }
                        }
                    });

                    ImageView circle_left = view.findViewById(R.id.left);
                    circle_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paused = true; // Pausa
                            skipped = true; // Marcar como Skipped
                            if (preferences.getBoolean("voz", true)) {
                                String title = previousPrompt;
                                voice.speak(title);
                            }
                            // Both flags are set before the swap, so the running timer cancels on
                            // its next tick and its onFinish cannot navigate a second time.
                            replaceFragment(new Exercise9TimerFragment());


                        }
                    });

                    ImageView circle_right = view.findViewById(R.id.right);
                    circle_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paused = true; // pause
                            skipped = true; // Marcar como Skipped

                            if (preferences.getBoolean("voz", true)) {
                                String currentTitle = title;
                                voice.speak(currentTitle);
                            }
                            // Skipping forward goes straight to exercise ten, with no alert sound
                            // and no progress reset.
                            replaceFragment(new ExerciseFragmentTen());

                        }
                    });

                    ImageView continu = view.findViewById(R.id.continuar);
                    continu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (preferences.getBoolean("voz", true)) {
                                String sentence = getResources().getString(R.string.sn_weiter);
                                voice.speak(sentence);
                            }
                            gifView.startAnimation();
                            paused = false;
                            skipped = false;
                            // Without this cancel, a timer still running when continue is tapped
                            // would keep ticking, because paused was just cleared. Two timers
                            // would then both write remainingMillis and both navigate.
                            if (countdown != null) countdown.cancel();
                            // Resumes from the last recorded remaining time, with the same 100 ms
                            // tick interval.
                            countdown = new CountdownTimer(remainingMillis, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (paused || skipped) {
                                        cancel(); // Cancel the timer if paused or skipped
                                    } else {
                                        // Displays the remaining time in the timerText
                                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                        // The text shows whole seconds truncated, so 2900 ms
                                        // displays 2. Progress is a percentage of the full pause:
                                        // with totalSeconds 30 the divisor is 300, so 15000 ms
                                        // left gives 50 and 29900 gives 99.
                                        int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                                        progressBar.setProgress(progress);
                                        remainingMillis = millisUntilFinished;
                                    }

                                }

                                @Override
                                public void onFinish() {
                                    // A resumed timer that runs out only navigates; unlike the
                                    // first timer, it plays no alert and speaks no title.
                                    if (paused || skipped) return;

                                    replaceFragment(new ExerciseFragmentTen());
                                }
                            }.start();

                        }
                    });

                    // The first timer starts as soon as the view is built and covers the whole
                    // pause.
                    countdown = new CountdownTimer(totalTimeMillis, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (paused || skipped) {
                                cancel(); // Cancel the timer if paused or skipped
                            } else {
                                // Displays the remaining time in the timerText
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Set the progress of the progress bar
                                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                                progressBar.setProgress(progress);
                                remainingMillis = millisUntilFinished;
                            }

                        }

                        public void onFinish() {
                            if (paused || skipped) return;

                            // The alert sound follows the "pito" preference, which also defaults
                            // to on.
                            if (preferences.getBoolean("pito", true)) {
                                AlertSound.playAlert(getContext());
                            }
                            if (preferences.getBoolean("voz", true)) {
                                String currentTitle = title;
                                voice.speak(currentTitle);
                            }
                            // Empties the bar so it reads zero at the moment the screen is
                            // replaced.
                            progressBar.setProgress(0);
                            replaceFragment(new ExerciseFragmentTen());


                        }
                    }.start();

                    return view;
                }

                @Override
                public void onPause() {
                    // Leaving or covering the screen stops the countdown through the paused flag.
                    // Nothing in the lifecycle restarts it; the user resumes with continue.
                    super.onPause();
                    gifView.stopAnimation();
                    paused = true;

                }

                @Override
                public void onStart() {
                    super.onStart();
                    // This also runs when returning from DetailActCls, so the GIF moves again
                    // while the countdown stays stopped until continue.
                    gifView.startAnimation();

                }

                @Override
                public void onStop() {
                    super.onStop();
                    gifView.stopAnimation();
                }

                /**
                 * Swaps the given fragment into content_main. The transaction adds nothing to the
                 * back stack, so Back does not return to this pause, and commit applies the change
                 * asynchronously.
                 */
                public void replaceFragment(Fragment someFragment) {
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_main, someFragment);
                    transaction.commit();

                }

            }
