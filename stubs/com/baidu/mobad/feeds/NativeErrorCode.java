// Stand-in for Baidu ads (mobads) SDK's native load error.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    CONFIG_ERROR
}
