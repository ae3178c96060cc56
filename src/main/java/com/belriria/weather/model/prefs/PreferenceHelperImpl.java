/*
 * Implements PreferenceHelper as a singleton over one private SharedPreferences file named
 * weather_preference, using Gson to turn objects into JSON. Channels, the location model, the
 * location list and the agreed flag sit under fixed keys in that file. News lists go to JSON files
 * in the app's files directory, under the name the caller passes. Writes use apply, which updates
 * the in-memory preferences at once and saves them to disk in the background.
 */
package com.belriria.weather.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belriria.weather.App;
import com.belriria.weather.util.FileUtils;
import com.belriria.weather.util.GsonHolder;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.model.bean.news.NewsItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 数据本地缓存
 */
public class PreferenceHelperImpl implements PreferenceHelper {

  private static final String PREF_NAME = "weather_preference";

  private final SharedPreferences mPreferences;

  private static volatile PreferenceHelperImpl sPreferenceHelperImpl = null;

  private PreferenceHelperImpl() {
    // Needs App.getContext() to be available the first time getPreferenceHelperImpl is called.
    mPreferences = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public static PreferenceHelperImpl getPreferenceHelperImpl() {
    if (sPreferenceHelperImpl == null) {
      synchronized (PreferenceHelperImpl.class) {
        if (sPreferenceHelperImpl == null) {
          sPreferenceHelperImpl = new PreferenceHelperImpl();
        }
      }
    }
    return sPreferenceHelperImpl;
  }

  @Override
  public void insertAllChannel(List<NewsChannel> channels) {
    String json = GsonHolder.getInstance().toJson(channels);
    mPreferences.edit().putString("news_channel", json).apply();
  }

  @Override
  public List<NewsChannel> queryAllChannel() {
    String json = mPreferences.getString("news_channel", "");
    Gson gson = new Gson();
    // The anonymous TypeToken subclass keeps the List<NewsChannel> element type that erasure would
    // drop, so Gson builds NewsChannel objects rather than maps. When nothing is stored, the
    // default is an empty string, and Gson returns null for it rather than an empty list.
    Type type = new TypeToken<List<NewsChannel>>() {
    }.getType();
    return gson.fromJson(json, type);
  }

  @Override
  public void setCacheNews(Context context, String fileName, List<NewsItem> news) {
    String json = GsonHolder.getInstance().toJson(news);
    FileUtils.writeFile(FileUtils.getFilesDirPath(context), fileName, json);
  }

  @Override
  public List<NewsItem> getCacheNews(Context context, String fileName) {
    String json = FileUtils.readFileAt(FileUtils.getFilesDirPath(context), fileName);
    Gson gson = new Gson();
    Type type = new TypeToken<List<NewsItem>>() {
    }.getType();
    return gson.fromJson(json, type);
  }

  @Override
  public PositionInfoModel getLocationInfo() {
    // With no saved location the default is null, so fromJson returns null and callers must handle
    // a missing location.
    String json = mPreferences.getString("location_info", null);
    Gson gson = new Gson();
    return gson.fromJson(json, PositionInfoModel.class);
  }

  @Override
  public void setLocationInfo(PositionInfoModel locationInfo) {
    Gson gson = new Gson();
    String json = gson.toJson(locationInfo);
    mPreferences.edit().putString("location_info", json).apply();
  }

  @Override
  public void setLocationToList(String locations) {
    mPreferences.edit().putString("location_list_info", locations).apply();
  }

  @Override
  public String getLocationList() {
    return mPreferences.getString("location_list_info", null);
  }

  @Override
  public boolean getAgreedStatus() {
    return mPreferences.getBoolean("PRIVATE_STATUS", false);
  }

  @Override
  public void setAgreedStatus() {
    // Only ever stores true, so getAgreedStatus reads false until this has been called.
    mPreferences.edit().putBoolean("PRIVATE_STATUS", true).apply();
  }
}
