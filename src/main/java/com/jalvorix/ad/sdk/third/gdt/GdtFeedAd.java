/*
 * Adapts one GDT NativeADDataRef to the JalvoRixNative interface, mostly by forwarding text and
 * image getters to the wrapped data. registerViewForInteraction ties the ad to a container: it
 * reports the exposure to GDT, raises onAdShow once and routes container clicks both to GDT and to
 * the listener. The static fromNativeAds turns a GDT result list into these wrappers, either all
 * of them or a chosen subset. Each instance keeps its own exposed flag and its own lazily built
 * media container.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.jalvorix.ad.sdk.JalvoRixDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixImage;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;
import com.jalvorix.ad.sdk.third.UrlImage;
import com.jalvorix.ad.sdk.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one GDT NativeADDataRef. id is the ad's index in the list it came from.
 */
public class GdtFeedAd implements JalvoRixNative {
    private NativeADDataRef adData;
    private int id;
    /**
     * Kept per wrapper, so two wrappers built for the same GDT ad each raise their own onAdShow.
     */
    private boolean exposed = false;
    private FrameLayout mediaContainer;
    private Context context;

    public GdtFeedAd(Context context, NativeADDataRef adData, int id) {
        this.adData = adData;
        this.id = id;
        this.context = context;
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public JalvoRixImage getIcon() {
        return UrlImage.fromUrl(adData.getIconUrl());
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public List<JalvoRixImage> getImageList() {
        // Falls back to the single image URL when the list is null or empty. The same fallback
        // applies if getImgList throws, so a list, possibly empty, is always passed on.
        List<String> list = null;
        try {
            list = adData.getImgList();
            if (list == null) {
                list = new ArrayList<>();
            }
            // E.g. an empty image list and an image URL "u" give ["u"]; with no image URL the list
            // stays empty.
            if (list.isEmpty() && !TextUtils.isEmpty(adData.getImgUrl())) {
                list.add(adData.getImgUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty() && !TextUtils.isEmpty(adData.getImgUrl())) {
                list.add(adData.getImgUrl());
            }
        } catch (Error e) {
            e.printStackTrace();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty() && !TextUtils.isEmpty(adData.getImgUrl())) {
                list.add(adData.getImgUrl());
            }
        }
        return UrlImage.fromUrls(list);
    }

    /**
     * Pattern type 1 gives mode 3 and type 3 gives mode 4; any other type, e.g. 2, gives 0.
     */
    @Override
    public int getImageMode() {
        // 将广点通的广告样式类型映射为图片模式
        if (adData.getAdPatternType() == 1) {
            return 3;
        } else if (adData.getAdPatternType() == 3) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public int getInteractionType() {
        // 应用类广告为下载类型，其余为浏览器类型
        if (adData.isAPP()) {
            return 4;
        }
        return 2;
    }

    /**
     * Built from the context given at construction. Because every call returns the same view, a
     * caller that has already added it to one parent must remove it before adding it to another.
     */
    @Override
    public View getMediaView(boolean useDefaultView) {
        // Returns an empty FrameLayout that is created once and reused. useDefaultView is ignored
        // and nothing is added to the layout here.
        if (mediaContainer == null) {
            mediaContainer = new FrameLayout(context);
        }
        return mediaContainer;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getSource() {
        return "GDT";
    }

    /**
     * Delegates with no clickable views, so both forms behave the same.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, JalvoRixNativeInteractionListener interactionListener) {
        registerViewForInteraction(container, null, interactionListener);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @Nullable List<View> clickableViews, final JalvoRixNativeInteractionListener interactionListener) {
        // onAdShow reaches the listener only on the first call that has a listener, but
        // onExposured is sent to GDT on every call.
        if (interactionListener != null && !exposed) {
            exposed = true;
            interactionListener.onAdShow(this);
        }
        adData.onExposured(container);
        // Replaces any click listener already on the container. clickableViews is unused, so only
        // the container receives clicks this way.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GDT hears of the click before the listener does, and the view passed is always
                // the container, since that is where the listener sits.
                adData.onClicked(v);
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, GdtFeedAd.this);
                }
            }
        });
    }

    @Override
    public void setDownloadListener(JalvoRixDownloadListener listener) {

    }

    /**
     * Returns null for a null or empty list. With select, each entry is an index into adList,
     * limited to totalNum items; e.g. ["2","0"] with totalNum 1 yields only ad 2, with id 2. A
     * non-numeric or out-of-range entry ends the loop and keeps the items built so far.
     */
    public static List<JalvoRixNative> fromNativeAds(Context context, List<NativeADDataRef> adList, List<String> select, int totalNum) {
        if (adList == null || adList.isEmpty()) {
            return null;
        }
        List<JalvoRixNative> adItems = new ArrayList<>();
        try {
            // Indices may repeat: ["1","1"] wraps ad 1 twice, each wrapper with id 1 and its own
            // exposure state.
            if (!ListUtils.isEmpty(select)) {
                for (int i = 0; i < select.size() && i < totalNum; i++) {
                    // A totalNum of 0 or less skips this loop and yields an empty list even when
                    // adList has ads.
                    int index = Integer.parseInt(select.get(i));
                    adItems.add(new GdtFeedAd(context, adList.get(index), index));
                }
            } else {
                // Without select, totalNum is ignored and every ad is wrapped.
                for (int i = 0; i < adList.size(); i++) {
                    // Here ids are positions in adList, so id and index always agree.
                    adItems.add(new GdtFeedAd(context, adList.get(i), i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adItems;
    }
}
