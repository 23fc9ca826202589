/*
 * Callback for connection changes and for a read's final result or failure.
 */
package ru.tinkoff.core.nfc2;

import android.os.Bundle;

public interface NfcCallback {

    void onConnected();

    void onDisconnected();

    void onSuccess(Bundle data);

    void onError(Exception ex);

}
