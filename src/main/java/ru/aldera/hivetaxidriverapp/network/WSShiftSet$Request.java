/*
 * Builds a "Shift.setStatus" envelope for a status code and reads the reply into WSShiftSet.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Shift.setStatus" at version "1.0".
 */
public class WSShiftSet$Request extends WSRequest {

    public WSShiftSet$Request(int status) {
        super("Shift.setStatus", "1.0");
        params = new WSShiftSet$Request$AParams(status);
    }

    @Override
    public Class getHandlerClass() {
        return WSShiftSet.class;
    }
}
