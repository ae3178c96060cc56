/*
 * Maps WeatherHours objects to the weather_hours table and back for greenDAO, using an
 * auto-increment _id and five text fields for location, time, temperature, code and wind speed. On
 * write, bindValues fills slots 1 to 6 in column order and updateKeyAfterInsert copies the
 * assigned row id onto the entity. On read, readKey and the two readEntity methods take values
 * from a cursor starting at a given offset. The CREATE statement, Properties ordinals, bind slots
 * and cursor offsets all follow one column order, which must be kept when adding a field.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.weather.WeatherHours;

/**
 * DAO for table "weather_hours", in greenDAO's generated form.
 */
public class WeatherHoursDao extends AbstractDao<WeatherHours, Long> {

    public static final String TABLENAME = "weather_hours";

    /**
     * Properties of entity WeatherHours.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * Temperature and WindSpeed are String properties stored as TEXT, so comparisons and
         * ordering on them are textual: '12' sorts before '9'.
         */
        public final static Property Temperature = new Property(3, String.class, "temperature", false, "TEMPERATURE");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property WindSpeed = new Property(5, String.class, "windSpeed", false, "WIND_SPEED");
    }


    public WeatherHoursDao(DaoConfig config) {
        super(config);
    }

    public WeatherHoursDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are created in the same order as the Properties ordinals, which is what lets
        // readEntity use offset + ordinal directly.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_hours\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"locationId\" TEXT," + // 1: locationId
                "\"TIME\" TEXT," + // 2: time
                "\"TEMPERATURE\" TEXT," + // 3: temperature
                "\"CODE\" TEXT," + // 4: code
                "\"WIND_SPEED\" TEXT);"); // 5: windSpeed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_hours\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherHours entity) {
        // Clearing the bindings first makes every field that is null and skipped below go in as
        // NULL, instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and therefore NULL, and the AUTOINCREMENT column supplies the
        // next id.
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

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(4, temperature);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(6, windSpeed);
        }
    }

    /**
     * Duplicates the DatabaseStatement overload for the framework SQLiteStatement, with the same
     * slot numbers 1 to 6.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherHours entity) {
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

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(4, temperature);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String windSpeed = entity.getWindSpeed();
        if (windSpeed != null) {
            stmt.bindString(6, windSpeed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id in the offset column gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherHours readEntity(Cursor cursor, int offset) {
        // Arguments run from offset + 0 (id) to offset + 5 (windSpeed), so in a cursor whose
        // entity columns start at 2, the wind speed comes from column 7.
        WeatherHours entity = new WeatherHours( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // temperature
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // windSpeed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherHours entity, int offset) {
        // Overwrites every field of an existing object, so a NULL column in the row sets its field
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTemperature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWindSpeed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherHours entity, long rowId) {
        // After an insert the new row id goes onto the entity, so a later update or delete of the
        // same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherHours entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherHours entity) {
        // Only an entity with a non-null id is treated as stored. Passing null throws
        // NullPointerException, while getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
