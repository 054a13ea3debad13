/*
 * Keeps the single VpnConfig in table "xrzad", as one row whose "rhtbczd" column holds the config
 * text passed through CommonUtils.encode. getConfig reads that row back with Base64 decoding and
 * creates it on first use, and saveConfig overwrites it. Both methods hold the class monitor and
 * LOCK, so a read never overlaps a write.
 */
package app.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.model.VpnConfig;

import com.evnetix.data.transmission.PunkVpnApplication;

import common.util.CommonUtils;

import java.util.UUID;

public final class ConfigStore {
    public static final Object LOCK = new Object();

    public static synchronized VpnConfig getConfig() {
        synchronized (LOCK) {
            try {
                String json;
                VpnConfig config;
                SQLiteDatabase db = PunkVpnApplication.getDatabase();
                Cursor cursor = db.query("xrzad", null, null, null, null, null, null);
                // Only the first row is read. The create path deletes all rows before inserting,
                // which keeps the table at one row.
                if (cursor.moveToNext()) {
                    json = cursor.getString(cursor.getColumnIndex("rhtbczd"));
                    config = new VpnConfig();
                    byte[] data = json.getBytes();
                    try {
                        // If decoding fails, the raw stored bytes are parsed as JSON instead.
                        data = Base64.decode(data, Base64.NO_WRAP);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    json = new String(data);
                    config = config.fromJson(json);
                } else {
                    config = null;
                }
                cursor.close();
                // Nothing stored yet: store a new config with a fresh user id
                if (config == null) {
                    // Also reached when the stored row fails to parse, because fromJson then
                    // returns null. That row is replaced, so the next read finds the new one.
                    config = new VpnConfig();
                    config.userId = UUID.randomUUID().toString();
                    ContentValues values = new ContentValues();
                    // The "picyonm" column gets its own random UUID, separate from the user id
                    // stored inside the config.
                    values.put("picyonm", UUID.randomUUID().toString());
                    values.put("rhtbczd", CommonUtils.encode(config.toString()));
                    db.delete("xrzad", null, null);
                    db.insert("xrzad", null, values);
                }
                return config;
            } catch (Exception error) {
                error.printStackTrace();
                // On any failure, a fresh config with a new random user id is returned without
                // being stored, so two failing calls give two different user ids.
                VpnConfig empty = new VpnConfig();
                empty.userId = UUID.randomUUID().toString();
                return empty;
            }
        }
    }

    public static synchronized void saveConfig(VpnConfig config) {
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = PunkVpnApplication.getDatabase();
                ContentValues values = new ContentValues();
                String json = config.toString();
                String base64 = CommonUtils.encode(json);
                values.put("rhtbczd", base64);
                // Updates every row, since there is no selection. If the table is empty nothing is
                // written, which getConfig prevents by inserting a row on first read.
                db.update("xrzad", values, null, null);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }
}
