/*
 * Builds the offer accept request for one offer id and names WSOrderOfferAccept as its handler
 * class; no check is made on the id.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.offer.accept" at version "1.0".
 */
public class WSOrderOfferAccept$Request extends WSRequest {

    public WSOrderOfferAccept$Request(String offerId) {
        super("Order.offer.accept", "1.0");
        params = new WSOrderOfferAccept$Request$AParams(offerId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderOfferAccept.class;
    }
}
