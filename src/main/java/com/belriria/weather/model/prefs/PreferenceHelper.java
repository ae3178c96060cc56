/*
 * Declares the app's local storage: the news channel list, news lists cached in named files, the
 * current location, a saved-location list held as one string, and a single agreed flag.
 */
package com.belriria.weather.model.prefs;

import android.content.Context;

import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.model.bean.news.NewsItem;

import java.util.List;

/**
 * 数据本地缓存接口
 */
public interface PreferenceHelper {

  void insertAllChannel(List<NewsChannel> channels);

  List<NewsChannel> queryAllChannel();

  void setCacheNews(Context context, String fileName, List<NewsItem> news);

  List<NewsItem> getCacheNews(Context context, String fileName);

  //定位信息
  PositionInfoModel getLocationInfo();

  void setLocationInfo(PositionInfoModel locationInfo);

  void setLocationToList(String locations);

  String getLocationList();

  boolean getAgreedStatus();

  void setAgreedStatus();
}
