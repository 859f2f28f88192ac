/*
 * Copies the bundled address database from a raw resource into a file under the data path, then
 * opens it. open keeps an existing file, while recreate deletes it first so the copy is redone
 * from the resource. The opened File is kept, so callers can reopen the same database after close.
 */
package com.xy.xyb.db.xueyi_address;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xy.utils.PathUtils;
import com.xy.xyb.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbAddressManager{

    private final int bufferSize = 400000;

    private SQLiteDatabase database;

    private File file;

    private Context context;

    public DbAddressManager(Context context){
        this.context = context;
    }

    private SQLiteDatabase openDatabase(String dbFile,boolean recreate) {
        file = new File(dbFile);
        if (recreate && file.exists()){ // 如果是数据库更新，传入true
            file.delete();
        }
        if (!file.exists()) {
            // Copies the resource in chunks of up to bufferSize bytes. read returns -1 at the end
            // of the stream, which ends the loop.
            InputStream is = this.context.getResources().openRawResource(R.raw.xueyi_address);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[bufferSize];
                int count;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            } catch (FileNotFoundException e) {
                Log.e("DBManager", "写入地址数据库 Exception："+e.getMessage());
            } catch (IOException e) {
                Log.e("DBManager", "写入地址数据库 Exception："+e.getMessage());
            }
        }
        // Reached when the file already existed or when the copy threw. It opens whatever file is
        // at that path.
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public File getFile(){return file;}

    public void open(){
        database = openDatabase(PathUtils.getInstance().getDataPath() + "/xueyi_address.db",false);
    }

    public void recreate() {
        database = openDatabase(PathUtils.getInstance().getDataPath() + "/xueyi_address.db",true);
    }

    public void close(){
        if(database != null && database.isOpen()){
            database.close();
        }
    }
}
