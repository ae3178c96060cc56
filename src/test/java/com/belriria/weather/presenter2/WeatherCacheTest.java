/*
 * Checks that WeatherPresenter's save methods store live, hourly and daily weather per city id. It
 * also checks that the cache methods read them back into the attached view synchronously, with no
 * await. setUp resets DataLayer and attaches a fresh recording view before every test, so stored
 * rows don't carry over between tests. The save helper writes all three kinds for one city and
 * reuses the temperature in several fields, so each value read back can be traced to the save that
 * produced it.
 */
package com.belriria.weather.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belriria.weather.DataLayer;
import com.belriria.weather.contract.WeatherView2;
import com.belriria.weather.model.bean.weather.WeatherAirDaily;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherHoursAir;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.model.bean.weather.WeatherSun;
import com.belriria.weather.util.DateFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WeatherCacheTest {

    /**
     * Records the last response of each kind passed to the view and counts showError calls;
     * WeatherNetworkTest reuses it.
     */
    static class Shown implements WeatherView2 {
        WeatherResponse live;
        WeatherHourlyResponse hourly;
        WeatherDailyResponse daily;
        int errors;

        @Override
        public void showWeather(WeatherResponse weatherResponse) {
            live = weatherResponse;
        }

        @Override
        public void showDailyWeather(WeatherDailyResponse weatherDailyResponse) {
            daily = weatherDailyResponse;
        }

        @Override
        public void showHourlyWeather(WeatherHourlyResponse weatherHourlyResponse) {
            hourly = weatherHourlyResponse;
        }

        @Override
        public void reload() {
        }

        @Override
        public void showError() {
            errors++;
        }
    }

    private WeatherPresenter presenter;
    private Shown view;

    @Before
    public void setUp() {
        // Reset comes before the presenter is built, so the presenter starts on the emptied data
        // layer.
        DataLayer.reset();
        presenter = new WeatherPresenter();
        view = new Shown();
        presenter.attachView(view);
    }

    private void save(String cityId, String temperature) {
        // Today's date plus 23:00, so the saved hour always falls on the current day whenever the
        // test runs.
        String hour = DateFormatUtil.getCurrentDate() + " 23:00";
        WeatherResponse live = new WeatherResponse();
        live.setWeather(new WeatherLive(null, cityId, "0", "晴", temperature, "1010", "50", "10", "东北", "2"));
        live.setAir(new WeatherLiveAir(null, cityId, "良"));
        // The sunrise minute comes from the temperature's second character: "25" gives '5' and so
        // "06:05". This ties the sun row to a save, and requires a temperature of at least two
        // characters.
        live.setSun(Collections.singletonList(new WeatherSun(null, cityId, "06:0" + temperature.charAt(1), "18:30")));
        presenter.saveLiveWeather(live, cityId);

        WeatherHourlyResponse hourly = new WeatherHourlyResponse();
        hourly.setWeather(Collections.singletonList(new WeatherHours(null, cityId, hour, temperature, "1", "3.5")));
        hourly.setAir(Collections.singletonList(new WeatherHoursAir(null, cityId, hour, "优")));
        presenter.saveHourlyWeather(hourly, cityId);

        WeatherDailyResponse daily = new WeatherDailyResponse();
        // The temperature goes into the field read back by getHigh, so city 110105's daily rows
        // report a high of "12".
        daily.setWeather(Arrays.asList(new WeatherDaily(null, cityId, "2024-05-01", temperature, "10", "0", "晴"),
                new WeatherDaily(null, cityId, "2024-05-02", temperature, "11", "1", "多云")));
        daily.setAir(Arrays.asList(new WeatherAirDaily(null, cityId, "良"), new WeatherAirDaily(null, cityId, "优")));
        presenter.saveDailyWeather(daily, cityId);
    }

    @Test
    public void savedWeatherIsReadBackForItsCityOnly() {
        // City 110105 is saved between the two 440305 saves, so a read that ignored the city id
        // would pick up its "12" values.
        save("440305", "21");
        save("110105", "12");
        save("440305", "25"); // a refresh replaces the city's rows

        presenter.cacheLiveWeather("440305");
        assertEquals("25", view.live.getWeather().getTemperature());
        assertEquals("良", view.live.getAir().getQuality());
        // One sun row, not two, shows the first 440305 sun row was dropped; its "06:05" sunrise
        // traces back to temperature "25".
        assertEquals(1, view.live.getSun().size());
        assertEquals("06:05", view.live.getSun().get(0).getSunRise());

        // Again a single row, with "25", so the hourly rows of the first save were replaced too.
        presenter.cacheHourlyWeather("440305");
        assertEquals(1, view.hourly.getWeather().size());
        assertEquals("25", view.hourly.getWeather().get(0).getTemperature());
        assertEquals(1, view.hourly.getAir().size());

        // The daily rows of 110105 remain intact even though 440305 was saved again after them.
        presenter.cacheDailyWeather("110105");
        assertEquals(2, view.daily.getWeather().size());
        assertEquals("12", view.daily.getWeather().get(0).getHigh());
        assertEquals(2, view.daily.getAir().size());

        // A city with nothing saved still reaches showWeather, with a response whose weather is
        // null, and never calls showError.
        presenter.cacheLiveWeather("330106");
        assertNull(view.live.getWeather());
        assertEquals(0, view.errors);
    }
}
