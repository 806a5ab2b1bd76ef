/*
 * Runs a countdown the user sets in minutes or seconds, with start/pause, reset and a set-time
 * dialog. startTimer wraps a one-second CountDownTimer whose ticks write the remaining
 * milliseconds into timeLeftMillis. updateTimerText formats that value, and updateButtons uses it
 * with isRunning to decide which controls are visible. The dialog and the lifecycle methods all
 * work through the same three time fields: startTimeMillis, timeLeftMillis and endTimeMillis.
 * onStop and onStart save and restore these fields together with the running flag.
 */
package stretch.exercise.flexibility.stretchingexercises.Ejercicios;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Countdown screen. onStop saves the start length, remaining time, running flag and end time to
 * "prefsCount", and onStart reads them back, so a running countdown keeps going by wall clock while the
 * screen is away.
 */
public class FragCounDown extends Fragment {
    /**
     * Null until the first startTimer call; onStop checks for null before cancelling, because a
     * screen that was never started has no timer.
     */
    private CountDownTimer timer;
    private TextView titleView;
    private TextView countdownText;
    private Button startPauseButton;
    private ImageButton resetButton;
    private MediaPlayer mediaPlayer;
    Vibrator vibrator;
    private boolean isRunning;
    ImageView minutesButton;
    /**
     * startTimeMillis is the chosen length that reset returns to, timeLeftMillis is the time still
     * to run, and endTimeMillis is the wall-clock moment the current run ends.
     */
    private long startTimeMillis;
    private long timeLeftMillis;
    private long endTimeMillis;

    /**
     * Reached only from the start/pause button while isRunning is true, so startTimer has already
     * assigned timer. timeLeftMillis keeps the last tick value, so the next start resumes from
     * there.
     */
    private void pauseTimer() {
        timer.cancel();
        isRunning = false;
        updateButtons();
    }

    /**
     * Only restores the remaining time to the chosen length; it neither cancels a timer nor
     * changes isRunning.
     */
    private void resetTimer() {
        timeLeftMillis = startTimeMillis;
        updateTimerText();
        updateButtons();
    }

    private void setStartTime(long startTimeInMillis) {
        startTimeMillis = startTimeInMillis;
        // The reset is needed so that startTimer, which reads timeLeftMillis, runs the new length
        // rather than the leftover time.
        resetTimer();
    }

    private void startTimer() {
        // The absolute end time lets onStart recompute the remaining time from the clock after onStop has
        // cancelled the timer.
        endTimeMillis = System.currentTimeMillis() + timeLeftMillis;

        timer = new CountDownTimer(timeLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeping timeLeftMillis current lets pause, onStop and updateButtons see the real
                // remaining time.
                timeLeftMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                // Clears the running flag, plays the sound, vibrates for 1000 ms and shows the
                // finish title. resetTimer then restores the full length, so Start shows again and
                // reset hides.
                isRunning = false;
                updateButtons();
                mediaPlayer.start();
                vibrator.vibrate(1000);
                titleView.setText(R.string.finaldelejercicio);
                resetTimer();

            }
        }.start();

