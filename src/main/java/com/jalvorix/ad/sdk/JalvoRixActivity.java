/*
 * Shows a web page for an ad in a full-screen activity whose layout is built entirely in code: a
 * row with a back button and a title, a thin divider, a horizontal progress bar and a WebView
 * stacked top to bottom. onCreate calls setViews to build and configure the views, reads the
 * title, URL, ad id, code id, provider and AdItem from the launching Intent, then calls show to
 * load the URL. When the first page reaches full progress, page scripts call back into
 * InJavaScriptLocalObj to fill the description and keywords. A delayed task then sends them with
 * the title, URL and device details in an encoded request. Download links and links without an
 * http or https scheme are handed to other components and reported through AdApiClient.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.model.AdApiRequest;
import com.jalvorix.ad.sdk.api.model.AdApiResponse;
import com.jalvorix.ad.sdk.util.AdActionLauncher;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.PayloadEncoder;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonFieldWriter;

import org.json.JSONObject;

public class JalvoRixActivity extends Activity implements View.OnClickListener {

    private static final String TAG = JalvoRixActivity.class.getSimpleName();

    protected WebView vWebView;
    protected View vClose;
    protected TextView vTitle;
    protected ProgressBar vProgress;
    /**
     * adid, codeid, adProvider and ad are filled from Intent extras in onCreate, after setViews.
     * They are passed along with every download, open-URL and page-info report the listeners send.
     */
    private String adid;
    private int adProvider;
    private String codeid;
    private AdItem ad;
    /**
     * tTitle, tDesc and tKeywords start empty in setViews. onReceivedTitle replaces tTitle, and
     * the JavaScript bridge replaces the other two, so they can be written on threads other than
     * the UI thread.
     */
    private String tTitle;
    private String tDesc;
    private String tKeywords;
    /**
     * isLoadEnd makes the page-info scripts and report run at most once per activity, even when
     * later pages finish loading in the same WebView.
     */
    private boolean isLoadEnd;

    /**
     * Must run before show and before any WebView callback, because vTitle, vWebView, vProgress
     * and vClose are all assigned here and used unchecked elsewhere. It also resets the page-info
     * fields and the once-only flag.
     */
    private void setViews() {
        tTitle = "";
        tDesc = "";
        tKeywords = "";
        isLoadEnd = false;
        final Context context = getContext();
        LinearLayout linContainer = new LinearLayout(context);
        linContainer.setOrientation(LinearLayout.VERTICAL);
        linContainer.setBackgroundColor(Color.WHITE);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageButton imgBtn = new ImageButton(context);
        imgBtn.setImageResource(R.drawable.zc_ic_back);
        imgBtn.setBackgroundColor(Color.TRANSPARENT);
        // 12 dp of horizontal padding on each side of the back icon, converted to pixels for this
        // screen's density.
        int padding = DensityUtil.dip2px(context, 12);
        imgBtn.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        vClose = imgBtn;
        titleLayout.addView(imgBtn, lp);
        TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvTitle.setTextColor(Color.parseColor("#FF999999"));
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleLayout.addView(tvTitle, lp);
        vTitle = tvTitle;

        // The title row is fixed at 48 dp high, and both the back button and the title fill that
        // height.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 48));
        linContainer.addView(titleLayout, lp);


        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        // A 1-pixel gray divider under the title row.
        linContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        // The horizontal style makes setProgress values from 0 to 100 show as a filling bar, 2 dp
        // high.
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        linContainer.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 2)));
        vProgress = progressBar;

        WebView webView = new WebView(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // As the last child with MATCH_PARENT height, the WebView takes the space left below the
        // progress bar.
        linContainer.addView(webView, lp);
        vWebView = webView;

        this.setContentView(linContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);//开启缓存机制
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page scripts reach InJavaScriptLocalObj as window.java_obj, and the scripts injected in
        // onPageFinished depend on this exact name.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The WebView downloads nothing itself. The URL, with this ad's ids and AdItem, goes to
        // AdActionLauncher, and then a web-download event is reported.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                AdActionLauncher.launchDownload(context, codeid, adid, url, false, JalvoRixActivity.this.ad);
                AdApiClient.reportEvent(context, AdConstants.EVENT_WEB_DOWNLOAD, codeid, adid);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                vProgress.setProgress(newProgress);
                // At 97 or more the bar is hidden. It stays hidden until shouldOverrideUrlLoading
                // shows it again and resets it to 0 for the next http or https link.
                if (newProgress >= 97) {
                    ViewUtils.setVisibility(View.GONE, vProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every title is stored, even an empty or null one, so the report sends the latest
                // value. The label only changes for a non-empty title, so otherwise it keeps the
                // title from the Intent.
                tTitle = title;
                ZCLogger.i(TAG, "title----->" + title);
                if (!TextUtils.isEmpty(title)) {
                    vTitle.setText(title);
                }
            }
        });
        WebViewClient client = new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // The progress check and the flag confine the scripts to the first finish at
                    // 100 percent. If a page has no description or keywords meta tag,
                    // querySelector returns null, the script throws inside the page, and that
                    // field keeps its empty value.
                    if (null != view && view.getProgress() == 100 && !isLoadEnd) {
                        isLoadEnd = true;
                        view.loadUrl("javascript:window.java_obj.getDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                        view.loadUrl("javascript:window.java_obj.getKeywords(document.querySelector('meta[name=\"keywords\"]').getAttribute('content'));");

                        // Report the page's title, description and keywords once the scripts above had time to run
                        UIThread.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The request carries the fixed "k" value and, under "p", the JSON
                                // built below encoded by PayloadEncoder. Here url is the URL of
                                // the page that finished loading.
                                AdApiRequest request = new AdApiRequest(context);
                                request.put("k", "k5");
                                JSONObject jsonObject = new JSONObject();
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_REPORT_TYPE, AdConstants.REPORT_TYPE_PAGE_INFO);
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_DEVICE_ID, ActivityUtils.getDeviceId(context));
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_OS_VERSION, ActivityUtils.getOsVersion(context));
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_SCREEN_SIZE, ActivityUtils.getScreenSize(context));
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_AD_ID, adid);
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_TITLE, tTitle);
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_DESCRIPTION, tDesc);
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_KEYWORDS, tKeywords);
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_URL, url);
                                JsonFieldWriter.put(jsonObject, AdConstants.KEY_NETWORK_TYPE, ActivityUtils.getNetworkType(context));
                                String payload = PayloadEncoder.encode(jsonObject.toString());
                                request.put("p", payload);
                                // Both callbacks are empty, so the outcome of the report is
                                // ignored and a failure is neither retried nor logged.
                                AdApiClient.request(request, new APICallback<AdApiResponse>() {
                                    @Override
                                    public void onResult(AdApiResponse apiResponse) {
                                    }

                                    @Override
                                    public void onFailure(int status, String errorMsg) {
                                    }
                                });
                            }
                        }, 1200);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Any load error hides the whole WebView and leaves only the title row and progress
            // bar. Nothing in this class shows the WebView again.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebView wView = vWebView;
                if (null != wView) {
                    wView.setVisibility(View.GONE);
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // http and https links load in this WebView with the progress bar reset to 0. Any
            // other scheme, such as tel: or market:, is sent as an ACTION_VIEW intent in a new
            // task and reported as an opened URL. If no app takes the intent, the exception is
            // printed and the report is skipped. The method always returns true, so the WebView
            // never follows the link on its own.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    vProgress.setVisibility(View.VISIBLE);
                    vProgress.setProgress(0);
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        AdApiClient.reportOpenUrl(context, adid, url, adProvider, codeid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != request.getUrl() && null != request.getUrl().toString()) {
                        String url = request.getUrl().toString();
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            vProgress.setVisibility(View.VISIBLE);
                            vProgress.setProgress(0);
                            view.loadUrl(request.getUrl().toString());
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                AdApiClient.reportOpenUrl(context, adid, request.getUrl().toString(), adProvider, codeid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        };
        webView.setWebViewClient(client);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Drops the searchBoxJavaBridge_ object, which some older WebView builds register on
            // their own, so that java_obj remains the only bridge added here.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webSettings.setDomStorageEnabled(true);
        // The back button is the only view with this listener, and onClick only finishes the
        // activity.
        vClose.setOnClickListener(this);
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
        try {
            setViews();
            Intent intent = getIntent();
            String title = intent.getStringExtra("web_title");
            String url = intent.getStringExtra("web_url");
            adid = intent.getStringExtra("web_adid");
            codeid = intent.getStringExtra("web_codeid");
            adProvider = intent.getIntExtra("web_provider", -1);
            ad = (AdItem) intent.getSerializableExtra("web_aditem");
            if (null == codeid) {
                codeid = "";
            }
            show(title, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The WebView calls these methods from page scripts on its JavaScript bridge thread, not on
     * the UI thread. They only store strings, which the delayed report reads about 1200 ms later.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getDescription(String description) {
            tDesc = description;
            ZCLogger.i(TAG, "desc----->" + description);
        }

        @JavascriptInterface
        public void getKeywords(String keywords) {
            tKeywords = keywords;
            ZCLogger.i(TAG, "keywords----->" + keywords);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is stopped and destroyed. The field is
        // then set to null, so the null checks in onReceivedError and here skip a destroyed view.
        try {
            if (null != vWebView) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A null title is shown as empty text. Calling this again loads another URL, but because
     * isLoadEnd stays true, no new page-info report is sent.
     */
    public void show(String title, String url) {
        vTitle.setText(title == null ? "" : title);
        vWebView.loadUrl(url);
    }

    private Context getContext() {
        return this;
    }
}
