/*
 * Maps view types to item templates and answers three questions for the adapter: the type of an
 * item, the layout for a type, and which template binds a holder. The type is read only from items
 * that are MultiTypeBaseBean. Binding looks up the template by the holder's own view type, not by
 * the item.
 */
package com.belriria.weather.recycler.multitype;

import androidx.collection.SparseArrayCompat;

import com.belriria.weather.adapter.CommonViewHolder;
import com.belriria.weather.model.bean.base.MultiTypeBaseBean;

public class MultiTypeDelegate<T> {
    private SparseArrayCompat<ItemTemplate> templates = new SparseArrayCompat<>();

    /**
     * 注册模板
     *
     * @param viewType 布局类型
     * @param template 对应的Item
     */
    public void registerTemplate(int viewType, ItemTemplate template) {
        // Null templates are ignored; registering a type again replaces the earlier template.
        if (template != null) {
            templates.put(viewType, template);
        }
    }

    /**
     * 获取类型
     */
    public int getViewType(T t) {  // 默认的类型 -1
        int itemViewType = -1;
        // 先判断T的子类是否MultiTypeBaseBean类
        if (t instanceof MultiTypeBaseBean) {
            itemViewType = ((MultiTypeBaseBean) t).getItemViewType();  // 获取object 中保存的类型
        }
        return itemViewType;
    }


    /**
     * 获取布局文件id 用于onCreateViewHolder中创建响应的ViewHolder
     */
    public int getLayoutId(int viewType) {   // 默认返回0
        int layoutResId = 0;
        ItemTemplate template = templates.get(viewType); // 获取相应的类型对象
        if (template != null) {
            layoutResId = template.getLayoutId(); //根据对象获取布局文件
        }
        return layoutResId; // 返回布局文件id 或者为0
    }



    /**
     * 绑定数据 -- 交给holder类型对应的模板处理
     */
    public void bindView(CommonViewHolder holder, int position,  T data) {
        ItemTemplate template = templates.get(holder.getItemViewType()); // 获取holder 的对应的type
        // A holder whose type has no template, such as type -1 when nothing was registered for it,
        // stops binding with a RuntimeException.
        if (template == null) {
            throw new RuntimeException("multiple templates need bean cantains type");
        }
        template.convert(holder, position, data);

    }
}
