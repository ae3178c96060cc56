/*
 * Maps WeatherLiveAir objects to the weather_live_air table and back for greenDAO, using the same
 * three columns as the daily air table: an auto-increment _id, locationId and QUALITY. bindValues
 * fills slots 1 to 3 before a write, and updateKeyAfterInsert copies the assigned row id onto the
 * entity. The readEntity pair rebuilds or refreshes objects from a cursor at a given column
 * offset. The column order in createTable is shared by all of these mappings.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.weather.WeatherLiveAir;

/**
 * DAO for table "weather_live_air", in greenDAO's generated form.
 */
public class WeatherLiveAirDao extends AbstractDao<WeatherLiveAir, Long> {

    public static final String TABLENAME = "weather_live_air";

    /**
     * Properties of entity WeatherLiveAir.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 are added to the cursor offset in readEntity and are one less than
         * the bind slots; for example, quality is ordinal 2 and slot 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public final static Property Quality = new Property(2, String.class, "quality", false, "QUALITY");
    }


    public WeatherLiveAirDao(DaoConfig config) {
        super(config);
    }

    public WeatherLiveAirDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT key, so SQLite supplies the id when the entity's id is null at
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_live_air\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"locationId\" TEXT," + // 1: locationId
                "\"QUALITY\" TEXT);"); // 2: quality
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_live_air\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherLiveAir entity) {
        // Unbound slots are NULL after clearing, so a null locationId or quality is stored as NULL
        // even when the statement was used before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(3, quality);
        }
    }

    /**
     * Uses the same mapping as the overload above, for the framework SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherLiveAir entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String quality = entity.getQuality();
        if (quality != null) {
            stmt.bindString(3, quality);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherLiveAir readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 to offset + 2 in column order, and any NULL column becomes a null field
        // on the new object.
        WeatherLiveAir entity = new WeatherLiveAir( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // quality
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherLiveAir entity, int offset) {
        // Refreshes an existing object by overwriting each field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuality(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherLiveAir entity, long rowId) {
        // Returns the same rowId that was set, so the entity and greenDAO hold one key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherLiveAir entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherLiveAir entity) {
        // A null id means the object has not been inserted, and a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
