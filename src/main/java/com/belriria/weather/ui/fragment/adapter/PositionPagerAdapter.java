/*
 * Supplies one WeatherPagerFragment page for each PositionInfoModel in a list that setData
 * replaces as a whole. getItem packs the model into a Bundle for the new fragment. getModel,
 * isSameItem and indexOf give the base adapter per-position lookups that match models by city id.
 */
package com.belriria.weather.ui.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belriria.weather.adapter.BasePagerAdapter;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.ui.fragment.WeatherPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class PositionPagerAdapter extends BasePagerAdapter<PositionInfoModel> {

    private List<PositionInfoModel> positions ;

    public PositionPagerAdapter(FragmentManager fm) {
        super(fm);
        positions = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Fragment getItem(int position) {
        PositionInfoModel model = positions.get(position);
        Bundle bundle = new Bundle();
        // The model is passed under this key, so the fragment must read the same key.
        bundle.putParcelable("fragment_key", model);
        return WeatherPagerFragment.newInstance(bundle);
    }

    public void setData(List<PositionInfoModel> positions) {
        // Keeps the caller's list itself, so later edits to that list change what the adapter
        // reports.
        this.positions = positions;
    }

    @Override
    public PositionInfoModel getModel(int position) {
        // Positions at or past the end return null. For example, with 3 models, position 3 gives
        // null and position 2 gives the last model.
        return position >= positions.size() ? null : positions.get(position);
    }

    @Override
    public boolean isSameItem(PositionInfoModel old, PositionInfoModel newItem) {
        // A null on either side counts as different; otherwise the city ids are compared with
        // equals.
        return old != null && newItem != null && old.getCityId().equals(newItem.getCityId());
    }

    /**
     * Returns the first matching index, or -1 when nothing matches or model is null.
     */
    @Override
    public int indexOf(PositionInfoModel model) {
        // Scans in list order, so when city ids repeat, the lowest index wins.
        for (int i = 0; i < positions.size(); i++) {
            if (isSameItem(positions.get(i), model)) {
                return i;
            }
        }
        return -1;
    }
}
