/*
 * Writes a per-order GPX record in the app's tracks directory and uploads it. During an order,
 * each track point is appended to track<id>.gpx and each waypoint to point<id>.gpx, every one by a
 * new thread. On finishing, exportTrack writes the closing text from getGpx, which adds a second
 * track built from the tracking database plus the saved waypoints. zipTrack then compresses the
 * track file, deletes both .gpx files and starts a directory scan that uploads each archive it
 * finds. The suspended flag is shared by these threads and blocks further point writes once
 * finishing begins.
 */
package ru.aldera.hivetaxidriverapp.model;

import android.database.Cursor;
import android.location.Location;
import android.provider.Settings;

import com.hivetaxi.driver.kaptanist.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import retrofit.mime.TypedFile;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.AppServices;

public class TrackGpxManager {
    /**
     * Set by a finishing exportTrack and by zipTrack; cleared only by an exportTrack call with
     * header_only true.
     */
    private boolean suspended = false; // включается при завершении заказа, чтобы больше нельзя было писать точки

    /**
     * Recomputed on each call from the app context's private files directory; the appenders,
     * writer and scanner all build their paths from it.
     */
    final String getTracksDir() {
        return AppServices.getContext().getFilesDir().getAbsolutePath() + "/tracks";
    }

    /**
     * A zero orderId is ignored. With header_only true it writes the GPX header and re-enables
     * point writing. With false it writes the closing text and, if that succeeds, the track is
     * zipped and uploaded.
     */
    public void exportTrack(long orderId, boolean header_only) {
        if (orderId == 0)
            return;

        // Set before the writer thread starts, so points arriving while the track is being
        // finished are already refused.
        suspended = !header_only;
        new TrackHeaderWriter(this, orderId, header_only).start();
    }


    /**
     * Builds the text that ends a track file. It closes the open segment and track, adds a track
     * rebuilt from the tracking database, then the waypoint file contents, then the closing gpx
     * tag. If readFile returns null because the waypoint file is missing or unreadable, the
     * waypoints are simply left out.
     */
    String getGpx(long orderId) {
        String point = readPointFile(orderId);
        String result;
        result = "</trkseg>\n" +
                " </trk>\n" +
                buildTrackHeader(orderId);
        if (point == null) {
            result += "</gpx>";
        } else {
            result += point + "</gpx>";
        }
        return result;
    }

    /**
     * Wraps the database points in a trk element whose author, name and description carry the app
     * name, the order id and the driver call sign.
     */
    private String buildTrackHeader(long orderId) {
        String result = "<trk>\n" +
                "<author>проект " + AppServices.getContext().getResources().getString(R.string.app_name) + "</author>\n" +
                " <name>Заказ: " + orderId + "</name>\n" +
                " <desc>Таксометр - Позывной: " + AppServices.getDriverData().callSign + "</desc>\n" +
                " <trkseg>";
        result += buildTrackPoints();
        result += "</trkseg>\n" +
                " </trk>\n";
        return result;
    }

    /**
     * Holds the tracking database lock, the same lock under which the upload callback clears the
     * progress table. Columns are read by index: 1 time, 2 lat, 3 lon, 8 gid, 9 to 12 magvar,
     * speed, pdop, fix. Rows are ordered by time. An empty table yields only a newline.
     */
    private String buildTrackPoints() {
        synchronized (App.instance.getTrackingDatabase()) {
            StringBuilder result = new StringBuilder();
            result.append("\n");
            Cursor cursor = App.instance.getTrackingDatabase().getDatabase().query("tablProgressTaximetr", null, null, null, null, null, "time");
            if (cursor.moveToFirst()) {
                do {
                    // The time column goes to DateTime as epoch milliseconds and is printed in the
                    // configured zone. The gid comment carries column 8 of the same row.
                    String time = formatTime(cursor.getLong(1));
                    String point = "<trkpt lat=\"" + cursor.getDouble(2) + "\" lon=\"" + cursor.getDouble(3) + "\">" +
                            "<time>" + time + "</time>" +
                            "<magvar>" + cursor.getString(9) + "</magvar>" +
                            "<speed>" + cursor.getString(10) + "</speed>" +
                            "<pdop>" + cursor.getString(11) + "</pdop>" +
                            "<fix>" + cursor.getString(12) + "</fix>" +
                            "<cmt>gid:" + cursor.getString(8) + ";</cmt>" +
                            "</trkpt>\n";
                    result.append(point);

                } while (cursor.moveToNext());
                cursor.close();
            }
            return result.toString();
        }
    }


