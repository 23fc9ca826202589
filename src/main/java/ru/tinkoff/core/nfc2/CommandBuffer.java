package ru.tinkoff.core.nfc2;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * Fixed-size buffer for one APDU command: write(int) puts the 4 header bytes big-endian.
 */
class CommandBuffer implements Closeable {

    private final ByteBuffer buffer;

    CommandBuffer(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    void write(int value) {
        buffer.putInt(value);
    }

    void write(byte[] data) {
        buffer.put(data);
    }

    void writeByte(byte value) {
        buffer.put(value);
    }

    @Override
    public void close() {
    }

    byte[] toByteArray() {
        return buffer.array();
    }

}
