/*
 * Shows the weather for one location, read from the "fragment_key" argument. initData first asks
 * the presenter for cached live, hourly and daily data. It then installs a pull-to-refresh
 * listener that requests fresh commentary, daily and hourly forecasts and a banner ad, and starts
 * a refresh at once. The presenter answers through showWeather, showDailyWeather,
 * showHourlyWeather and showError; only showWeather and showError end the refresh animation.
 * updateWeather fills the current-conditions views, then writes the temperature and weather code
 * back into the position and passes it to presenter.addLocation. initData also draws a QR code
 * into codeImage, sized by measuring that view.
 */
package com.belriria.weather.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belriria.weather.R;
import com.belriria.weather.base.StatefulFragment;
import com.belriria.weather.presenter2.WeatherPresenter;
import com.belriria.weather.util.CollectionUtils;
import com.belriria.weather.util.DateFormatUtil;
import com.belriria.weather.util.ImageLoader;
import com.belriria.weather.util.Logger;
import com.belriria.weather.util.QrCodeUtils;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.weather.WeatherAirDaily;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherRequest;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.model.bean.weather.WeatherSun;
import com.belriria.weather.widget.WeatherRefreshHeader;
import com.belriria.weather.widget.weather.Weather24HoursView;
import com.belriria.weather.widget.weather.WeatherIconMapper;
import com.belriria.weather.widget.weather.WeatherView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.JalvoRixBannerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherPagerFragment extends StatefulFragment<WeatherPresenter> implements
        com.belriria.weather.contract.WeatherView2 {
  @BindView(R.id.refresh)
  TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.hours_container)
  FrameLayout hoursContainer;
  @BindView(R.id.daily_container)
  FrameLayout dailyContainer;
  @BindView(R.id.temp)
  TextView tempText;
  @BindView(R.id.share_linear)
  LinearLayout shareLinearLayout;
  @BindView(R.id.weather)
  TextView weatherText;
  @BindView(R.id.pressure)
  TextView pressureText;
  @BindView(R.id.wind)
  TextView windText;
  @BindView(R.id.humidity)
  TextView humidityText;
  @BindView(R.id.visibility)
  TextView visibilityText;
  @BindView(R.id.air)
  TextView airText;
  @BindView(R.id.today_weather_icon)
  ImageView todayWeatherIcon;
  @BindView(R.id.today_weather)
  TextView todayWeatherText;
  @BindView(R.id.today_air)
  TextView todayAirText;
  @BindView(R.id.today_temp)
  TextView todayTempText;
  @BindView(R.id.tom_weather_icon)
  ImageView tomWeatherIcon;
  @BindView(R.id.tom_weather)
  TextView tomWeatherText;
  @BindView(R.id.tom_air)
  TextView tomAirText;
  @BindView(R.id.tom_temp)
  TextView tomTempText;
  @BindView(R.id.tom_day)
  TextView tomDayText;
  @BindView(R.id.sunrise)
  TextView sunRise;
  @BindView(R.id.sunset)
  TextView sunSet;
  @BindView(R.id.weather_daily_linear)
  LinearLayout weatherDailyLinear;
  @BindView(R.id.weather_view)
  WeatherView weatherView;
  @BindView(R.id.weather_relative)
  RelativeLayout weatherRelative;
  @BindView(R.id.code_image)
  ImageView codeImage;
  @BindView(R.id.code_linear)
  LinearLayout codeLinear;
  @BindView(R.id.weather24h)
  Weather24HoursView weather24HoursView;
  /**
   * 定位信息
   */
  private PositionInfoModel positionInfo;
  /**
   * 是否处于下拉刷新状态
   */
  private boolean refreshing;
  /**
   * banner广告
   */
  private Map<ViewGroup, JalvoRixBanner> bannerAds = new HashMap<>();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_weather_pager;
  }

  @Override
  protected void onVisible() {
  }

  @Override
  public void reload() {
    // Starts the pull-to-refresh animation, which runs the onRefresh callback installed in
    // initData.
    refreshLayout.startRefresh();
  }

  @Override
  protected void initData() {
    WeatherRefreshHeader header = new WeatherRefreshHeader(getActivity());
    refreshLayout.setHeaderView(header);
    Bundle arguments = getArguments();
    positionInfo = arguments.getParcelable("fragment_key");
    // Without a position the header is set but no refresh listener, cache load or QR code is set
    // up.
    if (positionInfo == null) {
      return;
    }
    String cityId = positionInfo.getCityId();
    // Cached data is requested first, so the views can fill before the network refresh started
    // below returns.
    presenter.cacheLiveWeather(cityId);
    presenter.cacheHourlyWeather(cityId);
    presenter.cacheDailyWeather(cityId);
    final WeatherRequest request = new WeatherRequest();
    // The location text is "city/district". Java string concatenation turns a null district into
    // the text "null".
    request.setLocation(positionInfo.getCity() + "/" + positionInfo.getDistrict());
    request.setLocationId(cityId);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // refreshing is true from onRefresh until the layout reports onFinishRefresh.
        refreshing = true;
        // Each refresh sends three requests. Only showWeather or showError ends the animation, so
        // replies to the daily and hourly requests alone leave it running.
        presenter.loadCommentary(request);
        presenter.loadDailyForecast(request);
        presenter.loadHourlyForecast(request);
        // 预加载广告
        loadBannerAd(dailyContainer, "AD_CODE_ID");
      }

      @Override
      public void onFinishRefresh() {
        refreshing = false;
      }
    });
    // 先加载缓存, 随后立即刷新
    refreshLayout.startRefresh();
    // Load-more is turned off; only pull-down refresh is used.
    refreshLayout.setEnableLoadmore(false);
    // The ImageView is measured from its layout params before layout, so the QR bitmap gets the
    // view's own size.
    int[] size = measureView(codeImage);
    Bitmap qrCode = QrCodeUtils.createQrCode("aaaaa", size[0], size[1]);
    Glide.with(getContext()).load(qrCode).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(codeImage);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops the references to the banners kept per container.
    if (bannerAds.size() != 0) {
      bannerAds.clear();
    }
  }

  @Override
  public void showError() {
    refreshLayout.finishRefreshing();
  }

  private void updateWeather(WeatherResponse bean) {
    WeatherLive weatherNow = bean.getWeather();
    // Without live weather nothing is updated, and the position is not written back or passed to
    // addLocation.
    if (weatherNow == null) {
      return;
    }
    WeatherLiveAir air = bean.getAir();
    String fontPath = "Roboto-Thin-15.ttf";
    Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
    tempText.setTypeface(typeFace);
    tempText.setText(weatherNow.getTemperature() + "°");
    weatherText.setText(weatherNow.getText());
    // Pressure text is the resource label plus the value plus "mb"; for example, a value of "1013"
    // gives the label followed by "1013mb".
    String pressure = context.getString(R.string.pressure) + weatherNow.getPressure() + "mb";
    pressureText.setText(pressure);
    String wind = weatherNow.getWindDirection()
            + context.getString(R.string.wind_scale)
            + weatherNow.getWindScale()
            + context.getString(R.string.level);
    windText.setText(wind);
    String humidity = context.getString(R.string.humidity) + weatherNow.getHumidity() + "%";
    humidityText.setText(humidity);
    String visibility = context.getString(R.string.visibility) + weatherNow.getVisibility() + "km";
    visibilityText.setText(visibility);
    // Without air data the air views keep their old text.
    if (air != null) {
      String airQuality = context.getString(R.string.air_quality) + air.getQuality();
      airText.setText(airQuality);
      todayAirText.setText(air.getQuality());
    }
    // The weather code is parsed as an int to choose the icon; a code that is not numeric throws
    // NumberFormatException.
    ImageLoader.loadImageRes(context, WeatherIconMapper.getIcon(Integer.parseInt(weatherNow.getCode())), todayWeatherIcon);
    todayWeatherText.setText(weatherNow.getText());
    List<WeatherSun> sunList = bean.getSun();
    // Only the first sun entry is used, for sunrise and sunset.
    if (sunList != null && sunList.size() > 0) {
      WeatherSun sun = sunList.get(0);
      sunRise.setText(sun.getSunRise());
      sunSet.setText(sun.getSunSet());
    }
    // The fetched temperature and code are stored on the location object shared with the
    // arguments, and then handed to the presenter.
    positionInfo.setTemp(weatherNow.getTemperature());
    positionInfo.setTempCode(weatherNow.getCode());
    presenter.addLocation(positionInfo);
  }

  @Override
  protected WeatherPresenter createPresenter() {
    return new WeatherPresenter();
  }

  /**
   * 生成WeatherPagerFragment
   *
   * @param args 数据
   * @return WeatherPagerFragment
   */
  public static WeatherPagerFragment newInstance(Bundle args) {
    WeatherPagerFragment fragment = new WeatherPagerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 加载广告
   *
   * @param codeId 广告id
   */
  private void loadBannerAd(ViewGroup container, String codeId) {
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    // The banner height is 3/20 of the screen width, multiplied before dividing; for example, 1080
    // px wide gives 1080 * 3 / 20 = 162 px.
    int bannerHeight = screenWidth * 3 / 20;

    AdConfiguration adConfig =
            new AdConfiguration.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(screenWidth, bannerHeight)
                    .build();
    // A banner already kept for this container is reloaded instead of being built again.
    JalvoRixBanner banner = bannerAds.get(container);
    if (banner != null) {
      bannerAds.put(container, banner);
      banner.loadAd();
      return;
    }
    banner = new JalvoRixBanner(container, adConfig);
    // The container is shown when an ad is ready, hidden when loading fails, and emptied when the
    // ad is closed.
    banner.addListener(new JalvoRixBannerListener() {
      @Override
      public void onAdReady() {
        container.setVisibility(View.VISIBLE);
      }

      @Override
      public void onFailed(int errorCode, String errorMessage) {
        container.setVisibility(View.GONE);
        Logger.log("TAG", "---->" + errorCode + "----message-->" + errorMessage);
      }

      @Override
      public void onADClosed() {
        container.removeAllViews();
      }

      @Override
      public void onAdShown() {
        Logger.log("TAG", "---onAdShown->");
      }

      @Override
      public void onAdClick() {
      }
    });
    banner.loadAd();
  }

  @Override
  public void showWeather(WeatherResponse weather) {
    updateWeather(weather);
    refreshLayout.finishRefreshing();
  }

  @Override
  public void showDailyWeather(WeatherDailyResponse weatherDayData) {
    // A null response or an empty daily list leaves all daily views and the chart unchanged.
    if (weatherDayData == null) {
      return;
    }
    List<WeatherDaily> list = weatherDayData.getWeather();
    if (CollectionUtils.isEmpty(list)) {
      return;
    }
    weatherView.setLineType(WeatherView.LINE_CURVE);
    // Today is read from index 1, not 0, and the next day from index 2; a list without today
    // leaves today's text as it was.
    if (list.size() > 1) {
      WeatherDaily today = list.get(1);
      String todayTemp = today.getHigh() + "°/" + today.getLow() + "°";
      todayTempText.setText(todayTemp);
    }
    // Tomorrow is taken from index 2 of both the weather and air lists, so both need at least
    // three entries. For example, three entries each fill the tomorrow row, while two entries in
    // either list skip it.
    if (weatherDayData.getWeather().size() > 2 && weatherDayData.getAir().size() > 2) {
      WeatherDaily nextDay = weatherDayData.getWeather().get(2);
      WeatherAirDaily nextAir = weatherDayData.getAir().get(2);
      tomAirText.setText(nextAir.getQuality());
      tomDayText.setText(DateFormatUtil.getDate());
      tomTempText.setText(nextDay.getHigh() + "°/" + nextDay.getLow() + "°");
      ImageLoader.loadImageRes(getActivity(), WeatherIconMapper.getIcon(Integer.parseInt(nextDay.getCodeDay())), tomWeatherIcon);
      tomWeatherText.setText(nextDay.getTextDay());
    }

    // The whole response, with all days, goes to the curve chart.
    weatherView.setList(weatherDayData);
  }

  @Override
  public void showHourlyWeather(WeatherHourlyResponse weatherHourData) {
    weather24HoursView.setHoursList(weatherHourData);
  }

  private static int[] measureView(View v) {
    ViewGroup.LayoutParams p = v.getLayoutParams();
    // A view without layout params is measured as if its width were match_parent and its height
    // wrap_content.
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // The parent spec 0 is UNSPECIFIED with size 0, so only a fixed layout width gives an exact
    // spec; for example, 200 px gives EXACTLY 200, and match_parent or wrap_content gives an
    // unconstrained width.
    int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int heightSpec;
    int lpHeight = p.height;
    // A positive fixed height is measured exactly. Zero, match_parent and wrap_content are all
    // measured unconstrained, so the view reports its own preferred height.
    if (lpHeight > 0) {
      heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
    } else {
      heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
    v.measure(widthSpec, heightSpec);
    return new int[]{v.getMeasuredWidth(), v.getMeasuredHeight()};
  }

}
