/*
 * Builds the car update request, passing car id, option and state in that order to its AParams,
 * and names WSCarUpdate as handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Car.update" at version "1.0".
 */
public class WSCarUpdate$Request extends WSRequest {

    public WSCarUpdate$Request(long carId, long option, boolean state) {
        super("Car.update", "1.0");
        params = new WSCarUpdate$Request$AParams(carId, option, state);
    }

    @Override
    public Class getHandlerClass() {
        return WSCarUpdate.class;
    }
}
