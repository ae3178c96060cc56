/*
 * Gives subclasses a screen from zc_activity_base with a back button, a title and a content
 * container. onCreate must run before setTitle or fillContent, because both use the views it looks
 * up. fillContent replaces whatever the container held. The back button finishes the activity, and
 * other clicks go to BaseActivity.
 */
package com.jalvorix.ad.sdk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.jalvorix.ad.sdk.util.TextUtil;
import com.jalvorix.ad.sdk.util.ViewUtils;

public class TitleActivity extends BaseActivity {
    private TextView mVTitle;
    private View mVBack;
    private ViewGroup mVContentContainer;

    /**
     * The layout is inflated with no parent, so the container gives the new view its default
     * layout parameters.
     */
    protected void fillContent(@LayoutRes int contentLayout) {
        View content = View.inflate(this, contentLayout, null);
        fillContent(content);
    }

    @Override
    public void onClick(View v) {
        if (v == mVBack) {
            this.finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zc_activity_base);
        mVBack = findViewById(R.id.back);
        mVTitle = findViewById(R.id.title);
        mVContentContainer = findViewById(R.id.content_container);
        ViewUtils.setOnClickListener(this, mVBack);
    }

    /**
     * The text passes through TextUtil.clean before it is shown.
     */
    public void setTitle(String title) {
        mVTitle.setText(TextUtil.clean(title));
    }

    /**
     * The container's old children are removed first, so repeated calls show only the latest
     * content.
     */
    protected void fillContent(View contentView) {
        mVContentContainer.removeAllViews();
        mVContentContainer.addView(contentView);
    }

}
