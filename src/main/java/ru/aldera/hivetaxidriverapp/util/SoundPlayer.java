package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.hivetaxi.driver.kaptanist.R;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * Plays the app's signals. A signal plays the device ringtone the driver picked for it in the
 * settings, or else the app's own sound from the SoundPool, at the volume set in the settings
 * (below 5% is off).
 *
 * Signals: 0 new order, 1 reserved order alarm, 2 offer, 3 offer reminder or route changed,
 * 4 order assigned, 5 order cancelled or its time changed, 6 new preorder, 7 status alarm,
 * 8 push message, 9 news.
 */
public class SoundPlayer {
    // Settings key holding the picked ringtone index (-1 = the app's sound) per signal; null =
    // not selectable.
    private static final String[] RINGTONE_KEYS = {
            "got_new_order", null, "order_offer1", "order_offer2", "order_offer2",
            null, "pre_order", null, "push_sound", "news_sound"};
    private static final int[] SOUNDS = {
            R.raw.sound_order, R.raw.sound_alarm, R.raw.sound_offer, R.raw.sound_offer, R.raw.sound_order,
            R.raw.sound_alarm, R.raw.sound_order, R.raw.sound_alarm, R.raw.sound_push, R.raw.sound_push};

    public SoundPool pool;

    private final Context context;
    // raw resource id -> pool sample id
    private final SparseIntArray samples = new SparseIntArray();
    private final SparseBooleanArray loaded = new SparseBooleanArray();
    // sample id -> loop count, for plays asked before the sample finished loading
    private final SparseIntArray pending = new SparseIntArray();
    private final ArrayList<Integer> streams = new ArrayList<>();
    private Ringtone ringtone;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Creates the pool and loads the app's sounds when there is no pool yet.
     */
    @SuppressWarnings("deprecation")
    public synchronized SoundPool getPool() {
        if (pool == null) {
            pool = new SoundPool(4, AudioManager.STREAM_NOTIFICATION, 0);
            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    synchronized (SoundPlayer.this) {
                        if (status != 0 || soundPool != pool) return;
                        loaded.put(sampleId, true);
                        int loop = pending.get(sampleId, Integer.MIN_VALUE);
                        if (loop != Integer.MIN_VALUE) {
                            pending.delete(sampleId);
                            startStream(sampleId, loop);
                        }
                    }
                }
            });
            samples.clear();
            loaded.clear();
            pending.clear();
            for (int res : SOUNDS) {
                if (samples.indexOfKey(res) < 0) {
                    samples.put(res, pool.load(context, res, 1));
                }
            }
        }
        return pool;
    }

    /**
     * Plays signal sound; loop repeats it until stop(). Callers come from the main, socket and
     * service threads, hence the locking.
     */
    public synchronized void playSound(int sound, boolean loop) {
        DriverSettings settings = AppServices.getSettings();
        if (settings.getSoundValue() < 0.05f) return;
        if (sound == 6 && !settings.getBoolPref("enabled_pre_order")) return;

        String key = RINGTONE_KEYS[sound];
        Ringtone picked = key == null ? null : settings.getRingtone(settings.getIntPref(key));
        if (picked != null) {
            if (ringtone != null && ringtone.isPlaying()) ringtone.stop();
            if (Build.VERSION.SDK_INT >= 28) {
                picked.setVolume(settings.getSoundValue());
                picked.setLooping(loop);
            }
            ringtone = picked;
            picked.play();
            return;
        }

        int sampleId = samples.get(SOUNDS[sound], 0);
        if (pool == null || sampleId == 0) {
            getPool();
            sampleId = samples.get(SOUNDS[sound]);
        }
        if (loaded.get(sampleId)) {
            startStream(sampleId, loop ? -1 : 0);
        } else {
            pending.put(sampleId, loop ? -1 : 0);
        }
    }

    public void play(int sound, boolean loop) {
        playSound(sound, loop);
    }

    private void startStream(int sampleId, int loop) {
        float volume = AppServices.getSettings().getSoundValue();
        int streamId = pool.play(sampleId, volume, volume, 1, loop, 1f);
        if (streamId != 0) streams.add(streamId);
    }

    /**
     * Stops every signal still sounding, a looping alarm included.
     */
    public synchronized void stop() {
        pending.clear();
        if (pool != null) {
            for (int streamId : streams) {
                pool.stop(streamId);
            }
        }
        streams.clear();
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        ringtone = null;
    }

    /**
     * A fresh pool with the sounds loaded again.
     */
    public synchronized void reinit() {
        release();
        getPool();
    }

    public synchronized void release() {
        stop();
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }
}
