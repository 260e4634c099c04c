/*
 * Creates or opens PhotoFrames.db in the app's private storage and makes sure the two tables
 * exist, closing the handle whether or not the statements succeed. IF NOT EXISTS means a repeated
 * call leaves existing tables and their rows alone.
 */
package com.mirotro.photoframes.Vancouver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database helper: creates, where missing, the database and tables that Whitby writes.
 */
public class Brampton {

    public static final String DATABASE_NAME = "PhotoFrames.db";

    private final Context context;

    public Brampton(Context context) {
        this.context = context;
    }

    public void createDatabase() {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        try {
            // Every column is TEXT and there is no key, so ids are stored as strings and duplicate
            // rows are not prevented.
            db.execSQL("CREATE TABLE IF NOT EXISTS AppMaster(AMID TEXT, DAID TEXT, PackageName TEXT,"
                    + " AppName TEXT, IconPath TEXT, FullScreenPath TEXT, Category TEXT, Status TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID TEXT, AMID TEXT)");
        } finally {
            db.close();
        }
    }
}
