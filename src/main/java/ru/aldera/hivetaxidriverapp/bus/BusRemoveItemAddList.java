/*
 * Holds one int position; the constructor always replaces the -1 default.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusRemoveItemAddList {
    public int position = -1;

    public BusRemoveItemAddList (int position) {
        this.position = position;
    }

}
