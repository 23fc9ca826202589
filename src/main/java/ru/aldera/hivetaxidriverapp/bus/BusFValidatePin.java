package ru.aldera.hivetaxidriverapp.bus;

/**
 * Result of the session login; message is the error text, or null on success.
 */
public class BusFValidatePin {
    public String message;

    public BusFValidatePin(String message) {
        this.message = message;
    }
}
