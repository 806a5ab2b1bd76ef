/*
 * Shared steps the routine tests call in order. openWorkoutsTab gives the main screen on the
 * workouts tab, tap and tapRow press a button or list row, and started checks which screen that
 * opened. startRoutine presses a routine's start button and builds the workout host from the
 * Intent it sent, while shown and title read the step the host displays. Every action idles the
 * main looper so posted work is done before the next check.
 */
package stretch.exercise.flexibility.stretchingexercises.Rut.Flexi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stretch.exercise.flexibility.stretchingexercises.MainActivity;
import stretch.exercise.flexibility.stretchingexercises.R;

/** What the user does on the way to a routine: the workouts tab, a list row, a routine's start button. */
public final class RoutineScreens {

    /**
     * Holds only static helpers, so no instances are made.
     */
    private RoutineScreens() {
    }

    /** The beep each step plays when it ends: the raw "alerta" sound, known to the media player. */
    public static void knowTheBeep() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.alerta),
                new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The main screen with the workouts tab chosen in its bottom bar. */
    public static MainActivity openWorkoutsTab() {
        knowTheBeep();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.rutinas);
        ShadowLooper.idleMainLooper();
        // Drops activities started while the main screen set up, so the next started call sees
        // only what the test's tap opened.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Taps a view of the screen and returns the activity it starts, checked against the class expected. */
    public static Intent tap(Activity screen, int viewId, Class<?> expected) {
        screen.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return started(screen, expected);
    }

    /** Taps row `position` of a hub's list. */
    public static void tapRow(Activity hub, int position) {
        RecyclerView list = hub.findViewById(R.id.hub_list);
        // Measuring and laying out the list by hand, 1080 by 5000 px, gives its rows view holders
        // even if the activity was not laid out; a row outside that area has no holder, and the
        // lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static Intent started(Activity screen, Class<?> expected) {
        // The next start recorded for this activity; if none was recorded, next is null and the
        // class check throws a NullPointerException.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A routine screen's start button: its 10 s countdown opens the workout host. */
    public static <T extends Activity> T startRoutine(Class<? extends Activity> routine, Intent opened, Class<T> host) {
        Activity screen = Robolectric.buildActivity(routine, opened).setup().get();
        screen.findViewById(R.id.continuar).performClick();
        // 11 s is one second past the 10 s countdown, so the start Intent has been recorded before
        // it is read.
        waitSeconds(11);
        return Robolectric.buildActivity(host, started(screen, host)).setup().get();
    }

    /** Lets the main looper's clock run on, as the countdowns wait. */
    public static void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static Fragment shown(FragmentActivity host) {
        // Idling first commits pending fragment transactions, so the step returned is the current
        // one.
        ShadowLooper.idleMainLooper();
        return host.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    public static String title(Fragment step) {
        return ((TextView) step.requireView().findViewById(R.id.titulo)).getText().toString();
    }
}
