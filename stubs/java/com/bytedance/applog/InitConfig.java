// Stand-in for the ByteDance attribution SDK (not served): init settings, read by AppLog.
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;
    // Only the logger, auto start and log switch change what the stand-in does; the other settings are
    // taken and ignored.
    ILogger logger;
    boolean autoStart, logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { }

    public void setLogger(ILogger logger) { this.logger = logger; }

    public void setEnablePlay(boolean enable) { }

    public void setAbEnable(boolean enable) { }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    public void setImeiEnable(boolean enable) { }

    public void setAutoTrackEnabled(boolean enable) { }

    public void setLogEnable(boolean enable) { logEnable = enable; }
}
