package ru.aldera.hivetaxidriverapp.bus;

/**
 * Text to show in a toast.
 */
public class BusShowToast {
    public String text;

    public BusShowToast(String text) {
        this.text = text;
    }
}
