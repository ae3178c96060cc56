/*
 * Wraps one item view for RecyclerView and caches child lookups by id. A holder comes either from
 * an existing view (fromView) or from inflating a layout with the parent's layout params, without
 * attaching it to the parent.
 */
package com.belriria.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArrayCompat<View> views;

    private CommonViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        views = new SparseArrayCompat<>();
    }

    public static CommonViewHolder fromView(View view) {

        return new CommonViewHolder(view);
    }
    /**
     * 创建ViewHolder
     */
    public static CommonViewHolder inflate(int layoutId, Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);

    }

    /**
     * 获取每个组件，并缓存
     */
    public <T extends View> T findView(int id) {
        // A lookup that found nothing stores null, which reads back as absent, so the search
        // repeats on later calls. A wrong T throws ClassCastException at the caller.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }

        return (T) view;
    }




}
