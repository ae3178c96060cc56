/*
 * Shows the hourly forecast as a horizontally scrolling row of columns joined by a temperature
 * line. setHoursList replaces the content with one WeatherHoursView per hour inside a single
 * LinearLayout. Every column gets the same minimum and maximum, so all dots share one vertical
 * scale, and the same width of one seventh of the screen. onDraw then walks neighbouring columns
 * and draws a straight segment between the dot centres that each HoursLineView stored while
 * drawing. The hours list and the air list are read by the same index.
 */
package com.belriria.weather.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belriria.weather.R;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherHoursAir;
import com.belriria.weather.util.DateFormatUtil;

import java.util.Comparator;
import java.util.List;

public class Weather24HoursView extends HorizontalScrollView {

    private Paint linePaint;
    /**
     * Number of columns that fill the screen width; further hours are reached by scrolling.
     */
    private int columnCount = 7;
    private Path path;

    public Weather24HoursView(Context context) {
        super(context);
        initPaint(context, null);
    }

    private void initPaint(Context context, @Nullable AttributeSet attrs) {
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.weatherGray));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    private int getScreenWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This runs before the children draw in the same pass, so the dot positions read here come
        // from their previous draw.
        if (getChildCount() > 0) {
            ViewGroup group = (ViewGroup) getChildAt(0);
            if (group.getChildCount() > 0) {
                // Stops one short of the last child: each segment joins column i to column i + 1,
                // so a single column draws no line.
                for (int i = 0; i < group.getChildCount() - 1; i++) {
                    WeatherHoursView currentItem = (WeatherHoursView) group.getChildAt(i);
                    final WeatherHoursView nextItem = (WeatherHoursView) group.getChildAt(i + 1);
                    // Columns all have the same width, so column i starts at width * i. Adding the
                    // line view's offset inside the column and then the dot's centre inside the
                    // line view gives the dot's x in this view's content. Example: 154 px columns
                    // put column 2 at 308.
                    int x1 = currentItem.getTempX() + currentItem.getWidth() * i;
                    int y1 = currentItem.getTempY();
                    int x2 = nextItem.getTempX() + nextItem.getWidth() * (i + 1);
                    int y2 = nextItem.getTempY();
                    HoursLineView currentLine = currentItem.findViewById(R.id.hours_view);
                    HoursLineView nextLine = nextItem.findViewById(R.id.hours_view);
                    canvas.drawLine(x1 + currentLine.getXPoint(), y1 + currentLine.getYPoint(), x2+nextLine.getXPoint(), y2+nextLine.getYPoint(), linePaint);
                }
            }
        }
    }

    public Weather24HoursView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public Weather24HoursView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    public Weather24HoursView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context, attrs);
    }

    public void setHoursList(final WeatherHourlyResponse weatherHourlyResponse) {
        path.reset();
        invalidate();
        final List<WeatherHours> hours = weatherHourlyResponse.getWeather();
        // A null or empty list returns before removeAllViews, so the previous columns stay on
        // screen.
        if (hours == null || hours.size() == 0) {
            return;
        }
        // 获取小时数据对应的空气信息
        final List<WeatherHoursAir> hoursAir = weatherHourlyResponse.getAir();
        // 小时数据中的最高温度
        int maxTemp = WeatherStatsUtil.getMaxTemperature(hours);
        // 小时数据中的最低温度
        int minTemp = WeatherStatsUtil.getMinTemperature(hours);
        int screenWidth = getScreenWidth();
        // HorizontalScrollView accepts only one direct child, so the old row must be removed
        // before the new one is added.
        removeAllViews();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < hours.size(); ++i) {
            // The air list must have at least as many entries as the hours list.
            WeatherHoursAir hourAir = hoursAir.get(i);
            final WeatherHours weatherHours = hours.get(i);
            // Temperature, weather code and wind speed below are parsed from strings. A
            // non-numeric value throws NumberFormatException after the old row has already been
            // removed.
            WeatherHoursView view = new WeatherHoursView(getContext());
            // 设置最大的小时温度
            view.setMaxTemp(maxTemp);
            // 设置最小的小时温度
            view.setMinTemp(minTemp);
            // 小时温度
            int temperature = Integer.parseInt(weatherHours.getTemperature());
            view.setHoursTemp(temperature);
            // 小时天气icon
            int weatherIcon = WeatherIconMapper.getIcon(Integer.parseInt(weatherHours.getCode()));
            view.setHoursWeatherImage(weatherIcon);
            // 小时风速
            double windSpeed = Double.parseDouble(weatherHours.getWindSpeed());
            String windLevel = WeatherStatsUtil.getWindLevel(windSpeed);
            view.setHoursWindLevel(windLevel);
            // 小时空气质量描述
            view.setHoursAirText(hourAir.getQuality());
            // 小时时间
            String time = DateFormatUtil.formatHourTime(weatherHours.getTime());
            view.setHoursTimeText(time);
            // Integer division: on a 1080 px screen each column is 154 px, leaving the 2 px
            // remainder unused.
            view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / columnCount, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(view);
        }
        addView(linearLayout);
        postInvalidate(); // 通知重绘
    }

    /**
     * Orders hours by temperature parsed as integers, so 9 comes before 10, which a string
     * comparison would reverse.
     */
    public static class TemperatureComparator implements Comparator<WeatherHours> {
        @Override
        public int compare(WeatherHours o1, WeatherHours o2) {
            int value1 = Integer.parseInt(o1.getTemperature());
            int value2 = Integer.parseInt(o2.getTemperature());
            if (value1 == value2) {
                return 0;
            } else if (value1 > value2) {
                return 1;
            }
            return -1;
        }
    }


}
