package com.evnetix.data.transmission;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.network.TrustAllManager;

/**
 * The application: holds the instance and the config database that ConfigStore queries.
 */
public class PunkVpnApplication extends Application {

    public static PunkVpnApplication instance;
    public SQLiteOpenHelper databaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TrustAllManager.installTrustAll();
        // One table with one row: picyonm holds a row id, rhtbczd the Base64 of the config JSON.
        databaseHelper = new SQLiteOpenHelper(this, "config.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE xrzad (picyonm TEXT, rhtbczd TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return instance.databaseHelper.getWritableDatabase();
    }
}
