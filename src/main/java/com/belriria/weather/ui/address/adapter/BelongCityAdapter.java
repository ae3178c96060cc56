/*
 * Shows each WeatherCityModel row in item_select_city by filling its belong_city text, while
 * BaseListAdapter supplies the list handling and the view holder.
 */
package com.belriria.weather.ui.address.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belriria.weather.R;
import com.belriria.weather.adapter.BaseListAdapter;
import com.belriria.weather.adapter.CommonViewHolder;
import com.belriria.weather.model.bean.city.WeatherCityModel;

import java.util.List;

public class BelongCityAdapter extends BaseListAdapter<WeatherCityModel> {

    public BelongCityAdapter(Context context, List<WeatherCityModel> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_city;
    }

    @Override
    public void convert(CommonViewHolder holder, int position, WeatherCityModel item) {
        TextView location = holder.findView(R.id.belong_city);
        // The belongto path is shown in reverse order, joined by "、". For example "A/B/C" becomes
        // "C、B、A", and a value with no "/" is shown unchanged.
        String[] areas = item.getBelongto().split("/");
        StringBuffer areaBuffer = new StringBuffer();
        for (int i = areas.length-1 ; i >=0 ; i--) {
            areaBuffer.append(areas[i]);
            if (i !=0) {
                areaBuffer.append("、");
            }
        }
        location.setText(areaBuffer.toString());
    }
}
