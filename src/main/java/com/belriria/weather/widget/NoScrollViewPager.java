/*
 * ViewPager whose touch handling is gated by one flag. When slipEnabled is false, both touch hooks
 * return false without calling ViewPager: the pager neither intercepts nor consumes touches, so
 * children and parents receive them and swipes do nothing. Programmatic page changes through the
 * ViewPager API are not gated. The flag can be changed at any time and applies from the next touch
 * event.
 */
package com.belriria.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.belriria.weather.R;

/**
 * ViewPager whose swiping between pages can be switched on or off, from XML or through
 * setSlipEnable.
 */
public class NoScrollViewPager extends ViewPager {
    
	/**
	 * Defaults to false, so a pager created in code starts with swiping off; the XML constructor
	 * overwrites it.
	 */
	private boolean slipEnabled = false;

	public boolean getSlipEnable() {
		return slipEnabled;
	}

	public void setSlipEnable(boolean slipEnabled) {
		this.slipEnabled = slipEnabled;
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Reads the slipEnable attribute of the TabViewPager styleable as the initial swipe flag,
		// defaulting to false.
		TypedArray tp = context.obtainStyledAttributes(attrs, R.styleable.TabViewPager);

		slipEnabled = tp.getBoolean(R.styleable.TabViewPager_slipEnable, false);

		// A TypedArray must be recycled once its values have been read.
		tp.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercept = false;

		// When disabled it never intercepts, so child views get every touch first.
		if (slipEnabled) {
			try {
				// An IllegalArgumentException thrown by ViewPager's own handling is swallowed, and
				// the event counts as not intercepted.
				isIntercept = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
			}
		}

		return isIntercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean canTouch = false;
		if (slipEnabled) {
			try {
				// When disabled, returning false means the pager does not consume the event, so it
				// passes back up to the parent.
				canTouch = super.onTouchEvent(ev);
			} catch (IllegalArgumentException e) {
			}
		}

		return canTouch;
	}

}
