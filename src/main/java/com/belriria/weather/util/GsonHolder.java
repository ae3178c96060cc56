/*
 * Lazily created, process-wide holder of one Gson instance. The nested holder class defers
 * construction until getInstance is first called, and the JVM's class initialisation guards that
 * step.
 */
package com.belriria.weather.util;

import com.google.gson.Gson;

public class GsonHolder {

    private Gson gson = null;

    public static GsonHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private static class InstanceHolder {
        private static final GsonHolder INSTANCE = new GsonHolder();
    }

    private  GsonHolder() {
        gson = new Gson();
    }

    public String toJson(Object object) {
        String textJson = null;
        if(gson != null) {
            textJson = gson.toJson(object);
        }
        return textJson;
    }
}
