package com.belriria.weather.widget.weather;

import com.belriria.weather.R;

/**
 * Weather code (0-38 as the weather service gives them, 99 unknown) to the icon shown for it.
 */
public class WeatherIconMapper {

    public static int getIcon(int code) {
        if (code < 0) {
            return R.drawable.ic_weather_unknown;
        } else if (code <= 3) {
            return R.drawable.ic_weather_sunny;      // sunny, clear, fair
        } else if (code <= 9) {
            return R.drawable.ic_weather_cloudy;     // cloudy, partly and mostly cloudy, overcast
        } else if (code <= 20) {
            return R.drawable.ic_weather_rain;       // showers, thunder, rain, storms, ice rain, sleet
        } else if (code <= 25) {
            return R.drawable.ic_weather_snow;       // flurry to snowstorm
        } else if (code <= 31) {
            return R.drawable.ic_weather_fog;        // dust, sand, fog, haze
        } else if (code <= 36) {
            return R.drawable.ic_weather_wind;       // windy to tornado
        } else if (code == 37) {
            return R.drawable.ic_weather_snow;       // cold
        } else if (code == 38) {
            return R.drawable.ic_weather_sunny;      // hot
        }
        return R.drawable.ic_weather_unknown;
    }
}
