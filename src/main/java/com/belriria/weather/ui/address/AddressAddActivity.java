/*
 * Lets the user pick a city to add, either from a search list or from the device's current
 * location, and saves the choice through the presenter. Text typed in the search box triggers
 * presenter.loadLinkCities, whose results come back through showLinkCities into BelongCityAdapter.
 * The relocate link checks location services, then the coarse-location permission, then takes one
 * fix whose matched city is kept as the tag of the location row. The "FROM" extra, read in
 * initView, decides whether a choice or a back press returns a result to the caller or opens
 * MainActivity with the saved position list.
 */
package com.belriria.weather.ui.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.adapter.BaseListAdapter;
import com.belriria.weather.base.activity.RootActivity;
import com.belriria.weather.city.link.LinkCityView;
import com.belriria.weather.data.city.LinkCityPresenterImpl;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.ui.address.adapter.BelongCityAdapter;
import com.belriria.weather.ui.main.MainActivity;
import com.belriria.weather.update.SimpleTextWatcher;
import com.belriria.weather.util.ClickUtils;
import com.belriria.weather.util.KeyboardUtils;
import com.belriria.weather.util.LocationHelper;
import com.belriria.weather.util.LocationUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 新增地址
 */
public class AddressAddActivity extends RootActivity<LinkCityPresenterImpl> implements
        BaseListAdapter.OnItemClickListener, PermissionUtils.SimpleCallback, LinkCityView {

    @BindView(R.id.et_search)
    EditText mEditText;
    @BindView(R.id.clear_icon_image)
    ImageView clearIconImage;//清理按钮
    @BindView(R.id.tv_location_reset)
    TextView mResetText;//重新定位文案
    @BindView(R.id.rv_btn)
    RecyclerView mRecyclerView;// 搜索列表
    @BindView(R.id.tv_desc)
    TextView mLocationDesc;// 位置描述
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;//定位加载图片

    private BelongCityAdapter adapter;
    /**
     * Only coarse location is requested; onGranted or onDenied receives the outcome.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Set from the "FROM" extra in initView; handleBack, onItemClick and navigateAfterSelect
     * compare it with "REQUEST_PAGE" or "PAGE_FROM_WELCOME".
     */
    private String fromPage;// 来源

    @Override
    protected int getLayoutId() {
        return 2131427356;
    }

    @Override
    protected LinkCityPresenterImpl createPresenter() {
        return new LinkCityPresenterImpl();
    }

    @Override
    public void showLinkCities(List<WeatherCityModel> data) {
        adapter.setData(data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handling back on key-up and returning true skips the default finish, so the back key
        // follows the same source-dependent path as the back and cancel buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick(R.id.back_btn)
    public void backOnclick() {// 监听返回
        handleBack();
    }

    /**
     * 处理回退
     */
    private void handleBack() {
        // From "REQUEST_PAGE" back simply closes. From any other source, navigateAfterSelect opens
        // the main screen when positions are saved. Otherwise it finishes only for the welcome
        // page, or shows a toast and stays.
        if (fromPage.equals("REQUEST_PAGE")) {
            finish();
        } else {
            navigateAfterSelect();
        }
    }

    @OnClick(R.id.cancel_btn)
    public void onSearchCancel() {// 取消按钮
        handleBack();
    }

    @OnClick(R.id.tv_location_reset)
    public void onLocationReset() {// 重定位
        // Disabled location services send the user to system settings first; the permission
        // request happens only once services are on, here or in onActivityResult.
        boolean locationEnabled = LocationUtils.isLocationEnabled(context);
        if (!locationEnabled) {
            ToastUtils.showShort("请授权允许访问位置信息");
            toLocationSetActivity();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * 去定位设置界面
     */
    public void toLocationSetActivity() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 102 is matched in onActivityResult to re-check services on return.
        startActivityForResult(intent, 102);
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
        permissionUtils.callback(this);
        permissionUtils.request();
    }

    @Override
    public void onGranted() {
        // One fix: its "city/district" (just the city when there is no district) is looked up in
        // the city database and shown in the row.
        LocationHelper.getInstance().start(this, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null && bdLocation.getCity() != null) {
                    showLocationCity(presenter.searchCity(LocationUtils.cityQuery(bdLocation)));
                }
                // The helper is stopped after the first callback even when it carries no city, so
                // a failed fix is not retried until relocate is tapped again.
                LocationHelper.getInstance().stop();
            }
        });
    }

    @Override
    public void onDenied() {
    }

    /**
     * 设置定位城市
     */
    @OnClick(R.id.tv_desc)
    public void locationDesc() {
        KeyboardUtils.hideKeyboard(this);
        // The tag is set only by showLocationCity after a fix matched a city; without it the row
        // acts as back.
        Object tag = mLocationDesc.getTag();
        if (tag != null) {// 添加
            PositionInfoModel location = (PositionInfoModel) tag;
            presenter.saveLocation(location);
            returnResult(location);
        } else {
            handleBack();
        }
    }

    /**
     * 文本监听
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty, which hides the clear icon and
            // empties the list.
            String str = s.toString().trim();
            if (str.length() > 0) {// 输入框中的内容不为空
                clearIconImage.setVisibility(View.VISIBLE);
                // A search runs on every change, and results arrive through showLinkCities.
                presenter.loadLinkCities(str);
            } else {
                clearIconImage.setVisibility(View.GONE);
                adapter.clear();
            }
        }
    };

    public void showLocationCity(WeatherCityModel cityModel) {
        if (cityModel == null) {
            return;
        }
        PositionInfoModel locationInfo = new PositionInfoModel();
        // belongto is a "/"-separated path: "A/B/C" gives city B and district C, "B/C" gives city
        // B and district C, and "B" gives city B with no district.
        String[] split = cityModel.getBelongto().split("/");
        if (split.length == 3) {
            locationInfo.setCity(split[1]);
            locationInfo.setDistrict(split[2]);
        } else {
            locationInfo.setCity(split[0]);
            locationInfo.setDistrict(split.length > 1 ? split[1] : null);
        }
        locationInfo.setCityId(cityModel.getCityid());
        locationInfo.setLocation(true);
        // The row shows only the district, while the whole model is kept in the tag for
        // locationDesc to save.
        mLocationDesc.setText(locationInfo.getDistrict());
        mLocationDesc.setTag(locationInfo);
    }

    /**
     * 内容回退结果
     */
    private void returnResult(PositionInfoModel locationInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller gets result code 1920 with the chosen position under "selectId".
        bundle.putParcelable("selectId", locationInfo);
        intent.putExtras(bundle);
        setResult(1920, intent);
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @OnClick(R.id.clear_icon_image)
    public void clearEdit() {
        if (mEditText != null) {
            // Setting empty text goes through textWatcher, which hides this icon and clears the
            // list.
            mEditText.setText("");
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        // This must run before any click or back handler, since each of them calls
        // fromPage.equals.
        fromPage = getIntent().getExtras().getString("FROM");
        mEditText.addTextChangedListener(textWatcher);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with no data; showLinkCities replaces it with each search result.
        adapter = new BelongCityAdapter(context, null);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Drops quick repeated taps so one choice is not saved twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        WeatherCityModel data = adapter.getItem(position);

        PositionInfoModel locationInfo = new PositionInfoModel();
        String belongto = data.getBelongto();
        String[] split = belongto.split("/");
        // Unlike showLocationCity, any length other than 2 or 3 keeps the whole string as the
        // city: "A/B/C/D" gives city "A/B/C/D" and no district.
        if (split.length == 3) {
            locationInfo.setCity(split[1]);
            locationInfo.setDistrict(split[2]);
        } else if (split.length == 2) {
            locationInfo.setCity(split[0]);
            locationInfo.setDistrict(split[1]);
        } else {
            locationInfo.setCity(belongto);
        }
        locationInfo.setCityId(data.getCityid());
        presenter.saveLocation(locationInfo);
        // From the request or welcome page a choice leads to the main screen; other sources get
        // the choice back as an activity result.
        if (fromPage.equals("REQUEST_PAGE") || fromPage.equals("PAGE_FROM_WELCOME")) {
            navigateAfterSelect();
        } else {
            returnResult(locationInfo);
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {// 从定位设置返回
            boolean locationEnabled = LocationUtils.isLocationEnabled(context);
            if (locationEnabled) {
                requestLocationPermission();
            } else {
                // If services are still off, the row shows a fixed string instead of a location
                // and no permission is asked.
                mLocationDesc.setText(getString(2131689566));
            }
        }
    }

    /**
     * 导航跳转
     */
    private void navigateAfterSelect() {
        PositionListModel positionList = presenter.getPositionList();
        // An absent or empty saved list means there is nothing to show on the main screen.
        if (positionList == null || positionList.getList() == null || positionList.getList().size() <= 0) {
            if (fromPage.equals("PAGE_FROM_WELCOME")) {
                finish();
            } else {
                ToastUtils.showShort(getString(2131689631));
            }
        } else {
            if (fromPage.equals("PAGE_FROM_WELCOME")) {
                // Leaving from the welcome flow broadcasts the close action before the main screen
                // opens.
                sendBroadcast(new Intent("com.belriria.weather.CLOSE_ACTIVITY"));
            }
            Bundle bundle = new Bundle();
            // The whole saved list goes to MainActivity as JSON under "CITY".
            bundle.putString("CITY", new Gson().toJson(positionList));
            MainActivity.startActivity(this, bundle);
            finish();
        }
    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, AddressAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * When a location is picked, the caller's onActivityResult receives result code 1920 from
     * returnResult together with the given request code.
     */
    public static void startActivityForResult(Activity context, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, AddressAddActivity.class);
        context.startActivityForResult(intent, code);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a location fix that may still be pending when the screen closes.
        LocationHelper.getInstance().stop();
    }
}
