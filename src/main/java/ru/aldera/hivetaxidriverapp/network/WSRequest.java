package ru.aldera.hivetaxidriverapp.network;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of one request: {"id":n,"method":"...","version":"...","params":{...}}. The id comes
 * from the connector's counter and is used to match the reply.
 */
public abstract class WSRequest {
    @SerializedName("id")
    public int id;

    @SerializedName("method")
    public String method;

    @SerializedName("version")
    public String version;

    @SerializedName("params")
    protected WSRequest$Params params;

    public WSRequest(String method, String version) {
        this.id = WSConnector.getNextRequestId();
        this.method = method;
        this.version = version;
    }

    public WSRequest(String method) {
        this(method, "1.0");
    }

    /**
     * The class the reply is read into. Requests nested in their reply class get it by default.
     */
    public Class getHandlerClass() {
        return getClass().getEnclosingClass();
    }
}
