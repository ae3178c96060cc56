/*
 * Adds header and footer views around the data rows of the multi-type adapter. Positions run
 * headers first, then data, then footers; each method maps a position to its section and, for
 * data, subtracts the header count before delegating. Headers and footers are keyed by view type,
 * so onCreateViewHolder returns the stored view instead of inflating, and grid or staggered
 * layouts stretch them to full width.
 */
package com.belriria.weather.recycler.multitype;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belriria.weather.adapter.CommonViewHolder;

import java.util.List;

public abstract class HeaderFooterAdapter<T> extends MultiTypeAdapter{
    /**
     * Keys are view types and values are the views; getItemViewType takes the key at a header's
     * index.
     */
    public SparseArrayCompat<View> headers = new SparseArrayCompat<>();
    public SparseArrayCompat<View> footers = new SparseArrayCompat<>();

    public HeaderFooterAdapter(Context context, List objectList) {
        super(context, objectList);

    }

    /**
     * header或footer位置不绑定数据
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Example: 2 headers, 5 data items and 1 footer give 8 positions; position 4 is bound as
        // data item 2, and positions 0, 1 and 7 are skipped.
        if (isFooterPosition(position) || isHeaderPosition(position)) {
            return;
        }
        super.onBindViewHolder(holder, position - headers.size());  // 正常时减去头部 保证位置不变
    }

    /**
     * 判断请求的position 是否是footer位置
     */
    public boolean isFooterPosition(int position) {
        // Anything past the last data row is a footer: with 2 headers and 5 items, total is 7, so
        // positions 7 and up are footers.
        int total = headers.size() + getOriginalItemCount();
        return position > total - 1;
    }

    /**
     * 判断请求的position 是否是header位置
     */
    public boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    /**
     * footer 长度
     */
    public int getFooterCount() {
        return footers.size();
    }

    /**
     * 原始的数据量
     */
    public int getOriginalItemCount() {
        return super.getItemCount();
    }
    @Override
    public int getItemCount() {
        return getOriginalItemCount() + headers.size() + footers.size();

    }


    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {   //位于头部
            return headers.keyAt(position);  // 返回头部的视图类型
        }
        if (isFooterPosition(position)) {
            // 位于底部 减去原始数据量和头部数量得到footer下标
            return footers.keyAt(position - getOriginalItemCount() - headers.size()); //footer 视图类型
        }
        return super.getItemViewType(position - headers.size());// 原始方式里面对应id
    }


    /**
     * 宫格的时候header和footer占1行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take the full span count so they fill a row; every data
                    // item takes one span.
                    if (isHeaderPosition(position)) { //header占所有宫格也就是1行
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    } else if (isFooterPosition(position)) { //footer占所有宫格也就是1行
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1; //其他情况没有变化
                }
            });
        }
    }

    /**
     * 瀑布流设置header和footer占满一行
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Staggered grids have no span lookup, so full width is set on the layout params of
            // each header or footer holder as it attaches.
            if (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * 头部视图个数
     */
    @Override
    public int getHeaderCount() {
        return headers.size();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type found among the header or footer keys wraps the stored view itself in a new
        // holder; any other type is inflated through the templates.
        if (headers.get(viewType) != null) { //header请求的位置
            return CommonViewHolder.fromView(headers.get(viewType)); // 返回header 视图
        } else if (footers.get(viewType) != null) {   //footer请求的位置
            return CommonViewHolder.fromView(footers.get(viewType));  // 返回footer 布局
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * 添加底部视图
     */
    public void addFooterView(View view) {
        if (footers != null) {
            // Keys grow with the count, so the first footer gets type 30000 and the second 30001;
            // getItemViewType recovers them by index.
            footers.put(footers.size() + 30000, view); //加个大一点数，避免和普通布局冲突
        }
    }
}
