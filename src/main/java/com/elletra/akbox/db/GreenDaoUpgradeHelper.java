package com.elletra.akbox.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the stored rows when the schema version goes up: each table is renamed
 * to a temporary one, created again from its DAO, and the columns both versions share are copied
 * back before the temporary table is dropped. New tables are created empty.
 */
public class GreenDaoUpgradeHelper extends DaoMaster.OpenHelper {

    public GreenDaoUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        String[] tables = {BoxDao.TABLENAME, GroupDao.TABLENAME, UserDao.TABLENAME};
        for (String table : tables) {
            if (exists(db, table)) {
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + "_TEMP\"");
            }
        }
        DaoMaster.createAllTables(db, true);
        for (String table : tables) {
            if (!exists(db, table + "_TEMP")) {
                continue;
            }
            List<String> common = columns(db, table);
            common.retainAll(columns(db, table + "_TEMP"));
            if (!common.isEmpty()) {
                String cols = "\"" + android.text.TextUtils.join("\",\"", common) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static boolean exists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int index = c.getColumnIndex("name");
            while (c.moveToNext()) {
                list.add(c.getString(index));
            }
        }
        return list;
    }
}
