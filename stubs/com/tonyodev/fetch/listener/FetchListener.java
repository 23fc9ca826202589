// Stand-in for Fetch's FetchListener: told of a download's status and progress on the main thread.
package com.tonyodev.fetch.listener;

public interface FetchListener {
    /** progress is 0-100; fileSize is -1 while unknown; error is Fetch.NO_ERROR or a failure code. */
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
