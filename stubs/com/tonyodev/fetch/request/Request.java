// Stand-in for Fetch's Request: a URL to download into a file in a folder.
package com.tonyodev.fetch.request;

import java.io.File;

public final class Request {
    private final String url;
    private final String filePath;

    public Request(String url, String dirPath, String fileName) {
        this.url = url;
        this.filePath = new File(dirPath, fileName).getPath();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
