/*
 * Records a read state for each id in the ReadState table, through a lazily created singleton that
 * must be initialised with a Context before use. saveState keeps only the first state written for
 * an id. hasState reports whether any state is recorded. No method here reads the stored state
 * value back.
 */
package com.xy.xyb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ReadStatusHelper {

    private static ReadStatusHelper instance;

    private Context context;

    private XYBDatabaseHelper dbHelper;

    private final String idColumn = "_id";

    private final String idStrColumn = "_id_str";

    private final String stateColumn = "_state";

    public static ReadStatusHelper getInstance(){
        if(instance == null)
            instance = new ReadStatusHelper();
        return instance;
    }

    /**
     * Drops any existing table first, so calling this discards all recorded states.
     */
    public void createTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS ReadState");
        db.execSQL("CREATE TABLE ReadState (_id INTEGER PRIMARY KEY ,_id_str TEXT NOT NULL, _state INTEGER)");
    }

    public void init(Context context) {
        this.context = context;
        dbHelper = new XYBDatabaseHelper(this.context);
    }


    /**
     * Writes only when the id is absent. For example, saveState("a",1) returns true, then
     * saveState("a",2) returns false and the row still holds 1.
     */
    public boolean saveState(String idStr,int state){
        SQLiteDatabase db = dbHelper.getDatabase();
        if(hasRecord(idStr,db)){
            return false;
        }else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(idStrColumn, idStr);
            contentValues.put(stateColumn, state);
            boolean b = db.insert("ReadState", null, contentValues) > 0;
            db.close();
            return b;
        }
    }

    /**
     * Leaves the database open so the caller can go on to insert with it.
     */
    private boolean hasRecord(String idStr, SQLiteDatabase db) {
        Cursor cursor = db.query("ReadState",null,idStrColumn + "=?",new String[]{idStr},null,null,null);
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }


    public boolean hasState(String idStr){
        SQLiteDatabase db = dbHelper.getDatabase();
        Cursor cursor = db.query("ReadState",null,idStrColumn + "=?",new String[]{idStr},null,null,null);
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }
}
