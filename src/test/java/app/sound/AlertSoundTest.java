/*
 * Checks AlertSound.playAlert: it must create a MediaPlayer on the raw alerta sound, start it at
 * once, and release it once playback ends. Robolectric has no real media, so the test registers a
 * 500 ms clip for the sound's resource URI and captures the created player through the create
 * listener before making the call.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stretch.exercise.flexibility.stretchingexercises.R;

/** The beep a workout plays when a step ends: a player on the raw "alerta" sound, started at once and released when it ends. */
@RunWith(RobolectricTestRunner.class)
public class AlertSoundTest {
    /**
     * Set by the create listener when playAlert builds its player; null if no player was created.
     */
    private MediaPlayer player;

    @After
    public void forgetListener() {
        // The create listener is static in ShadowMediaPlayer, so it is cleared so it cannot carry
        // into later tests.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void playAlertStartsThePlayerOnTheAlertSoundAndReleasesItWhenDone() {
        String sound = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alerta;
        // Without registered media info the shadow player cannot prepare this source; here it
        // plays for 500 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
        AlertSound.playAlert(RuntimeEnvironment.getApplication());
        assertNotNull(player);
        assertEquals(R.raw.alerta, shadowOf(player).getSourceResId());
        // STARTED right after the call shows the sound starts without waiting for the looper.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Advancing the clock 500 ms runs the clip to its end and fires the completion callback.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // END is the state a released player reaches, so the player was released when playback
        // finished.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
