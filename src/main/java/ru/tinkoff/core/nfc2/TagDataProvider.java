/*
 * Source of a tag's bytes, asked for a given expected length.
 */
package ru.tinkoff.core.nfc2;

public interface TagDataProvider {
    byte[]  getTagData(String tag, int expectedLength);
}
