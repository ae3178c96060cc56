/*
 * greenDAO entity for one day's air quality text, tied to a city id and stored in
 * weather_air_daily.
 */
package com.belriria.weather.model.bean.weather;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 逐日空气质量，按 locationId（城市id）保存
 */
@Entity(nameInDb = "weather_air_daily")
public class WeatherAirDaily {

    /**
     * A null id lets the database assign the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The explicit column name keeps locationId as written, instead of greenDAO's default
     * upper-case, underscored column name.
     */
    @Property(nameInDb = "locationId")
    private String locationId;
    private String quality;

    public WeatherAirDaily(Long id, String locationId, String quality) {
        this.id = id;
        this.locationId = locationId;
        this.quality = quality;
    }

    public WeatherAirDaily() {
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

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
