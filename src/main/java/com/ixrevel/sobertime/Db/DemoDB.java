/*
 * Provides insert, read, update and delete operations on the Addiction table defined in BaseAppDB,
 * each method opening the helper's database and building ContentValues or a query from the shared
 * column constants. Rows are matched on the id column through a bound "?" argument, so an unknown
 * id changes nothing. The partial update methods let callers change only the timestamp, image or
 * icon of an existing row.
 */
package com.ixrevel.sobertime.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.utils.Constain;

import java.util.ArrayList;
import java.util.List;

public class DemoDB extends BaseAppDB {
    /**
     * getAllAddiction assigns a new instance to this field for each row, so the returned list
     * holds distinct objects.
     */
    Addiction addiction ;
    public DemoDB(Context context){
        super(context);
    }
    /**
     * Inserts one row; the id is left out so SQLite assigns it, and the icon column comes from
     * Constain.getRandomIcon() rather than from a parameter.
     */
    public void addAddiction(String name, String tracker, String measure, long timestamp, String imgPath, int type) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_NAME, name);
        cv.put(KEY_TYPE_TRACKER, tracker);
        cv.put(KEY_TYPE_MEASURE, measure);
        cv.put(KEY_TYPE_DATE, timestamp);
        cv.put(KEY_TYPE_IMGPATH, imgPath);
        cv.put(KEY_TYPE_IMAGE_TYPE, type);
        cv.put(KEY_TYPE_ICONIMAGE, Constain.getRandomIcon());
        Log.d("getAllAddiction22: ", "getAllAddiction: "+ Constain.getRandomIcon());
        sqLiteDatabase.insert(TABLE_ADDICTION, null, cv);
    }
    /**
     * Rewrites the text fields and timestamp of the matching row while leaving the image path,
     * image type and icon columns unchanged.
     */
    public void updateAddiction(String name, String tracker, String measure, long timestamp ,int id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_NAME, name);
        cv.put(KEY_TYPE_TRACKER, tracker);
        cv.put(KEY_TYPE_MEASURE, measure);
        cv.put(KEY_TYPE_DATE, timestamp);
        sqLiteDatabase.update(TABLE_ADDICTION, cv, KEY_ID + " =?", new String[]{String.valueOf(id)});
    }
    public void updateTime(long timestamp , int id){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_TYPE_DATE, timestamp);
        sqLiteDatabase.update(TABLE_ADDICTION, cv, KEY_ID + " =?", new String[]{String.valueOf(id)});
    }
    public void updateImage(String imgpath , int id, int imgtype){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(KEY_TYPE_IMGPATH, imgpath);
        cv.put(KEY_TYPE_IMAGE_TYPE, imgtype);
        sqLiteDatabase.update(TABLE_ADDICTION, cv, KEY_ID + " =?", new String[]{String.valueOf(id)});
    }


    //xoa
    public void deleteAddiction(int id) {
        // Deletes the row whose id matches; if none matches, nothing is removed and no error is
        // raised.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_ADDICTION, KEY_ID + " =?", new String[]{String.valueOf(id)});
    }
    /**
     * Columns are found by name with getColumnIndex, so the read does not depend on column order.
     * On an empty table moveToFirst returns false and an empty list is returned; if an exception
     * is thrown, its stack trace is printed and the rows already added are returned.
     */
    public List<Addiction> getAllAddiction() {
        List<Addiction> list = null;
        try {
            list = new ArrayList<>();
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            String query = selectStarFrom +TABLE_ADDICTION;
            Cursor cursor = sqLiteDatabase.rawQuery(query,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    addiction = new Addiction();
                    addiction.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                    addiction.setTitle(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                    addiction.setTracking(cursor.getString(cursor.getColumnIndex(KEY_TYPE_TRACKER)));
                    addiction.setMeasure(cursor.getString(cursor.getColumnIndex(KEY_TYPE_MEASURE)));
                    addiction.setDate(cursor.getLong(cursor.getColumnIndex(KEY_TYPE_DATE)));
                    addiction.setImgpath(cursor.getString(cursor.getColumnIndex(KEY_TYPE_IMGPATH)));
                    addiction.setImgtype(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_IMAGE_TYPE)));
                    addiction.setIcon(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_ICONIMAGE)));
                    Log.d("getAllAddiction: ", "getAllAddiction: "+cursor.getString(cursor.getColumnIndex(KEY_TYPE_TRACKER)));
                    list.add(addiction);

                } while( cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        }catch (Exception e ){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Counts rows by querying every column of the named table and reading the cursor size; any
     * failure, such as an unknown table, yields 0.
     */
    public int  getCount(String tablename) {
        int count = 0;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.query(tablename, null, null, null, null, null, null);
            count  = cursor.getCount();
            if (cursor != null) cursor.close();

        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Returns the number of rows updated: 1 for an existing id, 0 when no row matches or an
     * exception is caught.
     */
    public int updateImageIcon(int id, int icon){
        try{
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(KEY_TYPE_ICONIMAGE, icon);
            return  sqLiteDatabase.update(TABLE_ADDICTION, cv, KEY_ID + " = ?", new String[]{String.valueOf(id)});
           }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
