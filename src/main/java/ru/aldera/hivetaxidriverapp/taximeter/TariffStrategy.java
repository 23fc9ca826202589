/*
 * Abstract contract for the object a Tariff builds through createStrategy. Callers use it to
 * control a running meter, switch its tariff at once or from a given time, and start a
 * TaximeterTrip for an order.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import ru.aldera.hivetaxidriverapp.model.RideOrder;

public abstract class TariffStrategy {
    public String title;

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract int getState();

    public abstract boolean isRunning();

    public abstract void stop();
    public abstract void setFinished(boolean isFinished);

    public abstract boolean matches(String chatId, String id);
    public abstract void applyTariff(Tariff tariff);
    public abstract void applyTariffAt(Tariff tariff, long fromTime);

    public abstract TaximeterTrip createRide(RideOrder order);
}
