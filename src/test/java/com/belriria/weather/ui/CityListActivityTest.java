/*
 * UI tests for the city list and the city search screen, built with Robolectric and driven by
 * clicks and text changes. setUp starts servers through AppFlow, grants every permission in
 * AppFlow.PERMISSIONS and turns network location on. Each test therefore begins on a device able
 * to locate, and takes away only what it needs gone. Cities are seeded with AppFlow.saveCity and
 * checked both on screen and in storage. On screen the row helpers at the end read texts after the
 * main looper runs, and in storage LocationPresenter reads the saved cities. Moves between screens
 * are followed with AppFlow.nextScreen and the result codes on activity shadows.
 */
package com.belriria.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.belriria.weather.App;
import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.presenter.location.LocationPresenter;
import com.belriria.weather.ui.address.AddressAddActivity;
import com.belriria.weather.ui.city.CityListActivity;
import com.belriria.weather.ui.city.adapter.CityListRecyclerAdapter;
import com.belriria.weather.ui.main.MainActivity;
import com.jalvorix.ad.sdk.util.AdConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.useServers();
        // Granted before any activity is built, so the screens' permission checks pass unless a
        // test denies one again.
        shadowOf(AppFlow.app()).grantPermissions(AppFlow.PERMISSIONS);
        LocationManager location = (LocationManager) AppFlow.app().getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on both globally and for the network provider, so the locate path
        // does not stop at a disabled provider.
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void locatesTheCurrentCityAndSavesIt() {
        // PAGE_FROM_WELCOME opens the list as on a first start, where the locate row is visible.
        CityListActivity cities = open("PAGE_FROM_WELCOME");
        assertEquals(View.VISIBLE, cities.findViewById(R.id.location_exists_linear).getVisibility());

        cities.findViewById(R.id.location_exists_linear).performClick();
        // Locating finishes asynchronously, so the test polls until exactly one row appears.
        Screens.await(() -> rows(cities).size() == 1);
        // the location stand-in reports 深圳市/南山区, which the city database holds
        assertEquals("[南山区]", rows(cities).toString());
        // Once the located city is listed, the locate row is hidden.
        assertEquals(View.GONE, cities.findViewById(R.id.location_exists_linear).getVisibility());
        // The located district is stored under id 440305 and flagged as the located city.
        PositionInfoModel saved = new LocationPresenter().getLocations().getList().get("440305");
        assertTrue(saved.isLocation());
    }

    @Test
    public void withoutLocationPermissionTheLocationRowAsksForIt() {
        // Denying coarse location alone is enough to make the row ask for permission instead of
        // locating.
        shadowOf(AppFlow.app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CityListActivity cities = open("PAGE_FROM_WELCOME");
        cities.findViewById(R.id.location_exists_linear).performClick();
        assertEquals("请授权允许访问位置信息", DataLayer.lastToast());
        // The permission request arrives as the next screen; granting it lets locating resume, and
        // the same single row appears.
        AppFlow.answerRequestedPermissions(AppFlow.nextScreen(), true);
        Screens.await(() -> rows(cities).size() == 1);
        assertEquals("[南山区]", rows(cities).toString());
    }

    @Test
    public void theAdapterKeepsAListThatIsGivenAgain() {
        // The same list object is passed twice, the case where the adapter is handed the list it
        // may already hold. Both the list and the adapter must still count 2 items afterwards.
        CityListRecyclerAdapter adapter = new CityListRecyclerAdapter(AppFlow.app());
        List<PositionInfoModel> list = new ArrayList<>();
        list.add(new PositionInfoModel());
        adapter.setItems(list);
        list.add(new PositionInfoModel());
        adapter.setItems(list);
        assertEquals(2, list.size());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void searchFindsCitiesByPartOfTheNameAndAddsOne() {
        CityListActivity cities = open("PAGE_FROM_WELCOME");
        // The add row starts the search screen, which the test then builds itself from the
        // captured intent.
        cities.findViewById(R.id.add_city_linear).performClick();
        Intent search = AppFlow.nextScreen();
        assertEquals(AddressAddActivity.class.getName(), search.getComponent().getClassName());
        AddressAddActivity address = Robolectric.buildActivity(AddressAddActivity.class, search).setup().get();

        ((EditText) address.findViewById(R.id.et_search)).setText("海淀");
        RecyclerView results = address.findViewById(R.id.rv_btn);
        assertEquals("[海淀区、北京市]", texts(results, R.id.belong_city).toString());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping the result saves the city under id 110108 before the main screen starts.
        assertTrue(new LocationPresenter().getLocations().getList().containsKey("110108"));
        Intent main = AppFlow.nextScreen();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The chosen district's name reaches the main screen in the CITY extra.
        assertTrue(main.getStringExtra("CITY").contains("海淀区"));
        // the search closes, and so does the city list under it
        assertTrue(address.isFinishing());
        Screens.await(cities::isFinishing);
    }

    @Test
    public void relocatingOnTheAddScreenAddsTheLocatedCity() {
        // One saved city makes this a visit from the main screen with a city already present.
        AppFlow.saveCity("110108", "北京市/海淀区");
        CityListActivity cities = open("PAGE_FROM_MAIN");
        cities.findViewById(R.id.add_city_linear).performClick();
        AddressAddActivity address = Robolectric.buildActivity(AddressAddActivity.class, AppFlow.nextScreen()).setup().get();
        TextView row = address.findViewById(R.id.tv_desc);
        try {
            // a place the city database does not hold leaves the row as it is
            System.setProperty(LocationClient.LOCATION_PROPERTY, "火星市/无名区");
            // The relocate tap reads the place from LOCATION_PROPERTY; idle lets its answer reach
            // the row before the asserts.
            address.findViewById(R.id.tv_location_reset).performClick();
            AppFlow.idle();
            assertEquals("定位当前城市", row.getText().toString());
            // No tag means no city is attached to the row, so there is nothing for it to add.
            assertNull(row.getTag());

            System.setProperty(LocationClient.LOCATION_PROPERTY, "昆明市/五华区");
            address.findViewById(R.id.tv_location_reset).performClick();
            AppFlow.idle();
            assertEquals("五华区", row.getText().toString());
        } finally {
            // The property is JVM-wide, so it is cleared even when an assert fails.
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
        // Tapping the located row returns result 1920 with the chosen model under selectId, here
        // district id 530102.
        row.performClick();
        assertEquals(1920, shadowOf(address).getResultCode());
        Intent picked = shadowOf(address).getResultIntent();
        assertEquals("530102", ((PositionInfoModel) picked.getParcelableExtra("selectId")).getCityId());
        // A newly opened list shows the city saved earlier first and the added city after it.
        assertEquals("[海淀区, 五华区]", rows(open("PAGE_FROM_MAIN")).toString());
    }

    @Test
    public void relocatingToAPlaceWithNoDistrictOffersItsCity() {
        // Inserts a city row straight into the city database under id 810000, matching the
        // one-part place set below.
        App.getInstance().getCitySession().getWeatherCityModelDao()
                .insert(new WeatherCityModel(99, "810000", "", "香港", "香港", "xianggang"));
        Bundle from = new Bundle();
        from.putString("FROM", "PAGE_FROM_MAIN");
        AddressAddActivity address = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent().putExtras(from)).setup().get();
        try {
            // A place with no '/' has no district part, yet the row's tag still carries a model
            // for the city itself.
            System.setProperty(LocationClient.LOCATION_PROPERTY, "香港");
            address.findViewById(R.id.tv_location_reset).performClick();
            AppFlow.idle();
        } finally {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
        PositionInfoModel offered = (PositionInfoModel) address.findViewById(R.id.tv_desc).getTag();
        assertEquals("810000", offered.getCityId());
        assertEquals("香港", offered.getCity());
    }

    @Test
    public void deletesACityButNotTheLast() {
        AppFlow.saveCity("110108", "北京市/海淀区");
        AppFlow.saveCity("310104", "上海市/徐汇区");
        CityListActivity cities = open("PAGE_FROM_MAIN");
        assertEquals("[海淀区, 徐汇区]", rows(cities).toString());

        // The delete reaches the list after the main looper runs, and storage then holds only
        // 310104.
        row(cities, 0).findViewById(R.id.delete_linear).performClick();
        AppFlow.idle();
        assertEquals("[徐汇区]", rows(cities).toString());
        assertEquals("[310104]", new ArrayList<>(new LocationPresenter().getLocations().getList().keySet()).toString());

        // Deleting the only remaining city is refused with a toast, leaving both the list and
        // storage unchanged.
        row(cities, 0).findViewById(R.id.delete_linear).performClick();
        assertEquals("至少保留一个城市", DataLayer.lastToast());
        assertEquals("[徐汇区]", rows(cities).toString());
        assertEquals(1, new LocationPresenter().getLocations().getList().size());

        // back to the main screen, telling it the list changed
        cities.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowActivity shadow = shadowOf(cities);
        assertEquals(1945, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("isUpdate", false));
        assertTrue(cities.isFinishing());
    }

    @Test
    public void withNoBannerTheSavedCitiesShowAboveTheAddRow() {
        // The previous ad server setting is kept so it can be put back in the finally block.
        String server = System.getProperty(AdConstants.AD_SERVER_PROPERTY);
        // Nothing listens on port 1 on loopback, so the connection is refused and no banner loads.
        System.setProperty(AdConstants.AD_SERVER_PROPERTY, "http://127.0.0.1:1/");
        try {
            AppFlow.saveCity("110108", "北京市/海淀区");
            AppFlow.saveCity("310104", "上海市/徐汇区");
            CityListActivity cities = open("PAGE_FROM_MAIN");
            // the ad server refuses, so the banner's container stays gone
            assertEquals(View.GONE, cities.findViewById(R.id.ad_container).getVisibility());
            View add = cities.findViewById(R.id.add_city_linear);
            // With the banner gone, the add row's bottom meets the content's bottom and the city
            // list ends exactly where the add row begins.
            assertEquals(cities.findViewById(R.id.city_act_content).getHeight(), add.getBottom());
            assertEquals(add.getTop(), cities.findViewById(R.id.city_recycler).getBottom());
            assertEquals("[海淀区, 徐汇区]", rows(cities).toString());
            row(cities, 0).findViewById(R.id.delete_linear).performClick();
            assertEquals("[徐汇区]", rows(cities).toString());
            // Choosing a city still works after the delete and returns result 1920.
            row(cities, 0).findViewById(R.id.city_item).performClick();
            assertEquals(1920, shadowOf(cities).getResultCode());
        } finally {
            System.setProperty(AdConstants.AD_SERVER_PROPERTY, server);
        }
    }

    @Test
    public void choosingACityReturnsItToTheMainScreen() {
        AppFlow.saveCity("110108", "北京市/海淀区");
        AppFlow.saveCity("310104", "上海市/徐汇区");
        CityListActivity cities = open("PAGE_FROM_MAIN");

        // Position 1 is the second city saved, so the returned model must carry 310104.
        row(cities, 1).findViewById(R.id.city_item).performClick();
        assertEquals(1920, shadowOf(cities).getResultCode());
        PositionInfoModel chosen = shadowOf(cities).getResultIntent().getParcelableExtra("selectId");
        assertEquals("310104", chosen.getCityId());
        assertTrue(cities.isFinishing());
    }

    @Test
    public void emptyOrUnknownSearchShowsNoCities() {
        AppFlow.saveCity("110108", "北京市/海淀区");
        Bundle from = new Bundle();
        from.putString("FROM", "PAGE_FROM_MAIN");
        AddressAddActivity address = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent().putExtras(from)).setup().get();
        EditText search = address.findViewById(R.id.et_search);
        RecyclerView results = address.findViewById(R.id.rv_btn);

        // A single common character matches more than one city and brings up the clear icon.
        search.setText("区");
        assertTrue(results.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, address.findViewById(R.id.clear_icon_image).getVisibility());
        // Text of blanks only counts as empty: it shows no results and hides the clear icon.
        search.setText("   ");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, address.findViewById(R.id.clear_icon_image).getVisibility());
        search.setText("不存在的城市");
        assertEquals(0, results.getAdapter().getItemCount());
        search.setText("徐汇");
        // The clear icon empties both the text and the results.
        address.findViewById(R.id.clear_icon_image).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkOrCitiesTheListSaysSoAndStays() {
        CityListActivity cities = open("PAGE_FROM_WELCOME");
        // With the network gone, tapping locate only shows a toast and adds no row.
        Screens.offline();
        cities.findViewById(R.id.location_exists_linear).performClick();
        assertEquals("无法定位，请检查网络状态！", DataLayer.lastToast());
        assertEquals(0, rows(cities).size());

        // from the first start, back with no saved city asks for one first
        cities.findViewById(R.id.backImg).performClick();
        // The back tap is refused with a toast, and the list stays open.
        assertEquals("请先添加城市", DataLayer.lastToast());
        assertFalse(cities.isFinishing());
    }

    /**
     * Builds the list with the given "from" extra and runs the main looper once, so rows are bound
     * before a test reads them.
     */
    private static CityListActivity open(String from) {
        Bundle extras = new Bundle();
        extras.putString("from", from);
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class,
                new Intent().putExtras(extras)).setup().get();
        AppFlow.idle();
        return activity;
    }

    private static View row(CityListActivity cities, int position) {
        RecyclerView list = cities.findViewById(R.id.city_recycler);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // pass positions already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(CityListActivity cities) {
        return texts(cities.findViewById(R.id.city_recycler), R.id.weather_city);
    }

    /**
     * Runs the main looper first so pending adapter changes are laid out, then reads one text per
     * item. A row without a holder is listed as null, so the result's size always equals the
     * adapter's count.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        AppFlow.idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            texts.add(holder == null ? null : ((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
