package com.belriria.weather.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Keeps one inflated view across view recreation, and loads data the first time the fragment is
 * both created and visible.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    private View rootView;  // 初始化缓存
    private Unbinder unbinder;  // ButterKnife 绑定解绑

    private boolean viewCreated;
    private boolean firstLoad = true;  // 第一次加载
    protected boolean visibleToUser; // 可见

    protected abstract int getLayoutId(); // 获取layout 布局文件

    /**
     * 数据请求操作
     */
    protected abstract void initData();


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 创建视图 视图已存在时复用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only once per instance; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);  // 绑定视图
        } else {
            // A reused view may still sit in its old parent and must be detached before it is
            // returned. Its siblings stay.
            ViewGroup parent = (ViewGroup) rootView.getParent();  // 从父类移除该视图
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;  // 返回视图
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visibility hints can arrive before the view exists; this flag lets a pending visible
        // dispatch run now.
        viewCreated = true;
        // onLazyInit runs every time this point is reached before the first visible dispatch.
        if (firstLoad) {
            onLazyInit();// 懒加载
        }
        dispatchVisible();
    }

    // 首次创建时调用
    protected void onLazyInit() {
    }
    /**
     * 视图已创建且可见时分发
     */
    private void dispatchVisible() {
        if (!viewCreated || !visibleToUser) { // 创建了到视图 和 可见的
            return;
        }
        // initData runs at most once per instance; onVisible runs on every visible dispatch.
        if (firstLoad) {
            initData();  //第一次请求数据
            firstLoad = false;  // 加载过了
            onVisible();
        } else {
            onVisible();
        }
    }

    /**
     * 切换视图隐藏可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass instead of using the argument.
        if (getUserVisibleHint()) {  // 是否可见
            visibleToUser = true;
            dispatchVisible(); // 可见
        } else {
            visibleToUser = false;
            dispatchInvisible();  // 隐藏
        }
    }

    protected void onInvisible(){}


    protected abstract void onVisible();   // 可见时调用

    private void dispatchInvisible() {
        // Hidden hints before view creation are dropped, so no onInvisible call follows them.
        if (!viewCreated) {
            return;  // 没有创建时不操作
        }
        onInvisible();
    }

    /**
     * 销毁时 解绑
     */
    @Override
    public void onDestroy() {
        // No unbinder when the fragment goes before its view was ever created.
        if (unbinder != null) {
            unbinder.unbind();  // 销毁资源
        }
        super.onDestroy();
    }
}
