/*
 * Maps WeatherDaily objects to the Weather_daily table and back for greenDAO, using seven columns:
 * an auto-increment _id followed by six text fields. Writes go through bindValues, which fills
 * slots 1 to 7 in column order and leaves null fields unbound; updateKeyAfterInsert then stores
 * the new row id on the entity. Reads go through readEntity, which either builds a new object or
 * refreshes an existing one from the same offsets. The CREATE statement, Properties ordinals, bind
 * slots and cursor offsets share one column order, so a change to any of them has to be made in
 * all of them.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.weather.WeatherDaily;

/**
 * DAO for table "Weather_daily", in greenDAO's generated form.
 */
public class WeatherDailyDao extends AbstractDao<WeatherDaily, Long> {

    public static final String TABLENAME = "Weather_daily";

    /**
     * Properties of entity WeatherDaily.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name is the mixed-case locationId, unlike the upper-case names of the other
         * fields, and queries built from this Property use it as written.
         */
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * High and Low are String properties stored as TEXT, so ordering a query by HIGH or LOW
         * compares text: '10' sorts before '9'.
         */
        public final static Property High = new Property(3, String.class, "high", false, "HIGH");
        public final static Property Low = new Property(4, String.class, "low", false, "LOW");
        public final static Property CodeDay = new Property(5, String.class, "codeDay", false, "CODE_DAY");
        public final static Property TextDay = new Property(6, String.class, "textDay", false, "TEXT_DAY");
    }


    public WeatherDailyDao(DaoConfig config) {
        super(config);
    }

    public WeatherDailyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE runs as CREATE TABLE IF NOT EXISTS, which makes schema
        // setup repeatable on an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Weather_daily\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"locationId\" TEXT," + // 1: locationId
                "\"DATE\" TEXT," + // 2: date
                "\"HIGH\" TEXT," + // 3: high
                "\"LOW\" TEXT," + // 4: low
                "\"CODE_DAY\" TEXT," + // 5: codeDay
                "\"TEXT_DAY\" TEXT);"); // 6: textDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Weather_daily\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherDaily entity) {
        // Clearing first means any field left null below is inserted as NULL, rather than keeping
        // the value bound for the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next AUTOINCREMENT id; an id that is
        // set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String high = entity.getHigh();
        if (high != null) {
            stmt.bindString(4, high);
        }

        String low = entity.getLow();
        if (low != null) {
            stmt.bindString(5, low);
        }

        String codeDay = entity.getCodeDay();
        if (codeDay != null) {
            stmt.bindString(6, codeDay);
        }

        String textDay = entity.getTextDay();
        if (textDay != null) {
            stmt.bindString(7, textDay);
        }
    }

    /**
     * Uses the same slot mapping as the DatabaseStatement overload, for the framework
     * SQLiteStatement. Changing one without the other would write different columns depending on
     * which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherDaily entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String high = entity.getHigh();
        if (high != null) {
            stmt.bindString(4, high);
        }

        String low = entity.getLow();
        if (low != null) {
            stmt.bindString(5, low);
        }

        String codeDay = entity.getCodeDay();
        if (codeDay != null) {
            stmt.bindString(6, codeDay);
        }

        String textDay = entity.getTextDay();
        if (textDay != null) {
            stmt.bindString(7, textDay);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 relative to the entity's first column is _id, and a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherDaily readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order from offset + 0 to offset + 6, and each NULL
        // column becomes a null field.
        WeatherDaily entity = new WeatherDaily( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // high
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // low
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // codeDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // textDay
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherDaily entity, int offset) {
        // Refreshes an existing object in place using the same offsets, so a column that is NULL
        // in the row clears the field instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHigh(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLow(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCodeDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTextDay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherDaily entity, long rowId) {
        // Stores the assigned row id on the entity so that later updates and deletes can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherDaily entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherDaily entity) {
        // A null id marks an entity that has not been inserted yet. A null entity throws
        // NullPointerException here, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
