// Stand-in for the Kuaishou attribution SDK (not served): init settings and their builder.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    String appId, appName, appChannel;
    boolean debug;

    public static class TurboConfigBuilder {

        private final TurboConfig config = new TurboConfig();

        /**
         * Ignores the context, which the Kuaishou SDK keeps in the config for init.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) { config.appId = appId; return this; }

        public TurboConfigBuilder setAppName(String appName) { config.appName = appName; return this; }

        public TurboConfigBuilder setAppChannel(String appChannel) { config.appChannel = appChannel; return this; }

        public TurboConfigBuilder setEnableDebug(boolean debug) { config.debug = debug; return this; }

        public TurboConfig build() {
            return config;
        }
    }
}
