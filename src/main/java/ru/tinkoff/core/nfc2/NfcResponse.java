package ru.tinkoff.core.nfc2;

import java.util.Arrays;

/**
 * A card's answer to one NfcRequest: its data and the status word as hex ("9000" is success).
 */
public class NfcResponse {

    final byte[] data;
    final String status;

    NfcResponse(byte[] answer) {
        data = Arrays.copyOf(answer, answer.length - 2);
        status = HexUtils.toHex(Arrays.copyOfRange(answer, answer.length - 2, answer.length));
    }

    byte[] find(String tag) {
        return find(data, 0, data.length, tag);
    }

    /**
     * The value of the first TLV with this tag (hex, as TagDataProvider names them), looked for
     * inside constructed templates too; null if there is none.
     */
    static byte[] find(byte[] tlv, int from, int to, String tag) {
        for (int i = from; i < to; ) {
            int start = i;
            i = skipTag(tlv, i);
            String name = HexUtils.toHex(Arrays.copyOfRange(tlv, start, i));
            int length = tlv[i++] & 0xff;
            if (length > 0x80) {
                int bytes = length & 0x7f;
                for (length = 0; bytes > 0; bytes--) {
                    length = length << 8 | tlv[i++] & 0xff;
                }
            }
            if (name.equals(tag)) {
                return Arrays.copyOfRange(tlv, i, i + length);
            }
            byte[] inner = (tlv[start] & 0x20) != 0 ? find(tlv, i, i + length, tag) : null;
            if (null != inner) {
                return inner;
            }
            i += length;
        }
        return null;
    }

    /**
     * Index past the tag at i: the low five bits all set mean more tag bytes follow, each but the
     * last with bit 8 set.
     */
    static int skipTag(byte[] tlv, int i) {
        if ((tlv[i++] & 0x1f) == 0x1f) {
            while ((tlv[i++] & 0x80) != 0) {
            }
        }
        return i;
    }

}
