/*
 * Broadcast receiver that takes the Tag extra from each received intent and passes it to the
 * reader; the tag is null if the extra is absent.
 */
package ru.tinkoff.core.nfc2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

class NfcTagReceiver extends BroadcastReceiver {
    final NfcReader reader;

    NfcTagReceiver(NfcReader reader) {
        this.reader = reader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        reader.onTagDiscovered(tag);
    }

}
