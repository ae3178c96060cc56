/*
 * greenDAO entity for the current conditions of one city: condition code and text, temperature,
 * pressure, humidity, visibility, wind direction and wind scale. Every value is kept as a string
 * exactly as given, so callers must parse it before doing any arithmetic.
 */
package com.belriria.weather.model.bean.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 实况天气，按 locationId（城市id）保存
 */
@Entity(nameInDb = "weather_live")
public class WeatherLive {

    /**
     * Autoincrement key. With a null id, insert makes a new row and greenDAO writes the assigned
     * key back. With an existing id, update or insertOrReplace targets the row with that key.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The column is named locationId as written. Without this, greenDAO would name it LOCATION_ID,
     * and raw queries on this table would have to match that name instead.
     */
    @Property(nameInDb = "locationId")
    private String locationId;
    private String code;
    private String text;
    private String temperature;
    private String pressure;
    private String humidity;
    private String visibility;
    private String windDirection;
    private String windScale;

    /**
     * Takes all ten fields in declaration order. The no-argument constructor below leaves every
     * field null.
     */
    public WeatherLive(Long id, String locationId, String code, String text, String temperature, String pressure, String humidity, String visibility, String windDirection, String windScale) {
        this.id = id;
        this.locationId = locationId;
        this.code = code;
        this.text = text;
        this.temperature = temperature;
        this.pressure = pressure;
        this.humidity = humidity;
        this.visibility = visibility;
        this.windDirection = windDirection;
        this.windScale = windScale;
    }

    public WeatherLive() {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }
}
