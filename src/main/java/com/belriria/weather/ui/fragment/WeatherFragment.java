/*
 * Shows a pager of saved locations with a title that names the current page, a dot indicator, and
 * a banner for when there is no network. initData registers a network broadcast receiver right
 * away. After a 20 ms delay on the main thread it reads a JSON position list from the "CITY"
 * argument, installs the pager adapter and a page listener that updates the title, and builds the
 * pages through updateCityList. Tapping the title opens the city list for a result, and some
 * results ask the presenter to resync locations. The presenter answers through showPosition, which
 * rebuilds the pages and selects the chosen one. onDestroy unregisters the receiver.
 */
package com.belriria.weather.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belriria.weather.R;
import com.belriria.weather.base.StatefulFragment;
import com.belriria.weather.contract.PositionView;
import com.belriria.weather.presenter2.LocationSyncPresenter;
import com.belriria.weather.ui.fragment.adapter.PositionPagerAdapter;
import com.belriria.weather.util.ClickUtils;
import com.belriria.weather.util.Logger;
import com.belriria.weather.util.MainThread;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.ui.city.CityListActivity;
import com.belriria.weather.widget.indicator.IndicatorView;
import com.belriria.weather.widget.share.ShareRelativeLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class WeatherFragment extends StatefulFragment<LocationSyncPresenter> implements
        PositionView {
  @BindView(R.id.city_text)
  TextView cityText;
  @BindView(R.id.share_image)
  ImageView shareImage;
  @BindView(R.id.indicator)
  IndicatorView indicator;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.layout_content)
  ShareRelativeLayout relativeLayout;
  @BindView(R.id.title_template)
  RelativeLayout titleRelative;
  @BindView(R.id.net_error_layout)
  RelativeLayout netErrorLayout;
  /**
   * 网络状态广播接收器
   */
  private NetworkReceiver networkReceiver;
  /**
   * Created only inside the delayed runnable in initData; updateCityList calls it without a null
   * check, so that runnable must have run first.
   */
  private PositionPagerAdapter adapter;

  /**
   * Parallel lists: index i of cityNames, cityIds and positions describes the same location and
   * the same pager page, so updateCityList clears and refills all three together.
   */
  private List<String> cityNames = new ArrayList<>();
  private List<String> cityIds = new ArrayList<>();
  private List<PositionInfoModel> positions = new ArrayList<>();

  /**
   * 注册监听网络的广播接收器
   */
  private void registerNetworkReceiver() {
    networkReceiver = new NetworkReceiver();
    // Listens for Wi-Fi state, network state and connectivity broadcasts; onReceive ignores any of
    // them that carry no EXTRA_NETWORK_INFO.
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Registered with the hosting activity, so onDestroy has to unregister it from that same
    // activity.
    getActivity().registerReceiver(networkReceiver, filter);
  }

  @Override
  protected void initData() {
    // The page set-up runs 20 ms later on the main thread, while registerNetworkReceiver below
    // runs at once, so the receiver can fire before the adapter exists.
    MainThread.getInstance().postDelayed(new Runnable() {
      @Override
      public void run() {
        String locationListJson = getArguments().getString("CITY");
        // With no "CITY" argument no adapter is created and no page is shown; the log line only
        // prints null.
        if (locationListJson == null) {
          Logger.log("TAG", "----->" + locationListJson);
          return;
        }
        adapter = new PositionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
            // Keeps the title in step with the swiped page; this relies on cityNames having the
            // same order as the adapter's pages.
            String cityName = cityNames.get(position);
            cityText.setText(cityName);
          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
        });
        PositionListModel model = new Gson().fromJson(locationListJson, PositionListModel.class);

        // false means no selected location, so updateCityList opens the first page.
        updateCityList(false, model, null);
      }
    }, 20);
    registerNetworkReceiver();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_weather;
  }

  @Override
  protected void onVisible() {
  }
  @Override
  public void reload() {

  }
  @Override
  protected LocationSyncPresenter createPresenter() {
    return new LocationSyncPresenter();
  }

  /**
   * 生成WeatherFragment
   *
   * @param args 数据
   * @return WeatherFragment
   */
  public static Fragment newInstance(Bundle args) {
    WeatherFragment fragment = new WeatherFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1913 is the request code used by cityClick. If the city list returns result 1945 with
    // isUpdate true, the presenter resyncs with no selected position.
    if (resultCode == 1945 && requestCode == 1913) {
      if (data == null) {
        return;
      }
      boolean isUpdate = data.getBooleanExtra("isUpdate", false);
      if (isUpdate) {
        // The cast picks the syncLocation overload that takes a PositionInfoModel when null is
        // passed.
        presenter.syncLocation((PositionInfoModel) null);
      }
    }
    else if (resultCode == 1920) {
      if (data == null || data.getExtras() == null) {
        return;
      }
      PositionInfoModel positionInfo =
              data.getExtras()
                  .getParcelable("selectId");
      presenter.syncLocation(positionInfo);
    }
  }

  /**
   * 修改数据源
   *
   * @param isAddPage      是否是通过 选择定位地址
   * @param positionList   所有位置信息
   * @param positionSelect 选择的定位
   */
  private void updateCityList(boolean isAddPage, PositionListModel positionList,
                              PositionInfoModel positionSelect) {
    cityNames.clear();
    positions.clear();
    cityIds.clear();
    Set<Entry<String, PositionInfoModel>> entries =
        positionList.getList().entrySet();
    // Pages follow the iteration order of the map returned by getList().
    for (Entry<String, PositionInfoModel> entry : entries) {
      PositionInfoModel info = entry.getValue();
      String cityName;
      // The district is preferred as the page title, and the city is used only when the district
      // is null; for example, district null and city "X" gives the title "X".
      if (info.getDistrict() != null) {
        cityName = info.getDistrict();
      } else {
        cityName = info.getCity();
      }
      cityNames.add(cityName);
      cityIds.add(info.getCityId());
      positions.add(info);
    }
    adapter.setData(positions);
    adapter.notifyDataSetChanged();
    // Keeps every page other than the current one off screen but alive; for example, 4 positions
    // give a limit of 3. With 1 position the value is 0, and ViewPager raises any value below 1 to
    // its default of 1.
    viewPager.setOffscreenPageLimit(positions.size() - 1);
    indicator.setUpWithViewPager(viewPager);
    String cityName = "";
    // Finds the page whose city id matches the selection. If no id matches, cityPosition stays 0
    // and the first page is shown.
    if (isAddPage && positionSelect != null) {
      int cityPosition = 0;
      for (int i = 0; i < cityIds.size(); i++) {
        if (cityIds.get(i).equals(positionSelect.getCityId())) {
          cityPosition = i;
          break;
        }
      }
      cityName = cityNames.get(cityPosition);
      cityText.setText(cityName);
      viewPager.setCurrentItem(cityPosition);
    } else {
      // Reading index 0 needs at least one position; an empty list throws
      // IndexOutOfBoundsException here.
      cityName = cityNames.get(0);
      cityText.setText(cityName);
      viewPager.setCurrentItem(0);
    }
  }

  @Override
  public void showPosition(PositionListModel positions, PositionInfoModel positionSelect) {
    // The presenter's reply to syncLocation: rebuild the pages and jump to positionSelect.
    updateCityList(true, positions, positionSelect);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (networkReceiver != null) {
      getActivity().unregisterReceiver(networkReceiver);
    }
  }

  /**
   * Both the title text and the city_click view open the city list; request code 1913 must match
   * the check in onActivityResult.
   */
  @OnClick({R.id.city_text, R.id.city_click})
  public void cityClick() {
    Bundle args = new Bundle();
    args.putString("from", "PAGE_FROM_MAIN");
    CityListActivity.startActivityForResult(getActivity(), args, 1913);
  }

  @OnClick(R.id.share_image)
  public void shareClick() {

  }

  /**
   * 网络状态监听
   */
  private class NetworkReceiver extends BroadcastReceiver {
    // 判断是否有网络状态改变
    @Override
    public void onReceive(Context context, Intent intent) {
      NetworkInfo networkInfo =
              intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
      // Broadcasts without network info leave the banner as it is.
      if (networkInfo != null) {
        // The banner is hidden only for a connected, available Wi-Fi or mobile network. A
        // connected network of any other type leaves it unchanged, and any other state shows it.
        if ((NetworkInfo.State.CONNECTED == networkInfo.getState()) && networkInfo.isAvailable()) {
          if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
              || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            netErrorLayout.setVisibility(View.GONE);
          }
        } else {
          netErrorLayout.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * 没有网络设置
   */
  @OnClick(R.id.net_error_layout)
  public void toNetSetting() {
    // Ignores the tap when ClickUtils.isFastClick reports it as a fast repeat.
    if (ClickUtils.isFastClick()) {
      return;
    }
    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
    startActivity(intent);
  }
}
