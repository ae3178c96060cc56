/*
 * Maps WeatherHoursAir objects to the weather_hours_air table and back for greenDAO, using an
 * auto-increment _id, the locationId, a time string and a quality string. bindValues fills slots 1
 * to 4 in column order before an insert or update, and updateKeyAfterInsert copies the new row id
 * back. The two readEntity methods turn a cursor row into a new or an existing object, starting at
 * a given column offset. All four mappings share the column order of createTable.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.weather.WeatherHoursAir;

/**
 * DAO for table "weather_hours_air", in greenDAO's generated form.
 */
public class WeatherHoursAirDao extends AbstractDao<WeatherHoursAir, Long> {

    public static final String TABLENAME = "weather_hours_air";

    /**
     * Properties of entity WeatherHoursAir.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the offsets readEntity adds to its offset argument, and the column
         * names must match the quoted names in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Quality = new Property(3, String.class, "quality", false, "QUALITY");
    }


    public WeatherHoursAirDao(DaoConfig config) {
        super(config);
    }

    public WeatherHoursAirDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite does not reuse a row id, even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_hours_air\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"locationId\" TEXT," + // 1: locationId
                "\"TIME\" TEXT," + // 2: time
                "\"QUALITY\" TEXT);"); // 3: quality
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_hours_air\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherHoursAir entity) {
        // Bindings are reset first so that a null time or quality, which is skipped below, goes in
        // as NULL and not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving slot 1 unbound for a new entity lets the table assign the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(4, quality);
        }
    }

    /**
     * Uses the same four slots as the DatabaseStatement version; both overloads have to change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherHoursAir entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(4, quality);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id at the given offset; for example, offset 3 in a joined cursor reads
        // column 3. A NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherHoursAir readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, and a NULL column becomes a null field.
        WeatherHoursAir entity = new WeatherHoursAir( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // quality
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherHoursAir entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuality(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherHoursAir entity, long rowId) {
        // The row id from the insert is written into the entity and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherHoursAir entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherHoursAir entity) {
        // An entity without an id counts as unsaved, and the entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
