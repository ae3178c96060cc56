/*
 * greenDAO entity for one hour's air quality text per city, with its own time field stored
 * alongside the city id.
 */
package com.belriria.weather.model.bean.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 逐小时空气质量，按 locationId（城市id）保存
 */
@Entity(nameInDb = "weather_hours_air")
public class WeatherHoursAir {

    /**
     * Autoincrement key: a null id makes the insert create a new row with a key assigned by the
     * database.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Explicit column name locationId, instead of greenDAO's default upper-case form.
     */
    @Property(nameInDb = "locationId")
    private String locationId;
    private String time;
    private String quality;

    /**
     * Sets every stored field; pass null as id for a row that has not yet been saved.
     */
    public WeatherHoursAir(Long id, String locationId, String time, String quality) {
        this.id = id;
        this.locationId = locationId;
        this.time = time;
        this.quality = quality;
    }

    public WeatherHoursAir() {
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
