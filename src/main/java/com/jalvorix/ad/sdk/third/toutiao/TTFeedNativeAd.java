/*
 * Wraps one SDK feed ad as the app's advanced native ad, translating its title, description, icon,
 * images, image mode and interaction type into the app's own values. buildAdList turns an SDK
 * result list into wrappers: either all of the ads, or only the indices named in a positions list.
 * Each wrapper's id is its index. registerViewForInteraction hands the caller's container to the
 * SDK and forwards show and click events to the caller's listener, with this wrapper as the ad.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TTFeedNativeAd implements JalvoRixNativeAdvanced {
    private static final String TAG = "b";
    private TTFeedAd feedAd;
    private int position;
    private Context context;
    /**
     * Created lazily by getOriginalView and reused afterwards; nothing here adds the SDK's view to
     * it.
     */
    private FrameLayout container;

    public TTFeedNativeAd(Context context, TTFeedAd feedAd, int position) {
        this.feedAd = feedAd;
        this.context = context;
        this.position = position;
    }

    /**
     * Returns null, not an empty list, when ttFeedAds is null or empty. Without positions, every
     * ad is wrapped and its list index becomes its id.
     */
    public static List<JalvoRixNativeAdvanced> buildAdList(Context context, List<TTFeedAd> ttFeedAds, List<String> positions, int adCount) {
        if (ttFeedAds != null && !ttFeedAds.isEmpty()) {
            List<JalvoRixNativeAdvanced> adList = new ArrayList<>();
            // A non-numeric or out-of-range position ends the loop early, and the ads added so far
            // are still returned. For example, positions ["0","x","1"] yield only the ad at index
            // 0.
            try {
                if (ListUtils.isEmpty(positions)) {
                    for (int i = 0; i < ttFeedAds.size(); i++) {
                        adList.add(new TTFeedNativeAd(context, ttFeedAds.get(i), i));
                    }
                } else {
                    // Each position entry is parsed as an index into ttFeedAds, and at most
                    // adCount entries are used. For example, positions ["2","0"] with adCount 1
                    // yields only the ad at index 2, with id 2.
                    for (int i = 0; i < positions.size() && i < adCount; i++) {
                        int position = Integer.parseInt(positions.get(i));
                        adList.add(new TTFeedNativeAd(context, ttFeedAds.get(position), position));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adList;
        } else {
            return null;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public String getDesc() {
        return feedAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Any exception or error, such as a null icon, gives an empty string instead.
        try {
            TTImage icon = feedAd.getIcon();
            return icon.getImageUrl();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public List<String> getImageList() {
        // Returns an empty list when the SDK has no images, and null only when reading them
        // throws.
        try {
            List<String> imageList = new ArrayList<>();
            List<TTImage> ttImages = feedAd.getImageList();
            if (ttImages != null && !ttImages.isEmpty()) {
                for (TTImage tTImage : ttImages) {
                    imageList.add(tTImage.getImageUrl());
                }
            }
            return imageList;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getImageMode() {
        // Modes 2 and 3 both become 1, 4 becomes 2, 5 becomes 3, and every other mode becomes 0.
        if (feedAd.getImageMode() == 2) {
            return 1;
        } else if (feedAd.getImageMode() == 3) {
            return 1;
        } else if (feedAd.getImageMode() == 4) {
            return 2;
        } else if (feedAd.getImageMode() == 5) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public int getInteractionType() {
        // Types 2 and 3 fold into 2, types 4 and 5 pass through unchanged, and any other type
        // becomes -1.
        switch (feedAd.getInteractionType()) {
            case 2:
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return -1;
        }
    }

    @Override
    public View getMediaView(boolean prefetch) {
        // The prefetch flag is ignored, and the SDK's ad view is returned as is.
        return feedAd.getAdView();
    }

    @Override
    public ViewGroup getOriginalView() {
        // The same FrameLayout is returned on every call once created.
        if (container == null) {
            container = new FrameLayout(context);
        }
        return container;
    }

    @Override
    public String getSource() {
        // Returns a fixed source label, whatever the ad.
        return "穿山甲";
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @Nullable View videoView,
                                           final ZCNativeInteractionAdvancedListener interactionListener) {
        // The container must already hold a child. Otherwise the listener gets error code 0 and
        // the SDK registration is skipped.
        if (container.getChildAt(0) == null) {
            if (interactionListener != null) {
                interactionListener.onADError(0, "container需要调用addView()");
            }
            return;
        }
        List<View> clickViews = new ArrayList<>();
        // Only the video view is registered as clickable; the creative view list passed to the SDK
        // is null.
        clickViews.add(videoView);

        feedAd.registerViewForInteraction(container, clickViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // Each callback checks the listener for null, since the caller may pass none.
                if (interactionListener != null) {
                    interactionListener.onAdShow(TTFeedNativeAd.this);
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(TTFeedNativeAd.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                // Creative clicks are reported the same way as plain clicks, so the listener
                // cannot tell them apart.
                if (interactionListener != null) {
                    interactionListener.onAdClicked(TTFeedNativeAd.this);
                }
            }
        });
    }
}
