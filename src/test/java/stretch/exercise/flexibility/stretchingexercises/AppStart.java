/*
 * Explores the app in one long Robolectric test: it starts the launcher activity, then applies the
 * steps from the "steps" system property one by one. It keeps its own record of which activity is
 * on top and which lie beneath it. After each step it moves the clock on and then settles until no
 * new screen has opened for three real seconds. It then writes the top window, or the current
 * activity's dialog if one is showing, as a text tree and a PNG, numbered in order.
 */
package stretch.exercise.flexibility.stretchingexercises;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.uniquestudio.library.CircleCheckBox;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: launches the app from its launcher intent, as a phone does, lets its timers run, and for each screen
 * it reaches writes the view tree as text and a PNG to target/start/. Steps, done in order, walk a job:
 * <pre>mvn -B test -Dtest=AppStart -Dsteps="tap:perfil;tap:inicioSesion;type:editNombre=Ana;type:editEmail=ana@example.com;type:editPassword=secret1;tap:buttonRegistrar;tap:perfil"</pre>
 * tap:X clicks the view on screen whose id name or visible text is X (X@N: the N-th such view; a list row is
 * clicked as its list does, a RecyclerView row is touched); type:X=T types T into the view X; scroll:X=N scrolls
 * the list X to its row N; back presses Back; wait:MS moves the app's clock on by MS (any other step by 0.6 s).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * current is the activity treated as on screen; below stacks the ones it covered, pushed by
     * open and popped by follow when the top one finishes.
     */
    private Activity current;
    private final ArrayDeque<Activity> below = new ArrayDeque<>();
    /**
     * Counts dumps so the file name prefixes sort in the order the screens were reached.
     */
    private int screen;
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // Registers every raw resource as a 500 ms clip with no preparation delay, so any sound
        // the app plays can be prepared; getInt(null) reads the static field's resource id.
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        open(launch);
        settle();
        String steps = System.getProperty("steps", "");
        // An empty property splits into one empty step, and empty pieces from ";;" are skipped as
        // well.
        for (String step : steps.split(";")) {
            if (step.isEmpty()) continue;
            int colon = step.indexOf(':');
            // Splits at the first colon only, so typed text may itself contain colons; "back" has
            // no colon and gets an empty argument.
            String verb = colon < 0 ? step : step.substring(0, colon), arg = colon < 0 ? "" : step.substring(colon + 1);
            // The root is read again for each step, because the step before may have opened a new
            // screen or a dialog.
            View root = top();
            if (verb.equals("tap")) {
                tap(find(root, arg));
            } else if (verb.equals("type")) {
                // The limit of 2 lets the typed text contain '=': "editPassword=a=b" types "a=b".
                String[] kv = arg.split("=", 2);
                ((EditText) find(root, kv[0])).setText(kv[1]);
            } else if (verb.equals("scroll")) {
                String[] kv = arg.split("=", 2);
                View v = find(root, kv[0]);
                int n = Integer.parseInt(kv[1]);
                // A RecyclerView scrolls to the position and a ListView selects it; any other view
                // is taken as a scroll container whose first child is a ViewGroup, and is scrolled
                // to the top of that group's N-th child.
                if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(n);
                else if (v instanceof AbsListView) ((AbsListView) v).setSelection(n);
                else v.scrollTo(0, ((ViewGroup) ((ViewGroup) v).getChildAt(0)).getChildAt(n).getTop());
            } else if (verb.equals("back")) {
                // Back goes to the current activity's open dialog first, and only without one to
                // the activity.
                Dialog d = dialog();
                if (d != null) d.onBackPressed(); else current.onBackPressed();
            }
            // wait:MS moves the clock by MS and every other step by 600 ms; an unknown verb does
            // nothing else but still moves the clock and produces a dump.
            pass(verb.equals("wait") ? Long.parseLong(arg) : 600);
            settle();
            dump(step);
        }
    }

    private void open(Intent intent) throws Exception {
        // The component named in the intent is loaded by reflection and driven through setup
        // (create, start, resume).
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        // The previous screen goes on the stack only while it is still running; one that finished
        // as it started the next is dropped.
        if (current != null && !current.isFinishing()) below.push(current);
        current = c.get();
        dump("open " + cls.getSimpleName());
    }

    /** Moves the app's clock on by ms, in steps of 0.1 s, opening each screen that starts meanwhile. */
    private void pass(long ms) throws Exception {
        // Works in 100 ms slices and calls follow after each, so a screen started midway is opened
        // before more time passes; wait:250 runs three slices, 300 ms in all.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            follow();
        }
    }

    /** Runs the main looper and the app's own timers until no further screen opens for three seconds. */
    private void settle() throws Exception {
        // Uses the real clock: each screen that opens restarts the three seconds, and the sleep
        // gives work on other threads real time to post to the looper.
        long quiet = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quiet) {
            ShadowLooper.idleMainLooper();
            if (follow()) quiet = System.currentTimeMillis() + 3000; else Thread.sleep(100);
        }
    }

    /** Opens the screen the app started, or goes back to the one below when the shown one finished. */
    private boolean follow() throws Exception {
        // Each call consumes the intent it reads; one without a component is consumed and ignored.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return true;
        } else if (current.isFinishing() && !below.isEmpty()) {
            current = below.pop();
            // A popped screen that has itself finished is not dumped; the next call pops further
            // down.
            if (!current.isFinishing()) dump("back to " + current.getClass().getSimpleName());
        }
        return false;
    }

    /** The dialog that the shown screen has open, if any (not one an earlier screen left open). */
    private Dialog dialog() {
        // Walks from the newest dialog down, so the latest one belonging to the current screen
        // wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // Dialogs left showing by covered screens fail the identity check against current and
            // are ignored.
            if (shown.get(i).isShowing() && c == current) return shown.get(i);
        }
        return null;
    }

    private View top() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /**
     * The view whose id name or text is the key (key@N: the N-th), among those on screen if there are enough, else
     * among all views shown, scrolled into view if a list or scroll view can (or the lower part of a bottom sheet).
     */
    private View find(View root, String key) {
        // The last '@' splits off the index, so "OK@2" asks for the second view matching "OK";
        // without an index the first match is taken.
        int at = key.lastIndexOf('@');
        List<View> shown = new ArrayList<>(), onScreen = new ArrayList<>();
        find(root, at < 0 ? key : key.substring(0, at), shown, onScreen);
        int n = at < 0 ? 1 : Integer.parseInt(key.substring(at + 1));
        // Views actually on screen are preferred; with fewer than N of those, N counts among all
        // matches in tree order, and that view is scrolled into view.
        if (onScreen.size() >= n) return onScreen.get(n - 1);
        if (shown.size() < n) throw new AssertionError("no view " + key + " on " + current.getLocalClassName());
        View v = shown.get(n - 1);
        // Passing true asks the parents to scroll at once, without animation.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v;
    }

    private static void find(View v, String key, List<View> shown, List<View> onScreen) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // A matching view is taken and its children are not searched. The id is matched through
        // its resource entry name, and the text only when it equals the key exactly.
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            shown.add(v);
            // getGlobalVisibleRect returns false when the view is wholly clipped or off screen.
            if (v.getGlobalVisibleRect(new Rect())) onScreen.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), key, shown, onScreen);
        }
    }

    /** A RecyclerView row is touched (down, up), a row of a list clicked as its list does, any other view clicked. */
    private static void tap(View v) {
        // Walks up from the view, and if any ancestor is a RecyclerView row it sends a real touch,
        // because item touch listeners react only to motion events.
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) p.getParent();
                int[] at = new int[2], in = new int[2];
                v.getLocationInWindow(at);
                list.getLocationInWindow(in);
                // Centre of v in the list's coordinates: v at window (100,500) with size 200x80
                // and the list at (0,400) gives x=200, y=140.
                float x = at[0] - in[0] + v.getWidth() / 2f, y = at[1] - in[1] + v.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // Down and up share one timestamp, a zero-length tap with no meta keys.
                    MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
                    list.dispatchTouchEvent(e);
                    e.recycle();
                }
                return;
            }
        }
        // Stops at the first clickable ancestor, so a clickable control inside a list row keeps
        // its own click.
        for (View p = v; p.getParent() instanceof View && !p.isClickable(); p = (View) p.getParent()) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                // p is the row directly under the AdapterView, which is the view
                // getPositionForView expects.
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        clickableParent(v).performClick();
    }

    private static View clickableParent(View v) {
        // Returns the nearest clickable ancestor, or v itself when none is clickable.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) return p;
        }
        return v;
    }

    private static String idName(View v) {
        try {
            // Ids of 0 or less have no name; an id missing from the resources throws
            // Resources.NotFoundException, a RuntimeException, and also yields "".
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void dump(String step) throws Exception {
        View root = top();
        // The third dump taken on MainActivity is named "03-MainActivity".
        String name = String.format("%02d-%s", ++screen, current.getClass().getSimpleName());
        try (PrintWriter w = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            w.println("# after: " + step + "  screen: " + current.getClass().getName()
                    + "  locale: " + current.getResources().getConfiguration().getLocales().get(0));
            tree(root, "", w);
        }
        // 720 x 1280 px is the configured 360 x 640 dp screen at xhdpi's factor of 2.
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in GraphicsMode NATIVE.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + name + " (" + step + ")");
    }

    private static void tree(View v, String indent, PrintWriter w) {
        // GONE views are left out entirely, while INVISIBLE ones are listed and marked.
        if (v.getVisibility() == View.GONE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (!id.isEmpty()) line.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // A Checkable view reports its own state; any other view is treated as checked only when
        // it is a checked CircleCheckBox.
        if (v instanceof Checkable ? ((Checkable) v).isChecked() : v instanceof CircleCheckBox && ((CircleCheckBox) v).isChecked()) {
            line.append(" [checked]");
        }
        if (v.getVisibility() == View.INVISIBLE) line.append(" (invisible)");
        w.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ", w);
        }
    }
}
