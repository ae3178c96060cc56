/*
 * Adapter that chooses a layout and a binder for each item through a delegate that holds templates
 * registered by view type. Each item's type comes from the item itself, the matching template's
 * layout is inflated, and binding is handed to that template.
 */
package com.belriria.weather.recycler.multitype;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belriria.weather.adapter.BaseListAdapter;
import com.belriria.weather.adapter.CommonViewHolder;
import com.belriria.weather.util.CollectionUtils;

import java.util.List;

public class MultiTypeAdapter<T> extends BaseListAdapter {
    private MultiTypeDelegate delegate = new MultiTypeDelegate();

    public MultiTypeAdapter(Context context, List objectList) {
        super(context,objectList);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        if (CollectionUtils.isEmpty(dataList))
            return;
        delegate.bindView(holder, position, dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {  // 默认的是-1
        // With no data the type is -1; the delegate also returns -1 for an item that carries no
        // type.
        if (CollectionUtils.isEmpty(dataList))
            return -1;
        return delegate.getViewType(dataList.get(position)); // 这里是object类型不需要另加条件
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type with no registered template yields layout id 0.
        int layoutId = delegate.getLayoutId(viewType);
        CommonViewHolder holder = CommonViewHolder.inflate(layoutId, context, parent);
        // bindItemClick runs once for each new holder, before any bind.
        bindItemClick(holder);
        return holder;
    }

    /**
     * 注册模板
     */
    public void addTemplate(int viewType, ItemTemplate template) {
        delegate.registerTemplate(viewType, template);
    }


    /**
     * These per-item hooks from BaseListAdapter are not called by this class's create or bind
     * paths, which go through the delegate.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }



    @Override
    public void convert(CommonViewHolder holder, int position, Object item) {

    }

}
