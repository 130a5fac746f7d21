/*
 * Stand-in for the ad SDK's request (ad services are not rebuilt here): it keeps what it is given.
 */
package com.tappx.sdk.android;

public class AdRequest {
    private boolean testAds;
    private String sdkType;
    private String endpoint;

    public AdRequest useTestAds(boolean testAds) {
        this.testAds = testAds;
        return this;
    }

    public AdRequest sdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String toString() {
        return "testAds=" + testAds + " sdkType=" + sdkType + " endpoint=" + endpoint;
    }
}
