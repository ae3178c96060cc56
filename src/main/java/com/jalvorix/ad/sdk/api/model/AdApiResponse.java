package com.jalvorix.ad.sdk.api.model;

/**
 * The ad server's answer to a generic call; callers only learn that it arrived.
 */
public class AdApiResponse {
}
