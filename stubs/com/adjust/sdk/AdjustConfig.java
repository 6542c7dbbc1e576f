// Stands in for the Adjust SDK's AdjustConfig: the app token and environment.
package com.adjust.sdk;

public class AdjustConfig {
    public final String appToken;
    public final String environment;

    public AdjustConfig(String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
