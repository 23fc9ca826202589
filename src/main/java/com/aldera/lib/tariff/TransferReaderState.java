package com.aldera.lib.tariff;

/**
 * READ_FAILED is not terminal: the track goes on and the end-of-track handlers still see it.
 */
public enum TransferReaderState {

    READ_INPUT(false),
    READ_FAILED(false),
    SUCCEEDED(true),
    FAILED(true);

    private final boolean terminal;

    private TransferReaderState(boolean terminal) {
        this.terminal = terminal;
    }

    public boolean isTerminal() {
        return terminal;
    }
}
