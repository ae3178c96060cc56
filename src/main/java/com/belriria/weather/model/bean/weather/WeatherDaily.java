/*
 * greenDAO entity for one day's forecast per city: the date, the high and low temperatures, and
 * the day's condition code and text, all kept as strings.
 */
package com.belriria.weather.model.bean.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 逐日天气，按 locationId（城市id）保存
 */
@Entity(nameInDb = "Weather_daily")
public class WeatherDaily {

    /**
     * Autoincrement key: insert a row with a null id and SQLite assigns the next row id, which
     * greenDAO then writes back into id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Named explicitly so the column is locationId rather than greenDAO's default LOCATION_ID. Any
     * raw query on this table has to use that exact name.
     */
    @Property(nameInDb = "locationId")
    private String locationId;
    /**
     * Values stay as the text that was received, so any numeric use of high or low has to parse
     * them first.
     */
    private String date;
    private String high;
    private String low;
    private String codeDay;
    private String textDay;

    public WeatherDaily(Long id, String locationId, String date, String high, String low, String codeDay, String textDay) {
        this.id = id;
        this.locationId = locationId;
        this.date = date;
        this.high = high;
        this.low = low;
        this.codeDay = codeDay;
        this.textDay = textDay;
    }

    public WeatherDaily() {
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getCodeDay() {
        return codeDay;
    }

    public void setCodeDay(String codeDay) {
        this.codeDay = codeDay;
    }

    public String getTextDay() {
        return textDay;
    }

    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }
}
