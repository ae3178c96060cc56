/*
 * Maps WeatherSun objects to rows of the weather_sun table for greenDAO, following the same scheme
 * as the weather_live DAO but with four columns. The Properties ordinals, the column order in
 * createTable, the bind slots in both bindValues overloads and the cursor offsets in readEntity
 * must stay in step. The locationId column is UNIQUE, so the table holds at most one row per
 * location. A plain insert of a second row for the same location fails with a constraint error,
 * while an insert-or-replace removes the older row first.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.weather.WeatherSun;

/**
 * DAO for table "weather_sun", in greenDAO's generated form.
 */
public class WeatherSunDao extends AbstractDao<WeatherSun, Long> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "weather_sun";

    /**
     * Properties of entity WeatherSun.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets of the four columns, and one less than their bind
         * slots.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public final static Property SunRise = new Property(2, String.class, "sunRise", false, "SUN_RISE");
        public final static Property SunSet = new Property(3, String.class, "sunSet", false, "SUN_SET");
    }


    public WeatherSunDao(DaoConfig config) {
        super(config);
    }

    public WeatherSunDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE applies only to non-null values: SQLite treats NULLs as distinct, so several rows
        // may have no locationId.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_sun\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"locationId\" TEXT UNIQUE," + // 1: locationId
                "\"SUN_RISE\" TEXT," + // 2: sunRise
                "\"SUN_SET\" TEXT);"); // 3: sunSet
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_sun\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherSun entity) {
        // Clearing stops a null field from inheriting the previous entity's binding on this reused
        // statement; a skipped slot is written as NULL.
        stmt.clearBindings();

        // With no id, slot 1 stays NULL and SQLite generates the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String sunRise = entity.getSunRise();
        if (sunRise != null) {
            stmt.bindString(3, sunRise);
        }

        String sunSet = entity.getSunSet();
        if (sunSet != null) {
            // Slot 4 holds sunSet, which is ordinal 3 plus one, because binding is 1-based.
            stmt.bindString(4, sunSet);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherSun entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String sunRise = entity.getSunRise();
        if (sunRise != null) {
            stmt.bindString(3, sunRise);
        }

        String sunSet = entity.getSunSet();
        if (sunSet != null) {
            stmt.bindString(4, sunSet);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the entity's first column, offset + 0, wherever the entity starts in the
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherSun readEntity(Cursor cursor, int offset) {
        // Arguments follow the WeatherSun constructor's order: id, locationId, sunRise, sunSet.
        WeatherSun entity = new WeatherSun( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sunRise
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sunSet
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherSun entity, int offset) {
        // Sets every field, nulls included, so the object matches the row afterwards.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSunRise(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSunSet(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherSun entity, long rowId) {
        // Copies the generated rowid into the entity, so later updates and deletes address the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherSun entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherSun entity) {
        // Unlike getKey, this reads the entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write generated keys back via updateKeyAfterInsert.
        return true;
    }

}
