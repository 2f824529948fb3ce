/*
 * Opens the SQLite file for statistics events and creates the single event table on first use; its
 * columns carry the names that EventBeanMapper writes and reads.
 */
package com.rentetec.common.statistics.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 统计事件数据库: event 表, event_status 1 = 等待上传, 2 = 上传中, 3 = 已上传
 */
public class EventDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "statistics.db";
    private static final int DB_VERSION = 1;

    public EventDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat run leave an existing table untouched; AUTOINCREMENT
        // assigns id, so inserted rows need not carry it.
        db.execSQL("CREATE TABLE IF NOT EXISTS event (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "event_status INTEGER, lastModifyTime INTEGER, eventtype TEXT, extra TEXT, eventtime INTEGER, "
                + "deviceid TEXT, macaddress TEXT, devicemodel TEXT, osversion TEXT, networktype TEXT, "
                + "carrier TEXT, screenwidth INTEGER, screenheight INTEGER, language TEXT, "
                + "deviceidentifier TEXT, packagename TEXT, appversion TEXT, locale TEXT, referrer TEXT, "
                + "simoperator TEXT, usercreatetime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
