/*
 * Sends each request's bytes over the tag's IsoDep and wraps the raw answer; onTagDiscovered must
 * come first, because transceive and close use the IsoDep it connects.
 */
package ru.tinkoff.core.nfc2;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;

/**
 * The reader's NfcTransport: the tag's IsoDep, connected when the tag is discovered.
 */
class IsoDepTransport implements NfcTransport {

    private IsoDep isoDep;

    @Override
    public void onTagDiscovered(Tag tag) throws IOException {
        // IsoDep.get gives null for a tag without IsoDep.
        isoDep = IsoDep.get(tag);
        isoDep.connect();
    }

    @Override
    public NfcResponse transceive(NfcRequest request) throws IOException {
        return new NfcResponse(isoDep.transceive(request.toBytes()));
    }

    @Override
    public void close() throws IOException {
        isoDep.close();
    }

}
