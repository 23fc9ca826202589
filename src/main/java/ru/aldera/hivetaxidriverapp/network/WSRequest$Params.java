package ru.aldera.hivetaxidriverapp.network;

/**
 * Base of all request parameters.
 */
public class WSRequest$Params {
}
