/*
 * Wraps the app's default shared preferences to store two integer indexes, the chosen locale and
 * the chosen section, writing through one editor created in the constructor.
 */
package app.data.images;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesStore {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public PreferencesStore(Context context){
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.apply();
    }

    public int getSelectedLocale(){
        // Returns -1 when no locale has been saved yet; ProfileFragment's setLocale ignores any
        // index below 0.
        return prefs.getInt("selected_locale", -1);
    }

    public int getSelectedSection(){
        return prefs.getInt("selected_section", 0);
    }

    public void setSelectedLocale(int index){
        editor.putInt("selected_locale", index);
        // commit writes synchronously before returning, unlike the apply used in
        // setSelectedSection.
        editor.commit();
    }

    public void setSelectedSection(int index){
        editor.putInt("selected_section", index);
        editor.apply();
    }
}
