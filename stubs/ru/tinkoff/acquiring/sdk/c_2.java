// Stand-in for the acquiring SDK client (called as c_2): a bank that reaches no network and
// answers unpaid (no saved cards, every payment refused) unless a test approves.
package ru.tinkoff.acquiring.sdk;

import ru.tinkoff.acquiring.sdk.a.r;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    private static volatile boolean approved;
    private static final Map<String, List<j>> savedCards = new HashMap<>();
    private static long lastId;

    /**
     * For tests only: true makes the card form save a card and payments go through; false
     * (the start) refuses them. Nothing in the app may call this.
     */
    public static void setApprovedForTests(boolean value) {
        approved = value;
    }

    static boolean isApproved() {
        return approved;
    }

    /** Debug logging switch; there is nothing to log. */
    public static void a(boolean debug) {
    }

    public c_2(String terminalKey, String password, String publicKey) {
    }

    /** The customer's saved cards; none unless an approved card form saved one. */
    public j[] a(String customerKey) {
        synchronized (savedCards) {
            List<j> cards = savedCards.get(customerKey);
            return cards == null ? new j[0] : cards.toArray(new j[0]);
        }
    }

    /** Removes a saved card. */
    public void a(String customerKey, String cardId) {
        synchronized (savedCards) {
            List<j> cards = savedCards.get(customerKey);
            if (cards == null) return;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).b().equals(cardId)) cards.remove(i--);
            }
        }
    }

    /** Starts a payment and returns its id; refused with IllegalStateException unless approved. */
    public Long a(r request) {
        refuseUnlessApproved();
        return nextId();
    }

    /** Charges a saved card for a started payment; refused with IllegalStateException unless approved. */
    public void a(Long paymentId, String rebillId) {
        refuseUnlessApproved();
    }

    /** Saves a new card for the customer, as an approved card form does. */
    static void saveCard(String customerKey) {
        synchronized (savedCards) {
            long id = nextId();
            j card = new j(String.format("************%04d", id % 10000), String.valueOf(id),
                    s.ACTIVE, "rebill-" + id);
            List<j> cards = savedCards.get(customerKey);
            if (cards == null) {
                cards = new ArrayList<>();
                savedCards.put(customerKey, cards);
            }
            cards.add(card);
        }
    }

    static synchronized long nextId() {
        return ++lastId;
    }

    private static void refuseUnlessApproved() {
        if (!approved) throw new IllegalStateException("Payment refused by the bank");
    }
}
