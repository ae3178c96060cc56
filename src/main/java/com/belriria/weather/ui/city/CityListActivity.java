/*
 * Shows the saved weather locations in a swipe-to-delete list, lets the user add a city or the
 * device's current location, and hands the chosen entry back to the caller. The launching screen,
 * read from the "from" extra into fromPage, decides how back, row taps and results behave. From
 * the welcome screen, leaving opens MainActivity with the saved list as JSON; from the main screen
 * it returns result codes and an update flag. Locating runs in order: permission request, Baidu
 * location fix, presenter.searchCity. The match arrives in showQueryLocationCity and is saved as a
 * location entry, and showLocationCity receives the stored list and refreshes the adapter and the
 * add-location row.
 */
package com.belriria.weather.ui.city;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.base.activity.BaseActivity;
import com.belriria.weather.city.location.LocationCityView;
import com.belriria.weather.presenter.location.LocationPresenter;
import com.belriria.weather.util.ClickUtils;
import com.belriria.weather.util.LocationHelper;
import com.belriria.weather.util.LocationUtils;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.ui.address.AddressAddActivity;
import com.belriria.weather.ui.city.adapter.CityListRecyclerAdapter;
import com.belriria.weather.ui.main.MainActivity;
import com.belriria.weather.widget.delect.SlideRecyclerView;
import com.google.gson.Gson;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.JalvoRixBannerListener;

import java.util.List;

public class CityListActivity extends BaseActivity<LocationPresenter> implements LocationCityView, PermissionUtils.SimpleCallback {


    @BindView(R.id.location_exists_linear)
    LinearLayout locationLinear;
    @BindView(R.id.location_exists_text)
    TextView locationText;
    @BindView(R.id.city_recycler)
    SlideRecyclerView cityRecycler;
    @BindView(R.id.add_city_linear)
    LinearLayout addCity;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;

    /**
     * Only coarse location is requested. Because this activity is the callback, the outcome
     * arrives later in onGranted or onDenied.
     */
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

    private CityListRecyclerAdapter cityAdapter;
    /**
     * Null when the activity was started without extras. In that case back and row taps use the
     * plain, non-welcome paths.
     */
    private String fromPage;

    /**
     * Broadcast action that closes this screen. The receiver only listens for it when the screen
     * was opened from the welcome screen.
     */
    public static final String ACTION = "com.belriria.weather.CLOSE_ACTIVITY";
    private CloseReceiver closeReceiver;
    /**
     * Set to true once a location is deleted or saved. finishWithUpdate returns it under
     * "isUpdate".
     */
    private boolean isUpdated = false;
    private JalvoRixBanner adBanner;