        isRunning = true;
        updateButtons();
    }

    private void updateTimerText() {

        // Integer division drops partial seconds. For example, 3725000 ms is 3725 s: 1 hour, (3725
        // % 3600) / 60 = 2 minutes and 5 seconds, shown as "1:02:05". 90500 ms gives 90 s, shown
        // as "01:30".
        int hours = (int) (timeLeftMillis / 1000) / 3600;
        int minutes = (int) ((timeLeftMillis / 1000) % 3600) / 60;
        int seconds = (int) (timeLeftMillis / 1000) % 60;

        String timeLeftFormatted;
        if (hours > 0) {
            timeLeftFormatted = String.format(Locale.getDefault(),
                    "%d:%02d:%02d", hours, minutes, seconds);
        } else {

            timeLeftFormatted = String.format(Locale.getDefault(),
                    "%02d:%02d", minutes, seconds);
        }
        countdownText.setText(timeLeftFormatted);
    }

    /**
     * While running, only Pause is offered. While stopped, Start needs at least one whole second
     * left, and reset appears only once some time has been used.
     */
    private void updateButtons() {
        if (isRunning) {
            minutesButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.INVISIBLE);
            startPauseButton.setText("Pause");
            startPauseButton.setBackgroundResource(R.drawable.fondo_round_red_200);
        } else {
            minutesButton.setVisibility(View.VISIBLE);
            startPauseButton.setText("Start");
            startPauseButton.setBackgroundResource(R.drawable.fondo_round_green_200);
            // Applies, for example, after onStart clamps an expired run to 0, when there is
            // nothing left to start.
            if (timeLeftMillis < 1000) {
                startPauseButton.setVisibility(View.INVISIBLE);
            } else {
                startPauseButton.setVisibility(View.VISIBLE);
            }
            if (timeLeftMillis < startTimeMillis) {
                resetButton.setVisibility(View.VISIBLE);
            } else {
                resetButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countdown, container, false);

        titleView = view.findViewById(R.id.t_titulo);

        // Created once for each view creation and played only in onFinish.
        mediaPlayer = MediaPlayer.create(this.getActivity(), R.raw.pito);
        vibrator = (Vibrator) (getActivity().
                getSystemService(Context.VIBRATOR_SERVICE));

        countdownText = view.findViewById(R.id.text_view_countdown);
        startPauseButton = view.findViewById(R.id.button_start_pause);
        resetButton = view.findViewById(R.id.button_reset);

        startPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRunning) {
                    pauseTimer();
                } else {
                    startTimer();

                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTimer();
            }
        });

        minutesButton = view.findViewById(R.id.buttonMinutes);
        minutesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor builds and shows the dialog itself, so no reference is kept. The
                // minutes button is hidden while running, so the dialog opens only when the timer
                // is stopped.
                new SetTimeDialog(getActivity());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is reset here because onFinish may have replaced it with the finish text.
        titleView.setText(R.string.CountDown);

        SharedPreferences prefs = getActivity().getSharedPreferences("prefsCount", Context.MODE_PRIVATE);
        // With nothing saved, the length defaults to 600000 ms (10 minutes), and the remaining
        // time defaults to that length.
        startTimeMillis = prefs.getLong("startTimeInMillis", 600000);
        timeLeftMillis = prefs.getLong("millisLeft", startTimeMillis);
        isRunning = prefs.getBoolean("timerRunning", false);

        // Draws the saved values first; the running case below then replaces them with a time
        // derived from the clock.
        updateTimerText();
        updateButtons();

        if (isRunning) {
            endTimeMillis = prefs.getLong("endTime", 0);
            // For example, if 120000 ms were left when the screen stopped and it returns 30000 ms
            // later, 90000 ms remain and the timer restarts with that.
            timeLeftMillis = endTimeMillis - System.currentTimeMillis();

            // An end time already in the past is clamped to 0 and the timer is stopped.
            // updateButtons then hides Start (under 1000 ms) and shows reset (0 is below the start
            // length). The finish sound is not played on this path.
            if (timeLeftMillis < 0) {
                timeLeftMillis = 0;
                isRunning = false;
                updateTimerText();
                updateButtons();
            } else {
                startTimer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences prefs = getActivity().getSharedPreferences("prefsCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // endTime is saved even when stopped, but onStart reads it only when timerRunning is true.
        editor.putLong("startTimeInMillis", startTimeMillis);
        editor.putLong("millisLeft", timeLeftMillis);
        editor.putBoolean("timerRunning", isRunning);
        editor.putLong("endTime", endTimeMillis);

        // apply writes the values in the background, without blocking onStop.
        editor.apply();

        // the saved end time restarts the countdown on return
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * An inner, non-static class, so its listeners can call setStartTime and startTimer on this
     * fragment.
     */
    public class SetTimeDialog {
        SetTimeDialog(Context ctx) {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_countdown);
            dialog.getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();

            Button minutesBtn = dialog.findViewById(R.id.buttonMinutos);
            final Button secondsBtn = dialog.findViewById(R.id.buttonSegundos);

            final EditText inputField = dialog.findViewById(R.id.edit_text_input);
            // A one-element array, so the anonymous listeners can change it. 1 means minutes and 2
            // means seconds; the dialog starts in minutes.
            final int[] selectedUnit = {1};

            minutesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secondsBtn.setBackgroundResource(R.drawable.fondo_round_accent_borde_80);
                    minutesBtn.setBackgroundResource(R.drawable.fondo_round_blue_200_dark);
                    inputField.setHint(R.string.enter_minutes);
                    selectedUnit[0] = 1;
                }
            });
            secondsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            secondsBtn.setBackgroundResource(R.drawable.fondo_round_blue_200_dark);
                            minutesBtn.setBackgroundResource(R.drawable.fondo_round_accent_borde_80);
                            inputField.setHint(R.string.enter_seconds);
                            selectedUnit[0] = 2;
                        }
                    });

            Button cancelBtn = dialog.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button setBtn = dialog.findViewById(R.id.button_set);
            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input = inputField.getText().toString();
                    if (input.length() == 0) {
                        Toast.makeText(getContext(), "Field can't be empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    long millisInput = 0;
                    if (selectedUnit[0] == 1){
                        // For example, "5" minutes gives 5 * 60000 = 300000 ms.
                        long minutesInput = Long.parseLong(input) * 60000;
                        millisInput = minutesInput;
                    } else if (selectedUnit[0] == 2) {
                        // For example, "45" seconds gives 45 * 60000 / 60 = 45000 ms.
                        long secondsInput = Long.parseLong(input) * 60000 / 60;
                        millisInput = secondsInput;
                    }
                    // An input of zero is rejected with a toast, and the dialog stays open.
                    if (millisInput == 0) {
                        Toast.makeText(getContext(),
                                "Please enter a positive number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The order matters: setStartTime must set timeLeftMillis before startTimer
                    // reads it to build the timer.
                    setStartTime(millisInput);
                    startTimer();
                    dialog.dismiss();
                }
            });
        }
    }
}
