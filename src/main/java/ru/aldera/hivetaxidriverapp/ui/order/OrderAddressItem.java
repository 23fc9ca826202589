package ru.aldera.hivetaxidriverapp.ui.order;

/**
 * One row of an editable route list: a stable id, the shown text and the row's view type.
 */
public class OrderAddressItem {
    public long id;
    public String text;
    public int viewType;

    public OrderAddressItem(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
