/*
 * Keeps one first-launch flag in the private preferences file "stretchingexerciseswelcome";
 * isFirstTimeLaunch reads true until setFirstTimeLaunch stores another value.
 */
package stretch.welcome;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Context context;
    int launchCount = 0;

    public WelcomePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("stretchingexerciseswelcome", Context.MODE_PRIVATE);
        // One editor is kept and reused for every write.
        prefsEditor = prefs.edit();
    }

    public boolean isFirstTimeLaunch() {
        return prefs.getBoolean("stretchingexercisesIsFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefsEditor.putBoolean("stretchingexercisesIsFirstTimeLaunch", isFirstTime);
        // commit writes synchronously before returning.
        prefsEditor.commit();
    }

}
