/*
 * Adapts a GDT NativeUnifiedADData to the SDK's advanced native ad interface. Text and image
 * getters read from the data, and getImageMode maps GDT pattern types to the SDK's modes.
 * getOriginalView and getMediaView lazily create the container and media view that a host layout
 * must use. registerViewForInteraction expects the container's first child to be that
 * NativeAdContainer, binds the ad and click area to it, relays exposure, click and error events,
 * and binds the media view only for image mode 3. createNativeAds builds the wrappers, either one
 * per loaded item or only for selected positions.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAd implements JalvoRixNativeAdvanced {
    private static final String TAG = "a";
    private NativeUnifiedADData nativeAd;
    private NativeAdContainer adContainer;
    /**
     * Index of this ad in the loaded list, returned as its id by getId.
     */
    private int position;
    private MediaView mediaView;
    private boolean exposed = false;
    /**
     * Built together with mediaView in getMediaView and later passed to bindMediaView.
     */
    private VideoOption videoOption;
    private Context context;

    public GdtNativeAd(Context context, NativeUnifiedADData nativeAd, int position) {
        this.nativeAd = nativeAd;
        this.position = position;
        this.context = context;
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        // Stays an empty string if reading the icon URL throws.
        String iconUrl = "";
        try {
            iconUrl = nativeAd.getIconUrl();
        }catch (Exception ex){
            ex.printStackTrace();
        }catch (Error ex){
            ex.printStackTrace();
        }
        return iconUrl;
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public List<String> getImageList() {
        List<String> imgList = null;
        try {
            imgList = nativeAd.getImgList();

            // A null list becomes empty, and an empty list falls back to the single image URL when
            // that URL is non-empty.
            if (imgList == null) {
                imgList = new ArrayList<>();
            }

            if (imgList.isEmpty() && !TextUtils.isEmpty(nativeAd.getImgUrl())) {
                imgList.add(nativeAd.getImgUrl());
            }
        } catch (Exception ex) {
            // After an exception or Error the same fallback runs on whatever list was read before
            // the failure.
            ex.printStackTrace();
            if (imgList == null) {
                imgList = new ArrayList<>();
            }

            if (imgList.isEmpty() && !TextUtils.isEmpty(nativeAd.getImgUrl())) {
                imgList.add(nativeAd.getImgUrl());
            }
        }catch (Error ex){
            ex.printStackTrace();
            if (imgList == null) {
                imgList = new ArrayList<>();
            }

            if (imgList.isEmpty() && !TextUtils.isEmpty(nativeAd.getImgUrl())) {
                imgList.add(nativeAd.getImgUrl());
            }
        }


        return imgList;
    }

    @Override
    public int getImageMode() {
        // Pattern types 1 and 4 give mode 1, type 3 gives 2 and type 2 gives 3, with 0 for
        // anything else; registerViewForInteraction binds video only for mode 3.
        if (nativeAd.getAdPatternType() == 1) {
            return 1;
        } else if (nativeAd.getAdPatternType() == 3) {
            return 2;
        }else if (nativeAd.getAdPatternType() == 4){
            return 1;
        } else if (nativeAd.getAdPatternType() == 2) {
            return 3;
        }

        return 0;
    }

    @Override
    public int getInteractionType() {
        return nativeAd.isAppAd() ? 4 : 2;
    }

    @Override
    public View getMediaView(boolean isShowRoundAngle) {
        // The view and its option are built only once, with the flag setting both muted options on
        // that first call; later calls return the same view and ignore the flag.
        if (mediaView == null) {
            VideoOption.Builder builder = new VideoOption.Builder();

            //设置自动播放策略：AUTO_PLAY_START_ALWAYS，AUTO_PLAY_START_WIFI,无论何种网络状态都自动播放为AUTO_PLAY_START_ALWAYS，仅wifi状态自动播放为AUTO_PLAY_START_WIFI
            builder.setAutoPlayPolicy(0);

            //设置视频播放过程中是否有声音
            builder.setAutoPlayMuted(isShowRoundAngle);
            //设置视频详情页是否有声音
            builder.setDetailPageMuted(isShowRoundAngle);
            videoOption = builder.build();

            mediaView = new MediaView(context);

        }
        return mediaView;
    }


    @Override
    public ViewGroup getOriginalView() {
        if (adContainer == null) {
            // Created on first call; registerViewForInteraction requires this container to be the
            // first child of the container passed to it.
            adContainer = new NativeAdContainer(context);

        }

        return adContainer;
    }

    @Override
    public String getSource() {
        return "GDT";
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container,
                                           @Nullable View clickArea,
                                           ZCNativeInteractionAdvancedListener interactionListener) {


        // The host must add the original view to the container first; a missing first child, or
        // one of another type, is reported through onADError with code 0, and nothing is bound.
        View rootView = container.getChildAt(0);

        if (rootView == null) {

            if (interactionListener != null) {
                interactionListener.onADError(0, "container需要调用addView()");
            }
            return;
        }

        if (!(rootView instanceof NativeAdContainer)) {
            if (interactionListener != null) {
                interactionListener.onADError(0, "OriginalView实例化错误");
            }
            return;
        }

        List<View> viewList = new ArrayList<>();
        // The click area is the only entry in the clickable-view list passed to bindAdToView.
        viewList.add(clickArea);
        nativeAd.bindAdToView(container.getContext(), (NativeAdContainer) rootView, null, viewList);

        // Events carry this wrapper to the listener; with a null listener they are dropped, apart
        // from the error log.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(GdtNativeAd.this);
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(GdtNativeAd.this);
                }
            }

            @Override
            public void onADError(AdError adError) {
                ZCLogger.e(TAG, "onADError error code :" + adError.getErrorCode() + "  error msg: " + adError.getErrorMsg());
                if (interactionListener != null) {
                    interactionListener.onADError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // only video ads get the media view bound
        if (mediaView == null || getImageMode() != 3) {
            return;
        }

        // Every media callback is empty, so video progress is not relayed to the interaction
        // listener.
        nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoLoaded(int i) {

            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoClicked() {

            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoStop() {

            }
        });
    }

    @Override
    public void resume() {
        nativeAd.resume();
    }


    /**
     * 创建nativeAds对象
     */
    public static List<JalvoRixNativeAdvanced> createNativeAds(Context context, List<NativeUnifiedADData> nativeAdDataList, List<String> positionList, int maxLength) {
        // Null or empty input returns null rather than an empty list.
        if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
            return null;
        }

        List<JalvoRixNativeAdvanced> nativeAdList = new ArrayList<>();

        try {
            // Without positions, every loaded item is wrapped with its own index as its id.
            if (ListUtils.isEmpty(positionList)) {

                for (int i = 0; i < nativeAdDataList.size(); i++) {
                    nativeAdList.add(new GdtNativeAd(context, nativeAdDataList.get(i), i));
                }
            } else {

                // With positions, at most maxLength entries are used, each parsed as an index into
                // the loaded list and kept as the id; e.g. positions ["2","0"] with maxLength 1
                // wrap only item 2, with id 2.
                for (int i = 0; i < positionList.size() && i < maxLength; i++) {
                    int position = Integer.parseInt(positionList.get(i));
                    nativeAdList.add(new GdtNativeAd(context, nativeAdDataList.get(position), position));
                }
            }
        } catch (Exception ex) {
            // A non-numeric or out-of-range position ends the loop here, and the ads built so far
            // are returned.
            ex.printStackTrace();
        }

        return nativeAdList;
    }


}
