/*
 * greenDAO entity for one hour of weather per city: the time, temperature, condition code and wind
 * speed, all stored as text.
 */
package com.belriria.weather.model.bean.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 逐小时天气，按 locationId（城市id）保存
 */
@Entity(nameInDb = "weather_hours")
public class WeatherHours {

    /**
     * A null id on insert lets SQLite assign the key, and greenDAO copies it back into the object.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The column is named locationId exactly, overriding greenDAO's default LOCATION_ID naming.
     * Every weather table here uses the same column name.
     */
    @Property(nameInDb = "locationId")
    private String locationId;
    private String time;
    private String temperature;
    private String code;
    private String windSpeed;

    /**
     * Full constructor that sets every field, including the key; pass null for id to create a new
     * row.
     */
    public WeatherHours(Long id, String locationId, String time, String temperature, String code, String windSpeed) {
        this.id = id;
        this.locationId = locationId;
        this.time = time;
        this.temperature = temperature;
        this.code = code;
        this.windSpeed = windSpeed;
    }

    public WeatherHours() {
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

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }
}
