/*
 * Shows an ad's HTML end page in a full-screen WebView, with a thin progress bar and a close
 * button that appears only once loading is nearly done. onCreate checks the shared native media
 * host, builds the views in setViews, reads the RewardVideoAd from the intent and passes its HTML
 * to show, which loads it as base64 data. The WebView callbacks share two flags. isDownloading
 * lets a download request reach downloadStart, which either opens the installed app or starts the
 * download service. isPageShow makes the first near-complete load send the deep-link report.
 * onDestroy reports the show only if that page was reached, then tears the WebView down.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ViewUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.nio.charset.StandardCharsets;

public class JalvoRixMediaGroundActivity extends Activity implements View.OnClickListener {

    private static final String TAG = JalvoRixMediaGroundActivity.class.getSimpleName();

    protected WebView vWebView;
    protected ImageView vClose;
    protected ProgressBar vProgress;

    /**
     * Set by both download paths; only the DownloadListener checks it, so that path starts at most
     * one download.
     */
    private boolean isDownloading = false;
    /**
     * Becomes true the first time progress reaches 97; it gates the single deep-link report and
     * the show report in onDestroy.
     */
    private boolean isPageShow = false;
    private RewardVideoAd rewardVideo;
    private Context context;


    /**
     * Builds the view tree in code: a transparent FrameLayout with the full-size WebView, a 2dp
     * bar across the top, and a top-right row holding a 28dp close icon. It then configures the
     * WebView and its clients. It must run before show, which needs vWebView to exist.
     */
    private void setViews() {

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);

        vWebView = new WebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(vWebView, layoutParams);

        // The horizontal style draws the 0 to 100 values from onProgressChanged as a filling bar.
        vProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        FrameLayout.LayoutParams layoutParamsProgress = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 2));
        frameLayout.addView(vProgress, layoutParamsProgress);


        LinearLayout linearLayoutTop = new LinearLayout(context);
        linearLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutTop.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.dip2px(context, 16);
        linearLayoutTop.setPadding(padding, padding, padding, padding);

        FrameLayout.LayoutParams layoutParamsTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTop.gravity = Gravity.RIGHT | Gravity.TOP;

        vClose = new ImageView(context);
        vClose.setScaleType(ImageView.ScaleType.FIT_XY);
        vClose.setImageResource(R.drawable.zc_ad_close);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 28), DensityUtil.dip2px(context, 28));
        vClose.setLayoutParams(params);
        linearLayoutTop.addView(vClose);
        // Hidden until onProgressChanged reports enough progress, so the page can't be closed
        // before it has nearly loaded.
        vClose.setVisibility(View.GONE);

        frameLayout.addView(linearLayoutTop, layoutParamsTop);

        setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        WebSettings webSettings = vWebView.getSettings();

        webSettings.setUseWideViewPort(true);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(true);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setSupportZoom(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        vWebView.setHorizontalScrollBarEnabled(false);
        vWebView.setVerticalScrollBarEnabled(false);

        vWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ZCLogger.i(TAG, "setDownloadListener----url----->" + url);
                // The WebView can report several downloads; the flag lets only the first one
                // through to downloadStart.
                if (!isDownloading) {
                    isDownloading = true;
                    downloadStart();
                }
            }
        });

        vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                vProgress.setProgress(newProgress);
                // At 97 or more the bar hides and the close button shows. The deep-link report
                // fires only on the first crossing, because isPageShow stays true even after a
                // later link resets the bar to 0.
                if (newProgress >= 97) {
                    ViewUtils.setVisibility(View.GONE, vProgress);
                    ViewUtils.setVisibility(View.VISIBLE, vClose);
                    if (!isPageShow) {
                        isPageShow = true;
                        ZCMediaHost.getInstance().reportDeepLink(context, rewardVideo);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        vWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the failed page; the close button's visibility is left as it was.
                if (vWebView != null) {
                    vWebView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "download" anywhere, in its path or query, is treated as a
                // download and is not loaded. This path sets the flag but does not check it first.
                if (url.contains("download")) {
                    isDownloading = true;
                    downloadStart();
                    return true;
                }
                // Web links load in this same WebView, with the progress bar shown again and reset
                // to 0.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    vProgress.setVisibility(View.VISIBLE);
                    vProgress.setProgress(0);
                    view.loadUrl(url);
                    return true;
                }
                // Any other scheme goes to the system as a browsable VIEW intent in a new task,
                // with component and selector cleared so only intent resolution picks the target.
                // If no app handles it, the exception is caught and the page stays put. Every
                // branch returns true, so the WebView never loads such a URL itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            vWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Remote debugging of the page is turned on only when the host app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setDomStorageEnabled(true);

        vClose.setOnClickListener(this);

    }


    /**
     * If the advertised package is installed, opens it, reports stop and reward, and closes this
     * page. Otherwise hands the ad to the download service with key_zc_video_click false; the
     * video screen's own click passes true. Needs rewardVideo, which onCreate sets before any page
     * content is loaded.
     */
    private void downloadStart() {
        if (ActivityUtils.isAppInstalled(context, rewardVideo.getPackageName())) {
            ActivityUtils.openApp(context, rewardVideo.getPackageName());
            ZCMediaHost.getInstance().reportStop(context, rewardVideo);
            ZCMediaHost.getInstance().reportReward(context, rewardVideo);
            finish();
        } else {
            Intent service = new Intent(context, JalvoRixRewardVideoDownloadService.class);
            service.putExtra("key_data_rewardVideo", rewardVideo);
            service.putExtra("key_zc_video_click", false);
            startService(service);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == vClose) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, including a missing ad extra that makes getHtml fail, is only printed;
        // the activity then stays open with whatever views were already built.
        try {
            context = this;
            final JalvoRixNativeMedia host = ZCMediaHost.getInstance().getNativeMedia();
            // Without the shared native media host and its configuration the page closes at once,
            // before any view is built.
            if (host == null || host.getAdConfiguration() == null) {
                finish();
                return;
            }
            setViews();
            // Read after setViews has run; the callbacks that use rewardVideo can only fire once
            // show has loaded content.
            rewardVideo = (RewardVideoAd) getIntent().getSerializableExtra("zc_web_video_entity");
            this.show(rewardVideo.getHtml());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The show is reported on destroy, and only if the page ever reached 97 percent progress.
        if (isPageShow) {
            ZCMediaHost.getInstance().reportShow(context, rewardVideo);
        }
        // Detaches the WebView from its parent, stops it, disables JavaScript and destroys it.
        // Nulling the field makes the null check in onReceivedError skip any later callback.
        if (vWebView != null) {
            ViewParent parent = vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vWebView);
            }
            vWebView.stopLoading();
            vWebView.getSettings().setJavaScriptEnabled(false);
            vWebView.removeAllViews();
            vWebView.destroy();
            vWebView = null;
        }
    }

    /**
     * Null or empty HTML loads nothing, leaving the WebView blank. Otherwise the UTF-8 bytes are
     * base64 encoded without padding and passed with the "base64" encoding, so characters such as
     * '#' or '%' in the markup are not read as URL syntax. For example, "Hi" becomes "SGk" instead
     * of "SGk=".
     */
    public void show(String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        vWebView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }
}
