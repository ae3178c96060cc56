/*
 * Implements DbHelper over greenDAO as a lazily created singleton holding two sessions taken from
 * App. The city session is used only by the two city searches, and the other session serves every
 * weather table. Weather rows are keyed by locationId. List data is cleared with raw DELETE
 * statements and written with saveInTx, while live weather and live air are written by checking
 * for an existing row and then inserting or updating. Single-row queries return the first match or
 * null. Every method returns null or does nothing when its session is null.
 */
package com.belriria.weather.model.db;

import com.belriria.weather.App;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.model.bean.weather.WeatherAirDaily;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherHoursAir;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherSun;
import com.belriria.weather.model.db.dao.DaoSession;
import com.belriria.weather.model.db.dao.WeatherAirDailyDao;
import com.belriria.weather.model.db.dao.WeatherCityModelDao;
import com.belriria.weather.model.db.dao.WeatherDailyDao;
import com.belriria.weather.model.db.dao.WeatherLiveAirDao;
import com.belriria.weather.model.db.dao.WeatherLiveDao;
import com.belriria.weather.model.db.dao.WeatherSunDao;
import com.belriria.weather.util.ListUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class GreenDaoHelperImpl implements DbHelper {

    //数据库对象
    private DaoSession mDaoSession;
    /**
     * Both sessions are read once in the constructor and never reassigned, so a session that App
     * returned as null leaves the matching methods returning null or doing nothing for as long as
     * the singleton lives.
     */
    private DaoSession mCitySession;

    //单例的 GreenDaoHelper
    private static volatile     GreenDaoHelperImpl    sGreenDaoHelperImpl;

    /**
     * 私有化构造函数
     */
    private GreenDaoHelperImpl() {
        mDaoSession = App.getInstance().getDaoSession();
        mCitySession = App.getInstance().getCitySession();
    }

    /**
     * 获取 GreenDaoHelper 实例,这里使用双重校验
     */
    public static GreenDaoHelperImpl getGreenDaoHelper() {
        // The outer check skips locking after the first call; the inner check stops two threads
        // that both saw null from each building an instance.
        if (sGreenDaoHelperImpl == null) {
            synchronized (GreenDaoHelperImpl.class) {
                if (sGreenDaoHelperImpl == null) {
                    sGreenDaoHelperImpl = new GreenDaoHelperImpl();
                }
            }
        }
        return sGreenDaoHelperImpl;
    }

    /**
     * 根据名称精确查询城市（匹配belongto字段，或其末尾的"城市/区"部分，如"深圳市/南山区"匹配"广东省/深圳市/南山区"）
     * 若要根据输入的关键字进行模糊查询，参见{@link GreenDaoHelperImpl#queryLinkCity(String)}
     */
    @Override
    public WeatherCityModel queryCityByName(String cityName) {
        if (mCitySession == null) {
            return null;
        }
        //构造条件查询对象
        QueryBuilder<WeatherCityModel> queryBuilder =  mCitySession.getWeatherCityModelDao().queryBuilder();
        // Example: "南山区" matches a belongto of "广东省/深圳市/南山区" through the "%/" pattern, but "山区"
        // does not, because a slash must come right before the name; any % or _ inside cityName
        // acts as a LIKE wildcard.
        queryBuilder.whereOr(WeatherCityModelDao.Properties.Belongto.eq(cityName),
                WeatherCityModelDao.Properties.Belongto.like("%/" + cityName));
        // No ordering is set, so when several cities match, which one comes first is left to the
        // database; with no match, null is returned.
        if (ListUtils.isNotEmpty(queryBuilder)) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 模糊查询，按belongto字段匹配包含关键字的城市
     */
    @Override
    public List<WeatherCityModel> queryLinkCity(String locationName) {
        if (mCitySession == null) {
            return null;
        }
        QueryBuilder<WeatherCityModel> queryBuilder = mCitySession.getWeatherCityModelDao().queryBuilder();
        // Matches the keyword anywhere in belongto, so an empty keyword matches every row with a
        // non-null belongto; no match gives an empty list, while null only means the city session
        // is missing.
        queryBuilder.where(WeatherCityModelDao.Properties.Belongto.like("%" +  locationName + "%"));
        return queryBuilder.list();
    }

    /**
     * 删除 实况天气
     */
    @Override
    public void deleteWeatherLiveByCityId(String cityId) {
        if (mDaoSession == null) {
            return;
        }
        // Raw SQL with a bound ? parameter removes every row for the city in one statement; the
        // table name is written literally and has to match the entity's table, or execSQL fails.
        mDaoSession.getWeatherLiveDao().getDatabase().execSQL("DELETE FROM weather_live WHERE locationId = ?", new Object[]{cityId});
    }

    /**
     * 删除实况空气质量
     */
    @Override
    public void deleteWeatherLiveAirByCityId(String cityId) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.getWeatherLiveAirDao().getDatabase().execSQL("DELETE FROM weather_live_air WHERE locationId = ?", new Object[]{cityId});
    }

    /**
     * 删除 逐日天气预报
     */
    @Override
    public void deleteWeatherDailyByCityId(String cityId) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.getWeatherDailyDao().getDatabase().execSQL("DELETE FROM Weather_daily WHERE locationId = ?", new Object[]{cityId});
    }

    /**
     * 删除 逐日空气质量指数预报
     */
    @Override
    public void deleteWeatherDailyAirByCityId(String cityId) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.getWeatherAirDailyDao().getDatabase().execSQL("DELETE FROM weather_air_daily WHERE locationId = ?", new Object[]{cityId});
    }

    /**
     * 删除逐小时天气数据
     */
    @Override
    public void deleteWeatherHoursListByCityId(String cityId) {
        if (mDaoSession == null) {
            return;
        }
        // Hourly rows are removed for the whole city, not from a time onward as the date-filtered
        // hourly query reads them.
        mDaoSession.getWeatherHoursDao().getDatabase().execSQL("DELETE FROM weather_hours WHERE locationId = ?", new Object[]{cityId});
    }

    /**
     * 删除逐小时空气质量指数
     */
    @Override
    public void deleteWeatherHoursAirListByCityId(String cityId) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.getWeatherHoursAirDao().getDatabase().execSQL("DELETE FROM weather_hours_air WHERE locationId = ?", new Object[]{cityId});
    }

    /**
     * 实况天气，由于存在两种情况，所以首先插入数据之前，先查询是否存在对应数据
     */
    @Override
    public void insertWeatherLive(WeatherLive weatherLive) {
        if (mDaoSession == null) {
            return;
        }
        AbstractDao<WeatherLive, ?> dao = mDaoSession.getWeatherLiveDao();
        // The existing row is looked up only to choose between insert and update; greenDAO update
        // targets the row by the key already set on weatherLive, not by the stored row found here.
        WeatherLive storedLive = queryWeatherLiveByCityId(weatherLive.getLocationId());
        if (storedLive == null) {
            //数据库中没有该城市的天气信息,插入
            dao.insert(weatherLive);
        } else {
            //数据库中存在该城市天气信息，更新（有可能是数据更新）
            dao.update(weatherLive);
        }
    }

    /**
     * 实况空气质量
     */
    @Override
    public void insertWeatherLiveAir(WeatherLiveAir weatherLiveAir) {
        if (mDaoSession == null) {
            return;
        }
        AbstractDao<WeatherLiveAir, ?> dao = mDaoSession.getWeatherLiveAirDao();

        WeatherLiveAir storedLiveAir = queryWeatherLiveAirByCityId(weatherLiveAir.getLocationId());
        if (storedLiveAir == null) {
            dao.insert(weatherLiveAir);
        } else {
            dao.update(weatherLiveAir);
        }
    }

    /**
     * 插入逐日天气数据
     */
    @Override
    public void insertWeatherDaily(List<WeatherDaily> weatherDaily) {
        if (mDaoSession == null) {
            return;
        }
        // saveInTx writes the whole list in one transaction, inserting entities without a key and
        // updating those with one; it removes nothing, so older rows for the city stay unless
        // deleteWeatherDailyByCityId runs first.
        mDaoSession.getWeatherDailyDao().saveInTx(weatherDaily);
    }

    /**
     * 插入逐日空气质量数据
     */
    @Override
    public void insertWeatherDailyAir(List<WeatherAirDaily> weatherAirDaily) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.getWeatherAirDailyDao().saveInTx(weatherAirDaily);
    }

    /**
     * 插入逐小时天气数据
     */
    @Override
    public void insertWeatherHoursList(List<WeatherHours> weatherHours) {
        if (mDaoSession == null) {
            return;
        }
        // Same batch write as the daily lists: an hourly row already stored is changed only when
        // its key matches one in the list.
        mDaoSession.getWeatherHoursDao().saveInTx(weatherHours);
    }

    /**
     * 插入逐小时空气质量数据
     */
    @Override
    public void insertWeatherHoursAirList(List<WeatherHoursAir> weatherHoursAir) {
        if (mDaoSession == null) {
            return;
        }
        mDaoSession.getWeatherHoursAirDao().saveInTx(weatherHoursAir);
    }

    /**
     * 插入日出日落数据
     */
    @Override
    public void insertSunRiseAndSet(WeatherSun weatherSun) {
        if (mDaoSession == null) {
            return;
        }
        // insertOrReplace lets SQLite replace any row that conflicts on a key or unique column, so
        // no prior lookup is needed, unlike the live weather inserts.
        mDaoSession.getWeatherSunDao().insertOrReplace(weatherSun);
    }

    /**
     * 根据城市id查询实况天气数据
     */
    @Override
    public WeatherLive queryWeatherLiveByCityId(String cityId) {
        if (mDaoSession == null) {
            return null;
        }
        QueryBuilder<WeatherLive> queryBuilder = mDaoSession.getWeatherLiveDao().queryBuilder();
        queryBuilder.where(WeatherLiveDao.Properties.LocationId.eq(cityId));
        // ListUtils decides whether the built query has rows; if so, the query is run with list()
        // and its first row returned, otherwise null.
        if (ListUtils.isNotEmpty(queryBuilder)) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 根据城市id查询实况空气数据
     */
    @Override
    public WeatherLiveAir queryWeatherLiveAirByCityId(String cityId) {
        if (mDaoSession == null) {
            return null;
        }
        QueryBuilder<WeatherLiveAir> queryBuilder = mDaoSession.getWeatherLiveAirDao().queryBuilder();
        queryBuilder.where(WeatherLiveAirDao.Properties.LocationId.eq(cityId));
        if (ListUtils.isNotEmpty(queryBuilder)) {
            return queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 根据城市id查询逐日天气数据
     */
    @Override
    public List<WeatherDaily> queryWeatherDailyByCityId(String cityId) {
        if (mDaoSession == null) {
            return null;
        }
        QueryBuilder<WeatherDaily> queryBuilder = mDaoSession.getWeatherDailyDao().queryBuilder();
        queryBuilder.where(WeatherDailyDao.Properties.LocationId.eq(cityId));
        if (ListUtils.isNotEmpty(queryBuilder)) {
            // Unlike the single-row lookups, the whole matching list is returned, but an empty
            // result is still turned into null, so callers must check for null rather than for an
            // empty list.
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 根据城市id和日期查询数据
     */
    @Override
    public List<WeatherDaily> queryWeatherDailyByCityIdAndDate(String cityId, String date) {

        if (mDaoSession == null) {
            return null;
        }
        QueryBuilder<WeatherDaily> queryBuilder = mDaoSession.getWeatherDailyDao().queryBuilder();
        // Conditions passed together to where are joined with AND, so only rows for this city on
        // exactly this date are returned.
        queryBuilder.where(
                WeatherDailyDao.Properties.LocationId.eq(cityId),
                WeatherDailyDao.Properties.Date.eq(date)
        );
        if (ListUtils.isNotEmpty(queryBuilder)) {
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 查询逐日空气质量
     */
    @Override
    public List<WeatherAirDaily> queryWeatherAirDailyList(String cityId) {
        if (mDaoSession == null) {
            return null;
        }
        QueryBuilder<WeatherAirDaily> queryBuilder = mDaoSession.getWeatherAirDailyDao().queryBuilder();
        queryBuilder.where(WeatherAirDailyDao.Properties.LocationId.eq(cityId));
        if (ListUtils.isNotEmpty(queryBuilder)) {
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * 查询逐小时天气数据
     * @param date 起始时间，为null时不限制时间
     */
    @Override
    public List<WeatherHours> queryWeatherHoursListByCityId(String cityId, String date) {
        if (mDaoSession == null) {
            return null;
        }
        AbstractDao<WeatherHours, ?> dao = mDaoSession.getWeatherHoursDao();
        List<WeatherHours> hoursList = null;
        // With a date, the city's rows whose time is at or after date are kept; with null, all of
        // the city's rows are returned, and the comparison runs on the stored time values as they
        // are, so date must use the same format.
        if (date != null) {
            hoursList = dao.queryRaw("where locationId=?" + " and time >=?",
                    new String[]{cityId, date});
        } else {
            hoursList = dao.queryRaw("where locationId=?",
                    new String[]{cityId});
        }
        // The queryRaw result is returned as is, so no match gives an empty list here rather than
        // the null the QueryBuilder lookups return.
        return hoursList;
    }

    /**
     * 查询逐小时空气数据
     * @param date 起始时间，为null时不限制时间
     */
    @Override
    public List<WeatherHoursAir> queryWeatherHoursAirListByCityId(String cityId, String date) {
        if (mDaoSession == null) {
            return null;
        }
        AbstractDao<WeatherHoursAir, ?> dao = mDaoSession.getWeatherHoursAirDao();
        List<WeatherHoursAir> hoursAirList = null;
        if (date != null) {
            hoursAirList = dao.queryRaw("where locationId = ?" + " and time >= ? ",
                    new String[]{cityId, date});
        } else {
            hoursAirList = dao.queryRaw("where locationId = ?",
                    new String[]{cityId});
        }
        return hoursAirList;
    }

    /**
     * 查询日出和日落
     */
    @Override
    public WeatherSun querySunRiseAndSet(String cityId) {
        if (mDaoSession == null) {
            return null;
        }
        QueryBuilder<WeatherSun> queryBuilder = mDaoSession.getWeatherSunDao().queryBuilder();
        queryBuilder.where(WeatherSunDao.Properties.LocationId.eq(cityId));
        // Returns the first stored sunrise/sunset row for the city, or null when ListUtils reports
        // the query empty.
        if (ListUtils.isNotEmpty(queryBuilder)) {
            return queryBuilder.list().get(0);
        }
        return null;
    }
}