    /**
     * Finishes the activity when the close action arrives, but skips the call if the activity is
     * already finishing.
     */
    private class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION) && !isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Returns result code 1945 with isUpdated in the extras, so the caller can tell whether the
     * saved list changed.
     */
    private void finishWithUpdate() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUpdate", isUpdated);
        intent.putExtras(bundle);
        setResult(1945, intent);
        finish();
    }

    private void requestLocationPermission() {
        PermissionUtils permissionUtils = PermissionUtils.permission(locationPermissions);
        permissionUtils.callback(this);
        permissionUtils.request();
    }

    /**
     * With no network connection no fix is attempted; only a toast is shown.
     */
    private void locateCity() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("无法定位，请检查网络状态！");
            return;
        }
        // A one-element array, so the anonymous listener can change the flag.
        final boolean[] hasAction = {false};

        LocationHelper.getInstance().start(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //定位过一次
                if (bdLocation != null && bdLocation.getCity() != null && !hasAction[0]) {
                    // Only the first callback that carries a city name starts a search; hasAction
                    // blocks any later ones. The client is stopped in both branches, so at most
                    // one search is issued per locateCity call.
                    hasAction[0] = true;
                    // The search key is "city/district", e.g. "CityA/DistrictB", or just the city
                    // when there is no district. The match comes back through showQueryLocationCity.
                    presenter.searchCity(LocationUtils.cityQuery(bdLocation));
                    LocationHelper.getInstance().stop();
                }else{
                    LocationHelper.getInstance().stop();
                }
            }
        });

    }

    /**
     * 不需要返回结果时使用
     */
    public static void startActivity(Activity context, Bundle options) {
        // The options extras are copied into the intent. A null bundle starts the screen with no
        // extras, which leaves fromPage null.
        Intent intent = new Intent();
        if (options != null) {
            intent.putExtras(options);
        }
        intent.setClass(context, CityListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 返回结果时使用
     */
    public static void startActivityForResult(Activity context, Bundle options, int requestCode) {
        // Same as startActivity, but the caller receives the result codes this screen sets, under
        // the given requestCode.
        Intent intent = new Intent();
        if (options != null) {
            intent.putExtras(options);
        }
        intent.setClass(context, CityListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.add_city_linear)
    public void addCity() {
        // Passes the launching screen on under the "FROM" key. Any result from AddressAddActivity
        // comes back through onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("FROM", fromPage);
        AddressAddActivity.startActivityForResult(this, bundle, 1913);

    }

    @OnClick(R.id.location_exists_linear)
    public void addLocationCity() {
        // Ignores rapid repeated taps, as judged by ClickUtils.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Without permission, only the request is made, and the fix starts later from onGranted.
        // With permission, the request is still made, and locating also starts directly here.
        if (!LocationUtils.hasLocationPermission(context)) {
            ToastUtils.showShort("请授权允许访问位置信息");
            requestLocationPermission();
            return;
        }
        requestLocationPermission();
        locateCity();
    }

    @OnClick(R.id.backImg)
    public void backClick() {
        // From the welcome screen, back only leaves once at least one location is saved. The whole
        // saved list goes to MainActivity as JSON under "CITY"; an empty list shows a toast
        // instead.
        if (fromPage != null && fromPage.equals("PAGE_FROM_WELCOME")) {
            PositionListModel positionListModel = presenter.getLocations();
            if (positionListModel != null && positionListModel.getList() != null && positionListModel.getList().size() > 0) {
                Bundle bundle = new Bundle();
                String locationListJson = new Gson().toJson(positionListModel);
                bundle.putString("CITY", locationListJson);
                MainActivity.startActivity(this, bundle);
                finish();
            } else {
                ToastUtils.showShort(getString(R.string.city_location_add_log));
            }
        } else {
            // From the main screen, back reports result 1945 with the update flag. From any other
            // or unknown page it simply finishes.
            if (fromPage != null && fromPage.equals("PAGE_FROM_MAIN")) {
                finishWithUpdate();
            } else {
                finish();
            }
        }
    }

    @OnClick(R.id.city_act_content)
    public void cityListClick() {
        // Tapping the content area closes any open swipe menu. The null check covers taps after
        // the views have been unbound.
        if (cityRecycler != null) {
            cityRecycler.closeMenu();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    protected void initView() {
        // The banner is requested before the list is built. loadAd shows or hides adContainer
        // depending on whether the ad loads or fails.
        loadAd(adContainer, "AD_CODE_ID_PLACEHOLDER");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromPage = bundle.getString("from");
            // The close receiver is registered only in the welcome flow. This is why onDestroy
            // unregisters it only when it is non-null.
            if ("PAGE_FROM_WELCOME".equals(fromPage)) {
                IntentFilter filter = new IntentFilter();
                closeReceiver = new CloseReceiver();
                filter.addAction(ACTION);
                registerReceiver(closeReceiver, filter);
            }
        }

        cityAdapter = new CityListRecyclerAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cityRecycler.setLayoutManager(linearLayoutManager);

        // Rows are separated with the city_divider drawable.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.city_divider));
        cityRecycler.addItemDecoration(decoration);
        cityRecycler.setAdapter(cityAdapter);
        cityAdapter.setListener(new CityListRecyclerAdapter.OnCityActionListener() {
            @Override
            public void onDeleteClick(PositionInfoModel model, int position) {
                // A deletion marks the list as changed and sets result 1945 with the deleted row's
                // position. It then asks the presenter to reload the list and closes the swipe
                // menu.
                if (model != null) {
                    isUpdated = true;
                    presenter.deleteLocation(model);
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(1945, intent);
                    presenter.showLocations();
                    cityRecycler.closeMenu();
                } else {
                    cityRecycler.closeMenu();
                }
            }

            @Override
            public void onItemClick(PositionInfoModel model) {
                if (model != null) {
                    // Fast repeated taps are dropped before anything is returned.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // From the welcome screen, a tap opens MainActivity with all saved locations
                    // as JSON, whichever row was tapped, and does not open it if the list is
                    // empty. Any other caller gets the tapped model under "selectId" with result
                    // 1920. The screen finishes in both cases.
                    if ("PAGE_FROM_WELCOME".equals(fromPage)) {
                        PositionListModel positionListModel = presenter.getLocations();
                        if (positionListModel != null && positionListModel.getList() != null && positionListModel.getList().size() > 0) {
                            String locationListJson = new Gson().toJson(positionListModel);
                            b.putString("CITY", locationListJson);
                            MainActivity.startActivity(CityListActivity.this, b);
                        }
                    } else {
                        b.putParcelable("selectId", model);
                        intent.putExtras(b);
                        setResult(1920, intent);
                    }
                    finish();
                }
            }
        });
        // Requests the saved list from the presenter for the first display.
        presenter.showLocations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1945 or 1920 result from a screen started here is passed on to this screen's caller,
        // and this screen then finishes. The 1945 case forwards no data, while 1920 forwards the
        // returned intent. The checks are not exclusive, so the request-code check still runs
        // after finish().
        if (resultCode == 1945) {
            setResult(1945);
            finish();
        }
        // For request code 102, permission is requested again only if location services are on;
        // otherwise a toast asks for them.
        if (requestCode == 102) {
            if (LocationUtils.isLocationEnabled(context)) {
                requestLocationPermission();
            } else {
                ToastUtils.showShort(getString(R.string.request_location_permission));
            }
        }
        if (resultCode == 1920) {
            setResult(1920, data);
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key follows the same fromPage rules as the back icon. Returning true
        // keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            backClick();
            return true;

        }
        return super.onKeyUp(keyCode, event);
    }

    public void showNormal() {

    }

    public void showLoading() {

    }

    public void showNetWorkError() {

    }

    public void showErrorMsg(String msg) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showLocationCity(List<PositionInfoModel> modelList) {
        if (modelList == null) {
            return;
        }
        // The add-current-location row is hidden as soon as any saved entry is flagged as a
        // location, and shown when none is. For example, a list of one plain city and one located
        // city hides it.
        boolean hasLocation = false;
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).isLocation()) {
                hasLocation = true;
                break;
            }
        }

        if (hasLocation) {
            locationLinear.setVisibility(View.GONE);
        } else {
            locationLinear.setVisibility(View.VISIBLE);
        }
        // Replaces all adapter items and redraws every row.
        cityAdapter.setItems(modelList);
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showQueryLocationCity(WeatherCityModel model) {
        if (model == null) {
            return;
        }

        // The matched path is split on "/". Three parts "P/C/D" give city C and district D; two
        // parts "C/D" give city C and district D. Any other count stores the whole string as the
        // city, with no district.
        PositionInfoModel infoModel = new PositionInfoModel();
        String belongto = model.getBelongto();
        String[] areas = belongto.split("/");
        if (areas.length == 3) {
            infoModel.setCity(areas[1]);
            infoModel.setDistrict(areas[2]);
        } else if (areas.length == 2) {
            infoModel.setCity(areas[0]);
            infoModel.setDistrict(areas[1]);
        } else {
            infoModel.setCity(belongto);
        }
        // The entry is flagged as the device location, which is what hides the add-location row in
        // showLocationCity.
        infoModel.setLocation(true);
        infoModel.setCityId(model.getCityid());
        // The list is marked as changed before saving, so returning to the main screen reports the
        // update.
        isUpdated = true;
        presenter.saveLocation(infoModel);


    }

    @Override
    public void onGranted() {
        locateCity();
    }

    @Override
    public void onDenied() {
        ToastUtils.showShort(getString(R.string.request_location_permission));
        // On denial, the location row's text is reset to the load_location string.
        locationText.setText(getString(R.string.load_location));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A receiver exists only in the welcome flow, so the null check avoids unregistering one
        // that was never registered.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (adBanner != null) adBanner.destroy();
    }

    private void loadAd(final ViewGroup container, String id) {
        // The requested image size is the full screen width at a 20:3 ratio, using integer math.
        // For example, 1080 px wide gives 1080 * 3 / 20 = 162 px high.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = width * 3 / 20;
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId(id)
                .setImageAcceptedSize(width, height)
                .build();

        // Kept in a field so onDestroy can release the banner.
        adBanner = new JalvoRixBanner(container, adConfiguration);
        adBanner.addListener(new JalvoRixBannerListener() {

            @Override
            public void onAdShown() {
                // 广告展示
            }

            @Override
            public void onAdClick() {
                // 广告点击
            }

            // Closing the ad removes its views but leaves the container visible.
            @Override
            public void onADClosed() {
                // 广告关闭
                container.removeAllViews();
            }

            // The container is shown only when the ad is ready, and onFailed hides it again.
            @Override
            public void onAdReady() {
                // 广告原始物料加载完成
                container.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailed(int code, String message) {
                // 广告加载失败
                container.setVisibility(View.GONE);
            }
        });

        // Loading starts only after the listener is attached, so the ready and failed callbacks
        // are not missed.
        adBanner.loadAd();
    }
}
