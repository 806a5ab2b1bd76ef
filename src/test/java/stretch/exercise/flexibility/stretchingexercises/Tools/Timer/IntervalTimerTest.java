/*
 * Tests the interval timer: play on IntervalTimerMain validates the five fields and starts
 * IntervalTimerRun, which counts the session down. One test types short values and waits in real
 * time for the done view. Another starts on the untouched defaults. A zero break shows a field
 * error and starts nothing.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Timer;

import static app.home.ToolScreens.open;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.Timer.TimerInterval.IntervalTimerMain;
import stretch.exercise.flexibility.stretchingexercises.Tools.Timer.TimerInterval.IntervalTimerRun;

/** Interval timer: play starts a session from the fields (their defaults or typed values) and runs it to its end. */
@RunWith(RobolectricTestRunner.class)
public class IntervalTimerTest {

    /**
     * The order is work, break, rest, intervals, blocks, and type() fills them in that order.
     */
    private static final int[] FIELDS = {R.id.editWork, R.id.editBreak, R.id.editRest, R.id.editIntervals,
            R.id.editBlocks};

    private static IntervalTimerMain setUp() {
        return open(IntervalTimerMain.class, toolsTab().getView().findViewById(R.id.buttonTimer4));
    }

    private static void type(IntervalTimerMain screen, String... values) {
        // Only the first values.length fields are set, so fields past the given values keep their
        // defaults.
        for (int i = 0; i < values.length; i++) ((EditText) screen.findViewById(FIELDS[i])).setText(values[i]);
    }

    @Test
    public void playRunsTheTypedSessionToItsEnd() throws Exception {
        IntervalTimerMain screen = setUp();
        type(screen, "2", "1", "1", "1", "1");
        IntervalTimerRun run = open(IntervalTimerRun.class, screen.findViewById(R.id.play));
        // Waits up to 30 s of real time, idling every 200 ms so the run's posted work keeps up; if
        // the done view never appears, the final read fails on a null view.
        long end = System.currentTimeMillis() + 30000;
        while (run.findViewById(R.id.hiit_time_done) == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        }
        // one rest, one interval of work and break, the closing rest: 1 + 2 + 1 + 1 seconds
        assertEquals("0:05", ((TextView) run.findViewById(R.id.hiit_time_done)).getText().toString());
    }

    @Test
    public void playOnTheDefaultsStartsASession() {
        setUp().findViewById(R.id.play).performClick();
        ActivityController<IntervalTimerRun> run = Robolectric.buildActivity(IntervalTimerRun.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        // The rest default, 60, is carried from the untouched fields into the run screen.
        assertEquals("60", ((TextView) run.get().findViewById(R.id.nSecondsRest)).getText().toString());
        // The session is taken through pause, stop and destroy, since this test doesn't wait for
        // the run to end.
        run.pause().stop().destroy();
    }

    @Test
    public void aZeroStopsAtTheFieldsError() {
        IntervalTimerMain screen = setUp();
        // Work 2 and break 0; the last three fields keep their defaults.
        type(screen, "2", "0");
        screen.findViewById(R.id.play).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.editBreak)).getError());
        // The zero is caught on the main screen, so no run screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
