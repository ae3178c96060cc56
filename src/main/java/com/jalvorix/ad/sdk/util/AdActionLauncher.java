/*
 * Turns a click on an ad into an action. createIntent prefers the ad's deep link when some
 * installed activity can open it. Otherwise it falls back to JalvoRixActivity with the page URL
 * and title as extras. buildEndPageIntent adds the ad id, code id and AdItem to that fallback.
 * handleClick reports the event first, then either opens the installed app or passes the download
 * URL to launchDownload, which wraps it in a RewardVideoAd for the download service. Every intent
 * built here passes through newTask, so it can be started from any kind of context.
 */
package com.jalvorix.ad.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.core.model.AdReport;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;

/**
 * Where a click on an ad leads: its deep link when an app takes it, else its landing page
 * (JalvoRixActivity, with the extras it reads), or the download of its app.
 */
public final class AdActionLauncher {

    private AdActionLauncher() {
    }

    public static Intent createIntent(Context context, String clickUrl, String title, String deepLink) {
        // A null or empty deep link goes straight to the landing page, and so does a deep link
        // that no installed activity resolves, so the caller is never handed an intent nothing can
        // open.
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return newTask(context, intent);
            }
        }
        Intent intent = new Intent(context, JalvoRixActivity.class);
        intent.putExtra("web_url", clickUrl);
        intent.putExtra("web_title", title);
        return newTask(context, intent);
    }

    public static Intent buildEndPageIntent(Context context, String url, String title, String packageName, String slotId, String requestId, AdItem ad) {
        // Passing null as the deep link means the end page always opens in JalvoRixActivity, the
        // activity that reads the extras added below.
        Intent intent = createIntent(context, url, title, null);
        intent.putExtra("web_adid", ad.getAdId());
        intent.putExtra("web_codeid", slotId);
        intent.putExtra("web_aditem", ad);
        return intent;
    }

    /**
     * Hands the app's download to the download service; videoClick tells it the click came from
     * the video.
     */
    public static void launchDownload(Context context, String codeId, String adId, String url, boolean videoClick, AdItem ad) {
        // Only the URL, the package name and the app name reach the service; with a null AdItem
        // the service gets just the URL.
        RewardVideoAd download = new RewardVideoAd();
        download.setDownloadUrl(url);
        if (ad != null) {
            download.setPackageName(ad.getPackageName());
            download.setAppName(ad.getTitle());
        }
        Intent intent = new Intent(context, JalvoRixRewardVideoDownloadService.class);
        intent.putExtra("key_data_rewardVideo", download);
        intent.putExtra("key_zc_video_click", videoClick);
        context.startService(intent);
    }

    /**
     * A click on an app ad: reports it, then opens the app when it is installed, else downloads it.
     */
    public static void handleClick(Activity activity, AdItem ad, String title, String slotId, String requestId, AdReport report, String event, View view) {
        // The report goes out before the install check, so the click is counted whichever branch
        // runs; with the app not installed and no download URL, nothing else happens.
        AdApiClient.reportEvent(activity, event, slotId, ad.getAdId());
        if (ActivityUtils.isAppInstalled(activity, ad.getPackageName())) {
            ActivityUtils.openApp(activity, ad.getPackageName());
        } else if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
            launchDownload(activity, slotId, ad.getAdId(), ad.getDownloadUrl(), true, ad);
        }
    }

    private static Intent newTask(Context context, Intent intent) {
        // Starting an activity from a service or application context needs FLAG_ACTIVITY_NEW_TASK,
        // while an Activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
