/*
 * Builds the offer decline request for one offer id and names WSOrderOfferDecline as its handler
 * class; no check is made on the id.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Order.offer.decline" at version "1.0".
 */
public class WSOrderOfferDecline$Request extends WSRequest {

    public WSOrderOfferDecline$Request(String offerId) {
        super("Order.offer.decline", "1.0");
        params = new WSOrderOfferDecline$Request$AParams(offerId);
    }

    @Override
    public Class getHandlerClass() {
        return WSOrderOfferDecline.class;
    }
}
