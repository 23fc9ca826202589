package ru.aldera.hivetaxidriverapp.network;

/**
 * Marks the sign-in requests, the only ones sent before the connection is READY.
 */
public interface WSSessionAuthType {
}
