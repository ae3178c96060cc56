/*
 * greenDAO entity holding sunrise and sunset text for a city, with at most one row per non-null
 * city id.
 */
package com.belriria.weather.model.bean.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 日出日落，按 locationId（城市id）保存，每个城市一行
 */
@Entity(nameInDb = "weather_sun")
public class WeatherSun {

    /**
     * Autoincrement key, assigned by the database when a row is inserted with a null id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique column: a plain insert of a second row for the same locationId fails with a
     * constraint error, while insertOrReplace deletes the old row and writes the new one. SQLite
     * still allows several rows whose locationId is null.
     */
    @Unique
    @Property(nameInDb = "locationId")
    private String locationId;
    private String sunRise;
    private String sunSet;

    public WeatherSun(Long id, String locationId, String sunRise, String sunSet) {
        this.id = id;
        this.locationId = locationId;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
    }

    public WeatherSun() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getSunRise() {
        return sunRise;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }
}
