/*
 * Describes one item kind: its layout resource and how to bind an item.
 */
package com.belriria.weather.recycler.multitype;

import com.belriria.weather.adapter.CommonViewHolder;

public abstract class ItemTemplate<T> {
    public abstract int getLayoutId();
    public abstract void convert(CommonViewHolder holder, int position, T item);


}
