/*
 * Binds a plain news row. The title and source text come straight from the item, and the picture
 * URL is loaded through ImageLoader with its centre-crop, placeholder and disk-cache options.
 */
package com.belriria.weather.adapter.news;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.weather.R;
import com.belriria.weather.adapter.CommonViewHolder;
import com.belriria.weather.recycler.multitype.ItemTemplate;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.util.ImageLoader;

public class NewsItemDelegate extends ItemTemplate<NewsItem> {

    private Context context;

    public NewsItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        // The layout must provide title, src and pic views, because convert uses them without null
        // checks.
        return R.layout.news_list_item;
    }

    @Override
    public void convert(CommonViewHolder holder, int position, NewsItem item) {
        // A null item returns before anything is set, so the recycled row keeps the previous
        // bind's content.
        if(item == null) {
            return;
        }

        TextView title = holder.findView(R.id.title);
        TextView src = holder.findView(R.id.src);
        ImageView pic = holder.findView(R.id.pic);

        title.setText(item.getTitle());
        src.setText(item.getSrc());

        ImageLoader.loadImage(context, item.getPic(), pic);
    }
}
