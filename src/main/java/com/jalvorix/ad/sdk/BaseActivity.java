package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.view.View;

/**
 * The SDK's own screens: clicks come to the activity.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
