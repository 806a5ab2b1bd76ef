/*
 * Wraps Android text-to-speech: init() creates the engine, whose listener sets the default locale
 * and marks the instance ready once setup succeeds, and speak() reads text aloud only after that.
 */
package app.timer;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

//TTS Klasse

public class TtsSpeaker {

    /**
     * Static, so every instance shares one engine and each init() replaces it, while the ready
     * flag stays per instance.
     */
    public static TextToSpeech tts;

    private boolean ready = false;

    //Initialisieren
    public void init (Context context) {
       try {

            tts = new TextToSpeech(context, initListener);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Vorlesen
    public void speak(String text) {

        if (ready) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // QUEUE_FLUSH drops any speech still queued; API 21 and up uses the overload with
                // a null utterance id.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }

        } else {
            Log.e("error", "TTS Not Initialized");
        }
    }


    private final TextToSpeech.OnInitListener initListener =
            new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(final int status) {

                    if (status == TextToSpeech.SUCCESS) {
                        tts.setLanguage(Locale.getDefault());
                        ready = true;
                    }
                }
            };
}
