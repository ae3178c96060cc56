/*
 * Adds nothing to RetryView, so the view needs only reload and showError.
 */
package com.belriria.weather.news;

import com.belriria.weather.view.RetryView;

public interface NewsEmptyView extends RetryView {
}
