/*
 * Plays the order push sound on an IntentService worker thread, so callers just fire an intent
 * through playPush.
 */
package ru.aldera.hivetaxidriverapp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import ru.aldera.hivetaxidriverapp.util.SoundPlayer;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SoundIntentService extends IntentService {
    private static final String ACTION_PLAY_PUSH = "ru.aldera.hivetaxidriverapp.action.PLAY_PUSH";
    private static final String ACTION_BAZ = "ru.aldera.hivetaxidriverapp.action.BAZ";

    private static final String EXTRA_PUSH_TYPE = "isTypePush";
    private static final String EXTRA_PARAM1 = "ru.aldera.hivetaxidriverapp.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "ru.aldera.hivetaxidriverapp.extra.PARAM2";

    public SoundIntentService() {
        super("SoundIntentService");
    }

    /**
     * The flag travels as the "isTypePush" extra and selects which of two sounds is played.
     */
    public static void playPush(Context context, boolean isNewOrder) {
        Intent intent = new Intent(context, SoundIntentService.class);
        intent.setAction(ACTION_PLAY_PUSH);
        intent.putExtra(EXTRA_PUSH_TYPE, isNewOrder);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PLAY_PUSH.equals(action)) {
                // A missing extra is read as true.
                final boolean isTypePush = intent.getBooleanExtra(EXTRA_PUSH_TYPE, true);
                playSound(isTypePush);
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleCustomAction(param1, param2);
            }
        }
    }

    private void playSound(boolean isTypePush) {
        Context context = AppServices.getContext();
        if (context != null) {
            SoundPlayer soundPlayer = AppServices.getSoundPlayer();
            // Creates the sound pool first if it does not exist yet, so the sound can be played.
            if (soundPlayer.pool == null) {
                soundPlayer.getPool();
            }
            // A true flag plays sound 8, a false flag plays sound 9.
            soundPlayer.playSound((isTypePush) ? 8 : 9, false);
        }
    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters.
     */
    private void handleCustomAction(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
