/*
 * Builds a command from a header int plus optional data and an expected-length byte; the static
 * factories set the header, and toBytes lays the parts out in a fresh buffer.
 */
package ru.tinkoff.core.nfc2;

import java.io.IOException;

public class NfcRequest {

    int header = 0;

    byte[] data;

    int expectedLength = -1;

    protected NfcRequest() {
    }

    public static NfcRequest fromText(String text) {
        // Uses the platform default charset of String.getBytes().
        return fromData(text.getBytes());
    }

    public static NfcRequest fromData(byte[] data) {
        NfcRequest r = new NfcRequest();
        r.header = 0xA40400;

        r.data = data;

        return r;
    }

    public static NfcRequest fromParams(int p1, int p2) {
        NfcRequest r = new NfcRequest();

        r.header = 0xB20000;
        // Example: p1 = 1, p2 = 2 gives 0xB20000 | 0x100 | 0x10 | 0x04 = 0xB20114.
        r.header |= (p1 & 0xff) << 8;
        r.header |= (p2 & 0xff) << 3;
        r.header |= 0x04;

        // Zero means an expected-length byte of 0 is written; -1 means none is written.
        r.expectedLength = 0;

        return r;
    }

    public static NfcRequest fromRawData(byte[] data) {
        NfcRequest r = new NfcRequest();
        r.header = 0x80A80000;

        r.data = data;

        return r;
    }


    public NfcRequest setExpectedLength(int len) {
        expectedLength = len;
        return this;
    }


    public byte[] toBytes() throws IOException {
        // Four bytes for the header; a request with 3 data bytes and no expected length needs 4 +
        // 1 + 3 = 8.
        int capacity = 4;

        if (null != data) {
            capacity += 1 + data.length;
        }

        if (expectedLength >= 0) {
            capacity += 1;
        }

        CommandBuffer buffer = new CommandBuffer(capacity);

        try {
            buffer.write(header);
            if (null != data) {
                // The length field is one byte, so the data length is taken modulo 256.
                buffer.writeByte((byte) data.length);
                buffer.write(data);
            }
            if (expectedLength != -1) {
                buffer.writeByte((byte) (0xff & expectedLength));
            }
        } finally {
            buffer.close();
        }

        return buffer.toByteArray();
    }

    @Override
    public String toString() {
        try {
            return HexUtils.toHex(toBytes());
        } catch (IOException e) {
            return "NfcRequest malformed, req code: " + header + ", data: " + HexUtils.toHex(data) + ", length=" + expectedLength;
        }
    }

}
