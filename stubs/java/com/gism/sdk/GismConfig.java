// Stand-in for the UC attribution SDK (not served): init settings and their builder.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    Application app;
    String appID, appName, appChannel;

    public static Builder newBuilder(Application app) {
        Builder builder = new Builder();
        builder.config.app = app;
        return builder;
    }

    public static class Builder {

        private final GismConfig config = new GismConfig();

        public Builder appID(String appID) { config.appID = appID; return this; }

        public Builder appName(String appName) { config.appName = appName; return this; }

        public Builder appChannel(String appChannel) { config.appChannel = appChannel; return this; }

        public GismConfig build() {
            return config;
        }
    }
}
