/*
 * Keeps search history rows in one SQLite table and returns one list per search tab, keyed by
 * classifyName. Every call goes through the single DbHelper, whose onCreate builds the table on
 * first use. getList, add, update and delByKey then read and write that table. update finds rows
 * by searchTime alone, so callers need to give each entry its own time.
 */
package com.example.wygxw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.wygxw.bean.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Local search history, one list per search tab (classifyName), in SQLite. Callers keep each tab
 * at 10 entries and skip duplicate keys themselves.
 */
public class SearchHistoryDao {

    private static final String TABLE = "search_history";

    private final DbHelper helper;

    public SearchHistoryDao(Context context) {
        // The application context is used so the helper does not keep the calling activity alive.
        helper = new DbHelper(context.getApplicationContext());
    }

    /**
     * The entries of one tab, newest first; empty when there are none.
     */
    public List<SearchHistory> getList(String classifyName) {
        List<SearchHistory> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The cursor is closed by try-with-resources. The projection's column order is what the
        // getters below read by index: 0 key, 1 time, 2 classifyId, 3 classifyName.
        try (Cursor cursor = db.query(TABLE, new String[]{"searchKey", "searchTime", "classifyId", "classifyName"},
                "classifyName = ?", new String[]{classifyName}, null, null, "searchTime DESC")) {
            while (cursor.moveToNext()) {
                SearchHistory history = new SearchHistory();
                history.setSearchKey(cursor.getString(0));
                history.setSearchTime(cursor.getLong(1));
                history.setClassifyId(cursor.getInt(2));
                history.setClassifyName(cursor.getString(3));
                list.add(history);
            }
        }
        return list;
    }

    public void add(SearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("searchKey", history.getSearchKey());
        values.put("searchTime", history.getSearchTime());
        values.put("classifyId", history.getClassifyId());
        values.put("classifyName", history.getClassifyName());
        // _id is filled in by AUTOINCREMENT, and classifyName must be set for the row to show up
        // in getList for its tab.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Overwrites the entry saved at oldSearchTime with a new key and time.
     */
    public void update(String searchKey, long oldSearchTime, long newSearchTime) {
        ContentValues values = new ContentValues();
        values.put("searchKey", searchKey);
        values.put("searchTime", newSearchTime);
        // The match is on searchTime over the whole table, not one tab, so every row saved at
        // oldSearchTime changes. classifyId and classifyName keep their old values.
        helper.getWritableDatabase().update(TABLE, values, "searchTime = ?", new String[]{String.valueOf(oldSearchTime)});
    }

    /**
     * Deletes every entry with this key.
     */
    public void delByKey(String searchKey) {
        // The delete matches on the key alone, so an equal key is removed from every tab, not only
        // the current one.
        helper.getWritableDatabase().delete(TABLE, "searchKey = ?", new String[]{searchKey});
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1: onCreate runs when the first getReadableDatabase or getWritableDatabase
            // call finds no database file.
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchKey TEXT, "
                    + "searchTime INTEGER, classifyId INTEGER, classifyName TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
