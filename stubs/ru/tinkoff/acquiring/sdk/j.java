// Stand-in for the acquiring SDK's saved card (called as j).
package ru.tinkoff.acquiring.sdk;

public class j {
    private final String pan;
    private final String cardId;
    private final s status;
    private final String rebillId;

    j(String pan, String cardId, s status, String rebillId) {
        this.pan = pan;
        this.cardId = cardId;
        this.status = status;
        this.rebillId = rebillId;
    }

    /** Masked card number. */
    public String a() {
        return pan;
    }

    /** Card id. */
    public String b() {
        return cardId;
    }

    public s c() {
        return status;
    }

    /** Id for charging the card again. */
    public String d() {
        return rebillId;
    }
}
