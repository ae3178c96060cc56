/*
 * A RelativeLayout subclass whose three constructors hand their arguments straight to
 * RelativeLayout, so it measures and lays out children exactly as RelativeLayout does.
 */
package com.belriria.weather.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShareRelativeLayout extends RelativeLayout {

    public ShareRelativeLayout(Context context) {
        super(context);
    }

    public ShareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
