/*
 * Gives the greenDAO open helper a database file shipped in the app's assets. On construction it
 * checks whether the file opens and, if not, lets SQLiteOpenHelper create an empty file and then
 * overwrites it with the asset copy. Later schema changes are applied in onUpgrade. dbName and
 * dbDirPath are static, so the most recently built helper sets them for every instance.
 */
package com.welvotor.ielts.tofle.toeic.english.vocabulary.sat.test.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetDatabaseHelper extends DaoMaster.DevOpenHelper {

    private Context context;
    private static String dbName;
    private static String dbDirPath;
    private SQLiteDatabase database;

    public AssetDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);

        this.context = context;
        dbName = name;
        dbDirPath = context.getDatabasePath(name).getParent() + "/";

        // Any failure here becomes an Error, which ordinary Exception handlers do not catch.
        try {
            ensureDatabase();
        } catch (Exception e) {
            throw new Error("Unable to create database");
        }
    }

    /**
     * A file counts as present only if it opens read-only; a missing or unreadable file raises
     * SQLiteException, which is printed and reported as false.
     */
    private boolean databaseExists() {
        SQLiteDatabase db = null;

        try {
            db = SQLiteDatabase.openDatabase(dbDirPath + dbName, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (db != null) {
            db.close();
        }
        return db == null ? false : true;
    }

    public void ensureDatabase() {
        if (!databaseExists()) {
            // Creates the database file and folder before the asset copy overwrites it.
            this.getWritableDatabase().close();
            // The copy replaces the file that getWritableDatabase just stamped, so on the next
            // open SQLiteOpenHelper compares the asset's own stored version with SCHEMA_VERSION
            // and may call onUpgrade.
            copyDatabaseFromAssets();
        }
    }

    /**
     * Copies in 1 KB chunks; I/O errors are printed, not thrown, so they never reach the
     * constructor's catch.
     */
    public void copyDatabaseFromAssets() {
        InputStream myInput;

        try {
            myInput = context.getAssets().open(dbName);

            String outFileName = dbDirPath + dbName;

            OutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;

            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
                myOutput.flush();
            }

            myInput.close();
            myOutput.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        if(database != null && database.isOpen())
            database.close();
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

        // Steps are cumulative and gated by the old version, since adding a column that already
        // exists fails: from 1000 both blocks run, from 1001 only the second, and from 1002 to
        // 1003 neither runs and only the log line is written.
        if(oldVersion < 1001){
            db.execSQL("ALTER TABLE \"QUESTIONS\" ADD 'answer_date' DATETIME;");
            db.execSQL("ALTER TABLE \"TESTS\" ADD 'result' INTEGER;");
        }
        if(oldVersion < 1002){
            db.execSQL("ALTER TABLE \"CATS\" ADD 'updated' DATETIME;");
            db.execSQL("ALTER TABLE \"TESTS\" ADD 'updated' DATETIME;");
            db.execSQL("ALTER TABLE \"QUESTIONS\" ADD 'updated' DATETIME;");
        }

        Log.v("database_upgrade", "Upgrade from: " + oldVersion + " to " + newVersion);

    }

 }
