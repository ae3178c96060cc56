package com.belriria.weather.model.http.manage;

import c.a0;
import c.c0;
import c.c_2;
import c.d0;
import c.t;
import c.u;
import c.x;

import com.belriria.weather.App;
import com.belriria.weather.model.http.api.RetailApi;
import com.belriria.weather.util.FileLogger;
import com.belriria.weather.util.Logger;

import d.e_2;

import g.s;
import g.v.a.h;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public class RetrofitManager {

  private static volatile x mOkHttpClient;

  private static final String TAG = RetrofitManager.class.getSimpleName();

  /**
   * 设置连接超时时长
   */
  private static final long CONNECT_TIMEOUT = 15;

  /**
   * 日志拦截器
   */
  private final static u mLoggingInterceptor = new u() {
    @Override
    public c0 intercept(u.a_2 chain) throws IOException {
      a0 request = chain.request();
      boolean logEnabled = FileLogger.isEnabled();
      if (!logEnabled) return chain.a(request);
      c0 response = chain.a(request);
      d0 responseBody = response.a();
      if (responseBody != null) {
        e_2 source = responseBody.o();
        // Buffer the entire body.
        source.a(Long.MAX_VALUE);
        String result = source.c().clone().a(Charset.forName("UTF-8"));
        t url = response.w().g();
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
    s.b_2 builder = new s.b_2();
    builder.a(RetailApi.HOST);
    builder.a(getOkHttpClient());
    builder.a(g.w.a.a_2.a());
    builder.a(h.a());
    return builder.a().a(service);
  }

  private static x getOkHttpClient() {
    if (mOkHttpClient == null) {
      synchronized (RetrofitManager.class) {
        c_2 cache = new c_2(new File((App.getContext().getCacheDir()), "HttpCache"),
            Long.MAX_VALUE);
        if (mOkHttpClient == null) {
          x.b_2 builder = new x.b_2();
          builder.a(cache);
          builder.a(CONNECT_TIMEOUT, TimeUnit.SECONDS);
          builder.a(mLoggingInterceptor);
          mOkHttpClient = builder.a();
        }
      }
    }
    return mOkHttpClient;
  }
}
