/*
 * Defines the SQLite schema for one table of addiction entries and opens it through
 * SQLiteOpenHelper, which calls onCreate when the database file is first created and onUpgrade
 * when the stored version is lower than DB_VERSION. Subclasses build their queries from the public
 * column and table constants.
 */
package com.ixrevel.sobertime.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseAppDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "Sobertime.db";
    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade the next time an existing database
     * is opened.
     */
    private static final int DB_VERSION = 1;
    /**
     * The id column has the same name as the table.
     */
    public static final String KEY_ID = "Addiction";
    public  static final String KEY_NAME ="title";
    public  static final String KEY_TYPE_IMAGE_TYPE ="type";
    public  static final String KEY_TYPE_DATE ="date";
    public  static final String KEY_TYPE_TRACKER ="type_tracker";
    public  static final String KEY_TYPE_MEASURE ="measure";
    public  static final String KEY_TYPE_IMGPATH ="imgpath";
    public  static final String KEY_TYPE_ICONIMAGE ="icon";
    public  static final String TABLE_ADDICTION ="Addiction";
    public String createTable ="CREATE TABLE ";
   public String dropTable="DROP TABLE IF EXISTS ";
    public String textType=" TEXT";
    public String integerType=" INTEGER";
    public String selectStarFrom="SELECT  * FROM ";
    public BaseAppDB(Context context ) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(createAddictionTable());

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Upgrading drops the whole table and recreates it, so every stored row is discarded
        // rather than migrated.
        sqLiteDatabase.execSQL(dropTable+TABLE_ADDICTION);
        onCreate(sqLiteDatabase);
    }

    /**
     * Builds the CREATE TABLE statement by concatenation; each type fragment carries its own
     * leading space, so KEY_NAME plus textType gives "title TEXT".
     */
    private String createAddictionTable() {
        String addictionTable = createTable+TABLE_ADDICTION+" ( ";
            addictionTable+=KEY_ID+integerType+" primary key AUTOINCREMENT,";
        addictionTable+=KEY_NAME+textType+",";
        addictionTable+=KEY_TYPE_TRACKER+textType+",";
        addictionTable+=KEY_TYPE_MEASURE+textType+",";
        // NUMERIC affinity stores the long timestamps written by subclasses as integers.
        addictionTable+=KEY_TYPE_DATE+" NUMERIC,";
        addictionTable+=KEY_TYPE_IMGPATH+textType+",";
        addictionTable+=KEY_TYPE_IMAGE_TYPE+integerType+",";
        addictionTable+=KEY_TYPE_ICONIMAGE+integerType;
        addictionTable+=" ) ";
        return addictionTable;
    }

}
