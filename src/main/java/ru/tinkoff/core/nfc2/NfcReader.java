package ru.tinkoff.core.nfc2;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Reads a card tag on its own thread (TagHandlerCallback) and reports on the main thread
 * (CallbackHandler): code 1 with the card's answer to the payment-system SELECT, code 2 with the
 * error.
 */
public class NfcReader {

    NfcCallback callback;
    CardListener cardListener;

    private final CallbackHandler callbackHandler;
    private final Handler tagHandler;

    public NfcReader(NfcCallback callback, CardListener cardListener) {
        this.callback = callback;
        this.cardListener = cardListener;
        callbackHandler = new CallbackHandler(this);
        HandlerThread thread = new HandlerThread("nfc");
        thread.start();
        Looper looper = thread.getLooper();
        tagHandler = new Handler(looper, new TagHandlerCallback(this, looper));
    }

    void onTagDiscovered(Tag tag) {
        tagHandler.obtainMessage(1, tag).sendToTarget();
    }

    void processTag(Tag tag) {
        try {
            IsoDep isoDep = IsoDep.get(tag);
            isoDep.connect();
            try {
                Bundle data = new Bundle();
                data.putByteArray("response",
                        isoDep.transceive(NfcRequest.fromText("2PAY.SYS.DDF01").setExpectedLength(0).toBytes()));
                callbackHandler.obtainMessage(1, data).sendToTarget();
            } finally {
                isoDep.close();
            }
        } catch (Exception e) {
            callbackHandler.obtainMessage(2, e).sendToTarget();
        }
    }

}
