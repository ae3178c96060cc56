/*
 * Shows one of two bundled HTML agreements in a web view and sets a matching title; the intent's
 * "type" extra picks which. initData first sets up the web view: JavaScript, DOM storage, wide
 * viewport, no zoom, and cookies, including third-party cookies from API 21. Clicked links keep
 * loading inside the view. The back icon only finishes the screen.
 */
package com.belriria.weather.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belriria.weather.R;
import com.belriria.weather.base.activity.RootActivity;
import com.belriria.weather.presenter.city.EmptyPresenter;
import com.belriria.weather.widget.InfoWebView;

public class PrivateActivity extends RootActivity<EmptyPresenter> {
    @BindView(R.id.wvPrivate)
    InfoWebView mWebView;
    @BindView(R.id.tvTitle)
    TextView title;

    /**
     * initData reads getIntent().getExtras() without a null check, so callers pass a bundle whose
     * "type" is PRIVATE_SERVICE or USER_SERVICE.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, PrivateActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void back() {
        finish();
    }

    @Override
    protected void initData() {

        WebSettings webSetting = mWebView.getSettings();
        //需要解析js的话，需要设置该标志
        webSetting.setJavaScriptEnabled(true);
        //启用该功能之后，能够为WebView提供wide viewport，使能够支持HTML的viewport meta-tag和更宽广的viewport。
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //缩放控制
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        //限制网络图片，加载阶段只加载运载图片，等待加载完成才显示图片
        webSetting.setBlockNetworkImage(true);
        //禁用文件访问
        webSetting.setAllowFileAccess(false);
        //保存form数据
        webSetting.setSaveFormData(true);
        //支持通过js定位地理位置
        webSetting.setGeolocationEnabled(true);
        //webview 具有更大的存储空间和运行速度
        webSetting.setDomStorageEnabled(true);
        //允许js自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Of the two layout calls, this later one decides: SINGLE_COLUMN replaces NARROW_COLUMNS.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each clicked URL itself instead of handing
                // it to another app.
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        // Only above API 21 is http content allowed inside https pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Reverses the earlier setBlockNetworkImage(true), so network images load with the page.
        mWebView.getSettings().setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        Bundle extras = getIntent().getExtras();
        String type = extras.getString("type", null);
        // A missing or empty type leaves the page blank with the layout's own title; any other
        // unknown value does the same through the chain below.
        if (TextUtils.isEmpty(type)) return;

        if (type.equals("PRIVATE_SERVICE")) {
            title.setText("最天气隐私协议");
            mWebView.loadUrl("file:///android_asset/privacyProtocol.html");
        } else if (type.equals("USER_SERVICE")) {
            title.setText("最天气用户协议");
            mWebView.loadUrl("file:///android_asset/user_service.html");
        }
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    public void reload() {

    }
}
