/*
 * Delivers results posted as messages to the reader's callback and card listener, on the thread
 * that owns this handler, choosing the target by the message code.
 */
package ru.tinkoff.core.nfc2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

//
// used for callback notification
//
@SuppressLint("HandlerLeak")
class CallbackHandler extends Handler {
    final NfcReader reader;

    CallbackHandler(NfcReader reader) {
        this.reader = reader;
    }

    @Override
    public void handleMessage(Message msg) {

        // With no callback set, every message is dropped, including card data meant only for the
        // card listener.
        if (null == reader.callback) {
            return;
        }

        switch (msg.what) {
            case 1:
                reader.callback.onSuccess((Bundle) msg.obj);
                return;
            case 2:
                break;
            case 4:
                if (null != reader.cardListener) {
                    reader.cardListener.onCardData((TagDataResult) msg.obj);
                    return;
                }
                // falls through when there is no card listener
            case 3:
                if (null != reader.cardListener) {
                    reader.cardListener.onCardError((TagErrorResult) msg.obj);
                    return;
                }
                break;
            default:
                return;
        }

        // Code 2, and codes 3 and 4 when no card listener is set, end here with msg.obj passed on
        // as the exception.
        reader.callback.onError((Exception) msg.obj);

    }

}
