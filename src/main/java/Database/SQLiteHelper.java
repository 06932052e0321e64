/*
 * Stores Region records in one SQLite table and reads them back. SQLiteOpenHelper calls onCreate
 * to build the table from SQL_CREATE the first time the database file is opened. Insert,
 * getAllRegions, getRegionsCount and deleteAllRegions each open the database themselves and close
 * it before returning, so callers hold no connection between calls. getAllRegions reads columns by
 * position, so it depends on the column order in SQL_CREATE.
 */
package Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import models.Region;

public class SQLiteHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "a4client.db";
    private final Context context;
    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private static final String REAL_TYPE = " REAL";
    private static final String LONG_TYPE = " INTEGER";
    /**
     * The table's own row key, separate from the region's id column; Insert never sets it, so
     * SQLite assigns it.
     */
    private static final String ID = "sqliteid";
    private static final String TABLE_NAME_REGIONS = "tbl_regions";
    private static final String COLUMN_NAME_ID = "id";
    private static final String COLUMN_NAME_CITY = "city";
    private static final String COLUMN_NAME_STATE = "state";
    private static final String COLUMN_NAME_NAME = "name";
    private static final String COLUMN_NAME_VISIBLE = "visible";

    /**
     * The column order here fixes the cursor indexes used in getAllRegions: sqliteid is 0, id 1,
     * city 2, state 3, name 4 and visible 5.
     */
    private static final String SQL_CREATE =
            "CREATE TABLE " + TABLE_NAME_REGIONS + " (" +
                    ID + LONG_TYPE + " PRIMARY KEY" +
                    COMMA_SEP +
                    COLUMN_NAME_ID + LONG_TYPE +
                    COMMA_SEP +
                    COLUMN_NAME_CITY + TEXT_TYPE +
                    COMMA_SEP +
                    COLUMN_NAME_STATE + TEXT_TYPE +
                    COMMA_SEP +
                    COLUMN_NAME_NAME + TEXT_TYPE +
                    COMMA_SEP +
                    COLUMN_NAME_VISIBLE + LONG_TYPE + " )";

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long Insert(Region region) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_ID, region.getId());
            values.put(COLUMN_NAME_CITY, region.getCity());
            values.put(COLUMN_NAME_STATE, region.getState());
            values.put(COLUMN_NAME_NAME, region.getName());
            // The boolean is stored as 1 or 0, which getAllRegions turns back into a boolean by
            // comparing with 1.
            values.put(COLUMN_NAME_VISIBLE, region.isVisible());
            // Returns the new row id, or -1 if the insert fails; the finally block closes the
            // database on either path.
            return db.insert(TABLE_NAME_REGIONS, null, values);
        } finally {
            db.close();
        }
    }

    public List<Region> getAllRegions() {
        List<Region> regions = null;
        String selectQuery = "SELECT * FROM " + TABLE_NAME_REGIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            regions = new ArrayList<Region>();
            cursor = db.rawQuery(selectQuery, null);
            // On an empty table moveToFirst is false, so the method returns an empty list rather
            // than null.
            if (cursor.moveToFirst()) {
                do {
                    Region region = new Region();
                    region.setId(cursor.getInt(1));
                    region.setCity(cursor.getString(2));
                    region.setState(cursor.getString(3));
                    region.setName(cursor.getString(4));
                    // Any stored value other than 1, including 0, reads back as not visible.
                    region.setVisible(cursor.getInt(5) == 1);
                    regions.add(region);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return regions;
    }

    public int getRegionsCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries counts rows as a long, which is narrowed to int here.
        int count = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME_REGIONS);
        db.close();
        return count;
    }

    public void deleteAllRegions() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every row but keeps the table, so later inserts still work without onCreate
        // running again.
        db.execSQL("DELETE FROM " + TABLE_NAME_REGIONS);

        db.close();
    }
}
