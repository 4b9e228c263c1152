/*
 * Stand-in for SQLCipher's SQLiteOpenHelper, over the SQLiteDatabase stand-in beside it (Android's own
 * SQLite, no encryption). It keeps the version check that subclasses rely on.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final CursorFactory factory;
    private final int version;

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Opens the database file, calls onCreate when its user_version is 0 or onUpgrade when it is older
     * than this helper's version, then stores the new version there, unless onUpgrade deleted the file.
     */
    public SQLiteDatabase getWritableDatabase(String password) {
        File file = context.getDatabasePath(name);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file.getPath(), password, factory);
        int oldVersion = db.getVersion();
        if (oldVersion == 0) {
            onCreate(db);
        } else if (oldVersion < version) {
            onUpgrade(db, oldVersion, version);
        }
        if (oldVersion < version && file.exists()) {
            db.setVersion(version);
        }
        return db;
    }
}
