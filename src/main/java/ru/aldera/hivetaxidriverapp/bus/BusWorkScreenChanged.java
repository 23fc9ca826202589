package ru.aldera.hivetaxidriverapp.bus;

/**
 * The work screen shown now.
 */
public class BusWorkScreenChanged {
    public int screen;

    public BusWorkScreenChanged(int screen) {
        this.screen = screen;
    }
}