    //! добавить точку к пути
    public void addWaypoint(long orderId, Location loc, String comment, int sym) {
        // A zero orderId or a track that is being finished discards the waypoint silently.
        if (orderId == 0 || suspended) return;
        String time = formatCurrentTime();
        // Without a given location, the location service's last fix is used. With none at all, the
        // waypoint gets zero coordinates and readings, so its comment and symbol are still
        // recorded.
        if (loc == null) {
            loc = AppServices.getLocationService().lastLocation;
        }
        String point;
        if (loc == null) {
            point = "<wpt lat=\"0\" lon=\"0\">" +
                    "<time>" + time + "</time>" +
                    "<magvar>0</magvar>" +
                    "<speed>0</speed>" +
                    "<pdop>0</pdop>" +
                    "<fix>0</fix>" +
                    "<cmt>" + comment + "</cmt>" +
                    "<sym>" + sym + "</sym>" +
                    "</wpt>";
        } else {
            // Waypoint coordinates are shifted by the jitter methods, while addTrackPoint writes
            // exact coordinates. comment and sym are inserted verbatim.
            point = "<wpt lat=\"" + jitterLatitude(loc) + "\" lon=\"" + jitterLongitude(loc) + "\">" +
                    "<time>" + time + "</time>" +
                    "<magvar>" + loc.getBearing() + "</magvar>" +
                    "<speed>" + loc.getSpeed() + "</speed>" +
                    "<pdop>" + loc.getAccuracy() + "</pdop>" +
                    "<fix>" + loc.getProvider() + "</fix>" +
                    "<cmt>" + comment + "</cmt>" +
                    "<sym>" + sym + "</sym>" +
                    "</wpt>";
        }
        // Each waypoint gets its own thread, and PointAppender does not order them.
        new PointAppender(this, orderId, point).start();
    }

    /**
     * Prints epoch milliseconds as ISO 8601 without milliseconds, with the offset of the driver
     * config's time zone.
     */
    private String formatTime(long time) {
        TimeZone timeZone = AppServices.getDriverData().config.getTimeZone();
        DateTime dateTime = new DateTime(time, DateTimeZone.forTimeZone(timeZone));
        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }

    /**
     * Same format as formatTime, applied to the time the driver config reports as current.
     */
    private String formatCurrentTime() {
        DriverConfig config = AppServices.getDriverData().config;
        long time = config.getCurrentTime();
        TimeZone timeZone = config.getTimeZone();
        DateTime dateTime = new DateTime(time, DateTimeZone.forTimeZone(timeZone));
        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }

