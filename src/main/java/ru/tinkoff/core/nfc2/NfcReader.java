package ru.tinkoff.core.nfc2;

import android.content.Context;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Reads a contactless payment card from each tag broadcast (NfcAdapter.ACTION_TECH_DISCOVERED with
 * EXTRA_TAG) that arrives between start and stop. The card is read on the "nfc" thread
 * (TagHandlerCallback) and reported on the main thread (CallbackHandler): code 4 with the card's
 * TagDataResult or code 3 with its TagErrorResult for the CardListener; without one, code 1 with
 * the card data as a Bundle or code 2 with the TagErrorResult; code 2 with any other error. The
 * callback's onConnected and onDisconnected come on the main thread too, before the report.
 */
public class NfcReader {

    NfcCallback callback;
    CardListener cardListener;

    private final TagDataProvider tagDataProvider;
    private final NfcTransport transport = new IsoDepTransport();
    private final NfcTagReceiver tagReceiver = new NfcTagReceiver(this);
    private final CallbackHandler callbackHandler;
    Handler tagHandler;

    public NfcReader(NfcCallback callback, CardListener cardListener) {
        this(callback, cardListener, new DefaultTagDataSource());
    }

    public NfcReader(NfcCallback callback, CardListener cardListener, TagDataProvider tagDataProvider) {
        this.callback = callback;
        this.cardListener = cardListener;
        this.tagDataProvider = tagDataProvider;
        callbackHandler = new CallbackHandler(this);
    }

    public void start(Context context) {
        HandlerThread thread = new HandlerThread("nfc");
        thread.start();
        Looper looper = thread.getLooper();
        tagHandler = new Handler(looper, new TagHandlerCallback(this, looper));
        context.registerReceiver(tagReceiver, new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED));
    }

    public void stop(Context context) {
        context.unregisterReceiver(tagReceiver);
        tagHandler.sendEmptyMessage(0);
    }

    void onTagDiscovered(Tag tag) {
        tagHandler.obtainMessage(1, tag).sendToTarget();
    }

    void processTag(Tag tag) {
        try {
            TagDataResult card;
            transport.onTagDiscovered(tag);
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) callback.onConnected();
                }
            });
            try {
                card = readCard();
            } finally {
                transport.close();
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) callback.onDisconnected();
                    }
                });
            }
            if (null != cardListener) {
                callbackHandler.obtainMessage(4, card).sendToTarget();
            } else {
                Bundle data = new Bundle();
                data.putString("cardNumber", card.cardNumber);
                data.putString("expiryDate", card.expiryDate);
                callbackHandler.obtainMessage(1, data).sendToTarget();
            }
        } catch (TagErrorResult e) {
            callbackHandler.obtainMessage(null != cardListener ? 3 : 2, e).sendToTarget();
        } catch (Exception e) {
            callbackHandler.obtainMessage(2, e).sendToTarget();
        }
    }

    /**
     * SELECT the PPSE, SELECT the first application it lists (4F), GET PROCESSING OPTIONS with the
     * values its PDOL (9F38) asks for, READ RECORD for each record the AFL names; the card number
     * and expiry are then looked for in the GPO answer and the records: 5A and 5F24, or else the
     * track 2 equivalent 57 (number, separator D, YYMM, ...).
     */
    private TagDataResult readCard() throws IOException, TagErrorResult {
        NfcResponse ppse = send(NfcRequest.fromText("2PAY.SYS.DDF01").setExpectedLength(0));
        NfcResponse application = send(NfcRequest.fromData(ppse.find("4F")).setExpectedLength(0));
        NfcResponse options = send(NfcRequest.fromRawData(processingOptions(application.find("9F38"))).setExpectedLength(0));
        // Format 1 (80) is the 2 bytes of AIP and then the AFL; format 2 (77) holds the AFL as 94.
        byte[] format1 = options.find("80");
        byte[] afl = null != format1 ? Arrays.copyOfRange(format1, 2, format1.length) : options.find("94");
        ByteArrayOutputStream found = new ByteArrayOutputStream();
        found.write(options.data);
        // Each AFL entry: SFI << 3, first record, last record, records for offline authentication.
        for (int i = 0; i + 3 < afl.length; i += 4) {
            for (int record = afl[i + 1]; record <= afl[i + 2]; record++) {
                found.write(send(NfcRequest.fromParams(record, (afl[i] & 0xff) >> 3)).data);
            }
        }
        byte[] tlv = found.toByteArray();
        String number = hex(tlv, "5A").replace("F", "");
        String date = hex(tlv, "5F24");
        String track2 = hex(tlv, "57");
        int separator = track2.indexOf('D');
        if (number.isEmpty() && separator > 0) {
            number = track2.substring(0, separator);
        }
        if (date.isEmpty() && separator > 0) {
            date = track2.substring(separator + 1);
        }
        if (number.isEmpty()) {
            throw new TagErrorResult("no card number");
        }
        return new TagDataResult(number, date.length() >= 4 ? date.substring(2, 4) + "/" + date.substring(0, 2) : null);
    }

    /**
     * The GPO command data: template 83 with what the tagDataProvider gives for each tag and
     * length of the PDOL, nothing inside without one.
     */
    private byte[] processingOptions(byte[] pdol) throws IOException {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (int i = 0; null != pdol && i < pdol.length; ) {
            int start = i;
            i = NfcResponse.skipTag(pdol, i);
            String tag = HexUtils.toHex(Arrays.copyOfRange(pdol, start, i));
            values.write(tagDataProvider.getTagData(tag, pdol[i++] & 0xff));
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(0x83);
        data.write(values.size());
        values.writeTo(data);
        return data.toByteArray();
    }

    private NfcResponse send(NfcRequest request) throws IOException, TagErrorResult {
        NfcResponse response = transport.transceive(request);
        if (!"9000".equals(response.status)) {
            throw new TagErrorResult("card answered " + response.status + " to " + request);
        }
        return response;
    }

    private static String hex(byte[] tlv, String tag) {
        byte[] value = NfcResponse.find(tlv, 0, tlv.length, tag);
        return null != value ? HexUtils.toHex(value) : "";
    }

}
