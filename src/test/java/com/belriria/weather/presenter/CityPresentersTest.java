/*
 * Robolectric tests of the city presenters against the app's own city data: finding and saving the
 * located city, keeping privacy consent, searching cities by part of a name, and deleting saved
 * cities. setUp resets the data layer so each test starts from fresh singletons. The position
 * helper builds a PositionInfoModel the same way the screens do, and city looks up rows by their
 * belongto path. Two LocationPresenter classes share a name in different packages, which is why
 * they are written out in full.
 */
package com.belriria.weather.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.belriria.weather.App;
import com.belriria.weather.DataLayer;
import com.belriria.weather.city.current.CitySetView;
import com.belriria.weather.city.link.LinkCityView;
import com.belriria.weather.city.location.LocationCityView;
import com.belriria.weather.data.city.LinkCityPresenterImpl;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.util.LocationHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityPresentersTest {

    @Before
    public void setUp() {
        DataLayer.reset();
    }

    /** Builds the saved position from a city row the way the screens do. */
    static PositionInfoModel position(WeatherCityModel city, boolean located) {
        // The last two parts of the path become city and district: "福建省/厦门市/思明区" gives 厦门市 and
        // 思明区, and "北京市/朝阳区" gives 北京市 and 朝阳区; a path with only one part would index -1 and
        // throw.
        PositionInfoModel model = new PositionInfoModel();
        model.setCityId(city.getCityid());
        String[] parts = city.getBelongto().split("/");
        model.setCity(parts[parts.length - 2]);
        model.setDistrict(parts[parts.length - 1]);
        model.setLocation(located);
        return model;
    }

    /**
     * Plays the screen's part: whatever city the presenter passes to setCityLocation is saved back
     * through the same presenter as the located position.
     */
    static class CitySet implements CitySetView {
        final com.belriria.weather.presenter.city.LocationPresenter presenter;

        CitySet(com.belriria.weather.presenter.city.LocationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void setCityLocation(WeatherCityModel cityModel) {
            presenter.saveLocation(position(cityModel, true));
        }

        @Override
        public void reload() {
        }

        @Override
        public void showError() {
        }
    }

    @Test
    public void locatedCityIsFoundAndSavedAsCurrentPosition() {
        final com.belriria.weather.presenter.city.LocationPresenter presenter =
                new com.belriria.weather.presenter.city.LocationPresenter();
        presenter.attachView(new CitySet(presenter));

        // The listener stops location updates first, then looks the city up as "city/district",
        // which leads through CitySet back to saveLocation.
        LocationHelper.getInstance().start(App.getContext(), new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LocationHelper.getInstance().stop();
                presenter.selectCity(location.getCity() + "/" + location.getDistrict());
            }
        });
        // idle runs the tasks queued on the main looper, so the location result and whatever the
        // presenter posts are handled before the saved list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The saved JSON holds a map of positions; with one city saved, the first value is the
        // located one.
        PositionListModel saved = new Gson().fromJson(presenter.getLocationListJson(), PositionListModel.class);
        PositionInfoModel current = saved.getList().values().iterator().next();
        assertEquals("440305", current.getCityId());
        assertEquals("深圳市", current.getCity());
        assertEquals("南山区", current.getDistrict());
        assertTrue(current.isLocation());
    }

    @Test
    public void privacyConsentIsKept() {
        // A fresh presenter reports no consent; agreeing on a second presenter and then dropping
        // every cached helper with reset shows the answer outlives those singletons.
        assertFalse(new com.belriria.weather.presenter.city.LocationPresenter().isAgreed());
        new com.belriria.weather.presenter.city.LocationPresenter().agreeToTerms();

        DataLayer.reset();
        assertTrue(new com.belriria.weather.presenter.city.LocationPresenter().isAgreed());
    }

    @Test
    public void citiesAreFoundByPartOfTheirNameAndOneIsAdded() {
        final List<WeatherCityModel> found = new ArrayList<>();
        LinkCityPresenterImpl presenter = new LinkCityPresenterImpl();
        presenter.attachView(new LinkCityView() {
            @Override
            public void showLinkCities(List<WeatherCityModel> list) {
                found.addAll(list);
            }

            @Override
            public void reload() {
            }

            @Override
            public void showError() {
            }
        });

        // The search answers synchronously, so found already holds the two rows under 浙江省/杭州市/
        // when the next line runs.
        presenter.loadLinkCities("杭州");
        assertEquals(2, found.size());
        for (WeatherCityModel city : found) {
            assertTrue(city.getBelongto().startsWith("浙江省/杭州市/"));
        }

        // Saving the second match gives a list of one entry, keyed by that city's id.
        presenter.saveLocation(position(found.get(1), false));
        PositionListModel saved = presenter.getPositionList();
        assertEquals(1, saved.getList().size());
        assertNotNull(saved.getList().get(found.get(1).getCityid()));
    }

    @Test
    public void savedCityIsDeletedButTheLastOneIsNot() {
        final List<List<PositionInfoModel>> shown = new ArrayList<>();
        com.belriria.weather.presenter.location.LocationPresenter presenter =
                new com.belriria.weather.presenter.location.LocationPresenter();
        presenter.attachView(new LocationCityView() {
            @Override
            public void showLocationCity(List<PositionInfoModel> list) {
                shown.add(list);
            }

            @Override
            public void showQueryLocationCity(WeatherCityModel cityModel) {
            }

            @Override
            public void reload() {
            }

            @Override
            public void showError() {
            }
        });
        // Both cities are saved as located, and the last list shown after the second save holds
        // both of them.
        PositionInfoModel beijing = position(city("北京市/朝阳区"), true);
        PositionInfoModel xiamen = position(city("福建省/厦门市/思明区"), true);
        presenter.saveLocation(beijing);
        presenter.saveLocation(xiamen);
        assertEquals(2, shown.get(shown.size() - 1).size());

        presenter.deleteLocation(beijing);
        // showLocations pushes a fresh list to the view, and the last list shown is the one
        // checked.
        presenter.showLocations();
        List<PositionInfoModel> left = shown.get(shown.size() - 1);
        assertEquals(1, left.size());
        assertEquals(xiamen.getCityId(), left.get(0).getCityId());

        // With one city left the list hands the presenter no item to delete.
        presenter.deleteLocation(null);
        assertEquals(1, presenter.getLocations().getList().size());
    }

    private static WeatherCityModel city(String belongto) {
        // Looks the row up by its full belongto path; assertNotNull puts that path in the failure
        // message.
        WeatherCityModel city = com.belriria.weather.model.DataManager.getDataManager().queryCityByName(belongto);
        assertNotNull(belongto, city);
        return city;
    }
}
