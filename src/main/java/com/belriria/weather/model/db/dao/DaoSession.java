/*
 * Per-session holder of the eight greenDAO DAOs. For each table, the constructor copies the config
 * from the master's map and gives the copy its own identity cache of the requested type. It then
 * builds the DAO on that copy and registers it under its entity class. The getters hand out those
 * DAOs, and clear empties every cache. Sessions therefore share the database connection but never
 * share each other's cached entities.
 */
package com.belriria.weather.model.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherAirDaily;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherHoursAir;
import com.belriria.weather.model.bean.weather.WeatherSun;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned config copies; each one holds this session's identity cache for one table.
     */
    private final DaoConfig weatherCityModelDaoConfig;
    private final DaoConfig weatherLiveDaoConfig;
    private final DaoConfig weatherLiveAirDaoConfig;
    private final DaoConfig weatherDailyDaoConfig;
    private final DaoConfig weatherAirDailyDaoConfig;
    private final DaoConfig weatherHoursDaoConfig;
    private final DaoConfig weatherHoursAirDaoConfig;
    private final DaoConfig weatherSunDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so callers of a given session
     * always get the same DAO instance.
     */
    private final WeatherCityModelDao weatherCityModelDao;
    private final WeatherLiveDao weatherLiveDao;
    private final WeatherLiveAirDao weatherLiveAirDao;
    private final WeatherDailyDao weatherDailyDao;
    private final WeatherAirDailyDao weatherAirDailyDao;
    private final WeatherHoursDao weatherHoursDao;
    private final WeatherHoursAirDao weatherHoursAirDao;
    private final WeatherSunDao weatherSunDao;

    /**
     * type chooses the caching: Session keeps one object per key, and None disables the cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must come from a DaoMaster that registered this DAO class; a missing entry makes
        // get return null and clone throw. Cloning leaves the master's shared config untouched, so
        // the identity scope set up next belongs to this session alone.
        weatherCityModelDaoConfig = daoConfigMap.get(WeatherCityModelDao.class).clone();
        weatherCityModelDaoConfig.initIdentityScope(type);

        weatherLiveDaoConfig = daoConfigMap.get(WeatherLiveDao.class).clone();
        weatherLiveDaoConfig.initIdentityScope(type);

        weatherLiveAirDaoConfig = daoConfigMap.get(WeatherLiveAirDao.class).clone();
        weatherLiveAirDaoConfig.initIdentityScope(type);

        weatherDailyDaoConfig = daoConfigMap.get(WeatherDailyDao.class).clone();
        weatherDailyDaoConfig.initIdentityScope(type);

        weatherAirDailyDaoConfig = daoConfigMap.get(WeatherAirDailyDao.class).clone();
        weatherAirDailyDaoConfig.initIdentityScope(type);

        weatherHoursDaoConfig = daoConfigMap.get(WeatherHoursDao.class).clone();
        weatherHoursDaoConfig.initIdentityScope(type);

        weatherHoursAirDaoConfig = daoConfigMap.get(WeatherHoursAirDao.class).clone();
        weatherHoursAirDaoConfig.initIdentityScope(type);

        weatherSunDaoConfig = daoConfigMap.get(WeatherSunDao.class).clone();
        weatherSunDaoConfig.initIdentityScope(type);

        // Each DAO is created only after its config's identity scope exists, since the DAO reads
        // that scope from the config it is given.
        weatherCityModelDao = new WeatherCityModelDao(weatherCityModelDaoConfig, this);
        weatherLiveDao = new WeatherLiveDao(weatherLiveDaoConfig, this);
        weatherLiveAirDao = new WeatherLiveAirDao(weatherLiveAirDaoConfig, this);
        weatherDailyDao = new WeatherDailyDao(weatherDailyDaoConfig, this);
        weatherAirDailyDao = new WeatherAirDailyDao(weatherAirDailyDaoConfig, this);
        weatherHoursDao = new WeatherHoursDao(weatherHoursDaoConfig, this);
        weatherHoursAirDao = new WeatherHoursAirDao(weatherHoursAirDaoConfig, this);
        weatherSunDao = new WeatherSunDao(weatherSunDaoConfig, this);

        // Registration maps each entity class to its DAO, which lets session-wide calls such as
        // insert(entity) or load(Class, key) find the right DAO.
        registerDao(WeatherCityModel.class, weatherCityModelDao);
        registerDao(WeatherLive.class, weatherLiveDao);
        registerDao(WeatherLiveAir.class, weatherLiveAirDao);
        registerDao(WeatherDaily.class, weatherDailyDao);
        registerDao(WeatherAirDaily.class, weatherAirDailyDao);
        registerDao(WeatherHours.class, weatherHoursDao);
        registerDao(WeatherHoursAir.class, weatherHoursAirDao);
        registerDao(WeatherSun.class, weatherSunDao);
    }

    /**
     * Drops every cached entity but touches no rows. After clear, a load reads the database again
     * and returns a new object instead of the cached one.
     */
    public void clear() {
        weatherCityModelDaoConfig.clearIdentityScope();
        weatherLiveDaoConfig.clearIdentityScope();
        weatherLiveAirDaoConfig.clearIdentityScope();
        weatherDailyDaoConfig.clearIdentityScope();
        weatherAirDailyDaoConfig.clearIdentityScope();
        weatherHoursDaoConfig.clearIdentityScope();
        weatherHoursAirDaoConfig.clearIdentityScope();
        weatherSunDaoConfig.clearIdentityScope();
    }

    public WeatherCityModelDao getWeatherCityModelDao() {
        return weatherCityModelDao;
    }

    public WeatherLiveDao getWeatherLiveDao() {
        return weatherLiveDao;
    }

    public WeatherLiveAirDao getWeatherLiveAirDao() {
        return weatherLiveAirDao;
    }

    public WeatherDailyDao getWeatherDailyDao() {
        return weatherDailyDao;
    }

    public WeatherAirDailyDao getWeatherAirDailyDao() {
        return weatherAirDailyDao;
    }

    public WeatherHoursDao getWeatherHoursDao() {
        return weatherHoursDao;
    }

    public WeatherHoursAirDao getWeatherHoursAirDao() {
        return weatherHoursAirDao;
    }

    public WeatherSunDao getWeatherSunDao() {
        return weatherSunDao;
    }

}
