/*
 * Holds the steps that the library, favourites and Mi Rutina tests share. A test hosts a tab
 * fragment in a plain running AppCompatActivity, finds its list, and lays that list out to get a
 * real row view. It then checks the intent or the preferences the app produced.
 */
package storage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the library, favourites and Mi Rutina tests. */
public final class LibraryScreens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private LibraryScreens() {
    }

    /** Shows a tab fragment the way the main screen does: inside a running activity. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on return, and idling
        // then runs whatever it posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The next screen the app asked to open. */
    public static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call gives the next one asked for, or
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, and the name selects the same preference file the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** The first list under root, or null. */
    public static RecyclerView list(View root) {
        // Searches depth-first in child order, so the first RecyclerView met wins, and nested
        // groups are searched before later siblings.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at position, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only for the rows it lays out, so this forces an
        // exact 1080 x 4000 px layout; the position must fall among the rows that fit, or no
        // holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
