package com.belriria.weather.model.http;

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

import java.util.List;

public interface HttpHelper {

  e_2<BaseResponse<UpdateModel>> getUpdate(int versionCode);

  e_2<BaseResponse> addError(ErrorModel errorInfo);

  e_2<BaseResponse> submitFeedBack(FeedRequest request);

  e_2<BaseResponse<List<NewsChannel>>> getNewsChannel();

  e_2<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest request);

  e_2<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest request);

  e_2<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest request);

  e_2<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest request);

}
