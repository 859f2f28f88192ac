/*
 * Answers province and city lookups from the address database through a lazily created singleton.
 * init must run first: it ensures the database file exists via DbAddressManager, then holds its
 * own connection for all later queries. Queries read the promary and city tables, match provinces
 * and cities by proID, and turn rows into AddressModel objects.
 */
package com.xy.xyb.db.xueyi_address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xy.xyb.model.myInfos.AddressModel;

import java.util.ArrayList;
import java.util.List;

public class DbAddressOperate {

    private static DbAddressOperate instance;

    private SQLiteDatabase database;

    public static DbAddressOperate getInstance(){
        if(instance == null)
            instance = new DbAddressOperate();
        return instance;
    }

    /**
     * Returns the name from the last matching row, null when no row matches, and an empty string
     * if the query throws.
     */
    public String getProvinceName(int proid){
        String name = null;
        String sql = "SELECT proName FROM promary WHERE  proID = "+ proid;
        try {
            Cursor cursor = database.rawQuery(sql,null);
            if(cursor != null && cursor.getCount() != 0){
                cursor.moveToFirst();
                do{
                    name = cursor.getString(cursor.getColumnIndex("proName")).toString();
                }while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
            name = "";
        }

        return name;
    }

    /**
     * Opening and closing through the manager only ensures the file has been copied. The
     * connection kept here is opened separately from manager.getFile().
     */
    public void init(Context context) {
        DbAddressManager manager = new DbAddressManager(context);
        manager.open();
        manager.close();
        database = SQLiteDatabase.openOrCreateDatabase(manager.getFile(), null);
    }

    /**
     * 获取表的所有数据
     * @param tableName(省级表名或市级表名)
     */
    public List<AddressModel> getAddressesFromTable(String tableName) {
        // Each model gets a zero-based index in cursor order, e.g. the third province row gets
        // provinceIndex 2. Only promary and city are mapped; any other table yields one empty
        // model per row.
        List<AddressModel> resultList = new ArrayList<>();
        String sql = "select * from "+tableName;
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            int count = 0;
            do{
                AddressModel model = new AddressModel();
                // Province rows carry no city fields, and city rows carry only the proID of their
                // province, not its name.
                if(tableName.equals("promary")){
                    int proid = cursor.getInt(cursor.getColumnIndex("proID"));
                    String pname = cursor.getString(cursor.getColumnIndex("proName")).toString();
                    model.setProvinceIndex(count);
                    model.setProvinceId(proid);
                    model.setProvinceName(pname);
                }else if(tableName.equals("city")){
                    int cid = cursor.getInt(cursor.getColumnIndex("ID"));
                    String cname = cursor.getString(cursor.getColumnIndex("cityName")).toString();
                    int proid = cursor.getInt(cursor.getColumnIndex("proID"));
                    model.setCityIndex(count);
                    model.setCityId(cid);
                    model.setCityName(cname);
                    model.setProvinceId(proid);
                }
                resultList.add(model);
                count ++;
            }while (cursor.moveToNext());
        }
        cursor.close();
        return resultList;
    }

    /**
     * 获取指定省级的所有市级数据
     * @param proID (省级id)
     */
    public List<AddressModel> getCitiesByProvince(int proID) {

        // The index counts within this province only, so the first city returned has cityIndex 0
        // wherever it sits in the whole table. An unknown proID gives an empty list.
        List<AddressModel> resultList = new ArrayList<>();
        String sql = "select * from city where proID = "+ proID;
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            int count = 0;
            do{
                AddressModel model = new AddressModel();
                int cid = cursor.getInt(cursor.getColumnIndex("ID"));
                String cname = cursor.getString(cursor.getColumnIndex("cityName")).toString();
                int proid = cursor.getInt(cursor.getColumnIndex("proID"));
                model.setCityIndex(count);
                model.setCityId(cid);
                model.setCityName(cname);
                model.setProvinceId(proid);
                resultList.add(model);
                count ++;
            }while (cursor.moveToNext());

        }

        cursor.close();
        return resultList;

    }

    /**
     * 获取指定省市信息
     * @param pid 省级id
     * @param cid 市级id
     */
    public AddressModel getCityDetail(int pid,int cid){
        // Stays null when the pair doesn't match, i.e. when the city isn't in that province. When
        // several rows match, the last one wins. Index fields are left unset.
        AddressModel model = null;
        // The join brings the province name in beside the city, so one row holds both names.
        String sql = "SELECT c.ID,c.cityName,p.proID,p.proName FROM city c,promary p WHERE c.proID = p.proID AND p.proID = "+ pid +" AND c.ID = "+cid;
        Cursor cursor = database.rawQuery(sql,null);
        if(cursor != null && cursor.getCount() != 0){
            cursor.moveToFirst();
            do{
                model = new AddressModel();
                int cityId = cursor.getInt(cursor.getColumnIndex("ID"));
                String cname = cursor.getString(cursor.getColumnIndex("cityName")).toString();
                int proid = cursor.getInt(cursor.getColumnIndex("proID"));
                String pname = cursor.getString(cursor.getColumnIndex("proName")).toString();
                model.setCityId(cityId);
                model.setCityName(cname);
                model.setProvinceId(proid);
                model.setProvinceName(pname);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return model;
    }

}
