/*
 * Presents one timed exercise from WaEnt09, with a title, a looping GIF, a seconds label and a
 * shrinking progress bar, and moves to a pause fragment when its WaEnt09.exerciseSecs countdown
 * ends. onCreateView starts the first countdown. Every 100 ms tick writes the remainder to
 * currentMillis, unless isPlaying or isLeaving is set, in which case the countdown cancels itself.
 * Pause, info and onPause only raise isPlaying. Start clears the flags, cancels activeTimer, and
 * starts a new countdown from currentMillis. Left, right and the natural finish speak optionally
 * and hand control to replaceFragment.
 */
package app.completion2;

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

import app.pause7.ExercisePauseFragmentThree;
import app.pause7.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseTwoFragment extends Fragment  {

    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Exercise content, reloaded from WaEnt09 in each onCreateView.
     */
    String imageUrl;
    String videoUrl;
    /**
     * Title of the next WaEnt09 entry, spoken after the pausa string on forward navigation and at
     * the end of the countdown.
     */
    String voiceText;
    String title;
    String description;
    /**
     * Set up in onCreateView before any button can be pressed, so the click handlers and
     * finishExercise rely on it being present.
     */
    private TtsSpeaker speaker = null;
    /**
     * Length of the exercise in seconds. It must not be zero, because ticks divide by
     * durationSeconds * 10.
     */
    private int durationSeconds;
    // true while the countdown is paused
    private boolean isPlaying = false;
    // true once the user moves on to another exercise
    private boolean isLeaving = false;

    /**
     * Remainder written by each active tick and used as the length of the countdown a start press
     * creates. Cancelling ticks leave it alone.
     */
    private long currentMillis = 0;

    // The countdown most recently started by this screen.
    private CountdownTimer activeTimer = null;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



        // This exercise's fields use the title13 entry, while voiceText takes the next title.
        title = WaEnt09.title13;
        description = WaEnt09.desc13;
        imageUrl = WaEnt09.gifUrl13;
        videoUrl = WaEnt09.video13;
        voiceText = WaEnt09.title14;

// Set title
        TextView titleTextView = contentView.findViewById(R.id.titulo);
        titleTextView.setText(title);

// Load GIF
        gifView = contentView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        // Final copies for the info listener, fixing what the detail screen receives.
        final String title1 = title;
        final String description1 = description;
        final String imageUrl1 = imageUrl;
        final String videoUrl1 = videoUrl;


        ImageView imageView = contentView.findViewById(R.id.ejer13);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Pixel height for the icon, taking effect at its first layout.
        layoutParams.height = 100;


                LinearLayout infoLinearLayout = contentView.findViewById(R.id.info);
        infoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the detail screen closes, the countdown remains halted until start is
                // pressed, because onStart restarts only the GIF.
                gifView.stopAnimation();
                isPlaying = true ;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", description1);
                intent.putExtra("gif", imageUrl1);
                intent.putExtra("video", videoUrl1);
                startActivity(intent);
            }
        });





        // Preference 'voz' enables speech and 'pito' the finishing alert. Both are on by default.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException for a non-integer exerciseSecs, before the controls below
        // are wired.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        ImageView start = contentView.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // With both flags cleared, the new countdown's ticks and finish are allowed to
                // act.
                isPlaying = false ;
                isLeaving = false ;
                // Resumes from the saved remainder with 100 ms ticks. Any earlier countdown is
                // cancelled first.
                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                activeTimer = new CountdownTimer(currentMillis, 100){

                    @Override
                    public void onTick(long millisUntilFinished) {


                        // A paused or departed screen makes the countdown cancel itself, keeping
                        // the currentMillis from the prior tick.
                        if (!isPlaying && !isLeaving) {

                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            // Calculate progress as a percentage
                            int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                            // Remaining share of the full time, out of 100. For example, 60 s and
                            // 33,000 ms left give 33000 / 600 = 55, and the label reads 33.
                            progressBar.setProgress(progress);

                            currentMillis = millisUntilFinished;
                        }else{
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Finishing is skipped once paused or leaving, so the screen is never
                        // replaced from a halted countdown.
                        if (isPlaying || isLeaving) return;

                        finishExercise();

                    }
                };
                activeTimer.start();
                if(preferences.getBoolean("voz", true)) {
                    // The local hides the voiceText field. Code that needs the next title uses the
                    // qualified field instead.
                    String voiceText = getResources().getString(R.string.sn_weiter);

                    speaker.speak(voiceText);
                }



            }
        });

        ImageView pause = contentView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String voiceText = getResources().getString(R.string.sn_pause);

                    speaker.speak(voiceText);
                }



                // The flag alone stops the countdown at its next tick, about 100 ms on, leaving
                // the last remainder in currentMillis.
                isPlaying = true ;
            }
        });


        ImageView left = contentView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags go up before the replacement, so the countdown stops and its finish
                // cannot replace the screen a second time.
                isPlaying = true ;
                isLeaving = true ;
                if(preferences.getBoolean("voz", true)) {
                    String voiceText = getResources().getString(R.string.pausa);

                    // Speaks the pausa string and then this exercise's title.
                    speaker.speak(voiceText + title);
                }

                // Back goes to ExercisePauseFragmentTwo. Forward and finishing go to
                // ExercisePauseFragmentThree.
                Fragment fragment = new ExercisePauseFragmentTwo();// Create an instance of the new fragment
                replaceFragment(fragment); // Replace the current fragment

            }
        });


        ImageView right = contentView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPlaying = true ;
                isLeaving = true ;
                if(preferences.getBoolean("voz", true)) {
                    String voiceText = getResources().getString(R.string.pausa);

                    // Qualified to reach the field past the local voiceText, so the next
                    // exercise's title is spoken.
                    speaker.speak(voiceText + ExerciseTwoFragment.this.voiceText);
                }

                Fragment fragment = new ExercisePauseFragmentThree(); // Create an instance of the new fragment
                replaceFragment(fragment); // Replace the current fragment

            }
        });


        progressBar = contentView.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar recedes from the other end as progress shrinks.
        progressBar.setRotation(180);
        timerText = contentView.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The initial countdown spans the whole duration, 60 s being 60000 ms, and begins
        // immediately.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100){

            @Override
            public void onTick(long millisUntilFinished) {


                if (!isPlaying && !isLeaving) {

                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // Calculate progress as a percentage
                    int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    currentMillis = millisUntilFinished;
                }else{
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPlaying || isLeaving) return;

                finishExercise();

            }
        };
        timer.start();
        // Saved after starting. Both statements run in the same onCreateView call, so no click
        // handler sees activeTimer unset.
        activeTimer = timer;


        return contentView;
    }

    /**
     * Only an onFinish with both flags clear calls this. It zeroes the bar, sounds the alert under
     * 'pito', and speaks the pausa string and the next title under 'voz'. It then opens
     * ExercisePauseFragmentThree.
     */
    private void finishExercise(){
        progressBar.setProgress(0);

        if(preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if(preferences.getBoolean("voz", true)) {
            String voiceText = getResources().getString(R.string.pausa);
            speaker.speak(voiceText + this.voiceText);
        }

        Fragment fragment = new ExercisePauseFragmentThree(); // Create an instance of the new fragment
        replaceFragment(fragment); // Replace the current fragment
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Going to the background pauses the countdown through the flag. It is not restarted until
        // start is pressed.
        isPlaying = true;
    }

    @Override
    public void onStart() {
        super.onStart();


        // Runs after onCreateView as well as on later returns, animating the GIF but leaving the
        // countdown as it is.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }
    /**
     * Puts the given fragment into R.id.content_main via the parent manager. Commit queues the
     * transaction rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager .replace(R.id.content_main, fragment);
        fragmentManager .commit();
    }

}
