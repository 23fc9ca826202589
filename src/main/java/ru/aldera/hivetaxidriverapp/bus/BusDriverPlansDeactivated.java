package ru.aldera.hivetaxidriverapp.bus;

import ru.aldera.hivetaxidriverapp.network.models.WS_ActivationInfo;

/**
 * Activation info pushed after a plan was deactivated.
 */
public class BusDriverPlansDeactivated {
    public WS_ActivationInfo result;

    public BusDriverPlansDeactivated(WS_ActivationInfo result) {
        this.result = result;
    }
}
