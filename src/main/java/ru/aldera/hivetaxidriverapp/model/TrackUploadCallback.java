/*
 * Handles the server reply to a track upload. On success it clears the tracking database, deletes
 * the uploaded archive and reports a server-side parse error to Crashlytics.
 */
package ru.aldera.hivetaxidriverapp.model;

import com.crashlytics.android.Crashlytics;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.network.rest.RespTrack;

class TrackUploadCallback implements Callback {
    final TrackGpxManager owner;
    final long orderId;
    final File file;

    TrackUploadCallback(TrackGpxManager owner, long orderId, File file) {
        this.owner = owner;
        this.orderId = orderId;
        this.file = file;
    }

    @Override
    public void success(Object respTrack, Response response) {
        handleResponse((RespTrack) respTrack, response);
    }

    public void handleResponse(RespTrack respTrack, Response response) {
        String errMsg = String.format("Ошибка парсинга трека XML orderId= %d", orderId);
        try {
            // Locks the same database object that buildTrackPoints holds, so clearing never
            // interleaves with reading points. The clear and delete happen even when the server
            // answers "xmlerror".
            synchronized (App.instance.getTrackingDatabase()) {
                App.instance.getTrackingDatabase().clearTrack();
            }
            file.delete();
            if ("xmlerror".equals(respTrack.response)) {
                RuntimeException ex = new RuntimeException(errMsg);
                Crashlytics.logException(ex);
            }
        } catch (Exception e) {
            // Any failure here, including a null response body, is logged with the order id in its
            // message.
            Crashlytics.logException(new RuntimeException(errMsg, e));
        }
    }

    /**
     * Nothing is done on failure, so the archive stays in the tracks directory and a later scan
     * uploads it again.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
