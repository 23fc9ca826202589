package ru.aldera.hivetaxidriverapp.network.models;

/**
 * A car option an order asks for. No field of it is read.
 */
public class WS_TariffOption {
}
