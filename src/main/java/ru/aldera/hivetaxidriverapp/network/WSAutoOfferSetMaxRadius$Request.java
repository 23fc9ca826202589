/*
 * Builds the set-radius request, passing the radius unchanged, null included, to its AParams
 * object, and names WSAutoOfferSetMaxRadius as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "AutoOffer.setMaxRadius" at version "1.0".
 */
public class WSAutoOfferSetMaxRadius$Request extends WSRequest {

    public WSAutoOfferSetMaxRadius$Request(Integer radius) {
        super("AutoOffer.setMaxRadius", "1.0");
        params = new WSAutoOfferSetMaxRadius$Request$AParams(radius);
    }

    @Override
    public Class getHandlerClass() {
        return WSAutoOfferSetMaxRadius.class;
    }
}
