/*
 * Stores and reads a saved position for each string id in the ReadPosition table of the shared XYB
 * database. The lazily created singleton must get a Context through init before any query, because
 * init builds the database helper. Each public query opens the database, works on rows matched by
 * _id_str, and closes it before returning. savePosition updates the row when one exists and
 * inserts one otherwise.
 */
package com.xy.xyb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ReadPositionHelper {

    private static ReadPositionHelper instance;

    private Context context;

    private XYBDatabaseHelper dbHelper;

    private final String idColumn = "_id";

    private final String idStrColumn = "_id_str";

    private final String positionColumn = "_position";

    /**
     * Creates the shared instance on first use; init still has to run before any query.
     */
    public static ReadPositionHelper getInstance(){
        if(instance == null)
            instance = new ReadPositionHelper();
        return instance;
    }


    /**
     * Returns the stored position for the id, or 0 when no row matches. Only the first matching
     * row is read.
     */
    public int getPosition(String idStr){
        int position = 0;
        SQLiteDatabase db = dbHelper.getDatabase();
        Cursor cursor = db.query("ReadPosition",null,idStrColumn + "=?",new String[]{idStr},null,null,null);
        if(cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            position = cursor.getInt(cursor.getColumnIndex(positionColumn));
        }
        if(cursor != null) cursor.close();
        db.close();
        return position;
    }

    public void createTable(SQLiteDatabase db){
        // Dropping first means a call wipes every stored position. onCreate calls it only when the
        // table is missing.
        db.execSQL("DROP TABLE IF EXISTS ReadPosition");
        db.execSQL("CREATE TABLE ReadPosition (_id INTEGER PRIMARY KEY ,_id_str TEXT NOT NULL, _position INTEGER)");
    }

    public void init(Context context) {
        this.context = context;
        dbHelper = new XYBDatabaseHelper(this.context);
    }


    /**
     * The existence check and the write share one open database; on the update branch
     * updatePosition closes it. For example, saving 120 for an id already present replaces its
     * position with 120 and returns true.
     */
    public boolean savePosition(String idStr,int position){
        SQLiteDatabase db = dbHelper.getDatabase();
        if(hasRecord(idStr,db)){
            return updatePosition(db, idStr, position);
        }else {
            ContentValues contentValues = new ContentValues();
            contentValues.put(idStrColumn, idStr);
            contentValues.put(positionColumn, position);
            boolean b = db.insert("ReadPosition", null, contentValues) > 0;
            db.close();
            return b;
        }
    }


    private boolean updatePosition(SQLiteDatabase db, String idStr, int position) {
        ContentValues cv = new ContentValues();
        cv.put(positionColumn, position);
        // Every row with this id gets the new position, and the call counts as a success when any
        // row changed.
        boolean b = db.update("ReadPosition", cv, idStrColumn + " = ?", new String[]{String.valueOf(idStr)}) > 0;
        db.close();
        return b;
    }


    /**
     * Leaves the database open so the caller can keep writing through it.
     */
    private boolean hasRecord(String idStr, SQLiteDatabase db) {
        Cursor cursor = db.query("ReadPosition",null,idStrColumn + "=?",new String[]{idStr},null,null,null);
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }


    public boolean hasPosition(String idStr){
        SQLiteDatabase db = dbHelper.getDatabase();
        Cursor cursor = db.query("ReadPosition",null,idStrColumn + "=?",new String[]{idStr},null,null,null);
        boolean b = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return b;
    }
}
