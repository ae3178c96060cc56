/*
 * FragmentStatePagerAdapter base that records, for each live page object, the model and position
 * it was built for. instantiateItem stores both, and destroyItem forgets them. getItemPosition
 * asks the subclass's indexOf where that model is now and keeps the page only if the index is
 * unchanged.
 */
package com.belriria.weather.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager of one fragment per model. After notifyDataSetChanged a page whose model still stands at
 * the same index is kept; moved and removed ones are rebuilt.
 */
public abstract class BasePagerAdapter<T> extends FragmentStatePagerAdapter {

    private final Map<Object, T> pageModels = new HashMap<>();
    private final Map<Object, Integer> pagePositions = new HashMap<>();

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract T getModel(int position);

    public abstract boolean isSameItem(T old, T newItem);

    public abstract int indexOf(T model);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pageModels.put(page, getModel(position));
        pagePositions.put(page, position);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pageModels.remove(object);
        pagePositions.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Integer position = pagePositions.get(object);
        // Example: pages are built for A at 0 and B at 1. After A is removed, indexOf(B) is 0, not
        // the stored 1, so B's page is rebuilt. A page with no recorded entry also gets
        // POSITION_NONE.
        if (position != null && indexOf(pageModels.get(object)) == position) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }
}
