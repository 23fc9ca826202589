/*
 * Keeps the crash log, a text file with one JSON ServerError per line, under the app's files
 * directory. loadCrashes reads it synchronously and returns the records sorted newest first.
 * saveCrashes and appendCrash hand the work to background threads and return before the file has
 * changed. All three build their path from getDirPath.
 */
package ru.aldera.hivetaxidriverapp.ui.crash;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import ru.aldera.hivetaxidriverapp.AppServices;
import ru.aldera.hivetaxidriverapp.network.models.ServerError;

public class CrashStorage {

    /**
     * Internal app storage, so no storage permission is needed.
     */
    static String getDirPath() {
        return AppServices.getContext().getFilesDir().getAbsolutePath() + "/crash";
    }

    /**
     * It returns null when the read fails and an empty list for an empty file; FCrashList treats
     * both as "no crashes".
     */
    public static ArrayList<ServerError> loadCrashes() {

        ArrayList<ServerError> item = null;

        try {
            FileInputStream fis = null;
            String dirPath = getDirPath();
            File projDir = new File(dirPath);
            File dir = new File(projDir.toString());
            File file = new File(dir, "crash_driver.txt");

            // A missing file throws FileNotFoundException, which the catch below turns into null.
            fis = new FileInputStream(file);
            try {

            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(isr);

            String line;

            item = new ArrayList();

            while( (line = reader.readLine()) != null) {
                item.add( new Gson().fromJson( line, ServerError.class ) );
            }

            } finally {
                // The stream is closed even if parsing a line throws.
                fis.close();
            }

            sortByTime( item );

        }  catch (Exception e) {

            Log.d("testtrack", "ext: " + e.getMessage());
            item = null;
        }

        return item;
    }

    private static void sortByTime(ArrayList<ServerError> item) {

        // Lists with fewer than two items are already in order.
        if ( item.size() >= 2 ) {
            final TimeComparator c = new TimeComparator();
            Collections.sort( item, c );
        }
    }

    /**
     * The list reference goes to the thread without a copy, so changing it after this call can
     * change what gets written.
     */
    public static void saveCrashes( ArrayList<ServerError> crashes ) {
        new SaveCrashesThread( crashes ).start();
    }


    public static void appendCrash( ServerError crash ) {
        new AppendCrashThread( crash ).start();
    }
}
