/*
 * Passes one bus location event to the engine's synchronized processLocation on a separate thread,
 * away from the thread that delivered the event.
 */
package ru.aldera.hivetaxidriverapp.taximeter;

import ru.aldera.hivetaxidriverapp.bus.BusGPSLocation;

class LocationUpdateThread extends Thread {
    final TaximeterEngine owner;
    final BusGPSLocation locationEvent;
    
    LocationUpdateThread(TaximeterEngine owner, BusGPSLocation locationEvent) {
        this.owner = owner;
        this.locationEvent = locationEvent;
    }
    
    @Override
    public void run() {
        owner.processLocation(locationEvent.location);
    }
}
