// Stand-in for the Baidu location SDK (com.baidu.location): one located place, city and district.
package com.baidu.location;

public class BDLocation {

    private final String city;
    private final String district;

    BDLocation(String city, String district) {
        this.city = city;
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
