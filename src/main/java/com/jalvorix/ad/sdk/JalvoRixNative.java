/*
 * Contract for a native ad as the app sees it. It exposes title, description, source, icon, image
 * list and integer type codes so the app can lay the ad out itself. It also supplies a media view
 * for video material and a download listener. Clicks are handled by registering a container with
 * an event listener, optionally naming the specific creative views inside it that should react.
 */
package com.jalvorix.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface JalvoRixNative {

    /**
     * 返回广告的标题
     *
     * @return 广告标题.
     */
    String getTitle();

    /**
     * 广告的文字描述
     *
     * @return 广告文字叙述.
     */
    String getDescription();


    /**
     * 返回广告的图标
     *
     * @return 广告图标.
     */
    JalvoRixImage getIcon();


    /**
     * 返回广告的来源描述
     *
     * @return 广告来源描述 .
     */
    String getSource();

    /**
     * 返回广告与用户互动的方式
     *
     * @return 互动方式
     */
    int getInteractionType();

    /**
     * @return 广告的图片集合
     */
    List<JalvoRixImage> getImageList();


    /**
     * 广告类型分类
     *
     * @return 广告类型分类
     */
    int getImageMode();

    int getId();

    /**
     * 返回视频素材的mediaView
     */
    View getMediaView(boolean resume);


    /**
     * 设置广告下载的监听器
     */
    void setDownloadListener(JalvoRixDownloadListener jalvorixDownloadListener);

    /**
     * 用于注册可点击view
     *
     * @param clickableViewContainer 可点击view的容器.
     * @param eventListener          事件回调.
     */
    void registerViewForInteraction(@NonNull ViewGroup clickableViewContainer,
                                    JalvoRixNativeInteractionListener eventListener);


    /**
     * 用于注册可点击view
     *
     * @param clickableViewContainer 可点击view的容器.
     * @param creativeViews          广告中可点击的view.
     * @param eventListener          事件回调
     */
    void registerViewForInteraction(@NonNull ViewGroup clickableViewContainer, @Nullable List<View> creativeViews,
                                    JalvoRixNativeInteractionListener eventListener);
}
