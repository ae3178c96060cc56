/*
 * Builds one tab view per page from the tab_item layout, sets its title text and sizes both the
 * tab and its indicator from the length of that text. Each view built is also appended to
 * tabViews.
 */
package com.belriria.weather.widget.scrolltab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belriria.weather.R;
import com.belriria.weather.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabItemFactory {

  private Context context;

  final String[] titles;

  public TabItemFactory(Context context, String[] titles) {
    this.context = context;
    this.titles = titles;
  }

  public List<View> tabViews = new ArrayList<>();

  public View createTabView(int position) {

    final View view = LayoutInflater.from(this.context).inflate(R.layout.tab_item, null);
    Button button = view.findViewById(R.id.tab_title);

    // newTitle ends up as a copy of titles in the same order, since the list holds every title.
    List<String> list = new ArrayList<>(Arrays.asList(titles));
    final String[] newTitle = new String[list.size()];

    int count = 0;
    for (String str : titles) {
      if (list.contains(str)) {
        newTitle[count] = str;
        count++;
      }
    }
    if (position < newTitle.length) {
      button.setText(newTitle[position]);
    }
    // Estimates the text width as text size times character count. A 40-pixel text size and 3
    // characters give 120, so the indicator is made 4 dp narrower than that and the tab 30 dp
    // wider.
    float textLength = button.getPaint().getTextSize() * (button.getText().toString().length());
    int indicatorWidth = (int) (textLength - DensityUtils.dp2px(context, 4.0F));
    ImageView indicator = view.findViewById(R.id.tab_indicator);
    indicator.getLayoutParams().width = indicatorWidth;
    int buttonWidth = (int) (textLength + DensityUtils.dp2px(context, 30.0F));
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    view.setLayoutParams(layoutParams);

    tabViews.add(view);

    return view;
  }
}
