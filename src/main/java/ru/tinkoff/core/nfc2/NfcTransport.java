/*
 * Closeable link to a discovered tag that sends requests and returns their responses.
 */
package ru.tinkoff.core.nfc2;

import android.nfc.Tag;

import java.io.Closeable;
import java.io.IOException;

public interface NfcTransport extends Closeable {

    void onTagDiscovered(Tag tag) throws IOException;

    NfcResponse transceive(NfcRequest request) throws IOException;

}
