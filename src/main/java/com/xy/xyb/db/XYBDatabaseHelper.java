/*
 * Opens the app's xyb.db at schema version 2 under the shared data path and creates the two
 * reading tables on demand. An upgrade reruns creation, which adds only the missing tables, and
 * also rebuilds the bundled address database from its raw resource.
 */
package com.xy.xyb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.xy.database.ExternalSQLiteOpenHelper;
import com.xy.utils.PathUtils;
import com.xy.utils.Utils;
import com.xy.xyb.db.xueyi_address.DbAddressManager;

public class XYBDatabaseHelper extends ExternalSQLiteOpenHelper {

    private Context context;

    XYBDatabaseHelper(Context context) {

        super(context, PathUtils.getInstance().getDataPath(),
                "xyb.db",
                null,
                2);

        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table is checked on its own, so a table that already exists keeps its data.
        if (!Utils.tableExists(db, "ReadState")) {
            ReadStatusHelper.getInstance().createTable(db);
        }
        if (!Utils.tableExists(db, "ReadPosition")) {
            ReadPositionHelper.getInstance().createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        DbAddressManager manager = new DbAddressManager(context);
        manager.recreate();
        manager.close();
    }

}
