/*
 * Declares the Retrofit endpoints of the weather service. Each method returns an RxJava Observable
 * that sends its request when subscribed, wrapping the payload in BaseResponse. Every call sends a
 * JSON content-type header. getUpdate passes versionCode as a query parameter. The POST methods
 * serialize their argument as the request body. The three weather calls share the WeatherRequest
 * body but decode different response types. addError and submitFeedBack use a raw BaseResponse, so
 * no payload type is decoded for them.
 */
package com.belriria.weather.model.http.api;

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

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface WeatherApi {

  /**
   * If used as the Retrofit base URL, the trailing slash is required. The endpoint paths, which
   * have no leading slash, then resolve beneath its last path segment; a leading slash would drop
   * that segment.
   */
  String HOST = "https://api.weather.example/sspweatherservice/";

  /**
   * 当前最新版本
   */
  @retrofit2.http.GET("api/version/upgrade") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse<UpdateModel>> getUpdate(@Query("versionCode") int versionCode);

  /**
   * 提交错误日志
   */
  @POST("api/debug/add") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse> addError(@Body ErrorModel errorInfo);

  /**
   * 反馈提交
   */
  @POST("api/feedback/add") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse> submitFeedBack(@Body FeedRequest request);

  /**
   * 咨询频道
   */
  @retrofit2.http.GET("api/news/channels") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse<List<NewsChannel>>> getNewsChannel();

  /**
   * 咨询列表
   */
  @POST("api/news/page") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse<List<NewsItem>>> getNewsList(@Body NewsItemRequest request);

  /**
   * 天气概述
   */
  @POST("api/weather/commentary") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse<WeatherResponse>> weatherCommentary(@Body WeatherRequest request);

  /**
   * 逐小时天气预报
   */
  @POST("api/weather/hourlyForecast") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(@Body WeatherRequest request);

  /**
   * 逐日天气预报
   */
  @POST("api/weather/dailyForecast") @Headers("Content-Type:application/json; charset=utf-8")
  Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(@Body WeatherRequest request);

}
