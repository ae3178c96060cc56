package com.jalvorix.ad.sdk.service;

import androidx.core.content.FileProvider;

/**
 * The download service's FileProvider (authority "<package>.jalvorix.fileprovider", paths in
 * R.xml.gdt_file_path): its own class, so it stands in the manifest beside the app's.
 */
public class JalvoRixFileProvider extends FileProvider {
}
