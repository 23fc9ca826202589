/*
 * Builds the taximeter tariff request for one order id, wrapped in its AParams object, and names
 * WSOrderTariffForTaximeter as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.getTariffForTaximeter" at version "1.0".
 */
public class WSOrderTariffForTaximeter$Request extends WSRequest {

    public WSOrderTariffForTaximeter$Request(long orderId) {
        super("Order.getTariffForTaximeter", "1.0");
        params = new WSOrderTariffForTaximeter$Request$AParams(orderId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderTariffForTaximeter.class;
    }
}
