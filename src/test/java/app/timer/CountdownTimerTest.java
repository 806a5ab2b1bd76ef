/*
 * Tests the countdown by subclassing it with a 1000 ms interval, so every tick's remaining time
 * goes into a shared list and every finish adds to a counter. Each test starts a timer, moves
 * Robolectric's paused main looper on, and then checks those two records.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The countdown every workout step runs: ticks while time is left, then one finish; cancel stops it. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {
    private final List<Long> ticks = new ArrayList<>();
    private int finishes;

    /**
     * Each call builds a fresh anonymous subclass that writes into this test instance's fields, so
     * the ticks list and the finish count belong to one test only.
     */
    private CountdownTimer timer(long millis) {
        return new CountdownTimer(millis, 1000) {
            @Override public void onTick(long millisUntilFinished) { ticks.add(millisUntilFinished); }
            @Override public void onFinish() { finishes++; }
        };
    }

    @Test
    public void ticksEverySecondThenFinishesOnce() {
        timer(3000).start();
        // Five simulated seconds runs well past the 3000 ms length, so the finish and every tick
        // have had their turn.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, finishes);
        assertEquals(3, ticks.size());
        // The remaining time falls from tick to tick, so the first value is above the third.
        assertTrue(ticks.get(0) > ticks.get(2));
    }

    @Test
    public void zeroDurationFinishesAtOnceWithoutTicks() {
        timer(0).start();
        assertEquals(1, finishes);
        assertTrue(ticks.isEmpty());
    }

    @Test
    public void cancelStopsTicksAndFinish() {
        CountdownTimer t = timer(3000);
        t.start();
        // The cancel comes before the looper runs at all, and the five-second wait afterwards
        // checks that nothing queued by start fires later.
        t.cancel();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, finishes);
        assertTrue(ticks.isEmpty());
    }
}
