// Stand-in for Play services' ConnectionResult: the outcome of a Play services check or
// connection.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** There is no Play services app to word a message, so this is always null. */
    public String getErrorMessage() {
        return null;
    }
}