    /**
     * Adds randomOffset to the latitude and rounds to six decimals half up through BigDecimal; for
     * example, 55.7512341 plus 0.0003 becomes 55.751534.
     */
    private double jitterLatitude(Location loc) {
        double l = loc.getLatitude() + randomOffset();
        BigDecimal bd = new BigDecimal(l);
        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * (int)(Math.random() * 20) is 0 to 19, so the offset is 1 to 20 ten-thousandths of a degree,
     * from 0.0001 to 0.0020, and it is always positive.
     */
    private double randomOffset() {
        return (1 + (int) (Math.random() * 20)) / 10000.0;
    }

    /**
     * Works like jitterLatitude with its own random offset, but rounds half-even; the two results
     * differ only on exact ties.
     */
    private double jitterLongitude(Location loc) {
        double d = loc.getLongitude() + randomOffset();
        BigDecimal bg = new BigDecimal(d);
        bg = bg.setScale(6, BigDecimal.ROUND_HALF_EVEN);
        return bg.doubleValue();
    }

    private String readPointFile(long orderId) {
        return readFile("point" + orderId + ".gpx");
    }


    /**
     * Reads the file line by line and rejoins the lines with "\n", so any non-empty result ends
     * with a newline. Any exception, such as a missing file, yields null.
     */
    private String readFile(String fileName) {
        String buffer = null;
        try {
            File myDir = new File(getTracksDir());
            myDir = new File(myDir.toString());
            File file = new File(myDir, fileName);
            FileInputStream stream = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder result = new StringBuilder();
            String readString = reader.readLine();
            while (readString != null) {
                result.append(readString).append("\n");
                readString = reader.readLine();
            }
            stream.close();
            buffer = result.toString();
        } catch (Exception ignored) {
        }
        return buffer;
    }


    public void addTrackPoint(long orderId, Location loc, long progreessRowid) {
        if (orderId == 0 || suspended) return;
        // A positive progress row id is written as "gid:17;"; zero or a negative id gives "gid:;".
        String rowid = progreessRowid > 0 ? progreessRowid + "" : "";
        String time = formatCurrentTime();
        String point;
        if (loc == null) {
            point = "<trkpt lat=\"0\" lon=\"0\">" +
                    "<time>" + time + "</time>" +
                    "<magvar>0</magvar>" +
                    "<speed>0</speed>" +
                    "<pdop>0</pdop>" +
                    "<fix>0</fix>" +
                    "<cmt>gid:" + rowid + ";</cmt>" +
                    "</trkpt>";
        } else {
            point = "<trkpt lat=\"" + loc.getLatitude() + "\" lon=\"" + loc.getLongitude() + "\">" +
                    "<time>" + time + "</time>" +
                    "<magvar>" + loc.getBearing() + "</magvar>" +
                    "<speed>" + loc.getSpeed() + "</speed>" +
                    "<pdop>" + loc.getAccuracy() + "</pdop>" +
                    "<fix>" + loc.getProvider() + "</fix>" +
                    "<cmt>gid:" + rowid + ";</cmt>" +
                    "</trkpt>";
        }
        // TrackAppender chains each thread to the previous one, so points keep their call order in
        // the file.
        new TrackAppender(this, orderId, point).start();
    }

    /**
     * Called by TrackHeaderWriter after the closing text is written. Only the track file goes into
     * the archive, as an entry named after the bare file, for example "track42.gpx", because
     * getGpx has already copied the waypoints into it. Both .gpx files are then deleted and a scan
     * is started to upload the archive. Any exception abandons the remaining steps silently, and
     * then the scan is not started.
     */
    final void zipTrack(long orderId) {
        suspended = true;
        try {
            File myDir = new File(getTracksDir());
            String track = myDir.toString() + "/track" + orderId + ".gpx";
            String point = myDir.toString() + "/point" + orderId + ".gpx";
            String zip = myDir.toString() + "/track" + orderId + ".zip";
            BufferedInputStream origin;
            int BUFFER = 2048;
            {
                FileInputStream fi = new FileInputStream(track);
                origin = new BufferedInputStream(fi, BUFFER);
                FileOutputStream dest = new FileOutputStream(zip);
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
                byte[] data = new byte[BUFFER];
                ZipEntry entry = new ZipEntry(track.substring(track.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
                out.close();
            }
            {
                File file = new File(track);
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
            }
            {
                File file = new File(point);
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
            }
            scanTrackFiles();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same as exportTrack(orderId, false).
     */
    public void finishTrack(long orderId) {
        exportTrack(orderId, false);
    }


    /**
     * Если каталог треков существует, в фоновом потоке дописывает и архивирует
     * незавершённые треки и отправляет архивы на сервер.
     */
    public synchronized void scanTrackFiles() {
        File fileDir = new File(getTracksDir());
        if (fileDir.exists()) {
            // The scan runs off the caller's thread. synchronized only orders the starting of
            // scanner threads, not the scans themselves.
            new TrackDirScanner(this, fileDir).start();
        }
    }

    /**
     * Each key, such as "42.gpx", names a complete track/point pair found by TrackDirScanner.
     * Dropping its four-character extension recovers the order id 42.
     */
    void uploadPending(HashSet<String> set) {
        for (String result : set) {
            try {
                long orderId = Long.parseLong(result.substring(0, result.length() - 4));
                File fileDir = new File(getTracksDir());
                String track = fileDir.toString() + "/track" + result;
                String point = fileDir.toString() + "/point" + result;
                String zip = track.replace(".gpx", ".zip");

                {
                    // Ends the interrupted track with the same closing text a normal finish
                    // writes, then zips it and deletes both .gpx files just as zipTrack does.
                    FileWriter fout = new FileWriter(track, true);
                    fout.write(getGpx(orderId) + "\n");
                    fout.close();
                }
                {
                    BufferedInputStream origin;
                    int BUFFER = 2048;
                    {
                        FileInputStream fi = new FileInputStream(track);
                        origin = new BufferedInputStream(fi, BUFFER);
                        FileOutputStream dest = new FileOutputStream(zip);
                        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
                        byte[] data = new byte[BUFFER];
                        ZipEntry entry = new ZipEntry(track.substring(track.lastIndexOf("/") + 1));
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, BUFFER)) != -1) {
                            out.write(data, 0, count);
                        }
                        origin.close();
                        out.close();
                    }
                    {
                        File file = new File(track);
                        try {
                            file.delete();
                        } catch (Exception ignored) {
                        }
                    }
                    {
                        File file = new File(point);
                        try {
                            file.delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                File file = new File(zip);
                // A failure at any step skips the remaining steps for that key only, and the loop
                // moves on to the next pair.
                uploadTrack2(orderId, file);
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Sends the archive with the app package name, the device's ANDROID_ID and the order id. On
     * success, TrackUploadCallback clears the tracking database and deletes the file.
     */
    synchronized void uploadTrack2(long orderId, File file) {
        TypedFile typedFile = new TypedFile("application/json; charset=UTF-8", file);
        String getPhoneIMEI = Settings.Secure.getString(AppServices.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        AppServices.getApiService().uploadTrack(
                "com.hivetaxi.driver.kaptanist",
                getPhoneIMEI,
                orderId,
                typedFile,
                new TrackUploadCallback(this,orderId,file)
        );
    }

}
