/*
 * Request body naming a place and its city id. Only locationId can be read back; location is
 * write-only.
 */
package com.belriria.weather.model.bean.weather;

/**
 * 天气请求：location 为 "城市/区"，locationId 为城市id
 */
public class WeatherRequest {

    private String location;
    private String locationId;

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
