/*
 * Wraps a list of WS_RoutePartInfo in a final field; the list reference is stored as given, not
 * copied.
 */
package ru.aldera.hivetaxidriverapp.bus;

import java.util.List;

import ru.aldera.hivetaxidriverapp.network.models.WS_RoutePartInfo;

public class BusResultWSAddressGetRoute {
    public final List<WS_RoutePartInfo> result;
    public BusResultWSAddressGetRoute(List<WS_RoutePartInfo> result) {
        this.result = result;
    }
}
