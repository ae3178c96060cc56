/*
 * Declares the network operations the model layer uses: update checks, error and feedback
 * submission, news channels and lists, and three weather queries built from a WeatherRequest. Each
 * one returns an RxJava Observable of a BaseResponse wrapper. Callers subscribe to run a request
 * and receive either the parsed body or an error.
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

import java.util.List;

public interface HttpHelper {

  Observable<BaseResponse<UpdateModel>> getUpdate(int versionCode);

  /**
   * addError and submitFeedBack return a raw BaseResponse, so callers get only the wrapper, with
   * no typed payload.
   */
  Observable<BaseResponse> addError(ErrorModel errorInfo);

  Observable<BaseResponse> submitFeedBack(FeedRequest request);

  Observable<BaseResponse<List<NewsChannel>>> getNewsChannel();

  Observable<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest request);

  Observable<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest request);

  Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest request);

  Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest request);

}
