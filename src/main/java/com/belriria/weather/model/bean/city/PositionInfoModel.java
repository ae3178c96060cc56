/*
 * Holds one position for display: city, city id, district, a temperature and a weather code, all
 * kept as strings, plus a flag saying whether this is the located position. It implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.belriria.weather.model.bean.city;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfoModel implements Parcelable {

    private String city;    // 省市
    private String cityId;  // 城市id
    private String district; // 所在区
    private String temp;    // 温度
    private String tempCode; // 天气码
    private boolean isLocation; // 是否是定位的

    public PositionInfoModel() {
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrict() {
        return district;
    }

    public String getTemp() {
        return temp;
    }

    public String getTempCode() {
        return tempCode;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;
    }

    @Override
    public String toString() {
        return "PositionInfoModel{" +
                "city='" + city + '\'' +
                ", cityId='" + cityId + '\'' +
                ", district='" + district + '\'' +
                ", temp='" + temp + '\'' +
                ", tempCode='" + tempCode + '\'' +
                ", isLocation=" + isLocation +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings and then the flag as one byte, 1 for true and 0 for false. This is
     * the order the Parcel constructor reads, so a new field has to go in the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.cityId);
        dest.writeString(this.district);
        dest.writeString(this.temp);
        dest.writeString(this.tempCode);
        dest.writeByte(this.isLocation ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel wrote; any nonzero byte is taken as true.
     */
    protected PositionInfoModel(Parcel in) {
        this.city = in.readString();
        this.cityId = in.readString();
        this.district = in.readString();
        this.temp = in.readString();
        this.tempCode = in.readString();
        this.isLocation = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an array of the given size, with every slot null.
     */
    public static final Creator<PositionInfoModel> CREATOR = new Creator<PositionInfoModel>() {
        @Override
        public PositionInfoModel createFromParcel(Parcel source) {
            return new PositionInfoModel(source);
        }

        @Override
        public PositionInfoModel[] newArray(int size) {
            return new PositionInfoModel[size];
        }
    };
}
