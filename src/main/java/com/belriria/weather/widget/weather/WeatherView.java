package com.belriria.weather.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The days' chart: one column per day with its date and weather text, and two lines through the
 * days' highs and lows, each point labelled with its temperature.
 */
public class WeatherView extends View {

    /** Straight segments between the days' points. */
    public static final int LINE_STRAIGHT = 1;
    /** Smooth curves between the days' points. */
    public static final int LINE_CURVE = 2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<WeatherDaily> days = new ArrayList<>();
    private int lineType = LINE_STRAIGHT;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    public void setList(WeatherDailyResponse response) {
        days = response == null || response.getWeather() == null
                ? new ArrayList<WeatherDaily>() : new ArrayList<>(response.getWeather());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = days.size();
        if (n == 0) {
            return;
        }
        float columnWidth = (float) getWidth() / n;
        float textHeight = textPaint.getTextSize() * 1.5f;
        float top = 3.5f * textHeight;
        float bottom = getHeight() - textHeight;
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherDaily day : days) {
            max = Math.max(max, Integer.parseInt(day.getHigh()));
            min = Math.min(min, Integer.parseInt(day.getLow()));
        }
        float span = Math.max(1, max - min);
        float[] xs = new float[n];
        float[] highs = new float[n];
        float[] lows = new float[n];
        for (int i = 0; i < n; i++) {
            WeatherDaily day = days.get(i);
            xs[i] = columnWidth * i + columnWidth / 2;
            highs[i] = bottom - (Integer.parseInt(day.getHigh()) - min) / span * (bottom - top);
            lows[i] = bottom - (Integer.parseInt(day.getLow()) - min) / span * (bottom - top);
            canvas.drawText(day.getDate() == null ? "" : day.getDate(), xs[i], textHeight, textPaint);
            canvas.drawText(day.getTextDay() == null ? "" : day.getTextDay(), xs[i], 2 * textHeight, textPaint);
        }
        drawLine(canvas, xs, highs, 0xFFFFB74D, days, true);
        drawLine(canvas, xs, lows, 0xFF81D4FA, days, false);
    }

    private void drawLine(Canvas canvas, float[] xs, float[] ys, int color, List<WeatherDaily> days, boolean high) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            if (lineType == LINE_CURVE) {
                float midX = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        linePaint.setColor(color);
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < xs.length; i++) {
            canvas.drawCircle(xs[i], ys[i], 3 * density, textPaint);
            String label = (high ? days.get(i).getHigh() : days.get(i).getLow()) + "°";
            float y = high ? ys[i] - 6 * density : ys[i] + textPaint.getTextSize() + 6 * density;
            canvas.drawText(label, xs[i], y, textPaint);
        }
    }
}
