/*
 * Appends one track point line to track<orderId>.gpx on its own thread, in the order the appenders
 * were constructed: each new instance records the last one under a class-wide lock and joins it
 * before writing.
 */
package ru.aldera.hivetaxidriverapp.model;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

class TrackAppender extends Thread {
    final TrackGpxManager owner;
    final long orderId;
    final String line;

    private static final Object ORDER_LOCK = new Object();
    private static TrackAppender lastAppender;
    private TrackAppender previous;

    TrackAppender(TrackGpxManager owner, long orderId, String line) {
        this.owner = owner;
        this.orderId = orderId;
        this.line = line;
        synchronized (ORDER_LOCK) {
            this.previous = lastAppender;
            lastAppender = this;
        }
    }

    @Override
    public void run() {
        if (previous != null) {
            try {
                // For example, the third point waits for the second point's thread to end, even if
                // its own thread started first. On interruption the flag is restored and the line
                // is still written.
                previous.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Releasing the finished predecessor keeps the chain from holding every earlier
            // appender.
            previous = null;
        }
        File myDir = new File(owner.getTracksDir());
        String track = myDir.toString() + "/track" + orderId + ".gpx";
        if (myDir.exists() || myDir.mkdir()) {
            FileWriter fout = null;
            try {
                fout = new FileWriter(track, true);
                fout.write(line + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
