/*
 * Stores the driver's login and session state in one private SharedPreferences file: identity,
 * secret, a connected flag, the push token, a list of local servers kept as JSON, and a few single
 * values. Each setter writes one key with apply(), and each getter reads it back with a fixed
 * default. isConnected builds on hasCredentials, so the stored flag alone is not enough.
 * needsRegistration compares an in-memory value, set by the caller through setCachedValue, with
 * the token held in prefs.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AuthPrefs {

    private SharedPreferences prefs;
    /**
     * Held only in memory and never written to prefs, so it is null in every new instance until
     * setCachedValue is called.
     */
    private String cachedValue;

    public void setCachedValue(String v) { cachedValue = v; }

    /**
     * The push token must be sent to the server while the token the server took (cachedValue)
     * differs from the current one.
     */
    public boolean needsRegistration() {
        return cachedValue == null || !cachedValue.equals(getThisToken());
    }

    public AuthPrefs(Context context) {
        prefs = context.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE );
    }

    /**
     * Removes every key in this file, including ThisToken; after this getThisToken returns null,
     * so any non-null cachedValue makes needsRegistration true.
     */
    public void clearSession() {
        prefs.edit().clear().apply();
    }

    public String getIdentity() {
        return prefs.getString("identity", null);
    }

    public void setIdentity(String identity) {
        prefs.edit().putString("identity", identity).apply();
    }

    public String getSecret() {
        return prefs.getString("secret", null);
    }

    public void setSecret(String secret) {
        prefs.edit().putString("secret", secret).apply();
    }

    private String getDeviceProfile() {
        return prefs.getString("Device-Profile0", null);
    }

    /**
     * With nothing stored, the "{}" default parses to a LocalServerList whose servers field is
     * null, so callers get null rather than an empty list until setLocalServers has run.
     */
    public List<String> getLocalServers() {
        String def = "{}";
        String json2 = prefs.getString("LOCAL_SERVERS", def);
        LocalServerList list = new Gson().fromJson(json2, LocalServerList.class);
        return list.servers;
    }

    public void setLocalServers(List<String> servers) {
        // The list is copied into a fresh ArrayList before it is serialized; the owner field is
        // transient, so only {"list":[...]} is written.
        LocalServerList list = new LocalServerList(this);
        list.servers = new ArrayList<>();
        list.servers.addAll(servers);
        prefs.edit().putString("LOCAL_SERVERS", new Gson().toJson(list)).apply();
    }

    /**
     * A stored true still reads as disconnected when neither the device profile nor the identity
     * is present.
     */
    public boolean isConnected() {
        return prefs.getBoolean("connected", false) && hasCredentials();
    }

    public void setConnected(boolean connected) {
        prefs.edit().putBoolean("connected", connected).apply();
    }

    /**
     * The key is the installed version string, so each app version has its own flag, and it starts
     * out false after an update.
     */
    public boolean isFlagSet() {
        return prefs.getBoolean( AppVersion.getInstalledVersion(), false );
    }

    /**
     * Either key is enough.
     */
    public boolean hasCredentials() {
        return getDeviceProfile() != null || getIdentity() != null;
    }

    public void setOther(String other) {
        prefs.edit().putString("other", other).apply();
    }

    public String getOther() {
        return prefs.getString("other", "driver");
    }

    public long getOnBehalfWorkerId() {
        return prefs.getLong("OnBehalfWorkerId", 0);
    }

    public void setOnBehalfWorkerId(long id) {
        prefs.edit().putLong("OnBehalfWorkerId", id).apply();
    }

    public String getDriverPin() {
        return prefs.getString("driverPin", "");
    }

    public void setDriverPin(String pin) {
        prefs.edit().putString("driverPin", pin).apply();
    }

    public void setThisToken(String token) {
        prefs.edit().putString("ThisToken", token).apply();
    }

    public String getThisToken() {
        return prefs.getString("ThisToken", null);
    }

}
