/*
 * Stand-in for the ad SDK's load error (ad services are not rebuilt here).
 */
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_AD_UNIT_ID
}
