/*
 * Tests the countdown tool: a length set in seconds through the picker dialog starts the count,
 * which ends on the end title and returns to the full length with the button on Start. A zero
 * length is refused: the dialog stays open and the default 10:00 stays.
 */
package stretch.exercise.flexibility.stretchingexercises.Tools.Timer;

import static app.home.ToolScreens.open;
import static app.home.ToolScreens.toolsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Tools.Timer.CountDown.CountDownActivity;

/** Countdown: a length typed in seconds counts down to the end alarm, then waits at the full length again. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

    @Before
    public void theAlarmSoundLoads() {
        // Every media source reports a 1000 ms duration and no preparation delay; without
        // registered info Robolectric's MediaPlayer shadow can't load the alarm sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Opens the picker, switches it to seconds, types the length and presses set; the dialog is
     * returned so the caller can check whether it closed.
     */
    private static Dialog setLength(CountDownActivity screen, String seconds) {
        screen.findViewById(R.id.buttonMinutes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonSegundos).performClick();
        ((EditText) dialog.findViewById(R.id.edit_text_input)).setText(seconds);
        dialog.findViewById(R.id.button_set).performClick();
        return dialog;
    }

    private static String text(CountDownActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aCountdownRunsToItsEnd() {
        CountDownActivity screen = open(CountDownActivity.class, toolsTab().getView().findViewById(R.id.buttonTimer3));
        setLength(screen, "3");
        // 1.5 s into a 3 s count, the button reads Pause, so the count started on set without a
        // tap on start.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("Pause", text(screen, R.id.button_start_pause));
        // Another 3 s is past the end: the title shows the end text, the display is back at 00:03,
        // and the button reads Start again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.finaldelejercicio), text(screen, R.id.t_titulo));
        assertEquals("00:03", text(screen, R.id.text_view_countdown));
        assertEquals("Start", ((Button) screen.findViewById(R.id.button_start_pause)).getText().toString());
    }

    @Test
    public void aZeroLengthIsRefused() {
        CountDownActivity screen = open(CountDownActivity.class, toolsTab().getView().findViewById(R.id.buttonTimer3));
        // A zero length leaves the dialog showing and the display at its default.
        Dialog dialog = setLength(screen, "0");
        assertTrue(dialog.isShowing());
        assertEquals("10:00", text(screen, R.id.text_view_countdown));
    }
}
