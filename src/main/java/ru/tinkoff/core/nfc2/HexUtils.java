/*
 * Uppercase hex text of bytes, two digits per byte.
 */
package ru.tinkoff.core.nfc2;

class HexUtils {

    static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // A negative byte still prints as its unsigned two digits.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

}
