/*
 * Plays short media-usage sounds through a SoundPool with up to three streams. load hands back a
 * sample id at once while decoding goes on in the background. The load listener adds each
 * successful id to loadedSum and wakes waiters on this object's monitor. prepare then blocks the
 * caller until that sum reaches the target or about a second passes.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Short sounds for the interval timer, over SoundPool: load() a raw resource once and keep its id,
 * prepare() with the sum of the ids to wait for those loads, then play(id).
 */
public class SoundPlayer {

    private final Context context;
    private final SoundPool pool;
    /**
     * This is the sum of the ids that loaded with status 0. For example, ids 1 and 2 give 3. A
     * failed load wakes waiters but adds nothing.
     */
    private int loadedSum = 0;

    public SoundPlayer(Context context) {
        this.context = context;
        pool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                synchronized (SoundPlayer.this) {
                    if (status == 0) {
                        loadedSum += sampleId;
                    }
                    SoundPlayer.this.notifyAll();
                }
            }
        });
    }

    public int load(int resId) {
        return pool.load(context, resId, 1);
    }

    /**
     * Waits (at most about a second) until the samples whose ids add up to idSum are loaded.
     */
    public synchronized void prepare(int idSum) {
        long end = System.currentTimeMillis() + 1000;
        // wait(100) releases the monitor so the listener can update loadedSum. The 100 ms limit
        // also rechecks the deadline when no notify arrives.
        while (loadedSum < idSum && System.currentTimeMillis() < end) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void play(int soundId) {
        pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
