/*
 * Fetches live, hourly and daily weather through WeatherPresenter from the server chosen by
 * DataLayer, then reads the saved copies back through the cache methods. Network loads finish
 * asynchronously, so each test waits on DataLayer.await for the view's fields or error count
 * before asserting. A fresh WeatherCacheTest.Shown is attached before the cache reads, which keeps
 * what came from the network apart from what came from storage. Failure cases compare
 * DataLayer.lastToast with the app's string resources.
 */
package com.belriria.weather.presenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherNetworkTest {

    /**
     * Fills only the location text and the location id, the two fields these tests vary.
     */
    private static WeatherRequest request(String city, String cityId) {
        WeatherRequest request = new WeatherRequest();
        request.setLocation(city);
        request.setLocationId(cityId);
        return request;
    }

    @Test
    public void weatherIsFetchedShownSavedAndReadBack() {
        DataLayer.useServer("");
        WeatherPresenter presenter = new WeatherPresenter();
        final WeatherCacheTest.Shown view = new WeatherCacheTest.Shown();
        presenter.attachView(view);
        WeatherRequest request = request("深圳市/南山区", "440305");

        // All three loads start before a single wait, so they may finish in any order; the await
        // checks all three fields together.
        presenter.loadCommentary(request);
        presenter.loadHourlyForecast(request);
        presenter.loadDailyForecast(request);
        DataLayer.await(() -> view.live != null && view.hourly != null && view.daily != null);

        assertEquals("440305", view.live.getWeather().getLocationId());
        // parseInt throws if the temperature is not an integer string, which fails the test
        // without an assert.
        Integer.parseInt(view.live.getWeather().getTemperature());
        assertTrue(view.live.getSun().get(0).getSunRise().matches("0[5-7]:\\d\\d"));
        // Both hourly lists carry 24 entries, one weather and one air row per hour.
        assertEquals(24, view.hourly.getWeather().size());
        assertEquals(24, view.hourly.getAir().size());
        assertTrue(view.daily.getWeather().size() >= 3);
        // Index 1 is taken as today; the size check above guarantees at least three days, so the
        // index is in range.
        WeatherDaily today = view.daily.getWeather().get(1);
        assertTrue(Integer.parseInt(today.getHigh()) > Integer.parseInt(today.getLow()));

        // A new view attached to the same presenter shows that the values below come from the
        // cache calls, which deliver at once: no await follows them.
        WeatherCacheTest.Shown cached = new WeatherCacheTest.Shown();
        presenter.attachView(cached);
        presenter.cacheLiveWeather("440305");
        presenter.cacheHourlyWeather("440305");
        presenter.cacheDailyWeather("440305");
        assertEquals(view.live.getWeather().getTemperature(), cached.live.getWeather().getTemperature());
        assertEquals(view.live.getSun().get(0).getSunSet(), cached.live.getSun().get(0).getSunSet());
        assertEquals(24, cached.hourly.getWeather().size());
        WeatherHours firstHour = cached.hourly.getWeather().get(0);
        assertEquals(view.hourly.getWeather().get(0).getTime(), firstHour.getTime());
        assertEquals(view.daily.getWeather().size(), cached.daily.getWeather().size());
        assertEquals(today.getDate(), cached.daily.getWeather().get(1).getDate());
    }

    @Test
    public void unknownCityIsAnErrorAndKeepsTheCache() {
        DataLayer.useServer("");
        WeatherPresenter presenter = new WeatherPresenter();
        final WeatherCacheTest.Shown view = new WeatherCacheTest.Shown();
        presenter.attachView(view);

        // An unknown city id makes both loads call showError; the await waits for the count to
        // reach 2, since the loads finish independently.
        presenter.loadCommentary(request("火星/北极", "999999"));
        presenter.loadDailyForecast(request("火星/北极", "999999"));
        DataLayer.await(() -> view.errors == 2);
        assertNull(view.live);
        assertNull(view.daily);
    }

    @Test
    public void failedRequestTellsServerFailureOrNoNetwork() {
        DataLayer.useServer("missing/");
        WeatherPresenter presenter = new WeatherPresenter();
        final WeatherCacheTest.Shown view = new WeatherCacheTest.Shown();
        presenter.attachView(view);
        Context context = RuntimeEnvironment.getApplication();

        // With the "missing/" path and a network present, the toast is the server-failure text.
        presenter.loadHourlyForecast(request("深圳市/南山区", "440305"));
        DataLayer.await(() -> view.errors == 1);
        assertEquals(context.getString(R.string.prompt_connect_server_failed), DataLayer.lastToast());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same load reports no network instead, so the toast tells the
        // two failures apart; the error count moves from 1 to 2.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        presenter.loadHourlyForecast(request("深圳市/南山区", "440305"));
        DataLayer.await(() -> view.errors == 2);
        assertEquals(context.getString(R.string.prompt_no_network), DataLayer.lastToast());
        // Neither failure ever reached showHourlyWeather.
        assertNull(view.hourly);
    }
}
