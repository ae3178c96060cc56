/*
 * A plain record for one city row: an int id, the city code, a third-party code, what the city
 * belongs to, its short name and its phonetic spelling. It can be built in one call with the full
 * constructor, or empty and then filled through setters. Nothing here checks or links the values.
 */
package com.belriria.weather.model.bean.city;

public class WeatherCityModel {

    private int id;
    private String cityid;            // 城市代号
    private String thirdcityid;        // 第三方代号
    private String belongto;        // 所属
    private String cityshort;       // 城市名称
    private String phonetic;        // 拼音

    /**
     * Arguments follow declaration order; the five strings share one type, so swapping two of them
     * still compiles.
     */
    public WeatherCityModel(int id, String cityid, String thirdcityid, String belongto,
            String cityshort, String phonetic) {
        this.id = id;
        this.cityid = cityid;
        this.thirdcityid = thirdcityid;
        this.belongto = belongto;
        this.cityshort = cityshort;
        this.phonetic = phonetic;
    }

    public WeatherCityModel() {
    }

    public String getBelongto() {
        return belongto;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityshort() {
        return cityshort;
    }

    public int getId() {
        return id;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getThirdcityid() {
        return thirdcityid;
    }

    public void setBelongto(String belongto) {
        this.belongto = belongto;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityshort(String cityshort) {
        this.cityshort = cityshort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setThirdcityid(String thirdcityid) {
        this.thirdcityid = thirdcityid;
    }
}
