/*
 * Region entry built from a name, code, id and optional bounds: a null minValue or maxValue
 * becomes -1, and the first constructor argument is not stored.
 */
package ru.aldera.hivetaxidriverapp.ui.registration.common;

public class RegionItem {
    public String name;
    public String code;
    public long id;
    public int minValue = -1;
    public int maxValue = -1;

    public RegionItem(long countryd, String mame, String code, long id, Integer minValue, Integer maxValue) {
        this.name = mame;
        this.code = code;
        this.id = id;
        this.minValue = minValue != null ? minValue : -1;
        this.maxValue = maxValue != null ? maxValue : -1;
    }
}
