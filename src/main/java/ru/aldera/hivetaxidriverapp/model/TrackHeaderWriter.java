/*
 * Runs one export step on its own thread, appending to track<orderId>.gpx. The header comes from a
 * format resource filled with the app name, the order label and the call sign. The finishing text
 * comes from the manager's getGpx, which reads the tracking database and the waypoint file.
 */
package ru.aldera.hivetaxidriverapp.model;

import com.hivetaxi.driver.kaptanist.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * Дописывает в файл трека шапку gpx либо, при завершении, окончание трека,
 * после чего трек архивируется.
 */
class TrackHeaderWriter extends Thread {
    final TrackGpxManager owner;
    final long orderId;
    final boolean headerOnly;

    TrackHeaderWriter(TrackGpxManager owner, long orderId, boolean headerOnly) {
        this.owner = owner;
        this.orderId = orderId;
        this.headerOnly = headerOnly;
    }

    @Override
    public void run() {
        File myDir = new File(owner.getTracksDir());
        String track = myDir.toString() + "/track" + orderId + ".gpx";
        // The result of mkdir is not checked. If the directory cannot be made, the FileWriter
        // fails and the IOException is only printed.
        if (!myDir.exists())
            myDir.mkdir();

        FileWriter fout = null;
        boolean written = false;
        try {
            fout = new FileWriter(track, true);
            String header =
                    String.format(AppServices.getContext().getString(R.string.track_heder),
                            AppServices.getContext().getResources().getString(R.string.app_name),
                            AppServices.getContext().getString(R.string.track_order) + " " + orderId,
                            AppServices.getContext().getString(R.string.track_callsign) + " " + AppServices.getDriverData().callSign);
            // The header is formatted on every run, even when only the closing text is written.
            String result = !headerOnly ? owner.getGpx(orderId) : header;

            fout.write(result + "\n");
            // Set only after the write returns, so a failed write never reaches zipTrack.
            written = true;

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fout != null) {
                try {
                    fout.close();
                    // Zipping runs only when the write succeeded. It runs
                    // after close, so the zip sees the flushed text.
                    if (!headerOnly && written)
                        owner.zipTrack(orderId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
