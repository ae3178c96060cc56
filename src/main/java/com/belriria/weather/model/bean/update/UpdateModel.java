/*
 * Latest-version details read from the server, with getters only. It is Serializable, so the whole
 * object can be put into an Intent or Bundle.
 */
package com.belriria.weather.model.bean.update;

import java.io.Serializable;

/**
 * 最新版本信息；policy 为 0 可选更新，其他值为强制更新
 */
public class UpdateModel implements Serializable {

    private int versionCode;
    private String versionName;
    private String url;
    private int policy;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public int getPolicy() {
        return policy;
    }
}
