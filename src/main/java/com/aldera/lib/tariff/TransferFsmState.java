/*
 * A transfer step's state: whether it is terminal, the reader phase and its explanation items.
 */
package com.aldera.lib.tariff;

import java.util.List;

public interface TransferFsmState {

    boolean isTerminal();

    TransferReaderState getReaderState();

    List<ExplanationItem> getResult();
}
