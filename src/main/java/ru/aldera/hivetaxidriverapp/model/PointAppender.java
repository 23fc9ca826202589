/*
 * Appends one waypoint line to point<orderId>.gpx in the tracks directory on its own thread,
 * creating the directory when absent. Unlike TrackAppender it does not wait for earlier writers,
 * so lines from appenders started close together may land in any order.
 */
package ru.aldera.hivetaxidriverapp.model;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Дописывает строку в файл точек заказа в фоновом потоке
class PointAppender extends Thread {
    final TrackGpxManager owner;
    final long orderId;
    final String line;

    PointAppender(TrackGpxManager owner, long orderId, String line) {
        this.owner = owner;
        this.orderId = orderId;
        this.line = line;
    }

    @Override
    public void run() {
        File myDir = new File(owner.getTracksDir());
        String track = myDir.toString() + "/point" + orderId + ".gpx";
        if (myDir.exists() || myDir.mkdir()) {
            FileWriter fout = null;
            try {
                // Append mode keeps earlier waypoints. A write failure is only printed, and the
                // line is lost.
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
