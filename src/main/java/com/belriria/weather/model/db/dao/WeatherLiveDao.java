/*
 * Maps WeatherLive objects to rows of the weather_live table for greenDAO, with no uniqueness rule
 * on locationId, so several rows may share one location. Four places must agree on one column
 * order: the Properties ordinals, the column list in createTable, the 1-based slots in both
 * bindValues overloads and the cursor offsets in both readEntity methods. Writing runs entity to
 * bindValues to statement. Reading runs cursor to readEntity to entity. After an insert,
 * updateKeyAfterInsert copies the new rowid back into the entity. Adding a field means changing
 * all of these together, or values land in the wrong columns.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.weather.WeatherLive;

/**
 * DAO for table "weather_live", in greenDAO's generated form.
 */
public class WeatherLiveDao extends AbstractDao<WeatherLive, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "weather_live";

    /**
     * Properties of entity WeatherLive.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity, and is one less than the bind
         * slot used in bindValues; id maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This column keeps the field's own camel-case name, while the other columns use upper
         * snake case.
         */
        public final static Property LocationId = new Property(1, String.class, "locationId", false, "locationId");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Temperature = new Property(4, String.class, "temperature", false, "TEMPERATURE");
        public final static Property Pressure = new Property(5, String.class, "pressure", false, "PRESSURE");
        public final static Property Humidity = new Property(6, String.class, "humidity", false, "HUMIDITY");
        public final static Property Visibility = new Property(7, String.class, "visibility", false, "VISIBILITY");
        public final static Property WindDirection = new Property(8, String.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property WindScale = new Property(9, String.class, "windScale", false, "WIND_SCALE");
    }


    public WeatherLiveDao(DaoConfig config) {
        super(config);
    }

    public WeatherLiveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing; with false, SQLite
        // reports an error because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite assign a new id when the id slot is NULL, and never reuse the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"weather_live\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"locationId\" TEXT," + // 1: locationId
                "\"CODE\" TEXT," + // 2: code
                "\"TEXT\" TEXT," + // 3: text
                "\"TEMPERATURE\" TEXT," + // 4: temperature
                "\"PRESSURE\" TEXT," + // 5: pressure
                "\"HUMIDITY\" TEXT," + // 6: humidity
                "\"VISIBILITY\" TEXT," + // 7: visibility
                "\"WIND_DIRECTION\" TEXT," + // 8: windDirection
                "\"WIND_SCALE\" TEXT);"); // 9: windScale
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // As in createTable, ifExists false makes dropping a missing table an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"weather_live\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherLive entity) {
        // Statements are reused across entities, and a null field skips its bind. Clearing first
        // makes every skipped slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so an insert lets SQLite generate the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(5, temperature);
        }

        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(6, pressure);
        }

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(7, humidity);
        }

        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(8, visibility);
        }

        String windDirection = entity.getWindDirection();
        if (windDirection != null) {
            stmt.bindString(9, windDirection);
        }

        String windScale = entity.getWindScale();
        if (windScale != null) {
            // The slot is the Property ordinal plus one, because statement bindings are 1-based
            // while cursor columns are 0-based; windScale is ordinal 9, so slot 10.
            stmt.bindString(10, windScale);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherLive entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindString(2, locationId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(5, temperature);
        }

        String pressure = entity.getPressure();
        if (pressure != null) {
            stmt.bindString(6, pressure);
        }

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(7, humidity);
        }

        String visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(8, visibility);
        }

        String windDirection = entity.getWindDirection();
        if (windDirection != null) {
            stmt.bindString(9, windDirection);
        }

        String windScale = entity.getWindScale();
        if (windScale != null) {
            stmt.bindString(10, windScale);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets the entity's columns start later in a wider
        // row: with offset 5, the id is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherLive readEntity(Cursor cursor, int offset) {
        // Arguments follow the WeatherLive constructor's parameter order, and a NULL column
        // becomes a null field.
        WeatherLive entity = new WeatherLive( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // locationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // temperature
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pressure
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // humidity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // visibility
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // windDirection
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // windScale
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherLive entity, int offset) {
        // Overwrites every field of an existing object, including with nulls, so a refreshed
        // entity mirrors the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTemperature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPressure(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHumidity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVisibility(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWindDirection(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWindScale(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherLive entity, long rowId) {
        // Writing the rowid into the entity lets later getKey, update and delete calls find the
        // row; the returned value is the key the base class records.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherLive entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherLive entity) {
        // True once an id exists, whether the caller set it or an insert assigned it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert after each insert, so
        // generated ids reach the entity.
        return true;
    }

}
