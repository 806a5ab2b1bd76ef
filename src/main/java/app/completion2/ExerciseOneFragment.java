/*
 * Runs one timed exercise screen: it shows a title and an animated GIF taken from WaEnt09, counts
 * down WaEnt09.exerciseSecs seconds, and then hands over to a pause screen. A countdown starts as
 * soon as the view is created. Each 100 ms tick updates the seconds label and the progress bar,
 * and saves the remainder in currentMillis. The pause button, the info panel and onPause stop the
 * countdown only indirectly: they raise isPlaying, and the next tick cancels that countdown. Start
 * then builds a new countdown from currentMillis. Left, right and the end of the countdown set the
 * flags, optionally speak, and swap the container's fragment through replaceFragment.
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

import app.pause7.ExercisePauseFragmentOne;
import app.pause7.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseOneFragment extends Fragment  {

    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Title, description, GIF and video locations of this exercise, all read from WaEnt09 in
     * onCreateView.
     */
    String imageUrl;
    String videoUrl;
    /**
     * Title of the following WaEnt09 entry. It is spoken after the pausa string when moving
     * forward or when the countdown ends.
     */
    String voiceText;
    String title;
    String description;
    /**
     * Created and initialised in onCreateView before any click can arrive, so the handlers and
     * finishExercise use it without a null check.
     */
    private TtsSpeaker speaker = null;
    /**
     * Full exercise length. It must be positive, because each tick divides by durationSeconds *
     * 10.
     */
    private int durationSeconds;
    // true while the countdown is paused
    private boolean isPlaying = false;
    // true once the user moves on to another exercise
    private boolean isLeaving = false;
    /**
     * Countdown most recently started, kept so that a start press can cancel it before creating
     * another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while active. Start resumes from this value, and
     * a cancelled tick leaves it unchanged.
     */
    private long currentMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



        // Everything the screen shows comes from static WaEnt09 fields, read again each time the
        // view is created.
        title = WaEnt09.title12;
        description = WaEnt09.desc12;
        imageUrl = WaEnt09.gifUrl12;
        videoUrl = WaEnt09.video12;
        voiceText = WaEnt09.title13;

// Set title
        TextView titleTextView = contentView.findViewById(R.id.titulo);
        titleTextView.setText(title);

// Load GIF
        gifView = contentView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        // Final copies for the info listener, so the detail screen receives the values as they
        // were here even if the fields change later.
        final String title1 = title;
        final String description1 = description;
        final String imageUrl1 = imageUrl;
        final String videoUrl1 = videoUrl;


        ImageView imageView = contentView.findViewById(R.id.ejer12);
        imageView.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is in raw pixels. It is set before the view is laid out, so it applies on the
        // first layout.
        layoutParams.height = 100;

        LinearLayout infoLinearLayout = contentView.findViewById(R.id.info);
        infoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details pauses both the GIF and the countdown. On return the countdown
                // stays halted until start is pressed, because onStart only restarts the GIF.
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




        // Default preferences: 'voz' controls spoken cues and 'pito' the end-of-exercise alert.
        // Both count as on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if exerciseSecs is not a whole number, before the buttons
        // below are wired and before any countdown starts.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        ImageView start = contentView.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both flags lets the new countdown's ticks and finish do their work.
                gifView.startAnimation();
                isPlaying = false ;
                isLeaving = false ;
                // Resumes from the remaining time with 100 ms ticks. The previous countdown has
                // stopped on its tick, or is cancelled on the next line.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(currentMillis, 100){

                    @Override
                    public void onTick(long millisUntilFinished) {


                        // A tick that finds the screen paused or left cancels its own countdown
                        // without touching currentMillis, so the remainder from the previous tick
                        // survives for a resume.
                        if (!isPlaying && !isLeaving) {

                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            // Calculate progress as a percentage
                            int progress = (int) ((millisUntilFinished) / (durationSeconds * 10));
                            // Remaining share of the full time, out of 100. For example, a 30 s
                            // exercise with 12,345 ms left gives 12345 / 300 = 41, and the seconds
                            // label shows 12.
                            progressBar.setProgress(progress);

                            currentMillis = millisUntilFinished;
                        }else{
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish that arrives after pause or leave is ignored, so the screen is
                        // not replaced while paused or a second time.
                        if (isPlaying || isLeaving) return;

                        finishExercise();

                    }
                }.start();



                if(preferences.getBoolean("voz", true)) {
                    // This local shadows the voiceText field. The field is reached through the
                    // qualified name where the next title is wanted.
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


                // Only the flag halts the countdown: it stops at its next tick, about 100 ms
                // later, and currentMillis keeps the last remainder shown.
                isPlaying = true ;
            }
        });


        ImageView left = contentView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Both flags are set first, so the running countdown cancels itself and its finish
                // cannot trigger a second replacement.
                isPlaying = true ;
                isLeaving = true ;

                if(preferences.getBoolean("voz", true)) {
                    String voiceText = getResources().getString(R.string.pausa);

                    // Speaks the pausa string followed by this exercise's own title, not the next
                    // one.
                    speaker.speak(voiceText + title);
                }

                // Going back leads to ExercisePauseFragmentOne. Going forward and finishing both
                // lead to ExercisePauseFragmentTwo.
                Fragment fragment = new ExercisePauseFragmentOne();// Create an instance of the new fragment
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

                    // Qualified so it skips the local voiceText just declared and speaks the next
                    // exercise's title.
                    speaker.speak(voiceText + ExerciseOneFragment.this.voiceText);
                }

                Fragment fragment = new ExercisePauseFragmentTwo(); // Create an instance of the new fragment
                replaceFragment(fragment); // Replace the current fragment

            }
        });


        progressBar = contentView.findViewById(R.id.progressBar);
        // Drawn rotated 180 degrees, so the filled part shrinks from the other end as progress
        // falls.
        progressBar.setRotation(180);
        timerText = contentView.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first countdown covers the full duration (30 s gives 30000 ms) and runs without a
        // start press.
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
        // Stored so that a later start press cancels this countdown before creating its
        // replacement.
        countdownTimer = timer;
        timer.start();


        return contentView;
    }

    /**
     * Called only from an onFinish that found both flags clear. It empties the bar, plays the
     * alert if 'pito' is on, and speaks the pausa string plus the next title if 'voz' is on. It
     * then moves to ExercisePauseFragmentTwo.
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

        Fragment fragment = new ExercisePauseFragmentTwo(); // Create an instance of the new fragment
        replaceFragment(fragment); // Replace the current fragment
    }


    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Leaving the app pauses the exercise, because the next tick sees the flag and cancels.
        // Nothing restarts the countdown automatically.
        isPlaying = true;
    }

    @Override
    public void onStart() {
        super.onStart();


        // Runs after onCreateView and on each return to the foreground. It restarts the GIF only,
        // not the countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Swaps whatever fragment sits in R.id.content_main of the parent manager. Commit schedules
     * the change rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager .replace(R.id.content_main, fragment);
        fragmentManager .commit();
    }

}
