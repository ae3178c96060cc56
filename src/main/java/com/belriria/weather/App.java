/*
 * Application object that keeps the single app instance and opens two greenDAO sessions at
 * startup, one over the weather cache database and one over the city database shipped in assets.
 * All setup runs in onCreate, so the static accessors and both session getters return null until
 * the platform has called it.
 */
package com.belriria.weather;

import android.app.Application;
import android.content.Context;

import com.belriria.weather.model.db.CityOpenHelper;
import com.belriria.weather.model.db.dao.DaoMaster;
import com.belriria.weather.model.db.dao.DaoSession;
import com.belriria.weather.util.FileUtils;
import com.jalvorix.ad.sdk.JalvoRixSDK;

public class App extends Application {

    /**
     * 天气数据库，由 greenDAO 建表
     */
    private static final String WEATHER_DB_NAME = "weather.db";

    /**
     * 城市数据库，随安装包预置在 assets 中，首次启动时复制
     */
    private static final String CITY_DB_NAME = "city.db";

    private static App instance;

    /**
     * 本次启动是否已检查过更新
     */
    public boolean updateChecked;

    private DaoSession daoSession;
    private DaoSession citySession;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = DaoMaster.newDevSession(this, WEATHER_DB_NAME);
        // The city file is copied before CityOpenHelper opens it, so that session is built on the
        // copied file. Both sessions come from DaoMaster, so each one knows all eight DAOs.
        FileUtils.copyDatabase(CITY_DB_NAME, this);
        citySession = new DaoMaster(new CityOpenHelper(this, CITY_DB_NAME).getWritableDb()).newSession();
        JalvoRixSDK.INSTANCE.setAppId(this, getPackageName());
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoSession getCitySession() {
        return citySession;
    }
}
