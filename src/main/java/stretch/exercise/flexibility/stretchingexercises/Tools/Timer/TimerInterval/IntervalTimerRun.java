/*
 * Runs a work/break/rest interval workout: a background thread counts seconds and sends each phase
 * change or tick as a Message to a handler on the main looper, and that handler swaps layouts and
 * updates the countdown text. The thread reads its durations, counts and sound ids straight from
 * the activity's fields, which onCreate fills before starting it. Pause and resume go through two
 * volatile flags plus wait/notify on the activity object itself, so onPause, onResume and
 * onDestroy must pair each flag change with an interrupt or a notify. When the last rest ends, a
 * summary screen shows the total time and offers share and exit buttons, the exit one possibly
 * showing an interstitial ad.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Timer.TimerInterval;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import audio.SoundPlayer;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Subs.SubsActivity;

public class IntervalTimerRun extends AppCompatActivity
{
    /**
     * Message codes the timer thread puts in msg.what; UiHandler switches on them.
     */
    private static final int WORK_PHASE_START     = 0;
    private static final int BREAK_PHASE_START    = 1;
    private static final int REST_PHASE_START     = 2;
    private static final int TICK                 = 3;
    private static final int RUN_DONE             = 4;

    /**
     * Only the timer thread uses this, to know which phase follows when a phase's last second
     * ends.
     */
    private enum Phase
    {
        WORK,
        BREAK,
        REST
    }

    /**
     * Static nested class, so it reaches the activity only through act, whose monitor also serves
     * as the pause lock.
     */
    private static class TimerThread extends Thread
    {
        private IntervalTimerRun act;
        /**
         * Both flags are written from the main thread and read in the loop here, so volatile makes
         * each change visible without taking the lock.
         */
        private volatile boolean running;
        private volatile boolean alive;

        /**
         * Blocks on act's monitor until running is true; an interrupt is swallowed and the while
         * condition re-checked, so only resumeTimer followed by a notify on act ends the wait.
         */
        private void WaitWhilePaused()
        {
            synchronized(act)
            {
                while(!running)
                {
                    try
                    {
                        act.wait();
                    }
                    catch(InterruptedException ex)
                    {
                    }
                }
            }
        }

        public TimerThread(IntervalTimerRun act)
        {
            this.act = act;
        }

        public void pause()
        {
            running = false;
        }

        public void resumeTimer()
        {
            running = true;
        }

        public void stopTimer()
        {
            alive = false;
        }

        /**
         * Plays five one-second beeps, then runs one loop pass per second: either the phase
         * counter drops by one, or on its last second the phase switches. A phase of n seconds
         * thus takes n passes, one switch plus n-1 ticks.
         */
        public void run()
        {
            running = true;
            alive   = true;

            // intervalCount and blockCount count down the remaining intervals and blocks
            int       nSecondsPhase = act.restSeconds;
            int       intervalCount = 0;
            int       blockCount    = act.blockCount;
            // The run opens with a rest of restSeconds, matching the rest screen onCreate already
            // asked for.
            Phase     phase         = Phase.REST;
            // Sleep baseline in nanoseconds (one second), nudged by every pass's timing error
            // below.
            long      sleepPerSec   = 1000000000;

            act.sounds.prepare(act.workSoundId + act.breakSoundId + act.restSoundId);

            // Countdown before the first phase; pause and stop are checked before each beep so
            // leaving the screen during it also takes effect.
            for(int i = 5; i > 0; --i)
            {
                if(!running)
                    WaitWhilePaused();

                if(!alive)
                    return;

                try
                {
                    act.sounds.play(act.workSoundId);
                    sleep(1000);
                }
                catch(InterruptedException e) {}
            }

            // Backdating by one second makes the first measured pass look exactly one second long,
            // so it adds no timing correction.
            long      sysTimeT1     = System.nanoTime() - 1000000000;

            for(;;)
            {
                if(!running)
                {
                    WaitWhilePaused();
                    // Restarts the timing baseline so the time spent paused is not taken as
                    // lateness and cut from later sleeps.
                    sysTimeT1 = System.nanoTime() - 1000000000;
                }

                if(!alive)
                    return;

                long sysTimeT2 = System.nanoTime();  // current system time

                Message msg;

                // last second of the phase: switch to the next phase
                if(nSecondsPhase == 1)
                {
                    switch(phase)
                    {
                        case WORK:
                            phase = Phase.BREAK;
                            nSecondsPhase = act.breakSeconds;
                            act.sounds.play(act.breakSoundId);
                            msg = act.uiHandler.obtainMessage(IntervalTimerRun.BREAK_PHASE_START);
                            msg.sendToTarget();
                            break;

                        case BREAK:
                            // intervalCount is the number of work intervals left after the current
                            // one; at zero the block is over and a rest follows.
                            if(intervalCount == 0)
                            {
                                phase = Phase.REST;
                                nSecondsPhase = act.restSeconds;
                                msg = act.uiHandler.obtainMessage(IntervalTimerRun.REST_PHASE_START, intervalCount, blockCount);
                                msg.sendToTarget();
                            }
                            else
                            {
                                phase = Phase.WORK;
                                nSecondsPhase = act.workSeconds;
                                --intervalCount;
                                act.sounds.play(act.workSoundId);
                                msg = act.uiHandler.obtainMessage(IntervalTimerRun.WORK_PHASE_START, intervalCount, blockCount);
                                msg.sendToTarget();
                            }
                            break;

                        case REST:
                            // blockCount is already decremented when a block starts, so zero here
                            // means the rest just ending follows the last block and the run is
                            // finished.
                            if(blockCount == 0)
                            {
                                act.uiHandler.obtainMessage(IntervalTimerRun.RUN_DONE).sendToTarget();
                                return;
                            }
                            else
                            {
                                phase = Phase.WORK;
                                nSecondsPhase = act.workSeconds;
                                // Minus one because the work phase starting now is itself the
                                // block's first interval; with intervalsPerBlock 3 the shown
                                // counts go 2, 1, 0.
                                intervalCount = act.intervalsPerBlock - 1;
                                --blockCount;
                                act.sounds.play(act.workSoundId);
                                msg = act.uiHandler.obtainMessage(IntervalTimerRun.WORK_PHASE_START, intervalCount, blockCount);
                                msg.sendToTarget();
                            }
                            break;
                    }
                }
                else
                {
                    // Sent after the decrement, so a 20-second phase shows 20 from its start
                    // message and then 19 down to 1 in ticks.
                    --nSecondsPhase;

                    msg = act.uiHandler.obtainMessage(IntervalTimerRun.TICK, nSecondsPhase, 0);
                    msg.sendToTarget();

                    // Chirps on each of the last four shown values, 4 through 1, before the switch
                    // pass.
                    if(nSecondsPhase < 5)
                        act.sounds.play(act.restSoundId);
                }

                // Error of the last pass in nanoseconds: positive if it ran short of one second,
                // negative if it ran long.
                final long nanosPerChunk = 1000000000 - (sysTimeT2 - sysTimeT1);
                // One fifth of every error builds up in sleepPerSec and one third of the current
                // error is added just for this sleep. Example: a pass that took 1.010 s gives
                // -10,000,000; sleepPerSec drops to 998,000,000, this sleep becomes 994,666,667
                // ns, and 994 ms after the division.
                sleepPerSec += (nanosPerChunk / 5);
                long sleepPerChunk = (nanosPerChunk / 3);
                sysTimeT1   = sysTimeT2;
                sleepPerChunk += sleepPerSec;

                try
                {
                    // Thread.sleep takes milliseconds, hence the division; onPause's interrupt
                    // ends this early and the next pass then sees running false.
                    sleep(sleepPerChunk / 1000000);
                }
                catch(InterruptedException e)
                {
                }
            }
        }
    }

    private TimerThread             timerThread;
    private Handler                 uiHandler;
    private CoordinatorLayout       backgroundLayout;
    private TextView                timeText;

    /**
     * Ids returned by SoundPlayer.load, used by the thread to pick which sound to play.
     */
    private int                     workSoundId;
    private int                     breakSoundId;
    private int                     restSoundId;

    /**
     * Run settings read in onCreate before the thread starts; neither side changes them
     * afterwards.
     */
    private int                     workSeconds;
    private int                     breakSeconds;
    private int                     restSeconds;
    private int                     intervalsPerBlock;
    private int                     blockCount;

    private SoundPlayer             sounds;

    /**
     * All subscription and purchase flags checked on the summary screen come from this one private
     * preferences file.
     */
    private SharedPreferences getPrefs() {
        return getSharedPreferences("MyPrf2023_1", Context.MODE_PRIVATE);
    }


    /**
     * Reads a boolean flag, false if it was never stored; isFlagEnabled below does the same.
     */
    public boolean isFlagSet(String flagName) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flagName, false);
    }
    public boolean isFlagEnabled(String flagName) {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean(flagName, false);
    }



    // -------------------------------------------------------------------------

    protected void onCreate(Bundle savedInstanceState)
    {
        // Sounds are loaded before the thread starts because its countdown plays workSoundId at
        // once.
        super.onCreate(savedInstanceState);

        sounds       = new SoundPlayer(this);
        workSoundId  = sounds.load(R.raw.beep1);
        breakSoundId = sounds.load(R.raw.beep2);
        restSoundId  = sounds.load(R.raw.chirp);

        Intent intent = getIntent();

        // Each setting falls back to an integer parsed from a string resource when the launching
        // intent lacks the extra.
        workSeconds  = intent.getIntExtra("stretch.exercise.flexibility.stretchingexercises.M_WORK",  Integer.parseInt(getString(R.string.work_dflt)));
        breakSeconds = intent.getIntExtra("stretch.exercise.flexibility.stretchingexercises.M_BREAK", Integer.parseInt(getString(R.string.break_dflt)));
        restSeconds  = intent.getIntExtra("stretch.exercise.flexibility.stretchingexercises.M_REST",  Integer.parseInt(getString(R.string.rest_dflt)));

        intervalsPerBlock = intent.getIntExtra("stretch.exercise.flexibility.stretchingexercises.M_INTV",  Integer.parseInt(getString(R.string.intv_dflt)));
        blockCount        = intent.getIntExtra("stretch.exercise.flexibility.stretchingexercises.M_BLOCK", Integer.parseInt(getString(R.string.block_dflt)));

        uiHandler   = new UiHandler(Looper.getMainLooper());
        // Queued on the main looper, so the rest layout is set after onCreate returns, even if the
        // thread's own messages come soon after; arg2 carries the block count to show.
        Message msg = uiHandler.obtainMessage(REST_PHASE_START, 0, blockCount);
        msg.sendToTarget();

        timerThread = new TimerThread(this);
        timerThread.start();
    }

    // -------------------------------------------------------------------------

    protected void onDestroy()
    {
        super.onDestroy();

        // Setting running first makes a paused thread leave WaitWhilePaused once notified; it then
        // sees alive false and returns without sending more messages.
        timerThread.resumeTimer();
        timerThread.stopTimer();
        // notify needs the activity's monitor, the same object the thread waits on.
        synchronized(this)
        {
            this.notify();
        }
    }

    // -------------------------------------------------------------------------

    protected void onPause()
    {
        super.onPause();

        // Only clears the flag; the thread blocks at the top of its next pass.
        timerThread.pause();

        // Wakes the timer thread from its sleep so it notices the pause.
        timerThread.interrupt();
    }

    // -------------------------------------------------------------------------

    protected void onResume()
    {
        super.onResume();

        // The flag is set before notify so the woken thread's while test sees true and leaves the
        // wait.
        timerThread.resumeTimer();
        synchronized(this)
        {
            this.notify();
        }
    }

    // -------------------------------------------------------------------------
    private InterstitialAd interstitialAd;
    /**
     * Runs on the main looper, so every view change happens on the UI thread whatever thread sent
     * the message.
     */
    private class UiHandler extends Handler
    {
        public UiHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case RUN_DONE:

                    setContentView (R.layout.activity_hiitrun_done);
                    backgroundLayout = findViewById (R.id.hiitRunLayoutDone);
                    timeText         = findViewById (R.id.hiit_time_done);

                    supportInvalidateOptionsMenu();

                    // Total planned time from the settings, without the countdown or paused time.
                    // Example: rest 60, 2 blocks of 3 intervals, work 20 and break 10 give 3*60 +
                    // 2*3*30 = 360, shown as 6:00.
                    int l    = (blockCount + 1) * restSeconds + blockCount * intervalsPerBlock * (workSeconds + breakSeconds);
                    int mins = l / 60;
                    int secs = l % 60;

                    backgroundLayout.setBackgroundColor(getResources().getColor(R.color. colorAccentLightTansp));
                    timeText.setText(String.format("%d:%02d", mins, secs));


                    Button salir_done = (Button) findViewById(R.id.buttonSalir);
                    salir_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Leaves the screen first; the ad is shown only if none of the three
                            // subscription flags nor the purchase flag is set and a load has
                            // completed by the time of the tap.
                            onBackPressed();
                            if (!isFlagEnabled(SubsActivity.FIRST_SUBSCRIPTION_PREF) &&
                                    !isFlagEnabled(SubsActivity.SECOND_SUBSCRIPTION_PREF) &&
                                    !isFlagEnabled(SubsActivity.THIRD_SUBSCRIPTION_PREF) &&
                                    !isFlagSet    (SubsActivity.PURCHASE_PREF)) {

                                if (interstitialAd != null) {
                                    interstitialAd.show(IntervalTimerRun.this);

                                }
                            }
                        }
                    });


                    ImageButton share_done = (ImageButton) findViewById(R.id.buttonShare);
                    share_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the app link text from resources through the system chooser.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.url_App));
                            sendIntent.setType("text/plain");

                            Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
                            startActivity(shareIntent);
                        }
                    });

                    //Intersinicial Ads  Startt----------//

                    MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) { }});


                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The interstitial is requested only once the summary screen appears, so a
                    // quick tap on exit may find none loaded.
                    InterstitialAd.load(getApplicationContext(), getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });

                    //------interstitial Ads Ends----------//

                    break;
                // Each rest rebuilds its layout, so timeText must be looked up again for later
                // TICK messages to land on the new view.
                case REST_PHASE_START:

                    setContentView (R.layout.activity_hiitrun_rest);
                    backgroundLayout = (CoordinatorLayout) findViewById (R.id.hiitRunLayoutRest);
                    timeText         = (TextView) findViewById (R.id.nSecondsRest);
                    TextView blocks  = (TextView) findViewById (R.id.nBlocksRest);

                    backgroundLayout.setBackgroundColor(getResources().getColor(R.color. colorRojoDarkTrans));
                    timeText.setText(String.format("%d", restSeconds));
                    // arg2 is the blocks still to come, the value blockCount held when the thread
                    // sent this.
                    blocks.setText(String.format("%d", msg.arg2));
                    break;

                case TICK:
                    // Writes into whichever countdown view the last layout change stored in
                    // timeText.
                    timeText.setText(String.format("%d", msg.arg1));
                    break;

                case WORK_PHASE_START:

                    setContentView (R.layout.activity_hiitrun);
                    backgroundLayout = (CoordinatorLayout) findViewById (R.id.hiitRunLayout);
                    timeText         = (TextView) findViewById (R.id.nSeconds);
                    TextView interv  = (TextView) findViewById (R.id.nIntervals);
                    TextView blocks1  = (TextView) findViewById (R.id.nBlocks);

                    backgroundLayout.setBackgroundColor(getResources().getColor(R.color.colorVerdeDarkTrans));
                    timeText.setText(String.format("%d", workSeconds));
                    // arg1 is intervals left after this one, arg2 blocks left after this one.
                    interv  .setText(String.format("%d", msg.arg1));
                    blocks1  .setText(String.format("%d", msg.arg2));
                    break;

                case BREAK_PHASE_START:
                    // No layout change: the thread always sends this right after a work phase, so
                    // it recolors the work screen and reuses its timeText.
                    backgroundLayout.setBackgroundColor(getResources().getColor(R.color.ColorProTrans));
                    timeText.setText(String.format("%d", breakSeconds));
                    break;
            }
        }
    }
}
