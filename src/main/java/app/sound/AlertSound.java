package app.sound;

import android.content.Context;
import android.media.MediaPlayer;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * Reproduce un sonido de alerta (beep) usando MediaPlayer.
 */
public class AlertSound {

    /**
     * Reproduce el sonido de campana/alerta (R.raw.alerta).
     * @param context contexto necesario para MediaPlayer.create
     */
    public static void playAlert(Context context) {
        // Each call creates and starts its own player; no reference to it is kept after this
        // method returns.
        android.media.MediaPlayer alertPlayer = MediaPlayer.create(context, R.raw.alerta);
        alertPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        alertPlayer.start();
    }
}
