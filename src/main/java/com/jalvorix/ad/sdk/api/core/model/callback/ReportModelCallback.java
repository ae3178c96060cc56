/*
 * Single-method callback through which an AdReport is delivered to its caller.
 */
package com.jalvorix.ad.sdk.api.core.model.callback;

import com.jalvorix.ad.sdk.api.core.model.AdReport;

public interface ReportModelCallback {

    void onReportModel(AdReport reportModel);
}
