/*
 * Maps WeatherCityModel objects to the WEATHER_CITY_MODEL table and back for greenDAO. Unlike the
 * auto-increment weather tables, the key here is an int ID supplied by the entity itself.
 * bindValues always binds it, readKey and readEntity read it without a null check, and hasKey
 * treats every entity as keyed. The five text columns go through a shared array in bindValues, so
 * their order there has to match the CREATE statement and the Properties ordinals.
 */
package com.belriria.weather.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belriria.weather.model.bean.city.WeatherCityModel;

/**
 * DAO for table "WEATHER_CITY_MODEL" (the prebuilt city database), in greenDAO's generated form.
 * The int column ID is the key.
 */
public class WeatherCityModelDao extends AbstractDao<WeatherCityModel, Long> {

    public static final String TABLENAME = "WEATHER_CITY_MODEL";

    /**
     * Properties of entity WeatherCityModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as int.class with the primary-key flag set, so queries compare ID as a number
         * and readEntity reads it with getInt.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        public final static Property Cityid = new Property(1, String.class, "cityid", false, "CITYID");
        public final static Property Thirdcityid = new Property(2, String.class, "thirdcityid", false, "THIRDCITYID");
        public final static Property Belongto = new Property(3, String.class, "belongto", false, "BELONGTO");
        public final static Property Cityshort = new Property(4, String.class, "cityshort", false, "CITYSHORT");
        public final static Property Phonetic = new Property(5, String.class, "phonetic", false, "PHONETIC");
    }


    public WeatherCityModelDao(DaoConfig config) {
        super(config);
    }

    public WeatherCityModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL without AUTOINCREMENT, so inserting a row with an ID already present
        // violates the primary key instead of receiving a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_CITY_MODEL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CITYID\" TEXT," + // 1: cityid
                "\"THIRDCITYID\" TEXT," + // 2: thirdcityid
                "\"BELONGTO\" TEXT," + // 3: belongto
                "\"CITYSHORT\" TEXT," + // 4: cityshort
                "\"PHONETIC\" TEXT);"); // 5: phonetic
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_CITY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherCityModel entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so slot 1 always carries a value.
        stmt.bindLong(1, entity.getId());
        // Array positions 0 to 4 hold CITYID through PHONETIC in column order. The loop binds
        // position i to slot i + 2 because slot 1 is the id; for example, phonetic at position 4
        // goes to slot 6. Null entries are skipped and stay NULL after clearBindings.
        String[] texts = {entity.getCityid(), entity.getThirdcityid(), entity.getBelongto(),
                entity.getCityshort(), entity.getPhonetic()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherCityModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Mirrors the DatabaseStatement overload for the framework SQLiteStatement, and the array
        // order must be the same in both.
        String[] texts = {entity.getCityid(), entity.getThirdcityid(), entity.getBelongto(),
                entity.getCityshort(), entity.getPhonetic()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because ID is NOT NULL; readEntity reads the same column as an
        // int.
        return cursor.getLong(offset + 0);
    }

    @Override
    public WeatherCityModel readEntity(Cursor cursor, int offset) {
        WeatherCityModel entity = new WeatherCityModel( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // thirdcityid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // belongto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cityshort
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // phonetic
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherCityModel entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setCityid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThirdcityid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBelongto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityshort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhonetic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeatherCityModel entity, long rowId) {
        // The row id is narrowed to int, so the stored key equals rowId only while rowId is at
        // most Integer.MAX_VALUE. The full long is still returned to greenDAO.
        entity.setId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherCityModel entity) {
        if(entity != null) {
            return (long) entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherCityModel entity) {
        // Always true, so greenDAO treats every city entity as already carrying its key, including
        // one whose id is 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
