/*
 * Shows the saved cities as RecyclerView rows and reports row taps and delete taps to one
 * listener. setItems hands in the list, and onCreateViewHolder inflates a row that Butter Knife
 * binds into a CityViewHolder. onBindViewHolder then fills each row from its PositionInfoModel:
 * name, location marker, weather icon, temperature and two click handlers. The click handlers read
 * the listener field when a click happens, so a listener set after binding still receives clicks.
 */
package com.belriria.weather.ui.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.util.ImageLoader;
import com.belriria.weather.widget.weather.WeatherIconMapper;

import java.util.List;

public class CityListRecyclerAdapter extends RecyclerView.Adapter<CityListRecyclerAdapter.CityViewHolder> {
    /**
     * Null until setItems is first called; getItemCount then reports zero, so no row is bound.
     */
    private List<PositionInfoModel> items;
    private Context context;
    private OnCityActionListener listener;
    private LayoutInflater inflater;

    public CityListRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final CityViewHolder holder, final int position) {
        final PositionInfoModel item = items.get(position);

        // Shows the district when it has text, otherwise the city name.
        if (!TextUtils.isEmpty(item.getDistrict())) {
            holder.weatherCity.setText(item.getDistrict());
        } else {
            holder.weatherCity.setText(item.getCity());
        }

        if (item.isLocation()) {
            holder.cityLocation.setVisibility(View.VISIBLE);
        } else {
            holder.cityLocation.setVisibility(View.GONE);
        }

        // An empty code falls back to the icon for code 99. Any other code is parsed as a decimal
        // integer, so a non-numeric code throws NumberFormatException while the row is bound.
        if (TextUtils.isEmpty(item.getTempCode())) {
            ImageLoader.loadImageRes(context,
                    WeatherIconMapper.getIcon(99), holder.weatherIcon);
        } else {
            ImageLoader.loadImageRes(context,
                    WeatherIconMapper.getIcon(Integer.parseInt(item.getTempCode())), holder.weatherIcon);
        }

        // A new handler replaces the old one on every bind, so a recycled row reports the item it
        // now shows.
        holder.cityItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        holder.deleteLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a single city left the listener gets null instead of the item
                    if (getItemCount() == 1) {
                        ToastUtils.showShort(context.getString(2131689572));
                        listener.onDeleteClick(null, position);
                    } else {
                        // Passes the position captured when the row was bound, not one read at
                        // click time.
                        listener.onDeleteClick(item, position);
                    }
                }
            }
        });

        // A null temperature shows a placeholder; otherwise the value gets a Celsius suffix, e.g.
        // 23 becomes "23°C".
        if (item.getTemp() == null) {
            holder.weatherTemp.setText("—/-");
        } else {
            holder.weatherTemp.setText(item.getTemp() + "°C");
        }

        holder.cityItem.invalidate();
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the parent only for layout parameters and does not attach the view,
        // because RecyclerView adds it itself.
        View view = inflater.inflate(2131427357, parent, false);

        return new CityViewHolder(view);
    }

    /**
     * The first call keeps the caller's list object itself. Later calls with another list clear
     * that same object and copy the new contents into it, so the first caller's list changes too.
     * A null list is accepted only on the first call, because addAll(null) throws later. The caller
     * must notify the adapter afterwards.
     */
    public void setItems(List<PositionInfoModel> list) {
        if (items != null && items != list) {
            items.clear();
            items.addAll(list);
        } else {
            this.items = list;
        }
    }

    /**
     * Bound rows pick up the new listener too, because their handlers read this field on each
     * click.
     */
    public void setListener(OnCityActionListener listener) {
        this.listener = listener;
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city_item)
        LinearLayout cityItem;
        @BindView(R.id.weather_city)
        TextView weatherCity;
        @BindView(R.id.city_location)
        ImageView cityLocation;
        @BindView(R.id.weather_temp)
        TextView weatherTemp;
        @BindView(R.id.weather_icon)
        ImageView weatherIcon;
        @BindView(R.id.delete_linear)
        LinearLayout deleteLinear;
        @BindView(R.id.icon_delete)
        ImageView iconDelete;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills the @BindView fields through the matching _ViewBinding class; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCityActionListener {

        void onItemClick(PositionInfoModel item);

        /**
         * item is null when the tapped row was the only one left; position is the row position
         * captured at bind time.
         */
        void onDeleteClick(PositionInfoModel item, int position);
    }
}
