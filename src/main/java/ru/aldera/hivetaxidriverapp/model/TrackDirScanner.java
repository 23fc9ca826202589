/*
 * Walks the tracks directory once on a background thread. Zip archives are uploaded at once, a
 * .gpx file without its track/point partner is deleted, and complete pairs are handed to the
 * manager to be closed, zipped and uploaded.
 */
package ru.aldera.hivetaxidriverapp.model;

import java.io.File;
import java.util.HashSet;

class TrackDirScanner extends Thread {
    final TrackGpxManager owner;
    final File tracksDir;

    TrackDirScanner(TrackGpxManager owner, File tracksDir) {
        this.owner = owner;
        this.tracksDir = tracksDir;
    }

    @Override
    public void run() {
        HashSet<String> set = new HashSet<>();
        for (File file : tracksDir.listFiles()) {
            String fileName = file.getName();
            if (!fileName.endsWith("zip")) {
                // Strips the five-letter prefix, so both "track42.gpx" and "point42.gpx" yield the
                // key "42.gpx" and the set holds each pair once.
                String result = fileName.substring(5, fileName.length());
                if (fileName.startsWith("track")) {
                    File point = new File(owner.getTracksDir(), "point" + result);
                    if (!point.exists()) {
                        file.delete();
                    } else {
                        set.add(result);
                    }
                } else {
                    File track = new File(owner.getTracksDir(), "track" + result);
                    if (!track.exists()) {
                        file.delete();
                    } else {
                        set.add(result);
                    }
                }
            } else {
                // For "track42.zip", dropping the five-letter prefix and the four-character ".zip"
                // leaves 42.
                long orderId = Long.parseLong(fileName.substring(5, fileName.length() - 4));
                owner.uploadTrack2(orderId, file);
            }
        }
        if (set.size() != 0) {
            owner.uploadPending(set);
        }
    }
}
