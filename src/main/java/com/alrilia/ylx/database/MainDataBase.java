/*
 * Caches page JSON in one SQLite table keyed by page id and user id, replacing the row on every
 * write. The helper is static and stays null until init runs, so init must come before any read or
 * write; calling init again closes the old helper first.
 */
package com.alrilia.ylx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrilia.ylx.bean.DatabaseBean;

/**
 * 页面数据的本地缓存(SQLite): 每行是一个 DatabaseBean, 按 (id = 页面类名, uid) 存最近一次的 JSON, 没有网络时读出。
 * 由 BaseApplication 初始化
 */
public class MainDataBase {
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, "main_data.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE main_data (id TEXT NOT NULL, uid TEXT NOT NULL, data TEXT, PRIMARY KEY (id, uid))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * @param uid 为 null 时取这个页面最近存的一份, 不论是哪位用户存的
     * @return 缓存的 JSON, 没有时为 null
     */
    public String getMainData(String id, String uid) {
        // With a null uid the newest row for the id wins. REPLACE deletes the old row and inserts
        // a new one, so the latest write carries the highest rowid.
        Cursor cursor = uid == null
                ? helper.getReadableDatabase().rawQuery("SELECT data FROM main_data WHERE id = ? ORDER BY rowid DESC LIMIT 1", new String[]{id})
                : helper.getReadableDatabase().rawQuery("SELECT data FROM main_data WHERE id = ? AND uid = ?", new String[]{id, uid});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void insertAndUpdate(DatabaseBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        // The uid column is NOT NULL, so a null uid is stored as an empty string; reading that row
        // back by uid therefore needs "", not null.
        values.put("uid", bean.getUid() == null ? "" : bean.getUid());
        values.put("data", bean.getData());
        helper.getWritableDatabase().insertWithOnConflict("main_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
