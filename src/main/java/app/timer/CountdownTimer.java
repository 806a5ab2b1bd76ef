/*
 * Counts down a fixed span on a Handler, calling onTick every interval and onFinish at the end.
 * start() records the deadline and posts the first message, and each handled message measures the
 * time left and reschedules itself. cancel() removes pending messages and sets a flag that stops
 * the next reschedule, so onTick may cancel from inside a tick.
 */
package app.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

//Einfache CountdownTimer Klasse

public abstract class CountdownTimer {

    private final long millisInFuture;

    private final long countdownInterval;

    /**
     * Deadline on the elapsedRealtime clock; every message recomputes the time left from it.
     */
    private long finishTime;

    //cancel-flag um ggf. Timer zu stoppen
    private boolean cancelled = false;

    public CountdownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }


    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    public synchronized final CountdownTimer start() {
        // A zero or negative span finishes synchronously and posts no message.
        if (millisInFuture <= 0) {

            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        cancelled = false;
        return this;
    }


    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countdownInterval) {
                    // no more tick, just wait until the time is up
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    // Taken before onTick so the callback's own running time shortens the wait;
                    // e.g. interval 100 and a 30 ms onTick give delay 70, while a 250 ms one gives
                    // -150, raised to 50.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);//Callback aufrufen

                    //neue Intervallzeit berrechnen
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    //verpasste Intervalle überspringen
                    while (delay < 0) delay += countdownInterval;

                    //nächsten Tick planen, falls nicht abgebrochen
                    if (!cancelled) sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
