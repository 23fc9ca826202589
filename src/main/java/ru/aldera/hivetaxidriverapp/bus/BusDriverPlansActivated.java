package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;

/**
 * Activation info pushed after a plan was activated.
 */
public class BusDriverPlansActivated {
    public WS_ActivationInfo result;

    public BusDriverPlansActivated(WS_ActivationInfo result) {
        this.result = result;
    }
}
