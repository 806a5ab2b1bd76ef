/*
 * Runs the first muscle routine's steps on a Robolectric main looper whose clock the tests move
 * forward, so countdowns finish without real waiting. Setup registers the beep sound with the
 * media player shadow, builds M01Act to fill the exercise data, then builds the ActivityFrags
 * host, which shows one step fragment at a time in content_main. Helpers click a view of the
 * current fragment, advance time and read the timer text. Each click idles the looper, so the
 * fragment change it triggers has happened before the next check.
 */
package exercise.timer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.exercise.pause10.ExercisePauseFragmentC;
import app.exercise.timer3.ExerciseTimerFragmentThree;
import app.pause2.PauseFragmentB;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.RoutineActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.RoutineScreens;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.w.ActivityFrags;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

/**
 * The exercise and pause steps of the first muscle routine (30 s exercises, 15 s rests): how they count down, stop,
 * resume, hand over, skip, end, and keep quiet when the voice is turned off.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseStepRulesTest {
    /**
     * Host activity whose content_main container holds the step on screen. It is rebuilt before
     * each test.
     */
    private ActivityFrags host;

    @Before
    public void openTheWorkout() {
        // the beep at each step's end plays the raw "alerta" sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alerta),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // the routine screen fills the exercise data the steps read
        Robolectric.buildActivity(M01Act.class).setup();
        host = Robolectric.buildActivity(ActivityFrags.class).setup().get();
        // Runs the work the host posted while starting, so the first exercise is on screen.
        ShadowLooper.idleMainLooper();
    }

    private Fragment shown() {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Clicks a view of the current step, then idles so any fragment change it causes is committed.
     */
    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due, which is how a
     * step's countdown advances.
     */
    private void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String timer() {
        return ((TextView) shown().requireView().findViewById(R.id.timer)).getText().toString();
    }

    @Test
    public void pausedExerciseKeepsItsTimeUntilResumed() {
        waitSeconds(10);
        // Pausing after 10 of the exercise's 30 seconds must freeze the countdown through the next
        // 60.
        click(R.id.pausa);
        String left = timer();
        waitSeconds(60);
        assertTrue(shown() instanceof Exercise01Fragment);
        assertEquals(left, timer());

        click(R.id.continuar);
        // 10 s before the pause plus 15 s after it is 25 s, still inside the exercise. 6 more
        // seconds make 31, past its 30, so the rest follows.
        waitSeconds(15);
        assertTrue(shown() instanceof Exercise01Fragment);
        waitSeconds(6);
        assertTrue(shown() instanceof PauseFragmentB);
    }

    @Test
    public void arrowsSkipBetweenExerciseAndPause() {
        // Pressing left here only pauses the first exercise, so it stays on screen.
        click(R.id.left); // the first exercise has nothing before it: the arrow only pauses
        assertTrue(shown() instanceof Exercise01Fragment);
        click(R.id.right);
        assertTrue(shown() instanceof PauseFragmentB);
        click(R.id.left);
        assertTrue(shown() instanceof Exercise01Fragment);
        click(R.id.right);
        // From the pause, a second right arrow skips to the second exercise.
        click(R.id.right);
        assertTrue(shown() instanceof ExerciseClassTwoFragment);
    }

    @Test
    public void pauseCountsDownItsRestThenStartsTheNextExercise() {
        click(R.id.right);
        // The 15 s rest minus 5.5 s leaves 9.5 s, shown as 9.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("9", timer());
        // 5.5 + 10 = 15.5 s passes the rest, so the second exercise starts with its own title.
        waitSeconds(10);
        assertTrue(shown() instanceof ExerciseClassTwoFragment);
        assertEquals(M01Act.exerciseTitle02,
                ((TextView) shown().requireView().findViewById(R.id.titulo)).getText().toString());
    }

    @Test
    public void fourthRoutinesPauseBeforeItsThirdExerciseRestsTheRestTime() {
        Robolectric.buildActivity(M04Act.class).setup();
        RoutineActivityFrags fourth = Robolectric.buildActivity(
                stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.w.ActivityFrags.class).setup().get();
        // Starts the fourth routine at the pause before its third exercise. One second past the
        // configured rest must reach that exercise.
        fourth.showFragment(new ExercisePauseFragmentC());
        waitSeconds(Integer.parseInt(M04Act.defaultRestSecs) + 1);
        assertTrue(RoutineScreens.shown(fourth) instanceof ExerciseTimerFragmentThree);
    }

    @Test
    public void lastExerciseOpensTheCompletionScreen() {
        host.showFragment(new ExerciseClassFragment());
        ShadowLooper.idleMainLooper();
        // 31 s passes the 30 s exercise, and as the last step it hands over to the completion
        // screen.
        waitSeconds(31);
        assertTrue(shown() instanceof EndFragment);
    }

    /** The engine the step on screen speaks with, reporting ready as a device's engine does. */
    private static TextToSpeech readyVoice() {
        // TtsSpeaker.tts holds the engine of the step on screen, so it must be read after that
        // step has started.
        TextToSpeech voice = TtsSpeaker.tts;
        // Calls the init listener by hand with SUCCESS, so the step treats the engine as ready.
        shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return voice;
    }

    @Test
    public void exerciseSpeaksTheNextStepOnlyWhileTheVoiceIsOn() {
        TextToSpeech voice = readyVoice();
        waitSeconds(31);
        // When the exercise ends after 30 s, the engine speaks the pause word followed by the next
        // exercise's title.
        assertEquals(host.getString(R.string.pausa) + M01Act.exerciseTitle02, shadowOf(voice).getLastSpokenText());

        // Turns the voz preference off while the pause runs.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("voz", false).commit();
        voice = readyVoice(); // the pause's engine
        // 16 s passes the 15 s rest, so the next exercise opens, yet the pause's engine must have
        // spoken nothing.
        waitSeconds(16);
        assertTrue(shown() instanceof ExerciseClassTwoFragment);
        assertNull(shadowOf(voice).getLastSpokenText());
    }
}
