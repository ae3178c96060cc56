/*
 * Draws one hour's temperature as a small dot with a degree label above it, centred horizontally
 * and placed vertically by scaling the temperature between the minimum and maximum set by the
 * caller. The three setters must run before drawing. onDraw places the dot first, storing its
 * centre in xPoint and yPoint, then places the label using the same vertical formula. getXPoint
 * and getYPoint return that stored centre, so they hold zero until the first draw.
 */
package com.belriria.weather.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belriria.weather.R;

public class HoursLineView extends View {

    private Paint textPaint;
    private Paint linePaint;
    private Paint circlePaint;
    private int circleRadius = 5;
    private int lineColor;
    private int textColor;
    private int hoursTemp;
    private int maxTemp;
    private int minTemp;
    /**
     * Reserves two margins at the top and two at the bottom of the view's height, leaving the rest
     * as the scale for temperatures.
     */
    private int textMargin = 28;
    private int xPoint;
    private int yPoint;

    public HoursLineView(Context context) {
        this(context, null);

    }

    private void initPaints() {
        textPaint = new Paint();
        circlePaint = new Paint();
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        circlePaint.setColor(lineColor);
        circlePaint.setAntiAlias(true);
        textPaint.setTextSize(28);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
    }

    private void drawTempLabel(Canvas canvas) {
        int height = getHeight() - 4 * textMargin;
        final String text = hoursTemp + "°";
        int y = (int) (height - height * (hoursTemp - minTemp) * 1.0f / (maxTemp - minTemp)) + textMargin * 2;
        float textWidth = textPaint.measureText(text);
        float textHeight = textPaint.descent() - textPaint.ascent();
        // Lifts the label's baseline above the dot by the radius plus half the text height so the
        // text clears the circle.
        canvas.drawText(text, getWidth() / 2 - textWidth / 2, y - circleRadius - textHeight / 2, textPaint);
    }

    public int getXPoint() {
        return xPoint;
    }

    public int getYPoint() {
        return yPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoint(canvas);
        drawTempLabel(canvas);
    }

    public void setHoursTemp(int hoursTemp) {
        this.hoursTemp = hoursTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public HoursLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Colors must be loaded before initPaints, which copies them into the paints.
        loadColors(context);
        initPaints();
    }

    public HoursLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadColors(context);
        initPaints();
    }

    public HoursLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadColors(context);
        initPaints();
    }

    private void loadColors(Context context) {
        lineColor = context.getResources().getColor(R.color.weatherGray);
        textColor = context.getResources().getColor(R.color.weatherWhite);
    }

    private void drawPoint(Canvas canvas) {
        int height = getHeight() - 4 * textMargin;
        int x = getWidth() / 2;
        // Example: a 300 px view leaves 188 px of scale; with min 10, max 20 and temperature 15
        // the dot lands at 188 - 94 + 56 = 150. When max, min and the temperature are all equal,
        // the division yields NaN, which casts to 0 and puts the dot at 56.
        int y = (int) (height - height * (hoursTemp - minTemp) * 1.0f / (maxTemp - minTemp)) + textMargin * 2;
        xPoint = x;
        yPoint = y;
        canvas.drawCircle(x, y, circleRadius, circlePaint);
    }
}
