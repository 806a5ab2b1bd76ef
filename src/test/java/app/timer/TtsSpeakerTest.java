/*
 * Tests the speaker's readiness gate. init builds the engine that is kept in the static
 * TtsSpeaker.tts, and Robolectric's shadow lets the test fire that engine's init listener by hand.
 * speak hands text on only after SUCCESS has been reported.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice of a workout: once the engine reports ready, each text replaces what is being said. */
@RunWith(RobolectricTestRunner.class)
public class TtsSpeakerTest {

    @Test
    public void speaksOnceTheEngineIsReady() {
        TtsSpeaker speaker = new TtsSpeaker();
        speaker.init(RuntimeEnvironment.getApplication());
        // Fires the init callback that an engine sends once it has started, with the result that
        // marks it ready.
        shadowOf(TtsSpeaker.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        speaker.speak("Descanso");
        assertEquals("Descanso", shadowOf(TtsSpeaker.tts).getLastSpokenText());
        // QUEUE_FLUSH makes a new text cut off whatever was still being spoken, instead of
        // queueing behind it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(TtsSpeaker.tts).getQueueMode());
    }

    @Test
    public void dropsTheTextWhileTheEngineIsNotReady() {
        TtsSpeaker speaker = new TtsSpeaker();
        speaker.init(RuntimeEnvironment.getApplication());
        // No onInit call is made here, so the engine never reports ready and the text must not
        // reach it.
        speaker.speak("Descanso");
        assertNull(shadowOf(TtsSpeaker.tts).getLastSpokenText());
    }
}
