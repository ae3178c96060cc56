/*
 * Builds one hourly column by inflating an item layout and keeping references to its icon, three
 * text views and HoursLineView. Weather24HoursView fills it through the setters. These forward
 * temperatures to the line view and skip empty text or a zero icon id, so the layout's defaults
 * remain. getTempX and getTempY expose where the line view sits so the parent can place the
 * connecting line.
 */
package com.belriria.weather.widget.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belriria.weather.R;

public class WeatherHoursView extends LinearLayout {

    private ImageView weatherIcon;
    private TextView windLevelText;
    private TextView airText;
    private TextView timeText;
    private HoursLineView lineView;

    public WeatherHoursView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating without a root drops the layout's own root layout parameters, so they are set
        // explicitly before adding.
        View view = LayoutInflater.from(context).inflate(R.layout.service_weather_hours_item, null);
        lineView = view.findViewById(R.id.hours_view);
        weatherIcon = view.findViewById(R.id.weather_icon);
        windLevelText = view.findViewById(R.id.wind_level_txt);
        airText = view.findViewById(R.id.quality_desc_txt);
        timeText = view.findViewById(R.id.time_desc_txt);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    /**
     * getX is measured from the line view's direct parent inside the inflated layout and includes
     * any translation.
     */
    public int getTempX() {
        // If the layout has no hours_view, both position getters return 0 and the temperature
        // setters do nothing.
        if (lineView != null) {
            return (int) lineView.getX();
        }
        return 0;
    }

    public int getTempY() {
        if (lineView != null) {
            return (int) lineView.getY();
        }
        return 0;
    }

    public void setHoursAirText(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            airText.setText(desc);
        }
    }

    public void setHoursTemp(int temp) {
        if (lineView != null) {
            lineView.setHoursTemp(temp);
        }
    }

    public void setHoursTimeText(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            timeText.setText(desc);
        }
    }

    public void setHoursWeatherImage(int resId) {
        // Zero is never a valid resource id, so it leaves the current image in place.
        if (resId != 0) {
            weatherIcon.setImageResource(resId);
        }
    }

    public void setHoursWindLevel(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            windLevelText.setText(desc);
        }
    }

    public void setMaxTemp(int maxTemp) {
        if (lineView != null) {
            lineView.setMaxTemp(maxTemp);
        }
    }

    public void setMinTemp(int minTemp) {
        if (lineView != null) {
            lineView.setMinTemp(minTemp);
        }
    }

    public WeatherHoursView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WeatherHoursView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


}
