package com.belriria.weather.widget.weather;

import com.belriria.weather.model.bean.weather.WeatherHours;

import java.util.Collections;
import java.util.List;

/**
 * Figures the 24-hour view draws: the highest and lowest hourly temperature and the wind level.
 */
public class WeatherStatsUtil {

    /**
     * Upper wind speeds (km/h) of Beaufort levels 0 to 11; faster is level 12.
     */
    private static final double[] LEVEL_SPEEDS = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    public static int getMaxTemperature(List<WeatherHours> hours) {
        WeatherHours max = Collections.max(hours, new Weather24HoursView.TemperatureComparator());
        return Integer.parseInt(max.getTemperature());
    }

    public static int getMinTemperature(List<WeatherHours> hours) {
        WeatherHours min = Collections.min(hours, new Weather24HoursView.TemperatureComparator());
        return Integer.parseInt(min.getTemperature());
    }

    /**
     * Beaufort level of a wind speed in km/h, e.g. 15 gives "3级".
     */
    public static String getWindLevel(double windSpeed) {
        int level = 0;
        while (level < LEVEL_SPEEDS.length && windSpeed >= LEVEL_SPEEDS[level]) {
            level++;
        }
        return level + "级";
    }
}
