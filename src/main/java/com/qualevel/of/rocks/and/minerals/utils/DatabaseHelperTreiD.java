/*
 * Reads mineral and rock records from an SQLCipher-encrypted SQLite file and turns matching rows
 * into DictionaryModelTreiD lists. Each query method opens the connection with openDatabase, runs
 * a LIKE search with the term wrapped in % wildcards, shuffles the rows with ORDER BY RANDOM(),
 * maps columns 1 to 7 into model objects, then closes the cursor and the database. The constructor
 * stores itself in a static field, so getInstance returns the most recently built helper.
 * onUpgrade deletes the whole database file when the version number rises.
 */
package com.qualevel.of.rocks.and.minerals.utils;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelperTreiD extends SQLiteOpenHelper {

    /**
     * Shared connection, opened lazily by openDatabase and closed at the end of each query, so
     * between calls it may hold a closed database.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;
    public static final String DBLOCATIONTREID = "/data/data/com.qualevel.of.rocks.and.minerals/databases/";

    public static final String DBNAMETREID = "treidmineralsandrocks.sqlite";
    public Cursor cursor;

    /**
     * Raising this number makes onUpgrade delete the file the next time the helper opens it.
     */
    private static final int DATABASE_VERSION = 2;

    public DatabaseHelperTreiD(Context context) {
        super(context, DBNAMETREID, null, DATABASE_VERSION);
        mContext = context;
        // Publishes this helper for getInstance; constructing another helper replaces it.
        instance = this;

        // Native SQLCipher libraries must be loaded before any database access
        SQLiteDatabase.loadLibs(context);

    }

    /**
     * Creates no tables, so every query depends on the table treidmineralsandrocks already being
     * in the file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Going from version 1 to 2 deletes the file and all its rows; equal versions leave it
        // untouched.
        if (newVersion > oldVersion)
            mContext.deleteDatabase(DBNAMETREID);
    }
    private static DatabaseHelperTreiD instance;

    /**
     * Returns null until a helper has been constructed.
     */
    public static DatabaseHelperTreiD getInstance() {
        return instance;
    }

    public void openDatabase() {
        // The path comes from the Context, not from DBLOCATIONTREID.
        String dbPathTreiD = mContext.getDatabasePath(DBNAMETREID).getPath();

        // An already open connection is reused, so a second handle is never opened.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        // If no file exists at the path, an empty one is created, and the queries then find no
        // table.
        mDatabase = SQLiteDatabase.openOrCreateDatabase(dbPathTreiD, "DB_PASSPHRASE_PLACEHOLDER", null);
    }

    /**
     * Any later query reopens the database through openDatabase.
     */
    public void closeDatabase() {
        if(mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Matches one term against four columns. A row is returned once even if several of its columns
     * match, and the order changes on every call. SQLite's LIKE ignores case for ASCII letters by
     * default, so "gran" becomes "%gran%" and matches a rock_name of "Granite".
     */
    public List<DictionaryModelTreiD> getListAllFields(String search){
        List<DictionaryModelTreiD> list = new ArrayList<>();
        openDatabase();
        String searchQ = "SELECT * From treidmineralsandrocks WHERE minerals_name LIKE ? OR rock_name LIKE ? OR rock_type LIKE ? OR description LIKE ? ORDER BY RANDOM()";
        // An empty search gives "%%", which matches every non-null value. A null search is
        // concatenated as "%null%".
        String[] argsSearch = new String[]{"%"+search+"%", "%"+search+"%", "%"+search+"%", "%"+search+"%"};

        Cursor cursor = mDatabase.rawQuery(searchQ, argsSearch);
        // On an empty result the cursor counts as after-last, so the loop is skipped and an empty
        // list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            // Column 0 is skipped; columns 1 to 7 map in order to minerals, rock, rocktype, image, link,
            // size and description, so the table's column order must stay fixed.
            list.add(new DictionaryModelTreiD(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7)));
            cursor.moveToNext();
        }
        cursor.close();
        // The database is closed after every query, and the next call reopens it.
        closeDatabase();
        return list;
    }
    /**
     * Same flow as getListAllFields, but only minerals_name is searched.
     */
    public List<DictionaryModelTreiD> getListMineral(String search){
        List<DictionaryModelTreiD> list = new ArrayList<>();
        openDatabase();
        String searchQ = "Select * From treidmineralsandrocks WHERE minerals_name LIKE ? ORDER BY RANDOM()";
        String[] argsSearch = new String[]{"%"+search+"%"};

        Cursor cursor = mDatabase.rawQuery(searchQ, argsSearch);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            list.add(new DictionaryModelTreiD(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Same flow, searching only rock_name.
     */
    public List<DictionaryModelTreiD> getListRock(String search){
        List<DictionaryModelTreiD> list = new ArrayList<>();
        openDatabase();
        String searchQ = "Select * From treidmineralsandrocks WHERE rock_name LIKE ? ORDER BY RANDOM()";
        String[] argsSearch = new String[]{"%"+search+"%"};

        Cursor cursor = mDatabase.rawQuery(searchQ, argsSearch);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            list.add(new DictionaryModelTreiD(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Same flow, searching only rock_type.
     */
    public List<DictionaryModelTreiD> getListRockType(String search){
        List<DictionaryModelTreiD> list = new ArrayList<>();
        openDatabase();
        String searchQ = "Select * From treidmineralsandrocks WHERE rock_type LIKE ? ORDER BY RANDOM()";
        String[] argsSearch = new String[]{"%"+search+"%"};

        Cursor cursor = mDatabase.rawQuery(searchQ, argsSearch);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            list.add(new DictionaryModelTreiD(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return list;
    }

    /**
     * Same flow, searching only description.
     */
    public List<DictionaryModelTreiD> getListDescription(String search){
        List<DictionaryModelTreiD> list = new ArrayList<>();
        openDatabase();
        String searchQ = "Select * From treidmineralsandrocks WHERE description LIKE ? ORDER BY RANDOM()";
        String[] argsSearch = new String[]{"%"+search+"%"};

        Cursor cursor = mDatabase.rawQuery(searchQ, argsSearch);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            list.add(new DictionaryModelTreiD(cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return list;
    }
}
