/*
 * Rewrites the whole crash log from a list on a background thread. It creates the directory if
 * needed, deletes the old file, and then writes each ServerError as one JSON line, the format that
 * CrashStorage.loadCrashes reads. I/O errors are printed and swallowed, and the caller gets no
 * result.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.network.models.ServerError;

final class SaveCrashesThread extends Thread {
    /**
     * A raw list, cast element by element to ServerError in run.
     */
    final ArrayList crashes;
    SaveCrashesThread( ArrayList crashes ) {
        this.crashes = crashes;
    }
    @Override
    public void run() {
        FileWriter fileWriter = null;
        try {

            File projDir = new File( CrashStorage.getDirPath());
            String filePath = projDir.toString() + "/crash_driver.txt";

            if (!projDir.exists()) {
                projDir.mkdir();
            }

            File file = new File(filePath);

            // rewrite the file from scratch
            if (file.exists()) {
                // Deleting first means the writer below, although opened in append mode, starts
                // from an empty file.
                file.delete();
            }

            Gson gson = new Gson();

            // The file was just deleted, so append mode behaves like a fresh write.
            fileWriter = new FileWriter(filePath, true );

            for (ServerError crash : (ArrayList<ServerError>)crashes) {
                String json = gson.toJson(crash);
                // One object per line, with a newline after each, so the reader can split the
                // records again.
                fileWriter.write(json + "\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if ( fileWriter != null ) {
                    // Closing flushes any buffered lines; a failure here is only printed.
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
