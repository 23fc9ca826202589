package ru.aldera.hivetaxidriverapp.ui.order;

/**
 * The rows an address list adapter shows, with the one change it can make to them: a move.
 */
public abstract class OrderAddressSource {
    public abstract int getCount();

    public abstract OrderAddressItem getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);
}
