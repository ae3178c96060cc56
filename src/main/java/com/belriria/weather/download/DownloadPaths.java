/*
 * Holds one relative path segment: the file separator followed by a fixed directory name.
 */
package com.belriria.weather.download;

import java.io.File;

public class DownloadPaths {

    public static final String downloadPath = File.separator + "apk_download_path";
}
