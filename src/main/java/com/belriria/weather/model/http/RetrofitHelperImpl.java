/*
 * Implements HttpHelper as a process-wide singleton that forwards every call to one
 * Retrofit-generated WeatherApi proxy. The proxy is built once, in the private constructor,
 * through RetrofitManager.create. All requests therefore share its base URL, Gson conversion and
 * single OkHttpClient. No method adds logic of its own: each returns the Observable that
 * WeatherApi gives back, and with the Retrofit RxJava2 adapter the request only runs when
 * something subscribes.
 */
package com.belriria.weather.model.http;

import io.reactivex.Observable;

import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.error.ErrorModel;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.model.bean.news.NewsItemRequest;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherRequest;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.model.http.api.WeatherApi;
import com.belriria.weather.model.http.manage.RetrofitManager;

import java.util.List;

public class RetrofitHelperImpl implements HttpHelper {

  /**
   * Set once in the constructor and never reassigned, so every caller of the singleton shares the
   * same proxy.
   */
  private WeatherApi weatherApi;

  /**
   * volatile so that a thread which sees a non-null reference also sees a fully constructed
   * instance with weatherApi already set.
   */
  private static volatile RetrofitHelperImpl sRetrofitHelperImpl = null;

  private RetrofitHelperImpl() {
    weatherApi = RetrofitManager.create(WeatherApi.class);
  }

  public static RetrofitHelperImpl getRetrofitHelper() {
    if (sRetrofitHelperImpl == null) {
      synchronized (RetrofitHelperImpl.class) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance and a proxy.
        if (sRetrofitHelperImpl == null) {
          sRetrofitHelperImpl = new RetrofitHelperImpl();
        }
      }
    }
    return sRetrofitHelperImpl;
  }

  @Override
  public Observable<BaseResponse<UpdateModel>> getUpdate(int versionCode) {
    return weatherApi.getUpdate(versionCode);
  }

  @Override
  public Observable<BaseResponse> addError(ErrorModel errorInfo) {
    return weatherApi.addError(errorInfo);
  }

  @Override
  public Observable<BaseResponse> submitFeedBack(FeedRequest request) {
    return weatherApi.submitFeedBack(request);
  }

  @Override
  public Observable<BaseResponse<List<NewsChannel>>> getNewsChannel() {
    return weatherApi.getNewsChannel();
  }

  @Override
  public Observable<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest request) {
    return weatherApi.getNewsList(request);
  }

  @Override
  public Observable<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest request) {
    return weatherApi.weatherCommentary(request);
  }

  @Override
  public Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest request) {
    return weatherApi.hourlyForecast(request);
  }

  @Override
  public Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest request) {
    return weatherApi.dailyForecast(request);
  }
}
