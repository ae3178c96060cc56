/*
 * Robolectric tests of the main screen, each building MainActivity with the saved cities handed
 * over as a JSON "CITY" extra, letting the main looper run, and then checking the pages, the city
 * title, pull-to-refresh, the city-list round trip, back-key exit, the forced update dialog and
 * the network bar. setUp runs before every test and saves two cities, which withCities() reads
 * back through LocationPresenter, so each screen opens with two city pages. Server answers arrive
 * on other threads, so checks on weather values wait through Screens.await instead of asserting at
 * once.
 */
package com.belriria.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belriria.weather.App;
import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.model.http.manage.RetrofitManager;
import com.belriria.weather.presenter2.WeatherPresenter;
import com.belriria.weather.presenter.location.LocationPresenter;
import com.belriria.weather.ui.city.CityListActivity;
import com.belriria.weather.ui.fragment.SettingFragment;
import com.belriria.weather.ui.main.MainActivity;
import com.belriria.weather.util.UpdateDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.useServers();
        shadowOf(AppFlow.app()).grantPermissions(AppFlow.PERMISSIONS);
        // Two cities are saved, so the city pager in each test starts with two pages; the part
        // after the slash is what the title shows.
        AppFlow.saveCity("110108", "北京市/海淀区");
        AppFlow.saveCity("310104", "上海市/徐汇区");
    }

    @Test
    public void opensOnTheWeatherPageWithAPagePerCityFilledFromTheServer() {
        MainActivity main = open();
        // The screen must open on the weather tab, which sits at index 1 of the outer
        // fragment_pager checked on the next line.
        assertEquals(R.id.navigation_weather, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragment_pager)).getCurrentItem());
        ViewPager cities = main.findViewById(R.id.view_pager);
        assertEquals(2, cities.getAdapter().getCount());
        // "北京市/海淀区" was saved first, so page 0 is selected and the title shows only "海淀区", the
        // text after the slash.
        assertEquals("海淀区", text(main, R.id.city_text));

        View page = page(main, 0);
        // The temperature is filled in only after the server answers, so the test waits until the
        // degree sign appears rather than reading it at once.
        Screens.await(() -> text(page, R.id.temp).endsWith("°"));
        // The value must be an optional minus sign, then digits, then the degree sign, for example
        // "-3°" or "21°".
        assertTrue(text(page, R.id.temp).matches("-?\\d+°"));
        assertTrue(text(page, R.id.humidity).startsWith("湿度 "));
        // The day's line is two such values joined by a slash, for example "25°/10°".
        Screens.await(() -> text(page, R.id.today_temp).matches("-?\\d+°/-?\\d+°"));
        ViewGroup hours = page.findViewById(R.id.weather24h);
        // The first child of weather24h must hold exactly 24 child views before the strip counts
        // as filled.
        Screens.await(() -> hours.getChildCount() > 0 && ((ViewGroup) hours.getChildAt(0)).getChildCount() == 24);
        // the banner under the days
        Screens.await(() -> page.findViewById(R.id.daily_container).getVisibility() == View.VISIBLE);

        // the second city's page
        cities.setCurrentItem(1);
        // The title follows the selected city page, so moving to page 1 must show the second saved
        // city.
        assertEquals("徐汇区", text(main, R.id.city_text));
    }

    @Test
    public void keptWeatherWithoutAirAndWithoutTodayShowsTheRest() {
        // no network: the page shows what the last answers for 海淀区 left, which had no air and only one day
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:9/sspweatherservice/");
        // The base URL property is set before DataLayer.reset() and before any screen opens.
        DataLayer.reset();
        WeatherPresenter kept = new WeatherPresenter();
        WeatherResponse live = new WeatherResponse();
        // The fifth argument, "21", is the value that must show as "21°" on the page.
        live.setWeather(new WeatherLive(null, "110108", "0", "晴", "21", "1010", "50", "10", "东北", "2"));
        kept.saveLiveWeather(live, "110108");
        WeatherDailyResponse daily = new WeatherDailyResponse();
        // A single kept day with a high of "25" and an empty air list; the page must still open
        // and show the live temperature.
        daily.setWeather(Collections.singletonList(new WeatherDaily(null, "110108", "2024-05-01", "25", "10", "0", "晴")));
        daily.setAir(Collections.emptyList());
        kept.saveDailyWeather(daily, "110108");

        View page = page(open(), 0);
        assertEquals("21°", text(page, R.id.temp));
        // The kept day's "25" must not be shown as today's high.
        assertFalse(text(page, R.id.today_temp).startsWith("25°"));
        // System properties outlive the test in the same JVM, so the data layer is put back on the
        // same server setting that NewsScreensTest's setUp starts from.
        DataLayer.useServer("");
    }

    @Test
    public void pullingDownRefreshesThePage() {
        MainActivity main = open();
        View page = page(main, 0);
        Screens.await(() -> text(page, R.id.temp).endsWith("°"));
        // Earlier work settles first, so that only the pull can write the temperature again after
        // it is cleared.
        Screens.idle(1000);
        ViewGroup refresh = page.findViewById(R.id.refresh);
        ((TextView) page.findViewById(R.id.temp)).setText("");

        // One timestamp serves every event, so the gesture takes no clock time.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves run from y 60 to 630 in 30 px steps, 20 events in all, and the release lands at
        // 650, a drag of 600 px from the press at 50.
        for (int y = 60; y <= 650; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        Screens.await(() -> text(page, R.id.temp).endsWith("°"));
    }

    @Test
    public void tappingTheCityNameOpensTheCityListAndItsChangeUpdatesThePages() {
        MainActivity main = open();
        main.findViewById(R.id.city_text).performClick();
        // The click starts the city list through startActivityForResult, and its intent is taken
        // here to check the target and the "from" extra.
        Intent list = AppFlow.nextScreen();
        assertEquals(CityListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("PAGE_FROM_MAIN", list.getStringExtra("from"));

        // the city list deleted 海淀区 and went back
        PositionInfoModel haidian = new LocationPresenter().getLocations().getList().get("110108");
        new LocationPresenter().deleteLocation(haidian);
        // The deletion is reported back as a result carrying "isUpdate" true; the test sends
        // result code 1945.
        shadowOf(main).receiveResult(list, 1945, new Intent().putExtra("isUpdate", true));
        AppFlow.idle();
        ViewPager cities = main.findViewById(R.id.view_pager);
        // After the update only the Shanghai city is left, so the pager drops to one page and the
        // title moves to it.
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals("徐汇区", text(main, R.id.city_text));
    }

    @Test
    public void doubleBackExits() {
        MainActivity main = open();
        // The first back press is consumed, returns true and only shows the toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", DataLayer.lastToast());
        assertFalse(main.isFinishing());
        // A second press with no clock time in between finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void atStartAForcedUpdateIsOfferedAndBackOnItClosesTheScreen() {
        // a fresh process: no download begun by an earlier test's dialog
        DataLayer.set(UpdateDialog.class, "downloading", false);
        // this client is older than the release supports
        shadowOf(AppFlow.app().getPackageManager()).getInternalMutablePackageInfo(AppFlow.app().getPackageName()).versionCode = 0;
        MainActivity main = open();
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the cancel button, so the back key is the only way out of the
        // dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Closing the dialog this way must leave the update unmarked as checked, so it is offered
        // again on the next start.
        assertFalse(App.getInstance().updateChecked);
    }

    @Test
    public void losingTheNetworkShowsTheNetworkBar() {
        MainActivity main = open();
        View bar = main.findViewById(R.id.net_error_layout);
        assertEquals(View.GONE, bar.getVisibility());
        // A disconnected Wi-Fi NetworkInfo is built and sent in the broadcast extra instead of
        // changing the connectivity service itself.
        NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, none));
        // Broadcasts are delivered on the main looper, so it must run before the bar can change.
        AppFlow.idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void aResultBeforeTheScreenHasItsPagesIsLeftAlone() {
        // as on recreation: the result comes between onStart and onResume, before the 20 ms set-up
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, withCities()).create().start();
        // The result is delivered after start() and before postCreate() and resume(), the order
        // this test needs.
        main.get().onActivityResult(1913, 1945, new Intent().putExtra("isUpdate", true));
        main.postCreate(null).resume().visible();
        // This idle lets the delayed set-up run; the result delivered earlier must not have
        // dropped or doubled the two pages.
        Screens.idle(100);
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aPageDestroyedBeforeItHadAViewGoesQuietly() {
        // Only create() runs, so the host is never started or resumed.
        ActivityController<Screens.Host> host = Robolectric.buildActivity(Screens.Host.class).create();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(SettingFragment.newInstance(new Bundle()), "page").commitNow();
        host.destroy();
        assertTrue(host.get().isDestroyed());
    }

    private static MainActivity open() {
        // setup() runs create, start, postCreate, resume and visible in order, and the following
        // idle lets posted set-up work run before the test looks at the views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, withCities()).setup().get();
        Screens.idle(100);
        return main;
    }

    private static Intent withCities() {
        Bundle extras = new Bundle();
        // The saved locations are serialised with Gson exactly as LocationPresenter returns them,
        // so the screen receives the cities that setUp stored.
        extras.putString("CITY", new com.google.gson.Gson().toJson(new LocationPresenter().getLocations()));
        return new Intent().putExtras(extras);
    }

    /** The weather page of the city at this position. */
    private static View page(MainActivity main, int position) {
        ViewPager cities = main.findViewById(R.id.view_pager);
        // instantiateItem hands back the page fragment at that position; getView() is null until
        // that fragment has a view, so callers first open the screen and idle.
        Fragment page = (Fragment) cities.getAdapter().instantiateItem(cities, position);
        return page.getView();
    }

    private static String text(MainActivity main, int id) {
        // The cast fails with ClassCastException if the id does not name a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
