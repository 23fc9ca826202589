/*
 * Runs the NFC card reader against a simulated ISO-DEP card and checks which reports reach its
 * callback and its card listener. Card answers each command it gets from a static map of hex
 * command to hex answer. The test fills that map with a payment-card exchange built with tlv. read
 * starts a reader, broadcasts a tag discovery and idles the loopers so the exchange runs, then
 * stops the reader. The test class implements both callback interfaces and records each report as
 * a string in events, which read returns.
 */
package ru.tinkoff.core.nfc2;

import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NfcReaderTest.Card.class)
public class NfcReaderTest implements NfcCallback, CardListener {

    /** A card made of bytes: its answer to each command it knows, 6D00 (unknown instruction) to the rest. */
    @Implements(IsoDep.class)
    public static class Card extends ShadowIsoDep {
        /**
         * Shared by every Card instance and every read, so answers put here stay in place until
         * replaced.
         */
        static final Map<String, String> answers = new HashMap<>();

        @Implementation
        protected byte[] transceive(byte[] command) {
            String answer = answers.get(HexUtils.toHex(command));
            // Commands missing from the map get 6D00.
            return bytes(null != answer ? answer : "6D00");
        }
    }

    private final List<String> events = new ArrayList<>();

    @Test
    public void readsTheCardOfATagBroadcast() throws Exception {
        String aid = "A0000000031010";
        // The application listed under 4F is the aid, which is the one the next entry selects.
        Card.answers.put("00A404000E325041592E5359532E444446303100", tlv("6F", tlv("84", "325041592E5359532E4444463031"),
                tlv("A5", tlv("BF0C", tlv("61", tlv("4F", aid), tlv("87", "01"))))) + "9000");
        // The answer includes a PDOL (tag 9F38), so the reader has to fill it in its GET
        // PROCESSING OPTIONS command.
        Card.answers.put("00A4040007" + aid + "00", tlv("6F", tlv("84", aid), tlv("A5", tlv("9F38", "9F66049F02069F37049F1A02"))) + "9000");
        // GET PROCESSING OPTIONS with DefaultTagDataSource's values for the PDOL; the answer in format 1:
        // AIP, then the AFL: SFI 1 record 1, SFI 2 records 1 to 2
        Card.answers.put("80A80000128310B620C000000000000001E4EC9E52064300", tlv("80", "1980", "08010100", "10010200") + "9000");
        // Record answers, one for each record the AFL above lists, with the card number in the
        // first record.
        Card.answers.put("00B2010C00", tlv("70", tlv("5A", "4111111111111111")) + "9000");
        Card.answers.put("00B2011400", tlv("70", tlv("9F07", "FF00")) + "9000");
        // Expiry 271231 is reported as "12/27".
        Card.answers.put("00B2021400", tlv("70", tlv("5F24", "271231")) + "9000");
        assertEquals(asList("connected", "disconnected", "card 4111111111111111 12/27"), read(this, this));
        // without a card listener the card data reaches onSuccess
        assertEquals(asList("connected", "disconnected", "success 4111111111111111 12/27"), read(this, null));
        // without a callback the reader reads the card and reports nothing, not even to the card listener
        assertEquals(asList(), read(null, this));

        // the card has no such application
        Card.answers.put("00A4040007" + aid + "00", "6A82");
        assertEquals(asList("connected", "disconnected", "card error: card answered 6A82 to 00A4040007" + aid + "00"), read(this, this));
    }

    /** Starts a reader, sends the tag broadcast of a card, waits for the reader's reports and stops it. */
    private List<String> read(NfcCallback callback, CardListener listener) throws InterruptedException {
        // Reports from an earlier read must not be counted in this one.
        events.clear();
        Application app = RuntimeEnvironment.getApplication();
        NfcReader reader = new NfcReader(callback, listener);
        reader.start(app);
        // A tag with a four-byte id and the ISO-DEP technology only, which the Card shadow answers
        // for.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
        app.sendBroadcast(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Main looper first delivers the broadcast to the reader, then the reader's own looper
        // runs the card exchange, then the main looper delivers the reports.
        shadowOf(Looper.getMainLooper()).idle();
        Looper nfc = reader.tagHandler.getLooper();
        shadowOf(nfc).idle();
        shadowOf(Looper.getMainLooper()).idle();
        reader.stop(app);
        // Stopping must end the reader's thread, which is checked after a join of up to 5 seconds.
        nfc.getThread().join(5000);
        assertFalse(nfc.getThread().isAlive());
        return new ArrayList<>(events);
    }

    private static byte[] bytes(String hex) {
        // Two hex digits per byte, e.g. "0A1B" gives {10, 27}; an odd trailing digit is dropped.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String tlv(String tag, String... values) {
        String value = String.join("", values);
        // Tag, then the value's length in bytes as two hex digits, then the value: tlv("87", "01")
        // gives "870101".
        return tag + String.format("%02X", value.length() / 2) + value;
    }

    @Override
    public void onConnected() {
        events.add("connected");
    }

    @Override
    public void onDisconnected() {
        events.add("disconnected");
    }

    @Override
    public void onSuccess(Bundle data) {
        events.add("success " + data.getString("cardNumber") + " " + data.getString("expiryDate"));
    }

    @Override
    public void onError(Exception ex) {
        events.add("error " + ex);
    }

    @Override
    public void onCardData(TagDataResult data) {
        events.add("card " + data.cardNumber + " " + data.expiryDate);
    }

    @Override
    public void onCardError(TagErrorResult error) {
        events.add("card error: " + error.getMessage());
    }

}
