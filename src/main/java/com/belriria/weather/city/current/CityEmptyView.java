/*
 * Adds nothing to RetryView, so the view needs only reload and showError.
 */
package com.belriria.weather.city.current;

import com.belriria.weather.view.RetryView;

public interface CityEmptyView extends RetryView {
}
