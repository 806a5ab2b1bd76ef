package app.exercise36;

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
import pause.ExercisePauseThreeFragment;
import pause.ExercisePauseTwoFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

    /**
     * One timed exercise screen for entry 13 of PainEnt04. It sits between
     * ExercisePauseTwoFragment (left button) and ExercisePauseThreeFragment (right button or end
     * of countdown).
     */
    public class ExerciseStepTwoFragment extends Fragment {
        // Exercise data from PainEnt04
        String title, description, gifUrl, videoUrl, spokenName;
        private GifImageView gifView;
        private ProgressBar progressBar;
        private TextView timerText;
        private SharedPreferences prefs;
        private int durationSeconds;
        private TtsSpeaker speechHelper = null;
        /**
         * Every timer this screen starts polls these flags each tick and cancels itself when
         * either is set. No timer object is stored anywhere else.
         */
        private boolean paused = false; // whether paused
        private boolean skipped = false; // whether skipped
        private CountdownTimer countdownTimer;
        /**
         * Only ticks update this value. It trails the real remaining time by up to 100 ms, and it
         * is 0 if the countdown is stopped before any tick.
         */
        private long remainingMillis = 0; // remaining milliseconds
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
            // Assign data from PainEnt04
            this.title = PainEnt04.title13;
            this.description = PainEnt04.desc13;
            this.gifUrl = PainEnt04.gif13;
            this.videoUrl = PainEnt04.video13;
            // Title of the next exercise, announced with the pause
            this.spokenName = PainEnt04.title14;

            // Copy for local variables used in the onClick method
            final String m = this.title;
            final String n = this.description;
            final String o = this.gifUrl;
            final String p = this.videoUrl;

            // Show the title, tool, and GIF:
            TextView titlePar = view.findViewById(R.id.titulo);
            titlePar.setText(title);
            gifView = view.findViewById(R.id.gifImageView);
            com.bumptech.glide.Glide.with(ExerciseStepTwoFragment.this).load(gifUrl).into(gifView);

            ImageView tool = view.findViewById(R.id.ejer13);
            tool.setImageResource(R.drawable.ic_tool_8);
            // Set the height of the tool:
            ViewGroup.LayoutParams params = tool.getLayoutParams();
            // This height is in pixels, not dp.
            params.height = 100;

            // Open DetailActCls with the exercise data when the user clicks the "Info" button, and pause the exercise:
            LinearLayout info = view.findViewById(R.id.info);
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gifView.stopAnimation(); // Pause the GIF
                    // Setting the flag before the activity starts stops the countdown while
                    // details are shown. After returning, it stays stopped until the resume button
                    // clears it.
                    paused = true;
                    // Switch to DetailActCls to show details.
                    Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo", m);
                    intent.putExtra("desc", n);
                    intent.putExtra("gif", o);
                    intent.putExtra("video", p);
                    startActivity(intent);
                }
            });

            // Load the preferences and the exercise duration
            prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // A non-numeric exerciseSeconds makes this throw NumberFormatException. Zero would
            // make the progress divisor in onTick zero.
            durationSeconds = Integer.parseInt(PainEnt04.exerciseSecs);
            ImageView continuar = (ImageView) view.findViewById(R.id.continuar); // RESUME exercise
            continuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.startAnimation(); // Start the GIF
                    // Both flags are cleared first; otherwise the new timer would cancel on its
                    // first tick.
                    paused = false;
                    skipped = false;
                    long remainingTime = remainingMillis;
                    // This counts down from the last recorded remainingMillis, not from the full
                    // duration.
                    if (countdownTimer != null) countdownTimer.cancel();
                    countdownTimer = new CountdownTimer(remainingTime, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // If the exercise was paused or skipped, immediately cancel the timer.
                            if (paused || skipped) {
                                cancel();
                                return;
                            }
                            // Update the "seconds" display.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Update the ProgressBar.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // This is the remaining time as a percentage. For 45 seconds with 9000
                            // ms left, 9000 / 450 = 20.
                            progressBar.setProgress(progress);
                            // Record the remaining milliseconds so that if the timer is resumed later, it can continue from this point.
                            remainingMillis = millisUntilFinished;
                        }

                        @Override
                        public void onFinish() {
                            if (paused || skipped) return;
                            onCountdownFinished();
                        }
                    }.start();

                    // The "voz" setting defaults to true, so speech plays unless it is switched
                    // off.
                    if (prefs.getBoolean("voz", true)) {
                        // Retrieve the "Continue" text by using getString():
                        String sn_weiter_text = getResources().getString(R.string.sn_weiter);
                        // Announce it via TTS
                        speechHelper.speak(sn_weiter_text);
                    }
                }
            });

            ImageView pausa = (ImageView) view.findViewById(R.id.pausa); // PAUSE exercise
            pausa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gifView.stopAnimation(); // Pause the GIF
                    if (prefs.getBoolean("voz", true)) {
                        // Retrieve the "Pause" text by using getString():
                        String sn_pausa_text = getResources().getString(R.string.sn_pause);
                        // Announce it via TTS
                        speechHelper.speak(sn_pausa_text);
                    }
                    // The flag is set after the announcement. The timer only sees it on its next
                    // tick, up to 100 ms later.
                    paused = true;
                }
            });

            ImageView saltar = (ImageView) view.findViewById(R.id.left); // back to the pause before this exercise
            // The flags are set before the transaction, so the old timer cancels on its next tick
            // instead of updating this screen.
            saltar.setOnClickListener(v -> {
                // Stop the countdown immediately
                paused = true;
                skipped = true;
                // Announce the pause screen via TTS
                if (prefs.getBoolean("voz", true)) {
                    String sn_pausa = getResources().getString(R.string.pausa);
                    // The current exercise's title is spoken, because the user returns to its
                    // preceding pause. The two strings are joined without a separator.
                    speechHelper.speak(sn_pausa + title);
                }
                // Transition to the pause fragment.
                ExerciseStepTwoFragment.this.showFragment(new ExercisePauseTwoFragment());
            });

            ImageView quitar = (ImageView) view.findViewById(R.id.right); // skip to the pause after this exercise
            quitar.setOnClickListener(v -> {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String sn_pausa = getResources().getString(R.string.pausa);
                    // This matches the announcement in onCountdownFinished, since both lead to the
                    // same pause screen.
                    speechHelper.speak(sn_pausa + spokenName);
                }
                // Show the pause before the next exercise
                this.showFragment(new ExercisePauseThreeFragment());
            });

            // Work with progress bar and timer:
            progressBar = view.findViewById(R.id.progressBar);
            // A 180-degree rotation makes the bar shrink toward the opposite end as progress
            // drops.
            progressBar.setRotation(180);
            timerText = view.findViewById(R.id.timer);

            // Start the countdown
            // Initialize Text-To-Speech
            speechHelper = new TtsSpeaker();
            speechHelper.init(getContext());

            // The multiplication is done in int, so durationSeconds above 2147483 would not give
            // the right millisecond count.
            long durationMillis = durationSeconds * 1000;

            // This is started only after prefs, progressBar, timerText and speechHelper are set,
            // because the callbacks use all of them.
            countdownTimer = new CountdownTimer(durationMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // If paused or skipped, cancel the timer immediately
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    // Update the timer display
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Update the progress bar
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (paused || skipped) return;
                    onCountdownFinished();
                }
            }.start();
            return view;
        }
        private void onCountdownFinished() {
            // Clear the progress bar
            progressBar.setProgress(0);

            if (prefs.getBoolean("pito", true)) {
                // Play alert sound then go to the pause screen
                AlertSound.playAlert(getContext());
            }

            if (prefs.getBoolean("voz", true)) {
                // Use TTS to announce "Pause" (string resource) + the name of the next exercise
                String pauseText = getResources().getString(R.string.pausa);
                // Prepend text and append name
                speechHelper.speak(pauseText + spokenName);
            }
            // The transition happens whatever the sound and speech settings are.
            showFragment(new ExercisePauseThreeFragment()); // Immediately show the next pause screen
        }

        @Override
        public void onPause() {
            super.onPause();
            // Stop the GIF and pause the countdown
            gifView.stopAnimation();
            // onStart does not reset this flag, so the countdown resumes only through the resume
            // button.
            paused = true;
        }
        @Override
        public void onStart() {
            super.onStart();
            // Re-start the GIF
            gifView.startAnimation();
        }
        @Override
        public void onStop() {
            super.onStop();
            // Stop the GIF
            gifView.stopAnimation();
        }
        /**
         * Skip buttons and the end of the countdown all reach this method, and each call commits
         * its own transaction on content_main.
         */
        public void showFragment(Fragment fragment) {
            // Replace the content_main container with the specified fragment.
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_main, fragment);
            fragmentTransaction.commit();
        }
    }
