package ru.aldera.hivetaxidriverapp.network.models;

/**
 * Route sent with Order.reestimate. It is never set, so it goes out as null.
 */
public class WS_RouteDto {
}
