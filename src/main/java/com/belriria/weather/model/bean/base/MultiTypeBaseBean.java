/*
 * Base for list items whose subclass picks the row layout by type.
 */
package com.belriria.weather.model.bean.base;

/**
 * 多类型列表的数据基类：getItemViewType 决定用哪个模板显示
 */
public abstract class MultiTypeBaseBean {

    public abstract int getItemViewType();
}
