package ru.aldera.hivetaxidriverapp.network.models;

/**
 * A free ride route sent with Orders.submit. No field of it is set or read.
 */
public class WS_FreeRideRoute {
}
