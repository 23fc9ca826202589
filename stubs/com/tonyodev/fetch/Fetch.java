// Stand-in for the Fetch download library: downloads a URL to a file over HTTP(S) on a background
// thread and reports status and progress to the listeners of every open Fetch on the main thread.
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Fetch {
    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    /** The error passed while nothing failed; a failure passes the HTTP status, or 0 with no answer. */
    public static final int NO_ERROR = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private static final List<Fetch> open = new CopyOnWriteArrayList<>();
    private static final AtomicLong lastId = new AtomicLong();
    private static volatile long updateInterval = 2000;

    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch() {
    }

    /** A new handle on the shared download queue; release() closes it. */
    public static Fetch getInstance(Context context) {
        Fetch fetch = new Fetch();
        open.add(fetch);
        return fetch;
    }

    /** Starts the download at once and returns its id. */
    public long enqueue(Request request) {
        Download download = new Download(lastId.incrementAndGet(), request);
        downloads.put(download.id, download);
        download.start();
        return download.id;
    }

    /** Starts a failed download again. */
    public void retry(long id) {
        Download download = downloads.get(id);
        if (download != null && download.status == STATUS_ERROR) download.start();
    }

    /** Stops and forgets every download. */
    public void removeAll() {
        for (Download download : downloads.values()) {
            download.removed = true;
        }
        downloads.clear();
    }

    public void addFetchListener(FetchListener listener) {
        listeners.add(listener);
    }

    /** Closes this handle: its listeners hear nothing more. Downloads go on. */
    public void release() {
        listeners.clear();
        open.remove(this);
    }

    public static final class Settings {
        private long interval = updateInterval;

        public Settings(Context context) {
        }

        /** Any network is used, so this is not kept. */
        public Settings setAllowedNetwork(int network) {
            return this;
        }

        /** There is nothing to log, so this is not kept. */
        public Settings enableLogging(boolean enabled) {
            return this;
        }

        /** The least time between two progress reports of one download. */
        public Settings setOnUpdateInterval(long millis) {
            interval = millis;
            return this;
        }

        public void apply() {
            updateInterval = interval;
        }
    }

    private static final class Download {
        final long id;
        final Request request;
        volatile int status = STATUS_QUEUED;
        volatile boolean removed;

        Download(long id, Request request) {
            this.id = id;
            this.request = request;
        }

        void start() {
            status = STATUS_QUEUED;
            new Thread(this::run, "fetch-" + id).start();
        }

        private void run() {
            long done = 0;
            long size = -1;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    report(STATUS_ERROR, done, size, code);
                    return;
                }
                size = connection.getContentLength();
                status = STATUS_DOWNLOADING;
                File file = new File(request.getFilePath());
                File dir = file.getParentFile();
                if (dir != null) dir.mkdirs();
                long lastReport = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (removed) return;
                        out.write(buffer, 0, count);
                        done += count;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= updateInterval) {
                            lastReport = now;
                            report(STATUS_DOWNLOADING, done, size, NO_ERROR);
                        }
                    }
                }
                report(STATUS_DONE, done, done, NO_ERROR);
            } catch (IOException e) {
                report(STATUS_ERROR, done, size, 0);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        private void report(final int newStatus, final long downloaded, final long fileSize, final int error) {
            status = newStatus;
            final int progress = newStatus == STATUS_DONE ? 100
                    : fileSize > 0 ? (int) (downloaded * 100 / fileSize) : 0;
            MAIN.post(() -> {
                if (removed) return;
                for (Fetch fetch : open) {
                    for (FetchListener listener : fetch.listeners) {
                        listener.onUpdate(id, newStatus, progress, downloaded, fileSize, error);
                    }
                }
            });
        }
    }
}
