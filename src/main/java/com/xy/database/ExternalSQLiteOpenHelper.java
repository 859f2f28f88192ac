/*
 * Lazily opens one SQLiteDatabase on a file it names itself, caching it until it is closed. The
 * first open compares the file's stored version with the constructor's version and runs the
 * subclass's onCreate or onUpgrade in one transaction. The version is written only when that
 * callback succeeds.
 */
package com.xy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens or creates a database file in a given directory (for example on external storage) and
 * calls onCreate or onUpgrade by the version stored in the file, as SQLiteOpenHelper does for
 * the app's private database directory.
 */
public abstract class ExternalSQLiteOpenHelper {

    /**
     * Directory and name combined; the Context argument plays no part in where the file goes.
     */
    private final File file;

    private final SQLiteDatabase.CursorFactory factory;

    private final int version;

    /**
     * Cached handle, reused while still open; guarded by the synchronized getDatabase.
     */
    private SQLiteDatabase database;

    public ExternalSQLiteOpenHelper(Context context, String dir, String name,
                                    SQLiteDatabase.CursorFactory factory, int version) {
        this.file = new File(dir, name);
        this.factory = factory;
        this.version = version;
    }

    /**
     * Returns the open database, opening it again after a caller has closed it.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }
        // Creates any missing directories, since openOrCreateDatabase does not create them.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, factory);
        // SQLite stores 0 for a file that has never had a version set, which is how a new file is
        // told apart from an old one.
        int oldVersion = db.getVersion();
        // The check is only for inequality, so a file with a higher version than the helper also
        // goes to onUpgrade, e.g. stored 3 with helper 2 calls onUpgrade(db, 3, 2).
        if (oldVersion != version) {
            db.beginTransaction();
            try {
                if (oldVersion == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, oldVersion, version);
                }
                // Set inside the transaction, so if onCreate or onUpgrade throws, endTransaction
                // rolls back both the schema work and the version, and the next getDatabase tries
                // again.
                db.setVersion(version);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        database = db;
        return db;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
