/*
 * Stores push notifications and taximeter track points in a local SQLite file and tells the rest
 * of the app about push changes through the app bus. Each public method except getDatabase takes
 * the helper's monitor, opens a database, runs one query or change and closes it, so calls don't
 * share an open connection. In practice push rows are addressed by their time column: delete,
 * mark-read and lookup all match on time. Push writes post their bus events after the database is
 * closed.
 */
package ru.aldera.hivetaxidriverapp.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.bus.BusInsertPush;
import ru.aldera.hivetaxidriverapp.bus.BusRecreatePush;
import ru.aldera.hivetaxidriverapp.bus.BusUpdatePush;
import ru.aldera.hivetaxidriverapp.ui.push.PushNews;

public class TrackingDatabase extends SQLiteOpenHelper {

    public TrackingDatabase(Context context) {
        // Version 7 of gps.db. Any change to this number runs onUpgrade or onDowngrade, and both
        // wipe all rows.
        super(context, "gps.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters here: the push readers take columns by position 0–6 (_id, time,
        // title, message, id_message, is_now, mode). is_now defaults to 1, so a new row counts as
        // unread.
        String CREATE_TABLE = "CREATE TABLE push_news ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " time INTEGER NOT NULL DEFAULT 0,"
                + " title TEXT DEFAULT NULL,"
                + " message TEXT NOT NULL,"
                + " id_message INTEGER NOT NULL DEFAULT 0,"
                + " is_now INTEGER NOT NULL DEFAULT 1,"
                + " mode INTEGER NOT NULL DEFAULT 0"
                + ");";
        db.execSQL(CREATE_TABLE);

        // Track rows keep time, coordinates and ids. Bearing, speed and accuracy are stored as
        // text.
        String CREATE_TABLE2 = "CREATE TABLE tablProgressTaximetr ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " time INTEGER,"
                + " lat REAL,"
                + " lon REAL,"
                + " value TEXT DEFAULT NULL,"
                + " action TEXT DEFAULT NULL,"
                + " taximeterId TEXT DEFAULT NULL,"
                + " orderId TEXT DEFAULT NULL,"
                + " geozoneId TEXT DEFAULT NULL,"
                + " bearing TEXT DEFAULT NULL,"
                + " speed TEXT DEFAULT NULL,"
                + " accuracy TEXT DEFAULT NULL,"
                + " provider TEXT DEFAULT NULL"
                + ");";
        db.execSQL(CREATE_TABLE2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: all tables are dropped, with IF EXISTS so a missing table doesn't
        // fail the step, and onCreate builds the current schema.
        db.execSQL("DROP TABLE IF EXISTS push_news");
        db.execSQL("DROP TABLE IF EXISTS gps");
        db.execSQL("DROP TABLE IF EXISTS tablProgressTaximetr");
        onCreate(db);

    }

    /**
     * Downgrades are handled the same way. Without this override SQLiteOpenHelper throws when the
     * stored version is higher.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS push_news");
        db.execSQL("DROP TABLE IF EXISTS gps");
        db.execSQL("DROP TABLE IF EXISTS tablProgressTaximetr");
        onCreate(db);

    }

    public synchronized int countActivePush() {
        // The method-level synchronized and this block lock the same object, so together they act
        // as one lock.
        synchronized (this) {
            SQLiteDatabase db = getDatabase();
            // Counts unread pushes by fetching every matching row and taking the cursor size.
            Cursor cursor = db.rawQuery("SELECT * FROM push_news where is_now=1", null);
            int output = cursor.getCount();
            cursor.close();
            db.close();
            return output;
        }
    }

    public synchronized int countPushMode0() {
        synchronized (this) {
            SQLiteDatabase db = getDatabase();
            // Modes 0 and 1 here are notify modes 1 and 2 as saved by savePush.
            Cursor cursor = db.rawQuery("SELECT * FROM push_news where is_now=1 and mode=0", null);
            int output = cursor.getCount();
            cursor.close();
            db.close();
            return output;
        }
    }

    public synchronized int countPushMode1() {
        synchronized (this) {
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM push_news where is_now=1 and mode=1", null);
            int output = cursor.getCount();
            cursor.close();
            db.close();
            return output;
        }
    }

    public synchronized ArrayList<PushNews> loadPushNews(int mode) {
        synchronized (this) {
            SQLiteDatabase db = getDatabase();
            ArrayList<PushNews> pushArray = new ArrayList<>();
            try {
                // mode is an int, so concatenating it can't alter the SQL. Rows come newest first,
                // and each value is read as a string and parsed back to a number.
                String selectQuery = "SELECT * FROM push_news WHERE mode=" + mode + " ORDER BY time DESC";
                Cursor cursor = db.rawQuery(selectQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        PushNews ppp = new PushNews(
                                Long.valueOf(Long.parseLong(cursor.getString(0))),
                                Long.valueOf(Long.parseLong(cursor.getString(1))),
                                cursor.getString(2),
                                cursor.getString(3),
                                Long.parseLong(cursor.getString(4)),
                                Integer.parseInt(cursor.getString(5)),
                                Integer.parseInt(cursor.getString(6))
                        );
                        pushArray.add(ppp);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception ignored) {
            }
            db.close();
            // Callers get null, not an empty list, when nothing matched or reading failed on the
            // first row.
            if (pushArray.size() == 0)
                return null;
            else
                return pushArray;
        }
    }

    public synchronized void deletePushByTime(long timeNumber) {
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // Every row with this exact time is removed. The update event is posted even if
                // the delete failed.
                db.delete("push_news", "time=?", new String[]{String.valueOf(timeNumber)});
            } catch (Exception ignored) {
                Log.e("MyFirebaseMsgService", "ignored = " + ignored.getMessage());
            }
            db.close();
            App.instance.getBus().post(new BusUpdatePush());
        }
    }

    private boolean deleteExpiredPush(SQLiteDatabase db) {
        // 30 days is 2,592,000,000 ms, more than an int holds, so the L suffix makes the product a
        // long. savePush ignores the boolean result.
        long expired = System.currentTimeMillis() - (30 * 24 * 60 * 60 * 1000L);
        return db.delete("push_news", "time<?", new String[]{String.valueOf(expired)}) != 0;
    }

    public synchronized void markPushRead(long timeNumber) {
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("is_now", 0);
                // Sets is_now to 0 for every row with this time, which drops those rows from the
                // unread counts and from getLatestPush.
                db.update("push_news", values, "time = ?", new String[]{String.valueOf(timeNumber)});
            } catch (Exception ignored) {
            }
            db.close();
            App.instance.getBus().post(new BusUpdatePush());
            App.instance.getBus().post(new BusRecreatePush());
        }
    }

    public synchronized void savePush(long id_message, String text, long time_push, int ppNotifyMode) {
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                // Expired rows are purged before each insert, so old pushes are only cleared when
                // a new one is saved.
                deleteExpiredPush(db);
                ContentValues values = new ContentValues();
                values.put("time", time_push);
                values.put("message", text);
                values.put("id_message", id_message);
                // Notify modes 1 and 2 are stored as mode 0 and 1; for example ppNotifyMode 2 is
                // saved as 1. Title is not set and stays NULL.
                values.put("mode", ppNotifyMode - 1);
                db.insert("push_news", null, values);
            } catch (Exception ignored) {
                Log.e("MyFirebaseMsgService", "ignored = " + ignored.getMessage());
            }
            db.close();
            // findPushByTime reopens the database after the close above. Its nested
            // synchronized(this) is allowed because Java monitors are reentrant. The event payload
            // is null if no row with this time exists.
            App.instance.getBus().post(new BusInsertPush(findPushByTime(time_push)));
            App.instance.getBus().post(new BusRecreatePush());
            App.instance.getBus().post(new BusUpdatePush());
        }
    }

    private PushNews findPushByTime(long time_push) {
        // When several rows share the time, the loop keeps the last one read.
        PushNews ppp = null;
        synchronized (this) {
            SQLiteDatabase db = getDatabase();
            try {
                String selectQuery = "SELECT * FROM push_news WHERE time=" + time_push;
                Cursor cursor = db.rawQuery(selectQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        ppp = new PushNews(
                                Long.valueOf(Long.parseLong(cursor.getString(0))),
                                Long.valueOf(Long.parseLong(cursor.getString(1))),
                                cursor.getString(2),
                                cursor.getString(3),
                                Long.parseLong(cursor.getString(4)),
                                Integer.parseInt(cursor.getString(5)),
                                Integer.parseInt(cursor.getString(6))
                        );
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception ex) {
            }
            db.close();
            return ppp;
        }
    }

    public synchronized PushNews getLatestPush() {
        synchronized (this) {
            PushNews ppp;
            SQLiteDatabase db = getDatabase();
            // Returns the newest unread push. The cursor is read at position 0 without checking
            // that the move succeeded, so at least one row with is_now=1 must exist.
            Cursor cursor = db.rawQuery("SELECT * FROM push_news where is_now=1 ORDER BY time DESC", null);
            cursor.moveToPosition(0);
            ppp = new PushNews(
                    Long.valueOf(Long.parseLong(cursor.getString(0))),
                    Long.valueOf(Long.parseLong(cursor.getString(1))),
                    cursor.getString(2),
                    cursor.getString(3),
                    Long.parseLong(cursor.getString(4)),
                    Integer.parseInt(cursor.getString(5)),
                    Integer.parseInt(cursor.getString(6))
            );
            cursor.close();
            db.close();
            return ppp;
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        synchronized (this) {
            SQLiteDatabase db;
            try {
                // Falls back to read-only access when the file can't be opened for writing. The
                // caller must close the returned database.
                db = this.getWritableDatabase();
            } catch (SQLiteException ex) {
                db = this.getReadableDatabase();
            }
            return db;
        }
    }

    public synchronized void saveTrack(long t, double la, double lo, String tax, String ord, String geoval, String dir, String sp, String exac, String pro) {
        synchronized (this) {
            // The value and action columns are not set and stay NULL.
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                values.put("time", t);
                values.put("lat", la);
                values.put("lon", lo);
                values.put("taximeterId", tax);
                values.put("orderId", ord);
                values.put("geozoneId", geoval);
                values.put("bearing", dir);
                values.put("speed", sp);
                values.put("accuracy", exac);
                values.put("provider", pro);
                db.insert("tablProgressTaximetr", null, values);
            } catch (Exception ignored) {
            }
            db.close();
        }
    }

    public synchronized void deleteTrackByTime(long timeNumber) {
        synchronized (this) {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                // Removes every track row with this exact time.
                db.delete("tablProgressTaximetr", "time=?", new String[]{String.valueOf(timeNumber)});
            } catch (Exception ignored) {
            }
            db.close();
        }
    }

    public synchronized void clearTrack() {
        synchronized (this) {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                // A null where clause deletes all rows in the track table.
                db.delete("tablProgressTaximetr", null, null);
            } catch (Exception ignored) {
            }
            db.close();
        }
    }
}
