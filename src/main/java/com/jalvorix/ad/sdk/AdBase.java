package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.third.AdHandler;
import com.jalvorix.ad.sdk.third.AdHandlerFactory;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ad of one type. loadAd asks the ad server for the code's strategy and channel order, then
 * tries the channels in that order: a channel's failure moves on to the next one, and only when
 * every channel has failed do the listeners hear onFailed.
 */
public abstract class AdBase<L extends JalvoRixAdListener> {

    private static final String TAG = "AdBase";

    private final Context context;
    private final ViewGroup adContainer;
    private final AdConfiguration adConfiguration;
    private final AdHandlerFactory handlerFactory;
    protected final List<L> adListeners = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> channelResultMap = new LinkedHashMap<>();
    private final List<AdHandler> handlers = new ArrayList<>();
    private AdShowStrategyInfo adShowStrategyInfo;
    private List<Integer> channels = Collections.emptyList();
    private int channelIndex = -1;
    private boolean destroyed;
    private ZCAdInnerView bannerInnerView;

    public AdBase(Context context, AdConfiguration configuration, AdHandlerFactory factory) {
        this(context, null, configuration, factory);
    }

    public AdBase(ViewGroup adContainer, AdConfiguration configuration, AdHandlerFactory factory) {
        this(adContainer.getContext(), adContainer, configuration, factory);
    }

    private AdBase(Context context, ViewGroup adContainer, AdConfiguration configuration, AdHandlerFactory factory) {
        this.context = context;
        this.adContainer = adContainer;
        this.adConfiguration = configuration;
        this.handlerFactory = factory;
    }

    public void addListener(L listener) {
        if (listener != null) {
            adListeners.add(listener);
        }
    }

    public void loadAd() {
        destroyed = false;
        channelResultMap.clear();
        AdApiClient.requestStrategy(context, adConfiguration.getCodeId(), new APICallback<AdShowStrategyInfo>() {
            @Override
            public void onResult(AdShowStrategyInfo info) {
                adShowStrategyInfo = info;
                channels = info.getChannels();
                channelIndex = -1;
                nextChannel(0, "no ad channel");
            }

            @Override
            public void onFailure(int code, String msg) {
                channels = Collections.emptyList();
                channelIndex = -1;
                nextChannel(code, msg);
            }
        });
    }

    /**
     * Only the failure of the channel being tried counts; a late one from an earlier channel is
     * dropped.
     */
    public void notifyFailed(int providerID, int code, String msg) {
        ZCLogger.e(TAG, "channel " + providerID + " failed: " + code + " " + msg);
        if (channelIndex < 0 || channelIndex >= channels.size() || channels.get(channelIndex) != providerID) {
            return;
        }
        nextChannel(code, msg);
    }

    private void nextChannel(int code, String msg) {
        while (!destroyed && ++channelIndex < channels.size()) {
            int providerID = channels.get(channelIndex);
            AdHandler handler = handlerFactory.createHandler(this, providerID);
            if (handler != null) {
                if (!handlers.contains(handler)) {
                    handlers.add(handler);
                }
                handler.dispatch(this, providerID);
                return;
            }
        }
        if (destroyed) {
            return;
        }
        AdApiClient.reportChannelResults(context, adConfiguration.getCodeId(), -2, channelResultMap);
        for (L listener : adListeners) {
            listener.onFailed(code, msg);
        }
    }

    public void destroy() {
        destroyed = true;
        for (AdHandler handler : handlers) {
            handler.release();
        }
        handlers.clear();
        adListeners.clear();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    public AdShowStrategyInfo getAdShowStrategyInfo() {
        return adShowStrategyInfo;
    }

    public void addChannelResult(String channel, JSONObject result) {
        channelResultMap.put(channel, result);
    }

    public Map<String, JSONObject> getChannelResultMap() {
        return channelResultMap;
    }

    public void setBannerInnerView(ZCAdInnerView innerView) {
        this.bannerInnerView = innerView;
    }

    public ZCAdInnerView getBannerInnerView() {
        return bannerInnerView;
    }
}
