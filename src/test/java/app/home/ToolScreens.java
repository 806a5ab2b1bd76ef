/*
 * Shared helpers for the tools-tab tests. toolsTab hosts the tab in a bare activity; open taps a
 * view and, through next, builds the activity that tap started, failing if it was any other class;
 * prefs reads a preferences file from the test application; row and tap lay out a RecyclerView so
 * its rows can be read or touched. Everything runs on the main looper, and each helper idles it so
 * posted work is done before it returns.
 */
package app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the tools-tab tests: the tab as the main screen shows it, and the screens it opens. */
public final class ToolScreens {

    private ToolScreens() {
    }

    /** The tools tab inside a running activity. */
    public static ToolsHomeFragment toolsTab() {
        // A plain AppCompatActivity is enough to host the tab, so the real main screen is not
        // needed.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolsHomeFragment tab = new ToolsHomeFragment();
        // commitNow attaches the fragment and creates its view before returning, so the tab's
        // views exist at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        return tab;
    }

    /** Taps a view of the tools tab (or of the calculator it holds) and opens the screen it asks for. */
    public static <A extends Activity> A open(Class<A> type, View button) {
        button.performClick();
        return next(type);
    }

    /** Opens the next screen the app asked for, which must be of the given type. */
    public static <A extends Activity> A next(Class<A> type) {
        // Consumes the most recent recorded start; a second call without a new start returns null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            // The message includes the intent that was actually started, or null when nothing was.
            throw new AssertionError("expected " + type.getName() + ", started " + intent);
        }
        // Building the activity from the intent passes it the extras the tapped screen put there.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** The row at position, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only when it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this step; a 1080 × 4000
        // pixel area is used.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position whose row falls outside the 4000-pixel height has no holder, and reading
        // itemView from the null result throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on the row at position, for lists that listen to touches rather than clicks. */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Aims at the middle of the row, e.g. a row with top 200 and height 100 is hit at y = 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the list reads the pair as a tap rather
        // than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets whatever the touch posted, such as starting a screen, run before the caller checks.
        ShadowLooper.idleMainLooper();
    }
}
