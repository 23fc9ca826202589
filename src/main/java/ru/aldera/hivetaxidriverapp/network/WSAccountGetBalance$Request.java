/*
 * Describes the balance request by method name and version, sets no parameters, and names
 * WSAccountGetBalance as its handler class.
 */
package ru.aldera.hivetaxidriverapp.network;

/**
 * Calls "Account.getBalance" at version "1.0".
 */
public class WSAccountGetBalance$Request extends WSRequest {

    public WSAccountGetBalance$Request() {
        super("Account.getBalance", "1.0");
    }

    @Override
    public Class getHandlerClass() {
        return WSAccountGetBalance.class;
    }
}
