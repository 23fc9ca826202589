/*
 * Handles tag-thread messages: code 1 processes the tag on this handler's thread, and code 0 quits
 * the given looper to stop that thread.
 */
package ru.tinkoff.core.nfc2;

import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TagHandlerCallback implements Handler.Callback {
    final NfcReader reader;
    final Looper looper;

    TagHandlerCallback(NfcReader reader, Looper looper) {
        this.reader = reader;
        this.looper = looper;
    }

    @Override
    public boolean handleMessage(Message msg) {

        boolean handled = false;

        switch (msg.what) {
            case 1:
                Tag tag = (Tag) msg.obj;
                reader.processTag(tag);
                handled = true;
                break;
            case 0:
                looper.quit();
                handled = true;
                break;
        }

        // Returning false for other codes lets the Handler run its own handleMessage.
        return handled;
    }

}
