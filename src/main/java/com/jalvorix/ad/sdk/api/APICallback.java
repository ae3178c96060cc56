/*
 * Callbacks for one ad-server call. onResult and onFailure do nothing by default, so subclasses
 * override only what they need. A subclass that overrides onSuccess bypasses onResult unless it
 * calls super.
 */
package com.jalvorix.ad.sdk.api;

/**
 * The answer to one ad-server call, on the main thread. onSuccess gets the raw reply too (for
 * callers that cache it) and hands the parsed one to onResult.
 */
public abstract class APICallback<T> {

    public void onSuccess(String response, T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }

    public void onFailure(int code, String msg) {
    }
}
