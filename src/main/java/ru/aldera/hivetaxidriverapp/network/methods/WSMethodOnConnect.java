package ru.aldera.hivetaxidriverapp.network.methods;

import ru.aldera.hivetaxidriverapp.network.WSMessage;

/**
 * Greeting the server pushes when the socket opens. The client signs in from onOpen, so only an
 * error in it is handled.
 */
public class WSMethodOnConnect extends WSMessage {
}
