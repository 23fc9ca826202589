package ru.aldera.hivetaxidriverapp.bus;

/**
 * Reply to a plan activation request, stored as passed.
 */
public class BusDriverPlansActivate {
    public String result;

    public BusDriverPlansActivate(String result) {
        this.result = result;
    }
}
