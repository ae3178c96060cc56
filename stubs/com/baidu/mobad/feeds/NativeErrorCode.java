// Stand-in for Baidu ads SDK's NativeErrorCode: why a native request failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
