/*
 * Builds Retrofit service proxies that all share one lazily created OkHttpClient. create takes the
 * base URL from the weather.api.base system property, falling back to WeatherApi.HOST. It attaches
 * the shared client, a Gson converter and an RxJava2 call adapter, then returns a proxy for the
 * given interface. The client has a disk cache under the app's cache directory, a 15-second
 * connect timeout and an interceptor that logs each response body while FileLogger is enabled.
 */
package com.belriria.weather.model.http.manage;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.belriria.weather.App;
import com.belriria.weather.model.http.api.WeatherApi;
import com.belriria.weather.util.FileLogger;
import com.belriria.weather.util.Logger;

import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public class RetrofitManager {

  /**
   * volatile so that the double-checked creation in getOkHttpClient hands other threads a fully
   * built client.
   */
  private static volatile OkHttpClient mOkHttpClient;

  private static final String TAG = RetrofitManager.class.getSimpleName();

  /**
   * 接口地址，设置该系统属性时替代 WeatherApi.HOST
   */
  public static final String BASE_URL_PROPERTY = "weather.api.base";

  /**
   * 设置连接超时时长
   */
  private static final long CONNECT_TIMEOUT = 15;

  /**
   * 日志拦截器
   */
  private final static Interceptor mLoggingInterceptor = new Interceptor() {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      // When file logging is off, the response is passed on untouched and its body is never
      // buffered.
      if (!FileLogger.isEnabled()) return chain.proceed(request);
      Response response = chain.proceed(request);
      ResponseBody responseBody = response.body();
      if (responseBody != null) {
        BufferedSource source = responseBody.source();
        // Buffer the entire body.
        source.request(Long.MAX_VALUE);
        // Reading from a clone leaves the original buffer intact, so the caller can still parse
        // the same body after it has been logged.
        String result = source.buffer().clone().readString(Charset.forName("UTF-8"));
        HttpUrl url = response.request().url();
        Logger.log(TAG, "URL === " + url + "\nresult  ===" + result);
      }
      return response;
    }
  };

  /**
   * create you ApiService
   * Create an implementation of the API endpoints defined by the {@code service} interface.
   */
  public static <T> T create(Class<T> service) {
    Retrofit.Builder builder = new Retrofit.Builder();
    // The property value must be a valid base URL, because Retrofit rejects one whose path does
    // not end in a slash.
    builder.baseUrl(System.getProperty(BASE_URL_PROPERTY, WeatherApi.HOST));
    builder.client(getOkHttpClient());
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    // The adapter is created without a scheduler, so each request runs on whichever thread
    // subscribes to it.
    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    return builder.build().create(service);
  }

  private static OkHttpClient getOkHttpClient() {
    if (mOkHttpClient == null) {
      synchronized (RetrofitManager.class) {
        Cache cache = new Cache(new File((App.getContext().getCacheDir()), "HttpCache"),
            Long.MAX_VALUE);
        if (mOkHttpClient == null) {
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          builder.cache(cache);
          builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
          builder.addInterceptor(mLoggingInterceptor);
          mOkHttpClient = builder.build();
        }
      }
    }
    return mOkHttpClient;
  }
}
