/*
 * Declares a RecyclerView item holder with the same view fields, under the same ids, as
 * WeatherPagerFragment's binding, so the same item layout can be shown inside a list. Each field
 * is tagged with the id it receives, and FragmentViewPager$ViewHolder_ViewBinding writes the
 * values in.
 */
package com.belriria.weather.ui.fragment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belriria.weather.R;
import com.belriria.weather.widget.weather.Weather24HoursView;
import com.belriria.weather.widget.weather.WeatherView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The class and its fields are package-private, which lets the binding class in this package
 * assign them directly.
 */
class FragmentViewPager$ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each annotation's id must exist in the item layout with a view of the field's type, or
         * binding throws.
         */
        @BindView(R.id.weather_relative)
        RelativeLayout weatherRelative;
        @BindView(R.id.share_linear)
        LinearLayout shareLinearLayout;
        @BindView(R.id.refresh)
        TwinklingRefreshLayout refreshLayout;
        @BindView(R.id.temp)
        TextView tempText;
        @BindView(R.id.weather)
        TextView weatherText;
        @BindView(R.id.pressure)
        TextView pressureText;
        @BindView(R.id.humidity)
        TextView humidityText;
        @BindView(R.id.wind)
        TextView windText;
        @BindView(R.id.visibility)
        TextView visibilityText;
        @BindView(R.id.air)
        TextView airText;
        @BindView(R.id.today_temp)
        TextView todayTempText;
        @BindView(R.id.today_air)
        TextView todayAirText;
        @BindView(R.id.today_weather_icon)
        ImageView todayWeatherIcon;
        @BindView(R.id.today_weather)
        TextView todayWeatherText;
        @BindView(R.id.tom_day)
        TextView tomDayText;
        @BindView(R.id.tom_temp)
        TextView tomTempText;
        @BindView(R.id.tom_air)
        TextView tomAirText;
        @BindView(R.id.tom_weather_icon)
        ImageView tomWeatherIcon;
        @BindView(R.id.tom_weather)
        TextView tomWeatherText;
        @BindView(R.id.sunrise)
        TextView sunRise;
        @BindView(R.id.sunset)
        TextView sunSet;
        /**
         * A custom widget type: the view at this id has to be a Weather24HoursView or a subclass
         * of it.
         */
        @BindView(R.id.weather24h)
        Weather24HoursView weather24HoursView;
        @BindView(R.id.code_linear)
        LinearLayout codeLinear;
        @BindView(R.id.code_image)
        ImageView codeImage;
        @BindView(R.id.hours_container)
        FrameLayout hoursContainer;
        @BindView(R.id.weather_daily_linear)
        LinearLayout weatherDailyLinear;
        @BindView(R.id.weather_view)
        WeatherView weatherView;
        @BindView(R.id.daily_container)
        FrameLayout dailyContainer;

        /**
         * Only passes itemView to the superclass. The annotated fields stay null until a binding
         * is created for this holder.
         */
        protected FragmentViewPager$ViewHolder(View itemView) {
            super(itemView);
        }
    }
