package ru.aldera.hivetaxidriverapp.model;

/**
 * How the driver may change the order cost against the taximeter: not at all, only up, only down,
 * or freely.
 */
public enum CostChangeMode {
    NO, ONLY_MORE, ONLY_LESS, YES
}
