/*
 * Builds the request for method "Order.complete", version "2.1", with parameters built from the
 * trips at construction. getHandlerClass routes the reply to WSOrderComplete for decoding.
 */
package ru.aldera.hivetaxidriverapp.network;

import java.math.BigDecimal;

import ru.aldera.hivetaxidriverapp.taximeter.TaximeterTrip;

public class WSOrderComplete$Request extends WSRequest {

        public WSOrderComplete$Request(long id, TaximeterTrip orderTracker, TaximeterTrip contractorTracker, BigDecimal costCorrection) {
            super("Order.complete", "2.1");
            params = new WSOrderComplete$Request$RParams(id, orderTracker, contractorTracker, costCorrection);
        }

        @Override
        public Class getHandlerClass() {
            return WSOrderComplete.class;
        }

    }
