package com.belriria.weather.model.http.api;

import b.a.e_2;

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

import g.x.a_2;
import g.x.i;
import g.x.l;
import g.x.q;

import java.util.List;

public interface RetailApi {

  String HOST = "http://api.weather.example/sspweatherservice/";

  /**
   * 当前最新版本
   */
  @g.x.e_2("api/version/upgrade") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse<UpdateModel>> getUpdate(@q("versionCode") int versionCode);

  /**
   * 提交错误日志
   */
  @l("api/debug/add") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse> addError(@a_2 ErrorModel errorInfo);

  /**
   * 反馈提交
   */
  @l("api/feedback/add") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse> submitFeedBack(@a_2 FeedRequest request);

  /**
   * 咨询频道
   */
  @g.x.e_2("api/news/channels") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse<List<NewsChannel>>> getNewsChannel();

  /**
   * 咨询列表
   */
  @l("api/news/page") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse<List<NewsItem>>> getNewsList(@a_2 NewsItemRequest request);

  /**
   * 天气概述
   */
  @l("api/weather/commentary") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse<WeatherResponse>> weatherCommentary(@a_2 WeatherRequest request);

  /**
   * 逐小时天气预报
   */
  @l("api/weather/hourlyForecast") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse<WeatherHourlyResponse>> hourlyForecast(@a_2 WeatherRequest request);

  /**
   * 逐日天气预报
   */
  @l("api/weather/dailyForecast") @i("Content-Type:application/json; charset=utf-8")
  e_2<BaseResponse<WeatherDailyResponse>> dailyForecast(@a_2 WeatherRequest request);

}
