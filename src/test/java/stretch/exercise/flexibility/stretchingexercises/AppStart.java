package stretch.exercise.flexibility.stretchingexercises;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayDeque;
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

/**
 * The start: launches the app from its launcher intent, as a phone does, lets its timers run, and for each screen
 * it reaches writes the view tree as text and a PNG to target/start/. Steps, done in order, walk a job:
 * <pre>mvn -B test -Dtest=AppStart -Dsteps="tap:perfil;tap:inicioSesion;type:editNombre=Ana;type:editEmail=ana@example.com;type:editPassword=secret1;tap:buttonRegistrar;tap:perfil"</pre>
 * tap:X clicks the view whose id name or visible text is X; type:X=T types T into the view X; back presses Back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private Activity current;
    private final ArrayDeque<Activity> below = new ArrayDeque<>();
    private int screen;
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        open(launch);
        settle();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isEmpty()) continue;
            int colon = step.indexOf(':');
            String verb = colon < 0 ? step : step.substring(0, colon), arg = colon < 0 ? "" : step.substring(colon + 1);
            View root = top();
            if (verb.equals("tap")) {
                View v = find(root, arg);
                if (v == null) throw new AssertionError("no view " + arg + " on " + current.getLocalClassName());
                v.performClick();
            } else if (verb.equals("type")) {
                String[] kv = arg.split("=", 2);
                ((EditText) find(root, kv[0])).setText(kv[1]);
            } else if (verb.equals("back")) {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.onBackPressed(); else current.onBackPressed();
            } else if (verb.equals("wait")) {
                Thread.sleep(Long.parseLong(arg));
            }
            settle();
            dump(step);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (current != null && !current.isFinishing()) below.push(current);
        current = c.get();
        dump("open " + cls.getSimpleName());
    }

    /** Runs the main looper and the app's own timers until no further screen opens for three seconds. */
    private void settle() throws Exception {
        long quiet = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quiet) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                quiet = System.currentTimeMillis() + 3000;
            } else if (current.isFinishing() && !below.isEmpty()) {
                current = below.pop();
                if (!current.isFinishing()) dump("back to " + current.getClass().getSimpleName());
            } else {
                Thread.sleep(100);
            }
        }
    }

    private View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v.isClickable() || !(v.getParent() instanceof View) ? v : clickableParent(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View clickableParent(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) return p;
        }
        return v;
    }

    private static String idName(View v) {
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void dump(String step) throws Exception {
        View root = top();
        String name = String.format("%02d-%s", ++screen, current.getClass().getSimpleName());
        try (PrintWriter w = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            w.println("# after: " + step + "  screen: " + current.getClass().getName());
            tree(root, "", w);
        }
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + name + " (" + step + ")");
    }

    private static void tree(View v, String indent, PrintWriter w) {
        if (v.getVisibility() == View.GONE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (!id.isEmpty()) line.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() == View.INVISIBLE) line.append(" (invisible)");
        w.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ", w);
        }
    }
}
