package com.alrilia.ylx.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.DBRegion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据库: 第一次打开时把随应用带的 res/raw/region(每行 "编号,上级编号,名称", 省的上级编号为 0)装入
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, "region.db", null, 1);
        this.context = context;
    }

    public static DBHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DBHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE region (RegionId TEXT PRIMARY KEY, ParentId TEXT, RegionName TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.region), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    db.execSQL("INSERT INTO region (RegionId, ParentId, RegionName) VALUES (?, ?, ?)", line.trim().split(","));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the region data", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static List<DBRegion> getProvince() {
        return getCitiesByRegionId("0");
    }

    /**
     * 上级为 regionId 的地区(省的市)
     */
    public static List<DBRegion> getCitiesByRegionId(String regionId) {
        ArrayList<DBRegion> regions = new ArrayList<>();
        Cursor cursor = instance.getReadableDatabase().rawQuery(
                "SELECT RegionId, RegionName FROM region WHERE ParentId = ? ORDER BY RegionId", new String[]{regionId});
        while (cursor.moveToNext()) {
            regions.add(new DBRegion(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return regions;
    }
}
