package ru.aldera.hivetaxidriverapp.network;

/**
 * Asks the server time once, 60 s after a connect, if that connection is still the current one
 * and signed in.
 */
class SessionTimeRequestRunnable implements Runnable {
    final WSConnector connector;
    final long connectTime;

    SessionTimeRequestRunnable(WSConnector connector, long connectTime) {
        this.connector = connector;
        this.connectTime = connectTime;
    }

    @Override
    public void run() {
        if (connector.lastConnectTime == connectTime && connector.connectionState == WSConnector.STATE_READY) {
            WSSessionTime.request();
        }
    }
}
