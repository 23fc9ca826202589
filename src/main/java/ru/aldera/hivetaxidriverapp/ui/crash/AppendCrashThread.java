/*
 * Adds one crash record to the crash log on a background thread. The ServerError is written as a
 * single JSON line to crash_driver.txt in CrashStorage's directory, and the directory is created
 * if it is missing. One object per line is the format that CrashStorage.loadCrashes reads back.
 * I/O errors are logged and swallowed, so the caller never learns that a write failed.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ru.aldera.hivetaxidriverapp.network.models.ServerError;

final class AppendCrashThread extends Thread {

    /**
     * The record to write, fixed at construction.
     */
    final ServerError crash;

    AppendCrashThread( ServerError crash ) {
        this.crash = crash;
    }
    @Override
    public void run() {
        FileWriter fileWriter = null;
        try {

            File projDir = new File( CrashStorage.getDirPath());
            String filePath = projDir.toString() + "/crash_driver.txt";

            // mkdir creates only the final "crash" level, and its result is not checked; a failure
            // shows up as an IOException when the writer opens.
            if (!projDir.exists()) {
                projDir.mkdir();
            }

            Gson gson = new Gson();

            String json = gson.toJson(crash);

            // Append mode keeps earlier records, so each run grows the file by one line.
            fileWriter = new FileWriter(filePath, true );
            // The newline ends the record; without it the next append would join two objects on
            // one line, and the line-based reader would fail.
            fileWriter.write(json + "\n");

        } catch (IOException e) {

            Log.d("testtrack", "ext: " + e.getMessage());

            e.printStackTrace();

        } finally {
            // Closing flushes the buffered JSON to disk, so it runs even when the write failed
            // part way.
            try {
                if ( fileWriter != null ) {
                    fileWriter.close();

                    // The path is rebuilt here only for the log message.
                    File projDir = new File( CrashStorage.getDirPath());
                    String filePath = projDir.toString() + "/crash_driver.txt";

                    Log.d("testtrack", "fileWriter: " + filePath);

                }
            } catch (IOException e) {

                Log.d("testtrack", "ext: " + e.getMessage());
                e.printStackTrace();

            }
        }
    }
}
