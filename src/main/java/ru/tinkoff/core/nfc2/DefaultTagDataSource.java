/*
 * Supplies fixed byte values for a set of tag names, and falls back to zeros when the stored value
 * is missing or its length differs from the one asked for.
 */
package ru.tinkoff.core.nfc2;

public class DefaultTagDataSource implements TagDataProvider {
    @Override
    public byte[] getTagData(String tag, int expectedLength) {
        byte[] data = lookupDefaultValue(tag);
        // Unknown tags yield an empty array, so any expectedLength above zero returns a
        // zero-filled array; for example, "9A" asked with length 4 gets four zeros, not its three
        // stored bytes.
        return data.length != expectedLength
                ? new byte[expectedLength]
                : data;
    }


    private byte[] /* default value */ lookupDefaultValue(String tag) {
        if ("9F66".equals(tag)) {
            return new byte[]{(byte) 0xB6, (byte) 0x20, (byte) 0xC0, 0};
        } else if ("9F02".equals(tag)) {
            return new byte[]{0, 0, 0, 0, 0, 1};
        } else if ("9F03".equals(tag)) {
            return new byte[]{0, 0, 0, 0, 0, 0};
        } else if ("9F1A".equals(tag)) {
            return new byte[]{0x06, 0x43};
        } else if ("95".equals(tag)) {
            return new byte[]{0, 0, 0, 0, 0};
        } else if ("5F2A".equals(tag)) {
            return new byte[]{0x06, 0x43};
        } else if ("9A".equals(tag)) {
            return new byte[]{0, 0, 0};
        } else if ("9C".equals(tag)) {
            return new byte[]{0};
        } else if ("9F37".equals(tag)) {
            return new byte[]{(byte) 0xE4, (byte) 0xEC, (byte) 0x9E, 0x52};
        }
        return new byte[0];
    }
}
