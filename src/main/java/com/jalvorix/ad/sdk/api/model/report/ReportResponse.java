/*
 * Turns a report reply into a Data holder listing the ad indexes to show.
 */
package com.jalvorix.ad.sdk.api.model.report;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's reply to a feed report: the indexes (as strings) of the reported ads to show.
 */
public class ReportResponse {

    /**
     * Always non-null, so getData().getAdList() never needs a null check.
     */
    private final Data data = new Data();

    /**
     * Reads "adList" from the top level of the given object, not from a nested "data"; a missing
     * array leaves the list empty, and optString turns numbers into text, e.g. [0, 2] becomes "0",
     * "2".
     */
    public static ReportResponse fromJson(JSONObject json) {
        ReportResponse response = new ReportResponse();
        JSONArray list = json.optJSONArray("adList");
        for (int i = 0; list != null && i < list.length(); i++) {
            response.data.adList.add(list.optString(i));
        }
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final List<String> adList = new ArrayList<>();

        public List<String> getAdList() {
            return adList;
        }
    }
}
