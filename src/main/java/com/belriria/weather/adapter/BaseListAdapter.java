/*
 * Generic RecyclerView adapter over one list. onCreateViewHolder inflates the subclass layout and
 * wires the click once per holder, and onBindViewHolder hands each item to convert. setData,
 * addData and clear change the list and then redraw everything with notifyDataSetChanged. The list
 * passed to the constructor is kept by reference rather than copied, so later changes to it show
 * up here.
 */
package com.belriria.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout: subclasses give the layout and bind each item in convert.
 * Item clicks go to the listener with the item's data index.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected List<T> dataList;
    private OnItemClickListener itemClickListener;

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty ArrayList, so dataList is never null and getItemCount
        // returns 0.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public abstract int getLayoutId();

    public abstract void convert(CommonViewHolder holder, int position, T item);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonViewHolder holder = CommonViewHolder.inflate(getLayoutId(), context, parent);
        // The click is wired here rather than in onBindViewHolder, so a recycled holder keeps one
        // listener that reads its position at click time.
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, position, dataList.get(position));
    }

    /**
     * Wires a new holder's click to the listener, with the position counted without headers.
     */
    protected void bindItemClick(final CommonViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with one header, a click on adapter position 3 reports data index 2.
                // The bounds check drops clicks on header rows (negative index) and on a holder no
                // longer in the adapter, where getAdapterPosition gives -1.
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (itemClickListener != null && position >= 0 && position < dataList.size()) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Subclasses that place header rows before the data override this, so click positions are
     * shifted back to data indices.
     */
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Clears and then refills the kept list, so anyone holding that list sees the new contents. A
     * null argument just empties the adapter.
     */
    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
