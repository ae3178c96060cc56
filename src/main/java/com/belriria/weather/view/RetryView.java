/*
 * Smallest view contract: reload on request and show an error state.
 */
package com.belriria.weather.view;

public interface RetryView {

    void reload();

    void showError();
}
