/*
 * Holds a version string and a force flag, both set by its constructor.
 */
package ru.aldera.hivetaxidriverapp.bus;

public class BusNewVersionAvailable {
    public String newVersion;
    public boolean force;
    public BusNewVersionAvailable(String newVersion, boolean force) {
        this.newVersion = newVersion;
        this.force = force;
    }
}
